/*
 * Export error for objects of an unsupported class; the message includes the class info's label,
 * so a null class info fails while building it.
 */
package parsers;

import ixterix.OOAClassInfo;

public class ExportWrongClassException extends ExportException {


 public ExportWrongClassException(OOAClassInfo cinfo)
  { super("Kann keine Objekte der Klasse " + cinfo.getLabel() + " exportieren"); }



}
