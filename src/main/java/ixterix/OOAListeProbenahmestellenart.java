/*
 * Registers the "Probenahmestellenart" list type with OOAClassManager. A static block creates one
 * OOAClassInfo, sets class ID "14" and the XML name, registers the common list attributes, marks
 * BEZEICHNUNG as primary, defines two unique combinations, sets a display mapping, and registers
 * the result.
 */
package ixterix;

public class OOAListeProbenahmestellenart extends OOAListe
{
	/**
	 * Static initializer: it runs once, when OOAListeProbenahmestellenart is first initialized by
	 * the JVM.
	 */
	static
	{
		// info
		OOAClassInfo cinfo;
		String combID;
		OOAAttributeMapping map;
		
		
		cinfo =new OOAClassInfo("Probenahmestellenart");
		
		cinfo.setClassID("14");
		// Here the XML name is the info name in upper case, "PROBENAHMESTELLENART".
		cinfo.setXmlName("Probenahmestellenart".toUpperCase());

		cinfo.setOoaClass(OOAListeProbenahmestellenart.class);
		
		cinfo.registerAttribute(OOAListeProbenahmestellenart.INFOID);
		cinfo.registerAttribute(OOAListeProbenahmestellenart.INFOZID);
		cinfo.registerAttribute(OOAListeProbenahmestellenart.INFOIID);

		cinfo.registerAttribute(OOAListeProbenahmestellenart.INFOAKTIV);
		cinfo.registerAttribute(OOAListeProbenahmestellenart.INFOCREATESTAMP);
		cinfo.registerAttribute(OOAListeProbenahmestellenart.INFOMODIFYSTAMP);
		cinfo.registerAttribute(OOAListeProbenahmestellenart.INFOIMPORTSTAMP);
		cinfo.registerAttribute(OOAListeProbenahmestellenart.INFOEXPORTSTAMP);
		cinfo.registerAttribute(OOAListeProbenahmestellenart.INFOFILTERKUERZEL);
		
		cinfo.registerAttribute(OOAListeProbenahmestellenart.INFOLISTE);
		cinfo.registerAttribute(OOAListeProbenahmestellenart.INFONUMMER);
		cinfo.registerAttribute(OOAListeProbenahmestellenart.INFOKURZBEZEICHNUNG);
		cinfo.registerAttribute(OOAListeProbenahmestellenart.INFOBEZEICHNUNG);
		
		cinfo.registerAttributeAsPrimary(OOAListeProbenahmestellenart.INFOBEZEICHNUNG);
		
		// combID is reused for both combinations. U1 binds IID, LISTE and BEZEICHNUNG, and U2
		// binds IID, LISTE and KURZBEZEICHNUNG, each registered before its members.
		combID ="U1";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAListeProbenahmestellenart.INFOIID);
		cinfo.registerAttributeAsUnique(combID, OOAListeProbenahmestellenart.INFOLISTE);
		cinfo.registerAttributeAsUnique(combID, OOAListeProbenahmestellenart.INFOBEZEICHNUNG);
		combID ="U2";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAListeProbenahmestellenart.INFOIID);
		cinfo.registerAttributeAsUnique(combID, OOAListeProbenahmestellenart.INFOLISTE);
		cinfo.registerAttributeAsUnique(combID, OOAListeProbenahmestellenart.INFOKURZBEZEICHNUNG);

		
		map =new OOAAttributeMapping();
		// This single mapped attribute is what the "{0}" format refers to.
		map.addMapping(OOAListeProbenahmestellenart.INFOBEZEICHNUNG);
		map.setFormat("{0}");
		cinfo.setDisplayMapping(map);
		
		
		
		// The final step, once every attribute, key and mapping has been set.
		OOAClassManager.registerClassInfo(cinfo);
	
	}
}
