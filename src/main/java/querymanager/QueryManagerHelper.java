/*
 * Keeps each user's stored query definitions in step with a shared set of query definitions filed
 * under the configured all-user ID. loadQueries reads both sets; a user with no queries gets fresh
 * copies of the shared ones through createDefaultUserQueries and saveQueries, while a user who has
 * queries gets only the missing shared ones added by createDeltaUserQueries, followed by a reload.
 * Both paths then clear the QueryManager singleton. The item builders feed resetAllQueries, which
 * rebuilds the shared set from scratch, and the createNewQueries methods, which add shared queries
 * one at a time through persistQueries and skip duplicates. Data-source failures are mostly logged
 * and swallowed rather than rethrown; resetAllQueries is the exception.
 */
package querymanager;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;

import datasource.Datasource;
import datasource.DatasourceException;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import ixterix.OOAAnalyseverfahren;
import ixterix.OOAAnmerkungWasserqualitaet;
import ixterix.OOAAppInfo;
import ixterix.OOAAufbereitung;
import ixterix.OOAAufbereitungsverfahren;
import ixterix.OOABenutzer;
import ixterix.OOABetreiber;
import ixterix.OOAEinheit;
import ixterix.OOAEuParameter;
import ixterix.OOAGesundheitsamt;
import ixterix.OOAGruppe;
import ixterix.OOAInformationOeffentlich;
import ixterix.OOAInformationWasserqualitaet;
import ixterix.OOAInterface;
import ixterix.OOALabGatewayManager;
import ixterix.OOALand;
import ixterix.OOALandauskunft;
import ixterix.OOAListe;
import ixterix.OOAMesswerttext;
import ixterix.OOANichteinhaltung;
import ixterix.OOANichteinhaltungCperf;
import ixterix.OOANichteinhaltungCperf1;
import ixterix.OOANichteinhaltungsergebnis;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAPNSGruppe;
import ixterix.OOAParameter;
import ixterix.OOAParameterInformation;
import ixterix.OOAPnsPnUeberwachung;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmehaeufigkeit;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAProbenahmeueberwachung;
import ixterix.OOAQueryItem;
import ixterix.OOATermin;
import ixterix.OOAUmrechnung;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAUntersuchungshaeufigkeit;
import ixterix.OOAUntersuchungsparameter;
import ixterix.OOAUntersuchungsstelle;
import ixterix.OOAUntersuchungsueberwachung;
import ixterix.OOAUntersuchungsumfang;
import ixterix.OOAUserTableConfig;
import ixterix.OOAVersorgung;
import ixterix.OOAVersorgungsgebiet;
import ixterix.OOAVerwaltungsbezirk;
import ixterix.OOAVsgTeil;
import ixterix.OOAVsgTeilPnUeberwachung;
import ixterix.OOAVsgTeilVerbrauch;
import ixterix.OOAVsgVerbrauch;
import ixterix.OOAWasserversorgungsanlage;
import ixterix.OOAWvaPnUeberwachung;
import ixterix.OOAZulassung;
import ixterix.OOAZulassungsergebnis;
import ixterix.ValidateUniqueConstraintException;
import ixterix.ViewWvaVsg;

import eldavel.ParameterPane;
import eldavel.ParameterPaneAnalyseverfahren00;
import eldavel.ParameterPaneAnmerkungWasserqualitaet00;
import eldavel.ParameterPaneAppInfo00;
import eldavel.ParameterPaneAufbereitung00;
import eldavel.ParameterPaneAufbereitungsverfahren00;
import eldavel.ParameterPaneBenutzer00;
import eldavel.ParameterPaneBetreiber00;
import eldavel.ParameterPaneBetreiber01;
import eldavel.ParameterPaneBetreiberStamp;
import eldavel.ParameterPaneEinheit00;
import eldavel.ParameterPaneEuParameter00;
import eldavel.ParameterPaneGesundheitsamt00;
import eldavel.ParameterPaneGesundheitsamtStamp;
import eldavel.ParameterPaneGruppe00;
import eldavel.ParameterPaneInformationOeffentlich00;
import eldavel.ParameterPaneInformationOeffentlichStamp;
import eldavel.ParameterPaneInformationWasserqualitaet00;
import eldavel.ParameterPaneInformationWasserqualitaetStamp;
import eldavel.ParameterPaneLabGatewayManagerStamp;
import eldavel.ParameterPaneLabGatewayMananger00;
import eldavel.ParameterPaneLand00;
import eldavel.ParameterPaneLandauskunft00;
import eldavel.ParameterPaneLandauskunftStamp;
import eldavel.ParameterPaneListe00;
import eldavel.ParameterPaneMesswerttext00;
import eldavel.ParameterPaneNichteinhaltung00;
import eldavel.ParameterPaneNichteinhaltungCperf00;
import eldavel.ParameterPaneNichteinhaltungCperf100;
import eldavel.ParameterPaneNichteinhaltungCperf1Stamp;
import eldavel.ParameterPaneNichteinhaltungErgStamp;
import eldavel.ParameterPaneNichteinhaltungStamp;
import eldavel.ParameterPaneNichteinhaltungsergebnis00;
import eldavel.ParameterPanePNSGruppe00;
import eldavel.ParameterPaneParameter00;
import eldavel.ParameterPaneParameter01;
import eldavel.ParameterPaneParameterInformation00;
import eldavel.ParameterPaneParameterStamp;
import eldavel.ParameterPanePnsPnUeberwachung00;
import eldavel.ParameterPanePnsPnUeberwachung01;
import eldavel.ParameterPanePnsPnUeberwachungStamp;
import eldavel.ParameterPaneProbe00;
import eldavel.ParameterPaneProbe01;
import eldavel.ParameterPaneProbe05;
import eldavel.ParameterPaneProbeStamp;
import eldavel.ParameterPaneProbenahmehaeufigkeit00;
import eldavel.ParameterPaneProbenahmestelle00;
import eldavel.ParameterPaneProbenahmestelle01;
import eldavel.ParameterPaneProbenahmestelle02;
import eldavel.ParameterPaneProbenahmestelle03;
import eldavel.ParameterPaneProbenahmestelle04;
import eldavel.ParameterPaneProbenahmestelleStamp;
import eldavel.ParameterPaneProbenahmeueberwachung00;
import eldavel.ParameterPaneProbenahmeueberwachungStamp;
import eldavel.ParameterPaneQueryItem00;
import eldavel.ParameterPaneTermin00;
import eldavel.ParameterPaneTermin01;
import eldavel.ParameterPaneTerminStamp;
import eldavel.ParameterPaneUmrechnung00;
import eldavel.ParameterPaneUntersuchungsergebnis00;
import eldavel.ParameterPaneUntersuchungsergebnis01;
import eldavel.ParameterPaneUntersuchungsergebnisStamp;
import eldavel.ParameterPaneUntersuchungshaeufigkeit00;
import eldavel.ParameterPaneUntersuchungsparameter00;
import eldavel.ParameterPaneUntersuchungsparameterStamp;
import eldavel.ParameterPaneUntersuchungsstelle00;
import eldavel.ParameterPaneUntersuchungsstelleStamp;
import eldavel.ParameterPaneUntersuchungsueberwachung00;
import eldavel.ParameterPaneUntersuchungsumfang00;
import eldavel.ParameterPaneUserTableConfig00;
import eldavel.ParameterPaneVersorgung00;
import eldavel.ParameterPaneVersorgungsgebiet00;
import eldavel.ParameterPaneVersorgungsgebiet01;
import eldavel.ParameterPaneVersorgungsgebietStamp;
import eldavel.ParameterPaneVerwaltungsbezirk00;
import eldavel.ParameterPaneViewWvaVsg00;
import eldavel.ParameterPaneVsgTeil00;
import eldavel.ParameterPaneVsgTeilPnUeberwachung00;
import eldavel.ParameterPaneVsgTeilPnUeberwachungStamp;
import eldavel.ParameterPaneVsgTeilVerbrauch00;
import eldavel.ParameterPaneVsgVerbrauch00;
import eldavel.ParameterPaneWasserversorgungsanlage00;
import eldavel.ParameterPaneWasserversorgungsanlageStamp;
import eldavel.ParameterPaneWvaPnUeberwachung00;
import eldavel.ParameterPaneWvaPnUeberwachung01;
import eldavel.ParameterPaneWvaPnUeberwachungStamp;
import eldavel.ParameterPaneZulassung00;
import eldavel.ParameterPaneZulassungStamp;
import eldavel.ParameterPaneZulassungsErgStamp;
import eldavel.ParameterPaneZulassungsergebnis00;

import queries.QueryQueryItem;

public class QueryManagerHelper {

    /**
     * Shared by all static methods; most progress messages go out at FINE level, so they only
     * appear when that level is enabled for this class name.
     */
    private static Logger ms_logger = Logger.getLogger(QueryManagerHelper.class.getCanonicalName());

    /**
     * Never instantiated; every member is static.
     */
    private QueryManagerHelper() {
    }

    /**
     * Erzeugt einen Satz von initialen Abfragen fuer einen bestimmten User ID
     * Abfragen werden von den Abfragen fuer alle Benutzer
     * uebertragen.
     * Bei jedem Aufruf werden neue Instanzen erstellt.
     * 
     * @param userID, fuer welchen User
     * @return set von Abfragen
     */
    public static Collection createDefaultUserQueries(String userID) {
        // The shared queries live under this configured ID. Each one is copied below, so the
        // shared records themselves stay untouched.
        String allUserID = ConfigManager.getInstance().querymanagerAllUserID.valueToString();
        QueryQueryItem quAllUsers = new QueryQueryItem(allUserID);
        try {
            // If the shared set cannot be read, the stack trace is printed and an empty set is
            // returned instead of an exception, so the caller cannot tell a failure apart from an
            // empty shared set.
            quAllUsers.execute();
        } catch (DatasourceException ex) {
            ex.printStackTrace();
            return OOAObjectSetFactory.create();
        }
        ms_logger.fine("userid= " + allUserID + ", " + quAllUsers.getResultSet().size() + " Abfragen geladen");
        OOAObjectSet result = OOAObjectSetFactory.create();
        // Each shared item is copied through the OOAQueryItem copy constructor, so the stored
        // shared items are not modified. The returned set is not written here; loadQueries passes
        // it on to saveQueries.
        for (Iterator it = quAllUsers.getResultSet().iterator(); it.hasNext();) {
            OOAQueryItem o = new OOAQueryItem((OOAQueryItem) it.next());
            o.setNew(true);// alle Objekte muessen als 'NEW' gekennzeichnet werden
            o.setUserID(userID);// User ID auf den gerade eingeloggten Benutzer setzen
            result.add(o);
        }
        ms_logger.fine(result.size() + " Abfragen erzeugt");
        // An empty result is still returned; the warning only records that the shared set itself
        // has no queries to hand out.
        if (result.size() == 0) {
            ms_logger.warning("QueryManager enhält immer noch keine Queries - bitte Queries fuer User SYSTEM neu initialisieren");
        }
        return result;
    }

    /**
     * Fehlende Standard Queries werden in QueryManagerUser hinzugefuegt
     * Ueberfluessige Queries des Benutzers werden nicht geloescht
     *
     */
    public static void createDeltaUserQueries(String userID, Collection<OOAQueryItem> systemQueries, Collection<OOAQueryItem> userQueries) {
        System.out.println("createDeltaQueries...");

        // Both lists are sorted in place by RESULTCLASSNAME, so both arguments must be mutable
        // Lists, and toString is called on the attribute, so every item needs a non-null
        // RESULTCLASSNAME. The matching below scans the whole user list for each shared item and
        // does not depend on this order. The sort of the shared list decides the order in which
        // missing queries are stored.
        Collections.sort((List) userQueries, new Comparator<OOAInterface>() {
            @Override
            public int compare(OOAInterface o1, OOAInterface o2) {
                String wert1 = o1.getAttributeValue(OOAQueryItem.RESULTCLASSNAME).toString();
                String wert2 = o2.getAttributeValue(OOAQueryItem.RESULTCLASSNAME).toString();
                return wert1.compareTo(wert2);
            }
        });

        Collections.sort((List) systemQueries, new Comparator<OOAInterface>() {
            @Override
            public int compare(OOAInterface o1, OOAInterface o2) {
                String wert1 = o1.getAttributeValue(OOAQueryItem.RESULTCLASSNAME).toString();
                String wert2 = o2.getAttributeValue(OOAQueryItem.RESULTCLASSNAME).toString();
                return wert1.compareTo(wert2);
            }
        });

        // Reset for every shared query; it records whether the inner scan found a user item
        // matching on all three attributes.
        boolean systemQueryExistByUser = false;
        for (Iterator<OOAQueryItem> itSystem = systemQueries.iterator(); itSystem.hasNext();) {
            OOAQueryItem oSystem = new OOAQueryItem(itSystem.next());
            Object systemIID = oSystem.getAttributeValue(OOAQueryItem.IID);
            Object systemBezeichnung = oSystem.getAttributeValue(OOAQueryItem.BEZEICHNUNG);
            Object systemParameterPaneClassname = oSystem.getAttributeValue(OOAQueryItem.PARAMETERPANECLASSNAME);
            systemQueryExistByUser = false;
            OOAQueryItem oUser = null;
            for (Iterator<OOAQueryItem> itUser = userQueries.iterator(); itUser.hasNext();) {
                oUser = itUser.next();
                Object userBezeichnung = oUser.getAttributeValue(OOAQueryItem.BEZEICHNUNG);
                Object userParameterPaneClassname = oUser.getAttributeValue(OOAQueryItem.PARAMETERPANECLASSNAME);
                Object userIID = oUser.getAttributeValue(OOAQueryItem.IID);
                // A match needs BEZEICHNUNG, PARAMETERPANECLASSNAME and IID all equal. For
                // example, a user item with the same name and pane class but IID 12 against a
                // shared IID 7 counts as missing, and the shared query is stored again for the
                // user. equals is called on the shared values, so those must be non-null.
                if (systemBezeichnung.equals(userBezeichnung)) {
                    if (systemParameterPaneClassname.equals(userParameterPaneClassname)) {
                        if (systemIID.equals(userIID)) {
                            // System Query ist bereits in den Benutzer Queries dann brauchen wir nicht 
                            // diese Abfrage hinzufuegen
                            systemQueryExistByUser = true;
                            break;
                        }
                    }
                }
            }
            // Gefundene Abfrage wird aus den Benutzerabfragen entfernt
            if (systemQueryExistByUser) {
                // Removing the matched user item means it cannot also satisfy a later shared query
                // with the same three values. This changes the caller's collection. oUser is only
                // used here after a break, so it is always the matched item.
                userQueries.remove(oUser);
            }

            // The copy made from the shared item is turned into a new record owned by the given
            // user before it is stored.
            if (!systemQueryExistByUser) {
                // System Abfrage muss auf jeden Fall neu sein
                oSystem.setNew(true);

                // UserID auf Benutzer setzen
                oSystem.setUserID(userID);

                try {
                    // Each missing query is stored in its own call, so one failure does not stop
                    // the remaining ones.
                    Datasource.store(oSystem);
                    System.out.println(oSystem);
                } catch (DatasourceException e) {
                    Throwable cause = e.getCause();
                    // A unique-constraint violation means an equal record already exists; it is
                    // skipped without logging. Any other failure is logged at FINE and the loop
                    // also moves on, so the caller never sees an error from this method.
                    if (cause instanceof ValidateUniqueConstraintException) {
                        continue;
                    }
                    ms_logger.fine(e.getMessage());
                }
            }
        }
    }

    /**
     * Loescht alle Abfragen eines Benutzers
     * @param userID
     */
    public static void deleteUserQueries(String userID) {
        try {
            // A null ID throws NullPointerException here, outside the catch. An empty ID only
            // changes the log text; which records go depends on what QueryQueryItem selects for
            // that ID.
            if (userID.length() != 0) {
                ms_logger.fine("Loesche Abfragen fuer Benutzer: " + userID);
            } else {
                ms_logger.fine("Loesche Abfragen fuer alle Benutzer");
            }
            QueryQueryItem qu = new QueryQueryItem(userID);
            // Deletes every record selected by the query in one data-source call rather than
            // loading and removing the items one by one.
            Datasource.deleteByQuery(qu);
        } catch (DatasourceException e) {
            // Failures are printed and swallowed, so callers such as resetAllQueries and
            // loadQueries carry on as if the delete had succeeded.
            e.printStackTrace();
        }
    }

    /**
     * Loescht alle Benutzerabfragen und generiert alle Standard Queries neu
     * Diese Methode ist gefaehrlich, da alle Benutzerabfragen geloescht werden!!!
     * @throws DatasourceException if the rebuilt defaults cannot be stored; the queries are gone then
     */
    public static void resetAllQueries() throws DatasourceException {
        // The empty ID is passed as the delete scope before anything new is built. A failed delete
        // is swallowed inside deleteUserQueries, so the rebuild below still runs.
        deleteUserQueries("");
        Collection os = OOAObjectSetFactory.create();
        // Every rebuilt query is owned by the all-user ID. Individual users only receive them
        // later, through loadQueries, either as a fresh copy or as a delta merge.
        String USERID = ConfigManager.getInstance().querymanagerAllUserID.valueToString();
        os.add(createDefaultItem(USERID, "(Standard Betreiber)", OOABetreiber.class, new ParameterPaneBetreiber00()));
        os.add(createDefaultItem(USERID, "(Standard Gesundheitsamt)", OOAGesundheitsamt.class, new ParameterPaneGesundheitsamt00()));
        os.add(createDefaultItem(USERID, "(Standard Verwaltungsbezirk)", OOAVerwaltungsbezirk.class, new ParameterPaneVerwaltungsbezirk00()));
        os.add(createDefaultItem(USERID, "(Standard Probenahmestelle)", OOAProbenahmestelle.class, new ParameterPaneProbenahmestelle00()));
        os.add(createDefaultItem(USERID, "(Standard Gruppe)", OOAGruppe.class, new ParameterPaneGruppe00()));
        os.add(createDefaultItem(USERID, "(Standard Analyseverfahren)", OOAAnalyseverfahren.class, new ParameterPaneAnalyseverfahren00()));
        os.add(createDefaultItem(USERID, "(Standard Untersuchungsumfang)", OOAUntersuchungsumfang.class, new ParameterPaneUntersuchungsumfang00()));
        os.add(createDefaultItem(USERID, "(Standard Parameter)", OOAParameter.class, new ParameterPaneParameter00()));// Parameter
        os.add(createDefaultItem(USERID, "(Standard Land)", OOALand.class, new ParameterPaneLand00()));
        os.add(createDefaultItem(USERID, "(Standard Landauskunft)", OOALandauskunft.class, new ParameterPaneLandauskunft00()));
        os.add(createDefaultItem(USERID, "(Standard Anmerkung Wasserqualität)", OOAAnmerkungWasserqualitaet.class, new ParameterPaneAnmerkungWasserqualitaet00()));
        os.add(createDefaultItem(USERID, "(Standard Öffentliche Information)", OOAInformationOeffentlich.class, new ParameterPaneInformationOeffentlich00()));
        os.add(createDefaultItem(USERID, "(Standard Information Wasserqualität)", OOAInformationWasserqualitaet.class, new ParameterPaneInformationWasserqualitaet00()));
        os.add(createDefaultItem(USERID, "(Standard Parameterinformation)", OOAParameterInformation.class, new ParameterPaneParameterInformation00()));
        os.add(createDefaultItem(USERID, "(Standard Liste)", OOAListe.class, new ParameterPaneListe00()));// Liste
        os.add(createDefaultItem(USERID, "(Standard Probe)", OOAProbe.class, new ParameterPaneProbe00()));
        os.add(createDefaultItem(USERID, "(Standard Untersuchungsergebnis)", OOAUntersuchungsergebnis.class, new ParameterPaneUntersuchungsergebnis00()));
        os.add(createDefaultItem(USERID, "(Standard Untersuchungsstelle)", OOAUntersuchungsstelle.class, new ParameterPaneUntersuchungsstelle00()));
        os.add(createDefaultItem(USERID, "(Standard Termin)", OOATermin.class, new ParameterPaneTermin00()));
        os.add(createDefaultItem(USERID, "(Standard Aufbereitungsverfahren)", OOAAufbereitungsverfahren.class, new ParameterPaneAufbereitungsverfahren00()));
        os.add(createDefaultItem(USERID, "(Standard Untersuchungsparameter)", OOAUntersuchungsparameter.class, new ParameterPaneUntersuchungsparameter00()));
        os.add(createDefaultItem(USERID, "(Standard Benutzer)", OOABenutzer.class, new ParameterPaneBenutzer00()));
        os.add(createDefaultItem(USERID, "(Standard Aufbereitung)", OOAAufbereitung.class, new ParameterPaneAufbereitung00()));
        os.add(createDefaultItem(USERID, "(Standard Untersuchuchungshäufigkeit)", OOAUntersuchungshaeufigkeit.class, new ParameterPaneUntersuchungshaeufigkeit00()));
        os.add(createDefaultItem(USERID, "(Standard Untersuchuchungsüberwachung)", OOAUntersuchungsueberwachung.class, new ParameterPaneUntersuchungsueberwachung00()));
        os.add(createDefaultItem(USERID, "(Standard Wasserversorgungsanlage)", OOAWasserversorgungsanlage.class, new ParameterPaneWasserversorgungsanlage00()));// Wasserversorgungsanlage
        os.add(createDefaultItem(USERID, "(Standard Nichhteinhaltungsergebnis)", OOANichteinhaltungsergebnis.class, new ParameterPaneNichteinhaltungsergebnis00()));
        os.add(createDefaultItem(USERID, "(Standard Zulassungsergebnis)", OOAZulassungsergebnis.class, new ParameterPaneZulassungsergebnis00()));// Zulassungsergebnis
        os.add(createDefaultItem(USERID, "(Standard WVA-Versorgungsgebiet)", ViewWvaVsg.class, new ParameterPaneViewWvaVsg00()));// WVA-Versorgungsgebiet
        os.add(createDefaultItem(USERID, "(Standard Einheit)", OOAEinheit.class, new ParameterPaneEinheit00()));
        os.add(createDefaultItem(USERID, "(Standard Versorgungsgebiet)", OOAVersorgungsgebiet.class, new ParameterPaneVersorgungsgebiet00()));
        os.add(createDefaultItem(USERID, "(Standard Zulassung)", OOAZulassung.class, new ParameterPaneZulassung00()));
        os.add(createDefaultItem(USERID, "(Standard Nichteinhaltung Cperf)", OOANichteinhaltungCperf.class, new ParameterPaneNichteinhaltungCperf00()));
        os.add(createDefaultItem(USERID, "(Standard Nichteinhaltung Cperf1)", OOANichteinhaltungCperf1.class, new ParameterPaneNichteinhaltungCperf100()));// Nichteinhaltung Cperf1
        os.add(createDefaultItem(USERID, "(Standard Nichteinhaltung)", OOANichteinhaltung.class, new ParameterPaneNichteinhaltung00()));
        os.add(createDefaultItem(USERID, "(Standard VG-Verbrauch)", OOAVsgVerbrauch.class, new ParameterPaneVsgVerbrauch00()));
        os.add(createDefaultItem(USERID, "(Standard VG-Teil)", OOAVsgTeil.class, new ParameterPaneVsgTeil00()));
        os.add(createDefaultItem(USERID, "(Standard VG-Teil Verbrauch)", OOAVsgTeilVerbrauch.class, new ParameterPaneVsgTeilVerbrauch00()));
        os.add(createDefaultItem(USERID, "(Standard VG-Teil PN-Überwachung)", OOAVsgTeilPnUeberwachung.class, new ParameterPaneVsgTeilPnUeberwachung00()));
        os.add(createDefaultItem(USERID, "(Standard Probenahmeüberwachung)", OOAProbenahmeueberwachung.class, new ParameterPaneProbenahmeueberwachung00()));
        os.add(createDefaultItem(USERID, "(Standard Messwerttext)", OOAMesswerttext.class, new ParameterPaneMesswerttext00()));
        os.add(createDefaultItem(USERID, "(Standard Umrechnung)", OOAUmrechnung.class, new ParameterPaneUmrechnung00()));
        os.add(createDefaultItem(USERID, "(Standard AppInfo)", OOAAppInfo.class, new ParameterPaneAppInfo00()));
        os.add(createDefaultItem(USERID, "(Standard Query)", OOAQueryItem.class, new ParameterPaneQueryItem00()));
        os.add(createDefaultItem(USERID, "(Standard Tabellenansicht)", OOAUserTableConfig.class, new ParameterPaneUserTableConfig00()));
        os.add(createDefaultItem(USERID, "(Standard Probenahmehäufigkeit)", OOAProbenahmehaeufigkeit.class, new ParameterPaneProbenahmehaeufigkeit00()));
        os.add(createDefaultItem(USERID, "(Standard PNS Gruppierung)", OOAPNSGruppe.class, new ParameterPanePNSGruppe00()));
        os.add(createDefaultItem(USERID, "(Standard EU-Parameter)", OOAEuParameter.class, new ParameterPaneEuParameter00()));
        // From here on most items come from createItem and are not flagged initial. The initial
        // flag depends only on which builder is called, not on the name.
        os.add(createItem(USERID, "Betreiber reduziert", OOABetreiber.class, new ParameterPaneBetreiber01()));
        os.add(createItem(USERID, "Probenahmestellen ohne Proben", OOAProbenahmestelle.class, new ParameterPaneProbenahmestelle01()));
        os.add(createItem(USERID, "Probenahmestellen Referenzen", OOAProbenahmestelle.class, new ParameterPaneProbenahmestelle02()));
        os.add(createItem(USERID, "Probenahmestellen Badegewässer", OOAProbenahmestelle.class, new ParameterPaneProbenahmestelle03()));
        os.add(createItem(USERID, "Probenahmestellen GEO", OOAProbenahmestelle.class, new ParameterPaneProbenahmestelle04()));
        os.add(createItem(USERID, "Untersuchungsergebnis Datum", OOAUntersuchungsergebnis.class, new ParameterPaneUntersuchungsergebnis01()));
        os.add(createItem(USERID, "Datum", OOAProbe.class, new ParameterPaneProbe01()));
        os.add(createItem(USERID, "Probenahmeüberwachung", OOAProbe.class, new ParameterPaneProbe05()));
        os.add(createItem(USERID, "Termine Datum", OOATermin.class, new ParameterPaneTermin01()));
        os.add(createItem(USERID, "(Parameter Sonstige)", OOAParameter.class, new ParameterPaneParameter01()));// Parameter
        os.add(createDefaultItem(USERID, "(Standard PNS PN-Überwachung)", OOAPnsPnUeberwachung.class, new ParameterPanePnsPnUeberwachung00()));
        os.add(createDefaultItem(USERID, "(Standard WVA PN-Überwachung)", OOAWvaPnUeberwachung.class, new ParameterPaneWvaPnUeberwachung00()));
        os.add(createDefaultItem(USERID, "(Standard Versorgung)", OOAVersorgung.class, new ParameterPaneVersorgung00()));
        // Despite the "(Standard" prefix, this item comes from createItem and is not flagged
        // initial. The next one, which lacks the prefix, comes from createDefaultItem and is
        // flagged initial.
        os.add(createItem(USERID, "(Standard Import Labordaten)", OOALabGatewayManager.class, new ParameterPaneLabGatewayMananger00()));
        os.add(createDefaultItem(USERID, "(Versorgungsgebiet Geokoordinaten)", OOAVersorgungsgebiet.class, new ParameterPaneVersorgungsgebiet01()));

        // Stempel
        os.add(createItem(USERID, "Parameter (Stempel)", OOAParameter.class, new ParameterPaneParameterStamp()));
        os.add(createItem(USERID, "Betreiber (Stempel)", OOABetreiber.class, new ParameterPaneBetreiberStamp()));
        os.add(createItem(USERID, "Wasserversorgungsanlage (Stempel)", OOAWasserversorgungsanlage.class, new ParameterPaneWasserversorgungsanlageStamp()));
        os.add(createItem(USERID, "Probenahmestelle (Stempel)", OOAProbenahmestelle.class, new ParameterPaneProbenahmestelleStamp()));
        os.add(createItem(USERID, "Probe (Stempel)", OOAProbe.class, new ParameterPaneProbeStamp()));
        os.add(createItem(USERID, "Gesundheitsamt (Stempel)", OOAGesundheitsamt.class, new ParameterPaneGesundheitsamtStamp()));
        os.add(createItem(USERID, "Untersuchungsstelle (Stempel)", OOAUntersuchungsstelle.class, new ParameterPaneUntersuchungsstelleStamp()));
        os.add(createItem(USERID, "Untersuchungsergebnis (Stempel)", OOAUntersuchungsergebnis.class, new ParameterPaneUntersuchungsergebnisStamp()));
        os.add(createItem(USERID, "Termin (Stempel)", OOATermin.class, new ParameterPaneTerminStamp()));
        os.add(createItem(USERID, "Laborschnittstelle (Stempel)", OOALabGatewayManager.class, new ParameterPaneLabGatewayManagerStamp()));
        os.add(createItem(USERID, "PNS PN-Überwachung (Stempel)", OOAPnsPnUeberwachung.class, new ParameterPanePnsPnUeberwachungStamp()));
        os.add(createItem(USERID, "WVA PN-Überwachung (Stempel)", OOAWvaPnUeberwachung.class, new ParameterPaneWvaPnUeberwachungStamp()));
        os.add(createItem(USERID, "Probenahmeüberwachung (Stempel)", OOAProbenahmeueberwachung.class, new ParameterPaneProbenahmeueberwachungStamp()));
        os.add(createItem(USERID, "VG-Teil PN-überwachung (Stempel)", OOAVsgTeilPnUeberwachung.class, new ParameterPaneVsgTeilPnUeberwachungStamp()));
        os.add(createItem(USERID, "Nichteinhaltung (Stempel)", OOANichteinhaltung.class, new ParameterPaneNichteinhaltungStamp()));
        os.add(createItem(USERID, "Nichteinhaltungsergebnis (Stempel)", OOANichteinhaltungsergebnis.class, new ParameterPaneNichteinhaltungErgStamp()));
        os.add(createItem(USERID, "Nichteinhaltung Cperf1 (Stempel)", OOANichteinhaltungCperf1.class, new ParameterPaneNichteinhaltungCperf1Stamp()));
        os.add(createItem(USERID, "Zulassung (Stempel)", OOAZulassung.class, new ParameterPaneZulassungStamp()));
        os.add(createItem(USERID, "Zulassungsergebnis (Stempel)", OOAZulassungsergebnis.class, new ParameterPaneZulassungsErgStamp()));
        os.add(createItem(USERID, "Landauskunft (Stempel)", OOALandauskunft.class, new ParameterPaneLandauskunftStamp()));
        os.add(createItem(USERID, "Öffentliche Information (Stempel)", OOAInformationOeffentlich.class, new ParameterPaneInformationOeffentlichStamp()));
        os.add(createItem(USERID, "Information Wasserqualität (Stempel)", OOAInformationWasserqualitaet.class, new ParameterPaneInformationWasserqualitaetStamp()));
        os.add(createItem(USERID, "Untersuchungsparameter (Stempel)", OOAUntersuchungsparameter.class, new ParameterPaneUntersuchungsparameterStamp()));
        os.add(createItem(USERID, "Versorgungsgebiet (Stempel)", OOAVersorgungsgebiet.class, new ParameterPaneVersorgungsgebietStamp()));

        // The whole set is stored in a single call. The delete above was committed in its own
        // transaction and is not undone if this fails, so every query is gone then; the
        // exception goes to the caller, which must report it.
        Datasource.store((OOAObjectSet) os);
    }

    /**
     * Erzeugt zusaetzliche Standard Queries.
     * Bereits vorhandene Queries werden uebersprungen.
     */
    public static void createNewQueries51(MessageAcceptor sb) {
        Collection os = OOAObjectSetFactory.create();
        String USERID = ConfigManager.getInstance().querymanagerAllUserID.valueToString();
        // These four names and panes repeat entries built by resetAllQueries, so on a data source
        // that already holds them, each is rejected as a unique-constraint violation and silently
        // skipped.
        os.add(createDefaultItem(USERID, "(Standard WVA-Versorgungsgebiet)", ViewWvaVsg.class, new ParameterPaneViewWvaVsg00()));// WVA-Versorgungsgebiet
        os.add(createDefaultItem(USERID, "(Standard Nichteinhaltung Cperf1)", OOANichteinhaltungCperf1.class, new ParameterPaneNichteinhaltungCperf100()));// Nichteinhaltung Cperf1
        os.add(createDefaultItem(USERID, "(Standard Nichhteinhaltungsergebnis)", OOANichteinhaltungsergebnis.class, new ParameterPaneNichteinhaltungsergebnis00()));
        os.add(createDefaultItem(USERID, "(Standard Zulassungsergebnis)", OOAZulassungsergebnis.class, new ParameterPaneZulassungsergebnis00()));// Zulassungsergebnis
        // Stored one by one rather than as a set, so duplicates can be skipped while new items are
        // still written.
        persistQueries(os, sb);
    }

    /**
     * Erzeugt zusaetzliche Standard Queries fuer die PN-Ueberwachung (Zeitraum).
     * Bereits vorhandene Queries werden uebersprungen.
     */
    public static void createNewQueries521(MessageAcceptor sb) {
        Collection os = OOAObjectSetFactory.create();
        String USERID = ConfigManager.getInstance().querymanagerAllUserID.valueToString();
        // Built with createDefaultItem, so both items are flagged initial even though their names
        // lack the "(Standard" prefix.
        os.add(createDefaultItem(USERID, "WVA PN-Überwachung (Zeitraum)", OOAWvaPnUeberwachung.class, new ParameterPaneWvaPnUeberwachung01()));// WVA PN-Überwachung (Zeitraum)
        os.add(createDefaultItem(USERID, "PNS PN-Überwachung (Zeitraum)", OOAPnsPnUeberwachung.class, new ParameterPanePnsPnUeberwachung01()));
        persistQueries(os, sb);
    }

    /**
     * Stores each item separately. A unique-constraint cause is treated as "already present" and
     * ignored, while any other failure is logged and handed to the acceptor, and the loop
     * continues either way.
     */
    private static void persistQueries(Collection os, MessageAcceptor sb) {
        Iterator<OOAInterface> it = os.iterator();
        while (it.hasNext()) {
            OOAInterface o = it.next();
            try {
                Datasource.store(o);
            } catch (DatasourceException ex) {
                Throwable cause = ex.getCause();
                if (cause instanceof ValidateUniqueConstraintException) {
                    continue;
                }
                ms_logger.fine(ex.getMessage());
                // Called once for each failed item, so the acceptor can receive several messages
                // in one run.
                sb.setMessage(ex.getMessage());
            }
        }
    }

    /**
     * Laedt die Queries aus der Datenbank.
     * Zuerst wird QueryManagerUser geladen, dann QueryManagerSystem.
     * Es folgt ein Vergleich:
     * Wenn die beiden Datenquellen DIESELBEN Abfragen besitzen muss nichts ergaenzt werden
     * Sobald die Systemabfragen allerdings nicht in den Benutzerabfragen existieren,
     * so werden sie ergaenzt.
     */
    public static Collection loadQueries(String userID) {
        try {
            // Both the user's and the shared queries are loaded up front. The shared result is
            // only used by the merge branch, since createDefaultUserQueries runs its own query.
            QueryQueryItem quUser = new QueryQueryItem(userID);
            quUser.execute();
            Collection userQueries = quUser.getResultSet();
            QueryQueryItem quSystem = new QueryQueryItem(ConfigManager.getInstance().querymanagerAllUserID.valueToString());
            quSystem.execute();
            Collection systemQueries = quSystem.getResultSet();

            // A user with no queries yet gets fresh copies of the whole shared set. The delete
            // runs even though the query just found nothing for this user.
            if (userQueries.size() == 0) {
                deleteUserQueries(userID);
                userQueries = createDefaultUserQueries(userID);
                // If saving fails, saveQueries only logs it. The unsaved copies are still returned
                // and become the user's queries for this session.
                saveQueries(userQueries);
                // Cleared after the stored queries change, in both branches.
                QueryManager.getInstance().clear();
            } else {
                // Adds only the shared queries the user lacks and leaves the user's extra queries
                // in place. Store failures inside are swallowed, so the reload below always runs.
                QueryManagerHelper.createDeltaUserQueries(userID, systemQueries, userQueries);
                QueryManager.getInstance().clear();
                // The same query object is executed again, because the merge stored new records
                // that the earlier result does not contain.
                quUser.execute();// reload User Queries
                userQueries = quUser.getResultSet();
            }
            ms_logger.fine("userid= " + userID + ", " + userQueries.size() + " Abfragen geladen");
            return userQueries;
        } catch (DatasourceException ex) {
            // A failure on either query execution ends up here, and the caller receives an empty
            // set instead of an exception.
            ms_logger.warning(ex.toString());
            ms_logger.fine("userid= " + userID + ", 0 Abfragen geladen");
            return OOAObjectSetFactory.create();
        }
    }

    /**
     * Laedt die Queries aus der Datenbank.
     * Standard Queries werden nur erzeugt, wenn der Benutzer noch keine Abfragen hat.
     */
    @Deprecated
    public static Collection loadQueriesOld(String userID) {
        try {
            QueryQueryItem quUser = new QueryQueryItem(userID);
            quUser.execute();
            Collection userQueries = quUser.getResultSet();
            ms_logger.fine("userid= " + userID + ", " + userQueries.size() + " Abfragen geladen");
            // Unlike loadQueries, a user who already has queries gets nothing added here; shared
            // queries created later never reach that user.
            if (userQueries.size() == 0) {
                deleteUserQueries(userID);
                userQueries = createDefaultUserQueries(userID);
                saveQueries(userQueries);
                QueryManager.getInstance().clear();
            }
            return userQueries;
        } catch (DatasourceException ex) {
            ms_logger.warning(ex.toString());
            ms_logger.fine("userid= " + userID + ", 0 Abfragen geladen");
            return OOAObjectSetFactory.create();
        }
    }

    /**
     * Schreibt Queries in die Datenbank
     * @param queries
     */
    public static void saveQueries(Collection queries) {
        // The argument must be an OOAObjectSet of OOAQueryItem; any other collection type throws
        // ClassCastException, which is not caught.
        OOAObjectSet items = (OOAObjectSet) queries;
        try {
            for (Iterator it = items.iterator(); it.hasNext();) {
                OOAQueryItem item = (OOAQueryItem) it.next();
                // ParameterPane erneut zuweisen, bevor gespeichert wird
                item.setParameterPane(item.getParameterPane());
            }
            // The whole set is written in a single call. On failure nothing is rethrown and only
            // the warning and the count show that the items were not written.
            Datasource.store(items);
            ms_logger.fine(items.size() + " Abfragen geschrieben");
        } catch (DatasourceException ex) {
            ms_logger.warning(ex.toString());
            ms_logger.fine(items.size() + " Abfragen NICHT geschrieben");
        }
    }

    /**
     * Identical to createItem except that the result is flagged initial. resetAllQueries and the
     * createNewQueries methods choose between the two for each entry.
     */
    private static QueryManagerItem createDefaultItem(String userID, String name, Class ooaClass, ParameterPane pp) {
        QueryManagerItem item = createItem(userID, name, ooaClass, pp);
        item.setInitial(true);
        return item;
    }

    /**
     * Erzeugt ein Query Item, aber noch nicht den DB-Eintrag.
     * @param userID
     * @param name
     * @param ooaClass
     * @param pp
     * @return neues Item
     */
    public static QueryManagerItem createItem(String userID, String name, Class ooaClass, ParameterPane pp) {
        // The item is only built in memory; the caller must store it, for example through
        // Datasource.store or persistQueries.
        QueryManagerItem item = new OOAQueryItem();
        item.setUserID(userID);
        item.setBezeichnung(name);
        item.setResultClass(ooaClass);
        item.setParameterPane(pp);
        return item;
    }

    /**
     * Create a new QueryManagerItem as a copy of the given QueryManagerItem
     * for the current user.
     * @param itemSrc
     * @return new item, or null if the parameter pane could not be duplicated
     */
    public static QueryManagerItem createItem(QueryManagerItem itemSrc) {
        // The pane is duplicated so that the copy does not share its parameter pane with the
        // source. If duplicate returns null, no item is built and null is returned, so callers
        // must check for null.
        ParameterPane ppNew = itemSrc.getParameterPane().duplicate();
        if (ppNew == null) {
            return null;
        }
        // The owner is always the currently configured user, not the source's owner. For example,
        // copying a shared item yields an item owned by the logged-in user.
        String userID = ConfigManager.getInstance().getUserID();
        QueryManagerItem itemNew = createItem(userID, itemSrc.getBezeichnung(), itemSrc.getResultClass(), ppNew);
        // The auto-execute and initial flags are copied too, so a copy of an initial shared query
        // is also flagged initial. Like the other builder, the copy is not stored here.
        itemNew.setAutoExecute(itemSrc.isAutoExecute());
        itemNew.setInitial(itemSrc.isInitial());
        return itemNew;
    }
}
