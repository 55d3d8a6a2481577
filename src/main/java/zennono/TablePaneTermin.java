/*
 * Table pane that plugs TableActionsTermin in as its action set.
 */
package zennono;

import zennono.actions.termin.TableActionsTermin;

public class TablePaneTermin extends TablePaneEditable {

	protected TableActions createActions() {
		return new TableActionsTermin(this);
	}
}
