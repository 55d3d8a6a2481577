/*
 * Checked exception for an import that was called off, offering all five standard Exception
 * constructors.
 */
package imports.labgateway.impl.exceptions;

public class ImportCancelException extends Exception {

   /**
    * The no-argument form supplies a fixed German message, so getMessage never returns null here.
    */
   public ImportCancelException ( ) {
      super( "Abbruch durch Benutzer..." );
   }

   public ImportCancelException ( String message ) {
      super( message );
   }

   public ImportCancelException ( Throwable cause ) {
      super( cause );
   }

   public ImportCancelException ( String message, Throwable cause ) {
      super( message, cause );
   }

   public ImportCancelException ( String message, Throwable cause,
      boolean enableSuppression, boolean writableStackTrace ) {
      super( message, cause, enableSuppression, writableStackTrace );
   }
}
