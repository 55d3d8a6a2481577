/*
 * Copies chosen template monitoring objects under every selected parent. performPnuAdd checks the
 * selection, derives the selectable class from the first parent through PnuFactory, and shows a
 * selection dialog. On confirmation it starts a runner that runs PnuReplicate once per parent,
 * with adding a year switched off, and then refreshes the navigator's panes.
 */
package zennono.actionspnu;

import customcontrols.MessageAcceptor;

import dialogs.SelectDialog;

import java.util.Iterator;

import ixterix.OOAClassInfo;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;

import cyvozo.QueryPane;
import cyvozo.QueryPaneDefault;

import runners.Runner;
import runners.SimpleRunnerListener;

import zennono.TablePane;
import zennono.TablePaneConfigManager;

import util.ComponentAccessor;

/**
 * Zum Einfügen von PnU-Objekten.
 */
public class PnuAdd extends PnUeberwachung
{
  /**
   * Replaced by the dialog result. The runner reads it later from another thread.
   */
  OOAObjectSet osPnuSrc=OOAObjectSetFactory.create();
  OOAObjectSet osParent=OOAObjectSetFactory.create();

  /**
   * The implicit superclass constructor runs first and supplies the status bar sb used for the
   * runner.
   */
  public PnuAdd(TablePane tp, OOAObjectSet osParent)
  {
    this.osParent=osParent;
    this.tablePane=tp;
  }
  public void performPnuAdd()
  {

    if (this.osParent.size()==0)
    {
      tablePane.getStatusBar().setMessage(MessageAcceptor.MessageType.MSGERROR, "Sie müssen mindestens ein Master-Objekt markieren.");
      return ;
    }
    // Only the first parent decides which class is offered, so all parents get the same choice.
    OOAClassInfo cinfo=PnuFactory.getClassInfo((OOAInterface)this.osParent.get(0));
    if (cinfo==null)
    {
      tablePane.getStatusBar().setMessage(MessageAcceptor.MessageType.MSGERROR, "Das übergeordnete Objekt eignet sich nicht zur Übernahmne von PN-Überwachungen.");
      return ;
    }
    TablePane tp=TablePane.createTablePaneByClass(TablePane.class);
    tp.setConfig(TablePaneConfigManager.getInstance().getItemByClass(cinfo.getOoaClass()));
    QueryPane qp=new QueryPaneDefault(cinfo,tp);
    SelectDialog dlg=SelectDialog.createDialogByPanes(qp, tp);
    if (dlg!=null)
    {
      dlg.setTitle("PN-Überwachungen hinzufügen");
      if (dlg.showDialog(true))
      {
          osPnuSrc=dlg.getObjectSet();
          if (osPnuSrc.size()>0)
          {
            class PnuAddRunner extends Runner
            {
              @Override
              public void run()
              {
                fireRunnerStarted();
                Iterator<OOAInterface> it = osParent.iterator(); 
                while (it.hasNext())
                {
                  OOAInterface oParent=it.next();
                  // Each parent gets its own PnuReplicate and its own set built from osPnuSrc.
                  PnuReplicate pnuReplicate=new PnuReplicate(tablePane,OOAObjectSetFactory.create(osPnuSrc));
                  pnuReplicate.setParent(oParent);
                  pnuReplicate.setAddYear(false);
                  pnuReplicate.replicate();
                }
                fireRunnerStopped();
                // Runs on the runner thread after all parents are done.
                ComponentAccessor.getInstance().getNavigatorPane().getSelectedNode().ensurePanes();
              }
            }
            PnuAddRunner runner=new PnuAddRunner();
            runner.addRunnerListener(new SimpleRunnerListener(sb,"PN-Überwachungen erstellen..."));
            this.sb.setThread(runner);
            runner.start();
          }
      }
    }
    // Also reached right after the runner starts, before copying is complete, and when the dialog
    // is cancelled or an early return was not taken.
    ComponentAccessor.getInstance().getNavigatorPane().getSelectedNode().ensurePanes();
  }
}
