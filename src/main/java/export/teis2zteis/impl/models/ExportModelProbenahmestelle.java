/*
 * Selects and checks sampling sites (OOAProbenahmestelle) for export, querying the sites of each
 * operator in a parent set. The query loop matches the one for samples: a fresh query per parent,
 * the year hook, discard recording, then removeObjectsDefault on the collected candidates. Sites
 * are anonymized through exportUtil. validate warns about sites without a supply area. It logs one
 * line per site only when the configuration enables this, and otherwise logs a single hint for the
 * whole run.
 */
package export.teis2zteis.impl.models;

import datasource.DatasourceException;

import datatypes.OptBoolean;

import export.exception.ExportCancelException;

import java.util.Iterator;

import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbenahmestelle;

import queries.QueryObjectSetDefault;

public class ExportModelProbenahmestelle extends ExportModelDetail{
	private static ExportModelProbenahmestelle detailModel = null;
	private static final String PNS = "Probenahmestellen";
	/**
	 * Makes sure the single summary hint is logged at most once per validate call; it is reset at
	 * the start of every call.
	 */
	private boolean logOnce = false;

	public ExportModelProbenahmestelle() {
		this.exportClass = "Probenahmestelle";
		this.cinfo = OOAClassManager.getClassInfo(OOAProbenahmestelle.class);
	}

	public static ExportModelProbenahmestelle getInstance() {
		if (detailModel == null) {
			detailModel = new ExportModelProbenahmestelle();
		}
		return detailModel;
	}

	@Override
	public  OOAInterface anonymizeObjectHook(OOAInterface o) {
		// The anonymized result replaces the object, so callers must use the returned value rather
		// than the one passed in.
		o = (OOAInterface)exportUtil.anonymizeProbenahmestelle(o);
		return o;
	}
	

	/********************************************************************
	 * Remove objects HOOK BEGIN
	 ********************************************************************/

	// if W-Flag=NEIN oS is removed
	@Override
	public boolean removeWeitergabeHook(OOAInterface o) {
		// As for samples, only an explicit FALSE skips the site, and the attribute must be set
		// because equals is called on it.
		if (o.getAttributeValue(OOAProbenahmestelle.WEITERGABE).equals(OptBoolean.FALSE)) {
			// Objekt überspringen 
			return true;
		}
		// Exportiere Nicht-Master, wenn Probenahme-Art1 = M
		return exportUtil.removeByArt1(o);		
	}

	/********************************************************************/
	// OVERWRITTEN METHOD
	/********************************************************************/
	@Override
	public void queryObjects(OOAObjectSet osParent) throws ExportCancelException, DatasourceException {
		OOAObjectSet osPnsCandidate = OOAObjectSetFactory.create();

		/*********************************************************************/
		int count = 0;
		view.setProgressDetailMaximum(osParent.size());
		Iterator<OOAInterface> itParent = osParent.iterator();

		while (itParent.hasNext()) {

			// A loopMax of -1 means no cap; otherwise exactly loopMax operators are processed.
			if(loopMax > -1 && count >= loopMax)
				break;
			if (Thread.interrupted()) {
				throw new ExportCancelException();
			}	
			// Progress counts operators, the parents, not sites, and updates every 100 operators
			// starting at 0.
			if (count % 100 == 0) {
				view.setProgressDetailValue(count);
				view.setProgressDetailText("Objekte Betreiber werden verarbeitet: "+ count+" von "+osParent.size());
			}

			OOAInterface o = itParent.next();
			count += 1;

			///////////////////////////////////////////////////////////
			// FETCH CHILDREN

			// initialize query object
			this.cinfo = OOAClassManager.getClassInfo(OOAProbenahmestelle.class);
			// A new query for each operator, so the parameters of earlier operators do not
			// accumulate.
			this.qu = new QueryObjectSetDefault(cinfo);
			// add parameters
			this.qu.addParameter(OOAProbenahmestelle.INFOBETREIBER, o);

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

			// Add child result set to global result set.
			osPnsCandidate.addAll(this.qu.getResultSet());

		}

		// Filtering runs once on the combined candidates of all operators.
		removeObjectsDefault(osPnsCandidate);

	}

	
	@Override
	public  void validate() throws ExportCancelException {
		logln("");
		logln("*** Plausibilitätsüberprüfung: " + PNS );
		this.validateWarning=false;
		// Resetting here lets every run log its own summary hint once.
		logOnce = false;
		for( Iterator<OOAInterface> it = getObjects().iterator(); it.hasNext() ; ) {

			if (Thread.interrupted()) {
				throw new ExportCancelException();
			}	
			OOAInterface oPns = it.next();
			OOAInterface oVsg = (OOAInterface)oPns.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);
			// A site without a supply area sets the warning result but stays in the export set.
			if (oVsg == null) {

				this.setExportResult(ExportModelDetail.EXPORT_WARNING);
				validateWarning=true;

				//if flag ON log warning to txt file 
				if(config.isEnabledPnsVsgWarning()) {
					logln("- Hinweis " + exportClass + ": " + oPns + " (" + oPns.getZid() + ") ist keinem Versorgungsgebiet zugeordnet:" );
				//else log once
				} else if(!logOnce) {
					logln("- Hinweis: Probenahmestellen ohne Versorgungsgebiet gefunden! Option aktivieren.");
					logOnce = true;
				}				
			}
		}
		if (!validateWarning) {
			logln("keine Probleme festgestellt.");
		}
	}
		
}
