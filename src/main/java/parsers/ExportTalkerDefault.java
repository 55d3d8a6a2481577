/*
 * Keeps a list of ExportListener registrations and lets subclasses broadcast export events to
 * them. Each protected fire method builds one ExportListenerEvent and hands that same event to
 * every registered listener, walking the list from the last registered to the first.
 * fireQueryContinue is the only one that returns a value, letting any listener stop the caller's
 * work. The listener list is the only state, and it is changed only through the add, remove and
 * set methods.
 */
package parsers;

import java.util.ArrayList;
import java.util.List;

import ixterix.OOAInterface;

public class ExportTalkerDefault
  implements ExportTalker 
 {
  /**
   * Holds listeners in registration order, with no nulls and no duplicates; it is a raw list, so
   * each fire method casts the entries back to ExportListener.
   */
  private List m_importListeners = new ArrayList();

  /**
   * Duplicates are found with contains, so registering the same listener twice still gives it only
   * one call per event.
   */
  public void addExportListener(ExportListener li)
   { if(li != null && !m_importListeners.contains(li))
       m_importListeners.add(li); }

  public void removeExportListener(ExportListener li)
   { m_importListeners.remove(li); }

  /**
   * Fills a new array sized to the list, so changing the returned array does not change the
   * registrations.
   */
  public ExportListener[] getExportListeners()
   { ExportListener[] res = new ExportListener[m_importListeners.size()];
     m_importListeners.toArray(res);
     return res; }
     
  /**
   * Clears the list first and then goes through addExportListener, so nulls and repeats in the
   * array are dropped.
   */
  public void setExportListeners(ExportListener[] lis)
   { m_importListeners.clear();
     for (int i=0; i<lis.length; i++) addExportListener(lis[i]); }


  protected void fireObjectAccepted(OOAInterface oExported)
   { ExportListenerEvent e = new ExportListenerEvent(this, "", oExported);
     // Walking backwards means the latest registration hears first: with A added before B,
     // B.objectAccepted runs before A's.
     for(int i=m_importListeners.size()-1; i>=0; --i)
       ((ExportListener)m_importListeners.get(i)).objectAccepted(e); }

  protected void fireObjectRejected(OOAInterface oRejected)
   { ExportListenerEvent e = new ExportListenerEvent(this, "", oRejected);
     for(int i=m_importListeners.size()-1; i>=0; --i)
       ((ExportListener)m_importListeners.get(i)).objectRejected(e); }

  protected void fireError(String msg, OOAInterface oError)
   { ExportListenerEvent e = new ExportListenerEvent(this, msg, oError);
     for(int i=m_importListeners.size()-1; i>=0; --i)
       ((ExportListener)m_importListeners.get(i)).error(e); }

  protected void fireWarn(String msg, OOAInterface oWarn)
   { ExportListenerEvent e = new ExportListenerEvent(this, msg, oWarn);
     for(int i=m_importListeners.size()-1; i>=0; --i)
       ((ExportListener)m_importListeners.get(i)).warn(e); }

  protected void fireProgress(String msg, OOAInterface oProgress)
   { ExportListenerEvent e = new ExportListenerEvent(this, msg, oProgress);
     for(int i=m_importListeners.size()-1; i>=0; --i)
       ((ExportListener)m_importListeners.get(i)).progress(e); }
      
  /**
   * Stops at the first listener that answers false, so listeners registered earlier are not asked;
   * with no listeners the answer is true.
   */
  protected boolean fireQueryContinue()
   { ExportListenerEvent e = new ExportListenerEvent(this);
     for(int i=m_importListeners.size()-1; i>=0; --i)
       if (!((ExportListener)m_importListeners.get(i)).queryContinue(e))
         return false;
     return true; }

  protected void fireStarted()
   { ExportListenerEvent e = new ExportListenerEvent(this);
     for(int i=m_importListeners.size()-1; i>=0; --i)
       ((ExportListener)m_importListeners.get(i)).started(e); }

  protected void fireStopped()
   { ExportListenerEvent e = new ExportListenerEvent(this);
     for(int i=m_importListeners.size()-1; i>=0; --i)
       ((ExportListener)m_importListeners.get(i)).stopped(e); }

  protected void fireException(Throwable t)
   { ExportListenerEvent e = new ExportListenerEvent(this, t);
     for(int i=m_importListeners.size()-1; i>=0; --i)
       ((ExportListener)m_importListeners.get(i)).exception(e); }


}
