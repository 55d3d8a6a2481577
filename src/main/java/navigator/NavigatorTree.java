package navigator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import resourcemanager.ResourceManager;

/**
 * One navigator tab: a tree of NavigatorNodes with back/forward buttons over the nodes visited.
 * Every selection, and every explicit re-selection of the current node, is passed to the
 * registered NavigatorTreeSelectionListeners.
 */
public class NavigatorTree
		extends JPanel
{
	private JTree m_tree = null;
	private NavigatorNodeHistory m_history = new NavigatorNodeHistory();
	private List<NavigatorTreeSelectionListener> m_listeners = new ArrayList<>();
	private JButton m_bnBack = new JButton(ResourceManager.getImageIcon(ResourceManager.ICON_BACK));
	private JButton m_bnForward = new JButton(ResourceManager.getImageIcon(ResourceManager.ICON_FORWARD));

	public NavigatorTree(NavigatorNode root)
	{
		super(new BorderLayout());

		m_tree = new JTree(new DefaultTreeModel(root));
		// The root stays hidden, so the root handles are needed to expand the top-level nodes.
		m_tree.setRootVisible(false);
		m_tree.setShowsRootHandles(true);
		// With single selection, getLastSelectedPathComponent is the one selected node.
		m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		m_tree.setCellRenderer(new NodeRenderer());
		// Swing shows tooltips only for registered components; NodeRenderer supplies the text.
		ToolTipManager.sharedInstance().registerComponent(m_tree);
		m_tree.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e)
			{
				// This also runs on deselection. Then node is null: nothing goes into the history,
				// and the listeners receive null.
				NavigatorNode node = getSelectedNode();
				// Going back or forward selects a node already in the history.
				if (node != null && m_history.isEnabled())
				{
					m_history.add(node);
				}
				updateButtons();
				fireNodeSelected(node);
			}
		});

		m_bnBack.setToolTipText("Zurück");
		m_bnBack.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// At either end of the history getPrevious/getNext may give null, which
				// showHistoryNode ignores.
				showHistoryNode(m_history.getPrevious());
			}
		});
		m_bnForward.setToolTipText("Vor");
		m_bnForward.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				showHistoryNode(m_history.getNext());
			}
		});
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.add(m_bnBack);
		toolBar.add(m_bnForward);
		updateButtons();

		add(toolBar, BorderLayout.NORTH);
		add(new JScrollPane(m_tree), BorderLayout.CENTER);
	}

	public JTree getTree()
	{
		return m_tree;
	}

	public void addNavigatorTreeSelectionListener(NavigatorTreeSelectionListener listener)
	{
		m_listeners.add(listener);
	}

	public NavigatorNode getSelectedNode()
	{
		return (NavigatorNode) m_tree.getLastSelectedPathComponent();
	}

	/**
	 * Selects the node, or clears the selection for null. Selecting the node that is already
	 * selected notifies the listeners again, so its panes are shown anew.
	 */
	public void setSelectedNode(NavigatorNode node)
	{
		NavigatorNode selected = getSelectedNode();
		if (node == null)
		{
			// Clearing an empty selection fires no selection event, so the listeners are told
			// directly. Otherwise clearSelection reaches them through valueChanged.
			if (selected == null)
				fireNodeSelected(null);
			else
				m_tree.clearSelection();
			return;
		}
		TreePath path = new TreePath(node.getPath());
		// Selecting the path that is already selected fires no event, so the listeners are
		// notified directly.
		if (node == selected)
			fireNodeSelected(node);
		else
			m_tree.setSelectionPath(path);
		// Expands the parents if needed and scrolls the node into view.
		m_tree.scrollPathToVisible(path);
	}

	/**
	 * Selects the node carrying this hotkey; false if no node of this tree has it.
	 */
	public boolean processHotkey(KeyStroke key)
	{
		NavigatorNode root = (NavigatorNode) m_tree.getModel().getRoot();
		NavigatorNode node = root.findSubNodeByHotKey(key);
		if (node == null)
			return false;
		setSelectedNode(node);
		return true;
	}

	/**
	 * Repaints the node labels after a user object changed (e.g. the filter mark).
	 */
	public void renderTree()
	{
		DefaultTreeModel model = (DefaultTreeModel) m_tree.getModel();
		NavigatorNode root = (NavigatorNode) model.getRoot();
		for (Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements();)
		{
			model.nodeChanged((NavigatorNode) e.nextElement());
		}
	}

	private void fireNodeSelected(NavigatorNode node)
	{
		// Listeners are called in registration order.
		for (NavigatorTreeSelectionListener listener : m_listeners)
		{
			listener.nodeSelected(node);
		}
	}

	private void showHistoryNode(NavigatorNode node)
	{
		if (node == null)
			return;
		// History recording stays off while the history node is selected, so it is not added
		// again. The finally restores recording even if a listener throws.
		m_history.setEnabled(false);
		try
		{
			setSelectedNode(node);
		}
		finally
		{
			m_history.setEnabled(true);
		}
		// Needed when the history node was already selected, because then no selection event
		// updates the buttons.
		updateButtons();
	}

	private void updateButtons()
	{
		m_bnBack.setEnabled(!m_history.isFirst());
		m_bnForward.setEnabled(!m_history.isLast());
	}

	/**
	 * Shows the node's image, if it has one, and its description as tooltip.
	 */
	private static class NodeRenderer extends DefaultTreeCellRenderer
	{
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
				boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			if (value instanceof NavigatorNode)
			{
				NavigatorNode node = (NavigatorNode) value;
				// An empty image name keeps the default icon that super set.
				if (node.getImage().length() > 0)
				{
					setIcon(ResourceManager.getImageIcon(node.getImage()));
				}
				// The renderer is shared by all rows, so the tooltip is set or cleared on every
				// call; null means no tooltip.
				setToolTipText(node.getDescription().length() > 0 ? node.getDescription() : null);
			}
			return this;
		}
	}
}
