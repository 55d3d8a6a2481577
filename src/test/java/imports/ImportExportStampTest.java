package imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JMenuItem;

import org.junit.Test;

import navigator.NavGui;
import testsupport.Gui;
import testsupport.TestEnv;

/**
 * Export > "Export ZTEIS bestätigen..." / "Export ZTEIS widerrufen..." read an export file back
 * (ImportParserExportStampSet / ImportParserExportStampReset): the header's export stamp is set on
 * the objects the file names, and cleared again; a ZID no longer present is reported.
 */
public class ImportExportStampTest {

   private static String run(String item, String process) throws Exception {
      JMenuItem mi = NavGui.menuItem("Export", item);
      Gui.async(() -> {
         Gui.onEdt(mi::doClick);
         return null;
      });
      Gui.chooseFile(ImportGui.resource("exportstempel.xml"), 10000);
      Gui.answer("Auswahl treffen", "Import direkt starten", 10000);
      return ImportGui.waitForMessages(process, process + " abgeschlossen", 20000);
   }

   @Test
   public void confirmSetsAndRevokeClearsExportStamp() throws Exception {
      ImportBase.ensure();
      String sql = "select coalesce(exportstamp,'') from betreiber where zid='" + ImportBase.BET + "'";

      String msgs = run("Export ZTEIS bestätigen...", "bestätigen...");
      assertEquals("2024-02-03 04:05:06 admin", TestEnv.sql(sql));
      assertTrue(msgs, msgs.contains("Objekt nicht (mehr) vorhanden:"));
      assertTrue(msgs, msgs.contains("Gesamt: 1 Objekt wurde verarbeitet, 1 Objekt wurde NICHT verarbeitet"));

      msgs = run("Export ZTEIS widerrufen...", "widerrufen...");
      assertEquals("", TestEnv.sql(sql));
      assertTrue(msgs, msgs.contains("Objekt nicht (mehr) vorhanden:"));
   }
}
