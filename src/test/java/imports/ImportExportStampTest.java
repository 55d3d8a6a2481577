package imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JMenuItem;

import org.junit.Test;

import datasource.Datasource;
import datatypes.OptTimeStamp;
import datatypes.OptTimeStampParser;
import dialogs.ImportProgress;
import ixterix.OOABetreiber;
import ixterix.OOAInterface;
import ixterix.OOAObject;
import navigator.NavGui;
import testsupport.Gui;
import testsupport.Queries;
import testsupport.TestEnv;

/**
 * Export > "Export ZTEIS bestätigen..." / "Export ZTEIS widerrufen..." read an export file back
 * (ImportParserExportStampSet / ImportParserExportStampReset): the header's export stamp is set on
 * the objects the file names, and cleared again; a ZID no longer present is reported.
 */
public class ImportExportStampTest {

   /**
    * Starts the item with "Import direkt starten", then waits up to 20 s for the progress window
    * titled with the process name to show "<process> abgeschlossen". Returns all of its messages.
    */
   private static String run(String item, String process) throws Exception {
      start(item, "Import direkt starten");
      return ImportGui.waitForMessages(process, process + " abgeschlossen", 20000);
   }

   /** Clicks the item, picks the file and gives the answer to "Auswahl treffen". */
   private static void start(String item, String answer) throws Exception {
      JMenuItem mi = NavGui.menuItem("Export", item);
      // The click runs off the test thread because the file chooser and the "Auswahl treffen"
      // choice are modal and block until answered. The test thread answers them next.
      Gui.async(() -> {
         Gui.onEdt(mi::doClick);
         return null;
      });
      Gui.chooseFile(ImportGui.resource("exportstempel.xml"), 10000);
      Gui.answer("Auswahl treffen", answer, 10000);
   }

   @Test
   public void confirmSetsAndRevokeClearsExportStamp() throws Exception {
      ImportBase.ensure();
      // coalesce turns a cleared (null) stamp into '', so set and cleared stamps compare as plain
      // strings.
      String sql = "select coalesce(exportstamp,'') from betreiber where zid='" + ImportBase.BET + "'";

      String msgs = run("Export ZTEIS bestätigen...", "bestätigen...");
      assertEquals("2024-02-03 04:05:06 admin", TestEnv.sql(sql));
      // The file also names a ZID that is not in the database. Both runs report it and count it as
      // not processed.
      assertTrue(msgs, msgs.contains("Objekt nicht (mehr) vorhanden:"));
      assertTrue(msgs, msgs.contains("Gesamt: 1 Objekt wurde verarbeitet, 1 Objekt wurde NICHT verarbeitet"));

      msgs = run("Export ZTEIS widerrufen...", "widerrufen...");
      assertEquals("", TestEnv.sql(sql));
      assertTrue(msgs, msgs.contains("Objekt nicht (mehr) vorhanden:"));
   }

   /** Sets the operator's export stamp as the program stores it (no time changes). */
   private static void setStamp(String stamp) throws Exception {
      OOAInterface bet = Datasource.findObjectByZID(OOABetreiber.class, ImportBase.BET);
      // An empty text means no stamp (OptTimeStamp.EMPTY). Any other text must be in the parser's
      // stamp form.
      bet.setAttributeValue(OOAObject.EXPORTSTAMP, stamp.isEmpty() ? OptTimeStamp.EMPTY : OptTimeStampParser.parse(stamp));
      Datasource.store(bet, false);
   }

   @Test
   public void cancelAndAnalysisLeaveExportStamp() throws Exception {
      ImportBase.ensure();
      String sql = "select coalesce(exportstamp,'') from betreiber where zid='" + ImportBase.BET + "'";
      String stamp = "2001-02-03 04:05:06 i15";
      setStamp(stamp);
      try {
         // "Abbrechen": nothing runs (the action has ended once the event thread is free again)
         start("Export ZTEIS bestätigen...", "Abbrechen");
         // An empty task on the event thread returns only after the events queued before it,
         // including the click's handler, have run.
         Gui.onEdt(() -> { });
         Queries.waitIdle();
         assertEquals(stamp, TestEnv.sql(sql));
         for (Window w : Window.getWindows()) {
            assertFalse("progress shown", w.isShowing() && w instanceof ImportProgress
                  && ((ImportProgress) w).getTitle().startsWith("bestätigen"));
         }
         // "Analyse": the file is read and reported, no stamp is set or cleared
         start("Export ZTEIS bestätigen...", "Analyse der Importdatei durchführen");
         ImportGui.waitForMessages("bestätigen...", "bestätigen... abgeschlossen", 20000);
         assertEquals(stamp, TestEnv.sql(sql));
         start("Export ZTEIS widerrufen...", "Analyse der Importdatei durchführen");
         ImportGui.waitForMessages("widerrufen...", "widerrufen... abgeschlossen", 20000);
         assertEquals(stamp, TestEnv.sql(sql));
      } finally {
         // Clears the stamp even after a failed assertion, so later tests start with no stamp.
         setStamp("");
      }
   }
}
