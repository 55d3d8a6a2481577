/*
 * Builds a two-tab editor for an OOANichteinhaltungCperf1 record. The first tab holds the general
 * and non-compliance attributes. The second holds the cause and measure attributes, a note, and a
 * button that shows fixed explanatory notes for the table. There are no field listeners or special
 * validation here; only the inherited dialog behaviour and initDialog apply.
 */
package dialogs;

import customcontrols.MultiColumnPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOANichteinhaltungCperf1;

public class TabbedDetailDialogNichteinhaltungCperf1 extends TabbedDetailDialogDefault {

	public TabbedDetailDialogNichteinhaltungCperf1() {
		super(OOAClassManager.getClassInfo(OOANichteinhaltungCperf1.class));
		
		// The identifier and stamp attributes head the first tab, followed by the record's general
		// and non-compliance attributes.
		Collection<OOAAttributeInfo>attr = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
		attr.add(OOANichteinhaltungCperf1.INFOAKTIV);
		attr.add(OOANichteinhaltungCperf1.INFOFILTERKUERZEL);
		attr.add(OOANichteinhaltungCperf1.INFOVERSORGUNGSGEBIET);
    	attr.add(OOANichteinhaltungCperf1.INFOJAHR);
    	attr.add(OOANichteinhaltungCperf1.INFODATUM);
		attr.add(OOANichteinhaltungCperf1.INFOZEITSPANNE);
    	attr.add(OOANichteinhaltungCperf1.INFONICHTEINHALTUNG1);
		attr.add(OOANichteinhaltungCperf1.INFONICHTEINHALTUNG2);
    	attr.add(OOANichteinhaltungCperf1.INFONICHTEINHALTUNG3);
    	attr.add(OOANichteinhaltungCperf1.INFOGRENZWERTUEBERSCHREITUNG);    	
    	
    	
    	addTab("Detail 1", attr);
		
		attr = new ArrayList<OOAAttributeInfo>();
		attr.add(OOANichteinhaltungCperf1.INFOUR1);
		attr.add(OOANichteinhaltungCperf1.INFOUR2);
		attr.add(OOANichteinhaltungCperf1.INFOUR3);
		attr.add(OOANichteinhaltungCperf1.INFOUR4);
		attr.add(OOANichteinhaltungCperf1.INFOUA1);
		attr.add(OOANichteinhaltungCperf1.INFOUA2);
		attr.add(OOANichteinhaltungCperf1.INFOUN);
		attr.add(OOANichteinhaltungCperf1.INFOUS);
		attr.add(OOANichteinhaltungCperf1.INFOMR);
		attr.add(OOANichteinhaltungCperf1.INFOMN);
		attr.add(OOANichteinhaltungCperf1.INFOMA);
		attr.add(OOANichteinhaltungCperf1.INFOMUE);
		attr.add(OOANichteinhaltungCperf1.INFOMD);
		attr.add(OOANichteinhaltungCperf1.INFOMS);
		attr.add(OOANichteinhaltungCperf1.INFOCPERFNOTIZ);
		final MultiColumnPanel pnDetail2 = addTab("Ursachen und Maßnahmen", attr);	
		// One extra row holds the information button after the generated cause and measure fields.
		pnDetail2.setRowCount(pnDetail2.getRowCount()+1);
		pnDetail2.addField(new JLabel(""), new InfoNichteinhaltungCperf1());

		initDialog();
	}
	
	/**
	 * Button that only displays static notes and changes no data in the dialog.
	 */
	private class InfoNichteinhaltungCperf1 extends JButton implements ActionListener {
		public InfoNichteinhaltungCperf1() {
			super("Informationen zur Nichteinhaltung Cperf");
			addActionListener(this);
		}
		
		public void actionPerformed(ActionEvent e) {
			// The button's parent container owns the message dialog, so the dialog is modal to the
			// window that holds the button. The text is a fixed German explanation of the table's
			// notes (a) to (e).
			JOptionPane.showMessageDialog(getParent(), "Anmerkungen zur Tabelle 5d: \n" +
					"Information über die Ergebnisse der Nachforschungen bei Nichteinhaltung des Parameterwertes Clostridium perfringens (einschließlich Sporen) gemäß Anlage 3 lfd. Nr. 4 TrinkwV 2001 \n\n" +
					"Anmerkung (a): \n" +
					"Tabelle dient dazu, die Unterrichtung gemäß Anlage 3 lfd. Nr. 4 TrinkwV 2001 zu vereinfachen. \n\n" +
					"Anmkerung (b): \n" +
					"Unterrichtung gemäß Anlage 3 lfd. Nr. 4 TrinkwV 2001 im Freitext ist verpflichtend, wenn das vorstehende Format in der Tabelle für die Unterrichtung nicht gewählt wird.  \n\n" +
					"Anmerkung (c): \n" +
					"Nennung des WVG ist stets erforderlich. \n\n" +
					"Anmerkung (d): \n" +
					"Zutreffendes ankreuzen; es können mehrere Codes zutreffen. \n\n" +
					"Anmerkung (e): \n" +
					"Andere Ursache(n) oder getroffene Maßnahme(n) zusätzlich in Textform darlegen.");
		}
		
	}

}
