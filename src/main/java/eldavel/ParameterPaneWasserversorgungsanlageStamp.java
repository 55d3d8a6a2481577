/*
 * Builds the OOAWasserversorgungsanlage stamp pane from its class info and ten attribute infos.
 * The list holds the identifiers and active flag, the four stamps, and keyword and filter code.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAWasserversorgungsanlage;

@SuppressWarnings("serial")
public class ParameterPaneWasserversorgungsanlageStamp extends ParameterPaneDefault
{
	public ParameterPaneWasserversorgungsanlageStamp()
	{
		this.setClassInfo(OOAClassManager.getClassInfo(OOAWasserversorgungsanlage.class));

		Collection<OOAAttributeInfo> infos = new ArrayList<>();

		infos.add(OOAWasserversorgungsanlage.INFOID);
		infos.add(OOAWasserversorgungsanlage.INFOIID);
		infos.add(OOAWasserversorgungsanlage.INFOZID);
		infos.add(OOAWasserversorgungsanlage.INFOAKTIV);

		// These are the four stamp attributes, in the order create, modify, import, export.
		infos.add(OOAWasserversorgungsanlage.INFOCREATESTAMP);
		infos.add(OOAWasserversorgungsanlage.INFOMODIFYSTAMP);
		infos.add(OOAWasserversorgungsanlage.INFOIMPORTSTAMP);
		infos.add(OOAWasserversorgungsanlage.INFOEXPORTSTAMP);

		infos.add(OOAWasserversorgungsanlage.INFOSTICHWORT);
		infos.add(OOAWasserversorgungsanlage.INFOFILTERKUERZEL);

		this.setAttributeInfos(infos);
	}
}
