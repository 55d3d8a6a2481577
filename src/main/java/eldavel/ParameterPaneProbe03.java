/*
 * Deprecated default pane for OOAProbe that first sets the class info, then a fixed list of six
 * attributes. Each attribute is wrapped in a new OOAAttributeInfo built from the static info in
 * OOAProbe, kept in the order added.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAProbe;

@Deprecated
public class ParameterPaneProbe03 extends ParameterPaneDefault {

	public ParameterPaneProbe03() {
		OOAClassInfo classinfo = OOAClassManager.getClassInfo(OOAProbe.class);

		setClassInfo(classinfo);

		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		infos.add(new OOAAttributeInfo(OOAProbe.INFOPROBENUMMER));
		infos.add(new OOAAttributeInfo(OOAProbe.INFOLABGATEWAYID));
		infos.add(new OOAAttributeInfo(OOAProbe.INFOIMPORTSTAMP));
		infos.add(new OOAAttributeInfo(OOAProbe.INFOPROBENAHMETVO));
		infos.add(new OOAAttributeInfo(OOAProbe.INFOSTICHWORT));
		infos.add(new OOAAttributeInfo(OOAProbe.INFOFILTERKUERZEL));

		setAttributeInfos(infos);
	}
}
