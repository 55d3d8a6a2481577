/*
 * Checked base exception of the report module; the cause constructor prefixes the cause's message
 * with a fixed German text.
 */
package report.exception;

public class ReportException extends Exception implements IReportException {
	private static final long serialVersionUID = 3187419965518974043L;
	
	public ReportException(Throwable pCause) {
		super("Fehler im Berichtmodul: " + pCause.getMessage(), pCause);
	}
	public ReportException(String pMsg) {
		super(pMsg);
	}
}
