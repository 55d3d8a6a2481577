package galrorix;

/**
 * Standardfunktionen, um Listeners vom Typ
 * WrappedControlListener entgegen zu nehmen
 */
public interface WrappedControlTalker {

  /**
   * Hinzufügen eines DataChangedListeners.
   * @param li Der ChangeListener
   */
  public void addWrappedControlListener(WrappedControlListener li);

  /**
   * Entfernen eines DataChangedListeners.
   * @param li Der ChangeListener
   */
  public void removeWrappedControlListener(WrappedControlListener li);

  /**
   * Holt alle Listener.
   * @return Array mit den Listenern, auch wenn leer (nie null)
   */
  public WrappedControlListener[] getWrappedControlListeners();

  /**
   * Setzt die komplette Liste der Listeners, also die vorhandene
   * Listenerkollektion wird entleert und neu befüllt.
   * @param lis Das Listenerarray
   */
  public void setWrappedControlListeners(WrappedControlListener[] lis);

  /**
   * Ein Notification, dass sich die Daten geändert haben. Wenn Daten nicht
   * übertragen werden können - Format-Problem -, so kann "data" auch null sein
   * @param source Control, das sich geändert hat (this)
   * @param data Daten
   */
  public void fireWrappedControlDataChanged(Object source, Object data);
}
