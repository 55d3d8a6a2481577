/*
 * Shows an editable table of Untersuchungsparameter and adds three actions: add by Parameter, add
 * by Untersuchungsumfang, and match against an Untersuchungsumfang. Each action checks rights and
 * opens a SelectDialog for its class. It then uses the master-slave leading parent object only if
 * that object is an Untersuchungsumfang, and appends the helper's result to the pane's object set.
 * Add by Parameter wraps each chosen Parameter. Add by Umfang copies the Untersuchungsparameter of
 * the chosen Umfaenge, keeps one per Parameter and ties them to the parent. Matching loads the
 * parent's own Untersuchungsparameter and overwrites their limit and text values from matching
 * entries of the chosen Umfaenge.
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
import ixterix.OOAUntersuchungsparameter;
import ixterix.OOAUntersuchungsumfang;
import ixterix.helper.LookupHelperUntersuchungsumfang;

import cyvozo.QueryPane;
import cyvozo.QueryPaneDefault;

import resourcemanager.ResourceManager;

import belbero.BelbeRo;
import belbero.BelbeRoException;

import util.ComponentAccessor;

/**
 * Bearbeitet eine Objektliste von Untersuchungsparametern.
 * Ueber die Actions kann die Liste nach verschiedenen Methoden gefuellt werden.
 */

public class TablePaneUntersuchungsparameter extends TablePaneEditable
{

  /**
   * Swaps the default action set for one with the three extra entries.
   */
  @Override
  protected TableActions createActions()
  {
    return new TableActionsUntersuchungsparameter(this);
  }

  private class TableActionsUntersuchungsparameter extends TableActionsEditable
  {
    TableActions aAddParameter = new TableActions(this, "Parameter hinzufügen",
        ResourceManager.getImageIcon(ResourceManager.ICON_ADDPARAM));

    TableActions aAddUmfang = new TableActions(this, "Untersuchungsumfang hinzufügen",
        ResourceManager.getImageIcon(ResourceManager.ICON_ADDUMFANG));

    /**
     * Uses the same Umfang selection dialog as aAddUmfang; only the handling of the chosen objects
     * differs.
     */
    TableActions aMergeUmfang = new TableActions(this, "Untersuchungsumfang abgleichen",
        ResourceManager.getImageIcon(ResourceManager.ICON_UEG_DOUBLE));

    public TableActionsUntersuchungsparameter(TablePane tp)
    {
      super(tp);
      // Puts a separator before the first of the three added entries, which sets them apart from
      // the inherited actions.
      aAddParameter.setSeperatorPreceeds(true);
      addChild(aAddParameter);
      addChild(aAddUmfang);
      addChild(aMergeUmfang);
    }

    @Override
    public void doAction(TableActionsEvent tae)
    {
      TableActions src = tae.getTableActions();
      if (src == null)
        return;

      // cinfo is only used inside the branch below, where one of the assignments has always run.
      OOAClassInfo cinfo = null;
      if (src == aAddParameter)
      {
        cinfo = OOAClassManager.getClassInfo(OOAParameter.class);
      }
      if (src == aAddUmfang || src == aMergeUmfang)
      {
        cinfo = OOAClassManager.getClassInfo(OOAUntersuchungsumfang.class);
      }
      if (src == aAddParameter ||
          src == aAddUmfang ||
          src == aMergeUmfang)
      {
        // Rechtepruefung
        try
        {
          // Rights are checked on OOAUntersuchungsparameter, the class being created or changed.
          // On failure the message goes to the status bar and no dialog opens.
          BelbeRo.getInstance().verifyCreate(OOAUntersuchungsparameter.class);
          BelbeRo.getInstance().verifyRead(OOAUntersuchungsparameter.class);
        }
        catch (BelbeRoException ex)
        {
          getTablePane().setStatusBarMessage(SimpleStatusBar.MSGERROR, ex.getMessage());
          return;
        }

        TablePane tp = TablePane.createTablePaneByClass(TablePane.class);
        tp.setConfig(TablePaneConfigManager.getInstance().getItemByClass(cinfo.getOoaClass()));
        QueryPane qp = new QueryPaneDefault(cinfo, tp);
        // If no dialog can be created, only the final refresh runs; a cancelled dialog or an empty
        // selection adds nothing.
        SelectDialog dlg = SelectDialog.createDialogByPanes(qp, tp);
        if (dlg != null)
        {
          dlg.setTitle(cinfo.getLabel() + " bearbeiten");
          if (dlg.showDialog(true))
          {
            OOAObjectSet os = dlg.getObjectSet();
            if (os.size() > 0)
            {
              // The leading parent is kept only when its class is exactly OOAUntersuchungsumfang,
              // because the test compares class identity. Any other parent becomes null, so new
              // objects get no Umfang.
              OOAInterface oParent = ComponentAccessor.getInstance().getMasterSlavePaneLeadingParentObject();
              if (oParent != null)
              {
                if (oParent.getOOAClass() != OOAUntersuchungsumfang.class)
                  oParent = null;
              }

              if (src == aAddParameter)
              {
                getTablePane().getObjectSet().addAll(createUntersuchungsparameterByParameter(os, oParent));
              }
              else if (src == aAddUmfang)
              {
                getTablePane().getObjectSet().addAll(createUntersuchungsparameterByUntersuchungsumfang(os, oParent));
              }
              else if (src == aMergeUmfang)
              {
                // The matching result is the parent's existing parameter list, appended to the
                // pane's object set like the created objects.
                getTablePane().getObjectSet().addAll(mergeUntersuchungsparameterByUntersuchungsumfang(os, oParent));
              }
              getTablePane().refreshObjectSet();
            }
          }
        }
        getTablePane().refreshObjectSet();
      }
      else if (src == aNew)
      {
        super.doAction(tae);
      }
      else
      {
        super.doAction(tae);
      }
    }

    /**
     * Creates one new object per chosen Parameter, all pointing to the same oUmfang, which may be
     * null. Each is marked as not modified.
     */
    private OOAObjectSet createUntersuchungsparameterByParameter(OOAObjectSet osParameter, OOAInterface oUmfang)
    {
      OOAObjectSet result = OOAObjectSetFactory.create();

      Iterator itParameter = osParameter.iterator();
      while (itParameter.hasNext())
      {
        OOAInterface oParameter = (OOAInterface) itParameter.next();
        OOAUntersuchungsparameter oNew = new OOAUntersuchungsparameter(oParameter, oUmfang);
        oNew.setModified(false);
        result.add(oNew);
      }

      return result;
    }

    private OOAObjectSet createUntersuchungsparameterByUntersuchungsumfang(OOAObjectSet osUmfang, OOAInterface oUmfangParent)
    {
      // lade fuer jeden Umfang die Parameter und erzeuge damit mehrere
      // Untersuchungsparameter
      Iterator<OOAUntersuchungsumfang> itUmfang = osUmfang.iterator();
      // Collects the Untersuchungsparameter of all chosen Umfaenge in selection order. If one
      // lookup fails, only its stack trace is printed and that Umfang adds nothing.
      OOAObjectSet osUntParameter = OOAObjectSetFactory.create();
      while (itUmfang.hasNext())
      {
        OOAInterface oUmfang = itUmfang.next();
        try
        {
          LookupHelperUntersuchungsumfang helper = new LookupHelperUntersuchungsumfang(oUmfang);
          osUntParameter.addAll(helper.getUntersuchungsparameter());
        }
        catch (DatasourceException ex)
        {
          ex.printStackTrace();
        }
      }

      OOAObjectSet result = OOAObjectSetFactory.create();

      // entferne doppelte aus osUntParameter
      OOAObjectSet osParameter = OOAObjectSetFactory.create();
      // Keeps the first entry per Parameter. For example, if U1 holds A with limit 5 and B, and U2
      // holds A with limit 7 and C, the result is A with limit 5, B and C.
      for (Iterator<OOAInterface> itUpa = osUntParameter.iterator(); itUpa.hasNext();)
      {
        OOAInterface oUpa = itUpa.next();

        // dieser Parameter schon enthalten? -> rauskicken
        if (osParameter.contains(oUpa.getAttributeValue(OOAUntersuchungsparameter.PARAMETER)))
          continue;
        osParameter.add(oUpa.getAttributeValue(OOAUntersuchungsparameter.PARAMETER));

        OOAUntersuchungsparameter oNew = new OOAUntersuchungsparameter();
        // The copy belongs to the parent Umfang, or to none if it is null, not to the Umfang it
        // was read from.
        oNew.setAttributeValue(OOAUntersuchungsparameter.UNTERSUCHUNGSUMFANG, oUmfangParent);

        // Copies only the listed attributes; any others keep what the no-argument constructor set.
        oNew.setAttributeValue(OOAUntersuchungsparameter.PARAMETER, oUpa.getAttributeValue(OOAUntersuchungsparameter.PARAMETER));
        oNew.setAttributeValue(OOAUntersuchungsparameter.EINHEIT, oUpa.getAttributeValue(OOAUntersuchungsparameter.EINHEIT));
        oNew.setAttributeValue(OOAUntersuchungsparameter.GRENZWERTTEXT, oUpa.getAttributeValue(OOAUntersuchungsparameter.GRENZWERTTEXT));
        oNew.setAttributeValue(OOAUntersuchungsparameter.OBGRENZWERT, oUpa.getAttributeValue(OOAUntersuchungsparameter.OBGRENZWERT));
        oNew.setAttributeValue(OOAUntersuchungsparameter.OBPRUEFWERT, oUpa.getAttributeValue(OOAUntersuchungsparameter.OBPRUEFWERT));
        oNew.setAttributeValue(OOAUntersuchungsparameter.OBRICHTWERT, oUpa.getAttributeValue(OOAUntersuchungsparameter.OBRICHTWERT));
        oNew.setAttributeValue(OOAUntersuchungsparameter.PARAMETERART, oUpa.getAttributeValue(OOAUntersuchungsparameter.PARAMETERART));
        oNew.setAttributeValue(OOAUntersuchungsparameter.POSITION, oUpa.getAttributeValue(OOAUntersuchungsparameter.POSITION));
        oNew.setAttributeValue(OOAUntersuchungsparameter.PRUEFWERTTEXT, oUpa.getAttributeValue(OOAUntersuchungsparameter.PRUEFWERTTEXT));
        oNew.setAttributeValue(OOAUntersuchungsparameter.RICHTWERTTEXT, oUpa.getAttributeValue(OOAUntersuchungsparameter.RICHTWERTTEXT));
        oNew.setAttributeValue(OOAUntersuchungsparameter.STICHWORT, oUpa.getAttributeValue(OOAUntersuchungsparameter.STICHWORT));
        oNew.setAttributeValue(OOAUntersuchungsparameter.UNTGRENZWERT, oUpa.getAttributeValue(OOAUntersuchungsparameter.UNTGRENZWERT));
        oNew.setAttributeValue(OOAUntersuchungsparameter.UNTPRUEFWERT, oUpa.getAttributeValue(OOAUntersuchungsparameter.UNTPRUEFWERT));
        oNew.setAttributeValue(OOAUntersuchungsparameter.UNTRICHTWERT, oUpa.getAttributeValue(OOAUntersuchungsparameter.UNTRICHTWERT));
        oNew.setAttributeValue(OOAUntersuchungsparameter.AKTIV, oUpa.getAttributeValue(OOAUntersuchungsparameter.AKTIV));

        // Marked as not modified, like the objects from the other creation paths.
        oNew.setModified(false);
        result.add(oNew);
      }

      return result;
    }

    /**
     * Gleicht Werte eines Untersuchungsumfangs mit den aktuellen Parameter ab.
     * Liefert die Untersuchungsparameter des uebergeordneten Umfangs; abgeglichene
     * Objekte sind als geaendert (modified) gekennzeichnet.
     */
    private OOAObjectSet mergeUntersuchungsparameterByUntersuchungsumfang(OOAObjectSet osUmfang, OOAInterface oUmfangParent)
    {
      // aktuelle Parameterliste des uebergeordneten Umfangs
      OOAObjectSet osUntParameter1 = OOAObjectSetFactory.create();
      // If the parent's lookup fails, only the stack trace is printed and osUntParameter1 stays
      // empty, so the method returns an empty set.
      try
      {
        LookupHelperUntersuchungsumfang helper = new LookupHelperUntersuchungsumfang(oUmfangParent);
        osUntParameter1.addAll(helper.getUntersuchungsparameter());
      }
      catch (DatasourceException e)
      {
        e.printStackTrace();
      }

      Iterator<OOAUntersuchungsumfang> itUmfang = osUmfang.iterator();
      OOAObjectSet osUntParameter2 = OOAObjectSetFactory.create();
      while (itUmfang.hasNext())
      {
        OOAInterface oUmfang = itUmfang.next();
        try
        {
          LookupHelperUntersuchungsumfang helper = new LookupHelperUntersuchungsumfang(oUmfang);
          osUntParameter2.addAll(helper.getUntersuchungsparameter());
        }
        catch (DatasourceException ex)
        {
          ex.printStackTrace();
        }
      }

      // Werte gleicher Parameter bzw. Hauptparameter uebernehmen
      OOAObjectSet osHauptParameter = OOAObjectSetFactory.create();
      // Compares every parent entry with every chosen entry. If several chosen entries match one
      // parent entry, each match overwrites the values again, so the last match in osUntParameter2
      // order wins.
      for (Iterator<OOAUntersuchungsparameter> itUPar1 = osUntParameter1.iterator(); itUPar1.hasNext();)
      {
        OOAInterface oUPar1 = itUPar1.next();

        // diesen Parameter ueberall suchen:
        for (Iterator<OOAUntersuchungsparameter> itUPar2 = osUntParameter2.iterator(); itUPar2.hasNext();)
        {
          OOAInterface oUPar2 = itUPar2.next();

          // An entry matches on the same Parameter, or when the parent entry's Parameter has a
          // Hauptparameter equal to the chosen entry's Parameter. For example, a parent entry for
          // X with Hauptparameter H takes its values from a chosen entry for H; the reverse
          // direction is not tested.
          boolean merge = false;
          if (oUPar1.getAttributeValue(OOAUntersuchungsparameter.PARAMETER)
              .equals(oUPar2.getAttributeValue(OOAUntersuchungsparameter.PARAMETER)))
          {
            merge = true;
          }
          else
          {
            OOAInterface oPar = (OOAInterface) oUPar1.getAttributeValue(OOAUntersuchungsparameter.PARAMETER);
            OOAInterface oHauptPar = (OOAInterface) oPar.getAttributeValue(OOAParameter.HAUPTPARAMETER);
            if (oHauptPar != null)
            {
              if (oHauptPar.equals(oUPar2.getAttributeValue(OOAUntersuchungsparameter.PARAMETER)))
              {
                // Hauptparameterbezug merken
                osHauptParameter.add(oHauptPar);
                merge = true;
              }
            }
          }

          // Copies only the value, text and PARAMETERART fields. PARAMETER, EINHEIT, POSITION,
          // STICHWORT, AKTIV and the Umfang reference keep the parent's values.
          if (merge)
          {
            // Parameter gleich, aktualisiere die Werte von oUPar1:
            oUPar1.setAttributeValue(OOAUntersuchungsparameter.GRENZWERTTEXT, oUPar2.getAttributeValue(OOAUntersuchungsparameter.GRENZWERTTEXT));
            oUPar1.setAttributeValue(OOAUntersuchungsparameter.OBGRENZWERT, oUPar2.getAttributeValue(OOAUntersuchungsparameter.OBGRENZWERT));
            oUPar1.setAttributeValue(OOAUntersuchungsparameter.OBPRUEFWERT, oUPar2.getAttributeValue(OOAUntersuchungsparameter.OBPRUEFWERT));
            oUPar1.setAttributeValue(OOAUntersuchungsparameter.OBRICHTWERT, oUPar2.getAttributeValue(OOAUntersuchungsparameter.OBRICHTWERT));
            oUPar1.setAttributeValue(OOAUntersuchungsparameter.PARAMETERART, oUPar2.getAttributeValue(OOAUntersuchungsparameter.PARAMETERART));
            oUPar1.setAttributeValue(OOAUntersuchungsparameter.PRUEFWERTTEXT, oUPar2.getAttributeValue(OOAUntersuchungsparameter.PRUEFWERTTEXT));
            oUPar1.setAttributeValue(OOAUntersuchungsparameter.RICHTWERTTEXT, oUPar2.getAttributeValue(OOAUntersuchungsparameter.RICHTWERTTEXT));
            oUPar1.setAttributeValue(OOAUntersuchungsparameter.UNTGRENZWERT, oUPar2.getAttributeValue(OOAUntersuchungsparameter.UNTGRENZWERT));
            oUPar1.setAttributeValue(OOAUntersuchungsparameter.UNTPRUEFWERT, oUPar2.getAttributeValue(OOAUntersuchungsparameter.UNTPRUEFWERT));
            oUPar1.setAttributeValue(OOAUntersuchungsparameter.UNTRICHTWERT, oUPar2.getAttributeValue(OOAUntersuchungsparameter.UNTRICHTWERT));

            // Only overwritten entries are flagged as modified; unmatched entries keep their
            // previous flag.
            oUPar1.setModified(true);
          }
        }
      }
      // Returns every entry of the parent, matched or not.
      return osUntParameter1;
    }



    /**
     * Builds entries from the Parameter objects of the Umfaenge through
     * createUntersuchungsparameterByParameter, without the values held in the Umfaenge's
     * Untersuchungsparameter and without the per-Parameter filtering of the current variant.
     */
    @Deprecated
    private OOAObjectSet createUntersuchungsparameterByUntersuchungsumfangOld(OOAObjectSet osUmfang, OOAInterface oUmfangParent)
    {
      // lade fuer jeden Umfang die Parameter und erzeuge damit mehrere
      // Untersuchungsparameter
      Iterator itUmfang = osUmfang.iterator();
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
      return createUntersuchungsparameterByParameter(osParameter, oUmfangParent);
    }

  }

}
