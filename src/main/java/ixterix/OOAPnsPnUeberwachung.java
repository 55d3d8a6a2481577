/*
 * Defines a measurement-tracking record that links a sampling point and a parameter to a year
 * range with target, actual and deviation values plus free-text remarks. The static block builds
 * one class description that tells the framework each attribute's type, limits, dialogs and XML
 * name, and which attributes are primary, jointly unique and shown as display text, then registers
 * it with the class manager. Generic callers read and write every attribute through
 * getAttributeValue and setAttributeValue, keyed by the shared attribute IDs. validateFieldValues
 * derives the deviation from the actual and target values before anything else uses it.
 */
package ixterix;

import datatypes.OptInteger;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;

import ixterix.helper.LookupHelperUntersuchungsumfang;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

/**
 * Each persisted attribute comes as three parts: a public attribute ID, a public attribute info
 * filled in by the static block, and a private field that holds the value, starting empty or null.
 */
public class OOAPnsPnUeberwachung
    extends OOAObject
{
    /**
     * Attribute IDs are compared by reference in the accessors below, so callers must pass these
     * exact constants and not new IDs built with the same field name.
     */
    public static final OOAAttributeID JAHR           = new OOAAttributeID(OOAPnsPnUeberwachung.class, "m_jahr");

    public static final OOAAttributeInfo INFOJAHR;
    private OptInteger m_jahr = OptInteger.EMPTY;

    public static final OOAAttributeID JAHRBIS        = new OOAAttributeID(OOAPnsPnUeberwachung.class, "m_jahrbis");
    public static final OOAAttributeInfo INFOJAHRBIS;
    private OptInteger m_jahrbis = OptInteger.EMPTY;

    public static final OOAAttributeID SOLLWERT     = new OOAAttributeID(OOAPnsPnUeberwachung.class, "m_sollwert");
    public static final OOAAttributeInfo INFOSOLLWERT;
    private OptInteger m_sollwertdefault = OptInteger.EMPTY;
    private OptInteger m_sollwert = OptInteger.EMPTY;

    public static final OOAAttributeID ISTWERT = new OOAAttributeID(OOAPnsPnUeberwachung.class, "m_istwert");
    public static final OOAAttributeInfo INFOISTWERT;
    private OptInteger m_istwert = OptInteger.EMPTY;

    public static final OOAAttributeID ABWEICHUNG = new OOAAttributeID(OOAPnsPnUeberwachung.class, "m_abweichung");
    public static final OOAAttributeInfo INFOABWEICHUNG;
    private OptInteger m_abweichung = OptInteger.EMPTY;

    public static final OOAAttributeID BEMERKUNGISTWERT = new OOAAttributeID(OOAPnsPnUeberwachung.class, "m_bemerkungistwert");
    public static final OOAAttributeInfo INFOBEMERKUNGISTWERT;
    private String m_bemerkungistwert = "";

    public static final OOAAttributeID BEMERKUNGSOLLWERT = new OOAAttributeID(OOAPnsPnUeberwachung.class, "m_bemerkungsollwert");
    public static final OOAAttributeInfo INFOBEMERKUNGSOLLWERT;
    private String m_bemerkungsollwert = "";

    public static final OOAAttributeID STICHWORT = new OOAAttributeID(OOAPnsPnUeberwachung.class, "m_stichwort");
    public static final OOAAttributeInfo INFOSTICHWORT;
    private String m_stichwort = "";

    /**
     * Probenahmestelle
     */
    public static final OOAAttributeID PROBENAHMESTELLE = new OOAAttributeID(OOAPnsPnUeberwachung.class, "m_probenahmestelle");
    public static final OOAAttributeInfo INFOPROBENAHMESTELLE;
    private Integer m_probenahmestelleid = null;
    private OOAInterface m_probenahmestelle = null;

    /**
     * Parameter
     */
    public static final OOAAttributeID PARAMETER = new OOAAttributeID(OOAPnsPnUeberwachung.class, "m_parameter");
    public static final OOAAttributeInfo INFOPARAMETER;
    private Integer m_parameterid = null;
    private OOAInterface m_parameter = null;

    /**
     * Parameterart
     */
    public static final OOAAttributeID PARAMETERART = new OOAAttributeID(OOAPnsPnUeberwachung.class, "m_parameterart");
    public static final OOAAttributeInfo INFOPARAMETERART;
    private Integer m_parameterartid = null;
    private OOAInterface m_parameterart = null;

    /**
     * Verordnung
     */
    public static final OOAAttributeID VERORDNUNG = new OOAAttributeID(OOAPnsPnUeberwachung.class, "m_verordnung");
    public static final OOAAttributeInfo INFOVERORDNUNG;
    private Integer m_verordnungid = null;
    private OOAInterface m_verordnung = null;

    /**
     * Lookup-Model
     */
    private LookupHelperUntersuchungsumfang m_helperUmfang = null;

    /**
     * Java runs static initializers in source order, so every attribute ID above is already
     * non-null here when the infos are built from it.
     */
    static
    {
        // Everything configured on this class info describes the record type as a whole and is
        // published only by the register call at the end of the block.
        OOAClassInfo cinfo = new OOAClassInfo("PnsPnUeberwachung");
        cinfo.setLabel("Probenahmestelle-PN-Überwachung");
        cinfo.setClassID("86");
        cinfo.setXmlName("PnsPnUeberwachung".toUpperCase());

        cinfo.setOoaClass(OOAPnsPnUeberwachung.class);

        // The inherited bookkeeping attributes are registered first, so this class info also
        // covers the common columns next to the ones declared here.
        cinfo.registerAttribute(OOAObject.INFOID);
        cinfo.registerAttribute(OOAObject.INFOZID);
        cinfo.registerAttribute(OOAObject.INFOIID);
        cinfo.registerAttribute(OOAObject.INFOAKTIV);
        cinfo.registerAttribute(OOAObject.INFOCREATESTAMP);
        cinfo.registerAttribute(OOAObject.INFOMODIFYSTAMP);
        cinfo.registerAttribute(OOAObject.INFOIMPORTSTAMP);
        cinfo.registerAttribute(OOAObject.INFOEXPORTSTAMP);
        cinfo.registerAttribute(OOAObject.INFOFILTERKUERZEL);

        // Probenahmestelle and Parameter get the full set of quick query, detail dialog, search
        // dialog, query pane and table pane classes.
        INFOPROBENAHMESTELLE = OOAAttributeInfo.createAttributeInfoByClass(PROBENAHMESTELLE, OOAProbenahmestelle.class,
            "Probenahmestelle", true);
        INFOPROBENAHMESTELLE.setXmlName("PROBENAHMESTELLE");
        INFOPROBENAHMESTELLE.setQuickQueryClass(QuickQueryDefault.class);
        INFOPROBENAHMESTELLE.setDetailDialogClass(DetailDialogDefault.class);
        INFOPROBENAHMESTELLE.setSearchDialogClass(SearchDialogDefault.class);
        INFOPROBENAHMESTELLE.setQueryPaneClass(QueryPaneDefault.class);
        INFOPROBENAHMESTELLE.setTablePaneClass(TablePane.class);
        cinfo.registerAttribute(INFOPROBENAHMESTELLE);

        INFOPARAMETER = OOAAttributeInfo.createAttributeInfoByClass(PARAMETER, OOAParameter.class, "Parameter", true);
        INFOPARAMETER.setXmlName("PARAMETER");
        INFOPARAMETER.setQuickQueryClass(QuickQueryDefault.class);
        INFOPARAMETER.setDetailDialogClass(DetailDialogDefault.class);
        INFOPARAMETER.setSearchDialogClass(SearchDialogDefault.class);
        INFOPARAMETER.setQueryPaneClass(QueryPaneDefault.class);
        INFOPARAMETER.setTablePaneClass(TablePane.class);
        cinfo.registerAttribute(INFOPARAMETER);

        // Parameterart and Verordnung get only a quick query, and their search dialog class is set
        // to null.
        INFOPARAMETERART = OOAAttributeInfo.createAttributeInfoByClass(PARAMETERART, OOAListeParameterart.class,
            "Parameterart", false);
        INFOPARAMETERART.setXmlName("PARAMETERART");
        INFOPARAMETERART.setQuickQueryClass(QuickQueryDefault.class);
        INFOPARAMETERART.setSearchDialogClass(null);
        cinfo.registerAttribute(INFOPARAMETERART);

        INFOVERORDNUNG = OOAAttributeInfo.createAttributeInfoByClass(VERORDNUNG, OOAListeVerordnung.class, "Verordnung",
            false);
        INFOVERORDNUNG.setXmlName("VERORDNUNG");
        INFOVERORDNUNG.setQuickQueryClass(QuickQueryDefault.class);
        INFOVERORDNUNG.setSearchDialogClass(null);
        cinfo.registerAttribute(INFOVERORDNUNG);

        // A minimum and maximum length of 4 together with a minimum value of 0 limit the year to a
        // four-digit, non-negative number.
        INFOJAHR = OOAAttributeInfo.createAttributeInfoByClass(JAHR, OptInteger.class, "Jahr", true);
        INFOJAHR.setMaxLength(4);
        INFOJAHR.setXmlName("JAHR");
        INFOJAHR.setMinValue(new OptInteger(0));
        INFOJAHR.setMinLength(4);
        INFOJAHR.setMaxLength(4);
        cinfo.registerAttribute(INFOJAHR);

        INFOJAHRBIS = OOAAttributeInfo.createAttributeInfoByClass(JAHRBIS, OptInteger.class, "Jahr bis", false);
        INFOJAHRBIS.setXmlName("JAHRBIS");
        INFOJAHRBIS.setMinValue(new OptInteger(0));
        INFOJAHRBIS.setMinLength(4);
        INFOJAHRBIS.setMaxLength(4);
        cinfo.registerAttribute(INFOJAHRBIS);

        // Target and actual values are capped at nine characters and may not be negative.
        INFOSOLLWERT = OOAAttributeInfo.createAttributeInfoByClass(SOLLWERT, OptInteger.class, "Sollwert", true);
        INFOSOLLWERT.setMaxLength(9);
        INFOSOLLWERT.setXmlName("SOLLWERT");
        INFOSOLLWERT.setMinValue(new OptInteger(0));
        cinfo.registerAttribute(INFOSOLLWERT);

        INFOISTWERT = OOAAttributeInfo.createAttributeInfoByClass(ISTWERT, OptInteger.class, "Istwert", true);
        INFOISTWERT.setMaxLength(9);
        INFOISTWERT.setMinValue(new OptInteger(0));
        INFOISTWERT.setXmlName("ISTWERT");
        cinfo.registerAttribute(INFOISTWERT);

        // The deviation gets a nine-character limit but no minimum, so it can go below zero when
        // the actual value is under the target.
        INFOABWEICHUNG = OOAAttributeInfo.createAttributeInfoByClass(ABWEICHUNG, OptInteger.class, "Abweichung", true);
        INFOABWEICHUNG.setMaxLength(9);
        INFOABWEICHUNG.setXmlName("ABWEICHUNG");
        INFOABWEICHUNG.setEditable(true);
        cinfo.registerAttribute(INFOABWEICHUNG);

        // Both remark fields are not editable and hold up to 250 characters in a display width of
        // 20.
        INFOBEMERKUNGSOLLWERT = OOAAttributeInfo.createAttributeInfoByClass(BEMERKUNGSOLLWERT, String.class, "Bemerkung Sollwert", false);
        INFOBEMERKUNGSOLLWERT.setMaxLength(250);
        INFOBEMERKUNGSOLLWERT.setXmlName("BEMERKUNGSOLLWERT");
        INFOBEMERKUNGSOLLWERT.setEditable(false);
        INFOBEMERKUNGSOLLWERT.setWidth(20);
        cinfo.registerAttribute(INFOBEMERKUNGSOLLWERT);

        INFOBEMERKUNGISTWERT = OOAAttributeInfo.createAttributeInfoByClass(BEMERKUNGISTWERT, String.class, "Bemerkung Istwert", false);
        INFOBEMERKUNGISTWERT.setMaxLength(250);
        INFOBEMERKUNGISTWERT.setXmlName("BEMERKUNGISTWERT");
        INFOBEMERKUNGISTWERT.setEditable(true);
        INFOBEMERKUNGISTWERT.setEditable(false);
        INFOBEMERKUNGISTWERT.setWidth(20);
        cinfo.registerAttribute(INFOBEMERKUNGISTWERT);

        INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoByClass(STICHWORT, String.class, "Stichwort", false);
        INFOSTICHWORT.setMaxLength(250);
        INFOSTICHWORT.setXmlName("INFOSTICHWORT");
        INFOSTICHWORT.setEditable(true);
        INFOSTICHWORT.setWidth(40);
        cinfo.registerAttribute(INFOSTICHWORT);

        // Year, sampling point and parameter are the primary attributes, the same three that form
        // the display text below.
        cinfo.registerAttributeAsPrimary(OOAPnsPnUeberwachung.INFOJAHR);
        cinfo.registerAttributeAsPrimary(OOAPnsPnUeberwachung.INFOPROBENAHMESTELLE);
        cinfo.registerAttributeAsPrimary(OOAPnsPnUeberwachung.INFOPARAMETER);

        // Combination U1 requires IID, year, sampling point and parameter to be unique only as a
        // set. Two records may share any three of them if the fourth differs.
        String combID = "U1";
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOJAHR);
        cinfo.registerAttributeAsUnique(combID, INFOPROBENAHMESTELLE);
        cinfo.registerAttributeAsUnique(combID, INFOPARAMETER);

        cinfo.registerForwardLink(INFOPROBENAHMESTELLE);

        // The placeholders {0}, {1}, {2} are filled in mapping order, so the display text reads as
        // year, then sampling point, then parameter, joined by a comma and a space.
        OOAAttributeMapping map = new OOAAttributeMapping();
        map.addMapping(INFOJAHR);
        map.addMapping(INFOPROBENAHMESTELLE);
        map.addMapping(INFOPARAMETER);
        map.setFormat("{0}, {1}, {2}");
        cinfo.setDisplayMapping(map);

        // Registration comes last, so the class manager only ever sees the fully configured class
        // info.
        OOAClassManager.registerClassInfo(cinfo);
    }

    /**
     * The no-argument constructor leaves every attribute at its field default, with empty
     * OptIntegers, empty strings and null references.
     */
    public OOAPnsPnUeberwachung()
    {
    }

    /**
     * Wenn Anfangsdaten angegeben werden, können sie hier direkt eingetragen
     * werden.
     *
     * @param param
     *          Untersuchter Parameter
     * @param versorgungsgebiet
     *          Probenahmestelle, der die Überwachung zugeordnet werden soll
     */
    public OOAPnsPnUeberwachung(OOAInterface param, OOAInterface versorgungsgebiet)
    {
        // Going through setAttributeValue, and not assigning fields directly, applies the soft
        // type check and marks the new record as modified when a value actually changes.
        setAttributeValue(PARAMETER, param);
        setAttributeValue(PROBENAHMESTELLE, versorgungsgebiet);
    }

    /**
     * Each ID is matched by reference to its backing field. Any other ID, such as the inherited
     * bookkeeping attributes, falls through to the superclass.
     */
    @Override
    public Object getAttributeValue(OOAAttributeID id)
    {
        if (id == JAHR)
            return m_jahr;
        if (id == JAHRBIS)
            return m_jahrbis;
        if (id == SOLLWERT)
            return m_sollwert;
        if (id == ISTWERT)
            return m_istwert;
        if (id == ABWEICHUNG)
            return m_abweichung;
        if (id == BEMERKUNGSOLLWERT)
            return m_bemerkungsollwert;
        if (id == BEMERKUNGISTWERT)
            return m_bemerkungistwert;
        if (id == STICHWORT)
            return m_stichwort;
        if (id == PROBENAHMESTELLE)
            return m_probenahmestelle;
        if (id == PARAMETER)
            return m_parameter;
        if (id == PARAMETERART)
            return m_parameterart;
        if (id == VERORDNUNG)
            return m_verordnung;
        return super.getAttributeValue(id);
    }

    /**
     * Updates the field that matches the ID and sets the modified flag, or hands the call on to
     * the superclass for IDs not declared here.
     */
    @Override
    public void setAttributeValue(OOAAttributeID id, Object data)
    {
        // The class info is looked up for the runtime class on every call, so the soft type check
        // uses whatever infos are registered for that class.
        ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getClass()).getAttributeInfo(id), data);
        // When the new value equals the current one, the method returns early, so the modified
        // flag is not raised just because a caller rewrote an unchanged value.
        if (ValidationHelper.isEqualValue(data, getAttributeValue(id)))
            return;

        // Each branch returns right after setting the flag, so at most one field changes per call
        // and the superclass is never called for these IDs.
        if (id == JAHR) {
            m_jahr = (OptInteger) data;
            setModified(true);
            return;
        }
        if (id == JAHRBIS) {
            m_jahrbis = (OptInteger) data;
            setModified(true);
            return;
        }
        if (id == SOLLWERT) {
            m_sollwert = (OptInteger) data;
            setModified(true);
            return;
        }
        if (id == ISTWERT) {
            m_istwert = (OptInteger) data;
            setModified(true);
            return;
        }
        if (id == ABWEICHUNG) {
            m_abweichung = (OptInteger) data;
            setModified(true);
            return;
        }
        if (id == BEMERKUNGSOLLWERT) {
            m_bemerkungsollwert = (String) data;
            setModified(true);
            return;
        }
        if (id == BEMERKUNGISTWERT) {
            m_bemerkungistwert = (String) data;
            setModified(true);
            return;
        }
        if (id == STICHWORT) {
            m_stichwort = (String) data;
            setModified(true);
            return;
        }
        if (id == PROBENAHMESTELLE) {
            m_probenahmestelle = (OOAInterface) data;
            setModified(true);
            return;
        }
        if (id == PARAMETER) {
            m_parameter = (OOAInterface) data;
            setModified(true);
            return;
        }
        if (id == PARAMETERART) {
            m_parameterart = (OOAInterface) data;
            setModified(true);
            return;
        }
        if (id == VERORDNUNG) {
            m_verordnung = (OOAInterface) data;
            setModified(true);
            return;
        }

        // Reached only for IDs that none of the branches above handle, meaning the inherited
        // attributes.
        super.setAttributeValue(id, data);
    }

    /**
     * Runs the inherited checks first and then recomputes the deviation, so the stored deviation
     * always comes from the target and actual values at validation time.
     */
    @Override
    public void validateFieldValues() throws ValidateException
    {
        // If the inherited validation throws a ValidateException, the method stops before the
        // deviation is recalculated.
        super.validateFieldValues();

        // Abweichung als Istwert minus Sollwert berechnen
        OptInteger sollwert = (OptInteger)getAttributeValue(OOAPnsPnUeberwachung.SOLLWERT);
        OptInteger istwert = (OptInteger)getAttributeValue(OOAPnsPnUeberwachung.ISTWERT);
        // Deviation = actual minus target. For example, an actual value of 120 and a target of 100
        // give 20, and an actual value of 80 gives -20.
        OptInteger abweichung = new OptInteger(istwert.toInteger().intValue() - sollwert.toInteger().intValue());
        // Writing through setAttributeValue marks the record as modified only when the recomputed
        // deviation differs from the stored one.
        setAttributeValue(OOAPnsPnUeberwachung.ABWEICHUNG, abweichung);
    }

    /**
     * Lookup-Model setzen.
     */
    public void setHelper(LookupHelperUntersuchungsumfang helper)
    {
        // Only stores the reference. Nothing in this class reads the helper except the getter
        // below.
        m_helperUmfang = helper;
    }

    public LookupHelperUntersuchungsumfang getHelper()
    {
        return m_helperUmfang;
    }
}
