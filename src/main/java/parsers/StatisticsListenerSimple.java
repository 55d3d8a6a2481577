/*
 * Turns listener callbacks into user messages through a MessageAcceptor, or on standard output
 * with a fixed marker when none is given. Starting shows a progress display titled with the given
 * title and ties it to the calling thread. Stopping reports the total of accepted objects and
 * hides the display. Errors, warnings, progress texts and exceptions are forwarded, the first two
 * and exceptions with a message type. Counting stays in StatisticsListener, so the start and stop
 * overrides call the superclass first.
 */
package parsers;

import customcontrols.MessageAcceptor;

import ixterix.OOAInterface;

public class StatisticsListenerSimple extends StatisticsListener {

  private MessageAcceptor m_msga;
  private String m_title = "Export";

  public StatisticsListenerSimple(String title, MessageAcceptor msga) {
    super();
    m_msga = msga;
    m_title = title;
  }

  protected void started() {
    super.started();

    if (m_msga != null) {
      m_msga.setProgressVisible(true);
      m_msga.setProgressMessage(m_title);
      m_msga.setThread(Thread.currentThread());
    }
    setMessage(m_title + " wird durchgeführt...");
  }

  protected void stopped() {
    super.stopped();

    // The total is not reset by started(), so on a listener reused for several runs it also counts
    // earlier runs.
    String msg = this.anzahlObjekte(this.getTotalAcceptedCount()) + " bearbeitet.";

    setMessage(m_title + " erfolgreich abgeschlossen. " + msg);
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
   * Hides the progress display, then reports the exception's message, or a fixed text with the
   * title when no Throwable is given.
   */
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

  /**
   * The plural ending is added for every count but one: 1 gives "1 Objekt", 0 gives "0 Objekte", 3
   * gives "3 Objekte".
   */
  private String anzahlObjekte(int size) {
    return size + " Objekt" + (size != 1 ? "e" : "");
  }
}
