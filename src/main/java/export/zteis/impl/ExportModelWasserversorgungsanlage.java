package export.zteis.impl;

import datasource.DatasourceException;

import export.zteis.ExportCancelExceptionZTeis;
import export.zteis.ExportModelDetail;

import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetHelper;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAWasserversorgungsanlage;

/**
 * Export der Wasserversorgungsanlagen.
 * 
 * SingleTon
 */
public class ExportModelWasserversorgungsanlage extends ExportModelDetail {
    /**
     * Das Singleton.
     */
    private static ExportModelWasserversorgungsanlage detailModel = null;

    /**
     * Konstruktor.
     */
    public ExportModelWasserversorgungsanlage() {
        exportClass = "Wasserversorgungsanlage";
        cinfo = OOAClassManager.getClassInfo(OOAWasserversorgungsanlage.class);
    }

    ;

    /**
     * Factory.
     * 
     * @return Das Model.
     */
    public static ExportModelWasserversorgungsanlage getInstance() {
        if (detailModel == null) {
            detailModel = new ExportModelWasserversorgungsanlage();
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
        // The object returned by the helper replaces the original in the export.
        o = exportHelper.anonymizeWasserversorgungsanlage(o);
        return o;
    }

    /**
     * Frage die Objekte aus dem Unterknoten ab. <br>
     * 
     * Die Objekte werden über die Objekte der Probenahmestellen abgefragt
     * 
     * @param osPns
     *            Die Probenahmestellen
     * 
     * @throws DatasourceException
     *             im Fehlerfall.
     * @throws ExportCancelExceptionZTeis
     */
    @Override
    public void queryObjects(OOAObjectSet osPns) throws ExportCancelExceptionZTeis, DatasourceException {

        // Only a text is shown; no loop means no progress values and no cancel check.
        fireProgressDetailText("Objekte " + exportClass + " werden abgefragt...");

        // erzeuge ein Objektset mit den Kandidaten
        OOAObjectSet osWva = OOAObjectSetHelper.extract(osPns, OOAProbenahmestelle.INFOWASSERVERSORGUNGSANLAGE);
        
        // führe den allgemeinen Checks auf den Kandidaten aus.
        removeObjectsDefault(osWva);

    }

}
