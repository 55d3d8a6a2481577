package parsers;

import java.util.AbstractMap;
import java.util.HashMap;

import ixterix.OOAInterface;

/**
 * Import Listener to collect statistic data of rejected and accepted objects
 * during the import
 * @see ImportEngineDefault
 * @see ImportParser
 */
public class ImportStatisticsListener implements ImportListener
{
  /**
   * All the AbstractMap elements are Statistics objects while the key is the
   * object's class. It is filled as soon as there is one or more objects 
   * accepted or rejected.
   */
  private AbstractMap m_statistics = new HashMap();
  private Statistics m_currentStatistics = null;
  private OOAInterface m_previousObject = null;
  private int m_totalImportedCount = 0;
  private int m_totalRejectedCount = 0;
  

  private Class oldClass = null;
  private Statistics oldStat = null;  
  
  /**
   * Find the correct Statistics object by using the OOAInterface object as 
   * filter. If there is no Statistics object with this filter class, a new
   * one will be inserted
   * 
   * @param o the object to filter
   * @return the found or inserted Statistics object
   */
  protected Statistics findStatistics(OOAInterface o)
  {
    if (o == null)
      return null;
    Class c = o.getOOAClass();
    
    // The class that was looked up last is cached. Runs of objects of the same class then skip the
    // map lookup.
    if (c == oldClass)
      return oldStat;
    
    // Each class gets at most one Statistics entry. It is created when the first object of that
    // class arrives.
    Statistics stat = (Statistics)m_statistics.get(c);
    if (stat == null)
    {
      stat = new Statistics(c);
      m_statistics.put(c, stat);
    } 
    oldClass = c;
    oldStat = stat;    
    return stat;
  }
  
  public Statistics getCurrentStatistics()
  {
    return m_currentStatistics;
  }
  
  /**
   * All the AbstractMap elements are Statistics objects while the key is the
   * object's class. It is filled as soon as there is one or more objects 
   * accepted or rejected.
   * 
   * @return an ever changing AbstractMap of classes and Statistics objects
   */
  public AbstractMap getStatistics() 
  { 
    return m_statistics;
  }
  public OOAInterface getPreviousObject() 
  {
    return m_previousObject;
  }
  
  public int getTotalImportedCount() 
  {
    return m_totalImportedCount;
  }

  public int getTotalRejectedCount() 
  {
    return m_totalRejectedCount;
  }
  
  public void started(ImportListenerEvent e)
  {
    // Clears the per-class entries and the lookup cache but not the total counters. Those totals
    // keep growing across runs.
    m_statistics.clear();
    oldClass = null;
    oldStat = null;
    m_currentStatistics = null;
  }
  
  public void objectAccepted(ImportListenerEvent e)
  {
    m_previousObject = e.getObject();
    // Keeps the entry of the last accepted or rejected object, so callers can show the class now
    // being imported.
    m_currentStatistics = findStatistics(e.getObject());
    // Null objects still raise the total count, but they are not assigned to any class.
    if (m_currentStatistics != null)
      m_currentStatistics.incrementAcceptedCount();
    m_totalImportedCount++;
  }
  
  public void objectRejected(ImportListenerEvent e)
  {
    m_previousObject = e.getObject();
    m_currentStatistics = findStatistics(e.getObject());
    if (m_currentStatistics != null)
      m_currentStatistics.incrementRejectedCount();
    m_totalRejectedCount++;
  }

  /** This event type is ignored */
  public void stopped(ImportListenerEvent e) {}
  /** This event type is ignored */
  public void exception(ImportListenerEvent e) {}
  /** This event type is ignored */
  public void error(ImportListenerEvent e) {}
  /** This event type is ignored */
  public void warn(ImportListenerEvent e) {}
  /** This event type is ignored */
  public void info(ImportListenerEvent e) {}
  /** This event type is ignored */
  public void progress(ImportListenerEvent e) {}
  /** This event returns always true */
  public boolean queryContinue(ImportListenerEvent e) { return true; } 
  /** This event type is ignored */
  public void beginFile(ImportListenerEvent e) {}
  /** This event type is ignored */
  public void endFile(ImportListenerEvent e) {}

}
