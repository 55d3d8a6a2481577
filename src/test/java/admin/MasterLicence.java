package admin;

import configmanager.ConfigManager;
import configmanager.IIDRangeListParser;
import main.BehindLicence;

/**
 * BehindLicence with the master ID range the licence would carry (import.masters: the IID of the
 * shipped master data, 9999999).
 */
public final class MasterLicence {

   public static void main(String[] args) throws Exception {
      // Set before BehindLicence starts, so the program sees 9999999 as the master range from its
      // first step.
      ConfigManager.getInstance().importMasters.setValue(IIDRangeListParser.parse("9999999"));
      BehindLicence.main(args);
   }
}
