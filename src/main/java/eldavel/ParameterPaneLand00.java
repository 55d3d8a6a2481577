/*
 * Query pane for OOALand, with a text field for each non-transient, non-memo attribute, fourteen
 * at most.
 */
package eldavel;

import ixterix.OOAClassManager;
import ixterix.OOALand;

public class ParameterPaneLand00 extends ParameterPaneDefault 
{
	public ParameterPaneLand00() 
    {
        super( OOAClassManager.getClassInfo( OOALand.class));
	}
}
