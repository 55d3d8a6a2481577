/*
 * Rebuilds the sampling-frequency object from the dialog, then checks the two comparison operators
 * in order: minimum, then maximum, then their combination. The first failure writes its message to
 * both the dialog and the message pane and returns false. Null or empty operators count as absent
 * throughout. The object and the last message are kept in fields shared by the private checks.
 */
package dialogs;

import java.text.ParseException;

import ixterix.OOAProbenahmehaeufigkeit;

public class DetailDialogValidateProbenahmehaeufigkeit implements IDetailDialogValidate
{
	private DetailDialog oDlg = null;
	private OOAProbenahmehaeufigkeit oProbenahmehaeufigkeit = null;
	private String msg = "";

	public DetailDialogValidateProbenahmehaeufigkeit(){
	}

	public boolean validateDialog( DetailDialog oDlg )
	{
		System.out.println("DetailDialogValidateProbenahmehaeufigkeit");
		this.oDlg = oDlg;
		
		try {
			oProbenahmehaeufigkeit = (OOAProbenahmehaeufigkeit)oDlg.gui2subj();
		} catch (ParseException e) {
			// A parse error is shown and the dialog is not valid.
			oDlg.getMessagePane().setMessage(MessagePane.MSGERROR, e.getMessage());
			return false;
		}
		
		// The checks run in a fixed order and stop at the first failure, so only one message is
		// shown at a time.
		if ( !isValidOperatorMin( oDlg ) ) {
			return false;
		}

		if ( !isValidOperatorMax( oDlg ) ) {
			return false;
		}

		if ( !isVlaidOperatorMinMax( oDlg ) ) {
			return false;
		}

		return true;
	}

	private boolean isVlaidOperatorMinMax(DetailDialog oDlg) {

		Object valueOperatorMin = oProbenahmehaeufigkeit.getAttributeValue(OOAProbenahmehaeufigkeit.OPERATORMIN);
		Object valueOperatorMax = oProbenahmehaeufigkeit.getAttributeValue(OOAProbenahmehaeufigkeit.OPERATORMAX);

		// A maximum operator without a minimum operator is rejected. A minimum operator alone
		// passes.
		if ((valueOperatorMin == null || valueOperatorMin.toString().isEmpty())
				&& valueOperatorMax != null && !valueOperatorMax.toString().isEmpty()) {
			msg = "Es ein Operator für Wasservolumen-Min angegeben werden.";
			oDlg.setMessage(msg);
			oDlg.getMessagePane().setMessage( MessagePane.MSGERROR, msg );
			return false;
		}
		return true;
	}

	private boolean isValidOperatorMin( DetailDialog oDlg )
	{
		Object valueOperatorMin = oProbenahmehaeufigkeit.getAttributeValue(OOAProbenahmehaeufigkeit.OPERATORMIN);
		if (valueOperatorMin != null && !valueOperatorMin.toString().isEmpty()) {
			// Only exact strings pass: ">" and ">=" are accepted, while padded text such as " >"
			// or any other symbol is rejected.
			if (! valueOperatorMin.toString().equals(">") && ! valueOperatorMin.toString().equals(">=")) {
				msg = "Es sind nur dir Operatroren > oder >= erlaubt.";
				oDlg.setMessage(msg);
				oDlg.getMessagePane().setMessage(MessagePane.MSGERROR, msg);
				return false;
			}
		}
		return true;
	}

	private boolean isValidOperatorMax( DetailDialog oDlg )
	{
		Object valueOperatorMax = oProbenahmehaeufigkeit.getAttributeValue(OOAProbenahmehaeufigkeit.OPERATORMAX);
		if (valueOperatorMax != null && !valueOperatorMax.toString().isEmpty()) {
			// The maximum side mirrors the minimum side and accepts only "<" or "<=" exactly.
			if (! valueOperatorMax.toString().equals("<") && ! valueOperatorMax.toString().equals("<=")) {
				msg = "Es sind nur dir Operatroren < oder <= erlaubt.";
				oDlg.setMessage(msg);
				oDlg.getMessagePane().setMessage(MessagePane.MSGERROR, msg);
				return false;
			}
		}
		return true;
	}
}
