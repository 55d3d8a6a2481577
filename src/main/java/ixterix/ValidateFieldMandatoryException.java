package ixterix;

// ----------------------------------------------------------------------------
/**
 * ValidateFieldMandatoryException wird geworfen, wenn unzulässigerweise
 * ein 'null' Wert gefunden oder eine Zeichenkette leer ist.
 */
public class ValidateFieldMandatoryException extends ValidateFieldException
{
    //--------------------------------------------------------------------------
    /**
     * Konstruktor.
     * 
     * @param info
     *            beschreibt Attributcharakteristiken des Feldes
     */
    public ValidateFieldMandatoryException(OOAAttributeInfo info)
    {
        // A mandatory violation carries no value.
        super(info, null);
    }

    //--------------------------------------------------------------------------
    public String getMessage()
    {
        // The text does not depend on the value, since none is stored.
        return getInfo().getLabel() + " darf nicht leer sein.";
    }
}
