/*
 * Base for the schema changes: each instance takes the main status bar and the lower-cased
 * configured database alias when constructed, and subclasses assign sqlHelper themselves; sql is
 * shared text for their statements.
 */
package datasource;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;

import util.ComponentAccessor;

/**Basisklasse fuer Schemaanpassungen.
 */
public abstract class ModifySchema {
	final MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
	final String dbAlias = ConfigManager.getInstance().databaseJcdAlias.getValue().toString().toLowerCase();
	
	String sql = "";
	SchemaHelper sqlHelper = null;

	public SchemaHelper getSqlHelper() {
		return sqlHelper;
	}
}
