/*
 * Query pane for OOAEuParameter, with a text field for each non-transient, non-memo attribute,
 * fourteen at most.
 */
package eldavel;

import ixterix.OOAClassManager;
import ixterix.OOAEuParameter;

public class ParameterPaneEuParameter00 extends ParameterPaneDefault 
{
	public ParameterPaneEuParameter00() 
    {
        super( OOAClassManager.getClassInfo( OOAEuParameter.class));
	}
}
