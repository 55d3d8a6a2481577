/*
 * Swing cell renderer for Probenahmestelle table rows that centers the cell text and can add an
 * icon depending on the global quick selection. When the selection is PNS_WITHOUT_PRO or
 * PNS_WITHOUT_PNU, it marks rows whose object fails the DboProbe or DboProbenahmestelle check for
 * the year stored through setYear. One instance is kept in a static field. Each render call resets
 * the icon and text before checking, because Swing reuses the same component for every cell.
 */
package zennono.renderer;

import datasource.DatasourceException;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import ixterix.OOAInterface;

import resourcemanager.ResourceManager;

import zennono.TablePaneModel;
import zennono.quickselection.QuickSelection;
import zennono.quickselection.QuickSelectionEnum;

import util.dbo.DboProbe;
import util.dbo.DboProbenahmestelle;

public class CellRendererProbenahmestelle extends DefaultTableCellRenderer {

	/**
	 * Set by the constructor, so the first getInstance call creates the instance and later calls
	 * return that same one.
	 */
	private static CellRendererProbenahmestelle cellRenderer = null;
	/**
	 * Year passed to both checks; it stays 0 until setYear is called.
	 */
	private static int year = 0;
	
	private CellRendererProbenahmestelle() {
		CellRendererProbenahmestelle.cellRenderer = this;
	}

	public static CellRendererProbenahmestelle getInstance( ) {
		if ( CellRendererProbenahmestelle.cellRenderer == null ) {
			return new CellRendererProbenahmestelle();
		}
		return CellRendererProbenahmestelle.cellRenderer;
	}
	
	public static void setYear ( int year ) {
		CellRendererProbenahmestelle.year = year;
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		
		// Lets the base class apply the table's selection colors and font first; the setIcon and
		// setText calls below then override only icon and text.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				
		// get object
		TablePaneModel model   = ( TablePaneModel ) table.getModel();
		// The table model must be a TablePaneModel, otherwise the cast throws ClassCastException.
		OOAInterface   oPns    = model.getObject(row);
		
		// Clears any icon left on the shared component by the previous cell.
		this.setIcon ( new ImageIcon ( "" ) );
		// A null cell value is shown as empty text.
		this.setText ( value == null ? "" : value.toString() );
		
		QuickSelectionEnum quickSelection = QuickSelection.getQuickSelection();
		
		if ( quickSelection != null ) {
			
			// Two plain ifs rather than else-if, but an enum value equals at most one constant, so
			// at most one icon is set.
			if ( QuickSelection.getQuickSelection().equals( QuickSelectionEnum.PNS_WITHOUT_PRO ) ) {
				try {
					if ( ! DboProbe.pnsHasPro( oPns, CellRendererProbenahmestelle.year ) ) {
						this.setIcon ( new ImageIcon ( ResourceManager.getImageIcon( ResourceManager.ICON_PNS_WITHOUT_PRO ).getImage() ) );
					}
				}
				catch ( DatasourceException e ) {
					// On a data source failure the cell keeps its text and shows no icon.
					;
				}
			}
			
			if ( QuickSelection.getQuickSelection().equals( QuickSelectionEnum.PNS_WITHOUT_PNU ) ) {
				try {
					if ( ! DboProbenahmestelle.pnsHasPnu( oPns, CellRendererProbenahmestelle.year ) ) {
						this.setIcon ( new ImageIcon ( ResourceManager.getImageIcon( ResourceManager.ICON_PNS_WITHOUT_PNU ).getImage() ) );
					}
				}
				catch ( DatasourceException e ) {
					;
				}
			}
			
		}
		
		return this;
	}

	@Override
	public int getHorizontalAlignment() {
		// Forces centered alignment regardless of any alignment set elsewhere.
		return CENTER;
	}
	
}
