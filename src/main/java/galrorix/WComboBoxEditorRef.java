package galrorix;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;

import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import ixterix.OOAAttributeInfo;
import ixterix.OOAInterface;

import zenvatra.SelectableList;

/**
 * Editor einer ComboBox für Referenzattribute.
 * Für OOA-Objektreferenzen als gekapseltes Swing-Control.
 */
public class WComboBoxEditorRef extends WRefField implements WComboBoxEditor
{
	/**
	 * Liste mit den Objekten, die für die Auswahl angeboten werden.
	 */
	private SelectableList m_picklist = null;

	public WComboBoxEditorRef(OOAAttributeInfo info, MessageAcceptor msgacceptor)
	{
		super(info, msgacceptor);
		// The cast relies on createPopupMenu below always returning a Popup; a subclass override
		// returning another WPopupMenu would fail here.
		Popup menu =  (Popup)createPopupMenu();
		addMouseListener(menu);
		// The popup's UndoManager records every document edit, so undo and redo work on the text
		// of this field.
		getDocument().addUndoableEditListener(menu);
	}

	@Override
	public WPopupMenu createPopupMenu()
	{
		WPopupMenu menu = new Popup(this);
		return menu;
	}
	
	public SelectableList getPicklist()
	{
		return m_picklist;
	}
	
	public void setPicklist(SelectableList picklist)
	{
		m_picklist = picklist;
	}

	public boolean isValidPrefixChar(char c)
	{
		String validSpecials = "!§$%&/()=?@<>";
		if ( Character.isLetterOrDigit(c) == true )
			return true;
		else
			return validSpecials.indexOf(c) >= 0;
	}
		
	/**
	 * Searches from startPos first and wraps to index 0 if nothing is found there, so repeated
	 * presses of the same key cycle through matching entries.
	 */
	public void jumpSelect(String prefix, int startPos) 
	{
		if ( getPicklist() == null )
			return;
		
		// Nun wird ein neues Suchen mit dem aktuellen Suchstring gestartet.
		OOAInterface obj = null;
		// A startPos at or past the end of the object set skips the first search and goes straight
		// to the wrap-around search from 0.
		if ( startPos < m_picklist.getObjectSet().size() )
		{
			obj = m_picklist.searchByPrefix(prefix, startPos);
		}
		
		// Suche ohne Ergebnis?
		// Nun nehmen wir die gleiche Zeichenfolge von ganz vorne.
		if ( obj == null )
			obj = m_picklist.searchByPrefix(prefix, 0);
		
		if ( obj != null )
		{
			m_picklist.setSelectedObject(obj);
			setData(obj);
		}
	}
	
	/**
	 * Schnittstelle für Tastatur-Listen-Suche in der ComboBox.
	 * Eigenständige Key-Listener-Instanz zur Suche eines Bezeichners,
	 * der dem eingetippten Text entspricht.
	 * 
	 * <ul>
	 * 	<li>{@link #keyReleased}<p>
	 * 			Wird ausgelöst, wenn die Taste los gelassen wird.
	 * 	</li>
	 * 	<li>{@link #keyPressed}<p>
	 * 			Wird ausgelöst, wenn die Taste gedrückt wird.
	 * 	</li>
	 * </ul>
	 */
	class SearchKeyListener extends KeyAdapter 
	{
		/**
		 * resetten des gesamten Suchstrings bei <code>ESC</code>.
		 */
		public void keyPressed(KeyEvent e) 
		{
			// Key code 27 is the Escape key.
			if ( e.getKeyCode() == 27 )
			{
				// ESC -> Suchstring löschen!
				setCaretPosition(0);
				return;
			}
		}
		
		/**
		 * suchen eines Elements bei Artbtätigung <code>a-Z 0-9</code>.
		 */
		public void keyReleased(KeyEvent e)  
		{
			if ( isEnabled() == false )
				return;

			if ( isValidPrefixChar(e.getKeyChar()) == false )
			{
				// Ignorieren von Sondertasten, Backspace, Del, Tab etc.
				return;
			}

			if ( getPicklist() == null )
				return;

			String prefix = Character.toString(e.getKeyChar());
			// Starting one past the current selection makes the search find the next match; with
			// no selection (index -1) it starts at 0.
			int startPos = m_picklist.getSelectedIndex() + 1;
			jumpSelect(prefix, startPos);
		}
	}
	
	/**
	 * Popup-Menü für Textfelder.
	 */
	private class Popup extends WPopupMenu implements UndoableEditListener
	{
		/**
		 * Action, um Undo zu aktivieren.
		 */
		private Action m_actionUndo = new ActionUndo("Rückgängig"); 
		
		/**
		 * Action, um Redo zu aktivieren.
		 */
		private Action m_actionRedo = new ActionRedo("Wiederherstellen"); 

		/**
		 * Action zum Wiederherstellen des Standardwertes.
		 */
		private Action m_actionGetDefault = new ActionRestoreDefault("Standardwert wiederherstellen"); 

		/**
		 * Action zum Setzen des Standardwertes.
		 */
		private Action m_actionSetDefault = new ActionSetDefault("Als Standardwert festlegen"); 
		
		/**
		 * Action zum Aufräumen des Standardwertes.
		 */
		private Action m_actionClearDefault = new ActionClearDefault("Standardwert löschen"); 
		
		/**
		 * Action zum Ausschneiden.
		 */
		private Action m_actionCut = new ActionCut("Ausschneiden"); 
		
		/**
		 * Action zum Kopieren.
		 */
		private Action m_actionCopy = new ActionCopy("Kopieren"); 

		/**
		 * Action zum Kopieren der ZID.
		 */
		private Action m_actionCopyZID = new ActionCopyZID("ZID kopieren"); 
		
		/**
		 * Action zum Einfügen.
		 */
		private Action m_actionPaste = new ActionPaste("Einfügen"); 

		/**
		 * Action zum Löschen.
		 */
		private Action m_actionDelete = new ActionDelete("Löschen"); 
		
		/**
		 * Action zum Selektieren aller Zeichen.
		 */
		private Action m_actionSelect = new ActionSelect("Alles markieren"); 
		
		/**
		 * Puffer für Undo/Redo-Operation.
		 */
		private final UndoManager m_undo = new UndoManager();
		
		public Popup(WrappedControl wc) 
		{
			super(wc); 
			
			// Undo/Redo-Aktionen nur, wenn es erlaubt ist.
			// Anderenfalls wird es unübersichtlich.
			ConfigManager cm = ConfigManager.getInstance();
			// The menu layout depends on this flag: when it is set, Undo and Redo are the first
			// two entries.
			if ( cm.galroRixEnableUndoRedo.valueToboolean() == true )
			{
				// der erste Eintrag ist Undo!
				this.add(new JMenuItem(m_actionUndo));

				// der zweite Eintrag ist Redo!
				this.add(new JMenuItem(m_actionRedo));
				
				this.addSeparator();
			}
			
			// Standardwert-Aktionen nur, wenn es erlaubt ist.
			// Anderenfalls wird es unübersichtlich.
			if ( cm.galroRixEnableDefault.valueToboolean() == true )
			{
				this.add(new JMenuItem(m_actionGetDefault));
				this.addSeparator();
				this.add(new JMenuItem(m_actionSetDefault));
				this.add(new JMenuItem(m_actionClearDefault));
				this.addSeparator();
			}
			
			// die Standard Edit-Aktionen
			this.add(new JMenuItem(m_actionCut));
			this.add(new JMenuItem(m_actionCopy));
			this.add(new JMenuItem(m_actionCopyZID));
			this.add(new JMenuItem(m_actionPaste));
			this.add(new JMenuItem(m_actionDelete));
			
			this.addSeparator();
			this.add(new JMenuItem(m_actionSelect));

			// Hot-Keys und Acceleratoren initialisieren
			ActionMap am = getControl().toJComponent().getActionMap();
			// The ActionMap keys must match the strings used in the InputMap below, or the hotkeys
			// will not find their actions.
			am.put("Rückgängig", m_actionUndo);
			am.put("Wiederherstellen", m_actionRedo);
			am.put("Ausschneiden", m_actionCut);
			am.put("Kopieren", m_actionCopy);
			am.put("ZID kopieren", m_actionCopyZID);
			am.put("Einfügen", m_actionPaste);
			am.put("Löschen", m_actionDelete);
			am.put("Alles markieren", m_actionSelect);
			
			InputMap im = getControl().toJComponent().getInputMap();	
			
			// Undo and redo are still placed in the ActionMap above, but they only get a keystroke
			// when the flag is set.
			if ( cm.galroRixEnableUndoRedo.valueToboolean() == true )
			{
				// Undo/Redo-Hotkeys nur, wenn es erlaubt ist.
				// Anderenfalls wird es unübersichtlich.
				im.put(KeyStroke.getKeyStroke("control Z"), "Rückgängig");
				im.put(KeyStroke.getKeyStroke("control Y"), "Wiederherstellen");
			}
			im.put(KeyStroke.getKeyStroke("shift DELETE"), "Ausschneiden");
			im.put(KeyStroke.getKeyStroke("control INSERT"), "Kopieren");
			im.put(KeyStroke.getKeyStroke("shift INSERT"), "Einfügen");
			im.put(KeyStroke.getKeyStroke("control A"), "Alles markieren");
		}
		
		public void undoableEditHappened(UndoableEditEvent evt) 
		{
			// Every edit is recorded whether or not undo and redo are enabled in the menu.
			m_undo.addEdit(evt.getEdit());
		}
		
		/**
		 * Aktion zum Rückgängigmachen der letzten Manipulation.
		 */
		private class ActionUndo extends AbstractAction
		{
			private ActionUndo(String code)
			{
				super(code);		
			}

			public void actionPerformed(ActionEvent evt) 
			{
				try 
				{
					if ( m_undo.canUndo() )
						m_undo.undo();
				}
				catch ( CannotUndoException e )
				{
					// nix tun, Undo ist nicht aktiv.
				}
			}
		}

		/**
		 * Aktion zum Wiederherstellen. 
		 * Undo bereits ausgeführter Manipulationen.
		 */
		private class ActionRedo extends AbstractAction
		{
			private ActionRedo(String code)
			{
				super(code);		
			}

			/**
			 * Redo is disabled whenever there is nothing to redo. ActionUndo has no such override,
			 * so it stays enabled.
			 */
			public boolean isEnabled()
			{			
				return m_undo.canRedo();
			}
			
			public void actionPerformed(ActionEvent evt) 
			{
				try
				{
					if ( m_undo.canRedo() )
						m_undo.redo();
				}
				catch ( CannotRedoException e )
				{
					// nix tun, Redo ist nicht aktiv.
				}
			}
		}

		/**
		 * Aktion zum Setzen des Standardwertes. 
		 */
		private class ActionSetDefault extends AbstractAction
		{
			private ActionSetDefault(String code)
			{
				super(code);		
			}
			
			public boolean isEnabled()
			{
				// Requires both an editable attribute and an enabled control.
				return WComboBoxEditorRef.this.getAttributeInfo().isEditable() && WComboBoxEditorRef.this.isEnabled();
			}
	
			public void actionPerformed(ActionEvent evt)
			{
				// Name des aktuellen Attributs bestimmen
				OOAAttributeInfo info = WComboBoxEditorRef.this.getAttributeInfo();
				
				// Nur den Text anfordern. Korrekt wäre es natürlich, sich den Wert zu holen.
				// Allerdings liefert ein WComboBox *immer* Strings vom Type *String* oder
				// *MaxString*. Deshalb können wir uns den Text holen.
				String value = WComboBoxEditorRef.this.getText();
				
				// nun den Standardwert setzen...
				UserValueManager.getInstance().setUserValue(info, value);
			}
		}
		
		/**
		 * Aktion zum Ausschneiden und in die Zwischenablage kopieren. 
		 */
		private class ActionCut extends AbstractAction
		{
			private ActionCut(String code)
			{
				super(code);		
			}
			
			public boolean isEnabled()
			{
				// Enabled only when the selection is non-empty, so actionPerformed can dereference
				// getSelectedText without a null check.
				String data = WComboBoxEditorRef.this.getSelectedText();
				return (data != null) && (data.length() > 0);
			}
	
			public void actionPerformed(ActionEvent evt)
			{
				// Selektierten Text holen
				String data = WComboBoxEditorRef.this.getSelectedText().toString();
				
				// Text in die Zwischenablage kopieren
				StringSelection ss = new StringSelection(data);
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
				
				// Selektierten Text löschen
				WComboBoxEditorRef.this.replaceSelection("");
			}
		}

		/**
		 * Aktion zum Kopieren des selektierten Textes in die Zwischenablage. 
		 */
		private class ActionCopy extends AbstractAction
		{
			private ActionCopy(String code)
			{
				super(code);		
			}
			
			public boolean isEnabled()
			{
				// When the field is disabled, copying takes the whole text instead of the
				// selection.
				if ( WComboBoxEditorRef.this.isEnabled() == true )
				{
					// im editierbaren Modus will man nur den spezifizierten Text kopieren
					String data = WComboBoxEditorRef.this.getSelectedText();
					return (data != null) && (data.length() > 0);
				}
				else
				{
					// im nicht-editierbaren Zustand will man trotzdem den Wert in die Zwischenablage rein bekommen
					return true;
				}
			}
	
			public void actionPerformed(ActionEvent evt)
			{
				// Selektierten Text holen
				String data = "";
				
				if ( WComboBoxEditorRef.this.isEnabled() == true )
				{
					// im editierbaren Modus will man nur den spezifizierten Text kopieren
					data = WComboBoxEditorRef.this.getSelectedText().toString();
				}
				else
				{
					// im nicht-editierbaren Zustand will man trotzdem den Wert in die Zwischenablage rein bekommen
					data = WComboBoxEditorRef.this.getText().toString();
				}
				
				// Text in die Zwischenablage kopieren
				StringSelection ss = new StringSelection(data);
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
			} 
		}

		/**
		 * Aktion zum Kopieren der ZID des selektierten Objektes in die Zwischenablage. 
		 */
		private class ActionCopyZID extends AbstractAction
		{
			private ActionCopyZID(String code)
			{
				super(code);		
			}
			
			public boolean isEnabled()
			{
				// Enabled only when a referenced object is set; actionPerformed still falls back
				// to an empty string if it becomes null.
				return WComboBoxEditorRef.this.getData() != null;
			}
	
			public void actionPerformed(ActionEvent evt)
			{
				String data = "";
				
				// das aktuelle Objekt bestimmen
				OOAInterface o = (OOAInterface)WComboBoxEditorRef.this.getData();
				
				if ( o != null )
				{
					// die ZID des Objekts übernehmen
					data = o.getZid();
				}
				
				// Text in die Zwischenablage kopieren
				StringSelection ss = new StringSelection(data);
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
			} 
		}

		/**
		 * Aktion zum Einfügen des Textes aus der Zwischenablage. 
		 */
		private class ActionPaste extends AbstractAction
		{
			private ActionPaste(String code)
			{
				super(code);		
			}
			
			public boolean isEnabled()
			{
				boolean b = true;
				b = WComboBoxEditorRef.this.isEnabled() && WComboBoxEditorRef.this.isEditable();
				// A non-short-circuit &, so the clipboard is queried even when the control is
				// disabled.
				b = b & Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.stringFlavor);
				return b; 
			}
	
			public void actionPerformed(ActionEvent evt)
			{
				try
				{
					Object td = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
					// Clipboard failures leave the text unchanged instead of propagating.
					String data = td.toString();
					WComboBoxEditorRef.this.replaceSelection(data);
				}
				catch ( HeadlessException | UnsupportedFlavorException | IOException e )
				{
					// nix tun, Damit wird dann wohl leider verhindert, dass
					// der unstrukturierte Text eingefügt wird.
				}
			}
		}

		/**
		 * Aktion zum Selektieren aller Zeichen. 
		 */
		private class ActionSelect extends AbstractAction
		{
			private ActionSelect(String code)
			{
				super(code);		
			}
			
			public boolean isEnabled()
			{
				String seldata = WComboBoxEditorRef.this.getSelectedText();
				String alldata = WComboBoxEditorRef.this.getText();
				// Enabled while the selection does not already cover the whole text; the selection
				// is compared by length only.
				return (alldata != null) && ((seldata == null) || (seldata.length() != alldata.length()));
			}
	
			public void actionPerformed(ActionEvent evt)
			{
				// alles selektieren
				WComboBoxEditorRef.this.selectAll();
			}
		}

		/**
		 * Aktion zum Löschen aller selektierten Zeichen. 
		 */
		private class ActionDelete extends AbstractAction
		{
			private ActionDelete(String code)
			{
				super(code);		
			}
			
			public boolean isEnabled()
			{
				String data = WComboBoxEditorRef.this.getSelectedText();
				return (data != null) && (data.length() > 0);
			}
	
			public void actionPerformed(ActionEvent evt)
			{
				WComboBoxEditorRef.this.replaceSelection("");
			}
		}
	}
}
