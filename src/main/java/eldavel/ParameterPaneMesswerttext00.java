/*
 * Query pane for OOAMesswerttext, with a text field for each non-transient, non-memo attribute,
 * fourteen at most.
 */
package eldavel;

import ixterix.OOAClassManager;
import ixterix.OOAMesswerttext;

public class ParameterPaneMesswerttext00 extends ParameterPaneDefault 
{
	public ParameterPaneMesswerttext00() 
    {
        super( OOAClassManager.getClassInfo( OOAMesswerttext.class));
	}
}
