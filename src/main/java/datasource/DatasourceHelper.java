/*
 * Holds one process-wide database cursor in static fields: intDbCursor begins a transaction on the
 * Hz broker, takes its JDBC connection and creates a statement, and releaseDbCursor commits,
 * closes the statement and releases the data source. Callers pair the two calls around their SQL
 * work and reach the shared objects through the getters in between. Each method catches every
 * Throwable, logs it and returns false.
 */
package datasource;

import customcontrols.MessageAcceptor;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Logger;

import org.apache.ojb.broker.accesslayer.LookupException;

public class DatasourceHelper {

	/**
	 * Shared by all callers; a second intDbCursor before a release replaces these references.
	 */
	static Datasource ds = null;
	static Connection con = null;
	static Statement st = null;
	
	private static Logger ms_logger = Logger.getLogger(Datasource.class.getCanonicalName());
	

	static public boolean intDbCursor() {
		/*
		 * bezieht im Datasource-Objekt die DB-connection
		 * 
		 * Get a connection and statement
		 */
		try {
			ds = Datasource.getInstanceHz();
			ds.getBrokerHz().beginTransaction();
			con = ds.getBrokerHz().serviceConnectionManager().getConnection();
			st = con.createStatement();
			return true;
		} catch (DatasourceException e) {

			e.printStackTrace();
			ms_logger.severe(e.getMessage());
			return false;

		} catch (LookupException e1) {

			e1.printStackTrace();
			ms_logger.severe(e1.getMessage());
			return false;
			
		} catch (SQLException e2) {

			e2.printStackTrace();
			ms_logger.severe(e2.getMessage());
			return false;
			
		} catch (Throwable e3) {
			
			e3.printStackTrace();
			ms_logger.severe(e3.getMessage());
			return false;
			
		}
	}

	
	
	
	
	static public boolean releaseDbCursor() {
		/*
		 * beendet Cursor
		 */
		try {
			// Commit
			con.commit();
			// The JDBC commit comes first, then the broker commit; an exception in either skips
			// closing the statement and releasing the data source.
			ds.getBrokerHz().commitTransaction();

			// Cleanup resources
			st.close();
			ds.release();

			return true;
			
		} catch (SQLException e) {

			e.printStackTrace();
			ms_logger.severe(e.getMessage());
			return false;

		} catch (DatasourceException e1) {

			e1.printStackTrace();
			ms_logger.severe(e1.getMessage());
			return false;
			
		} catch (Throwable e2) {
			
		e2.printStackTrace();
		ms_logger.severe(e2.getMessage());
		return false;
		
	}
	}
	
	
	
	
	public static Datasource getDs() {
		return ds;
	}


	public static Connection getCon() {
		return con;
	}


	public static Statement getSt() {
		return st;
	}
	
	
	
	
	
	/**
	 * Shows a fixed German error text on the given acceptor.
	 */
	public static void displayConnectionError(MessageAcceptor sb) {
		sb.setMessage (MessageAcceptor.MessageType.MSGERROR, "Es kann keine Datenbankverbindung hergestellt werden! Wenden Sie sich an den Support!");				
	}

	
	
	
	
}
