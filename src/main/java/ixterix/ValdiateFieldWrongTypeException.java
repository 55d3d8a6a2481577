package ixterix;

// ----------------------------------------------------------------------------
/**
 * ValdiateFieldWrongTypeException wird geworfen, wenn Wert und Typeninfo nicht
 * auf einander passen.
 */
public class ValdiateFieldWrongTypeException extends ValidateFieldException
{
    //--------------------------------------------------------------------------
    /**
     * Konstruktor.
     * 
     * @param info
     *            beschreibt Attributcharakteristiken des Feldes
     * @param value
     *            das zu prüfende Objekt
     */
    public ValdiateFieldWrongTypeException(OOAAttributeInfo info, Object value)
    {
        super(info, value);
    }

    //-------------------------------------------------------------------------
    public String getMessage()
    {
        String msg = "Typ der Daten und Typ in Attributeinfo stimmen nicht ueberein. ";
        Object value = getValue();
        String valueClass;
        // A null value is reported as "null" instead of throwing while the message is built.
        if(value != null && value.getClass() != null)
        {
            valueClass = getValue().getClass().toString();
        }
        else
        {
            valueClass = "null";
        }
        // Shows the expected type from the attribute info next to the class that was actually
        // received.
        msg += "Attribut: " + getInfo() + " Erwartet: " + getInfo().getType() + " Erhalten: " + valueClass;

        return msg;
    }
}
