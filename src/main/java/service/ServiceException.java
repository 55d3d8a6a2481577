/*
 * Checked exception for failures of the ETRS89 coordinate service; the service wraps its
 * web-service errors in it with a fixed user-facing message.
 */
package service;

// ####################################################################################################
public class ServiceException extends Exception {
   // ....................................................................................................
   public ServiceException (Throwable cause) {
      // A cause whose message is "timeout" gives the fixed text followed by ": timeout"; a null
      // cause gives the fixed text alone.
      super("Fehler im Service ETRS89. Bitte wenden Sie sich an Ihren Anwendungsbetreuer"+((cause != null)? ": "+cause.getMessage() : ""), cause);
   }

}
// ####################################################################################################
