/*
 * Defines a record type with four text attributes, describes them to a central class registry, and
 * reads and writes them through generic attribute IDs. The static block builds one class-info
 * object: it adds the shared base attributes, the four own attributes, the primary attributes, one
 * unique combination and a display format, and registers the object with OOAClassManager as its
 * last step. getAttributeValue and setAttributeValue match IDs by reference identity and pass any
 * other ID to OOAObject. The setter reads the registered metadata to check the value's type, so
 * registration has to happen before any value is set.
 */
package ixterix;

/**
 * Verwaltungsbezirk mit Kurzbezeichnung, Bezeichnungen und Stichwort
 *
 */
public class OOAVerwaltungsbezirk extends OOAObject {

  /**
   * The getter and setter compare IDs with ==, so callers must pass these exact constants; each
   * name string matches a field declared below.
   */
  static public final OOAAttributeID KURZBEZEICHNUNG = new OOAAttributeID(OOAVerwaltungsbezirk.class, "m_kurzbezeichnung");
  static public final OOAAttributeID BEZEICHNUNG1    = new OOAAttributeID(OOAVerwaltungsbezirk.class, "m_bezeichnung1");
  static public final OOAAttributeID BEZEICHNUNG2    = new OOAAttributeID(OOAVerwaltungsbezirk.class, "m_bezeichnung2");
  static public final OOAAttributeID STICHWORT       = new OOAAttributeID(OOAVerwaltungsbezirk.class, "m_stichwort");

  /**
   * These are final, so the static block below must assign each one exactly once.
   */
  static public final OOAAttributeInfo INFOKURZBEZEICHNUNG;
  static public final OOAAttributeInfo INFOBEZEICHNUNG1;
  static public final OOAAttributeInfo INFOBEZEICHNUNG2;
  static public final OOAAttributeInfo INFOSTICHWORT;

  // Initialisierung ******************************************************
  static {
    // The XML name is derived by upper-casing the class name, which gives VERWALTUNGSBEZIRK.
    OOAClassInfo cinfo = new OOAClassInfo("Verwaltungsbezirk");
    cinfo.setClassID("73");
    cinfo.setXmlName("Verwaltungsbezirk".toUpperCase());
    cinfo.setOoaClass(OOAVerwaltungsbezirk.class);

    // These base attribute infos are inherited unqualified, and each record type registers them
    // itself.
    cinfo.registerAttribute(INFOID);
    cinfo.registerAttribute(INFOZID);
    cinfo.registerAttribute(INFOIID);
    cinfo.registerAttribute(INFOAKTIV);

    cinfo.registerAttribute(INFOCREATESTAMP);
    cinfo.registerAttribute(INFOMODIFYSTAMP);
    cinfo.registerAttribute(INFOIMPORTSTAMP);
    cinfo.registerAttribute(INFOEXPORTSTAMP);
    cinfo.registerAttribute(INFOFILTERKUERZEL);

    // Kurzbezeichnung
    INFOKURZBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype(KURZBEZEICHNUNG, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Kurzbezeichnung", true);
    INFOKURZBEZEICHNUNG.setXmlName("KURZBEZEICHNUNG");
    cinfo.registerAttribute(INFOKURZBEZEICHNUNG);
    // Bezeichnung1
    INFOBEZEICHNUNG1 = OOAAttributeInfo.createAttributeInfoBySubtype(BEZEICHNUNG1, OOAAttributeInfo.Subtype.Bezeichnung, "Bezeichnung1", true);
    INFOBEZEICHNUNG1.setXmlName("BEZEICHNUNG1");
    cinfo.registerAttribute(INFOBEZEICHNUNG1);
    // Bezeichnung2
    INFOBEZEICHNUNG2 = OOAAttributeInfo.createAttributeInfoBySubtype(BEZEICHNUNG2, OOAAttributeInfo.Subtype.Bezeichnung, "Bezeichnung2", false);
    INFOBEZEICHNUNG2.setXmlName("BEZEICHNUNG2");
    cinfo.registerAttribute(INFOBEZEICHNUNG2);
    // Stichwort
    INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoBySubtype(STICHWORT, OOAAttributeInfo.Subtype.Stichwort, "Stichwort", false);
    INFOSTICHWORT.setXmlName("STICHWORT");
    // Only Stichwort is given an explicit width here.
    INFOSTICHWORT.setWidth(40);
    cinfo.registerAttribute(INFOSTICHWORT);

    // Kurzbezeichnung and Bezeichnung1 are the primary attributes, in that order.
    cinfo.registerAttributeAsPrimary(INFOKURZBEZEICHNUNG);
    cinfo.registerAttributeAsPrimary(INFOBEZEICHNUNG1);

    // Combination U1 is registered before attributes are attached to it, and it joins IID,
    // Kurzbezeichnung and Bezeichnung1.
    String combID = "U1";
    cinfo.registerUniqueCombinationID(combID);
    cinfo.registerAttributeAsUnique(combID, INFOIID);
    cinfo.registerAttributeAsUnique(combID, INFOKURZBEZEICHNUNG);
    cinfo.registerAttributeAsUnique(combID, INFOBEZEICHNUNG1);

    OOAAttributeMapping map = new OOAAttributeMapping();
    map.addMapping(INFOBEZEICHNUNG1);
    map.addMapping(INFOBEZEICHNUNG2);
    map.addMapping(INFOKURZBEZEICHNUNG);
    // If placeholders follow the order of addMapping, {0} is Bezeichnung1, {1} is Bezeichnung2 and
    // {2} is Kurzbezeichnung, so "Nord", "Ost" and "NO" would show as "Nord Ost (NO)".
    map.setFormat("{0} {1} ({2})");
    cinfo.setDisplayMapping(map);

    // Registration comes last, after cinfo is fully configured; setAttributeValue later looks up
    // this object by getClass().
    OOAClassManager.registerClassInfo(cinfo);
  }

  // Class OOAVerwaltungsbezirk ******************************************************
  private String m_nummer          = "";
  private String m_kurzbezeichnung = "";
  private String m_bezeichnung1    = "";
  private String m_bezeichnung2    = "";
  private String m_stichwort       = "";

  /**
   * The own fields are returned directly, and any other ID is delegated to OOAObject.
   */
  @Override
  public Object getAttributeValue(OOAAttributeID id) {
    if (id == KURZBEZEICHNUNG) return m_kurzbezeichnung;
    if (id == BEZEICHNUNG1   ) return m_bezeichnung1;
    if (id == BEZEICHNUNG2   ) return m_bezeichnung2;
    if (id == STICHWORT      ) return m_stichwort;

    else return super.getAttributeValue(id);
  }

  @Override
  public void setAttributeValue(OOAAttributeID id, Object data) {
    // The type check uses the attribute info that is registered for the runtime class and this ID.
    ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getClass()).getAttributeInfo(id), data);
    // Returning early on an equal value keeps the modified flag unchanged when nothing actually
    // changes.
    if (ValidationHelper.isEqualValue(data, this.getAttributeValue(id))) return;

    // The cast is unchecked, so data that is not a String throws ClassCastException at this point,
    // while null is stored as null.
    if (id == KURZBEZEICHNUNG)      {  m_kurzbezeichnung = (String)data; setModified(true); return; }
    else if (id == BEZEICHNUNG1)    {  m_bezeichnung1 = (String)data; setModified(true); return; }
    else if (id == BEZEICHNUNG2)    {  m_bezeichnung2 = (String)data; setModified(true); return; }
    else if (id == STICHWORT)       {  m_stichwort = (String)data; setModified(true); return; }
    
    else super.setAttributeValue(id, data);
  }

} // class OOAVerwaltungsbezirk
