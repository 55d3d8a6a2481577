/*
 * Keeps a list of ImportListener objects and gives subclasses protected fire methods to notify
 * them. Registration rejects null and duplicate listeners and keeps insertion order. Each fire
 * call builds a single ImportListenerEvent with this talker as its source and hands that same
 * event to each listener, walking the list from the last registered listener to the first.
 */
package parsers;

import java.util.ArrayList;
import java.util.List;

import ixterix.OOAInterface;

/** 
 * This class is the default implementation to be a talker.
 * @see ImportTalker
 * @see ImportListener
 */
public class ImportTalkerDefault implements ImportTalker
{
  /**
   * Registration order matters: the fire methods notify in reverse of it.
   */
  private List m_importListeners = new ArrayList();
    
  public void addImportListener(ImportListener li)
  {
    // Null and already registered listeners are skipped, so a listener receives each event only
    // once.
    if ((li != null) && !m_importListeners.contains(li))
    {
      m_importListeners.add(li);
    }
  }
  
  public void removeImportListener(ImportListener li)
  {
    // Removing an unregistered or null listener leaves the list unchanged.
    m_importListeners.remove(li);
  }

  public ImportListener[] getImportListeners()
  {
    // Returns a new array, so changing it does not change the registered listeners.
    ImportListener[] res = new ImportListener[m_importListeners.size()];		
    m_importListeners.toArray(res);
    return res;
  }

  public void setImportListeners(ImportListener[] lis)
  {
    // Replaces all listeners. Entries go through addImportListener, so nulls are dropped and
    // duplicates collapse to their first position; a null array throws NullPointerException after
    // the clear.
    m_importListeners.clear();
    for (int i = 0; i < lis.length; i++)
    {
      addImportListener(lis[i]);
    }
  }
  
  /** 
   * Notifies the listeners that an object was imported
   * @param oImported the object which was imported
   */
  protected void fireObjectAccepted(OOAInterface oImported)
  {
    ImportListenerEvent e = new ImportListenerEvent(this, "", oImported);
    // Walking backwards notifies the most recently added listener first. Example: after adding A
    // then B, B gets the event before A.
    for (int i = m_importListeners.size() - 1; i >= 0; i--) {
      ((ImportListener)m_importListeners.get(i)).objectAccepted(e);
    }
  }
  
  /** 
   * Notifies the listeners that an object was not imported
   * @param oRejected the object which was rejected
   */
  protected void fireObjectRejected(OOAInterface oRejected)
  {
    ImportListenerEvent e = new ImportListenerEvent(this, "", oRejected);
    for (int i = m_importListeners.size() - 1; i >= 0; i--) {
      ((ImportListener)m_importListeners.get(i)).objectRejected(e);
    }
  }
  
  protected void fireError(String msg, OOAInterface oError)
  {
    ImportListenerEvent e = new ImportListenerEvent(this, msg, oError);
    for (int i = m_importListeners.size() - 1; i >= 0; i--) {
      ((ImportListener)m_importListeners.get(i)).error(e);
    }
  }
  
  protected void fireError(Throwable ex, OOAInterface oError)
  {
    ImportListenerEvent e = new ImportListenerEvent(this, ex, oError);
    for (int i = m_importListeners.size() - 1; i >= 0; i--) {
      ((ImportListener)m_importListeners.get(i)).error(e);
    }
  }
  
  protected void fireWarn(String msg, OOAInterface oWarn)
  {
    ImportListenerEvent e = new ImportListenerEvent(this, msg, oWarn);
    for (int i = m_importListeners.size() - 1; i >= 0; i--) {
      ((ImportListener)m_importListeners.get(i)).warn(e);
    }
  }
  
  protected void fireProgress(String msg, OOAInterface oProgress)
  {
    ImportListenerEvent e = new ImportListenerEvent(this, msg, oProgress);
    for (int i = m_importListeners.size() - 1; i >= 0; i--) {
      ((ImportListener)m_importListeners.get(i)).progress(e);
    }
  }
  
  protected boolean fireQueryContinue()
  {
    ImportListenerEvent e = new ImportListenerEvent(this);
    for (int i = m_importListeners.size() - 1; i >= 0; i--) {
      // Stops at the first listener that answers false, so listeners registered earlier are not
      // asked. With listeners A then B, B is asked first, and a false from B skips A. An empty
      // list yields true.
      if (!((ImportListener)m_importListeners.get(i)).queryContinue(e)) {
        return false;
      }
    }
    return true;
  }
  
  protected void fireStarted()
  {
    ImportListenerEvent e = new ImportListenerEvent(this);
    for (int i = m_importListeners.size() - 1; i >= 0; i--) {
      ((ImportListener)m_importListeners.get(i)).started(e);
    }
  }
  
  protected void fireStopped()
  {
    ImportListenerEvent e = new ImportListenerEvent(this);
    for (int i = m_importListeners.size() - 1; i >= 0; i--) {
      ((ImportListener)m_importListeners.get(i)).stopped(e);
    }
  }
  
  protected void fireBeginFile(String filename)
  {
    ImportListenerEvent e = new ImportListenerEvent(this, filename);
    for (int i = m_importListeners.size() - 1; i >= 0; i--) {
      ((ImportListener)m_importListeners.get(i)).beginFile(e);
    }
  }

  protected void fireEndFile(String filename)
  {
    ImportListenerEvent e = new ImportListenerEvent(this, filename);
    for (int i = m_importListeners.size() - 1; i >= 0; i--) {
      ((ImportListener)m_importListeners.get(i)).endFile(e);
    }
  }
  
  protected void fireException(Throwable t)
  {
    ImportListenerEvent e = new ImportListenerEvent(this, t);
    for (int i = m_importListeners.size() - 1; i >= 0; i--) {
      ((ImportListener)m_importListeners.get(i)).exception(e);
    }
  }
  
}
