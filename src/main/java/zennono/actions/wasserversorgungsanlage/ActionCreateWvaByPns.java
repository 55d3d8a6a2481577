/*
 * Creates Wasserversorgungsanlagen for the selected Probenahmestellen through
 * DboProbenahmestelle.createWvaByPns, either one shared plant or one per sampling point. The mode
 * must be set with setCreateWvaOnlyOnce before run, and the selection is taken in the constructor.
 * After the calls, the table is refreshed, the selection restored and the number created shown.
 */
package zennono.actions.wasserversorgungsanlage;

import customcontrols.MessageAcceptor;
import customcontrols.SimpleStatusBar;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAProbenahmestelle;

import runners.Runner;

import zennono.TablePane;

import util.dbo.DboProbenahmestelle;

public class ActionCreateWvaByPns extends Runner{
	MessageAcceptor sb;
	OOAObjectSet osSelected;
	TablePane tp;
	/**
	 * True by default: the first selected sampling point gets a new plant, and every selected
	 * point is then passed that plant.
	 */
	boolean createOnce = true;

	public ActionCreateWvaByPns(TablePane tp){
		this.tp = tp;
		tp.setStatusBarMessage(SimpleStatusBar.MSGINFO, "");
		this.sb = tp.getStatusBar();
		this.osSelected = tp.getSelectedObjects();
	}

	@Override
	public void run(){
		if(osSelected.size() == 0) return;

		// Visualisierung:
		fireRunnerStarted();
		sb.setProgressMessage("Wasserversorgungsanlagen werden erstellt...");
		sb.setProgressVisible(true);
		sb.setThread(this);

		OOAInterface oPns = null;
		OOAInterface oWva = null;
		int wvaCreated = 0;
		boolean error = false;

		if(createOnce){
			oPns = (OOAInterface) osSelected.get(0);
			// oWva is still null here. If this call returns false, error is set and the loop below
			// is skipped, so the zero message is shown.
			if(DboProbenahmestelle.createWvaByPns(oPns, oWva)){
				wvaCreated = 1;
				oWva = (OOAInterface) oPns.getAttributeValue(OOAProbenahmestelle.WASSERVERSORGUNGSANLAGE) ;
			}else{
				error = true;
			}
		}

		if(!error){
			for(Object o : osSelected){
				oPns = (OOAInterface) o;
				// The creation call runs before !createOnce is checked, so in once mode each point
				// is still processed but not counted; three points give a wvaCreated of 1. In the
				// other mode oWva stays null and each true return adds one.
				if(DboProbenahmestelle.createWvaByPns(oPns, oWva) && !createOnce){
					wvaCreated++;
				}
			}
		}



		// Stop:
		fireRunnerStopped();

		//Visualisierung Ende:
		sb.setProgressVisible(false);
		tp.refreshObjectSet();
		tp.setSelection(osSelected);

		if(wvaCreated > 1){
			tp.setStatusBarMessage(SimpleStatusBar.MSGINFO, "Es wurden " +wvaCreated+ " neue Wasserversorgungsanlagen erstellt.");
		}else if(wvaCreated == 1){
			tp.setStatusBarMessage(SimpleStatusBar.MSGINFO, "Es wurde " +wvaCreated+ " neue Wasserversorgungsanlage erstellt.");
		}else{
			tp.setStatusBarMessage(SimpleStatusBar.MSGWARN, "Es wurden keine neuen Wasserversorgungsanlagen erstellt.");
		}
	}

	public void setCreateWvaOnlyOnce(boolean b){
		createOnce = b;
	}

}
