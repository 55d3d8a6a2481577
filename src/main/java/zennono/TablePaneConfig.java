/*
 * Describes the columns of one table view: result class, caption, node ID, ordered attribute infos
 * and attribute mappings. Once a user configuration is bound through setUserTableConfig, every
 * column read and write goes to that object instead of the local vector, so the local list serves
 * only until then. The class-info constructor builds the default column list from configuration
 * flags, the copy constructor clones a configuration so it can be registered under a node ID, and
 * updateFromModel reads the current column order and widths back from the attached pane.
 */
package zennono;

import configmanager.ConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.table.TableColumnModel;

import ixterix.OOAAttributeID;
import ixterix.OOAAttributeInfo;
import ixterix.OOAAttributeMapping;
import ixterix.OOAClassInfo;
import ixterix.OOAObject;

public class TablePaneConfig
{
	private static Logger ms_logger = Logger.getLogger(TablePaneConfig.class.getName());
	/**
	 * Empty means no node ID; setUserTableConfig then skips the node ID check.
	 */
	private String m_nodeID = "";
	private Class m_resultClass = null;
	private String m_caption = "";
	/**
	 * Default column list, used only while no user configuration is bound.
	 */
	private Vector m_attributeInfos = new Vector(5);
	/**
	 * Keyed by the attribute ID of each mapping, so a second mapping for the same attribute
	 * replaces the first.
	 */
	private HashMap m_referenceMap = new HashMap();

	/**
	 * Set when a pane takes this configuration; stays null for views not opened in this session,
	 * which updateFromModel checks.
	 */
	private TablePane m_tablePane = null;
	private UserTableConfig m_userTableConfig = null;

	public TablePaneConfig()
	{
	}

	/**
	 * Puts the source's current column list (its user configuration's list if one is bound) and
	 * its mappings into new containers, so adding or removing columns in the copy leaves the
	 * source alone, while the info and mapping objects are shared; no user configuration is bound
	 * to the copy.
	 */
	public TablePaneConfig(TablePaneConfig src)
	{
		this.m_nodeID = src.getNodeID();
		this.m_resultClass = src.getResultClass();
		this.m_caption = src.getCaption();
		this.m_attributeInfos = new Vector(src.getAttributeInfos());
		this.m_referenceMap = new HashMap(src.getMappings());
		m_userTableConfig = null;
	}

	public TablePaneConfig(OOAClassInfo cinfo)
	{
		setResultClass(cinfo.getOoaClass());
		setCaption(cinfo.getLabel());

		// Copied into a new list so the removals below do not alter the class info's own
		// collection.
		Collection infos = new ArrayList(cinfo.getAttributeInfos());
		boolean appendLID = ConfigManager.getInstance().tablepaneconfigAppendLID.valueToboolean();
		boolean appendIID = ConfigManager.getInstance().tablepaneconfigAppendIID.valueToboolean();
		boolean appendZID = ConfigManager.getInstance().tablepaneconfigAppendZID.valueToboolean();
		boolean appendCreateStamp = ConfigManager.getInstance().tablepaneconfigAppendCreateStamp.valueToboolean();
		boolean appendModifyStamp = ConfigManager.getInstance().tablepaneconfigAppendModifyStamp.valueToboolean();
		boolean appendImportStamp = ConfigManager.getInstance().tablepaneconfigAppendImportStamp.valueToboolean();
		boolean appendExportStamp = ConfigManager.getInstance().tablepaneconfigAppendExportStamp.valueToboolean();
		boolean hideLID = ConfigManager.getInstance().tablepaneconfigHideLID.valueToboolean();
		boolean hideIID = ConfigManager.getInstance().tablepaneconfigHideIID.valueToboolean();
		boolean hideZID = ConfigManager.getInstance().tablepaneconfigHideZID.valueToboolean();
		boolean hideCreateStamp = ConfigManager.getInstance().tablepaneconfigHideCreateStamp.valueToboolean();
		boolean hideModifyStamp = ConfigManager.getInstance().tablepaneconfigHideModifyStamp.valueToboolean();
		boolean hideImportStamp = ConfigManager.getInstance().tablepaneconfigHideImportStamp.valueToboolean();
		boolean hideExportStamp = ConfigManager.getInstance().tablepaneconfigHideExportStamp.valueToboolean();

		// Anzuhängende oder auszublendende Standardattribute zunächst entfernen
		if ( appendLID || hideLID ) infos.remove(OOAObject.INFOID);
		// Removing before appending moves a standard attribute to the end instead of listing it
		// twice: with appendIID set and hideIID clear, INFOIID is dropped here and added again
		// below as the last column; with hideIID also set, it stays dropped.
		if ( appendIID || hideIID ) infos.remove(OOAObject.INFOIID);
		if ( appendZID || hideZID ) infos.remove(OOAObject.INFOZID);
		if ( appendCreateStamp || hideCreateStamp ) infos.remove(OOAObject.INFOCREATESTAMP);
		if ( appendModifyStamp || hideModifyStamp ) infos.remove(OOAObject.INFOMODIFYSTAMP);
		if ( appendImportStamp || hideImportStamp ) infos.remove(OOAObject.INFOIMPORTSTAMP);
		if ( appendExportStamp || hideExportStamp ) infos.remove(OOAObject.INFOEXPORTSTAMP);

		// Nicht ausgeblendete Standardattribute am Ende anhängen
		if ( appendLID && !hideLID ) infos.add(OOAObject.INFOID);
		if ( appendIID && !hideIID ) infos.add(OOAObject.INFOIID);
		if ( appendZID && !hideZID ) infos.add(OOAObject.INFOZID);
		if ( appendCreateStamp && !hideCreateStamp ) infos.add(OOAObject.INFOCREATESTAMP);
		if ( appendModifyStamp && !hideModifyStamp ) infos.add(OOAObject.INFOMODIFYSTAMP);
		if ( appendImportStamp && !hideImportStamp ) infos.add(OOAObject.INFOIMPORTSTAMP);
		if ( appendExportStamp && !hideExportStamp ) infos.add(OOAObject.INFOEXPORTSTAMP);

		// No user configuration is bound yet inside this constructor, so the list goes into the
		// local vector.
		addAttributeInfos(infos);
	} //TablePaneConfig() ctor

	/**
	 * With no user configuration bound, a col outside the local list makes Vector.get throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public OOAAttributeInfo getAttributeInfoByColumn(int col)
	{
		if ( m_userTableConfig != null )
		{
			return m_userTableConfig.getAttributeInfoByColumn(col);
		}
		else
		{
			return (OOAAttributeInfo)(m_attributeInfos.get(col));
		}
	}

	public void addAttributeInfo(OOAAttributeInfo info)
	{
		if ( m_userTableConfig != null )
		{
			m_userTableConfig.getAttributeInfos().add(info);
		}
		else
		{
			m_attributeInfos.add(info);
		}
	}

	public void addAttributeInfos(Collection infos)
	{
		if ( m_userTableConfig != null )
		{
			m_userTableConfig.getAttributeInfos().addAll(infos);
		}
		else
		{
			m_attributeInfos.addAll(infos);
		}
	}

	public Class getResultClass()
	{
		return m_resultClass;
	}

	public void setResultClass(Class c)
	{
		m_resultClass = c;
	}

	public String getCaption()
	{
		return m_caption;
	}

	public void setCaption(String s)
	{
		m_caption = s;
	}

	public void addMapping( OOAAttributeMapping refMap )
	{
		m_referenceMap.put(refMap.getAttribute().getId(), refMap);
	}

	public OOAAttributeMapping getMapping( OOAAttributeID id )
	{
		return (OOAAttributeMapping)m_referenceMap.get(id);
	}

	/**
	 * Returns the live map; the copy constructor wraps it in a new HashMap to avoid sharing it.
	 */
	public HashMap getMappings()
	{
		return m_referenceMap;
	}

	public String getNodeID()
	{
		return m_nodeID;
	}

	public void setNodeID( String string )
	{
		m_nodeID = string;
	}

	public Collection getAttributeInfos()
	{
		if ( m_userTableConfig != null )
		{
			return m_userTableConfig.getAttributeInfos();
		}
		else
		{
			return m_attributeInfos;
		}
	}

	public void setAttributeInfos(Collection attributeInfos)
	{
		if ( m_userTableConfig != null )
		{
			m_userTableConfig.setAttributeInfos(attributeInfos);
		}
		else
		{
			m_attributeInfos = new Vector(attributeInfos);
		}
	}

	public UserTableConfig getUserTableConfig()
	{
		return m_userTableConfig;
	}

	public void setUserTableConfig( UserTableConfig ucfg )
	{
		// Nur eine Benutzerkonfiguration mit passender Klasse und Node-ID darf gebunden werden
		if ( ucfg != null )
		{
			// Result classes are compared by identity, and a mismatch throws before anything is
			// bound.
			if ( ucfg.getResultClass() != getResultClass() )
			{
				String msg = "Kann UserTableConfig für Klasse "
								 + ucfg.getResultClass().getName()
								 + " nicht an TablePaneConfig für Klasse "
								 + getResultClass().getName()
								 + " binden.";

				throw new IllegalArgumentException(msg);
			}

			// An empty node ID here accepts a user configuration with any node ID; a non-empty one
			// must match it exactly.
			if ( getNodeID().length() > 0 && !getNodeID().equals(ucfg.getNodeID()) )
			{
				String msg = "Kann UserTableConfig für Node-ID "
								 + ucfg.getNodeID()
								 + " nicht an TablePaneConfig für Node-ID "
								 + getNodeID()
								 + " binden.";

				throw new IllegalArgumentException(msg);
			}
		}

		// A null argument passes both checks and unbinds, so reads and writes go back to the local
		// vector.
		m_userTableConfig = ucfg;
	}

	public TablePane getTablePane()
	{
		return m_tablePane;
	}

	public void setTablePane( TablePane pTablePane )
	{
		m_tablePane = pTablePane;
	}

	/**
	 * Reads the live column model of the attached pane; when a pane is set, the stored column list
	 * is always replaced with fresh copies.
	 */
	public void updateFromModel()
	{
		TablePane tp = getTablePane();

		if ( tp != null )
		{
			ms_logger.finer("Resultclass= " + tp.getModel().getResultClass());
			TableColumnModel model = tp.getColumnModel();

			OOAAttributeInfo[] infos = new OOAAttributeInfo[model.getColumnCount()];

			for (int col = 0; col < model.getColumnCount(); col++)
			{
				// Each model column's info is stored at its view position, so the saved order
				// matches what the user sees; for example, model column 0 dragged to view position
				// 2 ends up in infos[2].
				int mCol = tp.convertColumnIndexToView(col);
				// Copying keeps the stored info unchanged while its width is overwritten.
				infos[mCol] = new OOAAttributeInfo(getAttributeInfoByColumn(col));
				// The pixel width is stored divided by 8 with integer division, so a 100 pixel
				// column is saved as 12.
				infos[mCol].setWidth(model.getColumn(mCol).getWidth() / 8);
			}

			StringBuilder labels = new StringBuilder();

			for (int i = 0; i < infos.length; i++)
			{
				labels.append(infos[i].getLabel()).append("(").append(infos[i].getWidth()).append(")" +
						" ");
			}

			ms_logger.finer("Columns: " + labels);

			// Goes through setAttributeInfos, so with a user configuration bound the new list is
			// written there, which the manager's save later stores.
			setAttributeInfos(Arrays.asList(infos));
		}
		else
		{
			ms_logger.finer("Ignoriere Tablepane, da sie nicht in dieser Session benutzt wurde.");
		}
	} // updateFromModel()

	public String toString()
	{
		StringBuilder labels = new StringBuilder(this.getClass().getSimpleName());
		// Requires a result class to be set.
		labels.append("(" + this.getResultClass().getSimpleName() + ")");
		labels.append(": ");
		for (Object oInfo : getAttributeInfos())
		{
			OOAAttributeInfo info = (OOAAttributeInfo)oInfo;
			labels.append(info.getLabel()).append("(").append(info.getWidth()).append(") ");
		}

		return labels.toString();
	}
} // class
