package configmanager;

/**
 * Basis-Exception, die alle direkten Unterklassen implementieren. Signalisiert einen Fehler bei der Lizenz. Erhält
 * bereits Klartext-Meldungen.
 */
public class LicenseException extends Exception
{
	/**
	 * Protected so only subclasses supply their own plain-text messages; the public constructors
	 * wrap a cause.
	 */
	protected LicenseException(String message) {
		super(message);
	}

	public LicenseException(Throwable t) {
		super(t);
	}

	public LicenseException(String message, Throwable t) {
		super(message, t);
	}
	
	/**
	 * Wenn true, kann diese Exception dem Benutzer als Klartext-Fehlermeldung angezeigt werden. Ansosnten
	 * soll eine Nachricht "interner Fehler / bitte Techniker verständigen" angezeigt werden und eine "ausführliche"
	 * Nachricht beispielsweise an ein eigenes Fehlerlog übergeben werden. Standard: false.
	 */
	public boolean isUserReadable()
	{
		return false;
	}
}
