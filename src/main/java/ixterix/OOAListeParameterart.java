/*
 * Registers the "Parameterart" list type with OOAClassManager. It builds one OOAClassInfo in a
 * static block, and this type uses KURZBEZEICHNUNG rather than BEZEICHNUNG both as its primary
 * attribute and as its display text.
 */
package ixterix;

public class OOAListeParameterart extends OOAListe
{
	/**
	 * Runs once, when OOAListeParameterart is first initialized, so lookups in OOAClassManager see
	 * this type only after that.
	 */
	static
	{
		// info
		OOAClassInfo cinfo;
		String combID;
		OOAAttributeMapping map;
		
		
		cinfo =new OOAClassInfo("Parameterart");
		
		cinfo.setClassID("61");
		cinfo.setXmlName("Parameterart".toUpperCase());

		cinfo.setOoaClass(OOAListeParameterart.class);
		
		cinfo.registerAttribute(OOAListeParameterart.INFOID);
		cinfo.registerAttribute(OOAListeParameterart.INFOZID);
		cinfo.registerAttribute(OOAListeParameterart.INFOIID);

		cinfo.registerAttribute(OOAListeParameterart.INFOAKTIV);
		cinfo.registerAttribute(OOAListeParameterart.INFOCREATESTAMP);
		cinfo.registerAttribute(OOAListeParameterart.INFOMODIFYSTAMP);
		cinfo.registerAttribute(OOAListeParameterart.INFOIMPORTSTAMP);
		cinfo.registerAttribute(OOAListeParameterart.INFOEXPORTSTAMP);
		cinfo.registerAttribute(OOAListeParameterart.INFOFILTERKUERZEL);
		
		cinfo.registerAttribute(OOAListeParameterart.INFOLISTE);
		cinfo.registerAttribute(OOAListeParameterart.INFONUMMER);
		cinfo.registerAttribute(OOAListeParameterart.INFOKURZBEZEICHNUNG);
		cinfo.registerAttribute(OOAListeParameterart.INFOBEZEICHNUNG);
		
		// The primary attribute is KURZBEZEICHNUNG alone, so BEZEICHNUNG takes part only in unique
		// combination U1.
		cinfo.registerAttributeAsPrimary(OOAListeParameterart.INFOKURZBEZEICHNUNG);
		
		combID ="U1";
		// U1 groups IID, LISTE and BEZEICHNUNG, and U2 groups IID, LISTE and KURZBEZEICHNUNG. Each
		// ID is registered before its members are added.
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAListeParameterart.INFOIID);
		cinfo.registerAttributeAsUnique(combID, OOAListeParameterart.INFOLISTE);
		cinfo.registerAttributeAsUnique(combID, OOAListeParameterart.INFOBEZEICHNUNG);
		combID ="U2";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAListeParameterart.INFOIID);
		cinfo.registerAttributeAsUnique(combID, OOAListeParameterart.INFOLISTE);
		cinfo.registerAttributeAsUnique(combID, OOAListeParameterart.INFOKURZBEZEICHNUNG);

		
		map =new OOAAttributeMapping();
		// The single mapped attribute is the one the "{0}" format refers to.
		map.addMapping(OOAListeParameterart.INFOKURZBEZEICHNUNG);
		map.setFormat("{0}");
		cinfo.setDisplayMapping(map);
		
		
		
		
		// Comes after all setup, so the registered info is complete.
		OOAClassManager.registerClassInfo(cinfo);
	
	}
}
