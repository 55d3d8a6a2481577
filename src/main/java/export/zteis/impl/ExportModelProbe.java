package export.zteis.impl;

import datasource.DatasourceException;

import datatypes.OptBoolean;

import export.zteis.ExportCancelExceptionZTeis;
import export.zteis.ExportModelDetail;

import java.util.Iterator;

import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;

import queries.QueryObjectSetDefault;

/**
 * Export der Proben.
 * 
 * SingleTon
 */
public class ExportModelProbe extends ExportModelDetail {
    /**
     * Das Singleton.
     */
    private static ExportModelProbe detailModel = null;

    /**
     * Konstruktor.
     */
    public ExportModelProbe() {
        cinfo = OOAClassManager.getClassInfo(OOAProbe.class);
        exportClass = "Proben";
    }

    ;

    /**
     * Factory.
     * 
     * @return Das Model.
     */
    public static ExportModelProbe getInstance() {
        if (detailModel == null) {
            detailModel = new ExportModelProbe();
        }
        return detailModel;
    }

    /**
     * Diese Methode ist für die Probe spezifisch. Sie stellt fest und entscheidet (true/false) ob ein
     * Objekt nicht in den Export kommt, da keine Freigabe für die Weitergabe vorliegt.<br>
     * 
     * Ist für die Probe die Weitergabe nicht gesetzt, wird sie entfernt. Ansonsten entscheidet die
     * Art1 der zugehörigen Probenahmestelle.
     * 
     * @param o
     *            Ein OOAObject.
     * 
     * @return True, wenn für das Objekt die Weitergabe NICHT erlaubt ist.
     */
    @Override
    public boolean removeWeitergabeHook(OOAInterface o) {

        // Weitergabe schon gesetzt?
        if (o.getAttributeValue(OOAProbe.WEITERGABE).equals(OptBoolean.FALSE)) {
            // An explicitly refused Weitergabe always removes the sample, without looking at the
            // Probenahmestelle.
            return true;
        }

        // Otherwise Art1 of the sample's own Probenahmestelle decides.
        OOAInterface oPns = (OOAInterface) o.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
        // Art1 gesetzt?
        return exportHelper.removeByArt1(oPns);
    }

    /**
     * Übersteuert {@linkplain ExportModelDetail#weitergabeParentHook(OOAInterface)}, da sich die
     * Weitergabe nicht nur auf die Probe, sondern auch auf die PNS bezieht. Ist für die Probe die
     * Weitergabe gesetzt, dann muss die PNS ebenfalls zur Weitergabe markiert sein.
     * 
     * @return {@code true}, wenn für die Probe {@code Weitergabe=true} und die
     *         Probenahmestelle {@code Weitergabe=false} oder {@code null},
     *         ansonsten {@code false}.
     */
    @Override
    protected boolean weitergabeParentHook(OOAInterface o) {
        OOAInterface oParent = (OOAInterface) o.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
        OptBoolean oWeitergabe = (OptBoolean) o.getAttributeValue(OOAProbe.WEITERGABE);
        // A null Probenahmestelle would throw here; a null Weitergabe on it counts as unequal to
        // TRUE.
        OptBoolean oWeitergabeParent = (OptBoolean) oParent.getAttributeValue(OOAProbenahmestelle.WEITERGABE);
        // Only a sample marked TRUE is checked; a FALSE or unset sample never produces this
        // warning.
        if (oWeitergabe.equals(OptBoolean.TRUE) && (!oWeitergabe.equals(oWeitergabeParent))) {
            logAnalyseIntro();
            logln("\n###Fehler: Die Probe " + o + " ist zur Weitergabe markiert, ");
            logln("aber die Probenahmestelle " + oParent + " ist nicht zur Weitergabe markiert.");
            // The sample is flagged and the result is marked as a warning, not as an error.
            resultMessageWarning = true;
            return true;
        }
        return false;
    }

    /**
     * Erweitert die Abfrage der Objekte um die zu behandelnden Proben in den Export
     * aufzunehmen.<br>
     * Hier: Jahr hinzufügen.
     */
    @Override
    protected void exportYearHook() {
        assert config != null : "ExportConfig is null";
        String exportYear = config.getYear();
        if (!config.getYear().isEmpty()) {
            // The "-*" suffix matches every Entnahmedatum starting with the year, e.g. 2020
            // becomes "2020-*".
            qu.addParameter(OOAProbe.INFOENTNAHMEDATUM, exportYear + "-*");
        }
    }

    /**
     * Frage die Objekte aus dem Unterknoten ab. <br>
     * Die Objekte werden über die Objekte des Parents abgefragt
     * 
     * @param osParent
     *            Das Objekset, für das die Kinder ermittelt werden sollen.
     * 
     * @throws DatasourceException
     *             im Fehlerfall.
     * @throws ExportCancelExceptionZTeis
     */
    @Override
    public void queryObjects(OOAObjectSet osParent) throws ExportCancelExceptionZTeis, DatasourceException {

        /*** PROBE ***/
        // erzeuge ein Objektset mit den Kandidaten
        OOAObjectSet osProCandidate = OOAObjectSetFactory.create();

        // Durchlaufe die Parents.
        Iterator<OOAInterface> itParent = osParent.iterator();
        int count = 0;
        // A negative loopMax means no limit; otherwise at most loopMax Probenahmestellen are
        // processed.
        while (itParent.hasNext() && (loopMax <= -1 || count < loopMax)) {
            if (Thread.interrupted()) {
                throw new ExportCancelExceptionZTeis();
            }

            // Progress is reported every 100 parents; there is no maximum set in this method.
            if (count % 100 == 0) {
                fireProgressDetailValue(count);
                fireProgressDetailText("Objekte Probenahmestellen werden verarbeitet: " + count
                        + " von " + osParent.size());
            }
            OOAInterface o = itParent.next();

            // Frage Objekte ab.
            cinfo = OOAClassManager.getClassInfo(OOAProbe.class);
            // A new query per parent, so the year parameter from exportYearHook is added only once
            // each time.
            qu = new QueryObjectSetDefault(cinfo);
            // Parent interface!!!!!
            qu.addParameter(OOAProbe.INFOPROBENAHMESTELLE, o);
            // Runs after the parent parameter and before execute, so the year filter is included.
            exportYearHook();
            qu.execute();

            osProCandidate.addAll(qu.getResultSet());

            count++;
        }

        // führe den allgemeinen Checks auf den Kandidaten aus.
        removeObjectsDefault(osProCandidate);
    }
}
