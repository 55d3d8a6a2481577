/*
 * Rebuilds the non-compliance object from the dialog, then runs four checks in a fixed order:
 * cause consistency, the cause/measure combination, interruption details against reasons and time
 * frame, and uniqueness. The first failing check shows its message in the message pane and stops
 * validation. Later checks therefore run only on objects that passed the earlier ones.
 */
package dialogs;

import java.text.ParseException;

import ixterix.OOANichteinhaltung;

import util.dbo.DboNichteinhaltung;

public class DetailDialogValidateNichteinhaltung implements IDetailDialogValidate
{
	private DetailDialog oDlg = null;
	private OOANichteinhaltung oNichteinhaltung = null;

	public DetailDialogValidateNichteinhaltung(){
	}

	public boolean validateDialog( DetailDialog oDlg )
	{
		// The dialog and the parsed object are kept in fields, so they reflect the most recent
		// validation call.
		this.oDlg = oDlg;
		
		try {
			oNichteinhaltung = (OOANichteinhaltung)oDlg.gui2subj();
		} catch (ParseException e) {
			// A parse error is shown and the checks below are skipped.
			oDlg.getMessagePane().setMessage(MessagePane.MSGERROR, e.getMessage());
			return false;
		}

		if ( !DboNichteinhaltung.validateUrsache ( oNichteinhaltung ) ) {
			String msg = "Für die Nichteinhaltung sind unterschiedliche Ursachen "
				+ "angegeben. Für den DWD-Bericht sollten getrennte Nichteinhaltungen erstellt werden.";
			oDlg.getMessagePane().setMessage( MessagePane.MSGERROR, msg );
			
			return false;
		}

		if ( !DboNichteinhaltung.validateUrsacheMassnahme ( oNichteinhaltung ) ) {
			String msg = "Die Ursachen-Maßnahmen-Kombination ist nicht plausibel.";
			oDlg.getMessagePane().setMessage( MessagePane.MSGERROR, msg );

			return false;
		}

		if ( !DboNichteinhaltung.validateUntbrEinschrGrundAndZeitrahmen( oNichteinhaltung ) ) {
			String msg = "Die Angaben für die Einschränkung/Unterbrechung der Wasserverteilung "
				+ "sowie die Angaben zu Gründe und Zeitrahmen sind nicht plausibel!";
			oDlg.getMessagePane().setMessage( MessagePane.MSGERROR, msg );

			return false;
		}

		// Uniqueness is checked last, so the possibly expensive duplicate search runs only for an
		// object that is already plausible.
		if ( !DboNichteinhaltung.validateNichteinhaltungUnique( oNichteinhaltung ) ) {
			String msg = "Es ist bereits eine Nichteinhaltung für diesen Parameter im Versorgungsgebiet"
				+ " mit der gleichen Ursache im ausgewählten Jahr vorhanden!";
			oDlg.getMessagePane().setMessage( MessagePane.MSGERROR, msg );

			return false;
		}

		return true;
	}
}
