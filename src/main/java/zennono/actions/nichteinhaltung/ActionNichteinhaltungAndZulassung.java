/*
 * Holds the state and helpers shared by the runners that assign investigation results: the table,
 * its selected results, the status-bar acceptor and the sentinel list entries. The constructor
 * binds the progress display and a listener to the table's status bar. Subclasses call prepareExit
 * on every way out so progress is hidden and the stop event fires. validateUeg checks that the
 * selected results belong together before any assignment is made.
 */
package zennono.actions.nichteinhaltung;

import customcontrols.MessageAcceptor;

import datasource.DatasourceException;

import java.util.Iterator;

import javax.swing.JOptionPane;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAParameter;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;

import runners.Runner;
import runners.RunnerListenerSimple;

import zennono.TablePane;

import util.ComponentAccessor;

public class ActionNichteinhaltungAndZulassung extends Runner {

	/**
	 * Replaced by the table's own status bar in the constructor.
	 */
	MessageAcceptor ma = ComponentAccessor.getInstance().getMainStatusBar();
	TablePane tp = null;
	OOAObjectSet osUeg = null;

	/**
	 * Plain strings placed at the end of choice lists; subclasses detect the user's choice by
	 * comparing against them with equals.
	 */
	Object neueNichteinhaltung = "*** neue Nichteinhaltung erstellen ***";
	Object neueZulassung = "*** neue Zulassung erstellen ***";

	public ActionNichteinhaltungAndZulassung(TablePane tp) {
		this.tp = tp;
		this.initMessageAceptor();
	}

	private void initMessageAceptor() {
		ma = tp.getStatusBar(); 
		ma.setProgressVisible(true);
		addRunnerListener(new RunnerListenerSimple(ma));
		ma.setThread(this);				
	}
	
	/**
	 * Reports a data-source error in the status bar and ends the runner through prepareExit.
	 */
	void handleException(DatasourceException e) {
		e.printStackTrace();
		ma.setMessage(MessageAcceptor.MessageType.MSGERROR, e.getMessage());
		prepareExit();
	}
	
	void prepareExit() {
		
		ma.setProgressVisible(false);
		fireRunnerStopped();
		
	}

	/**
	 * Returns true when every result whose sampling point has a supply area shares that area with
	 * the first such result and has a compatible parameter; results without an area are skipped
	 * and do not count. Checking stops after the first mismatch, and an interrupt returns false
	 * without any dialog.
	 */
	boolean validateUeg() {
		
		// Alle Untersuchungsergebnisse müssen zum selben Parameter (bzw. selben Hauptparameter) und zum selben VSG gehören
		int count = 0;
		boolean bParIsValid = true;
		boolean bVsgIsValid = true;
		
		Iterator<OOAInterface> it = osUeg.iterator();
		OOAInterface oPar = null;
		OOAInterface oParCompare = null;
		OOAInterface oHauptPar = null;
		OOAInterface oHauptParCompare = null;
		Object oVsg = null;
		Object oVsgOld = null;
		
		while (it.hasNext()) {
			if (Thread.interrupted()) return false;
			if (!bParIsValid || !bVsgIsValid) break;
			
			OOAInterface oUeg = it.next();
			oPar = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
			oHauptPar = (OOAInterface) oPar.getAttributeValue(OOAParameter.HAUPTPARAMETER);	
			OOAInterface oPro = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PROBE);
			OOAInterface oPns = (OOAInterface) oPro.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
			oVsg = oPns.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);

			if (oVsg == null) continue;
			
			if (count == 0) {
				oParCompare = (OOAInterface) oUeg.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER);
				if(oHauptPar != null) oHauptParCompare = oHauptPar;
				oVsgOld = oPns.getAttributeValue(OOAProbenahmestelle.VERSORGUNGSGEBIET);
			}
			
			// Different parameters still count as compatible when both share a main parameter or
			// one is the other's main parameter. Example: the reference is P1 with main parameter
			// H, and the current result has H itself; H has no main parameter and equals the
			// reference's main parameter, so it is valid.
			if (!oPar.equals(oParCompare)) {
				if (oHauptPar == null && oHauptParCompare == null) bParIsValid = false;
				else if (oHauptPar != null && oHauptParCompare != null && !oHauptPar.equals(oHauptParCompare)) bParIsValid = false;
				// same Hauptparameter: valid
				else if (oHauptPar != null && oHauptParCompare != null && oHauptPar.equals(oHauptParCompare)) ;
				else if (oHauptPar != null && !oHauptPar.equals(oParCompare)) bParIsValid = false;
				else if (oHauptPar == null && !oPar.equals(oHauptParCompare)) bParIsValid = false;
			} 
			
			if(!oVsg.equals(oVsgOld)) bVsgIsValid = false;
			
			count++;
			
		}
		// Both warnings can appear when the same result differs in both parameter and area.
		if (!bParIsValid) JOptionPane.showMessageDialog(tp.getParent(), 
    			"Die Untersuchungsergebnisse müssen zu einem Parameter gehören bzw. über Hauptparameter verbunden sein.",
    			"ACHTUNG!", JOptionPane.WARNING_MESSAGE);
		if (!bVsgIsValid) JOptionPane.showMessageDialog(tp.getParent(), 
    			"Die Untersuchungsergebnisse müssen zu einem Versorgungsgebiet gehören!",
    			"ACHTUNG!", JOptionPane.WARNING_MESSAGE);
		
		if (bParIsValid && bVsgIsValid) return true;

		return false;
	}
	
}
