/*
 * Exports OOANichteinhaltungCperf1 objects with the default query and filtering, adding the same
 * optional year restriction as the plain Nichteinhaltung model.
 */
package export.teis2zteis.impl.models;

import ixterix.OOAClassManager;
import ixterix.OOANichteinhaltungCperf1;

public class ExportModelNichteinhaltungCperf extends ExportModelDetail {
	
	private static ExportModelNichteinhaltungCperf detailModel = null;
		
	public ExportModelNichteinhaltungCperf() {
		this.exportClass = "Nichteinhaltung CPerf";
		cinfo = OOAClassManager.getClassInfo(OOANichteinhaltungCperf1.class);
	}
		
	public static ExportModelNichteinhaltungCperf getInstance() {
		if (detailModel == null) {
			detailModel = new ExportModelNichteinhaltungCperf();
		}
		return detailModel;
	}
	
	/**
	 * qu must already exist when this runs; an empty configured year leaves the query
	 * unrestricted.
	 */
	@Override
	protected void exportYearHook() {
		assert config != null : "ExportConfig is null";		
		String exportYear = config.getYear();
		if(!config.getYear().isEmpty()) {
			qu.addParameter(OOANichteinhaltungCperf1.INFOJAHR, exportYear);	
		}
	}
		
	
	
	
	
}
