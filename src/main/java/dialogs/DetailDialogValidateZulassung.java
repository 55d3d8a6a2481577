/*
 * Checks a Zulassung dialog by copying the form into its subject. Any parse error is shown in the
 * dialog's message pane and rejects the dialog; an unset GESUNDHEITSAMT also rejects it with a
 * message.
 */
package dialogs;

import java.text.ParseException;

import ixterix.OOAZulassung;

public class DetailDialogValidateZulassung implements IDetailDialogValidate {

    private DetailDialog oDlg = null;
    private OOAZulassung oZulassung = null;

    @Override
    public boolean validateDialog(DetailDialog oDlg){

        this.oDlg = oDlg;

        try {
            this.oZulassung = (OOAZulassung) oDlg.gui2subj();
        }
        catch(ParseException e) {
            oDlg.getMessagePane().setMessage(MessagePane.MSGERROR, e.getMessage());
            return false;
        }

        if (oZulassung.getAttributeValue(OOAZulassung.GESUNDHEITSAMT) == null) {

            String msg = "Sie müssen ein Gesundheitsamt als Kontaktstelle auswählen (siehe Sonstiges).";
            oDlg.getMessagePane().setMessage(MessagePane.MSGERROR, msg);
            return false;

        }

        return true;
    }

}
