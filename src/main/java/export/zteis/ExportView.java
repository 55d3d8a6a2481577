/*
 * Provides the base export dialog. initialize builds two tabs: the first holds a message line, the
 * file fields, three progress bars and the buttons, and the second collects result labels. It then
 * lets the subclass add its own part through initializeDetail. The button listeners forward to the
 * ExportController given to setExportController, and they use both that controller and its config.
 * The controller side drives the dialog back through the View methods: fireExportStarted and
 * fireExportStopped switch the buttons and reset the bars, while the setProgress and show methods
 * update bars and messages.
 */
package export.zteis;

import configmanager.ConfigManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import resourcemanager.ResourceManager;

import util.ComponentAccessor;
import util.ExtensionFileFilter;
import util.FileChooserHelper;
import util.FileHelper;


/**
 * Subclasses supply getDetail, initializeDetail and infoExport. initialize reads dialogTitle only
 * once, so a title set through setDialogTitle after initialize never reaches the window.
 */
public abstract class ExportView extends JDialog implements View {
	protected ExportController controller;

	/**
	 * Taken from the controller in setExportController. It receives the chosen export and log file
	 * names and provides the result codes that fireExportStopped compares against.
	 */
	protected ExportConfig config;

	private static final long serialVersionUID = 1L;

	final static String CHOOSE_EXPORT_FILE = "Exportdatei auswählen"; 

	/**
	 * Default window title, replaced through setDialogTitle.
	 */
	private String dialogTitle = "Export...";

	/**
	 * initialize replaces this with a new instance. Tab 0 holds panelMain and tab 1 the scrolled
	 * result panel, which fireExportStopped selects by index.
	 */
	JTabbedPane tabbedPane = new JTabbedPane();

	private JPanel panelMain = new JPanel();

	protected JPanel panelCenter = new JPanel();

	private JPanel panelSouth = new JPanel();

	/**
	 * Gets one label per showResultMessage call and none are removed in this class, so the results
	 * of several runs pile up.
	 */
	private JPanel panelResult = new JPanel();

	private JScrollPane spResult = new JScrollPane(panelResult);

	/**
	 * Only panel1 is filled and added in this class; panel2 to panel5 stay empty unless a subclass
	 * uses them.
	 */
	protected JPanel panel1 = new JPanel();

	protected JPanel panel2 = new JPanel();

	protected JPanel panel3 = new JPanel();

	protected JPanel panel4 = new JPanel();

	protected JPanel panel5 = new JPanel();

	private JPanel panelButton = new JPanel();

	private JPanel panelBar = new JPanel();

	/**
	 * Top message line; showMessage sets both its text and its colour.
	 */
	private JTextField tfMessage = new JTextField();

	/**
	 * Holds the placeholder text until a file is chosen, and StartListener treats that placeholder
	 * as no file given.
	 */
	protected JTextField tfExportFile = new JTextField();

	protected JTextField tfLogFile = new JTextField();

	private JProgressBar progressBarExport = new JProgressBar();

	private JProgressBar progressBarDetail = new JProgressBar();

	private JProgressBar progressBarMemory = new JProgressBar();

	private JButton bnSaveExportFile = new JButton("in Exportdatei speichern...",
			ResourceManager.getImageIcon(ResourceManager.ICON_SAVE));

	private JButton bnOpenLogFile = new JButton("Logdatei öffnen...", 
			ResourceManager.getImageIcon(ResourceManager.ICON_OPENDEFAULT));

	private JButton bnStart = new JButton("Start", ResourceManager.getImageIcon(ResourceManager.ICON_OK));

	private JButton bnClose = new JButton("Schließen", ResourceManager.getImageIcon(ResourceManager.ICON_STOP));

	private JButton bnCancel = new JButton("Erstellung abbrechen...", 
			ResourceManager.getImageIcon(ResourceManager.ICON_STOP));

	private JButton bnInfo = new JButton("Informationen anzeigen", 
			ResourceManager.getImageIcon(ResourceManager.ICON_INFO));

	/**
	 * Lays nothing out: the widgets exist as fields but are arranged only when initialize is
	 * called.
	 */
	public ExportView(Frame parent) {
		super(parent);
	}

	/**
	 * Returns a panel that is not double-buffered, whose only child is a label with the text
	 * centred in a 1x1 grid.
	 */
	protected JComponent makeTextPanel(String text) {
		JPanel panel = new JPanel(false);
		JLabel filler = new JLabel(text);
		filler.setHorizontalAlignment(JLabel.CENTER);
		panel.setLayout(new GridLayout(1, 1));
		panel.add(filler);
		return panel;
	}

	protected void initialize() {
		// pack at the end resizes the dialog to its preferred size, so 500x450 holds only until
		// then. Being modal, setVisible(true) blocks the caller until the dialog is hidden.
		this.setSize(500, 450);
		this.setTitle(dialogTitle);
		setLocationRelativeTo(getRootPane());
		this.setResizable(false);
		this.setModal(true);

		panelMain.setLayout(new BorderLayout(10, 10));
		panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.Y_AXIS));
		panelSouth.setLayout(new BoxLayout(panelSouth, BoxLayout.Y_AXIS));
		panelBar.setLayout(new BoxLayout(panelBar, BoxLayout.Y_AXIS));
		panelButton.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));

		tfMessage.setToolTipText("Hier erfolgt die Ausgabe von Meldungen.");
		tfMessage.setText("Hier erfolgt die Ausgabe von Meldungen.");
		tfMessage.setEditable(false);
		tfMessage.setBackground(Color.WHITE);

		panel1.setBorder(BorderFactory.createTitledBorder("Export-/Logdatei"));
		GridLayout layoutPanel1 = new GridLayout(2, 2, 10, 10);
		panel1.setLayout(layoutPanel1);
		panel1.add(tfExportFile);
		panel1.add(bnSaveExportFile);
		panel1.add(tfLogFile);
		panel1.add(bnOpenLogFile);
		tfExportFile.setText("Exportdatei...");
		// Neither editable nor enabled, so only the file chooser listener changes this text.
		tfExportFile.setEditable(false);
		tfExportFile.setEnabled(false);
		tfLogFile.setText("Logdatei...");
		tfLogFile.setEditable(false);
		tfLogFile.setEnabled(false);

		// String painting shows the set text in the bar instead of a percentage. The memory bar
		// keeps its label until setProgressMemoryText replaces it.
		progressBarExport.setStringPainted(true);
		progressBarExport.setValue(0);
		progressBarExport.setString("...");
		progressBarDetail.setStringPainted(true);
		progressBarDetail.setValue(0);
		progressBarDetail.setString("...");
		progressBarMemory.setStringPainted(true);
		progressBarMemory.setValue(0);
		progressBarMemory.setString("Speichernutzung");
		progressBarMemory.setForeground(Color.LIGHT_GRAY);


		bnStart.addActionListener(new StartListener());
		bnStart.setToolTipText("Startet den Export.");
		bnStart.setMnemonic(KeyEvent.VK_S);

		bnClose.addActionListener(new CloseListener());
		bnClose.setToolTipText("Beendet diesen Dialog.");

		bnCancel.addActionListener(new CancelListener());
		bnCancel.setToolTipText("Stoppt den Export...");
		// Cancel is off until fireExportStarted enables it, and fireExportStopped turns it off
		// again.
		bnCancel.setEnabled(false);

		bnInfo.addActionListener(new InfoListener());
		bnInfo.setToolTipText("Zeigt Informationen an.");

		bnSaveExportFile.addActionListener(new ExportFileListener());

		bnOpenLogFile.addActionListener(new LogFileListener());

		panelCenter.add(panel1);
		panelBar.add(progressBarExport);
		panelBar.add(progressBarDetail);
		panelBar.add(progressBarMemory);
		panelButton.add(bnStart);
		panelButton.add(bnClose);
		panelButton.add(bnCancel);
		panelButton.add(bnInfo);
		panelSouth.add(panelBar);
		panelSouth.add(panelButton);

		panelMain.add(tfMessage, BorderLayout.NORTH);
		panelMain.add(panelCenter, BorderLayout.CENTER);
		panelMain.add(panelSouth, BorderLayout.SOUTH);

		tabbedPane = new JTabbedPane();
		tabbedPane.addTab(" Export Manager ", null, panelMain, "");
		tabbedPane.addTab(" Export Ergebnisse ", null, spResult, "");

		panelResult.setLayout(new BoxLayout(panelResult, BoxLayout.Y_AXIS));

		// Runs after the shared panels are in place but before the tabs enter the content pane and
		// pack, so whatever the subclass adds to panelCenter is included when pack sizes the
		// dialog.
		initializeDetail();

		this.getContentPane().add(tabbedPane);

		pack();

	}

	/**
	 * Called by StartListener after the file check; returning false keeps the controller from
	 * starting.
	 */
	public abstract boolean getDetail();

	public abstract void initializeDetail();


	class ExportFileListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {

			// The chooser opens in the recent export directory kept by ConfigManager.
			JFileChooser fc = FileChooserHelper.createExportFileChooserXML(CHOOSE_EXPORT_FILE, 
					ConfigManager.getInstance().recentdirExport.valueToPath());

			int res = fc.showSaveDialog(ComponentAccessor.getInstance().getMainFrame());
			if (res == JFileChooser.APPROVE_OPTION) {
				// f keeps the name as selected and only feeds the directory stored as the recent
				// export directory. filename goes through completeDefaultExtension when the active
				// filter is an ExtensionFileFilter.
				File f = fc.getSelectedFile().getAbsoluteFile();
				String filename = fc.getSelectedFile().getAbsolutePath();
				if (fc.getFileFilter() instanceof ExtensionFileFilter) {
					filename = ((ExtensionFileFilter) fc.getFileFilter()).completeDefaultExtension(filename);
				}
				String path = FileHelper.getPath(f);
				ConfigManager.getInstance().recentdirExport.setValue(path);
				tfExportFile.setText(filename);
				config.setExportFile(filename);
				// The log name is the full export name plus .log, e.g. out.xml gives out.xml.log;
				// the text fields and the config get the same two names.
				tfLogFile.setText(filename + ".log");
				config.setLogFile(filename + ".log");
				// Repacks because the new file names can change the preferred width.
				pack();
			}
		}
	}


	class LogFileListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			try {
				// passed as separate arguments so that paths containing spaces stay intact
				Runtime.getRuntime().exec(new String[] { "rundll32", "url.dll,FileProtocolHandler", tfLogFile.getText() });
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	class StartListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			// A null field, empty text or the unchanged placeholder all count as no export file;
			// each shows a red message and returns without touching the controller.
			if (tfExportFile == null || tfExportFile.getText().isEmpty()
					|| tfExportFile.getText().equals("Exportdatei...")) {
				ExportView.this.showMessage("Es wurde keine Exportdatei angegeben!", Color.RED);
				return;
			}
			if (getDetail()) {
				controller.start();
			}
		}
	}


	class CloseListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			// Cancels the controller's run and only hides the dialog, so the same instance can be
			// shown again.
			controller.cancel();
			ExportView.this.setVisible(false);
		}
	}


	class CancelListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			// Only cancels and leaves the dialog open; from then on, closing it through the window
			// frame disposes it.
			controller.cancel();
			ExportView.this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		}
	}


	class InfoListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			infoExport();
		}
	}

	/**
	 * Locks the start and file buttons and enables cancel while an export runs; fireExportStopped
	 * reverses each of these toggles.
	 */
	public void fireExportStarted() {
		disableStartButton();
		disableExportFileButton();
		disableLogFileButton();
		enableCancelButton();
		setProgressValue(0);
		setProgressDetailValue(0);
		setProgressText("Der Export wird durchgeführt...");
		setProgressDetailText("...");
	}

	public void fireExportStopped(int exportResult) {
		enableStartButton();
		enableExportFileButton();
		enableLogFileButton();
		disableCancelButton();
		setProgressDetailText("...");
		setProgressDetailValue(0);
		setProgressText("...");
		// The result codes come from the config and are unboxed for the comparison. Cancel and
		// exception each add a red line to the results tab, and any code below the cancel code
		// switches to that tab: e.g. if cancel were 1, a result of 0 selects tab 1.
		if (exportResult == (Integer) config.getExportResultCancel()) {
			showResultMessage("Der Export wurde abgebrochen...", Color.RED);
		}
		if (exportResult == (Integer) config.getExportResultException()) {
			showResultMessage("Es ist ein Ausnahmefehler aufgetreten...", Color.RED);
		}
		if (exportResult < (Integer) config.getExportResultCancel()) {
			tabbedPane.setSelectedIndex(1);
		}
	}

	protected abstract void infoExport();

	/**
	 * Has to run before any button action or stop notice, since the listeners and
	 * fireExportStopped dereference controller and config.
	 */
	public void setExportController(export.zteis.ExportController controller) {
		this.controller = controller;
		config = controller.getConfig();
	}

	protected void setDialogTitle(String title) {
		dialogTitle = title;
	}

	public void showMessage(String message, Color color) {
		tfMessage.setForeground(color);
		tfMessage.setText(message);
	}

	/**
	 * Appends a label to the results tab instead of replacing earlier ones.
	 */
	public void showResultMessage(String message, Color color) {
		JLabel lb = new JLabel(message);
		lb.setForeground(color);
		panelResult.add(lb);
	}

	/**
	 * The bar shows this value relative to the maximum set through setProgressMaximum.
	 */
	public void setProgressValue(int n) {
		progressBarExport.setValue(n);
	}

	public void setProgressText(String s) {
		progressBarExport.setString(s);
	}

	public void setProgressMaximum(int n) {
		progressBarExport.setMaximum(n);
	}

	public void setProgressDetailValue(int n) {
		progressBarDetail.setValue(n);
	}

	public void setProgressDetailMaximum(int n) {
		progressBarDetail.setMaximum(n);
	}

	public void setProgressDetailText(String s) {
		progressBarDetail.setString(s);
	}

	/**
	 * The memory bar shows this value relative to the maximum set through
	 * setProgressMemoryMaximum.
	 */
	public void setProgressMemory(int n) {
		progressBarMemory.setValue(n);
	}

	public void setProgressMemoryMaximum(int n) {
		progressBarMemory.setMaximum(n);
	}

	public void setProgressMemoryText(String s) {
		progressBarMemory.setString(s);
	}

	/**
	 * Returns the dialog itself as the component behind this view.
	 */
	public Component getParentComponent() {
		return this;
	}

	public void disableStartButton() {
		bnStart.setEnabled(false);
	}

	public void enableStartButton() {
		bnStart.setEnabled(true);
	}

	/**
	 * Close starts enabled, and neither fireExportStarted nor fireExportStopped toggles it.
	 */
	public void disableCloseButton() {
		bnClose.setEnabled(false);
	}

	public void enableCloseButton() {
		bnClose.setEnabled(true);
	}

	public void disableCancelButton() {
		bnCancel.setEnabled(false);
	}

	public void enableCancelButton() {
		bnCancel.setEnabled(true);
	}

	public void disableLogFileButton() {
		bnOpenLogFile.setEnabled(false);
	}

	public void enableLogFileButton() {
		bnOpenLogFile.setEnabled(true);
	}

	public void disableExportFileButton() {
		bnSaveExportFile.setEnabled(false);
	}

	public void enableExportFileButton() {
		bnSaveExportFile.setEnabled(true);
	}

}
