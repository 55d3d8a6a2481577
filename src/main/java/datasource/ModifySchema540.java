/*
 * Applies the 5.4.0 schema step with a single change set: year-range columns for
 * probenahmeueberwachung and operator columns for probenahmehaeufigkeit. The cursor handling,
 * error check, version entry and logger close follow the same order as the other steps.
 */
package datasource;

import customcontrols.MessageAcceptor;

public class ModifySchema540 extends ModifySchema
{
	public ModifySchema540()
	{
		// SqlHelper:
		sqlHelper = SchemaHelper.createSqlHelper(dbAlias);
	}

	// public section
	public void modify(SchemaHelper sqlHelper) throws DatasourceException
	{
		// Datenbankverbindung öffnen:
		if (!DatasourceHelper.intDbCursor())
		{
			// kann keine Verbindung geöffnet werden,
			// liegt keine gültige Verbindung zur Datenbank vor !
			DatasourceHelper.displayConnectionError(sb);
		}
		else
		{
			alter540PnUeberwachung();

			// The schema level is written only when none of the four column additions produced an
			// error.
			if (sqlHelper.getAllSqlError().isEmpty())
			{
				sqlHelper.sqlUpdateDbInfo(dbAlias, "2018-11-20", "Schemaanpassung 5.4.0");
				sb.setMessage("Die Schema-Anpassung an 5.4.0 wurde durchgeführt.");
			}
			else
			{
				sb.setMessage(MessageAcceptor.MessageType.MSGERROR, sqlHelper.getAllSqlError());
			}

			// Datenbankverbindung schließen:
			if (!DatasourceHelper.releaseDbCursor())
			{
				sb.setMessage(MessageAcceptor.MessageType.MSGERROR, "Es kann keine Datenbankverbindung gelöst werden! Wenden Sie sich an den Support!");
			}
		}

		if (SchemaHelper.getLogger() != null)
		{
			SchemaHelper.closeLogger();
		}
	}

	// private section
	private void alter540PnUeberwachung() {
		String sql;
		// None of the four columns is declared NOT NULL, so existing rows stay valid after the
		// change.
		sql = "alter table probenahmeueberwachung add jahr_von varchar(4)";
		sqlHelper.sqlAddColumn(sql);
		sql = "alter table probenahmeueberwachung add jahrbis varchar(4)";
		sqlHelper.sqlAddColumn(sql);
		sql = "alter table probenahmehaeufigkeit add operatormin varchar(2)";
		sqlHelper.sqlAddColumn(sql);
		sql = "alter table probenahmehaeufigkeit add operatormax varchar(2)";
		sqlHelper.sqlAddColumn(sql);
	}
}
