/*
 * Holds an inclusive range of IIDs, or one IID as a range with equal ends, checking both ends
 * against Zid.IID_LENGTH.
 */
package configmanager;

import datasource.Zid;

/**
 * Repräsentiert einen Bereich von IIDs oder eine einzelne IID.
 */
public class IIDRange
{
	private String m_from= "";
	private String m_to= "";
	
	/**
	 * Einzelne IIX
	 */
	public IIDRange(String iid)
	{
		if (iid.length() != Zid.IID_LENGTH) {
			throw new IllegalArgumentException("IID hat falsche Laenge: "+iid);
		}
		m_from= iid;
		m_to= iid;
	}

	/**
	 * IID-Bereich mit [from,to]
	 */
	public IIDRange(String iidFrom, String iidTo)
	{
		if (iidFrom.length() != Zid.IID_LENGTH) {
			throw new IllegalArgumentException("IID hat falsche Laenge: "+iidFrom);
		}
		if (iidTo.length() != Zid.IID_LENGTH) {
			throw new IllegalArgumentException("IID hat falsche Laenge: "+iidTo);
		}
		
		m_from= iidFrom;
		m_to  = iidTo;
	}
	
	public String getFrom()
	{
		return m_from;
	}
	
	public String getTo()
	{
		return m_to;
	}
	
	public boolean isMatching(String iid)
	{
		// Compares as strings, both ends inclusive; for equal-length digit IIDs this matches
		// numeric order, and if from sorts after to nothing matches.
		return ( (iid.compareTo(m_from) >= 0) && (iid.compareTo(m_to) <= 0));
	}
	
	public String toString()
	{
		// A single IID prints as one bracketed value, a range as [from, to].
		if (m_from.equals(m_to)) {
			return "[" + m_from + "]";
		}
		else {
			return "[" + m_from + ", " + m_to + "]";
		}
	}
}
