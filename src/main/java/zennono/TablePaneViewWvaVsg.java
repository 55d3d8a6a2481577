/*
 * Read-only table view: its actions object disables every editing action at construction. Before
 * any action runs, it checks read and modify rights on the model's result class through BelbeRo. A
 * missing right puts the exception message in the status bar as an error and stops the action;
 * otherwise default handling follows.
 */
package zennono;

import customcontrols.SimpleStatusBar;

import belbero.BelbeRo;
import belbero.BelbeRoException;

public class TablePaneViewWvaVsg extends TablePaneEditable {

	public TablePaneViewWvaVsg(){
		super();
	}
	
	@Override
	protected TableActions createActions() {
		return new TableActionsZulassungsergebnis(this);
	}

	private class TableActionsZulassungsergebnis extends TableActionsDefault
	{

		TablePane tablePane = null;

		public TableActionsZulassungsergebnis(TablePane tp) {
			super(tp);
			tablePane = tp;

			aNew.setEnabled(false);
			aNewCopy.setEnabled(false);
			aDeepCopy.setEnabled(false);
			aEdit.setEnabled(false);
			aDelete.setEnabled(false);
			aCommit.setEnabled(false);
			aImport.setEnabled(false);
			aToggleActive.setEnabled(false);
			aRollback.setEnabled(false);

			aEditMany.setEnabled(false);
		}

		@Override
		public void doAction(TableActionsEvent tae)
		{

			TableActions src = (TableActions)tae.getTableActions();

			if(src == null)
				return;

			@SuppressWarnings("unchecked")
			Class<TablePane> resultClass = getTablePane().getModel().getResultClass();

			//----------- Prüfen auf Lese- und Schreibrechte -------------
			try{
				// Both checks run for every action, so a user with read but not modify rights
				// cannot trigger any action on this view.
				BelbeRo.getInstance().verifyRead(resultClass);
				BelbeRo.getInstance().verifyModify(resultClass);
			} catch (BelbeRoException ex){
				getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
				return;
			}

			super.doAction(tae);

		}
	}
}
