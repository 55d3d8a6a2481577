/*
 * Converts a decimal value from one unit to another by looking up a conversion record for the
 * source and target unit and multiplying the value by that record's factor. A single lazily
 * created instance holds a finder that is built once over the from-unit and to-unit attributes of
 * the conversion class. convert, convertOld and safeConvert all use this finder. safeConvert wraps
 * convert and turns any failure into an empty value.
 */
package ixterix;

import datatypes.OptBigDecimal;

import java.util.ArrayList;
import java.util.Collection;

import queries.FinderMultipleAttributes;

public class EinheitConverter
{
    private static EinheitConverter ms_instance = null;
    
    public static EinheitConverter getInstance()
    {
        if (ms_instance == null)
            ms_instance = new EinheitConverter();         
        return ms_instance;
    }
    
    /**
     * Finder keyed on the from-unit and to-unit attributes, in that order; lookup receives the
     * source unit and then the target unit to match.
     */
    private FinderMultipleAttributes m_finder = null;
    private EinheitConverter()
    {
        // spez. initialisieren
        OOAClassInfo      cinfo = OOAClassManager.getClassInfo(OOAUmrechnung.class);
        Collection infos = new ArrayList(2);
        infos.add(OOAUmrechnung.INFOEINHEITVON);
        infos.add(OOAUmrechnung.INFOEINHEITNACH);
        m_finder = new FinderMultipleAttributes(cinfo, infos);
    }
    
	/**
	 * Takes the same steps as convert, except that both units are first cast to OOAInterface, so a
	 * unit of any other type raises ClassCastException before the finder is reached.
	 */
	@Deprecated
    public OptBigDecimal convertOld(Object value, Object eSrc, Object eTrg) throws EinheitConversionException
    {
        if (value == null)
            return OptBigDecimal.EMPTY;
        OptBigDecimal dSrc = null;
        try
        {
            dSrc = (OptBigDecimal) value;
        }
        catch (ClassCastException e)
        {
            String msg = "Keine Umrechnung möglich. Wert: " + value + " wird als String übergeben. Setzen Sie sich mit dem Support in Verbindung!";
            throw new EinheitConversionException(msg);
        }
        if (eSrc == null || eTrg == null)
            return dSrc;
        OOAInterface oSrc = (OOAInterface) eSrc;
        OOAInterface oTrg = (OOAInterface) eTrg;
        if (dSrc.isEmpty() || oSrc.equals(oTrg))
            return new OptBigDecimal(dSrc);
        OOAInterface oUmr = null;
        Collection values = new ArrayList(2);
        values.add(oSrc);
        values.add(oTrg);
        oUmr = m_finder.lookup(values);
        // unit converion
        OptBigDecimal dTrg     = OptBigDecimal.EMPTY;
        if (oUmr != null)
        {
            OptBigDecimal fac = (OptBigDecimal) oUmr.getAttributeValue(OOAUmrechnung.WERT);
            if (!fac.isEmpty())
                dTrg = new OptBigDecimal(fac.toBigDecimal().multiply(dSrc.toBigDecimal()));
            return dTrg;
        }
        else
        {
            String msg = "Keine Umrechnung möglich. OOAUmrechnung nicht gefunden [eSrc= " + eSrc + ", eTrg= " + eTrg + "]";
            throw new EinheitConversionException(msg);
        }
    }

    /**
     * Returns EMPTY for a null value and the value itself when either unit is null. When the value
     * is empty or both units are equal, it returns a copy. Otherwise it multiplies by the factor
     * of the record for the pair (source, target): value 2.5 with factor 1000 gives 2500. Only
     * this direction is looked up; no inverse factor is derived. An empty factor yields EMPTY, and
     * a missing record or a non-OptBigDecimal value throws.
     */
    public OptBigDecimal convert(Object value, Object oSrc, Object oTrg) throws EinheitConversionException
    {
        if (value == null)
            return OptBigDecimal.EMPTY;
        OptBigDecimal dSrc = null;
        try
        {
            dSrc = (OptBigDecimal) value;
        }
        catch (ClassCastException e)
        {
            String msg = "Keine Umrechnung möglich. Wert: " + value + " wird als String übergeben. Setzen Sie sich mit dem Support in Verbindung!";
            throw new EinheitConversionException(msg);
        }
        if (oSrc == null || oTrg == null)
            return dSrc;
        if (dSrc.isEmpty() || oSrc.equals(oTrg))
            return new OptBigDecimal(dSrc);
        OOAInterface oUmr = null;
        Collection values = new ArrayList(2);
        values.add(oSrc);
        values.add(oTrg);
        oUmr = m_finder.lookup(values);
        // unit converion
        OptBigDecimal dTrg     = OptBigDecimal.EMPTY;
        if (oUmr != null)
        {
            OptBigDecimal fac = (OptBigDecimal) oUmr.getAttributeValue(OOAUmrechnung.WERT);
            if (!fac.isEmpty())
                dTrg = new OptBigDecimal(fac.toBigDecimal().multiply(dSrc.toBigDecimal()));
            return dTrg;
        }
        else
        {
            String msg = "Keine Umrechnung möglich. OOAUmrechnung nicht gefunden [oSrc= " + oSrc + ", oTrg= " + oTrg + "]";
            throw new EinheitConversionException(msg);
        }
    }
    
    /**
     * Prints the error message to standard output and returns EMPTY instead of propagating the
     * exception.
     */
    public OptBigDecimal safeConvert(Object value, Object eSrc, Object eTrg)
    {
        try
        {
            return getInstance().convert(value, eSrc, eTrg);
        }
        catch (EinheitConversionException ex)
        {
            System.out.println("### FEHLER: " + ex.getMessage());
            return OptBigDecimal.EMPTY;
        }        
    }
}
