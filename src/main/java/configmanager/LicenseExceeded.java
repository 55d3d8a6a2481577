/*
 * User-readable error for a full user limit; the noun is pluralised, e.g. 1 Benutzer but 3
 * Benutzern.
 */
package configmanager;

public class LicenseExceeded extends LicenseException
{

  public LicenseExceeded(int licMax)
  {
    super("Die erlaubte Anzahl von "+licMax+" Benutzer"+(licMax > 1 ? "n" : "")+" ist bereits angemeldet."
          + "\nBitte versuchen Sie es zu einem späteren Zeitpunkt erneut!");
  }

  public boolean isUserReadable() {
    return true;
  }
}
