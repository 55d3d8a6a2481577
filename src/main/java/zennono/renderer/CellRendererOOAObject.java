/*
 * Renders cells for TablePaneModel rows of any object type. It picks the alignment from the column
 * type and the foreground from the object's edit state and activity. For three object classes it
 * also picks a background from their check result or deviation. It is created normally rather than
 * through a shared getInstance. The superclass returns this renderer itself, so calls on cell and
 * on this act on the same label.
 */
package zennono.renderer;

import configmanager.ConfigManager;

import datatypes.OptBoolean;
import datatypes.OptInteger;

import java.awt.Color;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import ixterix.OOAInterface;
import ixterix.OOAObject;
import ixterix.OOAProbenahmeueberwachung;
import ixterix.OOATermin;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAVsgTeilPnUeberwachung;

import zennono.TablePaneModel;

public class CellRendererOOAObject extends DefaultTableCellRenderer {
	/**
	 * These colors are read from ConfigManager once, when the class is initialized, so later
	 * configuration changes are not picked up here.
	 */
	private static final Color	COLORFG_DEFAULT = 
		ConfigManager.getInstance().zennonoColorFG_DEFAULT.valueToColor();
	private static final Color	COLORFG_DEFAULT_SELECTED = 
		ConfigManager.getInstance().zennonoColorFG_DEFAULT_SELECTED.valueToColor();
	private static final Color	COLORFG_SELECTED_INACTIVE = 
	ConfigManager.getInstance().zennonoColorFG_SELECTED_INACTIVE.valueToColor();
	private static final Color	COLORFG_MODIFIED = 
		ConfigManager.getInstance().zennonoColorFG_MODIFIED.valueToColor();
	private static final Color	COLORFG_EDITABLE = 
		ConfigManager.getInstance().zennonoColorFG_EDITABLE.valueToColor();
	private static final Color	COLORFG_BRANDNEW = 
		ConfigManager.getInstance().zennonoColorFG_BRANDNEW.valueToColor();
	private static final Color	COLORFG_INACTIVE = 
		ConfigManager.getInstance().zennonoColorFG_INACTIVE.valueToColor();
	private static final Color	COLORBG_DEFAULT = 
		ConfigManager.getInstance().zennonoColorBG_DEFAULT.valueToColor();
	private static final Color	COLORBG_G = 
		ConfigManager.getInstance().zennonoColorBG_G.valueToColor();
	private static final Color	COLORBG_P = 
		ConfigManager.getInstance().zennonoColorBG_P.valueToColor();
	private static final Color	COLORBG_R = 
		ConfigManager.getInstance().zennonoColorBG_R.valueToColor();
	private static final Color	COLORBG_U = 
		ConfigManager.getInstance().zennonoColorBG_U.valueToColor();
	// .......................................................................
	private static SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MM-dd");
	// .......................................................................
	//
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	
		// Cell which should be rendered
		Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		TablePaneModel model = (TablePaneModel)table.getModel();
		// OOAObject which displayed in this row
		OOAInterface o = model.getObject(row);

		setIcon(new ImageIcon("")); // Sets an empty icon
      
		// Alignment
		if ( JLabel.class.isAssignableFrom(cell.getClass())) {
			// Columns whose configured attribute type is OptBoolean are centered; all other
			// columns are aligned to the leading edge.
			if(model.getConfig().getAttributeInfoByColumn(column).getType()==OptBoolean.class) {
				((JLabel)cell).setHorizontalAlignment(SwingConstants.CENTER);
			} else {
				((JLabel)cell).setHorizontalAlignment(SwingConstants.LEADING);
			}
		}
      
		// Color according to modification state
		if (o.isModified())
			cell.setForeground(COLORFG_MODIFIED);
		else if (o.isNew())
			cell.setForeground(COLORFG_BRANDNEW);
		else if (model.isEditing())
			cell.setForeground(COLORFG_EDITABLE);
      
		// If not modified or new, color is depending on state of the scrollpane (if
		// it has focus or not) and if "Aktiv" is set or not, after that the object
		else {
			// object counts as active if inactive marking is switched off or "Aktiv" is set
			boolean ob = !(ConfigManager.getInstance().zennonoMarkInactive.valueToboolean())||
				OptBoolean.TRUE.equals(o.getAttributeValue(OOAObject.AKTIV));


			// neither focused nor selected
			if (!hasFocus && !isSelected) {
				// ob is true when inactive marking is off or AKTIV equals OptBoolean.TRUE. This
				// branch is reached only when the object is not modified, not new and the model is
				// not editing, since those states take precedence in that order.
				if (ob)
					cell.setForeground(COLORFG_DEFAULT);
				else
					cell.setForeground(COLORFG_INACTIVE);
			}// if
			// focused or selected
			else {
				if (ob)
					cell.setForeground(COLORFG_DEFAULT_SELECTED);
				else
					cell.setForeground(COLORFG_SELECTED_INACTIVE);
			}
		} // else

		CellRendererProbe cellRenderer = null;
		Enumeration<TableColumn> columns = table.getColumnModel().getColumns();
		// Looks for the column identified as "Aktiv". If the current row holds an OOATermin,
		// CellRendererTermin is installed as that column's renderer. The loop stops at the first
		// "Aktiv" column whether or not the renderer was switched, and the switch only affects
		// later repaints of that column.
		while (columns.hasMoreElements()) {
			TableColumn tableColumn = columns.nextElement();
			// check for tableColumn Aktiv
			if(!tableColumn.getIdentifier().equals("Aktiv")) continue;
			if (o.getOOAClass()==OOATermin.class) {
				tableColumn.setCellRenderer(CellRendererTermin.getInstance());
			} 
			break;
		}
			
		/*
		 * Set background color according to PRUEFERGEBNIS for OOAUntersuchungsergebnis
		 */
		if (!isSelected && o.getOOAClass()==OOAUntersuchungsergebnis.class) {
			String pruefErgebnis = (String) o.getAttributeValue(OOAUntersuchungsergebnis.PRUEFERGEBNIS);
			if (pruefErgebnis!=null) {
		      // Letters are tested in the order G, R, P, U, and the first one found wins. For
		      // example, "RG" gives COLORBG_G and "PU" gives COLORBG_P. A result with none of
		      // these letters, or null, gives COLORBG_DEFAULT. Selected rows skip this and keep
		      // the selection background from the superclass.
		      if (pruefErgebnis.indexOf("G")>=0) {
		         setBackground(COLORBG_G);
		      } else if (pruefErgebnis.indexOf("R")>=0) {
		        setBackground(COLORBG_R);
	         } else if (pruefErgebnis.indexOf("P")>=0) {
	            setBackground(COLORBG_P);
			} else if (pruefErgebnis.indexOf("U")>=0) {
		        setBackground(COLORBG_U);
		      } else {
		    	  setBackground(COLORBG_DEFAULT);
		      }
			} else {
				  setBackground(COLORBG_DEFAULT);
			}
		}
		// Mark negative ABWEICHUNG for OOAProbenahmeueberwachung
		if (!isSelected && o.getOOAClass()==OOAProbenahmeueberwachung.class) {
		    // DefaultTableCellRenderer.setBackground also stores the color as the unselected
		    // background used by later superclass calls, so each class-specific branch first sets
		    // COLORBG_DEFAULT. A deviation below zero, such as -2, switches to COLORBG_G; 0 or an
		    // empty value keeps the default.
		    setBackground(COLORBG_DEFAULT);
	    	OptInteger benchmarking = (OptInteger) o.getAttributeValue(OOAProbenahmeueberwachung.ABWEICHUNG);
	    	if (!benchmarking.isEmpty()&&benchmarking.toInteger()<0)
	    		setBackground(COLORBG_G);
	    }
	    // Mark negative ABWEICHUNG for OOAVsgTeilPnUeberwachung
		if (!isSelected && o.getOOAClass()==OOAVsgTeilPnUeberwachung.class) {
		    setBackground(COLORBG_DEFAULT);
	    	OptInteger abweichung = (OptInteger) o.getAttributeValue(OOAVsgTeilPnUeberwachung.ABWEICHUNG);
	    	if (!abweichung.isEmpty()&&abweichung.toInteger()<0)
	    		setBackground(COLORBG_G);
	    } // if
	      
	    // Try to render readable if forground and background colors are equal
	    if (getForeground().equals(getBackground()))
	      setForeground(Color.BLACK);

	    // Just above, a foreground equal to the chosen background was replaced by black so the
	    // text stays visible; cell is this renderer, so that change is what gets shown.
	    return cell;
	}

}
