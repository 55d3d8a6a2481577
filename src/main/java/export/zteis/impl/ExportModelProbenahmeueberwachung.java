/*
 * Export model for Probenahmeueberwachung objects, reached through a lazily created single
 * instance; it sets the class info and label and limits the inherited query to the configured
 * export year.
 */
package export.zteis.impl;

import export.zteis.ExportModelDetail;

import ixterix.OOAClassManager;
import ixterix.OOAProbenahmeueberwachung;

/**
 * Export der Probenahmeüberwachungen.
 * 
 * SingleTon
 */
public class ExportModelProbenahmeueberwachung extends ExportModelDetail {
    /**
     * Das Singleton.
     */
    private static ExportModelProbenahmeueberwachung detailModel = null;

    /**
     * Konstruktor.
     */
    public ExportModelProbenahmeueberwachung() {
        exportClass = "Probenahme\u00fcberwachung";
        cinfo = OOAClassManager.getClassInfo(OOAProbenahmeueberwachung.class);
    }

    /**
     * Factory.
     * 
     * @return Das Model.
     */
    public static ExportModelProbenahmeueberwachung getInstance() {
        if (detailModel == null) {
            detailModel = new ExportModelProbenahmeueberwachung();
        }
        return detailModel;
    }

    /**
     * Jahr hinzufügen.
     */
    @Override
    protected void exportYearHook() {
        assert config != null : "ExportConfig is null";
        String exportYear = config.getYear();
        // An empty year adds no parameter, so every year is queried; getYear must not return null
        // here.
        if (!config.getYear().isEmpty()) {
            qu.addParameter(OOAProbenahmeueberwachung.INFOJAHR, exportYear);
        }
    }

}
