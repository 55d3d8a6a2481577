package export.impl;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JList;
import javax.swing.KeyStroke;

/**
 * Haengt eine Aktion an eine JList: sie wird per Doppelklick oder mit der Eingabetaste
 * ausgeloest. Quelle des ActionEvents ist die JList.
 */
public class ListAction extends MouseAdapter {

	private static final String ACTION_KEY = "listAction";

	private final JList<?> list;
	private final Action action;

	public ListAction(JList<?> list, Action action) {
		this.list = list;
		this.action = action;
		// Enter with no modifiers goes into the list's focused input map, so the key fires the
		// action only while the list has keyboard focus.
		list.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_KEY);
		list.getActionMap().put(ACTION_KEY, action);
		list.addMouseListener(this);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Nur Doppelklick auf einen Eintrag loest die Aktion aus
		if (e.getClickCount() == 2 && list.locationToIndex(e.getPoint()) >= 0) {
			// A double click on a row calls the action directly; the event's source is the list
			// and its command is ACTION_KEY.
			action.actionPerformed(new ActionEvent(list, ActionEvent.ACTION_PERFORMED, ACTION_KEY));
		}
	}
}
