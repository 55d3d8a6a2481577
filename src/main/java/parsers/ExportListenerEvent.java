package parsers;

import ixterix.OOAInterface;

/**
 * Event, das an {@link ExportListener}-Objekte gesendet wird.
 * 
 */
public class ExportListenerEvent
{

  /**
   * The defaults stand for "no message", "no object" and "no exception" when a shorter constructor
   * is used.
   */
  private ExportTalker m_source = null;
  private String m_msg = "";
  private OOAInterface m_object = null;
  private Throwable m_throwable = null;

  /**
   * @param source die Quelle dieses Events
   * @param msg eine notw. Meldung
   * @param obj das betreffende Objekt
   * @param th ein notw. Throwable
   */
  public ExportListenerEvent(ExportTalker source, String msg, OOAInterface obj, Throwable th)
  {
    m_source = source;
    m_msg = msg;
    m_object = obj;
    m_throwable = th;
  }

  /**
   * @param source die Quelle dieses Events
   * @param msg eine notw. Meldung
   * @param obj das betreffende Objekt
   */
  public ExportListenerEvent(ExportTalker source, String msg, OOAInterface obj)
  {
    // Message and object without a throwable.
    this(source, msg, obj, null);
  }

  /**
   * @param source die Quelle dieses Events
   * @param obj das betreffende Objekt
   */
  public ExportListenerEvent(ExportTalker source, OOAInterface obj)
  {
    // The empty message is kept, not null, so getMessage never returns null from here.
    this(source, "", obj);
  }

  /**
   * @param source die Quelle dieses Events
   */
  public ExportListenerEvent(ExportTalker source)
  {
    // Event with only a source, for started or stopped notices.
    this(source, "", null);
  }

  /**
   * @param source die Quelle dieses Events
   * @param th die Exception
   */
  public ExportListenerEvent(ExportTalker source, Throwable th)
  {
    // Exception event: empty message and no object.
    this(source, "", null, th);
  }

  public OOAInterface getObject()
  {
    return m_object;
  }

  public String getMessage()
  {
    return m_msg;
  }

  public ExportTalker getSource()
  {
    return m_source;
  }

  /**
   * Liefert gegebenenfalls die Exception zu diesem Event.
   */
  public Throwable getThrowable()
  {
    // Null unless the event was made with a throwable.
    return m_throwable;
  }
}
