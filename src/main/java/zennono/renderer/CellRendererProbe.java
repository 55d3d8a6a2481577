/*
 * Adds quick-selection icons to cells of OOAProbe rows in a TablePaneModel table. Depending on the
 * active QuickSelectionEnum it tests the ART1 or ART2 object of the sample's OOAProbenahmestelle,
 * its Messwertpruefung checks, whether it is unchecked, how many measurements it has, or whether
 * it has any OOAUntersuchungsergebnis. Rows of other classes keep what the superclass rendered.
 * One shared instance from getInstance serves all cells. The two private helpers handle the
 * violation modes, and each sets at most one icon.
 */
package zennono.renderer;

import configmanager.ConfigManager;

import datasource.DatasourceException;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;

import resourcemanager.ResourceManager;

import zennono.TablePaneModel;
import zennono.quickselection.QuickSelection;
import zennono.quickselection.QuickSelectionEnum;

import util.dbo.DboDefault;
import util.dbo.DboProbe;
import util.dbo.Messwertpruefung;
import util.dbo.MesswertpruefungEnum;

public class CellRendererProbe extends DefaultTableCellRenderer {
	private static CellRendererProbe cellRenderer = null;
	// .......................................................................
	// constructor: To force singleton
	private CellRendererProbe() {
		cellRenderer = this;
	}
	/**
	 * Define a singleton (a singleton is a class that can only be instantiated
	 * once).
	 */
	public static CellRendererProbe getInstance() {
		if (null == cellRenderer)
			return (new CellRendererProbe());
		else
			return (cellRenderer);
	}
	//
	// ------------------------------------------------------------------------
	//
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
	boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		TablePaneModel model = (TablePaneModel)table.getModel();
		OOAInterface oPro = model.getObject(row);
		// Only OOAProbe rows are decorated. For them the linked OOAProbenahmestelle and its ART1
		// and ART2 objects are read before the mode is examined, and icon and text are reset
		// because the instance is shared.
		if (oPro.getOOAClass()==OOAProbe.class) {
			// OOAObjects which should be selected
			OOAInterface oPns = (OOAInterface)oPro.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
			OOAInterface oArt1 = (OOAInterface)oPns.getAttributeValue(OOAProbenahmestelle.ART1);
			OOAInterface oArt2 = (OOAInterface)oPns.getAttributeValue(OOAProbenahmestelle.ART2);
			setIcon(new ImageIcon(""));
			this.setText(value == null ? "" : value.toString());
			// TW and TWI each compare the Zid of one ART object with a fixed identifier: ART1 for
			// TW and ART2 for TWI. Only an exact string match shows the icon.
			if (QuickSelection.getQuickSelection().equals(QuickSelectionEnum.TW)) {
				if (oArt1.getZid().equals("089999999000000000193"))
					setIcon(new ImageIcon(ResourceManager.getImageIcon(ResourceManager.ICON_TRINKWASSER).getImage()));
			} else if (QuickSelection.getQuickSelection().equals(QuickSelectionEnum.TWI)) {
				if (oArt2.getZid().equals("089999999000000000209"))
					setIcon(new ImageIcon(ResourceManager.getImageIcon(ResourceManager.ICON_TWI_E).getImage()));
			} else if (QuickSelection.getQuickSelection().equals(QuickSelectionEnum.PRO_GW_VERLETZUNG)) {
				handleGrenzwertVerletzung(oPro);
			} else if (QuickSelection.getQuickSelection().equals(QuickSelectionEnum.PRO_VERLETZUNG)) {
				handleVerletzung(oPro);
			} else if (QuickSelection.getQuickSelection().equals(QuickSelectionEnum.PRO_UNGEPRUEFT)) {
				if (DboProbe.probeMatchesUngeprueft(oPro))
					setIcon(new ImageIcon(ResourceManager.getImageIcon(ResourceManager.ICON_PRO_UNGEPRUEFT).getImage()));
			} else if (QuickSelection.getQuickSelection().equals(QuickSelectionEnum.PRO_SMALL)) {
				try {
					// PRO_SMALL and PRO_LARGE split on the same configured
					// quickSelectionProbeSmall threshold. With a threshold of 5, a sample with 5
					// measurements gets the silver icon in PRO_SMALL mode and one with 6 gets the
					// gold icon in PRO_LARGE mode, so no count qualifies for both. Counting
					// queries the datasource for each rendered cell, and a DatasourceException
					// leaves the cell without an icon.
					if (DboProbe.countMesswerte(oPro)<=
					ConfigManager.getInstance().quickSelectionProbeSmall.valueToInt())
						setIcon(new ImageIcon(ResourceManager.getImageIcon(ResourceManager.ICON_PRO_SILVER).getImage()));
				} catch (DatasourceException e) {
				}
			} else if (QuickSelection.getQuickSelection().equals(QuickSelectionEnum.PRO_LARGE)) {
				try {
					if (DboProbe.countMesswerte(oPro)>
					ConfigManager.getInstance().quickSelectionProbeSmall.valueToInt()  )
						setIcon(new ImageIcon(ResourceManager.getImageIcon(ResourceManager.ICON_PRO_GOLD).getImage()));
				} catch (DatasourceException e) {
				}
			} else if (QuickSelection.getQuickSelection().equals(QuickSelectionEnum.PRO_WITHOUT_UEG)) {
				try {
					// Shows the icon when the datasource finds no OOAUntersuchungsergebnis linked
					// to this sample through INFOPROBE; a failing query is swallowed.
					if (!DboDefault.masterHasSlave(oPro, OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class), OOAUntersuchungsergebnis.INFOPROBE)) {
						setIcon(new ImageIcon(ResourceManager.getImageIcon(ResourceManager.ICON_PRO_WITHOUT_UEG).getImage()));
					}
				} catch (DatasourceException e) {
				}
			}
		}
		return this;
	}
	
	/**
	 * Tests the limit-value violation and then its exception variant, each only if it is enabled
	 * in DboProbe.getSelection(). The first enabled check that matches sets ICON_PRO_GW_VERLETZUNG
	 * and returns, skipping the remaining check.
	 */
	private void handleGrenzwertVerletzung(OOAInterface oPro) {
		if((Boolean) DboProbe.getSelection().get(MesswertpruefungEnum.GRENZWERTVERLETZUNG)) {
			if (DboProbe.probeMatchesMesswertpruefung(oPro, Messwertpruefung.getGrenzwertverletzung())) {
				setIcon(new ImageIcon(ResourceManager.getImageIcon(ResourceManager.ICON_PRO_GW_VERLETZUNG).getImage()));
				return;
			}
		}
		if ((Boolean) DboProbe.getSelection().get(MesswertpruefungEnum.GRENZWERTVERLETZUNG_AUSNAHME)) {
			if (DboProbe.probeMatchesMesswertpruefung(oPro, Messwertpruefung.getGrenzwertverletzungAusname())) {
				setIcon(new ImageIcon(ResourceManager.getImageIcon(ResourceManager.ICON_PRO_GW_VERLETZUNG).getImage()));
				return;
			}
		}
	}
	
	/**
	 * Works like handleGrenzwertVerletzung but runs up to five enabled checks, adding the
	 * Richtwert and Pruefwert variants. All of them set the same ICON_PRO_VERLETZUNG, so the early
	 * returns only skip later checks once one has matched.
	 */
	private void handleVerletzung(OOAInterface oPro) {
		if((Boolean) DboProbe.getSelection().get(MesswertpruefungEnum.GRENZWERTVERLETZUNG)) {
			if (DboProbe.probeMatchesMesswertpruefung(oPro, Messwertpruefung.getGrenzwertverletzung())) {
				setIcon(new ImageIcon(ResourceManager.getImageIcon(ResourceManager.ICON_PRO_VERLETZUNG).getImage()));
				return;
			}
		}
		if((Boolean) DboProbe.getSelection().get(MesswertpruefungEnum.GRENZWERTVERLETZUNG_AUSNAHME)) {
			if (DboProbe.probeMatchesMesswertpruefung(oPro, Messwertpruefung.getGrenzwertverletzungAusname())) {
				setIcon(new ImageIcon(ResourceManager.getImageIcon(ResourceManager.ICON_PRO_VERLETZUNG).getImage()));
				return;
			}
		}
		if((Boolean) DboProbe.getSelection().get(MesswertpruefungEnum.RICHTWERTVERLETZUNG)) {
			if (DboProbe.probeMatchesMesswertpruefung(oPro, Messwertpruefung.getRichtwertverletzung())) {
				setIcon(new ImageIcon(ResourceManager.getImageIcon(ResourceManager.ICON_PRO_VERLETZUNG).getImage()));
				return;
			}
		}
		if((Boolean) DboProbe.getSelection().get(MesswertpruefungEnum.RICHTWERTVERLETZUNG_AUSNAHME)) {
			if (DboProbe.probeMatchesMesswertpruefung(oPro, Messwertpruefung.getRichtwertverletzungAusnahme())) {
				setIcon(new ImageIcon(ResourceManager.getImageIcon(ResourceManager.ICON_PRO_VERLETZUNG).getImage()));
				return;
			}
		}
		if((Boolean) DboProbe.getSelection().get(MesswertpruefungEnum.PRUEFWERTVELETZUNG)) {
			if (DboProbe.probeMatchesMesswertpruefung(oPro, Messwertpruefung.getPruefwertverletzung())) {
				setIcon(new ImageIcon(ResourceManager.getImageIcon(ResourceManager.ICON_PRO_VERLETZUNG).getImage()));
				return;
		}
		}
	}
	
	@Override
	public int getHorizontalAlignment() {
		// The alignment is fixed to CENTER for every cell rendered here.
		return SwingConstants.CENTER;
	}
}
