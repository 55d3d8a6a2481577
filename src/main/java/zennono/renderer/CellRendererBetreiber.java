/*
 * Renders cells of a TablePaneModel table, centering the value and, while the quick selection is
 * BET_WITHOUT_PNS, adding an icon to rows that have no linked OOAProbenahmestelle. One shared
 * instance comes from getInstance, so the same component is reused for every cell and each call
 * clears the icon before deciding anew.
 */
package zennono.renderer;

import datasource.DatasourceException;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAProbenahmestelle;

import resourcemanager.ResourceManager;

import zennono.TablePaneModel;
import zennono.quickselection.QuickSelection;
import zennono.quickselection.QuickSelectionEnum;

import util.dbo.DboDefault;

public class CellRendererBetreiber extends DefaultTableCellRenderer {
	/**
	 * Holds the single instance; the private constructor stores itself here, so getInstance
	 * creates it on the first call and returns it afterwards.
	 */
	private static CellRendererBetreiber cellRenderer = null;
	// .......................................................................
	// constructor: To force singleton
	private CellRendererBetreiber() {
		cellRenderer = this;
	}
	/**
	 * Define a singleton (a singleton is a class that can only be instantiated
	 * once).
	 */
	public static CellRendererBetreiber getInstance() {
		if (null == cellRenderer)
			return (new CellRendererBetreiber());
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
		OOAInterface oBet = model.getObject(row);
		// OOAObjects which should be selected
		setIcon(new ImageIcon(""));
		this.setText(value == null ? "" : value.toString());
		QuickSelectionEnum quickSelection = QuickSelection.getQuickSelection();
		// The datasource is queried only in BET_WITHOUT_PNS mode, for OOAProbenahmestelle objects
		// linked to this row through INFOBETREIBER. If a DatasourceException occurs, it is
		// swallowed and the cell keeps the empty icon set above.
		if (quickSelection!=null && QuickSelection.getQuickSelection().equals(QuickSelectionEnum.BET_WITHOUT_PNS)) {
			try {
				if (!DboDefault.masterHasSlave(oBet , OOAClassManager.getClassInfo(OOAProbenahmestelle.class), OOAProbenahmestelle.INFOBETREIBER)) {
					setIcon(new ImageIcon(ResourceManager.getImageIcon(ResourceManager.ICON_BET_WITHOUT_PNS).getImage()));
				}
			} catch (DatasourceException e) {
			}
		}
		return this;
	}
	@Override
	public int getHorizontalAlignment() {
		// Overriding the getter makes every cell centered, whatever alignment was set on the
		// label.
		return SwingConstants.CENTER;
	}
}
