package imports.twi;

import configmanager.ConfigManager;

import datatypes.OptFilename;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ixterix.OOAInterface;

/**
 * Parsen der Formular-Dateien
 */
public abstract class TwiFacadeAbstract {
	/**
	 * Subclasses fill these fields in chooseFile and parseFile; url becomes the source name of the
	 * supply facility.
	 */
	File[] fdfFiles = null;
	File excelFile = null;
	FdfParser fdfParser = null;
	ExcelParser excelParser = null;
	String url = "";
	HashMap<String, String> map = null;
	ArrayList<ITwiLogger> observerList = null;
	
	/**
	 * User interface
	 */
	abstract void chooseFile();
	
	/**
	 * Verarbeitung der ausgewählten Dateien
	 */
	abstract void parseFile();


	/////////////// Observer-Pattern ///////////////

	/**
	 * Verzögerte Initialisierung der Observerliste
	 */
	public void initialize() {
		// registerObserver, notifyObserver and the logging loops throw NullPointerException until
		// this has been called.
		observerList = new ArrayList<>();
	}

	/**
	 * Fachlichen Ablauf koordinieren
	 * @throws IOException 
	 * 
	 */
	public void twiFacade() throws IOException {
		// Observers open their log files before the file choice and close them after parsing; an
		// IOException while opening skips the rest.
		startLogging();
		chooseFile();
		parseFile();
		stopLogging();
	}

	/**
	 * Beobachten der Logging-Ausgaben
	 * @param observer
	 */
	public void registerObserver(ITwiLogger observer) {
		observerList.add(observer);
	}

	/**
	 * Observer löschen
	 * @param observer
	 */
	public void removeObserver(ITwiLogger observer) {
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
	 * Log-Dateien erstellen
	 * @throws IOException 
	 */
	void startLogging() throws IOException {
		for (ITwiLogger observer : observerList) {
			observer.startTwiLogging();
		}
	}

	/**
	 * Log-Dateien schließen
	 */
	void stopLogging() {
		for (ITwiLogger observer : observerList) {
			observer.stopTwiLogging();
		}
	}

	/**
	 * Logging
	 */
	void logMap() {
		// map must have been set by parseFile before this is called.
		for (Map.Entry<String, String> entry : map.entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();
			notifyObserver("Schlüssel: " + key + "\t\tWert: " + value);
		}
	}

	/**
	 * Aufbereiten der Map: Objekte, deren Attribute, Validierung der Werte, Persistierung
	 */
	void computeMap() {
		// Helferklasse für Betreiber
		BetreiberHelper betreiberHelper = new BetreiberHelper();
		OOAInterface oBetreiber = betreiberHelper.getBetreiber();
		
		// Helferklasse für Wasserversorgungsanlage
		WasserversorgungsanlageHelper wvaHelper = new WasserversorgungsanlageHelper();
		OOAInterface oWva = wvaHelper.getWva();
		
		// Map durchlaufen
		for (Map.Entry<String, String> entry : map.entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();
			
			if (key.startsWith("BET_")) {
				betreiberHelper.build(oBetreiber, key, value);
			}
			
			if (key.startsWith("WVA_")) {
				wvaHelper.build(oWva, key, value);
			}
		}
		
		// Betreiber muss zuerst vorhanden sein, weil WVA diesen benötigt
		oBetreiber = betreiber(betreiberHelper, oBetreiber);
		// The facility needs a stored operator, so a failed operator ends the processing of this
		// record.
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
		// 1 or 2 creates one sampling point, 3 creates three; 0 or less creates none.
		int anzahlPns = ConfigManager.getInstance().importTwiCreateProbenahmestelle.valueToInt();
		if (anzahlPns >= 1) {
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

		wvaHelper.buildMisc(new OptFilename(url), oBetreiber);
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
	
}
