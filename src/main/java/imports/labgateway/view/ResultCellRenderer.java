package imports.labgateway.view;

import imports.labgateway.impl.ResultEntry;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * Cell renderer for use with the result JList.
 */

public class ResultCellRenderer extends JLabel implements ListCellRenderer<ResultEntry> {

  /**
   * The single label instance is reused for every cell, so icon, text and both colours are reset
   * on each call.
   */
  @Override
  public Component getListCellRendererComponent(JList<? extends ResultEntry> list,
      ResultEntry value, int index, boolean isSelected, boolean cellHasFocus) {

    // Show the standard item as a JLabel
    setIcon(value.getIcon());
    setText(value.getModel());
    // Opaque is required, otherwise the background colours set below are not painted.
    setOpaque(true);

    // Show selected items with different background and foreground colors
    // The UIManager entries are part of the "look and feel customization capabilities"
    // of the Java platform.
    if (isSelected) {
      setBackground(UIManager.getColor("List.selectionBackground"));
      setForeground(UIManager.getColor("List.selectionForeground"));
    } else {
      setForeground(UIManager.getColor("List.Foreground"));
      setBackground(UIManager.getColor("Panel.background"));
    }
    return this;
  }
}
