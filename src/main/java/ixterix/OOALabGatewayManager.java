/*
 * Defines the stored record for one lab-data import entry, which holds a gateway ID, a source URL
 * or file name, counts of samples and examination results found and imported, and a keyword. The
 * static block builds the class metadata once and registers it with OOAClassManager. That metadata
 * covers the base attributes, the seven own attributes, the primary-key order and one unique
 * combination. getAttributeValue and setAttributeValue map each attribute ID to its field and pass
 * unknown IDs to OOAObject. The setter relies on the registered metadata for its type check.
 */
package ixterix;

import datatypes.OptFilename;
import datatypes.OptInteger;

/**
 * Eintrag eines Labordaten-Imports.
 */
public class OOALabGatewayManager
	extends OOAObject
{

	/**
	 * Attribute LabordatenManager-GatewayID, unique.
	 */
	public final static OOAAttributeID	GATEWAYID = new OOAAttributeID(
														OOALabGatewayManager
															.class,
														"m_gatewayid");

	/**
	 * Attribute LabordatenManager-URL.
	 */
	public final static OOAAttributeID	URL = new OOAAttributeID(
													OOALabGatewayManager.class,
													"m_url");

	/**
	 * Attribute LabordatenManager-Proben.
	 */
	public final static OOAAttributeID	PROBEN = new OOAAttributeID(
														OOALabGatewayManager.class,
														"m_proben");

	/**
	 * Attribute LabordatenManager-ProbenImport.
	 */
	public final static OOAAttributeID	PROBENIMP = new OOAAttributeID(
														OOALabGatewayManager.class,
														"m_probenimp");

	/**
	 * Attribute LabordatenManager-Untersuchungsergebnisse.
	 */
	public final static OOAAttributeID	UEG = new OOAAttributeID(
													OOALabGatewayManager.class,
													"m_ueg");

	/**
	 * Attribute LabordatenManager-UntersuchungsergebnisseImport.
	 */
	public final static OOAAttributeID	UEGIMP = new OOAAttributeID(
														OOALabGatewayManager.class,
														"m_uegimp");

	/**
	 * Attribute LabordatenManager-Stichwort.
	 */
	public final static OOAAttributeID	STICHWORT = new OOAAttributeID(
														OOALabGatewayManager.class,
														"m_stichwort");

	/**
	 * Attribute LabordatenManager-GatewayID, unique.
	 */
	public final static OOAAttributeInfo	INFOGATEWAYID;

	/**
	 * Attribute LabordatenManager-URL.
	 */
	public final static OOAAttributeInfo	INFOURL;

	/**
	 * Attribute LabordatenManager-Proben.
	 */
	public final static OOAAttributeInfo	INFOPROBEN;

	/**
	 * Attribute LabordatenManager-ProbenImport.
	 */
	public final static OOAAttributeInfo	INFOPROBENIMP;

	/**
	 * Attribute LabordatenManager-Untersuchungsergebnisse.
	 */
	public final static OOAAttributeInfo	INFOUEG;

	/**
	 * Attribute LabordatenManager-UntersuchungsergebnisseImport.
	 */
	public final static OOAAttributeInfo	INFOUEGIMP;

	/**
	 * Attribute LabordatenManager-Stichwort.
	 */
	public final static OOAAttributeInfo	INFOSTICHWORT;

	/**
	 * Klassenbeschreibung der Klasse LabordatenManager. Ein Eintrag um einen
	 * LAB-Import zu erstellen.
	 */
	static {
		// The metadata name given here is independent of the Java class name; the link to the Java
		// class is made separately by setOoaClass below.
		OOAClassInfo	cinfo = new OOAClassInfo("LabordatenManager");

		// Klassen-Id, XMLName der Klasse und Referenz auf die Java-Klasse
		cinfo.setClassID("89");
		// The XML element name is upper-cased at registration, so it becomes "LABGATEWAYMANAGER".
		cinfo.setXmlName("labgatewaymanager".toUpperCase());
		cinfo.setOoaClass(OOALabGatewayManager.class);

		// Basis-Attribute registrieren (Dienst Referenztabelle)
		cinfo.registerAttribute(OOAObject.INFOID);
		// These are shared descriptors from OOAObject; their values are read and written through
		// super.getAttributeValue and super.setAttributeValue, not through fields of this class.
		cinfo.registerAttribute(OOAObject.INFOZID);
		cinfo.registerAttribute(OOAObject.INFOIID);
		cinfo.registerAttribute(OOAObject.INFOAKTIV);
		cinfo.registerAttribute(OOAObject.INFOCREATESTAMP);
		cinfo.registerAttribute(OOAObject.INFOMODIFYSTAMP);
		cinfo.registerAttribute(OOAObject.INFOIMPORTSTAMP);
		cinfo.registerAttribute(OOAObject.INFOEXPORTSTAMP);

		// FIlterkürzel
		cinfo.registerAttribute(OOAObject.INFOFILTERKUERZEL);

		// Attribute für LabordatenManager - GatewayID, unique
		INFOGATEWAYID = OOAAttributeInfo.createAttributeInfoBySubtype(
				GATEWAYID,
				OOAAttributeInfo.Subtype.Kurzbezeichnung,
				"Import-Kennung",
				true);
		// The XML name matches the upper-cased form of the field suffix, as it does for every
		// attribute in this block.
		INFOGATEWAYID.setXmlName("GATEWAYID");
		INFOGATEWAYID.setTooltip("Kennung des Imports Labordaten");
		// GATEWAYID, URL and all four count attributes are set non-editable; only STICHWORT keeps
		// the default editability.
		INFOGATEWAYID.setEditable(false);
		cinfo.registerAttribute(INFOGATEWAYID);

		// Attribute für LabordatenManager - Webadresse
		INFOURL = OOAAttributeInfo.createAttributeInfoByClass(
				URL,
				OptFilename.class,
				"URL / Dateiname",
				true);
		INFOURL.setXmlName("URL");
		INFOURL.setEditable(false);
		cinfo.registerAttribute(INFOURL);

		// Attribute für LabordatenManager - Proben
		INFOPROBEN = OOAAttributeInfo.createAttributeInfoByClass(
				PROBEN,
				OptInteger.class,
				"Proben",
				true);
		INFOPROBEN.setXmlName("PROBEN");
		// PROBEN holds the number of samples in the file and PROBENIMP the number actually
		// imported, so a run that imported 8 of 10 samples stores 10 and 8.
		INFOPROBEN.setTooltip("Anzahl der Proben in der Importdatei");
		INFOPROBEN.setEditable(false);
		cinfo.registerAttribute(INFOPROBEN);

		// Attribute für LabordatenManager - ProbenImport
		INFOPROBENIMP = OOAAttributeInfo.createAttributeInfoByClass(
				PROBENIMP,
				OptInteger.class,
				"Proben importiert",
				true);
		INFOPROBENIMP.setXmlName("PROBENIMP");
		INFOPROBENIMP.setTooltip("Anzahl der importierten Proben");
		INFOPROBENIMP.setEditable(false);
		cinfo.registerAttribute(INFOPROBENIMP);

		// Attribute für LabordatenManager - Untersuchungsergebnisse
		INFOUEG = OOAAttributeInfo.createAttributeInfoByClass(
				UEG,
				OptInteger.class,
				"Untersuchungsergebnisse",
				true);
		INFOUEG.setXmlName("UEG");
		INFOUEG.setTooltip("Anzahl der Untersuchungsergebnisse in der Importdatei");
		INFOUEG.setEditable(false);
		cinfo.registerAttribute(INFOUEG);

		// Attribute für LabordatenManager - UntersuchungsergebnisseImport
		INFOUEGIMP = OOAAttributeInfo.createAttributeInfoByClass(
				UEGIMP,
				OptInteger.class,
				"Untersuchungsergebnisse importiert",
				true);
		INFOUEGIMP.setXmlName("UEGIMP");
		INFOUEGIMP.setTooltip("Anzahl der importierten Untersuchungsergebnisse");
		INFOUEGIMP.setEditable(false);
		cinfo.registerAttribute(INFOUEGIMP);

		// Attribute für LabordatenManager - Stichwort
		INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoBySubtype(
				STICHWORT,
				OOAAttributeInfo.Subtype.Stichwort,
				"Stichwort",
				false);
		INFOSTICHWORT.setXmlName("STICHWORT");
		// Only the keyword gets an explicit display width; every other attribute keeps its default
		// width.
		INFOSTICHWORT.setWidth(40);
		cinfo.registerAttribute(INFOSTICHWORT);

		// Primärschlüssel
		cinfo.registerAttributeAsPrimary(INFOZID);
		// Primary attributes are registered in the order ZID, GATEWAYID, URL.
		cinfo.registerAttributeAsPrimary(INFOGATEWAYID);
		cinfo.registerAttributeAsPrimary(INFOURL);
		// ZID is switched to descending after it is registered as primary.
		INFOZID.setAscending(false);

		// Eindeutigkeitsbedingung
		String	combID = "U1";
		// Combination "U1" pairs IID with GATEWAYID, so two entries may share a gateway ID only if
		// their IID differs.
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, INFOIID);
		cinfo.registerAttributeAsUnique(combID, INFOGATEWAYID);

		// Klasse registrieren
		OOAClassManager.registerClassInfo(cinfo);
	}

	/**
	 * GatewayID, unique.
	 */
	private String	m_gatewayid = "";

	/**
	 * Webadresse bzw. Dateiname
	 */
	private OptFilename	m_url = OptFilename.EMPTY;

	/**
	 * Anzahl der Proben in der Eingangsdatei
	 */
	private OptInteger	m_proben = OptInteger.EMPTY;

	/**
	 * Anzahl der importierten Proben
	 */
	private OptInteger	m_probenimp = OptInteger.EMPTY;

	/**
	 * Anzahl der Untersuchungsergebnisse in der Eingangsdatei
	 */
	private OptInteger	m_ueg = OptInteger.EMPTY;

	/**
	 * Anzahl der importierten Untersuchungsergebnisse
	 */
	private OptInteger	m_uegimp = OptInteger.EMPTY;

	/**
	 * Stichwort.
	 */
	private String	m_stichwort = "";

	/**
	 * liefert den Wert zu einem Feld/Attribut-Id.
	 */
	@Override
	public Object getAttributeValue(OOAAttributeID attributeID) {
		// IDs are compared by reference, so callers must pass these static constants; a new
		// OOAAttributeID with the same field name would not match and would fall through to the
		// superclass.
		if (attributeID == GATEWAYID) {
			return m_gatewayid;
		}
		if (attributeID == URL) {
			return m_url;
		}
		if (attributeID == PROBEN) {
			return m_proben;
		}
		if (attributeID == PROBENIMP) {
			return m_probenimp;
		}
		if (attributeID == UEG) {
			return m_ueg;
		}
		if (attributeID == UEGIMP) {
			return m_uegimp;
		}
		if (attributeID == STICHWORT) {
			return m_stichwort;
		}

		// Base attributes such as ID, ZID or the timestamps are answered by OOAObject.
		return super.getAttributeValue(attributeID);
	}

	/**
	 * setzt einen Wert zu einem Feld/Attribut-Id (wenn geändert).
	 */
	@Override
	public void setAttributeValue(OOAAttributeID attributeID, Object data) {
		// Check auf gltigkeit des Datentyps
		ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(
				getClass()).getAttributeInfo(attributeID), data);

		// Unnötiges speichern verhindern
		if (ValidationHelper.isEqualValue(data, getAttributeValue(attributeID))) {
			// Assigning a value equal to the current one returns here and leaves the modified flag
			// untouched; for example, setting PROBEN to a value equal to the stored one marks
			// nothing as changed.
			return;
		}

		if (attributeID == GATEWAYID) {
			// Each branch casts to the field's type, so data of another type throws
			// ClassCastException if the type check above did not stop it.
			m_gatewayid = (String) data;
			setModified(true);
			return;
		}
		if (attributeID == URL) {
			m_url = (OptFilename) data;
			setModified(true);
			return;
		}
		if (attributeID == PROBEN) {
			m_proben = (OptInteger) data;
			setModified(true);
			return;
		}
		if (attributeID == PROBENIMP) {
			m_probenimp = (OptInteger) data;
			setModified(true);
			return;
		}
		if (attributeID == UEG) {
			m_ueg = (OptInteger) data;
			setModified(true);
			return;
		}
		if (attributeID == UEGIMP) {
			m_uegimp = (OptInteger) data;
			setModified(true);
			return;
		}
		if (attributeID == STICHWORT) {
			m_stichwort = (String) data;
			setModified(true);
			return;
		}

		// Only IDs not handled above reach the superclass, which handles the base attributes.
		super.setAttributeValue(attributeID, data);
	}

}
