/*
 * Writes the annual-monitoring part of the EU export as GML: for each supply area from the
 * preflight it queries the inspections, maps each inspection's parameter to an EU parameter, fills
 * a bean and serializes it with xstream into a featureMember. execute runs header, then
 * createEuTable, which calls queryPnU and finally footer, so the XML marker and log start come
 * before the rows and the footer after them. The field euPnu carries the current bean from
 * queryPnU into writeEuBean. mapEuPnu and mapEuPnuPar collect results across all areas for
 * debugging and for counting EU parameters with zero analyses.
 */
package export.dwd.impl;

import export.dwd.beans.EuAnnualMonitoringBean;
import export.dwd.helper.EuQueryHelper;
import export.dwd.report.IEuReport;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import ixterix.OOAClassManager;
import ixterix.OOAEuParameter;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAParameter;
import ixterix.OOAProbenahmeueberwachung;
import ixterix.OOAVersorgungsgebiet;

public class EuAnnualMonitoring extends EuObjects implements IEuReport {

	/**
	 * Holds the bean last built in queryPnU; writeEuBean serializes whatever this field holds, so
	 * it must be set before each write.
	 */
	private EuAnnualMonitoringBean euPnu;
	/**
	 * Source of the supply-area set read in createEuTable.
	 */
	private EuPreflight euPreflight;
	//------------------mapEuPnu----------------------------------------------------------
	//EU-Parameter-Name zu der Prüfungsbean oPnu + Zusatzinfos für Debugmeldungen
	//key: EU-Parameter-Name + " Versorgungsgebiet-Name (Versorgungsgebiet-Kurzbezeichnung) "
	//return: Prüfungsbean oPnu
	//existiert de facto nur für debugging
	//-------------------------------------------------------------------------------------
	private		Map<String, EuAnnualMonitoringBean> mapEuPnu = new TreeMap<String, EuAnnualMonitoringBean>();
	//------------------mapEuPnuPar--------------------------------------------------------
	//EU-Parameter-Name, Anzahl
	//key: EU-Parameter-Name
	//return: Anzahl
	//-------------------------------------------------------------------------------------
	private		Map<String, Integer> mapEuPnuPar = new HashMap<String, Integer>();

	/**
	 * The preflight is stored before initialize() runs.
	 */
	public EuAnnualMonitoring(EuPreflight euPreflight) {
		super();
		this.euPreflight = euPreflight;
		this.initialize();
	}

	@Override
	public void execute() {
		// Order matters because the writer only appends: header output must precede the table
		// rows.
		this.header();
        this.createEuTable();
	}

	@Override
	public void createEuTable() {
		// All rows are written inside queryPnU; the footer closes the table only after every area
		// is done.
		OOAObjectSet osVsg = euPreflight.getOsVsg();
		queryPnU(osVsg);
		this.footer();
	}


	@Override
	public void aliasEuBean() {
		xstream.alias("dwd:AnnualMonitoring", EuAnnualMonitoringBean.class);
		xstream.aliasField("gml:id", EuAnnualMonitoringBean.class, "id");
		xstream.useAttributeFor(EuAnnualMonitoringBean.class, "id");
		xstream.aliasField("dwd:ReportType", EuAnnualMonitoringBean.class, "reportType");
		xstream.aliasField("dwd:CountryStateCode", EuAnnualMonitoringBean.class, "countryStateCode");
		xstream.aliasField("dwd:Year", EuAnnualMonitoringBean.class, "reportYear");
		xstream.aliasField("dwd:WSZ_ID", EuAnnualMonitoringBean.class, "wszId");
		xstream.alias("dwd:WSZ_Identification", WszIdentification.class);
		xstream.aliasField("dwd:CountryStateCode", WszIdentification.class, "countryStateCode");
		xstream.aliasField("dwd:Value", WszIdentification.class, "value");
		xstream.aliasField("dwd:Parameter", EuAnnualMonitoringBean.class, "parameter");
		xstream.aliasField("dwd:PesticideSingle", EuAnnualMonitoringBean.class, "pesticideSingle");
		xstream.aliasField("dwd:AnalysisRequired", EuAnnualMonitoringBean.class, "analysisRequired");
		xstream.aliasField("dwd:AnalysisDone", EuAnnualMonitoringBean.class, "analysisDone");
		xstream.omitField(EuAnnualMonitoringBean.class, "kurzbezeichnung");
		xstream.omitField(EuAnnualMonitoringBean.class, "bezeichnung");
	}

	@Override
	public void writeEuBean() {
		// Each bean becomes one gml:featureMember element followed by a newline.
		String xml = xstream.toXML(euPnu);
		xmlWriter.write("<gml:featureMember>");
		xmlWriter.write(xml);
		xmlWriter.write("</gml:featureMember>\n");
	}

	/**
	 * Walks areas, then their inspections, and writes one bean per inspection that has an EU
	 * mapping and is not marked as a sub-parameter.
	 */
	private void queryPnU(OOAObjectSet osVsg) {
		OOAClassManager.getClassInfo(OOAProbenahmeueberwachung.class);
		Iterator<OOAInterface> itVsg = osVsg.iterator();
		while (itVsg.hasNext()) {
			OOAInterface oVsg = itVsg.next();
			//Prüfungen des Versorgungsgebiets abfragen
			OOAObjectSet osPnU = EuQueryHelper.queryPnU(oVsg, euConfigPar);
			//Maps zurücksetzen
			HashSet<String> euParSet = new HashSet<String>();
			// euParSet is recreated per area, so duplicate EU parameters are detected only within
			// one area, not across areas.
			String euParBezeichnung = "";
			//itPnU.hasNext() negativ: nur bei fach mit leerliste
			Iterator<OOAInterface> itPnU = osPnU.iterator();
			while (itPnU.hasNext()) {
				OOAInterface oPnU = itPnU.next();
				OOAInterface oPar = (OOAInterface) oPnU.getAttributeValue(OOAProbenahmeueberwachung.PARAMETER);
				//fehlt das EU-Mapping des Parameters, wird die Prüfung übersprungen
				OOAInterface oEuPar = EuQueryHelper.lookupEuParameter(oPar, euConfigPar);
				// Inspections whose parameter has no EU parameter are skipped silently, with
				// nothing logged.
				if (oEuPar == null) continue;
				euParBezeichnung = oEuPar.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString();
				//euPnU überspringen, wenn Bemerkung/Istwert "ist Nebenparameter" enthält
				Object bemerkungIstwert = oPnU.getAttributeValue(OOAProbenahmeueberwachung.BEMERKUNGISTWERT);
				// A null remark is allowed; only a remark containing "ist Nebenparameter" excludes
				// the inspection.
				if (bemerkungIstwert != null && bemerkungIstwert.toString().contains("ist Nebenparameter")) continue;
				euPnu = new EuAnnualMonitoringBean(euConfigPar.getCountryStateCode(), EuQueryHelper.getVsgId(oVsg));
				euPnu.setId("ZID_"+oPnU.getAttributeValue(OOAProbenahmeueberwachung.ZID).toString());
				euPnu.setcountryStateCode(euConfigPar.getCountryStateCode());
				euPnu.setReportType(euConfigPar.getReportType());
				euPnu.setReportYear(euConfigPar.getReportYear());
				euPnu.setKurzbezeichnung(oVsg.getAttributeValue(OOAVersorgungsgebiet.KURZBEZEICHNUNG).toString());
				euPnu.setBezeichnung(oVsg.getAttributeValue(OOAVersorgungsgebiet.BEZEICHNUNG).toString());
				euPnu.setParameter(euParBezeichnung);
				// For pesticides the parameter element gets the EU short name and pesticideSingle
				// gets the full name; otherwise the full name is the parameter and pesticideSingle
				// stays unset.
				if (EuQueryHelper.isPestizid(oEuPar)) {
					euPnu.setParameter(oEuPar.getAttributeValue(OOAEuParameter.KURZBEZEICHNUNG).toString());
					euPnu.setPesticideSingle(oEuPar.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString());
				}
				// Target and actual analysis counts are copied as text via toString.
				euPnu.setAnalysisRequired(oPnU.getAttributeValue(OOAProbenahmeueberwachung.SOLLWERT).toString());
				euPnu.setAnalysisDone(oPnU.getAttributeValue(OOAProbenahmeueberwachung.ISTWERT).toString());
				//Error-Check: check VSG mit gleichen EU-Parametern mehrmals
				if (euParSet.contains(euParBezeichnung)) {
					logger.fireError("Fehler: Die Untersuchungshäufigkeit im Versorgungsgebiet "+ oVsg + " wird für den "
							+ "Eu-Parameter "+ euParBezeichnung + " ("+oPar+") mehrmals angegeben. " +
							"Ursache: Mapping auf EU-Parameter ungleich Mapping auf Hauptparameter.");
				} else {
					euParSet.add(euParBezeichnung);
				}
				//Debugausgabe: Prüfungen, die für EU abgegeben werden
				mapEuPnu.put(euParBezeichnung+" "+euPnu.getBezeichnung()+" ("+euPnu.getKurzbezeichnung()+") ", euPnu);
				//ermitteln, welche EU-Parameter gar nicht analysiert werden (euAnalysisDone()==0)
				String istwert = euPnu.getAnalysisDone();
				// Counts, per EU parameter, the inspections whose actual analysis count is 0.
				// Example: two areas each reporting "0" for the same parameter give a count of 2.
				// Text that is not an integer makes parseInt throw NumberFormatException, which
				// ends the run.
				if (istwert != null && Integer.parseInt(istwert)==0)
					if (this.mapEuPnuPar.containsKey(euParBezeichnung)) {
						int anzahl = this.mapEuPnuPar.get(euParBezeichnung).intValue();
						this.mapEuPnuPar.put(euParBezeichnung, ++anzahl);
					} else {
						this.mapEuPnuPar.put(euParBezeichnung, 1);
					}
				// Aliases are registered again for every bean before it is serialized.
				aliasEuBean();
				writeEuBean();
			}
		}
		// Both maps are printed to stdout once, after all areas are processed.
		System.out.println("mapEuPnu"+mapEuPnu);
		System.out.println("mapEuPnuPar"+mapEuPnuPar);
	}

	@Deprecated
	private void queryPnUOld(OOAObjectSet osVsg) {
		OOAClassManager.getClassInfo(OOAProbenahmeueberwachung.class);
		Iterator<OOAInterface> itVsg = osVsg.iterator();
		while (itVsg.hasNext()) {
			OOAInterface oVsg = itVsg.next();
			//Prüfungen des Versorgungsgebiets abfragen
			OOAObjectSet osPnU = EuQueryHelper.queryPnU(oVsg, euConfigPar);
			Iterator<OOAInterface> itPnU = osPnU.iterator();
			HashSet<String> setEuParPerProbe = new HashSet<String>();
			String euParBezeichnung = "";
			while (itPnU.hasNext()) {
				OOAInterface oPnU = itPnU.next();
				OOAInterface oPar = (OOAInterface) oPnU.getAttributeValue(OOAProbenahmeueberwachung.PARAMETER);
				System.out.println("TEIS-Parameter:"+oPar);
				//Abfrage, ob parameter einen EuPar hat
				OOAInterface oEuPar = EuQueryHelper.lookupEuParameter(oPar, euConfigPar);
				if (oEuPar == null) {
					logger.fireWarning("Warnung: Dem Parameter "+oPar+" ist kein EU-Parameter zugeordnet.");
					continue;
				}
				// A non-null main parameter marks this parameter as a sub-parameter.
				OOAInterface oHauptParameter = (OOAInterface) oPar.getAttributeValue(OOAParameter.HAUPTPARAMETER);
				//Nebenparameter werden nicht ausgegeben
				if (oHauptParameter != null) {
					continue;
				}
				euPnu = new EuAnnualMonitoringBean(euConfigPar.getCountryStateCode(), EuQueryHelper.getVsgId(oVsg));
				euPnu.setId("ZID_"+oPnU.getAttributeValue(OOAProbenahmeueberwachung.ZID).toString()); //ID in strecke
				euPnu.setcountryStateCode(euConfigPar.getCountryStateCode());
				euPnu.setReportType(euConfigPar.getReportType());
				euPnu.setReportYear(euConfigPar.getReportYear());
				euPnu.setKurzbezeichnung(oVsg.getAttributeValue(OOAVersorgungsgebiet.KURZBEZEICHNUNG).toString());
				euPnu.setBezeichnung(oVsg.getAttributeValue(OOAVersorgungsgebiet.BEZEICHNUNG).toString());
				euParBezeichnung = oEuPar.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString();
				euPnu.setParameter(euParBezeichnung);
				if (EuQueryHelper.isPestizid(oEuPar)) {
					euPnu.setParameter(oEuPar.getAttributeValue(OOAEuParameter.KURZBEZEICHNUNG).toString());
					euPnu.setPesticideSingle(oEuPar.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString());
				}
				euPnu.setAnalysisRequired(oPnU.getAttributeValue(OOAProbenahmeueberwachung.SOLLWERT).toString());
				euPnu.setAnalysisDone(oPnU.getAttributeValue(OOAProbenahmeueberwachung.ISTWERT).toString());
				//----------------mapEuPar--------------------------------------------
				//check in mehrfache Vorkommen (key: VSG, Vergleichsobjekt: EU-Par)
				if (setEuParPerProbe.contains(euParBezeichnung)) {
					logger.fireError("Fehler: Die Untersuchungshäufigkeit im Versorgungsgebiet "+ oVsg + " wird für den "
							+ "Eu-Parameter "+ euParBezeichnung + " ("+oPar+") mehrmals angegeben.");
				} else {
					setEuParPerProbe.add(euParBezeichnung);
				}
				//--------------------------------------------------------------------
				aliasEuBean();
				writeEuBean();
			}
		}
	}

	@Override
	public void header() {
		// The log description must be set first because msg reads it back on the next line.
		this.euConfigPar.setLogDescription("Tab. 4: (Annual Monitoring)");
		String msg = "\nAusgabe: "+euConfigPar.getLogDescription()+" wird gestartet.";
		xmlWriter.write("<!-- AnnualMonitoring -->\n");
		header(msg);
	}

	/**
	 * Returns the live map, filled only after execute has run.
	 */
	public Map<String, EuAnnualMonitoringBean> getMapEuPnu() {
		return mapEuPnu;
	}

	/**
	 * Returns the live map of zero-analysis counts keyed by EU parameter name; a parameter is
	 * absent when it never had a zero count.
	 */
	public Map<String, Integer> getMapEuPnuPar() {
		return mapEuPnuPar;
	}

}
