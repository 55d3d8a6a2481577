/*
 * Shows investigation results in an editable table, driven by an investigation scope chosen in a
 * toolbar combo box. Choosing a scope stores a LookupHelperUntersuchungsumfang in m_lookupUmfang
 * and re-runs the query. beforeExecuteQuery then limits the query to the scope's parameters, and
 * afterExecuteQuery passes the result to adjustSet. adjustSet attaches the helper to each result
 * row and, for a single master sample, adds unsaved rows for scope parameters the sample still
 * lacks. The nested action class registers menu and toolbar actions, and doAction routes each one
 * by identity to an export, chart, report, check, crop or add method, many of which read
 * m_lookupUmfang.
 */
package zennono;

import chart.ChartParameterVerlaufScriptlet;
import chart.ChartProbenahmestellenVergleichScriptlet;

import configmanager.ConfigAttribute;
import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;
import customcontrols.SimpleStatusBar;

import datasource.DatasourceException;

import datatypes.OptBigDecimal;
import datatypes.OptDate;
import datatypes.OptDateTime;

import dialogs.DetailDialog;
import dialogs.DetailDialogUntersuchungsergebnisQuick;
import dialogs.MessagePane;
import dialogs.SelectDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

import navigator.NavigatorNode;

import net.sf.jasperreports.engine.JREmptyDataSource;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectProxy;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAObjectSetHelper;
import ixterix.OOAParameter;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOARefValueFinder;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAUntersuchungsparameter;
import ixterix.OOAUntersuchungsumfang;
import ixterix.RefValueFinderException;
import ixterix.helper.LookupHelperUntersuchungsumfang;
import ixterix.helper.OOAObjectSetGroupStrategy;

import parsers.ExportException;
import parsers.ExportParserRunnerSimple;
import parsers.StatisticsListenerSimple;
import parsers.StatisticsListenerUniversal;
import parsers.crosstable.ExportParserCCTable;
import parsers.crosstable.ExportParserCTProbenahmestelle;
import parsers.crosstable.ExportParserCTProbenahmestelleNew;
import parsers.steuerdatei.ITokenBuilder;
import parsers.steuerdatei.SteuerdateiFormat;
import parsers.steuerdatei.TokenBuilderFactory;

import queries.QueryObjectSet;
import queries.QueryObjectSetDefault;

import cyvozo.QueryPane;
import cyvozo.QueryPaneDefault;
import cyvozo.QueryPaneUntersuchungsergebnis;

import report.dto.IReportInputDTO;
import report.dto.IReportOutputDTO;
import report.dto.ReportDTOFactory;
import report.exception.ReportException;
import report.facade.IReportFacade;
import report.facade.IReportScriptlet;
import report.facade.ReportFacade;
import report.facade.ReportSourceFormat;
import report.facade.ReportTargetFormat;

import resourcemanager.ResourceManager;

import belbero.BelbeRo;
import belbero.BelbeRoException;

import runners.Runner;
import runners.RunnerListenerSimple;
import runners.SimpleRunnerListener;

import statistic.CheckUntersuchungsergebnis;

import zennono.actions.ActionHelper;
import zennono.actions.nichteinhaltung.ActionNichteinhaltung;
import zennono.actions.nichteinhaltung.ActionNichteinhaltungAndZulassung;
import zennono.actions.nichteinhaltung.ActionNichteinhaltungsErgebnis;
import zennono.actions.nichteinhaltung.ActionZulassung;
import zennono.actions.untersuchungsergebnis.ActionMesswertDouble;
import zennono.actions.untersuchungsergebnis.ActionMesswertRange;
import zennono.quickselection.QuickSelection;
import zennono.quickselection.QuickSelectionUegMapNeErg;

import util.ChooserAccessoryAttribute;
import util.ComponentAccessor;
import util.ExtensionFileFilter;
import util.FileChooserHelper;
import util.FileHelper;

import galrorix.WComboBoxRef;

public class TablePaneUntersuchungsergebnis extends TablePaneEditable {

    /**
     * Shared state for the whole pane: read by adjustSet, both query hooks, the check, export and
     * report actions, and copied onto every result row as its helper. It is null until the toolbar
     * listener first runs, and the listener sets it back to null when building a helper throws
     * DatasourceException. A helper whose getUntersuchungsumfang() is null is treated like no
     * scope by adjustSet, beforeExecuteQuery, actionExportCCPNS and actionCheck.
     */
    private LookupHelperUntersuchungsumfang m_lookupUmfang = null;
    /**
     * Written by the progress dialog's cancel button and polled once per row by adjustSet.
     * adjustSet resets it to false only when it opens a new progress dialog, so without a dialog
     * the value from an earlier cancel stays in place and is still checked by the loop.
     */
    private boolean abortAdjustingSet = false;

    @Override
    protected TableActions createActions() {
        // Overrides the base factory so that this pane uses the result-specific action set defined
        // below, not the generic editable one.
        TableActions result = new TableActionsUntersuchungsergebnis(this);
        return result;
    }

    @Override
    protected TableToolBar createToolBar(TableActions actions) {
        // Returns the toolbar variant that adds the scope combo box after the actions' buttons;
        // its listener is what fills m_lookupUmfang.
        TableToolBar result = new TableToolBarUntersuchungsergebnis(actions);
        return result;
    }

    /**
     * Passe das übergebene Set an indem ggf. die lookuptable gesetzt wird
     * für erweiterte Funktionalitäten.
     * Liefere eine String Nachricht falls der selektierte Untersuchungsumfang
     * keine Parameter enthält, sonst null.
     */
    public String adjustSet(OOAObjectSet os, OOAObjectSet mos) {
        // Nothing is changed and null is returned when no scope is active, so adjustSet is
        // harmless to call from afterExecuteQuery before any scope has been chosen.
        if (m_lookupUmfang == null) {
            return null;
        }
        if (m_lookupUmfang.getUntersuchungsumfang() == null) {
            return null;
        }
        // A scope with no parameters leaves nothing to match, so the fetched rows are dropped from
        // os and the message is returned for the caller to display.
        if (m_lookupUmfang.isEmpty()) {
            os.clear();
            return "Selektierter Untersuchungsumfang enthält keine Parameter";
        }
        ShowProgress showProgress = null;
        // The progress dialog appears only when the configuration flag is on and the master set
        // has more than 20 objects. For example, 21 selected samples show the dialog, while 20 or
        // a null master set run silently.
        if (ConfigManager.getInstance().queryShowProgressUeg.valueToboolean()) {
            if ((mos != null) && (mos.size() > 20)) {
                abortAdjustingSet = false;
                showProgress = new ShowProgress();
                showProgress.setVisible(true);
            }
        }
        // n counts the rows visited. The progress value is set before the cancel check, so after a
        // cancel the bar shows how far the loop got.
        int n = 0;
        Iterator<OOAInterface> it = os.iterator();
        while (it.hasNext()) {
            if (showProgress != null) {
                showProgress.setProgressValue(n++);
            }
            // A cancel click or a thread interrupt stops the loop at the next row. Rows not yet
            // visited keep whatever helper they had before, and the creation and sorting steps
            // below still run.
            if (abortAdjustingSet || Thread.currentThread().isInterrupted()) {
                break;
            }
            // The cast is applied to the object returned by OOAObjectProxy.stripObject, not to the
            // set element itself, so the helper is set on the result object behind any proxy.
            OOAUntersuchungsergebnis oUerg = (OOAUntersuchungsergebnis) OOAObjectProxy.stripObject(it.next());
            OOAInterface oParameter = (OOAInterface) oUerg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
            // Lookup anreichern nur dann wenn der Parameter zugewiesen ist
            if (oParameter == null) {
                // Rows without a parameter have their helper cleared, so a helper from an earlier
                // scope is not left attached to them.
                oUerg.setHelper(null);
                continue;
            }
            oUerg.setHelper(m_lookupUmfang);
        }
        if (showProgress != null) {
            showProgress.dispose();
        }
        // Focus goes back to the table after the progress dialog, which may have taken it, has
        // been disposed.
        getTable().requestFocus();
        // Missing rows are created only in two cases: the master set has exactly one object, or
        // the master set and os are both empty. Example: a master set of 0 with 5 rows, or a
        // master set of 3, returns here. With 0 and 0, the code continues, but the mos.size() > 0
        // branch below is skipped, so only the optional sort runs.
        if (mos == null) {
            return null;
        }
        if ((mos.size() == 0) && (os.size() > 0)) {
            return null;
        }
        if (mos.size() > 1) {
            return null;
        }
        // Für die Parameter des Umfangs, die in der Probe noch fehlen,
        // werden neue Untersuchungsergebnisse erzeugt
        OOAObjectSet osParamPresent = OOAObjectSetHelper.extract(os, OOAUntersuchungsergebnis.INFOPARAMETER);
        OOAObjectSet osParamUmfang = m_lookupUmfang.getParameter();
        OOAObjectSet osParamCreate = OOAObjectSetHelper.subtractAll(osParamUmfang, osParamPresent);
        OOAInterface oProbe = null;
        if (mos.size() > 0) {
            // The single master object becomes the parent. If it is not a sample,
            // TableActionWrongParentException is raised, the trace is printed, and null is
            // returned before the sort.
            oProbe = mos.elementAt(0);
            try {
                // The sample is wrapped in a one-element set so the shared creation method can be
                // used. With one sample and two missing parameters, two rows are appended to os.
                OOAObjectSet osNew = createUntersuchungsergebnisseByParameter(osParamCreate, OOAObjectSetFactory.create(oProbe));
                os.addAll(osNew);
            } catch (TableActionWrongParentException ex) {
                ex.printStackTrace();
                return null;
            }
        }
        // Nach den Parameterpositionen sortieren
        if (ConfigManager.getInstance().zennonoAutoSort.valueToboolean()) {
            Collection<OOAAttributeInfo> infos = new java.util.ArrayList<OOAAttributeInfo>(1);
            infos.add(OOAUntersuchungsergebnis.INFOUPARPOSITION);
            OOAObjectSetHelper.sort(os, infos, true, false);
        }
        return null;
    }

    /**
     * Erzeuge aus einem Objectset von Parametern ein Objektset von Untersuchungsergebnissen
     * verknuepft mit dem Parent.
     * Liefere das erzeugte set
     * @param osParameter
     * @param osProbe
     */
    private OOAObjectSet createUntersuchungsergebnisseByParameter(OOAObjectSet osParameter, OOAObjectSet osProbe) throws TableActionWrongParentException {
        // Builds one unsaved result for each pair of parameter and sample. Example: 3 parameters
        // and 2 samples give 6 rows, grouped per sample. An empty sample set gives 3 rows with a
        // null parent. Each row is marked unmodified and gets the current scope helper. If an
        // element of osProbe is not a sample, the method throws before returning, so rows built
        // for earlier samples are discarded.
        OOAUntersuchungsergebnis oNew;
        OOAObjectSet result = OOAObjectSetFactory.create();
        if (osProbe.size() == 0) {
            Iterator<OOAInterface> itParameter = osParameter.iterator();
            while (itParameter.hasNext()) {
                // Parameters are unwrapped from any proxy before the cast to OOAParameter, so the
                // constructor receives the underlying object.
                OOAParameter oParameter = (OOAParameter) OOAObjectProxy.stripObject(itParameter.next());
                oNew = new OOAUntersuchungsergebnis(oParameter, null);
                oNew.setModified(false);
                oNew.setHelper(m_lookupUmfang);
                result.add(oNew);
            }
        } else {
            Iterator<OOAInterface> itProbe = osProbe.iterator();
            while (itProbe.hasNext()) {
                OOAInterface oProbe = itProbe.next();
                // isAssignableFrom accepts OOAProbe and its subclasses. The exception message
                // carries the display name of the sample class, taken from the class manager.
                if (!OOAProbe.class.isAssignableFrom(oProbe.getOOAClass())) {
                    throw new TableActionWrongParentException(OOAClassManager.getClassInfo(OOAProbe.class).getName());
                }
                Iterator<OOAInterface> itParameter = osParameter.iterator();
                while (itParameter.hasNext()) {
                    OOAParameter oParameter = (OOAParameter) OOAObjectProxy.stripObject(itParameter.next());
                    oNew = new OOAUntersuchungsergebnis(oParameter, oProbe);
                    oNew.setModified(false);
                    oNew.setHelper(m_lookupUmfang);
                    result.add(oNew);
                }
            }
        }
        return result;
    }

    /**
     * Creates one new result per existing result, built from that result and the given parent
     * sample, which may be null. Each copy is marked unmodified and gets the current helper.
     * actionAddProbe uses this to copy the results of other samples into this table.
     */
    private OOAObjectSet createUntersuchungsergebnisse(OOAObjectSet osUerg, OOAInterface oProbeParent) {
        OOAUntersuchungsergebnis oNew;
        OOAObjectSet result = OOAObjectSetFactory.create();
        Iterator<OOAInterface> itUerg = osUerg.iterator();
        while (itUerg.hasNext()) {
            OOAUntersuchungsergebnis oProbe = (OOAUntersuchungsergebnis) OOAObjectProxy.stripObject(itUerg.next());
            oNew = new OOAUntersuchungsergebnis(oProbe, oProbeParent);
            oNew.setModified(false);
            oNew.setHelper(m_lookupUmfang);
            result.add(oNew);
        }
        return result;
    }

    /**
     * Adds a filter on the result's parameter attribute only when a scope is active and has at
     * least one parameter, so queries run unfiltered when no scope is set. In that case qu must be
     * a QueryObjectSetDefault, or the cast throws ClassCastException.
     */
    public void beforeExecuteQuery(QueryObjectSet qu) {
        if (m_lookupUmfang == null) return;
        if (m_lookupUmfang.getUntersuchungsumfang() == null) return;
        OOAObjectSet osParam = m_lookupUmfang.getParameter();
        if (osParam == null) return;
        if (osParam.size() > 0) {
            QueryObjectSetDefault dqu = (QueryObjectSetDefault) qu;
            dqu.addParameter(OOAUntersuchungsergebnis.INFOPARAMETER, osParam);
        }
    }

    /**
     * Post-processes only query panes of the result type; other panes are left untouched. The
     * message that adjustSet returns, such as the empty-scope notice, is not used here.
     */
    public void afterExecuteQuery(QueryPane qp) {
        if (m_lookupUmfang == null) return;
        if (qp instanceof QueryPaneUntersuchungsergebnis) {
            adjustSet(qp.getResultSet(), qp.getMasterObjectSet());
            return;
        }
    }

    /**
     * Implementiere ein für die Bearbeitung der Elemente der Tabelle zuständiges meldeobjekt
     */
    private class ShowProgress extends JDialog implements Runnable {

        /**
         * The bar runs from 0 to the size of this pane's current object set. adjustSet advances it
         * once per row via setProgressValue.
         */
        JProgressBar bar = new JProgressBar();
        /**
         * The cancel button only sets abortAdjustingSet. The running loop notices it at its next
         * row, and the dialog is disposed by adjustSet, not by this button.
         */
        JButton btnCancel = new JButton(" Abbrechen... ", ResourceManager.getImageIcon(ResourceManager.ICON_STOP));
        JButton btnInfo = new JButton(ResourceManager.getImageIcon(ResourceManager.ICON_INFO));
        JPanel panel1 = new JPanel();
        JPanel panel2 = new JPanel();

        /**
         * Builds the dialog: progress bar in the centre, cancel and info buttons below. The
         * blinking timer is started in init().
         */
        public ShowProgress() {
            setLocationRelativeTo(getParent());
            setLocationRelativeTo(ComponentAccessor.getInstance().getMainFrame());
            setLayout(new BorderLayout());
            setTitle("Bearbeitung abbrechen...");
            setResizable(false);
            // Progressbar konfigurieren
            bar.setMinimum(0);
            bar.setMaximum(getObjectSet().size());
            bar.setStringPainted(true);
            bar.setString(" Die Bearbeitung ergänzt die Attribute der Untersuchungsparameter... ");
            panel1.add(bar);
            panel2.add(btnCancel);
            panel2.add(btnInfo);
            add(panel1, BorderLayout.CENTER);
            add(panel2, BorderLayout.SOUTH);
            // The cancel handler writes the outer pane's flag, which ties this dialog to the
            // adjustSet loop of the same pane instance.
            btnCancel.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    abortAdjustingSet = true;
                }
            });

            // The info text explains that cancelling only skips the per-row parameter attributes.
            // The query has already finished, and limit checks need the run to complete.
            btnInfo.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    JOptionPane.showMessageDialog(ShowProgress.this.getParent(),
                            "Sie haben einen Untersuchungsumfang ausgewählt.\n" +
                            "Für jedes Untersuchungsergebnis werden die Attribute des entsprechenden Untersuchungsparameters geprüft.\n" +
                            "Wenn Sie eine Grenzwertüberprüfung durchführen wollen, dürfen Sie den Vorgang nicht abbrechen.\n" +
                            "Wenn Sie den Umfang lediglich zum Filtern nutzen, können Sie den Vorgang hier abbrechen, \n" +
                            "weil die Abfrage der Objekte bereits abgeschlossen ist.");
                }
            });
            init();
            // pack() runs after setSize and sizes the dialog to its contents' preferred size, so
            // the 500 by 125 size set just before does not persist.
            setSize(500, 125);
            pack();
        }

        public void run() {
        }

        private void init() {
            // A Swing timer fires every 500 ms on the event thread and toggles the cancel button's
            // background. Nothing in this class stops it.
            final Timer timer = new javax.swing.Timer(500, new ActionListener() {

                private final Color color1 = Color.GREEN;
                private final Color color2 = Color.BLACK;

                public void actionPerformed(ActionEvent e) {
                    // The colours are compared by reference against the shared Color constants.
                    // The first tick finds the default background and sets green, and later ticks
                    // alternate black, green, black.
                    if (color1 == btnCancel.getBackground()) {
                        btnCancel.setBackground(color2);
                    } else {
                        btnCancel.setBackground(color1);
                    }

                }
            });
            timer.start();
        }

        /**
         * Takes the count of rows started so far, not a percentage; the bar's range is set in the
         * constructor.
         */
        public void setProgressValue(int n) {
            bar.setValue(n);
        }
    }

    /**
     * Toolbar mit der Auswahl des Untersuchungsumfangs
     */
    private class TableToolBarUntersuchungsergebnis extends TableToolBar {

        /**
         * The scope selector whose selection change triggers the Listener below. Its value is read
         * with getData(), which may throw ParseException.
         */
        private WComboBoxRef m_cbUntersuchungsUmfang = null;

        protected TableToolBarUntersuchungsergebnis(TableActions as) {
            super(as);
            // Feld für die Auswahl des Untersuchungsumfangs
            OOAAttributeInfo info = new OOAAttributeInfo(OOAUntersuchungsparameter.INFOUNTERSUCHUNGSUMFANG);
            info.setRequired(false);
            info.setDetailDialogClass(null);
            m_cbUntersuchungsUmfang = new WComboBoxRef(info, TablePaneUntersuchungsergebnis.this.getStatusBar());
            // Turns on recursive notification and registers the listener that rebuilds
            // m_lookupUmfang and re-runs the query on every selection change.
            m_cbUntersuchungsUmfang.setEnableRecursiveNotify(true);
            m_cbUntersuchungsUmfang.addListSelectionListener(new Listener());
            m_cbUntersuchungsUmfang.setAutoRefreshPopup(true);
            addSeparator();
            add(m_cbUntersuchungsUmfang);
        }

        private OOAInterface getUntersuchungsumfang() {
            // Untersuchungsumfang ermitteln
            try {
                // Returns the selected scope object, or null when the box is empty or its content
                // cannot be parsed. A parse failure is only printed, not reported in the status
                // bar.
                return (OOAInterface) m_cbUntersuchungsUmfang.getData();
            } catch (ParseException ex) {
                ex.printStackTrace();
                return null;
            }
        }

        /**
         * Stößt die Aktualisierung des Frames an
         */
        private void requery() {
            // erzwinge requery des cyvoZo
            NavigatorNode node = TablePaneUntersuchungsergebnis.this.getNavigatorNode();
            // Re-executes the query pane of this pane's navigator node, so the table is reloaded
            // under the newly selected scope.
            node.getQueryPane().execute();
        }

        private class Listener implements ListSelectionListener {

            public void valueChanged(ListSelectionEvent e) {
                // item may be null when the box is cleared. A helper is still built for it, and
                // the query is re-run in every case.
                OOAInterface item = getUntersuchungsumfang();
                try {
                    // clear set weil lookup table neu
                    if ((m_lookupUmfang != null) && (m_lookupUmfang.getUntersuchungsumfang() != null)) {
                        TablePaneUntersuchungsergebnis.this.getObjectSet().clear();
                        TablePaneUntersuchungsergebnis.this.refreshObjectSet();
                        System.out.println("clear ObjectSet");
                    }
                    // Replaces the shared helper. If the constructor throws DatasourceException,
                    // the error goes to the status bar and the helper becomes null, so the re-run
                    // query is unfiltered.
                    m_lookupUmfang = new LookupHelperUntersuchungsumfang(item);
                } catch (DatasourceException ex) {
                    TablePaneUntersuchungsergebnis.this.setStatusBarMessage(MessageAcceptor.MSGERROR, ex.getMessage());
                    m_lookupUmfang = null;
                }
                requery();
            }
        }
    }

    /**
     * Implementiere Actions für die TablePane
     */
    private class TableActionsUntersuchungsergebnis extends TableActionsEditable {

        /**
         * Each field is one action. doAction identifies the triggering action by reference
         * comparison against these fields, so each must stay a distinct instance.
         */
        TableActions aExportZTEIS = new TableActions(this, "Exportieren (ZTEIS)", ResourceManager.getImageIcon(ResourceManager.ICON_EXPORTZTEIS));
        TableActions aQuickEdit = new TableActions(this, "Schnelleingabe", ResourceManager.getImageIcon(ResourceManager.ICON_EDITMODE));
        TableActions aAddParameter = new TableActions(this, "Parameter hinzufügen", ResourceManager.getImageIcon(ResourceManager.ICON_ADD));
        TableActions aAddProbe = new TableActions(this, "Untersuchungsergebnisse aus Probe hinzufügen", ResourceManager.getImageIcon(ResourceManager.ICON_ADDPROBE));
        TableActions aCheck = new TableActions(this, "Messwerte prüfen", ResourceManager.getImageIcon(ResourceManager.ICON_CHECK));
        TableActions aUncheck = new TableActions(this, "Messwerte als ungeprüft markieren", ResourceManager.getImageIcon(ResourceManager.ICON_UNCHECK));
        TableActions aCropChecked = new TableActions(this, "Selektion auf beanstandete Messwerte reduzieren", ResourceManager.getImageIcon(ResourceManager.ICON_MARKEDONLY));
        TableActions aExportSubMenuCC = new TableActions(this, "Exportieren Matrix");
        TableActions aExportCCParam = new TableActions(this, "Parametervergleich (CSV)", ResourceManager.getImageIcon(ResourceManager.ICON_EXPORTCC));
        TableActions aExportCCPNS = new TableActions(this, "Probenahmestellenvergleich (CSV)", ResourceManager.getImageIcon(ResourceManager.ICON_EXPORTCC));
        TableActions aExportCCProbe = new TableActions(this, "Probenvergleich (CSV)", ResourceManager.getImageIcon(ResourceManager.ICON_EXPORTCC));
        TableActions aExportSteuerdateiProben = new TableActions(this, "PRO Steuerdatei Serienbrief (XLS)", ResourceManager.getImageIcon(ResourceManager.ICON_SERIAL));
        TableActions aReportParamverlauf = new TableActions(this, "Parameterverlauf", ResourceManager.getImageIcon(ResourceManager.ICON_DIAGRAM));
        TableActions aReportProbenahmestellenvergleich = new TableActions(this, "Probenahmestellenvergleich", ResourceManager.getImageIcon(ResourceManager.ICON_DIAGRAM));
        TableActions aReportPruefBericht = new TableActions(this, "Prüfbericht", ResourceManager.getImageIcon(ResourceManager.ICON_PRO_REPORT));
        TableActions aMesswertRange = new TableActions(this, "Messwerte eingrenzen", ResourceManager.getImageIcon(ResourceManager.ICON_EQUALS));
        TableActions aMesswertDouble = new TableActions(this, "'doppelte' Messwerte ermitteln", ResourceManager.getImageIcon(ResourceManager.ICON_UEG_DOUBLE));
        TableActions aHandleNichteinhaltung = new TableActions(this, "Nichteinhaltung auswählen / erstellen");
        TableActions aHandleNeErg = new TableActions(this, "Nichteinhaltungen anzeigen");
        TableActions aHandleZulassung = new TableActions(this, "Zulassung auswählen / erstellen");
        TableActions aAssignParameter2UntUmfang = new TableActions(this, "Parameter einem Untersuchungsumfang hinzufügen");
        TableActions aUegMapNeErg = new TableActions(this, "Untersuchungsergebnis in Nichteinhaltung",
                ResourceManager.getImageIcon(ResourceManager.ICON_UEG_MAP_NEERG));

        /**
         * Places the actions in the tree built by the base class. Most go in as direct children,
         * exports under aExportSubMenu, charts and reports under aReportSubMenu, and the mapping
         * action via addChildAdditional. setToolBarAction and setSeperatorPreceeds are set on the
         * action objects themselves.
         */
        public TableActionsUntersuchungsergebnis(TablePane tp) {
            super(tp);
            addChild(aExportZTEIS);
            aQuickEdit.setSeperatorPreceeds(true);
            addChild(aQuickEdit);
            aMesswertRange.setSeperatorPreceeds(true);
            addChild(aMesswertRange);
            aMesswertRange.setToolBarAction(false);
            addChild(aMesswertDouble);
            aMesswertDouble.setToolBarAction(false);

            aHandleNichteinhaltung.setSeperatorPreceeds(true);
            addChild(aHandleNichteinhaltung);
            aHandleNichteinhaltung.setToolBarAction(false);
            addChild(aHandleNeErg);
            aHandleNeErg.setToolBarAction(false);
            addChild(aHandleZulassung);
            aHandleZulassung.setToolBarAction(false);

            addChild(aAssignParameter2UntUmfang);
            aAssignParameter2UntUmfang.setSeperatorPreceeds(true);
            aAssignParameter2UntUmfang.setToolBarAction(false);

            // Exportieren
            aExportSys.setToolBarAction(false);
            aExportUsr.setToolBarAction(false);
            aExportXls.setToolBarAction(true);
            aExportCCParam.setToolBarAction(false);
            aExportCCPNS.setToolBarAction(false);
            aExportCCProbe.setToolBarAction(false);
            aExportSteuerdateiProben.setToolBarAction(false);
            aExportRevoke.setToolBarAction(false);

            aTransformHTML.setToolBarAction(false);

            // The two add actions leave the toolbar only when the shrink option is on and the
            // screen is at most 1024 pixels wide. For example, they are hidden at 1024 and kept at
            // 1280, and they stay in the menu either way.
            if (ConfigManager.getInstance().zennonoShrinkToolbar.valueToboolean()) {
                if (Toolkit.getDefaultToolkit().getScreenSize().getWidth() <= 1024) {
                    aAddParameter.setToolBarAction(false);
                    aAddProbe.setToolBarAction(false);
                }
            }
            // Export ausgewählter Objekte
            if (ConfigManager.getInstance().featureExportTEIS3.valueToboolean()) {
                aExportSubMenu.addChild(aExportTEIS3);
            }

            aExportSteuerdateiProben.setSeperatorPreceeds(true);
            aExportSubMenu.addChild(aExportSteuerdateiProben);

            // Exporte in "Matrix" Form
            aExportCCParam.setSeperatorPreceeds(true);
            aExportSubMenu.addChild(aExportCCParam);
            aExportSubMenu.addChild(aExportCCPNS);
            aExportSubMenu.addChild(aExportCCProbe);
            aAddParameter.setSeperatorPreceeds(true);
            addChild(aAddParameter);
            addChild(aAddProbe);
            // Prüffunktionen
            addChild(aUncheck);
            addChild(aCheck);
            addChild(aCropChecked);
            // Funktionen zum Generieren von Auswertungen und Berichten
            aReportParamverlauf.setToolBarAction(false);
            aReportProbenahmestellenvergleich.setToolBarAction(false);
            // Submenu
            aReportSubMenu.addChild(aReportParamverlauf);
            aReportSubMenu.addChild(aReportProbenahmestellenvergleich);
            aReportSubMenu.addChild(aReportPruefBericht);
            // Report Submenu dem anderen anhängen
            if (!containsChild(aReportSubMenu)) {
                addChild(aReportSubMenu);
            }
            addChildAdditional(aUegMapNeErg);
        }

        @Override
        public void doAction(TableActionsEvent tae) {
            // Returns quietly for an event with no source. The result class is read once up front,
            // because most export and report handlers check permissions against it.
            TableActions src = tae.getTableActions();
            if (src == null) return;
            try {
                Class<?> resultClass = getTablePane().getModel().getResultClass();
                // Dispatch is by object identity, and the first match handles the event and
                // returns. Any action not listed falls through to the base class's doAction.
                if (src == aExportZTEIS) {
                    actionExportZTEIS520(resultClass, getTablePane().getSelectedObjects());
                    return;
                }
                if (src == aExportTEIS3) {
                    actionExportTEIS3(resultClass, getTablePane().getSelectedObjects());
                    return;
                }
                if (src == aExportCCParam) {
                    this.actionExportCC(src, resultClass);
                    return;
                }
                if (src == aExportCCPNS) {
                    actionExportCCPNS(src, resultClass);
                    return;
                }
                // Both matrix exports share actionExportCC, which tells the parameter and sample
                // layouts apart by the action passed in.
                if (src == aExportCCProbe) {
                    this.actionExportCC(src, resultClass);
                    return;
                }
                if (src == aExportSteuerdateiProben) {
                    this.actionExportSteuerdateiProben(resultClass, getTablePane().getSelectedObjects());
                    return;
                }
                if (src == aQuickEdit) {
                    actionQuickEdit(src, getTablePane().getSelectedObjects());
                    return;
                }
                if (src == aMesswertRange) {
                    actionMesswertRange();
                    return;
                }
                if (src == aMesswertDouble) {
                    actionMesswertDouble();
                    return;
                }
                if (src == aHandleNichteinhaltung) {
                    actionNichteinhaltung();
                    return;
                }
                if (src == aAssignParameter2UntUmfang) {
                    actionAssignParameter2UntUmfang();
                    return;
                }
                if (src == aHandleNeErg) {
                    actionNichteinhaltungErgebnis();
                    return;
                }
                if (src == aHandleZulassung) {
                    actionZulassung();
                    return;
                }
                if (src == aAddParameter) {
                    actionAddParameter();
                    return;
                }
                if (src == aAddProbe) {
                    actionAddProbe();
                    return;
                }
                if (src == aUncheck) {
                    actionUncheck();
                    return;
                }
                if (src == aCheck) {
                    actionCheck();
                    return;
                }
                if (src == aCropChecked) {
                    actionCropChecked();
                    return;
                }
                if (src == aReportParamverlauf) {
                    this.actionReportParamverlauf(resultClass, getTablePane().getSelectedObjects());
                    return;
                }
                if (src == aReportProbenahmestellenvergleich) {
                    this.actionReportProbenahmestellenvergleich(resultClass, getTablePane().getSelectedObjects());
                    return;
                }
                if (src == aReportPruefBericht) {
                    this.actionReportPruefberichtRTF(resultClass, getTablePane().getSelectedObjects());
                    return;
                }
                // The mapping of results to non-compliance records runs as a QuickSelection
                // started on this table pane.
                if (src == aUegMapNeErg) {
                    QuickSelection runner = new QuickSelectionUegMapNeErg(getTablePane());
                    if (runner != null) {
                        runner.start();
                    }
                    return;
                }
                super.doAction(tae);
            } catch (Exception ex) {
                getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
            }
        }

        public void actionReportParamverlauf(Class<?> resultClass, OOAObjectSet os) {
            try {
                // Charts require export permission for the result class. Without it, the BelbeRo
                // message is shown and no file is produced.
                BelbeRo.getInstance().verifyExport(resultClass);
            } catch (BelbeRoException ex) {
                getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
                return;
            }
            try {
                // The scriptlet gets the passed set, which is the current selection, together with
                // the scope helper, which may be null.
                doReportChart(new ChartParameterVerlaufScriptlet(os, m_lookupUmfang), ConfigManager.getInstance().chartTemplateParameterVerlauf);
            } catch (Exception ex) {
                // Falls back to the exception's class name when it has no message, so the status
                // bar never shows an empty or "null" error.
                String msg = (ex.getMessage() != null) ? ex.getMessage() : ex.getClass().getName();
                getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, msg);
            }
        }

        public void actionReportProbenahmestellenvergleich(Class<?> resultClass, OOAObjectSet os) {
            try {
                BelbeRo.getInstance().verifyExport(resultClass);
            } catch (BelbeRoException ex) {
                getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
                return;
            }
            try {
                // Same flow as the parameter chart, but with the sampling-point comparison
                // scriptlet and its own template setting.
                doReportChart(new ChartProbenahmestellenVergleichScriptlet(os, m_lookupUmfang), ConfigManager.getInstance().chartTemplateProbenahmestellenVergleich);
            } catch (Exception ex) {
                String msg = (ex.getMessage() != null) ? ex.getMessage() : ex.getClass().getName();
                getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, msg);
            }
        }

        private void doReportChart(IReportScriptlet scriptlet, ConfigAttribute template) throws ReportException, IOException {
            ReportTargetFormat targetFormat = ReportTargetFormat.PDF;
            // create source file for report
            ConfigManager conf = ConfigManager.getInstance();
            // The template path is built by plain string concatenation, so any separator between
            // directory and file must come from valueToPath().
            File sourceFile = new File(conf.reportTemplateDir.valueToPath() + template.valueToFile());
            ReportSourceFormat sourceFormat = ReportSourceFormat.jrxml;
            // create target filename for report
            String targetFilename = MessageFormat.format("{0,date,yyyyMMdd-hhmmss}-Diagramm-{1}." + targetFormat.toString(), new Date(), new Random().nextInt(1000));
            String targetPathname = conf.reportOutDir.valueToPath();
            File targetFile = new File(targetPathname + targetFilename);
            if (conf.chartUseSaveAsDialog.valueToboolean()) {
                JFileChooser fc = FileChooserHelper.createStandardFileChooser("Diagramm speichern", targetFile, targetFormat.toString().toLowerCase());
                int res = fc.showSaveDialog(ComponentAccessor.getInstance().getMainFrame());
                // 0 is JFileChooser.APPROVE_OPTION. A cancel or an error result returns without
                // creating any report.
                if (0 != res) {
                    return;// user canceled
                }
                targetFile = fc.getSelectedFile();
                // A default extension is added only when the chosen name has none and the active
                // filter is an ExtensionFileFilter. For example, "chart" with a filter whose
                // default is pdf becomes "chart.pdf".
                if (FileHelper.getExtension(targetFile).length() == 0) {
                    FileFilter ff = fc.getFileFilter();
                    if (ff instanceof ExtensionFileFilter) {
                        ExtensionFileFilter eff = (ExtensionFileFilter) ff;
                        targetFile = new File(targetFile.getPath() + "." + eff.getDefaultExtension());
                    }
                }
            }
            // create input
            IReportInputDTO inDTO = ReportDTOFactory.createReportInputDTO(sourceFile, sourceFormat, targetFile, targetFormat);
            // The scriptlet and an empty data source are passed as the JasperReports built-in
            // parameters. JREmptyDataSource() supplies a single record with no fields, so the
            // chart content comes from the scriptlet.
            inDTO.getParameters().put("REPORT_SCRIPTLET", scriptlet);
            inDTO.getParameters().put("REPORT_DATA_SOURCE", new JREmptyDataSource());
            // create report
            IReportFacade rpf = new ReportFacade();
            IReportOutputDTO outDTO = rpf.createReport(inDTO);
            // The file is opened only when configured and when java.awt.Desktop is supported.
            // Otherwise the report is still written but not shown.
            if (conf.chartLaunchFile.valueToboolean()) {
                if (Desktop.isDesktopSupported()) {
                    Desktop desktop = Desktop.getDesktop();
                    desktop.open(outDTO.getTargetFile());
                }
            }
            return;
        }

        /**
         * Checks export permission and a non-empty selection, then writes the letter control file
         * for the selected results. IOException and ExportException propagate to doAction's status
         * bar handler. A null target file skips the recent-file entry and the launch.
         */
        public void actionExportSteuerdateiProben(Class<?> resultClass, OOAObjectSet osSelectedObjects) throws ExportException, IOException {
            try {
                BelbeRo.getInstance().verifyExport(resultClass);
            } catch (BelbeRoException ex) {
                getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
                return;
            }
            if (osSelectedObjects.size() == 0) {
                getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, "Bitte markieren Sie zum Ausführen dieser Funktion mindestens ein Objekt!");
                return;
            }
            File targetFile = ActionHelper.actionExportSteuerdatei(osSelectedObjects, SteuerdateiFormat.probeUntersuchungsergebnis);
            if (targetFile != null) {
                setRecentExportFile(targetFile.getPath());
                if (ConfigManager.getInstance().exportLaunchFile.valueToboolean()) {
                    FileHelper.launchFile(targetFile);
                }
            }
        }

        /**
         * Needs export permission and at least one selected row. One RTF report is produced per
         * sample among the selected results, using the grouping strategy below.
         */
        public void actionReportPruefberichtRTF(Class<?> resultClass, OOAObjectSet osSelectedObjects) {
            try {
                BelbeRo.getInstance().verifyExport(resultClass);
            } catch (BelbeRoException ex) {
                getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
                return;
            }
            if (osSelectedObjects.size() == 0) {
                getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, "Bitte markieren Sie zum Ausführen dieser Funktion mindestens ein Objekt!");
                return;
            }
            final ConfigManager conf = ConfigManager.getInstance();
            File sourceFile;
            // With no helper or a scope without parameters, the generic template is used.
            // Otherwise "{Umfang}" in the configured file name is replaced by the scope's short
            // name. For example, "PB_{Umfang}.rtf" with short name "TW" becomes "PB_TW.rtf".
            if ((m_lookupUmfang == null) || (m_lookupUmfang.isEmpty())) {
                sourceFile = new File(conf.reportTemplateDir.valueToPath() + conf.reportTemplatePruefberichtProbeOhneUmfang.valueToFile());
            } else {
                String sourceFilename = conf.reportTemplateDir.valueToPath() + conf.reportTemplatePruefberichtProbe.valueToFile();
                String umfangkbez = (String) m_lookupUmfang.getUntersuchungsumfang().getAttributeValue(OOAUntersuchungsumfang.KURZBEZEICHNUNG);
                sourceFilename = sourceFilename.replace("{Umfang}", umfangkbez);
                sourceFile = new File(sourceFilename);
            }
            final File baseTargetFile;
            // The proposed file gets a random name with prefix "pruefbericht" and extension "rtf"
            // in the most recent report directory. Without the save dialog it is used as is.
            final File proposedFile = new File(conf.recentReportOutDir.valueToPath() + FileHelper.createRandomFilename("pruefbericht", "rtf"));
            if (conf.reportUseSaveAsDialog.valueToboolean()) {
                JFileChooser fc = FileChooserHelper.createStandardFileChooser("Prüfbericht speichern", proposedFile, "rtf");
                int res = fc.showSaveDialog(ComponentAccessor.getInstance().getMainFrame());
                if (0 != res) {
                    return;// user canceled
                }
                File targetFile = fc.getSelectedFile();
                if (FileHelper.getExtension(targetFile).length() == 0) {
                    FileFilter ff = fc.getFileFilter();
                    if (ff instanceof ExtensionFileFilter) {
                        ExtensionFileFilter eff = (ExtensionFileFilter) ff;
                        targetFile = new File(targetFile.getPath() + "." + eff.getDefaultExtension());
                    }
                }
                baseTargetFile = targetFile;
            } else {
                baseTargetFile = proposedFile;
            }
            // create group strategy
            OOAObjectSetGroupStrategy gs = new OOAObjectSetGroupStrategy() {

                @Override
                protected boolean processGroup(OOAObjectSet osGroup, int nr) throws Exception {
                    // The token builder turns the group's results into named values for the
                    // template. The template's file name, without its directory, is added as
                    // TEMPLATE.
                    ITokenBuilder tokenBuilder = TokenBuilderFactory.create(SteuerdateiFormat.pruefbericht);
                    Map<String, Object> tokens = tokenBuilder.build(osGroup);
                    tokens.put("TEMPLATE", sourceFile.getName()); // füge template hinzu

                    final File targetFile;
                    if (nr != 0) {
                        // create target file with number in brackets (1)(2),(3),...
                        String basePath = FileHelper.getPath(baseTargetFile);
                        String baseName = FileHelper.getBaseName(baseTargetFile);
                        String baseExt = FileHelper.getExtension(baseTargetFile);
                        targetFile = new File(basePath + File.separator + baseName + "(" + nr + ")." + baseExt);
                    } else {
                        targetFile = baseTargetFile;
                    }
                    IReportInputDTO inDTO = ReportDTOFactory.createReportInputDTO(sourceFile, targetFile);
                    // The parameter map is replaced wholesale by the tokens, so every token is
                    // available to the report template under its own name.
                    inDTO.setParameters(tokens); // alle tokens werden als parameter übertragen
                    IReportFacade rpf = new ReportFacade();
                    IReportOutputDTO outDTO = rpf.createReport(inDTO);
                    if (ConfigManager.getInstance().reportLaunchFile.valueToboolean()) {
                        FileHelper.launchFile(outDTO.getTargetFile());
                    }
                    return true;
                }
            };
            // perform group process
            try {
                // The selection is split into groups by the result's sample attribute. Any
                // exception, whether from grouping or from creating a report, is shown in the
                // status bar.
                gs.process(osSelectedObjects, OOAUntersuchungsergebnis.INFOPROBE);
            } catch (Exception ex) {
                getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
            }
        }

        @Deprecated
        public void actionExportCCPNSOld(TableActions action, Class<?> resultClass) {
            try {
                BelbeRo.getInstance().verifyExport(resultClass);
            } catch (BelbeRoException ex) {
                getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
                return;
            }
            OOAObjectSet osSel = TablePaneUntersuchungsergebnis.this.getSelectedObjects();
            if (osSel.size() == 0) {
                getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, "Bitte markieren Sie zum Ausführen dieser Funktion mindestens ein Objekt!");
                return;
            }
            Collection<OOAAttributeInfo> infos = new java.util.ArrayList<OOAAttributeInfo>(2);
            List<OOAAttributeInfo> selInfos = new ArrayList<OOAAttributeInfo>(OOAClassManager.getClassInfo(resultClass).getAttributeInfos());
            String filename = ""; // tmp filename
            if (ConfigManager.getInstance().exportCCUseTempFile.valueToboolean()) {
                try {
                    filename = File.createTempFile("TEIS-EXPORT", ".csv").getAbsolutePath();
                } catch (IOException ex) {
                    getTablePane().getStatusBar().setMessage(MessageAcceptor.MSGERROR, ex.getMessage());
                    return;
                }
            } else {
                // Lege die Infos fest die standardmaessig vorausgewaehlt sind
                infos.add(OOAUntersuchungsergebnis.INFOMESSWERTWERT);
                if (ConfigManager.getInstance().exportCCUseEinheit.valueToboolean()) {
                    infos.add(OOAUntersuchungsergebnis.INFOPAREINHEIT);
                }
                // Schraenke die Auswahl der Attribute ein
                if (!ConfigManager.getInstance().featureExportCCAllowAllAttributes.valueToboolean()) {
                    selInfos.retainAll(Arrays.asList(
                            OOAUntersuchungsergebnis.INFOMESSWERTTEXT,
                            OOAUntersuchungsergebnis.INFOMESSWERTWERT,
                            OOAUntersuchungsergebnis.INFOPAREINHEIT));
                }
                JFileChooser fc = FileChooserHelper.createExportFileChooserCSV("Export als Matrix...", ConfigManager.getInstance().recentdirExport.valueToPath());
                ChooserAccessoryAttribute acc = null;
                if (ConfigManager.getInstance().featureExportCCAllowAttributeSelection.valueToboolean()) {
                    acc = new ChooserAccessoryAttribute(selInfos);
                    acc.setSelectedItems(infos);
                    fc.setAccessory(acc);
                }
                int res = fc.showSaveDialog(ComponentAccessor.getInstance().getMainFrame());
                // Any result other than approve ends the export before a parser or runner is
                // created.
                if (res != JFileChooser.APPROVE_OPTION) {
                    return;// user canceled
                }
                File f = fc.getSelectedFile().getAbsoluteFile();
                filename = fc.getSelectedFile().getAbsolutePath();
                if (fc.getFileFilter() instanceof ExtensionFileFilter) {
                    // completeDefaultExtension is applied only for an ExtensionFileFilter, so a
                    // name typed under another filter is kept as entered.
                    filename = ((ExtensionFileFilter) fc.getFileFilter()).completeDefaultExtension(filename);
                }
                String path = FileHelper.getPath(f);
                // The chosen directory is stored as the next starting directory for export
                // dialogs.
                ConfigManager.getInstance().recentdirExport.setValue(path);
                // Setze die vom Benutzer ausgewaehlte Attribute als infos
                if (acc != null) {
                    selInfos = acc.getSelectedItems();
                }
            }

            ExportParserCTProbenahmestelle parser = new ExportParserCTProbenahmestelle();
            parser.setData(osSel);

            // With an active scope and the full-scope option on, the parser gets all of the
            // scope's investigation parameters, not only those present in the selection.
            if ((m_lookupUmfang != null) && (m_lookupUmfang.getUntersuchungsumfang() != null)) {
                if (ConfigManager.getInstance().exportCCUseFullUmfang.valueToboolean()) {
                    parser.setUntersuchungsparameter(m_lookupUmfang.getUntersuchungsparameter());
                }
            }
            SimpleStatusBar sb = getTablePane().getStatusBar();
            parser.addExportListener(new StatisticsListenerSimple("Export Matrix", sb));
            // The runner writes the file and reports progress and its end through listeners on the
            // status bar; the status bar is also given the runner as its current thread.
            Runner runner = new ExportParserRunnerSimple(parser, filename, sb);
            // add runner listener
            runner.addRunnerListener(new RunnerListenerSimple(sb));
            sb.setThread(runner);
            runner.start();
            setRecentExportFile(filename);
            // do open if desired
            if (ConfigManager.getInstance().exportCCAutoOpenFile.valueToboolean()) {
                try {
                    // kurz warten, bevor die Exportdatei geoeffnet wird
                    Thread.sleep(500);
                    actionShowExport(filename);
                } catch (java.lang.InterruptedException e) {
                }
            }
        }

        /**
         * Same flow as the CSV matrix above, but with ExportParserCTProbenahmestelleNew, which
         * also receives the attribute list selInfos.
         */
        public void actionExportCCPNS(TableActions action, Class<?> resultClass) {
            try {
                BelbeRo.getInstance().verifyExport(resultClass);
            } catch (BelbeRoException ex) {
                getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
                return;
            }
            OOAObjectSet osSel = TablePaneUntersuchungsergebnis.this.getSelectedObjects();
            if (osSel.size() == 0) {
                getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, "Bitte markieren Sie zum Ausführen dieser Funktion mindestens ein Objekt!");
                return;
            }
            Collection<OOAAttributeInfo> infos = new java.util.ArrayList<OOAAttributeInfo>(2);
            List<OOAAttributeInfo> selInfos = new ArrayList<OOAAttributeInfo>(OOAClassManager.getClassInfo(resultClass).getAttributeInfos());
            String filename = ""; // tmp filename
            if (ConfigManager.getInstance().exportCCUseTempFile.valueToboolean()) {
                try {
                    filename = File.createTempFile("TEIS-EXPORT", ".csv").getAbsolutePath();
                } catch (IOException ex) {
                    getTablePane().getStatusBar().setMessage(MessageAcceptor.MSGERROR, ex.getMessage());
                    return;
                }
            } else {
                // Lege die Infos fest die standardmaessig vorausgewaehlt sind
                infos.add(OOAUntersuchungsergebnis.INFOMESSWERTTEXT);
                if (ConfigManager.getInstance().exportCCUseEinheit.valueToboolean()) {
                    infos.add(OOAUntersuchungsergebnis.INFOPAREINHEIT);
                }
                // Schraenke die Auswahl der Attribute ein
                if (!ConfigManager.getInstance().featureExportCCAllowAllAttributes.valueToboolean()) {
                    selInfos.retainAll(Arrays.asList(
                            OOAUntersuchungsergebnis.INFOMESSWERTTEXT,
                            OOAUntersuchungsergebnis.INFOMESSWERTWERT));
                }
                JFileChooser fc = FileChooserHelper.createExportFileChooserCSV("Export als Matrix...", ConfigManager.getInstance().recentdirExport.valueToPath());
                ChooserAccessoryAttribute acc = null;
                if (ConfigManager.getInstance().featureExportCCAllowAttributeSelection.valueToboolean()) {
                    acc = new ChooserAccessoryAttribute(selInfos);
                    acc.setSelectedItems(infos);
                    fc.setAccessory(acc);
                }
                int res = fc.showSaveDialog(ComponentAccessor.getInstance().getMainFrame());
                if (res != JFileChooser.APPROVE_OPTION) {
                    return;// user canceled
                }
                File f = fc.getSelectedFile().getAbsoluteFile();
                filename = fc.getSelectedFile().getAbsolutePath();
                if (fc.getFileFilter() instanceof ExtensionFileFilter) {
                    filename = ((ExtensionFileFilter) fc.getFileFilter()).completeDefaultExtension(filename);
                }
                String path = FileHelper.getPath(f);
                ConfigManager.getInstance().recentdirExport.setValue(path);
                // Setze die vom Benutzer ausgewaehlte Attribute als infos
                if (acc != null) {
                    selInfos = acc.getSelectedItems();
                }
            }
            ExportParserCTProbenahmestelleNew parser = new ExportParserCTProbenahmestelleNew();
            parser.setData(osSel);
            // The attribute list decides which result attributes form the matrix cells in this
            // export.
            parser.setInfos(selInfos);
            if ((m_lookupUmfang != null) && (m_lookupUmfang.getUntersuchungsumfang() != null)) {
                if (ConfigManager.getInstance().exportCCUseFullUmfang.valueToboolean()) {
                    parser.setUntersuchungsparameter(m_lookupUmfang.getUntersuchungsparameter());
                }
            }
            SimpleStatusBar sb = getTablePane().getStatusBar();
            parser.addExportListener(new StatisticsListenerSimple("Export Matrix", sb));
            Runner runner = new ExportParserRunnerSimple(parser, filename, sb);
            // add runner listener
            runner.addRunnerListener(new RunnerListenerSimple(sb));
            sb.setThread(runner);
            runner.start();
            setRecentExportFile(filename);
            // do open if desired
            if (ConfigManager.getInstance().exportCCAutoOpenFile.valueToboolean()) {
                try {
                    // kurz warten, bevor die Exportdatei geoeffnet wird
                    Thread.sleep(500);
                    actionShowExport(filename);
                } catch (java.lang.InterruptedException e) {
                }
            }
        }

        /**
         * Builds a crosstab CSV from the selected rows. Parameters run along x, and along y either
         * sampling point plus sampling date (parameter export) or sample, sampling point and date
         * (sample export). Cell values come from the z attributes, the measured text by default.
         */
        public void actionExportCC(TableActions action, Class<?> resultClass) {
            try {
                BelbeRo.getInstance().verifyExport(resultClass);
            } catch (BelbeRoException ex) {
                getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
                return;
            }
            OOAObjectSet osSel = TablePaneUntersuchungsergebnis.this.getSelectedObjects();
            if (osSel.size() == 0) {
                getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, "Bitte markieren Sie zum Ausführen dieser Funktion mindestens ein Objekt!");
                return;
            }

            // Lege die xvalues fest die standardmaessig als x values fungieren
            Collection<OOAInterface> xvalues = new java.util.ArrayList<OOAInterface>();
            Collection<OOAAttributeInfo> xinfos = Arrays.asList(OOAUntersuchungsergebnis.INFOPARAMETER);
            // With a helper and the full-scope option on, the x axis is preset with every
            // parameter of the scope. The scope parameters are sorted by position and then
            // parameter only when exportCCSortXValues is on.
            if (m_lookupUmfang != null) {
                if (ConfigManager.getInstance().exportCCUseFullUmfang.valueToboolean()) {
                    OOAObjectSet osUpar = m_lookupUmfang.getUntersuchungsparameter();
                    List<OOAAttributeInfo> sortInfos = new ArrayList<OOAAttributeInfo>();
                    sortInfos.add(OOAUntersuchungsparameter.INFOPOSITION);
                    sortInfos.add(OOAUntersuchungsparameter.INFOPARAMETER);
                    if (ConfigManager.getInstance().exportCCSortXValues.valueToboolean()) {
                        OOAObjectSetHelper.sort(osUpar, sortInfos, true, false);
                    }
                    // The parameter objects are pulled out of the scope's investigation parameters
                    // so they match the values found under the result's parameter attribute.
                    OOAObjectSet osPar = OOAObjectSetHelper.extract(osUpar, OOAUntersuchungsparameter.INFOPARAMETER);
                    xvalues.addAll(osPar);
                }
            }
            Collection<OOAAttributeInfo> yinfos;
            if (action == aExportCCParam) {
                yinfos = Arrays.asList(
                        OOAUntersuchungsergebnis.INFOPROBENAHMESTELLE,
                        OOAUntersuchungsergebnis.INFOENTNAHMEDATUM);
            } else {
                yinfos = Arrays.asList(
                        OOAUntersuchungsergebnis.INFOPROBE,
                        OOAUntersuchungsergebnis.INFOPROBENAHMESTELLE,
                        OOAUntersuchungsergebnis.INFOENTNAHMEDATUM);
            }
            // bringe die zur Auswahl stehenden Auswahl in einem bestimmten
            // Format für den Dialog 
            Collection<OOAAttributeInfo> zinfos = new java.util.ArrayList<OOAAttributeInfo>(2);
            zinfos.add(OOAUntersuchungsergebnis.INFOMESSWERTTEXT);
            if (ConfigManager.getInstance().exportCCUseEinheit.valueToboolean()) {
                zinfos.add(OOAUntersuchungsergebnis.INFOPAREINHEIT);
            }
            // The offered cell attributes are all attributes of the result class except those
            // already used on x and y, further cut to text and value unless all attributes are
            // allowed.
            List<OOAAttributeInfo> zsel = new ArrayList<OOAAttributeInfo>(OOAClassManager.getClassInfo(resultClass).getAttributeInfos());
            zsel.removeAll(xinfos);
            zsel.removeAll(yinfos);
            // Schraenke die Auswahl der Attribute ein
            if (!ConfigManager.getInstance().featureExportCCAllowAllAttributes.valueToboolean()) {
                zsel.retainAll(Arrays.asList(
                        OOAUntersuchungsergebnis.INFOMESSWERTTEXT,
                        OOAUntersuchungsergebnis.INFOMESSWERTWERT));
            }
            String filename = ""; // tmp filename
            if (ConfigManager.getInstance().exportCCUseTempFile.valueToboolean()) {
                try {
                    filename = File.createTempFile("TEIS-EXPORT", ".csv").getAbsolutePath();
                } catch (IOException ex) {
                    getTablePane().getStatusBar().setMessage(MessageAcceptor.MSGERROR, ex.getMessage());
                    return;
                }
            } else {
                JFileChooser fc = FileChooserHelper.createExportFileChooserCSV("Export als Matrix...", ConfigManager.getInstance().recentdirExport.valueToPath());
                ChooserAccessoryAttribute acc = null;
                if (ConfigManager.getInstance().featureExportCCAllowAttributeSelection.valueToboolean()) {
                    acc = new ChooserAccessoryAttribute(zsel);
                    acc.setSelectedItems(zinfos);
                    fc.setAccessory(acc);
                }
                int res = fc.showSaveDialog(ComponentAccessor.getInstance().getMainFrame());
                if (res != JFileChooser.APPROVE_OPTION) {
                    return;// user canceled
                }
                File f = fc.getSelectedFile().getAbsoluteFile();
                filename = fc.getSelectedFile().getAbsolutePath();
                if (fc.getFileFilter() instanceof ExtensionFileFilter) {
                    filename = ((ExtensionFileFilter) fc.getFileFilter()).completeDefaultExtension(filename);
                }
                String path = FileHelper.getPath(f);
                ConfigManager.getInstance().recentdirExport.setValue(path);
                // Setze die vom Benutzer ausgewaehlte Attribute als Z infos
                if (acc != null) {
                    zsel = acc.getSelectedItems();
                    // nur wenn etwas gewählt wurde
                    // reagiere.
                    if (zsel.size() > 0) {
                        zinfos = zsel;
                    }
                }
            }
            //============================================
            // Exportvorgang starten
            //============================================
            ExportParserCCTable parser = new ExportParserCCTable();
            parser.setData(osSel);
            // Wenn ein Umfang bestimmt wurde und
            // die xvalues parameter sind werden diese vorbelegt
            if (xvalues != null) {
                if (xvalues.size() > 0) {
                    // Vorbelegung nur bei genau einem Attribut in x Richtung
                    if (xinfos.size() == 1) {
                        parser.setXValuesPreset(xvalues);
                    }
                }
            }
            parser.setXAttributes(xinfos);
            parser.setYAttributes(yinfos);
            parser.setZAttributes(zinfos);
            SimpleStatusBar sb = getTablePane().getStatusBar();
            // This export uses the universal statistics listener, while the two sampling-point
            // exports use the simple one.
            parser.addExportListener(new StatisticsListenerUniversal("Export Matrix", sb));
            Runner runner = new ExportParserRunnerSimple(parser, filename, sb);
            // add runner listener
            runner.addRunnerListener(new RunnerListenerSimple(sb));
            sb.setThread(runner);
            runner.start();
            setRecentExportFile(filename);
            // do open if desired
            if (ConfigManager.getInstance().exportCCAutoOpenFile.valueToboolean()) {
                try {
                    // kurz warten, bevor die Exportdatei geoeffnet wird
                    Thread.sleep(500);
                    actionShowExport(filename);
                } catch (java.lang.InterruptedException e) {
                }
            }
        }

        public void actionQuickEdit(TableActions src, OOAObjectSet osEditBefore) {
            // Quick edit needs only read permission, not export permission, and at least one
            // selected row.
            Class<?> resultClass = getTablePane().getModel().getResultClass();
            try {
                BelbeRo.getInstance().verifyRead(resultClass);
            } catch (BelbeRoException ex) {
                getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
                return;
            }
            if (osEditBefore.size() == 0) {
                getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, "Bitte markieren Sie zum Ausführen dieser Funktion mindestens ein Objekt!");
                return;
            }
            // The dialog works on a new set built from the selection. It is shown modal, so
            // setVisible returns only after the dialog has been closed.
            OOAObjectSet osEditAfter = OOAObjectSetFactory.create(osEditBefore);
            DetailDialog d = new DetailDialogUntersuchungsergebnisQuick();
            if (osEditAfter == null) {
                osEditAfter = OOAObjectSetFactory.create();
            }
            d.setObjectSet(osEditAfter);
            d.setModal(true);
            d.setVisible(true);
            osEditAfter = d.getObjectSet();
        }

        private void actionMesswertRange() {
            // Narrowing by measured value runs as its own runner on this table pane; the action
            // itself only starts it.
            Runner runner = new ActionMesswertRange(getTablePane());
            runner.start();
        }

        private void actionMesswertDouble() {
            // The search for duplicate measured values is likewise a runner started on this pane.
            Runner runner = new ActionMesswertDouble(getTablePane());
            runner.start();
        }

        private void actionNichteinhaltung() {
            // Choosing or creating a non-compliance record is started as a runner on this pane.
            ActionNichteinhaltungAndZulassung runner = new ActionNichteinhaltung(getTablePane());
            runner.start();
        }

        private void actionNichteinhaltungErgebnis() {
            ActionNichteinhaltungsErgebnis runner = new ActionNichteinhaltungsErgebnis(getTablePane());
            // Unlike the neighbouring actions, this one calls run() directly instead of start(),
            // so it executes within doAction before doAction returns.
            runner.run();
        }

        private void actionZulassung() {
            // Choosing or creating an approval is started as a runner on this pane.
            Runner runner = new ActionZulassung(getTablePane());
            runner.start();
        }

        private void actionAssignParameter2UntUmfang() {
            System.out.println("actionAssignParameter2UntUmfang");

        }

        /**
         * Behandle die Message für die ADD Funktion
         */
        public void actionAddParameter() {
            // Opens a selection dialog over all parameters. For each chosen parameter and each
            // parent object of the master-slave pane, an unsaved result is added. For example, two
            // parameters and one sample give two rows, and no parent gives unattached rows. A
            // parent that is not a sample shows the error and adds nothing.
            OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAParameter.class);
            //
            // Erzeuge ein Panel das durchsucht wird
            //
            TablePane tp = TablePane.createTablePaneByClass(TablePane.class);
            tp.setConfig(TablePaneConfigManager.getInstance().getItemByClass(OOAParameter.class));
            QueryPane qp = new QueryPaneDefault(cinfo, tp);
            SelectDialog dlg = SelectDialog.createDialogByPanes(qp, tp);
            if (dlg != null) {
                dlg.setTitle("Parameter hinzufügen");
                if (dlg.showDialog(true)) {
                    OOAObjectSet os = dlg.getObjectSet();
                    if (os.size() > 0) {
                        OOAObjectSet osParent = ComponentAccessor.getInstance().getMasterSlavePaneParentObjects();
                        try {
                            OOAObjectSet osCreate = TablePaneUntersuchungsergebnis.this.createUntersuchungsergebnisseByParameter(os, osParent);
                            TablePaneUntersuchungsergebnis.this.getObjectSet().addAll(osCreate);
                            // Calls the base class's refreshObjectSet explicitly, skipping any
                            // override in this class, so the new rows show up in the table.
                            TablePaneUntersuchungsergebnis.super.refreshObjectSet();
                        } catch (TableActionWrongParentException ex) {
                            getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
                        }
                    }
                }
            }
        }

        /**
         * Behandle die Message für die ADD Funktion
         */
        public void actionAddProbe() {
            // Opens a selection dialog over samples, then loads and copies their results in a
            // background runner that reports through the status bar. The copies are attached to
            // the leading master object only when that object's class is exactly OOAProbe;
            // otherwise they get no parent.
            OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbe.class);

            //
            // Erzeuge ein Panel das durchsucht wird
            //
            TablePane tp = TablePane.createTablePaneByClass(TablePane.class);
            tp.setConfig(TablePaneConfigManager.getInstance().getItemByClass(OOAProbe.class));
            QueryPane qp = new QueryPaneDefault(cinfo, tp);
            SelectDialog dlg = SelectDialog.createDialogByPanes(qp, tp);
            if (dlg != null) {
                dlg.setTitle("Untersuchungsergebnisse aus Probe hinzufügen");
                if (dlg.showDialog(true)) {
                    final OOAObjectSet os = dlg.getObjectSet();
                    if (os.size() > 0) {
                        class AddProbeRunner extends Runner {

                            /**
                             * Holds the samples chosen in the dialog. The set is passed in at
                             * construction, so the runner does not read the dialog afterwards.
                             */
                            OOAObjectSet m_osProbe;

                            public AddProbeRunner(OOAObjectSet osProbe) {
                                m_osProbe = osProbe;
                            }

                            @Override
                            public void run() {
                                try {
                                    fireRunnerStarted();
                                    // Untersuchungsergebnisse der gewählten Proben abfragen
                                    QueryObjectSetDefault qu = new QueryObjectSetDefault(OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class));
                                    // A single query fetches the results of all chosen samples at
                                    // once, filtered on the result's sample attribute.
                                    qu.addParameter(OOAUntersuchungsergebnis.INFOPROBE, m_osProbe);
                                    try {
                                        qu.execute();
                                    } catch (DatasourceException ex) {
                                        // A query failure is shown in the status bar and the
                                        // runner returns at this point, without adding rows.
                                        TableActionsUntersuchungsergebnis.this.getTablePane().setStatusBarMessage(MessagePane.MSGERROR, ex.getMessage());
                                        return;
                                    }
                                    OOAObjectSet osUerg = qu.getResultSet();
                                    // Übergeordnete Probe aus dem Master Slave Panel als Parent,
                                    // bei anderem Objekttyp kein Parent
                                    OOAInterface oParent = ComponentAccessor.getInstance().getMasterSlavePaneLeadingParentObject();
                                    if (oParent != null) {
                                        // This test uses exact class equality, whereas
                                        // createUntersuchungsergebnisseByParameter also accepts
                                        // subclasses of OOAProbe.
                                        if (oParent.getOOAClass() != OOAProbe.class) {
                                            oParent = null;
                                        }
                                    }
                                    OOAObjectSet osCreate = TablePaneUntersuchungsergebnis.this.createUntersuchungsergebnisse(osUerg, oParent);
                                    TablePaneUntersuchungsergebnis.this.getObjectSet().addAll(osCreate);
                                    TablePaneUntersuchungsergebnis.super.refreshObjectSet();
                                    fireRunnerStopped();
                                } catch (Throwable t) {
                                    // Any Throwable, including errors from the copy or the
                                    // refresh, is passed to the runner listeners instead of being
                                    // thrown.
                                    fireRunnerException(t);
                                }
                            }
                        }
                        Runner r = new AddProbeRunner(os);
                        r.addRunnerListener(new SimpleRunnerListener(getTablePane().getStatusBar(), "Untersuchungsergebnisse hinzufügen..."));
                        getTablePane().getStatusBar().setThread(r);
                        r.start();
                    }
                }
            }
        }

        public void actionCropChecked() {
            // Works on the whole object set, not the selection. It removes every row whose check
            // result is an empty string and keeps rows with findings. For example, rows with "G",
            // "" and "RP" become the first and third rows.
            Iterator<OOAInterface> it = getTablePane().getObjectSet().iterator();
            TablePaneUntersuchungsergebnis.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            while (it.hasNext()) {
                OOAInterface o = it.next();
                if (o.getAttributeValue(OOAUntersuchungsergebnis.PRUEFERGEBNIS).toString().length() == 0) {
                    it.remove();
                }
            }
            getTablePane().refreshObjectSet();
            TablePaneUntersuchungsergebnis.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }

        public void actionUncheck() {
            // Needs at least one selected row. New rows are skipped, and saved rows lose their
            // check classification, code, text and scope.
            OOAObjectSet osSel = getTablePane().getSelectedObjects();
            String msg = null;
            if (osSel.size() == 0) {
                msg = "Bitte markieren Sie zum Ausführen dieser Funktion mindestens ein Objekt!";
            }
            if (msg != null) {
                getTablePane().setStatusBarMessage(MessageAcceptor.MSGERROR, msg);
                return;
            }
            Iterator<OOAInterface> it = osSel.iterator();
            TablePaneUntersuchungsergebnis.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            while (it.hasNext()) {
                OOAInterface oi = it.next();
                if (oi.isNew()) {
                    continue;
                }
                OOAUntersuchungsergebnis o = (OOAUntersuchungsergebnis) OOAObjectProxy.stripObject(oi);
                o.setAttributeValue(OOAUntersuchungsergebnis.MESSWERTPRUEFUNG, null);
                o.setAttributeValue(OOAUntersuchungsergebnis.PRUEFERGEBNIS, "");
                o.setAttributeValue(OOAUntersuchungsergebnis.PRUEFTEXT, "");
                o.setAttributeValue(OOAUntersuchungsergebnis.PRUEFUMFANG, "");
            }
            TablePaneUntersuchungsergebnis.super.refreshObjectSet();
            TablePaneUntersuchungsergebnis.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }

        /**
         * The checks run in order and a later failure overwrites an earlier message. For example,
         * with no scope and no selection, only the "mark at least one object" message is shown.
         * The check itself is done by CheckUntersuchungsergebnis with the current helper.
         */
        public void actionCheck() {
            String msg = null;
            if ((m_lookupUmfang == null) || (m_lookupUmfang.getUntersuchungsumfang() == null)) {
                msg = "Zum Ausführen dieser Funktion muß ein Untersuchungsumfang ausgewählt sein!";
            } else if (m_lookupUmfang.isEmpty()) {
                msg = "Funktion kann nicht ausgeführt werden, da der selektierte Umfang keine Untersuchungsparameter enthält!";
            }
            OOAObjectSet osSel = getTablePane().getSelectedObjects();
            if (osSel.size() == 0) {
                msg = "Bitte markieren Sie zum Ausführen dieser Funktion mindestens ein Objekt!";
            }
            if (msg != null) {
                getTablePane().setStatusBarMessage(MessageAcceptor.MSGERROR, msg);
                return;
            }
            try {
                CheckUntersuchungsergebnis.checkObjects(getTablePane(), osSel, m_lookupUmfang, true);
            } catch (RefValueFinderException e) {
                TablePaneUntersuchungsergebnis.this.getStatusBar().setMessage(SimpleStatusBar.MSGERROR, e.getMessage());
            }
            // After the refresh, the selection is set again to the rows that were checked.
            TablePaneUntersuchungsergebnis.super.refreshObjectSet();
            getTablePane().setSelection(osSel);
            TablePaneUntersuchungsergebnis.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }

        @Deprecated
        public void actionCheckOld() {
            String msg = null;
            if ((m_lookupUmfang == null) || (m_lookupUmfang.getUntersuchungsumfang() == null)) {
                msg = "Zum Ausführen dieser Funktion muß ein Untersuchungsumfang ausgewählt sein!";
            } else if (m_lookupUmfang.isEmpty()) {
                msg = "Funktion kann nicht ausgeführt werden, da der selektierte Umfang keine Untersuchungsparameter enthält!";
            }
            OOAObjectSet osSel = getTablePane().getSelectedObjects();
            if (osSel.size() == 0) {
                msg = "Bitte markieren Sie zum Ausführen dieser Funktion mindestens ein Objekt!";
            }
            if (msg != null) {
                getTablePane().setStatusBarMessage(MessageAcceptor.MSGERROR, msg);
                return;
            }
            int count = 0;
            Iterator<OOAInterface> it = osSel.iterator();
            TablePaneUntersuchungsergebnis.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            while (it.hasNext()) {
                OOAInterface o = it.next();
                if (o.isNew()) {
                    continue;
                }
                OOAInterface oParam = (OOAInterface) o.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
                // A parameter that is not in the scope gives a null lookup, so the row ends up
                // with an empty code and "Keine Beanstandung".
                OOAInterface oUParam = m_lookupUmfang.lookup(oParam);
                // wenn der lookup table keinen Parameter aus dem Umfang findet
                // so bleibt das Prüfergebnis leer
                String pruefErgebnis = "";
                String pruefText = "";
                if ((oUParam != null) && (!o.isNew())) {
                    StringBuffer sbErgebnis = new StringBuffer(pruefErgebnis);
                    StringBuffer sbText = new StringBuffer(pruefText);
                    // Each check appends its own code on failure. For example, a value above both
                    // the limit and the guide value yields "GR", with the two texts joined by ";
                    // ".
                    checkValue(o, oUParam, "G", sbErgebnis, sbText);
                    checkValue(o, oUParam, "R", sbErgebnis, sbText);
                    checkValue(o, oUParam, "P", sbErgebnis, sbText);
                    pruefErgebnis = sbErgebnis.toString();
                    pruefText = sbText.toString();
                }
                if (pruefErgebnis.length() == 0) {
                    pruefErgebnis = "";
                    pruefText = "Keine Beanstandung";
                }
                o.setAttributeValue(OOAUntersuchungsergebnis.PRUEFERGEBNIS, pruefErgebnis);
                o.setAttributeValue(OOAUntersuchungsergebnis.PRUEFTEXT, pruefText);
                // The scope's toString() is stored so the row records which scope it was checked
                // against.
                String pruefUmfang = m_lookupUmfang.getUntersuchungsumfang().toString();
                o.setAttributeValue(OOAUntersuchungsergebnis.PRUEFUMFANG, pruefUmfang);
                // Messwertprüfung ermitteln
                OOAInterface oMWP = null;
                // Überschreitungen gelten als Ausnahme, wenn die Probenahmestelle
                // eine bereits gültige Ausnahmegenehmigung hat
                boolean ausnahme = false;
                OOAInterface oPNS = (OOAInterface) o.getAttributeValue(OOAUntersuchungsergebnis.PROBENAHMESTELLE);
                if (oPNS != null) {
                    // The exception applies when the sampling point's exemption date is set and
                    // lies before now. It changes only the G and R classifications; P has no
                    // exception variant.
                    Date dtAusnahmeSeit = ((OptDate) oPNS.getAttributeValue(OOAProbenahmestelle.AUSNAHMEGENEHMIGUNG)).toDate();
                    Date dtHeute = OptDateTime.now().toDate();
                    ausnahme = (dtAusnahmeSeit != null) && dtHeute.after(dtAusnahmeSeit);
                }
                try {
                    // The classification follows the first matching code in the order G, R, P.
                    // "GR" maps to the limit entry and "RP" to the guide entry. A result made only
                    // of "U" matches none of them, so a null classification is written.
                    if (pruefErgebnis.length() > 0) {
                        if (pruefErgebnis.indexOf("G") >= 0) {
                            if (ausnahme) {
                                oMWP = OOARefValueFinder.lookup(OOARefValueFinder.OOALISTEMESSWERTPRUEFUNG_GRENZWERT_AUSNAHME);
                            } else {
                                oMWP = OOARefValueFinder.lookup(OOARefValueFinder.OOALISTEMESSWERTPRUEFUNG_GRENZWERT);
                            }
                        } else if (pruefErgebnis.indexOf("R") >= 0) {
                            if (ausnahme) {
                                oMWP = OOARefValueFinder.lookup(OOARefValueFinder.OOALISTEMESSWERTPRUEFUNG_RICHTWERT_AUSNAHME);
                            } else {
                                oMWP = OOARefValueFinder.lookup(OOARefValueFinder.OOALISTEMESSWERTPRUEFUNG_RICHTWERT);
                            }
                        } else if (pruefErgebnis.indexOf("P") >= 0) {
                            oMWP = OOARefValueFinder.lookup(OOARefValueFinder.OOALISTEMESSWERTPRUEFUNG_PRUEFWERT);
                        }
                    } else {
                        // An empty code means no finding, and the OK entry is written.
                        oMWP = OOARefValueFinder.lookup(OOARefValueFinder.OOALISTEMESSWERTPRUEFUNG_OK);
                    }
                    o.setAttributeValue(OOAUntersuchungsergebnis.MESSWERTPRUEFUNG, oMWP);
                } catch (RefValueFinderException e) {
                    TablePaneUntersuchungsergebnis.this.getStatusBar().setMessage(SimpleStatusBar.MSGERROR, e.getMessage());
                }
            }
            TablePaneUntersuchungsergebnis.super.refreshObjectSet();
            TablePaneUntersuchungsergebnis.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }

        /**
         * Überprüfe den Messwert des Untersuchungsergebnisses gegen die Werte des
         * Untersuchungsparameters für den durch code gegebenen Prüftyp (G, R, P)
         * und hänge Beanstandungen an pruefErgebnis und pruefText an.
         *
         * @param pruefErgebnis
         * @param pruefText
         */
        private void checkValue(OOAInterface uerg, OOAInterface uparam, String code, StringBuffer pruefErgebnis, StringBuffer pruefText) {

            // Picks the lower bound, the upper bound and the text for the given code from the
            // scope parameter. Any code other than G, P or R throws IllegalArgumentException. Null
            // bounds become OptBigDecimal.EMPTY.
            OptBigDecimal uwert = null;
            OptBigDecimal owert = null;
            String text = "";
            if ("G".equals(code)) {
                uwert = (OptBigDecimal) uparam.getAttributeValue(OOAUntersuchungsparameter.UNTGRENZWERT);
                owert = (OptBigDecimal) uparam.getAttributeValue(OOAUntersuchungsparameter.OBGRENZWERT);
                text = (String) uparam.getAttributeValue(OOAUntersuchungsparameter.GRENZWERTTEXT);
            } else if ("P".equals(code)) {
                uwert = (OptBigDecimal) uparam.getAttributeValue(OOAUntersuchungsparameter.UNTPRUEFWERT);
                owert = (OptBigDecimal) uparam.getAttributeValue(OOAUntersuchungsparameter.OBPRUEFWERT);
                text = (String) uparam.getAttributeValue(OOAUntersuchungsparameter.PRUEFWERTTEXT);
            } else if ("R".equals(code)) {
                uwert = (OptBigDecimal) uparam.getAttributeValue(OOAUntersuchungsparameter.UNTRICHTWERT);
                owert = (OptBigDecimal) uparam.getAttributeValue(OOAUntersuchungsparameter.OBRICHTWERT);
                text = (String) uparam.getAttributeValue(OOAUntersuchungsparameter.RICHTWERTTEXT);
            } else {
                throw new IllegalArgumentException("Unbekannter Prüfcode " + code);
            }
            if (uwert == null) {
                uwert = OptBigDecimal.EMPTY;
            }
            if (owert == null) {
                owert = OptBigDecimal.EMPTY;
            }
            // With neither bound set, this check type does not apply, and nothing is appended.
            if (((OptBigDecimal) owert).isEmpty() && ((OptBigDecimal) uwert).isEmpty()) // keine Grenzen definiert
            {
                return;
            }
            OptBigDecimal wert = (OptBigDecimal) uerg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT);
            // A missing measured value appends "U", not the check code, and no text. For example,
            // three checks with bounds and no value give "UUU".
            if (wert == null) {
                pruefErgebnis.append("U");// kein Messwert vorhanden
                return;
            }
            // Both bounds are inclusive, and an empty upper bound places no limit above. For
            // example, with bounds 6.5 and 9.5, the value 9.5 passes and 10 appends the code and
            // the text.
            boolean valid = owert.isEmpty() || (wert.compareTo(owert) <= 0);
            if (valid) {
                valid = ((uwert == null) || (wert.compareTo(uwert) >= 0));
            }
            if (!valid) {
                pruefErgebnis.append(code);
                // Texts are joined with "; " after the first one. For example, the limit text
                // followed by the guide text gives "limit text; guide text".
                if (pruefText.length() > 0) {
                    pruefText.append("; " + text);
                } else {
                    pruefText.append(text);
                }
            }
        }
    }
}
