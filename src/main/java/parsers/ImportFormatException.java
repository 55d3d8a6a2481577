/*
 * Import error when the data doesn't match the TEIS import format, with the locator supplying the
 * line number.
 */
package parsers;

import org.xml.sax.Locator;

public class ImportFormatException extends ImportException { 
  public ImportFormatException(Locator l)
   { super("Daten entsprechen nicht dem TEIS-Import-Format.", l); }
}
