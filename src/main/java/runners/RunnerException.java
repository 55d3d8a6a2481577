/*
 * Event for a runner failure that carries the Throwable that ended the run, next to the source
 * runner.
 */
package runners;

// ####################################################################################################
public class RunnerException extends RunnerEvent {
	private Throwable m_throwable = null;

	public Throwable getThrowable () {
		return m_throwable;
	}

	// ....................................................................................................
	public RunnerException (Object source, Throwable t) {
		super(source);
		// May be null, and listeners that read it must handle that case.
		m_throwable = t;
	}

	// ....................................................................................................
	public String toString () {
		// For example, a cause of new IllegalStateException("x") gives "RunnerException:
		// java.lang.IllegalStateException: x".
		return "RunnerException: " + m_throwable;
	}

}
// ####################################################################################################
