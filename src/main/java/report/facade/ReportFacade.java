/*
 * Picks a generator for a report request by its source format and hands the whole request to that
 * generator.
 */
package report.facade;

import report.dto.IReportInputDTO;
import report.dto.IReportOutputDTO;
import report.exception.ReportException;
import report.exception.UnknownReportSourceFormat;
import util.FileHelper;
import report.impl.helper.ReportFormatHelper;
import report.impl.jasper.JasperGenerator;
import report.impl.rtf.RTFGenerator;

public class ReportFacade implements IReportFacade {
	
	@Override
	public IReportOutputDTO createReport(IReportInputDTO pInputDTO)
			throws ReportException {
		ReportSourceFormat sourceFormat = pInputDTO.getSourceFormat();
		// Quellformat ermitteln
		if (sourceFormat == null) {
			// Without an explicit format, the source file's extension is matched
			// case-insensitively against the enum names, so a string "JRXML" selects jrxml. The
			// derived value is not written back into the DTO, so JasperGenerator derives it again.
			String format = FileHelper.getExtension(pInputDTO.getSourceFile());
			sourceFormat = ReportFormatHelper.lookupSourceFormat(format);
			if (sourceFormat == null) {
				throw new UnknownReportSourceFormat(format);
			}
		}
		// je nach Quellformat einen Bericht-Generator anlegen
		switch (sourceFormat) {
		// A fresh generator is created on each call, and both compiled and source templates take
		// the Jasper path.
		case jasper:
		case jrxml:
			return new JasperGenerator().createReport(pInputDTO);
		case rtf:
			return new RTFGenerator().createReport(pInputDTO);
		default:
			throw new UnknownReportSourceFormat(pInputDTO.getSourceFormat()
					.toString());
		}
	}
}
