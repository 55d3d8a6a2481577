/*
 * Builds an OOAVerwaltungsbezirk pane that lists only the short name and the first name attribute.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAVerwaltungsbezirk;

/**
 * Because of this annotation, the compiler emits a deprecation warning wherever this class is
 * used.
 */
@Deprecated
@SuppressWarnings("serial")
public class ParameterPaneVerwaltungsbezirk01 extends ParameterPaneDefault
{
	public ParameterPaneVerwaltungsbezirk01()
	{
		this.setClassInfo(OOAClassManager.getClassInfo(OOAVerwaltungsbezirk.class));

		Collection<OOAAttributeInfo> infos = new ArrayList<>();

		infos.add(OOAVerwaltungsbezirk.INFOKURZBEZEICHNUNG);
		infos.add(OOAVerwaltungsbezirk.INFOBEZEICHNUNG1);

		this.setAttributeInfos(infos);
	}
}
