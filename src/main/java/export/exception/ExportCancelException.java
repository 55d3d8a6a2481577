package export.exception;

/**
 * Exception für Abbruch der Export Funktion
 */

public class ExportCancelException extends Exception {

  /**
   * Fixed message, so every user cancel reports the same text regardless of where the export
   * stopped.
   */
  public ExportCancelException() {
     super("Abbruch durch Benutzer...");
  }
}
