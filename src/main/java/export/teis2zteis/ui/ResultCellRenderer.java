package export.teis2zteis.ui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * Zeichenkontext fuer das einzelne Ergebnis in der Liste lResults
 */
public class ResultCellRenderer extends JLabel implements ListCellRenderer<ResultEntry> {

	public ResultCellRenderer() {
	}

	/**
	 * This method finds the image and text corresponding to the selected value
	 * and returns the label, set up to display the text and image.
	 */
	@Override
	public Component getListCellRendererComponent(JList<? extends ResultEntry> list, ResultEntry value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// The same label instance is reused for every cell, so icon, text and colours must all be
		// set on each call.
		setIcon(value.getIcon());
		setText(value.getModel());
		setOpaque(true);

		if (isSelected) {
			setBackground(UIManager.getColor("List.selectionBackground"));
			setForeground(UIManager.getColor("List.selectionForeground"));
		} else {
			setForeground(UIManager.getColor("List.Foreground"));
			// Unselected cells use the panel background rather than the list background, so
			// entries blend into the result panel.
			setBackground(UIManager.getColor("Panel.background"));
		}
		return this;
	}

}
