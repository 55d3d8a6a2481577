package querymanager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Logger;

/**
 * Diese Klasse verwaltet Meta-Informationen über die Objektabfragen in der 
 * Anwendung.
 */
public class QueryManager
{
	private static Logger ms_logger = Logger.getLogger(QueryManager.class.getCanonicalName());
	private static QueryManager ms_instance = null;
	
	/**
	 * Singleton-Getter. <br>
	 * Die Klasse ist als Singleton realisiert.
	 * @return die gemeinsame Instanz
	 */
	public static QueryManager getInstance()
	{
		// The instance is created lazily on the first call; the check and assignment are not
		// synchronized, so only one thread should make the first call.
		if (ms_instance == null)
		{
			ms_instance = new QueryManager();
		}
		return ms_instance;
	}

	private Hashtable m_subLists = null;

	/**
	 * Privater Konstruktor. <br>
	 * Der QueryManager kann nur intern kontrolliert erzeugt werden. 
	 */
	private QueryManager()
	{
		// Starts with an empty table so every method can rely on m_subLists being non-null.
		clear();
	}
	
	/**
	 * Fügt ein neues Item hinzu.
	 */
	public void addItem(QueryManagerItem item)
	{
		Class c = item.getResultClass();
		// Items are grouped per result class; the sublist for a class is created on the first item
		// of that class and kept afterwards.
		QueryManagerSubList subList = (QueryManagerSubList)m_subLists.get(c);
		if (subList == null)
		{
			subList = new QueryManagerSubList(c);
			m_subLists.put(c, subList);
		}
		subList.put(item);
	}

	/**
	 * Fügt mehrere Abfragen als einen Satz hinzu.
	 */
	public void addItems(Collection items)
	{
		Iterator it = items.iterator();
		while(it.hasNext())
		{
			addItem((QueryManagerItem)it.next());			
		}
		ms_logger.fine(items.size() + " Abfragen registriert");
	}

	/**
	 * Entfernt eine Abfrage aus der Liste.
	 */
	public void removeItem(QueryManagerItem item)
	{
		Class c = item.getResultClass();
		QueryManagerSubList subList = (QueryManagerSubList)m_subLists.get(c);
		// Removing from an unknown class still creates and stores an empty sublist, so the class
		// key stays in the table.
		if (subList == null)
		{
			subList = new QueryManagerSubList(c);
			m_subLists.put(c, subList);
		}
		subList.remove(item);
	}

	/**
	 * Leert alle Datenstrukturen komplett.
	 */
	public void clear()
	{
		// Replaces the table instead of emptying it, so collections returned earlier by
		// getItemsByClass keep the old items.
		m_subLists = new Hashtable();	
	}
	
	/**
	 * Liefert eine Liste aller Abfragen, die ein Objekt einer 
	 * bestimmten Klasse zurückliefern werden.
	 * @param resultClass Klasse der Objektliste, welche die Abfrage zurückliefern werden
	 * @return	Satzobjekt, alle enthaltenen Elemente sind vom Typ {@link QueryManagerItem}
	 */
	public Collection getItemsByClass(Class resultClass)
	{
		// An unknown class yields an empty collection instead of null; the temporary sublist is
		// not stored.
		QueryManagerSubList subList = (QueryManagerSubList)m_subLists.get(resultClass);
		if (subList == null)
		{
			subList = new QueryManagerSubList(resultClass);
		}
		return subList.getItems();	
	}

	/**
	 * Liefert eine Liste aller Items. <br>
	 * Die Liste ist einfach eine Zusammenkopie aller internen Listen.
	 */
	public Collection getItems()
	{
		// A new list per call, so callers may change it without touching the sublists; the order
		// follows the hash table, not insertion.
		Collection items = new ArrayList();
		Iterator itSubList = m_subLists.values().iterator();
		while(itSubList.hasNext())
		{
			QueryManagerSubList subList = (QueryManagerSubList)itSubList.next();	
			items.addAll(subList.getItems());
		}
		return items;
	}

	/**
	 * Liefert alle Abfragen, welche zum Nutzer mit der angegebenen UserID
	 * gemeldet sind.
	 */
	public Collection getItems(String userID)
	{
		Collection items = new ArrayList();
		Iterator itSubList = m_subLists.values().iterator();
		while(itSubList.hasNext())
		{
			QueryManagerSubList subList = (QueryManagerSubList)itSubList.next();	
			items.addAll(subList.getItems(userID));
		}
		return items;
	}
}
