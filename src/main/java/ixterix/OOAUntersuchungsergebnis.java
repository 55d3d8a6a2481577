/*
 * Defines a result record that links a sample (Probe), a parameter and an analysis method, and
 * registers its attribute metadata with OOAClassManager in a static block when the class loads.
 * Attributes are read and written through getAttributeValue and setAttributeValue, which branch on
 * the identity of the OOAAttributeID constants. Several IDs are derived views read through the
 * linked sample, the parameter or a looked-up UPAR object, and sets to them are dropped. The
 * measured text is mirrored into a second text in the UPAR unit. A LookupHelperUntersuchungsumfang
 * supplies the UPAR object, and syncAttributesUParam and syncAttributesParam convert numeric text
 * between the two units, sharing the m_synchronzing flag so that one sync cannot re-enter the
 * other. Each text also yields a numeric value through computeMesswertWert, which depends on the
 * measurement status.
 */
package ixterix;

import datatypes.OptBigDecimal;
import datatypes.OptBigDecimalParser;
import datatypes.OptDateTime;
import datatypes.OptInteger;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;

import java.text.SimpleDateFormat;
import java.util.Date;

import ixterix.helper.LookupHelperUntersuchungsumfang;

import queries.QuickQueryDefault;
import queries.QuickQueryMesswerttext;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

public class OOAUntersuchungsergebnis extends OOAObject
{
	/**
	 * Each ID is matched by reference (==) in getAttributeValue and setAttributeValue, so callers
	 * must pass these exact instances; a separate but equal OOAAttributeID would match no branch
	 * here and would be handed to the superclass.
	 */
	public final static OOAAttributeID MESSWERTTEXT = new OOAAttributeID(
				OOAUntersuchungsergebnis.class,"m_messwerttext");
	public final static OOAAttributeID MESSWERTWERT = new OOAAttributeID(
				OOAUntersuchungsergebnis.class,"m_messwertwert");
	public final static OOAAttributeID STICHWORT = new OOAAttributeID(
				OOAUntersuchungsergebnis.class,"m_stichwort");
	public final static OOAAttributeID PROBE = new OOAAttributeID(
				OOAUntersuchungsergebnis.class,"m_probe");
	public final static OOAAttributeID PARAMETER = new OOAAttributeID(
				OOAUntersuchungsergebnis.class,"m_parameter");
	public final static OOAAttributeID ANALYSEVERFAHREN = new OOAAttributeID(
				OOAUntersuchungsergebnis.class,"m_analyseverfahren");
	public final static OOAAttributeID MESSWERTSTATUS = new OOAAttributeID(
				OOAUntersuchungsergebnis.class,"m_messwertstatus");
	public final static OOAAttributeID MESSWERTPRUEFUNG = new OOAAttributeID(
				OOAUntersuchungsergebnis.class,"m_messwertpruefung");
	public final static OOAAttributeID MESSWERTBEURTEILUNG = new OOAAttributeID(
			OOAUntersuchungsergebnis.class,"m_messwertbeurteilung");
	public final static OOAAttributeID PRUEFERGEBNIS = new OOAAttributeID(
			OOAUntersuchungsergebnis.class,"m_pruefergebnis");
	public final static OOAAttributeID PRUEFTEXT = new OOAAttributeID(
			OOAUntersuchungsergebnis.class,"m_prueftext");
	public final static OOAAttributeID PRUEFUMFANG = new OOAAttributeID(
			OOAUntersuchungsergebnis.class,"m_pruefumfang");
    /**
     * The IDs built with a third argument of true cover values this class computes: some are read
     * through the linked sample, parameter or UPAR object, and the two UPAR measurement values are
     * filled by the unit sync.
     */
    public final static OOAAttributeID PAREINHEIT = new OOAAttributeID(
                OOAUntersuchungsergebnis.class,"t_pareinheit",true);
    public final static OOAAttributeID UPAREINHEIT = new OOAAttributeID(
                OOAUntersuchungsergebnis.class,"t_upareinheit",true);
    public final static OOAAttributeID UPARPOSITION = new OOAAttributeID(
                OOAUntersuchungsergebnis.class,"t_uparposition",true);
    public final static OOAAttributeID UPARMESSWERTWERT = new OOAAttributeID(
                OOAUntersuchungsergebnis.class,"t_updamesswertwert",true);
    public final static OOAAttributeID UPARMESSWERTTEXT = new OOAAttributeID(
                OOAUntersuchungsergebnis.class,"t_uparmesswerttext",true);
    public final static OOAAttributeID PROBENAHMESTELLE = new OOAAttributeID(
                OOAUntersuchungsergebnis.class,"t_probenahmestelle",true);
	public final static OOAAttributeID ENTNAHMEDATUM = new OOAAttributeID(
                OOAUntersuchungsergebnis.class,"t_entnahmedatum",true);
	public final static OOAAttributeID UNTERSUCHUNGSSTELLE = new OOAAttributeID(
                OOAUntersuchungsergebnis.class,"t_untersuchungsstelle",true);
	public final static OOAAttributeID LABGATEWAYID = new OOAAttributeID(
                OOAProbe.class,"m_labgatewayid");
	
	/**
	 * Each is final and is assigned exactly once in the static block below, before it is
	 * registered.
	 */
	public final static OOAAttributeInfo INFOMESSWERTTEXT;
	public final static OOAAttributeInfo INFOMESSWERTWERT;
	public final static OOAAttributeInfo INFOSTICHWORT;
	public final static OOAAttributeInfo INFOPROBE;
	public final static OOAAttributeInfo INFOPARAMETER;
	public final static OOAAttributeInfo INFOANALYSEVERFAHREN;
	public final static OOAAttributeInfo INFOMESSWERTSTATUS;
	public final static OOAAttributeInfo INFOMESSWERTPRUEFUNG;
	public final static OOAAttributeInfo INFOMESSWERTBEURTEILUNG;
	public final static OOAAttributeInfo INFOUPARPOSITION;
    public final static OOAAttributeInfo INFOUPAREINHEIT;
    public final static OOAAttributeInfo INFOUPARMESSWERTWERT;
    public final static OOAAttributeInfo INFOUPARMESSWERTTEXT;
    public final static OOAAttributeInfo INFOPAREINHEIT;
    public final static OOAAttributeInfo INFOPRUEFERGEBNIS;
    public final static OOAAttributeInfo INFOPRUEFTEXT;
    public final static OOAAttributeInfo INFOPRUEFUMFANG;
    public final static OOAAttributeInfo INFOPROBENAHMESTELLE;
	public final static OOAAttributeInfo INFOENTNAHMEDATUM;
	public final static OOAAttributeInfo INFOUNTERSUCHUNGSSTELLE;
	public final static OOAAttributeInfo INFOLABGATEWAYID;

    static
    {
        // The class info collects every attribute's metadata. It is handed to OOAClassManager only
        // at the end of the block, after the primary attributes, the unique combination and the
        // display mapping are set.
        OOAClassInfo cinfo = new OOAClassInfo("Untersuchungsergebnis");
        cinfo.setClassID("27");
        cinfo.setXmlName("Untersuchungsergebnis".toUpperCase());

        cinfo.setOoaClass(OOAUntersuchungsergebnis.class);

        cinfo.registerAttribute(INFOID);
        cinfo.registerAttribute(INFOZID);
        cinfo.registerAttribute(INFOIID);
        cinfo.registerAttribute(INFOAKTIV);
        cinfo.registerAttribute(INFOCREATESTAMP);
        cinfo.registerAttribute(INFOMODIFYSTAMP);
        cinfo.registerAttribute(INFOIMPORTSTAMP);
        cinfo.registerAttribute(INFOEXPORTSTAMP);
        cinfo.registerAttribute(INFOFILTERKUERZEL);

        INFOPROBE = OOAAttributeInfo.createAttributeInfoByClass(
				OOAUntersuchungsergebnis.PROBE, OOAProbe.class,"Probe",true);
        INFOPROBE.setXmlName("PROBE");
        INFOPROBE.setQuickQueryClass(QuickQueryDefault.class);
        INFOPROBE.setDetailDialogClass(DetailDialogDefault.class);
        INFOPROBE.setSearchDialogClass(SearchDialogDefault.class);
		INFOPROBE.setQueryPaneClass(QueryPaneDefault.class);
		// The sample quick query is pre-filled with the current year between wildcards and runs at
		// once, so in a year Y the pattern is *Y*. The year is taken once when the class loads,
		// not on each query.
		INFOPROBE.setQuickQueryPattern("*"+new SimpleDateFormat("yyyy").format(
											new Date())+"*");
		INFOPROBE.setQuickQueryAutoExecute(true);
		INFOPROBE.setTablePaneClass(TablePane.class);
        cinfo.registerAttribute(INFOPROBE);
		
		INFOPARAMETER = OOAAttributeInfo.createAttributeInfoByClass(
				OOAUntersuchungsergebnis.PARAMETER,OOAParameter.class,
				"Parameter",true);
        INFOPARAMETER.setXmlName("PARAMETER");
        INFOPARAMETER.setQuickQueryClass(QuickQueryDefault.class);
        INFOPARAMETER.setSearchDialogClass(SearchDialogDefault.class);
		INFOPARAMETER.setQueryPaneClass(QueryPaneDefault.class);
		INFOPARAMETER.setTablePaneClass(TablePane.class);
        cinfo.registerAttribute(INFOPARAMETER);
		
		INFOANALYSEVERFAHREN = OOAAttributeInfo.createAttributeInfoByClass(
				OOAUntersuchungsergebnis.ANALYSEVERFAHREN,OOAAnalyseverfahren.
				class,"Analyseverfahren",false);
        INFOANALYSEVERFAHREN.setXmlName("ANALYSEVERFAHREN");
        INFOANALYSEVERFAHREN.setQuickQueryClass(QuickQueryDefault.class);
        INFOANALYSEVERFAHREN.setSearchDialogClass(SearchDialogDefault.class);
		INFOANALYSEVERFAHREN.setQueryPaneClass(QueryPaneDefault.class);
		INFOANALYSEVERFAHREN.setTablePaneClass(TablePane.class);
        cinfo.registerAttribute(INFOANALYSEVERFAHREN);

		INFOMESSWERTSTATUS = OOAAttributeInfo.createAttributeInfoByClass(
				OOAUntersuchungsergebnis.MESSWERTSTATUS,
				OOAListeMesswertstatus.class,"Status",false);
        INFOMESSWERTSTATUS.setXmlName("MESSWERTSTATUS");
		INFOMESSWERTSTATUS.setQuickQueryClass(QuickQueryDefault.class);
		cinfo.registerAttribute(INFOMESSWERTSTATUS);

        INFOMESSWERTTEXT = OOAAttributeInfo.createAttributeInfoBySubtype(
				OOAUntersuchungsergebnis.MESSWERTTEXT,
				OOAAttributeInfo.Subtype.Kurzbezeichnung,"Messwert",true);
        INFOMESSWERTTEXT.setXmlName("MESSWERTTEXT");
        INFOMESSWERTTEXT.setQuickQueryClass(QuickQueryMesswerttext.class);
        cinfo.registerAttribute(INFOMESSWERTTEXT);
		 
		INFOMESSWERTWERT = OOAAttributeInfo.createAttributeInfoByClass(
				OOAUntersuchungsergebnis.MESSWERTWERT,OptBigDecimal.class,
				"Messwert (num.)",false);
        INFOMESSWERTWERT.setXmlName("MESSWERTWERT");
		// The numeric value is derived from the text by computeMesswertWert, and setAttributeValue
		// drops sets to it, so it is not offered for editing.
		INFOMESSWERTWERT.setEditable(false);
        cinfo.registerAttribute(INFOMESSWERTWERT);
		 
		INFOMESSWERTPRUEFUNG = OOAAttributeInfo.createAttributeInfoByClass(
				OOAUntersuchungsergebnis.MESSWERTPRUEFUNG,
				OOAListeMesswertpruefung.class,"Prüfung",false);
        INFOMESSWERTPRUEFUNG.setXmlName("MESSWERTPRUEFUNG");
		INFOMESSWERTPRUEFUNG.setQuickQueryClass(QuickQueryDefault.class);
		INFOMESSWERTPRUEFUNG.setEditable(false);
        cinfo.registerAttribute(INFOMESSWERTPRUEFUNG);
		 
		INFOMESSWERTBEURTEILUNG = OOAAttributeInfo.createAttributeInfoByClass(
				OOAUntersuchungsergebnis.MESSWERTBEURTEILUNG,
				OOAListeMesswertbeurteilung.class,"Beurteilung",false);
        INFOMESSWERTBEURTEILUNG.setXmlName("MESSWERTBEURTEILUNG");
        INFOMESSWERTBEURTEILUNG.setQuickQueryClass(QuickQueryDefault.class);
		INFOMESSWERTBEURTEILUNG.setEditable(true);
        cinfo.registerAttribute(INFOMESSWERTBEURTEILUNG);
		 
        INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoBySubtype(
				OOAUntersuchungsergebnis.STICHWORT,
				OOAAttributeInfo.Subtype.Stichwort,"Stichwort",false);
        INFOSTICHWORT.setXmlName("STICHWORT");
        INFOSTICHWORT.setWidth(40);
        cinfo.registerAttribute(INFOSTICHWORT);
		 
		INFOPROBENAHMESTELLE = OOAAttributeInfo.createAttributeInfoByClass(
				OOAUntersuchungsergebnis.PROBENAHMESTELLE,
				OOAProbenahmestelle.class,"Probenahmestelle",false);
		INFOPROBENAHMESTELLE.setXmlName("");
		INFOPROBENAHMESTELLE.setQuickQueryClass(QuickQueryDefault.class);
		INFOPROBENAHMESTELLE.setDetailDialogClass(DetailDialogDefault.class);
		INFOPROBENAHMESTELLE.setSearchDialogClass(SearchDialogDefault.class);
		INFOPROBENAHMESTELLE.setQueryPaneClass(QueryPaneDefault.class);
		INFOPROBENAHMESTELLE.setTablePaneClass(TablePane.class);
		INFOPROBENAHMESTELLE.setEditable(false);
		cinfo.registerAttribute(INFOPROBENAHMESTELLE);
	
		INFOENTNAHMEDATUM = OOAAttributeInfo.createAttributeInfoByClass(
				OOAUntersuchungsergebnis.ENTNAHMEDATUM,OptDateTime.class,
				"Entnahmedatum",false);
		INFOENTNAHMEDATUM.setXmlName("");
		INFOENTNAHMEDATUM.setEditable(false);
		INFOENTNAHMEDATUM.setAscending(false);
		cinfo.registerAttribute(INFOENTNAHMEDATUM);

		INFOUNTERSUCHUNGSSTELLE = OOAAttributeInfo.createAttributeInfoByClass(
				OOAUntersuchungsergebnis.UNTERSUCHUNGSSTELLE,
				OOAUntersuchungsstelle.class,"Untersuchungsstelle",false);
		INFOUNTERSUCHUNGSSTELLE.setXmlName("");
		INFOUNTERSUCHUNGSSTELLE.setEditable(false);
		cinfo.registerAttribute(INFOUNTERSUCHUNGSSTELLE);
			
        INFOPAREINHEIT = OOAAttributeInfo.createAttributeInfoByClass(
				OOAUntersuchungsergebnis.PAREINHEIT,OOAEinheit.class,
				"Einheit PAR",false);
        INFOPAREINHEIT.setXmlName("PAREINHEIT");
		INFOPAREINHEIT.setEditable(false);
        cinfo.registerAttribute(INFOPAREINHEIT);
                    
        INFOUPAREINHEIT = OOAAttributeInfo.createAttributeInfoByClass(
				OOAUntersuchungsergebnis.UPAREINHEIT,OOAEinheit.class,
				"Einheit UPAR",false);
        INFOUPAREINHEIT.setXmlName("UPAREINHEIT");
		INFOUPAREINHEIT.setEditable(false);
        cinfo.registerAttribute(INFOUPAREINHEIT);
		 
        INFOUPARPOSITION = OOAAttributeInfo.createAttributeInfoByClass(
							OOAUntersuchungsergebnis.UPARPOSITION,
							OptInteger.class,"Position UPAR",false);
        INFOUPARPOSITION.setXmlName("");
		INFOUPARPOSITION.setEditable(false);
        cinfo.registerAttribute(INFOUPARPOSITION);
		 
        INFOUPARMESSWERTWERT = OOAAttributeInfo.createAttributeInfoByClass(
				OOAUntersuchungsergebnis.UPARMESSWERTWERT,OptBigDecimal.class,
				"Messwert (num.) UPAR",false);
        INFOUPARMESSWERTWERT.setXmlName("UPARMESSWERTWERT");
		INFOUPARMESSWERTWERT.setEditable(false);
        cinfo.registerAttribute(INFOUPARMESSWERTWERT);
		 
        INFOUPARMESSWERTTEXT = OOAAttributeInfo.createAttributeInfoBySubtype(
				OOAUntersuchungsergebnis.UPARMESSWERTTEXT,
				OOAAttributeInfo.Subtype.Kurzbezeichnung,"Messwert UPAR",false);
        INFOUPARMESSWERTTEXT.setXmlName("UPARMESSWERTTEXT");
        cinfo.registerAttribute(INFOUPARMESSWERTTEXT);
		 
        INFOPRUEFERGEBNIS = OOAAttributeInfo.createAttributeInfoBySubtype(
				OOAUntersuchungsergebnis.PRUEFERGEBNIS,
				OOAAttributeInfo.Subtype.Kurzbezeichnung,"Prüfergebnis",false);
        INFOPRUEFERGEBNIS.setXmlName("PRUEFERGEBNIS");
		INFOPRUEFERGEBNIS.setEditable(false);
        cinfo.registerAttribute(INFOPRUEFERGEBNIS);
		 
        INFOPRUEFTEXT = OOAAttributeInfo.createAttributeInfoBySubtype(
				OOAUntersuchungsergebnis.PRUEFTEXT,
				OOAAttributeInfo.Subtype.Stichwort,"Prüftext",false);
        INFOPRUEFTEXT.setXmlName("PRUEFTEXT");
		INFOPRUEFTEXT.setEditable(false);
        cinfo.registerAttribute(INFOPRUEFTEXT);
		 
        INFOPRUEFUMFANG = OOAAttributeInfo.createAttributeInfoBySubtype(
				OOAUntersuchungsergebnis.PRUEFUMFANG,
				OOAAttributeInfo.Subtype.MaxString,"Prüfumfang",false);
        INFOPRUEFUMFANG.setXmlName("PRUEFUMFANG");
		INFOPRUEFUMFANG.setEditable(false);
        cinfo.registerAttribute(INFOPRUEFUMFANG);

        INFOLABGATEWAYID = OOAAttributeInfo.createAttributeInfoBySubtype(
				OOAUntersuchungsergebnis.LABGATEWAYID,
				OOAAttributeInfo.Subtype.Kurzbezeichnung,
				"Import-Kennung (Labordaten)",false);
        INFOLABGATEWAYID.setXmlName("GATEWAYID");
		INFOLABGATEWAYID.setTooltip("Kennung des Imports Labordaten");
        cinfo.registerAttribute(INFOLABGATEWAYID);

		// Sample, parameter and analysis method are the primary attributes, but the unique
		// combination U1 below is built from IID, sample and parameter only and leaves out the
		// analysis method.
		cinfo.registerAttributeAsPrimary(INFOPROBE);
		cinfo.registerAttributeAsPrimary(INFOPARAMETER);
		cinfo.registerAttributeAsPrimary(INFOANALYSEVERFAHREN);

		String combID = "U1";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID,INFOIID);
		cinfo.registerAttributeAsUnique(combID,INFOPROBE);
		cinfo.registerAttributeAsUnique(combID,INFOPARAMETER);
        
        OOAAttributeMapping map = new OOAAttributeMapping();
        map.addMapping(INFOPROBE);
        map.addMapping(INFOPARAMETER);
        // The display text takes the sample as {0} and the parameter as {1}. For example, if their
        // display strings are P1 and Nitrat, the record shows as "P1, Nitrat".
        map.setFormat("{0}, {1}");
        cinfo.setDisplayMapping(map);
        
        OOAClassManager.registerClassInfo(cinfo);
    }

	//==========================================================================
    public static final String PRUEFERGEBNIS_OK = "";
    public static final String PRUEFERGEBNIS_G = "G";
    public static final String PRUEFERGEBNIS_R = "R";
	public static final String PRUEFERGEBNIS_P = "P";
	public static final String PRUEFERGEBNIS_U = "U";

	public static final String PRUEFTEXT_OK = "Keine Beanstandung";
	
    //==========================================================================
	private LookupHelperUntersuchungsumfang m_helperUmfang = null;

	/**
	 * This is the UPAR object that m_helperUmfang finds for the current parameter. It is
	 * reassigned on every sync, is null whenever no helper is set, and UPAREINHEIT and
	 * UPARPOSITION are read through it.
	 */
	private OOAInterface m_uParam = null;
	/**
	 * Numeric form of m_uParamMesswertText. It is recomputed whenever that text is set and is
	 * reset to EMPTY when no helper is set.
	 */
	private OptBigDecimal m_uParamMesswertWert = new OptBigDecimal();
	private String m_uParamMesswertText = "";

	/**
	 * Set while either sync method runs, so that the set it performs cannot start the opposite
	 * sync. Without it, a MESSWERTTEXT set would convert to UPAR, which would convert back, and so
	 * on.
	 */
	private boolean m_synchronzing = false;

	private String m_messwerttext = "";
	/**
	 * Derived from m_messwerttext and m_messwertstatus by computeMesswertWert; no set path writes
	 * it directly.
	 */
	private OptBigDecimal m_messwertwert = OptBigDecimal.EMPTY;
	private String m_stichwort = "";

	private String m_pruefergebnis = "";
	private String m_prueftext = "";
	private String m_pruefumfang = "";
	
	private String m_labgatewayid = "";
	private Integer m_probeid = null;
	private OOAInterface m_probe = null;
	private Integer m_parameterid = null;
	private OOAInterface m_parameter = null;
	private Integer m_analyseverfahrenid = null;
	private OOAInterface m_analyseverfahren = null;
	private Integer m_messwertstatusid = null;
	private OOAInterface m_messwertstatus = null;
	private Integer m_messwertpruefungid = null;
	private OOAInterface m_messwertpruefung = null;
	private Integer m_messwertbeurteilungid = null;
	private OOAInterface m_messwertbeurteilung = null;
	
	//==========================================================================	
	public OOAUntersuchungsergebnis()
	{
		super();
	}
	
	/**
	 * Values go through setAttributeValue, so the type check applies and the new object is marked
	 * modified. The PARAMETER set runs syncAttributesUParam, which clears the UPAR fields because
	 * no helper is set yet.
	 */
	public OOAUntersuchungsergebnis(final OOAParameter param, 
									final OOAInterface probe)
	{
		super();
		setAttributeValue(PROBE,probe);
		setAttributeValue(PARAMETER,param);
	}
	
	/**
	 * Copies the descriptive fields of uerg onto the given sample. LABGATEWAYID, PRUEFUMFANG and
	 * the helper are not copied. The MESSWERTSTATUS set recomputes the value from the text copied
	 * before it, so m_messwertwert ends up matching both.
	 */
	public OOAUntersuchungsergebnis(final OOAUntersuchungsergebnis uerg,
									final OOAInterface probe)
	{
		super();
		setAttributeValue(MESSWERTTEXT,uerg.getAttributeValue(MESSWERTTEXT));
		setAttributeValue(STICHWORT,uerg.getAttributeValue(STICHWORT));
		setAttributeValue(PROBE,probe);
		setAttributeValue(PARAMETER,uerg.getAttributeValue(PARAMETER));
		setAttributeValue(ANALYSEVERFAHREN,
						  uerg.getAttributeValue(ANALYSEVERFAHREN));
		setAttributeValue(MESSWERTSTATUS,
						  uerg.getAttributeValue(MESSWERTSTATUS));
		setAttributeValue(MESSWERTPRUEFUNG,
						  uerg.getAttributeValue(MESSWERTPRUEFUNG));
		setAttributeValue(MESSWERTBEURTEILUNG,
						  uerg.getAttributeValue(MESSWERTBEURTEILUNG));
		setAttributeValue(PRUEFERGEBNIS,uerg.getAttributeValue(PRUEFERGEBNIS));
		setAttributeValue(PRUEFTEXT,uerg.getAttributeValue(PRUEFTEXT));
	}
	
	//==========================================================================
	public Object getAttributeValue(final OOAAttributeID id)
	{
		// Stored attributes return their field, derived ones are read live through the linked
		// objects, and any other ID is passed to the superclass.
		if (id == MESSWERTTEXT) return m_messwerttext;
		if (id == MESSWERTWERT) return m_messwertwert;
		if (id == STICHWORT) return m_stichwort;
		
		if (id == PROBE) return m_probe;
		if (id == PARAMETER) return m_parameter;
		if (id == ANALYSEVERFAHREN) return m_analyseverfahren;
		if (id == MESSWERTSTATUS) return m_messwertstatus;
		if (id == MESSWERTPRUEFUNG) return m_messwertpruefung;
		if (id == MESSWERTBEURTEILUNG) return m_messwertbeurteilung;

		if (id == LABGATEWAYID) return m_labgatewayid;
			
		if (id == PROBENAHMESTELLE)
		{
			// Derived from the linked sample. With no sample, PROBENAHMESTELLE yields null while
			// ENTNAHMEDATUM below yields OptDateTime.EMPTY, so callers must handle both forms of
			// absence.
			OOAInterface oProbe = (OOAInterface)getAttributeValue(PROBE);
			return  (oProbe != null 
					?oProbe.getAttributeValue(OOAProbe.PROBENAHMESTELLE) :null);
		}
		if (id == ENTNAHMEDATUM)
		{
			OOAInterface oProbe = (OOAInterface)getAttributeValue(PROBE);
			return  (oProbe != null 
					?oProbe.getAttributeValue(OOAProbe.ENTNAHMEDATUM) 
					:OptDateTime.EMPTY);
		}
		if (id == UNTERSUCHUNGSSTELLE)
		{
			if (m_probe != null)
				return m_probe.getAttributeValue(
									OOAProbe.UNTERSUCHUNGSSTELLE);
			else
				return null;
		}
		if (id == PAREINHEIT)
		{
			OOAInterface oParameter = (OOAInterface)getAttributeValue(
            		PARAMETER);
			if (oParameter != null)
				return oParameter.getAttributeValue(OOAParameter.EINHEIT);
			else
				return null;
		}
		if (id == UPAREINHEIT)
		{
			// Both UPAR-derived values depend on m_uParam, which only the sync methods assign.
			// Until a helper is set and a sync has run, they stay null or OptInteger.EMPTY.
			if (m_uParam != null)
				return m_uParam.getAttributeValue(
									OOAUntersuchungsparameter.EINHEIT);
			else
				return null;
		}
		if (id == UPARPOSITION)
		{
			if (m_uParam != null)
				return m_uParam.getAttributeValue(
									OOAUntersuchungsparameter.POSITION);
			else
				return OptInteger.EMPTY;
		}
		// These two are held in fields that the sync methods keep current, rather than being read
		// live.
		if (id == UPARMESSWERTWERT) return m_uParamMesswertWert;
		if (id == UPARMESSWERTTEXT) return m_uParamMesswertText;
		if (id == PRUEFERGEBNIS) return m_pruefergebnis;
		if (id == PRUEFTEXT) return m_prueftext;
		if (id == PRUEFUMFANG) return m_pruefumfang;

		return super.getAttributeValue(id);
	}
	
	//==========================================================================
	public void setAttributeValue(final OOAAttributeID id, final Object data)
	{
		// Looks up this attribute's info through OOAClassManager, which relies on the registration
		// done by the static block at class load.
		ValidationHelper.validateTypeSoft(
				OOAClassManager.getClassInfo(getOOAClass()).getAttributeInfo(
															id), data);

		// Unchanged values return here without marking the object modified. This also ends a sync
		// round trip once the converted text matches what is already stored.
		if (ValidationHelper.isEqualValue(data,getAttributeValue(id)))
			return;
		
		// Text and value change together: the value is recomputed with the current status, then
		// the UPAR text is refreshed from the new text, and only then is the object marked
		// modified.
		if (id == MESSWERTTEXT)
		{
			m_messwerttext = (String)data;
			m_messwertwert = (OptBigDecimal)computeMesswertWert(data,
											m_messwertstatus);
			syncAttributesUParam();
			setModified(true);
			return;
		}
		// Derived attributes: sets are dropped with a debug line and change nothing.
		if ((id == MESSWERTWERT) || (id == UNTERSUCHUNGSSTELLE))
		{
			System.out.println("### DEBUG: Ignoriere Set-Anforderung für "+
							   "abgeleitetes Attribut "+id);
			return;
		}
		if (id == STICHWORT)
		{
			m_stichwort = (String)data;
			setModified(true);
			return;
		}
		
		if (id == PROBE)
		{
			// Changing the sample starts no sync, because the UPAR lookup uses only the parameter;
			// the attributes read from the sample are fetched live.
			m_probe = (OOAInterface)data;
			setModified(true);
			return;
		}
		if (id == ANALYSEVERFAHREN)
		{
			m_analyseverfahren = (OOAInterface)data;
			setModified(true);
			return;
		}
		if (id == MESSWERTSTATUS)
		{
			// The value depends on both text and status, so a status change recomputes it from the
			// stored text.
			m_messwertstatus = (OOAInterface)data;
			m_messwertwert = (OptBigDecimal)computeMesswertWert(
											m_messwerttext,m_messwertstatus);
			setModified(true);
			return;
		}
		if (id == MESSWERTPRUEFUNG)
		{
			m_messwertpruefung = (OOAInterface)data;
			setModified(true);
			return;
		}
		if (id == MESSWERTBEURTEILUNG)
		{
			m_messwertbeurteilung = (OOAInterface)data;
			setModified(true);
			return;
		}
		
		if (id == LABGATEWAYID)
		{
			m_labgatewayid = (String)data;
			setModified(true);
			return;
		}

		// A new parameter may map to a different UPAR object and unit, so the UPAR text is
		// recomputed. The field is stored first because the sync reads PARAMETER.
		if (id == PARAMETER)
		{
			m_parameter = (OOAInterface)data;
			setModified(true);
			
			syncAttributesUParam();
			
			return;
		}

		// The reverse path stores the UPAR text and its numeric value, then converts back into
		// MESSWERTTEXT. No modified flag is set here; the object becomes modified only if that
		// back conversion changes MESSWERTTEXT. When this set comes from syncAttributesUParam, the
		// guard makes syncAttributesParam return at once.
		if (id == UPARMESSWERTTEXT)
		{
			m_uParamMesswertText = (String)data;
			m_uParamMesswertWert = (OptBigDecimal)
									   computeMesswertWert(data,
										   getAttributeValue(
											   MESSWERTSTATUS));
			syncAttributesParam();
			return;
		}

		// Derived from UPARMESSWERTTEXT, so sets are only logged.
		if (id == UPARMESSWERTWERT)
		{
			System.out.println("### DEBUG: UPARMESSWERTWERT "+data);
			return;
		}
		
		// Attributes read through linked objects are dropped silently.
		if ((id == PAREINHEIT) || (id == UPAREINHEIT) 
				|| (id == ENTNAHMEDATUM) || (id == PROBENAHMESTELLE) 
				|| (id == UPARPOSITION))
		{
			return;
		}
	    
		if (id == PRUEFERGEBNIS)
		{
			m_pruefergebnis = (String)data;
			setModified(true);
			return;
		}
		if (id == PRUEFTEXT)
		{
			m_prueftext = (String)data;
			setModified(true);
			return;
		}
		if (id == PRUEFUMFANG)
		{
			m_pruefumfang = (String)data;
			setModified(true);
			return;
		}
		
		// Any ID not handled above, including the inherited ones, goes to the superclass.
		super.setAttributeValue(id,data);
	}

	//==========================================================================
	/** 
	* Liefere Messwert als OptBigDecimal.
	*
	* @param data Messwerttext als String
	*/
   	public static Object computeMesswertWert(final Object data,
											 final Object oMesswertStatus)
   	{	
		// With a status, text that does not parse gives EMPTY. Text that parses gives ZERO for the
		// KLEINER reference status, the parsed number for GROESSER, and EMPTY for any other
		// status. Without a status, text that parses gives its number; otherwise the text is
		// looked up as a Messwerttext and that entry's WERT is returned.
		String oData = (String)data;
		if (oMesswertStatus != null)
		{
			Object value= OptBigDecimalParser.safeParse(oData);

			if (value == null)
				return OptBigDecimal.EMPTY;
			
			try
			{
				// The reference status entries are looked up on each call; a lookup failure is
				// logged and yields EMPTY.
				if (oMesswertStatus.equals(OOARefValueFinder.lookup(
						OOARefValueFinder.OOALISTEMESSWERTSTATUS_KLEINER)))
					return OptBigDecimal.ZERO;

				else if (oMesswertStatus.equals(OOARefValueFinder.lookup(
						OOARefValueFinder.OOALISTEMESSWERTSTATUS_GROESSER)))
					return value;
				else
					return OptBigDecimal.EMPTY;
			}
			catch(RefValueFinderException ex)
			{
				System.out.println("### FEHLER: "+ex.getMessage());
				return OptBigDecimal.EMPTY;
			}
		}
		else
		{			
			// A number takes precedence over the text lookup, so text that parses is never matched
			// against Messwerttext entries.
			Object value = OptBigDecimalParser.safeParse(oData);
			if (value != null)
				return value;
			
			try
			{
				// Callers cast the result to OptBigDecimal, so the WERT attribute of a
				// Messwerttext must hold one.
				OOAInterface oMesswerttext = OOARefValueFinder
					.lookupMesswerttext(data.toString());
				if (oMesswerttext == null)
					return OptBigDecimal.EMPTY;
				else
					return oMesswerttext.getAttributeValue(
										 OOAMesswerttext.WERT);
			}
			catch(RefValueObjectNotFoundException ex)
			{
				// A missing entry is an expected case and returns EMPTY without logging, unlike
				// the finder error below.
				return OptBigDecimal.EMPTY;
			}
			catch(RefValueFinderException ex)
			{
				System.out.println("### WARNUNG: "+ex.getMessage());
				return OptBigDecimal.EMPTY;
			}
		}
   	}
	
	//==========================================================================
	public void validateFieldValues() throws ValidateException
	{
		super.validateFieldValues();
		// Mirrors computeMesswertWert: with a status set, non-numeric text could only yield EMPTY,
		// so it is rejected here and reported against the MESSWERTTEXT attribute.
		if (getAttributeValue(MESSWERTSTATUS)!= null)
		{
			Object value = OptBigDecimalParser.safeParse(getAttributeValue
								(MESSWERTTEXT).toString());
			if (value == null)
			{
				String msg = " muss bei Auswahl eines " + 
							 INFOMESSWERTSTATUS.getLabel() +
							" rein numerisch sein.";
				throw new ValidateFieldValueException(INFOMESSWERTTEXT,msg);
			}
		}
	}
	
	//==========================================================================
	public void setHelper(final LookupHelperUntersuchungsumfang helper)
	{
		// The helper is stored before syncing because the sync reads m_helperUmfang; passing null
		// clears the UPAR fields.
		m_helperUmfang = helper;
		syncAttributesUParam();
	}

	public LookupHelperUntersuchungsumfang getHelper()
	{
		return m_helperUmfang;
	}
		
	//==========================================================================
	private void syncAttributesUParam()
	{
		// Returns at once while the opposite sync is running, so that sync's own set of
		// MESSWERTTEXT does not bounce back.
		if (m_synchronzing) return;
		m_synchronzing = true;
		
		try
		{
			// Without a helper there is no UPAR, so the UPAR fields are reset. The return still
			// passes through finally, which clears the guard.
			if (m_helperUmfang == null)
			{
				m_uParam = null;
				m_uParamMesswertText = "";
				m_uParamMesswertWert = OptBigDecimal.EMPTY;
				return;
			}
				
			// Finde UPAR
			OOAInterface oParam = (OOAInterface)getAttributeValue(PARAMETER);
			OOAInterface oUParam = m_helperUmfang.lookup(oParam);
			// m_uParam must be assigned before the conversion, because UPAREINHEIT below is read
			// through it.
			m_uParam = oUParam;
			
			// Umrechnen
			String textParam = (String)getAttributeValue(MESSWERTTEXT);
			// For example, if the text parses to 1500 and safeConvert maps 1500 in the parameter
			// unit to 1.5 in the UPAR unit, the UPAR text becomes the string of 1.5. Text that
			// does not parse is copied unchanged.
			OptBigDecimal wertParam = OptBigDecimalParser.safeParse(textParam);
			if (wertParam != null)
			{
				// Sowohl Text als auch Wert befüllen
				OptBigDecimal textUParam = EinheitConverter.getInstance()
							.safeConvert(wertParam,
								 getAttributeValue(PAREINHEIT),
								 getAttributeValue(UPAREINHEIT));
				// This set recomputes m_uParamMesswertWert; its call back into syncAttributesParam
				// returns at once because the guard is set.
				setAttributeValue(UPARMESSWERTTEXT,textUParam.toString());
			}
			else
			{
				// Text unverändert übernehmen
				setAttributeValue(UPARMESSWERTTEXT,textParam);
			}
		}
		finally
		{
			// Cleared in finally, so neither an early return nor an exception can leave the guard
			// set and block all later syncs.
			m_synchronzing = false;
		}
	}	

	/**
	 * Follows the same steps as syncAttributesUParam in the other direction: it converts from the
	 * UPAR unit to the parameter unit and writes MESSWERTTEXT.
	 */
	private void syncAttributesParam()
	{
		if (m_synchronzing) return;
		m_synchronzing = true;
		
		try
		{
			if (m_helperUmfang == null)
			{
				m_uParam = null;
				m_uParamMesswertText = "";
				m_uParamMesswertWert = OptBigDecimal.EMPTY;
				return;
			}
				
			// Finde UPAR
			OOAInterface oParam = (OOAInterface)getAttributeValue(PARAMETER);
			OOAInterface oUParam = m_helperUmfang.lookup(oParam);
			m_uParam = oUParam;
			
			// Umrechnen
			String textUParam= (String)getAttributeValue(UPARMESSWERTTEXT);
			OptBigDecimal wertUParam = OptBigDecimalParser.safeParse(
					textUParam);
			if (wertUParam != null)
			{
				// Sowohl Text als auch Wert befüllen
				OptBigDecimal textParam = EinheitConverter.getInstance()
							.safeConvert(wertUParam,
								 getAttributeValue(UPAREINHEIT),
								 getAttributeValue(PAREINHEIT));
				// Setting MESSWERTTEXT recomputes m_messwertwert and marks the object modified if
				// the text changed. Its call to syncAttributesUParam is blocked by the guard, so
				// the UPAR text is not rewritten in turn.
				setAttributeValue(MESSWERTTEXT,textParam.toString());
			}
			else
			{
				// Text unverändert übernehmen
				setAttributeValue(MESSWERTTEXT,textUParam);
			}
		}
		finally
		{
			m_synchronzing = false;
		}
	}	
	
	//==========================================================================
	// !!! MUSS ANGEPASST WERDEN BEI NEUEM HELPER!!!
	//==========================================================================
	public OOAInterface duplicate()
	{
		// The copy from the superclass is unwrapped from its proxy so the helper can be set on the
		// concrete object, and that unwrapped object is what is returned. setHelper also syncs the
		// copy's UPAR fields, and the original and the copy share the same helper instance.
		OOAInterface o = super.duplicate();
		
		OOAUntersuchungsergebnis oU = (OOAUntersuchungsergebnis)
											  OOAObjectProxy.stripObject(o);
		oU.setHelper(getHelper());

		return oU;
	}
}
