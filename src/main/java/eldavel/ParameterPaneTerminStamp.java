/*
 * Sets up a default parameter pane on the OOATermin class info with ten attribute infos: INFOID,
 * INFOIID, INFOZID, the active flag, the create, modify, import and export stamps, INFOSTICHWORT
 * and INFOFILTERKUERZEL. setClassInfo runs first, then setAttributeInfos gets the list in the
 * order added.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOATermin;

public class ParameterPaneTerminStamp extends ParameterPaneDefault
{
	public ParameterPaneTerminStamp()
	{
		super();
		setClassInfo(OOAClassManager.getClassInfo(OOATermin.class));
		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		
		infos.add(OOATermin.INFOID);
		infos.add(OOATermin.INFOIID);
		infos.add(OOATermin.INFOZID);
		infos.add(OOATermin.INFOAKTIV);
		infos.add(OOATermin.INFOCREATESTAMP);
		infos.add(OOATermin.INFOMODIFYSTAMP);
		infos.add(OOATermin.INFOIMPORTSTAMP);
		infos.add(OOATermin.INFOEXPORTSTAMP);
		infos.add(OOATermin.INFOSTICHWORT);
		infos.add(OOATermin.INFOFILTERKUERZEL);
		
		setAttributeInfos(infos);
	}
}
