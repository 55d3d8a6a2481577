/*
 * Builds a report by filling an RTF template. createReport validates the input DTO and copies its
 * parameters and files into a new output DTO. It then fills in a missing source or target format
 * from the file extensions. Only an RTF source with an RTF target is accepted; any other pair
 * throws before any file is touched. The substitution itself goes to RTFTemplateFillerAdvanced,
 * and its IOException is wrapped in a ReportException.
 */
package report.impl.rtf;

import java.io.IOException;
import java.util.HashMap;

import report.dto.IReportInputDTO;
import report.dto.IReportOutputDTO;
import report.exception.ReportContractViolation;
import report.exception.ReportException;
import report.exception.UnknownReportSourceFormat;
import report.facade.ReportSourceFormat;
import report.facade.ReportTargetFormat;
import report.impl.dto.ReportOutputDTO;
import util.FileHelper;
import report.impl.helper.ReportFormatHelper;

public class RTFGenerator {
	public IReportOutputDTO createReport(IReportInputDTO pInputDTO)
			throws ReportException {
		// checkInputDTO returns the violation rather than throwing it. Its null checks run first,
		// so the extension lookups below always get a source and a target file.
		ReportException resex = checkInputDTO(pInputDTO);
		if (resex != null)
			throw resex;

		IReportOutputDTO res = new ReportOutputDTO();
		res.setParameters(pInputDTO.getParameters());
		res.setTargetFormat(pInputDTO.getTargetFormat());
		res.setTargetFile(pInputDTO.getTargetFile());
		res.setSourceFile(pInputDTO.getSourceFile());

		ReportSourceFormat sourceFormat = pInputDTO.getSourceFormat();
		if (sourceFormat == null) {
			String format = FileHelper.getExtension(pInputDTO.getSourceFile());
			sourceFormat = ReportFormatHelper.lookupSourceFormat(format);
			res.setSourceFormat(sourceFormat);
		}
		// An extension that cannot be resolved leaves sourceFormat null, which also fails here and
		// is reported as the text "null".
		if (sourceFormat != ReportSourceFormat.rtf)
			throw new UnknownReportSourceFormat(String.valueOf(sourceFormat));

		// RTFTemplateFillerAdvanced.fill adds a TOKENS entry to the map it receives, so the
		// parameters are copied into a fresh HashMap and that copy is set on the result before
		// filling.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.putAll(pInputDTO.getParameters());
		res.setParameters(params);

		ReportTargetFormat targetFormat = pInputDTO.getTargetFormat();
		if (targetFormat == null) {
			String format = FileHelper.getExtension(pInputDTO.getTargetFile());
			targetFormat = ReportFormatHelper.lookupTargetFormat(format);
			if (targetFormat == null)
				throw new ReportContractViolation(
						"Zielformat nicht angegeben und nicht aus Zieldatei bestimmbar.");
			res.setTargetFormat(targetFormat);
		}
		if (targetFormat != ReportTargetFormat.RTF)
			throw new ReportContractViolation(
					"Zielformat nicht unterstützt für dieses Quellformat.");

		try {
			RTFTemplateFillerAdvanced.fill(res.getSourceFile(),
					res.getParameters(), res.getTargetFile());
		} catch (IOException ex) {
			throw new ReportException(ex);
		}

		return res;
	}

	private ReportException checkInputDTO(IReportInputDTO pInputDTO) {
		if (pInputDTO.getSourceFile() == null)
			return new ReportContractViolation("Ausgangsdatei nicht angegeben.");
		if (pInputDTO.getTargetFile() == null)
			return new ReportContractViolation("Zieldatei nicht angegeben.");
		if (pInputDTO.getParameters() == null)
			return new ReportContractViolation("Parameter nicht angegeben.");
		return null;
	}
}
