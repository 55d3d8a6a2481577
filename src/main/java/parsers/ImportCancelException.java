/*
 * Import error raised when the user cancels; it carries no locator, so the message has no line
 * prefix.
 */
package parsers;

public class ImportCancelException extends ImportException { 

  public ImportCancelException() { super("Abbruch durch Benutzer", null); }

}
