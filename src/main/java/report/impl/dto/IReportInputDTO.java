/*
 * Input contract with the same properties as report.dto.IReportInputDTO, except that the
 * parameters are typed as HashMap. The two interfaces are unrelated types, so an object of one is
 * not assignable to the other.
 */
package report.impl.dto;

import java.io.File;
import java.util.HashMap;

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

	public HashMap<String, Object> getParameters();

	public void setParameters(HashMap<String, Object> pParameters);
}
