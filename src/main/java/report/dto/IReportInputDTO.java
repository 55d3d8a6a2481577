/*
 * Contract for a report request: the template file and its format, the output file and its format,
 * an optional table model supplying row data, and named parameters passed to the report.
 */
package report.dto;

import java.io.File;
import java.util.Map;

import javax.swing.table.TableModel;

import report.facade.ReportSourceFormat;
import report.facade.ReportTargetFormat;

public interface IReportInputDTO {
	public TableModel getTableModel();

	public void setTableModel(TableModel pTableModel);

	public ReportSourceFormat getSourceFormat();

	public void setSourceFormat(ReportSourceFormat pSourceFormat);

	public File getSourceFile();

	public void setSourceFile(File pSourceFile);

	public ReportTargetFormat getTargetFormat();

	public void setTargetFormat(ReportTargetFormat pTargetFormat);

	public File getTargetFile();

	public void setTargetFile(File pTargetFile);

	public Map<String, Object> getParameters();

	public void setParameters(Map<String, Object> pParameters);
}
