/*
 * Lets callers reset splitter sizes or toggle master-slave linking on either master pane layout.
 */
package brisazo;

public interface MasterPaneCommons
{
	void resetToPreferredSizes();
	void enableMasterSlaveListener(boolean enabled);
}
