/*
 * Splits a comma-separated string into tokens and parses each with IIDRangeParser into one
 * IIDRangeList.
 */
package configmanager;

import java.util.Iterator;

import util.StringTokenizer;

/**
 * Interpretiert einen String als Liste von IIDRanges.
 */
public final class IIDRangeListParser
{
	public static final String DELEMITER= ",";
	
	private IIDRangeListParser() {
	}

	public static IIDRangeList parse(String iidlist)
	{
		IIDRangeList rl= new IIDRangeList();
		// An empty string yields an empty list; one bad token throws IllegalArgumentException and
		// no list is returned.
		if (iidlist.length() > 0) {
			StringTokenizer tokenizer= new StringTokenizer(DELEMITER);
			Iterator it= tokenizer.tokenize(iidlist).iterator();
			while (it.hasNext()) {
			  rl.add(IIDRangeParser.parse((String)it.next()));
			}
		}
		return rl;
	}
}
