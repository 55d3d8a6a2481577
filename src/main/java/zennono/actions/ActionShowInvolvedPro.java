/*
 * Collects the samples (Proben) belonging to the selected rows and shows them in the navigator's
 * Probe table. showPro reads a ZID from the source attribute of each selected row and looks up the
 * matching Untersuchungsergebnis. showProByNe instead queries the Untersuchungsergebnisse of each
 * selected Nichteinhaltung. Both extract the samples with INFOPROBE and pass them to display,
 * which selects the Probe node and replaces its table contents.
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
import ixterix.OOAObjectSetHelper;
import ixterix.OOAProbe;
import ixterix.OOAUntersuchungsergebnis;

import zennono.TablePane;

import util.ComponentAccessor;
import util.dbo.DboNichteinhaltung;

public class ActionShowInvolvedPro {
	TablePane tablePane;
	OOAAttributeID ooaAttributeIdSrc;

	public ActionShowInvolvedPro(TablePane tp, OOAAttributeID idSrc) {
		tablePane = tp;
		ooaAttributeIdSrc = idSrc;
	}

	/**
	 * Leaves ooaAttributeIdSrc null, so only showProByNe fits this constructor.
	 */
	public ActionShowInvolvedPro(TablePane tp) {
		tablePane = tp;
	}

	public void showPro() {
		// Alle Ueg suchen
		// --------------------------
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
				tablePane.setStatusBarMessage(SimpleStatusBar.MSGERROR, e.getMessage());
			}
			if (oUeg != null) {
				osUeg.add(oUeg);
			}
		}

		// Proben aus den Ueg extrahieren
		// ---------------------
		OOAObjectSet osPro = OOAObjectSetFactory.create();
		osPro = OOAObjectSetHelper.extract(osUeg, OOAUntersuchungsergebnis.INFOPROBE);
		display(osPro);
	}

	/**
	 * Query exceptions propagate to the caller, and nothing is displayed in that case.
	 */
	public void showProByNe() throws UserCancelException, DatasourceException {
		OOAObjectSet osNe = tablePane.getSelectedObjects();

		OOAObjectSet osUeg = OOAObjectSetFactory.create();
		for (Object object : osNe) {
			OOAInterface oNe = (OOAInterface) object;
			osUeg.addAll(DboNichteinhaltung.queryUegByNe(oNe));
		}

		display(OOAObjectSetHelper.extract(osUeg,OOAUntersuchungsergebnis.INFOPROBE));
	}

	private void display(OOAObjectSet osPro) {
		// tablePane suchen und Daten dort anzeigen
		// ----------------------------------------
		NavigatorNode root = (NavigatorNode) tablePane.getNavigatorNode().getRoot();
		NavigatorNode node = root.findAllSubNodeByOOAClass(OOAProbe.class);
		// Without a Probe node or with an empty result nothing changes and no message is shown.
		if (node != null && osPro.size() > 0) {
			// Navigator anpassen
			NavigatorPane np = ComponentAccessor.getInstance().getNavigatorPane();
			np.setSelectedNode(node);
			// TablePane anpassen
			TablePane tpDest = node.getTablePane();
			tpDest.setObjectSet(osPro);
		}
	}
}
