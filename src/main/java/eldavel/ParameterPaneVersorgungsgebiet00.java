/*
 * Builds the OOAVersorgungsgebiet pane from its class info and an ordered list of fourteen
 * attribute infos. The list starts with the active state and the naming, description, orientation
 * point and address attributes, followed by keyword and filter code. It ends with the closure
 * attributes and then the successor attributes.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAVersorgungsgebiet;

@SuppressWarnings("serial")
public class ParameterPaneVersorgungsgebiet00 extends ParameterPaneDefault
{
	public ParameterPaneVersorgungsgebiet00()
	{
		this.setClassInfo(OOAClassManager.getClassInfo(OOAVersorgungsgebiet.class));

		Collection<OOAAttributeInfo> infos = new ArrayList<>();

		infos.add(OOAVersorgungsgebiet.INFOZID);
		infos.add(OOAVersorgungsgebiet.INFOAKTIV);
		infos.add(OOAVersorgungsgebiet.INFORAP);
		infos.add(OOAVersorgungsgebiet.INFOKURZBEZEICHNUNG);
		infos.add(OOAVersorgungsgebiet.INFOBEZEICHNUNG);
		infos.add(OOAVersorgungsgebiet.INFOBESCHREIBUNG);
		infos.add(OOAVersorgungsgebiet.INFOORIENTIERUNGSPUNKT);
		infos.add(OOAVersorgungsgebiet.INFOADRESSE);
		infos.add(OOAVersorgungsgebiet.INFOSTICHWORT);
		infos.add(OOAVersorgungsgebiet.INFOFILTERKUERZEL);

		// The two closure attributes are added together, right after the keyword and filter
		// entries.
		infos.add(OOAVersorgungsgebiet.INFOGRUNDSCHLIESSUNG);
		infos.add(OOAVersorgungsgebiet.INFODATUMSCHLIESSUNG);

		// The successor attribute and its date come last, so they close the fourteen-entry list.
		infos.add(OOAVersorgungsgebiet.INFOVSGNACHFOLGER);
		infos.add(OOAVersorgungsgebiet.INFODATUMNACHFOLGEREINRICHTUNG);

		this.setAttributeInfos(infos);
	}
}
