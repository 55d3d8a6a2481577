package export.teis2zteis.impl.models;

import configmanager.IIDRangeList;

import datasource.DatasourceException;

import datatypes.OptBoolean;
import datatypes.OptTimeStamp;

import export.exception.ExportCancelException;
import export.impl.ExportModelDefault;
import export.teis2zteis.impl.ExportIid;
import export.teis2zteis.impl.ExportUtil;

import java.util.Iterator;

import ixterix.OOAClassInfo;
import ixterix.OOAInterface;
import ixterix.OOAObject;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

import queries.QueryObjectSetDefault;

/** 
 * Ein ExportModelDetail ist die Grundlage für die Analyse und Validierung der Exportobjekte.
 * Es werden zwei Kernmethoden bereitgestellt:
 * - queryObjects(): Die zu exportierenden Objekte werden abgefragt, mit Prüfung auf Aktiv, 
 *   Exportjahr usw. 
 * - writeObjectsDefault(): Die Exportobjekte werden geschrieben.  
 * Es wird eine Plausibilitätsprüfung angeboten.
 */
public abstract class ExportModelDetail extends ExportModelDefault {
		
	/**
	 * Caps the iterations of every loop in this class; any value of -1 or below disables the cap.
	 */
	protected int loopMax = -1; //-1 =  no limit
	
	protected String exportClass = "";
	
	protected OOAClassInfo cinfo;
	
	protected QueryObjectSetDefault qu;
	
	private boolean logAnalyseIntro = false;
	
	/** newly queried object data to be written into XML/Exceldocument */
	protected OOAObjectSet os = OOAObjectSetFactory.create(); 
	
	private static ExportIid exportZTeisIID = new ExportIid();
	private static IIDRangeList iidAllowedList = exportZTeisIID.getAllowedIIDs();
	/**
	 * Loaded once per class load and shared by all models, so changes to the IID configuration
	 * need a restart.
	 */
	private static IIDRangeList iidFlterList = exportZTeisIID.getFilterIIDs();

	
	//analyze fields
	private int removeByAktiv;
	private int removeByWeitergabe;
	private int removeByIID;
	private int removeByStamp;
	private int removeByParent;
	private int removeByMaster;
	
	public ExportModelDetail() {
		if (exportUtil == null) {
			exportUtil= ExportUtil.getInstance();
		}
	}
		
	/** HOOK STUBS ***************************************************************** */
	/** hook allows modification of the objects which shall be exported, e.g.
	 * anonymization
	 */
	protected OOAInterface anonymizeObjectHook(OOAInterface o) {		
		return o;
	}

	/** Hook allows reduction of object number (Weitergabe) */
	protected boolean removeWeitergabeHook(OOAInterface o) {
		return false;
	}
	
	/** Wird nach jedem geschriebenen Objekt aufgerufen, solange die Excelzeilen nicht überschritten sind.*/
	protected void writeAdditionalHook(OOAInterface o) {
		
	}
	
	/** Hook allows selection to year objects */
	protected void exportYearHook() {
		return;
	}
	
	/** Hook allows exclusion of subordinated objects */
	protected boolean weitergabeParentHook(OOAInterface o) {
		return false;
	}
	 
	/** Plausibilitätsprüfung in Abhängigkeit vom Objekttyp. */
	public void validate() throws ExportCancelException {}
	
	/** Plausibilitätsprüfung in Abhängigkeit von der Objektliste. */
	public void validate(OOAObjectSet osIn) throws ExportCancelException {}	
	/** END HOOK STUBS ***************************************************************** */
	

	public void reset() {		
		// Clears the previous result and counters; removeObjectsDefault calls this first, so os
		// only holds the latest run.
		os.clear();
		removeByAktiv = 0;
		removeByWeitergabe = 0;
		removeByIID = 0;
		removeByStamp = 0;
		removeByParent = 0;
		removeByMaster = 0;
		queryWarning = false; 
		logAnalyseIntro = false;
	}
	
	@Deprecated	
	public void queryObjects() throws ExportCancelException, DatasourceException {}
		
	/**
	 * Default does nothing, leaving os unchanged; subclasses with parent objects override it.
	 */
	public void queryObjects(OOAObjectSet osInput) throws ExportCancelException, DatasourceException {};
	
	/** Fragt alle Objekte der Klasse ohne Vaterobjekt ab. */
	public final void queryObjectsDefault() throws ExportCancelException, DatasourceException {
		view.setProgressDetailText("Objekte " + exportClass + " werden abgefragt...");
		
		qu = new QueryObjectSetDefault(cinfo);
		exportYearHook();
		qu.execute();		
		validateDiscardObjects();
		// Called even when the query was truncated, so a partial result is still filtered and kept
		// alongside the error flag.
		removeObjectsDefault(qu.getResultSet());
	}
	
	/** Die Frage "Wieviel wurde abgefragt?" kann erst sinnvoll beantwortet werden, wenn die
	 * Abfrage ausgeführt wurde und diese wegen einer zu grossen Treffermenge verworfen wurde.
	 */
	protected void validateDiscardObjects() {
		//wichtig: Diese Frage kann erst sinnvoll beantwortet werden, wenn die Abfrage ausgeführt wurde
		if (qu.getDiscardCount() < 0) {
			// A negative discard count signals that the query exceeded maxResultsetSize; the
			// export is marked as error but continues.
			queryWarning = true;
			setExportResult(EXPORT_ERROR);
			logln("- Fehler bei Export Klasse " + cinfo.getName() + ": Es können nicht alle Objekte verarbeitet werden, " +
					"weil die Anzahl der Objekte die Einstellung 'maxResultsetSize' " +
					"in der config.xml übersteigt.");				
		}
	}
		
	/** Entfernt ungewünschte Objekte aus den Kandidaten (nicht aktiv, ohne Weitergabe,
	 * falsche Instanz, Vaterobjekt ausgeschlossen). Das Ergebnis steht in os.
	 */
	public final void removeObjectsDefault(OOAObjectSet osCandidate) throws ExportCancelException {

		//output is os,  input is osCandidate
		reset();
		// count is increased before the modulo checks, so progress appears at 100, 200, and the
		// memory display at 500, 1000.
		int count = 0;
		
		int osCandidateSize = osCandidate.size();
		view.setProgressDetailMaximum(osCandidateSize);		
		Iterator<OOAInterface> it = osCandidate.iterator();
		while ( it.hasNext() && (loopMax <= -1 || (count < loopMax)) ) {
									
			OOAInterface o = it.next();
			boolean accept = true;
			count++;
			
			if(count % 100 == 0) {
				view.setProgressDetailValue(count);
				view.setProgressDetailText("Objekte " + exportClass + " werden verarbeitet: " + count + " von " + osCandidateSize);		
			}
		
			if(count % 500 == 0 ) {
				exportUtil.displayMemory();
			}
			
			if(Thread.interrupted()) {
				throw new ExportCancelException();				
			}
			
			// Order matters for the counters: each object is counted under the first rule that
			// rejects it only.
			if (removeWeitergabeHook(o) == true) {
				removeByWeitergabe++;
				accept = false;
			}
			
			if (accept) {				
				if (objectIsActive(o) == false) {
					removeByAktiv++;
					accept = false;
				}
			}
			
			if (accept) {							
				// Allowed IID but not in the filter list counts as central instance; an IID
				// outside the allowed list is logged as unknown and raises a warning.
				if (objectHasAllowedIID(o.getAttributeValue(OOAObject.IID))) {
					if (!objectHasFilterIID(o.getAttributeValue(OOAObject.IID))) {
						removeByMaster++;
						accept = false;
					}
				} else {
					removeByIID++;
					accept = false;
					logAnalyseIntro();
					logln("- Hinweis: Objekt aus unbekannter Instanz (" + o.getIid() + ") wird nicht berücksichtigt: " 
							+ o + " (" + o.getZid() + ")");					
					queryWarning = true;
					setExportResult(EXPORT_WARNING);
				}
			}
			
			if (accept) {
				// An object excluded by its parent is counted but not added; no warning is set.
				if (weitergabeParentHook(o)) {
					removeByParent++;
				} else {
					os.add(o);
				}
			} 
		}	
		

		//logAnalyse
		if(config.isFineLog()) {			
			logAnalyseIntro();	
			logln("Anzahl " + exportClass + ": " + osCandidateSize );
			logln("Anzahl " + exportClass + " nicht aktiv: " + removeByAktiv );
			if(exportClass.equals("Proben") || exportClass.equals("Probenahmestelle")) {
				logln("Anzahl " + exportClass + " ohne Weitergabe (inkl. Art des Wassers): " + removeByWeitergabe );
			}
			logln("Anzahl " + exportClass + " zentrale Instanz: " + removeByMaster );
			logln("Anzahl " + exportClass + " unbekannte Instanz: " + removeByIID );
			logln("Anzahl " + exportClass + " Vaterobjekt ausgeschlossen: " + removeByParent);	
			logln("**");
			logln("Anzahl " + exportClass + " (möglich): " + os.size() );
		}
	}
	
	protected void logAnalyseIntro() {
		if(logAnalyseIntro == false) {
			logln("");
			logln("*** Analyse " + exportClass + ": ");
			logAnalyseIntro = true;
		}
	}

	/** Schreibt die geänderten Objekte als XML-Knoten; unveränderte Objekte werden aus os entfernt. */
	public final void writeObjectsDefault() throws ExportCancelException  {			
		int count = 0;
		
		int osSize = os.size();
		// Only exactly -1 uses the set size; other negative values would set a negative maximum
		// although the loop is unlimited.
		if (loopMax == -1) {
			view.setProgressDetailMaximum(osSize);	
		} else {
			view.setProgressDetailMaximum(loopMax);
		}
		Iterator<OOAInterface> it = os.iterator();
		boolean excelRowExceeded = false;
		int written = 0;
		while ( it.hasNext() && (loopMax <= -1 || (count < loopMax)) ) {
			OOAInterface o = it.next();
			count++;
			if(count % 100 == 0) {
				view.setProgressDetailValue(count);
				view.setProgressDetailText("Objekte " + exportClass + " werden geschrieben: " + count + " von " + osSize);		
			}
		
			if(count % 500 == 0 ) {
				exportUtil.displayMemory();
			}
			
			if(Thread.interrupted()) {
				System.out.println("throw ExportCancelExeption...");
				throw new ExportCancelException();				
			}
						
			// Objects with a modify stamp equal to the export stamp count as modified and are
			// written again.
			if(objectIsModified(o)) {
				o = anonymizeObjectHook(o);					
				exportUtil.writeXmlNode(o);	
				//max. 64000 Zeilen sind im Excel möglich
				if(++written < 64000) {
					writeAdditionalHook(o);
				} else {
					// The warning is logged only once per call; later objects still get their XML
					// node but skip the additional hook.
					if(excelRowExceeded == false) {
						logln("Achtung: Die Anzahl der maximalen Excelzeilen ist überschritten. Es wurden nicht alle " +
								"Untersuchungsergebnisse in die Exceldatei exportiert.");
					}
					excelRowExceeded = true;
				}
			} else {
				removeByStamp++;
				// Removes unmodified objects from os itself, so after writing os holds only
				// exported objects.
				it.remove();
			}

		}		
		
		if(config.isFineLog()) {
			logln("Anzahl " + exportClass + " möglich/unverändert: " + 
					(osSize) + "/" + removeByStamp );
		}
	}
		
	public final OOAObjectSet getObjects() {
		return os;
	}
	
	public void setObjects(OOAObjectSet os) {
		this.os = os;
	}
	
	protected final boolean objectIsActive(OOAInterface o) {
		// Throws if the AKTIV attribute is null; any value other than OptBoolean.TRUE counts as
		// inactive.
		if (o.getAttributeValue(OOAObject.AKTIV).equals(OptBoolean.TRUE)) {
			return true;
		} else {
			return false;
		}
	}
		
	/** Prüft, ob das Objekt seit dem letzten Export nicht geändert wurde. */
	protected final boolean objectIsUnmodified(OOAInterface o) {
		OptTimeStamp exportStamp  = (OptTimeStamp) o.getAttributeValue(OOAObject.EXPORTSTAMP);
		OptTimeStamp modify = (OptTimeStamp) o.getAttributeValue(OOAObject.MODIFYSTAMP);
		
		boolean modified = true;
		
		// Equal stamps count as unmodified here and as modified in objectIsModified, so the two
		// methods are not opposites.
		if (modify.compareTo(exportStamp) <= 0) {
			return true;
		} else {
			return false;
		}
	}
	
	protected final boolean objectIsModified(OOAInterface o) {
		OptTimeStamp exportStamp  = (OptTimeStamp) o.getAttributeValue(OOAObject.EXPORTSTAMP);
		OptTimeStamp modify = (OptTimeStamp) o.getAttributeValue(OOAObject.MODIFYSTAMP);
		
		boolean modified = true;
		
		if (modify.compareTo(exportStamp) >= 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/** Damit nur Objekte der erlaubten IID exportiert werden */
	protected final boolean objectHasAllowedIID(Object iid) {
		// Throws if the object has no IID, since toString is called directly.
		if(iidAllowedList.isMatching(iid.toString())) {
			return true;
		}
		
		return false;
	}
	
	/** Prüft, ob die IID in der Filterliste enthalten ist. */
	protected final boolean objectHasFilterIID(Object iid) {
		if(iidFlterList.isMatching(iid.toString())) {
			return true;
		}
		
		return false;
	}
	

	
}
