/*
 * Applies the 5.1.2 schema change: the constructor builds the SQL helper for the configured alias,
 * and modify opens the shared cursor, runs the table changes, records the new version only if no
 * SQL error was collected, and releases the cursor. Dialect-specific steps choose their ALTER
 * syntax by the helper's runtime type. The schema logger is closed at the end of modify whether or
 * not the cursor opened.
 */
package datasource;

import customcontrols.MessageAcceptor;

public class ModifySchema512 extends ModifySchema {

	public ModifySchema512() {
		System.out.println("Schemaanpassung 512...");
		sqlHelper = SchemaHelper.createSqlHelper(dbAlias);
	}
	
	
	/**
	 * The parameter shadows the field: alter512Wva, alter51PnsBrunnenart, the error check and the
	 * version record use the parameter, while the other steps use the field built in the
	 * constructor.
	 */
	public void modify(SchemaHelper sqlHelper) throws DatasourceException {

		if (!DatasourceHelper.intDbCursor()) {
			DatasourceHelper.displayConnectionError(sb);
		} else {
			
			alter512Wva(sqlHelper);
			alter512Nichteinhaltungsergebnis();	
			alter512Zulassungsergebnis();	
			alter512NichteinhaltungCperf1();	
			alter512Parameter();

			alter51PnsBrunnenart(sqlHelper);
			
			
			System.out.println("Alle SQlError: "+ sqlHelper.getAllSqlError());

			//Check, ob Schemaanpassung ohne Fehler durchgelaufen ist:
			if(sqlHelper.getAllSqlError().isEmpty()) {
				//SchemaUpdate {
				sqlHelper.sqlUpdateDbInfo(dbAlias, "2012-01-23", "Schemaanpassung 5.1.2");
				//SchemaUpdate ende }
				
				sb.setMessage("Die Schema-Anpassung an 5.1.2 wurde durchgef\u00fchrt.");
			} else {
				sb.setMessage (MessageAcceptor.MessageType.MSGERROR, sqlHelper.getAllSqlError());				
			}

			
			
			
			// Release runs after the outcome message, so a failed release adds a second message.
			if (!DatasourceHelper.releaseDbCursor()) {
				sb.setMessage (MessageAcceptor.MessageType.MSGERROR, "Es kann keine Datenbankverbindung gelöst werden! Wenden Sie sich an den Support!");				
			}
		}

		//Schemaanpassung Logger wieder zuruecksetzen:
		if ( SchemaHelper.getLogger() != null) SchemaHelper.closeLogger();
		
	}

	
	private void alter512Parameter() {
		String sql = "";
		sql =  "alter table parameter add pzsumme varchar(1)";
		sqlHelper.sqlAddColumn(sql);
	}
	
	
	/**
	 * Only SQL Server and Oracle helpers get a statement; any other helper type leaves the column
	 * unchanged.
	 */
	private void alter512Wva(SchemaHelper sqlHelper) {
		String sql = "";
		if(sqlHelper instanceof SchemaHelperSqlServer) {
			sql =  "alter table wasserversorgungsanlage alter column strasse varchar(70)"; //ALTER TABLE --> ALTER COLUMN
			sqlHelper.sqlAlterColumn(sql);
		}
		else if(sqlHelper instanceof SchemaHelperOracle) {
			sql =  "alter table wasserversorgungsanlage modify strasse varchar(70)"; //ALTER COLUMN --> MODIFY 

			sqlHelper.sqlAlterColumn(sql);
		}
	}

	/**
	 * Writes to the inherited sql field. The column is widened and made nullable before ueginfo is
	 * added, and ueginfo is then filled from stichwort only where it is null, so existing values
	 * are kept.
	 */
	private void alter512Nichteinhaltungsergebnis() {
		sql = "CREATE INDEX x_NichteinhaltungId ON nichteinhaltungsergebnis (nichteinhaltungid)";	sqlHelper.sqlCreateIndex(sql);

		
		if(sqlHelper instanceof SchemaHelperSqlServer) {
			sql = "alter table nichteinhaltungsergebnis ALTER COLUMN stichwort varchar(250) null"; //ALTER TABLE --> ALTER COLUMN
			sqlHelper.sqlAlterColumn(sql);
		}
		else if(sqlHelper instanceof SchemaHelperOracle) {
			sql = "alter table nichteinhaltungsergebnis modify stichwort varchar(250) null"; //ALTER COLUMN --> MODIFY 
			sqlHelper.sqlAlterColumn(sql);
		}

		sql = "alter table nichteinhaltungsergebnis add ueginfo varchar(250)";
		sqlHelper.sqlAddColumn(sql);
		
		sql = "update nichteinhaltungsergebnis set ueginfo = stichwort where ueginfo is null";
		sqlHelper.sqlDoUpdate(sql);
	}


	/**
	 * Same sequence as for nichteinhaltungsergebnis, with the index on zlid.
	 */
	private void alter512Zulassungsergebnis() {
		sql = "CREATE INDEX x_ZulassungId ON zulassungsergebnis (zlid)";	

		sqlHelper.sqlCreateIndex(sql);

		
		if(sqlHelper instanceof SchemaHelperSqlServer) {
			sql = "alter table zulassungsergebnis ALTER COLUMN stichwort varchar(250) null"; //ALTER TABLE --> ALTER COLUMN
			sqlHelper.sqlAlterColumn(sql);
		}
		else if(sqlHelper instanceof SchemaHelperOracle) {
			sql = "alter table zulassungsergebnis modify stichwort varchar(250) null"; //ALTER COLUMN --> MODIFY 
			sqlHelper.sqlAlterColumn(sql);
		}
		
		sql = "alter table zulassungsergebnis add ueginfo varchar(250)";
		sqlHelper.sqlAddColumn(sql);
		
		sql = "update zulassungsergebnis set ueginfo = stichwort where ueginfo is null";
		sqlHelper.sqlDoUpdate(sql);
		
	}
	
	private void alter512NichteinhaltungCperf1() {
		sql = "CREATE INDEX x_NichtCperf1VsgId ON nichteinhaltungcperf1 (versorgungsgebietid)";	

		sqlHelper.sqlCreateIndex(sql);
	}
	
	

	/**
	 * Column, then foreign key to liste(id), then index: the key needs the column to exist.
	 */
	private void alter51PnsBrunnenart(SchemaHelper sqlHelper) {	
		String sql = "";
		sql =  "alter table probenahmestelle add brunnenartid integer";

		sqlHelper.sqlAddColumn(sql);
		
		sql = "ALTER TABLE probenahmestelle ADD CONSTRAINT pns_liste_brunnenart FOREIGN KEY (brunnenartid) REFERENCES liste(id)";	
		sqlHelper.sqlCreateForeignKey(sql);
		
		sql = "CREATE INDEX x_PnsBrunnenart ON probenahmestelle (brunnenartid)";	
		sqlHelper.sqlCreateIndex(sql);
	}
}
