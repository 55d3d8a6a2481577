/*
 * Turns text into an IIDRange: a dash splits it into from and to, otherwise it is one IID.
 */
package configmanager;

/**
 * Interpretiert einen String als IID oder IID-Bereich.
 */
public class IIDRangeParser
{
	public static final String DELEMITER= "-";
	
	private IIDRangeParser() {
	}

	public static IIDRange parse(String iidRange)
	{
		IIDRange res;
		int pos= iidRange.indexOf(DELEMITER);
		if (pos >= 0) {
			String from= iidRange.substring(0, pos);
			String to  = iidRange.substring(pos+ 1);
			// Trimming precedes IIDRange's length check, so spaces around the dash are allowed.
			res= new IIDRange(from.trim(), to.trim());
		}
		else {
			res= new IIDRange(iidRange.trim());
		}
		return res;
	}
}
