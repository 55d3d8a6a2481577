/*
 * Selects and checks samples (OOAProbe) for export, one query per sampling site in a parent set.
 * queryObjects builds a fresh query for each parent, narrows it by that site and, through
 * exportYearHook, by year, then runs it, records discarded objects and collects the results into
 * one candidate set. That set goes to removeObjectsDefault. The two hooks return true for objects
 * that should be skipped. validate then walks the final set in this.os and only logs and warns
 * about samples whose examination body lies outside the configured master IID ranges.
 */
package export.teis2zteis.impl.models;

import configmanager.ConfigManager;
import configmanager.IIDRangeList;

import datasource.DatasourceException;

import datatypes.OptBoolean;

import export.exception.ExportCancelException;

import java.util.Iterator;

import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObject;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;

import queries.QueryObjectSetDefault;

public class ExportModelProbe extends ExportModelDetail {
	/**
	 * Created lazily by getInstance and then reused; the constructor is public, so further
	 * instances can still be built directly.
	 */
	private static ExportModelProbe detailModel = null;
	private static final String PRO = "Proben";

	public ExportModelProbe() {
		// queryObjects sets the same class info again on every parent iteration before it builds
		// each query.
		this.cinfo = OOAClassManager.getClassInfo(OOAProbe.class);
		this.exportClass = PRO;
	}

	public static ExportModelProbe getInstance() {
		if (detailModel == null) {
			detailModel = new ExportModelProbe();
		}
		return detailModel;
	}
	
	/********************************************************************
	 * Remove objects HOOK BEGIN
	 ********************************************************************/

	// if W-Flag=NEIN oS is removed
	@Override
	public boolean removeWeitergabeHook(OOAInterface o) {
		// equals is called on the attribute value itself, so WEITERGABE must be set. Only an
		// explicit FALSE skips the sample; any other value goes on to the Art1 check.
		if (o.getAttributeValue(OOAProbe.WEITERGABE).equals(OptBoolean.FALSE)) {
			// Objekt überspringen 
			return true;
		}
		// Exportiere Nicht-Master, wenn Probenahmestelle Attribut Art1 = M
		OOAInterface oPns = (OOAInterface) o.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
		// The Art1 decision is made on the sample's parent sampling site, not on the sample.
		return exportUtil.removeByArt1(oPns);		
	}

	// if W-Flag=JA and parent-W-Flag=NEIN then error
	@Override
	protected boolean weitergabeParentHook(OOAInterface o) {
		OOAInterface oParent = (OOAInterface) o.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
		OptBoolean oWeitergabe = (OptBoolean) o.getAttributeValue(OOAProbe.WEITERGABE);
		OptBoolean oWeitergabeParent = (OptBoolean) oParent.getAttributeValue(OOAProbenahmestelle.WEITERGABE);

		// Skips a sample marked TRUE whose site does not carry the same value. For example, sample
		// TRUE and site FALSE logs an error and returns true. A sample that is FALSE returns false
		// here, because removeWeitergabeHook already handles it.
		if (oWeitergabe.equals(OptBoolean.TRUE) && !oWeitergabe.equals(oWeitergabeParent)) {
			logAnalyseIntro();
			logln("# Fehler: Die Probe " + o + " ("+o.getZid()+")"
					+ " ist zur Weitergabe markiert, ");
			logln("aber die Probenahmestelle " + oParent + " ("+oParent.getZid()+") ist nicht zur Weitergabe markiert. (Vaterobjekt ausgeschlossen)");
			// queryWarning is only ever set here, never cleared, so one such sample marks the
			// whole query run.
			queryWarning = true;
			//Objekt überspringen 
			return true;
		}	
		return false;
	}

	@Override
	protected void exportYearHook() {
		assert this.config != null : "ExportConfig is null";
		String exportYear = config.getYear();
		// An empty year adds no date parameter, so samples of all dates are returned. A year of
		// 2021 adds the value "2021-*" for the sampling date. this.qu must already hold the
		// current query.
		if(!config.getYear().isEmpty())
			this.qu.addParameter(OOAProbe.INFOENTNAHMEDATUM, exportYear + "-*");
	}
	
	@Override
	public void queryObjects(OOAObjectSet osParent) throws ExportCancelException, DatasourceException {
		OOAObjectSet osProCandidate = OOAObjectSetFactory.create();

		/*********************************************************************/
		int count = 0;
		view.setProgressDetailMaximum(osParent.size());
		Iterator<OOAInterface> itParent = osParent.iterator();

		while (itParent.hasNext()) {

			// loopMax caps how many parents are processed, and -1 means no cap. The check runs
			// before next(), so a loopMax of 3 handles exactly 3 parents.
			if(loopMax > -1 && count >= loopMax)
				break;
			// Thread.interrupted also clears the interrupt flag, and cancellation then reaches the
			// caller as ExportCancelException.
			if (Thread.interrupted()) {
				throw new ExportCancelException();
			}	
			// count is tested before it is incremented, so the progress view updates at 0, 100,
			// 200 and so on.
			if (count % 100 == 0) {
				view.setProgressDetailValue(count);
				view.setProgressDetailText("Objekte Probenahmestellen werden verarbeitet: "+ count+" von "+osParent.size());
			}

			OOAInterface o = itParent.next();
			count += 1;

			// initialize query object
			this.cinfo = OOAClassManager.getClassInfo(OOAProbe.class);
			// A new query for each parent keeps the previous parent's parameters from carrying
			// over. It must be assigned before exportYearHook, which adds to this.qu.
			this.qu = new QueryObjectSetDefault(cinfo);
			// add parameters
			this.qu.addParameter(OOAProbe.INFOPROBENAHMESTELLE, o);

			/*
			 * Export year BEGIN
			 */	
			exportYearHook();
			/*
			 * Export year END
			 */	
			// perform query which returns the objects
			this.qu.execute();
			
			// add discarded objects (not matching the master) to excelMultiRow
			validateDiscardObjects();
			
	        //actual ZTEIS export ---------
	        osProCandidate.addAll(this.qu.getResultSet());
		}
        // remove nicht-master objects, objects with article parent without article and contract objects
		removeObjectsDefault(osProCandidate);
        
	}
	
	@Override
	public  void validate() throws ExportCancelException {
		logln("");
		logln("*** Plausibilitätsüberprüfung: " + PRO );

		// Masterobjekte von Importliste
		IIDRangeList iidsMaster = new IIDRangeList();
		// Master ranges come from the import masters in the global ConfigManager.
		iidsMaster.add(ConfigManager.getInstance().importMasters.valueToIIDRangeList());
		// Reset so that only this run's findings decide whether the all-clear line is printed.
		validateWarning=false;
		//collection of objects
		Iterator<OOAInterface> it = this.os.iterator();

		while (it.hasNext() ) {
			
			if (Thread.interrupted()) {
				throw new ExportCancelException();
			}	
			OOAInterface oPro = it.next();
			OOAInterface oUst = (OOAInterface)oPro.getAttributeValue(OOAProbe.UNTERSUCHUNGSSTELLE);
			// toString is called on the IID, so every sample needs an examination body with an
			// IID.
			String ustIID = oUst.getAttributeValue(OOAObject.IID).toString();
			// A sample that does not match is only logged and sets the warning result; it stays in
			// the export set.
			if (!iidsMaster.isMatching(ustIID)) {
				logln("- Hinweis Probe: " + oPro + ":");
				logln("Untersuchungsstelle: " + oUst + " ist nicht zentral verwaltet.");
				this.setExportResult(ExportModelDetail.EXPORT_WARNING);
				validateWarning=true;
			}
		}
		if (!validateWarning) {
			logln("keine Probleme festgestellt.");
		}
	}
}
