/*
 * Declares a persistent record type whose attribute metadata is registered once, in a static
 * block, and whose values are read and written through one getter and one setter keyed by
 * OOAAttributeID. The static block builds an OOAClassInfo and registers it in this order: the base
 * attribute infos, one info for each own field, ZL as the primary attribute, and the unique
 * combination U1. It then hands the class info to OOAClassManager. setAttributeValue looks up that
 * registered info to check the value's type, so the registration has to be in place before any
 * value is set. A changed value is stored and the object is marked modified, while IDs this class
 * does not know are passed to the superclass.
 */
package ixterix;

import datatypes.OptBigDecimal;
import datatypes.OptDateTime;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;

import queries.QuickQueryDefault;

//----------------------------------------------
public class OOAZulassungsergebnis extends OOAObject
{
    //---------------------------------------------------------------------
    //Liste der OOAAttributeID's
    public final static OOAAttributeID UEG = new OOAAttributeID(OOAZulassungsergebnis.class, "m_ueg"); 
    
    /**
     * The accessors compare IDs by reference (==), so callers must pass these same static
     * instances, not new OOAAttributeID objects with equal arguments.
     */
    public final static OOAAttributeID UEGINFO = new OOAAttributeID(OOAZulassungsergebnis.class, "m_ueginfo");
    public final static OOAAttributeID MESSWERTWERT = new OOAAttributeID(OOAZulassungsergebnis.class, "m_messwert");
    public final static OOAAttributeID PRUEFERGEBNIS = new OOAAttributeID(OOAZulassungsergebnis.class, "m_pruefergebnis");
    public final static OOAAttributeID STICHWORT = new OOAAttributeID(OOAZulassungsergebnis.class, "m_stichwort");
    public final static OOAAttributeID BEMERKUNG = new OOAAttributeID(OOAZulassungsergebnis.class, "m_bemerkung");
    public final static OOAAttributeID DATUM = new OOAAttributeID(OOAZulassungsergebnis.class, "m_datum");

    /**
     * ZL is the reference to the related OOAZulassung object, held in the field m_zl.
     */
    public final static OOAAttributeID ZL = new OOAAttributeID(OOAZulassungsergebnis.class, "m_zl");
    
    //---------------------------------------------------------------
    //Liste der OOAAttributeInfo's
    public final static OOAAttributeInfo INFOUEG;
    /**
     * These final infos have no initializer here, so each must be assigned exactly once in the
     * static block below.
     */
    public final static OOAAttributeInfo INFOUEGINFO;
    public final static OOAAttributeInfo INFOMESSWERTWERT;
    public final static OOAAttributeInfo INFOPRUEFERGEBNIS;
    public final static OOAAttributeInfo INFOSTICHWORT;
    public final static OOAAttributeInfo INFOBEMERKUNG;
    public final static OOAAttributeInfo INFODATUM;
    public final static OOAAttributeInfo INFOZL;
    

    //---------------------------------------------------------------------
    //Initialisieren, die Liste der OOAAttributeInfo
    static
    {
        // The XML name of the class is its label in upper case, giving "ZULASSUNGSERGEBNIS".
        OOAClassInfo cinfo = new OOAClassInfo("Zulassungsergebnis");
        cinfo.setClassID("84");
        cinfo.setXmlName("Zulassungsergebnis".toUpperCase());
        cinfo.setOoaClass(OOAZulassungsergebnis.class);
        //	--
        cinfo.registerAttribute(INFOID);
        // The base attribute infos are registered ahead of the class's own attributes.
        cinfo.registerAttribute(INFOZID);
        cinfo.registerAttribute(INFOIID);
        cinfo.registerAttribute(INFOAKTIV);
        cinfo.registerAttribute(INFOCREATESTAMP);
        cinfo.registerAttribute(INFOMODIFYSTAMP);
        cinfo.registerAttribute(INFOIMPORTSTAMP);
        cinfo.registerAttribute(INFOEXPORTSTAMP);
        //--
        INFOZL = OOAAttributeInfo.createAttributeInfoByClass(ZL, OOAZulassung.class, "Zulassung", true);
        // ZL's type is the OOAZulassung class, so validateType compares the OOA class of a
        // stripped object with it rather than the Java class.
        INFOZL.setXmlName("ZULASSUNG");
        INFOZL.setQuickQueryClass(QuickQueryDefault.class);
        INFOZL.setDetailDialogClass(DetailDialogDefault.class);
        INFOZL.setSearchDialogClass(SearchDialogDefault.class);
        // This null replaces the quick query class set three lines above, so the attribute ends up
        // with no quick query class.
        INFOZL.setQuickQueryClass(null);
        INFOZL.setEditable(false);
        INFOZL.setWidth(20);
        cinfo.registerAttribute(INFOZL);
        //--
        INFOUEG = OOAAttributeInfo.createAttributeInfoByClass(UEG, String.class, "Untersuchungsergebnis (ZID)", true);
        INFOUEG.setXmlName("BEZEICHNUNG");
        INFOUEG.setEditable(false);
        INFOUEG.setMaxLength(21);
        cinfo.registerAttribute(INFOUEG);
        //--
        INFOUEGINFO = OOAAttributeInfo.createAttributeInfoByClass(UEGINFO, String.class, "Untersuchungsergebnis", true);
        INFOUEGINFO.setXmlName("UNTERSUCHUNGSERGEBNIS");
        INFOUEGINFO.setEditable(false);
        INFOUEGINFO.setMaxLength(250);
        INFOUEGINFO.setWidth(20);
        cinfo.registerAttribute(INFOUEGINFO);
        //--
        INFOMESSWERTWERT = OOAAttributeInfo.createAttributeInfoByClass(MESSWERTWERT, OptBigDecimal.class, "Messwert (num.)", true);
        INFOMESSWERTWERT.setXmlName("MESSWERTWERT");
        INFOMESSWERTWERT.setEditable(false);
        INFOMESSWERTWERT.setMaxLength(21);
        cinfo.registerAttribute(INFOMESSWERTWERT);
        //--
        INFOPRUEFERGEBNIS = OOAAttributeInfo.createAttributeInfoBySubtype(PRUEFERGEBNIS, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Prüfergebnis", false);
        INFOPRUEFERGEBNIS.setXmlName("PRUEFERGEBNIS");
        INFOPRUEFERGEBNIS.setEditable(false);
        cinfo.registerAttribute(INFOPRUEFERGEBNIS);
        //--
        INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoBySubtype(STICHWORT, OOAAttributeInfo.Subtype.Stichwort, "Stichwort", false);
        INFOSTICHWORT.setXmlName("STICHWORT");
        INFOSTICHWORT.setEditable(false);
        INFOSTICHWORT.setMaxLength(250);
        INFOSTICHWORT.setWidth(40);
        cinfo.registerAttribute(INFOSTICHWORT);
        //--
        INFOBEMERKUNG = OOAAttributeInfo.createAttributeInfoByClass(BEMERKUNG, String.class, "Bemerkung", false);
        // The XML name of this attribute is "INFOBEMERKUNG", unlike the other attributes, which
        // drop the INFO prefix.
        INFOBEMERKUNG.setXmlName("INFOBEMERKUNG");
        INFOBEMERKUNG.setEditable(false);
        INFOBEMERKUNG.setMaxLength(250);
        INFOBEMERKUNG.setWidth(20);
        cinfo.registerAttribute(INFOBEMERKUNG);
        //--
        INFODATUM = OOAAttributeInfo.createAttributeInfoByClass(DATUM, OptDateTime.class, "Datum", false);
        INFODATUM.setXmlName("DATUM");
        // DATUM is the only attribute here for which setAscending(false) is called.
        INFODATUM.setAscending(false);
        cinfo.registerAttribute(INFODATUM);
        //	Primärattribut
        cinfo.registerAttributeAsPrimary(INFOZL);
        // Unique Keys
        String combID = "U1";
        // The combination ID has to be registered before any attribute is added to it. A
        // unique-constraint message then reads "Regel U1: Kombination (...)" followed by the
        // labels of IIID, ZL and UEG.
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOZL);
        cinfo.registerAttributeAsUnique(combID, INFOUEG);
        //--
        OOAClassManager.registerClassInfo(cinfo);
    }
	
    //--------------------------------------------------------------------
    //Objektattribute (immer privat)
    private String m_ueg = "";
    /**
     * Fields start as empty strings or EMPTY rather than null, so on a new object the getter
     * returns non-null values for them.
     */
    private String m_ueginfo = "";
    private OptBigDecimal m_messwert = OptBigDecimal.EMPTY;
    private String m_pruefergebnis = "";
    private String m_stichwort = "";
    private String m_bemerkung = "";
    private OptDateTime m_datum = OptDateTime.EMPTY;
    
    //--
    private Integer m_zlid = null;
    /**
     * Holds the referenced object for ZL and stays null until it is set.
     */
    private OOAInterface m_zl = null;
	
    //--------------------------------------------------------------------
    //Zugriffsmethoden
	
    //--------------------------------------------------------------------
    public Object getAttributeValue(OOAAttributeID id)
    {
        // The branches test IDs by identity, and the ID instances are distinct, so the order of
        // the branches does not change the result.
        if(id == UEG) return m_ueg;
        else if(id == UEGINFO) return m_ueginfo;
        else if(id == MESSWERTWERT) return m_messwert;
        else if(id == STICHWORT) return m_stichwort;
        else if(id == PRUEFERGEBNIS) return m_pruefergebnis;
        else if(id == BEMERKUNG) return m_bemerkung;
        else if(id == ZL) return m_zl;
        else if(id == DATUM) return m_datum;
        // Any ID not handled above, such as the base attributes, is answered by the superclass.
        return super.getAttributeValue(id);
    }
	
    //--------------------------------------------------------------------
    public void setAttributeValue(OOAAttributeID id, Object data)
    {			
        //prüfen ob Typ stimmt
        ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getOOAClass()).getAttributeInfo(id),data);	
        // A wrong type raises IllegalArgumentException. Setting an equal value returns without
        // setModified, so setting UEG to "" on a new object leaves it unmodified.
        if(ValidationHelper.isEqualValue(data, getAttributeValue(id))) return;
		
        //OOAAttributeID auswerten
        if(id == UEG)
        {
            // The cast cannot fail, because validateType accepts only the exact class or null. A
            // null passes the check and is stored as is.
            m_ueg = (String)data;
            // Every branch sets the modified flag only after the new value has been assigned.
            setModified(true);
        }
        else if(id == UEGINFO)
        {
            m_ueginfo = (String)data;
            setModified(true);
        }
        else if(id == MESSWERTWERT)
        {
            m_messwert = (OptBigDecimal)data;
            setModified(true);
        }
        else if(id == PRUEFERGEBNIS)
        {
            m_pruefergebnis = (String)data;
            setModified(true);
        }
        else if(id == STICHWORT)
        {
            m_stichwort = (String)data;
            setModified(true);
        }
        else if(id == BEMERKUNG)
        {
            m_bemerkung = (String)data;
            setModified(true);
        }
        else if(id == ZL)
        {
            // The object is stored as passed in; validateType checked its stripped OOA class, but
            // it is not stripped here.
            m_zl = (OOAInterface)data;
            setModified(true);
        }
        else if(id == DATUM)
        {
            m_datum = (OptDateTime)data;
            setModified(true);
        }
        else
        {
            // The superclass stores base attributes and handles any other ID not listed above.
            super.setAttributeValue(id, data);
        }
    }
}
