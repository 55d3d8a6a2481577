/*
 * Sets up a default parameter pane on the OOAUntersuchungsergebnis class info with a fixed list of
 * its attribute infos. These are INFOZID and the active flag, then the content attributes from
 * INFOPROBE through INFOMESSWERTBEURTEILUNG, and finally INFOSTICHWORT and INFOFILTERKUERZEL. The
 * list goes to setAttributeInfos in the order added.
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
public class ParameterPaneUntersuchungsergebnis00 extends ParameterPaneDefault
{
	public ParameterPaneUntersuchungsergebnis00()
	{
		super();
		setClassInfo(OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class));
		// Unlike the Stamp pane, INFOID, INFOIID and the four stamps are left out of this list.
		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();

		infos.add(OOAUntersuchungsergebnis.INFOZID);
		infos.add(OOAUntersuchungsergebnis.INFOAKTIV);
		

		infos.add(OOAUntersuchungsergebnis.INFOPROBE);
		infos.add(OOAUntersuchungsergebnis.INFOPARAMETER);
		
		infos.add(OOAUntersuchungsergebnis.INFOLABGATEWAYID);
		infos.add(OOAUntersuchungsergebnis.INFOANALYSEVERFAHREN);
		
		infos.add(OOAUntersuchungsergebnis.INFOMESSWERTPRUEFUNG);
		infos.add(OOAUntersuchungsergebnis.INFOPRUEFERGEBNIS);
		infos.add(OOAUntersuchungsergebnis.INFOPRUEFTEXT);
		
		infos.add(OOAUntersuchungsergebnis.INFOMESSWERTBEURTEILUNG);

		infos.add(OOAUntersuchungsergebnis.INFOSTICHWORT);
		infos.add(OOAUntersuchungsergebnis.INFOFILTERKUERZEL);	
		
		
		
		setAttributeInfos(infos);
	}
	
}
