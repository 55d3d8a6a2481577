/*
 * Builds a Wasserversorgungsanlage (WVA) and a Probenahmestelle (PNS) by copying name and address
 * attributes from a Betreiber, and stores them through Datasource; it also keeps a cached list of
 * active Betreiber names. Both create methods take the same map of options and reject it through
 * validMap when a required key is missing. createWvaByBet puts the stored WVA under "WVA", and a
 * later createPnsByBet call on the same map links the PNS to it, so the WVA call must run first
 * for the link to exist. Store errors whose message contains "Regel U1" only make the method
 * return false; other errors are printed and shown. queryBetreiber fills the static list once and
 * returns the same instance on every later call.
 */
package util.dbo;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptBoolean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import ixterix.OOABetreiber;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAListeProbenahmestellenart;
import ixterix.OOAObjectSet;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAWasserversorgungsanlage;

import queries.QueryObjectSetDefault;

public class DboBetreiber extends DboDefault {

    /**
     * Shared by all callers and filled only while empty; nothing in this class clears it, so names
     * are read once per process.
     */
    private static ArrayList<String> betreiberList = new ArrayList<String>();

    /**
     * Anlegen einer WVA anhand der Daten des Betreibers. Die angelegte WVA wird
     * unter "WVA" in der Map abgelegt.
     * 
     * @param bet (obligat) -> Betreiber
     */
    public static boolean createWvaByBet(Object bet, HashMap<String,Object> map)
    {
        // The WVA is built before the map is checked, so an invalid map just drops it unstored.
        OOAInterface oBet = (OOAInterface) bet;
        OOAInterface oWva = new OOAWasserversorgungsanlage();

        // validMap shows its own message, so the caller only gets false.
        if (!validMap(map)) return false;  

        // Betreiber BEZEICHNUNG1 goes into the WVA's unsuffixed BEZEICHNUNG; the other attributes
        // map by identical names.
        oWva.setAttributeValue(OOAWasserversorgungsanlage.KURZBEZEICHNUNG, oBet.getAttributeValue(OOABetreiber.KURZBEZEICHNUNG));
        oWva.setAttributeValue(OOAWasserversorgungsanlage.BEZEICHNUNG, oBet.getAttributeValue(OOABetreiber.BEZEICHNUNG1));
        oWva.setAttributeValue(OOAWasserversorgungsanlage.BEZEICHNUNG2, oBet.getAttributeValue(OOABetreiber.BEZEICHNUNG2));
        oWva.setAttributeValue(OOAWasserversorgungsanlage.STRASSE, oBet.getAttributeValue(OOABetreiber.STRASSE));
        oWva.setAttributeValue(OOAWasserversorgungsanlage.PLZ, oBet.getAttributeValue(OOABetreiber.PLZ));
        oWva.setAttributeValue(OOAWasserversorgungsanlage.ORT, oBet.getAttributeValue(OOABetreiber.ORT));
        oWva.setAttributeValue(OOAWasserversorgungsanlage.STICHWORT, oBet.getAttributeValue(OOABetreiber.STICHWORT));
        oWva.setAttributeValue(OOAWasserversorgungsanlage.FILTERKUERZEL, oBet.getAttributeValue(OOABetreiber.FILTERKUERZEL));
        oWva.setAttributeValue(OOAWasserversorgungsanlage.URL, oBet.getAttributeValue(OOABetreiber.URL));
        oWva.setAttributeValue(OOAWasserversorgungsanlage.ANSPRECHPARTNER, oBet.getAttributeValue(OOABetreiber.ANSPRECHPARTNER));
        oWva.setAttributeValue(OOAWasserversorgungsanlage.EMAIL, oBet.getAttributeValue(OOABetreiber.EMAIL));
        oWva.setAttributeValue(OOAWasserversorgungsanlage.TELEFAX, oBet.getAttributeValue(OOABetreiber.TELEFAX));
        oWva.setAttributeValue(OOAWasserversorgungsanlage.TELEFON, oBet.getAttributeValue(OOABetreiber.TELEFON));

            // Anonymisierung
        if (map.get("ART3") != null && map.get("ART3").toString().contains("anonym"))
        {
            // The match is case-sensitive: "anonymisiert" gives TRUE, "Anonym" gives FALSE.
            oWva.setAttributeValue(OOAWasserversorgungsanlage.WEITERGABEZTEISANONYM, OptBoolean.TRUE);
        }
        else
        {
            // Also reached when ART3 is null, because validMap checks only that the key exists.
            oWva.setAttributeValue(OOAWasserversorgungsanlage.WEITERGABEZTEISANONYM, OptBoolean.FALSE);
        }
        
        try {
            // The value under CREATE_WVA must be non-null; any value other than OptBoolean.TRUE
            // ends here without storing anything.
            if (!map.get("CREATE_WVA").equals(OptBoolean.TRUE)) return false;
            Datasource.store(oWva);
            // The entry is written only after a successful store, so createPnsByBet never sees an
            // unstored WVA from this call.
            map.put("WVA", oWva);
            return true;
        } catch (DatasourceException e) {
            // A "Regel U1" rejection counts as expected and stays silent; every other error is
            // printed and displayed.
            if (!e.getMessage().contains("Regel U1")) 
            {
                e.printStackTrace();
                displayException(e);
            }
            return false;
        }
    }
    
    /**
     * Anlegen einer PN anhand der Daten des Betreibers. Das Gesundheitsamt und weitere
     * Angaben werden über die Map übergeben; eine zuvor angelegte WVA wird verknüpft.
     * 
     * @param bet (obligat) -> Betreiber
     */
    public static boolean createPnsByBet(Object bet, HashMap<String,Object> map)
    {
        OOAInterface oBet = (OOAInterface) bet;
        OOAInterface oPns = new OOAProbenahmestelle();
        
        if (!validMap(map)) return false; 

        oPns.setAttributeValue(OOAProbenahmestelle.BETREIBER, oBet);
        // These map values are copied as they are and may be null; only the presence of their keys
        // was checked.
        oPns.setAttributeValue(OOAProbenahmestelle.GESUNDHEITSAMT, map.get("GESAMT"));
        oPns.setAttributeValue(OOAProbenahmestelle.WEITERGABE, map.get("WEITERGABE_ZTEIS"));
        oPns.setAttributeValue(OOAProbenahmestelle.ART1, map.get("ART1"));
        oPns.setAttributeValue(OOAProbenahmestelle.ART2, map.get("ART2"));
        oPns.setAttributeValue(OOAProbenahmestelle.ART3, map.get("ART3"));
        // Both flags always start FALSE, whatever the map holds.
        oPns.setAttributeValue(OOAProbenahmestelle.ABGABEDRITTE, OptBoolean.FALSE);
        oPns.setAttributeValue(OOAProbenahmestelle.BADESTELLENWG, OptBoolean.FALSE);
        oPns.setAttributeValue(OOAProbenahmestelle.KURZBEZEICHNUNG, oBet.getAttributeValue(OOABetreiber.KURZBEZEICHNUNG));
        oPns.setAttributeValue(OOAProbenahmestelle.BEZEICHNUNG1, oBet.getAttributeValue(OOABetreiber.BEZEICHNUNG1));
        oPns.setAttributeValue(OOAProbenahmestelle.BEZEICHNUNG2, oBet.getAttributeValue(OOABetreiber.BEZEICHNUNG2));
        oPns.setAttributeValue(OOAProbenahmestelle.STRASSE, oBet.getAttributeValue(OOABetreiber.STRASSE));
        oPns.setAttributeValue(OOAProbenahmestelle.PLZ, oBet.getAttributeValue(OOABetreiber.PLZ));
        oPns.setAttributeValue(OOAProbenahmestelle.ORT, oBet.getAttributeValue(OOABetreiber.ORT));
        oPns.setAttributeValue(OOAProbenahmestelle.STICHWORT, oBet.getAttributeValue(OOABetreiber.STICHWORT));
        oPns.setAttributeValue(OOAProbenahmestelle.FILTERKUERZEL, oBet.getAttributeValue(OOABetreiber.FILTERKUERZEL));
        oPns.setAttributeValue(OOAProbenahmestelle.URL, oBet.getAttributeValue(OOABetreiber.URL));
        
        
        try 
        {
            
            // The list entry is looked up by a fixed ZID inside the try, so a failed lookup is
            // handled like a failed store.
            Object oArt = Datasource.findObjectByZID(
                    OOAListeProbenahmestellenart.class, "089999999000000000229");
            oPns.setAttributeValue(OOAProbenahmestelle.ART, oArt);
            
            // The lookup above still runs when creation is not wanted; the method then returns
            // false without storing.
            if (!map.get("CREATE_PNS").equals(OptBoolean.TRUE)) return false;
            
            // A createWvaByBet call that failed puts no "WVA" entry, and the PNS is then stored
            // without a WVA.
            if (map.get("CREATE_WVA").equals(OptBoolean.TRUE) && map.containsKey("WVA"))
            {
                Object oWva = map.get("WVA");
                // Covers a "WVA" key that is mapped to null.
                if (oWva != null)
                {
                    oPns.setAttributeValue(OOAProbenahmestelle.WASSERVERSORGUNGSANLAGE, oWva);
                }
            }
            
            Datasource.store(oPns);
            
            return true;
        }
        catch (DatasourceException e)
        {
            // Uses the same silent handling for "Regel U1" as createWvaByBet.
            if (!e.getMessage().contains("Regel U1")) 
            {
                e.printStackTrace();
                displayException(e);
            }
            return false;
        }
    }
    
    // Prüft, ob alle benötigten Schlüssel in der Map vorhanden sind.
    private static boolean validMap(HashMap<String,Object> map)
    {
        // The checks stop at the first missing key, so only one message is shown per call; a map
        // that lacks both GESAMT and ART1 reports GESAMT only.
        if (!map.containsKey("CREATE_WVA"))
        {
            displayException(new Exception("Map unzureichend initialisiert (CREATE_WVA)."));
            return false;
        }
        if (!map.containsKey("CREATE_PNS"))
        {
            displayException(new Exception("Map unzureichend initialisiert (CREATE_PNS)."));
            return false;
        }
        if (!map.containsKey("GESAMT"))
        {
            displayException(new Exception("Map unzureichend initialisiert (GESAMT)."));
            return false;
        }
        if (!map.containsKey("WEITERGABE_ZTEIS"))
        {
            displayException(new Exception("Map unzureichend initialisiert (WEITERGABE_ZTEIS)."));
            return false;
        }
        if (!map.containsKey("ART1"))
        {
            displayException(new Exception("Map unzureichend initialisiert (ART1)."));
            return false;
        }
        if (!map.containsKey("ART2"))
        {
            displayException(new Exception("Map unzureichend initialisiert (ART2)."));
            return false;
        }
        if (!map.containsKey("ART3"))
        {
            displayException(new Exception("Map unzureichend initialisiert (ART3)."));
            return false;
        }
        
        return true;
    }
    
    /**
     * Returns the static list itself, so changes a caller makes to it show up in every later call.
     */
    public static ArrayList<String> queryBetreiber()
    {
        // An empty list is the only sign that the list has not been filled yet.
        if (betreiberList.size() ==  0)
        {
            // The placeholder is added first, so Betreiber names start at index 1, and the list
            // stays non-empty even if the query finds nothing.
            betreiberList.add("<kein Betreiber>");
            OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOABetreiber.class);
            QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
            qu.addParameter(OOABetreiber.INFOAKTIV, OptBoolean.TRUE);
            System.out.println("exceute start...");
            try {
                qu.execute();
            } catch (DatasourceException e) {
                // A failed query is shown but not rethrown, and the placeholder is already in the
                // list.
                displayException(e);
            }
            OOAObjectSet osBetreiber = qu.getResultSet();
            System.out.println("exceute stop...");
            Iterator<OOAInterface> it = osBetreiber.iterator();
            OOAInterface o;
            while (it.hasNext())
            {
                o = it.next();
                // Names follow the order of the result set, and every active Betreiber needs a
                // non-null BEZEICHNUNG1 for toString.
                betreiberList.add(o.getAttributeValue(OOABetreiber.BEZEICHNUNG1).toString());
            }
            System.out.println("list filled...");
        }
        return betreiberList;
    }
    
}
