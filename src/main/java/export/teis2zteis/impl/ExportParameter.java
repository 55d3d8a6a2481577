package export.teis2zteis.impl;

import export.IExportView;
import export.impl.ExportExcelWriterDefault;
import export.impl.ExportLoggerDefault;
import export.impl.ExportWriterDefault;

/**
 * Class that represents the needed parameters for export.
 *
 */

public class ExportParameter {
  private IExportView view;
  private ExportLoggerDefault logger;
  private ExportWriterDefault writer;
  private ExportExcelWriterDefault excelWriter;
  private ExportConfig config;

  /**
   * Method for gaining the export view.
   *
   * @return the view this export should write at
   */
  public IExportView getView() {
    return view;
  }

  /**
   * Method to set the view this class should write at.
   *
   * @param view the view of the export
   */
  public void setView(IExportView view) {
    this.view = view;
  }

  /**
   * Method for gaining the logger of this export.
   *
   * @return the logger of the export
   */
  public ExportLoggerDefault getLogger() {
    return logger;
  }

  /**
   * Method to set the logging file used by this export.
   *
   * @param logger the logger of the export
   */
  public void setLogger(ExportLoggerDefault logger) {
    this.logger = logger;
  }

  /**
   * Method for gaining the fileWriter for this export.
   *
   * @return the filewriter
   */
  public ExportWriterDefault getWriter() {
    return writer;
  }

  /**
   * Method for setting the fileWriter for this export.
   *
   * @param writer the filewriter
   */
  public void setWriter(ExportWriterDefault writer) {
    this.writer = writer;
  }

  /**
   * Method to gain the excel writer.
   *
   * @return the excel writer
   */
  public ExportExcelWriterDefault getExcelWriter() {
    return excelWriter;
  }

  /**
   * Method to set the excel writer for this export.
   *
   * @param excelWriter the excel writer
   */
  public void setExcelWriter(ExportExcelWriterDefault excelWriter) {
    this.excelWriter = excelWriter;
  }

  /**
   * Method for gaining the configuration of this export.
   *
   * @return the configured config
   */
  public ExportConfig getConfig() {
    return config;
  }

  /**
   * Method for transferring configuration changes made through the GUI to the export.
   *
   * @param config the configuration to apply
   */
  public void setConfig(ExportConfig config) {
    // The config decides the export mode, validate-only and the result codes read at the start of
    // a run, so it must be set before run.
    this.config = config;
  }
}
