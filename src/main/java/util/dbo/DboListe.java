/*
 * Keeps three linked combo boxes for sample-point types 1, 2 and 3 consistent, and fills in a
 * default health office. The links rest on short-name prefixes: a type-2 short name starts with
 * the 2-character type-1 short name, and a type-3 short name starts with the 4-character type-2
 * short name. The two fill methods load the active entries of the child list and keep those whose
 * prefix matches the selected parent. fillArt1AndArt2ByArt3 works the other way and derives both
 * parents from a chosen type 3. Errors are printed and shown as the control's message instead of
 * being thrown.
 */
package util.dbo;

import configmanager.ConfigManager;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptBoolean;

import java.text.ParseException;
import java.util.Iterator;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAGesundheitsamt;
import ixterix.OOAInterface;
import ixterix.OOAListePnstellenart1;
import ixterix.OOAListePnstellenart2;
import ixterix.OOAListePnstellenart3;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

import queries.QueryObjectSetDefault;

import galrorix.WComboBox;
import galrorix.WrappedControl;

/**
 * Form-DBO für alle Personenstellen Listen. Zudem Messages zur Anonymisierung.
 *
 */
public class DboListe extends DboDefault {

    /**
     * Form-DBO für Personenstellenart 2
     * @param wPnsArt1
     * @param wPnsArt2
     * @return Generische Liste mit Objekten der Personenstellenart 2
     */
    public static OOAObjectSet fillSelectionListArt2ByArt1(WComboBox wPnsArt1, WComboBox wPnsArt2) {
        
        // The complete set is later replaced by the query result. osPnsArt2 collects the filtered
        // entries and is what the early error returns give back, so a failed read of the controls
        // yields an empty set.
        OOAObjectSet osPnsArt2Complete = OOAObjectSetFactory.create();
        OOAObjectSet osPnsArt2 = OOAObjectSetFactory.create();
        OOAInterface oPnsArt1 = null;
        OOAInterface oPnsArt2 = null;
        try {
            // Reading a selection can throw ParseException; in this method every error message
            // goes to the type-1 control.
            oPnsArt1 = (OOAInterface) wPnsArt1.getData();
            oPnsArt2 = (OOAInterface) wPnsArt2.getData();
        } catch (ParseException e) {
            e.printStackTrace();
            wPnsArt1.setMessage(e.getLocalizedMessage());
            return osPnsArt2;
        }

        // Abfrage zur Listenbefüllung
        OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAListePnstellenart2.class);
        QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
        // Only active entries of the list named "Pnstellenart2" are loaded.
        qu.addParameter(OOAListePnstellenart2.INFOAKTIV, OptBoolean.TRUE);
        qu.addParameter(OOAListePnstellenart2.INFOLISTE, "Pnstellenart2");

        try {
            qu.execute();
        } catch (DatasourceException e) {
            e.printStackTrace();
            wPnsArt1.setMessage(e.getLocalizedMessage());
            return osPnsArt2;
        }
        osPnsArt2Complete = qu.getResultSet();
        // If no type 1 is chosen, or the "NA" entry is chosen (matched by its string form), the
        // whole active list is offered unfiltered.
        if (oPnsArt1 == null || oPnsArt1.toString().equals("NA"))
            return osPnsArt2Complete;

        try {
            // Before filtering, one fixed entry fetched by its ZID is placed first, so it is in
            // every filtered list whatever its prefix. If that lookup fails, the unfiltered list
            // is returned instead.
            osPnsArt2.add(Datasource.findObjectByZID(OOAListePnstellenart2.class, "089999999000000000221"));
        } catch (DatasourceException e) {
            e.printStackTrace();
            wPnsArt1.setMessage(e.getLocalizedMessage());
            return osPnsArt2Complete;
        }

        Iterator<OOAInterface> it = osPnsArt2Complete.iterator();
        while (it.hasNext()) {
            OOAInterface o = it.next();

            // Filtern mit Übereinstimmung der Kurzbezeichnung der Art 1 und der ersten 2 Zeichen der Art 2
            String kbPnsArt1 = oPnsArt1.getAttributeValue(OOAListePnstellenart1.KURZBEZEICHNUNG).toString();
            // Example: type 1 "AB" and a type-2 entry "AB12" compare "AB" with "AB", so the entry
            // is kept, while "AC12" is dropped. This expects every type-2 short name to have at
            // least two characters.
            String kbPnsArt2 = o.getAttributeValue(OOAListePnstellenart2.KURZBEZEICHNUNG).toString().substring(0,2);
            if (kbPnsArt1.equals(kbPnsArt2)) {
                osPnsArt2.add(o);
            }
        }
        return osPnsArt2;
    }

    /**
     * Form-DBO für Personenstellenart 3
     * @param wPnsArt2
     * @param wPnsArt3
     * @return Generische Liste mit Objekten der Personenstellenart 3
     */
    public static OOAObjectSet fillSelectionListArt3ByArt2(WComboBox wPnsArt2, WComboBox wPnsArt3) {

        // Same pattern as the type-2 method, but here errors are reported on the type-2 control.
        OOAObjectSet osPnsArt3Complete = OOAObjectSetFactory.create();
        OOAObjectSet osPnsArt3 = OOAObjectSetFactory.create();
        OOAInterface oPnsArt2 = null;
        OOAInterface oPnsArt3 = null;
        try {
            oPnsArt2 = (OOAInterface) wPnsArt2.getData();
            oPnsArt3 = (OOAInterface) wPnsArt3.getData();
        } catch (ParseException e) {
            e.printStackTrace();
            wPnsArt2.setMessage(e.getLocalizedMessage());
            return osPnsArt3;
        }

        // Abfrage zur Listenbefüllung
        OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAListePnstellenart3.class);
        QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
        qu.addParameter(OOAListePnstellenart3.INFOAKTIV, OptBoolean.TRUE);
        // Only active entries of the list named "Pnstellenart3" are loaded.
        qu.addParameter(OOAListePnstellenart3.INFOLISTE, "Pnstellenart3");

        try {
            qu.execute();
        } catch (DatasourceException e) {
            e.printStackTrace();
            wPnsArt2.setMessage(e.getLocalizedMessage());
            return osPnsArt3;
        }
        osPnsArt3Complete = qu.getResultSet();

        // Filtern mit Übereinstimmung der Kurzbezeichnung der Art 2 und der ersten 4 Zeichen der Art 3
        if (oPnsArt2 == null || oPnsArt2.toString().equals("NA")) 
            return osPnsArt3Complete;

        Iterator<OOAInterface> it = osPnsArt3Complete.iterator();
        while (it.hasNext()) {
            OOAInterface o = it.next();

            String kbPnsArt2 = oPnsArt2.getAttributeValue(OOAListePnstellenart2.KURZBEZEICHNUNG).toString();
            // Example: type 2 "AB12" and a type-3 entry "AB12X" compare "AB12" with "AB12", so the
            // entry is kept. This expects at least four characters.
            String kbPnsArt3 = o.getAttributeValue(OOAListePnstellenart3.KURZBEZEICHNUNG).toString().substring(0,4);
            if (kbPnsArt2.equals(kbPnsArt3)) {
                osPnsArt3.add(o);
            }
        }

        // After filtering, the type-2 control's message is overwritten with the anonymisation
        // hint, or with an empty string when no hint applies.
        wPnsArt2.setMessage(messageAnonymous(oPnsArt2, oPnsArt3));
        return osPnsArt3;
    }

    /**
     * Vorschlagswerte der Pnsarten 1 + 2 ergänzen auf Basis der ersten 2 bzw. 4 Zeichen der Kurzbezeichnung von Pnsart3
     * @param wPnsArt1
     * @param wPnsArt2
     * @param wPnsArt3
     */
    public static void fillArt1AndArt2ByArt3(WrappedControl wPnsArt1, WrappedControl wPnsArt2, WrappedControl wPnsArt3) {

        OOAInterface oPnsArt3 = null;
        OOAInterface oPnsArt2 = null;
        OOAInterface oPnsArt1 = null;
        try {
            oPnsArt1 = (OOAInterface) wPnsArt1.getData();
            oPnsArt2 = (OOAInterface) wPnsArt2.getData();
            // If a read fails, the remaining variables stay null, the error is shown on the type-3
            // control, and execution continues.
            oPnsArt3 = (OOAInterface) wPnsArt3.getData();
        } catch (ParseException e) {
            e.printStackTrace();
            wPnsArt3.setMessage(e.getLocalizedMessage());
        }

        // Acts only when a type 3 is set and both parents are still empty, so a choice the user
        // already made is never overwritten.
        if (oPnsArt3 == null || oPnsArt1 != null || oPnsArt2 != null) return;

        // Example: type-3 short name "AB12X" gives the type-1 prefix "AB".
        String kb = oPnsArt3.getAttributeValue(OOAListePnstellenart3.KURZBEZEICHNUNG).toString().substring(0,2);
        OOAObjectSet osPnsArt1 = OOAObjectSetFactory.create();
        OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAListePnstellenart1.class);
        QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
        qu.addParameter(OOAListePnstellenart1.INFOAKTIV, OptBoolean.TRUE);
        qu.addParameter(OOAListePnstellenart1.INFOLISTE, "Pnstellenart1");
        // Besides the active flag and list name, the query is also restricted by the short-name
        // parameter.
        qu.addParameter(OOAListePnstellenart1.INFOKURZBEZEICHNUNG, kb);

        try {
            qu.execute();
        } catch (DatasourceException e) {
            e.printStackTrace();
            wPnsArt1.setMessage(e.getMessage());
        }
        osPnsArt1 = qu.getResultSet();

        // Every result that starts with the prefix is written to the control in turn, so with
        // several matches the last one in result order stays selected.
        for (Object o : osPnsArt1) {
            oPnsArt1 = (OOAInterface)o;
            if (oPnsArt1.getAttributeValue(OOAListePnstellenart1.KURZBEZEICHNUNG).toString().startsWith(kb)) {
                wPnsArt1.setData(oPnsArt1);
            }
        }

        // The second step uses the 4-character prefix, "AB12" in the example, with a new query for
        // type 2.
        kb = oPnsArt3.getAttributeValue(OOAListePnstellenart3.KURZBEZEICHNUNG).toString().substring(0,4);
        OOAObjectSet osPnsArt2 = OOAObjectSetFactory.create();
        cinfo = OOAClassManager.getClassInfo(OOAListePnstellenart2.class);
        qu = new QueryObjectSetDefault(cinfo);
        qu.addParameter(OOAListePnstellenart2.INFOAKTIV, OptBoolean.TRUE);
        qu.addParameter(OOAListePnstellenart2.INFOLISTE, "Pnstellenart2");
        qu.addParameter(OOAListePnstellenart2.INFOKURZBEZEICHNUNG, kb);

        try {
            qu.execute();
        } catch (DatasourceException e) {
            e.printStackTrace();
            wPnsArt2.setMessage(e.getMessage());
        }
        osPnsArt2 = qu.getResultSet();

        // Same last-match-wins selection as for type 1.
        for (Object o : osPnsArt2) {
            oPnsArt2 = (OOAInterface)o;
            if (oPnsArt2.getAttributeValue(OOAListePnstellenart2.KURZBEZEICHNUNG).toString().startsWith(kb)) {
                wPnsArt2.setData(oPnsArt2);
            }
        }
    }

    /**
     * Message für Anonymisierung der Probenahmestelle
     *
     * Wenn Art 2 value contains TW and Art 3 has no value,
     * set message (value):
     * "Beachten Sie, dass die Probenahmestelle evtl. zu anonymisieren ist!"
     *
     * @param oPnsArt2
     * @param oPnsArt3
     * @return Message für Anonymisierung der Probenahmestelle
     */
    public static String messageAnonymous (OOAInterface oPnsArt2, OOAInterface oPnsArt3) {

        // An empty string means no hint, so a caller can set the result as the message without
        // checking it.
        String msg = "";
        String kbArt2 = null;
        if (oPnsArt2 != null)
            kbArt2 = oPnsArt2.getAttributeValue(OOAListePnstellenart2.KURZBEZEICHNUNG).toString();
        String kbArt3 = null;
        String bArt3 = null;
        if (oPnsArt3 != null) {
            // Expects a type-3 short name of at least four characters whenever oPnsArt3 is given.
            kbArt3 = oPnsArt3.getAttributeValue(OOAListePnstellenart3.KURZBEZEICHNUNG).toString().substring(0,4);
            bArt3 = oPnsArt3.getAttributeValue(OOAListePnstellenart3.BEZEICHNUNG).toString();
        }

        // The decision rests on bArt3, which stays null when no type-3 object is passed. Example:
        // type 2 "TW01" with no type 3 gives the hint; "AB12" gives an empty string.
        if (kbArt2 != null && kbArt2.contains("TW") && bArt3 == null) {
            msg = "Beachten Sie, dass die Probenahmestelle evtl. zu anonymisieren ist!";
        }

        return msg;
    }
    
    /**
     * Gesundheitsamt abfragen. 
     * 
     * Wird das konfigurierte Gesundheitsamt in der Gesundheitsamt-Tabelle gefunden und ist noch
     * kein Gesundheitsamt gewählt, so wird es als Default-Wert hinterlegt.
     *
     * @param wPnsGesamt
     */
    public static void queryPnsGeamtDefault(WrappedControl wPnsGesamt) {

        // The default health office's short name comes from configuration. A null or empty value
        // means none is configured, and the method does nothing.
        Object gesamtDefault = ConfigManager.getInstance().featureGesamtDefault.getValue();
        if (gesamtDefault == null || gesamtDefault.toString().isEmpty())
            return;

        Object oGesamtDefault = null;
        try {
            // Looks up the health office whose short name equals the configured value.
            oGesamtDefault = Datasource.findObjectBySingleAttribute(OOAClassManager.getClassInfo(OOAGesundheitsamt.class),
                OOAGesundheitsamt.INFOKURZBEZEICHNUNG, gesamtDefault);
        } catch (DatasourceException e) {
            e.printStackTrace();
            wPnsGesamt.setMessage(e.getLocalizedMessage());
            return;
        }

        // The default is set only if it was found and the control is still empty, so an existing
        // selection is kept. A null lookup result leaves the control unchanged.
        if (oGesamtDefault != null) {
            try {
                if (wPnsGesamt.getData() == null)
                    wPnsGesamt.setData(oGesamtDefault);
            } catch (ParseException e) {
                e.printStackTrace();
                wPnsGesamt.setMessage(e.getLocalizedMessage());
            }
        }

    }

}
