/*
 * Describes the Zeitraum list class to the class manager when the JVM initializes it. A static
 * block builds one OOAClassInfo with class ID 18 and registers the inherited standard and list
 * attributes in it. It marks short and long designation as primary, defines two unique
 * combinations and a display format, and hands the info to OOAClassManager. No fields or methods
 * are added, so instances keep their values only in inherited fields.
 */
package ixterix;

public class OOAListeZeitraum extends OOAListe
{
    static
    {
        OOAClassInfo cinfo = new OOAClassInfo("Zeitraum");
        cinfo.setClassID("18");
        cinfo.setXmlName("Zeitraum".toUpperCase());
        cinfo.setOoaClass(OOAListeZeitraum.class);
        
        cinfo.registerAttribute(INFOID);
        cinfo.registerAttribute(INFOZID);
        cinfo.registerAttribute(INFOIID);
        cinfo.registerAttribute(INFOAKTIV);
        cinfo.registerAttribute(INFOLISTE);
        cinfo.registerAttribute(INFONUMMER);
        cinfo.registerAttribute(INFOKURZBEZEICHNUNG);
        cinfo.registerAttribute(INFOBEZEICHNUNG);
        cinfo.registerAttribute(INFOCREATESTAMP);
        cinfo.registerAttribute(INFOMODIFYSTAMP);
        cinfo.registerAttribute(INFOIMPORTSTAMP);
        cinfo.registerAttribute(INFOEXPORTSTAMP);
        cinfo.registerAttribute(INFOFILTERKUERZEL);
        
        cinfo.registerAttributeAsPrimary(INFOKURZBEZEICHNUNG);
        cinfo.registerAttributeAsPrimary(INFOBEZEICHNUNG);
        
        // Definition der eindeutigen Kombination
        String combID = "U1";
        // U2 repeats U1 without INFOBEZEICHNUNG, so two entries with equal IID, list and short
        // designation but different Bezeichnung differ under U1 yet match under U2.
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOLISTE);
        cinfo.registerAttributeAsUnique(combID, INFOKURZBEZEICHNUNG);
        cinfo.registerAttributeAsUnique(combID, INFOBEZEICHNUNG);
        
        combID = "U2";
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOLISTE);
        cinfo.registerAttributeAsUnique(combID, INFOKURZBEZEICHNUNG);
        
        // Festlegung des Strings fuer die Darstellung des Objektes
        OOAAttributeMapping map = new OOAAttributeMapping();
        map.addMapping(INFOBEZEICHNUNG);
        map.setFormat("{0}");
        cinfo.setDisplayMapping(map);
        
        OOAClassManager.registerClassInfo(cinfo);
    }
}
