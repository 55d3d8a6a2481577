/*
 * Signals a damaged record of the last start, appending the cause's message.
 */
package datasource;

public class BadLastRun extends DatasourceException{

	public BadLastRun(Throwable t) {
		super("Informationen \u00fcber letzten Anwendungsstart besch\u00e4digt.\n"+ t.getMessage());
	}

}
