/*
 * Registers the list type EuZulassung with OOAClassManager through a static initializer. An
 * OOAClassInfo receives name, class ID, XML name, thirteen attributes, INFOKURZBEZEICHNUNG as
 * primary attribute, two unique combinations and a display format. The subclass adds nothing of
 * its own to OOAListe.
 */
package ixterix;

public class OOAListeEuZulassung extends OOAListe
{

  static
  {
    OOAClassInfo cinfo = new OOAClassInfo("EuZulassung");
    cinfo.setClassID("1D");
    // The XML name is the name upper-cased, "EUZULASSUNG".
    cinfo.setXmlName("EuZulassung".toUpperCase());
    cinfo.setOoaClass(OOAListeEuZulassung.class);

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

    // U1 pairs INFOIID and INFOLISTE with INFOBEZEICHNUNG; U2 pairs them with INFOKURZBEZEICHNUNG.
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

    // The display format separates the two mapped values with a comma and a space.
    OOAAttributeMapping map = new OOAAttributeMapping();
    map.addMapping(OOAListe.INFOKURZBEZEICHNUNG);
    map.addMapping(OOAListeParameterart.INFOBEZEICHNUNG);
    map.setFormat("{0}, {1}");
    cinfo.setDisplayMapping(map);


    // Registration takes place once, at class initialization.
    OOAClassManager.registerClassInfo(cinfo);
  }

}
