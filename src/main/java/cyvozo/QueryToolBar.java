/*
 * Swing panel with three buttons that drive one QueryPane: Ausführen runs the query with the
 * append flag cleared, Ausführen+ runs it with the flag set, and Leeren clears the pane. The panel
 * listens to its own buttons, and actionPerformed dispatches on the event source to whichever pane
 * m_queryPane currently holds; setQueryPane can replace that pane later.
 */
package cyvozo;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import resourcemanager.ResourceManager;

import zennono.quickselection.QuickSelection;
import zennono.quickselection.QuickSelectionEnum;

public class QueryToolBar extends JPanel implements ActionListener 
{
	/** Referenz auf das QueryPane zu dem diese ToolBar gehört */
	private QueryPane m_queryPane = null;

	private JButton bnExecute = new JButton( "Ausführen", ResourceManager.getImageIcon(ResourceManager.ICON_QUERY) );
	private JButton bnExecuteAppend = new JButton( "Ausführen+", ResourceManager.getImageIcon(ResourceManager.ICON_QUERY) );
	private JButton bnClear = new JButton( "Leeren", ResourceManager.getImageIcon(ResourceManager.ICON_CLEAR) );

	/**
	 * @param qp zugehöriges QueryPane
	 */
	public QueryToolBar( QueryPane qp )
    {
		m_queryPane = qp;
        
		setBorder( BorderFactory.createEmptyBorder( 15, 0, 0, 0 ) );
		setLayout( new FlowLayout(FlowLayout.LEFT) );
        
		bnExecute.setMnemonic( KeyEvent.VK_F );
        bnExecuteAppend.setVisible(true);
		bnExecuteAppend.setMnemonic( KeyEvent.VK_A );
		
		add( bnExecute );
		add( bnExecuteAppend );
		add( new JSeparator() );
		add( bnClear );
		add( new JSeparator() );
        
		// Because this panel is the registered listener, a subclass that overrides actionPerformed
		// also receives these button events.
		bnExecute.addActionListener( this );
		bnExecuteAppend.addActionListener( this );
		bnClear.addActionListener( this );
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed( ActionEvent e )
	{
		Object src = e.getSource();
        
        if( src == bnExecute )
		{
			// The append flag is set before each execute call; only the plain run also resets the
			// quick selection to Null.
			m_queryPane.setAppendObjectSet(false);
            m_queryPane.execute();
            QuickSelection.setQuickSelection(QuickSelectionEnum.Null);
		}
		else if( src == bnExecuteAppend )
		{
			m_queryPane.setAppendObjectSet(true);
            m_queryPane.execute();
		}
		else if( src == bnClear )
		{
			m_queryPane.clear();
		}
		else
        {
            // Any source other than the three buttons is rejected, so a subclass must handle its
            // own components before delegating here.
            throw new IllegalArgumentException( "Unerwartete Quelle fuer ActionEvents: " + src );
        }
	}

	/**
	 * @return zugehöriges QueryPane
	 */
	public QueryPane getQueryPane()
    {
        return m_queryPane;
    }

	/**
	 * @param pane neues zugehöriges QueryPane
	 */
	public void setQueryPane( QueryPane pane )
    {
        m_queryPane = pane;
    }
}
