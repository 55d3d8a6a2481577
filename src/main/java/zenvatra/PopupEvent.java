package zenvatra;

import java.util.EventObject;

/**
 * PopupEvent ist für die Kommunikation an Popup-Interessenten.
 */
public class PopupEvent extends EventObject
{
	/**
	 * The source is passed unchanged to EventObject, which rejects null.
	 */
	public PopupEvent( Object source )
	{
		super( source );
	}
}
