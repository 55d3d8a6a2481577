/*
 * Defines a result record tied to one Nichteinhaltung object and exposes its fields through a
 * generic attribute-ID interface instead of typed getters and setters. A static initializer builds
 * the class metadata once: ID and timestamp attributes, one relation and six value attributes with
 * XML names, lengths and editability, plus a primary aspect, a uniqueness rule and a display
 * format. That metadata is then registered with OOAClassManager. getAttributeValue and
 * setAttributeValue map each OOAAttributeID constant to its backing field and pass any other ID on
 * to OOAObject, and setAttributeValue reads the registered metadata back to validate incoming
 * data.
 */
package ixterix;

import datatypes.OptBigDecimal;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

public class OOANichteinhaltungsergebnis extends OOAObject {

  // ----------------------------------------------------------------------------

  public static final OOAAttributeID UEG = new OOAAttributeID(OOANichteinhaltungsergebnis.class, "m_ueg");
  public static final OOAAttributeID UEGINFO = new OOAAttributeID(OOANichteinhaltungsergebnis.class, "m_ueginfo");
  public static final OOAAttributeID MESSWERTWERT = new OOAAttributeID(OOANichteinhaltungsergebnis.class, "m_messwert");
  public static final OOAAttributeID PRUEFERGEBNIS = new OOAAttributeID(OOANichteinhaltungsergebnis.class, "m_pruefergebnis");
  public static final OOAAttributeID STICHWORT = new OOAAttributeID(OOANichteinhaltungsergebnis.class, "m_stichwort");
  public static final OOAAttributeID BEMERKUNG = new OOAAttributeID(OOANichteinhaltungsergebnis.class, "m_bemerkung");

  // ----------------------------------------------------------------------------

  // Beziehungen
  public static final OOAAttributeID NICHTEINHALTUNG = new OOAAttributeID(OOANichteinhaltungsergebnis.class, "m_nichteinhaltung");

  // ----------------------------------------------------------------------------

  public static final OOAAttributeInfo INFOUEG;
  public static final OOAAttributeInfo INFOUEGINFO;
  public static final OOAAttributeInfo INFOMESSWERTWERT;
  public static final OOAAttributeInfo INFOPRUEFERGEBNIS;
  public static final OOAAttributeInfo INFOSTICHWORT;
  public static final OOAAttributeInfo INFOBEMERKUNG;

  public static final OOAAttributeInfo INFONICHTEINHALTUNG;

  // ----------------------------------------------------------------------------

  private String m_ueg = "";
  private String m_ueginfo = "";
  private OptBigDecimal m_messwert = OptBigDecimal.EMPTY;
  private String m_pruefergebnis = "";
  private String m_stichwort = "";
  private String m_bemerkung = "";

  private Integer m_nichteinhaltungid = null;

  /**
   * Holds the related object itself; it is read and written only through the NICHTEINHALTUNG
   * attribute ID.
   */
  private OOAInterface m_nichteinhaltung = null;

  // ----------------------------------------------------------------------------

  static {

    // ------------------------------------------------------------------------
    // Nichteinhaltungsergebnis
    // ------------------------------------------------------------------------

    OOAClassInfo cinfo = new OOAClassInfo("Nichteinhaltungsergebnis");
    cinfo.setClassID("81");
    cinfo.setXmlName("Nichteinhaltungsergebnis".toUpperCase());
    cinfo.setOoaClass(OOANichteinhaltungsergebnis.class);

    // The ID, activity and timestamp attribute infos are referenced unqualified and are registered
    // here alongside the attributes this class defines.
    cinfo.registerAttribute(INFOID);
    cinfo.registerAttribute(INFOZID);
    cinfo.registerAttribute(INFOIID);

    cinfo.registerAttribute(INFOAKTIV);
    cinfo.registerAttribute(INFOCREATESTAMP);
    cinfo.registerAttribute(INFOMODIFYSTAMP);
    cinfo.registerAttribute(INFOIMPORTSTAMP);
    cinfo.registerAttribute(INFOEXPORTSTAMP);

    // Nichteinhaltung
    INFONICHTEINHALTUNG = OOAAttributeInfo.createAttributeInfoByClass(NICHTEINHALTUNG, OOANichteinhaltung.class, "Nichteinhaltung", true);
    INFONICHTEINHALTUNG.setXmlName("NICHTEINHALTUNG");

    INFONICHTEINHALTUNG.setQuickQueryClass(QuickQueryDefault.class);
    INFONICHTEINHALTUNG.setDetailDialogClass(DetailDialogDefault.class);
    INFONICHTEINHALTUNG.setSearchDialogClass(SearchDialogDefault.class);
    INFONICHTEINHALTUNG.setQueryPaneClass(QueryPaneDefault.class);
    INFONICHTEINHALTUNG.setTablePaneClass(TablePane.class);
    INFONICHTEINHALTUNG.setEditable(true);

    cinfo.registerAttribute(INFONICHTEINHALTUNG);

    // UEG
    INFOUEG = OOAAttributeInfo.createAttributeInfoByClass(UEG, String.class, "Untersuchungsergebnis (ZID)", true);
    INFOUEG.setXmlName("BEZEICHNUNG");
    INFOUEG.setEditable(false);
    INFOUEG.setMaxLength(21);

    cinfo.registerAttribute(INFOUEG);

    // UEGINFO
    INFOUEGINFO = OOAAttributeInfo.createAttributeInfoByClass(UEGINFO, String.class, "Untersuchungsergebnis", false);
    INFOUEGINFO.setXmlName("UNTERSUCHUNGSERGEBNIS");
    INFOUEGINFO.setEditable(false);
    INFOUEGINFO.setMaxLength(250);

    cinfo.registerAttribute(INFOUEGINFO);

    // MESSWERTWERT
    INFOMESSWERTWERT = OOAAttributeInfo.createAttributeInfoByClass(MESSWERTWERT, OptBigDecimal.class, "Messwert (num.)", true);
    INFOMESSWERTWERT.setXmlName("MESSWERTWERT");
    INFOMESSWERTWERT.setEditable(false);
    INFOMESSWERTWERT.setMaxLength(21);

    cinfo.registerAttribute(INFOMESSWERTWERT);

    // PRUEFERGEBNIS
    INFOPRUEFERGEBNIS = OOAAttributeInfo.createAttributeInfoBySubtype(PRUEFERGEBNIS, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Prüfergebnis", false);
    INFOPRUEFERGEBNIS.setXmlName("PRUEFERGEBNIS");
    INFOPRUEFERGEBNIS.setEditable(false);

    cinfo.registerAttribute(INFOPRUEFERGEBNIS);


    // STICHWORT
    INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoBySubtype(STICHWORT, OOAAttributeInfo.Subtype.Stichwort, "Stichwort", false);
    INFOSTICHWORT.setXmlName("STICHWORT");
    INFOSTICHWORT.setEditable(false);
    INFOSTICHWORT.setMaxLength(250);

    cinfo.registerAttribute(INFOSTICHWORT);

    // BEMERKUNG
    INFOBEMERKUNG = OOAAttributeInfo.createAttributeInfoByClass(BEMERKUNG, String.class, "Bemerkung", false);
    INFOBEMERKUNG.setXmlName("INFOBEMERKUNG");
    INFOBEMERKUNG.setEditable(false);
    INFOBEMERKUNG.setMaxLength(250);
    INFOBEMERKUNG.setWidth(20);

    cinfo.registerAttribute(INFOBEMERKUNG);


    // Primäraspekt
    cinfo.registerAttributeAsPrimary(INFONICHTEINHALTUNG);
    cinfo.registerAttributeAsPrimary(INFOUEG);


    // Eindeutigkeit
    String combID = "U1";
    cinfo.registerUniqueCombinationID(combID);

    cinfo.registerAttributeAsUnique(combID, OOANichteinhaltungsergebnis.INFONICHTEINHALTUNG);
    cinfo.registerAttributeAsUnique(combID, OOANichteinhaltungsergebnis.INFOUEG);


    // Quickdisplay
    {
      // UEG is added first and Nichteinhaltung second, matching the two placeholders of the
      // format, so the short display shows the UEG text followed by the related object.
      OOAAttributeMapping map = new OOAAttributeMapping();
      map.addMapping(INFOUEG);
      map.addMapping(INFONICHTEINHALTUNG);

      map.setFormat("{0} {1}");

      cinfo.setDisplayMapping(map);
    }


    // Registration comes last so that the manager receives the info only after every attribute,
    // key and mapping is configured.
    OOAClassManager.registerClassInfo(cinfo);
  }

  // ----------------------------------------------------------------------------

  public OOANichteinhaltungsergebnis() {
  }

  @Override
  public Object getAttributeValue(OOAAttributeID id) {
    // IDs are compared by reference, so callers must pass these exact constants; a distinct but
    // equal ID object falls through to the superclass.
    if(id == UEG) {
      return m_ueg;
    }
    else if(id == UEGINFO) {
      return m_ueginfo;
    }
    else if(id == MESSWERTWERT) {
      return m_messwert;
    }
    else if(id == STICHWORT) {
      return m_stichwort;
    }
    else if(id == PRUEFERGEBNIS) {
      return m_pruefergebnis;
    }
    else if(id == BEMERKUNG) {
      return m_bemerkung;
    }
    else if(id == NICHTEINHALTUNG) {
      return m_nichteinhaltung;
    }

    // Any ID not handled above, such as the inherited ID and timestamp attributes, is resolved by
    // OOAObject.
    return super.getAttributeValue(id);
  }

  @Override
  public void setAttributeValue(OOAAttributeID id, Object data) {

    // Den Wert noch einmal mit den Informationen des Attributs checken, um
    // Zweifel bei der Berechtigung und Sinnhaftigkeit eines Datums auszuräumen
    ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getOOAClass()).getAttributeInfo(id), data);

    // Sind die Daten identisch, so tue nichts
    if(ValidationHelper.isEqualValue(data, getAttributeValue(id))) {
      // Returning here keeps an unchanged value from calling setModified, so assigning the current
      // value does not mark the object as changed.
      return;
    }

    // Werte setzen
    if(id == UEG) {
      // Each cast throws ClassCastException if data has another type, while null passes the cast
      // and is stored as is.
      m_ueg = (String)data;
      setModified(true); return;
    }
    else if(id == UEGINFO) {
      m_ueginfo = (String)data;
      setModified(true); return;
    }
    else if(id == MESSWERTWERT) {
      m_messwert = (OptBigDecimal)data;
      setModified(true); return;
    }
    else if(id == PRUEFERGEBNIS) {
      m_pruefergebnis = (String)data;
      setModified(true); return;
    }
    else if(id == STICHWORT) {
      m_stichwort = (String)data;
      setModified(true); return;
    }
    else if(id == BEMERKUNG) {
      m_bemerkung = (String)data;
      setModified(true); return;
    }
    else if(id == NICHTEINHALTUNG) {
      // Any OOAInterface is accepted here; only the soft validation above checks it against the
      // OOANichteinhaltung class declared for this attribute.
      m_nichteinhaltung = (OOAInterface)data;
      setModified(true); return;
    }


    // Wurde das Attribut nicht gefunden, hat es keine Verwendung hier.
    super.setAttributeValue(id, data);
  }

}
