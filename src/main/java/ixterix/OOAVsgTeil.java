/*
 * Models a part of a supply area, identified by a Versorgungsgebiet reference, a Verwaltungsbezirk
 * reference and an Ortsteil text. Its static block registers class metadata with OOAClassManager:
 * the base attributes, the two object-typed references together with the query, dialog and pane
 * classes assigned to them, the length-limited Ortsteil, three primary attributes, a four-part
 * unique combination and a display format. The getter and setter dispatch on attribute-ID identity
 * and fall back to OOAObject. The references are held as OOAInterface objects and are returned as
 * those objects rather than as IDs.
 */
package ixterix;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

/**
 *  VsgTeil: Teil eines Versorgungsgebiets, bestimmt durch Versorgungsgebiet,
 *  Verwaltungsbezirk und Ortsteil.
 *
 */
public class OOAVsgTeil extends OOAObject {

  /**
   * The getter and setter compare IDs with ==, so callers must pass these exact constants.
   */
  static public final OOAAttributeID ORTSTEIL             = new OOAAttributeID(OOAVsgTeil.class, "m_ortsteil");
  static public final OOAAttributeID VERSORGUNGSGEBIET    = new OOAAttributeID(OOAVsgTeil.class, "m_versorgungsgebiet");
  static public final OOAAttributeID VERWALTUNGSBEZIRK    = new OOAAttributeID(OOAVsgTeil.class, "m_verwaltungsbezirk");

  static public final OOAAttributeInfo INFOORTSTEIL;
  static public final OOAAttributeInfo INFOVERSORGUNGSGEBIET;
  static public final OOAAttributeInfo INFOVERWALTUNGSBEZIRK;

  // Initialisierung
  static {
    // The label gives this type a display name that differs from its class name, VsgTeil.
    OOAClassInfo cinfo = new OOAClassInfo("VsgTeil");
    cinfo.setLabel("Versorgungsgebiet Teil");
    cinfo.setClassID("53");
    cinfo.setXmlName("VsgTeil".toUpperCase());
    cinfo.setOoaClass(OOAVsgTeil.class);

    // These are the same base attributes that every record type registers.
    cinfo.registerAttribute(INFOID);
    cinfo.registerAttribute(INFOZID);
    cinfo.registerAttribute(INFOIID);
    cinfo.registerAttribute(INFOAKTIV);
    cinfo.registerAttribute(INFOCREATESTAMP);
    cinfo.registerAttribute(INFOMODIFYSTAMP);
    cinfo.registerAttribute(INFOIMPORTSTAMP);
    cinfo.registerAttribute(INFOEXPORTSTAMP);
    cinfo.registerAttribute(INFOFILTERKUERZEL);

    // This reference is typed by OOAVerwaltungsbezirk, and the next five setters assign the
    // quick-query, detail-dialog, search-dialog, query-pane and table-pane classes that are used
    // for it.
    INFOVERWALTUNGSBEZIRK = OOAAttributeInfo.createAttributeInfoByClass(VERWALTUNGSBEZIRK, OOAVerwaltungsbezirk.class, "Verwaltungsbezirk", true);
    INFOVERWALTUNGSBEZIRK.setXmlName("VERWALTUNGSBEZIRK");
    INFOVERWALTUNGSBEZIRK.setQuickQueryClass(QuickQueryDefault.class);
    INFOVERWALTUNGSBEZIRK.setDetailDialogClass(DetailDialogDefault.class);
    INFOVERWALTUNGSBEZIRK.setSearchDialogClass(SearchDialogDefault.class);
    INFOVERWALTUNGSBEZIRK.setQueryPaneClass(QueryPaneDefault.class);
    INFOVERWALTUNGSBEZIRK.setTablePaneClass(TablePane.class);
    cinfo.registerAttribute(INFOVERWALTUNGSBEZIRK);

    // Ortsteil
    INFOORTSTEIL = OOAAttributeInfo.createAttributeInfoByClass(ORTSTEIL, String.class, "Ortsteil", false);
    // Ortsteil is the only attribute here with a maximum length, which is 70.
    INFOORTSTEIL.setMaxLength(70);
    INFOORTSTEIL.setXmlName("ORTSTEIL");
    cinfo.registerAttribute(INFOORTSTEIL);

    // This reference is configured with the same five helper classes as the Verwaltungsbezirk
    // reference.
    INFOVERSORGUNGSGEBIET = OOAAttributeInfo.createAttributeInfoByClass(VERSORGUNGSGEBIET, OOAVersorgungsgebiet.class, "Versorgungsgebiet", true);
    INFOVERSORGUNGSGEBIET.setXmlName("VERSORGUNGSGEBIET");
    INFOVERSORGUNGSGEBIET.setQuickQueryClass(QuickQueryDefault.class);
    INFOVERSORGUNGSGEBIET.setDetailDialogClass(DetailDialogDefault.class);
    INFOVERSORGUNGSGEBIET.setSearchDialogClass(SearchDialogDefault.class);
    INFOVERSORGUNGSGEBIET.setQueryPaneClass(QueryPaneDefault.class);
    INFOVERSORGUNGSGEBIET.setTablePaneClass(TablePane.class);
    cinfo.registerAttribute(INFOVERSORGUNGSGEBIET);


    // The primary attributes are registered in the order Versorgungsgebiet, Verwaltungsbezirk,
    // Ortsteil.
    cinfo.registerAttributeAsPrimary(INFOVERSORGUNGSGEBIET);
    cinfo.registerAttributeAsPrimary(INFOVERWALTUNGSBEZIRK);
    cinfo.registerAttributeAsPrimary(INFOORTSTEIL);

    // U1 combines IID with all three identifying attributes, so two parts may differ in any single
    // one of them.
    String combID = "U1";
    cinfo.registerUniqueCombinationID(combID);
    cinfo.registerAttributeAsUnique(combID, INFOIID);
    cinfo.registerAttributeAsUnique(combID, INFOVERSORGUNGSGEBIET);
    cinfo.registerAttributeAsUnique(combID, INFOVERWALTUNGSBEZIRK);
    cinfo.registerAttributeAsUnique(combID, INFOORTSTEIL);

    OOAAttributeMapping map = new OOAAttributeMapping();
    map.addMapping(INFOVERSORGUNGSGEBIET);
    map.addMapping(INFOVERWALTUNGSBEZIRK);
    map.addMapping(INFOORTSTEIL);
    // If placeholders follow the order of addMapping, an area "Nord", district "Mitte" and
    // Ortsteil "Altstadt" would show as "Nord (Mitte Altstadt)".
    map.setFormat("{0} ({1} {2})");
    cinfo.setDisplayMapping(map);

    // Registration comes last; the setter's metadata lookup depends on it.
    OOAClassManager.registerClassInfo(cinfo);
  }

  //---- instance data -----------------------------------------------------------------------------------------------


  private String       m_ortsteil = "";
  private Integer      m_versorgungsgebietid = null;
  /**
   * The referenced objects are stored as OOAInterface, and the getter returns these fields rather
   * than the Integer fields beside them.
   */
  private OOAInterface m_versorgungsgebiet = null;
  private Integer      m_verwaltungsbezirkid = null;
  private OOAInterface m_verwaltungsbezirk = null;


  
  /**
   * Ortsteil and the two references are handled here, and every other ID goes to OOAObject.
   */
  @Override
  public Object getAttributeValue(OOAAttributeID id) {

    if (id == ORTSTEIL) return m_ortsteil;

    if (id == VERSORGUNGSGEBIET) return m_versorgungsgebiet;
    if (id == VERWALTUNGSBEZIRK) return m_verwaltungsbezirk;

    else  return super.getAttributeValue(id);
  }

  @Override
  public void setAttributeValue(OOAAttributeID id, Object data) {
    // The metadata is looked up through getOOAClass(), and the ID selects the attribute info used
    // for the soft type check.
    ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getOOAClass()).getAttributeInfo(id), data);

    // When the value is equal to the current one, the method returns without setting the modified
    // flag.
    if (ValidationHelper.isEqualValue(data, this.getAttributeValue(id))) return;    // keine Aenderung
     // The cast is unchecked, so data that is not a String throws ClassCastException.
     if      (id == ORTSTEIL)                  {   m_ortsteil = (String)data;                      setModified(true); return; }

    // Data that is not an OOAInterface throws ClassCastException here, and null clears the
    // reference.
    if      (id == VERSORGUNGSGEBIET)           {  m_versorgungsgebiet = (OOAInterface)data;   setModified(true); return; }
    else if (id == VERWALTUNGSBEZIRK)           {  m_verwaltungsbezirk = (OOAInterface)data;   setModified(true); return; }

    else super.setAttributeValue(id, data);
  }


} // class OOAVsgTeil
