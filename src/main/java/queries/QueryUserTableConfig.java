package queries;

import datatypes.OptBoolean;

import ixterix.OOAClassManager;
import ixterix.OOAQueryItem;
import ixterix.OOAUserTableConfig;

/**
 * Abfrage formt Abfragen in die Repräsentationsform um.
 */
public class QueryUserTableConfig extends QueryObjectSetDefault
{
  //
  // Konstruktoren
  /**
   * Konstruiert eine Abfrage zum Laden der Abfragenliste.
   */
  public QueryUserTableConfig(String userID) {
    // Abfrage ueber alle Abfragen eines Users.
    super(OOAClassManager.getClassInfo(OOAUserTableConfig.class), true);

    // user setzen
    if (userID.length() > 0) {
      // With an empty userID nothing is filtered. Unlike QueryQueryItem, the aktiv filter here is
      // not switched by configuration and always comes with the user.
      addParameter(OOAUserTableConfig.INFOUSERID, userID);
      // Abfragen filtern
      addParameter(OOAQueryItem.INFOAKTIV, OptBoolean.TRUE);
    }// if
  }//QueryUserTableConfig()

}// QueryUserTableConfig
