/*
 * Registers the "ReportTargetFormat" list type with OOAClassManager. A static block fills an
 * OOAClassInfo with class ID "77", the XML name "REPORTTARGETFORMAT", the common list attributes
 * and BEZEICHNUNG as its primary attribute. It also adds two unique combinations and a display
 * mapping.
 */
package ixterix;

public class OOAListeReportTargetFormat extends OOAListe
{
	/**
	 * Executed once, when OOAListeReportTargetFormat is first initialized, so the manager has no
	 * entry for this type before then.
	 */
	static
	{
		// info
		OOAClassInfo cinfo;
		String combID;
		OOAAttributeMapping map;
		
		
		cinfo =new OOAClassInfo("ReportTargetFormat");
		
		cinfo.setClassID("77");
		// Upper-casing the literal gives "REPORTTARGETFORMAT".
		cinfo.setXmlName("ReportTargetFormat".toUpperCase());

		cinfo.setOoaClass(OOAListeReportTargetFormat.class);
		
		cinfo.registerAttribute(OOAListeReportTargetFormat.INFOID);
		cinfo.registerAttribute(OOAListeReportTargetFormat.INFOZID);
		cinfo.registerAttribute(OOAListeReportTargetFormat.INFOIID);

		cinfo.registerAttribute(OOAListeReportTargetFormat.INFOAKTIV);
		cinfo.registerAttribute(OOAListeReportTargetFormat.INFOCREATESTAMP);
		cinfo.registerAttribute(OOAListeReportTargetFormat.INFOMODIFYSTAMP);
		cinfo.registerAttribute(OOAListeReportTargetFormat.INFOIMPORTSTAMP);
		cinfo.registerAttribute(OOAListeReportTargetFormat.INFOEXPORTSTAMP);
		cinfo.registerAttribute(OOAListeReportTargetFormat.INFOFILTERKUERZEL);
		
		cinfo.registerAttribute(OOAListeReportTargetFormat.INFOLISTE);
		cinfo.registerAttribute(OOAListeReportTargetFormat.INFONUMMER);
		cinfo.registerAttribute(OOAListeReportTargetFormat.INFOKURZBEZEICHNUNG);
		cinfo.registerAttribute(OOAListeReportTargetFormat.INFOBEZEICHNUNG);
		
		cinfo.registerAttributeAsPrimary(OOAListeReportTargetFormat.INFOBEZEICHNUNG);
		
		combID ="U1";
		// U1 requires IID, LISTE and BEZEICHNUNG together, and U2 requires IID, LISTE and
		// KURZBEZEICHNUNG. The ID is registered before each group of attributes.
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAListeReportTargetFormat.INFOIID);
		cinfo.registerAttributeAsUnique(combID, OOAListeReportTargetFormat.INFOLISTE);
		cinfo.registerAttributeAsUnique(combID, OOAListeReportTargetFormat.INFOBEZEICHNUNG);
		combID ="U2";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAListeReportTargetFormat.INFOIID);
		cinfo.registerAttributeAsUnique(combID, OOAListeReportTargetFormat.INFOLISTE);
		cinfo.registerAttributeAsUnique(combID, OOAListeReportTargetFormat.INFOKURZBEZEICHNUNG);

		
		map =new OOAAttributeMapping();
		// With one mapped attribute, "{0}" renders BEZEICHNUNG.
		map.addMapping(OOAListeReportTargetFormat.INFOBEZEICHNUNG);
		map.setFormat("{0}");
		cinfo.setDisplayMapping(map);
		
		
		
		// The last call, after cinfo is fully configured.
		OOAClassManager.registerClassInfo(cinfo);
	
	}
}
