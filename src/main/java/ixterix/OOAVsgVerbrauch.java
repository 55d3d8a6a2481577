/*
 * Describes a persisted record of water consumption for one supply area in one year. The static
 * block runs once when the class loads: it builds an OOAClassInfo with the shared base attributes,
 * this class's four attributes, the primary key, a unique combination and a display format, and
 * then hands it to OOAClassManager. Instances keep the year, population, daily water volume and
 * area reference in private fields. They expose these only through the generic
 * getAttributeValue/setAttributeValue pair, keyed by the static OOAAttributeID constants; any
 * other ID is passed on to OOAObject.
 */
package ixterix;

import datatypes.OptBigDecimal;
import datatypes.OptInteger;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

public class OOAVsgVerbrauch extends OOAObject {

	/*
	 * IDs
	 */
	public static final OOAAttributeID JAHR = new OOAAttributeID(OOAVsgVerbrauch.class, "m_jahr");

	/**
	 * The IDs are declared above the static block, so their initialisers have already run when the
	 * block passes them to the info factories. The getter and setter match against these exact
	 * instances.
	 */
	public static final OOAAttributeID WASSERVOLUMEN = new OOAAttributeID(OOAVsgVerbrauch.class, "m_wassermenge");

	public static final OOAAttributeID BEVOELKERUNG = new OOAAttributeID(OOAVsgVerbrauch.class, "m_bevoelkerung");

	public static final OOAAttributeID VERSORGUNGSGEBIET = new OOAAttributeID(OOAVersorgungsgebiet.class,
			"m_versorgungsgebiet");

	/*
	 * Informationen
	 */
	public final static OOAAttributeInfo INFOJAHR;

	public final static OOAAttributeInfo INFOWASSERVOLUMEN;

	public final static OOAAttributeInfo INFOBEVOELKERUNG;

	public final static OOAAttributeInfo INFOVERSORGUNGSGEBIET;

	static {
		/*
		 * Stammdaten konfigurieren
		 */
		OOAClassInfo cinfo = new OOAClassInfo("VsgVerbrauch"); // $NON-NLS-1$
		cinfo.setLabel("Versorgungsgebiet Verbrauch");
		cinfo.setClassID("52"); // $NON-NLS-1$
		cinfo.setXmlName("VsgVerbrauch".toUpperCase());
		cinfo.setOoaClass(OOAVsgVerbrauch.class);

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
		 * Jahr
		 */
		INFOJAHR = OOAAttributeInfo.createAttributeInfoByClass(JAHR, OptInteger.class, "Jahr", true);
		// Limits the year to four characters, so a value such as 2023 fits but a five-digit value
		// does not.
		INFOJAHR.setMaxLength(4);
		INFOJAHR.setXmlName("JAHR");
		cinfo.registerAttribute(OOAVsgVerbrauch.INFOJAHR);

		/*
		 * Versorgungsgebiet
		 */
		INFOVERSORGUNGSGEBIET = OOAAttributeInfo.createAttributeInfoByClass(VERSORGUNGSGEBIET,
				OOAVersorgungsgebiet.class, "Versorgungsgebiet", true);
		INFOVERSORGUNGSGEBIET.setXmlName("VERSORGUNGSGEBIET");
		// The area attribute holds a reference to another object rather than a plain value, so it
		// is given default quick-query, detail, search, query-pane and table classes for picking
		// the referenced object.
		INFOVERSORGUNGSGEBIET.setQuickQueryClass(QuickQueryDefault.class);
		INFOVERSORGUNGSGEBIET.setDetailDialogClass(DetailDialogDefault.class);
		INFOVERSORGUNGSGEBIET.setSearchDialogClass(SearchDialogDefault.class);
		INFOVERSORGUNGSGEBIET.setQueryPaneClass(QueryPaneDefault.class);
		INFOVERSORGUNGSGEBIET.setTablePaneClass(TablePane.class);
		cinfo.registerAttribute(OOAVsgVerbrauch.INFOVERSORGUNGSGEBIET);

		/*
		 * Bevoelkerung
		 */
		INFOBEVOELKERUNG = OOAAttributeInfo.createAttributeInfoByClass(BEVOELKERUNG, OptInteger.class,
				"Bevölkerung", true);
		INFOBEVOELKERUNG.setXmlName("BEVOELKERUNG");
		cinfo.registerAttribute(OOAVsgVerbrauch.INFOBEVOELKERUNG);

		/*
		 * Wassermenge
		 */
		INFOWASSERVOLUMEN = OOAAttributeInfo.createAttributeInfoByClass(WASSERVOLUMEN, OptBigDecimal.class,
				"Wasservolumen [m3/Tag]", true);
		INFOWASSERVOLUMEN.setXmlName("WASSERVOLUMEN");
		cinfo.registerAttribute(OOAVsgVerbrauch.INFOWASSERVOLUMEN);

		/*
		 * Primaerschluessel
		 */
		cinfo.registerAttributeAsPrimary(INFOVERSORGUNGSGEBIET);
		cinfo.registerAttributeAsPrimary(INFOJAHR);

		/*
		 * Einzigartigkeit
		 */
		final String combID = "U1";
		// All three attributes are registered under the same combination ID "U1", so uniqueness is
		// declared for the combination of IID, area and year rather than for each attribute alone.
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, OOAVsgVerbrauch.INFOIID);
		cinfo.registerAttributeAsUnique(combID, INFOVERSORGUNGSGEBIET);
		cinfo.registerAttributeAsUnique(combID, INFOJAHR);

		/*
		 * Anzeigeformat
		 */
		OOAAttributeMapping map = new OOAAttributeMapping();
		map.addMapping(OOAVsgVerbrauch.INFOJAHR);
		map.addMapping(OOAVsgVerbrauch.INFOVERSORGUNGSGEBIET);
		// The year is mapped before the area, so the label reads as the year followed by the area
		// in parentheses.
		map.setFormat("{0} ({1})");
		cinfo.setDisplayMapping(map);

		// Registration comes last, after every attribute, key and mapping has been set on cinfo.
		OOAClassManager.registerClassInfo(cinfo);
	}

	/**
	 * These fields start as EMPTY rather than null, so reading an unset year, volume or population
	 * yields the EMPTY placeholder.
	 */
	private OptInteger m_jahr = OptInteger.EMPTY;

	private OptBigDecimal m_wassermenge = OptBigDecimal.EMPTY;

	private OptInteger m_bevoelkerung = OptInteger.EMPTY;

	private Integer m_versorgungsgebietid = null;

	/**
	 * Starts as null, so the area attribute reads as null until it is set.
	 */
	private OOAInterface m_versorgungsgebiet = null;

	/**
	 * Getter
	 * 
	 * @param id
	 *            the id
	 * @return the attribute value
	 */
	@Override
	public Object getAttributeValue(OOAAttributeID id) {
		// Reference comparison works because each ID is a single static instance. IDs that match
		// none of these fields, such as the base attributes, fall through to OOAObject.
		if (id == JAHR) {
			return m_jahr;
		}
		if (id == WASSERVOLUMEN) {
			return m_wassermenge;
		}
		if (id == BEVOELKERUNG) {
			return m_bevoelkerung;
		}
		if (id == VERSORGUNGSGEBIET) {
			return m_versorgungsgebiet;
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
		// The attribute info is looked up through the class info registered for this object's
		// class, and the type check runs before anything is stored.
		ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getOOAClass()).getAttributeInfo(id), data);
		// An equal value returns early, so a write that changes nothing does not mark the object
		// as modified.
		if (ValidationHelper.isEqualValue(data, getAttributeValue(id))) {
			// no change!
			return;
		}

		if (id == JAHR) {
			// The cast throws ClassCastException if data has another type, while null passes the
			// cast.
			m_jahr = (OptInteger) data;
			setModified(true);
			return;
		}
		if (id == WASSERVOLUMEN) {
			m_wassermenge = (OptBigDecimal) data;
			setModified(true);
			return;
		}
		if (id == BEVOELKERUNG) {
			m_bevoelkerung = (OptInteger) data;
			setModified(true);
			return;
		}
		if (id == VERSORGUNGSGEBIET) {
			m_versorgungsgebiet = (OOAInterface) data;
			setModified(true);
			return;
		}
		// Base attributes such as ID or the timestamps are stored by OOAObject.
		super.setAttributeValue(id, data);
	}
}
