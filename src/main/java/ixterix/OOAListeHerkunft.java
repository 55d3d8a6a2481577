/*
 * Registers the list type Herkunft with OOAClassManager in a static initializer. Its OOAClassInfo
 * gets name, class ID, XML name, thirteen attributes, two primary attributes, two unique
 * combinations and a display showing INFOBEZEICHNUNG alone. The subclass adds no members to
 * OOAListe.
 */
package ixterix;

public class OOAListeHerkunft extends OOAListe
{

  static
  {
    OOAClassInfo cinfo = new OOAClassInfo("Herkunft");
    cinfo.setClassID("12");
    cinfo.setXmlName("Herkunft".toUpperCase());
    cinfo.setOoaClass(OOAListeHerkunft.class);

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

    // Both INFOKURZBEZEICHNUNG and INFOBEZEICHNUNG are registered as primary attributes.
    cinfo.registerAttributeAsPrimary(OOAListe.INFOKURZBEZEICHNUNG);
    cinfo.registerAttributeAsPrimary(OOAListe.INFOBEZEICHNUNG);

    // U1 holds four attributes, INFOKURZBEZEICHNUNG and INFOBEZEICHNUNG both included.
    String combID = "U1";
    cinfo.registerUniqueCombinationID(combID);

    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOIID);
    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOLISTE);
    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOKURZBEZEICHNUNG);
    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOBEZEICHNUNG);

    // U2 holds three attributes, the first three of U1.
    combID = "U2";
    cinfo.registerUniqueCombinationID(combID);

    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOIID);
    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOLISTE);
    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOKURZBEZEICHNUNG);

    // With one mapping, the single placeholder "{0}" is the whole display text.
    OOAAttributeMapping map = new OOAAttributeMapping();
    map.addMapping(OOAListe.INFOBEZEICHNUNG);
    map.setFormat("{0}");
    cinfo.setDisplayMapping(map);


    // The manager gets this info only once the class is initialized.
    OOAClassManager.registerClassInfo(cinfo);
  }

}
