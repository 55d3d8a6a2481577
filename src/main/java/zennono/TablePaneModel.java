/*
 * Adapts an OOAObjectSet to a Swing table: rows are the objects of the set in order, and columns
 * come from the attribute infos of the TablePaneConfig. Cell values are read from object
 * attributes, and object references are rendered through a configured attribute mapping when one
 * exists.
 */
package zennono;

import javax.swing.table.AbstractTableModel;

import ixterix.OOAAttributeInfo;
import ixterix.OOAAttributeMapping;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

/**
 * Table model backed by an OOAObjectSet.
 * Supports attribute mappings for object references.
 * 
 * */
public class TablePaneModel extends AbstractTableModel{
	private TablePaneConfig m_config;
	/**
	 * Starts as an empty set, so row counting works before setObjectSet is called.
	 */
	private OOAObjectSet m_objects = OOAObjectSetFactory.create();

	public TablePaneModel(TablePaneConfig config) {
		super();
		m_config = config;
	}
	
	public final void setObjectSet(OOAObjectSet os) {
		m_objects = os;
		fireTableDataChanged();
	}

	/**
	 * Notifies listeners without replacing the set, for when objects in it were changed in place.
	 */
	public final void refreshObjectSet() {
		fireTableDataChanged();
	}

	public final OOAObjectSet getObjectSet() {
		return m_objects;
	}

	public final int getRowCount() {
		return m_objects.size();
	}

	public final OOAInterface getObject(int row) {
		return m_objects.elementAt(row);
	}

	public final String getColumnName(int column) {
		return m_config.getAttributeInfoByColumn(column).getLabel();
	}

	public final Class getColumnClass(int column) {
		return m_config.getAttributeInfoByColumn(column).getType();
	}

	public final int getColumnCount() {
		return m_config.getAttributeInfos().size();
	}

	public final int getColumnWidth(int column) {
		// Scales the configured width by 8, e.g. a width of 10 gives 80.
		return m_config.getAttributeInfoByColumn(column).getWidth()*8;
	}
	
	public TablePaneConfig getConfig() {
		return m_config;
	}
	
	@Override
	public Object getValueAt(int row, int column) {
		OOAAttributeInfo info = m_config.getAttributeInfoByColumn(column);

		if (!info.isOOAObjectReference()) {
			return m_objects.elementAt(row).getAttributeValue(info.getId());
		}
		
		// A reference attribute with no mapping falls back to the raw attribute value, like a
		// plain attribute.
		OOAAttributeMapping refMap = m_config.getMapping(info.getId());
		if (refMap != null) {
			OOAInterface o = (OOAInterface) m_objects.get(row);
			return refMap.getReferenceString(o);
		} else {
			return m_objects.elementAt(row).getAttributeValue(info.getId());
		}
	}


	// read-only model: never in editing mode
	public boolean isEditing() {
		return false;
	}


	public Class getResultClass() {
		return m_config.getResultClass();
	}


}
