/*
 * Writes export log lines to a text file named after the exported document. The constructor fixes
 * the file name, and initialize opens the file. writeln then appends lines, and close ends the
 * logging. writeln does nothing until initialize has opened the writer, and close is a no-op in
 * that case. The isTesting flag adds start and closing marker lines.
 */
package export.impl;

import export.exception.ExportException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Klasse zum Protokollieren
 */

public class ExportLoggerDefault {

  protected OutputStreamWriter writer = null;

  String filename = "";

  private boolean isTesting = false;

  /**
   * Legt den Namen der Logdatei neben dem angegebenen Dokument fest
   */
  public ExportLoggerDefault(File document) {
    // Abspeichern in einer Datei namens "Document.txt.log"
     filename = document.getAbsolutePath() + ".log";
  }

  public void initialize() throws ExportException {

    String exception =
        "Logdatei konnte nicht angelegt werden! Der Export kann nicht ausgeführt werden.";

    try {
		// Opening with append false truncates any log left by an earlier export of the same
		// document.
		writer = new FileWriter(filename, false); // false = overwrite
		if (isTesting) {
		  writeln("logger is initialized...");
		}
	 }
    catch (FileNotFoundException e1) {
       // Both failure types become the same fixed message, so callers never see the underlying I/O
       // detail.
       throw new ExportException(exception);
    }
    catch (IOException e2) {
       throw new ExportException(exception);
    }
  }

  public final void writeln(String row) throws ExportException {
    try {
      if (writer != null) {
        // Each line ends with the platform separator, so line endings differ between systems.
        writer.write(row + System.getProperty("line.separator"));
      }
    }
    catch (IOException e) {
      e.printStackTrace();
      throw new ExportException(e.getMessage());
    }
  }

  /**
   * Schließt die Protokollierung.
   *
   * @exception ExportException Falls die Datei nicht geschlossen werden kann
   */
  public void close() throws ExportException {
    try {
      if (isTesting) {
        writeln("logger is closing...");
      }
      if (writer != null) {
        writer.close();
      }
    }
    catch (IOException e) {
      e.printStackTrace();
		throw new ExportException(e.getMessage());
	 }
  }

  public String getFilename() {
	 return filename;
  }

  public static void main(String[] args) {

	 // The constructor appends ".log", so this run creates "C:/Temp/logger.log.log".
	 ExportLoggerDefault logger = new ExportLoggerDefault(new File("C:/Temp/logger.log"));
	 logger.isTesting = true;
	 try {
		logger.initialize();
		logger.close();
	 }
	 catch (ExportException e) {
		e.printStackTrace();
	 }
  }
}
