/*
 * Error for a license whose start date lies ahead; isUserReadable returns false.
 */
package configmanager;

import datatypes.OptDate;

public class LicenseNotYetValid extends LicenseException
{

  public LicenseNotYetValid(OptDate od)
  {
    super("Lizenz ist erst ab "+od+" gültig.");
  }

  public boolean isUserReadable() {
  	return false;
  }
}
