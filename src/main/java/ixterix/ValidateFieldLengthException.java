/*
 * Builds its message when getMessage is called, from the attribute info and the string value. It
 * checks, in order, for an empty required value, an exact length, too short and too long.
 */
package ixterix;

// ----------------------------------------------------------------------------
/**
 * ValidateFieldLengthException wird geworfen, wenn die Zeichenkettenlänge nicht
 * den Anforderungen genügt (Mindestlänge, Maximallänge).
 */
public class ValidateFieldLengthException extends ValidateFieldException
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
    public ValidateFieldLengthException(OOAAttributeInfo info, String value)
    {
        super(info, value);
    }

    //-------------------------------------------------------------------------

    public String getMessage()
    {
        OOAAttributeInfo info = getInfo();
        String s = (String) getValue();

        // An empty required value is reported before any length rule is tested.
        if(info.isRequired() && s.length() == 0)
        {
            return info.getLabel() + " darf nicht leer sein.\n";
        }

        boolean tooShort = s.length() < info.getMinLength();
        boolean tooLong = s.length() > info.getMaxLength();
        // Equal minimum and maximum mean a fixed length. With min = max = 5 and "abc", the message
        // says it must contain exactly 5 characters, adding "oder leer sein" when the field is not
        // required.
        if(info.getMaxLength() == info.getMinLength() && (tooShort || tooLong))
        {
            String res = info.getLabel() + " muß genau " + info.getMinLength() + " Zeichen enthalten";
            if(!info.isRequired()) res += " oder leer sein";
            return res + ".\n";
        }

        if(tooShort)
        {
            return info.getLabel() + " muß mindestens " + info.getMinLength() + " Zeichen enthalten.\n";
        }

        if(tooLong)
        {
            return info.getLabel() + " darf höchstens " + info.getMaxLength() + " Zeichen enthalten.\n";
        }
        // Returns null when the value breaks none of these rules.
        return null;
    }
}
