/*
 * Table pane for supply areas whose actions add two toolbar entries and a map action to the
 * defaults. doAction compares the source action by identity. aVsg starts the VSG_1000 quick
 * selection, and aVsgPnu asks for a year in a dialog and starts QuickSelectionVsgHasPnUeb for that
 * year. Any other source goes to the inherited default handling.
 */
package zennono;

import com.toedter.calendar.JYearChooser;

import customcontrols.SimpleStatusBar;

import javax.swing.JOptionPane;

import resourcemanager.ResourceManager;

import zennono.actions.probenahmestelle.ActionShowInMap;
import zennono.quickselection.QuickSelection;
import zennono.quickselection.QuickSelectionEnum;
import zennono.quickselection.QuickSelectionFactory;
import zennono.quickselection.QuickSelectionVsgHasPnUeb;

import util.exception.DialogHelper;

public class TablePaneVersorgungsgebiet extends TablePane {

	public TablePaneVersorgungsgebiet(){
		super();
		System.out.println(this.getClass().getName());
	}
	
	@Override
	protected TableActions createActions() {
		return new TableActionsVersorgungsgebiet(this);
	}


	private class TableActionsVersorgungsgebiet extends TableActionsDefault{

		/**
		 * Both actions are matched by identity in doAction, so each must stay the same instance
		 * that was registered here.
		 */
		TableActions aVsg = new TableActions(this, "Versorgungsgebiete auswählen", 
				ResourceManager.getImageIcon(ResourceManager.ICON_VSG_DEFAULT));
		
		TableActions aVsgPnu = new TableActions(this, "Versorgungsgebiete ohne PN-Überwachungen", 
				ResourceManager.getImageIcon(ResourceManager.ICON_VSG_WITHOUT_PNU));
		
		TableActions aShowInMap =  new ActionShowInMap(this);
		
		public TableActionsVersorgungsgebiet(TablePane tp) {
			super(tp);
			addChildAdditional(aVsg);
			addChildAdditional(aVsgPnu);
			// Registers the map action together with the inherited aShowExport.
			addChild(aShowExport, aShowInMap);
			
		}
		@Override
		public void doAction(TableActionsEvent tae){

			TableActions src = tae.getTableActions();
			if(src == null){
				return;
			}

			// Clears any earlier status message before the chosen action runs.
			getTablePane().setStatusBarMessage(SimpleStatusBar.MSGINFO, "");
			getTablePane().getStatusBar();
			getTablePane().getModel().getResultClass();

			//----------------- Auswählen --------------
			if(src == aVsg){
				// The factory result is null-checked, so an unavailable quick selection is skipped
				// without a message.
				QuickSelection runner = QuickSelectionFactory.createQuickSelection(QuickSelectionEnum.VSG_1000, getTablePane());
				if(runner != null){
					runner.start();
				}
				return;
			//------------Prüfen auf Versorgungsgebiete in einem Jahr ohne PN-Überwachungen----------	
			}else if(src == aVsgPnu){
				JYearChooser yearChooser = new JYearChooser();
				// Only OK starts the check, using the year picked in the dialog; any other answer
				// does nothing.
				int result = DialogHelper.showConfirmDialogYear(yearChooser);
				if(result == JOptionPane.OK_OPTION){
					Integer year = yearChooser.getYear();
					QuickSelection runner = new QuickSelectionVsgHasPnUeb(getTablePane(), year);
					if(runner != null){
						runner.start();
					}
				}
				return;
			}
			super.doAction(tae);
		}
		
	}
}
