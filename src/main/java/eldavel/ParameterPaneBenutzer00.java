/*
 * Parameter pane for Benutzer objects, built by passing their class info to the
 * ParameterPaneDefault constructor.
 */
package eldavel;

import ixterix.OOABenutzer;
import ixterix.OOAClassManager;

/**
 * Benutzer  
 */ 
public class ParameterPaneBenutzer00 extends ParameterPaneDefault
{
	public ParameterPaneBenutzer00()
	{
		super(OOAClassManager.getClassInfo(OOABenutzer.class)); 
	}
	
}
