/*
 * Query pane for OOAEinheit, with a text field for each non-transient, non-memo attribute,
 * fourteen at most.
 */
package eldavel;

import ixterix.OOAClassManager;
import ixterix.OOAEinheit;

public class ParameterPaneEinheit00 extends ParameterPaneDefault 
{
	public ParameterPaneEinheit00() 
    {
        super( OOAClassManager.getClassInfo( OOAEinheit.class));
	}
}
