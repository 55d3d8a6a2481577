/*
 * Builds the OOAUntersuchungsstelle pane by looking up the class info through OOAClassManager and
 * then handing over a fixed list of ten attribute infos. The list holds the identifiers and active
 * flag, the create, modify, import and export stamps, and keyword and filter code.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAUntersuchungsstelle;

@SuppressWarnings("serial")
public class ParameterPaneUntersuchungsstelleStamp extends ParameterPaneDefault
{
	public ParameterPaneUntersuchungsstelleStamp()
	{
		this.setClassInfo(OOAClassManager.getClassInfo(OOAUntersuchungsstelle.class));

		Collection<OOAAttributeInfo> infos = new ArrayList<>();

		infos.add(OOAUntersuchungsstelle.INFOID);
		infos.add(OOAUntersuchungsstelle.INFOIID);
		infos.add(OOAUntersuchungsstelle.INFOZID);
		infos.add(OOAUntersuchungsstelle.INFOAKTIV);

		infos.add(OOAUntersuchungsstelle.INFOCREATESTAMP);
		infos.add(OOAUntersuchungsstelle.INFOMODIFYSTAMP);
		infos.add(OOAUntersuchungsstelle.INFOIMPORTSTAMP);
		infos.add(OOAUntersuchungsstelle.INFOEXPORTSTAMP);

		infos.add(OOAUntersuchungsstelle.INFOSTICHWORT);
		infos.add(OOAUntersuchungsstelle.INFOFILTERKUERZEL);

		// ArrayList keeps insertion order, so the collection handed over matches the order of the
		// add calls above.
		this.setAttributeInfos(infos);
	}
}
