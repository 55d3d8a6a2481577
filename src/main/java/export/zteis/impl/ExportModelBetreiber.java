package export.zteis.impl;

import datasource.DatasourceException;

import export.zteis.ExportCancelExceptionZTeis;
import export.zteis.ExportModelDetail;

import ixterix.OOABetreiber;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetHelper;
import ixterix.OOAProbenahmestelle;

/**
 * Export des Betreibers.
 * 
 * SingleTon
 */
public class ExportModelBetreiber extends ExportModelDetail {
    /**
     * Das Singleton.
     */
    private static ExportModelBetreiber detailModel = null;

    /**
     * Konstruktor.
     */
    public ExportModelBetreiber() {
        exportClass = "Betreiber";
        cinfo = OOAClassManager.getClassInfo(OOABetreiber.class);
    }

    ;

    /**
     * Factory.
     * 
     * @return Das Model.
     */
    public static ExportModelBetreiber getInstance() {
        // Lazy creation without synchronization, so the single instance holds only for
        // single-threaded access.
        if (detailModel == null) {
            detailModel = new ExportModelBetreiber();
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
        // The helper's return value replaces the object, so the caller must export what comes
        // back.
        o = exportHelper.anonymizeBetreiber(o);
        return o;
    }

    /**
     * Frage die Objekte aus dem Unterknoten ab. <br>
     * Die Objekte werden über die Objekte der Probenahmestelle abgefragt
     * 
     * @param osPns
     *            Die Probenahmestellen
     * @throws DatasourceException
     *             im Fehlerfall.
     * @throws ExportCancelExceptionZTeis
     */
    @Override
    public void queryObjects(OOAObjectSet osPns) throws ExportCancelExceptionZTeis, DatasourceException {

        // No loop runs here, so there are no progress values and no cancel check, only this text.
        fireProgressDetailText("Objekte " + exportClass + " werden abgefragt...");

        // erzeuge ein Objektset mit den Kandidaten
        OOAObjectSet osBet = OOAObjectSetHelper.extract(osPns, OOAProbenahmestelle.INFOBETREIBER);

        // führe den allgemeinen Checks auf den Kandidaten aus.
        removeObjectsDefault(osBet);
    }

}
