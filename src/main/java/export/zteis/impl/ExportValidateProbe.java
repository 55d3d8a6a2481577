/*
 * Checks that each Probe of a ZTEIS export belongs to an Untersuchungsstelle that is centrally
 * managed. validate builds an IID range list from the import masters in ConfigManager and tests
 * the IID of every Probe's Untersuchungsstelle against it. Each miss is logged with both objects
 * and sets a warning. Unlike the PnU check, no entry is removed from the set, which comes in
 * through setOsPro on the lazily created singleton.
 */
package export.zteis.impl;

import configmanager.ConfigManager;
import configmanager.IIDRangeList;

import export.zteis.ExportCancelExceptionZTeis;
import export.zteis.ExportValidate;

import java.util.Iterator;

import ixterix.OOAInterface;
import ixterix.OOAObject;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;

/**
 * model for Plausibilitaetspruefung von Proben nach ZTEIS
 *
 */
public class ExportValidateProbe extends ExportValidate {

    private static ExportValidateProbe detailModel = null;
    private static String PRO = "Proben";

    public static ExportValidateProbe getInstance() {
        if (detailModel == null) {
            detailModel = new ExportValidateProbe();
        }
        return detailModel;
    }

    // alle exportieren Proben
    OOAObjectSet osPro = OOAObjectSetFactory.create();

    public void validate() throws ExportCancelExceptionZTeis {
        logln("\n\n*** Plausibilitätsüberprüfung: " + PRO);
        // Built fresh on each run, so the import masters are read from ConfigManager every time
        // validate is called.
        IIDRangeList iidsMaster = new IIDRangeList();
        iidsMaster.add(ConfigManager.getInstance().importMasters.valueToIIDRangeList());
        resultMessageWarning = false;

        for (Iterator<OOAInterface> it = osPro.iterator(); it.hasNext();) {
            // Checked once per Probe, so a cancelled export stops between two entries.
            if (Thread.interrupted()) {
                throw new ExportCancelExceptionZTeis();
            }
            OOAInterface oPro = it.next();
            OOAInterface oUst = (OOAInterface) oPro.getAttributeValue(OOAProbe.UNTERSUCHUNGSSTELLE);
            // The IID attribute is compared as text, via toString, against the ranges.
            String ustIID = oUst.getAttributeValue(OOAObject.IID).toString();
            if (!iidsMaster.isMatching(ustIID)) {
                logln("\n###Hinweis Probe: " + oPro + ":");
                logln("Untersuchungsstelle: " + oUst + " ist nicht zentral verwaltet.");
                setEXPORT_RESULT(EXPORT_WARNING);
                resultMessageWarning = true;
            }
    }
        if (!resultMessageWarning) {
            logln("keine Probleme festgestellt.");
        }
    }

    /**
     * @param osPro the osPro to set
     */
    public void setOsPro(OOAObjectSet osPro) {
        this.osPro = osPro;
    }
}
