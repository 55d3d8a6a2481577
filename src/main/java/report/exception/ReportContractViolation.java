/*
 * Exception for input that breaks the generators' preconditions, such as a missing file.
 */
package report.exception;

public class ReportContractViolation extends ReportException {
	private static final long serialVersionUID = 34866956848731655L;

	public ReportContractViolation(String pMsg) {
		super(pMsg);
	}
}
