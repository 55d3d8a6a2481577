package navigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Back/forward navigation list; m_anchor is the current position, -1 when empty.
 */
class NavigatorNodeHistory
{
	private List m_nodes = new ArrayList();
	private int m_anchor = -1;
	private boolean m_enabled = true;

	/**
	 * Clear the whole history.
	 */
	public void clear()
	{
		m_nodes.clear();
		m_anchor = -1;
	}

	/**
	 * store a Navigator node at the end of the history and move the anchor to it.
	 * 
	 * @param node node that will be added to the end.
	 */
	public void add(NavigatorNode node)
	{
		// Adds at the end even when the anchor is in the middle, so entries after the anchor are
		// kept.
		m_nodes.add(node);
		m_anchor = m_nodes.size() - 1;
	}

	/**
	 * returns the history element at a specific position.
	 * 
	 * @param idx the index of the object that should be returned
	 * @return the node at position idx
	 */
	private NavigatorNode get(int idx)
	{
		return (NavigatorNode) m_nodes.get(idx);
	}

	/**
	 * @return true if the history is empty.
	 */
	public boolean isEmpty()
	{
		return m_nodes.size() == 0;
	}

	/**
	 * @return true if the anchor is at the first element.
	 */
	public boolean isFirst()
	{
		return m_anchor == 0 || isEmpty();
	}

	/**
	 * @return true if the anchor is at the last element.
	 */
	public boolean isLast()
	{
		// With an empty list the anchor is -1 and size - 1 is -1, so an empty history counts as at
		// the last element.
		return m_anchor == m_nodes.size() - 1;
	}

	/**
	 * return the node to the left of anchor. NULL if anchor is already at the first element.
	 */
	public NavigatorNode getPrevious()
	{
		// Moves the anchor back one step before returning, so calling this changes the current
		// position.
		if (isEmpty() || isFirst())
			return null;
		m_anchor -= 1;
		return get(m_anchor);
	}

	/**
	 * return the node to the right of anchor. NULL if anchor is already at the latest element.
	 */
	public NavigatorNode getNext()
	{
		if (isEmpty() || isLast())
			return null;
		m_anchor += 1;
		return get(m_anchor);
	}

	/**
	 * enable or disable the History Object.
	 */
	public void setEnabled(boolean b)
	{
		m_enabled = b;
	}

	/**
	 * @return true if History Object is enabled.
	 */
	public boolean isEnabled()
	{
		return m_enabled;
	}
}
