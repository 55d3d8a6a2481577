/*
 * Event passed to RunnerListener callbacks; it only carries the object that fired it.
 */
package runners;

// ####################################################################################################
public class RunnerEvent {
	/**
	 * Runner passes itself here, so listeners can tell which runner sent the event.
	 */
	private Object m_source = null;

	public Object getSource () {
		return m_source;
	}

	// ....................................................................................................
	public RunnerEvent (Object source) {
		m_source = source;
	}

}
// ####################################################################################################
