/*
 * Configures a default pane for Probenahmestelle with bathing-related attributes. It sets the
 * OOAProbenahmestelle class info through the inherited setter and passes the selected descriptors
 * in a single list. Besides names and BETREIBER, the list carries ART1, BADEGEWAESSERART,
 * BETRIEBSART, the BADESAISONVON/BADESAISONBIS pair, GEMEINDE, ACCESSKEY, BADEGEWAESSERID and
 * IMPORTSTAMP. It ends with STICHWORT and FILTERKUERZEL.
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
public class ParameterPaneProbenahmestelle03 extends ParameterPaneDefault {

	/**
	 * Konstruktor.
	 */
	public ParameterPaneProbenahmestelle03() {
		super();
		
		/*
		 * Zugriff über SET-Methode.
		 */
		
		 setClassInfo(OOAClassManager.getClassInfo(OOAProbenahmestelle.class));
		
		// The list holds only static OOAProbenahmestelle descriptors that match the class info set
		// above.
		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		
			infos.add(OOAProbenahmestelle.INFOKURZBEZEICHNUNG);
			infos.add(OOAProbenahmestelle.INFOBEZEICHNUNG1);
			infos.add(OOAProbenahmestelle.INFOBETREIBER);
			
			infos.add(OOAProbenahmestelle.INFOART1);
			infos.add(OOAProbenahmestelle.INFOBADEGEWAESSERART);
			
			infos.add(OOAProbenahmestelle.INFOBETRIEBSART);
			// The season start and end are added consecutively as a pair.
			infos.add(OOAProbenahmestelle.INFOBADESAISONVON);
			infos.add(OOAProbenahmestelle.INFOBADESAISONBIS);
			
			infos.add(OOAProbenahmestelle.INFOGEMEINDE);
			
			infos.add(OOAProbenahmestelle.INFOACCESSKEY);
			
			infos.add(OOAProbenahmestelle.INFOBADEGEWAESSERID);
			
			// IMPORTSTAMP is the only stamp attribute added here; the other stamps are left out.
			infos.add(OOAProbenahmestelle.INFOIMPORTSTAMP);
			
			
		
			infos.add(OOAProbenahmestelle.INFOSTICHWORT);
			infos.add(OOAProbenahmestelle.INFOFILTERKUERZEL);
		
		this.setAttributeInfos(infos);
		}
	
	
}//end class
