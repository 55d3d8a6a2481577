/*
 * Runs an export parser in a Runner against a single-sheet Excel workbook created at the given
 * file name, using the jxl library. Listeners are signalled on start, stop and failure. Errors
 * other than export errors and user cancels are shown through the MessageAcceptor.
 */
package parsers;

import customcontrols.MessageAcceptor;

import datasource.UserCancelException;

import java.io.File;

import jxl.Workbook;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import runners.Runner;

public class ExportParserRunnerXLS extends Runner {

	private ExportParserAbstract m_parser = null;
	private String m_filename = null;
	private MessageAcceptor m_ma = null;;
	private WritableWorkbook workbook;
	private WritableSheet sheet;
	/**
	 * Reset to 0 at the start of each run.
	 */
	private int excelRow;
	private int excelCol;

	public ExportParserRunnerXLS(ExportParserAbstract parser,
			String filename, MessageAcceptor ma) {
		m_parser = parser;
		m_filename = filename;
		m_ma = ma;
	}

	/**
	 * Creates a one-sheet workbook at the file name and hands the sheet to the parser; the
	 * workbook is written only after export returns normally, and is closed in any case.
	 */
	@Override
	public void run() {
		
		try {
	
			fireRunnerStarted();
			workbook = Workbook.createWorkbook(new File(m_filename));
			sheet = workbook.createSheet("TEIS Tabelle", 0);
			excelCol = 0;
			excelRow = 0;
			m_parser.setTargetXLS(sheet);
			m_parser.export();
			workbook.write();
			workbook.close();
			// Clearing the field keeps the catch block from closing the workbook a second time if
			// fireRunnerStopped throws.
			workbook = null;
			fireRunnerStopped();
		} 
		catch (Throwable t) {
			// A failure while closing is ignored so that the original throwable is the one
			// reported.
			if (workbook != null) {
				try {
					workbook.close();
				} catch (Throwable ignored) {
				}
				workbook = null;
			}
			// Export errors and user cancels get no user message; every throwable still reaches
			// fireRunnerException.
			if (!(t instanceof ExportException)
					&& !(t instanceof UserCancelException)) {
				m_ma.setProgressVisible(false);
				String msg = t.getMessage();
				if (msg == null || msg.length() == 0) {
					msg = t.getClass().getName();
				}
				m_ma.setMessage(MessageAcceptor.MSGERROR, msg);
				fireRunnerException(t);
			}
			fireRunnerException(t);
		}
	}
}
