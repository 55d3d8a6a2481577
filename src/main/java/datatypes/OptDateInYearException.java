package datatypes;

/**
 * A checked exception, so callers of OptDateInYearParser.parse have to handle unparseable input.
 */
@SuppressWarnings("serial")
public class OptDateInYearException extends Exception
{
	/**
	 * Raised by OptDateInYearParser when a text is not a valid value.
	 */
	public OptDateInYearException( String message )
	{
		super( message );
	}
}
