/*
 * Registers the "Terminart" list type with OOAClassManager. It uses the same common attributes as
 * the other lists, but registers the four stamp attributes after the names. Both name attributes
 * are primary, and U1 includes both of them.
 */
package ixterix;

public class OOAListeTerminart extends OOAListe
{
	/**
	 * Runs once, at first initialization of OOAListeTerminart.
	 */
	static
	{
		// info
		OOAClassInfo cinfo;
		String combID;
		OOAAttributeMapping map;
		
		
		cinfo =new OOAClassInfo("Terminart");
		
		cinfo.setClassID("17");
		cinfo.setXmlName("Terminart".toUpperCase());

		cinfo.setOoaClass(OOAListeTerminart.class);
		
		cinfo.registerAttribute(OOAListeTerminart.INFOID);
		cinfo.registerAttribute(OOAListeTerminart.INFOZID);
		cinfo.registerAttribute(OOAListeTerminart.INFOIID);
		cinfo.registerAttribute(OOAListeTerminart.INFOAKTIV);
		cinfo.registerAttribute(OOAListeTerminart.INFOFILTERKUERZEL);
		cinfo.registerAttribute(OOAListeTerminart.INFOLISTE);
		cinfo.registerAttribute(OOAListeTerminart.INFONUMMER);
		
		cinfo.registerAttribute(OOAListeTerminart.INFOKURZBEZEICHNUNG);
		cinfo.registerAttribute(OOAListeTerminart.INFOBEZEICHNUNG);
		
		// In this class the four stamp attributes are registered after the name attributes, not
		// right after AKTIV.
		cinfo.registerAttribute(OOAListeTerminart.INFOCREATESTAMP);
		cinfo.registerAttribute(OOAListeTerminart.INFOMODIFYSTAMP);
		cinfo.registerAttribute(OOAListeTerminart.INFOIMPORTSTAMP);
		cinfo.registerAttribute(OOAListeTerminart.INFOEXPORTSTAMP);
		
		
		// Two primary attributes are registered, KURZBEZEICHNUNG and then BEZEICHNUNG.
		cinfo.registerAttributeAsPrimary(OOAListeTerminart.INFOKURZBEZEICHNUNG);
		cinfo.registerAttributeAsPrimary(OOAListeTerminart.INFOBEZEICHNUNG);
		
		combID ="U1";
		// U1 has IID, LISTE, KURZBEZEICHNUNG and BEZEICHNUNG, and U2 has IID, LISTE and
		// KURZBEZEICHNUNG.
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAListeTerminart.INFOIID);
		cinfo.registerAttributeAsUnique(combID, OOAListeTerminart.INFOLISTE);
		cinfo.registerAttributeAsUnique(combID, OOAListeTerminart.INFOKURZBEZEICHNUNG);
		cinfo.registerAttributeAsUnique(combID, OOAListeTerminart.INFOBEZEICHNUNG);
		combID ="U2";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAListeTerminart.INFOIID);
		cinfo.registerAttributeAsUnique(combID, OOAListeTerminart.INFOLISTE);
		cinfo.registerAttributeAsUnique(combID, OOAListeTerminart.INFOKURZBEZEICHNUNG);

		
		map =new OOAAttributeMapping();
		// Only BEZEICHNUNG is mapped, so it alone fills "{0}".
		map.addMapping(OOAListeTerminart.INFOBEZEICHNUNG);
		map.setFormat("{0}");
		cinfo.setDisplayMapping(map);
		
		
		
		
		// Comes last, after every setting on cinfo.
		OOAClassManager.registerClassInfo(cinfo);
	
	}
}
