/*
 * Configures a default parameter pane for Termin objects. After the superclass constructor, it
 * sets the OOATermin class info and passes ZID, AKTIV, PLANDATUM, ERLEDIGTDATUM, TERMINART and
 * BENUTZER. The list continues with the BETREIBER, PROBENAHMESTELLE and WASSERVERSORGUNGSANLAGE
 * references, then FILTERKUERZEL and STICHWORT.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOATermin;

/**
 * Einfacher Standard für einen Termin. Erbt von {@link ParameterPaneDefault}
 *
 */
public class ParameterPaneTermin00 extends ParameterPaneDefault {

	/**
	 * Konstruktor.
	 */
	public ParameterPaneTermin00() {
		super();
		
          setClassInfo(OOAClassManager.getClassInfo(OOATermin.class));
		
		// Every entry added below is an OOATermin descriptor, matching the class info set above.
		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		
		infos.add(OOATermin.INFOZID);
		infos.add(OOATermin.INFOAKTIV);
		
		// The planned date and the completion date are added as a pair.
		infos.add(OOATermin.INFOPLANDATUM);
		infos.add(OOATermin.INFOERLEDIGTDATUM);
		infos.add(OOATermin.INFOTERMINART);
		infos.add(OOATermin.INFOBENUTZER);
		
		infos.add(OOATermin.INFOBETREIBER);
		infos.add(OOATermin.INFOPROBENAHMESTELLE);
		infos.add(OOATermin.INFOWASSERVERSORGUNGSANLAGE);
		
		// FILTERKUERZEL is added before STICHWORT here.
		infos.add(OOATermin.INFOFILTERKUERZEL);
		infos.add(OOATermin.INFOSTICHWORT);
		
		this.setAttributeInfos(infos);
		}
	
	
}//end class
