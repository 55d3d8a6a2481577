/*
 * Query pane for OOAInformationWasserqualitaet over the ID, IID, ZID, AKTIV, four stamp and
 * FILTERKUERZEL attributes.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInformationWasserqualitaet;

public class ParameterPaneInformationWasserqualitaetStamp extends ParameterPaneDefault 
{
	public ParameterPaneInformationWasserqualitaetStamp() 
    {
        // The no-argument super constructor leaves the class info null, and gui2query and
        // findMasterAttribute need it, so it is set here.
        setClassInfo( OOAClassManager.getClassInfo( OOAInformationWasserqualitaet.class));

       Collection<OOAAttributeInfo> infos = new ArrayList();
        infos.add( OOAInformationWasserqualitaet.INFOID);
        infos.add( OOAInformationWasserqualitaet.INFOIID);
        infos.add( OOAInformationWasserqualitaet.INFOZID);
        infos.add( OOAInformationWasserqualitaet.INFOAKTIV);
        infos.add( OOAInformationWasserqualitaet.INFOCREATESTAMP);
        infos.add( OOAInformationWasserqualitaet.INFOMODIFYSTAMP);
        infos.add( OOAInformationWasserqualitaet.INFOIMPORTSTAMP);
        infos.add( OOAInformationWasserqualitaet.INFOEXPORTSTAMP);
        infos.add( OOAInformationWasserqualitaet.INFOFILTERKUERZEL);
        // Nine entries fall in the 7-to-10 band, so setAttributeInfos picks five rows; this list
        // gets no transient filtering.
        setAttributeInfos( infos);
	}
}
