/*
 * Adds two toolbar actions that, for each selected object, look up Proben or
 * Untersuchungsergebnisse sharing its lab gateway id and show them in the navigator node of that
 * class. doAction routes these two actions to showImportObjects and hands every other action to
 * the inherited handler. showImportObjects runs one query per selected object, keeps only whole-id
 * matches, gathers all hits in one set and passes that set to the destination table pane.
 */
package zennono;

import customcontrols.MessageAcceptor;
import customcontrols.SimpleStatusBar;

import datasource.DatasourceException;

import java.util.Iterator;

import navigator.NavigatorNode;
import navigator.NavigatorPane;

import ixterix.OOAAttributeInfo;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOALabGatewayManager;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;
import ixterix.OOAUntersuchungsergebnis;

import queries.QueryObjectSetDefault;

import resourcemanager.ResourceManager;

import util.ComponentAccessor;
import util.dbo.DboDefault;

public class TablePaneLabGateway extends TablePane{
	
	@Override
	protected TableActions createActions() {
		return new TableActionsLabGateway(this);
	}

	private class TableActionsLabGateway extends TableActionsDefault {
		 
        TableActions aShowProben = new TableActions(this,"Proben anzeigen", ResourceManager.getImageIcon( ResourceManager.ICON_PRO_SHOW ));
        TableActions aShowUeg = new TableActions(this,"Untersuchungsergebnisse anzeigen", ResourceManager.getImageIcon( ResourceManager.ICON_UEG_SHOW ));
		/**
		 * Status bar taken once when the actions object is built; showImportObjects writes its
		 * warnings here.
		 */
		MessageAcceptor sb = getTablePane().getStatusBar();

        public TableActionsLabGateway(TablePane tp) {
			super(tp);
			
			aShowProben.setSeperatorPreceeds(true);
			addChild(aShowProben);
			aShowUeg.setSeperatorPreceeds(true);
			addChild(aShowUeg);
		}
        
        public void doAction(TableActionsEvent tae) {
            TableActions src = tae.getTableActions();
            if (src == null)
                return;
            
            // Clears any earlier status message before an action runs, so a warning shown later
            // belongs to this action.
            getTablePane().setStatusBarMessage(SimpleStatusBar.MSGINFO, "");

            getTablePane().getModel().getResultClass();


			if (src == aShowProben) {
				showImportObjects(OOAProbe.class, OOAProbe.INFOLABGATEWAYID);
				return;
			}
            
			if (src == aShowUeg) {
				showImportObjects(OOAUntersuchungsergebnis.class, OOAUntersuchungsergebnis.INFOLABGATEWAYID);
				return;
            }
            // Actions other than the two added here are handled by TableActionsDefault.
            super.doAction(tae); 
        }
		
		/**
		 * Collects the objects of the given class whose lab gateway id matches that of the
		 * selected objects and shows them in the navigator node of that class.
		 */
		private <T> void showImportObjects(Class<T> clazz, OOAAttributeInfo info) {
			OOAObjectSet osSel = OOAObjectSetFactory.create();
			OOAObjectSet os = OOAObjectSetFactory.create();
			OOAClassInfo cinfo = OOAClassManager.getClassInfo(clazz);
			QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
			osSel = getTablePane().getSelectedObjects();
			Iterator<OOAInterface> it = osSel.iterator();
			while (it.hasNext()) {
				OOAInterface ooaObject = (OOAInterface) it.next();
				// The same query object serves every selected object, so its parameters are
				// cleared first; otherwise ids of earlier objects would stay in the filter.
				qu.clear();
				Object labGatewayId = ooaObject.getAttributeValue(OOALabGatewayManager.GATEWAYID);
				// An object with a null or empty gateway id is queried without the id parameter,
				// and every hit is kept.
				boolean byGatewayId = labGatewayId != null && !labGatewayId.toString().isEmpty();
				if (byGatewayId) {
					// The value lists the ids of all imports of the object, separated by spaces, so
					// the wildcards find the id inside it; below, only whole ids are kept.
					qu.addParameter(info, "*" + labGatewayId + "*");
				}
				
				try {
					qu.execute();
				} catch (DatasourceException e) {
					e.printStackTrace();
					sb.setMessage(MessageAcceptor.MSGWARN,e.getMessage());
				}
				Iterator<OOAInterface> itRes = qu.getResultSet().iterator();
				while (itRes.hasNext()) {
					OOAInterface o = itRes.next();
					// The short-circuit keeps labGatewayId.toString() from running when the id is
					// null; containsEntry drops wildcard hits where the id is only part of a
					// longer entry, e.g. id 12 found in 123.
					if (!byGatewayId || DboDefault.containsEntry(o.getAttributeValue(info.getId()), labGatewayId.toString())) {
						os.add(o);
					}
				}
			}
			// Hits of all selected objects end up in one set; an empty selection or no hits ends
			// with a warning.
			if (os.size() == 0) {
				sb.setMessage(MessageAcceptor.MSGWARN,"Keine Objekte gefunden!");
			} else {
				NavigatorNode root = (NavigatorNode) getTablePane().getNavigatorNode().getRoot();
				// The destination node is looked up by class from the navigator root; if none is
				// found, nothing is shown and no message is set.
				NavigatorNode node = root.findAllSubNodeByOOAClass(clazz);
				if (node != null) {

					NavigatorPane np = ComponentAccessor.getInstance().getNavigatorPane() ;
					np.setSelectedNode(node);
					TablePane tpDest = (TablePane) node.getTablePane();
					tpDest.setObjectSet(os);
				}
			}		
		}
        
    }

}
