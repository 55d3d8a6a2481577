/*
 * Table pane for Nichteinhaltungsergebnis objects that disables creating and copying and adds
 * actions to check results, show the Proben and Untersuchungsergebnisse behind them, and assign
 * results. doAction checks read and modify rights for the result class before any action and
 * passes unhandled ones to the inherited handler.
 */
package zennono;

import configmanager.ConfigManager;

import customcontrols.SimpleStatusBar;

import ixterix.OOANichteinhaltungsergebnis;

import resourcemanager.ResourceManager;

import belbero.BelbeRo;
import belbero.BelbeRoException;

import zennono.actions.ActionShowInvolvedPro;
import zennono.actions.ActionShowInvolvedUeg;
import zennono.actions.nichteinhaltung.NichteinhaltungZulassungUtil;

/**
 * ZennoNo for entities Nichteinhaltungsergebnis.
 * Provides extra actions.
 * 
 * View (Panel) instances of this entity.
 * */
public class TablePaneNichteinhaltungsergebnis extends TablePaneEditable {

	@Override
	protected TableActions createActions() {
		return new TableActionsNichteinhaltungsergebnis(this);
	}
	
	private class TableActionsNichteinhaltungsergebnis extends TableActionsDefault {
		TableActions aCheck = new TableActions(this,"Nichteinhaltungsergebnisse überprüfen",
				ResourceManager.getImageIcon( ResourceManager.ICON_CHECK ));
		TableActions aShowPro = new TableActions(this,"Proben anzeigen",
        		ResourceManager.getImageIcon( ResourceManager.ICON_PRO_SHOW ));
		TableActions aShowUeg = new TableActions(this,"Untersuchungsergebnisse anzeigen",
				ResourceManager.getImageIcon( ResourceManager.ICON_UEG_SHOW ));
		TableActions aAssign = new TableActions(this,"Nichteinhaltungserg. zuordnen");
		TablePane tablePane = null;

		

		public TableActionsNichteinhaltungsergebnis(TablePane tp) {
			super(tp);
			this.tablePane = tp;

			// Objects are not created from this pane: new, copy and deep copy are disabled, while
			// single and multiple edit stay enabled.
			aNew.setEnabled(false);
			aNewCopy.setEnabled(false);
			aDeepCopy.setEnabled(false);
			aEdit.setEnabled(true);
			aEditMany.setEnabled(true);
			
			aCheck.setSeperatorPreceeds(true);
			addChild(aCheck);
			addChild(aShowPro);
			addChild(aShowUeg);
			addChild(aAssign);
		}
		
		
        @Override
        public void doAction(TableActionsEvent tae) {
            TableActions src = tae.getTableActions();
            if (src == null)
                return;
            
            Class resultClass = getTablePane().getModel().getResultClass();
            
			try {
				BelbeRo.getInstance().verifyRead(resultClass);
				BelbeRo.getInstance().verifyModify(resultClass);
			} catch (BelbeRoException ex) {
				getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
				return;
			}
				
			// Each of the own actions returns after it runs, so only unmatched actions reach
			// super.doAction.
			if (src == aCheck) {
				NichteinhaltungZulassungUtil neZulUtil = new NichteinhaltungZulassungUtil(getTablePane());
				neZulUtil.checkNichteinhaltungsergebnisse();
				return;
			}

			if (src == aShowPro) {
				// The helper is built with the UEG attribute of Nichteinhaltungsergebnis, the same
				// attribute both show actions use.
				ActionShowInvolvedPro showPro = new ActionShowInvolvedPro((TablePane) getTablePane(),OOANichteinhaltungsergebnis.UEG);
				showPro.showPro();
				return;
			}

			if (src == aShowUeg) {
				ActionShowInvolvedUeg showUeg = new ActionShowInvolvedUeg((TablePane) getTablePane(),OOANichteinhaltungsergebnis.UEG);
				showUeg.showUeg();
				return;
			}
			
			if (src == aAssign) {
				NichteinhaltungZulassungUtil neZulUtil = new NichteinhaltungZulassungUtil(getTablePane());
				neZulUtil.assignNichteinhaltungsergebnis();
				// Refreshes the table from the current object set without running a new query; if
				// configured, the selection of the outer pane is then set again.
				getTablePane().refreshObjectSet();
				if (ConfigManager.getInstance().zennonoKeepSelection.valueToboolean()) {
					getTablePane().setSelection(TablePaneNichteinhaltungsergebnis.this.getSelectedObjects());
				}
				return ;
			}
			
			
			super.doAction(tae); 
        }
    }
	
}
