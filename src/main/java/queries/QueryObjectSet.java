/*
 * Base for query sets: a subclass supplies the OJB query through asOJBQuery, and execute passes
 * the query set to Datasource.executeQuery. Callers then read the rows from getResultSet, as the
 * chunk iterator does. The set also carries a size limit read from configuration at construction,
 * plus a discard count and two values with public setters.
 */
package queries;

import configmanager.ConfigManager;

import datasource.Datasource;
import datasource.DatasourceException;
import datasource.UserCancelException;

import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

import org.apache.ojb.broker.query.Query;

public abstract class QueryObjectSet {

    /** Resultset einer durchgefuehrten Abfrage */
    private OOAObjectSet m_Resultset = OOAObjectSetFactory.create();

    /** Maximale Anzahl von Datensaetzen in einem Resultset */
    private int m_maxResultsetSize;

    /** Anzahl der Saetze, die nicht in die Ergebnisliste eingetragen wurden */
    private int m_discardCount = 0;

    private boolean anotherQuery = false;

    private int objects = 0;


    public QueryObjectSet() {
        // The limit is read once, so later configuration changes do not affect an existing query
        // set; setMaxResultsetSize overrides it per query.
        m_maxResultsetSize = ConfigManager.getInstance().queryMaxResultsetSize.valueToInt();
    }

    public abstract Query asOJBQuery() throws QueryException;

    public void execute() throws UserCancelException, DatasourceException {
        // Reset before each run, so the count covers only this execution.
        m_discardCount = 0;
        Datasource.executeQuery(this);
    }

    /**
     * getResultset
     */
    public OOAObjectSet getResultSet() {
        return m_Resultset;
    }

    public void setResultSet(OOAObjectSet os) {
        m_Resultset = os;
    }

    /**
     * l\u00f6schte das letzte Resultset
     */
    public void clearResultSet() {
        // Clears the existing set in place, so a caller still holding the object from getResultSet
        // sees it empty.
        m_Resultset.clear();
        m_discardCount = 0;
    }

    public int getDiscardCount() {
        return m_discardCount;
    }

    public void setDiscardCount(int i) {
        m_discardCount = i;
    }

    /**
     * derzeitige maximale Resultset-Gr\u00f6\u00dfe
     */
    public int getMaxResultsetSize() {
        return m_maxResultsetSize;
    }

    public void setMaxResultsetSize(int max) {
        m_maxResultsetSize = max;
    }

    public boolean isAnotherQuery() {
        return anotherQuery;
    }

    public void setAnotherQuery(boolean anotherQuery) {
        this.anotherQuery = anotherQuery;
    }

   public int getObjects() {
        return objects;
    }

    public void setObjects(int objects) {
        this.objects = objects;
    }
}
