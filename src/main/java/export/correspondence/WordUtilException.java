/*
 * Checked exception through which the fill routine reports any failure.
 */
package export.correspondence;

public class WordUtilException extends Exception {

	private static final long serialVersionUID = -6861262058311042837L;

	public WordUtilException(Throwable cause) {
		super(cause);
	}

	
}
