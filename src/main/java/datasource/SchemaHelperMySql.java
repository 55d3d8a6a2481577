package datasource;

import java.sql.SQLException;

/**
 * SchemaHelper for MySQL / MariaDB. Statements run unchanged; errors that only say a step was
 * already done are ignored, all others are collected.
 */
@Deprecated
public class SchemaHelperMySql extends SchemaHelper {

	@Override
	public void sqlCreateForeignKey(String sql) {
		try {
			performSql(sql);
		} catch (SQLException e) {
			// ignore
			// 1005, Can't create table
			if (e.getErrorCode() == 1005)
				return;
				
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");
		}
		
	}
	
	@Override
	public void sqlCreateIndex(String sql) {
		try {
			performSql(sql);
		} catch (SQLException e) {
			// ignore
			// 1061, Duplicate key name
			if (e.getErrorCode() == 1061) {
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
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");
		}
	}
	
	@Override
	public void sqlDoUpdate(String sql) {
		try {
			performSql(sql);
		} catch (SQLException e) {
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");
		}		
	}
	@Override
	public void sqlAddColumn(String sql) {
		// 1060, Duplicate column name
		performSqlIgnoring(sql, 1060);
	}
	@Override
	public void sqlAlterColumn(String sql) {
		performSqlIgnoring(sql);
	}
	@Override
	public void sqlCreateTable(String sql) {
		// 1050, Table already exists
		performSqlIgnoring(sql, 1050);
	}
	@Override
	public void sqlCreatePrimaryKey(String sql) {
		// 1068, Multiple primary key defined
		performSqlIgnoring(sql, 1068);
	}
	@Override
	public void sqldropIndex(String index, String table) {
		// 1091, Can't DROP; check that column/key exists
		// 1553, needed in a foreign key constraint (the index stays, as a re-create would make it)
		performSqlIgnoring("drop index " + index + " on " + table, 1091, 1553);
	}
	@Override
	public void sqlCreateView(String sql) {
		// 1050, Table (view) already exists
		performSqlIgnoring(sql, 1050);
	}

	/** Runs the statement; errors with one of the codes (the step was done already) are ignored, others are collected. */
	private void performSqlIgnoring(String sql, int... ignoredErrorCodes) {
		try {
			performSql(sql);
		} catch (SQLException e) {
			for (int code : ignoredErrorCodes) {
				if (e.getErrorCode() == code)
					return;
			}
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");
		}
	}
	
}
