/*
 * Builds the OOAVsgVerbrauch pane from its class info and ten attribute infos. It matches the
 * VsgTeilVerbrauch list except that the last entry refers to a Versorgungsgebiet instead of a
 * VsgTeil.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAVsgVerbrauch;

@SuppressWarnings("serial")
public class ParameterPaneVsgVerbrauch00 extends ParameterPaneDefault
{
	public ParameterPaneVsgVerbrauch00()
	{
		this.setClassInfo(OOAClassManager.getClassInfo(OOAVsgVerbrauch.class));

		Collection<OOAAttributeInfo> infos = new ArrayList<>();

		infos.add(OOAVsgVerbrauch.INFOZID);
		infos.add(OOAVsgVerbrauch.INFOIID);
		infos.add(OOAVsgVerbrauch.INFOAKTIV);

		infos.add(OOAVsgVerbrauch.INFOCREATESTAMP);
		infos.add(OOAVsgVerbrauch.INFOMODIFYSTAMP);
		infos.add(OOAVsgVerbrauch.INFOIMPORTSTAMP);
		infos.add(OOAVsgVerbrauch.INFOEXPORTSTAMP);

		infos.add(OOAVsgVerbrauch.INFOFILTERKUERZEL);

		infos.add(OOAVsgVerbrauch.INFOJAHR);

		// The Versorgungsgebiet reference is the last entry.
		infos.add(OOAVsgVerbrauch.INFOVERSORGUNGSGEBIET);

		this.setAttributeInfos(infos);
	}
}
