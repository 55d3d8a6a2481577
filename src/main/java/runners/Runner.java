/*
 * Thread base class that keeps a list of RunnerListener objects and notifies them of start, stop
 * and failure through the protected fire methods, which subclasses call from their thread.
 * Listeners are held in registration order, but each fire method calls them in reverse order.
 */
package runners;

import java.util.ArrayList;
import java.util.List;

// ####################################################################################################
public abstract class Runner extends Thread {
	/**
	 * Holds no duplicates and no null entries, because addRunnerListener skips both.
	 */
	private List<RunnerListener> m_listener = new ArrayList<RunnerListener>();
	
	// ....................................................................................................
	public void addRunnerListener (RunnerListener li) {
		if (li == null)
			return;
		// A listener that is already registered is not added again, so it gets each event only
		// once.
		if (!m_listener.contains(li)) {
			m_listener.add(li);
		}
	}

	// ....................................................................................................
	public void removeRunnerListener (RunnerListener li) {
		if (li == null)
			return;
		m_listener.remove(li);
	}
	
	// ....................................................................................................
	protected void fireRunnerStarted () {
		// Walking backwards from the last index lets a listener remove itself inside its callback
		// without an index error and without the remaining listeners being skipped.
		for (int i = m_listener.size() - 1; i >= 0; i--) {
			RunnerListener li = m_listener.get(i);
			// Each listener gets its own event object, with this runner as the source.
			li.runnerStarted(new RunnerEvent(this));
		}
	}

	// ....................................................................................................
	protected void fireRunnerStopped () {
		for (int i = m_listener.size() - 1; i >= 0; i--) {
			RunnerListener li = m_listener.get(i);
			li.runnerStopped(new RunnerEvent(this));
		}
	}

	// ....................................................................................................
	protected void fireRunnerException (Throwable t) {
		for (int i = m_listener.size() - 1; i >= 0; i--) {
			RunnerListener li = m_listener.get(i);
			li.runnerException(new RunnerException(this, t));
		}
	}

	// ....................................................................................................
}
// ####################################################################################################
