/*
 * Checks the Untersuchungsergebnisse of a ZTEIS export against two sets handed in beforehand: the
 * results themselves through setOsUeg and the Nichteinhaltungsergebnisse through
 * setOsNichteinhaltungergebnis. validate uses the inherited exportHelper to sort out unchecked
 * results and those with a limit violation, then passes the violations and the
 * Nichteinhaltungsergebnisse to the helper for matching. Unchecked results only give an
 * information result, every other finding a warning. When anything is found, a summary with the
 * counts is logged rather than lines for each object.
 */
package export.zteis.impl;

import export.zteis.ExportCancelExceptionZTeis;
import export.zteis.ExportValidate;

import java.util.Iterator;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

/**
 * model for Plausibilitaetspruefung von Untersuchungsergebnissen nach ZTEIS
 *
 */
public class ExportValidateUeg extends ExportValidate {

    private static ExportValidateUeg detailModel = null;

    public static ExportValidateUeg getInstance() {
        if (detailModel == null) {
            detailModel = new ExportValidateUeg();
        }
        return detailModel;
    }

    OOAObjectSet osUeg  = OOAObjectSetFactory.create();

    /**
     * Nichteinhaltungsergebnisse that the limit violations are matched against; kept on the
     * singleton until replaced.
     */
    OOAObjectSet osNeErg = OOAObjectSetFactory.create();

    private static String UEG = "Untersuchungsergebnisse";

    public void validate() throws ExportCancelExceptionZTeis {
        logln("\n\n*** Plausibilitätsüberprüfung: " + UEG);
        OOAObjectSet osUegWithGrenzwertverletzung = OOAObjectSetFactory.create();
        OOAObjectSet osUegUngeprueft = OOAObjectSetFactory.create();
        OOAObjectSet osUegGwVerlWithoutNeErg = OOAObjectSetFactory.create();
        OOAObjectSet osNeErgWithoutUegGwVerl = OOAObjectSetFactory.create();
        resultMessageWarning = false;

        // Two separate passes over osUeg, each with its own cancellation check; one result can
        // land in both the unchecked and the violation set.
        for (Iterator<OOAInterface> it = osUeg.iterator(); it.hasNext();) {
            if (Thread.interrupted()) {
                throw new ExportCancelExceptionZTeis();
            }
            OOAInterface oUeg = it.next();
            if (exportHelper.uegIsUngeprueft(oUeg)) {
                osUegUngeprueft.add(oUeg);
            }
        }

          for (Iterator<OOAInterface> it = osUeg.iterator(); it.hasNext();) {
            if (Thread.interrupted()) {
                throw new ExportCancelExceptionZTeis();
            }
            OOAInterface oUeg = it.next();
            if (exportHelper.uegIsGrenzwertverletzung(oUeg) == true) {
                osUegWithGrenzwertverletzung.add(oUeg);
            }

        }

        // The violating results and osNeErg go to the helper, and the returned set replaces the
        // empty one created above; its size is what the summary reports as Grenzwertverletzung
        // ohne Nichteinhaltungsergebnis.
        osUegGwVerlWithoutNeErg = exportHelper.balanceUegGrenzwert2NichteinhaltungErg(osUegWithGrenzwertverletzung, osNeErg);
        // INFORMATION is set before any WARNING. Example: 3 unchecked and 0 violations call only
        // INFORMATION, while 3 unchecked and 1 violation also call WARNING afterwards.
        if (osUegUngeprueft.size() > 0) {
            resultMessageWarning = true;
            setEXPORT_RESULT(EXPORT_INFORMATION);
        }
        if (osUegWithGrenzwertverletzung.size() > 0) {
            resultMessageWarning = true;
            setEXPORT_RESULT(EXPORT_WARNING);
        }
        if (osUegGwVerlWithoutNeErg.size() > 0) {
            resultMessageWarning = true;
            setEXPORT_RESULT(EXPORT_WARNING);
        }
        if (osNeErgWithoutUegGwVerl.size() > 0) {
            resultMessageWarning = true;
            setEXPORT_RESULT(EXPORT_WARNING);
        }
        if (!resultMessageWarning) {
            logln("keine Probleme festgestellt.");
        } else {
            logln("\n*** Zusammenfassung Plausibilitätsprüfung " + UEG);
            logln("Anzahl " + UEG + " ungeprüft " + osUegUngeprueft.size());
            logln("Anzahl " + UEG + " mit Grenzwertverletzung: " + osUegWithGrenzwertverletzung.size());
            logln("Anzahl " + UEG + " Grenzwertverletzung ohne Nichteinhaltungsergebnis: " + osUegGwVerlWithoutNeErg.size());
        }
    }

    /**
     * @param osUeg the osUeg to set
     */
    public void setOsUeg(OOAObjectSet osUeg) {
        this.osUeg = osUeg;
    }

    /**
     * @param osNeErg the osNeErg to set
     */
    public void setOsNichteinhaltungergebnis(OOAObjectSet osNeErg) {
        this.osNeErg = osNeErg;
    }

}
