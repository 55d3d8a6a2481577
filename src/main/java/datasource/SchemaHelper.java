package datasource;

import configmanager.ConfigManager;

import datatypes.OptDate;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

import org.apache.ojb.broker.accesslayer.LookupException;

/**
 * This is an abstract class. Its subclasses are instantiated by {@link #createSqlHelper(String)}.
 * It encapsulates the access to sql databases.
 * It provides methods for altering the repository's tables.
 */

public abstract class SchemaHelper {
	/**
	 * sqlError keeps only the latest error; allSqlError gathers every error since this helper was
	 * created, and modify checks it to decide whether the version entry is written.
	 */
	String sqlError = "";
	String allSqlError = "";
	/**
	 * One writer shared by all helpers. Opening it again replaces the reference without closing
	 * the writer held before.
	 */
	static BufferedWriter logger = null;
	
	public abstract void	sqlDeleteFromTable(String sql);
	public abstract void 	sqlCreateIndex(String sql);
	public abstract void 	sqlCreateForeignKey(String sql);
	public abstract void 	sqlDoUpdate(String sql);
	public abstract void	sqlAddColumn(String sql);
	public abstract void	sqlAlterColumn(String sql);
	public abstract void	sqlCreateTable(String sql);
	public abstract void 	sqlCreatePrimaryKey(String sql);
	public abstract void 	sqldropIndex(String index, String table);
	public abstract void 	sqlCreateView(String sql);
	
	/**
	 * 
	 * @param dbAlias The dbAlias of the repository system. (e.g. sqlserver, oracle)
	 * @return The SchemaHelper, or null if the logger cannot be opened or the alias is unknown
	 */
	public static SchemaHelper createSqlHelper(String dbAlias) {
		// The log is opened before the alias is checked, so an unknown alias still creates or
		// truncates the log file.
		if (openLogger()) {
			if (dbAlias.equals("sqlserver")) {
				return new SchemaHelperSqlServer();
			} else if (dbAlias.equals("oracle")) {
				return new SchemaHelperOracle();
			} else if (dbAlias.equals("mariadb")) {
				return new SchemaHelperMySql();
			}
		}
		return null;
	}
	
	public static BufferedWriter getLogger() {
		return logger;
	}

	public static boolean openLogger() {
		try {			
			// FileWriter without the append flag truncates schema_update.log, so each new helper
			// keeps only its own run in the log.
			logger = new BufferedWriter(new FileWriter(ConfigManager.getLogDir() + "/schema_update.log"));
			log("\n*****start update Schema: " + OptDate.today());
		} catch (IOException e) {
			// A failed open shows a modal dialog, so this must run on a machine with a display.
			JOptionPane.showMessageDialog(null, 
					e.getMessage(), 
					"Fataler Fehler", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
	
	public static void closeLogger() {
		if(logger != null){
			try {
				log("\n*****stop update Schema: " + OptDate.today());
				logger.close();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Assumes logger is open. Called with a null logger, this throws NullPointerException, which
	 * is not caught here.
	 */
	private static void log(String message) {
		try {
			logger.write("\n" + message);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public String getAllSqlError() {
		return allSqlError;
	}
	
	/**
	 * Each error is appended with a leading newline, so allSqlError is never empty after the first
	 * call, even for an empty message.
	 */
	public void setSqlError(String sqlError) {
		this.sqlError = sqlError;
		allSqlError += "\n" + sqlError;
		log(sqlError);
	}
	

	/** @deprecated
	 * 
	 * @param sql
	 * @throws SQLException
	 */
	@Deprecated
	public void performSqlOld(String sql) throws SQLException {
		Datasource ds=null;
		try {
			ds = Datasource.getInstanceHz();
		} catch (DatasourceException e1) {
			e1.printStackTrace();
		}
		ds.getBrokerHz().beginTransaction();
		try {
			Connection con = ds.getBrokerHz().serviceConnectionManager().getConnection();
			Statement st = con.createStatement();
			st.execute(sql);
			con.commit();
			if (st != null)
				st.close();
			
		} catch (LookupException e) {
			e.printStackTrace();
		}finally{		
			ds.getBrokerHz().commitTransaction();
			if (ds != null) {
				try {
					ds.release();
				} catch (DatasourceException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Executes the statement and commits.
	 * @param sql
	 * @throws SQLException
	 */
	public void performSql(String sql) throws SQLException {
		// Runs on the statement and connection shared through DatasourceHelper, so intDbCursor
		// must have succeeded beforehand. Each statement is committed on its own.
		Statement st = DatasourceHelper.getSt();
		st.execute(sql);
		DatasourceHelper.getCon().commit();
	}

	/**
	 * Inserts a dbinfo entry if it doesn't exist, otherwise updates it.
	 * @param dbAlias
	 * @param dbinfo
	 * @param schemaversion
	 */
	public void sqlUpdateDbInfo(String dbAlias, String dbinfo, String schemaversion) {
		try {
			Statement st = DatasourceHelper.getSt();
			// dbinfo is stored in bezeichnung1 and works as the key; the schema version goes into
			// bezeichnung2. Values are put straight into the SQL text, so quotes inside them
			// change the statement.
			String sql = "select bezeichnung1 from dbinfo where bezeichnung1 = '" + dbinfo + "'"; 
			st.executeQuery(sql);
			ResultSet rs = st.getResultSet();
			String currentDateTumeString = "";
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d = new Date();
			currentDateTumeString = dateFormat.format(d);
			System.out.println(currentDateTumeString);
			// rs belongs to the shared statement; performSql runs on that same statement, so rs is
			// not read after this check.
			if (!rs.next()) {
				sql = "INSERT INTO dbinfo (stamp, kurzbezeichnung, bezeichnung1, bezeichnung2) VALUES ('" 
						+ currentDateTumeString + "', 'repoid', '" + dbinfo +"', '" + schemaversion + "')" ;
				performSql(sql);
			}else {
				sql = "UPDATE dbinfo set stamp = '" + currentDateTumeString + "',  bezeichnung2 = '" + schemaversion + "' where bezeichnung1 = '" + dbinfo + "'";
				performSql(sql);
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Inserts a dbinfo entry if it doesn't exist.
	 * @param dbAlias
	 * @param dbinfo
	 * @param schemaversion
	 */
	@Deprecated
	public void sqlUpdateDbInfoOld(String dbAlias, String dbinfo, String schemaversion) {
		Datasource ds=null;
		try {
			ds = Datasource.getInstanceHz();
		} catch (DatasourceException e1) {
			e1.printStackTrace();
    	    return;
		}
		ds.getBrokerHz().beginTransaction();
		try {
			Connection con = ds.getBrokerHz().serviceConnectionManager().getConnection();
			try {
				Statement st = con.createStatement();
				String sql = "select bezeichnung1 from dbinfo where bezeichnung1 = '" + dbinfo + "'"; 
				st.executeQuery(sql);
				ResultSet rs = st.getResultSet();
				String currentDateTumeString = "";
				DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date d = new Date();
				currentDateTumeString = dateFormat.format(d);
				System.out.println(currentDateTumeString);
				if (!rs.next()) {
					sql = "INSERT INTO dbinfo (stamp, kurzbezeichnung, bezeichnung1, bezeichnung2) VALUES ('" 
							+ currentDateTumeString + "', 'repoid', '" + dbinfo +"', '" + schemaversion + "')" ;
					performSql(sql);
				}
				con.commit();
				if (st != null)
					st.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
		} catch (LookupException e) {
			e.printStackTrace();
		}finally{		
			ds.getBrokerHz().commitTransaction();
			if (ds != null) {
				try {
					ds.release();
				} catch (DatasourceException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	 /** Removes the parameters entry at the given (1-based) position from all queryitems
	  * matching the result class name and the parameter pane class name. The two following
	  * entries move up one place and the freed entry is set to empty.
	  * @param resultClassname
	  * @param parameterPaneClassname
	  * @param position
	  * @throws SQLException
	  */
	 public void sqlQueryitemShiftPnsArten(String resultClassname, String parameterPaneClassname, int position) throws SQLException {
	     // position comes in 1-based and is made 0-based here. Example: position 3 empties index
	     // 2, which takes the value of index 3, index 3 takes index 4, and index 4 is set to "".
	     position--;
	     Statement st = DatasourceHelper.getSt();
	     String sqlWhere = " where resultclassname = '" + resultClassname + "'"
	          + "and parameterpaneclassname = '" + parameterPaneClassname +"'";
	     String sql = "select zid, parameters00, userid from queryitem " + sqlWhere;

	     st.executeQuery(sql);
	     ResultSet rs = st.getResultSet();
	     while (rs.next()) {
	          String zid = rs.getString(1);
	          String parameters00 = rs.getString(2);
	          String userId = rs.getString(3);
	          // Null and empty entries are skipped.
	          if (parameters00 == null || parameters00.isEmpty()) {
	               continue;
	          }
	          System.out.println(zid + " " + parameters00 + " " + userId);
	          System.out.println("entry before: " + parameters00);
	          // Split into at most 14 fields, with everything after the 13th tab left in the last
	          // field. An entry with fewer than position+3 fields throws
	          // ArrayIndexOutOfBoundsException when the shift happens.
	          String parameters[] = parameters00.split("\t", 14);

	          for (int i=0; i < parameters.length; i++) {
	               if (i == position) {
	                    if (!parameters[i].isEmpty()) {
	                         /* move the next two parameters one place up.
	                          */
	                         parameters[position] = parameters[position+1];
	                         parameters[position+1] = parameters[position+2];
	                         parameters[position+2] = "";
	                    }
	               }
	          }

	          String entry = "";
	          for (int i=0; i < parameters.length; i++) {
	               if (i == parameters.length - 1) {
	                    entry += parameters[i];
	               } else {
	                    entry += parameters[i] + "\t";
	               }
	          }

	          // entry is empty only when all fields are empty, so almost every row is written
	          // back, even when no shift took place.
	          if (!entry.isEmpty()) {
	               System.out.println("entry after: " + entry);
	               // Runs on the shared connection while rs is still open on the shared statement;
	               // each row is committed as soon as it is changed.
	               PreparedStatement updateStatement = DatasourceHelper.getCon().prepareStatement("update queryitem set parameters00 = ? where zid = ?");
	               updateStatement.setString(1, entry);
	               updateStatement.setString(2, zid);
	               updateStatement.executeUpdate();
	               DatasourceHelper.getCon().commit();
	          }
	     }
	}

}
