/*
 * Builds a one-line address from the Strasse, PLZ and Ort of a Gesundheitsamt object, skipping
 * null parts; each part after the street is preceded by a space, so a missing street leaves a
 * leading space.
 */
package util.dbo;

import ixterix.OOAGesundheitsamt;
import ixterix.OOAInterface;

public class DboGesundsheitsamt extends DboDefault {


	public static String anschrift(OOAInterface oGesamt) {
		String anschrift = "";
		if (oGesamt.getAttributeValue(OOAGesundheitsamt.STRASSE) != null)
			anschrift += oGesamt.getAttributeValue(OOAGesundheitsamt.STRASSE);
		
		if (oGesamt.getAttributeValue(OOAGesundheitsamt.PLZ) != null)
			anschrift += " " + oGesamt.getAttributeValue(OOAGesundheitsamt.PLZ);
		
		if (oGesamt.getAttributeValue(OOAGesundheitsamt.ORT) != null)
			anschrift += " " + oGesamt.getAttributeValue(OOAGesundheitsamt.ORT);
		
		return anschrift;
	}

	
}
