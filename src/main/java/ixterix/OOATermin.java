/*
 * Describes an appointment record as an attribute-addressed object. The static block builds one
 * class description listing each attribute, its value type, label, XML name and picker classes,
 * and registers it with OOAClassManager. getAttributeValue and setAttributeValue map each
 * attribute ID onto a private field. An attribute must appear in the ID list, the static block and
 * both access methods to be registered, readable and writable. Writing a changed value marks the
 * object modified, and IDs not handled here go to the superclass.
 */
package ixterix;

import datatypes.OptDate;
import datatypes.OptDateTime;
import datatypes.OptFilename;
import datatypes.OptMemo;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

/**
 * Termin mit Plandatum, Erledigtdatum und Bezug zu Probenahmestelle, Anlage, Betreiber und Benutzer.
 */
public class OOATermin extends OOAObject
{
	/**
	 * Attribute keys. The access methods compare them by reference, so callers must pass these
	 * exact constants; a new ID built from the same class and field name would not match.
	 */
	public static final OOAAttributeID PLANDATUM=new OOAAttributeID(OOATermin.class,"m_plandatum");
	public static final OOAAttributeID ERLEDIGTDATUM=new OOAAttributeID(OOATermin.class,"m_erledigtdatum");
	public static final OOAAttributeID URL=new OOAAttributeID(OOATermin.class,"m_url");
	public static final OOAAttributeID STICHWORT=new OOAAttributeID(OOATermin.class,"m_stichwort");
	public static final OOAAttributeID NOTIZ=new OOAAttributeID(OOATermin.class,"m_notiz");
	public static final OOAAttributeID PROBENAHMESTELLE=new OOAAttributeID(OOATermin.class,"m_probenahmestelle");
	public static final OOAAttributeID WASSERVERSORGUNGSANLAGE=new OOAAttributeID(OOATermin.class,"m_wasserversorgungsanlage");
	public static final OOAAttributeID BETREIBER=new OOAAttributeID(OOATermin.class,"m_betreiber");
	public static final OOAAttributeID BENUTZER=new OOAAttributeID(OOATermin.class,"m_benutzer");
	public static final OOAAttributeID TERMINART=new OOAAttributeID(OOATermin.class,"m_terminart");

	/**
	 * Each is final and assigned exactly once in the static block below, before class
	 * initialization completes.
	 */
	public static final OOAAttributeInfo INFOPLANDATUM;
	public static final OOAAttributeInfo INFOERLEDIGTDATUM;
	public static final OOAAttributeInfo INFOURL;
	public static final OOAAttributeInfo INFOSTICHWORT;
	public static final OOAAttributeInfo INFONOTIZ;
	public static final OOAAttributeInfo INFOPROBENAHMESTELLE;
	public static final OOAAttributeInfo INFOWASSERVERSORGUNGSANLAGE;
	public static final OOAAttributeInfo INFOBETREIBER;
	public static final OOAAttributeInfo INFOBENUTZER;
	public static final OOAAttributeInfo INFOTERMINART;

	static
	{
		// The inherited base attributes are registered before the class-specific ones, which fixes
		// their place at the head of the registered attribute order.
		OOAClassInfo cinfo=new OOAClassInfo("Termin");
		cinfo.setClassID("26");
		cinfo.setXmlName("Termin".toUpperCase());
		cinfo.setOoaClass(OOATermin.class);
		cinfo.registerAttribute(INFOID);
		cinfo.registerAttribute(INFOZID);
		cinfo.registerAttribute(INFOIID);
		cinfo.registerAttribute(INFOAKTIV);
		cinfo.registerAttribute(INFOCREATESTAMP);
		cinfo.registerAttribute(INFOMODIFYSTAMP);
		cinfo.registerAttribute(INFOIMPORTSTAMP);
		cinfo.registerAttribute(INFOEXPORTSTAMP);
		cinfo.registerAttribute(INFOFILTERKUERZEL);

		// The three location references each get the full set of quick-query, detail-dialog,
		// search-dialog, query-pane and table-pane classes used to pick a linked object.
		INFOPROBENAHMESTELLE=OOAAttributeInfo.createAttributeInfoByClass(PROBENAHMESTELLE,OOAProbenahmestelle.class,"Probenahmestelle",false);
		INFOPROBENAHMESTELLE.setQuickQueryClass(QuickQueryDefault.class);
		INFOPROBENAHMESTELLE.setDetailDialogClass(DetailDialogDefault.class);
		INFOPROBENAHMESTELLE.setSearchDialogClass(SearchDialogDefault.class);
		INFOPROBENAHMESTELLE.setQueryPaneClass(QueryPaneDefault.class);
		INFOPROBENAHMESTELLE.setTablePaneClass(TablePane.class);
		INFOPROBENAHMESTELLE.setXmlName("PROBENAHMESTELLE");
		cinfo.registerAttribute(INFOPROBENAHMESTELLE);

		INFOWASSERVERSORGUNGSANLAGE=OOAAttributeInfo.createAttributeInfoByClass(WASSERVERSORGUNGSANLAGE,OOAWasserversorgungsanlage.class,"Wasserversorgungsanlage",false);
		INFOWASSERVERSORGUNGSANLAGE.setQuickQueryClass(QuickQueryDefault.class);
		INFOWASSERVERSORGUNGSANLAGE.setDetailDialogClass(DetailDialogDefault.class);
		INFOWASSERVERSORGUNGSANLAGE.setSearchDialogClass(SearchDialogDefault.class);
		INFOWASSERVERSORGUNGSANLAGE.setQueryPaneClass(QueryPaneDefault.class);
		INFOWASSERVERSORGUNGSANLAGE.setTablePaneClass(TablePane.class);
		INFOWASSERVERSORGUNGSANLAGE.setXmlName("WASSERVERSORGUNGSANLAGE");
		cinfo.registerAttribute(INFOWASSERVERSORGUNGSANLAGE);

		INFOBETREIBER=OOAAttributeInfo.createAttributeInfoByClass(BETREIBER,OOABetreiber.class,"Betreiber",false);
		INFOBETREIBER.setQuickQueryClass(QuickQueryDefault.class);
		INFOBETREIBER.setDetailDialogClass(DetailDialogDefault.class);
		INFOBETREIBER.setSearchDialogClass(SearchDialogDefault.class);
		INFOBETREIBER.setQueryPaneClass(QueryPaneDefault.class);
		INFOBETREIBER.setTablePaneClass(TablePane.class);
		INFOBETREIBER.setXmlName("BETREIBER");
		cinfo.registerAttribute(INFOBETREIBER);

		// Unlike the three references above, the user reference sets no detail dialog class here.
		INFOBENUTZER=OOAAttributeInfo.createAttributeInfoByClass(BENUTZER,OOABenutzer.class,"Benutzer",true);
		INFOBENUTZER.setXmlName("BENUTZER");
		INFOBENUTZER.setQuickQueryClass(QuickQueryDefault.class);
		INFOBENUTZER.setSearchDialogClass(SearchDialogDefault.class);
		INFOBENUTZER.setQueryPaneClass(QueryPaneDefault.class);
		INFOBENUTZER.setTablePaneClass(TablePane.class);
		cinfo.registerAttribute(INFOBENUTZER);

		// The appointment type gets a quick query but an explicitly null search dialog class.
		INFOTERMINART=OOAAttributeInfo.createAttributeInfoByClass(TERMINART,OOAListeTerminart.class,"Art",true);
		INFOTERMINART.setXmlName("TERMINART");
		INFOTERMINART.setQuickQueryClass(QuickQueryDefault.class);
		INFOTERMINART.setSearchDialogClass(null);
		cinfo.registerAttribute(INFOTERMINART);

		// The planned date-time is configured with descending order via setAscending(false), which
		// is called after the attribute is registered.
		INFOPLANDATUM=OOAAttributeInfo.createAttributeInfoByClass(PLANDATUM,OptDateTime.class,"Datum/Uhrzeit",true);
		INFOPLANDATUM.setXmlName("PLANDATUM");
		cinfo.registerAttribute(INFOPLANDATUM);
		INFOPLANDATUM.setAscending(false);

		INFOERLEDIGTDATUM=OOAAttributeInfo.createAttributeInfoByClass(ERLEDIGTDATUM,OptDate.class,"Erledigt am",false);
		INFOERLEDIGTDATUM.setXmlName("ERLEDIGTDATUM");
		cinfo.registerAttribute(INFOERLEDIGTDATUM);

		INFOURL=OOAAttributeInfo.createAttributeInfoByClass(URL,OptFilename.class,"Datei",false);
		INFOURL.setXmlName("URL");
		cinfo.registerAttribute(INFOURL);

		// The keyword is defined by subtype rather than by value class, and is given a display
		// width of 40.
		INFOSTICHWORT=OOAAttributeInfo.createAttributeInfoBySubtype(STICHWORT,OOAAttributeInfo.Subtype.Stichwort,"Stichwort",false);
		INFOSTICHWORT.setXmlName("STICHWORT");
		INFOSTICHWORT.setWidth(40);
		cinfo.registerAttribute(INFOSTICHWORT);

		INFONOTIZ=OOAAttributeInfo.createAttributeInfoByClass(NOTIZ,OptMemo.class,"Notiz",false);
		INFONOTIZ.setXmlName("NOTIZ");
		// The note attribute is given a height factor of 5.
		INFONOTIZ.setHeightFactor(5);
		cinfo.registerAttribute(INFONOTIZ);

		// Planned date and user are marked primary only after both have been registered as
		// ordinary attributes.
		cinfo.registerAttributeAsPrimary(INFOPLANDATUM);
		cinfo.registerAttributeAsPrimary(INFOBENUTZER);

		// The display text is just the planned date: the single mapping fills placeholder {0}, so
		// the object shows as its date-time value.
		OOAAttributeMapping map=new OOAAttributeMapping();
		map.addMapping(INFOPLANDATUM);
		map.setFormat("{0}");
		cinfo.setDisplayMapping(map);

		// Runs during class initialization, so the class info becomes available from
		// OOAClassManager once this class has been loaded.
		OOAClassManager.registerClassInfo(cinfo);
	}

	/**
	 * Date and filename start as shared EMPTY constants and the keyword as an empty string. The
	 * note gets a fresh OptMemo per instance, and the reference fields stay null until set.
	 */
	private OptDateTime m_plandatum=OptDateTime.EMPTY;
	private OptDate m_erledigtdatum=OptDate.EMPTY;
	private OptFilename m_url=OptFilename.EMPTY;
	private String m_stichwort="";
	private OptMemo m_notiz=new OptMemo();
	private Integer m_probenahmestelleid=null;
	private OOAInterface m_probenahmestelle=null;
	private Integer m_wasserversorgungsanlageid=null;
	private OOAInterface m_wasserversorgungsanlage=null;
	private Integer m_betreiberid=null;
	private OOAInterface m_betreiber=null;
	private Integer m_benutzerid=null;
	private OOAInterface m_benutzer=null;
	private Integer m_terminartid=null;
	private OOAInterface m_terminart=null;

	/**
	 * Returns the field bound to the given ID. For example, PLANDATUM yields m_plandatum, while
	 * any ID not listed here is answered by the superclass.
	 */
	@Override
	public Object getAttributeValue(OOAAttributeID id)
	{
		if (id==PLANDATUM) return m_plandatum;
		if (id==ERLEDIGTDATUM) return m_erledigtdatum;
		if (id==URL) return m_url;
		if (id==STICHWORT) return m_stichwort;
		if (id==NOTIZ) return m_notiz;
		if (id==PROBENAHMESTELLE) return m_probenahmestelle;
		if (id==WASSERVERSORGUNGSANLAGE) return m_wasserversorgungsanlage;
		if (id==BETREIBER) return m_betreiber;
		if (id==BENUTZER) return m_benutzer;
		if (id==TERMINART) return m_terminart;
		return super.getAttributeValue(id);
	}

	@Override
	public void setAttributeValue(OOAAttributeID id,Object data)
	{
		// The type check against the registered attribute info runs before anything is assigned.
		// The lookup goes through getOOAClass(), so this class's info must already be registered.
		ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getOOAClass()).getAttributeInfo(id),data);

		// An equal value returns early and leaves the modified flag untouched, so writing back the
		// current value does not mark the object changed.
		if (ValidationHelper.isEqualValue(data,getAttributeValue(id))) return;

		if (id==PLANDATUM)
		{
			// The cast throws ClassCastException for data of another type, before either the field
			// or the modified flag changes.
			m_plandatum=(OptDateTime)data;
			setModified(true);
			return;
		}
		if (id==ERLEDIGTDATUM)
		{
			m_erledigtdatum=(OptDate)data;
			setModified(true);
			return;
		}
		if (id==URL)
		{
			m_url=(OptFilename)data;
			setModified(true);
			return;
		}
		if (id==STICHWORT)
		{
			m_stichwort=(String)data;
			setModified(true);
			return;
		}
		if (id==NOTIZ)
		{
			m_notiz=(OptMemo)data;
			setModified(true);
			return;
		}
		if (id==PROBENAHMESTELLE)
		{
			// Reference attributes store the linked object itself in the object field; the
			// matching Integer id field is not touched here.
			m_probenahmestelle=(OOAInterface)data;
			setModified(true);
			return;
		}
		if (id==WASSERVERSORGUNGSANLAGE)
		{
			m_wasserversorgungsanlage=(OOAInterface)data;
			setModified(true);
			return;
		}
		if (id==BETREIBER)
		{
			m_betreiber=(OOAInterface)data;
			setModified(true);
			return;
		}
		if (id==BENUTZER)
		{
			m_benutzer=(OOAInterface)data;
			setModified(true);
			return;
		}
		if (id==TERMINART)
		{
			m_terminart=(OOAInterface)data;
			setModified(true);
			return;
		}
		// IDs not matched above are passed to the superclass, which handles the base attributes.
		super.setAttributeValue(id,data);
	}

}
