/*
 * Callback contract with one action that may fail with a ReportException.
 */
package report.facade;

import report.exception.ReportException;

public interface IReportScriptlet {
	public void process() throws ReportException;
}
