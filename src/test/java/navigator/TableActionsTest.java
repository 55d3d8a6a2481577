/*
 * Drives the Betreiber table's context actions through the GUI and checks their effect with SQL on
 * the database. Each test creates its own rows with a unique short-name prefix and selects them in
 * the table pane. It then starts an action by its menu text and answers the detail or confirmation
 * dialog the action opens. Finally it either waits on the returned future with a timeout or polls
 * until the database shows the result.
 */
package navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import dialogs.DetailDialog;
import galrorix.TaggedLabel;
import ixterix.OOABetreiber;
import ixterix.OOAInterface;
import testsupport.Gui;
import testsupport.TestEnv;
import zennono.TablePane;

/** The table actions of the Betreiber node (TableActionsDefault), on Betreiber made with "Neu". */
public class TableActionsTest {

   /**
    * Runs after every test, a failed one too, so a dialog that a test left open cannot block the
    * actions of the next test.
    */
   @org.junit.After
   public void closeDialogs() throws Exception {
      NavGui.closeDialogs();
   }

   /**
    * Both Kurzbezeichnung and Bezeichnung1 are derived from kurz. For example, "I4-CP-A" gets
    * Bezeichnung1 "I4-CP-A Name", which the copy test checks on the copied row.
    */
   private static OOAInterface bet(String kurz) throws Exception {
      return NavGui.create("bet", OOABetreiber.KURZBEZEICHNUNG, kurz, OOABetreiber.BEZEICHNUNG1, kurz + " Name");
   }

   /**
    * The short name is pasted into the SQL, so it must contain no quote. Callers wrap ort in
    * coalesce so an unset ort is read as an empty string.
    */
   private static String col(String col, String kurz) throws Exception {
      return TestEnv.sql("select " + col + " from betreiber where kurzbezeichnung='" + kurz + "'");
   }

   @Test
   public void editWalksToTheNextObjectAndStoresIt() throws Exception {
      OOAInterface a = bet("I4-ED-A");
      OOAInterface b = bet("I4-ED-B");
      TablePane tp = NavGui.select("bet").getTablePane();
      NavGui.selectRows(tp, a, b);
      // The future is waited on only after OK is clicked, because the detail dialog the action
      // opens has to be answered first.
      Future<?> f = NavGui.run(tp, "Bearbeiten");
      DetailDialog d = NavGui.detail("Detail - ");
      String first = d.findControlByAttribute(OOABetreiber.KURZBEZEICHNUNG).getData().toString();
      // With two rows selected the dialog steps to the other object. The inequality assertion
      // proves the step happened, so second names the row that receives the edited Ort.
      AbstractButtonHelper.clickTooltip(d, "Nächstes Objekt");
      String second = d.findControlByAttribute(OOABetreiber.KURZBEZEICHNUNG).getData().toString();
      assertTrue(first + "/" + second, !first.equals(second));
      NavGui.type(d, OOABetreiber.ORT, "Nachort");
      Gui.click(d, "OK");
      // The timeout turns a hanging store into a failure after ten seconds, and waiting here makes
      // the SQL checks see the stored row.
      f.get(10, TimeUnit.SECONDS);
      assertEquals("Nachort", col("ort", second));
      // The first object was left unedited, so its row must still have no Ort.
      assertEquals("", col("coalesce(ort,'')", first));
   }

   @Test
   public void newFromCopyStoresASecondObject() throws Exception {
      OOAInterface a = bet("I4-CP-A");
      TablePane tp = NavGui.select("bet").getTablePane();
      NavGui.selectRows(tp, a);
      // The dialog starts from a's values; only the short name is changed, so the copied
      // Bezeichnung1 can be checked on the new row.
      Future<?> f = NavGui.run(tp, "Neu von Kopie");
      DetailDialog d = NavGui.detail("Detail - ");
      NavGui.type(d, OOABetreiber.KURZBEZEICHNUNG, "I4-CP-B");
      Gui.click(d, "OK");
      f.get(10, TimeUnit.SECONDS);
      assertEquals("I4-CP-A Name", col("bezeichnung1", "I4-CP-B"));
      // Different ids show that a second row was stored rather than a being overwritten.
      assertTrue(!col("id", "I4-CP-A").equals(col("id", "I4-CP-B")));
   }

   @Test
   public void editManySetsTheUntaggedFieldInAllThenAcceptAndRevoke() throws Exception {
      OOAInterface a = bet("I4-EM-A");
      OOAInterface b = bet("I4-EM-B");
      TablePane tp = NavGui.select("bet").getTablePane();
      NavGui.selectRows(tp, a, b);
      Future<?> f = NavGui.run(tp, "Gleichzeitig bearbeiten");
      DetailDialog d = NavGui.detail("Detail - ");
      // Label changes must run on the event thread. The label whose text contains ">Ort<" loses
      // its tag, which makes Ort the field this edit writes into every selected object, as the
      // checks on a and b below show.
      Gui.onEdt(() -> {
         for (TaggedLabel la : d.getLabels()) {
            if (la.getText().contains(">Ort<")) {
               la.setTag(false);
            }
         }
      });
      NavGui.type(d, OOABetreiber.ORT, "Vielort");
      Gui.click(d, "OK");
      // The question that follows OK is matched by any title and answered with yes before the
      // future can finish.
      NavGui.answerYes("");
      f.get(10, TimeUnit.SECONDS);
      // After the multi edit the new Ort exists only in memory: object a carries it while its
      // database row is still empty.
      assertEquals("Vielort", a.getAttributeValue(OOABetreiber.ORT).toString());
      assertEquals("", col("coalesce(ort,'')", "I4-EM-A"));
      // revoke reloads a, accept stores b
      NavGui.selectRows(tp, a);
      // Both actions are awaited. The closing checks therefore see a reloaded without Ort and b
      // stored with it.
      NavGui.run(tp, "Änderungen widerrufen").get(10, TimeUnit.SECONDS);
      NavGui.selectRows(tp, b);
      NavGui.run(tp, "Änderungen akzeptieren").get(10, TimeUnit.SECONDS);
      assertEquals("", col("coalesce(ort,'')", "I4-EM-A"));
      assertEquals("Vielort", col("ort", "I4-EM-B"));
   }

   @Test
   public void deleteRemovesTheRowAndViewActionsOnlyTheTable() throws Exception {
      OOAInterface a = bet("I4-DL-A");
      OOAInterface b = bet("I4-DL-B");
      OOAInterface c = bet("I4-DL-C");
      TablePane tp = NavGui.select("bet").getTablePane();
      NavGui.selectRows(tp, a);
      // The future is not kept, so after confirming in the "Löschen" dialog the test polls until
      // the row count reaches 0.
      NavGui.run(tp, "Löschen");
      NavGui.answerYes("Löschen");
      NavGui.waitFor(() -> "0".equals(TestEnv.sql("select count(*) from betreiber where kurzbezeichnung='I4-DL-A'")));
      assertEquals("0", TestEnv.sql("select count(*) from betreiber where kurzbezeichnung='I4-DL-A'"));
      NavGui.selectRows(tp, b);
      // Removing from the result set only changes the table's objects; the final count shows b's
      // row still in the database.
      NavGui.run(tp, "Aus Ergebnismenge entfernen").get(10, TimeUnit.SECONDS);
      NavGui.waitFor(() -> !tp.getObjectSet().contains(b));
      assertFalse(tp.getObjectSet().contains(b));
      NavGui.selectRows(tp, c);
      // With only c selected, inverting the selection leaves c unselected.
      NavGui.run(tp, "Auswahl umkehren").get(10, TimeUnit.SECONDS);
      assertFalse(tp.getSelectedObjects().contains(c));
      NavGui.selectRows(tp, c);
      // Restricting to c alone leaves one object, and emptying then leaves none. Neither action
      // deletes rows, as the count of 2 confirms.
      NavGui.run(tp, "Auf Auswahl beschränken").get(10, TimeUnit.SECONDS);
      assertEquals(1, tp.getObjectSet().size());
      NavGui.run(tp, "Ergebnismenge leeren").get(10, TimeUnit.SECONDS);
      assertEquals(0, tp.getObjectSet().size());
      assertEquals("2", TestEnv.sql("select count(*) from betreiber where kurzbezeichnung in ('I4-DL-B','I4-DL-C')"));
   }

   @Test
   public void toggleActiveStoresAktiv() throws Exception {
      OOAInterface a = bet("I4-AK-A");
      TablePane tp = NavGui.select("bet").getTablePane();
      NavGui.selectRows(tp, a);
      // A freshly created Betreiber is expected to be active, so one toggle must store aktiv as 0.
      // The database is polled because the future is not awaited.
      NavGui.run(tp, "Aktivieren / deaktivieren");
      NavGui.waitFor(() -> "0".equals(col("aktiv", "I4-AK-A")));
      assertEquals("0", col("aktiv", "I4-AK-A"));
   }
}
