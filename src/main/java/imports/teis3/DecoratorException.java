package imports.teis3;

/**
 * Thrown by a {@link Teis3Decorator} when the decoration of the samples can not be proceeded.
 */
public class DecoratorException extends Exception {

	/**
	 * Carries a message only; no cause is kept.
	 */
	public DecoratorException(String message) {
		super(message);
	}

}
