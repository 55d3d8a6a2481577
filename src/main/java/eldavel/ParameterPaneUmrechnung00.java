/*
 * A default parameter pane for OOAUmrechnung; the class info goes straight to the superclass
 * constructor, and no attribute list is set here.
 */
package eldavel;

import ixterix.OOAClassManager;
import ixterix.OOAUmrechnung;

public class ParameterPaneUmrechnung00 extends ParameterPaneDefault
{
	public ParameterPaneUmrechnung00()
	{
		super(OOAClassManager.getClassInfo(OOAUmrechnung.class));
	}
}
