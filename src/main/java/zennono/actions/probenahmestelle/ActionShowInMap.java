/*
 * Handles the "Auf Karte anzeigen" table action. With exactly one selected object it builds a
 * search string from the object's postal code or town plus street, or takes the stored address of
 * a supply area. It URL-encodes that string into the globally configured map URL pattern and opens
 * the result in the browser. With several selected objects it collects one address string per
 * object and hands the list to MapTest. An empty selection or a missing address produces a status
 * bar message, while an unsupported object type ends the action without one.
 */
package zennono.actions.probenahmestelle;

import configmanager.ConfigManager;

import customcontrols.SimpleStatusBar;

import geo.MapTest;

import java.awt.event.ActionEvent;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAVersorgungsgebiet;
import ixterix.OOAWasserversorgungsanlage;

import resourcemanager.ResourceManager;

import zennono.TableActions;

import util.FileHelper;

/**
 * ActionShowInMap - &Ouml;ffnet einen konfigurierten Map-Service mit der Anschrift des ausgw&auml;hlten Objekts.
 */

public class ActionShowInMap extends TableActions
{

  /**
   * "Auf Karte anzeigen"
   * @param pParent TableActions
   */
  public ActionShowInMap(TableActions pParent)
  {
    super(pParent, "Auf Karte anzeigen", ResourceManager.getImageIcon(ResourceManager.ICON_MAP));
  }

  /**
   * &Ouml;ffnet die automatisch konstruierte Adresse in der f&uuml;r die Anwendung konfigurierten URL
   * @param pE ActionEvent von der GUI
   */
  public void actionPerformed(ActionEvent pE)
  {
    OOAObjectSet selectedObjects = this.getTablePane().getSelectedObjects();
    // An empty selection only warns; nothing is opened.
    if (selectedObjects.size() == 0) {
      this.getTablePane().setStatusBarMessage(SimpleStatusBar.MSGWARN,"Bitte markieren Sie zum Ausf\u00fchren dieser Funktion mindestens ein Objekt!");

    } else if (selectedObjects.size() == 1) {

      // The selection holds exactly one object here, so this loop body runs once.
      for (Object o: selectedObjects) {
        OOAInterface oi = (OOAInterface)o;
        String plz = "";
        String ort = "";
        String strasse = "";
        String query = "";

        // The check uses isAssignableFrom on the object's OOA class, so subclasses of these
        // classes are handled the same way.
        if ( ( OOAProbenahmestelle.class).isAssignableFrom(oi.getOOAClass()) ) {
          plz = (String)(oi.getAttributeValue(OOAProbenahmestelle.PLZ));
          ort = (String)(oi.getAttributeValue(OOAProbenahmestelle.ORT));
          strasse = (String)(oi.getAttributeValue(OOAProbenahmestelle.STRASSE));
        } else if ( (OOAWasserversorgungsanlage.class).isAssignableFrom(oi.getOOAClass()) ) {
          plz =(String)(oi.getAttributeValue(OOAWasserversorgungsanlage.PLZ));
          ort =(String)(oi.getAttributeValue(OOAWasserversorgungsanlage.ORT));
          strasse =(String)(oi.getAttributeValue(OOAWasserversorgungsanlage.STRASSE));
        } else if ( (OOAVersorgungsgebiet.class).isAssignableFrom(oi.getOOAClass()) ) {
          // For supply areas only the stored address is used; plz, ort and strasse stay empty, so
          // neither combination below overwrites the query.
          query = (String)(oi.getAttributeValue(OOAVersorgungsgebiet.ADRESSE));
        } else {
          // Any other object type ends the action without a message.
          return;
        }

        //PLZ wird vor Ort bevorzugt
        if (ActionShowInMap.isValidValue(plz) && ActionShowInMap.isValidValue(strasse)) {
          // Postal code plus street wins over town plus street, e.g. plz "12345", ort
          // "Musterstadt", strasse "Hauptstr. 1" gives "12345 Hauptstr. 1". Without a street
          // neither combination applies.
          query = plz + " " + strasse;
        } else if (ActionShowInMap.isValidValue(strasse) && ActionShowInMap.isValidValue(ort)) {
          query = ort + " " + strasse;
        }

        // Abbruch, wenn kein Suchstring
        if (query == null || query.isEmpty()) {
          // The query can be null here if a supply area has no stored address.
          this.getTablePane().setStatusBarMessage(SimpleStatusBar.MSGWARN,"Objekt enth\u00e4lt keine Adresse.");
          return;
        }

        // Have user defined Url
        String urlPattern = ConfigManager.getInstance().globalMapURLPattern.valueToString();
        // A null or empty pattern means map display is not configured.
        if (urlPattern != null && !"".equals(urlPattern)) {

          // MessageFormat puts the encoded query in place of {0} in the pattern, so "12345
          // Hauptstr. 1" becomes "12345+Hauptstr.+1". Single quotes in the pattern act as
          // MessageFormat quote characters.
          String url = MessageFormat.format(urlPattern, URLEncoder.encode(query) );
          FileHelper.browse( url );

        } else {
          String msg = "Anwendung ist nicht konfiguriert f\u00fcr Kartenanzeige. " +
                             "Bitte wenden Sie sich an Ihren Anwendungsbetreuer.";
          this.getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,msg);
        }
      }

    // Show map with geo-coded addresses
    } else {

      // For several objects, geocoding and display are left to MapTest instead of the URL pattern.
      List<String> addresses = new ArrayList<String>();
      OOAInterface oi;

      for (Object o: selectedObjects) {
        oi = (OOAInterface)o;
        String plz = "";
        String ort = "";
        String strasse = "";

        if ( (OOAProbenahmestelle.class).isAssignableFrom(oi.getOOAClass()) ) {
          plz = (String) (oi.getAttributeValue(OOAProbenahmestelle.PLZ));
          ort = (String) (oi.getAttributeValue(OOAProbenahmestelle.ORT));
          strasse =(String) (oi.getAttributeValue(OOAProbenahmestelle.STRASSE));
        } else if ( (OOAWasserversorgungsanlage.class).isAssignableFrom(oi.getOOAClass()) ) {
          plz = (String) (oi.getAttributeValue(OOAWasserversorgungsanlage.PLZ));
          ort = (String) (oi.getAttributeValue(OOAWasserversorgungsanlage.ORT));
          strasse =(String) (oi.getAttributeValue(OOAWasserversorgungsanlage.STRASSE));
        } else {
          // Supply areas are not supported in this branch; any object of another type ends the
          // action, and the addresses collected so far are dropped.
          return;
        }

        // Null parts become empty strings, so a missing town turns "12345 Musterstadt Hauptstr. 1"
        // into "12345  Hauptstr. 1".
        addresses.add( ((plz != null) ? plz : "") + " " + ((ort != null) ? ort : "") + " " + ((strasse != null) ? strasse : "") );
      }

      if (addresses.size() > 0) {
        MapTest mapTest = new MapTest(this.getTablePane());
        try {
          // Any exception from the map display is printed and its message is shown as an error in
          // the status bar.
          mapTest.run(addresses);
        } catch (Exception e) {
          e.printStackTrace();
          this.getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR,e.getMessage());
        }
      }
    }
  }

  /**
   * Only null and "" are rejected; a value made only of spaces counts as valid.
   */
  private static boolean isValidValue (String v)
  {
    return (v != null && !"".equals(v));
  }

}
