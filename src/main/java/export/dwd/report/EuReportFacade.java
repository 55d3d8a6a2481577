/*
 * Runs the DWD report on its own thread by collecting settings from a registered IEuReportObserver
 * and from ConfigManager into one EuConfigParameter, opening a log exporter and an XML exporter,
 * and then building the report tables in a fixed order. The EuConfigParameter is shared state:
 * EuObjects receives it statically, it carries both writers, and it gathers per-table error and
 * warning maps plus the cancel flag checked between the early steps. The observer gets progress,
 * messages and button and cursor changes throughout, so registerObserver must be called before
 * run. Both files are closed before the optional launch of the results.
 */
package export.dwd.report;

import com.thoughtworks.xstream.io.xml.XmlFriendlyReplacer;

import configmanager.ConfigManager;

import export.dwd.helper.EuConfigParameter;
import export.dwd.helper.EuExporter;
import export.dwd.helper.EuQueryHelper;
import export.dwd.impl.EuAnalysisCperf1;
import export.dwd.impl.EuAnnualMonitoring;
import export.dwd.impl.EuGeneralInfo;
import export.dwd.impl.EuNonCompliance;
import export.dwd.impl.EuObjects;
import export.dwd.impl.EuPreflight;
import export.dwd.impl.EuProductInformation;
import export.dwd.impl.EuPublicInformation;
import export.dwd.impl.EuQualityInformation;
import export.dwd.impl.EuRemarks;
import export.dwd.impl.EuSamplingMethods;
import export.dwd.impl.EuSumInfo;
import export.dwd.impl.EuTables;
import export.dwd.impl.EuWsz;

import java.awt.Color;
import java.awt.Cursor;
import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

/**
 * 
 *         Klasse "Facade" SW-Architekturmuster 
 */

public class EuReportFacade implements Runnable {

	/**
	 * Set only by registerObserver; run and the private setting getters use it without a null
	 * check, so it must be registered before the thread starts.
	 */
	private IEuReportObserver observer;
	/**
	 * Holds the last table built among 5b, 5c, 5d, 11 and 12; messageResult only tests it for
	 * null.
	 */
	private EuObjects euBerichtTable;

	/**
	 * Created in euPreflight and passed to most later table builders, so euPreflight has to run
	 * before them.
	 */
	private EuPreflight euPreflight;
	/**
	 * This builder and euSamplingMethods are created in euPreflight together with the preflight,
	 * but their writeEuBeans calls happen in later steps.
	 */
	private EuSumInfo euSumInfo;
	private EuSamplingMethods euSamplingMethods;
	private EuNonCompliance euNonCompliance;
	private EuGeneralInfo euGeneralInfo;
	private EuWsz euWsz;
	private EuAnnualMonitoring euAnnualMonitoring;

	private String messageResult;

	private EuConfigParameter euConfigPar;
	/**
	 * Stored in euConfigPar after its header is written, so the table builders and the summary in
	 * run write to the same log file.
	 */
	private EuExporter logger = null;
	private EuExporter xmlWriter = null;

	private static Logger ms_logger = Logger.getLogger(EuReportFacade.class.getName());	
	
	/**
	 * run picks one of these four messages and shows it, puts it in the progress text, and writes
	 * it to both loggers.
	 */
	private final static String MSG_DEFAULT = "\nDie Erstellung des DWD-Berichtes ist beendet. Es sind keine Warnungen oder Fehler aufgetreten.";
	private final static String MSG_ERROR = "\nDie Erstellung des DWD-Berichtes meldet Fehler. Beachten Sie die Hinweise in der LOG-Datei.";
	private final static String MSG_WARNING = "\nDie Erstellung des DWD-Berichtes meldet Warnungen. Beachten Sie die Hinweise in der LOG-Datei.";
	private final static String MSG_USER_CANCEL = "\nDer DWD-Bericht wurde durch den Benutzer abgebrochen.";

	@Override
	public void run() {
		// Buttons and the wait cursor stay locked for the whole run; every exit path below calls
		// unlockUi to restore them.
		this.observer.disableStartButton(); 													
		this.observer.disableCloseButton();
		this.observer.getParentComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		ms_logger.fine("Starte den DWD-Bericht...");	
		// A missing dwdLand or dwdCountryStateCode shows a message and ends the run before the
		// files are opened.
		if (!createConfigEuParameter()) {
			unlockUi();
			return;
		}

		this.observer.setProgressValue(0);
		this.observer.setProgressText("...");

		// An early return here or below restores the start and close buttons and the cursor
		// first.
		if (!openLogFile()) {
			unlockUi();
			return;
		}		
		if (!openXmlFile()) {
			closeLogFile();
			unlockUi();
			return;
		}

		try {
			executeEuBericht();
		} catch (InterruptedException e) {
			System.out.println("InterruptedException..");
		}

		// Zusammenfassung der Fehler und Warnungen pro Tabelle ins LOG-File
		if (euConfigPar.getMapError().values().size() > 0) {
			this.logger.write("\n\nZusammenfassung Fehler: ");
			for (EuTables key : euConfigPar.getMapError().keySet()) {
				this.logger.write(key + ": " + euConfigPar.getMapError().get(key).toString());
			}
		}			
		if (euConfigPar.getMapWarning().values().size() > 0) {
			this.logger.write("\nZusammenfassung Warnungen: ");
			for (EuTables key : euConfigPar.getMapWarning().keySet()) {
				this.logger.write(key + ": " + euConfigPar.getMapWarning().get(key).toString());
			}
		}
		// Cancel outranks errors and errors outrank warnings; for example, a run with both errors
		// and warnings reports only MSG_ERROR.
		if (euConfigPar.isUserCancel()) {
			showMessage(MSG_USER_CANCEL, Color.RED);
			setProgressText(MSG_USER_CANCEL);
			ms_logger.fine(MSG_USER_CANCEL);	
			this.logger.write(MSG_USER_CANCEL);
		} else if (euConfigPar.getHasErros()) {
			showMessage(MSG_ERROR, Color.RED); 			
			setProgressText(MSG_ERROR);
			ms_logger.fine(MSG_ERROR);	
			this.logger.write(MSG_ERROR);
		} else if (euConfigPar.getHasWarning()) {
			showMessage(MSG_WARNING, Color.MAGENTA);
			setProgressText(MSG_WARNING);
			ms_logger.fine(MSG_WARNING);	
			this.logger.write(MSG_WARNING);
		} else {
			showMessage(MSG_DEFAULT, Color.BLACK);
			setProgressText(MSG_DEFAULT);
			ms_logger.fine(MSG_DEFAULT);	
			this.logger.write(MSG_DEFAULT);
		}

		this.logger.write("");
		this.logger.write("Ende: " + new GregorianCalendar().getTime().toString());

		// Both files are closed, and the XML footer written, before openEuFiles, so the launched
		// viewers get complete files.
		closeLogFile();
		closeXmlFile();
		// The results are launched only when the run was not cancelled and dwdLaunchFile in the
		// configuration is true.
		if (!euConfigPar.isUserCancel()) {
			if (ConfigManager.getInstance().dwdLaunchFile.valueToboolean()) {
				openEuFiles();
			}
		}	

		observer.setProgressValue(100);
		observer.setProgressDetailValue(0);
		observer.setProgressDetailText("...");
		unlockUi();
		// The cancel button is disabled after unlockUi, because euSumInfo may have enabled it
		// during the run.
		observer.disableCancelButton();
		
		observer.packComponent();
	}

	
	/**
	 * Builds a new EuConfigParameter on each run and resets its error and cancel flags. It returns
	 * false after showing a message when dwdLand or dwdCountryStateCode is null; the remaining
	 * settings are then not copied.
	 */
	private boolean createConfigEuParameter() {
		this.euConfigPar = new EuConfigParameter();
		// Report directory, year and type are set before the null checks.
		this.euConfigPar.setReportDir(ConfigManager.getInstance().exportBaseDir.valueToPath());
		this.euConfigPar.setReportYear(getSelectedJahr());
		this.euConfigPar.setReportType(getSelectedReportTyp());
		
		if (ConfigManager.getInstance().dwdLand == null) {
			showMessage("Der DWD-Bericht kann nicht erstellt werden, weil kein Bundesland in der 'config.xml' eingetragen ist.", Color.red);
			return false;
		}
		if (ConfigManager.getInstance().dwdCountryStateCode == null) {
			showMessage("Der DWD-Bericht kann nicht erstellt werden, weil kein CountryStateCode in der 'config.xml' eingetragen ist.", Color.red);
			return false;
		}
		this.euConfigPar.setLogInfo(ConfigManager.getInstance().dwdLogInfo.valueToboolean());
		this.euConfigPar.setLand(ConfigManager.getInstance().dwdLand.valueToString());
		this.euConfigPar.setCountryStateCode(ConfigManager.getInstance().dwdCountryStateCode.valueToString());
		this.euConfigPar.setUntersuchungsumfang(getSelectedUntersuchungsumfang());
		this.euConfigPar.setAllPnU(getAllPnU());
		this.euConfigPar.setOmitTabelle3b(getOmitTabelle3b());
		this.euConfigPar.setOmitTabelle5a(getOmitTabelle5a());
		this.euConfigPar.setOnlyVaildVsg(getOnlyValidVsg());
		this.euConfigPar.setLogging(getLogging());
		this.euConfigPar.setHasErrors(false);
		this.euConfigPar.setUserCancel(false);
		this.euConfigPar.setReplacer(new XmlFriendlyReplacer("$", "_"));
		this.euConfigPar.setObserver(this.observer);
		// Das MapError wird pro Tabelle befüllt
		// Das MapWarning wird pro Tabelle befüllt
		EuObjects.setEuConfigPar(this.euConfigPar);			
		return true;
	}	
	
	/**
	 * Returns false only on IOException, and the log file is then not considered open. An invalid
	 * header only marks errors and still returns true, so the report is built anyway.
	 */
	private boolean openLogFile() {
		this.logger = EuReportLogger.euLoggerFactory();	
		try {
			this.logger.initialize(this.euConfigPar);  // opens file
			this.logger.header();
			if ( !this.logger.hasValidHeader() ) {
				this.euConfigPar.setHasErrors(true);
			}
			this.euConfigPar.setLogger(this.logger);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			this.observer.showMessage(e.getMessage(), Color.RED);
			return false;
		}
	}
	
	/**
	 * On IOException this returns false, and run then closes the already open log file before
	 * unlocking the UI.
	 */
	private boolean openXmlFile() {	
		this.xmlWriter = EuReportXml.euReportFactory(); 
		try {
			this.xmlWriter.initialize(this.euConfigPar);  // opens file
			this.xmlWriter.header();
			this.euConfigPar.setXmlWriter(this.xmlWriter);
			return true;
		} catch (IOException e1) {
			e1.printStackTrace();
			this.observer.showMessage(e1.getMessage(), Color.RED);
			return false;
		}
	}

	/*
	 * Ausfuehren der Tabellenerstellung
	 */
	private void executeEuBericht() throws InterruptedException {
		
		// Steps run in a fixed order. Cancel is checked after each of the first six steps only,
		// and the later steps run without a check. Table 6 is built before 5a because euSumInfo
		// receives euNonCompliance. Validation comes last because it needs the builders from the
		// earlier steps.
		EuQueryHelper.displayMemory(this.euConfigPar);			

		this.euConfigPar.getReportType();

		euPreflight();
		if (this.euConfigPar.isUserCancel()) return;
		
		euGeneralInfo();
		if (this.euConfigPar.isUserCancel()) return;

		euSamplingMethods();
		if (this.euConfigPar.isUserCancel()) return;
		
		euAnnualMonitoring();
		if (this.euConfigPar.isUserCancel()) return;
		
		euNonCompliance();
		if (this.euConfigPar.isUserCancel()) return;
		
		euSumInfo();
		if (this.euConfigPar.isUserCancel()) return;
		
		euProductInformation();
		euRemarks();
		euAnalysisCperf();

		euQualityInformation();
		euPublicInformation();
		euValidateTab5aTab6();
		
		this.observer.setProgressText("DWD-Bericht...", 100);
		EuQueryHelper.displayMemory(this.euConfigPar);			
	}


	/**
	 * Sampling methods and sum info are built with the preflight and registered back on it before
	 * execute, so execute can reach both.
	 */
	private void euPreflight() throws InterruptedException {
		this.observer.disableCancelButton();
		this.observer.setProgressText("DWD-Bericht: Proben werden verarbeitet...", 10);
		this.euPreflight = new EuPreflight();
		this.euSamplingMethods = new EuSamplingMethods(euPreflight);
		this.euPreflight.setEuSamplingMethods(euSamplingMethods);
		this.euSumInfo = new EuSumInfo(euPreflight);
		this.euPreflight.setEuSumInfo(euSumInfo);
		this.euPreflight.execute();
		EuQueryHelper.displayMemory(this.euConfigPar);			
	}
	
	/**
	 * Also builds EuWsz from the same preflight; validation later uses both results.
	 */
	private void euGeneralInfo() {
		this.observer.disableCancelButton();
		this.observer.setProgressText("DWD-Bericht: Tabelle 1 wird erstellt...", 50);	
		this.euGeneralInfo = new EuGeneralInfo(this.euPreflight);
		this.euGeneralInfo.execute();

		this.euWsz = new EuWsz(this.euPreflight);
		this.euWsz.execute();
		EuQueryHelper.displayMemory(this.euConfigPar);			
	}

	
	/**
	 * Reads the omit flag from the observer's current setting, while euSumInfo reads the copy
	 * stored in euConfigPar.
	 */
	private void euSamplingMethods() {
		if (getOmitTabelle3b() == false) {
			this.observer.setProgressText("DWD-Bericht: Tabelle 3b wird erstellt...", 50);
			this.euSamplingMethods.writeEuBeans();
			EuQueryHelper.displayMemory(this.euConfigPar);			
		}	
	}

	private void euAnnualMonitoring() {
		this.observer.disableCancelButton();
		this.observer.setProgressText("DWD-Bericht: Tabelle 4 wird erstellt...", 60);
		this.euAnnualMonitoring = new EuAnnualMonitoring(this.euPreflight);
		this.euAnnualMonitoring.execute();
		EuQueryHelper.displayMemory(this.euConfigPar);			
	}


	/**
	 * Only step that restores the normal cursor and enables the cancel button. Later steps leave
	 * the button enabled until run disables it at the end.
	 */
	private void euSumInfo() {
		if (this.euConfigPar.getOmitTabelle5a() == false) {
			this.observer.getParentComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			observer.enableCancelButton();
			this.observer.setProgressText("DWD-Bericht: Tabelle 5a wird erstellt...", 70);	
			// Relies on euNonCompliance having run before this step.
			this.euSumInfo.setEuNonCompliance(this.euNonCompliance);			
			this.euSumInfo.writeEuBeans();
			EuQueryHelper.displayMemory(this.euConfigPar);			
		}		
	}


	/**
	 * Tables 5b, 5c, 5d, 11 and 12 each replace euBerichtTable with a new builder and run it.
	 */
	private void euProductInformation() {
		this.observer.setProgressText("DWD-Bericht: Tabelle 5b  wird erstellt...");		
		this.euBerichtTable = new EuProductInformation();
		this.euBerichtTable.execute();	
		EuQueryHelper.displayMemory(this.euConfigPar);			
	}
	
	private void euRemarks() {
		this.observer.setProgressText("DWD-Bericht: Tabelle 5c wird erstellt...");
		this.euBerichtTable = new EuRemarks();
		this.euBerichtTable.execute();	
		EuQueryHelper.displayMemory(this.euConfigPar);			
	}
	
	private void euAnalysisCperf() {
		this.observer.setProgressText("DWD-Bericht: Tabelle 5d wird erstellt...");	
		this.euBerichtTable = new EuAnalysisCperf1(this.euPreflight);
		this.euBerichtTable.execute();	
		EuQueryHelper.displayMemory(this.euConfigPar);			
	}
	
	private void euNonCompliance() {
		this.observer.setProgressText("DWD-Bericht: Tabelle 6 wird erstellt...");		
		this.euNonCompliance = new EuNonCompliance(this.euPreflight);
		this.euNonCompliance.execute();
		EuQueryHelper.displayMemory(this.euConfigPar);			
		// Progress jumps to 80 after table 6; the 5b through 12 steps change only the text.
		this.observer.setProgressValue(80);
	}
	
	private void euQualityInformation() {
		this.observer.setProgressText("DWD-Bericht: Tabelle 11 wird erstellt...");	
		this.euBerichtTable = new EuQualityInformation();
		this.euBerichtTable.execute();	
		EuQueryHelper.displayMemory(this.euConfigPar);					
	}
	
	private void euPublicInformation() {
		this.observer.setProgressText("DWD-Bericht: Tabelle 12 wird erstellt...");		
		this.euBerichtTable = new EuPublicInformation();
		this.euBerichtTable.execute();	
		EuQueryHelper.displayMemory(this.euConfigPar);			
	}
		
	
	/**
	 * Validation uses all five builders. euSumInfo exists even when 5a was omitted, because
	 * euPreflight created it. It runs four cross-checks: 5a against 6, 5a against 1, 5a against 6
	 * for VsgNe, and 6 against 1.
	 */
	private void euValidateTab5aTab6() {		
		EuReportValidate euReportValidate = new EuReportValidate(this.euConfigPar);
		euReportValidate.setEuGeneralInfo(this.euGeneralInfo);			
		euReportValidate.setEuNonCompliance(this.euNonCompliance);
		euReportValidate.setEuSumInfo(this.euSumInfo);	
		euReportValidate.setEuAnnualMonitoring(this.euAnnualMonitoring);
		euReportValidate.setEuWsz(this.euWsz);
		
		euReportValidate.validateTab5avs6();
		euReportValidate.validateTab5avs1();
		euReportValidate.validateTab5avs6VsgNe();
		euReportValidate.validateTab6vs1();
		EuQueryHelper.displayMemory(this.euConfigPar);			
	}
	
	
	private void closeLogFile() {
		this.logger.close();  // closes logFile
	}

	
	private void closeXmlFile() {
		this.xmlWriter.footer();
		this.xmlWriter.close();  // closes xmlFile
	}

	/**
	 * Restores the default cursor and re-enables the start and close buttons.
	 */
	private void unlockUi() {
		observer.getParentComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		observer.enableStartButton();
		observer.enableCloseButton();
	}

	
	/**
	 * Hands both file paths to the Windows URL handler through rundll32, which opens each file
	 * with its associated application. An IOException is only printed.
	 */
	private void openEuFiles() {
		try {
			Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", this.logger.getEuReportLogUrl()});
			Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", this.xmlWriter.getEuReportUrl()});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void registerObserver(IEuReportObserver myObserver) {
		this.observer = myObserver;
	}

	
	/**
	 * euConfigPar is null until createConfigEuParameter has run, so this works only after run has
	 * started.
	 */
	public String getLand() {
		return this.euConfigPar.getLand();
	}
	
	/**
	 * If a table builder exists, the text becomes "Tabelle(n) 1  wurde(n) erstellt." with a double
	 * space, and otherwise "Tabelle(n)  wurde(n) erstellt.".
	 */
	public void messageResult() {
		this.messageResult = "Tabelle(n) ";
		if (this.euBerichtTable != null) {
			this.messageResult += "1 ";
		}
		this.messageResult += " wurde(n) erstellt.";
		showMessage(this.messageResult, Color.BLACK);
	}


	/**
	 * Unlike most observer calls in this class, these two helpers skip the call when no observer
	 * is registered.
	 */
	protected void showMessage(String message, Color color) {
		if (observer != null) {
			observer.showMessage(message, color);
		}
	}

	protected void setProgressText(String message) {
		if (observer != null) {
			observer.setProgressText(message);
		}
	}
		
	
	/*
	 * Einstellungen vom Observer
	 */
	private String getSelectedJahr() {
		// These getters return the observer's selection at the moment of the call, not a stored
		// copy.
		return observer.getSelectedJahr();
	}
	
	private String getSelectedReportTyp() {
		return observer.getSelectedReportTyp();
	}
	
	private String getSelectedUntersuchungsumfang() {
		return observer.getSelectedUntersuchungsumfang();
	}
	
	private boolean getAllPnU() {
		return observer.getAllPnU();
	}
	
	private boolean getOmitTabelle3b() {
		return observer.getOmitTabelle3b();
	}
	
	private boolean getOmitTabelle5a() {
		return observer.getOmitTabelle5a();
	}
	
	private boolean getOnlyValidVsg() {
		return observer.getOnlyValidVsg();
	}
	
	private int getLogging() {
		return observer.getLogging();
	}
	
}
