/*
 * Defines a record that holds a year, a reference to a Land object and ten pairs of values, each
 * pair made of an optional yes/no flag and a free-text keyword field. A static initializer builds
 * the class metadata once, at class load: labels, XML names, primary attributes, a unique
 * combination and a display format. It then registers that metadata with OOAClassManager.
 * getAttributeValue and setAttributeValue read and write the fields by attribute ID and pass
 * unknown IDs on to OOAObject. The setter looks up the registered metadata, checks the type, skips
 * unchanged values and otherwise stores the new value and sets the modified flag.
 */
package ixterix;

import datatypes.OptBoolean;
import datatypes.OptInteger;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

/**
 * Every flag attribute has a companion attribute ending in ORT that stores text. The two are
 * registered and dispatched in matching pairs, so a new pair needs an ID, a field, an info entry,
 * a getter branch and a setter branch.
 */
public class OOAInformationWasserqualitaet extends OOAObject
	{
	/**
	 * Each ID is built from this class and a name string that is identical to the name of the
	 * matching private field below, including the spellings m_jahresbrichtLand and
	 * m_veranstaltungOeffentlch.
	 */
	public final static OOAAttributeID JAHR = new OOAAttributeID(
			OOAInformationWasserqualitaet.class, "m_jahr");
	public final static OOAAttributeID WEBSEITE = new OOAAttributeID(
			OOAInformationWasserqualitaet.class, "m_webseite");
	public final static OOAAttributeID WEBSEITEORT = new OOAAttributeID(
			OOAInformationWasserqualitaet.class, "m_webseiteOrt");
	public final static OOAAttributeID JAHRESBERICHTLAND = new OOAAttributeID(
			OOAInformationWasserqualitaet.class, "m_jahresbrichtLand");
	public final static OOAAttributeID JAHRESBERICHTLANDORT = new OOAAttributeID(
			OOAInformationWasserqualitaet.class, "m_jahresbrichtLandOrt");
	public final static OOAAttributeID JAHRESBERICHTREGION = new OOAAttributeID(
			OOAInformationWasserqualitaet.class, "m_jahresberichtRegion");
	public final static OOAAttributeID JAHRESBERICHTREGIONORT = new OOAAttributeID(
			OOAInformationWasserqualitaet.class, "m_jahresberichtRegionOrt");
	public final static OOAAttributeID INFORMATIONSBLATT = new OOAAttributeID(
			OOAInformationWasserqualitaet.class, "m_informationsblatt");
	public final static OOAAttributeID INFORMATIONSBLATTORT = new OOAAttributeID(
			OOAInformationWasserqualitaet.class, "m_informationsblattOrt");
	public final static OOAAttributeID RUNDSCHREIBEN = new OOAAttributeID(
			OOAInformationWasserqualitaet.class, "m_rundschreiben");
	public final static OOAAttributeID RUNDSCHREIBENORT = new OOAAttributeID(
			OOAInformationWasserqualitaet.class, "m_rundschreibenOrt");
	public final static OOAAttributeID WASSERRECHNUNG = new OOAAttributeID(
			OOAInformationWasserqualitaet.class, "m_wasserrechnung");
	public final static OOAAttributeID WASSERRECHNUNGORT = new OOAAttributeID(
			OOAInformationWasserqualitaet.class, "m_wasserrechnungOrt");
	public final static OOAAttributeID VERANSTALTUNGOEFFENTLICH = new OOAAttributeID(
			OOAInformationWasserqualitaet.class, "m_veranstaltungOeffentlch");
	public final static OOAAttributeID VERANSTALTUNGOEFFENTLICHORT = new OOAAttributeID(
			OOAInformationWasserqualitaet.class, "m_veranstaltungOeffentlchOrt");
	public final static OOAAttributeID LOKALZEITUNG = new OOAAttributeID(
			OOAInformationWasserqualitaet.class, "m_lokalzeitung");
	public final static OOAAttributeID LOKALZEITUNGORT = new OOAAttributeID(
			OOAInformationWasserqualitaet.class, "m_lokalzeitungOrt");
	public final static OOAAttributeID OEFFENTLICHEAKTEN = new OOAAttributeID(
			OOAInformationWasserqualitaet.class, "m_oeffentlicheAkten");
	public final static OOAAttributeID OEFFENTLICHEAKTENORT = new OOAAttributeID(
			OOAInformationWasserqualitaet.class, "m_oeffentlicheAktenOrt");
	public final static OOAAttributeID SONSTIGES = new OOAAttributeID(
			OOAInformationWasserqualitaet.class, "m_sonstiges");
	public final static OOAAttributeID SONSTIGESORT = new OOAAttributeID(
			OOAInformationWasserqualitaet.class, "m_sonstigesOrt");
	public final static OOAAttributeID LAND = new OOAAttributeID(
			OOAInformationWasserqualitaet.class, "m_land");
	/**
	 * These blank static finals have no initializer, so Java requires each one to be assigned
	 * exactly once in the static block below before the class finishes loading.
	 */
	public final static OOAAttributeInfo INFOJAHR; 
	public final static OOAAttributeInfo INFOWEBSEITE; 
	public final static OOAAttributeInfo INFOWEBSEITEORT; 
	public final static OOAAttributeInfo INFOJAHRESBERICHTLAND; 
	public final static OOAAttributeInfo INFOJAHRESBERICHTLANDORT; 
	public final static OOAAttributeInfo INFOJAHRESBERICHTREGION; 
	public final static OOAAttributeInfo INFOJAHRESBERICHTREGIONORT; 
	public final static OOAAttributeInfo INFOINFORMATIONSBLATT; 
	public final static OOAAttributeInfo INFOINFORMATIONSBLATTORT; 
	public final static OOAAttributeInfo INFORUNDSCHREIBEN; 
	public final static OOAAttributeInfo INFORUNDSCHREIBENORT; 
	public final static OOAAttributeInfo INFOWASSERRECHNUNG; 
	public final static OOAAttributeInfo INFOWASSERRECHNUNGORT; 
	public final static OOAAttributeInfo INFOVERANSTALTUNGOEFFENTLICH; 
	public final static OOAAttributeInfo INFOVERANSTALTUNGOEFFENTLICHORT; 
	public final static OOAAttributeInfo INFOLOKALZEITUNG; 
	public final static OOAAttributeInfo INFOLOKALZEITUNGORT; 
	public final static OOAAttributeInfo INFOOEFFENTLICHEAKTEN; 
	public final static OOAAttributeInfo INFOOEFFENTLICHEAKTENORT; 
	public final static OOAAttributeInfo INFOSONSTIGES; 
	public final static OOAAttributeInfo INFOSONSTIGESORT; 
	public final static OOAAttributeInfo INFOLAND; 
	
	/**
	 * The year and all flags start as the EMPTY constants rather than null, so a fresh object
	 * reports "no value" for them.
	 */
	private OptInteger m_jahr = OptInteger.EMPTY;	
	private OptBoolean m_webseite = OptBoolean.EMPTY;	
	private OptBoolean m_jahresbrichtLand = OptBoolean.EMPTY;	
	private OptBoolean m_jahresberichtRegion = OptBoolean.EMPTY;	
	private OptBoolean m_informationsblatt = OptBoolean.EMPTY;	
	private OptBoolean m_rundschreiben = OptBoolean.EMPTY;	
	private OptBoolean m_wasserrechnung = OptBoolean.EMPTY;	
	private OptBoolean m_veranstaltungOeffentlch = OptBoolean.EMPTY;	
	private OptBoolean m_lokalzeitung = OptBoolean.EMPTY;	
	private OptBoolean m_oeffentlicheAkten = OptBoolean.EMPTY;	
	private OptBoolean m_sonstiges = OptBoolean.EMPTY;	
	/**
	 * Keyword texts start as the empty string, not null.
	 */
	private String m_webseiteOrt = "";
	private String m_jahresbrichtLandOrt = "";
	private String m_jahresberichtRegionOrt = "";
	private String m_informationsblattOrt = "";
	private String m_rundschreibenOrt = "";
	private String m_wasserrechnungOrt = "";
	private String m_veranstaltungOeffentlchOrt = "";
	private String m_lokalzeitungOrt = "";
	private String m_oeffentlicheAktenOrt = "";
	private String m_sonstigesOrt = "";
    private Integer m_landid = null;
    /**
     * The Land reference starts as null, so getAttributeValue(LAND) returns null until a Land
     * object has been set.
     */
    private OOAInterface m_land = null;   
	
	static 
		{
		// Runs once when the class is loaded, before any instance exists. It must finish
		// registering the metadata, because setAttributeValue fetches that metadata on every call.
		OOAClassInfo cinfo = new OOAClassInfo("InformationWasserqualitaet");
		cinfo.setLabel("Information Wasserqualit\u00e4t");
		cinfo.setClassID("62");
		// The XML element name is derived by upper-casing the class name, which gives
		// INFORMATIONWASSERQUALITAET.
		cinfo.setXmlName("InformationWasserqualitaet".toUpperCase());

		cinfo.setOoaClass(OOAInformationWasserqualitaet.class);
		
		// Registers the attributes inherited from OOAObject as well, so the class info describes
		// the full record, while their values are served by the superclass branches of the get and
		// set methods.
		cinfo.registerAttribute(OOAObject.INFOID);
		cinfo.registerAttribute(OOAObject.INFOZID);
		cinfo.registerAttribute(OOAObject.INFOIID);
		cinfo.registerAttribute(OOAObject.INFOAKTIV);
		cinfo.registerAttribute(OOAObject.INFOCREATESTAMP);
		cinfo.registerAttribute(OOAObject.INFOMODIFYSTAMP);
		cinfo.registerAttribute(OOAObject.INFOIMPORTSTAMP);
		cinfo.registerAttribute(OOAObject.INFOEXPORTSTAMP);
		cinfo.registerAttribute(OOAObject.INFOFILTERKUERZEL);
		
		INFOJAHR = OOAAttributeInfo.createAttributeInfoByClass(JAHR, OptInteger.class, "Jahr", true);
		// Caps the year input at a length of four, so values up to 9999 fit.
		INFOJAHR.setMaxLength(4);
		INFOJAHR.setXmlName("JAHR");
		cinfo.registerAttribute(INFOJAHR);

		// Land is a reference to an OOALand object rather than a plain value. It therefore also
		// names the query, detail-dialog, search-dialog, query-pane and table-pane classes used to
		// find and show the referenced record.
		INFOLAND = OOAAttributeInfo.createAttributeInfoByClass(LAND, OOALand.class, "Land", true);
		INFOLAND.setXmlName("LAND");
		INFOLAND.setQuickQueryClass(QuickQueryDefault.class);
		INFOLAND.setDetailDialogClass(DetailDialogDefault.class);
		INFOLAND.setSearchDialogClass(SearchDialogDefault.class);
		INFOLAND.setQueryPaneClass(QueryPaneDefault.class);
		INFOLAND.setTablePaneClass(TablePane.class);
		cinfo.registerAttribute(INFOLAND);

		// The flag attributes are created from their value class OptBoolean, and their labels end
		// in [Ja/Nein] to mark them as yes/no choices.
		INFOWEBSEITE  = OOAAttributeInfo.createAttributeInfoByClass(WEBSEITE, OptBoolean.class, "Webseite [Ja/Nein]", false);
		INFOWEBSEITE.setXmlName("WEBSEITE");
		cinfo.registerAttribute(INFOWEBSEITE);

		// The companion text attributes are created by subtype Stichwort instead of by class, and
		// use the flag's label without the [Ja/Nein] suffix.
		INFOWEBSEITEORT  = OOAAttributeInfo.createAttributeInfoBySubtype(WEBSEITEORT, OOAAttributeInfo.Subtype.Stichwort, "Webseite", false);
		INFOWEBSEITEORT.setXmlName("WEBSEITEORT");
		cinfo.registerAttribute(INFOWEBSEITEORT);

		INFOJAHRESBERICHTLAND  = OOAAttributeInfo.createAttributeInfoByClass(JAHRESBERICHTLAND, OptBoolean.class, "Jahresbericht (Land) [Ja/Nein]", false);
		INFOJAHRESBERICHTLAND.setXmlName("JAHRESBERICHTLAND");
		cinfo.registerAttribute(INFOJAHRESBERICHTLAND);

		INFOJAHRESBERICHTLANDORT  = OOAAttributeInfo.createAttributeInfoBySubtype(JAHRESBERICHTLANDORT, OOAAttributeInfo.Subtype.Stichwort, "Jahresbericht (Land)", false);
		INFOJAHRESBERICHTLANDORT.setXmlName("JAHRESBERICHTLANDORT");
		cinfo.registerAttribute(INFOJAHRESBERICHTLANDORT);

		INFOJAHRESBERICHTREGION  = OOAAttributeInfo.createAttributeInfoByClass(JAHRESBERICHTREGION, OptBoolean.class, "Jahresbericht (regional) [Ja/Nein]", false);
		INFOJAHRESBERICHTREGION.setXmlName("JAHRESBERICHTREGION");
		cinfo.registerAttribute(INFOJAHRESBERICHTREGION);

		INFOJAHRESBERICHTREGIONORT  = OOAAttributeInfo.createAttributeInfoBySubtype(JAHRESBERICHTREGIONORT, OOAAttributeInfo.Subtype.Stichwort, "Jahresbericht (regional)", false);
		INFOJAHRESBERICHTREGIONORT.setXmlName("JAHRESBERICHTREGIONORT");
		cinfo.registerAttribute(INFOJAHRESBERICHTREGIONORT);

		INFOINFORMATIONSBLATT  = OOAAttributeInfo.createAttributeInfoByClass(INFORMATIONSBLATT, OptBoolean.class, "Informationsbl\u00e4tter [Ja/Nein]", false);
		INFOINFORMATIONSBLATT.setXmlName("INFORMATIONSBLATT");
		cinfo.registerAttribute(INFOINFORMATIONSBLATT);

		INFOINFORMATIONSBLATTORT  = OOAAttributeInfo.createAttributeInfoBySubtype(INFORMATIONSBLATTORT, OOAAttributeInfo.Subtype.Stichwort, "Informationsbl\u00e4tter", false);
		INFOINFORMATIONSBLATTORT.setXmlName("INFORMATIONSBLATTORT");
		cinfo.registerAttribute(INFOINFORMATIONSBLATTORT);

		INFORUNDSCHREIBEN  = OOAAttributeInfo.createAttributeInfoByClass(RUNDSCHREIBEN, OptBoolean.class, "Rundschreiben [Ja/Nein]", false);
		INFORUNDSCHREIBEN.setXmlName("RUNDSCHREIBEN");
		cinfo.registerAttribute(INFORUNDSCHREIBEN);

		INFORUNDSCHREIBENORT  = OOAAttributeInfo.createAttributeInfoBySubtype(RUNDSCHREIBENORT, OOAAttributeInfo.Subtype.Stichwort, "Rundschreiben", false);
		INFORUNDSCHREIBENORT.setXmlName("RUNDSCHREIBENORT");
		cinfo.registerAttribute(INFORUNDSCHREIBENORT);

		INFOWASSERRECHNUNG  = OOAAttributeInfo.createAttributeInfoByClass(WASSERRECHNUNG, OptBoolean.class, "Wasserrechnungen [Ja/Nein]", false);
		INFOWASSERRECHNUNG.setXmlName("WASSERRECHNUNG");
		cinfo.registerAttribute(INFOWASSERRECHNUNG);

		INFOWASSERRECHNUNGORT  = OOAAttributeInfo.createAttributeInfoBySubtype(WASSERRECHNUNGORT, OOAAttributeInfo.Subtype.Stichwort, "Wasserrechnungen", false);
		INFOWASSERRECHNUNGORT.setXmlName("WASSERRECHNUNGORT");
		cinfo.registerAttribute(INFOWASSERRECHNUNGORT);

		INFOVERANSTALTUNGOEFFENTLICH  = OOAAttributeInfo.createAttributeInfoByClass(VERANSTALTUNGOEFFENTLICH, OptBoolean.class, "\u00d6ffentliche Veranstaltungen [Ja/Nein]", false);
		INFOVERANSTALTUNGOEFFENTLICH.setXmlName("VERANSTALTUNGOEFFENTLICH");
		cinfo.registerAttribute(INFOVERANSTALTUNGOEFFENTLICH);

		INFOVERANSTALTUNGOEFFENTLICHORT  = OOAAttributeInfo.createAttributeInfoBySubtype(VERANSTALTUNGOEFFENTLICHORT, OOAAttributeInfo.Subtype.Stichwort, "\u00d6ffentliche Veranstaltungen", false);
		INFOVERANSTALTUNGOEFFENTLICHORT.setXmlName("VERANSTALTUNGOEFFENTLICHORT");
		cinfo.registerAttribute(INFOVERANSTALTUNGOEFFENTLICHORT);

		INFOLOKALZEITUNG  = OOAAttributeInfo.createAttributeInfoByClass(LOKALZEITUNG, OptBoolean.class, "Lokalzeitungen [Ja/Nein]", false);
		INFOLOKALZEITUNG.setXmlName("LOKALZEITUNG");
		cinfo.registerAttribute(INFOLOKALZEITUNG);

		INFOLOKALZEITUNGORT  = OOAAttributeInfo.createAttributeInfoBySubtype(LOKALZEITUNGORT, OOAAttributeInfo.Subtype.Stichwort, "Lokalzeitungen", false);
		INFOLOKALZEITUNGORT.setXmlName("LOKALZEITUNGORT");
		cinfo.registerAttribute(INFOLOKALZEITUNGORT);

		INFOOEFFENTLICHEAKTEN  = OOAAttributeInfo.createAttributeInfoByClass(OEFFENTLICHEAKTEN, OptBoolean.class, "\u00d6ffentliche Akten [Ja/Nein]", false);
		INFOOEFFENTLICHEAKTEN.setXmlName("OEFFENTLICHEAKTEN");
		cinfo.registerAttribute(INFOOEFFENTLICHEAKTEN);

		INFOOEFFENTLICHEAKTENORT  = OOAAttributeInfo.createAttributeInfoBySubtype(OEFFENTLICHEAKTENORT, OOAAttributeInfo.Subtype.Stichwort, "\u00d6ffentliche Akten", false);
		INFOOEFFENTLICHEAKTENORT.setXmlName("OEFFENTLICHEAKTENORT");
		cinfo.registerAttribute(INFOOEFFENTLICHEAKTENORT);

		INFOSONSTIGES  = OOAAttributeInfo.createAttributeInfoByClass(SONSTIGES, OptBoolean.class, "Sonstiges [Ja/Nein]", false);
		INFOSONSTIGES.setXmlName("SONSTIGES");
		cinfo.registerAttribute(INFOSONSTIGES);

		INFOSONSTIGESORT  = OOAAttributeInfo.createAttributeInfoBySubtype(SONSTIGESORT, OOAAttributeInfo.Subtype.Stichwort, "Sonstiges", false);
		INFOSONSTIGESORT.setXmlName("SONSTIGESORT");
		cinfo.registerAttribute(INFOSONSTIGESORT);
		
		// Jahr and Land are the only attributes marked as primary.
		cinfo.registerAttributeAsPrimary(INFOJAHR);
		cinfo.registerAttributeAsPrimary(INFOLAND);
		
		// The same combination ID string must be used both to register the combination and to add
		// each of its members. Here U1 groups IID, Jahr and Land, so the three values together
		// form one unique combination.
		String combID = "U1";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, INFOIID);
		cinfo.registerAttributeAsUnique(combID, INFOJAHR);
		cinfo.registerAttributeAsUnique(combID, INFOLAND);
				
		// The display text fills the placeholders from the mapped attributes, Jahr first and Land
		// second. For example, a year of 12 and a Land shown as Nord would appear as "12 (Nord)".
		OOAAttributeMapping map = new OOAAttributeMapping();
		map.addMapping(INFOJAHR);
		map.addMapping(INFOLAND);
		map.setFormat("{0} ({1})");
		cinfo.setDisplayMapping(map);
		
		// After this call, OOAClassManager.getClassInfo can return this metadata for the class,
		// which setAttributeValue relies on.
		OOAClassManager.registerClassInfo(cinfo);
		}
	
	/**
	 * Returns the field itself, not a copy: OptInteger or OptBoolean for the year and the flags,
	 * String for the keyword texts and OOAInterface for Land. Any other ID, such as the inherited
	 * ID or ZID, goes to OOAObject.
	 */
	public Object getAttributeValue(OOAAttributeID id)
		{
		// The comparisons use == on object identity. Callers must therefore pass the static ID
		// constants themselves; a separately constructed OOAAttributeID with the same arguments
		// matches no branch and ends up in the superclass.
		if (id == JAHR)	return m_jahr;
		else if (id == WEBSEITE)	return m_webseite;
		else if (id == WEBSEITEORT)	return m_webseiteOrt;
		else if (id == JAHRESBERICHTLAND)	return m_jahresbrichtLand;
		else if (id == JAHRESBERICHTLANDORT)	return m_jahresbrichtLandOrt;
		else if (id == JAHRESBERICHTREGION)	return m_jahresberichtRegion;
		else if (id == JAHRESBERICHTREGIONORT)	return m_jahresberichtRegionOrt;
		else if (id == INFORMATIONSBLATT)	return m_informationsblatt;
		else if (id == INFORMATIONSBLATTORT)	return m_informationsblattOrt;
		else if (id == RUNDSCHREIBEN)	return m_rundschreiben;
		else if (id == RUNDSCHREIBENORT)	return m_rundschreibenOrt;
		else if (id == WASSERRECHNUNG)	return m_wasserrechnung;
		else if (id == WASSERRECHNUNGORT)	return m_wasserrechnungOrt;
		else if (id == VERANSTALTUNGOEFFENTLICH)	return m_veranstaltungOeffentlch;
		else if (id == VERANSTALTUNGOEFFENTLICHORT)	return m_veranstaltungOeffentlchOrt;
		else if (id == LOKALZEITUNG)	return m_lokalzeitung;
		else if (id == LOKALZEITUNGORT)	return m_lokalzeitungOrt;
		else if (id == OEFFENTLICHEAKTEN)	return m_oeffentlicheAkten;
		else if (id == OEFFENTLICHEAKTENORT)	return m_oeffentlicheAktenOrt;
		else if (id == SONSTIGES)	return m_sonstiges;
		else if (id == SONSTIGESORT)	return m_sonstigesOrt;
		else if (id == LAND)	return m_land;
		else return super.getAttributeValue(id);
		}
	
	/**
	 * Callers pass values of the field's own type: OptInteger for JAHR, OptBoolean for the flags,
	 * String for the ORT texts and an OOAInterface for LAND. Each branch casts to that type, so an
	 * object of another type that reaches a cast raises ClassCastException.
	 */
	public void setAttributeValue(OOAAttributeID id, Object data)
		{
		// Uses getClass() instead of the class literal, so for a subclass the lookup returns that
		// subclass's registered info.
		OOAAttributeInfo info = OOAClassManager.getClassInfo(getClass()).getAttributeInfo(id);
		ValidationHelper.validateTypeSoft(info, data);
		
		// Compares against the current value read through getAttributeValue, so this also covers
		// inherited IDs. Writing an equal value returns early and leaves the modified flag as it
		// was.
		if (ValidationHelper.isEqualValue(data, getAttributeValue(id))) return;

		if (id == JAHR)
			{
			m_jahr = (OptInteger)data;
			// Marks the object as changed. The return that follows keeps a handled ID from also
			// reaching super.setAttributeValue.
			setModified(true);
			return;
			}
		else if (id == WEBSEITE)
			{
			m_webseite = (OptBoolean)data;
			setModified(true);
			return;
			}
		else if (id == WEBSEITEORT)
			{
			// Keyword texts are stored as given; no trimming or length check happens here.
			m_webseiteOrt = (String)data;
			setModified(true);
			return;
			}
		else if (id == JAHRESBERICHTLAND)
			{
			m_jahresbrichtLand = (OptBoolean)data;
			setModified(true);
			return;
			}
		else if (id == JAHRESBERICHTLANDORT)
			{
			m_jahresbrichtLandOrt = (String)data;
			setModified(true);
			return;
			}
		else if (id == JAHRESBERICHTREGION)
			{
			m_jahresberichtRegion = (OptBoolean)data;
			setModified(true);
			return;
			}
		else if (id == JAHRESBERICHTREGIONORT)
			{
			m_jahresberichtRegionOrt = (String)data;
			setModified(true);
			return;
			}
		else if (id == INFORMATIONSBLATT)
			{
			m_informationsblatt = (OptBoolean)data;
			setModified(true);
			return;
			}
		else if (id == INFORMATIONSBLATTORT)
			{
			m_informationsblattOrt = (String)data;
			setModified(true);
			return;
			}
		else if (id == RUNDSCHREIBEN)
			{
			m_rundschreiben = (OptBoolean)data;
			setModified(true);
			return;
			}
		else if (id == RUNDSCHREIBENORT)
			{
			m_rundschreibenOrt = (String)data;
			setModified(true);
			return;
			}
		else if (id == WASSERRECHNUNG)
			{
			m_wasserrechnung = (OptBoolean)data;
			setModified(true);
			return;
			}
		else if (id == WASSERRECHNUNGORT)
			{
			m_wasserrechnungOrt = (String)data;
			setModified(true);
			return;
			}
		else if (id == VERANSTALTUNGOEFFENTLICH)
			{
			m_veranstaltungOeffentlch = (OptBoolean)data;
			setModified(true);
			return;
			}
		else if (id == VERANSTALTUNGOEFFENTLICHORT)
			{
			m_veranstaltungOeffentlchOrt = (String)data;
			setModified(true);
			return;
			}
		else if (id == LOKALZEITUNG)
			{
			m_lokalzeitung = (OptBoolean)data;
			setModified(true);
			return;
			}
		else if (id == LOKALZEITUNGORT)
			{
			m_lokalzeitungOrt = (String)data;
			setModified(true);
			return;
			}
		else if (id == OEFFENTLICHEAKTEN)
			{
			m_oeffentlicheAkten = (OptBoolean)data;
			setModified(true);
			return;
			}
		else if (id == OEFFENTLICHEAKTENORT)
			{
			m_oeffentlicheAktenOrt = (String)data;
			setModified(true);
			return;
			}
		else if (id == SONSTIGES)
			{
			m_sonstiges = (OptBoolean)data;
			setModified(true);
			return;
			}
		else if (id == SONSTIGESORT)
			{
			m_sonstigesOrt = (String)data;
			setModified(true);
			return;
			}
		else if (id == LAND)
			{
			// Stores the referenced object itself, so later changes made to that object are
			// visible through this record.
			m_land = (OOAInterface)data;
			setModified(true);
			return;
			}
		else super.setAttributeValue(id, data);
		}
	}
