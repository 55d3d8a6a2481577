/*
 * Describes a small record type with three string attributes and stores their values. A static
 * block registers its class info with OOAClassManager, covering the shared base attributes, its
 * own attributes, a two-part primary key, one unique combination and a display mapping.
 * getAttributeValue and setAttributeValue map each ID constant to its field and pass any other ID
 * to OOAObject. The setter validates input, ignores unchanged values, and sets the modified flag
 * only when a field actually changes.
 */
package ixterix;

public class OOAGruppe extends OOAObject
{
	//-------------------------------------------------------------------------
	public static final OOAAttributeID KURZBEZEICHNUNG = new OOAAttributeID(
			OOAGruppe.class, "m_kurzbezeichnung");
	public static final OOAAttributeID BEZEICHNUNG = new OOAAttributeID(
			OOAGruppe.class, "m_bezeichnung");
	public static final OOAAttributeID STICHWORT = new OOAAttributeID(
			OOAGruppe.class, "m_stichwort");
	/**
	 * Blank finals, assigned once in the static block.
	 */
	public static final OOAAttributeInfo INFOKURZBEZEICHNUNG;
	public static final OOAAttributeInfo INFOBEZEICHNUNG;
	public static final OOAAttributeInfo INFOSTICHWORT;
	//-------------------------------------------------------------------------

	private String m_kurzbezeichnung = "";
	private String m_bezeichnung = "";
	private String m_stichwort = "";
	//-------------------------------------------------------------------------

	static
	{
		// Runs once at class initialization and ends by registering the finished info.
		OOAClassInfo cinfo = new OOAClassInfo("Gruppe");
		cinfo.setClassID("07");
		cinfo.setXmlName("Gruppe".toUpperCase());
		cinfo.setOoaClass(OOAGruppe.class);

		cinfo.registerAttribute(INFOID);
		cinfo.registerAttribute(INFOZID);
		cinfo.registerAttribute(INFOIID);
		cinfo.registerAttribute(INFOAKTIV);
		cinfo.registerAttribute(INFOCREATESTAMP);
		cinfo.registerAttribute(INFOMODIFYSTAMP);
		cinfo.registerAttribute(INFOIMPORTSTAMP);
		cinfo.registerAttribute(INFOEXPORTSTAMP);
		cinfo.registerAttribute(INFOFILTERKUERZEL);

		// The true flag is set only on the two attributes that form the primary key below.
		INFOKURZBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(
				KURZBEZEICHNUNG,
				OOAAttributeInfo.Subtype.Kurzbezeichnung,
				"Kurzbezeichnung", true);
		INFOKURZBEZEICHNUNG.setXmlName("KURZBEZEICHNUNG");
		cinfo.registerAttribute(INFOKURZBEZEICHNUNG);
		INFOBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(
				BEZEICHNUNG,
				OOAAttributeInfo.Subtype.Bezeichnung,
				"Bezeichnung", true);
		INFOBEZEICHNUNG.setXmlName("BEZEICHNUNG");
		cinfo.registerAttribute(INFOBEZEICHNUNG);
		INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoBySubtype(
				STICHWORT,
				OOAAttributeInfo.Subtype.Stichwort,
				"Stichwort", false);
		INFOSTICHWORT.setXmlName("STICHWORT");
		INFOSTICHWORT.setWidth(40);
		cinfo.registerAttribute(INFOSTICHWORT);
				
		// register the primary key
		cinfo.registerAttributeAsPrimary(INFOKURZBEZEICHNUNG);
		// The key order is Kurzbezeichnung then Bezeichnung.
		cinfo.registerAttributeAsPrimary(INFOBEZEICHNUNG);
		
		// register the unique fields
		String combID = "U1";
		// Unique combination U1 spans three attributes: IID, Kurzbezeichnung and Bezeichnung.
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, INFOIID);
		cinfo.registerAttributeAsUnique(combID, INFOKURZBEZEICHNUNG);
		cinfo.registerAttributeAsUnique(combID, INFOBEZEICHNUNG);
		
		// register the display name mapping for this object
		OOAAttributeMapping map = new OOAAttributeMapping();
		// The display mapping holds a single attribute, and no format string is set.
		map.addMapping(INFOKURZBEZEICHNUNG);
		cinfo.setDisplayMapping(map);
		
		// register class
		OOAClassManager.registerClassInfo(cinfo);
	}
	//-------------------------------------------------------------------------

	@Override
	public Object getAttributeValue(OOAAttributeID id)
	{
		// IDs are matched by identity, so only these constants select a field.
		if (id == KURZBEZEICHNUNG) {
			return m_kurzbezeichnung;
		}
		if (id == BEZEICHNUNG) {
			return m_bezeichnung;
		}
		if (id == STICHWORT) {
			return m_stichwort;
		}
		return(super.getAttributeValue(id));
	}

	/**
	 * Same order as the other entity setters: validate, skip if equal, then assign and set the
	 * modified flag.
	 */
	@Override
	public void setAttributeValue(OOAAttributeID id, Object data)
	{
		ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(this
				.getOOAClass()).getAttributeInfo(id), data);
		if (ValidationHelper.isEqualValue(data, this.getAttributeValue(id))) {
			return;
		}
		if (id == KURZBEZEICHNUNG) {
			m_kurzbezeichnung = (String) data;
			this.setModified(true);
			return;
		}
		if (id == BEZEICHNUNG) {
			m_bezeichnung = (String) data;
			this.setModified(true);
			return;
		}
		if (id == STICHWORT) {
			m_stichwort = (String) data;
			this.setModified(true);
			return;
		}
		// Other IDs, such as the shared base attributes, are handled by OOAObject.
		super.setAttributeValue(id, data);
	}
}
