package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAVerwaltungsbezirk;

/**
 * Stamp pane whose class info is Verwaltungsbezirk and whose attribute infos are taken from
 * OOAVerwaltungsbezirk.
 */
@SuppressWarnings("serial")
public class ParameterPaneVerwaltungsbezirkStamp extends ParameterPaneDefault
{
	public ParameterPaneVerwaltungsbezirkStamp()
	{
		this.setClassInfo(OOAClassManager.getClassInfo(OOAVerwaltungsbezirk.class));

		Collection<OOAAttributeInfo> infos = new ArrayList<>();

		// These constants come from OOAVerwaltungsbezirk.
		infos.add(OOAVerwaltungsbezirk.INFOID);
		infos.add(OOAVerwaltungsbezirk.INFOIID);
		infos.add(OOAVerwaltungsbezirk.INFOZID);
		infos.add(OOAVerwaltungsbezirk.INFOAKTIV);

		infos.add(OOAVerwaltungsbezirk.INFOCREATESTAMP);
		infos.add(OOAVerwaltungsbezirk.INFOMODIFYSTAMP);
		infos.add(OOAVerwaltungsbezirk.INFOIMPORTSTAMP);
		infos.add(OOAVerwaltungsbezirk.INFOEXPORTSTAMP);

		infos.add(OOAVerwaltungsbezirk.INFOSTICHWORT);
		infos.add(OOAVerwaltungsbezirk.INFOFILTERKUERZEL);

		// The OOAVerwaltungsbezirk attribute infos are passed on together with the Verwaltungsbezirk
		// class info.
		this.setAttributeInfos(infos);
	}
}
