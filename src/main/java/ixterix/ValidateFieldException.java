package ixterix;

// ----------------------------------------------------------------------------
/**
 * ValidateFieldException ist die Oberklasse für alle Feldprüfungsexceptions.
 */
public abstract class ValidateFieldException extends ValidateException
{
    /**
     * Both fields are set once in the constructor and only read afterwards.
     */
    private OOAAttributeInfo m_info = null;
    private Object m_value = null;

    // -------------------------------------------------------------------------
    /**
     * Konstruktor.
     * 
     * @param info
     *            beschreibt Attributcharakteristiken des Feldes
     * @param value
     *            das zu prüfende Objekt
     */
    public ValidateFieldException(OOAAttributeInfo info, Object value)
    {
        // No message is passed up; subclasses build their text in getMessage().
        super();
        m_info = info;
        m_value = value;
    }

    // -------------------------------------------------------------------------
    /**
     * Gibt das beschreibende Attributinfo-Objekt zurück.
     * 
     * @return beschreibendes Attributinfo-Objekt.
     */
    public OOAAttributeInfo getInfo()
    {
        return m_info;
    }

    // -------------------------------------------------------------------------
    /**
     * Gibt den Wert des Feldes zurück.
     * 
     * @return den Wert des Feldes
     */
    public Object getValue()
    {
        return m_value;
    }

}
