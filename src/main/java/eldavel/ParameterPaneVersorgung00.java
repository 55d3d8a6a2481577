/*
 * Passes the OOAVersorgung class info to the ParameterPaneDefault constructor and supplies no
 * attribute list of its own.
 */
package eldavel;

import ixterix.OOAClassManager;
import ixterix.OOAVersorgung;

@SuppressWarnings("serial")
public class ParameterPaneVersorgung00 extends ParameterPaneDefault
{
	public ParameterPaneVersorgung00()
	{
		super(OOAClassManager.getClassInfo(OOAVersorgung.class));
	}
}
