package datatypes;

/**
 * A checked exception, so callers of OptDateParser.parse have to handle unparseable input.
 */
@SuppressWarnings("serial")
public class OptDateException extends Exception
{
	/**
	 * Raised by OptDateParser when a text is not a valid value.
	 */
	public OptDateException( String message )
	{
		super( message );
	}
}
