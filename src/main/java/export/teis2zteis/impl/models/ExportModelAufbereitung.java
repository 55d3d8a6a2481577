/*
 * Collects Aufbereitung objects for export by querying, for each parent object passed in, the
 * Aufbereitung objects linked to it through INFOPROBENAHMESTELLE. The combined candidates are then
 * filtered by removeObjectsDefault into the inherited set os. getInstance hands out one shared
 * instance.
 */
package export.teis2zteis.impl.models;

import datasource.DatasourceException;

import export.exception.ExportCancelException;

import java.util.Iterator;

import ixterix.OOAAufbereitung;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

import queries.QueryObjectSetDefault;

public class ExportModelAufbereitung extends ExportModelDetail {
	
	/**
	 * Created lazily by getInstance and kept in this static field, so every later call returns the
	 * same model.
	 */
	private static ExportModelAufbereitung detailModel = null;	
	
	public ExportModelAufbereitung() {
		this.cinfo = OOAClassManager.getClassInfo(OOAAufbereitung.class);
		this.exportClass = "Aufbereitungen";
	}

	public static ExportModelAufbereitung getInstance() {
		if (detailModel == null) {
			detailModel = new ExportModelAufbereitung();
		}
		return detailModel;
	}
	
	/**
	 * Runs one query per parent, so n parents mean n queries. When loopMax is not negative it caps
	 * how many parents are visited; for example, loopMax 10 stops after 10 parents.
	 */
	public void queryObjects(OOAObjectSet osParent) throws ExportCancelException, DatasourceException  {
		OOAInterface o;
		OOAObjectSet osAufbereitungCandidate = OOAObjectSetFactory.create();
		int count = 0;
				
		view.setProgressDetailMaximum(osParent.size());			
		Iterator<OOAInterface> itParent = osParent.iterator();
		while ( itParent.hasNext() && (loopMax <= -1 || (count < loopMax)) ) {						
			
			// Checking the interrupt flag for each parent lets a cancelled export stop between
			// queries with ExportCancelException.
			if(Thread.interrupted()) {
				throw new ExportCancelException();				
			}
			
			if(count % 100 == 0) {
				view.setProgressDetailValue(count);
				view.setProgressDetailText("Objekte Probenahmestellen werden verarbeitet: " + count + " von " + osParent.size());		
			}
				
			o = itParent.next();
			cinfo = OOAClassManager.getClassInfo(OOAAufbereitung.class);
			qu = new QueryObjectSetDefault(cinfo);
			qu.addParameter(OOAAufbereitung.INFOPROBENAHMESTELLE, o);
			// The hook runs after the parent parameter is set and before execute, so any year
			// filter it adds applies to this query.
			exportYearHook();
			qu.execute();
			validateDiscardObjects();
			osAufbereitungCandidate.addAll(qu.getResultSet());
			
			count++;							
		}
		
		// Filtering happens once over all candidates; it clears os and the removal counters before
		// refilling os.
		removeObjectsDefault(osAufbereitungCandidate);	
	}
	
}
