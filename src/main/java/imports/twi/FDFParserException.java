/*
 * Checked exception for FdfParser, thrown when the named file is null or missing, or its first
 * line lacks the FDF header.
 */
package imports.twi;

public class FDFParserException extends Exception {

	private static final long serialVersionUID = -4311425500066419688L;

	public FDFParserException() {
	}

	public FDFParserException(String message, Throwable cause) {
		super(message, cause);
	}

	public FDFParserException(String message) {
		super(message);
	}

	public FDFParserException(Throwable cause) {
		super(cause);
	}

	
}
