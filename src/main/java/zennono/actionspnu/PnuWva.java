/*
 * Wraps a record whose master is a Wasserversorgungsanlage and maps the PnuWrapper accessors onto
 * OOAWvaPnUeberwachung keys, adding the JAHRBIS attribute on top of JAHR. queryPnuProbnahmestellen
 * finds active OOAProbenahmestelle objects for the proxy record's WASSERVERSORGUNGSANLAGE.
 * queryPnuVerbrauch, getVerbrauch and setSollwertDefault are not overridden, so the base defaults
 * apply: null, 0.0 and no effect.
 */
package zennono.actionspnu;

import datasource.DatasourceException;

import datatypes.OptBoolean;
import datatypes.OptInteger;
import datatypes.OptTimeStamp;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAWvaPnUeberwachung;

import queries.QueryObjectSetDefault;

public class PnuWva extends PnuWrapper
{
	public PnuWva(OOAInterface o)
	{
		oPnu = o;
	}
	
	public OOAObjectSet queryPnuProbnahmestellen(PnuWrapper oPnuProxy, PnuProperties oPnuProperties) throws DatasourceException
	{
		// Starting from an empty set means a proxy without a record returns an empty set rather
		// than null, unlike PnuVsgTeil.
		OOAObjectSet osPns = OOAObjectSetFactory.create();
		if (oPnuProxy.getPnu() == null) return osPns;
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbenahmestelle.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		
		// parameters
		Object oWva = (Object)oPnuProxy.getPnu().getAttributeValue(OOAWvaPnUeberwachung.WASSERVERSORGUNGSANLAGE);
		qu.addParameter(OOAProbenahmestelle.INFOWASSERVERSORGUNGSANLAGE, oWva);
		
		qu.addParameter(OOAProbenahmestelle.INFOAKTIV, OptBoolean.TRUE);
		
		// INFOWEITERGABE is only required when the property asks for it; otherwise the query does
		// not filter on it.
		if (oPnuProperties.getPnsWeitergabeZTeis()) qu.addParameter(OOAProbenahmestelle.INFOWEITERGABE, OptBoolean.TRUE);
		
		// Unlike PnuVsgTeil, a failing execute is not caught and reaches the caller as
		// DatasourceException.
		qu.execute();
		osPns = qu.getResultSet();
		return osPns;
	}
	
	public Object getMaster()
	{
		return (Object)oPnu.getAttributeValue(OOAWvaPnUeberwachung.WASSERVERSORGUNGSANLAGE);
	}
	public Object getJahr()
	{
		return (Object)oPnu.getAttributeValue(OOAWvaPnUeberwachung.JAHR);
	}
	public Object getJahrBis()
	{
		// Overrides the base default of null with the stored JAHRBIS value.
		return (Object)oPnu.getAttributeValue(OOAWvaPnUeberwachung.JAHRBIS);
	}
	public OptInteger getSollwert()
	{
		return (OptInteger)oPnu.getAttributeValue(OOAWvaPnUeberwachung.SOLLWERT);
	}
	public OptInteger getIstwert()
	{
		return (OptInteger)oPnu.getAttributeValue(OOAWvaPnUeberwachung.ISTWERT);
	}
	public OptInteger getAbweichung()
	{
		return (OptInteger)oPnu.getAttributeValue(OOAWvaPnUeberwachung.ABWEICHUNG);
	}
	public Object getParameter()
	{
		return (Object)oPnu.getAttributeValue(OOAWvaPnUeberwachung.PARAMETER);
	}
	public Object getParameterart()
	{
		return (Object)oPnu.getAttributeValue(OOAWvaPnUeberwachung.PARAMETERART);
	}
	public Object getVerordnung()
	{
		return (Object)oPnu.getAttributeValue(OOAWvaPnUeberwachung.VERORDNUNG);
	}
	
	public void setModified(boolean b)
	{
		oPnu.setModified(b);
	}
	public void setParameter(OOAInterface o)
	{
		oPnu.setAttributeValue(OOAWvaPnUeberwachung.PARAMETER, o);
	}
	public void setParameterart(OOAInterface o)
	{
		oPnu.setAttributeValue(OOAWvaPnUeberwachung.PARAMETERART, o);
	}
	public void setVerordnung(OOAInterface o)
	{
		oPnu.setAttributeValue(OOAWvaPnUeberwachung.VERORDNUNG, o);
	}
	
	public void setSollwert(int value)
	{
		oPnu.setAttributeValue(OOAWvaPnUeberwachung.SOLLWERT, new OptInteger(value));
	}
	public void setAbweichung(int value)
	{
		oPnu.setAttributeValue(OOAWvaPnUeberwachung.ABWEICHUNG, new OptInteger(value));
	}
	public void setIstwert(int value)
	{
		oPnu.setAttributeValue(OOAWvaPnUeberwachung.ISTWERT, new OptInteger(value));
	}
	public void setJahr(int value)
	{
		oPnu.setAttributeValue(OOAWvaPnUeberwachung.JAHR, new OptInteger(value));
	}
	public void setJahrBis(int value)
	{
		// Overrides the base setter, which does nothing, and stores the value boxed in an
		// OptInteger.
		oPnu.setAttributeValue(OOAWvaPnUeberwachung.JAHRBIS, new OptInteger(value));
	}
	public void setBemerkungSollwert(Object o)
	{
		oPnu.setAttributeValue(OOAWvaPnUeberwachung.BEMERKUNGSOLLWERT, o);
	}
	public void setBemerkungIstwert(Object o)
	{
		oPnu.setAttributeValue(OOAWvaPnUeberwachung.BEMERKUNGISTWERT, o);
	}
	
	public void setImportstamp(OptTimeStamp o)
	{
		oPnu.setAttributeValue(OOAWvaPnUeberwachung.IMPORTSTAMP, o);
	}
	
	public void setExportstamp(OptTimeStamp o)
	{
		oPnu.setAttributeValue(OOAWvaPnUeberwachung.EXPORTSTAMP, o);
	}
	
	public void setModifystamp(OptTimeStamp o)
	{
		oPnu.setAttributeValue(OOAWvaPnUeberwachung.MODIFYSTAMP, o);
	}
	
	public void setCreatestamp(OptTimeStamp o)
	{
		oPnu.setAttributeValue(OOAWvaPnUeberwachung.CREATESTAMP, o);
	}
	
	public String getSignificantAttributes()
	{
		// Joins JAHR, JAHRBIS and the installation with spaces, so a missing JAHRBIS appears as
		// "null" in the text.
		return oPnu.getAttributeValue(OOAWvaPnUeberwachung.JAHR) + " " + oPnu.getAttributeValue(OOAWvaPnUeberwachung.JAHRBIS) + " " + oPnu.getAttributeValue(OOAWvaPnUeberwachung.WASSERVERSORGUNGSANLAGE);
	}
}
