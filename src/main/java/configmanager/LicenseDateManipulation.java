/*
 * User-readable license failure asking the user to check that the system date is correct.
 */
package configmanager;

public class LicenseDateManipulation extends LicenseException
{
	public LicenseDateManipulation()
	{
		super("Die aktuelle Lizenz kann nicht mehr validiert werden. \nBitte stellen Sie sicher, dass das Systemdatum korrekt eingestellt ist.");
	}
	
	public boolean isUserReadable() {
		return true;
	}
}
