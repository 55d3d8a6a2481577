/*
 * Runs plausibility checks between the tables of the EU report and reports any mismatch through
 * the logger as an error or warning; no method returns a result. Table data comes in through the
 * three-argument constructor or the setters. Each check first tests the table objects it needs and
 * returns early if one is null. Before logging, each check overwrites the log description held on
 * the shared EuConfigParameter. validateTab5avs1 also uses the Untersuchungsumfang from the
 * configuration and database queries to pick the parameters counted as routine parameters.
 */
package export.dwd.report;

import export.dwd.beans.EuAnnualMonitoringBean;
import export.dwd.beans.EuNonComplianceBean;
import export.dwd.beans.EuSumInfoBean;
import export.dwd.beans.EuWszBean;
import export.dwd.helper.EuConfigParameter;
import export.dwd.helper.EuExporter;
import export.dwd.impl.EuAnnualMonitoring;
import export.dwd.impl.EuGeneralInfo;
import export.dwd.impl.EuNonCompliance;
import export.dwd.impl.EuSumInfo;
import export.dwd.impl.EuWsz;
import export.dwd.impl.WszIdentification;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ixterix.OOAEuParameter;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAUntersuchungsparameter;

import util.dbo.DboParameter;
import util.dbo.DboUntersuchungsumfang;

/**
 * Plausibilitätsprüfungen zwischen den Tabellen des EU-Berichts.
 */
public class EuReportValidate {

	/**
	 * Supplies the logger and the Untersuchungsumfang, and holds the shared log description that
	 * each check overwrites before writing its start and end lines.
	 */
	private EuConfigParameter euConfigPar = null;
	/**
	 * Table objects stay null until the constructor or a setter fills them; a check whose tables
	 * are missing returns without comparing anything.
	 */
	private EuSumInfo euSumInfo = null;
	private EuNonCompliance euNonCompliance = null;
	private EuGeneralInfo euGeneralInfo = null;
	private EuWsz euWsz = null;
	private EuAnnualMonitoring euAnnualMonitoring = null;
	/**
	 * Taken once from the configuration in both constructors; all errors, warnings and plain log
	 * lines go through it.
	 */
	private EuExporter logger = null;

	/**
	 * Constructor: EuReportValidate
	 * 
	 * @param euConfigPar, ein Parameter der Klasse EuConfigParameter; ist
	 *            benötigte Konfigurationen und Log Ausgabe
	 * @param euNonCompliance, ein Parameter der Klasse EuNonCompliance; ist
	 *            Nichteinhaltungen
	 * @param euSumInfo, ein Parameter der Klasse EuSumInfo; ist Messwerte,
	 *            Nichteinhaltungen und analyzierte Wert
	 */
	public EuReportValidate(EuSumInfo euSumInfo, EuNonCompliance euNonCompliance, EuConfigParameter euConfigPar) {
		// Fills only the sum info and non-compliance tables, so general info, annual monitoring
		// and WSZ still need setters before validateTab5avs1 or validateTab6vs1 will run.
		super();
		this.euSumInfo = euSumInfo;
		this.euNonCompliance = euNonCompliance;
		this.euConfigPar = euConfigPar;
		logger = euConfigPar.getLogger();
		// Writes the start line for the table 5a / 6 check when the object is built.
		euConfigPar.setLogDescription("Überprüfung auf Plausibilität der Tabellen 5a und 6");
		logger.write("\nAusgabe: " + euConfigPar.getLogDescription() + " wird gestartet.");
	}

	/**
	 * Constructor: EuReportValidate
	 * 
	 * @param euConfigPar, ein Parameter der Klasse EuConfigParameter; ist
	 *            benötigte Konfigurationen und Log Ausgabe
	 */
	public EuReportValidate(EuConfigParameter euConfigPar) {
		// Every table object stays null here, so each check returns early until the matching
		// setters have been called.
		super();
		this.euConfigPar = euConfigPar;
		logger = euConfigPar.getLogger();
	}

	/**
	 * Two-way set difference: each combination in table 5a that is missing from table 6 logs an
	 * error, and so does each one in table 6 missing from 5a. For example, with 5a {A,B} and 6
	 * {B,C}, A and C are reported. The start line is written before the null checks, so a missing
	 * table leaves a start line with no end line.
	 */
	public void validateTab5avs6() {
		euConfigPar.setLogDescription("Überprüfung auf Plausibilität der Tabellen 5a und 6");
		logger.write("\nAusgabe: " + euConfigPar.getLogDescription() + " wird gestartet.");
		if (euSumInfo == null)
			return;
		if (euNonCompliance == null)
			return;
		Set<String> setVsgParEuSumInfo = new HashSet<>();
		setVsgParEuSumInfo = euSumInfo.getSetVsgParNichteinhaltung();
		Set<String> setVsgParEuNonCompliance = new HashSet<>();
		setVsgParEuNonCompliance = euNonCompliance.getSetVsgParNichteinhaltung();
		Iterator<String> it = setVsgParEuSumInfo.iterator();
		String element = "";
		while (it.hasNext()) {
			element = it.next();
			String msg = "Tabelle 5a: Für die Kombination " + element
					+ " wurde keine Nichteinhaltung in Tabelle 6 gefunden.";
			// Matching is by exact string equality, so both tables must build their combination
			// strings the same way.
			if (!setVsgParEuNonCompliance.contains(element)) {
				logger.fireError(msg);
			}
		}
		it = setVsgParEuNonCompliance.iterator();
		element = "";
		while (it.hasNext()) {
			element = it.next();
			String msg = "Tabelle 6: Für die Kombination " + element
					+ " wurde keine Nichteinhaltung (Grenzwertverletzung) in Tabelle 5a (d.h. kein Messwert) gefunden.";
			if (!setVsgParEuSumInfo.contains(element)) {
				logger.fireError(msg);
			}
		}
		logger.write("Ausgabe: " + euConfigPar.getLogDescription() + " ist beendet.");
	}

	/**
	 * Method: EuReportValidate validateTab5avs1
	 * 
	 * Die Anzahl der insgesamt zu überwachenden Versorgungsgebiete (Tabelle 1)
	 * stehen nicht im Verhältnis zu der Anzahl der überwachten Versorgungsgebiete
	 * (Tabelle 5a)
	 * 
	 */
	public void validateTab5avs1() {
		// Maps an EU parameter name to its monitored count string; a key flagged by several EU
		// parameter records is stored only once.
		Map<String, String> mapVsgParWarnning = new HashMap<>();

		Set<OOAInterface> listRoutineParameter = new HashSet<>();
		// Null when no Untersuchungsumfang is set, and empty when none of its parameters carries
		// the routine type id; either case ends the check before the start line.
		listRoutineParameter = determineRoutineParameter();
		if (listRoutineParameter == null || listRoutineParameter.isEmpty())
			return;
		if (euGeneralInfo == null)
			return;
		if (euSumInfo == null)
			return;
		if (euAnnualMonitoring == null)
			return;
		euConfigPar.setLogDescription("Überprüfung auf Plausibilität der Tabellen 5a und 1");
		logger.write("\nAusgabe: " + euConfigPar.getLogDescription() + " wird gestartet.");
		// Is 0 when the table 1 count is missing or not numeric, and then no non-negative
		// monitored count can fall below it.
		int anzahlVsg = anzahlVsgGeneralInfo();

		for (String key : euSumInfo.getEuSumInfosMap().keySet()) {
			EuSumInfoBean euSumInfoBean = euSumInfo.getEuSumInfosMap().get(key);
			int vsgMonitored = Integer.parseInt(euSumInfoBean.getWszMonitored());
			OOAObjectSet osEuPar = DboParameter.queryEuParameterByEuBezeichung(key);
			if (osEuPar == null || osEuPar.isEmpty())
				continue;
			for (Object itemEu : osEuPar) {
				OOAInterface oEuPar = (OOAInterface) itemEu;
				OOAInterface oPar = (OOAInterface) oEuPar.getAttributeValue(OOAEuParameter.PARAMETER);
				// Only EU parameters linked to a routine parameter are compared; membership
				// depends on the equals of the OOAInterface objects.
				if (listRoutineParameter.contains(oPar)) {
					if (vsgMonitored < anzahlVsg)
						mapVsgParWarnning.put(key, euSumInfoBean.getWszMonitored());
				}
			}
		}
		if (!mapVsgParWarnning.isEmpty()) {
			logger.fireWarning("Die Anzahl der insgesamt zu überwachenden Versorgungsgebiete (Tabelle 1) beträgt: "
					+ anzahlVsg);
			logger.fireWarning(
					"Für folgende EU-Parameter (Routine) ist die Anzahl der überwachten Versorgungsgebiete (Tabelle 5a) zu gering:");
			for (Object key : mapVsgParWarnning.keySet()) {
				logger.write(key + ": " + mapVsgParWarnning.get(key));

				// Ermittelung der "Unterschreitungen" aus der Tabelle 4 (PNU)
				for (String euParameter : euAnnualMonitoring.getMapEuPnuPar().keySet()) {
					int anzahlTab4 = euAnnualMonitoring.getMapEuPnuPar().get(euParameter);
					int vsgMonitored = 0;
					try {
						// The stored string is parsed again; an unparseable value becomes 0, and
						// the vsgMonitored > 0 test below then skips the comparison.
						vsgMonitored = Integer.parseInt(mapVsgParWarnning.get(key));
					} catch (NumberFormatException e) {
						vsgMonitored = 0;
					}
					// summe von Tab5 und Tab4 ist Anzahl der zu überwachenden vsg
					if (key.equals(euParameter) && vsgMonitored > 0) {
						if (vsgMonitored + anzahlTab4 == anzahlVsg) {
							logger.write(
									"   Summe der Versorgungsgebiete aus Tabelle 5a und Tabelle 4 entspricht Anzahl der zu untersuchenden Versorgungsgebiete");
							// Moves on to the next table 4 entry only; the outer loop over flagged
							// keys keeps going.
							continue;
						}
						int diff = anzahlVsg - (vsgMonitored + anzahlTab4);
						logger.write("   Anzahl der gemeldeten Unterschreitungen (Tabelle 4): " + anzahlTab4);
						logger.write("   Differenz: " + diff);
					}
				}

			}
		}
		// Runs even when nothing was flagged; euAnnualMonitoring is non-null here because of the
		// check above.
		logVsgNoAnalysisDone();
		logger.write("Ausgabe: " + euConfigPar.getLogDescription() + " ist beendet.");
	}

	/**
	 * Method: EuReportValidate validateTab6vs1
	 * 
	 * Die Anzahl der von Nichteinhaltung betroffenen Bevölkerung (Tabelle 6)
	 * stehen nicht im Verhältnis zu der Gesamtbevölkerung.
	 * 
	 */
	public void validateTab6vs1() {
		// For each table 6 row that has a cause and a numeric affected population, finds the WSZ
		// rows with the same identification value and compares the population with their
		// residents.
		if (euWsz == null)
			return;
		if (euNonCompliance == null)
			return;
		euConfigPar.setLogDescription("Überprüfung auf Plausibilität der Tabellen 6 und 1");
		logger.write("\nAusgabe: " + euConfigPar.getLogDescription() + " wird gestartet.");

		// EuNonComplianceBean durchgehen
		for (EuNonComplianceBean euNonComplianceBean : euNonCompliance.getListEuNonCompliance()) {
			// The cause picks the rule: "O" skips the comparison, "D" requires the population not
			// to exceed residents, and any other cause requires at least 90% of residents.
			Object cause = euNonComplianceBean.getCause1();
			if (cause == null || cause.toString().isEmpty())
				continue;
			if (euNonComplianceBean.getPopulationConcerned() == null
					|| euNonComplianceBean.getPopulationConcerned().isEmpty())
				continue;
			// A null or empty population skips the row silently, while a non-numeric one logs an
			// error and then skips it.
			int populationConcerned = 0;
			try {
				populationConcerned = Integer.parseInt(euNonComplianceBean.getPopulationConcerned());
			} catch (Exception e) {
				logger.fireError("Fehler: " + euNonComplianceBean + " ungültiger Eintrag für betroffene Bevölkerung.");
				continue;
			}
			List<WszIdentification> wszIdentifications = euNonComplianceBean.getWszId();
			// A null list logs an error and the row is skipped below; with more than one
			// identification the error is logged but the first one is still used.
			if (wszIdentifications == null || wszIdentifications.size() > 1) {
				logger.fireError("Fehler: " + euNonComplianceBean + " ungültiger Eintrag für WSZ-Identification.");
			}
			if (wszIdentifications == null || wszIdentifications.isEmpty())
				continue;
			WszIdentification wszIdentification = wszIdentifications.get(0);
			// "O" rows still pass the identification check above, so their malformed entries are
			// reported.
			if (cause.equals("O"))
				continue;
			// EuWszBean durchgehen
			for (EuWszBean euWszBean : euWsz.getListeuWszBeans()) {
				List<WszIdentification> wszIdentificationsCompare = euWszBean.getWszId();
				if (wszIdentificationsCompare == null || wszIdentificationsCompare.size() > 1) {
					logger.fireError("Fehler: " + euWszBean + " ungültiger Eintrag für WSZ-Identification.");
				}
				if (wszIdentificationsCompare == null || wszIdentificationsCompare.isEmpty())
					continue;
				WszIdentification wszIdentificationCompare = wszIdentificationsCompare.get(0);
				// Matched by the value of the first identification; when several WSZ beans share
				// it, each one is compared.
				if (wszIdentification.getValue().equals(wszIdentificationCompare.getValue())) {
					int residents = 0;
					try {
						residents = Integer.parseInt(euWszBean.getResidents());
					} catch (Exception e) {
						logger.fireError("Fehler: " + euWszBean + " ungültiger Eintrag für Bevölkerung.");
						continue;
					}
					if (cause.equals("D")) {
						if (populationConcerned > residents) {
							logger.fireWarning("Warnung: " + euNonComplianceBean.getId() + " "
									+ euNonComplianceBean.getParameter()
									+ ": die Anzahl der betroffenen Bevölkerung "
									+ "ist nicht plausibel (sie sollte kleiner als die Bevölkerung des Versorgungsgebietes sein).");
						}
						continue;
					}
					// The threshold is computed in double arithmetic. Example: 1000 residents give
					// 900.0, so 850 affected warns and 950 does not; these causes have no upper
					// bound.
					if (populationConcerned < residents * 0.9) {
						logger.fireWarning("Warnung: " + euNonComplianceBean.getId() + " "
								+ euNonComplianceBean.getParameter()
								+ ": die Anzahl der betroffenen Bevölkerung "
								+ "ist nicht plausibel (sie sollte annähernd [90%] der Bevölkerung des Versorgungsgebietes sein).");
					}
				}
			}
		}
		logger.write("Ausgabe: " + euConfigPar.getLogDescription() + " ist beendet.");
	}

	/**
	 * Ermittelt die Routineparameter des Untersuchungsumfangs.
	 * 
	 * @return die Routineparameter oder null, wenn kein Untersuchungsumfang
	 *         gesetzt ist
	 */
	private Set<OOAInterface> determineRoutineParameter() {
		// A set, so a parameter listed more than once in the Untersuchungsumfang is kept once.
		Set<OOAInterface> listRoutineParameter = new HashSet<>();
		Object oUntUmfang = euConfigPar.getUntersuchungsumfang();
		if (oUntUmfang == null)
			return null;
		OOAObjectSet osUpa = DboUntersuchungsumfang.queryUntParameterByUntUmfang(oUntUmfang);
		for (Object itemUpa : osUpa) {
			OOAInterface oUpa = (OOAInterface) itemUpa;
			OOAInterface oParameterart = (OOAInterface) oUpa.getAttributeValue(OOAUntersuchungsparameter.PARAMETERART);
			// Keeps only entries whose Parameterart Zid equals the fixed id; entries with no
			// Parameterart are ignored.
			if (oParameterart != null && oParameterart.getZid().equals("089999999000000000136")) {
				listRoutineParameter.add((OOAInterface) oUpa.getAttributeValue(OOAUntersuchungsparameter.PARAMETER));
			}
		}
		return listRoutineParameter;
	}

	/**
	 * @return die Anzahl der Versorgungsgebiete aus Tabelle 1, 0 wenn nicht
	 *         gesetzt oder ungültig
	 */
	private int anzahlVsgGeneralInfo() {
		int anzahlVsg = 0;
		// Requires euGeneralInfo to be set, and both callers check that before calling.
		if (euGeneralInfo.getEuGenInfoBean().getNumberWsz() == null)
			return anzahlVsg;
		try {
			anzahlVsg = Integer.parseInt(euGeneralInfo.getEuGenInfoBean().getNumberWsz());
		} catch (NumberFormatException e) {
			return anzahlVsg;
		}
		return anzahlVsg;
	}

	/**
	 * Method: EuReportValidate validateTab5avs6VsgNe
	 * 
	 * Anzahl der Versorgungsgebiete mit Nichteinhaltungen (Tabelle 5a, Spalte 3)
	 * muss übereinstimmen mit der Anzahl der unterschiedlichen Versorgungsgebiete,
	 * in denen ein Parameter eine Nichteinhaltung (Tabelle 6) aufweist.
	 * 
	 * Die Anzahl der festgestellten Nichteinhaltungen der Tabelle 5a, Spalte 5 ist
	 * gleich der Summe von Nichteinhaltungen der Tabelle 6
	 * 
	 */
	public void validateTab5avs6VsgNe() {
		// Both maps are keyed by EU parameter name and hold the message text for each mismatch,
		// which is reported after the loop.
		Map<String, String> mapWszNonComplied = new HashMap<>();
		Map<String, String> mapTotalNonComplied = new HashMap<>();
		if (euSumInfo == null)
			return;
		if (euNonCompliance == null)
			return;
		euConfigPar.setLogDescription(
				"Überprüfung auf Plausibilität der Tabellen 5a und 6 (Versorgungsgebiete und Nichteinhaltungen)");
		logger.write("\nAusgabe: " + euConfigPar.getLogDescription() + " wird gestartet.");

		for (String key : euSumInfo.getEuSumInfosMap().keySet()) {
			EuSumInfoBean euSumInfoBean = euSumInfo.getEuSumInfosMap().get(key);
			int wszNonComplied = 0;
			int totalNoCompliance = 0;
			try {
				// Both columns are parsed together, so if either one is not numeric the whole key
				// is skipped with a single generic error.
				wszNonComplied = Integer.parseInt(euSumInfoBean.getWszNonComplied());
				totalNoCompliance = Integer.parseInt(euSumInfoBean.getAnalysisNonComplied());
			} catch (NumberFormatException e) {
				logger.fireError("Fehler wszNonComplied: NumberFormatException");
				continue;
			}
			List<EuNonComplianceBean> listEuNonCompliance = euNonCompliance.getListEuNonCompliance();
			int wszNonCompliedCompare = 0;
			int totalNoComplianceCompare = 0;
			// Counts distinct supply-area objects by their equals and hashCode. Example: rows for
			// one key with areas A, A, B and totals 2, 1, 4 give a count of 2 and a sum of 7.
			Set<OOAInterface> wszIdentifications = new HashSet<>();
			for (EuNonComplianceBean euNonComplianceBean : listEuNonCompliance) {
				String parEuNonComplianceBean = euNonComplianceBean.getParameter();
				if (parEuNonComplianceBean == null || parEuNonComplianceBean.isEmpty())
					continue;
				if (key.equals(parEuNonComplianceBean)) {
					if (!wszIdentifications.contains(euNonComplianceBean.getoVsg())) {
						wszIdentifications.add(euNonComplianceBean.getoVsg());
						wszNonCompliedCompare++;
					}
					try {
						// An unparseable total logs an error and adds nothing, but that row's
						// supply area has already been counted.
						totalNoComplianceCompare += Integer.parseInt(euNonComplianceBean.getTotalNoncompliance());
					} catch (NumberFormatException e) {
						logger.fireError("Fehler totalNoCompliance: NumberFormatException");
					}
				}
			}
			// Mismatches are only collected here; each kind is reported later as one header
			// warning plus one line per key.
			if (wszNonComplied != wszNonCompliedCompare) {
				mapWszNonComplied.put(key,
						"Anzahl Tabelle 5a: " + wszNonComplied + "   Anzahl Tabelle 6: " + wszNonCompliedCompare);
			}
			if (totalNoCompliance != totalNoComplianceCompare) {
				mapTotalNonComplied.put(key, "Anzahl Tabelle 5a: " + totalNoCompliance
						+ "   Anzahl Tabelle 6: " + totalNoComplianceCompare);
			}
		}
		if (!mapWszNonComplied.isEmpty()) {
			logger.fireWarning(
					"Anzahl der Versorgungsgebiete mit Nichteinhaltungen (Tabelle 5a, Spalte 3) stimmt nicht mit der Anzahl der unterschiedlichen Versorgungsgebiete, in denen ein Parameter eine Nichteinhaltung (Tabelle 6) aufweist, überein. ");
			for (Object key : mapWszNonComplied.keySet()) {
				logger.fireWarning(key + ": " + mapWszNonComplied.get(key));
			}
		}
		if (!mapTotalNonComplied.isEmpty()) {
			logger.fireWarning(
					"Die Anzahl der Untersuchungen mit festgestellten Nichteinhaltungen (Tabelle 5a, Spalte 5) stimmt nicht mit der Summe der Anzahl der Untersuchungen mit Nichteinhaltung (Tabelle 6) überein.");
			for (Object key : mapTotalNonComplied.keySet()) {
				logger.fireWarning(key + ": " + mapTotalNonComplied.get(key));
			}
		}
		logger.write("Ausgabe: " + euConfigPar.getLogDescription() + " ist beendet.");
	}

	/**
	 * Method: EuReportValidate logVsgNoAnalysisDone
	 * 
	 * gibt die Paramter-Vsg Kombination aus, bei denen keine Analyse durchgeführt
	 * wurde.
	 */
	private void logVsgNoAnalysisDone() {
		// The header warning is written before the first hit only; if there is no hit, nothing is
		// logged.
		boolean first = true;
		for (Object key : euAnnualMonitoring.getMapEuPnu().keySet()) {
			EuAnnualMonitoringBean euPnu = euAnnualMonitoring.getMapEuPnu().get(key);
			// Both values must be numeric strings, because Integer.valueOf throws otherwise.
			// Entries with 0 analyses done but more than 0 required are listed.
			if (Integer.valueOf(euPnu.getAnalysisDone()) == 0 && Integer.valueOf(euPnu.getAnalysisRequired()) > 0) {
				if (first) {
					logger.fireWarning("\n" + "Tabelle 4: Für folgende Parameter und Versorgungsgebiete "
							+ "ist der Istwert jeweils 0 (Sollwerte > 0)");
					first = false;
				}
				logger.write(key + ": " + euPnu.getAnalysisDone());
			}
		}
	}

	/**
	 * These setters fill the table objects that the checks test for null, and must be called
	 * before the check that needs them.
	 */
	public void setEuSumInfo(EuSumInfo euSumInfo) {
		this.euSumInfo = euSumInfo;
	}

	public void setEuNonCompliance(EuNonCompliance euNonCompliance) {
		this.euNonCompliance = euNonCompliance;
	}

	public void setEuGeneralInfo(EuGeneralInfo euGeneralInfo) {
		this.euGeneralInfo = euGeneralInfo;
	}

	public void setEuAnnualMonitoring(EuAnnualMonitoring euAnnualMonitoring) {
		this.euAnnualMonitoring = euAnnualMonitoring;
	}

	public void setEuWsz(EuWsz euWsz) {
		this.euWsz = euWsz;
	}

	@Deprecated
	public void validateTab5aOld() {
		// Does the same table 5a / 1 comparison as validateTab5avs1 but leaves out the table 4
		// difference. It finds routine parameters by scanning the Untersuchungsumfang parameters
		// for each EU parameter, logs each flagged key as a warning, and writes no end line.
		Map<String, String> mapVsgParWarnning = new HashMap<>();

		Object oUntUmfang = euConfigPar.getUntersuchungsumfang();
		if (oUntUmfang == null)
			return;
		if (euGeneralInfo == null)
			return;
		if (euSumInfo == null)
			return;
		if (euAnnualMonitoring == null)
			return;
		euConfigPar.setLogDescription("Überprüfung auf Plausibilität der Tabellen 5a und 1");
		logger.write("\nAusgabe: " + euConfigPar.getLogDescription() + " wird gestartet.");
		int anzahlVsg = anzahlVsgGeneralInfo();

		// Queried once and scanned again for every key and EU parameter record.
		OOAObjectSet osUpa = DboUntersuchungsumfang.queryUntParameterByUntUmfang(oUntUmfang);
		for (String key : euSumInfo.getEuSumInfosMap().keySet()) {
			EuSumInfoBean euSumInfoBean = euSumInfo.getEuSumInfosMap().get(key);
			OOAObjectSet osEuPar = DboParameter.queryEuParameterByEuBezeichung(key);
			if (osEuPar == null || osEuPar.isEmpty())
				continue;
			for (Object itemEu : osEuPar) {
				OOAInterface oEuPar = (OOAInterface) itemEu;
				OOAInterface oPar = (OOAInterface) oEuPar.getAttributeValue(OOAEuParameter.PARAMETER);
				for (Object itemUpa : osUpa) {
					OOAInterface oUpa = (OOAInterface) itemUpa;
					OOAInterface oParInUntUmfang = (OOAInterface) oUpa
							.getAttributeValue(OOAUntersuchungsparameter.PARAMETER);
					if (oParInUntUmfang.equals(oPar)) {
						OOAInterface oParameterart = (OOAInterface) oUpa
								.getAttributeValue(OOAUntersuchungsparameter.PARAMETERART);
						// Specification für Routine Untersuchungen
						if (oParameterart != null && oParameterart.getZid().equals("089999999000000000136")) {
							// Parsed only when a routine match is found, so keys with no such
							// match never have their monitored count read.
							int vsgMonitored = Integer.parseInt(euSumInfoBean.getWszMonitored());
							// Warnung, wenn Anzahl überprüfter Versorgungsgebiete kleiner als anzahl der zu
							// überprüfender Versorgungsgebiete ist
							if (vsgMonitored < anzahlVsg) {
								mapVsgParWarnning.put(key, euSumInfoBean.getWszMonitored());
							}
						}
					}
				}
			}
		}
		if (!mapVsgParWarnning.isEmpty()) {
			logger.fireWarning("Die Anzahl der zu überwachenden Versorgungsgebiete (Tabelle 1) beträgt: "
					+ anzahlVsg);
			logger.fireWarning(
					"Für folgende EU-Parameter (Routine) ist die Anzahl der überwachten Versorgungsgebiete (Tabelle 5a) zu gering:");
			for (Object key : mapVsgParWarnning.keySet()) {
				logger.fireWarning(key + ": " + mapVsgParWarnning.get(key));
			}
		}

		logVsgNoAnalysisDone();
	}

}
