/*
 * Defines the persisted examination-site record type and registers its metadata once, when the
 * class loads. The static block describes every attribute and hands the finished class info to
 * OOAClassManager. The accessor pair below reads and writes fields by matching attribute ID
 * constants. setAttributeValue looks up that registered class info on every call, so generic
 * callers rely on both the ID constants and the registration.
 */
package ixterix;

import datatypes.OptMemo;

import queries.QuickQueryDefault;

public class OOAUntersuchungsstelle
    extends OOAObject
{
	/**
	 * Each ID binds an attribute to its backing field name. Both accessors compare IDs with ==, so
	 * callers must pass these exact constants. An equal but separately built OOAAttributeID falls
	 * through to the superclass. These constants sit above the static block, so Java initialises
	 * them before the block reads them.
	 */
	public static final OOAAttributeID KURZBEZEICHNUNG = new OOAAttributeID(OOAUntersuchungsstelle.class, "m_kurzbezeichnung");
	public static final OOAAttributeID BEZEICHNUNG1 = new OOAAttributeID(OOAUntersuchungsstelle.class, "m_bezeichnung1");
	public static final OOAAttributeID BEZEICHNUNG2 = new OOAAttributeID(OOAUntersuchungsstelle.class, "m_bezeichnung2");
	public static final OOAAttributeID STRASSE = new OOAAttributeID(OOAUntersuchungsstelle.class, "m_strasse");
	public static final OOAAttributeID PLZ = new OOAAttributeID(OOAUntersuchungsstelle.class, "m_plz");
	public static final OOAAttributeID ORT = new OOAAttributeID(OOAUntersuchungsstelle.class, "m_ort");
	public static final OOAAttributeID ANSPRECHPARTNER = new OOAAttributeID(OOAUntersuchungsstelle.class, "m_ansprechpartner");
	public static final OOAAttributeID TELEFON = new OOAAttributeID(OOAUntersuchungsstelle.class, "m_telefon");
	public static final OOAAttributeID TELEFAX = new OOAAttributeID(OOAUntersuchungsstelle.class, "m_telefax");
	public static final OOAAttributeID EMAIL = new OOAAttributeID(OOAUntersuchungsstelle.class, "m_email");
	public static final OOAAttributeID STICHWORT = new OOAAttributeID(OOAUntersuchungsstelle.class, "m_stichwort");
	public static final OOAAttributeID NOTIZ = new OOAAttributeID(OOAUntersuchungsstelle.class, "m_notiz");
	public static final OOAAttributeID ZULASSUNG = new OOAAttributeID(OOAUntersuchungsstelle.class, "m_zulassung");

	/**
	 * Blank finals that the static block must assign exactly once; the compiler rejects the class
	 * if any one is left unassigned.
	 */
	public static final OOAAttributeInfo INFOKURZBEZEICHNUNG;
	public static final OOAAttributeInfo INFOBEZEICHNUNG1;
	public static final OOAAttributeInfo INFOBEZEICHNUNG2;
	public static final OOAAttributeInfo INFOSTRASSE;
	public static final OOAAttributeInfo INFOPLZ;
	public static final OOAAttributeInfo INFOORT;
	public static final OOAAttributeInfo INFOANSPRECHPARTNER;
	public static final OOAAttributeInfo INFOTELEFON;
	public static final OOAAttributeInfo INFOTELEFAX;
	public static final OOAAttributeInfo INFOEMAIL;
	public static final OOAAttributeInfo INFOSTICHWORT;
	public static final OOAAttributeInfo INFONOTIZ;
	public static final OOAAttributeInfo INFOZULASSUNG;

	static
	{
		// The class info is built completely before the final registerClassInfo call publishes it.
		// The XML name becomes "UNTERSUCHUNGSSTELLE" through toUpperCase.
		OOAClassInfo cinfo = new OOAClassInfo("Untersuchungsstelle");
		cinfo.setClassID("30");
		cinfo.setXmlName("Untersuchungsstelle".toUpperCase());
		cinfo.setOoaClass(OOAUntersuchungsstelle.class);
		// The shared base attributes, reached through OOAObject, are registered first, ahead of
		// this class's own attributes.
		cinfo.registerAttribute(INFOID);
		cinfo.registerAttribute(INFOZID);
		cinfo.registerAttribute(INFOIID);
		cinfo.registerAttribute(INFOAKTIV);
		cinfo.registerAttribute(INFOCREATESTAMP);
		cinfo.registerAttribute(INFOMODIFYSTAMP);
		cinfo.registerAttribute(INFOIMPORTSTAMP);
		cinfo.registerAttribute(INFOEXPORTSTAMP);
		cinfo.registerAttribute(INFOFILTERKUERZEL);

		INFOKURZBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(KURZBEZEICHNUNG, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Kurzbezeichnung", true);
		INFOKURZBEZEICHNUNG.setXmlName("KURZBEZEICHNUNG");
		cinfo.registerAttribute(INFOKURZBEZEICHNUNG);

		INFOBEZEICHNUNG1 = OOAAttributeInfo.createAttributeInfoBySubtype(BEZEICHNUNG1, OOAAttributeInfo.Subtype.Bezeichnung, "Bezeichnung1", true);
		INFOBEZEICHNUNG1.setXmlName("BEZEICHNUNG1");
		cinfo.registerAttribute(INFOBEZEICHNUNG1);

		INFOBEZEICHNUNG2 = OOAAttributeInfo.createAttributeInfoBySubtype(BEZEICHNUNG2, OOAAttributeInfo.Subtype.Bezeichnung, "Bezeichnung2", false);
		INFOBEZEICHNUNG2.setXmlName("BEZEICHNUNG2");
		cinfo.registerAttribute(INFOBEZEICHNUNG2);

		// Unlike the string attributes, the approval is typed by the OOAListeZulassung class
		// rather than by a subtype. It gets the default quick query and an explicitly null search
		// dialog class.
		INFOZULASSUNG = OOAAttributeInfo.createAttributeInfoByClass(ZULASSUNG, OOAListeZulassung.class, "Zulassung", true);
		INFOZULASSUNG.setXmlName("ZULASSUNG");
		INFOZULASSUNG.setQuickQueryClass(QuickQueryDefault.class);
		INFOZULASSUNG.setSearchDialogClass(null);
		cinfo.registerAttribute(INFOZULASSUNG);

		INFOSTRASSE = OOAAttributeInfo.createAttributeInfoBySubtype(STRASSE, OOAAttributeInfo.Subtype.Strasse, "Straße", false);
		INFOSTRASSE.setXmlName("STRASSE");
		cinfo.registerAttribute(INFOSTRASSE);

		INFOPLZ = OOAAttributeInfo.createAttributeInfoBySubtype(PLZ, OOAAttributeInfo.Subtype.PLZ, "PLZ", false);
		INFOPLZ.setXmlName("PLZ");
		cinfo.registerAttribute(INFOPLZ);

		INFOORT = OOAAttributeInfo.createAttributeInfoBySubtype(ORT, OOAAttributeInfo.Subtype.Ort, "Ort", false);
		INFOORT.setXmlName("ORT");
		cinfo.registerAttribute(INFOORT);

		INFOANSPRECHPARTNER = OOAAttributeInfo.createAttributeInfoBySubtype(ANSPRECHPARTNER, OOAAttributeInfo.Subtype.Name, "Ansprechpartner/-in", false);
		INFOANSPRECHPARTNER.setXmlName("ANSPRECHPARTNER");
		cinfo.registerAttribute(INFOANSPRECHPARTNER);

		INFOTELEFON = OOAAttributeInfo.createAttributeInfoBySubtype(TELEFON, OOAAttributeInfo.Subtype.Telefon, "Telefon", false);
		INFOTELEFON.setXmlName("TELEFON");
		cinfo.registerAttribute(INFOTELEFON);

		INFOTELEFAX = OOAAttributeInfo.createAttributeInfoBySubtype(TELEFAX, OOAAttributeInfo.Subtype.Telefon, "Telefax", false);
		INFOTELEFAX.setXmlName("TELEFAX");
		cinfo.registerAttribute(INFOTELEFAX);

		INFOEMAIL = OOAAttributeInfo.createAttributeInfoBySubtype(EMAIL, OOAAttributeInfo.Subtype.Email, "Email", false);
		INFOEMAIL.setXmlName("EMAIL");
		cinfo.registerAttribute(INFOEMAIL);

		INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoBySubtype(STICHWORT, OOAAttributeInfo.Subtype.Stichwort, "Stichwort", false);
		INFOSTICHWORT.setXmlName("STICHWORT");
		// The keyword field alone gets an explicit width of 40.
		INFOSTICHWORT.setWidth(40);
		cinfo.registerAttribute(INFOSTICHWORT);

		// The note is typed as OptMemo, matching the m_notiz field. It uses a height factor of 5,
		// the only attribute here with one.
		INFONOTIZ = OOAAttributeInfo.createAttributeInfoByClass(NOTIZ, OptMemo.class, "Notiz", false);
		INFONOTIZ.setXmlName("NOTIZ");
		INFONOTIZ.setHeightFactor(5);
		cinfo.registerAttribute(INFONOTIZ);

		// Short name and first designation are both marked primary.
		cinfo.registerAttributeAsPrimary(INFOKURZBEZEICHNUNG);
		cinfo.registerAttributeAsPrimary(INFOBEZEICHNUNG1);
		// The combination key "U1" is registered first, and three attributes then join it under
		// that same key. IID, short name and first designation are therefore grouped as one unique
		// combination, not as three separately unique values.
		String combID = "U1";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, INFOIID);
		cinfo.registerAttributeAsUnique(combID, INFOKURZBEZEICHNUNG);
		cinfo.registerAttributeAsUnique(combID, INFOBEZEICHNUNG1);
		// The display mapping holds only the short name.
		OOAAttributeMapping map = new OOAAttributeMapping();
		map.addMapping(INFOKURZBEZEICHNUNG);
		cinfo.setDisplayMapping(map);
		OOAClassManager.registerClassInfo(cinfo);
	}

	/**
	 * String fields start as "", so a new object returns empty strings rather than null for them.
	 * The note starts as an empty OptMemo, and the approval starts as null.
	 */
	private String m_kurzbezeichnung = "";
	private String m_bezeichnung1 = "";
	private String m_bezeichnung2 = "";
	private String m_strasse = "";
	private String m_plz = "";
	private String m_ort = "";
	private String m_ansprechpartner = "";
	private String m_telefon = "";
	private String m_telefax = "";
	private String m_email = "";
	private String m_stichwort = "";
	private OptMemo m_notiz = new OptMemo();
	private Integer m_zulassungid = null;
	private OOAInterface m_zulassung = null;

	/**
	 * Liefert den Wert des gegebenen Attributs dieses Objekts
	 *
	 * @param id Attribut
	 * @return Wert des Attributs
	 */
	@Override
	public Object getAttributeValue(OOAAttributeID id)
	{
		// This is a chain of identity checks, one per own attribute. For example, passing PLZ
		// returns m_plz, while passing INFOID, or any other ID not listed, is answered by
		// super.getAttributeValue.
		if (id == KURZBEZEICHNUNG)
			return m_kurzbezeichnung;
		if (id == BEZEICHNUNG1)
			return m_bezeichnung1;
		if (id == BEZEICHNUNG2)
			return m_bezeichnung2;
		if (id == STRASSE)
			return m_strasse;
		if (id == PLZ)
			return m_plz;
		if (id == ORT)
			return m_ort;
		if (id == ANSPRECHPARTNER)
			return m_ansprechpartner;
		if (id == TELEFON)
			return m_telefon;
		if (id == TELEFAX)
			return m_telefax;
		if (id == EMAIL)
			return m_email;
		if (id == STICHWORT)
			return m_stichwort;
		if (id == NOTIZ)
			return m_notiz;
		if (id == ZULASSUNG)
			return m_zulassung;

		return super.getAttributeValue(id);
	}

	/**
	 * Setzt den Wert des gegebenen Attributs auf den gegebenen Wert
	 *
	 * @param id Attribut
	 * @param data Wert
	 */
	@Override
	public void setAttributeValue(OOAAttributeID id, Object data)
	{
		// Validation runs before any field changes. The attribute info comes from the class info
		// registered in the static block.
		ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(this.getOOAClass()).getAttributeInfo(id), data);

		// An unchanged value returns early. For example, setting ORT to the value it already holds
		// leaves the modified flag untouched.
		if (ValidationHelper.isEqualValue(data, getAttributeValue(id)))
		{
			return;
		}

		if (id == KURZBEZEICHNUNG)
		{
			// Every branch casts to its field's type, so a value of another type throws
			// ClassCastException at the cast, before the field or the flag changes. Each branch
			// also sets the modified flag and then returns, so no further branch runs.
			m_kurzbezeichnung = (String) data;
			setModified(true);
			return;
		}

		if (id == BEZEICHNUNG1)
		{
			m_bezeichnung1 = (String) data;
			setModified(true);
			return;
		}

		if (id == BEZEICHNUNG2)
		{
			m_bezeichnung2 = (String) data;
			setModified(true);
			return;
		}

		if (id == STRASSE)
		{
			m_strasse = (String) data;
			setModified(true);
			return;
		}

		if (id == PLZ)
		{
			m_plz = (String) data;
			setModified(true);
			return;
		}

		if (id == ORT)
		{
			m_ort = (String) data;
			setModified(true);
			return;
		}

		if (id == ANSPRECHPARTNER)
		{
			m_ansprechpartner = (String) data;
			setModified(true);
			return;
		}

		if (id == TELEFON)
		{
			m_telefon = (String) data;
			setModified(true);
			return;
		}

		if (id == TELEFAX)
		{
			m_telefax = (String) data;
			setModified(true);
			return;
		}

		if (id == EMAIL)
		{
			m_email = (String) data;
			setModified(true);
			return;
		}

		if (id == STICHWORT)
		{
			m_stichwort = (String) data;
			setModified(true);
			return;
		}

		if (id == NOTIZ)
		{
			m_notiz = (OptMemo) data;
			setModified(true);
			return;
		}

		if (id == ZULASSUNG)
		{
			// The approval is stored as the general OOAInterface, not as OOAListeZulassung.
			m_zulassung = (OOAInterface) data;
			setModified(true);
			return;
		}

		// Unknown IDs go to the superclass, which handles the shared base attributes.
		super.setAttributeValue(id, data);
	}
}
