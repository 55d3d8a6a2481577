/*
 * Defines an entry with a date, a position, a short label and two descriptions, and registers its
 * metadata with the class manager when the class is initialised. Besides the inherited base
 * attributes, it registers these five attributes with XML names. Position and Bezeichnung1 form
 * the primary key. Values live in fields that getAttributeValue and setAttributeValue map by
 * attribute ID, passing unknown IDs to the superclass.
 */
package ixterix;

import datatypes.OptDateTime;
import datatypes.OptInteger;

public class OOAAppInfo extends OOAObject
{
    public static final String NO_LOGIN               = "nologin"; 
    public static final String REPO_ID                = "repoid";
    public static final String LAST_RUN               = "lr";
    
    /**
     * Declared ahead of the static block so the IDs exist when it runs, since static initialisers
     * execute in textual order.
     */
    public static final OOAAttributeID DATUM          = new OOAAttributeID(OOAAppInfo.class, "m_datum");
    public static final OOAAttributeID POSITION       = new OOAAttributeID(OOAAppInfo.class, "m_pos");
    public static final OOAAttributeID KURZBEZEICHNUNG= new OOAAttributeID(OOAAppInfo.class, "m_kurzbezeichnung");
    public static final OOAAttributeID BEZEICHNUNG1   = new OOAAttributeID(OOAAppInfo.class, "m_bezeichnung1");
    public static final OOAAttributeID BEZEICHNUNG2   = new OOAAttributeID(OOAAppInfo.class, "m_bezeichnung2");

    /**
     * Blank finals, each assigned once in the static block; XML names are set for each of them,
     * and no JSON names are set here.
     */
    public static final OOAAttributeInfo INFODATUM;
    public static final OOAAttributeInfo INFOPOSITION;
    public static final OOAAttributeInfo INFOKURZBEZEICHNUNG;
    public static final OOAAttributeInfo INFOBEZEICHNUNG1;
    public static final OOAAttributeInfo INFOBEZEICHNUNG2;
    
    static
    {
        // define Meta-data
        OOAClassInfo cinfo = new OOAClassInfo("AppInfo");
        cinfo.setClassID("41");
        cinfo.setXmlName("AppInfo".toUpperCase());
        cinfo.setOoaClass(OOAAppInfo.class);
        cinfo.registerAttribute(INFOID);
        cinfo.registerAttribute(INFOZID);
        cinfo.registerAttribute(INFOIID);
        cinfo.registerAttribute(INFOAKTIV);
        cinfo.registerAttribute(INFOCREATESTAMP);
        cinfo.registerAttribute(INFOMODIFYSTAMP);
        cinfo.registerAttribute(INFOIMPORTSTAMP);
        cinfo.registerAttribute(INFOEXPORTSTAMP);
        cinfo.registerAttribute(INFOFILTERKUERZEL);
        INFODATUM = OOAAttributeInfo.createAttributeInfoByClass(DATUM, OptDateTime.class, "Datum", true);
        INFODATUM.setXmlName("DATUM");
        cinfo.registerAttribute(INFODATUM);
        INFOPOSITION = OOAAttributeInfo.createAttributeInfoByClass(POSITION, OptInteger.class, "Position", false);
        INFOPOSITION.setXmlName("POSITION");
        cinfo.registerAttribute(INFOPOSITION);
        INFOKURZBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(KURZBEZEICHNUNG, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Kurzbezeichnung", true);
        INFOKURZBEZEICHNUNG.setXmlName("KURZBEZEICHNUNG");
        cinfo.registerAttribute(INFOKURZBEZEICHNUNG);
        INFOBEZEICHNUNG1 = OOAAttributeInfo.createAttributeInfoBySubtype(BEZEICHNUNG1, OOAAttributeInfo.Subtype.Bezeichnung, "Bezeichnung1", true);
        INFOBEZEICHNUNG1.setXmlName("BEZEICHNUNG1");
        cinfo.registerAttribute(INFOBEZEICHNUNG1);
        INFOBEZEICHNUNG2 = OOAAttributeInfo.createAttributeInfoBySubtype(BEZEICHNUNG2, OOAAttributeInfo.Subtype.Bezeichnung, "Bezeichnung2", false);
        INFOBEZEICHNUNG2.setXmlName("BEZEICHNUNG2");
        cinfo.registerAttribute(INFOBEZEICHNUNG2);
        // primary key
        cinfo.registerAttributeAsPrimary(INFOPOSITION);
        cinfo.registerAttributeAsPrimary(INFOBEZEICHNUNG1);
        // mapping for visual representation
        OOAAttributeMapping map = new OOAAttributeMapping();
        map.addMapping(INFODATUM);
        map.addMapping(INFOKURZBEZEICHNUNG);
        map.addMapping(INFOBEZEICHNUNG1);
        map.addMapping(INFOBEZEICHNUNG2);
        map.setFormat("{0}: {1} = {1} ({2})");
        cinfo.setDisplayMapping(map);
        
        OOAClassManager.registerClassInfo(cinfo);
    }
    
    /**
     * Defaults are a fresh OptDateTime, an EMPTY position and empty strings, so the getter returns
     * non-null values until a setter stores something else.
     */
    private OptDateTime m_datum          = new OptDateTime();
    private OptInteger  m_pos            = OptInteger.EMPTY;
    private String      m_kurzbezeichnung= "";
    private String      m_bezeichnung1   = "";
    private String      m_bezeichnung2   = "";
    
    /**
     * IDs are matched by reference identity; only the static constants reach these branches.
     */
    public Object getAttributeValue(OOAAttributeID id)
    {
        if (id == DATUM)
            return m_datum;
        else if (id == POSITION)
            return m_pos;
        else if (id == KURZBEZEICHNUNG)
            return m_kurzbezeichnung;
        else if (id == BEZEICHNUNG1)
            return m_bezeichnung1;
        else if (id == BEZEICHNUNG2)
            return m_bezeichnung2;
        else
            return super.getAttributeValue(id);
    }
    
    public void setAttributeValue(OOAAttributeID id, Object data)
    {
        // Validates the type against the registered info, then returns early for an unchanged
        // value, so setModified(true) runs only on actual changes.
        ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(this.getClass()).getAttributeInfo(id), data);
        if (ValidationHelper.isEqualValue(data, this.getAttributeValue(id)))
            return;
        // Each branch stores the value, flags the object modified and returns. The casts throw
        // ClassCastException for a mismatched type, and unhandled IDs fall through to the
        // superclass.
        if (id == DATUM)
        {
            m_datum = (OptDateTime) data;
            this.setModified(true);
            return;
        }
        else if (id == POSITION)
        {
            m_pos = (OptInteger) data;
            this.setModified(true);
            return;
        }
        else if (id == KURZBEZEICHNUNG)
        {
            m_kurzbezeichnung = (String) data;
            this.setModified(true);
            return;
        }
        else if (id == BEZEICHNUNG1)
        {
            m_bezeichnung1 = (String) data;
            this.setModified(true);
            return;
        }
        else if (id == BEZEICHNUNG2)
        {
            m_bezeichnung2 = (String) data;
            this.setModified(true);
            return;
        }
        super.setAttributeValue(id, data);        
    }
}
