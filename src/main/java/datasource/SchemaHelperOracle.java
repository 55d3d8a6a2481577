/*
 * Oracle dialect of SchemaHelper. Each operation runs its statement through performSql and, on
 * SQLException, prints the code. It returns silently for the Oracle code meaning the change is
 * already in place, and otherwise appends the message and statement to the collected errors. Index
 * and table statements first get a TABLESPACE clause from the configuration, views have their +
 * signs rewritten, and drop index uses only the index name.
 */
package datasource;

import configmanager.ConfigManager;

import java.sql.SQLException;

public class SchemaHelperOracle extends SchemaHelper {
	
	@Override
	public void sqlCreateForeignKey(String sql) {
		try {
			performSql(sql);
		} catch (SQLException e) {
			System.out.println("Checked Error Code: " + e.getErrorCode() + ": " + e.getMessage());
			// ignore
			// ORA-02275: such a referential constraint already exists in the table
			if (e.getErrorCode() == 2275)
				return;
				
			// Recorded as the message, then "\nSQL: " and the statement, so getAllSqlError shows
			// which statement failed.
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");		
		}
	}

	@Override
	public void sqlCreateIndex(String sql) {
		// For example, "create index ix on t(c)" becomes "create index ix on t(c) TABLESPACE "
		// followed by the configured index tablespace. Because the suffix is added before the
		// call, a logged error shows the full statement.
		sql += " TABLESPACE " + ConfigManager.getInstance().datasourceOracleDefaultTablespaceIndex.getValueOrDefault();
		try {
			performSql(sql);
		} catch (SQLException e) {
			System.out.println("Checked Error Code: " + e.getErrorCode() + ": " + e.getMessage());
			// ignore
			// ORA-00955: name is already used by an existing object
			if (e.getErrorCode() == 955) {
				return;
			}
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");			
		}
	}

	@Override
	public void sqlDeleteFromTable(String sql) {
		try {
			performSql(sql);
		} catch (SQLException e) {
			System.out.println("Checked Error Code: " + e.getErrorCode() + ": " + e.getMessage());
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");			
		}		
	}

	@Override
	public void sqlDoUpdate(String sql) {
		try {
			performSql(sql);
		} catch (SQLException e) {
			System.out.println("Checked Error Code: " + e.getErrorCode() + ": " + e.getMessage());
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");			
		}		
	}

	@Override
	public void sqldropIndex(String index, String table) {
		// Oracle's DROP INDEX takes no table, so the statement carries only the index name.
		String sql = "drop index " + index;
		try {
			performSql(sql);
		} catch (SQLException e) {
			System.out.println("Checked Error Code: " + e.getErrorCode() + ": " + e.getMessage());
			// ignore
			// ORA-01418: specified index does not exist
			if (e.getErrorCode() == 1418)
				return;			
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");			
		}		
	}

	@Override
	public void sqlAddColumn(String sql) {
		try {
			performSql(sql);
		} catch (SQLException e) {
			System.out.println("Checked Error Code: " + e.getErrorCode() + ": " + e.getMessage());
			// ignore
			// ORA-01430: column being added already exists in table
			if (e.getErrorCode() == 1430)
				return;						
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");			
		}		
	}

	@Override
	public void sqlAlterColumn(String sql) {
		try {
			performSql(sql);
		} catch (SQLException e) {
			System.out.println("Checked Error Code: " + e.getErrorCode() + ": " + e.getMessage());
			// ignore
			// ORA-01442: column to be modified to NOT NULL is already NOT NULL
			if (e.getErrorCode() == 1442)
				return;
			// Code 1451 returns silently too, so it is never collected.
			if (e.getErrorCode() == 1451)
				return;
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");
		}		
	}

	@Override
	public void sqlCreateTable(String sql) {
		try {
			// Uses the data tablespace setting, while sqlCreateIndex uses the index one.
			sql += " TABLESPACE " + ConfigManager.getInstance().datasourceOracleDefaultTablespaceData.getValueOrDefault();
			performSql(sql);
		} catch (SQLException e) {
			System.out.println("Checked Error Code: " + e.getErrorCode() + ": " + e.getMessage());
			// ignore
			// ORA-00955: name is already used by an existing object
			if (e.getErrorCode() == 955) {
				return;
			}
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");			
		}
	}

	@Override
	public void sqlCreatePrimaryKey(String sql) {
		try {
			performSql(sql);
		} catch (SQLException e) {
			System.out.println("Checked Error Code: " + e.getErrorCode() + ": " + e.getMessage());
			// ignore
			// ORA-02260: table can have only one PRIMARY KEY
			if (e.getErrorCode() == 2260)
				return;						
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");			
		}
	}

	@Override
	public void sqlCreateView(String sql) {
		try {
			// Every plus sign in the statement is replaced, turning + string concatenation into
			// Oracle's || operator; for example "a + ' ' + b" becomes "a || ' ' || b".
			sql = sql.replace("+", "||");
			System.out.println(sql);
			performSql(sql);
		} catch (SQLException e) {
			System.out.println("Checked Error Code: " + e.getErrorCode() + ": " + e.getMessage());
			// ignore
			// View already exists.
			if (e.getErrorCode() == 955) {
				return;
			}	
			// The logged statement is the rewritten one.
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");
		}
	}
}
