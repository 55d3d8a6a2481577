/*
 * Swing cell renderer for Wasserversorgungsanlage rows that centers the text and marks rows by
 * quick selection. WVA_WITHOUT_PNS calls DboDefault.masterHasSlave with the Probenahmestelle class
 * info and link attribute. WVA_WITHOUT_PNU calls DboWasserversorgungsanlage.wvaHasPnu for the year
 * given to setYear. In both cases the icon appears when the check returns false. One static
 * instance is reused for every cell, so each call resets the icon and text.
 */
package zennono.renderer;

import datasource.DatasourceException;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAProbenahmestelle;

import resourcemanager.ResourceManager;

import zennono.TablePaneModel;
import zennono.quickselection.QuickSelection;
import zennono.quickselection.QuickSelectionEnum;

import util.dbo.DboDefault;
import util.dbo.DboWasserversorgungsanlage;

/**
 * icons for Wva without Pns or Pnu
 * 
 */
public class CellRendererWasserversorgungsanlage extends DefaultTableCellRenderer {

	/**
	 * Filled by the constructor so that getInstance returns the same renderer after the first
	 * call.
	 */
	private static CellRendererWasserversorgungsanlage cellRenderer = null;
	/**
	 * Year for the WVA_WITHOUT_PNU check; it stays 0 until setYear is called.
	 */
	private static int year = 0;
	
	private CellRendererWasserversorgungsanlage() {
		CellRendererWasserversorgungsanlage.cellRenderer = this;
	}
	
	public static CellRendererWasserversorgungsanlage getInstance( ) {
		if ( CellRendererWasserversorgungsanlage.cellRenderer == null ) {
			return new CellRendererWasserversorgungsanlage();
		}
		return CellRendererWasserversorgungsanlage.cellRenderer;
	}
	
	
	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		
		// Base class sets colors and font for selection and focus before the text and icon are
		// replaced.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// get object
		TablePaneModel model   = ( TablePaneModel ) table.getModel();
		OOAInterface   oWva    = model.getObject(row);
		
		// Removes an icon left by the previous cell on the shared component.
		this.setIcon ( new ImageIcon ( "" ) );
		this.setText ( value == null ? "" : value.toString() );
		
		QuickSelectionEnum quickSelection = QuickSelection.getQuickSelection();
		
		if ( quickSelection != null ) {
			
			if ( QuickSelection.getQuickSelection().equals( QuickSelectionEnum.WVA_WITHOUT_PNS ) ) {
				try {
					// Passes the Probenahmestelle class info and its INFOWASSERVERSORGUNGSANLAGE
					// attribute along with the row object; the icon is set when the call returns
					// false.
					if ( ! DboDefault.masterHasSlave( oWva, OOAClassManager.getClassInfo(OOAProbenahmestelle.class), OOAProbenahmestelle.INFOWASSERVERSORGUNGSANLAGE ) ) {
						this.setIcon ( new ImageIcon ( ResourceManager.getImageIcon( ResourceManager.ICON_WVA_WITHOUT_PNS ).getImage() ) );						
					}
				}
				catch ( DatasourceException e ){
					// On a data source failure the cell shows text only.
					;
				}
			}
			
			// A separate if rather than else-if, but only one enum value can match, so at most one
			// icon is set.
			if ( QuickSelection.getQuickSelection().equals( QuickSelectionEnum.WVA_WITHOUT_PNU ) ) {
				try {
					if ( ! DboWasserversorgungsanlage.wvaHasPnu( oWva, CellRendererWasserversorgungsanlage.year ) ) {
						this.setIcon ( new ImageIcon ( ResourceManager.getImageIcon( ResourceManager.ICON_WVA_WITHOUT_PNU ).getImage() ) );						
					}
				}
				catch ( DatasourceException e ){
					// As above, a failure leaves the row without an icon.
					;
				}
			}
			
		}
		
		return this;
	}
	
	@Override
	public int getHorizontalAlignment() {
		return CENTER;
	}
	
	/**
	 * Static setter: the year applies to every later render call.
	 */
	public static void setYear ( int year ) {
		CellRendererWasserversorgungsanlage.year = year;
	}
	
}
