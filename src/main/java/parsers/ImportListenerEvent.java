/*
 * Carries one import notification to ImportListener callbacks: the talker that sent it, a message,
 * an object, a throwable and a file name. Every constructor funnels into the protected
 * four-argument one, and the fields have getters only, so an event does not change once built.
 */
package parsers;

import ixterix.OOAInterface;

public class ImportListenerEvent {

  private ImportTalker m_source = null;
  /**
   * Defaults to an empty string, but the constructors store whatever they are given, so getMessage
   * can return null.
   */
  private String m_msg = "";
  private OOAInterface m_object = null;
  private Throwable m_throwable = null;

  /**
   * Stays empty unless the file-name constructor was used.
   */
  private String m_filename = "";

  protected ImportListenerEvent(ImportTalker source, String msg, OOAInterface obj, Throwable th)
   { m_source = source;
     m_msg = msg;
     m_object = obj; 
     m_throwable = th;
    }

  public ImportListenerEvent(ImportTalker source, String msg, OOAInterface obj)
   { this(source, msg, obj, null); }

  /**
   * Takes the throwable's message as the event message, or the text "null" when no throwable is
   * given.
   */
  public ImportListenerEvent(ImportTalker source, Throwable ex, OOAInterface obj)
   { this(source, ex != null ? ex.getMessage() : "null", obj, ex); }

  public ImportListenerEvent(ImportTalker source, OOAInterface obj)
   { this(source, "", obj); }

  public ImportListenerEvent(ImportTalker source)
   { this(source, "", null); }  

  public ImportListenerEvent(ImportTalker source, Throwable th)
   { this(source, "", null, th); }  
  
  /**
   * A literal null as the second argument won't compile here, because the String, Throwable and
   * OOAInterface overloads all match.
   */
  public ImportListenerEvent(ImportTalker source, String filename)    
   { this(source, "", null, null);  
	   m_filename = filename; }  
  
  public OOAInterface getObject()
   { return m_object; }

  public String getMessage()
   { return m_msg; }

  public ImportTalker getSource()
   { return m_source; }

  public Throwable getThrowable()
   { return m_throwable; }
  
  public String getFilename()
  { return m_filename; }

}
