package belbero;

// ####################################################################################################
/**
 * Meldung, die ausgegeben wird, wenn die Berechtigungsprüfung für das Importieren von Daten negativ ausgefallen ist.
 *
 */
public class BelbeRoViolationImport extends BelbeRoViolation {
   // ....................................................................................................
   public BelbeRoViolationImport () {
      // Fixed message for a denied import; no detail about the data is included.
      super("Keine ausreichende Berechtigung zum Importieren der Daten!");
   }
   
}
// ####################################################################################################
