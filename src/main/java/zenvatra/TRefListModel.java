package zenvatra;

import javax.swing.AbstractListModel;

import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

/**
 * TRefListModel bietet ein Modell auf Basis einer OOAObjectSet
 * für Listenkomponenten.
 */
public class TRefListModel extends AbstractListModel
{
	private OOAObjectSet m_data = OOAObjectSetFactory.create();

	/**
	 * Objektliste setzen. 
	 * 
	 * @param os	OOAObjectSet
	 */
	public void setObjectSet( OOAObjectSet os )
	{
		// The old size must be read before the data is replaced.
		int oldSize = m_data.size();
		m_data = os;
		
		// Example: 5 old and 3 new elements yield removed(0,5) and added(0,3); the end index is
		// one past the last element.
		fireIntervalRemoved( this, 0, oldSize );
		fireIntervalAdded( this, 0, m_data.size() );
	}
	
	/**
	 * Objektliste holen. 
	 * 
	 * @return	OOAObjectSet
	 */
	public OOAObjectSet getObjectSet()
	{
		return m_data;
	}
	
	/**
	 * Liste aktualisieren
	 */
	public void refreshObjectSet()
	{
		// Reports every element as changed without replacing the model; views rebuild their cells.
		fireContentsChanged( this, 0, m_data.size() );
	}
	
	public Object getElementAt(int i)
	{
		return m_data.get( i );
	}
	
	public int getSize()
	{
		return m_data.size();
	}
}
