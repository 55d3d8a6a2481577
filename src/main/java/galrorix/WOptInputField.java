/*
 * Wraps a formatted text field as a WrappedControl bound to an attribute description, with a
 * right-click menu and key bindings for clipboard, undo/redo and stored default values. The
 * constructor sets colours and editability from the attribute info, then builds the inner Popup.
 * Popup listens to mouse events and to the document's undoable edits, so its UndoManager records
 * text changes. Data goes in through setData, which formats the value to text and notifies
 * listeners held by the talker, and comes out through getData, which parses the current text.
 * markValid switches the background to the error colour and back, remembering the colour it
 * replaced.
 */
package galrorix;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;

import dialogs.MessagePane;

import java.awt.Color;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.IOException;
import java.text.ParseException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import ixterix.OOAAttributeInfo;

public abstract class WOptInputField extends JFormattedTextField implements WrappedControl,FocusListener
{
	private OOAAttributeInfo m_attributeInfo = null;
	private MessageAcceptor m_msacceptor = null;
	/**
	 * Holds the registered WrappedControlListeners; every listener method below delegates to it,
	 * and setData fires change events through it.
	 */
	private WrappedControlTalker m_talker = new WrappedControlTalkerDefault();
	
	public WOptInputField(AbstractFormatter formatter, OOAAttributeInfo info, MessageAcceptor msgacceptor)
	{
		super(formatter);
		// COMMIT makes a focus loss commit the text when the formatter accepts it; text the
		// formatter rejects stays in the field and the committed value is kept.
		setFocusLostBehavior(JFormattedTextField.COMMIT);
		addFocusListener(this);
		m_attributeInfo = info;
		m_msacceptor = msgacceptor;
		
		if (info.isEditable())
		{
			// Editable fields take the required or default colour; markValid falls back to the
			// same choice when it has no saved colour.
			if (info.isRequired()) setBackground(WrappedControl.COLOR_REQUIRED); else setBackground(WrappedControl.COLOR_DEFAULT);
			setEditable(true);
		}
		else
		{
			setBackground(Color.GRAY);
			setEditable(false);
			// Not focusable, so keyboard traversal skips a read-only field and focusGained's
			// select-all never runs for it.
			setFocusable(false);
		}
	
		// The cast requires createPopupMenu to return a Popup; an override returning another
		// WPopupMenu would throw ClassCastException here. The same object serves as the mouse
		// listener and as the document's undo listener.
		Popup menu = (Popup)createPopupMenu();
		addMouseListener(menu);
		getDocument().addUndoableEditListener(menu);
		
		setPreferredSize(WFieldFactory.calcPreferredSize(getPreferredSize(),info,getColumnWidth()));
	}

	@Override
	public Object getData() throws ParseException 
	{
		// Parses the visible text rather than the last committed value, so uncommitted edits are
		// included; text the formatter rejects raises ParseException.
		return getFormatter().stringToValue(getText());
	}
	
	@Override
	public void setData(Object data)
	{
		// Skipping equal data avoids rewriting the text and firing a change event when nothing
		// changed.
		if (WrappedControlHelper.isDataEqual(this,data)) return;
		try {
			// If the formatter cannot render the value, the ParseException is swallowed: the text
			// stays as it was and no event is fired.
			setText(getFormatter().valueToString(data));
			fireWrappedControlDataChanged(this, data);
		} catch (ParseException e) {}
	}

	@Override
	public OOAAttributeInfo getAttributeInfo() 
	{
		return m_attributeInfo;
	}

	@Override
	public void setMessage(String msg)
	{
		if (m_msacceptor != null) m_msacceptor.setMessage(MessagePane.MSGERROR, msg);
	}	

	@Override
	public void focusGained(FocusEvent e) 
	{
		selectAll();
	}

	@Override
	public void focusLost(FocusEvent e) 
	{
	}

	/**
	 * Background colour in use before the field was marked invalid; null when no colour is waiting
	 * to be restored.
	 */
	private Color m_savedColor = null;

	@Override
	public void markValid(boolean b) 
	{
		if (b)
		{
			if (m_savedColor != null)
			{
				setBackground(m_savedColor);
				m_savedColor = null;
			}
			else
			{
				if (m_attributeInfo.isRequired()) setBackground(WrappedControl.COLOR_REQUIRED); else setBackground(WrappedControl.COLOR_DEFAULT);
			}
		}
		else
		{
			Color currColor = getBackground();
			// A colour is saved only when it is not the error colour, so a second markValid(false)
			// keeps the original colour rather than saving the error colour. The check compares
			// references.
			if (currColor != WrappedControl.COLOR_ERROR) m_savedColor = currColor;
			setBackground(WrappedControl.COLOR_ERROR);
		}
	}
	
	@Override
	public JComponent toJComponent() 
	{
		return this;
	}
	
	@Override
	public void restoreDefaultValue()
	{
		// Sets the text straight to the stored user value for this attribute instead of going
		// through setData, so no wrapped-control change event is fired.
		setText(UserValueManager.getInstance().getUserValue(getAttributeInfo()));
	}
	
	@Override
	public WPopupMenu createPopupMenu() 
	{
		WPopupMenu menu = new Popup(this);
		return menu;
	}
	
	@Override
	public void addWrappedControlListener(WrappedControlListener li) 
	{
		m_talker.addWrappedControlListener(li);
	}

	@Override
	public void fireWrappedControlDataChanged(Object source, Object data) 
	{
		m_talker.fireWrappedControlDataChanged(source, data);
	}

	@Override
	public WrappedControlListener[] getWrappedControlListeners() 
	{
		return m_talker.getWrappedControlListeners();
	}

	@Override
	public void removeWrappedControlListener(WrappedControlListener li) 
	{
		m_talker.removeWrappedControlListener(li);
	}

	@Override
	public void setWrappedControlListeners(WrappedControlListener[] lis) 
	{
		m_talker.setWrappedControlListeners(lis);
	}
	
	
	
	
	
	private class Popup extends WPopupMenu implements UndoableEditListener
	{		
		private Action m_actionUndo = new ActionUndo("R\u00fcckg\u00e4ngig");
		private Action m_actionRedo = new ActionRedo("Wiederherstellen");
		private Action m_actionGetDefault = new WPopupMenu.ActionRestoreDefault("Standardwert wiederherstellen");
		private Action m_actionSetDefault = new ActionSetDefault("Als Standardwert festlegen");
		private Action m_actionClearDefault = new WPopupMenu.ActionClearDefault("Standardwert l\u00f6schen");		
		private Action m_actionCut = new ActionCut("Ausschneiden");
		private Action m_actionCopy = new ActionCopy("Kopieren");
		private Action m_actionPaste = new ActionPaste("Einf\u00fcgen");
		private Action m_actionDelete = new ActionDelete("L\u00f6schen");
		private Action m_actionSelect = new ActionSelect("Alles markieren");
		/**
		 * Receives every undoable edit of the field's document, including the text set by setData
		 * and restoreDefaultValue, because both call setText.
		 */
		private final UndoManager m_undo = new UndoManager();
		
		
		public Popup(WrappedControl control)
		{
			super(control);
			
			// Undo/redo and default-value entries appear only when enabled in ConfigManager; cut,
			// copy, paste, delete and select-all are added in every case.
			if (ConfigManager.getInstance().galroRixEnableUndoRedo.valueToboolean())
			{
				add(new JMenuItem(m_actionUndo));
				add(new JMenuItem(m_actionRedo));
				addSeparator();
			}
			if (ConfigManager.getInstance().galroRixEnableDefault.valueToboolean())
			{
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
			
			// The action-map keys are the menu label strings; the default-value actions get no
			// entry, so they can be reached only from the menu.
			ActionMap am = getControl().toJComponent().getActionMap();
			am.put("R\u00fcckg\u00e4ngig",m_actionUndo);
			am.put("Wiederherstellen",m_actionRedo);
			am.put("Ausschneiden",m_actionCut);
			am.put("Kopieren",m_actionCopy);
			am.put("Einf\u00fcgen",m_actionPaste);
			am.put("L\u00f6schen",m_actionDelete);
			am.put("Alles markieren",m_actionSelect);
			
			// The key bindings go into the field's input map, matching the actions stored in
			// the field's action map under the same names.
			InputMap im = getControl().toJComponent().getInputMap();
			// Undo and redo keys are bound only under the same configuration flag that adds their
			// menu items.
			if (ConfigManager.getInstance().galroRixEnableUndoRedo.valueToboolean())
			{
				im.put(KeyStroke.getKeyStroke("control Z"), "R\u00fcckg\u00e4ngig");
				im.put(KeyStroke.getKeyStroke("control Y"), "Wiederherstellen");
			}			
			im.put(KeyStroke.getKeyStroke("shift DELETE"), "Ausschneiden");
			im.put(KeyStroke.getKeyStroke("control INSERT"), "Kopieren");
			im.put(KeyStroke.getKeyStroke("shift INSERT"), "Einf\u00fcgen");
			im.put(KeyStroke.getKeyStroke("control A"), "Alles markieren");
		}
		
		
		@Override
		public void undoableEditHappened(UndoableEditEvent evt) 
		{
			// Each edit is stored so that ActionUndo and ActionRedo can step back and forth
			// through the history.
			m_undo.addEdit(evt.getEdit());
		}
		
		
		private class ActionUndo extends AbstractAction
		{
			private ActionUndo(final String code)
			{
				super(code);
			}

			@Override
			public void actionPerformed(ActionEvent evt) 
			{
				try {
					// Checking canUndo first turns the action into a no-op when the history is
					// empty; the catch covers an edit that refuses to be undone.
					if (m_undo.canUndo()) m_undo.undo();
				} catch (CannotUndoException e) {}
			}
		}
		
		private class ActionRedo extends AbstractAction
		{
			private ActionRedo(final String code)
			{
				super(code);
			}

			@Override
			public boolean isEnabled()
			{
				// Redo is enabled only while the UndoManager holds an undone edit, for example
				// right after an undo.
				return m_undo.canRedo();
			}
			
			@Override
			public void actionPerformed(ActionEvent evt) 
			{
				try {
					if (m_undo.canRedo()) m_undo.redo();
				} catch (CannotRedoException e) {}
			}
		}		
		
		private class ActionSetDefault extends AbstractAction
		{
			private ActionSetDefault(final String code)
			{
				super(code);
			}
			
			@Override
			public boolean isEnabled()
			{
				// Requires both an editable attribute and an enabled field.
				return WOptInputField.this.getAttributeInfo().isEditable() && WOptInputField.this.isEnabled();
			}
			
			@Override
			public void actionPerformed(ActionEvent evt) 
			{
				OOAAttributeInfo info = WOptInputField.this.getAttributeInfo();
				String value = WOptInputField.this.getText();
				// Stores the raw text, not the parsed value, as the user default;
				// restoreDefaultValue later puts this text back with setText.
				UserValueManager.getInstance().setUserValue(info, value);
			}
		}
		
		private class ActionCut extends AbstractAction
		{
			private ActionCut(final String code)
			{
				super(code);
			}
			
			@Override
			public boolean isEnabled()
			{
				String data = getSelectedText();
				
				// Enabled only with a non-empty selection, which actionPerformed relies on when it
				// reads getSelectedText.
				return data != null && data.length() > 0;
			}
			
			@Override
			public void actionPerformed(ActionEvent evt) 
			{
				String data = getSelectedText().toString();
				StringSelection ss = new StringSelection(data);					
				Toolkit.getDefaultToolkit ().getSystemClipboard ().setContents (ss, null);
				replaceSelection("");
			}
		}

		private class ActionCopy extends AbstractAction
		{
			private ActionCopy(final String code)
			{
				super(code);
			}
			
			@Override
			public boolean isEnabled()
			{
				// An enabled field offers copy only when text is selected and copies just that
				// selection; a disabled field always offers copy and copies its whole text.
				if (WOptInputField.this.isEnabled())
				{
					String data = getSelectedText();
					return data != null && data.length() > 0;
				}
				else return true;
			}
			
			@Override
			public void actionPerformed(ActionEvent evt) 
			{
				String data = "";
				if (WOptInputField.this.isEnabled()) data = WOptInputField.this.getSelectedText().toString();
				else data = WOptInputField.this.getText().toString();
				
				StringSelection ss = new StringSelection(data);					
				Toolkit.getDefaultToolkit ().getSystemClipboard ().setContents (ss, null);
			}
		}

		private class ActionPaste extends AbstractAction
		{
			private ActionPaste(final String code)
			{
				super(code);
			}
			
			@Override
			public boolean isEnabled()
			{
				boolean b = WOptInputField.this.isEnabled() && WOptInputField.this.isEditable();
				// Requires the field to be enabled and editable, and the system clipboard to offer
				// a string.
				return b & Toolkit.getDefaultToolkit ().getSystemClipboard ().isDataFlavorAvailable(DataFlavor.stringFlavor);
			}
						
			@Override
			public void actionPerformed(ActionEvent evt) 
			{
				try 
				{
					// Clipboard failures are swallowed, leaving the text unchanged.
					String data = Toolkit.getDefaultToolkit ().getSystemClipboard ().getData (DataFlavor.stringFlavor).toString();
					replaceSelection(data); 
				}
				catch (HeadlessException | UnsupportedFlavorException | IOException e) {}
			}
		}
		
		private class ActionDelete extends AbstractAction
		{
			private ActionDelete(final String code)
			{
				super(code);
			}
			
			@Override
			public boolean isEnabled()
			{
				String data = getSelectedText();
				return data != null && data.length() > 0;
			}
			
			@Override
			public void actionPerformed(ActionEvent evt) 
			{
				replaceSelection("");
			}
		}

		private class ActionSelect extends AbstractAction
		{
			private ActionSelect(final String code)
			{
				super(code);
			}
			
			@Override
			public boolean isEnabled()
			{
				String seldata = getSelectedText();
				String alldata = WOptInputField.this.getText();
				
				// Enabled when nothing is selected or the selection is shorter than the text. For
				// example, with text 123 and 12 selected, the lengths 2 and 3 differ, so the
				// action stays enabled.
				return alldata != null && (seldata == null || seldata.length()!=alldata.length());
			}
			
			@Override
			public void actionPerformed(ActionEvent evt) 
			{
				selectAll();
			}
		}

		
	}
}
