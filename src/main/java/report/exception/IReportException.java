/*
 * Marker interface for report module exceptions; it declares no members.
 */
package report.exception;

public interface IReportException {
}
