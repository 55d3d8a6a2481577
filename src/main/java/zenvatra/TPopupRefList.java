/*
 * Wraps a TRefList in a non-focusable scroll pane, shows it as a TPopup under a master component,
 * and passes every SelectableList call straight to that list. The list is created inside the super
 * constructor call and read back from the scroll pane's viewport. That makes it the same instance
 * the popup displays.
 */
package zenvatra;

import java.awt.Component;

import javax.swing.JScrollPane;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;

/**
 * TPopupRefList ist ein Popup zur Listenauswahl basierend auf
 * einem TRefList. Unter der Master-Komponente wird ein JScrollPane
 * mit einem TRefList dargestellt, das als Popup die Auswahl aus einer
 * Sammlung von Objekten erlaubt.
 */
public class TPopupRefList extends TPopup implements SelectableList
{
	private TRefList m_list = null;
	
	public TPopupRefList( Component master )
	{
		super( master, new JScrollPane( new TRefList() ) );

		JScrollPane sp = (JScrollPane)getContents();
		// Keeps the scroll pane itself out of keyboard focus.
		sp.setFocusable( false );
		
		m_list = (TRefList)((JScrollPane)getContents()).getViewport().getView();
		// A prototype value lets the list take its cell height from one sample string instead of
		// measuring every element.
		m_list.setPrototypeCellValue( "W" );
	}

	public void setVisible( boolean b )
	{
		if( b )
		{
			// The width is set before super.setVisible creates the Popup, so the list matches the
			// owner's current width.
			m_list.setFixedCellWidth( getOwner().getSize().width );
		}
		super.setVisible( b );
	}
	
	public TRefList getList()
	{
		return m_list;
	}
	
	public void setObjectSet(OOAObjectSet os)
	{
		m_list.setObjectSet(os);
	}

	public OOAObjectSet getObjectSet()
	{
		return m_list.getObjectSet();
	}

	public void refreshObjectSet()
	{
		m_list.refreshObjectSet();
	}

	public OOAInterface getSelectedObject()
	{
		return m_list.getSelectedObject();
	}

	public void setSelectedObject(OOAInterface o)
	{
		m_list.setSelectedObject(o);
	}

	public OOAObjectSet getSelectedObjects()
	{
		return m_list.getSelectedObjects();
	}

	public void setSelectedObjects(OOAObjectSet os)
	{
		m_list.setSelectedObjects(os);
	}

	public int getSelectedIndex()
	{
		return m_list.getSelectedIndex();
	}

	public void setSelectedIndex(int idx)
	{
		m_list.setSelectedIndex(idx);
	}
	
	public void setSelectedObject(OOAInterface o, boolean shouldScroll)
	{
		// The one-argument form always scrolls; this form lets the caller decide whether the list
		// scrolls to the value.
		m_list.setSelectedValue(o, shouldScroll);
	}

	public OOAInterface searchByPrefix(String prefix, int startPos)
	{
		return m_list.searchByPrefix(prefix, startPos);
	}

}
