/*
 * Collects Nichteinhaltungsergebnis objects for export by querying the results attached to each
 * Nichteinhaltung parent. The results are merged into one candidate set, which
 * removeObjectsDefault filters into os, and they are anonymized through exportUtil before being
 * written. queryObjects(osParent) takes the parents from the caller, while the deprecated
 * no-argument queryObjects looks up the active parents of the configured year itself.
 */
package export.teis2zteis.impl.models;

import datasource.DatasourceException;

import datatypes.OptBoolean;

import export.exception.ExportCancelException;

import java.util.Iterator;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOANichteinhaltung;
import ixterix.OOANichteinhaltungsergebnis;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

import queries.QueryObjectSetDefault;

public class ExportModelNichteinhaltungsergebnis extends ExportModelDetail {
	
	private static ExportModelNichteinhaltungsergebnis detailModel = null;
		
	public ExportModelNichteinhaltungsergebnis() {
		this.cinfo = OOAClassManager.getClassInfo(OOANichteinhaltungsergebnis.class);
		this.exportClass = "Nichteinhaltungsergebnisse";
	}

	public static ExportModelNichteinhaltungsergebnis getInstance() {
		if (detailModel == null) {
			detailModel = new ExportModelNichteinhaltungsergebnis();
		}
		return detailModel;
	}
	
	/**
	 * Invoked from writeObjectsDefault only for objects modified since their last export; the
	 * anonymized copy is what gets written.
	 */
	public OOAInterface anonymizeObjectHook(OOAInterface o) {
		o = exportUtil.anonymizeNichteinhaltungsergebnis(o);
		return o;
	}
	
	@Override
	public void queryObjects(OOAObjectSet osParent) throws ExportCancelException, DatasourceException  {
		System.out.println("Nicheinhaltungsergebnisse queryObjects(osParent)");
		OOAInterface o;
		OOAObjectSet osNeErgCandidate = OOAObjectSetFactory.create();
		int count = 0;
				
		view.setProgressDetailMaximum(osParent.size());			
		Iterator<OOAInterface> itParent = osParent.iterator();
		while ( itParent.hasNext() && (loopMax <= -1 || (count < loopMax)) ) {						
			
			if(Thread.interrupted()) {
				throw new ExportCancelException();				
			}
			
			if(count % 100 == 0) {
				view.setProgressDetailValue(count);
				view.setProgressDetailText("Nichteinhaltungen inkl. Ergebnisse werden verarbeitet: " + count + " von " + osParent.size());		
			}
				
			o = itParent.next();
			cinfo = OOAClassManager.getClassInfo(OOANichteinhaltungsergebnis.class);
			qu = new QueryObjectSetDefault(cinfo);
			qu.addParameter(OOANichteinhaltungsergebnis.INFONICHTEINHALTUNG, o);
			qu.execute();
			// Checked after each query because the discard count is only meaningful once the query
			// has run; an overflow marks the export as an error, but the loop goes on.
			validateDiscardObjects();
			osNeErgCandidate.addAll(qu.getResultSet());
			
			count++;							
		}
		
		removeObjectsDefault(osNeErgCandidate);		
	}
	
	@Override
	@Deprecated
	public void queryObjects() throws ExportCancelException, DatasourceException  {
		assert config != null : "Config is null!";		
		System.out.println("Nicheinhaltungsergebnisse queryObjects()");
		OOAObjectSet osParent = OOAObjectSetFactory.create();
		OOAObjectSet osNeErgCandidate = OOAObjectSetFactory.create();
		
		// These local cinfo and qu shadow the inherited fields, and the per-parent queries in the
		// loop assign the locals too, so the inherited fields keep their earlier values.
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOANichteinhaltung.class);		
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOANichteinhaltung.INFOAKTIV, OptBoolean.TRUE);
		String exportYear = config.getYear();
		if(!config.getYear().isEmpty()) {
			qu.addParameter(OOANichteinhaltung.INFOJAHR, exportYear);	
		}
		qu.execute();
		osParent = qu.getResultSet();
		OOAInterface o;
		int count = 0;
				
		view.setProgressDetailMaximum(osParent.size());			
		Iterator<OOAInterface> itParent = osParent.iterator();
		while ( itParent.hasNext() && (loopMax <= -1 || (count < loopMax)) ) {						
			
			if(Thread.interrupted()) {
				throw new ExportCancelException();				
			}
			
			if(count % 100 == 0) {
				view.setProgressDetailValue(count);
				view.setProgressDetailText("Nichteinhaltungen inkl. Ergebnisse werden verarbeitet: " + count + " von " + osParent.size());		
			}
				
			o = itParent.next();
			cinfo = OOAClassManager.getClassInfo(OOANichteinhaltungsergebnis.class);
			qu = new QueryObjectSetDefault(cinfo);
			qu.addParameter(OOANichteinhaltungsergebnis.INFONICHTEINHALTUNG, o);
			qu.execute();
			osNeErgCandidate.addAll(qu.getResultSet());
			
			count++;							
		}
		
		// Clears os and the removal counters, then refills os from all collected results.
		removeObjectsDefault(osNeErgCandidate);		
	}
	
}
