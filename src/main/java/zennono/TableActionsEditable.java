/*
 * Adds an edit-mode toggle to the default table actions and intercepts create, edit and copy
 * requests while the pane's model is in edit mode. Each intercepted request is first checked
 * against the access rules of the BelbeRo instance for the model's result class; a refusal is
 * shown as an error in the status bar and ends handling. Requests not handled here, including
 * every request outside edit mode, go on to the inherited handling.
 */
package zennono;

import customcontrols.SimpleStatusBar;

import ixterix.OOAAttributeID;
import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectFactory;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetHelper;

import resourcemanager.ResourceManager;

import belbero.BelbeRo;
import belbero.BelbeRoException;

import util.ComponentAccessor;

/**
 * Default Implementierung für editierbare Tablen.
 *
 */
public class TableActionsEditable extends TableActionsDefault {

    /**
     * Created with this as parent, so its events reach doAction here and are recognised by
     * identity comparison.
     */
    TableActions aToggleEditMode = new TableActions(this, "Editiermodus ein/aus",
            ResourceManager.getImageIcon(ResourceManager.ICON_EDITMODE));

    public TableActionsEditable(TablePane tp) {
        super(tp);
        addChild(aToggleEditMode);
    }

    /**
     * Führt die Actions der Table aus.
     * Die Actions eines Objektes werden ausgeführt.
     * @param tae (TableActionsEvent) Action-Event
     */
    @Override
    public void doAction(TableActionsEvent tae) {
        TableActions src = tae.getTableActions();
        if (src == null) {
            return;
        }
        
        // Flips edit mode and cancels any open cell edit; the pane must be a TablePaneEditable
        // with an editable model, or the casts fail.
        if( src == aToggleEditMode ) {
            TablePaneEditable tpane = (TablePaneEditable)getTablePane();
            TablePaneModelEditable model = (TablePaneModelEditable)tpane.getModel();
            model.setEditing(!model.isEditing());
            tpane.cancelEditing();
            return;
        }
        
        if (getTablePane().getModel().isEditing()) {

            Class resultClass = getTablePane().getModel().getResultClass();

            // First check, chosen per action; delete and import requests that pass it are not
            // handled below and go on to the inherited handling.
            try {
                BelbeRo rm = BelbeRo.getInstance();

                if (src == aNew) {
                    rm.verifyCreate(resultClass);
                } else if (src == aNewCopy) {
                    rm.verifyCreate(resultClass);
                } else if (src == aEdit) {
                    rm.verifyRead(resultClass);
                } else if (src == aDelete) {
                    rm.verifyDelete(resultClass);
                } else if( src == aImport ) {
                    rm.verifyImport(resultClass);
                }
            }
            catch (BelbeRoException ex) {
                getTablePane().setStatusBarMessage( SimpleStatusBar.MSGERROR, ex.getMessage());
                return;
            }

            // New and copy need create and read rights, edit needs modify and read rights, each
            // checked again in its own branch.
            if (src == aNew) {
                // neues Objekt der Table zufügen, dieses kommt an den Anfang
                try {
                    BelbeRo.getInstance().verifyCreate(resultClass);
                    BelbeRo.getInstance().verifyRead(resultClass);
                }
                catch (BelbeRoException ex) {
                    getTablePane().setStatusBarMessage( SimpleStatusBar.MSGERROR, ex.getMessage());
                    return;
                }

                TablePane tp = getTablePane();
                OOAInterface oNew = OOAObjectFactory.createObjectByClass(resultClass);
                
                // Kontext ggf. setzen, wenn hier ein Parent vorhanden ist
                OOAInterface oParent = ComponentAccessor.getInstance().getMasterSlavePaneLeadingParentObject();
                // When a leading parent object exists, the new object's reference attribute for
                // that parent's type is set to it, and the modified flag is reset afterwards, so
                // this preset alone does not mark the object changed.
                if( oParent != null ) 
                {
                    OOAClassInfo cinfo = OOAClassManager.getClassInfo(resultClass);
                    OOAAttributeID id = cinfo.findReferenceAttribute(oParent);
                    oNew.setAttributeValue(id, oParent);
                    oNew.setModified(false);
                }

                // Inserted at index 0, so the new row appears first after the refresh.
                tp.getObjectSet().add(0, oNew);
                tp.refreshObjectSet();
                return;
            } else if (src == aEdit) {
                // ändern Button klicken
                try {
                    BelbeRo.getInstance().verifyModify(resultClass);
                    BelbeRo.getInstance().verifyRead(resultClass);
                }
                catch (BelbeRoException ex) {
                    getTablePane().setStatusBarMessage( SimpleStatusBar.MSGERROR, ex.getMessage());
                    return;
                }

                TablePane tp = (TablePane) getTablePane();
                tp.editCellAt(tp.getSelectedRow(), tp.getSelectedColumn());
                return;
            } else if (src == aNewCopy) {
                try {
                    BelbeRo.getInstance().verifyCreate(resultClass);
                    BelbeRo.getInstance().verifyRead(resultClass);
                }
                catch (BelbeRoException ex) {
                    getTablePane().setStatusBarMessage( SimpleStatusBar.MSGERROR, ex.getMessage());
                    return;
                }

                // Kopieren Button
                TablePane tp = getTablePane();
                int[] rows = tp.getSelectedRows();

                // Copying needs at least one selected row; otherwise a warning, not an error, is
                // shown.
                if (rows.length < 1) {
                    String msg = "Zum Ausführen dieser Funktion muß mindestens ein Objekt selektiert sein!";
                    getTablePane().setStatusBarMessage(SimpleStatusBar.MSGWARN, msg );
                    return;
                }

                // The selected objects are duplicated and the copies marked new, so the originals
                // stay unchanged; the copies are put at the start of the set.
                OOAObjectSet osNew = OOAObjectSetHelper.duplicate(tp.getSelectedObjects());
                OOAObjectSetHelper.makeObjectsNew(osNew);

                OOAObjectSet os = tp.getObjectSet();
                os.addAll(0, osNew);
                tp.refreshObjectSet();
                return;
            }

        }

        // Reached outside edit mode, for actions not handled above, and after a passed check for
        // delete or import.
        super.doAction(tae);
    }
}
