/*
 * Runs a TEIS 2.0 file import as a Runner job and drives an optional message acceptor around it.
 * Before parsing, it shows a warning text, registers itself with the progress dialog and makes the
 * dialog visible. Afterwards, it either hides the dialog and reports success, or reports the
 * failure text.
 */
package parsers;

import customcontrols.MessageAcceptor;

import runners.Runner;

/**
 * Kapselt das Import-Runnerpattern.
 */
public class ImportParserRunnerTEIS20 extends Runner {
    private ImportParserTEIS20 m_parser = null;
    private String m_filename = null;
    /**
     * This field may be null; every use in run is guarded, so the import also runs without any
     * dialog.
     */
    private MessageAcceptor m_msgacceptor = null;

    /**
     * @param parser
     * @param filename
     */
    public ImportParserRunnerTEIS20(ImportParserTEIS20 parser, String filename, MessageAcceptor msgacceptor) {
        m_parser = parser;
        m_filename = filename;
        m_msgacceptor = msgacceptor;
    }

    /**
     * F&uuml;hrt den Import durch.
     */
    @Override public void run() {
        try {
            if(m_msgacceptor != null) {
                m_msgacceptor.setMessage(MessageAcceptor.MSGWARN, "Import wird durchgeführt...");
                m_msgacceptor.setProgressMessage("Import...");
                m_msgacceptor.setThread(this);      // Thread beim Fortschrittsdialog anmelden
                m_msgacceptor.setProgressVisible(true);
            }
            fireRunnerStarted();
            // Import starten
            m_parser.parse(m_filename);
            // Skipped when parse throws, so listeners then see only the exception event.
            fireRunnerStopped();
            if(m_msgacceptor != null) {
            // Dialog schließen und beenden
                m_msgacceptor.setProgressVisible(false);
                m_msgacceptor.setMessage(MessageAcceptor.MSGINFO, "Import abgeschlossen");
            }
        }
        catch(Throwable t) {
            if(m_msgacceptor != null) {
                // Dialog schließen und beenden
                m_msgacceptor.setProgressVisible(false);
                // Und die Meldung ausgeben
                String msg = t.getMessage();
                // An empty or missing message falls back to the exception's class name, so the
                // error line is never blank.
                if(msg == null || msg.length() == 0)
                    msg = t.getClass().getName();
                m_msgacceptor.setMessage(MessageAcceptor.MSGERROR, msg);
            }
            // Fired whether or not a message acceptor exists, so runner listeners always learn of
            // the failure.
            fireRunnerException(t);
        }
    }
}
