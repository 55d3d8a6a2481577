/*
 * Describes the UserSession record type to the shared class registry and holds one session's
 * values. The static block registers the inherited base attributes and four own attributes:
 * session ID, host ID, a heartbeat time stamp stored as "ACCESS" and a command. It makes the
 * session ID the only primary attribute and pairs it with IID in one unique combination. Instances
 * read and write these values by attribute ID, and toString joins them into a single line of text.
 */
package ixterix;

import datatypes.OptDateTime;

/**
 *
 * OOA Class UserSession
 * An instance of this class represents a session with a session identifier,
 * the HostID of the hosting process, a heartbeat time stamp (Access) and a command.
 */
public class OOAUserSession extends OOAObject
{
  /**
   * As in the get and set methods below, IDs are matched by reference, so these constants must be
   * used.
   */
  public final static OOAAttributeID SESSIONID = new OOAAttributeID( OOAUserSession.class, "m_sessionID" );
  public final static OOAAttributeID HOSTID = new OOAAttributeID( OOAUserSession.class, "m_hostID" );
  public final static OOAAttributeID HEARTBEAT = new OOAAttributeID( OOAUserSession.class, "m_heartbeat" );
  public final static OOAAttributeID CMD = new OOAAttributeID( OOAUserSession.class, "m_cmd" );
  public final static OOAAttributeInfo INFOSESSIONID;
  public final static OOAAttributeInfo INFOHOSTID;
  public final static OOAAttributeInfo INFOHEARTBEAT;
  public final static OOAAttributeInfo INFOCMD;

  static
  {
    OOAClassInfo cinfo = new OOAClassInfo( "UserSession" );
    cinfo.setClassID( "46" );
    cinfo.setOoaClass( OOAUserSession.class );
    cinfo.registerAttribute( OOAObject.INFOID );
    cinfo.registerAttribute( OOAObject.INFOZID );
    cinfo.registerAttribute( OOAObject.INFOIID );
    cinfo.registerAttribute( OOAObject.INFOAKTIV );
    cinfo.registerAttribute( OOAObject.INFOCREATESTAMP );
    cinfo.registerAttribute( OOAObject.INFOMODIFYSTAMP );
    cinfo.registerAttribute( OOAObject.INFOIMPORTSTAMP );
    cinfo.registerAttribute( OOAObject.INFOEXPORTSTAMP );
    cinfo.registerAttribute( OOAObject.INFOFILTERKUERZEL );
    // The session ID and host ID both use the Kurzbezeichnung subtype.
    INFOSESSIONID = OOAAttributeInfo.createAttributeInfoBySubtype( SESSIONID, OOAAttributeInfo.Subtype.Kurzbezeichnung,
                                                                   "SessionID", true );
    INFOSESSIONID.setXmlName( "SESSIONID" );
    cinfo.registerAttribute( INFOSESSIONID );
    INFOHOSTID = OOAAttributeInfo.createAttributeInfoBySubtype( HOSTID, OOAAttributeInfo.Subtype.Kurzbezeichnung,
                                                                "HostID", true );
    INFOHOSTID.setXmlName( "HOSTID" );
    cinfo.registerAttribute( INFOHOSTID );
    // The heartbeat is labelled "Access" and stored under the XML name ACCESS.
    INFOHEARTBEAT = OOAAttributeInfo.createAttributeInfoByClass( HEARTBEAT, OptDateTime.class,
                                                                 "Access", true );
    INFOHEARTBEAT.setXmlName( "ACCESS" );
    cinfo.registerAttribute( INFOHEARTBEAT );
    INFOCMD = OOAAttributeInfo.createAttributeInfoBySubtype( CMD, OOAAttributeInfo.Subtype.MaxString,
                                                             "Command", false );
    INFOCMD.setXmlName( "CMD" );
    cinfo.registerAttribute( INFOCMD );
    cinfo.registerAttributeAsPrimary( INFOSESSIONID );
    String combID = "U1";
    cinfo.registerUniqueCombinationID( combID );
    // IID and SessionID together make up unique combination "U1".
    cinfo.registerAttributeAsUnique( combID, INFOIID );
    cinfo.registerAttributeAsUnique( combID, INFOSESSIONID );
    OOAClassManager.registerClassInfo( cinfo );
  }
  
  private String m_sessionID;
  private String m_hostID;
  private OptDateTime m_heartbeat;
  private String m_cmd;

  public OOAUserSession()
  {
    m_sessionID = "";
    m_hostID = "";
    // The heartbeat starts as OptDateTime.EMPTY, not null, so toString can call toISOString on a
    // new instance.
    m_heartbeat = OptDateTime.EMPTY;
    m_cmd = "";
  }

  @Override
  public Object getAttributeValue( OOAAttributeID id )
  {
    if( id == SESSIONID )
      return m_sessionID;
    if( id == HOSTID )
      return m_hostID;
    if( id == HEARTBEAT )
      return m_heartbeat;
    if( id == CMD )
      return m_cmd;
    return super.getAttributeValue( id );
  }

  @Override
  public void setAttributeValue( OOAAttributeID id, Object data )
  {
    // The class info is found through the runtime class, getClass(), before the value is checked
    // and any field changes.
    ValidationHelper.validateTypeSoft( OOAClassManager.getClassInfo( getClass() ).getAttributeInfo( id ), data );
    // An unchanged value returns early, leaving the modified flag untouched.
    if( ValidationHelper.isEqualValue( data, getAttributeValue(id) ) )
      return;
    if( id == SESSIONID )
    {
      m_sessionID = (String) data;
      setModified(true);
      return;
    }
    if( id == HOSTID )
    {
      m_hostID = (String) data;
      setModified(true);
      return;
    }
    if( id == HEARTBEAT )
    {
      m_heartbeat = (OptDateTime) data;
      setModified(true);
      return;
    }
    if( id == CMD )
    {
      m_cmd = (String) data;
      setModified(true);
      return;
    }
    // Any other ID goes to OOAObject.
    super.setAttributeValue( id, data );
  }

  @Override
  public String toString()
  {
    // With session "s1", host "h1" and command "stop" this gives "Session: s1, <heartbeat as ISO
    // string> [h1] Cmd: stop".
    return "Session: " + m_sessionID + ", " + m_heartbeat.toISOString() + " [" + m_hostID + "] Cmd: " + m_cmd;
  }
}
