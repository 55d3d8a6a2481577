/*
 * Runs a raw SQL string on the Hz broker's JDBC connection inside a broker transaction and
 * collects the first column of each row as strings. The values can be cut to a prefix marked with
 * "*" and de-duplicated. Callers construct the object with the SQL, call doQuery, then read the
 * list. Connection, statement and result set are instance fields shared by doQuery, closeStatement
 * and abortAndClose.
 */
package util.dbo;

import datasource.Datasource;
import datasource.DatasourceException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.apache.ojb.broker.accesslayer.LookupException;

import util.ComponentAccessor;

public class QueryBySql extends DboDefault {

  Datasource ds = null;
  Connection con = null;
  Statement st = null;
  ResultSet rs = null;
  String sql = "";
  ArrayList<String> listOOAObjects;
  /**
   * Zero or less keeps full values.
   */
  int numberOfChars = 0;

  /**
   * Prints the SQL to stdout. The list is created only here, so repeated doQuery calls on one
   * instance append to the same list.
   */
  public QueryBySql(String sql) {
    this.sql = sql;
    System.out.println(sql);
    listOOAObjects = new ArrayList<String>();
  }

  /**
   * The limit stays in the field and also applies to later calls of doQuery().
   */
  public boolean doQuery(int numberOfChars) {
    this.numberOfChars = numberOfChars;
    return this.doQuery();
  }

  /**
   * Runs sql and collects the first column of each row, skipping null and empty values. Returns
   * false on any error; on those paths the transaction is rolled back and the broker closed.
   */
  public boolean doQuery() {
    try {
      ds = Datasource.getInstanceHz();
    }
    catch (DatasourceException e) {
      displayException(e);
      return false;
    }
    // The transaction starts before the connection lookup, so each later failure path calls
    // abortAndClose; a failure to get the datasource returns before any transaction exists.
    ds.getBrokerHz().beginTransaction();
    try {
      con = ds.getBrokerHz().serviceConnectionManager().getConnection();
    }
    catch (LookupException e) {
      abortAndClose();
      displayException(e);
      return false;
    }
    st = null;
    try {
      st = con.createStatement();
    }
    catch (SQLException e) {
      abortAndClose();
      displayException(e);
      return false;
    }
    try {
      rs = st.executeQuery(sql);
    } catch (SQLException e) {
      abortAndClose();
      // Only messages containing "invalid identifier" get the warning that the attribute does not
      // exist for this class; other errors go to displayException.
      if(e.getMessage().contains("invalid identifier")) {
        JOptionPane.showMessageDialog(ComponentAccessor.getInstance().getMainFrame(),
                                      "Das Attribut ist für diese Klasse nicht vorhanden.", "Meldung",
                                      JOptionPane.WARNING_MESSAGE);
        return false;
      } else {
        displayException(e);
        return false;
      }
    }
    try {
      while (rs.next()) {
        if (rs.getString(1) != null && ! rs.getString(1).isEmpty()) {
          String value = rs.getString(1);
          if (numberOfChars > 0) {
            // Wert auf die ersten numberOfChars Zeichen kürzen, Duplikate vermeiden
            String truncated = value.substring(0, Math.min(numberOfChars, value.length())) + "*";
            if (!listOOAObjects.contains(truncated)) {
              listOOAObjects.add(truncated);
            }
          } else {
            listOOAObjects.add(value);
          }
        }
      }
    }
    catch (SQLException e) {
      abortAndClose();
      displayException(e);
      return false;
    }

    // On success the result set and statement are closed before the commit, and the broker is
    // closed after it.
    closeStatement();
    ds.getBrokerHz().commitTransaction();
    ds.getBrokerHz().close();
    return true;
  }

  /**
   * Close errors are ignored so cleanup always continues. The fields are reset to null, so a
   * second call does nothing.
   */
  private void closeStatement() {
    try {
      if (rs != null) {
        rs.close();
      }
    }
    catch (SQLException e) {
    }
    try {
      if (st != null) {
        st.close();
      }
    }
    catch (SQLException e) {
    }
    rs = null;
    st = null;
  }

  private void abortAndClose() {
    closeStatement();
    ds.getBrokerHz().abortTransaction();
    ds.getBrokerHz().close();
  }

  /**
   * Returns the field itself, so the caller sees later additions and its own changes affect this
   * object.
   */
  public ArrayList<String> getLisOOAObjects() {
    return listOOAObjects;
  }

}
