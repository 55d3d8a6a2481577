/*
 * Configures a default parameter pane for Probenahmeueberwachung objects. After setting that
 * class's info from OOAClassManager, it passes an ordered list starting with ZID, AKTIV and
 * FILTERKUERZEL. Then come JAHR, VERSORGUNGSGEBIET, PARAMETER, PARAMETERART, VERORDNUNG,
 * ABWEICHUNG and STICHWORT. The BEMERKUNGSOLLWERT/BEMERKUNGISTWERT pair ends the list.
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
public class ParameterPaneProbenahmeueberwachung00 extends ParameterPaneDefault {

	/**
	 * Konstruktor.
	 */
	public ParameterPaneProbenahmeueberwachung00() {
		super();
		
          setClassInfo(OOAClassManager.getClassInfo(OOAProbenahmeueberwachung.class));
		
		// Every descriptor added below belongs to OOAProbenahmeueberwachung, matching the class
		// info set just above.
		Collection<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		
		infos.add(OOAProbenahmeueberwachung.INFOZID);
		infos.add(OOAProbenahmeueberwachung.INFOAKTIV);
		
		// Here FILTERKUERZEL comes third, right after AKTIV, rather than at the end.
		infos.add(OOAProbenahmeueberwachung.INFOFILTERKUERZEL);
		
		
		infos.add(OOAProbenahmeueberwachung.INFOJAHR);
		
		infos.add(OOAProbenahmeueberwachung.INFOVERSORGUNGSGEBIET);
		
		
		infos.add(OOAProbenahmeueberwachung.INFOPARAMETER);
		infos.add(OOAProbenahmeueberwachung.INFOPARAMETERART);
		
		infos.add(OOAProbenahmeueberwachung.INFOVERORDNUNG);
		infos.add(OOAProbenahmeueberwachung.INFOABWEICHUNG);
		
		
		
		infos.add(OOAProbenahmeueberwachung.INFOSTICHWORT);
				
		// The target-value and actual-value remarks are added as a consecutive pair.
		infos.add(OOAProbenahmeueberwachung.INFOBEMERKUNGSOLLWERT);
		infos.add(OOAProbenahmeueberwachung.INFOBEMERKUNGISTWERT);
		
		this.setAttributeInfos(infos);
		}
	
	
}//end class
