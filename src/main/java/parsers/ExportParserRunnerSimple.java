/*
 * Runs an export parser in a Runner, writing into a file stream opened from the given file name.
 * Start and stop are signalled to listeners. Failures other than an export error or a user cancel
 * are also shown to the user through the MessageAcceptor.
 */
package parsers;

import customcontrols.MessageAcceptor;

import datasource.UserCancelException;

import java.io.FileOutputStream;
import java.io.OutputStream;

import runners.Runner;

public class ExportParserRunnerSimple extends Runner {

	private ExportParserAbstract m_parser = null;
	private String m_filename = null;
	private MessageAcceptor m_ma = null;

	public ExportParserRunnerSimple(ExportParserAbstract parser,
			String filename, MessageAcceptor ma) {
		m_parser = parser;
		m_filename = filename;
		m_ma = ma;
	}

	/**
	 * Opens the target file, lets the parser write into it and closes it afterwards.
	 */
	@Override
	public void run() {
		try {
			fireRunnerStarted();
			// OutputStream anlegen
			OutputStream fs = new FileOutputStream(m_filename);
			try {
				// Parser auf OutputStream setzen
				m_parser.setTarget(fs);
				m_parser.export();
			} finally {
				// The stream is closed in finally, so the file is released even when export
				// throws.
				fs.close();
			}
			fireRunnerStopped();
		} catch (Throwable t) {
			// Export errors and user cancels skip the user message; all throwables still reach
			// fireRunnerException below.
			if (!(t instanceof ExportException)
					&& !(t instanceof UserCancelException)) {
				m_ma.setProgressVisible(false);
				String msg = t.getMessage();
				// When there is no message text, the exception class name is shown instead.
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
