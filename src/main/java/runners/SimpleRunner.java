/*
 * Runner whose run() wraps the abstract process() between the start and stop notifications and
 * reports any Throwable to the listeners instead of letting it end the thread uncaught.
 */
package runners;

// ####################################################################################################
/**
 * Eine einfache Runner-Klasse, die die Zustandsänderungen in der Run-Methode sendet.
 */
public abstract class SimpleRunner extends Runner {
	// ....................................................................................................
	public SimpleRunner () {
		// Through Thread() no Runnable target is set, so super.run() inside run() does nothing.
		super();
	}
	
	// ====================================================================================================
	public void run () {
		// One try block covers the listener calls too, so an exception thrown by a start or stop
		// listener is also reported through fireRunnerException.
		try {
			fireRunnerStarted();
			super.run();
			process();
			// Only reached when process() returns normally; after a failure, listeners get
			// runnerException and never runnerStopped.
			fireRunnerStopped();
		} catch (Throwable t) {
			fireRunnerException(t);
		}
	}
	
	// ====================================================================================================
	public abstract void process () throws Throwable;

	// ====================================================================================================
}
// ####################################################################################################
