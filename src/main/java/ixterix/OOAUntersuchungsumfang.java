/*
 * Describes the Untersuchungsumfang record type to the shared class registry and holds one
 * record's values. The static block runs once when the class loads. It builds the class info with
 * the base attributes, four own attributes, the primary and unique settings, a back link and a
 * display format, then publishes it to OOAClassManager. Instances keep the four values in fields.
 * The get and set methods pick the field by comparing attribute IDs and pass any other ID on to
 * OOAObject.
 */
package ixterix;

import datatypes.OptMemo;

/**
 * OOA class Untersuchungsumfang.
 */
public class OOAUntersuchungsumfang extends OOAObject
{
  /**
   * Get and set compare IDs with ==, so callers must pass these exact constants; an equal but
   * separately created ID falls through to the superclass.
   */
  public final static OOAAttributeID KURZBEZEICHNUNG = new OOAAttributeID( OOAUntersuchungsumfang.class, "m_kurzbezeichnung" );
  public final static OOAAttributeID BEZEICHNUNG = new OOAAttributeID( OOAUntersuchungsumfang.class, "m_bezeichnung" );
  public final static OOAAttributeID AKTIV = new OOAAttributeID( OOAUntersuchungsumfang.class, "m_aktiv" );
  public final static OOAAttributeID STICHWORT = new OOAAttributeID( OOAUntersuchungsumfang.class, "m_stichwort" );
  public final static OOAAttributeID NOTIZ = new OOAAttributeID( OOAUntersuchungsumfang.class, "m_notiz" );
  
  public final static OOAAttributeInfo INFOKURZBEZEICHNUNG;
  public final static OOAAttributeInfo INFOBEZEICHNUNG;
  public final static OOAAttributeInfo INFOSTICHWORT;
  public final static OOAAttributeInfo INFONOTIZ;
  
  static{
    OOAClassInfo cinfo = new OOAClassInfo( "Untersuchungsumfang" );
    cinfo.setClassID( "31" );
    // The XML element name is the class name in upper case.
    cinfo.setXmlName( "Untersuchungsumfang".toUpperCase() );
    cinfo.setOoaClass( OOAUntersuchungsumfang.class );
    // The inherited OOAObject attributes are registered before this class's own ones.
    cinfo.registerAttribute( OOAObject.INFOID );
    cinfo.registerAttribute( OOAObject.INFOZID );
    cinfo.registerAttribute( OOAObject.INFOIID );
    cinfo.registerAttribute( OOAObject.INFOAKTIV );
    cinfo.registerAttribute( OOAObject.INFOCREATESTAMP );
    cinfo.registerAttribute( OOAObject.INFOMODIFYSTAMP );
    cinfo.registerAttribute( OOAObject.INFOIMPORTSTAMP );
    cinfo.registerAttribute( OOAObject.INFOEXPORTSTAMP );
    cinfo.registerAttribute( OOAObject.INFOFILTERKUERZEL );
    INFOKURZBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype( KURZBEZEICHNUNG, OOAAttributeInfo.Subtype.Kurzbezeichnung,
                                                                        "Kurzbezeichnung", true );
    INFOKURZBEZEICHNUNG.setXmlName( "KURZBEZEICHNUNG" );
    cinfo.registerAttribute( INFOKURZBEZEICHNUNG );
    INFOBEZEICHNUNG = OOAAttributeInfo.createAttributeInfoBySubtype( BEZEICHNUNG, OOAAttributeInfo.Subtype.Bezeichnung,
                                                                    "Bezeichnung", true );
    INFOBEZEICHNUNG.setXmlName( "BEZEICHNUNG" );
    cinfo.registerAttribute( INFOBEZEICHNUNG );
    INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoBySubtype(STICHWORT, OOAAttributeInfo.Subtype.Stichwort, 
                                                                          "Stichwort", false);
    INFOSTICHWORT.setXmlName( "STICHWORT" );
    INFOSTICHWORT.setWidth( 40 );
    cinfo.registerAttribute( INFOSTICHWORT );
    INFONOTIZ = OOAAttributeInfo.createAttributeInfoByClass(NOTIZ, OptMemo.class,
                                                            "Notiz", false);
    INFONOTIZ.setXmlName("NOTIZ");
    INFONOTIZ.setHeightFactor(5);
    cinfo.registerAttribute(INFONOTIZ);
    // Both Kurzbezeichnung and Bezeichnung are marked primary, not just one.
    cinfo.registerAttributeAsPrimary( INFOKURZBEZEICHNUNG );
    cinfo.registerAttributeAsPrimary( INFOBEZEICHNUNG );
    // IID, Kurzbezeichnung and Bezeichnung are all registered under the single combination ID
    // "U1", so they form one unique combination.
    String combID = "U1";
    cinfo.registerUniqueCombinationID( combID );
    cinfo.registerAttributeAsUnique( combID, INFOIID );
    cinfo.registerAttributeAsUnique( combID, INFOKURZBEZEICHNUNG );
    cinfo.registerAttributeAsUnique( combID, INFOBEZEICHNUNG );
    // Registers the Untersuchungsumfang attribute of OOAUntersuchungsparameter as a back link to
    // this class.
    cinfo.registerBackLink( OOAUntersuchungsparameter.INFOUNTERSUCHUNGSUMFANG );
    OOAAttributeMapping map = new OOAAttributeMapping();
    map.addMapping( INFOKURZBEZEICHNUNG );
    map.addMapping( INFOBEZEICHNUNG );
    // {0} and {1} refer to the two mappings added above; with Kurzbezeichnung "AB" and Bezeichnung
    // "Blut" the display would read "(AB) Blut".
    map.setFormat( "({0}) {1}" );
    cinfo.setDisplayMapping( map );
    // Publication comes last, once the class info is fully built.
    OOAClassManager.registerClassInfo( cinfo );
  }
          
  private String m_kurzbezeichnung;
  private String m_bezeichnung;
  private String m_stichwort;
  private OptMemo m_notiz;
  
  
  /** Create new OOAUntersuchungsumfang objekt */
  public OOAUntersuchungsumfang()
  {
    // Fields start as empty strings and an empty OptMemo rather than null.
    m_kurzbezeichnung = "";
    m_bezeichnung = "";
    m_stichwort = "";
    m_notiz = new OptMemo();
  }

  @Override
  public Object getAttributeValue( OOAAttributeID id )
  {
    if( id == KURZBEZEICHNUNG )
      return m_kurzbezeichnung;
    if (id == BEZEICHNUNG)
      return m_bezeichnung;
    if(id == STICHWORT)
      return m_stichwort;
    if(id == NOTIZ)
      return m_notiz;
    return super.getAttributeValue( id );
  }

  @Override
  public void setAttributeValue( OOAAttributeID id, Object data )
  {
    // The attribute info is looked up through getOOAClass() and checked against the new value
    // before any field changes.
    ValidationHelper.validateTypeSoft( OOAClassManager.getClassInfo( getOOAClass() ).getAttributeInfo( id ), data );
    // Writing a value equal to the current one returns early, so the modified flag is not set for
    // a write that changes nothing.
    if( ValidationHelper.isEqualValue( data, getAttributeValue(id) ) )
      return;
    if( id == KURZBEZEICHNUNG )
    {
      // The cast throws ClassCastException for a non-String value; null passes the cast.
      m_kurzbezeichnung = (String) data;
      setModified( true );
      return;
    }
    if( id == BEZEICHNUNG )
    {
      m_bezeichnung = (String) data;
      setModified( true );
      return;
    }
    if( id == STICHWORT )
    {
      m_stichwort = (String) data;
      setModified( true );
      return;
    }
    if(id == NOTIZ)
    {
      m_notiz = (OptMemo) data;
      setModified(true);
      return;
    }
    // IDs that match none of the four constants, such as the inherited base attributes, are
    // handled by OOAObject.
    super.setAttributeValue( id, data );
  }
}
