/*
 * Checked exception that can carry a message, a cause, both or neither. OptTimeStampParser throws
 * it for strings it cannot parse as a timestamp.
 */
package datatypes;

@SuppressWarnings("serial")
public class OptTimeStampException extends Exception
{

	public OptTimeStampException()
	{
	}
	
	public OptTimeStampException( String message )
	{
		super( message );
	}

	public OptTimeStampException( Throwable cause )
	{
		super( cause );
	}

	public OptTimeStampException( String message, Throwable cause )
	{
		super( message, cause );
	}

}
