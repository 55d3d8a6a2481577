/*
 * Abstract modal export dialog. It places a message field, six detail panels, three progress bars
 * and a button row in one tab, and passes button clicks to a registered IExportController. A
 * caller sets the title and the controller, then calls initialize(), which builds the parts in a
 * fixed order and calls the initializeDetail() hook so subclasses can fill panels or add tabs. The
 * controller drives the view back through fireExportStarted and fireExportStopped, the progress
 * setters and the show*Message methods. Log file display and folder opening depend on a subclass
 * calling initializeLog, and optionally initializeExplorer, on one of its panels.
 */
package export.impl;

import configmanager.ConfigManager;

import export.IExportConfig;
import export.IExportController;
import export.IExportView;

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
 * <p>Titel: ExportViewDefault</p>
 * Jeder Panelteil ist innerhalb eines Panels.
 */


public abstract class ExportViewDefault
		extends JDialog
		implements IExportView
{
	private static final long serialVersionUID = 1L;

	// ---------------------------------------------------------------------------
	// Membervariablen fuer Controller
	// ---------------------------------------------------------------------------
	IExportController controller;

	// ---------------------------------------------------------------------------
	// Membervariablen
	private String title = "";

	// TabbedPane
	protected JTabbedPane tabbedPane = new JTabbedPane();

	// ---------------------------------------------------------------------------
	// Hauptpanel und untergeordnete Panels
	private JPanel panelMain;
	private JPanel panelNorth;
	/**
	 * Stacks the detail panels vertically; initialize() places it in the center of the main tab.
	 */
	protected JPanel panelCenter;
	private JPanel panelSouth;
	private JPanel panelButton;
	private JPanel panelBar;

	// Details
	protected JPanel panel1;
	protected JPanel panel2;
	protected JPanel panel3;
	protected JPanel panel4;
	protected JPanel panel5;
	protected JPanel panel6;

	// ---------------------------------------------------------------------------
	// Komponenten
	private JProgressBar progressBarExport;
	private JProgressBar progressBarDetail;
	private JProgressBar progressBarMemory;
	private JButton bnStart;
	private JButton bnClose;
	private JButton bnCancel;
	private JButton bnInfo;
	/**
	 * Created only in initializeLog; enable/disableLogFileButton and both fire* methods use
	 * bnOpenLogFile, so initializeLog must have run before an export starts.
	 */
	protected JButton bnOpenLogFile;
	protected JButton bnStartExplorer;

	/**
	 * Created only in initializeLog; regsiterLogger, initializeExplorer and displayLogFile all
	 * read or write it and throw NullPointerException if it is still null.
	 */
	protected JTextField tfLogFile;
	/**
	 * Created at field initialization, unlike the other components, so the show*Message methods
	 * already work before initialize() runs.
	 */
	private JTextField tfMessage = new JTextField();

	// ---------------------------------------------------------------------------
	// Konstruktoren
	public ExportViewDefault(Frame parent)
	{
		super(parent);
	}

	// ---------------------------------------------------------------------------
	// Implementierung Interface IExportView
	// ---------------------------------------------------------------------------
	public void initialize()
	{
		System.out.println(getClass().getName() + ": initialize View...");

		// Properties der View
		setSize(700, 500);
		setTitle(title);
		setLocationRelativeTo(getRootPane());
		setResizable(false);

		// Gegenseitiger Ausschluss
		setModal(true);

		// Order matters: the main panels must exist before initializeBars and initializeButtons
		// add into panelBar and panelButton, and before panelCenter() and panelSouth() fill them.
		initializeMainPanels();
		initializeDetailPanels();
		initializeMessage();
		initializeBars();
		initializeButtons();

		// Anordnen der Komponenten

		// panelCenter Panel
		panelCenter();

		// panelSouth
		panelSouth();

		// panelMain
		panelMain.add(tfMessage, BorderLayout.NORTH);
		panelMain.add(panelCenter, BorderLayout.CENTER);
		panelMain.add(panelSouth, BorderLayout.SOUTH);

		// ---------------------------------------------------------------------------
		// TabbedPane
		tabbedPane = new JTabbedPane();
		tabbedPane.addTab(" Export Manager ", null, panelMain, "");

		// Subclass hook runs after the main tab is added, so any tabs it adds come after it, and
		// before pack() so their preferred sizes count toward the dialog size.
		initializeDetail();

		getContentPane().add(tabbedPane);
		// pack() resizes the dialog to the preferred size of its content, replacing the 700 by 500
		// set at the top.
		pack();
	}

	
	/**
	 * initializeDetail
	 */
	public void initializeDetail()
	{
	}

	
	/**
	 * Uebertraegt Daten von der View in die Config
	 * @return
	 */
	public boolean view2Config()
	{
		// Returns false unless a subclass overrides it.
		return false;

	}

	
	/**
	 * setConfig
	 */
	public void setConfig(IExportConfig config)
	{
	}

	
	/* (non-Javadoc)
	 * @see export.IExportView#info()
	 */
	public void info()
	{
	}

	/**
	 * @param file
	 * 
	 * Hinterlegen der Loginformationen auf der View
	 * 
	 */
	public void regsiterLogger(File file)
	{
		// Setting a text other than the placeholder triggers the document listener added in
		// initializeLog, which enables the open and explorer buttons.
		this.tfLogFile.setText(file.getAbsolutePath());
	}

	// **************************************************************************
	// Panels
	// **************************************************************************

	/**
	 * 
	 * @param panel Dialogpanel auf dem die Anzeige der Logdatei erzeugt wird.
	 * 
	 * Dieses Panel muss von der aufrufenden abgeleiteten Klasse erzeugt werden.
	 * 
	 */
	public void initializeLog(JPanel panel)
	{
		// Both buttons start disabled; the document listener below enables them once a real path
		// replaces the placeholder text.
		bnOpenLogFile = new JButton("Logdatei \u00f6ffnen", ResourceManager.getImageIcon(ResourceManager.ICON_OPENDEFAULT));
		bnOpenLogFile.addActionListener(new LogFileListener());
		bnOpenLogFile.setEnabled(false);

		bnStartExplorer = new JButton("Verzeichnis anzeigen");
		bnStartExplorer.setEnabled(false);

		tfLogFile = new JTextField();
		tfLogFile.setText("Logdatei...");
		tfLogFile.setEditable(false);
		tfLogFile.setEnabled(false);

		panel.setBorder(BorderFactory.createTitledBorder("Logdatei"));
		GridLayout layoutPanel = new GridLayout(1, 2, 5, 5);
		panel.setLayout(layoutPanel);
		panel.add(tfLogFile);
		panel.add(bnOpenLogFile);
        
		tfLogFile.setText("Logdatei...");
		tfLogFile.setEditable(false);
		tfLogFile.setEnabled(false);

		tfLogFile.getDocument().addDocumentListener(new DocumentListener() {
			public void removeUpdate(DocumentEvent arg0)
			{
				
			}
			public void insertUpdate(DocumentEvent arg0)
			{        
				// setText inserts the new text and fires this method; the placeholder
				// "Logdatei..." leaves the buttons as they are, while any other text, such as an
				// absolute log path, enables both.
				if (tfLogFile.getText() != null && tfLogFile.getText().equals("Logdatei...") == false)
				{
					bnOpenLogFile.setEnabled(true);
					bnStartExplorer.setEnabled(true);
				}
			}
			public void changedUpdate(DocumentEvent arg0)
			{
			}
			
		});
	}

    
    /**
     * 
     * @param panel
     * 
     */
    public void initializeExplorer(JPanel panel)
    {
        // bnStartExplorer and tfLogFile are created in initializeLog, so that must run first or
        // this line throws a NullPointerException.
        panel.add(bnStartExplorer);
        
        bnStartExplorer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                String path = new File(tfLogFile.getText()).getAbsolutePath();
                // Cuts the absolute path at its last separator to get the folder, for example
                // C:\logs\export.log becomes C:\logs.
                path = path.substring(0, path.lastIndexOf(File.separator));
                String[] param = {path};
                
                System.out.println(param[0]);
                try {
                    // Only printed; the folder that is opened comes from the log file path, not
                    // from this setting.
                    System.out.println(ConfigManager.getInstance().reportOutDir.valueToPath());
                    // The path is its own array element, so spaces in it do not split the
                    // argument; a launch failure goes to the catch and shows in the message field.
                    Runtime.getRuntime().exec(new String[] {"explorer.exe", path});
                } catch (IOException e1) {
                    e1.printStackTrace();
                    showErrorMessage(e1.getLocalizedMessage());
                }
            }
        });
    }
    
	private void initializeMainPanels()
	{
		panelMain = new JPanel();
		panelCenter = new JPanel();
		panelSouth = new JPanel();
		panelBar = new JPanel();
		panelButton = new JPanel();

		panelMain.setLayout(new BorderLayout(10, 10));
		// Y_AXIS stacks the detail panels top to bottom, and in panelSouth the bars above the
		// buttons.
		panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.Y_AXIS));
		panelSouth.setLayout(new BoxLayout(panelSouth, BoxLayout.Y_AXIS));
		panelBar.setLayout(new BoxLayout(panelBar, BoxLayout.Y_AXIS));
		panelButton.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
	}

	private void initializeDetailPanels()
	{
		// All six panels are created here, so the null checks in panelCenter() always pass and all
		// six are added, whether filled or empty.
		panel1 = new JPanel();
		panel2 = new JPanel();
		panel3 = new JPanel();
		panel4 = new JPanel();
		panel5 = new JPanel();
		panel6 = new JPanel();
	}

	private void initializeMessage()
	{
		tfMessage.setText("Hier erfolgt die Ausgabe von Meldungen.");
		tfMessage.setToolTipText(tfMessage.getText());
		tfMessage.setEditable(false);
		tfMessage.setBackground(Color.WHITE);
		tfMessage.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e)
			{
				// A single click shows the current message in an error-style dialog and copies the
				// same text to the system clipboard.
				if (e.getClickCount() == 1)
				{
					JOptionPane.showMessageDialog(
						getParentComponent(),
						tfMessage.getText() + "\n\nDie Meldung wurde in die Zwischenablage kopiert!",
						"Fehler",
						JOptionPane.ERROR_MESSAGE);
					
					// Meldungstext in die Zwischenablage kopieren
					StringSelection ss = new StringSelection(tfMessage.getText());
					Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
				}
				super.mouseClicked(e);
			}
		});
	}

	private void initializeBars()
	{
		// Export bar shows overall progress, the detail bar sub-steps, and the memory bar is
		// filled by displayMemory.
		progressBarExport = new JProgressBar();
		progressBarDetail = new JProgressBar();
		progressBarMemory = new JProgressBar();

		// With string painting on, the text from setString is drawn instead of a percentage.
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

	private void initializeButtons()
	{
		bnStart = new JButton("Start", ResourceManager.getImageIcon(ResourceManager.ICON_OK));
		bnClose = new JButton("Schlie\u00dfen", ResourceManager.getImageIcon(ResourceManager.ICON_STOP));
		bnCancel = new JButton("Erstellung abbrechen...", ResourceManager.getImageIcon(ResourceManager.ICON_STOP));
		bnInfo = new JButton("Informationen anzeigen", ResourceManager.getImageIcon(ResourceManager.ICON_INFO));

		bnStart.addActionListener(new StartListener());
		bnStart.setToolTipText("Startet den Export.");
		bnStart.setMnemonic(KeyEvent.VK_S);

		bnClose.addActionListener(new CloseListener());
		bnClose.setToolTipText("Beendet diesen Dialog.");

		bnCancel.addActionListener(new CancelListener());
		bnCancel.setToolTipText("Stoppt den Export...");
		// Stays disabled until fireExportStarted enables it; fireExportStopped disables it again.
		bnCancel.setEnabled(false);

		bnInfo.addActionListener(new InfoListener());
		bnInfo.setToolTipText("Zeigt Informationen an.");

		panelButton.add(bnStart);
		panelButton.add(bnClose);
		panelButton.add(bnCancel);
		panelButton.add(bnInfo);
	}

	private void panelCenter()
	{
		// Add order sets the top-to-bottom order of the detail panels.
		if (panel1 != null) panelCenter.add(panel1);
		if (panel2 != null) panelCenter.add(panel2);
		if (panel3 != null) panelCenter.add(panel3);
		if (panel4 != null) panelCenter.add(panel4);
		if (panel5 != null) panelCenter.add(panel5);
		if (panel6 != null) panelCenter.add(panel6);
	}

	private void panelSouth()
	{
		panelSouth.add(panelBar);
		panelSouth.add(panelButton);
	}

	// **************************************************************************
	// Innere Klassen
	// Die Listener rufen die Controllermethoden auf.
	// Ablauf:
	// StartListener.actionPerformed()->Controller.start()
	// **************************************************************************
	class StartListener implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			// Only asks the controller to start; the buttons change when the controller calls
			// fireExportStarted.
			if (controller != null) controller.start();
			else System.out.println("StartListener...");
		}
	}

	class CloseListener implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			if (controller != null)
			{
				controller.stop();
				// setVisible(false) hides the dialog without disposing it, so it can be shown
				// again with its state kept.
				setVisible(false);
			}
			else
			{
				System.out.println("CloseListener...");
				setVisible(false);
			}
		}
	}

	class CancelListener implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			if (controller != null)
			{
				controller.cancel();
				// After a cancel, closing the window through its frame disposes the dialog instead
				// of only hiding it.
				setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			}
			else System.out.println("CancelListener...");
		}
	}

	// Zeigt Informationen an
	class InfoListener implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			// info() is empty here; subclasses override it to show their information.
			info();
		}
	}

	class LogFileListener implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			displayLogFile();
		}
	}

	// -----------------------------------------------------------------------------
	// Implementierung von IExportView
	// -----------------------------------------------------------------------------

	public void registerController(final IExportController controller)
	{
		this.controller = controller;
	}

	public void setViewTitle(String title)
	{
		this.title = title;
	}

	// -----------------------------------------------------------------------------
	// Events
	// -----------------------------------------------------------------------------

	public void fireExportStarted()
	{
		// Locks start and log buttons and enables cancel while an export runs; fireExportStopped
		// reverses each of these toggles and resets both bars.
		System.out.println("fireExportStarted...");
		// Buttons handlen
		disableStartButton();
		disableExportFileButton();
		disableLogFileButton();
		enableCancelButton();

		// Fortschritt
		setProgressValue(0);
		setProgressDetailValue(0);

		setProgressText("Die Aktion wird durchgef\u00fchrt...");
		setProgressDetailText("...");
	}

	public void fireExportStopped(int exportResult)
	{
		// Buttons handlen
		enableStartButton();
		enableExportFileButton();
		enableLogFileButton();
		disableCancelButton();

		// Fortschritt
		setProgressText("...");
		setProgressValue(0);

		setProgressDetailText("...");
		setProgressDetailValue(0);
	}

	public void showMessage(String message)
	{
		tfMessage.setForeground(Color.black);
		tfMessage.setText(message);
	}

	public void showMessage(String message, Color color)
	{
		tfMessage.setForeground(color);
		tfMessage.setText(message);
	}

	public void showErrorMessage(String message)
	{
		tfMessage.setForeground(Color.red);
		tfMessage.setText(message);
	}

	public void showResultMessage(String message, Color color)
	{
		JLabel lb = new JLabel(message);
		lb.setForeground(color);
	}

	// -----------------------------------------------------------------------------
	// Progressbar
	public void setProgressValue(int n)
	{
		// JProgressBar clamps the value to its range, which is 0 to 100 unless setProgressMaximum
		// changes it.
		progressBarExport.setValue(n);
	}

	public void setProgressText(String s)
	{
		progressBarExport.setString(s);
	}

	public void setProgressMaximum(int n)
	{
		progressBarExport.setMaximum(n);
	}

	public void setProgressDetailValue(int n)
	{
		progressBarDetail.setValue(n);
	}

	public void setProgressDetailMaximum(int n)
	{
		progressBarDetail.setMaximum(n);
	}

	public void setProgressDetailText(String s)
	{
		progressBarDetail.setString(s);
	}

	public void hideProgressBarDetail()
	{
		// No method in this class makes the detail bar visible again.
		progressBarDetail.setVisible(false);
	}

	public void setProgressMemory(int n)
	{
		progressBarMemory.setValue(n);
	}

	public void setProgressMemoryMaximum(int n)
	{
		progressBarMemory.setMaximum(n);
	}

	public void setProgressMemoryText(String s)
	{
		progressBarMemory.setString(s);
	}

	// -----------------------------------------------------------------------------
	public Component getParentComponent()
	{
		// Used as the parent of the message dialog so it appears over this dialog.
		return this;
	}

	// Buttons

	public void disableStartButton()
	{
		bnStart.setEnabled(false);
	}

	public void enableStartButton()
	{
		bnStart.setEnabled(true);
	}

	public void disableCloseButton()
	{
		bnClose.setEnabled(false);
	}

	public void enableCloseButton()
	{
		bnClose.setEnabled(true);
	}

	public void disableCancelButton()
	{
		bnCancel.setEnabled(false);
	}

	public void enableCancelButton()
	{
		bnCancel.setEnabled(true);
	}

	public void disableLogFileButton()
	{
		bnOpenLogFile.setEnabled(false);
	}

	public void enableLogFileButton()
	{
		bnOpenLogFile.setEnabled(true);
	}

	/**
	 * Empty here; both fire* methods call it and its enable counterpart, so subclasses with an
	 * export file button can override them.
	 */
	public void disableExportFileButton()
	{
	}

	public void enableExportFileButton()
	{
	}

	/*******************************************************************************
	* 
	* Zeigt den aktuellen Speicherstand als Progressbar an.
	* 
    ********************************************************************************/
	public void displayMemory()
	{
		Runtime r = Runtime.getRuntime();

		long maxMemory = r.maxMemory(); // maximal aktuell erreichbarer
										// Speicherausbau
		long totalMemory = r.totalMemory(); // aktuelle Groesse des von der JVM
											// verwalteten Heaps
		long freeMemory = r.freeMemory();
		// Used memory is the occupied part of the heap currently allocated, not of the maximum.
		long usedMmemory = totalMemory - freeMemory;

		// Bytes to Megabytes
		maxMemory = maxMemory / 1000000;
		usedMmemory = usedMmemory / 1000000;

		// The maximum is set before the value so the value is not clamped to an older, smaller
		// maximum such as the default 100.
		setProgressMemoryMaximum((int) maxMemory);
		setProgressMemoryText(
			"Speichernutzung " + usedMmemory + " MB von " + maxMemory + " MB");
		setProgressMemory((int) usedMmemory);
	}

	public void displayLogFile()
	{
		try
		{
			System.out.println("LogFileListener...");

			// The cursor is reset only after the two-second sleep, once exec returns normally.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Opens the log file with its associated Windows program. The path is passed as a
			// separate argument, so a path with spaces stays one argument.
			Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", tfLogFile.getText()});

			Thread.sleep(2000); // Pause um den Cursor noch zeitweise anzuzeigen
			setCursor(Cursor.getDefaultCursor());
		}
		catch (IOException e)
		{
			showErrorMessage(e.getMessage());
			e.printStackTrace();
		}
		catch (InterruptedException e2)
		{
			e2.printStackTrace();
			showErrorMessage(e2.getMessage());
		}
	}

	// -----------------------------------------------------------------------------
	// Main
	// -----------------------------------------------------------------------------
	public static void main(String[] args)
	{
		// Test fuer abstrakte Basisklasse
		try
		{
			// On failure the stack trace is printed and the default look and feel stays.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Anonymous subclass is needed because the class is abstract; no controller is registered,
		// so the buttons only print to the console.
		ExportViewDefault view = new ExportViewDefault(new JFrame("TEST FRAME")){

			public void info()
			{
				System.out.println("InfoExport...");
			}

			public void initializeDetail()
			{
				System.out.println("initializeDetail...");
			}

            public void showErrorMessage(String message)
			{
				System.out.println("showErrorMessage...");
			}

            public void showResult(String message, int status)
			{
				System.out.println("showResult...");
			}

            public void clearListModel()
			{
				System.out.println("clearListModel...");
			}
		};
        
		view.setViewTitle("TEST abstract View");
		// setViewTitle runs first because initialize() reads the title.
		view.initialize();
		view.setVisible(true);
	}
}
