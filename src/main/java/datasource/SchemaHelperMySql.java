package datasource;

import java.sql.SQLException;

/**
 * Only foreign keys, indexes, deletes and updates are carried out; all other operations do
 * nothing.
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
		
	}
	@Override
	public void sqlAlterColumn(String sql) {
		
	}
	@Override
	public void sqlCreateTable(String sql) {
		
	}
	@Override
	public void sqlCreatePrimaryKey(String sql) {
		
	}
	@Override
	public void sqldropIndex(String index, String table) {
		
	}
	@Override
	public void sqlCreateView(String sql) {
		
	}
	
}
