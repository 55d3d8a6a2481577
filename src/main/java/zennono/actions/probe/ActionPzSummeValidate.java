/*
 * Checks each selected sample's examination results whose parameter short name starts with PZ,
 * using the loop and result window of ActionSumme. validateMesswerte is called once per sample
 * with that sample's results and resets three per-sample flags. It records each PZ result whose
 * text value does not parse as a number, then adds exactly one summary line for the sample to the
 * shared map. When no sample adds anything, showMessageResult reports that all PZ values are
 * numeric.
 */
package zennono.actions.probe;

import customcontrols.MessageAcceptor;

import datatypes.OptBigDecimal;

import javax.swing.JOptionPane;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAParameter;
import ixterix.OOAUntersuchungsergebnis;

import zennono.TablePane;

import util.ComponentAccessor;

public class ActionPzSummeValidate extends ActionSumme {

	boolean existsPzSumme = false;
	boolean pzbg = true;
	boolean foundPz = false;
	
	public ActionPzSummeValidate(MessageAcceptor sb, TablePane tp) {
		super(sb,tp);
		this.title = "Überprüfung der PZ-Untersuchungsergebnisse";		
	}
	
	
	@Override
	int confirmDialog() {
		int result = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(),
				"Die Untersuchungsergebnisse der Pflanzenschutzmitttel werden überprüft.",
				"Bestätigung",
				JOptionPane.YES_NO_OPTION);
		return result;
	}
	
	@Override
	void validateMesswerte(OOAObjectSet osUeg, OOAInterface oPro) {
		// The flags are reset on each call because one instance handles every selected sample in
		// turn.
		existsPzSumme = false;
		pzbg = true;
		foundPz = false;
		
		if (osUeg.size() == 0) {
			this.map.put("Probe: keine Messwerte zur Probe vorhanden (" + oPro.getZid() +")", oPro);
			return;
		}

		for (Object o : osUeg) {
			if (Thread.currentThread().isInterrupted()) {
				break;
			}
			OOAInterface oUeg = (OOAInterface) o;
			OOAInterface oPar = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);

			// Kurzbezeichnung beginnt mit "PZ"
			if (oPar != null && oPar.getAttributeValue(OOAParameter.KURZBEZEICHNUNG).toString().startsWith("PZ")) {
				// A result with this fixed parameter id counts as the existing sum; ActionSummePz
				// writes the same id. That result takes no part in the checks below.
				if (oPar.getZid().equals("229999999000000000752")) {
					existsPzSumme = true;
				} else {
					foundPz = true;
					// messwert < BG
					OptBigDecimal messwertWert = (OptBigDecimal) oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT);
					// Any PZ value above 0 clears pzbg. With values 0 and 0 it stays true; with 0
					// and 0.3 it becomes false.
					if (messwertWert.toDouble() > 0) {
						pzbg = false;
					}


					// messwert numerisch
					try {
						// The first comma is turned into a dot, so "0,05" parses. Any failure,
						// including a text that is missing, records the result.
						Double.parseDouble(oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT).toString().replaceFirst(",", "."));
					} catch (Exception e) {
						this.map.put("Messwert: " + oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT) 
						+ " ist nicht numerisch. (" + oUeg.getZid() +  ")", oUeg);
					} 
				}
			}
		}

		// The checks run in order: an existing sum comes before "no PZ values", which comes before
		// "all below BG". Only a sample with PZ values above 0 and no sum gets the last message.
		if (existsPzSumme) {
			this.map.put("Probe: Summenparameter PZ-S ist breits zur Probe gespeichert. (" + oPro.getZid() + ")", oPro);
		} else if (!foundPz) {
			this.map.put("Probe: enthält keine PZ-Werte. (" + oPro.getZid() + ")", oPro);
		} else if (pzbg) {
			this.map.put("Probe: alle PZ-Werte sind < BG. (" + oPro.getZid() +")", oPro);
		} else {
			this.map.put("Probe: Summenparameter PZ-S ist nicht vorhanden. (" + oPro.getZid() + ")", oPro);
		}
	}


	@Override
	protected void showMessageResult() {
		JOptionPane.showMessageDialog(tablePane.getParent(), "Alle Pflanzenschutzmittel haben einen numerischen Messwert.");
	}
}
