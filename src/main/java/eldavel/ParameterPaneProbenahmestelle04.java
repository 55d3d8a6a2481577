/*
 * Configures a Probenahmestelle pane for location data. After setting the OOAProbenahmestelle
 * class info, it passes AKTIV plus the coordinate descriptors: RECHTSWERT/HOCHWERT,
 * GEOCOORDEAST/GEOCOORDNORTH, GEOCOORDLAT/GEOCOORDLONG and LAGE.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAProbenahmestelle;

/**
 * Eine spezielles {@link ParameterPane} für Koordinaten.
 *
 */
public class ParameterPaneProbenahmestelle04 extends ParameterPaneDefault {

	/**
	 * Konstruktor.
	 */
	public ParameterPaneProbenahmestelle04() {
		super();
		
		/*
		 * Zugriff über SET-Methode.
		 */
		
		setClassInfo(OOAClassManager.getClassInfo(OOAProbenahmestelle.class));
		
		// Neither STICHWORT nor FILTERKUERZEL is added, so the list holds only AKTIV and location
		// attributes.
		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		
		
			infos.add(OOAProbenahmestelle.INFOAKTIV);
                        // The coordinates are added in pairs: RECHTSWERT/HOCHWERT, then
                        // east/north, then latitude/longitude.
                        infos.add(OOAProbenahmestelle.INFORECHTSWERT);
                        infos.add(OOAProbenahmestelle.INFOHOCHWERT);
                        infos.add(OOAProbenahmestelle.INFOGEOCOORDEAST);
                        infos.add(OOAProbenahmestelle.INFOGEOCOORDNORTH);
			infos.add(OOAProbenahmestelle.INFOGEOCOORDLAT);
			infos.add(OOAProbenahmestelle.INFOGEOCOORDLONG);
			infos.add(OOAProbenahmestelle.INFOLAGE);
			
		
		this.setAttributeInfos(infos);
		}
	
	
}//end class
