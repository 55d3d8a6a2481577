/*
 * Applies the 5.2.0 schema step. It opens the database cursor, runs a fixed sequence of DDL steps
 * through the inherited sqlHelper, and records the new schema level only if no SQL error was
 * collected. It then reports through sb, releases the cursor and closes the schema logger. The
 * steps widen existing tables (probe, untersuchungsergebnis, termin, vsgTeilPnueberwachung) and
 * create four new tables with their indexes, foreign keys and primary keys. Where column
 * nullability changes, the SQL Server and Oracle dialects get different statements.
 */
package datasource;

import customcontrols.MessageAcceptor;

public class ModifySchema520 extends ModifySchema
{
	public ModifySchema520()
	{
		System.out.println("Schemaanpassung 520...");
		// The helper built from dbAlias is the one the private steps use. Its concrete type picks
		// the dialect branch in alterTableVsgTeilPnUeberwachung and alter520Termin.
		sqlHelper = SchemaHelper.createSqlHelper(dbAlias);
	}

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
			// The steps run one after another with no check in between. Errors are read only once,
			// through getAllSqlError, after the last step.
			alterTableVsgTeilPnUeberwachung();
			alter520Probe();
			alter520Untersuchungsergebnis();
			createPnsPnUeberwachung();
			createWvaPnUeberwachung();
			createVersorgung();
			createLabGatewayManager();
			alter520Termin();

			// The version entry is written only when the error list is empty. Otherwise the
			// collected error text goes to sb and the schema level is left unchanged.
			if (sqlHelper.getAllSqlError().isEmpty())
			{
				sqlHelper.sqlUpdateDbInfo(dbAlias, "2014-02-20", "Schemaanpassung 5.2.0");
				sb.setMessage("Die Schema-Anpassung an 5.2.0 wurde durchgeführt.");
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

		// Runs even when no connection could be opened, so the logger is closed on every path
		// through modify.
		if (SchemaHelper.getLogger() != null)
		{
			SchemaHelper.closeLogger();
		}
	}

	private void alterTableVsgTeilPnUeberwachung()
	{
		String sql = "";

		// SQL Server changes a column with "alter column" and Oracle with "modify". For any other
		// helper type no statement is built and sollwertdefault stays as it is.
		if (sqlHelper instanceof SchemaHelperSqlServer)
		{
			sql = "alter table vsgTeilPnueberwachung alter column sollwertdefault varchar(10) null";
			sqlHelper.sqlAlterColumn(sql);
		}
		else if (sqlHelper instanceof SchemaHelperOracle)
		{
			sql = "alter table vsgTeilPnueberwachung modify sollwertdefault varchar(10) null";
			sqlHelper.sqlAlterColumn(sql);
		}
	}

	private void alter520Probe()
	{
		String sql = "";

		sql = "alter table probe add ueginfo varchar(10)";
		sqlHelper.sqlAddColumn(sql);
		// labgatewayid must be added before the index on it at the next statement, since the index
		// refers to the column.
		sql = "alter table probe add labgatewayid varchar(20)";
		sqlHelper.sqlAddColumn(sql);
		sql = "CREATE INDEX x_ProbeLabGatewayId ON probe (labgatewayid)";
		sqlHelper.sqlCreateIndex(sql);
	}

	private void alter520Untersuchungsergebnis()
	{
		String sql = "";

		// Same pattern as probe: add the varchar(20) labgatewayid column first, then index it.
		sql = "alter table untersuchungsergebnis add labgatewayid varchar(20)";
		sqlHelper.sqlAddColumn(sql);
		sql = "CREATE INDEX x_UegLabGatewayId ON untersuchungsergebnis (labgatewayid)";
		sqlHelper.sqlCreateIndex(sql);
	}

	private void createPnsPnUeberwachung()
	{
		String sql = "";

		// The tabs and padding inside the column list are only whitespace to SQL. The NOT NULL
		// columns are id, probenahmestelleid, parameterid, zid, iid, aktiv, jahr and sollwert, so
		// every insert must supply them.
		sql = "CREATE TABLE pnspnueberwachung( " +
				"id              \t\tINTEGER       NOT NULL, " +
				"probenahmestelleid\t\tINTEGER \t  NOT NULL, " +
				"parameterid\t\t\tINTEGER \t  NOT NULL, " +
				"parameterartid\t\t\tINTEGER \t  NULL, " +
				"verordnungid\t\t\tINTEGER \t  NULL, " +
				"zid             \t\tVARCHAR(21)   NOT NULL, " +
				"iid             \t\tVARCHAR(7)    NOT NULL, " +
				"createstamp     \t\tVARCHAR(28)   NULL, " +
				"modifystamp     \t\tVARCHAR(28)   NULL, " +
				"importstamp     \t\tVARCHAR(28)   NULL, " +
				"exportstamp     \t\tVARCHAR(28)   NULL, " +
				"aktiv           \t\tVARCHAR(1)    NOT NULL, " +
				"jahr\t\t     \t\tVARCHAR(4)    NOT NULL, " +
				"jahrbis\t   \t\t\tVARCHAR(4)    NULL, " +
				"sollwert\t\t\t\tVARCHAR(10)   NOT NULL, " +
				"istwert\t\t\t\tVARCHAR(10)   NULL, " +
				"abweichung\t\t\t\tVARCHAR(10)   NULL, " +
				"stichwort       \t\tVARCHAR(250)  NULL, " +
				"filterkuerzel     \t\tVARCHAR(250)  NULL, " +
				"bemerkungsollwert \t\tVARCHAR(250)  NULL, " +
				"bemerkungistwert \t\tVARCHAR(250)  NULL " +
				")";
		// The table is created first because each index, foreign key and the primary key below
		// refer to it.
		sqlHelper.sqlCreateTable(sql);

		// indices:
		sql = "CREATE UNIQUE INDEX x_PnsPnUebId ON pnspnueberwachung (id)";
		sqlHelper.sqlCreateIndex(sql);
		sql = "CREATE UNIQUE INDEX x_PnsPnUebZid ON pnspnueberwachung (zid)";
		sqlHelper.sqlCreateIndex(sql);
		// Allows one row per site, parameter, year and iid. For example, a second row with the
		// same probenahmestelleid, parameterid, jahr "2014" and iid is rejected, while the same
		// row for jahr "2015" is accepted.
		sql = "CREATE UNIQUE INDEX x_PnsPnUeb ON pnspnueberwachung (probenahmestelleid, parameterid, jahr, iid )";
		sqlHelper.sqlCreateIndex(sql);
		sql = "CREATE INDEX x_PnsPnUebJahr ON pnspnueberwachung (jahr)";
		sqlHelper.sqlCreateIndex(sql);
		sql = "CREATE INDEX x_PnsPnUebParameter ON pnspnueberwachung (parameterid)";
		sqlHelper.sqlCreateIndex(sql);
		sql = "CREATE INDEX x_PnsPnUebParameterart ON pnspnueberwachung (parameterartid)";
		sqlHelper.sqlCreateIndex(sql);

		//foreign keys
		sql = "ALTER TABLE pnspnueberwachung ADD CONSTRAINT pnspnueb_pns "
				+ "FOREIGN KEY (probenahmestelleid) REFERENCES probenahmestelle(id)";
		sqlHelper.sqlCreateForeignKey(sql);
		sql = "ALTER TABLE pnspnueberwachung ADD CONSTRAINT pnspnueb_par "
				+ "FOREIGN KEY (parameterid) REFERENCES parameter(id)";
		sqlHelper.sqlCreateForeignKey(sql);
		// Both parameterartid and verordnungid point into liste. Both columns are nullable, so a
		// row may leave either one empty without breaking the constraint.
		sql = "ALTER TABLE pnspnueberwachung ADD CONSTRAINT pnspnueb_parameterart "
				+ "FOREIGN KEY (parameterartid) REFERENCES liste(id)";
		sqlHelper.sqlCreateForeignKey(sql);
		sql = "ALTER TABLE pnspnueberwachung ADD CONSTRAINT pnspnueb_verordnung "
				+ "FOREIGN KEY (verordnungid) REFERENCES liste(id)";
		sqlHelper.sqlCreateForeignKey(sql);

		//primary key:
		sql = "ALTER TABLE pnspnueberwachung ADD PRIMARY KEY (id)";
		// The primary key is added last, after the unique index on id already exists.
		sqlHelper.sqlCreatePrimaryKey(sql);
	}

	private void createWvaPnUeberwachung()
	{
		String sql = "";

		// Same layout, indexes and keys as pnspnueberwachung, but each row is tied to a
		// wasserversorgungsanlage instead of a probenahmestelle.
		sql = "CREATE TABLE wvapnueberwachung( " +
                "id              \t\t\tINTEGER       NOT NULL, " +
                "wasserversorgungsanlageid\tINTEGER \t  NOT NULL, " +
                "parameterid\t\t\t\tINTEGER \t  NOT NULL, " +
                "parameterartid\t\t\t\tINTEGER \t  NULL, " +
                "verordnungid\t\t\t\tINTEGER \t  NULL, " +
                "zid             \t\t\tVARCHAR(21)   NOT NULL, " +
                "iid             \t\t\tVARCHAR(7)    NOT NULL, " +
                "createstamp     \t\t\tVARCHAR(28)   NULL, " +
                "modifystamp     \t\t\tVARCHAR(28)   NULL, " +
                "importstamp     \t\t\tVARCHAR(28)   NULL, " +
                "exportstamp     \t\t\tVARCHAR(28)   NULL, " +
                "aktiv           \t\t\tVARCHAR(1)    NOT NULL, " +
                "jahr\t\t     \t\t\tVARCHAR(4)    NOT NULL, " +
                "jahrbis\t     \t\t\tVARCHAR(4)    NULL, " +
                "sollwert\t\t\t\t\tVARCHAR(10)   NOT NULL, " +
                "istwert\t\t\t\t\tVARCHAR(10)   NULL, " +
                "abweichung\t\t\t\t\tVARCHAR(10)   NULL, " +
                "stichwort       \t\t\tVARCHAR(250)  NULL, " +
                "filterkuerzel     \t\t\tVARCHAR(250)  NULL, " +
                "bemerkungsollwert \t\t\tVARCHAR(250)  NULL, " +
                "bemerkungistwert \t\t\tVARCHAR(250)  NULL " +
                ")";
		sqlHelper.sqlCreateTable(sql);

		// indices:
        sql = "CREATE UNIQUE INDEX x_WvaPnUebId ON wvapnueberwachung (id)";
        sqlHelper.sqlCreateIndex(sql);
        sql = "CREATE UNIQUE INDEX x_WvaPnUebZid ON wvapnueberwachung (zid)";
        sqlHelper.sqlCreateIndex(sql);
        // One row per plant, parameter, year and iid, mirroring x_PnsPnUeb.
        sql = "CREATE UNIQUE INDEX x_WvaPnUeb ON wvapnueberwachung (wasserversorgungsanlageid, parameterid, jahr, iid )";
        sqlHelper.sqlCreateIndex(sql);
        sql = "CREATE INDEX x_WvaPnUebJahr ON wvapnueberwachung (jahr)";
        sqlHelper.sqlCreateIndex(sql);
        sql = "CREATE INDEX x_WvaPnUebParameter ON wvapnueberwachung (parameterid)";
        sqlHelper.sqlCreateIndex(sql);
        sql = "CREATE INDEX x_WvaPnUebParameterart ON wvapnueberwachung (parameterartid)";
        sqlHelper.sqlCreateIndex(sql);

        //foreign keys
        sql = "ALTER TABLE wvapnueberwachung ADD CONSTRAINT wvapnueb_wva "
                + "FOREIGN KEY (wasserversorgungsanlageid) REFERENCES wasserversorgungsanlage(id)";
        sqlHelper.sqlCreateForeignKey(sql);
        sql = "ALTER TABLE wvapnueberwachung ADD CONSTRAINT wvapnueb_par "
                + "FOREIGN KEY (parameterid) REFERENCES parameter(id)";
        sqlHelper.sqlCreateForeignKey(sql);
        sql = "ALTER TABLE wvapnueberwachung ADD CONSTRAINT wvapnueb_parameterart "
                + "FOREIGN KEY (parameterartid) REFERENCES liste(id)";
        sqlHelper.sqlCreateForeignKey(sql);
        sql = "ALTER TABLE wvapnueberwachung ADD CONSTRAINT wvapnueb_verordnung "
                + "FOREIGN KEY (verordnungid) REFERENCES liste(id)";
        sqlHelper.sqlCreateForeignKey(sql);

        //primary key:
        sql = "ALTER TABLE wvapnueberwachung ADD PRIMARY KEY (id)";
        sqlHelper.sqlCreatePrimaryKey(sql);
	}

	private void createVersorgung()
	{
		String sql = "";

		// Links a wasserversorgungsanlage to a versorgungsgebiet. Both ids are required and each
		// is backed by a foreign key below.
		sql = "CREATE TABLE versorgung( " +
				"id              \t\t\tINTEGER       NOT NULL, " +
				"wasserversorgungsanlageid\tINTEGER \t  NOT NULL, " +
				"versorgungsgebietid\t\tINTEGER \t  NOT NULL, " +
				"zid             \t\t\tVARCHAR(21)   NOT NULL, " +
				"iid             \t\t\tVARCHAR(7)    NOT NULL, " +
				"createstamp     \t\t\tVARCHAR(28)   NULL, " +
				"modifystamp     \t\t\tVARCHAR(28)   NULL, " +
				"importstamp     \t\t\tVARCHAR(28)   NULL, " +
				"exportstamp     \t\t\tVARCHAR(28)   NULL, " +
				"aktiv           \t\t\tVARCHAR(1)    NOT NULL, " +
				"stichwort       \t\t\tVARCHAR(250)  NULL, " +
				"filterkuerzel     \t\t\tVARCHAR(250)  NULL" +
				")";
		sqlHelper.sqlCreateTable(sql);

		// indices:
		// unique indices:
		sql = "CREATE UNIQUE INDEX x_VersorgungId ON versorgung (id)";
		sqlHelper.sqlCreateIndex(sql);
		sql = "CREATE UNIQUE INDEX x_VersorgungZid ON versorgung (zid)";
		sqlHelper.sqlCreateIndex(sql);
		// A plant/area pair may appear only once per iid. The two single-column indexes that
		// follow serve lookups from either side.
		sql = "CREATE UNIQUE INDEX x_Versorgung ON versorgung (wasserversorgungsanlageid, versorgungsgebietid, iid)";
		sqlHelper.sqlCreateIndex(sql);
		// index:
		sql = "CREATE INDEX x_VersorgungWva ON versorgung (wasserversorgungsanlageid)";
		sqlHelper.sqlCreateIndex(sql);
		sql = "CREATE INDEX x_VersorgungVsg ON versorgung (versorgungsgebietid)";
		sqlHelper.sqlCreateIndex(sql);

		//foreign keys
		sql = "ALTER TABLE versorgung ADD CONSTRAINT versorgung_wva "
				+ "FOREIGN KEY (wasserversorgungsanlageid) REFERENCES wasserversorgungsanlage(id)";
		sqlHelper.sqlCreateForeignKey(sql);
		sql = "ALTER TABLE versorgung ADD CONSTRAINT versorgung_vsg "
				+ "FOREIGN KEY (versorgungsgebietid) REFERENCES versorgungsgebiet(id)";
		sqlHelper.sqlCreateForeignKey(sql);

		//primary key:
		sql = "ALTER TABLE versorgung ADD PRIMARY KEY (id)";
		sqlHelper.sqlCreatePrimaryKey(sql);
	}

	private void createLabGatewayManager()
	{
		String sql = "";

		// Unlike the other new tables, labgatewaymanager gets no foreign keys. Its own id, zid and
		// gatewayid are each kept unique.
		sql = "CREATE TABLE labgatewaymanager( " +
				"id              \t\tINTEGER       NOT NULL, " +
				"zid             \t\tVARCHAR(21)   NOT NULL, " +
				"iid             \t\tVARCHAR(7)    NOT NULL, " +
				"createstamp     \t\tVARCHAR(28)   NULL, " +
				"modifystamp     \t\tVARCHAR(28)   NULL, " +
				"importstamp     \t\tVARCHAR(28)   NULL, " +
				"exportstamp     \t\tVARCHAR(28)   NULL, " +
				"aktiv           \t\tVARCHAR(1)    NOT NULL, " +
				"stichwort       \t\tVARCHAR(250)  NULL, " +
				"filterkuerzel     \t\tVARCHAR(250)  NULL, " +
				"gatewayid\t\t\t\tVARCHAR(20)   NOT NULL, " +
				"url\t\t\t\t\tVARCHAR(250)  NOT NULL, " +
				"proben\t\t\t\t\tVARCHAR(10)   NOT NULL, " +
				"probenimp\t\t\t\tVARCHAR(10)   NOT NULL, " +
				"ueg\t\t\t\t\tVARCHAR(10)   NOT NULL, " +
				"uegimp\t\t\t\t\tVARCHAR(10)   NOT NULL " +
			")";
		sqlHelper.sqlCreateTable(sql);

		// indices:
		// unique indices:
		sql = "CREATE UNIQUE INDEX x_LabGatewayManagerId ON labgatewaymanager (id)";
		sqlHelper.sqlCreateIndex(sql);
		sql = "CREATE UNIQUE INDEX x_LabGatewayManagerZid ON labgatewaymanager (zid)";
		sqlHelper.sqlCreateIndex(sql);
		// gatewayid is unique here, while probe and untersuchungsergebnis get plain non-unique
		// indexes on their labgatewayid columns.
		sql = "CREATE UNIQUE INDEX x_LabGatewayManagerGid ON labgatewaymanager (gatewayid)";
		sqlHelper.sqlCreateIndex(sql);

		//primary key:
		sql = "ALTER TABLE labgatewaymanager ADD PRIMARY KEY (id)";
		sqlHelper.sqlCreatePrimaryKey(sql);
	}

	private void alter520Termin()
	{
		String sql = "";

		// Both termin indexes are dropped before probenahmestelleid changes nullability.
		// x_TerPnsId is recreated at the end of this step, and x_Ter1 is not recreated here;
		// x_Ter2 is created instead.
		sqlHelper.sqldropIndex("x_Ter1", "termin");
		sqlHelper.sqldropIndex("x_TerPnsId", "termin");

		if (sqlHelper instanceof SchemaHelperSqlServer)
		{
			sql = "alter table termin alter column probenahmestelleid Integer null";
			sqlHelper.sqlAlterColumn(sql);
		}
		else if (sqlHelper instanceof SchemaHelperOracle)
		{
			sql = "alter table termin modify probenahmestelleid Integer null";
			sqlHelper.sqlAlterColumn(sql);
		}

		// Both new termin references are nullable, so existing rows stay valid. Each column is
		// added, then indexed, then given its foreign key, in that order, because each statement
		// needs the column to exist.
		sql = "alter table termin add wasserversorgungsanlageid INTEGER NULL";
		sqlHelper.sqlAddColumn(sql);
		sql = "CREATE INDEX x_TerWvaId ON termin (wasserversorgungsanlageid)";
		sqlHelper.sqlCreateIndex(sql);
		sql = "ALTER TABLE termin ADD CONSTRAINT ter_wva "
				+ "FOREIGN KEY (wasserversorgungsanlageid) REFERENCES wasserversorgungsanlage(id)";
		sqlHelper.sqlCreateForeignKey(sql);

		sql = "alter table termin add betreiberid INTEGER NULL";
		sqlHelper.sqlAddColumn(sql);
		sql = "CREATE INDEX x_TerBetId ON termin (betreiberid)";
		sqlHelper.sqlCreateIndex(sql);
		sql = "ALTER TABLE termin ADD CONSTRAINT ter_bet "
				+ "FOREIGN KEY (betreiberid) REFERENCES betreiber(id)";
		sqlHelper.sqlCreateForeignKey(sql);

		// The index on probenahmestelleid is recreated only after the column has been made
		// nullable above.
		sql = "CREATE INDEX x_TerPnsId ON termin (probenahmestelleid)";
		sqlHelper.sqlCreateIndex(sql);
		sql = "CREATE INDEX x_Ter2 ON termin (benutzerid, plandatum, iid)";
		sqlHelper.sqlCreateIndex(sql);
	}
}
