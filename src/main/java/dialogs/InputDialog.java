/*
 * Provides a modal dialog base that stacks a message strip, a subclass-supplied input area and a
 * subclass-supplied button bar in a BorderLayout. A subclass constructor must call initDialog(),
 * which calls createInputPane() before createButtonPane() and then sizes and centres the window.
 * Field lookups and value reads search the input pane recursively by attribute id. While the
 * dialog is visible, a key post-processor registered with the global focus manager turns an ESC
 * release inside this window into the button pane's cancel(). The return code records which way
 * the dialog was closed.
 */
package dialogs;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;
import customcontrols.SwingHelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import ixterix.OOAAttributeID;
import ixterix.OOAAttributeInfo;

import util.ComponentAccessor;

import galrorix.WComboBox;
import galrorix.WFieldFactory;
import galrorix.WrappedControl;
import galrorix.WrappedControlHelper;

/**
 * Modaler Eingabe-Dialog mit Meldungsbereich (oben), Eingabebereich (Mitte)
 * und Button-Bereich (unten).
 * Unterklassen liefern Eingabe- und Button-Bereich und rufen initDialog() auf.
 *
 * @see DetailDialog
 */

public abstract class InputDialog extends JDialog {
  /**
   * Shared constants that subclasses pass to setReturnCode; getReturnCode stays null until a
   * subclass sets one, as happens in LoginDialog, which never sets it.
   */
  public static final ReturnCode APPROVE = new ReturnCode("APPROVE");
  public static final ReturnCode CANCEL = new ReturnCode("CANCEL");

  private ReturnCode m_returnCode = null;

  /**
   * Created with the field, so setMessage already works before initDialog places the pane in the
   * layout.
   */
  private MessagePane m_messagePane = new MessagePane();
  /**
   * Stays null until initDialog runs; getButtonPane and the ESC handler depend on initDialog
   * having been called.
   */
  private ButtonPane m_buttonPane = null;
  private JComponent m_inputPane = null;

  /**
   * Tastatur-Shortcuts auswerten: ESC bricht den Dialog ab.
   */
  private KeyEventPostProcessor m_keyhandler = new KeyEventPostProcessor() {

	  // The onKeyRelease flag is true, so this stroke matches only the release of ESC with no
	  // modifiers.
	  private final KeyStroke HOTKEY_CANCEL = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true); 
	  
    @Override
    public boolean postProcessKeyEvent(KeyEvent e) {
    	// HOTKEY_CANCEL is defined on key release, so only released keys are checked.
    	if(e.getID() != KeyEvent.KEY_RELEASED) return false;
    	// An ESC that something else already consumed is left alone, so one key press does not
    	// both act there and cancel the dialog.
    	if(e.isConsumed()) return false;
    	// Only keys released inside this dialog cancel it, not those from nested or other windows.
    	final Component src = e.getComponent();
    	if(src != InputDialog.this && SwingUtilities.getWindowAncestor(src) != InputDialog.this) return false;
    	
    	// For a release event this yields a release stroke that carries the event's modifiers, so
    	// Shift+ESC or Ctrl+ESC do not match.
    	final KeyStroke key = KeyStroke.getKeyStrokeForEvent(e); 

    	// Cancel handling (ESC).
    	if (HOTKEY_CANCEL.equals(key)) {
        getButtonPane().cancel(); // ESC.
        // Consuming the event stops later handlers from acting on it; the method still returns
        // false, as it does on every path.
        e.consume();
        return false;
      } 
    	return false;
    	
    } // postProcessKeyEvent 
  
    };

  
  public InputDialog() {
    // Parented to the main frame from ComponentAccessor, so the modal dialog blocks that frame.
    super(ComponentAccessor.getInstance().getMainFrame());
    setModal(true);
    setTitle("Eingabe");
  }

  protected abstract ButtonPane createButtonPane();

  protected abstract JComponent createInputPane();

  /**
   * The input pane is created before the button pane, so a subclass's createButtonPane can rely on
   * state set up in createInputPane.
   */
  protected void initDialog() {
    m_inputPane = createInputPane();
    m_buttonPane = createButtonPane();

    Container cp = getContentPane();
    cp.setLayout(new BorderLayout());
    cp.add(m_messagePane, BorderLayout.NORTH);
    cp.add(m_buttonPane, BorderLayout.SOUTH);
    cp.add(m_inputPane, BorderLayout.CENTER);

    // pack() realises the window; its size is then replaced by the explicit setSize computed
    // below.
    pack();

    // Calculate my size
    Dimension d1 = m_messagePane.getPreferredSize();
    Dimension d2 = m_buttonPane.getPreferredSize();
    // Width is the widest of the three panes and height is their sum. For example, widths 300, 250
    // and 400 with heights 30, 40 and 130 give 400 by 200, which setSize stretches to 440 by 260.
    int w = Math.max(d1.width, d2.width);
    int h = d1.height + d2.height;

    // Calculate the input panes size
    Dimension d3 = m_inputPane.getPreferredSize();
    w = Math.max(w,  d3.width);
    h += d3.height;

    // Correct dialog size
    setSize( (int) (w * 1.1), (int) (h * 1.3));
    
    // Center on screen
    SwingHelper.centerOnScreen(this);
  }

  /**
   * Shortcut, one message pane.
   * Remark: if you use more, override also getMessagePane.
   * @param text String text message
   * @see dialogs.InputDialog#getMessagePane()
   */
  public void setMessage(String text) {
    if (m_messagePane != null)
      m_messagePane.setMessage(text);
    else
      System.out.println("### WARNUNG: MessagePane nicht initialisiert (null)");
  }

  public void setMessage(MessageAcceptor.MessageType mt, String text) {
    if (m_messagePane != null)
      m_messagePane.setMessage(mt, text);
    else
      System.out.println("### WARNUNG: MessagePane nicht initialisiert (null)");
  }

  public MessagePane getMessagePane() {
    return m_messagePane;
  }

  public ButtonPane getButtonPane() {
    return m_buttonPane;
  }

  /**
   * The factory ties the control to this dialog's message pane, so field errors appear in the top
   * strip. The configuration flag affects only WComboBox controls; others are returned unchanged.
   */
  public WrappedControl createField(OOAAttributeInfo info) {
    WrappedControl wrp = WFieldFactory.createWField(info, this.getMessagePane());
    boolean autorefresh = ConfigManager.getInstance().dialogsWComboboxAutoRefresh.valueToboolean();
    if (autorefresh) {
      if (wrp instanceof WComboBox) {
        ((WComboBox)wrp).setAutoRefreshPopup(autorefresh);
      }
    }
    return wrp;
  }

  public static JLabel createLabel(WrappedControl comp) {
    JLabel laLabel = new JLabel(comp.getAttributeInfo().getLabel(), JLabel.LEFT);
    // The cast requires every WrappedControl passed here to be a JComponent; otherwise it throws
    // ClassCastException.
    laLabel.setLabelFor((JComponent) comp);
    return laLabel;
  }

  public WrappedControl findControlByAttribute(OOAAttributeID id) {
    return WrappedControlHelper.recursiveFindControlByAttribute(m_inputPane, id);
  }

  public Object getValue(OOAAttributeID id) throws ParseException {
    WrappedControl wrp = findControlByAttribute(id);
    // Returns null both when no control has this id and when the control itself holds null.
    return (wrp != null) ? wrp.getData() : null;
  }

  public Object getValueSafe(OOAAttributeID id) {
    try {
      return getValue(id);
    } catch (ParseException ex) {
      // A parse failure also maps to null, so callers cannot tell it apart from an empty or
      // missing field.
      return null;
    }
  }

  /**
   * Property ReturnCode.
   * Damit kann abgefragt werden, ob Cancel oder Apply in der Dialog-Pane gedrückt wurde.
   * @return ReturnCode
   */
  public ReturnCode getReturnCode() {
    return m_returnCode;
  }

  protected void setReturnCode(ReturnCode returnCode) {
    m_returnCode = returnCode;
  }

  @Override
  public void setVisible(boolean b) {
    // The handler is registered before super.setVisible because a modal setVisible(true) blocks
    // until the dialog closes. It has to be removed on hide, because the focus manager is global
    // and would otherwise keep it.
    if (b)
      KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(m_keyhandler);
    else
      KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(m_keyhandler);
    super.setVisible(b);
  }

  // Helper classes

  abstract class ButtonPane extends JPanel {
    /**
     * Receives the clicked button from ButtonListener; implementations tell buttons apart by
     * identity.
     */
    abstract public void buttonPressed(JButton src);

    /**
     * Called by the ESC handler; implementations route it to their cancel button.
     */
    abstract public void cancel();

    class ButtonListener implements ActionListener {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Assumes the listener is attached only to JButtons; any other source fails the cast.
        buttonPressed( (JButton) e.getSource());
      }
    }

  }

}
