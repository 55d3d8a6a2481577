/*
 * Wraps one record, held in oPnu, whose master is a VsgTeil, and reads and writes its attributes
 * by OOAVsgTeilPnUeberwachung keys; the int setters box their values into OptInteger. Two lookups
 * take their criteria from a second wrapper passed as oPnuProxy rather than from this record.
 * queryPnuVerbrauch finds the OOAVsgTeilVerbrauch for the proxy's VsgTeil and year, and
 * getVerbrauch then reads its WASSERVOLUMEN as a double. queryPnuProbnahmestellen collects active
 * OOAProbenahmestelle objects of the same VsgTeil. Datasource errors in both lookups are printed
 * and not rethrown.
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
import ixterix.OOAVsgTeilPnUeberwachung;
import ixterix.OOAVsgTeilVerbrauch;

import queries.QueryObjectSetDefault;

public class PnuVsgTeil extends PnuWrapper
{
	public PnuVsgTeil(OOAInterface o)
	{
		oPnu = o;
	}
	
	public OOAInterface queryPnuVerbrauch(PnuWrapper oPnuProxy)
	{
		// The VsgTeil comes from the proxy's record, not from this wrapper's oPnu. A proxy whose
		// getPnu() is null throws NullPointerException here, because this method has no null
		// check.
		OOAInterface oVsgTeil = (OOAInterface)oPnuProxy.getPnu().getAttributeValue(OOAVsgTeilPnUeberwachung.VSGTEIL);
        System.out.println("VsgTeil: " + oVsgTeil);
		// query
        ArrayList<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
        // infos and values are matched by position: the VsgTeil goes with INFOVSGTEIL and the year
        // with INFOJAHR, so both lists must be built in the same order.
        infos.add(OOAVsgTeilVerbrauch.INFOVSGTEIL);
        infos.add(OOAVsgTeilVerbrauch.INFOJAHR);
        ArrayList<Object> values = new ArrayList<Object>();
        values.add(oVsgTeil);
        values.add(oPnuProxy.getJahr());
        OOAInterface oVsgTeilVerbrauch = null;
		try {
			// On DatasourceException only the stack trace is printed, and null is returned just as
			// when no object matches.
			oVsgTeilVerbrauch = Datasource.findObjectByMultipleAttributes(OOAClassManager.getClassInfo(OOAVsgTeilVerbrauch.class), infos, values);
		} catch (DatasourceException e) {
			e.printStackTrace();
		}
		
		return oVsgTeilVerbrauch;
	}
	
	public double getVerbrauch(OOAInterface oVerbrauch)
	{
		// The cast expects WASSERVOLUMEN to hold an OptBigDecimal. Passing null, such as a failed
		// queryPnuVerbrauch result, throws NullPointerException.
		OptBigDecimal verbrauch = (OptBigDecimal)oVerbrauch.getAttributeValue(OOAVsgTeilVerbrauch.WASSERVOLUMEN);
		return verbrauch.toDouble();
	}
	
	public OOAObjectSet queryPnuProbnahmestellen(PnuWrapper oPnuProxy, PnuProperties oPnuProperties) throws DatasourceException
	{
		OOAObjectSet osPns = null;
		// A proxy without a record yields null here, not an empty set as in PnuWva, so callers
		// must check for null.
		if (oPnuProxy.getPnu() == null) return osPns;
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbenahmestelle.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		
		// parameters
		Object vsgTeil = (Object)oPnuProxy.getPnu().getAttributeValue(OOAVsgTeilPnUeberwachung.VSGTEIL);
		// The VsgTeil of the proxy's record is the criterion that ties the sampling-place query to
		// this master.
		qu.addParameter(OOAProbenahmestelle.INFOVSGTEIL, vsgTeil);
		
		qu.addParameter(OOAProbenahmestelle.INFOAKTIV, OptBoolean.TRUE);
		// INFOWEITERGABE is only added when the property is set; otherwise the query does not
		// filter on it.
		if (oPnuProperties.getPnsWeitergabeZTeis()) qu.addParameter(OOAProbenahmestelle.INFOWEITERGABE, OptBoolean.TRUE);
		
		// Although the method declares DatasourceException, a failing execute is only printed, and
		// getResultSet is still called afterwards.
		try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
		}
		
		osPns = qu.getResultSet();
		return osPns;
	}
	
	public Object getMaster()
	{
		// Returns the same VSGTEIL attribute that the queries use as their criterion.
		return (Object)oPnu.getAttributeValue(OOAVsgTeilPnUeberwachung.VSGTEIL);
	}
	public Object getJahr()
	{
		return (Object)oPnu.getAttributeValue(OOAVsgTeilPnUeberwachung.JAHR);
	}
	public OptInteger getSollwert()
	{
		return (OptInteger)oPnu.getAttributeValue(OOAVsgTeilPnUeberwachung.SOLLWERT);
	}
	public OptInteger getIstwert()
	{
		return (OptInteger)oPnu.getAttributeValue(OOAVsgTeilPnUeberwachung.ISTWERT);
	}
	public OptInteger getAbweichung()
	{
		return (OptInteger)oPnu.getAttributeValue(OOAVsgTeilPnUeberwachung.ABWEICHUNG);
	}
	public Object getParameter()
	{
		return (Object)oPnu.getAttributeValue(OOAVsgTeilPnUeberwachung.PARAMETER);
	}
	public Object getParameterart()
	{
		return (Object)oPnu.getAttributeValue(OOAVsgTeilPnUeberwachung.PARAMETERART);
	}
	public Object getVerordnung()
	{
		return (Object)oPnu.getAttributeValue(OOAVsgTeilPnUeberwachung.VERORDNUNG);
	}
	
	public void setModified(boolean b)
	{
		oPnu.setModified(b);
	}
	public void setParameter(OOAInterface o)
	{
		oPnu.setAttributeValue(OOAVsgTeilPnUeberwachung.PARAMETER, o);
	}
	public void setParameterart(OOAInterface o)
	{
		oPnu.setAttributeValue(OOAVsgTeilPnUeberwachung.PARAMETERART, o);
	}
	public void setVerordnung(OOAInterface o)
	{
		oPnu.setAttributeValue(OOAVsgTeilPnUeberwachung.VERORDNUNG, o);
	}
	
	public void setSollwertDefault(int value)
	{
		// Only this subclass stores SOLLWERTDEFAULT; the base class version does nothing.
		oPnu.setAttributeValue(OOAVsgTeilPnUeberwachung.SOLLWERTDEFAULT, new OptInteger(value));
	}
	public void setSollwert(int value)
	{
		oPnu.setAttributeValue(OOAVsgTeilPnUeberwachung.SOLLWERT, new OptInteger(value));
	}
	public void setAbweichung(int value)
	{
		oPnu.setAttributeValue(OOAVsgTeilPnUeberwachung.ABWEICHUNG, new OptInteger(value));
	}
	public void setIstwert(int value)
	{
		oPnu.setAttributeValue(OOAVsgTeilPnUeberwachung.ISTWERT, new OptInteger(value));
	}
	public void setJahr(int value)
	{
		oPnu.setAttributeValue(OOAVsgTeilPnUeberwachung.JAHR, new OptInteger(value));
	}
	public void setBemerkungSollwert(Object o)
	{
		oPnu.setAttributeValue(OOAVsgTeilPnUeberwachung.BEMERKUNGSOLLWERT, o);
	}
	public void setBemerkungIstwert(Object o)
	{
		oPnu.setAttributeValue(OOAVsgTeilPnUeberwachung.BEMERKUNGISTWERT, o);
	}
	
	public void setImportstamp(OptTimeStamp o)
	{
		oPnu.setAttributeValue(OOAVsgTeilPnUeberwachung.IMPORTSTAMP, o);
	}
	
	public void setExportstamp(OptTimeStamp o)
	{
		oPnu.setAttributeValue(OOAVsgTeilPnUeberwachung.EXPORTSTAMP, o);
	}
	
	public void setModifystamp(OptTimeStamp o)
	{
		oPnu.setAttributeValue(OOAVsgTeilPnUeberwachung.MODIFYSTAMP, o);
	}
	
	public void setCreatestamp(OptTimeStamp o)
	{
		oPnu.setAttributeValue(OOAVsgTeilPnUeberwachung.CREATESTAMP, o);
	}
	
	public String getSignificantAttributes()
	{
		// String concatenation turns a null year or VsgTeil into the text "null" instead of
		// failing.
		return oPnu.getAttributeValue(OOAVsgTeilPnUeberwachung.JAHR) + " " + oPnu.getAttributeValue(OOAVsgTeilPnUeberwachung.VSGTEIL);
	}
}
