/*
 * Static builders that fill a ReportInputDTO from different argument sets. Fields an overload does
 * not set keep the DTO defaults: null, or an empty parameter map. A null format is later derived
 * from the file's extension.
 */
package report.dto;

import java.io.File;
import java.util.HashMap;

import javax.swing.table.TableModel;

import report.facade.ReportSourceFormat;
import report.facade.ReportTargetFormat;
import report.impl.dto.ReportInputDTO;

public class ReportDTOFactory {
	public static IReportInputDTO createReportInputDTO(File sourceFile,
			File targetFile, ReportTargetFormat targetFormat,
			TableModel tableModel) {
		ReportInputDTO inDTO = new ReportInputDTO();
		inDTO.setSourceFile(sourceFile);
		inDTO.setTargetFile(targetFile);
		inDTO.setTargetFormat(targetFormat);
		inDTO.setTableModel(tableModel);
		return inDTO;
	}

	/**
	 * Leaves the target format null, so it is later derived from the target file's extension.
	 */
	public static IReportInputDTO createReportInputDTO(File sourceFile,
			File targetFile, TableModel tableModel) {
		return createReportInputDTO(sourceFile, targetFile, null, tableModel);
	}

	/**
	 * Replaces the default empty map; passing null makes JasperGenerator reject the request.
	 */
	public static IReportInputDTO createReportInputDTO(File sourceFile,
			File targetFile, ReportTargetFormat targetFormat,
			HashMap<String, Object> parameter) {
		ReportInputDTO inDTO = new ReportInputDTO();
		inDTO.setSourceFile(sourceFile);
		inDTO.setTargetFile(targetFile);
		inDTO.setTargetFormat(targetFormat);
		inDTO.setParameters(parameter);
		return inDTO;
	}

	public static IReportInputDTO createReportInputDTO(File sourceFile,
			ReportSourceFormat sourceFormat, File targetFile,
			ReportTargetFormat targetFormat) {
		ReportInputDTO inDTO = new ReportInputDTO();
		inDTO.setSourceFile(sourceFile);
		inDTO.setSourceFormat(sourceFormat);
		inDTO.setTargetFile(targetFile);
		inDTO.setTargetFormat(targetFormat);
		return inDTO;
	}

	public static IReportInputDTO createReportInputDTO(File sourceFile,
			File targetFile) {
		// The third argument is a File, so this call resolves to the source-format overload, with
		// both formats null.
		return createReportInputDTO(sourceFile, null, targetFile, null);
	}
}
