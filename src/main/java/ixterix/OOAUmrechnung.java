/*
 * Describes a unit conversion: a factor that takes measured values from one unit to another. A
 * static block registers its attributes with OOAClassManager, and the generic getter and setter
 * are keyed by the static IDs. The class info declares the pair of units unique per IID.
 * validateFieldValues adds a rule that the two units must differ.
 */
package ixterix;

import datatypes.OptBigDecimal;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

/**
 * Definiert das Umrechnen von Messwerten von einer Einheit in eine andere.
 */
public class OOAUmrechnung extends OOAObject
{
	public static final OOAAttributeID WERT=new OOAAttributeID(OOAUmrechnung.class,"m_wert");
	public static final OOAAttributeID EINHEITVON=new OOAAttributeID(OOAUmrechnung.class,"m_einheitvon");
	public static final OOAAttributeID EINHEITNACH=new OOAAttributeID(OOAUmrechnung.class,"m_einheitnach");

	public static final OOAAttributeInfo INFOWERT;
	public static final OOAAttributeInfo INFOEINHEITVON;
	public static final OOAAttributeInfo INFOEINHEITNACH;

	static
	{
		OOAClassInfo cinfo=new OOAClassInfo("Umrechnung");
		cinfo.setClassID("40");
		cinfo.setXmlName("Umrechnung".toUpperCase());
		cinfo.setOoaClass(OOAUmrechnung.class);
		cinfo.registerAttribute(INFOID);
		cinfo.registerAttribute(INFOZID);
		cinfo.registerAttribute(INFOIID);
		cinfo.registerAttribute(INFOAKTIV);
		cinfo.registerAttribute(INFOCREATESTAMP);
		cinfo.registerAttribute(INFOMODIFYSTAMP);
		cinfo.registerAttribute(INFOIMPORTSTAMP);
		cinfo.registerAttribute(INFOEXPORTSTAMP);
		cinfo.registerAttribute(INFOFILTERKUERZEL);

		// The source unit is registered before the factor and the target unit, which sets their
		// order among this class's attributes.
		INFOEINHEITVON=OOAAttributeInfo.createAttributeInfoByClass(EINHEITVON,OOAEinheit.class,"Einheit von",true);
		INFOEINHEITVON.setXmlName("EINHEITVON");
		INFOEINHEITVON.setQuickQueryClass(QuickQueryDefault.class);
		INFOEINHEITVON.setDetailDialogClass(DetailDialogDefault.class);
		INFOEINHEITVON.setSearchDialogClass(SearchDialogDefault.class);
		INFOEINHEITVON.setQueryPaneClass(QueryPaneDefault.class);
		INFOEINHEITVON.setTablePaneClass(TablePane.class);
		cinfo.registerAttribute(INFOEINHEITVON);

		INFOWERT=OOAAttributeInfo.createAttributeInfoByClass(WERT,OptBigDecimal.class,"Faktor",true);
		INFOWERT.setXmlName("WERT");
		cinfo.registerAttribute(INFOWERT);

		INFOEINHEITNACH=OOAAttributeInfo.createAttributeInfoByClass(EINHEITNACH,OOAEinheit.class,"Einheit nach",true);
		INFOEINHEITNACH.setXmlName("EINHEITNACH");
		INFOEINHEITNACH.setQuickQueryClass(QuickQueryDefault.class);
		INFOEINHEITNACH.setDetailDialogClass(DetailDialogDefault.class);
		INFOEINHEITNACH.setSearchDialogClass(SearchDialogDefault.class);
		INFOEINHEITNACH.setQueryPaneClass(QueryPaneDefault.class);
		INFOEINHEITNACH.setTablePaneClass(TablePane.class);
		cinfo.registerAttribute(INFOEINHEITNACH);

		// Both units are marked primary; the factor is not.
		cinfo.registerAttributeAsPrimary(INFOEINHEITVON);
		cinfo.registerAttributeAsPrimary(INFOEINHEITNACH);

		// Combination U1 declares IID, source unit and target unit jointly as a unique key, so the
		// unit pair is meant to occur once per IID.
		String combID="U1";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID,INFOIID);
		cinfo.registerAttributeAsUnique(combID,INFOEINHEITVON);
		cinfo.registerAttributeAsUnique(combID,INFOEINHEITNACH);

		// Placeholders index the mappings in the order they are added: {0} is the source unit, {1}
		// the target unit and {2} the factor. A conversion from A to B with factor 1000 therefore
		// reads "A * 1000 -> B".
		OOAAttributeMapping map=new OOAAttributeMapping();
		map.addMapping(INFOEINHEITVON);
		map.addMapping(INFOEINHEITNACH);
		map.addMapping(INFOWERT);
		map.setFormat("{0} * {2} -> {1}");
		cinfo.setDisplayMapping(map);

		OOAClassManager.registerClassInfo(cinfo);
	}

	private OptBigDecimal m_wert=new OptBigDecimal();
	private OOAInterface m_einheitvon=null;
	private Integer m_einheitvonid=null;
	private OOAInterface m_einheitnach=null;
	private Integer m_einheitnachid=null;

	/**
	 * Returns the field for each of the three IDs, compared by reference; any other ID is answered
	 * by the superclass.
	 */
	@Override
	public Object getAttributeValue(OOAAttributeID id)
	{
		if (id==EINHEITVON) return m_einheitvon;
		if (id==EINHEITNACH) return m_einheitnach;
		if (id==WERT) return m_wert;
		return super.getAttributeValue(id);
	}

	@Override
	public void setAttributeValue(OOAAttributeID id,Object data)
	{
		// This setter follows the same pattern as the getter. It does a soft type check, returns
		// early on an equal value without setting the modified flag, then casts and assigns.
		ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getOOAClass()).getAttributeInfo(id),data);

		if (ValidationHelper.isEqualValue(data,getAttributeValue(id))) return;

		if (id==EINHEITVON)
		{
			m_einheitvon=(OOAInterface)data;
			setModified(true);
			return;
		}
		if (id==EINHEITNACH)
		{
			m_einheitnach=(OOAInterface)data;
			setModified(true);
			return;
		}
		if (id==WERT)
		{
			m_wert=(OptBigDecimal)data;
			setModified(true);
			return;
		}
		super.setAttributeValue(id,data);
	}

// Integritätsprüfung

	/**
	 * Prüft, ob die Feldinhalte des Objektes widerspruchsfrei sind.
	 */
	@Override
	public void validateFieldValues() throws ValidateException
	{
		// Base-class checks run first, so their exceptions take precedence over the unit rule.
		super.validateFieldValues();
		// The check applies only when a source unit is set; a null source unit passes. If both
		// units are equal by equals, the exception is attached to the source-unit attribute, and
		// its message names the target unit by its label.
		if (m_einheitvon!=null&&m_einheitvon.equals(m_einheitnach)) throw new ValidateFieldValueException(INFOEINHEITVON,"und "+INFOEINHEITNACH.getLabel()+" müssen verschieden sein.");
	}

}
