/*
 * Mutable holder implementing the report.dto input contract: each setter stores the given
 * reference and each getter returns it. All fields start null except the parameter map, so a DTO
 * built without parameters still passes JasperGenerator's non-null check.
 */
package report.impl.dto;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableModel;

import report.facade.ReportSourceFormat;
import report.facade.ReportTargetFormat;

public class ReportInputDTO implements report.dto.IReportInputDTO {
	private ReportSourceFormat m_sourceFormat = null;
	private File m_sourceFile = null;
	private ReportTargetFormat m_targetFormat = null;
	private File m_targetFile = null;
	private TableModel m_tableModel = null;
	/**
	 * Starts as an empty HashMap. JasperGenerator copies it into its own map before adding
	 * REPORT_DATA_SOURCE, so a run does not add that entry to this map.
	 */
	private Map<String, Object> m_parameters = new HashMap<String, Object>();

	@Override
	public TableModel getTableModel() {
		return m_tableModel;
	}

	@Override
	public void setTableModel(TableModel pTableModel) {
		m_tableModel = pTableModel;
	}

	@Override
	public ReportSourceFormat getSourceFormat() {
		return m_sourceFormat;
	}

	@Override
	public void setSourceFormat(ReportSourceFormat pSourceFormat) {
		m_sourceFormat = pSourceFormat;
	}

	@Override
	public File getSourceFile() {
		return m_sourceFile;
	}

	@Override
	public void setSourceFile(File pSourceFile) {
		m_sourceFile = pSourceFile;
	}

	@Override
	public ReportTargetFormat getTargetFormat() {
		return m_targetFormat;
	}

	@Override
	public void setTargetFormat(ReportTargetFormat pTargetFormat) {
		m_targetFormat = pTargetFormat;
	}

	@Override
	public File getTargetFile() {
		return m_targetFile;
	}

	@Override
	public void setTargetFile(File pTargetFile) {
		m_targetFile = pTargetFile;
	}

	@Override
	public Map<String, Object> getParameters() {
		return m_parameters;
	}

	@Override
	public void setParameters(Map<String, Object> pParameters) {
		// Replaces the map reference; null is stored as given and then makes JasperGenerator
		// reject the request.
		m_parameters = pParameters;
	}

}
