package export.zteis.impl;

import datasource.DatasourceException;

import datatypes.OptBoolean;

import export.zteis.ExportCancelExceptionZTeis;
import export.zteis.ExportEnum;
import export.zteis.ExportModelDetail;

import java.util.Iterator;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOANichteinhaltung;
import ixterix.OOANichteinhaltungsergebnis;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

import queries.QueryObjectSetDefault;

/**
 * Export der Nichteinhaltungsergebnisse.
 * 
 * SingleTon
 */
public class ExportModelNichteinhaltungsergebnis extends ExportModelDetail {
    /**
     * Das Singleton.
     */
    private static ExportModelNichteinhaltungsergebnis detailModel = null;

    /**
     * Konstruktor.
     */
    public ExportModelNichteinhaltungsergebnis() {
        cinfo = OOAClassManager.getClassInfo(OOANichteinhaltungsergebnis.class);
        exportClass = "Nichteinhaltungsergebnisse";
    }

    ;

    /**
     * Factory.
     * 
     * @return Das Model.
     */
    public static ExportModelNichteinhaltungsergebnis getInstance() {
        if (detailModel == null) {
            detailModel = new ExportModelNichteinhaltungsergebnis();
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
        // The result replaces the queried object in the export.
        o = exportHelper.anonymizeNichteinhaltungsergebnis(o);
        return o;
    }

    /**
     * Frage die Nichteinhaltungsergebnisse über die aktiven Nichteinhaltungen ab, bei gesetztem
     * Exportjahr nur für dieses Jahr.
     * 
     * @throws DatasourceException
     */
    @Override
    public void queryObjects() throws ExportCancelExceptionZTeis, DatasourceException {

        // erzeuge ein Objektset mit den Kandidaten
        OOAObjectSet osParent = OOAObjectSetFactory.create();
        // Candidates from all Nichteinhaltungen are collected first and checked together at the
        // end.
        OOAObjectSet osNeErgCandidate = OOAObjectSetFactory.create();

        // Zum Erzeugen notwendige Infos

        OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOANichteinhaltung.class);
        // This local cinfo and qu hide the fields of the same names, so exportYearHook never sees
        // this parent query.
        QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);

        // nur aktive Nichteinhaltungen
        qu.addParameter(OOANichteinhaltung.INFOAKTIV, OptBoolean.TRUE);

        // Filterung nach Export Jahr
        if (config.getMap().containsKey(ExportEnum.ZTEIS_EXPORT_YEAR)) {
            // The year comes from the config map here, not from config.getYear(); with the key
            // present an empty value still filters.
            String exportYear = config.getMap().get(ExportEnum.ZTEIS_EXPORT_YEAR).toString();
            qu.addParameter(OOANichteinhaltung.INFOJAHR, exportYear);
        }

        qu.execute();
        osParent = qu.getResultSet();

        // Frage die Nichteinhaltungsergebnisse ab.
        Iterator<OOAInterface> itParent = osParent.iterator();

        int count = 0;
        // The maximum is the full parent count, even when loopMax stops the loop early.
        fireProgressDetailMaximum(osParent.size());
        // A negative loopMax means no limit.
        while (itParent.hasNext() && (loopMax <= -1 || count < loopMax)) {
            // Checked before each parent so a cancel stops between queries; the interrupt flag is
            // cleared.
            if (Thread.interrupted()) {
                throw new ExportCancelExceptionZTeis();
            }

            // Progress is reported every 100 parents.
            if (count % 100 == 0) {
                fireProgressDetailValue(count);
                fireProgressDetailText("Nichteinhaltungen inkl. Ergebnisse werden verarbeitet: " + count + " von "
                        + osParent.size());
            }
            OOAInterface o = itParent.next();

            // The local qu is replaced with a query for results per Nichteinhaltung; no year hook
            // is applied here.
            cinfo = OOAClassManager.getClassInfo(OOANichteinhaltungsergebnis.class);
            qu = new QueryObjectSetDefault(cinfo);
            qu.addParameter(OOANichteinhaltungsergebnis.INFONICHTEINHALTUNG, o);
            qu.execute();
            osNeErgCandidate.addAll(qu.getResultSet());
            count++;
        }

        // führe den allgemeinen Checks auf den Kandidaten aus.
        removeObjectsDefault(osNeErgCandidate);
    }
}
