/*
 * Defines a stored record type with a short code and two name fields, and describes it to a
 * central class registry once, when the class is loaded. The static block builds a class
 * descriptor from the shared base attributes plus its own three, marks primary and unique
 * attributes, sets a display format, and registers it with OOAClassManager. Instances read and
 * write their fields through generic attribute-ID accessors, which fall through to the base class
 * for inherited attributes and flag the object modified only when a value changes.
 */
package ixterix;

public class OOAAufbereitungsverfahren extends OOAObject {
    public static final OOAAttributeID KURZBEZEICHNUNG = new OOAAttributeID(OOAAufbereitungsverfahren.class, "m_kurzbezeichnung");
    public static final OOAAttributeID BEZEICHNUNG1 = new OOAAttributeID(OOAAufbereitungsverfahren.class, "m_bezeichnung1");
    public static final OOAAttributeID BEZEICHNUNG2 = new OOAAttributeID(OOAAufbereitungsverfahren.class, "m_bezeichnung2");
    public static final OOAAttributeInfo INFOKURZBEZEICHNUNG;
    public static final OOAAttributeInfo INFOBEZEICHNUNG1;
    public static final OOAAttributeInfo INFOBEZEICHNUNG2;
    /**
     * Fields start as empty strings, not null.
     */
    private String m_kurzbezeichnung = "";
    private String m_bezeichnung1 = "";
    private String m_bezeichnung2 = "";


    static {
        // Runs once per class load; the static final INFO fields must be assigned here before they
        // are used further down, and the descriptor goes to OOAClassManager only at the end, after
        // every attribute, key and mapping is on it.
        OOAClassInfo cinfo = new OOAClassInfo("Aufbereitungsverfahren");
        cinfo.setClassID("03");
        cinfo.setXmlName("Aufbereitungsverfahren".toUpperCase());
        cinfo.setOoaClass(OOAAufbereitungsverfahren.class);
        cinfo.registerAttribute(OOAObject.INFOID);
        cinfo.registerAttribute(OOAObject.INFOZID);
        cinfo.registerAttribute(OOAObject.INFOIID);
        cinfo.registerAttribute(OOAObject.INFOAKTIV);
        cinfo.registerAttribute(OOAObject.INFOCREATESTAMP);
        cinfo.registerAttribute(OOAObject.INFOMODIFYSTAMP);
        cinfo.registerAttribute(OOAObject.INFOIMPORTSTAMP);
        cinfo.registerAttribute(OOAObject.INFOEXPORTSTAMP);
        cinfo.registerAttribute(OOAObject.INFOFILTERKUERZEL);

        INFOKURZBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(KURZBEZEICHNUNG, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Kurzbezeichnung", true);
        INFOKURZBEZEICHNUNG.setXmlName("KURZBEZEICHNUNG");
        cinfo.registerAttribute(INFOKURZBEZEICHNUNG);

        INFOBEZEICHNUNG1 = OOAAttributeInfo.createAttributeInfoBySubtype(BEZEICHNUNG1, OOAAttributeInfo.Subtype.Bezeichnung, "Bezeichnung1", true);
        INFOBEZEICHNUNG1.setXmlName("BEZEICHNUNG1");
        cinfo.registerAttribute(INFOBEZEICHNUNG1);

        INFOBEZEICHNUNG2 = OOAAttributeInfo.createAttributeInfoBySubtype(BEZEICHNUNG2, OOAAttributeInfo.Subtype.Bezeichnung, "Bezeichnung2", false);
        INFOBEZEICHNUNG2.setXmlName("BEZEICHNUNG2");
        cinfo.registerAttribute(INFOBEZEICHNUNG2);

        // Both name attributes are marked primary, while the unique key below is built from IID
        // and the short code instead.
        cinfo.registerAttributeAsPrimary(INFOBEZEICHNUNG1);
        cinfo.registerAttributeAsPrimary(INFOBEZEICHNUNG2);

        // "U1" names one combination; it is registered first and then IID and Kurzbezeichnung are
        // added to it, so the pair is declared unique together rather than each attribute alone.
        String combID = "U1";
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOKURZBEZEICHNUNG);

        final OOAAttributeMapping map = new OOAAttributeMapping();
        map.addMapping(INFOBEZEICHNUNG1);
        map.addMapping(INFOBEZEICHNUNG2);
        // The format has two placeholders, matching the two mappings in the order added, so names
        // "A" and "B" would display as "A: B".
        map.setFormat("{0}: {1}");
        cinfo.setDisplayMapping(map);

        OOAClassManager.registerClassInfo(cinfo);
    }

    @Override
    public Object getAttributeValue(OOAAttributeID id) {
        // Matching uses ==, so only these exact static ID instances are recognised; any other
        // OOAAttributeID goes to the superclass.
        if (id == KURZBEZEICHNUNG) { return m_kurzbezeichnung; }
        if (id == BEZEICHNUNG1) { return m_bezeichnung1; }
        if (id == BEZEICHNUNG2) { return m_bezeichnung2; }
        return super.getAttributeValue(id);
    }

    @Override
    public void setAttributeValue(OOAAttributeID id, Object data) {
        // Looks up this attribute's descriptor in the registry filled by the static block and
        // checks data's type against it before anything is stored.
        ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(this.getClass()).getAttributeInfo(id), data);
        // An unchanged value returns early, so writing the same text again does not mark the
        // object modified.
        if (ValidationHelper.isEqualValue(data, getAttributeValue(id))) {
            return;
        }
        if (id == KURZBEZEICHNUNG) {
            // The cast requires data to be a String or null.
            m_kurzbezeichnung = (String) data;
            setModified(true);
            return;
        }
        if (id == BEZEICHNUNG1) {
            m_bezeichnung1 = (String) data;
            setModified(true);
            return;
        }
        if (id == BEZEICHNUNG2) {
            m_bezeichnung2 = (String) data;
            setModified(true);
            return;
        }
        super.setAttributeValue(id, data);
    }
}
