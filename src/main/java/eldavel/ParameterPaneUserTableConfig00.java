/*
 * Passes the OOAUserTableConfig class info straight to the ParameterPaneDefault constructor
 * without setting an explicit attribute list.
 */
package eldavel;

import ixterix.OOAClassManager;
import ixterix.OOAUserTableConfig;

@SuppressWarnings("serial")
public class ParameterPaneUserTableConfig00 extends ParameterPaneDefault
{
	public ParameterPaneUserTableConfig00()
	{
		super(OOAClassManager.getClassInfo(OOAUserTableConfig.class));
	}
}
