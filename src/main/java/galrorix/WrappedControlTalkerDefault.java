package galrorix;

import java.util.ArrayList;
import java.util.List;

/**
 * Standardimplementierung, um die Implementierung von
 * WrappedControlTalker möglichst einfach zu machen
 */
public class WrappedControlTalkerDefault implements WrappedControlTalker {

  // Implementierung WrappedControlTalker
  private List m_wrappedControlListeners = new ArrayList();

  /**
   * Hinzufügen eines DataChangedListeners.
   * @param li Der ChangeListener
   */
  public void addWrappedControlListener(WrappedControlListener li) {

    // Null and duplicate listeners are ignored, so each listener is notified at most once per
    // event.
    if (li != null && !m_wrappedControlListeners.contains(li)) {

      m_wrappedControlListeners.add(li);
    }
  }

  /**
   * Entfernen eines DataChangedListeners.
   * @param li Der ChangeListener
   */
  public void removeWrappedControlListener(WrappedControlListener li) {

    m_wrappedControlListeners.remove(li);
  }

  /**
   * Holt alle Listener.
   * @return Array mit den Listenern, auch wenn leer (nie null)
   */
  public WrappedControlListener[] getWrappedControlListeners() {

    // Returns a new array, so callers can change it without touching the listener list.
    return (WrappedControlListener [])m_wrappedControlListeners.toArray(new WrappedControlListener[m_wrappedControlListeners.size()]);
  }

  /**
   * Setzt die komplette Liste der Listeners, also die vorhandene
   * Listenerkollektion wird entleert und neu befüllt.
   * @param lis Das Listenerarray
   */
  public void setWrappedControlListeners(WrappedControlListener[] lis) {

    // The old listeners are gone even if lis is null and the loop then throws.
    m_wrappedControlListeners.clear();
    for (int i = 0; i < lis.length; i++) {

      addWrappedControlListener(lis[i]);
    }
  }

  /**
   * Ein Notification, dass sich die Daten geändert haben. Wenn Daten nicht
   * übertragen werden können - Format-Problem -, so kann "data" auch null sein
   * @param source Control, das sich geändert hat (this)
   * @param data Daten
   */
  public void fireWrappedControlDataChanged(Object source, Object data) {

    WrappedControlEvent e = new WrappedControlEvent(source, data);
    // Iterating backwards lets a listener remove itself during dataChanged without another
    // listener being skipped.
    for (int i = m_wrappedControlListeners.size() - 1; i >= 0; i--) {

      ((WrappedControlListener)m_wrappedControlListeners.get(i)).dataChanged(e);
    }
  }
}
