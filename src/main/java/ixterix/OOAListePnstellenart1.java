/*
 * Registers the "Pnstellenart1" list type with OOAClassManager. One OOAClassInfo is filled with
 * the base attributes from OOAListe, BEZEICHNUNG as its primary attribute, two unique combinations
 * and a BEZEICHNUNG display mapping, then registered.
 */
package ixterix;

public class OOAListePnstellenart1 extends OOAListe
{
	/**
	 * Static initializer: it runs once, on first initialization of OOAListePnstellenart1.
	 */
	static
	{
		// info
		OOAClassInfo cinfo;
		String combID;
		OOAAttributeMapping map;

		cinfo =new OOAClassInfo("Pnstellenart1");

		cinfo.setClassID("75");
		// The XML name is built from a longer literal than the info name given to the constructor,
		// and comes out as "PROBENAHMESTELLENART1".
		cinfo.setXmlName("Probenahmestellenart1".toUpperCase());

		cinfo.setOoaClass(OOAListePnstellenart1.class);

		cinfo.registerAttribute(OOAListePnstellenart1.INFOID);
		cinfo.registerAttribute(OOAListePnstellenart1.INFOZID);
		cinfo.registerAttribute(OOAListePnstellenart1.INFOIID);

		cinfo.registerAttribute(OOAListePnstellenart1.INFOAKTIV);
		cinfo.registerAttribute(OOAListePnstellenart1.INFOCREATESTAMP);
		cinfo.registerAttribute(OOAListePnstellenart1.INFOMODIFYSTAMP);
		cinfo.registerAttribute(OOAListePnstellenart1.INFOIMPORTSTAMP);
		cinfo.registerAttribute(OOAListePnstellenart1.INFOEXPORTSTAMP);
		cinfo.registerAttribute(OOAListePnstellenart1.INFOFILTERKUERZEL);

		cinfo.registerAttribute(OOAListePnstellenart1.INFOLISTE);
		cinfo.registerAttribute(OOAListePnstellenart1.INFONUMMER);
		cinfo.registerAttribute(OOAListePnstellenart1.INFOKURZBEZEICHNUNG);
		cinfo.registerAttribute(OOAListePnstellenart1.INFOBEZEICHNUNG);

		cinfo.registerAttributeAsPrimary(OOAListePnstellenart1.INFOBEZEICHNUNG);

		// U1 combines IID, LISTE and BEZEICHNUNG, and U2 combines IID, LISTE and KURZBEZEICHNUNG.
		// The combination ID is registered before any attribute is added under it.
		combID ="U1";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAListePnstellenart1.INFOIID);
		cinfo.registerAttributeAsUnique(combID, OOAListePnstellenart1.INFOLISTE);
		cinfo.registerAttributeAsUnique(combID, OOAListePnstellenart1.INFOBEZEICHNUNG);
		combID ="U2";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAListePnstellenart1.INFOIID);
		cinfo.registerAttributeAsUnique(combID, OOAListePnstellenart1.INFOLISTE);
		cinfo.registerAttributeAsUnique(combID, OOAListePnstellenart1.INFOKURZBEZEICHNUNG);


		map =new OOAAttributeMapping();
		// Only BEZEICHNUNG is mapped, so "{0}" shows that value by itself.
		map.addMapping(OOAListePnstellenart1.INFOBEZEICHNUNG);
		map.setFormat("{0}");
		cinfo.setDisplayMapping(map);



		// The last step, taken once cinfo holds every setting above.
		OOAClassManager.registerClassInfo(cinfo);

	}
}
