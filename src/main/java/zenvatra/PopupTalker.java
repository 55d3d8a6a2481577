package zenvatra;

/**
 * PopupTalker kann PopupListener verwalten und
 * diesen Ereignisse melden.
 */
public interface PopupTalker
{
	/**
	 * PopupListener hinzufügen
	 * 
	 * @param li	Listener der hinzugefügt wird oder null
	 */
	public void addPopupListener( PopupListener li );
	
	/**
	 * PopupListener entfernen
	 * 
	 * @param li	Listener der entfernt wird oder null
	 */
	public void removePopupListener( PopupListener li );
	
	/**
	 * Array mit allen registrierten PopupListenern
	 * 
	 * @return	PopupListener-Array
	 */
	public PopupListener[] getPopupListeners();
	
	/**
	 * Listener eines anderen PopupTalkers übernehmen
	 * 
	 * @param lis	PopupListener
	 */
	public void setPopupListeners( PopupListener[] lis );
}
