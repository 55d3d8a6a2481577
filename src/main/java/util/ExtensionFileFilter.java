package util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * FileFilter fuer JFileChooser, der Verzeichnisse und Dateien mit einer der angegebenen
 * Extensions zeigt. Extensions werden ohne Punkt und ohne Beachtung der Gross-/Kleinschreibung
 * verglichen; die zuerst angegebene ist die Standard-Extension.
 */
public class ExtensionFileFilter extends FileFilter {

	private final List<String> m_extensions = new ArrayList<String>();
	private final String m_description;

	public ExtensionFileFilter(String extension, String description) {
		m_description = description;
		addExtension(extension);
	}

	/** Weitere zulaessige Extension (ohne Punkt). */
	public void addExtension(String extension) {
		// Extensions are stored in lower case so that accept and completeDefaultExtension match in
		// any case. Duplicates are kept and are then listed twice in the description.
		m_extensions.add(extension.toLowerCase());
	}

	/** Die zuerst angegebene Extension (klein geschrieben, ohne Punkt). */
	public String getDefaultExtension() {
		// Never empty, because the constructor always adds one extension.
		return m_extensions.get(0);
	}

	/**
	 * Haengt die Standard-Extension an, wenn der Dateiname keine der zulaessigen Extensions hat.
	 */
	public String completeDefaultExtension(String filename) {
		// Only a matching extension keeps the name. Any other extension gets the default appended,
		// so "a.txt" becomes "a.txt.csv" when csv is the default.
		if (m_extensions.contains(FileHelper.getExtension(new File(filename)).toLowerCase())) {
			return filename;
		}
		return filename + "." + getDefaultExtension();
	}

	@Override
	public boolean accept(File f) {
		// Directories always pass so that the chooser can still navigate into them.
		if (f.isDirectory()) {
			return true;
		}
		return m_extensions.contains(FileHelper.getExtension(f).toLowerCase());
	}

	@Override
	public String getDescription() {
		// The description lists all extensions, e.g. "Tabellen (*.csv, *.txt)".
		StringBuilder sb = new StringBuilder(m_description).append(" (");
		for (int i = 0; i < m_extensions.size(); i++) {
			if (i > 0) sb.append(", ");
			sb.append("*.").append(m_extensions.get(i));
		}
		return sb.append(")").toString();
	}
}
