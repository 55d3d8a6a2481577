/*
 * Runs every schema migration from 5.0 to 5.5.2 in ascending order, and runs none if the cursor
 * cannot be obtained. Each step builds its own helper and receives it in modify. The 5.1 step runs
 * only when isUpdatable reports true.
 */
package datasource;

/** Runs all schema modifications one after another.
 * 
 */
public class ModifySchemaComplete extends ModifySchema {


	public ModifySchemaComplete() {
		sqlHelper = SchemaHelper.createSqlHelper(dbAlias);
	}

	public void modify(SchemaHelper sqlHelper) throws DatasourceException, InterruptedException {
		
		if (!DatasourceHelper.intDbCursor()) {
			DatasourceHelper.displayConnectionError(sb);			
			return;
		};

		ModifySchema50.modifySchema50();

		// Pauses one second between steps; an interrupt ends the run with InterruptedException.
		Thread.sleep(1000); // wait 1 sec.

		// ggf. 5.1 laden
		ModifySchema51 schema51 = new ModifySchema51();
		if (schema51.isUpdatable()) {
			schema51.modify(schema51.getSqlHelper());
		}
		Thread.sleep(1000); // wait 1 sec.

		// 5.1.2 laden
		ModifySchema512 schema512 = new ModifySchema512();
		schema512.modify(schema512.getSqlHelper());
		Thread.sleep(1000); // wait 1 sec.

		ModifySchema520 schema520 = new ModifySchema520();
		schema520.modify(schema520.getSqlHelper());
		Thread.sleep(1000); // wait 1 sec.

		ModifySchema530 schema530 = new ModifySchema530();
		schema530.modify(schema530.getSqlHelper());
		Thread.sleep(1000); // wait 1 sec.
		
		ModifySchema540 schema540 = new ModifySchema540();
		schema540.modify(schema540.getSqlHelper());
		Thread.sleep(1000); // wait 1 sec.

		// Constructing it reopens and truncates the shared schema log.
		ModifySchema552 schema550 = new ModifySchema552();
		schema550.modify(schema550.getSqlHelper());
		Thread.sleep(1000); // wait 1 sec.
 	}
}
