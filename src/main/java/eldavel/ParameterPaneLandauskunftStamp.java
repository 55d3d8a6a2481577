/*
 * Query pane for OOALandauskunft over the ID, IID, ZID, AKTIV, four stamp, STICHWORT and
 * FILTERKUERZEL attributes.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOALandauskunft;

public class ParameterPaneLandauskunftStamp extends ParameterPaneDefault 
{
	public ParameterPaneLandauskunftStamp() 
    {
        // The no-argument super constructor leaves the class info null, and gui2query needs it to
        // build the query.
        setClassInfo( OOAClassManager.getClassInfo( OOALandauskunft.class));

        Collection<OOAAttributeInfo> infos = new ArrayList();
        infos.add( OOALandauskunft.INFOID);
        infos.add( OOALandauskunft.INFOIID);
        infos.add( OOALandauskunft.INFOZID);
        infos.add( OOALandauskunft.INFOAKTIV);
        infos.add( OOALandauskunft.INFOCREATESTAMP);
        infos.add( OOALandauskunft.INFOMODIFYSTAMP);
        infos.add( OOALandauskunft.INFOIMPORTSTAMP);
        infos.add( OOALandauskunft.INFOEXPORTSTAMP);
        infos.add( OOALandauskunft.INFOSTICHWORT);
        infos.add( OOALandauskunft.INFOFILTERKUERZEL);
        // Ten entries give five rows, and the list is not filtered for transient attributes.
        setAttributeInfos( infos);
	}
}
