/*
 * Checks the closing and successor data of a supply area edited in the detail dialog, returning at
 * the first broken rule with a message in the pane. Dates count as missing when equal to
 * OptDate.EMPTY; the closing reason and successor count as missing when null. Closing date and
 * reason must be given together. A successor needs a closing date, a reason and a setup date, and
 * a setup date needs a successor and a reason.
 */
package dialogs;

import datatypes.OptDate;

import java.text.ParseException;

import ixterix.OOAVersorgungsgebiet;

public class DetailDialogValidateVersorgungsgebiet implements IDetailDialogValidate {
	private DetailDialog oDlg = null;
	private OOAVersorgungsgebiet oVersorgungsgebiet = null;

	@Override
	public boolean validateDialog(DetailDialog oDlg) {
		System.out.println("DetailDialogValidateVersorgungsgebiet.validateDialog");
		this.oDlg = oDlg;
		try {
			oVersorgungsgebiet = (OOAVersorgungsgebiet) oDlg.gui2subj();
		} catch (ParseException e) {
			oDlg.getMessagePane().setMessage(MessagePane.MSGERROR, e.getMessage());
			return false;
		}
		OptDate datumSchließung = (OptDate) oVersorgungsgebiet.getAttributeValue( OOAVersorgungsgebiet.DATUMSCHLIESSUNG );
		Object grundSchliessung = oVersorgungsgebiet.getAttributeValue(OOAVersorgungsgebiet.GRUNDSCHLIESSUNG );
		System.out.println("grundSchliessung = " + grundSchliessung);
		System.out.println("datumSchließung = " + datumSchließung);
		
		// Prüfe ob ein Datum für die Schliessung angegeben wurde, dann muss ein Grund erfasst werden
		if (!datumSchließung.equals(OptDate.EMPTY) && grundSchliessung == null ) {
			String msg = "Es muss ein Grund für die Schließung des Versorgungsgebietes angegeben werden.";
			oDlg.getMessagePane().setMessage(MessagePane.MSGERROR, msg);
			return false;
		}else
		if (datumSchließung.equals(OptDate.EMPTY) && grundSchliessung != null ) {
			String msg = "Es muss ein Datum für die Schließung des Versorgungsgebietes angegeben werden.";
			oDlg.getMessagePane().setMessage(MessagePane.MSGERROR, msg);
			return false;
		}
		
		OptDate datumNachfolgeeinrichtung = (OptDate) oVersorgungsgebiet.getAttributeValue( OOAVersorgungsgebiet.DATUMNACHFOLGEREINRICHTUNG );
		Object oVsgNachfolger = oVersorgungsgebiet.getAttributeValue(OOAVersorgungsgebiet.VSGNACHFOLGER );
		
		// For example, a successor chosen with closing date and reason set but the setup date
		// empty is rejected here.
		if(oVsgNachfolger !=  null && (datumSchließung.equals(OptDate.EMPTY) || grundSchliessung == null || datumNachfolgeeinrichtung.equals(OptDate.EMPTY) ) ){
			String msg = "Es müssen ein Datum und ein Grund für die Schließung des Versorgungsgebietes sowie das Datum der Einrichtung angegeben werden.";
			oDlg.getMessagePane().setMessage(MessagePane.MSGERROR, msg);
			return false;
		}
		// A setup date without a successor is rejected here; with a successor, it has already
		// passed the rule above.
		if (!datumNachfolgeeinrichtung.equals(OptDate.EMPTY) && (oVsgNachfolger ==  null || grundSchliessung == null || datumNachfolgeeinrichtung.equals(OptDate.EMPTY))) {
			String msg = "Es müssen ein Datum und ein Grund für die Schließung des Versorgungsgebietes sowie das neue Versorgungsgebiet angegeben werden.";
			oDlg.getMessagePane().setMessage(MessagePane.MSGERROR, msg);
			return false;
		}		
		
		return true;
	}

}
