package datasource;

import customcontrols.MessageAcceptor;

import java.sql.SQLException;

/**Fuehrt eine geringe Anzahl von SQL-Updates mit
 * Abfangen einer etwaigen Exception aus.
 */
public class ModifyQueryitemPnsArt extends ModifySchema {
	
	/**
	 * The helper type is chosen from the configured alias, so later calls use that database's
	 * dialect.
	 */
	public ModifyQueryitemPnsArt() {
		sqlHelper = SchemaHelper.createSqlHelper(dbAlias);
	}
	
	
	/**
	 * SQL errors are shown on the status bar and not rethrown. The cursor is released after the
	 * shifts and after an SQL error; the schema logger is closed on every path.
	 */
	public void modify() throws DatasourceException {
		try {

			if (!DatasourceHelper.intDbCursor()) {
				DatasourceHelper.displayConnectionError(sb);
			} else {
				// Each call shifts the entries of one parameter pane of OOAProbenahmestelle. The
				// last argument differs per pane: 3 for pane 02 and 4 for the others.
				sqlHelper.sqlQueryitemShiftPnsArten("ixterix.OOAProbenahmestelle", "eldavel.ParameterPaneProbenahmestelle00",4);

				sqlHelper.sqlQueryitemShiftPnsArten("ixterix.OOAProbenahmestelle", "eldavel.ParameterPaneProbenahmestelle02",3);

				sqlHelper.sqlQueryitemShiftPnsArten("ixterix.OOAProbenahmestelle", "eldavel.ParameterPaneProbenahmestelle04",4);

				sqlHelper.sqlQueryitemShiftPnsArten("ixterix.OOAProbenahmestelle", "eldavel.ParameterPaneProbenahmestelle05",4);
				
				DatasourceHelper.releaseDbCursor();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			sb.setMessage(MessageAcceptor.MSGERROR, e.getMessage());
			// Only the shifts throw SQLException, so the cursor is open here as well.
			DatasourceHelper.releaseDbCursor();
		}

		//Schemaanpassung Logger wieder zuruecksetzen:
		if ( SchemaHelper.getLogger() != null) SchemaHelper.closeLogger();
	}
}
