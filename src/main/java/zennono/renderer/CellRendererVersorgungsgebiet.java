/*
 * Swing cell renderer for Versorgungsgebiet rows that centers the text and marks rows by quick
 * selection. Four report selections call DboVersorgungsgebiet.matchVsg with a
 * ConfigManager.ReportType, VSG_TODO calls it with null, and VSG_WITHOUT_PNU calls vsgHasPnu for
 * the year given to setYear. Only rows whose object class is OOAVersorgungsgebiet go through the
 * reset and these checks. One static instance is reused for every cell.
 */
package zennono.renderer;

import configmanager.ConfigManager;

import datasource.DatasourceException;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ixterix.OOAInterface;
import ixterix.OOAVersorgungsgebiet;

import resourcemanager.ResourceManager;

import zennono.TablePaneModel;
import zennono.quickselection.QuickSelection;
import zennono.quickselection.QuickSelectionEnum;

import util.dbo.DboVersorgungsgebiet;

/**
 * icons for reporting in Vsg
 *
 */
public class CellRendererVersorgungsgebiet extends DefaultTableCellRenderer {

	/**
	 * Set by the constructor; getInstance constructs only while it is still null.
	 */
	private static CellRendererVersorgungsgebiet cellRenderer = null;
	/**
	 * Year used by the VSG_WITHOUT_PNU check; it stays 0 until setYear is called.
	 */
	private static int year  = 0;
	
	private CellRendererVersorgungsgebiet() {
		CellRendererVersorgungsgebiet.cellRenderer = this;
	}

	public static CellRendererVersorgungsgebiet getInstance( ) {
		if ( CellRendererVersorgungsgebiet.cellRenderer == null ) {
			return new CellRendererVersorgungsgebiet();
		}
		return CellRendererVersorgungsgebiet.cellRenderer;
	}

	
	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		
		// Base class applies colors and font and sets the text from the value before any class
		// check.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				
		// get object
		TablePaneModel model   = ( TablePaneModel ) table.getModel();
		OOAInterface   oVsg    = model.getObject(row);
		
		// Rows of any other class skip the explicit reset and all checks; their text comes only
		// from the base class call above.
		if ( oVsg.getOOAClass() == OOAVersorgungsgebiet.class ) {
			// Clears the icon left on the shared component by the previous cell.
			this.setIcon ( new ImageIcon ( "" ) );
			this.setText ( value == null ? "" : value.toString() );
			
			QuickSelectionEnum quickSelection = QuickSelection.getQuickSelection();
			
			if ( quickSelection != null ) {
				
				// Else-if chain: each selection maps to one report type and one icon, and any
				// unlisted selection leaves the cell without an icon.
				if ( QuickSelection.getQuickSelection().equals( QuickSelectionEnum.VSG_1000 ) ) {
					if ( DboVersorgungsgebiet.matchVsg( oVsg, ConfigManager.ReportType.DWD_1000 ) ) {
						this.setIcon ( new ImageIcon ( ResourceManager.getImageIcon( ResourceManager.ICON_VSG_1000 ).getImage() ) );
					}
				}
				else if ( QuickSelection.getQuickSelection().equals( QuickSelectionEnum.VSG_10 ) ) {
					if ( DboVersorgungsgebiet.matchVsg( oVsg, ConfigManager.ReportType.TrinkwV_10 ) ) {
						this.setIcon ( new ImageIcon ( ResourceManager.getImageIcon( ResourceManager.ICON_VSG_10 ).getImage() ) );
					}
				}
				else if ( QuickSelection.getQuickSelection().equals( QuickSelectionEnum.VSG_27 ) ) {
					if ( DboVersorgungsgebiet.matchVsg( oVsg, ConfigManager.ReportType.TrinkwV_2_7 ) ) {
						this.setIcon ( new ImageIcon ( ResourceManager.getImageIcon( ResourceManager.ICON_VSG_27 ).getImage() ) );
					}
				}
				else if ( QuickSelection.getQuickSelection().equals( QuickSelectionEnum.VSG_0 ) ) {
					if ( DboVersorgungsgebiet.matchVsg( oVsg, ConfigManager.ReportType.TrinkwV_0 ) ) {
						this.setIcon ( new ImageIcon ( ResourceManager.getImageIcon( ResourceManager.ICON_VSG_0 ).getImage() ) );
					}
				}
				else if ( QuickSelection.getQuickSelection().equals( QuickSelectionEnum.VSG_TODO ) ) {
					if ( DboVersorgungsgebiet.matchVsg( oVsg, null ) ) {
						this.setIcon ( new ImageIcon ( ResourceManager.getImageIcon( ResourceManager.ICON_VSG_TODO ).getImage() ) );
					}
				}
				
				else if ( QuickSelection.getQuickSelection().equals( QuickSelectionEnum.VSG_WITHOUT_PNU ) ) {
					try {
						// Marks the row when vsgHasPnu returns false for the stored year.
						if ( ! DboVersorgungsgebiet.vsgHasPnu( oVsg, CellRendererVersorgungsgebiet.year ) ) {
							this.setIcon ( new ImageIcon ( ResourceManager.getImageIcon( ResourceManager.ICON_VSG_WITHOUT_PNU ).getImage() ) );
						}
					}
					catch ( DatasourceException e ) {
						// A data source failure leaves the row without an icon.
						;
					}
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
	 * Stores the year for all later render calls, because the field is static and shared.
	 */
	public static void setYear ( int year ) {
		CellRendererVersorgungsgebiet.year = year;
	}
	
}
