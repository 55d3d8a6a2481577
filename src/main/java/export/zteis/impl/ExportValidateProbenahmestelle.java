/*
 * Checks that each Probenahmestelle of a ZTEIS export is assigned to a Versorgungsgebiet. validate
 * walks the set given through setOsPns, logs every station whose VERSORGUNGSGEBIET attribute is
 * null and raises the export result to a warning for it; the set itself is not changed. A
 * cancelled export thread ends the walk with ExportCancelExceptionZTeis.
 */
package export.zteis.impl;

import export.zteis.ExportCancelExceptionZTeis;
import export.zteis.ExportValidate;

import java.util.Iterator;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbenahmestelle;

/**
 * model for Plausibilitaetspruefung von Probenahmestellen nach ZTEIS
 *
 */
public class ExportValidateProbenahmestelle extends ExportValidate {

    private static ExportValidateProbenahmestelle detailModel = null;
    private static String PNS = "Probenahmestellen";

    public static ExportValidateProbenahmestelle getInstance() {
        if (detailModel == null) {
            detailModel = new ExportValidateProbenahmestelle();
        }
        return detailModel;
    }

    // alle exportieren PNS
    OOAObjectSet osPns = OOAObjectSetFactory.create();

    public void validate() throws ExportCancelExceptionZTeis {
        logln("\n\n*** Plausibilitätsüberprüfung: " + PNS);
        // Reset per run so that a warning from an earlier run on this singleton does not suppress
        // the no-problems message.
        resultMessageWarning = false;

        for (Iterator<OOAInterface> it = osPns.iterator(); it.hasNext();) {
            if (Thread.interrupted()) {
                throw new ExportCancelExceptionZTeis();
            }
            OOAInterface oPns = it.next();
            OOAInterface oVsg = (OOAInterface) oPns.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);
            // Only a missing link counts; the referenced Versorgungsgebiet itself is not checked
            // further.
            if (oVsg == null) {
                logln("\n###Hinweis Probenahmestelle: " + oPns + " ist keinem Versorgungsgebiet zugeordnet:");
                setEXPORT_RESULT(EXPORT_WARNING);
                resultMessageWarning = true;
            }
    }
        if (!resultMessageWarning) {
            logln("keine Probleme festgestellt.");
        }
    }

    /**
     * @param osPns the osPns to set
     */
    public void setOsPns(OOAObjectSet osPns) {
        this.osPns = osPns;
    }
}
