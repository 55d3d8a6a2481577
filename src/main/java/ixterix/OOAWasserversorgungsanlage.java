/*
 * Describes a persisted water supply facility record, made up of names, address, contact details,
 * a URL or file name, a keyword and an anonymous-transfer flag. The static block runs once at
 * class load. It builds an OOAClassInfo with the shared base attributes and thirteen attributes of
 * this class, marks short name and name as the primary key and as part of a unique combination,
 * sets the display format, and registers everything with OOAClassManager. The constructor seeds
 * the anonymous-transfer flag from a global ConfigManager option. All values are then read and
 * written through getAttributeValue/setAttributeValue keyed by the static OOAAttributeID
 * constants, and unknown IDs go to OOAObject.
 */
package ixterix;

import configmanager.ConfigManager;

import datatypes.OptBoolean;
import datatypes.OptFilename;

public class OOAWasserversorgungsanlage extends OOAObject {

	/*
	 * IDs
	 */
	public static final OOAAttributeID KURZBEZEICHNUNG = new OOAAttributeID(OOAWasserversorgungsanlage.class,
			"m_kurzbezeichnung");

	public static final OOAAttributeID BEZEICHNUNG = new OOAAttributeID(OOAWasserversorgungsanlage.class,
			"m_bezeichnung");

	public static final OOAAttributeID BEZEICHNUNG2 = new OOAAttributeID(OOAWasserversorgungsanlage.class,
			"m_bezeichnung2");

	public static final OOAAttributeID STRASSE = new OOAAttributeID(OOAWasserversorgungsanlage.class, "m_strasse");

	public static final OOAAttributeID PLZ = new OOAAttributeID(OOAWasserversorgungsanlage.class, "m_plz");

	public static final OOAAttributeID ORT = new OOAAttributeID(OOAWasserversorgungsanlage.class, "m_ort");

	public static final OOAAttributeID URL = new OOAAttributeID(OOAWasserversorgungsanlage.class, "m_url");

	public static final OOAAttributeID STICHWORT = new OOAAttributeID(OOAWasserversorgungsanlage.class, "m_stichwort");

	public static final OOAAttributeID ANSPRECHPARTNER = new OOAAttributeID(OOAWasserversorgungsanlage.class,
			"m_ansprechpartner");

	public static final OOAAttributeID TELEFON = new OOAAttributeID(OOAWasserversorgungsanlage.class, "m_telefon");

	public static final OOAAttributeID TELEFAX = new OOAAttributeID(OOAWasserversorgungsanlage.class, "m_telefax");

	public static final OOAAttributeID EMAIL = new OOAAttributeID(OOAWasserversorgungsanlage.class, "m_email");

	public static final OOAAttributeID WEITERGABEZTEISANONYM = new OOAAttributeID(OOAWasserversorgungsanlage.class,
			"m_weitergabezteis");

	/*
	 * Informationen
	 */
	public final static OOAAttributeInfo INFOKURZBEZEICHNUNG;

	public final static OOAAttributeInfo INFOBEZEICHNUNG;

	public final static OOAAttributeInfo INFOBEZEICHNUNG2;

	public final static OOAAttributeInfo INFOSTRASSE;

	public final static OOAAttributeInfo INFOPLZ;

	public final static OOAAttributeInfo INFOORT;

	public final static OOAAttributeInfo INFOURL;

	public final static OOAAttributeInfo INFOSTICHWORT;

	public final static OOAAttributeInfo INFOANSPRECHPARTNER;

	public final static OOAAttributeInfo INFOTELEFON;

	public final static OOAAttributeInfo INFOTELEFAX;

	public final static OOAAttributeInfo INFOEMAIL;

	public final static OOAAttributeInfo INFOWEITERGABEZTEISANONYM;

	static {
		/*
		 * Stammdaten konfigurieren
		 */
		OOAClassInfo cinfo = new OOAClassInfo("Wasserversorgungsanlage"); // $NON-NLS-1$
		// Registers this class under class ID "55", next to the XML name and the Java class.
		cinfo.setClassID("55"); // $NON-NLS-1$
		cinfo.setXmlName("Wasserversorgungsanlage".toUpperCase());
		cinfo.setOoaClass(OOAWasserversorgungsanlage.class);

		/*
		 * Basisinformationen hinzufuegen
		 */
		cinfo.registerAttribute(OOAObject.INFOID);
		cinfo.registerAttribute(OOAObject.INFOZID);
		cinfo.registerAttribute(OOAObject.INFOIID);
		cinfo.registerAttribute(OOAObject.INFOAKTIV);
		cinfo.registerAttribute(OOAObject.INFOCREATESTAMP);
		cinfo.registerAttribute(OOAObject.INFOMODIFYSTAMP);
		cinfo.registerAttribute(OOAObject.INFOIMPORTSTAMP);
		cinfo.registerAttribute(OOAObject.INFOEXPORTSTAMP);
		cinfo.registerAttribute(OOAObject.INFOFILTERKUERZEL);

		/*
		 * Kurzbezeichnung
		 */
		INFOKURZBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(KURZBEZEICHNUNG,
				OOAAttributeInfo.Subtype.Kurzbezeichnung, "Kurzbezeichnung", true);
		INFOKURZBEZEICHNUNG.setXmlName("KURZBEZEICHNUNG");
		cinfo.registerAttribute(OOAWasserversorgungsanlage.INFOKURZBEZEICHNUNG);

		/*
		 * Bezeichnung
		 */
		INFOBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(BEZEICHNUNG,
				OOAAttributeInfo.Subtype.Bezeichnung, "Bezeichnung1", true);
		INFOBEZEICHNUNG.setXmlName("BEZEICHNUNG");
		cinfo.registerAttribute(OOAWasserversorgungsanlage.INFOBEZEICHNUNG);

		/*
		 * Bezeichnung2
		 */
		INFOBEZEICHNUNG2 = OOAAttributeInfo.createAttributeInfoBySubtype(BEZEICHNUNG2,
				OOAAttributeInfo.Subtype.Bezeichnung, "Bezeichnung2", false);
		// Bezeichnung2 reuses the Bezeichnung subtype but is created with false as the last
		// argument, whereas Bezeichnung passes true.
		INFOBEZEICHNUNG2.setXmlName("BEZEICHNUNG2");
		cinfo.registerAttribute(OOAWasserversorgungsanlage.INFOBEZEICHNUNG2);

		/*
		 * Strasse
		 */
		INFOSTRASSE = OOAAttributeInfo.createAttributeInfoBySubtype(STRASSE, OOAAttributeInfo.Subtype.Strasse,
				"Straße", false);
		INFOSTRASSE.setXmlName("STRASSE");
		cinfo.registerAttribute(OOAWasserversorgungsanlage.INFOSTRASSE);

		/*
		 * PLZ
		 */
		INFOPLZ = OOAAttributeInfo.createAttributeInfoBySubtype(PLZ, OOAAttributeInfo.Subtype.PLZ, "PLZ", false);
		INFOPLZ.setXmlName("PLZ");
		cinfo.registerAttribute(OOAWasserversorgungsanlage.INFOPLZ);

		/*
		 * Ort
		 */
		INFOORT = OOAAttributeInfo.createAttributeInfoBySubtype(ORT, OOAAttributeInfo.Subtype.Ort, "Ort", false);
		INFOORT.setXmlName("ORT");
		cinfo.registerAttribute(OOAWasserversorgungsanlage.INFOORT);

		/*
		 * URL
		 */
		INFOURL = OOAAttributeInfo.createAttributeInfoByClass(URL, OptFilename.class, "URL / Dateiname", false);
		// Created by class rather than by subtype, because the value is an OptFilename and not a
		// String.
		INFOURL.setXmlName("URL");
		cinfo.registerAttribute(OOAWasserversorgungsanlage.INFOURL);

		/*
		 * Stichwort
		 */
		INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoBySubtype(STICHWORT, OOAAttributeInfo.Subtype.Stichwort,
				"Stichwort", false);
		INFOSTICHWORT.setXmlName("STICHWORT");
		// Sets a width of 40 for the keyword attribute; it is the only attribute here that is
		// given a width.
		INFOSTICHWORT.setWidth(40);
		cinfo.registerAttribute(OOAWasserversorgungsanlage.INFOSTICHWORT);

		/*
		 * Ansprechpartner
		 */
		INFOANSPRECHPARTNER = OOAAttributeInfo.createAttributeInfoBySubtype(ANSPRECHPARTNER,
				OOAAttributeInfo.Subtype.Name, "Ansprechpartner/-in", false);
		INFOANSPRECHPARTNER.setXmlName("ANSPRECHPARTNER");
		cinfo.registerAttribute(OOAWasserversorgungsanlage.INFOANSPRECHPARTNER);

		/*
		 * Telefon
		 */
		INFOTELEFON = OOAAttributeInfo.createAttributeInfoBySubtype(TELEFON, OOAAttributeInfo.Subtype.Kurzbezeichnung,
				"Telefon", false);
		// Telefon and Telefax are configured with the Kurzbezeichnung subtype and Email with the
		// Bezeichnung subtype, so they take those subtypes' settings while being stored as plain
		// strings.
		INFOTELEFON.setXmlName("TELEFON");
		cinfo.registerAttribute(OOAWasserversorgungsanlage.INFOTELEFON);

		/*
		 * Telefax
		 */
		INFOTELEFAX = OOAAttributeInfo.createAttributeInfoBySubtype(TELEFAX,
				OOAAttributeInfo.Subtype.Kurzbezeichnung, "Telefax", false);
		INFOTELEFAX.setXmlName("TELEFAX");
		cinfo.registerAttribute(OOAWasserversorgungsanlage.INFOTELEFAX);

		/*
		 * Email
		 */
		INFOEMAIL = OOAAttributeInfo.createAttributeInfoBySubtype(EMAIL, OOAAttributeInfo.Subtype.Bezeichnung, "Email",
				false);
		INFOEMAIL.setXmlName("EMAIL");
		cinfo.registerAttribute(OOAWasserversorgungsanlage.INFOEMAIL);

		/*
		 * Weitergabe ZTEIS anonym
		 */
		INFOWEITERGABEZTEISANONYM = OOAAttributeInfo.createAttributeInfoByClass(WEITERGABEZTEISANONYM, OptBoolean.class,
				"Anonyme Weitergabe ZTEIS", true);
		INFOWEITERGABEZTEISANONYM.setXmlName("WEITERGABEZTEISANONYM");
		cinfo.registerAttribute(OOAWasserversorgungsanlage.INFOWEITERGABEZTEISANONYM);
		// The tooltip is set on the same info object that was registered just above.
		INFOWEITERGABEZTEISANONYM
				.setTooltip("Unterdrückt die Weitergabe von personenbezogenen Daten im ZTEIS-Export");

		/*
		 * Primaerschluessel
		 */
		cinfo.registerAttributeAsPrimary(INFOKURZBEZEICHNUNG);
		cinfo.registerAttributeAsPrimary(INFOBEZEICHNUNG);

		/*
		 * Einzigartigkeit
		 */
		final String combID = "U1";
		// IID, short name and name are all registered under combination "U1", so uniqueness is
		// declared for the combination rather than for each attribute alone.
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAWasserversorgungsanlage.INFOIID);
		cinfo.registerAttributeAsUnique(combID, INFOKURZBEZEICHNUNG);
		cinfo.registerAttributeAsUnique(combID, INFOBEZEICHNUNG);

		/*
		 * Anzeigeformat
		 */
		OOAAttributeMapping map = new OOAAttributeMapping();
		map.addMapping(OOAWasserversorgungsanlage.INFOKURZBEZEICHNUNG);
		map.addMapping(OOAWasserversorgungsanlage.INFOBEZEICHNUNG);
		// The short name is mapped first and the name second, so the label reads as the short name
		// followed by the name in parentheses.
		map.setFormat("{0} ({1})");
		cinfo.setDisplayMapping(map);

		OOAClassManager.registerClassInfo(cinfo);
	}

	/**
	 * String fields start as empty strings rather than null, so the getter returns "" for an unset
	 * text attribute.
	 */
	private String m_kurzbezeichnung = ""; // $NON-NLS-1$

	private String m_bezeichnung = ""; // $NON-NLS-1$

	private String m_bezeichnung2 = ""; // $NON-NLS-1$

	private String m_strasse = ""; // $NON-NLS-1$

	private String m_plz = ""; // $NON-NLS-1$

	private String m_ort = ""; // $NON-NLS-1$

	private OptFilename m_url = OptFilename.EMPTY;

	private String m_stichwort = ""; // $NON-NLS-1$

	private String m_ansprechpartner = ""; // $NON-NLS-1$

	private String m_telefon = ""; // $NON-NLS-1$

	private String m_telefax = ""; // $NON-NLS-1$

	private String m_email = ""; // $NON-NLS-1$

	/**
	 * This initial EMPTY value is always replaced in the constructor.
	 */
	private OptBoolean m_weitergabezteis = OptBoolean.EMPTY;

	/**
	 * constructor
	 */
	public OOAWasserversorgungsanlage() {
		/*
		 * Anonyme Weitergabe ZTEIS ist per default gesetzt, wenn die globale
		 * Option aktiv ist
		 */
		if (ConfigManager.getInstance().wasserversorgungsanlageAnonym.valueToboolean()
				&& m_weitergabezteis.isEmpty()) {
			// Field initialisers run before the constructor body, so m_weitergabezteis is still
			// EMPTY at this check and the result depends only on the global option. The field
			// becomes TRUE when the option is on and FALSE otherwise, so it is never left EMPTY
			// after construction.
			m_weitergabezteis = OptBoolean.TRUE;
		} else {
			m_weitergabezteis = OptBoolean.FALSE;
		}
	}

	/**
	 * Getter
	 * 
	 * @param id
	 *            the id
	 * @return the attribute value
	 */
	@Override
	public Object getAttributeValue(OOAAttributeID id) {
		// Each branch compares by reference against a single static ID instance. Base attributes
		// fall through to OOAObject at the end.
		if (id == KURZBEZEICHNUNG) {
			return m_kurzbezeichnung;
		}
		if (id == BEZEICHNUNG) {
			return m_bezeichnung;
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
		if (id == URL) {
			return m_url;
		}
		if (id == STICHWORT) {
			return m_stichwort;
		}
		if (id == ANSPRECHPARTNER) {
			return m_ansprechpartner;
		}
		if (id == TELEFON) {
			return m_telefon;
		}
		if (id == TELEFAX) {
			return m_telefax;
		}
		if (id == EMAIL) {
			return m_email;
		}
		// Returns the TRUE or FALSE chosen in the constructor until a different value is set.
		if (id == WEITERGABEZTEISANONYM) {
			return m_weitergabezteis;
		}
		return super.getAttributeValue(id);
	}

	/**
	 * Setter
	 * 
	 * @param id
	 *            the id
	 * @param data
	 *            the data
	 */
	@Override
	public void setAttributeValue(OOAAttributeID id, Object data) {
		// Looks up the attribute info through the class info registered for this object's class,
		// and type-checks the value before anything is stored.
		ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getOOAClass()).getAttributeInfo(id), data);
		// An equal value returns early, so a write that changes nothing does not mark the object
		// as modified.
		if (ValidationHelper.isEqualValue(data, getAttributeValue(id))) {
			// no change!
			return;
		}

		if (id == KURZBEZEICHNUNG) {
			// The cast throws ClassCastException if data has another type, while null passes the
			// cast and is stored.
			m_kurzbezeichnung = (String) data;
			setModified(true);
			return;
		}
		if (id == BEZEICHNUNG) {
			m_bezeichnung = (String) data;
			setModified(true);
			return;
		}
		if (id == BEZEICHNUNG2) {
			m_bezeichnung2 = (String) data;
			setModified(true);
			return;
		}
		if (id == STRASSE) {
			m_strasse = (String) data;
			setModified(true);
			return;
		}
		if (id == PLZ) {
			m_plz = (String) data;
			setModified(true);
			return;
		}
		if (id == ORT) {
			m_ort = (String) data;
			setModified(true);
			return;
		}
		if (id == URL) {
			m_url = (OptFilename) data;
			setModified(true);
			return;
		}
		if (id == STICHWORT) {
			m_stichwort = (String) data;
			setModified(true);
			return;
		}
		if (id == ANSPRECHPARTNER) {
			m_ansprechpartner = (String) data;
			setModified(true);
			return;
		}
		if (id == TELEFON) {
			m_telefon = (String) data;
			setModified(true);
			return;
		}
		if (id == TELEFAX) {
			m_telefax = (String) data;
			setModified(true);
			return;
		}
		if (id == EMAIL) {
			m_email = (String) data;
			setModified(true);
			return;
		}
		if (id == WEITERGABEZTEISANONYM) {
			// After construction this flag changes only here, taking whatever OptBoolean is passed
			// in.
			m_weitergabezteis = (OptBoolean) data;
			setModified(true);
			return;
		}
		// Base attributes such as ID or the timestamps are handled by OOAObject.
		super.setAttributeValue(id, data);
	}
}
