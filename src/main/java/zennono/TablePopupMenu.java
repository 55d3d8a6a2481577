/*
 * Builds a popup menu from a TableActions tree and acts as mouse and key listener for the
 * component it is attached to. Leaves become menu items. Nodes with children become nested JMenus,
 * or in flat mode (the default, a static flag shared by all instances) are inlined between
 * separators with the node name as prefix. While items are added, the last leaf marked as default
 * action is kept so a double click can fire it. Key presses are matched against the action tree by
 * keystroke.
 */
package zennono;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

public class TablePopupMenu extends JPopupMenu implements MouseListener, KeyListener
{
    /**
     * Only read while the constructor builds the menu, so setFlatMenu affects menus created
     * afterwards and leaves existing ones unchanged.
     */
    private static boolean ms_flatMenu = true;

    private TableActions  m_actions       = null;
    /**
     * Overwritten by each added context-menu leaf marked as default, so the last one wins.
     */
    private TableActions  m_defaultAction = null;

    public TablePopupMenu(TableActions as)
    {
        m_actions = as;
        addItems(this, as.getChildren());
    }

    private void addItems(JPopupMenu menu, TableActions[] as)
    {
        for(int i=0; i<as.length; i++)
        {
            if(as[i].getChildCount() > 0)
                addSubMenu(menu, as[i]);
            else
                addItemNoChild(menu, "", as[i]);
        }
    }

    private void addSubMenu(JPopupMenu menu, TableActions a)
    {
        // In flat mode, a node's direct leaves get the node name as prefix. Grandchildren go back
        // through addItems, so their leaves carry no prefix. Example: a node "Export" with leaves
        // "CSV" and "PDF" gives a separator, "Export CSV", "Export PDF" and another separator.
        if(!ms_flatMenu)
            menu.add(createSubMenu(a));
        else
        {
            addSeparator(menu);

            String prefix = a.getName()+" ";
            TableActions[] as = a.getChildren();

            for(int i=0; i<as.length; i++)
            {
                if(as[i].getChildCount() == 0)
                    addItemNoChild(menu, prefix, as[i]);
                else
                    addItems(menu, as[i].getChildren());
            }

            addSeparator(menu);
        }
    }

    private JMenu createSubMenu(TableActions a)
    {
        // Non-flat mode keeps the tree shape: the recursion makes one JMenu per node with
        // children, and leaves keep their own action text.
        JMenu submenu = new JMenu(a.getName());
        TableActions[] as = a.getChildren();
        for(int i=0; i<as.length; i++)
        {
            if(as[i].getChildCount() > 0)
                submenu.add(createSubMenu(as[i]));
            else
                addItemNoChild(submenu, as[i]);
        }
        return submenu;
    }

    /**
     * Skips actions not marked for the context menu. setText after add replaces the text the new
     * JMenuItem took from the action, so the prefix is applied.
     */
    private void addItemNoChild(JPopupMenu menu, String prefix, TableActions a)
    {
        if(a.isContextMenuAction())
        {
            if(a.isSeperatorPreceeds())
                menu.addSeparator();

            JMenuItem item = menu.add(a);
            item.setText(prefix+a.getName());

            if(a.isSeperatorFollows())
                menu.addSeparator();

            if(a.isDefaultAction())
                m_defaultAction = a;
        }
    }

    /**
     * Same rules as the popup overload, but without a prefix and with the item text left as the
     * action gives it.
     */
    private void addItemNoChild(JMenu menu, TableActions a)
    {
        if(a.isContextMenuAction())
        {
            if(a.isSeperatorPreceeds())
                menu.addSeparator();

            menu.add(a);

            if(a.isSeperatorFollows())
                menu.addSeparator();

            if(a.isDefaultAction())
                m_defaultAction = a;
        }
    }

    public void addSeparator(JPopupMenu menu)
    {
        // Adds a separator only when the menu is non-empty and does not already end with one, so
        // flat groups at the top or next to each other don't stack separators.
        int cnt = menu.getComponentCount();
        if(cnt > 0 && !(menu.getComponent(cnt-1) instanceof JSeparator))
            menu.addSeparator();
    }

    public static boolean isFlatMenu()
    {
        return ms_flatMenu;
    }

    public static void setFlatMenu(boolean flatMenu)
    {
        ms_flatMenu = flatMenu;
    }

    public void mouseClicked(MouseEvent e)
    {
        checkPopup(e);

        // The popup check runs first. A click count of 2 then fires the default action, if one
        // exists, with this menu as the event source.
        if(e.getClickCount() == 2)
        {
            if(m_defaultAction != null)
            {
                ActionEvent ae = new ActionEvent(this, 0, "default");
                m_defaultAction.actionPerformed(ae);
            }
        }
    }

    public void mousePressed(MouseEvent e)
    {
        checkPopup(e);
    }

    public void mouseEntered(MouseEvent e)
    {
        checkPopup(e);
    }

    public void mouseExited(MouseEvent e)
    {
        checkPopup(e);
    }

    public void mouseReleased(MouseEvent e)
    {
        checkPopup(e);
    }

    private void checkPopup(MouseEvent e)
    {
        // isPopupTrigger is true on press on some platforms and on release on others, which is why
        // every mouse callback forwards here.
        if(e.isPopupTrigger())
        {
            // The event source is cast to JComponent and used as the invoker, with the menu placed
            // at the click position relative to it.
            JComponent sender = (JComponent)e.getSource();
            show(sender, e.getX(), e.getY());
        }
    }

    public void keyReleased(KeyEvent e)
    {
    }

    public void keyTyped(KeyEvent e)
    {
    }

    public void keyPressed(KeyEvent e)
    {
        // Looks the keystroke up in the whole action tree. A context-menu action that matches is
        // sent to the root's actionPerformed with itself as event source, and the key event is
        // marked consumed.
        KeyStroke stroke = KeyStroke.getKeyStroke(e.getKeyCode(), e.getModifiers());
        TableActions ta  = m_actions.findActionsByKeyStroke(stroke);

        if(ta != null && ta.isContextMenuAction())
        {
            ActionEvent ae = new ActionEvent(ta, 0, "");
            m_actions.actionPerformed(ae);
            e.consume();
            return;
        }
    }
}
