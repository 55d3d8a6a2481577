/*
 * Decides for each parsed import object whether it may be imported, then stores it or, in an
 * analysis run, only records it. endObject admits an object that carries a ZID only if the IID in
 * that ZID is the own installation's or falls in the configured master or slave ranges.
 * storeObject looks the object up by ZID. For a known object it takes over the stored ID and
 * CREATESTAMP, copies back user-maintained fields as configured and fills defaults. It then runs
 * the BelbeRo check and either stores the object (IMPORT) or records its ZID (TESTRUN).
 * processReferenceAttribute resolves references and, in a test run, treats those recorded ZIDs as
 * present; the field run, set by a constructor, steers both paths.
 */
package parsers;

import configmanager.ConfigManager;
import configmanager.IIDRangeList;

import datasource.Datasource;
import datasource.DatasourceException;
import datasource.Zid;

import datatypes.OptBoolean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.JOptionPane;

import ixterix.OOAAnalyseverfahren;
import ixterix.OOAAttributeInfo;
import ixterix.OOABetreiber;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAEuParameter;
import ixterix.OOAInterface;
import ixterix.OOAListePnstellenart1;
import ixterix.OOAListePnstellenart2;
import ixterix.OOAListeProbenahmestellenart;
import ixterix.OOANichteinhaltung;
import ixterix.OOAObject;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAParameter;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAUntersuchungsparameter;
import ixterix.OOAWasserversorgungsanlage;
import ixterix.RefValueFinderException;
import ixterix.ValidateException;
import ixterix.ValidateUniqueConstraintException;

import belbero.BelbeRo;
import belbero.BelbeRoException;

import statistic.CheckUntersuchungsergebnis;

import util.ComponentAccessor;
import util.dbo.DboProbenahmestelle;

/**
 * Die universelle Standardausprägung des ImportParsers
 */
public class ImportParserDefault extends ImportParserAbstract {

    /**
     * toString values of Untersuchungsergebnis objects handled since the last Probe in a TEIS3
     * import; storeObject uses it to tell a repeated result within one sample apart from a
     * duplicate of an object that is already stored.
     */
    private ArrayList<String> uegList = null;
    /**
     * ZIDs of objects accepted while run is not IMPORT; processReferenceAttribute consults it so
     * references to objects seen earlier in the same file are not reported as missing during an
     * analysis.
     */
    private Collection<String> collectionZid = new HashSet<>();

    /**
     * Interactive variant: a modal dialog offers direct import, analysis or cancel, with analysis
     * preselected as the default button.
     */
    public ImportParserDefault() {
        uegList = new ArrayList<>();
        Object[] options = {"Import direkt starten",
                "Analyse der Importdatei durchführen",
                "Abbrechen"};
        int result = JOptionPane.showOptionDialog(ComponentAccessor.getInstance().getMainFrame(),
                "Wenn Sie unsicher sind, ob es sich um eine gültige ZTEIS- oder Stammdaten-Datei handelt, führen Sie zunächst eine Analyse durch.",
                "Auswahl treffen",
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                options,
                options[1]);
        // showOptionDialog returns the index of the chosen option (0 import, 1 analysis, 2
        // cancel), or CLOSED_OPTION (-1) when the dialog is closed; the final branch maps that
        // case to CANCEL as well.
        if (result == 0) {
            run = ImportRun.IMPORT;
        } else if (result == 1) {
            run = ImportRun.TESTRUN;
        } else if (result == 2) {
            run = ImportRun.CANCEL;
        } else {
            run = ImportRun.CANCEL;
        }
    }

    /**
     * Non-interactive variant: simulate=true yields a test run in which storeObject writes nothing
     * to the datasource.
     */
    public ImportParserDefault(boolean simulate) {
        uegList = new ArrayList<>();
        if (simulate) {
            run = ImportRun.TESTRUN;
        } else {
            run = ImportRun.IMPORT;
        }
    }

    /**
     * Objects without a ZID always pass. Otherwise the IID is checked in turn against the own
     * installation IID, the master ranges and the slave ranges, and the first match admits the
     * object; a range list that is null is skipped. With no ranges configured, only objects of the
     * own installation pass, and any other object gets an error and false.
     */
    @Override
    public boolean endObject(OOAInterface o) {
        Zid zid = new Zid(o.getZid());
        if (zid.isEmpty()) {
            return true;
        }
        String targetIID = zid.getIID();
        boolean allowImport;

        // Objekt gehört eigener Installation an - Import zulassen
        allowImport = targetIID.equals(ConfigManager.getInstance().installationIID.valueToString());

        // Objekt gehört Masterliste an - Import zulassen
        if (!allowImport) {
            IIDRangeList rlMasters = (IIDRangeList) ConfigManager.getInstance().importMasters.getValue();
            if (rlMasters != null) {
                allowImport = rlMasters.isMatching(targetIID);
            }
        }

        // Objekt gehört Slaveliste an - Import zulassen
        if (!allowImport) {
            IIDRangeList rlSlaves = (IIDRangeList) ConfigManager.getInstance().importSlaves.getValue();
            if (rlSlaves != null) {
                allowImport = rlSlaves.isMatching(targetIID);
            }
        }

        if (!allowImport) {
            // An empty warning is emitted before the error message as a separator.
            fireWarn("", null);
            fireError("Objekt stammt aus unbekannter Produkt-Installation! (" + o.getZid() + ")", o);
            return false;
        }
        return true;
    }

    /**
     * Returns the object that later references should point to: o after storing or recording it,
     * the already stored object when a unique constraint is violated, or null after a failure has
     * been reported.
     */
    @Override
    public OOAInterface storeObject(OOAInterface o) throws ImportException {
        // null means either that no stored object has this ZID or that the lookup failed; in both
        // cases o is handled as a new object.
        OOAInterface present = findObjectByZid(o);
        if (present != null) {

            validateKuckucksei(present, o);

            // Sofern das aktuelle Objekt im restlichen Import noch als Referenzziel verknüpft werden soll
            // und es bereits im System existiert, wird es mit den Daten aus dem System aktualisiert und
            // von vornherein mit der ID des bereits vorhandenen Objektes vorgepflegt
            o.setId(present.getId());

            // Den Zeitstempel in den CREATESTAMP des ungespeicherten Objektes übernehmen
            o.setAttributeValue(OOAObject.CREATESTAMP, present.getAttributeValue(OOAObject.CREATESTAMP));

            // Vor dem Überschreiben des XML-Objektes noch benutzerspezifische Werte sichern.
            {
                // The preserve steps copy configured attributes from the stored object into o, so
                // storing o does not overwrite locally maintained values. For a Probenahmestelle,
                // missing type values are filled and a change of Versorgungsgebiet is reported,
                // but o is not changed by that check.
                if (o.getClass().isAssignableFrom(OOAParameter.class)) {
                    preserveParameter(o, present);
                }
                if (o.getClass().isAssignableFrom(OOAAnalyseverfahren.class)) {
                    preserveAnalyseverfahren(o, present);
                }
                if (o.getClass().isAssignableFrom(OOAEuParameter.class)) {
                    preserveEuParameter(o, present);
                }
                if (o.getClass().isAssignableFrom(OOAProbenahmestelle.class)) {
                    preserveProbenahmestelle(o, present);
                    computeProbenahmestelle(o);
                    validateProbenahmestelleAndVersorgungsgebiet(o);
                }
                if (o.getClass().isAssignableFrom(OOAUntersuchungsergebnis.class)) {
                    computeMesswertpruefung(o);
                }
                if (o.getClass().isAssignableFrom(OOAWasserversorgungsanlage.class)) {
                }
            }
        } else {
            // New objects only get defaults filled. The Messwertcheck against the
            // Untersuchungsparameter runs only for new results in TEIS3 imports, while
            // computeMesswertpruefung runs for new and existing results.
            if (o.getClass().isAssignableFrom(OOABetreiber.class)) {
                computeBetreiber(o);
            }
            if (o.getClass().isAssignableFrom(OOAProbenahmestelle.class)) {
                computeProbenahmestelle(o);
            }
            if (o.getClass().isAssignableFrom(OOAUntersuchungsergebnis.class)) {
                computeMesswertpruefung(o);
                if (getImportArt().equals("TEIS3")) {
                    computeMesswertcheck(o);
                }
            }
        }

        try {
            // If the BelbeRo check fails, the error is reported and null is returned before
            // anything is stored or recorded.
            BelbeRo.getInstance().verifyImport(o);
        } catch (BelbeRoException ex) {
            fireError(ex, o);
            return null;
        }
        // The import stamp is set before the store so that it is part of what Datasource.store
        // writes.
        o.updateImportStamp(ConfigManager.getInstance().getUserInfo().getUserID());

        // Bei jedem Beginn des Imports einer neuen Probe wird die Liste aller UE geleert
        if (getImportArt().equals("TEIS3") && o.getOOAClass() == OOAProbe.class) {
            // As a result, duplicate results are only detected among those stored between two
            // Probe objects.
            uegList.clear();
        }

        try {
            // Sollte der Import aktiv gestartet worden sein
            if (run == ImportRun.IMPORT) {
                // In a test run nothing is written. The ZID is recorded instead, so later
                // references to this object within the same file resolve in
                // processReferenceAttribute.
                Datasource.store(o);
            } else {
                collectionZid.add(o.getZid().toString());
            }
            fireObjectAccepted(o);

            // Doppelte UE in einer Probe sollen gemeldet werden
            if (getImportArt().equals("TEIS3") && o.getOOAClass() == OOAUntersuchungsergebnis.class) {
                // Each accepted result is remembered by its toString, so a later result of the
                // same sample with the same toString that hits the unique constraint is reported
                // as a duplicate.
                uegList.add(o.toString());
            }
            return o;
        } catch (DatasourceException ex) {
            // Only a unique-constraint violation takes the reuse path. Any other store failure is
            // reported, the object is rejected and null is returned.
            Throwable cause = ex.getCause();
            if (cause != null
                    && cause instanceof ValidateException
                    && cause instanceof ValidateUniqueConstraintException) {

                // Outside TEIS3, the violation itself is reported only when detailed logging is
                // on.
                if (isDetailedLogging() && !getImportArt().equals("TEIS3")) {
                    fireError(cause, o);
                }

                // Bei doppelten Objekten in einer TEIS3-Datei werden diese nicht ausgegeben.
                // Doppelte UE in einer Probe sollen jedoch gemeldet werden.
                if (getImportArt().equals("TEIS3") && o.getOOAClass() == OOAUntersuchungsergebnis.class) {
                    // Example: two results of one sample with equal toString. The first is stored
                    // and listed at the add above; the second fails on the unique constraint, is
                    // found in uegList and is warned about. If the first also failed because it
                    // was already stored, it is listed here, so a third one is still warned about.
                    if (uegList.contains(o.toString())) {
                        fireWarn("Doppeltes Untersuchungsergebnis in einer Probe gefunden. Verwende bereits vorhandenes Objekt: ", o);
                    } else {
                        uegList.add(o.toString());
                    }
                }

                fireObjectRejected(o);

                // Die Verweise auf dieses Objekt aus dem Kontext verbiegen
                OOAInterface oUnique = ((ValidateUniqueConstraintException) cause).getPresent();
                if (isDetailedLogging()) {
                    fireWarn("Verwende bereits vorhandenes Objekt: ", oUnique);
                }
                return oUnique;
            } else {
                fireError(cause, o);
                fireObjectRejected(o);
                return null;
            }
        }
    }

    /**
     * Compares the Versorgungsgebiet of the imported Probenahmestelle with that of the stored one
     * found by DboProbenahmestelle.findPns. It warns on a new assignment, a removal or a different
     * ZID, and stays silent if both are null or both ZIDs are equal. It does nothing if no stored
     * Probenahmestelle is found.
     */
    private void validateProbenahmestelleAndVersorgungsgebiet(OOAInterface oPns) {
        OOAInterface existingPns = DboProbenahmestelle.findPns(oPns);
        if (existingPns == null) {
            return;
        }
        OOAInterface vsg = (OOAInterface) oPns.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);
        OOAInterface existingVsg = (OOAInterface) existingPns.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);
        if (vsg == null && existingVsg == null) {
            // keine Änderung
        } else if (vsg != null && existingVsg == null) {
            fireWarn("\nKritische Änderung: Die Probenahmestelle '" + oPns.getAttributeValue(OOAProbenahmestelle.ZID) + "' "
                    + "wurde einem Versorgungsgebiet neu zugeordnet (VSG neu =  " + vsg.getZid() + ").", oPns);
        } else if (vsg == null && existingVsg != null) {
            fireWarn("\nKritische Änderung: Das Versorgungsgebiet wurde bei der Probenahmestelle '" + oPns.getAttributeValue(OOAProbenahmestelle.ZID) + "' "
                    + "entfernt oder konnte nicht gefunden werden.", oPns);
        } else {
            if (!vsg.getZid().equals(existingVsg.getZid())) {
                fireWarn("\nKritische Änderung: Die Zuordnung zu Versorgungsgebiet "
                        + "wurde für die Probenahmestelle  '" + oPns.getAttributeValue(OOAProbenahmestelle.ZID) + "' "
                        + "geändert: (VSG alt = " + existingVsg.getZid() + " / VSG neu =  " + vsg.getZid() + ").", oPns);
            } else {
                // keine Änderung
            }
        }
    }

    /**
     * Sets the reference attribute destInfo of o to the object of the target class whose
     * attributes srcInfos have the values srcValues. Two cases with a single ZID key are handled
     * without a lookup: "" clears the reference and "." reuses the previous object of that class.
     * If no object is found, the attribute is set to null.
     */
    @Override
    public void processReferenceAttribute(OOAAttributeInfo destInfo, OOAInterface o,
            Collection<OOAAttributeInfo> srcInfos, Collection<? extends Object> srcValues) {

        OOAClassInfo cinfo = OOAClassManager.getClassInfo(destInfo.getType());
        OOAInterface refObj = null;

        // Wenn nur ZID-Stichkriterium und Wert leer, dann Bezugsobjekt löschen
        if (srcInfos.size() == 1 && srcInfos.contains(OOAObject.INFOZID) && srcValues.contains("")) {
            o.setAttributeValue(destInfo.getId(), null);
            return;
        }
        // Wenn nur ZID-Stichkriterium und Wert Punkt '.', dann bisher benutztes Bezugsobjekt verwenden
        // klappt nur bei ZTEIS-Dateien!
        if (srcInfos.size() == 1 && srcInfos.contains(OOAObject.INFOZID) && srcValues.contains(".")) {
            // Without a previous object, the attribute is set to null; the error is only reported
            // when detailed logging is on.
            OOAInterface previous = (OOAInterface) getPrevious().get(cinfo);
            if (previous == null && isDetailedLogging()) {
                fireError("Achtung: Es handelt sich nicht um eine ZTEIS-Datei. Die Referenz . auf "
                        + cinfo.getLabel() + " konnte nicht aufgelöst werden: ", o);
            }
            o.setAttributeValue(destInfo.getId(), previous);
            return;
        }

        try {
            // A lookup error is printed and then handled exactly like "not found".
            refObj = Datasource.findObjectByMultipleAttributes(cinfo, srcInfos, srcValues);
        } catch (DatasourceException ex) {
            System.out.println("### FEHLER: " + ex.getMessage());
            refObj = null;
        }

        if (refObj != null) {
            o.setAttributeValue(destInfo.getId(), refObj);
        } else {
            if (run == ImportRun.IMPORT) {
                fireWarn("", null);
                fireError("Objekt nicht gefunden: "
                        + cinfo.getOoaClass().getName().replace("ixterix.", "") + " "
                        + srcInfos + " "
                        + srcValues, null);
            } else {
                // Im Testlauf gelten bereits analysierte Objekte der Datei als vorhanden
                for (Object value : srcValues) {
                    if (!collectionZid.contains(value.toString())) {
                        fireWarn("", null);
                        fireError("Objekt nicht gefunden: "
                                + cinfo.getOoaClass().getName().replace("ixterix.", "") + " "
                                + srcInfos + " "
                                + srcValues, null);
                    }
                }
            }

            o.setAttributeValue(destInfo.getId(), null);
        }
    }

    @Override
    public void processSimpleAttribute(OOAAttributeInfo info, OOAInterface o, String value) {
        // The object converts the string according to the attribute info.
        o.setAttributeValueByString(info, value);
    }

    /**
     * An empty ZID skips the lookup and yields null, so the object counts as new. On a lookup
     * error the error is reported and null is returned as well.
     */
    private OOAInterface findObjectByZid(OOAInterface o) {
        OOAInterface present = null;
        if (o.getZid().length() > 0) {
            try {
                present = Datasource.findObjectByZID(o.getOOAClass(), o.getZid());
            } catch (DatasourceException ex) {
                System.out.println("### FEHLER: " + ex.getMessage());
                fireError(ex, o);
                return null;
            }
        }
        return present;
    }

    /**
     * Only warns and never stops the import. Both objects share the ZID, and their content is
     * compared through toString.
     */
    private void validateKuckucksei(OOAInterface present, OOAInterface o) {
        // Wir suchen mit der ZID ein Objekt und haben ein valides vorhandenes Objekt, dessen
        // toString nicht mit dem toString des importierten Objektes übereinstimmt? Das ist dann
        // ein Kuckucksei!
        if (!present.toString().equals(o.toString())) {
            fireWarn("", null);
            fireWarn("Mögliche kritische Änderung: ", null);
            fireWarn("Objekt vorhanden: (ZID = "
                    + present.getZid() + ")", present);
            fireWarn("Objekt in XML: (ZID = "
                    + o.getZid() + ")", o);
        }
    }

    /**
     * Follows Untersuchungsergebnis to Probe, Probenahmestelle and Untersuchungsumfang, and
     * returns silently if a link is missing. It then looks for an active Untersuchungsparameter
     * for that Untersuchungsumfang and the result's parameter, and checks the result against it
     * with CheckUntersuchungsergebnis.
     */
    private void computeMesswertcheck(OOAInterface oUeg) {
        OOAObjectSetFactory.create();
        OOAInterface oProbe = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
        if (oProbe == null) {
            return;
        }
        OOAInterface oProbenahmestelle = (OOAInterface) oProbe.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
        if (oProbenahmestelle == null) {
            return;
        }
        OOAInterface oUntersuchungsumfang = (OOAInterface) oProbenahmestelle.getAttributeValue(OOAProbenahmestelle.UNTERSUCHUNGSUMFANG);
        OOAInterface oParameter = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
        OOAInterface oUntersuchungsparameter = null;
        if (oUntersuchungsumfang == null) {
            return;
        }

        // infos and values are paired by position: Untersuchungsumfang, Parameter and AKTIV with
        // the value "1".
        ArrayList<OOAAttributeInfo> infos = new ArrayList<>();
        infos.add(OOAUntersuchungsparameter.INFOUNTERSUCHUNGSUMFANG);
        infos.add(OOAUntersuchungsparameter.INFOPARAMETER);
        infos.add(OOAUntersuchungsparameter.INFOAKTIV);

        ArrayList<Object> values = new ArrayList<>();
        values.add(oUntersuchungsumfang);
        values.add(oParameter);
        values.add("1");

        try {
            oUntersuchungsparameter = Datasource.findObjectByMultipleAttributes(OOAClassManager.getClassInfo(OOAUntersuchungsparameter.class), infos, values);
        } catch (DatasourceException e1) {
            // A lookup error leaves oUntersuchungsparameter null, so the check is skipped.
            e1.printStackTrace();
        }

        if (oUntersuchungsparameter == null) {
            return;
        }
        try {
            CheckUntersuchungsergebnis.checkObject(oUeg, oUntersuchungsparameter);
        } catch (RefValueFinderException e) {
            // A failed reference-value lookup only produces a warning; the import of the result
            // continues.
            fireWarn(e.getMessage(), null);
        }
    }

    /**
     * Loads three list objects by fixed ZIDs and sets each one as ART, ART1 or ART2 only where o
     * has no value, so imported values are kept. All three lookups share one try block, so an
     * exception in an earlier lookup leaves the later defaults unset too.
     */
    private void computeProbenahmestelle(OOAInterface o) {
        System.out.println("### ImportParserDefault.computeProbenahmestelle");
        Object dummy = null;
        Object dummy1 = null;
        Object dummy2 = null;
        try {
            dummy = Datasource.findObjectByZID(OOAListeProbenahmestellenart.class, "089999999000000000229");
            dummy1 = Datasource.findObjectByZID(OOAListePnstellenart1.class, "089999999000000000219");
            dummy2 = Datasource.findObjectByZID(OOAListePnstellenart2.class, "089999999000000000221");
        } catch (DatasourceException e) {
            fireWarn(e.getMessage(), null);
            e.printStackTrace();
        }
        if (o != null) {
            if (dummy != null) {
                Object pnsArt = o.getAttributeValue(OOAProbenahmestelle.ART);
                if (pnsArt == null) {
                    o.setAttributeValue(OOAProbenahmestelle.ART, dummy);
                }
            }
            if (dummy1 != null) {
                Object pnsArt1 = o.getAttributeValue(OOAProbenahmestelle.ART1);
                if (pnsArt1 == null) {
                    o.setAttributeValue(OOAProbenahmestelle.ART1, dummy1);
                }
            }
            if (dummy2 != null) {
                Object pnsArt2 = o.getAttributeValue(OOAProbenahmestelle.ART2);
                if (pnsArt2 == null) {
                    o.setAttributeValue(OOAProbenahmestelle.ART2, dummy2);
                }
            }
        }
    }

    /**
     * A null or empty ETIKETTFIRMA becomes OptBoolean.FALSE; other values stay unchanged.
     */
    @Deprecated
    private void computeBetreiber(OOAInterface o) {
        if ((o.getAttributeValue(OOABetreiber.ETIKETTFIRMA) == null)
                || (o.getAttributeValue(OOABetreiber.ETIKETTFIRMA).toString().isEmpty())) {
            o.setAttributeValue(OOABetreiber.ETIKETTFIRMA, OptBoolean.FALSE);
        }
    }

    /**
     * When EREIGNIS is null, it is set to the object's own ZID value.
     */
    @Deprecated
    private void computeEreignis(OOAInterface o) {
        if (o != null) {
            Object ereignis = o.getAttributeValue(OOANichteinhaltung.EREIGNIS);
            if (ereignis == null) {
                o.setAttributeValue(OOANichteinhaltung.EREIGNIS, o.getAttributeValue(OOANichteinhaltung.ZID));
            }
        }
    }

    /**
     * Derives PRUEFERGEBNIS from the ZID of the linked Messwertpruefung, but only when
     * PRUEFERGEBNIS is null or blank. Example: blank and a ZID ending in 054 gives "G", ending in
     * 056 gives "R", ending in 057 gives "P". ZIDs not listed, and the first one checked, leave
     * the value unchanged.
     */
    private void computeMesswertpruefung(OOAInterface o) {
        if (o != null) {
            OOAInterface messwertpruefung = (OOAInterface) o.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTPRUEFUNG);
            Object pruefergebnis = o.getAttributeValue(OOAUntersuchungsergebnis.PRUEFERGEBNIS);
            if (messwertpruefung == null) {
                return;
            }
            String zidMP = messwertpruefung.getZid();
            if (zidMP.equals("089999999900000000061")) {
                // Prüfergebnis bleibt unverändert
            } else if (pruefergebnis == null || pruefergebnis.toString().trim().isEmpty()) {
                if (zidMP.equals("089999999000000000054")) {
                    o.setAttributeValue(OOAUntersuchungsergebnis.PRUEFERGEBNIS, "G");
                } else if (zidMP.equals("089999999000000000058")) {
                    o.setAttributeValue(OOAUntersuchungsergebnis.PRUEFERGEBNIS, "G");
                } else if (zidMP.equals("089999999000000000056")) {
                    o.setAttributeValue(OOAUntersuchungsergebnis.PRUEFERGEBNIS, "R");
                } else if (zidMP.equals("089999999000000000055")) {
                    o.setAttributeValue(OOAUntersuchungsergebnis.PRUEFERGEBNIS, "R");
                } else if (zidMP.equals("089999999000000000057")) {
                    o.setAttributeValue(OOAUntersuchungsergebnis.PRUEFERGEBNIS, "P");
                }
            }
        }
    }

    @Deprecated
    private void computeWasserversorgungsanlge(OOAInterface o) {
        if (o != null) {
            Object weitergabeAnonym = o.getAttributeValue(OOAWasserversorgungsanlage.WEITERGABEZTEISANONYM);
            if (weitergabeAnonym == null) {
                o.setAttributeValue(OOAWasserversorgungsanlage.WEITERGABEZTEISANONYM, OptBoolean.TRUE);
            }
        }
    }

    /**
     * For each configuration flag that is on, the stored value replaces the imported one, so the
     * import keeps what was maintained locally. With the flag off, the value from the file wins.
     */
    private void preserveParameter(OOAInterface o, OOAInterface present) {
        if (ConfigManager.getInstance().parameterPreserveStichwort.valueToboolean()) {
            o.setAttributeValue(OOAParameter.STICHWORT,
                    present.getAttributeValue(OOAParameter.STICHWORT));
        }
        if (ConfigManager.getInstance().parameterPreserveNachweisgrenze.valueToboolean()) {
            o.setAttributeValue(OOAParameter.NACHWEISGRENZE,
                    present.getAttributeValue(OOAParameter.NACHWEISGRENZE));
        }
        if (ConfigManager.getInstance().parameterPreserveBestimmungsgrenze.valueToboolean()) {
            o.setAttributeValue(OOAParameter.BESTIMMUNGSGRENZE,
                    present.getAttributeValue(OOAParameter.BESTIMMUNGSGRENZE));
        }
        if (ConfigManager.getInstance().parameterPreservePzSumme.valueToboolean()) {
            o.setAttributeValue(OOAParameter.PZSUMME,
                    present.getAttributeValue(OOAParameter.PZSUMME));
        }
        if (ConfigManager.getInstance().parameterPreserveStichwort.valueToboolean()) {
            o.setAttributeValue(OOAParameter.STICHWORT,
                    present.getAttributeValue(OOAParameter.STICHWORT));
        }
        if (ConfigManager.getInstance().parameterPreserveAnalyseverfahren.valueToboolean()) {
            o.setAttributeValue(OOAParameter.ANALYSEVERFAHREN,
                    present.getAttributeValue(OOAParameter.ANALYSEVERFAHREN));
        }
        if (ConfigManager.getInstance().parameterPreserveHauptparameter.valueToboolean()) {
            o.setAttributeValue(OOAParameter.HAUPTPARAMETER,
                    present.getAttributeValue(OOAParameter.HAUPTPARAMETER));
        }
        if (ConfigManager.getInstance().parameterPreserveSynonym4.valueToboolean()) {
            o.setAttributeValue(OOAParameter.SYNONYM4,
                    present.getAttributeValue(OOAParameter.SYNONYM4));
        }
        if (ConfigManager.getInstance().parameterPreserveSynonym5.valueToboolean()) {
            o.setAttributeValue(OOAParameter.SYNONYM5,
                    present.getAttributeValue(OOAParameter.SYNONYM5));
        }
    }

    /**
     * Same rule for the AKTIV and PRUEFUNG attributes of an EU parameter.
     */
    private void preserveEuParameter(OOAInterface o, OOAInterface present) {
        if (ConfigManager.getInstance().euParameterPreserveAktiv.valueToboolean()) {
            o.setAttributeValue(OOAEuParameter.AKTIV,
                    present.getAttributeValue(OOAEuParameter.AKTIV));
        }
        if (ConfigManager.getInstance().euParameterPreservePruefung.valueToboolean()) {
            o.setAttributeValue(OOAEuParameter.PRUEFUNG,
                    present.getAttributeValue(OOAEuParameter.PRUEFUNG));
        }
    }

    /**
     * Same rule for the Stichwort and Filterkürzel of an Analyseverfahren.
     */
    private void preserveAnalyseverfahren(OOAInterface o, OOAInterface present) {
        if (ConfigManager.getInstance().analyseverfahrenPreserveStichwort.valueToboolean()) {
            o.setAttributeValue(OOAAnalyseverfahren.STICHWORT,
                    present.getAttributeValue(OOAAnalyseverfahren.STICHWORT));
        }
        if (ConfigManager.getInstance().analyseverfahrenPreserveFilterkuerzel.valueToboolean()) {
            o.setAttributeValue(OOAAnalyseverfahren.FILTERKUERZEL,
                    present.getAttributeValue(OOAAnalyseverfahren.FILTERKUERZEL));
        }
    }

    /**
     * Same rule for the Filterkürzel, Stichwort and Notiz of a Probenahmestelle.
     */
    private void preserveProbenahmestelle(OOAInterface o, OOAInterface present) {
        if (ConfigManager.getInstance().pnsPreserveFilterkuerzel.valueToboolean()) {
            o.setAttributeValue(OOAProbenahmestelle.FILTERKUERZEL,
                    present.getAttributeValue(OOAProbenahmestelle.FILTERKUERZEL));
        }
        if (ConfigManager.getInstance().pnsPreserveStichwort.valueToboolean()) {
            o.setAttributeValue(OOAProbenahmestelle.STICHWORT,
                    present.getAttributeValue(OOAProbenahmestelle.STICHWORT));
        }
        if (ConfigManager.getInstance().pnsPreserveNotiz.valueToboolean()) {
            o.setAttributeValue(OOAProbenahmestelle.NOTIZ,
                    present.getAttributeValue(OOAProbenahmestelle.NOTIZ));
        }
    }

}
