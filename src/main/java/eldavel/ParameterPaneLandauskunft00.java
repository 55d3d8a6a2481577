/*
 * Query pane for OOALandauskunft, built from an explicit list of eight attributes.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOALandauskunft;

public class ParameterPaneLandauskunft00 extends ParameterPaneDefault 
{
	public ParameterPaneLandauskunft00() 
    {
        // gui2query and findMasterAttribute read this class info, so it is set before any query is
        // built.
        setClassInfo( OOAClassManager.getClassInfo( OOALandauskunft.class));

        Collection<OOAAttributeInfo> infos = new ArrayList();
        infos.add( OOALandauskunft.INFOZID);
        infos.add( OOALandauskunft.INFOAKTIV);
        infos.add( OOALandauskunft.INFOLAND);
        infos.add( OOALandauskunft.INFOJAHR);
        infos.add( OOALandauskunft.INFOZUSTAENDBEHOERDE);
        infos.add( OOALandauskunft.INFOANSPRECHPARTNER);
        infos.add( OOALandauskunft.INFOFILTERKUERZEL);
        infos.add( OOALandauskunft.INFOSTICHWORT);
        // Eight entries fall in the 7-to-10 band, which gives five rows.
        setAttributeInfos( infos);
	}
}
