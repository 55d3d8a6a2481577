package dialogs;

import customcontrols.MultiColumnPanel;
import customcontrols.SwingHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObject;

import parsers.ImportListener;
import parsers.ImportListenerEvent;
import parsers.ImportStatisticsListener;
import parsers.Statistics;

/**
 * ProgressDialog for the Import.
 * 
 */
public class ImportProgressTEIS20 extends JDialog implements ImportListener
{
	/**
	 * Receives every import event before this dialog displays it, so the per-class and total
	 * counts shown in the fields and in the final summary come from this listener, not from the
	 * dialog.
	 */
	private ImportStatisticsListener m_statisticsListener = null;
	
	// Controls
	private JTextField m_tfFilename      = null;
	private JTextField m_tfImportClass   = null;
	private JTextField m_tfImportedCount = null;
	private JTextField m_tfRejectedCount = null;
    private JTextArea[] m_taMessages     = null; 
    private JButton    m_bnCancel        = null;
    private JButton    m_bnClose         = null;
	
    private String   m_filename       = "";
    /**
     * Set by the Cancel button on the event thread and read by queryContinue on the import thread;
     * once true it is never reset, so every later queryContinue returns false.
     */
    private boolean  m_cancelRequested = false;
    private boolean  m_errorDetected   = false;
    private boolean  m_warnDetected    = false;
    private boolean  m_infoDetected    = false;
   
	
    /**
     * Index into m_taMessages and TEXT_TABS; the order of TEXT_TABS must match these two
     * constants.
     */
    final private int LEVEL_MSG  = 0; // messages like info, started, ended, canceled, errors
    final private int LEVEL_DATA = 1; // messages about problematic data: warnings
    
    final private String TEXT_MSG  = "Meldungen";
    final private String TEXT_DATA = "Fehlerdaten";
    
    /**
     * One tab and one text area is created per entry, in this order.
     */
    final private String[] TEXT_TABS = { TEXT_MSG, TEXT_DATA };
    
    
    /**
	 * Constructor.
	 */
	public ImportProgressTEIS20(String filename)
	{
		// Closing by the window frame disposes the dialog even while an import is still running;
		// the import is only stopped by Cancel via queryContinue.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
        // statistics
        m_statisticsListener = new ImportStatisticsListener();
        
		// init controls
		initDialog();
	}
	
	
	/**
	 * Create all controls on this dlg.
	 * <pre>
	 * +-----------------------------------------+
	 * |         Dateiname [tfFilename]          |
	 * |  Klasse [tfImportClass]                 |
	 * |  importierte Objekte [tfImportedCount]  |
	 * |  nicht importierte   [tfRejectedCount]  |
	 * +-----------------------------------------+
	 * | [Tabs...]                               |
	 * | [JTextArea for Info]                    |
	 * | [JTextArea for Data]                    |
	 * +-----------------------------------------+
	 * |          [Cancel]                       |
	 * +-----------------------------------------+
	 * </pre>
	 */
	private void initDialog()
	{
		setTitle("Import...");
        
        // create and init fields
        m_tfFilename      = createField("(unbekannt)                                    ");
        m_tfImportClass   = createField("(unbekannt)                                    ");
        m_tfImportedCount = createField("(unbekannt)                                    ");
        m_tfRejectedCount = createField("(unbekannt)                                    ");
        
        /* panel with multiple columns layout */
        MultiColumnPanel pnTop = new MultiColumnPanel();
        
        pnTop.addField(new JLabel("Importdatei")                  , m_tfFilename);
        pnTop.addField(new JLabel("Importierte Klasse")           , m_tfImportClass);
        pnTop.addField(new JLabel("Erfolgreich importierte Objekte"), m_tfImportedCount);
        pnTop.addField(new JLabel("Nicht importierte Objekte")    , m_tfRejectedCount);
        
        // tabbed pane with jtextarea for messages and data
        JTabbedPane pnCenter = new JTabbedPane();
        
        m_taMessages = new JTextArea[TEXT_TABS.length];
        for (int i=0; i<m_taMessages.length; i++)
        {
            m_taMessages[i] = new JTextArea();
            m_taMessages[i].setEditable(false);
            
            pnCenter.addTab(TEXT_TABS[i], new JScrollPane(m_taMessages[i]));        
        }
        pnCenter.setPreferredSize(new Dimension(600,400));
              
	    // cancel/close buttons
        m_bnCancel = new JButton("Abbrechen");
        m_bnCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                m_cancelRequested = true;
            }
        });
        // Cancel and Close occupy the same spot in turn: Cancel while importing, Close after
        // stopped or exception.
        m_bnCancel.setVisible(true);
        
        m_bnClose = new JButton("Schließen");
        m_bnClose.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // close dlg
                ImportProgressTEIS20.this.setVisible(false);
                ImportProgressTEIS20.this.dispose();
            }
        });
        m_bnClose.setVisible(false);

        JPanel pnBottom = new JPanel(new FlowLayout(FlowLayout.CENTER));
        pnBottom.add(m_bnCancel);
        pnBottom.add(m_bnClose);
        
        // put it all together
		JPanel pnMain = new JPanel(new BorderLayout());
        pnMain.add(pnTop   , BorderLayout.NORTH );
        pnMain.add(pnCenter, BorderLayout.CENTER);
        pnMain.add(pnBottom, BorderLayout.SOUTH );
        
		setContentPane(pnMain);
		pack();
					
        SwingHelper.centerOnScreen(this);
	}
	
    
    /**
     * Create non editable textfield.
     */
    private JTextField createField(String data)
    {
       JTextField tf = new JTextField(data);
       tf.setEditable(false);
       tf.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
       tf.setCaretPosition(0);
       
       return tf;            
    }

    
    /**
     * Append text message to textarea.
     * @param o object that is converted to string
     */
    private void addMessage(final JTextArea ta, final String msg, final Object o)
    {
        // The import's thread reports here, so the text area is changed on the event thread, in
        // the order of the calls.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // Text is inserted at the old end, then the caret is moved to the start of the new
                // line so the scroll pane follows the latest message.
                int pos = ta.getText().length();
                
                if (o != null)
                {
                    ta.insert(msg + " " + o + "\r\n", pos);
                }
                else
                {
                    ta.insert(msg + "\r\n", pos);
                }
                ta.setCaretPosition(pos);
            }
        });
    }
    
    
    /**
     * Set the text of a field on the event thread (the import's thread reports the values).
     */
    private void setText(final JTextField tf, final String text)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                tf.setText(text);
            }
        });
    }
    
    
    /**
     * Show Close instead of Cancel, on the event thread.
     */
    private void showClose()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                m_bnCancel.setVisible(false);
                m_bnClose .setVisible(true);
            }
        });
    }
    
    
    /**
     * Append text message to textarea.
     * @param o object that is converted to string
     */
    private void addMessage(String msg, Object o)
    {
        // Converting here means a null object becomes "" rather than null, so the three-argument
        // addMessage still appends a trailing space after msg.
        String ostr = objectToString(o);
        
        addMessage(m_taMessages[LEVEL_MSG], msg, ostr);
    }
    
    
    /**
     * Append data problem to textarea.
     * @param o object that is converted to string
     */
    private void addData(String msg, Object o)
    {
        String ostr = objectToString(o);
        
        addMessage(m_taMessages[LEVEL_DATA], msg, ostr);
    }
    
    
    /**
     * Object imported (was valid Object).
     */
    public void objectAccepted(ImportListenerEvent e)
    {
        // The statistics listener is updated first so the counts read below already include this
        // object.
        if (m_statisticsListener != null)
        {
            m_statisticsListener.objectAccepted(e);
        }
        
        addMessage("Objekt importiert", e.getObject());
        
        // update display
        if (m_statisticsListener         != null  
            && 
            m_statisticsListener.getCurrentStatistics() != null)
        {
            Statistics stat = m_statisticsListener.getCurrentStatistics();
            
            setText(m_tfImportedCount, Integer.toString(stat.getAcceptedCount()));
            setText(m_tfRejectedCount, Integer.toString(stat.getRejectedCount()));
        }
        
        // Shows the class of the most recent object, so with mixed imports the field changes per
        // object.
        setText(m_tfImportClass, objectToClassString(e.getObject()));
    }

    
    /**
     * Object Rejected.
     */
    public void objectRejected(ImportListenerEvent e)
    {
        if (m_statisticsListener != null)
        {
            m_statisticsListener.objectRejected(e);
        }
        
        // update display
        if (m_statisticsListener         != null  
            && 
            m_statisticsListener.getCurrentStatistics() != null)
        {
            Statistics stat = m_statisticsListener.getCurrentStatistics();
            
            setText(m_tfImportedCount, Integer.toString(stat.getAcceptedCount()));
            setText(m_tfRejectedCount, Integer.toString(stat.getRejectedCount()));
        }
        
        // A rejected object is counted but, unlike accepted ones, not written to the messages tab;
        // details of the rejection arrive through warn or error.
        setText(m_tfImportClass, objectToClassString(e.getObject()));
    }
    

    /**
     * An error occured.
     */
    public void error(ImportListenerEvent e)
    {
        if (m_statisticsListener != null)
        {
            m_statisticsListener.error(e);
        }
        
        m_errorDetected = true;
        
        addMessage(e.getMessage(), e.getObject());
    }

    
    /**
     * Warning (not an error, but something might be wrong).
     */
    public void warn(ImportListenerEvent e)
    {
        if (m_statisticsListener != null)
        {
            m_statisticsListener.warn(e);
        }
        
        // Warnings go to the data tab, not the messages tab; the detected flags are only set here
        // and not read by this dialog.
        m_warnDetected = true;
        addData(e.getMessage(), e.getObject());
    }

    
    /**
     * Progress.
     */
    public void progress(ImportListenerEvent e)
    {
        if (m_statisticsListener != null)
        {
            m_statisticsListener.info(e);
        }
        
        m_infoDetected = true;
        addMessage(e.getMessage(), e.getObject());
    }

    
    /**
     * Query for Cancel.
     * @return false if import canceled
     */
    public boolean queryContinue(ImportListenerEvent e)
    {
        if (m_statisticsListener != null)
        {
            // Either the statistics listener or the Cancel button can stop the import; a false
            // from the listener also latches m_cancelRequested.
            boolean res = m_statisticsListener.queryContinue(e);
            if (! res)
            {
                m_cancelRequested = true;
            }
        }
        
        return ! m_cancelRequested;
    }
    
    
    /**
     * Import started.
     */
    public void started(ImportListenerEvent e)
    {
        if (m_statisticsListener != null)
        {
            m_statisticsListener.started(e);
        }
        
        // show progress dlg
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                pack();
                m_bnCancel.setVisible(true);
                m_bnClose .setVisible(false);
                setVisible(true);
            }
        });
        
        // Blocks the calling thread for one second after handing the dialog to the event thread,
        // giving it time to appear before events start arriving.
        sleep(1000);
    }
    
    
    /**
     * Import ended.
     */
    public void stopped(ImportListenerEvent e)
    {
        String msg = "Import abgeschlossen. ";
        if (m_statisticsListener != null)
        {
            m_statisticsListener.stopped(e);
            // The summary is built after the listener has received stopped, so its totals are
            // final.
            msg += importStatisticsToString(m_statisticsListener);
        }
        
        addMessage(msg,null);

        showClose();
    }
    
    
    /**
     * A file was opened for reading (others: end of file or end of sheet).
     * @see parsers.ImportListener#beginFile(parsers.ImportListenerEvent)
     */
    public void beginFile(ImportListenerEvent e)
    {
        if (m_tfFilename != null)
        {
            final String data = e.getFilename();
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    m_tfFilename.setText(data);
                    if (data != null)
                    {
                        int l = data.length();
                        // Places the caret at the end so the tail of a long path, typically the
                        // file name, is what stays visible.
                        m_tfFilename.select(l,l);
                    }
                }
            });
        }
    }
    
    
    /**
     * End of a file reached; nothing to do.
     * @see parsers.ImportListener#endFile(parsers.ImportListenerEvent)
     */
    public void endFile(ImportListenerEvent e)
    {
    }


    /**
     * Import aborted by an exception. 
     */
    public void exception(ImportListenerEvent e)
    {
        String msg = "";
        if (m_statisticsListener != null)
        {
            m_statisticsListener.exception(e);
            msg += importStatisticsToString(m_statisticsListener);
        }
       
        // Unlike stopped, the statistics summary comes before the abort notice here, and msg
        // starts with "\n\n" from the summary.
        msg += "\n\nImport abgebrochen.\n";
        
        Throwable t = e.getThrowable();
        if (t != null)
        {
            String emsg = t.getMessage();
            // Some exceptions carry no message; the class name then stands in so the line is never
            // empty.
            if (emsg == null || emsg.length()==0)
            {
                emsg = t.getClass().getName();
            }
            msg += emsg;
        }
        
        addMessage(msg,null);
        
        showClose();
    }
    
    
    /**
     * @return statistics as text
     */
    private String importStatisticsToString(ImportStatisticsListener lis)
    {
        if (lis == null)
        {
            return "";
        }
        
        String result = "\n\n";
        
        // One line per class in the listener's statistics map, in the map's iteration order,
        // followed by the totals.
        Iterator itStat = lis.getStatistics().values().iterator();
        while (itStat.hasNext())
        {
            Statistics stat = (Statistics) itStat.next();
            
            // Assumes getClassInfo returns a value for every class seen in statistics; a null
            // would end the summary with a NullPointerException.
            OOAClassInfo cinfo = OOAClassManager.getClassInfo(stat.getOOAClass());
            result += "Klasse " + cinfo.getLabel() + ": " + stat.getAcceptedCount() + " Objekte importiert / " + stat.getRejectedCount() + " Objekte nicht importiert\n";
        }
        
        result += "Gesamt: " + lis.getTotalImportedCount() + " Objekte wurden importiert, " + lis.getTotalRejectedCount() + " Objekte wurden NICHT importiert";
        return result;
    }
    
    
    /**
     * Convert object to string.
     * If OOAObject, use label of class and OOAObject.toString();
     * else use classname and toString();
     * @return object as string
     */
    private String objectToString(Object o)
    {
        if (o == null)
        {
            return ""; 
        }
        
        // OOA objects are shown by their class label instead of the Java class name.
        if (OOAObject.isOOAObject(o))
        {
            // special: internal label for class and object
            OOAInterface oo = (OOAInterface) o;
            OOAClassInfo cinfo = OOAClassManager.getClassInfo(oo.getOOAClass());
            return cinfo.getLabel() + " " + oo.toString(); 
        }
        
        // normal
        return o.getClass().getName() + " " + o.toString();
    }
    
    
    /**
     * Convert class of object to string.    
     * @return objectclass classname as string
     */
    private String objectToClassString(Object o)
    {
        if (o == null)
        {
            return ""; 
        }
        
        if (OOAObject.isOOAObject(o))
        {
            // special: internal label for class
            OOAInterface oo = (OOAInterface) o;
            OOAClassInfo cinfo = OOAClassManager.getClassInfo(oo.getOOAClass());
            return cinfo.getLabel();
        }
        
        // normal
        return o.getClass().getName();
    }
    
    
    /**
     * Sleep 
     */
    private void sleep(int millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e){}
    }
}
