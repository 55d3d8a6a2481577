package export.dwd.helper;

import configmanager.ConfigManager;

import datasource.Datasource;
import datasource.DatasourceException;
import datasource.MultipleObjectFound;
import datasource.UserCancelException;

import datatypes.OptBigDecimal;
import datatypes.OptBoolean;
import datatypes.OptInteger;

import java.util.ArrayList;
import java.util.logging.Logger;

import export.dwd.beans.EuBeans;
import export.dwd.impl.EuPreflight;

import ixterix.EinheitConversionException;
import ixterix.EinheitConverter;
import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAEuParameter;
import ixterix.OOAInterface;
import ixterix.OOANichteinhaltung;
import ixterix.OOANichteinhaltungCperf;
import ixterix.OOANichteinhaltungCperf1;
import ixterix.OOAObject;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAObjectSetHelper;
import ixterix.OOAParameter;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmeueberwachung;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAVersorgungsgebiet;
import ixterix.OOAVerwaltungsbezirk;
import ixterix.OOAVsgTeil;
import ixterix.OOAVsgVerbrauch;

import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.Query;
import org.apache.ojb.broker.query.QueryByCriteria;
import org.apache.ojb.broker.query.QueryFactory;

import queries.QueryException;
import queries.QueryHelper;
import queries.QueryObjectSet;
import queries.QueryObjectSetDefault;

import util.dbo.DboUntersuchungsumfang;
import util.dbo.DboVersorgungsgebiet;

/**
 * Abfragen und Hilfsfunktionen der EU-Berichterstellung (DWD-Bericht).
 * Fehler der Datenquelle werden in das LOG des Berichtes geschrieben, ein Abbruch durch den
 * Benutzer setzt das Abbruch-Flag der Konfiguration; die Abfragen liefern dann die (leere)
 * Ergebnismenge.
 */
public class EuQueryHelper {

	/** Kurzbezeichnung der EU-Parameter, die einzelne Pestizide darstellen. */
	public static final String KB_PESTIZID = "Pestizide - einzeln";

	private static final String PUNKT = ".";
	private static final String KOMMA = ",";
	/**
	 * Bytes per MB for the memory message. Integer division truncates, so 1.9 MB is shown as 1.
	 */
	private static final long MB = 1024L * 1024L;

	private static Logger ms_logger = Logger.getLogger(EuQueryHelper.class.getName());

	private EuQueryHelper() {
	}

	// ----------------------------------------------------------------------
	// Speicher
	// ----------------------------------------------------------------------

	/**
	 * Schreibt die Speicherbelegung (Info, nur bei Logging 'Finest') in das LOG.
	 */
	public static void displayMemory(EuConfigParameter euConfigPar) {
		Runtime rt = Runtime.getRuntime();
		// Used memory is reserved minus free. "Reserved" is what the JVM currently holds, and
		// "maximal" is the ceiling it may grow to.
		String msg = "Speicher: belegt " + ((rt.totalMemory() - rt.freeMemory()) / MB) + " MB, reserviert "
				+ (rt.totalMemory() / MB) + " MB, maximal " + (rt.maxMemory() / MB) + " MB";
		// Always sent to java.util.logging. It goes to the report log only if a config with a
		// logger is given.
		ms_logger.fine(msg);
		if (euConfigPar != null && euConfigPar.getLogger() != null) {
			euConfigPar.getLogger().writeInfo(msg);
		}
	}

	/**
	 * Gibt nicht mehr benötigten Speicher frei.
	 */
	public static void freeMemory() {
		// System.gc is only a request, and the JVM may ignore it.
		System.gc();
	}

	// ----------------------------------------------------------------------
	// Werte
	// ----------------------------------------------------------------------

	/**
	 * Bereitet einen Wert für die Ausgabe auf: Dezimalkomma wird zum Punkt ("1,50" -> "1.50").
	 * Kein Wert (null) ergibt "".
	 */
	public static String processValue(Object value) {
		if (value == null) {
			return "";
		}
		// Every comma is replaced, not only a decimal comma. For example, "1,234,5" becomes
		// "1.234.5". Surrounding blanks are removed first.
		return value.toString().trim().replace(KOMMA, PUNKT);
	}

	/**
	 * Rechnet einen statistischen Wert (Minimum, Median, Maximum) von der Einheit des Parameters in
	 * die Einheit des EU-Parameters um. Ohne Einheit bleibt der Wert unverändert; ist keine
	 * Umrechnung möglich, wird ein Fehler geloggt und ein leerer Wert geliefert (nie null).
	 */
	public static OptBigDecimal convertStatisticValue(OOAInterface oPar, OOAInterface oEuPar, Object value,
			EuConfigParameter euConfigPar) {
		// A missing parameter or EU parameter passes a null unit to the converter.
		Object einheitSource = oPar == null ? null : oPar.getAttributeValue(OOAParameter.EINHEIT);
		Object einheitTarget = oEuPar == null ? null : oEuPar.getAttributeValue(OOAEuParameter.EINHEIT);
		try {
			return EinheitConverter.getInstance().convert(value, einheitSource, einheitTarget);
		} catch (EinheitConversionException e) {
			// Unlike displayMemory, euConfigPar must not be null here.
			euConfigPar.getLogger().fireError("Fehler: Parameter " + oPar + ": " + e.getMessage());
			// Returns EMPTY instead of null, so callers can call isEmpty() without a null check.
			return OptBigDecimal.EMPTY;
		}
	}

	/**
	 * Ein EU-Parameter steht für ein einzelnes Pestizid, wenn seine Kurzbezeichnung
	 * "Pestizide - einzeln" lautet.
	 */
	public static boolean isPestizid(OOAInterface oEuPar) {
		if (oEuPar == null) {
			return false;
		}
		Object kurzbezeichnung = oEuPar.getAttributeValue(OOAEuParameter.KURZBEZEICHNUNG);
		// The trimmed text must match exactly, including case.
		return kurzbezeichnung != null && KB_PESTIZID.equals(kurzbezeichnung.toString().trim());
	}

	/**
	 * Kennung des Versorgungsgebietes (WSZ_ID): die Kurzbezeichnung des VSG.
	 */
	public static String getVsgId(OOAInterface oVsg) {
		Object kurzbezeichnung = oVsg.getAttributeValue(OOAVersorgungsgebiet.KURZBEZEICHNUNG);
		// A missing short name gives "", so callers never receive null.
		return kurzbezeichnung == null ? "" : kurzbezeichnung.toString();
	}

	/**
	 * Setzt die NUTS-/LAU2-Codes (Kurzbezeichnung der Verwaltungsbezirke) der VSG-Teile am Bean.
	 */
	public static void addNutsCodes(OOAObjectSet osVsgTeile, EuBeans euBean, EuConfigParameter euConfigPar) {
		// Cleared first so that a reused bean keeps no codes from a previous area. Parts that
		// share a district give only one code.
		euBean.clearNuts();
		for (Object o : osVsgTeile) {
			OOAInterface oVsgTeil = (OOAInterface) o;
			euConfigPar.getLogger().writeInfo("Versorgungsgebiet-Teil: " + oVsgTeil.toString());
			// Parts without a district are skipped. A district that is present must have a short
			// name, because toString() is called on it without a null check.
			OOAInterface oVwb = (OOAInterface) oVsgTeil.getAttributeValue(OOAVsgTeil.VERWALTUNGSBEZIRK);
			if (oVwb != null) {
				euBean.addNuts(oVwb.getAttributeValue(OOAVerwaltungsbezirk.KURZBEZEICHNUNG).toString());
			}
		}
	}

	// ----------------------------------------------------------------------
	// Parameter
	// ----------------------------------------------------------------------

	/**
	 * Liefert den aktiven EU-Parameter eines Parameters, null wenn keiner zugeordnet ist.
	 */
	public static OOAInterface lookupEuParameter(OOAInterface oPar, EuConfigParameter euConfigPar) {
		if (oPar == null) {
			return null;
		}
		QueryObjectSetDefault qu = new QueryObjectSetDefault(OOAClassManager.getClassInfo(OOAEuParameter.class));
		qu.addParameter(OOAEuParameter.INFOPARAMETER, oPar);
		qu.addParameter(OOAEuParameter.INFOAKTIV, OptBoolean.TRUE);
		// After a data source error or a cancel the result is empty, so null is returned just as
		// if no EU parameter were assigned.
		OOAObjectSet os = execute(qu, euConfigPar);
		// If there are several active matches, the first in the result is used. The query sets no
		// order.
		if (os.size() == 0) {
			return null;
		}
		return (OOAInterface) os.get(0);
	}

	/**
	 * Liefert die aktiven EU-Parameter der übergebenen Parameter.
	 */
	public static OOAObjectSet queryEuParameter(OOAObjectSet osPar, EuConfigParameter euConfigPar) {
		// An empty or missing input returns a new empty set and runs no query.
		if (osPar == null || osPar.size() == 0) {
			return OOAObjectSetFactory.create();
		}
		QueryObjectSetDefault qu = new QueryObjectSetDefault(OOAClassManager.getClassInfo(OOAEuParameter.class));
		qu.addParameter(OOAEuParameter.INFOPARAMETER, osPar);
		qu.addParameter(OOAEuParameter.INFOAKTIV, OptBoolean.TRUE);
		return execute(qu, euConfigPar);
	}

	/**
	 * Liefert den EU-Parameter eines Untersuchungsergebnisses aus dem Mapping des Preflights
	 * (Parameter -> EU-Parameter), null wenn der Parameter nicht zu berichten ist.
	 */
	public static OOAInterface extractEuParameterByUeg(OOAInterface oUeg, EuPreflight euPreflight) {
		Object oPar = oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
		// Returns null while the preflight has no parameter mapping yet.
		if (oPar == null || euPreflight.getMapParameter() == null) {
			return null;
		}
		return euPreflight.getMapParameter().get(oPar);
	}

	/**
	 * Liefert alle Parameter, denen ein aktiver EU-Parameter mit der Kurzbezeichnung zugeordnet ist.
	 */
	public static OOAObjectSet queryParameterByEuParKurzbez(String euParKurzbezeichnung) throws DatasourceException {
		// Unlike the other queries, data source errors propagate to the caller here instead of
		// being logged.
		QueryObjectSetDefault qu = new QueryObjectSetDefault(OOAClassManager.getClassInfo(OOAEuParameter.class), true);
		qu.addParameter(OOAEuParameter.INFOKURZBEZEICHNUNG, euParKurzbezeichnung);
		qu.addParameter(OOAEuParameter.INFOAKTIV, OptBoolean.TRUE);
		qu.execute();
		// The result holds the parameters referenced by the EU parameters that were found, not the
		// EU parameters themselves.
		return OOAObjectSetHelper.extract(qu.getResultSet(), OOAEuParameter.INFOPARAMETER);
	}

	/**
	 * Liefert die Parameter des ausgewählten Untersuchungsumfangs.
	 */
	public static OOAObjectSet queryParameterByUntUmfang(EuConfigParameter euConfigPar) {
		OOAObjectSet osPar = DboUntersuchungsumfang.queryParameterByUntUmfang(euConfigPar.getUntersuchungsumfang());
		// Never null, so callers can iterate directly.
		return osPar == null ? OOAObjectSetFactory.create() : osPar;
	}

	// ----------------------------------------------------------------------
	// Versorgungsgebiete
	// ----------------------------------------------------------------------

	/**
	 * Liefert die aktiven Versorgungsgebiete des Bundeslandes (sortiert nach Bezeichnung), deren
	 * Verbrauch im Berichtsjahr zum Reporttyp passt (DWD_1000: mehr als 1000 m3/Tag oder mehr als
	 * 5000 Personen, TrinkwV_10: 10 bis 1000 m3/Tag oder 50 bis 5000 Personen, siehe
	 * DboVersorgungsgebiet). Gebiete ohne gültigen Verbrauch werden nicht geliefert.
	 */
	public static OOAObjectSet queryVsg(EuConfigParameter euConfigPar) {
		OOAObjectSet osVsg = OOAObjectSetFactory.create();

		ConfigManager.ReportType reportType = null;
		// Matched by the constant's toString(), which must equal the configured text exactly,
		// including case.
		for (ConfigManager.ReportType type : ConfigManager.ReportType.values()) {
			if (type.toString().equals(euConfigPar.getReportType())) {
				reportType = type;
			}
		}
		// An unknown report type is logged, and an empty set is returned without querying.
		if (reportType == null) {
			euConfigPar.getLogger().fireError("Fehler: Der Reporttyp '" + euConfigPar.getReportType()
					+ "' kann nicht aufgelöst werden.");
			return osVsg;
		}

		QueryObjectSetDefault qu = new QueryObjectSetDefault(OOAClassManager.getClassInfo(OOAVersorgungsgebiet.class));
		qu.addParameter(OOAVersorgungsgebiet.INFOLAND, euConfigPar.getLand());
		qu.addParameter(OOAVersorgungsgebiet.INFOAKTIV, OptBoolean.TRUE);
		// Sorted by name ascending. Matching areas are appended in this order, so the result keeps
		// it.
		qu.addOrderParameter(OOAVersorgungsgebiet.INFOBEZEICHNUNG, true);

		for (Object o : execute(qu, euConfigPar)) {
			OOAInterface oVsg = (OOAInterface) o;
			// One extra lookup per area. Areas with no consumption, with several consumption
			// records, or with a lookup error are skipped.
			OOAInterface oVsgVerbrauch = lookupVsgVerbrauch(oVsg, euConfigPar.getReportYear(), euConfigPar);
			if (oVsgVerbrauch == null) {
				continue;
			}
			OptInteger oBevoelkerung = (OptInteger) oVsgVerbrauch.getAttributeValue(OOAVsgVerbrauch.BEVOELKERUNG);
			OptBigDecimal oWasservolumen = (OptBigDecimal) oVsgVerbrauch.getAttributeValue(OOAVsgVerbrauch.WASSERVOLUMEN);
			// Areas without population or water volume cannot be classified and are left out.
			if (oBevoelkerung == null || oBevoelkerung.isEmpty() || oWasservolumen == null || oWasservolumen.isEmpty()) {
				continue;
			}
			int bevoelkerung = oBevoelkerung.toInteger();
			double wasservolumen = oWasservolumen.toDouble();
			// Zero or negative figures are skipped before classification, so the Dbo checks only
			// ever see positive values.
			if (bevoelkerung <= 0 || wasservolumen <= 0) {
				continue;
			}
			if (matchReportType(reportType, bevoelkerung, wasservolumen)) {
				osVsg.add(oVsg);
			}
		}
		return osVsg;
	}

	/**
	 * TrinkwV_2_7 and TrinkwV_0 are decided by volume alone. Any other constant never matches.
	 */
	private static boolean matchReportType(ConfigManager.ReportType reportType, int bevoelkerung, double wasservolumen) {
		switch (reportType) {
		case DWD_1000:
			return DboVersorgungsgebiet.isDwd1000(bevoelkerung, wasservolumen);
		case TrinkwV_10:
			return DboVersorgungsgebiet.isTrinkwV10(bevoelkerung, wasservolumen);
		case TrinkwV_2_7:
			return DboVersorgungsgebiet.isTrinkwV27(wasservolumen);
		case TrinkwV_0:
			return DboVersorgungsgebiet.isTrinkwV0(wasservolumen);
		default:
			return false;
		}
	}

	/**
	 * Liefert den aktiven Verbrauch eines Versorgungsgebietes im Jahr; null, wenn keiner oder mehr
	 * als einer existiert (Fehler im LOG).
	 */
	public static OOAInterface lookupVsgVerbrauch(OOAInterface oVsg, String year, EuConfigParameter euConfigPar) {
		// infos and values are parallel lists: values[i] is compared with infos[i], so their order
		// must stay in step.
		ArrayList<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		infos.add(OOAVsgVerbrauch.INFOVERSORGUNGSGEBIET);
		infos.add(OOAVsgVerbrauch.INFOJAHR);
		infos.add(OOAVsgVerbrauch.INFOAKTIV);
		ArrayList<Object> values = new ArrayList<Object>();
		values.add(oVsg);
		values.add(new OptInteger(year));
		values.add(OptBoolean.TRUE);

		OOAInterface oVsgVerbrauch = null;
		try {
			oVsgVerbrauch = Datasource.findObjectByMultipleAttributes(
					OOAClassManager.getClassInfo(OOAVsgVerbrauch.class), infos, values);
		} catch (MultipleObjectFound e) {
			// Zid and name are included so that the duplicate area can be found in the data.
			euConfigPar.getLogger().fireError("Fehler: Für das Versorgungsgebiet: '"
					+ oVsg.getAttributeValue(OOAVersorgungsgebiet.ZID)
					+ " (" + oVsg.getAttributeValue(OOAVersorgungsgebiet.BEZEICHNUNG) + ")'"
					+ " wird mehr als ein Verbrauch im Jahr " + year + " ermittelt.");
		} catch (UserCancelException e) {
			// A cancel only sets the flag and null is returned. Callers see "no consumption" and
			// must check the flag themselves.
			euConfigPar.setUserCancel(true);
		} catch (DatasourceException e) {
			euConfigPar.getLogger().fireError(e);
		}
		return oVsgVerbrauch;
	}

	/**
	 * Liefert die aktiven Teile (mit Verwaltungsbezirk) eines Versorgungsgebietes.
	 */
	public static OOAObjectSet queryVsgTeile(OOAInterface oVsg, EuConfigParameter euConfigPar) {
		QueryObjectSetDefault qu = new QueryObjectSetDefault(OOAClassManager.getClassInfo(OOAVsgTeil.class));
		qu.addParameter(OOAVsgTeil.INFOVERSORGUNGSGEBIET, oVsg);
		qu.addParameter(OOAVsgTeil.INFOAKTIV, OptBoolean.TRUE);
		return execute(qu, euConfigPar);
	}

	// ----------------------------------------------------------------------
	// Probenahmeüberwachung (Untersuchungshäufigkeiten)
	// ----------------------------------------------------------------------

	/**
	 * Liefert die aktiven Probenahmeüberwachungen eines Versorgungsgebietes im Berichtsjahr. Ohne
	 * die Option 'alle PnU' nur die nicht eingehaltenen (Istwert kleiner Sollwert).
	 */
	public static OOAObjectSet queryPnU(OOAInterface oVsg, EuConfigParameter euConfigPar) {
		OOAObjectSet osPnU = queryPnUOfYear(oVsg, euConfigPar);
		// A null option counts as false, so only unmet checks are returned.
		Boolean allPnU = euConfigPar.getAllPnU();
		if (allPnU != null && allPnU.booleanValue()) {
			return osPnU;
		}
		return filterPnUNotMet(osPnU);
	}

	/**
	 * Anzahl der im Berichtsjahr nicht eingehaltenen Untersuchungshäufigkeiten (Istwert kleiner
	 * Sollwert) der Versorgungsgebiete.
	 */
	public static int countPnU(OOAObjectSet osVsg, EuConfigParameter euConfigPar) {
		// An empty input returns 0 without a query. Otherwise one query covers the whole set of
		// areas.
		if (osVsg == null || osVsg.size() == 0) {
			return 0;
		}
		return filterPnUNotMet(queryPnUOfYear(osVsg, euConfigPar)).size();
	}

	/**
	 * Object so that a single area or a set of areas can be passed.
	 */
	private static OOAObjectSet queryPnUOfYear(Object vsg, EuConfigParameter euConfigPar) {
		QueryObjectSetDefault qu = new QueryObjectSetDefault(OOAClassManager.getClassInfo(OOAProbenahmeueberwachung.class));
		qu.addParameter(OOAProbenahmeueberwachung.INFOVERSORGUNGSGEBIET, vsg);
		qu.addParameter(OOAProbenahmeueberwachung.INFOJAHR, new OptInteger(euConfigPar.getReportYear()));
		qu.addParameter(OOAProbenahmeueberwachung.INFOAKTIV, OptBoolean.TRUE);
		return execute(qu, euConfigPar);
	}

	private static OOAObjectSet filterPnUNotMet(OOAObjectSet osPnU) {
		OOAObjectSet osNotMet = OOAObjectSetFactory.create();
		for (Object o : osPnU) {
			OOAInterface oPnU = (OOAInterface) o;
			// Missing or empty values count as 0. A missing actual value with a target above 0
			// therefore counts as not met, and a missing target never does.
			int sollwert = toInt(oPnU.getAttributeValue(OOAProbenahmeueberwachung.SOLLWERT));
			int istwert = toInt(oPnU.getAttributeValue(OOAProbenahmeueberwachung.ISTWERT));
			// The comparison is strict: target 4 with actual 4 is met, while actual 3 is not.
			if (istwert < sollwert) {
				osNotMet.add(oPnU);
			}
		}
		return osNotMet;
	}

	private static int toInt(Object value) {
		if (value instanceof OptInteger && !((OptInteger) value).isEmpty()) {
			return ((OptInteger) value).toInteger().intValue();
		}
		return 0;
	}

	// ----------------------------------------------------------------------
	// Nichteinhaltungen
	// ----------------------------------------------------------------------

	/**
	 * Liefert die aktiven Nichteinhaltungen eines Versorgungsgebietes im Berichtsjahr.
	 */
	public static OOAObjectSet queryNonCompInfo(OOAInterface oVsg, EuConfigParameter euConfigPar) {
		QueryObjectSetDefault qu = new QueryObjectSetDefault(OOAClassManager.getClassInfo(OOANichteinhaltung.class));
		qu.addParameter(OOANichteinhaltung.INFOVERSORGUNGSGEBIET, oVsg);
		qu.addParameter(OOANichteinhaltung.INFOJAHR, new OptInteger(euConfigPar.getReportYear()));
		qu.addParameter(OOANichteinhaltung.INFOAKTIV, OptBoolean.TRUE);
		// Sorted by date ascending, as are the two Cperf queries below.
		qu.addOrderParameter(OOANichteinhaltung.INFODATUM, true);
		return execute(qu, euConfigPar);
	}

	/**
	 * Liefert die aktiven Nichteinhaltungen Cperf eines Versorgungsgebietes im Berichtsjahr.
	 */
	public static OOAObjectSet queryAnalysisCperf(OOAInterface oVsg, EuConfigParameter euConfigPar) {
		QueryObjectSetDefault qu = new QueryObjectSetDefault(OOAClassManager.getClassInfo(OOANichteinhaltungCperf.class));
		qu.addParameter(OOANichteinhaltungCperf.INFOVERSORGUNGSGEBIET, oVsg);
		qu.addParameter(OOANichteinhaltungCperf.INFOJAHR, new OptInteger(euConfigPar.getReportYear()));
		qu.addParameter(OOANichteinhaltungCperf.INFOAKTIV, OptBoolean.TRUE);
		qu.addOrderParameter(OOANichteinhaltungCperf.INFODATUM, true);
		return execute(qu, euConfigPar);
	}

	/**
	 * Liefert die aktiven Nichteinhaltungen Cperf (Tab. 5d) eines Versorgungsgebietes im Berichtsjahr.
	 */
	public static OOAObjectSet queryAnalysisCperf1(OOAInterface oVsg, EuConfigParameter euConfigPar) {
		QueryObjectSetDefault qu = new QueryObjectSetDefault(OOAClassManager.getClassInfo(OOANichteinhaltungCperf1.class));
		qu.addParameter(OOANichteinhaltungCperf1.INFOVERSORGUNGSGEBIET, oVsg);
		qu.addParameter(OOANichteinhaltungCperf1.INFOJAHR, new OptInteger(euConfigPar.getReportYear()));
		qu.addParameter(OOANichteinhaltungCperf1.INFOAKTIV, OptBoolean.TRUE);
		qu.addOrderParameter(OOANichteinhaltungCperf1.INFODATUM, true);
		return execute(qu, euConfigPar);
	}

	// ----------------------------------------------------------------------
	// Proben und Messwerte
	// ----------------------------------------------------------------------

	/**
	 * Liefert die aktiven, zur Weitergabe markierten und berichtspflichtigen Proben des
	 * Berichtsjahres (nach Entnahmedatum sortiert).
	 */
	public static OOAObjectSet queryProbenOfYear(EuConfigParameter euConfigPar) {
		QueryObjectSetDefault qu = new QueryObjectSetDefault(OOAClassManager.getClassInfo(OOAProbe.class));
		qu.addParameter(OOAProbe.INFOAKTIV, OptBoolean.TRUE);
		qu.addParameter(OOAProbe.INFOWEITERGABE, OptBoolean.TRUE);
		qu.addParameter(OOAProbe.INFOBERICHTSPFLICHTIG, OptBoolean.TRUE);
		// The year followed by "*" selects sampling dates that begin with that year.
		qu.addParameter(OOAProbe.INFOENTNAHMEDATUM, euConfigPar.getReportYear() + "*");
		qu.addOrderParameter(OOAProbe.INFOENTNAHMEDATUM, true);
		return execute(qu, euConfigPar);
	}

	/**
	 * Liefert alle Proben des Berichtsjahres, ohne weitere Einschränkung (nach Entnahmedatum sortiert).
	 */
	public static OOAObjectSet queryAllProbenOfYear(EuConfigParameter euConfigPar) {
		// No active, forwarding or reporting filter is applied, so inactive samples are included.
		QueryObjectSetDefault qu = new QueryObjectSetDefault(OOAClassManager.getClassInfo(OOAProbe.class));
		qu.addParameter(OOAProbe.INFOENTNAHMEDATUM, euConfigPar.getReportYear() + "*");
		qu.addOrderParameter(OOAProbe.INFOENTNAHMEDATUM, true);
		return execute(qu, euConfigPar);
	}

	/**
	 * Liefert alle Untersuchungsergebnisse der Proben des Berichtsjahres, nach Probe sortiert.
	 */
	public static OOAObjectSet queryAllMesswerteOfYear(EuConfigParameter euConfigPar) {
		// Needs its own query class because the year condition is on the sample reached through
		// each result.
		return execute(new QueryMesswerteOfYear(euConfigPar.getReportYear()), euConfigPar);
	}

	/**
	 * Untersuchungsergebnisse, deren Probe im Jahr entnommen wurde (Entnahmedatum 'Jahr%').
	 */
	private static class QueryMesswerteOfYear extends QueryObjectSet {
		private final String year;

		QueryMesswerteOfYear(String year) {
			this.year = year;
		}

		@Override
		public Query asOJBQuery() throws QueryException {
			Criteria crit = new Criteria();
			// Builds the path from the result through its sample to the sampling date, and applies
			// the same year wildcard as for samples.
			QueryHelper.addAndLikeCriteria(crit,
					QueryHelper.chain(OOAUntersuchungsergebnis.INFOPROBE.getName(), OOAProbe.INFOENTNAHMEDATUM.getName()),
					year + "*");
			QueryByCriteria qu = QueryFactory.newQuery(OOAUntersuchungsergebnis.class, crit);
			// Ordered by sample id, so all results of one sample come next to each other.
			qu.addOrderByAscending(QueryHelper.chain(OOAUntersuchungsergebnis.INFOPROBE.getName(), OOAObject.ID.getName()));
			return qu;
		}
	}

	// ----------------------------------------------------------------------
	// Ausführung
	// ----------------------------------------------------------------------

	/**
	 * Führt die Abfrage aus; Fehler werden geloggt, ein Abbruch setzt das Abbruch-Flag.
	 */
	private static OOAObjectSet execute(QueryObjectSet qu, EuConfigParameter euConfigPar) {
		// Errors and cancels do not propagate. Callers must check the cancel flag to tell an
		// aborted query from an empty one.
		try {
			qu.execute();
		} catch (UserCancelException e) {
			// After a cancel, the result set read below is returned as it is.
			euConfigPar.setUserCancel(true);
		} catch (DatasourceException e) {
			euConfigPar.getLogger().fireError(e);
		}
		OOAObjectSet os = qu.getResultSet();
		// Never null, so every caller can use size() and iterate without a check.
		return os == null ? OOAObjectSetFactory.create() : os;
	}
}
