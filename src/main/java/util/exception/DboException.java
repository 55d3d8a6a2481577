package util.exception;

/**
 * Dies ist eine <tt>Checked exception</tt>
 */
@SuppressWarnings("serial")
public class DboException extends Exception {

	public DboException() {
		// No message, so getMessage() returns null.
		super();
	}

	public DboException(String msg) {
		super(msg);
	}
}
