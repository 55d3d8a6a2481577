/*
 * Swing view that collects the settings for a ZTEIS export and writes them into an ExportConfig.
 * setConfig must run before initialize, because initializeDetail reads the config flags to decide
 * which fields are enabled. The save button's listener writes the chosen export file and the log
 * path derived from it into the config. view2Config checks the input when OK is pressed and copies
 * every option into the config. While an export runs, showResult and showResultMessage fill the
 * results tab. fireExportStarted and fireExportStopped lock and unlock the file button.
 */
package export.teis2zteis.ui;

import configmanager.ConfigManager;

import export.IExportConfig;
import export.impl.ExportViewDefault;
import export.impl.ListAction;
import export.teis2zteis.impl.ExportConfig;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

import resourcemanager.ResourceManager;

import util.ComponentAccessor;
import util.ExtensionFileFilter;
import util.FileChooserHelper;
import util.FileHelper;

/**
 * &Uuml;berschreibt die Defaultsichten
 */
public class ExportViewZteis extends ExportViewDefault {

	/**
	 * Set only through setConfig. Every method that reads it assumes it is non-null.
	 */
	private ExportConfig config;

	/**
	 * Results area, wrapped in spResult and shown in the " Export Ergebnisse " tab. It holds the
	 * result list and any status labels.
	 */
	private JPanel panelResult = new JPanel();
	private JScrollPane spResult = new JScrollPane(panelResult);

	/**
	 * The width is four columns, enough for a four-digit year. view2Config parses the text.
	 */
	private JTextField tfExportJahr = new JTextField(4);
	/**
	 * Supplies the current year when the default export year is computed.
	 */
	private GregorianCalendar cal = new GregorianCalendar();
	private JLabel lJahr = new JLabel("Jahr: ");

	/**
	 * Holds the placeholder "Exportdatei..." until a file is chosen. view2Config treats that
	 * placeholder like empty text.
	 */
	protected JTextField tfExportFile = new JTextField();
	final static String CHOOSE_EXPORT_FILE = "Exportdatei auswählen";
	private JButton bnSaveExportFile = new JButton("in Exportdatei speichern...",
			ResourceManager.getImageIcon(ResourceManager.ICON_SAVE));

	private JCheckBox cbTw = new JCheckBox("Option 1: Trinkwasserdaten exportieren");
	private JCheckBox cbRw = new JCheckBox("Option 2: Rohwasser-Daten exportieren");
	private JCheckBox cbBw = new JCheckBox("Option 3: Badegewässer-Daten exportieren");
	private JCheckBox cbSb = new JCheckBox("Option 4: Schwimm- und Badebeckenwasser-Daten exportieren");
	private JCheckBox cbNt = new JCheckBox("Option 5: Nichttrinkwasser-Daten exportieren");
	private JCheckBox cbValidateOnly = new JCheckBox("Option 6: nur Prüflauf durchführen");
	private JCheckBox cbLogFine = new JCheckBox("Option 7: ausführliches Protokoll erstellen");
	/**
	 * Enabled only for a complete export. When selected, view2Config replaces the complete export
	 * with a context-data export.
	 */
	private JCheckBox cbKontextdatenOnly = new JCheckBox("Option 8: nur Kontextdaten exportieren");
	private JCheckBox cbEnableGwWarning = new JCheckBox("Option 9: Hinweis bei Grenzwertverletzung protokollieren");
	private JCheckBox cbEnablePnsVsgWarning = new JCheckBox("Option 10: Hinweis für Probenahmestelle ohne Versorgungsgebiet protokollieren");
	private JCheckBox cbExportVsgVebrauch = new JCheckBox("Option 11: Verbräuche der Versorgungsgebiete exportieren");
	
	/**
	 * Filled by showResult and emptied by clearListModel. It exists only after
	 * initializeResultPane has run.
	 */
	private JList<ResultEntry> lResults;
	private DefaultListModel<ResultEntry> listModel;

	/**
	 * Konstruktor
	 * 
	 * @param parent
	 */
	public ExportViewZteis(Frame parent) {
		super(parent);
	}

	
	/**
	 * Erzeugt oder haelt die UI-Komponenten der Sicht.
	 */
	@Override
	public void initializeDetail() {
		System.out.println(this.getClass().getName() + ": initializeDetail...");
		
		// Precondition: setConfig has already been called.
		assert (config != null) : "config is null";

		tabbedPane.addTab(" Export Ergebnisse ", null, // icon
				spResult, // component
				""); // tip

		panelResult.setLayout(new FlowLayout(FlowLayout.LEFT));

		// Panel im Centerbereich wird von der DefaultView erzeugt und hier nur befuellt
		initializeLog(panel1);
		initializeExplorer(panel1);
		initializeExportFile(panel2);
		initializeExportYear(panel3);
		initializeOptions(panel4,panel5,panel6);
		// Exportjahr nur bei Komplett-, PNS- oder BET-Export aktiv
		if (!config.isExportTotal() && !config.isExportPns()  && !config.isExportBet() ) {
			tfExportJahr.setEnabled(false);
			cbKontextdatenOnly.setEnabled(false);
		} else {
			// An empty configured year defaults to the previous year. If the calendar year is Y,
			// the field shows Y-1.
			if(config.getYear().isEmpty()){
				// Vorgabe: Vorjahr
				Integer yearEdit = cal.get(Calendar.YEAR) - 1;
				tfExportJahr.setText(yearEdit.toString());		
			}else{
				tfExportJahr.setText(config.getYear());
			}
			// Kontextdaten nur bei Komplettexport ausführbar
			if(!config.isExportTotal()){
				cbKontextdatenOnly.setEnabled(false);
			}
		}

		// Must run before any showResult or clearListModel call, because those calls use
		// listModel.
		initializeResultPane();

	}
	/**
	 * Unerschiedliche Meldungen und deren Darstellung in listModel laden
	 */
	private void initializeResultPane() {

		listModel = new DefaultListModel<ResultEntry>();
		lResults = new JList<ResultEntry>(listModel);
		lResults.setCellRenderer(new ResultCellRenderer());
		lResults.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Each entry is rendered with its status icon. The action prints the selected entry and
		// opens the log file.
		Action displayAction = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				JList list = (JList) e.getSource();
				System.out.println(list.getSelectedValue());
				displayLogFile();
			}
		};
		// ListAction kapselt die Aktion fuer die JList
		new ListAction(lResults, displayAction);

		panelResult.add(lResults);

	}

	/**
	 * Panel mit Auswahlfeld Exportjahr
	 * 
	 * @param panel
	 */
	private void initializeExportYear(JPanel panel) {

		JPanel panelYear = new JPanel();
		panelYear.setLayout(new FlowLayout(FlowLayout.LEFT));
		panelYear.add(lJahr);
		panelYear.add(tfExportJahr);
		panel.add(panelYear);

		panel.setBorder(BorderFactory.createTitledBorder("Exportjahr auswählen"));

		// A vertical BoxLayout stacks the year row inside the titled panel.
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		// Unlike the other option panels, the year panel is added to panelCenter here.
		panelCenter.add(panel);

	}

	/**
	 * Panel mit Auswahlfelder Exportdatei und Button zur Auswahl
	 * 
	 * @param panel
	 */
	private void initializeExportFile(JPanel panel) {

		panel.setBorder(BorderFactory.createTitledBorder("Exportdatei"));

		GridLayout layoutPanel = new GridLayout(1, 2, 5, 5);
		panel.setLayout(layoutPanel);

		panel.add(tfExportFile);
		// view2Config recognizes this placeholder as "no file chosen".
		tfExportFile.setText("Exportdatei...");
		tfExportFile.setEditable(false);
		// The field is read-only, so the only way to set the export file is through
		// ExportFileListener.
		tfExportFile.setEnabled(false);

		panel.add(bnSaveExportFile);

		bnSaveExportFile.addActionListener(new ExportFileListener());

	}
	
	/**
	 * Optionen fuer den Export, Protokoll und Pruefung
	 * 
	 * @param panelA
	 */
	private void initializeOptions(JPanel panelA, JPanel panelB, JPanel panelAB) {
		
		panelA.setLayout(new BoxLayout(panelA, BoxLayout.Y_AXIS));
		panelA.add(cbTw);
		// Drinking water and raw water start out selected. Options 3 to 8 start out cleared.
		cbTw.setSelected(true);
		
		panelA.add(cbRw);
		cbRw.setSelected(true);
		
		panelA.add(cbBw);
		
		panelA.add(cbSb);
		
		panelA.add(cbNt);
		
		panelA.add(cbValidateOnly);
		
		panelB.setLayout(new BoxLayout(panel5,BoxLayout.Y_AXIS));
		
		panelB.add(cbLogFine);
		
		panelB.add(cbKontextdatenOnly);
		
		panelB.add(cbEnableGwWarning);
		cbEnableGwWarning.setSelected(true);
		
		panelB.add(cbEnablePnsVsgWarning);
		cbEnablePnsVsgWarning.setSelected(true);
		
		// The initial state of option 11 comes from the zteisExportVsgVerbrauchDefault
		// configuration value.
		if(ConfigManager.getInstance().zteisExportVsgVerbrauchDefault.valueToboolean()){ 
			cbExportVsgVebrauch.setSelected(true);
		}
		panelB.add(cbExportVsgVebrauch);

        
		// Places both checkbox columns side by side under one titled border.
		panelAB.setLayout(new FlowLayout(FlowLayout.LEFT));
		panelAB.setBorder(BorderFactory.createTitledBorder("Optionen auswählen"));
		panelAB.add(panelA);
		panelAB.add(panelB);

	}

	/**
	 * Panel mit Auswahlfeld und Button zur Auswahl Logdatei Nicht mehr
	 * notwendig, da Log-Element jetzt über die DefaultView erzeugt wird
	 */
	@Deprecated
	private void initilizeLog() {

		panel1.setBorder(BorderFactory.createTitledBorder("Logdatei"));

		GridLayout layoutPanel1 = new GridLayout(1, 2, 5, 5);
		panel1.setLayout(layoutPanel1);

		panel1.add(tfLogFile);
		panel1.add(bnOpenLogFile);

		tfLogFile.setText("Logdatei...");
		tfLogFile.setEditable(false);
		tfLogFile.setEnabled(false); // Logdatei kann jetzt nicht mehr veraendert werden, da
										// sie ja automatisch die Exportdatei plus .log ergaenzt wird

	}

	/**
	 * ActionEvent für Auswahl des Exportfiles
	 *
	 */
	class ExportFileListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {

			// Auswahlbox
			JFileChooser fc = FileChooserHelper.createExportFileChooserXML("Exportdatei auswählen",
					ConfigManager.getInstance().recentdirExport.valueToPath());

			// Modal dialog. If it is cancelled, the fields and the config stay unchanged.
			int res = fc
					.showSaveDialog(ComponentAccessor.getInstance().getMainFrame());

			if (res == JFileChooser.APPROVE_OPTION) {

				// f gives the directory to remember. filename is the path shown and stored, and
				// the active extension filter may complete its extension.
				File f = fc.getSelectedFile().getAbsoluteFile();
				String filename = fc.getSelectedFile().getAbsolutePath();
				// Endung komplettieren, da Dateienfilter aktiv
				if (fc.getFileFilter() instanceof ExtensionFileFilter) {
					filename = ((ExtensionFileFilter) fc.getFileFilter()).completeDefaultExtension(filename);
				}

				// Pfad sofort für den nächsten Aufruf speichern
				String path = FileHelper.getPath(f);
				// Stored at once, so the next dialog opens in the directory just used.
				ConfigManager.getInstance().recentdirExport.setValue(path);

				// Anzeige des Exportfiles
				tfExportFile.setText(filename);
				config.setExportFile(filename);

				// Anzeige und Config setzen
				tfLogFile.setText(filename + ".log");
				// The log path is always the export path plus ".log", e.g. "out.xml" gives
				// "out.xml.log".
				config.setLogFile(filename + ".log");

			} // if

		} // actionPerformed

	}

	/**
	 * Liefert Informationen zum Layout der Sicht
	 */
	@Override
	public void info() {

		// Fixed help text about the export rules and the exportable object types. It does not
		// depend on the config.
		JOptionPane.showMessageDialog(this.getParent(),
				"Für den Export nach ZTEIS gelten folgende Regeln:\n" +
				"- es werden nur aktive Objekte exportiert\n" +
				"- es werden nur Proben exportiert, die zur Weitergabe markiert wurden\n" +
				"- es werden nur Probenahmestellen exportiert, die zur Weitergabe markiert wurden\n" +
				"- Objekte werden bei Bedarf anonymisiert\n" +
				"\n" +
				"Folgende Objekte können exportiert werden:\n" +
				"- Proben und Untersuchungsergebnisse\n" +
				"- Probenahmestellen\n" +
				"- Betreiber\n" +
				"- Wasserversorgungsanlagen\n" +
				"- Aufbereitungen\n" +
				"- Nichteinhaltungen und Nichteinhaltungsergebnisse\n" +
				"- Nichteinhaltungen Cperf\n" +
				"- nicht eingehaltene Probenahmeüberwachungen\n" +
				"- Verbräuche der Versorgungsgebiete");

	}

	/**
	 * Liefert das eingegebene Exportjahr
	 */
	public String getExportJahr() {
		// Returns the raw text without validation. Checking happens only in view2Config.
		return tfExportJahr.getText();
	}

	/**
	 * Liefert das Exportfile zurueck
	 * 
	 * @return
	 */
	public JTextField getExportFile() {
		// Returns the text field itself, not its text.
		return tfExportFile;
	}

	/**
	 * Wird nach dem OK-Button aufgerufen, um die Inhalte in das Konfigobjekt
	 * zu uebernehmen
	 */
	@Override
	public boolean view2Config() {

		// An empty field or the untouched placeholder ends the method with false before any config
		// value is written.
		if (tfExportFile.getText().isEmpty()
				|| tfExportFile.getText().equals("Exportdatei...")) {
			showMessage("Es wurde keine Exportdatei angegeben!", Color.RED);
			return false;
		}

		// Checks für Komplett-, PNS- oder BET-Export!
		if (config.isExportTotal() || config.isExportPns() || config.isExportBet()) {

			// A non-empty year must parse as an integer and must not exceed the current year. For
			// example, "20x3" or next year's number makes the method return false before any
			// option is copied. An empty field stores "".
			if (!tfExportJahr.getText().isEmpty()) {
				Calendar now = Calendar.getInstance();
				int thisYear = now.get(Calendar.YEAR);

				try {
					int year = Integer.parseInt(tfExportJahr.getText());
					if (year > now.get(Calendar.YEAR)) {
						showMessage("Das Exportjahr kann nicht in der Zukunft liegen!", Color.RED);
						return false;
					}
					config.setYear(tfExportJahr.getText());
					System.out.println("Jahr:" + config.getYear());
				} catch (NumberFormatException e) {
					showMessage("Das Exportjahr ist nicht gültig!", Color.RED);
					return false;
				}
			} else {
				config.setYear("");		
			}
			
		
		
		}
		
		// alle Zusatzdaten stehen im excel 
		config.setAdditionalFile(tfExportFile.getText() + ".xls");

		//Option 9: Hinweis bei Grenzwert protokollieren
		if(cbEnableGwWarning.isSelected()) {
			// Options 9 and 11 and all later checkboxes are copied as they stand, in both
			// directions, so clearing a box also resets its flag.
			config.setEnableGwWarning(true);
		} else {
			config.setEnableGwWarning(false);
		}

		//Option 11: Versorgungsgebietsverbräuche exportieren
		if(cbExportVsgVebrauch.isSelected()) {
			config.setExportVsgVerbrauch(true);
		} else {
			config.setExportVsgVerbrauch(false);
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
		/*
		 * Die Kontextdatenoption ist nur beim Komplettexport aktiv.
		 * Bei Auswahl ersetzt der Kontextexport den Komplettexport.
		 */
		if(cbKontextdatenOnly.isEnabled() ) {
			if(cbKontextdatenOnly.isSelected()){
				config.setExportKontextdaten(true);
				config.setExportTotal(false);
				config.setExportArt("(Kontextdaten)");
			}else{
				config.setExportKontextdaten(false);
				config.setExportTotal(true);
				config.setExportArt("(komplett)");
			}
		}
		
		// Reached only after every check has passed and every option has been written.
		return true;
	}

	/**
	 * Merken der Configdaten
	 */
	@Override
	public void setConfig(IExportConfig config) {
		// A config that is not an ExportConfig fails here with a ClassCastException.
		this.config = (ExportConfig) config;

	}

	/**
	 * Display eines Hinweises Über den Status des Exports
	 */
	@Override
	public void showResultMessage(String message, Color color) {
		JLabel lb = new JLabel(message);
		lb.setForeground(color);
		// Each call appends another label. Earlier messages stay in the panel.
		panelResult.add(lb);
	}

	/**
	 * Traegt ein Element f\u00fcr jede Phase (Ergebnis) in die Liste lResults ein
	 */
	@Override
	public void showResult(String result, int status) {

		ImageIcon icon = null;
		// The leading space separates the text from the icon in the list cell.
		result = " " + result;
		// ERROR gets the exclamation icon and ZERO the zero icon. Every other status, including
		// OK, gets the accept icon.
		if (status == ResultEntry.ERROR) {
			icon = ResourceManager.getImageIcon(ResourceManager.ICON_EXCLAMATION);
		} else if (status == ResultEntry.ZERO) {
			icon = ResourceManager.getImageIcon(ResourceManager.ICON_ZERO);
		} else {
			icon = ResourceManager.getImageIcon(ResourceManager.ICON_ACCEPT2);
		}

		listModel.addElement(new ResultEntry(result, icon, status));

	}

	/**
	 * Liste leeren
	 */
	@Override
	public void clearListModel() {
		listModel.clear();
	}

	@Override
	public void fireExportStarted() {
		// The file button stays disabled while an export runs, so the export and log paths cannot
		// change mid-run.
		super.fireExportStarted();
		bnSaveExportFile.setEnabled(false);
	}

	@Override
	public void fireExportStopped(int exportResult) {
		super.fireExportStopped(exportResult);
		// The button is re-enabled whatever exportResult is.
		bnSaveExportFile.setEnabled(true);
	}

	/**
	 * Zum Testen und debuggen der Sicht
	 * 
	 * Test mündet in einen direkten
	 * UI-Aufruf. Brauchbar, wenn man nur an der Oberfläche ändern will.
	 */

	public static void main(String[] args) {

		try {
			// If the look and feel cannot be set, the stack trace is printed and the test
			// continues with the default look.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception e) {
			e.printStackTrace();
		}

		ExportViewDefault view = new ExportViewZteis(new JFrame("TEST FRAME"));
		ExportConfig config = new ExportConfig();

		// init
		view.setViewTitle("TEST ZTEIS Export");
		// Calls setConfig before initialize, which satisfies the assertion in initializeDetail.
		view.setConfig(config);
		view.initialize();

		view.setVisible(true);

	}

}
