/*
 * Registers the list type EuUrsache with OOAClassManager through a static initializer. It builds
 * an OOAClassInfo carrying name, class ID, XML name, thirteen attributes, INFOKURZBEZEICHNUNG as
 * primary attribute, two unique combinations and a display format. The subclass adds nothing else
 * to OOAListe.
 */
package ixterix;

public class OOAListeEuUrsache extends OOAListe
{

  static
  {
    OOAClassInfo cinfo = new OOAClassInfo("EuUrsache");
    cinfo.setClassID("64");
    // The XML name is the class name upper-cased, giving "EURSACHE".
    cinfo.setXmlName("EuUrsache".toUpperCase());
    cinfo.setOoaClass(OOAListeEuUrsache.class);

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

    // Each combination ID is registered before attributes are attached to it; U1 ends with
    // INFOBEZEICHNUNG and U2 with INFOKURZBEZEICHNUNG.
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

    // Two mapped values fill the format, separated by a comma and a space.
    OOAAttributeMapping map = new OOAAttributeMapping();
    map.addMapping(OOAListe.INFOKURZBEZEICHNUNG);
    map.addMapping(OOAListeParameterart.INFOBEZEICHNUNG);
    map.setFormat("{0}, {1}");
    cinfo.setDisplayMapping(map);

    // Registration happens once, on class initialization.
    OOAClassManager.registerClassInfo(cinfo);
  }

}
