/*
 * Configures a Probenahmeueberwachung pane for bookkeeping attributes. It sets the class info,
 * then passes ID, IID, ZID, AKTIV, the four stamp attributes, STICHWORT and FILTERKUERZEL in one
 * list.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAProbenahmeueberwachung;

/**
 * Einfacher Standard für eine Probenahmeüberwachung. Erbt von {@link ParameterPaneDefault}
 *
 */
public class ParameterPaneProbenahmeueberwachungStamp extends ParameterPaneDefault {

	/**
	 * Konstruktor.
	 */
	public ParameterPaneProbenahmeueberwachungStamp() {
		super();
		
    setClassInfo(OOAClassManager.getClassInfo(OOAProbenahmeueberwachung.class));
		
		// A new list is created for each instance and filled only with OOAProbenahmeueberwachung
		// descriptors.
		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		
		infos.add(OOAProbenahmeueberwachung.INFOID);
		infos.add(OOAProbenahmeueberwachung.INFOIID);
		infos.add(OOAProbenahmeueberwachung.INFOZID);
		infos.add(OOAProbenahmeueberwachung.INFOAKTIV);
		
		// All four stamp descriptors are listed in a row.
		infos.add(OOAProbenahmeueberwachung.INFOCREATESTAMP);
		infos.add(OOAProbenahmeueberwachung.INFOMODIFYSTAMP);
		infos.add(OOAProbenahmeueberwachung.INFOIMPORTSTAMP);
		infos.add(OOAProbenahmeueberwachung.INFOEXPORTSTAMP);
		
		infos.add(OOAProbenahmeueberwachung.INFOSTICHWORT);
		infos.add(OOAProbenahmeueberwachung.INFOFILTERKUERZEL);
		
		// The list is handed over only once it is complete.
		this.setAttributeInfos(infos);
		}
	
	
}//end class
