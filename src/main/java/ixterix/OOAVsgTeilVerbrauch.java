/*
 * Holds water consumption for one supply-area part and year: a daily water volume and a population
 * figure. The static initializer registers the class metadata with OOAClassManager.
 * setAttributeValue looks that metadata up to type-check a value before storing it and marks the
 * object modified only when the value changes. Attribute access dispatches on the ID constants and
 * falls back to OOAObject for the inherited attributes.
 */
package ixterix;

import datatypes.OptBigDecimal;
import datatypes.OptInteger;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

/**
 * <DT><B>Title:</B></DT>
 * <DD>OOAVsgTeilVerbrauch</DD>
 * <DT><B>Description:</B></DT>
 * <DD>Wasserverbrauch - Versorgungsgebietteile</DD>
 */
public class OOAVsgTeilVerbrauch extends OOAObject {

    /**
     * Public Attribute ID's
     */
    public static final OOAAttributeID JAHR             = new OOAAttributeID(OOAVsgTeilVerbrauch.class,"m_jahr");
    /**
     * The ID WASSERVOLUMEN names the field m_wassermenge, so ID constant and field differ;
     * getAttributeValue and setAttributeValue map one to the other.
     */
    public static final OOAAttributeID WASSERVOLUMEN    = new OOAAttributeID(OOAVsgTeilVerbrauch.class,"m_wassermenge");
    public static final OOAAttributeID BEVOELKERUNG     = new OOAAttributeID(OOAVsgTeilVerbrauch.class,"m_bevoelkerung");
    public static final OOAAttributeID VSGTEIL          = new OOAAttributeID(OOAVsgTeilVerbrauch.class,"m_vsgteil");

    /**
     * Static information about attributes
     */
    public static final OOAAttributeInfo INFOJAHR;
    public static final OOAAttributeInfo INFOWASSERVOLUMEN;
    public static final OOAAttributeInfo INFOBEVOELKERUNG;
    public static final OOAAttributeInfo INFOVSGTEIL;


    /**
     * Data members for attributes
     */
    private OptInteger m_jahr = OptInteger.EMPTY;
    /**
     * Held as OptBigDecimal, so fractional volumes in m3/day are kept.
     */
    private OptBigDecimal m_wassermenge = OptBigDecimal.EMPTY;
    private OptInteger m_bevoelkerung = OptInteger.EMPTY;
    private Integer m_vsgteilid = null;
    private OOAInterface m_vsgteil = null;

static {
    // create class information
    OOAClassInfo cinfo = new OOAClassInfo("VsgTeilVerbrauch");
    cinfo.setLabel("VgTeil Verbrauch");
    cinfo.setClassID("56");
    cinfo.setXmlName("VsgTeilVerbrauch".toUpperCase());
    cinfo.setOoaClass(OOAVsgTeilVerbrauch.class);

    // register default information
    cinfo.registerAttribute(INFOID);
    cinfo.registerAttribute(INFOZID);
    cinfo.registerAttribute(INFOIID);
    cinfo.registerAttribute(INFOAKTIV);
    cinfo.registerAttribute(INFOCREATESTAMP);
    cinfo.registerAttribute(INFOMODIFYSTAMP);
    cinfo.registerAttribute(INFOIMPORTSTAMP);
    cinfo.registerAttribute(INFOEXPORTSTAMP);
    cinfo.registerAttribute(INFOFILTERKUERZEL);

    // create info and register links
    INFOJAHR = OOAAttributeInfo.createAttributeInfoByClass(JAHR,OptInteger.class,"Jahr",true);
    INFOJAHR.setMaxLength(4);
    INFOJAHR.setXmlName("JAHR");
    cinfo.registerAttribute(INFOJAHR);

    INFOVSGTEIL = OOAAttributeInfo.createAttributeInfoByClass(VSGTEIL,OOAVsgTeil.class,"Versorgungsgebietteil",true);
    INFOVSGTEIL.setXmlName("VSGTEIL");
    INFOVSGTEIL.setQuickQueryClass(QuickQueryDefault.class);
    INFOVSGTEIL.setDetailDialogClass(DetailDialogDefault.class);
    INFOVSGTEIL.setSearchDialogClass(SearchDialogDefault.class);
    INFOVSGTEIL.setQueryPaneClass(QueryPaneDefault.class);
    INFOVSGTEIL.setTablePaneClass(TablePane.class);
    cinfo.registerAttribute(INFOVSGTEIL);

    // create value info
    INFOBEVOELKERUNG = OOAAttributeInfo.createAttributeInfoByClass(BEVOELKERUNG,OptInteger.class,"Bevölkerung ",true);
    INFOBEVOELKERUNG.setXmlName("BEVOELKERUNG");
    cinfo.registerAttribute(INFOBEVOELKERUNG);

    INFOWASSERVOLUMEN = OOAAttributeInfo.createAttributeInfoByClass(WASSERVOLUMEN,OptBigDecimal.class,"Wasservolumen [m3/Tag]",true);
    INFOWASSERVOLUMEN.setXmlName("WASSERVOLUMEN");
    cinfo.registerAttribute(INFOWASSERVOLUMEN);

    // register primary keys
    cinfo.registerAttributeAsPrimary(INFOVSGTEIL);
    cinfo.registerAttributeAsPrimary(INFOJAHR);

    // register key combinations
    String combID = "U1";
    cinfo.registerUniqueCombinationID(combID);
    cinfo.registerAttributeAsUnique(combID,INFOIID);
    cinfo.registerAttributeAsUnique(combID,INFOJAHR);
    cinfo.registerAttributeAsUnique(combID,INFOVSGTEIL);

    // register display attribute mappings
    OOAAttributeMapping map = new OOAAttributeMapping();
    map.addMapping(INFOJAHR);
    map.addMapping(INFOVSGTEIL);
    map.setFormat("{0} ({1})");
    cinfo.setDisplayMapping(map);

    // register info with class manager
    OOAClassManager.registerClassInfo(cinfo);
}

@Override
public Object getAttributeValue(OOAAttributeID id)
{
    if ( id == JAHR ) return m_jahr;
    if ( id == WASSERVOLUMEN ) return m_wassermenge;
    if ( id == BEVOELKERUNG) return m_bevoelkerung;
    if ( id == VSGTEIL ) return m_vsgteil;
    return super.getAttributeValue(id);
}

@Override
public void setAttributeValue(OOAAttributeID id , Object data)
{
    // Class info is looked up via getOOAClass(); an unchanged value returns early, so
    // setModified(true) runs only on a real change.
    ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getOOAClass()).getAttributeInfo(id),data);
    if (ValidationHelper.isEqualValue(data,getAttributeValue(id))) return;

    if ( id == JAHR )
    {
        m_jahr = (OptInteger)data;
        setModified(true);
        return;
    }


    if ( id == WASSERVOLUMEN )
    {
        // The cast requires an OptBigDecimal; an OptInteger passed for the volume would throw
        // ClassCastException.
        m_wassermenge = (OptBigDecimal)data;
        setModified(true);
        return;
    }

    if ( id == BEVOELKERUNG )
    {
        m_bevoelkerung = (OptInteger)data;
        setModified(true);
        return;
    }

    if ( id == VSGTEIL )
    {
        m_vsgteil = (OOAInterface)data;
        setModified(true);
        return;
    }

    // Other IDs, including the inherited ones, are handled by OOAObject.
    super.setAttributeValue(id,data);
}


}
