/*
 * Renders a centered cell whose text is the number of measurements DboProbe.countMesswerte finds
 * for the row's object; the cell value itself is not shown. The shared instance from getInstance
 * clears the icon on each call.
 */
package zennono.renderer;

import datasource.DatasourceException;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import ixterix.OOAInterface;

import zennono.TablePaneModel;

import util.dbo.DboProbe;

public class CellRendererProbeUegInfo extends DefaultTableCellRenderer {
	private static CellRendererProbeUegInfo cellRenderer = null;
	// .......................................................................
	// constructor: To force singleton
	private CellRendererProbeUegInfo() {
		cellRenderer = this;
	}
	/**
	 * Define a singleton (a singleton is a class that can only be instantiated
	 * once).
	 */
	public static CellRendererProbeUegInfo getInstance() {
		if (null == cellRenderer)
			return (new CellRendererProbeUegInfo());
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
		setIcon(new ImageIcon());
      try {
        // The count replaces the text the superclass set from value. If the datasource throws,
        // that value text stays; a null value, for example, shows as empty.
        setText(DboProbe.countMesswerte(o)+"");
      } catch (DatasourceException e) {
      }
      return this;
	}
	@Override
	public int getHorizontalAlignment() {
		// The alignment is fixed to CENTER regardless of any alignment set on the label.
		return SwingConstants.CENTER;
	}
}
