package zenvatra;

/**
 * PopupListener kann Informationen über Popups entgegen nehmen.
 */
public interface PopupListener
{
	/**
	 * Popup gestartet 
	 * 
	 * @param e
	 */
	public void popupShowing( PopupEvent e );
	
	/**
	 * Popup beendet
	 * 
	 * @param e
	 */
	public void popupHiding( PopupEvent e );
}
