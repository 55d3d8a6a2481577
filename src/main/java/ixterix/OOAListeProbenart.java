/*
 * Registers the "Probenart" list type with OOAClassManager. It differs from a plain list setup in
 * two ways: both name attributes are registered as primary, and U1 includes KURZBEZEICHNUNG as
 * well as BEZEICHNUNG.
 */
package ixterix;

public class OOAListeProbenart extends OOAListe
{
	/**
	 * Runs once, at first initialization of OOAListeProbenart.
	 */
	static
	{
		// info
		OOAClassInfo cinfo;
		String combID;
		OOAAttributeMapping map;
		
		
		cinfo =new OOAClassInfo("Probenart");
		
		cinfo.setClassID("33");
		cinfo.setXmlName("Probenart".toUpperCase());

		cinfo.setOoaClass(OOAListeProbenart.class);
		
		cinfo.registerAttribute(OOAListeProbenart.INFOID);
		cinfo.registerAttribute(OOAListeProbenart.INFOZID);
		cinfo.registerAttribute(OOAListeProbenart.INFOIID);

		cinfo.registerAttribute(OOAListeProbenart.INFOAKTIV);
		cinfo.registerAttribute(OOAListeProbenart.INFOCREATESTAMP);
		cinfo.registerAttribute(OOAListeProbenart.INFOMODIFYSTAMP);
		cinfo.registerAttribute(OOAListeProbenart.INFOIMPORTSTAMP);
		cinfo.registerAttribute(OOAListeProbenart.INFOEXPORTSTAMP);
		cinfo.registerAttribute(OOAListeProbenart.INFOFILTERKUERZEL);
		
		cinfo.registerAttribute(OOAListeProbenart.INFOLISTE);
		cinfo.registerAttribute(OOAListeProbenart.INFONUMMER);
		cinfo.registerAttribute(OOAListeProbenart.INFOKURZBEZEICHNUNG);
		cinfo.registerAttribute(OOAListeProbenart.INFOBEZEICHNUNG);
		
		// There are two primary registrations, KURZBEZEICHNUNG first and then BEZEICHNUNG.
		cinfo.registerAttributeAsPrimary(OOAListeProbenart.INFOKURZBEZEICHNUNG);
		cinfo.registerAttributeAsPrimary(OOAListeProbenart.INFOBEZEICHNUNG);
		
		combID ="U1";
		// U1 has four members: IID, LISTE, KURZBEZEICHNUNG and BEZEICHNUNG. U2 has three: IID,
		// LISTE and KURZBEZEICHNUNG.
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAListeProbenart.INFOIID);
		cinfo.registerAttributeAsUnique(combID, OOAListeProbenart.INFOLISTE);
		cinfo.registerAttributeAsUnique(combID, OOAListeProbenart.INFOKURZBEZEICHNUNG);
		cinfo.registerAttributeAsUnique(combID, OOAListeProbenart.INFOBEZEICHNUNG);
		combID ="U2";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAListeProbenart.INFOIID);
		cinfo.registerAttributeAsUnique(combID, OOAListeProbenart.INFOLISTE);
		cinfo.registerAttributeAsUnique(combID, OOAListeProbenart.INFOKURZBEZEICHNUNG);
	
		map =new OOAAttributeMapping();
		// Although both names are primary, only BEZEICHNUNG is mapped for display, so it fills
		// "{0}".
		map.addMapping(OOAListeProbenart.INFOBEZEICHNUNG);
		map.setFormat("{0}");
		cinfo.setDisplayMapping(map);
		
		
		
		// Registers cinfo after every setting above has been applied.
		OOAClassManager.registerClassInfo(cinfo);
	
	}
}
