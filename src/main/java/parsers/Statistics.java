/*
 * Holds the accepted and rejected counters for one class, created by StatisticsListener the first
 * time it sees that class and raised once per object. toString reports the class and both counts,
 * or only a null class when none was given.
 */
package parsers;

public class Statistics {

  private int m_acceptedCount = 0;
  private int m_rejectedCount = 0;
  private Class m_ooaClass = null;

  public Statistics(Class c) {
    super();
    m_ooaClass = c;
  }

  public Class getOOAClass() {
    return m_ooaClass;
  }

  public int getAcceptedCount() {
    return m_acceptedCount;
  }

  public void incrementAcceptedCount() {
    m_acceptedCount++;
  }

  public int getRejectedCount() {
    return m_rejectedCount;
  }

  public void incrementRejectedCount() {
    m_rejectedCount++;
  }

  public String toString() {
    if (m_ooaClass != null)
      return this.getClass().getName() + ": [importedClass= " + m_ooaClass.getName() + ", importedCount= " + m_acceptedCount + ", rejectedCount= " + m_rejectedCount + "]";
    else
      return this.getClass().getName() + ": [importedClass= null]";
  }

}
