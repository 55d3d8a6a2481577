/*
 * Defines a parameter record as a metadata-driven object: the static block describes each
 * attribute (value type, XML and JSON names, helper UI classes, primary and unique keys, display
 * format) and registers that description with OOAClassManager when the class is initialized.
 * Instances keep their values in private fields that generic code reaches only through
 * getAttributeValue and setAttributeValue, keyed by the static OOAAttributeID constants.
 * setAttributeValue fetches the registered attribute info to check the value's type, ignores
 * values equal to the current one, then stores the value and flags the object modified. IDs not
 * handled here are passed on to OOAObject.
 */
package ixterix;

import datatypes.OptBigDecimal;
import datatypes.OptBoolean;

import dialogs.SearchDialogDefault;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

public class OOAParameter extends OOAObject
{
	/**
	 * Attribute keys; each pairs an owning class with the name of the private field holding the
	 * value, and the accessor methods below match them by reference, so callers must use these
	 * constants rather than build equal-looking IDs.
	 */
	public static final OOAAttributeID KURZBEZEICHNUNG    = new OOAAttributeID(OOAParameter.class,"m_kurzbezeichnung");
    public static final OOAAttributeID BEZEICHNUNG         = new OOAAttributeID(OOAParameter.class,"m_bezeichnung");
    public static final OOAAttributeID HISTKURZBEZEICHNUNG = new OOAAttributeID(OOAParameter.class,"m_histkurzbezeichnung");
	public static final OOAAttributeID STICHWORT          = new OOAAttributeID(OOAParameter.class,"m_stichwort");
	public static final OOAAttributeID BESTIMMUNGSGRENZE      = new OOAAttributeID(OOAParameter.class,"m_bestimmungsgrenze");
	public static final OOAAttributeID NACHWEISGRENZE      = new OOAAttributeID(OOAParameter.class,"m_nachweisgrenze");
	public static final OOAAttributeID HYGRISNUMMER       = new OOAAttributeID(OOAParameter.class,"m_hygrisnummer");
	public static final OOAAttributeID CASNUMMER          = new OOAAttributeID(OOAParameter.class,"m_casnummer");
	public static final OOAAttributeID SYNONYM1            = new OOAAttributeID(OOAParameter.class,"m_synonym1");
	public static final OOAAttributeID SYNONYM2            = new OOAAttributeID(OOAParameter.class,"m_synonym2");
	public static final OOAAttributeID SYNONYM3            = new OOAAttributeID(OOAParameter.class,"m_synonym3");
	public static final OOAAttributeID SYNONYM4            = new OOAAttributeID(OOAParameter.class,"m_synonym4");
	public static final OOAAttributeID SYNONYM5            = new OOAAttributeID(OOAParameter.class,"m_synonym5");
	public static final OOAAttributeID PZSUMME             = new OOAAttributeID(OOAParameter.class,"m_pzsumme");
	public static final OOAAttributeID ANALYSEVERFAHREN   = new OOAAttributeID(OOAParameter.class,"m_analyseverfahren");
	public static final OOAAttributeID EINHEIT            = new OOAAttributeID(OOAEinheit.class,"m_einheit");
	public static final OOAAttributeID HAUPTPARAMETER     = new OOAAttributeID(OOAParameter.class,"m_hauptparameter");

	/**
	 * Declared final without initializers, so the static block must assign each of these exactly
	 * once or the class will not compile.
	 */
	public static final OOAAttributeInfo INFOKURZBEZEICHNUNG;
	public static final OOAAttributeInfo INFOBEZEICHNUNG;
	public static final OOAAttributeInfo INFOHISTKURZBEZEICHNUNG;
	public static final OOAAttributeInfo INFOSTICHWORT;
	public static final OOAAttributeInfo INFOBESTIMMUNGSGRENZE;
	public static final OOAAttributeInfo INFONACHWEISGRENZE;
	public static final OOAAttributeInfo INFOHYGRISNUMMER;
	public static final OOAAttributeInfo INFOCASNUMMER;
	public static final OOAAttributeInfo INFOSYNONYM1;
	public static final OOAAttributeInfo INFOSYNONYM2;
	public static final OOAAttributeInfo INFOSYNONYM3;
	public static final OOAAttributeInfo INFOSYNONYM4;
	public static final OOAAttributeInfo INFOSYNONYM5;
	public static final OOAAttributeInfo INFOPZSUMME;
	public static final OOAAttributeInfo INFOANALYSEVERFAHREN;
	public static final OOAAttributeInfo INFOEINHEIT;
	public static final OOAAttributeInfo INFOHAUPTPARAMETER;

	/**
	 * Builds the whole class description in one pass and hands it to OOAClassManager at the end,
	 * so every attribute, key and display mapping must be registered before registerClassInfo is
	 * called; setAttributeValue later reads this registration back to validate values.
	 */
	static
	{
		OOAClassInfo cinfo = new OOAClassInfo("Parameter");
		cinfo.setClassID("22");
		cinfo.setXmlName("Parameter".toUpperCase());
		cinfo.setOoaClass(OOAParameter.class);
		// The common attributes inherited from OOAObject are registered first, so the description
		// covers the base fields as well as the parameter's own.
		cinfo.registerAttribute(OOAObject.INFOID);
		cinfo.registerAttribute(OOAObject.INFOZID);
		cinfo.registerAttribute(OOAObject.INFOIID);
		cinfo.registerAttribute(OOAObject.INFOAKTIV);
		cinfo.registerAttribute(OOAObject.INFOCREATESTAMP);
		cinfo.registerAttribute(OOAObject.INFOMODIFYSTAMP);
		cinfo.registerAttribute(OOAObject.INFOIMPORTSTAMP);
		cinfo.registerAttribute(OOAObject.INFOEXPORTSTAMP);
		cinfo.registerAttribute(OOAObject.INFOFILTERKUERZEL);
		// A reference to another OOAParameter, so parameters can point at a main parameter of the
		// same class.
		INFOHAUPTPARAMETER = OOAAttributeInfo.createAttributeInfoByClass(OOAParameter.HAUPTPARAMETER, OOAParameter.class, "Hauptparameter", false);
		INFOHAUPTPARAMETER.setQuickQueryClass(QuickQueryDefault.class);
		// Unlike the unit and analysis-method references below, this reference gets a quick query
		// but explicitly no search dialog.
		INFOHAUPTPARAMETER.setSearchDialogClass(null);
		INFOHAUPTPARAMETER.setXmlName("HAUPTPARAMETER");
		cinfo.registerAttribute(INFOHAUPTPARAMETER);
		INFOKURZBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(KURZBEZEICHNUNG, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Kurzbezeichnung", true);
		INFOKURZBEZEICHNUNG.setXmlName("KURZBEZEICHNUNG");
		INFOKURZBEZEICHNUNG.setJsonName("kurzbezeichnung");
		cinfo.registerAttribute(INFOKURZBEZEICHNUNG);
		INFOBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(BEZEICHNUNG, OOAAttributeInfo.Subtype.Bezeichnung, "Bezeichnung", true);
		INFOBEZEICHNUNG.setXmlName("BEZEICHNUNG");
		INFOBEZEICHNUNG.setJsonName("bezeichnung");
		cinfo.registerAttribute(INFOBEZEICHNUNG);
		INFOEINHEIT = OOAAttributeInfo.createAttributeInfoByClass(OOAParameter.EINHEIT, OOAEinheit.class, "Einheit", false);
		INFOEINHEIT.setXmlName("EINHEIT");
		INFOEINHEIT.setJsonName("einheitzid");
		INFOEINHEIT.setQuickQueryClass(QuickQueryDefault.class);
		INFOEINHEIT.setSearchDialogClass(SearchDialogDefault.class);
		INFOEINHEIT.setQueryPaneClass(QueryPaneDefault.class);
		INFOEINHEIT.setTablePaneClass(TablePane.class);
		cinfo.registerAttribute(INFOEINHEIT);
		INFOANALYSEVERFAHREN = OOAAttributeInfo.createAttributeInfoByClass(OOAParameter.ANALYSEVERFAHREN, OOAAnalyseverfahren.class,"Analyseverfahren", false);
		INFOANALYSEVERFAHREN.setXmlName("ANALYSEVERFAHREN");
		INFOANALYSEVERFAHREN.setQuickQueryClass(QuickQueryDefault.class);
		INFOANALYSEVERFAHREN.setSearchDialogClass(SearchDialogDefault.class);
		INFOANALYSEVERFAHREN.setQueryPaneClass(QueryPaneDefault.class);
		INFOANALYSEVERFAHREN.setTablePaneClass(TablePane.class);
		cinfo.registerAttribute(INFOANALYSEVERFAHREN);
		INFOBESTIMMUNGSGRENZE = OOAAttributeInfo.createAttributeInfoByClass(OOAParameter.BESTIMMUNGSGRENZE, OptBigDecimal.class, "Bestimmungsgrenze", false);
		INFOBESTIMMUNGSGRENZE.setXmlName("BESTIMMUNGSGRENZE");
		cinfo.registerAttribute(INFOBESTIMMUNGSGRENZE);
		INFONACHWEISGRENZE = OOAAttributeInfo.createAttributeInfoByClass(OOAParameter.NACHWEISGRENZE, OptBigDecimal.class, "Nachweisgrenze", false);
		INFONACHWEISGRENZE.setXmlName("NACHWEISGRENZE");
		cinfo.registerAttribute(INFONACHWEISGRENZE);
		INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoBySubtype(OOAParameter.STICHWORT, OOAAttributeInfo.Subtype.Stichwort, "Stichwort", false);
		INFOSTICHWORT.setXmlName("STICHWORT");
		INFOSTICHWORT.setJsonName("stichwort");
		INFOSTICHWORT.setWidth(40);
		cinfo.registerAttribute(INFOSTICHWORT);
        // The historical short name reuses the Kurzbezeichnung subtype, so it is described like
        // the current short name but registered as not required by the last argument being false.
        INFOHISTKURZBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(OOAParameter.HISTKURZBEZEICHNUNG, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Historische Bezeichnung", false);
        INFOHISTKURZBEZEICHNUNG.setXmlName("HISTKURZBEZEICHNUNG");
        cinfo.registerAttribute(INFOHISTKURZBEZEICHNUNG);
		INFOHYGRISNUMMER = OOAAttributeInfo.createAttributeInfoBySubtype(OOAParameter.HYGRISNUMMER, OOAAttributeInfo.Subtype.HygrisNummer, "Hygrisnummer", false);
		INFOHYGRISNUMMER.setXmlName("HYGRISNUMMER");
		INFOHYGRISNUMMER.setJsonName("hygrisnummer");
		cinfo.registerAttribute(INFOHYGRISNUMMER);
		INFOCASNUMMER = OOAAttributeInfo.createAttributeInfoBySubtype(OOAParameter.CASNUMMER, OOAAttributeInfo.Subtype.CASNummer, "CAS-Nummer", false);
		INFOCASNUMMER.setXmlName("CASNUMMER");
		INFOCASNUMMER.setJsonName("casnummer");
		cinfo.registerAttribute(INFOCASNUMMER);
		// All five synonyms reuse the Stichwort subtype, so they share the keyword's kind of
		// value; only the first also receives a JSON name.
		INFOSYNONYM1 = OOAAttributeInfo.createAttributeInfoBySubtype(OOAParameter.SYNONYM1, OOAAttributeInfo.Subtype.Stichwort, "1. Synonym", false);
		INFOSYNONYM1.setXmlName("SYNONYM1");
		INFOSYNONYM1.setJsonName("synonym1");
		cinfo.registerAttribute(INFOSYNONYM1);
		INFOSYNONYM2 = OOAAttributeInfo.createAttributeInfoBySubtype(OOAParameter.SYNONYM2, OOAAttributeInfo.Subtype.Stichwort, "2. Synonym", false);
		INFOSYNONYM2.setXmlName("SYNONYM2");
		cinfo.registerAttribute(INFOSYNONYM2);
		INFOSYNONYM3 = OOAAttributeInfo.createAttributeInfoBySubtype(OOAParameter.SYNONYM3, OOAAttributeInfo.Subtype.Stichwort, "3. Synonym", false);
		INFOSYNONYM3.setXmlName("SYNONYM3");
		cinfo.registerAttribute(INFOSYNONYM3);
		INFOSYNONYM4 = OOAAttributeInfo.createAttributeInfoBySubtype(OOAParameter.SYNONYM4, OOAAttributeInfo.Subtype.Stichwort, "4. Synonym", false);
		INFOSYNONYM4.setXmlName("SYNONYM4");
		cinfo.registerAttribute(INFOSYNONYM4);
		INFOSYNONYM5 = OOAAttributeInfo.createAttributeInfoBySubtype(OOAParameter.SYNONYM5, OOAAttributeInfo.Subtype.Stichwort, "5. Synonym", false);
		INFOSYNONYM5.setXmlName("SYNONYM5");
		cinfo.registerAttribute(INFOSYNONYM5);
		// The only attribute besides the two names created with true as the last argument; its
		// value type is OptBoolean, and instances start at OptBoolean.FALSE.
		INFOPZSUMME = OOAAttributeInfo.createAttributeInfoByClass(OOAParameter.PZSUMME,OptBoolean.class,"PZ-Summenparameter",true);
		INFOPZSUMME.setXmlName("PZSUMME");
		cinfo.registerAttribute(INFOPZSUMME);
		// The full name and the short name are the primary attributes of the class, registered in
		// that order.
		cinfo.registerAttributeAsPrimary(INFOBEZEICHNUNG);
		cinfo.registerAttributeAsPrimary(INFOKURZBEZEICHNUNG);
		// Groups the IID with the short name and the full name under one unique combination ID, so
		// uniqueness is judged on the three together rather than on each name alone.
		String combID = "U1";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, INFOIID);
		cinfo.registerAttributeAsUnique(combID, INFOKURZBEZEICHNUNG);
		cinfo.registerAttributeAsUnique(combID, INFOBEZEICHNUNG);
		// The format has two indexed placeholders for the two attributes added above, in that
		// order, so a parameter named "Nitrat" with short name "NO3" would be shown as "Nitrat
		// (NO3)".
		OOAAttributeMapping map = new OOAAttributeMapping();
		map.addMapping(INFOBEZEICHNUNG);
		map.addMapping(INFOKURZBEZEICHNUNG);
		map.setFormat("{0} ({1})");
		cinfo.setDisplayMapping(map);
		OOAClassManager.registerClassInfo(cinfo);
	}

	/**
	 * Text values start as empty strings and the numeric limits as fresh OptBigDecimal instances,
	 * so a new object never returns null for these attributes.
	 */
	private String m_kurzbezeichnung  = "";
	private String m_bezeichnung = "";
    private String m_histkurzbezeichnung = "";
	private String m_stichwort = "";
	private OptBigDecimal m_bestimmungsgrenze = new OptBigDecimal();
	private OptBigDecimal m_nachweisgrenze = new OptBigDecimal();
	private String m_hygrisnummer = "";
	private String m_casnummer = "";
	private String m_synonym1 = "";
	private String m_synonym2 = "";
	private String m_synonym3 = "";
	private String m_synonym4 = "";
	private String m_synonym5 = "";
	private OptBoolean m_pzsumme = OptBoolean.FALSE;
	private Integer m_hauptparameterid = null;
	/**
	 * References to other objects start as null until set through setAttributeValue.
	 */
	private OOAInterface m_hauptparameter = null;
	private Integer m_analyseverfahrenid = null;
	private OOAInterface m_analyseverfahren = null;
	private Integer m_einheitid = null;
	private OOAInterface m_einheit = null;

	/**
	 * Returns the field for a known attribute ID, compared by object identity; any other ID,
	 * including the base attributes, is answered by OOAObject.
	 */
	@Override
	public Object getAttributeValue(OOAAttributeID id)
	{
		if(id == OOAParameter.KURZBEZEICHNUNG)
			return m_kurzbezeichnung;
		if(id == OOAParameter.BEZEICHNUNG)
			return m_bezeichnung;
        if(id == OOAParameter.HISTKURZBEZEICHNUNG)
            return m_histkurzbezeichnung;
		if(id == OOAParameter.STICHWORT)
			return m_stichwort;
		if(id == OOAParameter.BESTIMMUNGSGRENZE)
			return m_bestimmungsgrenze;
		if(id == OOAParameter.NACHWEISGRENZE)
			return m_nachweisgrenze;
		if(id == OOAParameter.HYGRISNUMMER)
			return m_hygrisnummer;
		if(id == OOAParameter.CASNUMMER)
			return m_casnummer;
		if(id == OOAParameter.SYNONYM1)
			return m_synonym1;
		if(id == OOAParameter.SYNONYM2)
			return m_synonym2;
		if(id == OOAParameter.SYNONYM3)
			return m_synonym3;
		if(id == OOAParameter.SYNONYM4)
			return m_synonym4;
		if(id == OOAParameter.SYNONYM5)
			return m_synonym5;
		if(id == OOAParameter.PZSUMME)
			return m_pzsumme;
		if(id == OOAParameter.ANALYSEVERFAHREN)
			return m_analyseverfahren;
		if(id == OOAParameter.EINHEIT)
			return m_einheit;
		if(id == OOAParameter.HAUPTPARAMETER)
			return m_hauptparameter;
		// Reached for IDs not declared in this class, such as the inherited ID and stamp
		// attributes.
		return super.getAttributeValue(id);
	}

	/**
	 * Each branch casts the value to the field's type, so a value of another type makes the cast
	 * throw ClassCastException, while null passes the cast and is stored.
	 */
	@Override
	public void setAttributeValue(OOAAttributeID id, Object data)
	{
		// The attribute info is taken from the registration done in the static block, which is why
		// that block must register every attribute this method handles.
		ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getClass()).getAttributeInfo(id), data);
		// Setting a value equal to the current one returns here without marking the object
		// modified; the comparison uses getAttributeValue, so a new attribute must be added to
		// both methods.
		if(ValidationHelper.isEqualValue(data, getAttributeValue(id)))
			return;
		if(id == OOAParameter.KURZBEZEICHNUNG)
		{
			m_kurzbezeichnung = (String)data;
			setModified(true);
			return;
		}
		if(id == OOAParameter.BEZEICHNUNG)
		{
			m_bezeichnung = (String)data;
			setModified(true);
			return;
		}
        // Like every other attribute here, a change to the historical short name flags the
        // object as modified.
        if(id == OOAParameter.HISTKURZBEZEICHNUNG)
        {
            m_histkurzbezeichnung = (String)data;
            setModified(true);
            return;
        }
		if(id == OOAParameter.STICHWORT)
		{
			m_stichwort = (String)data;
			setModified(true);
			return;
		}
		if(id == OOAParameter.BESTIMMUNGSGRENZE)
		{
			m_bestimmungsgrenze = (OptBigDecimal)data;
			setModified(true);
			return;
		}
		if(id == OOAParameter.NACHWEISGRENZE)
		{
			m_nachweisgrenze = (OptBigDecimal)data;
			setModified(true);
			return;
		}
		if(id == OOAParameter.HYGRISNUMMER)
		{
			m_hygrisnummer = (String)data;
			setModified(true);
			return;
		}
		if(id == OOAParameter.CASNUMMER)
		{
			m_casnummer = (String)data;
			setModified(true);
			return;
		}
		if(id == OOAParameter.SYNONYM1)
		{
			m_synonym1 = (String)data;
			setModified(true);
			return;
		}
		if(id == OOAParameter.SYNONYM2)
		{
			m_synonym2 = (String)data;
			setModified(true);
			return;
		}
		if(id == OOAParameter.SYNONYM3)
		{
			m_synonym3 = (String)data;
			setModified(true);
			return;
		}
		if(id == OOAParameter.SYNONYM4)
		{
			m_synonym4 = (String)data;
			setModified(true);
			return;
		}
		if(id == OOAParameter.SYNONYM5)
		{
			m_synonym5 = (String)data;
			setModified(true);
			return;
		}
		if(id == OOAParameter.PZSUMME)
		{
			m_pzsumme = (OptBoolean)data;
			setModified(true);
			return;
		}
		if(id == OOAParameter.ANALYSEVERFAHREN)
		{
			m_analyseverfahren = (OOAInterface)data;
			setModified(true);
			return;
		}
		if(id == OOAParameter.EINHEIT)
		{
			m_einheit = (OOAInterface)data;
			setModified(true);
			return;
		}
		if(id == OOAParameter.HAUPTPARAMETER)
		{
			m_hauptparameter = (OOAInterface)data;
			setModified(true);
			return;
		}
		// Unknown IDs fall through to OOAObject, which handles the inherited attributes.
		super.setAttributeValue(id, data);
	}
}
