/*
 * Sets up a default parameter pane whose class info is OOAUntersuchungsparameter. The ten
 * attribute infos it passes come from OOAUntersuchungsstelle: INFOID, INFOIID, INFOZID, the active
 * flag, the create, modify, import and export stamps, INFOSTICHWORT and INFOFILTERKUERZEL.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAUntersuchungsparameter;
import ixterix.OOAUntersuchungsstelle;

public class ParameterPaneUntersuchungsparameterStamp extends ParameterPaneDefault
{

	public ParameterPaneUntersuchungsparameterStamp()
	{
		super();
		setClassInfo(OOAClassManager.getClassInfo(OOAUntersuchungsparameter.class));
		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();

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
		
		
		// setAttributeInfos receives the ten infos in the order they were added above.
		setAttributeInfos(infos);
	}
	
}
