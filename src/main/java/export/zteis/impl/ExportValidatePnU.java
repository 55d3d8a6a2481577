/*
 * Checks the Probenahmeüberwachungen of a ZTEIS export and, as a side effect, prunes the set down
 * to the ones that were not kept. validate marks a warning when the set is empty and for every
 * entry whose ABWEICHUNG is negative. All other entries are removed, so getOsPnu afterwards
 * returns only the failed monitorings. The instance is a lazily created singleton, so setOsPnu
 * must be called before validate for the intended set to be checked.
 */
package export.zteis.impl;

import datatypes.OptInteger;

import export.zteis.ExportCancelExceptionZTeis;
import export.zteis.ExportValidate;

import java.util.Iterator;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbenahmeueberwachung;

/**
 * model for Plausibilitaetspruefung von Probenahmeueberwachungen nach ZTEIS
 *
 */
public class ExportValidatePnU extends ExportValidate {

    private static ExportValidatePnU detailModel = null;
    private static String PNU = "Probenahmeüberwachungen";

    public static ExportValidatePnU getInstance() {
        if (detailModel == null) {
            detailModel = new ExportValidatePnU();
        }
        return detailModel;
    }

    // alle exportieren PNU
    OOAObjectSet osPnu = OOAObjectSetFactory.create();

    /**
     * @return the osPnu
     */
    public OOAObjectSet getOsPnu() {
        return osPnu;
    }

    public void validate() throws ExportCancelExceptionZTeis {
        logln("\n\n*** Plausibilitätsüberprüfung: " + PNU);
        resultMessageWarning = false;
        // An empty set is a warning in itself, not just nothing to check.
        if (osPnu.size() == 0) {
            logln("\n###Hinweis Es wurde keine Probenahmeüberwachung durchgeführt.");
            setEXPORT_RESULT(EXPORT_WARNING);
            resultMessageWarning = true;
        }
        // nur nicht eingehaltene Probenahmeueberwachungen bleiben im Set
        for (Iterator<OOAInterface> it = osPnu.iterator(); it.hasNext();) {
            // Thread.interrupted clears the interrupt flag and turns a cancelled export into
            // ExportCancelExceptionZTeis before the next entry is read.
            if (Thread.interrupted()) {
                throw new ExportCancelExceptionZTeis();
            }
            OOAInterface oPnu = it.next();
            OptInteger abweichung = (OptInteger) oPnu.getAttributeValue(OOAProbenahmeueberwachung.ABWEICHUNG);
            if (abweichung != null && abweichung.toInteger().intValue() < 0) {
                setEXPORT_RESULT(EXPORT_WARNING);
                logln("\n###Hinweis: Probenahmeüberwachung: "  + oPnu + " ist nicht eingehalten.");
                resultMessageWarning = true;
            } else {
                it.remove();
            }
        }
        if (!resultMessageWarning) {
            logln("keine Probleme festgestellt.");
        }
    }

    /**
     * @param osPnu the osPnu to set
     */
    public void setOsPnu(OOAObjectSet osPnu) {
        this.osPnu= osPnu;
    }
}
