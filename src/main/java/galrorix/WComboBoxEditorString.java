package galrorix;

import customcontrols.MessageAcceptor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import ixterix.OOAAttributeInfo;
import ixterix.OOAInterface;

import zenvatra.SelectableList;

/**
 * Editor einer ComboBox für wert-orientierte Attribute.
 */
public class WComboBoxEditorString extends WTextField
	implements WComboBoxEditor
{
	/**
	 * Liste mit den Objekten, die für die Auswahl angeboten werden.
	 */
	private SelectableList m_picklist = null;

	public WComboBoxEditorString(OOAAttributeInfo info, MessageAcceptor msgacceptor)
	{
		super(info, msgacceptor);
		
		// Suche in der Pickliste beim Tippen
		this.addKeyListener(new SearchKeyListener());
	}
	
	public SelectableList getPicklist()
	{
		return m_picklist;
	}
	
	public void setPicklist(SelectableList picklist)
	{
		m_picklist = picklist;
	}

	@Override
	public void setData(Object data)
	{
		// currentData ermitteln. Das ist gut für Strings.
		if ( WrappedControlHelper.isDataEqual(this, data) == true )
			return;
		
		// *s*etz den Inhalt dieser Komponente, indem das ermittelte Datum
		// mit der *toString()*-Methode in einen String umgewandelt wird
		if ( data != null )
			super.setData(data.toString());
		else
			super.setData(null);
	}

	public boolean isValidPrefixChar(char c)
	{
		String validSpecials = "!§$%&/()=?@<>";
		if ( Character.isLetterOrDigit(c) == true )
			return true;
		else
			return validSpecials.indexOf(c) >= 0;
	}
		
	public void jumpSelect(String prefix, int startPos) 
	{
		// Nun wird ein neues Suchen mit dem aktuellen Suchstring gestartet.
		OOAInterface obj = getPicklist().searchByPrefix(prefix, startPos);
		
		if ( obj != null )
		{
			// Selektion im Menu setzen
			m_picklist.setSelectedObject(obj);
			
			// Selektion im Text setzen!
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
			// Unlike the Ref editor, this checks isEditable rather than isEnabled.
			if ( isEditable() == false )
				return;

			if ( isValidPrefixChar(e.getKeyChar()) == false )
			{
				// Ignorieren von Sondertasten, Backspace, Del, Tab etc.
				return;
			}
			
			if ( getPicklist() == null )
				return;
	
			// Position des Carets ermitteln. Das ist wichtig! Warum?
			// Falls der Key auf ein selektiertes Wort gedrückt wurde,
			// muss zuerst der Selektionsanfang bestimmt werden.
			int pos = getCaretPosition();
			// The prefix is the text before the caret. Example: for text "Berlin" with the caret
			// at 3, the prefix is "Ber".
			String prefix = getText().substring(0, pos);
			// setData replaces the text, which moves the caret, so the old position is saved in
			// pos and restored below.
			jumpSelect(prefix, 0);
			
			// Caret muss nun noch auf die alte Position gesetzt werden.
			setCaretPosition(pos);
			
			// Nun muss alles bis zum Ende von getText markiert werden,
			// damit der alte Schreibfluss weiter ohne Probleme laufen kann.
			if ( prefix.length() > 0 )
				select(prefix.length(), getText().length());
			else
				selectAll();

			// vorige Bearbeitung konsumieren
			e.consume();
		}
	}
}
