/*
 * Shows an editable table of Untersuchungshaeufigkeit objects and adds two actions that build new
 * rows from chosen Parameter or Untersuchungsumfang objects. doAction checks rights and builds a
 * query pane and result table for the chosen class. It then shows a SelectDialog and passes the
 * selection, with the master-slave parent objects, to the creation helpers. The Umfang path turns
 * each chosen Umfang into its Parameter objects and then reuses the Parameter path. Both paths
 * therefore produce one new object per parameter and parent pair, or one per parameter with a null
 * parent when there are no parents.
 */
package zennono;

import customcontrols.SimpleStatusBar;

import datasource.DatasourceException;

import dialogs.SelectDialog;

import java.util.Iterator;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAParameter;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungshaeufigkeit;
import ixterix.OOAUntersuchungsumfang;
import ixterix.helper.LookupHelperUntersuchungsumfang;

import cyvozo.QueryPane;
import cyvozo.QueryPaneDefault;

import resourcemanager.ResourceManager;

import belbero.BelbeRo;
import belbero.BelbeRoException;

import util.ComponentAccessor;

/**
 * Bearbeitet eine Objektliste von Untersuchungshaeufigkeit.
 * Stellt einige spezialisierte Actions bereit.
 */

public class TablePaneUntersuchungshaeufigkeit extends TablePaneEditable
{

  /**
   * Swaps the default action set for one that also offers the two add actions.
   */
  @Override
  protected TableActions createActions()
  {
    return new TableActionsUntersuchungshaeufigkeit(this);
  }

  /**
   * Handles only the two added entries itself; every other action goes to TableActionsEditable.
   */
  private class TableActionsUntersuchungshaeufigkeit extends TableActionsEditable
  {
    TableActions aAddParameter = new TableActions(this, "Parameter hinzufügen",
        ResourceManager.getImageIcon(ResourceManager.ICON_ADDPARAM));

    TableActions aAddUmfang = new TableActions(this, "Untersuchungsumfang hinzufügen",
        ResourceManager.getImageIcon(ResourceManager.ICON_ADDUMFANG));

    public TableActionsUntersuchungshaeufigkeit(TablePane tp)
    {
      super(tp);
      // Puts a separator before the first added entry, which sets the two new actions apart from
      // the inherited ones.
      aAddParameter.setSeperatorPreceeds(true);
      addChild(aAddParameter);
      addChild(aAddUmfang);
    }

    @Override
    public void doAction(TableActionsEvent tae)
    {
      // An event without a source action has nothing to dispatch and is ignored.
      TableActions src = tae.getTableActions();
      if (src == null)
        return;

      // cinfo stays null for other actions, but it is only used inside the branch below, where one
      // of the two assignments has run.
      OOAClassInfo cinfo = null;
      if (src == aAddParameter)
      {
        cinfo = OOAClassManager.getClassInfo(OOAParameter.class);
      }
      if (src == aAddUmfang)
      {
        cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsumfang.class);
      }
      if (src == aAddParameter ||
          src == aAddUmfang)
      {
        // Rechtepruefung
        try
        {
          // Both rights are checked on the class being created, not on the class being selected. A
          // missing right shows its message in the status bar and returns before any dialog opens.
          BelbeRo.getInstance().verifyCreate(OOAUntersuchungshaeufigkeit.class);
          BelbeRo.getInstance().verifyRead(OOAUntersuchungshaeufigkeit.class);
        }
        catch (BelbeRoException ex)
        {
          getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
          return;
        }

        // A plain TablePane, configured for the selected class, holds the dialog's hits, which the
        // query pane fills.
        TablePane tp = TablePane.createTablePaneByClass(TablePane.class);
        tp.setConfig(TablePaneConfigManager.getInstance().getItemByClass(cinfo.getOoaClass()));
        QueryPane qp = new QueryPaneDefault(cinfo, tp);
        SelectDialog dlg = SelectDialog.createDialogByPanes(qp, tp);
        // If no dialog can be created, only the final refresh runs.
        if (dlg != null)
        {
          dlg.setTitle(cinfo.getLabel() + " hinzufügen");
          
          // A cancelled dialog or an empty selection adds nothing.
          if (dlg.showDialog(true))
          {
            OOAObjectSet os = dlg.getObjectSet();
            if (os.size() > 0)
            {
              // A null parent set is replaced by an empty one, so the helpers take their no-parent
              // branch instead of failing.
              OOAObjectSet osParent = ComponentAccessor.getInstance().getMasterSlavePaneParentObjects();
              if (osParent == null)
                osParent = OOAObjectSetFactory.create();
              try
              {
                if (src == aAddParameter)
                {
                  // The helper builds its whole result before addAll runs, so a wrong parent type
                  // adds nothing from the batch.
                  getTablePane().getObjectSet().addAll(createUntersuchungshaeufigkeitByParameter(os, osParent));
                }
                else if (src == aAddUmfang)
                {
                  getTablePane().getObjectSet().addAll(createUntersuchungshaeufigkeitByUntersuchungsumfang(os, osParent));
                }
                getTablePane().refreshObjectSet();
              }
              catch (TableActionWrongParentException ex)
              {
                getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
              }
            }
          }
        }
        // Runs on every path through the dialog, including cancel and a wrong parent.
        getTablePane().refreshObjectSet();
      }
      else
        super.doAction(tae);
    }

    /**
     * Builds the cross product of parameters and parents: with parents P1 and P2 and parameters A,
     * B and C it yields 6 objects, and with no parents it yields 3 with a null parent. Each new
     * object is marked as not modified.
     */
    private OOAObjectSet createUntersuchungshaeufigkeitByParameter(OOAObjectSet osParameter, OOAObjectSet osPNS)
        throws TableActionWrongParentException
    {
      OOAObjectSet result = OOAObjectSetFactory.create();
      if (osPNS.size() == 0)
      {
        for (Iterator itParameter = osParameter.iterator(); itParameter.hasNext();)
        {
          OOAInterface oParameter = (OOAInterface) itParameter.next();
          OOAUntersuchungshaeufigkeit oNew = new OOAUntersuchungshaeufigkeit(oParameter, null);
          oNew.setModified(false);
          result.add(oNew);
        }
      }
      else
      {
        for (Iterator itPNS = osPNS.iterator(); itPNS.hasNext();)
        {
          OOAInterface oPNS = (OOAInterface) itPNS.next();
          // The check passes only when the parent's class is OOAProbenahmestelle or a supertype of
          // it. The first parent that fails throws, and objects built for earlier parents are
          // dropped.
          if (!oPNS.getOOAClass().isAssignableFrom(OOAProbenahmestelle.class))
          {
            // The exception carries the name of the expected parent class for the status bar
            // message.
            String cn = OOAClassManager.getClassInfo(OOAProbenahmestelle.class).getName();
            throw new TableActionWrongParentException(cn);
          }

          for (Iterator itParameter = osParameter.iterator(); itParameter.hasNext();)
          {
            OOAInterface oParameter = (OOAInterface) itParameter.next();
            OOAUntersuchungshaeufigkeit oNew = new OOAUntersuchungshaeufigkeit(oParameter, oPNS);
            oNew.setModified(false);
            result.add(oNew);
          }
        }
      }
      return result;
    }

    private OOAObjectSet createUntersuchungshaeufigkeitByUntersuchungsumfang(OOAObjectSet osUmfang, OOAObjectSet osPNS)
        throws TableActionWrongParentException
    {
      // lade fuer jeden Umfang die Parameter und erzeuge damit mehrere
      // Untersuchungshaeufigkeiten
      Iterator itUmfang = osUmfang.iterator();
      // Parameters from all chosen Umfaenge are collected in one set before the cross product is
      // built. If the lookup for one Umfang fails, only its stack trace is printed, it adds
      // nothing, and the remaining Umfaenge are still read.
      OOAObjectSet osParameter = OOAObjectSetFactory.create();
      while (itUmfang.hasNext())
      {
        OOAInterface oUmfang = (OOAInterface) itUmfang.next();
        try
        {
          LookupHelperUntersuchungsumfang helper = new LookupHelperUntersuchungsumfang(oUmfang);
          osParameter.addAll(helper.getParameter());
        }
        catch (DatasourceException ex)
        {
          ex.printStackTrace();
        }
      }
      return createUntersuchungshaeufigkeitByParameter(osParameter, osPNS);
    }

  }

}
