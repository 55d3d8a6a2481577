package zennono.actions.probenahmestelle;

import customcontrols.MessageAcceptor;
import customcontrols.SimpleStatusBar;

import java.util.HashMap;

import ixterix.OOAObjectSet;

import runners.Runner;

import zennono.TablePane;

import util.dbo.DboWasserversorgungsanlage;

/**
 * ActionCreatePnsByWva erstellt Probenahmestellen fuer die selektierten Wasserversorgungsanlagen.
 */

public class ActionCreatePnsByWva extends Runner
{
  MessageAcceptor sb; // Fortschritt zeigen
  OOAObjectSet osSelected; //Selektierte Wva's
  TablePane tp; //Tablepane, die diese Liste enthaelt
  HashMap<String,Object> map = new HashMap<String,Object>();

  /**
   * Konstruktor der Klasse. Uebernimmt die selektierten Wva's
   * @param tp Tabellenfenster
   * @param map Werte fuer die zu erstellenden Probenahmestellen
   */
  public ActionCreatePnsByWva(TablePane tp, HashMap<String,Object> map)
  {
    this.tp = tp;
    this.map = map;
    tp.setStatusBarMessage(SimpleStatusBar.MSGINFO,"");
    this.sb = tp.getStatusBar();
    this.osSelected = tp.getSelectedObjects();
  }


  /**
   * Fuer jede WVA werden Probenahmestellen erstellt.
   */
  public void run ()
  {
    int pnsCreated = 0;
    // An empty selection returns before fireRunnerStarted, so listeners never get a start without
    // a matching stop.
    if (osSelected.size()==0) return;
    fireRunnerStarted();
    sb.setProgressMessage("Probenahmestellen werden erstellt...");
    sb.setProgressVisible(true);

    // The status bar gets this runner as its thread.
    sb.setThread(this);

    // Each WVA is handled on its own. Only WVAs for which createPnsByWva returns true add to the
    // count.
    for (Object oWva : osSelected) {
      if (DboWasserversorgungsanlage.createPnsByWva(oWva,map)) {
        pnsCreated++;
      }
    }

    fireRunnerStopped();
    sb.setProgressVisible(false);
    // The object set is refreshed before the old selection is restored, so the newly created
    // Probenahmestellen show in the table.
    tp.refreshObjectSet();
    tp.setSelection(osSelected);
    String message = "";
    String messageExtra = "Beachten Sie m\u00f6gliche Hinweise im Notizfeld!";
    // The wording depends on the count: plural above one, singular for exactly one, and no hint
    // about the note field when nothing was created.
    if (pnsCreated > 1) {
      message = "Es wurden " + pnsCreated + " neue Probenahmestellen erstellt.";
      message += " " + messageExtra;
    } else if (pnsCreated == 1) {
      message = "Es wurde " + pnsCreated + " neue Probenahmestelle erstellt.";
      message += " " + messageExtra;
    } else {
      message = "Es wurden keine neuen Probenahmestellen erstellt.";
    }
    tp.setStatusBarMessage(SimpleStatusBar.MSGWARN, message);
  }
}
