package util.dbo;

import configmanager.ConfigManager;

import datasource.Datasource;
import datasource.DatasourceException;
import datasource.MultipleObjectFound;

import datatypes.OptBigDecimal;
import datatypes.OptBoolean;
import datatypes.OptInteger;

import java.util.ArrayList;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAProbenahmeueberwachung;
import ixterix.OOAVersorgungsgebiet;
import ixterix.OOAVsgVerbrauch;

import queries.QueryObjectSetDefault;

/**
 * Tools for the handling of OOAVersorgungsgebiet
 *
 */
public class DboVersorgungsgebiet extends DboDefault {
	/**
	 * Shared state: the year set by the three-argument matchVsg is reused by every later
	 * two-argument call, including from other callers.
	 */
	private static Integer YEAR = new Integer(0);
	
	/**
	 * Returns true, if this Vsg matches the requirements given by the type of report 
	 * for the year given
	 * 
	 * @param oVsg
	 * @param vsgType
	 * @param year
	 * @return boolean
	 */
	
	public static boolean matchVsg(OOAInterface oVsg, ConfigManager.ReportType vsgType, Integer year) {
		YEAR = year;
		return DboVersorgungsgebiet.matchVsg(oVsg, vsgType);
	}
	
	/**
	 * Returns true, if this Vsg matches the requirements given by the type of report 
	 * for the last year set
	 * 
	 * @param oVsg
	 * @param vsgType
	 * @return boolean
	 */
	
	public static boolean matchVsg(OOAInterface oVsg, ConfigManager.ReportType vsgType) {

		// Determines the vsg_verbrauch object for this vsg and this 'year'
		ArrayList<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		infos.add(OOAVsgVerbrauch.INFOVERSORGUNGSGEBIET);
		infos.add(OOAVsgVerbrauch.INFOJAHR);
		infos.add(OOAVsgVerbrauch.INFOAKTIV);
		
		ArrayList<Object> values = new ArrayList<Object>();
		values.add(oVsg);
		// The year is matched as text; before any year is set it is 0.
		values.add(YEAR.toString());
		values.add(OptBoolean.TRUE);
		
		OOAInterface oVsgVerbrauch = null;
		try {
			// Several matches or a lookup error are shown to the user and treated as no
			// VsgVerbrauch found.
			oVsgVerbrauch = Datasource.findObjectByMultipleAttributes(OOAClassManager.getClassInfo(OOAVsgVerbrauch.class), infos, values);
		} catch (MultipleObjectFound e) {
			displayException(e);
		} catch (DatasourceException e) {
			displayException(e);
		}
		
		// 1.) If no VsgVerbrauch found and no report type given, the vsg matches
		if ( oVsgVerbrauch == null && vsgType == null) { 
			return true; 
		}
		
		// 2.) If vsg_verbrauch is available:
		if ( oVsgVerbrauch != null && vsgType != null) { 
			
	        OptInteger oBevoelkerung = (OptInteger)oVsgVerbrauch.getAttributeValue(OOAVsgVerbrauch.BEVOELKERUNG);
	        // Assumes BEVOELKERUNG and WASSERVOLUMEN are both set; null values throw.
	        int bevoelkerung = oBevoelkerung.toInteger();

	        OptBigDecimal oWasservolumen = (OptBigDecimal)oVsgVerbrauch.getAttributeValue(OOAVsgVerbrauch.WASSERVOLUMEN);
	        double wasservolumen = oWasservolumen.toDouble();
			
	        // 2.1) If one of the values is not positive, there is no match
	        if ( bevoelkerung <= 0 || wasservolumen <= 0 ) {
	        	return false; 
	        }
	        
			// Now, if given, verify each criterium
			if ( vsgType.equals(ConfigManager.ReportType.DWD_1000) ) {
				if ( isDwd1000(bevoelkerung, wasservolumen) ) { 
					return true; 
				}
			}
			else if ( vsgType.equals(ConfigManager.ReportType.TrinkwV_10) ) { 
		        if ( isTrinkwV10(bevoelkerung, wasservolumen) ) { 
			        return true; 
		        }
		    }
			else if ( vsgType.equals(ConfigManager.ReportType.TrinkwV_2_7) ) { 
				if ( isTrinkwV27(wasservolumen) ) { 
					return true; 
				}
			}
			else if ( vsgType.equals(ConfigManager.ReportType.TrinkwV_0) ) { 
				if ( isTrinkwV0(wasservolumen) ) { 
					return true; 
				}
			}
		}
		return false;	
	}
	
	/**
	 * Returns true, if given values define an TrinkwV0 report
	 * @param wasservolumen
	 * @return boolean
	 */
	public static boolean isTrinkwV0(double wasservolumen) {
		
        // A volume of exactly 2.7 counts here and not for TrinkwV_2_7; zero and negative volumes
        // are already rejected by matchVsg.
        if (wasservolumen <= 2.7) { 
	        return true; 
        }
        return false;	
	}

	
	/**
	 * Returns true, if given values define an TrinkwV27 report
	 * @param wasservolumen
	 * @return boolean
	 */
	public static boolean isTrinkwV27(double wasservolumen) {

        // The range is open at both ends; exactly 10 belongs to neither this type nor TrinkwV_0.
        if ( wasservolumen > 2.7 && wasservolumen < 10) {
            return true; 
        }
        return false;	
	}

	
	/**
	 * Returns true, if given values define an TrinkwV10 report
	 * @param bevoelkerung
	 * @param wasservolumen
	 * @return boolean
	 */
	public static boolean isTrinkwV10(int bevoelkerung, double wasservolumen) {
			
        // This is the exact complement of isDwd1000, so a Vsg never qualifies for both.
        if (bevoelkerung>5000 || wasservolumen>1000) { 
        	return false; 
        }
        // Either condition is enough, e.g. 30 people with volume 20 matches; 30 people with volume
        // 5 does not.
        if (5000 >= bevoelkerung && bevoelkerung >= 50) { 
	        return true; 
        }
        if (10 <= wasservolumen && wasservolumen <= 1000) { 
	        return true; 
        }
        return false;	
	}
	
	/**
	 * Returns true, if given values define an DWD report
	 * @param bevoelkerung
	 * @param wasservolumen
	 * @return boolean
	 */
	public static boolean isDwd1000(int bevoelkerung, double wasservolumen) {
			
        if (bevoelkerung > 5000 || wasservolumen > 1000) { 
	        return true; 
        }
        return false;
	}
	
    /**
     * Verifies, if the current Vsg has a Pnü for the given year.
     * @param oMaster
     * @param year
     * @return boolean
     * @throws DatasourceException
     */
    public static boolean vsgHasPnu(OOAInterface oMaster, int year) throws DatasourceException {
        // If oMaster == null, do nothing
        if ( oMaster == null) { 
            return false; 
        }
        OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbenahmeueberwachung.class);
        QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
        qu.addParameter((OOAAttributeInfo)OOAProbenahmeueberwachung.INFOVERSORGUNGSGEBIET,(OOAInterface)oMaster);
        qu.addParameter((OOAAttributeInfo)OOAProbenahmeueberwachung.INFOJAHR,Integer.toString(year));
        return DboDefault.masterHasPnu(qu);
    }

    /**
     * Returns true, if vsg is not active or not contained in osVsg
     * 
     * @param oVsg
     * @param osVsg
     * @return boolean
     */
    public static boolean versorgungsgebietIsExcluded(OOAInterface oVsg, OOAObjectSet osVsg) {
    	
    	// A null Vsg is not excluded by the first test, but any non-null osVsg will then exclude
    	// it unless the set contains null.
    	if ( oVsg != null && (oVsg.getAttributeValue(OOAVersorgungsgebiet.AKTIV)).equals(OptBoolean.FALSE) ) {
    		return true;
    	}
    	// A null set means no membership restriction.
    	if ( osVsg != null && !osVsg.contains(oVsg) ) {
    		return true;
    	}
		return false;
    }


	
}
