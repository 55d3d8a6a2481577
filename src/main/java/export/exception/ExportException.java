package export.exception;

/**
 * Exception für Fehler beim Export
 */

public class ExportException extends Exception {

  /**
   * Wraps lower-level failures as a message only; the original cause and stack trace are not kept.
   */
  public ExportException(String msg) {
	super(msg);
  }

}
