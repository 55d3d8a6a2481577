package util.dbo;

import datasource.Datasource;
import datasource.DatasourceException;
import datasource.UserCancelException;

import datatypes.OptBoolean;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAListePnstellenart1;
import ixterix.OOAListePnstellenart2;
import ixterix.OOAListePnstellenart3;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAPnsPnUeberwachung;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAWasserversorgungsanlage;

import queries.QueryObjectSetDefault;

/**
 * Tools for the handling of OOAProbenahmestelle
 *
 */
public class DboProbenahmestelle extends DboDefault {

	/**
	 * Returns the Probenahmestelle with the zid of the given object.
	 * @param oPns
	 * @return Probenahmestelle
	 */
	public static OOAInterface findPns(OOAInterface oPns) {
		// Stays null when no object has that zid or the lookup throws; the exception is only
		// printed, so callers cannot tell the two apart.
		OOAInterface oPnsById = null;
		try {
		    oPnsById = Datasource.findObjectByZID(OOAProbenahmestelle.class, oPns.getZid());
		     
		} catch (DatasourceException e) {
	        e.printStackTrace();
		}	
        return oPnsById;
	}
	
	/**
	 * Links a Wasserversorgungsanlage to a Probenahmestelle (that has no WVA attribute set)
	 * and updates the PNS. If no WVA is given, a new one is created from the PNS attributes.
	 * Returns 'true' (success), if the PNS could be saved successfully.
	 * @param oPns
	 * @param oWva
	 * @return boolean
	 */
	public static boolean createWvaByPns(OOAInterface oPns, OOAInterface oWva) {
		
		// If Pns is already associated to a WVA, do nothing
		if ( oPns.getAttributeValue(OOAProbenahmestelle.WASSERVERSORGUNGSANLAGE) != null ) {
			// Returns false without storing anything, so an existing link is never replaced.
			return false;
		}
		// If no wva is given, create a new one by using Pns attributes
		if ( oWva == null ) {
			// The new WVA copies the PNS identity and address fields; BEZEICHNUNG1 of the PNS maps
			// to BEZEICHNUNG of the WVA.
			oWva = new OOAWasserversorgungsanlage();
			oWva.setAttributeValue(OOAWasserversorgungsanlage.KURZBEZEICHNUNG, oPns.getAttributeValue(OOAProbenahmestelle.KURZBEZEICHNUNG));
			oWva.setAttributeValue(OOAWasserversorgungsanlage.BEZEICHNUNG, oPns.getAttributeValue(OOAProbenahmestelle.BEZEICHNUNG1));
			oWva.setAttributeValue(OOAWasserversorgungsanlage.BEZEICHNUNG2, oPns.getAttributeValue(OOAProbenahmestelle.BEZEICHNUNG2));
			oWva.setAttributeValue(OOAWasserversorgungsanlage.STRASSE, oPns.getAttributeValue(OOAProbenahmestelle.STRASSE));
			oWva.setAttributeValue(OOAWasserversorgungsanlage.PLZ, oPns.getAttributeValue(OOAProbenahmestelle.PLZ));
			oWva.setAttributeValue(OOAWasserversorgungsanlage.ORT, oPns.getAttributeValue(OOAProbenahmestelle.ORT));
			oWva.setAttributeValue(OOAWasserversorgungsanlage.STICHWORT, oPns.getAttributeValue(OOAProbenahmestelle.STICHWORT));
			oWva.setAttributeValue(OOAWasserversorgungsanlage.FILTERKUERZEL, oPns.getAttributeValue(OOAProbenahmestelle.FILTERKUERZEL));
			oWva.setAttributeValue(OOAWasserversorgungsanlage.URL, oPns.getAttributeValue(OOAProbenahmestelle.URL));
			
			Object oArt3 = oPns.getAttributeValue(OOAProbenahmestelle.ART3);
			// The anonymous-release flag depends only on the text of ART3 containing "anonym"; a
			// missing ART3 gives FALSE, never an unset value.
			if ( oArt3 != null && oArt3.toString().contains("anonym") ) {
				oWva.setAttributeValue(OOAWasserversorgungsanlage.WEITERGABEZTEISANONYM, OptBoolean.TRUE);
			} else {
				oWva.setAttributeValue(OOAWasserversorgungsanlage.WEITERGABEZTEISANONYM, OptBoolean.FALSE);
			}
			
			try {
				Datasource.store(oWva);
			} catch (DatasourceException e) {
				// Failures whose message mentions "Regel U1" are swallowed silently; all others
				// are printed. Either way the PNS is left unlinked.
				if ( !e.getMessage().contains("Regel U1") ) {
					e.printStackTrace();
				}
				return false;
			}
		}

		try {
			// The WVA is attached before storing; on a failed store the link is removed again
			// and false is returned.
			oPns.setAttributeValue(OOAProbenahmestelle.WASSERVERSORGUNGSANLAGE, oWva);
			Datasource.store(oPns);
		} catch (DatasourceException e) {
			if ( !e.getMessage().contains("Regel U1") ) {
				e.printStackTrace();
	            // Unlike the WVA store above, a failed PNS store is also shown to the user.
	            displayException(e);
			}
			oPns.setAttributeValue(OOAProbenahmestelle.WASSERVERSORGUNGSANLAGE, null);
			return false;
		}
		return true;
	}

	/**
	 * Validates the combination of Pns-Artenkürzel from 'Kurzbezeichnung'
	 * Returns an empty string, if values are valid
	 * @param oArt1
	 * @param oArt2
	 * @param oArt3
	 * @return msg
	 */
	public static String validatePnsArtenKurbezeichung(OOAInterface oArt1, OOAInterface oArt2, OOAInterface oArt3) {
		
		// An empty string means valid; a message for 2/3 overwrites one for 1/2, so only the last
		// mismatch is reported.
		String msg = "";
		if ( oArt1 == null ) {
			msg = "Die Art1 darf nicht leer sein";
			return msg;
		}
		if ( oArt2 == null ) {
			msg = "Die Art2 darf nicht leer sein";
			return msg;
		}
		
        // Assumes KURZBEZEICHNUNG is set on both entries; a null value throws here.
        String kbArt1 = oArt1.getAttributeValue(OOAListePnstellenart1.KURZBEZEICHNUNG).toString();
        String kbArt2 = oArt2.getAttributeValue(OOAListePnstellenart2.KURZBEZEICHNUNG).toString();
        String kbArt3 = "";
        if ( oArt3 != null ) {
            kbArt3 = oArt3.getAttributeValue(OOAListePnstellenart3.KURZBEZEICHNUNG).toString();			
        }

		// NA1 or NA2 disables the check; otherwise Art2 must start with Art1, e.g. Art1 "AB" fits
		// Art2 "AB12". A code shorter than 2 characters throws.
		if ( !kbArt1.equals("NA1") && !kbArt2.equals("NA2") && !kbArt2.substring(0, 2).equals(kbArt1) ) {
			msg = "Die Arten 1 und 2 passen nicht zueinander! ";
		}
		// Art3 must start with the whole Art2 code, e.g. Art2 "AB12" fits Art3 "AB12x"; Art3
		// shorter than 4 characters throws.
		if ( oArt2 != null && oArt3 != null && !kbArt3.substring(0, 4).equals(kbArt2) ) {
			msg = "Die Arten 2 und 3 passen nicht zueinander! ";
		}
		
		return msg;
	}	
	    
    /**
     * Verifies, if the current Pns has a Pnü for the given year.
     * @param oMaster
     * @param year
     * @return boolean
     * @throws DatasourceException
     */
    public static boolean pnsHasPnu(OOAInterface oMaster, int year) throws DatasourceException {
        // If oMaster == null, do nothing
        if ( oMaster == null) { 
            return false; 
        }
        OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAPnsPnUeberwachung.class);
        QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
        qu.addParameter(OOAPnsPnUeberwachung.INFOPROBENAHMESTELLE, oMaster);
        // The year is matched as text, not as a number.
        qu.addParameter(OOAPnsPnUeberwachung.INFOJAHR, Integer.toString(year));
        return DboDefault.masterHasPnu(qu);
    }

	
    /**
     * Returns true, if probenahmestelle is NOT active and/or NOT reportable
     *  
     * @param oPns
     * @return boolean
     */
    public static boolean probenahmestelleIsExcluded(OOAInterface oPns) {
    	
    	// Only an explicit FALSE excludes; a null AKTIV or WEITERGABE value throws here.
    	if ( (oPns.getAttributeValue(OOAProbenahmestelle.AKTIV)).equals(OptBoolean.FALSE) ) {
    		return true;
    	}
    	if ( (oPns.getAttributeValue(OOAProbenahmestelle.WEITERGABE)).equals(OptBoolean.FALSE) ) {
    		return true;
    	}
		return false;
    }

    /**
     * Determines the vsg which this pns is mapped to.
     * @param oPns
     * @return Vsg
     */
    public static Object probenahmestelleMappedByVsg(OOAInterface oPns) {    	
        return oPns.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);
    }
    
    /**
     * Verify, if there is an active, reportable and berichtspflichtig 'Probe' for this Pns,
     * whose entnahme_datum contains the given year.
     * @param oPns
     * @param pKbEntnahmejahr
     * @return boolean
     * @throws DatasourceException
     * @throws UserCancelException
     */
    public static boolean probenahmestelleHasProbe(OOAInterface oPns, String pKbEntnahmejahr) 
    throws UserCancelException, DatasourceException {
        OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbe.class);
        QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
        qu.addParameter(OOAProbe.INFOAKTIV, OptBoolean.TRUE);
        qu.addParameter(OOAProbe.INFOWEITERGABE, OptBoolean.TRUE);
        qu.addParameter(OOAProbe.INFOBERICHTSPFLICHTIG, OptBoolean.TRUE);
        qu.addParameter(OOAProbe.INFOPROBENAHMESTELLE,oPns);
        // The wildcards match the year anywhere in the date text, so "20" would also match other
        // parts of the date.
        qu.addParameter(OOAProbe.INFOENTNAHMEDATUM, "*" + pKbEntnahmejahr + "*");
        qu.execute();
        if ( qu.getResultSet().size() > 0 ) {
            return true;
        } else {
            return false;
        }
    }
    
	public static OOAObjectSet queryPnsByVsg(OOAInterface oVsg) 
	throws UserCancelException, DatasourceException {
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbenahmestelle.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAProbenahmestelle.INFOVERSORGUNGSGEBIET,oVsg);
		qu.addParameter(OOAProbenahmestelle.INFOAKTIV, OptBoolean.TRUE);
		qu.addParameter(OOAProbenahmestelle.INFOWEITERGABE, OptBoolean.TRUE);
		qu.execute();
        // The empty set created here is replaced by the query result.
        OOAObjectSet osPns = OOAObjectSetFactory.create();
		osPns = qu.getResultSet();
		return osPns;		
	}
    
}
