/*
 * Defines a domain object with four text attributes and registers its metadata with the class
 * manager once, when the class is initialised. The static block sets the class ID and XML name and
 * registers the inherited base attributes and the four attributes with their XML and JSON names.
 * It also sets the primary key, a unique combination and the display format. Instances hold the
 * values in fields; getAttributeValue and setAttributeValue map attribute IDs to those fields and
 * pass unknown IDs to the superclass.
 */
package ixterix;

public class OOAAnalyseverfahren extends OOAObject
{
    /**
     * Declared before the static block because static initialisers run in textual order, and the
     * block reads these IDs to build the attribute infos.
     */
    public static final OOAAttributeID KURZBEZEICHNUNG     = new OOAAttributeID(OOAAnalyseverfahren.class, "m_kurzbezeichnung");
    public static final OOAAttributeID BEZEICHNUNG1        = new OOAAttributeID(OOAAnalyseverfahren.class, "m_bezeichnung1");
    public static final OOAAttributeID BEZEICHNUNG2        = new OOAAttributeID(OOAAnalyseverfahren.class, "m_bezeichnung2");
    public static final OOAAttributeID STICHWORT           = new OOAAttributeID(OOAAnalyseverfahren.class, "m_stichwort");

    /**
     * Blank finals, each assigned exactly once in the static block below.
     */
    public static final OOAAttributeInfo INFOKURZBEZEICHNUNG;
    public static final OOAAttributeInfo INFOBEZEICHNUNG1;
    public static final OOAAttributeInfo INFOBEZEICHNUNG2;
    public static final OOAAttributeInfo INFOSTICHWORT;
    
    static
    {
        // define Meta-data
        OOAClassInfo cinfo = new OOAClassInfo("Analyseverfahren");
        cinfo.setClassID("01");
        cinfo.setXmlName("Analyseverfahren".toUpperCase());
        cinfo.setOoaClass(OOAAnalyseverfahren.class);
        cinfo.registerAttribute(INFOID);
        cinfo.registerAttribute(INFOZID);
        cinfo.registerAttribute(INFOIID);
        cinfo.registerAttribute(INFOAKTIV);
        cinfo.registerAttribute(INFOCREATESTAMP);
        cinfo.registerAttribute(INFOMODIFYSTAMP);
        cinfo.registerAttribute(INFOIMPORTSTAMP);
        cinfo.registerAttribute(INFOEXPORTSTAMP);
        cinfo.registerAttribute(INFOFILTERKUERZEL);
        INFOKURZBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(KURZBEZEICHNUNG, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Kurzbezeichnung", true);
        INFOKURZBEZEICHNUNG.setXmlName("KURZBEZEICHNUNG");
        INFOKURZBEZEICHNUNG.setJsonName("kurzbezeichnung");
        cinfo.registerAttribute(INFOKURZBEZEICHNUNG);
        INFOBEZEICHNUNG1 = OOAAttributeInfo.createAttributeInfoBySubtype(BEZEICHNUNG1, OOAAttributeInfo.Subtype.Bezeichnung, "Bezeichnung1", true);
        INFOBEZEICHNUNG1.setXmlName("BEZEICHNUNG1");
        INFOBEZEICHNUNG1.setJsonName("bezeichnung1");
        cinfo.registerAttribute(INFOBEZEICHNUNG1);
        INFOBEZEICHNUNG2 = OOAAttributeInfo.createAttributeInfoBySubtype(BEZEICHNUNG2, OOAAttributeInfo.Subtype.Bezeichnung, "Bezeichnung2", false);
        INFOBEZEICHNUNG2.setXmlName("BEZEICHNUNG2");
        INFOBEZEICHNUNG2.setJsonName("bezeichnung2");
        cinfo.registerAttribute(INFOBEZEICHNUNG2);
        INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoBySubtype(STICHWORT, OOAAttributeInfo.Subtype.Stichwort, "Stichwort", false);
        INFOSTICHWORT.setXmlName("STICHWORT");
        INFOSTICHWORT.setJsonName("stichwort");
        INFOSTICHWORT.setWidth(40);
        cinfo.registerAttribute(INFOSTICHWORT);
        // primary key
        cinfo.registerAttributeAsPrimary(INFOKURZBEZEICHNUNG);
        cinfo.registerAttributeAsPrimary(INFOBEZEICHNUNG1);
        // unique combinations
        String combID = "U1";
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOKURZBEZEICHNUNG);
        // mapping for visual representation
        OOAAttributeMapping map = new OOAAttributeMapping();
        map.addMapping(INFOKURZBEZEICHNUNG);
        map.addMapping(INFOBEZEICHNUNG1);
        map.setFormat("{0} ({1})");
        cinfo.setDisplayMapping(map);
        OOAClassManager.registerClassInfo(cinfo);
    }
    
    private String     m_kurzbezeichnung    = "";
    private String     m_bezeichnung1       = "";
    private String     m_bezeichnung2       = "";
    private String     m_stichwort          = "";   
    
    /**
     * IDs are compared by identity, so callers must pass the static constants; an equal but
     * distinct OOAAttributeID falls through to the superclass.
     */
    public Object getAttributeValue(OOAAttributeID id)
    {
        if (id == KURZBEZEICHNUNG)
            return m_kurzbezeichnung;
        else if (id == BEZEICHNUNG1)
            return m_bezeichnung1;
        else if (id == BEZEICHNUNG2)
            return m_bezeichnung2;
        else if (id == STICHWORT)
            return m_stichwort;
        else
            return super.getAttributeValue(id);
    }
    
    public void setAttributeValue(OOAAttributeID id, Object data)
    {
        // Checks the type against the registered attribute info, then returns early when the value
        // is unchanged. As a result the modified flag is raised only by real changes.
        ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getOOAClass()).getAttributeInfo(id), data);
        if (ValidationHelper.isEqualValue(data, getAttributeValue(id)))
            return;
        // Each branch casts to String, so a non-String value for these IDs throws
        // ClassCastException here.
        if (id == KURZBEZEICHNUNG)
        {
            m_kurzbezeichnung = (String) data;
            this.setModified(true);
        }
        else if (id == BEZEICHNUNG1)
        {
            m_bezeichnung1 = (String) data;
            this.setModified(true);
        }
        else if (id == BEZEICHNUNG2)
        {
            m_bezeichnung2 = (String) data;
            this.setModified(true);
        }
        else if (id == STICHWORT)
        {
            m_stichwort = (String) data;
            this.setModified(true);
        }
        else
            super.setAttributeValue(id, data);
    }
}
