/*
 * Static lookups that map a format string to an enum constant by comparing it case-insensitively
 * with each constant's name. They return null when nothing matches, and also for a null string,
 * because equalsIgnoreCase(null) is false.
 */
package report.impl.helper;

import report.facade.ReportSourceFormat;
import report.facade.ReportTargetFormat;

public class ReportFormatHelper {
	/**
	 * Private constructor, so the class is used only through its static methods.
	 */
	private ReportFormatHelper() {
	}
	
	public static ReportTargetFormat lookupTargetFormat(String format) {
		ReportTargetFormat res = null;
		for (ReportTargetFormat sf : ReportTargetFormat.values()) {
			if (sf.toString().equalsIgnoreCase(format)) {
				return sf;
			}
		}
		return null;
	}

	public static ReportSourceFormat lookupSourceFormat(String format) {
		ReportSourceFormat res = null;
		for (ReportSourceFormat sf : ReportSourceFormat.values()) {
			if (sf.toString().equalsIgnoreCase(format)) {
				return sf;
			}
		}
		return null;
	}
}
