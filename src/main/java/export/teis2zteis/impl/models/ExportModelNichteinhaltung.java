/*
 * Exports Nichteinhaltung objects, restricting the query to the configured year when one is set,
 * and offers a plausibility check over the filtered set os through exportUtil.
 */
package export.teis2zteis.impl.models;

import datasource.DatasourceException;

import export.exception.ExportCancelException;

import ixterix.OOAClassManager;
import ixterix.OOANichteinhaltung;

public class ExportModelNichteinhaltung extends ExportModelDetail {
	
	private static ExportModelNichteinhaltung detailModel = null;
	
	private static final String NICHTEINHALTUNG = "Nichteinhaltung";
	
	public ExportModelNichteinhaltung() {
		this.exportClass = NICHTEINHALTUNG;
		cinfo = OOAClassManager.getClassInfo(OOANichteinhaltung.class);
	}
		
	public static ExportModelNichteinhaltung getInstance() {
		if (detailModel == null) {
			detailModel = new ExportModelNichteinhaltung();
		}
		return detailModel;
	}
	
	/**
	 * Called by queryObjectsDefault after qu is created and before it executes; an empty year adds
	 * no parameter, so all years are queried.
	 */
	@Override
	protected void exportYearHook() {
		assert config != null : "ExportConfig is null";		
		String exportYear = config.getYear();
		if(!config.getYear().isEmpty()) {
			qu.addParameter(OOANichteinhaltung.INFOJAHR, exportYear);	
		}
	}
		
	@Override
	public void validate() throws ExportCancelException {
		logln("");
		logln("*** Plausibilitätsprüfung: " + NICHTEINHALTUNG);
		validateWarning = false;
		try {
			// A failed check only downgrades the export result to a warning; a DatasourceException
			// is caught, shown to the user and not rethrown.
			if (!exportUtil.validateNichteinhaltung(os)) {
				validateWarning = true;
				setExportResult(EXPORT_WARNING);
			}
		} catch (DatasourceException e) {
			view.showErrorMessage(e.getMessage());
			e.printStackTrace();
		}		

		if(validateWarning == false) {
			logln("keine Probleme festgestellt.");
		}
	}

}
