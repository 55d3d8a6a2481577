package ixterix;

/**
 * Checked exception thrown by EinheitConverter when a value cannot be converted between two units.
 */
public class EinheitConversionException extends Exception
{
    /**
     * Creates a new instance of <code>EinheitConversionException</code> without detail
     * message.
     */
    public EinheitConversionException()
    {
    }


    /**
     * Constructs an instance of <code>EinheitConversionException</code> with the
     * specified detail message.
     *
     * @param msg the detail message.
     */
    public EinheitConversionException(String msg)
    {
        super(msg);
    }
    
    /**
     * Wraps an underlying failure so the caller still gets this checked type.
     */
    public EinheitConversionException(Throwable cause)
    {
        super(cause);
    }
    
    public EinheitConversionException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
