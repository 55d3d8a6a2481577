/*
 * Registers the list type EuUrsacheCperf1 with OOAClassManager from a static initializer. The
 * OOAClassInfo gets its name, class ID, XML name, thirteen OOAListe attributes,
 * INFOKURZBEZEICHNUNG as primary, two unique combinations and a two-part display format. No other
 * members are added to OOAListe.
 */
package ixterix;

public class OOAListeEuUrsacheCperf1 extends OOAListe
{

  static
  {
    OOAClassInfo cinfo = new OOAClassInfo("EuUrsacheCperf1");
    cinfo.setClassID("1A");
    // Upper-casing the name yields the XML name "EURSACHECPERF1".
    cinfo.setXmlName("EuUrsacheCperf1".toUpperCase());
    cinfo.setOoaClass(OOAListeEuUrsacheCperf1.class);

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

    // U1 covers INFOIID, INFOLISTE and INFOBEZEICHNUNG; U2 swaps the last for INFOKURZBEZEICHNUNG.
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

    // The display text joins INFOKURZBEZEICHNUNG and a second mapped value with a comma.
    OOAAttributeMapping map = new OOAAttributeMapping();
    map.addMapping(OOAListe.INFOKURZBEZEICHNUNG);
    map.addMapping(OOAListeParameterart.INFOBEZEICHNUNG);
    map.setFormat("{0}, {1}");
    cinfo.setDisplayMapping(map);


    // The manager only learns of this type once the JVM initializes the class.
    OOAClassManager.registerClassInfo(cinfo);
  }

}
