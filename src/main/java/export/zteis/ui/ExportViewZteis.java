/*
 * Dialog page where the user picks the export year and the options for a ZTEIS export.
 * initializeDetail builds the year panel and two columns of check boxes into the panels inherited
 * from ExportView. It enables the year field and the Kontextdaten option according to the current
 * config. getDetail later validates the year, copies the controls back into that config and
 * reports failure by returning false. infoExport shows the export rules in a message dialog.
 */
package export.zteis.ui;

import export.zteis.ExportView;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * provides view of export filter
 *
 */
public class ExportViewZteis extends ExportView {

    private JTextField tfExportJahr = new JTextField(4);
    /**
     * Used only to compute the default year in initializeDetail.
     */
    private GregorianCalendar cal = new GregorianCalendar();
    private JLabel lJahr = new JLabel("Jahr: ");
    /**
     * Trinkwasser and Rohwasser start selected; the other water types start cleared.
     */
    private JCheckBox cbTw = new JCheckBox("Option 1: Trinkwasserdaten exportieren");
    private JCheckBox cbRw = new JCheckBox("Option 2: Rohwasser-Daten exportieren");
    private JCheckBox cbBw = new JCheckBox("Option 3: Badegewässer-Daten exportieren");
    private JCheckBox cbSb = new JCheckBox("Option 4: Schwimm- und Badebeckenwasser-Daten exportieren");
    private JCheckBox cbNt = new JCheckBox("Option 5: Nichttrinkwasser-Daten exportieren");

    private JCheckBox cbValidateOnly = new JCheckBox("Option 6: nur Prüflauf durchführen");
    private JCheckBox cbLogFine = new JCheckBox("Option 7: ausführliches Protokoll erstellen");
    private JCheckBox cbKontextdatenOnly = new JCheckBox("Option 8: nur Kontextdaten exportieren");
    /**
     * Starts selected, so limit violations are logged unless the user clears it.
     */
    private JCheckBox cbEnableGwWarning = new JCheckBox("Option 9: Hinweis bei Grenzwertverletzung protokollieren");

    public ExportViewZteis(Frame parent) {
        super(parent);
        setDialogTitle("Export Proben und Kontextdaten nach ZTEIS...");
    }

    public void initializeDetail() {
        JPanel panelYear = new JPanel();
        panelYear.setLayout(new FlowLayout(FlowLayout.LEFT));
        panelYear.add(lJahr);
        panelYear.add(tfExportJahr);
        panel2.add(panelYear);

        panel2.setBorder(BorderFactory.createTitledBorder("Exportjahr auswählen"));
        panel2.setLayout(new BoxLayout(panel2, BoxLayout.Y_AXIS));
        panelCenter.add(panel2);

        panel3.setLayout(new BoxLayout(panel3, BoxLayout.Y_AXIS));
        panel3.add(cbTw);
        cbTw.setSelected(true);
        panel3.add(cbRw);
        cbRw.setSelected(true);
        panel3.add(cbBw);
        panel3.add(cbSb);
        panel3.add(cbNt);
        panel4.setLayout(new BoxLayout(panel4, BoxLayout.Y_AXIS));
        panel4.add(cbValidateOnly);
        panel4.add(cbLogFine);
        panel4.add(cbKontextdatenOnly);
        panel4.add(cbEnableGwWarning);
        cbEnableGwWarning.setSelected(true);
        panel5.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel5.setBorder(BorderFactory.createTitledBorder("Optionen auswählen"));
        panel5.add(panel3);
        panel5.add(panel4);
        panelCenter.add(panel5);
        // The year field and the Kontextdaten-only option apply only to a total or a
        // Probenahmestellen export; otherwise both stay disabled and no year is filled in.
        if ((config.isExportTotal() == false) && (config.isExportPns() == false)) {
            tfExportJahr.setEnabled(false);
            cbKontextdatenOnly.setEnabled(false);
        } else {
            if (config.getYear().isEmpty()) {
                // With no stored year the field defaults to the year before the current one, e.g.
                // a current year N shows N - 1.
                Integer yearEdit = cal.get(Calendar.YEAR) - 1; // voreingestelltes Jahr
                tfExportJahr.setText(yearEdit.toString());
            } else {
                tfExportJahr.setText(config.getYear());
            }
            // For a Probenahmestellen-only export the year stays editable but Kontextdaten-only
            // stays disabled.
            if (config.isExportTotal() == false) {
                cbKontextdatenOnly.setEnabled(false);
            }
        }
    }

    protected void infoExport() {
        JOptionPane.showMessageDialog(getParent(), "Für den Export nach ZTEIS gelten folgende Regeln:\n" +
                "- es werden nur aktive Objekte exportiert\n" +
                "- es werden nur Proben exportiert, die zur Weitergabe markiert wurden\n" +
                "- es werden nur Probenahmestellen exportiert, die zur Weitergabe markiert wurden\n" +
                "- Objekte werden bei Bedarf anonymisiert\n" +
                "\nFolgende Objekte können exportiert werden:\n" +
                "- Proben und Untersuchungsergebnisse\n" +
                "- Probenahmestellen\n" +
                "- Betreiber\n" +
                "- Wasserversorgungsanlagen\n" +
                "- Aufbereitungen\n" +
                "- Nichteinhaltungen und Nichteinhaltungsergebnisse\n" +
                "- Nichteinhaltungen Cperf\n" +
                "- nicht eingehaltene Probenahmeüberwachungen");
    }

    /**
     * returns selected year (exportjahr)
     *
     * @return string year
     */
    public String getExportJahr() {
        return tfExportJahr.getText();
    }

    /**
     * copies details to config object in model
     *
     * @return boolean true success
     */
    public boolean getDetail() {
        // The year is read only when initializeDetail could have enabled its field; otherwise
        // config keeps its previous year.
        if ((config.isExportTotal() == true) || (config.isExportPns() == true)) {

            if (!tfExportJahr.getText().isEmpty()) {
                Calendar now = Calendar.getInstance();
                now.get(Calendar.YEAR);
                try {
                    // Example: "abc" fails parsing and gives the invalid-year message, and a year
                    // after the current one gives the future-year message. Any earlier or equal
                    // number is stored as typed. Both failures return before any option below is
                    // copied, so config keeps its old options.
                    int year = Integer.parseInt(tfExportJahr.getText());
                    if (year > (now.get(Calendar.YEAR))) {
                        showMessage("Das Exportjahr kann nicht in der Zukunft liegen!", Color.RED);
                        return false;
                    } else {
                        config.setYear(tfExportJahr.getText());
                        System.out.println("Jahr:" + config.getYear());
                    }
                } catch (final NumberFormatException e) {
                    showMessage("Das Exportjahr ist nicht gültig!", Color.RED);
                    return false;
                }
            } else {
                // An empty field clears the year in config instead of keeping the old one.
                config.setYear("");
          }
        }

        // The additional file name is the text of the export file field with ".xls" appended.
        config.setAdditionalFile(tfExportFile.getText() + ".xls");
        if (cbEnableGwWarning.isSelected()) {
            config.setEnableGwWarning(true);
        } else {
            config.setEnableGwWarning(false);
        }

        if (cbTw.isSelected()) {
            config.setExportTw(true);
        } else {
            config.setExportTw(false);
        }
        if (cbRw.isSelected()) {
            config.setExportRw(true);
        } else {
            config.setExportRw(false);
        }
        if (cbBw.isSelected()) {
            config.setExportBw(true);
        } else {
            config.setExportBw(false);
        }
        if (cbSb.isSelected()) {
            config.setExportSb(true);
        } else {
            config.setExportSb(false);
        }
        if (cbNt.isSelected()) {
            config.setExportNt(true);
        } else {
            config.setExportNt(false);
        }
        if (cbValidateOnly.isSelected()) {
            config.setValidateOnly(true);
        } else {
            config.setValidateOnly(false);
        }
        if (cbLogFine.isSelected()) {
            config.setFineLog(true);
        } else {
            config.setFineLog(false);
        }
        // The box is enabled only when the export was total at initializeDetail, so only then does
        // this step switch between a Kontextdaten-only and a complete export. Selecting it also
        // turns exportTotal off in config.
        if (cbKontextdatenOnly.isEnabled()) {
            if (cbKontextdatenOnly.isSelected()) {
                config.setExportKontextdaten(true);
                config.setExportTotal(false);
                config.setExportArt("(Kontextdaten)");
            } else {
                config.setExportKontextdaten(false);
                config.setExportTotal(true);
                config.setExportArt("(komplett)");
            }
        }
        // Reached only when the year was valid, empty or not read at all.
        return true;
    }
}
