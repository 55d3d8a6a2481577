/*
 * Configures a Probenahmestelle pane for bookkeeping attributes. After setting the
 * OOAProbenahmestelle class info, it passes the identifiers ID, IID and ZID, then AKTIV, the
 * CREATE/MODIFY/IMPORT/EXPORT stamps, STICHWORT and FILTERKUERZEL.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAProbenahmestelle;

/**
 * Einfacher Standard für eine Probenahmestelle. Erbt von {@link ParameterPaneDefault}
 *
 */
public class ParameterPaneProbenahmestelleStamp extends ParameterPaneDefault {

	/**
	 * Konstruktor.
	 */
	public ParameterPaneProbenahmestelleStamp() {
		super();
		
		/*
		 * Zugriff über SET-Methode.
		 */
		
		 setClassInfo(OOAClassManager.getClassInfo(OOAProbenahmestelle.class));
		
		// Each descriptor is a static constant of OOAProbenahmestelle, the class whose info was
		// set above.
		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		
		// All three identifiers are offered, starting with ID, which the other Probenahmestelle
		// panes here do not add.
		infos.add(OOAProbenahmestelle.INFOID);
		infos.add(OOAProbenahmestelle.INFOIID);
		infos.add(OOAProbenahmestelle.INFOZID);
	  infos.add(OOAProbenahmestelle.INFOAKTIV);
			
		// All four stamp attributes are added together.
		infos.add(OOAProbenahmestelle.INFOCREATESTAMP);
		infos.add(OOAProbenahmestelle.INFOMODIFYSTAMP);
		infos.add(OOAProbenahmestelle.INFOIMPORTSTAMP);
		infos.add(OOAProbenahmestelle.INFOEXPORTSTAMP);
				
		infos.add(OOAProbenahmestelle.INFOSTICHWORT);
		infos.add(OOAProbenahmestelle.INFOFILTERKUERZEL);
		
		this.setAttributeInfos(infos);
		}
	
	
}//end class
