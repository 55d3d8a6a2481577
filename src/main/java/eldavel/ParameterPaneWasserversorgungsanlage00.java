/*
 * Builds the OOAWasserversorgungsanlage pane from its class info and ten attribute infos. The list
 * holds the active flag, three name attributes, street, postcode, town and contact, followed by
 * keyword and filter code.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAWasserversorgungsanlage;

@SuppressWarnings("serial")
public class ParameterPaneWasserversorgungsanlage00 extends ParameterPaneDefault
{
	public ParameterPaneWasserversorgungsanlage00()
	{
		this.setClassInfo(OOAClassManager.getClassInfo(OOAWasserversorgungsanlage.class));

		Collection<OOAAttributeInfo> infos = new ArrayList<>();

		// The list starts with the active flag and contains neither INFOZID nor INFOIID.
		infos.add(OOAWasserversorgungsanlage.INFOAKTIV);
		infos.add(OOAWasserversorgungsanlage.INFOKURZBEZEICHNUNG);
		infos.add(OOAWasserversorgungsanlage.INFOBEZEICHNUNG);
		infos.add(OOAWasserversorgungsanlage.INFOBEZEICHNUNG2);

		// Street, postcode, town and contact person are added as one block.
		infos.add(OOAWasserversorgungsanlage.INFOSTRASSE);
		infos.add(OOAWasserversorgungsanlage.INFOPLZ);
		infos.add(OOAWasserversorgungsanlage.INFOORT);
		infos.add(OOAWasserversorgungsanlage.INFOANSPRECHPARTNER);

		infos.add(OOAWasserversorgungsanlage.INFOSTICHWORT);
		infos.add(OOAWasserversorgungsanlage.INFOFILTERKUERZEL);

		this.setAttributeInfos(infos);
	}
}
