/*
 * Betreiber mask for technical data. The constructor sets the class info and hands
 * setAttributeInfos, in order, the three ids (ID, IID, ZID), the active flag, the create, modify,
 * import and export stamps, then the keyword and filter code.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOABetreiber;
import ixterix.OOAClassManager;

/**
 * Betreiber, Stamp 
 */ 
public class ParameterPaneBetreiberStamp extends ParameterPaneDefault
{
	public ParameterPaneBetreiberStamp()
	{
		setClassInfo(OOAClassManager.getClassInfo(OOABetreiber.class)); 
		
		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>(); 
		// Maskenspezifische Felder
		infos.add(OOABetreiber.INFOID);
		infos.add(OOABetreiber.INFOIID);
		infos.add(OOABetreiber.INFOZID);
		infos.add(OOABetreiber.INFOAKTIV);
		infos.add(OOABetreiber.INFOCREATESTAMP);
		infos.add(OOABetreiber.INFOMODIFYSTAMP);
		infos.add(OOABetreiber.INFOIMPORTSTAMP);
		infos.add(OOABetreiber.INFOEXPORTSTAMP);
		infos.add(OOABetreiber.INFOSTICHWORT);
		infos.add(OOABetreiber.INFOFILTERKUERZEL);
		
		setAttributeInfos(infos); 
	}
	
}
