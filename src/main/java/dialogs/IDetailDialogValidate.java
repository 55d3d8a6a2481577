/*
 * One check per dialog: validateDialog returns true when the dialog's content is accepted.
 */
package dialogs;

public interface IDetailDialogValidate {

    public abstract boolean validateDialog(DetailDialog oDlg);

}
