/*
 * Derives approval results for each approval selected in a table pane, running as a Runner that
 * reports progress and errors on the pane's status bar. For each selected approval, the derogation
 * type found in its ZULASSUNG text picks a sampling window. D1 asks the user for 1 to 3 years back
 * from the test date. D2 and D3 reuse the previous approval's start and end dates. The supply area
 * leads to its sampling points, these to samples within the window, and those to examination
 * results for the approval's parameter and its sub-parameters. Each result with a measured value
 * and no existing approval result is stored as a new one, and a dialog reports whether anything
 * was created.
 */
package zennono.actions.nichteinhaltung;

import customcontrols.MessageAcceptor;

import datasource.Datasource;
import datasource.DatasourceException;
import datasource.UserCancelException;

import datatypes.OptBigDecimal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;

import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAZulassung;
import ixterix.OOAZulassungsergebnis;

import runners.Runner;
import runners.RunnerListenerSimple;

import zennono.TablePane;

import util.ComponentAccessor;
import util.dbo.DboParameter;
import util.dbo.DboProbe;
import util.dbo.DboProbenahmestelle;

/**
 * Anwendungsfall "Zulassung anwenden"
 * - Ermitteln der zugehörigen Probenahmestellen
 * - Extrahieren der Proben je Probenahmestelle
 * - Extrahieren der Untersuchungsergebnisse je Probe
 * - Erzeugen der Zulassungsergebnisse je Untersuchungsergebnis
 *
 */
public class ActionZulassungManager extends Runner {

	MessageAcceptor ma;
	TablePane tablePane;

	/**
	 * Used only by datumVonD1 to parse the test date text and to format the computed start; if the
	 * test date text does not begin in yyyy-MM-dd form, parsing fails and the approval is skipped.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Shared calendar used only by datumVonD1; its time is reset from the parsed test date before
	 * every year shift, so no earlier state carries over.
	 */
	Calendar cal = Calendar.getInstance();

	/**
	 * The names are matched as substrings of the approval's ZULASSUNG text, tested in the order
	 * D1, D2, D3. A text containing both D1 and D3 therefore counts as D1, and a text containing
	 * none of them yields no window.
	 */
	enum Derogation {
		D1, D2, D3;
	}

	/**
	 *
	 * @param tp TablePane
	 */
	public ActionZulassungManager(TablePane tp) {
		// The pane must be set before initMessageAceptor reads its status bar, and ma must exist
		// before run() uses it.
		tablePane = tp;
		initMessageAceptor();
	}

	/**
	 * MessageAcceptor initialisieren
	 */
	private void initMessageAceptor() {
		// The status bar receives progress, errors and messages, and it is registered as a runner
		// listener so that the start and stop events are passed to it.
		ma = tablePane.getStatusBar();
		ma.setProgressVisible(true);
		addRunnerListener(new RunnerListenerSimple(ma));
		ma.setThread(this);
	}

	/**
	 * Approvals are handled one after another. Cancelling the D1 year dialog ends the whole loop,
	 * while a missing window, a failed check or a datasource error only skips the current
	 * approval.
	 */
	@Override
	public void run() {

		fireRunnerStarted();
		ma.setProgressMessage("Zulassungsergebnisse ermitteln...");

		OOAObjectSet osZul = tablePane.getSelectedObjects();

		for (Object object : osZul) {

			OOAInterface oZulassung = (OOAInterface) object;
			// May be null; D2 and D3 then get no window, and validateZulassung skips its parameter
			// comparison.
			OOAInterface oZulassungPrev = (OOAInterface) oZulassung.getAttributeValue(OOAZulassung.VORHERIGEZULASSUNG);
			OOAInterface oVsg       = (OOAInterface) oZulassung.getAttributeValue(OOAZulassung.VERSORGUNGSGEBIET);
			OOAInterface oPar      = (OOAInterface) oZulassung.getAttributeValue(OOAZulassung.PARAMETER);
			@SuppressWarnings("unused")
			String zulassung = oZulassung.getAttributeValue(OOAZulassung.ZULASSUNG).toString();

			String datumVon;
			try {
				// Only this call can show the D1 dialog and throw UserCancelException, so break
				// here ends processing of all remaining selected approvals, not just this one.
				datumVon = datumVon(oZulassung, oZulassungPrev);
			} catch (UserCancelException e1) {
				e1.printStackTrace();
				break;
			}
			String datumBis = datumBis(oZulassung, oZulassungPrev);

			// A null start date, from an unknown derogation type, a missing previous approval or
			// an invalid year count, skips only this approval.
			if(datumVon == null) {continue;}

			System.out.println("EntnahmedatumVon : "+datumVon);
			System.out.println("EntnahmedatumBis : "+datumBis);

			// The parameter check runs after the window is computed, so for D1 the year dialog has
			// already been shown even if the approval is then rejected.
			if (validateZulassung(oZulassung, oZulassungPrev) == false) continue;
			// With the start already known to be non-null, only a null end date can make this
			// check fail.
			if (validateZeitraum(datumVon, datumBis) == false) continue;

			OOAObjectSet osPns = OOAObjectSetFactory.create();
			OOAObjectSet osPro = OOAObjectSetFactory.create();
			OOAObjectSet osUeg = OOAObjectSetFactory.create();

			try {

				// The date bounds go into the query as the strings computed above, in the form
				// each derogation branch produced.
				osPns = DboProbenahmestelle.queryPnsByVsg(oVsg);
				osPro = DboProbe.queryProbenOfIntervall(osPns,datumVon,datumBis);
				osUeg = queryUeg(osPro, oPar);

				// Creation and the result dialog happen once per approval, so selecting several
				// approvals shows one dialog for each.
				OOAObjectSet osZulErg = createZulErgByUeg(osUeg, oZulassung);
				displayZulErg(osZulErg);

			} catch (UserCancelException e) {
				// A cancel raised by the queries only clears the status message and moves on to
				// the next approval, unlike a cancel of the D1 dialog.
				System.out.println("UserCancelException...");
				ma.setMessage("");
			} catch (DatasourceException e) {
				// The error is shown on the status bar and the loop continues with the next
				// approval.
				e.printStackTrace();
				ma.setMessage(MessageAcceptor.MessageType.MSGERROR, e.getMessage());
			}
		}
		System.out.println("Ende...");
		// Reached both when the loop completes and after a break, so progress is hidden and the
		// stopped event fires in both cases.
		prepareExit();
	}

	/**
	 * Datum des frühesten Probennahmedatums, die benötigt werden um Zulassungsergebnisse zu ermitteln.
	 * @param oZulassung
	 * @param oZulassungPrev
	 * @return
	 * @throws UserCancelException
	 */
	private String datumVon(OOAInterface oZulassung, OOAInterface oZulassungPrev) throws UserCancelException {

		// datumBis repeats this same dispatch, so each approval logs its derogation type twice.
		String zulassung = oZulassung.getAttributeValue(OOAZulassung.ZULASSUNG).toString();

		if (zulassung.contains(Derogation.D1.toString())) {

			System.out.println("Zulassung D1...");
			return datumVonD1(oZulassung);

		} else if (zulassung.contains(Derogation.D2.toString())) {

			System.out.println("Zulassung D2...");

			// Without a previous approval there are no dates to copy, so null makes run() skip
			// this approval.
			if (oZulassungPrev == null) return null;
			return datumVonD2(oZulassungPrev);

		} else if (zulassung.contains(Derogation.D3.toString())) {

			System.out.println("Zulassung D3...");

			if (oZulassungPrev == null) return null;
			return datumVonD3(oZulassungPrev);

		} else {
			return null;
		}
	}

	/**
	 * Datum des spätesten Probennahmedatums, die benötigt werden um Zulassungsergebnisse zu ermitteln.
	 * @param oZulassung
	 * @param oZulassungPrev
	 * @return
	 */
	private String datumBis(OOAInterface oZulassung, OOAInterface oZulassungPrev) {

		// For D1 the end is the test date itself, so the window runs from n years before the test
		// date up to the test date.
		String zulassung = oZulassung.getAttributeValue(OOAZulassung.ZULASSUNG).toString();

		if (zulassung.contains(Derogation.D1.toString())) {

			System.out.println("Zulassung D1...");
			return datumBisD1(oZulassung);

		} else if (zulassung.contains(Derogation.D2.toString())) {

			System.out.println("Zulassung D2...");

			if (oZulassungPrev == null) return null;
			return datumBisD2(oZulassungPrev);

		} else if (zulassung.contains(Derogation.D3.toString())) {

			System.out.println("Zulassung D3...");

			if (oZulassungPrev == null) return null;
			return datumBisD3(oZulassungPrev);

		} else {
			return null;
		}
	}

	/**
	 *
	 * @param datumVon
	 * @param datumBis
	 * @return
	 */
	private boolean validateZeitraum(String datumVon, String datumBis) {
		if (datumVon == null || datumBis == null) {
			ma.setMessage(MessageAcceptor.MessageType.MSGERROR, "Der Zeitraum konnte nicht korrket gebildet werden.");
			return false;
		}
		return true;
	}

	/**
	 * Prüfen, ob Zulassungen gültig sind/zueinander passen.
	 * @param oZulassung
	 * @param oZulassungPrev
	 * @return
	 */
	private boolean validateZulassung(OOAInterface oZulassung, OOAInterface oZulassungPrev) {

		// Parameters match only when they are equal by equals; with no previous approval there is
		// nothing to compare and the check passes.
		OOAInterface  oPar = (OOAInterface) oZulassung.getAttributeValue(OOAZulassung.PARAMETER);

		if (oZulassungPrev != null) {

			OOAInterface oParPrev = (OOAInterface) oZulassungPrev.getAttributeValue(OOAZulassung.PARAMETER);

			if (oPar.equals(oParPrev) == false) {
				ma.setMessage(MessageAcceptor.MessageType.MSGERROR, "Die Parameter der abhängigen Zulassungen passen nicht zueinander!");
				return false;
			}
		}
		return true;
	}

	/**
	 * Hinweis anzeigen, ob Zulassungsergebnisse erstellt wurden.
	 * @param osZulErg
	 */
	private void displayZulErg(OOAObjectSet osZulErg) {

		// When nothing was created the table is not refreshed; otherwise refreshObjectSet runs
		// after the modal dialog is closed.
		if (osZulErg.size() == 0) {

			JOptionPane.showMessageDialog(
					ComponentAccessor.getInstance().getMainFrame(),
					"Die Verarbeitung der Zulassungen ist beendet."+
							"\nEs wurden keine neuen Zulassungsergebnisse erstellt.",
							"Zulassungen", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		JOptionPane.showMessageDialog(
				ComponentAccessor.getInstance().getMainFrame(),
				"Die Verarbeitung der Zulassungen ist beendet."+
						"\nEs wurden Zulassungsergebnisse erstellt."+
						"\nAktualisieren Sie ggf. die Ansicht",
						"Zulassungen", JOptionPane.INFORMATION_MESSAGE);
		tablePane.refreshObjectSet();
	}

	/**
	 * Zulassungsergebnis erzeugen
	 * @param osUeg
	 * @param oZulassung
	 * @return
	 */
	private OOAObjectSet createZulErgByUeg(OOAObjectSet osUeg, OOAInterface oZulassung) {

		// Collects only newly stored results. Results that already exist, have no measured value
		// or fail to store are left out, so an empty set makes displayZulErg report that nothing
		// was created.
		OOAObjectSet osZuErg = OOAObjectSetFactory.create();

		for (Object object2 : osUeg) {

			OOAInterface oUeg = (OOAInterface) object2;
			try {

				// Looks for an approval result whose INFOUEG attribute equals this examination
				// result's ZID; any match skips the result.
				OOAInterface oExists = Datasource.findObjectBySingleAttribute(
						OOAClassManager.getClassInfo(OOAZulassungsergebnis.class),
						OOAZulassungsergebnis.INFOUEG,
						oUeg.getAttributeValue(OOAUntersuchungsergebnis.ZID));
				if(oExists != null) continue;

				OOAInterface oZulErg = new OOAZulassungsergebnis();
				// The object is stored only in the branch below; without a measured value it is
				// discarded.
				oZulErg.setAttributeValue(OOAZulassungsergebnis.UEG      , oUeg.getAttributeValue(OOAUntersuchungsergebnis.ZID));

				OptBigDecimal messwertwert = (OptBigDecimal) oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT);

				if (messwertwert != null && !messwertwert.isEmpty()) {

					OOAInterface oPro = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
					oZulErg.setAttributeValue(OOAZulassungsergebnis.ZL       , oZulassung);
					// The date comes from the sample's ENTNAHMEDATUM, reached through the result's
					// PROBE attribute.
					oZulErg.setAttributeValue(OOAZulassungsergebnis.DATUM    , oPro.getAttributeValue(OOAProbe.ENTNAHMEDATUM));
					oZulErg.setAttributeValue(OOAZulassungsergebnis.MESSWERTWERT  , messwertwert);
					oZulErg.setAttributeValue(OOAZulassungsergebnis.PRUEFERGEBNIS , oUeg.getAttributeValue(OOAUntersuchungsergebnis.PRUEFERGEBNIS));
					oZulErg.setAttributeValue(OOAZulassungsergebnis.UEGINFO  , oUeg.toString());
					oZulErg.setAttributeValue(OOAZulassungsergebnis.BEMERKUNG, "");

					// store runs before add, so when store throws the object is not collected; the
					// error goes to the status bar and the loop moves on to the next result.
					Datasource.store(oZulErg);
					osZuErg.add(oZulErg);
				}
			} catch (DatasourceException e) {
				e.printStackTrace();
				ma.setMessage(MessageAcceptor.MessageType.MSGERROR, e.getMessage());
			}
		}
		return osZuErg;
	}

	/**
	 * UEG entsprechend des Hauptparameters ermitteln...
	 * @param osPro
	 * @param oPar
	 * @return
	 */
	private OOAObjectSet queryUeg(OOAObjectSet osPro, OOAInterface oPar) {

		// The group holds the main parameter itself plus whatever queryParByHauptparameter
		// returns, so examination results for sub-parameters are included too.
		OOAObjectSet osPar = OOAObjectSetFactory.create();
		osPar.add(oPar);
		osPar.addAll(DboParameter.queryParByHauptparameter(oPar));
		System.out.println("Parameter: "+osPar);

		OOAObjectSet osUeg = DboProbe.queryUegByProben(osPro, osPar);
		System.out.println("UEG: "+osUeg);

		return osUeg;
	}

	private String datumVonD1(OOAInterface oZulassung) throws UserCancelException {

		int anzahlYear = 3;

		Date date = null;
		try {
			// Parsing happens before the dialog, so an unparsable test date reports its error and
			// returns null without asking the user.
			date = sdf.parse(oZulassung.getAttributeValue(OOAZulassung.PRUEFDATUM).toString());
		} catch (ParseException e1) {
			e1.printStackTrace();
			ma.setMessage(MessageAcceptor.MessageType.MSGERROR, e1.getMessage());
			return null;
		}

		// The dialog returns null when cancelled; null or empty input throws UserCancelException,
		// which stops run() for all remaining approvals.
		String yearConfirm = JOptionPane.showInputDialog(
				"Geben Sie die Anzahl der Jahre ein, für die rückwirkend ab dem Prüfdatum, "
						+ "\nZulassungsergebnisse berücksichtigt werden sollen (1-3):", "3");

		if(yearConfirm == null || yearConfirm.isEmpty()) {
			throw new UserCancelException();
		}

		try {
			// Input such as "2.5" or " 2" fails to parse and falls to 0, which the range check
			// rejects.
			anzahlYear = Integer.parseInt(yearConfirm);
		} catch (NumberFormatException e) {
			// keine Ganzzahl: wie ungueltige Eingabe behandeln
			anzahlYear = 0;
		}

		// Only 1 to 3 years are accepted; on a value outside this range the method returns null,
		// and run() then skips this approval.
		if (anzahlYear > 3 || anzahlYear <= 0) {
			JOptionPane.showMessageDialog(null, "Geben Sie eine gültige Ganzzahl von 1 bis 3 ein!");
			return null;
		}
		// The accepted text is parsed again and negated to step back; input "2" gives -2, moving
		// the calendar two years before the test date.
		anzahlYear = (Integer.parseInt(yearConfirm) * -1);
		// The test date was parsed successfully, so date is set at this point.
		cal.setTime(date);
		// Calendar.add keeps the month and day where it can; a leap-day test date moved back into
		// a non-leap year becomes the 28th of February.
		cal.add(Calendar.YEAR, anzahlYear);
		System.out.printf("%tF%n", cal);

		return sdf.format(cal.getTime());
	}

	private String datumBisD1(OOAInterface oZulassung) {

		// The end is the stored test date text passed on unchanged, while the start goes through
		// sdf.
		return oZulassung.getAttributeValue(OOAZulassung.PRUEFDATUM).toString();
	}

	/**
	 * D2 and D3 both copy the previous approval's STARTDATUM and ENDDATUM unchanged, so the two
	 * method pairs give identical windows.
	 */
	private String datumVonD2(OOAInterface oZulassungPrev) {

		return oZulassungPrev.getAttributeValue(OOAZulassung.STARTDATUM).toString();
	}

	private String datumBisD2(OOAInterface oZulassungPrev) {

		return oZulassungPrev.getAttributeValue(OOAZulassung.ENDDATUM).toString();
	}

	private String datumVonD3(OOAInterface oZulassungPrev) {

		return oZulassungPrev.getAttributeValue(OOAZulassung.STARTDATUM).toString();
	}

	private String datumBisD3(OOAInterface oZulassungPrev) {

		return oZulassungPrev.getAttributeValue(OOAZulassung.ENDDATUM).toString();
	}

	private void prepareExit() {
		// Hides the progress display before listeners receive the stopped event.
		ma.setProgressVisible(false);
		fireRunnerStopped();
	}
}
