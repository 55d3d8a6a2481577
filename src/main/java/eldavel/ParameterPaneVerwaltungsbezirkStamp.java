package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOABetreiber;
import ixterix.OOAClassManager;
import ixterix.OOAVerwaltungsbezirk;

/**
 * Stamp pane whose class info is Verwaltungsbezirk while every attribute info added below is taken
 * from OOABetreiber.
 */
@SuppressWarnings("serial")
public class ParameterPaneVerwaltungsbezirkStamp extends ParameterPaneDefault
{
	public ParameterPaneVerwaltungsbezirkStamp()
	{
		this.setClassInfo(OOAClassManager.getClassInfo(OOAVerwaltungsbezirk.class));

		Collection<OOAAttributeInfo> infos = new ArrayList<>();

		// These constants come from OOABetreiber, not from OOAVerwaltungsbezirk.
		infos.add(OOABetreiber.INFOID);
		infos.add(OOABetreiber.INFOIID);
		infos.add(OOABetreiber.INFOZID);
		infos.add(OOABetreiber.INFOAKTIV);

		infos.add(OOABetreiber.INFOCREATESTAMP);
		infos.add(OOABetreiber.INFOMODIFYSTAMP);
		infos.add(OOABetreiber.INFOIMPORTSTAMP);
		infos.add(OOABetreiber.INFOEXPORTSTAMP);

		infos.add(OOABetreiber.INFOSTICHWORT);
		infos.add(OOABetreiber.INFOFILTERKUERZEL);

		// The OOABetreiber attribute infos are passed on together with the Verwaltungsbezirk class
		// info.
		this.setAttributeInfos(infos);
	}
}
