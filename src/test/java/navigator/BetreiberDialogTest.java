/*
 * Drives the "Neu" table action of the Betreiber node to its end. The first OK, with only the
 * short name filled, is refused with a message and nothing is stored. After Bezeichnung1 is
 * filled, the second OK stores the row.
 */
package navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import dialogs.DetailDialog;
import ixterix.OOABetreiber;
import testsupport.Gui;
import testsupport.TestEnv;

/** Table action "Neu" on the Betreiber node: detail dialog, validator, store. */
public class BetreiberDialogTest {

   @Test
   public void newBetreiberRefusesEmptyMandatoryFieldThenStores() throws Exception {
      NavigatorNode n = NavGui.select("bet");
      // run returns a Future because the action blocks while its modal dialog is open; the Future
      // completes only when the dialog closes, so it is awaited only after the second OK.
      Future<?> f = NavGui.run(n.getTablePane(), "Neu");
      DetailDialog d = NavGui.detail("Betreiber");
      NavGui.type(d, OOABetreiber.KURZBEZEICHNUNG, "I4-BET-NEW");
      Gui.click(d, "OK");
      // The pause gives the validator time to answer before the test checks that the dialog is
      // still showing.
      Thread.sleep(300);
      assertTrue(d.isShowing());
      assertEquals("Bezeichnung1 darf nicht leer sein.", d.getMessagePane().getMessage());
      // The database is checked rather than the table, to prove that the refused OK wrote no row.
      assertEquals("0", TestEnv.sql("select count(*) from betreiber where kurzbezeichnung='I4-BET-NEW'"));
      NavGui.type(d, OOABetreiber.BEZEICHNUNG1, "Betreiber Neu 4");
      Gui.click(d, "OK");
      f.get(10, TimeUnit.SECONDS);
      assertEquals("Betreiber Neu 4", TestEnv.sql("select bezeichnung1 from betreiber where kurzbezeichnung='I4-BET-NEW'"));
   }
}
