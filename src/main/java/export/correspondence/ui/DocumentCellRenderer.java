/*
 * Draws each DocumentEntry of a list through this one label, taking icon and text from the entry
 * and colours from the look-and-feel list keys.
 */
package export.correspondence.ui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * Zeichenkontext fuer das einzelne Dokument in der Liste lDocuments: Status-Icon und Text.
 */
public class DocumentCellRenderer extends JLabel implements ListCellRenderer<DocumentEntry> {

	public DocumentCellRenderer() {
	}

	@Override
	public Component getListCellRendererComponent(JList<? extends DocumentEntry> list, DocumentEntry value, int index,
			boolean isSelected, boolean cellHasFocus) {
		setIcon(value.getIcon());
		setText(value.toString());
		// A JLabel is not opaque by default, so without this the background colours set below
		// would not be painted.
		setOpaque(true);

		// The same label draws every cell, so both branches must set colours, or a selected cell's
		// colours would carry over.
		if (isSelected) {
			setBackground(UIManager.getColor("List.selectionBackground"));
			setForeground(UIManager.getColor("List.selectionForeground"));
		} else {
			setBackground(UIManager.getColor("List.background"));
			setForeground(UIManager.getColor("List.foreground"));
		}
		return this;
	}

}
