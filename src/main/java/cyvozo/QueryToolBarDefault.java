/*
 * Extends the query button bar with a combo box of QueryManagerItem entries and with buttons that
 * copy, save and delete them. Choosing an entry installs its parameter pane in the QueryPane and,
 * when the item is marked auto-execute, runs the query at once. Neu copies the selected entry
 * under a name the user enters, registers the copy with the QueryManager and stores it through
 * Datasource. Löschen removes only entries whose user ID matches the current user. Events from the
 * inherited buttons fall through to the base class.
 */
package cyvozo;

import configmanager.ConfigManager;

import customcontrols.SimpleStatusBar;

import datasource.Datasource;
import datasource.DatasourceException;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import ixterix.OOAClassInfo;
import ixterix.OOAInterface;

import querymanager.QueryManager;
import querymanager.QueryManagerHelper;
import querymanager.QueryManagerItem;

import resourcemanager.ResourceManager;

import util.ComponentAccessor;

public class QueryToolBarDefault extends QueryToolBar 
{

	
	// OOAClassInfo des QueryPane
	private OOAClassInfo m_classInfo = null;
    
	private JButton bnNew = new JButton( "Neu...", ResourceManager.getImageIcon(ResourceManager.ICON_NEW) );
	private JButton bnSave = new JButton( "Speichern", ResourceManager.getImageIcon(ResourceManager.ICON_SAVE) );
	private JButton bnDelete = new JButton( "Löschen", ResourceManager.getImageIcon(ResourceManager.ICON_DELETE) );
	private JComboBox cbFilter;
    
	/**
	 * @param qp zugehöriges QueryPane
	 * @param cinfo Klasseninformation des QueryPane
	 */
	public QueryToolBarDefault( QueryPane qp, OOAClassInfo cinfo )
    {
		super(qp);
		m_classInfo = cinfo;
        
		setBorder( BorderFactory.createEmptyBorder( 15, 0, 0, 0 ) );
		setLayout(new FlowLayout(FlowLayout.LEFT));
        
        // The filter model is built from the class info, so m_classInfo has to be assigned first.
        cbFilter = new JComboBox( new FilterComboBoxModel(m_classInfo) ) ;
        
		// These controls appear after the base class's buttons and separators, because the super
		// constructor has already added those.
		add( cbFilter );
		add( bnNew );
		add( bnSave );
		add( bnDelete );
		
		cbFilter.addActionListener( this );
		bnNew.addActionListener( this );
		bnSave.addActionListener( this );
		bnDelete.addActionListener( this );
        
        // Initiale Abfrage auswählen (falls vorhanden)
        QueryManagerItem item = null;
        // Picks the first item flagged initial, so entries A, B (initial), C select B. If none is
        // flagged, the first entry is used. With an empty list nothing is selected and no
        // parameter pane is set.
        for( int i = 0; i < cbFilter.getItemCount(); i++ )
        {
            QueryManagerItem candidate = (QueryManagerItem) cbFilter.getItemAt(i);
            if( candidate.isInitial() )
            {
                item = candidate;
                break;
            }
        }
        // keine initiale Abfrage vorhanden => erste Abfrage verwenden
        if( item == null && cbFilter.getItemCount() > 0 )
            item = (QueryManagerItem) cbFilter.getItemAt(0);
        if( item != null )
        {
            // The combo box already has this panel as listener, and setSelectedItem fires an
            // action event, so actionPerformed also runs cbFilterUpdate in addition to the
            // explicit call below.
            cbFilter.setSelectedItem(item);
            cbFilterUpdate();
        }
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed( ActionEvent e )
    {
        // eventuelle Statusmeldungen loeschen
        getQueryPane().setStatusBarMessage( SimpleStatusBar.MSGINFO, "" );
            
		Object src = e.getSource();
        String msg;
        
        if( src == bnNew )
        {
            QueryManagerItem itemSelected = (QueryManagerItem) cbFilter.getSelectedItem();
            if( itemSelected == null )
            {
                msg = "Bitte selektieren Sie für diese Funktion eine Abfrage!";
                getQueryPane().setStatusBarMessage( SimpleStatusBar.MSGERROR, msg );
                return;
            }
                    
            String name = "";
            // The dialog reappears while the user confirms an empty name and starts with "Abfrage"
            // in the field. Cancel yields null, which ends the loop and aborts at the check below.
            do
            {
                name = (String) JOptionPane.showInputDialog(
                        ComponentAccessor.getInstance().getMainFrame(),
                                "Bezeichnung für die Abfrage", 
                                "Abfrage speichern", 
                                JOptionPane.PLAIN_MESSAGE, 
                                null, 
                                null, 
                                "Abfrage" );
            } while( "".equals(name) );
            if( name == null )
                return;

            // createItem returns null for entries that cannot be copied; in that case nothing is
            // added or stored.
            QueryManagerItem itemNew = QueryManagerHelper.createItem( itemSelected );
            if( itemNew == null )
            {
                msg = "Aus dieser Abfrage kann keine benutzerdefinierte Kopie erstellt werden."; 
                getQueryPane().setStatusBarMessage( SimpleStatusBar.MSGERROR, msg );
                return;
            }
            itemNew.setBezeichnung( name );
            itemNew.setInitial(false);
            // The copy is registered with the QueryManager before it is stored. A
            // DatasourceException is therefore only shown in the status bar, and the copy stays in
            // the list and is selected.
            QueryManager.getInstance().addItem( itemNew );

            try
            {
                // Parameterpane neu setzen um aktuelle Werte zu übernehmen
                itemNew.setParameterPane( itemNew.getParameterPane() );
                // Abfrage speichern
                Datasource.store( (OOAInterface) itemNew );
            }
            catch( DatasourceException ex )
            {
                getQueryPane().setStatusBarMessage( SimpleStatusBar.MSGERROR, ex.getMessage() );
            }

            ((FilterComboBoxModel) cbFilter.getModel()).fireContentsChanged(this);
            cbFilter.setSelectedItem( itemNew );
        }
		else if( src == bnSave )
		{
            // Speichern writes the selected entry back; with no selection it only prints to
            // standard output.
            QueryManagerItem item = (QueryManagerItem) cbFilter.getSelectedItem();
            if( item == null )
            {
                System.out.println("### FEHLER: Keine Abfrage selektiert");
                return;
            }

            try
            {
                // Parameterpane neu setzen um aktuelle Werte zu übernehmen
                item.setParameterPane( item.getParameterPane() );
                // Abfrage speichern
                Datasource.store( (OOAInterface) item );
            }
            catch( DatasourceException ex )
            {
                getQueryPane().setStatusBarMessage( SimpleStatusBar.MSGERROR, ex.getMessage() );
            }
        }
        else if( src == bnDelete )
		{
            // eigene Abfrage soll gelöscht werden?
            // gleichzeitig sicherstellen, dass mindestens eine Abfrage in der Liste
            // verbleibt
            if( cbFilter.getItemCount() == 1 )  
            {
                msg = "Es befindet sich nur noch eine Abfrage in der Liste. Diese kann " +
                        "nicht gelöscht werden.";
                getQueryPane().setStatusBarMessage( SimpleStatusBar.MSGERROR, msg );
                return;
            }
            QueryManagerItem item = (QueryManagerItem) cbFilter.getSelectedItem();
            if( item == null )
            {
                System.out.println("### FEHLER: Keine Abfrage selektiert");
                return;
            }
            // Confirmation is asked only when the cyvozoConfirmDelete setting is on. Any answer
            // other than Yes, including closing the dialog, cancels.
            if( ConfigManager.getInstance().cyvozoConfirmDelete.valueToboolean() )
            {
                String title = "Abfrage Löschen";
                msg = "Wollen Sie die Abfrage " + item.getBezeichnung() + " wirklich löschen?";
                int res = JOptionPane.showConfirmDialog( 
                        ComponentAccessor.getInstance().getMainFrame(), 
                        msg, 
                        title, 
                        JOptionPane.YES_NO_OPTION );
                if( res != JOptionPane.YES_OPTION )
                    return;
            }
            String userID = ConfigManager.getInstance().getUserInfo().getUserID();
            // Only entries whose user ID equals the current user's can be deleted. The item leaves
            // the QueryManager before Datasource.delete runs, so a failed delete shows the error
            // while the entry is already gone from the list.
            if( item.getUserID().equals(userID) )
            {
                QueryManager.getInstance().removeItem( item );
                try
                {
                    Datasource.delete( (OOAInterface) item );
                }
                catch( DatasourceException ex )
                {
                    getQueryPane().setStatusBarMessage( SimpleStatusBar.MSGERROR, ex.getMessage() );
                }
                ((FilterComboBoxModel) cbFilter.getModel()).fireContentsChanged(this);
                // After a deletion the first remaining entry is selected, which again runs
                // cbFilterUpdate through the action event.
                if( cbFilter.getItemCount() > 0 )
                    cbFilter.setSelectedIndex( 0 );
                else
                    cbFilter.setSelectedItem( null );
            }
            else
            {
                msg = "Es können nur benutzerdefinierte Abfragen gelöscht werden.";
                getQueryPane().setStatusBarMessage( SimpleStatusBar.MSGERROR, msg );
                return;
            }
        }
        else if( src == cbFilter )
        {
            cbFilterUpdate();
        }
        else
        {
			// Events not handled here go to the base class, which serves the execute and clear
			// buttons and throws for anything else.
			super.actionPerformed( e );
		}
	}

    /**
     * Applies the selected item's parameter pane to the QueryPane and runs the query when the item
     * asks for auto-execution. The method expects an entry to be selected.
     */
    private void cbFilterUpdate()
    {
        // neue Abfrage wurde ausgewählt => Parameter aktualisieren
        QueryManagerItem item = (QueryManagerItem) cbFilter.getSelectedItem();
        getQueryPane().setParameterPane( item.getParameterPane() );
        // soll Abfrage automatisch ausgeführt werden?
        if( item.isAutoExecute() )
            getQueryPane().execute();
    }

}
