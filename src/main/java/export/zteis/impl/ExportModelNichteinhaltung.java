package export.zteis.impl;

import export.zteis.ExportModelDetail;

import ixterix.OOAClassManager;
import ixterix.OOANichteinhaltung;

/**
 * Export der Nichteinhaltungen.
 * 
 * SingleTon
 */
public class ExportModelNichteinhaltung extends ExportModelDetail {
    /**
     * Das Singleton.
     */
    private static ExportModelNichteinhaltung detailModel = null;

    /**
     * Konstruktor.
     */
    public ExportModelNichteinhaltung() {
        exportClass = "Nichteinhaltung";
        cinfo = OOAClassManager.getClassInfo(OOANichteinhaltung.class);
    }

    ;

    /**
     * Factory.
     * 
     * @return Das Model.
     */
    public static ExportModelNichteinhaltung getInstance() {
        if (detailModel == null) {
            detailModel = new ExportModelNichteinhaltung();
        }
        return detailModel;
    }

    /**
     * Erweitert die Abfrage der Objekte um die zu behandelnden Nichteinhaltungen in den Export
     * aufzunehmen, Jahr hinzufügen.
     */
    @Override
    protected void exportYearHook() {
        // The assert runs only when assertions are enabled; otherwise a null config fails on the
        // next line.
        assert config != null : "ExportConfig is null";
        String exportYear = config.getYear();
        // An empty year adds no filter, so every year is queried.
        if (!config.getYear().isEmpty()) {
            qu.addParameter(OOANichteinhaltung.INFOJAHR, exportYear);
        }
    }

}
