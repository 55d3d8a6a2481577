/*
 * Data editor of a combo field: a wrapped control that is handed the popup list, can jump its
 * selection by a typed prefix, and is driven by the coordinator's listener, focus and visibility
 * calls.
 */
package galrorix;

import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import zenvatra.SelectableList;

/**
 * Trägt alle Bestandteile des Auswahleditors.
 */
public interface WComboBoxEditor
                                extends WrappedControl
{
  public abstract SelectableList getPicklist();

  public abstract void setPicklist(SelectableList list);

  public abstract boolean isValidPrefixChar(char ch);
  
  /**
   * The combo passes the selected index plus one, so with row 2 selected the search starts at row
   * 3.
   */
  public abstract void jumpSelect(String matchTo, int startIdx); 

  public abstract void addKeyListener(KeyListener listener);

  public abstract void addMouseListener(MouseListener listener);

  public abstract void addFocusListener(FocusListener listener);

  public abstract void setVisible(boolean visible);

  public abstract void requestFocus();

  public abstract boolean isEditable();

  public abstract void selectAll();
}
