/*
 * Builds the OOAVerwaltungsbezirk pane from its class info and seven attribute infos: identifier,
 * active flag, short name, two name attributes, keyword and filter code.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAVerwaltungsbezirk;

@SuppressWarnings("serial")
public class ParameterPaneVerwaltungsbezirk00 extends ParameterPaneDefault
{
	public ParameterPaneVerwaltungsbezirk00()
	{
		this.setClassInfo(OOAClassManager.getClassInfo(OOAVerwaltungsbezirk.class));

		Collection<OOAAttributeInfo> infos = new ArrayList<>();

		infos.add(OOAVerwaltungsbezirk.INFOZID);
		infos.add(OOAVerwaltungsbezirk.INFOAKTIV);
		infos.add(OOAVerwaltungsbezirk.INFOKURZBEZEICHNUNG);
		// Both name attributes, INFOBEZEICHNUNG1 and INFOBEZEICHNUNG2, are added next to each
		// other.
		infos.add(OOAVerwaltungsbezirk.INFOBEZEICHNUNG1);
		infos.add(OOAVerwaltungsbezirk.INFOBEZEICHNUNG2);
		infos.add(OOAVerwaltungsbezirk.INFOSTICHWORT);
		infos.add(OOAVerwaltungsbezirk.INFOFILTERKUERZEL);

		this.setAttributeInfos(infos);
	}
}
