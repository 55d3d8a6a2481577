/*
 * Mutable result holder filled by JasperGenerator; each setter stores the given reference, each
 * getter returns it, and every field stays null until set.
 */
package report.impl.dto;

import java.io.File;
import java.util.Map;

import report.dto.IReportOutputDTO;
import report.facade.ReportSourceFormat;
import report.facade.ReportTargetFormat;

public class ReportOutputDTO implements IReportOutputDTO {
	private File m_sourceFile;
	/**
	 * JasperGenerator sets this only when it derives the format from the source file extension.
	 */
	private ReportSourceFormat m_sourceFormat;
	private File m_targetFile;
	private ReportTargetFormat m_targetFormat;
	/**
	 * JasperGenerator stores here the same map object the input DTO's getter returned, so changes
	 * made through either DTO show up in the other.
	 */
	private Map<String, Object> m_parameters;
	
	public ReportSourceFormat getSourceFormat() {
		return m_sourceFormat;
	}
	public void setSourceFormat(ReportSourceFormat pSourceFormat) {
		m_sourceFormat = pSourceFormat;
	}
	public File getSourceFile() {
		return m_sourceFile;
	}
	public void setSourceFile(File pSourceFile) {
		m_sourceFile = pSourceFile;
	}
	public File getTargetFile() {
		return m_targetFile;
	}
	public void setTargetFile(File pTargetFile) {
		m_targetFile = pTargetFile;
	}
	public ReportTargetFormat getTargetFormat() {
		return m_targetFormat;
	}
	public void setTargetFormat(ReportTargetFormat pTargetFormat) {
		m_targetFormat = pTargetFormat;
	}
	public Map<String,Object> getParameters() {
		return m_parameters;
	}
	public void setParameters(Map<String,Object> pParameters) {
		m_parameters = pParameters;
	}
}
