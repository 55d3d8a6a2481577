/*
 * Parameter pane for OOAAppInfo that passes its class info to the ParameterPaneDefault
 * constructor.
 */
package eldavel;

import ixterix.OOAAppInfo;
import ixterix.OOAClassManager;

public class ParameterPaneAppInfo00 extends ParameterPaneDefault
{

	public ParameterPaneAppInfo00()
	{
		super(OOAClassManager.getClassInfo(OOAAppInfo.class));
	}

}
