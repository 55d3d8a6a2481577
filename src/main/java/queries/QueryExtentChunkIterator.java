/*
 * Walks the whole extent of a class in windows of consecutive IDs, so a large table is read in
 * pieces rather than as one result set. The constructor asks the datasource for the object count
 * and the highest ID. Each next() then runs a QueryObjectSetByID for the following ID window and
 * returns its result set, until the window end reaches the highest ID.
 */
package queries;

import datasource.Datasource;
import datasource.DatasourceException;

import java.util.Iterator;
import java.util.NoSuchElementException;

import ixterix.OOAClassInfo;

public class QueryExtentChunkIterator implements Iterator {
    private int m_chunkSize = -1;
    private int m_totalSize = -1;
    private OOAClassInfo m_cinfo = null;
    private int m_idFrom = -1;
    private int m_idTo = -1;
    private int m_idMax = -1;

    public QueryExtentChunkIterator(OOAClassInfo cinfo) throws DatasourceException {
        this(cinfo, 5000);
    }

    public QueryExtentChunkIterator(OOAClassInfo cinfo, int chunkSize) throws DatasourceException {
        m_cinfo = cinfo;
        m_chunkSize = chunkSize;
        m_totalSize = Datasource.executeQueryCount(new QueryObjectSetDefault(m_cinfo));
        m_idMax = Datasource.executeQueryMaxID(m_cinfo);
    }

    @Override
    public boolean hasNext() {
        return m_idTo < m_idMax;
    }

    @Override
    public Object next() {
        // m_idTo starts at -1, so with the default size 5000 the first window is IDs 0 to 4999 and
        // the next is 5000 to 9999. A window may come back empty where IDs are sparse.
        m_idFrom = 1 + m_idTo;
        m_idTo += m_chunkSize;
        QueryObjectSet qu = new QueryObjectSetByID(m_cinfo, m_idFrom, m_idTo);
        try {
            Datasource.executeQuery(qu);
            return qu.getResultSet();
        }
        catch (DatasourceException ex) {
            // Iterator.next cannot throw the checked DatasourceException, so it is wrapped with
            // the original exception as cause.
            NoSuchElementException e = new NoSuchElementException(ex.getMessage());
            e.initCause(ex);
            throw e;
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
