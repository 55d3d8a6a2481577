/*
 * Listener that drives a MessageAcceptor through a run's life: start shows progress with the run
 * text and posts the start text, a normal stop posts the stop text and hides progress, and a
 * failure posts the error message and hides progress.
 */
package runners;

import customcontrols.MessageAcceptor;

// ####################################################################################################
public class SimpleRunnerListener implements RunnerListener {
	/**
	 * Must not be null, because every callback calls it without a check.
	 */
	private MessageAcceptor m_msgAcc = null;
	private String m_msgRun = "";
	private String m_msgStart = "";
	private String m_msgStop = "";
	
	// ....................................................................................................
	public SimpleRunnerListener (MessageAcceptor msgAcc, String msgRun) {
		// Start and stop texts default to empty strings.
		this(msgAcc, msgRun, "", "");
	}
	
	// ....................................................................................................
	public SimpleRunnerListener (MessageAcceptor msgAcc, String msgRun, String msgStart, String msgStop) {
		super();
		m_msgAcc = msgAcc;
		m_msgRun = msgRun;
		m_msgStart = msgStart;
		m_msgStop = msgStop;
	}
	
	// ====================================================================================================
	public void runnerStarted (RunnerEvent e) {
		m_msgAcc.setProgressVisible(true);
		m_msgAcc.setProgressMessage(m_msgRun);
		// The start text is posted at warning level, not as a plain message.
		m_msgAcc.setMessage(MessageAcceptor.MSGWARN, m_msgStart);
	}

	// ....................................................................................................
	public void runnerStopped (RunnerEvent e) {
		// The stop text is posted before the progress indicator is hidden.
		m_msgAcc.setMessage(m_msgStop);
		m_msgAcc.setProgressVisible(false);
	}

	// ....................................................................................................
	public void runnerException (RunnerException e) {
		// Expects a RunnerException with a non-null Throwable; a null one ends in a
		// NullPointerException here, and the progress indicator would stay visible.
		m_msgAcc.setMessage(MessageAcceptor.MSGERROR, e.getThrowable().getMessage());
		m_msgAcc.setProgressVisible(false);
	}

	// ====================================================================================================
}
// ####################################################################################################
