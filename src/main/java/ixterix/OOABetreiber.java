/*
 * Defines the "Betreiber" record type: a static block builds an OOAClassInfo that describes each
 * attribute with a label, XML name and subtype or value class, and registers it with
 * OOAClassManager. Instances keep the values in private fields. getAttributeValue and
 * setAttributeValue pick the field by comparing the attribute id against the constants, and pass
 * any other id on to the superclass. setAttributeValue reads the registered class info on every
 * call, so it depends on the static block having finished; Java class initialization ensures this
 * before any instance exists.
 */
package ixterix;

import configmanager.ConfigManager;

import datatypes.OptBoolean;
import datatypes.OptFilename;
import datatypes.OptMemo;

/**
 * A record of this type. Each attribute must appear in four places that are kept in step by hand:
 * an OOAAttributeID constant, an INFO constant built in the static block, a private field, and a
 * branch in both getAttributeValue and setAttributeValue.
 */
public class OOABetreiber extends OOAObject {


    // Definition der Konstanten, die fuer den Index der Attribute stehen.
    public static final OOAAttributeID NUMMER = new OOAAttributeID(OOABetreiber.class,
        "m_nummer");
    /**
     * The getter and setter compare ids with ==, so callers must pass these exact constant
     * instances. A separately built OOAAttributeID with the same class and name would not match
     * any branch here and would fall through to the superclass.
     */
    public static final OOAAttributeID KURZBEZEICHNUNG = new OOAAttributeID(OOABetreiber.class,
        "m_kurzbezeichnung");
    public static final OOAAttributeID BEZEICHNUNG1 = new OOAAttributeID(OOABetreiber.class,
        "m_bezeichnung1");
    public static final OOAAttributeID BEZEICHNUNG2 = new OOAAttributeID(OOABetreiber.class,
        "m_bezeichnung2");
    public static final OOAAttributeID STRASSE= new OOAAttributeID(OOABetreiber.class,
        "m_strasse");
    public static final OOAAttributeID PLZ= new OOAAttributeID(OOABetreiber.class,
        "m_plz");
    public static final OOAAttributeID ORT= new OOAAttributeID(OOABetreiber.class,
        "m_ort");
    public static final OOAAttributeID ANSPRECHPARTNER= new OOAAttributeID(OOABetreiber.class,
        "m_ansprechpartner");
    public static final OOAAttributeID VERANTWORTLICHER= new OOAAttributeID(OOABetreiber.class,
        "m_verantwortlicher");
    public static final OOAAttributeID TELEFON= new OOAAttributeID(OOABetreiber.class,
        "m_telefon");
    public static final OOAAttributeID TELMOBIL= new OOAAttributeID(OOABetreiber.class,
        "m_telmobil");
    public static final OOAAttributeID TELBEREITSCHAFT= new OOAAttributeID(OOABetreiber.class,
        "m_telbereitschaft");
    public static final OOAAttributeID TELEFAX= new OOAAttributeID(OOABetreiber.class,
        "m_telefax");
    public static final OOAAttributeID EMAIL= new OOAAttributeID(OOABetreiber.class,
    "m_email");
    public static final OOAAttributeID WEBSITE= new OOAAttributeID(OOABetreiber.class,
        "m_website");
    public static final OOAAttributeID ANREDE= new OOAAttributeID(OOABetreiber.class,
        "m_anrede");
     public static final OOAAttributeID POSITION= new OOAAttributeID(OOABetreiber.class,
        "m_pos");
    public static final OOAAttributeID RECHTSFORM= new OOAAttributeID(OOABetreiber.class,
        "m_rechtsform");
    public static final OOAAttributeID STICHWORT= new OOAAttributeID(OOABetreiber.class,
        "m_stichwort");
     public static final OOAAttributeID NOTIZ= new OOAAttributeID(OOABetreiber.class,
        "m_notiz");
    public static final OOAAttributeID ETIKETTFIRMA= new OOAAttributeID(OOABetreiber.class,
        "m_etikettFirma");
    public static final OOAAttributeID ETIKETT= new OOAAttributeID(OOABetreiber.class,
        "m_etikett");
    public static final OOAAttributeID WEITERGABEZTEISKURZ= new OOAAttributeID(OOABetreiber.class,
        "m_weitergabezteiskurz");     
    public static final OOAAttributeID URL= new OOAAttributeID(OOABetreiber.class,
        "m_url");
    

    /**
     * These are blank static finals, so Java requires the static block to assign each one exactly
     * once. Adding an attribute without its assignment there is a compile error.
     */
    public static final OOAAttributeInfo INFOKURZBEZEICHNUNG;
    public static final OOAAttributeInfo INFONUMMER;
    public static final OOAAttributeInfo INFOBEZEICHNUNG1;
    public static final OOAAttributeInfo INFOBEZEICHNUNG2;
    public static final OOAAttributeInfo INFOSTRASSE;
    public static final OOAAttributeInfo INFOPLZ;
    public static final OOAAttributeInfo INFOORT;
    public static final OOAAttributeInfo INFOANSPRECHPARTNER;
    public static final OOAAttributeInfo INFOVERANTWORTLICHER;
    public static final OOAAttributeInfo INFOTELEFON;
    public static final OOAAttributeInfo INFOTELMOBIL;
    public static final OOAAttributeInfo INFOTELBEREITSCHAFT;
    public static final OOAAttributeInfo INFOTELEFAX;
    public static final OOAAttributeInfo INFOEMAIL;
    public static final OOAAttributeInfo INFOWEBSITE;
    public static final OOAAttributeInfo INFOANREDE;
    public static final OOAAttributeInfo INFOPOSITION;
    public static final OOAAttributeInfo INFORECHTSFORM;
    public static final OOAAttributeInfo INFOSTICHWORT;
    public static final OOAAttributeInfo INFONOTIZ;
    public static final OOAAttributeInfo INFOETIKETTFIRMA;
    public static final OOAAttributeInfo INFOETIKETT;
    public static final OOAAttributeInfo INFOWEITERGABEZTEISKURZ;     
    public static final OOAAttributeInfo INFOURL;


    static {

            // "Betreiber".toUpperCase() yields the XML name "BETREIBER". The class id "05" and the
            // OOABetreiber.class link tie this metadata to the class.
            OOAClassInfo cinfo = new OOAClassInfo("Betreiber");
            cinfo.setClassID("05");
            cinfo.setXmlName("Betreiber".toUpperCase());
            cinfo.setOoaClass(OOABetreiber.class);
            
            // These INFO constants are inherited, not declared here. Registering them makes the
            // base attributes part of this class's metadata, so the lookup in setAttributeValue
            // also finds info for attributes that the superclass stores.
            cinfo.registerAttribute(INFOID);
            cinfo.registerAttribute(INFOZID);
            cinfo.registerAttribute(INFOIID);
            cinfo.registerAttribute(INFOAKTIV);
            cinfo.registerAttribute(INFOCREATESTAMP);
            cinfo.registerAttribute(INFOMODIFYSTAMP);
            cinfo.registerAttribute(INFOIMPORTSTAMP);
            cinfo.registerAttribute(INFOEXPORTSTAMP);
            cinfo.registerAttribute(INFOFILTERKUERZEL);
            

            // Erzeuge detaillierte Infoobjekte fuer die "normalen" Attribute.
            INFONUMMER = OOAAttributeInfo.createAttributeInfoBySubtype(NUMMER, OOAAttributeInfo.Subtype.BetreiberNummer, "Nummer", false);
            INFONUMMER.setXmlName("NUMMER");
            cinfo.registerAttribute(INFONUMMER);
            
            INFOKURZBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(KURZBEZEICHNUNG, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Kurzbezeichnung", true);
            INFOKURZBEZEICHNUNG.setXmlName("KURZBEZEICHNUNG");
            cinfo.registerAttribute(INFOKURZBEZEICHNUNG);
            
            INFOBEZEICHNUNG1 = OOAAttributeInfo.createAttributeInfoBySubtype(BEZEICHNUNG1, OOAAttributeInfo.Subtype.Bezeichnung, "Bezeichnung1", true);
            INFOBEZEICHNUNG1.setXmlName("BEZEICHNUNG1");
            cinfo.registerAttribute(INFOBEZEICHNUNG1);
            
            INFOBEZEICHNUNG2 = OOAAttributeInfo.createAttributeInfoBySubtype(BEZEICHNUNG2, OOAAttributeInfo.Subtype.Bezeichnung, "Bezeichnung2", false);
            INFOBEZEICHNUNG2.setXmlName("BEZEICHNUNG2");
            cinfo.registerAttribute(INFOBEZEICHNUNG2);

            INFOSTRASSE = OOAAttributeInfo.createAttributeInfoBySubtype(STRASSE, OOAAttributeInfo.Subtype.Strasse, "Straße", false);
            INFOSTRASSE.setXmlName("STRASSE");
            cinfo.registerAttribute(INFOSTRASSE);

            INFOPLZ = OOAAttributeInfo.createAttributeInfoBySubtype(PLZ, OOAAttributeInfo.Subtype.PLZ, "PLZ", false);
            INFOPLZ.setXmlName("PLZ");
            cinfo.registerAttribute(INFOPLZ);

            INFOORT = OOAAttributeInfo.createAttributeInfoBySubtype(ORT, OOAAttributeInfo.Subtype.Ort, "Ort", false);
            INFOORT.setXmlName("ORT");
            cinfo.registerAttribute(INFOORT);
            
            INFOANSPRECHPARTNER = OOAAttributeInfo.createAttributeInfoBySubtype(ANSPRECHPARTNER, OOAAttributeInfo.Subtype.Name, "Ansprechpartner/-in", false);
            INFOANSPRECHPARTNER.setXmlName("ANSPRECHPARTNER");
            cinfo.registerAttribute(INFOANSPRECHPARTNER);
            
            INFOVERANTWORTLICHER = OOAAttributeInfo.createAttributeInfoBySubtype(VERANTWORTLICHER, OOAAttributeInfo.Subtype.Name, "Tech. Verantwortlicher", false);
            INFOVERANTWORTLICHER.setXmlName("INFOVERANTWORTLICHER");
            cinfo.registerAttribute(INFOVERANTWORTLICHER);
            
            // The telephone attributes reuse the Kurzbezeichnung subtype, so they get the same
            // kind of attribute info as the short name field.
            INFOTELEFON = OOAAttributeInfo.createAttributeInfoBySubtype(TELEFON, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Telefon", false);
            INFOTELEFON.setXmlName("TELEFON");
            cinfo.registerAttribute(INFOTELEFON);
            
            INFOTELMOBIL = OOAAttributeInfo.createAttributeInfoBySubtype(TELMOBIL, OOAAttributeInfo.Subtype.Kurzbezeichnung, "MobilTelefon", false);
            INFOTELMOBIL.setXmlName("TELMOBIL");
            cinfo.registerAttribute(INFOTELMOBIL);
            
            INFOTELBEREITSCHAFT = OOAAttributeInfo.createAttributeInfoBySubtype(TELBEREITSCHAFT, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Telefon (Bereitschaft)", false);
            INFOTELBEREITSCHAFT.setXmlName("TELBEREITSCHAFT");
            cinfo.registerAttribute(INFOTELBEREITSCHAFT);
            
            INFOTELEFAX = OOAAttributeInfo.createAttributeInfoBySubtype(TELEFAX, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Telefax", false);
            INFOTELEFAX.setXmlName("TELEFAX");
            cinfo.registerAttribute(INFOTELEFAX);
            
            // Email, website, salutation, position and legal form all reuse the Bezeichnung
            // subtype, like the two name lines.
            INFOEMAIL = OOAAttributeInfo.createAttributeInfoBySubtype(EMAIL, OOAAttributeInfo.Subtype.Bezeichnung, "Email", false);
            INFOEMAIL.setXmlName("EMAIL");
            cinfo.registerAttribute(INFOEMAIL);
            
            INFOWEBSITE = OOAAttributeInfo.createAttributeInfoBySubtype(WEBSITE, OOAAttributeInfo.Subtype.Bezeichnung, "Website", false);
            INFOWEBSITE.setXmlName("WEBSITE");
            cinfo.registerAttribute(INFOWEBSITE);
      
            INFOANREDE = OOAAttributeInfo.createAttributeInfoBySubtype(ANREDE, OOAAttributeInfo.Subtype.Bezeichnung, "Anrede", false);
            INFOANREDE.setXmlName("ANREDE");
            cinfo.registerAttribute(INFOANREDE);

            INFOPOSITION = OOAAttributeInfo.createAttributeInfoBySubtype(POSITION, OOAAttributeInfo.Subtype.Bezeichnung, "Position", false);
            INFOPOSITION.setXmlName("POSITION");
            cinfo.registerAttribute(INFOPOSITION);
 
            INFORECHTSFORM = OOAAttributeInfo.createAttributeInfoBySubtype(RECHTSFORM, OOAAttributeInfo.Subtype.Bezeichnung, "Rechtsform", false);
            INFORECHTSFORM.setXmlName("RECHTSFORM");
            cinfo.registerAttribute(INFORECHTSFORM);

            INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoBySubtype(STICHWORT, OOAAttributeInfo.Subtype.Stichwort, "Stichwort", false);
            INFOSTICHWORT.setXmlName("STICHWORT");
            // Overrides the width that the Stichwort subtype would otherwise supply, giving this
            // field 40.
            INFOSTICHWORT.setWidth(40); // Spezialbreite
            cinfo.registerAttribute(INFOSTICHWORT);
            
            // Erzeuge Infoobjekte fuer die speziellen Attribute.
            INFONOTIZ = OOAAttributeInfo.createAttributeInfoByClass(NOTIZ, OptMemo.class, "Notiz", false);
            INFONOTIZ.setXmlName("NOTIZ");
            // A height factor of 10 makes the memo attribute taller than a single-line field.
            INFONOTIZ.setHeightFactor(10);
            cinfo.registerAttribute(INFONOTIZ);
            
            INFOETIKETT = OOAAttributeInfo.createAttributeInfoByClass(ETIKETT, OptMemo.class, "Etikett Seriendruck", false);
            INFOETIKETT.setXmlName("ETIKETT");
            INFOETIKETT.setHeightFactor(10);
            cinfo.registerAttribute(INFOETIKETT);
            
            // Flag attribute typed as OptBoolean. The constructor replaces its initial EMPTY value
            // with FALSE.
            INFOETIKETTFIRMA = OOAAttributeInfo.createAttributeInfoByClass(ETIKETTFIRMA, OptBoolean.class, "Ettikett Firma", true);
            INFOETIKETTFIRMA.setXmlName("ETIKETTFIRMA");
            cinfo.registerAttribute(INFOETIKETTFIRMA);
            
            
            INFOWEITERGABEZTEISKURZ = OOAAttributeInfo.createAttributeInfoByClass(WEITERGABEZTEISKURZ, OptBoolean.class, "Anonyme Weitergabe ZTEIS", true);
            INFOWEITERGABEZTEISKURZ.setXmlName("WEITERGABEZTEISKURZ");
            cinfo.registerAttribute(INFOWEITERGABEZTEISKURZ);
            // The tooltip is set after registerAttribute, on the same info object that was passed
            // to it.
            INFOWEITERGABEZTEISKURZ.setTooltip("Unterdrückt die Weitergabe von personenbezogenen Daten im ZTEIS-Export");
            
            
            // Typed as OptFilename, matching the OptFilename.EMPTY initializer and the cast in
            // setAttributeValue.
            INFOURL = OOAAttributeInfo.createAttributeInfoByClass(URL, OptFilename.class, "URL / Dateiname", false);
            INFOURL.setXmlName("URL");
            cinfo.registerAttribute(INFOURL);


        // Registriere Informationen um Bezeichnung zusammenzustellen..
        cinfo.registerAttributeAsPrimary(INFOKURZBEZEICHNUNG);
        // The primary attributes are registered in the order short name, then first name line.
        // These are the same two attributes the display mapping below uses.
        cinfo.registerAttributeAsPrimary(INFOBEZEICHNUNG1);

        /*
         * Kombination von Attributen, die in ihrer Kombination eindeutig
         * sein sollen.
         */
        String combID= "U1";

        /** Unique combination / primary key */
        cinfo.registerUniqueCombinationID(combID);
        // Combination "U1" groups IID, short name and first name line as the set of attributes
        // that together should be unique.
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOKURZBEZEICHNUNG);
        cinfo.registerAttributeAsUnique(combID, INFOBEZEICHNUNG1);


        // Builds the display text from the two mapped attributes. The format placeholders index
        // them in the order they were added, so a short name "ABC" with first name line
        // "Stadtwerke" yields "ABC (Stadtwerke)".
        OOAAttributeMapping map= new OOAAttributeMapping();
        map.addMapping(INFOKURZBEZEICHNUNG);
        map.addMapping(INFOBEZEICHNUNG1);
        map.setFormat("{0} ({1})");
        cinfo.setDisplayMapping(map);


        // Registration comes last, so the class info is only published once every attribute, the
        // primary attributes, the unique combination and the display mapping are set on it.
        OOAClassManager.registerClassInfo(cinfo);

    }


    // Direkte Werte
    private String  m_nummer= "";
    /**
     * The String fields start as "" rather than null, so getAttributeValue returns an empty string
     * for any value that was never set.
     */
    private String  m_kurzbezeichnung= "";
    private String  m_bezeichnung1= "";
    private String  m_bezeichnung2= "";
    private String  m_strasse= "";
    private String  m_plz= "";
    private String  m_ort= "";
    private String  m_ansprechpartner= "";
    private String  m_verantwortlicher="";
    private String  m_telefon= "";
    private String  m_telmobil= "";
    private String  m_telbereitschaft= "";
    private String  m_telefax= "";
    private String  m_email= "";
    private String  m_website= "";
    private String  m_anrede= "";
    private String  m_pos= "";
    private String  m_rechtsform= "";
    private String  m_stichwort= "";
    // Optionale Werte oder spezielle Datentypen
    private OptMemo m_notiz= new OptMemo();
    /**
     * Both OptBoolean fields start as EMPTY. The constructor then overwrites them, so a new
     * instance never keeps EMPTY in either field.
     */
    private OptBoolean m_etikettFirma= OptBoolean.EMPTY;
    private OptMemo m_etikett= new OptMemo();
    private OptBoolean m_weitergabezteiskurz= OptBoolean.EMPTY;
    /**
     * The URL stays OptFilename.EMPTY until it is set through setAttributeValue.
     */
    private OptFilename m_url= OptFilename.EMPTY;
    
    // sonstige Objektwerte
    private String m_icon=""; // Name des Icons (derzeit nicht verwendet)
    





    /**
     * super() runs before this class's field initializers, so the checks below see the initial
     * EMPTY values. The fields are assigned directly rather than through setAttributeValue, so
     * these defaults never call setModified.
     */
    public OOABetreiber() {    	
        super();
        
        // Vorbelegung aus der Konfiguration
        if (ConfigManager.getInstance().betreiberAnonym.valueToboolean() && m_weitergabezteiskurz.isEmpty()) {
        	// The anonymous flag becomes TRUE only when the configuration flag betreiberAnonym
        	// reads true and the field is still empty.
        	m_weitergabezteiskurz= OptBoolean.TRUE;
        } else {
        	// In every other case the anonymous flag is explicitly FALSE, so a new record never
        	// carries an undecided value here.
        	m_weitergabezteiskurz= OptBoolean.FALSE;
        }
        // The company-label flag defaults to FALSE whenever it is still empty.
        if (m_etikettFirma.isEmpty()) {m_etikettFirma= OptBoolean.FALSE;}
  
	}


    /**
     * Retrieves a single attribute value. The reflective nature of this
     * call requires a cast of the returned object. For typed access it
     * is recommended to use attribute specific getter in derived objects.
     *
     * @param attr Attribute id to be retrieved.
     * @return data Object holding the attribute value.
     */
    @Override
    public Object getAttributeValue(OOAAttributeID attr) {


		// Each branch returns the field reference itself. A caller that mutates a returned Opt
		// object therefore changes this record without going through setModified.
		if (attr == NUMMER) {return m_nummer;}
		if (attr == KURZBEZEICHNUNG) {return m_kurzbezeichnung;}
		if (attr == BEZEICHNUNG1) {return m_bezeichnung1;}
		if (attr == BEZEICHNUNG2) {return m_bezeichnung2;}
		if (attr == STRASSE)  {return m_strasse;}
		if (attr == PLZ) {return m_plz;}
		if (attr == ORT) {return m_ort;}
		if (attr == ANSPRECHPARTNER) {return m_ansprechpartner;}
		if (attr == VERANTWORTLICHER) {return m_verantwortlicher;}
		if (attr == TELEFON) {return m_telefon;}
		if (attr == TELMOBIL) {return m_telmobil;}
		if (attr == TELBEREITSCHAFT) {return m_telbereitschaft;}
		if (attr == TELEFAX) {return m_telefax;}
		if (attr == EMAIL) {return m_email;}
		if (attr == WEBSITE) {return m_website;}
		if (attr == ANREDE) {return m_anrede;}
		if (attr == POSITION) {return m_pos;}
		if (attr == RECHTSFORM) {return m_rechtsform;}
		if (attr == STICHWORT) {return m_stichwort;}
		if (attr == NOTIZ) {return m_notiz;}
		if (attr == ETIKETT) {return m_etikett;}
		if (attr == ETIKETTFIRMA) {return m_etikettFirma;}
		if (attr == WEITERGABEZTEISKURZ) {return m_weitergabezteiskurz;}
		if (attr == URL) {return m_url;}


        // Ids not handled above, such as the inherited ones registered first in the static block,
        // are resolved by the superclass.
        return super.getAttributeValue(attr);
    }


    /**
     * Replaces a value of a class attribute with a new value. It is recommended
     * to use attribute specific setter methods. If the replaced value is identical
     * to the current value, no action will be performed.
     *
     * @param attr Attribute id to be replaced.
     * @param data Object holding the new data value.
     */
    @Override
    public void setAttributeValue(OOAAttributeID attr, Object data) {

            // Looks up the attribute info from the class info registered under this object's
            // runtime class.
            OOAAttributeInfo info= OOAClassManager.getClassInfo(this.getClass()).getAttributeInfo(attr);
    

            // Checks the incoming value against the attribute info before any comparison or
            // assignment takes place.
            ValidationHelper.validateTypeSoft(info, data);

    		// If the new value equals the current one, the method returns before any assignment,
    		// so the modified flag is not raised. The current value comes from getAttributeValue,
    		// so this early return also covers attributes that the superclass stores.
    		if (ValidationHelper.isEqualValue(data, getAttributeValue(attr))) {
    			return;
    		}

    		// Each branch casts, stores, marks the record modified and returns. A value of the
    		// wrong type throws ClassCastException before the field changes, while null passes the
    		// cast and is stored.
    		if (attr == NUMMER) {m_nummer= (String)data; setModified(true); return;}
    		if (attr == KURZBEZEICHNUNG) {m_kurzbezeichnung= (String)data; setModified(true); return;}
    		if (attr == BEZEICHNUNG1) {m_bezeichnung1= (String)data; setModified(true); return;}
    		if (attr == BEZEICHNUNG2) {m_bezeichnung2= (String)data; setModified(true); return;}
    		if (attr == STRASSE) {m_strasse= (String)data; setModified(true); return;}
    		if (attr == PLZ) {m_plz= (String)data; setModified(true); return;}
    		if (attr == ORT) {m_ort= (String)data; setModified(true); return;}
    		if (attr == ANSPRECHPARTNER) {m_ansprechpartner= (String)data; setModified(true); return;}
    		if (attr == VERANTWORTLICHER) {m_verantwortlicher= (String)data; setModified(true); return;}
    		if (attr == TELEFON) {m_telefon= (String)data; setModified(true); return;}
    		if (attr == TELMOBIL) {m_telmobil= (String)data; setModified(true); return;}
    		if (attr == TELBEREITSCHAFT) {m_telbereitschaft= (String)data; setModified(true); return;}
    		if (attr == TELEFAX) {m_telefax= (String)data; setModified(true); return;}
    		if (attr == EMAIL) {m_email= (String)data; setModified(true); return;}
    		if (attr == WEBSITE) {m_website= (String)data; setModified(true); return;}
    		if (attr == ANREDE) {m_anrede= (String)data; setModified(true); return;}
    		if (attr == POSITION) {m_pos= (String)data; setModified(true); return;}
    		if (attr == RECHTSFORM) {m_rechtsform= (String)data; setModified(true); return;}
    		if (attr == STICHWORT) {m_stichwort= (String)data; setModified(true); return;}
    		if (attr == NOTIZ) {m_notiz= (OptMemo)data; setModified(true); return;}
    		if (attr == ETIKETT) {m_etikett= (OptMemo)data; setModified(true); return;}
    		if (attr == ETIKETTFIRMA) {m_etikettFirma= (OptBoolean)data; setModified(true); return;}
    		// URL is checked before WEITERGABEZTEISKURZ here, the reverse of getAttributeValue.
    		// Since each id matches at most one branch, the order has no effect.
    		if (attr == URL) {m_url= (OptFilename)data; setModified(true); return;}
    		if (attr == WEITERGABEZTEISKURZ) {m_weitergabezteiskurz= (OptBoolean)data; setModified(true); return;}


    		// Any other id is passed to the superclass, which handles the inherited attributes.
    		super.setAttributeValue(attr, data);
    }




}
