/*
 * Finds one object of a class by several attribute values at once and remembers each answer per
 * value collection. Each lookup checks the cache first. Only on a miss does it call
 * Datasource.findObjectByMultipleAttributes, and the passed collection itself is used as the cache
 * key.
 */
package queries;

import datasource.Datasource;
import datasource.DatasourceException;

import java.util.Collection;
import java.util.HashMap;

import ixterix.OOAClassInfo;
import ixterix.OOAInterface;

public class FinderMultipleAttributes {
    private HashMap m_cache = new HashMap();
    private OOAClassInfo m_classInfo = null;
    private Collection m_infos = null;

    public FinderMultipleAttributes(OOAClassInfo cinfo, Collection infos) {
        m_classInfo = cinfo;
        m_infos = infos;
    }

    public OOAInterface lookup(Collection values) {
        OOAInterface o = null;

        if (m_cache.containsKey(values)) {
            return (OOAInterface)m_cache.get(values);
        }

        try {
            o = Datasource.findObjectByMultipleAttributes(m_classInfo, m_infos, values);
        }
        catch (DatasourceException ex) {
            System.out.println("### FEHLER: " + ex.getMessage());
            return null;
        }

        // A null result from a miss is cached too, so the same values never
        // query again.
        m_cache.put(values, o);
        return o;
    }

}
