/*
 * Builds the detail dialog for OOAProbenahmestelle objects across six tabs and links its combo
 * boxes once the controls exist. The constructor lays out attribute lists, two of them shaped by
 * configuration flags, and adds two extra buttons. postCreate then looks up the combo boxes by
 * attribute, attaches change listeners and loads the active VsgTeil objects. Choosing a
 * Versorgungsgebiet narrows the VsgTeil choices to matching entries, and the three Art combos
 * refill one another through DboListe. Validation is delegated to a separate validator, and inner
 * button classes open the URL field with the operating system or explain the anonymisation levels.
 */
package dialogs;

import configmanager.ConfigManager;

import customcontrols.MultiColumnPanel;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptBoolean;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAVsgTeil;

import queries.QueryObjectSetDefault;

import util.dbo.DboListe;

import galrorix.WComboBox;
import galrorix.WrappedControl;
import galrorix.WrappedControlEvent;
import galrorix.WrappedControlListener;

public class TabbedDetailDialogProbenahmestelle extends TabbedDetailDialogDefault {
	
	/**
	 * Validator assigned in the constructor and used by dialogValidate.
	 */
	IDetailDialogValidate oDlgValidate;
	
	/**
	 * These combo references are null until postCreate resolves them; the listeners that
	 * dereference them are registered in that same method, after the lookups.
	 */
	private WComboBox wVsg = null;
	private WComboBox wVsgTeil = null;
	/**
	 * All active VsgTeil objects; starts as an empty set and is replaced as a whole by
	 * queryVsgTeileComplete.
	 */
	private OOAObjectSet osVsgTeilComplete = OOAObjectSetFactory.create();
	/**
	 * Subset of osVsgTeilComplete for the selected Versorgungsgebiet; the same set object is
	 * cleared and refilled on every change instead of being recreated.
	 */
	private OOAObjectSet osVsgTeilPart = OOAObjectSetFactory.create();

	private WComboBox wPnsArt1 = null;
	private WComboBox wPnsArt2 = null;
	private WComboBox wPnsArt3 = null;
    private WComboBox wPnsGesamt = null;

	
	public TabbedDetailDialogProbenahmestelle() {
		
		super(OOAClassManager.getClassInfo(OOAProbenahmestelle.class));

		Collection<OOAAttributeInfo> attr = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
		attr.add(OOAProbenahmestelle.INFOAKTIV);
		attr.add(OOAProbenahmestelle.INFOWEITERGABE);
		attr.add(OOAProbenahmestelle.INFOKURZBEZEICHNUNG);
		attr.add(OOAProbenahmestelle.INFOBEZEICHNUNG1);
		attr.add(OOAProbenahmestelle.INFOBEZEICHNUNG2);
		attr.add(OOAProbenahmestelle.INFOBETREIBER);
		attr.add(OOAProbenahmestelle.INFOGESUNDHEITSAMT);
		// When deprecatedPnsArt is set, the single Art attribute is left off the tab, while Art1
		// to Art3 are added in every case.
		if(!ConfigManager.getInstance().deprecatedPnsArt.valueToboolean()) {
		    attr.add(OOAProbenahmestelle.INFOART);
		}
		attr.add(OOAProbenahmestelle.INFOART1);
		attr.add(OOAProbenahmestelle.INFOART2);
		attr.add(OOAProbenahmestelle.INFOART3);		
		MultiColumnPanel pnDetail1 = addTab("Detail 1", attr);

		// The row count is raised by one before the anonymisation info button is added as an extra
		// field with an empty label.
		pnDetail1.setRowCount(pnDetail1.getRowCount() + 1);
		pnDetail1.addField(new JLabel(""), new InfoAnonymisierung());
	
		attr = new ArrayList<OOAAttributeInfo>();
		attr.add(OOAProbenahmestelle.INFOVERSORGUNGSGEBIET);
		attr.add(OOAProbenahmestelle.INFOVSGTEIL);
		attr.add(OOAProbenahmestelle.INFOWASSERVERSORGUNGSANLAGE);
		attr.add(OOAProbenahmestelle.INFOSTATUSANLAGE);
		attr.add(OOAProbenahmestelle.INFOAUSNAHMEGENEHMIGUNG);
		attr.add(OOAProbenahmestelle.INFOFILTERKUERZEL);
		attr.add(OOAProbenahmestelle.INFOURL);
		MultiColumnPanel pnDetail2 = addTab("Detail 2", attr);

		// Same pattern as on the first tab: one more row, then a button that opens the value of
		// the URL field.
		pnDetail2.setRowCount(pnDetail2.getRowCount() + 1);
		pnDetail2.addField(new JLabel(""), new FileViewer());
		
		attr = new ArrayList<OOAAttributeInfo>();
		attr.add(OOAProbenahmestelle.INFOSTRASSE);
		attr.add(OOAProbenahmestelle.INFOPLZ);
		attr.add(OOAProbenahmestelle.INFOORT);
		attr.add(OOAProbenahmestelle.INFOLAGE);
		attr.add(OOAProbenahmestelle.INFOBAUJAHR);
		attr.add(OOAProbenahmestelle.INFOTIEFE);
		attr.add(OOAProbenahmestelle.INFOTOPKARTE);
		attr.add(OOAProbenahmestelle.INFORECHTSWERT);
		attr.add(OOAProbenahmestelle.INFOHOCHWERT);
        attr.add(OOAProbenahmestelle.INFOGEOCOORDEAST);
        attr.add(OOAProbenahmestelle.INFOGEOCOORDNORTH);
        attr.add(OOAProbenahmestelle.INFOGEOCOORDLAT);
        attr.add(OOAProbenahmestelle.INFOGEOCOORDLONG);
		addTab("Adresse / Lage", attr);

		attr = new ArrayList<OOAAttributeInfo>();		
		attr.add(OOAProbenahmestelle.INFOUNTERSUCHUNGSUMFANG);
		attr.add(OOAProbenahmestelle.INFOTRINKWASSERABGABE);
		attr.add(OOAProbenahmestelle.INFOABLAUFENTNAHME);
		attr.add(OOAProbenahmestelle.INFOAZWASSERRECHT);
		attr.add(OOAProbenahmestelle.INFOERLAUBTEENTNAHME);
		attr.add(OOAProbenahmestelle.INFOWASSERRECHTVOM);
		attr.add(OOAProbenahmestelle.INFOFOERDERMENGE);
		attr.add(OOAProbenahmestelle.INFOPERSONEN);
		attr.add(OOAProbenahmestelle.INFOROHWASSERNR);
		attr.add(OOAProbenahmestelle.INFOHERKUNFT);
		attr.add(OOAProbenahmestelle.INFOHERKUNFTPROZ);
		attr.add(OOAProbenahmestelle.INFONUTZUNG);
		// INFOABGABEDRITTE is shown only while the deprecatedPnsAbgabeDritte flag is not set.
		if(!ConfigManager.getInstance().deprecatedPnsAbgabeDritte.valueToboolean()) {
		    attr.add(OOAProbenahmestelle.INFOABGABEDRITTE);
		}
		attr.add(OOAProbenahmestelle.INFOBRUNNENART);		
		addTab("Trinkwasser", attr);

		attr = new ArrayList<OOAAttributeInfo>();		
		attr.add(OOAProbenahmestelle.INFOACCESSKEY);
		attr.add(OOAProbenahmestelle.INFOBADEGEWAESSERID);
		attr.add(OOAProbenahmestelle.INFOBADEGEWAESSERART);
		attr.add(OOAProbenahmestelle.INFOBETRIEBSART);
		attr.add(OOAProbenahmestelle.INFOBADESAISONVON);
		attr.add(OOAProbenahmestelle.INFOBADESAISONBIS);
		attr.add(OOAProbenahmestelle.INFOBADESTELLENNR);
		attr.add(OOAProbenahmestelle.INFOBADESTELLENWG);
		attr.add(OOAProbenahmestelle.INFOSTRANDLAENGE);
		attr.add(OOAProbenahmestelle.INFOGEMEINDE);
		addTab("Badegewässer", attr);

		attr = new ArrayList<OOAAttributeInfo>();
		attr.add(OOAProbenahmestelle.INFOSTICHWORT);
		attr.add(OOAProbenahmestelle.INFONOTIZ);		
		addTab("Notizen", attr);
		
		oDlgValidate = new DetailDialogValidateProbenahmestelle();
		
		initDialog();
		
	}

	private class WrappedControlListenerVsg implements WrappedControlListener {
		/**
		 * Each change of the Versorgungsgebiet combo recomputes the VsgTeil choices from the
		 * complete set.
		 */
		public void dataChanged(WrappedControlEvent e) {
			fillSelectionListVsgTeil();
		}
	}

	private class WrappedControlListenerPnsArt1 implements WrappedControlListener {
		public void dataChanged(WrappedControlEvent e) {
			// DboListe computes the new Art2 selection set from the current Art1 and Art2 combos;
			// Art2 in turn drives Art3 through the next listener.
			wPnsArt2.setSelectionSet(DboListe.fillSelectionListArt2ByArt1(wPnsArt1, wPnsArt2));
		}
	}	

	private class WrappedControlListenerPnsArt2 implements WrappedControlListener {
		public void dataChanged(WrappedControlEvent e) {
			wPnsArt3.setSelectionSet(DboListe.fillSelectionListArt3ByArt2(wPnsArt2, wPnsArt3));
		}
	}
	
	private class WrappedControlListenerPnsArt3 implements WrappedControlListener {
		public void dataChanged(WrappedControlEvent e) {
		    // Unlike the other two listeners, this one sets no selection set itself; DboListe
		    // receives all three combos to fill Art1 and Art2 from Art3.
		    DboListe.fillArt1AndArt2ByArt3(wPnsArt1, wPnsArt2, wPnsArt3);
		}
	}

	/**
	 * Rebuilds osVsgTeilPart from osVsgTeilComplete. If no Versorgungsgebiet is selected, or
	 * reading it fails, the VsgTeil combo gets the complete set. Otherwise it gets only entries
	 * whose VERSORGUNGSGEBIET equals the selected object. For example, with entries A and B in
	 * area X and C in area Y, selecting X leaves A and B.
	 */
	private void fillSelectionListVsgTeil() {
		
	    osVsgTeilPart.clear();
	    OOAInterface oVsg = null;
	    try {
            // getData may throw ParseException; it is only printed, which leaves oVsg null and
            // falls back to the complete list.
            oVsg = (OOAInterface)findControlByAttribute(OOAProbenahmestelle.VERSORGUNGSGEBIET).getData();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        
        if(oVsg == null) {
	        wVsgTeil.setSelectionSet(osVsgTeilComplete);
	        return;
	    }
	    
	    for(Iterator<OOAInterface> itVsgTeil = osVsgTeilComplete.iterator(); itVsgTeil.hasNext(); ) {
			OOAInterface o = itVsgTeil.next();
			// Matching relies on equals between the stored attribute value and the selected
			// object, so it depends on how that object defines equality.
			if(o.getAttributeValue(OOAVsgTeil.VERSORGUNGSGEBIET).equals(oVsg)) {
			    osVsgTeilPart.add(o);
			}
	    }
	    wVsgTeil.setSelectionSet(osVsgTeilPart);
	    
	}

	/**
	 * Looks the controls up by attribute, attaches the listeners, then loads the VsgTeil data and
	 * the Gesundheitsamt default while a wait cursor is shown.
	 */
	public void postCreate() {
		
		System.out.println("TabbedDetailDialogProbenahmestelle postCreate");

		// The wait cursor is reset only by the last line, after all queries have run.
		getParent().setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// Each looked-up control is cast to WComboBox, so every attribute used here must be
		// rendered as a combo box.
		wVsg = (WComboBox)findControlByAttribute(OOAProbenahmestelle.VERSORGUNGSGEBIET);
		wVsgTeil = (WComboBox)findControlByAttribute(OOAProbenahmestelle.VSGTEIL);
		wPnsArt1 = (WComboBox)findControlByAttribute(OOAProbenahmestelle.ART1);
		wPnsArt2 = (WComboBox)findControlByAttribute(OOAProbenahmestelle.ART2);
		wPnsArt3 = (WComboBox)findControlByAttribute(OOAProbenahmestelle.ART3);
		wPnsGesamt = (WComboBox)findControlByAttribute(OOAProbenahmestelle.GESUNDHEITSAMT);
		
		wVsg.addWrappedControlListener(new WrappedControlListenerVsg());
		wPnsArt1.addWrappedControlListener(new WrappedControlListenerPnsArt1());
		wPnsArt2.addWrappedControlListener(new WrappedControlListenerPnsArt2());
        wPnsArt3.addWrappedControlListener(new WrappedControlListenerPnsArt3());
        
		// The complete VsgTeil set must be loaded before the first filter; otherwise
		// fillSelectionListVsgTeil would work on the initial empty set.
		queryVsgTeileComplete();
		fillSelectionListVsgTeil();
	    DboListe.queryPnsGeamtDefault(wPnsGesamt);
		
		getParent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
    /**
     * @see dialogs.TabbedDetailDialogDefault#dialogValidate()
     */
    public boolean dialogValidate() {
        
        return oDlgValidate.validateDialog(this);
        
    }
    
    /**
     * Loads every VsgTeil object whose AKTIV value is true and stores the result set in
     * osVsgTeilComplete, replacing the previous set. If execute throws, the error is printed and
     * whatever getResultSet then returns is stored anyway.
     */
    private void queryVsgTeileComplete() {

        OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAVsgTeil.class);
        QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
        qu.addParameter(OOAVsgTeil.INFOAKTIV, OptBoolean.TRUE);
        try {
            qu.execute();
        } catch (DatasourceException e) {
            e.printStackTrace();
        }
        osVsgTeilComplete = qu.getResultSet();
        
    }	
	
    /**
     * Button that passes the URL field's current value to the Windows rundll32 URL handler;
     * IOException and ParseException are only printed.
     */
    private class FileViewer extends JButton implements ActionListener {
        
        public FileViewer() {
            super("URL, Datei oder Verzeichnis anzeigen");
            addActionListener(this);
        }
        
        public void actionPerformed(ActionEvent e) {
            WrappedControl url = findControlByAttribute(OOAProbenahmestelle.URL);
            try {
                Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url.getData().toString());
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (ParseException e2) {
                e2.printStackTrace();
            }
        }
    }
    
    /**
     * Button that shows a fixed message describing the two anonymisation levels, mittel and hoch,
     * in a modal dialog over the button's parent.
     */
    private class InfoAnonymisierung extends JButton implements ActionListener {
        public InfoAnonymisierung() {
            super("Info zur Anonymisierung");
            addActionListener(this);
        }
        
        public void actionPerformed(ActionEvent e) {
            JOptionPane.showMessageDialog(
                    getParent(),
                    "Bedeutungen der Anonymisierung: \n" +
                    "\nmittel: \n" +
                    "- Bezeichnungen werden ersetzt duch Eintrag aus Art3 \n" +
                    "- Straße, PLZ, Ort werden übertragen \n" +
                    "- Geokoordinaten werden übertragen \n" +
                    "\nhoch: \n" +
                    "- Bezeichnungen werden ersetzt duch Eintrag aus Art3 \n" +
                    "- Straße und Geokoordinaten werden NICHT übertragen \n" +
                    "- PLZ und Ort werden übertragen \n");
        }
    }
    
    /**
     * @deprecated
     */
    private class TeisNrButton extends JButton implements ActionListener {
        
        public TeisNrButton() {
            super("TEIS-Nr. generieren");
            addActionListener(this);
        }

        /**
         * @deprecated
         */
        public void actionPerformed(ActionEvent e) {
            
            // Fills the TEIS number field with the number after the highest stored one for the
            // configured prefix. Only a prefix of exactly five characters is used; an empty or
            // other-length prefix just sets a message on the field. Nothing happens when the form
            // has no TEIS number control.
            WrappedControl wrpTeisNr = findControlByAttribute(OOAProbenahmestelle.TEISNUMMER);
            if (wrpTeisNr != null) {
                String teisNrPrefix = ConfigManager.getInstance().installationTEISNrPrefix.valueToString();
                if (teisNrPrefix.length() == 5) {
                    try {
                        // The maximum is queried with the prefix followed by an asterisk as the
                        // filter for the TEIS number attribute.
                        String max = Datasource.executeQueryMax(
                                OOAClassManager.getClassInfo(OOAProbenahmestelle.class),
                                OOAProbenahmestelle.INFOTEISNUMMER,
                                (teisNrPrefix + "*"));
                        if ((max != null) && (max.length() > 0)) {
                            // The maximum is parsed as an int, incremented, then left-padded with
                            // zeros to ten characters to restore leading zeros that parsing drops.
                            // Example: prefix 01234 and maximum 0123400007 give 123400007, then
                            // 123400008, padded to 0123400008. Text that is not numeric or exceeds
                            // the int range raises NumberFormatException and ends as a field
                            // message.
                            int imax = Integer.parseInt(max);
                            imax++;
                            String teisnr = Integer.toString(imax);
                            while (teisnr.length() < 10) {
                                teisnr = "0" + teisnr;
                            }
                            wrpTeisNr.setData(teisnr);
                        } else {
                            // When no number exists yet, the sequence starts at the prefix plus
                            // 00001, ten characters in total.
                            wrpTeisNr.setData(teisNrPrefix + "00001");
                        }
                    } catch (DatasourceException ex) {
                        wrpTeisNr.setMessage(ex.getMessage());
                    } catch (NumberFormatException ex) {
                        wrpTeisNr.setMessage("Maximale TEIS-Nr. konnte nicht ermittelt werden, da nicht numerisch!");
                    }
                } else if (teisNrPrefix.length() == 0){
                    wrpTeisNr.setMessage(
                            "Präfix für TEIS-Nr. nicht konfiguriert. "
                                    + "Bitte kontaktieren Sie den Anwendungsbetreuer!");
                    
                } else {
                    wrpTeisNr.setMessage(
                            "Präfix für TEIS-Nr. nicht korrekt konfiguriert. " +
                            "Bitte kontaktieren Sie den Anwendungsbetreuer!");
                }
            }
        }
    }
}
