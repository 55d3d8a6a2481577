/*
 * Defines a persisted record made of a year, a reference to a Land object, and eleven pairs of an
 * OptBoolean yes/no flag with a free-text String companion. All of the type's metadata is built
 * once, in the static initializer, when the class loads. Each attribute ID ties a constant to a
 * field name. Each attribute info gives the value type, label, XML name and, for Land, the UI
 * classes. The class info groups these, sets year and Land as primary and as part of a unique
 * combination, and is then handed to OOAClassManager. At run time, getAttributeValue and
 * setAttributeValue look up a field by comparing the ID constant by identity, and pass any ID they
 * don't handle to the superclass.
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
 * Adds this type's own attributes on top of those inherited from OOAObject, such as INFOID and
 * INFOIID, which it registers but does not declare.
 */
public class OOAInformationOeffentlich extends OOAObject
{

	/**
	 * The getter and setter match these constants with ==, so only these exact instances reach the
	 * fields. A new OOAAttributeID built with the same class and name would fall through to the
	 * superclass. The string argument is the name of the field each constant stands for.
	 */
	public static final OOAAttributeID	JAHR						= new OOAAttributeID(OOAInformationOeffentlich.class, "m_jahr");
	public static final OOAAttributeID	LANDESZUSAMMENFASSUNG		= new OOAAttributeID(OOAInformationOeffentlich.class, "m_landesZusammenfassung");
	public static final OOAAttributeID	LANDESZUSAMMENFASSUNGORT	= new OOAAttributeID(OOAInformationOeffentlich.class, "m_landesZusammenfassungOrt");
	public static final OOAAttributeID	REGIONZUSAMMENFASSUNG		= new OOAAttributeID(OOAInformationOeffentlich.class, "m_regionZusammenfassung");
	public static final OOAAttributeID	REGIONZUSAMMENFASSUNGORT	= new OOAAttributeID(OOAInformationOeffentlich.class, "m_regionZusammenfassungOrt");
	public static final OOAAttributeID	VGZUSAMMENFASSUNG			= new OOAAttributeID(OOAInformationOeffentlich.class, "m_VGZusammenfassung");
	public static final OOAAttributeID	VGZUSAMMENFASSUNGORT		= new OOAAttributeID(OOAInformationOeffentlich.class, "m_VGZusammenfassungOrt");
	public static final OOAAttributeID	VGERGEBNISSEEINZELN			= new OOAAttributeID(OOAInformationOeffentlich.class, "m_VGErgebnisseEinzeln");
	public static final OOAAttributeID	VGERGEBNISSEEINZELNORT		= new OOAAttributeID(OOAInformationOeffentlich.class, "m_VGErgebnisseEinzelnOrt");
	public static final OOAAttributeID	VGKLEINERGEBNISSE			= new OOAAttributeID(OOAInformationOeffentlich.class, "m_VGKleinErgebnisse");
	public static final OOAAttributeID	VGKLEINERGEBNISSEORT		= new OOAAttributeID(OOAInformationOeffentlich.class, "m_VGKleinErgebnisseOrt");
	public static final OOAAttributeID	VGSEHRKLEINERGEBNISSE		= new OOAAttributeID(OOAInformationOeffentlich.class, "m_VGSehrKleinErgebnisse");
	public static final OOAAttributeID	VGSEHRKLEINERGEBNISSEORT	= new OOAAttributeID(OOAInformationOeffentlich.class, "m_VGSehrKleinErgebnisseOrt");
	public static final OOAAttributeID	EINHALTUNGSTRENGNATIONAL	= new OOAAttributeID(OOAInformationOeffentlich.class, "m_EinhaltungStrengNational");
	public static final OOAAttributeID	EINHALTUNGSTRENGNATIONALORT	= new OOAAttributeID(OOAInformationOeffentlich.class, "m_EinhaltungStrengNationalOrt");
	public static final OOAAttributeID	EINHALTUNGZUSAETZLNATIONAL	= new OOAAttributeID(OOAInformationOeffentlich.class, "m_EinhaltungZusaetzlNational");
	public static final OOAAttributeID	EINHALTUNGZUSAETZLNATIONALORT			= new OOAAttributeID(OOAInformationOeffentlich.class, "m_EinhaltungZusaetzlNationalOrt");
	public static final OOAAttributeID	VGNICHTEINHALTUNG			= new OOAAttributeID(OOAInformationOeffentlich.class, "m_VGNichteinhaltung");
	public static final OOAAttributeID	VGNICHTEINHALTUNGORT		= new OOAAttributeID(OOAInformationOeffentlich.class, "m_VGNichteinhaltungOrt");
	public static final OOAAttributeID	TRINKWASSERRESSOURCEN		= new OOAAttributeID(OOAInformationOeffentlich.class, "m_TrinkwasserRessourcen");
	public static final OOAAttributeID	TRINKWASSERRESSOURCENORT			= new OOAAttributeID(OOAInformationOeffentlich.class, "m_TrinkwasserRessourcenOrt");
	public static final OOAAttributeID	SONSTIGES					= new OOAAttributeID(OOAInformationOeffentlich.class, "m_sonstiges");
	public static final OOAAttributeID	SONSTIGESORT				= new OOAAttributeID(OOAInformationOeffentlich.class, "m_sonstigesOrt");
	public static final OOAAttributeID	LAND			= new OOAAttributeID(OOAInformationOeffentlich.class, "m_land");

	/**
	 * These are final with no initializer, so Java requires the static block to assign each
	 * exactly once; dropping or repeating an assignment there will not compile.
	 */
	public static final OOAAttributeInfo INFOJAHR;
	public static final OOAAttributeInfo INFOLANDESZUSAMMENFASSUNG;
	public static final OOAAttributeInfo INFOLANDESZUSAMMENFASSUNGORT;
	public static final OOAAttributeInfo INFOREGIONZUSAMMENFASSUNG;
	public static final OOAAttributeInfo INFOREGIONZUSAMMENFASSUNGORT;
	public static final OOAAttributeInfo INFOVGZUSAMMENFASSUNG;
	public static final OOAAttributeInfo INFOVGZUSAMMENFASSUNGORT;
	public static final OOAAttributeInfo INFOVGERGEBNISSEEINZELN;
	public static final OOAAttributeInfo INFOVGERGEBNISSEEINZELNORT;
	public static final OOAAttributeInfo INFOVGKLEINERGEBNISSE;
	public static final OOAAttributeInfo INFOVGKLEINERGEBNISSEORT;
	public static final OOAAttributeInfo INFOVGSEHRKLEINERGEBNISSE;
	public static final OOAAttributeInfo INFOVGSEHRKLEINERGEBNISSEORT;
	public static final OOAAttributeInfo INFOEINHALTUNGSTRENGNATIONAL;
	public static final OOAAttributeInfo INFOEINHALTUNGSTRENGNATIONALORT;
	public static final OOAAttributeInfo INFOEINHALTUNGZUSAETZLNATIONAL;
	public static final OOAAttributeInfo INFOEINHALTUNGZUSAETZLNATIONALORT;
	public static final OOAAttributeInfo INFOVGNICHTEINHALTUNG;
	public static final OOAAttributeInfo INFOVGNICHTEINHALTUNGORT;
	public static final OOAAttributeInfo INFOTRINKWASSERRESSOURCEN;
	public static final OOAAttributeInfo INFOTRINKWASSERRESSOURCENORT;
	public static final OOAAttributeInfo INFOSONSTIGES;
	public static final OOAAttributeInfo INFOSONSTIGESORT;
	public static final OOAAttributeInfo INFOLAND;

	static {
		// cinfo is filled step by step and only published at the end of this block; t holds the
		// name of the unique-key group.
		OOAClassInfo cinfo;
		String t;

		cinfo = new OOAClassInfo("InformationOeffentlich");
		cinfo.setLabel("Öffentliche Information");
		cinfo.setClassID("63");
		// Upper-casing the class name gives the element name "INFORMATIONOEFFENTLICH".
		cinfo.setXmlName("InformationOeffentlich".toUpperCase());
		cinfo.setOoaClass(OOAInformationOeffentlich.class);

		// The inherited attribute infos are registered here as well, because the class info only
		// knows the attributes passed to registerAttribute.
		cinfo.registerAttribute(INFOID);
		cinfo.registerAttribute(INFOZID);
		cinfo.registerAttribute(INFOIID);
		cinfo.registerAttribute(INFOAKTIV);
		cinfo.registerAttribute(INFOCREATESTAMP);
		cinfo.registerAttribute(INFOMODIFYSTAMP);
		cinfo.registerAttribute(INFOIMPORTSTAMP);
		cinfo.registerAttribute(INFOEXPORTSTAMP);
		cinfo.registerAttribute(INFOFILTERKUERZEL);

		// The last argument is true only for JAHR and LAND, the two attributes later registered as
		// primary; every flag and text attribute passes false. The maximum length of 4 bounds the
		// year's input width.
		INFOJAHR = OOAAttributeInfo.createAttributeInfoByClass(JAHR, OptInteger.class, "Jahr", true);
		INFOJAHR.setMaxLength(4);
		INFOJAHR.setXmlName("JAHR");
		cinfo.registerAttribute(INFOJAHR);
		
		// LAND is declared with OOALand.class, but its field m_land is typed as the wider
		// OOAInterface. Land is the only attribute here that is given quick-query, detail, search,
		// query-pane and table-pane classes.
		INFOLAND = OOAAttributeInfo.createAttributeInfoByClass(LAND, OOALand.class, "Land", true);
		INFOLAND.setXmlName("LAND");
		INFOLAND.setQuickQueryClass(QuickQueryDefault.class);
		INFOLAND.setDetailDialogClass(DetailDialogDefault.class);
		INFOLAND.setSearchDialogClass(SearchDialogDefault.class);
		INFOLAND.setQueryPaneClass(QueryPaneDefault.class);
		INFOLAND.setTablePaneClass(TablePane.class);
		cinfo.registerAttribute(INFOLAND);
		
		// Each flag follows one pattern: an OptBoolean whose label ends in " [Ja/Nein]". It is
		// followed by a Stichwort-subtype companion with the same label minus that suffix.
		// Splitting the literal with + gives the same label text as writing it in one piece.
		INFOLANDESZUSAMMENFASSUNG = OOAAttributeInfo.createAttributeInfoByClass(LANDESZUSAMMENFASSUNG, OptBoolean.class, "Landesweite Zusammenfassung Einhaltung TW-RL"+" [Ja/Nein]", false);
		INFOLANDESZUSAMMENFASSUNG.setXmlName("LANDESZUSAMMENFASSUNG");
		cinfo.registerAttribute(INFOLANDESZUSAMMENFASSUNG);

		// The companion text attributes are made by subtype, not by value class; their fields are
		// plain Strings that start as "".
		INFOLANDESZUSAMMENFASSUNGORT = OOAAttributeInfo.createAttributeInfoBySubtype(LANDESZUSAMMENFASSUNGORT, OOAAttributeInfo.Subtype.Stichwort, "Landesweite Zusammenfassung Einhaltung TW-RL", false);
		INFOLANDESZUSAMMENFASSUNGORT.setXmlName("LANDESZUSAMMENFASSUNGORT");
		cinfo.registerAttribute(INFOLANDESZUSAMMENFASSUNGORT);

		INFOREGIONZUSAMMENFASSUNG = OOAAttributeInfo.createAttributeInfoByClass(REGIONZUSAMMENFASSUNG, OptBoolean.class, "Regionale Zusammenfassung Einhaltung TW-RL [Ja/Nein]", false);
		INFOREGIONZUSAMMENFASSUNG.setXmlName("REGIONZUSAMMENFASSUNG");
		cinfo.registerAttribute(INFOREGIONZUSAMMENFASSUNG);

		INFOREGIONZUSAMMENFASSUNGORT = OOAAttributeInfo.createAttributeInfoBySubtype(REGIONZUSAMMENFASSUNGORT, OOAAttributeInfo.Subtype.Stichwort, "Regionale Zusammenfassung Einhaltung TW-RL", false);
		INFOREGIONZUSAMMENFASSUNGORT.setXmlName("REGIONZUSAMMENFASSUNGORT");
		cinfo.registerAttribute(INFOREGIONZUSAMMENFASSUNGORT);

		INFOVGZUSAMMENFASSUNG = OOAAttributeInfo.createAttributeInfoByClass(VGZUSAMMENFASSUNG, OptBoolean.class, "VG Zusammenfassung Einhaltung TW-RL [Ja/Nein]", false);
		INFOVGZUSAMMENFASSUNG.setXmlName("VGZUSAMMENFASSUNG");
		cinfo.registerAttribute(INFOVGZUSAMMENFASSUNG);

		INFOVGZUSAMMENFASSUNGORT = OOAAttributeInfo.createAttributeInfoBySubtype(VGZUSAMMENFASSUNGORT, OOAAttributeInfo.Subtype.Stichwort, "VG Zusammenfassung Einhaltung TW-RL", false);
		INFOVGZUSAMMENFASSUNGORT.setXmlName("VGZUSAMMENFASSUNGORT");
		cinfo.registerAttribute(INFOVGZUSAMMENFASSUNGORT);

		INFOVGERGEBNISSEEINZELN = OOAAttributeInfo.createAttributeInfoByClass(VGERGEBNISSEEINZELN, OptBoolean.class, "VG Einzelne Ergebnisse [Ja/Nein]", false);
		INFOVGERGEBNISSEEINZELN.setXmlName("VGERGEBNISSEEINZELN");
		cinfo.registerAttribute(INFOVGERGEBNISSEEINZELN);

		INFOVGERGEBNISSEEINZELNORT = OOAAttributeInfo.createAttributeInfoBySubtype(VGERGEBNISSEEINZELNORT, OOAAttributeInfo.Subtype.Stichwort, "VG Einzelne Ergebnisse", false);
		INFOVGERGEBNISSEEINZELNORT.setXmlName("VGERGEBNISSEEINZELNORT");
		cinfo.registerAttribute(INFOVGERGEBNISSEEINZELNORT);

		// Here too the suffix is concatenated, so the stored label is "Überwachung kleine VG
		// [Ja/Nein]".
		INFOVGKLEINERGEBNISSE = OOAAttributeInfo.createAttributeInfoByClass(VGKLEINERGEBNISSE, OptBoolean.class, "Überwachung kleine VG" + " [Ja/Nein]", false);
		INFOVGKLEINERGEBNISSE.setXmlName("VGKLEINERGEBNISSE");
		cinfo.registerAttribute(INFOVGKLEINERGEBNISSE);
		
		INFOVGKLEINERGEBNISSEORT = OOAAttributeInfo.createAttributeInfoBySubtype(VGKLEINERGEBNISSEORT, OOAAttributeInfo.Subtype.Stichwort, "Überwachung kleine VG", false);
		INFOVGKLEINERGEBNISSEORT.setXmlName("VGKLEINERGEBNISSEORT");
		cinfo.registerAttribute(INFOVGKLEINERGEBNISSEORT);
		
		INFOVGSEHRKLEINERGEBNISSE = OOAAttributeInfo.createAttributeInfoByClass(VGSEHRKLEINERGEBNISSE, OptBoolean.class, "Überwachung sehr kleine VG [Ja/Nein]", false);
		INFOVGSEHRKLEINERGEBNISSE.setXmlName("VGSEHRKLEINERGEBNISSE");
		cinfo.registerAttribute(INFOVGSEHRKLEINERGEBNISSE);
	
		INFOVGSEHRKLEINERGEBNISSEORT = OOAAttributeInfo.createAttributeInfoBySubtype(VGSEHRKLEINERGEBNISSEORT, OOAAttributeInfo.Subtype.Stichwort, "Überwachung sehr kleine VG", false);
		INFOVGSEHRKLEINERGEBNISSEORT.setXmlName("VGSEHRKLEINERGEBNISSEORT");
		cinfo.registerAttribute(INFOVGSEHRKLEINERGEBNISSEORT);
		
		INFOEINHALTUNGSTRENGNATIONAL = OOAAttributeInfo.createAttributeInfoByClass(EINHALTUNGSTRENGNATIONAL, OptBoolean.class, "Einhaltung strengerer nationaler Standards [Ja/Nein]", false);
		INFOEINHALTUNGSTRENGNATIONAL.setXmlName("EINHALTUNGSTRENGNATIONAL");
		cinfo.registerAttribute(INFOEINHALTUNGSTRENGNATIONAL);
		
		INFOEINHALTUNGSTRENGNATIONALORT = OOAAttributeInfo.createAttributeInfoBySubtype(EINHALTUNGSTRENGNATIONALORT, OOAAttributeInfo.Subtype.Stichwort, "Einhaltung strengerer nationaler Standards", false);
		INFOEINHALTUNGSTRENGNATIONALORT.setXmlName("EINHALTUNGSTRENGNATIONALORT");
		cinfo.registerAttribute(INFOEINHALTUNGSTRENGNATIONALORT);
		
		INFOEINHALTUNGZUSAETZLNATIONAL = OOAAttributeInfo.createAttributeInfoByClass(EINHALTUNGZUSAETZLNATIONAL, OptBoolean.class, "Einhaltung zusätzlicher nationaler Standards [Ja/Nein]", false);
		INFOEINHALTUNGZUSAETZLNATIONAL.setXmlName("EINHALTUNGZUSAETZLNATIONAL");
		cinfo.registerAttribute(INFOEINHALTUNGZUSAETZLNATIONAL);
		
		INFOEINHALTUNGZUSAETZLNATIONALORT = OOAAttributeInfo.createAttributeInfoBySubtype(EINHALTUNGZUSAETZLNATIONALORT, OOAAttributeInfo.Subtype.Stichwort, "Einhaltung zusätzlicher nationaler Standards", false);
		INFOEINHALTUNGZUSAETZLNATIONALORT.setXmlName("EINHALTUNGZUSAETZLNATIONALORT");
		cinfo.registerAttribute(INFOEINHALTUNGZUSAETZLNATIONALORT);
		
		// The eleven flag/text pairs are registered in the same order as their fields are
		// declared.
		INFOVGNICHTEINHALTUNG = OOAAttributeInfo.createAttributeInfoByClass(VGNICHTEINHALTUNG, OptBoolean.class, "Nichteinhaltungen eines VG [Ja/Nein]", false);
		INFOVGNICHTEINHALTUNG.setXmlName("VGNICHTEINHALTUNG");
		cinfo.registerAttribute(INFOVGNICHTEINHALTUNG);

		INFOVGNICHTEINHALTUNGORT = OOAAttributeInfo.createAttributeInfoBySubtype(VGNICHTEINHALTUNGORT, OOAAttributeInfo.Subtype.Stichwort, "Nichteinhaltungen eines VG", false);
		INFOVGNICHTEINHALTUNGORT.setXmlName("VGNICHTEINHALTUNGORT");
		cinfo.registerAttribute(INFOVGNICHTEINHALTUNGORT);

		INFOTRINKWASSERRESSOURCEN = OOAAttributeInfo.createAttributeInfoByClass(TRINKWASSERRESSOURCEN, OptBoolean.class, "Trinkwasserressourcen im VG [Ja/Nein]", false);
		INFOTRINKWASSERRESSOURCEN.setXmlName("TRINKWASSERRESSOURCEN");
		cinfo.registerAttribute(INFOTRINKWASSERRESSOURCEN);

		INFOTRINKWASSERRESSOURCENORT = OOAAttributeInfo.createAttributeInfoBySubtype(TRINKWASSERRESSOURCENORT, OOAAttributeInfo.Subtype.Stichwort, "Trinkwasserressourcen im VG", false);
		INFOTRINKWASSERRESSOURCENORT.setXmlName("TRINKWASSERRESSOURCENORT");
		cinfo.registerAttribute(INFOTRINKWASSERRESSOURCENORT);

		INFOSONSTIGES = OOAAttributeInfo.createAttributeInfoByClass(SONSTIGES, OptBoolean.class, "Sonstiges [Ja/Nein]", false);
		INFOSONSTIGES.setXmlName("SONSTIGES");
		cinfo.registerAttribute(INFOSONSTIGES);

		INFOSONSTIGESORT = OOAAttributeInfo.createAttributeInfoBySubtype(SONSTIGESORT, OOAAttributeInfo.Subtype.Stichwort, "Sonstiges", false);
		INFOSONSTIGESORT.setXmlName("SONSTIGESORT");
		cinfo.registerAttribute(INFOSONSTIGESORT);
		
		
		// Year and Land together make up the primary attributes; both have to be registered above
		// before they can be marked here.
		cinfo.registerAttributeAsPrimary(INFOJAHR);
		cinfo.registerAttributeAsPrimary(INFOLAND);
		
		// Unique group "U1" combines IID, JAHR and LAND. Two records with the same year and Land
		// but different IID values do not clash under this group.
		t = "U1";
		cinfo.registerUniqueCombinationID(t);
		cinfo.registerAttributeAsUnique(t, INFOIID);
		cinfo.registerAttributeAsUnique(t, INFOJAHR);
		cinfo.registerAttributeAsUnique(t, INFOLAND);
		
		// The display text is built from the year and the Land in the order they are added. With
		// the "{0} ({1})" format, a year of 2021 shows as "2021 (…)", with the Land's own display
		// text in the parentheses. Swapping the two addMapping calls would change which value
		// appears first.
		OOAAttributeMapping map = new OOAAttributeMapping();
		map.addMapping(INFOJAHR);
		map.addMapping(INFOLAND);
		map.setFormat("{0} ({1})");
		cinfo.setDisplayMapping(map);
		
		// Registration comes last so that the class info is complete when it is published.
		// setAttributeValue fetches it through OOAClassManager.getClassInfo(getClass()) on every
		// write.
		OOAClassManager.registerClassInfo(cinfo);
	}

	/**
	 * Flags and the year start as EMPTY and the texts as "", not null. The getter therefore
	 * returns a non-null value for these attributes until a caller stores null.
	 */
	private OptInteger		m_jahr			   			= OptInteger.EMPTY;
	private OptBoolean		m_landesZusammenfassung	   	= OptBoolean.EMPTY;
	private OptBoolean		m_regionZusammenfassung		= OptBoolean.EMPTY;
	private OptBoolean		m_VGZusammenfassung			= OptBoolean.EMPTY;
	private OptBoolean		m_VGErgebnisseEinzeln    	= OptBoolean.EMPTY;
	private OptBoolean		m_VGKleinErgebnisse	  		= OptBoolean.EMPTY;
	private OptBoolean		m_VGSehrKleinErgebnisse		= OptBoolean.EMPTY;
	private OptBoolean		m_EinhaltungStrengNational  = OptBoolean.EMPTY;
	private OptBoolean		m_EinhaltungZusaetzlNational= OptBoolean.EMPTY;
	private OptBoolean		m_VGNichteinhaltung		 	= OptBoolean.EMPTY;
	private OptBoolean		m_TrinkwasserRessourcen = OptBoolean.EMPTY;
	private OptBoolean		m_sonstiges			 		= OptBoolean.EMPTY;
	/**
	 * Each String here holds the free text for the OptBoolean flag of the same stem declared
	 * above.
	 */
	private String			m_landesZusammenfassungOrt	= "";
	private String			m_regionZusammenfassungOrt	= "";
	private String			m_VGZusammenfassungOrt		= "";
	private String			m_VGErgebnisseEinzelnOrt	= "";
	private String			m_VGKleinErgebnisseOrt		= "";
	private String			m_VGSehrKleinErgebnisseOrt	= "";
	private String			m_EinhaltungStrengNationalOrt= "";
	private String			m_EinhaltungZusaetzlNationalOrt = "";
	private String			m_VGNichteinhaltungOrt	 	= "";
	private String			m_TrinkwasserRessourcenOrt	= "";
	private String			m_sonstigesOrt				= "";
	private Integer m_landid = null;
	/**
	 * The Land reference starts as null, so getAttributeValue(LAND) returns null on a new
	 * instance.
	 */
	private OOAInterface m_land = null;
	/**
	 * A chain of identity checks picks the field that belongs to id. IDs not declared in this
	 * class, such as the inherited ID or IID attributes, go to OOAObject's implementation.
	 */
	@Override
	public Object getAttributeValue(OOAAttributeID id)
	{
		if (id == JAHR) {
			return m_jahr;
		}
		if (id == LANDESZUSAMMENFASSUNG) {
			return m_landesZusammenfassung;
		}
		if (id == LANDESZUSAMMENFASSUNGORT) {
			return m_landesZusammenfassungOrt;
		}
		if (id == REGIONZUSAMMENFASSUNG) {
			return m_regionZusammenfassung;
		}
		if (id == REGIONZUSAMMENFASSUNGORT) {
			return m_regionZusammenfassungOrt;
		}
		if (id == VGZUSAMMENFASSUNG) {
			return m_VGZusammenfassung;
		}
		if (id == VGZUSAMMENFASSUNGORT) {
			return m_VGZusammenfassungOrt;
		}
		if (id == VGERGEBNISSEEINZELN) {
			return m_VGErgebnisseEinzeln;
		}
		if (id == VGERGEBNISSEEINZELNORT) {
			return m_VGErgebnisseEinzelnOrt;
		}
		if (id == VGKLEINERGEBNISSE) {
			return m_VGKleinErgebnisse;
		}
		if (id == VGKLEINERGEBNISSEORT) {
			return m_VGKleinErgebnisseOrt;
		}
		if (id == VGSEHRKLEINERGEBNISSE) {
			return m_VGSehrKleinErgebnisse;
		}
		if (id == VGSEHRKLEINERGEBNISSEORT) {
			return m_VGSehrKleinErgebnisseOrt;
		}
		if (id == EINHALTUNGSTRENGNATIONAL) {
			return m_EinhaltungStrengNational;
		}
		if (id == EINHALTUNGSTRENGNATIONALORT) {
			return m_EinhaltungStrengNationalOrt;
		}
		if (id == EINHALTUNGZUSAETZLNATIONAL) {
			return m_EinhaltungZusaetzlNational;
		}
		if (id == EINHALTUNGZUSAETZLNATIONALORT) {
			return m_EinhaltungZusaetzlNationalOrt;
		}
		if (id == VGNICHTEINHALTUNG) {
			return m_VGNichteinhaltung;
		}
		if (id == VGNICHTEINHALTUNGORT) {
			return m_VGNichteinhaltungOrt;
		}
		if (id == TRINKWASSERRESSOURCEN) {
			return m_TrinkwasserRessourcen;
		}
		if (id == TRINKWASSERRESSOURCENORT) {
			return m_TrinkwasserRessourcenOrt;
		}
		if (id == SONSTIGES) {
			return m_sonstiges;
		}
		if (id == SONSTIGESORT) {
			return m_sonstigesOrt;
		}
		// LAND returns the referenced object itself, not an ID.
		if (id == LAND) {
			return m_land;
		}
		return super.getAttributeValue(id);
	}

	/**
	 * Writes go through four steps in order: a type check against the registered attribute info,
	 * an early return when the value is unchanged, assignment to the matching field, and
	 * setModified(true). Each branch returns so that the superclass setter never handles an ID
	 * that belongs to this class.
	 */
	@Override
	public void setAttributeValue(OOAAttributeID id, Object data)
	{
		// The attribute info comes from the class registered in the static block, looked up by the
		// runtime class. This check runs before any comparison or assignment.
		ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getClass()).getAttributeInfo(id), data);
		
		// The comparison reads the current value through getAttributeValue, which covers inherited
		// IDs too. Writing an equal value therefore leaves the modified flag untouched; for
		// example, setting JAHR to the year it already holds is a no-op.
		if (ValidationHelper.isEqualValue(data, getAttributeValue(id))) {
			return;
		}
		
		// The casts assume data already matches the field type. A value of another class that gets
		// past the check raises ClassCastException here, before the field or the modified flag
		// changes.
		if (id == JAHR) {
			m_jahr = (OptInteger)data;
			setModified(true);
			return;
		}
		if (id == LANDESZUSAMMENFASSUNG) {
			m_landesZusammenfassung = (OptBoolean)data;
			setModified(true);
			return;
		}
		if (id == LANDESZUSAMMENFASSUNGORT) {
			m_landesZusammenfassungOrt = (String)data;
			setModified(true);
			return;
		}
		if (id == REGIONZUSAMMENFASSUNG) {
			m_regionZusammenfassung = (OptBoolean)data;
			setModified(true);
			return;
		}
		if (id == REGIONZUSAMMENFASSUNGORT) {
			m_regionZusammenfassungOrt = (String)data;
			setModified(true);
			return;
		}
		if (id == VGZUSAMMENFASSUNG) {
			m_VGZusammenfassung = (OptBoolean)data;
			setModified(true);
			return;
		}
		if (id == VGZUSAMMENFASSUNGORT) {
			m_VGZusammenfassungOrt = (String)data;
			setModified(true);
			return;
		}
		if (id == VGERGEBNISSEEINZELN) {
			m_VGErgebnisseEinzeln= (OptBoolean)data;
			setModified(true);
			return;
		}
		if (id == VGERGEBNISSEEINZELNORT) {
			m_VGErgebnisseEinzelnOrt = (String)data;
			setModified(true);
			return;
		}
		if (id == VGKLEINERGEBNISSE) {
			m_VGKleinErgebnisse = (OptBoolean)data;
			setModified(true);
			return;
		}
		if (id == VGKLEINERGEBNISSEORT) {
			m_VGKleinErgebnisseOrt = (String)data;
			setModified(true);
			return;
		}
		if (id == VGSEHRKLEINERGEBNISSE) {
			m_VGSehrKleinErgebnisse = (OptBoolean)data;
			setModified(true);
			return;
		}
		if (id == VGSEHRKLEINERGEBNISSEORT) {
			m_VGSehrKleinErgebnisseOrt = (String)data;
			setModified(true);
			return;
		}
		if (id == EINHALTUNGSTRENGNATIONAL) {
			m_EinhaltungStrengNational = (OptBoolean)data;
			setModified(true);
			return;
		}
		if (id == EINHALTUNGSTRENGNATIONALORT) {
			m_EinhaltungStrengNationalOrt = (String)data;
			setModified(true);
			return;
		}
		if (id == EINHALTUNGZUSAETZLNATIONAL) {
			m_EinhaltungZusaetzlNational = (OptBoolean)data;
			setModified(true);
			return;
		}
		if (id == EINHALTUNGZUSAETZLNATIONALORT) {
			m_EinhaltungZusaetzlNationalOrt = (String)data;
			setModified(true);
			return;
		}
		if (id == VGNICHTEINHALTUNG) {
			m_VGNichteinhaltung = (OptBoolean)data;
			setModified(true);
			return;
		}
		if (id == VGNICHTEINHALTUNGORT) {
			m_VGNichteinhaltungOrt = (String)data;
			setModified(true);
			return;
		}
		if (id == TRINKWASSERRESSOURCEN) {
			m_TrinkwasserRessourcen = (OptBoolean)data;
			setModified(true);
			return;
		}
		if (id == TRINKWASSERRESSOURCENORT) {
			m_TrinkwasserRessourcenOrt = (String)data;
			setModified(true);
			return;
		}
		if (id == SONSTIGES) {
			m_sonstiges = (OptBoolean)data;
			setModified(true);
			return;
		}
		if (id == SONSTIGESORT) {
			m_sonstigesOrt = (String)data;
			setModified(true);
			return;
		}
		// The cast is to OOAInterface, the field's type, which is wider than the OOALand class
		// registered for this attribute.
		if (id == LAND) {
			m_land = (OOAInterface)data;
			setModified(true);
			return;
		}
		// Only IDs that none of the branches above matched reach the superclass, which handles the
		// inherited attributes.
		super.setAttributeValue(id, data);
	}
}
