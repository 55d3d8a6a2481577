package belbero;

// ####################################################################################################
/**
 * Meldung, die ausgegeben wird, wenn eine nicht bekannte Benutzerebene bei Parametern gefunden wird.
 *
 */
public class BelbeRoIllegalUserLevel extends BelbeRoException {
   // ....................................................................................................
   public BelbeRoIllegalUserLevel (int ebene) {
      // The level is written into the message text and is not stored in a separate field.
      super("Benutzerebene "+ebene+" nicht bekannt.");
   }
   
}
// ####################################################################################################
