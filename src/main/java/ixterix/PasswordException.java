package ixterix;

// ----------------------------------------------------------------------------
/**
 * PasswordException wird geworfen, wenn ein Passwort nicht verschlüsselt werden
 * konnte.
 */
public class PasswordException extends Exception
{
    //--------------------------------------------------------------------------
    public PasswordException()
    {
        // Fixed message; no cause is attached with this constructor.
        super("Passwort konnte nicht verschlüsselt werden.");
    }

    //--------------------------------------------------------------------------
    /**
     * Konstruktor.
     * 
     * @param t
     *            ursprüngliche Ursache
     */
    public PasswordException(Throwable t)
    {
        // Keeps the underlying cause so the original stack trace stays available.
        super("Passwort konnte nicht verschlüsselt werden.", t);
    }

}
