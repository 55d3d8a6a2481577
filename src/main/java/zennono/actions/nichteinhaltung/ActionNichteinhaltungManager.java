/*
 * Runs as a background Runner that asks the user for a year, loads that year's samples through
 * DboProbe and, if supply areas are selected in the master-slave pane, keeps only samples from
 * those areas. It then fetches the examination results flagged by two Messwertpruefung checks and
 * groups them into NichteinhaltungProxy keys of supply area, main-or-own parameter and year. Each
 * group is passed to DboNichteinhaltung.handleNichteinhaltung, and a summary dialog reports from
 * DboNichteinhaltung's static result sets. The fields osPro, osUeg and osParent carry state from
 * step to step. initUi must run before yearChooser is read, and queryProMatching must run before
 * queryUegMatching.
 */
package zennono.actions.nichteinhaltung;

import com.toedter.calendar.JYearChooser;

import customcontrols.MessageAcceptor;

import datasource.DatasourceException;
import datasource.UserCancelException;

import datatypes.OptDateTime;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import navigator.NavigatorNode;
import navigator.NavigatorPane;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAParameter;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;

import resourcemanager.ResourceManager;

import runners.Runner;
import runners.RunnerListenerSimple;

import zennono.TablePane;

import util.ComponentAccessor;
import util.dbo.DboNichteinhaltung;
import util.dbo.DboProbe;
import util.dbo.Messwertpruefung;

/**
 *
 * - Automatische Pruefung der Grenzwertverletzungen und Erzeugung der Nichteinhaltungen
 * <br>Sind Versorgungsgebiete markiert, werden nur Proben dieser Versorgungsgebiete verarbeitet.
 * <br>Grenzwertverletzungen werden je Versorgungsgebiet, (Haupt-)Parameter und Jahr zu einer Nichteinhaltung zusammengefasst.
 *
 */
public class ActionNichteinhaltungManager extends Runner {

    /**
     * Both are created by initUi: inputPanel is shown in the confirm dialog, and yearChooser is
     * read later by queryProMatching and createNichteinhaltungsProxies, so both stay null until
     * initUi has run.
     */
    JPanel inputPanel;
    JYearChooser yearChooser;

    /**
     * osPro is replaced by queryProMatching and then pruned in place, osUeg is replaced by
     * queryUegMatching, and osParent is reread from the master-slave pane both in initUi and in
     * run.
     */
    OOAObjectSet osPro = OOAObjectSetFactory.create();
    OOAObjectSet osUeg = OOAObjectSetFactory.create();
    OOAObjectSet osParent = OOAObjectSetFactory.create();

    TablePane tablePane;
    MessageAcceptor ma;

    public ActionNichteinhaltungManager(TablePane tp) {
        tablePane = tp;
        // The status bar must be wired here, before run starts, because every step of run reports
        // progress through ma.
        initMessageAceptor();
    }

    private void initMessageAceptor() {
        ma = tablePane.getStatusBar();
        ma.setProgressVisible(true);
        // The simple listener forwards this runner's started, stopped and exception events to the
        // status bar.
        this.addRunnerListener(new RunnerListenerSimple(ma));
        ma.setThread(this);
    }

    @Override
    public void run() {

        // initUi has to come before the dialog because it creates inputPanel and the yearChooser
        // the dialog shows.
        initUi();               // Jahre auswählen
        fireRunnerStarted();
        ma.setProgressMessage("Nichteinhaltungen...");

        // Abfrage: Jahr auswählen - Optionspane (Button OK / Abbrechen)
        int result = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(), inputPanel, "Bitte wählen Sie aus", JOptionPane.OK_CANCEL_OPTION);

        // Cancel and closing the dialog both return something other than OK_OPTION, so no samples
        // are queried at all.
        if(result != JOptionPane.OK_OPTION) {
            prepareExit();
            return;
        }

        // ermittle alle Proben für die automatische Erstellung von Nichteinhaltungen
        ma.setMessage("Nichteinhaltungen werden ermittelt (Schritt 1 von 4)...");
        // On an empty sample set queryProMatching has already shown a warning and fired the
        // stopped event.
        if(!queryProMatching()) {
            prepareExit();
            return;
        }

        // wenn Versorgungsgebiete selektiert wurden, dann berücksichtigt die Erstellung von Nichteinhaltungen nur die Proben in den selektierten VSG
        osParent = ComponentAccessor.getInstance().getMasterSlavePaneParentObjects();
        // A null or empty selection means no filtering, so samples of all supply areas are
        // processed, as the dialog text from initUi announced.
        if(osParent != null && ! osParent.isEmpty() ) {
            // Samples are removed through the iterator while osPro is being walked.
            Iterator it = osPro.iterator();
            while (it.hasNext()) {
                Object o = it.next();
                OOAInterface oProbe = (OOAInterface)o;
                OOAInterface oPns = (OOAInterface)oProbe.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
                // Follows sample, then sampling point, then supply area; a sample whose supply
                // area is not among the selected objects is dropped.
                OOAInterface oVsg = (OOAInterface)oPns.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);
                if(!osParent.contains(oVsg)) it.remove();
            }
        }

        // ermittle für die gefundenen Proben alle Grenzwertverletzungen, Grenzwertverletzungen Ausnahmeparameter
        ma.setMessage("Nichteinhaltungen werden ermittelt (Schritt 2 von 4)...");
        // If the query throws, the exception is only reported to listeners and run continues with
        // whatever osUeg holds at that point, initially an empty set.
        queryUegMatching();

        // Erstelle Nichteinhaltungsproxy Objekte - Gruppierung von Grenzwertverletzungen die zu einer Nichteinhaltung führen
        ma.setMessage("Nichteinhaltungen werden ermittelt (Schritt 3 von 4)...");
        // Key and value are the same object, so an equal but freshly built proxy can be used to
        // fetch the stored instance with its accumulated list.
        Map<NichteinhaltungProxy, NichteinhaltungProxy> neList = createNichteinhaltungsProxies();

        // Erstelle die Nichteinhaltungen
        ma.setMessage("Nichteinhaltungen werden ermittelt (Schritt 4 von 4)...");
        try {
            // After a UserCancelException the summary is still shown, so results handled before
            // the cancel are reported.
            createNichteinhaltungen(neList);
        } catch (UserCancelException e) {
            System.out.println("UserCancelException catched ActionNichteinhaltungManager...");
            this.fireRunnerException(e);
            summary();
            prepareExit();
            return;
        }

        // Bereite das Summary vor
        ma.setMessage("");
        summary();
        prepareExit();

    }


    /** Liefert die Proben nach den Filterkriterien
     *
     */
    private boolean queryProMatching() {
        // Only the year from the chooser is passed; other selection conditions are left to
        // DboProbe.
        osPro = DboProbe.queryProbenOfYearByCond(yearChooser.getYear());
        if(osPro.size() == 0) {
            JOptionPane.showMessageDialog(ComponentAccessor.getInstance().getMainFrame(), "Es wurden keine Proben zur Verarbeitung gefunden.", "ACHTUNG!", JOptionPane.WARNING_MESSAGE);
            ma.setProgressVisible(false);
            this.fireRunnerStopped();
            return false;
        }
        return true;
    }

    /** Bereitet die Darstellung aller ergebnisse vor
     */
    private void summary() {
        // Builds the dialog text in a fixed order: the no-results note first, then at most one of
        // three outcome messages, because the later checks form an else-if chain.
        String msgResult = "";
        if (osUeg.size() == 0) {
            msgResult = appendMsgResult(msgResult, "\nEs wurden keine Untersuchungsergebnisse zur Verarbeitung gefunden.");
        }
        // Unassigned results take priority: if any exist, newly created Nichteinhaltungen are not
        // listed even when some were made.
        if (DboNichteinhaltung.getOsUegProblem().size() > 0) { // Alle Messwerte mussen verarbeitet worden sein....
            msgResult = appendMsgResult(msgResult, "\nEs konnten nicht alle Untersuchungsergebnisse zugeordnet werden. \nBeachten Sie die Tabelle der Untersuchungsergebnisse");

            // Untersuchungsergebnisse
            NavigatorNode root = (NavigatorNode)this.tablePane.getNavigatorNode().getRoot();
            // Switches the navigator to the examination-result table and loads the problem results
            // there, so the user sees which ones could not be assigned.
            NavigatorNode node = root.findAllSubNodeByOOAClass(OOAUntersuchungsergebnis.class);
            if (node != null) {
                NavigatorPane np =ComponentAccessor.getInstance().getNavigatorPane();
                np.setSelectedNode(node);
                TablePane tpDest = node.getTablePane();
                tpDest.setObjectSet(DboNichteinhaltung.getOsUegProblem());
            }
        } else if (DboNichteinhaltung.getOsNichteinhaltungNew().size() > 0) {
            msgResult = appendMsgResult(msgResult, "\nEs wurden neue Nichteinhaltungen erstellt.\n"
                    + "Sie müssen die erforderlichen Informationen nachtragen: \n"
                    + "- Anzahl der betroffenen Bevölkerung,  Ursachen, Maßnahmen, Zeitpläne, etc. \n");
            // New Nichteinhaltungen replace the content of this action's own table.
            tablePane.setObjectSet(DboNichteinhaltung.getOsNichteinhaltungNew());
        } else if (DboNichteinhaltung.getOsNeErgNew().size() > 0 ) {
            msgResult = appendMsgResult(msgResult, "Es wurden Nichteinhaltungsergebnisse zugeordnet.");
        }
        JOptionPane.showMessageDialog(ComponentAccessor.getInstance().getMainFrame(), "Die Verarbeitung der Nichteinhaltungen ist beendet.\n" + msgResult + "\nAktualisieren Sie ggf. die Ansicht", "Nichteinhaltungen", JOptionPane.INFORMATION_MESSAGE);
        // Refreshes this table after the dialog is closed.
        tablePane.refreshObjectSet();
    }

    /** main Erstellt die Versorgungsgebiets-Parameter Liste
    */
    private Map<NichteinhaltungProxy, NichteinhaltungProxy> createNichteinhaltungsProxies() {

        Map<NichteinhaltungProxy, NichteinhaltungProxy> neList = new HashMap<>();

        // Erstelle Hilfsobjekte für den Vergleich
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");

        // Each result becomes one entry in exactly one group; groups are keyed only by supply
        // area, parameter and year, not by sample.
        Iterator it = osUeg.iterator();
        while (it.hasNext()) {
            // On interruption the loop stops and the partially filled map is returned, so only the
            // groups built so far are handled in step 4.
            if (Thread.currentThread().isInterrupted() == true) {
                break;      // Schleife verlassen
            }
            Object o = it.next();

            OOAInterface oUeg = (OOAInterface)o;

            OOAInterface oPro = (OOAInterface)oUeg.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
            OOAInterface oPns = (OOAInterface)oPro.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
            OOAInterface oVsg = (OOAInterface)oPns.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);
            OOAInterface oPar = (OOAInterface)oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
            OOAInterface oHauptPar = (OOAInterface)oPar.getAttributeValue(OOAParameter.HAUPTPARAMETER);
            OptDateTime entnahmedatum = (OptDateTime)oPro.getAttributeValue(OOAProbe.ENTNAHMEDATUM);

            // Results whose sampling point has no supply area cannot be grouped and are left out
            // of every Nichteinhaltung.
            if(oVsg == null) continue;      // skip

            OOAInterface oNePar = null;
            // Grouping by main parameter: two results with different parameters that share the
            // same main parameter fall into one proxy, and a parameter without a main parameter
            // groups under itself.
            if(oHauptPar != null) oNePar = oHauptPar;
            else oNePar = oPar;

            // The year comes from the chooser, not from the sampling date, so all groups of one
            // run share the same year.
            NichteinhaltungProxy oNeProxy = new NichteinhaltungProxy(oVsg, oNePar, yearChooser.getYear());
            if(! neList.containsKey(oNeProxy)) {
                // A new group starts with this sample's date as oId and an empty list;
                // createUegList must run before addUeg, which otherwise works on a null list.
                oNeProxy.setoId(entnahmedatum);
                oNeProxy.createUegList();
                neList.put(oNeProxy, oNeProxy);
            } else {
                // The temporary proxy is swapped for the stored one so the date update and addUeg
                // act on the map's instance.
                oNeProxy = neList.get(oNeProxy);
                Date date1 = oNeProxy.getoId().toDate();
                Date date2 = entnahmedatum.toDate();
                // When this sample's date is earlier than the stored date, oId is set to this
                // sample's date, so oId holds the earliest date seen. For example, stored
                // 2020-05-01 and sample 2020-03-01 gives 2020-03-01.
                if(date1.compareTo(date2) > 0) {
                    oNeProxy.setoId(new OptDateTime(date2));
                }
            }
            // Runs for both new and existing groups, so every grouped result ends up in exactly
            // one uegList.
            oNeProxy.addUeg(oUeg);          // registriere Untersuchungsergebnis
        }
        return neList;
    }

    /**
     * Erstelle die Daten zu den Nichteinhaltungen aus den Nichteinhaltungsproxies
     */
    private void createNichteinhaltungen(Map<NichteinhaltungProxy, NichteinhaltungProxy> neList) throws UserCancelException {

        // Bereinige angeforderten Listen
        DboNichteinhaltung.clearObjectSets();

        // The static sets are cleared first so the summary reflects only this run; HashMap key
        // iteration gives no fixed order for the handled groups.
        for (NichteinhaltungProxy nichteinhaltungProxy : neList.keySet()) {
            DboNichteinhaltung.handleNichteinhaltung(nichteinhaltungProxy);
        }
    }

    /** Liefert die UegObjectset für die ObjectSetPro nach den Filterkriterien in der MessWertpruefung
    *
    */
    private void queryUegMatching() {
        try {
            // Results from the limit-violation check and from the exception-parameter check are
            // combined into one set.
            osUeg = DboProbe.queryUegByMesswertPruefung(osPro, null, Messwertpruefung.getGrenzwertverletzung());
            osUeg.addAll(DboProbe.queryUegByMesswertPruefung(osPro, null, Messwertpruefung.getGrenzwertverletzungAusname()));
        } catch (DatasourceException e) {
            this.fireRunnerException(e);
        }
    }


    private String appendMsgResult(String msgResult, String msg) {
        // A null argument returns an empty string, which drops any text collected so far.
        if(msgResult == null || msg == null) return "";
        // Only the first message is taken as it is; for example, "A" then "B" gives "A" followed
        // by a line break and "B".
        if(msgResult.isEmpty()) msgResult += msg;
        else msgResult += "\n" + msg;
        return msgResult;
    }

    private void prepareExit() {
        // Hides the progress display before firing the stopped event to the listeners.
        ma.setProgressVisible(false);
        this.fireRunnerStopped();
    }


    /**
     * Erstellt die Parameter-Eingabe
     */
    public void initUi() {

        // Initialisiere Parameter-Grid
        // Jahre
        JLabel lbYear = new JLabel("Jahr: ");
        // Jahr
        JPanel yearPanel = new JPanel();
        {
            yearPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            yearChooser = new JYearChooser();
            yearPanel.add(lbYear);
            yearPanel.add(yearChooser);
        }
        // Versorgungsgebiete (Verarbeitung alle LeereListe oder explizite Auswahl)
        JPanel vsgPanel = new JPanel();
        {
            // The two labels form one sentence split over two rows; only the first row changes
            // with the selection.
            vsgPanel.setLayout(new GridLayout(2, 1, 5, 5));
            String vsgAuswahl1 = "Es werden für ALLE Versorgungsgebiete";
            String vsgAuswahl2 = "Nichteinhaltungen erstellt.";
            // The selection is read here only to choose the label text; run reads it again after
            // the dialog and uses that value for filtering.
            osParent = ComponentAccessor.getInstance().getMasterSlavePaneParentObjects();
            if(osParent != null && ! osParent.isEmpty() ) {
                vsgAuswahl1 = "Es werden für MARKIERTE Versorgungsgebiete";
            }
            vsgPanel.add( new JLabel(vsgAuswahl1));
            vsgPanel.add( new JLabel(vsgAuswahl2));
        }
        // Info Button
        JButton bInfo = new JButton(ResourceManager.getImageIcon(ResourceManager.ICON_INFO));
        bInfo.setToolTipText("Informationen anzeigen");
        // The info button sits in the year row, next to the chooser.
        yearPanel.add(bInfo);
        bInfo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                JOptionPane.showMessageDialog(ComponentAccessor.getInstance().getMainFrame(),
                        "Nichteinhaltungen automatisch verwalten\n"
                        + "Ziel: für alle Grenzwertverletzungen werden automatisch\n"
                        + "entsprechende Nichteinhaltungen erstellt.\n\n"
                        + "Proben des ausgewählten Jahres werden ermittelt\n"
                        + "- aktiv, und zur Weitergabe markiert\n"
                        + "- berichtspflichtige und nicht berichtspflichtige Proben werden verarbeitet\n\n"
                        + "Grenzwertverletzungen dieser Proben werden ermittelt und\n"
                        + "aus den Grenzwertverletzungen werden Nichteinhaltungen erstellt\n"
                        + "- dabei werden Hauptparameter berücksichtigt");
            }
        });
        // The year row sits above the supply-area rows; this panel is the message body of the
        // confirm dialog in run.
        inputPanel = new JPanel();
        GridLayout layout = new GridLayout(2, 1, 5, 5);
        inputPanel.setLayout(layout);
        inputPanel.add(yearPanel);
        inputPanel.add(vsgPanel);
    }



    /**
     *
     * Container-Klasse für die Versorgungsgebiets-Parameter-Listen
     * <br>Schlüssel: Versorgungsgebiet, Parameter, Jahr
     *
     */
    public class NichteinhaltungProxy {

        /**
         * oVsg, oPar and year make up the grouping key used by equals and hashCode; oId and
         * uegList are not part of it, so changing them after insertion does not disturb map
         * lookups.
         */
        private Object oVsg;
        private Object oPar;
        private int year;
        /**
         * After grouping, oId holds the earliest sampling date among the group's samples.
         */
        private OptDateTime oId;

        private ArrayList<OOAInterface> uegList;


        /**
         * The no-argument constructor leaves every key field null and uegList unset.
         */
        public NichteinhaltungProxy() {}

        public NichteinhaltungProxy(OOAInterface oVsg, OOAInterface oPar, int year) {
            this.oVsg = oVsg;
            this.oPar = oPar;
            this.year = year;
        }

        /**
         * Replaces any existing list, so calling it on a stored proxy would discard the results
         * collected so far.
         */
        public void createUegList() {
            this.uegList = new ArrayList<OOAInterface>();
        }
        public void addUeg(OOAInterface oUeg) {
            this.uegList.add(oUeg);
        }

        public OptDateTime getoId() {
            return oId;
        }

        public void setoId(OptDateTime oId) {
            this.oId = oId;
        }


        public ArrayList<OOAInterface> getUegList() {
            return this.uegList;
        }

        public Object getoVsg() {
            return oVsg;
        }

        public Object getoPar() {
            return oPar;
        }

        public int getYear() {
            return year;
        }


        @Override
        public String toString() {
            return oVsg + " " + year + " " + oPar + " " + oId;
        }

        /**
         * Combines the outer instance, parameter, supply area and year with the factor 31,
         * matching the fields compared in equals.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + getOuterType().hashCode();
            result = prime * result + ((oPar == null) ? 0 : oPar.hashCode());
            result = prime * result + ((oVsg == null) ? 0 : oVsg.hashCode());
            result = prime * result + year;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            // Requires the exact same class, so subclasses never compare equal to a proxy.
            if (getClass() != obj.getClass())
                return false;
            NichteinhaltungProxy other = (NichteinhaltungProxy) obj;
            // Proxies created by different manager instances are never equal, even with the same
            // key fields.
            if (!getOuterType().equals(other.getOuterType()))
                return false;
            if (oPar == null) {
                if (other.oPar != null)
                    return false;
            } else if (!oPar.equals(other.oPar))
                return false;
            if (oVsg == null) {
                if (other.oVsg != null)
                    return false;
            } else if (!oVsg.equals(other.oVsg))
                return false;
            if (year != other.year)
                return false;
            return true;
        }

        private ActionNichteinhaltungManager getOuterType() {
            return ActionNichteinhaltungManager.this;
        }
    }
}
