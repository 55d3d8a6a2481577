/*
 * Builds the EU summary-information table (Tabelle 5a) and writes it as XML. It queries the
 * parameters in scope, their EU parameters, the supply areas and the samples of the report year.
 * For each sample it reads the active measured values and adds them up per EU parameter, or per
 * single pesticide, in beans: analyses, non-compliances, and monitored and non-complied supply
 * areas. Then it serialises the beans marked for the report with XStream. The working sets and
 * maps are fields filled by createSumInfos and validatePar, read by the bean methods, and reported
 * by the logging methods at the end of the run.
 */
package export.dwd.impl;

import configmanager.ConfigManager;

import datasource.DatasourceException;
import datasource.UserCancelException;

import datatypes.OptBigDecimal;
import datatypes.OptBoolean;

import export.dwd.beans.EuSumInfoBean;
import export.dwd.helper.EuConfigParameter;
import export.dwd.helper.EuQueryHelper;
import export.dwd.report.IEuReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAEuParameter;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAParameter;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAVersorgungsgebiet;

import queries.QueryObjectSetDefault;

public class EuSumInfoOld extends EuObjects implements IEuReport {
	/**
	 * Bean currently being serialised; createEuTable sets it before each writeEuBean call.
	 */
	private EuSumInfoBean euSumInfoBean;
	/**
	 * Accumulated beans, one per EU parameter name seen; it grows across all samples and is only
	 * read once, by createEuTable.
	 */
	private ArrayList<EuSumInfoBean> euSumInfoBeans = new ArrayList<EuSumInfoBean>();
	private OOAObjectSet osPar = null;
	private OOAObjectSet osEuPar = null;
	private OOAObjectSet osUeg = null;
	private OOAObjectSet osPro = null;
	/**
	 * Parameters dropped by validatePar because no EU parameter is linked; they are logged as
	 * warnings.
	 */
	private OOAObjectSet osParExEuPar = null;
	/**
	 * Pesticide parameters dropped by validatePar because their CAS number is null or empty.
	 */
	private OOAObjectSet osParExCasNr = null;
	/**
	 * Measured values skipped because their sample already had a value for the same EU parameter.
	 */
	private OOAObjectSet osUegUnconsidred = null;
	private OOAObjectSet osVsg = null;
	/**
	 * Supply areas for which at least one sample gave measured values.
	 */
	private OOAObjectSet osVsgWithUeg = null;
	/**
	 * Supply areas seen with a sample without measured values; an area can be here and in
	 * osVsgWithUeg at once, so logging rechecks.
	 */
	private OOAObjectSet osVsgWithoutUeg = null;
	private OOAObjectSet osPnsWithoutVsg = null;
	private OOAObjectSet osPnsExcluded = null;
	/**
	 * Entries of the form "area, EU parameter, year" for every non-compliant value, exposed
	 * through the getter.
	 */
	private Set<String> setVsgParNichteinhaltung = null;
	/**
	 * Maps each kept parameter to its EU parameter; it acts as the filter for which measured
	 * values are counted.
	 */
	private HashMap<OOAInterface, OOAInterface> mapPar = null;
	/**
	 * EU parameter names that already have a bean in euSumInfoBeans.
	 */
	private Set<Object> setEuPar = null;
	/**
	 * Number of samples read so far, skipped ones included; it drives the sample cap, the memory
	 * release and the progress updates.
	 */
	private int count = 0;

	/**
	 * Runs the whole report at construction. initialize() is called first, before the logger and
	 * XML writer are used, and the XML comment is written before any bean output.
	 */
	public EuSumInfoOld(EuConfigParameter euConfigPar) {
		this.euConfigPar = euConfigPar;
		initialize();
		int count = 0;
		euConfigPar.setLogDescription("Tabelle 5a (3a): (Summary Information)");
		logger.write("\nAusgabe: " + euConfigPar.getLogDescription() + " wird gestartet.");

		xmlWriter.write("<!-- SummaryInformation -->" + "\n");

		createSumInfos();

		logger.write("Ausgabe: " + euConfigPar.getLogDescription() + " ist beendet.");
	}

	public Set<String> getSetVsgParNichteinhaltung() {
		return setVsgParNichteinhaltung;
	}

	/**
	 * Runs the aggregation and table output once more, without writing the XML comment or the
	 * start log line that the constructor writes.
	 */
	@Override
	public void execute() {
		createSumInfos();
		logger.write("Ausgabe: " + euConfigPar.getLogDescription() + " ist beendet.");
	}

	/**
	 * Main pipeline: parameters, EU parameters, supply areas and samples are queried in that
	 * order, and each empty result ends the run with a warning before any XML beans are written.
	 * Samples are then aggregated into beans, the table is written, and the collected warnings are
	 * logged.
	 */
	@SuppressWarnings("unchecked")
	private void createSumInfos() {
		// Each working set and map is recreated here, so the object sets start empty for this run.
		osEuPar = OOAObjectSetFactory.create();
		osPar = OOAObjectSetFactory.create();
		osParExCasNr = OOAObjectSetFactory.create();
		osParExEuPar = OOAObjectSetFactory.create();
		osPnsWithoutVsg = OOAObjectSetFactory.create();
		osPnsExcluded = OOAObjectSetFactory.create();
		osPro = OOAObjectSetFactory.create();
		osUeg = OOAObjectSetFactory.create();
		osUegUnconsidred = OOAObjectSetFactory.create();
		osVsg = OOAObjectSetFactory.create();
		osVsgWithUeg = OOAObjectSetFactory.create();
		osVsgWithoutUeg = OOAObjectSetFactory.create();
		setEuPar = new HashSet<Object>();
		mapPar = new HashMap<OOAInterface, OOAInterface>();
		setVsgParNichteinhaltung = new HashSet<String>();

		/*
		 * 1. Parameter ermitteln. Fehlt bei einem Parameter der Bezug zu einem
		 * EU-Parameter, so wird eine Warnung in das Log geschrieben.
		 */

		osPar = EuQueryHelper.queryParameterByUntUmfang(euConfigPar);
		// No parameter in the configured scope at all.
		if (osPar.size() == 0) {
			logger.fireWarning("Warnung: Keine Parameter zur Verarbeitung gefunden.");
			return;
		}

		validatePar();
		// validatePar may have removed every parameter, for missing EU parameters or missing CAS
		// numbers, so the check is repeated.
		if (osPar.size() == 0) {
			logger.fireWarning("Warnung: Keine Parameter zur Verarbeitung gefunden.");
			return;
		}
		// Rejected parameters are logged here, so they appear even if a later query returns
		// nothing.
		logParWithoutEuPar(osParExEuPar);
		logParWithoutCasNr(osParExCasNr);

		/*
		 * 2. Zu den unter Punkt 1 gefundenen Parametern müssen alle EU-Parameter
		 * gesucht werden, mit denen die gefundenen Parameter verknüpft sind.
		 */

		osEuPar = EuQueryHelper.queryEuParameter(osPar, euConfigPar);
		if (osEuPar.size() == 0) {
			logger.fireWarning("Warnung: Keine EU-Parameter zur Verarbeitung gefunden.");
			return;
		}

		/*
		 * 3. Versorgungsgebiete und Proben des Berichtsjahres ermitteln und je Probe
		 * die Messwerte den EU-Parametern zuordnen.
		 */

		osVsg = EuQueryHelper.queryVsg(euConfigPar);
		if (osVsg.size() == 0) {
			logger.fireWarning("Warnung: Keine Versorgungsgebiete zur Verarbeitung gefunden.");
			return;
		}

		osPro = EuQueryHelper.queryProbenOfYear(euConfigPar);
		if (osPro.size() == 0) {
			logger.fireWarning("Warnung: Keine Proben zur Verarbeitung gefunden.");
			return;
		}

		// The progress maximum is the number of samples queried, although excluded samples are
		// skipped in the loop.
		euConfigPar.getObserver().setProgressDetailMaximum(osPro.size());
		Iterator<OOAInterface> it = osPro.iterator();

		try {
			euConfigPar.getObserver().setProgressDetailText("Anzahl verarbeiteter Proben: " + osPro.size());

			// A queryDwdProben value of zero or less leaves maxDwdProben at 0, which means no cap;
			// a positive value limits the loop through the count check.
			int maxDwdProben = 0;
			if (ConfigManager.getInstance().queryDwdProben.valueToInt() > 0) {
				maxDwdProben = ConfigManager.getInstance().queryDwdProben.valueToInt();
			}

			// count includes samples skipped below, so the cap limits samples read, not samples
			// reported.
			while (it.hasNext() && (maxDwdProben > 0 ? (count <= maxDwdProben) : true)) {
				count += 1;

				// Every 1000th sample read frees and reports memory, and every 10th updates
				// progress. With 2500 samples and no cap, memory is freed at 1000 and 2000, and
				// once more after the loop.
				if (count % 1000 == 0) {
					EuQueryHelper.freeMemory();
					EuQueryHelper.displayMemory(euConfigPar);
				}

				if (count % 10 == 0) {
					euConfigPar.getObserver().setProgressDetailValue(count);
					euConfigPar.getObserver()
							.setProgressDetailText("Anzahl Proben werden verarbeitet: " + count + " von " + osPro.size());
				}

				OOAInterface oPro = it.next();
				logger.write("Probe: " + oPro);

				// A sample reaches its supply area through its sampling point. An inactive
				// sampling point or one not marked for passing on skips the sample; only the
				// second kind is kept for the final warning.
				OOAInterface oPns = (OOAInterface) oPro.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
				if (probenahmestelleIsExcluded(oPns)) {
					continue;
				}

				OOAInterface oVsg = (OOAInterface) oPns.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);

				// A sampling point without a supply area is collected and the sample skipped; an
				// area that is inactive or not among the queried areas also skips the sample.
				if (oVsg == null) {
					osPnsWithoutVsg.add(oPns);
					continue;
				} else {
					if (versorgungsgebietIsExcluded(oVsg, osVsg)) {
						continue;
					}
				}

				// The previous sample's result set is cleared before the field is replaced by this
				// sample's query result.
				osUeg.clear();
				osUeg = queryUegByPro(oPro, osPar);

				// An area is recorded as without values only if no earlier sample of it had
				// values; a later sample can still add it to osVsgWithUeg, which logVsgWithoutUeg
				// checks again.
				if (osUeg.size() == 0) {
					if (!osVsgWithUeg.contains(oVsg)) {
						osVsgWithoutUeg.add(oVsg);
					}
					continue;
				} else {
					osVsgWithUeg.add(oVsg);
				}

				createSumInfoBeanObjects(osUeg, oPro, oPns, oVsg);

				// Interruption is checked only after a sample that produced beans, because every
				// skip above continues before this point; Thread.interrupted also clears the flag.
				if (Thread.interrupted()) {
					break;
				}
			}
			// Progress is set to full even when the cap or an interruption ended the loop early.
			euConfigPar.getObserver().setProgressDetailValue(osPro.size());

			// The table is written only after all samples are aggregated, because each bean's
			// counts span every sample.
			createEuTable();

			EuQueryHelper.freeMemory();
			EuQueryHelper.displayMemory(euConfigPar);
			logVsgWithoutUeg();
			logPnsExcluded();
		} catch (UserCancelException e) {
			euConfigPar.setUserCancel(true);
			return;
		}

	}

	/**
	 * Writes one XML feature per bean whose considerInReport is set, copying only the reported
	 * fields into a fresh bean. Report year, country/state code and report type come from the
	 * configuration. Single-pesticide beans start unconsidered and appear only after
	 * handlePestizid saw a positive value.
	 */
	@Override
	public void createEuTable() {
		int i = 1;
		// initialize xstream
		aliasEuBean();

		for (Iterator<EuSumInfoBean> it = euSumInfoBeans.iterator(); it.hasNext();) {
			// Bean für den Bericht übernehmen und in die XML Datei schreiben
			euSumInfoBean = new EuSumInfoBean();
			EuSumInfoBean euSumInfoBeanHelper = it.next();
			if(euSumInfoBeanHelper.isConsiderInReport()){
				euSumInfoBean.setAnalysis(euSumInfoBeanHelper.getAnalysis());
				euSumInfoBean.setAnalysisNonComplied(euSumInfoBeanHelper.getAnalysisNonComplied());
				euSumInfoBean.setAnalysisNonCompliedTwi(euSumInfoBeanHelper.getAnalysisNonCompliedTwi());
				euSumInfoBean.setId(euSumInfoBeanHelper.getId());
				// Pesticide name and CAS are copied only when pesticideSingle is non-null and
				// non-empty, so ordinary parameters get no pesticide elements.
				if (euSumInfoBeanHelper.getPesticideSingle() != null ) {
					if (!euSumInfoBeanHelper.getPesticideSingle().isEmpty()) {
						euSumInfoBean.setPesticideCas(euSumInfoBeanHelper.getPesticideCas());
						euSumInfoBean.setPesticideSingle(euSumInfoBeanHelper.getPesticideSingle());
					}
				}
				euSumInfoBean.setReportYear(euConfigPar.getReportYear());
				euSumInfoBean.setcountryStateCode(euConfigPar.getCountryStateCode());
				euSumInfoBean.setParameter(euSumInfoBeanHelper.getParameter());
				euSumInfoBean.setReportType(euConfigPar.getReportType());
				euSumInfoBean.setWSZMonitored(euSumInfoBeanHelper.getWszMonitored());
				euSumInfoBean.setWSZNonComplied(euSumInfoBeanHelper.getWszNonComplied());
	
				writeEuBean();
			}
			i++;
		}
	}

	/**
	 * Maps EuSumInfoBean to the dwd:SummaryInformation element, puts id into a gml:id attribute
	 * and renames the reported fields. XStream writes any field that is neither aliased nor
	 * omitted under its Java name, so a new bean field needs an entry here.
	 */
	@Override
	public void aliasEuBean() {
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
		// Working fields used only during aggregation (sets of areas and samples, integer
		// counters, the report flag) are left out of the XML.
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
	 * Serialises the euSumInfoBean field, not a parameter, so the caller must assign that field
	 * first; each bean is wrapped in its own gml:featureMember element.
	 */
	@Override
	public void writeEuBean() {
		String xml = xstream.toXML(euSumInfoBean);
		xmlWriter.write("<gml:featureMember>");
		xmlWriter.write(xml);
		xmlWriter.write("</gml:featureMember>\n");
	}

	/**
	 * Splits osPar into kept and rejected parameters. A parameter without an EU parameter, or a
	 * pesticide parameter whose CAS number is null or "", is moved to the matching rejected set.
	 * Every other parameter is entered in mapPar with its EU parameter.
	 */
	private void validatePar() {
		OOAObjectSet osParWork = OOAObjectSetFactory.create();
		// The loop walks a copy because entries are removed from osPar while iterating.
		osParWork.addAll(osPar);

		Iterator<OOAInterface> it = osParWork.iterator();
		while (it.hasNext()) {
			OOAInterface oPar = it.next();
			OOAInterface oEuPar = EuQueryHelper.lookupEuParameter(oPar, euConfigPar);
			if (oEuPar == null) {
				osParExEuPar.add(oPar);
				osPar.remove(oPar);
				continue;
			} else if (EuQueryHelper.isPestizid(oEuPar)
					&& (oPar.getAttributeValue(OOAParameter.CASNUMMER) == null
							|| oPar.getAttributeValue(OOAParameter.CASNUMMER).equals(""))) {
				osParExCasNr.add(oPar);
				osPar.remove(oPar);
				continue;
			}
			mapPar.put(oPar, oEuPar);
		}
	}

	/**
	 * Same split as validatePar, but it works on the set passed in and returns it; the rejected
	 * sets and mapPar are still the fields.
	 */
	@Deprecated
	private OOAObjectSet validateParOld(OOAObjectSet osPar) {
		OOAObjectSet osParWork = OOAObjectSetFactory.create();
		osParWork.addAll(osPar);

		Iterator<OOAInterface> it = osParWork.iterator();
		while (it.hasNext()) {
			OOAInterface oPar = it.next();
			OOAInterface oEuPar = EuQueryHelper.lookupEuParameter(oPar, euConfigPar);
			if (oEuPar == null) {
				osParExEuPar.add(oPar);
				osPar.remove(oPar);
				continue;
			} else if (EuQueryHelper.isPestizid(oEuPar)
					&& (oPar.getAttributeValue(OOAParameter.CASNUMMER) == null
							|| oPar.getAttributeValue(OOAParameter.CASNUMMER).equals(""))) {
				osParExCasNr.add(oPar);
				osPar.remove(oPar);
				continue;
			}
			mapPar.put(oPar, oEuPar);
		}
		return osPar;
	}

	/**
	 * Queries the active measured values of one sample whose parameter is in osPar. A data-source
	 * failure is printed and rethrown as UserCancelException, which createSumInfos treats as a
	 * user cancel.
	 */
	@SuppressWarnings({ "unchecked" })
	private OOAObjectSet queryUegByPro(OOAInterface oPro, OOAObjectSet osPar) throws UserCancelException {
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);

		qu.addParameter(OOAUntersuchungsergebnis.INFOAKTIV, OptBoolean.TRUE);
		qu.addParameter(OOAUntersuchungsergebnis.INFOPROBE, oPro);
		qu.addParameter(OOAUntersuchungsergebnis.INFOPARAMETER, osPar);
		try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
			throw new UserCancelException();
		}
		return qu.getResultSet();
	}

	/**
	 * Adds one sample's measured values to the beans. Only values whose parameter is a key of
	 * mapPar count, and at most one value per EU parameter name per sample. For example, two
	 * values for the same EU parameter in one sample give one analysis, and the second value goes
	 * to osUegUnconsidred.
	 */
	private void createSumInfoBeanObjects(OOAObjectSet osUeg, OOAInterface oPro, OOAInterface oPns,
			OOAInterface oVsg) {

		EuSumInfoBean euSumInfoBeanHelper = null;
		OOAInterface oPar = null;
		OOAInterface oEuPar = null;
		OOAInterface oUeg = null;
		String euParBezeichnung = "";
		String euParKurzbezeichnung = "";
		HashSet<String> setEuParPerProbe = new HashSet<String>();
		boolean hasBeenCounted = false;

		Iterator<OOAUntersuchungsergebnis> it = osUeg.iterator();
		while (it.hasNext()) {
			oUeg = it.next();
			oPar = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
			if (mapPar.containsKey(oPar)) {
				oEuPar = mapPar.get(oPar);
				if (oEuPar == null) {
					continue;
				} else {
					euParBezeichnung = (String) oEuPar.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString();
					euParKurzbezeichnung = (String) oEuPar.getAttributeValue(OOAEuParameter.KURZBEZEICHNUNG).toString();
				}

				// je Probe nur einen Messwert pro EU-Parameter berücksichtigen
				if (setEuParPerProbe.contains(euParBezeichnung)) {
					osUegUnconsidred.add(oUeg);
					continue;
				} else {
					setEuParPerProbe.add(euParBezeichnung);
				}

				// For a known name, the matching bean is found by parameter or, for single
				// pesticides whose parameter holds the short name, by pesticideSingle; the loop
				// stops at the first match.
				if (setEuPar.contains(euParBezeichnung)) {
					for (Iterator<EuSumInfoBean> itEuBean = euSumInfoBeans.iterator(); itEuBean.hasNext();) {
						euSumInfoBeanHelper = itEuBean.next();
						if (euSumInfoBeanHelper.getParameter().equals(euParBezeichnung)) {
							computeEuSumInfoBean(euSumInfoBeanHelper, oUeg, oVsg, oEuPar);
							break;
						} else if (euSumInfoBeanHelper.getPesticideSingle() != null) {
							if (euSumInfoBeanHelper.getPesticideSingle().equals(euParBezeichnung)) {
								computeEuSumInfoBean(euSumInfoBeanHelper, oUeg, oVsg, oEuPar);
								break;
							}
						}
					}
				} else {
					setEuPar.add(euParBezeichnung);
					euSumInfoBeanHelper = new EuSumInfoBean();

					// The bean id is built from the EU parameter's zid, so two EU parameters with
					// the same name share the bean and id of the first one seen.
					euSumInfoBeanHelper.setId("ZID_" + oEuPar.getZid());

					// Single pesticides share the short name as parameter and keep their own name
					// and CAS. They start unconsidered, and handlePestizid inside
					// computeEuSumInfoBean decides whether they are reported.
					if (euParKurzbezeichnung.equals("Pestizide - einzeln")) {
						euSumInfoBeanHelper.setParameter(euParKurzbezeichnung);
						euSumInfoBeanHelper.setPesticideSingle(euParBezeichnung);
						euSumInfoBeanHelper.setPesticideCas(getValueAsString(oPar, OOAParameter.CASNUMMER));
						euSumInfoBeanHelper.setConsiderInReport(false);
					} else {
						euSumInfoBeanHelper.setParameter(euParBezeichnung);
						euSumInfoBeanHelper.setConsiderInReport(true);
					}
					// Non-complied counters start as the text "0" before the first
					// computeEuSumInfoBean call on the new bean.
					euSumInfoBeanHelper.setAnalysisNonComplied("0");
					euSumInfoBeanHelper.setAnalysisNonCompliedTwi("0");
					computeEuSumInfoBean(euSumInfoBeanHelper, oUeg, oVsg, oEuPar);
					euSumInfoBeans.add(euSumInfoBeanHelper);
				}
				hasBeenCounted = true;
			}
		}
	}

	/**
	 * Earlier form of createSumInfoBeanObjects; the only difference is that a new single-pesticide
	 * bean is marked for the report at once, whatever its measured value.
	 */
	@Deprecated
	private void createSumInfoBeanObjectsOld(OOAObjectSet osUeg, OOAInterface oPro, OOAInterface oPns,
			OOAInterface oVsg) {

		EuSumInfoBean euSumInfoBeanHelper = null;
		OOAInterface oPar = null;
		OOAInterface oEuPar = null;
		OOAInterface oUeg = null;
		String euParBezeichnung = "";
		String euParKurzbezeichnung = "";
		HashSet<String> setEuParPerProbe = new HashSet<String>();
		boolean hasBeenCounted = false;

		Iterator<OOAUntersuchungsergebnis> it = osUeg.iterator();
		while (it.hasNext()) {
			oUeg = it.next();
			oPar = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
			if (mapPar.containsKey(oPar)) {
				oEuPar = mapPar.get(oPar);
				if (oEuPar == null) {
					continue;
				} else {
					euParBezeichnung = (String) oEuPar.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString();
					euParKurzbezeichnung = (String) oEuPar.getAttributeValue(OOAEuParameter.KURZBEZEICHNUNG).toString();
				}

				if (setEuParPerProbe.contains(euParBezeichnung)) {
					osUegUnconsidred.add(oUeg);
					continue;
				} else {
					setEuParPerProbe.add(euParBezeichnung);
				}

				if (setEuPar.contains(euParBezeichnung)) {
					for (Iterator<EuSumInfoBean> itEuBean = euSumInfoBeans.iterator(); itEuBean.hasNext();) {
						euSumInfoBeanHelper = itEuBean.next();
						if (euSumInfoBeanHelper.getParameter().equals(euParBezeichnung)) {
							computeEuSumInfoBean(euSumInfoBeanHelper, oUeg, oVsg, oEuPar);
							break;
						} else if (euSumInfoBeanHelper.getPesticideSingle() != null) {
							if (euSumInfoBeanHelper.getPesticideSingle().equals(euParBezeichnung)) {
								computeEuSumInfoBean(euSumInfoBeanHelper, oUeg, oVsg, oEuPar);
								break;
							}
						}
					}
				} else {
					setEuPar.add(euParBezeichnung);
					euSumInfoBeanHelper = new EuSumInfoBean();

					euSumInfoBeanHelper.setId("ZID_" + oEuPar.getZid());

					if (euParKurzbezeichnung.equals("Pestizide - einzeln")) {
						euSumInfoBeanHelper.setParameter(euParKurzbezeichnung);
						euSumInfoBeanHelper.setPesticideSingle(euParBezeichnung);
						euSumInfoBeanHelper.setPesticideCas(getValueAsString(oPar, OOAParameter.CASNUMMER));
						euSumInfoBeanHelper.setConsiderInReport(true);
					} else {
						euSumInfoBeanHelper.setParameter(euParBezeichnung);
						euSumInfoBeanHelper.setConsiderInReport(true);
					}
					euSumInfoBeanHelper.setAnalysisNonComplied("0");
					euSumInfoBeanHelper.setAnalysisNonCompliedTwi("0");
					computeEuSumInfoBean(euSumInfoBeanHelper, oUeg, oVsg, oEuPar);
					euSumInfoBeans.add(euSumInfoBeanHelper);
				}
				hasBeenCounted = true;
			}
		}
	}

	/**
	 * Sets considerInReport only for a single pesticide with a measured value above 0; it never
	 * clears the flag, and a new single-pesticide bean starts with it set to false.
	 */
	private void handlePestizid(EuSumInfoBean euSumInfoBeanHelper, OOAInterface oUeg) {
		// Einzelpestizide werden berücksichtigt, wenn der Messwert größer 0 ist
		String pestizid = euSumInfoBeanHelper.getPesticideSingle();
		// Beans for ordinary parameters have no pesticideSingle and skip the check. For a single
		// pesticide, one positive value from any sample is enough, because later values of 0 leave
		// the flag as it is.
		if (pestizid != null) {
			if (!pestizid.isEmpty()) {
				OptBigDecimal oMesswertWert = (OptBigDecimal) oUeg
						.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT);
				if (oMesswertWert.toDouble() > 0) {
					euSumInfoBeanHelper.setConsiderInReport(true);
				} else {
					return;
				}
			}
		}

	}

	/**
	 * Updates one bean with one measured value. The analysis count and area set always grow, the
	 * non-complied count and area set grow only for a non-compliant value, and the TWI count grows
	 * only for values that are both non-compliant and rated as inadequate TWI.
	 */
	private void computeEuSumInfoBean(EuSumInfoBean euSumInfoBeanHelper, OOAInterface oUeg, OOAInterface oVsg,
			OOAInterface oEuPar) {
		handlePestizid(euSumInfoBeanHelper, oUeg);
		euSumInfoBeanHelper.incrementAnalysis();
		euSumInfoBeanHelper.addVsg(oVsg);
		if (isNichteinhaltung(oUeg)) {
			euSumInfoBeanHelper.incrementAnalysisNonComplied();
			euSumInfoBeanHelper.addVsgNonComplied(oVsg);
			setVsgParNichteinhaltung.add(oVsg.toString() + ", " + oEuPar.toString() + ", " + euConfigPar.getReportYear());
			if (isUnzureichendeTwi(oUeg)) {
				euSumInfoBeanHelper.incrementAnalysisNonCompliedTwi();
			}
		}

		// The WSZ texts are recomputed after every value from the current sizes of the bean's area
		// sets, so they hold the final sizes once the last sample is processed.
		euSumInfoBeanHelper.setWSZMonitored(String.valueOf(euSumInfoBeanHelper.getOsVsg().size()));
		euSumInfoBeanHelper.setWSZNonComplied(String.valueOf(euSumInfoBeanHelper.getOsVsgNonComplied().size()));
	}

	/**
	 * Emits one warning per parameter that validatePar dropped for lacking an EU parameter.
	 */
	private void logParWithoutEuPar(OOAObjectSet osParWithoutEuPar) {
		OOAInterface o;

		if (osParWithoutEuPar.size() > 0) {
			for (Iterator<OOAObjectSet> it = osParWithoutEuPar.iterator(); it.hasNext();) {
				o = (OOAInterface) it.next();
				logger.fireWarning("Warnung: Dem Parameter " + o + " ist kein EU-Parameter zugeordnet.");
			}
		}
	}

	/**
	 * Emits one warning per pesticide parameter that validatePar dropped for lacking a CAS number.
	 */
	private void logParWithoutCasNr(OOAObjectSet osParWithoutEuPar) {
		OOAInterface o;

		if (osParWithoutEuPar.size() > 0) {
			for (Iterator<OOAObjectSet> it = osParWithoutEuPar.iterator(); it.hasNext();) {
				o = (OOAInterface) it.next();
				logger.fireWarning("Warnung: Dem Parameter " + o + " ist keine CAS-Nummer zugeordnet.");
			}
		}
	}

	/**
	 * Emits one warning per sampling point that has no supply area.
	 */
	private void logPnsWithoutVsg(OOAObjectSet osPnsWithoutVsg) {
		OOAInterface o;

		if (osPnsWithoutVsg.size() > 0) {
			for (Iterator<OOAObjectSet> it = osPnsWithoutVsg.iterator(); it.hasNext();) {
				o = (OOAInterface) it.next();
				logger.fireWarning("Warnung: Für die Probenahmestelle " + o.toString()
						+ " wurde kein Versorgungsgebiet angegeben.");
			}
		}
	}

	/**
	 * Warns once per sampling point not marked for passing on, noting that its samples are ignored
	 * even when they are marked themselves.
	 */
	private void logPnsExcluded() {
		OOAInterface o;

		if (osPnsExcluded.size() > 0) {
			for (Iterator<OOAObjectSet> it = osPnsExcluded.iterator(); it.hasNext();) {
				o = (OOAInterface) it.next();
				logger.fireWarning("Warnung: Die Probenahmestelle " + o.toString()
						+ " ist nicht zur Weitergabe nach ZTEIS markiert. Proben werden nicht berücksichtigt, auch wenn diese zur Weitergabe markiert sind.");
			}
		}
	}

	/**
	 * Warns about areas without measured values, skipping those that a later sample added to
	 * osVsgWithUeg after they were first recorded as empty.
	 */
	private void logVsgWithoutUeg() {
		OOAInterface o;

		if (osVsgWithoutUeg.size() > 0) {
			for (Iterator<OOAObjectSet> it = osVsgWithoutUeg.iterator(); it.hasNext();) {
				o = (OOAInterface) it.next();
				if (!osVsgWithUeg.contains(o)) {
					logger.fireWarning("Warnung: Für das Versorgungsgebiet " + o.toString()
							+ " wurden keine Messwerte gefunden.");
				}
			}
		}
	}

	/**
	 * Warns once per skipped duplicate value, naming the sample's zid and the sample.
	 */
	private void logUegUnconsidred() {
		if (osUegUnconsidred.size() > 0) {
			for (Iterator<OOAObjectSet> it = osUegUnconsidred.iterator(); it.hasNext();) {
				OOAInterface oUeg = (OOAInterface) it.next();
				OOAInterface oPro = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
				logger.fireWarning("Info: Der Messwert " + oUeg
						+ " wurde nicht berücksichtigt, weil für die Probe " + oPro.getAttributeValue(OOAProbe.ZID)
						+ " (" + oPro + ") bereits ein Messwert zum EU-Parameter exisitiert.");
			}
		}
	}

	/**
	 * True only when the value's assessment reference has the fixed zid compared below; a missing
	 * assessment gives false.
	 */
	private boolean isUnzureichendeTwi(OOAInterface oUeg) {
		OOAInterface o = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTBEURTEILUNG);
		if (o != null) {
			if (o.getZid().equals("089999999000000000217")) {
				return true;
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Earlier TWI test based on the kind of sampling point rather than on the value's assessment;
	 * a missing kind gives false.
	 */
	@Deprecated()
	private boolean isUnzureichendeTwiOld(OOAInterface oPns) {
		// Prüfung über die Art der Probenahmestelle
		OOAInterface oArt = (OOAInterface) oPns.getAttributeValue(OOAProbenahmestelle.ART);
		if (oArt != null) {
			if (oArt.getZid().equals("089999999000000000139")) {
				return true;
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * A value counts as non-compliant only when its check reference has the fixed zid compared
	 * below; a missing check gives false.
	 */
	private boolean isNichteinhaltung(OOAInterface oUeg) {
		OOAInterface oMesswertpruefung = (OOAInterface) oUeg
				.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTPRUEFUNG);
		if (oMesswertpruefung != null) {
			if (oMesswertpruefung.getZid().equals("089999999000000000054")) {
				return true;
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Excludes a sample whose sampling date text does not contain the report year, or that is
	 * inactive, not reportable or not marked for passing on.
	 */
	private boolean probeIsExcluded(OOAInterface oPro) {
		if (!oPro.getAttributeValue(OOAProbe.ENTNAHMEDATUM).toString().contains(euConfigPar.getReportYear())) {
			return true;
		}
		if (oPro.getAttributeValue(OOAProbe.AKTIV).equals(OptBoolean.FALSE)) {
			return true;
		}
		if (oPro.getAttributeValue(OOAProbe.BERICHTSPFLICHTIG).equals(OptBoolean.FALSE)) {
			return true;
		}
		if (oPro.getAttributeValue(OOAProbe.WEITERGABE).equals(OptBoolean.FALSE)) {
			return true;
		}
		return false;
	}

	/**
	 * Inactive sampling points are excluded silently; those not marked for passing on are also
	 * collected for logPnsExcluded.
	 */
	private boolean probenahmestelleIsExcluded(OOAInterface oPns) {
		if (oPns.getAttributeValue(OOAProbenahmestelle.AKTIV).equals(OptBoolean.FALSE)) {
			return true;
		}
		if (oPns.getAttributeValue(OOAProbenahmestelle.WEITERGABE).equals(OptBoolean.FALSE)) {
			osPnsExcluded.add(oPns);
			return true;
		}
		return false;
	}

	/**
	 * Excludes an inactive area and any area not in the given set; with a null set only the active
	 * flag is checked.
	 */
	private boolean versorgungsgebietIsExcluded(OOAInterface oVsg, OOAObjectSet osVsg) {
		if (oVsg != null && oVsg.getAttributeValue(OOAVersorgungsgebiet.AKTIV).equals(OptBoolean.FALSE)) {
			return true;
		}
		if (osVsg != null && !osVsg.contains(oVsg)) {
			return true;
		}
		return false;
	}

	/**
	 * This table writes no header or footer of its own.
	 */
	@Override
	public void header() {
	}

	@Override
	public void footer() {
	}

}
