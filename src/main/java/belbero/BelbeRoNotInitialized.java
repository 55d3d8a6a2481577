package belbero;

// ####################################################################################################
/**
 * Meldung, die ausgegeben wird, wenn das Berechtigungssystem noch nicht initialisiert wurde.
 *
 */
public class BelbeRoNotInitialized extends BelbeRoException {
   // ....................................................................................................
   public BelbeRoNotInitialized () {
      // Carries a fixed message, so callers tell this case apart by its type.
      super("Berechtigungssystem nicht initialisiert.");
   }
   
}
// ####################################################################################################
