/*
 * Finds one object of a class by the value of one attribute and remembers each answer per key
 * string, so a repeated key costs no datasource call. Misses go to
 * Datasource.findObjectBySingleAttribute.
 */
package queries;

import datasource.Datasource;
import datasource.DatasourceException;

import java.util.HashMap;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAInterface;

public class FinderSingleAttribute {

    private HashMap m_cache = new HashMap();
    private OOAClassInfo m_classInfo = null;
    private OOAAttributeInfo m_info = null;

    public FinderSingleAttribute(OOAClassInfo cinfo, OOAAttributeInfo info) {
        m_classInfo = cinfo;
        m_info = info;
    }

    public OOAInterface lookup(String key) {
        OOAInterface o = null;

        if (m_cache.containsKey(key)) {
            return (OOAInterface)m_cache.get(key);
        }

        try {
            o = Datasource.findObjectBySingleAttribute(m_classInfo, m_info, key);
        }
        catch (DatasourceException ex) {
            System.out.println("### FEHLER: " + ex.getMessage());
            return null;
        }

        // Null results of a miss are cached as well, so a missing key is not queried again.
        m_cache.put(key, o);
        return o;
    }
}
