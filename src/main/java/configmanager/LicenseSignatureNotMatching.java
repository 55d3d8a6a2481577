/*
 * Mismatch between license file and signature; isUserReadable returns false, so not for users.
 */
package configmanager;

public class LicenseSignatureNotMatching extends LicenseException
{

	public LicenseSignatureNotMatching()
	{
		super("Lizenzdatei und Signatur passen nicht zueinander.");
	}

  public boolean isUserReadable() {
    return false;
  }

}
