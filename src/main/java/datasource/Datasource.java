package datasource;

import configmanager.ConfigManager;
import configmanager.IIDRange;
import configmanager.IIDRangeList;
import configmanager.UserInfo;

import customcontrols.MessageAcceptor;
import customcontrols.MessageAcceptorConsole;

import datatypes.OptBoolean;
import datatypes.OptDate;
import datatypes.OptDateParser;
import datatypes.OptDateTime;
import datatypes.OptInteger;
import datatypes.OptTimeStamp;
import datatypes.OptTimeStampException;
import datatypes.OptTimeStampParser;
import datatypes.OptionalHelper;

import java.io.FileWriter;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Stack;
import java.util.Vector;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.swing.JOptionPane;

import ixterix.OOAAppInfo;
import ixterix.OOAAttributeInfo;
import ixterix.OOABenutzer;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObject;
import ixterix.OOAObjectFactory;
import ixterix.OOAObjectProxy;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAObjectSetHelper;
import ixterix.OOAProbe;
import ixterix.PasswordException;
import ixterix.ValidateException;

import org.apache.ojb.broker.Identity;
import org.apache.ojb.broker.KeyConstraintViolatedException;
import org.apache.ojb.broker.PBFactoryException;
import org.apache.ojb.broker.PBListener;
import org.apache.ojb.broker.PersistenceBroker;
import org.apache.ojb.broker.PersistenceBrokerException;
import org.apache.ojb.broker.PersistenceBrokerFactory;
import org.apache.ojb.broker.PersistenceBrokerSQLException;
import org.apache.ojb.broker.accesslayer.LookupException;
import org.apache.ojb.broker.metadata.ClassDescriptor;
import org.apache.ojb.broker.metadata.DescriptorRepository;
import org.apache.ojb.broker.metadata.FieldDescriptor;
import org.apache.ojb.broker.metadata.JdbcConnectionDescriptor;
import org.apache.ojb.broker.metadata.MetadataManager;
import org.apache.ojb.broker.query.Criteria;
import org.apache.ojb.broker.query.Query;
import org.apache.ojb.broker.query.QueryByCriteria;
import org.apache.ojb.broker.query.QueryFactory;
import org.apache.ojb.broker.util.sequence.SequenceManager;
import org.apache.ojb.broker.util.sequence.SequenceManagerException;

import queries.QueryAppinfo;
import queries.QueryException;
import queries.QueryHelper;
import queries.QueryObjectByZID;
import queries.QueryObjectSet;
import queries.QueryObjectSetDefault;

import belbero.BelbeRo;
import belbero.BelbeRoException;

import util.ComponentAccessor;
import util.HexStream;

/**
 * Ordnet fachliche Objekte und Objektmengen in die PersistenceBroker-Welt ein.
 */
public final class Datasource {

    private static Logger ms_logger = Logger.getLogger(Datasource.class.getCanonicalName());

    /**
     * Pool of idle instances, each holding its own broker. Every static operation borrows one with
     * getInstance and must release it exactly once in a finally block. A second release pushes the
     * same instance twice.
     */
    private static Stack ms_instancesFree = new Stack();
    /**
     * Instances currently lent out. release moves them back to the free stack.
     */
    private static Vector ms_instancesUsed = new Vector();

    private PersistenceBroker m_broker = null;
    static private FileWriter loggerSql = null;

    /**
     * Abbruchanforderung fuer laufende, in Teilabfragen zerlegte Abfragen.
     * @uml.property  name="cancelQuery"
     */
    static private boolean cancelQuery = false;

    /**
     *     Bezieht eine Datasource aus dem Pool.
     *
     * @return
     * @throws DatasourceException
     * @post result != null
     */
    synchronized private static Datasource getInstance() throws DatasourceException {
        // Reuses the most recently released instance, otherwise builds a new broker. The pool has
        // no upper bound.
        Datasource ds = null;
        if (ms_instancesFree.size() > 0) {
            ds = (Datasource) ms_instancesFree.pop();
        } else {
            ds = new Datasource();
        }
        ms_instancesUsed.add(ds);
        return ds;
    }

    /**
     * Same pooling as getInstance, exposed for outside callers. They take over the duty to call
     * release.
     */
    public synchronized static Datasource getInstanceHz() throws DatasourceException {
        Datasource ds = null;
        if (ms_instancesFree.size() > 0) {
            ds = (Datasource) ms_instancesFree.pop();
        } else {
            ds = new Datasource();
        }
        ms_instancesUsed.add(ds);
        return ds;
    }

    /**
     * Private Konstruktor zur Initialisierung einer Datasource.
     *
     * @exception DatasourceException
     */
    private Datasource() throws DatasourceException {
        final String MSG_CANT_CREATE = "Datasource konnte nicht erstellt werden.";

        try {
            // JCD-Alias auslesen
            String alias = ConfigManager.getInstance().databaseJcdAlias.valueToString();

            // Broker erzeugen und Verbindungsbeschreibung holen
            setBroker(PersistenceBrokerFactory.createPersistenceBroker(alias, "", ""));
            // The connection settings below are written into this descriptor before the first
            // getConnection call. Configured values replace whatever the repository alias defined.
            JdbcConnectionDescriptor desc = getBroker().serviceConnectionManager().getConnectionDescriptor();

            // Treiber, Verbindungsdaten, Benutzername und Passwort an den Broker uebergeben
            desc.setDriver(ConfigManager.getInstance().databaseDriver.valueToString());
            desc.setProtocol(ConfigManager.getInstance().databaseProtocol.valueToString());
            desc.setSubProtocol(ConfigManager.getInstance().databaseSubprotocol.valueToString());
            desc.setDbAlias(ConfigManager.getInstance().databaseDbAlias.valueToString());
            desc.setUserName(ConfigManager.getInstance().databaseUsername.valueToString());
            desc.setPassWord(ConfigManager.getInstance().databasePassword.valueToString());

            // Datenbankparameter ausgeben
            String dbProductName = getBroker().serviceConnectionManager().getConnection().getMetaData().getDatabaseProductName();
            String dbProductVersion = getBroker().serviceConnectionManager().getConnection().getMetaData().getDatabaseProductVersion();
            int dbmajor = getBroker().serviceConnectionManager().getConnection().getMetaData().getDatabaseMajorVersion();
            int dbminor = getBroker().serviceConnectionManager().getConnection().getMetaData().getDatabaseMinorVersion();
            System.out.println("### INFO: ======================================================================");
            System.out.println("### INFO: ProductName " + dbProductName);
            System.out.println("### INFO: ProductVersion " + dbProductVersion);
            System.out.println("### INFO: MajorVersion " + dbmajor);
            System.out.println("### INFO: MinorVersion " + dbminor);
            System.out.println("### INFO: DatasourceName " + desc.getDatasourceName());
            System.out.println("### INFO: JCDAlias " + desc.getJcdAlias());
            System.out.println("### INFO: DbAlias " + desc.getDbAlias());
            System.out.println("### INFO: Dbms " + desc.getDbms());
            System.out.println("### INFO: Driver " + desc.getDriver());
            System.out.println("### INFO: JCDAlias " + desc.getJcdAlias());
            System.out.println("### INFO: Protocol " + desc.getProtocol());
            System.out.println("### INFO: Subprotocol " + desc.getSubProtocol());
            System.out.println("### INFO: JDBC-Level " + desc.getJdbcLevel());
            System.out.println("### INFO: Username " + desc.getUserName());
            System.out.println("### INFO: ======================================================================");

        } catch (PBFactoryException ex) {
            throw new DatasourceException(MSG_CANT_CREATE, ex);
        } catch (RuntimeException ex) {
            throw new DatasourceException(MSG_CANT_CREATE, ex);
        } catch (LookupException ex) {
            throw new DatasourceException(MSG_CANT_CREATE, ex);
        } catch (SQLException ex) {
            throw new DatasourceException(MSG_CANT_CREATE, ex);
        }
    }

    ;

    /**
     *     Gibt eine Datasource, die nicht innerhalb einer Transaktion verwendet
     *     wird, frei.
     *
     * @throws DatasourceException
     */
    synchronized public void release() throws DatasourceException {
        // An instance with an open transaction is never returned to the pool. The exception leaves
        // it in the used list.
        if (!getBroker().isInTransaction()) {
            ms_instancesUsed.remove(this);
            ms_instancesFree.push(this);
        } else {
            throw new DatasourceException("Kann in Transaktion befindliche Datasource nicht freigeben: " + this);
        }
    }


    /**
     *     Liest die Applikationsinformationen aus der Datenbank.
     *
     * @return
     * @throws DatasourceException
     */
    public static OOAObjectSet queryAppInfo() throws DatasourceException {

        try {
            // Query initialisieren
            Class.forName("ixterix.OOAAppInfo");
            QueryObjectSetDefault qu = new QueryAppinfo();

            // Abfrage starten
            qu.execute();
            return qu.getResultSet();

        } catch (DatasourceException ex) {
            throw ex;
        } catch (Throwable t) {
            throw new DatasourceException(t);
        }
    }

    /**
     *     Speichert ein einzelnes Objekt in die Datenbank. Mehrere Objekte werden
     *     mit {@link #store(OOAObjectSet)} persistent gemacht.
     *
     * @param o
     * @throws DatasourceException Wenn Daten nicht gespeichert werden koennen.
     */
    public static void store(OOAInterface o) throws DatasourceException {
        store(o, true);
    }

    /**
     *     Speichert ein einzelnes Objekt in die Datenbank. Mehrere Objekte werden
     *     mit {@link #store(OOAObjectSet)} persistent gemacht.
     *
     * @param o
     * @throws DatasourceException Wenn Daten nicht
     *         gespeichert werden koennen.
     */
    public static void store(OOAInterface o, boolean updateTimestamps) throws DatasourceException {
        Datasource ds = getInstance();
        try {
            // Transaktion starten
            ds.getBroker().beginTransaction();
            ds.storeWithinTransaction(o, updateTimestamps);
            // Transaktion beenden
            ds.getBroker().commitTransaction();
            // The modified flag is cleared only after the commit succeeded. A failed store leaves
            // the object marked for the next attempt.
            o.setModified(false);
        } catch (PersistenceBrokerException ex) {
            ds.getBroker().abortTransaction();
            throw new DatasourceException(ex);
        } catch (DatasourceException ex) {
            ds.getBroker().abortTransaction();
            throw ex;
        } catch (Exception ex) {
            ds.getBroker().abortTransaction();
            throw new DatasourceException(ex);
        } finally {
            ds.release();
        }
    }

    ;

    /**
     *     Speichert ein Objekt innerhalb einer Transaktion ab.
     *
     * @param o
     * @param updateTimestamps
     * @throws DatasourceException
     */
    private void storeWithinTransaction(OOAInterface o, boolean updateTimestamps) throws DatasourceException {
        try {
            // A configuration switch decides whether unique constraints are checked before the
            // store or only after the broker fails.
            if (ConfigManager.getInstance().datasourceLateConstraintChecking.valueToboolean()) {
                storeWithinTransactionLate(o, updateTimestamps);
            } else {
                storeWithinTransactionEarly(o, updateTimestamps);
            }
        } catch (ValidateException ex) {
            // Zurueckweichen
            throw new DatasourceException(ex);
        }
        ;
    }

    /**
     *     Speichert ein Objekt innerhalb einer Transaktion ab. Constraints werden
     *     erst spaet geprueft.
     *
     * @param o
     * @param updateTimestamps
     * @throws DatasourceException
     * @throws ValidateException
     */
    private void storeWithinTransactionLate(OOAInterface o, boolean updateTimestamps) throws DatasourceException, ValidateException {
        // Wenn Objekt nicht modifiziert, dann nicht speichern
        if (!o.isModified() && !o.isNew()) {
            return;
        }
        ;

        // Validieren
        o.validateFieldValues();

        // Zugriffsstempel auf Aenderung setzen
        if (updateTimestamps) {
            o.updateAccessStamps(ConfigManager.getInstance().getUserInfo().getUserID());
        }
        ;
        // Neue Objekte muessen eine ZID erhalten
        generateZID(o);

        // Speichern
        try {
            getBroker().store(o);

        } catch (PersistenceBrokerException ex) {
            // Transaktion abbrechen
            getBroker().abortTransaction();
            // Eindeutigkeitspruefungen
            o.validateUniqueConstraints();
            // Zurueckweichen
            throw new DatasourceException(ex);
        }
    }

    /**
     *     Speichert ein Objekt innerhalb einer Transaktion ab. Constraints werden
     *     sofort geprueft.
     *
     * @param o
     * @param updateTimestamps
     * @throws DatasourceException
     * @throws ValidateException
     */
    private void storeWithinTransactionEarly(OOAInterface o, boolean updateTimestamps) throws DatasourceException, ValidateException {

        // Wenn Objekt nicht modifiziert, dann nicht speichern
        if (!o.isModified() && !o.isNew()) {
            return;
        }
        ;

        // Validieren
        o.validateFieldValues();

        // Zugriffsstempel auf Aenderung setzen
        if (updateTimestamps) {
            o.updateAccessStamps(ConfigManager.getInstance().getUserInfo().getUserID());
        }
        ;
        // Neue Objekte muessen eine ZID erhalten
        generateZID(o);

        // Eindeutigkeitspruefungen
        o.validateUniqueConstraints();

        // Speichern
        try {
            getBroker().store(o);

        } catch (PersistenceBrokerException ex) {
            // Zurueckweichen
            throw new DatasourceException(ex);
        }
    }

    /**
     *     Speichert die Objekte aus der Objektmenge {@link OOAObjectSet} persistent ab.
     *
     * @param os
     * @throws DatasourceException
     */
    public static void store(OOAObjectSet os) throws DatasourceException {
        Datasource ds = getInstance();
        try {
            // Objekte einzeln in Transaktionen speichern
            if (ConfigManager.getInstance().datasourceShortTransactions.valueToboolean()) {
                for (int i = 0; i < os.size(); i++) {
                    // Transaktion starten
                    ds.getBroker().beginTransaction();
                    ds.storeWithinTransaction(os.elementAt(i), true);
                    // Transaktion beenden
                    ds.getBroker().commitTransaction();
                    os.elementAt(i).setModified(false);
                }
                // Alle Objekte in einer Transaktion speichern
            } else {
                // Transaktion starten
                ds.getBroker().beginTransaction();
                for (int i = 0; i < os.size(); i++) {
                    ds.storeWithinTransaction(os.elementAt(i), true);
                }
                // Transaktion beenden
                ds.getBroker().commitTransaction();
                for (int i = 0; i < os.size(); i++) {
                    os.elementAt(i).setModified(false);
                }
            }
        } catch (PersistenceBrokerException ex) {
            ds.getBroker().abortTransaction();
            System.out.println("### FEHLER: " + ex.getMessage());
            throw new DatasourceException(ex);
        } catch (DatasourceException ex) {
            ds.getBroker().abortTransaction();
            System.out.println("### FEHLER: " + ex.getMessage());
            throw ex;
        } finally {
            ds.release();
        }
    }

    /**
     *     Loescht ein Objekt aus der Datenbank.
     */
    public static void delete(OOAInterface o) throws DatasourceException {

        Datasource ds = getInstance();

        try {

            //setting up log file for deleted objects
            openLoggerSql();

            // New objects were never stored, so they are skipped without opening a transaction.
            if (!o.isNew()) {
                // Transaktion starten
                ds.getBroker().beginTransaction();
                ds.getBroker().delete(o);
                //sending delete log to protocol
                ds.getBroker().commitTransaction();
                // Logged only after the commit, so the file lists only deletions that reached the
                // database.
                logSql(o);
            }
        } catch (PersistenceBrokerException ex) {
            ds.getBroker().abortTransaction();
            if (ex instanceof PersistenceBrokerSQLException) {
                PersistenceBrokerSQLException pbsex = (PersistenceBrokerSQLException) ex;
                // Only SQLState S1000 is mapped to DeleteFailed. Other SQL errors keep the broker
                // message only.
                if ("S1000".equals(pbsex.getSQLState())) {
                    throw new DeleteFailed(o);
                }
            }
            throw new DatasourceException(ex.getMessage());
        } finally {
            closeLoggerSql();
            ds.release();
        }
    }

    /**
     *     Loescht Objekte aus der Datenbank.
     *
     * @param os
     * @throws DeleteFailed
     */
    public static void delete(OOAObjectSet os) throws DatasourceException {
        Datasource ds = getInstance();
        try {
            //setting up log file for deleted objects
            openLoggerSql();

            Iterator<OOAInterface> it = os.iterator();
            while (it.hasNext()) {
                OOAInterface o = it.next();
                if (!o.isNew()) {
                    // Transaktion starten
                    ds.getBroker().beginTransaction();
                    ds.getBroker().delete(o);
                    // Transaktion beenden
                    //sending delete log to protocol
                    ds.getBroker().commitTransaction();
                    logSql(o);
                }
            }
        } catch (Throwable ex) {
            ds.getBroker().abortTransaction();

            // A key constraint violation or SQLState S1000 is reported as DeleteFailed for the
            // whole set. Everything else becomes a plain DatasourceException with only the
            // message.
            if (ex instanceof KeyConstraintViolatedException) {
                throw new DeleteFailed(os);
            }
            if (ex instanceof PersistenceBrokerSQLException) {
                PersistenceBrokerSQLException pbsex = (PersistenceBrokerSQLException) ex;
                if ("S1000".equals(pbsex.getSQLState())) {
                    throw new DeleteFailed(os);
                }
            }
            throw new DatasourceException(ex.getMessage());
        } finally {
            ds.release();
            closeLoggerSql();
        }
    }

    /**
     *     Loescht alle Objekte einer Klasse
     * @param cinfo
     * @throws DatasourceException
     */
    public static void deleteByClass(OOAClassInfo cinfo) throws DatasourceException {
        Datasource ds = getInstance();
        try {
            // An empty Criteria matches every row, so all objects of the class are deleted.
            QueryByCriteria qu = QueryFactory.newQuery(cinfo.getOoaClass(), new Criteria());
            // Transaktion starten
            ds.getBroker().beginTransaction();
            ds.getBroker().deleteByQuery(qu);
            // Transaktion beenden
            ds.getBroker().commitTransaction();
        } catch (Throwable ex) {
            ds.getBroker().abortTransaction();
            throw new DatasourceException(ex.getMessage());
        } finally {
            ds.release();
        }
    }

    /**
     *     Loescht alle Objekte einer Klasse, ausgenommen Objekte aus bestimmten
     *     Installationsbereichen.
     *
     * @param cinfo
     * @param retainIID Liste mit Installationsbereichen, die behalten werden
     *        sollen.
     * @throws DatasourceException
     */
    public static void deleteByClass(OOAClassInfo cinfo, IIDRangeList retainIID) throws DatasourceException {
        // Bereiche behalten
        Criteria crit = new Criteria();
        // Bereiche nicht behalten
        Criteria critNN = new Criteria();

        Iterator it = retainIID.getIIDRanges().iterator();
        while (it.hasNext()) {
            IIDRange iidrange = (IIDRange) it.next();
            String from = iidrange.getFrom();
            String to = iidrange.getTo();
            // A range with equal bounds becomes an equality test on IID. Any other range becomes a
            // BETWEEN on INFOIID.
            if (from.equals(to)) {
                // i & i
                QueryHelper.addOrEqualToCriteria(crit, OOAObject.IID, from);
                QueryHelper.addOrEqualToCriteria(critNN, OOAObject.IID, from);
            } else {
                // i BETWEEN j & k
                QueryHelper.addOrBetween(crit, OOAObject.INFOIID, from, to);
                QueryHelper.addOrBetween(critNN, OOAObject.INFOIID, from, to);
            }
        }
        ;
        // Auswahl umkehren, d.h. alle Objekte ausserhalb der Bereiche loeschen
        crit.setNegative(true);
        critNN.setNegative(true);

        Datasource ds = getInstance();
        try {
            QueryByCriteria qu = QueryFactory.newQuery(cinfo.getOoaClass(), crit);
            // Transaktion starten
            ds.getBroker().beginTransaction();
            ds.getBroker().deleteByQuery(qu);
            // Transaktion beenden
            ds.getBroker().commitTransaction();
        } catch (Throwable ex) {
            ds.getBroker().abortTransaction();
            throw new DatasourceException(ex.getMessage());
        } finally {
            ds.release();
        }
    }

    /**
     *     Loescht alle Objekte, die von der Abfrage geliefert werden.
     *
     * @param qu
     * @throws DatasourceException
     */
    public static void deleteByQuery(QueryObjectSet qu) throws DatasourceException {

        Datasource ds = getInstance();
        try {
            // Transaktion starten
            ds.getBroker().beginTransaction();
            ds.getBroker().deleteByQuery(qu.asOJBQuery());
            // Transaktion beenden
            ds.getBroker().commitTransaction();
        } catch (Throwable ex) {
            ds.getBroker().abortTransaction();
            throw new DatasourceException(ex.getMessage());
        } finally {
            ds.release();
        }
    }

    /**
     *     Initialisiert die Sequenzgeneratoren und setzt diese auf die aktuellen
     *     Werte.   Es werden nur lokale Daten bearbeitet!
     *
     * @throws DatasourceException
     */
    public static void resetSequences() throws DatasourceException {
        final String SEQPREFIX = "SEQ_";
        final String SEQTABLE = "ojb_hl_seq";
        final String SEQQUERY = "select tablename, max_key from " + SEQTABLE;
        // MessageFormat doubles the quotes around {0} into a literal quote pair, and "#" prints
        // the number without grouping separators. For example, ("SEQ_probe", 1234567) gives:
        // update ojb_hl_seq set max_key = 1234567 where tablename = 'SEQ_probe'.
        final String SEQUPDATE = "update " + SEQTABLE + " set max_key = {1,number,#} where tablename = ''{0}''";

        // ungueltige LID-Objekte sammeln
        HashSet<String> invalidZids = new HashSet<String>();

        ms_logger.fine("Setze Sequenzen zurueck...");
        Datasource ds = getInstance();
        try {

            // Transaktion starten
            ds.getBroker().beginTransaction();

            String iid = ConfigManager.getInstance().installationIID.valueToString();

            // Datenbakzugriff
            Connection con = ds.getBroker().serviceConnectionManager().getConnection();
            Statement st = null;
            try {

                // Sequenztabelle holen
                ms_logger.fine("Erstelle Tabelle mit Sequenzwerten...");
                Map<String, Long> seqMap = new Hashtable<String, Long>();
                st = con.createStatement();
                ResultSet rset = st.executeQuery(SEQQUERY);
                while (rset.next()) {
                    // Tabellenname ohne SEQ ermitteln zur Rueckzuordnung
                    String tn = rset.getString(1);
                    if (tn != null) {
                        // String.replace removes every occurrence of "SEQ_", not only a leading
                        // one. "SEQ_probe" becomes "probe", so the key matches the table name from
                        // the class descriptor. The update later adds the prefix back.
                        tn = tn.replace(SEQPREFIX, "");
                        Long val = new Long(rset.getLong(2));
                        seqMap.put(tn, val);
                    }
                }
                ms_logger.fine("Sequenztabelle hat " + seqMap.size() + " Werte");

                // Alle Klassen durchlaufen
                Iterator<OOAClassInfo> itCInfo = OOAClassManager.getClassInfos().iterator();
                while (itCInfo.hasNext()) {

                    OOAClassInfo ci = itCInfo.next();
                    if (ci.isPersistent()) {

                        // Tabellenname
                        ClassDescriptor desc = ds.getBroker().getClassDescriptor(ci.getOoaClass());
                        String tn = desc.getFullTableName();

                        // Maximale Sequenz
                        Long seqVal = seqMap.get(tn);
                        // Only persistent classes with a row in the sequence table are checked.
                        // Classes without one are skipped silently.
                        if (seqVal != null) {
                            // Objekte unseres Installationsbereichs mit der groessten ZID ermitteln
                            st = con.createStatement();

                            // Sequenzeintrag der Tabelle liste entfernen
                            st.executeUpdate("delete from OJB_HL_SEQ where tablename = 'SEQ_liste'");

                            String sql = "select max(zid) from " + tn + " where iid = '" + iid + "'";
                            ResultSet rs = st.executeQuery(sql);

                            if (rs.next()) {
                                // ist groesste ZID unserer Standortnummer groesser als letzte Sequenz?
                                String sZID = rs.getString(1);
                                if (sZID != null && !"".equals(sZID)) {
                                    try {
                                        Zid maxZID = new Zid(sZID);
                                        // seqZID is built with maxZID's own CID, so the two string
                                        // forms differ only in the LID part. The string comparison
                                        // then decides whether the stored maximum is ahead of the
                                        // sequence.
                                        Zid seqZID = new Zid(maxZID.getCID(), seqVal.intValue());

                                        // Zid compare-Methode ueberschreiben !!!!!!!!!!!!!!!
                                        if (maxZID.toString().compareTo(seqZID.toString()) > 0) {

                                            // Korrekturbedarf - groesste max(ZID) uebersteigt vorhandene Sequenznummer
                                            ms_logger.fine(ci.getName() + "(Tabelle " + tn + ") - maxZID " + maxZID + ", seqZID " + seqZID + " -> Korrektur erforderlich.");

                                            // LID wurde nur korrekt berechnet, wenn das NumberObject numerisch, also auch nicht leer!!! ist
                                            if (maxZID.isValidLid()) {
                                                // LID-Berechnung war erfolgreich -> Sequenz neu setzen
                                                Integer maxValue = new Integer(maxZID.getLID());
                                                if (maxValue != null) {
                                                    // Neuen Sequenzgeneratorwert eintragen
                                                    String sqlUpdate = MessageFormat.format(SEQUPDATE, SEQPREFIX + tn, maxValue);
                                                    ms_logger.finer(sqlUpdate);
                                                    st.executeUpdate(sqlUpdate);
                                                    ms_logger.fine(ci.getName() + "(Tabelle " + tn + ") - Korrektur durchgefuehrt.");
                                                }
                                            } else {

                                                // Fuege ungueltige ZIDs zur Liste hinzu, ausgenommen eine bekannte ZID
                                                if (!maxZID.toString().equals("089999999900000000061")) {
                                                    invalidZids.add(maxZID.toString());
                                                    System.out.println("invalid LID " + maxZID.getLID());
                                                }
                                            }

                                        } else {
                                            // keine Aenderung noetig
                                            ms_logger.fine(ci.getName() + "(Tabelle " + tn + ") - maxZID " + maxZID + ", seqZID " + seqZID + " -> OK.");
                                        }
                                    } catch (IllegalArgumentException ex) {
                                        ms_logger.severe(ex.getMessage());
                                    }
                                } else {
                                    // keine ZID gefunden
                                    ms_logger.fine(ci.getName() + "(Tabelle " + tn + ") - Keine Objekte mit IID = " + iid);
                                }
                            } else {
                                ms_logger.fine(ci.getName() + "(Tabelle " + tn + ") - Keine Objekte mit IID = " + iid);
                            }
                        }
                    }
                }

            } finally {
                if (st != null) {
                    st.close();
                }
            }

            // Transaktion beenden
            ds.getBroker().commitTransaction();

        } catch (Throwable ex) {
            ds.getBroker().abortTransaction();
            System.out.println("### FEHLER: " + ex.getMessage());
            throw new DatasourceException(ex.getMessage());
        } finally {
            ds.release();
            ms_logger.fine("Sequenzen wurden zurueckgesetzt");
        }
        // Beim Beenden die Liste mit Hinweisen auf ungueltige LID Objekte ausgeben. At the start
        // (option -cs) there is no main status bar yet, so the messages go to the console.
        MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
        if (sb == null) sb = new MessageAcceptorConsole();
        if (!invalidZids.isEmpty()) {

            // Liste mit ungueltigen ZID-Objekten
            StringBuffer message = new StringBuffer();
            for (String zid : invalidZids) {
                message.append(zid+" \n");
            }

            // Fehlermeldung ausgeben fuer Statusleiste und Fenster
            String msg = "Ungültige LID bei folgenden Objekten gefunden: \n" + message + "\nSetzen Sie sich mit dem Support in Verbindung!" ;
            sb.setMessage(MessageAcceptor.MessageType.MSGERROR, msg);
            JOptionPane.showMessageDialog(ComponentAccessor.getInstance().getMainFrame(), msg, "Fataler Fehler", JOptionPane.ERROR_MESSAGE);

        } else {
            sb.setMessage(MessageAcceptor.MSGINFO, "Sequenzgeneratoren wurden neu initialisiert");
        }
    }

    /**
     *     Liest ein Objekt aus der Datenbank neu ein.
     *
     * @param o
     * @return
     * @throws DatasourceException
     */
    public static OOAInterface refresh(OOAInterface o) throws DatasourceException {
        Datasource ds = getInstance();
        try {
            // Objekt aus cache loeschen
            ds.getBroker().removeFromCache(o);

            // Neuen Identity anlegen und Objekt neu holen
            Identity id = new Identity(o, ds.getBroker());
            return (OOAInterface) ds.getBroker().getObjectByIdentity(id);

        } catch (PersistenceBrokerException ex) {
            ds.getBroker().abortTransaction();
            System.out.println("### FEHLER: " + ex.getMessage());
            throw new DatasourceException(ex.getMessage());
        } finally {
            ds.release();
        }
    }

    /**
     *     Liest mehrere Objekte aus der Datenbank neu ein.
     *
     * @param os
     * @throws DatasourceException
     * @return
     */
    public static OOAObjectSet refresh(OOAObjectSet os) throws DatasourceException {
        Datasource ds = getInstance();
        try {
            try {
                OOAObjectSet osFresh = OOAObjectSetFactory.create();
                // Alle Objekte aus dem cache loeschen
                Iterator it = os.iterator();
                while (it.hasNext()) {
                    OOAInterface o = (OOAInterface) it.next();
                    // New objects and objects no longer in the database are left out. The returned
                    // set can therefore be smaller than the input.
                    if (!o.isNew()) {
                        ds.getBroker().removeFromCache(o);

                        // Neue Identity anlegen und Objekt neu holen
                        Identity id = new Identity(o, ds.getBroker());
                        OOAInterface oFresh = (OOAInterface) ds.getBroker().getObjectByIdentity(id);
                        if (oFresh != null) {
                            osFresh.add(oFresh);
                        }
                    }
                }

                return osFresh;
            } catch (PersistenceBrokerException ex) {
                ds.getBroker().abortTransaction();
                System.out.println("### FEHLER: " + ex.getMessage());
                throw new DatasourceException(ex.getMessage());
            }
        } finally {
            ds.release();
        }
    }

    /**
     *     Fuehrt eine Abfrage aus, ausgedrueckt durch ein Objekt der Klasse {@link queries.QueryObjectSet}.
     *
     * @param qu Abgefragte Objektmenge wird in Objekt gespeichert.
     * @throws DatasourceException
     */
    public synchronized static void executeQuery(QueryObjectSet qu) throws UserCancelException, DatasourceException {
        boolean useIteratorResultSets = ConfigManager.getInstance().queryEnableResultSetIterators.valueToboolean();
        if (useIteratorResultSets) {
            executeQueryWithIterator(qu);
        } else {
            executeQueryWithCollection(qu);
        }
    }

    /**
     *     Organizacion de la query en una sola parte, sin dividir en porcioness
     *
     * @deprecated ersetzt durch executeQueryWithCollection
     */
    @Deprecated
    private static void executeQueryWithCollectionOrg(QueryObjectSet qu) throws DatasourceException {

        Query query;
        try {
            query = qu.asOJBQuery();
        } catch (QueryException ex) {
            throw new DatasourceException(ex);
        }

        try {
            BelbeRo.getInstance().verifyRead(query.getSearchClass());
        } catch (BelbeRoException ex) {
            throw new DatasourceException(ex);
        }
        ;

        try {
            Collection all = null;
            Datasource ds = getInstance();
            try {
                all = ds.getBroker().getCollectionByQuery(query);
            } finally {
                ds.release();
            }
            ;

            // bei Threadaufforderung abbrechen
            if (Thread.interrupted()) {
                throw new UserCancelException();
            }
            ;

            // Max-Artikelanzahl einhalten
            int size;
            if (qu.getMaxResultsetSize() > 0) {
                size = Math.min(all.size(), qu.getMaxResultsetSize());
            } else {
                size = all.size();
            }
            ;
            OOAObjectSet os = OOAObjectSetFactory.create(all, size);

            // bei Threadaufforderung abbrechen
            if (Thread.interrupted()) {
                throw new UserCancelException();
            }
            ;
            // Abgefragte Objekte zuweisen
            qu.setResultSet(os);
            // Anzahl nicht beruecksichtigter Objekte dokumentieren
            if (qu.getMaxResultsetSize() > 0) {
                qu.setDiscardCount(all.size() - size);
            } else {
                qu.setDiscardCount(0);
            }
            ;
            // bei Threadaufforderung abbrechen
            if (Thread.interrupted()) {
                throw new UserCancelException();
            }
            ;
        } catch (PersistenceBrokerException ex) {
            DatasourceException exd = new DatasourceException(ex);
            throw exd;
        }

    }

    private static void executeQueryWithCollection(QueryObjectSet qu) throws DatasourceException {

        Query query = null;
        OOAObjectSet os = OOAObjectSetFactory.create();
        OOAObjectSet osPart = OOAObjectSetFactory.create();
        try {
            qu.setAnotherQuery(false);
            qu.setObjects(0);
            // The flag is reset at the start of every top-level query. A cancel request made
            // before the query starts is therefore lost.
            cancelQuery = false;
            query = qu.asOJBQuery();
            executeQueryWithCollectionPart(qu, query);
            os = qu.getResultSet();

            // Each further part comes from asOJBQuery on the same query object. Its results are
            // appended, so the final result set is the concatenation of all parts.
            while (qu.isAnotherQuery()) {
                query = qu.asOJBQuery();
                executeQueryWithCollectionPart(qu, query);
                if (cancelQuery) {
                    throw new UserCancelException();
                }

                osPart = qu.getResultSet();
                os.addAll(osPart);
            }

            qu.setResultSet(os);

        } catch (QueryException ex) {
            throw new DatasourceException(ex);
        }
    }

    /**
     * Fuehrt eine Teilabfrage aus und legt das Ergebnis in der Abfrage ab.
     *
     * @param qu
     * @param query
     * @throws DatasourceException
     */
    private static void executeQueryWithCollectionPart(QueryObjectSet qu, Query query) throws DatasourceException {

        try {
            BelbeRo.getInstance().verifyRead(query.getSearchClass());
        } catch (BelbeRoException ex) {
            throw new DatasourceException(ex);
        }

        try {
            Collection all = null;
            Datasource ds = getInstance();
            try {
                if (abortQuery(query)) {
                    return;
                }
                all = ds.getBroker().getCollectionByQuery(query);
            } finally {
                ds.release();
            }

            // bei Threadaufforderung abbrechen
            if (Thread.interrupted()) {
                throw new UserCancelException();
            }

            // Max-Artikelanzahl einhalten
            int size;
            if (qu.getMaxResultsetSize() > 0) {
                // The broker has already loaded every row; truncation happens afterwards. With
                // 1500 hits and a maximum of 1000, 1000 are kept and the discard count is 500.
                size = Math.min(all.size(), qu.getMaxResultsetSize());
            } else {
                size = all.size();
            }

            OOAObjectSet os = OOAObjectSetFactory.create(all, size);

            // bei Threadaufforderung abbrechen
            if (Thread.interrupted()) {
                throw new UserCancelException();
            }

            // Abgefragte Objekte zuweisen
            qu.setResultSet(os);
            // Anzahl nicht beruecksichtigter Objekte dokumentieren
            if (qu.getMaxResultsetSize() > 0) {
                qu.setDiscardCount(all.size() - size);
            } else {
                qu.setDiscardCount(0);
            }

            // bei Threadaufforderung abbrechen
            if (Thread.interrupted()) {
                throw new UserCancelException();
            }

        } catch (PersistenceBrokerException ex) {
            DatasourceException exd = new DatasourceException(ex);
            throw exd;
        }

    }

    /**
     *     Organizacion del Query in einem Block.
     *
     * @deprecated ersetzt durch executeQueryWithIterator
     */
    @Deprecated
    private static void executeQueryWithIteratorOrg(QueryObjectSet qu) throws DatasourceException {

        Query query;
        try {
            query = qu.asOJBQuery();
        } catch (QueryException ex) {
            throw new DatasourceException(ex);
        }

        try {
            BelbeRo.getInstance().verifyRead(query.getSearchClass());
        } catch (BelbeRoException ex) {
            throw new DatasourceException(ex);
        }
        ;

        try {
            Iterator itAll = null;
            Datasource ds = getInstance();
            try {

                // Maximale Menge begrenzen
                if (qu.getMaxResultsetSize() > 0) {
                    query.setEndAtIndex(qu.getMaxResultsetSize());
                }

                itAll = ds.getBroker().getIteratorByQuery(query);
            } finally {
                ds.release();
            }
            ;

            // bei Threadaufforderung abbrechen
            if (Thread.interrupted()) {
                throw new UserCancelException();
            }

            OOAObjectSet os = OOAObjectSetFactory.create();
            int size = 0;
            qu.setDiscardCount(0);

            while (itAll.hasNext()) {

                OOAInterface o = (OOAInterface) itAll.next();
                os.add(o);
                size++;

                // bei Threadaufforderung abbrechen
                if (Thread.interrupted()) {
                    throw new UserCancelException();
                }
            }

            // Anzahl nicht beruecksichtigter Objekte dokumentieren
            // Anzahl nicht feststellbar bei Iterator, daher einen
            // Nicht-Null Wert ungleich Null setzen
            // Schliesst implizit ein, dass durch Iterator abgefragt wurde!!
            if (qu.getMaxResultsetSize() > 0 && size >= qu.getMaxResultsetSize()) {
                qu.setDiscardCount(-1);
            }

            // Abgefragte Objekte zuweisen
            qu.setResultSet(os);

            // bei Threadaufforderung abbrechen
            if (Thread.interrupted()) {
                throw new UserCancelException();
            };
        } catch (PersistenceBrokerException ex) {
            System.out.println("### GOTCHA!");
            throw new DatasourceException(ex);
        }

    }

    /**
     * Fuehrt eine Abfrage in einer oder mehreren Teilabfragen aus.
     *
     * @param qu
     * @throws UserCancelException,DatasourceException
     */
    private static void executeQueryWithIterator(QueryObjectSet qu) throws UserCancelException, DatasourceException {

        Query query = null;
        OOAObjectSet os = OOAObjectSetFactory.create();
        OOAObjectSet osPart = OOAObjectSetFactory.create();

        try {
            qu.setAnotherQuery(false);
            qu.setObjects(0);
            // The flag is reset at the start of every top-level query. A cancel request made
            // before the query starts is therefore lost.
            cancelQuery = false;

            // weitere Teilabfragen werden ueber isAnotherQuery() angezeigt
            query = qu.asOJBQuery();
            executeQueryWithIteratorPart(qu, query);
            os = qu.getResultSet();

            while (qu.isAnotherQuery()) {
                query = qu.asOJBQuery();
                executeQueryWithIteratorPart(qu, query);
                if (Thread.interrupted()) {
                    System.out.println("DS Thread interrupted executeQueryWithIterator...");
                    throw new UserCancelException();
                }
                if (cancelQuery) {
                    System.out.println("DS cancelQuery executeQueryWithIterator...");
                    throw new UserCancelException();
                }

                osPart = qu.getResultSet();
                os.addAll(osPart);
            }

            qu.setResultSet(os);

        } catch (QueryException ex) {
            throw new DatasourceException(ex);
        }
    }

    /**
     * Fragt nach, ob eine Abfrage mit mehr Objekten als dem konfigurierten
     * Maximum wirklich ausgefuehrt werden soll.
     *
     * @param query
     * @return true, wenn die Abfrage abgebrochen werden soll
     * @throws DatasourceException
     */
    private static boolean abortQuery(Query query) throws DatasourceException {
        Datasource ds = null;
        try {
            ds = Datasource.getInstance();
            // This borrows a second pooled Datasource while the caller still holds one. The pool
            // creates a new instance when none is free.
            double numberOfObjects = ds.getBroker().getCount(query);
            // Counts up to and including the configured maximum run without asking.
            if (!(numberOfObjects> ConfigManager.getInstance().queryMaxResultsetSize.valueToInt())) {
                return false;
            }
            DecimalFormat nf = new DecimalFormat();

            int result = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(), "Möchten Sie wirklich " + nf.format(numberOfObjects) + " Objekte abfragen?\nDie Abfrage kann sehr lange dauern und zu Speicherproblemen führen.", "Rückfrage", JOptionPane.YES_NO_OPTION);
            // Only an explicit "No" cancels. "Yes" and closing the dialog both let the query run.
            if (result != JOptionPane.NO_OPTION) {
                return false;
            }
            // The static flag makes the enclosing multi-part loop throw UserCancelException after
            // this part returns without a result.
            cancelQuery = true;
            return true;
        } finally {
            if (ds != null) {
                ds.release();
            }
        }
    }

    /**
     * Se activa el boton "break" es una query con bastante cantidad de objectos
     *
     */
    public static void cancelQueryRequest() {

        // This sets the static flag that the part loops poll. It affects whichever query is
        // running at the moment, in any caller.
        cancelQuery = true;
    }

    private static void executeQueryWithIteratorPart(QueryObjectSet qu, Query query) throws UserCancelException, DatasourceException {

        try {
            BelbeRo.getInstance().verifyRead(query.getSearchClass());
        } catch (BelbeRoException ex) {
            throw new DatasourceException(ex);
        }

        try {
            Iterator itAll = null;
            Datasource ds = getInstance();
            try {

                // Maximale Menge begrenzen
                if (qu.getMaxResultsetSize() > 0) {
                    // The end index caps the rows read. With a maximum of 1000, the loop stops at
                    // 1000 objects and the discard count becomes -1.
                    query.setEndAtIndex(qu.getMaxResultsetSize());
                }

                // Returns with the previous result set still in place. The caller's cancel check
                // after this part turns that into UserCancelException.
                if (abortQuery(query)) {
                    return;
                }
                itAll = ds.getBroker().getIteratorByQuery(query);
            } finally {
                ds.release();
            }

            // bei Threadaufforderung abbrechen
            if (Thread.interrupted()) {
                System.out.println("DS Thread interrupted executeQueryWithIteratorPart (1)...");
                throw new UserCancelException();
            }

            OOAObjectSet os = OOAObjectSetFactory.create();
            int size = 0;
            qu.setDiscardCount(0);

            // Objects are added one at a time so that an interrupt or a cancel request stops the
            // fetch between two rows.
            while (itAll.hasNext()) {

                OOAInterface o = (OOAInterface) itAll.next();
                os.add(o);
                size++;

                // bei Threadaufforderung abbrechen
                if (Thread.interrupted()) {
                    System.out.println("DS Thread interrupted executeQueryWithIteratorPart (2)...");
                    throw new UserCancelException();
                }

                // bei Aufforderung Request-Breakbutton, fuer Abfragen mit langer Dauer
                if (cancelQuery) {
                    System.out.println("DS cancelQuery executeQueryWithIteratorPart...");
                    throw new UserCancelException();
                }

            }

            // Anzahl nicht berücksichtigter Objekte dokumentieren
            // Anzahl nicht feststellbar bei Iterator, daher einen
            // Nicht-Null Wert ungleich Null setzen
            // Schliesst implizit ein, dass durch Iterator abgefragt wurde!!
            if (qu.getMaxResultsetSize() > 0 && size >= qu.getMaxResultsetSize()) {
                qu.setDiscardCount(-1);
            }

            // Abgefragte Objekte zuweisen
            qu.setResultSet(os);

        } catch (PersistenceBrokerException ex) {
            System.out.println("### GOTCHA!");
            throw new DatasourceException(ex);
        }

    }

    class PBTest implements PBListener {

        public void test() {
            System.out.println("PBTest");
        }
    }

    ;

    /**
     *     Fuehrt eine Abfrage aus und liefert ein einzelnes erwartetes Objekt
     *     zurueck.
     *
     * @param qu
     * @return Gefundenes Objekt oder null.
     * @throws DatasourceException
     * @throws MultipleObjectFound
     */
    public static OOAInterface executeQueryForSingleObject(QueryObjectSet qu) throws DatasourceException {

        // Abfrage starten
        executeQuery(qu);
        OOAObjectSet os = qu.getResultSet();
        // Zero hits give null, one hit gives the object, and more than one throws
        // MultipleObjectFound.
        if (os.size() == 1) {
            return os.elementAt(0);
        } else if (os.size() == 0) {
            return null;
        } else {
            throw new MultipleObjectFound();
        }
    }

    /**
     *     Sucht ein Objekt einer Klasse nach seiner ZID.
     *
     * @param c Klasse.
     * @param zid Zu suchende ZID.
     * @return Gefundenes Objekt oder null.
     * @throws DatasourceException Mehr als ein Objekt gefunden.
     */
    public static OOAInterface findObjectByZID(Class c, String zid) throws DatasourceException {
        OOAClassInfo cinfo = OOAClassManager.getClassInfo(c);
        QueryObjectSet qo = new QueryObjectByZID(cinfo, zid);
        return executeQueryForSingleObject(qo);
    }

    /**
     *     Sucht ein OOAObjekt einer Klasse anhand des Wertes eines oder mehrerer
     *     Objektattribute.
     *
     * @param cinfo
     * @param infos Liste der AttributInfos
     * @param values Liste der Attributwerte, sequenziell zu den AttributInfos.
     * @return Gefundenes Objekt oder null.
     * @throws DatasourceException Mehr als ein Objekt gefunden.
     */
    public static OOAInterface findObjectByMultipleAttributes(OOAClassInfo cinfo, Collection infos, Collection values) throws DatasourceException {
        QueryObjectSetDefault qo = new QueryObjectSetDefault(cinfo);
        qo.setExactMatch(true);
        Iterator itInfos = infos.iterator();
        Iterator itValues = values.iterator();
        while (itInfos.hasNext()) {
            OOAAttributeInfo info = (OOAAttributeInfo) itInfos.next();
            // Infos and values are paired by iteration order. values needs at least as many
            // elements as infos, or next() throws NoSuchElementException. Extra values are
            // ignored.
            qo.addParameter(info, itValues.next());
        }

        return executeQueryForSingleObject(qo);
    }

    /**
     *     Sucht ein OOAObjekt einer Klasse anhand des Wertes eines Objektattributs.
     *
     * @param cinfo Klasseninformation.
     * @param info Attributsinformation.
     * @param value Attributswert.
     * @return Gefundenes Objekt oder null.
     * @throws DatasourceException Mehr als ein Objekt gefunden.
     */
    public static OOAInterface findObjectBySingleAttribute(OOAClassInfo cinfo, OOAAttributeInfo info, Object value) throws DatasourceException {

        ArrayList infos = new ArrayList(1);
        infos.add(info);
        ArrayList values = new ArrayList(1);
        values.add(value);
        return findObjectByMultipleAttributes(cinfo, infos, values);
    }

    /**
     *     Holt den Benutzer aus der Datenbank und prueft das Passwort.
     *
     * @param userID
     * @param password
     * @return
     * @throws DatasourceException Wenn Benutzer nicht gefunden wurde oder Passwort nicht passt.
     */
    private static OOABenutzer queryUser(String userID, String password) throws DatasourceException {
        OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOABenutzer.class);
        // Only active users with the given short name are considered.
        QueryObjectSetDefault quUser = new QueryObjectSetDefault(cinfo, true);
        quUser.addParameter(OOABenutzer.INFOKURZBEZEICHNUNG, userID);
        quUser.addParameter(OOABenutzer.INFOAKTIV, OptBoolean.TRUE);
        executeQuery(quUser);
        OOAObjectSet all = quUser.getResultSet();
        if (all.size() > 1) {
            // TODO RessourceBundle verwenden
            final String msg = "Benutzerkennung nicht eindeutig. Bitte wenden Sie sich an den Anwendungsbetreuer!";
            throw new DatasourceException(msg);
        }
        if (all.size() == 1) {
            OOABenutzer user = (OOABenutzer) OOAObjectProxy.stripObject(all.toArray()[0]);
            boolean valid;
            try {
                valid = user.checkPassword(password);
            } catch (PasswordException ex) {
                throw new DatasourceException(ex);
            }
            // An unknown user and a wrong password end in the same message, so the caller cannot
            // tell the two apart.
            if (valid) {
                return user;
            }
        }

        // TODO RessourceBundle verwenden
        final String msg = "Benutzerkennung und/oder Passwort falsch!";
        throw new DatasourceException(msg);
    }

    /**
     *     Authentisiert einen Benutzer anhand des in der Datenbank gespeicherten
     *     Benutzerobjekts.
     *
     * @param userID
     * @param password
     * @throws DatasourceException Wenn Authentisierung fehlschlaegt.
     */
    public static UserInfo authenticate(String userID, String password) throws DatasourceException {
        final OOABenutzer user = queryUser(userID, password);

        OptInteger ebene = (OptInteger) user.getAttributeValue(OOABenutzer.EBENE);
        // Benutzer-Infos in Speicher.
        UserInfo info = new UserInfo(userID, ebene.toInteger().intValue());

        return info;
    }

    /**
     * NO LOGIN-Marker pruefen.
     * @param osInfo
     * @throws NoLoginException
     */
    public static void checkNoLogin(OOAObjectSet osInfo) throws NoLoginException {
        ms_logger.fine("Prüfe NO_LOGIN-Objekt");
        // Any AppInfo entry with this short name blocks login for everyone.
        if (OOAObjectSetHelper.findByAttributeValue(osInfo, OOAAppInfo.INFOKURZBEZEICHNUNG, "nologin") != null) {
            throw new NoLoginException();
        }
        ms_logger.fine("NO_LOGIN-Objekt nicht gefunden ... OK.");
    }

    public static String getSchemaID() throws DatasourceException {
        final String SQL_GETREPOID = "select stamp, kurzbezeichnung, bezeichnung1, bezeichnung2 from dbinfo where " + " kurzbezeichnung = 'repoid' order by stamp desc, kurzbezeichnung asc";

        ms_logger.fine("Ermittle Schema-ID...");

        OptTimeStamp schemaStamp = null;
        String schemaID = "";
        String schemaComment = "";

        // Repo-ID ermitteln
        Datasource ds = getInstance();
        try {
            Connection con = ds.getBroker().serviceConnectionManager().getConnection();
            Statement st = con.createStatement();
            try {
                ResultSet rs = st.executeQuery(SQL_GETREPOID);
                // Only the newest row by stamp is read. Column 3 is bezeichnung1, returned as the
                // ID, and column 4 is bezeichnung2, used as the comment.
                if (rs.next()) {
                    schemaStamp = OptTimeStampParser.parse(rs.getString(1));
                    schemaID = rs.getString(3);
                    schemaComment = rs.getString(4);
                    if ("".equals(schemaID)) {
                        ms_logger.fine("Schema-ID gefunden: (leer) " + schemaComment + " (" + schemaStamp + ")");
                    } else {
                        ms_logger.fine("Schema-ID gefunden: " + schemaID + " " + schemaComment + " (" + schemaStamp + ")");
                    }
                }
                // An empty string is returned when no row exists. A NULL column comes back as null
                // and skips this warning.
                if ("".equals(schemaID)) {
                    ms_logger.warning("WARNUNG! Datenbank hat keine Schema-ID.");
                }
                return schemaID;
            } finally {
                if (st != null) {
                    st.close();
                }
            }
        } catch (OptTimeStampException e) {
            throw new DatasourceException(e);
        } catch (LookupException e) {
            throw new DatasourceException(e);
        } catch (SQLException e) {
            throw new DatasourceException(e);
        } finally {
            ds.release();
        }
    }

    /**
     *     Verschluesselt ein Byte-Array mit DES.
     *
     * @param secKey
     * @param data
     * @return verschluesselte Daten
     * @throws DatasourceException
     */
    private static byte[] encryptData(Key secKey, byte[] data) throws DatasourceException {
        try {
            // "DES" without mode and padding uses the provider's default transformation.
            // encryptData and decryptData must name the same transformation, or the stored LastRun
            // values stop decrypting.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, secKey);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException ex) {
            throw new DatasourceException(ex);
        }
    }

    /**
     *     Entschluesselt ein Byte-Array mit DES.
     *
     * @param secKey
     * @param data
     * @return
     * @throws DatasourceException
     */
    private static byte[] decryptData(Key secKey, byte[] data) throws DatasourceException {
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secKey);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException ex) {
            throw new DatasourceException(ex);
        }
    }

    /**
     *     Erzeugt einen SecretKey aus den vorgegebenen Daten.
     *
     * @return
     * @throws DatasourceException
     */
    private static Key generateKey() throws DatasourceException {
        try {
            ms_logger.fine("Initialisiere Schlüssel");
            final String SEK = "<DES_KEY_HEX>";
            byte[] secKeyEnc = new HexStream(SEK).toRawData();
            // The key always comes from the fixed hex constant, so data encrypted in one run
            // decrypts in any later run.
            SecretKey secKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(secKeyEnc));
            return secKey;
        } catch (GeneralSecurityException ex) {
            throw new DatasourceException(ex);
        }
    }

    /**
     *     LastRun-Marker daraufhin untersuchen, ob verschluesselte
     *     Datumswerte korrekt sind.
     *
     *     Wird der LastRun nicht gefunden, so wird bei aktivierter
     *     LastRunEasy-Option anhand der vorhandenen Proben und des
     *     Lizenzdatums geprueft, ob ein alter Bestand ohne LastRun vorliegt.
     *     In diesem Fall wird ein neuer LastRun erzeugt.
     *
     * @param osInfo
     * @return
     * @throws LastRunNotFound
     * @throws BadLastRun
     */
    public static boolean checkLastRunValid(OOAObjectSet osInfo) throws DatasourceException {
        ms_logger.fine("Prüfe LastRun-Objekt");

        // The key is created before the lookup because both the decrypt path and updateLastRun
        // need it. generateKey returns the same key on every call.
        Key secKey = generateKey();

        OOAInterface oLastRun = OOAObjectSetHelper.findByAttributeValue(osInfo, OOAAppInfo.INFOKURZBEZEICHNUNG, "lr");

        // LastRun noch nicht gefunden
        if (oLastRun == null) {
            ms_logger.fine("Kein LastRun-Objekt gefunden");

            if (ConfigManager.getInstance().lizenzEasyLastRun.valueToboolean()) {
                ms_logger.fine("LastRunEasy: Prüfe Anzahl Proben");
                QueryObjectSet qu = new QueryObjectSetDefault(OOAClassManager.getClassInfo(OOAProbe.class));
                int sz = executeQueryCount(qu);
                ms_logger.fine("LastRunEasy: " + sz + " Objekt(e)");
                OptDate odLizenz = ConfigManager.getInstance().lizenzDatum.valueToOptDate();
                OptDate odGrenz = OptDateParser.safeParse("2005-02-18");
                if (odGrenz == null) {
                    odGrenz = OptDate.EMPTY;
                }
                // A missing license date counts as old. So does one earlier than the cut-off date,
                // or an empty cut-off if it fails to parse.
                boolean isOld = odLizenz.isEmpty() || odLizenz.compareTo(odGrenz) < 0;
                ms_logger.fine("LastRunEasy: Lizenzdatum " + odLizenz + " old: " + isOld);

                // Kein alter Bestand, wenn es bereits Proben gibt und das Lizenzdatum nicht vor dem Grenzdatum liegt
                if (sz > 0 && !isOld) {
                    throw new LastRunNotFound();
                }

                // Dies kann ein alter Bestand sein
                ms_logger.fine("LastRunEasy: OK");
                // Objekt erzeugen und in DB speichern
                oLastRun = OOAObjectFactory.createObjectByClass(OOAAppInfo.class);
                oLastRun.setAttributeValue(OOAAppInfo.KURZBEZEICHNUNG, "lr");
                // LastRun in DB schreiben und anschliessend OK zurueckgeben
                updateLastRun(oLastRun);
                return true;
            } else {
                // LastRun nicht gefunden -> Programm beenden.
                throw new LastRunNotFound();
            }
        } else {
            ms_logger.fine("LastRun-Objekt gefunden");
        }

        OptTimeStamp tsLastRun = OptTimeStamp.EMPTY;
        try {
            byte[] data = new HexStream((String) oLastRun.getAttributeValue(OOAAppInfo.BEZEICHNUNG1)).toRawData();

            ms_logger.fine("Entschlüssele Daten");
            String sDate = new String(decryptData(secKey, data));

            tsLastRun = OptTimeStampParser.parse(sDate);
            ms_logger.fine("LastRun-Objekt hat Timestamp: " + tsLastRun);
        } catch (OptTimeStampException ex) {
            // A decrypted text that is not a valid timestamp is treated the same as a missing
            // LastRun.
            throw new LastRunNotFound();
        } catch (NumberFormatException ex) {
            throw new BadLastRun(ex);
        }

        // Datum quasi ueberholt?
        if ((tsLastRun.getTime().toOptDate().compareTo(OptDate.today()) > 0)) {
            // The decrypted last-run date is after today's date. The stored stamp is left
            // unchanged and the caller gets false.
            return false;
        }

        // LastRun-Stamp aktualiseren
        updateLastRun(oLastRun);

        return true;
    }

    /**
     *     Aktualisiert den LastRun-Zeitstempel
     *
     * @param oLastRun
     * @throws DatasourceException
     */
    private static void updateLastRun(OOAInterface oLastRun) throws DatasourceException {
        String randomUser = Integer.toString(new Random().nextInt());
        // Integer.toString of a random int can be up to 11 characters with the sign. Longer than 8
        // is cut to the first 7, so "-123456789" becomes "-123456". A string of exactly 8
        // characters is kept whole.
        if (randomUser.length() > 8) {
            randomUser = randomUser.substring(0, 7);
        }
        // The random text takes the user slot of the timestamp. Two runs in the same instant
        // therefore still produce different plaintexts before encryption.
        OptTimeStamp ts = new OptTimeStamp(OptDateTime.now(), randomUser);
        String sData = OptionalHelper.toDBString(ts);
        // Datum des LastRun-Objekts setzen
        oLastRun.setAttributeValue(OOAAppInfo.DATUM, OptDateTime.now());
        ms_logger.fine("Verschlüssele Daten");
        byte[] data = encryptData(generateKey(), sData.getBytes());
        // Stored as hex of the DES ciphertext. checkLastRunValid reverses this with HexStream,
        // decryptData and OptTimeStampParser, so the three steps must stay symmetric.
        oLastRun.setAttributeValue(OOAAppInfo.BEZEICHNUNG1, new HexStream(data).toHexString());

        if (oLastRun.isNew()) {
            ms_logger.fine("Erzeuge LastRun-Objekt");
        } else {
            ms_logger.fine("Aktualisiere LastRun-Objekt");
        }

        // Objekt speichern
        store(oLastRun);

        ms_logger.fine("LastRun-Objekt erfolgreich aktualisiert: " + sData);
    }

    /**
     *     Aendert das Passwort eines Benutzers.
     *
     * @param userID
     * @param pwold
     * @param pwnew
     * @throws DatasourceException
     */
    public static void changePassword(String userID, String pwold, String pwnew) throws DatasourceException {

        OOABenutzer user = queryUser(userID, pwold);
        // The new password goes into a duplicate, so the caller's object stays unchanged if
        // permission or storing fails.
        OOABenutzer dup = (OOABenutzer) OOAObjectProxy.stripObject(user.duplicate());

        // Neues Passwort setzen
        dup.setAttributeValue(OOABenutzer.PASSWORT, pwnew);
        // Berechtigung pruefen
        try {
            // Changing one's own password needs no modify permission. Changing another user's
            // password does.
            if (!ConfigManager.getInstance().getUserID().equals(userID)) {
                BelbeRo.getInstance().verifyModify(dup);
            }
        } catch (BelbeRoException ex) {
            throw new DatasourceException(ex);
        }
        try {
            // Speichern
            store(dup);
        } finally {
            // Benutzerobjekt neu einlesen
            refresh(user);
        }
    }

    /**
     *     Stellt sicher, dass mindestens ein Benuzter mit ADMIN-Rechten
     *     vorhanden ist.
     *
     * @return info zum Durchgefuehrten
     */
    public static String restoreEnabledAdmin() throws DatasourceException {
        // Level 0 is the admin level used in every query and assignment below.
        OptInteger ebeneAdmin = new OptInteger(0);
        final String userID = "admin";

        // Auf aktive admins suchen
        OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOABenutzer.class);
        QueryObjectSetDefault quUser = new QueryObjectSetDefault(cinfo, true);
        quUser.addParameter(OOABenutzer.INFOEBENE, ebeneAdmin);
        quUser.addParameter(OOABenutzer.INFOAKTIV, OptBoolean.TRUE);
        executeQuery(quUser);
        OOAObjectSet all = quUser.getResultSet();
        // Admin vorhanden
        if (all.size() >= 1) {
            // TODO RessourceBundle verwenden
            return "Es existiert mindestens ein aktiver Benutzer mit ADMIN-Privileg.\nEs werden daher keine Änderungen durchgeführt.\nBitte verwenden Sie die vorhandene Kennung zum Arbeiten als Administrator!\n";
        }

        // admin-Benutzer suchen und Rechte anpassen
        quUser = new QueryObjectSetDefault(cinfo, true);
        // This search ignores the active flag, so an inactive "admin" user is found and
        // reactivated instead of duplicated.
        quUser.addParameter(OOABenutzer.INFOKURZBEZEICHNUNG, userID);
        executeQuery(quUser);
        all = quUser.getResultSet();
        if (all.size() > 1) {
            // TODO RessourceBundle verwenden
            final String msg = "Benutzer " + userID + " nicht eindeutig. Bitte wenden Sie sich an den Acme-Support!";
            throw new DatasourceException(msg);
        }
        if (all.size() == 1) {
            String msg = "Benutzer " + userID + " gefunden.\n";
            boolean okEbene = false;
            boolean okAktiv = false;
            OOABenutzer oUser = (OOABenutzer) OOAObjectProxy.stripObject(all.elementAt(0));
            // Benutzer auf aktiv setzen
            if (!OptBoolean.TRUE.equals(oUser.getAttributeValue(OOAObject.AKTIV))) {
                oUser.setAttributeValue(OOAObject.AKTIV, OptBoolean.TRUE);
                msg += "Benutzer wurde aktviert.\n";
            } else {
                msg += "Benutzer ist bereits aktiv.\n";
                okAktiv = true;
            }
            // admin-Privileg auf admin setzen
            OptInteger ebene = (OptInteger) oUser.getAttributeValue(OOABenutzer.EBENE);
            if (!ebeneAdmin.equals(ebene)) {
                oUser.setAttributeValue(OOABenutzer.EBENE, ebeneAdmin);
                msg += "Benutzer erhält ADMIN-Privilegien.\n";
            } else {
                msg += "Benutzer hat bereits ADMIN-Privilegien.\n";
                okEbene = true;
            }
            // The user is stored only if the active flag or the level actually changed.
            if (okAktiv && okEbene) {
                return msg += "Benutzer " + userID + " bereits korrekt konfiguriert.";       
            } else {
                store(oUser);
            }
            return msg;
        } else {
            // Keinen admin-Benutzer gefunden -> anlegen
            OOAInterface oUser = OOAObjectFactory.createObjectByClass(OOABenutzer.class);
            oUser.setAttributeValue(OOAObject.AKTIV, OptBoolean.TRUE);
            oUser.setAttributeValue(OOABenutzer.KURZBEZEICHNUNG, userID);
            oUser.setAttributeValue(OOABenutzer.PASSWORT, "12345");
            oUser.setAttributeValue(OOABenutzer.EBENE, ebeneAdmin);
            store(oUser);
            return "Es existiert kein aktiver Benutzer mit ADMIN-Privilegien.\nBenutzer " + userID + " mit ADMIN-Privilegien und Standard-Passwort angelegt.\n";
        }
    }

    /**
     *     Ermittelt die Anzahl an Objekte, die von der Abfrage betroffen sind.
     *     Diese Anzahl wird vor der Abfrage ermittelt.
     *
     * @param qu
     * @return
     * @throws DatasourceException
     */
    public static int executeQueryCount(QueryObjectSet qu) throws DatasourceException {
        Query query;
        try {
            query = qu.asOJBQuery();
        } catch (QueryException ex) {
            throw new DatasourceException(ex);
        }
        int sz = 0;
        Datasource ds = getInstance();
        try {
            // The count is taken separately from the query. Objects can change between this count
            // and a later fetch.
            sz = ds.getBroker().getCount(query);
        } finally {
            ds.release();
        }
        return sz;
    }

    /**
     * Vergibt eine ZID, falls das Objekt noch keine hat.
     */
    private void generateZID(OOAInterface o) throws DatasourceException {
        // Zuerst pruefen, ob ZID bereits gesetzt. Ist dies nicht der Fall,
        // muss sie erzeugt werden.
        if (o.getZid().length() > 0) {
            // ZID vorhanden, Format pruefen
            if (o.getZid().length() != Zid.LENGTH) {
                System.out.println("### WARNUNG: ZID hat falsches Format: " + o.getZid());
            }
            ;
        } else {
            // CID muss aktuell anhand der Klasse bestimmt werden.
            // Dies sollte besser aus dem Metamodell erfolgen (TODO)
            OOAClassInfo cinfo = OOAClassManager.getClassInfo(o.getOOAClass());
            String cid = cinfo.getClassID();

            // LID bekommen
            int lid = generateLID(o);

            // ZID erzeugen
            Zid zid = new Zid(cid, lid);

            // ZID setzen
            o.setId(new OptInteger(zid.getLID()));
            o.setZid(zid.toString());
        }
    }

    /**
     * Vergibt eine ZID, falls das Objekt noch keine hat. Die LID wird vom
     * Sequenzgenerator der Datenbank bezogen.
     *
     * @param o
     * @throws DatasourceException
     */
    public void generateZIDHz(OOAInterface o) throws DatasourceException {
        // Zuerst pruefen, ob ZID bereits gesetzt. Ist dies nicht der Fall,
        // muss sie erzeugt werden.
        if (o.getZid().length() > 0) {
            // ZID vorhanden, Format pruefen
            if (o.getZid().length() != Zid.LENGTH) {
                System.out.println("### WARNUNG: ZID hat falsches Format: " + o.getZid());
            }
            ;
        } else {
            // CID muss aktuell anhand der Klasse bestimmt werden.
            // Dies sollte besser aus dem Metamodell erfolgen (TODO)
            OOAClassInfo cinfo = OOAClassManager.getClassInfo(o.getOOAClass());
            String cid = cinfo.getClassID();

            // LID bekommen
            int lid = generateLID(o);

            // ZID erzeugen
            Zid zid = new Zid(cid, lid);

            // ZID setzen
            o.setId(new OptInteger(zid.getLID()));
            o.setZid(zid.toString());
        }
    }

    /**
     *     Ermittelt die naechste LID fuer ein neues Objekt.
     *
     * @param o
     * @return
     * @throws DatasourceException
     */
    private int generateLID(OOAInterface o) throws DatasourceException {

        MetadataManager mdm = MetadataManager.getInstance();
        DescriptorRepository drep = mdm.getRepository();
        ClassDescriptor cdesc = drep.getDescriptorFor(o.getOOAClass());
        FieldDescriptor fdesc = cdesc.getFieldDescriptorByName(OOAObject.ID.getName());

        SequenceManager seq = getBroker().serviceSequenceManager();
        try {
            // Each call takes a new value from the broker's sequence for the ID field. Values are
            // not returned when a transaction aborts.
            Object tmpo = seq.getUniqueValue(fdesc);
            String lid = tmpo.toString();
            // A sequence value that is not an integer, or lies beyond the int range, fails here
            // and becomes DatasourceException.
            return Integer.parseInt(lid);
        } catch (SequenceManagerException ex) {
            throw new DatasourceException(ex);
        } catch (NumberFormatException ex) {
            throw new DatasourceException(ex);
        }
    }

    private int executeQueryTeisNr() {
        return 0;
    }

    // ==============================================================================================
    // TODO: Pruefen, ob diese Methoden ueberhaupt noch benoetigt werden
    // ==============================================================================================
    /**
     * Liefert den naechsten Sequenzwert fuer die ID der Klasse.
     */
    public static int executeQueryMaxID(OOAClassInfo cinfo) throws DatasourceException {

        MetadataManager mdm = MetadataManager.getInstance();
        DescriptorRepository drep = mdm.getRepository();
        ClassDescriptor cdesc = drep.getDescriptorFor(cinfo.getOoaClass());
        FieldDescriptor fdesc = cdesc.getFieldDescriptorByName(OOAObject.ID.getName());

        Datasource ds = getInstance();
        try {

            SequenceManager seq = ds.getBroker().serviceSequenceManager();
            Object tmpo = seq.getUniqueValue(fdesc);
            // Despite the name, this takes the next sequence value and advances the sequence on
            // every call.
            return Integer.parseInt(tmpo.toString());
        } catch (SequenceManagerException ex) {
            System.out.println("### FEHLER: " + ex.getMessage());
            throw new DatasourceException(ex);
        } catch (NumberFormatException ex) {
            throw new DatasourceException(ex);
        } finally {
            ds.release();
        }
    }

    /**
     *     Fuehrt eine SQL-Abfrage der OOA-Klasse aus, um eine Liste
     *     aller verwendeten Installationsbereiche zu erhalten.
     *
     * @param cinfos
     * @return
     * @throws DatasourceException
     */
    public static List executeQueryIID(Collection cinfos) throws DatasourceException {
        // The set merges duplicate IIDs across all given classes. The returned list has no defined
        // order and can contain null.
        HashSet result = new HashSet();
        MetadataManager mdm = MetadataManager.getInstance();
        DescriptorRepository drep = mdm.getRepository();

        Datasource ds = getInstance();
        try {
            Connection con = ds.getBroker().serviceConnectionManager().getConnection();
            Statement st = con.createStatement();
            Iterator it = cinfos.iterator();
            while (it.hasNext()) {
                OOAClassInfo cinfo = (OOAClassInfo) it.next();
                ClassDescriptor cdesc = drep.getDescriptorFor(cinfo.getOoaClass());
                FieldDescriptor fdesc = cdesc.getFieldDescriptorByName(OOAObject.IID.getName());
                String fn = fdesc.getColumnName();
                String tn = cdesc.getFullTableName();
                String sql = "select distinct " + fn + " from " + tn;
                ResultSet rset = st.executeQuery(sql);
                while (rset.next()) {
                    String res = rset.getString(1);
                    result.add(res);
                }
                rset.close();
            }
            st.close();
            return new ArrayList(result);
        } catch (SQLException ex) {
            System.out.println("### FEHLER: " + ex.getMessage());
            throw new DatasourceException(ex);
        } catch (LookupException ex) {
            throw new DatasourceException(ex);
        } finally {
            ds.release();
        }
    }

    /**
     *     Fuehrt eine SQL-Abfrage der OOA-Klasse aus, um das Maximum
     *     eines Attributes zu ermitteln
     *
     * @param cinfo
     * @param info
     * @param pattern
     * @return
     * @throws DatasourceException
     */
    public static String executeQueryMax(OOAClassInfo cinfo, OOAAttributeInfo info, String pattern) throws DatasourceException {

        MetadataManager mdm = MetadataManager.getInstance();
        DescriptorRepository drep = mdm.getRepository();
        ClassDescriptor cdesc = drep.getDescriptorFor(cinfo.getOoaClass());
        FieldDescriptor fdesc = cdesc.getFieldDescriptorByName(info.getId().getName());
        cinfo.getOoaClass();
        String fn = fdesc.getColumnName();
        String tn = cdesc.getFullTableName();

        Datasource ds = getInstance();
        try {
            Connection con = ds.getBroker().serviceConnectionManager().getConnection();
            String sql = "select max(" + fn + ") from " + tn;
            // A null or empty pattern means no filter.
            boolean withPattern = pattern != null && pattern.length() > 0;
            if (withPattern) {
                sql += " where " + fn + " like ?";
            }
            PreparedStatement st = con.prepareStatement(sql);
            if (withPattern) {
                // Only '*' is translated. "AB*" becomes "AB%", while '%' and '_' in the pattern
                // stay SQL wildcards.
                st.setString(1, pattern.replace('*', '%'));
            }
            ResultSet rset = st.executeQuery();
            rset.next();
            // max over no matching rows yields null.
            String res = rset.getString(1);
            rset.close();
            st.close();
            return res;
        } catch (SQLException ex) {
            System.out.println("### FEHLER: " + ex.getMessage());
            throw new DatasourceException(ex);
        } catch (LookupException ex) {
            throw new DatasourceException(ex);
        } finally {
            ds.release();
        }
    }

    /**
     *     Setzt den PersistenceBroker
     * @uml.property  name="broker"
     */
    private void setBroker(PersistenceBroker broker) {
        m_broker = broker;
    }

    /**
     *     Liefert den PersistenceBroker
     *
     * @return the broker
     * @uml.property  name="broker"
     */
    private PersistenceBroker getBroker() {
        return m_broker;
    }

    public PersistenceBroker getBrokerHz() {
        return m_broker;
    }

    /**
     *Setting up log file for deleted objects.
     *
     */
    static private void openLoggerSql() {

        if (ConfigManager.getInstance().datasourceLogSQlDelete.valueToboolean()) {

            try {
                // always appending
                loggerSql = new FileWriter(ConfigManager.getLogDir() + "\\sql.log", true);
            } catch (IOException e) {
                JOptionPane.showMessageDialog(null, e.getMessage(), "Fataler Fehler", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     *Closing file logger.
     *
     */
    static private void closeLoggerSql() {
        try {
            if (loggerSql != null) {
                // The field keeps the closed writer. A later write fails with an IOException that
                // is only printed.
                loggerSql.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     *Putting entries in the protocol if the object deleted from the db.
     */
    static private void logSql(OOAInterface o) {
        try {
            if (loggerSql != null) {
                // One line per deleted object, written only while a writer is open.
                loggerSql.write(new Date() + " Object " + o.toString() + " " + o.getOOAClass()+" wurde gelöscht \n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
