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
			
			sb.setMessage(MessageAcceptor.MessageType.MSGINFO, "Der Export ist beendet!");

			if (!DatasourceHelper.releaseDbCursor()) {
				sb.setMessage (MessageAcceptor.MessageType.MSGERROR, "Es kann keine Datenbankverbindung gelöst werden! Wenden Sie sich an den Support!");				
			}
		}

		//Schemaanpassung Logger wieder zuruecksetzen:
		if ( SchemaHelper.getLogger() != null) SchemaHelper.closeLogger();
	}
	
	
	
	
	private void doExport () {
		// The database name and target path are fixed in the statement, so the export does not
		// follow the configured alias.
		String sql = "BACKUP DATABASE teisdb_demo TO DISK = 'c:\\tmp\\teis.bak';";

		sqlHelper.sqlDoUpdate(sql);
	}

}
