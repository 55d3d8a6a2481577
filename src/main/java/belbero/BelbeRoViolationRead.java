package belbero;

// ####################################################################################################
/**
 * Meldung, die ausgegeben wird, wenn die Berechtigungsprüfung für das Lesen von Daten negativ ausgefallen ist.
 *
 */
public class BelbeRoViolationRead extends BelbeRoViolation {
	// ....................................................................................................
	public BelbeRoViolationRead () {
		// Fixed message for a denied read; no detail about the data is included.
		super("Keine ausreichende Berechtigung zum Lesen der angeforderten Daten!");
	}

}
// ####################################################################################################
