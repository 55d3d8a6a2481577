/*
 * Defines objects holding a short designation string and an OptBigDecimal value, and registers
 * their metadata (class ID 39) with OOAClassManager in a static block that runs once when the
 * class is initialized. The attribute ID constants must stay declared above that block, because
 * the block reads them to build the attribute infos. getAttributeValue and setAttributeValue
 * dispatch on those IDs to the two private fields and pass any other ID to OOAObject.
 * setAttributeValue reuses getAttributeValue to skip writes that would not change the value.
 */
package ixterix;

import datatypes.OptBigDecimal;

public class OOAMesswerttext extends OOAObject
{
    // Attributkennungen
    public static final OOAAttributeID KURZBEZEICHNUNG = new OOAAttributeID(OOAMesswerttext.class, "m_kurzbezeichnung");
    public static final OOAAttributeID WERT = new OOAAttributeID(OOAMesswerttext.class, "m_wert");
    
    // Attributinformationen
    public static final OOAAttributeInfo INFOKURZBEZEICHNUNG;
    public static final OOAAttributeInfo INFOWERT;
    
    // Attribute
    private String m_kurzbezeichnung = "";
    /**
     * Each instance gets its own OptBigDecimal rather than a shared constant.
     */
    private OptBigDecimal m_wert = new OptBigDecimal();
    
    static
    {
        OOAClassInfo cinfo = new OOAClassInfo("Messwerttext");
        cinfo.setClassID("39");
        cinfo.setXmlName("Messwerttext".toUpperCase());
        cinfo.setOoaClass(OOAMesswerttext.class);
        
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
        cinfo.registerAttribute(INFOKURZBEZEICHNUNG);
        
        // The final flag is true for the short designation, which is also part of U1, and false
        // for the value.
        INFOWERT = OOAAttributeInfo.createAttributeInfoByClass(WERT, OptBigDecimal.class, "Wert", false);
        INFOWERT.setXmlName("WERT");
        cinfo.registerAttribute(INFOWERT);
        
        cinfo.registerAttributeAsPrimary(INFOKURZBEZEICHNUNG);

        // Definition der eindeutigen Kombinationen
        String combID = "U1";
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOKURZBEZEICHNUNG);
        
        // Festlegung des Strings fuer die Darstellung des Objektes
        OOAAttributeMapping map = new OOAAttributeMapping();
        map.addMapping(INFOKURZBEZEICHNUNG);
        map.setFormat("{0}");
        cinfo.setDisplayMapping(map);
        
        OOAClassManager.registerClassInfo(cinfo);
    }
    
    /**
     * Liest den Wert des gegebenen Attributes aus.
     * 
     * @param id Attributkennung
     * 
     * @return Attributwert
     */
    @Override
    public Object getAttributeValue(OOAAttributeID id)
    {
        // IDs are compared by reference, so only these static constants match; an equal but
        // separately created OOAAttributeID falls through to the superclass.
        if (id == KURZBEZEICHNUNG)
        {
            return m_kurzbezeichnung;
        }
        else if (id == WERT)
        {
            return m_wert;
        }
        else
        {
            return super.getAttributeValue(id);
        }
    }
    
    /**
     * Setzt den Wert des gegebenen Attributes.
     * 
     * @param id Attributkennung
     * @param data Attributwert
     */
    @Override
    public void setAttributeValue(OOAAttributeID id, Object data)
    {
        ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getOOAClass()).getAttributeInfo(id), data);
        
        // Returning here when the value is unchanged keeps setModified from being called for
        // writes that change nothing.
        if (ValidationHelper.isEqualValue(data, getAttributeValue(id)))
        {
            return;
        }

        if (id == KURZBEZEICHNUNG)
        {
            // The cast throws ClassCastException for a non-String, whatever validateTypeSoft
            // reported above; null passes the cast.
            m_kurzbezeichnung = (String)data;
            setModified(true);
        }
        else if (id == WERT)
        {
            m_wert = (OptBigDecimal)data;
            setModified(true);
        }
        else
        {
            super.setAttributeValue(id, data);
        }
    }
}
