/*
 * Checks two exports that appear only when a config flag is set. Each test switches its flag on
 * just long enough to build the menu or the table actions, then switches it off again in a finally
 * block; the items already built stay usable. The run is then driven through the Swing helpers,
 * and the written XML is read as ISO-8859-1 and searched for the fixture's ZIDs and values.
 */
package export;

import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;

import org.junit.Test;

import configmanager.ConfigManager;
import testsupport.Gui;
import zennono.TablePane;

/**
 * The older exports behind config flags: Export › ... (5.1.3) [export.zteis513] through the
 * export.zteis controller, and the table action Exportieren (TEIS3) [feature.exportTEIS3].
 */
public class ExportFlagsTest {

   @Test
   public void zteis513MenuExportWritesXmlAndLog() throws Exception {
      ExportFixture f = ExportFixture.create();
      ConfigManager.getInstance().exportZTEIS513.setValue(Boolean.TRUE);
      javax.swing.JMenu menu;
      try {
         menu = ExportFixture.exportMenu();
      } finally {
         ConfigManager.getInstance().exportZTEIS513.setValue(Boolean.FALSE);
      }
      File file = ExportFixture.tempFile(".xml");
      // The export writes a .log and a .xls next to the chosen .xml, named by appending to its
      // path; both are marked for deletion at exit, like the temp file itself.
      File log = new File(file.getPath() + ".log");
      log.deleteOnExit();
      new File(file.getPath() + ".xls").deleteOnExit();
      ExportFixture.clickAsync(ExportFixture.menuItem(menu, "Export Proben und Kontextdaten für ZTEIS... (5.1.3)"));
      Window w = Gui.waitForWindow("Export Proben und Kontextdaten nach ZTEIS", 10000);
      try {
         // The save button opens a file chooser, so it is clicked asynchronously while this thread
         // waits for the chooser and approves the file.
         Gui.async(() -> {
            Gui.click(w, "in Exportdatei speichern...");
            return null;
         });
         Gui.chooseFile(file, 10000);
         // Gives the window time to take the chosen path before Start is pressed; this relies on
         // timing, not on a signal.
         Thread.sleep(200);
         Gui.click(w, "Start");
         // The count line in the log marks the end of the run; only then is the window closed.
         ExportFixture.waitForContent(log, null, "Anzahl exportierter Probenahme");
      } finally {
         Gui.click(w, "Schlie");
      }
      // Waiting for the closing TEIS tag makes sure the whole file is read, not a part still being
      // written.
      String xml = ExportFixture.waitForContent(file, "ISO-8859-1", "</TEIS>");
      // ZID elements carry each object's own id, while PROBENAHMESTELLE and PROBE elements carry
      // references to it, so both forms are checked.
      assertTrue(xml, xml.contains("<ZID>" + f.pns.getZid() + "</ZID>"));
      assertTrue(xml, xml.contains("<ZID>" + f.pro.getZid() + "</ZID>"));
      assertTrue(xml, xml.contains("<ZID>" + f.ueg.getZid() + "</ZID>"));
      assertTrue(xml, xml.contains("<PROBENAHMESTELLE>" + f.pns.getZid() + "</PROBENAHMESTELLE>"));
      assertTrue(xml, xml.contains("<PROBE>" + f.pro.getZid() + "</PROBE>"));
   }

   @Test
   public void teis3TableExportWritesSampleWithItsResults() throws Exception {
      ExportFixture f = ExportFixture.create();
      TablePane tp = ExportFixture.open("pro");
      // The actions are rebuilt while the flag is on, so the context menu gains Exportieren
      // (TEIS3); the finally block below rebuilds them with the flag off, so later tests see the
      // normal menu.
      ConfigManager.getInstance().featureExportTEIS3.setValue(Boolean.TRUE);
      try {
         ExportFixture.rebuildActions(tp);
      } finally {
         ConfigManager.getInstance().featureExportTEIS3.setValue(Boolean.FALSE);
      }
      try {
         ExportFixture.show(tp, ExportFixture.set(f.pro));
         File file = ExportFixture.tempFile(".xml");
         ExportFixture.clickAsync(tp, "Exportieren > Exportieren (TEIS3)");
         Gui.chooseFile(file, 10000);
         String xml = ExportFixture.waitForContent(file, "ISO-8859-1", "</TEIS>");

         assertTrue(xml, xml.contains("version=\"3.0\""));
         // The sample element opens with "<PROBE>" and a line break, unlike a PROBE reference
         // holding a value, so this finds the sample itself; its results must come after it.
         int pro = xml.indexOf("<PROBE>\n");
         int ueg = xml.indexOf("<UNTERSUCHUNGSERGEBNIS>");
         assertTrue(xml, pro >= 0 && pro < ueg);
         assertTrue(xml, xml.contains("<PROBENUMMER>" + f.tag + "N</PROBENUMMER>"));
         assertTrue(xml, xml.contains("<PROBENAHMESTELLE>" + f.pns.getZid() + "</PROBENAHMESTELLE>"));
         assertTrue(xml, xml.contains("<PARAMETER>" + f.par.getZid() + "</PARAMETER>"));
         assertTrue(xml, xml.contains("<MESSWERTTEXT>1,5</MESSWERTTEXT>"));
         // A PROBE element whose value is "." is expected, in line with TEIS3 carrying no ZIDs.
         assertTrue(xml, xml.contains("<PROBE>.</PROBE>"));
         // TEIS3 carries no ZIDs
         assertTrue(xml, !xml.contains("<ZID>"));
      } finally {
         ExportFixture.rebuildActions(tp);
      }
   }
}
