/*
 * Builds a modal information dialog with up to four tabs: a logo image, a read-only table of
 * system, configuration and license values, a table of object counts per class, and a credits pane
 * that scrolls by itself. The constructor builds all tabs at once. getSystemInfo appends the
 * configuration rows and then inserts the system rows at index 0, so each later insert lands above
 * the earlier ones. StatistikRunner threads refill the count table each time its tab is selected.
 * A java.util.Timer drives ScrollTask on the credits pane until the dialog is closed.
 */
package dialogs;

import configmanager.ConfigAttribute;
import configmanager.ConfigManager;

import customcontrols.SwingHelper;

import datasource.Datasource;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

import main.Info;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;

import queries.QueryObjectSet;
import queries.QueryObjectSetDefault;

import resourcemanager.ResourceManager;

import util.ComponentAccessor;

/**
 * Displays some informations about the application.
 * 
 */
public class InfoDialog extends JDialog
{
	
	/**
	 * Held as fields so the tab listener can compare the selected component with this scroll pane
	 * and hand the table to a new runner.
	 */
	private JScrollPane m_sStatistik =  null;
	private JTable      m_tStatistik =  null;
	
    /**
     * Constructor.
     */
	public InfoDialog()
	{
		// The frame returned by ComponentAccessor becomes the owner, so this modal dialog blocks
		// input to it while shown.
		super(ComponentAccessor.getInstance().getMainFrame());
		
		setTitle("Info über " + ConfigManager.getInstance().produktBezeichnung.valueToString());
		
		setModal(true);
		// DISPOSE_ON_CLOSE matters here: dispose fires windowClosed, which is where the credits
		// timer is cancelled.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // The later pack() replaces this size with the preferred size of the content.
        setSize(800, 600);
		
		// ladebild je nach produktvariante anzeigen
        
        JLabel logo = null;
        
        // The image on the Logo tab depends on Info.isZTEIS().
        if (Info.isZTEIS())
        {
            logo = new JLabel(ResourceManager.getImageIcon(ResourceManager.ICON_ZSPLASH));
        }
        else
        {
            logo = new JLabel(ResourceManager.getImageIcon(ResourceManager.ICON_SPLASH));
        }
        
		// logo zusammen mit system informationen tabel auf reitern darstellen
		JTable info = new JTable(getSystemInfo(), getSystemInfoHeader());
        // setEnabled(false) blocks selection and cell editing, so the values can only be viewed.
        info.setEnabled(false);
        info.setBackground(Color.LIGHT_GRAY);
        
        // The count table gets the same read-only treatment as the info table.
        m_tStatistik  = createStatistikTable();
        m_tStatistik.setEnabled(false);
        m_tStatistik.setBackground(Color.LIGHT_GRAY);
        m_sStatistik  = new JScrollPane(m_tStatistik);
        
        // Credits aus file anzeigen
        JComponent credits = null;
        
        try
        {
	        // The credits page comes from the location given by ResourceManager.getCredits(). If
	        // it cannot be read, the constructor throws IOException, and the Credits tab is then
	        // left out.
	        JEditorPane urlPane =
	                new JEditorPane(ResourceManager.getCredits());
	        urlPane.setEditable(false);
	        urlPane.setBackground(Color.WHITE);
	        urlPane.setForeground(Color.BLACK);
	        urlPane.setOpaque(false);
	        urlPane.setBorder(BorderFactory.createEmptyBorder());
	        JScrollPane sp = new JScrollPane(urlPane);
	        // The scroll bar is hidden but still drives the viewport. A unit and block increment
	        // of 1 make ScrollTask move one pixel per tick. At one tick every 20 ms that is about
	        // 50 pixels a second.
	        sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
	        sp.getVerticalScrollBar().setUnitIncrement(1);
	        sp.getVerticalScrollBar().setBlockIncrement(1);
	        
	        // A java.util.Timer runs ScrollTask on its own thread every 20 ms after one second; it
	        // is cancelled when the dialog closes.
	        final Timer timer = new Timer();
	        timer.schedule(new ScrollTask(sp), 1000, 20);
	        addWindowListener(new WindowAdapter()
	        {
	            public void windowClosed(WindowEvent e)
	            {
	                // new Timer() starts a non-daemon thread, so without this cancel the timer
	                // would keep running after the dialog is gone.
	                timer.cancel();
	            }
	        });
	        
	        credits = sp;
        }
        catch (IOException ex)
        {
			// credits stays null here, so the check below skips the Credits tab.
			ex.printStackTrace();
		}
        
        
		// Tabs come in the order Logo, Info, Statistik and then, if loaded, Credits. They sit at
		// the bottom of the pane.
		JTabbedPane tp = new JTabbedPane();
		tp.setOpaque(true);
		tp.addTab("Logo"  , logo);
		tp.addTab("Info", info);
		tp.addTab("Statistik", m_sStatistik);
		if (credits != null)
		    tp.addTab("Credits", credits);
		
		tp.setTabPlacement(JTabbedPane.BOTTOM);
		
		// Logo is the first tab shown, so no counts are queried until the user opens Statistik.
		// Every later selection of that tab starts a fresh runner, which re-queries all counts.
		tp.addChangeListener(new ChangeListener() 
                             {
                                 public void stateChanged(ChangeEvent e) 
                                 {
                                     JTabbedPane tp = (JTabbedPane) e.getSource();
                                     if (tp.getSelectedComponent() == m_sStatistik)
                                     {
                                         new StatistikRunner(m_tStatistik).start();
                                     }
                                 }
                             });
        
		
		setContentPane(tp);
		
		// pack() must come before centering, because centering uses the packed size.
		pack();
		
		SwingHelper.centerOnScreen(this);
	}
	
	
    /**
     * Create rows for the jtable.
     */
	private Vector<Vector<String>> getSystemInfo()
	{
		Vector<Vector<String>> info = new Vector<Vector<String>>();
		
		info.add(createRow(new Object[]{"IID",               ConfigManager.getInstance().installationIID.valueToString(), ""}));
        // The master and slave rows appear only when mainShowIIDLists is true. Their range lists
        // become text through toString() in createRow.
        if (ConfigManager.getInstance().mainShowIIDLists.valueToboolean()) 
        {
            info.add(createRow(new Object[]{"Import-Masters",    ConfigManager.getInstance().importMasters.valueToIIDRangeList(), ""}));
            info.add(createRow(new Object[]{"Import-Slaves",     ConfigManager.getInstance().importSlaves.valueToIIDRangeList(), ""}));
        }
        info.add(createRow(new Object[]{"Lizenz Ablauf",     ConfigManager.getInstance().lizenzAblauf.valueToString(),""}));
		
		info.add(createRow(new Object[]{"Lizenznehmer-Nr.",  ConfigManager.getInstance().lizenznehmerID.valueToString(),""}));
		info.add(createRow(new Object[]{"Lizenznehmer Person",ConfigManager.getInstance().lizenznehmerPerson.valueToString(),""}));
		info.add(createRow(new Object[]{"Lizenznehmer Bezeichnung1",ConfigManager.getInstance().lizenznehmerBezeichnung1.valueToString(),""}));
		info.add(createRow(new Object[]{"Lizenznehmer PLZ",   ConfigManager.getInstance().lizenznehmerPLZ.valueToString(),""}));
		info.add(createRow(new Object[]{"Lizenznehmer Ort",   ConfigManager.getInstance().lizenznehmerOrt.valueToString(),""}));
		info.add(createRow(new Object[]{"Anzahl Lizenzen",     ConfigManager.getInstance().produktAnzahl.valueToString(),""}));
		info.add(createRow(new Object[]{"", "", ""}));
		
		info.add(createRowFromConfigAttribute(ConfigManager.getInstance().databaseJcdAlias));
		info.add(createRowFromConfigAttribute(ConfigManager.getInstance().databaseDriver));
		info.add(createRowFromConfigAttribute(ConfigManager.getInstance().databaseProtocol));
		info.add(createRowFromConfigAttribute(ConfigManager.getInstance().databaseSubprotocol));
		info.add(createRowFromConfigAttribute(ConfigManager.getInstance().databaseDbAlias));
        
        // splice in config.xml and teis config
        info.insertElementAt(createRow(new Object[]{"", "", ""}), 0);
        // The relative name is resolved against the working directory. Its row is inserted only if
        // the file exists there. From here on every row goes to index 0. The finished table
        // therefore reads from the top: Version, Release-Nr., Release-Datum, blank, Repository-ID,
        // Schema-ID, Release-ID, blank, OS Name, User Dir, User Home, blank, the four Java rows
        // from Vendor to Class Path, blank, Programm-Verzeichnis, the optional user and config.xml
        // rows, blank, and finally the appended IID and license rows.
        File f = new File("config.xml");
        if (f.exists())
        {
            info.insertElementAt(createRow(new Object[]{"config.xml", f.getAbsolutePath().toString(), ""}), 0);
        }
        
        // The file is looked up in the user's home directory. Its row is inserted only if that
        // file exists.
        f = new File(System.getProperty("user.home") + "\\" + "teis-user-config.xml");
        if (f.exists())
        {
            info.insertElementAt(createRow(new Object[]{"teis-user-config.xml", f.getAbsolutePath().toString(), ""}), 0);
        }
		
        // The absolute path of an empty name is the current working directory.
        info.insertElementAt(createRow(new Object[]{"Programm-Verzeichnis", new File("").getAbsolutePath().toString(), ""}), 0);
        info.insertElementAt(createRow(new Object[]{"", "", ""}), 0);

		info.insertElementAt(createRow(new Object[]{"Java Class Path", System.getProperty("java.class.path"), ""}), 0);
		info.insertElementAt(createRow(new Object[]{"Java Home"      , System.getProperty("java.home"),      ""}), 0);
		info.insertElementAt(createRow(new Object[]{"Java Version"   , System.getProperty("java.version"),   ""}), 0);
		info.insertElementAt(createRow(new Object[]{"Java Vendor"    , System.getProperty("java.vendor"),    ""}), 0);
        
        info.insertElementAt(createRow(new Object[]{"", "", ""}), 0);

		info.insertElementAt(createRow(new Object[]{"User Home"    , System.getProperty("user.home"),      ""}), 0);
		info.insertElementAt(createRow(new Object[]{"User Dir"     , System.getProperty("user.dir"),      ""}), 0);
		info.insertElementAt(createRow(new Object[]{"OS Name"      , System.getProperty("os.name"),    ""}), 0);
        
		// Split: System und TEIS
        info.insertElementAt(createRow(new Object[]{"", "", ""}), 0);
        

        // nicht immer hartcodiert
		info.insertElementAt(createRow(new Object[]{"Release-ID",  "2021-02-15", ""}), 0);
        
		// The schema and repository IDs are read from Info's static fields when the dialog is
		// built.
		info.insertElementAt(createRow(new Object[]{"Schema-ID",  Info.realSchemaID, ""}), 0);
		info.insertElementAt(createRow(new Object[]{"Repository-ID",  Info.realRepoID, ""}), 0);
		
        info.insertElementAt(createRow(new Object[]{"", "", ""}), 0);
        
		info.insertElementAt(createRow(new Object[]{"Release-Datum", "2021-03-22 (build:8)", ""}), 0);
		info.insertElementAt(createRow(new Object[]{"Release-Nr.", "2", ""}), 0);
		info.insertElementAt(createRow(new Object[]{"Version", "5.5", ""}), 0);
		return info;
	}
	
	
    /**
     * Create the column descriptions for the jtable.
     */
	private Vector<String> getSystemInfoHeader()
	{
		// The model gets two columns from this header. The third, empty entry of each row is
		// therefore cut off and never shown.
		Vector<String> info = new Vector<String>(2);
		
		info.add("");
		info.add("");	
		
		return info;
	}

	
    /**
     * Create a row for the jtable.
     * @params data
     * @return new Vector();
     */
	private Vector<String> createRow(Object[] data)
	{
		Vector<String> row = new Vector<String>(data.length);
		
		for (int i = 0; i < data.length; i++)
		{
			// Each entry goes through toString(), so every element of data must be non-null.
			row.add(data[i].toString());
		}
		
		return row;
	}
	

    /**
     * Create a row from a config file attribute.
     */
	private Vector<String> createRowFromConfigAttribute(ConfigAttribute attr)
	{
		// The attribute's full name becomes the label and its current value the second cell.
		return createRow(new Object[]{attr.getFullname(), attr.valueToString(), ""});
	}
    
    
    /**
     * Create JTable for statistics with placeholder rows.
     * The real counts are filled in by StatistikRunner.
     */
    private JTable createStatistikTable()
    {
        // The two placeholder rows are visible only until the first StatistikRunner, started on
        // first selecting the tab, puts its counts in their place.
        Vector<String> header = new Vector<String>(10);
        // Two columns match the two cells of each row that StatistikRunner adds.
        header.add("Klasse");
        header.add("Anzahl Objekte");
        
        Vector<Vector<String>> data = new Vector<Vector<String>>(10);
        
        Vector<String> r = new Vector<String>(2);
        r.add("11");
        r.add("12");
        data.add(r);
        r = new Vector<String>(2);
        r.add("21");
        r.add("22");
        data.add(r);
                
        return new JTable(data,header);
    }
    
    /**
     * Queries the number of instances of all persistent classes, sorted by label.
     */
    private class StatistikRunner extends Thread
    {
        private JTable m_tStat = null;
        
        public StatistikRunner(JTable tStat)
        {
            m_tStat = tStat;
        }
        
        public void run()
        {
            // The cast holds because JTable(Vector, Vector) builds a DefaultTableModel. The rows
            // are counted on this worker thread and replace the model's rows at once on the event
            // thread, so runners of repeated tab selections do not mix their rows.
            final DefaultTableModel tm = (DefaultTableModel) m_tStat.getModel();
            final List<Object[]> rows = new ArrayList<Object[]>();
            
            // Sorting a copy leaves the order of the collection returned by OOAClassManager
            // untouched.
            List sortinfos = new ArrayList(OOAClassManager.getClassInfos());
            // The sort ignores case, so a label starting with "a" comes before one starting with
            // "B".
            Collections.sort(sortinfos, new Comparator()
                        {
                            public int compare (Object arg0, Object arg1)
                            {
                                return ((OOAClassInfo)arg0).getLabel().compareToIgnoreCase(((OOAClassInfo)arg1).getLabel());
                            }
                        });
            
            Iterator it = sortinfos.iterator();
            while (it.hasNext())
            {
                OOAClassInfo ci = (OOAClassInfo)it.next();
                // Only persistent classes get a row. Any other class is left out of the table.
                if (ci.isPersistent())
                {
                    QueryObjectSet qu = new QueryObjectSetDefault(ci);
                    try
                    {
                        // One count query runs per class, in sorted order, all on this worker
                        // thread.
                        int count = Datasource.executeQueryCount(qu);
                        rows.add(new Object[]{ci.getLabel(), Integer.toString(count)});
                    }
                    catch (Exception ex)
                    {
                        // On failure the row shows the class name rather than its label, with the
                        // exception message in place of the count.
                        rows.add(new Object[]{ci.getName(),ex.getMessage()});
                    }
                }
            }
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // Clearing first removes both the placeholder rows and any rows left by an
                    // earlier runner.
                    tm.setRowCount(0);
                    for (Object[] row : rows)
                        tm.addRow(row);
                }
            });
        }
    }
    
    /**
     * Scrolls the credits back and forth.
     */
    private class ScrollTask extends TimerTask
    {
        /**
         * The direction persists between ticks, so the text keeps moving one way until it reaches
         * an end.
         */
        private boolean m_forward = true;
        private JScrollPane m_scrollPane;
        
        public ScrollTask(JScrollPane sp)
        {
            this.m_scrollPane = sp;
            
            JScrollBar sb = m_scrollPane.getVerticalScrollBar();
            // Scrolling always starts from the top of the credits.
            sb.setValue(sb.getMinimum());
        }
        
        public void run()
        {
            // The tick is skipped while the editor pane's visible flag is false.
            if (!m_scrollPane.getViewport().getView().isVisible())
                return;

            JScrollBar sb = m_scrollPane.getVerticalScrollBar();
            
            // doofe lösung, aber es funktioniert:
            // bei erreichtem ende die richtung umkehren
            int value = sb.getValue();
            // Each tick makes up to block-increment unit steps. With both set to 1 above, that is
            // one step per tick.
            int ui = sb.getBlockIncrement();
            while (ui > 0)
            {   
                if (m_forward)
                value += sb.getUnitIncrement();
                else
                    value -= sb.getUnitIncrement();
                
                sb.setValue(value);
                // If the scroll bar kept the value, the step succeeded. Otherwise it clamped the
                // value to a bound: setValue keeps value plus visible amount within the maximum.
                // For example, with maximum 500, visible amount 300 and value 200, a forward step
                // sets 201 and reads back 200. The else branch then moves to the bound, reverses
                // direction and ends the tick.
                if (value == sb.getValue())
                {
                    ui--;
                }
                else
                {
                    if (m_forward)
                        value = sb.getMaximum();
                    else
                        value = sb.getMinimum();
                    
                    sb.setValue(value);
                    m_forward = !m_forward;
                    break;
                }
            }
        }
    }
}
