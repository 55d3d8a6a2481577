/*
 * Signals that the record of the last application start is absent.
 */
package datasource;

public class LastRunNotFound extends DatasourceException {

	public LastRunNotFound() {
		super("Informationen über letzten Anwendungsstart nicht gefunden. Datenbank ist nicht korrekt initialisiert.");
	}
}
