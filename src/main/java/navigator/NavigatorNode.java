/*
 * Tree node that carries the settings for one navigator entry, such as id, label, hotkey and class
 * names, and lazily builds the table and query panes shown for it. Each class-name setter resolves
 * its Class immediately. ensurePanes uses those classes to create the table pane and attach its
 * configuration, then creates a query pane bound to that table pane and the owning tree. Helper
 * methods find nodes by result class or hotkey, and the user object can be saved and restored.
 */
package navigator;

import java.util.Enumeration;

import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAUserTableConfig;

import eldavel.ParameterPane;

import cyvozo.QueryPane;
import cyvozo.QueryPaneDefault;

import zennono.TablePane;
import zennono.TablePaneConfig;
import zennono.TablePaneConfigManager;
import zennono.UserTableConfig;

/**
 * This class extends javas DefaultMutableTreeNode by some functional properties like id/classname etc. -
 */
public class NavigatorNode
		extends DefaultMutableTreeNode
{
	private String m_id = "";
	private String m_label = "";
	private String m_description = "";
	private String m_image = "";
	private String m_queryPaneClassname = "";
	private String m_tablePaneClassname = "";
	private String m_resultClassname = "";
	/**
	 * Copy of the node's user object, saved by initUserObject and restored by resetUserObject.
	 */
	private Object m_userObject = null;
	private boolean filtered = false;

	/**
	 * Resolved by the class-name setters; stays null while a name cannot be loaded.
	 */
	private Class m_queryPaneClass = null;
	private Class m_tablePaneClass = null;
	private Class m_resultClass = null;

	private KeyStroke m_hotkey = null;
	private QueryPane m_queryPane = null;
	private TablePane m_tablePane = null;

	public NavigatorNode()
	{
	}

	public NavigatorNode(String name)
	{
		super(name);
	}

	public String getId()
	{
		return m_id;
	}

	public void setId(String id)
	{
		m_id = id;
	}

	public String getLabel()
	{
		return m_label;
	}

	public void setLabel(String label)
	{
		m_label = label;
	}

	public String getDescription()
	{
		return m_description;
	}

	public void setDescription(String description)
	{
		m_description = description;
	}

	public String getImage()
	{
		return m_image;
	}

	public void setImage(String image)
	{
		m_image = image;
	}

	public KeyStroke getHotkey()
	{
		return m_hotkey;
	}

	public void setHotkey(KeyStroke hotkey)
	{
		m_hotkey = hotkey;
	}

	public String getQueryPaneClassname()
	{
		return m_queryPaneClassname;
	}

	/**
	 * The name is stored even if loading fails. The error is only printed, and the previously
	 * resolved Class stays in place.
	 */
	public void setQueryPaneClassname(String cn)
	{
		m_queryPaneClassname = cn;
		try
		{
			m_queryPaneClass = Class.forName(cn);
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	public String getTablePaneClassname()
	{
		return m_tablePaneClassname;
	}

	public void setTablePaneClassname(String cn)
	{
		m_tablePaneClassname = cn;
		try
		{
			m_tablePaneClass = Class.forName(cn);
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	public String getResultClassname()
	{
		return m_resultClassname;
	}

	public void setResultClassname(String cn)
	{
		m_resultClassname = cn;
		try
		{
			m_resultClass = Class.forName(cn);
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	public QueryPane getQueryPane()
	{
		return m_queryPane;
	}

	public TablePane getTablePane()
	{
		return m_tablePane;
	}

	/**
	 * Builds any missing panes in a fixed order, table pane first, because the new query pane is
	 * bound to it. When the query pane already exists, it only passes that pane's own parameter
	 * pane back to it.
	 */
	public void ensurePanes(NavigatorTree tree)
	{
		TablePaneConfig config;

		if (getTablePane() == null)
		{
			if (m_tablePaneClass == null)
			{
				// A missing table pane class is fatal, while a missing query pane class falls back
				// to the default query pane.
				throw new NullPointerException("tablepaneclass == null in NavigatorNode " + getId());
			}
			m_tablePane = TablePane.createTablePaneByClass(m_tablePaneClass);

			// The configuration is looked up by node id and result class.
			config = TablePaneConfigManager.getInstance().getItem(m_id, m_resultClass);
			// Testen ob die config geladen wurde
			if (config.getUserTableConfig() == null)
			{
				// Attaches a new user table configuration when none was loaded, so the table pane
				// receives a config that has one.
				UserTableConfig ucfg = new OOAUserTableConfig<>(config);
				config.setUserTableConfig(ucfg);
			}
			m_tablePane.setConfig(config);
			m_tablePane.setNavigatorNode(this);
		}

		if (getQueryPane() == null)
		{
			// QueryPaneDefault is not created by reflection; it is built from the result class's
			// info, the same as when no query class is known.
			if (m_queryPaneClass != null && m_queryPaneClass != QueryPaneDefault.class)
			{
				m_queryPane = QueryPane.createQueryPaneByClass(m_queryPaneClass);
			}
			else
			{
				OOAClassInfo cinfo = OOAClassManager.getClassInfo(m_resultClass);
				m_queryPane = new QueryPaneDefault(cinfo);
			}
			m_queryPane.setTablePane(m_tablePane);
			m_queryPane.setTree(tree);
			// The toolbar is initialised only after the table pane and tree have been set.
			m_queryPane.initToolbarNorth();

		}
		else
		{
			QueryPane qp = getQueryPane();
			qp.setParameterPane(qp.getParameterPane());
		}
	}

	/**
	 * Reset the query pane's parameters by clearing its parameter pane.
	 */
	public void ensurePanes()
	{
		QueryPane qp = getQueryPane();
		// Does nothing before the panes have been built.
		if (qp != null)
		{
			ParameterPane pp = qp.getParameterPane();
			// clear parameter panel
			pp.clear();
			qp.setParameterPane(pp);
		}
	}

	public Class getResultClass()
	{
		return m_resultClass;
	}

	public boolean isLevelOneNode()
	{
		// The root has no parent, so it returns false; its direct children return true.
		return getParent() == getRoot();
	}

	@Deprecated
	public NavigatorNode findSubNodeByOOAClass(Class c)
	{
		Enumeration e = children();
		while (e.hasMoreElements())
		{
			NavigatorNode node = (NavigatorNode) e.nextElement();
			if (node.getResultClass() == c)
				return node;
		}
		return null;
	}

	/**
	 * Searches two levels breadth first: every child is checked before any grandchild, and the
	 * first match is returned. Deeper descendants are not searched, and each child is cast to
	 * NavigatorNode.
	 */
	public NavigatorNode findAllSubNodeByOOAClass(Class c)
	{
		NavigatorNode node;
		// Search only in children
		for (Enumeration e = children(); e.hasMoreElements();)
		{
			node = (NavigatorNode) e.nextElement();
			if (node.getResultClass() == c)
			{
				return node;
			}
		}
		// Search in the children of the children
		for (Enumeration e = children(); e.hasMoreElements();)
		{
			node = (NavigatorNode) e.nextElement();
			Enumeration eChildren = node.children();
			if (eChildren != null)
			{
				while (eChildren.hasMoreElements())
				{
					NavigatorNode childNode = (NavigatorNode) eChildren.nextElement();
					if (childNode.getResultClass() == c)
					{
						return childNode;
					}
				}
			}
		}
		return null;
	}

	public NavigatorNode findSubNodeByHotKey(KeyStroke hotkey)
	{
		// Post-order visits descendants before their ancestors, so a deeper node wins over an
		// ancestor with the same hotkey, and this node is checked last. The key must not be null,
		// since equals is called on it.
		Enumeration e = postorderEnumeration();
		while (e.hasMoreElements())
		{
			NavigatorNode node = (NavigatorNode) e.nextElement();
			if (hotkey.equals(node.getHotkey()))
				return node;
		}
		return null;
	}

	public void initUserObject()
	{
		m_userObject = getUserObject();
	}

	public void resetUserObject()
	{
		// If initUserObject has not run yet, this sets the user object to null.
		setUserObject(m_userObject);
	}

	public boolean isFiltered()
	{
		return filtered;
	}

	public void setFiltered(boolean filtered)
	{
		this.filtered = filtered;
	}

}
