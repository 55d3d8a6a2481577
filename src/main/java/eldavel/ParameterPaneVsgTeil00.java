/*
 * Builds the OOAVsgTeil pane from its class info and eleven attribute infos. The list holds the
 * identifiers and active flag, the four stamps, filter code, and then INFOORTSTEIL and the two
 * references to Versorgungsgebiet and Verwaltungsbezirk.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAVsgTeil;

@SuppressWarnings("serial")
public class ParameterPaneVsgTeil00 extends ParameterPaneDefault
{
	public ParameterPaneVsgTeil00()
	{
		this.setClassInfo(OOAClassManager.getClassInfo(OOAVsgTeil.class));

		Collection<OOAAttributeInfo> infos = new ArrayList<>();

		// Unlike the stamp panes, this list contains neither INFOID nor INFOSTICHWORT.
		infos.add(OOAVsgTeil.INFOZID);
		infos.add(OOAVsgTeil.INFOIID);
		infos.add(OOAVsgTeil.INFOAKTIV);

		infos.add(OOAVsgTeil.INFOCREATESTAMP);
		infos.add(OOAVsgTeil.INFOMODIFYSTAMP);
		infos.add(OOAVsgTeil.INFOIMPORTSTAMP);
		infos.add(OOAVsgTeil.INFOEXPORTSTAMP);

		infos.add(OOAVsgTeil.INFOFILTERKUERZEL);

		infos.add(OOAVsgTeil.INFOORTSTEIL);

		// The two reference attributes come last.
		infos.add(OOAVsgTeil.INFOVERSORGUNGSGEBIET);
		infos.add(OOAVsgTeil.INFOVERWALTUNGSBEZIRK);

		this.setAttributeInfos(infos);
	}
}
