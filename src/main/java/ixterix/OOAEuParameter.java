/*
 * Defines the EU parameter object: a short and a full designation, a check flag, a CAS number, and
 * references to a unit object and a parameter object. Its static block builds the class metadata
 * once, at class initialization. It registers the inherited standard attributes, the own
 * attributes with their XML names, three primary attributes, one unique combination and a two-part
 * display format, then passes everything to OOAClassManager. getAttributeValue and
 * setAttributeValue dispatch on attribute-id identity. The setter validates the value and skips
 * unchanged values before storing, and both methods hand unknown ids to the superclass.
 */
package ixterix;

import datatypes.OptBoolean;

import dialogs.SearchDialogDefault;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

/**
 * EU-Parameter.
 * 
 */
public class OOAEuParameter extends OOAObject {

    /** Referenz auf die Kurzbezeichnung. */
    public static final OOAAttributeID KURZBEZEICHNUNG = new OOAAttributeID(OOAEuParameter.class, "m_kurzbezeichnung");
    /** Referenz auf den Namen. */
    public static final OOAAttributeID BEZEICHNUNG     = new OOAAttributeID(OOAEuParameter.class, "m_bezeichnung");
    /** Referenz auf die Pruefung. */
    public static final OOAAttributeID PRUEFUNG        = new OOAAttributeID(OOAEuParameter.class, "m_pruefung");
    /** Referenz auf die CAS-Nummer. */
    public static final OOAAttributeID CASNUMMER       = new OOAAttributeID(OOAParameter.class, "m_casnummer");
    /** Referenz auf die Einheit. */
    public static final OOAAttributeID EINHEIT         = new OOAAttributeID(OOAEuParameter.class, "m_einheit");
    /** Referenz auf den Parameter. */
    public static final OOAAttributeID PARAMETER       = new OOAAttributeID(OOAEuParameter.class, "m_parameter");

    /**
     * Each of these blank finals must be assigned exactly once in the static block. The order in
     * which they are registered there also fixes their iteration order, because OOAClassInfo keeps
     * attributes in LinkedHashMaps.
     */
    public static final OOAAttributeInfo INFOKURZBEZEICHNUNG;
    public static final OOAAttributeInfo INFOBEZEICHNUNG;
    public static final OOAAttributeInfo INFOEINHEIT;
    public static final OOAAttributeInfo INFOPARAMETER;
    public static final OOAAttributeInfo INFOPRUEFUNG;
    public static final OOAAttributeInfo INFOCASNUMMER;

    /** Registrierung der Meta-Informationen dieser Klasse. */
    static {
        // Klassenzuordnungen und Pruefroutinen
        OOAClassInfo cinfo = new OOAClassInfo("EUParameter");
        // Must be exactly two characters long and unique among registered classes; otherwise
        // OOAClassManager.registerClassInfo drops this class with only a console message.
        cinfo.setClassID("58");
        cinfo.setXmlName("EUParameter".toUpperCase());
        cinfo.setOoaClass(OOAEuParameter.class);

        cinfo.registerAttribute(INFOID);
        cinfo.registerAttribute(INFOZID);
        cinfo.registerAttribute(INFOIID);

        cinfo.registerAttribute(INFOAKTIV);
        cinfo.registerAttribute(INFOCREATESTAMP);
        cinfo.registerAttribute(INFOMODIFYSTAMP);
        cinfo.registerAttribute(INFOIMPORTSTAMP);
        cinfo.registerAttribute(INFOEXPORTSTAMP);

        // ----------------------------------------------------------------------

        INFOPRUEFUNG = OOAAttributeInfo.createAttributeInfoByClass(PRUEFUNG, OptBoolean.class, "Meldung wenn ungepr\u00fcft",
                true);
        INFOPRUEFUNG.setXmlName("PRUEFUNG");
        cinfo.registerAttribute(INFOPRUEFUNG);

        cinfo.registerAttribute(INFOFILTERKUERZEL);

        // ----------------------------------------------------------------------

        INFOCASNUMMER = OOAAttributeInfo.createAttributeInfoBySubtype(CASNUMMER, OOAAttributeInfo.Subtype.CASNummer, "CAS-Nummer", false);
        INFOCASNUMMER.setXmlName("CASNUMMER");
        INFOCASNUMMER.setJsonName("casnummer");
        cinfo.registerAttribute(INFOCASNUMMER);

        // ----------------------------------------------------------------------

        INFOPARAMETER = OOAAttributeInfo.createAttributeInfoByClass(PARAMETER, OOAParameter.class, "TEIS-Parameter", true);
        INFOPARAMETER.setXmlName("PARAMETER");
        INFOPARAMETER.setQuickQueryClass(QuickQueryDefault.class);
        INFOPARAMETER.setSearchDialogClass(SearchDialogDefault.class);
        INFOPARAMETER.setQueryPaneClass(QueryPaneDefault.class);
        INFOPARAMETER.setTablePaneClass(TablePane.class);
        // If this attribute counts as an object reference, OOAClassManager.updateImportOrder adds
        // the dependency depth of OOAParameter to this class's depth, which sorts the class later
        // in sortClassInfosByImportOrder.
        cinfo.registerAttribute(INFOPARAMETER);

        // ----------------------------------------------------------------------

        INFOKURZBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(KURZBEZEICHNUNG, OOAAttributeInfo.Subtype.Kurzbezeichnung,
                "Kurzbezeichnung", true);
        INFOKURZBEZEICHNUNG.setXmlName("KURZBEZEICHNUNG");
        cinfo.registerAttribute(INFOKURZBEZEICHNUNG);

        INFOBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(BEZEICHNUNG, OOAAttributeInfo.Subtype.Bezeichnung,
                "EU-Bezeichnung", true);
        INFOBEZEICHNUNG.setXmlName("BEZEICHNUNG");
        cinfo.registerAttribute(INFOBEZEICHNUNG);

        // ----------------------------------------------------------------------

        INFOEINHEIT = OOAAttributeInfo.createAttributeInfoByClass(EINHEIT, OOAEinheit.class, "EU-Einheit", false);
        INFOEINHEIT.setXmlName("EINHEIT");
        INFOEINHEIT.setQuickQueryClass(QuickQueryDefault.class);
        INFOEINHEIT.setSearchDialogClass(SearchDialogDefault.class);
        INFOEINHEIT.setQueryPaneClass(QueryPaneDefault.class);
        INFOEINHEIT.setTablePaneClass(TablePane.class);
        // When both reference attributes count as object references, calcClassDependencyDepth sums
        // their depths. For example, with depth 2 for OOAParameter and 1 for OOAEinheit, this
        // class gets 1 + 2 + 1 = 4.
        cinfo.registerAttribute(INFOEINHEIT);

        // ----------------------------------------------------------------------

        cinfo.registerAttributeAsPrimary(INFOBEZEICHNUNG);
        cinfo.registerAttributeAsPrimary(INFOKURZBEZEICHNUNG);
        cinfo.registerAttributeAsPrimary(INFOPARAMETER);

        String combID = "U1";
        // Each OOAClassInfo keeps its own combination map, so the ID U1 may repeat across classes.
        // It must be registered before the attributes that belong to it.
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOPARAMETER);

        OOAAttributeMapping map = new OOAAttributeMapping();
        map.addMapping(INFOBEZEICHNUNG);
        map.addMapping(INFOKURZBEZEICHNUNG);
        // The two placeholders correspond to the two mappings added above.
        map.setFormat("{0} ({1})");
        cinfo.setDisplayMapping(map);

        OOAClassManager.registerClassInfo(cinfo);
    }

    //-------------------------------------------------------------------------
    // Attribute

    /** Kurzbezeichnung. */
    private String     m_kurzbezeichnung = "";
    /** Bezeichnung. */
    private String     m_bezeichnung     = "";
    /** Meldung wenn ungeprueft. */
    private OptBoolean m_pruefung        = OptBoolean.TRUE;
    /** CAS-Nummer. */
    private String     m_casnummer       = "";
    /** Einheit. */
    private Integer    m_einheitid       = null;
    /**
     * Holds the referenced unit object; the EINHEIT branches of getAttributeValue and
     * setAttributeValue read and write this field, not the id field above it.
     */
    private OOAInterface      m_einheit         = null;
    /** Teis-Parameter. */
    private Integer    m_parameterid     = null;
    private OOAInterface      m_parameter       = null;

    // -------------------------------------------------------------------------
    // Zugriffsmethoden auf Attribute

    /** {@inheritDoc} */
    @Override
    public Object getAttributeValue(OOAAttributeID id) {
        // Eigene Attribute
        if (id == KURZBEZEICHNUNG) {
            return m_kurzbezeichnung;
        }
        if (id == BEZEICHNUNG) {
            return m_bezeichnung;
        }
        if (id == PRUEFUNG) {
            return m_pruefung;
        }
        if (id == CASNUMMER) {
            return m_casnummer;
        }
        // Returns the referenced object itself. Ids are compared by identity against these static
        // final instances.
        if (id == EINHEIT) {
            return m_einheit;
        }
        if (id == PARAMETER) {
            return m_parameter;
        }

        // Superklasse
        return super.getAttributeValue(id);
    }

    /** {@inheritDoc} */
    @Override
    public void setAttributeValue(OOAAttributeID id, Object data) {

        // Validieren
        OOAAttributeInfo info = OOAClassManager.getClassInfo(getClass()).getAttributeInfo(id);
        // The attribute info is looked up by the runtime class, so a subclass needs its own
        // registered OOAClassInfo; otherwise the lookup before this line throws
        // IllegalArgumentException.
        ValidationHelper.validateTypeSoft(info, data);

        // Wert uebernehmen
        if (ValidationHelper.isEqualValue(data, getAttributeValue(id))) {
            // Unchanged values return here, so setModified is called only for a real change.
            return;
        }

        // Eigene Attribute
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
        if (id == PRUEFUNG) {
            m_pruefung = (OptBoolean) data;
            this.setModified(true);
            return;
        }
        if (id == CASNUMMER) {
            m_casnummer = (String) data;
            this.setModified(true);
            return;
        }
        if (id == EINHEIT) {
            // The cast requires a value that implements OOAInterface; a null value passes the
            // cast.
            m_einheit = (OOAInterface) data;
            this.setModified(true);
            return;
        }
        if (id == PARAMETER) {
            m_parameter = (OOAInterface) data;
            this.setModified(true);
            return;
        }

        // Superklasse
        super.setAttributeValue(id, data);
    }

}
