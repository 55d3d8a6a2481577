/*
 * One row of the export results list: its text, its icon and a status code. toString returns the
 * text.
 */
package export.teis2zteis.ui;

import javax.swing.ImageIcon;

/**
 * Eintrag fuer ein Ergebnis
 *
 */
public class ResultEntry {

	/**
	 * showResult compares the status against these codes to choose the row icon.
	 */
	public static final int ZERO = 0;
	public static final int OK = 1;
	public static final int ERROR = -1;

	String model;
	ImageIcon icon;
	/**
	 * The status is set only by the constructor, and no getter is provided.
	 */
	int status;

	public ResultEntry(String model, ImageIcon icon, int status) {
		this.model = model;
		this.icon = icon;
		this.status = status;
	}

	@Override
	public String toString() {
		return model;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public ImageIcon getIcon() {
		return icon;
	}

	public void setIcon(ImageIcon icon) {
		this.icon = icon;
	}

}
