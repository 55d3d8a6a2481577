package belbero;

// ####################################################################################################
/**
 * Meldung, die ausgegeben wird, wenn die Berechtigungsprüfung für das Anlegen neuer Daten negativ ausgefallen ist.
 *
 */
public class BelbeRoViolationCreate extends BelbeRoViolation {
   // ....................................................................................................
   public BelbeRoViolationCreate () {
      // Fixed message for a denied create; the type alone tells which operation was refused.
      super("Keine ausreichende Berechtigung zum Erzeugen der Daten!");
   }
   
}
// ####################################################################################################
