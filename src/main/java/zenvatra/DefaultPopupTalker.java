package zenvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * DefaultPopupTalker kann PopupListener verwalten und
 * diesen Ereignisse melden.
 */
public class DefaultPopupTalker implements PopupTalker
{
	/**
	 * Holds each listener at most once; add rejects null and duplicates, so the list never
	 * contains null.
	 */
	private List m_popupListeners = new ArrayList();
	
	public void addPopupListener( PopupListener li )
	{
		if( li != null && ! m_popupListeners.contains(li) )
			m_popupListeners.add(li);
	}

	public void removePopupListener( PopupListener li )
	{
		m_popupListeners.remove(li);
	}

	public PopupListener[] getPopupListeners()
	{
		return (PopupListener[])m_popupListeners.toArray( new PopupListener[0] );
	}

	/**
	 * Replaces every registered listener; a null array throws, null entries and duplicates in it
	 * are skipped.
	 */
	public void setPopupListeners( PopupListener[] lis )
	{
		m_popupListeners.clear();
		for( int i=0; i<lis.length; i++ )
			addPopupListener( lis[i] );
	}
	
	/**
	 * Ereignis popupShowing an alle Listener schicken
	 * 
	 * @param source	Quelle dieses Ereignisses
	 */
	protected void firePopupShowing( Object source )
	{
		PopupEvent e = new PopupEvent( source );
		// Notifies from the last registered listener to the first.
		for( int i=m_popupListeners.size()-1; i>=0; i-- )
			(((PopupListener)m_popupListeners.get(i))).popupShowing(e);
	}
	/**
	 * Ereignis popupHiding an alle Listener schicken
	 * 
	 * @param source	Quelle dieses Ereignisses
	 */
	protected void firePopupHiding( Object source )
	{
		PopupEvent e = new PopupEvent( source );
		for( int i=m_popupListeners.size()-1; i>=0; i-- )
			(((PopupListener)m_popupListeners.get(i))).popupHiding(e);
	}
}
