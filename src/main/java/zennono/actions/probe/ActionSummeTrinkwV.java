package zennono.actions.probe;

import customcontrols.MessageAcceptor;

import datasource.DatasourceException;

import datatypes.OptBigDecimal;

import javax.swing.JOptionPane;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAParameter;
import ixterix.OOAUntersuchungsergebnis;

import zennono.TablePane;

import util.ComponentAccessor;
import util.dbo.DboUntersuchungsergebnis;

/**
 * 
 * Erzeuge die Messwerte für folgende Summen-Parameter
 * neu, falls alle erforderlichen Ausgangssparameter vorhanden sind
 * <ul>
 * <li>HKW-S1 = HKW02 + HKW03
 * <li>PAK-S1 = PAK02 + PAK03 + PAK05 + PAK06
 * <li>THM-S = THM01 + THM02 + THM03 + THM04
 * <li>NO3+2   = NO3 / 50 + NO2 / 3
 * </ul>
 */

public class ActionSummeTrinkwV extends ActionSumme {

	// Beispiel-Summenberechnung nach Trinkwasserverordnung
	/* Berechne / lege an
	 * HKW-S1 = HKW02 + HKW03
	 * NO3+2   = NO3 / 50 + NO2 / 3
	 * PAK-S1 = PAK02 + PAK03 + PAK05 + PAK06
	 * THM-S = THM01 + THM02 + THM03 + THM04
	 */
	SummeHkw summeHkw;
	/**
	 * Each accumulator is rebuilt per probe in validateMesswerte, so counts and sums never carry
	 * over from one probe to the next.
	 */
	SummeThm summeThm;
	SummePak summePak;
	SummeNo3No2 summeNo3No2;

	public ActionSummeTrinkwV(MessageAcceptor sb, TablePane tp) {
		super(sb, tp);
		title = "Erstellung der TrinkwV-Summenparameter";
	}

	/**
	 * open a dialog
	 * @return the result, YES, NO, or -1 if closed with cross
	 */
	@Override
	int confirmDialog() {
		int result = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(),
				"Die markierten Proben werden überprüft. \n\n"
						+ "Folgende Summenparameter werden berechnet und ggf. als Messwert erstellt. \n"
						+ "- HKWS1: berechnet aus HKW02 und HKW03 \n"
						+ "- PAKS1: berechnet aus PAK02, PAK03, PAK05 und PAK06 \n"
						+ "- THM-S: berechnet aus THM01, THM02, THM03 und THM04 \n"
						+ "- NO3+2: berechnet aus NO3/50 + NO2/3 (mit 4 Nachkommastellen) \n \n"
						+ "Berechnung:  \n"
						+ "Es werden alle numerischen Werte in die Summenberechnung einbezogen (z.B. 0,001). \n"
						+ "Alle Messwerttexte, z.B. n.b. oder <BG, etc. werden mit 0 in die Summenberechnung einbezogen. \n"
						+ "Die Summenparameter werden jeweils NUR dann berechnet, wenn jeweils "
						+ " ALLE erforderlichen Einzelparameter in der Probe enthalten sind. \n"
						+ "Bereits existierende Summenparameter werden nicht überschrieben. \n"
						+ "Hinweis: Sind je Berechnung alle Messwerte <BG, wird eine Summe 0 erstellt! \n\n" + "Möchten Sie fortfahren?",
				"ACHTUNG!", JOptionPane.YES_NO_OPTION);
		return result;
	}

	/**
	 * compute the sum parameters from the Untersuchungsergebnisse of the probe and create missing ones
	 * @param osUeg the Untersuchungsergebnisse set to check
	 * @param oPro the probe
	 */
	@Override
	void validateMesswerte(OOAObjectSet osUeg, OOAInterface oPro) {
		// example for sum parameter calculation by law
		// instanciate all members of class once for each probe
		summeHkw = new SummeHkw();
		summeThm = new SummeThm();
		summePak = new SummePak();
		summeNo3No2 = new SummeNo3No2();
		// An empty set is reported and skips the create step, so no sum is attempted without
		// inputs.
		if (osUeg.size() == 0) {
			map.put("Probe: keine Messwerte zur Probe vorhanden (" + oPro.getZid() + ")", oPro);
			return;
		}

		for (Object oueg : osUeg) {
			if (Thread.currentThread().isInterrupted())
				break;

			OOAInterface oUeg = (OOAInterface) oueg;
			OOAInterface oPar = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
			// A result without a parameter is skipped before the ZID lookup, which would otherwise
			// dereference null.
			if (oPar == null)
				continue; // empty ObjektInterface for addNew row

			/** SommenParameter needed ZID of normal parameters */
			String zid = oPar.getAttributeValue(OOAParameter.ZID).toString();

			// call functions to fill parameters
			summeHkw.performSumme(zid, oPro, oUeg);
			summeThm.performSumme(zid, oPro, oUeg);
			summePak.performSumme(zid, oPro, oUeg);
			summeNo3No2.performSumme(zid, oPro, oUeg);

		}

		// executed each probe after all sum parameters are computed
		summeHkw.performSummeCreate(oPro);
		summeThm.performSummeCreate(oPro);
		summePak.performSummeCreate(oPro);
		summeNo3No2.performSummeCreate(oPro);

	}

	protected void showMessageResult() {
		JOptionPane
				.showMessageDialog(tablePane.getParent(),
						"Es wurden keine Summenparameter erstellt. Überprüfen Sie ggf. die Untersuchungsergebnisse.");

	}

	// Summenberechnung nach der Trinkwasserverordnung
	/** abstract class, extend for each sum parameter */
	abstract class TrinkwVSumme {
		// needed to create summe parameter
		double summePar = 0;
		int scale = 0;
		int count = 0;
		boolean exists = false;

		/**
		 * calculate sum parameters for each Probe and Untersuchungsergebnis
		 * @param zid to check if it is an input parmeter 
		 * @param oPro current probe
		 * @param oUeg current input parameter
		 */
		abstract void performSumme(String zid, OOAInterface oPro, OOAInterface oUeg);

		/**
		 * create sum parameters after loop through ueg data of each Probe
		 * @param oPro the Probe
		 */
		abstract void performSummeCreate(OOAInterface oPro);

		/**
		 * to be used for all sum parameters; attribute messwert has to be numeric attribute
		 */
		protected double computeSumme(OOAInterface oUeg, OOAInterface oPro) {

			// The parse only decides whether to report a non-numeric text; the sum itself always
			// uses MESSWERTWERT, so a text such as "<BG" still counts as a value in the sum.
			try {
				Double.parseDouble(oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT).toString().replaceFirst(",", "."));
			} catch (Exception ex) {
				map.put("Probe " + oPro + ": Messwert: " + oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT) + " "
						+ oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER) + " ist nicht numerisch.", oPro);
			}

			OptBigDecimal messwertWert = new OptBigDecimal();
			// The OptBigDecimal created above is replaced at once by the attribute value.
			messwertWert = (OptBigDecimal) oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT);
			return messwertWert.toDouble();

		}

	}
	// sub class extends is executed seperate for mentioned sum parameter
	// extend TrinkwVSumme for all sum parameters in TrinkwV

	/**
	 * sum parameter to be calculated from HKW02 + HKW03
	 */
	private class SummeHkw extends TrinkwVSumme {

		@Override
		void performSumme(String zid, OOAInterface oPro, OOAInterface oUeg) {
			// input for hkws1 needed:
			if (zid.equals("229999999000000000142") // HKW02
					|| zid.equals("229999999000000000143")) { // HKW03

				// count counts matching results, not distinct parameters, so a duplicated HKW02
				// reaches 2 even without HKW03.
				count++;
				summePar += computeSumme(oUeg, oPro);
				scale = DboUntersuchungsergebnis.computeScale(oUeg, scale);
			}
			if (zid.equals("229999999000000000164")) { // HKWS1
				exists = true;
				map.put("HKWS1 ist bereits zur Probe gespeichert. (" + oUeg.getZid() + ")", oUeg);
			}
		}

		@Override
		void performSummeCreate(OOAInterface oPro) {
			// The sum is created only with exactly two inputs and no existing HKWS1. A count above
			// 2 creates nothing and also reports nothing.
			if (!exists && count == 2) {

				try {
					if (DboUntersuchungsergebnis.createSumme(oPro, "229999999000000000164", summePar, scale)) { // HKWS1
						map.put("Probe: HKWS1 wurde ergänzt. (" + oPro.getZid() + ")", oPro);
					}
				} catch (DatasourceException e) {
					e.printStackTrace();
					map.put("Probe: Fehler " + e.getMessage() + "(" + oPro.getZid() + ")", oPro);
				}

			} else if ((count < 2)) {
				map.put("Probe: HKWS1 kann nicht berechnet werden, weil nicht alle erforderlichen HKW-Werte enthalten sind. ("
						+ oPro.getZid() + ")", oPro);
			}
		}
	}

	/**
	 * summary parameter for thms
	 * sum parameter to be calculated from THM01 + THM02 + THM03 + THM04
	 */
	private class SummeThm extends TrinkwVSumme {

		@Override
		void performSumme(String zid, OOAInterface oPro, OOAInterface oUeg) {

			if (zid.equals("229999999000000000796") // THM01 
					|| zid.equals("229999999000000000797") // THM02 
					|| zid.equals("229999999000000000798") // THM03 
					|| zid.equals("229999999000000000799")) { // THM04 

				count++;
				summePar += computeSumme(oUeg, oPro);
				scale = DboUntersuchungsergebnis.computeScale(oUeg, scale);
			}
			if (zid.equals("229999999000000000801")) { // THM-S
				exists = true;
				map.put("THM-S ist bereits zur Probe gespeichert. (" + oUeg.getZid() + ")", oUeg);
			}
		}

		@Override
		void performSummeCreate(OOAInterface oPro) {
			// Requires exactly four matching results; a count above 4 from duplicates creates
			// nothing and reports nothing.
			if (!exists && count == 4) {

				try {
					if (DboUntersuchungsergebnis.createSumme(oPro, "229999999000000000801", summePar, scale)) { // THM-S
						map.put("Probe: THM-S wurde ergänzt. (" + oPro.getZid() + ")", oPro);
					}
				} catch (DatasourceException e) {
					e.printStackTrace();
					map.put("Probe: Fehler " + e.getMessage() + "(" + oPro.getZid() + ")", oPro);
				}

			} else if (count < 4) {
				map.put("Probe: THM-S kann nicht berechnet werden, weil nicht alle erforderlichen THM-Werte enthalten sind. ("
						+ oPro.getZid() + ")", oPro);
			}
		}
	}
	
	/**
	 * sum parameter to be calculated from PAK02 + PAK03 + PAK 05 + PAK 06
	 */
	private class SummePak extends TrinkwVSumme {

		@Override
		void performSumme(String zid, OOAInterface oPro, OOAInterface oUeg) {

			if (zid.equals("229999999000000000287") //"PAK02" 
					|| zid.equals("229999999000000000288") // "PAK03" 
					|| zid.equals("229999999000000000290") // "PAK05"
					|| zid.equals("229999999000000000291")) { // "PAK06" 

				count++;
				summePar += computeSumme(oUeg, oPro);
				scale = DboUntersuchungsergebnis.computeScale(oUeg, scale);
			}
			if (zid.equals("229999999000000000348")) { // PAKS1
				exists = true;
				map.put("PAKS1 ist bereits zur Probe gespeichert. (" + oUeg.getZid() + ")", oUeg);
			}
		}

		@Override
		void performSummeCreate(OOAInterface oPro) {
			// Requires exactly four matching results; a count above 4 from duplicates creates
			// nothing and reports nothing.
			if (!exists && count == 4) {

				try {
					if (DboUntersuchungsergebnis.createSumme(oPro, "229999999000000000348", summePar, scale)) { // PAKS1
						map.put("Probe: PAKS1 wurde ergänzt. (" + oPro.getZid() + ")", oPro);
					}
				} catch (DatasourceException e) {
					e.printStackTrace();
					map.put("Probe: Fehler " + e.getMessage() + "(" + oPro.getZid() + ")", oPro);
				}

			} else if ((count < 4)) {
				map.put("Probe: PAKS1 kann nicht berechnet werden, weil nicht alle erforderlichen PAK-Werte enthalten sind. ("
						+ oPro.getZid() + ")", oPro);
			}
		}
	}
	
	/**
	 * sum parameter to be calculated from  NO3/50 + NO2/3
	 */
	private class SummeNo3No2 extends TrinkwVSumme {

		@Override
		void performSumme(String zid, OOAInterface oPro, OOAInterface oUeg) {

			if (zid.equals("229999999000000000270")) { // NO3 
				count++;
				// Each term is divided before it is added. For example, NO3 = 25 and NO2 = 0.3
				// give 25/50 + 0.3/3 = 0.5 + 0.1 = 0.6.
				summePar += computeSumme(oUeg, oPro) / 50;
				// Scale is recomputed from 4 here, not from the running scale, so the last
				// nitrogen result seen decides the final scale.
				scale = DboUntersuchungsergebnis.computeScale(oUeg, 4);
			}
			if (zid.equals("229999999000000000268")) { // NO2 
				count++;
				summePar += computeSumme(oUeg, oPro) / 3;
				scale = DboUntersuchungsergebnis.computeScale(oUeg, 4);
			}
			if (zid.equals("229999999000000000271")) { // NO3+2
				exists = true;
				map.put("NO3+2 ist bereits zur Probe gespeichert. (" + oUeg.getZid() + ")", oUeg);
			}
		}

		@Override
		void performSummeCreate(OOAInterface oPro) {
			if (!exists && count == 2) {

				try {
					if (DboUntersuchungsergebnis.createSumme(oPro, "229999999000000000271", summePar, scale)) { // NO3+2
						map.put("Probe: NO3+2 wurde ergänzt. (" + oPro.getZid() + ")", oPro);
					}
				} catch (DatasourceException e) {
					e.printStackTrace();
					map.put("Probe: Fehler " + e.getMessage() + "(" + oPro.getZid() + ")", oPro);
				}

			} else if ((count < 2)) {
				map.put("Probe: NO3+2 kann nicht berechnet werden, weil nicht alle erforderlichen Werte enthalten sind. ("
						+ oPro.getZid() + ")", oPro);
			}
		}
	}

}
