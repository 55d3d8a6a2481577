/*
 * Pairs a standard report's name with its template file, both fixed by the constructor and
 * returned unchanged by the two getters.
 */
package configmanager;

import java.io.File;

/**
 * Ein Standardbericht: Name (aus "stdrep-CLASSNAME-REPORTNAME.(jrxml/jasper)") und Vorlagendatei.
 */
public class ReportItem {

	private final String m_name;
	private final File m_file;

	public ReportItem(String name, File file) {
		m_name = name;
		m_file = file;
	}

	public String getName() {
		return m_name;
	}

	public File getFile() {
		return m_file;
	}
}
