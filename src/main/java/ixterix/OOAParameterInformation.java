/*
 * Defines a per-year, per-country information record about a parameter, described and registered
 * with OOAClassManager in a static block and accessed through the same ID-keyed get and set
 * pattern as other OOAObject subclasses. Its unique key combines IID, year, country and parameter,
 * and its display text joins those three values. The one-argument constructor presets the country
 * through setAttributeValue, so that value goes through the usual type check and change tracking.
 */
package ixterix;

import datatypes.OptInteger;
import datatypes.OptMemo;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

public class OOAParameterInformation extends OOAObject
{
	public static final OOAAttributeID JAHR       = new OOAAttributeID(OOAParameterInformation.class,"m_jahr");
	public static final OOAAttributeID NOTIZ        = new OOAAttributeID(OOAParameterInformation.class,"m_notiz");
	public static final OOAAttributeID LAND = new OOAAttributeID(OOAParameterInformation.class,"m_land");
	public static final OOAAttributeID PARAMETER  = new OOAAttributeID(OOAParameterInformation.class,"m_parameter");

	public static final OOAAttributeInfo INFOJAHR;
	public static final OOAAttributeInfo INFONOTIZ;
	public static final OOAAttributeInfo INFOLAND;
	public static final OOAAttributeInfo INFOPARAMETER;

	static
	{
		OOAClassInfo cinfo = new OOAClassInfo("ParameterInformation");
		cinfo.setLabel("Parameter Information");
		cinfo.setClassID("69");
		cinfo.setXmlName("ParameterInformation".toUpperCase());
		cinfo.setOoaClass(OOAParameterInformation.class);
		cinfo.registerAttribute(OOAObject.INFOID);
		cinfo.registerAttribute(OOAObject.INFOZID);
		cinfo.registerAttribute(OOAObject.INFOIID);
		cinfo.registerAttribute(OOAObject.INFOAKTIV);
		cinfo.registerAttribute(OOAObject.INFOCREATESTAMP);
		cinfo.registerAttribute(OOAObject.INFOMODIFYSTAMP);
		cinfo.registerAttribute(OOAObject.INFOIMPORTSTAMP);
		cinfo.registerAttribute(OOAObject.INFOEXPORTSTAMP);
		cinfo.registerAttribute(OOAObject.INFOFILTERKUERZEL);
		INFOLAND = OOAAttributeInfo.createAttributeInfoByClass(OOAParameterInformation.LAND, OOALand.class, "Land", true);
		INFOLAND.setXmlName("LAND");
		INFOLAND.setQuickQueryClass(QuickQueryDefault.class);
		INFOLAND.setDetailDialogClass(DetailDialogDefault.class);
		INFOLAND.setSearchDialogClass(SearchDialogDefault.class);
		INFOLAND.setQueryPaneClass(QueryPaneDefault.class);
		INFOLAND.setTablePaneClass(TablePane.class);
		cinfo.registerAttribute(INFOLAND);
		// The year is an OptInteger limited to four characters of input.
		INFOJAHR = OOAAttributeInfo.createAttributeInfoByClass(OOAParameterInformation.JAHR, OptInteger.class, "Jahr", true);
		INFOJAHR.setMaxLength(4);
		INFOJAHR.setXmlName("JAHR");
		cinfo.registerAttribute(INFOJAHR);
		INFOPARAMETER = OOAAttributeInfo.createAttributeInfoByClass(OOAParameterInformation.PARAMETER, OOAParameter.class, "Parameter", true);
		INFOPARAMETER.setXmlName("PARAMETER");
		INFOPARAMETER.setQuickQueryClass(QuickQueryDefault.class);
		INFOPARAMETER.setSearchDialogClass(SearchDialogDefault.class);
		cinfo.registerAttribute(INFOPARAMETER);
		// A free-text memo shown four times the normal height and capped at 500 characters.
		INFONOTIZ = OOAAttributeInfo.createAttributeInfoByClass(OOAParameterInformation.NOTIZ, OptMemo.class, "Erl\u00e4uterungen", false);
		INFONOTIZ.setXmlName("NOTIZ");
		INFONOTIZ.setHeightFactor(4);
		INFONOTIZ.setMaxLength(500);
		cinfo.registerAttribute(INFONOTIZ);
		// Year and country are the primary attributes; the parameter is left out of them but
		// included in the unique combination below.
		cinfo.registerAttributeAsPrimary(INFOJAHR);
		cinfo.registerAttributeAsPrimary(INFOLAND);
		String combID = "U1";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, INFOIID);
		cinfo.registerAttributeAsUnique(combID, INFOJAHR);
		cinfo.registerAttributeAsUnique(combID, INFOLAND);
		cinfo.registerAttributeAsUnique(combID, INFOPARAMETER);
		// For example, year 2020, a country displayed as "DE" and parameter "Nitrat (NO3)" would
		// give "2020 (DE) Nitrat (NO3)" if each placeholder takes the display text of its
		// attribute.
		OOAAttributeMapping map = new OOAAttributeMapping();
		map.addMapping(INFOJAHR);
		map.addMapping(INFOLAND);
		map.addMapping(INFOPARAMETER);
		map.setFormat("{0} ({1}) {2}");
		cinfo.setDisplayMapping(map);
		OOAClassManager.registerClassInfo(cinfo);
	}

	/**
	 * The year starts as OptInteger.EMPTY and the memo as a fresh OptMemo, so neither getter
	 * returns null on a new object.
	 */
	private OptInteger m_jahr = OptInteger.EMPTY;
	private OptMemo m_notiz = new OptMemo();
	private Integer m_landid = null;
	private OOAInterface m_land = null;
	private Integer m_parameterid = null;
	private OOAInterface m_parameter = null;

	public OOAParameterInformation()
	{
		super();
	}

	/**
	 * Uses setAttributeValue instead of assigning the field, so the country is validated and
	 * compared like any later change.
	 */
	public OOAParameterInformation(OOAInterface land)
	{
		super();
		setAttributeValue(OOAParameterInformation.LAND,land);
	}

	@Override
	public Object getAttributeValue(OOAAttributeID id)
	{
		if(id == OOAParameterInformation.JAHR)
			return m_jahr;
		if(id == OOAParameterInformation.NOTIZ)
			return m_notiz;
		if(id == OOAParameterInformation.LAND)
			return m_land;
		if(id == OOAParameterInformation.PARAMETER)
			return m_parameter;
		return super.getAttributeValue(id);
	}

	/**
	 * Same order as in other subclasses: a soft type check against the registered info, an early
	 * return when the value is unchanged, then a cast, store and modified flag; other IDs go to
	 * OOAObject.
	 */
	@Override
	public void setAttributeValue(OOAAttributeID id, Object data)
	{
		ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getClass()).getAttributeInfo(id), data);
		if(ValidationHelper.isEqualValue(data, getAttributeValue(id)))
			return;
		if(id == OOAParameterInformation.JAHR)
		{
			m_jahr = (OptInteger)data;
			setModified(true);
			return;
		}
		if(id == OOAParameterInformation.NOTIZ)
		{
			m_notiz = (OptMemo)data;
			setModified(true);
			return;
		}
		if(id == OOAParameterInformation.LAND)
		{
			m_land = (OOAInterface)data;
			setModified(true);
			return;
		}
		if(id == OOAParameterInformation.PARAMETER)
		{
			m_parameter = (OOAInterface)data;
			setModified(true);
			return;
		}
		super.setAttributeValue(id, data);
	}
}
