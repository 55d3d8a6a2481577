/*
 * Defines the persistent record for one drinking-water supply area and year that breaches a
 * parameter value, which the line-29 to line-31 labels call 1st to 3rd measured value. The record
 * carries readings, a limit-exceeded flag, yes/no flags for causes (UR, UA, UN, US) and measures
 * (M…), and a free-text note. A static initializer builds the class metadata once, when the class
 * is first loaded, and registers it with OOAClassManager. The metadata covers labels, XML names,
 * the primary key, a unique combination and the display format. Instances then read and write
 * attributes only through two id-keyed dispatch methods, and the setter looks up that registered
 * metadata to validate each value.
 */
package ixterix;

import datatypes.OptBoolean;
import datatypes.OptDate;
import datatypes.OptInteger;
import datatypes.OptMemo;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

/**
 * Entity subclass of OOAObject whose attributes are addressed by the static OOAAttributeID
 * constants below rather than by per-field getters and setters; ids this class does not recognise
 * are passed to OOAObject.
 */
public class OOANichteinhaltungCperf1 extends OOAObject{
    
    private Integer m_versorgungsgebietid = null;
    /**
     * Referenced supply-area object; it stays null until set through setAttributeValue with the
     * VERSORGUNGSGEBIET id.
     */
    private OOAInterface m_versorgungsgebiet = null;
    
    //    Identifier
   public static final OOAAttributeID JAHR = new OOAAttributeID(OOANichteinhaltungCperf1.class,"m_jahr");
   /**
    * Each id string names the private field in this class that holds its value, for example
    * "m_jahr" for m_jahr; keep the two in step when renaming a field.
    */
   public static final OOAAttributeID DATUM = new OOAAttributeID(OOANichteinhaltungCperf1.class,"m_datum");
   
   //    Attibute
   public static final OOAAttributeID ZEITSPANNE = new OOAAttributeID(OOANichteinhaltungCperf1.class,"m_zeitspanne");
   public static final OOAAttributeID NICHTEINHALTUNG1 = new OOAAttributeID(OOANichteinhaltungCperf1.class,"m_nichteinhaltung1");
   public static final OOAAttributeID NICHTEINHALTUNG2 = new OOAAttributeID(OOANichteinhaltungCperf1.class,"m_nichteinhaltung2");
   public static final OOAAttributeID NICHTEINHALTUNG3 = new OOAAttributeID(OOANichteinhaltungCperf1.class,"m_nichteinhaltung3");
   public static final OOAAttributeID GRENZWERTUEBERSCHREITUNG = new OOAAttributeID(OOANichteinhaltungCperf1.class,"m_grenzwertueberschreitung");
   /**
    * The constant is called CPERFNOTIZ, but the id and the backing field are m_notiz.
    */
   public static final OOAAttributeID CPERFNOTIZ = new OOAAttributeID(OOANichteinhaltungCperf1.class,"m_notiz");
   public static final OOAAttributeID UR1 = new OOAAttributeID(OOANichteinhaltungCperf1.class,"m_ur1");
   public static final OOAAttributeID UR2 = new OOAAttributeID(OOANichteinhaltungCperf1.class,"m_ur2");
   public static final OOAAttributeID UR3 = new OOAAttributeID(OOANichteinhaltungCperf1.class,"m_ur3");
   public static final OOAAttributeID UR4 = new OOAAttributeID(OOANichteinhaltungCperf1.class,"m_ur4");
   public static final OOAAttributeID UA1 = new OOAAttributeID(OOANichteinhaltungCperf1.class,"m_ua1");
   public static final OOAAttributeID UA2 = new OOAAttributeID(OOANichteinhaltungCperf1.class,"m_ua2");
   public static final OOAAttributeID UN = new OOAAttributeID(OOANichteinhaltungCperf1.class,"m_un");
   public static final OOAAttributeID US = new OOAAttributeID(OOANichteinhaltungCperf1.class,"m_us");
   public static final OOAAttributeID MR = new OOAAttributeID(OOANichteinhaltungCperf1.class,"m_mr");
   public static final OOAAttributeID MA = new OOAAttributeID(OOANichteinhaltungCperf1.class,"m_ma");
   public static final OOAAttributeID MN = new OOAAttributeID(OOANichteinhaltungCperf1.class,"m_mn");
   public static final OOAAttributeID MUE = new OOAAttributeID(OOANichteinhaltungCperf1.class,"m_mue");
   public static final OOAAttributeID MD = new OOAAttributeID(OOANichteinhaltungCperf1.class,"m_md");
   public static final OOAAttributeID MS = new OOAAttributeID(OOANichteinhaltungCperf1.class,"m_ms");
   
   // Eine Versorgungsgebiet enthält mehrere Fälle der Nichteinhaltung
   public static final OOAAttributeID VERSORGUNGSGEBIET = new OOAAttributeID(OOANichteinhaltungCperf1.class,"m_versorgungsgebiet");
    
    /**
     * These metadata constants are final and are each assigned exactly once in the static block
     * below, so every new attribute needs both a declaration here and an assignment there.
     */
    public static final OOAAttributeInfo INFOJAHR;
    public static final OOAAttributeInfo INFODATUM;
    public static final OOAAttributeInfo INFOZEITSPANNE;
    public static final OOAAttributeInfo INFONICHTEINHALTUNG1;
    public static final OOAAttributeInfo INFONICHTEINHALTUNG2;
    public static final OOAAttributeInfo INFONICHTEINHALTUNG3;
    public static final OOAAttributeInfo INFOGRENZWERTUEBERSCHREITUNG;
    public static final OOAAttributeInfo INFOCPERFNOTIZ;
    public static final OOAAttributeInfo INFOUR1;
    public static final OOAAttributeInfo INFOUR2;
    public static final OOAAttributeInfo INFOUR3;
    public static final OOAAttributeInfo INFOUR4;
    public static final OOAAttributeInfo INFOUA1;
    public static final OOAAttributeInfo INFOUA2;
    public static final OOAAttributeInfo INFOUN;
    public static final OOAAttributeInfo INFOUS;
    public static final OOAAttributeInfo INFOMR;
    public static final OOAAttributeInfo INFOMA;
    public static final OOAAttributeInfo INFOMN;
    public static final OOAAttributeInfo INFOMUE;
    public static final OOAAttributeInfo INFOMD;
    public static final OOAAttributeInfo INFOMS;
    public static final OOAAttributeInfo INFOVERSORGUNGSGEBIET;
    
    static{
       // The static block runs when the class is initialised, before any instance exists, so
       // setAttributeValue can always find this class info through OOAClassManager.
       OOAClassInfo cinfo = new OOAClassInfo("NichteinhaltungCperf1");
       cinfo.setClassID("82");
       cinfo.setLabel("Nichteinhaltung Cperf");
       // The XML element name is the class name in upper case, NICHTEINHALTUNGCPERF1.
       cinfo.setXmlName("NichteinhaltungCperf1".toUpperCase());
       cinfo.setOoaClass(OOANichteinhaltungCperf1.class);
       // The base-class attributes (id, ZID, IID, active flag, time stamps, filter abbreviation)
       // are registered first, ahead of the attributes specific to this class.
       cinfo.registerAttribute(OOAObject.INFOID);
       cinfo.registerAttribute(OOAObject.INFOZID);
       cinfo.registerAttribute(OOAObject.INFOIID);
       cinfo.registerAttribute(OOAObject.INFOAKTIV);
       cinfo.registerAttribute(OOAObject.INFOCREATESTAMP);
       cinfo.registerAttribute(OOAObject.INFOMODIFYSTAMP);
       cinfo.registerAttribute(OOAObject.INFOIMPORTSTAMP);
       cinfo.registerAttribute(OOAObject.INFOEXPORTSTAMP);
       cinfo.registerAttribute(OOAObject.INFOFILTERKUERZEL);

//                Primärschlüssel-Attribute
       INFOJAHR = OOAAttributeInfo.createAttributeInfoByClass(JAHR, OptInteger.class, "Jahr", true);
       // A maximum length of 4 allows a four-digit year such as 2021.
       INFOJAHR.setMaxLength(4);
       INFOJAHR.setXmlName("JAHR");
       cinfo.registerAttribute(INFOJAHR);

       // This attribute points to another entity class instead of a value type; the query, dialog,
       // search and table classes set here are the UI components tied to choosing that related
       // record.
       INFOVERSORGUNGSGEBIET = OOAAttributeInfo.createAttributeInfoByClass(VERSORGUNGSGEBIET, OOAVersorgungsgebiet.class, "Versorgungsgebiet", true);
       INFOVERSORGUNGSGEBIET.setXmlName("VERSORGUNGSGEBIET");
       INFOVERSORGUNGSGEBIET.setQuickQueryClass(QuickQueryDefault.class);
       INFOVERSORGUNGSGEBIET.setDetailDialogClass(DetailDialogDefault.class);
       INFOVERSORGUNGSGEBIET.setSearchDialogClass(SearchDialogDefault.class);
       INFOVERSORGUNGSGEBIET.setQueryPaneClass(QueryPaneDefault.class);
       INFOVERSORGUNGSGEBIET.setTablePaneClass(TablePane.class);
       cinfo.registerAttribute(INFOVERSORGUNGSGEBIET);

//                Nicht-primäre Attribute
       INFODATUM = OOAAttributeInfo.createAttributeInfoByClass (DATUM, OptDate.class, "Datum der Feststellung der Nichteinhaltung", true);
       INFODATUM.setMaxLength(10);
       // The XML name ERSTEFESTSTELLUNG differs from both the constant name DATUM and the field
       // m_datum, so imports and exports use this tag.
       INFODATUM.setXmlName("ERSTEFESTSTELLUNG");
       cinfo.registerAttribute(INFODATUM);

       // Holds a number of days, as its label says, and is registered without a length limit.
       INFOZEITSPANNE = OOAAttributeInfo.createAttributeInfoByClass (ZEITSPANNE, OptInteger.class, "Zeitspanne bis zur Beseitigung [Tagen]", false);
       INFOZEITSPANNE.setXmlName("ZEITSPANNE");
       cinfo.registerAttribute(INFOZEITSPANNE);

       INFONICHTEINHALTUNG1 = OOAAttributeInfo.createAttributeInfoByClass (NICHTEINHALTUNG1, OptInteger.class, "Nichteinhaltung (1. Messwert)", false);
       INFONICHTEINHALTUNG1.setXmlName("NICHTEINHALTUNG1");
       // Only the first reading is given a maximum length of 5; readings 2 and 3 are registered
       // without one.
       INFONICHTEINHALTUNG1.setMaxLength(5);
       cinfo.registerAttribute(INFONICHTEINHALTUNG1);

       INFONICHTEINHALTUNG2 = OOAAttributeInfo.createAttributeInfoByClass (NICHTEINHALTUNG2, OptInteger.class, "Nichteinhaltung (2. Messwert)", false);
       INFONICHTEINHALTUNG2.setXmlName("NICHTEINHALTUNG2");
       cinfo.registerAttribute(INFONICHTEINHALTUNG2);

       INFONICHTEINHALTUNG3 = OOAAttributeInfo.createAttributeInfoByClass (NICHTEINHALTUNG3, OptInteger.class, "Nichteinhaltung (3. Messwert)", false);
       INFONICHTEINHALTUNG3.setXmlName("NICHTEINHALTUNG3");
       cinfo.registerAttribute(INFONICHTEINHALTUNG3);

       // This flag and Jahr, Versorgungsgebiet and Datum are the only attributes created with true
       // as the last argument; all the cause and measure flags pass false.
       INFOGRENZWERTUEBERSCHREITUNG = OOAAttributeInfo.createAttributeInfoByClass (GRENZWERTUEBERSCHREITUNG, OptBoolean.class, "Grenzwertüberschreitung: coliforme Bakterien, E.coli, Enterokokken [ja/nein]", true);
       INFOGRENZWERTUEBERSCHREITUNG.setXmlName("GRENZWERTUEBERSCHREITUNG");
       cinfo.registerAttribute(INFOGRENZWERTUEBERSCHREITUNG);

       INFOUR1 = OOAAttributeInfo.createAttributeInfoByClass(UR1, OptBoolean.class,"UR1 Kontamination des Rohwassers mit Abwässern", false);
       // The XML names of the cause and measure flags keep the INFO prefix, so the exported tag is
       // INFOUR1 rather than UR1.
       INFOUR1.setXmlName("INFOUR1");
       cinfo.registerAttribute(INFOUR1);
       
       INFOUR2 = OOAAttributeInfo.createAttributeInfoByClass(UR2, OptBoolean.class,"UR2 Kontamination des Rohwassers durch Wildtiere", false);
       INFOUR2.setXmlName("INFOUR2");
       cinfo.registerAttribute(INFOUR2);
       
       INFOUR3 = OOAAttributeInfo.createAttributeInfoByClass(UR3, OptBoolean.class,"UR3 Zufluss kontaminierten Oberflächenwassers", false);
       INFOUR3.setXmlName("INFOUR3");
       cinfo.registerAttribute(INFOUR3);
       
       INFOUR4 = OOAAttributeInfo.createAttributeInfoByClass(UR4, OptBoolean.class,"UR4 Intensive Tierhaltung oder Gülleausbringung im Schutzgebiet", false);
       INFOUR4.setXmlName("INFOUR4");
       cinfo.registerAttribute(INFOUR4);
       
       INFOUA1 = OOAAttributeInfo.createAttributeInfoByClass(UA1, OptBoolean.class,"UA1 Aufbereitung ohne partikelabscheidende Stufe", false);
       INFOUA1.setXmlName("INFOUA1");
       cinfo.registerAttribute(INFOUA1);
       
       INFOUA2 = OOAAttributeInfo.createAttributeInfoByClass(UA2, OptBoolean.class,"UA2 Trübungswerte über 1,0 NTU", false);
       INFOUA2.setXmlName("INFOUA2");
       cinfo.registerAttribute(INFOUA2);
       
       INFOUN = OOAAttributeInfo.createAttributeInfoByClass(UN, OptBoolean.class,"UN Undichte Rohrleitungen im Verteilungsnetz", false);
       INFOUN.setXmlName("INFOUN");
       cinfo.registerAttribute(INFOUN);
       
       INFOUS = OOAAttributeInfo.createAttributeInfoByClass(US, OptBoolean.class,"US Andere Ursachen (Beschreibung in Textform)", false);
       INFOUS.setXmlName("INFOUS");
       cinfo.registerAttribute(INFOUS);
       
       INFOMR = OOAAttributeInfo.createAttributeInfoByClass(MR, OptBoolean.class,"MR Ressourcenschutz im Einzugsgebiet", false);
       INFOMR.setXmlName("INFOMR");
       cinfo.registerAttribute(INFOMR);
       
       INFOMA = OOAAttributeInfo.createAttributeInfoByClass(MA, OptBoolean.class,"MA Optimierung der Aufbereitung", false);
       INFOMA.setXmlName("INFOMA");
       cinfo.registerAttribute(INFOMA);
       
       INFOMN = OOAAttributeInfo.createAttributeInfoByClass(MN, OptBoolean.class,"MN Rohrnetzpflege", false);
       INFOMN.setXmlName("INFOMN");
       cinfo.registerAttribute(INFOMN);
       
       INFOMUE = OOAAttributeInfo.createAttributeInfoByClass(MUE, OptBoolean.class,"MÜ (zeitlich begrenzte) vermehrte/zusätzliche Überwachung/Nachbeprobung", false);
       INFOMUE.setXmlName("INFOMUE");
       cinfo.registerAttribute(INFOMUE);
       
       INFOMD = OOAAttributeInfo.createAttributeInfoByClass(MD, OptBoolean.class,"MD Zusätzliche Desinfektion", false);
       INFOMD.setXmlName("INFOMD");
       cinfo.registerAttribute(INFOMD);
       
       INFOMS = OOAAttributeInfo.createAttributeInfoByClass(MS, OptBoolean.class,"Andere Maßnahmen (Beschreibung in Textform)", false);
       INFOMS.setXmlName("INFOMS");
       cinfo.registerAttribute(INFOMS);
       
       INFOCPERFNOTIZ = OOAAttributeInfo.createAttributeInfoByClass (CPERFNOTIZ, OptMemo.class, "Freitext", false);
       INFOCPERFNOTIZ.setXmlName("CPERFNOTIZ");
       // Height factor 4 and a limit of 2000 characters set this memo up as the one multi-line
       // free-text attribute.
       INFOCPERFNOTIZ.setHeightFactor(4);
       INFOCPERFNOTIZ.setMaxLength(2000);
       cinfo.registerAttribute(INFOCPERFNOTIZ);

       
//               Primärschlüssel
       cinfo.registerAttributeAsPrimary(INFOVERSORGUNGSGEBIET);
       // The primary key is the pair (Versorgungsgebiet, Jahr), registered in that order, so one
       // supply area can hold only one record per year under this key.
       cinfo.registerAttributeAsPrimary(INFOJAHR);

//                Alternativ-Schlüssel
       String combID = "U1";
       // The alternative key "U1" combines IID, Versorgungsgebiet, Jahr and Datum; the same id
       // string must be used for each registerAttributeAsUnique call to put the attributes in one
       // combination.
       cinfo.registerUniqueCombinationID(combID);
       cinfo.registerAttributeAsUnique(combID, INFOIID);
       cinfo.registerAttributeAsUnique(combID, INFOVERSORGUNGSGEBIET);
       cinfo.registerAttributeAsUnique(combID, INFOJAHR);
       cinfo.registerAttributeAsUnique(combID, INFODATUM);
       
//                Anzeige-Mapping festlegen

       OOAAttributeMapping map = new OOAAttributeMapping();
       map.addMapping(INFOVERSORGUNGSGEBIET);
       map.addMapping(INFOJAHR);
       // The two placeholders line up with the two mappings added just above, supply area first
       // and year second, so a record might show as its area's display text followed by a space
       // and 2021.
       map.setFormat("{0} {1}");
       cinfo.setDisplayMapping(map);
       
//                Registrierung
       OOAClassManager.registerClassInfo(cinfo);
    }
    
    /**
     * The numeric, date and limit-exceeded values start as EMPTY, meaning not yet entered.
     */
    private OptInteger m_jahr = OptInteger.EMPTY;
    private OptDate m_datum = OptDate.EMPTY;
    private OptInteger m_zeitspanne = OptInteger.EMPTY;
    private OptInteger m_nichteinhaltung1 = OptInteger.EMPTY;
    private OptInteger m_nichteinhaltung2 = OptInteger.EMPTY;
    private OptInteger m_nichteinhaltung3 = OptInteger.EMPTY;
    private OptBoolean m_grenzwertueberschreitung = OptBoolean.EMPTY;
    /**
     * Each instance gets its own new memo object instead of a shared constant.
     */
    private OptMemo m_notiz = new OptMemo();
    /**
     * The cause and measure flags start as FALSE rather than EMPTY, so a new record reads as "no"
     * for each of them until changed.
     */
    private OptBoolean m_ur1 = OptBoolean.FALSE;
    private OptBoolean m_ur2 = OptBoolean.FALSE;
    private OptBoolean m_ur3 = OptBoolean.FALSE;
    private OptBoolean m_ur4 = OptBoolean.FALSE;
    private OptBoolean m_ua1 = OptBoolean.FALSE;
    private OptBoolean m_ua2 = OptBoolean.FALSE;
    private OptBoolean m_un = OptBoolean.FALSE;
    private OptBoolean m_us = OptBoolean.FALSE;
    private OptBoolean m_mr = OptBoolean.FALSE;
    private OptBoolean m_ma = OptBoolean.FALSE;
    private OptBoolean m_mn = OptBoolean.FALSE;
    private OptBoolean m_mue = OptBoolean.FALSE;
    private OptBoolean m_md = OptBoolean.FALSE;
    private OptBoolean m_ms = OptBoolean.FALSE;
    
    
    /**
     * Returns the field for the given id by reference comparison, which works because each id is
     * one shared static instance; any other id, including base-class ids, is answered by
     * OOAObject.
     */
    public Object getAttributeValue(OOAAttributeID id){
        if(id == JAHR){
           return m_jahr;
        }else if (id == DATUM){
           return m_datum;
        }else if (id == ZEITSPANNE){
           return m_zeitspanne;
        }else if (id == NICHTEINHALTUNG1){
           return m_nichteinhaltung1;
        }else if (id == NICHTEINHALTUNG2){
           return m_nichteinhaltung2;
        }else if (id == NICHTEINHALTUNG3){
           return m_nichteinhaltung3;
        }else if (id == GRENZWERTUEBERSCHREITUNG){
           return m_grenzwertueberschreitung;
        }else if (id == CPERFNOTIZ){
           return m_notiz;
        }else if (id == UR1){
           return m_ur1;
        }else if (id == UR2){
           return m_ur2;
        }else if (id == UR3){
           return m_ur3;
        }else if (id == UR4){
           return m_ur4;
        }else if (id == UA1){
           return m_ua1;
        }else if (id == UA2){
           return m_ua2;
        }else if (id == UN){
           return m_un;
        }else if (id == US){
           return m_us;
        }else if (id == MR){
           return m_mr;
        }else if (id == MA){
           return m_ma;
        }else if (id == MN){
           return m_mn;
        }else if (id == MUE){
           return m_mue;
        }else if (id == MD){
           return m_md;
        }else if (id == MS){
           return m_ms;
        }else if (id == VERSORGUNGSGEBIET){
            // Returns the referenced object itself, and null when none has been assigned.
            return m_versorgungsgebiet;
        }else return super.getAttributeValue(id);
    }

    public void setAttributeValue(OOAAttributeID id,Object data){
        OOAAttributeID attributeID = id;
        // Looks up the metadata registered in the static block for this id and checks data against
        // it before the value is compared or stored.
        ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getOOAClass()).getAttributeInfo(attributeID),data);
        // Returns early when the new value equals the current one, so an unchanged assignment does
        // not mark the object modified; inherited ids are compared too, because getAttributeValue
        // falls through to OOAObject.
        if(ValidationHelper.isEqualValue(data,getAttributeValue(id))){
            return;
        }   
        if(id == JAHR){
            // Each branch casts data to the field's type, so a value of the wrong type throws
            // ClassCastException here, while null passes the cast and is stored.
            m_jahr = (OptInteger)data;
            setModified(true);
        }else if (id == DATUM){
            m_datum = (OptDate)data;
            setModified(true);
        }else if (id == ZEITSPANNE){
            m_zeitspanne = (OptInteger)data;
            setModified(true);
        }else if (id == NICHTEINHALTUNG1) {
            m_nichteinhaltung1 = (OptInteger)data;
            setModified(true);
        }else if (id == NICHTEINHALTUNG2) {
            m_nichteinhaltung2 = (OptInteger)data;
            setModified(true);
        }else if (id == NICHTEINHALTUNG3) {
            m_nichteinhaltung3 = (OptInteger)data;
            setModified(true);
        }else if (id == GRENZWERTUEBERSCHREITUNG) {
            m_grenzwertueberschreitung = (OptBoolean)data;
            setModified(true);
        }else if (id == CPERFNOTIZ) {
            m_notiz = (OptMemo)data;
            setModified(true);
        }else if (id == UR1){
           m_ur1 = (OptBoolean)data;
           setModified(true);
       }else if (id == UR2){
           m_ur2 = (OptBoolean)data;
           setModified(true);
       }else if (id == UR3){
           m_ur3 = (OptBoolean)data;
           setModified(true);
       }else if (id == UR4){
           m_ur4 = (OptBoolean)data;
           setModified(true);
       }else if (id == UA1){
           m_ua1 = (OptBoolean)data;
           setModified(true);
       }else if (id == UA2){
           m_ua2 = (OptBoolean)data;
           setModified(true);
       }else if (id == UN){
           m_un = (OptBoolean)data;
           setModified(true);
       }else if (id == US){
           m_us = (OptBoolean)data;
           setModified(true);
       }else if (id == MR){
           m_mr = (OptBoolean)data;
           setModified(true);
       }else if (id == MA){
           m_ma = (OptBoolean)data;
           setModified(true);
       }else if (id == MN){
           m_mn = (OptBoolean)data;
           setModified(true);
       }else if (id == MUE){
           m_mue = (OptBoolean)data;
           setModified(true);
       }else if (id == MD){
           m_md = (OptBoolean)data;
           setModified(true);
       }else if (id == MS){
           m_ms = (OptBoolean)data;
           setModified(true);
       }else if (id == VERSORGUNGSGEBIET){
           // The field is typed OOAInterface, although the attribute was registered with
           // OOAVersorgungsgebiet as its class.
           m_versorgungsgebiet = (OOAInterface)data;
           setModified(true);
       }
       else super.setAttributeValue(id, data);
    }

}
