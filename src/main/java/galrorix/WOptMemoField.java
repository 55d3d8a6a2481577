/*
 * Wraps a word-wrapping JTextArea in a scroll pane as a memo field bound to one attribute
 * description, and hands out its value as an OptMemo. Each key release rebuilds an OptMemo from
 * the text and runs the attribute's validation, colouring the area through markValid and sending
 * errors to the message acceptor. A right-click Popup is registered on the text area as both mouse
 * listener and undoable-edit listener. It offers undo/redo, stored default values and clipboard
 * actions, and the same actions are bound to keys in the area's action and input maps. setData
 * notifies the wrapped-control listeners kept in a list here, while typing and restoreDefaultValue
 * change the text without notifying them.
 */
package galrorix;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;

import datatypes.OptMemo;
import datatypes.OptMemoException;

import dialogs.MessagePane;

import java.awt.Color;
import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.JTextComponent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import ixterix.OOAAttributeInfo;
import ixterix.ValidateFieldException;
import ixterix.ValidateFieldLengthException;
import ixterix.ValidationHelper;

/**
 * Registers itself as focus listener on the inner text area and forwards those events to the focus
 * listeners registered on the scroll pane itself.
 */
public class WOptMemoField extends JScrollPane implements WrappedControl, FocusListener {
	
	private OOAAttributeInfo m_attributeInfo = null;
	private MessageAcceptor m_msgacceptor = null;

	private JTextArea m_textControl = null;
	/**
	 * Virtual column count used only to compute the preferred width through
	 * WFieldFactory.calcPreferredSize; it is never passed to the JTextArea.
	 */
	private int m_columnWidth;
	
	public WOptMemoField (OOAAttributeInfo info, MessageAcceptor msgacceptor) {

		// create the control
		m_textControl = new JTextArea();
		// Long lines break at word boundaries inside the viewport width instead of growing the
		// text area sideways.
		m_textControl.setLineWrap(true);
		m_textControl.setWrapStyleWord(true);
		m_textControl.addFocusListener(this);

		// Dem Textfeld eine Breite nach einer virtuellen Spaltenanzahl zuweisen, default 11:
		// Bei einer Schriftart ohne Proportionalschrift (veraltet!) wäre das die Spaltenanzahl
		m_textControl.setFont(new JTextField().getFont());
		// Must run before the preferred size is computed at the end of the constructor, which
		// reads getColumnWidth.
		setColumnWidth(11);

		// add the key listener to validate data
		m_textControl.addKeyListener(new MemoFieldKeyListener());
		
		// initialize the JScrollPane
		setViewportView(m_textControl);
		// With the vertical bar always shown, the viewport width stays the same when the text
		// grows past the visible rows, so the wrapping does not shift.
		setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		m_attributeInfo = info;
		m_msgacceptor = msgacceptor;
		
		// Disable edit ability and highlight when readonly
		if (info.isEditable()) {
			// Editable and required gets the required colour; markValid later falls back to the
			// same rule when it has no saved colour.
			if (info.isRequired()) {
				m_textControl.setBackground(WrappedControl.COLOR_REQUIRED);
			}
			else {
				m_textControl.setBackground(COLOR_DEFAULT);
			}
			m_textControl.setEditable(true);
		}
		else {
			// Read-only fields are also made non-focusable, so they never receive key events and
			// the validating key listener never runs for them.
			m_textControl.setBackground(WrappedControl.COLOR_NOT_EDITABLE);
			m_textControl.setEditable(false);
			m_textControl.setFocusable(false);
		}

		// The cast to Popup is needed because the same object also serves as the document's
		// UndoableEditListener.
		Popup menu = (Popup)createPopupMenu();
		m_textControl.addMouseListener(menu);
		// Every document edit is recorded by the popup's UndoManager, including edits from setData
		// and restoreDefaultValue, so those can be undone too.
		m_textControl.getDocument().addUndoableEditListener(menu);
		
		// Sizes the field from the scroll pane's current preferred size, the attribute and the
		// column width of 11 set above.
		this.setPreferredSize(
				WFieldFactory.calcPreferredSize(this.getPreferredSize(), info, this.getColumnWidth()));

		// A null set makes the text area inherit the traversal keys from its parent, so the usual
		// traversal keys move focus out of the field.
		m_textControl.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
		m_textControl.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
		}



	/**
	 * Returns a new OptMemo of the current text; if the OptMemo constructor rejects the text, the
	 * exception message string is returned instead, so callers may receive a String.
	 */
	public Object getData() {
		try {
			return new OptMemo(m_textControl.getText());
		}
		catch (OptMemoException ex) {
			ex.printStackTrace();
			return ex.getMessage();
		}
	}


	public void setData(Object data) {
		// Equal data is skipped entirely, so no text reset, undo edit or listener call happens.
		if (WrappedControlHelper.isDataEqual(this,  data)) return;
		// Any object is accepted because its toString result becomes the text.
		m_textControl.setText(data.toString());
		// Listener nur aufrufen wenn es eine Änderung war
		fireWrappedControlDataChanged(this, data);
	}



	public OOAAttributeInfo getAttributeInfo() {
		return m_attributeInfo;
	}
	/**
	 * Every message is sent at error level, including the empty string used to clear it; without
	 * an acceptor it is dropped.
	 */
	public void setMessage(String msg) {
		if (m_msgacceptor != null) {
			m_msgacceptor.setMessage ( MessagePane.MSGERROR, msg );
		}
	}


	public int getColumnWidth() {
		return m_columnWidth;
	}
	/**
	 * Only stores the value; the preferred size is computed once in the constructor, so a later
	 * change does not resize the field.
	 */
	public void setColumnWidth(int i) {
		m_columnWidth = i;
	}
	

	/**
	 * Disable / Enable.
	 */
	public void setEnabled(boolean enabled) {
		// The enabled state lives on the text area, and the popup actions read it back through
		// isEnabled.
		m_textControl.setEnabled(enabled);
	}
	public boolean isEnabled () {
		return m_textControl.isEnabled();
	}


	// ***********************************************************************************************************************************
	// *																																							*
	// *																					MARK INPUT FIELD																					*
	// *																																							*
	// ***********************************************************************************************************************************

	/**
	 * Selects the whole text and propagates the event to the focus listeners.
	 */
	public void focusGained(FocusEvent e) {		
		// Selects the whole text before forwarding the event, so that typing after entering the
		// field replaces the memo.
		if (e.getSource() != this && !isMyComponent(e.getOppositeComponent())) {
			m_textControl.selectAll();
			// propagate event
			FocusListener[] lis = this.getFocusListeners();
		    for (int i = 0; i< lis.length; i++)
		    	lis[i].focusGained(e);
		}
	}


	/**
	 * Propagates the event to the focus listeners.
	 */
	public void focusLost(FocusEvent e) {
		// Same forwarding as focusGained, but the selection is left untouched.
		if (e.getSource() != this && !isMyComponent(e.getOppositeComponent())) {
			// propagate event
			FocusListener[] lis = this.getFocusListeners();
		    for (int i = 0; i< lis.length; i++)
		    	lis[i].focusLost(e);
		}
	}

	
	/**
	 * Only the inner text area counts as own; a null opposite, as when focus moves to another
	 * window, counts as outside.
	 */
	private boolean isMyComponent(Component c) {
		return c != null && c == m_textControl;
	}
	

	/**
	 * Background that was in effect before the field was marked invalid; it is null while no such
	 * colour is held.
	 */
	private Color m_savedColor = null;
	/**
	 * Example for a required field: markValid(false) saves COLOR_REQUIRED and shows COLOR_ERROR; a
	 * second false keeps the saved colour; markValid(true) restores COLOR_REQUIRED and clears the
	 * saved colour.
	 */
	public void markValid(boolean b) {
		if (b) {
			if (m_savedColor != null) {
				m_textControl.setBackground(m_savedColor);
				m_savedColor = null;
			}
			else if (m_attributeInfo.isRequired()) m_textControl.setBackground(WrappedControl.COLOR_REQUIRED);
			else m_textControl.setBackground(WrappedControl.COLOR_DEFAULT);
		}
		else {
			Color currColor = m_textControl.getBackground();
			// Colours are saved only when they are not the error colour, so repeated invalid marks
			// cannot overwrite the original colour with the error colour.
			if (currColor != WrappedControl.COLOR_ERROR) {
				m_savedColor = currColor;
			}
			m_textControl.setBackground(WrappedControl.COLOR_ERROR);
		}

	}



	// ***********************************************************************************************************************************
	// *																																							*
	// *																			KEY LISTENER FOR MEMO FIELD																			*
	// *																																							*
	// ***********************************************************************************************************************************
	
	class MemoFieldKeyListener extends KeyAdapter {
		
		private Color m_savedColor = null;
		
		/**
		 * Runs on key release, so validation sees text that already contains the typed character.
		 */
		public void keyReleased(KeyEvent e) {
			
			super.keyReleased(e);
			
			// Validate the field input pattern and set error color if something went wrong
			if (e.getKeyChar() == KeyEvent.VK_TAB && m_savedColor == null) return;
			
			// begin validate
			JTextComponent cmp = m_textControl;
			// The outer field seen through its WrappedControl interface; the checks below use its
			// getAttributeInfo, setMessage and markValid.
			WrappedControl wrp = (WrappedControl)WOptMemoField.this;

			try {
				String value = cmp.getText();

				OptMemo om;
				try {
					om = new OptMemo(value);
				}
				catch (OptMemoException ex) {
					// Turning the OptMemo failure into a length error lets it share the single
					// catch below with the attribute's own validation failures.
					throw new ValidateFieldLengthException (wrp.getAttributeInfo(), value);
				}

				// Reached only with a constructed OptMemo; a failure here skips the message
				// clearing and the valid marking below.
				ValidationHelper.validateValue (wrp.getAttributeInfo(), om);					
				wrp.setMessage("");
				markValid(true);
			}
			catch (ValidateFieldException ex) {
				// The colour is changed before the message is shown, and through markValid
				// repeated failures keep the first saved colour.
				wrp.markValid(false);
				wrp.setMessage(ex.getMessage());
			}
			
		}
		
	}

	/**
	 * Containers receive the scroll pane, which holds the text area as its viewport view.
	 */
	public JComponent toJComponent() {
		return this;
	}


	// ***********************************************************************************************************************************
	// *																																							*
	// *																							POPUP MENU																							*
	// *																																							*
	// ***********************************************************************************************************************************

	/**
	 * Create right click popup menu.
	 * This menu is general for each wrapped control and encapsulates the specific method for the control.
	 */
	public WPopupMenu createPopupMenu() {
		return new Popup(this);
	}
	public void restoreDefaultValue() {
		// Sets the text directly instead of going through setData, so wrapped-control listeners
		// are not notified, though the edit is still recorded for undo.
		m_textControl.setText(UserValueManager.getInstance().getUserValue(getAttributeInfo()));
	}
	/**
	 * Owns one UndoManager fed by the text area's document, together with the actions that the
	 * menu items and the key bindings share.
	 */
	private class Popup extends WPopupMenu implements UndoableEditListener {
		
		// auxillary components for the popup
		private Action 
		m_actionUndo = new ActionUndo(CODE_UNDO),
		m_actionRedo = new ActionRedo(CODE_REDO),
		m_actionGetDefault = new ActionRestoreDefault(CODE_GETDEFAULT),
		m_actionSetDefault = new ActionSetDefault(CODE_SETDEFAULT),
		m_actionClearDefault = new ActionClearDefault(CODE_CLEARDEFAULT),
		m_actionCut = new ActionCut(CODE_CUT),
		m_actionCopy = new ActionCopy(CODE_COPY),
		m_actionPaste = new ActionPaste(CODE_PASTE),
		m_actionDelete = new ActionDelete(CODE_DELETE),
		m_actionSelect = new ActionSelect(CODE_SELECT);

		////////////////////////////////////////////////////////////////////////////////////////////
		//                                                                                        //
		//                                         Undo / Redo                                    //
		//                                                                                        //
		////////////////////////////////////////////////////////////////////////////////////////////
		
		private final UndoManager m_undo = new UndoManager();

		public Popup(WrappedControl control) {
			
			super(control);
			
			// add menu items
			if (ConfigManager.getInstance().galroRixEnableUndoRedo.valueToboolean()) {
				// The config flags are read only here, so changing them later does not alter the
				// menu or key bindings of a field that already exists.
				add(new JMenuItem(m_actionUndo));
				add(new JMenuItem(m_actionRedo));
				addSeparator();
			}
			if (ConfigManager.getInstance().galroRixEnableDefault.valueToboolean()) {
				add(new JMenuItem(m_actionGetDefault));
				addSeparator();
				add(new JMenuItem(m_actionSetDefault));
				add(new JMenuItem(m_actionClearDefault));
				addSeparator();
			}
			add(new JMenuItem(m_actionCut));
			add(new JMenuItem(m_actionCopy));
			add(new JMenuItem(m_actionPaste));
			add(new JMenuItem(m_actionDelete));
			addSeparator();
			add(new JMenuItem(m_actionSelect));
			
			// register actions with the key system
			ActionMap am = m_textControl.getActionMap();
			// The keys are the CODE_ strings that also label the menu items; the default-value
			// actions are menu-only and get no action map entry.
			am.put(CODE_UNDO, m_actionUndo);
			am.put(CODE_REDO, m_actionRedo);
			am.put(CODE_CUT, m_actionCut);
			am.put(CODE_COPY, m_actionCopy);
			am.put(CODE_PASTE, m_actionPaste);
			am.put(CODE_DELETE, m_actionDelete);
			am.put(CODE_SELECT, m_actionSelect);
			
			// This is the text area's own input map, so these strokes take effect while the text
			// area has focus.
			InputMap im = m_textControl.getInputMap();
			if (ConfigManager.getInstance().galroRixEnableUndoRedo.valueToboolean()) {
				// Undo and redo strokes are bound only when the menu offers them; the clipboard
				// and select-all strokes are always bound.
				im.put(KeyStroke.getKeyStroke("control Z"), CODE_UNDO);
				im.put(KeyStroke.getKeyStroke("control Y"), CODE_REDO);
			}
			im.put(KeyStroke.getKeyStroke("shift DELETE"), CODE_CUT);
			im.put(KeyStroke.getKeyStroke("control INSERT"), CODE_COPY);
			im.put(KeyStroke.getKeyStroke("shift INSERT"), CODE_PASTE);
			im.put(KeyStroke.getKeyStroke("control A"), CODE_SELECT);
						
		}

		public void undoableEditHappened(UndoableEditEvent evt) {
			// Each edit the document reports is kept, so one undo reverts one insertion or
			// removal.
			m_undo.addEdit(evt.getEdit());
		}
	
		private class ActionUndo extends AbstractAction {
			private ActionUndo(String code) {
				super(code);
			}
			public void actionPerformed(ActionEvent evt) {
				try {
					// canUndo is checked first because this action keeps the default enabled state
					// and may fire when there is nothing to undo.
					if(m_undo.canUndo()) {
						m_undo.undo();
					}
				}
				catch (CannotUndoException e) {
					// nothing to do here
				}
			}
		}
	
		private class ActionRedo extends AbstractAction {
			private ActionRedo(String code) {
				super(code);
			}
			public boolean isEnabled() {
				// Computed on each call, so the item follows the undo history whenever WPopupMenu
				// re-reads it.
				return m_undo.canRedo();
			}
			public void actionPerformed(ActionEvent evt) {
				try {
					if(m_undo.canRedo()) {
						m_undo.redo();
					}
				}
				catch (CannotRedoException e) {
					// nothing to do here
				}
			}
		}
	
		////////////////////////////////////////////////////////////////////////////////////////////
		//                                                                                        //
		//                                       CLIPBOARD                                      //
		//                                                                                        //
		////////////////////////////////////////////////////////////////////////////////////////////

		private class ActionSetDefault extends AbstractAction {
			private ActionSetDefault(String code) {
				super(code);
			}
			public boolean isEnabled() {
				return getAttributeInfo().isEditable() && WOptMemoField.this.isEnabled();
			}
			public void actionPerformed(ActionEvent evt) {
				OOAAttributeInfo info = getAttributeInfo();
				String value = m_textControl.getText();
				// prevent that too long value is set
				int maxLen = OOAAttributeInfo.getMaxLengthBySubType(OOAAttributeInfo.Subtype.MaxString);
				// Example: if MaxString allowed 255 characters and the text had 300, only the
				// first 255 would be stored as the default.
				if (value.length() > maxLen) value = value.substring(0, maxLen);
				UserValueManager.getInstance().setUserValue(info, value);
			}
		}

		private class ActionCut extends AbstractAction {
			private ActionCut(String code) {
				super(code);
			}
			public boolean isEnabled() {
				String data = m_textControl.getSelectedText();
				// Enabled only with a non-empty selection, which keeps actionPerformed from
				// reading a null selection when started from the menu.
				return data != null && data.length() > 0;
			}
			public void actionPerformed(ActionEvent evt) {
				String data = m_textControl.getSelectedText().toString();
				StringSelection ss = new StringSelection(data);
				// The clipboard is filled before the selection is removed, so the text is not lost
				// between the two steps; no clipboard owner is registered.
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
				m_textControl.replaceSelection("");
			}
		}
	
		private class ActionCopy extends AbstractAction {
			private ActionCopy(String code) {
				super(code);
			}
			public boolean isEnabled() {
				String data = m_textControl.getSelectedText();
				return data != null && data.length() > 0;
			}
			public void actionPerformed(ActionEvent evt) {
				String data = m_textControl.getSelectedText().toString();
				StringSelection ss = new StringSelection(data);
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
			}
		}
	
		private class ActionPaste extends AbstractAction {
			private ActionPaste(String code) {
				super(code);
			}
			public boolean isEnabled() {
				// Queries the system clipboard on each call, so the item follows what other
				// applications have copied.
				return Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.stringFlavor);
			}
			public void actionPerformed(ActionEvent evt) {
				try {
					// Replaces the selection, or inserts at the caret when nothing is selected;
					// any of the caught clipboard failures leaves the text unchanged.
					String data = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor).toString();
					m_textControl.replaceSelection(data);
				}
				catch (HeadlessException e) {  }
				catch (UnsupportedFlavorException e) {  }
				catch (IOException e) {  }
			}
		}
	
		private class ActionSelect extends AbstractAction {
			private ActionSelect(String code) {
				super(code);
			}
			public boolean isEnabled() {
				String seldata = m_textControl.getSelectedText();
				String alldata = m_textControl.getText();
				// Example: text "abc" with "ab" selected gives lengths 2 and 3, so the action is
				// enabled; with all of "abc" selected it is disabled; with no selection it is
				// always enabled.
				return alldata != null && ( seldata == null || seldata.length() != alldata.length() );
			}
			public void actionPerformed(ActionEvent evt) {
				m_textControl.selectAll();
			}
		}
	
		private class ActionDelete extends AbstractAction {
			private ActionDelete(String code) {
				super(code);
			}
			public boolean isEnabled() {
				String data = m_textControl.getSelectedText();
				return data != null && data.length() > 0;
			}
			public void actionPerformed(ActionEvent evt) {
				// Removes the selection without touching the clipboard.
				m_textControl.replaceSelection("");
			}
		}
	
	}


	// ***********************************************************************************************************************************
	// *																																							*
	// *																				LISTENER INTERFACE																				*
	// *																																							*
	// ***********************************************************************************************************************************
	
	private List m_wrappedControlListeners = new ArrayList();
	/**
	 * Nulls and duplicates are ignored, so each listener gets at most one call per change.
	 */
	public void addWrappedControlListener (WrappedControlListener li) {
		if (li == null) return;
		if (!m_wrappedControlListeners.contains(li))
			m_wrappedControlListeners.add(li);
	}

	public void removeWrappedControlListener (WrappedControlListener li) {
		m_wrappedControlListeners.remove(li);
	}
	public WrappedControlListener[] getWrappedControlListeners () {
		// Hands out a new array, so changing it does not affect the registered list.
		return (WrappedControlListener[])m_wrappedControlListeners.toArray(new WrappedControlListener[0]);
	}
	public void setWrappedControlListeners (WrappedControlListener[] lis) {
		// Goes through addWrappedControlListener, so nulls and duplicates in the given array are
		// dropped.
		m_wrappedControlListeners.clear();
		for (int i = 0; i<lis.length; i++)
			addWrappedControlListener(lis[i]);
	}
	public void fireWrappedControlDataChanged(Object source, Object data) {
		WrappedControlEvent e = new WrappedControlEvent(source, data);
		// Walks from the last registered listener to the first, so listeners run in reverse order,
		// and a listener that removes itself does not shift the ones still to be called.
		for (int i=m_wrappedControlListeners.size()-1; i>=0; i--)
			((WrappedControlListener)m_wrappedControlListeners.get(i)).dataChanged(e);
	}

}
