package navigator;

/**
 * Describes one navigator tree: its id, the label of its tab and the XML file it is read from.
 */
public class TreeInfo
{
	private TreeInfoID m_id = null;
	private String m_label = "";
	private String m_xmlFileName = "";
	private NavigatorTree m_tree = null;

	/**
	 * The XML file name stays "" and the tree null until they are set.
	 */
	public TreeInfo(TreeInfoID id, String label)
	{
		m_id = id;
		m_label = label;
	}

	public String getLabel()
	{
		return m_label;
	}

	public String getXMLFileName()
	{
		return m_xmlFileName;
	}

	public void setXMLFileName(String name)
	{
		m_xmlFileName = name;
	}

	public void setTree(NavigatorTree tree)
	{
		m_tree = tree;
	}
}
