/*
 * Shows a boolean attribute as a Swing check box whose data is an OptBoolean, and notifies
 * registered listeners when data is set through setData. The constructor colors and enables the
 * box from the attribute's editable and required flags and attaches a right-click popup. The popup
 * copies and pastes the selection as OptBoolean text through the system clipboard, and it can
 * store that same text as a user default through UserValueManager. restoreDefaultValue reads that
 * stored text back and parses it. Key bindings go into the check box's own action and input maps.
 */
package galrorix;

import customcontrols.MessageAcceptor;

import datatypes.OptBoolean;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import ixterix.OOAAttributeInfo;

public class WCheckBox extends JCheckBox
  implements WrappedControl {

  private OOAAttributeInfo m_attributeInfo=null;
  private MessageAcceptor m_msgacceptor=null;

  public WCheckBox(OOAAttributeInfo info,MessageAcceptor msgacceptor) {
    m_attributeInfo=info;
    m_msgacceptor=msgacceptor;
    // Editable attributes get the required or default background and stay enabled; read-only ones
    // are grayed out and disabled.
    if (info.isEditable()) {
      if (info.isRequired())
        setBackground(COLOR_REQUIRED);
      else
        setBackground(COLOR_DEFAULT);
      setEnabled(true);
    }
    else {
      setBackground(Color.GRAY);
      setEnabled(false);
    }
    // The cast holds because this class's createPopupMenu returns a Popup, and addMouseListener
    // accepts it only because WPopupMenu is a MouseListener.
    Popup menu=(Popup)createPopupMenu();
    this.addMouseListener(menu);
  }

  @Override
  public Object getData() {
    // Only TRUE or FALSE comes back; an unchecked box never reports EMPTY.
    if (isSelected()) {
      return datatypes.OptBoolean.TRUE;
    }
    else {
      return datatypes.OptBoolean.FALSE;
    }
  }

  @Override
  public void setData(Object data){
    // An unchanged value returns early, so listeners are not notified twice for the same data.
    if (WrappedControlHelper.isDataEqual(this,data))
      return; // bleibt gleich
    // Any non-null argument that is not an OptBoolean throws ClassCastException here, before the
    // selection changes.
    datatypes.OptBoolean oValue=(datatypes.OptBoolean)data;
    // Matching is by equals against the two constants, so EMPTY, null or any other value falls
    // through to the unchecked branch.
    if (datatypes.OptBoolean.TRUE.equals(data))
      setSelected(true);
    else if (datatypes.OptBoolean.FALSE.equals(data))
      setSelected(false);
    else {
      System.out.println("### WARNUNG: WCheckBox wandelt EMPTY nach FALSE");
      setSelected(false);
    }
    // Listeners receive the passed data rather than getData(): after setData(EMPTY) they see EMPTY
    // while the box shows unchecked.
    fireWrappedControlDataChanged(this, data);
  }

  @Override
  public OOAAttributeInfo getAttributeInfo(){
    return m_attributeInfo;
  }

  @Override
  public void setMessage(String msg) {
    // Without an acceptor the message is dropped; with one it is always posted at error level.
    if (m_msgacceptor!=null)  {
      m_msgacceptor.setMessage(dialogs.MessagePane.MSGERROR,msg);
    }
  }

  @Override
  public void markValid(boolean b){

  }
  
  /**
   * Raw list in registration order; addWrappedControlListener keeps it free of nulls and
   * duplicates.
   */
  private java.util.List m_wrappedControlListeners=new java.util.ArrayList();

  @Override
  public void addWrappedControlListener(WrappedControlListener li) {
    if (li==null)
      return;
    if (!m_wrappedControlListeners.contains(li))
      m_wrappedControlListeners.add(li);
  }

  @Override
  public void removeWrappedControlListener(WrappedControlListener li) {
    m_wrappedControlListeners.remove(li);
  }

  @Override
  public WrappedControlListener[] getWrappedControlListeners() {
    // Returns a new array, so later changes to the list do not affect it.
    return (WrappedControlListener[])(WrappedControlListener[])m_wrappedControlListeners.toArray(new WrappedControlListener[0]);
  }

  @Override
  public void setWrappedControlListeners(WrappedControlListener[] lis) {
    // The list is cleared first and refilled through addWrappedControlListener, so nulls and
    // duplicates in the array are skipped; a null array throws after the clear.
    m_wrappedControlListeners.clear();
    for (int i=0;i<lis.length;i++)
      this.addWrappedControlListener(lis[i]);
  }

  
  @Override
  public void fireWrappedControlDataChanged(Object source,Object data) {
    WrappedControlEvent e=new WrappedControlEvent(source,data);
    // Walking backwards notifies the newest listener first, and a listener that removes itself
    // during dataChanged does not cause the next one to be skipped.
    for (int i=m_wrappedControlListeners.size()-1;i>=0;i--)
      ((WrappedControlListener)m_wrappedControlListeners.get(i)).dataChanged(e);
  }

  @Override
  public javax.swing.JComponent toJComponent(){
    return this;
  }
  
  @Override
  public WPopupMenu createPopupMenu() {
    return new Popup(this);
  }

  @Override
  public void restoreDefaultValue() {
    // A null string means no stored default, and the selection is left as it is. setSelected is
    // used instead of setData, so listeners are not notified.
    String s=UserValueManager.getInstance().getUserValue(getAttributeInfo());
    if (s!=null) {
      try {
        OptBoolean v=new OptBoolean(s);
        // Anything parsed other than TRUE, such as EMPTY, unchecks the box.
        setSelected(OptBoolean.TRUE.equals(v));
      }
      catch (java.text.ParseException ex) {
        this.setMessage(ex.getMessage());
      }
    }
  }
  
  // ----------------------------------------
  private class Popup extends WPopupMenu
  implements UndoableEditListener {

    /**
     * The labels double as ActionMap keys; the strings put into the input map below must match
     * them exactly.
     */
    private Action  m_actionUndo=new ActionUndo("Rückgängig");
    private Action  m_actionRedo=new ActionRedo("Wiederherstellen");
    private Action  m_actionGetDefault=new ActionRestoreDefault("Standardwert wiederherstellen");
    private Action  m_actionSetDefault=new ActionSetDefault("Als Standardwert festlegen");
    private Action  m_actionClearDefault=new ActionClearDefault("Standardwert löschen");
    private Action  m_actionCopy=new ActionCopy("Kopieren");
    private Action  m_actionPaste=new ActionPaste("Einfügen");
    private final UndoManager m_undo = new UndoManager();

    public Popup(WrappedControl control) {
      super(control);

      // The default-value menu items appear only when the configuration flag is on.
      if (configmanager.ConfigManager.getInstance().galroRixEnableDefault.valueToboolean()) {
        add(new JMenuItem(m_actionGetDefault));
        addSeparator();
        add(new JMenuItem(m_actionSetDefault));
        add(new JMenuItem(m_actionClearDefault));
        addSeparator();
      }
      add(new JMenuItem(m_actionCopy));
      add(new JMenuItem(m_actionPaste));
      addSeparator();

      // The bindings are registered on the check box itself, so they act while it has focus.
      ActionMap am=this.getControl().toJComponent().getActionMap();
        
      am.put("Rückgängig", m_actionUndo);
      am.put("Wiederherstellen", m_actionRedo);
        
      am.put("Kopieren", m_actionCopy);
      am.put("Einfügen", m_actionPaste);

      InputMap im=this.getControl().toJComponent().getInputMap();
      {
         // Undo and redo keys are bound only when their configuration flag is set; copy and paste
         // keys are always bound. Undo and redo are not offered in the menu.
         if (configmanager.ConfigManager.getInstance().galroRixEnableUndoRedo.valueToboolean()) {
            im.put(KeyStroke.getKeyStroke("control Z"), "Rückgängig");
            im.put(KeyStroke.getKeyStroke("control Y"), "Wiederherstellen");
         }
         im.put(KeyStroke.getKeyStroke("control INSERT"), "Kopieren");
         im.put(KeyStroke.getKeyStroke("shift INSERT"), "Einfügen");
      }
         
    }

    @Override
    public void undoableEditHappened(UndoableEditEvent evt) {
         // Each reported edit is added to this popup's own undo history.
         m_undo.addEdit(evt.getEdit());
    }

    private class ActionUndo extends AbstractAction {
      private ActionUndo(String code) {
        super(code);
      }
      
      @Override
      public boolean isEnabled() {
        // Enablement is computed at each query from the undo manager, so it follows the current
        // history.
        return m_undo.canUndo();
      }
      
      @Override
      public void actionPerformed(ActionEvent evt) {  
        try {  
           // When there is nothing to undo, the action does nothing, and a failed undo is
           // swallowed.
           if (m_undo.canUndo()) {  
              m_undo.undo();  
           }  
         } catch (CannotUndoException e) {  
         }  
      }
    }

    private class ActionRedo extends AbstractAction {
      private ActionRedo(String code) {
        super(code);
      }
      
      @Override
      public boolean isEnabled() {
        return m_undo.canRedo();
      }
      
      @Override
      public void actionPerformed(ActionEvent evt) {  
          try {  
           if (m_undo.canRedo()) {  
              m_undo.redo();  
           }  
         } catch (CannotRedoException e) {  
         }  
      }
    }

    private class ActionSetDefault extends AbstractAction {
      private ActionSetDefault(String code) {
        super(code);
      }
      
      @Override
      public boolean isEnabled() {
        // Setting a default is allowed only for an editable attribute on an enabled control.
        return getAttributeInfo().isEditable()&&getControl().isEnabled();
      }
      
      @Override
      public void actionPerformed(ActionEvent evt) {  
        final OOAAttributeInfo info  = getControl().getAttributeInfo();
        // The stored text is the same OptBoolean form that restoreDefaultValue parses back.
        final String value=new datatypes.OptBoolean(isSelected()).toString();
        UserValueManager.getInstance().setUserValue(info, value);
      }
    }

    private class ActionCopy extends AbstractAction {
      private ActionCopy(String code) {
        super(code);
      }
      
      @Override
      public boolean isEnabled() {
        return true;
      }
      
      @Override
      public void actionPerformed(ActionEvent evt) {  
        // Copies the same OptBoolean text that ActionPaste parses.
        String data=new datatypes.OptBoolean(isSelected()).toString();
        java.awt.datatransfer.StringSelection ss = new java.awt.datatransfer.StringSelection(data);
        java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
      }
    }

    private class ActionPaste extends AbstractAction {
      private ActionPaste(String code) {
        super(code);
      }
      
      @Override
      public boolean isEnabled() {
        // The paste action is enabled only while the clipboard offers plain text.
        return java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(java.awt.datatransfer.DataFlavor.stringFlavor);
      }
      
      @Override
      public void actionPerformed(ActionEvent evt) {  
        try {         
          java.awt.datatransfer.Clipboard systemClipboard = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();
          Object transferable = systemClipboard.getData(java.awt.datatransfer.DataFlavor.stringFlavor);
          String data=transferable.toString();
          // Parse errors go to the message acceptor; other clipboard failures leave the selection
          // unchanged. Like restore, this bypasses setData, so listeners are not notified.
          WCheckBox.this.setSelected(new datatypes.OptBoolean(data).toBoolean());
        } catch (java.text.ParseException ex) {
          setMessage(ex.getMessage());
        } catch (java.awt.HeadlessException | java.awt.datatransfer.UnsupportedFlavorException | java.io.IOException ex) {
          
        }
      }
    }

   }
}
