package navigator;

/**
 * A navigator tree file could not be found or read.
 */
public class TreeParserException extends Exception
{
	public TreeParserException(String message)
	{
		super(message);
	}

	/**
	 * Keeps the parser or IO failure as the cause; the message names the file.
	 */
	public TreeParserException(String message, Throwable t)
	{
		super(message, t);
	}
}
