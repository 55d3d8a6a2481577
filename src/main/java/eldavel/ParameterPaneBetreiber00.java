/*
 * Full search mask for Betreiber. The constructor sets the class info and hands setAttributeInfos
 * eleven attributes in order, from the active flag through the names, street, postal code, town,
 * contact, responsible person and keyword to the filter code, with no ids or stamps.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOABetreiber;
import ixterix.OOAClassManager;

/**
 * Betreiber 
 */ 
public class ParameterPaneBetreiber00 extends ParameterPaneDefault
{
	public ParameterPaneBetreiber00()
	{
		setClassInfo(OOAClassManager.getClassInfo(OOABetreiber.class)); 
		
		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>(); 
		// Maskenspezifische Felder
		infos.add(OOABetreiber.INFOAKTIV);
		infos.add(OOABetreiber.INFOKURZBEZEICHNUNG);
		infos.add(OOABetreiber.INFOBEZEICHNUNG1);
		infos.add(OOABetreiber.INFOBEZEICHNUNG2);
		infos.add(OOABetreiber.INFOSTRASSE);
		infos.add(OOABetreiber.INFOPLZ);
		infos.add(OOABetreiber.INFOORT);
		infos.add(OOABetreiber.INFOANSPRECHPARTNER);
		infos.add(OOABetreiber.INFOVERANTWORTLICHER);
		infos.add(OOABetreiber.INFOSTICHWORT);
		infos.add(OOABetreiber.INFOFILTERKUERZEL);
		
		setAttributeInfos(infos); 
	}
	
}
