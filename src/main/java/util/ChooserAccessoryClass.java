/*
 * Shows persistent class infos in a scrollable multi-selection list, sorted case-insensitively by
 * label, with a row of buttons beneath it. The constructor filters the infos, wraps each one in a
 * DisplayProxy, builds the list and the buttons, then clicks the select-all button. As a result
 * the panel starts with every entry selected. actionPerformed handles button clicks, and
 * getSelectedItems unwraps the proxies back to OOAClassInfo.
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
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import ixterix.OOABenutzer;
import ixterix.OOAClassInfo;
import ixterix.OOAListe;
import ixterix.OOAUserSession;
import ixterix.OOAUserTableConfig;

/**
 * Auswahlliste für persistente Klassen, darunter Schaltflächen
 * zur Auswahl aller Elemente bzw. von Stamm- und Bewegungsdaten. 
 */
public class ChooserAccessoryClass  extends JPanel implements ActionListener {
	
	private JList m_list = null;
	private JButton m_bnAll = new JButton( "Alles" );
	private JButton m_bnMasterData = new JButton( "Stammdaten" );
	private JButton m_bnDynamicData = new JButton( "Bewegungsdaten" );
	
	/**
	 * Klassen-Wähler
	 */
	public ChooserAccessoryClass( Collection cinfos )
	{
		super( new BorderLayout() );
		setBorder( BorderFactory.createEmptyBorder( 0,3,0,0 ) );

		List data = new ArrayList(cinfos.size());
		Iterator itInfos = cinfos.iterator();
		while( itInfos.hasNext() )
		{
			OOAClassInfo ci = (OOAClassInfo) itInfos.next();
			// Skips these classes: session, user and table configuration classes; any class whose
			// direct superclass is OOAListe (deeper subclasses still pass); and every
			// non-persistent class.
			if ( OOAUserSession.class.equals (ci.getOoaClass())
				|| OOABenutzer.class.equals (ci.getOoaClass())
				|| OOAUserTableConfig.class.equals (ci.getOoaClass())
				|| OOAListe.class.equals( ci.getOoaClass().getSuperclass() )
				|| ! ci.isPersistent() ) 
			{
				continue;
			}
			data.add(new DisplayProxy(ci));
		}
		Collections.sort(data);
		 
		m_list = new JList(data.toArray());
		m_list.setBorder( BorderFactory.createEmptyBorder( 0,0,3,0 ) );
		m_list.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
		
		add( new JScrollPane(m_list), BorderLayout.CENTER );

		JPanel pnBottom = new JPanel();
		pnBottom.setLayout( new BoxLayout( pnBottom, BoxLayout.X_AXIS ) );
		// The listeners must be registered before the doClick below; otherwise the initial
		// select-all would do nothing.
		m_bnAll.addActionListener( this );
		m_bnMasterData.addActionListener( this );
		m_bnDynamicData.addActionListener( this );
		// Both data-type buttons are shown but disabled, so only the select-all button can be
		// clicked.
		m_bnMasterData.setEnabled( false );
		m_bnDynamicData.setEnabled( false );
		pnBottom.add( m_bnAll );
		pnBottom.add( m_bnMasterData );
		pnBottom.add( m_bnDynamicData );

		add( pnBottom, BorderLayout.SOUTH );
		
		// doClick runs actionPerformed immediately and selects the whole list; if the filter left
		// no entries, nothing is selected.
		m_bnAll.doClick();
	}
	
	/**
	 * Liste mit aktuell selektierten Elementen holen. 
	 * 
	 * @return	Objekte vom Typ OOAClassInfo
	 */
	public List getSelectedItems()
	{
		// Values come back in index order and are unwrapped to OOAClassInfo; no selection gives an
		// empty list.
		Object[] data = m_list.getSelectedValues();
		ArrayList res = new ArrayList( data.length );
		for( int i=0; i<data.length; i++ )
		{
			DisplayProxy pr = (DisplayProxy)data[i];
			res.add( pr.getCinfo() );
		}
		return res;
	}
	
	
	
	public void actionPerformed( ActionEvent e )
	{
		Object src = e.getSource();
		if( src == m_bnAll )
		{
			// The size guard avoids selecting 0..-1 when the list is empty.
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
		private OOAClassInfo m_cinfo = null;
		
		public DisplayProxy( OOAClassInfo cinfo )
		{
			m_cinfo = cinfo;
		}
		
		/**
		 * Vergleich der Beschriftungen ohne Beachtung der Groß-/Kleinschreibung
		 * 
		 * @param o		DisplayProxy-Objekt
		 * @return		negativ -> kleiner, 0 -> gleich, positiv -> größer
		 */
		public int compareTo( Object o )
		{
			assert m_cinfo != null;
			
			// A null argument ranks this proxy after it.
			if( o == null )
				return 1;
			
			if( ! (o instanceof DisplayProxy) )
				throw new IllegalArgumentException( "Kann DisplayProxy nicht mit "+o+" vergleichen!" );
				
			DisplayProxy op = (DisplayProxy)o;
			assert op.m_cinfo != null;
			
			return m_cinfo.getLabel().compareToIgnoreCase(op.m_cinfo.getLabel());
		}
		
		/**
		 * Objekte musssen Vergleichsobjekte vom Typ DisplayProxy sein und
		 * als OOAClassInfo gleichwertig
		 * 
		 * @param o	DisplayProxy-Objekt
		 * @return	true -> beide tatsächlich gleich
		 */
		public boolean equals( Object o )
		{
			assert m_cinfo != null;
			
			// A non-proxy argument, null included, throws IllegalArgumentException rather than
			// returning false.
			if( ! (o instanceof DisplayProxy) )
				throw new IllegalArgumentException( "Kann DisplayProxy nicht mit "+o+" vergleichen!" );
				
			DisplayProxy op = (DisplayProxy)o;
			assert op.m_cinfo != null;
			
			// Equality is decided by the wrapped infos, so two proxies with the same label can
			// still be unequal.
			return m_cinfo.equals(op.m_cinfo);
		}
		
		public String toString()
		{
			// The list shows the class name, while sorting uses the label, so the visible names
			// follow label order rather than name order.
			return m_cinfo.getName();
		}
		
		public OOAClassInfo getCinfo()
		{
			return m_cinfo;
		}
	};
}
