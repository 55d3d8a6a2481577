/*
 * Adds a PZ sum result to each selected sample through ActionSumme's loop, summing the values of
 * its PZ parameters that are flagged as sum parameters. validateMesswerte first skips a sample
 * that already has a result with the fixed sum parameter id. It then adds up the values above 0
 * and stores the sum, with the largest scale seen, through DboUntersuchungsergebnis.createSumme. A
 * configuration flag read once per instance decides whether a sum of 0 is stored as well, and the
 * confirmation text states which rule applies. Each counted value, and each created or failed sum,
 * adds a message to the shared map.
 */
package zennono.actions.probe;

import configmanager.ConfigManager;

import customcontrols.MessageAcceptor;

import datasource.DatasourceException;

import datatypes.OptBigDecimal;
import datatypes.OptBoolean;

import javax.swing.JOptionPane;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAParameter;
import ixterix.OOAUntersuchungsergebnis;

import zennono.TablePane;

import util.ComponentAccessor;
import util.dbo.DboUntersuchungsergebnis;

public class ActionSummePz extends ActionSumme {

	boolean createdPZSumme = false;
	/**
	 * The setting is read when the instance is created, so a change to it applies from the next
	 * action on.
	 */
	boolean bPzsCreateSummeAlways = ConfigManager.getInstance().pzsCreateSummeAlways.valueToboolean();
	
	public ActionSummePz(MessageAcceptor sb, TablePane tp) {
		super(sb,tp);
		this.title = "Erstellung des PZ-Summenparameters (PZ-S)";
	}
	
	@Override
	int confirmDialog() {
		String textSummeDefault = "Ein PZ-Summenparameter wird nur dann erstellt wenn die Summe > 0 ist "
				+ "(m.a.W.: die Bestimmungsgrenze wird erreicht)."; 		
		String textSummeAlways = "Ein PZ-Summenparameter wird immer erstellt, auch wenn die Summe = 0 ist."; 
		String textSumme = bPzsCreateSummeAlways ?  textSummeAlways : textSummeDefault ; 			
				
		int result = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(),
				"Die markierten Proben werden verarbeitet. \n\n" + textSumme
				+ "\n" + "Es werden nur Parameter berücksichtigt, die als PZ-Summenparameter gekennzeichnet sind.  "
						+ "\n"
						+ "Der errechnete Messwert wird als Summenparameter (PZ-S) zur Probe gespeichert.\n"
						+ "Bereits bestehende Messwerte für PZ-S werden NICHT überschrieben.\n\n"
						+ "Möchten Sie fortfahren?",
						"ACHTUNG!",
						JOptionPane.YES_NO_OPTION);
		return result;		
	}

	@Override
	void validateMesswerte(OOAObjectSet osUeg, OOAInterface oPro) {
		boolean bHasPz = false;
		boolean computeforPzS = false;
		OptBigDecimal messwertWert = new OptBigDecimal(0);
		double pzSumme = 0.0;
		// maxScale keeps the most decimal places of any counted value. For example, 0.05 and 0.125
		// give scale 3 for the stored sum 0.175.
		int maxScale = 0;

		// Abfrage: PZ-S bereits vorhanden?
		if (pzSummeExists(osUeg, oPro)) {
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
				
				// MW-Wert zu Parameter holen
				messwertWert = (OptBigDecimal) oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT);

				// PZ-S: PZ-Summenparameter
				if (oPar.getAttributeValue(OOAParameter.PZSUMME).equals(OptBoolean.TRUE)) {
					bHasPz = true;
					// nur Messwerte, die die BG erreichen
					if (messwertWert.toDouble() > 0) {
						this.map.put("Messwert: " + messwertWert + " erreicht BG. (" + oUeg.getZid() + ")", oUeg);
						// Berechnung Summe mit Kommastellen
						pzSumme += messwertWert.toDouble();
						if (messwertWert.toBigDecimal().scale() > maxScale) {
							maxScale = messwertWert.toBigDecimal().scale();
						}
					}
				}
			}
		}

		// By default a sum is created only when it is above 0; with the always setting a sum of 0
		// is created too. Both cases need at least one flagged PZ parameter: values 0 and 0 give
		// no sum by default and a sum of 0 with the setting.
		if ((bHasPz) && (!this.bPzsCreateSummeAlways) && (pzSumme > 0)) {
			computeforPzS = true;
		} else if ((bHasPz) && (this.bPzsCreateSummeAlways) && (pzSumme >= 0)) {
			computeforPzS = true;
		}

		if (computeforPzS) {
			try {
				// When createSumme returns false, no message is added and createdPZSumme stays
				// unchanged.
				if (DboUntersuchungsergebnis.createSumme(oPro, "229999999000000000752", pzSumme, maxScale)) {
					this.map.put("Probe: Summenparameter PZ-S wurde ergänzt. (" + oPro.getZid() + ")", oPro);
					createdPZSumme = true;
				}
			} catch (DatasourceException e) {
				e.printStackTrace();
				this.map.put("Probe: Fehler " + e.getMessage() + " (" + oPro.getZid() + ")" , oPro);
			}
		}
		
	}

	/**
	 * Compares every result's parameter with the fixed id, without the PZ name test, and adds the
	 * message at the first match.
	 */
	private boolean pzSummeExists(OOAObjectSet osUeg, OOAInterface oPro) {
		for (Object o : osUeg) {
			OOAInterface oUeg = (OOAInterface) o;
			OOAInterface oPar = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);

			if (oPar != null && (oPar.getZid().equals("229999999000000000752"))) {
				this.map.put("Probe: Summenparameter PZ-S ist bereits vorhanden. (" + oPro.getZid()  + ")" , oPro);
				return true;
			}
		}
		return false;
	}
	
	@Override
	protected void showMessageResult() {
		// This is reached only when the map stayed empty: no sum was created, no counted value or
		// existing sum was found, and no query failed.
		JOptionPane.showMessageDialog(tablePane.getParent(), "Es wurden keine neuen PZ-Summenparameter erstellt. "
				+ "Überprüfen Sie ggf. die Untersuchungsergebnisse.");
	}
}
