/*
 * Checked exception that the OptMemo constructor throws when the text is longer than its segments
 * can hold.
 */
package datatypes;

@SuppressWarnings("serial")
public class OptMemoException extends Exception
{
	public OptMemoException( String msg )
	{
		super( msg );
	}
}
