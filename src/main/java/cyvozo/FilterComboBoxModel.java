/*
 * Presents the queries registered in QueryManager for one class as combo-box entries. It re-reads
 * that registry on every size and element call, and it holds the selection locally.
 */
package cyvozo;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

import ixterix.OOAClassInfo;

import querymanager.QueryManager;

/**
 * ComboBoxModel mit den im QueryManager registrierten Abfragen einer Klasse.
 */
class FilterComboBoxModel extends AbstractListModel
	implements ComboBoxModel
{
	private OOAClassInfo m_classInfo;
	private Object m_selectedItem = null;
	
	public FilterComboBoxModel(OOAClassInfo cinfo)
	{
		super();
		m_classInfo = cinfo;
	}
	
	public Object getElementAt(int idx)
	{
		Object[] o = QueryManager.getInstance().getItemsByClass(m_classInfo.getOoaClass()).toArray();
		return o[idx];
	}

	public int getSize()
	{
		return QueryManager.getInstance().getItemsByClass(m_classInfo.getOoaClass()).size();
	}

	public Object getSelectedItem()
	{
		return m_selectedItem;
	}
	
	public void setSelectedItem(Object o)
	{
		m_selectedItem = o;
		// The -1,-1 range tells Swing listeners that the selection changed, not the entries.
		super.fireContentsChanged(this, -1, -1);
	}

	void fireContentsChanged(Object source)
	{
		super.fireContentsChanged(source, 0, getSize());
	}
}
