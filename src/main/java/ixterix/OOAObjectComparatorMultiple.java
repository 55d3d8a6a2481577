package ixterix;

import java.util.Collection;
import java.util.Iterator;

/**
*
* Comparator für OOA-Objekte.
*
*/
public class OOAObjectComparatorMultiple extends OOAObjectComparator {
	
	private Collection m_infos = null;
	

	// Konstruktor
	public OOAObjectComparatorMultiple(Collection info) {
		m_infos = info;
	}

	public OOAObjectComparatorMultiple(Collection info, boolean ascending) {
		m_infos = info;
		m_ascending = ascending;
	}


	
	/** Vergleicht zwei Objekte. 
	* Zuerst wird auf die Schmutzigkeit getestet, dann 
	* Schritt weise die übergebenen Kriterien abgearbeitet
	*/
	public int compare(Object o1, Object o2) {
		assert (o1 != null && o2 != null);
		
		OOAInterface oo1 = null; 
		OOAInterface oo2 = null; 
		// Descending order swaps the operands, so modified objects and null values also move to
		// the end, not only the attribute order.
		if (m_ascending) {
			oo1 = (OOAInterface)o1; 
			oo2 = (OOAInterface)o2; 
		} else {  
			oo1 = (OOAInterface)o2; 
			oo2 = (OOAInterface)o1; 
		}  
	
		// Prüfe auf Schmutzigkeit 
		if (m_lightweightMode) {
			if (oo1.isModified() && ! oo2.isModified()) { return -1; }  
			if (! oo1.isModified() && oo2.isModified()) { return  1; }  
		}  

		// Vergleiche die gewünschten Attribute 
		int result = 0;

		Iterator itSort = m_infos.iterator();
		// The first criterion that does not compare equal decides; when all are equal the result
		// is 0.
		while ( (itSort.hasNext()) && (result == 0) ) {
			OOAAttributeInfo info = (OOAAttributeInfo)itSort.next();
			
			Comparable v1 = (Comparable)oo1.getAttributeValue(info.getId()); 
			Comparable v2 = (Comparable)oo2.getAttributeValue(info.getId()); 

			
			// Vergleich wird (nur) bei gültigen Objekten vollzogen
			if (v1 == null || v2 == null) {
				// After the swap a null value sorts first when ascending and last when descending.
				if (v1 == null && v2 != null) {result = -1;}
				if (v1 != null && v2 == null) {result = 1;}
			} else {  
				// OOA-Referenzen und Strings werden als Text verglichen
				if (   info.isOOAObjectReference()
					|| info.getType() == String.class) {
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
		}
	    return result;      
    }	
}
