/*
 * Sets the active, ZTEIS transfer and reporting flags to TRUE on the samples selected in the
 * table. If the user agrees, it also sets the active and ZTEIS transfer flags on each sample's
 * Probenahmestelle, then stores the changes. run asks for two confirmations before changing
 * anything and updates the status bar every 100 samples while it runs between fireRunnerStarted
 * and fireRunnerStopped. Samples are changed in memory first and stored as one set, then the sites
 * as a second set; afterwards the table is refreshed and the same samples are selected again.
 */
package zennono.actions.probe;

import customcontrols.MessageAcceptor;

import datasource.Datasource;
import datasource.DatasourceException;

import datatypes.OptBoolean;

import javax.swing.JOptionPane;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;

import runners.Runner;

import zennono.TablePane;

import util.ComponentAccessor;

public class ActionPrepareZTeis extends Runner {

	MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
	TablePane tablePane = null;
	boolean error =  false;
	
	public ActionPrepareZTeis(MessageAcceptor sb, TablePane tablepane) {
		this.sb = sb; 
		this.tablePane = tablepane;
	}
	
	public void run() {
		OOAObjectSet osPro = OOAObjectSetFactory.create();
		// This set is filled only when the second dialog is answered YES; otherwise it stays empty
		// and is never stored.
		OOAObjectSet osPns = OOAObjectSetFactory.create();
		
		// The first dialog aborts on NO or when it is closed.
		int confirmProbe = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(), 
				"\nFolgende Attribute werden für die markierten Proben auf 'J' gesetzt:\n"
						+ "\u2714 aktiv\n\u2714 Weitergabe ZTEIS\n\u2714 berichtspflichtig\n"
						+ "\nÜberprüfen Sie ggf. die Proben, wenn Sie unsicher sein sollten.\n"
						+ "Möchten Sie fortfahren?",						
				"Achtung!",
				JOptionPane.YES_NO_OPTION);
		if (confirmProbe == JOptionPane.NO_OPTION || confirmProbe == JOptionPane.CLOSED_OPTION) {
			return;
		}
		
		int confirmPns = JOptionPane.showConfirmDialog(ComponentAccessor.getInstance().getMainFrame(), 
				"\nMöchten Sie zusätzlich folgende Attribute für die zugehörigen Probenahmstellen auf 'J' setzen?\n"
						+ "\u2714 aktiv\n\u2714 Weitergabe ZTEIS\n"
						+ "\nÜberprüfen Sie ggf. die Probenahmstellen, wenn Sie unsicher sein sollten.\n",
						"Achtung!",
				JOptionPane.YES_NO_CANCEL_OPTION);
		// CANCEL or closing the dialog aborts; NO continues with samples only, YES also
		// updates each sample's Probenahmestelle.
		if (confirmPns == JOptionPane.CANCEL_OPTION || confirmPns == JOptionPane.CLOSED_OPTION) {
			return;
		}
		
		// Progress starts only after both dialogs, so an abort returns before fireRunnerStarted
		// and no stop event follows.
		fireRunnerStarted();		
		sb.setProgressMessage("Proben...");
		sb.setProgressVisible(true);
		sb.setThread(this);		
		
		osPro =  tablePane.getSelectedObjects();

		OOAInterface oPro = null;
		OOAInterface oPns = null;
		int count = 0;

		for (Object object : osPro) {
			oPro = (OOAInterface) object;
			// Once this thread is interrupted, the loop stops before the next sample.
			// Thread.interrupted() also clears the flag, so the samples already changed are still
			// stored below.
			if (Thread.interrupted()) {
				break;
			}
			count++;
			// The message updates only every 100 samples, for example at 100, 200 and 300, not
			// once per sample.
			if (count%100 == 0) {
				sb.setProgressMessage("Proben (" + count + ")...");
			}

			oPro.setAttributeValue(OOAProbe.AKTIV, OptBoolean.TRUE);
			oPro.setAttributeValue(OOAProbe.WEITERGABE, OptBoolean.TRUE);
			oPro.setAttributeValue(OOAProbe.BERICHTSPFLICHTIG, OptBoolean.TRUE);

			if (confirmPns == JOptionPane.YES_OPTION) {
				// A sample without a Probenahmestelle has no site to update and is skipped here.
				oPns = (OOAInterface) oPro.getAttributeValue(OOAProbe.PROBENAHMESTELLE);
				if (oPns != null) {
					oPns.setAttributeValue(OOAProbenahmestelle.WEITERGABE, OptBoolean.TRUE);
					oPns.setAttributeValue(OOAProbenahmestelle.AKTIV, OptBoolean.TRUE);
					osPns.add(oPns);
				}
			}
		}

		try {
			// Samples are stored before sites. If storing the samples throws, the sites are not
			// stored, but the flags already set on both stay in memory.
			Datasource.store(osPro);
	
			if (confirmPns == JOptionPane.YES_OPTION) {
				Datasource.store(osPns);
			}
		} catch (DatasourceException e) {
			e.printStackTrace();
			// The error is only shown on the status bar; the table is still refreshed and the
			// closing message is still set.
			sb.setMessage(MessageAcceptor.MessageType.MSGERROR, e.getLocalizedMessage());
		}

		tablePane.refreshObjectSet();
		// After the refresh, the selection is restored to the same samples that were just
		// processed.
		tablePane.setSelection(osPro);
		sb.setProgressVisible(false);
		fireRunnerStopped();
		tablePane.getStatusBar().setMessage("Die Verarbeitung ist beendet.");
		
	}
}
