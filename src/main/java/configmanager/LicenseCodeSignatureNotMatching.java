/*
 * License failure whose message is not for users, since isUserReadable returns false.
 */
package configmanager;

public class LicenseCodeSignatureNotMatching extends LicenseException
{

  public LicenseCodeSignatureNotMatching()
  {
    super("JAR-File beschädigt oder Signatur nicht passend.");
  }

  public boolean isUserReadable() {
    return false;
  }

}
