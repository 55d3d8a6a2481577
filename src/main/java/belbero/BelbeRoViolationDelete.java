package belbero;

// ####################################################################################################
/**
 * Meldung, die ausgegeben wird, wenn die Berechtigungsprüfung für das Löschen von Daten negativ ausgefallen ist.
 *
 */
public class BelbeRoViolationDelete extends BelbeRoViolation {
   // ....................................................................................................
   public BelbeRoViolationDelete () {
      // Fixed message for a denied delete; no detail about the data is included.
      super("Keine ausreichende Berechtigung zum Löschen der angeforderten Daten!");
   }
   
}
// ####################################################################################################
