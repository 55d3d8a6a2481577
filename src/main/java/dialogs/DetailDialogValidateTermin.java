/*
 * Checks an appointment by confirming that any operator and water supply facility chosen for it
 * agree with those stored on its sampling point. validateDialog rebuilds the appointment from the
 * dialog, reads the three references into fields, and runs the operator check before the facility
 * check, stopping at the first mismatch. Both selections are optional; a check is skipped when the
 * sampling point or the selection is missing.
 */
package dialogs;

import java.text.ParseException;

import ixterix.OOAInterface;
import ixterix.OOAProbenahmestelle;
import ixterix.OOATermin;

public class DetailDialogValidateTermin implements IDetailDialogValidate {
	private OOATermin oTermin = null;
	private OOAInterface oBetreiber = null; 
	private OOAInterface oProbenahmestelle = null;
	private OOAInterface oWasserversorgungsanlage = null;
	private String msg ="";	
	private DetailDialog oDlg = null;
	
	@Override
	public boolean validateDialog(DetailDialog oDlg) {
		System.out.println("DetailDialogValidateTermin");
		this.oDlg = oDlg;
		try {
			oTermin = (OOATermin) oDlg.gui2subj();
		} catch (ParseException e) {
			oDlg.getMessagePane().setMessage(MessagePane.MSGERROR,e.getMessage());
			return false;
		}
		oProbenahmestelle = (OOAInterface) oTermin.getAttributeValue( OOATermin.PROBENAHMESTELLE );
		oWasserversorgungsanlage = (OOAInterface) oTermin.getAttributeValue( OOATermin.WASSERVERSORGUNGSANLAGE );
		oBetreiber = (OOAInterface) oTermin.getAttributeValue( OOATermin.BETREIBER );
		
		// The operator is compared first, so when both disagree only its message is shown.
		if(!compareBetreiber()) return false;
		if(!compareWasserversorgungsanlage()) return false;
		
		return true;
	}
	private boolean compareBetreiber() {
		// Es muss nicht zwingend ein Betreiber oder eine Wasserversorgungsanlage ausgewählt werden!
		if (oProbenahmestelle != null && oBetreiber != null ){
			OOAInterface oBetCpompare = (OOAInterface) oProbenahmestelle.getAttributeValue( OOAProbenahmestelle.BETREIBER );
			// Compared with equals; a selected operator set against a sampling point with no
			// stored operator counts as a mismatch.
			if(!oBetreiber.equals(oBetCpompare)){
				msg = "Der Betreiber passt nicht zum Betreiber der Probenahmestelle. Bitte passen Sie Ihre Angaben an!";			
				oDlg.setMessage(msg);
				oDlg.getMessagePane().setMessage(MessagePane.MSGERROR, msg);
				return false;
			}
		}
		return true;
	}
	
	private boolean compareWasserversorgungsanlage(){
		if (oWasserversorgungsanlage != null && oProbenahmestelle != null ){
			OOAInterface oWvaCpmpare = (OOAInterface) oProbenahmestelle.getAttributeValue( OOAProbenahmestelle.WASSERVERSORGUNGSANLAGE );
			// Same rule for the facility: a check happens only when both a facility and a sampling
			// point are set.
			if(!oWasserversorgungsanlage.equals(oWvaCpmpare)){
				msg = "Die Wasserversorgungsanlage passt nicht zur Wasserversorgungsanlage der Probenahmestelle. Bitte passen Sie Ihre Angaben an!";			
				oDlg.setMessage(msg);
				oDlg.getMessagePane().setMessage(MessagePane.MSGERROR, msg);
				return false;
			}
		}
		return true;	
	}
}
