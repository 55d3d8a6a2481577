/*
 * Pages through the query pane's master object set in blocks of the configured query block size,
 * using the QueryObjectSet as a cursor. getObjects is the offset of the next block, and
 * setAnotherQuery tells whether objects remain after it.
 */
package eldavel;

import configmanager.ConfigManager;

import customcontrols.SimpleStatusBar;

import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

import queries.QueryObjectSet;

import cyvozo.QueryPane;

import util.ComponentAccessor;

public class QueryHandlerMasterSet {

	SimpleStatusBar sb = ComponentAccessor.getInstance().getMainStatusBar();
	QueryObjectSet quos;
	QueryPane queryPane;
	
	public QueryHandlerMasterSet(QueryObjectSet quos, QueryPane queryPane) {
		this.quos = quos;
		this.queryPane = queryPane;
		
	}
	
	public OOAObjectSet handleMasterSet() {
		OOAObjectSet masterSet = queryPane.getMasterObjectSet();
		int blocksize = ConfigManager.getInstance().queryBlockSize.valueToInt();
		// A null set, or one no larger than the block size, is returned unchanged, and quos is
		// left untouched.
		if (masterSet != null && masterSet.size() > blocksize) {
			OOAObjectSet masterSetTotal = queryPane.getMasterObjectSet();
			int masterSetTotalSize = masterSetTotal.size();
			System.out.println("ParameterPaneMasterSetHandler.masterSet(): mastersetTotal > blocksize...");
			masterSet = OOAObjectSetFactory.create();
			int i = quos.getObjects();
			System.out.println("Zähler i: " + i);
			int stop = i + blocksize;

			// Copying stops when the block is full or the set ends. For example, with a total of
			// 250, a block size of 100 and an offset of 200, indices 200 to 249 are copied,
			// objects becomes 250 and anotherQuery is set to false.
			while (((i < stop ? true : false) & (i < masterSetTotalSize ? true : false))) {
				masterSet.add(masterSetTotal.get(i));
				i++;
			}
			quos.setObjects(quos.getObjects() + masterSet.size());
			if (masterSetTotalSize > quos.getObjects()) {
				quos.setAnotherQuery(true);
				sb.setMessage(SimpleStatusBar.MSGINFO, "Block Anzahl Master-Objekte: " + quos.getObjects());
			} else quos.setAnotherQuery(false);
		}
		return masterSet;
	}

}
