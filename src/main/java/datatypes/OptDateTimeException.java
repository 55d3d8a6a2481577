package datatypes;

@SuppressWarnings("serial")
public class OptDateTimeException extends Exception
{
	/**
	 * Raised by OptDateTimeParser when a text is not a valid value.
	 */
	public OptDateTimeException( String message )
	{
		// Checked, so every caller of parse and parseISO must handle unparsable text.
		super( message );
	}
}
