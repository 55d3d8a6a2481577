/*
 * Marked @Deprecated, this class still builds a default Probenahmestelle pane. It sets the
 * OOAProbenahmestelle class info and passes one ordered descriptor list. The list covers AKTIV,
 * WEITERGABE, INFOART together with ART1 to ART3, the short and long names, PLZ, ORT, STICHWORT
 * and FILTERKUERZEL.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAProbenahmestelle;

/**
 * Einfacher Standard für eine Probenahmestelle.
 * Erbt von {@link ParameterPaneDefault}.
 *
 */
@Deprecated
public class ParameterPaneProbenahmestelle05 extends ParameterPaneDefault {

	/**
	 * Konstruktor.
	 */
	public ParameterPaneProbenahmestelle05() {
		super();
		
		/*
		 * Zugriff über SET-Methode.
		 */
		
		setClassInfo(OOAClassManager.getClassInfo(OOAProbenahmestelle.class));
		
		// The descriptors are collected first and handed over in one call at the end.
		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		
		    infos.add(OOAProbenahmestelle.INFOAKTIV);
	        
	        infos.add(OOAProbenahmestelle.INFOWEITERGABE);
		
			// INFOART is listed alongside ART1 to ART3, so all four type attributes appear.
			infos.add(OOAProbenahmestelle.INFOART);
			infos.add(OOAProbenahmestelle.INFOART1);
			infos.add(OOAProbenahmestelle.INFOART2);
			infos.add(OOAProbenahmestelle.INFOART3);
		
			infos.add(OOAProbenahmestelle.INFOKURZBEZEICHNUNG);
			infos.add(OOAProbenahmestelle.INFOBEZEICHNUNG1);
			infos.add(OOAProbenahmestelle.INFOBEZEICHNUNG2);
		
			// PLZ and ORT are included but STRASSE is not, unlike the Probenahmestelle00 pane.
			infos.add(OOAProbenahmestelle.INFOPLZ);
			infos.add(OOAProbenahmestelle.INFOORT);
		
			infos.add(OOAProbenahmestelle.INFOSTICHWORT);
		    infos.add(OOAProbenahmestelle.INFOFILTERKUERZEL);
		
		this.setAttributeInfos(infos);
		}
	
	
}//end class
