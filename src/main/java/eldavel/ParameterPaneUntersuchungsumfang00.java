/*
 * Passes the OOAUntersuchungsumfang class info straight to the ParameterPaneDefault constructor
 * without setting an explicit attribute list.
 */
package eldavel;

import ixterix.OOAClassManager;
import ixterix.OOAUntersuchungsumfang;

@SuppressWarnings("serial")
public class ParameterPaneUntersuchungsumfang00 extends ParameterPaneDefault
{
	public ParameterPaneUntersuchungsumfang00()
	{
		super(OOAClassManager.getClassInfo(OOAUntersuchungsumfang.class));
	}
}
