/*
 * Finds the Untersuchungsergebnisse belonging to the selected rows and shows them in the
 * navigator's Untersuchungsergebnis table. showUeg looks each one up by the ZID held in the source
 * attribute of a selected row. showUegByNe queries them for each selected Nichteinhaltung. display
 * then selects the matching navigator node and replaces its table contents.
 */
package zennono.actions;

import customcontrols.SimpleStatusBar;

import datasource.Datasource;
import datasource.DatasourceException;
import datasource.UserCancelException;

import navigator.NavigatorNode;
import navigator.NavigatorPane;

import ixterix.OOAAttributeID;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAUntersuchungsergebnis;

import zennono.TablePane;

import util.ComponentAccessor;
import util.dbo.DboNichteinhaltung;

public class ActionShowInvolvedUeg {
	TablePane tablePane;
	OOAAttributeID ooaAttributeIdSrc;

	public ActionShowInvolvedUeg(TablePane tp, OOAAttributeID id) {
		tablePane = tp;
		ooaAttributeIdSrc = id;
	}

	/**
	 * Leaves ooaAttributeIdSrc null, so only showUegByNe fits this constructor.
	 */
	public ActionShowInvolvedUeg(TablePane tp) {
		tablePane = tp;
	}

	public void showUeg() {
		OOAObjectSet osUeg = OOAObjectSetFactory.create();

		for (Object o : tablePane.getSelectedObjects()) {
			OOAInterface oErg = (OOAInterface) o;
			// Each selected row needs a non-null value for the source attribute, since toString is
			// called on it.
			String zid = oErg.getAttributeValue(ooaAttributeIdSrc).toString();
			OOAInterface oUeg = null;
			try {
				oUeg = Datasource.findObjectByZID(OOAUntersuchungsergebnis.class, zid);
			} catch (DatasourceException e) {
				// A failed lookup is reported in the status bar and that row is skipped while the
				// loop continues.
				tablePane.setStatusBarMessage(SimpleStatusBar.MSGERROR, e.getMessage());
			}
			if (oUeg != null)
				osUeg.add(oUeg);
		}
		display(osUeg);
	}

	/**
	 * Query exceptions propagate, so one failing Nichteinhaltung leaves the display unchanged.
	 */
	public void showUegByNe() throws UserCancelException, DatasourceException {
		OOAObjectSet osNe = tablePane.getSelectedObjects();

		OOAObjectSet osUeg = OOAObjectSetFactory.create();
		for (Object object : osNe) {
			OOAInterface oNe = (OOAInterface) object;
			osUeg.addAll(DboNichteinhaltung.queryUegByNe(oNe));
		}

		display(osUeg);
	}

	private void display(OOAObjectSet osUeg) {
		// tablePane suchen und Daten dort anzeigen
		// ----------------------------------------
		NavigatorNode root = (NavigatorNode) tablePane.getNavigatorNode().getRoot();
		NavigatorNode node = root.findAllSubNodeByOOAClass(OOAUntersuchungsergebnis.class);
		// An empty result or a missing node leaves the navigator and the table untouched.
		if (node != null && osUeg.size() > 0) {
			// Navigator anpassen
			NavigatorPane np = ComponentAccessor.getInstance().getNavigatorPane();
			np.setSelectedNode(node);
			// TablePane anpassen
			TablePane tpDest = node.getTablePane();
			tpDest.setObjectSet(osUeg);
		}
	}
}
