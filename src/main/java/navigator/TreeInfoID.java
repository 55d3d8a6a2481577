package navigator;

/**
 * Identifies one registered navigator tree.
 */
public class TreeInfoID
{
	private String m_name = "";

	/**
	 * Only the name is kept. equals and hashCode are Object's, so two IDs with the same name are
	 * not equal.
	 */
	public TreeInfoID(String name)
	{
		m_name = name;
	}
}
