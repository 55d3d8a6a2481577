/*
 * Builds the OOAVsgTeilPnUeberwachung pane from its class info and twelve attribute infos. The
 * list runs from the identifier and active flag through year and VsgTeil to the parameter,
 * parameter type, regulation and deviation attributes. It ends with keyword, filter code and the
 * two remark attributes.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAVsgTeilPnUeberwachung;

@SuppressWarnings("serial")
public class ParameterPaneVsgTeilPnUeberwachung00 extends ParameterPaneDefault
{
	public ParameterPaneVsgTeilPnUeberwachung00()
	{
		this.setClassInfo(OOAClassManager.getClassInfo(OOAVsgTeilPnUeberwachung.class));

		Collection<OOAAttributeInfo> infos = new ArrayList<>();

		infos.add(OOAVsgTeilPnUeberwachung.INFOZID);
		infos.add(OOAVsgTeilPnUeberwachung.INFOAKTIV);

		infos.add(OOAVsgTeilPnUeberwachung.INFOJAHR);

		infos.add(OOAVsgTeilPnUeberwachung.INFOVSGTEIL);

		// The parameter attribute, its type and the regulation attribute are added as one block.
		infos.add(OOAVsgTeilPnUeberwachung.INFOPARAMETER);
		infos.add(OOAVsgTeilPnUeberwachung.INFOPARAMETERART);
		infos.add(OOAVsgTeilPnUeberwachung.INFOVERORDNUNG);

		infos.add(OOAVsgTeilPnUeberwachung.INFOABWEICHUNG);

		infos.add(OOAVsgTeilPnUeberwachung.INFOSTICHWORT);
		infos.add(OOAVsgTeilPnUeberwachung.INFOFILTERKUERZEL);

		// The two remark attributes, INFOBEMERKUNGSOLLWERT and INFOBEMERKUNGISTWERT, end the list.
		infos.add(OOAVsgTeilPnUeberwachung.INFOBEMERKUNGSOLLWERT);
		infos.add(OOAVsgTeilPnUeberwachung.INFOBEMERKUNGISTWERT);

		this.setAttributeInfos(infos);
	}
}
