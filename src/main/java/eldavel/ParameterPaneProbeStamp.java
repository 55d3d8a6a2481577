/*
 * Default pane for OOAProbe listing the identifiers, active flag, lab gateway id, the create,
 * modify, import and export stamps, keyword and filter abbreviation. Unlike ParameterPaneProbe03,
 * it passes OOAProbe's static attribute infos themselves, not new wrappers, in the order added.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAProbe;

public class ParameterPaneProbeStamp extends ParameterPaneDefault {

	public ParameterPaneProbeStamp() {
		OOAClassInfo classinfo = OOAClassManager.getClassInfo(OOAProbe.class);

		setClassInfo(classinfo);

		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();		

		infos.add(OOAProbe.INFOID);
		infos.add(OOAProbe.INFOIID);
		infos.add(OOAProbe.INFOZID);

		infos.add(OOAProbe.INFOAKTIV);

		infos.add(OOAProbe.INFOLABGATEWAYID);

		infos.add(OOAProbe.INFOCREATESTAMP);
		infos.add(OOAProbe.INFOMODIFYSTAMP);
		infos.add(OOAProbe.INFOIMPORTSTAMP);
		infos.add(OOAProbe.INFOEXPORTSTAMP);

		infos.add(OOAProbe.INFOSTICHWORT);
		infos.add(OOAProbe.INFOFILTERKUERZEL);		

		setAttributeInfos(infos);
	}
}
