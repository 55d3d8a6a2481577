/*
 * Builds the OOAVsgTeilVerbrauch pane from its class info and ten attribute infos. The list holds
 * the identifiers and active flag, the four stamps, filter code, year and the VsgTeil reference.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAVsgTeilVerbrauch;

@SuppressWarnings("serial")
public class ParameterPaneVsgTeilVerbrauch00 extends ParameterPaneDefault
{
	public ParameterPaneVsgTeilVerbrauch00()
	{
		this.setClassInfo(OOAClassManager.getClassInfo(OOAVsgTeilVerbrauch.class));

		Collection<OOAAttributeInfo> infos = new ArrayList<>();

		infos.add(OOAVsgTeilVerbrauch.INFOZID);
		infos.add(OOAVsgTeilVerbrauch.INFOIID);
		infos.add(OOAVsgTeilVerbrauch.INFOAKTIV);

		infos.add(OOAVsgTeilVerbrauch.INFOCREATESTAMP);
		infos.add(OOAVsgTeilVerbrauch.INFOMODIFYSTAMP);
		infos.add(OOAVsgTeilVerbrauch.INFOIMPORTSTAMP);
		infos.add(OOAVsgTeilVerbrauch.INFOEXPORTSTAMP);

		// There is no INFOSTICHWORT here, so filter code is the only keyword-like entry in this
		// list.
		infos.add(OOAVsgTeilVerbrauch.INFOFILTERKUERZEL);

		infos.add(OOAVsgTeilVerbrauch.INFOJAHR);

		// The VsgTeil reference is the last entry.
		infos.add(OOAVsgTeilVerbrauch.INFOVSGTEIL);

		this.setAttributeInfos(infos);
	}
}
