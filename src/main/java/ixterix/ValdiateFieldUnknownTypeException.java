package ixterix;

// ----------------------------------------------------------------------------
/**
 * ValdiateFieldUnknownTypeException wird geworfen, wenn der Typ des Feldes
 * bei einer Validierung nicht unterstützt wird.
 */
public class ValdiateFieldUnknownTypeException extends ValidateFieldException
{
    //--------------------------------------------------------------------------
    /**
     * Konstruktor.
     * 
     * @param info
     *            Beschreibendes Attributinfo-Objekt.
     * @param value
     *            Wert.
     */
    public ValdiateFieldUnknownTypeException(OOAAttributeInfo info, Object value)
    {
        super(info, value);
    }

    //--------------------------------------------------------------------------
    public String getMessage()
    {
        // Uses the declared attribute type, not the value's type; info must not be null.
        String msg = "Kann Typ " + getInfo().getType().getName() + " nicht validieren.";

        return msg;
    }
}
