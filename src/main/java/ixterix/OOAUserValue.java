/*
 * Stores one user-specific string value, keyed by user, class name and attribute name. A static
 * block registers class metadata with OOAClassManager: these three keys are the primary
 * attributes, and together with IID they form unique combination U1. The display mapping formats
 * all four attributes in one line. getAttributeValue and setAttributeValue match the IDs by
 * reference, and any other ID is handed to the superclass.
 */
package ixterix;

/**
 * Klasse fuer das Speichern von benutzerspezifischen Werten (UserValue).
 */
public class OOAUserValue extends OOAObject {

    //statische Member

    public static final OOAAttributeID USERID = new OOAAttributeID(OOAUserValue.class,"m_userid");
    public static final OOAAttributeID CLASSNAME = new OOAAttributeID(OOAUserValue.class,"m_classname");
    public static final OOAAttributeID ATTRIBUTENAME = new OOAAttributeID(OOAUserValue.class,"m_attributename");
    public static final OOAAttributeID ATTRIBUTEVALUE = new OOAAttributeID(OOAUserValue.class,"m_attributevalue");

    //statische Member
    public static final OOAAttributeInfo INFOUSERID;
    public static final OOAAttributeInfo INFOCLASSNAME;    
    public static final OOAAttributeInfo INFOATTRIBUTENAME;
    public static final OOAAttributeInfo INFOATTRIBUTEVALUE;


    static {
        //erzeuge Klasseninformation
        OOAClassInfo cinfo = new OOAClassInfo("UserValue");
        cinfo.setClassID("47");
        cinfo.setXmlName("UserValue".toUpperCase());
        cinfo.setOoaClass(OOAUserValue.class);

        //registriere add-on Attribute
        cinfo.registerAttribute(INFOID);
        cinfo.registerAttribute(INFOZID);
        cinfo.registerAttribute(INFOIID);
        cinfo.registerAttribute(INFOAKTIV);
        cinfo.registerAttribute(INFOCREATESTAMP);
        cinfo.registerAttribute(INFOMODIFYSTAMP);
        cinfo.registerAttribute(INFOIMPORTSTAMP);
        cinfo.registerAttribute(INFOEXPORTSTAMP);
        cinfo.registerAttribute(INFOFILTERKUERZEL);
       
        //f. Attribute userID mit Kurzbezeichnung
        INFOUSERID = OOAAttributeInfo.
                createAttributeInfoBySubtype(USERID,OOAAttributeInfo.Subtype.UserID,"Benutzer",true);
        // The user attribute is written under the XML name "KURZBEZEICHNUNG" rather than "USERID".
        INFOUSERID.setXmlName("KURZBEZEICHNUNG");
        cinfo.registerAttribute(INFOUSERID);

        //Attribute classname
        INFOCLASSNAME = OOAAttributeInfo.
                createAttributeInfoBySubtype(CLASSNAME,OOAAttributeInfo.Subtype.MaxString,"Klassenname",true);
        INFOCLASSNAME.setXmlName("CLASSNAME");
        cinfo.registerAttribute(INFOCLASSNAME);

        //f. Attribute attributeName
        INFOATTRIBUTENAME = OOAAttributeInfo.
                createAttributeInfoBySubtype(ATTRIBUTENAME,OOAAttributeInfo.Subtype.MaxString,"Attributename",true);
        INFOATTRIBUTENAME.setXmlName("ATTRIBUTENAME");
        cinfo.registerAttribute(INFOATTRIBUTENAME);        

        //f. Attribute attributeValue
        INFOATTRIBUTEVALUE = OOAAttributeInfo.
                createAttributeInfoBySubtype(ATTRIBUTEVALUE,OOAAttributeInfo.Subtype.MaxString,"Attributevalue",false);
        INFOATTRIBUTEVALUE.setXmlName("ATTRIBUTEVALUE");
        cinfo.registerAttribute(INFOATTRIBUTEVALUE);

        //registriere das Attribut als primary
        cinfo.registerAttributeAsPrimary(INFOUSERID);
        cinfo.registerAttributeAsPrimary(INFOCLASSNAME);
        cinfo.registerAttributeAsPrimary(INFOATTRIBUTENAME);

        //registriere UNIQUE combination U1
        String combID = "U1";
        cinfo.registerUniqueCombinationID(combID);
        //registriere die Attribute in der UNIQUE combination
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOUSERID);
        cinfo.registerAttributeAsUnique(combID, INFOCLASSNAME);
        cinfo.registerAttributeAsUnique(combID, INFOATTRIBUTENAME);        

        //erzeuge und setze Mapping-Klasse
        OOAAttributeMapping map = new OOAAttributeMapping();
        map.addMapping(INFOUSERID);
        map.addMapping(INFOCLASSNAME);
        map.addMapping(INFOATTRIBUTENAME);
        map.addMapping(INFOATTRIBUTEVALUE);
        // For user "u1", class "Foo", attribute "width" and value "80", this format displays
        // "u1:Foo.width= 80".
        map.setFormat("{0}:{1}.{2}= {3}");
        cinfo.setDisplayMapping(map);

        //fuege OOAClassInfo-Instanz dem OOAClassManager hinzu
        OOAClassManager.registerClassInfo(cinfo);
    }


    //Member
    private String m_userid = "";
    /**
     * Every field starts as an empty string, and the constructor does not fill in the current
     * user.
     */
    private String m_classname = "";
    private String m_attributename = "";
    private String m_attributevalue = "";

    /**
     * Default-Konstruktor.
     */
    public OOAUserValue() {
        super();
    }


    //---------- Implementation OOAObject ----------

    public Object getAttributeValue(OOAAttributeID id) {
        // IDs are matched by identity, so only the static constants above are recognized here.
        if (id == USERID) return m_userid;
        if (id == CLASSNAME) return m_classname;
        if (id == ATTRIBUTENAME) return m_attributename;
        if (id == ATTRIBUTEVALUE) return m_attributevalue;
        return super.getAttributeValue(id);
    }

    public void setAttributeValue(OOAAttributeID id, Object data) {
            // The value is soft-validated, and equal values return without setting the modified
            // flag. Unlike OOAUserTableConfig, a "$user" value is stored literally.
            ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getClass()).getAttributeInfo(id), data);
            if (ValidationHelper.isEqualValue(data, getAttributeValue(id))) return;
            if (id == USERID) {
            m_userid = (String) data;
            setModified(true);
            } else if (id == CLASSNAME) {
            m_classname = (String) data;
            setModified(true);
        } else if (id == ATTRIBUTENAME) {
            m_attributename = (String) data;
            setModified(true);
        } else if (id == ATTRIBUTEVALUE) {
            m_attributevalue = (String) data;
	    // Like the other attributes, changing the value itself sets the modified flag.
	    setModified(true);
        } else {
            // Any ID not handled above, such as the common attributes registered first, is set by
            // the superclass.
            super.setAttributeValue(id, data);
        }
    }

   
}
