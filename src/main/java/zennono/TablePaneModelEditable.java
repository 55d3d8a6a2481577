/*
 * Makes the table model writable while an editing flag is set: all cells become editable together,
 * and edits are written straight into the object of the row.
 */
package zennono;

import ixterix.OOAAttributeInfo;
import ixterix.OOAInterface;

/**
 * 
 * EditableModel for editable ZennoNo. 
 * 
 * */
public class TablePaneModelEditable extends TablePaneModel{
	private boolean m_editing = false; 

	public TablePaneModelEditable(TablePaneConfig config) {
		super(config);
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return m_editing;
	}

	@Override
	public boolean isEditing() {
		return m_editing;
	}

	/**
	 * Switches the editing mode and refreshes the table if it changed.
	 * @param editing
	 */
	public void setEditing(boolean editing) {
		// Listeners are notified only on an actual change, so repeated calls with the same value
		// do nothing.
		if (editing != m_editing) {
			m_editing = editing;
			this.fireTableDataChanged();
		}
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		OOAInterface o = (OOAInterface) this.getObject(rowIndex);
		OOAAttributeInfo info = (OOAAttributeInfo) getConfig().getAttributeInfoByColumn(columnIndex);
		// Writes the value under the attribute id of the column, then notifies listeners for that
		// single row only.
		o.setAttributeValue(info.getId(), aValue);
		this.fireTableRowsUpdated(rowIndex, rowIndex);
	}
}
