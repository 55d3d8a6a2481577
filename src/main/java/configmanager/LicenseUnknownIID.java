package configmanager;

/**
 * Keeps the default isUserReadable, so it returns false.
 */
public class LicenseUnknownIID extends LicenseException
{

  /**
   * Konstruktor
   *
   * @param iid  Unbekannte IID
   */
  public LicenseUnknownIID(String iid) {
    super("Unbekannte IID "+iid+" im Datenbestand gefunden");
  }
}
