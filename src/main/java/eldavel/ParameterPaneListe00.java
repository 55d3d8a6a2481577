/*
 * Query pane for OOAListe, with a text field for each non-transient, non-memo attribute, fourteen
 * at most.
 */
package eldavel;

import ixterix.OOAClassManager;
import ixterix.OOAListe;

public class ParameterPaneListe00 extends ParameterPaneDefault 
{
	public ParameterPaneListe00() 
    {
        super( OOAClassManager.getClassInfo( OOAListe.class));
	}
}
