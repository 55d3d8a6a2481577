/*
 * Shows a content component in a Swing Popup placed just below its owner, or above the owner when
 * the screen has no room below. Each show and hide is reported to the registered PopupListeners.
 * setVisible drives the state: it creates the Popup on showing and discards it on hiding. It fires
 * the matching event only after the state flag changes, so isVisible already reflects the new
 * state inside listener callbacks.
 */
package zenvatra;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.Popup;
import javax.swing.PopupFactory;

/**
 * TPopup ist ein Pseudo-Fenster, das wie ein Popup eingesetzt
 * werden kann.
 */
public class TPopup implements PopupTalker
{
	/**
	 * Read once when the class loads, so later changes to the screen size are not seen.
	 */
	private static Dimension m_screenSize = Toolkit.getDefaultToolkit().getScreenSize();

	private Popup m_popup = null;
	private boolean m_popupVisible = false;
	
	private Component m_owner = null;
	public Component getOwner() { return m_owner; }
	
	private Component m_contents = null;
	public Component getContents() { return m_contents; }
	
	/**
	 * Komponente, die den Rahmen des Popups darstellt
	 * 
	 * @param owner
	 * @param contents
	 */
	public TPopup( Component owner, Component contents )
	{
		m_owner = owner;
		m_contents = contents;
	}
	
	/**
	 * Komponente anzeigen (true) oder wieder verstecken (false)
	 * 
	 * @param b		true -> anzeigen, false -> verstecken
	 */
	public void setVisible( boolean b )
	{
		// A call with the current state returns early, so no Popup is built twice and no event is
		// sent twice.
		if( b == isVisible() )
			return;
		
		if( b )
		{
			if( m_popup == null )
			{
				Point loc = calcPopupLocation();
				m_popup = PopupFactory.getSharedInstance().getPopup(m_owner, m_contents, loc.x, loc.y);
			}
			m_popup.show();
			
			m_popupVisible = true;
			
			firePopupShowing( this );
		} else
		{
			m_popup.hide();
			// The hidden Popup is discarded, so the next show builds a new one at a freshly
			// computed location.
			m_popup = null;
			
			m_popupVisible = false;
			
			firePopupHiding( this );
		}
	}
	
	/**
	 * Popup ist angezeigt
	 * 
	 * @return		true -> Popup ist angezeigt
	 */
	public boolean isVisible()
	{
		return m_popupVisible;
	}
	
	/**
	 * Fokus an den Inhalt des Popups weitergeben
	 */
	public void requestFocus()
	{
		m_contents.requestFocus();
	}
	
	// Unterhalb des Besitzers anzeigen, wenn Platz ist, sonst darüber
	private Point calcPopupLocation()
	{
		Rectangle rOwner = m_owner.getBounds();
		// getLocationOnScreen needs the owner to be showing on screen.
		rOwner.setLocation( m_owner.getLocationOnScreen() );
		
		int x = rOwner.x;
		int y = 0;
		
		int h = m_contents.getPreferredSize().height;
		int bottom = rOwner.y+rOwner.height+h;
		// Example with content height 200 and screen height 768. Owner at y 500 with height 20:
		// bottom is 720, which fits, so y is 519. Owner at y 600: bottom is 820, so y is 401 and
		// the popup sits above the owner. The one-pixel overlap makes the popup and owner edges
		// coincide.
		if( bottom < m_screenSize.height )
			y = rOwner.y+rOwner.height-1;
		else
			y = rOwner.y-h+1;
		
		return new Point( x, y );
	}
	
	private Collection m_popupListeners = new ArrayList();
	 
	public void addPopupListener( PopupListener li )
	{
		// Null listeners and listeners that are already registered are ignored.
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

	public void setPopupListeners( PopupListener[] lis )
	{
		m_popupListeners.clear();
		for( int i=0; i<lis.length; i++ )
			addPopupListener( lis[i] );
	}
	
	protected void firePopupShowing( Object source )
	{
		PopupEvent e = new PopupEvent( source );
		Iterator it = m_popupListeners.iterator();
		// Listeners are notified in registration order. A listener that adds or removes listeners
		// inside its callback makes the iterator throw ConcurrentModificationException.
		while( it.hasNext() )
			((PopupListener)it.next()).popupShowing(e);
	}
	protected void firePopupHiding( Object source )
	{
		PopupEvent e = new PopupEvent( source );
		Iterator it = m_popupListeners.iterator();
		while( it.hasNext() )
			((PopupListener)it.next()).popupHiding(e);
	}
}
