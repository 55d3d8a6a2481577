/*
 * Opens the Untersuchungsergebnis table on a fixture's result, starts an export menu item without
 * waiting on it, answers the file chooser with a temporary file, then reads the written file. The
 * CSV tests wait until the ISO-8859-1 text contains a tagged value. The XLS test opens the sheet
 * with jxl and matches a sample's row to the header tokens by column. f.tag is built into the
 * fixture's names, so each check finds only this fixture's values.
 */
package export;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import configmanager.ConfigManager;
import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import testsupport.Gui;
import zennono.TablePane;

/**
 * Actions of the Untersuchungsergebnis table: cross tables as CSV (ExportParserCCTable,
 * ExportParserCTProbenahmestelleNew) and the serial-letter control file (XLS).
 */
public class ExportCrossTableTest {

   private static TablePane uegTable(ExportFixture f) throws Exception {
      // Opens the pane at path bet.pns.pro.ueg and shows a set holding only the fixture's result.
      TablePane tp = ExportFixture.open("bet.pns.pro.ueg");
      ExportFixture.show(tp, ExportFixture.set(f.ueg));
      return tp;
   }

   @Test
   public void parameterComparisonCsv() throws Exception {
      ExportFixture f = ExportFixture.create();
      TablePane tp = uegTable(f);
      File file = ExportFixture.tempFile(".csv");
      // The click runs asynchronously so the test thread can fill in the file chooser that opens
      // next.
      ExportFixture.clickAsync(tp, "Exportieren > Parametervergleich (CSV)");
      Gui.chooseFile(file, 10000);
      String csv = ExportFixture.waitForContent(file, "ISO-8859-1", f.tag + "K");
      // x = parameter, y = Probenahmestelle + Entnahmedatum, z = Messwert
      assertTrue(csv, csv.contains(f.tag + "P"));
      assertTrue(csv, csv.contains("1,5"));
   }

   @Test
   public void samplingPointComparisonCsv() throws Exception {
      ExportFixture f = ExportFixture.create();
      TablePane tp = uegTable(f);
      File file = ExportFixture.tempFile(".csv");
      ExportFixture.clickAsync(tp, "Exportieren > Probenahmestellenvergleich (CSV)");
      Gui.chooseFile(file, 10000);
      // The same fixture as the parameter comparison, with the awaited token and the checked token
      // swapped; both must appear either way.
      String csv = ExportFixture.waitForContent(file, "ISO-8859-1", f.tag + "P");
      assertTrue(csv, csv.contains(f.tag + "K"));
      assertTrue(csv, csv.contains("1,5"));
   }

   @Test
   public void serialLetterControlFile() throws Exception {
      ExportFixture f = ExportFixture.create();
      // A unit named with the tag is stored on the parameter so the Ueg1Einheit column has a value
      // to check.
      f.par.setAttributeValue(ixterix.OOAParameter.EINHEIT, ExportFixture.store(ixterix.OOAEinheit.class,
            ixterix.OOAEinheit.KURZBEZEICHNUNG, "mg/" + f.tag));
      datasource.Datasource.store(f.par);
      TablePane tp = uegTable(f);
      File file = ExportFixture.tempFile(".xls");
      // no hand-over to a desktop program here
      ConfigManager.getInstance().exportLaunchFile.setValue(Boolean.FALSE);
      try {
         ExportFixture.clickAsync(tp, "Exportieren > PRO Steuerdatei Serienbrief (XLS)");
         Gui.chooseFile(file, 10000);
         ExportFixture.waitFor("xls", 20000, () -> file.exists() && file.length() > 0);
         // The file can be non-empty while still being written, so the pause comes before it is
         // read.
         Thread.sleep(500);
      } finally {
         ConfigManager.getInstance().exportLaunchFile.setValue(Boolean.TRUE);
      }
      Workbook wb = Workbook.getWorkbook(file);
      try {
         Sheet s = wb.getSheet(0);
         // one header row of tokens, one row per sample
         Cell pns = s.findCell("PNS.Bez-1");
         assertNotNull("token PNS.Bez-1", pns);
         Cell row = s.findCell("Stelle " + f.tag);
         assertNotNull("Probenahmestelle in the control file", row);
         org.junit.Assert.assertEquals(pns.getColumn(), row.getColumn());
         org.junit.Assert.assertEquals("Betreiber " + f.tag, s.getCell(s.findCell("Bet.Bez-1").getColumn(), row.getRow()).getContents());
         org.junit.Assert.assertEquals("Parameter " + f.tag, s.getCell(s.findCell("Ueg1Par").getColumn(), row.getRow()).getContents());
         org.junit.Assert.assertEquals("1,5", s.getCell(s.findCell("Ueg1Messwert").getColumn(), row.getRow()).getContents());
         assertNotNull("token Ueg1Einheit", s.findCell("Ueg1Einheit"));
         org.junit.Assert.assertEquals("mg/" + f.tag, s.getCell(s.findCell("Ueg1Einheit").getColumn(), row.getRow()).getContents());
      } finally {
         // Closing in finally releases the workbook even when an assertion fails.
         wb.close();
      }
   }
}
