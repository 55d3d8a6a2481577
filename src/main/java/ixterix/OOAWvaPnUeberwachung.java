/*
 * Holds one monitoring record for a water supply facility and a parameter in a given year, with a
 * target value, an actual value and their deviation. A static block builds the class metadata
 * once, when the class loads, and registers it with OOAClassManager. All attribute reads and
 * writes go through getAttributeValue and setAttributeValue, which pick the field by attribute ID.
 * The setter checks the value's type softly, ignores unchanged values and marks the object
 * modified. validateFieldValues recalculates the deviation from the stored actual and target
 * values.
 */
package ixterix;

import datatypes.OptInteger;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;

import ixterix.helper.LookupHelperUntersuchungsumfang;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

/**
 * Attributes are reached only through the ID-based getter and setter below, not through per-field
 * accessors.
 */
public class OOAWvaPnUeberwachung extends OOAObject {
  
  /**
   * Each ID pairs this class with a field-name string; the getter and setter compare IDs with ==,
   * so callers must pass these exact constants.
   */
  public final static OOAAttributeID   JAHR               = new OOAAttributeID(OOAWvaPnUeberwachung.class, "m_jahr");
  public final static OOAAttributeID   JAHRBIS            = new OOAAttributeID(OOAWvaPnUeberwachung.class, "m_jahrbis");
  public final static OOAAttributeID   SOLLWERT           = new OOAAttributeID(OOAWvaPnUeberwachung.class, "m_sollwert");
  public final static OOAAttributeID   ISTWERT            = new OOAAttributeID(OOAWvaPnUeberwachung.class, "m_istwert");
  public final static OOAAttributeID   ABWEICHUNG         = new OOAAttributeID(OOAWvaPnUeberwachung.class, "m_abweichung");
  public final static OOAAttributeID   BEMERKUNGISTWERT   = new OOAAttributeID(OOAWvaPnUeberwachung.class, "m_bemerkungistwert");
  public final static OOAAttributeID   BEMERKUNGSOLLWERT  = new OOAAttributeID(OOAWvaPnUeberwachung.class, "m_bemerkungsollwert");
  public final static OOAAttributeID   STICHWORT          = new OOAAttributeID(OOAWvaPnUeberwachung.class, "m_stichwort");

  /**
   * IDs of the attributes that refer to other objects; the first two are configured with dialogs
   * and panes in the static block.
   */
  public final static OOAAttributeID WASSERVERSORGUNGSANLAGE = new OOAAttributeID(OOAWvaPnUeberwachung.class, "m_wasserversorgungsanlage");
  public final static OOAAttributeID PARAMETER               = new OOAAttributeID(OOAWvaPnUeberwachung.class, "m_parameter");
  public final static OOAAttributeID PARAMETERART            = new OOAAttributeID(OOAWvaPnUeberwachung.class, "m_parameterart");
  public final static OOAAttributeID VERORDNUNG              = new OOAAttributeID(OOAWvaPnUeberwachung.class, "m_verordnung");
  
  /**
   * Assigned exactly once in the static block, as static final fields require.
   */
  public static final OOAAttributeInfo INFOJAHR;
  public static final OOAAttributeInfo INFOJAHRBIS;
  public static final OOAAttributeInfo INFOSOLLWERT;
  public static final OOAAttributeInfo INFOISTWERT;
  public static final OOAAttributeInfo INFOABWEICHUNG;
  public static final OOAAttributeInfo INFOBEMERKUNGSOLLWERT;
  public static final OOAAttributeInfo INFOBEMERKUNGISTWERT;
  public static final OOAAttributeInfo INFOPARAMETERART;
  public static final OOAAttributeInfo INFOVERORDNUNG;
  public static final OOAAttributeInfo INFOSTICHWORT;
  public static final OOAAttributeInfo INFOWASSERVERSORGUNGSANLAGE;
  public static final OOAAttributeInfo INFOPARAMETER;

  /**
   * Numeric fields start as OptInteger.EMPTY, not null.
   */
  private OptInteger m_jahr = OptInteger.EMPTY;
  private OptInteger m_jahrbis = OptInteger.EMPTY;
  
  private OptInteger m_sollwertdefault = OptInteger.EMPTY;
  private OptInteger m_sollwert = OptInteger.EMPTY;
  private OptInteger m_istwert = OptInteger.EMPTY;
  private OptInteger m_abweichung = OptInteger.EMPTY;
  
  /**
   * Text fields start as empty strings, not null.
   */
  private String m_bemerkungsollwert = "";
  private String m_bemerkungistwert = "";
  private String m_stichwort = "";
  
  private Integer     m_wasserversorgungsanlageid = null;
  /**
   * Referenced objects stay null until set through setAttributeValue.
   */
  private OOAInterface m_wasserversorgungsanlage   = null;
  private Integer     m_parameterid = null;
  private OOAInterface m_parameter              = null;
  private Integer     m_parameterartid = null;
  private OOAInterface m_parameterart           = null;
  private Integer     m_verordnungid = null;
  private OOAInterface m_verordnung             = null;
  
  /**
   * Only stored and returned by setHelper and getHelper in this class.
   */
  private LookupHelperUntersuchungsumfang m_helperUmfang = null;

  static {
    // Every attribute info is configured and registered on cinfo before cinfo itself is registered
    // at the end of this block.
    OOAClassInfo cinfo = new OOAClassInfo("WvaPnUeberwachung");
    cinfo.setLabel("Wasserversorgungsanlage-PN-Überwachung");
    cinfo.setClassID("87");
    cinfo.setXmlName("WvaPnUeberwachung".toUpperCase());
    cinfo.setOoaClass(OOAWvaPnUeberwachung.class);

    // The inherited base attributes are registered before the class-specific ones.
    cinfo.registerAttribute(OOAObject.INFOID);
    cinfo.registerAttribute(OOAObject.INFOZID);
    cinfo.registerAttribute(OOAObject.INFOIID);
    cinfo.registerAttribute(OOAObject.INFOAKTIV);
    cinfo.registerAttribute(OOAObject.INFOCREATESTAMP);
    cinfo.registerAttribute(OOAObject.INFOMODIFYSTAMP);
    cinfo.registerAttribute(OOAObject.INFOIMPORTSTAMP);
    cinfo.registerAttribute(OOAObject.INFOEXPORTSTAMP);
    cinfo.registerAttribute(OOAObject.INFOFILTERKUERZEL);

    // Facility and parameter references get quick query, detail and search dialogs, a query pane
    // and a table pane.
    INFOWASSERVERSORGUNGSANLAGE = OOAAttributeInfo.createAttributeInfoByClass(WASSERVERSORGUNGSANLAGE, OOAWasserversorgungsanlage.class,
                        "Wasserversorgungsanlage", true);
    INFOWASSERVERSORGUNGSANLAGE.setXmlName("WASSERVERSORGUNGSANLAGE");
    INFOWASSERVERSORGUNGSANLAGE.setQuickQueryClass(QuickQueryDefault.class);
    INFOWASSERVERSORGUNGSANLAGE.setDetailDialogClass(DetailDialogDefault.class);
    INFOWASSERVERSORGUNGSANLAGE.setSearchDialogClass(SearchDialogDefault.class);
    INFOWASSERVERSORGUNGSANLAGE.setQueryPaneClass(QueryPaneDefault.class);
    INFOWASSERVERSORGUNGSANLAGE.setTablePaneClass(TablePane.class);
    cinfo.registerAttribute(INFOWASSERVERSORGUNGSANLAGE);

    INFOPARAMETER = OOAAttributeInfo.createAttributeInfoByClass(PARAMETER, OOAParameter.class, "Parameter", true);
    INFOPARAMETER.setXmlName("PARAMETER");
    INFOPARAMETER.setQuickQueryClass(QuickQueryDefault.class);
    INFOPARAMETER.setDetailDialogClass(DetailDialogDefault.class);
    INFOPARAMETER.setSearchDialogClass(SearchDialogDefault.class);
    INFOPARAMETER.setQueryPaneClass(QueryPaneDefault.class);
    INFOPARAMETER.setTablePaneClass(TablePane.class);
    cinfo.registerAttribute(INFOPARAMETER);

    // Parameter type and regulation get a quick query but their search dialog is set to null.
    INFOPARAMETERART = OOAAttributeInfo.createAttributeInfoByClass(PARAMETERART, OOAListeParameterart.class, "Parameterart", false);
    INFOPARAMETERART.setXmlName("PARAMETERART");
    INFOPARAMETERART.setQuickQueryClass(QuickQueryDefault.class);
    INFOPARAMETERART.setSearchDialogClass(null);
    cinfo.registerAttribute(INFOPARAMETERART);

    INFOVERORDNUNG = OOAAttributeInfo.createAttributeInfoByClass(VERORDNUNG, OOAListeVerordnung.class, "Verordnung", false);
    INFOVERORDNUNG.setXmlName("VERORDNUNG");
    INFOVERORDNUNG.setQuickQueryClass(QuickQueryDefault.class);
    INFOVERORDNUNG.setSearchDialogClass(null);
    cinfo.registerAttribute(INFOVERORDNUNG);

    // Year has a minimum value of 0, and its minimum and maximum length are both 4.
    INFOJAHR = OOAAttributeInfo.createAttributeInfoByClass(JAHR, OptInteger.class, "Jahr", true);
    INFOJAHR.setXmlName("JAHR");
    INFOJAHR.setMinValue(new OptInteger(0));
    INFOJAHR.setMinLength(4);
    INFOJAHR.setMaxLength(4);
    cinfo.registerAttribute(INFOJAHR);

    // The end year uses the same bounds as the year.
    INFOJAHRBIS = OOAAttributeInfo.createAttributeInfoByClass(JAHRBIS, OptInteger.class, "Jahr bis", false);
    INFOJAHRBIS.setXmlName("JAHRBIS");
    INFOJAHRBIS.setMinValue(new OptInteger(0));
    INFOJAHRBIS.setMinLength(4);
    INFOJAHRBIS.setMaxLength(4);
    cinfo.registerAttribute(INFOJAHRBIS);

    // Target and actual values have a minimum of 0 and a maximum length of 9.
    INFOSOLLWERT = OOAAttributeInfo.createAttributeInfoByClass(SOLLWERT, OptInteger.class, "Sollwert", true);
    INFOSOLLWERT.setMaxLength(9);
    INFOSOLLWERT.setXmlName("SOLLWERT");
    INFOSOLLWERT.setMinValue(new OptInteger(0));
    cinfo.registerAttribute(INFOSOLLWERT);

    INFOISTWERT = OOAAttributeInfo.createAttributeInfoByClass(ISTWERT, OptInteger.class, "Istwert", true);
    INFOISTWERT.setMaxLength(9);
    INFOISTWERT.setMinValue(new OptInteger(0));
    INFOISTWERT.setXmlName("ISTWERT");
    cinfo.registerAttribute(INFOISTWERT);

    // Deviation has no minimum value, so it can go negative: actual 3 and target 5 give -2.
    INFOABWEICHUNG = OOAAttributeInfo.createAttributeInfoByClass(ABWEICHUNG, OptInteger.class, "Abweichung", true);
    INFOABWEICHUNG.setMaxLength(9);
    INFOABWEICHUNG.setXmlName("ABWEICHUNG");
    INFOABWEICHUNG.setEditable(true);
    cinfo.registerAttribute(INFOABWEICHUNG);

    // Both remarks allow up to 250 characters and use a width of 20.
    INFOBEMERKUNGSOLLWERT = OOAAttributeInfo.createAttributeInfoByClass(BEMERKUNGSOLLWERT, String.class, "Bemerkung Sollwert", false);
    INFOBEMERKUNGSOLLWERT.setMaxLength(250);
    INFOBEMERKUNGSOLLWERT.setXmlName("BEMERKUNGSOLLWERT");
    INFOBEMERKUNGSOLLWERT.setEditable(false);
    INFOBEMERKUNGSOLLWERT.setWidth(20);
    cinfo.registerAttribute(INFOBEMERKUNGSOLLWERT);

    INFOBEMERKUNGISTWERT = OOAAttributeInfo.createAttributeInfoByClass(BEMERKUNGISTWERT, String.class, "Bemerkung Istwert", false);
    INFOBEMERKUNGISTWERT.setMaxLength(250);
    INFOBEMERKUNGISTWERT.setXmlName("BEMERKUNGISTWERT");
    INFOBEMERKUNGISTWERT.setEditable(true);
    INFOBEMERKUNGISTWERT.setEditable(false);
    INFOBEMERKUNGISTWERT.setWidth(20);
    cinfo.registerAttribute(INFOBEMERKUNGISTWERT);

    // Keyword is created by subtype rather than by Java class and uses a width of 40.
    INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoBySubtype(STICHWORT, OOAAttributeInfo.Subtype.Stichwort, "Stichwort", false);
    INFOSTICHWORT.setMaxLength(250);
    INFOSTICHWORT.setXmlName("STICHWORT");
    INFOSTICHWORT.setEditable(true);
    INFOSTICHWORT.setWidth(40);
    cinfo.registerAttribute(INFOSTICHWORT);

    // Year, facility and parameter are marked as primary; they are also the fields used in the
    // display mapping below.
    cinfo.registerAttributeAsPrimary(INFOJAHR);
    cinfo.registerAttributeAsPrimary(INFOWASSERVERSORGUNGSANLAGE);
    cinfo.registerAttributeAsPrimary(INFOPARAMETER);

    // Combination U1 requires IID, year, facility and parameter to be unique together. For
    // example, two records for the same facility and parameter in the same year under one IID
    // would violate it.
    String combID = "U1";
    cinfo.registerUniqueCombinationID(combID);
    cinfo.registerAttributeAsUnique(combID, OOAObject.INFOIID);
    cinfo.registerAttributeAsUnique(combID, OOAWvaPnUeberwachung.INFOJAHR);
    cinfo.registerAttributeAsUnique(combID, OOAWvaPnUeberwachung.INFOWASSERVERSORGUNGSANLAGE);
    cinfo.registerAttributeAsUnique(combID, OOAWvaPnUeberwachung.INFOPARAMETER);

    // Only the facility reference is registered as a forward link.
    cinfo.registerForwardLink(INFOWASSERVERSORGUNGSANLAGE);

    // Placeholders follow the order of addMapping: {0} is the year, {1} the facility and {2} the
    // parameter.
    OOAAttributeMapping map = new OOAAttributeMapping();
    map.addMapping(INFOJAHR);
    map.addMapping(INFOWASSERVERSORGUNGSANLAGE);
    map.addMapping(INFOPARAMETER);
    map.setFormat("{0}, {1}, {2}");
    cinfo.setDisplayMapping(map);

    // Makes the finished metadata available through OOAClassManager, which setAttributeValue
    // queries with getClassInfo.
    OOAClassManager.registerClassInfo(cinfo);
  }

  public OOAWvaPnUeberwachung() {
    super();
  }

  // Creates an entry linked to the given parameter and water supply facility
  public OOAWvaPnUeberwachung(OOAInterface param, OOAInterface versorgungsgebiet) {
    // Both references are set through setAttributeValue, so type checking and the modified flag
    // apply here as well.
    setAttributeValue(OOAWvaPnUeberwachung.PARAMETER, param);
    setAttributeValue(OOAWvaPnUeberwachung.WASSERVERSORGUNGSANLAGE, versorgungsgebiet);
  } // ctor

  /*
   * Getter for class attributes
   */
  @Override
  public Object getAttributeValue(OOAAttributeID id) {
    // Matches the ID by reference against each constant; any other ID goes to the superclass.
    if (id == JAHR) {
      return m_jahr;

    } else if (id == JAHRBIS) {
      return m_jahrbis;

    } else if (id == SOLLWERT) {
      return m_sollwert;

    } else if (id == ISTWERT) {
      return m_istwert;

    } else if (id == ABWEICHUNG) {
      return m_abweichung;

    } else if (id == BEMERKUNGSOLLWERT) {
      return m_bemerkungsollwert;

    } else if (id == BEMERKUNGISTWERT) {
      return m_bemerkungistwert;

    } else if (id == STICHWORT) {
      return m_stichwort;

    } else if (id == WASSERVERSORGUNGSANLAGE) {
      return m_wasserversorgungsanlage;

    } else if (id == PARAMETER) {
      return m_parameter;

    } else if (id == PARAMETERART) {
      return m_parameterart;

    } else if (id == VERORDNUNG) {
      return m_verordnung;

    } else {
      // Base attributes such as the ID and the timestamps are handled by OOAObject.
      return super.getAttributeValue(id);
    }
  } // getAttributeValue

  /*
   * Setter for class attributes
   */
  @Override
  public void setAttributeValue(OOAAttributeID id, Object data) {
    // Check for valid data
    ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getClass()).getAttributeInfo(id), data);

    // Nothing to do if the value is unchanged
    if (ValidationHelper.isEqualValue(data, getAttributeValue(id))) {
      // Returning here leaves the modified flag untouched when the same value is set again.
      return;
    }

    // The cast follows the field's type; the soft type check above runs before it.
    if (id == JAHR) {
      m_jahr = (OptInteger) data;
      // Each branch marks the object modified only after the new value is stored.
      setModified(true);

    } else if (id == JAHRBIS) {
      m_jahrbis = (OptInteger) data;
      setModified(true);

    } else if (id == SOLLWERT) {
      m_sollwert = (OptInteger) data;
      setModified(true);

    } else if (id == ISTWERT) {
      m_istwert = (OptInteger) data;
      setModified(true);

    } else if (id == ABWEICHUNG) {
      m_abweichung = (OptInteger) data;
      setModified(true);

    } else if (id == BEMERKUNGSOLLWERT) {
      m_bemerkungsollwert = (String) data;
      setModified(true);

    } else if (id == BEMERKUNGISTWERT) {
      m_bemerkungistwert = (String) data;
      setModified(true);

    } else if (id == STICHWORT) {
      m_stichwort = (String) data;
      setModified(true);

    } else if (id == WASSERVERSORGUNGSANLAGE) {
      m_wasserversorgungsanlage = (OOAInterface) data;
      setModified(true);

    } else if (id == PARAMETER) {
      m_parameter = (OOAInterface) data;
      setModified(true);

    } else if (id == PARAMETERART) {
      m_parameterart = (OOAInterface) data;
      setModified(true);

    } else if (id == VERORDNUNG) {
      m_verordnung = (OOAInterface) data;
      setModified(true);

    } else {
      // IDs not handled here, including the base attributes, are passed to OOAObject.
      super.setAttributeValue(id, data);
    }
  } // setAttributeValue

  @Override
  public void validateFieldValues() throws ValidateException {
    // Base validation runs first, before the deviation is recalculated.
    super.validateFieldValues();

    // Deviation is derived from actual minus target value
    OptInteger sollwert = (OptInteger) this.getAttributeValue(OOAWvaPnUeberwachung.SOLLWERT);
    OptInteger istwert = (OptInteger) this.getAttributeValue(OOAWvaPnUeberwachung.ISTWERT);
    // Deviation is the actual value minus the target value: actual 12 and target 10 give 2.
    OptInteger abweichung = new OptInteger(istwert.toInteger() - sollwert.toInteger());
    // Going through the setter means the object is marked modified only when the recalculated
    // deviation differs from the stored one.
    this.setAttributeValue(OOAWvaPnUeberwachung.ABWEICHUNG, abweichung);
  }

  /**
   * Replaces any helper stored earlier; null is accepted and stored as given.
   */
  public void setHelper(LookupHelperUntersuchungsumfang helper) {
    m_helperUmfang = helper;
  } // setHelper

  /**
   * @return the helper
   */
  public LookupHelperUntersuchungsumfang getHelper() {
    // Returns the helper last passed to setHelper, or null if none was set.
    return m_helperUmfang;
  } // getHelper

}
