package parsers;

/**
 * Ausnahme fuer Fehler beim Export.
 */
public class ExportException extends Exception {

  /**
   * For failures found by the export itself, with no underlying cause.
   */
  public ExportException(String msg)
  { super(msg); }

  /**
   * Wraps a lower-level failure (IO, datasource, ...) and keeps it as the cause.
   */
  public ExportException(Throwable t)
  { super(t); }

}
