/*
 * Prints import events as text lines to three optional streams, one each for errors, warnings and
 * info. Accepted and rejected objects are reported on the info stream with a German prefix.
 * Lifecycle, file, progress and exception callbacks print nothing.
 */
package parsers;

import java.io.PrintStream;

public class ImportListenerPrinter implements ImportListener {

 private PrintStream m_error = null;
 private PrintStream m_warn = null;
 private PrintStream m_info = null;

 public ImportListenerPrinter(PrintStream err, PrintStream warn, PrintStream info)
  { m_error = err; 
    m_warn = warn;
    m_info = info; }

 /**
  * A null stream silences that category; otherwise the message is followed directly by the
  * object's toString with no separator, e.g. "Objekt NICHT importiert: " followed by the object.
  */
 private void println(PrintStream st, ImportListenerEvent e)
  { if (st == null) return;
    String msg = e.getMessage();
    if (msg == null) msg = "";
    if (e.getObject() != null) msg += e.getObject().toString();
    st.println(msg); }

 /**
  * Builds a new event with a fixed prefix, so the original event's message is not printed.
  */
 public void objectAccepted(ImportListenerEvent e)
  { info(new ImportListenerEvent(e.getSource(), "Objekt erfolgreich importiert: ", e.getObject())); }

 public void objectRejected(ImportListenerEvent e)
  { info(new ImportListenerEvent(e.getSource(), "Objekt NICHT importiert: ", e.getObject())); }

 public void error(ImportListenerEvent e) 
  { println(m_error, e); }

 public void warn(ImportListenerEvent e)
  { println(m_warn, e); }

 public void info(ImportListenerEvent e)
  { println(m_info, e); }

 /**
  * Always true, so a parser listening through this printer is never cancelled by it.
  */
 public boolean queryContinue(ImportListenerEvent e)
  { return true; }

 /**
  * Start, stop, exception, progress and file events are accepted without output.
  */
 public void started(ImportListenerEvent e) { }
 public void stopped(ImportListenerEvent e) { }

 public void exception(ImportListenerEvent e) {}

 public void progress(ImportListenerEvent e) {}

 public void beginFile(ImportListenerEvent e) {}

 public void endFile(ImportListenerEvent e) {}


}
