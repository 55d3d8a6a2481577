/*
 * Table pane whose action set is TableActionsPnsGrp, returned by createActions.
 */
package zennono;

import zennono.actions.TableActionsPnsGrp;

public class TablePaneProbenahmestellenGruppierung extends TablePaneEditable {

	protected TableActions createActions() {
		return new TableActionsPnsGrp(this);
	}
}
