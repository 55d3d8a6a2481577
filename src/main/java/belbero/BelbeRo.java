/*
 * Grants or denies read, create, modify, delete, import and export on domain classes according to
 * the current user's level (Ebene). init or initNullUser builds one shared instance holding six
 * SparseTables, one per operation, and getInstance throws until one of them has run. Each check
 * reads the level from ConfigManager's user info, maps subclasses of OOAListe and
 * OOAUntersuchungsergebnis to those base classes, then asks the matching table. A table first
 * rejects classes it was never told about, then takes the level's SparseList, whose default value
 * is inverted for the classes listed as its exceptions.
 */
package belbero;

import configmanager.ConfigManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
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
import ixterix.OOAUserSession;
import ixterix.OOAUserTableConfig;
import ixterix.OOAUserValue;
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
import ixterix.ViewWvaVsg;

/**
 * Ueber diese Klasse koennen Berechtigungspruefungen
 * durchgeführt werden.
 */
public class BelbeRo {
    /**
     * Used only for the fine-level messages at the start and end of table initialisation.
     */
    private static Logger ms_logger = Logger.getLogger(BelbeRo.class.getCanonicalName());

    // Instanz dieser Klasse
    private static BelbeRo ms_instance = null;

    // Zugriffsberechtigungen
    private SparseTable m_canRead = new SparseTable();
    /**
     * Each table is read only by its matching can/verify pair and filled only by initTables or
     * initTablesNullUser; on a fresh, unfilled instance every lookup throws, because no class is
     * registered and no level has a list.
     */
    private SparseTable m_canCreate = new SparseTable();
    private SparseTable m_canModify = new SparseTable();
    private SparseTable m_canDelete = new SparseTable();
    private SparseTable m_canImport = new SparseTable();
    private SparseTable m_canExport = new SparseTable();

    /**
     * Alle 'Berechtigungs-Methoden' werden auf dieser Instanz ausgefuehrt.
     */
    public static BelbeRo getInstance() throws BelbeRoException {
        // Instanz muss mit init() erzeugt werden.
        if (ms_instance == null) {
            // Reached whenever neither init nor initNullUser has run yet, so callers must
            // initialise before the first check.
            throw new BelbeRoNotInitialized();
        }

        return ms_instance;
    }

    /**
     * Initialisiert die Instanz dieser Klasse.
     */
    public static void init() throws BelbeRoException {
        // A second call replaces the previous instance entirely, including one built by
        // initNullUser; the tables are rebuilt from scratch rather than merged.
        ms_instance = new BelbeRo();
        // After the tables are built, the following probe fetches the read list for the current
        // user's level; getSparseList throws BelbeRoIllegalUserLevel if that level has no list, so
        // init fails for any level other than 0, 10, 20, 30 and 99.
        ms_instance.initTables();

        // Test
        ms_instance.m_canRead.getSparseList( ConfigManager.getInstance().getUserInfo().getEbene()) ;
    }

    /**
     * Builds only the level 99 lists and registers only four classes; the probe that follows
     * throws BelbeRoIllegalUserLevel unless the current user's level is 99.
     */
    public static void initNullUser() throws BelbeRoException {
        ms_instance = new BelbeRo();
        ms_instance.initTablesNullUser();

        // Test
        ms_instance.m_canRead.getSparseList( ConfigManager.getInstance().getUserInfo().getEbene()) ;
    }

    /**
     * Private, so instances come only from init or initNullUser.
     */
    private BelbeRo() throws BelbeRoException {
    }

    /**
     * Ueberprueft die Zugriffsberechtigungen fuer lesenden Zugriff.
     */
    public boolean canRead(final Class c) throws BelbeRoException {
        // The level is fetched from ConfigManager on every call, not cached at init, so a later
        // level change takes effect as long as that level has a list. Example: level 20 and
        // OOABenutzer give the read list (default true) with OOABenutzer among its exceptions, so
        // the result is false.
        return m_canRead.getValue(ConfigManager.getInstance().getUserInfo().getEbene(), resolveBaseClass(c));
    }

    /**
     * Ueberprueft die Zugriffsberechtigungen fuer lesenden Zugriff.
     * Wenn Berechtigung fehlt, wird eine Exception ausgeloest.
     */
    public void verifyRead(final Class c) throws BelbeRoException {
        // Throws BelbeRoViolationRead when access is denied. An unknown class or level
        // throws a different BelbeRoException before the access value is even looked at.
        if (m_canRead.getValue(ConfigManager.getInstance().getUserInfo().getEbene(), resolveBaseClass(c)) == false) {
            // Thrown only when the lookup itself succeeded and returned false.
            throw new BelbeRoViolationRead();
        }
    }

    /**
     * Ueberprueft die Zugriffsberechtigungen fuer schreibenden Zugriff.
     */
    public boolean canCreate(final Class c) throws BelbeRoException {
        // Example: at level 20 the create list defaults to false, so OOAProbe (an exception)
        // yields true while OOAParameter yields false.
        return m_canCreate.getValue(ConfigManager.getInstance().getUserInfo().getEbene(), resolveBaseClass(c));
    }

    /**
     * Ueberprueft die Zugriffsberechtigungen fuer schreibenden Zugriff.
     * Wenn Berechtigung fehlt, wird eine Exception ausgeloest.
     */
    public void verifyCreate(final Class c) throws BelbeRoException {
        if (m_canCreate.getValue(ConfigManager.getInstance().getUserInfo().getEbene(), resolveBaseClass(c)) == false) {
            // The other can/verify pairs follow the same pattern; only the table and the exception
            // type differ.
            throw new BelbeRoViolationCreate();
        }
    }

    /**
     * Ueberprueft die Zugriffsberechtigungen fuer aendernden Zugriff.
     */
    public boolean canModify(final Class c) throws BelbeRoException {
        // Example: at level 0 the modify list defaults to true with OOAUntersuchungsueberwachung
        // as its only exception, so that class yields false and every other registered class
        // yields true.
        return m_canModify.getValue(ConfigManager.getInstance().getUserInfo().getEbene(), resolveBaseClass(c));
    }

    /**
     * Ueberprueft die Zugriffsberechtigungen fuer aendernden Zugriff.
     * Wenn Berechtigung fehlt, wird eine Exception ausgeloest.
     */
    public void verifyModify(final Class c) throws BelbeRoException {
        if (m_canModify.getValue(ConfigManager.getInstance().getUserInfo().getEbene(), resolveBaseClass(c)) == false) {
            // Writes the level and the resolved class to standard output before throwing.
            System.out.println("TEST nicht ok: "+ConfigManager.getInstance().getUserInfo().getEbene()+" class: "+resolveBaseClass(c));
            throw new BelbeRoViolationModify();
        }
    }

    /**
     * Ueberprueft die Zugriffsberechtigungen fuer loeschenden Zugriff.
     */
    public boolean canDelete(final Class c) throws BelbeRoException {
        // Example: at level 30 the delete list defaults to false and lists only OOAUserSession, so
        // that is the one class a level 30 user may delete.
        return m_canDelete.getValue(ConfigManager.getInstance().getUserInfo().getEbene(), resolveBaseClass(c));
    }

    /**
     * Ueberprueft die Zugriffsberechtigungen fuer loeschenden Zugriff.
     * Wenn Berechtigung fehlt, wird eine Exception ausgeloest.
     */
    public void verifyDelete(final Class c) throws BelbeRoException {
        if (m_canDelete.getValue(ConfigManager.getInstance().getUserInfo().getEbene(), resolveBaseClass(c)) == false) {
            throw new BelbeRoViolationDelete();
        }
    }

    /**
     * Ueberprueft die Zugriffsberechtigungen fuer Import.
     */
    public boolean canImport(final Class c) throws BelbeRoException {
        // At levels 20, 30 and 99 the import lists default to false with no exceptions, so this
        // returns false for every registered class; an unregistered class still throws.
        return m_canImport.getValue(ConfigManager.getInstance().getUserInfo().getEbene(), resolveBaseClass(c));
    }

    /**
     * Ueberprueft die Zugriffsberechtigungen fuer Import.
     * Wenn Berechtigung fehlt, wird eine Exception ausgeloest.
     */
    public void verifyImport(final Class c) throws BelbeRoException {
        if (m_canImport.getValue(ConfigManager.getInstance().getUserInfo().getEbene(), resolveBaseClass(c)) == false) {
            throw new BelbeRoViolationImport();
        }
    }

    /**
     * Ueberprueft die Zugriffsberechtigungen fuer Import, auf einem konkreten
     * Objekt.
     * Wenn Berechtigung fehlt, wird eine Exception ausgeloest.
     */
    public void verifyImport(final OOAInterface o) throws BelbeRoException {
        // A null object passes without any check, unlike the other object overloads, which call
        // getOOAClass on the argument directly.
        if (o!=null)
            verifyImport(o.getOOAClass());
    }

    /**
     * Ueberprueft die Zugriffsberechtigungen fuer Export.
     */
    public boolean canExport(final Class c) throws BelbeRoException {
        // Example: at level 10 the export list defaults to true and excludes OOAAppInfo and
        // OOABenutzer, so exporting OOAProbe yields true and OOABenutzer yields false.
        return m_canExport.getValue(ConfigManager.getInstance().getUserInfo().getEbene(), resolveBaseClass(c));
    }

    /**
     * Ueberprueft die Zugriffsberechtigungen fuer Export.
     * Wenn Berechtigung fehlt, wird eine Exception ausgeloest.
     */
    public void verifyExport(final Class c) throws BelbeRoException {
        if (m_canExport.getValue(ConfigManager.getInstance().getUserInfo().getEbene(), resolveBaseClass(c)) == false) {
            throw new BelbeRoViolationExport();
        }
    }

    /**
     * Ueberprueft die Zugriffsberechtigungen fuer lesenden Zugriff.
     */
    public boolean canRead(final OOAInterface o) throws BelbeRoException {
        // No null guard here, so a null object fails on the getOOAClass call instead of returning
        // a result.
        return canRead(o.getOOAClass());
    }

    /**
     * Ueberprueft die Zugriffsberechtigungen fuer lesenden Zugriff.
     * Wenn Berechtigung fehlt, wird eine Exception ausgeloest.
     */
    public void verifyRead(final OOAInterface o) throws BelbeRoException {
        // Delegates to the class-based check, so resolution and exceptions are the same as for a
        // class argument.
        verifyRead(o.getOOAClass());
    }

    /**
     * Ueberprueft die Zugriffsberechtigungen fuer aendernden Zugriff.
     */
    public boolean canModify(final OOAInterface o) throws BelbeRoException {
        // Same delegation as canRead, applied to the modify table.
        return canModify(o.getOOAClass());
    }

    /**
     * Ueberprueft die Zugriffsberechtigungen fuer aendernden Zugriff.
     * Wenn Berechtigung fehlt, wird eine Exception ausgeloest.
     */
    public void verifyModify(final OOAInterface o) throws BelbeRoException {
        // Through the class-based verifyModify, a denial also prints the diagnostic line before
        // throwing.
        verifyModify( o.getOOAClass() );
    }

    /**
     * Loest erbende Klassen auf ihre Basisklasse auf
     * (OOAListe bzw. OOAUntersuchungsergebnis), alle anderen
     * Klassen werden unveraendert zurueckgegeben.
     */
    private Class<?> resolveBaseClass(Class<?> c) {
        // Any subclass of OOAListe is checked as OOAListe, so only the base class has to be
        // registered and listed. Because this test runs first, a class that is assignable to both
        // base classes resolves to OOAListe.
        if (OOAListe.class.isAssignableFrom(c) ) {
            return OOAListe.class;
        }

        // Subclasses of OOAUntersuchungsergebnis share that class's permissions, e.g. level 20 may
        // create any of them.
        if (OOAUntersuchungsergebnis.class.isAssignableFrom(c) ) {
            return OOAUntersuchungsergebnis.class;
        }

        // Every other class is looked up exactly as given, so it must itself be in the allowed set
        // or checkAllowed throws.
        return c;
    }

    /**
     * Initialisiert alle Berechtigungs-Tabellen fuer User_Null.
     */
    private void initTablesNullUser() throws BelbeRoException {
         ms_logger.fine("Berechtigungssystem für USER_NULL wird initialisiert...");

        // Notwendig ist das hinzufuegen einer Klasse
        // in diesem Initialisierungsset
        Collection allowedClasses = new ArrayList(3);
        // These four are the only classes known in the level 99 only setup; any other class, even
        // OOAListe, throws the "nicht bekannt" exception there.
        allowedClasses.add(OOAAppInfo.class);
        allowedClasses.add(OOABenutzer.class);
        allowedClasses.add(OOAQueryItem.class);
        allowedClasses.add(OOAUserSession.class);

        // Alle Objekte in den Tabellen initialisieren
        for (Iterator it = allowedClasses.iterator(); it.hasNext();) {
            Object item = it.next();

            // Registering each class in all six tables lets checkAllowed pass everywhere, so the
            // per-level list decides the answer even where only read is granted.
            m_canRead.addAllowed(item);
            m_canCreate.addAllowed(item);
            m_canModify.addAllowed(item);
            m_canDelete.addAllowed(item);
            m_canImport.addAllowed(item);
            m_canExport.addAllowed(item);
        }

        // Zugriffsberechtigungen festlegen
        // User_Null kann alle notwendigen Klassen lesen
        m_canRead.addList(99, false);
        // The level 99 read list defaults to false, so listing these four classes flips exactly
        // them to true.
        m_canRead.addValue(99, OOAAppInfo.class);
        m_canRead.addValue(99, OOABenutzer.class);
        m_canRead.addValue(99, OOAQueryItem.class);
        m_canRead.addValue(99, OOAUserSession.class);

        // User_Null kann alle notwendigen Klassen schreiben
        m_canCreate.addList(99, false);
        // Only OOAUserSession may be created at level 99; the modify and delete lists below grant
        // the same single class.
        m_canCreate.addValue(99, OOAUserSession.class);

        // User_Null kann alle notwendigen Klassen aendern
        m_canModify.addList(99, false);
        m_canModify.addValue(99, OOAUserSession.class);

        // User_Null kann alle notwendigen Klassen loeschen
        m_canDelete.addList(99, false);
        // The import and export lists that follow default to false with no exceptions, so level 99
        // can never import or export.
        m_canDelete.addValue(99, OOAUserSession.class);

        // User_Null kann alle notwendigen Klassen nicht importieren
        m_canImport.addList(99, false);

        // User_Null kann alle notwendigen Klassen nicht exportieren
        m_canExport.addList(99, false);

         ms_logger.fine("Berechtigungssystem für USER_NULL ist funktionsfaehig");
    }

    /**
     * Initialisiert alle Berechtigungs-Tabellen.
     */
    private void initTables() throws BelbeRoException {
         // Level 99 is built first through initTablesNullUser; the later addList calls use levels
         // 0, 10, 20 and 30, so they do not replace it, and re-adding its four classes to the
         // allowed sets has no effect because those are sets.
         ms_logger.fine("Berechtigungssystem wird initialisiert...");

        // User_Null immer der erste FIXE zugriff.
        initTablesNullUser();

        // Notwendig ist das hinzufuegen einer Klasse
        // in diesem Initialisierungsset
        Collection allowedClasses = new ArrayList(30);
        // A class left out here makes every check on it throw the "nicht bekannt" BelbeRoException
        // rather than return false.
        allowedClasses.add(OOAAnalyseverfahren.class);
        allowedClasses.add(OOAAppInfo.class);
        allowedClasses.add(OOAAufbereitung.class);
        allowedClasses.add(OOAAufbereitungsverfahren.class);
        allowedClasses.add(OOABenutzer.class);
        allowedClasses.add(OOABetreiber.class);
        allowedClasses.add(OOAEinheit.class);
        allowedClasses.add(OOAGesundheitsamt.class);
        allowedClasses.add(OOAGruppe.class);
        allowedClasses.add(OOALand.class);
        allowedClasses.add(OOALandauskunft.class);
        allowedClasses.add(OOAAnmerkungWasserqualitaet.class);
        allowedClasses.add(OOAInformationOeffentlich.class);
        allowedClasses.add(OOAInformationWasserqualitaet.class);
        allowedClasses.add(OOAParameterInformation.class);
        // Registered as the base under which resolveBaseClass files every OOAListe subclass.
        allowedClasses.add(OOAListe.class);
        allowedClasses.add(OOAMesswerttext.class);
        allowedClasses.add(OOAParameter.class);
        allowedClasses.add(OOAProbe.class);
        allowedClasses.add(OOAProbenahmestelle.class);
        allowedClasses.add(OOAQueryItem.class);
        allowedClasses.add(OOATermin.class);
        allowedClasses.add(OOAUmrechnung.class);
        // Registered as the base under which resolveBaseClass files every OOAUntersuchungsergebnis
        // subclass.
        allowedClasses.add(OOAUntersuchungsergebnis.class);
        allowedClasses.add(OOAUntersuchungshaeufigkeit.class);
        allowedClasses.add(OOAUntersuchungsparameter.class);
        allowedClasses.add(OOAUntersuchungsstelle.class);
        allowedClasses.add(OOAUntersuchungsueberwachung.class);
        allowedClasses.add(OOAUntersuchungsumfang.class);
        allowedClasses.add(OOAVersorgungsgebiet.class);
        allowedClasses.add(OOAVerwaltungsbezirk.class);
        allowedClasses.add(OOAZulassung.class);
        allowedClasses.add(OOAVsgVerbrauch.class);
        allowedClasses.add(OOANichteinhaltungCperf.class);
        allowedClasses.add(OOANichteinhaltungCperf1.class);
        allowedClasses.add(OOANichteinhaltung.class);
        allowedClasses.add(OOAVsgTeil.class);
        allowedClasses.add(OOAVsgTeilVerbrauch.class);
        allowedClasses.add(OOAVsgTeilPnUeberwachung.class);
        allowedClasses.add(OOAProbenahmeueberwachung.class);
        allowedClasses.add(OOAProbenahmehaeufigkeit.class);
        allowedClasses.add(OOAWasserversorgungsanlage.class);
        allowedClasses.add(OOANichteinhaltungsergebnis.class);
        allowedClasses.add(OOAZulassungsergebnis.class);
        allowedClasses.add(OOAPNSGruppe.class);
        allowedClasses.add(OOAUserTableConfig.class);
        allowedClasses.add(OOAUserSession.class);
        allowedClasses.add(OOAUserValue.class);
        allowedClasses.add(OOAEuParameter.class);
        // Registered but named in no level list, so it always gets each list's default, e.g.
        // readable at level 0 and not creatable at level 20.
        allowedClasses.add(ViewWvaVsg.class);
        allowedClasses.add(OOAPnsPnUeberwachung.class);
        allowedClasses.add(OOAWvaPnUeberwachung.class);
        allowedClasses.add(OOAVersorgung.class);
        allowedClasses.add(OOALabGatewayManager.class);

        // Alle Objekte in den Tabellen initialisieren
        for (Iterator it = allowedClasses.iterator(); it.hasNext();) {
            Object item = it.next();

            // Same six-table registration as for level 99, now for the full class set.
            m_canRead.addAllowed(item);
            m_canCreate.addAllowed(item);
            m_canModify.addAllowed(item);
            m_canDelete.addAllowed(item);
            m_canImport.addAllowed(item);
            m_canExport.addAllowed(item);
        }

        // Zugriffsberechtigungen festlegen
        // Ebene 0
        m_canRead.addList(0, true);
        
        // Level 0 lists all default to true; create, modify, delete and import each exclude only
        // OOAUntersuchungsueberwachung, while read and export have no exceptions, so level 0 reads
        // and exports every registered class.
        m_canCreate.addList(0, true);
        m_canCreate.addValue(0, OOAUntersuchungsueberwachung.class);

        m_canModify.addList(0, true);
        m_canModify.addValue(0, OOAUntersuchungsueberwachung.class);

        m_canDelete.addList(0, true);
        m_canDelete.addValue(0, OOAUntersuchungsueberwachung.class);

        m_canImport.addList(0, true);
        m_canImport.addValue(0, OOAUntersuchungsueberwachung.class);

        // Ebene 0
        m_canExport.addList(0, true);

        // Ebene 10
        m_canRead.addList(10, true);

        // Ebene 10
        m_canCreate.addList(10, true);
        // At level 10 the create list defaults to true, so these 24 exceptions are the classes
        // level 10 may NOT create; unlisted ones such as OOAProbe or OOATermin stay true.
        m_canCreate.addValue(10, OOAAnalyseverfahren.class);
        m_canCreate.addValue(10, OOAAppInfo.class);
        m_canCreate.addValue(10, OOAAufbereitungsverfahren.class);
        m_canCreate.addValue(10, OOABenutzer.class);
        m_canCreate.addValue(10, OOAEinheit.class);
        m_canCreate.addValue(10, OOAGesundheitsamt.class);
        m_canCreate.addValue(10, OOALand.class);
        m_canCreate.addValue(10, OOALandauskunft.class);
        m_canCreate.addValue(10, OOAAnmerkungWasserqualitaet.class);
        m_canCreate.addValue(10, OOAInformationOeffentlich.class);
        m_canCreate.addValue(10, OOAInformationWasserqualitaet.class);
        m_canCreate.addValue(10, OOAParameterInformation.class);
        m_canCreate.addValue(10, OOAListe.class);
        m_canCreate.addValue(10, OOAMesswerttext.class);
        m_canCreate.addValue(10, OOAParameter.class);
        m_canCreate.addValue(10, OOAUmrechnung.class);
        m_canCreate.addValue(10, OOAUntersuchungsueberwachung.class);
        m_canCreate.addValue(10, OOAVersorgungsgebiet.class);
        m_canCreate.addValue(10, OOAVsgVerbrauch.class);
        m_canCreate.addValue(10, OOAVsgTeil.class);
        m_canCreate.addValue(10, OOAVsgTeilVerbrauch.class);
        m_canCreate.addValue(10, OOAProbenahmehaeufigkeit.class);
        m_canCreate.addValue(10, OOAVerwaltungsbezirk.class);
        m_canCreate.addValue(10, OOAEuParameter.class);

        // Ebene 10
        m_canModify.addList(10, true);
        // The same 24 classes as for create, again as denials under a true default; the delete and
        // import lists below repeat them, so a change to one list usually needs the others kept in
        // step.
        m_canModify.addValue(10, OOAAnalyseverfahren.class);
        m_canModify.addValue(10, OOAAppInfo.class);
        m_canModify.addValue(10, OOAAufbereitungsverfahren.class);
        m_canModify.addValue(10, OOABenutzer.class);
        m_canModify.addValue(10, OOAEinheit.class);
        m_canModify.addValue(10, OOAGesundheitsamt.class);
        m_canModify.addValue(10, OOALand.class);
        m_canModify.addValue(10, OOALandauskunft.class);
        m_canModify.addValue(10, OOAAnmerkungWasserqualitaet.class);
        m_canModify.addValue(10, OOAInformationOeffentlich.class);
        m_canModify.addValue(10, OOAInformationWasserqualitaet.class);
        m_canModify.addValue(10, OOAParameterInformation.class);
        m_canModify.addValue(10, OOAListe.class);
        m_canModify.addValue(10, OOAMesswerttext.class);
        m_canModify.addValue(10, OOAParameter.class);
        m_canModify.addValue(10, OOAUmrechnung.class);
        m_canModify.addValue(10, OOAUntersuchungsueberwachung.class);
        m_canModify.addValue(10, OOAVersorgungsgebiet.class);
        m_canModify.addValue(10, OOAVsgVerbrauch.class);
        m_canModify.addValue(10, OOAVsgTeil.class);
        m_canModify.addValue(10, OOAVsgTeilVerbrauch.class);
        m_canModify.addValue(10, OOAProbenahmehaeufigkeit.class);
        m_canModify.addValue(10, OOAVerwaltungsbezirk.class);
        m_canModify.addValue(10, OOAEuParameter.class);

        // Ebene 10
        m_canDelete.addList(10, true);
        // Same exception set as create and modify: level 10 may delete every registered class
        // except these 24.
        m_canDelete.addValue(10, OOAAnalyseverfahren.class);
        m_canDelete.addValue(10, OOAAppInfo.class);
        m_canDelete.addValue(10, OOAAufbereitungsverfahren.class);
        m_canDelete.addValue(10, OOABenutzer.class);
        m_canDelete.addValue(10, OOAEinheit.class);
        m_canDelete.addValue(10, OOAGesundheitsamt.class);
        m_canDelete.addValue(10, OOALand.class);
        m_canDelete.addValue(10, OOALandauskunft.class);
        m_canDelete.addValue(10, OOAAnmerkungWasserqualitaet.class);
        m_canDelete.addValue(10, OOAInformationOeffentlich.class);
        m_canDelete.addValue(10, OOAInformationWasserqualitaet.class);
        m_canDelete.addValue(10, OOAParameterInformation.class);
        m_canDelete.addValue(10, OOAListe.class);
        m_canDelete.addValue(10, OOAMesswerttext.class);
        m_canDelete.addValue(10, OOAParameter.class);
        m_canDelete.addValue(10, OOAUmrechnung.class);
        m_canDelete.addValue(10, OOAUntersuchungsueberwachung.class);
        m_canDelete.addValue(10, OOAVersorgungsgebiet.class);
        m_canDelete.addValue(10, OOAVsgVerbrauch.class);
        m_canDelete.addValue(10, OOAVsgTeil.class);
        m_canDelete.addValue(10, OOAVsgTeilVerbrauch.class);
        m_canDelete.addValue(10, OOAProbenahmehaeufigkeit.class);
        m_canDelete.addValue(10, OOAVerwaltungsbezirk.class);
        m_canDelete.addValue(10, OOAEuParameter.class);

        // Ebene 10
        m_canImport.addList(10, true);
        // Same exception set again: level 10 may import every registered class except these 24.
        m_canImport.addValue(10, OOAAnalyseverfahren.class);
        m_canImport.addValue(10, OOAAppInfo.class);
        m_canImport.addValue(10, OOAAufbereitungsverfahren.class);
        m_canImport.addValue(10, OOABenutzer.class);
        m_canImport.addValue(10, OOAEinheit.class);
        m_canImport.addValue(10, OOAGesundheitsamt.class);
        m_canImport.addValue(10, OOALand.class);
        m_canImport.addValue(10, OOALandauskunft.class);
        m_canImport.addValue(10, OOAAnmerkungWasserqualitaet.class);
        m_canImport.addValue(10, OOAInformationOeffentlich.class);
        m_canImport.addValue(10, OOAInformationWasserqualitaet.class);
        m_canImport.addValue(10, OOAParameterInformation.class);
        m_canImport.addValue(10, OOAListe.class);
        m_canImport.addValue(10, OOAMesswerttext.class);
        m_canImport.addValue(10, OOAParameter.class);
        m_canImport.addValue(10, OOAUmrechnung.class);
        m_canImport.addValue(10, OOAUntersuchungsueberwachung.class);
        m_canImport.addValue(10, OOAVersorgungsgebiet.class);
        m_canImport.addValue(10, OOAVsgVerbrauch.class);
        m_canImport.addValue(10, OOAVsgTeil.class);
        m_canImport.addValue(10, OOAVsgTeilVerbrauch.class);
        m_canImport.addValue(10, OOAProbenahmehaeufigkeit.class);
        m_canImport.addValue(10, OOAVerwaltungsbezirk.class);
        m_canImport.addValue(10, OOAEuParameter.class);

        // Ebene 10
        m_canExport.addList(10, true);
        // Level 10 may export everything except OOAAppInfo and OOABenutzer.
        m_canExport.addValue(10, OOAAppInfo.class);
        m_canExport.addValue(10, OOABenutzer.class);

        // Ebene 20
        m_canRead.addList(20, true);
        // Level 20 may read every registered class except OOAAppInfo and OOABenutzer.
        m_canRead.addValue(20, OOAAppInfo.class);
        m_canRead.addValue(20, OOABenutzer.class);

        // Ebene 20
        m_canCreate.addList(20, false);
        // Level 20 lists default to false, so these five classes are the only ones level 20 may
        // create; modify and delete below grant the same five.
        m_canCreate.addValue(20, OOAProbe.class);
        m_canCreate.addValue(20, OOATermin.class);
        m_canCreate.addValue(20, OOAQueryItem.class);
        m_canCreate.addValue(20, OOAUntersuchungsergebnis.class);
        m_canCreate.addValue(20, OOAUserSession.class);

        // Ebene 20
        m_canModify.addList(20, false);
        // Same five classes as create, granted against a false default.
        m_canModify.addValue(20, OOAProbe.class);
        m_canModify.addValue(20, OOATermin.class);
        m_canModify.addValue(20, OOAQueryItem.class);
        m_canModify.addValue(20, OOAUntersuchungsergebnis.class);
        m_canModify.addValue(20, OOAUserSession.class);

        // Ebene 20
        m_canDelete.addList(20, false);
        // Same five classes again, for delete.
        m_canDelete.addValue(20, OOAProbe.class);
        m_canDelete.addValue(20, OOATermin.class);
        m_canDelete.addValue(20, OOAQueryItem.class);
        m_canDelete.addValue(20, OOAUntersuchungsergebnis.class);
        m_canDelete.addValue(20, OOAUserSession.class);

        // Ebene 20
        m_canImport.addList(20, false);

        // Ebene 20
        m_canExport.addList(20, true);
        // The import list just above has no exceptions, so level 20 imports nothing; export
        // excludes only OOAAppInfo and OOABenutzer.
        m_canExport.addValue(20, OOAAppInfo.class);
        m_canExport.addValue(20, OOABenutzer.class);

        // Ebene 30
        m_canRead.addList(30, true);
        // Level 30 reads everything except OOABenutzer, so unlike level 20 it may read OOAAppInfo.
        m_canRead.addValue(30, OOABenutzer.class);

        // Ebene 30
        m_canCreate.addList(30, false);
        // The only class level 30 may create; modify and delete below are limited to the same
        // class.
        m_canCreate.addValue(30, OOAUserSession.class);

        // Ebene 30
        m_canModify.addList(30, false);
        // Same single grant for modify.
        m_canModify.addValue(30, OOAUserSession.class);

        // Ebene 30
        m_canDelete.addList(30, false);
        // Same single grant for delete.
        m_canDelete.addValue(30, OOAUserSession.class);

        // Ebene 30
        m_canImport.addList(30, false);

        // Ebene 30
        m_canExport.addList(30, true);
        // As at level 20, import above has no exceptions and export excludes only OOAAppInfo and
        // OOABenutzer.
        m_canExport.addValue(30, OOAAppInfo.class);
        m_canExport.addValue(30, OOABenutzer.class);

         // Logged only after all levels were built without an exception.
         ms_logger.fine("Berechtigungssystem ist funktionsfaehig!");
    }

    /**
     * Basis-Klasse zur Zugriffsberechtigung.
     */
    private class SparseTable {
        /**
         * Keyed by Integer level; Integer compares by value, so a lookup with a fresh Integer
         * finds the list stored with another instance.
         */
        private Map m_lists = new Hashtable();
        /**
         * Holds the registered classes; checkAllowed tests membership here before any level is
         * consulted.
         */
        private Set m_allowed = new HashSet();

        public void addList(int ebene, boolean value) {
            // Putting a level a second time replaces its list, discarding any exceptions already
            // added for that level.
            m_lists.put(new Integer(ebene), new SparseList(value));
        }

        public void addAllowed(Object o) {
            // Adding the same class twice has no effect.
            m_allowed.add(o);
        }

        public void addValue(int ebene, Object o) throws BelbeRoException {
            // Throws BelbeRoIllegalUserLevel if addList() has not yet been called for this
            // level, so addList must come before addValue.
            getSparseList(ebene).addValue(o);
        }

        public boolean getValue(int ebene, Object o) throws BelbeRoException {
            // The class check runs before the level lookup, so an unknown class is reported even
            // when the level is also unknown.
            checkAllowed(o);
            // A level without a list makes getSparseList throw BelbeRoIllegalUserLevel instead of
            // returning false.
            return getSparseList(ebene).getValue(o);
        }

        private void checkAllowed(Object o) throws BelbeRoException {
            // Membership uses Class equality, so a subclass of a registered class fails here
            // unless resolveBaseClass has mapped it first.
            if (m_allowed.contains(o)) {
                return;
            }

            // The message embeds the object's toString, which for a Class is its "class ..." form.
            throw new BelbeRoException("Informationen ueber " + o + " nicht bekannt.");
        }

        private SparseList getSparseList(int ebene) throws BelbeRoException {
            // Returns null for a level that addList never set, which is turned into the exception
            // below.
            SparseList li = (SparseList)m_lists.get(new Integer(ebene));

            if (li != null) {
                return li;
            }

            // Carries the offending level so callers can report it.
            throw new BelbeRoIllegalUserLevel(ebene);
        }
    }

    /**
     * Basis-Klasse zur Zugriffsberechtigung.
     */
    private class SparseList {
        /**
         * Always overwritten by the constructor, so the initial true has no effect.
         */
        private boolean m_default = true;
        /**
         * Classes whose answer is the opposite of m_default.
         */
        private Set m_excepts = new HashSet();

        // Hinweis:
        // jede SparseList hat einen Standardwert; fuer die Ausnahmen
        // in m_excepts gilt der umgekehrte Wert.
        public SparseList(boolean defvalue) {
            // Example: a list built with true and given OOABenutzer answers false for OOABenutzer
            // and true for any other object.
            m_default = defvalue;
        }

        public void addValue(Object o) {
            // Exceptions can only be added; adding one again does not flip it back to the default.
            m_excepts.add(o);
        }

        public boolean getValue(Object o) {
            // The result is the default inverted when the object is an exception; an object never
            // added simply gets m_default.
            if (m_excepts.contains(o)) {
                return !m_default;
            } else {
                return m_default;
            }
        }
    }
}
