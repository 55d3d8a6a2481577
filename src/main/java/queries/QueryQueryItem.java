package queries;

import configmanager.ConfigManager;

import datatypes.OptBoolean;

import ixterix.OOAClassManager;
import ixterix.OOAQueryItem;

/**
 * Abfrage formt Abfragen in die Repraesentationsform um.
 */
public class QueryQueryItem extends QueryObjectSetDefault
{
  //
  // Konstruktoren
  /**
   * Konstruiert eine Abfrage zum Laden der Abfragenliste.
   */
  public QueryQueryItem(String userID) {
    // Abfrage ueber alle Abfragen eines Users.
    super(OOAClassManager.getClassInfo(OOAQueryItem.class), true);

    // user setzen
    if (userID.length() > 0) {
      // With an empty userID no criteria are added, so the query matches all items of the class.
      // The aktiv filter is only ever added together with the user.
      addParameter(OOAQueryItem.INFOUSERID, userID);
 
      // Abfragen filtern
      if (ConfigManager.getInstance().querymanagerFilterInactiveObjects.valueToboolean()) {
        addParameter(OOAQueryItem.INFOAKTIV, OptBoolean.TRUE);
      }// if
    }// if
  }//QueryQueryItem()

}// QueryQueryItem
