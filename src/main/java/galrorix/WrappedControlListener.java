package galrorix;

/**
 * Der Listener bindet sich ans WrappedControl an
 */
public interface WrappedControlListener {

  /**
   * Alle Daten im Steuelement geändert
   *  @param e Das Event
   */
  public void dataChanged(WrappedControlEvent e);
}
