/*
 * Builds and stores a new Probenahmestelle for a given Wasserversorgungsanlage. Operator, health
 * office, forwarding and the three Art values come from a caller-supplied map, and the name,
 * address and filter fields are taken over from the plant. A note is attached when the plant's
 * anonym flag and the word "anonym" in ART3 disagree. The class also offers a check that each
 * expected map key is present, and a per-year test for PnÜberwachung records that delegates to
 * DboDefault.masterHasPnu.
 */
package util.dbo;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptBoolean;
import datatypes.OptMemo;
import datatypes.OptMemoException;

import java.util.HashMap;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAListeProbenahmestellenart;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAWasserversorgungsanlage;
import ixterix.OOAWvaPnUeberwachung;

import queries.QueryObjectSetDefault;

public class DboWasserversorgungsanlage extends DboDefault {

  /**
   * Returns true only when the lookup and the store both succeed, and false on any
   * DatasourceException. The map is read with get, so a missing key gives a null attribute rather
   * than an error; o must be an OOAInterface, or the cast throws ClassCastException.
   */
  public static boolean createPnsByWva(Object o, HashMap<String, Object> map) {
    OOAInterface oWva = (OOAInterface) o;
    OOAInterface oPns = new OOAProbenahmestelle();
    oPns.setAttributeValue(OOAProbenahmestelle.WASSERVERSORGUNGSANLAGE, oWva);
    oPns.setAttributeValue(OOAProbenahmestelle.BETREIBER, map.get("BETREIBER"));
    oPns.setAttributeValue(OOAProbenahmestelle.GESUNDHEITSAMT, map.get("GESAMT"));
    oPns.setAttributeValue(OOAProbenahmestelle.WEITERGABE, map.get("WEITERGABE_ZTEIS"));
    oPns.setAttributeValue(OOAProbenahmestelle.ART1, map.get("ART1"));
    oPns.setAttributeValue(OOAProbenahmestelle.ART2, map.get("ART2"));
    oPns.setAttributeValue(OOAProbenahmestelle.ART3, map.get("ART3"));

    // Anonym-Flag und ART3 prüfen
    if (oWva.getAttributeValue(OOAWasserversorgungsanlage.WEITERGABEZTEISANONYM).equals(OptBoolean.TRUE)) {
      // A null ART3 counts as not anonym; contains matches case-sensitively anywhere in the text.
      if (map.get("ART3") == null || !(map.get("ART3").toString()).contains("anonym")) {
        OptMemo info = null;
        try {
          info = new OptMemo("Die Probenahmestelle ist nicht als 'anonym' gekennzeichnet. \nÜberprüfen Sie die Eingabe bei 'Art3'!");
          // The note is set only if OptMemo accepts the text; on OptMemoException the record is
          // stored without a note.
          oPns.setAttributeValue(OOAProbenahmestelle.NOTIZ, info);
        } catch (OptMemoException e) {
          e.printStackTrace();
          displayException(e);
        }
      }
     } else {
       if (map.get("ART3") != null && (map.get("ART3").toString()).contains("anonym")) {
         OptMemo info = null;
         try {
           info = new OptMemo("Die Wasserversorgungsanlage ist nicht als 'anonym' gekennzeichnet. Überprüfen Sie die Eingabe bei 'Art3'!");
           oPns.setAttributeValue(OOAProbenahmestelle.NOTIZ, info);
         } catch (OptMemoException e) {
           e.printStackTrace();
           displayException(e);
        }
      }
    }

    // Felder mit Default-Werten füllen
    oPns.setAttributeValue(OOAProbenahmestelle.ABGABEDRITTE, OptBoolean.FALSE);
    oPns.setAttributeValue(OOAProbenahmestelle.BADESTELLENWG, OptBoolean.FALSE);


    oPns.setAttributeValue(OOAProbenahmestelle.KURZBEZEICHNUNG, oWva.getAttributeValue(OOAWasserversorgungsanlage.KURZBEZEICHNUNG));
    oPns.setAttributeValue(OOAProbenahmestelle.BEZEICHNUNG1, oWva.getAttributeValue(OOAWasserversorgungsanlage.BEZEICHNUNG));
    oPns.setAttributeValue(OOAProbenahmestelle.BEZEICHNUNG2, oWva.getAttributeValue(OOAWasserversorgungsanlage.BEZEICHNUNG2));
    oPns.setAttributeValue(OOAProbenahmestelle.STRASSE, oWva.getAttributeValue(OOAWasserversorgungsanlage.STRASSE));
    oPns.setAttributeValue(OOAProbenahmestelle.PLZ, oWva.getAttributeValue(OOAWasserversorgungsanlage.PLZ));
    oPns.setAttributeValue(OOAProbenahmestelle.ORT, oWva.getAttributeValue(OOAWasserversorgungsanlage.ORT));
    oPns.setAttributeValue(OOAProbenahmestelle.STICHWORT, oWva.getAttributeValue(OOAWasserversorgungsanlage.STICHWORT));
    oPns.setAttributeValue(OOAProbenahmestelle.FILTERKUERZEL, oWva.getAttributeValue(OOAWasserversorgungsanlage.FILTERKUERZEL));
    oPns.setAttributeValue(OOAProbenahmestelle.URL, oWva.getAttributeValue(OOAWasserversorgungsanlage.URL));
    try {
      // The Art is a fixed list entry looked up by ZID; if the lookup fails, control jumps to the
      // same catch as a failed store, so nothing is stored.
      OOAInterface oArt = Datasource.findObjectByZID(OOAListeProbenahmestellenart.class, "089999999000000000229");
      oPns.setAttributeValue(OOAProbenahmestelle.ART, oArt);

      Datasource.store(oPns);
      return true;
    } catch (DatasourceException ex) {
      // ZTEIS-Regel U1 hier erkennen und nicht anzeigen
      if(!ex.getMessage().contains("Regel U1")) {
        ex.printStackTrace();
        displayException(ex);
      }
      return false;
    }
  }

  /**
   * Checks the six keys that createPnsByWva reads and stops at the first one missing, showing an
   * error that names it and returning false. Only presence is tested, so a key mapped to null
   * passes.
   */
  private static boolean validMap(HashMap<String, Object> map) {
    if (!map.containsKey("BETREIBER")) {
      displayException(new Exception("Map unzureichend initialisiert (BETREIBER)."));
      return false;
    }
    if (!map.containsKey("GESAMT")) {
      displayException(new Exception("Map unzureichend initialisiert (GESAMT)."));
      return false;
    }
    if (!map.containsKey("WEITERGABE_ZTEIS")) {
      displayException(new Exception("Map unzureichend initialisiert (WEITERGABE_ZTEIS)."));
      return false;
    }

    if (!map.containsKey("ART1")) {
      displayException(new Exception("Map unzureichend initialisiert (ART1)."));
      return false;
    }
    if (!map.containsKey("ART2")) {
      displayException(new Exception("Map unzureichend initialisiert (ART2)."));
      return false;
    }
    if (!map.containsKey("ART3")) {
      displayException(new Exception("Map unzureichend initialisiert (ART3)."));
      return false;
    }
    return true;
  }

  /**
   * Returns false for a null master without querying. Otherwise it filters WvaPnUeberwachung by
   * plant and by the year as a string (2023 becomes "2023") and leaves the existence test to
   * masterHasPnu.
   */
  public static boolean wvaHasPnu(OOAInterface oMaster, int year) throws DatasourceException {
    if(oMaster == null) return false;

    OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAWvaPnUeberwachung.class);
    QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
    qu.addParameter(OOAWvaPnUeberwachung.INFOWASSERVERSORGUNGSANLAGE, oMaster);
    qu.addParameter(OOAWvaPnUeberwachung.INFOJAHR, Integer.toString(year));
    return DboDefault.masterHasPnu(qu);
  }

}
