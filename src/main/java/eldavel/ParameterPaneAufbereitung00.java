/*
 * Parameter pane for Aufbereitung objects, built by passing their class info to the
 * ParameterPaneDefault constructor.
 */
package eldavel;

import ixterix.OOAAufbereitung;
import ixterix.OOAClassManager;

/**
 * Aufbereitung 
 */ 
public class ParameterPaneAufbereitung00 extends ParameterPaneDefault
{
	public ParameterPaneAufbereitung00()
	{
		super(OOAClassManager.getClassInfo(OOAAufbereitung.class)); 
	}
	
}
