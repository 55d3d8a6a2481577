package cyvozo;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import navigator.NavigatorNode;
import navigator.NavigatorTree;

import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAObjectSetHelper;

import eldavel.ParameterPane;

import queries.QueryObjectSet;

import runners.RunnerEvent;
import runners.RunnerException;
import runners.RunnerListener;

import zennono.TablePane;

import util.ComponentAccessor;

/**
 * Klasse für GUI-Komponenten, auf denen die Ergebnismenge 
 * einer Abfrage dargestellt wird. <br>
 */
public abstract class QueryPane extends JPanel
{
	private ParameterPane m_parameterPane = null;
	private TablePane m_tablePane = null;
	private QueryToolBar m_toolBar = null;
	private OOAObjectSet m_resultSet = null;
	private OOAObjectSet m_masterObjectSet = null;

	private boolean appendObjectSet = false;
	protected NavigatorTree tree = null;

	public QueryPane()
	{
		setLayout(new BorderLayout());
		setFocusCycleRoot(true);
	}
	
	/**
	 * Initialisiert die nördliche Toolbar. <br>
	 */
	public void initToolbarNorth() {}

	public boolean isAppendObjectSet()
	{
		return this.appendObjectSet;
	}

	public void setAppendObjectSet(boolean appendObjectSet)
	{
		this.appendObjectSet = appendObjectSet;
	}
	
	public void setTree(NavigatorTree tree)
	{
		this.tree = tree;
	}
		
	/**
	 * Extrahiert die GUI-Daten des {@link ParameterPane}s in das Datenmodell der Abfrage. 
	 */
	protected abstract QueryObjectSet gui2query() throws ParseException;
	
	/**
	 * Extrahiert das Datenmodell einer Abfrage in das {@link ParameterPane}s.  
	 */
	protected abstract void query2gui(QueryObjectSet query);
	
	/**
	 * Titel der Border des TablePane
	 */
	protected abstract String getBorderTitle();


	/**
	 * Setzt die {@link ParameterPane}, die das User Interface der Abfrage darstellt.
	 * @param pp
	 */
	public void setParameterPane(ParameterPane pp)
	{
		// Removes the previous pane first so only one parameter pane sits in the west region.
		if (m_parameterPane != null)
		{
			remove(m_parameterPane);
		}
		m_parameterPane = pp;
		add(m_parameterPane, BorderLayout.WEST);
		
		// An empty title leaves the existing border unchanged.
		if (getBorderTitle().length() > 0)
		{
			setBorder(BorderFactory.createTitledBorder(" " + getBorderTitle() + " "));
		}
		
		//TODO Sicht auf den Baum erzwingen
		ComponentAccessor.getInstance().getNavigatorPane().resetToPreferredSizes();
	}
	
	/**
	 * Setzt die {@link QueryToolBar} (für die untere Kontroll-Leiste).
	 * @param bar
	 */
	public void setToolBar(QueryToolBar bar)
	{
		if (m_toolBar != null)
		{
			remove(m_toolBar);
		}
		m_toolBar = bar;
		add(m_toolBar, BorderLayout.SOUTH);
		
		validate();
	}

	/**
	 * Setzt Toolbar (für die obere Leiste).
	 * @param toolBar
	 */
	public void setToolbarNorth(JToolBar toolBar)
	{
		add(toolBar, BorderLayout.NORTH);
	}
	
	/**
	 * Liefert die QueryToolBar zum Bearbeiten der {@link TablePane} zurück.
	 */
	public QueryToolBar getToolBar()
	{
		return m_toolBar;
	}
	
	/**
	 * Liefert die Parameterpane
	 */
	public ParameterPane getParameterPane() 
	{
		return m_parameterPane;
	}


	/**
	 * Liefert die StatusBar zurück, die für diese QueryPane zuständig ist.
	 */
	public MessageAcceptor getStatusbar()
	{
		if (getTablePane() != null)
		{				
			return getTablePane().getStatusBar();
		}
		else 
		{
			return ComponentAccessor.getInstance().getMainStatusBar();
		}
	}

	/**
	 * Führt eine Abfrage durch. Dies bedeutet je nach Anwendung auch, dass 
	 * Eingaben im {@link #getParameterPane() ParameterPane} geprüft und verarbeitet werden. <br>
	 */
	public void execute()
	{
		QueryObjectSet qu;


		// A ParseException from gui2query and a refused master-slave combination share the same
		// error path.
		try
		{
			qu = gui2query();
			
			//
			// Ist Master-Slave-Kompatiblität erlaubt?
			//
			if ((getParameterPane() != null) && 
				!getParameterPane().isMasterObjectSetCapable() &&
				(getMasterObjectSet() != null) && (getMasterObjectSet().size() > 0))
			{
				throw new ParseException("Diese Abfrage unterstützt keine Master-Slave-Ansichten.", 0);
			}
			
		} 
		catch (ParseException e)
		{
			MessageAcceptor msga = null;
			if (getTablePane() != null)
			{
				msga = getTablePane().getStatusBar();
			}
			// Falls back to the main status bar when there is no table pane or it has no status
			// bar.
			if (msga == null) msga = ComponentAccessor.getInstance().getMainStatusBar();
			
			msga.setMessage(MessageAcceptor.MSGERROR, e.getMessage());
			return;	//TODO --> Exception!
		}
		
		//
		// Hier die Abfrage gleich überhaupt nicht ausführen?
		//
		//TODO Klar, es ist zwar schön, dass man sich vor der Abfrage sicher sein kann, 
		//		dass mit gui2query() kein Fehler auftritt, aber toller UI-Stil ist das nicht.
		//		Hier kommt in jedem Fall eine Fehlermeldung, eine Alternative wäre das 
		//		paarweise prüfen des Input-Verifiers bei den Feldern. Da müssten diese Beziehungen
		//		aber dann durch die ganz GUI und tief nach unten verfolgt und implementiert werden.
		//		So ist es eben so wie es ist. 
		if (qu == null) //TODO Exception
		{
			String msg = "Keine gültige Abfrage. Bitte wenden Sie sich an den zuständigen Anwendungsbetreuer!";
			getStatusbar().setMessage(MessageAcceptor.MSGERROR, msg);
			return;
		}		
		
		if (getTablePane() != null)
		{
			updateTitleBorder();
		}
		
		// The query runs on its own thread; results arrive through the listener lis.
		QueryRunner runner = new QueryRunner(qu);
		runner.addRunnerListener(lis);
		getStatusbar().setThread(runner);
		runner.start();
	}
	
	/**
	 * Stores the old color because we need to set it to red.
	 */
	private Color m_oldTitleColor = null;
	
	/**
	 * updates the Titleborder furthermore the sets the color to red if a filter is active
	 */
	public void updateTitleBorder() 
	{
		Color col;
		//
		// FilterModus ?
		// -> Rahmen einfärben
		//
		Color COLOR_FILTERING = Color.RED;
		Color oldColor = getTitleBorderColor(getTablePane());
		// Red is the filter colour itself, so it is never stored as the colour to restore later.
		if (!COLOR_FILTERING.equals(oldColor))
		{
			m_oldTitleColor = oldColor;
		}
		if (getParameterPane().isFiltering())
		{
			
			setTitleBorderColor(getTablePane(), Color.RED);
			// The "(gefiltert)" suffix is added only once, checked by the text already in the
			// label.
			NavigatorNode node = getTablePane().getNavigatorNode();
			if(node != null)
				if(!node.getUserObject().toString().contains("gefiltert"))
					node.setUserObject(node.getUserObject() + " (gefiltert)");
		}
		else
		{
			// Without a remembered colour the title falls back to black when filtering ends.
			col = m_oldTitleColor != null ? m_oldTitleColor : Color.BLACK;			
			setTitleBorderColor(getTablePane(), col);
			NavigatorNode node = getTablePane().getNavigatorNode();
			if(node != null)
				node.resetUserObject();
		}
		
		if(tree != null)
		{
			tree.getTree();
			if(tree != null)
				tree.renderTree();
		}
	}
	
	private static Color setTitleBorderColor(JComponent c, Color col)
	{
		Color res = null;
		// Only a TitledBorder is changed; any other border is left alone and null is returned.
		Border bd = c.getBorder();
		if (bd instanceof TitledBorder)
		{
			TitledBorder tbd = (TitledBorder)bd;
			res = tbd.getTitleColor();
			tbd.setTitleColor(col);
			c.setBorder(tbd);
			c.repaint();
		}
		return res;
	}
	
	private static Color getTitleBorderColor(JComponent c)
	{
		Color res = null;
		Border bd = c.getBorder();
		if (bd instanceof TitledBorder)
		{
			TitledBorder tbd = (TitledBorder)bd;
			res = tbd.getTitleColor();
		}
		return res;
	}
	
	
	/**
	 * Listener für den QueryRunner.
	 */
	RunnerListener lis = new RunnerListener()
	{
		public void runnerStarted(RunnerEvent e)
		{
			QueryRunner runner = (QueryRunner)e.getSource();
			fireBeforeExecute(runner.getQuery());
			
			MessageAcceptor ma = getMessageAcceptor();
			if (ma != null)
			{
				ma.setProgressMessage("Abfrage...");
				ma.setProgressVisible(true);
				ma.setMessage(MessageAcceptor.MSGWARN, "Abfrage wird durchgeführt...");
			}
		}
		
		public void runnerStopped(RunnerEvent e)
		{
			MessageAcceptor ma = getMessageAcceptor();
			QueryRunner runner = (QueryRunner)e.getSource();
			// An interrupted runner is only logged; the table and result set stay as they were.
			if (runner.isInterrupted()) //TODO ... kann das passieren?
			{
				System.out.println("### DEBUG: THREAD LATE");
			}
			else
			{
				QueryObjectSet qu = runner.getQuery();
				
				int discardCount = qu.getDiscardCount();
				
				if (getTablePane() != null)
				{	
					//TODO abfragen lassen, welches Verhalten gewünscht wird.
					
					//TODO Verhalten parametrierbar machen (wird nun in der Config berücksichtigt)
					OOAObjectSet osModified = null;
					OOAObjectSet osNew = null;
					// With the config switch on, modified objects of the current table are kept
					// and placed in front of the new result.
					if(ConfigManager.getInstance().cyvozoPreserveModifiedObjects.valueToboolean())
						//--- alle geänderten eigenen Objekte auf jeden Fall behalten
						osModified = OOAObjectSetHelper.getModifiedObjects(getTablePane().getObjectSet());
					if(ConfigManager.getInstance().cyvozoPreserveNewObjects.valueToboolean())
						//--- alle neuen eigenen Objekte auf jeden Fall behalten
						osNew = OOAObjectSetHelper.getNewObjects(getTablePane().getObjectSet());
					m_resultSet = qu.getResultSet();
					//TODO parametrierbare USP-Behaltensoptionen 
					if (osModified != null)
					{
						// New objects are inserted at position 0 after the modified ones, so they
						// end up first in the list.
						m_resultSet.addAll(0, osModified);
					}
					if (osNew != null)
					{
						m_resultSet.addAll(0, osNew);
					}
					
					// ma is not checked for null here, so a table pane is expected to have a
					// status bar.
					ma.setMessage(MessageAcceptor.MSGWARN, "Objekte werden aufbereitet...");

					//
					// Müssen die Ergebnisse einer Abfrage vorhandenen angefügt werden?
					// (die Voraussetzung hierfür muss in der QueryPane und dann von 
					//  den QueryActions gesetzt werden)
					//
					if (isAppendObjectSet() && getTablePane().getObjectSet().size() > 0)
					{
						OOAObjectSet osCurrent = OOAObjectSetFactory.create();
						osCurrent = getTablePane().getObjectSet();
						m_resultSet.addAll(osCurrent);
						setAppendObjectSet(false);
					}

					//TODO Prüfen: ist hier evtl. ein Clear() zu viel?
					getTablePane().setObjectSet(m_resultSet);
					fireAfterExecute();
				}
				else	//TODO prüfen, ob diese Sache noch nötig ist.
				{
					m_resultSet = runner.getQuery().getResultSet();
					fireAfterExecute();
				}
				
				if (ma != null)
				{
					if (discardCount != 0)
					{
						// A positive discardCount gives the full count, e.g. 50 discarded with 200
						// shown gives "50 von 250".
						int sizeReduced = getResultSet().size();
						String msg = "Ergebnismenge auf " + sizeReduced + " Objekte gekürzt. ";
						if (discardCount > 0)
						{
							int sizeComplete = discardCount + qu.getResultSet().size();
							msg += discardCount + " von " + sizeComplete + " Objekten werden nicht angezeigt.";
						}
						ma.setMessage(MessageAcceptor.MSGWARN, msg);
					}
					else
					{
						// The count comes from the table pane, so a missing table pane with a
						// status bar is not expected here.
						int sz = getTablePane().getObjectSet().size();
						String msg = "Abfrage durchgeführt. " + sz + " Objekt" + (sz != 1 ? "e" : "") + " gefunden."; 						
						ma.setMessage(msg);
					}
					ma.setProgressVisible(false);
				}
			}
		}
		
		public void runnerException(RunnerException e)
		{
			MessageAcceptor ma = getMessageAcceptor();
			if (ma != null)
			{
				ma.setMessage(MessageAcceptor.MSGERROR, e.getThrowable().getMessage());
				ma.setProgressVisible(false);
			}
			// Listeners are notified even after a failure, so afterExecute runs once per started
			// query in every outcome.
			fireAfterExecute();
		}
		
		private MessageAcceptor getMessageAcceptor()
		{
			TablePane tp = getTablePane();
			if (tp != null)
			{
				return tp.getStatusBar();
			}
			return null;
		}
	};

	/**
	 * Löscht die Daten des Layouts.
	 */
	public void clear()
	{
		m_parameterPane.clear();
	}	
	
	/**
	 * Liefert die Ergebnismenge der letzten Abfrage.
	 */
	public OOAObjectSet getResultSet()
	{
		// Never returns null; before the first query an empty set is created and kept.
		if (m_resultSet == null)
		{
			m_resultSet = OOAObjectSetFactory.create();
		}
		return m_resultSet;
	}
	
	/**
	 * @return the tablePane
	 */
	public TablePane getTablePane()
	{
		return m_tablePane;
	}

	/**
	 * @param tb the tablePane to set
	 */
	public void setTablePane(TablePane tb)
	{
		m_tablePane = tb;
	}

	/**
	 * Setzt das Selektionsset mit den aktuell selektierten Objekten.
	 * @param masterSet
	 */
	public void setMasterObjectSet(OOAObjectSet masterSet)
	{
		m_masterObjectSet = masterSet;
	}

	/**
	 * Liefert das gesetzte Master-Objektset zurück.
	 */
	public OOAObjectSet getMasterObjectSet()
	{
		return m_masterObjectSet;
	}

	/**
	 * Sorgt dafür, dass die Statusbar aktualisiert wird, welche der QueryPane
	 * zugeordnet ist.
	 * @param mt
	 * @param msg
	 */
	public void setStatusBarMessage(MessageAcceptor.MessageType mt, final String msg)
	{
		if (m_tablePane != null)
		{
			m_tablePane.setStatusBarMessage(mt, msg);
		}
		else
		{
			ComponentAccessor.getInstance().getMainStatusBar().setMessage(mt, msg);
		}
	}
	
	
	//------------------------------------------------------------------------
	// Listener-Implementierung
	//------------------------------------------------------------------------
	
	private List m_listener = new ArrayList();
	
	public void addListener(QueryPaneListener li)
	{
		// Null and duplicate listeners are ignored, so each listener is called only once per
		// event.
		if (li == null) return;
		if (!m_listener.contains(li))
		{
			m_listener.add(li);
		}
	}

	public void removeListener(QueryPaneListener li)
	{
		if (li == null) return;
		m_listener.remove(li);
	}
	
	/**
	 * Für Erben: Ruft die afterExecute()-Methode der Listener auf.
	 */
	protected void fireAfterExecute()
	{
		for(int i=0; i<m_listener.size(); i++)
		{
			((QueryPaneListener)m_listener.get(i)).afterExecute(this);
		}
	}
	
	/**
	 * Für Erben: Ruft die beforeExecute()-Methode der Listener auf.
	 */
	protected void fireBeforeExecute(QueryObjectSet qu)
	{
		for(int i=0; i<m_listener.size(); i++)
		{
			((QueryPaneListener)m_listener.get(i)).beforeExecute(this, qu);
		}
	}

	/**
	 * Helper-Methode, die dazu dient, zu einer <code>Class</code> eine
	 * Instanz zu erzeugen.
	 * @param c
	 */
	public static QueryPane createQueryPaneByClass(Class c)
	{
		try
		{
			// Needs a public no-argument constructor; on failure the trace is printed and null is
			// returned.
			return (QueryPane)c.newInstance();
		} 
		catch (InstantiationException e)
		{
			e.printStackTrace();
		} 
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
