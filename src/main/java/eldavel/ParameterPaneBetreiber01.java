/*
 * Reduced Betreiber mask for selection. After setting the class info it lists only the short name
 * and the two name lines, in that order.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOABetreiber;
import ixterix.OOAClassManager;

/**
 * Betreiber, vereinfachte Ansicht zur Auswahl. 
 */ 
public class ParameterPaneBetreiber01 extends ParameterPaneDefault
{
	public ParameterPaneBetreiber01()
	{
		setClassInfo(OOAClassManager.getClassInfo(OOABetreiber.class)); 
		
		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>(); 
		// Maskenspezifische Felder
		infos.add(OOABetreiber.INFOKURZBEZEICHNUNG);
		infos.add(OOABetreiber.INFOBEZEICHNUNG1);
		infos.add(OOABetreiber.INFOBEZEICHNUNG2);
		
		setAttributeInfos(infos); 
	}
	
}
