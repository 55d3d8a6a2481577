/*
 * Writes the non-compliance table of the EU drinking water report as XML. execute runs
 * createEuTable, which takes the supply areas from the preflight object and queries the
 * non-compliance records of each one. Every record that has an EU parameter is copied into a fresh
 * EuNonComplianceBean and checked against related result, derogation and Cperf data; problems are
 * logged as warnings or errors but do not stop the output. For each record aliasEuBean must run
 * before writeEuBean, because the XStream set-up depends on which statistic values the current
 * bean holds. Supply area, EU parameter and year of each written record are collected in a set
 * that callers can read afterwards.
 */
package export.dwd.impl;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import datasource.DatasourceException;

import datatypes.OptBoolean;

import export.dwd.beans.EuNonComplianceBean;
import export.dwd.helper.EuConfigParameter;
import export.dwd.helper.EuQueryHelper;
import export.dwd.report.IEuReport;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAEuParameter;
import ixterix.OOAInterface;
import ixterix.OOAListe;
import ixterix.OOANichteinhaltung;
import ixterix.OOANichteinhaltungCperf1;
import ixterix.OOANichteinhaltungsergebnis;
import ixterix.OOAObjectSet;
import ixterix.OOAParameter;
import ixterix.OOAVersorgungsgebiet;
import ixterix.OOAZulassung;

import queries.QueryObjectSetDefault;

import statistic.CheckNichteinhaltungsergebnis;

/**
 * Uses the inherited logger, xmlWriter, xstream and shared configuration; header and footer are
 * empty, so the table's output is only the marker comment plus one featureMember element per
 * written record.
 */
public class EuNonComplianceOld extends EuObjects implements IEuReport {

	/**
	 * Record currently being built; it is replaced for each non-compliance in the loop and read by
	 * aliasEuBean and writeEuBean, so those two may only run once it has been fully populated.
	 */
	private EuNonComplianceBean euNoncomplianceBean = null;
	/**
	 * Holds one entry of the form "supply area, EU parameter, year" per written record; as a set,
	 * two records with the same area, parameter and year leave a single entry.
	 */
	private Set<String> setVsgParNichteinhaltung = null;
	/**
	 * Supplies the already determined supply areas that createEuTable processes.
	 */
	private EuPreflight euPreflight;

	/**
	 * Konstruktor.
	 */
	public EuNonComplianceOld(EuConfigParameter euConfigPar, EuPreflight euPreflight) {
		// The configuration is assigned through the class name, so it is a static field shared by
		// every object of the hierarchy; the report constructed last decides its value.
		EuNonComplianceOld.euConfigPar = euConfigPar;
		this.euPreflight = euPreflight;
		// Created here, so getSetVsgParNichteinhaltung returns an empty set rather than null even
		// before execute has run.
		setVsgParNichteinhaltung = new HashSet<String>();
		initialize();
	}

	@Override
	public void execute() {
		// All work happens in createEuTable; header and footer are not called from here.
		createEuTable();
	}

	/**
	 * Die Methode wird in den jeweiligen Klassen der Reports ueberschrieben.
	 */
	@Override
	public void createEuTable() {
		// The description is stored in the shared configuration and reused by both log lines of
		// this method.
		euConfigPar.setLogDescription("Tab. 6: (NonComplianceInformation, Nichteinhaltung)");
		logger.write("\nAusgabe: " + euConfigPar.getLogDescription() + " wird gestartet.");

		// An XML comment marks the start of this table in the common output stream.
		xmlWriter.write("<!-- NonComplianceInformation -->\n");

		// An empty set of supply areas writes only the marker and the two log lines.
		OOAObjectSet osVsg = euPreflight.getOsVsg();
		queryNonComplianceInformation(osVsg);

		logger.write("Ausgabe: " + euConfigPar.getLogDescription() + " ist beendet.");

	}

	/**
	 * Die Methode wird in den jeweiligen Klassen der Reports ueberschrieben. Alias
	 * der Bean.
	 */
	@Override
	public void aliasEuBean() {

		// A new XStream is built for every record because omitField stays in effect on an
		// instance: reusing one would keep dropping Minimal, Median or Maximum for all later
		// records once one record lacked them. Encoding and name replacer come from the
		// configuration.
		xstream = new XStream(new DomDriver(euConfigPar.getEncoding(), euConfigPar.getReplacer()));

		// Maps the bean to the dwd:NonComplianceInformation element; its id field becomes a gml:id
		// attribute rather than a child element.
		xstream.alias("dwd:NonComplianceInformation", EuNonComplianceBean.class);
		xstream.aliasField("gml:id", EuNonComplianceBean.class, "id");
		xstream.useAttributeFor(EuNonComplianceBean.class, "id");

		xstream.aliasField("dwd:ReportType", EuNonComplianceBean.class, "reportType");
		xstream.aliasField("dwd:CountryStateCode", EuNonComplianceBean.class, "countryStateCode");
		xstream.aliasField("dwd:Year", EuNonComplianceBean.class, "reportYear");
		xstream.aliasField("dwd:WSZ_ID", EuNonComplianceBean.class, "wszId");
		// The supply area identification is a nested object with its own country code and value
		// elements.
		xstream.alias("dwd:WSZ_Identification", WszIdentification.class);
		xstream.aliasField("dwd:CountryStateCode", WszIdentification.class, "countryStateCode");
		xstream.aliasField("dwd:Value", WszIdentification.class, "value");
		xstream.aliasField("dwd:EVENT_ID", EuNonComplianceBean.class, "event_id");
		xstream.aliasField("dwd:Parameter", EuNonComplianceBean.class, "parameter");
		xstream.aliasField("dwd:ParameterUnit", EuNonComplianceBean.class, "parameterUnit");
		xstream.aliasField("dwd:PesticideSingle", EuNonComplianceBean.class, "pesticideSingle");
		xstream.aliasField("dwd:DerogationRef", EuNonComplianceBean.class, "derogationRef");
		xstream.aliasField("dwd:PopulationConcerned", EuNonComplianceBean.class, "populationConcerned");
		xstream.aliasField("dwd:TotalAnalysis", EuNonComplianceBean.class, "totalAnalysis");
		xstream.aliasField("dwd:TotalNoncompliance", EuNonComplianceBean.class, "totalNoncompliance");

		// Empty statistic values are left out of the XML instead of producing empty elements. The
		// getters are never null here, because every path in queryNonComplianceInformation sets
		// all three before this method runs. Example: a record with exactly one analysis has empty
		// Minimal and Maximum, so of the three only Median is written, if present.
		if (euNoncomplianceBean.getMinimal().isEmpty()) {
			xstream.omitField(EuNonComplianceBean.class, "minimal");
		} else {
			xstream.aliasField("dwd:Minimal", EuNonComplianceBean.class, "minimal");
		}

		if (euNoncomplianceBean.getMedianTotal().isEmpty()) {
			xstream.omitField(EuNonComplianceBean.class, "median");
		} else {
			xstream.aliasField("dwd:Median", EuNonComplianceBean.class, "median");
		}

		if (euNoncomplianceBean.getMaximum().isEmpty()) {
			xstream.omitField(EuNonComplianceBean.class, "maximum");
		} else {
			xstream.aliasField("dwd:Maximum", EuNonComplianceBean.class, "maximum");
		}

		// Cause, remedial and timetable slots that stay null are skipped by XStream, so unset
		// slots produce no elements.
		xstream.aliasField("dwd:Cause1", EuNonComplianceBean.class, "cause1");
		xstream.aliasField("dwd:Cause2", EuNonComplianceBean.class, "cause2");
		xstream.aliasField("dwd:Cause3", EuNonComplianceBean.class, "cause3");
		xstream.aliasField("dwd:Cause4", EuNonComplianceBean.class, "cause4");
		xstream.aliasField("dwd:Cause5", EuNonComplianceBean.class, "cause5");
		xstream.aliasField("dwd:Remedial1", EuNonComplianceBean.class, "remedial1");
		xstream.aliasField("dwd:Remedial2", EuNonComplianceBean.class, "remedial2");
		xstream.aliasField("dwd:Remedial3", EuNonComplianceBean.class, "remedial3");
		xstream.aliasField("dwd:Remedial4", EuNonComplianceBean.class, "remedial4");
		xstream.aliasField("dwd:Remedial5", EuNonComplianceBean.class, "remedial5");
		xstream.aliasField("dwd:Timetable1", EuNonComplianceBean.class, "timetable1");
		xstream.aliasField("dwd:Timetable2", EuNonComplianceBean.class, "timetable2");
		xstream.aliasField("dwd:Timetable3", EuNonComplianceBean.class, "timetable3");
		xstream.aliasField("dwd:Timetable4", EuNonComplianceBean.class, "timetable4");
		xstream.aliasField("dwd:Timetable5", EuNonComplianceBean.class, "timetable5");
	}

	/**
	 * Die Methode wird in den jeweiligen Klassen der Reports ueberschrieben. Fuer
	 * die Verarbeitung der XML-Bean-Objekte. Ausgabe der Bean aus xstream.
	 */
	@Override
	public void writeEuBean() {
		// Each bean is serialised and written at once, wrapped in its own gml:featureMember
		// element.
		String xml = xstream.toXML(euNoncomplianceBean);
		xmlWriter.write("<gml:featureMember>");
		xmlWriter.write(xml);
		xmlWriter.write("</gml:featureMember>\n");
	}

	/**
	 * Abfrage Nichteinhaltungsinformationen und abspeichern der Objekte in die
	 * xml-Ausgabe.
	 * 
	 * @param osVsg
	 */
	private void queryNonComplianceInformation(OOAObjectSet osVsg) {

		//alle Versorgunsgebiete durchlaufen...
		Iterator<OOAInterface> itVsg = osVsg.iterator();
		// Supply areas are processed in the order of the preflight set.
		while (itVsg.hasNext()) {
			// Versorgungsgebiet
			OOAInterface oVsg = itVsg.next();

			//Alle Nichteinhaltungsinformationen zum Versogungsgebiet ermitteln
			OOAObjectSet osNonCompInfo = EuQueryHelper.queryNonCompInfo(oVsg, euConfigPar);

			//Nichteinhaltungsinformationen durchlaufen...
			Iterator<OOAInterface> itNonCompInfo = osNonCompInfo.iterator();
			// Records of one supply area are written in the order the helper query returns them.
			while (itNonCompInfo.hasNext()) {

				// Nichteinhaltungsinformationen
				OOAInterface oNonCompInfo = itNonCompInfo.next();

				// Pruefung ob die Nichteinhaltungsergebnisse gueltig sind
				if (!validateNeErg(oNonCompInfo)) {
					// Invalid results only raise a warning; the record is still processed and
					// written.
					logger.fireWarning("Warnung: Für die Nichteinhaltung " + oNonCompInfo
							+ " existieren ungültige Nichteinhaltungsergebnisse.");
				}

				// The record's parameter is mapped to its EU parameter; without one the record is
				// skipped entirely, being neither written nor added to the key set.
				OOAInterface oPar = (OOAInterface) oNonCompInfo.getAttributeValue(OOANichteinhaltung.PARAMETER);
				OOAInterface oEuPar = EuQueryHelper.lookupEuParameter(oPar, euConfigPar);
				if (oEuPar == null) {
					logger.fireWarning("Warnung: Dem Parameter " + oPar
							+ " ist kein EU-Parameter zugeordnet.");
					continue;
				}

				// The ZID labels the error messages below and, prefixed with "ZID_", becomes the
				// gml:id, e.g. ZID 42 gives "ZID_42".
				Object zid = oNonCompInfo.getAttributeValue(OOANichteinhaltung.ZID);

				// A new bean per record, so cause or statistic values of the previous record
				// cannot carry over.
				euNoncomplianceBean = new EuNonComplianceBean(euConfigPar.getCountryStateCode(),
						EuQueryHelper.getVsgId(oVsg));
				// The date of the non-compliance serves as the event id.
				euNoncomplianceBean.setEvent_id(oNonCompInfo.getAttributeValue(OOANichteinhaltung.DATUM).toString());
				Object parZid = oPar.getAttributeValue(OOAParameter.ZID);
				// For one specific parameter, recognised by its ZID, an active Cperf
				// non-compliance for this supply area in the report year must exist; if not, an
				// error is logged but the record is still written.
				if (parZid.toString().equals("229999999000000000065") && !queryNichteinhaltungCperf(oVsg, oPar)) {
					logger.fireError("Fehler: Für die Nichteinhaltung " + zid + ": " + oNonCompInfo
							+ " ist keine Nichteinhaltung Cperf (Tabelle 5d (3d) angegeben.");
				}

				// Bei Pestiziden: Kurzbezeichnung als Parameter, Bezeichnung als Einzelstoff
				euNoncomplianceBean.setParameter(oEuPar.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString());
				// For pesticides the parameter element takes the short name and the full name
				// moves to PesticideSingle; for all other parameters PesticideSingle stays unset.
				if (EuQueryHelper.isPestizid(oEuPar)) {
					euNoncomplianceBean
							.setParameter(oEuPar.getAttributeValue(OOAEuParameter.KURZBEZEICHNUNG).toString());
					euNoncomplianceBean
							.setPesticideSingle(oEuPar.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString());
				}

				// Einheit des EU-Parameters, falls vorhanden
				String einheitEuPar = "";
				// Without a unit the unit element stays unset and einheitEuPar stays empty, which
				// also suppresses minimum, median and maximum below; a unit whose text is empty
				// has the same effect on the statistics.
				if (oEuPar.getAttributeValue(OOAEuParameter.EINHEIT) != null) {
					einheitEuPar = oEuPar.getAttributeValue(OOAEuParameter.EINHEIT).toString();
					euNoncomplianceBean.setParameterUnit(einheitEuPar);
				}

				// bei einer leeren Einheit werden Minimum, Median und Maximum nicht
				// übergeben
				if (einheitEuPar.isEmpty()) {

					// Empty strings, not null, so that aliasEuBean can test them with isEmpty and
					// omit the three elements.
					euNoncomplianceBean.setMinimal("");
					euNoncomplianceBean.setMedianTotal("");
					euNoncomplianceBean.setMaximum("");

				} else {

					// The analysis count is parsed from its string form; a non-numeric value makes
					// Integer.valueOf throw NumberFormatException, which leaves this method. Only
					// minimum and maximum depend on the count.
					Integer anzahl = Integer
							.valueOf((oNonCompInfo.getAttributeValue(OOANichteinhaltung.ANZUNTERSUCHUNGEN).toString()));

					// Minimum
					performMinimum(oNonCompInfo, oPar, oEuPar, zid, anzahl);

					// Median
					performMedian(oNonCompInfo, oPar, oEuPar, zid);

					// Maximum
					performMaximum(oNonCompInfo, oPar, oEuPar, zid, anzahl);

				}

				// ID
				euNoncomplianceBean.setId("ZID_" + oNonCompInfo.getAttributeValue(OOANichteinhaltung.ZID).toString());
				// Report type, country code and year come from the configuration and are the same
				// for every record.
				euNoncomplianceBean.setcountryStateCode(euConfigPar.getCountryStateCode());
				euNoncomplianceBean.setReportType(euConfigPar.getReportType());
				euNoncomplianceBean.setReportYear(euConfigPar.getReportYear());

				// Derogation (Aktenzeichen)
				String aktenzeichen = (String) oNonCompInfo.getAttributeValue(OOANichteinhaltung.AKTENZEICHEN);
				// The IID together with the file reference identifies the matching derogation in
				// queryDerogation.
				Object iid = oNonCompInfo.getAttributeValue(OOANichteinhaltung.IID);
				// Only a non-empty file reference is reported; it is written as DerogationRef even
				// when no active derogation matches, in which case an error is logged as well.
				if (aktenzeichen != null && !aktenzeichen.equals("")) {

					euNoncomplianceBean.setDerogationRef(aktenzeichen.toString());
					if (!queryDerogation(aktenzeichen, iid)) {
						logger.fireError("Fehler: Für die Nichteinhaltung " + zid + ": " + oNonCompInfo
								+ " ist keine 1. Zulassung angegeben. Es liegt aber ein Aktenzeichen vor: "
								+ aktenzeichen);
					}

				}

				// Betroffene Bevoelkerung
				euNoncomplianceBean
						.setPopulationConcerned(oNonCompInfo.getAttributeValue(OOANichteinhaltung.BEVOELKERUNG)
								.toString());

				// Anzahl aller Untersuchungen
				euNoncomplianceBean
						.setTotalAnalysis(oNonCompInfo.getAttributeValue(OOANichteinhaltung.ANZUNTERSUCHUNGEN)
								.toString());

				// Anzahl aller Untersuchungen, die zu einer Nichteinhaltung
				// führten
				euNoncomplianceBean
						.setTotalNoncompliance(oNonCompInfo.getAttributeValue(OOANichteinhaltung.ANZUNTERSUCHUNGENNICHT)
								.toString());

				// Each cause, remedial and timetable attribute refers to a list entry whose short
				// name is reported; slots without an entry stay null.
				OOAInterface oListe;
				// Ursache
				oListe = (OOAInterface) oNonCompInfo.getAttributeValue(OOANichteinhaltung.URSACHE1);
				if (oListe != null) {
					euNoncomplianceBean.setCause1(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
				}
				oListe = (OOAInterface) oNonCompInfo.getAttributeValue(OOANichteinhaltung.URSACHE2);
				if (oListe != null) {
					euNoncomplianceBean.setCause2(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
				}
				oListe = (OOAInterface) oNonCompInfo.getAttributeValue(OOANichteinhaltung.URSACHE3);
				if (oListe != null) {
					euNoncomplianceBean.setCause3(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
				}
				oListe = (OOAInterface) oNonCompInfo.getAttributeValue(OOANichteinhaltung.URSACHE4);
				if (oListe != null) {
					euNoncomplianceBean.setCause4(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
				}
				oListe = (OOAInterface) oNonCompInfo.getAttributeValue(OOANichteinhaltung.URSACHE5);
				if (oListe != null) {
					euNoncomplianceBean.setCause5(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
				}

				// Massnahme
				oListe = (OOAInterface) oNonCompInfo.getAttributeValue(OOANichteinhaltung.MASSNAHME1);
				if (oListe != null) {
					euNoncomplianceBean.setRemedial1(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
				}
				oListe = (OOAInterface) oNonCompInfo.getAttributeValue(OOANichteinhaltung.MASSNAHME2);
				if (oListe != null) {
					euNoncomplianceBean.setRemedial2(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
				}
				oListe = (OOAInterface) oNonCompInfo.getAttributeValue(OOANichteinhaltung.MASSNAHME3);
				if (oListe != null) {
					euNoncomplianceBean.setRemedial3(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
				}
				oListe = (OOAInterface) oNonCompInfo.getAttributeValue(OOANichteinhaltung.MASSNAHME4);
				if (oListe != null) {
					euNoncomplianceBean.setRemedial4(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
				}
				oListe = (OOAInterface) oNonCompInfo.getAttributeValue(OOANichteinhaltung.MASSNAHME5);
				if (oListe != null) {
					euNoncomplianceBean.setRemedial5(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
				}

				// Zeitplan
				oListe = (OOAInterface) oNonCompInfo.getAttributeValue(OOANichteinhaltung.ZEITPLAN1);
				if (oListe != null) {
					euNoncomplianceBean.setTimetable1(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
				}
				oListe = (OOAInterface) oNonCompInfo.getAttributeValue(OOANichteinhaltung.ZEITPLAN2);
				if (oListe != null) {
					euNoncomplianceBean.setTimetable2(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
				}
				oListe = (OOAInterface) oNonCompInfo.getAttributeValue(OOANichteinhaltung.ZEITPLAN3);
				if (oListe != null) {
					euNoncomplianceBean.setTimetable3(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
				}
				oListe = (OOAInterface) oNonCompInfo.getAttributeValue(OOANichteinhaltung.ZEITPLAN4);
				if (oListe != null) {
					euNoncomplianceBean.setTimetable4(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
				}
				oListe = (OOAInterface) oNonCompInfo.getAttributeValue(OOANichteinhaltung.ZEITPLAN5);
				if (oListe != null) {
					euNoncomplianceBean.setTimetable5(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
				}

				// Ursache, Massnahme und Zeitplan 2-5 muessen jeweils vollstaendig
				// angegeben sein, sobald eines davon angegeben ist
				if (euNoncomplianceBean.getCause2() != null || euNoncomplianceBean.getRemedial2() != null
						|| euNoncomplianceBean.getTimetable2() != null) {
					// Slots 2 to 5 must be complete once any of their three entries is given; each
					// missing entry gets its own error, yet the record is still written. Example:
					// only Cause3 set yields two errors, for Maßnahme-3 and Zeitplan-3. Slot 1 is
					// not checked.
					if (euNoncomplianceBean.getCause2() == null) {
						logger.fireError("Fehler: Für die Nichteinhaltung " + zid + ": " + oNonCompInfo
								+ " ist keine Ursache-2 angegeben.");
					}
					if (euNoncomplianceBean.getRemedial2() == null) {
						logger.fireError("Fehler: Für die Nichteinhaltung " + zid + ": " + oNonCompInfo
								+ " ist keine Maßnahme-2 angegeben.");
					}
					if (euNoncomplianceBean.getTimetable2() == null) {
						logger.fireError("Fehler: Für die Nichteinhaltung " + zid + ": " + oNonCompInfo
								+ " ist kein Zeitplan-2 angegeben.");
					}
				}

				if (euNoncomplianceBean.getCause3() != null || euNoncomplianceBean.getRemedial3() != null
						|| euNoncomplianceBean.getTimetable3() != null) {
					if (euNoncomplianceBean.getCause3() == null) {
						logger.fireError("Fehler: Für die Nichteinhaltung " + zid + ": " + oNonCompInfo
								+ " ist keine Ursache-3 angegeben.");
					}
					if (euNoncomplianceBean.getRemedial3() == null) {
						logger.fireError("Fehler: Für die Nichteinhaltung " + zid + ": " + oNonCompInfo
								+ " ist keine Maßnahme-3 angegeben.");
					}
					if (euNoncomplianceBean.getTimetable3() == null) {
						logger.fireError("Fehler: Für die Nichteinhaltung " + zid + ": " + oNonCompInfo
								+ " ist kein Zeitplan-3 angegeben.");
					}
				}

				if (euNoncomplianceBean.getCause4() != null || euNoncomplianceBean.getRemedial4() != null
						|| euNoncomplianceBean.getTimetable4() != null) {
					if (euNoncomplianceBean.getCause4() == null) {
						logger.fireError("Fehler: Für die Nichteinhaltung " + zid + ": " + oNonCompInfo
								+ " ist keine Ursache-4 angegeben.");
					}
					if (euNoncomplianceBean.getRemedial4() == null) {
						logger.fireError("Fehler: Für die Nichteinhaltung " + zid + ": " + oNonCompInfo
								+ " ist keine Maßnahme-4 angegeben.");
					}
					if (euNoncomplianceBean.getTimetable4() == null) {
						logger.fireError("Fehler: Für die Nichteinhaltung " + zid + ": " + oNonCompInfo
								+ " ist kein Zeitplan-4 angegeben.");
					}
				}

				if (euNoncomplianceBean.getCause5() != null || euNoncomplianceBean.getRemedial5() != null
						|| euNoncomplianceBean.getTimetable5() != null) {
					if (euNoncomplianceBean.getCause5() == null) {
						logger.fireError("Fehler: Für die Nichteinhaltung " + zid + ": " + oNonCompInfo
								+ " ist keine Ursache-5 angegeben.");
					}
					if (euNoncomplianceBean.getRemedial5() == null) {
						logger.fireError("Fehler: Für die Nichteinhaltung " + zid + ": " + oNonCompInfo
								+ " ist keine Maßnahme-5 angegeben.");
					}
					if (euNoncomplianceBean.getTimetable5() == null) {
						logger.fireError("Fehler: Für die Nichteinhaltung " + zid + ": " + oNonCompInfo
								+ " ist kein Zeitplan-5 angegeben.");
					}
				}

				// Versorgungsgebiet, EU-Parameter und Jahr der Nichteinhaltung merken
				setVsgParNichteinhaltung.add(oVsg.toString() + ", " + oEuPar.toString() + ", "
						+ oNonCompInfo.getAttributeValue(OOANichteinhaltung.JAHR));

				// Schreiben der Bean
				aliasEuBean();
				// aliasEuBean has to run first, because the XStream instance it builds depends on
				// this bean's statistic values; the key set entry has already been added at this
				// point.
				writeEuBean();

			}
		}
	}

	/**
	 * With exactly one analysis Minimal is blank without any error; a null count skips that rule.
	 * Otherwise a missing value logs an error and leaves it blank, and a present one is passed
	 * through convertStatisticValue for the parameter pair and then processValue.
	 */
	private void performMinimum(OOAInterface oNonCompInfo, OOAInterface oPar, OOAInterface oEuPar, Object zid,
			Integer anzahl) {
		Object minimal = oNonCompInfo.getAttributeValue(OOANichteinhaltung.MINIMUM);

		// Bei nur einer Untersuchung wird kein Minimum gemeldet
		if (anzahl != null && anzahl == 1) {
			euNoncomplianceBean.setMinimal("");
		} else {
			if (minimal == null || minimal.toString().isEmpty()) {
				logger.fireError("Fehler: Für die Nichteinhaltung " + zid + ": " + oNonCompInfo
						+ " ist kein Minimum angegeben.");
				euNoncomplianceBean.setMinimal("");
			} else {
				minimal = EuQueryHelper.convertStatisticValue(oPar, oEuPar, minimal, euConfigPar);
				minimal = EuQueryHelper.processValue(minimal);
				euNoncomplianceBean.setMinimal(minimal.toString());
			}
		}
	}

	/**
	 * Same rules as performMinimum, applied to the MAXIMUM attribute: count 1 gives a blank value,
	 * a missing value gives an error and a blank, otherwise it is converted and processed.
	 */
	private void performMaximum(OOAInterface oNonCompInfo, OOAInterface oPar, OOAInterface oEuPar, Object zid,
			Integer anzahl) {
		Object maximum = oNonCompInfo.getAttributeValue(OOANichteinhaltung.MAXIMUM);
		
		// Bei nur einer Untersuchung wird kein Maximum gemeldet
		if (anzahl != null && anzahl == 1) {
			euNoncomplianceBean.setMaximum("");
		} else {
			if (maximum == null || maximum.toString().isEmpty()) {
				logger.fireError("Fehler: Für die Nichteinhaltung " + zid + ": " + oNonCompInfo
						+ " ist kein Maximum angegeben.");
				euNoncomplianceBean.setMaximum("");
			} else {
				// Wert konvertieren und aufbereiten
				maximum = EuQueryHelper.convertStatisticValue(oPar, oEuPar, maximum, euConfigPar);
				maximum = EuQueryHelper.processValue(maximum);
				euNoncomplianceBean.setMaximum(maximum.toString());
			}
		}
	}

	// Median
	private void performMedian(OOAInterface oNonCompInfo, OOAInterface oPar, OOAInterface oEuPar, Object zid) {
		// Unlike minimum and maximum, the median is required whatever the analysis count, so a
		// record with one analysis and no median still logs an error.
		Object median = oNonCompInfo.getAttributeValue(OOANichteinhaltung.MEDIAN);
		if (median == null || median.toString().isEmpty()) {
			logger.fireError("Fehler: Für die Nichteinhaltung " + zid + ": " + oNonCompInfo
					+ " ist kein Median angegeben.");
			euNoncomplianceBean.setMedianTotal("");
		} else {
			// Wert konvertieren und aufbereiten
			median = EuQueryHelper.convertStatisticValue(oPar, oEuPar, median, euConfigPar);
			median = EuQueryHelper.processValue(median);
			euNoncomplianceBean.setMedianTotal(median.toString());
		}
	}

	/**
	 * Returns true only when every active result linked to this record passes
	 * CheckNichteinhaltungsergebnis; a record with no active results counts as valid. All results
	 * are checked, not just up to the first failure, and each is printed to standard output.
	 */
	private boolean validateNeErg(OOAInterface oNonComInfo) {
		boolean validNeErg = true;
		// alle aktiven Nichteinhaltungsergebnisse zur Nichteinhaltung ermitteln
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOANichteinhaltungsergebnis.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOANichteinhaltungsergebnis.INFONICHTEINHALTUNG, oNonComInfo);
		qu.addParameter(OOANichteinhaltungsergebnis.INFOAKTIV, OptBoolean.TRUE);
		try {
			// A datasource failure is printed and the method then reads the query's result set as
			// it stands.
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
		}
		OOAObjectSet os = qu.getResultSet();

		Iterator<OOAInterface> it = os.iterator();
		while (it.hasNext()) {
			OOAInterface oNeErg = it.next();
			System.out.println("Nichteinhaltung " + oNeErg);
			if (!CheckNichteinhaltungsergebnis.isValidNichteinhaltungsergebnis(oNeErg)) {
				validNeErg = false;
				System.out.println("Nichteinhaltung invalid" + oNeErg);
			}
		}

		return validNeErg;
	}

	/**
	 * Versorgungsgebiete ermitteln
	 * 
	 * @return objectSet Versorgungsgebiete
	 */
	@Deprecated
	private OOAObjectSet queryVsg() {
		// Switches logging off in the shared configuration, which stays off afterwards; queries
		// the supply areas, logs an error when none are found and returns them sorted by name.
		euConfigPar.setLog(false);
		OOAObjectSet osVsg = EuQueryHelper.queryVsg(euConfigPar);
		if (osVsg.size() == 0) {
			logger.fireError("Fehler: Es konnten keine Versorgungsgebiete ermittelt werden.");
		}
		// Sortierung nach Bezeichnung
		Collections.sort(osVsg, new VsgCompare());
		return osVsg;
	}

	/**
	 * True when at least one active derogation matches both the file reference and the IID.
	 */
	private boolean queryDerogation(String aktenzeichen, Object iid) {
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAZulassung.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAZulassung.INFOAKTENZEICHEN, aktenzeichen);
		qu.addParameter(OOAZulassung.INFOIID, iid);
		qu.addParameter(OOAZulassung.INFOAKTIV, OptBoolean.TRUE);
		try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
		}
		if (qu.getResultSet().size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True when at least one active Cperf non-compliance exists for the supply area in the
	 * configured report year.
	 */
	private boolean queryNichteinhaltungCperf(OOAInterface oVsg, OOAInterface oPar) {
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOANichteinhaltungCperf1.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOANichteinhaltungCperf1.INFOVERSORGUNGSGEBIET, oVsg);
		qu.addParameter(OOANichteinhaltungCperf1.INFOJAHR, euConfigPar.getReportYear());
		qu.addParameter(OOANichteinhaltungCperf1.INFOAKTIV, OptBoolean.TRUE);
		try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
		}
		if (qu.getResultSet().size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	// Vergleich der Versorgungsgebiete (VSG) nach Bezeichnung
	@Deprecated
	private class VsgCompare implements Comparator<OOAInterface> {
		@Override
		public int compare(OOAInterface o1, OOAInterface o2) {
			// Compares the string form of the names with String.compareTo, which is
			// case-sensitive, so uppercase sorts before lowercase; a missing name throws
			// NullPointerException.
			String wert1 = o1.getAttributeValue(OOAVersorgungsgebiet.BEZEICHNUNG).toString();
			String wert2 = o2.getAttributeValue(OOAVersorgungsgebiet.BEZEICHNUNG).toString();
			return wert1.compareTo(wert2);
		}
	}

	/**
	 * Returns the field itself, so it reflects all records written so far and any change by the
	 * caller alters it.
	 */
	public Set<String> getSetVsgParNichteinhaltung() {
		return this.setVsgParNichteinhaltung;
	}

	/**
	 * This table writes no header of its own.
	 */
	@Override
	public void header() {
	}

	/**
	 * This table writes no footer of its own.
	 */
	@Override
	public void footer() {
	}

}
