/*
 * Builds the OOAVersorgungsgebiet stamp pane from the class info and ten attribute infos. The list
 * holds the identifiers and active flag, the four create, modify, import and export stamps, and
 * keyword and filter code.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAVersorgungsgebiet;

@SuppressWarnings("serial")
public class ParameterPaneVersorgungsgebietStamp extends ParameterPaneDefault
{
	public ParameterPaneVersorgungsgebietStamp()
	{
		this.setClassInfo(OOAClassManager.getClassInfo(OOAVersorgungsgebiet.class));

		Collection<OOAAttributeInfo> infos = new ArrayList<>();

		infos.add(OOAVersorgungsgebiet.INFOID);
		infos.add(OOAVersorgungsgebiet.INFOIID);
		infos.add(OOAVersorgungsgebiet.INFOZID);
		infos.add(OOAVersorgungsgebiet.INFOAKTIV);

		// These are the four stamp attributes, in the order create, modify, import, export.
		infos.add(OOAVersorgungsgebiet.INFOCREATESTAMP);
		infos.add(OOAVersorgungsgebiet.INFOMODIFYSTAMP);
		infos.add(OOAVersorgungsgebiet.INFOIMPORTSTAMP);
		infos.add(OOAVersorgungsgebiet.INFOEXPORTSTAMP);

		infos.add(OOAVersorgungsgebiet.INFOSTICHWORT);
		infos.add(OOAVersorgungsgebiet.INFOFILTERKUERZEL);

		this.setAttributeInfos(infos);
	}
}
