/*
 * Registers the "Pnstellenart2" list type with OOAClassManager through a static block. The block
 * builds one OOAClassInfo with class ID "76", the common list attributes, BEZEICHNUNG as its
 * primary attribute, two unique combinations and a display mapping.
 */
package ixterix;

public class OOAListePnstellenart2 extends OOAListe
{
	/**
	 * Executed once, when the JVM first initializes OOAListePnstellenart2.
	 */
	static
	{
		// info
		OOAClassInfo cinfo;
		String combID;
		OOAAttributeMapping map;
		
		
		cinfo =new OOAClassInfo("Pnstellenart2");
		
		cinfo.setClassID("76");
		// The XML name differs from the constructor's info name and becomes
		// "PROBENAHMESTELLENART2".
		cinfo.setXmlName("Probenahmestellenart2".toUpperCase());

		cinfo.setOoaClass(OOAListePnstellenart2.class);
		
		cinfo.registerAttribute(OOAListePnstellenart2.INFOID);
		cinfo.registerAttribute(OOAListePnstellenart2.INFOZID);
		cinfo.registerAttribute(OOAListePnstellenart2.INFOIID);

		cinfo.registerAttribute(OOAListePnstellenart2.INFOAKTIV);
		cinfo.registerAttribute(OOAListePnstellenart2.INFOCREATESTAMP);
		cinfo.registerAttribute(OOAListePnstellenart2.INFOMODIFYSTAMP);
		cinfo.registerAttribute(OOAListePnstellenart2.INFOIMPORTSTAMP);
		cinfo.registerAttribute(OOAListePnstellenart2.INFOEXPORTSTAMP);
		cinfo.registerAttribute(OOAListePnstellenart2.INFOFILTERKUERZEL);
		
		cinfo.registerAttribute(OOAListePnstellenart2.INFOLISTE);
		cinfo.registerAttribute(OOAListePnstellenart2.INFONUMMER);
		cinfo.registerAttribute(OOAListePnstellenart2.INFOKURZBEZEICHNUNG);
		cinfo.registerAttribute(OOAListePnstellenart2.INFOBEZEICHNUNG);
		
		cinfo.registerAttributeAsPrimary(OOAListePnstellenart2.INFOBEZEICHNUNG);
		
		// U1 covers IID, LISTE and BEZEICHNUNG, and U2 covers IID, LISTE and KURZBEZEICHNUNG. Each
		// ID is registered first, then its attributes.
		combID ="U1";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAListePnstellenart2.INFOIID);
		cinfo.registerAttributeAsUnique(combID, OOAListePnstellenart2.INFOLISTE);
		cinfo.registerAttributeAsUnique(combID, OOAListePnstellenart2.INFOBEZEICHNUNG);
		combID ="U2";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAListePnstellenart2.INFOIID);
		cinfo.registerAttributeAsUnique(combID, OOAListePnstellenart2.INFOLISTE);
		cinfo.registerAttributeAsUnique(combID, OOAListePnstellenart2.INFOKURZBEZEICHNUNG);


		map =new OOAAttributeMapping();
		// The display mapping has one attribute, so the format "{0}" refers to BEZEICHNUNG.
		map.addMapping(OOAListePnstellenart2.INFOBEZEICHNUNG);
		map.setFormat("{0}");
		cinfo.setDisplayMapping(map);
		
		
		
		// Registration follows every setter call on cinfo, so the manager receives it fully
		// populated.
		OOAClassManager.registerClassInfo(cinfo);
	
	}
}
