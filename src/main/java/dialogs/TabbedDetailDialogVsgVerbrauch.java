/*
 * Builds the edit dialog for an OOAVsgVerbrauch record, keyed to a VERSORGUNGSGEBIET attribute.
 * The constructor registers IDs, stamps and six data attributes, places the same attributes on one
 * tab with an extra button row and finishes with initDialog. Clicking the button reads the water
 * volume and population controls from the dialog and hands them together to
 * DetailDialogHelper.computeVerbrauch.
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
import ixterix.OOAVsgVerbrauch;

import galrorix.WrappedControl;

/**
 * @see TabbedDetailDialog
 * Dialog zum Bearbeiten von Daten zum Modul Wasserversorgungsanlage
 */
public class TabbedDetailDialogVsgVerbrauch extends TabbedDetailDialogDefault {

	IDetailDialogValidate oDlgValidate;

	public TabbedDetailDialogVsgVerbrauch() {
		//Grundlegend
		super(OOAClassManager.getClassInfo(OOAVsgVerbrauch.class));
		// IDs, Stamps bei allen Dialogen
		Collection<OOAAttributeInfo> infos = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
		// dann werden Attribute, die nicht in den Tabs dargestellt werden, hinzugefügt
		infos.add(OOAVsgVerbrauch.INFOAKTIV);
		infos.add(OOAVsgVerbrauch.INFOJAHR);
		infos.add(OOAVsgVerbrauch.INFOVERSORGUNGSGEBIET);
		infos.add(OOAVsgVerbrauch.INFOFILTERKUERZEL);
		infos.add(OOAVsgVerbrauch.INFOBEVOELKERUNG);
		infos.add(OOAVsgVerbrauch.INFOWASSERVOLUMEN);
		setAttributes(infos);
		// Anzeige Detail 1
		Collection<OOAAttributeInfo> attr = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
		attr.add(OOAVsgVerbrauch.INFOAKTIV);
		attr.add(OOAVsgVerbrauch.INFOJAHR);
		attr.add(OOAVsgVerbrauch.INFOVERSORGUNGSGEBIET);
		attr.add(OOAVsgVerbrauch.INFOFILTERKUERZEL);
		attr.add(OOAVsgVerbrauch.INFOBEVOELKERUNG);
		attr.add(OOAVsgVerbrauch.INFOWASSERVOLUMEN);
		MultiColumnPanel pnDetail1 = addTab("Detail 1", attr);
		// The row count is raised by one before addField so the button gets its own row below the
		// attribute fields; the empty label keeps the label column filled.
		pnDetail1.setRowCount(pnDetail1.getRowCount() + 1);
		pnDetail1.addField(new JLabel(""), new ComputeVerbrauch());
		// DetailDialog fertigstellen
		initDialog();
	}
	

    /**
     * Aktualisiert die Daten zu einem Versorungsgebiets-Verbrauch je nachdem
     * welche Daten vorhanden sind (Wasservolumen und/oder Bevölkerung)
     *
     */
    private class ComputeVerbrauch extends JButton implements ActionListener {
		public ComputeVerbrauch() {
			super("Verbrauch oder Bevölkerung errechnen...");
			this.setToolTipText("Verbrauch oder Bevölkerung errechnen. " + 
			"Eines der Felder Bevölkerung oder Wasservolumen muss leer oder 0 sein.");
			// The button is its own listener, and it stores no dialog reference:
			// findControlByAttribute is reached through the enclosing dialog instance.
			this.addActionListener(this);
		}
		
		public void actionPerformed(ActionEvent arg0) {
			
			// Both controls are fetched when the button is clicked, so the helper works on the
			// values currently entered in the form.
			WrappedControl oWasservolumen = findControlByAttribute(OOAVsgVerbrauch.WASSERVOLUMEN);
			WrappedControl oBevoelkerung  = findControlByAttribute(OOAVsgVerbrauch.BEVOELKERUNG);
			
			DetailDialogHelper.computeVerbrauch(oWasservolumen, oBevoelkerung);
		}
    }	
}
