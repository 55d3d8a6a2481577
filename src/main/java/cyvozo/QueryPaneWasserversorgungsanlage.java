/*
 * Query pane for Wasserversorgungsanlagen with an extra toolbar button to choose them by
 * Betreiber. The button is added only when BelbeRo.verifyModify accepts the table pane's result
 * class. The button opens a modal dialog with a free-text search, a list of earlier search terms,
 * and a Betreiber combo box. When OK is pressed, the choice is stored in queryCondition or
 * oBetreiber. An ActionBetreiberRunner then reads these fields, queries DboDefault and puts the
 * result into the table pane.
 */
package cyvozo;

import customcontrols.SimpleStatusBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAWasserversorgungsanlage;

import resourcemanager.ResourceManager;

import belbero.BelbeRo;
import belbero.BelbeRoException;

import runners.Runner;
import runners.SimpleRunnerListener;

import util.ComponentAccessor;
import util.dbo.DboDefault;

import galrorix.WComboBoxRef;

public class QueryPaneWasserversorgungsanlage extends QueryPaneDefault {

    private JButton btnQueryWvaByBet = new JButton(ResourceManager.getImageIcon(ResourceManager.ICON_WVA_BY_BET));
    /**
     * Static, so every pane instance shares the search history for as long as the JVM runs; each
     * entered term is appended, even if it is already in the list.
     */
    private static DefaultListModel<String> dataModel = new DefaultListModel<>();

    private WComboBoxRef m_cbBetreiber = null;
    private OOAObjectSet osWva = OOAObjectSetFactory.create();

    /**
     * oBetreiber and queryCondition are written in initUi and read by ActionBetreiberRunner; a
     * non-empty queryCondition takes precedence.
     */
    private OOAInterface oBetreiber = null;

    private String queryCondition = "";

    public QueryPaneWasserversorgungsanlage() {
        super(OOAClassManager.getClassInfo(OOAWasserversorgungsanlage.class));
        btnQueryWvaByBet.setToolTipText("Wasserversorgungsanlagen anhand von Betreibern auswählen...");
    }

    /**
     * If the check fails, the error is shown and the method returns before the listener and the
     * button are added, so the button never appears.
     */
    @Override
    public void initToolbarNorth() {
        super.initToolbarNorth();

        Class resultClass = getTablePane().getModel().getResultClass();

        try {
            BelbeRo.getInstance().verifyModify(resultClass);
        } catch (BelbeRoException ex) {
            getTablePane().setStatusBarMessage(
                    SimpleStatusBar.MSGERROR,
                    ex.getMessage());
            return;
        }

        // The listener is added each time this method gets past the check.
        btnQueryWvaByBet.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                initUi();
            }
        });
        System.out.println("ActionToolbarNorthWasserversorgungsanlage...");

        toolbarNorth.add(btnQueryWvaByBet);

    }

    /**
     * Builds a new dialog on every click, including a new Betreiber combo box; the history list
     * keeps its entries across openings.
     */
    private void initUi() {

        JPanel panelMain = new JPanel();
        panelMain.setLayout(new BoxLayout(panelMain, BoxLayout.Y_AXIS));

        JPanel panelSearch = new JPanel();
        JLabel lb = new JLabel("Suchen nach: ");
        JTextField search = new JTextField();
        search.setColumns(65);
        panelSearch.add(lb);
        panelSearch.add(search);
        JButton bInfo = new JButton(ResourceManager.getImageIcon(ResourceManager.ICON_INFO));
        bInfo.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        JOptionPane.showMessageDialog(getParent(),
                                "Der Suchbegriff wird in der Kurzbezeichnung und Bezeichnung1 des Betreibers gesucht.");
                    }
                }
        );
        panelSearch.add(bInfo);

        JPanel panelCombo = new JPanel();

        // The Betreiber field is optional and opens no detail dialog.
        OOAAttributeInfo info = new OOAAttributeInfo(
                OOAProbenahmestelle.INFOBETREIBER
        );
        info.setRequired(false);
        // keine Detailpane
        info.setDetailDialogClass(null);
        // m_cbBetreiber is replaced on every opening, so getBetreiber reads the combo box of the
        // most recent dialog.
        m_cbBetreiber = new WComboBoxRef(
                info,
                getTablePane().getStatusBar()
        );
        m_cbBetreiber.setEnableRecursiveNotify(true);
        m_cbBetreiber.setAutoRefreshPopup(true);

        panelCombo.add(new JLabel("Betreiber: "));
        panelCombo.add(m_cbBetreiber);

        JList<String> list = new JList<>(dataModel);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane scrollPane = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        panelMain.add(panelSearch);
        panelMain.add(scrollPane);
        panelMain.add(panelCombo);

        // showConfirmDialog blocks until the user closes the dialog, so the fields are read only
        // after that.
        int result = JOptionPane.showConfirmDialog(
                ComponentAccessor.getInstance().getMainFrame(),
                panelMain,
                "Bitte ein Suchkriterium eingeben oder Betreiber direkt auswählen...",
                JOptionPane.OK_CANCEL_OPTION);

        // Cancelling or closing the dialog does nothing.
        if (result == JOptionPane.OK_OPTION) {

            // Reset first, so a choice from an earlier dialog cannot carry over to this run.
            queryCondition = "";
            oBetreiber = null;

            // Order of precedence: typed text, then the selected history entry, then the combo
            // box. Example: typing "abc" and also choosing a Betreiber uses "abc" and adds it to
            // the history.
            if (!search.getText().isEmpty()) {
                queryCondition = search.getText();
                dataModel.addElement(queryCondition);
            } else if (list.getSelectedValue() != null && !list.getSelectedValue().isEmpty()) {
                queryCondition = list.getSelectedValue();
            } else if (getBetreiber() != null) {
                oBetreiber = getBetreiber();
            } else {
                // In this branch both fields stay empty, so the runner started below leaves the
                // table pane unchanged.
                osWva = DboDefault.queryWvaByBetreiber(list.getSelectedValue());
            }

            // The SimpleRunnerListener shows the runner's progress in the table pane's status bar,
            // which also gets the runner through setThread.
            Runner r = new ActionBetreiberRunner();
            r.addRunnerListener(
                    new SimpleRunnerListener(
                            getTablePane().getStatusBar(),
                            "Bearbeitung...",
                            "",
                            ""
                    )
            );
            getTablePane().getStatusBar().setThread(r);
            r.start();
        }
    }

    /**
     * Inner class that reads queryCondition and oBetreiber of the enclosing pane when it runs.
     */
    class ActionBetreiberRunner extends Runner {

        @Override
        public void run() {
            try {

                fireRunnerStarted();

                // This local variable hides the osWva field.
                OOAObjectSet osWva = null;

                if (!queryCondition.isEmpty()) {
                    osWva = DboDefault.queryWvaByBetreiber(queryCondition);
                } else if (oBetreiber != null) {
                    osWva = DboDefault.queryWvaByBetreiber(oBetreiber);
                }

                // osWva stays null when neither criterion was set, and then the table pane keeps
                // its current set.
                if (osWva != null) {
                    getTablePane().setObjectSet(osWva);
                }

                fireRunnerStopped();

            } catch (Throwable t) {
                // After an error the stopped event is not fired; the listeners get the exception
                // instead.
                fireRunnerException(t);
            }
        }
    }

    /**
     * Returns null if the combo box cannot parse its value, so a bad entry counts as no Betreiber.
     */
    private OOAInterface getBetreiber() {
        try {
            return (OOAInterface) m_cbBetreiber.getData();
        } catch (ParseException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
