/*
 * Query pane for OOAInformationOeffentlich over the ID, IID, ZID, AKTIV, four stamp and
 * FILTERKUERZEL attributes.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInformationOeffentlich;

public class ParameterPaneInformationOeffentlichStamp extends ParameterPaneDefault 
{
	public ParameterPaneInformationOeffentlichStamp() 
    {
        // gui2query and findMasterAttribute read this class info, so the pane needs it before any
        // query is built.
        setClassInfo( OOAClassManager.getClassInfo( OOAInformationOeffentlich.class));

       Collection<OOAAttributeInfo> infos = new ArrayList();
        infos.add( OOAInformationOeffentlich.INFOID);
        infos.add( OOAInformationOeffentlich.INFOIID);
        infos.add( OOAInformationOeffentlich.INFOZID);
        infos.add( OOAInformationOeffentlich.INFOAKTIV);
        infos.add( OOAInformationOeffentlich.INFOCREATESTAMP);
        infos.add( OOAInformationOeffentlich.INFOMODIFYSTAMP);
        infos.add( OOAInformationOeffentlich.INFOIMPORTSTAMP);
        infos.add( OOAInformationOeffentlich.INFOEXPORTSTAMP);
        infos.add( OOAInformationOeffentlich.INFOFILTERKUERZEL);
        // Nine entries give five rows; the transient filter runs only in the one-argument
        // constructor, so these attributes are not filtered.
        setAttributeInfos( infos);
	}
}
