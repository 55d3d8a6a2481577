package ixterix;

import datatypes.OptBoolean;

import java.util.Iterator;
import java.util.Map;

/**
*
* Comparator für OOA-Objekte.
*
*/
public class OOAObjectComparatorExtended extends OOAObjectComparator {
	
	/**
	 * Key and value iterators are read in step, so the map must keep its keys and values in the
	 * same order; an ordered map keeps the criteria sequence stable.
	 */
	Map<?, ?> m_sortinfos = null;
	
	/** 
	* Konstruktor der Sortieranweisung. 
	* Schlüssel der Map sind Attributsinformationen, Werte die Sortierrichtung (true = aufsteigend).
	* Der Zugriff auf die Attribute muss per getAttributeValue erfolgen,
	* der Identifikator der übergebenen Infos wird direkt als Identifikator
	* dem OOAInterface-getAttributeValue-Aufruf übergeben.
	*/
	public OOAObjectComparatorExtended(Map<?, ?> sortinfos) {
		m_sortinfos = sortinfos;
	}
	
	
	/** 
	* Vergleicht zwei Objekte. 
	* Zuerst wird auf die Schmutzigkeit getestet, dann 
	* Schritt weise die übergebenen Kriterien abgearbeitet
	*/
	@SuppressWarnings("unchecked")
	public int compare(Object o1, Object o2) {
		assert (o1 != null && o2 != null);
		
		OOAInterface oo1 = (OOAInterface)o1; 
		OOAInterface oo2 = (OOAInterface)o2; 
	
		// Prüfe auf Schmutzigkeit 
		if (m_lightweightMode) {
			// Modified objects sort first, and this ignores the sort direction of every criterion.
			if (oo1.isModified() && ! oo2.isModified()) { return -1; }  
			if (! oo1.isModified() && oo2.isModified()) { return  1; }  
		}  

		// Vergleiche Hiernach die gewünschten Attribute 
		int result = 0;

		Iterator itInfos = m_sortinfos.keySet().iterator();
		Iterator itOrder = m_sortinfos.values().iterator();
		
		// ...bis alle Sortierkriterien durch
		while ( (itInfos.hasNext()) && (result == 0) ) {
			OOAAttributeInfo info = (OOAAttributeInfo)itInfos.next();
			// Each value must be a non-null Boolean; null throws a NullPointerException when it is
			// unboxed.
			boolean ascending = (Boolean)itOrder.next();
			
			Comparable v1 = (Comparable)oo1.getAttributeValue(info.getId()); 
			Comparable v2 = (Comparable)oo2.getAttributeValue(info.getId()); 

			
			// Vergleich wird (nur) bei gültigen Objekten vollzogen
			if (v1 == null || v2 == null) {
				// A null value sorts first when ascending; two nulls are equal and the next
				// criterion decides.
				if (v1 == null && v2 != null) {result = -1;}
				if (v1 != null && v2 == null) {result = 1;}
			} else {  
				// OOA-Referenzen, Strings und OptBoolean werden als Text verglichen
				if (   info.isOOAObjectReference()
						|| info.getType().equals(String.class)
						|| info.getType().equals(OptBoolean.class)) {
					// Konvertiere die deutschen Sonderzeichen in amerikanischer Schreibweise, damit Sortierung richtig abläuft
					String s1 = (v1.toString()).toLowerCase();
					String s2 = (v2.toString()).toLowerCase();
					s1 = replaceUmlaut(s1);
					s2 = replaceUmlaut(s2);
					result = s1.compareToIgnoreCase(s2.toString());
				} else {
			        result = v1.compareTo(v2);
				}
			}			

			// Umschalten, damit Verneinung!!!
			if (ascending == false) {
				result *= -1;
			}  

		}
	    return result;      
    }	
}
