/*
 * Swing cell renderer for Untersuchungsergebnis rows. When the quick selection is UEG_MAP_NEERG,
 * it adds an icon to rows for which DboUntersuchungsergebnis.existsNeErg returns true. One static
 * instance renders every cell, so the icon and text are reset on each call. Unlike the sibling
 * renderers, it does not override the horizontal alignment, so the base class alignment applies.
 */
package zennono.renderer;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ixterix.OOAInterface;

import resourcemanager.ResourceManager;

import zennono.TablePaneModel;
import zennono.quickselection.QuickSelection;
import zennono.quickselection.QuickSelectionEnum;

import util.dbo.DboUntersuchungsergebnis;

/**
 * icon for Untersuchungsergebnis with mapped NeErg
 *
 */
public class CellRendererUntersuchungsergebnis extends DefaultTableCellRenderer {

	/**
	 * Assigned by the constructor so that getInstance returns the same renderer after the first
	 * call.
	 */
	private static CellRendererUntersuchungsergebnis cellRenderer = null;
	
	private CellRendererUntersuchungsergebnis() {
		CellRendererUntersuchungsergebnis.cellRenderer = this;
	}

	public static CellRendererUntersuchungsergebnis getInstance( ) {
		if ( CellRendererUntersuchungsergebnis.cellRenderer == null ) {
			return new CellRendererUntersuchungsergebnis();
		}
		return CellRendererUntersuchungsergebnis.cellRenderer;
	}

	
	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		
		// Base class sets colors and font for the selection state; text and icon are replaced
		// below.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				
		// get object
		TablePaneModel model   = ( TablePaneModel ) table.getModel();
		OOAInterface   oUeg    = model.getObject(row);
		
		// Clears the icon from the previous cell, since the component is shared.
		this.setIcon ( new ImageIcon ( "" ) );
		this.setText ( value == null ? "" : value.toString() );
		
		QuickSelectionEnum quickSelection = QuickSelection.getQuickSelection();
		
		if ( quickSelection != null ) {
			if ( QuickSelection.getQuickSelection().equals( QuickSelectionEnum.UEG_MAP_NEERG ) ) {
				// Not wrapped in a try block, so an exception from this lookup reaches the table's
				// painting code.
				if ( DboUntersuchungsergebnis.existsNeErg( oUeg ) ) {
					this.setIcon ( new ImageIcon ( ResourceManager.getImageIcon( ResourceManager.ICON_UEG_MAP_NEERG ).getImage() ) );
				}	
			}
		}

		
		return this;
	}
	
}
