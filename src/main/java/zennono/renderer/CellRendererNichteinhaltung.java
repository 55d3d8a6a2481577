/*
 * Decorates cells of OOANichteinhaltung rows: while the quick selection is
 * NICHTEINHALTUNG_WITHOUT_NEERG, an unlocked row with no NeErg gets a marker icon. It is a shared
 * instance obtained through getInstance. Unlike its sibling renderers it does not call the
 * superclass rendering method, so each call updates only the icon and the text.
 */
package zennono.renderer;

import datasource.DatasourceException;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ixterix.OOAInterface;
import ixterix.OOANichteinhaltung;

import resourcemanager.ResourceManager;

import zennono.TablePaneModel;
import zennono.quickselection.QuickSelection;
import zennono.quickselection.QuickSelectionEnum;

import util.dbo.DboNichteinhaltung;

public class CellRendererNichteinhaltung extends DefaultTableCellRenderer {
	private static CellRendererNichteinhaltung cellRenderer = null;
	private static int year = 0;
	// .......................................................................
	// constructor: To force singleton
	private CellRendererNichteinhaltung() {
		cellRenderer = this;
	}
	/**
	 * Define a singleton (a singleton is a class that can only be instantiated
	 * once).
	 */
	public static CellRendererNichteinhaltung getInstance() {
		if (null == cellRenderer)
			return (new CellRendererNichteinhaltung());
		else
			return (cellRenderer);
	}
	//
	// ------------------------------------------------------------------------
	//
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
	boolean isSelected, boolean hasFocus, int row, int column) {
		TablePaneModel model = (TablePaneModel)table.getModel();
		OOAInterface oNichteinhaltung = model.getObject(row);
		// OOAObjects which should be selected
		setIcon(new ImageIcon(""));
		this.setText(value == null ? "" : value.toString());
		QuickSelectionEnum quickSelection = QuickSelection.getQuickSelection();
		// A row counts as unlocked only when LOCKED renders as the string "n". Because &&
		// short-circuits, DboNichteinhaltung.nichteinhaltungHasNeErg queries the datasource only
		// for such rows. A DatasourceException is swallowed and leaves the icon empty.
		if (quickSelection!=null && QuickSelection.getQuickSelection().equals(QuickSelectionEnum.NICHTEINHALTUNG_WITHOUT_NEERG)) {
			try {
				if (oNichteinhaltung.getAttributeValue(OOANichteinhaltung.LOCKED).toString().equals("n")
					&& !DboNichteinhaltung.nichteinhaltungHasNeErg(oNichteinhaltung)) {
					setIcon(new ImageIcon(ResourceManager.getImageIcon(ResourceManager.ICON_NICHTEINHALTUNG_WITHOUT_NEERG).getImage()));
				}
			} catch (DatasourceException e) {
			}
		}
		return this;
	}
}
