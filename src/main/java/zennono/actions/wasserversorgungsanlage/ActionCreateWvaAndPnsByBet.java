/*
 * For each selected Betreiber object, asks DboBetreiber to create a Wasserversorgungsanlage and a
 * Probenahmestelle using the parameter map passed in, and counts the calls that return true.
 * Afterwards the table is refreshed, the earlier selection is restored, and one status message
 * reports both counts.
 */
package zennono.actions.wasserversorgungsanlage;

import customcontrols.MessageAcceptor;
import customcontrols.SimpleStatusBar;

import java.util.HashMap;

import ixterix.OOAObjectSet;

import runners.Runner;

import zennono.TablePane;

import util.dbo.DboBetreiber;

public class ActionCreateWvaAndPnsByBet extends Runner {

	MessageAcceptor sb;
	OOAObjectSet osSelected;
	TablePane tp;
	/**
	 * Replaced in the constructor by the caller's map, which is handed unchanged to both creation
	 * calls for every selected object.
	 */
	HashMap<String, Object> map = new HashMap<String, Object>();

	public ActionCreateWvaAndPnsByBet(TablePane tp, HashMap<String, Object> map){
		this.tp = tp;
		this.map = map;
		tp.setStatusBarMessage(SimpleStatusBar.MSGINFO, "");
		this.sb = tp.getStatusBar();
		this.osSelected = tp.getSelectedObjects();
	}

	@Override
	public void run(){
		// An empty selection returns before fireRunnerStarted, so no start or stop is signalled.
		if(osSelected.size() == 0) return;

		// Visualisierung:
		fireRunnerStarted();
		sb.setProgressMessage("Wasserversorgungsanlagen/Probenahmestellen werden erstellt...");
		sb.setProgressVisible(true);
		sb.setThread(this);

		int createdWva = 0;
		int createdPns = 0;

		// The two calls are independent, since a false from the first does not skip the second;
		// three objects might give 2 plants and 3 sampling points.
		for(Object oBet : osSelected){
			if(DboBetreiber.createWvaByBet(oBet, map)){
				createdWva++;
			}
			if(DboBetreiber.createPnsByBet(oBet, map)){
				createdPns++;
			}
		}

		// Stop:
		fireRunnerStopped();

		//Visualisierung Ende:
		sb.setProgressVisible(false);
		tp.refreshObjectSet();
		tp.setSelection(osSelected);

		String message = "";
		// Each count chooses its wording: above 1 gives the plural, exactly 1 the singular and 0
		// the "keine" form. The sentences for both counts are joined with a space.
		if(createdWva > 1){
			message = "Es wurden " +createdWva+ " neue Wasserversorgungsanlagen erstellt.";
		}else if(createdWva == 1){
			message = "Es wurde " +createdWva+ " neue Wasserversorgungsanlage erstellt.";
		}else{
			message = "Es wurden keine neuen Wasserversorgungsanlagen erstellt.";
		}
		if(createdPns > 1){
			message += " Es wurden " +createdPns+ " neue Probenahmestellen erstellt.";
		}else if(createdPns == 1){
			message += " Es wurde " +createdPns+ " neue Probenahmestelle erstellt.";
		}else{
			message += " Es wurden keine neuen Probenahmestellen erstellt.";
		}

		tp.setStatusBarMessage(SimpleStatusBar.MSGWARN, message);
	}
}
