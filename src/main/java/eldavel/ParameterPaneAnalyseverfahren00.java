/*
 * Search mask for Analyseverfahren. The constructor sets the class info, then hands
 * setAttributeInfos an ordered list: ZID, active flag, modify and import stamps, then the
 * mask-specific filter code, short name, both name lines and keyword.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAnalyseverfahren;
import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;

/**
 * Analyseverfahren 
 */ 
public class ParameterPaneAnalyseverfahren00 extends ParameterPaneDefault
{
	public ParameterPaneAnalyseverfahren00()
	{
		setClassInfo(OOAClassManager.getClassInfo(OOAAnalyseverfahren.class)); 
		
		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>(); 
		infos.add(OOAAnalyseverfahren.INFOZID);
		infos.add(OOAAnalyseverfahren.INFOAKTIV);
		infos.add(OOAAnalyseverfahren.INFOMODIFYSTAMP);
		infos.add(OOAAnalyseverfahren.INFOIMPORTSTAMP);

		// Maskenspezifische Felder 
		infos.add(OOAAnalyseverfahren.INFOFILTERKUERZEL);
		infos.add(OOAAnalyseverfahren.INFOKURZBEZEICHNUNG);
		infos.add(OOAAnalyseverfahren.INFOBEZEICHNUNG1);
		infos.add(OOAAnalyseverfahren.INFOBEZEICHNUNG2);
		infos.add(OOAAnalyseverfahren.INFOSTICHWORT);

		setAttributeInfos(infos); 
	}
	
}
