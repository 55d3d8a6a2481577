/*
 * Builds a tree of Swing actions for a table pane, in which each node carries display flags and an
 * optional key stroke and knows its parent. A triggered node wraps the Swing event in a
 * TableActionsEvent naming itself and passes it up the parent chain, so one node near the root can
 * handle the actions of all its descendants. The table pane is looked up the same way, from the
 * nearest ancestor that has one set. Ordered children are searched depth first for the default
 * action or a key stroke; additional children are kept in a separate list that none of those
 * searches, counts or toString visit.
 */
package zennono;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class TableActions extends AbstractAction {

    /**
     * Parent that receives forwarded events and supplies the table pane; null for a root.
     */
    private TableActions m_parent = null;
    /**
     * Ordered children used by the searches, the menu checks and toString; duplicates are not
     * rejected.
     */
    private List<TableActions> m_children = new ArrayList(10);
    /**
     * Second child list, returned live by getChildrenAdditional and not visited by any search or
     * by the child count.
     */
    private List<TableActions> m_childrenAdditional = new ArrayList(10);
    private boolean m_defaultAction = false;
    private boolean m_toolBarAction = true;
    private boolean m_contextMenuAction = true;
    private boolean m_seperatorPreceeds = false;
    private boolean m_seperatorFollows = false;
    private boolean m_toggledAction = false;
    private KeyStroke m_keyStroke = null;
    private TablePane m_tablepane = null;

    public TableActions() {
        super();
    }

    public TableActions(TableActions parent, String name) {
        super(name);
        this.putValue(AbstractAction.SHORT_DESCRIPTION, name);
        m_parent = parent;
    }

    public TableActions(TableActions parent, String name, Icon icon) {
        super(name, icon);
        this.putValue(AbstractAction.SHORT_DESCRIPTION, name);
        m_parent = parent;
    }

    public TableActions(String name) {
        super(name);
        this.putValue(AbstractAction.SHORT_DESCRIPTION, name);
    }

    public void addChildAdditional(TableActions action) {
        m_childrenAdditional.add(action);
    }

    public List<TableActions> getChildrenAdditional() {
        return m_childrenAdditional;
    }

    public void setTablePane(TablePane tp) {
        m_tablepane = tp;
    }

    /**
     * Returns the pane set on this node, else the nearest one up the parent chain, else null when
     * no ancestor has one.
     */
    public TablePane getTablePane() {
        if (m_tablepane != null) {
            return m_tablepane;
        }
        if (m_parent != null) {
            return m_parent.getTablePane();
        }
        return null;
    }

    public int getChildCount() {
        return m_children.size();
    }

    /**
     * Copies the children into a new array, so changes to the array do not affect the tree, unlike
     * the list returned by getChildrenAdditional.
     */
    public TableActions[] getChildren() {
        TableActions[] res = new TableActions[m_children.size()];
        for (int i = 0; i < res.length; i++) {
            res[i] = m_children.get(i);
        }
        return res;
    }

    public boolean containsChild(TableActions a) {
        return m_children.contains(a);
    }

    public void addChild(TableActions action) {
        m_children.add(action);
    }

    /**
     * Inserts action in front of before; for example with children A, B, calling addChild(B, X)
     * gives A, X, B. If before is not a child, action is appended at the end.
     */
    public void addChild(TableActions before, TableActions action) {
        int idx = m_children.indexOf(before);
        if (idx >= 0) {
            m_children.add(idx, action);
        } else {
            m_children.add(action);
        }
    }

    /**
     * Wraps the Swing event with this node as the originating action and starts forwarding it.
     */
    public void actionPerformed(ActionEvent e) {
        doAction(new TableActionsEvent(e, this));
    }

    /**
     * Base handling only forwards to the parent; on a root without an override the event is
     * dropped. Overrides read the originating node from tae.
     */
    public void doAction(TableActionsEvent tae) {
        if (m_parent != null) {
            m_parent.doAction(tae);
        }
    }

    /**
     * True if this node or any direct child is marked for the toolbar; grandchildren are not
     * checked.
     */
    public boolean hasToolBarActions() {
        boolean res = isToolBarAction();
        if (!res) {
            Iterator<TableActions> it = m_children.iterator();
            while (!res && it.hasNext()) {
                res = it.next().isToolBarAction();
            }
        }
        return res;
    }

    public boolean hasContextMenuActions() {
        boolean res = isContextMenuAction();
        if (!res) {
            Iterator<TableActions> it = m_children.iterator();
            while (!res && it.hasNext()) {
                res = it.next().isContextMenuAction();
            }
        }
        return res;
    }

    public TableActions findDefaultActions() {
        return findDefaultActions(this);
    }

    /**
     * Depth-first pre-order search: this node first, then each child subtree in order; the first
     * match wins, null if none.
     */
    private TableActions findDefaultActions(TableActions action) {
        if (action.isDefaultAction()) {
            return action;
        } else {
            Iterator<TableActions> it = action.m_children.iterator();
            while (it.hasNext()) {
                TableActions ta = findDefaultActions(it.next());
                if (ta != null) {
                    return ta;
                }
            }
        }
        return null;
    }

    public TableActions findActionsByKeyStroke(KeyStroke ks) {
        return findActionsByKeyStroke(this, ks);
    }

    /**
     * ks must not be null, since equals is called on it; nodes without a key stroke never match.
     * Same traversal order as the default-action search.
     */
    private TableActions findActionsByKeyStroke(TableActions action, KeyStroke ks) {
        if (ks.equals(action.getKeyStroke())) {
            return action;
        } else {
            Iterator<TableActions> it = action.m_children.iterator();
            while (it.hasNext()) {
                TableActions ta = findActionsByKeyStroke(it.next(), ks);
                if (ta != null) {
                    return ta;
                }
            }
        }
        return null;
    } //****// setter / getter //****//

    public void setName(String name) {
        this.putValue(AbstractAction.NAME, name);
    }

    public String getName() {
        return this.getValue(AbstractAction.NAME).toString();
    }

    public void setIcon(Icon glyph) {
        this.putValue(AbstractAction.SMALL_ICON, glyph);
    }

    public void setDefaultAction(boolean b) {
        m_defaultAction = b;
    }

    public boolean isDefaultAction() {
        return m_defaultAction;
    }

    public void setSeperatorFollows(boolean b) {
        m_seperatorFollows = b;
    }

    public boolean isSeperatorFollows() {
        return m_seperatorFollows;
    }

    public boolean isSeperatorPreceeds() {
        return m_seperatorPreceeds;
    }

    public void setSeperatorPreceeds(boolean b) {
        m_seperatorPreceeds = b;
    }

    public void setKeyStroke(KeyStroke stroke) {
        m_keyStroke = stroke;
    }

    public KeyStroke getKeyStroke() {
        return m_keyStroke;
    }

    public void setContextMenuAction(boolean b) {
        m_contextMenuAction = b;
    }

    public boolean isContextMenuAction() {
        return m_contextMenuAction;
    }

    public void setToolBarAction(boolean b) {
        m_toolBarAction = b;
    }

    public boolean isToolBarAction() {
        return m_toolBarAction;
    }

    public boolean isToggledAction() {
        return m_toggledAction;
    }

    public void setToggledAction(boolean toggled) {
        m_toggledAction = toggled;
    }

    //****// export //****//
    @Override
    public String toString() {
        // Renders the name followed by the children, recursively, in brackets, e.g. Root [A [], B
        // [C []]].
        StringBuffer b = new StringBuffer(this.getValue(AbstractAction.NAME).toString());
        b.append(" [");
        Iterator<TableActions> it = m_children.iterator();
        while (it.hasNext()) {
            b.append(it.next().toString());
            if (it.hasNext()) {
                b.append(", ");
            }
        }
        b.append("]");
        return b.toString();
    }
}
