/*
 * Callback contract for Runner: one method for each of start, normal stop and failure, all called
 * on the runner's thread.
 */
package runners;

// ####################################################################################################
public interface RunnerListener {
	public void runnerStarted (RunnerEvent e);
	public void runnerStopped (RunnerEvent e);
	public void runnerException (RunnerException e);
}
// ####################################################################################################
