/*
 * Defines the metadata and value storage for a "Nichteinhaltung" record, a domain object built on
 * OOAObject that the rest of the framework reads and writes through attribute IDs rather than
 * through typed getters. When the class is first initialized, a static block builds one
 * OOAClassInfo that lists every attribute with its type, label, XML name, length and range limits,
 * and UI helper classes. That block also sets the primary and unique attribute sets, the links and
 * a display format, then publishes the description to OOAClassManager. Each instance keeps one
 * private field per attribute. getAttributeValue and setAttributeValue map an OOAAttributeID to
 * its field and hand any unknown ID to the superclass. setAttributeValue looks up the published
 * class info before it stores a value, and marks the object modified only when the value actually
 * changes.
 */
package ixterix;

import datatypes.OptBigDecimal;
import datatypes.OptBoolean;
import datatypes.OptDateTime;
import datatypes.OptInteger;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

/**
 * Each attribute is described three times: as an OOAAttributeID constant, as an OOAAttributeInfo
 * built in the static block, and as an instance field read and written by the two dispatch
 * methods. Adding an attribute means touching all three places, plus a registerAttribute call, or
 * the framework will not see it.
 */
public class OOANichteinhaltung extends OOAObject {

  /**
   * Attribute IDs pair this class with a field-name string. The dispatch methods compare them by
   * reference, so callers must pass these exact constants and not equal copies. These declarations
   * must stay above the static block. Static initializers run in textual order, so moving them
   * below it would make createAttributeInfoByClass receive null IDs.
   */
  public final static OOAAttributeID JAHR                       = new OOAAttributeID(OOANichteinhaltung.class, "m_jahr");
  public final static OOAAttributeID DATUM                      = new OOAAttributeID(OOANichteinhaltung.class, "m_datum");
  public final static OOAAttributeID AKTENZEICHEN               = new OOAAttributeID(OOANichteinhaltung.class, "m_aktenzeichen");
  public final static OOAAttributeID EREIGNIS                   = new OOAAttributeID(OOANichteinhaltung.class, "m_ereignis");
  public final static OOAAttributeID BEVOELKERUNG               = new OOAAttributeID(OOANichteinhaltung.class, "m_bevoelkerung");
  public final static OOAAttributeID ANZUNTERSUCHUNGEN          = new OOAAttributeID(OOANichteinhaltung.class, "m_anzuntersuchungen");
  public final static OOAAttributeID ANZUNTERSUCHUNGENNICHT     = new OOAAttributeID(OOANichteinhaltung.class, "m_anzuntersuchungennicht");
  public final static OOAAttributeID MINIMUM                    = new OOAAttributeID(OOANichteinhaltung.class, "m_minimum");
  public final static OOAAttributeID MAXIMUM                    = new OOAAttributeID(OOANichteinhaltung.class, "m_maximum");
  public final static OOAAttributeID MEDIAN                     = new OOAAttributeID(OOANichteinhaltung.class, "m_median");
  public final static OOAAttributeID MEDIANNONCOMPLIENT         = new OOAAttributeID(OOANichteinhaltung.class, "m_median_noncomplient");
  public final static OOAAttributeID LOCKED                     = new OOAAttributeID(OOANichteinhaltung.class, "m_locked");
  public final static OOAAttributeID UNTERBRECHUNG              = new OOAAttributeID(OOANichteinhaltung.class, "m_unterbrechung");
  public final static OOAAttributeID EINSCHRAENKUNG             = new OOAAttributeID(OOANichteinhaltung.class, "m_einschraenkung");
  public final static OOAAttributeID GRUND_UNTBR_EINSCHR        = new OOAAttributeID(OOANichteinhaltung.class, "m_grundUntbrEinschr");
  public final static OOAAttributeID VERSORGUNGSGEBIET          = new OOAAttributeID(OOANichteinhaltung.class, "m_versorgungsgebiet");
  public final static OOAAttributeID PARAMETER                  = new OOAAttributeID(OOANichteinhaltung.class, "m_parameter");
  public final static OOAAttributeID URSACHE1                   = new OOAAttributeID(OOANichteinhaltung.class, "m_ursache1");
  public final static OOAAttributeID MASSNAHME1                 = new OOAAttributeID(OOANichteinhaltung.class, "m_massnahme1");
  public final static OOAAttributeID ZEITPLAN1                  = new OOAAttributeID(OOANichteinhaltung.class, "m_zeitplan1");
  public final static OOAAttributeID URSACHE2                   = new OOAAttributeID(OOANichteinhaltung.class, "m_ursache2");
  public final static OOAAttributeID MASSNAHME2                 = new OOAAttributeID(OOANichteinhaltung.class, "m_massnahme2");
  public final static OOAAttributeID ZEITPLAN2                  = new OOAAttributeID(OOANichteinhaltung.class, "m_zeitplan2");
  public final static OOAAttributeID URSACHE3                   = new OOAAttributeID(OOANichteinhaltung.class, "m_ursache3");
  public final static OOAAttributeID MASSNAHME3                 = new OOAAttributeID(OOANichteinhaltung.class, "m_massnahme3");
  public final static OOAAttributeID ZEITPLAN3                  = new OOAAttributeID(OOANichteinhaltung.class, "m_zeitplan3");
  public final static OOAAttributeID URSACHE4                   = new OOAAttributeID(OOANichteinhaltung.class, "m_ursache4");
  public final static OOAAttributeID MASSNAHME4                 = new OOAAttributeID(OOANichteinhaltung.class, "m_massnahme4");
  public final static OOAAttributeID ZEITPLAN4                  = new OOAAttributeID(OOANichteinhaltung.class, "m_zeitplan4");
  public final static OOAAttributeID URSACHE5                   = new OOAAttributeID(OOANichteinhaltung.class, "m_ursache5");
  public final static OOAAttributeID MASSNAHME5                 = new OOAAttributeID(OOANichteinhaltung.class, "m_massnahme5");
  public final static OOAAttributeID ZEITPLAN5                  = new OOAAttributeID(OOANichteinhaltung.class, "m_zeitplan5");
  public final static OOAAttributeID UNTBR_EINSCHR              = new OOAAttributeID(OOANichteinhaltung.class, "m_untbrEinschrId");

  /**
   * These are blank finals. Java requires the static block to assign each of them exactly once, so
   * removing an assignment, or assigning one twice, is a compile error rather than a runtime
   * surprise.
   */
  public final static OOAAttributeInfo INFOJAHR;
  public final static OOAAttributeInfo INFODATUM;
  public final static OOAAttributeInfo INFOAKTENZEICHEN;
  public final static OOAAttributeInfo INFOEREIGNIS;
  public final static OOAAttributeInfo INFOBEVOELKERUNG;
  public final static OOAAttributeInfo INFOANZUNTERSUCHUNGEN;
  public final static OOAAttributeInfo INFOANZUNTERSUCHUNGENNICHT;
  public final static OOAAttributeInfo INFOMINIMUM;
  public final static OOAAttributeInfo INFOMAXIMUM;
  public final static OOAAttributeInfo INFOMEDIAN;
  public final static OOAAttributeInfo INFOMEDIANNONCOMPLIENT;
  public final static OOAAttributeInfo INFOLOCKED;
  public final static OOAAttributeInfo INFOUNTERBRECHUNG;
  public final static OOAAttributeInfo INFOEINSCHRAENKUNG;
  public final static OOAAttributeInfo INFOGRUND_UNTBR_EINSCHR;
  public final static OOAAttributeInfo INFOVERSORGUNGSGEBIET;
  public final static OOAAttributeInfo INFOPARAMETER;
  public final static OOAAttributeInfo INFOURSACHE1;
  public final static OOAAttributeInfo INFOMASSNAHME1;
  public final static OOAAttributeInfo INFOZEITPLAN1;
  public final static OOAAttributeInfo INFOURSACHE2;
  public final static OOAAttributeInfo INFOMASSNAHME2;
  public final static OOAAttributeInfo INFOZEITPLAN2;
  public final static OOAAttributeInfo INFOURSACHE3;
  public final static OOAAttributeInfo INFOMASSNAHME3;
  public final static OOAAttributeInfo INFOZEITPLAN3;
  public final static OOAAttributeInfo INFOURSACHE4;
  public final static OOAAttributeInfo INFOMASSNAHME4;
  public final static OOAAttributeInfo INFOZEITPLAN4;
  public final static OOAAttributeInfo INFOURSACHE5;
  public final static OOAAttributeInfo INFOMASSNAHME5;
  public final static OOAAttributeInfo INFOZEITPLAN5;
  public final static OOAAttributeInfo INFOUNTBR_EINSCHR;

  static {
    /**
     * Klassendefinition
     */
    OOAClassInfo cinfo = new OOAClassInfo( "Nichteinhaltung" );
    // The class ID "68" and the label are fixed strings stored in the class info. Changing the ID
    // alters how this class is identified wherever the framework looks it up by that value.
    cinfo.setLabel( "Nichteinhaltung" );
    cinfo.setClassID( "68" );
    // The XML element name is derived by uppercasing the class name, which yields
    // "NICHTEINHALTUNG".
    cinfo.setXmlName( "Nichteinhaltung".toUpperCase() );
    cinfo.setOoaClass( OOANichteinhaltung.class );

    /**
     * Attribute
     */
    // ID-feld
    cinfo.registerAttribute( INFOID );
    // The common bookkeeping attributes (identifiers, active flag, the four timestamps, filter
    // key) are registered before any attribute specific to this class. Their infos are not created
    // in this class; they are only added to this class's description.
    cinfo.registerAttribute( INFOZID );
    cinfo.registerAttribute( INFOIID );
    cinfo.registerAttribute( INFOAKTIV );
    cinfo.registerAttribute( INFOCREATESTAMP );
    cinfo.registerAttribute( INFOMODIFYSTAMP );
    cinfo.registerAttribute( INFOIMPORTSTAMP );
    cinfo.registerAttribute( INFOEXPORTSTAMP );
    cinfo.registerAttribute( INFOFILTERKUERZEL );

    // forwardlink Versorgungsgebiet
    INFOVERSORGUNGSGEBIET = OOAAttributeInfo.createAttributeInfoByClass( VERSORGUNGSGEBIET, OOAVersorgungsgebiet.class, "Versorgungsgebiet", true );
    // Versorgungsgebiet and Parameter are the only link attributes that get the full set of helper
    // classes: quick query, detail dialog, search dialog, query pane and table pane.
    INFOVERSORGUNGSGEBIET.setXmlName( "VERSORGUNGSGEBIET" );
    INFOVERSORGUNGSGEBIET.setQuickQueryClass( QuickQueryDefault.class );
    INFOVERSORGUNGSGEBIET.setDetailDialogClass( DetailDialogDefault.class );
    INFOVERSORGUNGSGEBIET.setSearchDialogClass( SearchDialogDefault.class );
    INFOVERSORGUNGSGEBIET.setQueryPaneClass( QueryPaneDefault.class );
    INFOVERSORGUNGSGEBIET.setTablePaneClass( TablePane.class );
    cinfo.registerAttribute( INFOVERSORGUNGSGEBIET );

    // forwardlink Parameter
    INFOPARAMETER = OOAAttributeInfo.createAttributeInfoByClass( PARAMETER, OOAParameter.class, "Parameter", true );
    INFOPARAMETER.setXmlName( "PARAMETER" );
    INFOPARAMETER.setQuickQueryClass( QuickQueryDefault.class );
    INFOPARAMETER.setDetailDialogClass( DetailDialogDefault.class );
    INFOPARAMETER.setSearchDialogClass( SearchDialogDefault.class );
    INFOPARAMETER.setQueryPaneClass( QueryPaneDefault.class );
    INFOPARAMETER.setTablePaneClass( TablePane.class );
    cinfo.registerAttribute( INFOPARAMETER );

    // forwardlink Ursache1
    INFOURSACHE1 = OOAAttributeInfo.createAttributeInfoByClass( URSACHE1, OOAListeEuUrsache.class, "Ursache 1", true );
    // The cause, measure and schedule slots set only a quick-query class and explicitly null out
    // the search dialog, so they carry less UI wiring than the two main links above.
    INFOURSACHE1.setXmlName( "URSACHE1" );
    INFOURSACHE1.setQuickQueryClass( QuickQueryDefault.class );
    INFOURSACHE1.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOURSACHE1 );

    // forwardlink Massnahme1
    INFOMASSNAHME1 = OOAAttributeInfo.createAttributeInfoByClass( MASSNAHME1, OOAListeEuMassnahme.class, "Massnahme 1", true );
    INFOMASSNAHME1.setXmlName( "MASSNAHME1" );
    INFOMASSNAHME1.setQuickQueryClass( QuickQueryDefault.class );
    INFOMASSNAHME1.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOMASSNAHME1 );

    // forwardlink Zeitplan1
    INFOZEITPLAN1 = OOAAttributeInfo.createAttributeInfoByClass( ZEITPLAN1, OOAListeEuZeitrahmen.class, "Zeitplan 1", true );
    INFOZEITPLAN1.setXmlName( "ZEITPLAN1" );
    INFOZEITPLAN1.setQuickQueryClass( QuickQueryDefault.class );
    INFOZEITPLAN1.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOZEITPLAN1 );

    // forwardlink Ursache2 (veraltet)
    INFOURSACHE2 = OOAAttributeInfo.createAttributeInfoByClass( URSACHE2, OOAListeEuUrsache.class, "Ursache 2 (veraltet)", false );
    // Slots 2 to 5 pass false as the last argument to createAttributeInfoByClass, whereas slot 1
    // passes true. The Ursache slots 2 to 5 also carry "(veraltet)" in their labels.
    INFOURSACHE2.setXmlName( "URSACHE2" );
    INFOURSACHE2.setQuickQueryClass( QuickQueryDefault.class );
    INFOURSACHE2.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOURSACHE2 );

    // forwardlink Massnahme2
    INFOMASSNAHME2 = OOAAttributeInfo.createAttributeInfoByClass( MASSNAHME2, OOAListeEuMassnahme.class, "Massnahme 2", false );
    INFOMASSNAHME2.setXmlName( "MASSNAHME2" );
    INFOMASSNAHME2.setQuickQueryClass( QuickQueryDefault.class );
    INFOMASSNAHME2.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOMASSNAHME2 );

    // forwardlink Zeitplan2
    INFOZEITPLAN2 = OOAAttributeInfo.createAttributeInfoByClass( ZEITPLAN2, OOAListeEuZeitrahmen.class, "Zeitplan 2", false );
    INFOZEITPLAN2.setXmlName( "ZEITPLAN2" );
    INFOZEITPLAN2.setQuickQueryClass( QuickQueryDefault.class );
    INFOZEITPLAN2.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOZEITPLAN2 );

    // forwardlink Ursache3 (veraltet)
    INFOURSACHE3 = OOAAttributeInfo.createAttributeInfoByClass( URSACHE3, OOAListeEuUrsache.class, "Ursache 3 (veraltet)", false );
    INFOURSACHE3.setXmlName( "URSACHE3" );
    INFOURSACHE3.setQuickQueryClass( QuickQueryDefault.class );
    INFOURSACHE3.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOURSACHE3 );

    // forwardlink Massnahme3
    INFOMASSNAHME3 = OOAAttributeInfo.createAttributeInfoByClass( MASSNAHME3, OOAListeEuMassnahme.class, "Massnahme 3", false );
    INFOMASSNAHME3.setXmlName( "MASSNAHME3" );
    INFOMASSNAHME3.setQuickQueryClass( QuickQueryDefault.class );
    INFOMASSNAHME3.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOMASSNAHME3 );

    // forwardlink Zeitplan3
    INFOZEITPLAN3 = OOAAttributeInfo.createAttributeInfoByClass( ZEITPLAN3, OOAListeEuZeitrahmen.class, "Zeitplan 3", false );
    INFOZEITPLAN3.setXmlName( "ZEITPLAN3" );
    INFOZEITPLAN3.setQuickQueryClass( QuickQueryDefault.class );
    INFOZEITPLAN3.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOZEITPLAN3 );

    // forwardlink Ursache4 (veraltet)
    INFOURSACHE4 = OOAAttributeInfo.createAttributeInfoByClass( URSACHE4, OOAListeEuUrsache.class, "Ursache 4 (veraltet)", false );
    INFOURSACHE4.setXmlName( "URSACHE4" );
    INFOURSACHE4.setQuickQueryClass( QuickQueryDefault.class );
    INFOURSACHE4.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOURSACHE4 );

    // forwardlink Massnahme4
    INFOMASSNAHME4 = OOAAttributeInfo.createAttributeInfoByClass( MASSNAHME4, OOAListeEuMassnahme.class, "Massnahme 4", false );
    INFOMASSNAHME4.setXmlName( "MASSNAHME4" );
    INFOMASSNAHME4.setQuickQueryClass( QuickQueryDefault.class );
    INFOMASSNAHME4.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOMASSNAHME4 );

    // forwardlink Zeitplan4
    INFOZEITPLAN4 = OOAAttributeInfo.createAttributeInfoByClass( ZEITPLAN4, OOAListeEuZeitrahmen.class, "Zeitplan 4", false );
    INFOZEITPLAN4.setXmlName( "ZEITPLAN4" );
    INFOZEITPLAN4.setQuickQueryClass( QuickQueryDefault.class );
    INFOZEITPLAN4.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOZEITPLAN4 );

    // forwardlink Ursache5 (veraltet)
    INFOURSACHE5 = OOAAttributeInfo.createAttributeInfoByClass( URSACHE5, OOAListeEuUrsache.class, "Ursache 5 (veraltet)", false );
    INFOURSACHE5.setXmlName( "URSACHE5" );
    INFOURSACHE5.setQuickQueryClass( QuickQueryDefault.class );
    INFOURSACHE5.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOURSACHE5 );

    // forwardlink Massnahme5
    INFOMASSNAHME5 = OOAAttributeInfo.createAttributeInfoByClass( MASSNAHME5, OOAListeEuMassnahme.class, "Massnahme 5", false );
    INFOMASSNAHME5.setXmlName( "MASSNAHME5" );
    INFOMASSNAHME5.setQuickQueryClass( QuickQueryDefault.class );
    INFOMASSNAHME5.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOMASSNAHME5 );

    // forwardlink Zeitplan5
    INFOZEITPLAN5 = OOAAttributeInfo.createAttributeInfoByClass( ZEITPLAN5, OOAListeEuZeitrahmen.class, "Zeitplan 5", false );
    INFOZEITPLAN5.setXmlName( "ZEITPLAN5" );
    INFOZEITPLAN5.setQuickQueryClass( QuickQueryDefault.class );
    INFOZEITPLAN5.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOZEITPLAN5 );

    // zeitrahmen unterbrechung/einschränkung
    INFOUNTBR_EINSCHR = OOAAttributeInfo.createAttributeInfoByClass( UNTBR_EINSCHR, OOAListeEuUntbrEinschr.class, "Zeitrahmen Unterbrechung/Einschr\u00e4nkung", false );
    // The XML name here is "ZEITPLAN_UNTBR_EINSCHR", not the attribute ID's own name, so exported
    // or imported XML uses this tag for the interruption/restriction time frame.
    INFOUNTBR_EINSCHR.setXmlName( "ZEITPLAN_UNTBR_EINSCHR" );
    INFOUNTBR_EINSCHR.setQuickQueryClass( QuickQueryDefault.class );
    INFOUNTBR_EINSCHR.setSearchDialogClass( null );
    cinfo.registerAttribute( INFOUNTBR_EINSCHR );

    // data fields
    INFOJAHR = OOAAttributeInfo.createAttributeInfoByClass( JAHR, OptInteger.class, "Jahr", true );
    // Min length and max length are both configured as 4, which limits the year to exactly four
    // characters: 2023 fits, while 987 or 10000 do not.
    INFOJAHR.setMaxLength( 4 );
    INFOJAHR.setXmlName( "JAHR" );
    // The year's lower bound is OptInteger 0, so negative years fall outside the configured range.
    INFOJAHR.setMinValue( new OptInteger( 0 ) );
    INFOJAHR.setMinLength( 4 );
    INFOJAHR.setMaxLength( 4 );
    cinfo.registerAttribute( INFOJAHR );

    INFODATUM = OOAAttributeInfo.createAttributeInfoByClass( DATUM, OptDateTime.class, "Datum der Feststellung", true );
    // The date field allows up to 24 characters. Its sort direction is set to non-ascending, so
    // lists sorted by this attribute put later dates first.
    INFODATUM.setMaxLength( 24 );
    INFODATUM.setXmlName( "DATUM" );
    INFODATUM.setAscending( false );
    cinfo.registerAttribute( INFODATUM );

    // The two short text fields (Aktenzeichen and Ereignis) are limited to 70 characters and
    // explicitly marked editable.
    INFOAKTENZEICHEN = OOAAttributeInfo.createAttributeInfoByClass( AKTENZEICHEN, String.class, "Aktenzeichen f\u00fcr Zulassung Abweichung", false );
    INFOAKTENZEICHEN.setMaxLength( 70 );
    INFOAKTENZEICHEN.setXmlName( "AKTENZEICHEN" );
    INFOAKTENZEICHEN.setEditable( true );
    cinfo.registerAttribute( INFOAKTENZEICHEN );

    INFOEREIGNIS = OOAAttributeInfo.createAttributeInfoByClass( EREIGNIS, String.class, "Ereignis f\u00fcr die Nichteinhaltung", false );
    INFOEREIGNIS.setMaxLength( 70 );
    INFOEREIGNIS.setXmlName( "EREIGNIS" );
    INFOEREIGNIS.setEditable( true );
    cinfo.registerAttribute( INFOEREIGNIS );

    INFOBEVOELKERUNG = OOAAttributeInfo.createAttributeInfoByClass( BEVOELKERUNG, OptInteger.class, "Anzahl betroffene Bev\u00f6lkerung", true );
    // The affected-population count has a minimum of 0 and up to 12 characters.
    INFOBEVOELKERUNG.setMaxLength( 12 );
    INFOBEVOELKERUNG.setXmlName( "BEVOELKERUNG" );
    INFOBEVOELKERUNG.setMinValue( new OptInteger( 0 ) );
    cinfo.registerAttribute( INFOBEVOELKERUNG );

    INFOANZUNTERSUCHUNGEN = OOAAttributeInfo.createAttributeInfoByClass( ANZUNTERSUCHUNGEN, OptInteger.class, "Anzahl Untersuchungen",
        true );
    // Unlike Jahr and Bevoelkerung, the two examination counts set no minimum value; only their
    // 12-character length is configured.
    INFOANZUNTERSUCHUNGEN.setMaxLength( 12 );
    INFOANZUNTERSUCHUNGEN.setXmlName( "ANZUNTERSUCHUNGEN" );
    cinfo.registerAttribute( INFOANZUNTERSUCHUNGEN );

    INFOANZUNTERSUCHUNGENNICHT = OOAAttributeInfo.createAttributeInfoByClass( ANZUNTERSUCHUNGENNICHT, OptInteger.class, "Anzahl Untersuchungen mit Nichteinhaltungen",
        true );
    INFOANZUNTERSUCHUNGENNICHT.setMaxLength( 12 );
    INFOANZUNTERSUCHUNGENNICHT.setXmlName( "ANZUNTERSUCHUNGENNICHT" );
    cinfo.registerAttribute( INFOANZUNTERSUCHUNGENNICHT );

    // The four statistics (minimum, maximum, overall median, median of non-compliant results) are
    // all OptBigDecimal. Each has up to 20 characters and is editable; none sets a range.
    INFOMINIMUM = OOAAttributeInfo.createAttributeInfoByClass( MINIMUM, OptBigDecimal.class, "Minimum (num.)", false );
    INFOMINIMUM.setMaxLength( 20 );
    INFOMINIMUM.setXmlName( "MINIMUM" );
    INFOMINIMUM.setEditable( true );
    cinfo.registerAttribute( INFOMINIMUM );

    INFOMAXIMUM = OOAAttributeInfo.createAttributeInfoByClass( MAXIMUM, OptBigDecimal.class, "Maximum (num.)", false );
    INFOMAXIMUM.setMaxLength( 20 );
    INFOMAXIMUM.setXmlName( "MAXIMUM" );
    INFOMAXIMUM.setEditable( true );
    cinfo.registerAttribute( INFOMAXIMUM );

    INFOMEDIAN = OOAAttributeInfo.createAttributeInfoByClass( MEDIAN, OptBigDecimal.class, "Median (total) (num.)", false );
    INFOMEDIAN.setMaxLength( 20 );
    INFOMEDIAN.setXmlName( "MEDIAN" );
    INFOMEDIAN.setEditable( true );
    cinfo.registerAttribute( INFOMEDIAN );

    INFOMEDIANNONCOMPLIENT = OOAAttributeInfo.createAttributeInfoByClass( MEDIANNONCOMPLIENT, OptBigDecimal.class, "Median (Nichteinhaltung) (num.)", false );
    INFOMEDIANNONCOMPLIENT.setMaxLength( 20 );
    INFOMEDIANNONCOMPLIENT.setXmlName( "MEDIANNONCOMPLIENT" );
    INFOMEDIANNONCOMPLIENT.setEditable( true );
    cinfo.registerAttribute( INFOMEDIANNONCOMPLIENT );

    // The locked flag is exported under the XML name "GESPERRT", which differs from its attribute
    // ID name.
    INFOLOCKED = OOAAttributeInfo.createAttributeInfoByClass( LOCKED, OptBoolean.class, "gesperrt f\u00fcr weitere Verarbeitung (DWD)", true );
    INFOLOCKED.setXmlName( "GESPERRT" );
    cinfo.registerAttribute( INFOLOCKED );

    // The restriction and interruption flags are separate booleans, so a record may have neither,
    // one or both set. Their reasons are held in one shared text field.
    INFOEINSCHRAENKUNG = OOAAttributeInfo.createAttributeInfoByClass( EINSCHRAENKUNG, OptBoolean.class, "Wasserbereitstellung eingeschr\u00e4nkt", true );
    INFOEINSCHRAENKUNG.setXmlName( "EINSCHRAENKUNG" );
    cinfo.registerAttribute( INFOEINSCHRAENKUNG );

    INFOUNTERBRECHUNG = OOAAttributeInfo.createAttributeInfoByClass( UNTERBRECHUNG, OptBoolean.class, "Wasserbereitstellung unterbrochen", true );
    INFOUNTERBRECHUNG.setXmlName( "UNTERBRECHUNG" );
    cinfo.registerAttribute( INFOUNTERBRECHUNG );

    INFOGRUND_UNTBR_EINSCHR = OOAAttributeInfo.createAttributeInfoByClass( GRUND_UNTBR_EINSCHR, String.class, "Gr\u00fcnde Unterbrechung/Einschr\u00e4nkung", false );
    // The reason text allows up to 500 characters, far more than the other string fields.
    INFOGRUND_UNTBR_EINSCHR.setMaxLength( 500 );
    INFOGRUND_UNTBR_EINSCHR.setXmlName( "GRUND_UNTBR_EINSCHR" );
    INFOGRUND_UNTBR_EINSCHR.setEditable( true );
    cinfo.registerAttribute( INFOGRUND_UNTBR_EINSCHR );

    /**
     * Primärattribute
     */
    cinfo.registerAttributeAsPrimary( INFOJAHR );
    // Jahr, Ereignis, Versorgungsgebiet, Parameter and Datum are registered as the primary
    // attributes.
    cinfo.registerAttributeAsPrimary( INFOEREIGNIS );
    cinfo.registerAttributeAsPrimary( INFOVERSORGUNGSGEBIET );
    cinfo.registerAttributeAsPrimary( INFOPARAMETER );
    cinfo.registerAttributeAsPrimary( INFODATUM );

    /**
     * Uniqueness
     */
    String combID = "U1";
    // A single named unique combination, "U1", groups the attributes that together must not repeat
    // across records.
    cinfo.registerUniqueCombinationID( combID );
    // The combination holds IID plus the five primary attributes. Two records that share year,
    // event, supply area, parameter and date therefore still differ as long as their IID differs.
    cinfo.registerAttributeAsUnique( combID, INFOIID );
    cinfo.registerAttributeAsUnique( combID, INFOJAHR );
    cinfo.registerAttributeAsUnique( combID, INFOEREIGNIS );
    cinfo.registerAttributeAsUnique( combID, INFOVERSORGUNGSGEBIET );
    cinfo.registerAttributeAsUnique( combID, INFOPARAMETER );
    cinfo.registerAttributeAsUnique( combID, INFODATUM );

    // Links definieren
    cinfo.registerBackLink( OOANichteinhaltungsergebnis.INFONICHTEINHALTUNG );
    // The back link comes from OOANichteinhaltungsergebnis.INFONICHTEINHALTUNG, and reading that
    // constant makes Java initialize that class first. Only Versorgungsgebiet is registered as a
    // forward link; the other link-typed attributes are registered only as attributes.
    cinfo.registerForwardLink( INFOVERSORGUNGSGEBIET );

    // Anzeig-Mapping
    OOAAttributeMapping map = new OOAAttributeMapping();
    // The display mapping lists the same five primary attributes in the same order as the primary
    // registration above.
    map.addMapping( INFOJAHR );
    map.addMapping( INFOEREIGNIS );
    map.addMapping( INFOVERSORGUNGSGEBIET );
    map.addMapping( INFOPARAMETER );
    map.addMapping( INFODATUM );
    // The five placeholders match the five mappings by position, so {0} is Jahr, {2} is
    // Versorgungsgebiet and {4} is Datum. Adding or reordering a mapping shifts every later index.
    map.setFormat( "{0}, {1}, {2}, {3}, {4}" );
    cinfo.setDisplayMapping( map );

    // Registration comes last so that OOAClassManager only ever receives the fully built
    // description. setAttributeValue fetches this info on every call, so the class must be
    // registered before any value is set.
    OOAClassManager.registerClassInfo( cinfo );
  }

  /**
   * Every field starts with a non-null placeholder: EMPTY for the optional numbers and the date,
   * "" for strings and FALSE for the three flags. A fresh instance therefore returns no nulls for
   * these attributes.
   */
  private OptInteger m_jahr = OptInteger.EMPTY;
  private OptDateTime m_datum = OptDateTime.EMPTY;
  private String m_aktenzeichen = "";
  private String m_ereignis = "";
  private OptInteger m_bevoelkerung = OptInteger.EMPTY;
  private OptInteger m_anzuntersuchungen = OptInteger.EMPTY;
  private OptInteger m_anzuntersuchungennicht = OptInteger.EMPTY;
  private OptBigDecimal m_minimum = OptBigDecimal.EMPTY;
  private OptBigDecimal m_maximum = OptBigDecimal.EMPTY;
  private OptBigDecimal m_median = OptBigDecimal.EMPTY;
  private OptBigDecimal m_median_noncomplient = OptBigDecimal.EMPTY;
  private OptBoolean m_locked = OptBoolean.FALSE;
  private OptBoolean m_unterbrechung = OptBoolean.FALSE;
  private OptBoolean m_einschraenkung = OptBoolean.FALSE;
  private String m_grundUntbrEinschr = "";
  /**
   * Link fields start as null, so getAttributeValue returns null for any link that has never been
   * set.
   */
  private Integer m_versorgungsgebietid = null;
  private OOAInterface m_versorgungsgebiet = null;
  private Integer m_parameterid = null;
  private OOAInterface m_parameter = null;
  private Integer m_ursache1id = null;
  private OOAInterface m_ursache1 = null;
  private Integer m_massnahme1id = null;
  private OOAInterface m_massnahme1 = null;
  private Integer m_zeitplan1id = null;
  private OOAInterface m_zeitplan1 = null;
  private Integer m_ursache2id = null;
  private OOAInterface m_ursache2 = null;
  private Integer m_massnahme2id = null;
  private OOAInterface m_massnahme2 = null;
  private Integer m_zeitplan2id = null;
  private OOAInterface m_zeitplan2 = null;
  private Integer m_ursache3id = null;
  private OOAInterface m_ursache3 = null;
  private Integer m_massnahme3id = null;
  private OOAInterface m_massnahme3 = null;
  private Integer m_zeitplan3id = null;
  private OOAInterface m_zeitplan3 = null;
  private Integer m_ursache4id = null;
  private OOAInterface m_ursache4 = null;
  private Integer m_massnahme4id = null;
  private OOAInterface m_massnahme4 = null;
  private Integer m_zeitplan4id = null;
  private OOAInterface m_zeitplan4 = null;
  private Integer m_ursache5id = null;
  private OOAInterface m_ursache5 = null;
  private Integer m_massnahme5id = null;
  private OOAInterface m_massnahme5 = null;
  private Integer m_zeitplan5id = null;
  private OOAInterface m_zeitplan5 = null;
  private Integer m_untbrEinschrId = null;
  private OOAInterface m_untbrEinschr = null;

  /**
   * Leaves every field at its declared default.
   */
  public OOANichteinhaltung() {
  }

  /**
   * Both links are set through setAttributeValue rather than direct field writes, so type
   * validation and the modified flag apply. Parameter is set before Versorgungsgebiet.
   */
  public OOANichteinhaltung( OOAInterface param, OOAInterface versorgungsgebiet ) {
    this.setAttributeValue( OOANichteinhaltung.PARAMETER, param );
    this.setAttributeValue( OOANichteinhaltung.VERSORGUNGSGEBIET, versorgungsgebiet );
  }

  /**
   * Returns the stored object itself for any ID handled here: an Opt value, a String or a linked
   * OOAInterface.
   */
  @Override
  public Object getAttributeValue( OOAAttributeID id ) {
    // The checks compare IDs by reference, so an ID built separately with the same class and name
    // string would not match any branch here and would go to the superclass instead.
    if ( id == JAHR )
      return m_jahr;
    if ( id == DATUM )
      return m_datum;
    if ( id == AKTENZEICHEN )
      return m_aktenzeichen;
    if ( id == EREIGNIS )
      return m_ereignis;
    if ( id == BEVOELKERUNG )
      return m_bevoelkerung;
    if ( id == ANZUNTERSUCHUNGEN )
      return m_anzuntersuchungen;
    if ( id == ANZUNTERSUCHUNGENNICHT )
      return m_anzuntersuchungennicht;
    if ( id == MINIMUM )
      return m_minimum;
    if ( id == MAXIMUM )
      return m_maximum;
    if ( id == MEDIAN )
      return m_median;
    if ( id == MEDIANNONCOMPLIENT )
      return m_median_noncomplient;
    if ( id == LOCKED )
      return m_locked;
    if ( id == EINSCHRAENKUNG )
      return m_einschraenkung;
    if ( id == UNTERBRECHUNG )
      return m_unterbrechung;
    if ( id == GRUND_UNTBR_EINSCHR )
      return m_grundUntbrEinschr;
    // Link attributes return the linked object held in the OOAInterface field, not a numeric
    // identifier.
    if ( id == VERSORGUNGSGEBIET )
      return m_versorgungsgebiet;
    if ( id == PARAMETER )
      return m_parameter;
    if ( id == URSACHE1 )
      return m_ursache1;
    if ( id == MASSNAHME1 )
      return m_massnahme1;
    if ( id == ZEITPLAN1 )
      return m_zeitplan1;
    if ( id == URSACHE2 )
      return m_ursache2;
    if ( id == MASSNAHME2 )
      return m_massnahme2;
    if ( id == ZEITPLAN2 )
      return m_zeitplan2;
    if ( id == URSACHE3 )
      return m_ursache3;
    if ( id == MASSNAHME3 )
      return m_massnahme3;
    if ( id == ZEITPLAN3 )
      return m_zeitplan3;
    if ( id == URSACHE4 )
      return m_ursache4;
    if ( id == MASSNAHME4 )
      return m_massnahme4;
    if ( id == ZEITPLAN4 )
      return m_zeitplan4;
    if ( id == URSACHE5 )
      return m_ursache5;
    if ( id == MASSNAHME5 )
      return m_massnahme5;
    if ( id == ZEITPLAN5 )
      return m_zeitplan5;
    if ( id == UNTBR_EINSCHR )
      return m_untbrEinschr;
    // Any ID not matched above, such as the bookkeeping attributes registered from INFOID onward,
    // is resolved by the superclass.
    return super.getAttributeValue( id );
  }

  /**
   * Validates first, skips unchanged values, then stores the value and sets the modified flag.
   * Unknown IDs fall through to the superclass, so one call covers both this class's attributes
   * and the inherited ones.
   */
  @Override
  public void setAttributeValue( OOAAttributeID id, Object data ) {
    // The attribute info is looked up for the runtime class, so this relies on that class having
    // been registered with OOAClassManager.
    ValidationHelper.validateTypeSoft( OOAClassManager.getClassInfo( this.getClass() ).getAttributeInfo( id ), data );
    // Returning early when the new value equals the current one keeps the modified flag untouched.
    // Setting Jahr to its current value, for example, leaves a freshly loaded record unmodified.
    if ( ValidationHelper.isEqualValue( data, this.getAttributeValue( id ) ) )
      return;
    // Each branch casts to the field's declared type. A value of another type throws
    // ClassCastException at this point, before the field or the modified flag changes. A null
    // value passes the cast and is stored as is.
    if ( id == JAHR ) {
      m_jahr = (OptInteger) data;
      this.setModified( true );
      return;
    }
    if ( id == DATUM ) {
      m_datum = (OptDateTime) data;
      this.setModified( true );
      return;
    }
    if ( id == AKTENZEICHEN ) {
      m_aktenzeichen = (String) data;
      this.setModified( true );
      return;
    }
    if ( id == EREIGNIS ) {
      m_ereignis = (String) data;
      this.setModified( true );
      return;
    }
    if ( id == BEVOELKERUNG ) {
      m_bevoelkerung = (OptInteger) data;
      this.setModified( true );
      return;
    }
    if ( id == ANZUNTERSUCHUNGEN ) {
      m_anzuntersuchungen = (OptInteger) data;
      this.setModified( true );
      return;
    }
    if ( id == ANZUNTERSUCHUNGENNICHT ) {
      m_anzuntersuchungennicht = (OptInteger) data;
      this.setModified( true );
      return;
    }
    if ( id == MINIMUM ) {
      m_minimum = (OptBigDecimal) data;
      this.setModified( true );
      return;
    }
    if ( id == MAXIMUM ) {
      m_maximum = (OptBigDecimal) data;
      this.setModified( true );
      return;
    }
    if ( id == MEDIAN ) {
      m_median = (OptBigDecimal) data;
      this.setModified( true );
      return;
    }
    if ( id == MEDIANNONCOMPLIENT ) {
      m_median_noncomplient = (OptBigDecimal) data;
      this.setModified( true );
      return;
    }
    if ( id == LOCKED ) {
      m_locked = (OptBoolean) data;
      this.setModified( true );
      return;
    }
    if ( id == EINSCHRAENKUNG ) {
      m_einschraenkung = (OptBoolean) data;
      this.setModified( true );
      return;
    }
    if ( id == UNTERBRECHUNG ) {
      m_unterbrechung = (OptBoolean) data;
      this.setModified( true );
      return;
    }
    if ( id == GRUND_UNTBR_EINSCHR ) {
      m_grundUntbrEinschr = (String) data;
      this.setModified( true );
      return;
    }
    // Link attributes accept any OOAInterface; the cast does not check which class the linked
    // object belongs to.
    if ( id == VERSORGUNGSGEBIET ) {
      m_versorgungsgebiet = (OOAInterface) data;
      this.setModified( true );
      return;
    }
    if ( id == PARAMETER ) {
      m_parameter = (OOAInterface) data;
      this.setModified( true );
      return;
    }
    if ( id == URSACHE1 ) {
      m_ursache1 = (OOAInterface) data;
      this.setModified( true );
      return;
    }
    if ( id == MASSNAHME1 ) {
      m_massnahme1 = (OOAInterface) data;
      this.setModified( true );
      return;
    }
    if ( id == ZEITPLAN1 ) {
      m_zeitplan1 = (OOAInterface) data;
      this.setModified( true );
      return;
    }
    if ( id == URSACHE2 ) {
      m_ursache2 = (OOAInterface) data;
      this.setModified( true );
      return;
    }
    if ( id == MASSNAHME2 ) {
      m_massnahme2 = (OOAInterface) data;
      this.setModified( true );
      return;
    }
    if ( id == ZEITPLAN2 ) {
      m_zeitplan2 = (OOAInterface) data;
      this.setModified( true );
      return;
    }
    if ( id == URSACHE3 ) {
      m_ursache3 = (OOAInterface) data;
      this.setModified( true );
      return;
    }
    if ( id == MASSNAHME3 ) {
      m_massnahme3 = (OOAInterface) data;
      this.setModified( true );
      return;
    }
    if ( id == ZEITPLAN3 ) {
      m_zeitplan3 = (OOAInterface) data;
      this.setModified( true );
      return;
    }
    if ( id == URSACHE4 ) {
      m_ursache4 = (OOAInterface) data;
      this.setModified( true );
      return;
    }
    if ( id == MASSNAHME4 ) {
      m_massnahme4 = (OOAInterface) data;
      this.setModified( true );
      return;
    }
    if ( id == ZEITPLAN4 ) {
      m_zeitplan4 = (OOAInterface) data;
      this.setModified( true );
      return;
    }
    if ( id == URSACHE5 ) {
      m_ursache5 = (OOAInterface) data;
      this.setModified( true );
      return;
    }
    if ( id == MASSNAHME5 ) {
      m_massnahme5 = (OOAInterface) data;
      this.setModified( true );
      return;
    }
    if ( id == ZEITPLAN5 ) {
      m_zeitplan5 = (OOAInterface) data;
      this.setModified( true );
      return;
    }
    if ( id == UNTBR_EINSCHR ) {
      m_untbrEinschr = (OOAInterface) data;
      this.setModified( true );
      return;
    }
    // IDs not handled above reach the superclass, which receives the value after this method has
    // already run the validation and equality check on it.
    super.setAttributeValue( id, data );
  }
}
