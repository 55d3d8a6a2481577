/*
 * Registers the "StatusAnlage" list type with OOAClassManager. One OOAClassInfo gets class ID
 * "15", the XML name "STATUSANLAGE", the common list attributes, BEZEICHNUNG as its primary
 * attribute, unique combinations U1 and U2, and a display mapping before registration.
 */
package ixterix;

public class OOAListeStatusAnlage extends OOAListe
{
	/**
	 * Static initializer: it runs once, when OOAListeStatusAnlage is initialized.
	 */
	static
	{
		// info
		OOAClassInfo cinfo;
		String combID;
		OOAAttributeMapping map;
		
		
		cinfo =new OOAClassInfo("StatusAnlage");
		
		cinfo.setClassID("15");
		cinfo.setXmlName("StatusAnlage".toUpperCase());

		cinfo.setOoaClass(OOAListeStatusAnlage.class);
		
		cinfo.registerAttribute(OOAListeStatusAnlage.INFOID);
		cinfo.registerAttribute(OOAListeStatusAnlage.INFOZID);
		cinfo.registerAttribute(OOAListeStatusAnlage.INFOIID);
	
		cinfo.registerAttribute(OOAListeStatusAnlage.INFOAKTIV);
		cinfo.registerAttribute(OOAListeStatusAnlage.INFOCREATESTAMP);
		cinfo.registerAttribute(OOAListeStatusAnlage.INFOMODIFYSTAMP);
		cinfo.registerAttribute(OOAListeStatusAnlage.INFOIMPORTSTAMP);
		cinfo.registerAttribute(OOAListeStatusAnlage.INFOEXPORTSTAMP);
		cinfo.registerAttribute(OOAListeStatusAnlage.INFOFILTERKUERZEL);
		
		cinfo.registerAttribute(OOAListeStatusAnlage.INFOLISTE);
		cinfo.registerAttribute(OOAListeStatusAnlage.INFONUMMER);
		
		cinfo.registerAttribute(OOAListeStatusAnlage.INFOKURZBEZEICHNUNG);
		cinfo.registerAttribute(OOAListeStatusAnlage.INFOBEZEICHNUNG);
		
		// Only BEZEICHNUNG is primary, and the same attribute is used for display below.
		cinfo.registerAttributeAsPrimary(OOAListeStatusAnlage.INFOBEZEICHNUNG);
		
		combID ="U1";
		// U1 joins IID, LISTE and BEZEICHNUNG, and U2 joins IID, LISTE and KURZBEZEICHNUNG. Each
		// ID is registered before its attributes.
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAListeStatusAnlage.INFOIID);
		cinfo.registerAttributeAsUnique(combID, OOAListeStatusAnlage.INFOLISTE);
		cinfo.registerAttributeAsUnique(combID, OOAListeStatusAnlage.INFOBEZEICHNUNG);	
		combID ="U2";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAListeStatusAnlage.INFOIID);
		cinfo.registerAttributeAsUnique(combID, OOAListeStatusAnlage.INFOLISTE);
		cinfo.registerAttributeAsUnique(combID, OOAListeStatusAnlage.INFOKURZBEZEICHNUNG);

		
		map =new OOAAttributeMapping();
		// The single mapped attribute fills the "{0}" format.
		map.addMapping(OOAListeStatusAnlage.INFOBEZEICHNUNG);
		map.setFormat("{0}");
		cinfo.setDisplayMapping(map);
		
		
		
		// Registration happens once cinfo holds all the settings above.
		OOAClassManager.registerClassInfo(cinfo);
	
	}
}
