/*
 * Selects sampling-supervision records (OOAProbenahmeueberwachung) for export by year and reduces
 * them in validate to the supervisions that were not kept. The year hook filters on the exact
 * year. validate warns when nothing was found, keeps and logs each record with a negative
 * deviation, and removes every other record from os through the iterator. After validation, os
 * holds only the violations.
 */
package export.teis2zteis.impl.models;

import datatypes.OptInteger;

import export.exception.ExportCancelException;

import java.util.Iterator;

import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAProbenahmeueberwachung;

public class ExportModelProbenahmeueberwachung extends ExportModelDetail {
	private static ExportModelProbenahmeueberwachung detailModel = null;
	private static final String PNU = "Probenahmeüberwachungen";
    
	public ExportModelProbenahmeueberwachung() {
		this.exportClass = "Probenahmeüberwachung";
		this.cinfo = OOAClassManager.getClassInfo(OOAProbenahmeueberwachung.class);
	}

	public static ExportModelProbenahmeueberwachung getInstance() {
		if (detailModel == null) {
			detailModel = new ExportModelProbenahmeueberwachung();
		}
		return detailModel;
	}
	
	@Override
	protected void exportYearHook() {
		assert this.config != null : "ExportConfig is null";
		String exportYear = config.getYear();
		// An empty year adds no filter. Otherwise the year string is matched on its own, with no
		// date wildcard.
		if(!config.getYear().isEmpty())
		this.qu.addParameter(OOAProbenahmeueberwachung.INFOJAHR, exportYear);
	}
		
	@Override
	public void validate()  throws ExportCancelException  {
		logln("");
		logln("*** Plausibilitätsüberprüfung: " + PNU );
		this.validateWarning = false;
		
		// An empty set gives a warning that no supervision took place, and the loop below then
		// does nothing.
		if(os.size()== 0) {
			logln("");
			logln("- Hinweis: Es wurde keine Probenahmeüberwachung durchgeführt.");
			this.setExportResult( ExportModelDetail.EXPORT_WARNING);
			this.validateWarning=true;	
		}		

		for( Iterator<OOAInterface> it = os.iterator(); it.hasNext() ; ) {

			if (Thread.interrupted()) {
				throw new ExportCancelException();
			}	
			OOAInterface oPnu = it.next();

			OptInteger abweichung = (OptInteger)oPnu.getAttributeValue(OOAProbenahmeueberwachung.ABWEICHUNG);
			
			// A deviation of -2 keeps the record and warns about it. A deviation of 0, a positive
			// one or a missing one removes the record from os.
			if(abweichung !=null && abweichung.toInteger() < 0) {
				this.setExportResult(ExportModelDetail.EXPORT_WARNING);
				logln("- Hinweis: Probenahmeüberwachung: " + oPnu + " (" + oPnu.getZid() + ") ist nicht eingehalten.");
				validateWarning = true;
			}
			else it.remove();
		}
		if(!validateWarning) {
			logln("keine Probleme festgestellt.");
		}
	}
}
