/*
 * Supplies a query pane for plain queries on one class. It takes the class info and optionally a
 * table pane, and installs a default bottom toolbar. Translation between the form and the query is
 * delegated to the parameter pane held by the base class. initToolbarNorth adds a top toolbar
 * whose four icon buttons forward to a QueryPaneActionsToolbarNorth built for this pane and its
 * table pane. The class label becomes the border title.
 */
package cyvozo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JToolBar;

import ixterix.OOAClassInfo;

import queries.QueryObjectSet;

import cyvozo.actions.QueryPaneActionsToolbarNorth;

import resourcemanager.ResourceManager;

import zennono.TablePane;

/** Generische QueryPane für einfache Abfragen einer Klasse.
 */
public class QueryPaneDefault extends QueryPane
{
	
	private OOAClassInfo m_classInfo = null;

	private JButton btnImportList 			= new JButton(ResourceManager.getImageIcon(ResourceManager.ICON_DATE_IMPORT));
	private JButton btnExportList 			= new JButton(ResourceManager.getImageIcon(ResourceManager.ICON_DATE_EXPORT));
	private JButton btnStichwortList 		= new JButton(ResourceManager.getImageIcon(ResourceManager.ICON_LIST_STICHWORT));
	private JButton btnFilterkuerzelList	= new JButton(ResourceManager.getImageIcon(ResourceManager.ICON_LIST_FILTERKUERZEL));
	JToolBar toolbarNorth = new JToolBar();
	QueryPaneActionsToolbarNorth actionsNorth;
	
	public QueryPaneDefault(OOAClassInfo cinfo)
	{
		super();
		m_classInfo = cinfo;
		setToolBar(new QueryToolBarDefault(this, m_classInfo));
	}
	
	public QueryPaneDefault(OOAClassInfo cinfo, TablePane tp)
	{
		super();
		m_classInfo = cinfo;
		setTablePane(tp);
		setToolBar(new QueryToolBarDefault(this, m_classInfo));
	}
	
	/**
	 * Initialisiert die nördliche Toolbar. <br>
	 */
	@Override
	public void initToolbarNorth() {
		
		// Replaces the toolbar installed by the constructor, since setToolBar removes the previous
		// one before adding, so only one sits in the south slot.
		setToolBar(new QueryToolBarDefault(this, m_classInfo));
		
		
		// Built here rather than in the constructor, so it captures whichever table pane is set by
		// now. The button listeners read this field when clicked, so they use this instance.
		actionsNorth = new QueryPaneActionsToolbarNorth(this, getTablePane());
				
		//
		// Hinzufügen der Listener
		//
		btnImportList.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				actionsNorth.actionImportstampList();
			}
		});
		
		btnExportList.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				actionsNorth.actionExportstampList();
			}
		});
		
		btnFilterkuerzelList.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				actionsNorth.actionFilterkuerzelList();
			}
		});
		
		btnStichwortList.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				actionsNorth.actionStichwortList();
			}
		});
		
		btnImportList.setToolTipText("Importstempel auswählen und Abfrage ausführen");
		btnExportList.setToolTipText("Exportstempel auswählen und Abfrage ausführen");
		btnFilterkuerzelList.setToolTipText("Filterkürzel auswählen und Abfrage ausführen");
		btnStichwortList.setToolTipText("Stichwörter auswählen und Abfrage ausführen");

		//
		//Eintragen der Buttons
		//
		toolbarNorth.add(btnImportList);
		toolbarNorth.add(btnExportList);
		toolbarNorth.add(btnFilterkuerzelList);
		toolbarNorth.add(btnStichwortList);
		
		setToolbarNorth(toolbarNorth);		
}
	
	protected String getBorderTitle()
	{
		return m_classInfo.getLabel();
	}
	

	protected QueryObjectSet gui2query() throws ParseException
	{
		if (getParameterPane() != null)
		{				
			return getParameterPane().gui2query();
		}
		else
		{
			// A null query makes execute in the base class report an invalid query and return
			// without starting a runner.
			return null;
		}
	}
	
	protected void query2gui(QueryObjectSet query)
	{
		// Requires a parameter pane to have been set beforehand.
		getParameterPane().query2gui(query);		
	}


	public OOAClassInfo getClassInfo()
	{
		return m_classInfo;
	}

	public void setClassInfo(OOAClassInfo info)
	{
		m_classInfo = info;
	}
}
