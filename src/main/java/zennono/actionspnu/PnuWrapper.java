/*
 * Abstract base that holds one record in oPnu and declares the accessors and the sampling-place
 * query that each subclass maps onto its own attribute keys, so callers can handle VsgTeil and Wva
 * records alike. The methods that are not abstract are defaults for attributes a subclass lacks:
 * the getters return null or 0.0 and the setters do nothing.
 */
package zennono.actionspnu;

import datasource.DatasourceException;

import datatypes.OptInteger;
import datatypes.OptTimeStamp;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;

public abstract class PnuWrapper
{
	/**
	 * Subclass constructors assign this directly, since it is package-private; until then every
	 * accessor would throw NullPointerException.
	 */
	OOAInterface oPnu = null;
	
	public abstract OOAObjectSet queryPnuProbnahmestellen(PnuWrapper oPnuProxy, PnuProperties oPnuProperties) throws DatasourceException;
	
	public abstract OptInteger getSollwert();
	public abstract OptInteger getIstwert();
	public abstract OptInteger getAbweichung();
	
	public abstract Object getJahr();
	
	public abstract Object getParameter();
	public abstract Object getParameterart();
	public abstract Object getVerordnung();
	
	public abstract Object getMaster();
	
	public abstract String getSignificantAttributes();
	
	public abstract void setModified(boolean b);
	
	public abstract void setAbweichung(int value);
	public abstract void setBemerkungIstwert(Object o);
	public abstract void setBemerkungSollwert(Object o);
	public abstract void setCreatestamp(OptTimeStamp o);
	public abstract void setModifystamp(OptTimeStamp o);
	public abstract void setExportstamp(OptTimeStamp o);
	public abstract void setImportstamp(OptTimeStamp o);
	public abstract void setIstwert(int value);
	public abstract void setJahr(int value);
	public abstract void setParameter(OOAInterface o);
	public abstract void setParameterart(OOAInterface o);
	public abstract void setSollwert(int value);
	public abstract void setVerordnung(OOAInterface o);
	
	public OOAInterface getPnu()
	{
		return oPnu;
	}
	
	/**
	 * Default for record types without consumption data, so callers must expect null.
	 */
	public OOAInterface queryPnuVerbrauch(PnuWrapper oPnuProxy)
	{
		return null;
	}
	
	/**
	 * Returns 0.0 instead of failing, so a missing consumption value reads as zero.
	 */
	public double getVerbrauch(OOAInterface oVerbrauch)
	{
		return 0.0;
	}
	
	public void setSollwertDefault(int value)
	{
		return;
	}
	
	public void setJahrPlus(int value)
	{
		return;
	}
	
	public void setJahrBis(int value)
	{
		return;
	}
	
	public Object getJahrBis()
	{
		return null;
	}
	
	public Object getJahrPlus()
	{
		return null;
	}
}
