package galrorix;

import ixterix.OOAInterface;

/**
 * Klasse zur Suche in Picklisten nach Vorspannbezeichnern.
 */
public class WComboBoxEditorSearcher 
{
	private WComboBoxEditor m_editor = null;

	public WComboBoxEditorSearcher(WComboBoxEditor editor)
	{
		m_editor = editor;
	}
	
	/**
	 * Sucht ein Objekt in der Pickliste anhand des übergebenen Prefix.
	 * @return das erste passende Objekt oder null, falls keine Pickliste
	 * vorhanden ist, kein Prefix angegeben wurde oder nichts gefunden wurde.
	 */
	public OOAInterface searchByPrefix(String prefix)
	{
		OOAInterface o = null;

		// Both a missing picklist and an empty prefix yield null; a null prefix throws
		// NullPointerException.
		if ( m_editor.getPicklist() == null )
			return null;
		
		if ( (prefix.length() > 0) )
		{
			// Always searches from index 0, so it returns the first match in list order.
			o = m_editor.getPicklist().searchByPrefix(prefix,0);
		}		
		return o;
	}
	
	public boolean isValidPrefixChar(char c)
	{
		if ( Character.isLetterOrDigit(c) == true )
			return true;
		
		String validSpecials = "!§$%&/()=?@<>";
		return (validSpecials.indexOf(c) >= 0);
	}
}
