/*
 * Selects the supply areas, sampling points, samples and parameters that an EU drinking-water
 * report uses, and keeps the ones left out in separate sets grouped by reason. execute() runs the
 * inner helpers in a fixed order. Parameters are checked first, against EU parameters and CAS
 * numbers. Supply areas are then chosen by state, year and report type, and the sampling points of
 * those areas are checked for samples. Last, every sample of the year is filtered by its sampling
 * point, its supply area and its results. The helpers share the object sets and the parameter map
 * held in fields of the outer class, so later steps read what earlier ones filled; the getters
 * expose these sets after execute().
 */
package export.dwd.impl;

import configmanager.ConfigManager;

import datasource.Datasource;
import datasource.DatasourceException;
import datasource.MultipleObjectFound;
import datasource.UserCancelException;

import datatypes.OptBigDecimal;
import datatypes.OptBoolean;
import datatypes.OptInteger;

import export.dwd.Logging;
import export.dwd.domain.Probe;
import export.dwd.domain.ProbeNew;
import export.dwd.domain.Untersuchungsergebnis;
import export.dwd.domain.UntersuchungsergebnisNew;
import export.dwd.helper.EuQueryHelper;
import export.dwd.report.EuUserCancelException;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveTask;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ixterix.OOAAttributeInfo;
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
import ixterix.OOAVsgVerbrauch;

import queries.QueryObjectSetDefault;

import util.dbo.DboParameter;
import util.dbo.DboProbe;
import util.dbo.DboProbenahmestelle;
import util.dbo.DboUntersuchungsumfang;
import util.dbo.DboVersorgungsgebiet;

/**
 * EuPreflight hat die Aufgabe, für die EU-Berichterstellung notwendigen Versorgungsgebiete, Probenahmestellen
 * und Proben zu bestimmen, die verwendet werde sollen.
 */
public class EuPreflight extends EuObjects {
	
	// Klassen für Untersuchungsobjekte und zur Bestimmung bzw. logt einer Auflistung
	// der zu verarbeitenden Stammdaten/Messwerte.
    EuPreflightParameter preflightParameter;
    /**
     * Inner helpers are created anew in initialize(). execute() calls preflight() only on the
     * parameter, supply-area, sampling-point and sample helpers; the fork/join and stream helpers
     * work on the same shared fields.
     */
    EuPreflightVsg preflightVsg;
	EuPreflightPns preflightPns;
	EuPreflightProben preflightProben;
	EuPreflightPnsPOCForkJoinPool preflightPnsPOCForkJoin;
	EuPreflightProbenPOCStreams preflightProbenPOC;

	/**
	 * In the main path, holds the samples of the report year from EuQueryHelper.queryProbenOfYear.
	 * The stream helper reuses it for all samples of the year and, in preflightMesswerte, for
	 * measured values.
	 */
	private OOAObjectSet osMesswerteCandidate = null;

	// nicht verwendete Objectsets (Proben)
	private OOAObjectSet osProExcluded = null;
	/**
	 * Samples dropped because they have no results at all, or none for a parameter of the
	 * examination scope. logSummary counts this set as well.
	 */
	private OOAObjectSet osProExcludedByUeg = null;

	// zu verarbeitende Objectsets (Proben, Probenahmestellen u. Versorgungsgebiete)
	private OOAObjectSet osPro = null;
	/**
	 * Supply areas that passed the consumption and report-type checks. The sampling-point query
	 * and the per-sample area check both read it, so the supply-area step has to run before them.
	 */
	private OOAObjectSet osVsg = null;

	/**
	 * All active supply areas of the selected state, before any consumption or report-type check.
	 */
	private OOAObjectSet osVsgCandidate = null;
	/**
	 * Areas without a consumption record for the report year, or with a population or water volume
	 * of zero.
	 */
	private OOAObjectSet osVsgInvalid = null;
	
	private OOAObjectSet osVsgWithUeg = null;
	
	/**
	 * Sampling points met through samples in EuPreflightProben, one add per sample examined,
	 * whether the sample is later excluded or not.
	 */
	private OOAObjectSet osPnsCandidate = null;
	/**
	 * Sampling points that have at least one sample kept for the report.
	 */
	private OOAObjectSet osPns = null;

	// nicht verwendete Objectsets (Probenahmestellen)
	private OOAObjectSet osPnsExcludedByPns = null;
	/**
	 * Sampling points for which no supply area is mapped.
	 */
	private OOAObjectSet osPnsExcludedWithoutVsg = null;
	/**
	 * Sampling points whose mapped supply area is not in osVsg.
	 */
	private OOAObjectSet osPnsExcludedByVsg = null;
	/**
	 * Sampling points without samples in the report year. EuPreflightPns adds to this set; the
	 * fork/join helper replaces it with its own result.
	 */
	private OOAObjectSet osPnsExcludedByPro = null;

    // Parameter und Messwerte
	private OOAObjectSet osUegUnconsidred = null;
	/**
	 * Results of the sample currently in the loop. It is reassigned for each sample and handed to
	 * the sampling-method and sum-info steps.
	 */
	private OOAObjectSet osUeg = null;
	/**
	 * Parameters of the examination scope plus their side parameters. validatePar() reduces this
	 * set to those with an EU parameter and, for pesticides, a CAS number.
	 */
	private OOAObjectSet osPar = null;
	/**
	 * EU parameters that EuQueryHelper.queryEuParameter finds for the remaining osPar.
	 */
	private OOAObjectSet osEuPar = null;
	/**
	 * osEuPar reduced by euParDistinct() to one entry per designation.
	 */
	private OOAObjectSet osEuParDistinct = null;
	/**
	 * Parameters removed from osPar by validatePar(), kept so the warnings can list them.
	 */
	private OOAObjectSet osParWithoutCasNr = null;
	private OOAObjectSet osParWithoutEuPar = null;

	// Mapping Parameter und EU-Parameter
	private Map<OOAInterface,OOAInterface> mapParameter = null;
	
    /**
     * Optional collaborators injected through the setters. When one is null, its preparation and
     * per-sample evaluation in EuPreflightProben are skipped.
     */
    EuSumInfo euSumInfo;
    EuSamplingMethods euSamplingMethods;


	/**
	 * Has to be set before execute() so the sum information is prepared and then fed with each
	 * kept sample.
	 */
	public void setEuSumInfo(EuSumInfo euSumInfo) {
		this.euSumInfo = euSumInfo;
	}

	/**
	 * Has to be set before execute() so the sampling methods are prepared and then fed with kept
	 * samples.
	 */
	public void setEuSamplingMethods(EuSamplingMethods euSamplingMethods) {
		this.euSamplingMethods = euSamplingMethods;
	}

    /**
     * Creates every helper and every set anew, so each execute() starts from empty sets. Sets from
     * an earlier run are replaced, not emptied, so references handed out earlier by the getters
     * still point to the old sets.
     */
    @Override
    public void initialize() {
        
    	preflightParameter = new EuPreflightParameter();
    	preflightVsg = new EuPreflightVsg();
        preflightPns = new EuPreflightPns();
        preflightProben = new EuPreflightProben();
        preflightPnsPOCForkJoin = new EuPreflightPnsPOCForkJoinPool();
        preflightProbenPOC = new EuPreflightProbenPOCStreams();

    	osVsg = OOAObjectSetFactory.create();
        osVsgCandidate = OOAObjectSetFactory.create();
        osVsgInvalid = OOAObjectSetFactory.create();

    	osMesswerteCandidate = OOAObjectSetFactory.create();
    	
        osProExcluded = OOAObjectSetFactory.create();
		osProExcludedByUeg = OOAObjectSetFactory.create();
        osPro = OOAObjectSetFactory.create();

        osPnsCandidate = OOAObjectSetFactory.create();
        osPns = OOAObjectSetFactory.create();    
        osPnsExcludedByPns = OOAObjectSetFactory.create();
        osPnsExcludedWithoutVsg = OOAObjectSetFactory.create();
        osPnsExcludedByVsg = OOAObjectSetFactory.create();
        osPnsExcludedByPro = OOAObjectSetFactory.create();

        osVsgWithUeg = OOAObjectSetFactory.create();
        osUegUnconsidred = OOAObjectSetFactory.create();
        osUeg = OOAObjectSetFactory.create();
        osPar = OOAObjectSetFactory.create();
        osParWithoutCasNr = OOAObjectSetFactory.create();
        osParWithoutEuPar = OOAObjectSetFactory.create();
        osEuPar = OOAObjectSetFactory.create();
        osEuParDistinct = OOAObjectSetFactory.create();
        mapParameter = new HashMap<OOAInterface,OOAInterface>();
    }

    /**
     * Stores the step description in the configuration and builds the start message from the
     * stored value.
     */
    @Override
	public void header() {
        euConfigPar.setLogDescription("Überprüfung der Proben und deren Stammdaten (Preflight)");
        String msg = euConfigPar.getLogDescription() + " wird gestartet...";
        header(msg);
    }

    /**
     * Runs the steps in the order parameters, supply areas, sampling points, samples, because each
     * step reads sets filled by the one before. If the cancel flag is already set after the
     * sampling-point step, the method stops before the sample step and skips footer().
     */
    @Override
	public void execute() {
        initialize();
        header();
        
        try {
        
            preflightParameter.preflight();
        	preflightVsg.preflight();
            preflightPns.preflight();
            
            // A cancel flagged during the earlier steps ends the run here, without the sample loop
            // and without footer().
            if (euConfigPar.isUserCancel()) {
        		return;
        	}
        	
            preflightProben.preflight();
            
        } catch (EuUserCancelException e) {
    		// A cancel converted by the sampling-point query returns here without footer().
    		euConfigPar.setUserCancel(true);
    		return;
        } catch (UserCancelException e) {
    		// Unlike the case above, this path marks the cancel and then falls through to
    		// footer().
    		euConfigPar.setUserCancel(true);
    		System.out.println("UserCancelException catched in preflight");
        } catch (DatasourceException e) {
        	// Datasource failures are logged, and the run still reaches footer().
        	logger.fireError(e);
        }
        footer();
    }

    /**
     * Writes counts of used and excluded objects only at a logging level of at least Logging.Fine.
     * Exclusion counts above zero for sampling points and samples go out as warnings, the
     * sampling-point ones tagged with their table.
     */
    @Override
	public void logSummary() {

    	if (euConfigPar.getLogging() < Logging.Fine) {
    		return;
    	}

		logger.write("\nZusammenfassung Überprüfung: ");
    	
    	// Auslesen erfolgreich (VSG)
    	int sizeVsgCandidate = 0;
    	// Candidate counts are written only at exactly Logging.Finest.
    	if (euConfigPar.getLogging() == Logging.Finest) {
    		sizeVsgCandidate = osVsgCandidate.size();
			logger.write("Info: " + sizeVsgCandidate + " mögliche Versorgungsgebiete (auch anderer Reporttypen).");
        } 
    	
    	int sizeVsg = osVsg.size();
		logger.write("Info: " + "\t" + sizeVsg + " Versorgungsgebiete werden für den Bericht verwendet.");
    	
    	// Auflistung ausgeschlossener Probenahmestellen (PNS)
    	int sizePnsCandidate = 0;
    	if (euConfigPar.getLogging() == Logging.Finest) {
    		sizePnsCandidate = osPnsCandidate.size();
			logger.write("Info: " + sizePnsCandidate + " mögliche Probenahmestellen.");
    	}
    	int sizePnsExcludedByPns = osPnsExcludedByPns.size();
    	if (sizePnsExcludedByPns > 0) {
    		logger.fireWarning("Warnung: " + sizePnsExcludedByPns + " Probenahmestellen werden für den Bericht NICHT verwendet, weil sie nicht aktiv oder aber nicht zur Weitergabe markiert sind.", EuTables.Preflight_PNS);
    		}
    	int sizePnsExcludedWithoutVsg = osPnsExcludedWithoutVsg.size();
		if (sizePnsExcludedWithoutVsg > 0) {
			logger.fireWarning("Warnung: " + sizePnsExcludedWithoutVsg + " Probenahmestellen werden für den Bericht NICHT verwendet, weil sie nicht mit einem Versorgungsgebiet markiert sind.", EuTables.Preflight_PNS);
		}
		int sizePnsExcludedByPro = osPnsExcludedByPro.size();
		if (sizePnsExcludedByPro > 0) {
			logger.fireWarning("Warnung: " + sizePnsExcludedByPro + " Probenahmestellen werden für den Bericht NICHT verwendet, weil keine Proben für das Berichtsjahr existieren.", EuTables.Preflight_PNS);
		}
		int sizePnsExcludedByVsg = osPnsExcludedByVsg.size();
		if (sizePnsExcludedByVsg > 0) {
			logger.write("Info: " + sizePnsExcludedByVsg + " Probenahmestellen werden für den Bericht NICHT verwendet, weil das Versorgungsgebiet zu einem anderen Reportttyp gehört.");
		}
		int sizePns = osPns.size();
		logger.write("Info: " + sizePns + " Probenahmestellen werden für den Bericht verwendet.");
        
        // Auflistung ausgeschlossener Proben
    	int sizeMesswerteCandidate = 0;
    	if (euConfigPar.getLogging() == Logging.Finest) {
    		sizeMesswerteCandidate = osMesswerteCandidate.size();
			logger.write("Info: " + sizeMesswerteCandidate + " mögliche Proben (aktiv, Weitergabe ZTEIS, berichtspflichtig).");
    	}
    	// This counts only the samples excluded for missing results (osProExcludedByUeg), not
    	// osProExcluded.
    	int sizeProExcluded = osProExcludedByUeg.size();
		if (sizeProExcluded > 0) {
			logger.fireWarning("Warnung: " + sizeProExcluded + " Proben ohne Untersuchungsergebnisse existieren.");
		}
		int sizePro = osPro.size();
		logger.write("Info: " + sizePro + " Proben werden für den Bericht verwendet.");
		
		// These totals come from EuSumInfo and are skipped when no EuSumInfo was set.
		if (euSumInfo != null) {
			logger.write("Info: Anzahl Messwerte möglich: " + euSumInfo.getUegCandidate());
			logger.write("Info: Anzahl Messwerte unberücksichtigt: " + euSumInfo.getUegUnconsideredTotal());
			logger.write("Info: Anzahl Messwerte berücksichtigt: " + euSumInfo.getUegConsideredTotal());
		}
    }

    /**
     * Fills osPar, the parameter-to-EU-parameter map and the EU parameter sets. The sample step
     * and the getters rely on them.
     */
    class EuPreflightParameter {

    	/**
    	 * Verarbeitung von Parametern und deren Mapping auf EU-Parameter.
    	 * via DboUntersuchungsumfang.queryParameterByUntUmfang(String) wird eine Liste von Parametern
    	 * inkl. Nebenparametern bestimmt, die im Rahmen des Berichtes verarbeitet werden. Die Liste wird
    	 * auf zugeordnete EU-Parameter und CAS-Nummern geprüft.
    	 */
		void preflight() {

			logger.write("\nÜberprüfung der Parameter wird gestartet...");

			// The examination scope is logged only above Logging.Default.
			if (euConfigPar.getLogging() > Logging.Default) {
    			logger.write("Untersuchungsumfang: " + euConfigPar.getUntersuchungsumfang());
    		}
    		    		
    		// The query result replaces the set from initialize(). A null or empty result ends the
    		// step with an error, and osEuPar stays empty.
    		osPar = DboUntersuchungsumfang.queryParameterByUntUmfang(euConfigPar.getUntersuchungsumfang());
            if (osPar == null || osPar.size() == 0) {
            	logger.fireError("Fehler: Keine Parameter zur Verarbeitung (Untersuchungsumfang) gefunden.",
            			EuTables.Preflight_PAR);
            	return;
            } else {
            	try {
					// Side parameters of the scope are added. A NullPointerException from this
					// lookup is swallowed, so the scope parameters alone are then used.
					osPar.addAll(DboParameter.queryNebenparameter(osPar));
				} catch (NullPointerException e) {
					// fehlende Nebenparameter werden ignoriert
				}
            	// validatePar() removes parameters from osPar, so the size is tested again
            	// afterwards.
            	validatePar();
            	if (osPar.size() == 0) {
                	logger.fireError("Fehler: Keine Parameter zur Verarbeitung (Überprüfung EU-Parameter u. CAS-Nummer) gefunden.",
                			EuTables.Preflight_PAR);
                	return;
            	}	
            } 
            
            // Parameter ohne EU-Parameter loggen.
            logParWithoutEuPar();
            // Parameter ohne CAS-Nr. loggen.
            logParWithoutCasNr();        
            
	    	// Bestimung der EU-Parameter auf Basis der übergebenen Parameterliste.
            osEuPar = EuQueryHelper.queryEuParameter(osPar, euConfigPar);
            
            // With no EU parameter found, the step ends after the message and euParDistinct() and
            // logPar() are not run.
            if (osEuPar.size() == 0) {
            	logger.fireError("Warnung: Keine EU-Parameter zur Verarbeitung gefunden.",
            			EuTables.Preflight_PAR);
            	return;
            } else {
        		euParDistinct();
            	logPar();
            	logger.write("Überprüfung der Parameter beendet.");
            }
		}

    	/**
    	 * Folgende Eigenschaften müssen erfüllt werden, damit Messwerte berichtet werden:
    	 * 1. Es muss ein EU-Parameter existieren.
    	 * 2. Bei Pestiziden muss eine CAS-Nummer existieren.
    	 */
    	private void validatePar() {

			// Iterates over a copy, so removals from osPar inside the loop do not touch the set
			// being iterated.
			OOAObjectSet osParWork = OOAObjectSetFactory.create();
    		osParWork.addAll(osPar);

    		Iterator<OOAInterface> it = osParWork.iterator();
			while (it.hasNext()) {

				OOAInterface oPar = it.next();

				OOAInterface oEuPar = EuQueryHelper.lookupEuParameter(oPar, euConfigPar);
				if (oEuPar == null) {
					osParWithoutEuPar.add(oPar);
					osPar.remove(oPar);
				} else {
					// The mapping is stored before the CAS check. A pesticide parameter removed
					// for a missing CAS number therefore keeps its entry in mapParameter and is
					// listed by logPar().
					mapParameter.put(oPar, oEuPar);
					if (EuQueryHelper.isPestizid(oEuPar)) {
						// A CAS number counts as missing when the attribute is null or equals "".
						if (oPar.getAttributeValue(OOAParameter.CASNUMMER) == null ||
								oPar.getAttributeValue(OOAParameter.CASNUMMER).equals("")) {
							osParWithoutCasNr.add(oPar);
							osPar.remove(oPar);
						}
					}
				}
			}
    	}
    	
		/**
		 * Keys the EU parameters by the string form of their designation, so for duplicates the
		 * one met last in osEuPar wins. For example, entries named A, B, A leave two, and the A
		 * kept is the second one. The order of osEuParDistinct follows HashMap iteration, not
		 * osEuPar.
		 */
		public void euParDistinct() {
			
			HashMap<String, OOAInterface> euParMap = new HashMap<String, OOAInterface>();
			
			for (Object o : osEuPar) {
				OOAInterface oEuPar = (OOAInterface) o;
				euParMap.put(oEuPar.getAttributeValue(OOAEuParameter.BEZEICHNUNG).toString(), oEuPar);
			}
			
			for (OOAInterface o : euParMap.values()) {
				osEuParDistinct.add(o);
			}
		}
		
		/**
		 * Sends each parameter without an EU parameter as a warning, with its Zid in brackets.
		 * Nothing is written when the set is empty.
		 */
		private void logParWithoutEuPar() {
        	if (osParWithoutEuPar.size() > 0) {
    			logger.fireWarning("Warnung: Folgenden Parametern ist kein EU-Parameter zugeordnet.",
                		EuTables.Preflight_PAR);
            	for (Object o : osParWithoutEuPar) {
            		OOAInterface oPar = (OOAInterface) o;
            		logger.fireWarning("\t" + oPar.toString() + " [" + oPar.getZid() + "]");
            	}
            	logger.write("Ende: Parameterprüfung EU-Parameter");
        	}
		}

		/**
		 * Same listing as above, for pesticide parameters without a CAS number.
		 */
		private void logParWithoutCasNr() {
        	if (osParWithoutCasNr.size() > 0) {
    			logger.fireWarning("\nWarnung: Folgenden Parametern ist keine CAS-Nummer zugeordnet.",
                		EuTables.Preflight_PAR);
            	for (Object o : osParWithoutCasNr) {
            		OOAInterface oPar = (OOAInterface) o;
            		logger.fireWarning("\t" + oPar.toString() + " [" + oPar.getZid() + "]");
            	}
            	logger.write("Ende: Parameterprüfung CAS-Nummer");
        	}
		}

		/**
		 * Lists every mapped parameter with its EU parameter and that EU parameter's ZID, only
		 * above Logging.Default and only when the map has entries.
		 */
		private void logPar() {
    		if (euConfigPar.getLogging() > Logging.Default && mapParameter.keySet().size() > 0) {
    			logger.write("\nInfo: Folgende Parameter werden für den Bericht verwendet:");
    			for (OOAInterface key : mapParameter.keySet()) {
    				logger.write("\t" + key.toString() + " [" + key.getZid() + "] \n\t DWD: " + mapParameter.get(key) + " [" + mapParameter.get(key).getAttributeValue(OOAEuParameter.ZID) + "]");
    			}
    			logger.write("Ende: Parameterauflistung");
    		}
		}
    }
    
    /**
     * Fills osVsg and osVsgInvalid from the active supply areas of the state and their consumption
     * figures for the report year.
     */
    class EuPreflightVsg {

    	/**
    	 * Bestimmt die zu verwendenden Versorgungsgebiete auf Basis des ausgewählten Bundeslandes und des Reporttyps.
    	 * Wird ein VSG-Kandidat gefunden, wird zu diesem der entsprechende Verbrauch bestimmt. Auf Basis der Werte wird
    	 * anhand der Klassenmethoden DboVersorgungsgebiet.isXXXX bestimmt, ob das VSG für den Bericht verwendet werden kann.
    	 */
		void preflight() {

			logger.write("\nÜberprüfung der Versorgungsgebiete wird gestartet...");

			// With no candidate area the method returns before the "no supply areas" error below,
			// so this case logs nothing more.
			osVsgCandidate = queryVsgDefault();
			if (osVsgCandidate.size() == 0) {
				return;
			}
			for (Object o : osVsgCandidate) {

				OOAInterface oVsg = (OOAInterface) o;
				// Needs the active consumption record of the report year. A missing record,
				// several matching records, or a datasource error all give null and mark the area
				// invalid.
				OOAInterface oVsgVerbrauch = queryVerbrauchOfVsg(oVsg);
				int bevoelkerung = 0;
				double wasservolumen = 0;
				if (oVsgVerbrauch == null) {
					osVsgInvalid.add(oVsg);
					continue;
				} else {
					OptInteger oBevoelkerung = (OptInteger) oVsgVerbrauch.getAttributeValue(OOAVsgVerbrauch.BEVOELKERUNG);
					bevoelkerung = oBevoelkerung.toInteger();
					OptBigDecimal oWasservolumen = (OptBigDecimal) oVsgVerbrauch.getAttributeValue(OOAVsgVerbrauch.WASSERVOLUMEN);
					wasservolumen = oWasservolumen.toDouble();
				}
				
				// A population or water volume of zero makes the area invalid whatever the report
				// type. For example, population 5000 with volume 0.0 goes to osVsgInvalid.
				if (bevoelkerung == 0 || wasservolumen == 0.0) {
					osVsgInvalid.add(oVsg);
				} else {

					// The report-type string picks the size test. DWD_1000 and TrinkwV_10 use
					// population and volume; TrinkwV_2_7 and TrinkwV_0 use volume only. An area
					// failing its test is dropped without being added to osVsgInvalid.
					if (euConfigPar.getReportType().equals(ConfigManager.ReportType.DWD_1000.toString())) {
						if (DboVersorgungsgebiet.isDwd1000(bevoelkerung, wasservolumen)) {
							osVsg.add(oVsg);		
						}
					} else if (euConfigPar.getReportType().equals(ConfigManager.ReportType.TrinkwV_10.toString())) {
						if (DboVersorgungsgebiet.isTrinkwV10(bevoelkerung, wasservolumen)) {
							osVsg.add(oVsg);		
						}
					} else if (euConfigPar.getReportType().equals(ConfigManager.ReportType.TrinkwV_2_7.toString())) {
						if (DboVersorgungsgebiet.isTrinkwV27(wasservolumen)) {
							osVsg.add(oVsg);		
						}
					} else if (euConfigPar.getReportType().equals(ConfigManager.ReportType.TrinkwV_0.toString())) {
						if (DboVersorgungsgebiet.isTrinkwV0(wasservolumen)) {
							osVsg.add(oVsg);		
						}
					} else {
						// An unknown report type logs one error per area, and none of those areas
						// is kept.
						logger.fireError("Fehler: Für das Versorgungsgebiet: '" 
							+ oVsg.getAttributeValue(OOAVersorgungsgebiet.ZID)
							+ " (" + oVsg.getAttributeValue(OOAVersorgungsgebiet.BEZEICHNUNG) + ")' kann der Reporttyp nicht aufgelöst werden.",
							EuTables.Preflight_VSG);					
					}
				}
			}

	    	// Reaching here with an empty osVsg logs the error, but the later steps still run and
	    	// each returns early on the empty set.
	    	if (osVsg.size() == 0) {
	    		logger.fireError("Fehler: Es konnten keine Versorgungsgebiete für das ausgewählte Bundesland, das ausgewählte Jahr und den ausgewählten Reporttyp ermittelt werden.",
	    				EuTables.Preflight_VSG);
	    	} else {
				logVsg();
				logger.write("Überprüfung der Versorgungsgebiete ist beendet.");
	    	}
		}

		/**
		 * Bestimmt die für den Bericht zu verwendenden Versorgungsgebiete anhand des zu verwendenden Bundeslandes.
		 * Es wird nur nach aktiven Gebieten recherchiert.
		 * @return aktive Versorgungsgebiete des Bundeslandes, sortiert nach Bezeichnung
		 */
		public OOAObjectSet queryVsgDefault() {

			// Errors from the query are logged, and the result set is still returned.
			String land = euConfigPar.getLand();

			OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAVersorgungsgebiet.class);

			QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
			// Filters on state and active flag, and orders by the designation attribute.
			qu.addParameter(OOAVersorgungsgebiet.INFOLAND, land);
			qu.addParameter(OOAVersorgungsgebiet.INFOAKTIV, OptBoolean.TRUE);
			qu.addOrderParameter(OOAVersorgungsgebiet.INFOBEZEICHNUNG, true);

			try {
				qu.execute();
			} catch (DatasourceException e) {
				euConfigPar.getLogger().fireError(e);
			}

			return qu.getResultSet();
		}
    	
		/**
		 * Looks up the consumption record by the area's short designation, the report year and the
		 * active flag. A duplicate match and a datasource error are both logged and return null,
		 * which the caller treats as an invalid area.
		 */
		private OOAInterface queryVerbrauchOfVsg(OOAInterface oVsg) {

			ArrayList<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
			infos.add(OOAVsgVerbrauch.INFOVERSORGUNGSGEBIET);
			infos.add(OOAVsgVerbrauch.INFOJAHR);
			infos.add(OOAVsgVerbrauch.INFOAKTIV);
			ArrayList<Object> values = new ArrayList<Object>();
			values.add(oVsg.getAttributeValue(OOAVersorgungsgebiet.KURZBEZEICHNUNG));
			values.add(euConfigPar.getReportYear());
			values.add(OptBoolean.TRUE);

			OOAInterface oVsgVerbrauch = null;
			try {
				oVsgVerbrauch = Datasource.findObjectByMultipleAttributes(OOAClassManager.getClassInfo(OOAVsgVerbrauch.class), infos, values);
			} catch (MultipleObjectFound e) {
				euConfigPar.getLogger().fireError("Fehler: Für das Versorgungsgebiet: '" 
						+ oVsg.getAttributeValue(OOAVersorgungsgebiet.ZID)                                    
						+ " (" + oVsg.getAttributeValue(OOAVersorgungsgebiet.BEZEICHNUNG) + ")'"
						+ " wird mehr als ein Verbrauch ermittelt" + " (" + values + ")" + ".");

			} catch (DatasourceException e) {
				euConfigPar.getLogger().fireError(e);
			}

			return oVsgVerbrauch;
		}

		/**
		 * Sets the configuration's error flag when no area is left. Otherwise it lists invalid
		 * areas under an error-level header and, only at Logging.Finest, the areas used.
		 */
		private void logVsg() {

			if (osVsg.size() == 0) {
				logger.fireError("Fehler: Keine Versorgungsgebiete zur Verarbeitung gefunden.", EuTables.Preflight_VSG);
				euConfigPar.setHasErrors(true);
				return;
			}
			
        	if (osVsgInvalid.size() > 0) {
            	logger.fireError("Fehler: Für folgende Versorgungsgebiete (VSG) kann kein Verbrauch und/oder keine Bevölkerung ermittelt werden oder das VSG ist nicht gültig (Volumen und/oder Bevölkerung = 0).",
            			EuTables.Preflight_VSG);
        		for (Object o : osVsgInvalid) {
					OOAInterface oVsg = (OOAInterface) o;
                	logger.write("\t" + oVsg.toString() + " [" + oVsg.getZid() + "]");
                }
        		logger.write("Ende: Auflistung ungültige Versorgungsgebiete");
        	}
        	
    		if (euConfigPar.getLogging() == Logging.Finest) {
    			logger.fireWarning("\nInfo: Folgende Versorgungsgebiete werden für den Bericht verwendet:");
				for (Object o : osVsg) {
					OOAInterface oVsg = (OOAInterface) o;
					logger.write("\t" + oVsg.toString() + " [" + oVsg.getZid() + "]");
				}
        		logger.write("Ende: Auflistung Versorgungsgebiete");
    		}
		}
    }

    /**
     * Queries the sampling points of the selected areas and records in osPnsExcludedByPro those
     * without a sample in the report year.
     */
    class EuPreflightPns {

    	public EuPreflightPns() {
    	}

		/**
		 * Bestimmt die Probenahmestellen der zu verwendenden Versorgungsgebiete und merkt
		 * Probenahmestellen ohne Proben im Berichtsjahr als ausgeschlossen vor.
		 */
		void preflight() throws EuUserCancelException, UserCancelException, DatasourceException {
			
			// Without supply areas there is nothing to query, and the sampling-point sets stay
			// empty.
			if (osVsg.size() == 0) {
				return;
			}

			logger.write("\nÜberprüfung der Probenahmestellen wird gestartet...");

			OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbenahmestelle.class);
			QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
			qu.addParameter(OOAProbenahmestelle.INFOAKTIV, OptBoolean.TRUE);
			qu.addParameter(OOAProbenahmestelle.INFOWEITERGABE, OptBoolean.TRUE);
			// Passing osVsg limits the query to sampling points of the selected areas, on top of
			// the active and release flags.
			qu.addParameter(OOAProbenahmestelle.INFOVERSORGUNGSGEBIET, osVsg);

			try {
				qu.execute();
			} catch (UserCancelException e) {
				// Converting the cancel to EuUserCancelException lets execute() return without
				// footer().
				System.out.println("UserCancelException catched...");
				throw new EuUserCancelException();
			} catch (DatasourceException e) {
				euConfigPar.getLogger().fireError(e);
			}

			// This local set hides the field of the same name, so the candidates queried here are
			// not stored in osPnsCandidate.
			OOAObjectSet osPnsCandidate = OOAObjectSetFactory.create();
			osPnsCandidate = qu.getResultSet();
			
			int pnsCandidateSize = osPnsCandidate.size();

			euConfigPar.getObserver().setProgressDetailMaximum(pnsCandidateSize);
			euConfigPar.getObserver().setProgressDetailText("Anzahl verarbeiteter Probenahmestellen: " + pnsCandidateSize);
			
			int maxDwdPns = 0;
			// queryDwdProben caps how many items are processed; zero or a negative value means no
			// cap.
			if (ConfigManager.getInstance().queryDwdProben.valueToInt() > 0) {
				maxDwdPns = ConfigManager.getInstance().queryDwdProben.valueToInt();	
			}
			int count = 0;
			
			euConfigPar.getObserver().getParentComponent().
				 setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			euConfigPar.getObserver().enableCancelButton();

			for (Object object : osPnsCandidate) {
				
				handleThread();
				
				// The cap is tested before counting. With a cap of 5, exactly five items are
				// checked and the sixth pass breaks.
				if (maxDwdPns > 0 && count >= maxDwdPns) {
					break;
				}
				
				count++;
				// Memory is reported every 1000 items and progress every 100, for example at
				// counts 100, 200 and so on.
				if (count % 1000 == 0) {
					EuQueryHelper.displayMemory(euConfigPar);
				}
				
				if (count % 100 == 0) {
					euConfigPar.getObserver().setProgressDetailValue(count);
					euConfigPar.getObserver().
						setProgressDetailText("Anzahl Probenahmestellen werden verarbeitet: " + (count) + " von "
										+ pnsCandidateSize);
				}
				
				OOAInterface oPns = (OOAInterface) object;
				
				// Prüfung auf Proben
				if (!DboProbenahmestelle.probenahmestelleHasProbe(oPns, euConfigPar.getReportYear())) {
					// Only sampling points without a sample in the report year are recorded; every
					// other point needs no action in this step.
					osPnsExcludedByPro.add(oPns);
					continue;
				} 
			}
			
			EuQueryHelper.displayMemory(euConfigPar);
			logger.write("Überprüfung der Probenahmestellen ist beendet.");
		}
	}
    
    /**
     * Runs the same sampling-point query as EuPreflightPns, but splits the per-point sample check
     * over a ForkJoinPool.
     */
    class EuPreflightPnsPOCForkJoinPool {

		/**
		 * Bestimmt die Probenahmestellen der zu verwendenden Versorgungsgebiete und ermittelt parallel
		 * die Probenahmestellen ohne Proben im Berichtsjahr.
		 */
		void preflight() throws EuUserCancelException, UserCancelException, DatasourceException {
			
			if (osVsg.size() == 0) {
				return;
			}

			logger.write("\nÜberprüfung der Probenahmestellen wird gestartet...");

			OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbenahmestelle.class);
			QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
			qu.addParameter(OOAProbenahmestelle.INFOAKTIV, OptBoolean.TRUE);
			qu.addParameter(OOAProbenahmestelle.INFOWEITERGABE, OptBoolean.TRUE);
			qu.addParameter(OOAProbenahmestelle.INFOVERSORGUNGSGEBIET, osVsg);

			try {
				qu.execute();
			} catch (UserCancelException e) {
				System.out.println("UserCancelException catched...");
				throw new EuUserCancelException();
			} catch (DatasourceException e) {
				euConfigPar.getLogger().fireError(e);
			}

			OOAObjectSet osPnsCandidate = OOAObjectSetFactory.create();
			osPnsCandidate = qu.getResultSet();

			int pnsCandidateSize = osPnsCandidate.size();

			euConfigPar.getObserver().setProgressDetailMaximum(pnsCandidateSize);
			euConfigPar.getObserver().setProgressDetailText("Anzahl verarbeiteter Probenahmestellen: " + pnsCandidateSize);

			int maxDwdPns = 0;
			if (ConfigManager.getInstance().queryDwdProben.valueToInt() > 0) {
				maxDwdPns = ConfigManager.getInstance().queryDwdProben.valueToInt();
			}
			int count = 0;

			euConfigPar.getObserver().getParentComponent().
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			euConfigPar.getObserver().enableCancelButton();

			logger.log("\nÜberprüfung der Probenahmestellen wird gestartet...");

			ForkJoinPool forkJoinPool = new ForkJoinPool();
			// The root task covers indices 0 up to the candidate count. Its result set replaces
			// the field instead of being added to it.
			osPnsExcludedByPro = forkJoinPool.invoke(new MyTask(osPnsCandidate, 0, pnsCandidateSize));

			System.out.println("osPnsExcludedByPro " + osPnsExcludedByPro.size());
			EuQueryHelper.displayMemory(euConfigPar);
			logger.log("Überprüfung der Probenahmestellen ist beendet.");
		}

		/**
		 * Recursive task over the index range [from, to) of a shared object set. It returns the
		 * sampling points in that range that have no sample in the report year.
		 */
		class MyTask extends RecursiveTask<OOAObjectSet> {

			private OOAObjectSet osPns;
			private int from;
			private int to;

			public MyTask(OOAObjectSet osPns, int from, int to) {
				this.osPns = osPns;
				this.from = from;
				this.to = to;
			}

			@Override
			protected OOAObjectSet compute() {

				OOAObjectSet osOne = OOAObjectSetFactory.create();
				OOAObjectSet osTwo = OOAObjectSetFactory.create();

				// Ranges longer than 50 are halved. For example, 0..120 splits into 0..60 and
				// 60..120, each of which splits again into 30-element ranges that are checked
				// directly.
				if ((to - from) > 50) {
					int middle = (from + to) / 2;
					MyTask taskOne = new MyTask(osPns, from, middle);
					MyTask taskTwo = new MyTask(osPns, middle, to);

					// One half is forked and the other is computed on the current thread before
					// the join, so the current worker does part of the work instead of only
					// waiting.
					taskOne.fork();
					osTwo = taskTwo.compute();	// im Ursprungsthread weitermachen
					osOne = taskOne.join();

					// The right half's result is merged into the left half's set, and that set is
					// returned upward.
					osOne.addAll(osTwo);
				} else {
					try {
						// A datasource error in a leaf is printed, and the leaf returns null
						// instead of a set.
						osOne = simpleLoop(osPns, from, to);
					} catch (DatasourceException e) {
						e.printStackTrace();
						return null;
					}

					return osOne;
				}

				return osOne;
			}

			/**
			 * Checks the positions from to to-1 through get(int), so the set must keep a stable
			 * order while tasks run in parallel.
			 */
			private OOAObjectSet simpleLoop(OOAObjectSet osPns, int from, int to) throws UserCancelException, DatasourceException {

				OOAObjectSet osResult = OOAObjectSetFactory.create();
				System.out.println("from: " + from + " to: " + to);

				for (int i = from; i < to; i++) {

					OOAInterface oPns = (OOAInterface) osPns.get(i);
					// Prüfung auf Proben
					if (!DboProbenahmestelle.probenahmestelleHasProbe(oPns, euConfigPar.getReportYear())) {
						osResult.add(oPns);
					}
				}

				return osResult;
			}

		}
	}

    /**
     * Walks all samples of the report year and sorts each into the kept sets or one exclusion set.
     * Kept samples are fed to the sampling-method and sum-info collectors.
     */
    class EuPreflightProben {

		void preflight() throws EuUserCancelException, DatasourceException {

			logger.log("\nÜberprüfung der Proben wird gestartet...");

			// Messverfahren und Summeninformationen vor der Prüfung der Proben vorbereiten
			
			if (euSamplingMethods != null) {
				// Both collectors are prepared before the loop, because execute() is called on
				// them for each kept sample.
				euSamplingMethods.prepare();
			}
			
			if (euSumInfo != null) {
				euSumInfo.prepare();
			}
			
        	int count = 0;

			// An empty result only warns. The loop then does nothing, and the logs run on empty
			// sets.
			osMesswerteCandidate = EuQueryHelper.queryProbenOfYear(euConfigPar);
            if (osMesswerteCandidate.size() == 0) {
            	logger.fireWarning("Warnung: Keine Proben zur Verarbeitung gefunden.", EuTables.Preflight_PRO);
            }

        	int proCandidateSize = osMesswerteCandidate.size();
        	
			euConfigPar.getObserver().setProgressDetailMaximum(proCandidateSize);
			euConfigPar.getObserver().setProgressDetailText("Anzahl verarbeiteter Proben: " + proCandidateSize);
        	
        	int maxDwdProben = 0;
        	if (ConfigManager.getInstance().queryDwdProben.valueToInt() > 0) {
        		maxDwdProben = ConfigManager.getInstance().queryDwdProben.valueToInt();	
        	}

			euConfigPar.getObserver().getParentComponent().
				 setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			euConfigPar.getObserver().enableCancelButton();

			// handleThread() runs at the start and the end of each pass. As in EuPreflightPns, the
			// cap is checked before count is incremented.
			for (Iterator<OOAInterface> it = osMesswerteCandidate.iterator(); it.hasNext(); ) {
				
				handleThread();
				
				if (maxDwdProben > 0 && count >= maxDwdProben) {
					break;
				}

				count++;
				if (count % 100 == 0) {
					EuQueryHelper.displayMemory(euConfigPar);
				}
				
				// Progress is reported every 10 samples and memory every 100, more often than in
				// the sampling-point loop.
				if (count % 10 == 0) {
					euConfigPar.getObserver().setProgressDetailValue(count);
					euConfigPar.getObserver().setProgressDetailText("Anzahl Proben werden verarbeitet: "
							+ count + " von " + proCandidateSize);
				}

				OOAInterface oPro = it.next();

                OOAInterface oPns = (OOAInterface) oPro.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
                // The sample's sampling point is recorded as a candidate before any test, so the
                // candidate count includes excluded points.
                osPnsCandidate.add(oPns);

                // anhand der Probenahmestelle und dem verknüpften Versorgungsgebiet wird bestimmt,
                // ob ein Objekt ausgeschlossen werden kann.
                if (DboProbenahmestelle.probenahmestelleIsExcluded(oPns) == true) {
                    // The tests run in a fixed order: point excluded, no supply area, area not in
                    // osVsg, then missing results. Each failure skips the sample, so a sample
                    // failing several tests lands only in the first matching set.
                    osPnsExcludedByPns.add(oPns);
                    continue;
                }

                // Haben Probenahmestellen kein Versorgungsgebiet
                OOAInterface oVsg = null;
                // The assignment inside the condition keeps the mapped area for the osVsg check
                // and for euSumInfo.execute().
                if ((oVsg = (OOAInterface) DboProbenahmestelle.probenahmestelleMappedByVsg(oPns)) == null) {
                	osPnsExcludedWithoutVsg.add(oPns);
                	continue;
                }
                // Schließt Versorgungsgebiete aus, die nicht auf der Auswahlliste stehen (aktiv und gültig für Bericht)
                if (DboVersorgungsgebiet.versorgungsgebietIsExcluded(oVsg, osVsg) == true) {
                    osPnsExcludedByVsg.add(oPns);
                    continue;
                }

                // Results are fetched twice, first all of them, then only those for parameters in
                // osPar. An empty result either time puts the sample into osProExcludedByUeg. The
                // second, narrower set is what the collectors receive.
                osUeg.clear();
                // Alle Messwerte einer Probe bestimmen
                osUeg = DboProbe.queryUegByProbe(oPro);
                // Proben ohne Untersuchungsergebnisse aussortieren
                if (osUeg.size() == 0) {
                	osProExcludedByUeg.add(oPro);
                	continue;
                }
                // Proben ohne Messwerte zu den Parametern des Untersuchungsumfangs aussortieren
                osUeg = DboProbe.queryUegByProbe(oPro, osPar);
                if (osUeg.size() == 0) {
                	osProExcludedByUeg.add(oPro);
                	continue;
                }

                // berichtbare Probenahmestellen und Proben
                osPns.add(oPns);
                // Only here does a sampling point enter osPns, so a point counts as used as soon
                // as any one of its samples is kept.
                osPro.add(oPro);

				// Bestimmung der verwendeten Messverfahren intern vorhalten
				if (!euConfigPar.getOmitTabelle3b()) {
					// Sampling methods are gathered only while table 3b is not omitted and the
					// collector does not report itself finished. The running count is passed
					// along.
					if (euSamplingMethods != null && !euSamplingMethods.isFinished()) {
						euSamplingMethods.execute(oPro, osUeg, count);
					}
				}

                // Bestimmung der Nachweishäufigkeiten (Messkategorien)
                if (!euConfigPar.getOmitTabelle5a()) {
					// Sum information is gathered only when table 5a is not omitted.
					if (euSumInfo != null) {
                        euSumInfo.execute(oPro, oPns, oVsg, osUeg);
                    }
                }
                
                handleThread();
			}

			// After the loop, progress is set to the full candidate count even when the cap ended
			// the loop early. The cancel button is then disabled.
			euConfigPar.getObserver().setProgressDetailValue(proCandidateSize);
			euConfigPar.getObserver().setProgressDetailText("Anzahl Proben werden verarbeitet: " +
					(count) + " von "	+ (proCandidateSize));
			euConfigPar.getObserver().disableCancelButton();
			EuQueryHelper.displayMemory(euConfigPar);

        	logPns();
        	logProben();
        	
        	logger.log("Überprüfung der Proben ist beendet.");
		}

        /**
         * Lists points excluded by their own flags, points without a mapped area, and the points
         * used; each listing writes only at Logging.Finest.
         */
        private void logPns() {
    		logPnsExcludedByPns();
    		logPnsExcludedByVsg();
    		logPnsUsed();
        }

		private void logPnsExcludedByPns() {
			String text = " werden nicht berücksichtigt, weil die Probenahmestellen nicht aktiv und/oder nicht zur Weitergabe markiert sind.";
			logPnsExcluded(osPnsExcludedByPns, text, true);
		}
		
		@SuppressWarnings("unused")
		private void logPnsExcludedByPro() {
			String text = " werden nicht berücksichtigt, weil keine Proben zu den Probenahmestellen existieren.";
			logPnsExcluded(osPnsExcludedByPro, text, true);
		}
		
		/**
		 * Lists the sampling points without a mapped supply area (osPnsExcludedWithoutVsg). Points
		 * dropped because their area is not in osVsg are not listed here.
		 */
		private void logPnsExcludedByVsg() {
			String text = " werden nicht berücksichtigt, weil die Probenahmestellen nicht mit einem Versorgungsgebiet gekennzeichnet sind.";
			logPnsExcluded(osPnsExcludedWithoutVsg, text, true);
		}

		/**
		 * Writes nothing below Logging.Finest or for an empty set. The flag chooses only the
		 * header, a tagged warning or a plain note; each entry is still sent as a warning.
		 */
		private void logPnsExcluded(OOAObjectSet osPns2Log, String text, boolean warning) {

			if (osPns2Log.size() > 0) {
        		if (euConfigPar.getLogging() == Logging.Finest) {
        			if (warning) {
        				logger.fireWarning("\nWarnung: " + osPns2Log.size() + " Probenahmestellen" + text, EuTables.Preflight_PNS);
        			} else {
        				logger.write("\nHinweis: " + osPns2Log.size() + " Probenahmestellen" + text);
        			}
                	for (Object o : osPns2Log) {
						OOAInterface oPns = (OOAInterface) o;
                    	logger.fireWarning("\t" + oPns.toString() + " [" + oPns.getZid() + "]");
                    }
                	logger.write("Ende: Auflistung ausgeschlossene Probenahmestellen.");
        		}
        	}
		}

	    /**
	     * Lists osPns only at Logging.Finest.
	     */
	    private void logPnsUsed() {
			if (euConfigPar.getLogging() == Logging.Finest) {
				logger.write("\nAuflistung von Probenahmestellen, die für den Bericht verwendet werden.");
				for (Object o : osPns) {
					OOAInterface oPns = (OOAInterface) o;
					logger.write("\t" + oPns + " [" + oPns.getZid() + "]");
				}
				logger.write("Ende der Auflistung von Probenahmestellen, die für den Bericht verwendet werden.");
			}
		}
		
		private void logProben() {

			// nicht berichtbare Proben
        	logProExcludedByUeg();
        	// nicht berichtbare Proben
        	logProExcluded();
        	// berichtbare Proben
    		logProUsed();
		}

		/**
		 * Combines the three sampling-point exclusion sets, queries their samples of the report
		 * year, and adds the samples dropped for missing results. If the combined set is empty,
		 * the query is skipped and osProExcluded keeps the set from initialize(), so the samples
		 * in osProExcludedByUeg are then not listed here.
		 */
		private void logProExcluded() {
			
        	OOAObjectSet os = OOAObjectSetFactory.create();
        	os.addAll(osPnsExcludedByPns);
        	os.addAll(osPnsExcludedWithoutVsg);
        	os.addAll(osPnsExcludedByVsg);

			if (os.size() > 0) {
				try {
					osProExcluded = DboProbe.queryProExcluded(os, euConfigPar.getReportYear());
					osProExcluded.addAll(osProExcludedByUeg);
				} catch (DatasourceException e) {
					logger.fireError(e);
				}
			}
			
			if (osProExcluded.size() > 0) {
				if (euConfigPar.getLogging() == Logging.Finest) {
                	logger.write("\nInfo: " + osProExcluded.size() + " Proben werden für den Bericht NICHT verwendet.");
                	for (Object o : osProExcluded) {
						OOAInterface oPro = (OOAInterface) o;
                    	logger.write("\t" + oPro + " [" + oPro.getZid() + "]");
                    }
					logger.write("Ende der Auflistung von Proben, die für den Bericht NICHT verwendet werden.");
				}
			}
        }
		
		private void logProUsed() {
			if (euConfigPar.getLogging() == Logging.Finest) {
            	logger.write("\nInfo: " + osPro.size() + " Proben werden für den Bericht verwendet.");
            	for (Object o : osPro) {
					OOAInterface oPro = (OOAInterface) o;
                	logger.write("\t" + oPro + " [" + oPro.getZid() + "]");
                }
				logger.write("Ende der Auflistung von Proben, die für den Bericht verwendet werden.");
			}
        }
		
        /**
         * At Logging.Finest, lists the samples dropped for missing results, whatever their number.
         */
        private void logProExcludedByUeg() {
			if (euConfigPar.getLogging() == Logging.Finest) {
            	logger.write("\nInfo: " + osProExcludedByUeg.size() + " Proben ohne Untersuchungsergebnisse.");
            	for (Object o : osProExcludedByUeg) {
					OOAInterface oPro = (OOAInterface) o;
                	logger.write("\t" + oPro + " [" + oPro.getZid() + "]");
                }
				logger.write("Ende der Auflistung von Proben ohne Untersuchungsergebnisse");
			}
        }
	}

    /**
     * Builds Probe domain objects for all samples of the year and counts how many fail each
     * criterion, alone and combined, then counts results by category. Its outcome is written to
     * the log.
     */
    class EuPreflightProbenPOCStreams {

		private void preflight() throws EuUserCancelException, DatasourceException {

			List<Probe> proben = new ArrayList<>();

			logger.log("\npreflightStream: Überprüfung der Proben wird gestartet...");
			osMesswerteCandidate = EuQueryHelper.queryAllProbenOfYear(euConfigPar);
			if (osMesswerteCandidate.size() == 0) {
				logger.fireWarning("Warnung: Keine Proben zur Verarbeitung gefunden.", EuTables.Preflight_PRO);
			}

			int proCandidateSize = osMesswerteCandidate.size();

			euConfigPar.getObserver().setProgressDetailMaximum(proCandidateSize);
			euConfigPar.getObserver().setProgressDetailText("Anzahl verarbeiteter Proben: " + proCandidateSize);

			int count = 0;
			int maxDwdProben = 0;
			if (ConfigManager.getInstance().queryDwdProben.valueToInt() > 0) {
				maxDwdProben = ConfigManager.getInstance().queryDwdProben.valueToInt();
			}

			euConfigPar.getObserver().getParentComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			euConfigPar.getObserver().enableCancelButton();

			for (Iterator<OOAInterface> it = osMesswerteCandidate.iterator(); it.hasNext(); ) {

				handleThread();

				if (maxDwdProben > 0 && count >= maxDwdProben) {
					break;
				}

				count++;
				if (count % 100 == 0) {
					EuQueryHelper.displayMemory(euConfigPar);
				}

				if (count % 10 == 0) {
					euConfigPar.getObserver().setProgressDetailValue(count);
					euConfigPar.getObserver().setProgressDetailText("Anzahl Proben werden verarbeitet: "
							+ count + " von " + proCandidateSize);
				}

				OOAInterface oPro = it.next();
				// Each Probe receives mapParameter, so the map has to be filled by the parameter
				// step before this loop.
				proben.add(new Probe(oPro, mapParameter));
			}

			List<Probe> proben2perform = streamingProben(proben);
			streamingMesswerte(proben2perform);

			logger.log("preflightStream Überprüfung der Proben ist beendet.");
		}

		/**
		 * Counts the samples failing each criterion on its own, then applies all criteria
		 * together. A sample failing two criteria counts in both sub-totals but once in the
		 * combined total. For example, with 10 samples, 2 inactive and 3 without results, one of
		 * which is also inactive, the sub-totals are 2 and 3 and 4 samples are excluded in total.
		 * For an empty list the method returns null.
		 */
		private List<Probe> streamingProben(List<Probe> proben) {

			Objects.requireNonNull(proben);

			if (proben.size() > 0) {

				logger.log("Anzahl Proben insgesammt: " + proben.size());

				// Filter für Proben belegen
				Predicate<Probe> isProActiv = Probe::isProActiv;
				Predicate<Probe> isProBerichtspflichtig = Probe::isProBerichtspflichtig;
				Predicate<Probe> isProWeitergabe = Probe::isProWeitergabe;
				Predicate<Probe> isProHasUeg = Probe::isProHasUeg;

				// Filter für Probenahmestellen belegen
				Predicate<Probe> isPnsActiv = Probe::isPnsActiv;
				Predicate<Probe> isPnsWeitergabe = Probe::isPnsWeitergabe;
				Predicate<Probe> isPnsHasVsg = Probe::isPnsHasVsg;

				// A stream can be consumed only once, so every count opens a new stream over the
				// list.
				Stream<Probe> streamProNotActiv = proben.stream().filter(isProActiv.negate());
				long numberProInactiv = streamProNotActiv.count();
				logger.log("- davon nicht aktiv: " + numberProInactiv);

				Stream<Probe> streamProNotBerichtspflichtig = proben.stream().filter(isProBerichtspflichtig.negate());
				long numberProNotBereichtspflichtig = streamProNotBerichtspflichtig.count();
				logger.log("- davon nicht berichtspflichtig: " + numberProNotBereichtspflichtig);

				Stream<Probe> streamProNotWeitergabe = proben.stream().filter(isProWeitergabe.negate());
				long numberProNotWeitergabe = streamProNotWeitergabe.count();
				logger.log("- davon nicht zur Weitergabe gekennzeichnet: " + numberProNotWeitergabe);

				Stream<Probe> streamProNoUeg = proben.stream().filter(isProHasUeg.negate());
				long numberStreamProNoUeg = streamProNoUeg.count();
				logger.log("- davon ohne Messwerte: " + numberStreamProNoUeg);

				Stream<Probe> streamPnsExActiv = proben.stream().filter(isPnsActiv.negate());
				long numberPnsInactiv = streamPnsExActiv.count();
				logger.log("- davon Probenahmestelle nicht aktiv: " + numberPnsInactiv);

				Stream<Probe> streamPnsExWeitergabe = proben.stream().filter(isPnsWeitergabe.negate());
				long numberPnsExWeitergabe = streamPnsExWeitergabe.count();
				logger.log("- davon Probenahmestelle nicht zur Weitergabe gekennzeichnet: " + numberPnsExWeitergabe);

				Stream<Probe> streamPnsExVsg = proben.stream().filter(isPnsHasVsg.negate());
				long numberPnsExVsg = streamPnsExVsg.count();
				logger.log("- davon Probenahmestelle ohne Versorgungsgebiet: " + numberPnsExVsg);

				// Filter werden kombiniert...
				Stream<Probe> probenStream = proben.stream()
						.filter(isProActiv)
						.filter(isProWeitergabe)
						.filter(isProBerichtspflichtig)
						.filter(isProHasUeg)
						.filter(isPnsActiv)
						.filter(isPnsWeitergabe)
						.filter(isPnsHasVsg);

				// The seven filters are chained, so a Probe is kept only when every predicate
				// holds.
				List<Probe> proben2perform = probenStream.collect(Collectors.toList());

				// Anzahl der nicht zu verarbeitenden und der zu verarbeitenden Proben
				logger.log("Summe Proben nicht zu verarbeiten (Merkmale kombiniert): " + (proben.size() - proben2perform.size()));
				logger.log("Summe Proben zu verarbeiten: " + proben2perform.size());

				return proben2perform;
			}

			return null;
		}

		/**
		 * Groups the measured values of the year into ProbeNew objects by comparing each value's
		 * sample Zid with the previous one, so the values of one sample have to arrive next to
		 * each other. For example, Zids P1, P1, P2, P1 give three ProbeNew objects, two of them
		 * for P1.
		 */
		private void preflightMesswerte() throws EuUserCancelException, DatasourceException {

			logger.log("\npreflightStream: Überprüfung der Messwerte wird gestartet...");
			osMesswerteCandidate = EuQueryHelper.queryAllMesswerteOfYear(euConfigPar);
			if (osMesswerteCandidate.size() == 0) {
				logger.fireWarning("Warnung: Keine Messwerte zur Verarbeitung gefunden.", EuTables.Preflight_PRO);
			}

			int messwerteCandidateSize = osMesswerteCandidate.size();

			euConfigPar.getObserver().setProgressDetailMaximum(messwerteCandidateSize);
			euConfigPar.getObserver().setProgressDetailText("Anzahl verarbeiteter Messwerte: " + messwerteCandidateSize);

			int count = 0;
			int maxDwdProben = 0;
			if (ConfigManager.getInstance().queryDwdProben.valueToInt() > 0) {
				maxDwdProben = ConfigManager.getInstance().queryDwdProben.valueToInt();
			}

			euConfigPar.getObserver().getParentComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			euConfigPar.getObserver().enableCancelButton();

			ArrayList<ProbeNew> proben = new ArrayList<>();
			String probePrevZid = "";
			ProbeNew probeNew = null;

			for (Iterator<OOAInterface> it = osMesswerteCandidate.iterator(); it.hasNext(); ) {

				// This loop has no cap and no handleThread() call; memory and progress are both
				// reported every 1000 values.
				count++;
				if (count % 1000 == 0) {
					EuQueryHelper.displayMemory(euConfigPar);
				}

				if (count % 1000 == 0) {
					euConfigPar.getObserver().setProgressDetailValue(count);
					euConfigPar.getObserver().setProgressDetailText("Anzahl Messwerte werden verarbeitet: "
							+ count + " von " + messwerteCandidateSize);
				}

				OOAInterface ooaUeg = it.next();
				OOAInterface ooaProbe = (OOAInterface) ooaUeg.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
				String probeZid = ooaProbe.getZid();

				// Messwerte werden der jeweils aktuellen Probe zugeordnet
				if (!probeZid.equals(probePrevZid)) {
					probeNew = new ProbeNew(ooaProbe);
					probeNew.addUeg(ooaUeg);
					proben.add(probeNew);
					probePrevZid = probeZid;
				} else {
					if (probeNew != null) {
						probeNew.addUeg(ooaUeg);
					}
				}
			}
			System.out.println("Anzahl Proben: " + proben.size());
			
			// The map is handed to UntersuchungsergebnisNew before any validatePro() or
			// validateUeg() call.
			UntersuchungsergebnisNew.setMapParameter(mapParameter);
			
			for (ProbeNew probe : proben) {
				probe.validatePro();
				probe.validateUeg();
			}
			logger.log("preflightStream Überprüfung der Messwerte ist beendet.");
		}

		/**
		 * Collects three result lists from each kept sample: all results, matched results and
		 * final matched results. The duplicate count is matched minus final; for example, 120
		 * matched and 100 final give 20.
		 */
		private void streamingMesswerte(List<Probe> proben2perform) {

			Objects.requireNonNull(proben2perform);
			logger.write("");

			if (proben2perform.size() > 0) {

				List<Untersuchungsergebnis> uegsAll = new ArrayList<>();
				List<Untersuchungsergebnis> uegsMatch = new ArrayList<>();
				List<Untersuchungsergebnis> uegsMatchFinal = new ArrayList<>();

				// Messwerte sammeln...
				for (Probe probe : proben2perform) {
					uegsAll.addAll(probe.getUegsAll());
					uegsMatch.addAll(probe.getUegsMatch());
					uegsMatchFinal.addAll(probe.getUegsMatchFinal());
				}

				logger.log("Anzahl Messwerte insgesamt : " + uegsAll.size());

				// Filter für Parameter belegen
				Predicate<Untersuchungsergebnis> parInUntUmfang = Untersuchungsergebnis::isParInUntUmfang;

				// Filter für Messwerte belegen
				messwerteParInUntumfang(uegsAll, parInUntUmfang);
				// Each category count below is restricted to results whose parameter lies in the
				// examination scope.
				messwerteInActiv(uegsAll, parInUntUmfang);
				messwerteMappedByEuPar(uegsAll, parInUntUmfang);
				messwerteGeprueft(uegsAll, parInUntUmfang);
				messwerteNichteinhaltung(uegsAll, parInUntUmfang);
				messwerteUnzureichendeTwi(uegsAll, parInUntUmfang);

				// doppelte Messwerte
				logger.log("- davon Messwerte doppelt (EU-Brückung): " + (uegsMatch.size() + -uegsMatchFinal.size()));
				logger.log("Summe Messwerte zu verarbeiten: " + uegsMatchFinal.size());
			}
		}

		/**
		 * Counts the results whose parameter lies in the examination scope, side parameters
		 * included. This is the base for the category counts.
		 */
		private void messwerteParInUntumfang(List<Untersuchungsergebnis> uegs, Predicate<Untersuchungsergebnis> predicate) {
			Stream<Untersuchungsergebnis> streamUeg = uegs.stream();
			logger.log("Anzahl Messwerte unter Berücksichtigung des ausgewählten Untersuchungsumfanges inkl. Nebenparameter: "
					+ streamUeg.filter(predicate).count());
		}

		/**
		 * Each category method opens its own stream and filters by the scope predicate first.
		 * Inactive, unmapped and unchecked results are counted through the negated predicate;
		 * non-compliance and insufficient TWI count the predicate itself.
		 */
		private void messwerteInActiv(List<Untersuchungsergebnis> uegs, Predicate<Untersuchungsergebnis> parInUntUmfang) {
			Stream<Untersuchungsergebnis> streamUeg = uegs.stream();
			Predicate<Untersuchungsergebnis> predicate = Untersuchungsergebnis::isActiv;
			logger.log("- davon Anzahl nicht aktiv: " + streamUeg.filter(parInUntUmfang).filter(predicate.negate()).count());
		}

		private void messwerteMappedByEuPar(List<Untersuchungsergebnis> uegs, Predicate<Untersuchungsergebnis> parInUntUmfang) {
			Stream<Untersuchungsergebnis> streamUeg = uegs.stream();
			Predicate<Untersuchungsergebnis> predicate = Untersuchungsergebnis::isParMappedByEuPar;
			logger.log("- davon Anzahl ohne EU-Parameter: " + streamUeg.filter(parInUntUmfang).filter(predicate.negate()).count());
		}

		private void messwerteGeprueft(List<Untersuchungsergebnis> uegs, Predicate<Untersuchungsergebnis> parInUntUmfang) {
			Stream<Untersuchungsergebnis> streamUeg = uegs.stream();
			Predicate<Untersuchungsergebnis> predicate = Untersuchungsergebnis::isGeprueft;
			logger.log("- davon Anzahl ungeprüft: " + streamUeg.filter(parInUntUmfang).filter(predicate.negate()).count());
		}

		private void messwerteNichteinhaltung(List<Untersuchungsergebnis> uegs, Predicate<Untersuchungsergebnis> parInUntUmfang) {
			Stream<Untersuchungsergebnis> streamUeg = uegs.stream();
			Predicate<Untersuchungsergebnis> predicate = Untersuchungsergebnis::isNichteinhaltung;
			logger.log("- davon Anzahl Nichteinhaltung: " + streamUeg.filter(parInUntUmfang).filter(predicate).count());
		}

		private void messwerteUnzureichendeTwi(List<Untersuchungsergebnis> uegs, Predicate<Untersuchungsergebnis> parInUntUmfang) {
			Stream<Untersuchungsergebnis> streamUeg = uegs.stream();
			Predicate<Untersuchungsergebnis> predicate = Untersuchungsergebnis::isUnzureichendeTwi;
			logger.log("- davon Anzahl unzureichende TWI: " + streamUeg.filter(parInUntUmfang).filter(predicate).count());
		}
	}

	/**
	 * Liefert die in der EU-Berichterstellung für den Bericht verwendeten Versorgungsgebiete (Bericht relevant).
	 * @return the osVsg
	 */
	public OOAObjectSet getOsVsg() {
		// Returns the field itself; a later execute() replaces it through initialize().
		return osVsg;
	}

	/**
	 * Setzt die möglichen Probenahmestellen.
	 * @param osPnsCandidate the osPnsCandidate to set
	 */
	public void setOsPnsCandidate(OOAObjectSet osPnsCandidate) {
		// A set given here before execute() is discarded by initialize(), and EuPreflightProben
		// then adds to the new set.
		this.osPnsCandidate = osPnsCandidate;
	}

	/**
	 * Liefert die in der EU-Berichterstellung für den Bericht verwendeten Probenahmestellen (Bericht relevant).
	 * @return osPns
	 */
	public OOAObjectSet getOsPns() {
		return osPns;
	}
	
    /**
     * Liefert die in der EU-Berichterstellung für den Bericht verwendeten Proben (Bericht relevant).
     * @return osPro
     */
    public OOAObjectSet getOsPro() {
        return osPro;
    }
    
    /**
     * Liefert die in der EU-Berichterstellung für den Bericht verwendeten Parameter
     * @return osPar
     */
    public OOAObjectSet getOsPar() {
        return osPar;
    }

    /**
     * Liefert Objectset mit zu berichtenden EU-Parametern
     * @return osEuPar
     */
    public OOAObjectSet getOsEuPar() {
        return osEuPar;
    }
    
    /**
     * Liefert Objectset mit eindeutigen zu berichtenden EU-Parametern
     * @return osEuParDistinct
     */
    public OOAObjectSet getOsEuParDistinct() {
        return osEuParDistinct;
    }
    
    /**
     * Liefert Mapping Map<OOAInterface,OOAInterface> Untersuchungsumfangparameter & EU-Parameter
     * @return mapParameter
     */
    public Map<OOAInterface,OOAInterface> getMapParameter() {
        // The map is live, and its keys include pesticide parameters that validatePar() dropped
        // for a missing CAS number.
        return mapParameter;
    }

    /**
     * Orders parameters by the string form of their short designation, using String.compareTo.
     * That comparison is case-sensitive and goes by character code, so "B" sorts before "a".
     */
    private class EuParameterCompare implements Comparator<OOAInterface> {

    	@Override
		public int compare(OOAInterface o1, OOAInterface o2) {

    		String wert1 = o1.getAttributeValue(OOAParameter.KURZBEZEICHNUNG).toString();
    		String wert2 = o2.getAttributeValue(OOAParameter.KURZBEZEICHNUNG).toString();

    		return wert1.compareTo(wert2);
		}
    }
}
