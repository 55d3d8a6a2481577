/*
 * Adds operator-specific entries to the table's action menu and carries them out. The nested
 * actions object registers its entries in its constructor; doAction then compares the clicked
 * entry by identity with each field, clears the status bar, and either runs the matching step or
 * passes the event to the default actions. Automatic creation of sampling points checks export
 * rights first, then requires a selection, then shows a modal helper dialog and a checkbox dialog,
 * and starts the creation action with the collected map only after both are confirmed.
 */
package zennono;

import customcontrols.SimpleStatusBar;

import datatypes.OptBoolean;

import export.correspondence.CorrespondenceController;

import java.awt.GridLayout;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ixterix.OOABetreiber;
import ixterix.OOAInterface;

import resourcemanager.ResourceManager;

import belbero.BelbeRo;
import belbero.BelbeRoException;

import zennono.actions.ActionCreateHelperDialog;
import zennono.actions.ActionOpenUrl;
import zennono.actions.wasserversorgungsanlage.ActionCreateWvaAndPnsByBet;
import zennono.quickselection.QuickSelection;
import zennono.quickselection.QuickSelectionBetHasPns;

import util.ComponentAccessor;

public class TablePaneBetreiber extends TablePaneEditable
{
	/**
	 * Refers to the same object as TablePaneBetreiber.this; the nested class hands it to the
	 * creation action.
	 */
	TablePane tp = this;

	protected TableActions createActions()
	{
		return new TableActionsBetreiber(this);
	};

	private class TableActionsBetreiber extends TableActionsDefault
	{
		TableActions aExportZTEIS = new TableActions(this, "Exportieren (ZTEIS)", ResourceManager.getImageIcon(ResourceManager.ICON_EXPORTZTEIS));
		TableActions aCreatePnsByBet = new TableActions(this, "Probenahmestellen automatisch erstellen", ResourceManager.getImageIcon(ResourceManager.ICON_PNS_CREATE_WVA));
		TableActions aKorrespondenz = new TableActions(this, "Korrespondenz", ResourceManager.getImageIcon(ResourceManager.ICON_WORD));
		TableActions aBetPns = new TableActions(this, "Betreiber ohne Probenahmestellen", ResourceManager.getImageIcon(ResourceManager.ICON_WVA_WITHOUT_PNS));
		TableActions aExplorer = new TableActions(this, "Dokumenten-Verzeichnis öffnen", ResourceManager.getImageIcon(ResourceManager.ICON_FOLDER));
		TableActions aOpenFile = new TableActions(this, "Datei öffnen", ResourceManager.getImageIcon(ResourceManager.ICON_OPEN));

		public TableActionsBetreiber(TablePane tp)
		{
			super(tp);

			// Marks that a separator comes before this entry, so export, the creation and
			// correspondence pair, and the two file entries form separate groups.
			aExportZTEIS.setSeperatorPreceeds(true);
			this.addChild(aExportZTEIS);

			aCreatePnsByBet.setSeperatorPreceeds(true);
			this.addChild(aCreatePnsByBet);

			this.addChild(aKorrespondenz);

			aExplorer.setSeperatorPreceeds(true);
			this.addChild(aExplorer);
			this.addChild(aOpenFile);
			
			
			// Registered through addChildAdditional instead of addChild, unlike the five entries
			// above.
			this.addChildAdditional(aBetPns);

		}

		@Override
		public void doAction(TableActionsEvent tae)
		{
			// Entries are matched by reference against the fields below, so only the exact
			// instances created in this object are recognised here.
			TableActions src = (TableActions)tae.getTableActions();
			if (src == null) return;

			// Clears any earlier message so the status bar reflects only the action now being run.
			this.getTablePane().setStatusBarMessage(SimpleStatusBar.MSGINFO, "");

			Class<? extends OOAInterface> resultClass = this.getTablePane().getModel().getResultClass();
			if ( src == aExportZTEIS )
			{
				actionExportZTEIS520(resultClass, this.getTablePane().getSelectedObjects());
			}
			else if ( src == aCreatePnsByBet )
			{
				createWvaAndPnsByBet(resultClass);
			}
			else if ( src == aKorrespondenz )
			{
				CorrespondenceController controller = new CorrespondenceController(TablePaneBetreiber.this.getSelectedObjects());
				controller.initialize();
			}
			else if ( src == aBetPns )
			{
				QuickSelection runner = new QuickSelectionBetHasPns(getTablePane());
				if ( runner != null ) runner.start();

			}
			else if ( src == aExplorer || src == aOpenFile )
			{
				// Both file entries share one URL action bound to the operator URL; the two checks
				// below choose between opening the folder and opening a file.
				ActionOpenUrl actionOpenExplorer = new ActionOpenUrl(this.getTablePane(), OOABetreiber.URL);
				//Folder Icon
				if ( src == aExplorer )
				{
					actionOpenExplorer.openExplorer();
				}
				//File Icon
				if ( src == aOpenFile )
				{
					actionOpenExplorer.openFile();
				}
			}
			else
			{
				// Entries not matched above, including those inherited from the default actions,
				// go to the base handling.
				super.doAction(tae);
			}
		}
		private void createWvaAndPnsByBet(Class<? extends OOAInterface> resultClass)
		{
			// Rechteprüfung wie beim Export
			try
			{
				// Reuses the export rights check; a BelbeRoException puts its message in the
				// status bar and ends the method before any dialog is shown.
				BelbeRo.getInstance().verifyExport(resultClass);

			}
			catch( BelbeRoException ex )
			{
				{
					this.getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
					return;
				}

			}

			// An empty selection is rejected with an error message before any dialog opens.
			if ( TablePaneBetreiber.this.getSelectedObjects().size() == 0 )
			{
				this.getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, "Bitte markieren Sie zum Ausführen dieser Funktion mindestens ein Objekt!");
				return;
			}

			// The dialog is modal, so setVisible blocks until it closes and getMap can then be
			// read with what the user chose.
			ActionCreateHelperDialog d = new ActionCreateHelperDialog(true);
			d.setModal(true);
			d.setVisible( true );

			HashMap<String, Object> map = d.getMap();
			// Goes on only when the dialog stored CLOSE with the value OK; a missing key or any
			// other value ends the method without a message.
			if(map.containsKey("CLOSE") && map.get("CLOSE").equals("OK"))
			{
				JCheckBox cbCreateWva = new JCheckBox("Wasserversorgungsanlage aus Betreiber erstellen");
				cbCreateWva.setSelected(true);
				JCheckBox cbCreatePns = new JCheckBox("Probenahmestelle aus Betreiber erstellen");
				cbCreatePns.setSelected(true);
				// Two rows in one column with 5 pixel gaps stack the two preselected checkboxes.
				JPanel inputPanel = new JPanel(new GridLayout(2,1,5,5));
				inputPanel.add(cbCreateWva);
				inputPanel.add(cbCreatePns);
				// Cancelling or closing the dialog gives a result other than OK_OPTION, so nothing
				// is started.
				int result = JOptionPane.showConfirmDialog( ComponentAccessor.getInstance().getMainFrame(), inputPanel, "Bitte wählen Sie aus", JOptionPane.OK_CANCEL_OPTION );

				if( result == JOptionPane.OK_OPTION )
				{
					// Each checkbox becomes an OptBoolean entry in the same map the helper dialog
					// filled, so the creation action gets the dialog settings and both flags
					// together.
					if(cbCreateWva.isSelected())
						map.put("CREATE_WVA", OptBoolean.TRUE);
					else
						map.put("CREATE_WVA", OptBoolean.FALSE);

					if(cbCreatePns.isSelected())
						map.put("CREATE_PNS", OptBoolean.TRUE);
					else
						map.put("CREATE_PNS", OptBoolean.FALSE);

					ActionCreateWvaAndPnsByBet createWvaAndPnsByBet = new ActionCreateWvaAndPnsByBet(TablePaneBetreiber.this.tp, map);
					createWvaAndPnsByBet.start();
				}
			}
		}
	}
}
