/*
 * Sets up a default parameter pane on the OOAUntersuchungsstelle class info with ten attribute
 * infos. The active flag comes first, then KURZBEZEICHNUNG, BEZEICHNUNG1, BEZEICHNUNG2, STRASSE,
 * PLZ, ORT and ANSPRECHPARTNER, and last INFOSTICHWORT and INFOFILTERKUERZEL.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAUntersuchungsstelle;

public class ParameterPaneUntersuchungsstelle00 extends ParameterPaneDefault
{
	
	public ParameterPaneUntersuchungsstelle00()
	{
		super();
		setClassInfo(OOAClassManager.getClassInfo(OOAUntersuchungsstelle.class));
		
		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
				
		// No identifier or stamp attributes are in this list, so none of them is offered by this
		// pane.
		infos.add(OOAUntersuchungsstelle.INFOAKTIV);
		infos.add(OOAUntersuchungsstelle.INFOKURZBEZEICHNUNG);
		infos.add(OOAUntersuchungsstelle.INFOBEZEICHNUNG1);
		infos.add(OOAUntersuchungsstelle.INFOBEZEICHNUNG2);
		infos.add(OOAUntersuchungsstelle.INFOSTRASSE);
		infos.add(OOAUntersuchungsstelle.INFOPLZ);
		infos.add(OOAUntersuchungsstelle.INFOORT);
		infos.add(OOAUntersuchungsstelle.INFOANSPRECHPARTNER);
		infos.add(OOAUntersuchungsstelle.INFOSTICHWORT);
		infos.add(OOAUntersuchungsstelle.INFOFILTERKUERZEL);

		setAttributeInfos(infos);
	}

}
