/*
 * A deprecated default parameter pane on the OOAUntersuchungsergebnis class info that offers only
 * four attributes: INFOLABGATEWAYID, INFOIMPORTSTAMP, INFOSTICHWORT and INFOFILTERKUERZEL.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAUntersuchungsergebnis;

/**
 * Parametermaske fuer die Fachklasse ooa_Untersuchungsergebnis.
 */
@Deprecated
public class ParameterPaneUntersuchungsergebnis03 extends ParameterPaneDefault
{

	public ParameterPaneUntersuchungsergebnis03()
	{
		super();
		setClassInfo(OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class));
		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();

		// Each entry is a new OOAAttributeInfo built from the static info, unlike the sibling
		// panes, which pass the static info objects themselves.
		infos.add(new OOAAttributeInfo(OOAUntersuchungsergebnis.INFOLABGATEWAYID));
		infos.add(new OOAAttributeInfo(OOAUntersuchungsergebnis.INFOIMPORTSTAMP));
		infos.add(new OOAAttributeInfo(OOAUntersuchungsergebnis.INFOSTICHWORT));
		infos.add(new OOAAttributeInfo(OOAUntersuchungsergebnis.INFOFILTERKUERZEL));		
				
		
		setAttributeInfos(infos);
	}
	
}
