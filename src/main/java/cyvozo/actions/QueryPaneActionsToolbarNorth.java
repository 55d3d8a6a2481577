/*
 * Actions behind the north toolbar of a query window, all working on the object set of a
 * TablePane. Each list action stores a column name and a value length in fields, and
 * actionListProvider then checks modify rights for the table's result class and starts a Runner
 * thread. The runner lists the column's distinct values and lets the user pick some of them plus a
 * mode. It then replaces, extends or intersects the table's object set with the matching objects
 * and reports the count in the status bar.
 */
package cyvozo.actions;

import customcontrols.MessageAcceptor;
import customcontrols.SimpleStatusBar;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

import cyvozo.QueryPane;

import belbero.BelbeRo;
import belbero.BelbeRoException;

import runners.Runner;
import runners.SimpleRunnerListener;

import zennono.TablePane;

import util.ComponentAccessor;
import util.dbo.DboDefault;
import util.dbo.QueryBySql;

/**
 * Aktionen der nördlichen Werkzeugleiste eines Anfragefensters
 */
public class QueryPaneActionsToolbarNorth 
{	
	@SuppressWarnings("unused")
	private QueryPane queryPane;
	private TablePane tablePane;
	/**
	 * Column used by the runner in actionListProvider. A list action sets it before each start,
	 * and the runner thread reads it later.
	 */
	private String tableAttribute;
	/**
	 * Passed to QueryBySql.doQuery: 13 for the stamp columns and -1 for columns of varying length.
	 */
	private int numberOfChars;
	@SuppressWarnings("unused")
	private static DefaultListModel<String> dataModel =  new DefaultListModel<String>();
	
	//Konstruktor
	public QueryPaneActionsToolbarNorth(QueryPane queryPane, TablePane tablePane)
	{
		this.queryPane = queryPane;
		this.tablePane = tablePane;
	}
	
	public void actionImportstampList()
	{
		tableAttribute = "importstamp";
		//die Importstamps sind 13 Zeichen lang
		numberOfChars = 13;
		actionListProvider();
	}
	
	public void actionExportstampList()
	{
		tableAttribute = "exportstamp";
		//die Exportstamps sind 13 Zeichen lang
		numberOfChars = 13;
		actionListProvider();
	}
	
	public void actionFilterkuerzelList()
	{
		tableAttribute = "filterkuerzel";
		//die Filterkuerzel sind variabel lang
		numberOfChars = -1;
		actionListProvider();
	}
	
	public void actionStichwortList()
	{
		tableAttribute = "stichwort";
		//die Stichworter sind variabel lang
		numberOfChars = -1;
		actionListProvider();
	}
	
	public void actionListProvider()
	{
		Class<?> resultClass = tablePane.getModel().getResultClass();
		try
		{
			// Without modify rights for the result class, the error goes to the status bar and no
			// runner is started.
			BelbeRo.getInstance().verifyModify(resultClass);
		}
		catch (BelbeRoException ex)
		{
			tablePane.setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
			return;
		}
		
		final class ActionImportListRunner extends Runner
		{
			public void run()
			{
				try 
				{				
					fireRunnerStarted();				
					
					 
					String table = "";
					OOAClassInfo classInfo = OOAClassManager.getClassInfo(tablePane.getModel().getResultClass());	
					table = classInfo.getXmlName();
					
					// Standardsortierung aufsteigend
					String orderBy = " asc";
					
					// Stempel absteigend sortieren
					if ( tableAttribute.contains("stamp"))
					{
						orderBy = " desc";
					}
					
					// Example: importstamp on a class whose XML name is T gives "select
					// distinct(importstamp) from T order by 1  desc". Columns whose name contains
					// "stamp" sort descending, all others ascending.
					QueryBySql query = new QueryBySql("select distinct(" + tableAttribute + ") from " + table + " order by 1 " + orderBy);
					// When doQuery returns false, no dialog is shown and the runner just stops at
					// the end.
					if (query.doQuery(numberOfChars))
					{
						JList<Object> list = new JList<Object>();
						list.setListData(query.getLisOOAObjects().toArray());

						JScrollPane scrollPane = new JScrollPane(list,
																 JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
																 JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
						
						JRadioButton rbDefault = new JRadioButton("Ergebnismenge anzeigen (Ausführen)");
						JRadioButton rbAdd = new JRadioButton("Ergebnismenge zur Tabelle hinzufügen (Ausführen+)");
						JRadioButton rbMerge = new JRadioButton("Ergebnismenge mit Tabelle abgleichen");
													
						rbDefault.setSelected(true);
						
						JPanel panelBtn = new JPanel(new GridLayout(3, 0, 1, 1));
						panelBtn.setBorder(BorderFactory.createTitledBorder("Optionen Ergebnismenge"));
						
						ButtonGroup group = new ButtonGroup();
						group.add(rbDefault);
						group.add(rbAdd);
						group.add(rbMerge);
						
						panelBtn.add(rbDefault);
						panelBtn.add(rbAdd);
						panelBtn.add(rbMerge);
						
						JPanel panelMain = new JPanel(new GridLayout(2, 0, 1, 15));
						panelMain.add(scrollPane);
						panelMain.add(panelBtn);
						panelMain.setPreferredSize(new Dimension(600,250));
																								
				        // The confirm dialog holds the value list on top and the three mutually
				        // exclusive modes below, with plain replacement preselected.
				        int result = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(),
				        							panelMain, "Bitte wählen Sie aus...", JOptionPane.OK_CANCEL_OPTION);
				        
				        // nur ausfuehren wenn OK geklickt wurde 
				        if (result == JOptionPane.OK_OPTION)
				        {
							//Objekte zu den ausgewaehlten Werten abfragen
				        	OOAObjectSet osResult = DboDefault.queryDboByAttribute(list.getSelectedValuesList(), classInfo, tableAttribute);
				        	
				        	// Merge keeps only those objects of the current table that are also in
				        	// the result, in the table's order; a table {a,b,c} and a result
				        	// {b,c,d} give {b,c}.
				        	if (rbMerge.isSelected())
				        	{
				        		OOAObjectSet osNew = OOAObjectSetFactory.create();
				        		final OOAObjectSet os = tablePane.getObjectSet();
				        				
				        		// alle objekte die in beiden listen sind finden und ergebnis liste hinzufuegen
				        		for(Object oTable : os)
				        		{
				        			if (osResult.contains(oTable))
				        			{
				        				osNew.add(oTable);
				        			}
				        		}
				        		// benutze die neue Liste
				        		tablePane.setObjectSet(osNew);
				        	}
				        	else 
				        	{
				        		// Hinzufuegen oder ersetzen 
				        		
				        		// Hinzufuegen
				        		if (rbAdd.isSelected())
				        		{
				        			final OOAObjectSet os = tablePane.getObjectSet();
				        			// Add extends the query result with the table's current
				        			// objects. Without Add, the result simply replaces the table's
				        			// set.
				        			osResult.addAll(os);
				        			
				        		}

				        		tablePane.setObjectSet(osResult);
				        	}
				        	
							// The runner is stopped before the message is set, and the return
							// skips the second fireRunnerStopped below.
							fireRunnerStopped();
							
							int sz = tablePane.getObjectSet().size();
	
							// Singular and plural: a size of 1 gives "1 Objekt gefunden", a size
							// of 3 gives "3 Objekte gefunden".
							final String msg = "Abfrage durchgeführt. " + sz + " Objekt" + (sz != 1 ? "e" : "") + " gefunden.";
							tablePane.setStatusBarMessage(MessageAcceptor.MessageType.MSGINFO, msg);
							
							return;
				        }
					}
					
					// Reached when the query returned false or the dialog was cancelled or closed;
					// the table stays unchanged.
					fireRunnerStopped();
				}
				catch (Throwable t) 
				{
					// Any error, including one from the dialog or the object query, is handed to
					// the runner listeners instead of escaping the thread.
					fireRunnerException(t);
				}
			}
		}

		// The listener is built with the table's status bar and the text "Bearbeitung...". The
		// status bar is given the runner before it starts.
		Runner r = new ActionImportListRunner();
		r.addRunnerListener(new SimpleRunnerListener(tablePane.getStatusBar(), 
													 "Bearbeitung...", 
													 "", 
													 ""));
		tablePane.getStatusBar().setThread(r);
		r.start();
	}
	/**
	 * Uses the same permission check and runner setup as actionListProvider, but replaces the
	 * table's object set with every object of the result class, without any dialog.
	 */
	@Deprecated
	public void actionAllObjectsProvider()
	{
		Class<?> resultClass = tablePane.getModel().getResultClass();
		try
		{
			BelbeRo.getInstance().verifyModify(resultClass);
		}
		catch (BelbeRoException ex)
		{
			tablePane.setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
			return;
		}
		
		final class ActionImportListRunner extends Runner
		{
			public void run()
			{
				try 
				{				
					fireRunnerStarted();				
					
					String table = "";
					OOAClassInfo classInfo = OOAClassManager.getClassInfo(tablePane.getModel().getResultClass());	
					table = classInfo.getXmlName();
					
					tablePane.setObjectSet(DboDefault.queryDboAllObjects(classInfo));
					
					fireRunnerStopped();
				}
				catch (Throwable t) 
				{
					fireRunnerException(t);
				}
			}
		}

		Runner r = new ActionImportListRunner();
		r.addRunnerListener(new SimpleRunnerListener(tablePane.getStatusBar(), 
													 "Bearbeitung...", 
													 "", 
													 ""));
		tablePane.getStatusBar().setThread(r);
		r.start();
	}
}
