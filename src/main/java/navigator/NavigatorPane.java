/*
 * Shows one tab of trees on the left for each registered tree description, each parsed from its
 * XML file when the pane is built. The right side holds other content and starts as an empty
 * panel. The static initializer registers three descriptions, and the insertion-ordered set keeps
 * them in tab order. Node selection, root lookup and hotkeys all act on the tree in the selected
 * tab, and switching tabs passes that tree's selection back to it.
 */
package navigator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import brisazo.MasterPaneCommons;

public class NavigatorPane
		extends JPanel
{
	public static final TreeInfoID TREEDATA = new TreeInfoID("Daten");
	public static final TreeInfoID TREEVIEWS = new TreeInfoID("Auswertungen");
	public static final TreeInfoID TREEBASICS = new TreeInfoID("Stammdaten");

	/**
	 * Public and static: descriptions registered before a NavigatorPane is constructed get a tab,
	 * and later ones do not. Duplicates, as judged by TreeInfo equality, are dropped.
	 */
	public static HashSet ms_treeInfos = new LinkedHashSet();

	private JSplitPane m_splitPanel = null;
	private JTabbedPane m_treePane = null;

	/**
	 * Runs when the class is initialised, so the three default trees are registered before any
	 * constructor call.
	 */
	static
	{
		TreeInfo TREEINFODATA = new TreeInfo(TREEDATA, "Daten");
		TREEINFODATA.setXMLFileName("trees.xml");
		registerTreeInfo(TREEINFODATA);

		TreeInfo TREEINFOSTAMM = new TreeInfo(TREEBASICS, "Stammdaten");
		TREEINFOSTAMM.setXMLFileName("basics.xml");
		registerTreeInfo(TREEINFOSTAMM);

		TreeInfo TREEINFOVIEWS = new TreeInfo(TREEVIEWS, "Ausw.");
		TREEINFOVIEWS.setXMLFileName("views.xml");
		registerTreeInfo(TREEINFOVIEWS);
	}


	/**
	 * A parse failure in any tree file aborts construction with TreeParserException.
	 */
	public NavigatorPane() throws TreeParserException
	{
		super(new BorderLayout());
		m_treePane = new JTabbedPane();

		// Geht über alle von der Applikation registrierten Baumstrukturen
		for (Iterator it = ms_treeInfos.iterator(); it.hasNext();)
		{
			TreeInfo info = (TreeInfo) it.next();

			// Parser-Objekt erzeugen
			TreeParser parser = new TreeParser();
			parser.parse(info.getXMLFileName());

			// Baum konstruieren
			NavigatorNode root = parser.getRootNode();
			NavigatorTree tree = new NavigatorTree(root);
			tree.addNavigatorTreeSelectionListener(new NavigatorTreeSelectionListener(this,
					tree));
			info.setTree(tree);

			m_treePane.addTab(info.getLabel(), tree);
		}

		// Beim Tabwechsel die Auswahl des gewählten Baums erneut setzen
		m_treePane.getModel().addChangeListener(
				new ChangeListener() {
					@Override
					public void stateChanged(ChangeEvent e)
					{
						// Passes the tree's current selection back to setSelectedNode, or null
						// when it has none, each time the selected tab changes.
						NavigatorTree tree = (NavigatorTree) m_treePane.getSelectedComponent();
						NavigatorNode node = tree.getSelectedNode();
						if (node == null)
						{
							tree.setSelectedNode(null);
						}
						else
						{
							tree.setSelectedNode(tree.getSelectedNode());
						}
					}
				}
		);

		m_splitPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

		// sowohl Trenner zu, als auch wieder aufziehen mit einem Klick
		// ermöglichen
		m_splitPanel.setOneTouchExpandable(true);

		// möglichst schnelles nachziehen der Komponente ermöglichen
		m_splitPanel.setContinuousLayout(true);

		add(m_splitPanel, BorderLayout.CENTER);

		// An empty panel fills the right side until setRightComponent is called with other
		// content.
		setRightComponent(new JPanel());
		setLeftComponent(m_treePane);
	}

	public void setLeftComponent(JComponent left)
	{
		m_splitPanel.setLeftComponent(left);
	}

	public java.awt.Component getLeftComponent()
	{
		return m_splitPanel.getLeftComponent();
	}

	public java.awt.Component getRightComponent()
	{
		return m_splitPanel.getRightComponent();
	}

	public void setRightComponent(JComponent right)
	{
		m_splitPanel.setRightComponent(right);
	}

	public void resetToPreferredSizes()
	{
		// Pane auf bevorzugte Größe setzen
		Component comp = m_splitPanel.getRightComponent();
		// The instanceof test also rules out null; right components that are not master panes are
		// left untouched.
		if (comp != null && comp instanceof MasterPaneCommons)
		{
			((MasterPaneCommons) comp).resetToPreferredSizes();
		}
	}

	public NavigatorNode getSelectedNode()
	{
		// The selected tab is cast to NavigatorTree, as every tab the constructor adds is one.
		NavigatorTree tree = (NavigatorTree) m_treePane.getSelectedComponent();
		return tree.getSelectedNode();
	}

	public NavigatorNode getRootNode()
	{
		NavigatorTree tree = (NavigatorTree) m_treePane.getSelectedComponent();
		return (NavigatorNode) tree.getTree().getModel().getRoot();
	}

	public void setSelectedNode(NavigatorNode node)
	{
		NavigatorTree tree = (NavigatorTree) m_treePane.getSelectedComponent();
		tree.setSelectedNode(node);
	}

	public boolean processHotkey(KeyStroke key)
	{
		NavigatorTree tree = (NavigatorTree) m_treePane.getSelectedComponent();
		// With no selected tab, the key counts as not handled.
		if (tree == null)
			return false;
		return tree.processHotkey(key);
	}

	/**
	 * Must be called before a NavigatorPane is constructed for the tree to get a tab.
	 */
	public static void registerTreeInfo(TreeInfo info)
	{
		ms_treeInfos.add(info);
	}
}
