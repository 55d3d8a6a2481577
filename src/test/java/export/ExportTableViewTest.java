/*
 * Drives the table view's export actions end to end for CSV, XLS and JSON. Each test builds
 * fixture data with ExportFixture.create, opens the "bet" table and shows a set holding only the
 * fixture's Betreiber. It then clicks the export action without waiting, so the test thread can
 * answer the file chooser with Gui.chooseFile. Finally it polls the written file until it carries
 * the fixture's tag. The JSON action exists only if the exportJson switch is on while the table's
 * actions are rebuilt.
 */
package export;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import configmanager.ConfigManager;
import jxl.Sheet;
import jxl.Workbook;
import testsupport.Gui;
import zennono.TablePane;

/** Table actions Exportieren (CSV), (XLS) and (JSON, behind export.json): the table view's rows. */
public class ExportTableViewTest {

   @Test
   public void csvHoldsTheSelectedRowsInTheView() throws Exception {
      ExportFixture f = ExportFixture.create();
      TablePane tp = ExportFixture.open("bet");
      ExportFixture.show(tp, ExportFixture.set(f.bet));
      File file = ExportFixture.tempFile(".csv");
      // Clicked asynchronously because the action then waits on a file chooser, which only the
      // next line answers, with a 10 s limit.
      ExportFixture.clickAsync(tp, "Exportieren > Exportieren (CSV)");
      Gui.chooseFile(file, 10000);
      // A file can exist before its content is written, so polling for up to 20 s goes on until
      // the text holds the fixture tag followed by "B".
      ExportFixture.waitFor("csv", 20000, () -> file.exists() && ExportFixture.read(file, "ISO-8859-1").contains(f.tag + "B"));
      String csv = ExportFixture.read(file, "ISO-8859-1");
      assertTrue(csv, csv.contains("Betreiber " + f.tag));
      // The split accepts both LF and CRLF endings, so the count of at least two lines holds
      // whichever ending the export writes.
      assertTrue(csv, csv.split("\r?\n").length >= 2);
   }

   @Test
   public void xlsHoldsTheSelectedRowsInTheView() throws Exception {
      ExportFixture f = ExportFixture.create();
      TablePane tp = ExportFixture.open("bet");
      ExportFixture.show(tp, ExportFixture.set(f.bet));
      File file = ExportFixture.tempFile(".xls");
      ExportFixture.clickAsync(tp, "Exportieren > Exportieren (XLS)");
      Gui.chooseFile(file, 10000);
      // A one-element array lets the lambda store a result, since it can only capture effectively
      // final locals; it ends up holding the tagged row's cell count as text.
      String[] found = new String[1];
      ExportFixture.waitFor("xls", 20000, () -> {
         if (!file.exists()) {
            return false;
         }
         // Opening the workbook fails while the file is still being written; any exception counts
         // as "not ready yet", so the poll simply tries again.
         try {
            Workbook wb = Workbook.getWorkbook(file);
            Sheet s = wb.getSheet(0);
            // findCell gives null when the tag is absent, which keeps found[0] null; otherwise the
            // length of the row holding that cell becomes the result.
            found[0] = s.findCell(f.tag + "B") == null ? null : s.getRow(s.findCell(f.tag + "B").getRow()).length + "";
            wb.close();
            return found[0] != null;
         } catch (Exception e) {
            return false;
         }
      });
   }

   @Test
   public void jsonHoldsTheSelectedObjects() throws Exception {
      ExportFixture f = ExportFixture.create();
      // The switch is on only while rebuildActions runs; the finally turns it off again, even if
      // the rebuild throws, so later tests see it off.
      ConfigManager.getInstance().exportJson.setValue(Boolean.TRUE);
      TablePane tp = ExportFixture.open("bet");
      try {
         ExportFixture.rebuildActions(tp);
      } finally {
         ConfigManager.getInstance().exportJson.setValue(Boolean.FALSE);
      }
      ExportFixture.show(tp, ExportFixture.set(f.bet));
      File file = ExportFixture.tempFile(".json");
      ExportFixture.clickAsync(tp, "Exportieren > Exportieren (JSON)");
      Gui.chooseFile(file, 10000);
      // Completion is detected by the trimmed text ending with "]", the close of the JSON array.
      ExportFixture.waitFor("json", 20000, () -> file.exists() && ExportFixture.read(file, null).trim().endsWith("]"));
      String json = ExportFixture.read(file, null);
      assertTrue(json, json.trim().startsWith("["));
      assertTrue(json, json.contains(f.bet.getZid()));
      // Betreiber carries JSON names only for the common attributes
      assertTrue(json, json.contains("{\"zid\":\"" + f.bet.getZid() + "\", \"aktiv\":\"true\""));
      assertTrue(json, json.contains("\"createstamp\":\""));
   }
}
