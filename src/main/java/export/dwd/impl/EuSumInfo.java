/*
 * Builds one summary record per distinct EU parameter and writes each as an XML feature through
 * XStream. prepare() registers the aliases, seeds the per-Parameter counters with zero and creates
 * one bean per EU parameter, keyed by its BEZEICHNUNG. execute() is then called once per Probe
 * with its sampling point, supply area and results; ServiceUeg reduces the results to one per EU
 * parameter and updates counts, supply areas and non-compliance on the matching bean, while
 * ServicePns fills up to four sampling-location slots. writeEuBeans() runs last: it skips beans
 * that were never measured, fills a missing first location, merges TWI counts from the
 * EuNonCompliance data, writes every bean and logs the totals. The current Probe, sampling point,
 * supply area, result set and bean are all held in fields, so calls must run one after another.
 */
package export.dwd.impl;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import export.dwd.Logging;
import export.dwd.beans.EuNonComplianceBean;
import export.dwd.beans.EuSumInfoBean;
import export.dwd.helper.EuQueryHelper;
import export.dwd.report.EuUserCancelException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import ixterix.OOAEuParameter;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAParameter;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;

public class EuSumInfo extends EuObjects {

	/**
	 * Codes stored in the four SamplingLocation slots; the Wasserwerk code is also the fallback
	 * that adjustSamplingLocation uses when slot 1 is still empty.
	 */
	public static final String SAMPLING__LOCATION_WASSERWERK = "W";
	public static final String SAMPLING__LOCATION_TWI = "T";
	public static final String SAMPLING__LOCATION_UEBERGAGE = "L";
	public static final String SAMPLING__LOCATION_NETZ = "N";

	/**
	 * Letters searched for in the five concatenated cause fields of a non-compliance bean; D adds
	 * TWI counts and location T, and P adds location N.
	 */
	public static final String NONCOMPLIANCE_CAUSE_TWI = "D";
	public static final String NONCOMPLIANCE_CAUSE_NETZ = "P";

	/**
	 * The inner services hold no state of their own; they read and write this object's fields.
	 */
	private ServiceUeg serviceUeg;
	private ServicePro servicePro;
	private ServicePns servicePns;
	/**
	 * Keyed by the EU parameter's full BEZEICHNUNG; createEuTable fills it and performUeg looks
	 * beans up with the same key.
	 */
	private Map<String, EuSumInfoBean> euSumInfosMap;
	/**
	 * The bean currently being worked on; ServicePns and writeEuBean act on this field, so it must
	 * point at the right bean before they are called.
	 */
	private EuSumInfoBean euSumInfoBean;
	/**
	 * Stays null unless setEuNonCompliance is called, and then adjustAnalysisNonCompliedTwi always
	 * returns 0.
	 */
	private EuNonCompliance euNonCompliance;

	// ------------------------------------------------------------------
	// global data
	private OOAInterface oEuPar = null; // EU-Parameter
	/**
	 * Set by execute or performProben before performUeg reads them.
	 */
	private OOAInterface oProbe = null; // Probe, main value object
	private OOAInterface oPns = null; // Probenahmestelle
	private OOAInterface oVsg = null; // Versorgungsgebiet

	private OOAObjectSet osPar;
	private OOAObjectSet osEuParDistinct;
	/**
	 * Collects the supply area of every call to performUeg, even when that Probe had no usable
	 * result; logVsgWithoutUeg compares it against all areas from the preflight.
	 */
	private OOAObjectSet osVsgWithUeg;
	private OOAObjectSet osUeg;

	/**
	 * Each entry is "area, EU parameter, report year"; being a set, a repeated combination is
	 * stored once.
	 */
	private Set<String> setVsgParNichteinhaltung;

	/**
	 * Number of kept results per Parameter object. It is a TreeMap, so the keys must be mutually
	 * comparable and logSummary prints them in key order.
	 */
	private Map<Object, Integer> uegMap;
	/**
	 * Number of results per Parameter that were dropped as duplicates within one Probe.
	 */
	private Map<Object, Integer> uegMapUnconsidered;
	private OOAObjectSet osUegUnconsidered;

	/**
	 * Candidate counts every result passed in before duplicates are removed, unconsidered counts
	 * the dropped duplicates, and considered counts the results added to a bean.
	 */
	private int uegConsideredTotal = 0;
	private int uegUnconsideredTotal = 0;
	private int uegCandidate = 0;

	// ------------------------------------------------------------------------------

	public EuSumInfo(EuPreflight euPreflight) {
		// Assigned before initialize() runs; initialize() then replaces every collection with a
		// fresh empty one.
		this.euPreflight = euPreflight;
		initialize();

		this.serviceUeg = new ServiceUeg();
		this.servicePns = new ServicePns();
		this.servicePro = new ServicePro();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void prepare() {
		// Registers the aliases on the current xstream instance.
		aliasEuBean();

		osEuParDistinct = euPreflight.getOsEuParDistinct();
		// With no EU parameters, no bean and no counter is created, so writeEuBeans writes only
		// the header and the footer.
		if (osEuParDistinct.size() == 0) {
			return;
		}

		// Both counter maps get every Parameter at zero. performUeg unboxes uegMap.get(oPar)
		// directly, so a Parameter missing here would make that call throw.
		for (Object oPar : euPreflight.getOsPar()) {
			uegMap.put((Object) oPar, 0);
		}
		for (Object oPar : euPreflight.getOsPar()) {
			uegMapUnconsidered.put((Object) oPar, 0);
		}
		// createEuTable reads the field oEuPar, so the field is set on each pass; two EU
		// parameters with the same BEZEICHNUNG would overwrite each other's bean.
		for (Object o : osEuParDistinct) {
			oEuPar = (OOAInterface) o;
			createEuTable();
		}

		// Checked only after the tables have been built, and it only logs an error.
		osPar = euPreflight.getOsPar();
		if (osPar.size() == 0) {
			logger.fireError("Keine Parameter zur Verarbeitung gefunden.");
			return;
		}
	}

	/** Processes the Untersuchungsergebnisse of one Probe. */
	public void execute(final OOAInterface oPro, final OOAInterface oPns, final OOAInterface oVsg,
			final OOAObjectSet osUeg) throws EuUserCancelException {

		// Stored in fields because performUeg reads them from there. removeDoubleUegInPro clears
		// this set and refills it, so the caller's own set ends up holding only the kept results.
		oProbe = oPro;
		this.oPns = oPns;
		this.oVsg = oVsg;
		this.osUeg = osUeg;

		this.serviceUeg.performUeg();
	}

	@Override
	public void writeEuBeans() {
		// Order: header, one feature per measured bean, memory display, supply-area warnings,
		// summary, footer.
		header();

		for (EuSumInfoBean o : euSumInfosMap.values()) {
			euSumInfoBean = o;
			// An Analysis of "0" means no result was ever counted for this EU parameter, so the
			// bean is left out of the output.
			if (euSumInfoBean.getAnalysis().equals("0")) {
				continue;
			}
			// Slot 1 is filled first, so any T or N code added by the next step goes into a later
			// slot.
			adjustSamplingLocation();
			int anzahlUnzureichendeTwi = adjustAnalysisNonCompliedTwi(euSumInfoBean);
			// The merged count replaces performUeg's count only when it is positive. Example: two
			// matching non-compliance beans with cause D and totals "2" and "3" give 5, which
			// overwrites the earlier value.
			if (anzahlUnzureichendeTwi > 0) {
				euSumInfoBean.setAnalysisNonCompliedTwi(String.valueOf(anzahlUnzureichendeTwi));
			}
			writeEuBean();
		}
		EuQueryHelper.displayMemory(euConfigPar);
		logVsgWithoutUeg();

		logSummary();
		footer();
	}

	/**
	 * Slot 1 counts as missing when it is null or empty; the warning names the parameter and the
	 * single pesticide, with empty text in place of null.
	 */
	private void adjustSamplingLocation() {
		if (euSumInfoBean.getSamplingLocation1() == null || euSumInfoBean.getSamplingLocation1().isEmpty()) {
			String parameter = euSumInfoBean.getParameter() == null ? "" : euSumInfoBean.getParameter();
			String pestizid = euSumInfoBean.getPesticideSingle() == null ? "" : euSumInfoBean.getPesticideSingle();
			logger.fireWarning(
					"Warnung: Es liegt keine 'Stelle der Probenahme vor' (SamplingLocation) vor, es wird Wasserwerk-Ausgang weitergegeben: "
							+ parameter + " " + pestizid);
			euSumInfoBean.setSamplingLocation1(SAMPLING__LOCATION_WASSERWERK);
		}
	}

	/**
	 * Adds up the total non-compliance of every non-compliance bean whose parameter name matches
	 * exactly and whose causes contain D. Matching beans also add location T or N to the current
	 * bean through servicePns.
	 */
	private int adjustAnalysisNonCompliedTwi(EuSumInfoBean euSumInfoBean) {
		int anzahlUnzureichendeTwi = 0;
		if (euNonCompliance != null) {
			String parameter = euSumInfoBean.getParameter();
			for (Object item : euNonCompliance.getListEuNonCompliance()) {
				EuNonComplianceBean euNonComplianceBean = (EuNonComplianceBean) item;
				if (euNonComplianceBean.getParameter().equals(parameter)) {
					// The five causes are joined into one string so that one contains() check
					// covers them all; a null cause adds the text "null", which contains neither D
					// nor P.
					String causes = euNonComplianceBean.getCause1() + euNonComplianceBean.getCause2()
							+ euNonComplianceBean.getCause3() + euNonComplianceBean.getCause4()
							+ euNonComplianceBean.getCause5();
					if (causes.contains(NONCOMPLIANCE_CAUSE_TWI)) {
						try {
							// A total that is not a number throws here; the count is then
							// unchanged, only diagnostics are printed, and location T is not added
							// for that bean.
							anzahlUnzureichendeTwi += Integer.valueOf(euNonComplianceBean.getTotalNoncompliance());
							// servicePns works on the field euSumInfoBean, which writeEuBeans has
							// pointed at the same bean as this parameter.
							servicePns.handleSamplingLocationByNe(SAMPLING__LOCATION_TWI);
						} catch (NumberFormatException exception) {
							System.out.println(
									"### euNonComplianceBean.getCause1() = " + euNonComplianceBean.getCause1());
							System.out
									.println("### euNonComplianceBean Parameter = " + euNonComplianceBean.getParameter());
							System.out.println("### euNonComplianceBean VSG= " + euNonComplianceBean.getoVsg());
							System.out.println("### euNonComplianceBean Event= " + euNonComplianceBean.getEvent_id());
							System.out.println("### euNonComplianceBean ZID= " + euNonComplianceBean.getZid());
						}
					}
					// Checked on its own, so one bean can add both T and N.
					if (causes.contains(NONCOMPLIANCE_CAUSE_NETZ)) {
						servicePns.handleSamplingLocationByNe(SAMPLING__LOCATION_NETZ);
					}
				}
			}
		}
		return anzahlUnzureichendeTwi;
	}

	/** Initialize class with empty values. */
	@SuppressWarnings("unchecked")
	@Override
	public void initialize() {
		// Calling this again drops all beans and counters built so far.
		super.initialize();
		osPar = OOAObjectSetFactory.create();
		osEuParDistinct = OOAObjectSetFactory.create();
		osVsgWithUeg = OOAObjectSetFactory.create();
		osUeg = OOAObjectSetFactory.create();
		setVsgParNichteinhaltung = new HashSet<String>();
		euSumInfosMap = new HashMap<String, EuSumInfoBean>();
		// TreeMaps keep the logged counters sorted by Parameter.
		uegMap = new TreeMap<Object, Integer>();
		uegMapUnconsidered = new TreeMap<Object, Integer>();
		osUegUnconsidered = OOAObjectSetFactory.create();
	}

	/** Write table headline to file or log. */
	@Override
	public void header() {
		// Table headline:
		euConfigPar.setLogDescription("Tabelle 5a : (Summary Information)");
		// The description has to be set first, because the message is built from it.
		final String msg = "\nAusgabe: " + euConfigPar.getLogDescription() + " wird gestartet.";
		xmlWriter.write("<!-- SummaryInformation -->\n");
		header(msg);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void logSummary() {
		// Nothing is logged below the Fine level; the Logging levels are compared as ordered
		// numbers.
		if (euConfigPar.getLogging() < Logging.Fine) {
			return;
		}

		logger.write("Zusammenfassung Tab. 5a:");
		logger.write("Anzahl Proben: " + euPreflight.getOsPro().size());
		logger.write("Anzahl Messwerte möglich: " + uegCandidate);
		logger.write("Anzahl Messwerte unberücksichtigt: " + uegUnconsideredTotal);
		logger.write("Anzahl Messwerte berücksichtigt: " + uegConsideredTotal);

		// Only Parameters with a count above zero are listed, although every Parameter was seeded.
		for (Object key : uegMap.keySet()) {
			int uegCount = uegMap.get(key);
			if (uegCount > 0) {
				logger.write("\t" + key + ": " + uegCount);
			}
		}
		logger.write("Anzahl Messwerte unberücksichtigt: " + uegUnconsideredTotal);
		for (Object key : uegMapUnconsidered.keySet()) {
			int uegCount = uegMapUnconsidered.get(key);
			if (uegCount > 0) {
				logger.write("\t" + key + ": " + uegCount);
			}
		}
		// The individual dropped results are listed only at the Finest level.
		if (euConfigPar.getLogging() == Logging.Finest) {
			logger.write("Auflistung Messwerte unberücksichtigt: " + uegUnconsideredTotal);
			for (Object object : osUegUnconsidered) {
				logger.write("\t" + object.toString());
			}
			logger.write("Ende Auflistung Messwerte unberücksichtigt.");
		}
	}

	public int getUegConsideredTotal() {
		return uegConsideredTotal;
	}

	public int getUegUnconsideredTotal() {
		return uegUnconsideredTotal;
	}

	/**
	 * Counts results before duplicates are removed, so it is at least the considered total.
	 */
	public int getUegCandidate() {
		return uegCandidate;
	}

	@Deprecated
	/** Calls methods to analyze relevant Proben, Probenahmestellen, Versorgungsgebiet, 
	 * UntersuchungErgebnis (ServiceX) and create euTable and set Values to table.*/
	private void createSumInfos() throws EuUserCancelException {

		// Runs the whole table in one call: the same seeding as prepare with progress updates,
		// then every Probe through ServicePro, then writes every bean without the skip and
		// adjustments that writeEuBeans applies.
		aliasEuBean();

		osEuParDistinct = euPreflight.getOsEuParDistinct();
		if (osEuParDistinct.size() == 0) {
			logger.fireError("Keine EU-Parameter zur Verarbeitung gefunden.");
			return;
		}
		int countEuPar = 0;
		euConfigPar.getObserver().setProgressDetailMaximum(osEuParDistinct.size());
		for (Object oPar : euPreflight.getOsPar()) {
			uegMap.put((Object) oPar, 0);
		}
		for (Object oPar : euPreflight.getOsPar()) {
			uegMapUnconsidered.put((Object) oPar, 0);
		}
		for (Object o : osEuParDistinct) {
			oEuPar = (OOAInterface) o;
			createEuTable();
			// ----
			euConfigPar.getObserver().setProgressDetailValue(countEuPar++);
			euConfigPar.getObserver().setProgressDetailText(
					"Anzahl EU-Parameter werden verarbeitet: " + countEuPar + " von " + osEuParDistinct.size());
			// ---
			EuQueryHelper.displayMemory(euConfigPar);
		}

		osPar = euPreflight.getOsPar();
		if (osPar.size() == 0) {
			logger.fireError("Keine Parameter zur Verarbeitung gefunden.");
			return;
		}

		// Moves the progress bar to full once every table exists.
		euConfigPar.getObserver().setProgressDetailValue(osEuParDistinct.size());
		/**
		 * Process all relevant Proben.
		 */
		servicePro.performProben();

		// Write found samples to file
		for (EuSumInfoBean o : euSumInfosMap.values()) {
			euSumInfoBean = o;
			writeEuBean();
		}
		EuQueryHelper.displayMemory(euConfigPar);
		logVsgWithoutUeg();
	}

	public Set<String> getSetVsgParNichteinhaltung() {
		return setVsgParNichteinhaltung;
	}

	// ----------------------------------------------------------------------
	// Write-Methods
	// ----------------------------------------------------------------------

	/**
	 * Creates a reference object euSumInfoBean for the current EU-Parameter, sets its initial values and stores it
	 * in the map by the EU-Parameter name.
	 * */
	@Override
	public void createEuTable() {
		// Built from the field oEuPar, which the caller sets before each call.
		euSumInfoBean = new EuSumInfoBean();
		euSumInfoBean.setReportType(euConfigPar.getReportType());
		euSumInfoBean.setReportYear(euConfigPar.getReportYear());
		euSumInfoBean.setcountryStateCode(euConfigPar.getCountryStateCode());

		// Becomes the gml:id attribute, for example "ZID_" followed by the EU parameter's ZID.
		euSumInfoBean.setId("ZID_" + oEuPar.getAttributeValue(OOAEuParameter.ZID).toString());
		euSumInfoBean.setParameter(oEuPar.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString());
		String euParKurzbezeichnung = oEuPar.getAttributeValue(OOAEuParameter.KURZBEZEICHNUNG).toString();
		String euParBezeichnung = oEuPar.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString();
		// For the single-pesticide EU parameter, the short name replaces the Parameter set just
		// above, the full name goes to PesticideSingle and the CAS number is read from the linked
		// Parameter.
		if (euParKurzbezeichnung.equals("Pestizide - einzeln")) {
			euSumInfoBean.setParameter(euParKurzbezeichnung);
			euSumInfoBean.setPesticideSingle(euParBezeichnung);
			OOAInterface oPar = (OOAInterface) oEuPar.getAttributeValue(OOAEuParameter.PARAMETER);
			euSumInfoBean.setPesticideCas(getValueAsString(oPar, OOAParameter.CASNUMMER));
		}
		// Counters start as the string "0"; writeEuBeans skips any bean whose Analysis is still
		// "0".
		euSumInfoBean.setWSZMonitored("0");
		euSumInfoBean.setWSZNonComplied("0");
		// The slots start empty rather than null, because performSamplingLocation,
		// samplingLocationComlete and writeEuBean all read them as strings.
		euSumInfoBean.setSamplingLocation1("");
		euSumInfoBean.setSamplingLocation2("");
		euSumInfoBean.setSamplingLocation3("");
		euSumInfoBean.setSamplingLocation4("");
		euSumInfoBean.setAnalysis("0");
		euSumInfoBean.setAnalysisNonComplied("0");
		euSumInfoBean.setAnalysisNonCompliedTwi("0");
		// Keyed by the full BEZEICHNUNG, the same key that performUeg uses for its lookup.
		euSumInfosMap.put(euParBezeichnung, euSumInfoBean);
	}

	/**
	 * Writes Alias, omitField and useAttributeFor to xstream to distribute the different elements to the tags and
	 * attributes.
	 * */
	@Override
	public void aliasEuBean() {
		// Maps bean fields to dwd: and gml: element names; id is written as an attribute rather
		// than as a child element.
		xstream.alias("dwd:SummaryInformation", EuSumInfoBean.class);
		xstream.aliasField("gml:id", EuSumInfoBean.class, "id");
		xstream.useAttributeFor(EuSumInfoBean.class, "id");
		xstream.aliasField("dwd:ReportType", EuSumInfoBean.class, "reportType");
		xstream.aliasField("dwd:CountryStateCode", EuSumInfoBean.class, "countryStateCode");
		xstream.aliasField("dwd:Year", EuSumInfoBean.class, "reportYear");
		xstream.aliasField("dwd:Name", EuSumInfoBean.class, "bezeichnung");
		xstream.aliasField("dwd:Parameter", EuSumInfoBean.class, "parameter");
		xstream.aliasField("dwd:PesticideSingle", EuSumInfoBean.class, "pesticideSingle");
		xstream.aliasField("dwd:PesticideCAS", EuSumInfoBean.class, "pesticideCas");
		xstream.aliasField("dwd:WSZMonitored", EuSumInfoBean.class, "wszMonitored");
		xstream.aliasField("dwd:WSZNonComplied", EuSumInfoBean.class, "wszNonComplied");
		xstream.aliasField("dwd:Analysis", EuSumInfoBean.class, "analysis");
		xstream.aliasField("dwd:AnalysisNonComplied", EuSumInfoBean.class, "analysisNonComplied");
		xstream.aliasField("dwd:AnalysisNonCompliedTWI", EuSumInfoBean.class, "analysisNonCompliedTwi");
		xstream.aliasField("dwd:SamplingLocation1", EuSumInfoBean.class, "samplingLocation1");
		xstream.aliasField("dwd:SamplingLocation2", EuSumInfoBean.class, "samplingLocation2");
		xstream.aliasField("dwd:SamplingLocation3", EuSumInfoBean.class, "samplingLocation3");
		xstream.aliasField("dwd:SamplingLocation4", EuSumInfoBean.class, "samplingLocation4");

		// Internal working fields are left out of the XML.
		xstream.omitField(EuSumInfoBean.class, "zid");
		xstream.omitField(EuSumInfoBean.class, "osProbe");
		xstream.omitField(EuSumInfoBean.class, "setProbeZid");
		xstream.omitField(EuSumInfoBean.class, "osVsg");
		xstream.omitField(EuSumInfoBean.class, "osVsgNonComplied");
		xstream.omitField(EuSumInfoBean.class, "euParBezeichnung");
		xstream.omitField(EuSumInfoBean.class, "intAnalysis");
		xstream.omitField(EuSumInfoBean.class, "intAnalysisNonComplied");
		xstream.omitField(EuSumInfoBean.class, "intAnalysisNonCompliedTwi");
		xstream.omitField(EuSumInfoBean.class, "considerInReport");
	}

	/**
	 * Writes bean by: initialize XStream, omit empty sampling locations and write the built object to file.
	 * */
	@Override
	public void writeEuBean() {
		// A new XStream is created for each bean, so the per-bean omitField calls below do not
		// carry over to the next bean; the aliases have to be registered again.
		xstream = new XStream(new DomDriver(euConfigPar.getEncoding(), euConfigPar.getReplacer()));
		aliasEuBean();
		// Empty slots 2 to 4 are omitted; slot 1 is always written.
		if (euSumInfoBean.getSamplingLocation2().isEmpty()) {
			xstream.omitField(EuSumInfoBean.class, "samplingLocation2");
		}
		if (euSumInfoBean.getSamplingLocation3().isEmpty()) {
			xstream.omitField(EuSumInfoBean.class, "samplingLocation3");
		}
		if (euSumInfoBean.getSamplingLocation4().isEmpty()) {
			xstream.omitField(EuSumInfoBean.class, "samplingLocation4");
		}
		String xml = xstream.toXML(euSumInfoBean);
		// Each bean is wrapped in its own gml:featureMember element.
		xmlWriter.write("<gml:featureMember>");
		xmlWriter.write(xml);
		xmlWriter.write("</gml:featureMember>\n");
	}

	@SuppressWarnings("unchecked")
	private void logVsgWithoutUeg() {
		if (euConfigPar.getLogging() < Logging.Fine) {
			return;
		}
		// The areas are listed only when the counts differ.
		if (osVsgWithUeg.size() != euPreflight.getOsVsg().size()) {
			logger.fireWarning(
					"\nWarnung: Für folgende Versorgungsgebiete wurden keine Messwerte gefunden:");
			for (Iterator it = euPreflight.getOsVsg().iterator(); it.hasNext();) {
				OOAInterface o = (OOAInterface) it.next();
				if (!osVsgWithUeg.contains(o)) {
					logger.fireWarning("\t" + o.toString());
				}
			}
		}
	}

	/**
	 * Goes through all relevant Proben, determines their Probenahmestelle and Versorgungsgebiet and processes the
	 * Untersuchungsergebnisse (UEG).
	 */
	@Deprecated
	private class ServicePro {

		@Deprecated
		private void performProben() throws EuUserCancelException {

			// Walks every Probe from the preflight, takes its sampling point and that point's
			// supply area, and hands them to performUeg through the fields.
			euConfigPar.getObserver().setProgressDetailMaximum(euPreflight.getOsPro().size());
			// -------------------------------------------------------------------------------
			int numberOfPro = euPreflight.getOsPro().size(); // measure the amount of proben
			int proCount = 0; // counter proben
			// Only the considered total is reset; the other counters keep adding up.
			uegConsideredTotal = 0; // reset counter
			for (Object o : euPreflight.getOsPro()) {
				handleThread();

				// increase counter of the pro
				proCount++;
				// Memory is shown every 100th Probe and progress every 10th.
				if (proCount % 100 == 0) {
					EuQueryHelper.displayMemory(euConfigPar);
					System.out.println("performProbe()...");
				}

				// display progress every 10th pro
				if (proCount % 10 == 0) {
					euConfigPar.getObserver().setProgressDetailValue(proCount);
					euConfigPar.getObserver().setProgressDetailText(
							"Anzahl Proben werden verarbeitet: " + proCount + " von " + numberOfPro);
				}

				oProbe = (OOAInterface) o;
				handleThread();

				// Probenahmeort
				oPns = (OOAInterface) oProbe.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
				handleThread();

				// Versorgungsgebiet
				oVsg = (OOAInterface) oPns.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);
				handleThread();

				serviceUeg.performUeg();
			} // end for
			euConfigPar.getObserver().setProgressDetailText("Anzahl verarbeiteter Proben: " + numberOfPro);
		} // end performPro
	} // end ServicePro

	// ----------------------------------------------------------------------
	// Untersuchungsergebnis - methods
	// ----------------------------------------------------------------------
	/**
	 * Class to process the UEG of a Probe.
	 */
	private class ServiceUeg {

		/**
		 * Records the supply area, removes duplicate results, then adds each remaining result to
		 * the bean of its EU parameter.
		 */
		private void performUeg() throws EuUserCancelException {

			// remember the versorgungsgebiet as having UEG
			osVsgWithUeg.add(oVsg);

			// Counted before duplicates are removed. Example: 5 results, two of them on the same
			// EU parameter, add 5 here, 1 to the unconsidered total and 4 to the considered total.
			uegCandidate = uegCandidate + osUeg.size();

			// remove all double occurances of the same UEG
			osUeg = serviceUeg.removeDoubleUegInPro(osUeg); // check multiple analyse per Pro here

			for (Object o : osUeg) {
				handleThread();
				OOAInterface oUeg = (OOAInterface) o;
				// first, extract the EuPar out of the given UEG; its name is the key of the summary bean
				OOAInterface oEuPar = EuQueryHelper.extractEuParameterByUeg(oUeg, euPreflight);
				// EuPar by UEG not found !
				if (oEuPar == null) {
					// Skipped without being counted anywhere.
					continue;
				}

				// the table reference is needed, to get the bean from the general table euSumInfo
				euSumInfoBean = euSumInfosMap
						.get((String) oEuPar.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString());
				// Adds this sampling point's location code to the current bean, once per kept
				// result.
				servicePns.handleSamplingLocationByPns(oPns);
				// increase Analysis
				euSumInfoBean.incrementAnalysis();
				uegConsideredTotal++;
				// get counter
				Object oPar = oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
				// Requires that the Parameter was seeded in prepare, otherwise unboxing the null
				// value fails.
				int uegCount = uegMap.get(oPar);
				uegMap.put(oPar, ++uegCount);

				// increase WSZ Count, also the VSG set is increased too
				euSumInfoBean.addVsg(oVsg);
				// WSZMonitored is the size of the bean's collected supply areas after adding this
				// one.
				euSumInfoBean.setWSZMonitored(String.valueOf(euSumInfoBean.getOsVsg().size()));

				// Reset to "0" and then set again below from the size of the non-compliant areas.
				euSumInfoBean.setWSZNonComplied("0");
				// Passing the EU parameter turns on the warning for results that were never
				// checked.
				if (serviceUeg.isNichteinhaltung(oUeg, oEuPar)) {
					euSumInfoBean.incrementAnalysisNonComplied();
					euSumInfoBean.addVsgNonComplied(oVsg); // add non complied vsg
					setVsgParNichteinhaltung.add(oVsg.toString() + ", " + oEuPar.toString() + ", "
							+ euConfigPar.getReportYear());
					// TWI is counted only for results that are already non-compliant.
					if (serviceUeg.isUnzureichendeTwi(oUeg)) {
						euSumInfoBean.incrementAnalysisNonCompliedTwi();
					}
				} // end if
				euSumInfoBean.setWSZNonComplied(String.valueOf(euSumInfoBean.getOsVsgNonComplied().size()));
				handleThread();
			} // end for
		} // end performUeg

		/**
		 * Remove all relevant UEG which are execute more than one times in a PRO.
		 * 
		 */
		private OOAObjectSet removeDoubleUegInPro(OOAObjectSet osUeg) throws EuUserCancelException {

			// Keeps one result per EU parameter name for this Probe. The first one seen is kept,
			// and a later duplicate is dropped and counted, unless it is non-compliant, in which
			// case it takes the place of the kept one. Example: A (compliant) and then B
			// (non-compliant) on the same EU parameter keep B, move A to the unconsidered list and
			// add 1 to the unconsidered total.
			Map<String, OOAInterface> uegMapOfPro = new HashMap<String, OOAInterface>();
			int uegCount = 0;
			for (Object o : osUeg){
				handleThread();
				OOAInterface oUeg = (OOAInterface) o;
				OOAInterface oEuPar = EuQueryHelper.extractEuParameterByUeg(oUeg, euPreflight);
				Object oPar = oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);

				// EuPar by UEG not found ?
				if (oEuPar == null) {
					continue;
				}
				String euParKey = oEuPar.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString();
				if (uegMapOfPro.containsKey(euParKey)) {
					uegUnconsideredTotal++;
					// a non-compliant UEG replaces the one already kept for this EU-Parameter
					if (serviceUeg.isNichteinhaltung(oUeg)) {
						OOAInterface oUegInMapOfPro = uegMapOfPro.get(euParKey);
						OOAInterface oParInMapOfPro = (OOAInterface) oUegInMapOfPro
								.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
						uegMapOfPro.remove(euParKey);
						osUegUnconsidered.add(oUegInMapOfPro);
						if (uegMapUnconsidered.containsKey(oParInMapOfPro)) {
							uegCount = (int) uegMapUnconsidered.get(oParInMapOfPro);
							uegMapUnconsidered.put(oParInMapOfPro, ++uegCount);
						} else {
							uegMapUnconsidered.put(oParInMapOfPro, 1);
							osUegUnconsidered.add(oUeg);
						}
						uegMapOfPro.put(euParKey, oUeg);
					} else {
						if (uegMapUnconsidered.containsKey(oPar)) {
							uegCount = (int) uegMapUnconsidered.get(oPar);
							uegMapUnconsidered.put(oPar, ++uegCount);
						} else {
							uegMapUnconsidered.put(oPar, 1);
						}
						osUegUnconsidered.add(oUeg);
					}
				} else {
					uegMapOfPro.put(euParKey, oUeg);
				}
			}
			
			// Clears and refills the set passed in, so the caller's set changes too; the new order
			// follows the HashMap's key order.
			osUeg.clear();
			for (String key : uegMapOfPro.keySet()) {
				osUeg.add(uegMapOfPro.get(key));
			}
			return osUeg;
		}
		
		@Deprecated
		private OOAObjectSet removeDoubleUegIt(OOAObjectSet osUeg) {

			// Same selection rule as removeDoubleUegInPro, but without handleThread calls.
			Map<String, OOAInterface> uegMapOfPro = new HashMap<String, OOAInterface>();
			int uegCount = 0;
			for (Iterator<OOAInterface> it = osUeg.iterator(); it.hasNext();) {
				OOAInterface oUeg = it.next();
				OOAInterface oEuPar = EuQueryHelper.extractEuParameterByUeg(oUeg, euPreflight);
				Object oPar = oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);

				// EuPar by UEG not found ?
				if (oEuPar == null) {
					continue;
				}
				String euParKey = oEuPar.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString();
				if (uegMapOfPro.containsKey(euParKey)) {
					uegUnconsideredTotal++;
					if (serviceUeg.isNichteinhaltung(oUeg)) {
						OOAInterface oUegInMapOfPro = uegMapOfPro.get(euParKey);
						OOAInterface oParInMapOfPro = (OOAInterface) oUegInMapOfPro
								.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
						uegMapOfPro.remove(euParKey);
						osUegUnconsidered.add(oUegInMapOfPro);
						if (uegMapUnconsidered.containsKey(oParInMapOfPro)) {
							uegCount = (int) uegMapUnconsidered.get(oParInMapOfPro);
							uegMapUnconsidered.put(oParInMapOfPro, ++uegCount);
						} else {
							uegMapUnconsidered.put(oParInMapOfPro, 1);
						}
						uegMapOfPro.put(euParKey, oUeg);
					} else {
						if (uegMapUnconsidered.containsKey(oPar)) {
							uegCount = (int) uegMapUnconsidered.get(oPar);
							uegMapUnconsidered.put(oPar, ++uegCount);
						} else {
							uegMapUnconsidered.put(oPar, 1);
						}
						osUegUnconsidered.add(oUeg);
					}
				} else {
					uegMapOfPro.put(euParKey, oUeg);
				}
			}
			
			osUeg.clear();
			for (String key : uegMapOfPro.keySet()) {
				osUeg.add(uegMapOfPro.get(key));
			}
			
			return osUeg;
		}

		private boolean isNichteinhaltung(OOAInterface oUeg) {
			// Checks without an EU parameter, so no unchecked-result warning is logged.
			return isNichteinhaltung(oUeg, null);
		}

		/**
		 * Analyse, if an Untersuchungsergebnis is a violation.
		 * 
		 * Only if the UEG.messwertpruefung is Nichteinhaltung take it as a violation. An unchecked UEG is reported
		 * as a warning if the EU-Parameter has no Pruefung.
		 * 
		 * @param oUeg
		 * @param oEuPar
		 * @return boolean -> is violation
		 */
		private boolean isNichteinhaltung(OOAInterface oUeg, OOAInterface oEuPar) {
			// The result has no check object; at Fine logging or above, a warning is logged when
			// the EU parameter has no PRUEFUNG, or an empty one, and the result counts as
			// compliant either way.
			OOAInterface oMesswertpruefung = (OOAInterface) oUeg
					.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTPRUEFUNG);
			if (oMesswertpruefung == null && euConfigPar.getLogging() >= Logging.Fine) {
				if (oEuPar != null) {
					Object oEuParPruefung = (Object) oEuPar.getAttributeValue(OOAEuParameter.PRUEFUNG);
					if (oEuParPruefung == null || oEuParPruefung.toString().isEmpty()) {
						logger.fireWarning("Warnung: Das Untersuchungergebnis: "
								+ oUeg.getAttributeValue(OOAUntersuchungsergebnis.ZID) + ": " + oUeg + " ist ungeprüft.");
						return false;
					}
				}
				return false;
			}
			// A result is non-compliant only when its check object has this one fixed ZID; a
			// missing check below Fine logging also ends here and returns false.
			if (oMesswertpruefung != null && oMesswertpruefung.getZid().equals("089999999000000000054")) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Analyse, if an Untersuchungsergebnis is a UndulyTWI, judged by its messwertbeurteilung.
		 * 
		 * @param oUeg
		 * @return boolean -> is unduly TWI
		 */
		private boolean isUnzureichendeTwi(OOAInterface oUeg) {
			// True only when the assessment object exists and has this one fixed ZID.
			OOAInterface o = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTBEURTEILUNG);
			if (o != null && o.getZid().equals("089999999000000000217")) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Class to determine the sampling locations of the current summary bean.
	 */
	private class ServicePns {

		/**
		 * ART2 with one fixed ZID returns "T" at once without looking at ART3. Otherwise the ART3
		 * ZID is mapped to W, N or L through the switch, and a missing ART2 or ART3, or an
		 * unlisted ZID, gives an empty string.
		 */
		private String getSamplingLocationFromPns(OOAInterface oPns) {
			String euCodePnsArt = "";
			OOAInterface pnsArt2 = (OOAInterface) oPns.getAttributeValue(OOAProbenahmestelle.ART2);
			if (pnsArt2 == null) {
				return euCodePnsArt;
			}
			if (pnsArt2.getZid().equals("089999999000000000209")) {
				return "T";
			}
			OOAInterface pnsArt3 = (OOAInterface) oPns.getAttributeValue(OOAProbenahmestelle.ART3);
			// return when null
			if (pnsArt3 == null) {
				return euCodePnsArt;
			}
			String zid = pnsArt3.getZid();
			switch (zid) {
			case "089999999000000000178":
				euCodePnsArt = "W";
				break;
			case "089999999000000000175":
				euCodePnsArt = "W";
				break;
			case "089999999000000000202":
				euCodePnsArt = "N";
				break;
			case "089999999000000000201":
				euCodePnsArt = "N";
				break;
			case "089999999000000000179":
				euCodePnsArt = "N";
				break;
			case "089999999000000000276":
				euCodePnsArt = "L";
				break;
			case "089999999000000000200":
				euCodePnsArt = "N";
				break;
			case "089999999000000000199":
				euCodePnsArt = "N";
				break;
			case "089999999000000000176":
				euCodePnsArt = "N";
				break;
			case "089999999000000000277":
				euCodePnsArt = "L";
				break;
			default:
				break;
			}
			return euCodePnsArt;
		}

		/**
		 * An empty code is ignored and a code already present is not added twice.
		 */
		private void handleSamplingLocationByPns(OOAInterface oPns) {

			// Analyse PNS for Samplinglocation (euCodePnsArt)
			String euPnsCode = servicePns.getSamplingLocationFromPns(oPns);
			if (euPnsCode == null || euPnsCode.isEmpty()) {
				return;
			}
			if (samplingLocationComlete(euPnsCode)) {
				return;
			}
			performSamplingLocation(euPnsCode);
		}

		/**
		 * Used by the non-compliance merge to add T or N to the current bean.
		 */
		private void handleSamplingLocationByNe(String samplingLocation) {
			if (samplingLocationComlete(samplingLocation)) {
				return;
			}
			performSamplingLocation(samplingLocation);
		}

		/**
		 * Every code is a single letter from W, T, L or N, so searching the joined slots finds
		 * exactly the codes already stored.
		 */
		private boolean samplingLocationComlete(String samplingLocation) {
			String samplingLocations = euSumInfoBean.getSamplingLocation1() + euSumInfoBean.getSamplingLocation2()
					+ euSumInfoBean.getSamplingLocation3() + euSumInfoBean.getSamplingLocation4();
			return samplingLocations.contains(samplingLocation);
		}

		/**
		 * Fills the first empty slot. Only four distinct codes exist and none is stored twice, so
		 * the four slots are enough.
		 */
		private void performSamplingLocation(String samplingLocation) {
			if (euSumInfoBean.getSamplingLocation1().isEmpty()) {
				euSumInfoBean.setSamplingLocation1(samplingLocation);
			} else if (euSumInfoBean.getSamplingLocation2().isEmpty()) {
				euSumInfoBean.setSamplingLocation2(samplingLocation);
			} else if (euSumInfoBean.getSamplingLocation3().isEmpty()) {
				euSumInfoBean.setSamplingLocation3(samplingLocation);
			} else if (euSumInfoBean.getSamplingLocation4().isEmpty()) {
				euSumInfoBean.setSamplingLocation4(samplingLocation);
			}
		}
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<String, EuSumInfoBean> getEuSumInfosMap() {
		return euSumInfosMap;
	}

	/**
	 * Must be called before writeEuBeans for the TWI counts and the T and N locations to be
	 * merged.
	 */
	public void setEuNonCompliance(EuNonCompliance euNonCompliance) {
		this.euNonCompliance = euNonCompliance;
	}
}
