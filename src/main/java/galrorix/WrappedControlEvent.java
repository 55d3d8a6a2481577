package galrorix;

/**
 * Wird vom WrappedControl an Listeners geschickt, wenn sich die
 * Daten ändern
 */
public class WrappedControlEvent {

  /**
   * Both fields may be null; the event only hands them on unchanged.
   */
  private Object m_source = null;
  private Object m_data = null;

  /**
   * Event des geänderten Controls erzeugen.
   * @param source Das geänderte Control
   * @param data oder null
   */
  public WrappedControlEvent(Object source, Object data) {

    m_source = source;
    m_data = data;
  }

  /**
   * Das Steuerelement, das die Daten enthält.
   * @return Das Source-Feld
   */
  public Object getSource() {

    return m_source;
  }

  /**
   * Die geänderten Daten.
   * @return Das Data-Feld oder null
   */
  public Object getData() {

    return m_data;
  }

  /**
   * Die Daten ändern, wenn sie nachträglich übertragen werden sollen.
   */
  public void setData(Object data) {

    // Lets a listener replace the data after the event was created, for example after a later
    // transfer.
    m_data = data;
  }
}
