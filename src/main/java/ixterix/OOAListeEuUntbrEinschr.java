/*
 * Registers the list type EuUntbrEinschr with OOAClassManager. A static initializer fills one
 * OOAClassInfo with a name, a class ID, an XML name, attributes, a primary attribute, two unique
 * combinations and a display format, then hands it to the manager. The class adds no members, so
 * instance behaviour comes from OOAListe.
 */
package ixterix;

public class OOAListeEuUntbrEinschr extends OOAListe
{

  static
  {
    OOAClassInfo cinfo = new OOAClassInfo("EuUntbrEinschr");
    cinfo.setClassID("91");
    cinfo.setXmlName("EuUntbrEinschr".toUpperCase());
    cinfo.setOoaClass(OOAListeEuUntbrEinschr.class);

    // Fourteen OOAListe attributes are registered, ending with INFOSTICHWORT.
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
    cinfo.registerAttribute(OOAListe.INFOSTICHWORT);

    cinfo.registerAttributeAsPrimary(OOAListe.INFOKURZBEZEICHNUNG);

    // U1 groups INFOIID, INFOLISTE and INFOBEZEICHNUNG; U2 below reuses the variable and swaps
    // INFOBEZEICHNUNG for INFOKURZBEZEICHNUNG.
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

    // The format joins the two mapped values with a comma and a space, in the order they are
    // added.
    OOAAttributeMapping map = new OOAAttributeMapping();
    map.addMapping(OOAListe.INFOKURZBEZEICHNUNG);
    map.addMapping(OOAListeParameterart.INFOBEZEICHNUNG);
    map.setFormat("{0}, {1}");
    cinfo.setDisplayMapping(map);


    // This runs only when the JVM initializes the class, so the class must be loaded before the
    // manager knows the type.
    OOAClassManager.registerClassInfo(cinfo);
  }

}
