/*
 * Runs the 5.0(a) schema change in one static call: it opens the shared cursor, records the new
 * version in the database info, corrects list entries, removes a query item and orphaned group
 * links, adds indexes and foreign keys, and releases the cursor. The helper's collected errors,
 * read after the release, decide the final status bar message.
 */
package datasource;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;

import util.ComponentAccessor;

public class ModifySchema50  {

	public static void modifySchema50 () throws DatasourceException {
		
		String sql = "";

		System.out.println("Schemaanpassung 50...");

		final MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();

		// Without a cursor nothing is changed; the method shows the connection error and returns.
		if (!DatasourceHelper.intDbCursor()) {
			DatasourceHelper.displayConnectionError(sb);
			return;
		}

		
		final String dbAlias = ConfigManager.getInstance().databaseJcdAlias.getValue().toString().toLowerCase();

		//sqlHelper init
		SchemaHelper sqlHelper = SchemaHelper.createSqlHelper(dbAlias);
		//sqlHelper init ende
		
		
		//SchemaUpdate {
		sqlHelper.sqlUpdateDbInfo(dbAlias, "2011-02-15", "Schemaanpassung 5.0(a)");
		//SchemaUpdate }


//liste{
		sql = "update liste set bezeichnung = 'Austausch / Abtrennung / Reparatur defekter Teile (TW-Install.)' " +
		"where zid = '089999999000000000114' " ;
		sqlHelper.sqlDoUpdate(sql);		

		// Each statement reuses the one sql variable; these three move fixed list entries by zid
		// into ListeZulassung.
		sql = "update liste set liste = 'ListeZulassung' " +
		"where zid = '089999999000000000018' " ;
		sqlHelper.sqlDoUpdate(sql);		

		sql = "update liste set liste = 'ListeZulassung' " +
		"where zid = '089999999000000000019' " ;
		sqlHelper.sqlDoUpdate(sql);		

		sql = "update liste set liste = 'ListeZulassung' " +
		"where zid = '089999999000000000020' " ;
		sqlHelper.sqlDoUpdate(sql);		
//liste}

		
//queryitem {
		sql = "delete from queryitem " +
		"where RESULTCLASSNAME = 'ixterix.OOAProbe' " +
		"and BEZEICHNUNG = 'Probenahmeüberwachung' ";

		sqlHelper.sqlDeleteFromTable(sql);		
//queryitem }

		
		
		//verwaiste Eintraege in pnsgruppe entfernen, bevor die Foreign Keys angelegt werden
		
		//pnsgruppe {
		sql = "delete from pnsgruppe where probenahmestelleid not in (select id from probenahmestelle)";
		sqlHelper.sqlDeleteFromTable(sql);		
		// Example: a row whose gruppeid is 7 while no gruppe has id 7 is deleted here.
		sql = "delete from pnsgruppe where gruppeid not in (select id from gruppe)";
		sqlHelper.sqlDeleteFromTable(sql);		
		//pnsgruppe }		

		
		
		
		
// indizes{
		sql = "CREATE INDEX x_PnsGrpGrpId ON pnsgruppe (gruppeid)";	sqlHelper.sqlCreateIndex(sql);
		// The two pnsgruppe indexes cover the columns that get foreign keys below.
		sql = "CREATE INDEX x_PnsGrpPnsId ON pnsgruppe (probenahmestelleid)";	sqlHelper.sqlCreateIndex(sql);
		sql = "CREATE INDEX x_PnsHerkunft ON probenahmestelle (herkunftid)";	sqlHelper.sqlCreateIndex(sql);
		sql = "CREATE INDEX x_UegMesswertstatus ON untersuchungsergebnis (messwertstatusid)";	sqlHelper.sqlCreateIndex(sql);
		sql = "CREATE INDEX x_UhkParameter ON untersuchungshaeufigkeit (parameterid)";	sqlHelper.sqlCreateIndex(sql);
		sql = "CREATE INDEX x_EinheitVon ON umrechnung (einheitvonid)";	sqlHelper.sqlCreateIndex(sql);
		sql = "CREATE INDEX x_EinheitNach ON umrechnung (einheitnachid)";	sqlHelper.sqlCreateIndex(sql);
		sql = "CREATE INDEX x_AufAufbVerf ON aufbereitung (aufbereitungsverfahrenid)";	sqlHelper.sqlCreateIndex(sql);
// indizes}		

		
		
		
// relations{
		sql = "ALTER TABLE pnsgruppe ADD CONSTRAINT pnsgruppe_gruppe FOREIGN KEY (gruppeid) REFERENCES gruppe(id) on delete cascade"; 
		// Both pnsgruppe keys cascade, so deleting a gruppe or probenahmestelle row later also
		// deletes its link rows; the aufbereitung key has no cascade.
		sqlHelper.sqlCreateForeignKey(sql);
		sql = "ALTER TABLE pnsgruppe ADD CONSTRAINT pnsgruppe_pns FOREIGN KEY (probenahmestelleid) REFERENCES probenahmestelle(id) on delete cascade";
		sqlHelper.sqlCreateForeignKey(sql);
		sql = "ALTER TABLE aufbereitung ADD CONSTRAINT auf_aufverf FOREIGN KEY (aufbereitungsverfahrenid) REFERENCES aufbereitungsverfahren(id)";
		sqlHelper.sqlCreateForeignKey(sql);
// relations}		
		
		

		if (!DatasourceHelper.releaseDbCursor()) {
			// A failed release shows only the connection error; the collected SQL errors are not
			// reported.
			DatasourceHelper.displayConnectionError(sb);
			return;
		}

		//Check, ob Schemaanpassung ohne Fehler durchgelaufen ist:
		if(sqlHelper.getAllSqlError().isEmpty()) {
			// An empty error collection is the only path to the success text.
			sb.setMessage("Die Schema-Anpassung an 5.0 (a) wurde durchgeführt.");
		} else {
			sb.setMessage (MessageAcceptor.MessageType.MSGERROR, sqlHelper.getAllSqlError());
		}

	}
	
	
}
