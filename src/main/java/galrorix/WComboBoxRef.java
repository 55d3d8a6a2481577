package galrorix;

import customcontrols.MessageAcceptor;

import ixterix.OOAAttributeInfo;

/**
 * ComboBox mit Referenzen.
 */
public class WComboBoxRef extends WComboBox
{
	public WComboBoxRef(OOAAttributeInfo info, MessageAcceptor msgacceptor) 
	{
		super(info, msgacceptor);
		
		// The check comes after super, so the base WComboBox constructor has already run with this
		// info before the exception is thrown.
		if ( info.isOOAObjectReference() == false )
		{
			throw new IllegalArgumentException(
					"WComboxRef kann nur Werte aus Referenzattributen anzeigen: " + info);
		}
	}

	/**
	 * Erzeugt den Editor der ComboBox.
	 * Bei Objektreferenzen ist das ein nicht editierbares Referenzfeld
	 * vom Typ {@link WComboBoxEditorRef}.
	 */
	protected WComboBoxEditor createDataEditor(OOAAttributeInfo info, MessageAcceptor msgacceptor)
	{
		// die angepasste Info in das Wertfeld geben
		OOAAttributeInfo infoEd = OOAAttributeInfo.createAttributeInfoBySubtype(
				info.getId(), OOAAttributeInfo.Subtype.MaxString, info.getLabel(), info.isRequired());
		
		// Es ist nicht möglich, ein Objekt in eine Referenz selbst einzugeben.
		infoEd.setEditable(false);
		
		WComboBoxEditorRef result = new WComboBoxEditorRef(infoEd, msgacceptor);
		// Both the info and the field are set non-editable; only picklist selection changes the
		// value.
		result.setEditable(false);
		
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
