/*
 * Checked exception that only wraps a cause and has no message-only constructor.
 */
package imports.labgateway.impl.exceptions;

public class XmlException extends Exception{

  public  XmlException(final Throwable cause){
     super (cause);

  }
}
