package ixterix;

import datatypes.OptInteger;

import org.apache.ojb.broker.core.proxy.IndirectionHandler;

public class OOAObjectProxy
    extends org.apache.ojb.broker.core.proxy.VirtualProxy
    implements OOAInterface {

  /**
   * Cached first primary key value; null makes isNew true, and it answers getId and hashCode while
   * the subject is unloaded.
   */
  private Integer m_id = null;

  private Class m_ooaClass = null;

  /**
   * Number drawn from OOAObjectSequencer at construction; it tells new objects apart in equals and
   * hashCode as long as no ID exists.
   */
  private int m_sequenceID = 0;


  /**
   * No key is known here, so m_id stays null and the proxy counts as new.
   */
  public OOAObjectProxy() {
    m_sequenceID = ixterix.OOAObjectSequencer.getNext();
  }


  public OOAObjectProxy(org.apache.ojb.broker.PBKey key, org.apache.ojb.broker.Identity oid) {
    super(key, oid);
    m_sequenceID = ixterix.OOAObjectSequencer.getNext();
    Object[] pkValues = oid.getPrimaryKeyValues();
    // Only the first primary key value is kept, cast to Integer; a key of another type throws
    // ClassCastException here.
    m_id = (Integer)pkValues[0];
    m_ooaClass = oid.getObjectsRealClass();
  }


  public OOAObjectProxy(org.apache.ojb.broker.core.proxy.IndirectionHandler handler) {
    super(handler);
    m_sequenceID = ixterix.OOAObjectSequencer.getNext();
    IndirectionHandler ih = handler;
    org.apache.ojb.broker.Identity oid = ih.getIdentity();
    Object[] pkValues = oid.getPrimaryKeyValues();
    m_id = (Integer)pkValues[0];
    m_ooaClass = oid.getObjectsRealClass();
  }


  public OOAInterface duplicate() {
    return realSubject().duplicate();
  }


  public void copyFrom(OOAInterface ooa) {
    realSubject().copyFrom(ooa);
  }


  /**
   * The materialized flag is read before getRealSubject, so syncID runs only on the load that
   * actually happens now; if loading throws, the trace is printed and null is returned.
   */
  private OOAObject realSubject() {
    boolean materialized = this.alreadyMaterialized();
    try {
      OOAObject o = (OOAObject)this.getRealSubject();
      if (!materialized) syncID();
      return o;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }


  public String toString() {
    return realSubject().toString();
  }


  /**
   * An unloaded subject cannot have been changed, so false is returned without triggering a load.
   */
  public boolean isModified() {
    if (!alreadyMaterialized()) return false;
    return realSubject().isModified();
  }


  public void setModified(boolean b) {
    realSubject().setModified(b);
  }


  public void validateFieldValues()
      throws ValidateException {
    realSubject().validateFieldValues();
  }


  public void validateUniqueConstraints()
      throws datasource.DatasourceException, ValidateException {
    realSubject().validateUniqueConstraints();
  }


  /**
   * The ID attribute of an unloaded object comes from the cached key, so no load happens; the
   * identifier is compared by reference.
   */
  public Object getAttributeValue(OOAAttributeID id) {
    if (!alreadyMaterialized() && id == OOAObject.ID)
        return new OptInteger(m_id);
    return realSubject().getAttributeValue(id);
  }


  public void setAttributeValue(OOAAttributeID id, Object o) {
    realSubject().setAttributeValue(id, o);
    // Setting the ID through the attribute path bypasses setId, so m_id is refreshed from the
    // subject afterwards.
    if (id == OOAObject.ID) syncID();
  }


  public void setAttributeValueByString(OOAAttributeInfo attrinfo, String o) {
    realSubject().setAttributeValueByString(attrinfo, o);
  }


  /**
   * Two new objects are equal only with the same sequence number; otherwise the IDs decide, so a
   * proxy equals any other OOAInterface reporting the same ID.
   */
  public boolean equals(Object o) {
    if (o == null) return false;
    if (!(o instanceof OOAInterface)) return false;
    OOAInterface oo = (OOAInterface)o;
    if (isNew() && oo.isNew())
      return getSequenceID() == oo.getSequenceID();
    else
      return oo.getId().equals(this.getId());
  }


  public int getSequenceID() {
    return m_sequenceID;
  }


  public OptInteger getId() {
    if (!alreadyMaterialized()) return new OptInteger(m_id);
    return realSubject().getId();
  }


  /**
   * realSubject() runs first so that a first load, which syncs m_id from the stored ID, cannot
   * overwrite the value assigned next.
   */
  public void setId(OptInteger value) {
    OOAObject o = realSubject();
    m_id = value.toInteger();
    o.setId(value);
  }


  public boolean isNew() {
    return m_id == null;
  }


  /**
   * Forwards only when the requested state differs from isNew, which is judged by the cached m_id.
   */
  public void setNew(boolean b) {
    if (b != isNew()) realSubject().setNew(b);
  }


  public void updateAccessStamps(String name) {
    realSubject().updateAccessStamps(name);
  }


  public void updateImportStamp(String name) {
    realSubject().updateImportStamp(name);
  }


  public void updateExportStamp(String name) {
    realSubject().updateExportStamp(name);
  }


  public String getZid() {
    return realSubject().getZid();
  }


  public String getIid() {
    return realSubject().getIid();
  }


  public void setZid(String value) {
    realSubject().setZid(value);
  }


  /**
   * Matches equals: stored objects hash by ID, new ones by sequence number, so an object that gets
   * an ID while inside a hash set changes its bucket.
   */
  public int hashCode() {
    if (m_id != null)
        return m_id.intValue();
    else
        return m_sequenceID;
  }


  public Class getOOAClass() {
    return m_ooaClass;
  }


  /**
   * Copies the subject's ID into m_id through setId; does nothing while the subject is unloaded.
   */
  private void syncID() {
    if (alreadyMaterialized()) setId(realSubject().getId());
  }


  public int compareTo(Object obj) {
    return realSubject().compareTo(obj);
  }


  /**
   * For a proxy this returns the loaded subject, loading it if needed; any other object is only
   * cast, so a non-OOAObject throws ClassCastException.
   */
  public static OOAObject stripObject(Object obj) {
    if (obj instanceof OOAObjectProxy) {
      OOAObjectProxy m_me = (OOAObjectProxy)obj;
      return (OOAObject)m_me.getRealSubject();
    } else
      return (OOAObject)obj;
  }


}
