/*
 * Runs a client-side selection over the object set shown in a TablePane and marks the matches in
 * the table. run calls startQuickSelection, which signals the start, shows progress and copies the
 * pane's current set into os. It then calls the subclass's computeQuickSelection, which adds
 * matches to osSelected, and finally stopQuickSelection, which refreshes the pane and either
 * selects those objects or reports that nothing matched. The static quickSelection and days are
 * shared by all instances, and the renderer helpers swap the cell renderers of the Aktiv and
 * Anzahl UEG columns to highlight results.
 */
package zennono.quickselection;

import customcontrols.MessageAcceptor;

import datasource.DatasourceException;
import datasource.UserCancelException;

import java.util.Enumeration;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

import runners.Runner;

import zennono.TablePane;
import zennono.renderer.CellRendererDefault;
import zennono.renderer.CellRendererProbe;
import zennono.renderer.CellRendererProbeUegInfo;

/**
 *	Basisklasse fuer die Selektionen fuer Zennono.
 */
public abstract class QuickSelection extends Runner 
{
	/**
	 * Shared by all instances; each subclass constructor here, or QuickSelectionPnu while choosing
	 * its medal, overwrites it, so it holds the kind of selection set most recently.
	 */
	public static QuickSelectionEnum quickSelection = null; 
	public static final int DAYS_IN_YEAR = 365;
	/**
	 * Day window shared across instances: QuickSelectionByDays sets it to 30 and then to the
	 * user's choice, and QuickSelectionBy365 sets it to 365 when it finds matches.
	 */
	public static int days = 7; // Hilfsvariable
	
	MessageAcceptor sb = null;
	TablePane tablePane = null;
	
	String runnerDisplay = "";
	
	/** zu selektierende Objekte */
	OOAObjectSet os = OOAObjectSetFactory.create();
	/** selektierte Objekte */
	OOAObjectSet osSelected = OOAObjectSetFactory.create();
	
	/**
	 * Konstruktor.
	 * @param tablePane tablePane
	 */
	public QuickSelection(TablePane tablePane)
	{
		this.tablePane = tablePane;
		this.sb = tablePane.getStatusBar();
	}
	
	/**
	 * Die Daten ermitteln.
	 * @throws DatasourceException DatasourceException
	 */
	public abstract void  computeQuickSelection() throws DatasourceException ;
    
    /**
     * Aktion asynchron ausfuehren.
     */
    public void run()
    {
    	startQuickSelection();
    	try
    	{
	    	computeQuickSelection();
    	}
    	catch(DatasourceException e)
    	{
    		// A cancel arrives as the cause of a DatasourceException; it gets a warning and a
    		// two-second pause before stopQuickSelection runs, because stopQuickSelection may
    		// write its own status message.
    		if (e.getCause() instanceof UserCancelException) {
                System.out.println("computeQuickSelection DatasourceException catched... ");
                this.sb.setMessage(MessageAcceptor.MessageType.MSGWARN, "Abbruch durch Benutzer erkannt...");
    			
                try {
                	Thread.sleep(2000);
                } catch(InterruptedException ex) {
                	e.printStackTrace();
                }
    		} else {
    			sb.setMessage(MessageAcceptor.MessageType.MSGERROR, e
                        .getMessage());
    		}
    	}
    	// Reached after success or after a caught DatasourceException, so matches found before a
    	// cancel are still selected; an unchecked exception from computeQuickSelection skips this
    	// call.
    	stopQuickSelection();
    }

    void startQuickSelection()
    {
    	fireRunnerStarted();
        sb.setProgressMessage(runnerDisplay);
        sb.setProgressVisible(true);
        sb.setThread(this);
        
        this.os = tablePane.getObjectSet();
    }
	
    void stopQuickSelection()
    {
		this.tablePane.refreshObjectSet();
		
		if (this.osSelected.size() > 0)
		{
	        tablePane.setSelection(this.osSelected);
		} else {
	        tablePane.setStatusBarMessage(MessageAcceptor.MessageType.MSGINFO, "Keine Selektion");
		}
		
        sb.setProgressVisible(false);
	}

    void displayException(Exception e)
    {
    	e.printStackTrace();
        StackTraceElement ste = Thread.currentThread().getStackTrace()[1];

        sb.setMessage(MessageAcceptor.MessageType.MSGERROR, e.getMessage());
    }
    
    public static QuickSelectionEnum getQuickSelection()
    {
    	return quickSelection;
    }
    public static void setQuickSelection(QuickSelectionEnum quickSel)
    {
    	quickSelection = quickSel;
    }
    
    /**
     *	Alle Quicksel-spezifischen Cellrenderer entfernen.
     */
    void removeCellRenderer()
    {
    	// Resets both highlighted columns to a null renderer, so the table falls back to its
    	// default renderer for the column class; subclasses call this before installing their own.
    	Enumeration<TableColumn> columns = this.tablePane.getTable().getColumnModel().getColumns();
    	
    	TableColumn tableColumn = null;
    	while (columns.hasMoreElements())
		{
    		tableColumn = columns.nextElement();
			if (tableColumn.getIdentifier().equals("Aktiv"))
			{
				tableColumn.setCellRenderer(null);
			}
			if (tableColumn.getIdentifier().equals("Anzahl UEG"))
			{
				tableColumn.setCellRenderer(null);
			}
		}
    }

    /**
     * Cell renderer setzen.
     * @param cellRenderer cell renderer
     */
    void setCellRenderer(DefaultTableCellRenderer cellRenderer)
    {
    	// Only the Aktiv column gets the renderer, and the loop stops at the first column with
    	// that identifier.
    	Enumeration<TableColumn> columns = this.tablePane.getTable().getColumnModel().getColumns();
    	
    	TableColumn tableColumn = null;
    	while (columns.hasMoreElements())
		{
    		tableColumn = (TableColumn)columns.nextElement();

			if (tableColumn.getIdentifier().equals("Aktiv"))
			{
				tableColumn.setCellRenderer(cellRenderer);
				break;
			}
		}
    }
    void setDefaultCellRenderer()
    {
    	Enumeration<TableColumn> columns = this.tablePane.getTable().getColumnModel().getColumns();
    	
    	TableColumn tableColumn = null;
    	while (columns.hasMoreElements())
		{
    		tableColumn = (TableColumn)columns.nextElement();

			if (tableColumn.getIdentifier().equals("Aktiv"))
			{
				tableColumn.setCellRenderer(CellRendererDefault.getInstance());
				break;
			}
		}
    }
    void setCellRendererProbe()
    {
    	// Unlike setCellRenderer, this scans all columns and puts a probe renderer on both Aktiv
    	// and Anzahl UEG.
    	Enumeration<TableColumn> columns = this.tablePane.getTable().getColumnModel().getColumns();
    	
    	TableColumn tableColumn = null;
    	while (columns.hasMoreElements())
		{
    		tableColumn = (TableColumn)columns.nextElement();

			if (tableColumn.getIdentifier().equals("Aktiv"))
			{
				tableColumn.setCellRenderer(CellRendererProbe.getInstance());
			}
			if (tableColumn.getIdentifier().equals("Anzahl UEG"))
			{
				tableColumn.setCellRenderer(CellRendererProbeUegInfo.getInstance());
			}
		}
    }    
}
