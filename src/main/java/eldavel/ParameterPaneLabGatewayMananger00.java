/*
 * Query pane for OOALabGatewayManager over ZID, AKTIV, GATEWAYID, the PROBEN and UEG pairs, URL
 * and FILTERKUERZEL.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOALabGatewayManager;

public class ParameterPaneLabGatewayMananger00 extends ParameterPaneDefault 
{
	public ParameterPaneLabGatewayMananger00() 
    {
        // The no-argument super constructor leaves the class info null, and gui2query needs it to
        // build the query.
        setClassInfo( OOAClassManager.getClassInfo( OOALabGatewayManager.class));

        Collection<OOAAttributeInfo> infos = new ArrayList();
        infos.add( OOALabGatewayManager.INFOZID);
        infos.add( OOALabGatewayManager.INFOAKTIV);
        infos.add( OOALabGatewayManager.INFOGATEWAYID);
        infos.add( OOALabGatewayManager.INFOPROBEN);
        infos.add( OOALabGatewayManager.INFOPROBENIMP);
        infos.add( OOALabGatewayManager.INFOUEG);
        infos.add( OOALabGatewayManager.INFOUEGIMP);
        infos.add( OOALabGatewayManager.INFOURL);
        infos.add( OOALabGatewayManager.INFOFILTERKUERZEL);
        // This adds the same object a second time, so the LinkedHashSet in setAttributeInfos keeps
        // it once; that leaves nine entries, five rows and one field for it.
        infos.add( OOALabGatewayManager.INFOFILTERKUERZEL);
        setAttributeInfos( infos);
	}
}
