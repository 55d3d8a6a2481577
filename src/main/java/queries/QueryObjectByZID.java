/*
 * Query set that selects objects of the given class whose ZID attribute equals the string passed
 * to the constructor.
 */
package queries;

import ixterix.OOAAttributeID;
import ixterix.OOAClassInfo;
import ixterix.OOAObject;

import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.Query;
import org.apache.ojb.broker.query.QueryFactory;

public class QueryObjectByZID extends QueryObjectSetUniform {

    private String m_zid = "";

    public QueryObjectByZID(OOAClassInfo cinfo, String zid) {
        super(cinfo);
        m_zid = zid;
    }

    @Override
    public Query asOJBQuery() {
        Criteria crit = new Criteria();
        OOAAttributeID id = OOAObject.ZID;
        // The value is compared by plain equality, so '*' or '?' in it is matched literally, not
        // as a wildcard.
        crit.addEqualTo(id.getName(), m_zid);
        return QueryFactory.newQuery(getClassInfo().getOoaClass(), crit);
    }
}
