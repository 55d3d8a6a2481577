/*
 * Orders OOAUntersuchungsergebnis objects by their MESSWERTWERT attribute, using the ordering of
 * OptBigDecimal.compareTo.
 */
package util.comparator;

import datatypes.OptBigDecimal;

import java.util.Comparator;

import ixterix.OOAInterface;
import ixterix.OOAUntersuchungsergebnis;

public class UegComparator implements Comparator<OOAInterface> {

    @Override
    public int compare(OOAInterface o1, OOAInterface o2) {
        // Each object must hold an OptBigDecimal here, or the cast fails; a null first value
        // throws at compareTo.
        OptBigDecimal wert1 = (OptBigDecimal) o1.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT);
        OptBigDecimal wert2 = (OptBigDecimal) o2.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT);
        return (wert1.compareTo(wert2));
    }
    
}
