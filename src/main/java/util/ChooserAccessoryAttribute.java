/*
 * Shows attribute infos in a scrollable multi-selection list, sorted case-insensitively by label.
 * Each info is wrapped in a DisplayProxy, which supplies the label as display text, the sort
 * order, and the equality used to find entries again. getSelectedItems unwraps the proxies back to
 * infos, and setSelectedItems wraps infos to find their entries.
 */
package util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

import ixterix.OOAAttributeInfo;

/**
 * Auswahlliste für Attribute, nach Beschriftung sortiert. 
 */
public class ChooserAccessoryAttribute  extends JPanel implements ActionListener {

	private JList m_list = new JList(new String[] {"1", "2", "abc"});
	private JButton m_bnAll = new JButton("Alles");
	private JButton m_bnMasterData = new JButton("Stammdaten");
	private JButton m_bnDynamicData = new JButton("Bewegungsdaten");

	/**
	 * Attribut-Wähler
	 */
	public ChooserAccessoryAttribute( Collection infos )
	{
		super( new BorderLayout() );
		setBorder( BorderFactory.createEmptyBorder( 0,3,0,0 ) );

		// Only OOAAttributeInfo elements are accepted; any other element type fails the cast below
		// with ClassCastException.
		List data = new ArrayList(infos.size());
		Iterator itInfos = infos.iterator();
		while( itInfos.hasNext() )
		{
			OOAAttributeInfo info = (OOAAttributeInfo) itInfos.next();
			data.add(new DisplayProxy(info));
		}
		// Sorting goes through DisplayProxy.compareTo, so labels that differ only in case, such as
		// Name and name, compare as 0. Because Collections.sort is stable, such entries keep their
		// input order.
		Collections.sort(data);
		 
		m_list = new JList(data.toArray());
		m_list.setBorder( BorderFactory.createEmptyBorder( 0,0,3,0 ) );
		m_list.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
		
		add( new JScrollPane(m_list), BorderLayout.CENTER );
	}
	
	/**
	 * Liste mit aktuell selektierten Elementen holen. 
	 * 
	 * @return	Objekte vom Typ OOAAttributeInfo
	 */
	public List getSelectedItems()
	{
		// Selected values come back in list index order, which is label order; an empty selection
		// gives an empty list.
		Object[] data = m_list.getSelectedValues();
		ArrayList res = new ArrayList( data.length );
		for( int i=0; i<data.length; i++ )
		{
			DisplayProxy pr = (DisplayProxy)data[i];
			res.add( pr.getInfo() );
		}
		return res;
	}
	
	/**
	 * Elemente zusätzlich zur aktuellen Auswahl selektieren. 
	 * 
	 * @param data	Objekte vom Typ OOAAttributeInfo
	 */
	public void setSelectedItems( Collection data )
	{
		// Adjusting mode lets selection listeners treat all added intervals as one change; the
		// finally block ends this mode even if a cast fails.
		m_list.setValueIsAdjusting( true );
		try {
			ListModel model = m_list.getModel();
			
			Iterator itInfos = data.iterator();
			while( itInfos.hasNext() )
			{
				OOAAttributeInfo info = (OOAAttributeInfo) itInfos.next();
				// Every requested info is compared with every entry, so the cost grows with both
				// sizes. Matching uses equals on the info, not the label, and the existing
				// selection is kept.
				for( int i=0; i<model.getSize(); i++ )
				{
					if( model.getElementAt(i).equals( new DisplayProxy( info ) ) )
						m_list.addSelectionInterval( i,i );
				}
			}
		} finally
		{
			m_list.setValueIsAdjusting( false );
		}
	}

	public void actionPerformed( ActionEvent e )
	{
		Object src = e.getSource();
		if( src == m_bnAll )
		{
			// Selecting 0..sz-1 needs at least one entry, hence the guard against an empty list.
			int sz = m_list.getModel().getSize();
			if( sz > 0 )
				m_list.setSelectionInterval( 0, sz-1 );
		} else if( src == m_bnMasterData )
		{
			System.out.println("Master");
		} else if( src == m_bnDynamicData )
		{
			System.out.println("Dynamic");
		}
	}
	
	/**
	 * DisplayProxy liegt als ListenElement vor
	 */
	private class DisplayProxy implements Comparable
	{
		private OOAAttributeInfo m_info = null;
		
		public DisplayProxy( OOAAttributeInfo info )
		{
			m_info = info;
		}
		
		/**
		 * Vergleich der Beschriftungen ohne Beachtung der Groß-/Kleinschreibung
		 * 
		 * @param o		DisplayProxy-Objekt
		 * @return		negativ -> kleiner, 0 -> gleich, positiv -> größer
		 */
		public int compareTo( Object o )
		{
			assert m_info != null;
			
			// A null argument ranks this proxy after it.
			if( o == null )
				return 1;
			
			if( ! (o instanceof DisplayProxy) )
				throw new IllegalArgumentException( "Kann DisplayProxy nicht mit "+o+" vergleichen!" );
				
			DisplayProxy op = (DisplayProxy)o;
			assert op.m_info != null;
			
			return m_info.getLabel().compareToIgnoreCase(op.m_info.getLabel());
		}
		
		/**
		 * Objekte musssen Vergleichsobjekte vom Typ DisplayProxy sein und
		 * als OOAAttributeInfo gleichwertig
		 * 
		 * @param o	DisplayProxy-Objekt
		 * @return	true -> beide tatsächlich gleich
		 */
		public boolean equals( Object o )
		{
			assert m_info != null;
			
			// A non-proxy argument, null included, throws IllegalArgumentException rather than
			// returning false, so only proxies may be compared.
			if( ! (o instanceof DisplayProxy) )
				throw new IllegalArgumentException( "Kann DisplayProxy nicht mit "+o+" vergleichen!" );
				
			DisplayProxy op = (DisplayProxy)o;
			assert op.m_info != null;
			
			return m_info.equals(op.m_info);
		}
		
		public String toString()
		{
			// The label is the text JList shows for each entry.
			return m_info.getLabel();
		}
		
		public OOAAttributeInfo getInfo()
		{
			return m_info;
		}
	};
}
