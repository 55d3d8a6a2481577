package dialogs;

import customcontrols.MessageAcceptor;
import customcontrols.MultiColumnPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ixterix.OOAAttributeInfo;
import ixterix.ValidateFieldException;
import ixterix.ValidationHelper;

import resourcemanager.ResourceManager;

import galrorix.WrappedControl;

/**
 * InputDialog Default:
 * Ueber einfache Definition der Attribute (OOAAttributeInfo) eine Eingabeseite vorgeben
 * Die Default-Bedienung geht ueber OK (Approve) oder Cancel.
 *
 */

public class InputDialogDefault extends InputDialog {
  private Collection m_attributes = null;
  private Collection m_values = null;

  private Map m_controls = null;

  protected InputDialogDefault() {
  }

  public InputDialogDefault(OOAAttributeInfo[] infos) {
    this(infos, (Object []) null);
  }

  /**
   * values, when given, must have at least as many entries as infos or this throws
   * ArrayIndexOutOfBoundsException; extra entries are ignored.
   */
  public InputDialogDefault(OOAAttributeInfo[] infos, Object[] values) {
    m_attributes = new ArrayList();
    for (int i = 0; i < infos.length; i++)
      m_attributes.add(infos[i]);
    if (values != null)
    {
      m_values = new ArrayList();
      for (int i = 0; i < infos.length; i++)
        m_values.add(values[i]);
    }
    initDialog();
  }

  public InputDialogDefault(Collection infos) {
    this(infos, (Collection) null);
  }

  /**
   * The collections are kept by reference, not copied, so later changes by the caller are visible
   * here.
   */
  public InputDialogDefault(Collection infos, Collection values) {
    m_attributes = infos;
    m_values = values;
    initDialog();
  }

  @Override
  protected InputDialog.ButtonPane createButtonPane() {
    return new DefaultButtonPane();
  }

  @Override
  protected JComponent createInputPane() {
    // LinkedHashMap keeps attribute order, which values2gui and gui2values rely on to pair values
    // with controls by position.
    m_controls = new LinkedHashMap();
    for (Iterator it = m_attributes.iterator(); it.hasNext(); ) {
      OOAAttributeInfo info = (OOAAttributeInfo) it.next();
      WrappedControl wrp = createField(info);
      m_controls.put(info, wrp);
    }

    MultiColumnPanel pn = new MultiColumnPanel();
    pn.setRowCount(m_controls.size());
    for (Iterator itCtrl = m_controls.values().iterator(); itCtrl.hasNext(); ) {
      WrappedControl ctrl = (WrappedControl) itCtrl.next();
      JLabel label = createLabel(ctrl);
      pn.addField(label, ctrl);
    }

    // Runs after m_controls is filled because it walks the controls; null values leave every field
    // at its default.
    values2gui(m_values);

    return pn;
  }

  /**
   * Property uebernimmt die zu verwendeten OOAAttributeInfos.
   * @return Collection Collection of OOAAttributeInfos, the fields to handle.
   */
  public Collection getAttributes() {
    return m_attributes;
  }

  /**
   * Property uebernimmt die zu verwendeten OOAAttributeInfos.
   * @param collection
   */
  public void setAttributes(Collection collection) {
    // Changing attributes after construction has no effect on the already built controls.
    m_attributes = collection; // m_values setzen nicht vergessen
  }

  /**
   * Property erlaubt den Zugriff auf die Daten.
   * @return Collection Collection of values, fields content.
   */
  public Collection getValues() {
    return m_values;
  }

  /**
   * Property erlaubt das Setzen von Werten für die Controls.
   * @param collection
   */
  public void setValues(Collection collection) {
    m_values = collection;
  }

  /**
   * Erlaubt die Übertragung der Werte aus Values in die Controls.
   * @param values Collection mit Werten
   */
  protected void values2gui(Collection values)
  {
    // Pairing is positional and stops at the shorter side, so with 3 controls and 2 values the
    // third control keeps its content.
    m_values = values;
    if (m_values != null) {
      Iterator vit = m_values.iterator();
      Iterator cit = m_controls.values().iterator();
      while (vit.hasNext() && cit.hasNext()) {
        WrappedControl wrp = (WrappedControl) cit.next();
        wrp.setData(vit.next());
      }
    }
  }

  /**
   * Validate all fields.
   * @return String with error message
   */
  public String validateFields()
  {
  	// Returns the first failing field's message only; an empty string means all fields passed.
  	if (m_controls != null) {
      Iterator cit = m_controls.values().iterator();
      while (cit.hasNext()) {
        WrappedControl wrp = (WrappedControl) cit.next();
        try {
          ValidationHelper.validateValue(wrp.getAttributeInfo(), wrp.getData());
        } catch (ValidateFieldException ex) {
          return ex.getMessage();
        } catch (ParseException ex) {
          return ex.getMessage();
        }
      }
    }
  	return "";
  }

  /**
   * Erlaubt die Übertragung der Werte aus den Controls in die Values.
   * Read the values of the controls and put them in a new value collection.
   * @return Collection with the values of the controls
   * @throws ParseException
   */
  protected Collection gui2values() throws ParseException {
  	// Always a new list in control order; empty when no controls exist.
  	Collection values = new ArrayList();
    if (m_controls != null) {
      Iterator cit = m_controls.values().iterator();
      while (cit.hasNext()) {
        WrappedControl wrp = (WrappedControl) cit.next();
        values.add(wrp.getData());
      }
    }
    return values;
  }
  
  
  class DefaultButtonPane extends InputDialog.ButtonPane {
    private JButton bnOK = new JButton("OK",
                                       ResourceManager.getImageIcon(ResourceManager.
        ICON_OK));
    private JButton bnCancel = new JButton("Abbrechen",
                                           ResourceManager.getImageIcon(ResourceManager.
        ICON_STOP));

    public DefaultButtonPane() {
      super();
      bnOK.addActionListener(new ButtonListener());
      bnCancel.addActionListener(new ButtonListener());
      setLayout(new BorderLayout());
      JPanel pnLeft = new JPanel();
      pnLeft.setLayout(new FlowLayout(FlowLayout.LEFT));
      pnLeft.add(bnOK);
      pnLeft.add(bnCancel);
      add(pnLeft, BorderLayout.WEST);
    }

    @Override
    public void cancel() {
      buttonPressed(bnCancel);
    }

    @Override
    public void buttonPressed(JButton src) {
      if (src == bnOK) {
        try {
          // Validate fields prior to updating the values!!
          String msg = validateFields();
          // Values are copied only after all fields validate, so a failed OK leaves m_values
          // unchanged and keeps the dialog open.
          if (msg.length() == 0) {
            m_values = gui2values();
          } else {
            // Values not valid, stay in edit mode.
            setMessage(MessageAcceptor.MSGERROR, msg);
            return;
          }
          // Return code is set before hiding because setVisible(false) releases the modal caller,
          // which then reads it.
          setReturnCode(InputDialog.APPROVE);
          setMessage("");
          InputDialogDefault.this.setVisible(false);
          dispose();
        } catch (ParseException e) {
          // A parse failure in gui2values also keeps the dialog open with the error shown.
          setMessage(MessageAcceptor.MSGERROR, e.getMessage());
        }
      } else if (src == bnCancel) {
        setReturnCode(InputDialog.CANCEL);
        InputDialogDefault.this.setVisible(false);
        dispose();
      }
    }

  }

}
