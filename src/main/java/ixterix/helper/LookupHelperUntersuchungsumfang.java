/*
 * Maps each Parameter to the Untersuchungsparameter that links it to one Untersuchungsumfang. The
 * constructor queries all Untersuchungsparameter of that scope once and fills the map. lookup then
 * answers by Parameter object or by its ZID, and the getters return the keys or the values as new
 * object sets.
 */
package ixterix.helper;

import datasource.DatasourceException;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAUntersuchungsparameter;

import queries.QueryObjectSetDefault;

public class LookupHelperUntersuchungsumfang
{
	private OOAInterface m_untersuchungsumfang = null;  
	/**
	 * Hashtable allows no null keys or values, which is why initLookup skips entries without a
	 * Parameter; a Parameter seen twice keeps only its last Untersuchungsparameter.
	 */
	private Map<OOAInterface, OOAInterface> m_lookup = new Hashtable<OOAInterface, OOAInterface>();
	
	public LookupHelperUntersuchungsumfang(OOAInterface untersuchungsumfang) throws DatasourceException
	{
		m_untersuchungsumfang = untersuchungsumfang; 
		initLookup();
	}
	
	public OOAInterface getUntersuchungsumfang()
	{
		return m_untersuchungsumfang;
	}
	
	public boolean isEmpty() 
	{
		return m_lookup.isEmpty();
	}
	
	public OOAObjectSet getParameter()
	{
		return OOAObjectSetFactory.create(m_lookup.keySet());
	}
	
	public OOAObjectSet getUntersuchungsparameter()
	{
		return OOAObjectSetFactory.create(m_lookup.values());
	}
	
	public OOAInterface lookup(OOAInterface oParameter)
	{
		if (oParameter == null) return null;
		return m_lookup.get(oParameter);
	}

	/**
	 * Scans all entries and compares ZIDs as strings, returning null when none matches. If two
	 * Parameters share a ZID, which one hits depends on the Hashtable's iteration order.
	 */
	public OOAInterface lookup(String oParamZID)
	{
		//wir lösen das über einen String!
		Iterator<Map.Entry<OOAInterface, OOAInterface>> it = m_lookup.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry<OOAInterface, OOAInterface> entry = it.next();
			OOAInterface oParameter = entry.getKey(); 
			OOAInterface oUntersuchungsParameter = entry.getValue();
			if (oParamZID.equals(oParameter.getZid()))
			{
				return oUntersuchungsParameter;
			}
		}
		return null; 
	}

	
	private void initLookup() throws DatasourceException
	{
		m_lookup.clear();
		// Without a scope the map stays empty, so isEmpty returns true and no query runs.
		if (m_untersuchungsumfang == null) return;
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsparameter.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo, true);
		qu.addParameter(OOAUntersuchungsparameter.INFOUNTERSUCHUNGSUMFANG, m_untersuchungsumfang);
		qu.execute();
		Iterator<OOAObjectSet> it = qu.getResultSet().iterator();
		while (it.hasNext())
		{
			OOAInterface oUntersuchungsparameter = (OOAInterface) it.next();
			if (oUntersuchungsparameter != null)
			{
				OOAInterface oParameter = (OOAInterface) oUntersuchungsparameter.getAttributeValue(OOAUntersuchungsparameter.PARAMETER); 
				if (oParameter != null)
				{
					m_lookup.put(oParameter, oUntersuchungsparameter);
				}
			}
		}
	}
}
