/*
 * Checked exception that carries only a message and has no constructor taking a cause.
 */
package imports.labgateway.impl.exceptions;

public class MalformedZidException extends Exception {

   public MalformedZidException ( String message ) {
      super( message );
   }
}
