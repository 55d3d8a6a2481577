/*
 * Runs the plausibility check for the Nichteinhaltungen of a ZTEIS export as a shared singleton. A
 * caller hands in the set through setOsNichteinhaltung and then calls validate. validate leaves
 * the checking of each object to the inherited exportHelper and only turns the helper's boolean
 * answer into a warning result and log text.
 */
package export.zteis.impl;

import datasource.DatasourceException;

import export.zteis.ExportCancelExceptionZTeis;
import export.zteis.ExportValidate;

import java.awt.Color;

import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

/**
 * model for Plausibilitaetspruefung von Nichteinhaltungen nach ZTEIS
 *
 */
public class ExportValidateNichteinhaltung extends ExportValidate {

    /**
     * Created lazily by getInstance; the set held by the instance stays in place between validate
     * runs until setOsNichteinhaltung replaces it.
     */
    private static ExportValidateNichteinhaltung detailModel = null;
    private static String NICHTEINHALTUNG = "Nichteinhaltung";

    // alle exportieren Nichteinhaltungen
   OOAObjectSet osNichteinhaltung  = OOAObjectSetFactory.create();

    @Override
    public void validate() throws ExportCancelExceptionZTeis {
        logln("\n\n*** Plausibilitätsüberprüfung: " + NICHTEINHALTUNG);
        resultMessageWarning = false;
        try {
            // A false answer from the helper counts as a problem; the helper receives the set
            // itself, not a copy.
            if (!exportHelper.validateNichteinhaltung(osNichteinhaltung)) {
                resultMessageWarning = true;
                setEXPORT_RESULT(EXPORT_WARNING);
            }
        } catch (DatasourceException e) {
            // A datasource failure is reported to the view in red and neither cancels the check
            // nor raises the export result.
            fireMessage2View(e.getMessage(), Color.RED);
            e.printStackTrace();
        }
        if (!resultMessageWarning) {
            logln("keine Probleme festgestellt.");
        }
    }

    public static ExportValidateNichteinhaltung getInstance() {
        if (detailModel == null) {
            detailModel = new ExportValidateNichteinhaltung();
        }
        return detailModel;
   }

    /**
     * @param osNichteinhaltung the osNichteinhaltung to set
     */
    public void setOsNichteinhaltung(OOAObjectSet osNichteinhaltung) {
        this.osNichteinhaltung = osNichteinhaltung;
    }
}
