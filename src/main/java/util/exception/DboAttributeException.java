package util.exception;

import ixterix.OOAInterface;

/**
 * Wird ausgeloest, wenn die Wertebereichsgrenze eines Attributes
 * ueberschritten wird.
 */
@SuppressWarnings("serial")
public class DboAttributeException extends Exception {

	public DboAttributeException() {
		// An empty message, so getMessage() returns "" and not null.
		super("");
	}

	public DboAttributeException(OOAInterface ooaObject) {
		// The message embeds the object's own string form; that text is used as given.
		super("Attributlänge überschritten: " + ooaObject);
	}
}
