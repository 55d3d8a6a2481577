/*
 * Links a master and a slave query with their result tables across two tabs: one vertical splitter
 * holds the queries and one holds the tables. Selecting rows in the master table gives that
 * selection to the slave query as its master set and runs the query, unless the configured size
 * limit is exceeded or execution is switched off. After each run, the first and last selected
 * object, the selection count and the slave parameters are cached in static maps that all
 * instances share. Re-enabling the link can then skip a query whose inputs have not changed.
 * Linking starts only when enableMasterSlaveListener(true) is called after construction.
 */
package brisazo;

import configmanager.ConfigManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

import queries.QueryObjectSet;

import cyvozo.QueryPane;
import cyvozo.QueryPaneListener;

import zennono.TablePane;

public class MasterSlavePane
		extends JTabbedPane
		implements MasterPaneCommons
{
	/**
	 * Top holds the master query and bottom the slave query; this splitter is added as the first
	 * tab.
	 */
	private JSplitPane querySplitter = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
	/**
	 * Top holds the master table and bottom the slave table; this splitter is added as the second
	 * tab.
	 */
	private JSplitPane tableSplitter = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
	// allow only one instance of the listener
	private MasterSlaveListener m_masterSlaveListener = null;
	/**
	 * These tab positions follow the order in which the private constructor calls addTab.
	 */
	private static final int INDEX_QUERIES = 0;
	private static final int INDEX_TABLES = 1;
	/**
	 * When false, doSlaveQuery still hands the master selection to the slave query but does not
	 * execute it.
	 */
	private boolean executeSlaveQuery = true;
	/**
	 * These four maps are static, so the cache is shared by every pane. Entries are keyed by
	 * generateKey and written together after each slave query run.
	 */
	private static Map<String, Object> mapObjectFirst = new HashMap<String, Object>();
	private static Map<String, Object> mapObjectLast = new HashMap<String, Object>();
	private static Map<String, Integer> mapObjectMaster = new HashMap<String, Integer>();
	private static Map<String, Collection<?>> mapParameterPane = new HashMap<String, Collection<?>>();
	/**
	 * Set from the current master selection, either before comparing with the cache or after a
	 * run; null until a non-empty selection has been seen.
	 */
	private Object firstObject = null;
	private Object lastObject = null;
	/**
	 * Key of the latest cache lookup or write; compareEldaVel reads the parameter entry stored
	 * under it.
	 */
	private String mapKey = "";

	private MasterSlavePane()
	{
		super();
		querySplitter.setOneTouchExpandable(true);
		querySplitter.setContinuousLayout(true);
		querySplitter.setDividerLocation(0.5);
		addTab("Abfrage", querySplitter);

		tableSplitter.setOneTouchExpandable(true);
		tableSplitter.setContinuousLayout(true);
		tableSplitter.setDividerLocation(0.5);
		addTab("Ergebnis", tableSplitter);


	}

	public MasterSlavePane(QueryPane masterQuery, QueryPane slaveQuery, TablePane masterTable,
			TablePane slaveTable)
	{
		this();
		setMasterQuery(masterQuery);
		setSlaveQuery(slaveQuery);
		setMasterTable(masterTable);
		setSlaveTable(slaveTable);
		// The result tab is shown first.
		setSelectedIndex(INDEX_TABLES);
	}

	private void setMasterQuery(QueryPane qPaneTop)
	{
		querySplitter.setTopComponent(qPaneTop);
	}

	public QueryPane getMasterQuery()
	{
		return (QueryPane) querySplitter.getTopComponent();
	}

	private void setSlaveQuery(QueryPane qPaneBottom)
	{
		querySplitter.setBottomComponent(qPaneBottom);
	}

	public QueryPane getSlaveQuery()
	{
		return (QueryPane) querySplitter.getBottomComponent();
	}

	private void setMasterTable(TablePane tpTop)
	{
		tableSplitter.setTopComponent(tpTop);
	}

	public TablePane getMasterTable()
	{
		return (TablePane) tableSplitter.getTopComponent();
	}

	private void setSlaveTable(TablePane tpBottom)
	{
		tableSplitter.setBottomComponent(tpBottom);
	}

	public TablePane getSlaveTable()
	{
		return (TablePane) tableSplitter.getBottomComponent();
	}

	@Override
	public void resetToPreferredSizes()
	{
		// Only the query splitter is reset; the table splitter keeps its divider position.
		querySplitter.resetToPreferredSizes();
	}

	public void selectQueries()
	{
		setSelectedIndex(INDEX_QUERIES);
	}

	public boolean isQueriesSelected()
	{
		return (getSelectedIndex() == INDEX_QUERIES);
	}

	public void selectTables()
	{
		setSelectedIndex(INDEX_TABLES);
	}

	public boolean isTablesSelected()
	{
		return (getSelectedIndex() == INDEX_TABLES);
	}

	/**
	 * Rebuilds the listener and runs the slave query path once without consulting the cache.
	 */
	@Deprecated
	public void enableMasterSlaveListenerOld(boolean enabled)
	{
		if (m_masterSlaveListener != null)
		{
			getMasterTable().removeTableSelectionListener(m_masterSlaveListener);
			getMasterQuery().removeListener(m_masterSlaveListener);
			getSlaveQuery().setMasterObjectSet(null);
		}

		if (enabled)
		{
			m_masterSlaveListener = new MasterSlaveListener();
			getMasterTable().addTableSelectionListener(m_masterSlaveListener);
			getMasterQuery().addListener(m_masterSlaveListener);
			m_masterSlaveListener.valueChanged();
		}
	}


	/**
	 * Removes any existing listener and clears the slave's master set. When enabled, it installs a
	 * fresh listener and runs the slave query path unless the cache shows nothing changed.
	 * Skipping needs all of these: a non-empty master selection, a non-empty slave table, cached
	 * values under the key, equal first and last objects, an equal count and equal parameters. For
	 * example, reselecting rows A to D after a run on A to D with unchanged parameters keeps the
	 * slave rows and only restores the master set.
	 */
	public void enableMasterSlaveListener(boolean enabled)
	{
		// Without removal, repeated enabling would register one more listener each time, and each
		// selection would then run the slave query once per listener.
		if (m_masterSlaveListener != null)
		{
			getMasterTable().removeTableSelectionListener(m_masterSlaveListener);
			getMasterQuery().removeListener(m_masterSlaveListener);
			getSlaveQuery().setMasterObjectSet(null);
		}

		if (enabled)
		{
			m_masterSlaveListener = new MasterSlaveListener();
			getMasterTable().addTableSelectionListener(m_masterSlaveListener);
			getMasterQuery().addListener(m_masterSlaveListener);
			OOAObjectSet osMasterSelected = OOAObjectSetFactory.create();
			OOAObjectSet osSlave = OOAObjectSetFactory.create();
			Object firstObjectPrev = null;
			Object lastObjectPrev = null;
			Integer masterObjectsPrev = null;

			osMasterSelected = getMasterTable().getSelectedObjects();
			osSlave = getSlaveTable().getObjectSet();
			boolean doSlaveQuery = true;
			if (osMasterSelected.size() > 0)
			{
				firstObject = this.getFirstObject(osMasterSelected);
				lastObject = this.getLastObject(osMasterSelected);
			}
			if (osMasterSelected.size() > 0)
			{
				if (getMasterTable().getSelectedObjects().size() > 0)
				{
					// Skip the check if the slave set is empty
					if (osSlave.size() > 0)
					{
						// Setting mapKey here is what makes compareEldaVel read the entry for this
						// table pairing.
						mapKey = generateKey(getMasterTable(), getSlaveTable());
						// Query is unnecessary if first and last object and the count are equal
						firstObjectPrev = mapObjectFirst.get(mapKey);
						lastObjectPrev = mapObjectLast.get(mapKey);
						masterObjectsPrev = mapObjectMaster.get(mapKey);
						// Missing entries mean no slave query has yet been cached for this key, so
						// the query runs.
						if (firstObjectPrev != null && lastObjectPrev != null && masterObjectsPrev != null)
						{
							// Objects are compared with equals, not identity.
							if (firstObject.equals(firstObjectPrev) && lastObject.equals(lastObjectPrev))
							{
								if (new Integer(osMasterSelected.size()).equals(masterObjectsPrev))
								{
									// Condition is OK, prevent from Query and check parameters
									doSlaveQuery = false;
									// At this point only a difference in the slave parameters
									// forces a query.
									doSlaveQuery = compareEldaVel();
									if (!doSlaveQuery)
										System.out.println("no doSlaveQuery...");
									OOAObjectSet masterSet = getMasterTable().getSelectedObjects();
									// The slave query still needs the master set, which the
									// removal step above cleared.
									getSlaveQuery().setMasterObjectSet(masterSet);
								}
							}
						}
					}
				}
			}
			if (doSlaveQuery)
			{
				m_masterSlaveListener.valueChanged();
			}
		}
	}

	/**
	 * Compares the slave query's current parameters with those cached under mapKey, position by
	 * position with equals, and returns true if any pair differs. Cached entries beyond the
	 * slave's parameter count are not compared. For example, cached [x, 5] against current [x, 6]
	 * returns true.
	 */
	private boolean compareEldaVel()
	{
		boolean doSlaveQuery = false;
		Object[] ppMap = mapParameterPane.get(mapKey).toArray();
		Object[] ppSlave = getSlaveQuery().getParameterPane().getParameters().toArray();
		for (int i = 0; i < ppSlave.length; i++)
		{
			Object mapEntry = ppMap[i];
			if (!mapEntry.equals(ppSlave[i]))
			{
				doSlaveQuery = true;
			}
		}
		return doSlaveQuery;
	}

	/**
	 * Expects a non-empty set; both callers check the size first.
	 */
	private Object getFirstObject(OOAObjectSet osMasterSelected)
	{
		return osMasterSelected.get(0);
	}

	/**
	 * For a set of three objects this reads index 2.
	 */
	private Object getLastObject(OOAObjectSet osMasterSelected)
	{
		return osMasterSelected.get(osMasterSelected.size() - 1);

	}

	/**
	 * Generate a key for mapping by the slave table instance and the master and slave table classes.
	 * 
	 * @param masterTablePane
	 * @param slaveTablePane
	 * @return key as String
	 */
	private String generateKey(TablePane masterTablePane, TablePane slaveTablePane)
	{
		String masterClazz = masterTablePane.getClass().getSimpleName();
		String slaveClazz = slaveTablePane.getClass().getSimpleName();
		// Slave tables of the same classes but different instances get different keys unless their
		// hash codes coincide. For example, hash 17 with classes MasterT and SlaveT gives
		// "17#MasterT#SlaveT".
		return slaveTablePane.hashCode() + "#" + masterClazz + "#" + slaveClazz;
	}

	/**
	 * Forwards table selection changes to doSlaveQuery. It is also registered on the master query,
	 * but both query callbacks are empty, so only selection changes trigger a slave query.
	 */
	class MasterSlaveListener
			implements QueryPaneListener, ListSelectionListener
	{

		public void afterExecute(QueryPane qp)
		{}

		public void beforeExecute(QueryPane qp, QueryObjectSet execOps)
		{}

		public void valueChanged(ListSelectionEvent e)
		{
			// Ignores the intermediate events of a drag or range selection, so the slave query
			// runs once per finished change.
			if (!e.getValueIsAdjusting())
			{
				valueChanged();
			}
		}

		public void valueChanged()
		{
			doSlaveQuery();
		}
	}

	public boolean isExecuteSlaveQuery()
	{
		return executeSlaveQuery;
	}

	public void setExecuteSlaveQuery(boolean executeSlaveQuery)
	{
		this.executeSlaveQuery = executeSlaveQuery;
	}

	/**
	 * Gives the master selection to the slave query, then takes one of three paths. It warns and
	 * skips execution when the selection exceeds the configured limit. Otherwise it executes and
	 * refreshes the cache if execution is on. When nothing is selected, it empties the slave
	 * table.
	 */
	public void doSlaveQuery()
	{
		OOAObjectSet masterSetSelected = getMasterTable().getSelectedObjects();
		getSlaveQuery().setMasterObjectSet(masterSetSelected);
		if (masterSetSelected.size() > 0)
		{
			// A limit of 0 means no limit. With a limit of 50, selecting 51 rows shows the warning
			// and the slave query is not executed.
			int limit = ConfigManager.getInstance().queryMaxMastersetSize.valueToInt();
			if (limit != 0 && masterSetSelected.size() > limit)
			{
				String msg = "Zur Anzeige der untergeordneten Objekte dürfen"
						+ " höchstens " + limit + " übergeordnete Objekte selektiert sein"
						+ " (Config: query.maxMastersetSize).";
				JOptionPane.showMessageDialog(
						getParent(),
						msg,
						"Beschränkung von Objekte in der Mehrfachansicht",
						JOptionPane.WARNING_MESSAGE);
			}
			else if (isExecuteSlaveQuery())
			{
				getSlaveQuery().execute();
				// Save first and last selected object for loop control
				firstObject = this.getFirstObject(masterSetSelected);
				lastObject = this.getLastObject(masterSetSelected);
				mapKey = generateKey(getMasterTable(), getSlaveTable());
				mapObjectFirst.put(mapKey, firstObject);
				mapObjectLast.put(mapKey, lastObject);
				mapObjectMaster.put(mapKey, getMasterTable().getSelectedObjects().size());
				mapParameterPane.put(mapKey, getSlaveQuery().getParameterPane().getParameters());

			}

		}
		else
		{
			// Slave auf leer stellen
			QueryPane qpSlave = getSlaveQuery();
			// The slave table is emptied only when both the slave query and its table pane exist.
			if (qpSlave != null)
			{
				TablePane tpSlave = qpSlave.getTablePane();
				if (tpSlave != null)
				{
					// Replaces the slave rows with a new empty set.
					tpSlave.setObjectSet(OOAObjectSetFactory.create());
				}
			}
		}
	}

}
