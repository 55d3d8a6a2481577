/*
 * Contract for the result of report generation, carrying the target file and format, the source
 * file and format, and the parameter map that was used.
 */
package report.dto;

import java.io.File;
import java.util.Map;

import report.facade.ReportSourceFormat;
import report.facade.ReportTargetFormat;

public interface IReportOutputDTO {
	public ReportTargetFormat getTargetFormat();

	public void setTargetFormat(ReportTargetFormat pTargetFormat);

	public File getTargetFile();

	public void setTargetFile(File pTargetFile);

	public File getSourceFile();

	public void setSourceFile(File pSourceFile);

	public ReportSourceFormat getSourceFormat();

	public void setSourceFormat(ReportSourceFormat pSourceFormat);

	public Map<String, Object> getParameters();

	public void setParameters(Map<String, Object> pParameters);

}
