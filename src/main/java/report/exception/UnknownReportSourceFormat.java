/*
 * Signals an unrecognised source format and appends the format text to the message.
 */
package report.exception;

public class UnknownReportSourceFormat extends ReportException {
	private static final long serialVersionUID = 34866956848731655L;

	public UnknownReportSourceFormat(String pFormat) {
		super("Unbekanntes Reportformat: " + pFormat);
	}
}
