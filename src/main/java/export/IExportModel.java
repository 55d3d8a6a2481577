package export;

import export.impl.ExportExcelWriterDefault;
import export.impl.ExportLoggerDefault;
import export.impl.ExportWriterDefault;
import export.teis2zteis.impl.ExportConfig;

/**
 * Interface des Exportmodells.
 */
public interface IExportModel {
  /** Speichert Referenz auf View. */
  void registerView(IExportView view);

  /** Adds a logger for text output. */
  void registerLogger(ExportLoggerDefault logger);

  /** Adds a writer for binary output. */
  void registerWriter(ExportWriterDefault writer);

  /** Adds a writer for output of excel workbook. */
  void registerExcelWriter(ExportExcelWriterDefault excelWriter);

  /** Setzt Exportconfig. */
  void setExportConfig(ExportConfig exportConfig);

  /** Logging. */
  void logln(String s);

  /** Writes a text line to writer. */
  void writeln(String s);

  /** Writes a array of text lines to writer. */
  void writeln(String[] dataArray);

  /** Writes a text line without line break. */
  void write(String s);

  /** Logs a line to excel workbook. */
  void excelln(String[] dataArray);

  /** Writes lead in to writer. */
  void writeLeadIn();

  /** Writes lead out to writer. */
  void writeLeadOut();
}
