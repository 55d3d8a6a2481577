/*
 * Query pane for OOAGesundheitsamt over the ID, IID, ZID, AKTIV, four stamp, STICHWORT and
 * FILTERKUERZEL attributes, in this order.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAGesundheitsamt;

public class ParameterPaneGesundheitsamtStamp extends ParameterPaneDefault 
{
	public ParameterPaneGesundheitsamtStamp() 
    {
        // The no-argument super constructor leaves the class info null, and gui2query needs it to
        // build the query.
        setClassInfo( OOAClassManager.getClassInfo( OOAGesundheitsamt.class));

        Collection<OOAAttributeInfo> infos = new ArrayList();
        infos.add( OOAGesundheitsamt.INFOID);
        infos.add( OOAGesundheitsamt.INFOIID);
        infos.add( OOAGesundheitsamt.INFOZID);
        infos.add( OOAGesundheitsamt.INFOAKTIV);
        infos.add( OOAGesundheitsamt.INFOCREATESTAMP);
        infos.add( OOAGesundheitsamt.INFOMODIFYSTAMP);
        infos.add( OOAGesundheitsamt.INFOIMPORTSTAMP);
        infos.add( OOAGesundheitsamt.INFOEXPORTSTAMP);
        infos.add( OOAGesundheitsamt.INFOSTICHWORT);
        infos.add( OOAGesundheitsamt.INFOFILTERKUERZEL);
        // Ten entries fall in the 7-to-10 band, so setAttributeInfos picks five rows; this list
        // gets no transient filtering.
        setAttributeInfos( infos);
	}
}
