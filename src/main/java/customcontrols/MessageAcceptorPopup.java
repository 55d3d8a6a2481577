/*
 * Attaches a context menu and keyboard shortcuts to a message-showing control, so its current
 * message can be copied to the system clipboard or shown in a dialog. Whether the menu items and
 * key bindings exist depends on a global configuration flag read once at construction. The mouse
 * listener is registered either way, so with the flag off the popup opens empty. Both actions read
 * the message through the control at the moment they run.
 */
package customcontrols;

import configmanager.ConfigManager;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

import util.StringHelper;

public class MessageAcceptorPopup extends JPopupMenu implements MouseListener, ActionListener {

    /**
     * These strings serve both as menu labels and as keys in the control's action and input maps.
     */
    protected static final String CODE_COPY = "Meldung kopieren";
    protected static final String CODE_SHOW = "Vollst\u00e4ndige Meldung anzeigen...";

    private Action m_actionCopy = new ActionCopy(CODE_COPY);
    private Action m_actionShow = new ActionShow(CODE_SHOW);
    
    private MessageAcceptorControl m_control = null;

    public MessageAcceptorPopup(MessageAcceptorControl control) {
        super();
        assert control != null; // precondition
        m_control = control;
        
        if (ConfigManager.getInstance().globalEnableMessageAcceptorPopup.valueToboolean()) {
            this.add(new JMenuItem(m_actionCopy));
            this.add(new JMenuItem(m_actionShow));

            // Keyed by the label strings, so actionPerformed can resolve an action command back to
            // the same Action.
            ActionMap am = this.getControl().getComponent().getActionMap();
            am.put(CODE_COPY, m_actionCopy);
            am.put(CODE_SHOW, m_actionShow);
            
            // The key bindings are registered on the control's input map.
            InputMap im = this.getControl().getComponent().getInputMap();
            // ctrl-C oder ctrl-INSERT kopieren, ctrl-Z zeigt die Meldung an
            im.put(KeyStroke.getKeyStroke("control C"), CODE_COPY);
            // All three bindings go into the WHEN_FOCUSED input map, so they fire only while the
            // control has keyboard focus.
            im.put(KeyStroke.getKeyStroke("control INSERT"), CODE_COPY);
            im.put(KeyStroke.getKeyStroke("control Z"), CODE_SHOW);
        }        
        control.getComponent().addMouseListener(this);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        checkPopup(e);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        checkPopup(e);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        checkPopup(e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        checkPopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        checkPopup(e);
    }

    /**
     * Every mouse event is routed here because platforms raise the popup trigger on press or on
     * release. Before showing, each item's enabled state is refreshed from its Action. The check
     * passes for components whose class is JMenuItem itself, so subclasses such as
     * JCheckBoxMenuItem are left alone. The menu opens at the event position relative to the
     * control.
     */
    private void checkPopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            JComponent sender = (JComponent) e.getSource();
            int cnt = getComponentCount();
            for (int i = 0; i < cnt; i++) {
                Component c = getComponent(i);
                if (c.getClass().isAssignableFrom(JMenuItem.class)) {
                    JMenuItem item = (JMenuItem) c;
                    Action a = item.getAction();
                    if (a != null) {
                        // Setting false first means the next call changes the state whenever the
                        // action is enabled, which forces a property change and repaint.
                        item.setEnabled(false);
                        item.setEnabled(a.isEnabled());
                    }
                }
            }
            show(sender, e.getX(), e.getY());
        }
    }

    @Override
    // dient als ActionListener zur Umsetzung der Actions in echt ausführbare Events an den Ausführenden
    public void actionPerformed(ActionEvent e) {
        // Resolves the event's action command against the control's action map; for example,
        // "Meldung kopieren" runs ActionCopy, and unknown commands are ignored.
        Action a = this.getControl().getComponent().getActionMap().get(e.getActionCommand());
        if (a != null) {
            a.actionPerformed(e);
        }
    }

    public MessageAcceptorControl getControl() {
        return m_control;
    }

    // ActionCopy ------------------------------------------------------
    private class ActionCopy extends AbstractAction {

        private ActionCopy(String code) {
            super(code);
        }

        @Override
        public boolean isEnabled() {
            // Action is currently always enabled
            return true;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            String data = getControl().getMessage();
            StringSelection ss = new StringSelection(data);
            // No clipboard owner is passed, so nothing is notified when another program replaces
            // the contents.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
        }
    }
    // ActionCopy ------------------------------------------------------

    private class ActionShow extends AbstractAction {

        private ActionShow(String code) {
            super(code);
        }

        @Override
        public boolean isEnabled() {
            // Action is currently always enabled
            return true;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // The message is passed through StringHelper.wrap with width 90 before display; the
            // dialog has no parent component.
            String data = StringHelper.wrap(getControl().getMessage(), 90);
            JOptionPane.showMessageDialog(null, data, "Meldung", JOptionPane.INFORMATION_MESSAGE);
        }
    }
  
}
