package zennono;

import ixterix.SorterRunner;

/**
 * Listener Interface. EVent-Listener zum empfangen von SorterRunner-Events.
 *
 */
public interface SorterRunnerListener {

    /**
     * Called when a SorterRunner begins its work.
     */
    public void runnerStarted(SorterRunner runner);

    /**
     * Called when the same runner has finished.
     */
    public void runnerStopped(SorterRunner runner);
}
