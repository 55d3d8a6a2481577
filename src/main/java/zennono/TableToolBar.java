/*
 * Builds a non-floating rollover Swing toolbar from a TableActions tree. The constructor walks the
 * tree recursively and turns each leaf marked as a toolbar action into a toggle button or a plain
 * button. Each group of child actions is wrapped in separators. The overridden addSeparator drops
 * any separator that would directly follow another, so nested groups and adjacent separator flags
 * never show doubled lines.
 */
package zennono;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * Menuleiste mit den an den TableActions, die als ToolBarActions gekennzeichnet
 * sind
 */
public class TableToolBar extends JToolBar {

    public TableToolBar() {
        super();
        this.setFloatable(false);
        this.setRollover(true);
    }

    public TableToolBar(TableActions as) {
        this();
        addComponents(as);
    }

    private void addComponents(TableActions a) {
        // Skips whole subtrees that contain no toolbar action, so empty groups add no separators
        // either.
        if (!a.hasToolBarActions()) {
            return;
        }

        if (a.getChildCount() == 0) {
            // a = leaf Action
            if (!a.isToolBarAction()) {
                return;
            }
            if (a.isToggledAction()) {
                JToggleButton bn = new JToggleButton(a);
                // Toggle buttons with an icon show only the icon; without one, the action's name
                // stays as the label.
                if (a.getValue(Action.SMALL_ICON) != null) // has icon
                {
                    bn.setText(null);
                }
                if (a.isSeperatorPreceeds()) {
                    this.addSeparator();
                }
                this.add(bn);
                if (a.isSeperatorFollows()) {
                    this.addSeparator();
                }
            } else {
                // createActionComponent is JToolBar's own button factory; the action is then set
                // on the button explicitly.
                JButton bn = createActionComponent(a);
                bn.setAction(a);
                if (a.isSeperatorPreceeds()) {
                    this.addSeparator();
                }
                this.add(bn);
                if (a.isSeperatorFollows()) {
                    this.addSeparator();
                }
            }
        } else {
            // Kindaktionen werden flach, von Separatoren eingerahmt, eingefügt
            this.addSeparator();
            TableActions[] c = a.getChildren();
            for (int i = 0; i < c.length; i++) {
                addComponents(c[i]);
            }
            this.addSeparator();
        }

    }

    /**
     * Füge nur noch einen Separator ein, wenn nicht bereits der letzte
     * Toolbarknopf ein Separator ist
     */
    @Override
    public void addSeparator() {
        int cnt = getComponentCount();
        // The count check also stops a separator from being the first component of an empty
        // toolbar.
        if (cnt > 0 && !(getComponent(cnt - 1) instanceof JSeparator)) {
            super.addSeparator();
        }
    }

}
