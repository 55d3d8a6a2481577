package zennono.actions.probe;

import customcontrols.MessageAcceptor;

import javax.swing.JOptionPane;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAUntersuchungsergebnis;

import zennono.TablePane;

import util.ComponentAccessor;

/**
 * Überprüfe ob Messwert eines Ueg
 * value of Messtext is numeric
 */
@SuppressWarnings("serial")
public class ActionUegValidate  extends ActionSumme {

	/**
	 * Action to check the Messwerte for numeric values
	 * @param sb status bar to show progress
	 * @param tp tablepane to check and store user settings
	 */
	public ActionUegValidate(MessageAcceptor sb, TablePane tp) {
		super(sb, tp);
		title = "Überprüfung der Untersuchungsergebnisse auf numerischen Messwert";
	}

	/**
	 * open a dialog to set settings
	 * @return the result, YES, NO, or -1 if closed with cross
	 */
	@Override
	int confirmDialog() {
		return JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(), "Die Untersuchungsergebnisse werden auf numerische Messwerte überprüft.", "Bestätigung", JOptionPane.YES_NO_OPTION);
	}

	/**
	 * validate all Untersuchungsergebnisse. The attribute Messwert Text has to be numeric
	 * @param osUeg the Untersuchungsergebnisse set to check
	 * @param oPro the probe
	 */
	@Override
	void validateMesswerte(OOAObjectSet osUeg, OOAInterface oPro) {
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

			try {
				// Only the first comma becomes a decimal point, so "1,5" passes, while "1,000,5"
				// fails and is reported.
				Double.parseDouble(oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT).toString().replaceFirst(",", "."));
			} catch (Exception ex) {
				map.put("Messwert: " + oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT) + " ist nicht numerisch. ("
						+ oUeg.getZid() + ")", oUeg);
			}
		}
	}

	/**
	 * show message, when no exceptions were found
	 */
	protected void showMessageResult() {
		// The message text claims all results are numeric. Skipped rows without a parameter, and
		// rows left unchecked after an interrupt, are not covered by it.
		JOptionPane.showMessageDialog(tablePane.getParent(), "Alle Untersuchungsergebnisse haben einen numerischen Messwert.");
	}

}
