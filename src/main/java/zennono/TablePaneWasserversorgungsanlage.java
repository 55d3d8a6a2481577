/*
 * Adds extra actions and an operator filter to the editable table of OOAWasserversorgungsanlage
 * rows. createActions builds an inner action tree. Its doAction compares the clicked action by
 * identity and then starts quick selections, a correspondence export, folder or file opening, or
 * automatic creation of OOAProbenahmestelle records. Any other action goes to the inherited
 * handler. createToolBar gives the root action set a toolbar with a combo box on INFOBETREIBER.
 * Picking an entry there queries the matching OOAProbenahmestelle records and replaces the table
 * rows with the objects they link to.
 */
package zennono;

import com.toedter.calendar.JYearChooser;

import customcontrols.SimpleStatusBar;

import datasource.DatasourceException;

import export.correspondence.CorrespondenceController;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavigatorNode;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAWasserversorgungsanlage;

import queries.QueryObjectSetDefault;

import resourcemanager.ResourceManager;

import belbero.BelbeRo;
import belbero.BelbeRoException;

import zennono.actions.ActionCreateHelperDialog;
import zennono.actions.ActionOpenUrl;
import zennono.actions.probenahmestelle.ActionCreatePnsByWva;
import zennono.actions.probenahmestelle.ActionShowInMap;
import zennono.quickselection.QuickSelection;
import zennono.quickselection.QuickSelectionWvaHasPnUeb;
import zennono.quickselection.QuickSelectionWvaHasPns;

import util.exception.DialogHelper;

import galrorix.WComboBoxRef;

public class TablePaneWasserversorgungsanlage extends TablePaneEditable {
    /**
     * Alias of this pane, used by the inner classes as the target for ActionCreatePnsByWva and for
     * setObjectSet in the operator listener.
     */
    TablePane tp = this;
    TableToolBarWasserversorgungsanlage toolbar;

    @Override
    protected TableActions createActions() {
        return new TableActionsWasserversorgungsanlage(this);
    }

    /**
     * Field initializers run after super(tp) and before the constructor body, so every action
     * exists when addChild registers it. Each field's identity is what doAction compares against.
     */
    private class TableActionsWasserversorgungsanlage extends TableActionsDefault {

        TableActions aShowInMap = new ActionShowInMap(this);
        TableActions aCreatePnsByWva = new TableActions(this, "Probenahmestellen automatisch erstellen", ResourceManager.getImageIcon(ResourceManager.ICON_PNS_CREATE_WVA));
        TableActions aKorrespondenz = new TableActions(this, "Korrespondenz", ResourceManager.getImageIcon(ResourceManager.ICON_WORD));
        TableActions aWvaPns = new TableActions(this, "Wasserversorgungsanlagen ohne Probenahmestellen", ResourceManager.getImageIcon(ResourceManager.ICON_WVA_WITHOUT_PNS));
        TableActions aWvaPnu = new TableActions(this, "Wasserversorgungsanlagen ohne PN-Überwachungen", ResourceManager.getImageIcon(ResourceManager.ICON_WVA_WITHOUT_PNU));
        TableActions aExplorer = new TableActions(this, "Dokumenten-Verzeichnis öffnen", ResourceManager.getImageIcon(ResourceManager.ICON_FOLDER));
        TableActions aOpenFile = new TableActions(this, "Datei öffnen", ResourceManager.getImageIcon(ResourceManager.ICON_OPEN));

        public TableActionsWasserversorgungsanlage(TablePane tp) {
            super(tp);
            addChild(aShowInMap);
            // A preceding separator splits aShowInMap from the creation and correspondence group
            // in the popup; aExplorer does the same for the two file actions.
            aCreatePnsByWva.setSeperatorPreceeds(true);
            addChild(aCreatePnsByWva);
            addChild(aKorrespondenz);
            aExplorer.setSeperatorPreceeds(true);
            addChild(aExplorer);
            addChild(aOpenFile);


            // The two quick selections are registered through addChildAdditional rather than
            // addChild, keeping them out of the main child list.
            addChildAdditional(aWvaPns);
            addChildAdditional(aWvaPnu);

        }

        @Override
        public void doAction(TableActionsEvent tae) {
            TableActions src = tae.getTableActions();

            if (src == null) {
                return;
            }
            // Clears any message from a previous action before a branch can post its own.
            getTablePane().setStatusBarMessage(SimpleStatusBar.MSGINFO, "");
            // Only the aCreatePnsByWva branch uses resultClass, for its export permission check.
            Class<? extends OOAInterface> resultClass = getTablePane().getModel().getResultClass();


            if (src == aCreatePnsByWva) {
                createPnsByWva(resultClass);
                return;
            }

            // The controller works on the current selection exactly as returned, even when it is
            // empty.
            if (src == aKorrespondenz) {
                CorrespondenceController controller = new CorrespondenceController(TablePaneWasserversorgungsanlage.this.getSelectedObjects());
                controller.initialize();
                return;
            }


            if (src == aWvaPns) {
                QuickSelection runner = new QuickSelectionWvaHasPns(getTablePane());
                if (runner != null) {
                    runner.start();
                }
                return;
            }
            // A modal confirm dialog asks for a year; only OK starts the quick selection with that
            // year, and any other result just returns.
            if (src == aWvaPnu) {
                // Jahr ermitteln 
                JYearChooser yearChooser = new JYearChooser();
                int result = DialogHelper.showConfirmDialogYear(yearChooser);
                if (result == JOptionPane.OK_OPTION) {
                    Integer year = yearChooser.getYear();
                    QuickSelection runner = new QuickSelectionWvaHasPnUeb(getTablePane(), year);
                    if (runner != null) {
                        runner.start();
                    }
                }
                return;
            }
            // Both actions share one ActionOpenUrl built on OOAWasserversorgungsanlage.URL and
            // differ only in the method called on it.
            if ((src == aExplorer) || (src == aOpenFile)) {
                ActionOpenUrl actionOpenExplorer = new ActionOpenUrl(getTablePane(), OOAWasserversorgungsanlage.URL);
                if (src == aExplorer) {
                    actionOpenExplorer.openExplorer();
                }
                if (src == aOpenFile) {
                    actionOpenExplorer.openFile();
                }
                return;
            }
            super.doAction(tae);

        }

        /**
         * Checks preconditions in order: first export rights from BelbeRo, then a non-empty
         * selection. Each failure posts an error to the status bar and stops before the dialog is
         * shown.
         */
        private void createPnsByWva(Class<? extends OOAInterface> resultClass) {
            try {
                BelbeRo.getInstance().verifyExport(resultClass);
            } catch (BelbeRoException ex) {
                getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
                return;
            }
            // Mindestens 1 Datensatz muss markiert sein
            if (TablePaneWasserversorgungsanlage.this.getSelectedObjects().size() == 0) {
                getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, "Bitte markieren Sie zum Ausführen dieser Funktion mindestens ein Objekt!");
                return;
            }
            // Dialog erzeugen
            ActionCreateHelperDialog d = new ActionCreateHelperDialog();
            // Because the dialog is modal, setVisible blocks until it closes, so getMap afterwards
            // holds what the user entered.
            d.setModal(true);
            d.setVisible(true);
            HashMap<String, Object> map = d.getMap();
            // containsKey is tested first because get would return null for a missing key and
            // equals would then throw. Only a CLOSE value of "OK" starts the runner; any other way
            // of closing creates nothing.
            if ((map.containsKey("CLOSE")) && (map.get("CLOSE").equals("OK"))) {
                // The runner receives the same option map that the dialog filled.
                ActionCreatePnsByWva NewRunner = new ActionCreatePnsByWva(tp, d.getMap());
                NewRunner.start();

            }

        }
    }

    @Override
    protected TableToolBar createToolBar(TableActions actions) {
        System.out.println(actions);
        System.out.println(actions.getName());
        // Only the action set named "(root)" gets the toolbar with the operator box; every other
        // set gets a plain TableToolBar.
        if (actions.getName().equals("(root)")) {
            return new TableToolBarWasserversorgungsanlage(actions);
        } else {
            return new TableToolBar(actions);
        }
    }

    /**
     * Toolbar that appends, behind a separator, a combo box on OOAProbenahmestelle.INFOBETREIBER
     * after the buttons built by super.
     */
    private class TableToolBarWasserversorgungsanlage extends TableToolBar {

        private WComboBoxRef m_cbBetreiber = null;

        protected TableToolBarWasserversorgungsanlage(TableActions as) {
            super(as);
            // A fresh OOAAttributeInfo from INFOBETREIBER is adjusted for filtering: not required,
            // so the box may stay empty, and without a detail dialog class.
            OOAAttributeInfo info = new OOAAttributeInfo(OOAProbenahmestelle.INFOBETREIBER);
            info.setRequired(false);
            info.setDetailDialogClass(null);
            m_cbBetreiber = new WComboBoxRef(info, TablePaneWasserversorgungsanlage.this.getStatusBar());
            m_cbBetreiber.setEnableRecursiveNotify(true);
            m_cbBetreiber.addListSelectionListener(new BetreiberListener());
            m_cbBetreiber.setAutoRefreshPopup(true);
            this.addSeparator();
            add(m_cbBetreiber);

        }

        /**
         * Returns the selected operator object, or null when getData throws ParseException; the
         * listener treats null as nothing to filter.
         */
        private OOAInterface getBetreiber() {
            try {
                return (OOAInterface) m_cbBetreiber.getData();
            } catch (ParseException ex) {
                ex.printStackTrace();
                return null;
            }
        }

        private void requery() {
            NavigatorNode node = TablePaneWasserversorgungsanlage.this.getNavigatorNode();
            node.getQueryPane().execute();
        }

        private class BetreiberListener implements ListSelectionListener {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Queries every OOAProbenahmestelle whose INFOBETREIBER equals the chosen object
                // and collects the WASSERVERSORGUNGSANLAGE of each, skipping nulls. Example: three
                // records for one operator, two linking the same object and one linking none, lead
                // to two add calls with that same object.
                OOAInterface oBetreiber = getBetreiber();
                if (oBetreiber==null)return;
                OOAObjectSet osPns = OOAObjectSetFactory.create();
                OOAObjectSet osWva = OOAObjectSetFactory.create();
                OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbenahmestelle.class);
                QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
                qu.addParameter(OOAProbenahmestelle.INFOBETREIBER, oBetreiber);

                // A DatasourceException is printed, not rethrown, and the loop then reads whatever
                // getResultSet returns.
                try {
                    qu.execute();
                } catch (DatasourceException ePns) {
                    ePns.printStackTrace();
                }

                osPns = qu.getResultSet();
                Iterator<OOAInterface> it = osPns.iterator();
                while (it.hasNext()) {
                    OOAInterface oPns = it.next();
                    OOAInterface oWva = (OOAInterface)oPns.getAttributeValue(OOAProbenahmestelle.WASSERVERSORGUNGSANLAGE);
                    if (oWva!=null){
                    osWva.add(oWva);
                    }
                    
                }
                // Sets the rows directly instead of running the navigator query; if no record
                // links to anything, the table ends up empty.
                tp.setObjectSet(osWva);

            }
            
        }
    }
}
