/*
 * Builds a second OOAVersorgungsgebiet pane that lists only the six coordinate attributes, added
 * in three adjacent pairs.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAVersorgungsgebiet;

@SuppressWarnings("serial")
public class ParameterPaneVersorgungsgebiet01 extends ParameterPaneDefault
{
	public ParameterPaneVersorgungsgebiet01()
	{
		this.setClassInfo(OOAClassManager.getClassInfo(OOAVersorgungsgebiet.class));

		Collection<OOAAttributeInfo> infos = new ArrayList<>();

		// First pair: INFOGEOCOORDLAT and INFOGEOCOORDLONG.
		infos.add(OOAVersorgungsgebiet.INFOGEOCOORDLAT);
		infos.add(OOAVersorgungsgebiet.INFOGEOCOORDLONG);

		// Second pair: INFOGEOCOORDRECHTS and INFOGEOCOORDHOCH.
		infos.add(OOAVersorgungsgebiet.INFOGEOCOORDRECHTS);
		infos.add(OOAVersorgungsgebiet.INFOGEOCOORDHOCH);

		// Third pair: INFOGEOCOORDEAST and INFOGEOCOORDNORTH, which close the list.
		infos.add(OOAVersorgungsgebiet.INFOGEOCOORDEAST);
		infos.add(OOAVersorgungsgebiet.INFOGEOCOORDNORTH);

		this.setAttributeInfos(infos);
	}
}
