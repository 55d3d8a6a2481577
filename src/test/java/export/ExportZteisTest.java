/*
 * Runs the ZTEIS export from the Export menu and from a table's "Exportieren (ZTEIS)" action, then
 * checks the XML, the XLS and the log written beside it. Every test opens the export window by a
 * click that does not wait. It then hands the window to runView, which toggles options, picks the
 * target file, presses Start, waits for the log's end message and closes the window. Two tests
 * change shared state: one stores a flag on the Betreiber, the other switches a config attribute
 * and restores it in finally.
 */
package export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;

import javax.swing.JCheckBox;

import org.junit.Test;

import jxl.Sheet;
import jxl.Workbook;
import datasource.Datasource;
import datatypes.OptBoolean;
import ixterix.OOABetreiber;
import testsupport.Gui;
import testsupport.TestEnv;
import zennono.TablePane;

/**
 * Export › Export Proben und Kontextdaten für ZTEIS (ExportViewZteis -> ExportController ->
 * ExportModelFacade) and the same export of a table selection: XML, XLS and log.
 */
public class ExportZteisTest {

   /** Chooses the file in the open view, starts and waits for the end; returns the XML. */
   static String runView(File file, String... options) throws Exception {
      // The caller opened the view with a click that did not wait, so the window is looked up
      // here, for up to 10 s.
      Window w = Gui.waitForWindow("Export ZTEIS", 10000);
      try {
         // Each option toggles the first checkbox whose label starts with the given text; toggling
         // rather than setting means an option that is already on would be turned off.
         for (String o : options) {
            JCheckBox cb = Gui.find((java.awt.Container) w, JCheckBox.class, x -> x.getText().startsWith(o));
            Gui.onEdt(() -> cb.setSelected(!cb.isSelected()));
         }
         // "in Exportdatei speichern..." opens a file chooser, so it is clicked on another thread
         // and the chooser is answered on the next line.
         Gui.async(() -> {
            Gui.click(w, "in Exportdatei speichern...");
            return null;
         });
         Gui.chooseFile(file, 10000);
         Thread.sleep(200);
         Gui.click(w, "Start");
         // The log sits beside the export file with ".log" appended; the run counts as finished
         // once the log contains "Der Export wurde".
         File log = new File(file.getPath() + ".log");
         ExportFixture.waitForContent(log, "ISO-8859-1", "Der Export wurde");
         // An empty string stands for "no XML written", so callers can still assert on the absence
         // of elements.
         return file.exists() ? ExportFixture.read(file, "ISO-8859-1") : "";
      } finally {
         // Closes the view by its button starting with "Schlie" even after a failure, so a later
         // waitForWindow does not find this window still open.
         Gui.click(w, "Schlie");
      }
   }

   @Test
   public void menuExportWritesXmlXlsAndLog() throws Exception {
      ExportFixture f = ExportFixture.create();
      File file = ExportFixture.tempFile(".xml");
      ExportFixture.clickAsync(ExportFixture.menuItem(ExportFixture.frameMenu("Export"),
            "Export Proben und Kontextdaten für ZTEIS..."));
      String xml = runView(file);

      assertTrue(xml, xml.contains("<TEIS"));
      assertTrue(xml, xml.trim().endsWith("</TEIS>"));
      assertTrue(xml, xml.contains("<ZID>" + f.pns.getZid() + "</ZID>"));
      assertTrue(xml, xml.contains("<ZID>" + f.pro.getZid() + "</ZID>"));
      assertTrue(xml, xml.contains("<ZID>" + f.ueg.getZid() + "</ZID>"));
      assertTrue(xml, xml.contains("<PROBENAHMESTELLE>" + f.pns.getZid() + "</PROBENAHMESTELLE>"));
      assertTrue(xml, xml.contains("<PROBE>" + f.pro.getZid() + "</PROBE>"));
      // The log is read in the platform's default charset, while runView only used ISO-8859-1 to
      // spot its end marker.
      String log = ExportFixture.read(new File(file.getPath() + ".log"), java.nio.charset.Charset.defaultCharset().name());
      assertTrue(log, log.contains("Anzahl exportierter Proben: "));
      // The XLS is written beside the XML with ".XLS" appended; jxl's getCell takes column then
      // row, so these are header cells of row 0 in columns 0 and 6.
      File xls = new File(file.getPath() + ".XLS");
      Workbook wb = Workbook.getWorkbook(xls);
      try {
         Sheet s = wb.getSheet(0);
         assertEquals("Probenahmestelle", s.getCell(0, 0).getContents());
         assertEquals("Messwertprüfung", s.getCell(6, 0).getContents());
      } finally {
         wb.close();
      }
   }

   @Test
   public void tableSelectionExportWritesOnlyTheSelectedSample() throws Exception {
      ExportFixture f = ExportFixture.create();
      // A second fixture adds a sample that was not selected; its absence from the XML shows that
      // only the selection is exported.
      ExportFixture other = ExportFixture.create();
      TablePane tp = ExportFixture.open("pro");
      ExportFixture.show(tp, ExportFixture.set(f.pro));
      File file = ExportFixture.tempFile(".xml");
      ExportFixture.clickAsync(tp, "Exportieren (ZTEIS)");
      String xml = runView(file);

      assertTrue(xml, xml.contains("<ZID>" + f.pro.getZid() + "</ZID>"));
      // The selected sample's result (the fixture's ueg) is exported with it, even though only the
      // sample was selected.
      assertTrue(xml, xml.contains("<ZID>" + f.ueg.getZid() + "</ZID>"));
      assertTrue(xml, !xml.contains(other.pro.getZid()));
   }

   @Test
   public void validateOnlyWritesLogButNoData() throws Exception {
      ExportFixture f = ExportFixture.create();
      TablePane tp = ExportFixture.open("pro");
      ExportFixture.show(tp, ExportFixture.set(f.pro));
      File file = ExportFixture.tempFile(".xml");
      ExportFixture.clickAsync(tp, "Exportieren (ZTEIS)");
      // Toggles the checkbox labelled from "Option 6"; the XML then holds no PROBE element, and
      // the log reports one checked sample.
      String xml = runView(file, "Option 6");
      assertTrue(xml, !xml.contains("<PROBE>"));
      String log = ExportFixture.read(new File(file.getPath() + ".log"), java.nio.charset.Charset.defaultCharset().name());
      assertTrue(log, log.contains("Anzahl geprüfter Proben: 1"));
   }

   @Test
   public void anonymousBetreiberExportKeepsTheStoredNameAndAddress() throws Exception {
      ExportFixture f = ExportFixture.create();
      // The flag is stored in the database before exporting, so the export sees it however it
      // loads the Betreiber.
      f.bet.setAttributeValue(OOABetreiber.WEITERGABEZTEISKURZ, OptBoolean.TRUE);
      Datasource.store(f.bet);
      TablePane tp = ExportFixture.open("bet");
      ExportFixture.show(tp, ExportFixture.set(f.bet));
      File file = ExportFixture.tempFile(".xml");
      ExportFixture.clickAsync(tp, "Exportieren (ZTEIS)");
      String xml = runView(file);

      // With the flag set, the export writes the zid in place of the Betreiber's name.
      assertTrue(xml, xml.contains("<BEZEICHNUNG1>" + f.bet.getZid() + "</BEZEICHNUNG1>"));
      // Storing the in-memory object again after the export and then reading the row shows that
      // the export left the name and the place unchanged in the object as well as in the table.
      Datasource.store(f.bet);
      assertEquals("Betreiber " + f.tag + "|Testort",
            TestEnv.sql("select concat(bezeichnung1, '|', ort) from betreiber where zid = '" + f.bet.getZid() + "'"));
   }

   @Test
   public void alwaysAnonymousExportWritesSamplingPointWithoutArt3() throws Exception {
      ExportFixture f = ExportFixture.create();
      // The attribute is shared configuration, so its old value is kept and written back in
      // finally.
      configmanager.ConfigAttribute anonym = configmanager.ConfigManager.getInstance().exportProbenahmestelleAlwaysAnonymos;
      Object old = anonym.getValue();
      anonym.setValue(Boolean.TRUE);
      try {
         TablePane tp = ExportFixture.open("bet.pns");
         ExportFixture.show(tp, ExportFixture.set(f.pns));
         File file = ExportFixture.tempFile(".xml");
         ExportFixture.clickAsync(tp, "Exportieren (ZTEIS)");
         String xml = runView(file);

         // The sampling point's short name in the XML is its zid without the first two characters,
         // and its stored name "Stelle <tag>" must not appear.
         assertTrue(xml, xml.contains("<KURZBEZEICHNUNG>" + f.pns.getZid().substring(2) + "</KURZBEZEICHNUNG>"));
         assertTrue(xml, !xml.contains("Stelle " + f.tag));
      } finally {
         anonym.setValue(old);
      }
   }
}
