/*
 * Runs a per-sample check or calculation over the samples selected in a table and leaves the work
 * for each sample to a subclass. run calls confirmDialog, then queries each selected sample's
 * examination results and passes them to validateMesswerte, which adds messages to the shared map.
 * Afterwards the map is shown in a result window, or showMessageResult is called when the map is
 * empty. Finally the status bar gets a success or an error message.
 */
package zennono.actions.probe;

import customcontrols.MessageAcceptor;

import datasource.DatasourceException;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JOptionPane;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

import runners.Runner;

import zennono.TablePane;

import util.ComponentAccessor;
import util.DisplayHelper;
import util.dbo.DboProbe;

public abstract class ActionSumme extends Runner{

	static String title = "";
	static MessageAcceptor statusBar = ComponentAccessor.getInstance().getMainStatusBar();
	static TablePane tablePane = null;
	static boolean bError, bBreak;
	/**
	 * All fields are static, so every instance and subclass shares one title, table pane and
	 * message map. The LinkedHashMap keeps messages in the order they were added, and a repeated
	 * key replaces its value in place.
	 */
	static Map<String, OOAInterface> map = new LinkedHashMap<String, OOAInterface>();
	

	abstract void validateMesswerte(OOAObjectSet osUeg, OOAInterface oPro);
	abstract int confirmDialog();
	abstract void showMessageResult();
	
	public ActionSumme(MessageAcceptor sb, TablePane tp) {
		statusBar = sb;
		tablePane = tp;

		// The map outlives instances, so clearing it here gives each new action an empty map.
		map.clear();
		bError = false;
		bBreak = false;
	}
	
	public void run() {
		System.out.println("Runner...");
		OOAInterface oPro = null;
		OOAObjectSet osPro = OOAObjectSetFactory.create();
		OOAObjectSet osUeg = OOAObjectSetFactory.create();


		int count = 0;
		int result = 0;
		result = confirmDialog();
		// Only YES continues; NO, CANCEL or closing the dialog returns before the runner starts.
		if (result == JOptionPane.NO_OPTION || result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION) {
			return;
		}

		fireRunnerStarted();
		statusBar.setProgressMessage("Proben...");
		statusBar.setProgressVisible(true);
		statusBar.setThread(this);

		osPro = tablePane.getSelectedObjects();
		bError = false;
		bBreak = false;
		Iterator<OOAInterface> it = osPro.iterator();

		if (osPro.size() > 0) {
			// The interrupt flag is read here without being cleared, so validateMesswerte also
			// sees it and leaves its own loop.
			while (it.hasNext() && !Thread.currentThread().isInterrupted()) {
				count++;						
				if (count % 100 == 0) { 
					System.out.println(count);
					statusBar.setProgressMessage("Proben (" + count + ")...");
				}	

				oPro = (OOAInterface) it.next();

				try {
					// On a query error this sample is recorded as an error and not validated.
					osUeg = DboProbe.queryUegByProbe(oPro);
				} catch (DatasourceException e) {
					e.printStackTrace();
					map.put("Probe " + oPro.getZid() + ": Fehler " + e.getMessage(), oPro);
					bError = true;
					continue;
				}

				validateMesswerte(osUeg, oPro);
			}
		}

		statusBar.setProgressVisible(false);
		fireRunnerStopped();

		if (bBreak) {
			return;
		}
		
		// A failed query both sets bError and adds a map entry, so such errors always reach the
		// result window.
		if (map.size() > 0) {
			DisplayHelper displayHelper = new DisplayHelper();
			displayHelper.displayResults(title, map, tablePane);
		} else {
			showMessageResult();
		}
		
		if (bError == false) {
			String msg = title + " durchgeführt.";
			tablePane.setStatusBarMessage(MessageAcceptor.MessageType.MSGINFO, msg);
		} else {
			statusBar.setMessage(MessageAcceptor.MessageType.MSGERROR,"Es sind Programmfehler aufgetreten. Achten Sie auf die Einträge im Ergebnisfenster!");
		}
	}
}
