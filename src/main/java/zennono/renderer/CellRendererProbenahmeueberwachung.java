/*
 * Swing cell renderer for Probenahmeueberwachung rows that centers the text and can add a star
 * icon. For each row it wraps the model object in a PnuWrapper and tests it with the
 * QuickSelectionPnuCondition check that matches the current quick selection (zero, bronze, silver
 * or gold). A star is shown only when that check holds. One instance is kept in a static field and
 * reused for every cell, so the icon and text are reset on each call.
 */
package zennono.renderer;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ixterix.OOAInterface;

import resourcemanager.ResourceManager;

import zennono.TablePaneModel;
import zennono.actionspnu.PnuFactory;
import zennono.actionspnu.PnuWrapper;
import zennono.quickselection.QuickSelection;
import zennono.quickselection.QuickSelectionEnum;
import zennono.quickselection.QuickSelectionPnuCondition;

/**
 * stars for quality condition
 *
 */
public class CellRendererProbenahmeueberwachung extends DefaultTableCellRenderer {

	/**
	 * Assigned in the constructor; getInstance creates the instance only while this is still null.
	 */
	private static CellRendererProbenahmeueberwachung cellRenderer = null;
	
	private CellRendererProbenahmeueberwachung() {
		CellRendererProbenahmeueberwachung.cellRenderer = this;
	}
	
	public static CellRendererProbenahmeueberwachung getInstance( ) {
		if ( CellRendererProbenahmeueberwachung.cellRenderer == null ) {
			return new CellRendererProbenahmeueberwachung();
		}
		return CellRendererProbenahmeueberwachung.cellRenderer;
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		
		// Base class sets colors and font for selection and focus; the text and icon are replaced
		// afterwards.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// get object
		TablePaneModel model   = ( TablePaneModel ) table.getModel();
		OOAInterface   oPnu    = model.getObject(row);	
		// The condition checks take the wrapper, not the raw object, so it is created for every
		// rendered cell, even when no quick selection is active.
		PnuWrapper oPnuProxy = PnuFactory.createPnuProxy( oPnu );
		
		// Removes an icon left from the previous cell, since the same component renders every
		// cell.
		this.setIcon ( new ImageIcon ( "" ) );
		this.setText ( value == null ? "" : value.toString() );
		
		QuickSelectionEnum quickSelection = QuickSelection.getQuickSelection();
		
		if ( quickSelection != null ) {
			
			// Else-if chain: the selection picks exactly one star level, and other selections
			// leave the cell without an icon.
			if ( QuickSelection.getQuickSelection().equals( QuickSelectionEnum.PNU_ZERO ) ) {
				// No exception handling here, so anything thrown by a condition check propagates
				// to the table's painting code.
				if ( QuickSelectionPnuCondition.conditionZero( oPnuProxy ) ) {
					this.setIcon ( new ImageIcon ( ResourceManager.getImageIcon( ResourceManager.ICON_STAR_ZERO ).getImage() ) );
				}
			}
			else if ( QuickSelection.getQuickSelection().equals( QuickSelectionEnum.PNU_BRONZE ) ) {
				if ( QuickSelectionPnuCondition.conditionBronze( oPnuProxy ) ) {
					this.setIcon ( new ImageIcon ( ResourceManager.getImageIcon( ResourceManager.ICON_STAR_BRONZE ).getImage() ) );
				}
			}
			else if ( QuickSelection.getQuickSelection().equals( QuickSelectionEnum.PNU_SILVER ) ) {
				if ( QuickSelectionPnuCondition.conditionSilver( oPnuProxy ) ) {
					this.setIcon ( new ImageIcon ( ResourceManager.getImageIcon( ResourceManager.ICON_STAR_SILVER ).getImage() ) );
				}
			}
			else if ( QuickSelection.getQuickSelection().equals( QuickSelectionEnum.PNU_GOLD ) ) {
				if ( QuickSelectionPnuCondition.conditionGold( oPnuProxy ) ) {
					this.setIcon ( new ImageIcon ( ResourceManager.getImageIcon( ResourceManager.ICON_STAR_GOLD ).getImage() ) );
				}
			}
			
		}
		
		return this;
	}
	
	@Override
	public int getHorizontalAlignment() {
		// All cells drawn by this renderer are centered.
		return CENTER;
	}
	
}
