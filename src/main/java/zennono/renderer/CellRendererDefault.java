/*
 * Renders the value of a TablePaneModel row centered. It adds a date icon when the row object's
 * create or modify stamp passes DboDefault.renderByStamp for QuickSelection.days. The single
 * shared instance is reused for all cells, so each call resets text and icon first.
 */
package zennono.renderer;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import ixterix.OOAInterface;
import ixterix.OOAObject;

import resourcemanager.ResourceManager;

import zennono.TablePaneModel;
import zennono.quickselection.QuickSelection;
import zennono.quickselection.QuickSelectionEnum;

import util.dbo.DboDefault;

public class CellRendererDefault extends DefaultTableCellRenderer {
	private static CellRendererDefault cellRenderer = null;
	// .......................................................................
	// constructor: To force singleton
	private CellRendererDefault() {
		cellRenderer = this;
	}
	/**
	 * Define a singleton (a singleton is a class that can only be instantiated
	 * once).
	 */
	public static CellRendererDefault getInstance() {
		if (null == cellRenderer)
			return (new CellRendererDefault());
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
		OOAInterface o = model.getObject(row);
		// OOAObjects which should be selected
		setText(value == null ? "" : value.toString());
		// Clearing the icon is needed because the shared component still carries the icon of the
		// previously rendered cell.
		setIcon(new ImageIcon());
		Object oCreateStamp = o.getAttributeValue(OOAObject.CREATESTAMP);
		Object oModifyStamp = o.getAttributeValue(OOAObject.MODIFYSTAMP);
		// Either stamp is enough. The icon then depends on the current quick selection:
		// OBJECTS_BY_365 shows ICON_DATE and OBJECTS_BY_DAYS shows ICON_DATE_EDIT. Any other mode
		// leaves the cell without an icon even when a stamp matches.
		if(DboDefault.renderByStamp(oCreateStamp, QuickSelection.days) || 
				DboDefault.renderByStamp(oModifyStamp, QuickSelection.days)) {
			if (QuickSelection.getQuickSelection().equals(QuickSelectionEnum.OBJECTS_BY_365)) {
				setIcon(new ImageIcon(ResourceManager.getImageIcon(ResourceManager.ICON_DATE).getImage()));
			} else if (QuickSelection.getQuickSelection().equals(QuickSelectionEnum.OBJECTS_BY_DAYS)) {
				setIcon(new ImageIcon(ResourceManager.getImageIcon(ResourceManager.ICON_DATE_EDIT).getImage()));
			}
		}
		return this;
	}
	@Override
	public int getHorizontalAlignment() {
		// Overriding the getter fixes the alignment to CENTER for every cell.
		return SwingConstants.CENTER;
	}
}
