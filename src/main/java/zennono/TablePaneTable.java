/*
 * Extends JTable with a configurable row height, cell tooltips, Ctrl shortcuts that change the
 * owning TablePane's selection, and an optional jump search. Typed keys build a case-insensitive
 * prefix pattern. jump uses that pattern to select and scroll to the first matching row in the
 * selected column. Messages go to the pane's status bar through setMessage.
 */
package zennono;

import configmanager.ConfigManager;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import util.StringHelper;

public class TablePaneTable extends JTable {

	private TablePane m_tablePane = null;

	public TablePaneTable(TablePane tp) {
		m_tablePane = tp;
		setRowHeight(ConfigManager.getInstance().tablepaneRowHeight.valueToInt());

		// The searcher is registered, ahead of the shortcut listener, only when jump search is
		// configured; with it disabled, typing never moves the selection.
		if (ConfigManager.getInstance().zennonoJumpSearch.valueToboolean()) {
			addKeyListener(new TablePaneSearcher());
		}
		addKeyListener(new TablePaneKeyListener());
	}

	/**
	 * Returns null, so no tooltip shows, when tooltips are disabled, the cell value is null or its
	 * text is empty. Multi-line mode wraps the text to the configured width inside an html
	 * wrapper. Single-line mode cuts it: with a limit of 40, a 55-character value shows only its
	 * first 40 characters.
	 */
	public String getToolTipText(MouseEvent e) {
		if (ConfigManager.getInstance().zennonoShowTooltips.valueToboolean()) {
			TablePaneModel model = (TablePaneModel) getModel();
			Point p = e.getPoint();
			int rowIndex = rowAtPoint(p);
			// The view column is converted to a model index because the value is read from the
			// model, whose column order can differ once the user moves columns.
			int colIndex = convertColumnIndexToModel(columnAtPoint(p));

			Object value = null;
			// A failed lookup is only logged; value stays null and no tooltip is shown.
			try {
				value = model.getValueAt(rowIndex, colIndex);
			} catch (IndexOutOfBoundsException ex) {
				// ignoriere einfach...warum auch immer colIndex ungültig wird.
				System.out.println("### DEBUG: ZennoNoTable.getToolTipText(). Ignoriere: " + ex);
			}
			
			if (value != null) {
				String svalue = value.toString();
				if ("".equals(svalue)) {
					return null;
				}
				if (ConfigManager.getInstance().zennonoMultiLineTooltips.valueToboolean()) {
					int columns = ConfigManager.getInstance().zennonoMultiLineColumns.valueToInt();
					return "<html>" + StringHelper.wrap(value.toString(), columns) + "</html>";
				} else {
					int columns = ConfigManager.getInstance().zennonoSingleLineColumns.valueToInt();
					String s = value.toString();
					if (s.length() > columns) {
						return s.substring(0, columns);
					}
					return s;
				}
			}
		}
		return null;
	}
	
	public TablePane getTablePane() {
		return m_tablePane;
	}

	private final class TablePaneKeyListener extends KeyAdapter {

		/**
		 * With Ctrl held and neither Alt nor AltGr, E, Q, R and W select new-or-modified,
		 * modified, inverted and new rows on the pane. Other keys are ignored.
		 */
		public void keyReleased(KeyEvent e) {
			super.keyReleased(e);
			if(e.isControlDown() && !e.isAltDown() && !e.isAltGraphDown()) {
				switch (e.getKeyCode()) {
					case KeyEvent.VK_E:
						m_tablePane.selectNewOrModified();
						break;
					case KeyEvent.VK_Q:
						m_tablePane.selectModified();
						break;
					case KeyEvent.VK_R:
						m_tablePane.invertSelection();
						break;
					case KeyEvent.VK_W:
						m_tablePane.selectNew();
						break;
				}
			}
		}
	}

	/**
	 * m_pattern persists between key events, so each released key extends or trims the same search
	 * text.
	 */
	private final class TablePaneSearcher extends KeyAdapter {

		private String m_pattern = "";
		/**
		 * With search-on-type configured, the searcher starts active and the Ctrl+S toggle below
		 * is skipped; otherwise it starts inactive and Ctrl+S switches it.
		 */
		private boolean m_active = ConfigManager.getInstance().zennonoJumpSearchOnType.valueToboolean();
		
		public void keyReleased(KeyEvent e) {
			super.keyReleased(e);
			
			// Sprungsuche ein/ausschalten
			if(!ConfigManager.getInstance().zennonoJumpSearchOnType.valueToboolean()) {
				if ((KeyEvent.VK_S == e.getKeyCode()) && e.isControlDown() && !e.isAltDown() && !e.isAltGraphDown()) {
					m_active = !m_active;
					String msg = "Sprungsuche "+(m_active?"ein":"aus")+"geschaltet.";
					setMessage(msg);
					return;
				}
			}
			
			// Konstruiere das Muster
			if(m_active && !e.isAltDown() && !e.isAltGraphDown() && !e.isControlDown() && !e.isMetaDown()) {
				if (KeyEvent.VK_BACK_SPACE == e.getKeyCode()) {
					if(m_pattern.length() > 0) {
						m_pattern = m_pattern.substring(0, m_pattern.length()-1);
					}
				}
				else if (KeyEvent.VK_ESCAPE == e.getKeyCode()) {
					m_pattern = "";
				}
				else if (KeyEvent.VK_F3 == e.getKeyCode()) {
					// Muster bleibt unverändert, es wird ab der nächsten Zeile gesucht
				}
				else {
					// Keys without a printable character, such as arrows or Shift alone, end here
					// before any jump and leave the pattern unchanged.
					char c = e.getKeyChar();
					if (Character.isISOControl(c)) {
						return;
					}
					if (c == KeyEvent.CHAR_UNDEFINED) {
						return;
					}
					m_pattern = m_pattern + e.getKeyChar();
				}
				
				// Springe zum Muster
				int row = getSelectedRow();
				if(row < 0) {
					row = 0;
				}
				if(KeyEvent.VK_F3 == e.getKeyCode()) {
					row++;
				}
				int col = getSelectedColumn();
				// Without a selected column there is nothing to search, although the key has
				// already changed the pattern above.
				if(col < 0) {
					String msg = "Zum Aktivieren der Sprungsuche bitte auf eine Spalte klicken!";
					setMessage(msg);
					Toolkit.getDefaultToolkit().beep();
					return;
				}
				if(m_pattern.length() == 0) {
					String msg = "Suchmuster leer. Sprungsuche ist jetzt inaktiv! Zum Aktivieren bitte mit der Eingabe beginnen.";
					setMessage(msg);
					return;
				}
				jump(m_pattern, row, col);
			}
		}
	}


	/**
	 * Scans rows from startrow to the end and, if nothing matched and wrap is configured, from 0
	 * up to startrow. The first hit is selected, scrolled into view and reported with a 1-based
	 * row number; otherwise the status shows no match and a beep sounds.
	 */
	public void jump(String pattern, int startrow, int col) {
		if(pattern.length() == 0) {
			setMessage("");
			return;
		}
		int res = -1;
		if (startrow < 0) {
			startrow = 0;
		}
		// col is a view index here, used both for the header name and for getValueAt, which also
		// takes view indices.
		String colName = this.getTableHeader().getColumnModel().getColumn(col).getHeaderValue().toString();
		String msg = "Sprungsuche in " + colName + ": " + pattern;
		setMessage(msg);
		int endrow = getRowCount();
		for (int r = startrow; r < endrow; r++) {
			if (matches(getValueAt(r, col), pattern)) {
				res = r;
				break;
			}
		}
		if ((res < 0)
		&& (ConfigManager.getInstance().zennonoJumpSearchWrap.valueToboolean())) {
			for (int r = 0; r < startrow; r++) {
				if (matches(getValueAt(r, col), pattern)) {
					res = r;
					break;
				}
			}
		}

		if (res >= 0) {
			setRowSelectionInterval(res, res);
			Rectangle rect = getCellRect(res, col, true);
			scrollRectToVisible(rect);
			setMessage(msg + " (Übereinstimmung in Zeile " + (1 + res) + ")");
		} else {
			setMessage(msg + " (Keine Übereinstimmung)");
			Toolkit.getDefaultToolkit().beep();
		}
	}
	
	/** Prüfe, ob der Text eines Objekts (ohne Beachtung der Groß-/Kleinschreibung)
	 * mit dem Muster beginnt.
	 */
	public boolean matches(Object o, String pattern) {
		// Null cells never match, and an empty pattern matches any non-null value because every
		// string starts with the empty string.
		if(o == null) {
			return false;
		}
		String value = o.toString();
		return value.toLowerCase().startsWith(pattern.toLowerCase());
	}
	
	/**
	 * Every status text from this table goes to the owning pane's status bar, so the pane needs
	 * one before any message is sent.
	 */
	public void setMessage(String msg) {
		getTablePane().getStatusBar().setMessage(msg);
	}
}
