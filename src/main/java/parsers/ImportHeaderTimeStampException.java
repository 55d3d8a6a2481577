/*
 * Import error for a header without a valid export stamp; the locator adds the line number.
 */
package parsers;

import org.xml.sax.Locator;

public class ImportHeaderTimeStampException extends ImportException {
  public ImportHeaderTimeStampException(Locator l)
   { super("Datei enhält keinen gültigen Export-Stempel im Header", l); }
}
