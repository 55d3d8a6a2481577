/*
 * Editable table pane whose action set is a TableActionsPnuDefault bound to this pane.
 */
package zennono;

import zennono.actionspnu.TableActionsPnuDefault;

public class TablePaneVsgTeilPnUeberwachung extends TablePaneEditable {

	
	@Override
	protected TableActions createActions() {
		return new TableActionsPnuDefault(this);
	}

}
