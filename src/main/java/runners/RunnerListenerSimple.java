/*
 * Listener that ignores start and stop and only reports failures, both to an optional
 * MessageAcceptor and on standard output.
 */
package runners;

import customcontrols.MessageAcceptor;

// ####################################################################################################
public class RunnerListenerSimple implements RunnerListener {
	/**
	 * May be null; then failures are only printed to the console.
	 */
	private MessageAcceptor m_msga = null;
	
	// ....................................................................................................
	public RunnerListenerSimple (MessageAcceptor msga) {
		super();
		m_msga = msga;
		System.out.println("RunnerListenerSimple...");
	}
	
	// ====================================================================================================
	public void runnerStarted (RunnerEvent e) {
	}

	// ....................................................................................................
	public void runnerStopped (RunnerEvent e) {
	}

	// ....................................................................................................
	public void runnerException (RunnerException e) {
		// A null acceptor skips the error message, but the console line below is still printed.
		if (m_msga != null) {
			Throwable t = e.getThrowable();
			// A RunnerException without a Throwable gets a fixed fallback text instead of a
			// NullPointerException from getMessage().
			m_msga.setMessage(MessageAcceptor.MSGERROR, (t != null)? t.getMessage() : "runnerException(e == null)");
		}
		// Uses RunnerException.toString(), so the output looks like "### FEHLER: RunnerException:
		// " followed by the Throwable.
		System.out.println("### FEHLER: "+e);
	}

	// ====================================================================================================
}
// ####################################################################################################
