/*
 * Defines a supply-area record type, the metadata that describes it, and generic access to its
 * fields by attribute key. The static initializer runs once when the class loads. It builds an
 * OOAClassInfo that lists the inherited base attributes and this type's own attributes, each with
 * its XML name, value type or subtype and optional UI helper classes. It also sets the primary and
 * unique attributes and how a record is shown, then registers everything with OOAClassManager. Per
 * instance, getAttributeValue and setAttributeValue map each key constant to one private field and
 * pass any other key to OOAObject. setAttributeValue looks up the registered class info, so it
 * relies on that registration having happened.
 */
package ixterix;

import datatypes.OptBoolean;
import datatypes.OptDate;
import datatypes.OptMemo;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

/**
 * Each attribute is addressed through a shared OOAAttributeID constant rather than through typed
 * getters or setters, so generic dialogs, queries and XML handling can read and write any field
 * through the two overridden methods.
 */
public class OOAVersorgungsgebiet extends OOAObject {

    /**
     * Key constants matched by reference (==) in the accessors, so callers must pass these exact
     * instances; a separately constructed OOAAttributeID naming the same field matches no branch
     * and falls through to the superclass.
     */
    public final static OOAAttributeID KURZBEZEICHNUNG = new OOAAttributeID(OOAVersorgungsgebiet.class, "m_kurzbezeichnung");
    public final static OOAAttributeID BEZEICHNUNG = new OOAAttributeID(OOAVersorgungsgebiet.class, "m_bezeichnung");
    public final static OOAAttributeID STICHWORT = new OOAAttributeID(OOAVersorgungsgebiet.class, "m_stichwort");
    public final static OOAAttributeID GEOCOORDLAT = new OOAAttributeID(OOAVersorgungsgebiet.class, "m_geocoordlat");
    public final static OOAAttributeID GEOCOORDLONG = new OOAAttributeID(OOAVersorgungsgebiet.class, "m_geocoordlong");
    public final static OOAAttributeID GEOCOORDEAST = new OOAAttributeID(OOAVersorgungsgebiet.class, "m_geocoordeast");
    public final static OOAAttributeID GEOCOORDNORTH = new OOAAttributeID(OOAVersorgungsgebiet.class, "m_geocoordnorth");
    public final static OOAAttributeID GEOCOORDRECHTS = new OOAAttributeID(OOAVersorgungsgebiet.class, "m_geocoordrechts");
    public final static OOAAttributeID GEOCOORDHOCH = new OOAAttributeID(OOAVersorgungsgebiet.class, "m_geocoordhoch");
    public final static OOAAttributeID ORIENTIERUNGSPUNKT = new OOAAttributeID(OOAVersorgungsgebiet.class, "m_orientierungspunkt");
    public final static OOAAttributeID BESCHREIBUNG = new OOAAttributeID(OOAVersorgungsgebiet.class, "m_beschreibung");
    public final static OOAAttributeID ADRESSE = new OOAAttributeID(OOAVersorgungsgebiet.class, "m_adresse");
    public final static OOAAttributeID RAP = new OOAAttributeID(OOAVersorgungsgebiet.class, "m_rap");
    public final static OOAAttributeID DATUMSCHLIESSUNG = new OOAAttributeID(OOAVersorgungsgebiet.class, "m_datumSchliessung");
    public final static OOAAttributeID NOTIZ = new OOAAttributeID(OOABetreiber.class, "m_notiz");
    public final static OOAAttributeID DATUMNACHFOLGEREINRICHTUNG = new OOAAttributeID(OOAVersorgungsgebiet.class, "m_datumNacholgerEinrichtung");
    public final static OOAAttributeID VSGNACHFOLGER = new OOAAttributeID(OOAVersorgungsgebiet.class, "m_vsgnachfolger");
    public final static OOAAttributeID LAND = new OOAAttributeID(OOAVersorgungsgebiet.class, "m_land");
    public final static OOAAttributeID GRUNDSCHLIESSUNG = new OOAAttributeID(OOAVersorgungsgebiet.class, "m_grundschliessung");

    /**
     * Metadata objects for the keys above, assigned exactly once in the static initializer, which
     * Java requires of static final fields that have no initializer.
     */
    public final static OOAAttributeInfo INFOKURZBEZEICHNUNG;
    public final static OOAAttributeInfo INFOBEZEICHNUNG;
    public final static OOAAttributeInfo INFOSTICHWORT;
    public final static OOAAttributeInfo INFONOTIZ;
    public final static OOAAttributeInfo INFOGEOCOORDLAT;
    public final static OOAAttributeInfo INFOGEOCOORDLONG;
    public final static OOAAttributeInfo INFOGEOCOORDEAST;
    public final static OOAAttributeInfo INFOGEOCOORDNORTH;
    public final static OOAAttributeInfo INFOGEOCOORDRECHTS;
    public final static OOAAttributeInfo INFOGEOCOORDHOCH;
    public final static OOAAttributeInfo INFOORIENTIERUNGSPUNKT;
    public final static OOAAttributeInfo INFOBESCHREIBUNG;
    public final static OOAAttributeInfo INFOADRESSE;
    public final static OOAAttributeInfo INFORAP;
    public final static OOAAttributeInfo INFODATUMSCHLIESSUNG;
    public final static OOAAttributeInfo INFODATUMNACHFOLGEREINRICHTUNG;
    public final static OOAAttributeInfo INFOLAND;
    public final static OOAAttributeInfo INFOGRUNDSCHLIESSUNG;
    public final static OOAAttributeInfo INFOVSGNACHFOLGER;


    static {
        // Everything built here is handed to OOAClassManager only at the end, so any attribute
        // added later must be registered before that final call.
        OOAClassInfo cinfo = new OOAClassInfo("Versorgungsgebiet");

        cinfo.setClassID("35");
        // Evaluates to "VERSORGUNGSGEBIET", which keeps the class XML name in the same upper-case
        // style as the attribute XML names below.
        cinfo.setXmlName("Versorgungsgebiet".toUpperCase());
        cinfo.setOoaClass(OOAVersorgungsgebiet.class);

        // Base attributes inherited from OOAObject are registered first, so this class's metadata
        // also covers the fields that the superclass accessors handle.
        cinfo.registerAttribute(OOAObject.INFOID);
        cinfo.registerAttribute(OOAObject.INFOZID);
        cinfo.registerAttribute(OOAObject.INFOIID);
        cinfo.registerAttribute(OOAObject.INFOAKTIV);
        cinfo.registerAttribute(OOAObject.INFOCREATESTAMP);
        cinfo.registerAttribute(OOAObject.INFOMODIFYSTAMP);
        cinfo.registerAttribute(OOAObject.INFOIMPORTSTAMP);
        cinfo.registerAttribute(OOAObject.INFOEXPORTSTAMP);
        cinfo.registerAttribute(OOAObject.INFOFILTERKUERZEL);

        // Text attributes are created from a subtype rather than a Java class; their backing
        // fields are Strings, and the setter casts the incoming data to String.
        INFOKURZBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(KURZBEZEICHNUNG, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Kurzbezeichnung", true);
        INFOKURZBEZEICHNUNG.setXmlName("KURZBEZEICHNUNG");
        cinfo.registerAttribute(INFOKURZBEZEICHNUNG);

        INFOBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(BEZEICHNUNG, OOAAttributeInfo.Subtype.Bezeichnung, "Bezeichnung", true);
        INFOBEZEICHNUNG.setXmlName("BEZEICHNUNG");
        cinfo.registerAttribute(INFOBEZEICHNUNG);

        INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoBySubtype(STICHWORT, OOAAttributeInfo.Subtype.Stichwort, "Stichwort", false);
        INFOSTICHWORT.setXmlName("STICHWORT");
        // Widens the keyword field to 40; entries without setWidth keep whatever default the
        // attribute info supplies.
        INFOSTICHWORT.setWidth(40);
        cinfo.registerAttribute(INFOSTICHWORT);

        // All six coordinate attributes (latitude, longitude, UTM east and north, Rechtswert and
        // Hochwert) reuse the Kurzbezeichnung subtype, so they are held as free text rather than
        // as numbers and are never converted or range-checked in this class.
        INFOGEOCOORDLAT = OOAAttributeInfo.createAttributeInfoBySubtype(GEOCOORDLAT, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Breitengrad", false);
        INFOGEOCOORDLAT.setXmlName("BREITENGRAD");
        cinfo.registerAttribute(INFOGEOCOORDLAT);

        INFOGEOCOORDLONG = OOAAttributeInfo.createAttributeInfoBySubtype(GEOCOORDLONG, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Längengrad", false);
        INFOGEOCOORDLONG.setXmlName("LAENGENGRAD");
        cinfo.registerAttribute(INFOGEOCOORDLONG);

        INFOGEOCOORDEAST = OOAAttributeInfo.createAttributeInfoBySubtype(GEOCOORDEAST, OOAAttributeInfo.Subtype.Kurzbezeichnung, "UTM East", false);
        INFOGEOCOORDEAST.setXmlName("UTMEAST");
        cinfo.registerAttribute(INFOGEOCOORDEAST);

        INFOGEOCOORDNORTH = OOAAttributeInfo.createAttributeInfoBySubtype(GEOCOORDNORTH, OOAAttributeInfo.Subtype.Kurzbezeichnung, "UTM North", false);
        INFOGEOCOORDNORTH.setXmlName("UTMNORTH");
        cinfo.registerAttribute(INFOGEOCOORDNORTH);

        INFOGEOCOORDRECHTS = OOAAttributeInfo.createAttributeInfoBySubtype(GEOCOORDRECHTS, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Rechtswert", false);
        INFOGEOCOORDRECHTS.setXmlName("RECHTSWERT");
        cinfo.registerAttribute(INFOGEOCOORDRECHTS);

        INFOGEOCOORDHOCH = OOAAttributeInfo.createAttributeInfoBySubtype(GEOCOORDHOCH, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Hochwert", false);
        INFOGEOCOORDHOCH.setXmlName("HOCHWERT");
        cinfo.registerAttribute(INFOGEOCOORDHOCH);

        INFOORIENTIERUNGSPUNKT = OOAAttributeInfo.createAttributeInfoBySubtype(ORIENTIERUNGSPUNKT, OOAAttributeInfo.Subtype.Stichwort, "Orientierungspunkt", false);
        INFOORIENTIERUNGSPUNKT.setXmlName("ORIENTIERUNGSPUNKT");
        INFOORIENTIERUNGSPUNKT.setWidth(40);
        cinfo.registerAttribute(INFOORIENTIERUNGSPUNKT);

        INFOBESCHREIBUNG = OOAAttributeInfo.createAttributeInfoBySubtype(BESCHREIBUNG, OOAAttributeInfo.Subtype.Stichwort, "Beschreibung", false);
        INFOBESCHREIBUNG.setXmlName("BESCHREIBUNG");
        INFOBESCHREIBUNG.setWidth(40);
        cinfo.registerAttribute(INFOBESCHREIBUNG);


        INFOADRESSE = OOAAttributeInfo.createAttributeInfoBySubtype(ADRESSE, OOAAttributeInfo.Subtype.Stichwort, "Adresse", false);
        INFOADRESSE.setXmlName("ADRESSE");
        INFOADRESSE.setWidth(40);
        cinfo.registerAttribute(INFOADRESSE);

        // From here on, attributes are created from a value class instead of a subtype, and the
        // setter casts the data to that class (OptBoolean, OptDate, OptMemo or OOAInterface).
        INFORAP = OOAAttributeInfo.createAttributeInfoByClass(RAP, OptBoolean.class, "RAP", true);
        INFORAP.setXmlName("RAP");
        cinfo.registerAttribute(INFORAP);

        INFODATUMSCHLIESSUNG = OOAAttributeInfo.createAttributeInfoByClass(DATUMSCHLIESSUNG, OptDate.class, "Datum der Schließung", false);
        INFODATUMSCHLIESSUNG.setXmlName("DATUMSCHLIESSUNG");
        cinfo.registerAttribute(INFODATUMSCHLIESSUNG);

        // A reference to an OOAListeEuGrundSchliessung entry; only a quick query class is
        // configured, and the search dialog is explicitly set to null.
        INFOGRUNDSCHLIESSUNG = OOAAttributeInfo.createAttributeInfoByClass(GRUNDSCHLIESSUNG, OOAListeEuGrundSchliessung.class, "Grund der Schließung", false);
        INFOGRUNDSCHLIESSUNG.setXmlName("GRUNDSCHLIESSUNG");
        INFOGRUNDSCHLIESSUNG.setQuickQueryClass(QuickQueryDefault.class);
        INFOGRUNDSCHLIESSUNG.setSearchDialogClass(null);
        cinfo.registerAttribute(INFOGRUNDSCHLIESSUNG);

        // A reference to another record of this same class, linking a closed area to its
        // successor, with the full set of UI helpers for picking it: quick query, detail dialog,
        // search dialog, query pane and table pane.
        INFOVSGNACHFOLGER = OOAAttributeInfo.createAttributeInfoByClass(VSGNACHFOLGER, OOAVersorgungsgebiet.class, "Neues Versorgungsgebiet (Nachfolger)", false);
        INFOVSGNACHFOLGER.setXmlName("VSGNACHFOLGER");
        INFOVSGNACHFOLGER.setQuickQueryClass(QuickQueryDefault.class);
        INFOVSGNACHFOLGER.setDetailDialogClass(DetailDialogDefault.class);
        INFOVSGNACHFOLGER.setSearchDialogClass(SearchDialogDefault.class);
        INFOVSGNACHFOLGER.setQueryPaneClass(QueryPaneDefault.class);
        INFOVSGNACHFOLGER.setTablePaneClass(TablePane.class);
        cinfo.registerAttribute(INFOVSGNACHFOLGER);

        INFODATUMNACHFOLGEREINRICHTUNG = OOAAttributeInfo.createAttributeInfoByClass(DATUMNACHFOLGEREINRICHTUNG, OptDate.class, "Datum der Einrichtung", false);
        INFODATUMNACHFOLGEREINRICHTUNG.setXmlName("DATUMNACHFOLGEREINRICHTUNG");
        cinfo.registerAttribute(INFODATUMNACHFOLGEREINRICHTUNG);

        // A reference to an OOALand record, configured with the same UI helper set as the
        // successor link.
        INFOLAND = OOAAttributeInfo.createAttributeInfoByClass(LAND, OOALand.class, "Land", true);
        INFOLAND.setXmlName("LAND");
        INFOLAND.setQuickQueryClass(QuickQueryDefault.class);
        INFOLAND.setDetailDialogClass(DetailDialogDefault.class);
        INFOLAND.setSearchDialogClass(SearchDialogDefault.class);
        INFOLAND.setQueryPaneClass(QueryPaneDefault.class);
        INFOLAND.setTablePaneClass(TablePane.class);
        cinfo.registerAttribute(INFOLAND);

        //Mit diesen Attributen kann von anderen Klassen zugegriffen werden
        cinfo.registerAttributeAsPrimary(INFOKURZBEZEICHNUNG);
        // Registers the short name and the name as primary attributes; the comment above says
        // these are the attributes other classes use to access a record.
        cinfo.registerAttributeAsPrimary(INFOBEZEICHNUNG);

        // Registered after the primary attributes, unlike the rest; the height factor of 10 gives
        // the memo a larger input area than a single-line text field.
        INFONOTIZ = OOAAttributeInfo.createAttributeInfoByClass(NOTIZ, OptMemo.class, "Notiz", false);
        INFONOTIZ.setXmlName("NOTIZ");
        INFONOTIZ.setHeightFactor(10);
        cinfo.registerAttribute(INFONOTIZ);


        // Registers the three members of combination "U1" under one ID, so uniqueness is judged on
        // the IID, short name and name together rather than on each attribute alone.
        String combID = "U1";
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, OOAObject.INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOKURZBEZEICHNUNG);
        cinfo.registerAttributeAsUnique(combID, INFOBEZEICHNUNG);


        //Mapping, anhand dessen das Objekt angezeigt wird
        OOAAttributeMapping map = new OOAAttributeMapping();
        // Mappings are added short name first, then name, which is the order the indices in the
        // format below refer to; with the short name NORD and the name Nordbezirk, "{0} ({1})"
        // would read NORD (Nordbezirk).
        map.addMapping(INFOKURZBEZEICHNUNG);
        map.addMapping(INFOBEZEICHNUNG);

        map.setFormat("{0} ({1})");
        cinfo.setDisplayMapping(map);

        // Makes the metadata reachable through OOAClassManager, which setAttributeValue queries on
        // every call.
        OOAClassManager.registerClassInfo(cinfo);

    }
    /**
     * Text fields start as empty strings rather than null, so getAttributeValue returns "" for
     * text that was never set.
     */
    private String m_kurzbezeichnung = "";
    private String m_bezeichnung = "";
    private String m_stichwort = "";
    private String m_geocoordlat = "";
    private String m_geocoordlong = "";
    private String m_geocoordeast = "";
    private String m_geocoordnorth = "";
    private String m_geocoordrechts = "";
    private String m_geocoordhoch = "";
    private String m_orientierungspunkt = "";
    private String m_beschreibung = "";
    private String m_adresse = "";
    /**
     * RAP starts as OptBoolean.FALSE, not as an unset value, while both dates start as
     * OptDate.EMPTY.
     */
    private OptBoolean m_rap = OptBoolean.FALSE;
    private OptMemo m_notiz = new OptMemo();
    private OptDate m_datumSchliessung = OptDate.EMPTY;
    private OptDate m_datumNacholgerEinrichtung = OptDate.EMPTY;
    /**
     * Only the OOAInterface reference fields are read or written by the accessors below; these
     * Integer id fields are not touched in this class.
     */
    private Integer m_landid = null;
    private OOAInterface m_land = null;
    private Integer m_vsgnachfolgerid = null;
    private OOAInterface m_vsgnachfolger = null;
    private Integer m_grundschliessungid = null;
    private OOAInterface m_grundschliessung = null;

    @Override
    public Object getAttributeValue(OOAAttributeID id) {
        // Checks each key of this class in turn and returns the backing field itself, not a copy.
        if (id == KURZBEZEICHNUNG) {
            return m_kurzbezeichnung;
        }
        if (id == BEZEICHNUNG) {
            return m_bezeichnung;
        }
        if (id == STICHWORT) {
            return m_stichwort;
        }
        if (id == GEOCOORDLAT) {
            return m_geocoordlat;
        }
        if (id == GEOCOORDLONG) {
            return m_geocoordlong;
        }
        
        if (id == GEOCOORDEAST) {
            return m_geocoordeast;
        }
        if (id == GEOCOORDNORTH) {
            return m_geocoordnorth;
        }
        if (id == GEOCOORDRECHTS) {
            return m_geocoordrechts;
        }
        if (id == GEOCOORDHOCH) {
            return m_geocoordhoch;
        }
        if (id == ORIENTIERUNGSPUNKT) {
            return m_orientierungspunkt;
        }
        if (id == BESCHREIBUNG) {
            return m_beschreibung;
        }
        if (id == ADRESSE) {
            return m_adresse;
        }
        if (id == RAP) {
            return m_rap;
        }
        if (id == DATUMSCHLIESSUNG) {
            return m_datumSchliessung;
        }
        if (id == DATUMNACHFOLGEREINRICHTUNG) {
            return m_datumNacholgerEinrichtung;
        }
        if (id == NOTIZ){
            return m_notiz;
        }
        // The three reference attributes return the stored OOAInterface object, which is null
        // until one is assigned.
        if (id == LAND) {
            return m_land;
        }
        if (id == VSGNACHFOLGER) {
            return m_vsgnachfolger;
        }
        if (id == GRUNDSCHLIESSUNG) {
            return m_grundschliessung;
        }

        // Keys that match none of the branches above, including the base attributes registered
        // from OOAObject, are resolved by the superclass.
        return super.getAttributeValue(id);
    }


    @Override
    public void setAttributeValue(OOAAttributeID id, Object data) {
        // Looks up this key's registered attribute info and passes it with the data to
        // validateTypeSoft before anything is stored.
        ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getOOAClass()).getAttributeInfo(id), data);
        // Compares the new value with the current one, read through getAttributeValue, so
        // superclass keys are compared too; an unchanged value returns early without calling
        // setModified, so rewriting the same value does not mark the record as modified.
        if (ValidationHelper.isEqualValue(data, getAttributeValue(id))) {
            return;
        }

        // Each branch stores the value, marks the record as modified and returns at once. If the
        // data is not of the cast type, the cast throws ClassCastException before the field
        // changes, while null passes every cast.
        if (id == KURZBEZEICHNUNG) {
            m_kurzbezeichnung = (String) data;
            setModified(true);
            return;
        }
        if (id == BEZEICHNUNG) {
            m_bezeichnung = (String) data;
            setModified(true);
            return;
        }
        if (id == STICHWORT) {
            m_stichwort = (String) data;
            setModified(true);
            return;
        }
        if (id == GEOCOORDLAT) {
            m_geocoordlat = (String) data;
            setModified(true);
            return;
        }
        if (id == GEOCOORDLONG) {
        m_geocoordlong = (String) data;
            setModified(true);
            return;
        }
        if (id == GEOCOORDEAST) {
            m_geocoordeast = (String) data;
            setModified(true);
            return;
        }
        if (id == GEOCOORDNORTH) {
            m_geocoordnorth = (String) data;
            setModified(true);
            return;
        }
        if (id == GEOCOORDRECHTS) {
            m_geocoordrechts = (String) data;
            setModified(true);
            return;
        }
        if (id == GEOCOORDHOCH) {
            m_geocoordhoch = (String) data;
            setModified(true);
            return;
        }
        if (id == ORIENTIERUNGSPUNKT) {
            m_orientierungspunkt = (String) data;
            setModified(true);
            return;
        }
        if (id == BESCHREIBUNG) {
            m_beschreibung = (String) data;
            setModified(true);
            return;
        }
         if (id == ADRESSE) {
            m_adresse = (String) data;
            setModified(true);
            return;
        }
         if (id == RAP) {
            m_rap = (OptBoolean) data;
            setModified(true);
            return;
        }
        if (id == DATUMSCHLIESSUNG) {
            m_datumSchliessung = (OptDate) data;
            setModified(true);
            return;
        }
        if (id == DATUMNACHFOLGEREINRICHTUNG) {
            m_datumNacholgerEinrichtung = (OptDate) data;
            setModified(true);
            return;
        }
        if (id == NOTIZ){
            m_notiz = (OptMemo) data;
            setModified(true);
            return;
        }
        // Reference attributes store the OOAInterface object directly and mark the record as
        // modified.
        if (id == LAND) {
            m_land = (OOAInterface) data;
            setModified(true);
            return;
        }
        if (id == VSGNACHFOLGER) {
            m_vsgnachfolger = (OOAInterface) data;
            setModified(true);
            return;
        }
        if (id == GRUNDSCHLIESSUNG) {
            m_grundschliessung = (OOAInterface) data;
            setModified(true);
            return;
        }
         // Keys not handled here go to OOAObject after the type check and the equality test above
         // have already run for them.
         super.setAttributeValue(id, data);
    }

   
    
}
