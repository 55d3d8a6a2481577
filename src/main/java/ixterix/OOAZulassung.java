/*
 * Holds one record labelled "Zugelassene Abweichung", whose attributes are reached through
 * OOAAttributeID constants instead of typed getters and setters. When the class is first
 * initialized, its static block builds one OOAClassInfo describing every attribute: value type,
 * label, XML name, length limit and UI classes. It also sets primary and unique keys and a display
 * format, then hands the finished description to OOAClassManager. Each instance keeps one private
 * field per attribute. getAttributeValue and setAttributeValue match an ID to its field by
 * reference comparison and pass any other ID to OOAObject. A write is first checked against the
 * registered description, is skipped when the value is unchanged, and otherwise sets the modified
 * flag.
 */
package ixterix;

import datatypes.OptBigDecimal;
import datatypes.OptBoolean;
import datatypes.OptDate;
import datatypes.OptInteger;

import dialogs.DetailDialogDefault;
import dialogs.SearchDialogDefault;
import dialogs.TabbedDetailDialogLandauskunft;

import queries.QuickQueryDefault;

import cyvozo.QueryPaneDefault;

import zennono.TablePane;

/**
 * Klasse, welche eine Zulassung kapselt
 */
public class OOAZulassung extends OOAObject
{
    // properties ============================================================

	/**
	 * Aktenzeichen der Zulassung
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID AKTENZEICHEN = new OOAAttributeID (OOAZulassung.class, "m_aktenzeichen");

	/**
	 * Anzahl betroffener Personen.
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID ANZBETROFFENEBEVOELKERUNG = new OOAAttributeID (OOAZulassung.class, "m_anzbetroffenebevoelkerung");

	/**
	 * Betriebe betroffen
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID BETROFFENEBETRIEBE = new OOAAttributeID (OOAZulassung.class, "m_betroffenebetriebe");

	/**
	 * Festgelegter Höchstwert (f)
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID FESTGELEGTERHOECHSTWERT = new OOAAttributeID (OOAZulassung.class, "m_festgelegterhoechstwert");

	/**
	 * Datum der Prüfung
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID PRUEFDATUM = new OOAAttributeID (OOAZulassung.class, "m_pruefdatum");

	/**
	 * Startdatum der Zulassung.
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID STARTDATUM = new OOAAttributeID (OOAZulassung.class, "m_startdatum");
	
	/**
	 * Enddatum der Zulassung.
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID ENDDATUM = new OOAAttributeID (OOAZulassung.class, "m_enddatum");
	
	/**
	 * Schlussfolgerung in Hinsicht auf die Überprüfung einer vorherigen Abweichung
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID PRUEFUNGVORHERIGEABWEICHUNG = new OOAAttributeID (OOAZulassung.class, "m_pruefungvorherigeabweichung");
	
	/**
	 * Anzahl durchgeführter Untersuchungen
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID ANZUNTERSUCHUNGEN = new OOAAttributeID (OOAZulassung.class, "m_anzuntersuchungen");

	/**
	 * Minimum
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID MINIMUM = new OOAAttributeID (OOAZulassung.class, "m_minimum");

	/**
	 * Median
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID MEDIAN = new OOAAttributeID (OOAZulassung.class, "m_median");

	/**
	 * Maximum
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID MAXIMUM = new OOAAttributeID (OOAZulassung.class, "m_maximum");

	/**
	 * Grund der Zulassung
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID GRUNDZULASSUNG = new OOAAttributeID (OOAZulassung.class, "m_grundzulassung");

	/**
	 * Vorgeschlagene Überwachungsmaßnahme
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID UEBERWACHUNGMASSNAHME = new OOAAttributeID (OOAZulassung.class, "m_ueberwachungmassnahme");

	/**
	 * Versorgungsgebiet
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID VERSORGUNGSGEBIET = new OOAAttributeID (OOAZulassung.class, "m_versorgungsgebiet");

	/**
	 * Parameter der Zulassung
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID PARAMETER = new OOAAttributeID (OOAZulassung.class, "m_parameter");

	/**
	 * EU-Zulassung
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID ZULASSUNG = new OOAAttributeID (OOAZulassung.class, "m_zulassung");

	/**
	 * Maßnahme [1]
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID MASSNAHME1 = new OOAAttributeID (OOAZulassung.class, "m_massnahme1");

	/**
	 * Zeitrahmen [1]
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID ZEITPLAN1 = new OOAAttributeID (OOAZulassung.class, "m_zeitplan1");

	/**
	 * Maßnahme [2]
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID MASSNAHME2 = new OOAAttributeID (OOAZulassung.class, "m_massnahme2");

	/**
	 * Zeitrahmen [2]
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID ZEITPLAN2 = new OOAAttributeID (OOAZulassung.class, "m_zeitplan2");

	/**
	 * Maßnahme [3]
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID MASSNAHME3 = new OOAAttributeID (OOAZulassung.class, "m_massnahme3");

	/**
	 * Zeitrahmen [3]
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID ZEITPLAN3 = new OOAAttributeID (OOAZulassung.class, "m_zeitplan3");

	/**
	 * Maßnahme [4]
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID MASSNAHME4 = new OOAAttributeID (OOAZulassung.class, "m_massnahme4");

	/**
	 * Zeitrahmen [4]
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID ZEITPLAN4 = new OOAAttributeID (OOAZulassung.class, "m_zeitplan4");

	/**
	 * Maßnahme [5]
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID MASSNAHME5 = new OOAAttributeID (OOAZulassung.class, "m_massnahme5");

	/**
	 * Zeitrahmen [5]
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID ZEITPLAN5 = new OOAAttributeID (OOAZulassung.class, "m_zeitplan5");

	/**
	 * Vorherige Zulassung
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID VORHERIGEZULASSUNG = new OOAAttributeID (OOAZulassung.class, "m_vorherigezulassung");

	/**
	 * Gesundheitsamt der Zulassung
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 */
	public static final OOAAttributeID GESUNDHEITSAMT = new OOAAttributeID (OOAZulassung.class, "m_gesundheitsamt");

	/**
	 * Kontaktstelle
	 * <!-- begin-UML-doc -->
	 * <!-- end-UML-doc -->
	 * @deprecated
	 */
	@Deprecated
	public static final OOAAttributeID KONTAKT = new OOAAttributeID (OOAZulassung.class, "m_kontakt");
	
	// attribut information ==================================================
	public static final OOAAttributeInfo INFOAKTENZEICHEN;
	/**
	 * Every INFO constant is a blank final, so Java requires the static block below to assign each
	 * one exactly once. A new attribute therefore needs its ID constant, an INFO constant here,
	 * and one assignment plus registration in the static block, or the class will not compile.
	 */
	public static final OOAAttributeInfo INFOANZBETROFFENEBEVOELKERUNG;
	public static final OOAAttributeInfo INFOBETROFFENEBETRIEBE;
	public static final OOAAttributeInfo INFOFESTGELEGTERHOECHSTWERT;
	public static final OOAAttributeInfo INFOPRUEFDATUM;
	public static final OOAAttributeInfo INFOSTARTDATUM;
	public static final OOAAttributeInfo INFOENDDATUM;
	public static final OOAAttributeInfo INFOPRUEFUNGVORHERIGEABWEICHUNG;
	public static final OOAAttributeInfo INFOANZUNTERSUCHUNGEN;
	public static final OOAAttributeInfo INFOMINIMUM;
	public static final OOAAttributeInfo INFOMEDIAN;
	public static final OOAAttributeInfo INFOMAXIMUM;
	public static final OOAAttributeInfo INFOGRUNDZULASSUNG;
	public static final OOAAttributeInfo INFOUEBERWACHUNGMASSNAHME;
	public static final OOAAttributeInfo INFOVERSORGUNGSGEBIET;
	public static final OOAAttributeInfo INFOPARAMETER;
	public static final OOAAttributeInfo INFOZULASSUNG;
	public static final OOAAttributeInfo INFOMASSNAHME1;
	public static final OOAAttributeInfo INFOZEITPLAN1;
	public static final OOAAttributeInfo INFOMASSNAHME2;
	public static final OOAAttributeInfo INFOZEITPLAN2;
	public static final OOAAttributeInfo INFOMASSNAHME3;
	public static final OOAAttributeInfo INFOZEITPLAN3;
	public static final OOAAttributeInfo INFOMASSNAHME4;
	public static final OOAAttributeInfo INFOZEITPLAN4;
	public static final OOAAttributeInfo INFOMASSNAHME5;
	public static final OOAAttributeInfo INFOZEITPLAN5;
	public static final OOAAttributeInfo INFOVORHERIGEZULASSUNG;
	public static final OOAAttributeInfo INFOGESUNDHEITSAMT;
	/**
	 * Although deprecated, this info is still created and registered in the static block like the
	 * others. The KONTAKT attribute therefore stays part of the class description and stays
	 * readable and writable through the generic accessors.
	 */
	@Deprecated
	public static final OOAAttributeInfo INFOKONTAKT;

	/**
	 * Runs once, when the class is initialized and before any instance exists. It creates the
	 * class info, registers the inherited attributes, then builds and registers each own
	 * attribute. It then marks primary and unique keys and sets the display mapping, and only at
	 * the end passes the finished object to the class manager.
	 */
	static
	{
		// The name given here, the label, the class ID and the XML name are four separate
		// settings. Changing one does not change the others.
		OOAClassInfo cinfo = new OOAClassInfo("Zulassung");
		cinfo.setLabel("Zugelassene Abweichung");
		// The class ID is passed as a string, not a number.
		cinfo.setClassID("71");
		// Evaluates to "ZULASSUNG", so the XML name is the upper-case form of the same word passed
		// to the constructor.
		cinfo.setXmlName("Zulassung".toUpperCase());
		// Ties the description back to this class. setAttributeValue later finds the description
		// through the instance's runtime class.
		cinfo.setOoaClass(OOAZulassung.class);
		// The attributes inherited from OOAObject are registered before this class's own. ZID and
		// IID registered here are reused further down as a primary key and a unique-combination
		// member, so they must stay in this list.
		cinfo.registerAttribute(OOAObject.INFOID);
		cinfo.registerAttribute(OOAObject.INFOZID);
		cinfo.registerAttribute(OOAObject.INFOIID);
		cinfo.registerAttribute(OOAObject.INFOAKTIV);
		cinfo.registerAttribute(OOAObject.INFOCREATESTAMP);
		cinfo.registerAttribute(OOAObject.INFOMODIFYSTAMP);
		cinfo.registerAttribute(OOAObject.INFOIMPORTSTAMP);
		cinfo.registerAttribute(OOAObject.INFOEXPORTSTAMP);
		cinfo.registerAttribute(OOAObject.INFOFILTERKUERZEL);
		
		// Aktenzeichen is a short-text subtype limited to 70. It is also a primary key, a member
		// of unique combination "U1" and the only part of the display mapping, so changing its
		// subtype or length affects identity and display as well as input.
		INFOAKTENZEICHEN = OOAAttributeInfo.createAttributeInfoBySubtype (AKTENZEICHEN, OOAAttributeInfo.Subtype.Kurzbezeichnung, "Aktenzeichen", true);
		INFOAKTENZEICHEN.setXmlName("AKTENZEICHEN");
		INFOAKTENZEICHEN.setMaxLength(70);
		cinfo.registerAttribute(INFOAKTENZEICHEN);
		// The XML name "EUZULASSUNG" differs from the constant's name, so XML output does not
		// follow the Java identifier. Like every reference to an EU list class in this block, it
		// gets a quick query but an explicit null search dialog.
		INFOZULASSUNG = OOAAttributeInfo.createAttributeInfoByClass (ZULASSUNG, OOAListeEuZulassung.class, "EU-Zulassung", true);
		INFOZULASSUNG.setXmlName("EUZULASSUNG");
		INFOZULASSUNG.setQuickQueryClass(QuickQueryDefault.class);
		INFOZULASSUNG.setSearchDialogClass(null);
		cinfo.registerAttribute(INFOZULASSUNG);
		// Versorgungsgebiet gets the full set of default UI classes: quick query, detail dialog,
		// search dialog, query pane and table pane. The same set is used below for Parameter and
		// Gesundheitsamt.
		INFOVERSORGUNGSGEBIET = OOAAttributeInfo.createAttributeInfoByClass(VERSORGUNGSGEBIET, OOAVersorgungsgebiet.class, "Versorgungsgebiet", true);
		INFOVERSORGUNGSGEBIET.setXmlName("VERSORGUNGSGEBIET");
		INFOVERSORGUNGSGEBIET.setQuickQueryClass(QuickQueryDefault.class);
		INFOVERSORGUNGSGEBIET.setDetailDialogClass(DetailDialogDefault.class);
		INFOVERSORGUNGSGEBIET.setSearchDialogClass(SearchDialogDefault.class);
		INFOVERSORGUNGSGEBIET.setQueryPaneClass(QueryPaneDefault.class);
		INFOVERSORGUNGSGEBIET.setTablePaneClass(TablePane.class);
		cinfo.registerAttribute(INFOVERSORGUNGSGEBIET);
		// The integer attribute gets a length limit of 6. Its instance field starts as
		// OptInteger.EMPTY, so an unset value is the empty sentinel rather than null.
		INFOANZBETROFFENEBEVOELKERUNG = OOAAttributeInfo.createAttributeInfoByClass (ANZBETROFFENEBEVOELKERUNG, OptInteger.class, "Anzahl betroffene Bevölkerung", true);
		INFOANZBETROFFENEBEVOELKERUNG.setMaxLength(6);
		INFOANZBETROFFENEBEVOELKERUNG.setXmlName("ANZBETROFFENEBEVOELKERUNG");
		cinfo.registerAttribute(INFOANZBETROFFENEBEVOELKERUNG);
		// A boolean attribute that still gets a length limit, here 9. Its label asks for Ja/Nein,
		// and its field starts as OptBoolean.EMPTY.
		INFOBETROFFENEBETRIEBE = OOAAttributeInfo.createAttributeInfoByClass (BETROFFENEBETRIEBE, OptBoolean.class, "Lebensmittelbetriebe betroffen [Ja/Nein]", true);
		INFOBETROFFENEBETRIEBE.setMaxLength(9);
		INFOBETROFFENEBETRIEBE.setXmlName("BETROFFENEBETRIEBE");
		cinfo.registerAttribute(INFOBETROFFENEBETRIEBE);
		// References an OOAParameter object and uses the same default UI class set as
		// Versorgungsgebiet.
		INFOPARAMETER = OOAAttributeInfo.createAttributeInfoByClass(PARAMETER, OOAParameter.class, "Parameter", true);
		INFOPARAMETER.setXmlName("PARAMETER");
		INFOPARAMETER.setQuickQueryClass(QuickQueryDefault.class);
		INFOPARAMETER.setDetailDialogClass(DetailDialogDefault.class);
		INFOPARAMETER.setSearchDialogClass(SearchDialogDefault.class);
		INFOPARAMETER.setQueryPaneClass(QueryPaneDefault.class);
		INFOPARAMETER.setTablePaneClass(TablePane.class);
		cinfo.registerAttribute(INFOPARAMETER);
		// A decimal limited to 20. The three monitoring results below use the same type with a
		// limit of 10.
		INFOFESTGELEGTERHOECHSTWERT = OOAAttributeInfo.createAttributeInfoByClass(FESTGELEGTERHOECHSTWERT, OptBigDecimal.class, "Festgelegter Höchstwert", true);
		INFOFESTGELEGTERHOECHSTWERT.setMaxLength(20);
		INFOFESTGELEGTERHOECHSTWERT.setXmlName("FESTGELEGTERHOECHSTWERT");
		cinfo.registerAttribute(INFOFESTGELEGTERHOECHSTWERT);
		// Date attributes set no length limit. Their fields start as OptDate.EMPTY, as do the
		// start and end dates registered later.
		INFOPRUEFDATUM = OOAAttributeInfo.createAttributeInfoByClass(PRUEFDATUM, OptDate.class, "Datum der Prüfung", true);
		INFOPRUEFDATUM.setXmlName("PRUEFDATUM");
		cinfo.registerAttribute(INFOPRUEFDATUM);
		// The XML name "SCHLUSSFOLGERUNGVORHERIGEABWEICHUNG" does not match the attribute name
		// "m_pruefungvorherigeabweichung", so renaming one leaves the other unchanged. This is one
		// of the attributes created with false as the last argument.
		INFOPRUEFUNGVORHERIGEABWEICHUNG = OOAAttributeInfo.createAttributeInfoBySubtype(PRUEFUNGVORHERIGEABWEICHUNG, OOAAttributeInfo.Subtype.Stichwort, "Schlussfolgerung Prüfung vorherige Abweichung", false);
		INFOPRUEFUNGVORHERIGEABWEICHUNG.setMaxLength(250);
		INFOPRUEFUNGVORHERIGEABWEICHUNG.setXmlName("SCHLUSSFOLGERUNGVORHERIGEABWEICHUNG");
		cinfo.registerAttribute(INFOPRUEFUNGVORHERIGEABWEICHUNG);
		// The attribute points to another OOAZulassung. Passing OOAZulassung.class while this
		// class is still initializing is valid Java, because the Class object exists before its
		// static block finishes.
		INFOVORHERIGEZULASSUNG = OOAAttributeInfo.createAttributeInfoByClass(VORHERIGEZULASSUNG, OOAZulassung.class, "Vorherige Zulassung", false);
		INFOVORHERIGEZULASSUNG.setQuickQueryClass(QuickQueryDefault.class);
		INFOVORHERIGEZULASSUNG.setSearchDialogClass(null);
		INFOVORHERIGEZULASSUNG.setXmlName("VORHERIGEZULASSUNG");
		cinfo.registerAttribute(INFOVORHERIGEZULASSUNG);
		// Number of examinations, an integer limited to 5, one less than the limit for the
		// affected-population count.
		INFOANZUNTERSUCHUNGEN = OOAAttributeInfo.createAttributeInfoByClass(ANZUNTERSUCHUNGEN, OptInteger.class, "Anzahl Untersuchungen", true);
		INFOANZUNTERSUCHUNGEN.setMaxLength(5);
		INFOANZUNTERSUCHUNGEN.setXmlName("ANZUNTERSUCHUNGEN");
		cinfo.registerAttribute(INFOANZUNTERSUCHUNGEN);
		// Minimum, median and maximum are registered with the same type, length limit and true
		// flag. Only their labels and XML names differ.
		INFOMINIMUM = OOAAttributeInfo.createAttributeInfoByClass(MINIMUM, OptBigDecimal.class, "Überwachungsergebnis (Minimum)", true);
		INFOMINIMUM.setMaxLength(10);
		INFOMINIMUM.setXmlName("MINIMUM");
		cinfo.registerAttribute(INFOMINIMUM);
		INFOMEDIAN = OOAAttributeInfo.createAttributeInfoByClass(MEDIAN, OptBigDecimal.class, "Überwachungsergebnis (Median)", true);
		INFOMEDIAN.setMaxLength(10);
		INFOMEDIAN.setXmlName("MEDIAN");
		cinfo.registerAttribute(INFOMEDIAN);
		INFOMAXIMUM = OOAAttributeInfo.createAttributeInfoByClass(MAXIMUM, OptBigDecimal.class, "Überwachungsergebnis (Maximum)", true);
		INFOMAXIMUM.setMaxLength(10);
		INFOMAXIMUM.setXmlName("MAXIMUM");
		cinfo.registerAttribute(INFOMAXIMUM);
		// A keyword-subtype text limited to 250, the same limit used for the previous-deviation
		// conclusion and the monitoring proposal.
		INFOGRUNDZULASSUNG = OOAAttributeInfo.createAttributeInfoBySubtype(GRUNDZULASSUNG, OOAAttributeInfo.Subtype.Stichwort, "Grund der Zulassung", true);
		INFOGRUNDZULASSUNG.setMaxLength(250);
		INFOGRUNDZULASSUNG.setXmlName("GRUNDZULASSUNG");
		cinfo.registerAttribute(INFOGRUNDZULASSUNG);
		// The first of five Massnahme and Zeitplan pairs. Each pair references OOAListeEuMassnahme
		// and OOAListeEuZeitrahmen, gets a quick query and a null search dialog. Only pair 1
		// passes true as the last argument; pairs 2 to 5 pass false.
		INFOMASSNAHME1 = OOAAttributeInfo.createAttributeInfoByClass(MASSNAHME1, OOAListeEuMassnahme.class, "Massnahme 1", true);
		INFOMASSNAHME1.setXmlName("MASSNAHME1");
		INFOMASSNAHME1.setQuickQueryClass(QuickQueryDefault.class);
		INFOMASSNAHME1.setSearchDialogClass(null);
		cinfo.registerAttribute(INFOMASSNAHME1);
		// Zeitplan 1 goes with Massnahme 1 and, like it, passes true. Each slot number appears in
		// its constant, field, label and XML name, so they must be kept in step.
		INFOZEITPLAN1 = OOAAttributeInfo.createAttributeInfoByClass(ZEITPLAN1, OOAListeEuZeitrahmen.class, "Zeitplan 1", true);
		INFOZEITPLAN1.setXmlName("ZEITPLAN1");
		INFOZEITPLAN1.setQuickQueryClass(QuickQueryDefault.class);
		INFOZEITPLAN1.setSearchDialogClass(null);
		cinfo.registerAttribute(INFOZEITPLAN1);
		// From slot 2 on the last argument is false. Otherwise the slot is configured exactly like
		// slot 1.
		INFOMASSNAHME2 = OOAAttributeInfo.createAttributeInfoByClass(MASSNAHME2, OOAListeEuMassnahme.class, "Massnahme 2", false);
		INFOMASSNAHME2.setXmlName("MASSNAHME2");
		INFOMASSNAHME2.setQuickQueryClass(QuickQueryDefault.class);
		INFOMASSNAHME2.setSearchDialogClass(null);
		cinfo.registerAttribute(INFOMASSNAHME2);
		INFOZEITPLAN2 = OOAAttributeInfo.createAttributeInfoByClass(ZEITPLAN2, OOAListeEuZeitrahmen.class, "Zeitplan 2", false);
		INFOZEITPLAN2.setXmlName("ZEITPLAN2");
		INFOZEITPLAN2.setQuickQueryClass(QuickQueryDefault.class);
		INFOZEITPLAN2.setSearchDialogClass(null);
		cinfo.registerAttribute(INFOZEITPLAN2);
		// Slot 3 follows the slot 2 pattern: same list classes, quick query, null search dialog,
		// and false as the last argument.
		INFOMASSNAHME3 = OOAAttributeInfo.createAttributeInfoByClass(MASSNAHME3, OOAListeEuMassnahme.class, "Massnahme 3", false);
		INFOMASSNAHME3.setXmlName("MASSNAHME3");
		INFOMASSNAHME3.setQuickQueryClass(QuickQueryDefault.class);
		INFOMASSNAHME3.setSearchDialogClass(null);
		cinfo.registerAttribute(INFOMASSNAHME3);
		INFOZEITPLAN3 = OOAAttributeInfo.createAttributeInfoByClass(ZEITPLAN3, OOAListeEuZeitrahmen.class, "Zeitplan 3", false);
		INFOZEITPLAN3.setXmlName("ZEITPLAN3");
		INFOZEITPLAN3.setQuickQueryClass(QuickQueryDefault.class);
		INFOZEITPLAN3.setSearchDialogClass(null);
		cinfo.registerAttribute(INFOZEITPLAN3);
		// Slot 4, configured like slot 3.
		INFOMASSNAHME4 = OOAAttributeInfo.createAttributeInfoByClass(MASSNAHME4, OOAListeEuMassnahme.class, "Massnahme 4", false);
		INFOMASSNAHME4.setXmlName("MASSNAHME4");
		INFOMASSNAHME4.setQuickQueryClass(QuickQueryDefault.class);
		INFOMASSNAHME4.setSearchDialogClass(null);
		cinfo.registerAttribute(INFOMASSNAHME4);
		INFOZEITPLAN4 = OOAAttributeInfo.createAttributeInfoByClass(ZEITPLAN4, OOAListeEuZeitrahmen.class, "Zeitplan 4", false);
		INFOZEITPLAN4.setXmlName("ZEITPLAN4");
		INFOZEITPLAN4.setQuickQueryClass(QuickQueryDefault.class);
		INFOZEITPLAN4.setSearchDialogClass(null);
		cinfo.registerAttribute(INFOZEITPLAN4);
		// Slot 5 is the last Massnahme slot. Each Massnahme and Zeitplan constant is matched on
		// its own in the accessors below, so a sixth slot would need new constants, fields and
		// branches.
		INFOMASSNAHME5 = OOAAttributeInfo.createAttributeInfoByClass(MASSNAHME5, OOAListeEuMassnahme.class, "Massnahme 5", false);
		INFOMASSNAHME5.setXmlName("MASSNAHME5");
		INFOMASSNAHME5.setQuickQueryClass(QuickQueryDefault.class);
		INFOMASSNAHME5.setSearchDialogClass(null);
		cinfo.registerAttribute(INFOMASSNAHME5);
		INFOZEITPLAN5 = OOAAttributeInfo.createAttributeInfoByClass(ZEITPLAN5, OOAListeEuZeitrahmen.class, "Zeitplan 5", false);
		INFOZEITPLAN5.setXmlName("ZEITPLAN5");
		INFOZEITPLAN5.setQuickQueryClass(QuickQueryDefault.class);
		INFOZEITPLAN5.setSearchDialogClass(null);
		cinfo.registerAttribute(INFOZEITPLAN5);
		// Free-text proposal limited to 250, registered as a keyword subtype like the reason for
		// approval.
		INFOUEBERWACHUNGMASSNAHME = OOAAttributeInfo.createAttributeInfoBySubtype(UEBERWACHUNGMASSNAHME, OOAAttributeInfo.Subtype.Stichwort, "Vorschlag Überwachungsmassnahme", true);
		INFOUEBERWACHUNGMASSNAHME.setMaxLength(250);
		INFOUEBERWACHUNGMASSNAHME.setXmlName("UEBERWACHUNGMASSNAHME");
		cinfo.registerAttribute(INFOUEBERWACHUNGMASSNAHME);
		// The label reads "Anfangsdatum" while the constant and XML name use STARTDATUM. The start
		// date and end date are registered independently of each other.
		INFOSTARTDATUM = OOAAttributeInfo.createAttributeInfoByClass(STARTDATUM, OptDate.class, "Anfangsdatum der Zulassung", true);
		INFOSTARTDATUM.setXmlName("STARTDATUM");
		cinfo.registerAttribute(INFOSTARTDATUM);
		// End date of the approval, an OptDate with no length limit, matching the start date.
		INFOENDDATUM = OOAAttributeInfo.createAttributeInfoByClass(ENDDATUM, OptDate.class, "Enddatum der Zulassung", true);
		INFOENDDATUM.setXmlName("ENDDATUM");
		cinfo.registerAttribute(INFOENDDATUM);
		// Passes false as the last argument, like the later Massnahme slots, but has the full
		// default UI set of a selectable object.
		INFOGESUNDHEITSAMT = OOAAttributeInfo.createAttributeInfoByClass(GESUNDHEITSAMT, OOAGesundheitsamt.class, "Gesundheitsamt", false);
		INFOGESUNDHEITSAMT.setXmlName("GESUNDHEITSAMT");
		INFOGESUNDHEITSAMT.setQuickQueryClass(QuickQueryDefault.class);
		INFOGESUNDHEITSAMT.setDetailDialogClass(DetailDialogDefault.class);
		INFOGESUNDHEITSAMT.setSearchDialogClass(SearchDialogDefault.class);
		INFOGESUNDHEITSAMT.setQueryPaneClass(QueryPaneDefault.class);
		INFOGESUNDHEITSAMT.setTablePaneClass(TablePane.class);
		cinfo.registerAttribute(INFOGESUNDHEITSAMT);
		// The deprecated contact reference is the only attribute here whose detail dialog is
		// TabbedDetailDialogLandauskunft rather than DetailDialogDefault. Its other UI classes are
		// the defaults.
		INFOKONTAKT = OOAAttributeInfo.createAttributeInfoByClass(KONTAKT, OOALandauskunft.class, "Kontaktstelle OLB", false);
		INFOKONTAKT.setXmlName("KONTAKT");
		INFOKONTAKT.setQuickQueryClass(QuickQueryDefault.class);
		INFOKONTAKT.setDetailDialogClass(TabbedDetailDialogLandauskunft.class);
		INFOKONTAKT.setSearchDialogClass(SearchDialogDefault.class);
		INFOKONTAKT.setQueryPaneClass(QueryPaneDefault.class);
		INFOKONTAKT.setTablePaneClass(TablePane.class);
		cinfo.registerAttribute(INFOKONTAKT);
		
		// ZID and Aktenzeichen are marked primary. Both were registered earlier in this block,
		// before being marked.
		cinfo.registerAttributeAsPrimary(INFOZID);
		cinfo.registerAttributeAsPrimary(INFOAKTENZEICHEN);

		// The three calls that follow are tied together only by this shared string. IID and
		// Aktenzeichen become members of the combination named "U1", which is registered before
		// any member is added.
		String combID = "U1";
		cinfo.registerUniqueCombinationID(combID);
		cinfo.registerAttributeAsUnique(combID, INFOIID);
		cinfo.registerAttributeAsUnique(combID, INFOAKTENZEICHEN);
		
		// The display mapping contains only the Aktenzeichen.
		OOAAttributeMapping map = new OOAAttributeMapping();
		map.addMapping(INFOAKTENZEICHEN);
		// The format holds a single placeholder, {0}, matching the one attribute added to the
		// mapping.
		map.setFormat("{0}");
		cinfo.setDisplayMapping(map);
		
		
		// Registration comes last, so the manager receives the fully built description.
		// setAttributeValue reads it back through OOAClassManager.getClassInfo for every write.
		OOAClassManager.registerClassInfo(cinfo);
	}

	// instance ==============================================================
    
    /**
     * Ersatz für ID des Feldes {@link #AKTENZEICHEN}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private String m_aktenzeichen = "";

    /**
     * Ersatz für ID des Feldes {@link #ANZBETROFFENEBEVOELKERUNG}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private OptInteger m_anzbetroffenebevoelkerung = OptInteger.EMPTY;

    /**
     * Ersatz für ID des Feldes {@link #BETROFFENEBETRIEBE}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private OptBoolean m_betroffenebetriebe = OptBoolean.EMPTY;

    /**
     * Ersatz für ID des Feldes {@link #FESTGELEGTERHOECHSTWERT}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private OptBigDecimal m_festgelegterhoechstwert = new OptBigDecimal();

    /**
     * Ersatz für ID des Feldes {@link #PRUEFDATUM}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private OptDate m_pruefdatum = OptDate.EMPTY;

    /**
     * Ersatz für ID des Feldes {@link #STARTDATUM}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private OptDate m_startdatum = OptDate.EMPTY;
    
    /**
     * Ersatz für ID des Feldes {@link #ENDDATUM}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private OptDate m_enddatum = OptDate.EMPTY;
    
    /**
     * Ersatz für ID des Feldes {@link #PRUEFUNGVORHERIGEABWEICHUNG}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private String m_pruefungvorherigeabweichung = "";
    
    /**
     * Ersatz für ID des Feldes {@link #ANZUNTERSUCHUNGEN}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private OptInteger m_anzuntersuchungen = OptInteger.EMPTY;

    /**
     * Ersatz für ID des Feldes {@link #MINIMUM}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private OptBigDecimal m_minimum = new OptBigDecimal();

    /**
     * Ersatz für ID des Feldes {@link #MEDIAN}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private OptBigDecimal m_median = new OptBigDecimal();

    /**
     * Ersatz für ID des Feldes {@link #MAXIMUM}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private OptBigDecimal m_maximum = new OptBigDecimal();

    /**
     * Ersatz für ID des Feldes {@link #GRUNDZULASSUNG}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private String m_grundzulassung = "";

    /**
     * Ersatz für ID des Feldes {@link #UEBERWACHUNGMASSNAHME}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private String m_ueberwachungmassnahme = "";

    /**
     * Ersatz für ID des Feldes {@link #VERSORGUNGSGEBIET}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private Integer m_versorgungsgebietid = null;
    /**
     * ersatzweise enthaltene Instanz für {@link #VERSORGUNGSGEBIET}
     */
    private OOAInterface m_versorgungsgebiet = null;

    /**
     * Ersatz für ID des Feldes {@link #PARAMETER}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private Integer m_parameterid = null;
    /**
     * ersatzweise enthaltene Instanz für {@link #PARAMETER}
     */
    private OOAInterface m_parameter = null;

    /**
     * Ersatz für ID des Feldes {@link #ZULASSUNG}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private Integer m_zulassungid = null;
    /**
     * ersatzweise enthaltene Instanz für {@link #ZULASSUNG}
     */
    private OOAInterface m_zulassung = null;

    /**
     * Ersatz für ID des Feldes {@link #MASSNAHME1}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private Integer m_massnahme1id = null;
    /**
     * ersatzweise enthaltene Instanz für {@link #MASSNAHME1}
     */
    private OOAInterface m_massnahme1 = null;

    /**
     * Ersatz für ID des Feldes {@link #ZEITPLAN1}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private Integer m_zeitplan1id = null;
    /**
     * ersatzweise enthaltene Instanz für {@link #ZEITPLAN1}
     */
    private OOAInterface m_zeitplan1 = null;

    /**
     * Ersatz für ID des Feldes {@link #MASSNAHME2}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private Integer m_massnahme2id = null;
    /**
     * ersatzweise enthaltene Instanz für {@link #MASSNAHME2}
     */
    private OOAInterface m_massnahme2 = null;

    /**
     * Ersatz für ID des Feldes {@link #ZEITPLAN2}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private Integer m_zeitplan2id = null;
    /**
     * ersatzweise enthaltene Instanz für {@link #ZEITPLAN2}
     */
    private OOAInterface m_zeitplan2 = null;

    /**
     * Ersatz für ID des Feldes {@link #MASSNAHME3}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private Integer m_massnahme3id = null;
    /**
     * ersatzweise enthaltene Instanz für {@link #MASSNAHME3}
     */
    private OOAInterface m_massnahme3 = null;

    /**
     * Ersatz für ID des Feldes {@link #ZEITPLAN3}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private Integer m_zeitplan3id = null;
    /**
     * ersatzweise enthaltene Instanz für {@link #ZEITPLAN3}
     */
    private OOAInterface m_zeitplan3 = null;

    /**
     * Ersatz für ID des Feldes {@link #MASSNAHME4}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private Integer m_massnahme4id = null;
    /**
     * ersatzweise enthaltene Instanz für {@link #MASSNAHME4}
     */
    private OOAInterface m_massnahme4 = null;

    /**
     * Ersatz für ID des Feldes {@link #ZEITPLAN4}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private Integer m_zeitplan4id = null;
    /**
     * ersatzweise enthaltene Instanz für {@link #ZEITPLAN4}
     */
    private OOAInterface m_zeitplan4 = null;

    /**
     * Ersatz für ID des Feldes {@link #MASSNAHME5}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private Integer m_massnahme5id = null;
    /**
     * ersatzweise enthaltene Instanz für {@link #MASSNAHME5}
     */
    private OOAInterface m_massnahme5 = null;

    /**
     * Ersatz für ID des Feldes {@link #ZEITPLAN5}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private Integer m_zeitplan5id = null;
    /**
     * ersatzweise enthaltene Instanz für {@link #ZEITPLAN5}
     */
    private OOAInterface m_zeitplan5 = null;

    /**
     * Ersatz für ID des Feldes {@link #VORHERIGEZULASSUNG}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private Integer m_vorherigezulassungid = null;
    /**
     * ersatzweise enthaltene Instanz für {@link #VORHERIGEZULASSUNG}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private OOAInterface m_vorherigezulassung = null;

    /**
     * Ersatz für ID des Feldes {@link #GESUNDHEITSAMT}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    private Integer m_gesundheitsamtid = null;
    /**
     * ersatzweise enthaltene Instanz für {@link #GESUNDHEITSAMT}
     */
    private OOAInterface m_gesundheitsamt = null;

    /**
     * Ersatz für ID des Feldes {@link #KONTAKT}
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     * @deprecated
     */
    @Deprecated
    private Integer m_kontaktid = null;
    /**
     * ersatzweise enthaltene Instanz für {@link #KONTAKT}
     * @deprecated
     */
    @Deprecated
    private OOAInterface m_kontakt = null;

    /**
     * Standardkontruktor
     * <!-- begin-UML-doc -->
     * <!-- end-UML-doc -->
     */
    public OOAZulassung () 
    {
    }
    
    // implementation: attribute handling ====================================
    
    @Override
    public Object getAttributeValue (OOAAttributeID id)
    {
        // Each comparison is by reference. Only the exact static constants of this class match, so
        // an OOAAttributeID built elsewhere with the same class and name falls through to the
        // superclass. Each constant is a separate object, so the order of the checks does not
        // change the result. An unset text attribute returns "", and an unset Opt attribute
        // returns its empty value.
        if (id == AKTENZEICHEN)
            return m_aktenzeichen;
        // Returns the stored OptInteger itself. It is OptInteger.EMPTY until a different value has
        // been set.
        if (id == ANZBETROFFENEBEVOELKERUNG)
            return m_anzbetroffenebevoelkerung;
        if (id == BETROFFENEBETRIEBE)
            return m_betroffenebetriebe;
        // The decimal fields start as a fresh new OptBigDecimal() per instance rather than a
        // shared EMPTY constant, unlike the integer, boolean and date fields.
        if (id == FESTGELEGTERHOECHSTWERT)
            return m_festgelegterhoechstwert;
        if (id == PRUEFDATUM)
            return m_pruefdatum;
        if (id == STARTDATUM)
            return m_startdatum;
        if (id == ENDDATUM)
            return m_enddatum;
        // Read with the PRUEFUNGVORHERIGEABWEICHUNG constant, regardless of the differing XML name
        // used for it.
        if (id == PRUEFUNGVORHERIGEABWEICHUNG)
            return m_pruefungvorherigeabweichung;
        if (id == ANZUNTERSUCHUNGEN)
            return m_anzuntersuchungen;
        if (id == MINIMUM)
            return m_minimum;
        if (id == MEDIAN)
            return m_median;
        if (id == MAXIMUM)
            return m_maximum;
        if (id == GRUNDZULASSUNG)
            return m_grundzulassung;
        if (id == UEBERWACHUNGMASSNAHME)
            return m_ueberwachungmassnahme;
        // For reference attributes, the held OOAInterface object is returned. It is null until one
        // has been set through setAttributeValue.
        if (id == VERSORGUNGSGEBIET)
            return m_versorgungsgebiet;
        if (id == PARAMETER)
            return m_parameter;
        if (id == ZULASSUNG)
            return m_zulassung;
        // The ten slot branches return the matching Massnahme or Zeitplan object. Each is null
        // until set.
        if (id == MASSNAHME1)
            return m_massnahme1;
        if (id == ZEITPLAN1)
            return m_zeitplan1;
        if (id == MASSNAHME2)
            return m_massnahme2;
        if (id == ZEITPLAN2)
            return m_zeitplan2;
        if (id == MASSNAHME3)
            return m_massnahme3;
        if (id == ZEITPLAN3)
            return m_zeitplan3;
        if (id == MASSNAHME4)
            return m_massnahme4;
        if (id == ZEITPLAN4)
            return m_zeitplan4;
        if (id == MASSNAHME5)
            return m_massnahme5;
        if (id == ZEITPLAN5)
            return m_zeitplan5;
        // These three IDs are checked after the slots. Because every constant is a distinct
        // object, moving them would not change what is returned.
        if (id == GESUNDHEITSAMT)
            return m_gesundheitsamt;
        // The deprecated contact is still returned like any other reference, so callers using
        // KONTAKT keep working.
        if (id == KONTAKT)
            return m_kontakt;
        // This is the last own attribute checked. Any ID not matched by now, including the
        // inherited OOAObject attributes, is answered by the superclass.
        if (id == VORHERIGEZULASSUNG)
            return m_vorherigezulassung;
        
        // fallback
        return super.getAttributeValue(id);
    }
    
    /**
     * Stores a value by attribute ID. It validates first, ignores writes that would not change the
     * value, and otherwise assigns the field and sets the modified flag. IDs this class does not
     * own go to the superclass.
     */
    @Override
    public void setAttributeValue (OOAAttributeID id, Object data) 
    {
    	// Looks up this attribute's description through the runtime class, so an instance of a
    	// subclass is checked against that subclass's description. The check runs before anything
    	// is assigned.
    	ValidationHelper.validateTypeSoft(OOAClassManager.getClassInfo(getClass()).getAttributeInfo(id), data);

    	// Compares the new value with the current one read through getAttributeValue. Example:
    	// with Aktenzeichen "AZ-12", writing "AZ-12" again returns here, so the modified flag is
    	// not set. Writing "AZ-13" reaches the AKTENZEICHEN branch.
    	if (ValidationHelper.isEqualValue(data, getAttributeValue(id)))
    	{
    		// unverändert
    		return;
    	}
    	
        // Every branch follows the same three steps: assign, mark modified, return. The return
        // keeps an own attribute from also being passed to the superclass setter.
        if (id == AKTENZEICHEN)
        {
            // The cast throws ClassCastException if data is not a String. That happens before the
            // field or the modified flag changes, and a null value passes the cast and is stored.
            m_aktenzeichen = (String) data;
            // The flag is set only after a real change, because unchanged values already returned
            // above.
            setModified(true);
            return;
        }
        
        if (id == ANZBETROFFENEBEVOELKERUNG)
        {
            // Stores the OptInteger as given. Passing a value of another type throws at the cast.
            m_anzbetroffenebevoelkerung = (OptInteger) data;
            setModified(true);
            return;
        }
        
        if (id == BETROFFENEBETRIEBE)
        {
            // Stores the OptBoolean as given. A null value would replace the EMPTY sentinel with
            // null.
            m_betroffenebetriebe = (OptBoolean) data;
            setModified(true);
            return;
        }
        
        if (id == FESTGELEGTERHOECHSTWERT)
        {
            m_festgelegterhoechstwert = (OptBigDecimal) data;
            // setzt das Änderungskennzeichen
            setModified(true);
            return;
        }
        
        if (id == PRUEFDATUM)
        {
            // Each date attribute is written on its own. Setting the test date does not touch the
            // start or end date.
            m_pruefdatum = (OptDate) data;
            setModified(true);
            return;
        }
        
        if (id == STARTDATUM)
        {
            // The start date is stored without reference to the end date.
            m_startdatum = (OptDate) data;
            setModified(true);
            return;
        }
        
        if (id == ENDDATUM)
        {
            // The end date is likewise stored without reference to the start date.
            m_enddatum = (OptDate) data;
            setModified(true);
            return;
        }
        
        if (id == PRUEFUNGVORHERIGEABWEICHUNG)
        {
            // Written through the PRUEFUNGVORHERIGEABWEICHUNG constant. The differing XML name
            // plays no part here.
            m_pruefungvorherigeabweichung = (String) data;
            setModified(true);
            return;
        }
        
        if (id == ANZUNTERSUCHUNGEN)
        {
            // Stores the count as given. The limit of 5 set in the description is checked only
            // through the validation call above, not in this branch.
            m_anzuntersuchungen = (OptInteger) data;
            setModified(true);
            return;
        }
        
        if (id == MINIMUM)
        {
            // Minimum, median and maximum are stored separately. Nothing here compares them with
            // each other.
            m_minimum = (OptBigDecimal) data;
            setModified(true);
            return;
        }
        
        if (id == MEDIAN)
        {
            m_median = (OptBigDecimal) data;
            setModified(true);
            return;
        }
        
        if (id == MAXIMUM)
        {
            m_maximum = (OptBigDecimal) data;
            setModified(true);
            return;
        }
        
        if (id == GRUNDZULASSUNG)
        {
            // Text attributes store the given String directly. Their 250 limit is applied only
            // through the validation call at the top.
            m_grundzulassung = (String) data;
            setModified(true);
            return;
        }
        
        if (id == UEBERWACHUNGMASSNAHME)
        {
            m_ueberwachungmassnahme = (String) data;
            setModified(true);
            return;
        }
        
        // For references, only the object field is written. The OOAInterface instance is stored as
        // passed, and null clears the reference.
        if (id == VERSORGUNGSGEBIET)
        {
            m_versorgungsgebiet = (OOAInterface) data;
            setModified(true);
            return;
        }
        
        if (id == PARAMETER)
        {
            m_parameter = (OOAInterface) data;
            setModified(true);
            return;
        }
        
        if (id == ZULASSUNG)
        {
            // The EU approval reference is set like the other references, with no check beyond the
            // initial validation.
            m_zulassung = (OOAInterface) data;
            setModified(true);
            return;
        }
        
        // The slot branches are independent. Setting Massnahme 1 does not require or change
        // Zeitplan 1.
        if (id == MASSNAHME1)
        {
            m_massnahme1 = (OOAInterface) data;
            setModified(true);
            return;
        }
        
        if (id == ZEITPLAN1)
        {
            m_zeitplan1 = (OOAInterface) data;
            setModified(true);
            return;
        }
        
        if (id == MASSNAHME2)
        {
            m_massnahme2 = (OOAInterface) data;
            setModified(true);
            return;
        }
        
        if (id == ZEITPLAN2)
        {
            m_zeitplan2 = (OOAInterface) data;
            setModified(true);
            return;
        }
        
        if (id == MASSNAHME3)
        {
            m_massnahme3 = (OOAInterface) data;
            setModified(true);
            return;
        }
        
        if (id == ZEITPLAN3)
        {
            m_zeitplan3 = (OOAInterface) data;
            setModified(true);
            return;
        }
        
        if (id == MASSNAHME4)
        {
            m_massnahme4 = (OOAInterface) data;
            setModified(true);
            return;
        }
        
        if (id == ZEITPLAN4)
        {
            m_zeitplan4 = (OOAInterface) data;
            setModified(true);
            return;
        }
        
        // Massnahme 5 is the highest slot handled. A higher slot ID would not match and would go
        // to the superclass.
        if (id == MASSNAHME5)
        {
            m_massnahme5 = (OOAInterface) data;
            setModified(true);
            return;
        }
        
        if (id == ZEITPLAN5)
        {
            m_zeitplan5 = (OOAInterface) data;
            setModified(true);
            return;
        }
        
        // Stores the health authority reference and marks the record as changed.
        if (id == GESUNDHEITSAMT)
        {
            m_gesundheitsamt = (OOAInterface) data;
            setModified(true);
            return;
        }
        
        // The deprecated contact can still be written, and a write marks the record as changed
        // like any other attribute.
        if (id == KONTAKT)
        {
            m_kontakt = (OOAInterface) data;
            setModified(true);
            return;
        }
        
        // This is the last own attribute. An unmatched ID continues to the superclass setter with
        // the same data, after this class's validation and equality check have already run.
        if (id == VORHERIGEZULASSUNG)
        {
            m_vorherigezulassung = (OOAInterface) data;
            setModified(true);
            return;
        }
        
        // fallback
        super.setAttributeValue(id, data);
    }

}
