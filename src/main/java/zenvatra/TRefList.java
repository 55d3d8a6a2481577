package zenvatra;

import java.awt.event.MouseEvent;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JList;
import javax.swing.text.Position;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

/**
 * TRefList ist eine JList, die Objekte anzeigen und auswählen darf und
 * zudem die Objektmenge aktualisieren kann.
 */
public class TRefList extends JList implements SelectableList
{
	public TRefList()
	{
		super( new TRefListModel() );
		
		// Replaces the default selection model so that selection events are reduced as described
		// below.
		setSelectionModel( new FixedSelectionModel() );
	}
	
	public void setObjectSet( OOAObjectSet os )
	{
		((TRefListModel)getModel()).setObjectSet( os );
	}
	
	/**
	 * Alle Elemente aktualisieren (ohne Listendaten-Modell zu erneuern).
	 */
	public void refreshObjectSet()
	{
		((TRefListModel)getModel()).refreshObjectSet();
	}
	
	public OOAObjectSet getObjectSet()
	{
		return ((TRefListModel)getModel()).getObjectSet();
	}
	
	public void setSelectedObject( OOAInterface o )
	{
		super.setSelectedValue( o, true );
	}
	
	public OOAInterface getSelectedObject()
	{
		return (OOAInterface)getSelectedValue();
	}
	
	public OOAObjectSet getSelectedObjects()
	{
		return OOAObjectSetFactory.create( getSelectedValues() );
	}
	
	/**
	 * Die übergebenen Objekte der Objektmenge hinzufügen und auswählen.
	 */
	public void setSelectedObjects( OOAObjectSet os )
	{
		// The given objects are added to the displayed set itself, so the model's data grows.
		OOAObjectSet osReal = getObjectSet();
		osReal.addAll( os );
		refreshObjectSet();
		
		// indexOf yields -1 for objects that cannot be found; those indices are handed to
		// setSelectedIndices as they are.
		int[] selidx = new int[os.size()];
		for( int i=0; i<os.size(); i++ )
			selidx[i] = osReal.indexOf( os.get(i) );
		
		super.setSelectedIndices( selidx );
	}
	
	/**
	 * Sucht ab startPos das erste Element, dessen Anzeige mit prefix
	 * beginnt; ohne Treffer wird vom Anfang der Liste an gesucht.
	 * 
	 * @param prefix	String, der gefunden werden soll
	 * @param startPos	Startposition der Suche in der OOAObjectSet
	 * @return			gefundenes Element oder null
	 */
	public OOAInterface searchByPrefix( String prefix, int startPos )
	{
		int idx = getMatchByPrefix( prefix, startPos );
		if( idx >= 0 )
			return getObjectSet().elementAt( idx );
		
		return null;
	}
	/**
	 * Returns the index of the first match from startPos on; if there is none, or startPos lies
	 * past the end, it searches again from 0. Returns -1 on an empty set or when nothing matches.
	 */
	public int getMatchByPrefix( String prefix, int startPos )
	{
		int idx = -1;
		int sz = getObjectSet().size();
		if( sz > 0 )
		{
			if( startPos < sz )
				idx = getNextMatch( prefix, startPos, Position.Bias.Forward );
			if( idx < 0 )
				idx = getNextMatch( prefix, 0, Position.Bias.Forward );
		}
		
		return idx;
	}
	
	// Bei abgeschlossener Änderung ohne neuen Index nur diesen Index melden
	private class FixedSelectionModel extends DefaultListSelectionModel
	{
		/**
		 * Index seen at the last event that was not reduced; -1 means no selection yet.
		 */
		int m_previousIndex = -1;
		
		protected void fireValueChanged(boolean isAdjusting)
		{
			// When the selection ends on the same index as before, the event covers only that
			// single row instead of the whole changed range.
			if( !isAdjusting && m_previousIndex == getSelectedIndex() )
			{
				int idx = getSelectedIndex();
				super.fireValueChanged( idx, idx, isAdjusting );
			} else
			{
				m_previousIndex = getSelectedIndex();
				super.fireValueChanged( isAdjusting );
			}
		}
	}
	
	public String getToolTipText( MouseEvent event )
	{
		// Suppresses all tooltips on the list.
		return null;
	}
}
