/*
 * Drives an interactive TWI import in which the user picks several form (FDF) files or one Excel
 * workbook. Each file or sheet row becomes a key/value map, and each map becomes an operator, a
 * water supply facility and, depending on configuration, sampling points. A run is startLogging,
 * file choice, parsing, then stopLogging. The chosen files and the current map sit in fields
 * shared by these steps. Registered ITwiLogger observers receive every message, including each
 * helper's collected buffer.
 */
package imports.twi;

import configmanager.ConfigManager;

import datatypes.OptFilename;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import ixterix.OOAInterface;

import util.ComponentAccessor;
import util.FileChooserHelper;

/**
 * Parsen der Formular-Dateien
 */
@Deprecated
public class TwiFacade {
	/**
	 * Selection from the last dialog; null after cancel, which makes the matching parse step do
	 * nothing.
	 */
	File[] fdfFiles = null;
	File excelFile = null;
	/**
	 * Also tells wva() the data source: non-null means FDF, null means Excel.
	 */
	FdfParser fdfParser = null;
	/**
	 * Map of the file or row being processed; replaced before each computeMap call.
	 */
	HashMap<String, String> map = null;
	ArrayList<ITwiLogger> observerList = null;

	public TwiFacade() {
		observerList = new ArrayList<>();
	}

	/////////////// Observer-Pattern ///////////////

	/**
	 * Observer registrieren
	 * 
	 * @param observer
	 */
	public void registerObserver(ITwiLogger observer) {
		observerList.add(observer);
	}

	void removeObserver(ITwiLogger observer) {
		// Removes only the first entry equal to the observer.
		int i = observerList.indexOf(observer);
		if (i >= 0) {
			observerList.remove(i);
		}
	}


	/**
	 * Observerliste bearbeiten
	 * 
	 * @param s
	 */
	void notifyObserver(String s) {
		for (ITwiLogger observer : observerList) {
			observer.log(s);
		}
	}
	
	/**
	 * Fachlichen Ablauf koordinieren
	 * @throws IOException 
	 * 
	 */
	public void twiFacadeFdf() throws IOException {
		// If opening the logs throws, no dialog is shown and stopLogging is not called.
		startLogging();
		chooseFDF();
		parseFDF();
		stopLogging();
	}
	
	/**
	 * Fachlichen Ablauf koordinieren
	 * @throws IOException 
	 * 
	 */
	public void twiFacadeExcel() throws IOException {
		startLogging();
		chooseExcel();
		parseExcel();
		stopLogging();
	}

	/**
	 * Log-Dateien erstellen
	 * @throws IOException 
	 */
	private void startLogging() throws IOException {
		for (ITwiLogger observer : observerList) {
			observer.startTwiLogging();
		}
	}

	/**
	 * Log-Dateien schließen
	 */
	private void stopLogging() {
		for (ITwiLogger observer : observerList) {
			observer.stopTwiLogging();
		}
	}


	/**
	 * User interface
	 */
	private void chooseFDF() {
		JFileChooser fc = FileChooserHelper.createImportFileChooserFDF(
				"TWI: Import Formular-Dateien", 
				ConfigManager.getInstance().recentdirImport.valueToPath());

		fc.setMultiSelectionEnabled(true);

		// On cancel the previous selection is discarded.
		int res = fc.showOpenDialog(ComponentAccessor.getInstance().getMainFrame());
		if (res == JFileChooser.APPROVE_OPTION) {
			fdfFiles = fc.getSelectedFiles();
		} else {
			fdfFiles = null;
		}
	}
	
	/**
	 * User interface
	 */
	private void chooseExcel() {
		JFileChooser fc = FileChooserHelper.createImportFileChooserXLS(
				"TWI: Import Excel-Datei", 
				ConfigManager.getInstance().recentdirImport.valueToPath());

		fc.setMultiSelectionEnabled(false);

		// On cancel the previous selection is discarded.
		int res = fc.showOpenDialog(ComponentAccessor.getInstance().getMainFrame());
		if (res == JFileChooser.APPROVE_OPTION) {
			excelFile = fc.getSelectedFile();
		} else {
			excelFile = null;
		}
	}

	/**
	 * Verarbeitung: Schleife über alle ausgewählten FDF-Dateien
	 */
	private void parseFDF() {
		// Files are processed independently; one whose parsing fails is reported and skipped while
		// the rest still run.
		if (fdfFiles == null) return;
		for (int i = 0; i < fdfFiles.length; i++) {
			File fdfFile = fdfFiles[i];

			String filename = fdfFile.getAbsolutePath();

			// Parsen der FDF-Datei
			fdfParser = new FdfParser();
			try {
				fdfParser.setFilename(filename);
			} catch (FDFParserException e) {
				notifyObserver(e.getMessage());
				continue;
			} catch (IOException e) {
				notifyObserver(e.getMessage());
				continue;
			}
			map = fdfParser.getMap();

			notifyObserver(ConfigLogger.LOG_FINE + "\nDateiname: " + fdfParser.getFilename());
			notifyObserver(ConfigLogger.LOG_FINEST + "\nInhalt: " + fdfParser.getInhalt());
			notifyObserver(ConfigLogger.LOG_FINEST + "\nMap: ");
			logMap();
			
			computeMap();
		}
	}
	
	/**
	 * Verarbeitung: Excel-Datei
	 */
	private void parseExcel() {
		if (excelFile == null) return;
		// Resetting fdfParser makes wva() use the Excel file as source even after an earlier FDF
		// run on this instance.
		fdfParser = null;

		String filename = excelFile.getAbsolutePath();
		
		File inputWorkbook = new File(filename);
	    Workbook w = null;
	    try {
			// An unreadable workbook is reported, a BIFF error also on standard output, and leaves
			// w null, which ends the method.
			w = Workbook.getWorkbook(inputWorkbook);
		} catch (BiffException e) {
			System.out.println(e.getMessage());
			notifyObserver(ConfigLogger.LOG_FINE + e.getMessage());
		} catch (IOException e) {
			notifyObserver(e.getMessage());
		}
	    if (w == null) return;
	    
	    // Get the first sheet 
	    Sheet sheet = w.getSheet(0);
	    
		notifyObserver(ConfigLogger.LOG_FINE + "\nDateiname: " + excelFile.getName());

		ExcelParser excelParser = new ExcelParser();
	    // Only the first sheet is read. Row 0 goes to parseHeader and each later row to parseLine.
	    // After every row, row 0 included, the parser's current map is logged and processed.
	    for (int j = 0; j < sheet.getRows(); j++) {
	    	
	    	if (j == 0) {
	    		excelParser.parseHeader(sheet);
	    	} else {
				excelParser.parseLine(sheet, j);
	    	}
			map = excelParser.getMap();

			notifyObserver(ConfigLogger.LOG_FINEST + "\nMap: ");
			logMap();
			
			computeMap();
	    }
	}


	/**
	 * Aufbereiten der Map: Objekte, deren Attribute, Validierung der Werte, Persistierung
	 */
	private void computeMap() {
		// Helferklasse für Betreiber
		BetreiberHelper betreiberHelper = new BetreiberHelper();
		// Fresh helpers per map, so no operator or facility carries over between files or rows.
		OOAInterface oBetreiber = betreiberHelper.getBetreiber();
		
		// Helferklasse für Wasserversorgungsanlage
		WasserversorgungsanlageHelper wvaHelper = new WasserversorgungsanlageHelper();
		OOAInterface oWva = wvaHelper.getWva();
		
		// Map durchlaufen
		for (Map.Entry<String, String> entry : map.entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();
			
			// Keys without the BET_ or WVA_ prefix are ignored.
			if (key.startsWith("BET_")) {
				betreiberHelper.build(oBetreiber, key, value);
			}
			
			if (key.startsWith("WVA_")) {
				wvaHelper.build(oWva, key, value);
			}
		}
		
		// Betreiber muss zuerst vorhanden sein, weil WVA diesen benötigt
		oBetreiber = betreiber(betreiberHelper, oBetreiber);
		// The operator comes first because wva() needs the stored one; a null from either step
		// ends this map with no sampling point.
		if (oBetreiber == null) return;
		
		oWva = wva(wvaHelper, oWva, oBetreiber);
		if (oWva == null) return;
		
		pns(oBetreiber, oWva);
	}

	/**
	 * Erzeugen der Probenahmestelle
	 * @param oBetreiber
	 * @param oWva
	 */
	private void pns(OOAInterface oBetreiber, OOAInterface oWva) {
		// The configured count decides how many sampling points are made: below 1 none, exactly 3
		// gives three, any other value from 1 up gives only the first (2 gives one).
		int anzahlPns = ConfigManager.getInstance().importTwiCreateProbenahmestelle.valueToInt();
		if (anzahlPns >= 1) {
			// Each sampling point gets its own helper with separate record and messages. Messages
			// are forwarded even when validation fails, and the result of persist is not used.
			ProbenahmestelleHelper pnsHelper = new ProbenahmestelleHelper();
			pnsHelper.buildMisc(oBetreiber, oWva);
			pnsHelper.buildPns(oWva, "Entnahmestelle Verbraucher, peripher");
			
			if (pnsHelper.validate()) {
				pnsHelper.persist();
			}
			
			notifyObserver(pnsHelper.getMsg().toString());

			if (anzahlPns == 3) {
				pnsHelper = new ProbenahmestelleHelper();
				pnsHelper.buildMisc(oBetreiber, oWva);
				pnsHelper.buildPns(oWva, "Austritt TWE, Warmwasserleitung");
				
				if (pnsHelper.validate()) {
					pnsHelper.persist();
				}
				
				notifyObserver(pnsHelper.getMsg().toString());

				pnsHelper = new ProbenahmestelleHelper();
				pnsHelper.buildMisc(oBetreiber, oWva);
				pnsHelper.buildPns(oWva, "Eintritt Zirkulationsleitung TWE, Rücklauf");
				
				if (pnsHelper.validate()) {
					pnsHelper.persist();
				}
				
				notifyObserver(pnsHelper.getMsg().toString());
			}
		}
	}

	/**
	 * Betreiber-Verarbeitung:
	 * * Erzeugen ggf. ergänzter Attribute
	 * * Validierung des Objektes
	 * * Persistieren des Objektes
	 * 
	 * @param betreiberHelper
	 * @param oBetreiber
	 * @return
	 */
	private OOAInterface betreiber(BetreiberHelper betreiberHelper, OOAInterface oBetreiber) {
		// weitere Attribute setzen
		betreiberHelper.buildMisc();
		// dann validieren
		if (betreiberHelper.validate()) {
			// On success the persisted object replaces the unsaved one; messages are sent either
			// way, and null tells computeMap to stop.
			oBetreiber = betreiberHelper.persist();
			
			notifyObserver(betreiberHelper.getMsg().toString());
		} else {
			notifyObserver(betreiberHelper.getMsg().toString());
			oBetreiber = null;
		}
		return oBetreiber;
	}
	
	/**
	 * WVA-Verarbeitung: <br>
	 * * Erzeugen ggf. ergänzter Attribute <br>
	 * * Validierung des Objektes <br>
	 * * Persistieren des Objektes
	 * 
	 * @param wvaHelper
	 * @param oWva
	 * @param oBetreiber
	 * @return
	 */
	private OOAInterface wva(WasserversorgungsanlageHelper wvaHelper, OOAInterface oWva, OOAInterface oBetreiber) {
		// weitere Attribute setzen

		if (fdfParser != null) {
			// The facility is tagged with its source: the FDF parser's file name or the Excel
			// file.
			wvaHelper.buildMisc(new OptFilename(fdfParser.getFilename()), oBetreiber);
		} else {
			wvaHelper.buildMisc(new OptFilename(excelFile.getAbsoluteFile()), oBetreiber);
		}
		// dann validieren
		if (wvaHelper.validate()) {
			oWva = wvaHelper.persist();
			
			notifyObserver(wvaHelper.getMsg().toString());
		} else {
			notifyObserver(wvaHelper.getMsg().toString());
			oWva = null;
		}
		return oWva;
	}
	
	/**
	 * Logging
	 */
	private void logMap() {
		// One observer message per entry, with key and value separated by tabs.
		for (Map.Entry<String, String> entry : map.entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();
			notifyObserver("Schlüssel: " + key + "\t\tWert: " + value);
		}
	}

}
