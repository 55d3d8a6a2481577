/*
 * Builds a modal Swing dialog that serves as the base for importers. initialize assembles a
 * message field, three detail panels, three progress bars and a row of buttons inside an "Import
 * Manager" tab, then calls the initializeDetail hook. The Open, Start, Close and Cancel buttons
 * forward to a controller set with registerController; without a controller they only print to the
 * console. The controller drives the view back through fireExportStarted and fireExportStopped,
 * the progress setters and the message methods. initializeLog and initializeExplorer add a log
 * panel whose buttons open the log file with its default program or show its folder, both through
 * Windows commands.
 */
package imports.labgateway.view;

import imports.labgateway.impl.interfaces.IImportConfig;
import imports.labgateway.impl.interfaces.IImportController;
import imports.labgateway.impl.interfaces.IImportView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import resourcemanager.ResourceManager;

/**
 * <b>Basisklasse für die Ansichten der Importer</b><br>
 * <p>
 * <b>Verwendung</b><br>
 * Die Klasse enthält alle essentiellen GUI Elemente und Methoden, die für jeden Importer zur Verfügung stehen müssen.
 * Hierzu zählen die Visualisierung von Meldungen An- und Über die Lage des Speichers, Start, Abbrechen, Schließen, Öffnen 
 * und Informationen anzeigen.
 * Sie bietet methoden zum Öffnen der Logdatei im Standardtextprogramm bzw. zum Öffnen des Parentverzeichnis im Dateiexplorer.
 * </p>
 * <p>
 * <b>initialize, initializeDetail</b><br>
 * In der initialize() Methode werden alle vorgefertigten UI Elemente initialisiert, wobei initializeDetail() als
 * Hakenmethode die gleiche bei Bedarf um spezifische Elemente des Importformates erweitern muss.
 * </p>
 *
 */
public abstract class ImportViewDefault extends JDialog implements IImportView
{

	private static final long serialVersionUID = 1L;
	/**
	 * Stays null until registerController is called; every listener checks it before use.
	 */
	IImportController controller;
	// +++++++++++++++++++++++++++++++++++++++++++++++++++
	private String title 							= "";
	/**
	 * initialize replaces this instance with a new one, so anything added to it before initialize
	 * is lost.
	 */
	protected JTabbedPane tabbedPane = new JTabbedPane();
	private JPanel panelMain, panelNorth;
	protected JPanel panelCenter;
	private JPanel panelSouth, panelButton, panelBar;
	/**
	 * Created empty in initialize and added to panelCenter before initializeDetail runs, so
	 * subclasses fill them in that hook.
	 */
	protected JPanel panel1, panel2, panel3;	// Details
	private JProgressBar progressBarExport, progressBarDetail, progressBarMemory;
	private JButton bnOpen, bnStart, bnClose, bnCancel, bnInfo;
	/**
	 * Created only by initializeLog. Until it has run, registerLogger, the log button toggles and
	 * fireExportStarted or fireExportStopped throw NullPointerException.
	 */
	protected JButton bnOpenLogFile, bnStartExplorer;			// LOG

	protected JTextField tfLogFile;								// LOG

	private JTextField tfMessage = new JTextField();

	public ImportViewDefault(Frame parent) {
		super(parent);
	}

	/**
	 * Must run after setViewTitle and before setVisible. The steps run in order because each later
	 * step adds the components that the earlier steps created.
	 */
	@Override
	public void initialize()
	{
		System.out.println(this.getClass().getName() + ": initialize View...");
		// pack() at the end resizes the dialog to its preferred layout, so this size is only a
		// starting value.
		setSize(700, 500);
		setTitle(title);
		setLocationRelativeTo(getRootPane());
		setResizable(false);
		// Being modal, setVisible(true) blocks the caller until the dialog is hidden, for example
		// by Close.
		setModal(true);

		initializeMainPanels();
		initializeDetailPanels();
		initializeMessage();
		initializeBars();
		initializeButtons();
		panelCenter();
		panelSouth();
		panelMain.add(tfMessage, BorderLayout.NORTH);
		panelMain.add(panelCenter, BorderLayout.CENTER);
		panelMain.add(panelSouth, BorderLayout.SOUTH);
		
		// initializeDetail runs after this, so subclasses can append their own tabs behind "Import
		// Manager".
		tabbedPane = new JTabbedPane();
		tabbedPane.addTab(" Import Manager ", null, panelMain, "");
		// Falls benötigt...
		initializeDetail();
		getContentPane().add(tabbedPane);
		pack();
	}

	/**
	 * The default does nothing, so importers without extra elements need not override it.
	 */
	public void initializeDetail() {
		// Hakenform um in Subklassen überschreiben zu können...
	}

	@Override
	public boolean view2Config() {
		// In den Subklassen implementieren!
		return false;
	}

	@Override
	public void setConfig(IImportConfig config) {
		// In den Subklassen implementieren!
	}
	
	@Override
	public void info() {
	}

	@Override
	public void registerLogger(File file) {
		// The new text fires insertUpdate on tfLogFile's listener, which enables both log buttons
		// unless the text is the placeholder.
		tfLogFile.setText(file.getAbsolutePath());
	}

	/**
	 * Replaces the layout of the given panel with a one-row, two-column grid. The explorer button
	 * is created here but is only placed by initializeExplorer.
	 */
	@Override
	public void initializeLog(JPanel panel) {
		// Button OpenLog
		bnOpenLogFile = new JButton("Logdatei öffnen", ResourceManager
				.getImageIcon(ResourceManager.ICON_OPENDEFAULT));
		bnOpenLogFile.addActionListener(new ImportViewDefault.LogFileListener());
		// Both buttons start disabled; only the document listener below turns them on.
		bnOpenLogFile.setEnabled(false);
		// Button Explorer
		bnStartExplorer = new JButton("Verzeichnis anzeigen");
		bnStartExplorer.setEnabled(false);
		// Message
		tfLogFile = new JTextField();
		tfLogFile.setText("Logdatei...");
		tfLogFile.setEditable(false);
		tfLogFile.setEnabled(false);
		// Panel
		panel.setBorder(BorderFactory.createTitledBorder("Logdatei"));
		GridLayout layoutPanel = new GridLayout(1, 2, 5, 5);
		panel.setLayout(layoutPanel);
		panel.add(tfLogFile);
		panel.add(bnOpenLogFile);
		// Listener
		tfLogFile.setText("Logdatei...");
		tfLogFile.setEditable(false);
		tfLogFile.setEnabled(false);
		// Only insertUpdate reacts, so clearing or shortening the text never disables the buttons
		// again. setText removes and then inserts, so a new path reaches insertUpdate with the
		// full text.
		tfLogFile.getDocument().addDocumentListener(new DocumentListener()
		{
			@Override
			public void removeUpdate(DocumentEvent e) {
			}
			@Override
			public void insertUpdate(DocumentEvent e) {
				// The placeholder "Logdatei..." keeps the buttons disabled.
				if (tfLogFile.getText() == null || tfLogFile.getText().equals("Logdatei...")) {
					// Do nothing...
				} else {
					bnOpenLogFile.setEnabled(true);
					bnStartExplorer.setEnabled(true);
				}
			}
			@Override
			public void changedUpdate(DocumentEvent e) {
			}
		});
	}

	/**
	 * Requires initializeLog first, since bnStartExplorer and tfLogFile are created there; each
	 * call adds another listener to the button.
	 */
	@Override
	public void initializeExplorer(JPanel panel)
	{
		panel.add(bnStartExplorer);
		bnStartExplorer.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e) {
				// Example: the text C:\logs\import.log gives the path C:\logs, the text up to the
				// last separator.
				String path = new File(tfLogFile.getText()).getAbsolutePath();
				path = path.substring(0, path.lastIndexOf(File.separator));
				String[] param = new String[]{ path };
				System.out.println(param[0]);
				try {
					// The array form passes the folder as a single argument, so spaces do not
					// split it. If the command cannot be started, the IOException message goes to
					// the message field.
					Runtime.getRuntime().exec(new String[]{ "explorer.exe", path });
				} catch (IOException e1) {
					e1.printStackTrace();
					showErrorMessage(e1.getLocalizedMessage());
				}
			}
		});
	}

	// Private implementation
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	private void initializeMainPanels() {
		panelMain	= new JPanel();
		panelCenter = new JPanel();
		panelSouth	= new JPanel();
		panelBar	= new JPanel();
		panelButton = new JPanel();
		// Layout
		panelMain.setLayout(new BorderLayout(10, 10));
		// BoxLayout along Y_AXIS stacks the children vertically in the order they are added.
		panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.Y_AXIS));
		panelSouth.setLayout(new BoxLayout(panelSouth, BoxLayout.Y_AXIS));
		panelBar.setLayout(new BoxLayout(panelBar, BoxLayout.Y_AXIS));
		panelButton.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
	}

	private void initializeDetailPanels() {
		panel1 = new JPanel();
		panel2 = new JPanel();
		panel3 = new JPanel();
	}

	private void initializeMessage() {
		// TextField für Meldungen; hier erfolgt die Anzeige von Fehlermeldungen o.ä.
		tfMessage.setText("Hier erfolgt die Ausgabe von Meldungen.");
		// The tooltip is set from the initial text only; later messages do not update it.
		tfMessage.setToolTipText(tfMessage.getText());
		tfMessage.setEditable(false);
		tfMessage.setBackground(Color.WHITE);

		// A click shows the current message in an error dialog titled "Fehler", whatever its
		// color, and then copies it to the system clipboard. The dialog is modal, so the copy
		// happens after it is closed.
		tfMessage.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e) {
				// A double click first delivers a click count of 1 and then 2, so only its first
				// click opens the dialog.
				if (e.getClickCount()==1) {
					JOptionPane.showMessageDialog(getParentComponent(),
							tfMessage.getText() + "\n\n"
									+ "Die Meldung wurde in die Zwischenablage kopiert!",
							"Fehler",
							JOptionPane.ERROR_MESSAGE);
					StringSelection ss = new StringSelection(tfMessage.getText());
					Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
				}
				super.mouseClicked(e);
			}
		});
	}


	private void initializeBars() {
		// Verwendet werden einzelnen Fortschrittsanzeigen
		// für den Gesamtprozess
		// für die zu importierenden bzw. exportierenden Elemente der Klasse, also Datensätze
		// für die aktullelle Speicherauslastung
		progressBarExport = new JProgressBar();
		progressBarDetail = new JProgressBar();
		progressBarMemory = new JProgressBar();

		// With string painting on, each bar shows its own string and not a percentage.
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

		panelBar.add(progressBarExport);
		panelBar.add(progressBarDetail);
		panelBar.add(progressBarMemory);
	}

	private void initializeButtons() {
		bnOpen	= new JButton("Importdateien öffnen",
				ResourceManager.getImageIcon(ResourceManager.ICON_OPENDEFAULT));
		bnStart	= new JButton("Import starten",
				ResourceManager.getImageIcon(ResourceManager.ICON_OK));
		bnClose	= new JButton("Schließen",
				ResourceManager.getImageIcon(ResourceManager.ICON_STOP));
		bnCancel = new JButton("Erstellung abbrechen",
				ResourceManager.getImageIcon(ResourceManager.ICON_STOP));
		bnInfo	= new JButton("Informationen anzeigen",
				ResourceManager.getImageIcon(ResourceManager.ICON_INFO));

		bnOpen.addActionListener(new OpenListener());
		bnOpen.setToolTipText("Öffnet und überprüft die Importdateien.");
		bnOpen.setMnemonic(KeyEvent.VK_O);
		bnStart.addActionListener(new StartListener());
		bnStart.setToolTipText("Startet den Import...");
		bnStart.setMnemonic(KeyEvent.VK_S);
		bnClose.addActionListener(new CloseListener());
		bnClose.setToolTipText("Beendet diesen Dialog...");
		bnCancel.addActionListener(new CancelListener());
		bnCancel.setToolTipText("Stoppt den Import...");
		// Cancel is disabled at first; fireExportStarted enables it and fireExportStopped disables
		// it again.
		bnCancel.setEnabled(false);
		bnInfo.addActionListener(new InfoListener());
		bnInfo.setToolTipText("Zeigt Informationen an...");

		panelButton.add(bnOpen);
		panelButton.add(bnStart);
		panelButton.add(bnClose);
		panelButton.add(bnCancel);
		panelButton.add(bnInfo);
	}

	private void panelCenter() {
		// Adds the detail panels from top to bottom in the order 1, 2, 3.
		if (panel1 != null)
			panelCenter.add(panel1);
		if (panel2 != null)
			panelCenter.add(panel2);
		if (panel3 != null)
			panelCenter.add(panel3);
	}

	private void panelSouth()
	{
		panelSouth.add(panelBar);
		panelSouth.add(panelButton);
	}

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	class OpenListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent event)
		{
			if (controller != null) {
				controller.parse();
			} else {
				System.out.println("OpenListener...");
			}
		}
	}

	class StartListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent event)
		{
			if (controller != null) {
				controller.start();
			} else {
				System.out.println("StartListener...");
			}
		}
	}

	class CloseListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent event)
		{
			// The dialog is only hidden and not disposed, which ends the blocking setVisible(true)
			// call of a modal dialog.
			if (controller != null) {
				controller.stop();
				setVisible(false);
			} else {
				System.out.println("CloseListener...");
				setVisible(false);
			}
		}
	}

	class CancelListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent event)
		{
			if (controller != null) {
				controller.cancel();
				// Changes only what the window's close control does from now on: closing it
				// disposes the dialog.
				setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			} else {
				System.out.println("CancelListener...");
			}
		}
	}

	class InfoListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent event)
		{
			// Calls info(), which does nothing here and is overridden by subclasses.
			info();
		}
	}

	// LOG
	class LogFileListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent event)
		{
			displayLogFile();
		}
	}
	
	// Cancel: setzt setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE)

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	@Override
	public void registerController(IImportController controller)
	{
		this.controller = controller;
	}

	/**
	 * Setzt den Titel der View.
	 * 
	 * @param title
	 *            Der Titel als String.
	 * 
	 */
	@Override
	public void setViewTitle(String title) {
		this.title = title;
	}

	@Override
	public void fireExportStarted() {
		// Puts the buttons into the running state and resets both bars, so each run starts from
		// zero.
		disableStartButton();
		disableLogFileButton();
		enableCancelButton();
		setProgressValue(0);
		setProgressDetailValue(0);
		setProgressText("Die Aktion wird durchgeführt...");
		setProgressDetailText("...");
	}

	@Override
	public void fireExportStopped() {
		enableStartButton();
		enableLogFileButton();
		disableCancelButton();
		setProgressDetailText("...");
		setProgressDetailValue(0);
		// Refreshes the memory bar once a run has ended.
		displayMemory();
	}

	@Override
	public void showMessage(String message) {
		tfMessage.setForeground(Color.black);
		tfMessage.setText(message);
	}

	/**
	 * Works like showMessage but takes the text color from the caller.
	 */
	public void showMessage(String message, Color color) {
		tfMessage.setForeground(color);
		tfMessage.setText(message);
	}

	@Override
	public void showErrorMessage(String message) {
		tfMessage.setForeground(Color.red);
		tfMessage.setText(message);
	}

	@Override
	public void showResultMessage(String message, Color color) {
		JLabel lb = new JLabel(message);
		lb.setForeground(color);
	}

	@Override
	public void setProgressValue(int n) {
		progressBarExport.setValue(n);
	}

	@Override
	public void setProgressText(String s) {
		progressBarExport.setString(s);
	}

	/**
	 * JProgressBar starts with a maximum of 100, so values act as percentages until the controller
	 * sets a maximum.
	 */
	@Override
	public void setProgressMaximum(int n) {
		progressBarExport.setMaximum(n);
	}

	@Override
	public void setProgressDetailValue(int n) {
		progressBarDetail.setValue(n);
	}


	@Override
	public void setProgressDetailMaximum(int n) {
		progressBarDetail.setMaximum(n);
	}

	@Override
	public void setProgressDetailText(String s) {
		progressBarDetail.setString(s);
	}


	@Override
	public void hideProgressBarDetail() {
		// Nothing here shows the detail bar again once it is hidden.
		progressBarDetail.setVisible(false);
	}

	@Override
	public void setProgressMemory(int n) {
		progressBarMemory.setValue(n);
	}

	@Override
	public void setProgressMemoryMaximum(int n) {
		progressBarMemory.setMaximum(n);
	}

	@Override
	public void setProgressMemoryText(String s) {
		progressBarMemory.setString(s);
	}

	/**
	 * Returns the dialog itself, which the message field uses as the parent of its option pane.
	 */
	@Override
	public Component getParentComponent() {
		return this; 
	}

	@Override
	public void disableStartButton() {
		bnStart.setEnabled(false);
	}

	@Override
	public void enableStartButton() {
		bnStart.setEnabled(true);
	}

	@Override
	public void disableCloseButton() {
		bnClose.setEnabled(false);
	}

	@Override
	public void enableCloseButton() {
		bnClose.setEnabled(true);
	}

	@Override
	public void disableCancelButton() {
		bnCancel.setEnabled(false);
	}

	@Override
	public void enableCancelButton() {
		bnCancel.setEnabled(true);
	}

	@Override
	public void disableLogFileButton() {
		bnOpenLogFile.setEnabled(false);
	}

	@Override
	public void enableLogFileButton() {
		bnOpenLogFile.setEnabled(true);
	}

	/**
	 * Converts bytes to MB by dividing by 1,000,000, cutting off any remainder. Example: maxMemory
	 * 512,000,000, totalMemory 200,000,000 and freeMemory 50,000,000 give a bar maximum of 512 and
	 * a value of 150, labelled "Speichernutzung 150 MB von 512 MB".
	 */
	@Override
	public void displayMemory() {
		Runtime r = Runtime.getRuntime();
		long maxMemory 		= r.maxMemory() / 1000000;
		long totalMemory	= r.totalMemory();
		long freeMemory		= r.freeMemory();
		long usedMmemory	= (totalMemory - freeMemory) / 1000000;

		setProgressMemoryMaximum( (int) maxMemory );
		setProgressMemoryText("Speichernutzung "
				+ usedMmemory + " MB von " + maxMemory + " MB");
		setProgressMemory((int)usedMmemory);
	}

	@Override
	public void displayLogFile() {
		try {
			System.out.println("LogFileListener...");
			// exec returns right away; the sleep keeps the wait cursor on for two seconds on the
			// calling thread, which for the button is the event thread, so the dialog does not
			// respond during that time.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Hands the path to the Windows URL handler so the default program opens it; the path
			// is passed as one argument.
			Runtime.getRuntime().exec(new String[]{ "rundll32", "url.dll,FileProtocolHandler", tfLogFile.getText() });
			Thread.sleep(2000);
			setCursor(Cursor.getDefaultCursor());
		} catch (IOException e1) {
			showErrorMessage(e1.getMessage());
			e1.printStackTrace();
		} catch (InterruptedException e2) {
			e2.printStackTrace();
			showErrorMessage(e2.getMessage());
		}
	}
	// Getters
	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	@Override
	public String getViewTitle() {
		// Reads the dialog's actual title and not the title field, so a value from setViewTitle
		// only shows up here after initialize.
		return getTitle();
	}


	// +++ TEST +++++++++++++++++++++++++++++++++++++++++++++++++++*
	public static void main(String[] args)
	{
		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch ( Exception exception ) {
			exception.printStackTrace();
		}
		// The frame is never shown; it only serves as the dialog's owner.
		ImportViewDefault view = new ImportViewDefault(new JFrame("TEST FRAME")) {

			public void info() {
				System.out.println("InfoImport...");
			}

			@Override
			public void initializeDetail() {
				System.out.println("initializeDetail...");
			}

			public void showErrorMessage(String message) {
				System.out.println("showErrorMessage...");
			}

			public void showResult(String message, int status) {
				System.out.println("showResult...");
			}

			public void clearListModel() {
				System.out.println("clearListModel...");
			}

			public void setTabIndex(int index) {
			}

		};
		// The title is set before initialize because initialize is where it gets applied.
		view.setViewTitle("ImportViewDefault");
		view.initialize();
		view.setVisible(true);
	}
}
