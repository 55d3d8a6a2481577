/*
 * Table pane for OOAProbe objects that builds a sample-specific action set and a year-chooser
 * toolbar, and narrows queries by the chosen year. The inner action class registers menu entries
 * for validation, sum parameters, exports, correspondence and quick selections. Its doAction maps
 * the clicked entry to a runner, a controller or an export call by object identity, and passes
 * anything else to the default handler. Before a query runs, beforeExecuteQuery either adds the
 * chosen year as an INFOENTNAHMEDATUM parameter or turns the chooser off. requery executes the
 * navigator node's query pane again.
 */
package zennono;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;
import customcontrols.SimpleStatusBar;

import export.correspondence.CorrespondenceController;

import navigator.NavigatorNode;

import ixterix.OOAProbe;

import queries.QueryObjectSet;
import queries.QueryObjectSetDefault;

import resourcemanager.ResourceManager;

import zennono.actions.probe.ActionPrepareZTeis;
import zennono.actions.probe.ActionPzSummeValidate;
import zennono.actions.probe.ActionSummePz;
import zennono.actions.probe.ActionSummeTrinkwV;
import zennono.actions.probe.ActionUegIntervalValidate;
import zennono.actions.probe.ActionUegValidate;
import zennono.actions.probe.ActionUntUmfangCreateByProbe;
import zennono.quickselection.QuickSelection;
import zennono.quickselection.QuickSelectionEnum;
import zennono.quickselection.QuickSelectionFactory;
import zennono.quickselection.QuickSelectionProbeHasUeg;

/**
 * Each pane gets its action set from createActions and its year-chooser utility from
 * createToolBar. beforeExecuteQuery reads the utility's active flag and may switch it off.
 */
public class TablePaneProbe extends TablePane
{
    @Override
    protected TableActions createActions() {
        return new TableActionsProbe(this);
    }

    /**
     * Each field holds one action instance, and doAction recognises it by reference (==). The
     * instance hung into the menu must therefore be the same object that the dispatch compares
     * against.
     */
    private class TableActionsProbe extends TableActionsDefault
    {
        /**
         * Field initializers run after the super constructor call and before the constructor body,
         * so every action already exists when the body wires the menu tree.
         */
        TableActions aExportZTEIS = new TableActions(this, "Exportieren (ZTEIS)", ResourceManager.getImageIcon(ResourceManager.ICON_EXPORTZTEIS));

        // Validate submenu
        TableActions aPZSummeValidate = new TableActions(this, "PZ-Untersuchungsergebnisse");
        TableActions aPZSummeCreate = new TableActions(this, "PZ-Summenparameter", ResourceManager.getImageIcon(ResourceManager.ICON_SUMME));
        TableActions aTrinkwVSummeCreate = new TableActions(this, "TrinkwV Summenparameter", ResourceManager.getImageIcon(ResourceManager.ICON_SUMME));
        TableActions aUegValidate = new TableActions(this, "Numerische Messwerte");
        TableActions aUegInterval = new TableActions(this, "Intervallprüfung numerischer Messwerte");
        
        // Untersuchungsumfang
        TableActions aUntUmfangCreate = new TableActions(this, "Untersuchungsumfang erstellen");

        // Korrespondenzen
        TableActions aKorrespondenz = new TableActions(this, "Korrespondenz", ResourceManager.getImageIcon(ResourceManager.ICON_WORD));

        // ZTEIS Export
        TableActions aPrepareZTeisExport = new TableActions(
                this, "Proben und Probenahmestellen für den ZTEIS-Export bearbeiten",
                ResourceManager.getImageIcon(ResourceManager.ICON_WAND));

        // Container Menus
        TableActions aSummeSubMenu = new TableActions(this, "Summenparameter erstellen");
        /**
         * The two container entries only group children. doAction has no branch for either, so
         * selecting one falls through to the default handler.
         */
        TableActions aValidateSubMenu = new TableActions(this, "Messwerte prüfen");
        TableActions aTrinkwasser     = new TableActions(this, "Trinkwasser-Proben (Art1 = TW)",    ResourceManager.getImageIcon(ResourceManager.ICON_TRINKWASSER));
        TableActions aTwiE     = new TableActions(this, "Proben TWI (e)",    ResourceManager.getImageIcon(ResourceManager.ICON_TWI_E));
        TableActions aProGwVerletzung = new TableActions(this, "Proben mit Grenzwertverletzung", ResourceManager.getImageIcon(ResourceManager.ICON_PRO_GW_VERLETZUNG));
        TableActions aProVerletzung   = new TableActions(this, "Proben mit Auffälligkeiten",      ResourceManager.getImageIcon(ResourceManager.ICON_PRO_VERLETZUNG));
        TableActions aProUngeprueft   = new TableActions(this, "ungeprüfte Proben",               ResourceManager.getImageIcon(ResourceManager.ICON_PRO_UNGEPRUEFT));
        /**
         * The small and large labels both embed the quickSelectionProbeSmall setting, read once
         * when the action set is built. With a setting of 50 they read "kleine Proben (<=50
         * Messwerte)" and "große Proben (>50 Messwerte)", and later changes to the setting are not
         * reflected.
         */
        TableActions aProSmall        = new TableActions(this, "kleine Proben (<=" + ConfigManager.getInstance().quickSelectionProbeSmall.valueToString() + " Messwerte)", ResourceManager.getImageIcon(ResourceManager.ICON_PRO_SILVER));
        TableActions aProLarge        = new TableActions(this, "große Proben (>"   + ConfigManager.getInstance().quickSelectionProbeSmall.valueToString() + " Messwerte)", ResourceManager.getImageIcon(ResourceManager.ICON_PRO_GOLD));
        TableActions aProUeg          = new TableActions(this, "Proben ohne Untersuchungsergebnisse", ResourceManager.getImageIcon(ResourceManager.ICON_PRO_WITHOUT_UEG));

        public TableActionsProbe(TablePane tp)
        {
            // The base action set is built first. The body then takes entries off the toolbar,
            // sets separators, and attaches entries either under the two container menus or at top
            // level through addChild, while filter entries go through addChildAdditional.
            super(tp);

            // Validate submenu
            aUegValidate.setToolBarAction(false);
            aUegValidate.setSeperatorPreceeds(true);
            aUegInterval.setToolBarAction(false);
            // aUntUmfangCreate sits directly at top level, not in a submenu, with a separator on
            // both sides.
            aUntUmfangCreate.setSeperatorPreceeds(true);
            aUntUmfangCreate.setToolBarAction(false);
            addChild(aUntUmfangCreate);
            aUntUmfangCreate.setSeperatorFollows(true);
            aPZSummeValidate.setToolBarAction(false);
            aPZSummeCreate.setToolBarAction(false);
            aTrinkwVSummeCreate.setToolBarAction(false);
            // The three validation entries and the two sum entries are attached to their
            // containers before the containers themselves are added to the top level.
            aValidateSubMenu.addChild(aPZSummeValidate);
            aValidateSubMenu.addChild(aUegValidate);
            aValidateSubMenu.addChild(aUegInterval);
            aSummeSubMenu.addChild(aPZSummeCreate);
            aSummeSubMenu.addChild(aTrinkwVSummeCreate);
            addChild(aSummeSubMenu);
            addChild(aValidateSubMenu);
            // aExportTEIS3 joins aExportSubMenu only when featureExportTEIS3 is on, yet doAction
            // keeps its branch for it either way.
            if (ConfigManager.getInstance().featureExportTEIS3.valueToboolean()) aExportSubMenu.addChild(aExportTEIS3);
            aExportZTEIS.setSeperatorPreceeds(true);
            addChild(aExportZTEIS);
            addChild(aPrepareZTeisExport);
            aKorrespondenz.setSeperatorPreceeds(true);
            addChild(aKorrespondenz);
            addChildAdditional(aProUeg);

            // TWI-Container Menu
            addChildAdditional(aTrinkwasser);
            addChildAdditional(aTwiE);
            
            // common QuickSelection
            addChildAdditional(aProGwVerletzung);
            addChildAdditional(aProVerletzung);
            addChildAdditional(aProUngeprueft);
            addChildAdditional(aProSmall);
            addChildAdditional(aProLarge);            
        }

        @Override
        public void doAction(TableActionsEvent tae)
        {
            // With no source action there is nothing to dispatch, so the method returns before it
            // touches the status bar.
            TableActions src = tae.getTableActions();
            if (src == null)
                return;

            // The info message is cleared before every dispatch, so text from an earlier action is
            // not shown next to the new one.
            getTablePane().setStatusBarMessage(SimpleStatusBar.MSGINFO, "");
            // The result class and the current selection go only to the two export calls, which
            // return before the status bar is fetched.
            Class<TablePane> resultClass = getTablePane().getModel().getResultClass();

            if (src == aExportZTEIS)
            {
                actionExportZTEIS520(resultClass, getTablePane().getSelectedObjects());
                return;
            }
            if (src == aExportTEIS3)
            {
                actionExportTEIS3(resultClass, getTablePane().getSelectedObjects());
                return;
            }
            // Every runner below receives this status bar together with the pane.
            MessageAcceptor sb = getTablePane().getStatusBar();

            if (src == aPZSummeValidate)
            {
                ActionPzSummeValidate runner = new ActionPzSummeValidate(sb, getTablePane());
                runner.start();
                return;
            }
            if (src == aPZSummeCreate)
            {
                ActionSummePz runner = new ActionSummePz(sb, getTablePane());
                runner.start();
                return;
            }
            if (src == aTrinkwVSummeCreate)
            {
                ActionSummeTrinkwV runner = new ActionSummeTrinkwV(sb, getTablePane());
                runner.start();
                return;
            }
            if (src == aUegValidate)
            {
            	ActionUegValidate runner = new ActionUegValidate(sb, getTablePane());
                runner.start();
                return;
            }
            if (src == aUegInterval)
            {
                ActionUegIntervalValidate runner = new ActionUegIntervalValidate(sb, getTablePane());
                runner.start();
                return;
            }
            if (src == aUntUmfangCreate)
            {
                ActionUntUmfangCreateByProbe runner = new ActionUntUmfangCreateByProbe(sb, getTablePane());
                runner.start();
                return;
            }
            if (src == aKorrespondenz)
            {
                // Correspondence uses the outer pane's selection and is started with initialize
                // rather than start.
                CorrespondenceController controller = new CorrespondenceController(TablePaneProbe.this.getSelectedObjects());
                controller.initialize();
                return;
            }
            if (src == aPrepareZTeisExport)
            {
                // This is the only branch here that checks the selection itself. With nothing
                // selected it shows an error and starts no runner.
                if (getTablePane().getSelectedObjects().size() == 0)
                {
                    getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, "Bitte markieren Sie zum Ausführen dieser Funktion mindestens ein Objekt!");
                    return;
                }
                ActionPrepareZTeis runner = new ActionPrepareZTeis(sb, getTablePane());
                runner.start();
                return;
            }

            // TWI
            if (src == aTrinkwasser)
            {
                // The factory may return null for a selection kind, and in that case the click
                // does nothing.
                QuickSelection runner = QuickSelectionFactory.createQuickSelection(QuickSelectionEnum.TW, getTablePane());
                if (runner != null) runner.start();
                return;
            }
            if (src == aTwiE)
            {
                QuickSelection runner = QuickSelectionFactory.createQuickSelection(QuickSelectionEnum.TWI, getTablePane());
                if (runner != null) runner.start();
                return;
            }
            
            // common QuickSelections
            if (src == aProGwVerletzung)
            {
                // The quick-selection branches differ only in the QuickSelectionEnum value passed
                // to the factory.
                QuickSelection runner = QuickSelectionFactory.createQuickSelection(QuickSelectionEnum.PRO_GW_VERLETZUNG, getTablePane());
                if (runner != null) runner.start();
                return;
            }
            if (src == aProVerletzung)
            {
                QuickSelection runner = QuickSelectionFactory.createQuickSelection(QuickSelectionEnum.PRO_VERLETZUNG, getTablePane());
                if (runner != null) runner.start();
                return;
            }
            if (src == aProUngeprueft)
            {
                QuickSelection runner = QuickSelectionFactory.createQuickSelection(QuickSelectionEnum.PRO_UNGEPRUEFT, getTablePane());
                if (runner != null) runner.start();
                return;
            }
            if (src == aProSmall)
            {
                QuickSelection runner = QuickSelectionFactory.createQuickSelection(QuickSelectionEnum.PRO_SMALL, getTablePane());
                if (runner != null) runner.start();
                return;
            }
            if (src == aProLarge)
            {
                QuickSelection runner = QuickSelectionFactory.createQuickSelection(QuickSelectionEnum.PRO_LARGE, getTablePane());
                if (runner != null) runner.start();
                return;
            }
            if (src == aProUeg)
            {
                // The filter for samples without results is constructed directly instead of
                // through the factory.
                QuickSelection runner = new QuickSelectionProbeHasUeg(getTablePane());
                if (runner != null) runner.start();
                return;
            }

            // Any source not matched above, including the two container menus, is handled by the
            // default implementation.
            super.doAction(tae);
        }
    }

    /** erzeugt die TableToolBar */
    @Override
    protected TableToolBar createToolBar(TableActions actions)
    {
        // The utility must be stored before the return, since the pane hands it back through
        // getYearChooserUtil as the toolbar.
        TablePaneUtilYearChooser yearChooserUtil = new TablePaneUtilYearChooser(this, actions);
        setYearChooserUtil(yearChooserUtil);
        // With featureYearChooserActiveProbe off, the chooser starts inactive and
        // beforeExecuteQuery leaves every query as built.
        if (ConfigManager.getInstance().featureYearChooserActiveProbe.valueToboolean() == false)
            yearChooserUtil.setYearChooserActiv(false);
        return getYearChooserUtil();
    }

    /**
     * Setzt vor der Ausführung einer Query das Entnahmedatum des gewählten Jahres
     * als Parameter. Ist das Entnahmedatum bereits Parameter der Query, so wird
     * der Jahreschooser stattdessen abgeschaltet.
     */
    public void beforeExecuteQuery(QueryObjectSet qu)
    {
        if (getYearChooserUtil().isYearChooserActiv() == true)
        {
            // Only a QueryObjectSetDefault receives the year parameter. Any other query switches
            // the chooser off instead, and nothing in this class switches it back on.
            if (qu instanceof QueryObjectSetDefault)
            {
                QueryObjectSetDefault dqu = (QueryObjectSetDefault) qu;
                boolean addParameter = true;
                // Parameters are compared by their string form. A match on INFOENTNAHMEDATUM means
                // the query already constrains that attribute, so the chooser is switched off and
                // no second parameter is added.
                for (Object parameterAttribute : dqu.getParameterAttributes())
                {
                    if (parameterAttribute.toString().equals(OOAProbe.INFOENTNAHMEDATUM.toString()))
                    {
                        System.out.println("do not addParameter ");
                        addParameter = false;
                        getYearChooserUtil().setYearChooserActiv(false);
                    }
                }
                // After a match both flags are false, so the parameter is added only when no match
                // was found. If the chooser shows 2021, the value added is "2021-*".
                if (getYearChooserUtil().isYearChooserActiv() == true && addParameter == true)
                {
                    System.out.println("addParameter ");
                    dqu.addParameter(OOAProbe.INFOENTNAHMEDATUM, getYearChooserUtil().getYearChooser().getYear() + "-*");
                }
            }
            else
                getYearChooserUtil().setYearChooserActiv(false);
        }
    }

    /**
     * Führt das Query des Navigators aus.
     */
    @Override
    public void requery()
    {
        // The node is looked up on each call rather than kept in a field, and its query pane is
        // executed again.
        NavigatorNode node = getNavigatorNode();
        node.getQueryPane().execute();
    }
}
