package galrorix;

import customcontrols.MessageAcceptor;

import ixterix.OOAAttributeInfo;

/**
 * ComboBox mit Namenswerten.
 */
public class WComboBoxString extends WComboBox
{

	public WComboBoxString(OOAAttributeInfo info, MessageAcceptor msgacceptor) 
	{
		super(info, msgacceptor);
	}
	
	/**
	 * Erzeugt den Editor der ComboBox vom Typ {@link WComboBoxEditorString}.
	 * Er ist editierbar, wenn das Attribut editierbar ist.
	 */
	protected WComboBoxEditor createDataEditor(OOAAttributeInfo info, MessageAcceptor msgacceptor)
	{
		WComboBoxEditorString result = new WComboBoxEditorString(info, msgacceptor);
		// Editability follows the attribute info. The editor keeps its own key listener for
		// picklist search.
		result.setEditable(info.isEditable());
		return result;
	}
	
	/**
	 * Kein Popup-Menü; liefert <code>null</code>.
	 */
	public WPopupMenu createPopupMenu()
	{
		return null;
	}
}
