/*
 * Selects stored objects of the example's class whose primary attributes equal the example's
 * values. The class comes from the example in the constructor, and asOJBQuery builds one equality
 * per primary attribute ID, all ANDed together.
 */
package queries;

import java.util.Iterator;

import ixterix.OOAAttributeID;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAObject;

import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.Query;
import org.apache.ojb.broker.query.QueryFactory;

/**
 * Sucht Objekte, deren primaere Attribute mit denen des Beispielobjekts uebereinstimmen.
 */
public class QueryIdentityDefault extends QueryObjectSetUniform {

    private OOAObject m_example = null;

    public QueryIdentityDefault(OOAObject example) {
        super(OOAClassManager.getClassInfo(example.getOOAClass()));
        m_example = example;
    }

    @Override
    public Query asOJBQuery() {
        OOAClassInfo cinfo = getClassInfo();
        Criteria crit = new Criteria();
        // Each primary attribute adds one equality with the example's current value; with no
        // primary attributes, no condition is added.
        for (Iterator it = cinfo.getPrimaryAttributeIds().iterator(); it.hasNext();) {
            OOAAttributeID id = (OOAAttributeID)it.next();
            crit.addEqualTo(id.getName(), m_example.getAttributeValue(id));
        }
        return QueryFactory.newQuery(cinfo.getOoaClass(), crit);
    }
}
