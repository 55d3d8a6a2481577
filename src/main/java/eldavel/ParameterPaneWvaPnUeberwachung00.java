/*
 * Builds the OOAWvaPnUeberwachung pane from its class info and twelve attribute infos. The list
 * runs from the identifier and active flag through the Wasserversorgungsanlage reference, the year
 * range, parameter, parameter type and deviation. It ends with keyword, filter code and the two
 * remark attributes.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAWvaPnUeberwachung;

@SuppressWarnings("serial")
public class ParameterPaneWvaPnUeberwachung00 extends ParameterPaneDefault
{
	public ParameterPaneWvaPnUeberwachung00()
	{
		this.setClassInfo(OOAClassManager.getClassInfo(OOAWvaPnUeberwachung.class));

		Collection<OOAAttributeInfo> infos = new ArrayList<>();

		infos.add(OOAWvaPnUeberwachung.INFOZID);
		infos.add(OOAWvaPnUeberwachung.INFOAKTIV);

		infos.add(OOAWvaPnUeberwachung.INFOWASSERVERSORGUNGSANLAGE);

		// The year attribute and its upper bound INFOJAHRBIS are added as a pair.
		infos.add(OOAWvaPnUeberwachung.INFOJAHR);
		infos.add(OOAWvaPnUeberwachung.INFOJAHRBIS);

		// Unlike the VsgTeil variant, this list has no INFOVERORDNUNG entry after the parameter
		// attributes.
		infos.add(OOAWvaPnUeberwachung.INFOPARAMETER);
		infos.add(OOAWvaPnUeberwachung.INFOPARAMETERART);

		infos.add(OOAWvaPnUeberwachung.INFOABWEICHUNG);

		infos.add(OOAWvaPnUeberwachung.INFOSTICHWORT);
		infos.add(OOAWvaPnUeberwachung.INFOFILTERKUERZEL);

		infos.add(OOAWvaPnUeberwachung.INFOBEMERKUNGSOLLWERT);
		infos.add(OOAWvaPnUeberwachung.INFOBEMERKUNGISTWERT);

		this.setAttributeInfos(infos);
	}
}
