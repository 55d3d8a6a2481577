/*
 * Modal Swing dialog that collects the settings for a report run and shows the run's progress. The
 * constructor builds the layout in initialize() and then shows the dialog, which blocks the caller
 * until the dialog is hidden because it is modal. Pressing Start checks the inputs, creates a
 * fresh EuReportFacade, registers this dialog as its observer and runs it on a new single-thread
 * executor. The IEuReportObserver methods below read the chosen year, type, scope, options and log
 * level, and update the message field, the three progress bars and the buttons. Cancel interrupts
 * that executor.
 */
package export.dwd.report;

import configmanager.ConfigManager;

import datasource.DatasourceException;

import export.dwd.Logging;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOALand;
import ixterix.OOAObjectSet;
import ixterix.OOAUntersuchungsumfang;

import queries.QueryObjectSetDefault;

import resourcemanager.ResourceManager;

import util.dbo.DboUntersuchungsumfang;

/**
 * Startdialog für den DWD-Bericht.
 *
 */
public class EuReportView extends JDialog implements IEuReportObserver {
	/**
	 * Replaced with a new single-thread executor on every Start, so Cancel calls shutdownNow on
	 * whichever one was created last.
	 */
	ExecutorService executor;
	Thread euThread = null;

	private JPanel	panelAuswahl1 = new JPanel();
	private JPanel panelAuswahl2 = new JPanel();
	private JPanel panelAuswahl3 = new JPanel();
	private JPanel panelAuswahl4 = new JPanel();
	private JPanel panelAuswahl5 = new JPanel();
	private JPanel panelAuswahl6 = new JPanel();
	private JTextField tfMessage = new JTextField();
	private JButton bnStart = new JButton("Start", ResourceManager.getImageIcon(ResourceManager.ICON_OK));
	private JButton bnClose = new JButton("Beenden", ResourceManager.getImageIcon(ResourceManager.ICON_STOP));
	private JButton bnCancel = new JButton("Erstellung stoppen...", ResourceManager.getImageIcon(ResourceManager.ICON_STOP));
	
	private JTextField tfBerichtsJahr = new JTextField();
	private GregorianCalendar cal = new GregorianCalendar();
	private JLabel lJahr = new JLabel("Berichts-Jahr: ");
	
	private JLabel lReportType = new JLabel("Report-Typ: ");
	/**
	 * The enum names fill the report-type box in this order, and index 0 (DWD_1000) is
	 * preselected; getSelectedReportTyp returns this string form.
	 */
	String[] reportTypes = {ConfigManager.ReportType.DWD_1000.toString(),ConfigManager.ReportType.TrinkwV_10.toString()};
	private JComboBox<String> cmbReportType = new JComboBox<String>(reportTypes);
	private JLabel lUntersuchungsumfang = new JLabel("Untersuchungsumfang: ");
	/**
	 * Filled once, when the dialog is built, from the query's result objects; each item is
	 * displayed and returned through its toString().
	 */
	private JComboBox<Object> cmbUntersuchungsumfang = new JComboBox<Object>(DboUntersuchungsumfang.queryUntersuchungsumfaenge().toArray()); 

	private JCheckBox cbOmitTabelle3b = new JCheckBox("Tabelle 3b: Verarbeitung auslassen ");
	private JCheckBox cbAllePnU = new JCheckBox("Tabelle 4: Ausgabe auch von eingehaltenen Überwachungshäufigkeiten " );
	private JCheckBox cbOmitTabelle5a = new JCheckBox("Tabelle 5a: Verarbeitung auslassen " );

	
	private ButtonGroup buttonGroup = new ButtonGroup();
		private JRadioButton rbLogDefault = new JRadioButton("Standard"); //Default-Wert: Standard Logging
		private JRadioButton rbLogFine = new JRadioButton("ausführlich");
		private JRadioButton rbLogFinest = new JRadioButton("sehr ausführlich");
	/**
	 * Nothing here changes the main bar's maximum, so it keeps the default 0..100 range and
	 * setProgressValue(50) shows it half full. The detail and memory bars get their maximum from
	 * the observer setters.
	 */
	private JProgressBar	 progressBar = new JProgressBar();
	private JProgressBar	 progressBarDetail = new JProgressBar();
	private JProgressBar	 progressBarMemory = new JProgressBar();
	private EuReportFacade euBericht;

	
	public EuReportView(Frame parent) {
		super(parent);
		// Closing from the title bar does not dispose the dialog on its own; the listener only
		// hides it, which ends the modal wait in the caller of the constructor.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
			}
			});
		// The layout must be built first, since setVisible(true) on a modal dialog does not return
		// until the dialog is hidden.
		initialize();
		this.setLocationRelativeTo(parent);
		this.setVisible(true);		
	}
	
	/**
	 * A new facade is created per Start, so no state carries over between runs; registering this
	 * dialog makes it the facade's observer.
	 */
	private void createEuBericht(){
		euBericht = new EuReportFacade();
		euBericht.registerObserver(this);
	}
	
	private void initialize() {
		setSize(500, 450);
		this.setTitle("Export DWD-Daten");
		setLocationRelativeTo(getRootPane());

		this.setResizable(false);
		this.setModal(true);

		bnStart.addActionListener(new StartListener());
		bnStart.setToolTipText("Starten Sie die Erstellung des Berichtes.");

		bnClose.addActionListener(new CloseListener());
		bnClose.setToolTipText("Beenden Sie diesen Dialog.");

		bnCancel.addActionListener(new CancelListener());
		bnCancel.setToolTipText("Erstellung stoppen...");
		// Disabled at first; only enableCancelButton turns it on.
		bnCancel.setEnabled(false);

		tfMessage.setToolTipText("Hier erfolgt die Ausgabe von Meldungen.");
		tfMessage.setEditable(false);
		tfMessage.setBackground(Color.WHITE);
		tfBerichtsJahr.setToolTipText("Bestimmen Sie das Jahr für den Bericht.");

		JPanel panelMain = new JPanel();
		panelMain.setLayout(new BorderLayout());
		JPanel panelCenter = new JPanel();
		panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.Y_AXIS));

		//Panel1 (leer)
		panelAuswahl1.setLayout(new FlowLayout(FlowLayout.LEFT));
		panelCenter.add(panelAuswahl1);
		
		//Panel Report-Typ
		JPanel panelReportTyp = new JPanel();
		panelReportTyp.setLayout(new FlowLayout(FlowLayout.LEFT));
		panelReportTyp.add(lReportType);
		panelReportTyp.add(cmbReportType);
		cmbReportType.setToolTipText("Wählen Sie einen Report-Typ aus.");
		// Preselecting index 0 keeps getSelectedItem non-null, which the observer getters rely on
		// when they call toString().
		if (cmbReportType.getItemCount()> 0)
			cmbReportType.setSelectedIndex(0);
		
		//Panel Berichtsjahr (Vorbelegung: Vorjahr)
		JPanel panelTextField = new JPanel();
		panelTextField.setLayout(new FlowLayout(FlowLayout.LEFT));
		// The default is the previous calendar year: cal holds the time of construction, so if its
		// YEAR is N the field shows N-1.
		Integer yearEdit = cal.get(Calendar.YEAR)-1;
		tfBerichtsJahr.setText(yearEdit.toString());		
		panelTextField.add(lJahr);
		panelTextField.add(tfBerichtsJahr);

		//Panel Untersuchungsumfang
		JPanel panelUntersuchungsumfang = new JPanel();
		panelUntersuchungsumfang.setLayout(new FlowLayout(FlowLayout.LEFT));
		panelUntersuchungsumfang.add(lUntersuchungsumfang);
		panelUntersuchungsumfang.add(cmbUntersuchungsumfang);
		cmbUntersuchungsumfang.setToolTipText("Wählen Sie einen Untersuchungsumfang aus.");
		if (cmbUntersuchungsumfang.getItemCount()> 0)
			cmbUntersuchungsumfang.setSelectedIndex(0);
		
		//Panel Report-Typ - Berichtsjahr - Untersuchungsumfang
		panelAuswahl2.add(panelReportTyp);
		panelAuswahl2.add(panelTextField);
		panelAuswahl2.add(panelUntersuchungsumfang);
		panelAuswahl2.setBorder(BorderFactory.createTitledBorder("Bericht auswählen"));
		panelAuswahl2.setLayout(new BoxLayout(panelAuswahl2,BoxLayout.Y_AXIS));
		panelCenter.add(panelAuswahl2);


		//Panel für Optionen
		panelAuswahl3.setLayout(new BoxLayout(panelAuswahl3,BoxLayout.Y_AXIS));
		panelAuswahl3.add(cbOmitTabelle3b);
		panelAuswahl3.add(cbAllePnU);
		panelAuswahl3.add(cbOmitTabelle5a);

		panelAuswahl4.setLayout(new FlowLayout(FlowLayout.LEFT));
		panelAuswahl4.add(panelAuswahl3);
		panelAuswahl4.setLayout(new FlowLayout(FlowLayout.LEFT));
		panelAuswahl4.setBorder(BorderFactory.createTitledBorder("Optionen auswählen"));
		panelCenter.add(panelAuswahl4);
		
		//Panel für Protokoll
		panelAuswahl5.setLayout(new BoxLayout(panelAuswahl5,BoxLayout.Y_AXIS));
		buttonGroup.add(rbLogDefault);
		// One log level is selected from the start, and the ButtonGroup keeps the three choices
		// exclusive.
		rbLogDefault.setSelected(true);
		buttonGroup.add(rbLogFine);
		buttonGroup.add(rbLogFinest);
		panelAuswahl5.add(rbLogDefault);
		panelAuswahl5.add(rbLogFine);
		panelAuswahl5.add(rbLogFinest);
		panelAuswahl6.setLayout(new FlowLayout(FlowLayout.LEFT));
		panelAuswahl6.add(panelAuswahl5);
		panelAuswahl6.setBorder(BorderFactory.createTitledBorder("Protokoll"));
		panelCenter.add(panelAuswahl6);

		
		//ProgressBars
		progressBar.setStringPainted(true);
		progressBar.setValue(0);
		progressBar.setString("Der DWD-Bericht wird erstellt...");
		panelCenter.add(progressBar);

		progressBarDetail.setStringPainted(true);
		progressBarDetail.setValue(0);
		progressBarDetail.setString("...");
		panelCenter.add(progressBarDetail);

		progressBarMemory.setStringPainted(true);
		progressBarMemory.setValue(0);
		progressBarMemory.setString("Speichernutzung");
		panelCenter.add(progressBarMemory);

		// Button
		JPanel panelButton = new JPanel();
		panelButton.setLayout(new FlowLayout(FlowLayout.LEFT));
		panelButton.add(bnStart);
		panelButton.add(bnClose);
		panelButton.add(bnCancel);

		// Gesamtdarstellung
		panelMain.add(tfMessage, BorderLayout.NORTH);
		panelMain.add(panelCenter, BorderLayout.CENTER);
		panelMain.add(panelButton, BorderLayout.SOUTH);

		Container contentPane =  this.getContentPane();
		contentPane.add(panelMain);
		this.pack(); 
	}
	
	//Inner class um das Fenster zu schliessen 
	 class CloseListener implements ActionListener {
		 /**
		  * Only hides the dialog; the facade and executor are not touched here.
		  */
		 public void actionPerformed( ActionEvent event ) {
		    System.out.println( "CloseButton click" );
		    setVisible(false);
		 }
	 }

	 class CancelListener implements ActionListener{
		  public void actionPerformed( ActionEvent event ) {
			  System.out.println( "CancelButton click" );
			  // shutdownNow interrupts the running report task and drops any queued one. Whether
			  // the run actually stops depends on the task reacting to the interrupt.
			  executor.shutdownNow();
			  // After a cancel, closing the window disposes the dialog instead of only hiding it;
			  // the next Start sets DO_NOTHING_ON_CLOSE again.
			  setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		  }
	 }

	 class StartListener implements ActionListener {
			public void actionPerformed( ActionEvent event ) {
				// Clears the previous message before validating.
				showMessage("", Color.BLACK);
			
				// Only emptiness is checked here; the text is passed on unparsed through
				// getSelectedJahr.
				if (tfBerichtsJahr == null  || tfBerichtsJahr.getText().isEmpty()) {
					tfMessage.setForeground(Color.RED);
					tfMessage.setText("Es wurde kein Berichtsjahr angegeben!");
					return;
				}
				// The combo boxes preselect index 0 when they have items, so a non-empty box also
				// has a selection.
				if (cmbReportType.getItemCount() == 0) {
					tfMessage.setForeground(Color.RED);
					tfMessage.setText("Es wurde kein Berichtstyp ausgewählt!");
					return;
				}
				if (cmbUntersuchungsumfang.getItemCount() == 0) {
					tfMessage.setForeground(Color.RED);
					tfMessage.setText("Es wurde kein Untersuchungsumfang ausgewählt!");
					return;
				}

				createEuBericht();
				
				setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
				// execute() hands the facade to a worker thread and returns at once, keeping the
				// event thread free for progress updates and Cancel.
				executor = Executors.newSingleThreadExecutor();
				executor.execute(euBericht);
				
			}//end actionPerformed
		 }  //end class StartListener
	 
	/**
	 * Collects the BEZEICHNUNG text of each OOALand whose INFOAKTIV is 1. If the query throws
	 * DatasourceException, the trace is printed and the result set is still read.
	 */
	private ArrayList<String> queryBundeslaender(){
		ArrayList<String> bundeslaender = new ArrayList<String>();
		
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOALand.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOALand.INFOAKTIV, 1);
		try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
		}
		OOAObjectSet osSel = qu.getResultSet();
		Iterator<OOAInterface> it = osSel.iterator();
		while (it.hasNext()) {
			OOAInterface oLand = it.next();
			bundeslaender.add(oLand.getAttributeValue(OOALand.BEZEICHNUNG).toString());
		}
		return bundeslaender;
		
	}	
	@Deprecated	
	private ArrayList<String> queryUntersuchungsumfaenge(){
		ArrayList<String> untersuchungsumfaenge = new ArrayList<String>();
		
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsumfang.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAUntersuchungsumfang.INFOAKTIV, 1);
		try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
		}
		OOAObjectSet osSel = qu.getResultSet();
		Iterator<OOAInterface> it = osSel.iterator();
		while (it.hasNext()) {
			OOAInterface oUntersuchungsumfang = it.next();
			untersuchungsumfaenge.add(oUntersuchungsumfang.getAttributeValue(OOAUntersuchungsumfang.BEZEICHNUNG).toString());
		}	
		
		return untersuchungsumfaenge;
	}

	//Schnittstelle IEuReportObserver
	@Override
	public void showMessage(String message, Color color) {
		tfMessage.setForeground(color);
		tfMessage.setText(message);
		// pack() resizes the dialog so that a longer message fits.
		this.pack();
	}
	@Override
	public String getSelectedJahr() {
		return tfBerichtsJahr.getText();
	}

	@Override
	public String getSelectedUntersuchungsumfang() {
		return cmbUntersuchungsumfang.getSelectedItem().toString();
	}
	
	
	@Override
	public boolean getAllPnU(){
		return cbAllePnU.isSelected();
	}

	@Override
	public String getSelectedReportTyp(){
		return cmbReportType.getSelectedItem().toString();
	}
	
	@Override
	public boolean getOnlyValidVsg() {
		// Fixed at false, because the dialog offers no control for this option.
		return false;
	}

	@Override
	public boolean getOmitTabelle3b() {
		return cbOmitTabelle3b.isSelected();
	}

	@Override
	public boolean getOmitTabelle5a() {
		return cbOmitTabelle5a.isSelected();
	}

	@Override
	public int getLogging() {
		if (rbLogDefault.isSelected()){
			return Logging.Default;
		} else {
			if (rbLogFine.isSelected()){
				return Logging.Fine;
			} else {
				if (rbLogFinest.isSelected()){
					return Logging.Finest;
				}
			}
		}
		return 0;
	}
	
	
	//Hier werden alle Ausgaben der Prozessinformationen verwaltet
	@Override
	public void setProgressValue(int value) {
		// JProgressBar clamps the value to its range, so any value above 100 shows a full bar.
		progressBar.setValue(value);
	}
	
	@Override
	public void setProgressText(String text) {
		progressBar.setString(text);
	}
	
	@Override
	public void setProgressText(String text, int value) {
		progressBar.setString(text);
		progressBar.setValue(value);
	}
	
	@Override
	public void setProgressDetailValue(int value) {
		progressBarDetail.setValue(value);
	}


	@Override
	public void setProgressDetailMaximum(int maximum){
		// Set the maximum before feeding values, because setValue clamps to the current range.
		// With a maximum of 200, setProgressDetailValue(50) fills a quarter of the bar.
		progressBarDetail.setMaximum(maximum);
	}
	
	@Override
	public void setProgressDetailText(String text) {
		progressBarDetail.setString(text);
	}
	
	@Override
	public void setProgressMemory(int value) {
		progressBarMemory.setValue(value);
	}
	
	@Override
	public void setProgressMemoryMaximum(int maximum) {
		progressBarMemory.setMaximum(maximum);		
	}
	
	@Override
	public void setProgressMemoryText(String text) {
		progressBarMemory.setString(text);		
	}

	@Override
	public Component getParentComponent() {
		// Returns the dialog itself.
		return this;
	}
	
	@Override
	public void disableStartButton() {
		this.bnStart.setEnabled(false);		
	}
	
	@Override
	public void enableStartButton() {
		this.bnStart.setEnabled(true);		
	}
	@Override
	public void disableCloseButton() {
		this.bnClose.setEnabled(false);
	}	
	@Override
	public void enableCloseButton() {
		this.bnClose.setEnabled(true);
	}	
	@Override
	public void disableCancelButton() {
		this.bnCancel.setEnabled(false);
		
	}
	@Override
	public void enableCancelButton() {
		this.bnCancel.setEnabled(true);
	}
	  
	@Override
	public void packComponent() {
		// Resizes the dialog to the preferred size of its current components.
		this.pack();
	}

}
