package util.dbo;

import datasource.DatasourceException;

import datatypes.OptBoolean;

import java.util.ArrayList;
import java.util.Iterator;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAObjectSetHelper;
import ixterix.OOAUntersuchungsparameter;
import ixterix.OOAUntersuchungsumfang;

import queries.QueryObjectSetDefault;

/**
 * Tools for the handling of OOAUntersuchungsumfang(report type)
 *	
 */
public class DboUntersuchungsumfang extends DboDefault {

	/**
	 * Returns all found Untersuchungsumfänge
	 * @return ArrayList<String>
	 */
	public static ArrayList<String> queryUntersuchungsumfaenge() {
		
		ArrayList<String> untersuchungsumfaenge = new ArrayList<String>();
		// The first entry always stands for "no Umfang", so the list is never empty.
		untersuchungsumfaenge.add("<kein Umfang>");
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsumfang.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAUntersuchungsumfang.INFOAKTIV, OptBoolean.TRUE);
		try {
			qu.execute();
		} catch (DatasourceException e) {
			// After a failed query the result set is read anyway.
			displayException(e);
		}
		
		OOAObjectSet osUntumfang = qu.getResultSet();
		Iterator<OOAInterface> it = osUntumfang.iterator();
        while (it.hasNext()) {
        	OOAInterface oUntersuchungsumfang = (OOAInterface) it.next();
        	untersuchungsumfaenge.add(oUntersuchungsumfang.getAttributeValue(OOAUntersuchungsumfang.BEZEICHNUNG).toString());        	
        }
		return untersuchungsumfaenge;
	}


	
	/**
	 * Select all parameter associated with the untersuchungsumfang
	 * These are needed for later comparison if the Probe (Messwerte) has
	 * all parameter set, as defined by the 'vorgeschriebene Ergebnisse'. If not:
	 * a Nichteinhaltungsergebnis needs to be created.
	 * 
	 * @param oUntUmfang
	 * @return OOAObjectSet with Parameter (NOT Untersuchungsparameter)
	 */
	public static OOAObjectSet queryParameterByUntUmfang(Object oUntUmfang) {

		OOAObjectSet osUPar = OOAObjectSetFactory.create();
		OOAObjectSet osPar = OOAObjectSetFactory.create();

		try {
			OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsparameter.class);
			QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
			qu.addParameter(OOAUntersuchungsparameter.INFOAKTIV,OptBoolean.TRUE);
			qu.addParameter(OOAUntersuchungsparameter.INFOUNTERSUCHUNGSUMFANG,oUntUmfang);
			qu.execute();
			osUPar = qu.getResultSet();
			// Maps each Untersuchungsparameter to its Parameter, so the result holds Parameter
			// objects.
			osPar = OOAObjectSetHelper.extract(osUPar, OOAUntersuchungsparameter.INFOPARAMETER); 
		} catch (DatasourceException e) {
			displayException(e);
		}
		
		return osPar;
	}
	
	/**
	 * Select all Untersuchungsparameter associated with the untersuchungsumfang
	 * 
	 * @param oUntUmfang
	 * @return OOAObjectSet with Untersuchungsparametern
	 */
	public static OOAObjectSet queryUntParameterByUntUmfang(Object oUntUmfang) {

		OOAObjectSet osUPar = OOAObjectSetFactory.create();

		try {
			OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsparameter.class);
			QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
			qu.addParameter(OOAUntersuchungsparameter.INFOAKTIV,OptBoolean.TRUE);
			qu.addParameter(OOAUntersuchungsparameter.INFOUNTERSUCHUNGSUMFANG,oUntUmfang);
			qu.execute();
			osUPar = qu.getResultSet();
		} catch (DatasourceException e) {
			displayException(e);
		}
		
		return osUPar;
	}
	
	
}
