package util.dbo;

import datasource.Datasource;
import datasource.DatasourceException;
import datasource.MultipleObjectFound;

import datatypes.OptBigDecimal;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOANichteinhaltungsergebnis;
import ixterix.OOAParameter;
import ixterix.OOAUntersuchungsergebnis;

/**
 * Tools for the handling of OOAUntersuchungsergebnis and OOANichteinhaltungsergebnis
 *	
 */
public class DboUntersuchungsergebnis extends DboDefault {

	
	/**
	 * Returns the UEG that already exists for this Probe and Parameter, or null.
	 * @param oUeg
	 * @return existing UEG or null
	 */
	public static OOAInterface existsUntersuchungsergebnis(OOAInterface oUeg) {
		// The two lists are matched by position: PROBE with INFOPROBE, PARAMETER with
		// INFOPARAMETER.
		ArrayList<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		infos.add(OOAUntersuchungsergebnis.INFOPROBE);
		infos.add(OOAUntersuchungsergebnis.INFOPARAMETER);
		
		ArrayList<Object> values = new ArrayList<Object>();
		values.add(oUeg.getAttributeValue(OOAUntersuchungsergebnis.PROBE));
		values.add(oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER));
		
		OOAInterface oUegExists = null;
		try {
			// Returns null when nothing matches and also when several match or the lookup fails,
			// after showing the error.
			oUegExists = Datasource.findObjectByMultipleAttributes(OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class), infos, values);
		} catch (MultipleObjectFound e) {
			displayException(e);
		} catch (DatasourceException e) {
			displayException(e);
		}
		return oUegExists;
	}
	
	/**
	 * Verifies, if a NEG already exists for this UEG (oUeg). 
	 * @param oUeg
	 * @return boolean
	 */
	public static boolean existsNeErg(OOAInterface oUeg) {

		ArrayList<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		infos.add(OOANichteinhaltungsergebnis.INFOUEG);
		
		ArrayList<Object> values = new ArrayList<Object>();
		// The NEG is linked to the UEG by its ZID.
		values.add(oUeg.getAttributeValue(OOAUntersuchungsergebnis.ZID));
		
		OOAInterface oNeErgExists = null;
		try {
			oNeErgExists = Datasource.findObjectByMultipleAttributes(OOAClassManager.getClassInfo(OOANichteinhaltungsergebnis.class), infos, values);
		} catch (MultipleObjectFound e) {
			displayException(e);
		} catch (DatasourceException e) {
			displayException(e);
		}
		// A lookup error also yields false, so callers may create a duplicate NEG.
		if ( oNeErgExists == null ) {
			return false;
		}
		return true;
	}

	/**
	 * Computes the max scale found in the sum-messwerte.
	 * @param oUeg
	 * @param maxScale
	 * @return int scale
	 */
	public static int computeScale(OOAInterface oUeg, int maxScale) {

		OptBigDecimal messwertWert = new OptBigDecimal();

		messwertWert = (OptBigDecimal)oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT);
		
		try {
			// Negative values never raise the scale; a value that cannot be converted keeps the
			// given scale.
			if ( messwertWert.toDouble() >= 0 ) {
				if ( messwertWert.toBigDecimal().scale() > maxScale ) {
					maxScale = messwertWert.toBigDecimal().scale();
				}
			}
		} catch (NumberFormatException e) {
			// keep the given scale
		}
		return maxScale;
	}
	
	/**
	 * Formats the 'summe'-value using the 'maxScale' and stores it as messwertText of a new UEG.
	 * @param oPro
	 * @param parZid
	 * @param summe
	 * @param maxScale
	 * @return boolean
	 * @throws DatasourceException 
	 */
	public static boolean createSumme(OOAInterface oPro, String parZid, double summe, int maxScale) 
	throws DatasourceException {
		// create a sum-UEG
		OOAInterface oUeg = new OOAUntersuchungsergebnis();

        String format = "";
		// A zero sum is written without decimals, e.g. "0"; otherwise maxScale zeros follow the
		// point, e.g. maxScale 2 gives "#0.00" and 3.5 becomes "3.50". With maxScale 0 the pattern
		// is "#0".
		if ( summe == 0 ) {
			format = "#0";
		} else {
			format = maxScale > 0 ? "#0." : "#0";
			for ( int i=0; i<maxScale; i++ ) {
				format += "0";
	    	}
		}

        OOAInterface oPar = Datasource.findObjectByZID(OOAParameter.class, parZid);
        
		oUeg.setAttributeValue(OOAUntersuchungsergebnis.PROBE, oPro);
		oUeg.setAttributeValue(OOAUntersuchungsergebnis.PARAMETER, oPar);

		// Stores nothing and returns false if a UEG for this Probe and Parameter already exists.
		if ( existsUntersuchungsergebnis(oUeg) == null ) { 

			NumberFormat formatter = new DecimalFormat(format);
		    System.out.println("Summe as String: " + formatter.format(summe));
		    
		    oUeg.setAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT, formatter.format(summe));
		    
		    String stichwort = "Der Messwert wurde aus Einzelwerten errechnet.";
		    oUeg.setAttributeValue(OOAUntersuchungsergebnis.STICHWORT, stichwort);
		    Datasource.store(oUeg);
		} else {
			return false;
		}
		return true;
	}
	
}
