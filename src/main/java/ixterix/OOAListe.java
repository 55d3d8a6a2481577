/*
 * Defines a generic list entry with five editable values (list name, number, short label, label,
 * keyword) and registers its metadata in OOAClassManager when the class is initialized. The static
 * block builds one OOAClassInfo and adds the inherited internal attributes and the new attribute
 * infos with their XML and JSON names. It then sets the primary attribute, two unique combinations
 * and the display format before registering. Instances keep their values in private fields, and
 * getAttributeValue and setAttributeValue reach those fields by attribute ID, passing any other ID
 * to the superclass.
 */
package ixterix;

import datatypes.OptInteger;

public class OOAListe extends OOAObject
{
    /**
     * Both accessors compare IDs with ==, so callers must pass these exact constants; an equal but
     * separate OOAAttributeID falls through to the superclass.
     */
    public static final OOAAttributeID LISTE = new OOAAttributeID(OOAListe.class, "m_liste");
    public static final OOAAttributeID NUMMER = new OOAAttributeID(OOAListe.class, "m_nummer");
    public static final OOAAttributeID BEZEICHNUNG = new OOAAttributeID(OOAListe.class, "m_bezeichnung");
    public static final OOAAttributeID KURZBEZEICHNUNG = new OOAAttributeID(OOAListe.class, "m_kurzbezeichnung");
    public static final OOAAttributeID STICHWORT = new OOAAttributeID(OOAListe.class, "m_stichwort");
    
    /**
     * Blank finals, each assigned exactly once in the static block below; the subclasses register
     * these same instances for their own classes.
     */
    public static final OOAAttributeInfo INFOLISTE;
    public static final OOAAttributeInfo INFONUMMER;
    public static final OOAAttributeInfo INFOKURZBEZEICHNUNG;
    public static final OOAAttributeInfo INFOBEZEICHNUNG;
    public static final OOAAttributeInfo INFOSTICHWORT;

    static
    {
        OOAClassInfo cinfo = new OOAClassInfo("Liste");
        cinfo.setClassID("08");
        cinfo.setXmlName("Liste".toUpperCase());
        cinfo.setOoaClass(OOAListe.class);
        // A. Interne Attribute
        cinfo.registerAttribute(INFOID);
        // The internal attributes are superclass constants and are registered ahead of the
        // editable ones built below.
        cinfo.registerAttribute(INFOZID);
        cinfo.registerAttribute(INFOIID);
        cinfo.registerAttribute(INFOAKTIV);       
        cinfo.registerAttribute(INFOCREATESTAMP);       
        cinfo.registerAttribute(INFOMODIFYSTAMP);       
        cinfo.registerAttribute(INFOIMPORTSTAMP);       
        cinfo.registerAttribute(INFOEXPORTSTAMP);       
        cinfo.registerAttribute(INFOFILTERKUERZEL);       
        // B. (Editier-)Attribute
        INFOLISTE = OOAAttributeInfo.createAttributeInfoBySubtype(LISTE, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Liste", true);
        INFOLISTE.setXmlName("LISTE");
        INFOLISTE.setJsonName("liste");
        cinfo.registerAttribute(INFOLISTE);
        
        INFONUMMER = OOAAttributeInfo.createAttributeInfoByClass(NUMMER, OptInteger.class, "Nummer", true);
        INFONUMMER.setXmlName("NUMMER");
        INFONUMMER.setJsonName("nummer");
        cinfo.registerAttribute(INFONUMMER);
        
        INFOBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(BEZEICHNUNG, OOAAttributeInfo.Subtype.Bezeichnung, "Bezeichnung", true);
        INFOBEZEICHNUNG.setXmlName("BEZEICHNUNG");
        INFOBEZEICHNUNG.setJsonName("bezeichnung");
        cinfo.registerAttribute(INFOBEZEICHNUNG); 
        
        INFOKURZBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(KURZBEZEICHNUNG, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Kurzbezeichnung", true);
        INFOKURZBEZEICHNUNG.setXmlName("KURZBEZEICHNUNG");
        INFOKURZBEZEICHNUNG.setJsonName("kurzbezeichnung");
        cinfo.registerAttribute(INFOKURZBEZEICHNUNG);
        
        INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoBySubtype(STICHWORT, OOAAttributeInfo.Subtype.Stichwort, "Stichwort", false);
        INFOSTICHWORT.setXmlName("STICHWORT");
        INFOSTICHWORT.setJsonName("stichwort");
        // Only the keyword gets an explicit width here, 40; the other attributes keep whatever
        // OOAAttributeInfo sets by default.
        INFOSTICHWORT.setWidth(40);
        cinfo.registerAttribute(INFOSTICHWORT);
        
        // U1 groups IID, list and label, and U2 groups IID, list and short label, so label and
        // short label are each declared unique for a given list name and IID.
        cinfo.registerAttributeAsPrimary(INFOKURZBEZEICHNUNG);
        String combID = "U1";
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOLISTE);
        cinfo.registerAttributeAsUnique(combID, INFOBEZEICHNUNG);
        combID = "U2";
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOLISTE);
        cinfo.registerAttributeAsUnique(combID, INFOKURZBEZEICHNUNG);
        
        // With one mapping and the format {0}, the display text is the label alone, e.g. an entry
        // labelled Freibad shows as Freibad.
        OOAAttributeMapping map = new OOAAttributeMapping();
        map.addMapping(INFOBEZEICHNUNG);
        map.setFormat("{0}");
        cinfo.setDisplayMapping(map);

        
        // Registration comes last so the manager receives the finished info, which the constructor
        // later looks up.
        OOAClassManager.registerClassInfo(cinfo);
    }
    
    private String m_liste;
    private OptInteger m_nummer;
    private String m_kurzbezeichnung;
    private String m_bezeichnung;
    private String m_stichwort;
    
    /**
     * The fields are filled before setAttributeValue runs, because its equality check reads the
     * current value back through getAttributeValue.
     */
    public OOAListe()
    {
        m_liste = "";
        m_nummer = new OptInteger();
        m_kurzbezeichnung = "";
        m_bezeichnung = "";
        m_stichwort = "";
        // Stores the name of the class info found for getOOAClass(), e.g. Liste for the info
        // registered above. This call sets the modified flag, which is why setModified(false) must
        // follow it.
        setAttributeValue(LISTE, OOAClassManager.getClassInfo(getOOAClass()).getName());
        setNew(true);
        setModified(false);
    }
    
    /**
     * Returns the stored field object itself for the five list IDs and delegates every other ID.
     */
    @Override
    public Object getAttributeValue(OOAAttributeID id)
    {
        if(id == LISTE)
            return m_liste;
        if(id == NUMMER)
            return m_nummer;
        if(id == KURZBEZEICHNUNG)
            return m_kurzbezeichnung;
        if(id == BEZEICHNUNG)
            return m_bezeichnung;
        if(id == STICHWORT)
            return m_stichwort;
        return super.getAttributeValue(id);
    }
    
    @Override
    public void setAttributeValue(OOAAttributeID id, Object data)
    {
        // The attribute info is looked up in this class's registration, and the value is checked
        // against it before any field changes.
        OOAAttributeInfo ainfo = OOAClassManager.getClassInfo(getOOAClass()).getAttributeInfo(id);
        ValidationHelper.validateTypeSoft(ainfo, data);
        // An equal value returns early without touching the modified flag, e.g. setting an empty
        // label on a fresh entry leaves it unmodified.
        if(ValidationHelper.isEqualValue(data, getAttributeValue(id)))
            return;
        // Each branch casts the value to the field type, so a value of another type that got past
        // validation throws ClassCastException; null passes the cast.
        if(id == LISTE)
        {
            m_liste = (String)data;
            setModified(true);
            setModified(true);
            return;
        }
        if(id == NUMMER)
        {
            m_nummer = (OptInteger)data;
            setModified(true);
            setModified(true);
            return;
        }
        if(id == KURZBEZEICHNUNG)
        {
            m_kurzbezeichnung = (String)data;
            setModified(true);
            setModified(true);
            return;
        }
        if(id == BEZEICHNUNG)
        {
            m_bezeichnung = (String)data;
            setModified(true);
            setModified(true);
            return;
        }
        if(id == STICHWORT)
        {
            m_stichwort = (String)data;
            setModified(true);
            return;
        }
        super.setAttributeValue(id, data);
    }

}
