/*
 * Checked exception with a message only; XMLParser throws it for an unsupported TEIS version or
 * for a result that comes before any sample.
 */
package imports.labgateway.impl.exceptions;

public class NoValidXMLException extends Exception {

   private static final long serialVersionUID = -5111581835149694157L;

   public NoValidXMLException ( String message ) {
      super( message );
   }
}
