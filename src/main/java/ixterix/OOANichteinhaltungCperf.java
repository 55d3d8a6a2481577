/*
 * Defines records keyed by Versorgungsgebiet, parameter, year and date that hold three integer
 * Nichteinhaltung values, a Zeitspanne, a limit flag, two Ursache list references, a Massnahme
 * reference and a free-text note, and registers their metadata (class ID 67) with OOAClassManager
 * in a static block. Value attributes start as Opt wrapper EMPTY constants or, for the note, a new
 * OptMemo, while the five references to other OOA classes are OOAInterface fields that start null.
 * getAttributeValue and setAttributeValue match the ID constants by reference to these fields and
 * pass all other IDs to OOAObject; the setter validates, skips unchanged values, then stores and
 * marks the object modified.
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

public class OOANichteinhaltungCperf extends OOAObject
{
    // Attributkennungen
    public static final OOAAttributeID JAHR = new OOAAttributeID(OOANichteinhaltungCperf.class, "m_jahr");
    /**
     * Each ID pairs this class with a field-name string; the static block below reads these
     * constants, so they must stay declared above it.
     */
    public static final OOAAttributeID DATUM = new OOAAttributeID(OOANichteinhaltungCperf.class, "m_datum");
    public static final OOAAttributeID ZEITSPANNE = new OOAAttributeID(OOANichteinhaltungCperf.class, "m_zeitspanne");
    public static final OOAAttributeID NICHTEINHALTUNG1 = new OOAAttributeID(OOANichteinhaltungCperf.class, "m_nichteinhaltung1");
    public static final OOAAttributeID NICHTEINHALTUNG2 = new OOAAttributeID(OOANichteinhaltungCperf.class, "m_nichteinhaltung2");
    public static final OOAAttributeID NICHTEINHALTUNG3 = new OOAAttributeID(OOANichteinhaltungCperf.class, "m_nichteinhaltung3");
    public static final OOAAttributeID GRENZWERTUEBERSCHREITUNG = new OOAAttributeID(OOANichteinhaltungCperf.class, "m_grenzwertueberschreitung");
    public static final OOAAttributeID URSACHE1 = new OOAAttributeID(OOANichteinhaltungCperf.class, "m_ursache1");
    public static final OOAAttributeID URSACHE2 = new OOAAttributeID(OOANichteinhaltungCperf.class, "m_ursache2");
    public static final OOAAttributeID MASSNAHME = new OOAAttributeID(OOANichteinhaltungCperf.class, "m_massnahme");
    public static final OOAAttributeID NOTIZ = new OOAAttributeID(OOANichteinhaltungCperf.class, "m_notiz");
    public static final OOAAttributeID VERSORGUNGSGEBIET = new OOAAttributeID(OOANichteinhaltungCperf.class, "m_versorgungsgebiet");
    public static final OOAAttributeID PARAMETER = new OOAAttributeID(OOANichteinhaltungCperf.class, "m_parameter");
    
    // Attributinformationen
    public static final OOAAttributeInfo INFOJAHR;
    /**
     * These are blank finals: Java requires the static block to assign each one exactly once
     * before it ends.
     */
    public static final OOAAttributeInfo INFODATUM;
    public static final OOAAttributeInfo INFOZEITSPANNE;
    public static final OOAAttributeInfo INFONICHTEINHALTUNG1;
    public static final OOAAttributeInfo INFONICHTEINHALTUNG2;
    public static final OOAAttributeInfo INFONICHTEINHALTUNG3;
    public static final OOAAttributeInfo INFOGRENZWERTUEBERSCHREITUNG;
    public static final OOAAttributeInfo INFONOTIZ;
    public static final OOAAttributeInfo INFOVERSORGUNGSGEBIET;
    public static final OOAAttributeInfo INFOPARAMETER;
    public static final OOAAttributeInfo INFOURSACHE1;
    public static final OOAAttributeInfo INFOURSACHE2;
    public static final OOAAttributeInfo INFOMASSNAHME;
    
    // Attribute
    private OptInteger m_jahr = OptInteger.EMPTY;
    /**
     * Shared EMPTY constants are the initial values, so a new object returns these same instances
     * from getAttributeValue until a setter replaces them.
     */
    private OptDate m_datum = OptDate.EMPTY;
    private OptInteger m_zeitspanne = OptInteger.EMPTY;
    private OptInteger m_nichteinhaltung1 = OptInteger.EMPTY;
    private OptInteger m_nichteinhaltung2 = OptInteger.EMPTY;
    private OptInteger m_nichteinhaltung3 = OptInteger.EMPTY;
    private OptBoolean m_grenzwertueberschreitung = OptBoolean.EMPTY;
    /**
     * Unlike the other value fields, the note starts as a fresh OptMemo per object.
     */
    private OptMemo m_notiz = new OptMemo();
    private Integer m_versorgungsgebietid = null;
    /**
     * Reference attributes start null, so getAttributeValue returns null rather than an empty
     * wrapper until one is set.
     */
    private OOAInterface m_versorgungsgebiet = null;
    private Integer m_parameterid = null;
    private OOAInterface m_parameter = null;
    private Integer m_ursache1id = null;
    private OOAInterface m_ursache1 = null;
    private Integer m_ursache2id = null;
    private OOAInterface m_ursache2 = null;
    private Integer m_massnahmeid = null;
    private OOAInterface m_massnahme = null;

    static
    {
        OOAClassInfo cinfo = new OOAClassInfo("NichteinhaltungCperf");
        cinfo.setClassID("67");
        // The label is set only for this class here; the XML name, as in the other classes, is the
        // class name uppercased, NICHTEINHALTUNGCPERF.
        cinfo.setLabel("Nichteinhaltung Cperf (veraltet)");
        cinfo.setXmlName("NichteinhaltungCperf".toUpperCase());
        cinfo.setOoaClass(OOANichteinhaltungCperf.class);
        
        cinfo.registerAttribute(INFOID);
        cinfo.registerAttribute(INFOZID);
        cinfo.registerAttribute(INFOIID);
        cinfo.registerAttribute(INFOAKTIV);
        cinfo.registerAttribute(INFOCREATESTAMP);
        cinfo.registerAttribute(INFOMODIFYSTAMP);
        cinfo.registerAttribute(INFOIMPORTSTAMP);
        cinfo.registerAttribute(INFOEXPORTSTAMP);
        cinfo.registerAttribute(INFOFILTERKUERZEL);
        
        // The final flag is true only for JAHR, VERSORGUNGSGEBIET, PARAMETER and DATUM, which are
        // exactly the attributes besides IID that form U1 below; JAHR also gets a maximum length
        // of 4.
        INFOJAHR = OOAAttributeInfo.createAttributeInfoByClass(JAHR, OptInteger.class, "Jahr", true);
        INFOJAHR.setMaxLength(4);
        INFOJAHR.setXmlName("JAHR");
        cinfo.registerAttribute(INFOJAHR);
        
        // The two lookup attributes configure all five UI helper classes (quick query, detail,
        // search, query pane, table pane), while the cause and measure lists further down set only
        // a quick query.
        INFOVERSORGUNGSGEBIET = OOAAttributeInfo.createAttributeInfoByClass(VERSORGUNGSGEBIET, OOAVersorgungsgebiet.class, "Versorgungsgebiet", true);
        INFOVERSORGUNGSGEBIET.setXmlName("VERSORGUNGSGEBIET");
        INFOVERSORGUNGSGEBIET.setQuickQueryClass(QuickQueryDefault.class);
        INFOVERSORGUNGSGEBIET.setDetailDialogClass(DetailDialogDefault.class);
        INFOVERSORGUNGSGEBIET.setSearchDialogClass(SearchDialogDefault.class);
        INFOVERSORGUNGSGEBIET.setQueryPaneClass(QueryPaneDefault.class);
        INFOVERSORGUNGSGEBIET.setTablePaneClass(TablePane.class);
        cinfo.registerAttribute(INFOVERSORGUNGSGEBIET);

        INFOPARAMETER = OOAAttributeInfo.createAttributeInfoByClass(PARAMETER, OOAParameter.class, "Parameter", true);
        INFOPARAMETER.setXmlName("PARAMETER");
        INFOPARAMETER.setQuickQueryClass(QuickQueryDefault.class);
        INFOPARAMETER.setDetailDialogClass(DetailDialogDefault.class);
        INFOPARAMETER.setSearchDialogClass(SearchDialogDefault.class);
        INFOPARAMETER.setQueryPaneClass(QueryPaneDefault.class);
        INFOPARAMETER.setTablePaneClass(TablePane.class);
        cinfo.registerAttribute(INFOPARAMETER);
        
        // Here the XML name differs from the ID constant's name, unlike the other attributes, so
        // renaming DATUM leaves the XML name as ERSTEFESTSTELLUNG.
        INFODATUM = OOAAttributeInfo.createAttributeInfoByClass(DATUM, OptDate.class, "Datum der Feststellung der Nichteinhaltung", true);
        INFODATUM.setMaxLength(10);
        INFODATUM.setXmlName("ERSTEFESTSTELLUNG");
        cinfo.registerAttribute(INFODATUM);

        // ZEITSPANNE is an OptInteger; its label gives the unit as days.
        INFOZEITSPANNE = OOAAttributeInfo.createAttributeInfoByClass(ZEITSPANNE, OptInteger.class, "Zeitspanne bis zur Beseitigung [Tagen]", false);
        INFOZEITSPANNE.setXmlName("ZEITSPANNE");
        cinfo.registerAttribute(INFOZEITSPANNE);

        // The three Nichteinhaltung attributes share type OptInteger and differ only in ID, label
        // and XML name, apart from a maximum length of 5 on the first.
        INFONICHTEINHALTUNG1 = OOAAttributeInfo.createAttributeInfoByClass(NICHTEINHALTUNG1, OptInteger.class, "Nichteinhaltung (1. Messwert)", false);
        INFONICHTEINHALTUNG1.setXmlName("NICHTEINHALTUNG1");
        INFONICHTEINHALTUNG1.setMaxLength(5);
        cinfo.registerAttribute(INFONICHTEINHALTUNG1);

        INFONICHTEINHALTUNG2 = OOAAttributeInfo.createAttributeInfoByClass(NICHTEINHALTUNG2, OptInteger.class, "Nichteinhaltung (2. Messwert)", false);
        INFONICHTEINHALTUNG2.setXmlName("NICHTEINHALTUNG2");
        cinfo.registerAttribute(INFONICHTEINHALTUNG2);

        INFONICHTEINHALTUNG3 = OOAAttributeInfo.createAttributeInfoByClass(NICHTEINHALTUNG3, OptInteger.class, "Nichteinhaltung (3. Messwert)", false);
        INFONICHTEINHALTUNG3.setXmlName("NICHTEINHALTUNG3");
        cinfo.registerAttribute(INFONICHTEINHALTUNG3);

        // The flag starts as OptBoolean.EMPTY, not as a false value.
        INFOGRENZWERTUEBERSCHREITUNG = OOAAttributeInfo.createAttributeInfoByClass(GRENZWERTUEBERSCHREITUNG, OptBoolean.class, "Grenzwert\u00fcberschreitung: coliforme Bakterien, E.coli, Enterokokken [ja/nein]", false);
        INFOGRENZWERTUEBERSCHREITUNG.setXmlName("GRENZWERTUEBERSCHREITUNG");
        cinfo.registerAttribute(INFOGRENZWERTUEBERSCHREITUNG);
        
        // The search dialog is set to null explicitly for the three list references, leaving the
        // quick query as their only configured helper.
        INFOURSACHE1 = OOAAttributeInfo.createAttributeInfoByClass(URSACHE1, OOAListeEuUrsacheCperf1.class, "Ursache f\u00fcr Missst\u00e4nde im Ressourcenschutz", false);
        INFOURSACHE1.setXmlName("URSACHE1");
        INFOURSACHE1.setQuickQueryClass(QuickQueryDefault.class);
        INFOURSACHE1.setSearchDialogClass(null);
        cinfo.registerAttribute(INFOURSACHE1);
        
        INFOURSACHE2 = OOAAttributeInfo.createAttributeInfoByClass(URSACHE2, OOAListeEuUrsacheCperf2.class, "Ursache f\u00fcr Missst\u00e4nde in der Aufbereitung", false);
        INFOURSACHE2.setXmlName("URSACHE2");
        INFOURSACHE2.setQuickQueryClass(QuickQueryDefault.class);
        INFOURSACHE2.setSearchDialogClass(null);
        cinfo.registerAttribute(INFOURSACHE2);
        
        INFOMASSNAHME = OOAAttributeInfo.createAttributeInfoByClass(MASSNAHME, OOAListeEuMassnahmeCperf.class, "Massnahmen zur Wiederherstellung der Trinkwasserqualit\u00e4t", false);
        INFOMASSNAHME.setXmlName("MASSNAHME");
        INFOMASSNAHME.setQuickQueryClass(QuickQueryDefault.class);
        INFOMASSNAHME.setSearchDialogClass(null);
        cinfo.registerAttribute(INFOMASSNAHME);
        
        INFONOTIZ = OOAAttributeInfo.createAttributeInfoByClass(NOTIZ, OptMemo.class, "Freitext", false);
        INFONOTIZ.setXmlName("NOTIZ");
        // The note is the only attribute here with a height factor, and its length limit of 2000
        // is the largest set in this class.
        INFONOTIZ.setHeightFactor(4);
        INFONOTIZ.setMaxLength(2000);
        cinfo.registerAttribute(INFONOTIZ);
        
        // The two references are primary; the display mapping below adds the year to them.
        cinfo.registerAttributeAsPrimary(INFOVERSORGUNGSGEBIET);
        cinfo.registerAttributeAsPrimary(INFOPARAMETER);
        
        // Definition der eindeutigen Kombinationen
        String combID = "U1";
        // U1 combines IID, VERSORGUNGSGEBIET, PARAMETER, JAHR and DATUM, so two records for the
        // same area, parameter and year differ in U1 only by their date.
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOVERSORGUNGSGEBIET);
        cinfo.registerAttributeAsUnique(combID, INFOPARAMETER);
        cinfo.registerAttributeAsUnique(combID, INFOJAHR);
        cinfo.registerAttributeAsUnique(combID, INFODATUM);

        // Festlegung des Strings fuer die Darstellung des Objektes
        OOAAttributeMapping map = new OOAAttributeMapping();
        // Mapping order sets the placeholder index: VERSORGUNGSGEBIET fills {0}, PARAMETER {1} and
        // JAHR {2}, so swapping two addMapping calls swaps their places in the displayed text.
        map.addMapping(INFOVERSORGUNGSGEBIET);
        map.addMapping(INFOPARAMETER);
        map.addMapping(INFOJAHR);
        map.setFormat("{0} {1} {2}");
        cinfo.setDisplayMapping(map);
        
        // Registration comes after every setup step on cinfo, so the info handed over already
        // holds all attributes, keys and the mapping.
        OOAClassManager.registerClassInfo(cinfo);
    }

    /**
     * Initialisiert die Klasse.
     */
    public OOANichteinhaltungCperf()
    {
                    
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
        // Each branch compares by reference with a static ID constant; any other OOAAttributeID,
        // including one built with the same arguments, goes to OOAObject.
        if (id == JAHR)
        {
            return m_jahr;
        }
        else if (id == DATUM)
        {
            return m_datum;
        }
        else if (id == ZEITSPANNE)
        {
            return m_zeitspanne;
        }
        else if (id == NICHTEINHALTUNG1)
        {
            return m_nichteinhaltung1;
        }
        else if (id == NICHTEINHALTUNG2)
        {
            return m_nichteinhaltung2;
        }
        else if (id == NICHTEINHALTUNG3)
        {
            return m_nichteinhaltung3;
        }
        else if (id == GRENZWERTUEBERSCHREITUNG)
        {
            return m_grenzwertueberschreitung;
        }
        else if (id == NOTIZ)
        {
            return m_notiz;
        }
        else if (id == VERSORGUNGSGEBIET)
        {
            // Returns the stored OOAInterface, which is null until set.
            return m_versorgungsgebiet;
        }
        else if (id == PARAMETER)
        {
            return m_parameter;
        }
        else if (id == URSACHE1)
        {
            return m_ursache1;
        }
        else if (id == URSACHE2)
        {
            return m_ursache2;
        }
        else if (id == MASSNAHME)
        {
            return m_massnahme;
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
        OOAAttributeID attributeId = id;
        // validateTypeSoft runs before the equality check, so it sees every write, including ones
        // that then return early.
        ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getOOAClass()).getAttributeInfo(attributeId), data);

        // Comparing against getAttributeValue rather than a field covers inherited attributes too:
        // for an unchanged value of any ID the method returns before super.setAttributeValue or
        // setModified runs. For example, setting JAHR to a value equal to m_jahr leaves the
        // modified state as it was.
        if (ValidationHelper.isEqualValue(data, getAttributeValue(id)))
        {
            return;
        }

        if (id == JAHR)
        {
            // Each branch casts to the field's type, so a value of another type throws
            // ClassCastException here regardless of the soft validation; null passes every cast.
            m_jahr = (OptInteger)data;
            setModified(true);
        }
        else if (id == DATUM)
        {
            m_datum = (OptDate)data;
            setModified(true);
        }
        else if (id == ZEITSPANNE)
        {
            m_zeitspanne = (OptInteger)data;
            setModified(true);
        }
        else if (id == NICHTEINHALTUNG1)
        {
            m_nichteinhaltung1 = (OptInteger)data;
            setModified(true);
        }
        else if (id == NICHTEINHALTUNG2)
        {
            m_nichteinhaltung2 = (OptInteger)data;
            setModified(true);
        }
        else if (id == NICHTEINHALTUNG3)
        {
            m_nichteinhaltung3 = (OptInteger)data;
            setModified(true);
        }
        else if (id == GRENZWERTUEBERSCHREITUNG)
        {
            m_grenzwertueberschreitung = (OptBoolean)data;
            setModified(true);
        }
        else if (id == NOTIZ)
        {
            m_notiz = (OptMemo)data;
            setModified(true);
        }
        else if (id == VERSORGUNGSGEBIET)
        {
            // The cast accepts any OOAInterface; only the attribute info built above names
            // OOAVersorgungsgebiet as the expected class.
            m_versorgungsgebiet = (OOAInterface)data;
            setModified(true);
        }
        else if (id == PARAMETER)
        {
            m_parameter = (OOAInterface)data;
            setModified(true);
        }
        else if (id == URSACHE1)
        {
            m_ursache1 = (OOAInterface)data;
            setModified(true);
        }
        else if (id == URSACHE2)
        {
            m_ursache2 = (OOAInterface)data;
            setModified(true);
        }
        else if (id == MASSNAHME)
        {
            m_massnahme = (OOAInterface)data;
            setModified(true);
        }
        else
        {
            super.setAttributeValue(id, data);
        }
    }
}
