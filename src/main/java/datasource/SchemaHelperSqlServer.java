package datasource;

import java.sql.SQLException;

/**
 * SchemaHelper for Microsoft SQL Server. Statements run unchanged; errors that only say a step
 * was already done are ignored, all others are collected.
 */
public class SchemaHelperSqlServer extends SchemaHelper {

	/**
	 * No SQLException leaves these methods. Each one is logged to stdout. It is then either
	 * dropped, when its code means the step is already done, or passed to setSqlError with the
	 * statement appended so the failing SQL can be found.
	 */
	@Override
	public void sqlCreateForeignKey(String sql) {
		try {
			performSql(sql);
		} catch (SQLException e) {
			System.out.println("Checked Error Code: " + e.getErrorCode() + ": " + e.getMessage());
			// ignore
			// 2714: There is already an object named ... in the database
			if (e.getErrorCode() == 2714)
				return;
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");
		}
	}

	@Override
	public void sqlCreateIndex(String sql) {
		try {
			performSql(sql);
		} catch (SQLException e) {
			System.out.println("Checked Error Code: " + e.getErrorCode() + ": " + e.getMessage());
			// ignore
			// 1913: an index or statistics with this name already exists on the table
			if (e.getErrorCode() == 1913)
				return;
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");
		}
	}

	/**
	 * Like sqlDoUpdate and sqlAlterColumn, every failure here is recorded; no error code is
	 * treated as already done.
	 */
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
		String sql = "drop index " + table + "." + index;
		try {
			performSql(sql);
		} catch (SQLException e) {
			System.out.println("Checked Error Code: " + e.getErrorCode() + ": " + e.getMessage());
			// ignore
			// 3701: cannot drop the index, because it does not exist
			if (e.getErrorCode() == 3701)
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
			// 2705: column names in each table must be unique (column already exists)
			if (e.getErrorCode() == 2705)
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
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");
		}
	}

	@Override
	public void sqlCreateTable(String sql) {
		try {
			performSql(sql);
		} catch (SQLException e) {
			System.out.println("Checked Error Code: " + e.getErrorCode() + ": " + e.getMessage());
			// ignore
			// 2714: There is already an object named ... in the database
			if (e.getErrorCode() == 2714)
				return;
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
			// 1779: table already has a primary key defined on it
			if (e.getErrorCode() == 1779)
				return;
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");
		}
	}

	@Override
	public void sqlCreateView(String sql) {
		try {
			// The view statements are written in SQL Server syntax ("+" concatenation).
			performSql(sql);
		} catch (SQLException e) {
			System.out.println("Checked Error Code: " + e.getErrorCode() + ": " + e.getMessage());
			// ignore
			// 2714: View already exists.
			if (e.getErrorCode() == 2714)
				return;
			setSqlError(e.getMessage() + "\nSQL: " + sql + "\n");
		}
	}
}
