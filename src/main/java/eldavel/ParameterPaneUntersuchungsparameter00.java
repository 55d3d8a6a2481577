/*
 * Sets up a default parameter pane on the OOAUntersuchungsparameter class info with INFOZID and
 * the active flag. These are followed by INFOUNTERSUCHUNGSUMFANG, INFOPARAMETER, INFOPARAMETERART
 * and INFOPOSITION, and then INFOSTICHWORT and INFOFILTERKUERZEL.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAUntersuchungsparameter;

/**
 * Parametermaske fuer die Fachklasse ooa_Untersuchungsparameter.
 */
public class ParameterPaneUntersuchungsparameter00 extends ParameterPaneDefault
{
	public ParameterPaneUntersuchungsparameter00()
	{
		super();
		setClassInfo(OOAClassManager.getClassInfo(OOAUntersuchungsparameter.class));
		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		
		infos.add(OOAUntersuchungsparameter.INFOZID);
		infos.add(OOAUntersuchungsparameter.INFOAKTIV);
		
		// INFOID, INFOIID and the stamp attributes are not in this list; the Stamp pane lists
		// those.
		infos.add(OOAUntersuchungsparameter.INFOUNTERSUCHUNGSUMFANG);
		infos.add(OOAUntersuchungsparameter.INFOPARAMETER);
		infos.add(OOAUntersuchungsparameter.INFOPARAMETERART);
		infos.add(OOAUntersuchungsparameter.INFOPOSITION);
		
		infos.add(OOAUntersuchungsparameter.INFOSTICHWORT);
		infos.add(OOAUntersuchungsparameter.INFOFILTERKUERZEL);
		
		setAttributeInfos(infos);
	}
}
