package export.zteis.impl;

import datatypes.OptBoolean;

import export.zteis.ExportModelDetail;

import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAProbenahmestelle;

/**
 * Export der Probenahmestellen.
 * 
 * SingleTon
 */
public class ExportModelProbenahmestelle extends ExportModelDetail {
    /**
     * Das Singleton.
     */
    private static ExportModelProbenahmestelle detailModel = null;

    /**
     * Konstruktor.
     */
    public ExportModelProbenahmestelle() {
        exportClass = "Probenahmestelle";
        cinfo = OOAClassManager.getClassInfo(OOAProbenahmestelle.class);
    }

    ;

    /**
     * Factory.
     * 
     * @return Das Model.
     */
    public static ExportModelProbenahmestelle getInstance() {
        if (detailModel == null) {
            detailModel = new ExportModelProbenahmestelle();
        }
        return detailModel;
    }

    /**
     * Hook zur Anpassung der Adressdaten für die Anonymisierung.
     * 
     * @param o
     *            Ein abgefragtes Objekt.
     * 
     * @return Das geänderte Objekt.
     */
    @Override
    public OOAInterface anonymizeObjectHook(OOAInterface o) {
        o = exportHelper.anonymizeProbenahmestelle(o);
        return o;
    }

    /**
     * Diese Methode ist für die PNS spezifisch. Sie stellt fest und entscheidet (true/false) ob ein
     * Objekt nicht in den Export kommt, da keine Freigabe für die Weitergabe vorliegt.<br>
     * 
     * Die Prüfung wird mittels der Methoden aus dem ExportHelper durchgeführt.
     * 
     * @param o
     *            Ein OOAObject.
     * 
     * @return True, wenn für das Objekt die Weitergabe NICHT erlaubt ist.
     */
    @Override
    public boolean removeWeitergabeHook(OOAInterface o) {

        // Weitergabe gesetzt
        if (o.getAttributeValue(OOAProbenahmestelle.WEITERGABE).equals(OptBoolean.FALSE)) {
            // An explicit FALSE excludes the site right away; any other value falls through to the
            // Art1 check.
            return true;
        }

        // Wenn nicht
        // Art1 gesetzt?
        return exportHelper.removeByArt1(o);
    }

}
