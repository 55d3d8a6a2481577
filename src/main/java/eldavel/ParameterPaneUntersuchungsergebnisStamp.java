/*
 * Sets up a default parameter pane on the OOAUntersuchungsergebnis class info with eleven
 * attribute infos: INFOID, INFOIID, INFOZID, the active flag, INFOLABGATEWAYID, the create,
 * modify, import and export stamps, INFOSTICHWORT and INFOFILTERKUERZEL. setClassInfo runs before
 * setAttributeInfos gets the list.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAUntersuchungsergebnis;

public class ParameterPaneUntersuchungsergebnisStamp extends ParameterPaneDefault
{
	public ParameterPaneUntersuchungsergebnisStamp()
	{
		super();
		setClassInfo(OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class));
		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();

		
		infos.add(OOAUntersuchungsergebnis.INFOID);
		infos.add(OOAUntersuchungsergebnis.INFOIID);
		infos.add(OOAUntersuchungsergebnis.INFOZID);
		infos.add(OOAUntersuchungsergebnis.INFOAKTIV);
		// INFOLABGATEWAYID sits between the identifier attributes and the stamps, so it appears in
		// that position in the list.
		infos.add(OOAUntersuchungsergebnis.INFOLABGATEWAYID);
		
		infos.add(OOAUntersuchungsergebnis.INFOCREATESTAMP);
		infos.add(OOAUntersuchungsergebnis.INFOMODIFYSTAMP);
		infos.add(OOAUntersuchungsergebnis.INFOIMPORTSTAMP);
		infos.add(OOAUntersuchungsergebnis.INFOEXPORTSTAMP);
				
		infos.add(OOAUntersuchungsergebnis.INFOSTICHWORT);
		infos.add(OOAUntersuchungsergebnis.INFOFILTERKUERZEL);
		
				
		setAttributeInfos(infos);
	}

}
