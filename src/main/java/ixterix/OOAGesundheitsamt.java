/*
 * Describes one record type with fourteen own attributes and stores their values. A static block
 * builds an OOAClassInfo for it and registers it with OOAClassManager. That info holds the shared
 * base attributes, then each own attribute with its XML name, then the primary key, two unique
 * combinations and a display mapping. At run time, getAttributeValue and setAttributeValue route
 * each OOAAttributeID constant to its private field and pass every other ID on to OOAObject.
 * setAttributeValue looks up the registered info to validate input, so it relies on the static
 * block having run, which Java ensures before any instance exists.
 */
package ixterix;

import datatypes.OptMemo;

public class OOAGesundheitsamt extends OOAObject
{
	//-------------------------------------------------------------------------
	public static final OOAAttributeID KURZBEZEICHNUNG = new OOAAttributeID(
			OOAGesundheitsamt.class, "m_kurzbezeichnung");
	public static final OOAAttributeID BEZEICHNUNG1 = new OOAAttributeID(
			OOAGesundheitsamt.class, "m_bezeichnung1");
	public static final OOAAttributeID BEZEICHNUNG2 = new OOAAttributeID(
			OOAGesundheitsamt.class, "m_bezeichnung2");
	public static final OOAAttributeID STRASSE = new OOAAttributeID(
			OOAGesundheitsamt.class, "m_strasse");
	public static final OOAAttributeID PLZ = new OOAAttributeID(
			OOAGesundheitsamt.class, "m_plz");
	public static final OOAAttributeID ORT = new OOAAttributeID(
			OOAGesundheitsamt.class, "m_ort");
	public static final OOAAttributeID ANSPRECHPARTNER = new OOAAttributeID(
			OOAGesundheitsamt.class, "m_ansprechpartner");
	public static final OOAAttributeID EMAIL = new OOAAttributeID(
			OOAGesundheitsamt.class, "m_email");
	public static final OOAAttributeID TELEFON = new OOAAttributeID(
			OOAGesundheitsamt.class, "m_telefon");
	public static final OOAAttributeID TELMOBIL = new OOAAttributeID(
			OOAGesundheitsamt.class, "m_telmobil");
	public static final OOAAttributeID TELBEREITSCHAFT = new OOAAttributeID(
			OOAGesundheitsamt.class, "m_telbereitschaft");
	public static final OOAAttributeID TELEFAX = new OOAAttributeID(
			OOAGesundheitsamt.class, "m_telefax");
	public static final OOAAttributeID STICHWORT = new OOAAttributeID(
			OOAGesundheitsamt.class, "m_stichwort");
	public static final OOAAttributeID NOTIZ = new OOAAttributeID(
			OOAGesundheitsamt.class, "m_notiz");
	/**
	 * Blank finals: Java requires each to be assigned exactly once in the static block before
	 * class initialization ends.
	 */
	public static final OOAAttributeInfo INFOKURZBEZEICHNUNG;
	public static final OOAAttributeInfo INFOBEZEICHNUNG1;
	public static final OOAAttributeInfo INFOBEZEICHNUNG2;
	public static final OOAAttributeInfo INFOSTRASSE;
	public static final OOAAttributeInfo INFOPLZ;
	public static final OOAAttributeInfo INFOORT;
	public static final OOAAttributeInfo INFOANSPRECHPARTNER;
	public static final OOAAttributeInfo INFOEMAIL;
	public static final OOAAttributeInfo INFOTELEFON;
	public static final OOAAttributeInfo INFOTELMOBIL;
	public static final OOAAttributeInfo INFOTELBEREITSCHAFT;
	public static final OOAAttributeInfo INFOTELEFAX;
	public static final OOAAttributeInfo INFOSTICHWORT;
	public static final OOAAttributeInfo INFONOTIZ;
	
	private String m_nummer = "";
	/**
	 * String fields start as "" rather than null, so a fresh object returns empty strings until a
	 * setter stores another value.
	 */
	private String m_kurzbezeichnung = "";
	private String m_bezeichnung1 = "";
	private String m_bezeichnung2 = "";
	private String m_strasse = "";
	private String m_plz = "";
	private String m_ort = "";
	private String m_ansprechpartner = "";
	private String m_email = "";
	private String m_telefon = "";
	private String m_telmobil = "";
	private String m_telbereitschaft = "";
	private String m_telefax = "";
	private String m_stichwort = "";
	/**
	 * The memo field starts as its own new OptMemo instance, not null.
	 */
	private OptMemo m_notiz = new OptMemo();
	//-------------------------------------------------------------------------

	static
	{
		// Runs once, when the class is first initialized.
		OOAClassInfo cinfo = new OOAClassInfo("Gesundheitsamt");
		cinfo.setClassID("06");
		// Yields the XML name "GESUNDHEITSAMT".
		cinfo.setXmlName("Gesundheitsamt".toUpperCase());
		cinfo.setOoaClass(OOAGesundheitsamt.class);

		// The attribute infos shared through OOAObject are registered before this class's own
		// attributes.
		cinfo.registerAttribute(INFOID);
		cinfo.registerAttribute(INFOZID);
		cinfo.registerAttribute(INFOIID);
		cinfo.registerAttribute(INFOAKTIV);
		cinfo.registerAttribute(INFOCREATESTAMP);
		cinfo.registerAttribute(INFOMODIFYSTAMP);
		cinfo.registerAttribute(INFOIMPORTSTAMP);
		cinfo.registerAttribute(INFOEXPORTSTAMP);
		cinfo.registerAttribute(INFOFILTERKUERZEL);

		// The last argument is true only for Kurzbezeichnung and Bezeichnung1, the two attributes
		// that later form the primary key.
		INFOKURZBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(
				KURZBEZEICHNUNG,
				OOAAttributeInfo.Subtype.Kurzbezeichnung,
				"Kurzbezeichnung", true);
		INFOKURZBEZEICHNUNG.setXmlName("KURZBEZEICHNUNG");
		cinfo.registerAttribute(INFOKURZBEZEICHNUNG);
		INFOBEZEICHNUNG1 = OOAAttributeInfo.createAttributeInfoBySubtype(
				BEZEICHNUNG1,
				OOAAttributeInfo.Subtype.Bezeichnung,
				"Bezeichnung1", true);
		INFOBEZEICHNUNG1.setXmlName("BEZEICHNUNG1");
		cinfo.registerAttribute(INFOBEZEICHNUNG1);
		INFOBEZEICHNUNG2 = OOAAttributeInfo.createAttributeInfoBySubtype(
				BEZEICHNUNG2,
				OOAAttributeInfo.Subtype.Bezeichnung,
				"Bezeichnung2", false);
		INFOBEZEICHNUNG2.setXmlName("BEZEICHNUNG2");
		cinfo.registerAttribute(INFOBEZEICHNUNG2);
		INFOSTRASSE = OOAAttributeInfo.createAttributeInfoBySubtype(
				STRASSE,
				OOAAttributeInfo.Subtype.Strasse,
				"Straße", false);
		INFOSTRASSE.setXmlName("STRASSE");
		cinfo.registerAttribute(INFOSTRASSE);
		INFOPLZ = OOAAttributeInfo.createAttributeInfoBySubtype(
				PLZ,
				OOAAttributeInfo.Subtype.PLZ,
				"PLZ", false);
		INFOPLZ.setXmlName("PLZ");
		cinfo.registerAttribute(INFOPLZ);
		INFOORT = OOAAttributeInfo.createAttributeInfoBySubtype(
				ORT,
				OOAAttributeInfo.Subtype.Ort,
				"Ort", false);
		INFOORT.setXmlName("ORT");
		cinfo.registerAttribute(INFOORT);
		INFOANSPRECHPARTNER = OOAAttributeInfo.createAttributeInfoBySubtype(
				ANSPRECHPARTNER,
				OOAAttributeInfo.Subtype.Name,
				"Ansprechpartner/-in", false);		
		INFOANSPRECHPARTNER.setXmlName("ANSPRECHPARTNER");
		cinfo.registerAttribute(INFOANSPRECHPARTNER);
		INFOTELEFON = OOAAttributeInfo.createAttributeInfoBySubtype(
				TELEFON,
				OOAAttributeInfo.Subtype.Telefon,
				"Telefon", false);
		INFOTELEFON.setXmlName("TELEFON");
		cinfo.registerAttribute(INFOTELEFON);
		INFOTELMOBIL = OOAAttributeInfo.createAttributeInfoBySubtype(
				TELMOBIL,
				OOAAttributeInfo.Subtype.Telefon,
				"MobilTelefon", false);
		INFOTELMOBIL.setXmlName("TELMOBIL");
		cinfo.registerAttribute(INFOTELMOBIL);
		INFOTELBEREITSCHAFT = OOAAttributeInfo.createAttributeInfoBySubtype(
				TELBEREITSCHAFT,
				OOAAttributeInfo.Subtype.Telefon,
				"Telefon (Bereitschaft)", false);
		INFOTELBEREITSCHAFT.setXmlName("TELBEREITSCHAFT");
		cinfo.registerAttribute(INFOTELBEREITSCHAFT);
		INFOTELEFAX = OOAAttributeInfo.createAttributeInfoBySubtype(
				TELEFAX,
				OOAAttributeInfo.Subtype.Telefon,
				"Telefax", false);
		INFOTELEFAX.setXmlName("TELEFAX");
		cinfo.registerAttribute(INFOTELEFAX);
		// Email is registered after the four phone attributes, although its ID and field are
		// declared before them.
		INFOEMAIL = OOAAttributeInfo.createAttributeInfoBySubtype(
				EMAIL,
				OOAAttributeInfo.Subtype.Email,
				"Email", false);
		INFOEMAIL.setXmlName("EMAIL");
		cinfo.registerAttribute(INFOEMAIL);
		INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoBySubtype(
				STICHWORT,
				OOAAttributeInfo.Subtype.Stichwort,
				"Stichwort", false);
		INFOSTICHWORT.setXmlName("STICHWORT");
		INFOSTICHWORT.setWidth(40);
		cinfo.registerAttribute(INFOSTICHWORT);
		// Notiz is the only attribute described by a value class (OptMemo) rather than a subtype,
		// which matches its non-String field.
		INFONOTIZ = OOAAttributeInfo.createAttributeInfoByClass(
				NOTIZ,
				OptMemo.class,
				"Notiz", false);
		INFONOTIZ.setXmlName("NOTIZ");
		INFONOTIZ.setHeightFactor(5);
		cinfo.registerAttribute(INFONOTIZ);
		
		// register the primary key
		cinfo.registerAttributeAsPrimary(INFOBEZEICHNUNG1);
		// The primary key has two parts, Bezeichnung1 first and Kurzbezeichnung second, in that
		// registration order.
		cinfo.registerAttributeAsPrimary(INFOKURZBEZEICHNUNG);
		
		// register the unique fields
		String combID = "U1";
		// Combination U1 groups IID with Kurzbezeichnung.
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, INFOIID);
		cinfo.registerAttributeAsUnique(combID, INFOKURZBEZEICHNUNG);
		// Combination U2 groups Bezeichnung1 with Kurzbezeichnung, so Kurzbezeichnung belongs to
		// both combinations.
		combID = "U2";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, INFOBEZEICHNUNG1);
		cinfo.registerAttributeAsUnique(combID, INFOKURZBEZEICHNUNG);
		
		// register the display name mapping for this object
		OOAAttributeMapping map = new OOAAttributeMapping();
		// The two mappings are added in the order of the placeholders {0} and {1} in the format
		// below: Bezeichnung1 first, Kurzbezeichnung second.
		map.addMapping(INFOBEZEICHNUNG1);
		map.addMapping(INFOKURZBEZEICHNUNG);
		map.setFormat("{0} ({1})");
		cinfo.setDisplayMapping(map);
		
		// register class
		OOAClassManager.registerClassInfo(cinfo);
	}
	//-------------------------------------------------------------------------
	
	@Override
	public Object getAttributeValue(OOAAttributeID id)
	{
		// Each branch returns the field itself. For NOTIZ this is the stored OptMemo object, not a
		// copy made here.
		if (id == KURZBEZEICHNUNG) {
			return m_kurzbezeichnung;
		}
		if (id == BEZEICHNUNG1) {
			return m_bezeichnung1;
		}
		if (id == BEZEICHNUNG2) {
			return m_bezeichnung2;
		}
		if (id == STRASSE) {
			return m_strasse;
		}
		if (id == PLZ) {
			return m_plz;
		}
		if (id == ORT) {
			return m_ort;
		}
		if (id == ANSPRECHPARTNER) {
			return m_ansprechpartner;
		}
		if (id == EMAIL) {
			return m_email;
		}
		if (id == TELEFON) {
			return m_telefon;
		}
		if (id == TELMOBIL) {
			return m_telmobil;
		}
		if (id == TELBEREITSCHAFT) {
			return m_telbereitschaft;
		}
		if (id == TELEFAX) {
			return m_telefax;
		}
		if (id == STICHWORT) {
			return m_stichwort;
		}
		if (id == NOTIZ) {
			return m_notiz;
		}
		// All IDs not listed above, including the shared base attributes, go to OOAObject.
		return(super.getAttributeValue(id));
	}

	/**
	 * Steps run in this order: soft type validation, an equality check against the current value,
	 * then assignment to the matching field and setting the modified flag.
	 */
	@Override
	public void setAttributeValue(OOAAttributeID id, Object data)
	{
		// Looks up the attribute info by ID in the class info registered for this object's class.
		ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(this
				.getOOAClass()).getAttributeInfo(id), data);
		
		// Skipping an unchanged value keeps setModified(true) from marking the object dirty when
		// nothing changed.
		if (ValidationHelper.isEqualValue(data, this.getAttributeValue(id))) {
			return;
		}
		
		// The cast throws ClassCastException for a non-String value. A null value passes the cast
		// and is stored as null.
		if (id == KURZBEZEICHNUNG) {
			m_kurzbezeichnung = (String) data;
			this.setModified(true);
			return;
		}
		if (id == BEZEICHNUNG1) {
			m_bezeichnung1 = (String) data;
			this.setModified(true);
			return;
		}
		if (id == BEZEICHNUNG2) {
			m_bezeichnung2 = (String) data;
			this.setModified(true);
			return;
		}
		if (id == STRASSE) {
			m_strasse = (String) data;
			this.setModified(true);
			return;
		}
		if (id == PLZ) {
			m_plz = (String) data;
			this.setModified(true);
			return;
		}
		if (id == ORT) {
			m_ort = (String) data;
			this.setModified(true);
			return;
		}
		if (id == ANSPRECHPARTNER) {
			m_ansprechpartner = (String) data;
			this.setModified(true);
			return;
		}
		if (id == EMAIL) {
			m_email = (String) data;
			this.setModified(true);
			return;
		}
		if (id == TELEFON) {
			m_telefon = (String) data;
			this.setModified(true);
			return;
		}
		if (id == TELMOBIL) {
			m_telmobil = (String) data;
			this.setModified(true);
			return;
		}
		if (id == TELBEREITSCHAFT) {
			m_telbereitschaft = (String) data;
			this.setModified(true);
			return;
		}
		if (id == TELEFAX) {
			m_telefax = (String) data;
			this.setModified(true);
			return;
		}
		if (id == STICHWORT) {
			m_stichwort = (String) data;
			this.setModified(true);
			return;
		}
		// Notiz takes an OptMemo instead of a String.
		if (id == NOTIZ) {
			m_notiz = (OptMemo) data;
			this.setModified(true);
			return;
		}
		// Reached only after the validation and equality check above have already run for this ID.
		super.setAttributeValue(id, data);
	}
}
