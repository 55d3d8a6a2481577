/*
 * Builds the editing dialog for an OOABetreiber record as five tabs of attribute fields, two of
 * which get an extra action button in a row added below the regular fields. The "Etikett
 * generieren" button reads the name, contact and address fields, joins the non-empty ones into a
 * multi-line address label and writes it into the Etikett field. The file button passes the URL
 * field's text to rundll32, which on Windows opens that file, folder or address with its
 * associated program. All tabs are registered before initDialog runs, and the control lookup into
 * wWeitergabeKurz happens only after it.
 */
package dialogs;

import customcontrols.MessageAcceptor;
import customcontrols.MultiColumnPanel;

import datatypes.OptBoolean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JLabel;

import ixterix.OOAAttributeInfo;
import ixterix.OOABetreiber;
import ixterix.OOAClassManager;

import galrorix.WrappedControl;

/**
 * Betreiber Info.
 *
 */
public class TabbedDetailDialogBetreiber extends TabbedDetailDialogDefault
{
// Variablen---------------------------------------------------------------
    WrappedControl wWeitergabeKurz = null;

// Konstruktoren-----------------------------------------------------------
    /**
     * Erzeugt einen neuen Betreiberdialog.
     */
    public TabbedDetailDialogBetreiber()
    {
        super(OOAClassManager.getClassInfo(OOABetreiber.class));

        // Felder einsetzen
        Collection<OOAAttributeInfo> attr = addIDsAndStamps(new ArrayList<OOAAttributeInfo>());
        // The list returned by addIDsAndStamps is extended here, so whatever it already holds
        // comes before these fields on the Detail 1 tab.
        attr.add(OOABetreiber.INFOAKTIV);
        attr.add(OOABetreiber.INFOWEITERGABEZTEISKURZ);
        attr.add(OOABetreiber.INFOKURZBEZEICHNUNG);
        attr.add(OOABetreiber.INFONUMMER);
        attr.add(OOABetreiber.INFOBEZEICHNUNG1);
        attr.add(OOABetreiber.INFOBEZEICHNUNG2);
        attr.add(OOABetreiber.INFOURL);
        MultiColumnPanel pnDetail1 = addTab("Detail 1", attr);

        // addTab sized the panel to exactly one row per attribute, so one more row is needed
        // before the button can be added.
        pnDetail1.setRowCount(pnDetail1.getRowCount()+1);
        // The empty label fills the caption column, so the button sits in the field column like
        // the other controls.
        pnDetail1.addField(new JLabel(""), new FileViewer());

        attr = new ArrayList<OOAAttributeInfo>();
        attr.add(OOABetreiber.INFOSTRASSE);
        attr.add(OOABetreiber.INFOPLZ);
        attr.add(OOABetreiber.INFOORT);
        attr.add(OOABetreiber.INFOANSPRECHPARTNER);
        attr.add(OOABetreiber.INFOVERANTWORTLICHER);
        attr.add(OOABetreiber.INFOTELEFON);
        attr.add(OOABetreiber.INFOTELMOBIL);
        attr.add(OOABetreiber.INFOTELBEREITSCHAFT);
        addTab("Detail 2", attr);

        attr = new ArrayList<OOAAttributeInfo>();
        attr.add(OOABetreiber.INFOTELEFAX);
        attr.add(OOABetreiber.INFOEMAIL);
        attr.add(OOABetreiber.INFOWEBSITE);
        attr.add(OOABetreiber.INFOANREDE); 
        attr.add(OOABetreiber.INFOPOSITION);
        attr.add(OOABetreiber.INFORECHTSFORM); 
        attr.add(OOABetreiber.INFOSTICHWORT);
        attr.add(OOABetreiber.INFOFILTERKUERZEL); 
        addTab("Detail 3", attr);
                
        attr = new ArrayList<OOAAttributeInfo>();
        attr.add(OOABetreiber.INFONOTIZ);
        addTab("Notizen", attr);
        
        // The tab title is held in a local variable and used only once, in the addTab call below.
        String TABNAME_ETIKETT = "Adressetikett";
        
        attr = new ArrayList<OOAAttributeInfo>();
        attr.add(OOABetreiber.INFOETIKETTFIRMA);
        attr.add(OOABetreiber.INFOETIKETT);
        MultiColumnPanel pnEtikett = addTab(TABNAME_ETIKETT, attr); 
        // Same extra-row step as on Detail 1, giving the Etikett button its own row under the two
        // label fields.
        pnEtikett.setRowCount(pnEtikett.getRowCount()+1);
        pnEtikett.addField(new JLabel(""), new EtikettButton());
        
        initDialog();
        
        // The lookup runs only after initDialog, the last setup step, and the result may be null,
        // as the Etikett handler's null checks allow for lookups in general.
        wWeitergabeKurz = findControlByAttribute(OOABetreiber.WEITERGABEZTEISKURZ);
    }

    /**
     * Button that fills the Etikett field from other fields of the same dialog; it listens to its
     * own clicks.
     */
    private class EtikettButton extends JButton
                                       implements ActionListener{
        public EtikettButton() {
            super("Etikett generieren");
            addActionListener(this);
        }
        
        /**
         * Every input control is looked up on each click rather than once, so the label is built
         * from the values shown at that moment.
         */
        public void actionPerformed(ActionEvent e) {
            WrappedControl wrpEtikettFirma = findControlByAttribute(OOABetreiber.ETIKETTFIRMA);
            WrappedControl wrpBezeichung1 = findControlByAttribute(OOABetreiber.BEZEICHNUNG1);
            WrappedControl wrpBezeichung2 = findControlByAttribute(OOABetreiber.BEZEICHNUNG2);
            WrappedControl wrpAnrede = findControlByAttribute(OOABetreiber.ANREDE);
            WrappedControl wrpAnsprechpartner = findControlByAttribute(OOABetreiber.ANSPRECHPARTNER);
            WrappedControl wrpStrasse = findControlByAttribute(OOABetreiber.STRASSE);
            WrappedControl wrpPlz = findControlByAttribute(OOABetreiber.PLZ);
            WrappedControl wrpOrt = findControlByAttribute(OOABetreiber.ORT);
            WrappedControl wrpEtikett = findControlByAttribute(OOABetreiber.ETIKETT);
            
            if (wrpEtikettFirma == null ||
        	wrpBezeichung1 == null||
        	wrpBezeichung2 == null||
        	wrpAnrede ==  null ||
        	wrpAnsprechpartner == null ||
        	wrpStrasse == null ||
        	wrpPlz == null ||
        	wrpOrt == null ||
        	wrpEtikett == null) {
        	// If any of the nine controls cannot be found, an error is shown and the Etikett field
        	// is left untouched.
        	String msg = "Ein Eingabefeld wurde nicht gefunden. " +
        		"Bitte Anwendungsbetreuer informieren.";
        	getMessagePane().setMessage(MessageAcceptor.MSGERROR,msg);
        	return;
            }
            try {
        	// getData results are cast directly, so a control whose value is not a String or
        	// OptBoolean throws ClassCastException, which the catch below reports.
        	OptBoolean bEtikettFirma = (OptBoolean)wrpEtikettFirma.getData();
        	String sBezeichnung1 = (String)wrpBezeichung1.getData();
        	String sBezeichnung2 = (String)wrpBezeichung2.getData();
        	String sAnrede = (String)wrpAnrede.getData();
        	String sAnsprechpartner = (String)wrpAnsprechpartner.getData();
        	String sStrasse = (String)wrpStrasse.getData();
        	String sPlz = (String)wrpPlz.getData();
        	String sOrt = (String)wrpOrt.getData();
        	String sEtikett = "";
        	// Comparing with TRUE.equals is null-safe, so a null or any non-TRUE value takes the
        	// shorter personal layout below.
        	if (OptBoolean.TRUE.equals(bEtikettFirma)) {
        	    // Company layout, in order: Anrede, both Bezeichnung lines, Ansprechpartner,
        	    // Strasse, then PLZ and Ort on one line. Empty parts are skipped by addLine.
        	    sEtikett = addLine(sEtikett,sAnrede);
        	    sEtikett = addLine(sEtikett,sBezeichnung1);
        	    sEtikett = addLine(sEtikett,sBezeichnung2);
        	    sEtikett = addLine(sEtikett,sAnsprechpartner);
        	    sEtikett = addLine(sEtikett,sStrasse);
        	    sEtikett = addLine(sEtikett,sPlz + " " + sOrt);
        	} else {
        	    // Personal layout omits both Bezeichnung lines: Anrede, Ansprechpartner, Strasse,
        	    // then PLZ and Ort.
        	    sEtikett = addLine(sEtikett,sAnrede);
        	    sEtikett = addLine(sEtikett,sAnsprechpartner);
        	    sEtikett = addLine(sEtikett,sStrasse);
        	    sEtikett = addLine(sEtikett,sPlz + " " + sOrt);
        	}
        	// Overwrites whatever the Etikett field held before with the newly built text.
        	wrpEtikett.setData(sEtikett);
            } catch (Exception ex) {
        	// Any exception from the reads, the casts, addLine or setData is reported through its
        	// message, and if it occurs before setData the Etikett field stays unchanged.
        	getMessagePane().setMessage(MessageAcceptor.MSGERROR,ex.getMessage());
        	return;
            }  	 
        }
    }
    /**
     * Appends add after trimming it, with a newline only when both sides are non-empty. Example:
     * addLine("", " A ") gives "A", addLine("A", "") gives "A", and addLine("A", "B") gives
     * "A\nB". A null add throws NullPointerException on trim.
     */
    private static String addLine(String target,String add) {
	add = add.trim();
	if (add.length() > 0 && target.length() > 0) {
	    return target + "\n" + add;
	} else {
	    return target + add;
	}
    }
        
    /**
     * Button that opens the value of the URL field; it listens to its own clicks.
     */
    private class FileViewer extends JButton
                             implements ActionListener
    {
        public FileViewer()
        {
            super("Datei oder Verzeichnis anzeigen");
            addActionListener(this);
        }
        
        public void actionPerformed(ActionEvent e)
        {
            WrappedControl url =
                findControlByAttribute(OOABetreiber.URL);
            
            try
            {
                // The command is one concatenated string, so the field text is split on whitespace
                // by exec. ParseException can only come from getData here. Both failures are
                // printed to the error stream and nothing is shown in the dialog.
                Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " +
                                          url.getData().toString());
            }
            catch(IOException e1) { e1.printStackTrace(); }
            catch(ParseException e2) { e2.printStackTrace(); }
        }
    }    
}
