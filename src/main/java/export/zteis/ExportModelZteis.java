/*
 * Runs the ZTEIS XML export. run() stamps the export, copies flags and result codes from config,
 * and builds a shared helper plus the detail models and validators. It then queries objects and
 * validates them when config.isExportTw() or isExportRw() holds. Unless the run is validate-only,
 * it writes the lead-in, the objects and the lead-out, and it always reports counts at the end.
 * Dependent models are queried from the object sets of others: Probenahmestelle objects feed
 * Betreiber, Wasserversorgungsanlage and Aufbereitung, and Probe objects feed
 * Untersuchungsergebnisse. The typed fields and the two HashSet registries point at the same
 * objects, and osPns, osPro and osUeg come in through the public setters.
 */
package export.zteis;

import configmanager.ConfigManager;

import datasource.DatasourceException;

import datatypes.OptDateTime;
import datatypes.OptTimeStamp;

import export.zteis.impl.ExportModelAufbereitung;
import export.zteis.impl.ExportModelBetreiber;
import export.zteis.impl.ExportModelNichteinhaltung;
import export.zteis.impl.ExportModelNichteinhaltungCperf;
import export.zteis.impl.ExportModelNichteinhaltungsergebnis;
import export.zteis.impl.ExportModelProbe;
import export.zteis.impl.ExportModelProbenahmestelle;
import export.zteis.impl.ExportModelProbenahmeueberwachung;
import export.zteis.impl.ExportModelUntersuchungsergebnis;
import export.zteis.impl.ExportModelWasserversorgungsanlage;
import export.zteis.impl.ExportValidateNichteinhaltung;
import export.zteis.impl.ExportValidatePnU;
import export.zteis.impl.ExportValidateProbe;
import export.zteis.impl.ExportValidateProbenahmestelle;
import export.zteis.impl.ExportValidateUeg;

import java.awt.Color;
import java.util.HashSet;
import java.util.Iterator;

import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

import parsers.ExportHelper;

public class ExportModelZteis extends ExportModelDefault {
	/**
	 * Root element name, used by both writeLeadIn and writeLeadOut so the opening and closing tags
	 * match.
	 */
	public static final String TOPMOST_TAG = "TEIS";

	//Container für abh. Objekte
	protected OOAObjectSet osPns = OOAObjectSetFactory.create();
	/**
	 * Selection for the by-Probe mode: queryModelObjectsByPro passes it to removeObjectsDefault of
	 * the Probe model, and osPns and osUeg play the same role for the other two selection modes.
	 */
	protected OOAObjectSet osPro = OOAObjectSetFactory.create();
	protected OOAObjectSet osUeg = OOAObjectSetFactory.create();
	
	/**
	 * Registry used to configure and reset every detail model in bulk; being a HashSet it gives no
	 * iteration order, so loops over it must not depend on order.
	 */
	private HashSet<ExportModelDetail> detailModels  = new HashSet<ExportModelDetail>(); //Verwaltungs-Container für Detailmodelle
	private HashSet<ExportValidate>    detailValidates = new HashSet<ExportValidate>(); //Verwaltungs-Container für Validierungen
	
	/**
	 * Typed handles to the same objects registered in detailModels, used where the query, write
	 * and report steps need a fixed sequence.
	 */
	ExportModelDetail exportBetreiber;
	ExportModelDetail exportWasserversorgungsanlage;
	ExportModelDetail exportNichteinhaltung;
	ExportModelDetail exportNeErgebnis;
	ExportModelDetail exportNeCperf;
	ExportModelDetail exportPnU;
	ExportModelDetail exportProbenahmestelle;
	ExportModelDetail exportAufbereitung;
	ExportModelDetail exportProbe;
	ExportModelDetail exportUeg;
	
	/**
	 * Held with their concrete types because each needs its own setter (setOsPnu, setOsPns and so
	 * on) before validate() is called.
	 */
	ExportValidatePnU exportValidatePnu;
	ExportValidateProbenahmestelle exportValidatePns;
	ExportValidateProbe exportValidateProbe;
	ExportValidateUeg exportValidateUeg;
	ExportValidateNichteinhaltung exportValidateNichteinhaltung;

	/**
	 * Copied from config at the start of run(); the flags are not exclusive, and queryModelObjects
	 * and validateObjects each test them independently.
	 */
	boolean exportTotal;
	boolean exportKontextdaten;
	boolean exportByPns;
	boolean exportByPro;
	boolean exportByUeg;
	
	@Override
	public void writeLeadIn() {

		// The header carries the export stamp, so this relies on run() having called
		// setExportStamp first.
		String[] leadin = ExportHelper.getXMLLeadIn(
				TOPMOST_TAG,
				getExportStamp(),
				ConfigManager.getApplicationString(),
				ConfigManager.getInstance().installationIID.valueToString());
		exportHelper.writeln(leadin);
	}

	@Override
	public void writeLeadOut() {
		
		// Checked after writeObjects and, when validation ran, after validateObjects replaced the
		// PnU model's objects with the validator's set, so the note reflects the validated count.
		if (exportPnU.getObjects().size() == 0){
			//Sonderfall Probenahmeueberwachung
			//Wenn die ExportPnU keine Objekte hinterher enthält, dann wurde keine Pnü durchgeführt.
			//Im XML wird dann folgende Meldung erzeugt:
			writeln("\n<!--Meldung: Es wurde keine Probenahmeüberwachung durchgeführt.-->");
		}
		// The closing root tag comes after the optional note, so the note sits inside the root
		// element.
		exportHelper.writeln(ExportHelper.getXMLLeadOut(TOPMOST_TAG));
	}
	
	@Override
	public void run() {
		// The stamp is set first because writeLeadIn reads it through getExportStamp.
		setExportStamp(new OptTimeStamp(OptDateTime.now(), ConfigManager.getInstance().getUserID()));
		
		// Must precede initEXPORT_RESULT, because it loads EXPORT_OK and the other result codes
		// from config, which the init call and every later setEXPORT_RESULT use.
		getConfigEntries();
		
		//Rückgabewert mit Erfolg initialisieren
		initEXPORT_RESULT(EXPORT_OK);
		
		// Failures of the start notification and of logHeader are only shown in red; the export
		// carries on.
		try { fireExportStarted(); } catch (ExportException e) {
			e.printStackTrace();
			fireMessage2View(e.getMessage(),Color.RED);
		}
		//-für eine genauere Zusammenfassung mit relevanten Daten siehe logHeader
		try { logHeader(); } catch (ExportException e) {
			e.printStackTrace();
			fireMessage2View(e.getMessage(),Color.RED);
		}
		
		
		//Maximum bezieht sich auf Aufrufe von fireProgressValue
		fireProgressMaximum(20);
		
		// Order matters: the helper must exist before createDetailModels and createDetailValidates
		// hand exportHelper to each object, and each reset runs only after its registry has been
		// filled.
		createHelper(); //zentrale Daten bzw. Funktionen für alle Exportdetailmodelle
		createDetailModels();  //Detailmodelle erzeugen + vorbereiten
		resetDetailModels();   //Zurücksetzen der Detailmodelle
		createDetailValidates();//Validierungsobjekte 
		resetDetailValidates(); //Zurücksetzen der Warnmeldungen
		
		//Datenbankabfrage + Übergabe der Datenbankobjekte an Detailmodelle
		try { 
			// A cancel here ends with EXPORT_CANCEL, and a datasource error is logged and ends
			// with EXPORT_EXCEPTION; both stop before validation or writing.
			queryModelObjects();
		//Abbrechen des Exportvorgangs
		} catch (ExportCancelExceptionZTeis e) {
			setEXPORT_RESULT(EXPORT_CANCEL);
			
			//Abbrechen des Exports signalisieren
			fireExportStopped();
			return;
		//Sonstige Datenbankfehler
		} catch (DatasourceException e) {
			//Nachricht für das Log
			logln(e.getMessage());
			//Abbruchnachricht für das Log
			logln("###Error: Datasource-Exception aufgetreten!");
			//-Der Rückgabewert wird auf EXPORT_EXCEPTION gesetzt
			setEXPORT_RESULT(EXPORT_EXCEPTION);
			//Abbrechen des Exports signalisieren
			fireExportStopped();
			return;
		}

		// Same condition that gates the Nichteinhaltung and PnU queries in
		// queryModelObjectsKontext; without it no validator runs and the PnU model keeps its
		// queried objects.
		if (config.isExportTw() || config.isExportRw() ){
			//HAUPTVALIDIERUNG
			try {
				validateObjects();
			} catch (ExportCancelExceptionZTeis e) {
				setEXPORT_RESULT(EXPORT_CANCEL);
				//Abbrechen des Exports signalisieren
				fireExportStopped();
				return;
			}
		} 

		// In validate-only mode nothing is written, but exportResult still reports counts, using
		// the word "geprüfter".
		if (!config.isValidateOnly()){
			writeLeadIn();
			
			try {
				writeObjects();
			} catch (ExportCancelExceptionZTeis e) {
				setEXPORT_RESULT(EXPORT_CANCEL);
				
				//Abbrechen des Exports signalisieren
				fireExportStopped();
				
				return;
			}
			
			writeLeadOut();
		}
		
		exportResult();
		
		// The log summary is written only for a real export; a failure there is printed and does
		// not change the result code.
		if (!config.isValidateOnly()){
			try {
				logFooter();
			} catch (ExportException e) {
				e.printStackTrace();
			}
		}
		
		// Runs after exportResult and logFooter, which read each model's object count.
		resetDetailModels();

		//Ende des Exports signalisieren
		fireExportStopped();
		
		exportHelper.displayMemory();
	}
	
	/**
	 * Calls reset() on every registered model; the order is unspecified because detailModels is a
	 * HashSet.
	 */
	private void resetDetailModels(){
		Iterator<ExportModelDetail> iterator = detailModels.iterator();
		while(iterator.hasNext()){
			ExportModelDetail detailModel = iterator.next();
			detailModel.reset();
		}
	}	

	/**
	 * Calls reset() on every registered validator; the base version sets resultMessageWarning back
	 * to false, so the colors in exportResult reflect only this run.
	 */
	private void resetDetailValidates(){
		Iterator<ExportValidate> iterator = detailValidates.iterator();
		while(iterator.hasNext()){
			ExportValidate detailValidate = iterator.next();
			detailValidate.reset();
		}
	}	
	
	
	private void getConfigEntries(){
		// The wrapper casts are unboxed at once; the EXPORT_* result codes below are configured
		// values assigned here, not constants.
		this.exportTotal = ((Boolean)config.isExportTotal()).booleanValue(); 
		
		this.exportKontextdaten = config.isExportKontextdaten();
		
		this.exportByPns = config.isExportPns();
		this.exportByPro = config.isExportPro();
		this.exportByUeg = config.isExportUeg();
		
		
		this.EXPORT_OK =            ((Integer)config.getExportResultOk()).intValue();
		this.EXPORT_INFORMATION =   ((Integer)config.getExportResultInformation()).intValue();
		this.EXPORT_WARNING =       ((Integer)config.getExportResultWarning()).intValue();
		this.EXPORT_ERROR =         ((Integer)config.getExportResultError()).intValue();
		this.EXPORT_CANCEL =        ((Integer)config.getExportResultCancel()).intValue();
		this.EXPORT_EXCEPTION =     ((Integer)config.getExportResultException()).intValue();
	}
	
	
	/**
	 * Je nach Einstellung Gesamtabfrage, Proben, Probenahmestellen, Untersuchungsergebnisse
	 */
	private void queryModelObjects() 
		throws ExportCancelExceptionZTeis, DatasourceException{
		
		// Each set flag runs its query in this order; with exportTotal and exportKontextdaten both
		// set, queryModelObjectsKontext runs twice, once inside queryModelObjectsTotal.
		if (exportTotal)       queryModelObjectsTotal();
		if (exportKontextdaten)queryModelObjectsKontext();
		if (exportByPns)       queryModelObjectsByPns();
		if (exportByPro)       queryModelObjectsByPro();
		if (exportByUeg)       queryModelObjectsByUeg();
		
		fireProgressValue(8);
	}

	
	/**
	 * Gesamtexport aller zum Export gekennzeichneten Objekte.
	 * @throws ExportCancelExceptionZTeis
	 * @throws DatasourceException
	 */
	private void queryModelObjectsTotal() 
		throws ExportCancelExceptionZTeis, DatasourceException{
		
		// Probes come from their default query first, the context models next, and the
		// Untersuchungsergebnisse last, because they are queried from the probe set.
		exportProbe.queryObjectsDefault();
		int iObjects = exportProbe.getObjects().size();
		fireProgressValue(1);
		
		queryModelObjectsKontext();

		//Untersuchungsergebnisse
		exportUeg.queryObjects(exportProbe.getObjects());
		iObjects = exportUeg.getObjects().size();
		fireProgressValue(7);
	}

	/**
	 * Export der Objekte, die einer Probenahmestelle zugeordnet sind
	 * @throws ExportCancelExceptionZTeis
	 * @throws DatasourceException
	 */
	private void queryModelObjectsByPns() 
		throws ExportCancelExceptionZTeis, DatasourceException{
		
		// Chain for the Probenahmestelle selection: the station model is narrowed with osPns, its
		// objects drive the probe query, and the probes drive the Untersuchungsergebnis query.
		exportProbenahmestelle.removeObjectsDefault(osPns);
		fireProgressValue(4);
		
		//Proben
		exportProbe.queryObjects(exportProbenahmestelle.getObjects());
		fireProgressValue(5);
		
		//Untersuchungsergebnisse
		exportUeg.queryObjects(exportProbe.getObjects());
		fireProgressValue(7);
	}
	
	/**
	 * Export der Objekte, die einer Probe zugeordnet sind
	 * @throws ExportCancelExceptionZTeis
	 * @throws DatasourceException
	 */
	private void queryModelObjectsByPro() 
	throws ExportCancelExceptionZTeis, DatasourceException{
	
		// Probe selection mode: osPro is applied to the Probe model, and its resulting objects
		// drive the Untersuchungsergebnis query.
		exportProbe.removeObjectsDefault(osPro);
		fireProgressValue(5);
	
		//Untersuchungsergebnisse
		exportUeg.queryObjects(exportProbe.getObjects());
		fireProgressValue(7);
	}
	
	/**
	 * Export der Objekte, die einem Untersuchungsergebnis zugeordnet sind
	 * @throws ExportCancelExceptionZTeis
	 * @throws DatasourceException
	 */
	private void queryModelObjectsByUeg() 
		throws ExportCancelExceptionZTeis, DatasourceException{
		
		// Untersuchungsergebnis selection mode touches only the Ueg model; no other model is
		// queried here.
		exportUeg.removeObjectsDefault(osUeg);
		fireProgressValue(5);
	}
	
	/**
	 *Sammelmethode für Betreiber, Wasserversorgungsanlage, Probenahmestelle, Aufbereitung, 
	 *Nichteinhaltungen, Nichteinhaltungsergebnisse und Probenahmeüberwachung
	 * @throws ExportCancelExceptionZTeis
	 * @throws DatasourceException
	 */
	private void queryModelObjectsKontext() 
		throws ExportCancelExceptionZTeis, DatasourceException{
		
		// Stations are queried first because Betreiber, Wasserversorgungsanlage and Aufbereitung
		// are each queried from the station set.
		exportProbenahmestelle.queryObjectsDefault();
		fireProgressValue(2);
		exportBetreiber.queryObjects(exportProbenahmestelle.getObjects());
		fireProgressValue(3);
		exportWasserversorgungsanlage.queryObjects(exportProbenahmestelle.getObjects());
		fireProgressValue(4);
		exportAufbereitung.queryObjects(exportProbenahmestelle.getObjects());
		fireProgressValue(5);
		
		// The Nichteinhaltung, Nichteinhaltungsergebnis, Cperf and PnU models are only queried
		// here when config.isExportTw() or isExportRw() holds.
		if (config.isExportTw() || config.isExportRw() ){
			//Nichteinhaltungsqueries sind defoltobjekt Abhängig-->
			//Bei Querymethoden ohne defaultObjekte für die Funktion ohne Argumente
			//auswählen
			//Nichteinhaltungen
			exportNichteinhaltung.queryObjectsDefault();
			fireProgressValue(5);
			//Nichteinhaltungsergebnisse
			exportNeErgebnis.queryObjects();
			fireProgressValue(5);
			//Nichteinhaltungen Cperf
			exportNeCperf.queryObjectsDefault();
			fireProgressValue(5);
			//Probenahmeüberwachungen
			exportPnU.queryObjectsDefault();
			fireProgressValue(5);
		}
	}

	/**
	 * Überprüfung der Objekte verschiedener Modelltypen auf Konsistenz.
	 */
	private void validateObjects() 
	throws ExportCancelExceptionZTeis{
		
		fireProgressValue(8);

		// Every validator receives its object sets before any validate() call; the
		// Untersuchungsergebnis validator also gets the Nichteinhaltungsergebnis set.
		exportValidatePnu.setOsPnu(exportPnU.getObjects());
		exportValidatePns.setOsPns(exportProbenahmestelle.getObjects());
		exportValidateProbe.setOsPro(exportProbe.getObjects());
		exportValidateUeg.setOsNichteinhaltungergebnis(exportNeErgebnis.getObjects());
		exportValidateUeg.setOsUeg(exportUeg.getObjects());
		exportValidateNichteinhaltung.setOsNichteinhaltung(exportNichteinhaltung.getObjects());

		try{
			fireProgressDetailText("Plausibilitätsüberprüfung gestartet... ");
			// Which validators run depends on the export mode; for example, with only exportByUeg
			// set, just the Untersuchungsergebnis and Nichteinhaltung validators run.
			if( exportTotal || exportKontextdaten)
				exportValidatePnu.validate();
			if( exportTotal || exportKontextdaten || exportByPns)
				exportValidatePns.validate();
			if( exportTotal || exportByPro || exportByPns)
				exportValidateProbe.validate();
			if( exportTotal || exportByPro || exportByPns || exportByUeg){
				exportValidateUeg.validate();
				exportValidateNichteinhaltung.validate();
			}
			// Runs even when the PnU validator was skipped, so the PnU model ends up holding
			// whatever set that validator returns, and writeLeadOut and the reports then see that
			// set.
			exportPnU.setObjects(exportValidatePnu.getOsPnu());
		}catch(ExportCancelExceptionZTeis e){
			// The cancel is printed and rethrown so run() can set EXPORT_CANCEL and stop.
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * 
	 * @throws ExportCancelExceptionZTeis
	 */
	private void writeObjects() 
	throws ExportCancelExceptionZTeis{
		
		//Zeilenumbruch
		logln("");

		//Betreiber
		exportBetreiber.writeObjectsDefault();
		fireProgressValue(10);
		
		//Wasserversorgungsanlagen
		exportWasserversorgungsanlage.writeObjectsDefault();
		fireProgressValue(11);
		
		
		// The call order in writeObjects fixes the order of sections in the output: Betreiber,
		// Wasserversorgungsanlagen, the non-compliance group when enabled, then Probenahmestellen,
		// Aufbereitungen, Proben and Untersuchungsergebnisse.
		if (config.isExportTw() | config.isExportRw() ){
			//Nichteinhaltungen
			exportNichteinhaltung.writeObjectsDefault();
			fireProgressValue(12);
			//Nichteinhaltungsergebnisse
			exportNeErgebnis.writeObjectsDefault();
			fireProgressValue(13);
			//Nichteinhaltungen Cperf
			exportNeCperf.writeObjectsDefault();
			fireProgressValue(13);
			//Probenahmeüberwachungen
			exportPnU.writeObjectsDefault();
			fireProgressValue(14);
		}
		//Probenahmestellen
		exportProbenahmestelle.writeObjectsDefault();
		fireProgressValue(15);
		//Aufbereitungen
		exportAufbereitung.writeObjectsDefault();
		fireProgressValue(15);
		//Proben
		exportProbe.writeObjectsDefault();
		fireProgressValue(16);
		//Untersuchungsergebnisse
		exportUeg.writeObjectsDefault();
		fireProgressValue(20);
	}

	/*
	 * alle Erzeugungsroutinen auflisten + Konfigurationen
	 */
	private void createDetailModels()
	{
		// Each create method sets its typed field and registers the object in detailModels; the
		// loop below then wires every registered model.
		createBetreiberModel();
		createWasserversorgungsanlageModel();
		createNichteinhaltungModel();
		createNichteinhaltungsergebnisModel();
		createNichteinhaltungCperfModel();
		createNichteinhaltungPnUModel();
		createProbenahmestelleModel();
		createAufbereitungModel();
		createProbenModel();
		createUntersuchungsergebnisModel();
		
		//jedem der exportModelle muss die Konfiguration mit allen notwendigen Daten gegeben werden
		//nicht auf das Helpermodel vergessen
		Iterator<ExportModelDetail> iterator = detailModels.iterator(); 
		while(iterator.hasNext()){
			ExportModelDetail detailModel = iterator.next();
			// Every model gets the same config, helper and observer lists, so exportHelper must
			// already be set by createHelper.
			detailModel.setConfig(config);
			detailModel.setExportHelper(exportHelper);
			detailModel.setObserver(getViewObservers(),getLoggerObservers(),
					  getWriterObservers(),getAdditionalWriterObservers());		
		}
	}	
	
	
	private void createDetailValidates(){
		//Probenahmeüberwachungen
		exportValidatePnu = ExportValidatePnU.getInstance();
		detailValidates.add(exportValidatePnu); 
		//Probenahmestellen
		exportValidatePns = ExportValidateProbenahmestelle.getInstance();
		detailValidates.add(exportValidatePns);
		//Proben
		exportValidateProbe = ExportValidateProbe.getInstance();
		detailValidates.add(exportValidateProbe);
		//Untersuchungsergebnisse
		exportValidateUeg = ExportValidateUeg.getInstance();
		detailValidates.add(exportValidateUeg);
		//Nichteinhaltungen
		exportValidateNichteinhaltung = ExportValidateNichteinhaltung.getInstance();
		detailValidates.add(exportValidateNichteinhaltung);
		
		//jedem der ExportValidate-Modelle muss die Konfiguration mit allen notwendigen Daten gegeben werden
		Iterator<ExportValidate> iterator = detailValidates.iterator(); 
		while(iterator.hasNext()){
			ExportValidate detailValidate = iterator.next();
			detailValidate.setConfig(config);
			detailValidate.setExportHelper(exportHelper);
			detailValidate.setObserver(getViewObservers(),getLoggerObservers(),
					  getWriterObservers(),getAdditionalWriterObservers());		
		}
	}
	
	private void createUntersuchungsergebnisModel(){
		// Sets the typed field and registers the same object, so it is reached both directly and
		// through the bulk loops.
		exportUeg = ExportModelUntersuchungsergebnis.getInstance();
		detailModels.add(exportUeg);
	}

	private void createProbenModel(){
		exportProbe = ExportModelProbe.getInstance();
		detailModels.add(exportProbe);
	}

	private void createAufbereitungModel(){
		exportAufbereitung = ExportModelAufbereitung.getInstance();
		detailModels.add(exportAufbereitung);
	}	
	
	private void createProbenahmestelleModel(){
		exportProbenahmestelle = ExportModelProbenahmestelle.getInstance();
		detailModels.add(exportProbenahmestelle);
	}	

	private void createNichteinhaltungPnUModel(){
		exportPnU = ExportModelProbenahmeueberwachung.getInstance();
		detailModels.add(exportPnU);
	}

	private void createNichteinhaltungCperfModel(){
		exportNeCperf = ExportModelNichteinhaltungCperf.getInstance();
		detailModels.add(exportNeCperf);
	}

	private void createNichteinhaltungsergebnisModel(){
		exportNeErgebnis = ExportModelNichteinhaltungsergebnis.getInstance();
		detailModels.add(exportNeErgebnis);
	}

	private void createNichteinhaltungModel(){
		exportNichteinhaltung = ExportModelNichteinhaltung.getInstance();
		detailModels.add(exportNichteinhaltung);
	}	
	
	private void createWasserversorgungsanlageModel(){
		exportWasserversorgungsanlage = ExportModelWasserversorgungsanlage.getInstance();
		detailModels.add(exportWasserversorgungsanlage);
	}

	private void createBetreiberModel()
	{
		exportBetreiber = ExportModelBetreiber.getInstance();
		detailModels.add(exportBetreiber);
	}
	
	
	/**
	 * allgemeines Model, das die Daten für alle Detailexportmodelle hält.
	 */
	private void createHelper(){
		// Shared helper holding data for all detail models; it is configured and given the
		// observers separately, since it is not in detailModels.
		exportHelper = ExportModelHelper.getInstance();
		exportHelper.setConfig(config);
		exportHelper.setObserver(getViewObservers(),getLoggerObservers(),
				  getWriterObservers(),getAdditionalWriterObservers());
	}
	
	
	/**
	 * Schreibt die Exportregeln und das Exportjahr ins Log.
	 * 
	 * @throws ExportException
	 */
	private void logHeader() throws ExportException {
		// The rule summary is written only when fine logging is on, followed by the export year
		// from the config map.
		final String STR_HEADER1 =
		"\nFür den Export nach ZTEIS gelten folgende Regeln:" +
		"\n- es werden nur aktive Objekte exportiert" +
		"\n- Objekt darf nicht aus unbekannter Instanz stammen" +
		"\n- Untersuchungsergebnisse zu deaktivierten Proben werden NICHT exportiert" +
		"\n- Proben mit dezentral gepflegten Untersuchnungsstellen werden mit einer Warnung exportiert" +
		"\n- Proben die zur Weitergabe markiert sind und deren Probenahmestellen nicht zur Weitergabe markiert sind werden NICHT exportiert" +
		"\n" +
		"\nFolgende Objekte können exportiert werden:" +
		"\n- Proben und Untersuchungsergebnisse (jahresweise und mit Weitergabe an ZTEIS)" +
		"\n- Probenahmestellen (alle mit Weitergabe an ZTEIS)" +
		"\n- Betreiber (extrahiert aus Menge der Probenahmestellen)" +
		"\n- Wasserversorgungsanlagen (extrahiert aus Menge der Probenahmestellen)" +
		"\n- Aufbereitungen (zugehörig zu den Probenahmestellen)" +
		"\n- Nichteinhaltungen und Nichteinhaltungsergebnisse" +
		"\n- Nichteinhaltungen Cperf" +
		"\n- nicht eingehaltene Probenahmeüberwachungen";			
		
		// Checked only when the JVM runs with assertions enabled.
		assert(config!=null);
		if (config.isfineLog() == true){

			// Every logger observer is cast to Writer, so each registered logger observer must be
			// one.
			for(int i = 0;i < this.getLoggerObservers().size();i++) {
				Writer observer = (Writer) this.getLoggerObservers().get(i);
				observer.writeln(STR_HEADER1);

				observer.writeln("\n\nExportjahr: " + config.getMap().get(ExportEnum.ZTEIS_EXPORT_YEAR));
			}
		}
	}
	
	/**
	 * Schreibt die Zusammenfassung des Exports ins Log.
	 * 
	 * @throws ExportException
	 */
	private void logFooter() throws ExportException {

		// Writes the same per-model counts that exportResult shows, once to each logger observer.
		for(int i = 0; i < this.getLoggerObservers().size();i++) {
			Writer observer = (Writer) this.getLoggerObservers().get(i);

			//ZUSAMMENFASSUNG -------------------------------------------------------------------------
			observer.writeln("\n***** Zusammenfassung Export *****");
			observer.writeln("Anzahl exportierter Betreiber: "+exportBetreiber.getObjects().size());
			observer.writeln("Anzahl exportierter Wasserversorgungsanlagen: "+exportWasserversorgungsanlage.getObjects().size());
			observer.writeln("Anzahl exportierter Probenahmestellen: "+exportProbenahmestelle.getObjects().size());
			observer.writeln("Anzahl exportierter Aufbereitungen: "+exportAufbereitung.getObjects().size());
			observer.writeln("Anzahl exportierter Proben: "+exportProbe.getObjects().size());
			observer.writeln("Anzahl exportierter Untersuchungsergebnisse: "+exportUeg.getObjects().size());
			observer.writeln("Anzahl exportierter Nichteinhaltungen: "+exportNichteinhaltung.getObjects().size());
			observer.writeln("Anzahl exportierter Nichteinhaltungsergebnisse: "+exportNeErgebnis.getObjects().size());
			observer.writeln("Anzahl exportierter Nichteinhaltungen Cperf: "+exportNeCperf.getObjects().size());
			observer.writeln("Anzahl exportierter Probenahmeüberwachungen: "+exportPnU.getObjects().size());
		}			
	}
	
	
	private void exportResult(){
		// In validate-only mode the lines read "geprüfter" instead of "exportierter", since
		// nothing was written.
		String resultWord = "exportierter";
		Color color;
		if (config.isValidateOnly()){
			resultWord = "geprüfter";
		}

		
		color = Color.black;
			// A blank line opens the result block, then one line follows per model, red when a
			// warning flag is set.
			fireResultMessage2View(" ",color);

		color = getResultMessageColor(this.exportBetreiber);
			fireResultMessage2View(" Anzahl "+resultWord+" Betreiber: "+exportBetreiber.getObjects().size(),color);

		color = getResultMessageColor(exportWasserversorgungsanlage);
			fireResultMessage2View(" Anzahl "+resultWord+" Wasserversorgungsanlagen: "+exportWasserversorgungsanlage.getObjects().size(),color);

		color = getResultMessageColor(exportAufbereitung);
			fireResultMessage2View(" Anzahl "+resultWord+" Aufbereitungen: "+exportAufbereitung.getObjects().size(),color);

		// Models with a validator use the two-argument overload, so a warning from either the
		// model or its validator turns the line red.
		color = getResultMessageColor(exportNichteinhaltung, exportValidateNichteinhaltung);
			fireResultMessage2View(" Anzahl "+resultWord+" Nichteinhaltungen: "+exportNichteinhaltung.getObjects().size(),color);

		color = getResultMessageColor(exportNeErgebnis);
			fireResultMessage2View(" Anzahl "+resultWord+" Nichteinhaltungsergebnisse: "+exportNeErgebnis.getObjects().size(),color);

		color = getResultMessageColor(exportNeCperf);
			fireResultMessage2View(" Anzahl "+resultWord+" Nichteinhaltungen Cperf: "+exportNeCperf.getObjects().size(),color);

		color = getResultMessageColor(exportProbenahmestelle, exportValidatePns);
			fireResultMessage2View(" Anzahl "+resultWord+" Probenahmestellen: "+exportProbenahmestelle.getObjects().size(),color);

		color = getResultMessageColor(exportPnU, exportValidatePnu);
			fireResultMessage2View(" Anzahl "+resultWord+" Probenahmeüberwachungen: "+exportPnU.getObjects().size(),color);
			
		color = getResultMessageColor(exportProbe, exportValidateProbe);
			fireResultMessage2View(" Anzahl "+resultWord+" Proben: "+exportProbe.getObjects().size(),color);

		color = getResultMessageColor(exportUeg, exportValidateUeg);
			fireResultMessage2View(" Anzahl "+resultWord+" Untersuchungsergebnisse: "+exportUeg.getObjects().size(),color);
	}
	
	private Color getResultMessageColor(ExportModelDetail exportModel){
		Color color;
		// Red when the model reports a warning, black otherwise.
		if (exportModel.isResultMessageWarning()){
			color = Color.red;
		}else{
			color = Color.black;
		}
		return color;
	}

	private Color getResultMessageColor(ExportModelDetail exportModel, ExportValidate exportModelValidate){
		Color color;
		// The model's flag is checked first, then the validator's; either one gives red.
		if (exportModel.isResultMessageWarning()){
			color = Color.red;
		}else if (exportModelValidate.isResultMessageWarning()){
			color = Color.red;
		}else{
			color = Color.black;
		}
		return color;
	}

	/**
	 * Setting one selection replaces that set and calls clear() on the other two, so the
	 * by-selection queries see only the latest choice.
	 */
	public void setOsPns(OOAObjectSet os) {
		this.osPns = os;
		osPro.clear();
		osUeg.clear();
	}

	public void setOsPro(OOAObjectSet os) {
		this.osPro = os;
		osPns.clear();
		osUeg.clear();
	}

	public void setOsUeg(OOAObjectSet os) {
		this.osUeg = os;
		osPns.clear();
		osPro.clear();
	}
}
