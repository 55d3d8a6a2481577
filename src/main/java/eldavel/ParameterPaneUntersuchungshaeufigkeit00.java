/*
 * A default parameter pane for OOAUntersuchungshaeufigkeit; the class info goes straight to the
 * superclass constructor, and no attribute list is set here.
 */
package eldavel;

import ixterix.OOAClassManager;
import ixterix.OOAUntersuchungshaeufigkeit;

public class ParameterPaneUntersuchungshaeufigkeit00 extends ParameterPaneDefault
{
	public ParameterPaneUntersuchungshaeufigkeit00()
	{
		super(OOAClassManager.getClassInfo(OOAUntersuchungshaeufigkeit.class));
	}
}
