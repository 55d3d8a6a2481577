/*
 * Finds, for the samples linked to the table's selected result rows, the objects that
 * DboProbe.probeHasDublettenByMappingHauptPar returns, and shows them in place of the table's
 * content. The selection is taken in the constructor, and run walks it while updating the main
 * status bar.
 */
package zennono.actions.untersuchungsergebnis;

import customcontrols.MessageAcceptor;

import datasource.DatasourceException;

import datatypes.OptBigDecimal;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAObjectSetHelper;
import ixterix.OOAUntersuchungsergebnis;

import runners.Runner;

import zennono.TablePane;

import util.ComponentAccessor;
import util.dbo.DboProbe;

public class ActionMesswertDouble extends Runner {

	private MessageAcceptor sb = ComponentAccessor.getInstance().getMainStatusBar();
	private TablePane tp = null;
	private OOAObjectSet osUeg = null;


	
	public ActionMesswertDouble(TablePane tp){
		this.tp = tp;
		osUeg = tp.getSelectedObjects();
	}
	
	

	public void run(){

		OOAObjectSet osUegNew = OOAObjectSetFactory.create();
		OptBigDecimal ueg = null;
		Double dUeg = 0.0;
		int count = 0;

		fireRunnerStarted();
		sb.setProgressVisible(true);
		sb.setThread(this);
		sb.setProgressMessage("'doppelte' Messwerte ermitteln...");			

		// Each selected row contributes the object in its INFOPROBE attribute, so the loop runs
		// once per extracted sample rather than once per row.
		OOAObjectSet osPro = OOAObjectSetHelper.extract(osUeg, OOAUntersuchungsergebnis.INFOPROBE);
		for(Object o : osPro){
			if(Thread.interrupted()){
				break;
			}
			OOAInterface oPro = (OOAInterface) o;
			
			try {
				osUegNew.addAll(DboProbe.probeHasDublettenByMappingHauptPar(oPro));
			} catch (DatasourceException e) {
				e.printStackTrace();
				fireRunnerException(e);
			}
			count++;
			// The progress text changes only every 100 samples, for example at 100, 200 and 300.
			if(count % 100 == 0){
				System.out.println(count);
				sb.setProgressMessage("Proben ("+ count + ")...");
			}		
		}

		sb.setProgressVisible(false);
		fireRunnerStopped();


		// When nothing is found, the table keeps its old rows and only the message reports 0
		// Objekte.
		if(osUegNew.size() >  0){
			tp.getObjectSet().clear();
			tp.getObjectSet().addAll(osUegNew);
			tp.refreshObjectSet();
		}
		
		int size = osUegNew.size();
		String msg = "Ermittlung durchgeführt. " + size + " Objekt"+(size!=1?"e":"")+ " gefunden.";
		tp.setStatusBarMessage(MessageAcceptor.MessageType.MSGINFO, msg);

	}//end run
}//end class
