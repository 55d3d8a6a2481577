/*
 * Defines a persistent record pairing a sampling site with a parameter, plus a target count,
 * keyword and period reference. The static initializer builds its class metadata (attributes,
 * primary attributes, a uniqueness combination, a display format) and registers it with
 * OOAClassManager when the class loads. Instances expose their fields only through
 * getAttributeValue and setAttributeValue, keyed by the attribute ID constants. IDs not handled
 * here fall through to OOAObject. setAttributeValue fetches this metadata from OOAClassManager, so
 * it relies on the static registration having completed first.
 */
package ixterix;

import datatypes.OptInteger;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

public class OOAUntersuchungshaeufigkeit extends OOAObject
{
		
	/**
	 * get and set compare IDs with ==, so callers must pass these exact constants; an equal but
	 * separately created ID falls through to the superclass.
	 */
	public static final OOAAttributeID SOLLANZAHL			= new OOAAttributeID(OOAUntersuchungshaeufigkeit.class, "m_sollanzahl");
	public static final OOAAttributeID STICHWORT			= new OOAAttributeID(OOAUntersuchungshaeufigkeit.class, "m_stichwort");
	public static final OOAAttributeID PROBENAHMESTELLE		= new OOAAttributeID(OOAUntersuchungshaeufigkeit.class, "m_probenahmestelle");
	public static final OOAAttributeID PARAMETER			= new OOAAttributeID(OOAUntersuchungshaeufigkeit.class, "m_parameter");
	public static final OOAAttributeID ZEITRAUM				= new OOAAttributeID(OOAUntersuchungshaeufigkeit.class, "m_zeitraum");
	
	public static final OOAAttributeInfo INFOSOLLANZAHL;
	public static final OOAAttributeInfo INFOSTICHWORT;
	public static final OOAAttributeInfo INFOPROBENAHMESTELLE;
	public static final OOAAttributeInfo INFOPARAMETER;
	public static final OOAAttributeInfo INFOZEITRAUM;

	/**
	 * The final INFO fields are each assigned exactly once here, and the inherited base attributes
	 * are registered before this class's own.
	 */
	static
	{
		OOAClassInfo cinfo = new OOAClassInfo("Untersuchungshaeufigkeit");
		cinfo.setLabel("Untersuchungsh\u00e4ufigkeit");

		cinfo.setXmlName("Untersuchungshaeufigkeit".toUpperCase());
		cinfo.setClassID("28");
		cinfo.setOoaClass(OOAUntersuchungshaeufigkeit.class);
		cinfo.registerAttribute( INFOID );
		cinfo.registerAttribute( INFOZID );
		cinfo.registerAttribute( INFOIID );
		cinfo.registerAttribute( INFOAKTIV);
		cinfo.registerAttribute( INFOCREATESTAMP);
		cinfo.registerAttribute( INFOMODIFYSTAMP);
		cinfo.registerAttribute( INFOIMPORTSTAMP);
		cinfo.registerAttribute( INFOEXPORTSTAMP);
		cinfo.registerAttribute( INFOFILTERKUERZEL);

		
		// Only the two references here get query, dialog, search, pane and table classes; Zeitraum
		// below gets only a quick query class.
		INFOPROBENAHMESTELLE = OOAAttributeInfo.createAttributeInfoByClass(PROBENAHMESTELLE, OOAProbenahmestelle.class, "Probenahmestelle", true);
		INFOPROBENAHMESTELLE.setQuickQueryClass(QuickQueryDefault.class);
		INFOPROBENAHMESTELLE.setDetailDialogClass(DetailDialogDefault.class);
		INFOPROBENAHMESTELLE.setSearchDialogClass(SearchDialogDefault.class);
		INFOPROBENAHMESTELLE.setQueryPaneClass(QueryPaneDefault.class);
		INFOPROBENAHMESTELLE.setTablePaneClass(TablePane.class);
		INFOPROBENAHMESTELLE.setXmlName("PROBENAHMESTELLE");
		cinfo.registerAttribute(INFOPROBENAHMESTELLE);

		
		INFOPARAMETER = OOAAttributeInfo.createAttributeInfoByClass(PARAMETER, OOAParameter.class, "Parameter", true);
		INFOPARAMETER.setQuickQueryClass(QuickQueryDefault.class);
		INFOPARAMETER.setDetailDialogClass(DetailDialogDefault.class);
		INFOPARAMETER.setSearchDialogClass(SearchDialogDefault.class);
		INFOPARAMETER.setQueryPaneClass(QueryPaneDefault.class);
		INFOPARAMETER.setTablePaneClass(TablePane.class);
		INFOPARAMETER.setXmlName("PARAMETER");
		cinfo.registerAttribute(INFOPARAMETER);


		INFOZEITRAUM = OOAAttributeInfo.createAttributeInfoByClass(ZEITRAUM, OOAListeZeitraum.class, "Zeitraum", true);
		INFOZEITRAUM.setXmlName("ZEITRAUM");
		INFOZEITRAUM.setQuickQueryClass(QuickQueryDefault.class);
		cinfo.registerAttribute(INFOZEITRAUM);


		INFOSOLLANZAHL = OOAAttributeInfo.createAttributeInfoByClass(SOLLANZAHL, OptInteger.class, "Sollanzahl", true);
		INFOSOLLANZAHL.setXmlName("SOLLANZAHL");
		cinfo.registerAttribute(INFOSOLLANZAHL);

		INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoBySubtype(STICHWORT, OOAAttributeInfo.Subtype.Stichwort, "Stichwort", false);
		INFOSTICHWORT.setXmlName("STICHWORT");
		INFOSTICHWORT.setWidth(40);
		cinfo.registerAttribute(INFOSTICHWORT);

		// Probenahmestelle and Parameter are the two attributes registered as primary.
		cinfo.registerAttributeAsPrimary(INFOPROBENAHMESTELLE);
		cinfo.registerAttributeAsPrimary(INFOPARAMETER);

		// IID, Probenahmestelle and Parameter are grouped under the single combination ID "U1".
		String combID = "U1";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, INFOIID);
		cinfo.registerAttributeAsUnique(combID, INFOPROBENAHMESTELLE);
		cinfo.registerAttributeAsUnique(combID, INFOPARAMETER);
		
		OOAAttributeMapping map = new OOAAttributeMapping();
		map.addMapping(INFOPROBENAHMESTELLE);
		map.addMapping(INFOPARAMETER);
		// The two placeholders correspond to the two mapped references, so a record is shown as
		// both values separated by a comma.
		map.setFormat("{0}, {1}");
		cinfo.setDisplayMapping(map);
		
		// Registration comes last so the manager receives the fully built class info.
		OOAClassManager.registerClassInfo(cinfo);

	}
	

	/**
	 * Reference attributes are held as OOAInterface objects; the sollanzahl default is replaced
	 * with 1 by the constructor.
	 */
	private OptInteger				m_sollanzahl			= OptInteger.EMPTY;
	private String					m_stichwort				= "";
	private Integer					m_probenahmestelleid	= null;
	private OOAInterface			m_probenahmestelle  	= null;
	private Integer					m_parameterid			= null;
	private OOAInterface			m_parameter  			= null;
	private Integer					m_zeitraumid			= null;
	private OOAInterface			m_zeitraum	  			= null;

	

	/**
	 * A new record starts with a target count of 1 and the yearly period; if the lookup throws,
	 * the exception is swallowed and m_zeitraum stays null.
	 */
	public OOAUntersuchungshaeufigkeit()
	{
		m_sollanzahl = new OptInteger(1);
		try
		{
			m_zeitraum = OOARefValueFinder.lookup(OOARefValueFinder.OOALISTEZEITRAUM_JAEHRLICH);		
		}
		catch(Exception ex){} // Ignoriere
	}

	/**
	 * Chaining to this() sets the defaults first; the references then go through setAttributeValue
	 * so they are validated and mark the record modified. The arguments arrive as parameter then
	 * site but are set in the opposite order.
	 */
	public OOAUntersuchungshaeufigkeit(OOAInterface param, OOAInterface probenahmestelle)
	{
		this();
		this.setAttributeValue(PROBENAHMESTELLE, probenahmestelle);
		this.setAttributeValue(PARAMETER, param);
	}
	

	/**
	 * Each handled ID returns its own field; anything else, such as the inherited ID attributes,
	 * is answered by the superclass.
	 */
	@Override
	public Object getAttributeValue(OOAAttributeID id)
	{
		if (id == SOLLANZAHL)
			return m_sollanzahl;

		if (id == STICHWORT)
			return m_stichwort;

		if (id == PROBENAHMESTELLE)
			return m_probenahmestelle;

		if (id == PARAMETER)
			return m_parameter;

		if (id == ZEITRAUM)
			return m_zeitraum;
		
		return super.getAttributeValue(id);
	}

	@Override
	public void setAttributeValue(OOAAttributeID id, Object data)
	{
		// The value is checked against the registered attribute info, then an equal value returns
		// early, so a no-op write never sets the modified flag.
		ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getClass()).getAttributeInfo(id), data);

		if ( ValidationHelper.isEqualValue(data, getAttributeValue(id)) )
			return;
		
		if (id == SOLLANZAHL)
		{
			// A value of the wrong type throws ClassCastException at this cast; null passes the
			// cast and clears the field.
			m_sollanzahl = (OptInteger)data;
			setModified(true);
			return;
		}

		if (id == STICHWORT)
		{
			m_stichwort = (String)data;
			setModified(true);
			return;
		}

		if (id == PROBENAHMESTELLE)
		{
			m_probenahmestelle = (OOAInterface)data;
			setModified(true);
			return;
		}

		if (id == PARAMETER)
		{
			m_parameter = (OOAInterface)data;
			setModified(true);
			return;
		}

		if (id == ZEITRAUM)
		{
			m_zeitraum = (OOAInterface)data;
			setModified(true);
			return;
		}

		// IDs not handled above, including the base attributes registered in the static block, are
		// stored by the superclass.
		super.setAttributeValue(id, data);
	}

}
