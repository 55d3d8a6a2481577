package zennono.actions.probe;

import customcontrols.MessageAcceptor;

import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAUntersuchungsparameter;

import zennono.TablePane;

import util.ComponentAccessor;
import util.dbo.DboUntersuchungsumfang;

/**
 * Überprüfe ob Messwert eines Ueg
 * innerhalb eines Intervalls liegt
 */
@SuppressWarnings("serial")
public class ActionUegIntervalValidate extends ActionSumme {
	/**
	 * The empty default lets validateMesswerte run without selecting a scope: no parameter
	 * matches, and every result is skipped.
	 */
	OOAObjectSet osUpa = OOAObjectSetFactory.create();

	/**
	 * Action to check the Messwerte against an interval
	 * @param sb status bar to show progress
	 * @param tp tablepane to check and store user settings
	 */
	public ActionUegIntervalValidate(MessageAcceptor sb, TablePane tp) {
		super(sb, tp);
		title = "Überprüfung der Untersuchungsergebnisse auf ein numerisches Intervall";
	}

	/**
	 * open a dialog to set settings
	 * add also a combobox for selection of untersuchungsumfang to the dialog 
	 * @return the result, OK, CANCEL, or -1 if closed with cross
	 */
	@Override
	int confirmDialog() {
		new JLabel("Untersuchungsumfang: ");
		Object[] untersuchungsumfange = DboUntersuchungsumfang.queryUntersuchungsumfaenge().toArray();
		// Sorting uses the natural ordering of the returned elements, so they must be mutually
		// Comparable or the sort throws.
		Arrays.sort(untersuchungsumfange);
		// prepare Combobox for UntUmfang
		JComboBox<Object> cmbUntersuchungsumfang = new JComboBox<Object>(untersuchungsumfange);
		JPanel inputPanel = new JPanel();
		inputPanel.add(new JLabel("Die Untersuchungsergebnisse werden auf ein numerisches Intervall geprüft.\n Untersuchungsumfang: "));
		inputPanel.add(cmbUntersuchungsumfang);

		int result = JOptionPane
				.showConfirmDialog(
						ComponentAccessor.getInstance().getMainFrame(),
						inputPanel,
						"Die Untersuchungsergebnisse werden auf ein numerisches Intervall geprüft. \n"
								+ "Bitte wählen Sie für die Bestimmung des Intervalls einen Untersuchungsumfang aus.",
						JOptionPane.OK_CANCEL_OPTION);
		if (result == JOptionPane.OK_OPTION) {
			// osUpa is replaced only on OK; after cancel it keeps whatever the last confirmed
			// selection left in it.
			osUpa = DboUntersuchungsumfang.queryUntParameterByUntUmfang(cmbUntersuchungsumfang.getSelectedItem());
		}
		return result;
	}

	/**
	 * validate all Untersuchungsergebnisse. Numeric Messwerte have to lie between Messwert-Min and Messwert-Max
	 * of the matching Untersuchungsparameter
	 * @param osUeg the Untersuchungsergebnisse set to check
	 * @param oPro the probe
	 */
	@Override
	void validateMesswerte(OOAObjectSet osUeg, OOAInterface oPro) {

		// to be done for parameter in osUpa
		/**
		 * Holt aus dem Untersuchungsparameter-Objekt den Messwert-Min und Messwert-Max
		 * Überprüft den Messwert text auf zwischen min und max-Wert
		 * bei Verletzungen wird eine Meldung in map ausgegeben
		 */

		if (osUeg.size() == 0) {
			map.put("Probe: keine Messwerte zur Probe vorhanden (" + oPro.getZid() + ")", oPro);
			return;
		}

		for (Object oueg : osUeg) {
			if (Thread.currentThread().isInterrupted())
				break;

			OOAInterface oUeg = (OOAInterface) oueg;
			OOAInterface oPar = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
			if (oPar == null)
				continue; // empty ObjektInterface for addNew row

			boolean bFound = false;
			OOAInterface oUpa = null;

			for (Object oupa : osUpa) {
				oUpa = (OOAInterface) oupa;
				// oUpa keeps the matching parameter after the break. If nothing matches, bFound
				// stays false and the stale oUpa is never used.
				if (oPar.equals(oUpa.getAttributeValue(OOAUntersuchungsparameter.PARAMETER))) {
					oUpa.getAttributeValue(OOAUntersuchungsparameter.MESSWERTMIN);
					oUpa.getAttributeValue(OOAUntersuchungsparameter.MESSWERTMAX);

					bFound = true;
					break;
				}

			}

			if (!bFound)
				continue;

			Double messwert = null;
			Double messwertMin = null;
			Double messwertMax = null;
			
			// check for number
			try {
				messwert = Double.parseDouble(oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT).toString().replaceFirst(",", "."));
				messwertMin = null;
			} catch (Exception ex) {
				// Non-numeric texts such as "n.b." are not range-checked at all.
				continue; // nur zahlen werden geprüft
			}

			// messwert min
			try {
				// A limit that is missing or unparsable stays null, and that side of the interval
				// is then not checked.
				messwertMin = Double.parseDouble(oUpa.getAttributeValue(OOAUntersuchungsparameter.MESSWERTMIN).toString().replaceFirst(",", "."));
			} catch (Exception ex) {
			}
			
			// messwert max
			try {
				messwertMax = Double.parseDouble(oUpa.getAttributeValue(OOAUntersuchungsparameter.MESSWERTMAX).toString().replaceFirst(",", "."));
			} catch (Exception ex) {
			}
			
			// compare number in range
			if (messwertMin != null) {
				// Both bounds are inclusive: a value equal to min or max is not reported.
				if (messwert < messwertMin) {
					map.put("Messwert: " + oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT)
							+ " ist kleiner als das erlaubte Minimum. (" + oUeg.getZid() + ")", oUeg);
				}
			}
			if (messwertMax != null) {
				if (messwert > messwertMax) {
					map.put("Messwert: " + oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT)
							+ " ist größer als das erlaubte Maximum. (" + oUeg.getZid() + ")", oUeg);
				}
			}
		}

	}

	/**
	 * show message, when no exceptions were found
	 */
	protected void showMessageResult() {
		JOptionPane.showMessageDialog(tablePane.getParent(),
				"Alle numerischen Untersuchungsergebnisse liegen in einem gültigen Intervall.");
	}

}
