/*
 * Search mask for Anmerkung zur Wasserqualität. The constructor sets the class info, then hands
 * setAttributeInfos, in this order, the active flag, the create, modify, import and export stamps,
 * and the filter code, country, year and note attributes.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAnmerkungWasserqualitaet;
import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;

/**
 * Anmerkung zur Wasserqualität 
 */ 
public class ParameterPaneAnmerkungWasserqualitaet00 extends ParameterPaneDefault
{
	public ParameterPaneAnmerkungWasserqualitaet00()
	{
		setClassInfo(OOAClassManager.getClassInfo(OOAAnmerkungWasserqualitaet.class)); 
		
		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>(); 
		// Maskenspezifische Felder
		infos.add(OOAAnmerkungWasserqualitaet.INFOAKTIV); 
		infos.add(OOAAnmerkungWasserqualitaet.INFOCREATESTAMP); 
		infos.add(OOAAnmerkungWasserqualitaet.INFOMODIFYSTAMP); 
		infos.add(OOAAnmerkungWasserqualitaet.INFOIMPORTSTAMP); 
		infos.add(OOAAnmerkungWasserqualitaet.INFOEXPORTSTAMP); 
		infos.add(OOAAnmerkungWasserqualitaet.INFOFILTERKUERZEL); 
		infos.add(OOAAnmerkungWasserqualitaet.INFOLAND); 
		infos.add(OOAAnmerkungWasserqualitaet.INFOJAHR); 
		infos.add(OOAAnmerkungWasserqualitaet.INFONOTIZ); 

		setAttributeInfos(infos); 
	}
	
}
