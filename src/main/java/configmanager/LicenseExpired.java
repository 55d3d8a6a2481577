/*
 * User-readable expiry error whose message embeds the OptDate's string form.
 */
package configmanager;

import datatypes.OptDate;

public class LicenseExpired extends LicenseException
{

  public LicenseExpired(OptDate od)
  {
    super("Lizenz ist am "+od+" abgelaufen.");
  }

  public boolean isUserReadable() {
  	return true;
  }
}
