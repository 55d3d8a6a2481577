package datasource;

import customcontrols.MessageAcceptor;

/**
 * Writes a database backup through the schema helper, using the same cursor lifecycle as the
 * schema changes.
 */
public class ExportDatabase extends ModifySchema {

	public ExportDatabase() {
		sqlHelper = SchemaHelper.createSqlHelper(dbAlias);
	}
	
	
	/**
	 * The helper passed in is not used. The export runs on the field sqlHelper. The logger is
	 * closed whether or not the connection was opened.
	 */
	public void modify(SchemaHelper sqlHelper) throws DatasourceException {

		if (!DatasourceHelper.intDbCursor()) {
			DatasourceHelper.displayConnectionError(sb);
		} else {
			
			doExport();
			
			// The helper records a failed statement instead of throwing, so its collected errors
			// decide which message the user gets (as in the ModifySchema steps).
			if (this.sqlHelper.getAllSqlError().isEmpty()) {
				sb.setMessage(MessageAcceptor.MessageType.MSGINFO, "Der Export ist beendet!");
			} else {
				sb.setMessage(MessageAcceptor.MessageType.MSGERROR,
						"Der Export ist fehlgeschlagen!" + this.sqlHelper.getAllSqlError());
			}

			if (!DatasourceHelper.releaseDbCursor()) {
				sb.setMessage (MessageAcceptor.MessageType.MSGERROR, "Es kann keine Datenbankverbindung gelöst werden! Wenden Sie sich an den Support!");				
			}
		}

		//Schemaanpassung Logger wieder zuruecksetzen:
		if ( SchemaHelper.getLogger() != null) SchemaHelper.closeLogger();
	}
	
	
	
	
	private void doExport () {
		// The database is the one the connection uses, i.e. the configured alias; the target path
		// is fixed.
		String sql = "DECLARE @db sysname = DB_NAME(); BACKUP DATABASE @db TO DISK = 'c:\\tmp\\teis.bak';";

		sqlHelper.sqlDoUpdate(sql);
	}

}
