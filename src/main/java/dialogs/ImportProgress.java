/*
 * Modeless window that follows an import run as its ImportListener. Every callback except
 * progress, beginFile and endFile is first passed to an ImportStatisticsListener, whose Statistics
 * entries carry accepted and rejected counts. The window then shows those counts, the current
 * class and file, and appends messages to a text area. started shows the window with only
 * Abbrechen visible, stopped and exception swap it for Schließen, and queryContinue reports the
 * cancel request that the button latches. When built with importArt "TEIS3", a second tab lists
 * each accepted object.
 */
package dialogs;

import configmanager.ConfigAttribute;
import configmanager.ConfigManager;

import customcontrols.MultiColumnPanel;
import customcontrols.SwingHelper;

import datatypes.OptDateTime;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import main.Info;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObject;
import ixterix.OOAParameter;
import ixterix.OOAUntersuchungsergebnis;

import parsers.ImportListener;
import parsers.ImportListenerEvent;
import parsers.ImportStatisticsListener;
import parsers.Statistics;

import resourcemanager.ResourceManager;

public class ImportProgress extends JFrame implements ImportListener {
    /**
     * Receives the forwarded events and supplies every count and the summary text the window
     * shows.
     */
    private ImportStatisticsListener m_statisticsListener = null;
    private JTextField m_tfFilename = null;
    private JTextField m_tfImportClass = null;
    private JTextField m_tfImportedCount = null;
    private JTextField m_tfRejectedCount = null;
    private JTextArea m_taMessages = null;
    private JTextArea m_taObjects = null;
    private JButton m_bnCancel = null;
    private JButton m_bnClose = null;
    /**
     * Latched true by the cancel button or by a refusing statistics listener and never reset, so
     * every later queryContinue returns false.
     */
    private boolean m_cancelRequested = false;
    private boolean m_errorDetected = false;
    private boolean m_warnDetected = false;
    private String m_title = "";
    /**
     * Kind of import; only the value "TEIS3" adds the object tab, and each use checks for null
     * first.
     */
    private Object importArt = "";

    public ImportProgress(String title) {
        prepareDialog(title);
        initDialog();
    }

    public ImportProgress(String title, Object importArt) {
        this.importArt = importArt;
        prepareDialog(title);
        initDialog();
    }

    /**
     * Runs before initDialog in both constructors; picks the window icon by Info.isZTEIS() and
     * creates the statistics listener used by the event methods.
     */
    private void prepareDialog(String title) {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        m_title = title;

        // Icon
        if (Info.isZTEIS()) {
            // ZTEIS
            setIconImage(ResourceManager.getImageIcon(ResourceManager.ICON_ZTEIS).getImage());
        } else {
            // TEIS
            setIconImage(ResourceManager.getImageIcon(ResourceManager.ICON_TEIS).getImage());
        }

        m_statisticsListener = new ImportStatisticsListener();
    }

    @Override
    public void setVisible(boolean b) {
        if (b) {
            setTitle(m_title);
        }
        super.setVisible(b);
    }

    /**
     * Builds the layout: four read-only fields at the top, the message and object tabs in the
     * centre and the two buttons at the bottom, then packs and centres the window.
     */
    private void initDialog() {
        setTitle(m_title);
        m_tfFilename = createField("(unbekannt)", 400);
        m_tfImportClass = createField("(unbekannt)", 200);
        m_tfImportedCount = createField("(unbekannt)", 200);
        m_tfRejectedCount = createField("(unbekannt)", 200);

        MultiColumnPanel pnTop = new MultiColumnPanel();
        pnTop.addField(new JLabel("Datei"), m_tfFilename);
        pnTop.addField(new JLabel("Verarbeitete Klasse"), m_tfImportClass);
        pnTop.addField(new JLabel("Erfolgreich verarbeitete Objekte"), m_tfImportedCount);
        pnTop.addField(new JLabel("Nicht erfolgreich verarbeitete Objekte"), m_tfRejectedCount);

        m_taMessages = new JTextArea("");
        m_taMessages.setEditable(false);
        m_taMessages.setLineWrap(true);
        m_taMessages.setWrapStyleWord(true);

        if (importArt != null)
        {
            if (importArt.equals("TEIS3"))
            {
                // The object area exists only for TEIS3; otherwise m_taObjects stays null and the
                // TEIS3 checks in objectAccepted keep it from being used.
                m_taObjects = new JTextArea("");
                m_taObjects.setEditable(false);
                m_taObjects.setLineWrap(true);
                m_taObjects.setWrapStyleWord(true);
            }
        }

        JScrollPane pnCenter1 = new JScrollPane(m_taMessages);
        pnCenter1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        pnCenter1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        pnCenter1.setPreferredSize(new Dimension(800, 400));

        // Built in every case but added as a tab only for TEIS3.
        JScrollPane pnCenter2 = new JScrollPane(m_taObjects);
        pnCenter2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        pnCenter2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        pnCenter2.setPreferredSize(new Dimension(800, 400));

        JTabbedPane tabPaneCenter = new JTabbedPane();
        tabPaneCenter.add("Importmeldungen", pnCenter1);
        if (importArt != null)
        {
            if (importArt.equals("TEIS3"))
            {
                tabPaneCenter.add("Importierte Proben", pnCenter2);
            }
        }

        m_bnCancel = new JButton("Abbrechen");
        m_bnCancel.addActionListener(new ActionListener() {
            // Only sets the flag; the import learns of it at its next queryContinue call.
            public void actionPerformed(ActionEvent e) {
                m_cancelRequested = true;
            }
        });
        m_bnCancel.setVisible(true);

        m_bnClose = new JButton("Schließen");
        m_bnClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                dispose();
            }
        });
        // Close stays hidden until stopped or exception ends the run.
        m_bnClose.setVisible(false);

        JPanel pnBottom = new JPanel(new FlowLayout(FlowLayout.CENTER));
        pnBottom.add(m_bnCancel);
        pnBottom.add(m_bnClose);

        JPanel pnMain = new JPanel(new BorderLayout());
        pnMain.add(pnTop, BorderLayout.NORTH);
        pnMain.add(tabPaneCenter, BorderLayout.CENTER);
        pnMain.add(pnBottom, BorderLayout.SOUTH);

        setContentPane(pnMain);
        pack();
        SwingHelper.centerOnScreen(this);
    }

    /**
     * Creates a read-only field; a positive width fixes both minimum and preferred width while
     * keeping the text's natural height, and caret 0 shows the start of the text.
     */
    private JTextField createField(String data, int width) {
        JTextField tf = new JTextField(data);
        if (width > 0) {
            Dimension sz = new Dimension(width, tf.getPreferredSize().height);
            tf.setMinimumSize(sz);
            tf.setPreferredSize(sz);
        }

        tf.setEditable(false);
        tf.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        tf.setCaretPosition(0);
        return tf;
    }

    private void addMessage(String msg) {
        addMessage(msg, null);
    }

    /**
     * Appends one line to the message area; ostr describes o in full when
     * importProgressPrintObjects is on and otherwise by ZID, and it is left out when o is null.
     */
    private void addMessage(String msg, Object o) {
        String ostr = "";
        if (ConfigManager.getInstance().importProgressPrintObjects.valueToboolean())
            ostr = objectToString(o);
        else
            ostr = objectToZID(o);

        // Inserting at the current length appends; placing the caret at pos, the start of the new
        // line, scrolls the area to it.
        int pos = m_taMessages.getText().length();
        if (o != null)
            m_taMessages.insert(msg + " " + ostr + "\r\n", pos);
        else
            m_taMessages.insert(msg + "\r\n", pos);

        m_taMessages.setCaretPosition(pos);
    }

    //============================ ImportListener ============================
    @Override
    public void objectAccepted(ImportListenerEvent e) {
        // Forwarded first, so getCurrentStatistics already includes this object when the counts
        // are read below.
        if (m_statisticsListener != null)
            m_statisticsListener.objectAccepted(e);

        // Zeigt die aktuellen Daten an
        if ((m_statisticsListener != null) && (m_statisticsListener.getCurrentStatistics() != null)) {
            Statistics stat = m_statisticsListener.getCurrentStatistics();
            m_tfImportedCount.setText(Integer.toString(stat.getAcceptedCount()));
            m_tfRejectedCount.setText(Integer.toString(stat.getRejectedCount()));
        }

        m_tfImportClass.setText(objectToClassString(e.getObject()));

        if (importArt != null)
        {
            if (importArt.equals("TEIS3"))
            {
                OOAInterface o = e.getObject();
                if ((o != null)
                &&  (o.getClass().isAssignableFrom(OOAUntersuchungsergebnis.class)))
                {
                    Object status = o.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTSTATUS);
                    if (status == null)
                        status = "";

                    Object messwert = o.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT);
                    if (messwert == null)
                        messwert = "";

                    OOAInterface par = (OOAInterface)o.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
                    Object einheit = "";
                    if (par != null)
                    {
                        einheit = par.getAttributeValue(OOAParameter.EINHEIT);
                        if (einheit == null)
                            einheit = "";
                    }
                    // Missing status, value or unit print as empty text; status and value are
                    // joined without a space, e.g. status S, value 12 and unit U give "-obj: S12
                    // U".
                    m_taObjects.append("-" + e.getObject().toString() + ": " + status + messwert + " " + einheit + "\n");
                }
                else
                {
                    m_taObjects.append("PRO:" + e.getObject().toString() + "\n");
                }
            }
        }
    }

    @Override
    public void objectRejected(ImportListenerEvent e) {
        // Same counting and display as objectAccepted, without the object list.
        if (m_statisticsListener != null)
            m_statisticsListener.objectRejected(e);

        // Zeigt die aktuellen Daten an
        if ((m_statisticsListener != null) && (m_statisticsListener.getCurrentStatistics() != null)) {
            Statistics stat = m_statisticsListener.getCurrentStatistics();
            m_tfImportedCount.setText(Integer.toString(stat.getAcceptedCount()));
            m_tfRejectedCount.setText(Integer.toString(stat.getRejectedCount()));
        }

        m_tfImportClass.setText(objectToClassString(e.getObject()));
    }

    @Override
    public void error(ImportListenerEvent e) {
        if (m_statisticsListener != null)
            m_statisticsListener.error(e);

        // Set even when importProgressSilent suppresses the message below.
        m_errorDetected = true;

        if (ConfigManager.getInstance().importProgressSilent.valueToboolean())
            return;

        addMessage(e.getMessage(), e.getObject());
    }

    @Override
    public void warn(ImportListenerEvent e) {
        if (m_statisticsListener != null)
            m_statisticsListener.warn(e);

        m_warnDetected = true;

        if (ConfigManager.getInstance().importProgressSilent.valueToboolean())
            return;

        addMessage(e.getMessage(), e.getObject());
    }

    @Override
    public void progress(ImportListenerEvent e) {
        // Progress messages ignore importProgressSilent and are not passed to the statistics
        // listener.
        addMessage(e.getMessage(), e.getObject());
    }

    @Override
    public boolean queryContinue(ImportListenerEvent e) {
        // A refusal from the statistics listener is latched into m_cancelRequested, so later calls
        // return false as well.
        if (m_statisticsListener != null) {
            boolean res = m_statisticsListener.queryContinue(e);
            if (!res)
                m_cancelRequested = true;
        }
        return !m_cancelRequested;
    }

    @Override
    public void started(ImportListenerEvent e) {
        if (m_statisticsListener != null)
            m_statisticsListener.started(e);

        pack();
        // Puts the buttons into running state, with only Abbrechen visible.
        m_bnCancel.setVisible(true);
        m_bnClose.setVisible(false);
        addMessage("Beginn der Verarbeitung: " + OptDateTime.now());

        ConfigAttribute silent = ConfigManager.getInstance().importProgressSilent;
        // With importProgressSilent on, errors and warnings are not listed, so a notice saying so
        // is written first.
        if (silent.valueToboolean()) {
            String msg = "ACHTUNG! " + silent.getFullname() + " = " + silent.valueToboolean() + " Ausgaben werden unterdrückt...";
            addMessage(msg);
        }

        // Shown without blocking; sleep then holds the calling thread for one second.
        setVisible(true); // modeless!
        sleep(1000);
    }

    @Override
    public void stopped(ImportListenerEvent e) {
        // Builds the summary from the statistics, switches the fields to totals over all classes,
        // and swaps Abbrechen for Schließen.
        String msg = m_title + " abgeschlossen.";

        if (m_statisticsListener != null) {
            m_statisticsListener.stopped(e);
            msg += statisticsToString(m_statisticsListener);
            m_tfImportClass.setText("(Alle)");
            m_tfImportedCount.setText(Integer.toString(m_statisticsListener.getTotalImportedCount()));
            m_tfRejectedCount.setText(Integer.toString(m_statisticsListener.getTotalRejectedCount()));
        }
        addMessage(msg);
        addMessage("Ende " + m_title + ": " + OptDateTime.now());
        m_bnCancel.setVisible(false);
        m_bnClose.setVisible(true);
    }

    @Override
    public void beginFile(ImportListenerEvent e) {
        if (m_tfFilename != null) {
            String data = e.getFilename();
            m_tfFilename.setText(data);
            if (data != null) {
                int l = data.length();
                // Collapsing the selection to the end keeps the end of a long path visible in the
                // field.
                m_tfFilename.select(l, l);
            }
        }
    }

    @Override
    public void endFile(ImportListenerEvent e) {
    }

    @Override
    public void exception(ImportListenerEvent e) {
        // Only the throwable's message is shown; unlike in stopped, the class and count fields
        // keep their last per-class values.
        String msg = m_title + " abgebrochen.";
        msg += "\n" + e.getThrowable().getMessage(); // nur kurzanzeige...

        if (m_statisticsListener != null) {
            m_statisticsListener.exception(e);
            msg += statisticsToString(m_statisticsListener);
        }
        addMessage(msg);
        m_bnCancel.setVisible(false);
        m_bnClose.setVisible(true);
    }

    /**
     * One line per Statistics entry, labelled through OOAClassManager, then a total line. Example:
     * label L with 1 accepted and 2 rejected gives "Klasse L: 1 Objekt wurde verarbeitet, 2
     * Objekte wurden nicht verarbeitet."
     */
    private String statisticsToString(ImportStatisticsListener lis) {
        if (lis == null)
            return "";

        String result =  "\n\n";

        for (Iterator itStat = lis.getStatistics().values().iterator(); itStat.hasNext();) {
            Statistics stat = (Statistics) itStat.next();
            OOAClassInfo cinfo = OOAClassManager.getClassInfo(stat.getOOAClass());

            int acceptedCount = stat.getAcceptedCount();
            int rejectedCount = stat.getRejectedCount();
            result += "Klasse " + cinfo.getLabel() + ": " + spellObjekteWurden(acceptedCount) + " verarbeitet, " + spellObjekteWurden(rejectedCount) + " nicht verarbeitet.\n";
        }

        int totalImportedCount = lis.getTotalImportedCount();
        int totalRejectedCount = lis.getTotalRejectedCount();
        result += "Gesamt: " + spellObjekteWurden(totalImportedCount) + " verarbeitet, " + spellObjekteWurden(totalRejectedCount) + " NICHT verarbeitet.";

        return result;
    }

    private String spellObjekteWurden(int cnt) {
        // Singular only for exactly 1; 0 and 2 both give the plural, e.g. "0 Objekte wurden".
        return cnt + ((cnt != 1) ? " Objekte wurden" : " Objekt wurde");
    }

    private String objectToString(Object o) {
        if (o == null)
            return "";
        return objectToClassString(o) + " " + o.toString();
    }

    /**
     * OOA objects are shown as class plus "ZID= " and their ZID; anything else as class plus
     * toString.
     */
    private String objectToZID(Object o) {
        if (o == null)
            return "";
        String msg;
        if (OOAObject.isOOAObject(o))
            msg = "ZID= " + ((OOAInterface)o).getZid();
        else
            msg = o.toString();

        return objectToClassString(o) + " " + msg;
    }

    /**
     * One-entry cache for objectToClassString: the class of the previous OOA object and its
     * OOAClassInfo.
     */
    private Class m_previousClass = null;
    private OOAClassInfo m_previousClassInfo = null;

    /**
     * Uses OOAClassManager for OOA objects, skipping the lookup when the class equals the previous
     * one; other objects give their Java class name, and null gives empty text.
     */
    private String objectToClassString(Object o) {
        if (o == null)
            return "";

        if (OOAObject.isOOAObject(o)) {
            Class c = ((OOAInterface)o).getOOAClass();
            if (c.equals(m_previousClass))
                return m_previousClassInfo.getLabel(); // Um das wiederholte Suchen zu vermeiden

            OOAClassInfo cinfo = OOAClassManager.getClassInfo(c);
            m_previousClass = c;
            m_previousClassInfo = cinfo;
            return cinfo.getName();
        }
        return o.getClass().getName();
    }

    /**
     * An interrupt just ends the pause early.
     */
    private void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {}
    }

    /**
     * getTitle and setTitle read and write only m_title, which the constructors, setVisible and
     * the finish and abort messages use.
     */
    @Override
    public String getTitle() {
        return m_title;
    }

    @Override
    public void setTitle(String title) {
        m_title = title;
    }

}
