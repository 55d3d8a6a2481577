package parsers;

import customcontrols.MessageAcceptor;

import java.util.Collection;

import runners.Runner;

/**
 * Imports classes specified by a collection of OOAClassInfo objects. This
 * extends the class runners.Runner.
 * @see ixterix.OOAClassInfo
 */
public class ImportParserCompositeRunner extends Runner {
    
    /**
     * Parser to use.
     */
    private ImportParserComposite m_parser = null;
    
    /**
     * To import filenames.
     */
    private String[] m_filenames = null;
    
    /**
     * To import classinfos.
     */
    private Collection m_classInfos = null;
    
    /**
     * Message handler.
     */
    private MessageAcceptor m_ma = null;
    
    /**
     * Title of this import runner (for display).
     */
    private String m_title = "Import";
    
    /**
     * Creates a composite import parser runner.
     * @param parser parser to use.
     * @param cinfos list of class infos.
     * @param filenames list of filenames.
     * @param msgacceptor message handler.
     */
    public ImportParserCompositeRunner(ImportParserComposite parser, 
                            Collection cinfos,
                            String[] filenames, 
                            MessageAcceptor msgacceptor) {
        m_parser = parser;
        m_classInfos = cinfos;
        m_filenames = filenames;
        m_ma = msgacceptor;
        
        // Asserts only run when assertions are enabled. Otherwise null arguments fail later, in
        // run.
        assert(m_parser != null);
        assert(m_classInfos != null);
        assert(m_filenames != null);
    }
    
    /**
     * Runs the import.
     */
    public void run() {
        try {
            fireRunnerStarted();
            // The message acceptor must be non-null; unlike the other arguments it is not asserted
            // in the constructor, and a null here fails before anything is imported.
            m_ma.setThread(this);
            m_ma.setProgressVisible(true);
            m_ma.setProgressMessage(getTitle() +"...");
            
            String msg = getTitle() + " wird durchgeführt...";
            m_ma.setMessage(msg);
            
            m_parser.parse(m_classInfos, m_filenames);
            
            msg = getTitle() + " abgeschlossen. ";
            m_ma.setProgressVisible(false);
            m_ma.setMessage(msg);
            
            fireRunnerStopped();
        } catch (Throwable t) {
            m_ma.setProgressVisible(false);
            String msg = t.getMessage();
            // An exception without a message would leave the display empty, so the class name is
            // shown instead.
            if (msg == null || msg.length() == 0) {
                msg = t.getClass().getName();
            }
            m_ma.setMessage(MessageAcceptor.MSGERROR, msg);
            fireRunnerException(t);
        }
    }
    
    /**
     * Returns the title.
     * @return the title
     */
    public String getTitle() {
        return m_title;
    }

    /**
     * Sets the title.
     * @param title The title to set.
     */
    public void setTitle(String title) {
        m_title = title;
    }
}
