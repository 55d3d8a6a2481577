/*
 * Assigns the Untersuchungsergebnis objects selected in a table to one Zulassung, which the user
 * either picks or creates on the spot. run checks the selection, then builds the offered choices
 * with queryZulassungen from the first selected result's Parameter and Versorgungsgebiet. If the
 * user picks the appended neueZulassung entry, createNewZulassung builds and stores a new
 * Zulassung, using queryLand, queryKontakt and getCal. run then creates or updates one
 * OOAZulassungsergebnis per result, found by the result's ZID. A result already linked to another
 * Zulassung is not moved; its Bemerkung is marked and a warning is shown at the end.
 */
package zennono.actions.nichteinhaltung;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;

import datasource.Datasource;
import datasource.DatasourceException;
import datasource.UserCancelException;

import datatypes.OptBigDecimal;
import datatypes.OptBoolean;
import datatypes.OptDate;
import datatypes.OptDateTime;
import datatypes.OptInteger;

import java.awt.HeadlessException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JOptionPane;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOALand;
import ixterix.OOALandauskunft;
import ixterix.OOAListeEuMassnahme;
import ixterix.OOAListeEuZeitrahmen;
import ixterix.OOAListeEuZulassung;
import ixterix.OOAObjectSet;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAZulassung;
import ixterix.OOAZulassungsergebnis;
import ixterix.ValidateUniqueConstraintException;

import org.apache.ojb.broker.KeyConstraintViolatedException;

import queries.QueryObjectSetDefault;

import zennono.TablePane;

public class ActionZulassung extends ActionNichteinhaltungAndZulassung {


    /**
     * The table selection is read once here, and run works only on osUeg, not on the table's
     * current selection.
     */
    public ActionZulassung(TablePane tp) {

        super(tp);

        osUeg = tp.getSelectedObjects();

    }

    @Override
    public void run() {

        // Paired with fireRunnerStopped at the end of the normal completion path.
        fireRunnerStarted();

        ma.setProgressMessage("Zulassungen auswählen oder erstellen...");

        int count = 0;
        Object oZulassung;
        // Set when any selected result already has a Zulassungsergebnis pointing to a different
        // Zulassung; it decides whether the warning dialog appears after the loop.
        boolean doppelteZuordnung = false;
        OOAInterface oZulErg;

        // With an empty selection the action exits before any dialog or query.
        if ( osUeg.isEmpty() ) {
            // Abbruch.
            prepareExit();
            return;
        }

        OOAInterface oUeg;
        OOAInterface oZulassungErg;
        if ( !validateUeg()) {
            // Auswahl ungültig: Abbruch.
            prepareExit();
            return;
        }

        // Aktuelle Zulassung auswählen...
        oUeg = (OOAInterface) osUeg.get(0);
        // Only the first selected result decides which Zulassungen are offered; the other results
        // are assigned to the chosen one without their own Parameter or Versorgungsgebiet being
        // looked at.
        oZulassung = null;

        try {

            ArrayList<Object> zulassungen = queryZulassungen(oUeg);
            // null here means the sample site has no Versorgungsgebiet; queryZulassungen has
            // already shown the warning.
            if ( zulassungen == null ) {
                // kein Versorgungsgebiet: Abbruch.
                prepareExit();
                return;
            }

            // Given an options array, showInputDialog shows a selection list and returns the
            // chosen element, or null if the dialog is closed or cancelled.
            oZulassung = JOptionPane.showInputDialog(tp.getParent(), "Wählen Sie eine Zulassung aus:", "Zulassungen",
                    JOptionPane.INFORMATION_MESSAGE, null, zulassungen.toArray(), "");

        } catch (HeadlessException e2) {
            e2.printStackTrace();
            // The error text goes to the message acceptor, and the method returns straight away.
            ma.setMessage(MessageAcceptor.MessageType.MSGERROR, e2.getMessage());
            return;
        } catch (UserCancelException e3) {
            handleException(e3);
            return;
        } catch (DatasourceException e4) {
            handleException(e4);
            return;
        }

        // A null choice, or one whose text is empty, is treated as a cancelled dialog.
        if ( oZulassung == null || oZulassung.toString().isEmpty() ) {
            // Dialog abgebrochen...
            prepareExit();
            return;
        }

        // neue Zulassung erstellen...
        if ( oZulassung.equals(neueZulassung)) {
            // The user chose the neueZulassung entry that queryZulassungen appends last, so a
            // Zulassung is created from the first result instead.
            try {
                oZulassung = createNewZulassung(oUeg);
            } catch (DatasourceException e) {
                e.printStackTrace();
                ma.setMessage(MessageAcceptor.MessageType.MSGERROR, e.getMessage());
                prepareExit();
                return;
            }
        }

        // createNewZulassung returns null when the Aktenzeichen prompt is cancelled, no Land or
        // contact is found, or the Zulassung already exists.
        if (oZulassung == null ) {
            // Zulassung konnte nicht erstellt werden...
            prepareExit();
            return;
        }

        oUeg = null;
        // Zuordnung erstellen...
        for ( Iterator<OOAInterface> it = osUeg.iterator(); it.hasNext() && !Thread.interrupted(); ) {
            count++;
            oUeg = it.next();
            // The progress text changes only on every hundredth result, for example after results
            // 100 and 200.
            if ( (count % 100) == 0 )
                ma.setProgressMessage("Untersuchungsergebnisse (" + count + ")...");

            // A fresh candidate is built for each result, but it is stored only if no
            // Zulassungsergebnis exists yet for that result.
            oZulassungErg = new OOAZulassungsergebnis();
            // The UEG attribute holds the result's ZID, and the lookup below matches on that same
            // value.
            oZulassungErg.setAttributeValue(OOAZulassungsergebnis.UEG, oUeg.getAttributeValue(OOAUntersuchungsergebnis.ZID));

            OptBigDecimal messwertwert = (OptBigDecimal) oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT);
            // Results without a measured value get no record and are not checked for duplicates,
            // yet they still raise count.
            if (messwertwert==null)
                continue;
            else
                oZulassungErg.setAttributeValue(OOAZulassungsergebnis.MESSWERTWERT, oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT));

            oZulassungErg.setAttributeValue(OOAZulassungsergebnis.PRUEFERGEBNIS, oUeg.getAttributeValue(OOAUntersuchungsergebnis.PRUEFERGEBNIS));

            OOAInterface oPro = (OOAInterface)oUeg.getAttributeValue(OOAUntersuchungsergebnis.PROBE);

            // The record's date is the sampling date of the result's Probe.
            oZulassungErg.setAttributeValue(OOAZulassungsergebnis.DATUM, oPro.getAttributeValue(OOAProbe.ENTNAHMEDATUM));

            oZulassungErg.setAttributeValue(OOAZulassungsergebnis.UEGINFO, oUeg.toString());

            oZulErg = null;

            try {
                // The existing record is looked up through INFOUEG using the result's ZID, so a
                // result is linked at most once by this action.
                oZulErg = Datasource.findObjectBySingleAttribute(OOAClassManager.getClassInfo(OOAZulassungsergebnis.class),
                        OOAZulassungsergebnis.INFOUEG, oUeg.getAttributeValue(OOAUntersuchungsergebnis.ZID));
            } catch (DatasourceException e1) {
                // Any datasource error ends the whole loop, and results after this one are not
                // processed.
                handleException(e1);
                return;
            }

            if (oZulErg == null) {
                // Daten in neues Objekt eintragen...

                try {
                    // A new record gets the chosen Zulassung and an empty Bemerkung before it is
                    // stored.
                    oZulassungErg.setAttributeValue(OOAZulassungsergebnis.ZL, oZulassung);

                    oZulassungErg.setAttributeValue(OOAZulassungsergebnis.BEMERKUNG, "");

                    Datasource.store(oZulassungErg);
                } catch (DatasourceException e) {
                    handleException(e);
                    return;
                }
            }
            else {
                // An existing record tied to another Zulassung keeps that link; only its Bemerkung
                // notes the failed attempt. If it already points to the chosen one, its remark is
                // cleared. Its other fields are never overwritten from the candidate.
                if ( !oZulErg.getAttributeValue(OOAZulassungsergebnis.ZL).equals(oZulassung)) {
                    oZulErg.setAttributeValue(OOAZulassungsergebnis.BEMERKUNG, "Zuordnungsversuch fehlgeschlagen zu: " + oZulassung);
                    doppelteZuordnung = true;
                }
                else
                    oZulErg.setAttributeValue(OOAZulassungsergebnis.BEMERKUNG, "");

                try {
                    // The existing record is stored in both branches so that the changed Bemerkung
                    // is persisted.
                    Datasource.store(oZulErg);
                } catch (DatasourceException e) {
                    handleException(e);
                    return;
                }
            }
        }

        // Ansicht erneuern...
        tp.refreshObjectSet();

        // The warning tells the user to filter on the 'Zuordnungsversuch fehlgeschlagen' remark to
        // find the results that were not moved.
        if ( doppelteZuordnung ) {
            JOptionPane.showMessageDialog(tp.getParent(),
                    "Es wurde versucht, Untersuchungsergebnisse mehr als einer Zulassung zuzuordnen. " +
                            "\n\nFiltern Sie bestehende Zulassungsergebnisse nach dem Eintrag 'Zuordnungsversuch fehlgeschlagen'. ",
                    "ACHTUNG!", JOptionPane.WARNING_MESSAGE);
        }

        ma.setMessage("Zuordnung zur Zulassung beendet.");
        prepareExit();
        fireRunnerStopped();
    }

    /**
     * Builds a new Zulassung from the given result. The Versorgungsgebiet and Parameter come from
     * the result, and every date comes from the sampling date. Counts and values start at zero,
     * texts are placeholders and catalogue entries are defaults. The Land contact is then attached
     * and the object is stored. It returns null on cancel, on a missing Land or contact, or on a
     * duplicate.
     */
    private OOAInterface createNewZulassung(OOAInterface oUeg) throws DatasourceException {

        // A cancelled input returns null, and then no Zulassung is created.
        Object oAktenzeichen = JOptionPane.showInputDialog(tp.getParent(),
                "Geben Sie ein Aktenzeichen für die Zulassung ein:","Aktenzeichen");
        if ( oAktenzeichen == null )
            return null;

        // This follows the same Probe, Probenahmestelle and Versorgungsgebiet chain that
        // queryZulassungen filters on, so a new Zulassung matches the list it would appear in.
        OOAInterface oPro = (OOAInterface)oUeg.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
        OOAInterface oPns = (OOAInterface)oPro.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
        OOAInterface oVsg = (OOAInterface)oPns.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);
        OOAInterface oPar = (OOAInterface)oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
        OptDateTime oDatum = (OptDateTime)oPro.getAttributeValue(OOAProbe.ENTNAHMEDATUM);

        OOAInterface oZulassung = new OOAZulassung();
        // PRUEFDATUM, STARTDATUM and ENDDATUM all come from the sampling date, so the new
        // Zulassung starts and ends on the same day.
        oZulassung.setAttributeValue(OOAZulassung.PRUEFDATUM, new OptDate(oDatum));
        oZulassung.setAttributeValue(OOAZulassung.AKTENZEICHEN, oAktenzeichen);
        oZulassung.setAttributeValue(OOAZulassung.VERSORGUNGSGEBIET, oVsg);
        oZulassung.setAttributeValue(OOAZulassung.ANZBETROFFENEBEVOELKERUNG, new OptInteger(0));
        oZulassung.setAttributeValue(OOAZulassung.BETROFFENEBETRIEBE, OptBoolean.FALSE);
        oZulassung.setAttributeValue(OOAZulassung.PARAMETER, oPar);
        oZulassung.setAttributeValue(OOAZulassung.FESTGELEGTERHOECHSTWERT, new OptBigDecimal(0));
        oZulassung.setAttributeValue(OOAZulassung.ANZUNTERSUCHUNGEN, new OptInteger(0));
        oZulassung.setAttributeValue(OOAZulassung.MINIMUM, new OptBigDecimal(0));
        oZulassung.setAttributeValue(OOAZulassung.MEDIAN, new OptBigDecimal(0));
        oZulassung.setAttributeValue(OOAZulassung.MAXIMUM, new OptBigDecimal(0));
        // These placeholder texts remain until the user edits them, as the success dialog below
        // asks.
        oZulassung.setAttributeValue(OOAZulassung.GRUNDZULASSUNG, "*** GRUND DER ZULASSUNG ***");
        oZulassung.setAttributeValue(OOAZulassung.UEBERWACHUNGMASSNAHME, "*** VORSCHLAG ZUR ÜBERWACHUNGSMAßNAHME  ***");
        oZulassung.setAttributeValue(OOAZulassung.STARTDATUM, new OptDate(oDatum));
        oZulassung.setAttributeValue(OOAZulassung.ENDDATUM, new OptDate(oDatum));
        oZulassung.setAttributeValue(OOAZulassung.ANZUNTERSUCHUNGEN, new OptInteger(0));

        // initiale Werte zuweisen...
        OOAInterface oD1 = Datasource.findObjectByZID(OOAListeEuZulassung.class, "089999999000000000158");
        oZulassung.setAttributeValue(OOAZulassung.ZULASSUNG, oD1);
        OOAInterface oMassnahme = Datasource.findObjectByZID(OOAListeEuMassnahme.class, "089999999000000000117");
        oZulassung.setAttributeValue(OOAZulassung.MASSNAHME1, oMassnahme);
        OOAInterface oZeitplan = Datasource.findObjectByZID(OOAListeEuZeitrahmen.class, "089999999000000000120");
        oZulassung.setAttributeValue(OOAZulassung.ZEITPLAN1, oZeitplan);

        // The Land comes from configuration, not from the sample; if it is missing, queryLand has
        // already reported an error.
        OOAInterface oLand = queryLand();

        if ( oLand == null ) {
            prepareExit();
            return null;
        }

        // The contact depends on the year of the sampling date, which queryKontakt reads through
        // getCal.
        Object oKontakt = queryKontakt(oLand, oDatum);

        if ( oKontakt == null ) {
            prepareExit();
            return null;
        }
        oZulassung.setAttributeValue(OOAZulassung.KONTAKT, oKontakt);

        boolean bZulassungNew = false;

        try {
            Datasource.store(oZulassung);
            bZulassungNew = true;
        } catch (DatasourceException e) {
            // Only a unique-constraint or key-violation cause is treated as "already exists" and
            // answered with null. Any other cause is wrapped and rethrown to run.
            if ( e.getCause() instanceof ValidateUniqueConstraintException ||
                    e.getCause() instanceof KeyConstraintViolatedException ) {
                JOptionPane.showMessageDialog(tp.getParent(),
                        "Die Zulassung konnte nicht angelegt werden!\nSie ist bereits vorhanden.");
            }
            else
                throw new DatasourceException(e);

            oZulassung = null;
        }

        // The success dialog lists the data that the defaults above do not supply.
        if (bZulassungNew )
            JOptionPane.showMessageDialog(tp.getParent(),
                    "Die Zulassung mit dem Aktenzeichen: " + oAktenzeichen +
                            " wurde erstellt " +
                            "\n\nSie müssen die erforderlichen Informationen nachtragen: " +
                            "\n-Maßnahmen " +
                            "\n-Ursachen " +
                            "\n-Zeitpläne " +
                            "\n- etc. " +
                            "\n", "ACHTUNG!", JOptionPane.WARNING_MESSAGE);

        return oZulassung;

    }

    /**
     * Looks for the active Landauskunft whose Land short name and year match; for a sample taken
     * in 2021 it needs an active 2021 entry for the configured Land.
     */
    private Object queryKontakt(OOAInterface oLand, OptDateTime oDatum) throws DatasourceException {

        Calendar cal = getCal(oDatum);

        ArrayList<OOAAttributeInfo> infos = new ArrayList<>();
        infos.add(OOALandauskunft.INFOLAND);
        infos.add(OOALandauskunft.INFOJAHR);
        infos.add(OOALandauskunft.INFOAKTIV);

        ArrayList<Object> values = new ArrayList<>();
        values.add(oLand.getAttributeValue(OOALand.KURZBEZEICHNUNG));
        values.add(new OptInteger(cal.get(Calendar.YEAR)));
        values.add(OptBoolean.TRUE);

        Object oKontakt = Datasource.findObjectByMultipleAttributes(OOAClassManager.getClassInfo(OOALandauskunft.class), infos, values);

        // A missing contact is reported here, and the caller then returns null so that no
        // Zulassung is stored.
        if ( oKontakt == null ) {
            ma.setMessage(MessageAcceptor.MessageType.MSGERROR, "Der Kontakt des Landes konnte nicht gefunden werden (Land: " +
                                                        oLand.getAttributeValue(OOALand.KURZBEZEICHNUNG) + ")");
        }

        return oKontakt;

    }

    /**
     * Parses the string form of the OptDateTime with the pattern yyyy-MM-dd HH:mm:ss. For example,
     * "2021-03-15 08:30:00" gives year 2021, and month 3 is printed. If parsing fails, the error
     * is reported and null is returned.
     */
    private Calendar getCal(OptDateTime oDatum) {
        Date date = null;
        DateFormat formatter = null;

        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Calendar cal = null;

        try {
            date = formatter.parse(oDatum.toString());
            cal = Calendar.getInstance();
            cal.setTime(date);
            System.out.println(date);
            System.out.println("Tag: " + cal.get(Calendar.DAY_OF_MONTH));
            // One is added because Calendar.MONTH counts from zero, so March is 2.
            System.out.println("Monat: " + (cal.get(Calendar.MONTH) + 1));
            System.out.println("Jahr: " + cal.get(Calendar.YEAR));
        }
        catch (ParseException e2) {
            e2.printStackTrace();
            ma.setMessage(MessageAcceptor.MessageType.MSGERROR, e2.getMessage());
        }
        return cal;
    }

    /**
     * Finds the Land whose short name equals the configured dwdCountryStateCode value; an error
     * message is set when there is no match, and null is returned.
     */
    private OOAInterface queryLand() throws DatasourceException {

        OOAInterface oLand = null;

        oLand = Datasource.findObjectBySingleAttribute(OOAClassManager.getClassInfo(OOALand.class), OOALand.INFOKURZBEZEICHNUNG,
                                                   ConfigManager.getInstance().dwdCountryStateCode.getValue());

        if ( oLand == null ) {
            ma.setMessage(MessageAcceptor.MessageType.MSGERROR, "Das Land konnte nicht gefunden werden (ConfigManager: " +
                                                        ConfigManager.getInstance().dwdCountryStateCode.valueToString() + ")");
        }

        return oLand;

    }


    /**
     * Offers the active Zulassungen that have the result's Parameter and Versorgungsgebiet,
     * followed by neueZulassung as the last choice. It returns null, after warning the user, when
     * the sample site has no Versorgungsgebiet.
     */
    private ArrayList<Object> queryZulassungen(OOAInterface oUeg) throws UserCancelException, DatasourceException {

        ArrayList<Object> zulassungen = new ArrayList<>();

        OOAInterface oPro = (OOAInterface)oUeg.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
        OOAInterface oPns = (OOAInterface)oPro.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
        OOAInterface oVsg = (OOAInterface)oPns.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);
        OOAInterface oPar = (OOAInterface)oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);

        OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAZulassung.class);

        QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
        qu.addParameter(OOAZulassung.INFOAKTIV, OptBoolean.TRUE);
        qu.addParameter(OOAZulassung.INFOPARAMETER, oPar);
        qu.addParameter(OOAZulassung.INFOVERSORGUNGSGEBIET, oVsg);
        // The check comes before execute, so no query runs without a Versorgungsgebiet.
        if (oVsg==null)
        {
            JOptionPane.showMessageDialog(tp.getParent(),
                    "Die Probenahmestelle ist keinem Versorgungsgebiet zugeordnet. " +
                            "\nEs können keine Zulassungen verwaltet werden. " +
                            "\n", "ACHTUNG!", JOptionPane.WARNING_MESSAGE);
            return null;
        }
        qu.execute();
        OOAObjectSet osSet = qu.getResultSet();


        // The results are copied into a list so the extra entry can be appended and the whole list
        // passed to the dialog as an array.
        for (Iterator<OOAInterface> it = osSet.iterator(); it.hasNext(); ) {
            OOAInterface o =  it.next();
            zulassungen.add(o);
        }

        // run detects this entry with equals to switch to creating a new Zulassung.
        zulassungen.add(neueZulassung);

        return zulassungen;
    }

}
