/*
 * Holds a table of rows, each a key/value map, plus a header set of every key ever put, in
 * first-seen order. Rows are created on demand up to the highest index written. A row lacking a
 * header key reads as null.
 */
package parsers.steuerdatei;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TokenMatrix
	{
		
	/**
	 * Union of all rows' keys; it fixes column order for getKeys, toString and grid output.
	 */
	private Set<String> 		   m_header = new LinkedHashSet<String> ();
	/**
	 * The list index is the row number.
	 */
	private List<Map<String,Object>> m_maps   = new ArrayList<Map<String, Object>> ();
	
	/**
	 * Haengt eine Spalte an.
	 * @param row
	 * @param key
	 * @param value
	 */
	public void put(int row, String key, Object value)
		{
		// Writing to row 3 of an empty matrix pads rows 0 to 3. A negative row adds nothing, so
		// get throws IndexOutOfBoundsException.
		m_header.add(key);
		fill(row);
		
		m_maps.get(row).put(key, value);
		}
	
	/**
	 * Haengt mehrere Spalten an.
	 * @param map
	 */
	public void put(int row, Map<String,Object> map)
		{
		m_header.addAll(map.keySet());
		fill(row);
		
		m_maps.get(row).putAll(map);
		}
	
	
	public Set<String> getKeys()
		{
		return Collections.unmodifiableSet(m_header);
		}
	
	public Object getValue(int row, String key)
		{
		// A row at or past getRowCount throws IndexOutOfBoundsException; a key missing from the
		// row yields null.
		Map<String,Object> values = m_maps.get(row);
		
		return values != null ? values.get(key) : null;
		}
	
	public Map<String, Object> getRowMap(int row)
		{
		Map<String,Object> values = m_maps.get(row);
		
		// The view is read-only but still shows later puts to that row.
		return values != null ? Collections.unmodifiableMap(values) : null;
		}
	
	
	public int getRowCount()
		{
		return m_maps.size();
		}
	
	
	private void fill(int row)
		{
		while (m_maps.size() <= row)
			m_maps.add(new LinkedHashMap<String, Object>());	
		}
	
	@Override
	public String toString()
		{
		// One row with key A=1 and key B absent prints "[0[A=1 B=null ] ]".
		StringBuffer res = new StringBuffer("[");

		for (int i = 0; i < getRowCount(); i++)
			{
			res.append(i).append("[");
			
			for (String key : getKeys())
				res.append(key + "=" + getValue(i, key)).append(" ");

			res.append("] "); 
			}
		
		return res.append("]").toString();
		}
	}
