/*
 * Brings an existing repository schema to the 5.5.2 layout by adding columns and foreign keys to
 * the liste, versorgungsgebiet, euparameter, untersuchungsparameter and nichteinhaltung tables.
 * The constructor obtains a dialect-specific SchemaHelper. modify then runs the five alter552
 * steps in fixed order while holding a database cursor, and records the version in dbinfo only if
 * no step reported an error. Each step hands statement text to the helper, which runs it and
 * collects failures instead of throwing, and the shared schema log is closed at the end of modify.
 */
package datasource;

import customcontrols.MessageAcceptor;

public class ModifySchema552 extends ModifySchema {

	public ModifySchema552() {
		System.out.println("Schemaanpassung 5.5.2...");
		// createSqlHelper also reopens the static schema_update.log, truncating it. It returns
		// null when the log cannot be opened or dbAlias is not sqlserver, oracle or mariadb.
		sqlHelper = SchemaHelper.createSqlHelper(dbAlias);
	}

	public void modify(SchemaHelper sqlHelper) throws DatasourceException {

		// Without a cursor nothing is altered and dbinfo keeps its old version, but the logger is
		// still closed below.
		if (!DatasourceHelper.intDbCursor()) {
			DatasourceHelper.displayConnectionError(sb);
		} else {

			// Each step records its errors in the helper instead of throwing, so all five run even
			// if an earlier statement fails.
			alter552Liste();
			alter552Versorgungsgebiet();
			alter552EuParameter();
			alter552Untersuchungsparameter();
			alter552Nichteinhaltung();

			// allSqlError gains one entry per failed statement that the helper did not ignore. For
			// example, if adding adresse failed for another reason, the version is not written and
			// the collected messages are shown instead.
			if (sqlHelper.getAllSqlError().isEmpty()) {
				// sqlUpdateDbInfo looks for a dbinfo row whose bezeichnung1 equals the second
				// argument, inserting it with the version text if absent and otherwise updating
				// its stamp and bezeichnung2.
				sqlHelper.sqlUpdateDbInfo(dbAlias, "2021-02-15", "Schemaanpassung 5.5.2");
				sb.setMessage("Die Schema-Anpassung an 5.5.2 wurde durchgeführt.");
			} else {
				sb.setMessage(MessageAcceptor.MessageType.MSGERROR, sqlHelper.getAllSqlError());
			}
			// The cursor is released on both branches, after the messages have been set.
			if (!DatasourceHelper.releaseDbCursor())
				sb.setMessage(MessageAcceptor.MessageType.MSGERROR,
						"Es kann keine Datenbankverbindung gelöst werden! Wenden Sie sich an den Support!");
		}

		// Closed even when no cursor was obtained, since the constructor already opened the log.
		if (SchemaHelper.getLogger() != null)
			SchemaHelper.closeLogger();
	}

	/**
	 * Each column and constraint is sent as its own statement, so on a rerun a helper that ignores
	 * the matching already-exists error code skips what is present and still applies the rest.
	 */
	private void alter552Versorgungsgebiet() {
		String sql = "";
		// Orientierungspunkt
		sql = "alter table versorgungsgebiet add orientierungspunkt varchar(100)";
		sqlHelper.sqlAddColumn(sql);
		
		// Beschreibung
		sql = "alter table versorgungsgebiet add beschreibung varchar(100)";
		sqlHelper.sqlAddColumn(sql);
		
		// Adresse
		sql = "alter table versorgungsgebiet add adresse varchar(100)";
		sqlHelper.sqlAddColumn(sql);
		
		// GeoCoordWgs84Lat
		sql = "alter table versorgungsgebiet ADD geocoordlat varchar(20)";
		sqlHelper.sqlAddColumn(sql);
		
		// GeoCoordWgs84Long
		sql = "alter table versorgungsgebiet ADD geocoordlong varchar(20)";
		sqlHelper.sqlAddColumn(sql);

		// GeoCoordUtmETRS89ZoneEast
		sql = "alter table versorgungsgebiet ADD geocoordeast varchar(20)";
		sqlHelper.sqlAddColumn(sql);

		// GeoCoordUtmETRS89ZoneNorth
		sql = "alter table versorgungsgebiet ADD geocoordnorth varchar(20)";
		sqlHelper.sqlAddColumn(sql);
		
		// GeoKorrDS00GaussKruegerR
		sql = "alter table versorgungsgebiet ADD geocoordrechts varchar(20)";
		sqlHelper.sqlAddColumn(sql);
		
		// GeoKorrDS00GaussKruegerH
		sql = "alter table versorgungsgebiet ADD geocoordhoch varchar(20)";
		sqlHelper.sqlAddColumn(sql);

		// RAP
		sql = "alter table versorgungsgebiet ADD rap varchar(1)";
		sqlHelper.sqlAddColumn(sql);

		// datumschliessung
		sql = "alter table versorgungsgebiet ADD datumschliessung varchar(10)";
		sqlHelper.sqlAddColumn(sql);
		
		// datumnachfolgereinrichtung
		sql = "alter table versorgungsgebiet ADD datumnachfolgereinrichtung varchar(10)";
		sqlHelper.sqlAddColumn(sql);

		// grundschliessungid
		sql = "alter table versorgungsgebiet ADD grundschliessungid int";
		sqlHelper.sqlAddColumn(sql);

		// grundschliessung constraint
		sql = "alter table versorgungsgebiet ADD constraint grundschliessung FOREIGN KEY (grundschliessungid) references liste(id)";
		// Must follow the grundschliessungid column above; the constraint statement would fail if
		// that column did not exist yet.
		sqlHelper.sqlCreateForeignKey(sql);

		// vsgnachfolgerid
		sql = "alter table versorgungsgebiet ADD vsgnachfolgerid int";
		sqlHelper.sqlAddColumn(sql);

		// vsg_nachfolger constraint
		sql = "alter table versorgungsgebiet ADD constraint vsg_nachfolger FOREIGN KEY (vsgnachfolgerid) references versorgungsgebiet(id)";
		sqlHelper.sqlCreateForeignKey(sql);
		
		// notiz00
		sql = "alter table versorgungsgebiet add notiz00 varchar(250)";
		sqlHelper.sqlAddColumn(sql);
		
		// notiz01
		sql = "alter table versorgungsgebiet add notiz01 varchar(250)";
		sqlHelper.sqlAddColumn(sql);
		
		// notiz02
		sql = "alter table versorgungsgebiet add notiz02 varchar(250)";
		sqlHelper.sqlAddColumn(sql);
		
		// notiz03
		sql = "alter table versorgungsgebiet add notiz03 varchar(250)";
		sqlHelper.sqlAddColumn(sql);
		
		// notiz04
		sql = "alter table versorgungsgebiet add notiz04 varchar(250)";
		sqlHelper.sqlAddColumn(sql);

		// notiz05
		sql = "alter table versorgungsgebiet add notiz05 varchar(250)";
		sqlHelper.sqlAddColumn(sql);

		// notiz06
		sql = "alter table versorgungsgebiet add notiz06 varchar(250)";
		sqlHelper.sqlAddColumn(sql);

		// notiz07
		sql = "alter table versorgungsgebiet add notiz07 varchar(250)";
		sqlHelper.sqlAddColumn(sql);

		// notiz08
		sql = "alter table versorgungsgebiet add notiz08 varchar(250)";
		sqlHelper.sqlAddColumn(sql);

		// notiz09
		sql = "alter table versorgungsgebiet add notiz09 varchar(250)";
		sqlHelper.sqlAddColumn(sql);

		// notiz10
		sql = "alter table versorgungsgebiet add notiz10 varchar(250)";
		sqlHelper.sqlAddColumn(sql);

		// notiz11
		sql = "alter table versorgungsgebiet add notiz11 varchar(250)";
		sqlHelper.sqlAddColumn(sql);

		// Sets rap to '0' on every row without a value, so a rerun of this step keeps values
		// already set.
		sql = "update versorgungsgebiet set versorgungsgebiet.rap = '0' where versorgungsgebiet.rap is null";
		// In the Oracle and MariaDB helpers any failure of this update is recorded as an error.
		sqlHelper.sqlDoUpdate(sql);
	}

	private void alter552Liste() {
		// Stichwort
		sql = "alter table liste ADD stichwort varchar(250)";
		sqlHelper.sqlAddColumn(sql);
	}

	private void alter552EuParameter() {
		// euparameter cas-nummer
		sql = "alter table euparameter ADD casnummer varchar(20)";
		sqlHelper.sqlAddColumn(sql);
	}

	private void alter552Untersuchungsparameter() {
		// Untersuchungsparameter MesswertMin
		sql = "alter table untersuchungsparameter ADD messwertmin varchar(20)";
		sqlHelper.sqlAddColumn(sql);
		// Untersuchungsparameter MesswertMax
		sql = "alter table untersuchungsparameter ADD messwertmax varchar(20)";
		sqlHelper.sqlAddColumn(sql);
	}

	private void alter552Nichteinhaltung() {
		// Nichteinhaltung Einschränkung
		sql = "alter table nichteinhaltung add einschraenkung varchar(1)";
		sqlHelper.sqlAddColumn(sql);
		// Nichteinhaltung Unterbrechung
		sql = "alter table nichteinhaltung add unterbrechung varchar(1)";
		sqlHelper.sqlAddColumn(sql);
		// Nichteinhaltung Grund
		sql = "alter table nichteinhaltung add grund_untbr_einschr varchar(250)";
		sqlHelper.sqlAddColumn(sql);
		// Nichteinhaltung untbr_einschr_id
		sql = "alter table nichteinhaltung ADD untbr_einschr_id int";
		sqlHelper.sqlAddColumn(sql);

		// untbr_einschr_id constraint
		sql = "alter table nichteinhaltung ADD constraint untbreinschr FOREIGN KEY (untbr_einschr_id) references liste(id)";
		// Depends on untbr_einschr_id having been added just above.
		sqlHelper.sqlCreateForeignKey(sql);
	}

}
