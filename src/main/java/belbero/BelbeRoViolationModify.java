package belbero;

// ####################################################################################################
/**
 * Meldung, die ausgegeben wird, wenn die Berechtigungsprüfung für das Verändern von Daten negativ ausgefallen ist.
 *
 */
public class BelbeRoViolationModify extends BelbeRoViolation {
   // ....................................................................................................
   public BelbeRoViolationModify () {
      // Fixed message for a denied change; no detail about the data is included.
      super("Keine ausreichende Berechtigung zum Verändern der angeforderten Daten!");
   }
   
}
// ####################################################################################################
