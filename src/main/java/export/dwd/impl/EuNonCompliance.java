/*
 * Builds the NonComplianceInformation part of the DWD XML export. For each VSG in the preflight's
 * set it loads that VSG's non-compliance records, skips records with no mapped EU parameter or
 * with invalid results, fills one EuNonComplianceBean per remaining record and writes it at once
 * as a gml:featureMember. For unlocked records the counts and statistics are computed from the
 * analysis results of the report year; for locked records they are copied from the record's stored
 * figures. The field euNoncomplianceBean carries the current record through setAttributes,
 * aliasEuBean and writeEuBean, so these must run in that order for each record. Data problems are
 * logged as warnings or errors and mostly do not stop the export.
 */
package export.dwd.impl;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import configmanager.ConfigManager;

import datasource.DatasourceException;
import datasource.UserCancelException;

import datatypes.OptBigDecimal;
import datatypes.OptBoolean;

import export.dwd.beans.EuNonComplianceBean;
import export.dwd.helper.EuQueryHelper;
import export.dwd.report.IEuReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import ixterix.EinheitConversionException;
import ixterix.EinheitConverter;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAEuParameter;
import ixterix.OOAInterface;
import ixterix.OOAListe;
import ixterix.OOANichteinhaltung;
import ixterix.OOANichteinhaltungCperf1;
import ixterix.OOANichteinhaltungsergebnis;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAParameter;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAZulassung;

import queries.QueryObjectSetDefault;

import statistic.Statistic;
import statistic.StatisticImpl;

import util.dbo.DboNichteinhaltung;
import util.dbo.DboParameter;
import util.dbo.DboProbe;
import util.dbo.DboProbenahmestelle;

/**
 * Erzeugung XML-Knoten "Nichteinhaltung (NonComplianceInformation)"
 */
public class EuNonCompliance extends EuObjects implements IEuReport {


	/**
	 * Used with KOMMA to turn a decimal comma into a point for values copied from locked records,
	 * e.g. "1,5" becomes "1.5".
	 */
	private static final String PUNKT = ".";
	private static final String KOMMA = ",";

	/**
	 * Single-letter remedial codes; validateCauseRemedialComb only uses their toString() for
	 * substring checks.
	 */
	private enum Remedial {C, T, P, D, S, O, E } 

	/**
	 * The bean of the record being processed; it is replaced for each record, and aliasEuBean
	 * reads its optional fields to decide which XML elements to omit.
	 */
	private EuNonComplianceBean euNoncomplianceBean = null;
	/**
	 * Collects one "VSG, EU parameter, year" string per exported record and is exposed through
	 * getSetVsgParNichteinhaltung.
	 */
	private Set<String> setVsgParNichteinhaltung = null;
	/**
	 * Holds every bean that was written, in export order; the entries are the same objects that
	 * were serialised.
	 */
	private List<EuNonComplianceBean> listEuNonCompliance = new ArrayList<EuNonComplianceBean>();

	private static int maxScale = 20;
	/**
	 * Short names of EU parameters for which minimum, maximum and medians are not computed; it
	 * stays empty for report types other than DWD_1000 and TrinkwV_10.
	 */
	private List<String> listParNonMetric = new ArrayList<>(); 
	/**
	 * Source unit string to TrinkwV_10 unit string, used only when the report type is not
	 * DWD_1000.
	 */
	private Map<Object, Object> mapEinheitTrinkwV10 = new HashMap<>();
	/**
	 * EU parameter short name to a fixed TrinkwV_10 unit; an entry here wins over the unit
	 * mapping, and an empty value yields an empty ParameterUnit.
	 */
	private Map<Object, Object> mapParameterTrinkwV10 = new HashMap<>();


	/**
	 * euConfigPar must already be usable here, because addNonMetricParameter reads the report type
	 * from it before any record is processed.
	 */
	public EuNonCompliance(EuPreflight euPreflight) {
		this.euPreflight = euPreflight;
		setVsgParNichteinhaltung = new HashSet<>();

		addNonMetricParameter();
		mapEinheitTrinkwV10();
		mapParameterTrinkwV10();
		initialize();
	}


	private void mapEinheitTrinkwV10() {
		// um nach TrinkwV_10 ausgeben zu können...
		mapEinheitTrinkwV10.put("1/m", "m-1");
		// Three different count units collapse onto the same target unit, so "KBE/100 ml", "in 100
		// ml" and "MPN/100 ml" all print as "#/100 ml".
		mapEinheitTrinkwV10.put("KBE/100 ml", "#/100 ml");
		mapEinheitTrinkwV10.put("in 100 ml", "#/100 ml");
		mapEinheitTrinkwV10.put("MPN/100 ml", "#/100 ml");
	}

	
	private void mapParameterTrinkwV10() {
		// um nach TrinkwV_10 ausgeben zu können...
		mapParameterTrinkwV10.put("pH", "pH-Einheiten");
		// The empty value suppresses the unit for these parameters in TrinkwV_10 output.
		mapParameterTrinkwV10.put("CC22", "");
		mapParameterTrinkwV10.put("CC36", "");
		mapParameterTrinkwV10.put("Odour", "");
		mapParameterTrinkwV10.put("Taste", "");
		mapParameterTrinkwV10.put("TOC", "");
	}

	
	
	/**
	 * The report-type string decides the list; DWD_1000 also treats Colour and Turb. as
	 * non-metric, while TrinkwV_10 does not.
	 */
	private void addNonMetricParameter() {
		// diese Parameter sind nicht-metrisch. 
		// Minimum/Maximum/Median sind nicht bestimmbar
		if(euConfigPar.getReportType().equals(ConfigManager.ReportType.DWD_1000.toString())) {
			listParNonMetric.add("CC22");
			listParNonMetric.add("CC36");
			listParNonMetric.add("Colour");
			listParNonMetric.add("Odour");
			listParNonMetric.add("Taste");
			listParNonMetric.add("TOC");
			listParNonMetric.add("Turb.");
		} else if(euConfigPar.getReportType().equals(ConfigManager.ReportType.TrinkwV_10.toString())) {
			listParNonMetric.add("CC22");
			listParNonMetric.add("CC36");
			listParNonMetric.add("Odour");
			listParNonMetric.add("Taste");
			listParNonMetric.add("TOC");
		}
	}

	@Override
	public void execute() {
		header();
		createEuTable();
		footer();
	}


	public Set<String> getSetVsgParNichteinhaltung() {
		return setVsgParNichteinhaltung;
	}

	@Override
	public void createEuTable() {
		OOAObjectSet osVsg = euPreflight.getOsVsg();

		try {
			queryNonComplianceInformation(osVsg);
		} catch (UserCancelException e) {
			euConfigPar.setUserCancel(true);
			return;
		} catch (DatasourceException e) {
			logger.fireError(e);
		}

	}

		
	@Override
	public void aliasEuBean() {
		xstream = new XStream(new DomDriver(euConfigPar.getEncoding(), euConfigPar.getReplacer()));

		xstream.alias("dwd:NonComplianceInformation", EuNonComplianceBean.class);
		xstream.aliasField("gml:id", EuNonComplianceBean.class, "id");
		xstream.useAttributeFor(EuNonComplianceBean.class, "id");
		xstream.aliasField("dwd:ReportType", EuNonComplianceBean.class, "reportType");
		xstream.aliasField("dwd:CountryStateCode", EuNonComplianceBean.class, "countryStateCode");
		xstream.aliasField("dwd:Year", EuNonComplianceBean.class, "reportYear");
		xstream.aliasField("dwd:WSZ_ID", EuNonComplianceBean.class, "wszId");	    
		xstream.alias("dwd:WSZ_Identification", WszIdentification.class);
		xstream.aliasField("dwd:CountryStateCode", WszIdentification.class, "countryStateCode");
		xstream.aliasField("dwd:Value", WszIdentification.class, "value");

		// Filled from the record's DATUM value in queryNonComplianceInformation.
		xstream.aliasField("dwd:EVENT_ID", EuNonComplianceBean.class, "event_id");

		xstream.aliasField("dwd:Parameter", EuNonComplianceBean.class, "parameter");
		xstream.aliasField("dwd:ParameterUnit", EuNonComplianceBean.class, "parameterUnit");
		xstream.aliasField("dwd:PesticideSingle", EuNonComplianceBean.class, "pesticideSingle");
		xstream.aliasField("dwd:DerogationRef", EuNonComplianceBean.class, "derogationRef");
		xstream.aliasField("dwd:PopulationConcerned", EuNonComplianceBean.class, "populationConcerned");
		xstream.aliasField("dwd:TotalAnalysis", EuNonComplianceBean.class, "totalAnalysis");
		xstream.aliasField("dwd:TotalNoncompliance", EuNonComplianceBean.class, "totalNoncompliance");

		// dwd:Minimal wird nicht ausgegeben
		xstream.omitField(EuNonComplianceBean.class, "minimal");
		// The statistics start as "" for each record and stay so when not computed or when unit
		// conversion fails, which is what triggers the omission here.
		if(euNoncomplianceBean.getMedianTotal().isEmpty()) {
			xstream.omitField(EuNonComplianceBean.class, "medianTotal");
		} else {
			xstream.aliasField("dwd:MedianTotal", EuNonComplianceBean.class, "medianTotal");
		}
		if(euNoncomplianceBean.getMedianNonComp().isEmpty()) {
			xstream.omitField(EuNonComplianceBean.class, "medianNonComp");
		} else {
			xstream.aliasField("dwd:MedianNonComplient", EuNonComplianceBean.class, "medianNonComp");
		}
		if(euNoncomplianceBean.getMaximum().isEmpty()) {
			xstream.omitField(EuNonComplianceBean.class, "maximum");
		} else {
			xstream.aliasField("dwd:Maximum", EuNonComplianceBean.class, "maximum");
		}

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

		//this field is not mapped to the dom tree
		xstream.omitField(EuNonComplianceBean.class, "oVsg");
	}

	@Override
	public void writeEuBean() {
        String xml = xstream.toXML(euNoncomplianceBean);
        
	    xmlWriter.write("<gml:featureMember>");
		xmlWriter.write(xml);
	    xmlWriter.write("</gml:featureMember>\n");
	}


	/**
	 * Outer loop over VSG, inner loop over that VSG's non-compliance records. A record is skipped
	 * when validateEuParameter returns null or when its results fail validation; every other
	 * record is written. Thrown UserCancelException or DatasourceException abort the whole loop.
	 */
	private void queryNonComplianceInformation(OOAObjectSet osVsg) throws UserCancelException, DatasourceException {
		// Iteriere über VSG
		Iterator<OOAInterface> itVsg = osVsg.iterator();
		while(itVsg.hasNext()) {
			OOAInterface oVsg = itVsg.next();

			// Nichteinhaltungen (NE) im Berichtsjahr eines VSG
			OOAObjectSet osNonCompInfo = 
					EuQueryHelper.queryNonCompInfo(oVsg, euConfigPar);

			Iterator<OOAInterface> itNonCompInfo = osNonCompInfo.iterator();
			while(itNonCompInfo.hasNext()) {
				// Reset for each record; true means figures come from the stored record instead of
				// being computed.
				boolean nichteinhaltungLocked = false;
				
				OOAInterface oNonCompInfo = itNonCompInfo.next();
				// validiere Ursachen
				validateUrsache(oNonCompInfo);
				
				OOAInterface oPar = (OOAInterface) 
							oNonCompInfo.getAttributeValue(OOANichteinhaltung.PARAMETER);
				// Only parameters that the preflight mapped to an EU parameter are exported.
				OOAInterface oEuPar = validateEuParameter(oPar);
				if(oEuPar == null) {
					// kein zu meldender Parameter -> wird nicht exportiert
					continue;	// zu nächster NonCompInfo
				}

				// NE Ergebnis
				OOAObjectSet osNeErg = OOAObjectSetFactory.create();
				// wenn nichteinhaltungLocked = true -> dann keine NE-Ergebnisse
				OptBoolean  locked = (OptBoolean) oNonCompInfo.getAttributeValue(OOANichteinhaltung.LOCKED);
				// A null or empty LOCKED value counts as unlocked, so results are queried.
				if(locked!=null && !locked.isEmpty() &&  locked.toBoolean()) {
					nichteinhaltungLocked = true;
				} else {
					osNeErg = DboNichteinhaltung.queryNeErgByNe(oNonCompInfo);					
				}
				// Result validation only applies to unlocked records; an invalid set skips the
				// record without writing a bean.
				if (!nichteinhaltungLocked && !DboNichteinhaltung.validateNeErg(oNonCompInfo)) {
					// Warnung: für Nichteinhaltung XXX existieren 
					// ungültige Nichteinhaltungsergebnisse 
					logger.fireWarning("Warnung: Für die Nichteinhaltung " + oNonCompInfo 
							+ " existieren ungültige Nichteinhaltungsergebnisse.");
					continue;
				}


				Object zid = oNonCompInfo.getAttributeValue(OOANichteinhaltung.ZID);

				// A fresh bean per record, so no values carry over from the previous record.
				euNoncomplianceBean = new EuNonComplianceBean(euConfigPar.getCountryStateCode(), EuQueryHelper.getVsgId(oVsg));
				
				euNoncomplianceBean.setEvent_id(oNonCompInfo.getAttributeValue(OOANichteinhaltung.DATUM).toString());
				
				Object parZid = oPar.getAttributeValue(OOAParameter.ZID);
				// For the one parameter with this fixed ZID, an active Cperf non-compliance entry
				// for the VSG and report year is required; a missing entry is logged as an error
				// but the record is still exported.
				if(parZid.toString().equals("229999999000000000065") && !queryNichteinhaltungCperf(oVsg)) {
					// Fehler: für diesen Parameter ist keine Nichteinhaltung Cperf vorhanden
					logger.fireError("Fehler: Für die Nichteinhaltung " + zid + ": " 
							+ oNonCompInfo + " ist keine Nichteinhaltung Cperf (Tabelle 5d angegeben."); 
				}

				euNoncomplianceBean.setParameter(oEuPar.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString());
				
				// Pesticides are reported with the short name as Parameter and the full name as
				// PesticideSingle, overwriting the value set just above.
				if(EuQueryHelper.isPestizid(oEuPar)) {
					euNoncomplianceBean.setParameter(oEuPar.getAttributeValue(OOAEuParameter.KURZBEZEICHNUNG).toString());
					euNoncomplianceBean.setPesticideSingle(
							oEuPar.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString());
				}
				// einheitSource stays the unit of the measured values and is used as the
				// conversion source for the statistics below.
				Object einheitSource = oPar.getAttributeValue(OOAParameter.EINHEIT);
				Object einheitTarget = einheitSource;
				// For DWD_1000 the unit is taken from the EU parameter. Otherwise the source unit
				// is mapped first and the parameter map applied second, e.g. pH gives
				// "pH-Einheiten" whatever the source unit.
				if(euConfigPar.getReportType().equals(ConfigManager.ReportType.DWD_1000.toString())) {
					einheitTarget = oEuPar.getAttributeValue(OOAEuParameter.EINHEIT);					
				} else {
					//... für TrinkwV_10					
					// mapping bei Einheiten. 1/m -> m-1
					if(einheitSource != null && mapEinheitTrinkwV10.containsKey(einheitSource.toString())) {
						einheitTarget = mapEinheitTrinkwV10.get(einheitSource.toString());
					}
					// mapping nach Parameter (z.B. pH)
					if(mapParameterTrinkwV10.containsKey(
							oEuPar.getAttributeValue(OOAEuParameter.KURZBEZEICHNUNG).toString())) {
						einheitTarget = mapParameterTrinkwV10.get(
								oEuPar.getAttributeValue(OOAEuParameter.KURZBEZEICHNUNG));
					}
				}
				// Defaults to "" so that a null target unit still yields an element value.
				euNoncomplianceBean.setParameterUnit("");
				if(einheitTarget != null) {
					  euNoncomplianceBean.setParameterUnit(einheitTarget.toString());					
				}
				// All statistics start empty so that aliasEuBean omits any that are not filled
				// below.
				euNoncomplianceBean.setMinimal("");
				euNoncomplianceBean.setMaximum("");
				euNoncomplianceBean.setMedianTotal("");
				euNoncomplianceBean.setMedianNonComp("");
				
				// Unlocked path: counts and statistics come from the analysis results of the
				// report year collected by UegAnzahlHelper.
				if(!nichteinhaltungLocked) {
					// -----------------------------------------
					// UegAnzahlHelper
					// -----------------------------------------
					// UEG mit Probe
					UegAnzahlHelper uegHelper = new UegAnzahlHelper();
					uegHelper.performAnzahlBerichtsjahr(oNonCompInfo, oPar, oEuPar);
					// UEG	
					//==================
					OOAObjectSet osUeg = uegHelper.getOsUeg();
									
					// Warnung wenn keine UEG vorhanden sind!
					// ist möglich bei Nichteinhaltung TOC o.ä.

					if(osUeg != null && osUeg.size() != 0) {
						// NE Ergebnis: UEG mit NE können so ebenfalls reduziert werden
						OOAObjectSet osUegRemoved = uegHelper.getOsUegRemoved();
						// Drops NE results that belong to analyses removed as duplicates, so
						// TotalNoncompliance counts the same analyses as TotalAnalysis. For
						// example, 12 kept analyses and 3 remaining NE results give "12" and "3".
						osNeErg = removeDoubleNeErgInNe(osNeErg, osUegRemoved);

						euNoncomplianceBean.setTotalAnalysis(Integer.toString(osUeg.size()));
						euNoncomplianceBean.setTotalNoncompliance(Integer.toString(osNeErg.size()));


						// The counts are still written, with TotalNoncompliance "0".
						if(osNeErg.size() == 0) {
							// Warnung: für die Nichteinhaltung existieren keine Nichteinhaltungs-Ergebnisse
							logger.fireWarning("Warnung: Für die Nichteinhaltung " + oNonCompInfo 
									+ " liegen keine Nichteinhaltungsergebnisse vor.");
						}								


						// Statistics are skipped for non-metric parameters, so their elements stay
						// omitted.
						if(!listParNonMetric.contains(oEuPar.getAttributeValue(OOAEuParameter.KURZBEZEICHNUNG).toString())) {
							// Min./Max./Median können nur für metrische Parameter bestimmt werden
							// UEG/NE können kategorialisiert sein -> Min/Max macht dann keinen Sinn

							// -----------------------------------------
							// Bestimmen Median/Min/Max (berechnet)
							// -----------------------------------------						
							performMin(osNeErg, einheitSource, einheitTarget);
							// Minimum and maximum come from the NE results, the total median from
							// all kept analyses, and the non-compliant median from the NE results;
							// each is converted from einheitSource to einheitTarget.
							performMax(osNeErg, einheitSource, einheitTarget);
							// Median Total
							performMedTotal(osUeg, einheitSource, einheitTarget);
							// Median Non Compliant	
							performMedianNonCompInfo(osNeErg, einheitSource, einheitTarget);
						}
					} else {
						// Warnung: für die Nichteinhaltung existieren keine UEG
						logger.fireWarning("Warnung: Für die Nichteinhaltung " 
								+ oNonCompInfo + " existieren keine Untersuchungsergebnisse.");
					}
				} else {
					// use parameter from DWD_Report-DB
					euNoncomplianceBean.setTotalAnalysis(Objects.toString(oNonCompInfo.getAttributeValue(OOANichteinhaltung.ANZUNTERSUCHUNGEN), ""));
					// Locked path: counts come from the stored record, and Objects.toString turns
					// a missing count into "".
					euNoncomplianceBean.setTotalNoncompliance(Objects.toString(oNonCompInfo.getAttributeValue(OOANichteinhaltung.ANZUNTERSUCHUNGENNICHT), ""));
					if(!listParNonMetric.contains(oEuPar.getAttributeValue(OOAEuParameter.KURZBEZEICHNUNG).toString())) {
						// Stored statistics may use a decimal comma and are normalised to a point,
						// with no unit conversion.
						euNoncomplianceBean.setMinimal(oNonCompInfo.getAttributeValue(OOANichteinhaltung.MINIMUM).toString().replace(KOMMA, PUNKT));
						euNoncomplianceBean.setMaximum(oNonCompInfo.getAttributeValue(OOANichteinhaltung.MAXIMUM).toString().replace(KOMMA, PUNKT));
						euNoncomplianceBean.setMedianTotal(oNonCompInfo.getAttributeValue(OOANichteinhaltung.MEDIAN).toString().replace(KOMMA, PUNKT));
						euNoncomplianceBean.setMedianNonComp(oNonCompInfo.getAttributeValue(OOANichteinhaltung.MEDIANNONCOMPLIENT).toString().replace(KOMMA, PUNKT));
					}
				}

				// Attribute einsetzen
				setAttributes(oNonCompInfo, zid);
				// Runs after the bean is filled; only warnings are logged and the record is
				// written regardless.
				validateAttributes(oNonCompInfo, nichteinhaltungLocked);


				// The entry reads "<VSG>, <EU parameter>, <JAHR>", using the objects' toString
				// forms.
				setVsgParNichteinhaltung.add(
						oVsg.toString() +", "
								+ oEuPar.toString() + ", "
								+ oNonCompInfo.getAttributeValue(OOANichteinhaltung.JAHR));

				// The list holds a reference, so the setoVsg call just below also applies to the
				// listed bean.
				listEuNonCompliance.add(euNoncomplianceBean);

				euNoncomplianceBean.setoVsg(oVsg);

				// Aliasing must come after all bean fields are set, because omitted elements are
				// chosen from the current values.
				aliasEuBean();
				writeEuBean();
			}

		}
	};

	/**
	 * Only logs a warning when DboNichteinhaltung.validateUrsache rejects the record; the record
	 * is still exported.
	 */
	private void validateUrsache(OOAInterface oNonCompInfo) {
		if(!DboNichteinhaltung.validateUrsache(oNonCompInfo)) {
			// Warnung: Für die Nichteinhaltung XXX sind unterschiedliche Ursachen angegeben
			String msg1 = "Für die Nichteinhaltung";
			String msg2 = "sind unterschiedliche Ursachen angegeben."
					+ " Für den DWD-Bericht sollten getrennte Nichteinhaltungen erstellt werden.";
			logger.fireWarning(msg1 + " " + oNonCompInfo + " " +  msg2);
		}
		
	}


	/**
	 * For each analysis removed as a duplicate, removes from osNeErg every NE result whose UEG
	 * attribute equals that analysis's ZID string. The passed set itself is changed and returned.
	 * For example, if analyses A and B were merged and B was removed, NE results pointing at B
	 * disappear.
	 */
	private OOAObjectSet removeDoubleNeErgInNe(OOAObjectSet osNeErg, OOAObjectSet osUegRemoved) {

		if(osUegRemoved.size() > 0) {
			for(Object ooa: osUegRemoved) {
				OOAInterface oUeg = (OOAInterface)ooa;
				String zid = oUeg.getZid();
				Iterator<OOAInterface> iterator = osNeErg.iterator(); 
				while(iterator.hasNext()) {
					OOAInterface oNeErg = iterator.next();
					if(oNeErg.getAttributeValue(OOANichteinhaltungsergebnis.UEG).equals(zid)) {
						iterator.remove();
					}
				}				
			}
		}
		return osNeErg;
	}


	/**
	 * Population is checked for every record; the two analysis counts only for locked records,
	 * because unlocked records compute them.
	 */
	private void validateAttributes(OOAInterface oNonCompInfo, boolean nichteinhaltungLocked) {
		
		Object attr = oNonCompInfo.getAttributeValue(OOANichteinhaltung.BEVOELKERUNG);
		String warning = "Warnung: Für die Nichteinhaltung " + oNonCompInfo 
				+ " muss die Anzahl für die betroffene Bevölkerung > 0 sein";
		validateAttr(attr, warning);

		if(nichteinhaltungLocked) {
	
			attr = oNonCompInfo.getAttributeValue(OOANichteinhaltung.ANZUNTERSUCHUNGEN);
			warning = "Warnung: Für die (gesperrte) Nichteinhaltung " + oNonCompInfo 
					+ " muss die Anzahl der Untersuchungen > 0 sein";
			validateAttr(attr, warning);

			attr = oNonCompInfo.getAttributeValue(OOANichteinhaltung.ANZUNTERSUCHUNGENNICHT);
			warning = "Warnung: Für die (gesperrte) Nichteinhaltung " + oNonCompInfo 
					+ " muss die Anzahl der Untersuchungen mit Nichteinhaltungen > 0 sein";
			validateAttr(attr, warning);
		}
		
	}

	/**
	 * Warns on null, on text that is not an integer, and on values up to zero. For example, "5"
	 * passes, while "0", "abc" and "5.0" each warn, the last because parseInt rejects a decimal
	 * point.
	 */
	private void validateAttr(Object attr, String warning) {
		if(attr == null) {
			logger.fireWarning(warning);
			return;
		}
		try {
			int i = Integer.parseInt(attr.toString());
			if(i <= 0) {
				logger.fireWarning(warning);
			}
		} catch (NumberFormatException e) {			
			logger.fireWarning(warning);
		}
		
	}


	/**
	 * Returns the EU parameter the preflight mapped to oPar, or null when there is none.
	 */
	private OOAInterface validateEuParameter(OOAInterface oPar) {
		OOAInterface oEuPar = null;

		if (euPreflight.getMapParameter().containsKey(oPar)) {
			oEuPar = (OOAInterface) euPreflight.getMapParameter().get(oPar);
		}

		return oEuPar;
	}


	/**
	 * The bean id is built from the record's own ZID, e.g. ZID value 123 gives "ZID_123"; the zid
	 * argument is used only in messages.
	 */
	private void setAttributes(OOAInterface oNonCompInfo, Object zid) {
		euNoncomplianceBean.setId("ZID_" + oNonCompInfo.getAttributeValue(OOANichteinhaltung.ZID).toString());
		euNoncomplianceBean.setcountryStateCode(euConfigPar.getCountryStateCode());
		euNoncomplianceBean.setReportType(euConfigPar.getReportType());
		euNoncomplianceBean.setReportYear(euConfigPar.getReportYear());

		
		String aktenzeichen = (String)oNonCompInfo.getAttributeValue(OOANichteinhaltung.AKTENZEICHEN);
		Object iid = oNonCompInfo.getAttributeValue(OOANichteinhaltung.IID); 

		// A non-empty Aktenzeichen is reported as DerogationRef and must match an active Zulassung
		// with the same IID; otherwise an error is logged and the record is still exported.
		if(aktenzeichen != null && !aktenzeichen.equals("")) {
			euNoncomplianceBean.setDerogationRef(aktenzeichen.toString());
			if(!queryDerogation(aktenzeichen, iid)) {
				logger.fireError("Fehler: Für die Nichteinhaltung " + zid + ": " 
						+ oNonCompInfo + " ist keine 1. Zulassung angegeben. Es liegt aber ein Aktenzeichen vor: "
						+ aktenzeichen); 
			}
		}
		
		
		euNoncomplianceBean.setPopulationConcerned(Objects.toString(oNonCompInfo
				.getAttributeValue(OOANichteinhaltung.BEVOELKERUNG), ""));

		// Starting every slot as "" matters: the validators call isEmpty() and switch on the cause
		// string, and both would fail on null.
		initCauses();
		initRemedials();
		initTimetables();
		
		
		// Slot 1 of the causes is read here and handed to setCauses; setRemedials and
		// setTimetables overwrite this argument before using it.
		OOAInterface oListe = (OOAInterface) 
				oNonCompInfo.getAttributeValue( OOANichteinhaltung.URSACHE1);
		
		setCauses(oNonCompInfo, oListe);
		setRemedials(oNonCompInfo, oListe);
		setTimetables(oNonCompInfo, oListe);
		
		
		
		// Ursache/Maßnahme/Zeitplan 2 bis 5 müssen jeweils vollständig angegeben sein
		validateCauseRemedialTimetable(oNonCompInfo, zid, euNoncomplianceBean.getCause2(), euNoncomplianceBean.getRemedial2(), euNoncomplianceBean.getTimetable2(), 2);
		validateCauseRemedialTimetable(oNonCompInfo, zid, euNoncomplianceBean.getCause3(), euNoncomplianceBean.getRemedial3(), euNoncomplianceBean.getTimetable3(), 3);
		validateCauseRemedialTimetable(oNonCompInfo, zid, euNoncomplianceBean.getCause4(), euNoncomplianceBean.getRemedial4(), euNoncomplianceBean.getTimetable4(), 4);
		validateCauseRemedialTimetable(oNonCompInfo, zid, euNoncomplianceBean.getCause5(), euNoncomplianceBean.getRemedial5(), euNoncomplianceBean.getTimetable5(), 5);

		// Checked for all five slots; empty slots pass because no case matches an empty cause.
		validateCauseRemedialComb(oNonCompInfo, zid, euNoncomplianceBean.getCause1(), euNoncomplianceBean.getRemedial1());
		validateCauseRemedialComb(oNonCompInfo, zid, euNoncomplianceBean.getCause2(), euNoncomplianceBean.getRemedial2());
		validateCauseRemedialComb(oNonCompInfo, zid, euNoncomplianceBean.getCause3(), euNoncomplianceBean.getRemedial3());
		validateCauseRemedialComb(oNonCompInfo, zid, euNoncomplianceBean.getCause4(), euNoncomplianceBean.getRemedial4());
		validateCauseRemedialComb(oNonCompInfo, zid, euNoncomplianceBean.getCause5(), euNoncomplianceBean.getRemedial5());
	}


	/**
	 * Checks use String.contains, so a remedial code that contains one of the listed letters also
	 * triggers the warning. Causes not handled by the switch never warn; for example, cause "T"
	 * with remedial "S" warns, while cause "T" with remedial "C" does not.
	 */
	private void validateCauseRemedialComb(OOAInterface oNonCompInfo, Object zid, String cause,
			String remedial) {
		boolean warning = false;
		String msgLeft = "Warnung: Für die Nichteinhaltung ";
		String msgRight = " ist eine ungültige Ursache-Maßnahme-Kombination angegeben.";

		switch(cause) {
		case "C":
			// Ursache C: Warnung bei Maßnahme P oder D
			if(remedial.contains(Remedial.P.toString()) || remedial.contains(Remedial.D.toString())) {
				warning = true;	
			}
			break;
		case "D":
			// Ursache D: Warnung bei Maßnahme C, T, P oder S
			if(remedial.contains(Remedial.C.toString()) || remedial.contains(Remedial.T.toString()) ||
					remedial.contains(Remedial.P.toString()) || remedial.contains(Remedial.S.toString()) ) {
				warning = true;	
			}
			break;
		case "O":
			// Ursache O: die Ausnahmebedingung ist nie erfüllt -> immer Warnung
			if(!(remedial.equals(Remedial.O.toString())  && remedial.equals(Remedial.E.toString())) ) {
				warning = true;	
			}
			break;
		case "P":
			// Ursache P: Warnung bei Maßnahme C, T, D oder S
			if(remedial.contains(Remedial.C.toString()) || remedial.contains(Remedial.T.toString()) ||
					remedial.contains(Remedial.D.toString()) || remedial.contains(Remedial.S.toString()) ) {
				warning = true;	
			}
			break;
		case "S":
			// Ursache S: Warnung bei Maßnahme S
			if(remedial.contains(Remedial.S.toString())) {
				warning = true;	
			}
			break;
		case "T":
			// Ursache T: Warnung bei Maßnahme P, D oder S
			if(remedial.contains(Remedial.P.toString()) || remedial.contains(Remedial.D.toString()) ||
					remedial.contains(Remedial.S.toString())) {
				warning = true;	
			}
			break;
		case "U":
			// Ursache U: Warnung bei Maßnahme C, P, D oder S
			if(remedial.contains(Remedial.C.toString()) || remedial.contains(Remedial.P.toString()) ||
					remedial.contains(Remedial.D.toString()) || remedial.contains(Remedial.S.toString()) ) {
				warning = true;	
			}
			break;
		}	
		if(warning) {
			logger.fireWarning(msgLeft + zid + ": " + oNonCompInfo + msgRight + " Ursache: " + cause +  " Maßnahme: "+ remedial);
		}
	}


	/**
	 * Sets all five cause slots to "" so that missing list entries leave an empty value.
	 */
	private void initCauses() {
		euNoncomplianceBean.setCause1("");
		euNoncomplianceBean.setCause2("");
		euNoncomplianceBean.setCause3("");
		euNoncomplianceBean.setCause4("");
		euNoncomplianceBean.setCause5("");
	}


	private void initRemedials() {
		euNoncomplianceBean.setRemedial1("");
		euNoncomplianceBean.setRemedial2("");
		euNoncomplianceBean.setRemedial3("");
		euNoncomplianceBean.setRemedial4("");
		euNoncomplianceBean.setRemedial5("");
	}	
	
	
	private void initTimetables() {
		euNoncomplianceBean.setTimetable1("");
		euNoncomplianceBean.setTimetable2("");
		euNoncomplianceBean.setTimetable3("");
		euNoncomplianceBean.setTimetable4("");
		euNoncomplianceBean.setTimetable5("");
	}
	
	
	/**
	 * Each slot takes the KURZBEZEICHNUNG of its list entry, and a null entry leaves the slot at
	 * "". Slot 1 uses the passed list; slots 2 to 5 are read from URSACHE2 to URSACHE5.
	 */
	private void setCauses(OOAInterface oNonCompInfo, OOAInterface oListe) {		
		// CAUSE
		if(oListe != null) {
			euNoncomplianceBean.setCause1(oListe.getAttributeValue( OOAListe.KURZBEZEICHNUNG).toString());
		}
		oListe = (OOAInterface) oNonCompInfo.getAttributeValue( OOANichteinhaltung.URSACHE2);		
		if(oListe != null) {
			euNoncomplianceBean.setCause2(oListe.getAttributeValue( OOAListe.KURZBEZEICHNUNG).toString());
		}
		oListe = (OOAInterface) oNonCompInfo.getAttributeValue( OOANichteinhaltung.URSACHE3);		
		if(oListe != null) {
			euNoncomplianceBean.setCause3(oListe.getAttributeValue( OOAListe.KURZBEZEICHNUNG).toString());
		}
		oListe = (OOAInterface) oNonCompInfo.getAttributeValue( OOANichteinhaltung.URSACHE4);		
		if(oListe != null) {
			euNoncomplianceBean.setCause4(oListe.getAttributeValue( OOAListe.KURZBEZEICHNUNG).toString());
		}
		oListe = (OOAInterface) oNonCompInfo.getAttributeValue( OOANichteinhaltung.URSACHE5);		
		if(oListe != null) {
			euNoncomplianceBean.setCause5(oListe.getAttributeValue( OOAListe.KURZBEZEICHNUNG).toString());
		}
	}
	

	/**
	 * Ignores the value passed in oListe and reads MASSNAHME1 to MASSNAHME5 itself.
	 */
	private void setRemedials(OOAInterface oNonCompInfo, OOAInterface oListe) {
		// MASSNAHME
		oListe = (OOAInterface) oNonCompInfo.getAttributeValue(	OOANichteinhaltung.MASSNAHME1);		
		if(oListe != null) {
			euNoncomplianceBean.setRemedial1(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
		}
		oListe = (OOAInterface) oNonCompInfo.getAttributeValue(	OOANichteinhaltung.MASSNAHME2);		
		if(oListe != null) {
			euNoncomplianceBean.setRemedial2(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
		}
		oListe = (OOAInterface) oNonCompInfo.getAttributeValue(	OOANichteinhaltung.MASSNAHME3);		
		if(oListe != null) {
			euNoncomplianceBean.setRemedial3(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
		}
		oListe = (OOAInterface) oNonCompInfo.getAttributeValue(	OOANichteinhaltung.MASSNAHME4);		
		if(oListe != null) {
			euNoncomplianceBean.setRemedial4(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
		}
		oListe = (OOAInterface) oNonCompInfo.getAttributeValue(	OOANichteinhaltung.MASSNAHME5);		
		if(oListe != null) {
			euNoncomplianceBean.setRemedial5(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
		}
	}
	
	/**
	 * Like setRemedials, but for ZEITPLAN1 to ZEITPLAN5.
	 */
	private void setTimetables(OOAInterface oNonCompInfo, OOAInterface oListe) {
		// TIMETABLE
		oListe = (OOAInterface) oNonCompInfo.getAttributeValue(	OOANichteinhaltung.ZEITPLAN1);		
		if(oListe != null) {
			euNoncomplianceBean.setTimetable1(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
		}
		oListe = (OOAInterface) oNonCompInfo.getAttributeValue(	OOANichteinhaltung.ZEITPLAN2);		
		if(oListe != null) {
			euNoncomplianceBean.setTimetable2(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
		}
		oListe = (OOAInterface) oNonCompInfo.getAttributeValue(	OOANichteinhaltung.ZEITPLAN3);		
		if(oListe != null) {
			euNoncomplianceBean.setTimetable3(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
		}
		oListe = (OOAInterface) oNonCompInfo.getAttributeValue(	OOANichteinhaltung.ZEITPLAN4);		
		if(oListe != null) {
			euNoncomplianceBean.setTimetable4(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
		}
		oListe = (OOAInterface) oNonCompInfo.getAttributeValue(	OOANichteinhaltung.ZEITPLAN5);		
		if(oListe != null) {
			euNoncomplianceBean.setTimetable5(oListe.getAttributeValue(OOAListe.KURZBEZEICHNUNG).toString());
		}
	}

	
	/**
	 * A slot that is entirely empty is accepted. Otherwise each missing part logs its own error;
	 * for example, cause "T", remedial "" and a set timetable give one error for the missing
	 * Maßnahme.
	 */
	private void validateCauseRemedialTimetable(OOAInterface oNonCompInfo,	Object zid,
			String cause, String remedial, String timetable, int number) {
		if(cause.isEmpty() && remedial.isEmpty() && timetable.isEmpty()) {
			return;
		} else {
			if(cause.isEmpty()) {
				// Fehler: für die Nichteinhaltung ist keine Ursache angegeben
				logger.fireError("Fehler: Für die Nichteinhaltung " + zid + ": " 
						+ oNonCompInfo + " ist keine Ursache-" + number + " angegeben."); 	
			}
			if(remedial.isEmpty()) {
				// Fehler: keine Maßnahme angegeben
				logger.fireError("Fehler: Für die Nichteinhaltung " + zid + ": " 
						+ oNonCompInfo + " ist keine Maßnahme-" + number + " angegeben."); 	
			}
			if(timetable.isEmpty()) {
				// Fehler: kein Zeitplan angegeben
				logger.fireError("Fehler: Für die Nichteinhaltung " + zid + ": " 
						+ oNonCompInfo + " ist kein Zeitplan-" + number + " angegeben."); 	
			}
		}
		
	}	
		

	/**
	 * Gathers, for one non-compliance record, the analysis results of the report year for its
	 * parameter and sub-parameters, split into kept, total and removed sets.
	 */
	private class UegAnzahlHelper {
		OOAInterface oVsg;
		OOAObjectSet osPns = OOAObjectSetFactory.create();
		OOAObjectSet osPro = OOAObjectSetFactory.create();
		OOAObjectSet osPar = OOAObjectSetFactory.create();
		OOAObjectSet osUegOfPro = OOAObjectSetFactory.create();
		OOAObjectSet osUeg = OOAObjectSetFactory.create();
		OOAObjectSet osUegTotal = OOAObjectSetFactory.create();		
		OOAObjectSet osUegRemoved = OOAObjectSetFactory.create();

		/**
		 * The VSG comes from the record's own VERSORGUNGSGEBIET. The chain runs from sampling
		 * points to samples of the report year to analyses of the main parameter plus its
		 * sub-parameters. For each sample only one analysis is kept, and the removed set is the
		 * total minus the kept ones.
		 */
		private OOAObjectSet performAnzahlBerichtsjahr(OOAInterface oNichteinhaltung, OOAInterface oParNe, OOAInterface oEuPar) throws UserCancelException, DatasourceException {

			// All sets are emptied so a reused helper does not mix records.
			osPns.clear();
			osPro.clear();
			osPar.clear();
			osUegOfPro.clear();
			osUeg.clear();
			osUegTotal.clear();
			osUegRemoved.clear();

			oVsg = (OOAInterface) oNichteinhaltung.getAttributeValue(OOANichteinhaltung.VERSORGUNGSGEBIET);

			// Probenahmestellen
			osPns = DboProbenahmestelle.queryPnsByVsg(oVsg);
			// Proben
			osPro = DboProbe.queryProByPns(osPns, euConfigPar.getReportYear());

			// The record's own parameter is added first, then its sub-parameters, so analyses of
			// both are fetched per sample.
			osPar.add(oParNe);

			// Nebenparameter
			osPar.addAll(DboParameter.queryParByHauptparameter(oParNe));

			for(Object ooa: osPro) {
				OOAInterface oPro = (OOAInterface)ooa;
				// bezieht NB-Parameter ein
				osUegOfPro = DboProbe.queryUegByProbe(oPro, osPar);
				// UEG rein inkl. NB-Par
				osUegTotal.addAll(osUegOfPro);
				// Doppelte UEG (Nebenparameter) müssen reduziert werden. Daher genommen, wo der Messwert höher ist
				osUegOfPro = removeDoubleUegInProbe(osUegOfPro, oEuPar);
				// Only the analysis surviving removeDoubleUegInProbe counts towards TotalAnalysis.
				osUeg.addAll(osUegOfPro);				
			}

			// UEG, die reduziert wurden
			osUegRemoved.addAll(osUegTotal);
			// For example, a sample with the main parameter at 0.8 and a sub-parameter at 1.2
			// keeps the 1.2 analysis, and the removed set holds the 0.8 one.
			osUegRemoved.removeAll(osUeg);

			return osUeg;
		}

		public OOAObjectSet getOsUeg() {
			return osUeg;
		}

		public OOAObjectSet getOsUegTotal() {
			return osUegTotal;
		}

		public OOAObjectSet getOsUegRemoved() {
			return osUegRemoved;
		}
	}
	

	@Deprecated
	private void performMedianTotal(OOAObjectSet os) {
		if(os.size() == 0) {
			return;
		}

		Statistic statistic1 = new StatisticImpl(OOAUntersuchungsergebnis.MESSWERTWERT);
		euNoncomplianceBean.setMedianTotal(statistic1.getMedian(os).toString().replace(KOMMA, PUNKT));		
	}
	
	
	/**
	 * Median of the measured values over all kept analyses. A null median leaves the field "". A
	 * conversion failure is logged as an error and also leaves it "", so the element is omitted.
	 */
	private void performMedTotal(OOAObjectSet os, Object einheitSource, Object einheitTarget) {
		if(os.size() == 0) {
			return;
		}

		Statistic statistic1 = new StatisticImpl(OOAUntersuchungsergebnis.MESSWERTWERT);
		Object value = statistic1.getMedian(os);
		
		if(value == null) {
			return;
		}

		try {
			OptBigDecimal bdValue = EinheitConverter.getInstance().convert(
					value, einheitSource, einheitTarget);
			value = EuQueryHelper.processValue(bdValue);
			euNoncomplianceBean.setMedianTotal(value.toString());
		} catch (EinheitConversionException e) {
			euConfigPar
					.getLogger()
					.fireError("Fehler: " + e.getMessage()); 
		}		
	}

	@Deprecated
	private void performMedianNonCompInfo(OOAObjectSet os, OOAInterface oEuPar) throws UserCancelException, DatasourceException {
		if(os.size() == 0) {
			return;
		}
		
		Statistic statistic1 = new StatisticImpl(OOANichteinhaltungsergebnis.MESSWERTWERT);
		euNoncomplianceBean.setMedianNonComp(statistic1.getMedian(os).toString().replace(KOMMA, PUNKT));		
	}
	
	
	/**
	 * Same steps as performMedTotal, but over the NE results and writing the non-compliant median.
	 */
	private void performMedianNonCompInfo(OOAObjectSet os, Object einheitSource, Object einheitTarget) {
		if(os.size() == 0) {
			return;
		}

		Statistic statistic1 = new StatisticImpl(OOANichteinhaltungsergebnis.MESSWERTWERT);
		Object value = statistic1.getMedian(os);
		
		if(value == null) {
			return;
		}

		try {
			OptBigDecimal bdValue = EinheitConverter.getInstance().convert(
					value, einheitSource, einheitTarget);
			value = EuQueryHelper.processValue(bdValue);
			euNoncomplianceBean.setMedianNonComp(value.toString());
		} catch (EinheitConversionException e) {
			euConfigPar
					.getLogger()
					.fireError("Fehler: " + e.getMessage()); 
		}
	}	
	
	
   /**
    * The key is the EU parameter name, which is the same for every analysis in the set, so the map
    * ends with at most one entry. That entry is the analysis with the highest non-null value. For
    * example, values null, 3 and 5 keep the analysis with 5, and a later null never replaces a
    * stored value. The passed set is cleared and refilled.
    */
   private OOAObjectSet removeDoubleUegInProbe(OOAObjectSet osUeg, 
    		OOAInterface oEuPar) {
    	
    	Map<String, OOAInterface> uegMapOfPro = new HashMap<>();
    	
    	for(Object ooa: osUeg) {
    		OOAInterface oUeg = (OOAInterface)ooa;
        	String euParKey = oEuPar.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString();
    		
    		if(uegMapOfPro.containsKey(euParKey)) {
    			OOAInterface oUegInMapOfPro = uegMapOfPro.get(euParKey);
    			OptBigDecimal bdUegInMapOfPro = (OptBigDecimal) oUegInMapOfPro.
    					getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT);
    			OptBigDecimal bdUeg = (OptBigDecimal)oUeg.getAttributeValue(
    					OOAUntersuchungsergebnis.MESSWERTWERT);
    			if(bdUeg != null && (bdUegInMapOfPro == null || bdUeg.toDouble() > bdUegInMapOfPro.toDouble())) {
    				uegMapOfPro.remove(euParKey);
    				uegMapOfPro.put(euParKey, oUeg);    				
    			}
    		} else {
    			uegMapOfPro.put(euParKey, oUeg);
    		}
    	}
    	
    	osUeg.clear();
    	for(String key: uegMapOfPro.keySet()) {
    		osUeg.add(uegMapOfPro.get(key));
    	}
    	
    	return osUeg;
    }	

	
   
	@Deprecated
	private void performMin(OOAObjectSet os, OOAInterface oEuPar) throws DatasourceException {
		if(os.size() == 0) {
			return;
		}
		
		Statistic statistic1 = new StatisticImpl(OOANichteinhaltungsergebnis.MESSWERTWERT);
		euNoncomplianceBean.setMinimal(statistic1.getMinimum(os).toString().replace(KOMMA, PUNKT));		
	}
	
	
	/**
	 * Minimum of the NE result values, converted to the target unit. A null minimum or a
	 * conversion error leaves the field "".
	 */
	private void performMin(OOAObjectSet os, Object einheitSource, Object einheitTarget) {
		if(os.size() == 0) {
			return;
		}

		Statistic statistic1 = new StatisticImpl(OOANichteinhaltungsergebnis.MESSWERTWERT);
		Object value = statistic1.getMinimum(os);
		
		if(value == null) {
			return;
		}

		try {
			OptBigDecimal bdValue = EinheitConverter.getInstance().convert(
					value, einheitSource, einheitTarget);
			value = EuQueryHelper.processValue(bdValue);
			euNoncomplianceBean.setMinimal(value.toString());
		} catch (EinheitConversionException e) {
			euConfigPar
					.getLogger()
					.fireError("Fehler: " + e.getMessage()); 
		}
	}	
	

	
	@Deprecated
	private void performMax(OOAObjectSet os, OOAInterface oEuPar, OOAInterface oPar) throws DatasourceException {

		if(os.size() == 0) {
			return;
		}
		
		Statistic statistic1 = new StatisticImpl(OOANichteinhaltungsergebnis.MESSWERTWERT);
		euNoncomplianceBean.setMaximum(statistic1.getMaximum(os).toString().replace(KOMMA, PUNKT));		
	}
	
	/**
	 * Maximum of the NE result values, converted to the target unit; the handling of null values
	 * and errors is the same as in performMin.
	 */
	private void performMax(OOAObjectSet os, Object einheitSource, Object einheitTarget) {

		if(os.size() == 0) {
			return;
		}
		
		Statistic statistic1 = new StatisticImpl(OOANichteinhaltungsergebnis.MESSWERTWERT);
		Object value = statistic1.getMaximum(os);
		
		if(value == null) {
			return;
		}

		try {
			OptBigDecimal bdValue = EinheitConverter.getInstance().convert(
					value, einheitSource, einheitTarget);
			value = EuQueryHelper.processValue(bdValue);
			euNoncomplianceBean.setMaximum(value.toString());
		} catch (EinheitConversionException e) {
			euConfigPar
					.getLogger()
					.fireError("Fehler: " + e.getMessage()); 
		}
	}	
	
	
	
	/**
	 * Looks for an active Zulassung with the given Aktenzeichen and IID and returns true when at
	 * least one matches. A datasource error is printed, and the result set is still consulted.
	 */
	private boolean queryDerogation(String aktenzeichen, Object iid) {
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAZulassung.class);
		QueryObjectSetDefault qu = null;
		qu = new QueryObjectSetDefault(cinfo);

		qu.addParameter(OOAZulassung.INFOAKTENZEICHEN, aktenzeichen);
		qu.addParameter(OOAZulassung.INFOIID, iid);
		qu.addParameter(OOAZulassung.INFOAKTIV, OptBoolean.TRUE);		

		try {	
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
		}

		if(qu.getResultSet().size() > 0) {
			return true;
		}		
		return false;
	}
	
	/**
	 * Looks for an active Cperf non-compliance entry for this VSG and the report year, and returns
	 * true when one exists.
	 */
	private boolean queryNichteinhaltungCperf(OOAInterface oVsg) {
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOANichteinhaltungCperf1.class);
		QueryObjectSetDefault qu = null;
		qu = new QueryObjectSetDefault(cinfo);

		qu.addParameter(OOANichteinhaltungCperf1.INFOVERSORGUNGSGEBIET, oVsg);
		qu.addParameter(OOANichteinhaltungCperf1.INFOJAHR, euConfigPar.getReportYear());
		qu.addParameter(OOANichteinhaltungCperf1.INFOAKTIV, OptBoolean.TRUE);		

		try {	
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
		}

		if(qu.getResultSet().size() > 0) {
			return true;
		}		
		return false;
	}

	
	@Override
	public void header() {
		euConfigPar.setLogDescription("Tabelle 6: (NonComplianceInformation, Nichteinhaltung)");
		String msg = "\nAusgabe: " + euConfigPar.getLogDescription() + " wird gestartet.";
		
		xmlWriter.write("<!-- NonComplianceInformation -->\n");
		header(msg);
	}


	/**
	 * Returns the live list of written beans, in export order.
	 */
	public List<EuNonComplianceBean> getListEuNonCompliance() {
		return listEuNonCompliance;
	}
	

}
