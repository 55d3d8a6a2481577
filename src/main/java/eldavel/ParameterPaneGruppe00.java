package eldavel;

import ixterix.OOAClassManager;
import ixterix.OOAGruppe;

/**
 * Shows all non-transient attributes of OOAGruppe.
 */
public class ParameterPaneGruppe00 extends ParameterPaneDefault 
{
	public ParameterPaneGruppe00() 
    {
        super( OOAClassManager.getClassInfo( OOAGruppe.class));
	}
}
