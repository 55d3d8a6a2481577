/*
 * Output formats; their names are matched case-insensitively against target file extensions.
 */
package report.facade;

public enum ReportTargetFormat {
	XML, HTML, RTF, XLS, CSV, ODT, PDF
}
