package querymanager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Subliste zum effizienten Verwalten von Abfragen im {@link QueryManager}. 
 */
class QueryManagerSubList
{
	private Class m_resultClass = null;
	/**
	 * Keyed by Bezeichnung: a second item with the same name replaces the first but keeps its
	 * place in insertion order.
	 */
	private HashMap m_items = new LinkedHashMap();					//Liste der vorgemerkten Abfragen
	
	/**
	 * Konstruktor.
	 * @param	resultClass		Klasse der Abfrage-Ergebnismenge
	 */
	public QueryManagerSubList(Class resultClass)
	{
		m_resultClass = resultClass;	
	}
	
	/**
	 * Aufnahme eines neuen {@link QueryManagerItem Items}.
	 */
	public void put(QueryManagerItem item)
	{
		m_items.put(item.getBezeichnung(), item);	
	}
	
	/**
	 * Entfernt eine gegebene Abfrage.
	 */
	public Object remove(QueryManagerItem item)
	{
		// Removal goes by name only, so any item with the same Bezeichnung is removed, not just
		// this instance.
		return m_items.remove(item.getBezeichnung());		
	}
	
	/**
	 * Liefert eine Liste aller Abfragen.
	 */
	public Collection getItems()
	{
		// Returns the live view of the map values; later put or remove calls show through it.
		return m_items.values();
	}
	
	/**
	 * Liefert eine Liste mit allen Abfragen des Benutzers '<code>userID</code>'.
	 */
	public Collection getItems(String userID)
	{
		Collection items = new ArrayList();
		Iterator it = m_items.values().iterator();
		while(it.hasNext())
		{
			QueryManagerItem item = (QueryManagerItem)it.next();
			// Every item must carry a non-null user ID, otherwise this comparison throws.
			if (item.getUserID().equals(userID))
			{
				items.add(item);
			}
		}
		return items;
	}
}
