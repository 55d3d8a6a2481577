/*
 * Registers the list type Messwertstatus with OOAClassManager from a static initializer. One
 * OOAClassInfo is filled with name, class ID, XML name, thirteen attributes, two primary
 * attributes, two unique combinations and a display format, then registered. The subclass adds no
 * members to OOAListe.
 */
package ixterix;

public class OOAListeMesswertstatus extends OOAListe
{

  static
  {
    OOAClassInfo cinfo = new OOAClassInfo("Messwertstatus");
    cinfo.setClassID("13");
    // Upper-casing the name gives the XML name "MESSWERTSTATUS".
    cinfo.setXmlName("Messwertstatus".toUpperCase());
    cinfo.setOoaClass(OOAListeMesswertstatus.class);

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

    // Two primary attributes are registered: INFOKURZBEZEICHNUNG, then INFOBEZEICHNUNG.
    cinfo.registerAttributeAsPrimary(OOAListe.INFOKURZBEZEICHNUNG);
    cinfo.registerAttributeAsPrimary(OOAListe.INFOBEZEICHNUNG);

    // U1 lists four attributes and ends with INFOBEZEICHNUNG.
    String combID = "U1";
    cinfo.registerUniqueCombinationID(combID);

    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOIID);
    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOLISTE);
    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOKURZBEZEICHNUNG);
    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOBEZEICHNUNG);

    // U2 lists INFOIID, INFOLISTE and INFOKURZBEZEICHNUNG, the first three of U1.
    combID = "U2";
    cinfo.registerUniqueCombinationID(combID);

    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOIID);
    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOLISTE);
    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOKURZBEZEICHNUNG);

    // Only INFOBEZEICHNUNG is mapped, so "{0}" is the entire display text.
    OOAAttributeMapping map = new OOAAttributeMapping();
    map.addMapping(OOAListe.INFOBEZEICHNUNG);
    map.setFormat("{0}");
    cinfo.setDisplayMapping(map);


    // Registration runs once, at class initialization.
    OOAClassManager.registerClassInfo(cinfo);
  }

}
