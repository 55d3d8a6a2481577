/*
 * Builds the edit dialog for an OOAWasserversorgungsanlage record with two tabs. The first tab
 * holds the active flag, names and address; the second holds contact data, keyword, filter code
 * and URL, followed by a button row. After initDialog, the constructor caches the
 * WEITERGABEZTEISANONYM control in a field. The button reads the URL field's current value and
 * hands it to the Windows rundll32 FileProtocolHandler, which opens it with the program the system
 * associates with it.
 */
package dialogs;

import customcontrols.MultiColumnPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JLabel;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassManager;
import ixterix.OOAWasserversorgungsanlage;

import galrorix.WrappedControl;

/**
 * @see TabbedDetailDialog
 * Dialog zum Bearbeiten von Daten zum Modul Wasserversorgungsanlage
 */
public class TabbedDetailDialogWasserversorgungsanlage extends TabbedDetailDialogDefault {
	/**
	 * Set at the very end of the constructor, after initDialog; it is null before that point.
	 */
	WrappedControl wWeitergabezTeisAnonym = null;

	public TabbedDetailDialogWasserversorgungsanlage() {
		//Grundlegend
		super(OOAClassManager.getClassInfo(OOAWasserversorgungsanlage.class));
		// IDs, Stamps bei allen Dialogen
		Collection<OOAAttributeInfo> attr =	addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
		// Anzeige Detail 1
		attr.add(OOAWasserversorgungsanlage.INFOAKTIV);
		attr.add(OOAWasserversorgungsanlage.INFOWEITERGABEZTEISANONYM);
		attr.add(OOAWasserversorgungsanlage.INFOKURZBEZEICHNUNG);
		attr.add(OOAWasserversorgungsanlage.INFOBEZEICHNUNG);
		attr.add(OOAWasserversorgungsanlage.INFOBEZEICHNUNG2);
		attr.add(OOAWasserversorgungsanlage.INFOSTRASSE);
		attr.add(OOAWasserversorgungsanlage.INFOPLZ);
		attr.add(OOAWasserversorgungsanlage.INFOORT);
		MultiColumnPanel pnDetail1 = addTab("Detail 1", attr);
		//Anzeige Detail 2
		attr = new ArrayList<OOAAttributeInfo>();
		attr.add(OOAWasserversorgungsanlage.INFOANSPRECHPARTNER);
		attr.add(OOAWasserversorgungsanlage.INFOTELEFON);
		attr.add(OOAWasserversorgungsanlage.INFOTELEFAX);
		attr.add(OOAWasserversorgungsanlage.INFOEMAIL);
		attr.add(OOAWasserversorgungsanlage.INFOSTICHWORT);
		attr.add(OOAWasserversorgungsanlage.INFOFILTERKUERZEL);
		attr.add(OOAWasserversorgungsanlage.INFOURL);
		MultiColumnPanel pnDetail2 = addTab("Detail 2", attr);
		pnDetail2.setRowCount(pnDetail1.getRowCount() + 1);
		pnDetail2.addField(new JLabel(""), new FileViewer());
		
		// DetailDialog fertigstellen
		initDialog();
		
		this.wWeitergabezTeisAnonym = findControlByAttribute(OOAWasserversorgungsanlage.WEITERGABEZTEISANONYM);

	}
	
	
	/**
	 * 
	 * Inner class: Code zum Anzeigen von URLs, Dateien oder Verzeichnissen
	 *
	 */
	private class FileViewer extends JButton implements ActionListener    {
		
		public FileViewer() {
			super("URL, Datei oder Verzeichnis anzeigen");
			// The button is its own listener, so each click runs actionPerformed.
			addActionListener(this);
		}
		
		public void actionPerformed( ActionEvent e ) {
			
			 WrappedControl url = findControlByAttribute(OOAWasserversorgungsanlage.URL);
			 
			 try {
				 // The field value is turned into text and appended to the command line.
				 // Runtime.exec starts rundll32 as a separate process and returns without waiting
				 // for it.
				 String strUrl = url.getData().toString();
				 // Öffnen über url.dll,FileProtocolHandler
				 Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + strUrl);
		
			 } catch (IOException e1) {
				 // Failures to read the field or to start the process are only printed as a stack
				 // trace; the dialog shows no message.
				 e1.printStackTrace();
			 } catch (ParseException e2) {
				 e2.printStackTrace();
			 }
			 
		 }
	}
}
