/*
 * Registers the "Nutzung" list type with OOAClassManager. A static initializer fills one
 * OOAClassInfo with its class ID, XML name, class, attributes, primary attribute, two unique
 * combinations and a display mapping, then hands it over.
 */
package ixterix;

public class OOAListeNutzung extends OOAListe
{
	/**
	 * Runs once, when the JVM initializes OOAListeNutzung, so the registration exists only after
	 * the class has first been used.
	 */
	static
	{
		// info
		OOAClassInfo cinfo;
		String combID;
		OOAAttributeMapping map;
		
		
		cinfo =new OOAClassInfo("Nutzung");
		
		cinfo.setClassID("83");
		// Gives the XML name "NUTZUNG".
		cinfo.setXmlName("Nutzung".toUpperCase());

		cinfo.setOoaClass(OOAListeNutzung.class);
		
		cinfo.registerAttribute(OOAListeNutzung.INFOID);
		cinfo.registerAttribute(OOAListeNutzung.INFOZID);
		cinfo.registerAttribute(OOAListeNutzung.INFOIID);

		cinfo.registerAttribute(OOAListeNutzung.INFOAKTIV);
		cinfo.registerAttribute(OOAListeNutzung.INFOCREATESTAMP);
		cinfo.registerAttribute(OOAListeNutzung.INFOMODIFYSTAMP);
		cinfo.registerAttribute(OOAListeNutzung.INFOIMPORTSTAMP);
		cinfo.registerAttribute(OOAListeNutzung.INFOEXPORTSTAMP);
		cinfo.registerAttribute(OOAListeNutzung.INFOFILTERKUERZEL);
		
		cinfo.registerAttribute(OOAListeNutzung.INFOLISTE);
		cinfo.registerAttribute(OOAListeNutzung.INFONUMMER);
		cinfo.registerAttribute(OOAListeNutzung.INFOKURZBEZEICHNUNG);
		cinfo.registerAttribute(OOAListeNutzung.INFOBEZEICHNUNG);
		
		cinfo.registerAttributeAsPrimary(OOAListeNutzung.INFOBEZEICHNUNG);
		
		combID ="U1";
		// Each combination ID is registered before attributes are added under it. U1 joins IID,
		// LISTE and BEZEICHNUNG, and U2 joins IID, LISTE and KURZBEZEICHNUNG.
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAListeNutzung.INFOIID);
		cinfo.registerAttributeAsUnique(combID, OOAListeNutzung.INFOLISTE);
		cinfo.registerAttributeAsUnique(combID, OOAListeNutzung.INFOBEZEICHNUNG);
		combID ="U2";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAListeNutzung.INFOIID);
		cinfo.registerAttributeAsUnique(combID, OOAListeNutzung.INFOLISTE);
		cinfo.registerAttributeAsUnique(combID, OOAListeNutzung.INFOKURZBEZEICHNUNG);
	
		map =new OOAAttributeMapping();
		map.addMapping(OOAListeNutzung.INFOBEZEICHNUNG);
		map.setFormat("{0}");
		cinfo.setDisplayMapping(map);
		
		
		// Called last, after every attribute, key and mapping has been set on cinfo.
		OOAClassManager.registerClassInfo(cinfo);
	
	}
}
