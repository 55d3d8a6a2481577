package navigator;

import java.awt.Component;
import java.util.Collection;
import java.util.LinkedHashSet;

import javax.swing.JComponent;
import javax.swing.JPanel;

import brisazo.MasterPane;
import brisazo.MasterPaneCommons;
import brisazo.MasterSlavePane;

import cyvozo.QueryPane;

/**
 * Shows the panes of the selected node on the right side of the navigator: a level-one node in a
 * MasterPane, a deeper node as slave of its parent's table in a MasterSlavePane.
 */
public class NavigatorTreeSelectionListener
{
	/**
	 * Every query pane built by a selection, in any tree.
	 */
	private static Collection<QueryPane> ms_cyvozo = new LinkedHashSet<>();

	private NavigatorPane m_pane = null;
	private NavigatorTree m_tree = null;

	public NavigatorTreeSelectionListener(NavigatorPane pane, NavigatorTree tree)
	{
		m_pane = pane;
		m_tree = tree;
	}

	/**
	 * @return the query panes initialised so far
	 */
	public static Collection<QueryPane> getCyvoZo()
	{
		// Returns the live static set shared by all trees, not a copy. A pane is listed once, in
		// first-seen order.
		return ms_cyvozo;
	}

	public void nodeSelected(NavigatorNode node)
	{
		// The old pane must stop following its master table, which the new pane may reuse.
		Component old = m_pane.getRightComponent();
		// The old pane is detached first, even when the new selection is null.
		if (old instanceof MasterPaneCommons)
		{
			((MasterPaneCommons) old).enableMasterSlaveListener(false);
		}

		// With no selection, an empty panel replaces the old pane.
		if (node == null)
		{
			m_pane.setRightComponent(new JPanel());
			return;
		}

		node.ensurePanes(m_tree);
		ms_cyvozo.add(node.getQueryPane());

		JComponent comp;
		if (node.isLevelOneNode())
		{
			comp = new MasterPane(node.getQueryPane(), node.getTablePane());
		}
		else
		{
			NavigatorNode parent = (NavigatorNode) node.getParent();
			// A deeper node needs its parent's query and table pane, even if the parent itself was
			// never selected.
			parent.ensurePanes(m_tree);
			ms_cyvozo.add(parent.getQueryPane());
			comp = new MasterSlavePane(parent.getQueryPane(), node.getQueryPane(),
					parent.getTablePane(), node.getTablePane());
		}
		m_pane.setRightComponent(comp);
		((MasterPaneCommons) comp).enableMasterSlaveListener(true);
		// Resets the divider to the preferred size of the new pane.
		m_pane.resetToPreferredSizes();
	}
}
