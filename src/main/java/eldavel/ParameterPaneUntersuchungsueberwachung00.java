/*
 * Builds a pane for OOAUntersuchungsueberwachung that lists only its two date attributes,
 * INFODATUMVON and INFODATUMBIS. It overrides field creation so that each attribute gets a
 * WOptDateField.
 */
package eldavel;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JTextField;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAUntersuchungsueberwachung;

import galrorix.WOptDateField;

@SuppressWarnings("serial")
public class ParameterPaneUntersuchungsueberwachung00 extends ParameterPaneDefault
{
	public ParameterPaneUntersuchungsueberwachung00()
	{
		this.setClassInfo(OOAClassManager.getClassInfo(OOAUntersuchungsueberwachung.class));

		// The initial capacity of 2 matches the two entries added below, and any further entries
		// only make the list grow.
		Collection<OOAAttributeInfo> infos = new ArrayList<>(2);

		infos.add(OOAUntersuchungsueberwachung.INFODATUMVON);
		infos.add(OOAUntersuchungsueberwachung.INFODATUMBIS);

		this.setAttributeInfos(infos);
	}

	@Override
	protected JTextField createField(OOAAttributeInfo ai)
	{
		return new WOptDateField(ai, null);
	}
}
