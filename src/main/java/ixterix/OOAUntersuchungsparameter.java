/*
 * Defines a record that joins an Untersuchungsumfang and a Parameter, and also holds a position, a
 * keyword, an Einheit and a Parameterart, lower and upper Grenz-, Richt- and Prüfwert bounds with
 * a text for each, and a min and max Messwert. The static block builds an OOAClassInfo that
 * describes every attribute: its Java type or subtype, its XML name, its dialog and pane classes,
 * the primary attributes, one unique combination and a display format. It then registers that info
 * with OOAClassManager. Instances read and write their fields only through getAttributeValue and
 * setAttributeValue, keyed by the OOAAttributeID constants. setAttributeValue checks each write
 * against the registered info, so the static block must run before any value is set.
 */
package ixterix;

import datatypes.OptBigDecimal;
import datatypes.OptInteger;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

/**
 * Values live in typed fields, and callers reach them only through the generic accessors at the
 * end of the class; any unknown id goes to OOAObject.
 */
public class OOAUntersuchungsparameter extends OOAObject
{
  /** Position */
  public static final OOAAttributeID POSITION =
    new OOAAttributeID(OOAUntersuchungsparameter.class, "m_pos");

  /** Stichwort */
  public static final OOAAttributeID STICHWORT =
    new OOAAttributeID(OOAUntersuchungsparameter.class, "m_stichwort");

  /** Unterer Grenzwert */
  public static final OOAAttributeID UNTGRENZWERT =
    new OOAAttributeID(OOAUntersuchungsparameter.class, "m_untgrenzwert");

  /** Oberer Grenzwert */
  public static final OOAAttributeID OBGRENZWERT =
    new OOAAttributeID(OOAUntersuchungsparameter.class, "m_obgrenzwert");

  /** Grenzwerttext */
  public static final OOAAttributeID GRENZWERTTEXT =
    new OOAAttributeID(OOAUntersuchungsparameter.class, "m_grenzwerttext");

  /** Unterer Richtwert */
  public static final OOAAttributeID UNTRICHTWERT =
    new OOAAttributeID(OOAUntersuchungsparameter.class, "m_untrichtwert");

  /** Oberer Richtwert */
  public static final OOAAttributeID OBRICHTWERT =
    new OOAAttributeID(OOAUntersuchungsparameter.class, "m_obrichtwert");

  /** Richtwert Text */
  public static final OOAAttributeID RICHTWERTTEXT =
    new OOAAttributeID(OOAUntersuchungsparameter.class, "m_richtwerttext");

  /** Unterer Pr&uuml;fwert */
  public static final OOAAttributeID UNTPRUEFWERT =
    new OOAAttributeID(OOAUntersuchungsparameter.class, "m_untpruefwert");

  /** Oberer Pr&uuml;fwert */
  public static final OOAAttributeID OBPRUEFWERT =
    new OOAAttributeID(OOAUntersuchungsparameter.class, "m_obpruefwert");

  /** Pr&uuml;fwert Text */
  public static final OOAAttributeID PRUEFWERTTEXT =
    new OOAAttributeID(OOAUntersuchungsparameter.class, "m_pruefwerttext");

  /** Messwert min */
  public static final OOAAttributeID MESSWERTMIN =
    new OOAAttributeID(OOAUntersuchungsergebnis.class, "m_messwertwertmin");

  /** Messwert max */
  public static final OOAAttributeID MESSWERTMAX =
    new OOAAttributeID(OOAUntersuchungsergebnis.class, "m_messwertwertax");

  /** Untersuchungsumfang ID */
  public static final OOAAttributeID UNTERSUCHUNGSUMFANG =
    new OOAAttributeID(OOAUntersuchungsparameter.class, "m_untersuchungsumfang");

  /** Parameter ID */
  public static final OOAAttributeID PARAMETER =
    new OOAAttributeID(OOAUntersuchungsparameter.class, "m_parameter");

  /** Einheit ID */
  public static final OOAAttributeID EINHEIT =
    new OOAAttributeID(OOAUntersuchungsparameter.class, "m_einheit");

  /** Parameterart ID */
  public static final OOAAttributeID PARAMETERART =
    new OOAAttributeID(OOAUntersuchungsparameter.class, "m_parameterart");

  // --------------------------------------------------------------------

  public static final OOAAttributeInfo INFOPOSITION;

  /**
   * These INFO fields are blank finals, so the static block below must assign each of them exactly
   * once before it ends, or the class will not compile.
   */
  public static final OOAAttributeInfo INFOSTICHWORT;

  public static final OOAAttributeInfo INFOUNTGRENZWERT;

  public static final OOAAttributeInfo INFOOBGRENZWERT;

  public static final OOAAttributeInfo INFOGRENZWERTTEXT;

  public static final OOAAttributeInfo INFOUNTRICHTWERT;

  public static final OOAAttributeInfo INFOOBRICHTWERT;

  public static final OOAAttributeInfo INFORICHTWERTTEXT;

  public static final OOAAttributeInfo INFOUNTPRUEFWERT;

  public static final OOAAttributeInfo INFOOBPRUEFWERT;

  public static final OOAAttributeInfo INFOPRUEFWERTTEXT;

  public static final OOAAttributeInfo INFOMESSWERTWERTMIN;

  public static final OOAAttributeInfo INFOMESSWERTWERTMAX;

  public static final OOAAttributeInfo INFOUNTERSUCHUNGSUMFANG;

  public static final OOAAttributeInfo INFOPARAMETER;

  public static final OOAAttributeInfo INFOEINHEIT;

  public static final OOAAttributeInfo INFOPARAMETERART;



  // registriere Klasse in ClassManager
  static
  {
    // This class info is filled in completely and handed to OOAClassManager only as the last step
    // of the block, so every attribute info has to be registered before that call.
    OOAClassInfo cinfo = new OOAClassInfo("Untersuchungsparameter");

    // ClassID wird hier per Hand gesetzt
    cinfo.setClassID("29");
    // For example, "Untersuchungsparameter".toUpperCase() gives the XML name
    // UNTERSUCHUNGSPARAMETER.
    cinfo.setXmlName("Untersuchungsparameter".toUpperCase());
    // setAttributeValue later finds this info through OOAClassManager.getClassInfo(getClass()).
    cinfo.setOoaClass(OOAUntersuchungsparameter.class);

    // Basis-Attribute    
    cinfo.registerAttribute(INFOID);
    // The base attributes are registered before the class-specific ones; INFOIID from this group
    // is reused in unique combination U1 below.
    cinfo.registerAttribute(INFOZID);
    cinfo.registerAttribute(INFOIID);
    cinfo.registerAttribute(INFOAKTIV);
    cinfo.registerAttribute(INFOCREATESTAMP);
    cinfo.registerAttribute(INFOMODIFYSTAMP);
    cinfo.registerAttribute(INFOIMPORTSTAMP);
    cinfo.registerAttribute(INFOEXPORTSTAMP);
    cinfo.registerAttribute(INFOFILTERKUERZEL);

    // register  Untersuchungsumfang
    INFOUNTERSUCHUNGSUMFANG =
      OOAAttributeInfo.createAttributeInfoByClass(
        UNTERSUCHUNGSUMFANG, OOAUntersuchungsumfang.class, "Untersuchungsumfang", true);
    // This attribute is created with the last argument true, as is Parameter; every other
    // attribute created in this block passes false.
    INFOUNTERSUCHUNGSUMFANG.setXmlName("UNTERSUCHUNGSUMFANG");
    INFOUNTERSUCHUNGSUMFANG.setQuickQueryClass(QuickQueryDefault.class);
    // Only Untersuchungsumfang is given a detail dialog class; Parameter and Einheit set the same
    // quick query, search dialog, query pane and table pane classes, but no detail dialog.
    INFOUNTERSUCHUNGSUMFANG.setDetailDialogClass(DetailDialogDefault.class);
    INFOUNTERSUCHUNGSUMFANG.setSearchDialogClass(SearchDialogDefault.class);
    INFOUNTERSUCHUNGSUMFANG.setQueryPaneClass(QueryPaneDefault.class);
    INFOUNTERSUCHUNGSUMFANG.setTablePaneClass(TablePane.class);
    cinfo.registerAttribute(INFOUNTERSUCHUNGSUMFANG);

    // register  Parameter
    INFOPARAMETER =
      OOAAttributeInfo.createAttributeInfoByClass(
        PARAMETER, OOAParameter.class, "Parameter", true);
    INFOPARAMETER.setXmlName("PARAMETER");
    INFOPARAMETER.setQuickQueryClass(QuickQueryDefault.class);
    INFOPARAMETER.setSearchDialogClass(SearchDialogDefault.class);
    INFOPARAMETER.setQueryPaneClass(QueryPaneDefault.class);
    INFOPARAMETER.setTablePaneClass(TablePane.class);
    cinfo.registerAttribute(INFOPARAMETER);

    // register  Einheit
    INFOEINHEIT =
      OOAAttributeInfo.createAttributeInfoByClass(
        EINHEIT, OOAEinheit.class, "Einheit", false);
    INFOEINHEIT.setXmlName("EINHEIT");
    INFOEINHEIT.setQuickQueryClass(QuickQueryDefault.class);
    INFOEINHEIT.setSearchDialogClass(SearchDialogDefault.class);
    INFOEINHEIT.setQueryPaneClass(QueryPaneDefault.class);
    INFOEINHEIT.setTablePaneClass(TablePane.class);
    cinfo.registerAttribute(INFOEINHEIT);

    // register  Parameterart
    INFOPARAMETERART =
      OOAAttributeInfo.createAttributeInfoByClass(
        PARAMETERART, OOAListeParameterart.class, "Parameterart", false);
    INFOPARAMETERART.setXmlName("PARAMETERART");
    INFOPARAMETERART.setQuickQueryClass(QuickQueryDefault.class);
    // Unlike the other three reference attributes, Parameterart sets its search dialog to null
    // explicitly and sets no query pane or table pane class.
    INFOPARAMETERART.setSearchDialogClass(null);
    cinfo.registerAttribute(INFOPARAMETERART);


    // register  Position
    INFOPOSITION = OOAAttributeInfo.createAttributeInfoByClass(
      POSITION, OptInteger.class, "Position", false);
    // Position carries no dialog classes, but it is one of the three primary attributes registered
    // further down.
    INFOPOSITION.setXmlName("POSITION");
    cinfo.registerAttribute(INFOPOSITION);

    // register  Unterer Grenzwert
    INFOUNTGRENZWERT = OOAAttributeInfo.createAttributeInfoByClass(
      UNTGRENZWERT, OptBigDecimal.class, "Unterer Grenzwert", false);
    INFOUNTGRENZWERT.setXmlName("UNTGRENZWERT");
    cinfo.registerAttribute(INFOUNTGRENZWERT);

    // register  Oberer Grenzwert
    INFOOBGRENZWERT = OOAAttributeInfo.createAttributeInfoByClass(
      OBGRENZWERT, OptBigDecimal.class, "Oberer Grenzwert", false);
    INFOOBGRENZWERT.setXmlName("OBGRENZWERT");
    cinfo.registerAttribute(INFOOBGRENZWERT);

    // register  Grenzwerttext
    INFOGRENZWERTTEXT = OOAAttributeInfo.createAttributeInfoBySubtype(
      GRENZWERTTEXT, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Grenzwerttext", false);
    // The three text attributes are created by subtype Kurzbezeichnung instead of by class, and
    // they are stored as plain Strings that start out as "".
    INFOGRENZWERTTEXT.setXmlName("GRENZWERTTEXT");
    cinfo.registerAttribute(INFOGRENZWERTTEXT);

    // register  Unterer Richtwert
    INFOUNTRICHTWERT = OOAAttributeInfo.createAttributeInfoByClass(
      UNTRICHTWERT, OptBigDecimal.class, "Unterer Richtwert", false);
    INFOUNTRICHTWERT.setXmlName("UNTRICHTWERT");
    cinfo.registerAttribute(INFOUNTRICHTWERT);

    // register  Oberer Richtwert
    INFOOBRICHTWERT = OOAAttributeInfo.createAttributeInfoByClass(
      OBRICHTWERT, OptBigDecimal.class, "Oberer Richtwert", false);
    INFOOBRICHTWERT.setXmlName("OBRICHTWERT");
    cinfo.registerAttribute(INFOOBRICHTWERT);

    // register  Richtwerttext
    INFORICHTWERTTEXT = OOAAttributeInfo.createAttributeInfoBySubtype(
      RICHTWERTTEXT, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Richtwerttext", false);
    INFORICHTWERTTEXT.setXmlName("RICHTWERTTEXT");
    cinfo.registerAttribute(INFORICHTWERTTEXT);

    // register  Unterer Prüfwert
    INFOUNTPRUEFWERT = OOAAttributeInfo.createAttributeInfoByClass(
      UNTPRUEFWERT, OptBigDecimal.class, "Unterer Prüfwert", false);
    INFOUNTPRUEFWERT.setXmlName("UNTPRUEFWERT");
    cinfo.registerAttribute(INFOUNTPRUEFWERT);

    // register  Oberer Prüfwert
    INFOOBPRUEFWERT = OOAAttributeInfo.createAttributeInfoByClass(
      OBPRUEFWERT, OptBigDecimal.class, "Oberer Prüfwert", false);
    INFOOBPRUEFWERT.setXmlName("OBPRUEFWERT");
    cinfo.registerAttribute(INFOOBPRUEFWERT);

    // register  Prüfwerttext
    INFOPRUEFWERTTEXT = OOAAttributeInfo.createAttributeInfoBySubtype(
      PRUEFWERTTEXT, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Prüfwerttext", false);
    INFOPRUEFWERTTEXT.setXmlName("PRUEFWERTTEXT");
    cinfo.registerAttribute(INFOPRUEFWERTTEXT);

    // register  Messwert min
    INFOMESSWERTWERTMIN = OOAAttributeInfo.createAttributeInfoByClass(
      MESSWERTMIN, OptBigDecimal.class, "Messwert min", false);
    INFOMESSWERTWERTMIN.setXmlName("MESSWERTWERTMIN");
    // The two Messwert attributes are the only ones in this block that are marked editable.
    INFOMESSWERTWERTMIN.setEditable(true);
    cinfo.registerAttribute(INFOMESSWERTWERTMIN);

    // register  Messwert max
    INFOMESSWERTWERTMAX = OOAAttributeInfo.createAttributeInfoByClass(
      MESSWERTMAX, OptBigDecimal.class, "Messwert max", false);
    // This XML name keeps the INFO prefix, unlike every other attribute here, so anything that
    // reads or writes the XML element must use exactly this string.
    INFOMESSWERTWERTMAX.setXmlName("INFOMESSWERTWERTMAX");
    INFOMESSWERTWERTMAX.setEditable(true);
    cinfo.registerAttribute(INFOMESSWERTWERTMAX);

    // register  Stichwort
    INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoBySubtype(
      STICHWORT, OOAAttributeInfo.Subtype.Stichwort, "Stichwort", false);
    INFOSTICHWORT.setXmlName("STICHWORT");
    // Stichwort is the only attribute in this block that is given a width.
    INFOSTICHWORT.setWidth(40);
    cinfo.registerAttribute(INFOSTICHWORT);

    // register primary attributes
    cinfo.registerAttributeAsPrimary(INFOUNTERSUCHUNGSUMFANG);
    // The primary attributes are Untersuchungsumfang, Position and Parameter, registered in that
    // order.
    cinfo.registerAttributeAsPrimary(INFOPOSITION);
    cinfo.registerAttributeAsPrimary(INFOPARAMETER);

    // register unique combination #1 U1
    String combID = "U1";

    // register unique combination #1:
    cinfo.registerUniqueCombinationID(combID);
    // U1 combines IID, Untersuchungsumfang and Parameter; Position belongs to the primary
    // attributes but is not part of this unique combination.
    cinfo.registerAttributeAsUnique(combID, INFOIID);
    cinfo.registerAttributeAsUnique(combID, INFOUNTERSUCHUNGSUMFANG);
    cinfo.registerAttributeAsUnique(combID, INFOPARAMETER);


    // setze DisplayMapping
    OOAAttributeMapping map = new OOAAttributeMapping();
    map.addMapping(INFOUNTERSUCHUNGSUMFANG);
    map.addMapping(INFOPARAMETER);
    // There are two placeholders, one for each of the two mappings added just above:
    // Untersuchungsumfang and then Parameter.
    map.setFormat("{0}, {1}");
    cinfo.setDisplayMapping(map);

    // register Class
    OOAClassManager.registerClassInfo(cinfo);
  }

  // --------------------------------------------------------------------
  // Fields of OOAUntersuchungsparameter
  // --------------------------------------------------------------------

  /** Position */
  private OptInteger m_pos = new OptInteger();

  /** Stichwort */
  private String m_stichwort = "";

  /** Unterer Grenzwert */
  private OptBigDecimal m_untgrenzwert = new OptBigDecimal();

  /** Oberer Grenzwert */
  private OptBigDecimal m_obgrenzwert = new OptBigDecimal();

  /** Grenzwerttext */
  private String m_grenzwerttext = "";

  /** Unterer Richtwert */
  private OptBigDecimal m_untrichtwert = new OptBigDecimal();

  /** Oberer Richtwert */
  private OptBigDecimal m_obrichtwert = new OptBigDecimal();

  /** Richtwerttext */
  private String m_richtwerttext = "";

  /** Unterer Prüfwert */
  private OptBigDecimal m_untpruefwert = new OptBigDecimal();

  /** Oberer Prüfwert */
  private OptBigDecimal m_obpruefwert = new OptBigDecimal();

  /** Prüfwerttext */
  private String m_pruefwerttext = "";

  /** Messwert min */
  private OptBigDecimal m_messwertwertmin = OptBigDecimal.EMPTY;

  /** Messwert max */
  private OptBigDecimal m_messwertwertax = OptBigDecimal.EMPTY;

  /** Untersuchungsumfang */
  private Integer m_untersuchungsumfangid = null;

  /** Untersuchungsumfang */
  private OOAInterface m_untersuchungsumfang = null;

  /** Parameter */
  private Integer m_parameterid = null;

  /** Parameter */
  private OOAInterface m_parameter = null;

  /** Einheit */
  private Integer m_einheitid = null;

  /** Einheit */
  private OOAInterface m_einheit = null;

  /** Parameterart */
  private Integer m_parameterartid = null;

  /** Parameterart */
  private OOAInterface m_parameterart = null;

  /**
   * No setter runs here, so setModified is never called; references stay null, texts stay "", and
   * the Opt fields hold their initial values.
   */
  public OOAUntersuchungsparameter()
  {
    // create a standard OOAUntersuchungsparameter
    // all fields keep their default values
  }

  /**
   * Each value goes through setAttributeValue, so it is type-checked, and any value that differs
   * from the default marks the object modified.
   */
  public OOAUntersuchungsparameter(OOAInterface param, OOAInterface untersuchungsumfang) {
    setAttributeValue(PARAMETER, param);
    setAttributeValue(UNTERSUCHUNGSUMFANG, untersuchungsumfang);
    // Einheit and Stichwort are copied from the Parameter's own attributes, so param must not be
    // null. For example, if param's Stichwort is "pH", m_stichwort changes from "" to "pH".
    setAttributeValue(EINHEIT, param.getAttributeValue(OOAParameter.EINHEIT));
    setAttributeValue(STICHWORT, param.getAttributeValue(OOAParameter.STICHWORT));
  }

  /**
   * Compares ids with ==, so it matches only the constant instances declared above; an
   * OOAAttributeID built separately with the same class and name would fall through to super.
   */
  @Override
  public Object getAttributeValue(OOAAttributeID id)
  {
    // Each of these returns the held object itself, not a copy.
    if (id == POSITION) return m_pos;
    if (id == UNTGRENZWERT) return m_untgrenzwert;
    if (id == OBGRENZWERT) return m_obgrenzwert;
    if (id == GRENZWERTTEXT) return m_grenzwerttext;
    if (id == UNTRICHTWERT) return m_untrichtwert;
    if (id == OBRICHTWERT) return m_obrichtwert;
    if (id == RICHTWERTTEXT) return m_richtwerttext;
    if (id == UNTPRUEFWERT) return m_untpruefwert;
    if (id == OBPRUEFWERT) return m_obpruefwert;
    if (id == PRUEFWERTTEXT) return m_pruefwerttext;
    // The Messwert fields start as the shared OptBigDecimal.EMPTY constant, while the other
    // numeric fields each start with their own new instance.
    if (id == MESSWERTMIN) return m_messwertwertmin;
    if (id == MESSWERTMAX) return m_messwertwertax;
    if (id == STICHWORT) return m_stichwort;
    // Reference attributes return the stored OOAInterface object, which is null until a value is
    // set.
    if (id == UNTERSUCHUNGSUMFANG) return m_untersuchungsumfang;
    if (id == PARAMETER) return m_parameter;
    if (id == EINHEIT) return m_einheit;
    if (id == PARAMETERART) return m_parameterart;
    return super.getAttributeValue(id);
  }

  /**
   * Each write runs in this order: a type check against the registered info, then a skip if
   * nothing changes, then storing the value and marking the object modified, with unknown ids
   * passed on to OOAObject.
   */
  @Override
  public void setAttributeValue(OOAAttributeID id, Object data) {
    // The attribute info is looked up through the class manager, so this line depends on the
    // static block having registered this class.
    ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getClass()).getAttributeInfo(id), data);
    // Writing a value equal to the current one returns here, so setModified(true) is not called
    // for no-op writes.
    if (ValidationHelper.isEqualValue(data, getAttributeValue(id))) return;
    // The cast throws ClassCastException if data has a different runtime type; a null value passes
    // the cast and is stored.
    if (id == POSITION) {this.m_pos = (OptInteger)data; setModified(true); return;}
    if (id == UNTGRENZWERT) {this.m_untgrenzwert = (OptBigDecimal)data; setModified(true); return;}
    if (id == OBGRENZWERT) {this.m_obgrenzwert = (OptBigDecimal)data; setModified(true); return;}
    if (id == GRENZWERTTEXT) {this.m_grenzwerttext = (String)data; setModified(true); return;}
    if (id == UNTRICHTWERT) {this.m_untrichtwert = (OptBigDecimal)data; setModified(true); return;}
    if (id == OBRICHTWERT) {this.m_obrichtwert = (OptBigDecimal)data; setModified(true); return;}
    if (id == RICHTWERTTEXT) {this.m_richtwerttext = (String)data; setModified(true); return;}
    if (id == UNTPRUEFWERT) {this.m_untpruefwert = (OptBigDecimal)data; setModified(true); return;}
    if (id == OBPRUEFWERT) {this.m_obpruefwert = (OptBigDecimal)data; setModified(true); return;}
    if (id == PRUEFWERTTEXT) {this.m_pruefwerttext = (String)data; setModified(true); return;}
    // The Messwert setters replace the shared EMPTY reference with the value passed in; they do
    // not change the constant itself.
    if (id == MESSWERTMIN) {this.m_messwertwertmin = (OptBigDecimal)data; setModified(true); return;}
    if (id == MESSWERTMAX) {this.m_messwertwertax = (OptBigDecimal)data; setModified(true); return;}
    if (id == STICHWORT) {this.m_stichwort = (String)data; setModified(true); return;}
    // Only the OOAInterface object is stored; the matching Integer id fields are not touched here.
    if (id == UNTERSUCHUNGSUMFANG) {this.m_untersuchungsumfang = (OOAInterface)data; setModified(true); return;}
    if (id == PARAMETER) {this.m_parameter = (OOAInterface)data; setModified(true); return;}
    if (id == EINHEIT) {this.m_einheit = (OOAInterface)data; setModified(true); return;}
    if (id == PARAMETERART) {this.m_parameterart = (OOAInterface)data; setModified(true); return;}
    // Ids not declared in this class, such as the base attributes, are handled by OOAObject, which
    // runs this method's type check and equality check again.
    super.setAttributeValue(id, data);
  }

}
