/*
 * Query pane for OOAInformationOeffentlich, built from an explicit list of eleven attributes
 * rather than from the class's attribute list.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInformationOeffentlich;

public class ParameterPaneInformationOeffentlich00 extends ParameterPaneDefault 
{
	public ParameterPaneInformationOeffentlich00() 
    {
        // Must be set before gui2query runs, because that method builds its QueryObjectSetDefault
        // from it; the no-argument super constructor leaves it null.
        setClassInfo( OOAClassManager.getClassInfo( OOAInformationOeffentlich.class));

        Collection<OOAAttributeInfo> infos = new ArrayList();
        infos.add( OOAInformationOeffentlich.INFOZID);
        infos.add( OOAInformationOeffentlich.INFOAKTIV);
        infos.add( OOAInformationOeffentlich.INFOLAND);
        infos.add( OOAInformationOeffentlich.INFOJAHR);
        infos.add( OOAInformationOeffentlich.INFOLANDESZUSAMMENFASSUNGORT);
        infos.add( OOAInformationOeffentlich.INFOREGIONZUSAMMENFASSUNGORT);
        infos.add( OOAInformationOeffentlich.INFOVGZUSAMMENFASSUNGORT);
        infos.add( OOAInformationOeffentlich.INFOVGERGEBNISSEEINZELNORT);
        infos.add( OOAInformationOeffentlich.INFOVGKLEINERGEBNISSEORT);
        infos.add( OOAInformationOeffentlich.INFOSONSTIGESORT);
        infos.add( OOAInformationOeffentlich.INFOFILTERKUERZEL);
        // Eleven entries fail the under-11 check, so this pane gets seven rows, the largest
        // layout; all eleven still fit under the cap of fourteen.
        setAttributeInfos( infos);
	}
}
