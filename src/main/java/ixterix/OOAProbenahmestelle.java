/*
 * Defines the stored record for a sampling point and, once per class load, describes its
 * attributes to the class manager. A static block builds one OOAClassInfo holding an
 * OOAAttributeInfo per attribute, with XML names, labels, lengths, editor classes, primary fields,
 * a unique combination, back and forward links and a display format, and hands it to
 * OOAClassManager as its last step. Each instance keeps its values in private fields.
 * getAttributeValue and setAttributeValue map each static OOAAttributeID to its field and pass
 * every other ID on to OOAObject. validateFieldValues adds a duplicate check on the TEIS number,
 * switched on or off by a configuration value and answered by a datasource lookup.
 */
package ixterix;

import configmanager.ConfigManager;

import datasource.Datasource;
import datasource.DatasourceException;
import datasource.MultipleObjectFound;

import datatypes.OptBigDecimal;
import datatypes.OptBoolean;
import datatypes.OptDate;
import datatypes.OptDateInYear;
import datatypes.OptFilename;
import datatypes.OptInteger;
import datatypes.OptMemo;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;
import dialogs.TabbedDetailDialogBetreiber;

import ixterix.OOAAttributeInfo.Subtype;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

/**
 * Extends OOAObject, which supplies the standard attributes (ID, ZID, IID, active flag, stamps,
 * filter code); the static block registers their infos here too, and the accessors below reach
 * their values through the super calls at the end of each chain.
 */
public class OOAProbenahmestelle extends OOAObject
{
  /**
   * Attribute IDs are the keys for all generic access to a field. Each pairs an owner class with
   * the private field name it stands for. getAttributeValue and setAttributeValue compare IDs with
   * ==, so callers must pass these exact constant instances; an equal but separately built ID
   * drops through to the OOAObject branch.
   */
  public static final OOAAttributeID TEISNUMMER      = new OOAAttributeID( OOAProbenahmestelle.class, "m_teisnummer" );
  public static final OOAAttributeID AUSNAHMEGENEHMIGUNG = new OOAAttributeID( OOAProbenahmestelle.class, "m_ausnahmegenehmigung" );
  public static final OOAAttributeID KURZBEZEICHNUNG = new OOAAttributeID( OOAProbenahmestelle.class, "m_kurzbezeichnung" );
  public static final OOAAttributeID BEZEICHNUNG1    = new OOAAttributeID( OOAProbenahmestelle.class, "m_bezeichnung1" );
  public static final OOAAttributeID BEZEICHNUNG2    = new OOAAttributeID( OOAProbenahmestelle.class, "m_bezeichnung2" );
  public static final OOAAttributeID STRASSE         = new OOAAttributeID( OOAProbenahmestelle.class, "m_strasse" );
  public static final OOAAttributeID PLZ            = new OOAAttributeID( OOAProbenahmestelle.class, "m_plz" );
  public static final OOAAttributeID ORT            = new OOAAttributeID( OOAProbenahmestelle.class, "m_ort" );
  public static final OOAAttributeID LAGE            = new OOAAttributeID( OOAProbenahmestelle.class, "m_lage" );
  public static final OOAAttributeID BAUJAHR      = new OOAAttributeID( OOAProbenahmestelle.class, "m_baujahr" );
  public static final OOAAttributeID STICHWORT       = new OOAAttributeID( OOAProbenahmestelle.class, "m_stichwort" );
  public static final OOAAttributeID NOTIZ           = new OOAAttributeID( OOAProbenahmestelle.class, "m_notiz" );
  public static final OOAAttributeID URL             = new OOAAttributeID( OOAProbenahmestelle.class, "m_url" );
  public static final OOAAttributeID RECHTSWERT      = new OOAAttributeID( OOAProbenahmestelle.class, "m_rechtswert" );
  public static final OOAAttributeID HOCHWERT        = new OOAAttributeID( OOAProbenahmestelle.class, "m_hochwert" );
  public static final OOAAttributeID GEOCOORDNORTH   = new OOAAttributeID( OOAProbenahmestelle.class, "m_geoCoordNorth" );
  public static final OOAAttributeID GEOCOORDEAST    = new OOAAttributeID( OOAProbenahmestelle.class, "m_geoCoordEast" );
  public static final OOAAttributeID TIEFE           = new OOAAttributeID( OOAProbenahmestelle.class, "m_tiefe" );
  public static final OOAAttributeID TOPKARTE        = new OOAAttributeID( OOAProbenahmestelle.class, "m_topkarte" );
  public static final OOAAttributeID TRINKWASSERABGABE = new OOAAttributeID( OOAProbenahmestelle.class, "m_trinkwasserabgabe" );
  public static final OOAAttributeID ABLAUFENTNAHME  = new OOAAttributeID( OOAProbenahmestelle.class, "m_ablaufentnahme" );
  public static final OOAAttributeID AZWASSERRECHT   = new OOAAttributeID( OOAProbenahmestelle.class, "m_azwasserrecht" );
  public static final OOAAttributeID ERLAUBTEENTNAHME = new OOAAttributeID( OOAProbenahmestelle.class, "m_erlaubteentnahme" );
  public static final OOAAttributeID WASSERRECHTVOM  = new OOAAttributeID( OOAProbenahmestelle.class, "m_wasserrechtvom" );
  public static final OOAAttributeID FOERDERMENGE    = new OOAAttributeID( OOAProbenahmestelle.class, "m_fordermenge" );
  public static final OOAAttributeID PERSONEN      = new OOAAttributeID( OOAProbenahmestelle.class, "m_personen" );
  public static final OOAAttributeID ROHWASSERNR      = new OOAAttributeID( OOAProbenahmestelle.class, "m_rohwassernr" );
  public static final OOAAttributeID HERKUNFTPROZ        = new OOAAttributeID( OOAProbenahmestelle.class, "m_herkunftproz" );
  public static final OOAAttributeID ABGABEDRITTE        = new OOAAttributeID( OOAProbenahmestelle.class, "m_abgabedritte" );
  public static final OOAAttributeID BADESAISONVON       = new OOAAttributeID( OOAProbenahmestelle.class, "m_badesaisonvon" );
  public static final OOAAttributeID BADESAISONBIS       = new OOAAttributeID( OOAProbenahmestelle.class, "m_badesaisonbis" );
  public static final OOAAttributeID BADESTELLENNR      = new OOAAttributeID( OOAProbenahmestelle.class, "m_badestellennr" );
  public static final OOAAttributeID BADESTELLENWG       = new OOAAttributeID( OOAProbenahmestelle.class, "m_badestellenwg" );
  public static final OOAAttributeID STRANDLAENGE = new OOAAttributeID( OOAProbenahmestelle.class, "m_strandlaenge" );
  public static final OOAAttributeID GEMEINDE     = new OOAAttributeID( OOAProbenahmestelle.class, "m_gemeinde" );
  public static final OOAAttributeID WEITERGABE = new OOAAttributeID( OOAProbenahmestelle.class, "m_weitergabe" );
  public static final OOAAttributeID BADEGEWAESSERID   = new OOAAttributeID( OOAProbenahmestelle.class, "m_badegewaesserid" );

  public static final OOAAttributeID GEOCOORDLAT     = new OOAAttributeID( OOAProbenahmestelle.class, "m_geocoordlat" );
  public static final OOAAttributeID GEOCOORDLONG    = new OOAAttributeID( OOAProbenahmestelle.class, "m_geocoordlong" );

  public static final OOAAttributeID ACCESSKEY       = new OOAAttributeID( OOAProbenahmestelle.class, "m_accesskey" );

  public static final OOAAttributeID BETREIBER   = new OOAAttributeID( OOAProbenahmestelle.class, "m_betreiber" );
  public static final OOAAttributeID GESUNDHEITSAMT   = new OOAAttributeID( OOAProbenahmestelle.class, "m_gesundheitsamt" );
  public static final OOAAttributeID VERSORGUNGSGEBIET   = new OOAAttributeID( OOAProbenahmestelle.class, "m_versorgungsgebiet" );
  public static final OOAAttributeID ART   = new OOAAttributeID( OOAProbenahmestelle.class, "m_art" );
  public static final OOAAttributeID ART1   = new OOAAttributeID( OOAProbenahmestelle.class, "m_art1" );
  public static final OOAAttributeID ART2   = new OOAAttributeID( OOAProbenahmestelle.class, "m_art2" );
  public static final OOAAttributeID ART3   = new OOAAttributeID( OOAProbenahmestelle.class, "m_art3" );
  public static final OOAAttributeID NUTZUNG   = new OOAAttributeID( OOAProbenahmestelle.class, "m_nutzung" );
  public static final OOAAttributeID STATUSANLAGE   = new OOAAttributeID( OOAProbenahmestelle.class, "m_statusanlage" );
  public static final OOAAttributeID BADEGEWAESSERART   = new OOAAttributeID( OOAProbenahmestelle.class, "m_badegewaesserart" );

  public static final OOAAttributeID BETRIEBSART   = new OOAAttributeID( OOAProbenahmestelle.class, "m_betriebsart" );
  public static final OOAAttributeID HERKUNFT   = new OOAAttributeID( OOAProbenahmestelle.class, "m_herkunft" );

  /**
   * These two IDs are built with OOAWasserversorgungsanlage.class and OOAUntersuchungsumfang.class
   * as owner, unlike the rest. They are still registered on this class's info below, and this
   * class's getter and setter serve them through the identity comparison.
   */
  public static final OOAAttributeID WASSERVERSORGUNGSANLAGE   = new OOAAttributeID( OOAWasserversorgungsanlage.class,"m_wasserversorgungsanlage" );
  public static final OOAAttributeID UNTERSUCHUNGSUMFANG  = new OOAAttributeID( OOAUntersuchungsumfang.class,"m_untersuchungsumfang" );
  public static final OOAAttributeID VSGTEIL = new OOAAttributeID( OOAProbenahmestelle.class, "m_vsgteil" );

  public static final OOAAttributeID BRUNNENART   = new OOAAttributeID( OOAProbenahmestelle.class, "m_brunnenart" );


  /**
   * The attribute infos are declared final with no initializer, so Java requires the static block
   * to assign each one exactly once. A new attribute needs both an ID above and an assignment
   * there, or the class will not compile.
   */
  public static final OOAAttributeInfo INFOTEISNUMMER;
  public static final OOAAttributeInfo INFOAUSNAHMEGENEHMIGUNG;
  public static final OOAAttributeInfo INFOKURZBEZEICHNUNG;
  public static final OOAAttributeInfo INFOBEZEICHNUNG1;
  public static final OOAAttributeInfo INFOBEZEICHNUNG2;
  public static final OOAAttributeInfo INFOSTRASSE;
  public static final OOAAttributeInfo INFOPLZ;
  public static final OOAAttributeInfo INFOORT;
  public static final OOAAttributeInfo INFOLAGE;
  public static final OOAAttributeInfo INFOBAUJAHR;
  public static final OOAAttributeInfo INFOSTICHWORT;
  public static final OOAAttributeInfo INFONOTIZ;
  public static final OOAAttributeInfo INFOURL;
  public static final OOAAttributeInfo INFORECHTSWERT;
  public static final OOAAttributeInfo INFOHOCHWERT;
  public static final OOAAttributeInfo INFOGEOCOORDEAST;
  public static final OOAAttributeInfo INFOGEOCOORDNORTH;

  public static final OOAAttributeInfo INFOGEOCOORDLAT;
  public static final OOAAttributeInfo INFOGEOCOORDLONG;

  public static final OOAAttributeInfo INFOTIEFE;
  public static final OOAAttributeInfo INFOTOPKARTE;
  public static final OOAAttributeInfo INFOTRINKWASSERABGABE;
  public static final OOAAttributeInfo INFOABLAUFENTNAHME;
  public static final OOAAttributeInfo INFOAZWASSERRECHT;
  public static final OOAAttributeInfo INFOERLAUBTEENTNAHME;
  public static final OOAAttributeInfo INFOWASSERRECHTVOM;
  public static final OOAAttributeInfo INFOFOERDERMENGE;
  public static final OOAAttributeInfo INFOPERSONEN;
  public static final OOAAttributeInfo INFOROHWASSERNR;
  public static final OOAAttributeInfo INFOHERKUNFTPROZ;
  public static final OOAAttributeInfo INFOABGABEDRITTE;
  public static final OOAAttributeInfo INFOBADESAISONVON;
  public static final OOAAttributeInfo INFOBADESAISONBIS;
  public static final OOAAttributeInfo INFOBADESTELLENNR;
  public static final OOAAttributeInfo INFOBADESTELLENWG;
  public static final OOAAttributeInfo INFOSTRANDLAENGE;
  public static final OOAAttributeInfo INFOGEMEINDE;
  public static final OOAAttributeInfo INFOWEITERGABE;
  public static final OOAAttributeInfo INFOBADEGEWAESSERID;

  public static final OOAAttributeInfo INFOACCESSKEY;

  public static final OOAAttributeInfo INFOBETREIBER;
  public static final OOAAttributeInfo INFOGESUNDHEITSAMT;
  public static final OOAAttributeInfo INFOVERSORGUNGSGEBIET;
  public static final OOAAttributeInfo INFOART;
  public static final OOAAttributeInfo INFOART1;
  public static final OOAAttributeInfo INFOART2;
  public static final OOAAttributeInfo INFOART3;
  public static final OOAAttributeInfo INFONUTZUNG;
  public static final OOAAttributeInfo INFOSTATUSANLAGE;
  public static final OOAAttributeInfo INFOBADEGEWAESSERART;
  public static final OOAAttributeInfo INFOBETRIEBSART;
  public static final OOAAttributeInfo INFOHERKUNFT;

  public static final OOAAttributeInfo INFOWASSERVERSORGUNGSANLAGE;
  public static final OOAAttributeInfo INFOVSGTEIL;
  public static final OOAAttributeInfo INFOUNTERSUCHUNGSUMFANG;
  public static final OOAAttributeInfo INFOBRUNNENART;


  /**
   * Runs once, when the class is initialized. The order matters: the infos must exist before the
   * primary, unique, link and display registrations refer to them. OOAClassManager receives the
   * description only at the end, after it is complete.
   */
  static
  {
    OOAClassInfo cinfo = new OOAClassInfo( "Probenahmestelle" );

    // The class gets ID "25" and the XML element name "PROBENAHMESTELLE", the upper-cased form of
    // the class label.
    cinfo.setClassID( "25" );
    cinfo.setXmlName ( "Probenahmestelle".toUpperCase() );
    cinfo.setOoaClass( OOAProbenahmestelle.class );

    // ------------------------------------------------------------------------
    // Standard-Attribute
    // ------------------------------------------------------------------------

    cinfo.registerAttribute( OOAObject.INFOID );
    // The inherited standard attributes are registered before the individual ones. INFOIID from
    // this group is reused later in the unique combination U1.
    cinfo.registerAttribute( OOAObject.INFOZID );
    cinfo.registerAttribute( OOAObject.INFOIID );
    cinfo.registerAttribute( OOAObject.INFOAKTIV );

    cinfo.registerAttribute( OOAObject.INFOCREATESTAMP );
    cinfo.registerAttribute( OOAObject.INFOMODIFYSTAMP );
    cinfo.registerAttribute( OOAObject.INFOIMPORTSTAMP );
    cinfo.registerAttribute( OOAObject.INFOEXPORTSTAMP );
    cinfo.registerAttribute( OOAObject.INFOFILTERKUERZEL );

    // ------------------------------------------------------------------------
    // Individuelle Attribute
    // ------------------------------------------------------------------------

    INFOTEISNUMMER        = OOAAttributeInfo.createAttributeInfoBySubtype( TEISNUMMER, Subtype.TEISNummer, "TEIS-Nr.", false );
    // The TEIS number's minimum length is set to its subtype's maximum length. Together with that
    // maximum, any value checked against both bounds must be exactly that long; one character
    // shorter falls under the minimum.
    INFOTEISNUMMER.setXmlName( "TEISNUMMER" );
    INFOTEISNUMMER.setMinLength( OOAAttributeInfo.getMaxLengthBySubType( Subtype.TEISNummer ) );
    cinfo.registerAttribute( INFOTEISNUMMER );

    // Dates such as the exception permit date are OptDate values that start as OptDate.EMPTY, not
    // null, so an unset date still reads back as an object.
    INFOAUSNAHMEGENEHMIGUNG  = OOAAttributeInfo.createAttributeInfoByClass( AUSNAHMEGENEHMIGUNG,    OptDate.class, "Ausnahmegenehmigung seit", false  );
    INFOAUSNAHMEGENEHMIGUNG.setXmlName( "AUSNAHMEGENEHMIGUNG" );
    cinfo.registerAttribute(INFOAUSNAHMEGENEHMIGUNG  );

    // Kurzbezeichnung and Bezeichnung1 get true as the last factory argument, while Bezeichnung2
    // gets false. The same two attributes are registered as primary fields, as part of U1 and as
    // the display mapping further down.
    INFOKURZBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype( KURZBEZEICHNUNG, Subtype.Kurzbezeichnung, "Kurzbezeichnung", true );
    INFOKURZBEZEICHNUNG.setXmlName( "KURZBEZEICHNUNG" );
    cinfo.registerAttribute( INFOKURZBEZEICHNUNG );

    INFOBEZEICHNUNG1    = OOAAttributeInfo.createAttributeInfoBySubtype( BEZEICHNUNG1, Subtype.Bezeichnung, "Bezeichnung1", true );
    INFOBEZEICHNUNG1.setXmlName( "BEZEICHNUNG1" );
    cinfo.registerAttribute( INFOBEZEICHNUNG1 );

    INFOBEZEICHNUNG2    = OOAAttributeInfo.createAttributeInfoBySubtype( BEZEICHNUNG2, Subtype.Bezeichnung, "Bezeichnung2", false );
    INFOBEZEICHNUNG2.setXmlName( "BEZEICHNUNG2" );
    cinfo.registerAttribute( INFOBEZEICHNUNG2 );

    // Weitergabe is a three-state OptBoolean whose field starts at EMPTY. Abgabedritte and
    // Badestellenwg instead start at FALSE.
    INFOWEITERGABE = OOAAttributeInfo.createAttributeInfoByClass( WEITERGABE, OptBoolean.class, "Weitergabe ZTEIS", true );
    INFOWEITERGABE.setXmlName( "WEITERGABE" );
    cinfo.registerAttribute( INFOWEITERGABE );

    INFOSTRASSE         = OOAAttributeInfo.createAttributeInfoBySubtype( STRASSE, Subtype.Strasse, "Straße", false );
    INFOSTRASSE.setXmlName( "STRASSE" );
    cinfo.registerAttribute( INFOSTRASSE );

    INFOPLZ             = OOAAttributeInfo.createAttributeInfoBySubtype( PLZ, Subtype.PLZ, "PLZ", false );
    INFOPLZ.setXmlName( "PLZ" );
    cinfo.registerAttribute( INFOPLZ );

    INFOORT             = OOAAttributeInfo.createAttributeInfoBySubtype( ORT, Subtype.Ort, "Ort", false );
    INFOORT.setXmlName( "ORT" );
    cinfo.registerAttribute( INFOORT );

    INFOLAGE            = OOAAttributeInfo.createAttributeInfoBySubtype( LAGE, Subtype.Bezeichnung, "Lage", false );
    INFOLAGE.setXmlName( "LAGE" );
    cinfo.registerAttribute( INFOLAGE );

    INFOBAUJAHR      = OOAAttributeInfo.createAttributeInfoByClass( BAUJAHR,   OptInteger.class, "Baujahr", false );
    // The year field's maximum length of 4 limits entry to four characters. For example, 1987 fits
    // and 12345 does not.
    INFOBAUJAHR.setMaxLength(4);
    INFOBAUJAHR.setXmlName( "BAUJAHR" );
    cinfo.registerAttribute( INFOBAUJAHR );

    INFOSTICHWORT       = OOAAttributeInfo.createAttributeInfoBySubtype( STICHWORT,   Subtype.Stichwort, "Stichwort", false  );
    INFOSTICHWORT.setXmlName( "STICHWORT" );
    // The width and height factor set here only affect how the keyword and note fields are laid
    // out. The note is an OptMemo, so it can hold multi-line text.
    INFOSTICHWORT.setWidth(40);
    cinfo.registerAttribute( INFOSTICHWORT );

    INFONOTIZ           = OOAAttributeInfo.createAttributeInfoByClass( NOTIZ,   OptMemo.class, "Notiz", false );
    INFONOTIZ.setXmlName( "NOTIZ" );
    INFONOTIZ.setHeightFactor(13);
    cinfo.registerAttribute( INFONOTIZ );

    INFOURL             = OOAAttributeInfo.createAttributeInfoByClass( URL,     OptFilename.class, "URL / Dateiname", false );
    INFOURL.setXmlName( "URL" );
    cinfo.registerAttribute( INFOURL );

    // The Rechtswert/Hochwert pair and the UTM east/north pair are stored as OptBigDecimal. The
    // XML names of the UTM pair, UTMEAST and UTMNORTH, differ from their field names.
    INFORECHTSWERT      = OOAAttributeInfo.createAttributeInfoByClass( RECHTSWERT,     OptBigDecimal.class, "Rechtswert", false );
    INFORECHTSWERT.setXmlName( "RECHTSWERT" );
    cinfo.registerAttribute( INFORECHTSWERT );

    INFOHOCHWERT        = OOAAttributeInfo.createAttributeInfoByClass( HOCHWERT,     OptBigDecimal.class, "Hochwert", false );
    INFOHOCHWERT.setXmlName( "HOCHWERT" );
    cinfo.registerAttribute( INFOHOCHWERT );

    INFOGEOCOORDEAST    = OOAAttributeInfo.createAttributeInfoByClass( GEOCOORDEAST,     OptBigDecimal.class, "UTM East", false );
    INFOGEOCOORDEAST.setXmlName( "UTMEAST" );
    cinfo.registerAttribute( INFOGEOCOORDEAST );

    INFOGEOCOORDNORTH    = OOAAttributeInfo.createAttributeInfoByClass( GEOCOORDNORTH,     OptBigDecimal.class, "UTM North", false );
    INFOGEOCOORDNORTH.setXmlName( "UTMNORTH" );
    cinfo.registerAttribute( INFOGEOCOORDNORTH );

    // Latitude and longitude are held as text with the Kurzbezeichnung subtype, not as numbers
    // like the UTM values. Their XML names are BREITENGRAD and LAENGENGRAD.
    INFOGEOCOORDLAT     = OOAAttributeInfo.createAttributeInfoBySubtype( GEOCOORDLAT,   Subtype.Kurzbezeichnung, "Breitengrad", false  );
    INFOGEOCOORDLAT.setXmlName( "BREITENGRAD" );
    cinfo.registerAttribute( INFOGEOCOORDLAT );

    INFOGEOCOORDLONG    = OOAAttributeInfo.createAttributeInfoBySubtype( GEOCOORDLONG,   Subtype.Kurzbezeichnung, "Längengrad", false  );
    INFOGEOCOORDLONG.setXmlName( "LAENGENGRAD" );
    cinfo.registerAttribute( INFOGEOCOORDLONG );

    INFOTIEFE           = OOAAttributeInfo.createAttributeInfoByClass( TIEFE,   OptInteger.class, "Tiefe (m)", false );
    INFOTIEFE.setXmlName( "TIEFE" );
    cinfo.registerAttribute( INFOTIEFE );

    INFOTOPKARTE        = OOAAttributeInfo.createAttributeInfoByClass( TOPKARTE,   OptInteger.class, "Topogr. Karte", false );
    INFOTOPKARTE.setXmlName( "TOPKARTE" );
    cinfo.registerAttribute( INFOTOPKARTE );

    // The label puts the amount in thousands of cubic metres per year. A stored 12.5 therefore
    // reads as 12,500 m³ per year, and the same scale applies to permitted withdrawal and
    // extraction volume.
    INFOTRINKWASSERABGABE = OOAAttributeInfo.createAttributeInfoByClass( TRINKWASSERABGABE,    OptBigDecimal.class, "Trinkw.abgabe (in 1000 m3/a)", false );
    INFOTRINKWASSERABGABE.setXmlName( "TRINKWASSERABGABE" );
    cinfo.registerAttribute( INFOTRINKWASSERABGABE );

    INFOABLAUFENTNAHME  = OOAAttributeInfo.createAttributeInfoByClass( ABLAUFENTNAHME,    OptDate.class, "Ablauf Entnahmedatum", false );
    INFOABLAUFENTNAHME.setXmlName( "ABLAUFENTNAHME" );
    cinfo.registerAttribute( INFOABLAUFENTNAHME );

    INFOAZWASSERRECHT   = OOAAttributeInfo.createAttributeInfoBySubtype( AZWASSERRECHT, Subtype.Kurzbezeichnung, "Aktenz. Wasserrecht", false );
    INFOAZWASSERRECHT.setXmlName( "AZWASSERRECHT" );
    cinfo.registerAttribute( INFOAZWASSERRECHT );

    INFOERLAUBTEENTNAHME= OOAAttributeInfo.createAttributeInfoByClass( ERLAUBTEENTNAHME,    OptBigDecimal.class, "Erlaubte Entnahme (in 1000 m3/a)", false );
    INFOERLAUBTEENTNAHME.setXmlName( "ERLAUBTEENTNAHME" );
    cinfo.registerAttribute( INFOERLAUBTEENTNAHME );

    INFOWASSERRECHTVOM  = OOAAttributeInfo.createAttributeInfoByClass( WASSERRECHTVOM,    OptDate.class, "Wasserrecht vom", false );
    INFOWASSERRECHTVOM.setXmlName( "WASSERRECHTVOM" );
    cinfo.registerAttribute( INFOWASSERRECHTVOM );

    INFOFOERDERMENGE    = OOAAttributeInfo.createAttributeInfoByClass( FOERDERMENGE,    OptBigDecimal.class, "Fördermenge (in 1000 m3/a)", false );
    INFOFOERDERMENGE.setXmlName( "FOERDERMENGE" );
    cinfo.registerAttribute( INFOFOERDERMENGE );

    INFOPERSONEN        = OOAAttributeInfo.createAttributeInfoByClass( PERSONEN,   OptInteger.class, "Versorgte Personen", false );
    INFOPERSONEN.setXmlName( "PERSONEN" );
    cinfo.registerAttribute( INFOPERSONEN );

    // The raw-water number uses its own subtype, RohwasserNummer, so its length rules come from
    // that subtype and not from Kurzbezeichnung.
    INFOROHWASSERNR     = OOAAttributeInfo.createAttributeInfoBySubtype( ROHWASSERNR, Subtype.RohwasserNummer, "Rohwasser-Nr.", false );
    INFOROHWASSERNR.setXmlName( "ROHWASSERNR" );
    cinfo.registerAttribute( INFOROHWASSERNR );

    INFOHERKUNFTPROZ    = OOAAttributeInfo.createAttributeInfoByClass( HERKUNFTPROZ, OptInteger.class, "Herkunft (in %)", false );
    INFOHERKUNFTPROZ.setXmlName( "HERKUNFTPROZ" );
    cinfo.registerAttribute( INFOHERKUNFTPROZ );

    // Abgabedritte is marked read-only through setEditable(false), and its label flags it as
    // outdated. The value still loads, stores and exports under ABGABEDRITTE, and it defaults to
    // FALSE.
    INFOABGABEDRITTE    = OOAAttributeInfo.createAttributeInfoByClass( ABGABEDRITTE,   OptBoolean.class, "Abgabe an Dritte (veraltet)", true );
    INFOABGABEDRITTE.setXmlName( "ABGABEDRITTE" );
    INFOABGABEDRITTE.setEditable( false );
    cinfo.registerAttribute( INFOABGABEDRITTE );

    // The bathing season bounds are OptDateInYear values, which fits a season that repeats every
    // year.
    INFOBADESAISONVON   = OOAAttributeInfo.createAttributeInfoByClass( BADESAISONVON, OptDateInYear.class, "Badesaison von", false );
    INFOBADESAISONVON.setXmlName( "BADESAISONVON" );
    cinfo.registerAttribute( INFOBADESAISONVON );

    INFOBADESAISONBIS   = OOAAttributeInfo.createAttributeInfoByClass( BADESAISONBIS, OptDateInYear.class, "Badesaison bis", false );
    INFOBADESAISONBIS.setXmlName( "BADESAISONBIS" );
    cinfo.registerAttribute( INFOBADESAISONBIS );

    INFOBADESTELLENNR  = OOAAttributeInfo.createAttributeInfoBySubtype( BADESTELLENNR,   Subtype.Kurzbezeichnung, "Badestellen-Nr.", false  );
    INFOBADESTELLENNR.setXmlName( "BADESTELLENNR" );
    cinfo.registerAttribute( INFOBADESTELLENNR );

    INFOBADESTELLENWG = OOAAttributeInfo.createAttributeInfoByClass( BADESTELLENWG,   OptBoolean.class, "EU-Badestelle Weiterleitung", true );
    INFOBADESTELLENWG.setXmlName( "BADESTELLENWG" );
    cinfo.registerAttribute( INFOBADESTELLENWG );

    INFOSTRANDLAENGE        = OOAAttributeInfo.createAttributeInfoByClass( STRANDLAENGE,   OptInteger.class, "Länge des Strandes (m)", false );
    INFOSTRANDLAENGE.setXmlName( "STRANDLAENGE" );
    cinfo.registerAttribute( INFOSTRANDLAENGE );

    INFOGEMEINDE     = OOAAttributeInfo.createAttributeInfoBySubtype( GEMEINDE,   Subtype.Bezeichnung, "Gemeinde", false  );
    INFOGEMEINDE.setXmlName( "GEMEINDE" );
    cinfo.registerAttribute( INFOGEMEINDE );

    INFOBADEGEWAESSERID     = OOAAttributeInfo.createAttributeInfoBySubtype( BADEGEWAESSERID,   Subtype.Kurzbezeichnung, "Badegewässer-ID", false  );
    // The XML name BADEGEWAESSERNR differs from the field and ID name m_badegewaesserid. Import
    // and export must match on the XML name.
    INFOBADEGEWAESSERID.setXmlName( "BADEGEWAESSERNR" );
    cinfo.registerAttribute( INFOBADEGEWAESSERID );

    INFOACCESSKEY     = OOAAttributeInfo.createAttributeInfoBySubtype( ACCESSKEY,   Subtype.Kurzbezeichnung, "AccessKey", false  );
    INFOACCESSKEY.setXmlName( "ACCESSKEY"  );
    cinfo.registerAttribute( INFOACCESSKEY );

    // Betreiber is a reference to an OOABetreiber object and carries the full set of UI classes,
    // with the tabbed operator dialog as detail view. It is also part of the unique combination U1
    // and one of the two forward links.
    INFOBETREIBER         = OOAAttributeInfo.createAttributeInfoByClass( BETREIBER,   OOABetreiber.class,  "Betreiber", true );
    INFOBETREIBER.setXmlName( "BETREIBER" );
    INFOBETREIBER.setQuickQueryClass( QuickQueryDefault.class );
    INFOBETREIBER.setDetailDialogClass( TabbedDetailDialogBetreiber.class );
    INFOBETREIBER.setSearchDialogClass( SearchDialogDefault.class );
    INFOBETREIBER.setQueryPaneClass( QueryPaneDefault.class );
    INFOBETREIBER.setTablePaneClass( TablePane.class );
    cinfo.registerAttribute( INFOBETREIBER );

    INFOGESUNDHEITSAMT  = OOAAttributeInfo.createAttributeInfoByClass( GESUNDHEITSAMT,   OOAGesundheitsamt.class,  "Gesundheitsamt", true );
    INFOGESUNDHEITSAMT.setXmlName( "GESUNDHEITSAMT" );
    INFOGESUNDHEITSAMT.setQuickQueryClass( QuickQueryDefault.class );
    INFOGESUNDHEITSAMT.setDetailDialogClass( DetailDialogDefault.class );
    INFOGESUNDHEITSAMT.setSearchDialogClass( SearchDialogDefault.class );
    INFOGESUNDHEITSAMT.setQueryPaneClass( QueryPaneDefault.class );
    INFOGESUNDHEITSAMT.setTablePaneClass( TablePane.class );
    cinfo.registerAttribute( INFOGESUNDHEITSAMT );

    // Gesundheitsamt and Versorgungsgebiet references use the default detail dialog, search
    // dialog, query pane and table pane. Betreiber differs from them only in its tabbed detail
    // dialog.
    INFOVERSORGUNGSGEBIET  = OOAAttributeInfo.createAttributeInfoByClass( VERSORGUNGSGEBIET,   OOAVersorgungsgebiet.class,  "Versorgungsgebiet", false );
    INFOVERSORGUNGSGEBIET.setXmlName( "VERSORGUNGSGEBIET"  );
    INFOVERSORGUNGSGEBIET.setQuickQueryClass( QuickQueryDefault.class );
    INFOVERSORGUNGSGEBIET.setDetailDialogClass( DetailDialogDefault.class );
    INFOVERSORGUNGSGEBIET.setSearchDialogClass( SearchDialogDefault.class );
    INFOVERSORGUNGSGEBIET.setQueryPaneClass( QueryPaneDefault.class );
    INFOVERSORGUNGSGEBIET.setTablePaneClass( TablePane.class );
    cinfo.registerAttribute( INFOVERSORGUNGSGEBIET );

    // The outdated Art reference is read-only. Like the other list lookups below, it sets its
    // search dialog class to null and keeps only the quick query for picking a value.
    INFOART          = OOAAttributeInfo.createAttributeInfoByClass( ART,  OOAListeProbenahmestellenart.class,  "Art (veraltet)", false  );
    INFOART.setXmlName( "ART" );
    INFOART.setEditable( false );
    INFOART.setQuickQueryClass( QuickQueryDefault.class );
    INFOART.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOART );

    INFOSTATUSANLAGE          = OOAAttributeInfo.createAttributeInfoByClass( STATUSANLAGE,  OOAListeStatusAnlage.class,  "Anlagestatus", false  );
    INFOSTATUSANLAGE.setXmlName( "STATUSANLAGE" );
    INFOSTATUSANLAGE.setQuickQueryClass( QuickQueryDefault.class );
    INFOSTATUSANLAGE.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOSTATUSANLAGE );

    INFOHERKUNFT          = OOAAttributeInfo.createAttributeInfoByClass( HERKUNFT,  OOAListeHerkunft.class,  "Herkunft", false  );
    INFOHERKUNFT.setXmlName( "HERKUNFT" );
    INFOHERKUNFT.setQuickQueryClass( QuickQueryDefault.class );
    INFOHERKUNFT.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOHERKUNFT );

    // Art1 and Art2 get true as the last factory argument, while Art3 and the other list lookups
    // get false. The trailing spaces in the labels "Art1 " and "Art2 " are part of the text shown.
    INFOART1          = OOAAttributeInfo.createAttributeInfoByClass( ART1,  OOAListePnstellenart1.class,  "Art1 ", true  );
    INFOART1.setXmlName( "ART1" );
    INFOART1.setQuickQueryClass( QuickQueryDefault.class );
    INFOART1.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOART1 );

    INFOART2          = OOAAttributeInfo.createAttributeInfoByClass( ART2,  OOAListePnstellenart2.class,  "Art2 ", true  );
    INFOART2.setXmlName( "ART2" );
    INFOART2.setQuickQueryClass( QuickQueryDefault.class );
    INFOART2.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOART2 );

    INFOART3          = OOAAttributeInfo.createAttributeInfoByClass( ART3,  OOAListePnstellenart3.class,  "Art3 (zur Anonymisierung)", false  );
    INFOART3.setXmlName( "ART3" );
    INFOART3.setQuickQueryClass( QuickQueryDefault.class );
    INFOART3.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOART3 );
    // The tooltip is set after registerAttribute, on the same INFOART3 object. It tells users what
    // each anonymization level in the Art3 list does to names, street, postcode and coordinates.
    INFOART3.setTooltip( "anonym-mittel: Bezeichnungen werden ersetzt, Straße, PLZ, Geokoordinaten werden übertragen    "
        +"anonym-hoch: Bezeichnungen werden ersetzt, Straße und Geokoordinaten werden NICHT übertragen");

    INFONUTZUNG          = OOAAttributeInfo.createAttributeInfoByClass( NUTZUNG,  OOAListeNutzung.class,  "Nutzung", false  );
    INFONUTZUNG.setXmlName( "NUTZUNG" );
    INFONUTZUNG.setQuickQueryClass( QuickQueryDefault.class );
    INFONUTZUNG.setSearchDialogClass( null );
    cinfo.registerAttribute( INFONUTZUNG );

    INFOWASSERVERSORGUNGSANLAGE  = OOAAttributeInfo.createAttributeInfoByClass( WASSERVERSORGUNGSANLAGE,  OOAWasserversorgungsanlage.class,  "Wasserversorgungsanlage", false  );
    INFOWASSERVERSORGUNGSANLAGE.setXmlName( "WASSERVERSORGUNGSANLAGE" );
    INFOWASSERVERSORGUNGSANLAGE.setQuickQueryClass( QuickQueryDefault.class );
    INFOWASSERVERSORGUNGSANLAGE.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOWASSERVERSORGUNGSANLAGE );

    INFOBADEGEWAESSERART          = OOAAttributeInfo.createAttributeInfoByClass( BADEGEWAESSERART,  OOAListeBadegewaesserart.class,  "Badegewässerart", false  );
    INFOBADEGEWAESSERART.setXmlName( "BADEGEWAESSERART" );
    INFOBADEGEWAESSERART.setQuickQueryClass( QuickQueryDefault.class );
    INFOBADEGEWAESSERART.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOBADEGEWAESSERART );

    INFOBETRIEBSART            = OOAAttributeInfo.createAttributeInfoByClass( BETRIEBSART,   OOAListeBetriebsart.class, "Betriebsart", false );
    INFOBETRIEBSART.setXmlName( "BETRIEBSART" );
    INFOBETRIEBSART.setQuickQueryClass( QuickQueryDefault.class );
    INFOBETRIEBSART.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOBETRIEBSART );

    // The supply-area part gets the same full set of dialogs and panes as Gesundheitsamt. The
    // other list lookups instead switch off the search dialog.
    INFOVSGTEIL  = OOAAttributeInfo.createAttributeInfoByClass( VSGTEIL,  OOAVsgTeil.class, "Versorgungsgebiet-Teil (s.o.)", false );
    INFOVSGTEIL.setXmlName( "VSGTEIL" );
    INFOVSGTEIL.setQuickQueryClass( QuickQueryDefault.class );
    INFOVSGTEIL.setDetailDialogClass( DetailDialogDefault.class );
    INFOVSGTEIL.setSearchDialogClass( SearchDialogDefault.class );
    INFOVSGTEIL.setQueryPaneClass( QueryPaneDefault.class );
    INFOVSGTEIL.setTablePaneClass( TablePane.class );
    cinfo.registerAttribute( INFOVSGTEIL );

    INFOUNTERSUCHUNGSUMFANG  = OOAAttributeInfo.createAttributeInfoByClass( UNTERSUCHUNGSUMFANG,  OOAUntersuchungsumfang.class, "Untersuchungsumfang", false );
    INFOUNTERSUCHUNGSUMFANG.setXmlName( "UNTERSUCHUNGSUMFANG" );
    INFOUNTERSUCHUNGSUMFANG.setQuickQueryClass( QuickQueryDefault.class );
    INFOUNTERSUCHUNGSUMFANG.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOUNTERSUCHUNGSUMFANG );

    INFOBRUNNENART          = OOAAttributeInfo.createAttributeInfoByClass( BRUNNENART,  OOAListeBrunnenart.class,  "Brunnenart", false  );
    INFOBRUNNENART.setXmlName( "BRUNNENART" );
    INFOBRUNNENART.setQuickQueryClass( QuickQueryDefault.class );
    INFOBRUNNENART.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOBRUNNENART );

    // ------------------------------------------------------------------------
    // registrierung von primaeren Feldern,
    // d.h. Felder die zur Identifikation dienen
    // ------------------------------------------------------------------------

    cinfo.registerAttributeAsPrimary( INFOKURZBEZEICHNUNG );
    cinfo.registerAttributeAsPrimary( INFOBEZEICHNUNG1 );

    // ------------------------------------------------------------------------
    // Registrieren von unique-checks
    // ------------------------------------------------------------------------

    String combID = "U1";

    cinfo.registerUniqueCombinationID( combID );
    cinfo.registerAttributeAsUnique( combID, INFOIID );
    cinfo.registerAttributeAsUnique( combID, INFOBETREIBER );
    cinfo.registerAttributeAsUnique( combID, INFOKURZBEZEICHNUNG );
    cinfo.registerAttributeAsUnique( combID, INFOBEZEICHNUNG1 );

    // ------------------------------------------------------------------------
    // Registriere BackLinks
    // ------------------------------------------------------------------------
    cinfo.registerBackLink(OOAProbe.INFOPROBENAHMESTELLE );
    cinfo.registerBackLink(OOAAufbereitung.INFOPROBENAHMESTELLE );

    // ------------------------------------------------------------------------
    // Vorwärtsreferenzen
    // ------------------------------------------------------------------------
    cinfo.registerForwardLink( INFOBETREIBER );
    cinfo.registerForwardLink( INFOWASSERVERSORGUNGSANLAGE );

    // ------------------------------------------------------------------------
    // Registrieren der Anzeigevorschrift
    // ------------------------------------------------------------------------

    OOAAttributeMapping map = new OOAAttributeMapping();
    map.addMapping( INFOKURZBEZEICHNUNG );
    map.addMapping( INFOBEZEICHNUNG1 );
    map.setFormat( "{0} ({1})" );
    cinfo.setDisplayMapping( map );

     // ------------------------------------------------------------------------
    // OOAClassInfo registrieren
    // ------------------------------------------------------------------------

    OOAClassManager.registerClassInfo( cinfo );

  }


  // ==========================================================================
  // Attribute
  // ==========================================================================

  private String m_teisnummer           = "";
  private OptDate      m_ausnahmegenehmigung    = OptDate.EMPTY;
  private String m_kurzbezeichnung      = "";
  private String m_bezeichnung1         = "";
  private String m_bezeichnung2         = "";
  private String m_strasse              = "";
  private String m_plz                 = "";
  private String m_ort                 = "";
  private String m_lage                 = "";
  private OptInteger   m_baujahr     = OptInteger.EMPTY;
  private String m_stichwort            = "";
  /**
   * The note starts as a new OptMemo per instance, while the other optional fields share the
   * class-wide EMPTY constants.
   */
  private OptMemo      m_notiz        = new OptMemo();
  private OptFilename  m_url          = OptFilename.EMPTY;

  private OptBigDecimal      m_rechtswert      = OptBigDecimal.EMPTY;
  private OptBigDecimal      m_hochwert        = OptBigDecimal.EMPTY;

  private OptBigDecimal      m_geoCoordEast = OptBigDecimal.EMPTY;
  private OptBigDecimal      m_geoCoordNorth= OptBigDecimal.EMPTY;

  private String m_geocoordlat          = "";
  private String m_geocoordlong         = "";
  private OptBoolean         m_geoCoordAuto = OptBoolean.EMPTY;

  private OptInteger         m_tiefe        = OptInteger.EMPTY;
  private OptInteger         m_topkarte     = OptInteger.EMPTY;
  private OptBigDecimal      m_trinkwasserabgabe    = OptBigDecimal.EMPTY;
  private OptDate            m_ablaufentnahme = OptDate.EMPTY;
  private String       m_azwasserrecht = "";
  private OptBigDecimal      m_erlaubteentnahme = OptBigDecimal.EMPTY;
  private OptDate            m_wasserrechtvom = OptDate.EMPTY;
  private OptBigDecimal      m_fordermenge         = OptBigDecimal.EMPTY;
  private OptInteger         m_personen         = OptInteger.EMPTY;
  private String             m_rohwassernr      = "";
  private OptInteger         m_herkunftproz = OptInteger.EMPTY;
  private OptBoolean         m_abgabedritte      = OptBoolean.FALSE;
  private OptDateInYear      m_badesaisonvon     = OptDateInYear.EMPTY;
  private OptDateInYear      m_badesaisonbis     = OptDateInYear.EMPTY;
  private String       m_badestellennr = "";
  private OptBoolean         m_badestellenwg      = OptBoolean.FALSE;
  private OptInteger         m_strandlaenge  = OptInteger.EMPTY;
  private String       m_gemeinde = "";

  private OptBoolean         m_weitergabe      = OptBoolean.EMPTY;
  private OptBoolean         m_weitergabeanonym      = OptBoolean.FALSE;

  private String             m_badegewaesserid  = "";
  private String             m_accesskey = "";

  /**
   * Each reference attribute is stored as an OOAInterface object. It is null until
   * setAttributeValue stores one, and getAttributeValue hands back that object.
   */
  private Integer            m_betreiberid = null;
  private OOAInterface       m_betreiber = null;

  private Integer            m_gesundheitsamtid = null;
  private OOAInterface       m_gesundheitsamt = null;

  private Integer            m_versorgungsgebietid = null;
  private OOAInterface       m_versorgungsgebiet = null;

  private Integer            m_artid = null;
  private OOAInterface       m_art = null;

  private Integer            m_art1id = null;
  private OOAInterface       m_art1 = null;

  private Integer            m_art2id = null;
  private OOAInterface       m_art2 = null;

  private Integer            m_art3id = null;
  private OOAInterface       m_art3 = null;

  private Integer            m_nutzungid = null;
  private OOAInterface       m_nutzung = null;

  private Integer            m_statusanlageid = null;
  private OOAInterface       m_statusanlage = null;

  private Integer            m_badegewaesserartid = null;
  private OOAInterface       m_badegewaesserart = null;

  private Integer            m_betriebsartid = null;
  private OOAInterface       m_betriebsart = null;

  private Integer            m_herkunftid = null;
  private OOAInterface       m_herkunft = null;

  private Integer            m_twbereitstellungid = null;
  private OOAInterface       m_twbereitstellung = null;

  private Integer            m_twbereitstellung2id = null;
  private OOAInterface       m_twbereitstellung2 = null;

  private Integer            m_wasserversorgungsanlageid = null;
  private OOAInterface       m_wasserversorgungsanlage = null;

  private Integer            m_vsgteilid = null;
  private OOAInterface       m_vsgteil = null;

  private Integer            m_untersuchungsumfangid = null;
  private OOAInterface       m_untersuchungsumfang = null;

  private Integer            m_brunnenartid = null;
  private OOAInterface       m_brunnenart = null;

  // ==========================================================================
  // Methoden
  // ==========================================================================

  public OOAProbenahmestelle()
  {

  }

  /**
   * Walks a chain of identity comparisons and returns the matching field as it is, without copying
   * or converting. Text fields come back as String, optional values as their Opt type and
   * references as OOAInterface or null.
   */
  @Override
  public Object getAttributeValue( OOAAttributeID id )
  {
    if( id == TEISNUMMER )  return m_teisnummer;
    if( id == AUSNAHMEGENEHMIGUNG )  return m_ausnahmegenehmigung;
    if( id == KURZBEZEICHNUNG ) return m_kurzbezeichnung;
    if( id == BEZEICHNUNG1 )    return m_bezeichnung1;
    if( id == BEZEICHNUNG2 )    return m_bezeichnung2;
    if( id == STRASSE )         return m_strasse;
    if( id == PLZ )            return m_plz;
    if( id == ORT )            return m_ort;
    if( id == LAGE )            return m_lage;
    if( id == BAUJAHR )     return m_baujahr;
    if( id == STICHWORT )       return m_stichwort;
    if( id == NOTIZ )           return m_notiz;
    if( id == URL )             return m_url;
    if( id == RECHTSWERT )      return m_rechtswert;
    if( id == HOCHWERT )        return m_hochwert;
    if( id == GEOCOORDEAST )    return m_geoCoordEast;
    if( id == GEOCOORDNORTH )   return m_geoCoordNorth;
    if( id == GEOCOORDLAT )    return m_geocoordlat;
    if( id == GEOCOORDLONG )   return m_geocoordlong;
    if( id == TIEFE )           return m_tiefe;
    if( id == TOPKARTE )        return m_topkarte;
    if( id == TRINKWASSERABGABE )    return m_trinkwasserabgabe;
    if( id == ABLAUFENTNAHME )  return m_ablaufentnahme;
    if( id == AZWASSERRECHT )   return m_azwasserrecht;
    if( id == ERLAUBTEENTNAHME )  return m_erlaubteentnahme;
    if( id == WASSERRECHTVOM )  return m_wasserrechtvom;
    if( id == FOERDERMENGE )    return m_fordermenge;
    if( id == PERSONEN )    return m_personen;
    if( id == ROHWASSERNR )    return m_rohwassernr;
    if( id == HERKUNFTPROZ )      return m_herkunftproz;
    if( id == ABGABEDRITTE )     return m_abgabedritte;
    if( id == BADESAISONVON )       return m_badesaisonvon;
    if( id == BADESAISONBIS )       return m_badesaisonbis;
    if( id == BADESTELLENNR )   return m_badestellennr;
    if( id == BADESTELLENWG )      return m_badestellenwg;
    if( id == STRANDLAENGE )      return m_strandlaenge;
    if( id == GEMEINDE )      return m_gemeinde;
    if( id == WEITERGABE )      return m_weitergabe;
    if( id == BADEGEWAESSERID )    return m_badegewaesserid;
    if( id == ACCESSKEY )    return m_accesskey;

    if( id == BETREIBER )         return m_betreiber;
    if( id == GESUNDHEITSAMT )    return m_gesundheitsamt;
    if( id == VERSORGUNGSGEBIET )    return m_versorgungsgebiet;
    if( id == ART )               return m_art;
    if( id == ART1 )               return m_art1;
    if( id == ART2 )               return m_art2;
    if( id == ART3 )               return m_art3;
    if( id == NUTZUNG )               return m_nutzung;
    if( id == STATUSANLAGE )               return m_statusanlage;
    if( id == HERKUNFT )               return m_herkunft;

    if( id == WASSERVERSORGUNGSANLAGE )  return m_wasserversorgungsanlage;
    if( id == BADEGEWAESSERART )   return m_badegewaesserart;
    if( id == BETRIEBSART )      return m_betriebsart;
    if( id == VSGTEIL )          return m_vsgteil;
    if( id == UNTERSUCHUNGSUMFANG )   return m_untersuchungsumfang;
    if( id == BRUNNENART )       return m_brunnenart;
    // IDs not matched above, for example the inherited ID or create stamp, are answered by
    // OOAObject.
    return super.getAttributeValue( id );
  }


  /**
   * Stores one attribute value and sets the modified flag only when the value actually changes.
   * The branch chain must stay in step with getAttributeValue, because the equality test below
   * reads the current value through it.
   */
  @Override
  public void setAttributeValue( OOAAttributeID id, Object data )
  {
    // Looks up the info registered for this ID on the runtime class and lets ValidationHelper
    // check the value against the declared type. The early return on equal values means that
    // writing "PN1" into a Kurzbezeichnung that already holds "PN1" leaves the modified flag
    // untouched.
    OOAAttributeInfo fieldInfo = OOAClassManager.getClassInfo( getClass() ).getAttributeInfo( id );
    ValidationHelper.validateTypeSoft( fieldInfo, data );
    if( ValidationHelper.isEqualValue( data, getAttributeValue( id ) ) )
          return;

    // Each branch casts the data to the field's declared type, stores it and marks the object
    // modified. A value of another type that gets past the soft type check throws
    // ClassCastException at the cast.
    if( id == TEISNUMMER ) {
      m_teisnummer=(String)data ;
      setModified( true );
      return;
    }
    if( id == AUSNAHMEGENEHMIGUNG ) {
      m_ausnahmegenehmigung=(OptDate)data;
      setModified( true );
      return;
    }
    if( id == KURZBEZEICHNUNG )
    {
      m_kurzbezeichnung = (String)data;
      setModified( true );
      return;
    }
    if( id == BEZEICHNUNG1 )
    {
      m_bezeichnung1 = (String)data;
      setModified( true );
      return;
    }
    if( id == BEZEICHNUNG2 )
    {
      m_bezeichnung2 = (String)data;
      setModified( true );
      return;
    }
    if( id == STRASSE )
    {
      m_strasse = (String)data;
      setModified( true );
      return;
    }

    if( id == PLZ ) {
      m_plz=(String)data ;
      setModified( true );
      return;
    }
    if( id == ORT ) {
      m_ort=(String)data ;
      setModified( true );
      return;
    }
    if( id == LAGE ) {
      m_lage=(String)data ;
      setModified( true );
      return;
    }
    if( id == BAUJAHR ) {
      m_baujahr      =(OptInteger)data ;
      setModified( true );
      return;
    }
     if( id == STICHWORT )
    {
      m_stichwort= (String)data;
      setModified( true );
      return;
    }
     if( id == NOTIZ )
    {
      m_notiz= (OptMemo)data;
      setModified( true );
      return;
    }
    if( id == URL ) {
      m_url = (OptFilename)data ;
      setModified( true );
      return;
    }
    if( id == RECHTSWERT ) {
      m_rechtswert = (OptBigDecimal)data ;
      setModified( true );
      return;
    }
    // Kept on one line, but it works the same as the other branches: cast, store, set the modified
    // flag, return.
    if( id == HOCHWERT )     { m_hochwert = (OptBigDecimal)data ; setModified( true ); return; }

    if( id == GEOCOORDEAST )
    {
      m_geoCoordEast = (OptBigDecimal)data ;
      setModified( true );
      return;
    }
    if( id == GEOCOORDNORTH )
    {
      m_geoCoordNorth = (OptBigDecimal)data ;
      setModified( true );
      return;
    }

    if( id == GEOCOORDLAT )
    {
      m_geocoordlat = (String)data ;
      setModified( true );
      return;
    }
    if( id == GEOCOORDLONG )
    {
      m_geocoordlong = (String)data ;
      setModified( true );
      return;
    }

    if( id == TIEFE )
    {
      m_tiefe = (OptInteger)data ;
      setModified( true );
      return;
    }
    if( id == TOPKARTE )
    {
      m_topkarte = (OptInteger)data ;
      setModified( true );
      return;
    }

    if( id == TRINKWASSERABGABE )
    {
      m_trinkwasserabgabe = (OptBigDecimal)data ;
      setModified( true );
      return;
    }
    if( id == ABLAUFENTNAHME )
    {
      m_ablaufentnahme = (OptDate)data ;
      setModified( true );
      return;
    }
    if( id == AZWASSERRECHT )
    {
      m_azwasserrecht = (String)data ;
      setModified( true );
      return;
    }
    if( id == ERLAUBTEENTNAHME )
    {
      m_erlaubteentnahme = (OptBigDecimal)data ;
      setModified( true );
      return;
    }
    if( id == WASSERRECHTVOM )
    {
      m_wasserrechtvom = (OptDate)data ;
      setModified( true );
      return;
    }
    if( id == FOERDERMENGE ) {
      m_fordermenge = (OptBigDecimal)data ;
      setModified( true );
      return;
    }
    // The number of people supplied is an OptInteger and the raw-water number a String, matching
    // their registration as a class-based and a subtype-based attribute.
    if( id == PERSONEN )  { m_personen = (OptInteger)data ; setModified( true ); return; }

    if( id == ROHWASSERNR )  {  m_rohwassernr = (String)data ; setModified( true ); return; }

    if( id == HERKUNFTPROZ )
    {
      m_herkunftproz = (OptInteger)data ;
      setModified( true );
      return;
    }

    if( id == ABGABEDRITTE )
    {
      m_abgabedritte = (OptBoolean)data ;
      setModified( true );
      return;
    }

    if( id == BADESAISONVON )
    {
      m_badesaisonvon = (OptDateInYear)data ;
      setModified( true );
      return;
    }
    if( id == BADESAISONBIS )
    {
      m_badesaisonbis = (OptDateInYear)data ;
      setModified( true );
      return;
    }
    if( id == BADESTELLENNR )
    {
      m_badestellennr = (String)data ;
      setModified( true );
      return;
    }

    if( id == BADESTELLENWG )
    {
      m_badestellenwg = (OptBoolean)data ;
      setModified( true );
      return;
    }

    if( id == STRANDLAENGE )
    {
      m_strandlaenge = (OptInteger)data ;
      setModified( true );
      return;
    }
    if( id == GEMEINDE )
    {
      m_gemeinde = (String)data ;
      setModified( true );
      return;
    }

    if( id == WEITERGABE )
    {
      m_weitergabe = (OptBoolean)data ;
      setModified( true );
      return;
    }
    if( id == BADEGEWAESSERID )
    {
      m_badegewaesserid = (String)data ;
      setModified( true );
      return;
    }
    if( id == ACCESSKEY )
    {
      m_accesskey = (String)data ;
      setModified( true );
      return;
    }

    // Reference attributes store the OOAInterface object given, which may be null, and set the
    // modified flag like the value fields.
    if( id == BETREIBER )
    {
      m_betreiber = (OOAInterface)data;
      setModified( true );
      return;
    }

    if( id == GESUNDHEITSAMT )
    {
      m_gesundheitsamt = (OOAInterface)data;
      setModified( true );
      return;
    }

    if( id == VERSORGUNGSGEBIET )
    {
      m_versorgungsgebiet = (OOAInterface)data;
      setModified( true );
      return;
    }

    if( id == ART )
    {
      m_art = (OOAInterface)data;
      setModified( true );
      return;
    }
    if( id == ART1 )
    {
      m_art1= (OOAInterface)data;
      setModified( true );
      return;
    }
    if( id == ART2 )
    {
      m_art2= (OOAInterface)data;
      setModified( true );
      return;
    }
    if( id == ART3 )
    {
      m_art3= (OOAInterface)data;
      setModified( true );
      return;
    }

    if( id == NUTZUNG )
    {
      m_nutzung = (OOAInterface)data;
      setModified( true );
      return;
    }
    if( id == STATUSANLAGE )
    {
      m_statusanlage = (OOAInterface)data;
      setModified( true );
      return;
    }
    if( id == HERKUNFT )
    {
      m_herkunft = (OOAInterface)data;
      setModified( true );
      return;
    }

    // The supply-facility reference is stored here like the others, even though its ID names
    // OOAWasserversorgungsanlage as owner.
    if( id == WASSERVERSORGUNGSANLAGE )
    {
      m_wasserversorgungsanlage = (OOAInterface)data;
      setModified( true );
      return;
    }

    if( id == BADEGEWAESSERART )
    {
      m_badegewaesserart = (OOAInterface)data;
      setModified( true );
      return;
    }

    if( id == BETRIEBSART )
    {
      m_betriebsart = (OOAInterface)data;
      setModified( true );
      return;
    }

    if( id == VSGTEIL )
    {
      m_vsgteil = (OOAInterface)data;
      setModified( true );
      return;
    }

    if( id == UNTERSUCHUNGSUMFANG )
    {
      m_untersuchungsumfang = (OOAInterface)data;
      setModified( true );
      return;
    }

    if( id == BRUNNENART )
    {
      m_brunnenart = (OOAInterface)data;
      setModified( true );
      return;
    }

    // Anything not matched, including the standard attributes, goes to OOAObject's setter.
    super.setAttributeValue( id, data );
  }

/**
 * Runs the inherited field checks first, so they throw before the TEIS duplicate lookup below
 * reaches the datasource.
 */
@Override
  public void validateFieldValues() throws ValidateException
  {
    super.validateFieldValues();

    // ========================================================================
    // Spezielle Felder
    // ========================================================================

    if( m_teisnummer != null && m_teisnummer.length() != 0 )
    {
      ConfigManager config = ConfigManager.getInstance();

      // When the switch has no value, its default is written back into the ConfigManager instance.
      // Later calls then read that stored value, and the Boolean cast on the next line has a value
      // to unbox.
      if( config.queryMultipleTeisNr.getValue() == null ) config.queryMultipleTeisNr.setValue( config.queryMultipleTeisNr.getDefault() );
      boolean bQueryMultipleTeisNr = (Boolean)config.queryMultipleTeisNr.getValue();

      // With the switch off, no duplicate search runs and any TEIS number passes this check.
      if( bQueryMultipleTeisNr )
      {
        // Gibt es eine andere Probenahmestelle mit der selben TEISNUMMER?
        OOAClassInfo cinfo = OOAClassManager.getClassInfo( getOOAClass() );
        OOAInterface present = null;
        try
        {
          // Returns the single stored object with this TEIS number, or null when there is none.
          // Several matches raise MultipleObjectFound. Its German message tells the user the data
          // needs cleaning up and to contact the application's support staff; other datasource
          // failures are wrapped in a ValidateException.
          present = Datasource.findObjectBySingleAttribute( cinfo, INFOTEISNUMMER, m_teisnummer );
        }
        catch( MultipleObjectFound ex )
        {
          String msg = "Mehrere Objekte mit gleicher TEIS-Nr. gefunden. Eine Bereinigung des Datenbestands ist erforderlich. Bitte wenden Sie sich an den Anwendungsbetreuer!";
          throw new ValidateException( msg );
        }
        catch( DatasourceException ex )
        {
          throw new ValidateException( ex );
        }

        // If the object is new, any match is a duplicate. If it was saved before, a match counts
        // only when it has a different ID. For example, stored object 17 finding itself passes,
        // while finding object 23 throws U99 with 23 as the conflicting object.
        if( present != null )
        {
          if( isNew() || !present.getId().equals( this.getId() ) ) throw new ValidateUniqueConstraintException( "U99", INFOTEISNUMMER, m_teisnummer, present );
        }
      }
    }

  }

}
