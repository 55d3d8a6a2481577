/*
 * Produces a report through JasperReports. The request is validated first. The generator then gets
 * a compiled report, either by compiling a .jrxml source or by loading a serialized .jasper file.
 * It fills the report with parameters and, optionally, table-model rows, and exports the filled
 * print to the target file. createReport runs these steps in this fixed order and records the
 * effective formats in the returned output DTO. JasperReports and I/O failures are wrapped in
 * ReportException, while the module's own exceptions propagate unchanged.
 */
package report.impl.jasper;

import java.io.IOException;
import java.util.HashMap;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRRtfExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;
import net.sf.jasperreports.engine.export.oasis.JROdtExporter;
import net.sf.jasperreports.engine.util.JRLoader;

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

public class JasperGenerator {
	

	public IReportOutputDTO createReport(IReportInputDTO pInputDTO)
			throws ReportException {
		{
			// Vertragsgemäßheit der Eingangsdaten prüfen
			ReportException resex = checkInputDTO(pInputDTO);
			// The first failed precondition is thrown before any file is read or written.
			if (resex != null) {
				throw resex;
			};
		}

		try {
			// Antwort-DTO erzeugen, Parameter hineinkopieren
			IReportOutputDTO res = new ReportOutputDTO();
			// The parameter map is passed on by reference; the REPORT_DATA_SOURCE entry added
			// later goes into the separate copy params, so it never appears in this map.
			res.setParameters(pInputDTO.getParameters());

			// Zielformat bestimmen
			res.setTargetFormat(pInputDTO.getTargetFormat());

			// Zieldatei bestimmen
			res.setTargetFile(pInputDTO.getTargetFile());

			// Quellformat ermitteln
			ReportSourceFormat sourceFormat = pInputDTO.getSourceFormat();
			// Only when the format is derived from the source file extension is the output DTO's
			// source format set.
			if (sourceFormat == null) {
				String format = FileHelper.getExtension(pInputDTO
						.getSourceFile());
				sourceFormat = ReportFormatHelper.lookupSourceFormat(format);
				res.setSourceFormat(sourceFormat);
			}

			// Jasper-Bericht abhängig vom Format erzeugen
			JasperReport jasperReport;
			switch (sourceFormat) {
			case jrxml:
				// A .jrxml template is compiled on every call; getCanonicalPath can throw
				// IOException, which is wrapped below.
				jasperReport = JasperCompileManager.compileReport(pInputDTO
						.getSourceFile().getCanonicalPath());
				break;
			case jasper:
				// A .jasper file holds an already compiled report as a serialized object, so it is
				// loaded and cast rather than compiled.
				jasperReport = (JasperReport) JRLoader
						.loadObject(pInputDTO.getSourceFile()
								.getCanonicalPath());
				break;
			default:
				throw new UnknownReportSourceFormat(pInputDTO
						.getSourceFormat().toString());
			}

			// kopiere die Parameter in eine HashMap
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.putAll(pInputDTO.getParameters());

			// Jasper-Bericht abhängig vom Daten-Format ausführen
			JasperPrint jasperPrint;
			if (pInputDTO.getTableModel() != null) {
				// Tabellenmodell eingegeben
				JRTableModelDataSource ds = new JRTableModelDataSource(
						pInputDTO.getTableModel());
				// Besides being passed as the fill data source, the wrapped rows are stored under
				// this parameter name. checkInputDTO has refused a caller value for this key, so
				// nothing is overwritten.
				params.put("REPORT_DATA_SOURCE", ds);
				jasperPrint = JasperFillManager.fillReport(jasperReport,
						params, ds);
			} else {
				// keine Daten: beliebiger Aufruf über HashMap-Parameter
				jasperPrint = JasperFillManager.fillReport(jasperReport,
						params);
			}

			// Zielformat bestimmen
			ReportTargetFormat targetFormat = pInputDTO.getTargetFormat();
			// The target format is resolved only after filling, so an unresolvable one fails after
			// compile and fill have already run.
			if (targetFormat == null) {
				String format = FileHelper.getExtension(pInputDTO
						.getTargetFile());
				targetFormat = ReportFormatHelper.lookupTargetFormat(format);
				if (targetFormat == null) {
					throw new ReportContractViolation(
							"Zielformat nicht angegeben und nicht aus Zieldatei bestimmbar.");
				}
				res.setTargetFormat(targetFormat);
			}

			// Exportieren
			switch (targetFormat) {
			// Writes one sheet per report page rather than one sheet for the whole report.
			case XLS:
				JRXlsExporter exporterXLS = new JRXlsExporter();
				exporterXLS.setParameter(JRExporterParameter.JASPER_PRINT,
						jasperPrint);
				exporterXLS.setParameter(JRExporterParameter.OUTPUT_FILE_NAME,
						pInputDTO.getTargetFile().getCanonicalPath());
				exporterXLS.setParameter(
						JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET,
						Boolean.TRUE);
				exporterXLS.exportReport();
				break;
			case CSV:
				JRCsvExporter exporterCSV = new JRCsvExporter();
				exporterCSV.setParameter(JRExporterParameter.JASPER_PRINT,
						jasperPrint);
				exporterCSV.setParameter(JRExporterParameter.OUTPUT_FILE_NAME,
						pInputDTO.getTargetFile().getCanonicalPath());
				exporterCSV.exportReport();
				break;
			case RTF:
				JRRtfExporter exporterRTF = new JRRtfExporter();
				exporterRTF.setParameter(JRExporterParameter.JASPER_PRINT,
						jasperPrint);
				exporterRTF.setParameter(JRExporterParameter.OUTPUT_FILE_NAME,
						pInputDTO.getTargetFile().getCanonicalPath());
				exporterRTF.exportReport();
				break;
			case ODT:
				JROdtExporter exporterODT = new JROdtExporter();
				exporterODT.setParameter(JRExporterParameter.JASPER_PRINT,
						jasperPrint);
				exporterODT.setParameter(JRExporterParameter.OUTPUT_FILE_NAME,
						pInputDTO.getTargetFile().getCanonicalPath());
				exporterODT.exportReport();
				break;
			case XML:
				// The true argument embeds images in the XML file instead of writing them to
				// separate files.
				JasperExportManager.exportReportToXmlFile(jasperPrint,
						pInputDTO.getTargetFile().getCanonicalPath(), true);
				break;
			case HTML:
				JasperExportManager.exportReportToHtmlFile(jasperPrint,
						pInputDTO.getTargetFile().getCanonicalPath());
				break;
			default:
				// Every other constant has its own case, so only PDF reaches this branch.
				JasperExportManager.exportReportToPdfFile(jasperPrint,
						pInputDTO.getTargetFile().getCanonicalPath());
				break;
			}
			return res;
		} catch (JRException ex) {
			throw new ReportException(ex);
		} catch (IOException ex) {
			throw new ReportException(ex);
		}

	}

	/**
	 * Returns the first violated precondition instead of throwing it, or null when all pass. The
	 * checks run in this order: source file, target file, parameters, then the data-source
	 * conflict.
	 */
	private ReportException checkInputDTO(IReportInputDTO pInputDTO) {
		if (pInputDTO.getSourceFile() == null) {
			return new ReportContractViolation("Ausgangsdatei nicht angegeben.");
		}
		if (pInputDTO.getTargetFile() == null) {
			return new ReportContractViolation("Zieldatei nicht angegeben.");
		}
		if (pInputDTO.getParameters() == null) {
			return new ReportContractViolation("Parameter nicht angegeben.");
		}
		// createReport turns a table model into REPORT_DATA_SOURCE, so a caller entry under that
		// key at the same time is refused.
		if (pInputDTO.getTableModel() != null
				&& pInputDTO.getParameters().containsKey("REPORT_DATA_SOURCE")) {
			return new ReportContractViolation(
					"Datasource-Parameter und TableModel zugleich angegeben.");
		}
		return null;
	}
}
