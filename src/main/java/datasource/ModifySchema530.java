/*
 * Applies the 5.3.0 schema step. It uses the same open, run, check, record and close sequence as
 * the other steps. New columns go into nichteinhaltung, zulassung and euparameter, kontaktid in
 * zulassung becomes nullable per dialect, and existing euparameter rows then get a pruefung value.
 * The schema level is written only when the helper reports no SQL error.
 */
package datasource;

import customcontrols.MessageAcceptor;

public class ModifySchema530 extends ModifySchema
{
	public ModifySchema530()
	{
		System.out.println("Schemaanpassung 530...");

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
			alter530Nichteinhaltung();
			alter530Zulassung();
			alter530EuParameter();
			// Must run after alter530EuParameter, because the update reads and writes the pruefung
			// column that step adds.
			update530EuParameter();

			// On any collected error the version entry is skipped and the errors are reported
			// instead.
			if (sqlHelper.getAllSqlError().isEmpty())
			{
				sqlHelper.sqlUpdateDbInfo(dbAlias, "2014-12-15", "Schemaanpassung 5.3.0");
				sb.setMessage("Die Schema-Anpassung an 5.3.0 wurde durchgeführt.");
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
	private void alter530EuParameter()
	{
		String sql = "alter table euparameter add pruefung varchar(1)";
		sqlHelper.sqlAddColumn(sql);
	}

	private void update530EuParameter()
	{
		// Sets every existing row without a value, so a rerun keeps values already set.
		String sql = "update euparameter set pruefung = 1 where pruefung is null";
		sqlHelper.sqlDoUpdate(sql);
	}

	private void alter530Nichteinhaltung()
	{
		String sql = "";

		sql = "alter table nichteinhaltung add median_noncomplient varchar(20)";
		sqlHelper.sqlAddColumn(sql);
		sql = "alter table nichteinhaltung add locked varchar(1)";
		sqlHelper.sqlAddColumn(sql);
	}

	private void alter530Zulassung()
	{
		// uses the inherited sql field
		sql = "alter table zulassung add gesundheitsamtid INTEGER NULL";
		sqlHelper.sqlAddColumn(sql);
		// As in the other steps, only a SQL Server or Oracle helper changes kontaktid. Any other
		// helper type leaves the column unchanged.
		if (sqlHelper instanceof SchemaHelperSqlServer)
		{
			sql = "alter table zulassung alter column kontaktid Integer null";
			sqlHelper.sqlAlterColumn(sql);
		}
		else if (sqlHelper instanceof SchemaHelperOracle)
		{
			sql = "alter table zulassung modify kontaktid Integer null";
			sqlHelper.sqlAlterColumn(sql);
		}


		// The index and foreign key are created after the column exists. gesundheitsamtid is
		// nullable, so existing zulassung rows satisfy the new constraint.
		sql = "CREATE INDEX x_ZulGesId ON zulassung (gesundheitsamtid)";
		sqlHelper.sqlCreateIndex(sql);
		sql = "ALTER TABLE zulassung ADD CONSTRAINT zul_ges "
				+ "FOREIGN KEY (gesundheitsamtid) REFERENCES gesundheitsamt(id)";
		sqlHelper.sqlCreateForeignKey(sql);
	}

}
