package zennono;

import javax.swing.BorderFactory;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import zennono.renderer.CellRendererOOAObject;

/**
 * TablePane Funktionalität fuer Tabellen mit inline edit
 */
public class TablePaneEditable extends TablePane
{
	protected TableActions createActions()
	{
		return new TableActionsEditable(this);
	} //createActions


	/**
	 * The config is linked to this pane before the model is set, which lets updateFromModel read
	 * the column layout later.
	 */
	public  void setConfig( TablePaneConfig config )
	{
		TablePaneModel model = new TablePaneModelEditable(config);

		config.setTablePane(this);

		// The preferred widths must be set after setModel, because only then does the table's
		// column model hold the new columns.
		m_table.setModel( model );

		setBorder( BorderFactory.createTitledBorder( model.getConfig().getCaption() ) );

		TableColumnModel tcm = m_table.getColumnModel();
		//get the column model
		for ( int i = 0 ; i < tcm.getColumnCount() ; i++ ) //loop through the column model objects
		{
			TableColumn column = tcm.getColumn(i); //get each column in the table
			column.setPreferredWidth( model.getColumnWidth(i) ); //set the width of the column
		}

		m_table.setDefaultEditor( Object.class, new CellEditorWrappedControl() );
		m_table.setDefaultRenderer( Object.class, new CellRendererOOAObject() );
	} //setConfig()

	/**
	 * Discards a pending inline edit rather than committing it; if nothing is being edited, it
	 * does nothing.
	 */
	public void cancelEditing()
	{
		if ( m_table.getCellEditor() != null )
		{
			m_table.getCellEditor().cancelCellEditing();
		}
	} 
}
