/*
 * Builds the edit dialog for an OOAVsgTeilVerbrauch record. The constructor registers IDs, stamps
 * and six data attributes with setAttributes, then lays the same attributes out on a single tab
 * with an extra button row, and calls initDialog last, after every field is in place. When the
 * button is clicked, it fetches the water volume and population controls from this dialog and
 * passes both to DetailDialogHelper.computeVerbrauch, so the calculation works on whatever is
 * currently entered.
 */
package dialogs;

import customcontrols.MultiColumnPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JLabel;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAVsgTeilVerbrauch;

import galrorix.WrappedControl;

/**
 * @see TabbedDetailDialog
 * Dialog zum Bearbeiten von Daten zum Modul Wasserversorgungsanlage
 */
public class TabbedDetailDialogVsgTeilVerbrauch extends TabbedDetailDialogDefault {

	IDetailDialogValidate oDlgValidate;

	public TabbedDetailDialogVsgTeilVerbrauch() {
		//Grundlegend
		super(OOAClassManager.getClassInfo(OOAVsgTeilVerbrauch.class));
		// IDs, Stamps bei allen Dialogen
		Collection<OOAAttributeInfo> infos = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
		// dann werden Attribute, die nicht in den Tabs dargestellt werden, hinzugefügt
		infos.add(OOAVsgTeilVerbrauch.INFOAKTIV);
		infos.add(OOAVsgTeilVerbrauch.INFOJAHR);
		infos.add(OOAVsgTeilVerbrauch.INFOVSGTEIL);
		infos.add(OOAVsgTeilVerbrauch.INFOFILTERKUERZEL);
		infos.add(OOAVsgTeilVerbrauch.INFOBEVOELKERUNG);
		infos.add(OOAVsgTeilVerbrauch.INFOWASSERVOLUMEN);
		setAttributes(infos);
		// Anzeige Detail 1
		Collection<OOAAttributeInfo> attr = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
		attr.add(OOAVsgTeilVerbrauch.INFOAKTIV);
		attr.add(OOAVsgTeilVerbrauch.INFOJAHR);
		attr.add(OOAVsgTeilVerbrauch.INFOVSGTEIL);
		attr.add(OOAVsgTeilVerbrauch.INFOFILTERKUERZEL);
		attr.add(OOAVsgTeilVerbrauch.INFOBEVOELKERUNG);
		attr.add(OOAVsgTeilVerbrauch.INFOWASSERVOLUMEN);
		MultiColumnPanel pnDetail1 = addTab("Detail 1", attr);
		// Raising the row count by one before addField reserves the row the button goes into; the
		// blank label fills the label column so the button lines up with the field column.
		pnDetail1.setRowCount(pnDetail1.getRowCount() + 1);
		pnDetail1.addField(new JLabel(""), new ComputeVerbrauch(this));
		// DetailDialog fertigstellen
		initDialog();
	}
	

    /**
     * Aktualisiert die Daten zu einem Versorungsgebiets-Teil-Verbrauch je nachdem
     * welche Daten vorhanden sind (Wasservolumen und/oder Bevölkerung)
     *
     */
    private class ComputeVerbrauch extends JButton implements ActionListener {

    	DetailDialog oDlg = null;
		
		public ComputeVerbrauch(DetailDialog 	oDialog) {
			
			super("Verbrauch oder Bevölkerung errechnen...");
			
			this.setToolTipText("Verbrauch oder Bevölkerung errechnen. " + 
			"Eines der Felder Bevölkerung oder Wasservolumen muss leer oder 0 sein.");
			
			this.oDlg = oDialog;
			// The button registers itself as its own listener, so every click runs actionPerformed
			// below.
			this.addActionListener(this);
		}
		
		public void actionPerformed(ActionEvent arg0) {
			
			// Controls are looked up by attribute at click time through the enclosing dialog, so
			// the helper sees the values on screen at that moment rather than those loaded with
			// the record.
			WrappedControl oWasservolumen = findControlByAttribute(OOAVsgTeilVerbrauch.WASSERVOLUMEN);
			WrappedControl oBevoelkerung  = findControlByAttribute(OOAVsgTeilVerbrauch.BEVOELKERUNG);
			
			DetailDialogHelper.computeVerbrauch(oWasservolumen, oBevoelkerung);
		}
    }	
}
