/*
 * Registers the list type Messwertbeurteilung with OOAClassManager from a static initializer. The
 * OOAClassInfo gets name, class ID, XML name, thirteen attributes, INFOBEZEICHNUNG as the only
 * primary attribute, two unique combinations and a one-value display format. The subclass adds
 * nothing to OOAListe.
 */
package ixterix;

public class OOAListeMesswertbeurteilung extends OOAListe
{

  static
  {
    OOAClassInfo cinfo = new OOAClassInfo("Messwertbeurteilung");
    cinfo.setClassID("79");
    cinfo.setXmlName("Messwertbeurteilung".toUpperCase());
    cinfo.setOoaClass(OOAListeMesswertbeurteilung.class);

    cinfo.registerAttribute(OOAListe.INFOID);
    cinfo.registerAttribute(OOAListe.INFOZID);
    cinfo.registerAttribute(OOAListe.INFOIID);
    cinfo.registerAttribute(OOAListe.INFOAKTIV);
    cinfo.registerAttribute(OOAListe.INFOCREATESTAMP);
    cinfo.registerAttribute(OOAListe.INFOMODIFYSTAMP);
    cinfo.registerAttribute(OOAListe.INFOIMPORTSTAMP);
    cinfo.registerAttribute(OOAListe.INFOEXPORTSTAMP);
    cinfo.registerAttribute(OOAListe.INFOFILTERKUERZEL);
    cinfo.registerAttribute(OOAListe.INFOLISTE);
    cinfo.registerAttribute(OOAListe.INFONUMMER);
    cinfo.registerAttribute(OOAListe.INFOKURZBEZEICHNUNG);
    cinfo.registerAttribute(OOAListe.INFOBEZEICHNUNG);

    // INFOBEZEICHNUNG is the sole primary attribute.
    cinfo.registerAttributeAsPrimary(OOAListe.INFOBEZEICHNUNG);

    // U1 ends with INFOBEZEICHNUNG, while U2 below ends with INFOKURZBEZEICHNUNG; both start with
    // INFOIID and INFOLISTE.
    String combID = "U1";
    cinfo.registerUniqueCombinationID(combID);

    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOIID);
    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOLISTE);
    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOBEZEICHNUNG);

    combID = "U2";
    cinfo.registerUniqueCombinationID(combID);

    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOIID);
    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOLISTE);
    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOKURZBEZEICHNUNG);

    // Display is INFOBEZEICHNUNG alone through the single placeholder "{0}".
    OOAAttributeMapping map = new OOAAttributeMapping();
    map.addMapping(OOAListe.INFOBEZEICHNUNG);
    map.setFormat("{0}");
    cinfo.setDisplayMapping(map);


    // This runs only on class initialization.
    OOAClassManager.registerClassInfo(cinfo);
  }

}
