/*
 * License exception thrown when this process's stored session row can no longer be found.
 */
package sessionmanager;

import configmanager.LicenseException;

public class LicenseSessionRemoved extends LicenseException
{
	public LicenseSessionRemoved()
	{
		super("Sitzung wurde entfernt.");
	}

}
