/*
 * Builds a parameter pane for Probenahmehaeufigkeit objects on top of ParameterPaneDefault. The
 * no-argument superclass constructor runs first. Then the class info is fetched from
 * OOAClassManager, and a fixed, ordered list of that class's attribute descriptors goes to
 * setAttributeInfos. The list covers ZID, IID, AKTIV, the four stamps, the
 * WASSERVOLMIN/WASSERVOLMAX pair, VERORDNUNG, PARAMETERART and FILTERKUERZEL.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAProbenahmehaeufigkeit;

/**
 * Einfacher Standard für eine Probenahmehäufigkeit. Erbt von {@link ParameterPaneDefault}
 *
 */
public class ParameterPaneProbenahmehaeufigkeit00 extends ParameterPaneDefault {

	/**
	 * Konstruktor.
	 */
	public ParameterPaneProbenahmehaeufigkeit00() {
		super();
		
                // The class passed here and the class of every descriptor added below are both
                // OOAProbenahmehaeufigkeit. An attribute added later should come from the same
                // class.
                setClassInfo(OOAClassManager.getClassInfo(OOAProbenahmehaeufigkeit.class));
		
		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		
		infos.add(OOAProbenahmehaeufigkeit.INFOZID);
		infos.add(OOAProbenahmehaeufigkeit.INFOIID);
		infos.add(OOAProbenahmehaeufigkeit.INFOAKTIV);
		infos.add(OOAProbenahmehaeufigkeit.INFOCREATESTAMP);
		infos.add(OOAProbenahmehaeufigkeit.INFOMODIFYSTAMP);
		infos.add(OOAProbenahmehaeufigkeit.INFOIMPORTSTAMP);
		infos.add(OOAProbenahmehaeufigkeit.INFOEXPORTSTAMP);

		// The minimum and maximum water volume are added as an adjacent pair.
		infos.add(OOAProbenahmehaeufigkeit.INFOWASSERVOLMIN);
		infos.add(OOAProbenahmehaeufigkeit.INFOWASSERVOLMAX);
		
		infos.add(OOAProbenahmehaeufigkeit.INFOVERORDNUNG);
		infos.add(OOAProbenahmehaeufigkeit.INFOPARAMETERART);
				
		infos.add(OOAProbenahmehaeufigkeit.INFOFILTERKUERZEL);
		
		// The whole list is passed in one call, only after every descriptor has been added.
		this.setAttributeInfos(infos);
		}
	
	
}//end class
