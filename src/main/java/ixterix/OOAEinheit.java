/*
 * Defines a unit object with one text attribute of its own, the short designation, and registers
 * its metadata once, when the class is initialized. The static block fills an OOAClassInfo with
 * the inherited standard attributes plus the short designation. It makes that attribute primary,
 * unique together with IID, and the display text, then hands the result to OOAClassManager.
 * getAttributeValue and setAttributeValue handle the own attribute and pass every other id to the
 * superclass.
 */
package ixterix;

/**
 * Einheit.
 * 
 */
public class OOAEinheit extends OOAObject {

    /** Referenz auf die Kurzbezeichnung. */
    public static final OOAAttributeID KURZBEZEICHNUNG    = new OOAAttributeID(OOAEinheit.class, "m_kurzbezeichnung");

    /**
     * Blank final: the language requires the static block below to assign it exactly once.
     */
    public static final OOAAttributeInfo INFOKURZBEZEICHNUNG;

    /** Registrierung der Meta-Informationen dieser Klasse. */
    static {
        OOAClassInfo cinfo = new OOAClassInfo("Einheit");
        cinfo.setClassID("34");
        cinfo.setXmlName("Einheit".toUpperCase());
        cinfo.setOoaClass(OOAEinheit.class);

        cinfo.registerAttribute(INFOID);
        cinfo.registerAttribute(INFOZID);
        cinfo.registerAttribute(INFOIID);

        cinfo.registerAttribute(INFOAKTIV);
        cinfo.registerAttribute(INFOCREATESTAMP);
        cinfo.registerAttribute(INFOMODIFYSTAMP);
        cinfo.registerAttribute(INFOIMPORTSTAMP);
        cinfo.registerAttribute(INFOEXPORTSTAMP);
        cinfo.registerAttribute(INFOFILTERKUERZEL);

        INFOKURZBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(KURZBEZEICHNUNG, OOAAttributeInfo.Subtype.Kurzbezeichnung,
                "Kurzbezeichnung", true);
        INFOKURZBEZEICHNUNG.setXmlName("KURZBEZEICHNUNG");
        INFOKURZBEZEICHNUNG.setJsonName("kurzbezeichnung");

        cinfo.registerAttribute(INFOKURZBEZEICHNUNG);
        cinfo.registerAttributeAsPrimary(INFOKURZBEZEICHNUNG);

        String combID = "U1";
        // The combination ID must be registered before attributes are added to it; otherwise
        // registerAttributeAsUnique throws IllegalArgumentException.
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOKURZBEZEICHNUNG);

        OOAAttributeMapping map = new OOAAttributeMapping();
        map.addMapping(INFOKURZBEZEICHNUNG);
        map.setFormat("{0}");
        cinfo.setDisplayMapping(map);

        // If another class already uses the name, the XML name EINHEIT or the class ID 34,
        // registration is skipped with only a console message, and later
        // OOAClassManager.getClassInfo lookups for this class throw IllegalArgumentException.
        OOAClassManager.registerClassInfo(cinfo);
    }

    //-------------------------------------------------------------------------
    // Attribute

    /** Kurzbezeichnung / Name. */
    private String m_kurzbezeichnung = "";

    // -------------------------------------------------------------------------
    // Zugriffsmethoden auf Attribute

    /** {@inheritDoc} */
    @Override
    public Object getAttributeValue(OOAAttributeID id) {
        // Eigene Attribute
        if (id == KURZBEZEICHNUNG) {
            return m_kurzbezeichnung;
        }

        // Superklasse
        return super.getAttributeValue(id);
    }

    /** {@inheritDoc} */
    @Override
    public void setAttributeValue(OOAAttributeID id, Object data) {

        // Validieren
        OOAAttributeInfo info = OOAClassManager.getClassInfo(getOOAClass()).getAttributeInfo(id);
        // The lookup before this line throws IllegalArgumentException when the id is not
        // registered for this class, so unknown ids fail before any value is compared or stored.
        ValidationHelper.validateTypeSoft(info, data);

        // Wert uebernehmen
        if (ValidationHelper.isEqualValue(data, getAttributeValue(id))) {
            // An unchanged value returns here, so the modified flag is set only by a real change.
            return;
        }

        // Eigene Attribute
        if (id == KURZBEZEICHNUNG) {
            m_kurzbezeichnung = (String) data;
            setModified(true);
            return;
        }

        // Superklasse
        super.setAttributeValue(id, data);
    }

}
