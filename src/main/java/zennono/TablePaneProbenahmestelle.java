/*
 * Supplies the table pane for Probenahmestelle objects by plugging a specialised action set into
 * TablePaneEditable through createActions. The inner action class registers extra menu and toolbar
 * entries in its constructor, and some of them appear only when configured. Its doAction compares
 * the triggering action by reference to route each one to a handler, and passes anything unmatched
 * to the inherited handling. Most handlers first check export permission for the model's result
 * class via BelbeRo, then require a non-empty selection before acting. Failures end up as error
 * messages on the pane's status bar.
 */
package zennono;

import com.toedter.calendar.JYearChooser;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;
import customcontrols.SimpleStatusBar;

import datasource.Datasource;
import datasource.DatasourceException;

import export.correspondence.CorrespondenceController;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import ixterix.OOAInterface;
import ixterix.OOAListeProbenahmestellenart;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbenahmestelle;

import parsers.ExportException;
import parsers.steuerdatei.SteuerdateiFormat;

import resourcemanager.ResourceManager;

import belbero.BelbeRo;
import belbero.BelbeRoException;

import zennono.actions.ActionCalcGeoCoordinates;
import zennono.actions.ActionHelper;
import zennono.actions.ActionOpenUrl;
import zennono.actions.probenahmestelle.ActionShowInMap;
import zennono.actions.wasserversorgungsanlage.ActionCreateWvaByPns;
import zennono.quickselection.QuickSelection;
import zennono.quickselection.QuickSelectionPnsHasPnUeb;
import zennono.quickselection.QuickSelectionPnsHasPro;

import util.ComponentAccessor;
import util.FileHelper;
import util.dbo.DboBetreiber;
import util.exception.DialogHelper;

public class TablePaneProbenahmestelle extends TablePaneEditable {

	/**
	 * Called by the base pane to obtain its action set; returning the inner class wires every
	 * entry registered below into this pane.
	 */
	protected TableActions createActions() {
		return new TableActionsProbenahmestelle(this);
	}

	/**
	 * Each field is a separate action instance, because doAction tells entries apart only by
	 * reference; two entries sharing one object would always reach the first matching branch.
	 */
	private class TableActionsProbenahmestelle extends TableActionsEditable {

		TableActions aExportZTEIS = new TableActions(this, "Exportieren (ZTEIS)", ResourceManager.getImageIcon(ResourceManager.ICON_EXPORTZTEIS));
		TableActions aExportSteuerdateiPNS = new TableActions(this, "PNS Steuerdatei Serienbrief (XLS)", ResourceManager.getImageIcon(ResourceManager.ICON_SERIAL));
		TableActions aShowInMap = new ActionShowInMap(this);
		TableActions aCalcGeoCoordinates = new ActionCalcGeoCoordinates(this);
		TableActions aResetProbenahmestellenart = new TableActions(this, "veraltete Probenahmestellenart zurücksetzen (NA)...", ResourceManager.getImageIcon(ResourceManager.ICON_EDITMANY));
		TableActions aCreateWvaByPns = new TableActions(this, "Wasserversorgungsanlagen automatisch erstellen", ResourceManager.getImageIcon(ResourceManager.ICON_PNS_CREATE_WVA));
		TableActions aKorrespondenz = new TableActions(this, "Korrespondenz", ResourceManager.getImageIcon(ResourceManager.ICON_WORD));
		TableActions aPnsPro = new TableActions(this, "Probenahmestellen ohne Proben", ResourceManager.getImageIcon(ResourceManager.ICON_PNS_WITHOUT_PRO));
		TableActions aPnsPnu = new TableActions(this, "Probenahmestellen ohne PN-Überwachungen", ResourceManager.getImageIcon(ResourceManager.ICON_PNS_WITHOUT_PNU));
		TableActions aExplorer = new TableActions(this, "Dokumenten-Verzeichnis öffnen", ResourceManager.getImageIcon(ResourceManager.ICON_FOLDER));
		TableActions aOpenFile = new TableActions(this, "Datei öffnen", ResourceManager.getImageIcon(ResourceManager.ICON_OPEN));

		/**
		 * The order of the addChild calls sets the order of the entries. The separator flags put a
		 * divider before the ZTEIS export, the automatic creation entry, the reset entry and the
		 * folder entry. The reset entry and the control file export are kept off the toolbar, and
		 * the control file export is added to the inherited export submenu rather than to this
		 * list.
		 */
		public TableActionsProbenahmestelle(TablePane tp) {
			super(tp);
			aExportZTEIS.setSeperatorPreceeds(true);
			addChild(aExportZTEIS);

			aCreateWvaByPns.setSeperatorPreceeds(true);
			aCreateWvaByPns.setToolBarAction(true);
			
			aExportSteuerdateiPNS.setToolBarAction(false);
			aResetProbenahmestellenart.setToolBarAction(false);
			addChild(aCreateWvaByPns);
			addChild(aKorrespondenz);

			addChild(aResetProbenahmestellenart);
			aResetProbenahmestellenart.setSeperatorPreceeds(true);
			aExportSubMenu.addChild(aExportSteuerdateiPNS);

			// The map entry is offered only when a map URL pattern is configured; a null or empty
			// pattern hides it.
			String urlPattern = ConfigManager.getInstance().globalMapURLPattern.valueToString();
			if ((null != urlPattern) && !"".equals(urlPattern)) {
				addChild(aShowExport, aShowInMap);
			}
			// Coordinate calculation is added only when geographic transformation is enabled in
			// the configuration.
			if (ConfigManager.getInstance().geoAllowTransformation.valueToboolean()) {
				addChild(aShowExport, aCalcGeoCoordinates);
			}
			aExplorer.setSeperatorPreceeds(true);
			addChild(aExplorer);
			addChild(aOpenFile);
			// The two quick-selection entries are registered through addChildAdditional instead of
			// addChild.
			addChildAdditional(aPnsPro);
			addChildAdditional(aPnsPnu);

		}

		@Override
		public void doAction(TableActionsEvent tae) {
			// Any exception thrown by a handler, including the export and I/O exceptions of the
			// control file export, is caught below and shown as an error on the status bar instead
			// of reaching the caller.
			try {
				TableActions src = tae.getTableActions();
				// An event without a source action is ignored.
				if (src == null) {
					return;
				}
				// The result class is read once up front because several handlers pass it to the
				// export permission check.
				Class<? extends OOAInterface> resultClass = getTablePane().getModel().getResultClass();
				if (src == aExportZTEIS) {
					actionExportZTEIS520(resultClass, getTablePane().getSelectedObjects());
					return;
				}
				if (src == aExportSteuerdateiPNS) {
					actionExportSteuerdateiPNS(resultClass, getTablePane().getSelectedObjects());
					return;
				}
				if (src == aResetProbenahmestellenart) {
					resetProbenahmestellenart(resultClass, getTablePane().getSelectedObjects());
					// The reset only changes attribute values on the selected objects, so the
					// pane's object set is refreshed afterwards for the table to show the new
					// values.
					getTablePane().refreshObjectSet();
					return;
				}
				if (src == aCreateWvaByPns) {
					createWvaByPns(resultClass);
					return;
				}
				if (src == aKorrespondenz) {
					// Correspondence is built from the outer pane's current selection and
					// initialised at once.
					CorrespondenceController controller = new CorrespondenceController(TablePaneProbenahmestelle.this.getSelectedObjects());
					controller.initialize();
					return;
				}
				if (src == aPnsPro) {

					JLabel lbYear = new JLabel("Jahr ohne Proben: ");
					JYearChooser yearChooser = new JYearChooser();
					JPanel yearPanel = new JPanel();
					yearPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
					yearPanel.add(lbYear);
					yearPanel.add(yearChooser);
					// The year dialog is parented to the main frame; only OK starts the quick
					// selection, while cancelling or closing just returns.
					int result = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(), yearPanel, "Bitte wählen Sie aus", JOptionPane.OK_CANCEL_OPTION);
					if (result == JOptionPane.OK_OPTION) {
						Integer year = yearChooser.getYear();
						QuickSelection runner = new QuickSelectionPnsHasPro(
							getTablePane(),
							year
							);
						if (runner != null) {
							runner.start();
							return;
						}
					}
					return;
				}
				if (src == aPnsPnu) {
					JYearChooser yearChooser = new JYearChooser();
					// Same flow as the previous entry, except that DialogHelper builds the dialog
					// from the chooser and label.
					int result = DialogHelper.showConfirmDialogYear(yearChooser, new JLabel("Jahr ohne PN-Überwachungen: "));
					if (result == JOptionPane.OK_OPTION) {
						Integer year = yearChooser.getYear();
						QuickSelection runner = new QuickSelectionPnsHasPnUeb(
							getTablePane(),
							year
							);
						if (runner != null) {
							runner.start();
							return;
						}
					}
					return;
				}
				if ((src == aExplorer) || (src == aOpenFile)) {
					// Both entries share one ActionOpenUrl bound to the URL attribute of
					// OOAProbenahmestelle; only the method called on it differs.
					ActionOpenUrl actionOpenExplorer = new ActionOpenUrl(
						getTablePane(),
						OOAProbenahmestelle.URL
					);
					if (src == aExplorer) {
						actionOpenExplorer.openExplorer();
					}
					if (src == aOpenFile) {
						actionOpenExplorer.openFile();
					}
					return;
				}
				// Any action not handled above goes to the base implementation.
				super.doAction(tae);
			} catch (Exception ex) {
				TablePaneProbenahmestelle.this.setStatusBarMessage(MessageAcceptor.MSGERROR, ex.getMessage());
			}
		}

		/**
		 * Checks export permission, then demands at least one selected object, then asks whether
		 * one Wasserversorgungsanlage should serve all selected objects or each should get its
		 * own. Cancelling the dialog does nothing.
		 */
		private void createWvaByPns(Class<? extends OOAInterface> resultClass) {
			try {
				BelbeRo.getInstance().verifyExport(resultClass);
			} catch (BelbeRoException ex) {
				getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
				return;
			}
			if (TablePaneProbenahmestelle.this.getSelectedObjects().size() == 0) {
				getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, "Bitte markieren Sie zum Ausführen dieser Funktion mindestens ein Objekt!");
				return;
			}
			
			// Both buttons are marked selected before joining the group, but ButtonGroup.add
			// clears the selection of a button added while the group already has one, so the first
			// option stays the default.
			ButtonGroup group = new ButtonGroup();
			JRadioButton rbCreateWvaOnce = new JRadioButton("EINE Wasserversorgungsanlage für ALLE markierten Probenahmestellen erstellen");
			rbCreateWvaOnce.setSelected(true);
			JRadioButton rbCreatePnsMultiple = new JRadioButton("je eine Wasserversorgungsanlage pro Probenahmestelle erstellen");
			rbCreatePnsMultiple.setSelected(true);
			
			group.add(rbCreateWvaOnce);
			group.add(rbCreatePnsMultiple);

			JPanel inputPanel = new JPanel(new GridLayout(2, 1, 5, 5));
			inputPanel.add(rbCreateWvaOnce);
			inputPanel.add(rbCreatePnsMultiple);
			int result = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(), inputPanel, "Bitte wählen Sie aus", JOptionPane.OK_CANCEL_OPTION);
			if (result == JOptionPane.OK_OPTION) {
				ActionCreateWvaByPns createWvaByPns = new ActionCreateWvaByPns(getTablePane());
				// The chosen option becomes the flag that tells ActionCreateWvaByPns whether to
				// create a single shared record.
				if (rbCreateWvaOnce.isSelected()) {
					createWvaByPns.setCreateWvaOnlyOnce(true);
				} else {
					createWvaByPns.setCreateWvaOnlyOnce(false);
				}
				createWvaByPns.start();
			}
		}

		/**
		 * Shows a combo box of the operators returned by DboBetreiber, sorted with Arrays.sort,
		 * which needs the elements to be Comparable. It returns the dialog result, such as
		 * JOptionPane.OK_OPTION; the chosen item is only printed to standard output.
		 */
		private int optionPaneBetreiber() {
			OOAObjectSetFactory.create();
			JLabel lBetreiber = new JLabel("Betreiber: ");

			Object[] betreiber = DboBetreiber.queryBetreiber().toArray();
			Arrays.sort(betreiber);

			JComboBox<Object> cmbBetreiber = new JComboBox<>(betreiber);
			JPanel inputPanel = new JPanel();
			inputPanel.add(lBetreiber);
			inputPanel.add(cmbBetreiber);

			int result = JOptionPane.showConfirmDialog(
				ComponentAccessor.getInstance().getMainFrame(), inputPanel,
				"Bitte wählen Sie aus...",
				JOptionPane.OK_CANCEL_OPTION);
			if (result == JOptionPane.OK_OPTION) {
				System.out.println(cmbBetreiber.getSelectedItem());
			}
			return result;
		}

		/**
		 * Sets the ART attribute of every selected object to one fixed list entry fetched by its
		 * ZID. Permission and a non-empty selection are checked first.
		 */
		private void resetProbenahmestellenart(Class<? extends OOAInterface> resultClass, OOAObjectSet osSelectedObjects) {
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
			OOAInterface oListe = null;
			try {
				oListe = Datasource.findObjectByZID(OOAListeProbenahmestellenart.class, "089999999000000000229");
			} catch (DatasourceException e) {
				e.printStackTrace();
			}
			if (oListe != null) {
				Iterator<OOAInterface> it = osSelectedObjects.iterator();
				while (it.hasNext()) {
					OOAInterface o = it.next();
					o.setAttributeValue(OOAProbenahmestelle.ART, oListe);
				}
			}
		}
		
        /**
         * Writes a control file in the betreiberProbenahmestelle format for the selected objects
         * via ActionHelper. A null file from the helper ends the action quietly. Otherwise the
         * path is kept as the recent export file, and when exportLaunchFile is set the file is
         * opened through FileHelper.
         */
        public void actionExportSteuerdateiPNS(Class<?> resultClass,
			OOAObjectSet osSelectedObjects
		) throws ExportException, IOException {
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
            File targetFile = ActionHelper.actionExportSteuerdatei(osSelectedObjects, SteuerdateiFormat.betreiberProbenahmestelle);
            if (null != targetFile) {
				setRecentExportFile(targetFile.getPath());

				if (ConfigManager.getInstance().exportLaunchFile.valueToboolean()) {
                    FileHelper.launchFile(targetFile);
                }
			}
        }

	}
}
