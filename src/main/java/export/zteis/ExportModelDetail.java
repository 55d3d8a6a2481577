package export.zteis;

import configmanager.IIDRangeList;

import datasource.DatasourceException;

import datatypes.OptBoolean;
import datatypes.OptTimeStamp;

import export.zteis.impl.ExportIidZteis;

import java.util.Iterator;

import ixterix.OOAClassInfo;
import ixterix.OOAInterface;
import ixterix.OOAObject;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

import queries.QueryObjectSetDefault;

/**
 * Oberklasse für Detailobjekte <br>
 * verwendet QueryObjectSetDefault
 *
 * Subklassen können bei Bedarf verschiedene Hook-Methoden überschreiben
 * Subklasse geben als Rückgabe pro Objekt true zurück, wenn es angepasst werden muss, z.B.
 * weil es nicht weiter gegeben werden darf, oder weil das zugehörige Master-Objekt nicht exportiert wurde
 *
 * Dabei soll exportClass richtig gesetzt werden und cinfo muss übergeben werden
 *
 */

public abstract class ExportModelDetail extends ExportModel
{
	/**
	 * The IID lists are read once when the class loads and are shared by every subclass instance.
	 */
	private static ExportIidZteis exportZTeisIID = new ExportIidZteis();
	private static IIDRangeList iidAllowedList = exportZTeisIID.getAllowedIIDs();
	private static IIDRangeList iidFlterList = exportZTeisIID.getFilterIIDs();

	protected ExportUtils exportUtil;

	protected boolean resultMessageWarning;
	private boolean logAnalyseIntro;

	// für TEST:
	protected int loopMax;

	protected String exportClass;
	protected OOAClassInfo cinfo;
	protected QueryObjectSetDefault qu;

	private OOAObjectSet os;

	private int removeByAktiv;
	private int removeByWeitergabe;
	private int removeByIID;
	private int removeByStamp;
	private int removeByParent;
	private int removeByMaster;

	public ExportModelDetail()
	{
		super();

		this.logAnalyseIntro = false;
		this.resultMessageWarning = false;

		os = OOAObjectSetFactory.create();
		exportClass = "";

		loopMax = -1;

		if (exportUtil==null)
			exportUtil = ExportUtils.getInstance();
	}

	public boolean isResultMessageWarning()
	{
		return resultMessageWarning;
	}

	// Subklassen können bei Bedarf diese Hooks überschreiben

	// anonymize-Hook: Erzeugt wenn notwendig die Kopie des übergebenen Objektes um Werte
	// darin anzupassen, z.B. die Lage anonymisieren.
	// Diese Methode wird in writeObjectsDefault() verwendet
	protected OOAInterface anonymizeObjectHook(OOAInterface o)
	{
		return o;
	}

	protected boolean removeWeitergabeHook(OOAInterface o)
	{ // Normal ist keine Weitergabe, also nicht entfernen
		return false;
	}

	protected void writeAdditionalHook(OOAInterface o)
	{
			// Nothing to do, muss bei Bedarf überschrieben werden
	}

	protected void exportYearHook()
	{
		// Muss bei Bedarf überschrieben werden
	}

	protected boolean weitergabeParentHook(OOAInterface o)
	{ // Normal ist keine Weitergabe beim Vaterobjekt
		return false;
	}

	public void reset()
	{
		os.clear();
		removeByAktiv = 0;
		removeByWeitergabe = 0;
		removeByIID = 0;
		removeByStamp = 0;
		removeByParent = 0;
		removeByMaster = 0;
		this.resultMessageWarning = false;
		this.logAnalyseIntro = false;
	}


	// Muss bei Bedarf überschrieben werden
	public void queryObjects() throws ExportCancelExceptionZTeis, DatasourceException
	{
	}

	// Muss bei Bedarf überschrieben werden
	public void queryObjects(OOAObjectSet osInput) throws ExportCancelExceptionZTeis, DatasourceException
	{	// Muss bei Bedarf überschrieben werden
	}

	public final void queryObjectsDefault() throws ExportCancelExceptionZTeis, DatasourceException
	{
		fireProgressDetailText("Objekte " + exportClass + " werden abgefragt...");
		qu = new QueryObjectSetDefault(cinfo);
		// The year hook runs after the query is built and before it executes, so subclasses can
		// still restrict it.
		exportYearHook();
		qu.execute();
		removeObjectsDefault(qu.getResultSet());
	}

	public final void removeObjectsDefault(OOAObjectSet osCandidate) throws ExportCancelExceptionZTeis
	{
		// Clears the kept set, counters and warning state, so each call starts fresh and results
		// of an earlier run are dropped.
		reset();

		int count=0;
		int osCandidateSize = osCandidate.size();
		fireProgressDetailMaximum(osCandidateSize);
		Iterator<OOAInterface> it = osCandidate.iterator();
		// loopMax at -1 or below means no limit; a positive loopMax caps how many candidates are
		// examined, and 0 examines none.
		while ((it.hasNext()==true) && ((loopMax<=-1) || (count<loopMax)))
		{
			OOAInterface o = it.next();
			boolean accept = true;

			count++;
			// Progress is reported every 100 objects and memory every 500, so a final partial
			// batch under 100 never updates the progress value.
			if ((count % 100)==0)
			{
				fireProgressDetailValue(count);
				fireProgressDetailText("Objekte " + exportClass + " werden verarbeitet: " + count + " von " + osCandidateSize);
			}
			if ((count % 500)==0)
				exportHelper.displayMemory();
			// Thread.interrupted() clears the interrupt flag, so cancellation is reported only
			// through the thrown exception.
			if (Thread.interrupted()==true)
				throw new ExportCancelExceptionZTeis();

			// 1. Prüfen der Hookmethoden, ob das Element evtl. nicht weiter zu geben ist, d.h. auszuschliessen
			// 2. Nicht aktive Elemente ausfiltern
			// 3. Zu exportierende Objekte nach IID filtern
			// 4. Vaterobjekt über Hookmethode prüfen

			if (removeWeitergabeHook(o) == true) {
				removeByWeitergabe++;
				accept = false;
			}
			if (accept == true) {
				if (objectIsActive(o) == false) {
					removeByAktiv++;
					accept = false;
				}
			}
			if (accept == true) {
				// An allowed IID whose entry is not also in the filter list is dropped and counted
				// as removeByMaster; only IIDs in both lists pass this step.
				if (objectHasAllowedIID(o.getAttributeValue(OOAObject.IID)) == true)
				{	// Instanz ist auf der Liste der bekannten Instanzen
					if (objectHasFilterIID(o.getAttributeValue(OOAObject.IID)) == false) {
						removeByMaster++;
						accept = false;
					}
				} else // IID ist NICHT in der Liste der bekannten Instanzen
				{	// IMPORTANT: Elemente von anderen Instanzen sollten unberücksichtigt bleiben !!
					removeByIID++;
					accept = false;
					logAnalyseIntro();
					logln("###Hinweis: Objekt aus unbekannter Instanz wird nicht berücksichtigt: " + o);
					resultMessageWarning = true;
					setEXPORT_RESULT(EXPORT_WARNING);
				}
			}
			
			if (accept == true) {
				// A rejection by the parent hook is counted but, unlike the other checks, happens
				// after accept has already been settled.
				if (weitergabeParentHook(o) == true) {
					removeByParent++;
				} else {
					os.add(o);
				}
			}
		}

		if (config.isfineLog()==true) {
			logAnalyseIntro();
			logln("Anzahl " + exportClass + ": " + osCandidateSize);
			logln("Anzahl " + exportClass + " nicht aktiv: " + removeByAktiv);
			if ((exportClass.equals("Proben") == true) || (exportClass.equals("Probenahmestelle")==true))
				logln("Anzahl " + exportClass + " ohne Weitergabe (incl. Art des Wassers): " + removeByWeitergabe);
			logln("Anzahl " + exportClass + " zentrale Instanz: " + removeByMaster);
			logln("Anzahl " + exportClass + " unbekannte Instanz: " + removeByIID);
			logln("Anzahl " + exportClass + " Vaterobjekt ausgeschlossen: " + removeByParent);
			logln("**");
			logln("Anzahl " + exportClass + " (möglich): " + os.size());
		}
	}

	protected void logAnalyseIntro()
	{
		// Prints the analysis header at most once between resets.
		if (this.logAnalyseIntro == false) {
			logln("\n*** Analyse " + exportClass + ": ");
			this.logAnalyseIntro = true;
		}
	}

	public final void writeObjectsDefault() throws ExportCancelExceptionZTeis
	{
		int count=0;
		int osSize = os.size();
		fireProgressDetailMaximum(osSize);
		Iterator<OOAInterface> it = os.iterator();
		while ((it.hasNext()) && (loopMax<=-1 || count<loopMax))
		{
			OOAInterface o = it.next();

			count++;
			if ((count % 100)==0)
			{
				fireProgressDetailValue(count);
				fireProgressDetailText("Objekte " + exportClass + " werden geschrieben: " + count + " von " + osSize);
			}
			if ((count % 500)==0)
				exportHelper.displayMemory();
			if (Thread.interrupted()==true)
			{
				System.out.println("throw ExportCancelExeption...");
				throw new ExportCancelExceptionZTeis();
			}
			// Objects whose modify stamp is not later than or equal to their export stamp are
			// removed from os itself, so after this loop getObjects() holds only written objects.
			if (objectIsModified(o)==true) {
				// The hook may return a different object; that result is what gets written and
				// passed to writeAdditionalHook.
				o = anonymizeObjectHook(o);
				exportHelper.writeXmlNode(o);
				writeAdditionalHook(o);
			} else {
				removeByStamp++;
				it.remove();
			}
		}

		if (config.isfineLog()==true) {
			// Prints the size before writing next to the number skipped for unchanged stamps.
			logln("Anzahl " + exportClass + " möglich/unverändert: " + osSize + "/" + removeByStamp);
		}
	}

	public final OOAObjectSet getObjects()
	{
		return os;
	}

	public void setObjects(OOAObjectSet os)
	{
		this.os = os;
	}

	protected final boolean objectIsActive(OOAInterface o)
	{
		// Only an AKTIV value equal to OptBoolean.TRUE counts as active; any other value rejects
		// the object.
		if (o.getAttributeValue(OOAObject.AKTIV).equals(OptBoolean.TRUE))
			return true;
		return false;
	}
	protected final boolean objectIsUnmodified(OOAInterface o)
	{
		OptTimeStamp export = (OptTimeStamp)o.getAttributeValue(OOAObject.EXPORTSTAMP);
		OptTimeStamp modify = (OptTimeStamp)o.getAttributeValue(OOAObject.MODIFYSTAMP);
		// Uses <= while objectIsModified uses >=, so an object whose two stamps are equal counts
		// as both modified and unmodified.
		boolean modified = modify.compareTo(export) <= 0;
		return modified;
	}
	protected final boolean objectIsModified(OOAInterface o)
	{
		OptTimeStamp export = (OptTimeStamp)o.getAttributeValue(OOAObject.EXPORTSTAMP);
		OptTimeStamp modify = (OptTimeStamp)o.getAttributeValue(OOAObject.MODIFYSTAMP);
		boolean modified = modify.compareTo(export) >= 0;
		return modified;
	}

	protected final boolean objectHasAllowedIID(Object iid)
	{
		// The IID is compared by its toString() form.
		if (iidAllowedList.isMatching(iid.toString()))
			return true;
		return false;
	}
	protected final boolean objectHasFilterIID(Object iid)
	{
		if (iidFlterList.isMatching(iid.toString()))
			return true;
		return false;
	}
	
	@Deprecated
	protected final boolean objectHasAllowedIID(OOAInterface o, String oldIID)
	{
		String iid = (String)o.getAttributeValue(OOAObject.IID);
		// An IID equal to oldIID is accepted even when the allowed list does not match it.
		if (iid.equals(oldIID)==false && iidAllowedList.isMatching(iid)==false)
			return false;
		return true;
	}
	
	@Deprecated
	protected final boolean objectHasFilterIID(OOAInterface o, String oldIID)
	{
		String iid = (String)o.getAttributeValue(OOAObject.IID);
		// An IID equal to oldIID is accepted even when the filter list does not match it.
		if (iid.equals(oldIID)==false && iidFlterList.isMatching(iid)==false)
			return false;
		return true;
	}

}
