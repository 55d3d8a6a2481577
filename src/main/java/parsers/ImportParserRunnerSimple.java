/*
 * Runs an import parser as a Runner job, either over a collection of class infos or over a single
 * class info, depending on which constructor was used. The run method signals start and stop to
 * runner listeners around the parse call. Any Throwable from the parse hides the progress display,
 * is shown as an error on the message acceptor, and is passed to the runner listeners.
 */
package parsers;

import customcontrols.MessageAcceptor;

import java.util.Collection;

import ixterix.OOAClassInfo;

import runners.Runner;

public class ImportParserRunnerSimple extends Runner {
    private ImportParserAbstract m_parser = null;
    private String m_filename = null;
    /**
     * Exactly one of m_classInfos and m_classInfo is non-null; run tests m_classInfos for null to
     * choose the parse overload.
     */
    private Collection m_classInfos = null;
    private OOAClassInfo m_classInfo = null;
    private MessageAcceptor m_ma = null;

    /**
     * @param parser
     * @param cinfos
     * @param filename
     */
    public ImportParserRunnerSimple(ImportParserAbstract parser, Collection cinfos, String filename, MessageAcceptor msgacceptor) {
        // These checks run only with assertions enabled (-ea); otherwise null arguments are stored
        // as given.
        assert(parser != null);
        assert(cinfos != null);
        assert(filename != null);
        assert(msgacceptor != null);
        m_parser = parser;
        m_classInfos = cinfos;
        m_classInfo = null;
        m_filename = filename;
        m_ma = msgacceptor;
    }

    /**
     * @param parser
     * @param cinfo
     * @param filename
     */
    public ImportParserRunnerSimple(ImportParserAbstract parser, OOAClassInfo cinfo, String filename, MessageAcceptor msgacceptor) {
        assert(parser != null);
        assert(cinfo != null);
        assert(filename != null);
        assert(msgacceptor != null);
        m_parser = parser;
        m_classInfos = null;
        m_classInfo = cinfo;
        m_filename = filename;
        m_ma = msgacceptor;
    }

    /**
     * F&uuml;hrt den Import durch.
     */
    @Override public void run() {
        try {
            fireRunnerStarted();
            // Import starten
            if(m_classInfos == null)
                m_parser.parse(m_classInfo, m_filename);
            else
                m_parser.parse(m_classInfos, m_filename);
            // Reached only when parse returns normally; on failure, listeners get
            // fireRunnerException instead of a stop event.
            fireRunnerStopped();
        }
        catch(Throwable t) {
            // Dialog schließen und beenden
            m_ma.setProgressVisible(false);
            // Und die Meldung ausgeben
            String msg = t.getMessage();
            // A Throwable created without a message is reported by its class name, for example
            // java.lang.IllegalStateException.
            if(msg == null || msg.length() == 0)
                msg = t.getClass().getName();
            m_ma.setMessage(MessageAcceptor.MSGERROR, msg);
            fireRunnerException(t);
        }
    }
}
