/*
 * Describes a monitoring record that ties a year, a supply-area part (VsgTeil) and a parameter to
 * a target value, an actual value and their deviation, plus remarks and a keyword. The static
 * initializer builds the class metadata once, when the class loads, and registers it with
 * OOAClassManager. setAttributeValue looks that metadata up again to type-check each value before
 * storing it. getAttributeValue and setAttributeValue dispatch on the attribute ID constants and
 * hand every other ID to OOAObject. validateFieldValues runs the superclass checks, then
 * recomputes the deviation from the actual and target values.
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
 * <DT><B>Title:</B></DT>
 * <DD>OOAVsgTeilPnUeberwachung</DD>
 * <DT><B>Description:</B></DT>
 * <DD>Werte zur Ueberwachung von Parametern - Parametern in Versorgungsgebietteilen.</DD>
 */
public class OOAVsgTeilPnUeberwachung extends OOAObject {

    /**
     * Public Attribute ID's
     */
    public static final OOAAttributeID JAHR             = new OOAAttributeID(OOAVsgTeilPnUeberwachung.class,"m_jahr");
    public static final OOAAttributeID SOLLWERT         = new OOAAttributeID(OOAVsgTeilPnUeberwachung.class,"m_sollwert");
    /**
     * SOLLWERTDEFAULT holds the target value labelled as coming from the regulation; its info
     * below is marked non-editable, while SOLLWERT stays editable.
     */
    public static final OOAAttributeID SOLLWERTDEFAULT  = new OOAAttributeID(OOAVsgTeilPnUeberwachung.class,"m_sollwertdefault");
    public static final OOAAttributeID ISTWERT          = new OOAAttributeID(OOAVsgTeilPnUeberwachung.class,"m_istwert");
    public static final OOAAttributeID ABWEICHUNG       = new OOAAttributeID(OOAVsgTeilPnUeberwachung.class,"m_abweichung");
    public static final OOAAttributeID BEMERKUNGISTWERT   = new OOAAttributeID(OOAVsgTeilPnUeberwachung.class,"m_bemerkungistwert");
    public static final OOAAttributeID BEMERKUNGSOLLWERT   = new OOAAttributeID(OOAVsgTeilPnUeberwachung.class,"m_bemerkungsollwert");
    public static final OOAAttributeID STICHWORT        = new OOAAttributeID(OOAVsgTeilPnUeberwachung.class,"m_stichwort");
    public static final OOAAttributeID VSGTEIL          = new OOAAttributeID(OOAVsgTeilPnUeberwachung.class,"m_vsgteil");
    public static final OOAAttributeID PARAMETER        = new OOAAttributeID(OOAVsgTeilPnUeberwachung.class,"m_parameter");
    public static final OOAAttributeID PARAMETERART     = new OOAAttributeID(OOAVsgTeilPnUeberwachung.class,"m_parameterart");
    public static final OOAAttributeID VERORDNUNG       = new OOAAttributeID(OOAVsgTeilPnUeberwachung.class,"m_verordnung");

    /**
     * Static information about attributes
     */
    public static final OOAAttributeInfo INFOJAHR;
    /**
     * These blank finals must each be assigned exactly once in the static block below, or the
     * class does not compile.
     */
    public static final OOAAttributeInfo INFOSOLLWERT;
    public static final OOAAttributeInfo INFOSOLLWERTDEFAULT;
    public static final OOAAttributeInfo INFOISTWERT;
    public static final OOAAttributeInfo INFOABWEICHUNG;
    public static final OOAAttributeInfo INFOBEMERKUNGSOLLWERT;
    public static final OOAAttributeInfo INFOBEMERKUNGISTWERT;
    public static final OOAAttributeInfo INFOPARAMETERART;
    public static final OOAAttributeInfo INFOVERORDNUNG;
    public static final OOAAttributeInfo INFOSTICHWORT;
    public static final OOAAttributeInfo INFOVSGTEIL;
    public static final OOAAttributeInfo INFOPARAMETER;

    /**
     * Data members for attributes
     */
    private OptInteger m_jahr = OptInteger.EMPTY;
    private OptInteger m_sollwertdefault = OptInteger.EMPTY;
    private OptInteger m_sollwert = OptInteger.EMPTY;
    private OptInteger m_istwert = OptInteger.EMPTY;
    private OptInteger m_abweichung = OptInteger.EMPTY;
    private String m_bemerkungsollwert = "";
    private String m_bemerkungistwert = "";
    private String m_stichwort = "";
    private Integer m_vsgteilid = null;
    private OOAInterface m_vsgteil = null;
    private Integer m_parameterid = null;
    private OOAInterface m_parameter = null;
    private Integer m_parameterartid = null;
    private OOAInterface m_parameterart = null;
    private Integer m_verordnungid = null;
    private OOAInterface m_verordnung = null;

    /**
     * The lookup helper is not an attribute, so getAttributeValue and setAttributeValue never
     * touch it, and setting it through setHelper does not mark the object modified.
     */
    private LookupHelperUntersuchungsumfang m_helperUmfang = null;

static {
    // create class information
    OOAClassInfo cinfo = new OOAClassInfo("VsgTeilPnUeberwachung");
    // The label is for display; the XML name becomes VSGTEILPNUEBERWACHUNG after toUpperCase.
    cinfo.setLabel("VgTeil-PnÜberwachung");
    cinfo.setClassID("72");
    cinfo.setXmlName("VsgTeilPnUeberwachung".toUpperCase());
    cinfo.setOoaClass(OOAVsgTeilPnUeberwachung.class);

    // register default information
    cinfo.registerAttribute(INFOID);
    // Together with INFOID above, these register the attributes inherited from OOAObject, whose
    // values getAttributeValue reaches through super.
    cinfo.registerAttribute(INFOZID);
    cinfo.registerAttribute(INFOIID);
    cinfo.registerAttribute(INFOAKTIV);
    cinfo.registerAttribute(INFOCREATESTAMP);
    cinfo.registerAttribute(INFOMODIFYSTAMP);
    cinfo.registerAttribute(INFOIMPORTSTAMP);
    cinfo.registerAttribute(INFOEXPORTSTAMP);
    cinfo.registerAttribute(INFOFILTERKUERZEL);

    // create info and register links
    INFOVSGTEIL = OOAAttributeInfo.createAttributeInfoByClass(VSGTEIL,OOAVsgTeil.class,"Versorgungsgebietteil",true);
    INFOVSGTEIL.setXmlName("VSGTEIL");
    INFOVSGTEIL.setQuickQueryClass(QuickQueryDefault.class);
    INFOVSGTEIL.setDetailDialogClass(DetailDialogDefault.class);
    INFOVSGTEIL.setSearchDialogClass(SearchDialogDefault.class);
    INFOVSGTEIL.setQueryPaneClass(QueryPaneDefault.class);
    INFOVSGTEIL.setTablePaneClass(TablePane.class);
    cinfo.registerAttribute(INFOVSGTEIL);

    INFOPARAMETER = OOAAttributeInfo.createAttributeInfoByClass(PARAMETER,OOAParameter.class,"Parameter",true);
    INFOPARAMETER.setXmlName("PARAMETER");
    INFOPARAMETER.setQuickQueryClass(QuickQueryDefault.class);
    INFOPARAMETER.setDetailDialogClass(DetailDialogDefault.class);
    INFOPARAMETER.setSearchDialogClass(SearchDialogDefault.class);
    INFOPARAMETER.setQueryPaneClass(QueryPaneDefault.class);
    INFOPARAMETER.setTablePaneClass(TablePane.class);
    cinfo.registerAttribute(INFOPARAMETER);

    // PARAMETERART and VERORDNUNG link to list classes and are set up with only a quick query;
    // their search dialog is explicitly set to null.
    INFOPARAMETERART = OOAAttributeInfo.createAttributeInfoByClass(PARAMETERART,OOAListeParameterart.class,"Parameterart",false);
    INFOPARAMETERART.setXmlName("PARAMETERART");
    INFOPARAMETERART.setQuickQueryClass(QuickQueryDefault.class);
    INFOPARAMETERART.setSearchDialogClass(null);
    cinfo.registerAttribute(INFOPARAMETERART);

    INFOVERORDNUNG = OOAAttributeInfo.createAttributeInfoByClass(VERORDNUNG,OOAListeVerordnung.class,"Verordnung",false);
    INFOVERORDNUNG.setXmlName("VERORDNUNG");
    INFOVERORDNUNG.setQuickQueryClass(QuickQueryDefault.class);
    INFOVERORDNUNG.setSearchDialogClass(null);
    cinfo.registerAttribute(INFOVERORDNUNG);

    // create value info
    INFOJAHR = OOAAttributeInfo.createAttributeInfoByClass(JAHR,OptInteger.class,"Jahr",true);
    INFOJAHR.setMaxLength(4);
    INFOJAHR.setXmlName("JAHR");
    INFOJAHR.setMinValue(new OptInteger(0));
    INFOJAHR.setMinLength(4);
    INFOJAHR.setMaxLength(4);
    cinfo.registerAttribute(INFOJAHR);

    // The default target value is non-editable and, like the target and actual values, allows up
    // to nine digits and no value below 0.
    INFOSOLLWERTDEFAULT = OOAAttributeInfo.createAttributeInfoByClass(SOLLWERTDEFAULT,OptInteger.class,"Sollwert (Verord.)",false);
    INFOSOLLWERTDEFAULT.setMaxLength(9);
    INFOSOLLWERTDEFAULT.setEditable(false);
    INFOSOLLWERTDEFAULT.setXmlName("SOLLWERTDEFAULT");
    INFOSOLLWERTDEFAULT.setMinValue(new OptInteger(0));
    cinfo.registerAttribute(INFOSOLLWERTDEFAULT);

    INFOSOLLWERT = OOAAttributeInfo.createAttributeInfoByClass(SOLLWERT,OptInteger.class,"Sollwert",true);
    INFOSOLLWERT.setMaxLength(9);
    INFOSOLLWERT.setXmlName("SOLLWERT");
    INFOSOLLWERT.setMinValue(new OptInteger(0));
    cinfo.registerAttribute(INFOSOLLWERT);

    INFOISTWERT = OOAAttributeInfo.createAttributeInfoByClass(ISTWERT,OptInteger.class,"Istwert",true);
    INFOISTWERT.setMaxLength(9);
    INFOISTWERT.setMinValue(new OptInteger(0));
    INFOISTWERT.setXmlName("ISTWERT");
    cinfo.registerAttribute(INFOISTWERT);

    // Unlike the other numbers, the deviation has no minimum value: validateFieldValues stores
    // actual minus target, which is negative when the actual value is below target, e.g. 80 - 100
    // = -20.
    INFOABWEICHUNG = OOAAttributeInfo.createAttributeInfoByClass(ABWEICHUNG,OptInteger.class,"Abweichung",true);
    INFOABWEICHUNG.setMaxLength(9);
    INFOABWEICHUNG.setXmlName("ABWEICHUNG");
    INFOABWEICHUNG.setEditable(true);
    cinfo.registerAttribute(INFOABWEICHUNG);

    // Both remark fields take up to 250 characters, are non-editable and are shown 20 wide;
    // STICHWORT below is editable and 40 wide.
    INFOBEMERKUNGSOLLWERT = OOAAttributeInfo.createAttributeInfoByClass(BEMERKUNGSOLLWERT,String.class,"Bemerkung Sollwert",false);
    INFOBEMERKUNGSOLLWERT.setMaxLength(250);
    INFOBEMERKUNGSOLLWERT.setXmlName("BEMERKUNGSOLLWERT");
    INFOBEMERKUNGSOLLWERT.setEditable(false);
    INFOBEMERKUNGSOLLWERT.setWidth(20);
    cinfo.registerAttribute(INFOBEMERKUNGSOLLWERT);

    INFOBEMERKUNGISTWERT = OOAAttributeInfo.createAttributeInfoByClass(BEMERKUNGISTWERT,String.class,"Bemerkung Istwert",false);
    INFOBEMERKUNGISTWERT.setMaxLength(250);
    INFOBEMERKUNGISTWERT.setXmlName("BEMERKUNGISTWERT");
    INFOBEMERKUNGISTWERT.setEditable(false);
    INFOBEMERKUNGISTWERT.setWidth(20);
    cinfo.registerAttribute(INFOBEMERKUNGISTWERT);

    INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoByClass(STICHWORT,String.class,"Stichwort",false);
    INFOSTICHWORT.setMaxLength(250);
    INFOSTICHWORT.setXmlName("INFOSTICHWORT");
    INFOSTICHWORT.setEditable(true);
    INFOSTICHWORT.setWidth(40);
    cinfo.registerAttribute(INFOSTICHWORT);

    // register primary keys
    cinfo.registerAttributeAsPrimary(INFOJAHR);
    cinfo.registerAttributeAsPrimary(INFOVSGTEIL);
    cinfo.registerAttributeAsPrimary(INFOPARAMETER);

    // register key combinations
    String combID = "U1";
    cinfo.registerUniqueCombinationID(combID);
    cinfo.registerAttributeAsUnique(combID,INFOIID);
    cinfo.registerAttributeAsUnique(combID,INFOJAHR);
    cinfo.registerAttributeAsUnique(combID,INFOVSGTEIL);
    cinfo.registerAttributeAsUnique(combID,INFOPARAMETER);

    cinfo.registerForwardLink(INFOVSGTEIL);

    // register display attribute mappings
    OOAAttributeMapping map = new OOAAttributeMapping();
    map.addMapping(INFOJAHR);
    map.addMapping(INFOVSGTEIL);
    map.addMapping(INFOPARAMETER);
    map.setFormat("{0}, {1}, {2}");
    cinfo.setDisplayMapping(map);

    // register info with class manager
    OOAClassManager.registerClassInfo(cinfo);
}

public OOAVsgTeilPnUeberwachung()
{
    // empty default constructor is needed
}

/**
 * Both links go through setAttributeValue, so each is type-checked against the registered info and
 * marks the object modified unless it equals the current null.
 */
public OOAVsgTeilPnUeberwachung(OOAInterface param , OOAInterface vsgTeil)
{
    setAttributeValue(PARAMETER,param);
    setAttributeValue(VSGTEIL,vsgTeil);
}

@Override
public Object getAttributeValue(OOAAttributeID id)
{
    // IDs are compared by reference, so callers must pass these constants; any other ID, such as
    // the inherited ones, falls through to OOAObject.
    if ( id == JAHR ) return m_jahr;
    if ( id == SOLLWERT ) return m_sollwert;
    if ( id == SOLLWERTDEFAULT ) return m_sollwertdefault;
    if ( id == ISTWERT ) return m_istwert;
    if ( id == ABWEICHUNG ) return m_abweichung;
    if ( id == BEMERKUNGSOLLWERT) return m_bemerkungsollwert;
    if ( id == BEMERKUNGISTWERT) return m_bemerkungistwert;
    if ( id == STICHWORT ) return m_stichwort;
    if ( id == VSGTEIL ) return m_vsgteil;
    if ( id == PARAMETER ) return m_parameter;
    if ( id == PARAMETERART ) return m_parameterart;
    if ( id == VERORDNUNG ) return m_verordnung;
    return super.getAttributeValue(id);
}

@Override
public void setAttributeValue(OOAAttributeID id , Object data)
{
    // The type check uses the info registered for this class; an unchanged value then returns
    // early, so setModified(true) runs only on a real change, e.g. setting JAHR to 2021 twice
    // marks the object modified only the first time.
    ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getClass()).getAttributeInfo(id),data);
    if (ValidationHelper.isEqualValue(data,getAttributeValue(id))) return;

    if ( id == JAHR )
    {
        // The cast requires data to be an OptInteger; any other non-null type throws
        // ClassCastException here.
        m_jahr = (OptInteger)data;
        setModified(true);
        return;
    }


    if ( id == SOLLWERT )
    {
        m_sollwert = (OptInteger)data;
        setModified(true);
        return;
    }

    if ( id == SOLLWERTDEFAULT )
    {
        m_sollwertdefault = (OptInteger)data;
        setModified(true);
        return;
    }

    if ( id == ISTWERT )
    {
        m_istwert = (OptInteger)data;
        setModified(true);
        return;
    }

    if ( id == ABWEICHUNG )
    {
        m_abweichung = (OptInteger)data;
        setModified(true);
        return;
    }

    if ( id == BEMERKUNGSOLLWERT )
    {
        m_bemerkungsollwert = (String)data;
        setModified(true);
        return;
    }

    if ( id == BEMERKUNGISTWERT )
    {
        m_bemerkungistwert = (String)data;
        setModified(true);
        return;
    }

    if ( id == STICHWORT )
    {
        m_stichwort = (String)data;
        setModified(true);
        return;
    }

    if ( id == VSGTEIL )
    {
        // Links store the referenced object itself, not its numeric id.
        m_vsgteil = (OOAInterface)data;
        setModified(true);
        return;
    }

    if ( id == PARAMETER )
    {
        m_parameter = (OOAInterface)data;
        setModified(true);
        return;
    }

    if ( id == PARAMETERART )
    {
        m_parameterart = (OOAInterface)data;
        setModified(true);
        return;
    }

    if ( id == VERORDNUNG )
    {
        m_verordnung = (OOAInterface)data;
        setModified(true);
        return;
    }

    // IDs not handled above are stored by OOAObject.
    super.setAttributeValue(id,data);
}

@Override
public void validateFieldValues() throws ValidateException
{
    // Superclass checks run first; the deviation is then written back through setAttributeValue,
    // so the object becomes modified only if the new result differs from the stored deviation.
    super.validateFieldValues();

    System.out.println("### DEBUG: " + getOOAClass() + "validateFieldValues");
    // abweichung = istwert - sollwert
        OptInteger sollwert = (OptInteger)getAttributeValue(SOLLWERT);
        OptInteger istwert = (OptInteger)getAttributeValue(ISTWERT);
        // Deviation is actual minus target, e.g. istwert 120 and sollwert 100 give 20; both values
        // are unwrapped through toInteger().intValue().
        OptInteger abweichung = new OptInteger(istwert.toInteger().intValue()-sollwert.toInteger().intValue());
        setAttributeValue(ABWEICHUNG,abweichung);

}

    public void setHelper(LookupHelperUntersuchungsumfang helper)
    {
        m_helperUmfang = helper;
    }
    /**
     * Returns whatever setHelper last stored, or null if it was never called.
     */
    public LookupHelperUntersuchungsumfang getHelper()
    {
        return m_helperUmfang;
    }

}
