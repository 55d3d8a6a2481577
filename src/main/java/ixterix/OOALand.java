/*
 * Defines the stored record for a federal state, province or region, identified by a short code
 * and a full name. The static block registers its metadata with OOAClassManager. The metadata
 * gives both attributes primary-key status and makes each unique on its own together with IID. It
 * also sets a display mapping that renders a record as "code (name)". getAttributeValue and
 * setAttributeValue map the two IDs to their fields by reference and pass every other ID to
 * OOAObject.
 */
package ixterix;

/**
 *  ----- Bundesland -----
 *  Bundesland/Provinz/Landesteil
 */
public class OOALand extends OOAObject {

    /**
     *  Attribut Land-Kurzbezeichnung, unique.
     */
    public final static OOAAttributeID KURZBEZEICHNUNG = new OOAAttributeID(
            OOALand.class, "m_kurzbezeichnung");
    
    /**
     *  Attribut Land-Bezeichnung, unique.
     */
    public final static OOAAttributeID BEZEICHNUNG = new OOAAttributeID(
            OOALand.class, "m_bezeichnung");
    

    /**
     *  Attribut Land-Kurzbezeichnung, unique.
     */
    public final static OOAAttributeInfo INFOKURZBEZEICHNUNG;
    
    /**
     *  Attribut Land-Bezeichnung, unique.
     */
    public final static OOAAttributeInfo INFOBEZEICHNUNG;
    

    /**
     * Klassenbeschreibung der Klasse Land.
     */
    static {
        // This metadata registers INFOZID only as a plain attribute and not as primary, unlike the
        // lab-gateway class.
        OOAClassInfo cinfo = new OOAClassInfo("Land");

        // Klassen-Id, XMLName der Klasse und Referenz auf die Java-Klasse
        cinfo.setClassID("50");
        cinfo.setXmlName("Land".toUpperCase());
        cinfo.setOoaClass(OOALand.class);

        // Basis-Attribute registrieren (Dienst Referenztabelle)
        cinfo.registerAttribute(OOAObject.INFOID);
        cinfo.registerAttribute(OOAObject.INFOZID);
        cinfo.registerAttribute(OOAObject.INFOIID);
        cinfo.registerAttribute(OOAObject.INFOAKTIV);
        cinfo.registerAttribute(OOAObject.INFOCREATESTAMP);
        cinfo.registerAttribute(OOAObject.INFOMODIFYSTAMP);
        cinfo.registerAttribute(OOAObject.INFOIMPORTSTAMP);
        cinfo.registerAttribute(OOAObject.INFOEXPORTSTAMP);

        // FIlterkürzel
        cinfo.registerAttribute(OOAObject.INFOFILTERKUERZEL);

        // Attribut für Land - Land-Kurzbezeichnung
        INFOKURZBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(KURZBEZEICHNUNG,
                OOAAttributeInfo.Subtype.Kurzbezeichnung, "Kurzbezeichnung", true);
        INFOKURZBEZEICHNUNG.setXmlName("KURZBEZEICHNUNG");
        cinfo.registerAttribute(INFOKURZBEZEICHNUNG);
        // The tooltip is set after registerAttribute, on the same INFOKURZBEZEICHNUNG object that
        // was just registered.
        INFOKURZBEZEICHNUNG.setTooltip("Kurzbezeichnung des Bundelandes");

        // Attribut für Land - Land-Bezeichnung
        INFOBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(BEZEICHNUNG,
                OOAAttributeInfo.Subtype.Bezeichnung, "Bezeichnung", true);
        INFOBEZEICHNUNG.setXmlName("BEZEICHNUNG");
        cinfo.registerAttribute(INFOBEZEICHNUNG);

        // Primärschlüssel
        cinfo.registerAttributeAsPrimary(INFOKURZBEZEICHNUNG);
        // The primary-key order is short code first, then full name.
        cinfo.registerAttributeAsPrimary(INFOBEZEICHNUNG);

        // Eindeutigkeitsbedingung
        String combID = "U1";
        // Combination "U1" makes the short code unique per IID.
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOKURZBEZEICHNUNG);

        // The combID variable is reused for a second, independent combination "U2", so the full
        // name is unique per IID as well.
        combID = "U2";
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOBEZEICHNUNG);

        // Darstellung
        OOAAttributeMapping map = new OOAAttributeMapping();
        map.addMapping(INFOKURZBEZEICHNUNG);
        map.addMapping(INFOBEZEICHNUNG);
        // Placeholders refer to mappings by the order they were added, so {0} is the short code
        // and {1} the name; for example, "NW" and "Nordrhein-Westfalen" display as "NW
        // (Nordrhein-Westfalen)".
        map.setFormat("{0} ({1})");
        cinfo.setDisplayMapping(map);

        // Klasse registrieren
        OOAClassManager.registerClassInfo(cinfo);
    }
    
    /**
     *  Kurzbezeichnung/Code, unique.
     */
    private String m_kurzbezeichnung = "";
    
    /**
     *  Bezeichnung, unique.
     */
    private String m_bezeichnung = "";
    
    /**
     * liefert den Wert zu einem Feld/Attribut-Id.
     */
    @Override
    public Object getAttributeValue(OOAAttributeID attributeID) {
        // IDs are compared by reference, so only the static constants of this class select these
        // fields.
        if (attributeID == KURZBEZEICHNUNG) {
            return m_kurzbezeichnung;
        }
        if (attributeID == BEZEICHNUNG) {
            return m_bezeichnung;
        }
        
        return super.getAttributeValue(attributeID);
    }

    /**
     * setzt einen Wert zu einem Feld/Attribut-Id (wenn geändert).
     */
    @Override
    public void setAttributeValue(OOAAttributeID attributeID, Object data) {
        // Check auf gltigkeit des Datentyps
        ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(
                getClass()).getAttributeInfo(attributeID), data);
        
        // Unnötiges speichern verhindern
        if (ValidationHelper.isEqualValue(data, getAttributeValue(attributeID))) {
            // An unchanged value returns here without setting the modified flag.
            return;
        }
        
        if (attributeID == KURZBEZEICHNUNG) {
            // The cast throws ClassCastException for non-String data that the type check let
            // through.
            m_kurzbezeichnung = (String) data;
            setModified(true);
            return;
        }
        if (attributeID == BEZEICHNUNG) {
            m_bezeichnung = (String) data;
            setModified(true);
            return;
        }
        
        super.setAttributeValue(attributeID, data);
    }

}
