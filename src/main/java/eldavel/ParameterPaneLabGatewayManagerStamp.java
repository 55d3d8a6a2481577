/*
 * Query pane for OOALabGatewayManager over the ID, IID, ZID, AKTIV, four stamp, STICHWORT and
 * FILTERKUERZEL attributes.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOALabGatewayManager;

public class ParameterPaneLabGatewayManagerStamp extends ParameterPaneDefault 
{
	public ParameterPaneLabGatewayManagerStamp() 
    {
        // gui2query builds its query for this class info, so it must be set before a query is
        // made.
        setClassInfo( OOAClassManager.getClassInfo( OOALabGatewayManager.class));

        Collection<OOAAttributeInfo> infos = new ArrayList();
        infos.add( OOALabGatewayManager.INFOID);
        infos.add( OOALabGatewayManager.INFOIID);
        infos.add( OOALabGatewayManager.INFOZID);
        infos.add( OOALabGatewayManager.INFOAKTIV);
        infos.add( OOALabGatewayManager.INFOCREATESTAMP);
        infos.add( OOALabGatewayManager.INFOMODIFYSTAMP);
        infos.add( OOALabGatewayManager.INFOIMPORTSTAMP);
        infos.add( OOALabGatewayManager.INFOEXPORTSTAMP);
        infos.add( OOALabGatewayManager.INFOSTICHWORT);
        infos.add( OOALabGatewayManager.INFOFILTERKUERZEL);
        // Ten entries give five rows; fields appear in list order, and OptMemo-typed ones are
        // skipped.
        setAttributeInfos( infos);
	}
}
