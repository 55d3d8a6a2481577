/*
 * Defines a remark record keyed by a year and a reference to an OOALand object, and registers its
 * metadata when the class is initialised. Year and Land form the primary key and, together with
 * IID, the unique combination U1. A memo holds the remark text. Attribute access goes through
 * getAttributeValue and setAttributeValue, which map IDs to fields and delegate unknown IDs to the
 * superclass.
 */
package ixterix;

import datatypes.OptInteger;
import datatypes.OptMemo;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

public class OOAAnmerkungWasserqualitaet extends OOAObject
{
    public static final OOAAttributeID JAHR     = new OOAAttributeID(OOAAnmerkungWasserqualitaet.class, "m_jahr");
    public static final OOAAttributeID NOTIZ    = new OOAAttributeID(OOAAnmerkungWasserqualitaet.class, "m_notiz");
    public static final OOAAttributeID LAND     = new OOAAttributeID(OOAAnmerkungWasserqualitaet.class, "m_land");
    
    public static final OOAAttributeInfo INFOJAHR;
    public static final OOAAttributeInfo INFONOTIZ;
    public static final OOAAttributeInfo INFOLAND;
    
    static
    {
        // define Meta-data
        OOAClassInfo cinfo = new OOAClassInfo("AnmerkungWasserqualitaet");
        cinfo.setLabel("Anmerkung Wasserqualitaet");
        cinfo.setClassID("70");
        cinfo.setXmlName("AnmerkungWasserqualitaet".toUpperCase());
        cinfo.setOoaClass(OOAAnmerkungWasserqualitaet.class);
        cinfo.registerAttribute(INFOID);
        cinfo.registerAttribute(INFOZID);
        cinfo.registerAttribute(INFOIID);
        cinfo.registerAttribute(INFOAKTIV);
        cinfo.registerAttribute(INFOCREATESTAMP);
        cinfo.registerAttribute(INFOMODIFYSTAMP);
        cinfo.registerAttribute(INFOIMPORTSTAMP);
        cinfo.registerAttribute(INFOEXPORTSTAMP);
        cinfo.registerAttribute(INFOFILTERKUERZEL);
        // Land is a reference to OOALand; the quick-query, detail-dialog, search-dialog,
        // query-pane and table-pane classes are registered with this reference's attribute info.
        INFOLAND = OOAAttributeInfo.createAttributeInfoByClass(LAND, OOALand.class, "Land", true);
        INFOLAND.setXmlName("LAND");
        INFOLAND.setQuickQueryClass(QuickQueryDefault.class);
        INFOLAND.setDetailDialogClass(DetailDialogDefault.class);
        INFOLAND.setSearchDialogClass(SearchDialogDefault.class);
        INFOLAND.setQueryPaneClass(QueryPaneDefault.class);
        INFOLAND.setTablePaneClass(TablePane.class);
        cinfo.registerAttribute(INFOLAND);
        INFOJAHR = OOAAttributeInfo.createAttributeInfoByClass(JAHR, OptInteger.class, "Jahr", true);
        INFOJAHR.setMaxLength(4);
        INFOJAHR.setXmlName("JAHR");
        cinfo.registerAttribute(INFOJAHR);
        INFONOTIZ = OOAAttributeInfo.createAttributeInfoByClass(NOTIZ, OptMemo.class, "Anmerkung", false);
        INFONOTIZ.setXmlName("NOTIZ");
        INFONOTIZ.setHeightFactor(6);
        INFONOTIZ.setMaxLength(2000);
        cinfo.registerAttribute(INFONOTIZ);
        // primary key
        cinfo.registerAttributeAsPrimary(INFOJAHR);
        cinfo.registerAttributeAsPrimary(INFOLAND);
        // unique combinations
        String combID = "U1";
        // U1 makes the triple IID, Jahr and Land unique as a whole, not each attribute on its own.
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOJAHR);
        cinfo.registerAttributeAsUnique(combID, INFOLAND);
        // mapping for visual representation
        OOAAttributeMapping map = new OOAAttributeMapping();
        map.addMapping(INFOJAHR);
        map.addMapping(INFOLAND);
        map.setFormat("{0} ({1})");
        cinfo.setDisplayMapping(map);
        
        OOAClassManager.registerClassInfo(cinfo);
    }
    
    private OptInteger  m_jahr   = OptInteger.EMPTY;
    private OptMemo     m_notiz  = new OptMemo();
    private Integer     m_landid = null;
    private OOAInterface m_land   = null;
    
    public OOAAnmerkungWasserqualitaet()
    {
        super();
    }
    
    /**
     * Field initialisers have already run before this body, so m_land is still null when the
     * setter compares. Assigning a land through the setter therefore marks the new object
     * modified.
     */
    public OOAAnmerkungWasserqualitaet(OOAInterface land)
    {
        this.setAttributeValue(LAND, land);
    }
    
    /**
     * IDs are compared by identity, so pass the static constants; a distinct but equal ID goes to
     * the superclass.
     */
    public Object getAttributeValue(OOAAttributeID id)
    {
        if (id == JAHR)
            return m_jahr;
        if (id == NOTIZ)
            return m_notiz;
        else if (id == LAND)
            return m_land;
        else
            return super.getAttributeValue(id);
    }
    
    public void setAttributeValue(OOAAttributeID id, Object data)
    {
        // Validation runs first, and an unchanged value returns early, so setModified is called
        // only on real changes.
        ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(this.getClass()).getAttributeInfo(id), data);
        if (ValidationHelper.isEqualValue(data, this.getAttributeValue(id)))
            return;
        // Each branch returns after storing, so only IDs not handled here reach the superclass
        // call at the end. The casts throw ClassCastException for values of the wrong type.
        if (id == JAHR)
        {
            m_jahr = (OptInteger) data;
            this.setModified(true);
            return;
        }
        else if (id == NOTIZ)
        {
            m_notiz = (OptMemo) data;
            this.setModified(true);
            return;
        }
        else if (id == LAND)
        {
            m_land = (OOAInterface) data;
            this.setModified(true);
            return;
        }
        super.setAttributeValue(id, data);
    }
}
