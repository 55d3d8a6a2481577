/*
 * Passes the class info for ViewWvaVsg to the ParameterPaneDefault constructor and supplies no
 * attribute list of its own.
 */
package eldavel;

import ixterix.OOAClassManager;
import ixterix.ViewWvaVsg;

@SuppressWarnings("serial")
public class ParameterPaneViewWvaVsg00 extends ParameterPaneDefault
{
	public ParameterPaneViewWvaVsg00()
	{
		super(OOAClassManager.getClassInfo(ViewWvaVsg.class));
	}
}
