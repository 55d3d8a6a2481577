/*
 * Registers the list type EuZeitrahmen with OOAClassManager from a static initializer. It fills an
 * OOAClassInfo with name, class ID, XML name, thirteen OOAListe attributes, INFOKURZBEZEICHNUNG as
 * primary attribute, two unique combinations and a display format. No members are added beyond
 * OOAListe.
 */
package ixterix;

public class OOAListeEuZeitrahmen extends OOAListe
{

  static
  {
    OOAClassInfo cinfo = new OOAClassInfo("EuZeitrahmen");
    cinfo.setClassID("66");
    // Upper-casing gives the XML name "EUZEITRAHMEN".
    cinfo.setXmlName("EuZeitrahmen".toUpperCase());
    cinfo.setOoaClass(OOAListeEuZeitrahmen.class);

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

    cinfo.registerAttributeAsPrimary(OOAListe.INFOKURZBEZEICHNUNG);

    // The combID variable is reused: U1 ends with INFOBEZEICHNUNG, U2 with INFOKURZBEZEICHNUNG.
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

    // Two mapped values are joined by the format with a comma and a space.
    OOAAttributeMapping map = new OOAAttributeMapping();
    map.addMapping(OOAListe.INFOKURZBEZEICHNUNG);
    map.addMapping(OOAListeParameterart.INFOBEZEICHNUNG);
    map.setFormat("{0}, {1}");
    cinfo.setDisplayMapping(map);


    // Nothing is registered until the JVM initializes this class.
    OOAClassManager.registerClassInfo(cinfo);
  }

}
