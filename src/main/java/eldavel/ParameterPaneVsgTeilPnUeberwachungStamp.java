/*
 * Builds the OOAVsgTeilPnUeberwachung stamp pane from its class info and ten attribute infos. The
 * list holds the identifiers and active flag, the create, modify, import and export stamps, and
 * keyword and filter code.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAVsgTeilPnUeberwachung;

@SuppressWarnings("serial")
public class ParameterPaneVsgTeilPnUeberwachungStamp extends ParameterPaneDefault
{
	public ParameterPaneVsgTeilPnUeberwachungStamp()
	{
		this.setClassInfo(OOAClassManager.getClassInfo(OOAVsgTeilPnUeberwachung.class));

		Collection<OOAAttributeInfo> infos = new ArrayList<>();

		infos.add(OOAVsgTeilPnUeberwachung.INFOID);
		infos.add(OOAVsgTeilPnUeberwachung.INFOIID);
		infos.add(OOAVsgTeilPnUeberwachung.INFOZID);
		infos.add(OOAVsgTeilPnUeberwachung.INFOAKTIV);

		// These are the four stamp attributes, in the same order as in the other stamp panes.
		infos.add(OOAVsgTeilPnUeberwachung.INFOCREATESTAMP);
		infos.add(OOAVsgTeilPnUeberwachung.INFOMODIFYSTAMP);
		infos.add(OOAVsgTeilPnUeberwachung.INFOIMPORTSTAMP);
		infos.add(OOAVsgTeilPnUeberwachung.INFOEXPORTSTAMP);

		infos.add(OOAVsgTeilPnUeberwachung.INFOSTICHWORT);
		infos.add(OOAVsgTeilPnUeberwachung.INFOFILTERKUERZEL);

		this.setAttributeInfos(infos);
	}
}
