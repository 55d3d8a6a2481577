package ixterix;

/**
*
* Comparator für OOA-Objekte.
*
*/
public class OOAObjectComparatorSingle extends OOAObjectComparator {
	
	private OOAAttributeInfo m_info = null;

	/** Konstruktor. 
	* Der Zugriff auf die Attribute muss per getAttributeValue erfolgen!
	*/
	public OOAObjectComparatorSingle(OOAAttributeInfo info) {
		m_info = info;
	}
	
	public OOAObjectComparatorSingle(OOAAttributeInfo info, boolean ascending) {
		m_info = info;
		m_ascending = ascending;
	}

	
	/** Vergleicht zwei Objekte. 
	* Zuerst wird auf die Schmutzigkeit getestet, dann 
	* anhand der übergebenen Attributsinfo 
	*/
	public int compare(Object o1, Object o2) {
		assert (o1 != null && o2 != null);
		
		OOAInterface oo1 = null; 
		OOAInterface oo2 = null; 
		// The swap also reverses where modified objects go when m_ascending is false.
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
		
		OOAAttributeID id = m_info.getId();
		Comparable v1 = (Comparable)oo1.getAttributeValue(id); 
		Comparable v2 = (Comparable)oo2.getAttributeValue(id); 

		// Vergleich wird (nur) bei gültigen Objekten vollzogen
		if (v1 != null && v2 != null) {
			// OOA-Referenzen und Strings werden als Text verglichen
			if (   m_info.isOOAObjectReference()
				|| m_info.getType() == String.class) {
				// Konvertiere die deutschen Sonderzeichen in amerikanischer Schreibweise, damit Sortierung richtig abläuft
				String s1 = (v1.toString()).toLowerCase();
				String s2 = (v2.toString()).toLowerCase();
				s1 = replaceUmlaut(s1);
				s2 = replaceUmlaut(s2);
				return s1.compareToIgnoreCase(s2.toString());
			} 
			
			return v1.compareTo(v2);
		}
		
		// Element mit NULL-Wert ist KLEINER !!! 
		if (v1 == null && v2 != null) { return -1; }
		if (v1 != null && v2 == null) { return 1; }
		
		// Sind beide == null, so sind diese gleich!
		return 0;
	}	
}
