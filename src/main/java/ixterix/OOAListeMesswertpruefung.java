/*
 * Registers the list type Messwertpruefung with OOAClassManager in a static initializer. Besides
 * name, XML name and class ID, its OOAClassInfo gets an explicit label, thirteen attributes, two
 * primary attributes, two unique combinations and a display showing INFOBEZEICHNUNG alone. No
 * members are added to OOAListe.
 */
package ixterix;

public class OOAListeMesswertpruefung extends OOAListe
{

  static
  {
    OOAClassInfo cinfo = new OOAClassInfo("Messwertpruefung");
    // The label is set separately, so its "ü" spelling differs from the name, whose "ue" spelling
    // is also the one used for the XML name.
    cinfo.setLabel("Messwertprüfung");
    cinfo.setXmlName("Messwertpruefung".toUpperCase());
    cinfo.setClassID("36");
    cinfo.setOoaClass(OOAListeMesswertpruefung.class);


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

    // INFOKURZBEZEICHNUNG and INFOBEZEICHNUNG are both registered as primary attributes.
    cinfo.registerAttributeAsPrimary(OOAListe.INFOKURZBEZEICHNUNG);
    cinfo.registerAttributeAsPrimary(OOAListe.INFOBEZEICHNUNG);

    // U1 has four attributes, INFOKURZBEZEICHNUNG and INFOBEZEICHNUNG both included.
    String combID = "U1";
    cinfo.registerUniqueCombinationID(combID);

    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOIID);
    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOLISTE);
    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOKURZBEZEICHNUNG);
    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOBEZEICHNUNG);

    // U2 repeats the first three attributes of U1 without INFOBEZEICHNUNG.
    combID = "U2";
    cinfo.registerUniqueCombinationID(combID);
    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOIID);
    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOLISTE);
    cinfo.registerAttributeAsUnique(combID, OOAListe.INFOKURZBEZEICHNUNG);

    // A single mapping fills "{0}", so INFOBEZEICHNUNG is the whole display text.
    OOAAttributeMapping map = new OOAAttributeMapping();
    map.addMapping(OOAListe.INFOBEZEICHNUNG);
    map.setFormat("{0}");
    cinfo.setDisplayMapping(map);

    // The manager learns of this type only when the class is initialized.
    OOAClassManager.registerClassInfo(cinfo);
  }

}
