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
		try {
			performSql(sql);
		} catch (SQLException e) {
			// ignore
			// 1060, Duplicate column name
			if (e.getErrorCode() == 1060)
				return;
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");
		}
	}
	@Override
	public void sqlAlterColumn(String sql) {
		try {
			performSql(sql);
		} catch (SQLException e) {
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");
		}
	}
	@Override
	public void sqlCreateTable(String sql) {
		try {
			performSql(sql);
		} catch (SQLException e) {
			// ignore
			// 1050, Table already exists
			if (e.getErrorCode() == 1050)
				return;
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");
		}
	}
	@Override
	public void sqlCreatePrimaryKey(String sql) {
		try {
			performSql(sql);
		} catch (SQLException e) {
			// ignore
			// 1068, Multiple primary key defined
			if (e.getErrorCode() == 1068)
				return;
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");
		}
	}
	@Override
	public void sqldropIndex(String index, String table) {
		String sql = "drop index " + index + " on " + table;
		try {
			performSql(sql);
		} catch (SQLException e) {
			// ignore
			// 1091, Can't DROP; check that column/key exists
			// 1553, needed in a foreign key constraint (the index stays, as a re-create would make it)
			if (e.getErrorCode() == 1091 || e.getErrorCode() == 1553)
				return;
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");
		}
	}
	@Override
	public void sqlCreateView(String sql) {
		try {
			performSql(sql);
		} catch (SQLException e) {
			// ignore
			// 1050, Table (view) already exists
			if (e.getErrorCode() == 1050)
				return;
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");
		}
	}
	
}
