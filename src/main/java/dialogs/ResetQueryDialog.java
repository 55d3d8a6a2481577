/*
 * Lets the user pick which of the default queries for the current user should be restored. The
 * input pane lists freshly generated default queries. On OK, the selected ones replace any stored
 * queries with the same result class and name, are saved, and the dialog closes with APPROVE.
 * Cancel, from the button or the cancel hook, closes with CANCEL and changes nothing.
 */
package dialogs;

import configmanager.ConfigManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import datasource.Datasource;
import datasource.DatasourceException;

import java.util.Iterator;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

import querymanager.QueryManager;
import querymanager.QueryManagerHelper;
import querymanager.QueryManagerItem;

import resourcemanager.ResourceManager;

public class ResetQueryDialog extends InputDialog
{
  private JList m_list;

  public ResetQueryDialog()
  {
    setTitle( "Standard-Abfragen wiederherstellen" );
    initDialog();
    setMessage( "Bitte markieren Sie die zurückzusetzenden Abfragen!" );
  }


  protected JComponent createInputPane()
  {
    JPanel pn = new JPanel( new BorderLayout() );
    // The list holds the query objects themselves, so each entry's text comes from its toString.
    Object[] queries = QueryManagerHelper.createDefaultUserQueries(
                                  ConfigManager.getInstance().getUserID() ).toArray();
    m_list = new JList( queries );
    m_list.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );

    pn.add( new JScrollPane( m_list ), BorderLayout.CENTER );

    pn.setPreferredSize( new Dimension( 400, 400 ) );
    pn.setMinimumSize( new Dimension( 400, 400 ) );

    return pn;
  }


  protected ButtonPane createButtonPane()
  {
    return new OkCancelPane();
  }



  private class OkCancelPane extends ButtonPane
  {
    private JButton bnOK = new JButton
           ( "OK", ResourceManager.getImageIcon( ResourceManager.ICON_OK ) );
    private JButton bnCancel = new JButton
           ( "Abbrechen", ResourceManager.getImageIcon( ResourceManager.ICON_STOP ) );

      public OkCancelPane()
      {
        bnOK.addActionListener( new ButtonListener() );
        bnCancel.addActionListener( new ButtonListener() );

        setLayout( new BorderLayout() );
        JPanel pnLeft = new JPanel();
        pnLeft.setLayout( new FlowLayout( FlowLayout.LEFT ) );
        pnLeft.add( bnOK );
        pnLeft.add( bnCancel );

        add( pnLeft, BorderLayout.WEST );
      }

      public void cancel()
      {
        // Routes window-level cancel through the same path as the Abbrechen button.
        buttonPressed( bnCancel );
      }

      public void buttonPressed( JButton src )
      {
        if ( src == bnOK )
        {
          // getSelectedValues returns the selected entries in index order. With no selection the
          // set is empty, nothing is deleted, and an empty set is saved.
          OOAObjectSet queries = OOAObjectSetFactory.create( m_list.getSelectedValues() );
          // The user's stored queries of the same result class and name are deleted first; the
          // fresh items are new, and the unique key (user, result class, name) would refuse them.
          Iterator it = QueryManager.getInstance().getItems( ConfigManager.getInstance().getUserID() ).iterator();
          while ( it.hasNext() )
          {
            QueryManagerItem old = (QueryManagerItem) it.next();
            for ( int i = 0; i < queries.size(); i++ )
            {
              QueryManagerItem item = (QueryManagerItem) queries.elementAt( i );
              // Result classes are compared by identity and names by equals. Every stored query is
              // checked against every selected one, so the work grows with the product of both
              // counts.
              if ( item.getResultClass() == old.getResultClass() && item.getBezeichnung().equals( old.getBezeichnung() ) )
              {
                try
                {
                  Datasource.delete( (OOAInterface) old );
                }
                catch ( DatasourceException ex )
                {
                  // A failed delete is only printed; the loop continues and the save below still
                  // runs.
                  ex.printStackTrace();
                }
              }
            }
          }
          QueryManagerHelper.saveQueries( queries );
          setReturnCode( InputDialog.APPROVE );
          ResetQueryDialog.this.setVisible( false );
          dispose();
        }
        else if ( src == bnCancel )
        {
          setReturnCode( InputDialog.CANCEL );
          ResetQueryDialog.this.setVisible( false );
          dispose();
        }
      }
  }
}
