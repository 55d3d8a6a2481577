/*
 * Registers the "Verordnung" list type with OOAClassManager. A static block configures an
 * OOAClassInfo with class ID "60" and the common list attributes. KURZBEZEICHNUNG is both its
 * primary attribute and its display text, and two unique combinations are defined.
 */
package ixterix;

public class OOAListeVerordnung extends OOAListe
{
	/**
	 * Executed once, when the JVM initializes OOAListeVerordnung.
	 */
	static
	{
		// info
		OOAClassInfo cinfo;
		String combID;
		OOAAttributeMapping map;
		
		
		cinfo =new OOAClassInfo("Verordnung");
		
		cinfo.setClassID("60");
		cinfo.setXmlName("Verordnung".toUpperCase());

		cinfo.setOoaClass(OOAListeVerordnung.class);
		
		cinfo.registerAttribute(OOAListeVerordnung.INFOID);
		cinfo.registerAttribute(OOAListeVerordnung.INFOZID);
		cinfo.registerAttribute(OOAListeVerordnung.INFOIID);

		cinfo.registerAttribute(OOAListeVerordnung.INFOAKTIV);
		cinfo.registerAttribute(OOAListeVerordnung.INFOCREATESTAMP);
		cinfo.registerAttribute(OOAListeVerordnung.INFOMODIFYSTAMP);
		cinfo.registerAttribute(OOAListeVerordnung.INFOIMPORTSTAMP);
		cinfo.registerAttribute(OOAListeVerordnung.INFOEXPORTSTAMP);
		cinfo.registerAttribute(OOAListeVerordnung.INFOFILTERKUERZEL);
		
		cinfo.registerAttribute(OOAListeVerordnung.INFOLISTE);
		cinfo.registerAttribute(OOAListeVerordnung.INFONUMMER);
		cinfo.registerAttribute(OOAListeVerordnung.INFOKURZBEZEICHNUNG);
		cinfo.registerAttribute(OOAListeVerordnung.INFOBEZEICHNUNG);
		
		// KURZBEZEICHNUNG is the only primary attribute here, so BEZEICHNUNG appears only in U1.
		cinfo.registerAttributeAsPrimary(OOAListeVerordnung.INFOKURZBEZEICHNUNG);
		
		combID ="U1";
		// U1 is made of IID, LISTE and BEZEICHNUNG, and U2 of IID, LISTE and KURZBEZEICHNUNG. Each
		// ID is registered before its members.
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAListeVerordnung.INFOIID);
		cinfo.registerAttributeAsUnique(combID, OOAListeVerordnung.INFOLISTE);
		cinfo.registerAttributeAsUnique(combID, OOAListeVerordnung.INFOBEZEICHNUNG);
		combID ="U2";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAListeVerordnung.INFOIID);
		cinfo.registerAttributeAsUnique(combID, OOAListeVerordnung.INFOLISTE);
		cinfo.registerAttributeAsUnique(combID, OOAListeVerordnung.INFOKURZBEZEICHNUNG);

		
		map =new OOAAttributeMapping();
		// "{0}" refers to KURZBEZEICHNUNG, the only mapped attribute.
		map.addMapping(OOAListeVerordnung.INFOKURZBEZEICHNUNG);
		map.setFormat("{0}");
		cinfo.setDisplayMapping(map);
		
		
		
		
		// Registers cinfo only after it is fully built.
		OOAClassManager.registerClassInfo(cinfo);
	
	}
}
