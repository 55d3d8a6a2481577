/*
 * Registers the "Pnstellenart3" list type with OOAClassManager. The static block assembles an
 * OOAClassInfo with class ID "78", the inherited attributes, BEZEICHNUNG as its primary attribute,
 * unique combinations U1 and U2, and a display mapping, then registers it.
 */
package ixterix;

public class OOAListePnstellenart3 extends OOAListe
{
	/**
	 * Runs a single time, during initialization of OOAListePnstellenart3.
	 */
	static
	{
		// info
		OOAClassInfo cinfo;
		String combID;
		OOAAttributeMapping map;


		cinfo =new OOAClassInfo("Pnstellenart3");

		cinfo.setClassID("78");
		// Produces the XML name "PROBENAHMESTELLENART3", which is not the same as the info name
		// "Pnstellenart3".
		cinfo.setXmlName("Probenahmestellenart3".toUpperCase());

		cinfo.setOoaClass(OOAListePnstellenart3.class);

		cinfo.registerAttribute(OOAListePnstellenart3.INFOID);
		cinfo.registerAttribute(OOAListePnstellenart3.INFOZID);
		cinfo.registerAttribute(OOAListePnstellenart3.INFOIID);

		cinfo.registerAttribute(OOAListePnstellenart3.INFOAKTIV);
		cinfo.registerAttribute(OOAListePnstellenart3.INFOCREATESTAMP);
		cinfo.registerAttribute(OOAListePnstellenart3.INFOMODIFYSTAMP);
		cinfo.registerAttribute(OOAListePnstellenart3.INFOIMPORTSTAMP);
		cinfo.registerAttribute(OOAListePnstellenart3.INFOEXPORTSTAMP);
		cinfo.registerAttribute(OOAListePnstellenart3.INFOFILTERKUERZEL);

		cinfo.registerAttribute(OOAListePnstellenart3.INFOLISTE);
		cinfo.registerAttribute(OOAListePnstellenart3.INFONUMMER);
		cinfo.registerAttribute(OOAListePnstellenart3.INFOKURZBEZEICHNUNG);
		cinfo.registerAttribute(OOAListePnstellenart3.INFOBEZEICHNUNG);

		cinfo.registerAttributeAsPrimary(OOAListePnstellenart3.INFOBEZEICHNUNG);

		// U1 is IID with LISTE and BEZEICHNUNG, and U2 is IID with LISTE and KURZBEZEICHNUNG. Each
		// ID is declared before attributes are attached to it.
		combID ="U1";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAListePnstellenart3.INFOIID);
		cinfo.registerAttributeAsUnique(combID, OOAListePnstellenart3.INFOLISTE);
		cinfo.registerAttributeAsUnique(combID, OOAListePnstellenart3.INFOBEZEICHNUNG);
		combID ="U2";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAListePnstellenart3.INFOIID);
		cinfo.registerAttributeAsUnique(combID, OOAListePnstellenart3.INFOLISTE);
		cinfo.registerAttributeAsUnique(combID, OOAListePnstellenart3.INFOKURZBEZEICHNUNG);


		map =new OOAAttributeMapping();
		// BEZEICHNUNG is the only mapped attribute, so the "{0}" format shows it alone.
		map.addMapping(OOAListePnstellenart3.INFOBEZEICHNUNG);
		map.setFormat("{0}");
		cinfo.setDisplayMapping(map);



		// Hands over cinfo only after it is fully built.
		OOAClassManager.registerClassInfo(cinfo);

	}
}
