package export.dwd.impl;

import datasource.DatasourceException;

import export.dwd.beans.EuSamplingMethodsBean;
import export.dwd.helper.EuQueryHelper;
import export.dwd.report.EuUserCancelException;
import export.dwd.report.IEuReport;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import ixterix.OOAInterface;
import ixterix.OOAListeProbenart;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;
import ixterix.OOAUntersuchungsergebnis;

/**
 * 
 * EuSamplingMethods
 * Beschreibung: Implementierung Eu Tabelle Sampling Methods
 *
 */
public class EuSamplingMethods extends EuObjects implements IEuReport {
	private EuSamplingMethodsBean euSamplingMethodsBean;
	private Map<String, EuSamplingMethodsBean> euSamplingMethodsBeanMap;
	private String msg = "";
	
	// Flag für Berechnung Querverweis Tabelle 8
	final int finish = 24;
	boolean hasRandomDaytime = false;
	boolean hasStagnation = false;
	boolean hasFullyFlushed = false;
	boolean hasSamplePointDisinfected = false;
	boolean finished = false;

	//Konstanten Datenbank
	private static String KB_ECOLI = "Ecoli";
	private static String KB_ECOCCI = "Ecocci";
	private static String KB_CLPERFRINGENS = "Cl.perfringens";
	private static String KB_COLIFORMS = "Coliforms";
	private static String KB_CC22 = "CC22";
	private static String KB_PB = "PB";
	private static String KB_CU = "CU";
	private static String KB_NI = "NI";
	// besondere Verarbeitung für Metalle
	private static String KB_METALS = "Metalle";
	
	//Konstanten DWD
	private static String DWD_ECOLI = "Ecoli";
	private static String DWD_ECOCCI = "Enterococci";
	private static String DWD_CLPERFRINGENS = "Clostridium perfringens";
	private static String DWD_COLIFORMS = "Coliforme Bakterien";
	private static String DWD_CC22 = "Koloniezahl bei 22 °C";
	private static String DWD_METALS = "Metalle";
	


	public EuSamplingMethods(EuPreflight euPreflight) {
		this.euPreflight = euPreflight;
	}

	/**
	 * Flag für erfolgreiche Verarbeitung aller Datensätze
	 * @return true, wenn alle Einträge gesetzt sind
	 */
	public boolean isFinished() {
		return finished;
	}

	/**
	 * set finished
	 * @param finished
	 */
	public void setFinished(boolean finished) {
		this.finished = finished;
	}

 
	/**
	 * Struktur der Grundeinträge für SamplingMethods (Tab. 8)
	 */
	public void initialize() {
		super.initialize(); 
		euSamplingMethodsBeanMap = new HashMap<String, EuSamplingMethodsBean>();

		// Ecoli
		initEuSamplingBean(0, KB_ECOLI, DWD_ECOLI);
		// Ecocci
		initEuSamplingBean(1, KB_ECOCCI, DWD_ECOCCI);
		// Cl.perfringens
		initEuSamplingBean(2, KB_CLPERFRINGENS, DWD_CLPERFRINGENS);
		// Coliforms
		initEuSamplingBean(3, KB_COLIFORMS, DWD_COLIFORMS);
		// Coloniezählzahl
		initEuSamplingBean(4, KB_CC22, DWD_CC22);
		// Metalle 
		initEuSamplingBean(5, KB_METALS, DWD_METALS);
	}

	public void prepare() {
		// alias bzw. Struktur des Elementes festlegen
		aliasEuBean();

	}

	/**
	 * Ausgabe der Datensätze (Tab. 8)
	 */
	public void writeEuBeans() {
		header();
		// HashMap order, so the output order of the six records is not fixed by their
		// SamplingMethod numbers.
		for (String key : euSamplingMethodsBeanMap.keySet()) {
			euSamplingMethodsBean = euSamplingMethodsBeanMap.get(key);
			writeEuBean();
		}
		EuQueryHelper.displayMemory(euConfigPar);

		footer();
	}

	/**
	 * 
	 * @param oPro    Probe
	 * @param osUeg   Untersuchungsergebnisse zur Probe
	 * @throws EuUserCancelException 
	 */
	public void execute(OOAInterface oPro, OOAObjectSet osUeg, int count) throws EuUserCancelException {
		if (oPro == null) {
			return;
		}
		
		// Abbruch Kriterium
		checkFinishCondition();
		if (isFinished()) {
			return;
		}
		
		//Probenart
		OOAInterface oProbenart = (OOAInterface) oPro.getAttributeValue(OOAProbe.PROBENART);
		// Prüfung Probenart vorhanden		
		if (oProbenart == null) {
			return;
		}
		
		//Erfüllt die Probe Kriterien für ein Eintrag in die Querverweistabelle
		hasRandomDaytime = validateRandomDaytime(oProbenart);
		hasFullyFlushed = validateFullyFlushed(oProbenart);
		hasStagnation = validateStagnation(oProbenart);
		hasSamplePointDisinfected = validateSanplePointDisinfected(oProbenart);

		// Wasserprobe erfüllt Kriterien dann die Parameter der Befunde 
		// Treffer gegen Parameterliste des Basiseintrages (Tab. 8)
		for (Object ueg : osUeg) {
			// handleThread may throw EuUserCancelException, which ends processing mid-sample;
			// flags already set stay set.
			handleThread();
			// Untersuchungsergebnis
			OOAInterface oUeg = (OOAInterface) ueg;
			// Untersuchungsergebnis --> Parameter
			OOAInterface oPar = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
			// Iteriere über alle Basislisten und Prüfe auf Inhalt
			for (String key : euSamplingMethodsBeanMap.keySet()) {
				euSamplingMethodsBean = euSamplingMethodsBeanMap.get(key);
				// A result whose parameter is in several groups' lists marks each of those groups.
				if (euSamplingMethodsBean.getParList().contains(oPar)) {
					if (hasRandomDaytime) {
						euSamplingMethodsBean.setRandomDaytime("true");
					}
					if (hasFullyFlushed) {
						euSamplingMethodsBean.setFullyFlushed("true");
					}
					if (hasStagnation) {
						euSamplingMethodsBean.setStagnation("true");
					}
					if (hasSamplePointDisinfected) {
						euSamplingMethodsBean.setSamplePointDisinfected("true");
					}
					// The bean is already the mapped value; the put stores the same object again.
					euSamplingMethodsBeanMap.put(key, euSamplingMethodsBean);
				}
			}
			
		}		
		
	}

	/**
	 * Setzt finished, sobald alle Einträge aller Parameter auf "true" stehen
	 */
	private void checkFinishCondition() {
		// The count starts at zero on every call, so each bean flag adds at most one, giving 24 at
		// most.
		int summe = 0;
		for (String key : euSamplingMethodsBeanMap.keySet()) {
			euSamplingMethodsBean = euSamplingMethodsBeanMap.get(key);
			if (euSamplingMethodsBean.getRandomDaytime().equals("true")) {
				summe++;
			}
			if (euSamplingMethodsBean.getFullyFlushed().equals("true")) {
				summe++;
			}
			if (euSamplingMethodsBean.getStagnation().equals("true")) {
				summe++;
			}
			if (euSamplingMethodsBean.getSamplePointDisinfected().equals("true")) {
				summe++;
			}
		}
		// finished is only ever set to true here, never back to false.
		if (summe == finish) {
			setFinished(true);
			return;
		}
	}

	/**
	 * Element für Eu Struktur
	 */
	public void aliasEuBean() {
		// alias für Record
		xstream.alias("dwd:SamplingMethods", EuSamplingMethodsBean.class);
		// Id des Eintrags
		xstream.aliasField("gml:id", EuSamplingMethodsBean.class, "id");
		xstream.useAttributeFor(EuSamplingMethodsBean.class, "id");
		// Ausgabe als Element (eingeschlossen in XML)
		xstream.aliasField("dwd:ReportType", EuSamplingMethodsBean.class, "reportType");
		// Landesbezeichner als Wert --> z.B. Sachsen = DESN
		xstream.aliasField("dwd:CountryStateCode", EuSamplingMethodsBean.class,
				"countryStateCode");
		// Jahreszahlenangabe 
		xstream.aliasField("dwd:Year", EuSamplingMethodsBean.class, "reportYear");
		// Parameter
		xstream.aliasField("dwd:Parameter", EuSamplingMethodsBean.class, "dwdParameter");
		// Random Daytime
		xstream.aliasField("dwd:RandomDaytime", EuSamplingMethodsBean.class, "randomDaytime");
		// Stagnation
		xstream.aliasField("dwd:Stagnation", EuSamplingMethodsBean.class, "stagnation");
		// FullyFlushed
		xstream.aliasField("dwd:FullyFlushed", EuSamplingMethodsBean.class, "fullyFlushed");
		// SamplePointDisinfected
		xstream.aliasField("dwd:SamplePointDisinfected", EuSamplingMethodsBean.class, "samplePointDisinfected");

		// für Listeninhalt Parameter
		xstream.omitField(EuSamplingMethodsBean.class, "parList");
		// parList and parameter are kept out of the XML; only dwdParameter and the four flags are
		// written.
		xstream.omitField(EuSamplingMethodsBean.class, "parameter");
	}

	/**
	 * Ausgabe in File
	 */
	public void writeEuBean() {
		String xml = xstream.toXML(euSamplingMethodsBean);
		xmlWriter.write("<gml:featureMember>");
		xmlWriter.write(xml);
		xmlWriter.write("</gml:featureMember>\n");
	}

	/**
	 * 
	 * @param oProbenart
	 * @return
	 */
	private boolean validateRandomDaytime(OOAInterface oProbenart) {
		// A missing ZID value stays null, so the check below covers a missing or empty ZID.
		String zid = Objects.toString(oProbenart.getAttributeValue(OOAListeProbenart.ZID), null);
		// ValidationRegel bei EU prüfen
		if (zid == null || zid.isEmpty()) {
			return false;
		}
		// Prüfung
		if (zid.equals("089999999000000000041") || zid.equals("089999999000000000045") ||
				zid.equals("089999999000000000241") || zid.equals("089999999000000000289")) {
			return true;
		} 
		return false;
	}

	/**
	 * 
	 * @param oProbenart
	 * @return
	 */
	private boolean validateStagnation(OOAInterface oProbenart) {
		String zid = Objects.toString(oProbenart.getAttributeValue(OOAListeProbenart.ZID), null);
		// ValidationRegel bei EU prüfen
		if (zid == null || zid.isEmpty()) {
			return false;
		}
		// Prüfung
		if (zid.equals("089999999000000000043")) {
			return true;
		} 
		return false;
	}

	/**
	 * 
	 * @param oProbenart
	 * @return
	 */
	private boolean validateFullyFlushed(OOAInterface oProbenart) {
		String zid = Objects.toString(oProbenart.getAttributeValue(OOAListeProbenart.ZID), null);
		// ValidationRegel bei EU prüfen
		if (zid == null || zid.isEmpty()) {
			return false;
		}
		// Prüfung
		if (zid.equals("089999999000000000239") || zid.equals("089999999000000000042") ||
				zid.equals("089999999000000000287")) {
			return true;
		} 
		return false;
	}

	/**
	 * 
	 * @param oProbenart
	 * @return
	 */
	private boolean validateSanplePointDisinfected(OOAInterface oProbenart) {
		String zid = Objects.toString(oProbenart.getAttributeValue(OOAListeProbenart.ZID), null);
		// ValidationRegel bei EU prüfen
		if (zid == null || zid.isEmpty()) {
			return false;
		}
		// Prüfung
		if (zid.equals("089999999000000000240") || zid.equals("089999999000000000288")) {
			return true;
		} 
		return false;
	}

	
	/**
	 * Erstelle Struktur der Grundeinträge für SamplingMethods (Tab. 8)
	 * 
	 * @param count
	 * @param euPar
	 * @param dwdPar
	 */
	private void initEuSamplingBean(int count, String euPar, String dwdPar) {
		// The shared field is reused as a builder here; it points at the last group built once
		// initialize() returns.
		euSamplingMethodsBean = new EuSamplingMethodsBean();
		// CountryStateCode aus Konfiguration
		euSamplingMethodsBean.setcountryStateCode(euConfigPar.getCountryStateCode());
		// ReportJahr eintragen
		euSamplingMethodsBean.setReportYear(euConfigPar.getReportYear());
		//ReportType eintragen
		euSamplingMethodsBean.setReportType(euConfigPar.getReportType());

		// Laufnummer
		euSamplingMethodsBean.setId("SamplingMethod" + count);
		// EU Kurzbezeichnung
		euSamplingMethodsBean.setParameter(euPar);
		// Bedeutung
		euSamplingMethodsBean.setDwdParameter(dwdPar);
		//initialisieren Randomdaytime
		euSamplingMethodsBean.setRandomDaytime("false");
		//initialisieren Stagnation
		euSamplingMethodsBean.setStagnation("false");
		//initialisieren FullyFlushed
		euSamplingMethodsBean.setFullyFlushed("false");
		//initialisieren SamplePointDistinfected
		euSamplingMethodsBean.setSamplePointDisinfected("false");

		OOAObjectSet osPar = OOAObjectSetFactory.create();
		try {
			// Ermittle alle Parameter zu einer EU Kurzbezeichnung
			if (euPar.equals(KB_METALS)) {
				osPar.addAll(EuQueryHelper.queryParameterByEuParKurzbez(KB_PB));
				osPar.addAll(EuQueryHelper.queryParameterByEuParKurzbez(KB_CU));
				osPar.addAll(EuQueryHelper.queryParameterByEuParKurzbez(KB_NI));
			} else {
				osPar.addAll(EuQueryHelper.queryParameterByEuParKurzbez(euPar));
			}
			for (Object o : osPar) {
				OOAInterface oPar = (OOAInterface) o;
				euSamplingMethodsBean.getParList().add(oPar);
			}
		} catch (DatasourceException e) {
			// If a query fails the group keeps whatever parameters were added before the failure,
			// possibly none, and is still put into the map.
			logger.fireError(e);
		}

		// Keyed by the short name, so a repeated name would replace the earlier bean.
		euSamplingMethodsBeanMap.put(euPar, euSamplingMethodsBean);
	}

	/**
	 * Erstelle den Eu Header
	 */
	public void header() {
		euConfigPar.setLogDescription("Tab. 3b SamplingMethods");
		msg = "\nAusgabe: " + euConfigPar.getLogDescription() + " wird gestartet.";

		// The comment line is written before header(msg) runs.
		xmlWriter.write("<!-- SamplingMethods -->\n");
		
		header(msg);

	}

}
