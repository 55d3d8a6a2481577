/*
 * Configures another default pane for Probenahmestelle. It uses the same class info as the other
 * Probenahmestelle panes but passes a different attribute selection. Besides AKTIV,
 * KURZBEZEICHNUNG, BEZEICHNUNG1 and URL, it lists BETREIBER, WASSERVERSORGUNGSANLAGE,
 * UNTERSUCHUNGSUMFANG, GESUNDHEITSAMT, VERSORGUNGSGEBIET and VSGTEIL. It then adds STICHWORT,
 * FILTERKUERZEL, BADESTELLENWG and NUTZUNG, in that order.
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
public class ParameterPaneProbenahmestelle02 extends ParameterPaneDefault {

	/**
	 * Konstruktor.
	 */
	public ParameterPaneProbenahmestelle02() {
		super();
		
                setClassInfo(OOAClassManager.getClassInfo(OOAProbenahmestelle.class));
		
		// Unlike the Probenahmestelle00 pane, no ZID descriptor is added, so AKTIV is the first
		// entry.
		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		infos.add(OOAProbenahmestelle.INFOAKTIV);
		
                infos.add(OOAProbenahmestelle.INFOKURZBEZEICHNUNG);
		infos.add(OOAProbenahmestelle.INFOBEZEICHNUNG1);
                infos.add(OOAProbenahmestelle.INFOURL);
		
		
		infos.add(OOAProbenahmestelle.INFOBETREIBER);
		infos.add(OOAProbenahmestelle.INFOWASSERVERSORGUNGSANLAGE);
		
		// These four descriptors are grouped together in the list.
		infos.add(OOAProbenahmestelle.INFOUNTERSUCHUNGSUMFANG);
		infos.add(OOAProbenahmestelle.INFOGESUNDHEITSAMT);
		infos.add(OOAProbenahmestelle.INFOVERSORGUNGSGEBIET);
                infos.add(OOAProbenahmestelle.INFOVSGTEIL);
		
		infos.add(OOAProbenahmestelle.INFOSTICHWORT);
		infos.add(OOAProbenahmestelle.INFOFILTERKUERZEL);

		// BADESTELLENWG and NUTZUNG come after STICHWORT and FILTERKUERZEL, so those two are not
		// the final entries here.
		infos.add(OOAProbenahmestelle.INFOBADESTELLENWG);
                infos.add(OOAProbenahmestelle.INFONUTZUNG);
				
		this.setAttributeInfos(infos);
		}//end constructor
	
	
}//end class
