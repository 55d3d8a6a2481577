package galrorix;

import customcontrols.MessageAcceptor;

import datasource.Datasource;
import datasource.DatasourceException;

import dialogs.MessagePane;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;

import ixterix.OOAAttributeInfo;
import ixterix.OOAInterface;

/**
 * Gebundenes Textfeld, um ein Objekt (ID) zu speichern.
 */
public class WRefField extends JFormattedTextField implements WrappedControl, FocusListener {

  /// Attribut-Information, das über dieses Feld bearbeitet wird (null=nicht verfuegbar)
  private OOAAttributeInfo m_attributeInfo = null;

  /// MessageAcceptor, an den Meldungen ausgegeben werden (optional)
  private MessageAcceptor m_msgacceptor = null;

  /// gespeicherte Daten
  private OOAInterface m_data = null;

  /**
   * Erzeugt das WrappedControl
   * @param info Die Attribut-Informationen, das dieses Steuerelement zugeordnet ist
   * @param msgacceptor Ein Ziel für Message, optional (=null)
   */
  public WRefField(OOAAttributeInfo info, MessageAcceptor msgacceptor) {

    // Unbedingt anmelden für Focus-Lost!
    setFocusLostBehavior(JFormattedTextField.COMMIT);
    // The field is never editable, so COMMIT on focus loss has no typed text to commit; the
    // listener is registered so focusGained can select the whole text.
    addFocusListener(this);

    m_attributeInfo = info;
    m_msgacceptor = msgacceptor;

    // Starts grey and read-only; the value only changes through setData or restoreDefaultValue.
    setBackground(WrappedControl.COLOR_NOT_EDITABLE);
    setEditable(false);
    setFocusable(true);

    // Size is derived from the attribute info and the column width so the field lines up with the
    // other wrapped controls.
    setPreferredSize(WFieldFactory.calcPreferredSize(getPreferredSize(), info, getColumnWidth()));
  }

  /**
   * Die Daten aus dem Steuerelement als Objekt holen.
   * @return Ein OOAInterface
   */
  public Object getData() {

    return m_data;
  }

  /**
   * Die Daten in das Steuerelement schreiben.
   * @param data Objekt, im Fall des WRefField ein OOAInterface (also nicht als String!!!).
   *             Kann null sein.
   */
  public void setData(Object data) {

    // Equal data means no text update and no event, which keeps listeners from firing on a
    // repeated set.
    if (WrappedControlHelper.isDataEqual(this, data)) {

      return;
    }
    // Throws ClassCastException for anything that is not an OOAInterface, including a String.
    m_data = (OOAInterface) data;
    if (m_data != null) {

      setText(m_data.toString());
    } else {

      setText("");
    }
    // Shows the start of the text when the object's text is longer than the field.
    setCaretPosition(0);
    // The event carries the same object that was stored, null included.
    fireWrappedControlDataChanged(this, data);
  }

  /**
   * Die Attribut-Inormationen des Objekts erfragen, dem dieses
   * Steuerelement zugeordnet ist.
   * @return Eine OOAAttributeInfo
   */
  public OOAAttributeInfo getAttributeInfo() {

    return m_attributeInfo;
  }

  /**
   * Eine Meldung ausgeben. Wenn es den MessageAcceptor
   * gibt, wird eine Message dort ausgegeben, ansonsten wird es ignoriert
   * @param msg Die Message
   */
  public void setMessage(String msg) {

    if (m_msgacceptor != null) {

      m_msgacceptor.setMessage(MessagePane.MSGERROR, msg);
    }
  }

  // Implementierung von FocusListener
  public void focusGained(FocusEvent e) {

    selectAll();
  }
  public void focusLost(FocusEvent e) {
  }

  // Implementierung von WrappedControl
  private Color m_savedColor = null;
  public void markValid(boolean valid) {

    if (valid) {

      // A saved colour means this control was marked invalid before, so its colour from before the
      // error comes back.
      if (m_savedColor != null) {

        setBackground(m_savedColor);
        m_savedColor = null;
      } else if (m_attributeInfo.isRequired()) {

        setBackground(WrappedControl.COLOR_REQUIRED);
      } else {

        setBackground(WrappedControl.COLOR_DEFAULT);
      }
    } else {

      Color currColor = getBackground();

      // Repeated invalid marks must not save red as the colour to restore, or valid could never
      // leave the error state.
      if (currColor != WrappedControl.COLOR_ERROR) {

        m_savedColor = currColor;
      }
        setBackground(WrappedControl.COLOR_ERROR);
      }
  }
  public void selectAll() {

    // Clearing the selection first makes selectAll re-select even when the whole text is already
    // selected.
    select(0, 0);
    super.selectAll();
  }
  public JComponent toJComponent() { return this; }
  public WPopupMenu createPopupMenu() { return null; }

  /**
   * Wert zurücksetzen. Sucht in der Benutzerkonfiguration nach
   * einem Eintrag für das Feld, wenn nichts vorhanden ist
   * passiert nichts.
   */
  public void restoreDefaultValue() {

    OOAAttributeInfo info = getAttributeInfo();
    // Null means no stored entry for this attribute, and the field stays unchanged.
    String zid = UserValueManager.getInstance().getUserValue(info);
    if (zid != null) {

      // der Wert von der letzten Session muss noch gefunden werden,
      // wird er nicht gefunden, gibt es eine Warnung
      try {

        OOAInterface o = Datasource.findObjectByZID(info.getType(), zid);
        // A missing object clears the field to null before the warning is shown.
        setData(o);
        if (o == null) {

          setMessage("Warnung: Objekt " + zid + " nicht gefunden!");
        }
      } catch (DatasourceException ex) {

        // Lookup failures only go to the console; the field keeps its old value.
        System.out.println("### WARNUNG: " + ex.getMessage());
      }
    }
  }

  // Implementierung WrappedControlTalker
  private List m_wrappedControlListeners = new ArrayList();
  public void addWrappedControlListener(WrappedControlListener li) {

    // Null and duplicate listeners are ignored, so each listener gets each event only once.
    if (li != null && !m_wrappedControlListeners.contains(li)) {

      m_wrappedControlListeners.add(li);
    }
  }
  public void removeWrappedControlListener(WrappedControlListener li) {

    m_wrappedControlListeners.remove(li);
  }
  public WrappedControlListener[] getWrappedControlListeners() {

    return (WrappedControlListener [])m_wrappedControlListeners.toArray(new WrappedControlListener[m_wrappedControlListeners.size()]);
  }
  public void setWrappedControlListeners(WrappedControlListener[] lis) {

    m_wrappedControlListeners.clear();
    // Throws NullPointerException on a null array; null or repeated entries in it are dropped by
    // addWrappedControlListener.
    for (int i = 0; i < lis.length; i++) {

      addWrappedControlListener(lis[i]);
    }
  }
  public void fireWrappedControlDataChanged(Object source, Object data) {

    WrappedControlEvent e = new WrappedControlEvent(source, data);
    // Runs backwards, so a listener that removes itself during dataChanged does not make the loop
    // skip another one.
    for (int i = m_wrappedControlListeners.size() - 1; i >= 0; i--) {
      ((WrappedControlListener)m_wrappedControlListeners.get(i)).dataChanged(e);
    }
  }
}
