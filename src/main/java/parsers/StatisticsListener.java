package parsers;

import java.util.AbstractMap;
import java.util.HashMap;

import ixterix.OOAInterface;

/**
 * Collects accepted and rejected counts per object class and in total; the import and export
 * events are mapped onto one shared set of protected hooks that subclasses override.
 */
public class StatisticsListener implements ImportListener, ExportListener {

  // Key: Class, value: Statistics
  private AbstractMap m_statistics = new HashMap();
  // merken des aktuellen Statistiks
  private Statistics m_currentStatistics = null;
  // merken des vorherigen Objektes
  private OOAInterface m_previousObject = null;
  // aktuelle Gesamtanzahl akzeptierter Objekte
  private int m_totalAcceptedCount = 0;
  // aktuelle Gesamtanzahl abgelehnter Objekte
  private int m_totalRejectedCount = 0;
  /**
   * One-entry cache of the last class looked up, so runs of objects of the same class skip the map
   * lookup.
   */
  private Class oldClass = null;
  private Statistics oldStat = null;
  /**
   * Statistik zur Klasse des übergebenen Objekts liefern. Wenn noch keine existiert, wird
   * diese automatisch angelegt.
   * @param o Objekt, kann null sein (dann wird null geliefert)
   * @return Statistics
   */
  protected Statistics findStatistics(OOAInterface o) {
    // A null object yields null, so callers can still count it in the totals.
    if (o == null)
      return null;
    Class c = o.getOOAClass();

    // als Look-Ahead optimierung
    if (c == this.oldClass)
      return oldStat;

    Statistics stat = (Statistics)m_statistics.get(c);

    if (stat == null) {
      stat = new Statistics(c);
      m_statistics.put(c, stat);
    }
    // The cache must always point at the entry that is in the map; if the map is cleared without
    // resetting the cache, later counts go to a detached Statistics.
    this.oldClass = c;
    this.oldStat  = stat;
    return stat;
  }

  /**
   * Liefert die aktuelle Statistik (nicht nach Import!). Kann null sein!
   * @return Statistics
   */
  public Statistics getCurrentStatistics() {
    return m_currentStatistics;
  }
  /**
   * Liefert die Statistik (nicht nach Import!).
   * @return AbstractMap Map mit key=Class value=Statistics
   */
  public AbstractMap getStatistics() {
    return m_statistics;
  }
  /**
   * Vorheriges Objekt (kann null sein)
   * @return OOAInterface
   */
  public OOAInterface getPreviousObject() {
    return m_previousObject;
  }

  /**
   * Aktuelle Gesamtanzahl der akzeptierten Objekte zurückgeben.
   * @return int
   */
  public int getTotalAcceptedCount() {
    return m_totalAcceptedCount;
  }
  /**
   * Aktuelle Gesamtanzahl der abgelehnten Objekte zurückgeben.
   * @return int
   */
  public int getTotalRejectedCount() {
    return m_totalRejectedCount;
  }

  /**
   * Clears the per-class map and the cached class and entry, but not the totals or the previous
   * object, so totals add up across runs on the same listener.
   */
  protected void started() {
    // Statistiken löschen
    m_statistics.clear();
    this.oldClass = null;
    this.oldStat = null;
    m_currentStatistics = null;
  }

  protected void stopped() {
  }

  protected void exception(Throwable t) {
  }

  /**
   * The previous object and current statistics are set even for a null object, and the total
   * always goes up by one, so totals can be larger than the sum of the per-class counts.
   */
  protected void objectAccepted(OOAInterface o) {
    m_previousObject = o;
    // findStatistics returns null bei o==null  
    m_currentStatistics = findStatistics(o);
    if (m_currentStatistics != null) 
      m_currentStatistics.incrementAcceptedCount();
    
    // immer zählen
    m_totalAcceptedCount++;
  }

  protected void objectRejected(OOAInterface o) {
    m_previousObject = o;
    // findStatistics returns null bei o==null  
    m_currentStatistics = findStatistics(o);
    if (m_currentStatistics != null) 
      m_currentStatistics.incrementRejectedCount();
    
    // immer zählen
    m_totalRejectedCount++;
  }

  protected void error(String msg, OOAInterface o) {
  }

  protected void warn(String msg, OOAInterface o) {
  }

  protected void progress(String msg, OOAInterface o) {
  }
  
  /**
   * Always asks to continue; subclasses may override this to allow cancelling.
   */
  protected boolean queryContinue() {
    return true;
  }
  
  public void started(ImportListenerEvent e) {
    started();
  }

  public void started(ExportListenerEvent e) {
    started();
  }

  public void objectAccepted(ImportListenerEvent e) {
    objectAccepted(e.getObject());
  }

  public void objectAccepted(ExportListenerEvent e) {
    objectAccepted(e.getObject());
  }

  public void objectRejected(ImportListenerEvent e) {
    objectRejected(e.getObject());
  }

  public void objectRejected(ExportListenerEvent e) {
    objectRejected(e.getObject());
  }

  public void stopped(ImportListenerEvent e) {
    stopped();
  }

  public void exception(ImportListenerEvent e) {
    exception(e.getThrowable());
  }

  public void error(ImportListenerEvent e) {
    error(e.getMessage(), e.getObject());
  }

  public void warn(ImportListenerEvent e) {
    warn(e.getMessage(), e.getObject());
  }

  public void progress(ImportListenerEvent e) {
    progress(e.getMessage(), e.getObject());
  }

  public boolean queryContinue(ImportListenerEvent e) {
    return queryContinue();
  }

  public void stopped(ExportListenerEvent e) {
    stopped();
  }

  public void exception(ExportListenerEvent e) {
    exception(e.getThrowable());
  }

  public void error(ExportListenerEvent e) {
    error(e.getMessage(), e.getObject());
  }

  public void warn(ExportListenerEvent e) {
    warn(e.getMessage(), e.getObject());
  }

  public void progress(ExportListenerEvent e) {
    progress(e.getMessage(), e.getObject());
  }

  public boolean queryContinue(ExportListenerEvent e) {
    return queryContinue();
  }

    public void beginFile(ImportListenerEvent e) {}
    public void endFile(ImportListenerEvent e) {}

}
