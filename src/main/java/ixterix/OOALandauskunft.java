/*
 * Describes one record identified by a year and a linked OOALand object, holding population
 * figures, water-source percentage shares and contact details. A static block builds the class
 * metadata, registers it with OOAClassManager, and instance fields hold the values. That metadata
 * covers attribute types, labels, XML names, length and range limits, keys and display format.
 * getAttributeValue and setAttributeValue map each OOAAttributeID to its field and hand other ids
 * to OOAObject; setAttributeValue fetches the registered metadata by class. validateFieldValues
 * adds up seven percentage shares through validateWasserAnteile in the static m_sum and rejects
 * the record when the total exceeds 100.
 */
package ixterix;

import datatypes.OptBigDecimal;
import datatypes.OptInteger;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;

import java.text.NumberFormat;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

public class OOALandauskunft extends OOAObject {
    /**
     * Each id ties this class to the name of the field it stands for; getAttributeValue and
     * setAttributeValue compare ids by reference, so callers must pass these constants, not new
     * ids built with the same name.
     */
    public static final OOAAttributeID JAHR = new OOAAttributeID(OOALandauskunft.class, "m_jahr");
    public static final OOAAttributeID GESAMTBEVOELKERUNG = new OOAAttributeID(OOALandauskunft.class, "m_gesamtBevoelkerung");
    public static final OOAAttributeID ANZAHLVG = new OOAAttributeID(OOALandauskunft.class, "m_anzahlVG");
    public static final OOAAttributeID GRUNDWASSER = new OOAAttributeID(OOALandauskunft.class, "m_grundWasser");
    public static final OOAAttributeID OBERFLWASSER = new OOAAttributeID(OOALandauskunft.class, "m_oberflWasser");
    public static final OOAAttributeID BINNENWASSER = new OOAAttributeID(OOALandauskunft.class, "m_binnenWasser");
    public static final OOAAttributeID KUESTENWASSER = new OOAAttributeID(OOALandauskunft.class, "m_kuestenWasser");
    public static final OOAAttributeID UFERFILTRAT = new OOAAttributeID(OOALandauskunft.class, "m_uferFiltrat");
    public static final OOAAttributeID GRUNDWASSERANREICH = new OOAAttributeID(OOALandauskunft.class, "m_grundwasserAnreich");
    public static final OOAAttributeID REGENWASSER = new OOAAttributeID(OOALandauskunft.class, "m_regenWasser");
    public static final OOAAttributeID SONSTRESSOURCEN = new OOAAttributeID(OOALandauskunft.class, "m_sonstRessourcen");
    public static final OOAAttributeID ANSPRECHPARTNER = new OOAAttributeID(OOALandauskunft.class, "m_ansprechpartner");
    public static final OOAAttributeID ZUSTAENDBEHOERDE = new OOAAttributeID(OOALandauskunft.class, "m_zustaendBehoerde");
    public static final OOAAttributeID ANSCHRIFT = new OOAAttributeID(OOALandauskunft.class, "m_anschrift");
    public static final OOAAttributeID TELEFON = new OOAAttributeID(OOALandauskunft.class, "m_telefon");
    public static final OOAAttributeID TELEFAX = new OOAAttributeID(OOALandauskunft.class, "m_telefax");
    public static final OOAAttributeID EMAIL = new OOAAttributeID(OOALandauskunft.class, "m_email");
    public static final OOAAttributeID WEBSITE = new OOAAttributeID(OOALandauskunft.class, "m_website");
    public static final OOAAttributeID STICHWORT = new OOAAttributeID(OOALandauskunft.class, "m_stichwort");
    public static final OOAAttributeID LAND = new OOAAttributeID(OOALandauskunft.class, "m_land");
    
    /**
     * Metadata for each attribute; as static finals, each is assigned exactly once, in the static
     * block below.
     */
    public static final OOAAttributeInfo INFOJAHR;
    public static final OOAAttributeInfo INFOGESAMTBEVOELKERUNG;
    public static final OOAAttributeInfo INFOANZAHLVG;
    public static final OOAAttributeInfo INFOGRUNDWASSER;
    public static final OOAAttributeInfo INFOOBERFLWASSER;
    public static final OOAAttributeInfo INFOBINNENWASSER;
    public static final OOAAttributeInfo INFOKUESTENWASSER;
    public static final OOAAttributeInfo INFOUFERFILTRAT;
    public static final OOAAttributeInfo INFOGRUNDWASSERANREICH;
    public static final OOAAttributeInfo INFOREGENWASSER;
    public static final OOAAttributeInfo INFOSONSTRESSOURCEN;
    public static final OOAAttributeInfo INFOANSPRECHPARTNER;
    public static final OOAAttributeInfo INFOZUSTAENDBEHOERDE;
    public static final OOAAttributeInfo INFOANSCHRIFT;
    public static final OOAAttributeInfo INFOTELEFON;
    public static final OOAAttributeInfo INFOTELEFAX;
    public static final OOAAttributeInfo INFOEMAIL;
    public static final OOAAttributeInfo INFOWEBSITE;
    public static final OOAAttributeInfo INFOSTICHWORT;
    public static final OOAAttributeInfo INFOLAND;
    
    static
    {
        // Until registerClassInfo at the end, cinfo is local to this block, so every attribute is
        // fully configured before the class metadata is registered.
        OOAClassInfo cinfo = new OOAClassInfo("Landauskunft");
        cinfo.setLabel("Landauskunft");
        cinfo.setClassID("51");
        cinfo.setXmlName("Landauskunft".toUpperCase());
        cinfo.setOoaClass(OOALandauskunft.class);
        // The common attributes, which are not declared in this class, are registered ahead of
        // this class's own attributes.
        cinfo.registerAttribute(INFOID);
        cinfo.registerAttribute(INFOZID);
        cinfo.registerAttribute(INFOIID);
        cinfo.registerAttribute(INFOAKTIV);
        cinfo.registerAttribute(INFOCREATESTAMP);
        cinfo.registerAttribute(INFOMODIFYSTAMP);
        cinfo.registerAttribute(INFOIMPORTSTAMP);
        cinfo.registerAttribute(INFOEXPORTSTAMP);
        cinfo.registerAttribute(INFOFILTERKUERZEL);
        // Each attribute follows the same steps: create the info from its id, value class and
        // label, set limits and XML name, then register it with cinfo.
        INFOJAHR = 
            OOAAttributeInfo.createAttributeInfoByClass(
                JAHR, OptInteger.class, "Jahr", true);
        // A year is limited to four characters, e.g. 2010.
        INFOJAHR.setMaxLength(4);
        INFOJAHR.setXmlName("JAHR");
        cinfo.registerAttribute(INFOJAHR);
        INFOGESAMTBEVOELKERUNG = 
            OOAAttributeInfo.createAttributeInfoByClass(
                GESAMTBEVOELKERUNG,
                OptBigDecimal.class, "Gesamtbevölkerung (Mio.)", true);
        // Population is a decimal value (the label gives millions) of up to nine characters.
        INFOGESAMTBEVOELKERUNG.setMaxLength(9);
        INFOGESAMTBEVOELKERUNG.setXmlName("GESAMTBEVOELKERUNG");
        cinfo.registerAttribute(INFOGESAMTBEVOELKERUNG);
        INFOANZAHLVG = 
            OOAAttributeInfo.createAttributeInfoByClass(
                ANZAHLVG, OptInteger.class, "Anzahl VG ", true);
        INFOANZAHLVG.setMaxLength(9);
        INFOANZAHLVG.setXmlName("ANZAHLVG");
        cinfo.registerAttribute(INFOANZAHLVG);
        INFOGRUNDWASSER = 
            OOAAttributeInfo.createAttributeInfoByClass(
                GRUNDWASSER, OptBigDecimal.class, "Grundwasser (in %)", true);
        // Each percentage share allows up to five characters and a range of 0 to 100, e.g. 37.50;
        // the same pattern repeats for the shares below.
        INFOGRUNDWASSER.setMaxLength(5);
        INFOGRUNDWASSER.setXmlName("GRUNDWASSER");
        cinfo.registerAttribute(INFOGRUNDWASSER);
        INFOGRUNDWASSER.setMinValue(new OptBigDecimal(0));
        INFOGRUNDWASSER.setMaxValue(new OptBigDecimal(100));
        INFOOBERFLWASSER = 
            OOAAttributeInfo.createAttributeInfoByClass(
                OBERFLWASSER, OptBigDecimal.class, "Oberflächenwasser (in %)", false);
        INFOOBERFLWASSER.setMaxLength(5);
        INFOOBERFLWASSER.setXmlName("OBERFLWASSER");
        cinfo.registerAttribute(INFOOBERFLWASSER);
        INFOOBERFLWASSER.setMinValue(new OptBigDecimal(0));
        INFOOBERFLWASSER.setMaxValue(new OptBigDecimal(100));
        // This share is flagged not editable, and validateFieldValues leaves it out of the sum;
        // the check covers only the other seven shares.
        INFOOBERFLWASSER.setEditable(false);
        INFOBINNENWASSER = 
            OOAAttributeInfo.createAttributeInfoByClass(
                BINNENWASSER, OptBigDecimal.class, "Binnenwasser (in %)", true);
        INFOBINNENWASSER.setMaxLength(5);
        INFOBINNENWASSER.setXmlName("BINNENWASSER");
        cinfo.registerAttribute(INFOBINNENWASSER);
        INFOBINNENWASSER.setMinValue(new OptBigDecimal(0));
        INFOBINNENWASSER.setMaxValue(new OptBigDecimal(100));
        INFOKUESTENWASSER = 
            OOAAttributeInfo.createAttributeInfoByClass(
                KUESTENWASSER, OptBigDecimal.class, "Küstenwasser (in %)", true);
        INFOKUESTENWASSER.setMaxLength(5);
        INFOKUESTENWASSER.setXmlName("KUESTENWASSER");
        cinfo.registerAttribute(INFOKUESTENWASSER);
        INFOKUESTENWASSER.setMinValue(new OptBigDecimal(0));
        INFOKUESTENWASSER.setMaxValue(new OptBigDecimal(100));
        INFOUFERFILTRAT = 
            OOAAttributeInfo.createAttributeInfoByClass(
                UFERFILTRAT, OptBigDecimal.class, "Uferfiltrat (in %)", true);
        INFOUFERFILTRAT.setMaxLength(5);
        INFOUFERFILTRAT.setXmlName("UFERFILTRAT");
        cinfo.registerAttribute(INFOUFERFILTRAT);
        INFOUFERFILTRAT.setMinValue(new OptBigDecimal(0));
        INFOUFERFILTRAT.setMaxValue(new OptBigDecimal(100));
        INFOGRUNDWASSERANREICH = 
            OOAAttributeInfo.createAttributeInfoByClass(
                GRUNDWASSERANREICH, OptBigDecimal.class, "Künstl. Grundwasser-Anreich. (in %)", true);
        INFOGRUNDWASSERANREICH.setMaxLength(5);
        INFOGRUNDWASSERANREICH.setXmlName("GRUNDWASSERANREICH");
        cinfo.registerAttribute(INFOGRUNDWASSERANREICH);
        INFOGRUNDWASSERANREICH.setMinValue(new OptBigDecimal(0));
        INFOGRUNDWASSERANREICH.setMaxValue(new OptBigDecimal(100));
        INFOREGENWASSER = 
            OOAAttributeInfo.createAttributeInfoByClass(
                REGENWASSER, OptBigDecimal.class, "Regenwasser (in %)", true);
        INFOREGENWASSER.setMaxLength(5);
        INFOREGENWASSER.setXmlName("REGENWASSER");
        cinfo.registerAttribute(INFOREGENWASSER);
        INFOREGENWASSER.setMinValue(new OptBigDecimal(0));
        INFOREGENWASSER.setMaxValue(new OptBigDecimal(100));
        INFOSONSTRESSOURCEN = OOAAttributeInfo.createAttributeInfoByClass(
                SONSTRESSOURCEN, OptBigDecimal.class, "Sonstige Ressourcen (in %)", true);
        INFOSONSTRESSOURCEN.setMaxLength(5);
        INFOSONSTRESSOURCEN.setXmlName("SONSTRESSOURCEN");
        cinfo.registerAttribute(INFOSONSTRESSOURCEN);
        INFOSONSTRESSOURCEN.setMinValue(new OptBigDecimal(0));
        INFOSONSTRESSOURCEN.setMaxValue(new OptBigDecimal(100));
        // Text attributes are created from a subtype instead of a value class; the Bezeichnung
        // ones are capped at 70 characters, while the Telefon, Email and Stichwort ones set no
        // length here.
        INFOANSPRECHPARTNER = 
            OOAAttributeInfo.createAttributeInfoBySubtype(
                ANSPRECHPARTNER, OOAAttributeInfo.Subtype.Bezeichnung, "Ansprechpartner", false);
        INFOANSPRECHPARTNER.setMaxLength(70);
        INFOANSPRECHPARTNER.setXmlName("ANSPRECHPARTNER");
        cinfo.registerAttribute(INFOANSPRECHPARTNER);
        INFOZUSTAENDBEHOERDE = 
            OOAAttributeInfo.createAttributeInfoBySubtype(
                ZUSTAENDBEHOERDE, OOAAttributeInfo.Subtype.Bezeichnung, "Zuständige Behörde", true);
        INFOZUSTAENDBEHOERDE.setMaxLength(70);
        INFOZUSTAENDBEHOERDE.setXmlName("ZUSTAENDBEHOERDE");
        cinfo.registerAttribute(INFOZUSTAENDBEHOERDE);
        INFOANSCHRIFT = 
            OOAAttributeInfo.createAttributeInfoBySubtype(
                ANSCHRIFT, OOAAttributeInfo.Subtype.Bezeichnung, "Anschrift", false);
        INFOANSCHRIFT.setMaxLength(70);
        INFOANSCHRIFT.setXmlName("ANSCHRIFT");
        cinfo.registerAttribute(INFOANSCHRIFT);
        INFOTELEFON = 
            OOAAttributeInfo.createAttributeInfoBySubtype(
                TELEFON, OOAAttributeInfo.Subtype.Telefon, "Telefon", false);
        INFOTELEFON.setXmlName("TELEFON");
        cinfo.registerAttribute(INFOTELEFON);
        INFOTELEFAX = 
            OOAAttributeInfo.createAttributeInfoBySubtype(
                TELEFAX, OOAAttributeInfo.Subtype.Telefon, "Telefax", false);
        INFOTELEFAX.setXmlName("TELEFAX");
        cinfo.registerAttribute(INFOTELEFAX);
        INFOEMAIL = 
            OOAAttributeInfo.createAttributeInfoBySubtype(
                EMAIL, OOAAttributeInfo.Subtype.Email, "Email", false);
        INFOEMAIL.setXmlName("EMAIL");
        cinfo.registerAttribute(INFOEMAIL);
        INFOWEBSITE = 
            OOAAttributeInfo.createAttributeInfoBySubtype(
                WEBSITE, OOAAttributeInfo.Subtype.Bezeichnung, "Website", false);
        INFOWEBSITE.setMaxLength(70);
        INFOWEBSITE.setXmlName("WEBSITE");
        cinfo.registerAttribute(INFOWEBSITE);
        INFOSTICHWORT = 
            OOAAttributeInfo.createAttributeInfoBySubtype(
                STICHWORT, OOAAttributeInfo.Subtype.Stichwort, "Stichwort", false);
        INFOSTICHWORT.setXmlName("STICHWORT");
        // Stichwort sets a display width of 40 instead of a maximum length.
        INFOSTICHWORT.setWidth(40);
        cinfo.registerAttribute(INFOSTICHWORT);
        // Land holds another OOA class instead of a value type, and registers the default quick
        // query, detail dialog, search dialog, query pane and table pane classes for it.
        INFOLAND = 
            OOAAttributeInfo.createAttributeInfoByClass(
                LAND, OOALand.class, "Land", true);
        INFOLAND.setXmlName("LAND");
        INFOLAND.setQuickQueryClass(QuickQueryDefault.class);
        INFOLAND.setDetailDialogClass(DetailDialogDefault.class);
        INFOLAND.setSearchDialogClass(SearchDialogDefault.class);
        INFOLAND.setQueryPaneClass(QueryPaneDefault.class);
        INFOLAND.setTablePaneClass(TablePane.class);
        cinfo.registerAttribute(INFOLAND);

        // Jahr and Land are registered as the primary attributes, in that order.
        cinfo.registerAttributeAsPrimary(INFOJAHR);
        cinfo.registerAttributeAsPrimary(INFOLAND);
        
        // Combination U1 groups IID, Jahr and Land; its id is registered before any attribute is
        // added under it.
        String combID = "U1";
        cinfo.registerUniqueCombinationID(combID);
        cinfo.registerAttributeAsUnique(combID, INFOIID);
        cinfo.registerAttributeAsUnique(combID, INFOJAHR);
        cinfo.registerAttributeAsUnique(combID, INFOLAND);

        // Display text takes Jahr as {0} and Land as {1}, giving the year followed by the country
        // in parentheses, e.g. 2010 (X) when Land shows as X.
        OOAAttributeMapping map = new OOAAttributeMapping();
        map.addMapping(INFOJAHR);
        map.addMapping(INFOLAND);
        map.setFormat("{0} ({1})");
        cinfo.setDisplayMapping(map);
        
        // Registration comes last, after every attribute is configured; setAttributeValue later
        // fetches this metadata by class.
        OOAClassManager.registerClassInfo(cinfo);
    }
    
    
    /**
     * Numeric fields start as EMPTY instead of null and text fields as empty strings, so
     * getAttributeValue returns a non-null value for them until a caller stores something else.
     */
    private OptInteger m_jahr = OptInteger.EMPTY;
    private OptBigDecimal m_gesamtBevoelkerung = OptBigDecimal.EMPTY;
    private OptInteger m_anzahlVG = OptInteger.EMPTY;
    private OptInteger m_versorgteBev = OptInteger.EMPTY;
    private OptBigDecimal m_sumWasserVol = OptBigDecimal.EMPTY;
    /**
     * The shares below are percentages bounded to 0 through 100 by their metadata ranges, and
     * seven of them feed the sum check.
     */
    private OptBigDecimal m_grundWasser = OptBigDecimal.EMPTY;
    private OptBigDecimal m_oberflWasser = OptBigDecimal.EMPTY;
    private OptBigDecimal m_binnenWasser = OptBigDecimal.EMPTY;
    private OptBigDecimal m_kuestenWasser = OptBigDecimal.EMPTY;
    private OptBigDecimal m_uferFiltrat = OptBigDecimal.EMPTY;
    private OptBigDecimal m_grundwasserAnreich = OptBigDecimal.EMPTY;
    private OptBigDecimal m_regenWasser = OptBigDecimal.EMPTY;
    private OptBigDecimal m_sonstRessourcen = OptBigDecimal.EMPTY;
    private String m_ansprechpartner = "";
    private String m_zustaendBehoerde = "";
    private String m_kontakt = "";
    private String m_anschrift = "";
    private String m_telefon = "";
    private String m_telefax = "";
    private String m_email = "";
    private String m_website = "";
    private String m_stichwort = "";
    private Integer m_landid = null;
    /**
     * The linked Land object starts as null, unlike the other fields.
     */
    private OOAInterface m_land = null;
    
    /**
     * Running total of the percentage shares, reset to 0 by validateFieldValues and added to by
     * validateWasserAnteile; being static, one total is shared by every instance.
     */
    private static double m_sum;
            
    // Konstruktor
    public OOALandauskunft() {
    }
    
    /**
     * Goes through setAttributeValue, so the Land value is type-checked against the metadata and
     * the modified flag is set unless the helper judges it equal to the current null.
     */
    public OOALandauskunft(OOAInterface land) {
        setAttributeValue(LAND, land);
    }
    
    /**
     * Finds the field for an id by reference comparison in a fixed chain of ifs; ids not handled
     * here, such as the common ones registered first, are answered by OOAObject.
     */
    public Object getAttributeValue(OOAAttributeID id) {
        if( id == JAHR ) {
            return m_jahr;
        }
        if( id == GESAMTBEVOELKERUNG ) {
            return m_gesamtBevoelkerung;
        }
        if( id == ANZAHLVG ) {
            return m_anzahlVG;
        }
        
        if( id == GRUNDWASSER ) {
            return m_grundWasser;
        }
        if( id == OBERFLWASSER ) {
            return m_oberflWasser;
        }
        if( id == BINNENWASSER ) {
            return m_binnenWasser;
        }
        if( id == KUESTENWASSER ) {
            return m_kuestenWasser;
        }
        if( id == UFERFILTRAT ) {
            return m_uferFiltrat;
        }
        
        if( id == GRUNDWASSERANREICH ) {
            return m_grundwasserAnreich;
        }
        if( id == REGENWASSER ) {
            return m_regenWasser;
        }
        if( id == SONSTRESSOURCEN ) {
            return m_sonstRessourcen;
        }
        if( id == ANSPRECHPARTNER ) {
            return m_ansprechpartner;
        }
        if( id == ZUSTAENDBEHOERDE ) {
            return m_zustaendBehoerde;
        }
        if( id == ANSCHRIFT ) {
            return m_anschrift;
        }
        if( id == TELEFON ) {
            return m_telefon;
        }
        if( id == TELEFAX ) {
            return m_telefax;
        }
        if( id == EMAIL ) {
            return m_email;
        }
        if( id == WEBSITE ) {
            return m_website;
        }
        if( id == STICHWORT ) {
            return m_stichwort;
        }
        if( id == LAND ) {
            return m_land;
        }
        return super.getAttributeValue(id);
    }    
    
    /**
     * Order matters: the value is type-checked against the registered metadata first, then an
     * unchanged value returns early so the modified flag stays as it was; only a real change
     * stores the value and sets the flag.
     */
    public void setAttributeValue(OOAAttributeID id, Object data) {
        // The soft check gets the attribute metadata from OOAClassManager, which the static block
        // filled.
        ValidationHelper.validateTypeSoft(
                OOAClassManager.getClassInfo(getClass()).getAttributeInfo(id), data);
          //don't set the field modified flag if new value is same as old one
          if (ValidationHelper.isEqualValue(data, getAttributeValue(id)))
              return;
        
         // Each branch casts to the field's declared type, so data must be an OptInteger,
         // OptBigDecimal, String or OOAInterface matching the id; a value of the wrong class that
         // passes the soft check throws ClassCastException here.
         if( id == JAHR ) {
            m_jahr = (OptInteger)data;
            setModified(true);
            return;
        }
        if( id == GESAMTBEVOELKERUNG ) {
            m_gesamtBevoelkerung = (OptBigDecimal)data;
            setModified(true);
            return;
        }
        if( id == ANZAHLVG ) {
            m_anzahlVG = (OptInteger)data;
            setModified(true);
            return;
        }
        
        if( id == GRUNDWASSER ) {
            m_grundWasser = (OptBigDecimal)data;
            setModified(true);
            return;
        }
        if( id == OBERFLWASSER ) {
            m_oberflWasser = (OptBigDecimal)data;
            setModified(true);
            return;
        }
        if( id == BINNENWASSER ) {
            m_binnenWasser = (OptBigDecimal)data;
            setModified(true);
            return;
        }
        if( id == KUESTENWASSER ) {
            m_kuestenWasser = (OptBigDecimal)data;
            setModified(true);
            return;
        }
        if( id == UFERFILTRAT ) {
            m_uferFiltrat = (OptBigDecimal)data;
            setModified(true);
            return;
        }
        
        if( id == GRUNDWASSERANREICH ) {
            m_grundwasserAnreich = (OptBigDecimal)data;
            setModified(true);
            return;
        }
        if( id == REGENWASSER ) {
            m_regenWasser = (OptBigDecimal)data;
            setModified(true);
            return;
        }
        if( id == SONSTRESSOURCEN ) {
            m_sonstRessourcen = (OptBigDecimal)data;
            setModified(true);
            return;
        }
        if( id == ANSPRECHPARTNER ) {
            m_ansprechpartner = (String)data;
            setModified(true);
            return;
        }
        if( id == ZUSTAENDBEHOERDE ) {
            m_zustaendBehoerde = (String)data;
            setModified(true);
            return;
        }
        if( id == ANSCHRIFT ) {
            m_anschrift = (String)data;
            setModified(true);
            return;
        }
        if( id == TELEFON ) {
            m_telefon = (String)data;
            setModified(true);
            return;
        }
        if( id == TELEFAX ) {
            m_telefax = (String)data;
            setModified(true);
            return;
        }
        if( id == EMAIL ) {
            m_email = (String)data;
            setModified(true);
            return;
        }
        if( id == WEBSITE ) {
            m_website = (String)data;
            setModified(true);
            return;
        }
        if( id == STICHWORT ) {
            m_stichwort = (String)data;
            setModified(true);
            return;
        }
        if( id == LAND ) {
            m_land = (OOAInterface)data;
            setModified(true);
            return;
        }
        // Ids not declared in this class are handed to OOAObject.
        super.setAttributeValue(id, data);
    }
    
    /**
     * Runs the inherited checks first, then sums the seven shares; a total above 100 throws
     * ValidateException, while exactly 100 passes because the test is strict. Example: 40 + 30 +
     * 20 + 15 = 105, so the message reports 105%; empty shares count as 0.
     */
    public void validateFieldValues() throws ValidateException {
        super.validateFieldValues();
        System.out.println("### DEBUG: " + getOOAClass() + "validateFieldValues");
        
        String msg = "";
        // The static total has to be reset here because validateWasserAnteile only ever adds to
        // it.
        m_sum = 0.0;
        validateWasserAnteile(GRUNDWASSER);
        validateWasserAnteile(BINNENWASSER);
        validateWasserAnteile(KUESTENWASSER);
        validateWasserAnteile(UFERFILTRAT);
        validateWasserAnteile(GRUNDWASSERANREICH);
        validateWasserAnteile(REGENWASSER);
        validateWasserAnteile(SONSTRESSOURCEN);
        
        if (m_sum > 100) {
            // NumberFormat.getInstance() formats the sum for the default locale, so the decimal
            // separator in a value such as 102.5 depends on that locale.
            msg = " Die Summe von 100% wurde überschritten (" + NumberFormat.getInstance().format(m_sum) + "%). Bitte passen Sie Ihre Angaben an!";
            System.out.println("MSG: Summe 100 überschritten!");
            throw new ValidateException(msg);
        }
    }
    
    // adds the share of the given water source to the running sum
    private void validateWasserAnteile(OOAAttributeID id) {
        // The cast holds because every id passed in names an OptBigDecimal field.
        OptBigDecimal fieldValue = (OptBigDecimal) getAttributeValue(id);

        // An empty value has no BigDecimal, so it adds nothing; otherwise its double value is
        // added, e.g. 12.5 raises the total by 12.5.
        if (fieldValue.toBigDecimal() != null) {
            m_sum += fieldValue.toDouble();
        }
    }
}
