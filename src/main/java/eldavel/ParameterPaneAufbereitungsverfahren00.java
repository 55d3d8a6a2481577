/*
 * Parameter pane for Aufbereitungsverfahren objects, built by passing their class info to the
 * ParameterPaneDefault constructor unchanged.
 */
package eldavel;

import ixterix.OOAAufbereitungsverfahren;
import ixterix.OOAClassManager;

/**
 * Aufbereitungsverfahren 
 */ 
public class ParameterPaneAufbereitungsverfahren00 extends ParameterPaneDefault
{
	public ParameterPaneAufbereitungsverfahren00()
	{
		super(OOAClassManager.getClassInfo(OOAAufbereitungsverfahren.class)); 
	}
	
}
