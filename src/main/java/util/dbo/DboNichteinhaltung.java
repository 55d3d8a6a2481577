/*
 * Manages Nichteinhaltung records and their Nichteinhaltungsergebnis entries through Datasource.
 * handleNichteinhaltung looks up a record by the proxy's Vsg, Par and year. If there is none it
 * creates one; if there is exactly one it uses that. It then turns the proxy's uegs into stored
 * entries. Three static object sets gather what is stored or found across calls until
 * clearObjectSets empties them, so callers read them through the getters after a run. The other
 * methods query entries and uegs, fill in default attributes, and check field rules on a record.
 */
package util.dbo;

import configmanager.ConfigManager;

import datasource.Datasource;
import datasource.DatasourceException;
import datasource.UserCancelException;

import datatypes.OptBigDecimal;
import datatypes.OptBoolean;
import datatypes.OptDateTime;
import datatypes.OptInteger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JOptionPane;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAListeEuMassnahme;
import ixterix.OOAListeEuUrsache;
import ixterix.OOAListeEuZeitrahmen;
import ixterix.OOANichteinhaltung;
import ixterix.OOANichteinhaltungsergebnis;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.ValidateUniqueConstraintException;

import org.apache.ojb.broker.KeyConstraintViolatedException;

import queries.QueryObjectSetDefault;

import statistic.CheckNichteinhaltungsergebnis;

import zennono.actions.nichteinhaltung.ActionNichteinhaltungManager;

import util.ComponentAccessor;

public class DboNichteinhaltung extends DboDefault {

	/**
	 * Shared across all calls: checkNichteinhaltungErgebnisse adds each proxy ueg that no entry
	 * yet refers to. Nothing but clearObjectSets removes them.
	 */
	private static OOAObjectSet osUegProblem = OOAObjectSetFactory.create();
	/**
	 * Every record that storeNichteinhaltung stores without error is added here, whichever create
	 * method started it.
	 */
	private static OOAObjectSet osNichteinhaltungNew = OOAObjectSetFactory.create();
	/**
	 * Every entry stored by append2Nichteinhaltung is added here, so a caller can see what one run
	 * produced.
	 */
	private static OOAObjectSet osNeErgNew = OOAObjectSetFactory.create();
	
	public DboNichteinhaltung() {
		
	}
	
	/**
	 * The query matches on Vsg, Par and year, and the result count decides the path: 0 creates a
	 * record and attaches uegs, 1 attaches uegs to the found record, more than 1 attaches nothing
	 * and only collects unassigned uegs. A DatasourceException is shown, and the method then
	 * carries on with whatever result set the query holds.
	 */
	public static void handleNichteinhaltung(ActionNichteinhaltungManager.NichteinhaltungProxy oNeProxy) throws UserCancelException {
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOANichteinhaltung.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOANichteinhaltung.INFOVERSORGUNGSGEBIET, oNeProxy.getoVsg());
		qu.addParameter(OOANichteinhaltung.INFOPARAMETER, oNeProxy.getoPar());
		qu.addParameter(OOANichteinhaltung.INFOJAHR, oNeProxy.getYear());
		try {
			qu.execute();
		} catch (UserCancelException e1) {
			throw new UserCancelException();
		} catch (DatasourceException e) {
			displayException(e);
		} 
		
		OOAObjectSet osNichteinhaltungen = qu.getResultSet();
		
		// createNichteinhaltungByProxy returns null when storing fails with an error that shows no
		// dialog, and the null check then skips attaching uegs.
		if(osNichteinhaltungen.size() == 0) {
			// oNichteinhaltung anlegen basierend auf Vsg, Par, Jahr
			OOAInterface oNichteinhaltung = createNichteinhaltungByProxy(oNeProxy);
			// zugeordnete uegs in NeErgs umfüllen
			if (oNichteinhaltung != null) {
				append2Nichteinhaltung(oNeProxy, oNichteinhaltung);
			}
		}
		// Separate ifs are safe because no branch changes osNichteinhaltungen; records created in
		// the first branch go into osNichteinhaltungNew instead. So only one branch runs.
		if(osNichteinhaltungen.size() == 1) {
			// uegs sind alle in einer NE
			append2Nichteinhaltung(oNeProxy, (OOAInterface) osNichteinhaltungen.get(0));
			
		}
		// With several matching records there is no way to choose a target. The uegs that lack an
		// entry are left in osUegProblem for the caller.
		if(osNichteinhaltungen.size() > 1) {
			System.out.println("TODO es gibt mehr als eine NE -> Zuordnungsproblem");
			checkNichteinhaltungErgebnisse(oNeProxy);
		}
	}
	
	
	private static void checkNichteinhaltungErgebnisse(ActionNichteinhaltungManager.NichteinhaltungProxy oNeProxy) {
		// Each ueg is looked up by its ZID against the INFOUEG attribute of all entries, not just
		// entries of one record. So a ueg counts as a problem only if no entry anywhere refers to
		// it.
		ArrayList<OOAInterface> uegList = oNeProxy.getUegList();
		for(OOAInterface oUeg : uegList) {
			try {
				OOAInterface oExists = Datasource.findObjectBySingleAttribute(OOAClassManager.getClassInfo(OOANichteinhaltungsergebnis.class), OOANichteinhaltungsergebnis.INFOUEG, oUeg.getAttributeValue(OOAUntersuchungsergebnis.ZID));
				if(oExists == null) {
					osUegProblem.add(oUeg);
				}
				
			} catch (DatasourceException e) {
				// A failed lookup is printed and skipped, so that ueg is neither added nor
				// reported to the user.
				e.printStackTrace();
			}
		}	
	}
	
	/**
	 * prüft ob zu einer Nichteinhaltung ein neErg existiert
	 * @param oNichteinhaltung
	 * @throws DatasourceException 
	 */
	public static boolean nichteinhaltungHasNeErg(OOAInterface oNichteinhaltung) throws DatasourceException {
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOANichteinhaltungsergebnis.class);
		// The aktiv flag is ignored here, unlike in queryNeErgByNe, so inactive entries also
		// count.
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOANichteinhaltungsergebnis.INFONICHTEINHALTUNG, oNichteinhaltung);
		try {
			qu.execute();
		} catch (DatasourceException e) {
			displayException(e);
			// The error is shown to the user and then rethrown wrapped, so the caller does not go
			// on with an unknown answer.
			throw new DatasourceException(e);
		}
		if(qu.getResultSet().size() > 0) {
			return true;
		}
		return false;
	}
		
	/**
	 * Statistik, aktive neErg einer Nichteinhaltung als objectset ausgeben
	 * @param oNichteinhaltung
	 * @throws DatasourceException 
	 * @throws UserCancelException 
	 */
	public static OOAObjectSet queryNeErgByNe(OOAInterface oNichteinhaltung) throws UserCancelException, DatasourceException {
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOANichteinhaltungsergebnis.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOANichteinhaltungsergebnis.INFONICHTEINHALTUNG, oNichteinhaltung);
		// Only entries whose aktiv attribute is TRUE are returned.
		qu.addParameter(OOANichteinhaltungsergebnis.INFOAKTIV, OptBoolean.TRUE);
		qu.execute();
		OOAObjectSet osNeErg = qu.getResultSet();
		return osNeErg;
	}
	
	/**
	 * abfrage der uegs die theoretisch einer nichteinhaltung zugeordnet werden können, basierend auf jahr, par und vsg
	 * @param oMaster
	 * @param jahr
	 * @throws UserCancelException 
	 * @throws DatasourceException 
	 */
	public static OOAObjectSet queryUegByNe(OOAInterface oMaster, Object jahr) throws UserCancelException, DatasourceException {
		OOAObjectSet osPns = OOAObjectSetFactory.create();
		OOAObjectSet osPro = OOAObjectSetFactory.create();
		OOAObjectSet osUeg = OOAObjectSetFactory.create();
		OOAObjectSet osPar = OOAObjectSetFactory.create();
		
		// Parameter and Vsg come from the record itself, so both must be set before this call.
		OOAInterface oParNe = (OOAInterface) oMaster.getAttributeValue(OOANichteinhaltung.PARAMETER);
		OOAInterface oVsg = (OOAInterface) oMaster.getAttributeValue(OOANichteinhaltung.VERSORGUNGSGEBIET);
		osPns = DboProbenahmestelle.queryPnsByVsg(oVsg);
		// jahr is passed on as its toString, so it must be non-null. Probes are limited to the Pns
		// of the record's Vsg in that year.
		osPro = DboProbe.queryProByPns(osPns, jahr.toString());
		osPar.add(oParNe);
		// The parameter set is the record's own parameter plus every parameter that
		// queryParByHauptparameter returns for it. Uegs for any of these parameters count.
		osPar.addAll(DboParameter.queryParByHauptparameter(oParNe));
		// Uegs are gathered probe by probe. For example, 3 probes with 2 matching uegs each give a
		// total of 6.
		for (Iterator it3 = osPro.iterator(); it3.hasNext();) {
			OOAInterface oPro = (OOAInterface) it3.next();
			osUeg.addAll(DboProbe.queryUegByProbe(oPro, osPar));
		} // for probe
		if (osUeg != null) {
			System.out.println("Statistik Nichteinhaltung: "+oMaster+" total: " + osUeg.size());
		}
		return osUeg;
	}
	
	/**
	 * abfrage der uegs die theoretisch einer nichteinhaltung zugeordnet werden können
	 * @param oMaster
	 * @throws UserCancelException 
	 * @throws DatasourceException 
	 */
	public static OOAObjectSet queryUegByNe(OOAInterface oMaster) throws UserCancelException, DatasourceException {
		// The year comes from the record's own JAHR attribute, so the result matches the record as
		// stored.
		Object jahr = oMaster.getAttributeValue(OOANichteinhaltung.JAHR);
		return queryUegByNe(oMaster, jahr);
	}
	
	public static boolean validateNeErg(OOAInterface oNonComInfo) throws UserCancelException, DatasourceException {
		// Starts true, so a record with no active entries is valid. The loop does not stop at the
		// first failure; every entry is checked.
		boolean validNeErg = true;
		OOAObjectSet os = queryNeErgByNe(oNonComInfo);
		for (Iterator<OOAInterface> it = os.iterator(); it.hasNext();) {
			OOAInterface oNeErg = (OOAInterface) it.next();
			if(!CheckNichteinhaltungsergebnis.isValidNichteinhaltungsergebnis(oNeErg)) {
				validNeErg = false;
			}
		} 
		return validNeErg;
	}
	
	/**
	 * legt eine Nichteinhaltung aus Vsg, Par, Datum und Jahr des Proxys an
	 * @param oNeProxy
	 * @throws UserCancelException
	 */
	private static OOAInterface createNichteinhaltungByProxy(ActionNichteinhaltungManager.NichteinhaltungProxy oNeProxy) throws UserCancelException {
		OOANichteinhaltung oNichteinhaltung = new OOANichteinhaltung();
		
		// Vsg and Par are copied from the proxy unchanged; these are the same values
		// handleNichteinhaltung queried by.
		oNichteinhaltung.setAttributeValue(OOANichteinhaltung.VERSORGUNGSGEBIET, oNeProxy.getoVsg());
		oNichteinhaltung.setAttributeValue(OOANichteinhaltung.PARAMETER, oNeProxy.getoPar());
		oNichteinhaltung.setAttributeValue(OOANichteinhaltung.EREIGNIS, "");
		// DATUM takes the proxy's getoId value, and JAHR takes the proxy year wrapped in
		// OptInteger.
		oNichteinhaltung.setAttributeValue(OOANichteinhaltung.DATUM, oNeProxy.getoId());
		oNichteinhaltung.setAttributeValue(OOANichteinhaltung.JAHR, new OptInteger(oNeProxy.getYear()));
		attributesDefault(oNichteinhaltung);
		
		// Stored with showMessage false, so a unique-constraint cause returns null silently.
		return storeNichteinhaltung(oNichteinhaltung, false);
	}
	
	/**
	 * legt eine Nichteinhaltung zu einem ueg an
	 * @param oUeg
	 * @param oEreignis
	 * @throws UserCancelException
	 */
	public static OOAInterface createNichteinhaltung(OOAInterface oUeg, Object oEreignis) throws UserCancelException {
		OOANichteinhaltung oNichteinhaltung = new OOANichteinhaltung();		
		// pro, vsg, par und entnahmedatum aus oUeg holen
		OOAInterface oPro = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
		OOAInterface oPns = (OOAInterface) oPro.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
		OOAInterface oVsg = (OOAInterface) oPns.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);
		OOAInterface oPar =  (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
		OptDateTime entnahmedatum = (OptDateTime) oPro.getAttributeValue(OOAProbe.ENTNAHMEDATUM);
		
		oNichteinhaltung.setAttributeValue(OOANichteinhaltung.VERSORGUNGSGEBIET, oVsg);
		oNichteinhaltung.setAttributeValue(OOANichteinhaltung.PARAMETER, oPar);
		oNichteinhaltung.setAttributeValue(OOANichteinhaltung.EREIGNIS, oEreignis);
		oNichteinhaltung.setAttributeValue(OOANichteinhaltung.DATUM, entnahmedatum);
		
		Date date = entnahmedatum.toDate();
		// Calendar.getInstance uses the default time zone, so JAHR is the calendar year of the
		// sampling date as seen in that zone.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		oNichteinhaltung.setAttributeValue(OOANichteinhaltung.JAHR, new OptInteger(cal.get(Calendar.YEAR)));
		attributesDefault(oNichteinhaltung);
		
		return storeNichteinhaltung(oNichteinhaltung, false);
	}
	
	public static OOAInterface storeNichteinhaltung(OOAInterface oNichteinhaltung, boolean showMessage)
	throws UserCancelException {
		// Returns the record itself when the store works. Failures shown in a dialog also return
		// the record, though it was not stored and is not added to osNichteinhaltungNew. Other
		// failures return null.
		try {
			Datasource.store(oNichteinhaltung);
			osNichteinhaltungNew.add(oNichteinhaltung);
	    } catch(UserCancelException e) {
	       throw new UserCancelException();
	    } catch (DatasourceException e) {
			// && binds tighter than ||, so the dialog shows when showMessage is set and the cause
			// is ValidateUniqueConstraintException, or whenever the cause is
			// KeyConstraintViolatedException, whatever showMessage says.
			if (showMessage && e.getCause() instanceof ValidateUniqueConstraintException || e.getCause() instanceof KeyConstraintViolatedException) {
				JOptionPane.showMessageDialog(ComponentAccessor.getInstance().getMainFrame(), 
						"Die Nichteinhaltung konnte nicht angelegt werden! \n" +
						"Sie ist bereits vorhanden."
				);
			} else {
				// Any other cause returns null after the error is shown. Callers test for null to
				// know nothing was stored.
				oNichteinhaltung = null;
				displayException(e);
			}
		}
		return oNichteinhaltung;
	}
	
	public static void attributesDefault(OOAInterface oNichteinhaltung) {
		// The three counters start at zero. Then each default lookup runs, and any one of them may
		// fail on its own.
		oNichteinhaltung.setAttributeValue(OOANichteinhaltung.ANZUNTERSUCHUNGEN,  new OptInteger(0));
		oNichteinhaltung.setAttributeValue(OOANichteinhaltung.ANZUNTERSUCHUNGENNICHT, new OptInteger(0));
		oNichteinhaltung.setAttributeValue(OOANichteinhaltung.BEVOELKERUNG, new OptInteger(0));
		
		ursacheDefault(oNichteinhaltung);
		massnahmeDefault(oNichteinhaltung);
		zeitplanDefault(oNichteinhaltung);
	}
	
	public static void ursacheDefault(OOAInterface oNichteinhaltung) {
		try {
			// A failed lookup is shown and URSACHE1 stays unset. The other defaults are still
			// applied by attributesDefault.
			OOAInterface  oUrsache = Datasource.findObjectByZID(OOAListeEuUrsache.class, "089999999000000000271");
			oNichteinhaltung.setAttributeValue(OOANichteinhaltung.URSACHE1,  oUrsache);
		} catch (DatasourceException e1) {
			displayException(e1);
		}
	}
	
	public static void massnahmeDefault(OOAInterface oNichteinhaltung) {
		OOAInterface  oMassnahme;
		try {
			// The default for MASSNAHME1 is fetched by a fixed ZID, and a failure leaves the
			// attribute unset.
			oMassnahme = Datasource.findObjectByZID(OOAListeEuMassnahme.class, "089999999000000000117");
			oNichteinhaltung.setAttributeValue(OOANichteinhaltung.MASSNAHME1, oMassnahme);
		} catch (DatasourceException e1) {
			displayException(e1);
		}
	
	}
	
	public static void zeitplanDefault(OOAInterface oNichteinhaltung) {
		OOAInterface  oZeitplan;
		try {
			// The default for ZEITPLAN1 is fetched by a fixed ZID, and a failure leaves the
			// attribute unset.
			oZeitplan = Datasource.findObjectByZID(OOAListeEuZeitrahmen.class, "089999999000000000120");
			oNichteinhaltung.setAttributeValue(OOANichteinhaltung.ZEITPLAN1, oZeitplan);
		} catch (DatasourceException e1) {
			displayException(e1);
		}
	
	}
	
	private  static void append2Nichteinhaltung(ActionNichteinhaltungManager.NichteinhaltungProxy oNeProxy, OOAInterface oNichteinhaltung) {
		OOAInterface oExists;
		// Every ueg in the proxy is handled separately. A DatasourceException on one ueg is shown
		// and the loop goes on with the next.
		ArrayList<OOAInterface> uegList = oNeProxy.getUegList();
		for(OOAInterface oUeg : uegList) {
			try {
				// Skips uegs that any entry already refers to by ZID, so running this again for
				// the same proxy adds no duplicates.
				oExists = Datasource.findObjectBySingleAttribute(OOAClassManager.getClassInfo(OOANichteinhaltungsergebnis.class), OOANichteinhaltungsergebnis.INFOUEG, oUeg.getAttributeValue(OOAUntersuchungsergebnis.ZID));
				if(oExists == null) {
					OOAInterface oNeErg = new OOANichteinhaltungsergebnis();
					// The entry stores the ueg's ZID, not the ueg object. UEGINFO keeps a text
					// copy of the ueg's toString at this moment.
					oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.UEG, oUeg.getAttributeValue(OOAUntersuchungsergebnis.ZID));
					
					OptBigDecimal messwertwert = (OptBigDecimal) oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT);
					// Only uegs with a non-empty MESSWERTWERT become entries. The others are
					// skipped without any note and are not reported in osUegProblem.
					if(messwertwert != null && !messwertwert.isEmpty()) {
						oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.MESSWERTWERT, messwertwert);
						oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.PRUEFERGEBNIS, oUeg.getAttributeValue(OOAUntersuchungsergebnis.PRUEFERGEBNIS));
						oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.UEGINFO, oUeg.toString());
						oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.NICHTEINHALTUNG, oNichteinhaltung);
						oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.BEMERKUNG, "");
						Datasource.store(oNeErg);
						osNeErgNew.add(oNeErg);
					}
				}
				
			} catch (DatasourceException e) {
				displayException(e);
			}
		}
	}
	
	public static boolean validateUrsache(OOAInterface oNichteinhaltung) {
		// prüft, dass alle gesetzten ursachen der ersten ursache entsprechen
		if (!ConfigManager.getInstance().dwdNonCompInfoCauseWarning.valueToboolean()) {
			return true;
		}
		Object ursache1 = oNichteinhaltung.getAttributeValue(OOANichteinhaltung.URSACHE1);
		Object ursache2 = oNichteinhaltung.getAttributeValue(OOANichteinhaltung.URSACHE2);
		Object ursache3 = oNichteinhaltung.getAttributeValue(OOANichteinhaltung.URSACHE3);
		Object ursache4 = oNichteinhaltung.getAttributeValue(OOANichteinhaltung.URSACHE4);
		Object ursache5 = oNichteinhaltung.getAttributeValue(OOANichteinhaltung.URSACHE5);
		
		// With no first cause, the record is valid only if causes 2 to 5 are also all empty.
		if (ursache1 == null) {
			return ursache2 == null && ursache3 == null && ursache4 == null && ursache5 == null;
		}
		
		// Causes are compared by toString. For example, if URSACHE1 and URSACHE3 show the same
		// text and the others are null, the result is true; a different text in URSACHE2 gives
		// false.
		if (ursache2 != null && !ursache2.toString().equals(ursache1.toString())) {
			return false;
		}
		
		if (ursache3 != null && !ursache3.toString().equals(ursache1.toString())) {
			return false;
		}
		
		if (ursache4 != null && !ursache4.toString().equals(ursache1.toString())) {
			return false;
		}
		
		if (ursache5 != null && !ursache5.toString().equals(ursache1.toString())) {
			return false;
		}
		
		return true;
	}
	
	
	public static boolean validateUrsacheMassnahme(OOANichteinhaltung oNichteinhaltung) {
		// auswertung über den anfangsbuchstaben von ursache und massnahme
		if (oNichteinhaltung.getAttributeValue(OOANichteinhaltung.URSACHE1) == null) {
			return false;
		}
		if (oNichteinhaltung.getAttributeValue(OOANichteinhaltung.MASSNAHME1) == null) {
			return false;
		}
		String ursache1 = oNichteinhaltung.getAttributeValue(OOANichteinhaltung.URSACHE1).toString();
		String massnahme1 = oNichteinhaltung.getAttributeValue(OOANichteinhaltung.MASSNAHME1).toString();
		
		// A cause starting with C, D, P or T allows a measure with the same first letter, or one
		// starting with E, O, R or S1. For example, cause "P…" with measure "S2…" fails, while
		// "S1…" passes. Causes with any other first letter always pass.
		if (ursache1.startsWith("C")) {
			return (massnahme1.startsWith("C")
					|| massnahme1.startsWith("E")
					|| massnahme1.startsWith("O")
					|| massnahme1.startsWith("R")
					|| massnahme1.startsWith("S1"));
		} else if (ursache1.startsWith("D")) {
			return (massnahme1.startsWith("D")
					|| massnahme1.startsWith("E")
					|| massnahme1.startsWith("O")
					|| massnahme1.startsWith("R")
					|| massnahme1.startsWith("S1"));
		} else if (ursache1.startsWith("P")) {
			return (massnahme1.startsWith("P")
					|| massnahme1.startsWith("E")
					|| massnahme1.startsWith("O")
					|| massnahme1.startsWith("R")
					|| massnahme1.startsWith("S1"));
		} else if (ursache1.startsWith("T")) {
			return (massnahme1.startsWith("T")
					|| massnahme1.startsWith("E")
					|| massnahme1.startsWith("O")
					|| massnahme1.startsWith("R")
					|| massnahme1.startsWith("S1"));
		} else {
			return true;
		}
	}
	
	public static boolean validateUntbrEinschrGrundAndZeitrahmen(OOANichteinhaltung oNichteinhaltung) {
		// Both flags are cast and used without a null check, so UNTERBRECHUNG and EINSCHRAENKUNG
		// must hold an OptBoolean.
		OptBoolean unterbrechung =(OptBoolean) oNichteinhaltung.getAttributeValue(OOANichteinhaltung.UNTERBRECHUNG);
		OptBoolean einschraenkung = (OptBoolean) oNichteinhaltung.getAttributeValue(OOANichteinhaltung.EINSCHRAENKUNG);
		Object grund_untbr_einschr = oNichteinhaltung.getAttributeValue(OOANichteinhaltung.GRUND_UNTBR_EINSCHR);
		Object zeitrahmen = oNichteinhaltung.getAttributeValue(OOANichteinhaltung.UNTBR_EINSCHR);
		
		// entweder alle vier sind leer oder richtig eingetragen
		if (!unterbrechung.toBoolean() && !einschraenkung.toBoolean() && (grund_untbr_einschr == null || grund_untbr_einschr.toString().isEmpty()) && zeitrahmen == null) {
			return true;
		}
		// Each set flag needs both a non-empty reason and a time frame. For example, UNTERBRECHUNG
		// true with a reason but no time frame gives false.
		if (unterbrechung.toBoolean()) {
			if (grund_untbr_einschr == null || grund_untbr_einschr.toString().isEmpty()) {
				return false;
			}
			if (zeitrahmen == null) {
				return false;
			}
		}
		
		if (einschraenkung.toBoolean()) {
			if (grund_untbr_einschr == null || grund_untbr_einschr.toString().isEmpty()) {
				return false;
			}
			if (zeitrahmen == null) {
				return false;
			}
		}
		if (unterbrechung.toBoolean() || einschraenkung.toBoolean()) {
			if (zeitrahmen != null && !unterbrechung.toBoolean() && !einschraenkung.toBoolean()) {
				return false;
			}
			return true;
		}
		
		// Reached only when both flags are false but a reason or a time frame is set. For example,
		// a time frame alone gives false.
		return false;
	}
	
	
	@Deprecated
	public static boolean validateUntbrEinschr2(OOANichteinhaltung oNichteinhaltung) {
		OptBoolean unterbrechung =(OptBoolean) oNichteinhaltung.getAttributeValue(OOANichteinhaltung.UNTERBRECHUNG);
		OptBoolean einschraenkung = (OptBoolean) oNichteinhaltung.getAttributeValue(OOANichteinhaltung.EINSCHRAENKUNG);
		Object grund_untbr_einschr = oNichteinhaltung.getAttributeValue(OOANichteinhaltung.GRUND_UNTBR_EINSCHR);
		// The reason must be non-null here. A non-empty reason is valid only if at least one of
		// the two flags is set.
		if (!grund_untbr_einschr.toString().isEmpty()) {
			if (!unterbrechung.toBoolean() && !einschraenkung.toBoolean()) {
				return false;
			}
		}		
		return true;
	}
	
	/**
	 * Validiert, dass eine Nichteinhaltung zu Versorgungsgebiet, Parameter und Ursache nur genau einmal in einem Jahr auftritt
	 */
	public static boolean validateNichteinhaltungUnique(OOANichteinhaltung oNichteinhaltung) {
		
		// The attribute infos and the values must line up index by index. The search looks only at
		// records with aktiv TRUE, matching Vsg, Par, first cause and year.
		ArrayList<OOAAttributeInfo> infos = new ArrayList<OOAAttributeInfo>();
		infos.add(OOANichteinhaltung.INFOVERSORGUNGSGEBIET);
		infos.add(OOANichteinhaltung.INFOPARAMETER);
		infos.add(OOANichteinhaltung.INFOURSACHE1);
		infos.add(OOANichteinhaltung.INFOJAHR);
		infos.add(OOANichteinhaltung.INFOAKTIV);
		ArrayList<Object> values = new ArrayList<Object>();
		values.add(oNichteinhaltung.getAttributeValue(OOANichteinhaltung.VERSORGUNGSGEBIET));
		values.add(oNichteinhaltung.getAttributeValue(OOANichteinhaltung.PARAMETER));
		values.add(oNichteinhaltung.getAttributeValue(OOANichteinhaltung.URSACHE1));
		values.add(oNichteinhaltung.getAttributeValue(OOANichteinhaltung.JAHR));
		values.add(OptBoolean.TRUE);
				
		OOAInterface oExists;
		try {
			oExists = Datasource.findObjectByMultipleAttributes(OOAClassManager.getClassInfo(OOANichteinhaltung.class), infos, values);
			
			if (oExists == null) {
				return true;
			}
			// gefundene ist nur erlaubt, wenn es dieselbe ist
			if (!oNichteinhaltung.getZid().equals(oExists.getZid())) {
				return false;
			} 
		} catch (DatasourceException e) {
			// A lookup error counts as not unique, so the check fails rather than let a possible
			// duplicate through.
			return false;
		}
		return true;
	}


	/**
	 * Nothing else here empties the three shared sets, so without this call their contents build
	 * up across runs.
	 */
	public static void clearObjectSets() {
		osUegProblem.clear();
		osNichteinhaltungNew.clear();
		osNeErgNew.clear();	
	}


	/**
	 * Returns the shared set itself, so changes made by the caller also change what the other
	 * getters' users and later runs see.
	 */
	public static OOAObjectSet getOsUegProblem() {
		return osUegProblem;
	}
	
	public static OOAObjectSet getOsNichteinhaltungNew() {
		return osNichteinhaltungNew;
	}
	
	public static OOAObjectSet getOsNeErgNew() {
		return osNeErgNew;
	}
	
}
