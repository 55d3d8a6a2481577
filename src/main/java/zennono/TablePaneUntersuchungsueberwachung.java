/*
 * Provides a table pane for monitoring whose action set keeps the defaults but disables every
 * editing action. It also defines a toolbar variant that adds an optional reference combo box for
 * choosing an Untersuchungsumfang.
 */
package zennono;

import java.text.ParseException;

import ixterix.OOAAttributeInfo;
import ixterix.OOAInterface;
import ixterix.OOAUntersuchungsparameter;

import galrorix.WComboBoxRef;

/**
 * TablePane Ueberwachung.
 */

public class TablePaneUntersuchungsueberwachung extends TablePaneEditable
{

  @Override
  protected TableActions createActions()
  {
    return new TableActionsUntersuchungsueberwachung(this);
  }

  private class TableActionsUntersuchungsueberwachung extends TableActionsDefault
  {
    public TableActionsUntersuchungsueberwachung(TablePane tp)
    {
      super(tp);
      // With these disabled, rows can be neither created, copied, edited, deleted, toggled nor
      // committed from this pane.
      aNew.setEnabled(false);
      aNewCopy.setEnabled(false);
      aDeepCopy.setEnabled(false);
      aEdit.setEnabled(false);
      aDelete.setEnabled(false);
      aToggleActive.setEnabled(false);
      aCommit.setEnabled(false);
    }
  }

  /**
   * Eigene Toolbar mit Feld fuer den Untersuchungsumfang.
   */
  private class TableToolBarUntersuchungsueberwachung extends TableToolBar
  {
    private WComboBoxRef m_cbUntersuchungsUmfang = null;

    protected TableToolBarUntersuchungsueberwachung(TableActions as)
    {
      super(as);

      // The combo box is built from the Untersuchungsumfang info attribute of
      // Untersuchungsparameter. It is optional and has no detail dialog.
      OOAAttributeInfo info = new OOAAttributeInfo(OOAUntersuchungsparameter.INFOUNTERSUCHUNGSUMFANG);
      info.setRequired(false);
      info.setDetailDialogClass(null);
      m_cbUntersuchungsUmfang = new WComboBoxRef(info, TablePaneUntersuchungsueberwachung.this.getStatusBar());
      m_cbUntersuchungsUmfang.setEnableRecursiveNotify(true);
      m_cbUntersuchungsUmfang.setAutoRefreshPopup(true);

      addSeparator();
      add(m_cbUntersuchungsUmfang);
    }

    private OOAInterface getUntersuchungsumfang()
    {
      try
      {
        // A ParseException from getData prints its stack trace and yields null.
        return (OOAInterface) m_cbUntersuchungsUmfang.getData();
      }
      catch (ParseException ex)
      {
        ex.printStackTrace();
        return null;
      }
    }


  }

}
