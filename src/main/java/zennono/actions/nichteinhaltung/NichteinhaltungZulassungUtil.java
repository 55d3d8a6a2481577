/*
 * Table actions that work on the rows selected in the TablePane passed to the constructor. They
 * reassign selected Nichteinhaltungsergebnis or Zulassungsergebnis records to a Nichteinhaltung or
 * Zulassung the user picks from a dialog, check selected results for validity, and create a
 * Zulassung from one selected Nichteinhaltung. Reassignment builds a new record from some of the
 * old record's attributes plus the chosen parent, then swaps it in through replace. The pick lists
 * come from queries that only return entries whose INFOAKTIV is true. Each public action returns
 * early with a status-bar message when the selection does not fit, and errors go to the main
 * status bar taken from ComponentAccessor.
 */
package zennono.actions.nichteinhaltung;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;
import customcontrols.SimpleStatusBar;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptBigDecimal;
import datatypes.OptBoolean;
import datatypes.OptDate;
import datatypes.OptDateTime;
import datatypes.OptInteger;

import java.util.Iterator;

import javax.swing.JOptionPane;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAListeEuZulassung;
import ixterix.OOANichteinhaltung;
import ixterix.OOANichteinhaltungsergebnis;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAZulassung;
import ixterix.OOAZulassungsergebnis;

import queries.QueryObjectSetDefault;

import statistic.CheckNichteinhaltungsergebnis;
import statistic.CheckZulassungsergebnis;

import zennono.TablePane;

import util.ComponentAccessor;

/**
 * Each public method reads the current selection from tablePane when it is called, so the same
 * instance can be reused after the user changes the selection.
 */
public class NichteinhaltungZulassungUtil {
	TablePane tablePane;
	/**
	 * Fetched once, when the instance is built. Both displayError overloads and the
	 * duplicate-Zulassung message in createZulassungByNichteinhaltung write here.
	 */
	MessageAcceptor mainStatusBar = ComponentAccessor.getInstance().getMainStatusBar();

	public NichteinhaltungZulassungUtil(TablePane tp) {
		tablePane = tp;
	}

	/**
	 * Moves each selected Nichteinhaltungsergebnis to one Nichteinhaltung the user picks. Every
	 * selected record is replaced by a fresh object that points at that Nichteinhaltung. Only ZID,
	 * UEG, UEGINFO, AKTIV, MESSWERTWERT and PRUEFERGEBNIS are copied from the old record.
	 */
	public void assignNichteinhaltungsergebnis() {
		OOAObjectSet osNeErg = OOAObjectSetFactory.create();
		osNeErg = tablePane.getSelectedObjects();
		if (osNeErg.size() == 0) {
			String msg = "Zum Zuordnen der Nichteinhaltungsergebnisse müssen Sie mindestens ein Nichteinhaltungsergebnis markieren!";
			displayError(msg);
			return;
		}

		// The choices are the active Nichteinhaltungen. The dialog returns null when it is
		// cancelled or closed, and the check below then leaves every record untouched.
		OOAInterface oNichteinhaltungNew = (OOAInterface) JOptionPane.showInputDialog(tablePane, "Wählen Sie eine Nichteinhaltung aus:", "Nichteinhaltungen", JOptionPane.INFORMATION_MESSAGE, null,
				queryNichteinhaltungen(), "");

		if (oNichteinhaltungNew == null)
			return;

		Iterator<OOAInterface> it = osNeErg.iterator();
		while (it.hasNext()) {
			OOAInterface oNeErgOld = it.next();

			// A new object is built instead of editing the old one's NICHTEINHALTUNG. Copying ZID
			// makes the replacement keep the old record's identity.
			OOAInterface oNeErgNew = new OOANichteinhaltungsergebnis();
			oNeErgNew.setAttributeValue(OOANichteinhaltungsergebnis.NICHTEINHALTUNG, oNichteinhaltungNew);
			oNeErgNew.setAttributeValue(OOANichteinhaltungsergebnis.ZID, oNeErgOld.getAttributeValue(OOANichteinhaltungsergebnis.ZID));
			oNeErgNew.setAttributeValue(OOANichteinhaltungsergebnis.UEG, oNeErgOld.getAttributeValue(OOANichteinhaltungsergebnis.UEG));
			oNeErgNew.setAttributeValue(OOANichteinhaltungsergebnis.UEGINFO, oNeErgOld.getAttributeValue(OOANichteinhaltungsergebnis.UEGINFO));
			oNeErgNew.setAttributeValue(OOANichteinhaltungsergebnis.AKTIV, oNeErgOld.getAttributeValue(OOANichteinhaltungsergebnis.AKTIV));
			oNeErgNew.setAttributeValue(OOANichteinhaltungsergebnis.MESSWERTWERT, oNeErgOld.getAttributeValue(OOANichteinhaltungsergebnis.MESSWERTWERT));
			oNeErgNew.setAttributeValue(OOANichteinhaltungsergebnis.PRUEFERGEBNIS, oNeErgOld.getAttributeValue(OOANichteinhaltungsergebnis.PRUEFERGEBNIS));
			// A failure is only reported, and the loop goes on with the next record.
			try {
				replace(oNeErgOld, oNeErgNew);
			} catch (DatasourceException e) {
				displayError(e);
			}
		} // end of while
		// Reloads the table once, after all replacements, so each row shows its stored state. This
		// includes rows whose replace failed and were put back.
		tablePane.refreshObjectSet();

	}

	/**
	 * Loads the active Nichteinhaltungen as an array for the input dialog. A query failure is
	 * shown on the status bar and is not thrown to the caller.
	 */
	private Object[] queryNichteinhaltungen() {
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOANichteinhaltung.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOANichteinhaltung.INFOAKTIV, OptBoolean.TRUE);
		try {
			qu.execute();
		} catch (DatasourceException e) {
			displayError(e);
		}
		OOAObjectSet osSet = qu.getResultSet();
		return osSet.toArray();
	}

	/**
	 * Runs CheckNichteinhaltungsergebnis on every selected record and then shows one summary
	 * dialog. The warning text points the user to the Bemerkung column for details on each record.
	 */
	public void checkNichteinhaltungsergebnisse() {
		OOAInterface oNeErg = null;
		OOAObjectSet osNeErg = OOAObjectSetFactory.create();

		osNeErg = tablePane.getSelectedObjects();
		Iterator<OOAInterface> it = osNeErg.iterator();

		if (osNeErg.size() == 0) {
			String msg = "Zum Überprüfen der Nichteinhaltungsergebnisse müssen Sie mindestens ein Nichteinhaltungsergebnis markieren!";
			displayError(msg);
			return;
		}

		boolean error = false;
		// Called once, before any record of this run is checked.
		CheckNichteinhaltungsergebnis.clearMapValidate();
		while (it.hasNext()) {
			oNeErg = it.next();
			// The loop does not stop at the first invalid record. For example, with three records
			// where the second fails, error becomes true and the third is still checked.
			if (!CheckNichteinhaltungsergebnis.isValidNichteinhaltungsergebnis(oNeErg)) {
				error = true;
			}
		}
		if (!error) {
			JOptionPane.showMessageDialog(tablePane.getParent(), "Alle Nichteinhaltungsergebnisse sind gültig.", "Meldung", JOptionPane.INFORMATION_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(tablePane.getParent(), "Es existieren ungültige Nichteinhaltungsergebnisse. \nBeachten Sie die Einträge in der Spalte Bemerkung.", "ACHTUNG!",
					JOptionPane.WARNING_MESSAGE);
		}

		// Refreshing drops the selection; it is restored only when the zennonoKeepSelection
		// setting is on.
		tablePane.refreshObjectSet();
		if (ConfigManager.getInstance().zennonoKeepSelection.valueToboolean()) {
			tablePane.setSelection(osNeErg);
		}
	}

	/**
	 * Same reassignment as assignNichteinhaltungsergebnis, but for Zulassungsergebnis records and
	 * an active Zulassung. The attributes copied are DATUM, MESSWERTWERT, PRUEFERGEBNIS, UEGINFO,
	 * UEG and AKTIV, with ZL set to the chosen Zulassung.
	 */
	public void assignZulassungsergebnis() {
		OOAObjectSet osZulassungErg = OOAObjectSetFactory.create();
		osZulassungErg = tablePane.getSelectedObjects();
		if (osZulassungErg.size() == 0) {
			String msg = "Zum Zuordnen der Zulassungsergebnisse müssen Sie mindestens ein Zulassungsergebnis markieren!";
			displayError(msg);
			return;
		}

		OOAInterface oZulNew = (OOAInterface) JOptionPane.showInputDialog(tablePane, "Wählen Sie eine Zulassung aus:", "Zulassungen", JOptionPane.INFORMATION_MESSAGE, null, queryZulassungen(), "");

		if (oZulNew == null)
			return;

		Iterator<OOAInterface> it = osZulassungErg.iterator();
		while (it.hasNext()) {
			OOAInterface oZulassungErgOld = it.next();

			OOAInterface oZulassungErgNew = new OOAZulassungsergebnis();
			oZulassungErgNew.setAttributeValue(OOAZulassungsergebnis.ZL, oZulNew);
			oZulassungErgNew.setAttributeValue(OOAZulassungsergebnis.DATUM, oZulassungErgOld.getAttributeValue(OOAZulassungsergebnis.DATUM));
			oZulassungErgNew.setAttributeValue(OOAZulassungsergebnis.MESSWERTWERT, oZulassungErgOld.getAttributeValue(OOAZulassungsergebnis.MESSWERTWERT));
			oZulassungErgNew.setAttributeValue(OOAZulassungsergebnis.PRUEFERGEBNIS, oZulassungErgOld.getAttributeValue(OOAZulassungsergebnis.PRUEFERGEBNIS));
			oZulassungErgNew.setAttributeValue(OOAZulassungsergebnis.UEGINFO, oZulassungErgOld.getAttributeValue(OOAZulassungsergebnis.UEGINFO));
			oZulassungErgNew.setAttributeValue(OOAZulassungsergebnis.UEG, oZulassungErgOld.getAttributeValue(OOAZulassungsergebnis.UEG));
			oZulassungErgNew.setAttributeValue(OOAZulassungsergebnis.AKTIV, oZulassungErgOld.getAttributeValue(OOAZulassungsergebnis.AKTIV));

			try {
				replace(oZulassungErgOld, oZulassungErgNew);
			} catch (DatasourceException e) {
				displayError(e);
			}
		} // end of while
	}

	/**
	 * Same query shape as queryNichteinhaltungen, limited to Zulassungen whose INFOAKTIV is true.
	 */
	private Object[] queryZulassungen() {
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAZulassung.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAZulassung.INFOAKTIV, OptBoolean.TRUE);
		try {
			qu.execute();
		} catch (DatasourceException e) {
			displayError(e);
		}
		OOAObjectSet osSet = qu.getResultSet();
		return osSet.toArray();
	}

	/**
	 * Checks every selected Zulassungsergebnis with CheckZulassungsergebnis and shows one summary
	 * dialog. This method does not refresh the table and does not touch the selection.
	 */
	public void checkZulassungsergebnis() {
		OOAInterface oZulassungErg = null;
		OOAObjectSet osZulassungErg = OOAObjectSetFactory.create();
		osZulassungErg = tablePane.getSelectedObjects();

		if (osZulassungErg.size() == 0) {
			String msg = "Zum Überprüfen der Zulassungsergebnisse müssen Sie mindestens ein Zulassungsergebnis markieren!";
			displayError(msg);
			return;
		}

		boolean error = false;
		Iterator<OOAInterface> it = osZulassungErg.iterator();
		while (it.hasNext()) {
			oZulassungErg = it.next();
			if (!CheckZulassungsergebnis.isValidZulassungsergebnis(oZulassungErg)) {
				error = true;
			}
		}

		if (!error) {
			JOptionPane.showMessageDialog(tablePane.getParent(), "Alle Zulassungsergebnisse sind gültig.", "Meldung", JOptionPane.INFORMATION_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(tablePane.getParent(), "Es existieren ungültige Zulassungsergebnisse. \nBeachten Sie die Einträge in der Spalte Bemerkung.", "ACHTUNG!",
					JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Builds and stores a new Zulassung from exactly one Nichteinhaltung selected in tablePane.
	 * Dates, measures, parameter, supply area and schedules come from the Nichteinhaltung. Counts
	 * and statistic values start at zero, and some text fields get marker prompts for the user to
	 * fill in.
	 */
	public void createZulassungByNichteinhaltung(OOAObjectSet selectedObjects) {
		OOAObjectSet osNe = OOAObjectSetFactory.create();
		osNe = tablePane.getSelectedObjects(); // eine Nichteinhaltung auswählen!

		// Zero rows and several rows are both rejected. For example, two selected rows give size 2
		// and this message.
		if (osNe.size() != 1) {
			String msg = "Zum Erstellen einer Zulassung muss genau EINE Nichteinhaltung markiert sein!";
			displayError(msg);
			return;
		}

		OOAInterface oNichteinhaltung = (OOAInterface) osNe.get(0);

		if (oNichteinhaltung == null)
			return;

		OOAInterface oZulassung = new OOAZulassung();

		// DATUM is cast to OptDateTime and turned into an OptDate. The same value is used for
		// PRUEFDATUM, STARTDATUM and ENDDATUM, so all three start equal.
		OptDateTime oDatum = (OptDateTime) oNichteinhaltung.getAttributeValue(OOANichteinhaltung.DATUM);
		oZulassung.setAttributeValue(OOAZulassung.PRUEFDATUM, new OptDate(oDatum));

		Object aktenzeichen = oNichteinhaltung.getAttributeValue(OOANichteinhaltung.AKTENZEICHEN);

		// A null Aktenzeichen or one whose text is empty gets a prompt text instead, so the stored
		// Zulassung is never left blank here.
		if (aktenzeichen == null || aktenzeichen.toString().isEmpty()) {
			oZulassung.setAttributeValue(OOAZulassung.AKTENZEICHEN, "Geben Sie ein Aktenzeichen ein!");
		} else {
			oZulassung.setAttributeValue(OOAZulassung.AKTENZEICHEN, oNichteinhaltung.getAttributeValue(OOANichteinhaltung.AKTENZEICHEN));
		}

		oZulassung.setAttributeValue(OOAZulassung.BETROFFENEBETRIEBE, OptBoolean.FALSE);
		oZulassung.setAttributeValue(OOAZulassung.ANZUNTERSUCHUNGEN, new OptInteger(0));
		oZulassung.setAttributeValue(OOAZulassung.MINIMUM, new OptBigDecimal(0));
		oZulassung.setAttributeValue(OOAZulassung.MEDIAN, new OptBigDecimal(0));
		oZulassung.setAttributeValue(OOAZulassung.MAXIMUM, new OptBigDecimal(0));
		oZulassung.setAttributeValue(OOAZulassung.FESTGELEGTERHOECHSTWERT, new OptBigDecimal(0));
		oZulassung.setAttributeValue(OOAZulassung.GRUNDZULASSUNG, "*** GRUND DER ZULASSUNG ***");
		oZulassung.setAttributeValue(OOAZulassung.UEBERWACHUNGMASSNAHME, "*** VORSCHLAG ZUR ÜBERWACHUNGSMAßNAHME  ***");
		oZulassung.setAttributeValue(OOAZulassung.STARTDATUM, new OptDate(oDatum));
		oZulassung.setAttributeValue(OOAZulassung.ENDDATUM, new OptDate(oDatum));
		oZulassung.setAttributeValue(OOAZulassung.ANZUNTERSUCHUNGEN, new OptInteger(0));

		OOAInterface oD1 = null;
		try {
			// Looks up one fixed OOAListeEuZulassung entry by its ZID. If the lookup throws or
			// finds nothing, ZULASSUNG stays unset and creation goes on.
			oD1 = Datasource.findObjectByZID(OOAListeEuZulassung.class, "089999999000000000158");
		} catch (DatasourceException e1) {
			displayError(e1);
		}
		if (oD1 != null) {
			oZulassung.setAttributeValue(OOAZulassung.ZULASSUNG, oD1);
		}

		// BEVOELKERUNG on the Nichteinhaltung feeds ANZBETROFFENEBEVOELKERUNG. The lines that
		// follow copy fields of the same name one to one.
		oZulassung.setAttributeValue(OOAZulassung.ANZBETROFFENEBEVOELKERUNG, oNichteinhaltung.getAttributeValue(OOANichteinhaltung.BEVOELKERUNG));
		oZulassung.setAttributeValue(OOAZulassung.MASSNAHME1, oNichteinhaltung.getAttributeValue(OOANichteinhaltung.MASSNAHME1));
		oZulassung.setAttributeValue(OOAZulassung.MASSNAHME2, oNichteinhaltung.getAttributeValue(OOANichteinhaltung.MASSNAHME2));
		oZulassung.setAttributeValue(OOAZulassung.MASSNAHME3, oNichteinhaltung.getAttributeValue(OOANichteinhaltung.MASSNAHME3));
		oZulassung.setAttributeValue(OOAZulassung.MASSNAHME4, oNichteinhaltung.getAttributeValue(OOANichteinhaltung.MASSNAHME4));
		oZulassung.setAttributeValue(OOAZulassung.MASSNAHME5, oNichteinhaltung.getAttributeValue(OOANichteinhaltung.MASSNAHME5));

		oZulassung.setAttributeValue(OOAZulassung.PARAMETER, oNichteinhaltung.getAttributeValue(OOANichteinhaltung.PARAMETER));
		oZulassung.setAttributeValue(OOAZulassung.VERSORGUNGSGEBIET, oNichteinhaltung.getAttributeValue(OOANichteinhaltung.VERSORGUNGSGEBIET));

		oZulassung.setAttributeValue(OOAZulassung.ZEITPLAN1, oNichteinhaltung.getAttributeValue(OOANichteinhaltung.ZEITPLAN1));
		oZulassung.setAttributeValue(OOAZulassung.ZEITPLAN2, oNichteinhaltung.getAttributeValue(OOANichteinhaltung.ZEITPLAN2));
		oZulassung.setAttributeValue(OOAZulassung.ZEITPLAN3, oNichteinhaltung.getAttributeValue(OOANichteinhaltung.ZEITPLAN3));
		oZulassung.setAttributeValue(OOAZulassung.ZEITPLAN4, oNichteinhaltung.getAttributeValue(OOANichteinhaltung.ZEITPLAN4));
		oZulassung.setAttributeValue(OOAZulassung.ZEITPLAN5, oNichteinhaltung.getAttributeValue(OOANichteinhaltung.ZEITPLAN5));

		try {
			// The store and the confirmation dialog share one try block, so the dialog appears
			// only after a successful store.
			Datasource.store(oZulassung);
			JOptionPane.showMessageDialog(tablePane.getParent(), "Die Zulassung mit dem Aktenzeichen: " + aktenzeichen
					+ " wurde erstellt \n\nSie müssen die erforderlichen Informationen überprüfen bzw. nachtragen: \n-Maßnahmen \n-Ursachen \n-Zeitpläne \n-statistische Kennzahlen \n- etc. \n", "ACHTUNG!",
					JOptionPane.WARNING_MESSAGE);
		} catch (DatasourceException e) {
			// A message containing "unique constraint" is read as a Zulassung that already exists
			// and is shown on both the main and the table status bar. Any other failure goes
			// through displayError.
			if (e.getMessage().contains("unique constraint")) {
				mainStatusBar.setMessage(MessageAcceptor.MSGERROR, "Die Zulassung ist bereits vorhanden!");
				tablePane.setStatusBarMessage(SimpleStatusBar.MSGERROR, "Die Zulassung ist bereits vorhanden!");
				e.printStackTrace();
			} else
				displayError(e);
		}
	}

	/**
	 * Deletes the old record and stores its copy. Delete runs before store, since the copy keeps
	 * the old ZID and UEG; if store fails, the old record is stored again unchanged and the
	 * exception is passed on.
	 */
	private static void replace(OOAInterface oOld, OOAInterface oNew) throws DatasourceException {
		Datasource.delete(oOld);
		try {
			Datasource.store(oNew);
		} catch (DatasourceException e) {
			oOld.setModified(true);
			Datasource.store(oOld, false);
			// Rethrown after the old record has been restored, so the caller's loop reports it and
			// moves on.
			throw e;
		}
	}

	/**
	 * Used for datasource failures: it shows the exception text and prints the trace. The String
	 * overload below handles selection messages and prints no trace.
	 */
	private void displayError(DatasourceException e) {
		mainStatusBar.setMessage(MessageAcceptor.MSGERROR, e.getMessage());
		e.printStackTrace();
	}

	private void displayError(String msg) {
		mainStatusBar.setMessage(MessageAcceptor.MSGERROR, msg);
	}
}
