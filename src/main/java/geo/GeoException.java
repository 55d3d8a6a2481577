package geo;

/**
 * Thrown when an address cannot be resolved to a geo location.
 */
public class GeoException extends Exception {

	/**
	 * Keeps the underlying failure as the cause, so its stack trace stays available.
	 */
	public GeoException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
