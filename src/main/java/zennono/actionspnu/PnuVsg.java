/*
 * Adapts a PnU for a whole Versorgungsgebiet, an OOAProbenahmeueberwachung held in the inherited
 * field oPnu, to the PnuWrapper interface. Most members map one generic getter or setter to one
 * attribute, wrapping ints in a new OptInteger on the way in. Beyond that, it can look up the
 * yearly OOAVsgVerbrauch record of its area and read its WASSERVOLUMEN. It finds the sampling
 * points of the area with a database query, instead of following a single reference as PnuPns
 * does. Both query methods read the PnU of the wrapper passed in, not this instance's.
 */
package zennono.actionspnu;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptBigDecimal;
import datatypes.OptBoolean;
import datatypes.OptInteger;
import datatypes.OptTimeStamp;

import java.util.ArrayList;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAProbenahmeueberwachung;
import ixterix.OOAVsgVerbrauch;

import queries.QueryObjectSetDefault;

public class PnuVsg extends PnuWrapper {

	public PnuVsg(OOAInterface o) {
		oPnu = o;
	}

	@Override
	public String toString() {
		// Shows the same text as the wrapped PnU.
		return oPnu.toString();
	}
	
	@Override
	public OOAInterface queryPnuVerbrauch(PnuWrapper oPnuProxy) {

		// Looks up the consumption record whose VERSORGUNGSGEBIET and JAHR equal those of the
		// passed PnU. infos and values are paired by position, so the two lists must stay in the
		// same order.
		OOAInterface oVsg = (OOAInterface) oPnuProxy.getPnu().getAttributeValue(OOAProbenahmeueberwachung.VERSORGUNGSGEBIET);
		
		ArrayList<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		infos.add(OOAVsgVerbrauch.INFOVERSORGUNGSGEBIET);
		infos.add(OOAVsgVerbrauch.INFOJAHR);
		
		ArrayList<Object> values = new ArrayList<Object>();
		values.add(oVsg);
		values.add(oPnuProxy.getJahr());
		
	    OOAInterface oVsgVerbrauch = null;
	    
	    try {
	        oVsgVerbrauch = Datasource.findObjectByMultipleAttributes(OOAClassManager.getClassInfo(OOAVsgVerbrauch.class),infos,values);
	    }
	    catch(DatasourceException e) {
	        // A datasource failure is only printed, so callers get null both when the lookup fails
	        // and when no record matches.
	        e.printStackTrace();
	    }

		return oVsgVerbrauch;
	}

	@Override
	public double getVerbrauch(OOAInterface oVerbrauch) {
		// oVerbrauch must not be null and must have a WASSERVOLUMEN set; the OptBigDecimal is
		// converted to a double.
		OptBigDecimal verbrauch = (OptBigDecimal) oVerbrauch.getAttributeValue(OOAVsgVerbrauch.WASSERVOLUMEN);
		return verbrauch.toDouble();
	}

	@Override
	public OOAObjectSet queryPnuProbnahmestellen(PnuWrapper oPnuProxy, PnuProperties oPnuProperties) throws DatasourceException {

		OOAObjectSet osPns = null;
		
		// Unlike PnuPns, a missing PnU yields null rather than an empty set.
		if ( oPnuProxy.getPnu() == null ) {
			return osPns;
		}
		
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbenahmestelle.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		Object vsg = oPnuProxy.getPnu().getAttributeValue(OOAProbenahmeueberwachung.VERSORGUNGSGEBIET);
		qu.addParameter(OOAProbenahmestelle.INFOVERSORGUNGSGEBIET,vsg);
		// Only active points of the area are requested. When getPnsWeitergabeZTeis is true, only
		// those with WEITERGABE TRUE are requested as well. A DatasourceException from execute
		// reaches the caller.
		qu.addParameter(OOAProbenahmestelle.INFOAKTIV, OptBoolean.TRUE);
		if ( oPnuProperties.getPnsWeitergabeZTeis()  ) {
			qu.addParameter(OOAProbenahmestelle.INFOWEITERGABE, OptBoolean.TRUE);
		}

		qu.execute();
		
		osPns = qu.getResultSet();
		
		return osPns;
	}

	@Override 
	public Object getMaster() {
		// The master is the Versorgungsgebiet, the same attribute that both query methods use as
		// their filter.
		return oPnu.getAttributeValue(OOAProbenahmeueberwachung.VERSORGUNGSGEBIET);
	}

	@Override
	public Object getJahr() {
		return oPnu.getAttributeValue(OOAProbenahmeueberwachung.JAHR);
	}

	@Override
	public Object getJahrBis () {
		return oPnu.getAttributeValue(OOAProbenahmeueberwachung.JAHRBIS);
	}
	
	@Override
	public OptInteger getSollwert() {
		return (OptInteger) oPnu.getAttributeValue(OOAProbenahmeueberwachung.SOLLWERT);
	}

	@Override
	public OptInteger getIstwert() {
		return (OptInteger) oPnu.getAttributeValue(OOAProbenahmeueberwachung.ISTWERT);
	}

	@Override
	public OptInteger getAbweichung() {
		return (OptInteger) oPnu.getAttributeValue(OOAProbenahmeueberwachung.ABWEICHUNG);
	}

	@Override
	public Object getParameter() {
		return oPnu.getAttributeValue(OOAProbenahmeueberwachung.PARAMETER);
	}
	@Override
	public Object getParameterart() {
		return oPnu.getAttributeValue(OOAProbenahmeueberwachung.PARAMETERART);
	}

	@Override
	public Object getVerordnung() {
		return oPnu.getAttributeValue(OOAProbenahmeueberwachung.VERORDNUNG);
	}

	@Override
	public void setModified(boolean b) {
		oPnu.setModified(b);
	}

	@Override
	public void setParameter(OOAInterface o) {
		oPnu.setAttributeValue(OOAProbenahmeueberwachung.PARAMETER,o);
	}

	@Override
	public void setParameterart(OOAInterface o) {
		oPnu.setAttributeValue(OOAProbenahmeueberwachung.PARAMETERART,o);
	}

	@Override
	public void setVerordnung(OOAInterface o) {
		oPnu.setAttributeValue(OOAProbenahmeueberwachung.VERORDNUNG,o);
	}

	/**
	 * Among the shown wrappers, only this one stores a SOLLWERTDEFAULT besides SOLLWERT.
	 */
	@Override
	public void setSollwertDefault(int value) {
		oPnu.setAttributeValue(OOAProbenahmeueberwachung.SOLLWERTDEFAULT,new OptInteger(value));
	}

	@Override
	public void setSollwert(int value) {
		oPnu.setAttributeValue(OOAProbenahmeueberwachung.SOLLWERT,new OptInteger(value));
	}
	@Override
	public void setAbweichung(int value) {
		oPnu.setAttributeValue(OOAProbenahmeueberwachung.ABWEICHUNG,new OptInteger(value));
	}
	@Override
	public void setIstwert(int value) {
		oPnu.setAttributeValue(OOAProbenahmeueberwachung.ISTWERT,new OptInteger(value));
	}

	@Override
	public void setJahr(int value) {
		oPnu.setAttributeValue(OOAProbenahmeueberwachung.JAHR,new OptInteger(value));
	}

	@Override
	public void setJahrBis(int value) {
		oPnu.setAttributeValue(OOAProbenahmeueberwachung.JAHRBIS,new OptInteger(value));
	}

	@Override
	public void setBemerkungSollwert(Object o) {
		oPnu.setAttributeValue(OOAProbenahmeueberwachung.BEMERKUNGSOLLWERT,o);
	}

	@Override
	public void setBemerkungIstwert(Object o) {
		oPnu.setAttributeValue(OOAProbenahmeueberwachung.BEMERKUNGISTWERT,o);
	}

	@Override
	public void setImportstamp(OptTimeStamp o) {
		oPnu.setAttributeValue(OOAProbenahmeueberwachung.IMPORTSTAMP,o);
	}

	@Override
	public void setExportstamp(OptTimeStamp o) {
		oPnu.setAttributeValue(OOAProbenahmeueberwachung.EXPORTSTAMP,o);
	}

	@Override
	public void setModifystamp(OptTimeStamp o) {
		oPnu.setAttributeValue(OOAProbenahmeueberwachung.MODIFYSTAMP,o);
	}

	@Override
	public void setCreatestamp(OptTimeStamp o) {
		oPnu.setAttributeValue(OOAProbenahmeueberwachung.CREATESTAMP,o);
	}

	@Override
	public String getSignificantAttributes() {
		// Gives year and area separated by a space, without the JAHRBIS that PnuPns includes. A
		// missing value prints as "null".
		return oPnu.getAttributeValue(OOAProbenahmeueberwachung.JAHR)+" "+oPnu.getAttributeValue(OOAProbenahmeueberwachung.VERSORGUNGSGEBIET);
	}

}
