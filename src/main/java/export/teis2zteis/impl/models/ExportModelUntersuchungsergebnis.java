/*
 * Collects examination results (OOAUntersuchungsergebnis) for samples, writes them as spreadsheet
 * rows and checks them against limits. The deprecated no-argument queryObjects first queries
 * active, passed-on samples itself, optionally for the year held in the config map, and then
 * fetches each sample's results. The one-argument version takes the samples from its caller and
 * also records discarded objects. In both, the results go to removeObjectsDefault.
 * validate(osNeErg) sorts results into unchecked ones and limit violations, balances the
 * violations against non-compliance results, raises the export result level and logs counts.
 */
package export.teis2zteis.impl.models;

import datasource.DatasourceException;

import datatypes.OptBoolean;

import export.exception.ExportCancelException;
import export.zteis.ExportEnum;

import java.util.Iterator;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;
import ixterix.OOAUntersuchungsergebnis;

import queries.QueryObjectSetDefault;

public class ExportModelUntersuchungsergebnis extends ExportModelDetail{

    private static ExportModelUntersuchungsergebnis detailModel = null;

	private static final String UEG = "Untersuchungsergebnisse";

    /**
     * Private, so getInstance is the only way to obtain this lazily created instance.
     */
    private ExportModelUntersuchungsergebnis() {
    	// The class info starts as the sample class, and both queryObjects methods switch
    	// this.cinfo to the result class while they fetch results.
    	this.cinfo = OOAClassManager.getClassInfo(OOAProbe.class);
    	this.exportClass = UEG;
    }
    
    public static ExportModelUntersuchungsergebnis getInstance() {
        if (detailModel == null) {
        	detailModel = new ExportModelUntersuchungsergebnis();
        }
        return detailModel;
    }
    
   
    /********************************************************************
	 * Write to Excel BEGIN
	 ********************************************************************/

	@Override
	protected void writeAdditionalHook(OOAInterface o) {
		/*
		 * Get data
		 */	
		OOAInterface oProbe = (OOAInterface)o.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
		// toString is used directly here, so the sample, its site, sampling date and examination
		// body, and the result's parameter and measured text must all be set.
		String pns = oProbe.getAttributeValue(OOAProbe.PROBENAHMESTELLE).toString();
		String entnahmedatum = oProbe.getAttributeValue(OOAProbe.ENTNAHMEDATUM).toString();
		String ust = oProbe.getAttributeValue(OOAProbe.UNTERSUCHUNGSSTELLE).toString();
		String parameter = o.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER).toString();
		String messwert = o.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT).toString();
		// A missing measurement status becomes an empty cell, because toString on a null value
		// throws NullPointerException, which is caught.
		String messwertstatus;
		try {
			messwertstatus = o.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTSTATUS).toString();
		} catch(NullPointerException e) {
			messwertstatus = "";
		}
		String messwertpruefung;
		try {
			// Any exception while reading the check value, not only a null value, gives an empty
			// cell.
			messwertpruefung = o.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTPRUEFUNG).toString();
		} catch(Exception e) {
			messwertpruefung = "";
		}
		/*
		 * Write data
		 */	
		String[] row = new String[7];
		// Column order: site, sampling date, examination body, parameter, status, measured value,
		// check. Status comes before the value here, unlike the order in which they are read.
		row[0] = pns;
		row[1] = entnahmedatum;
		row[2] = ust;
		row[3] = parameter;
		row[4] = messwertstatus;
		row[5] = messwert;
		row[6] = messwertpruefung;
		this.excelln(row);
	}
	/********************************************************************
	 * Write to Excel END
	 ********************************************************************/
 


	/********************************************************************/
	// OVERWRITTEN METHOD
	/********************************************************************/
	@Override
	@Deprecated
	public void queryObjects() throws ExportCancelException, DatasourceException {
		// Writes to standard output and not to the export log.
		System.out.println("Untersuchungsergebnisse queryObjects()");
		OOAObjectSet osParent = OOAObjectSetFactory.create();
		OOAObjectSet osUegCandidate = OOAObjectSetFactory.create();

		// initialize query object
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbe.class);
		// These local cinfo and qu variables hide the fields. The sample query uses the locals,
		// while the loop below works on this.cinfo and this.qu.
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);

		// add parameters
        qu.addParameter(OOAProbe.INFOAKTIV, OptBoolean.TRUE); 

        // Only samples that are both active and marked for passing on become parents.
        qu.addParameter(OOAProbe.INFOWEITERGABE, OptBoolean.TRUE);

        /*
         * Export year BEGIN
         */	
        if(config.getMap().containsKey(ExportEnum.ZTEIS_EXPORT_YEAR)) {
            // The year is read from the config map under ZTEIS_EXPORT_YEAR rather than through
            // exportYearHook. A value of 2021 gives "2021-*" for the sampling date, and with no
            // key present all dates are included.
            final String exportYear =  config.getMap().get(ExportEnum.ZTEIS_EXPORT_YEAR).toString(); 
            qu.addParameter(OOAProbe.INFOENTNAHMEDATUM, exportYear+"-*");
        }
        /*
         * Export year END
         */	
     			

		// perform query which returns the objects
		qu.execute();

		////////////////////////////////////////////////

		// get results
		osParent= qu.getResultSet();

		/*********************************************************************/
		int count = 0;
		// Progress counts samples, the parents. The year filter applies to them, not to the result
		// query.
		view.setProgressDetailMaximum(osParent.size());
		Iterator<OOAInterface> itParent = osParent.iterator();

		while (itParent.hasNext()) {

			if(loopMax > -1 && count >= loopMax)
				break;
			if (Thread.interrupted()) {
				throw new ExportCancelException();
			}	
			if (count % 100 == 0) {
				view.setProgressDetailValue(count);
				view.setProgressDetailText("Objekte Proben inkl. Untersuchungsergebnisse werden verarbeitet: "+ count+" von "+osParent.size());
			}

			OOAInterface o = itParent.next();
			count += 1;

			///////////////////////////////////////////////////////////
			// FETCH CHILDREN
			
			// initialize query object
			this.cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class);
			// Each sample gets its own result query with only the sample as a parameter. Unlike
			// the one-argument version, this loop records no discarded objects.
			this.qu = new QueryObjectSetDefault(this.cinfo);
			// add parameters
			this.qu.addParameter(OOAUntersuchungsergebnis.INFOPROBE, o);

			// perform query which returns the objects
			this.qu.execute();

			////////////////////////////////////////////////
			// Add child result set to global result set.
			osUegCandidate.addAll(this.qu.getResultSet());
		}

		// remove objects
		removeObjectsDefault(osUegCandidate);
	}
	@Override
	public void queryObjects(OOAObjectSet osParent) throws ExportCancelException, DatasourceException {
		// Here the samples are taken as given; no active, passing-on or year parameter is added in
		// this method.
		System.out.println("Untersuchungsergebnisse queryObjects(osParent)");
		OOAObjectSet osUegCandidate = OOAObjectSetFactory.create();

		/*********************************************************************/
		int count = 0;
		view.setProgressDetailMaximum(osParent.size());
		Iterator<OOAInterface> itParent = osParent.iterator();

		while (itParent.hasNext()) {

			if(loopMax > -1 && count >= loopMax)
				break;
			if (Thread.interrupted()) {
				throw new ExportCancelException();
			}	
			if (count % 100 == 0) {
				view.setProgressDetailValue(count);
				view.setProgressDetailText("Objekte Proben inkl. Untersuchungsergebnisse werden verarbeitet: "+ count+" von "+osParent.size());
			}

			OOAInterface o = itParent.next();
			count += 1;

			///////////////////////////////////////////////////////////
			// FETCH CHILDREN

			// initialize query object
			this.cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsergebnis.class);
			// A new query for each sample keeps the previous sample's parameter out.
			// validateDiscardObjects below reads the query that has just run.
			this.qu = new QueryObjectSetDefault(cinfo);
			// add parameters
			this.qu.addParameter(OOAUntersuchungsergebnis.INFOPROBE, o);

			// perform query which returns the objects
			this.qu.execute();
			
			// add discarded objects (not matching the master) to excelMultiRow
			validateDiscardObjects();

			////////////////////////////////////////////////
			// Add child result set to global result set.
			osUegCandidate.addAll(this.qu.getResultSet());
		}

		// remove objects
		removeObjectsDefault(osUegCandidate);
	}

	@Override
	public  void validate(OOAObjectSet osNeErg) throws ExportCancelException {
		logln("");
		logln("*** Plausibilitätsüberprüfung: " + UEG );

		// A result can land in both the unchecked set and the violation set, because the two are
		// filled in separate passes.
		OOAObjectSet osUegWithGrenzwertverletzung = OOAObjectSetFactory.create();
		OOAObjectSet osUegUngeprueft = OOAObjectSetFactory.create();
		OOAObjectSet osUegGwVerlWithoutNeErg = OOAObjectSetFactory.create();
		OOAObjectSet osNeErgWithoutUegGwVerl = OOAObjectSetFactory.create();
		
		// Reset so that the summary or the all-clear line reflects this call only.
		this.validateWarning = false;		

		// Collect objects ungeprüft
		for( Iterator<OOAInterface> it = this.getObjects().iterator(); it.hasNext() ; ) {
			if (Thread.interrupted()) {
				throw new ExportCancelException();
			}	
			OOAInterface oUeg = it.next();			
			// The unchecked test is delegated to exportUtil.uegIsUngeprueft for each result in the
			// export set.
			if	(exportUtil.uegIsUngeprueft(oUeg)) {
				osUegUngeprueft.add(oUeg);			
			}
		}
		
		// Collect objects Grenzwertverletzung
		for( Iterator<OOAInterface> it = this.getObjects().iterator(); it.hasNext() ; ) {
			if (Thread.interrupted()) {
				throw new ExportCancelException();
			}	
			OOAInterface oUeg = it.next();			
			// The limit-violation test is delegated to exportUtil.uegIsGrenzwertverletzung.
			// Results are only gathered here, not removed.
			if (exportUtil.uegIsGrenzwertverletzung(oUeg)) {
				osUegWithGrenzwertverletzung.add(oUeg);
			}
		}
		// Collect list of objects Grenzwertverletzung without corresponding nicht-eingehalten 
		osUegGwVerlWithoutNeErg = exportUtil.balanceUegGrenzwert2NichteinhaltungErg(osUegWithGrenzwertverletzung, osNeErg);
		
		// Unchecked results raise only the information level, and this is set before any warning
		// level below.
		if(osUegUngeprueft.size() > 0) {
			this.validateWarning = true;
			this.setExportResult( EXPORT_INFORMATION );
		}
		
		// Every limit violation warns, even one that a matching non-compliance result accounts
		// for.
		if(osUegWithGrenzwertverletzung.size() > 0) {
			this.validateWarning = true;
			this.setExportResult( EXPORT_WARNING );
		}
		// Violations that have no corresponding non-compliance result in osNeErg, as returned by
		// the balancing call, add a further warning.
		if(osUegGwVerlWithoutNeErg.size() > 0) {
			this.validateWarning = true;
			this.setExportResult( EXPORT_WARNING );
		}
		if(osNeErgWithoutUegGwVerl.size() > 0) {
			this.validateWarning = true;
			this.setExportResult( EXPORT_WARNING );
		}
		
		// For example, with 2 unchecked results and no violations, the result is information, and
		// the summary lists 2, 0 and 0.
		if(!validateWarning) {
			logln("keine Probleme festgestellt.");
		} else {
			logln("");
			logln("*** Warnung Zusammenfassung Plausibilitätsprüfung " + UEG );
			logln("Anzahl Untersuchungsergebnisse ungeprüft: " + osUegUngeprueft.size() );
			logln("Anzahl Untersuchungsergebnisse mit Grenzwertverletzung: " + osUegWithGrenzwertverletzung.size() );
			logln("Anzahl Untersuchungsergebnisse Grenzwertverletzung ohne Nichteinhaltungsergebnis: " + osUegGwVerlWithoutNeErg.size() );
		}		
	}
	
}
