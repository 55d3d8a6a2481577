/*
 * Adds a table action that links sampling points (Probenahmestelle) to the parent objects selected
 * in a master-slave view by creating OOAPNSGruppe objects. doAction first checks read and modify
 * rights on the table's result class. For the added action it then takes the parent objects, lets
 * the user pick sampling points in a select dialog, and builds one new link for each parent and
 * picked point that the parent does not already have. The new links go into the table's object
 * set. Every other action, and the add action when nothing was created, goes to the inherited
 * handler.
 */
package zennono.actions;

import customcontrols.SimpleStatusBar;

import datasource.DatasourceException;

import dialogs.SelectDialog;

import java.util.Iterator;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAPNSGruppe;
import ixterix.OOAProbenahmestelle;

import queries.QueryObjectSetDefault;

import cyvozo.QueryPane;
import cyvozo.QueryPaneDefault;

import resourcemanager.ResourceManager;

import belbero.BelbeRo;
import belbero.BelbeRoException;

import zennono.TableActions;
import zennono.TableActionsEditable;
import zennono.TableActionsEvent;
import zennono.TablePane;
import zennono.TablePaneConfigManager;

import util.ComponentAccessor;

public class TableActionsPnsGrp extends TableActionsEditable {

	TablePane tablePane = null;
	/**
	 * Child action shown after a separator; doAction recognises it by comparing the event's source
	 * against this object by identity.
	 */
	TableActions aAddProbenahmestelle = new TableActions(this, "Probenahmestelle hinzufügen", ResourceManager.getImageIcon(ResourceManager.ICON_ADDPNS));
	OOAObjectSet osParent = OOAObjectSetFactory.create();
	/**
	 * Holds the links built by createPnsGrp; that method clears and refills this same set and
	 * returns it.
	 */
	OOAObjectSet osPnsGrp = OOAObjectSetFactory.create();
	
	public TableActionsPnsGrp(TablePane tp) {
		super(tp);
		tablePane = tp;
		
		aAddProbenahmestelle.setSeperatorPreceeds(true);
		addChild(aAddProbenahmestelle);
	}
	
	@Override
	public void doAction(TableActionsEvent tae) {
		
		TableActions src = tae.getTableActions();
		// An event without a source action is ignored entirely, even by the inherited handler.
		if (src == null) return ;
		
		//Rechte Verwaltung
		Class<TablePane> resultClass = getTablePane().getModel().getResultClass();
		// Both read and modify rights are required for any action here; a refused check puts the
		// message in the status bar and stops before any dialog opens.
		try {
			BelbeRo.getInstance().verifyRead(resultClass);
			BelbeRo.getInstance().verifyModify(resultClass);
		} catch (BelbeRoException ex) {
			getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
			return;
		}

		if (src == aAddProbenahmestelle) {
			// Verify if there is a parent
			osParent = ComponentAccessor.getInstance().getMasterSlavePaneParentObjects();
			// With no parent objects, or when no new links result (dialog cancelled, nothing
			// picked, or all already linked), control falls through to super.doAction.
			if (osParent.size() > 0) {
				TablePane tablePane = getTablePane();

				osPnsGrp = createPnsGrp(this.collectProbenahmestellen(), this.osParent);
				// Simply add objects
				if (osPnsGrp.size() > 0 ) {
					// New links are only added to the table's set and are not stored here;
					// refreshObjectSet then redraws the table.
					tablePane.getObjectSet().addAll(osPnsGrp);
					tablePane.refreshObjectSet();
					return;
				}
			}
		}
		super.doAction(tae);
	}
	
	
	/**
	 * Builds a table and a query pane for Probenahmestelle, using the table configuration
	 * registered for that class, and shows them in a modal select dialog. Returns the chosen
	 * objects, or an empty set when no dialog is created or the user does not confirm it.
	 */
	private OOAObjectSet collectProbenahmestellen( ) {
		
		OOAObjectSet osPns = OOAObjectSetFactory.create();

		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbenahmestelle.class);		
		
		TablePane tp = TablePane.createTablePaneByClass(TablePane.class);
		tp.setConfig(TablePaneConfigManager.getInstance().getItemByClass(cinfo
				.getOoaClass()));
		
		QueryPane qp = new QueryPaneDefault(cinfo, tp);

		SelectDialog dlg = SelectDialog.createDialogByPanes(qp, tp);
		
		if (dlg != null) {
			dlg.setTitle(cinfo.getLabel() + " hinzufügen");
			if(dlg.showDialog(true)) {
				osPns = dlg.getObjectSet();

			}
		}

		return osPns;
	}
	
    /**
     * For each parent group, queries that group's existing OOAPNSGruppe objects, gathers the
     * sampling points they hold and creates links only for picked points not among them. Example:
     * parents A and B, three picked points, one of them already linked to A: A gets two new links
     * and B gets three, so five are returned.
     */
    public OOAObjectSet createPnsGrp(OOAObjectSet osPns, OOAObjectSet osParent) {
    	
    	OOAInterface oGruppe = null;
		OOAInterface oPns = null;
		OOAInterface oPnsGrp = null;
		OOAObjectSet osPnsGrpExits = OOAObjectSetFactory.create();
		OOAObjectSet osPnsExits = OOAObjectSetFactory.create();
		
		osPnsGrp.clear();
		
		Iterator<OOAInterface> itParent = osParent.iterator();
		while (itParent.hasNext()) {
			oGruppe = itParent.next();
			// Reset for each parent so that points linked to an earlier group do not block links
			// to this one.
			osPnsExits.clear();
			
			OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAPNSGruppe.class);
			QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
			qu.addParameter(OOAPNSGruppe.INFOGRUPPE, oGruppe);
			try {
				qu.execute();
		    	osPnsGrpExits = qu.getResultSet();
		    	
		    	Iterator<OOAInterface> itPnsGrp = osPnsGrpExits.iterator();
	    		while (itPnsGrp.hasNext()) {
	    			OOAInterface oPnsGrpExists = itPnsGrp.next();
	    			osPnsExits.add(oPnsGrpExists.getAttributeValue(OOAPNSGruppe.PROBENAHMESTELLE));
	    		}
	    		System.out.println("osPnsExists:" + osPnsExits);
		    	
			} catch (DatasourceException e) {
				e.printStackTrace();
			}	
	    	
			
	    	Iterator<OOAInterface> itPns = osPns.iterator();
	    	while (itPns.hasNext()) {
	    		oPns = itPns.next();
	    		System.out.println("oPns: " + oPns);
	    		if (osPnsExits.contains(oPns)) continue;
	    		oPnsGrp = new OOAPNSGruppe(oPns, oGruppe);
				oPnsGrp.setAttributeValue(OOAPNSGruppe.STICHWORT, "");
				oPnsGrp.setAttributeValue(OOAPNSGruppe.FILTERKUERZEL, "");
				// The blank Stichwort and Filterkürzel are set before the modified flag is
				// cleared, so the new object starts out unmodified.
				oPnsGrp.setModified(false);
				osPnsGrp.add(oPnsGrp);
	    	}
			
		}
    	
    	return osPnsGrp;
    }
    
}
