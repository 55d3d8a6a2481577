/*
 * Collects IID ranges in insertion order and answers whether an IID falls in any of them.
 */
package configmanager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Repräsentiert eine Liste von IIX oder IID-Bereichen.
 */
public class IIDRangeList
{
	private ArrayList m_ranges= new ArrayList();

	public void add(IIDRange r)
	{
		m_ranges.add(r);
	}

  public void add(IIDRangeList rl)
  {
    Iterator it = rl.getIIDRanges().iterator();
    while (it.hasNext())
    {
      add( (IIDRange) it.next());
    }
  }


	public boolean isMatching(String iid)
	{
		if (m_ranges.isEmpty()) {
			return false;
		}
		else {
			Iterator it= m_ranges.iterator();
			while (it.hasNext()) {
				// Stops at the first range containing the IID; an empty list gives false.
				if (((IIDRange)it.next()).isMatching(iid)) {
					return true;
				}
			}
			return false;
		}
	}
	
	public String toString()
	{
		StringBuffer res= new StringBuffer("");
		Iterator it= m_ranges.iterator();
		while (it.hasNext()) {
			// Joins the ranges' own forms with ", ", e.g. "[A], [B, C]".
			res.append(it.next().toString());
			if (it.hasNext()) {
				res.append(", ");
			}
		}
		return res.toString();
	}

  public List getIIDRanges() {
    // Returns the internal list itself, so a caller's changes alter this object.
    return m_ranges;
  }

}
