/*
 * Keeps one process-wide registry of table view configurations in two maps: defaults keyed by
 * result class, and per-node configurations keyed by node ID. getItem creates a node configuration
 * on demand by copying the class default, which getItemByClass in turn builds from class info when
 * it is missing. load fetches a user's stored configurations and binds each one to its node
 * configuration; save refreshes the columns of all node configurations and stores only those with
 * a user configuration bound.
 */
package zennono;

import configmanager.ConfigManager;

import datasource.Datasource;
import datasource.DatasourceException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Logger;

import ixterix.OOAClassManager;
import ixterix.OOAObject;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAUserTableConfig;

import queries.QueryUserTableConfig;

public class TablePaneConfigManager
{
	private static Logger ms_logger = Logger.getLogger(TablePaneConfigManager.class.getCanonicalName());
	/**
	 * Created eagerly when the class loads; the logger is declared above it, so it already exists
	 * when the constructor logs, and size then reports zero.
	 */
	private static TablePaneConfigManager ms_instance = new TablePaneConfigManager();

	private HashMap<String, TablePaneConfig> m_configsByID = new HashMap<String, TablePaneConfig>();
	private HashMap<Class<? extends OOAObject>, TablePaneConfig> m_configsByClass = new HashMap<Class<? extends OOAObject>, TablePaneConfig>();

	private TablePaneConfigManager()
	{
		ms_logger.fine("TablePaneConfigManager wird initialisert ...");

		ms_logger.fine("TablePaneConfigManager ist funktionsfaehig (" + size()
					   + " Ansicht(en) vordefiniert).");
	}

	public static TablePaneConfigManager getInstance()
	{
		return ms_instance;
	}

	/**
	 * Datasource errors are logged as warnings and not rethrown, leaving any bindings made before
	 * the failure in place.
	 */
	public void load( String userID )
	{
		try
		{
			ms_logger.fine("userID= " + ConfigManager.getInstance().getUserID()
						   + " Ansicht(en) werden geladen");
			QueryUserTableConfig quUser = new QueryUserTableConfig(userID);
			quUser.execute();

			OOAObjectSet userConfigs = OOAObjectSetFactory.create(quUser.getResultSet());

			ms_logger.fine("userid= " + userID + ", " + userConfigs.size() + " Ansicht(en) geladen");
			ms_logger.fine("Ansichten werden registriert");

			Iterator<OOAUserTableConfig> it = userConfigs.iterator();
			while (it.hasNext())
			{
				// getItem creates the node configuration if this node is new; an
				// IllegalArgumentException from a class mismatch in setUserTableConfig is not
				// caught by the handler below.
				UserTableConfig ucfg = (UserTableConfig)(it.next());

				TablePaneConfig cfg = getItem(ucfg.getNodeID(), ucfg.getResultClass());
				cfg.setUserTableConfig(ucfg);
			}

			ms_logger.fine("userid= " + userID + ", " + userConfigs.size() + " Ansicht(en) sind registriert");
		}
		catch ( DatasourceException ex )
		{
			ms_logger.warning(ex.toString());
		}
	} // TablePaneConfigManager::load()

	public void save()
	{
		ms_logger.fine("userID= " + ConfigManager.getInstance().getUserID() + " Ansicht(en) werden gespeichert.");
		ms_logger.fine(m_configsByID.size() + " registrierte Ansicht(en) gefunden.");

		// Sized for every node configuration, though only those with a bound user configuration
		// are added.
		OOAObjectSet osConfig = OOAObjectSetFactory.create(m_configsByID.size());

		for (TablePaneConfig tc: m_configsByID.values())
		{
			ms_logger.fine("Ansicht für NodeID= " + tc.getNodeID() + " gefunden.");

			// Refreshes columns from the pane first, so the stored user configuration carries the
			// current order and widths; configurations without a pane keep their lists.
			tc.updateFromModel();

			UserTableConfig utc = tc.getUserTableConfig();

			if ( utc != null )
			{
				ms_logger.fine("Benutzerdefinierte Ansicht für NodeID= " + tc.getNodeID()
							   + " gefunden.");
				osConfig.add(utc);
			}
			else
			{
				ms_logger.fine("Ansicht f\u00fcr NodeID= " + tc.getNodeID()
							   + " ist NICHT benutzerdefiniert.");
			}
		}

		try
		{
			ms_logger.fine("Speichere " + osConfig.size() + " benutzerdefinierte Ansichten.");

			Datasource.store(osConfig);

			ms_logger.fine(osConfig.size() + " benutzerdefinierte Ansichten erfolgreich gespeichert.");
		}
		catch ( DatasourceException ex )
		{
			ms_logger.warning(ex.toString());
		}
	} // TablePaneConfigManager::save()

	/**
	 * Anzahl der registrierten Konfigurationen, nach ID und nach Resultclass zusammengezählt.
	 *
	 * @return number of items
	 * @see #getItem(String, Class)
	 * @see #getItemByClass(Class)
	 */
	public int size()
	{
		return m_configsByID.size() + m_configsByClass.size();
	}

	public synchronized void clear()
	{
		m_configsByID.clear();
		m_configsByClass.clear();
	}

	public void addItemByID( TablePaneConfig config )
	{
		// A configuration with the same node ID replaces the one registered before.
		m_configsByID.put(config.getNodeID(), config);
	}

	public void addItemByClass( TablePaneConfig config )
	{
		m_configsByClass.put(config.getResultClass(), config);
	}

	/**
	 * Liefert die Konfiguration zur ID. Existiert keine, wird eine Kopie der
	 * Konfiguration zur Resultclass mit dieser ID angelegt und registriert.
	 *
	 * @param id - die Node-ID
	 * @param resultClass - die Ergebnisklasse
	 * @return TablepaneConfig
	 */
	public TablePaneConfig getItem( String id, Class<? extends OOAObject> resultClass )
	{
		TablePaneConfig config = m_configsByID.get(id);
		if ( config == null )
		{
			// Copying keeps node-level column changes out of the class default's lists.
			config = new TablePaneConfig(getItemByClass(resultClass));
			config.setNodeID(id);
			addItemByID(config);
		}
		return config;
	}

	private TablePaneConfig getItemByID( String id )
	{
		TablePaneConfig config = m_configsByID.get(id);
		return config;
	}

	public TablePaneConfig getItemByClass( Class<? extends OOAObject> resultClass )
	{
		TablePaneConfig config = m_configsByClass.get(resultClass);
		if ( config == null )
		{
			config = new TablePaneConfig(OOAClassManager.getClassInfo(resultClass));
			addItemByClass(config);
		}
		return config;
	}
} // class
