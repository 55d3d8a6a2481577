/*
 * Sets up a default parameter pane on the OOAUntersuchungsergebnis class info with INFOID, INFOZID
 * and the active flag, the four stamps and INFOFILTERKUERZEL. After these come INFOPROBE,
 * INFOPARAMETER, the three check attributes and INFOSTICHWORT. The constructor is marked
 * deprecated.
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
public class ParameterPaneUntersuchungsergebnis02 extends ParameterPaneDefault
{
	@Deprecated
	public ParameterPaneUntersuchungsergebnis02()
	{
		super();
		setClassInfo(OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class));
		// INFOIID is not in this list, and the stamps and filter code come before the content
		// attributes; setAttributeInfos receives them in this order.
		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
			
		infos.add(OOAUntersuchungsergebnis.INFOID);
		infos.add(OOAUntersuchungsergebnis.INFOZID);
		infos.add(OOAUntersuchungsergebnis.INFOAKTIV);
		
		infos.add(OOAUntersuchungsergebnis.INFOCREATESTAMP);
		infos.add(OOAUntersuchungsergebnis.INFOMODIFYSTAMP);
		infos.add(OOAUntersuchungsergebnis.INFOIMPORTSTAMP);
		infos.add(OOAUntersuchungsergebnis.INFOEXPORTSTAMP);
		infos.add(OOAUntersuchungsergebnis.INFOFILTERKUERZEL);
		
		infos.add(OOAUntersuchungsergebnis.INFOPROBE);
		infos.add(OOAUntersuchungsergebnis.INFOPARAMETER);
				
		infos.add(OOAUntersuchungsergebnis.INFOMESSWERTPRUEFUNG);
		infos.add(OOAUntersuchungsergebnis.INFOPRUEFERGEBNIS);
		infos.add(OOAUntersuchungsergebnis.INFOPRUEFTEXT);

		infos.add(OOAUntersuchungsergebnis.INFOSTICHWORT);

		setAttributeInfos(infos);
	}
	
}
