/*
 * Base checked exception of the authorization system; the user-level, not-initialized and
 * violation exceptions extend it, so one catch clause covers them all. Each of the four
 * constructors passes its arguments unchanged to the matching Exception constructor.
 */
package belbero;

// ####################################################################################################
/**
 * Allgemeine Fehlermeldung im Berechtigungssystem.
 *
 */
public class BelbeRoException extends Exception {
   // ....................................................................................................
   public BelbeRoException () {
      super();
   }
   
   // ....................................................................................................
   public BelbeRoException (String message) {
      super(message);
   }
   
   // ....................................................................................................
   public BelbeRoException (String message, Throwable cause) {
      // Keeps the cause, so getCause() and stack traces show the underlying error.
      super(message, cause);
   }
   
   // ....................................................................................................
   public BelbeRoException (Throwable cause) {
      // With only a cause, Exception uses cause.toString() as the message, or null when the cause
      // is null.
      super(cause);
   }
   
}
// ####################################################################################################
