/*
 * Base right-click menu for wrapped controls. It listens to mouse events, re-evaluates each
 * action-backed item's enabled state when the platform's popup trigger arrives, and then shows
 * itself at the click point. Subclasses add the items, and the two nested actions manage a stored
 * default value through the control and UserValueManager.
 */
package galrorix;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class WPopupMenu
extends JPopupMenu
implements MouseListener, ActionListener {

	/**
	 * Each string is an action's name, which a JMenuItem built from the action shows as its label,
	 * and also the key under which subclasses register that action.
	 */
	protected static final String CODE_UNDO = "Rückgängig";
	protected static final String CODE_REDO = "Wiederherstellen";
	protected static final String CODE_GETDEFAULT = "Standardwert wiederherstellen";
	protected static final String CODE_SETDEFAULT = "Als Standardwert festlegen";
	protected static final String CODE_CLEARDEFAULT = "Standardwert löschen";
	protected static final String CODE_CUT = "Ausschneiden";
	protected static final String CODE_COPY = "Kopieren";
	protected static final String CODE_COPYZID = "ZID kopieren";
	protected static final String CODE_PASTE = "Einfügen";
	protected static final String CODE_DELETE = "Löschen";
	protected static final String CODE_SELECT = "Alles markieren";
	

	private WrappedControl m_control;
	public WPopupMenu(WrappedControl control) {
		super();
		assert control != null;
		m_control = control;
		// Action menu items are added by subclasses
	}

	/**
	 * Every mouse event is checked because platforms raise the popup trigger on press or on
	 * release.
	 */
	public void mouseClicked(MouseEvent e) {	checkPopup(e); }
	public void mousePressed(MouseEvent e) {	checkPopup(e); }
	public void mouseEntered(MouseEvent e) {	checkPopup(e); }
	public void mouseExited(MouseEvent e) {	checkPopup(e); }
	public void mouseReleased(MouseEvent e) {	checkPopup(e); }
	private void checkPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			// check the Enabled status of all Actions that lie behind the JMenuitems
			JComponent sender = (JComponent)e.getSource();
			int cnt = getComponentCount();
			for (int i=0; i<cnt; i++) {
				Component c = this.getComponent(i);
				// Matches only components whose class is JMenuItem or a superclass of it, so
				// separators and JMenuItem subclasses are left alone.
				if (c.getClass().isAssignableFrom(JMenuItem.class)) {
					JMenuItem item = (JMenuItem)c;
					Action a = item.getAction();
					if (a != null) {
						item.setEnabled(false);
						// The state is re-read from the action's isEnabled override, which
						// computes it on demand instead of firing change events.
						item.setEnabled(a.isEnabled());
					}
				}
			}
			// show the menu
			show(sender, e.getX(), e.getY());
		}
	}

	public void actionPerformed(ActionEvent e) {
		Action a = m_control.toJComponent().getActionMap().get(e.getActionCommand());
		if (a != null) a.actionPerformed(e);
	}

	public WrappedControl getControl() { return m_control; }

	protected class ActionRestoreDefault extends AbstractAction {
		public ActionRestoreDefault(String code) {
			super(code);
		}
		public boolean isEnabled() {
			// Enabled only for an editable, enabled control that has a stored user value.
			boolean b = getControl().getAttributeInfo().isEditable() && getControl().isEnabled();
			if (b) {
				b = UserValueManager.getInstance().getUserValue(getControl().getAttributeInfo()) != null;
			}
			return b;
		}
		public void actionPerformed(ActionEvent evt) {
			getControl().restoreDefaultValue();
		}
	}
	protected class ActionClearDefault extends AbstractAction {
		public ActionClearDefault(String code) {
			super(code);
		}
		public boolean isEnabled() {
			boolean b = getControl().getAttributeInfo().isEditable() && getControl().isEnabled();
			if (b) {
				b = UserValueManager.getInstance().getUserValue(getControl().getAttributeInfo()) != null;
			}
			return b;
		}
		public void actionPerformed(ActionEvent evt) {
			UserValueManager.getInstance().clearUserValue(getControl().getAttributeInfo());
		}
	}

}
