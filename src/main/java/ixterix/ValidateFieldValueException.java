package ixterix;

// ----------------------------------------------------------------------------
/**
 * ValidateFieldValueException wird geworfen, wenn ein nicht zulässiger Wert
 * gefunden wird.
 */
public class ValidateFieldValueException extends ValidateFieldException
{
    /**
     * An empty string means no custom message, and the text is built from the value.
     */
    private String m_message = "";

    //--------------------------------------------------------------------------
    /**
     * Konstruktor.
     * 
     * @param info
     *            beschreibt Attributcharakteristiken des Feldes
     * @param value
     *            das zu prüfende Objekt
     */
    public ValidateFieldValueException(OOAAttributeInfo info, Object value)
    {
        super(info, value);
    }

    //--------------------------------------------------------------------------
    /**
     * Konstruktor, die Nachricht wird mittels String angegeben.
     * 
     * @param info
     *            beschreibt Attributcharakteristiken des Feldes
     * @param msg
     *            anzuzeigende Nachricht.
     */
    public ValidateFieldValueException(OOAAttributeInfo info, String msg)
    {
        super(info, null);
        // The custom text is appended directly after the label, so it should begin with its own
        // separator or space.
        m_message = msg;
    }

    //--------------------------------------------------------------------------
    public String getMessage()
    {
        // A custom message takes priority over the generic "not an allowed value" text.
        if(m_message.length() > 0)
        {
            return getInfo().getLabel() + m_message;
        }

        // A null value is printed as "null" by string concatenation.
        return getInfo().getLabel() + ": " + getValue() + " ist kein erlaubter Wert";
    }
}
