/*
 * Common checked supertype of the create, delete, export, import, modify and read denials, so
 * callers can catch any rights violation with one clause.
 */
package belbero;

// ####################################################################################################
/**
 * Oberklasse für alle Fehlermeldungen zu Berechtigungsverletzungen.
 *
 */
public class BelbeRoViolation extends BelbeRoException {
   // ....................................................................................................
   public BelbeRoViolation (String msg) {
      super(msg);
   }
   
}
// ####################################################################################################
