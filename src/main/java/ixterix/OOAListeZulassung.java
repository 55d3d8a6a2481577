/*
 * Registers the ListeZulassung list class with OOAClassManager when the JVM initializes it. One
 * static block fills an OOAClassInfo with class ID 19, the inherited standard and list attributes,
 * two primary attributes, two unique combinations and a display mapping. No fields or methods are
 * added, so instances carry only inherited state. The attributes are registered in a different
 * order than for the Zeitraum list, with the timestamp and filter attributes before the list ones.
 */
package ixterix;

public class OOAListeZulassung extends OOAListe
{
    static
    {
        OOAClassInfo cinfo = new OOAClassInfo("ListeZulassung");
        cinfo.setClassID("19");
        cinfo.setXmlName("ListeZulassung".toUpperCase());
        cinfo.setOoaClass(OOAListeZulassung.class);
        
        cinfo.registerAttribute(INFOID);
        cinfo.registerAttribute(INFOZID);
        cinfo.registerAttribute(INFOIID);
        cinfo.registerAttribute(INFOAKTIV);
        cinfo.registerAttribute(INFOCREATESTAMP);
        cinfo.registerAttribute(INFOMODIFYSTAMP);
        cinfo.registerAttribute(INFOIMPORTSTAMP);
        cinfo.registerAttribute(INFOEXPORTSTAMP);
        cinfo.registerAttribute(INFOFILTERKUERZEL);
        cinfo.registerAttribute(INFOLISTE);
        cinfo.registerAttribute(INFONUMMER);
        cinfo.registerAttribute(INFOKURZBEZEICHNUNG);
        cinfo.registerAttribute(INFOBEZEICHNUNG);
        
        cinfo.registerAttributeAsPrimary(INFOKURZBEZEICHNUNG);
        cinfo.registerAttributeAsPrimary(INFOBEZEICHNUNG);
        
        // Definition der eindeutigen Kombinationen
        String combID = "U1";
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOLISTE);
        cinfo.registerAttributeAsUnique(combID, INFOKURZBEZEICHNUNG);
        cinfo.registerAttributeAsUnique(combID, INFOBEZEICHNUNG);

        // U2 takes three of U1's four attributes, leaving out INFOBEZEICHNUNG.
        combID = "U2";
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOLISTE);
        cinfo.registerAttributeAsUnique(combID, INFOKURZBEZEICHNUNG);
        
        // Festlegung des Strings fuer die Darstellung des Objektes
        OOAAttributeMapping map = new OOAAttributeMapping();
        map.addMapping(INFOBEZEICHNUNG);
        // {0} stands for the first added mapping, so the object is displayed as its Bezeichnung
        // alone.
        map.setFormat("{0}");
        cinfo.setDisplayMapping(map);
        
        OOAClassManager.registerClassInfo(cinfo);
    }
}
