/*
 * SAX exception for import failures that keeps the parser's locator, so its message can name the
 * line being read.
 */
package parsers;

import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class ImportException extends SAXException  {

  private Locator m_locator = null;

  public ImportException() { super(); }

  public ImportException(String msg, Locator l)
   { super(msg); 
     m_locator = l; }

  /**
   * Sets no message of its own, so getMessage falls back to the cause.
   */
  public ImportException(Throwable t, Locator l)
   { initCause(t);
     m_locator = l; }

  public String getMessage()
   { String location = "";
     if (m_locator != null)
       location = "Zeile " + m_locator.getLineNumber() + ": ";
     String msg = super.getMessage();
     if (msg == null || msg.length() == 0) {
       Throwable c = getCause();
       if (c!=null && c != this) {
        msg = c.getMessage();
        if (msg == null) return location + getCause().getClass().getName(); } }
     if (msg == null) return location + getClass().getName();
     return location + msg; }

}
