/*
 * Defines the persisted sample record: a static initializer builds one metadata record for the
 * class and registers it with OOAClassManager. That record holds the attribute descriptors, the
 * primary attributes, a unique key, links and a display format. Instances keep their values in
 * private fields. Generic code reads and writes those fields through getAttributeValue and
 * setAttributeValue, matching on the ID constants and passing unknown IDs up to OOAObject.
 * validateFieldValues adds ordering checks between the three date attributes on top of the
 * inherited checks.
 */
package ixterix;

import datatypes.OptBigDecimal;
import datatypes.OptBoolean;
import datatypes.OptDateTime;
import datatypes.OptMemo;
import datatypes.Optional;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;
import dialogs.TabbedDetailDialogProbenahmestelle;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

public class OOAProbe extends OOAObject {
	/**
	 * Each ID pairs this class with the name of the private field it addresses. The accessors
	 * below compare IDs with ==, so callers must pass these exact constant instances; a separately
	 * built ID falls through to the superclass.
	 */
	public static final OOAAttributeID ENTNAHMEDATUM = new OOAAttributeID(OOAProbe.class, "m_entnahmedatum");
	public static final OOAAttributeID EINGANGSDATUM = new OOAAttributeID(OOAProbe.class, "m_eingangsdatum");

	public static final OOAAttributeID ANALYSEDATUM = new OOAAttributeID(OOAProbe.class, "m_analysedatum");

	public static final OOAAttributeID PROBENUMMER = new OOAAttributeID(OOAProbe.class, "m_probenummer");
	public static final OOAAttributeID PROBENAHMETVO = new OOAAttributeID(OOAProbe.class, "m_probenahmetvo");
	public static final OOAAttributeID STAGNATIONSZEIT = new OOAAttributeID(OOAProbe.class, "m_stagnationszeit");

	public static final OOAAttributeID STICHWORT = new OOAAttributeID(OOAProbe.class, "m_stichwort");

	public static final OOAAttributeID NOTIZ = new OOAAttributeID(OOAProbe.class, "m_notiz");

	public static final OOAAttributeID WEITERGABE = new OOAAttributeID(OOAProbe.class, "m_weitergabe");
	public static final OOAAttributeID BERICHTSPFLICHTIG = new OOAAttributeID(OOAProbe.class, "m_berichtspflichtig");
	
	public static final OOAAttributeID UEGINFO = new OOAAttributeID(OOAProbe.class, "m_ueginfo");
	public static final OOAAttributeID LABGATEWAYID = new OOAAttributeID(OOAProbe.class, "m_labgatewayid");

	public static final OOAAttributeID PROBENAHMESTELLE = new OOAAttributeID(OOAProbe.class, "m_probenahmestelle");
	public static final OOAAttributeID UNTERSUCHUNGSSTELLE = new OOAAttributeID(OOAProbe.class,
			"m_untersuchungsstelle");

	public static final OOAAttributeID PROBENART = new OOAAttributeID(OOAProbe.class, "m_probenart");

	/**
	 * These descriptors are static final and assigned only in the static block, so each must be
	 * assigned there exactly once or the class does not compile.
	 */
	public static final OOAAttributeInfo INFOENTNAHMEDATUM;
	public static final OOAAttributeInfo INFOEINGANGSDATUM;
	public static final OOAAttributeInfo INFOANALYSEDATUM;
	public static final OOAAttributeInfo INFOPROBENUMMER;
	public static final OOAAttributeInfo INFOPROBENAHMETVO;
	public static final OOAAttributeInfo INFOSTAGNATIONSZEIT;
	public static final OOAAttributeInfo INFOSTICHWORT;
	public static final OOAAttributeInfo INFONOTIZ;
	public static final OOAAttributeInfo INFOWEITERGABE;
	public static final OOAAttributeInfo INFOBERICHTSPFLICHTIG;
	public static final OOAAttributeInfo INFOUEGINFO;
	public static final OOAAttributeInfo INFOLABGATEWAYID;
	public static final OOAAttributeInfo INFOPROBENAHMESTELLE;
	public static final OOAAttributeInfo INFOUNTERSUCHUNGSSTELLE;
	public static final OOAAttributeInfo INFOPROBENART;

	static {
		// The XML name is derived by upper-casing the class label, so it becomes "PROBE".
		final OOAClassInfo cinfo = new OOAClassInfo("Probe");
		cinfo.setClassID("24");
		cinfo.setXmlName("Probe".toUpperCase());
		cinfo.setOoaClass(OOAProbe.class);

		// Standard-Attribut-Informationen registrieren
		cinfo.registerAttribute(INFOID);
		cinfo.registerAttribute(INFOZID);
		cinfo.registerAttribute(INFOIID);
		cinfo.registerAttribute(INFOAKTIV);
		cinfo.registerAttribute(INFOCREATESTAMP);
		cinfo.registerAttribute(INFOMODIFYSTAMP);
		cinfo.registerAttribute(INFOIMPORTSTAMP);
		cinfo.registerAttribute(INFOEXPORTSTAMP);
		cinfo.registerAttribute(INFOFILTERKUERZEL);

		// An OptBoolean attribute; instances start it at OptBoolean.FALSE rather than EMPTY.
		INFOWEITERGABE = OOAAttributeInfo.createAttributeInfoByClass(WEITERGABE, OptBoolean.class, "Weitergabe ZTEIS",
				true);
		INFOWEITERGABE.setXmlName("WEITERGABE");
		cinfo.registerAttribute(INFOWEITERGABE);
		
		INFOBERICHTSPFLICHTIG = OOAAttributeInfo.createAttributeInfoByClass(BERICHTSPFLICHTIG, OptBoolean.class, "Berichtspflichtig",
				true);
		INFOBERICHTSPFLICHTIG.setXmlName("BERICHTSPFLICHTIG");
		cinfo.registerAttribute(INFOBERICHTSPFLICHTIG);

		// A reference to another persisted class. The dialog, query and pane classes set here let
		// this reference be searched, picked and opened, with a tabbed detail dialog.
		INFOPROBENAHMESTELLE = OOAAttributeInfo.createAttributeInfoByClass(PROBENAHMESTELLE,
				OOAProbenahmestelle.class, "Probenahmestelle", true);
		INFOPROBENAHMESTELLE.setQuickQueryClass(QuickQueryDefault.class);
		INFOPROBENAHMESTELLE.setDetailDialogClass(TabbedDetailDialogProbenahmestelle.class);
		INFOPROBENAHMESTELLE.setSearchDialogClass(SearchDialogDefault.class);
		INFOPROBENAHMESTELLE.setQueryPaneClass(QueryPaneDefault.class);
		INFOPROBENAHMESTELLE.setTablePaneClass(TablePane.class);
		INFOPROBENAHMESTELLE.setXmlName("PROBENAHMESTELLE");
		cinfo.registerAttribute(INFOPROBENAHMESTELLE);

		INFOUNTERSUCHUNGSSTELLE = OOAAttributeInfo.createAttributeInfoByClass(UNTERSUCHUNGSSTELLE,
				OOAUntersuchungsstelle.class, "Untersuchungsstelle", true);
		INFOUNTERSUCHUNGSSTELLE.setQuickQueryClass(QuickQueryDefault.class);
		INFOUNTERSUCHUNGSSTELLE.setDetailDialogClass(DetailDialogDefault.class);
		INFOUNTERSUCHUNGSSTELLE.setSearchDialogClass(SearchDialogDefault.class);
		INFOUNTERSUCHUNGSSTELLE.setQueryPaneClass(QueryPaneDefault.class);
		INFOUNTERSUCHUNGSSTELLE.setTablePaneClass(TablePane.class);
		INFOUNTERSUCHUNGSSTELLE.setXmlName("UNTERSUCHUNGSSTELLE");
		cinfo.registerAttribute(INFOUNTERSUCHUNGSSTELLE);

		INFOENTNAHMEDATUM = OOAAttributeInfo.createAttributeInfoByClass(ENTNAHMEDATUM, OptDateTime.class,
				"Entnahmedatum", true);
		INFOENTNAHMEDATUM.setXmlName("ENTNAHMEDATUM");
		// Sorting on the sampling date is configured as non-ascending, unlike the other
		// attributes, which keep the descriptor default.
		INFOENTNAHMEDATUM.setAscending(false);
		cinfo.registerAttribute(INFOENTNAHMEDATUM);

		INFOEINGANGSDATUM = OOAAttributeInfo.createAttributeInfoByClass(EINGANGSDATUM, OptDateTime.class,
				"Eingangsdatum", false);
		INFOEINGANGSDATUM.setXmlName("EINGANGSDATUM");
		cinfo.registerAttribute(INFOEINGANGSDATUM);

		INFOANALYSEDATUM = OOAAttributeInfo.createAttributeInfoByClass(ANALYSEDATUM, OptDateTime.class,
				"Beginn der Analyse", false);
		INFOANALYSEDATUM.setXmlName("ANALYSEDATUM");
		cinfo.registerAttribute(INFOANALYSEDATUM);

		INFOPROBENAHMETVO = OOAAttributeInfo.createAttributeInfoByClass(PROBENAHMETVO, OptBoolean.class,
				"Probenahme gemäß TrinkwV §15(4)", true);
		INFOPROBENAHMETVO.setXmlName("PROBENAHMETVO");
		cinfo.registerAttribute(INFOPROBENAHMETVO);

		// Built from a subtype instead of a value class; the field it addresses is a plain String.
		INFOPROBENUMMER = OOAAttributeInfo.createAttributeInfoBySubtype(PROBENUMMER,
				OOAAttributeInfo.Subtype.ProbeNummer, "Probenummer", false);
		INFOPROBENUMMER.setXmlName("PROBENUMMER");
		cinfo.registerAttribute(INFOPROBENUMMER);

		INFOPROBENART = OOAAttributeInfo.createAttributeInfoByClass(PROBENART, OOAListeProbenart.class, "Probenart",
				false);
		INFOPROBENART.setXmlName("PROBENART");
		INFOPROBENART.setQuickQueryClass(QuickQueryDefault.class);
		// The search dialog is cleared explicitly, which leaves quick query as the only lookup
		// configured for this attribute.
		INFOPROBENART.setSearchDialogClass(null);
		cinfo.registerAttribute(INFOPROBENART);

		INFOSTAGNATIONSZEIT = OOAAttributeInfo.createAttributeInfoByClass(STAGNATIONSZEIT, OptBigDecimal.class,
				"Stagnationszeit [h]", false);
		INFOSTAGNATIONSZEIT.setXmlName("STAGNATIONSZEIT");
		cinfo.registerAttribute(INFOSTAGNATIONSZEIT);

		INFOSTICHWORT = OOAAttributeInfo.createAttributeInfoBySubtype(STICHWORT, OOAAttributeInfo.Subtype.Stichwort,
				"Stichwort", false);
		INFOSTICHWORT.setXmlName("STICHWORT");
		INFOSTICHWORT.setWidth(40);
		cinfo.registerAttribute(INFOSTICHWORT);

		INFONOTIZ = OOAAttributeInfo.createAttributeInfoByClass(NOTIZ, OptMemo.class, "Notiz", false);
		INFONOTIZ.setXmlName("NOTIZ");
		INFONOTIZ.setHeightFactor(5);
		cinfo.registerAttribute(INFONOTIZ);

		INFOUEGINFO = OOAAttributeInfo.createAttributeInfoByClass(UEGINFO, String.class, "Anzahl UEG", false);
		INFOUEGINFO.setXmlName("UEGINFO");
		// Marked non-editable in the descriptor, yet setAttributeValue below still accepts and
		// stores it like any other attribute.
		INFOUEGINFO.setEditable(false);
		cinfo.registerAttribute(INFOUEGINFO);

		INFOLABGATEWAYID = OOAAttributeInfo.createAttributeInfoBySubtype(LABGATEWAYID,
				OOAAttributeInfo.Subtype.Kurzbezeichnung, "Import-Kennung (Labordaten)", false);
		// The XML tag "GATEWAYID" does not follow the field-name pattern used for the other
		// attributes.
		INFOLABGATEWAYID.setXmlName("GATEWAYID");
		INFOLABGATEWAYID.setTooltip("Kennung des Imports Labordaten");		
		cinfo.registerAttribute(INFOLABGATEWAYID);

		// primaere Attribute angeben (min max etc)
		cinfo.registerAttributeAsPrimary(INFOENTNAHMEDATUM);
		cinfo.registerAttributeAsPrimary(INFOPROBENAHMESTELLE);
		cinfo.registerAttributeAsPrimary(INFOUNTERSUCHUNGSSTELLE);

		// 1. eindeutige Kombinatione registrieren
		// -------------
		final String combID = "U1";
		cinfo.registerUniqueCombinationID(combID);

		// 2. Komponente eindeutiger Kombinationen hinzufuegen
		// -------------
		cinfo.registerAttributeAsUnique(combID, INFOIID);
		cinfo.registerAttributeAsUnique(combID, INFOPROBENAHMESTELLE);
		cinfo.registerAttributeAsUnique(combID, INFOENTNAHMEDATUM);
		cinfo.registerAttributeAsUnique(combID, INFOUNTERSUCHUNGSSTELLE);

		// Reading OOAUntersuchungsergebnis.INFOPROBE triggers that class's static initialization
		// if it has not yet run.
		cinfo.registerBackLink(OOAUntersuchungsergebnis.INFOPROBE);
		cinfo.registerForwardLink(INFOUNTERSUCHUNGSSTELLE);

		final OOAAttributeMapping map = new OOAAttributeMapping();
		map.addMapping(INFOPROBENAHMESTELLE);
		map.addMapping(INFOENTNAHMEDATUM);
		map.addMapping(INFOUNTERSUCHUNGSSTELLE);
		// The placeholders follow the order of addMapping: {0} is the sampling point, {1} the
		// sampling date and {2} the lab.
		map.setFormat("{0}, {1}, {2}");
		cinfo.setDisplayMapping(map);

		// Registration comes last so the record is complete when published. setAttributeValue
		// looks this record up via getClassInfo on every call.
		OOAClassManager.registerClassInfo(cinfo);
	}

	/**
	 * Optional-typed fields start at EMPTY sentinels, not null. validateDates can therefore call
	 * isEmpty() without a null check.
	 */
	private OptDateTime m_entnahmedatum = OptDateTime.EMPTY;
	private OptDateTime m_eingangsdatum = OptDateTime.EMPTY;
	private OptDateTime m_analysedatum = OptDateTime.EMPTY;
	private String m_probenummer = "";
	private OptBoolean m_probenahmetvo = OptBoolean.EMPTY;
	private OptBigDecimal m_stagnationszeit = OptBigDecimal.EMPTY;
	private String m_stichwort = "";
	private OptMemo m_notiz = new OptMemo();
	private OptBoolean m_weitergabe = OptBoolean.FALSE;
	private OptBoolean m_berichtspflichtig = OptBoolean.FALSE;
	private String m_ueginfo = "";
	private String m_labgatewayid = "";
	private Integer m_probenahmestelleid = null;
	private OOAInterface m_probenahmestelle = null;
	private Integer m_untersuchungsstelleid = null;
	private OOAInterface m_untersuchungsstelle = null;
	private Integer m_probenartid = null;
	private OOAInterface m_probenart = null;

	@Override
	public Object getAttributeValue(OOAAttributeID id) {
		if (id == ENTNAHMEDATUM)
			return m_entnahmedatum;
		if (id == EINGANGSDATUM)
			return m_eingangsdatum;
		if (id == ANALYSEDATUM)
			return m_analysedatum;
		if (id == PROBENUMMER)
			return m_probenummer;
		if (id == PROBENAHMETVO)
			return m_probenahmetvo;
		if (id == STAGNATIONSZEIT)
			return m_stagnationszeit;
		if (id == STICHWORT)
			return m_stichwort;
		if (id == NOTIZ)
			return m_notiz;
		if (id == WEITERGABE)
			return m_weitergabe;
		if (id == BERICHTSPFLICHTIG)
			return m_berichtspflichtig;
		if (id == UEGINFO)
			return m_ueginfo;
		if (id == LABGATEWAYID)
			return m_labgatewayid;
		if (id == PROBENAHMESTELLE)
			return m_probenahmestelle;
		if (id == UNTERSUCHUNGSSTELLE)
			return m_untersuchungsstelle;
		if (id == PROBENART)
			return m_probenart;

		return super.getAttributeValue(id);
	}

	@Override
	public void setAttributeValue(OOAAttributeID id, Object data) {
		ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getClass()).getAttributeInfo(id), data);
		// The comparison reads through getAttributeValue, so it also covers inherited attributes
		// before they are delegated.
		if (ValidationHelper.isEqualValue(data, getAttributeValue(id)))
			return;

		if (id == ENTNAHMEDATUM) {
			m_entnahmedatum = (OptDateTime) data;
			setModified(true);
			return;
		}

		if (id == EINGANGSDATUM) {
			m_eingangsdatum = (OptDateTime) data;
			setModified(true);
			return;
		}

		if (id == ANALYSEDATUM) {
			m_analysedatum = (OptDateTime) data;
			setModified(true);
			return;
		}

		if (id == PROBENUMMER) {
			m_probenummer = (String) data;
			setModified(true);
			return;
		}

		if (id == PROBENAHMETVO) {
			m_probenahmetvo = (OptBoolean) data;
			setModified(true);
			return;
		}

		if (id == STAGNATIONSZEIT) {
			m_stagnationszeit = (OptBigDecimal) data;
			setModified(true);
			return;
		}

		if (id == STICHWORT) {
			m_stichwort = (String) data;
			setModified(true);
			return;
		}

		if (id == NOTIZ) {
			m_notiz = (OptMemo) data;
			setModified(true);
			return;
		}

		if (id == WEITERGABE) {
			m_weitergabe = (OptBoolean) data;
			setModified(true);
			return;
		}
		
		if (id == BERICHTSPFLICHTIG) {
			m_berichtspflichtig = (OptBoolean) data;
			setModified(true);
			return;
		}
		

		if (id == UEGINFO) {
			m_ueginfo = (String) data;
			setModified(true);
			return;
		}
		
		if (id == LABGATEWAYID) {
			m_labgatewayid = (String) data;
			setModified(true);
			return;
		}
		
		// Only the linked object is replaced; the separate id field for the reference is not
		// touched here.
		if (id == PROBENAHMESTELLE) {
			m_probenahmestelle = (OOAInterface) data;
			setModified(true);
			return;
		}

		if (id == UNTERSUCHUNGSSTELLE) {
			m_untersuchungsstelle = (OOAInterface) data;
			setModified(true);
			return;
		}

		if (id == PROBENART) {
			m_probenart = (OOAInterface) data;
			setModified(true);
			return;
		}

		// Reached only for IDs not handled above, so the superclass runs its own check and
		// modified handling for them.
		super.setAttributeValue(id, data);
	}

	@Override
	public void validateFieldValues() throws ValidateException {
		super.validateFieldValues();
		validateDates(OOAProbe.INFOENTNAHMEDATUM, OOAProbe.INFOEINGANGSDATUM);
		validateDates(OOAProbe.INFOEINGANGSDATUM, OOAProbe.INFOANALYSEDATUM);
		validateDates(OOAProbe.INFOENTNAHMEDATUM, OOAProbe.INFOANALYSEDATUM);
	}

	/**
	 * Both attributes must hold Optional values, because the cast fails otherwise. An empty side
	 * skips the check, and equal dates pass because only compareTo > 0 throws. The error is
	 * attached to i2, and its message names i1's label.
	 */
	private void validateDates(OOAAttributeInfo i1, OOAAttributeInfo i2) throws ValidateFieldValueException {
		final Optional v1 = (Optional) this.getAttributeValue(i1.getId());
		final Optional v2 = (Optional) this.getAttributeValue(i2.getId());
		if (v1.isEmpty() || v2.isEmpty()) {
			return;
		}
		if (v1.compareTo(v2) > 0) {
			throw new ValidateFieldValueException(i2, " muss nach " + i1.getLabel() + " liegen");
		}
	}

}
