/*
 * Template kinds; their names are matched case-insensitively against file extensions.
 */
package report.facade;

public enum ReportSourceFormat {
	jrxml, jasper, rtf
}
