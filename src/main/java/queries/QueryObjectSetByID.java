/*
 * Selects the objects of a class whose INFOID lies in an inclusive range, the building block for
 * reading an extent page by page.
 */
package queries;

import ixterix.OOAClassInfo;
import ixterix.OOAObject;

import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.Query;
import org.apache.ojb.broker.query.QueryByCriteria;
import org.apache.ojb.broker.query.QueryFactory;

/**
 * Liefert eine bestimmte Teilmenge der Extent-Menge und unterstützt somit Paging.
 *
 */
public class QueryObjectSetByID extends QueryObjectSetUniform {

    private int m_minID = -1;
    private int m_maxID = -1;

    public QueryObjectSetByID(OOAClassInfo cinfo, int minID, int maxID) {
        super(cinfo);
        m_minID = minID;
        m_maxID = maxID;
    }

    @Override
    public Query asOJBQuery() throws QueryException {
        Criteria crit = new Criteria();

        // A negative bound becomes an empty string, which addAndBetween treats as open: (-1, 100)
        // gives INFOID <= "100", and (-1, -1) adds no condition and so selects the whole extent.
        String minID = m_minID < 0 ? "" : Integer.toString(m_minID);
        String maxID = m_maxID < 0 ? "" : Integer.toString(m_maxID);

        QueryHelper.addAndBetween(crit, OOAObject.INFOID, minID, maxID);
        QueryByCriteria qu = QueryFactory.newQuery(getClassInfo().getOoaClass(), crit);
        return qu;
    }
}
