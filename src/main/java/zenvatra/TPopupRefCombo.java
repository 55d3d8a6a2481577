package zenvatra;

import java.awt.Component;

import javax.swing.ListSelectionModel;

/**
 * TPopupRefCombo ist ein Popup zur Listenauswahl basierend auf
 * einem TRefList, in dem nur ein einzelnes Element ausgewählt
 * werden kann.
 */
public class TPopupRefCombo extends TPopupRefList
{
	/**
	 * Single selection is set after the list exists in the superclass constructor.
	 */
	public TPopupRefCombo( Component owner )
	{
		super( owner );
		
		getList().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
	}
}
