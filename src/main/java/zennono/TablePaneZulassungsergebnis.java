/*
 * Table for OOAZulassungsergebnis rows that turns off creating and editing and adds a check, an
 * assign action and two actions that list linked records. doAction first requires read and modify
 * rights. aCheck and aAssign then run checkZulassungsergebnis, reload the rows and, when the
 * zennonoKeepSelection setting is true, set the selection again. aShowPro and aShowUeg hand the
 * pane and the UEG attribute to their action classes.
 */
package zennono;

import configmanager.ConfigManager;

import customcontrols.SimpleStatusBar;

import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAZulassungsergebnis;

import resourcemanager.ResourceManager;

import belbero.BelbeRo;
import belbero.BelbeRoException;

import zennono.actions.ActionShowInvolvedPro;
import zennono.actions.ActionShowInvolvedUeg;
import zennono.actions.nichteinhaltung.NichteinhaltungZulassungUtil;

public class TablePaneZulassungsergebnis extends TablePaneEditable {

    @Override
    protected TableActions createActions() {
        return new TableActionsZulassungsergebnis(this);
    }

    private class TableActionsZulassungsergebnis extends TableActionsDefault {

        TableActions aCheck = new TableActions(this, "Zulassungsergebnisse überprüfen", ResourceManager.getImageIcon(ResourceManager.ICON_CHECK));

        TableActions aShowPro = new TableActions(this, "Proben anzeigen", ResourceManager.getImageIcon(ResourceManager.ICON_PRO_SHOW));
        TableActions aShowUeg = new TableActions(this, "Untersuchungsergebnisse anzeigen", ResourceManager.getImageIcon(ResourceManager.ICON_UEG_SHOW));
        TableActions aAssign = new TableActions(this, "Zulassungsergeb. zuordnen");
        OOAObjectSet osParent = OOAObjectSetFactory.create();
        TablePane tablePane = null;

        public TableActionsZulassungsergebnis(TablePane tp) {
            super(tp);
            tablePane = tp;
            // Disables the inherited new, copy, deep-copy, edit and edit-many actions, leaving
            // this pane to view, check and assign rows.
            this.aNew.setEnabled(false);
            this.aNewCopy.setEnabled(false);
            this.aDeepCopy.setEnabled(false);
            this.aEdit.setEnabled(false);
            this.aEditMany.setEnabled(false);

            // The separator sets the four actions of this class apart from the inherited ones.
            aCheck.setSeperatorPreceeds(true);
            this.addChild(aCheck);
            this.addChild(aShowPro);
            this.addChild(aShowUeg);
            this.addChild(aAssign);
        }

        @Override
        public void doAction(TableActionsEvent tae
        ) {
            TableActions src = tae.getTableActions();

            if (src == null) {
                return;
            }

            Class<TablePane> resultClass = getTablePane().getModel().getResultClass();
            // Same rights gate as the other editable panes: a failed read or modify check posts
            // the message and handles nothing, not even inherited actions.
            try {
                BelbeRo.getInstance().verifyRead(resultClass);
                BelbeRo.getInstance().verifyModify(resultClass);
            } catch (BelbeRoException ex) {
                getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
                return;
            }

            if (src == aCheck) {
                /*
                 * Verarbeitung der Zulassungsergebnisse zum Prüfen der
                 * Zulassungsvorgabe
                 */
                NichteinhaltungZulassungUtil neZulUtil = new NichteinhaltungZulassungUtil(getTablePane());
                neZulUtil.checkZulassungsergebnis();
                // Reloads the rows so the checked results show. The selection applied next is read
                // from getSelectedObjects after this reload, and only when the config value is
                // true.
                getTablePane().refreshObjectSet();
                ConfigManager cfgManager = ConfigManager.getInstance();
                if (cfgManager.zennonoKeepSelection.valueToboolean()) {
                    getTablePane().setSelection(TablePaneZulassungsergebnis.this.getSelectedObjects());
                }

                return;
            }

            if (src == aShowPro) {
                // Both show actions get the pane together with OOAZulassungsergebnis.UEG as the
                // attribute argument.
                ActionShowInvolvedPro showPro = new ActionShowInvolvedPro(getTablePane(), OOAZulassungsergebnis.UEG);
                showPro.showPro();
                return;
            }
            if (src == aShowUeg) {
                ActionShowInvolvedUeg showUeg = new ActionShowInvolvedUeg(getTablePane(), OOAZulassungsergebnis.UEG);
                showUeg.showUeg();
                return;
            }

            if (src == aAssign) {
                /* Erst mal wie bei dem Check, aber das sollte später 
                 * gesondert behandelt werden*/
                NichteinhaltungZulassungUtil neZulUtil = new NichteinhaltungZulassungUtil(getTablePane());
                neZulUtil.checkZulassungsergebnis();
                getTablePane().refreshObjectSet();
                ConfigManager cfgManager = ConfigManager.getInstance();
                if (cfgManager.zennonoKeepSelection.valueToboolean()) {
                    getTablePane().setSelection(TablePaneZulassungsergebnis.this.getSelectedObjects());
                }
                return;
            }
            // Reached only for inherited actions, since all four branches of this class return.
            super.doAction(tae);
        }
    }
}
