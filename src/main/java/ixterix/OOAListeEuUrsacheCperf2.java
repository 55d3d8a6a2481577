/*
 * Registers the list type EuUrsacheCperf2 with OOAClassManager during static initialization. One
 * OOAClassInfo is given name, class ID, XML name, thirteen attributes, INFOKURZBEZEICHNUNG as
 * primary attribute, two unique combinations and a display format. The subclass adds no behaviour
 * to OOAListe.
 */
package ixterix;

public class OOAListeEuUrsacheCperf2 extends OOAListe
{

  static
  {
    OOAClassInfo cinfo = new OOAClassInfo("EuUrsacheCperf2");
    cinfo.setClassID("1B");
    // The XML name is "EURSACHECPERF2", the class name upper-cased.
    cinfo.setXmlName("EuUrsacheCperf2".toUpperCase());
    cinfo.setOoaClass(OOAListeEuUrsacheCperf2.class);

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

    // Both combinations start with INFOIID and INFOLISTE; U1 adds INFOBEZEICHNUNG, U2 adds
    // INFOKURZBEZEICHNUNG.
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

    // The format puts a comma and a space between the two mapped values.
    OOAAttributeMapping map = new OOAAttributeMapping();
    map.addMapping(OOAListe.INFOKURZBEZEICHNUNG);
    map.addMapping(OOAListeParameterart.INFOBEZEICHNUNG);
    map.setFormat("{0}, {1}");
    cinfo.setDisplayMapping(map);


    // This runs only when the class is initialized.
    OOAClassManager.registerClassInfo(cinfo);
  }

}
