/*
 * Reports the course of an import or export through a MessageAcceptor, or on standard output when
 * none is given. Starting shows a progress display titled with the given title. Each accepted
 * object replaces the message with a running count. Stopping reports the total and hides the
 * display. Errors, warnings and exceptions go out as typed messages. Counting stays in
 * StatisticsListener, so the overrides for start, stop and accepted objects call the superclass
 * first.
 */
package parsers;

import customcontrols.MessageAcceptor;

import ixterix.OOAInterface;

/**
 * Universeller StatisticsListener (Reusable Component) für Data InterchangeSchnittstelle
 */
public class StatisticsListenerUniversal extends StatisticsListener {

  private MessageAcceptor m_msga;
  private String m_title   = "Vorgang";
  /**
   * Put in front of the title in the start, stop and per-object messages. It is not used in the
   * exception fallback text or in forwarded error, warning and progress messages.
   */
  private String m_prefix  = "";

  public StatisticsListenerUniversal(String title, MessageAcceptor msga) {
    super();
    m_msga  = msga;
    m_title = title;
  }

  /**
   * Prefix für Meldung setzen
   * @param prefix String
   */
  public void setPrefix(String prefix) {
    // Used from the next message on, so it must be set before the run starts to appear in the
    // start message.
    m_prefix = prefix;
  }

  protected void started() {
    super.started();

    if (m_msga != null) {
      m_msga.setProgressVisible(true);
      m_msga.setProgressMessage(m_title);
      m_msga.setThread(Thread.currentThread());
    }
    setMessage(m_prefix + m_title + " wird durchgeführt...");
  }

  protected void stopped() {
    super.stopped();

    String msg = this.anzahlObjekte(this.getTotalAcceptedCount()) + " bearbeitet.";

    setMessage(m_prefix + m_title + " erfolgreich abgeschlossen. " + msg);
    if (m_msga != null)
      m_msga.setProgressVisible(false);
  }

  protected void error(String msg, OOAInterface o) {
    if (m_msga != null)
      setMessage(MessageAcceptor.MSGERROR, msg);
    else
      setMessage(MessageAcceptor.MSGERROR, msg);
  }

  protected void warn(String msg, OOAInterface o) {
    // Warnung...
    if (m_msga != null)
      setMessage(MessageAcceptor.MSGWARN, msg);
    else
      setMessage(MessageAcceptor.MSGWARN, msg);
  }

  protected void progress(String msg, OOAInterface o) {
    setMessage(msg);
  }

  /**
   * Calls super first so the total already includes this object: with prefix "A: " and title
   * "Import", the third accepted object shows "A: Import 3 Objekte bearbeitet.". Rejected objects
   * produce no message here.
   */
  protected void objectAccepted(OOAInterface o) {
    super.objectAccepted(o);
    final int cnt = this.getTotalAcceptedCount();
    final String msg = m_prefix + m_title + " " + this.anzahlObjekte(cnt) + " bearbeitet.";
    setMessage(msg);
  }

  protected void exception(Throwable t) {
    // Fehler...
    if (m_msga != null) {
      m_msga.setProgressVisible(false);
    }

    if (t != null)
      setMessage(MessageAcceptor.MSGERROR, t.getMessage());
    else
      setMessage(MessageAcceptor.MSGERROR, m_title + " wurde wegen eines Problems abgebrochen");
  }

  public void setMessage(MessageAcceptor.MessageType mt, String msg) {

    if (m_msga != null)
      m_msga.setMessage(mt, msg);
    else
      System.out.println("### LISTENER(ma==null): " + msg);
  }

  public void setMessage(String msg) {

    if (m_msga != null)
      m_msga.setMessage(msg);
    else
      System.out.println("### LISTENER(ma==null): " + msg);
  }

  private String anzahlObjekte(int size) {
    return size + " Objekt" + (size != 1 ? "e" : "");
  }
}
