/*
 * Export error for an object whose IID is unknown; the message ends with the given id.
 */
package parsers;

public class ExportUnknownIIDException extends ExportException {


 public ExportUnknownIIDException(String zid)
  { super("Objekt mit unbekannter IID konnte nicht exportiert werden: " + 
         zid); }


}
