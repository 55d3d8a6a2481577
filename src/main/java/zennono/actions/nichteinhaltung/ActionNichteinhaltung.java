/*
 * Runs as a background runner that assigns the investigation results selected in a table to one
 * chosen or newly created non-compliance (Nichteinhaltung). run checks the selection with the
 * inherited validateUeg and builds the candidate list from the first selected result. It lets the
 * user pick an entry or the sentinel for a new one, then creates or updates one
 * Nichteinhaltungsergebnis per result. Every exit path goes through prepareExit so the runner's
 * listeners see it stop. A result already tied to a different non-compliance is not moved but
 * marked, and the user is warned afterwards.
 */
package zennono.actions.nichteinhaltung;

import datasource.Datasource;
import datasource.DatasourceException;
import datasource.UserCancelException;

import datatypes.OptBigDecimal;
import datatypes.OptBoolean;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOANichteinhaltung;
import ixterix.OOANichteinhaltungsergebnis;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAParameter;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;

import queries.QueryObjectSetDefault;

import zennono.TablePane;

import util.dbo.DboNichteinhaltung;
import util.dbo.DboParameter;

public class ActionNichteinhaltung extends ActionNichteinhaltungAndZulassung  {

	public ActionNichteinhaltung(TablePane tp) {
		super(tp);
		// The selection is captured once here, so selecting other rows later has no effect on this
		// run.
		this.osUeg = tp.getSelectedObjects();
	}


	@Override
	public void run() {
		
		this.fireRunnerStarted();
		
		ma.setProgressMessage("Nichteinhaltungen auswählen oder erstellen...");
		
		int count = 0;
		boolean doppelteZuordnung = false;
		
		// An empty selection ends the run without any dialog.
		if (osUeg.isEmpty()) {
			prepareExit();
			return;
		}
		
		if (!validateUeg()) {
			prepareExit();
			return;
		}
		
		
		// The first selected result alone determines the candidate list; a null return means its
		// sampling point has no supply area and the user has already been warned.
		OOAInterface oUeg = (OOAInterface) osUeg.get(0);
		ArrayList<Object> nichteinhaltungen = queryNichteinhaltungen(oUeg);
		if (nichteinhaltungen == null) {
			prepareExit();
			return;
		}
		Object oNichteinhaltung = JOptionPane.showInputDialog(tp.getParent(), "Wählen Sie eine Nichteinhaltung aus:", "Nichteinhaltungen",
				JOptionPane.INFORMATION_MESSAGE, null,
				nichteinhaltungen.toArray(), "");
		
		// Null means the dialog was cancelled; the empty initial selection value is treated the
		// same way.
		if (oNichteinhaltung == null || oNichteinhaltung.toString().isEmpty()) {
			prepareExit();
			return;
		}
		
		// The sentinel string from the base class marks a request for a new non-compliance; a
		// cancel during creation is passed to the runner listeners and ends the run.
		if (oNichteinhaltung.equals(neueNichteinhaltung)) {
			
			try {
				oNichteinhaltung = createNichteinhaltungByUeg(oUeg);
			} catch (UserCancelException e) {
				e.printStackTrace();
				fireRunnerException(e);
				oNichteinhaltung = null;
			}
		}

		if (oNichteinhaltung == null) {
			prepareExit();
			return;
		}
		
		doppelteZuordnung = assignUeg2Nichteinhaltung(oNichteinhaltung);
		// Refreshed once after all assignments so the table shows the updated state.
		tp.refreshObjectSet();
		
		if (doppelteZuordnung) {
	    	JOptionPane.showMessageDialog(
	    			tp.getParent(), 
	    			"Es wurde versucht, Untersuchungsergebnisse mehr als einer Nichteinhaltung zuzuordnen. \n\n" + 
	    			"Filtern Sie bestehende Nichteinhaltungsergebnisse nach der Bemerkung 'Zuordnungsversuch fehlgeschlagen'. ", 
	    			"ACHTUNG!", JOptionPane.WARNING_MESSAGE);
		}
		prepareExit();
		ma.setMessage("Nichteinhaltungen auswählen oder erstellen ist beendet.");
	}

	/**
	 * Returns true if at least one result already belonged to a different non-compliance. Results
	 * are processed in selection order; an interrupt of the thread stops the loop and keeps what
	 * was stored so far.
	 */
	private boolean assignUeg2Nichteinhaltung(Object oNichteinhaltung) {
		
		int count = 0;
		boolean doppelteZuordnung = false;
		OOAInterface oUeg = null;
		
		Iterator<OOAInterface> it = osUeg.iterator();
		while (it.hasNext()) {
			if (Thread.interrupted()) break;
			
			count++;
			oUeg = it.next();
			
			// Progress is reported only on every hundredth result, e.g. at 100, 200 and 300, and
			// not at all for the first 99.
			if (count >= 100 && count % 100 == 0) {
				ma.setProgressMessage("Untersuchungsergebnisse (" + count + ")...");
			}
			
			// Create new relation
			OOAInterface oNeErg = new OOANichteinhaltungsergebnis();
			
			// The result is referenced by its ZID, the same key later used to look up an existing
			// assignment.
			oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.UEG, oUeg.getAttributeValue(OOAUntersuchungsergebnis.ZID));
			
			
			//-----------------------------------------------------------------------------------
			// only results with a numeric value are assigned
			// numeric values are indicated by a non-null MESSWERTWERT
			//-----------------------------------------------------------------------------------
			OptBigDecimal messwertwert = (OptBigDecimal) oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT);
			
			// Results without a measured value are skipped, and the object prepared for them is
			// dropped unsaved.
			if (messwertwert == null) continue;
			
			oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.MESSWERTWERT, oUeg.getAttributeValue(OOAUntersuchungsergebnis.MESSWERTWERT));
			oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.PRUEFERGEBNIS, oUeg.getAttributeValue(OOAUntersuchungsergebnis.PRUEFERGEBNIS));
			oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.UEGINFO, oUeg.toString());
			
			OOAInterface oExistsNeErg = null;
			try {
				// An existing assignment for the result is looked up by its ZID; if the lookup
				// fails the error is reported and the result is treated as unassigned.
				oExistsNeErg = Datasource.findObjectBySingleAttribute(OOAClassManager.getClassInfo(OOANichteinhaltungsergebnis.class),
						OOANichteinhaltungsergebnis.INFOUEG, oUeg.getAttributeValue(OOAUntersuchungsergebnis.ZID));
			} catch (DatasourceException e1) {
				fireRunnerException(e1);
			} 
			
			if (oExistsNeErg != null) {
				// An existing assignment is never moved. A different target only writes the
				// failure remark, whose text is what the final warning tells users to filter on;
				// the same target just clears the remark.
				if (!oExistsNeErg.getAttributeValue(OOANichteinhaltungsergebnis.NICHTEINHALTUNG).equals(oNichteinhaltung)) {
					oExistsNeErg.setAttributeValue(OOANichteinhaltungsergebnis.BEMERKUNG, 
							"Zuordnungsversuch fehlgeschlagen zu: " + oNichteinhaltung);
					doppelteZuordnung = true;
				}
				else {
					oExistsNeErg.setAttributeValue(OOANichteinhaltungsergebnis.BEMERKUNG, "");
				}
				try {
					// The existing object is stored in both cases so the remark change is saved,
					// and the new object prepared above is discarded.
					Datasource.store(oExistsNeErg);
				} catch (DatasourceException e) {
					fireRunnerException(e);
				}
				continue;
			}

			
			try {
				// Store failures are reported to the listeners but do not stop the remaining
				// results.
				oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.NICHTEINHALTUNG, oNichteinhaltung);
				oNeErg.setAttributeValue(OOANichteinhaltungsergebnis.BEMERKUNG, "");
				Datasource.store(oNeErg);
			} catch (DatasourceException e) {
				fireRunnerException(e);
			}
		}

		return doppelteZuordnung;
	}


	/**
	 * Asks for an event label and passes it, possibly null after a cancel, to DboNichteinhaltung.
	 * The follow-up warning appears only if an object was returned; a null return makes run exit.
	 */
	private OOAInterface createNichteinhaltungByUeg(OOAInterface oUeg)
			throws UserCancelException {
		
		Object oEreignis = JOptionPane.showInputDialog(tp.getParent(), 
				"Geben Sie eine Bezeichnung für das Ereignis ein:",
				"Bezeichnung für das Ereignis", JOptionPane.QUESTION_MESSAGE);
		
		OOAInterface oNichteinhaltungNew = DboNichteinhaltung.createNichteinhaltung(oUeg, oEreignis);
		
		if (oNichteinhaltungNew != null) {
	    	JOptionPane.showMessageDialog(tp.getParent(), 
	    			"Nichteinhaltung wurde erstellt. \n\n" + 
	    			"" +
	    			"Sie müssen die erforderlichen Informationen nachtragen: \n" +
	    			"-Maßnahmen \n" +
	    			"-Ursachen \n" +
	    			"-Zeitpläne \n" +
	    			"- etc. \n",
					"ACHTUNG!", JOptionPane.WARNING_MESSAGE);
		}
		
		return oNichteinhaltungNew;
	}


	/**
	 * Candidates are active non-compliances in the result's supply area whose parameter is in the
	 * parameter family, newest Jahr first. Example: a result for parameter P2 whose main parameter
	 * H has sub-parameters P1 and P2 matches non-compliances of P1, P2 and H; without a main
	 * parameter only P2 itself matches.
	 */
	private ArrayList<Object> queryNichteinhaltungen(OOAInterface oUeg) {

		// query for nichteinhaltungen which are:
		// - active 
		// - of parent parameter and of the parameters of the same parentparameter
		// - of the same Versorgungsgebiet
		// - order by jahr in descending order
		ArrayList<Object> nichteinhaltungen = new ArrayList<Object>();
		OOAInterface oPro = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
		OOAInterface oPns = (OOAInterface) oPro.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
		OOAInterface oVsg = (OOAInterface) oPns.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);
		OOAInterface oPar = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
		OOAObjectSet osPar = OOAObjectSetFactory.create();
		
		OOAInterface oHauptPar = (OOAInterface) oPar.getAttributeValue(OOAParameter.HAUPTPARAMETER);
		if (oHauptPar != null) {
			osPar = DboParameter.queryParByHauptparameter(oHauptPar);
			osPar.add(oHauptPar);
		}
		else osPar.add(oPar);
		
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOANichteinhaltung.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOANichteinhaltung.INFOAKTIV, OptBoolean.TRUE);
		qu.addParameter(OOANichteinhaltung.INFOPARAMETER, osPar);
		qu.addParameter(OOANichteinhaltung.INFOVERSORGUNGSGEBIET, oVsg);
		qu.addOrderParameter(OOANichteinhaltung.INFOJAHR, false);

		// The supply-area check comes after the query is built but before it runs; a null return
		// tells run to exit.
		if (oVsg == null) {
	    	JOptionPane.showMessageDialog(tp.getParent(), 
	    			"Die Probenahmestelle ist keinem Versorgungsgebiet zugeordnet. " +
	    			"\nEs können keine Nichteinhaltungen verwaltet werden. \n",
					"ACHTUNG!", JOptionPane.WARNING_MESSAGE);
			return null;
		}
		
	    try {
			qu.execute();
		} catch (DatasourceException e) {
			// A failed query is reported but does not stop the method; the result set is read
			// afterwards regardless.
			fireRunnerException(e);
		}
		
		OOAObjectSet osSet = qu.getResultSet();
		Iterator<OOAInterface> it = osSet.iterator();
		while (it.hasNext()) {
			OOAInterface o = it.next();

			nichteinhaltungen.add(o);
		}
		
		// The sentinel is always appended last, so creating a new non-compliance stays possible
		// even when nothing matches.
		nichteinhaltungen.add(neueNichteinhaltung);

		
		return nichteinhaltungen;		
	}


	@SuppressWarnings("unused")
	@Deprecated
	private ArrayList<Object> queryNichteinhaltungenOld3(OOAInterface oUeg) {

		// query for nichteinhaltungen which are:
		// - active 
		// - of the same parameter
		// - of the same Versorgungsgebiet
		// - order by jahr in descending order
		ArrayList<Object> nichteinhaltungen = new ArrayList<Object>();
		OOAInterface oPro = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
		OOAInterface oPns = (OOAInterface) oPro.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
		OOAInterface oVsg = (OOAInterface) oPns.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);
		OOAInterface oPar = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
		
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOANichteinhaltung.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOANichteinhaltung.INFOAKTIV, OptBoolean.TRUE);
		qu.addParameter(OOANichteinhaltung.INFOPARAMETER, oPar);
		qu.addParameter(OOANichteinhaltung.INFOVERSORGUNGSGEBIET, oVsg);
		qu.addOrderParameter(OOANichteinhaltung.INFOJAHR, false);

		if (oVsg == null) {
	    	JOptionPane.showMessageDialog(tp.getParent(), 
	    			"Die Probenahmestelle ist keinem Versorgungsgebiet zugeordnet. " +
	    			"\nEs können keine Nichteinhaltungen verwaltet werden. \n",
					"ACHTUNG!", JOptionPane.WARNING_MESSAGE);
			return null;
		}
		
	    try {
			qu.execute();
		} catch (DatasourceException e) {
			e.printStackTrace();
		}
		
		OOAObjectSet osSet = qu.getResultSet();
		Iterator<OOAInterface> it = osSet.iterator();
		while (it.hasNext()) {
			OOAInterface o = it.next();
			nichteinhaltungen.add(o);
		}
		
		nichteinhaltungen.add(neueNichteinhaltung);

		
		return nichteinhaltungen;		
	}
	
}
