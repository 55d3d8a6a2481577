package belbero;

// ####################################################################################################
/**
 * Meldung, die ausgegeben wird, wenn die Berechtigungsprüfung für das Exportieren von Daten negativ ausgefallen ist.
 *
 */
public class BelbeRoViolationExport extends BelbeRoViolation {
   // ....................................................................................................
   public BelbeRoViolationExport () {
      // Fixed message for a denied export; no detail about the data is included.
      super("Keine ausreichende Berechtigung zum Exportieren der angeforderten Daten!");
   }
   
}
// ####################################################################################################
