package dialogs;

import customcontrols.MessageAcceptor;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

import cyvozo.QueryPane;

import resourcemanager.ResourceManager;

import zennono.TablePane;

import util.ApplicationHelper;
import util.ComponentAccessor;

public class SelectDialog extends JDialog {

	/** QueryPane des Dialogs */
	protected QueryPane m_queryPane = null;
	/** Objekte, die ausgewählt werden können */
	protected TablePane m_tablePaneTop = null;
	/** ausgewählte Objekte */
	protected TablePane m_tablePaneBottom = null;
	/** OK und Abbrechen als Panel für den Dialog */
	protected ButtonPaneBottom m_buttonPane = new ButtonPaneBottom();
	/**
	 * Buttons zum Verschieben von Objekten zwischen den beiden Listen
	 */
	protected ButtonPaneSelection m_selectionPane = null;
	private boolean m_returnValue = false;

	/**
	 * Registered only while the dialog is visible (see setVisible), so one instance never stays
	 * installed on the global focus manager.
	 */
	private KeyEventPostProcessor m_keyhandler =
		new KeyEventPostProcessor() {
			private final KeyStroke HOTKEY_HELPINDEX =
				KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true);
			private final KeyStroke HOTKEY_ESCAPE =
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true);
			private final KeyStroke HOTKEY_OK =
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true);

			public boolean postProcessKeyEvent(KeyEvent e) {
				// The post processor sees key events of every window, so keys are handled only
				// while this dialog is the active window.
				if (!isActive()) {
					// ignorieren, wenn das Fenster nicht aktiv ist
					return false;
				}

				// Only releases are matched, because the keystrokes below are built with
				// onKeyRelease true; already consumed events are skipped so a focused component's
				// own handling wins.
				if ((e.getID() == KeyEvent.KEY_RELEASED) && !e.isConsumed()) {
					KeyStroke key = KeyStroke.getKeyStrokeForEvent(e);

					if (HOTKEY_HELPINDEX.equals(key)) {
						try {
							ApplicationHelper.launchHelp50Index();
						} catch (IOException ex) {
							MessageAcceptor ma =
								ComponentAccessor.getInstance().getMainStatusBar();
							ma.setMessage(
								MessageAcceptor.MSGERROR,
								ex.getMessage());
						}
					}

					if (HOTKEY_ESCAPE.equals(key)) {
						// doClick routes through ButtonPaneBottom.actionPerformed, so Escape and
						// Enter set the same return value as a mouse click.
						m_buttonPane.bnCancel.doClick();
					}

					if (HOTKEY_OK.equals(key)) {
						m_buttonPane.bnOK.doClick();
					}
				}
				// ...jetzt an andere Class versenden....
				return false;
			}
		};

	public SelectDialog(Dialog owner) {
		super(owner);
	}

	public SelectDialog() {
		super(ComponentAccessor.getInstance().getMainFrame());
	}

	/**
	 * Zeigt den Dialog an
	 * 
	 * @param modal true für Modale Anzeige des Dialogs
	 * @return True falls OK und False für Abrbrechen
	 */
	public boolean showDialog(boolean modal) {
		// With modal true, setVisible blocks until the dialog is hidden, so m_returnValue is
		// already set by OK or Cancel when it is read below.
		setModal(modal);
		// debugging
		if (getSize().height > 750) {
			System.out.println("### WARNUNG: Dialog zu gross! height= " + getSize().height);
		}
		// entry point
		setVisible(true);
		// In non-modal use this returns at once, before the user can choose, and gives false or
		// the previous result.
		return m_returnValue;
	}

	/**
	 * Setzt das darzustellende ObjectsSet
	 * 
	 * @param os das neue ObjectSet
	 */
	public void setObjectSet(OOAObjectSet os) {
		// Passing the set the pane already holds would not change anything, so an explicit refresh
		// is needed to show changes made inside that set.
		if (m_tablePaneBottom.getObjectSet() == os) {
			// identisch --> refresh notwendig
			m_tablePaneBottom.refreshObjectSet();
		} else {
			// ein Update macht die TablePane automatisch
			m_tablePaneBottom.setObjectSet(os);
		}
	}

	/**
	 * Liefert das dargestellte ObjectSet
	 * 
	 * @return das ObjectSet der unteren TablePane
	 */
	public OOAObjectSet getObjectSet() {
		return m_tablePaneBottom.getObjectSet();
	}
	/**
	 * Registriert beim Anzeigen den KeyEventPostProcessor und entfernt ihn beim Ausblenden
	 */

	public void setVisible(boolean b) {
		// The handler is added on show and removed on hide, so hiding by any route also detaches
		// the global key hook.
		if (b) {
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(
				m_keyhandler);
		} else {
			KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(
				m_keyhandler);
		}
		// The handler is registered before super.setVisible(true), which blocks for a modal
		// dialog, so keys work during the modal loop.
		super.setVisible(b);
	}

	//************************************************************************
	// Lokale Klassen für die Button-Bereiche des Dialogs
	//************************************************************************

	/**
	 * Button Pane für die Kommandobuttons unterhalb der TablePane
	 */
	class ButtonPaneBottom extends JPanel implements ActionListener {
		private JButton bnOK = new JButton("OK", ResourceManager.getImageIcon(ResourceManager.ICON_OK));
		private JButton bnCancel =
			new JButton(
				"Abbrechen",
				ResourceManager.getImageIcon(ResourceManager.ICON_STOP));

		public ButtonPaneBottom() {
			super();
			setLayout(new FlowLayout(FlowLayout.LEFT));
			add(bnOK);
			add(bnCancel);
			bnOK.addActionListener(this);
			bnCancel.addActionListener(this);
		}

		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == bnOK) {
				// The result is stored before hiding, because hiding ends a modal showDialog,
				// which then reads it.
				m_returnValue = true;
				SelectDialog.this.setVisible(false);
			}

			if (e.getSource() == bnCancel) {
				m_returnValue = false;
				SelectDialog.this.setVisible(false);
			}
		}

	}

	/**
	 * Button Pane für die Buttons zwischen den beiden Listen.
	 */
	class ButtonPaneSelection extends JPanel implements ActionListener {
		/**
		 * These buttons carry only icons, with empty text.
		 */
		private JButton bnUpAll = new JButton("", ResourceManager.getImageIcon(ResourceManager.ICON_UPALL));
		private JButton bnUp = new JButton("", ResourceManager.getImageIcon(ResourceManager.ICON_UP));
		private JButton bnDown = new JButton("", ResourceManager.getImageIcon(ResourceManager.ICON_DOWN));
		private JButton bnDownAll =
			new JButton("", ResourceManager.getImageIcon(ResourceManager.ICON_DOWNALL));

		public ButtonPaneSelection() {
			super();
			setLayout(new FlowLayout(FlowLayout.CENTER));
			add(bnDownAll);
			add(bnDown);
			add(bnUp);
			add(bnUpAll);
			bnDownAll.addActionListener(this);
			bnDown.addActionListener(this);
			bnUp.addActionListener(this);
			bnUpAll.addActionListener(this);
		}

		/**
		 * Each branch changes the sets in place and then sets them on the pane again so the table
		 * shows the change.
		 */
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source == bnDownAll) {
				OOAObjectSet osTop = m_tablePaneTop.getObjectSet();
				OOAObjectSet osBottom = m_tablePaneBottom.getObjectSet();

				// gesamtes TOP-Set --> Bottom anhängen
				osBottom.addAll(osTop);
				m_tablePaneBottom.setObjectSet(osBottom);

				// neues Set schreiben
				m_tablePaneTop.setObjectSet(OOAObjectSetFactory.create());
				return;
			}
			if (source == bnDown) {
				// The selection is read before any setObjectSet call, which may reset the table
				// selection.
				OOAObjectSet osSel = m_tablePaneTop.getSelectedObjects();
				OOAObjectSet osBottom = m_tablePaneBottom.getObjectSet();

				// selektierte Objekte aus TOP --> Bottom anhängen
				osBottom.addAll(osSel);
				m_tablePaneBottom.setObjectSet(osBottom);

				OOAObjectSet osTop = m_tablePaneTop.getObjectSet();
				// Removal comes after the bottom set has been updated, so the moved objects stay
				// reachable through osSel.
				osTop.removeAll(osSel);
				m_tablePaneTop.setObjectSet(osTop);
				return;
			}
			if (source == bnUp) {
				OOAObjectSet osSel = m_tablePaneBottom.getSelectedObjects();
				OOAObjectSet osTop = m_tablePaneTop.getObjectSet();

				// selektierte Objekte aus Bottom --> Top anhängen
				osTop.addAll(osSel);
				m_tablePaneTop.setObjectSet(osTop);

				OOAObjectSet osBottom = m_tablePaneBottom.getObjectSet();
				osBottom.removeAll(osSel);
				m_tablePaneBottom.setObjectSet(osBottom);
				return;
			}
			if (source == bnUpAll) {
				OOAObjectSet osTop = m_tablePaneTop.getObjectSet();
				OOAObjectSet osBottom = m_tablePaneBottom.getObjectSet();

				// gesamtes Bottom-Set --> Top anhängen
				osTop.addAll(osBottom);
				m_tablePaneTop.setObjectSet(osTop);

				// neues Set schreiben
				m_tablePaneBottom.setObjectSet(OOAObjectSetFactory.create());
				return;
			}
		}

		// möglichkeit "nach oben" abseits von Dblclick
		public void fireActionUp() {
			bnUp.doClick();
		}

		public void fireActionDown() {
			bnDown.doClick();
		}    
	}

	//************************************************************************
	// Factory Methods
	//************************************************************************

	/**
	 * public Factory methode für diesen Dialog
	 * 
	 * @param qp die verwaltete QueryPane
	 * @param tp die verwaltete TablePane
	 * @return ein neuer SelectDialog
	 */
	static public SelectDialog createDialogByPanes(QueryPane qp, TablePane tp) {
		// Builds the concrete SelectDialogDefault with an empty bottom list beside tp.
		return new SelectDialogDefault(qp, tp);
	}

	/**
	 * public Factory methode für diesen Dialog
	 * 
	 * @param c class dessen newInstance() zurück gegeben wird, muss SelectDialog
	 *            sein
	 * @return ein neuer SelectDialog
	 */
	static public SelectDialog createDialogByClass(Class c) {
		try {
			// c needs an accessible no-argument constructor and must be a SelectDialog subclass;
			// anything else throws ClassCastException, which is not wrapped here.
			SelectDialog dlg = (SelectDialog) c.newInstance();
			return dlg;

		} catch (InstantiationException e) {
			// The cause is not passed on, only the class name.
			throw new java.lang.IllegalArgumentException(
				"SearchDialog konnte nicht instantiiert werden aus "
					+ c.getName());
		} catch (IllegalAccessException e) {
			throw new java.lang.IllegalArgumentException(
				"SearchDialog konnte nicht instantiiert werden aus "
					+ c.getName());
		}
	}       

}
