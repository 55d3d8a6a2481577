/*
 * Static creation points for the export controller, config, ZTEIS model and view.
 */
package export.zteis;

import export.zteis.ui.ExportViewZteis;

import util.ComponentAccessor;

public abstract class ExportFactory {

	public static ExportController createExportController(String exportType) throws ExportException {
		return new export.zteis.ExportController(exportType);
	}
	
	/**
	 * Only the exact, case-sensitive type "ZTEIS" is matched and any other returns null. A null
	 * type throws NullPointerException.
	 */
	public static ExportView createExportView(String exportType){
		if(exportType.equals("ZTEIS")){
		    return new ExportViewZteis(ComponentAccessor.getInstance().getMainFrame());
		}
		return null;
	}
	
	public static ExportConfig createExportConfig() {
		return new ExportConfig();
	}
	
	public static ExportModelZteis createExportModelZteis() {
		return new ExportModelZteis();
	}
}
