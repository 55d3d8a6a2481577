/*
 * Swing cell renderer for Termin rows that centers the text and adds a date icon chosen by the
 * current quick selection. It reads the row's plan date and done date once, then checks them with
 * DboDefault helpers, or with an inline test for TERMIN_DELAY, using the shared
 * QuickSelection.days window. For the two OBJECTS_BY selections it tests the create and modify
 * stamps instead. One static instance is reused for every cell, so each call resets the icon and
 * text first.
 */
package zennono.renderer;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ixterix.OOAInterface;
import ixterix.OOATermin;

import resourcemanager.ResourceManager;

import zennono.TablePaneModel;
import zennono.quickselection.QuickSelection;
import zennono.quickselection.QuickSelectionEnum;

import util.dbo.DboDefault;

/**
 * quick selection icons for termin
 *
 */
public class CellRendererTermin extends DefaultTableCellRenderer {

	/**
	 * Filled by the constructor; getInstance only constructs while it is null.
	 */
	private static CellRendererTermin cellRenderer = null;
	
	private CellRendererTermin() {
		CellRendererTermin.cellRenderer = this;
	}
	
	public static CellRendererTermin getInstance( ) {
		if ( CellRendererTermin.cellRenderer == null ) {
			return new CellRendererTermin();
		}
		return CellRendererTermin.cellRenderer;
	}
	
	
	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		
		// Base class applies selection colors and font before the text and icon are overwritten.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// get object
		TablePaneModel model   = ( TablePaneModel ) table.getModel();
		OOAInterface   oTermin = model.getObject(row);
		
		// The raw attribute values are passed on as plain objects; the helper methods handle their
		// types.
		Object plandatum = oTermin.getAttributeValue( OOATermin.PLANDATUM );
		Object erldatum  = oTermin.getAttributeValue( OOATermin.ERLEDIGTDATUM );
		
		// Clears the icon left by the previous cell on the shared component.
		this.setIcon ( new ImageIcon ( "" ) );
		this.setText ( value == null ? "" : value.toString() );
		
		QuickSelectionEnum quickSelection = QuickSelection.getQuickSelection();
		
		if ( quickSelection != null ) {
			
			if ( QuickSelection.getQuickSelection().equals( QuickSelectionEnum.TERMIN_DONE ) ) {
				// TERMIN_DONE and TERMIN_BY_DAYS send the same dates and day window to opposite
				// helpers, terminErledigt versus terminUnerledigt.
				if ( DboDefault.terminErledigt( plandatum, erldatum, QuickSelection.days ) ) {
					this.setIcon ( new ImageIcon ( ResourceManager.getImageIcon( ResourceManager.ICON_DATE_GO ).getImage() ) );
				}
			}
			else if ( QuickSelection.getQuickSelection().equals( QuickSelectionEnum.TERMIN_BY_DAYS ) ) {
				if ( DboDefault.terminUnerledigt( plandatum, erldatum, QuickSelection.days ) ) {
					this.setIcon ( new ImageIcon ( ResourceManager.getImageIcon( ResourceManager.ICON_DATE_NEXT ).getImage() ) );
				}
			}
			else if ( QuickSelection.getQuickSelection().equals( QuickSelectionEnum.TERMIN_DELAY ) ) {
				// Delay is decided inline without comparing dates: a plan date is present and the
				// done date is null or has empty text, for example a plan date with an empty done
				// date gets the icon.
				if ( plandatum != null && ( erldatum == null || erldatum.toString().isEmpty() ) ) {
					this.setIcon ( new ImageIcon ( ResourceManager.getImageIcon( ResourceManager.ICON_DATE_ERROR ).getImage() ) );
				}
			}
			else if ( QuickSelection.getQuickSelection().equals( QuickSelectionEnum.OBJECTS_BY_365 ) ) {
				// Matches when either the create stamp or the modify stamp passes renderByStamp,
				// so an old record that was changed recently still qualifies.
				if ( DboDefault.renderByStamp( oTermin.getAttributeValue( OOATermin.CREATESTAMP ), QuickSelection.days ) ||
						DboDefault.renderByStamp( oTermin.getAttributeValue( OOATermin.MODIFYSTAMP ), QuickSelection.days )
				) {
					this.setIcon ( new ImageIcon ( ResourceManager.getImageIcon( ResourceManager.ICON_DATE ).getImage() ) );
				}
			}
			else if ( QuickSelection.getQuickSelection().equals( QuickSelectionEnum.OBJECTS_BY_DAYS ) ) {
				// Same check as OBJECTS_BY_365 with the same QuickSelection.days; only the icon
				// differs.
				if ( DboDefault.renderByStamp( oTermin.getAttributeValue( OOATermin.CREATESTAMP ), QuickSelection.days ) ||
						DboDefault.renderByStamp( oTermin.getAttributeValue( OOATermin.MODIFYSTAMP ), QuickSelection.days )
				) {
					this.setIcon ( new ImageIcon ( ResourceManager.getImageIcon( ResourceManager.ICON_DATE_EDIT ).getImage() ) );
				}
			}
			
		}
		
		return this;
	}
	
	@Override
	public int getHorizontalAlignment() {
		// Centers every cell drawn by this renderer.
		return CENTER;
	}
	
}
