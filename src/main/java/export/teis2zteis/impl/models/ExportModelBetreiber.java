/*
 * Gathers the Betreiber objects referenced by a set of Probenahmestelle objects and filters them
 * through removeObjectsDefault into os. Each Betreiber is anonymized through exportUtil before it
 * is written.
 */
package export.teis2zteis.impl.models;

import datasource.DatasourceException;

import export.exception.ExportCancelException;

import ixterix.OOABetreiber;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetHelper;
import ixterix.OOAProbenahmestelle;

public class ExportModelBetreiber  extends ExportModelDetail {
	
	private static ExportModelBetreiber detailModel = null;
		
	public ExportModelBetreiber() {
		this.exportClass = "Betreiber";
		cinfo = OOAClassManager.getClassInfo(OOABetreiber.class);
	}

	public static ExportModelBetreiber getInstance() {
		if (detailModel == null) {
			detailModel = new ExportModelBetreiber();
		}
		return detailModel;
	}
	
	/**
	 * Called by writeObjectsDefault only for modified objects; the returned object, not the input,
	 * is what gets written.
	 */
	public OOAInterface anonymizeObjectHook(OOAInterface o) {
		o = exportUtil.anonymizeBetreiber(o);
		return o;
	}
	
	public void queryObjects(OOAObjectSet osPns) 
			throws ExportCancelException, DatasourceException {
		view.setProgressDetailText("Objekte " + exportClass + " werden abgefragt...");		
		// No database query happens here: the Betreiber come from the INFOBETREIBER attribute of
		// the given objects.
		OOAObjectSet osBet = OOAObjectSetHelper.extract(osPns, OOAProbenahmestelle.INFOBETREIBER);
		removeObjectsDefault(osBet);
	}	
	
}
