package export.zteis.impl;

import export.zteis.ExportModelDetail;

import ixterix.OOAClassManager;
import ixterix.OOANichteinhaltungCperf1;

/**
 * Export der Nichteinhaltungen aus CPerf.
 * 
 * SingleTon
 */
public class ExportModelNichteinhaltungCperf extends ExportModelDetail {
    /**
     * Das Singleton.
     */
    private static ExportModelNichteinhaltungCperf detailModel = null;

    /**
     * Konstruktor.
     */
    public ExportModelNichteinhaltungCperf() {
        exportClass = "Nichteinhaltung CPerf";
        cinfo = OOAClassManager.getClassInfo(OOANichteinhaltungCperf1.class);
    }

    ;

    /**
     * Factory.
     * 
     * @return Das Model.
     */
    public static ExportModelNichteinhaltungCperf getInstance() {
        if (detailModel == null) {
            detailModel = new ExportModelNichteinhaltungCperf();
        }
        return detailModel;
    }

    /**
     * Erweitert die Abfrage der Objekte um die zu behandelnden Nichteinhaltungen in den Export
     * aufzunehmen, Jahr hinzufügen.
     */
    @Override
    protected void exportYearHook() {
        // The assert only checks when assertions are enabled.
        assert config != null : "ExportConfig is null";
        String exportYear = config.getYear();
        // An empty year means no year filter for the CPerf records.
        if (!config.getYear().isEmpty()) {
            qu.addParameter(OOANichteinhaltungCperf1.INFOJAHR, exportYear);
        }
    }
}
