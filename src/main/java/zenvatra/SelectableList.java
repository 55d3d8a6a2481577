package zenvatra;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;

/**
 * SelectableList bietet eine Funktionalität zur Listenauswahl
 */
public interface SelectableList
{
	/**
	 * Objekt-Menge mit auszuwählenden Elementen setzen.
	 * 
	 * @param objectSet	Objekt-Menge
	 */
	public void setObjectSet( OOAObjectSet objectSet );
	
	/**
	 * Objekt-Menge mit auszuwählenden Elementen holen.
	 * 
	 * @return	Objekt-Menge
	 */
	public OOAObjectSet getObjectSet();
	
	/**
	 * Objektmenge mit auszuwählenden Elementen aktualisieren.
	 */
	public void refreshObjectSet();
	
	/**
	 * Returns the single selected object, or null when nothing is selected.
	 */
	public OOAInterface getSelectedObject();
	
	public void setSelectedObject( OOAInterface object );
	
	/**
	 * Returns all selected objects as a new object set.
	 */
	public OOAObjectSet getSelectedObjects();
	
	public void setSelectedObjects( OOAObjectSet objects );
	
	/**
	 * Returns the index of the selected element, or -1 when nothing is selected.
	 */
	public int getSelectedIndex();
	
	public void setSelectedIndex( int index );
	
	/**
	 * Mittels Suchstring und Startposition das Objekt aus der OOAObjectSet
	 * suchen, das sich am nächsten daran befindet.
	 * 
	 * @param prefix	Suchstring
	 * @param startPos	Startposition der Suche in der OOAObjectSet
	 * @return			gefundenes OOAInterface oder null
	 */
	public OOAInterface searchByPrefix( String prefix, int startPos );
}
