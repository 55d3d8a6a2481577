/*
 * Runs three Export menu entries against fixture data and checks the XML they write. Export alle
 * Daten is run twice through a helper that picks classes and a folder in its chooser: once writing
 * one numbered file per class, once writing a single all.xml. Export Zulassungen writes to a
 * chosen file. Export Proben und Kontextdaten is driven through ExportZteisTest.runView with
 * Option 8 and Option 11. Config values the exports read (import masters, the export-all flags and
 * chunk size) are changed before a run and set back in finally blocks, and export-all runner
 * threads still alive are interrupted so they stop writing to the shared status bar.
 */
package export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.Test;

import configmanager.ConfigManager;
import datasource.Datasource;
import datatypes.OptBigDecimal;
import datatypes.OptInteger;
import ixterix.OOAInterface;
import ixterix.OOAVsgVerbrauch;
import ixterix.OOAZulassung;
import testsupport.Gui;
import util.ChooserAccessoryClass;

/**
 * Export menu: Export alle Daten [feature.exportAll], Export Zulassungen für ZTEIS, and Export
 * Proben und Kontextdaten für ZTEIS with Option 8 (nur Kontextdaten) and Option 11 (Verbräuche).
 */
public class ExportMenuTest {

   /** Picks the classes in the chooser's class list and approves the folder. */
   private static void chooseClassesAndFolder(File dir, String... classes) throws Exception {
      // The dialog is found by the entry's title; the class list lives in the chooser's accessory,
      // and the first JList found there is taken.
      JDialog d = (JDialog) Gui.waitForWindow("Export alle Daten", 10000);
      JFileChooser fc = Gui.find(d, JFileChooser.class, x -> true);
      ChooserAccessoryClass acc = (ChooserAccessoryClass) fc.getAccessory();
      JList<?> list = Gui.find(acc, JList.class, x -> true);
      // Selection and approval run together on the event dispatch thread; the classes must be
      // selected before approveSelection ends the chooser.
      Gui.onEdt(() -> {
         ListModel<?> m = list.getModel();
         list.clearSelection();
         for (int i = 0; i < m.getSize(); i++) {
            // Items are matched by their toString text, so the names passed must equal the list's
            // display names exactly; a name with no matching item is ignored without error.
            if (Arrays.asList(classes).contains(m.getElementAt(i).toString())) {
               list.addSelectionInterval(i, i);
            }
         }
         fc.setSelectedFile(dir);
         fc.approveSelection();
      });
   }

   private static File tempDir() throws Exception {
      // createTempDirectory gives each run a fresh folder; deleteOnExit removes a directory only
      // if it is empty, and since registered files are deleted in reverse order, the files marked
      // later go before this folder.
      File dir = java.nio.file.Files.createTempDirectory("t7-all").toFile();
      dir.deleteOnExit();
      return dir;
   }

   /** Interrupts an export-all runner still running (it would keep writing to the shared status bar). */
   private static void stopExportAllRunners() throws Exception {
      // Runners are found by the runtime class name of the thread; join waits at most 10 s per
      // runner, so a hung one cannot block the test forever.
      for (Thread t : Thread.getAllStackTraces().keySet()) {
         if (t.getClass().getName().equals("main.menus.MenuExport$RunnerExportAll")) {
            t.interrupt();
            t.join(10000);
         }
      }
   }

   @Test
   public void exportAllWritesOneNumberedFilePerClassOrOneAllXml() throws Exception {
      ExportFixture f = ExportFixture.create();
      ConfigManager cm = ConfigManager.getInstance();
      Object masters = ExportFixture.allowAllMasters();
      cm.featureExportAll.setValue(Boolean.TRUE);
      // the runner reads the extent in ID ranges of this size with a pause after each; other tests
      // write rows with IDs far apart (up to ~1e9), so one range must cover them all
      Object chunk = cm.exportAllChunkSize.getValue();
      // Integer.MAX_VALUE / 2 is 1073741823, above the ids of about 1e9, so a single range covers
      // every row.
      cm.exportAllChunkSize.setValue(Integer.valueOf(Integer.MAX_VALUE / 2));
      try {
         File dir = tempDir();
         // one numbered file per class, in import order
         cm.exportAllUseSingleFile.setValue(Boolean.FALSE);
         ExportFixture.clickAsync(ExportFixture.menuItem(ExportFixture.exportMenu(), "Export alle Daten..."));
         chooseClassesAndFolder(dir, "Probenahmestelle", "Betreiber");
         // Both files must exist and end with </TEIS>; counting files alone could read one that is
         // still being written.
         ExportFixture.waitFor("two files", 20000, () -> dir.list().length == 2
               && ExportFixture.read(dir.listFiles()[0], "ISO-8859-1").contains("</TEIS>")
               && ExportFixture.read(dir.listFiles()[1], "ISO-8859-1").contains("</TEIS>"));
         String[] names = dir.list();
         // dir.list() gives no fixed order, so the names are sorted; the 01_ and 02_ prefixes then
         // give the export order.
         Arrays.sort(names);
         for (File x : dir.listFiles()) {
            x.deleteOnExit();
         }
         // Betreiber comes first although Probenahmestelle was listed first: the numbering follows
         // import order, not the order of the selection.
         assertTrue(Arrays.toString(names), Pattern.matches("01_.*\\.xml", names[0]));
         assertTrue(Arrays.toString(names), Pattern.matches("02_.*\\.xml", names[1]));
         String bet = ExportFixture.read(new File(dir, names[0]), "ISO-8859-1");
         String pns = ExportFixture.read(new File(dir, names[1]), "ISO-8859-1");
         assertTrue(bet, bet.startsWith("<?xml") && bet.contains("<BETREIBER>") && !bet.contains("<PROBENAHMESTELLE>"));
         assertTrue(bet, bet.contains("<ZID>" + f.bet.getZid() + "</ZID>"));
         assertTrue(bet, bet.contains("<KURZBEZEICHNUNG>" + f.tag + "B</KURZBEZEICHNUNG>"));
         assertTrue(pns, pns.contains("<ZID>" + f.pns.getZid() + "</ZID>"));
         assertTrue(pns, pns.contains("<BETREIBER>" + f.bet.getZid() + "</BETREIBER>"));
         // A BETREIBER element followed by a line break would be a whole Betreiber object; the
         // Probenahmestelle file may hold only the reference by ZID.
         assertTrue(pns, !pns.contains("<BETREIBER>\n"));

         // one all.xml holding both classes in one TEIS element
         File dir2 = tempDir();
         cm.exportAllUseSingleFile.setValue(Boolean.TRUE);
         ExportFixture.clickAsync(ExportFixture.menuItem(ExportFixture.exportMenu(), "Export alle Daten..."));
         chooseClassesAndFolder(dir2, "Probenahmestelle", "Betreiber");
         File all = new File(dir2, "all.xml");
         all.deleteOnExit();
         String xml = ExportFixture.waitForContent(all, "ISO-8859-1", "</TEIS>");
         assertEquals(Arrays.toString(dir2.list()), 1, dir2.list().length);
         // Splitting on "<TEIS" plus whitespace with limit -1 yields one more part than there are
         // opening tags; e.g. one tag gives two parts, and minus one gives 1.
         assertEquals(xml, 1, xml.split("<TEIS\\s", -1).length - 1);
         // Within the single file, the Betreiber still comes before the Probenahmestelle, the same
         // order as the numbered files.
         assertTrue(xml, xml.indexOf("<ZID>" + f.bet.getZid() + "</ZID>") < xml.indexOf("<ZID>" + f.pns.getZid() + "</ZID>"));
         assertTrue(xml, xml.contains("<BETREIBER>" + f.bet.getZid() + "</BETREIBER>"));
      } finally {
         // Runners are stopped before the settings are put back, so a still-running export does
         // not go on under the restored values.
         stopExportAllRunners();
         cm.exportAllChunkSize.setValue(chunk);
         cm.featureExportAll.setValue(Boolean.FALSE);
         cm.exportAllUseSingleFile.setValue(Boolean.TRUE);
         ExportFixture.restoreMasters(masters);
      }
   }

   @Test
   public void exportZulassungenWritesActiveZulassungenWithReferences() throws Exception {
      ExportFixture f = ExportFixture.create();
      OOAInterface vsg = f.vsg();
      // storeText is used because counts, limits and dates are given as typed strings and parsed
      // by attribute type, e.g. "2020-06-01" for PRUEFDATUM.
      OOAInterface zul = ExportFixture.storeText(OOAZulassung.class, OOAZulassung.AKTENZEICHEN, f.tag + "AZ",
            OOAZulassung.VERSORGUNGSGEBIET, vsg, OOAZulassung.PARAMETER, f.par,
            OOAZulassung.ZULASSUNG, Datasource.findObjectByZID(ixterix.OOAListeEuZulassung.class, "089999999000000000158"),
            OOAZulassung.ANZBETROFFENEBEVOELKERUNG, "10", OOAZulassung.BETROFFENEBETRIEBE, "0",
            OOAZulassung.FESTGELEGTERHOECHSTWERT, "20", OOAZulassung.PRUEFDATUM, "2020-06-01",
            OOAZulassung.ANZUNTERSUCHUNGEN, "0", OOAZulassung.MINIMUM, "0", OOAZulassung.MEDIAN, "0", OOAZulassung.MAXIMUM, "0",
            OOAZulassung.GRUNDZULASSUNG, "Grund", OOAZulassung.UEBERWACHUNGMASSNAHME, "Massnahme",
            OOAZulassung.STARTDATUM, "2020-06-01", OOAZulassung.ENDDATUM, "2021-06-01",
            OOAZulassung.MASSNAHME1, Datasource.findObjectByZID(ixterix.OOAListeEuMassnahme.class, "089999999000000000117"),
            OOAZulassung.ZEITPLAN1, Datasource.findObjectByZID(ixterix.OOAListeEuZeitrahmen.class, "089999999000000000120"));
      // Widened only after the data is stored, and restored in finally, so the Zulassungen export
      // does not stop at objects of other installations' IIDs.
      Object masters = ExportFixture.allowAllMasters();
      try {
         File file = ExportFixture.tempFile(".xml");
         // Taken from the main window's menu bar, unlike the export-all runs, which build a fresh
         // Export menu.
         ExportFixture.clickAsync(ExportFixture.menuItem(ExportFixture.frameMenu("Export"), "Export Zulassungen für ZTEIS..."));
         Gui.chooseFile(file, 10000);
         String xml = ExportFixture.waitForContent(file, "ISO-8859-1", "</TEIS>");
         assertTrue(xml, xml.contains("<ZULASSUNG>"));
         assertTrue(xml, xml.contains("<ZID>" + zul.getZid() + "</ZID>"));
         assertTrue(xml, xml.contains("<AKTENZEICHEN>" + f.tag + "AZ</AKTENZEICHEN>"));
         assertTrue(xml, xml.contains("<VERSORGUNGSGEBIET>" + vsg.getZid() + "</VERSORGUNGSGEBIET>"));
         assertTrue(xml, xml.contains("<PARAMETER>" + f.par.getZid() + "</PARAMETER>"));
         // The EU Zulassung entry is written as its ZID, the same constant used above to look it
         // up.
         assertTrue(xml, xml.contains("<EUZULASSUNG>089999999000000000158</EUZULASSUNG>"));
         assertTrue(xml, xml.contains("<STARTDATUM>2020-06-01"));
         // only Zulassungen: not the objects they refer to
         assertTrue(xml, !xml.contains("<VERSORGUNGSGEBIET>\n") && !xml.contains("<PARAMETER>\n"));
      } finally {
         ExportFixture.restoreMasters(masters);
      }
   }

   @Test
   public void kontextdatenOnlyWithVerbrauchWritesContextButNoSamples() throws Exception {
      ExportFixture f = ExportFixture.create();
      OOAInterface vsg = f.vsg();
      // The consumption year is last year, the same year the fixture's sample was taken.
      String year = Integer.toString(Calendar.getInstance().get(Calendar.YEAR) - 1);
      OOAInterface vb = ExportFixture.store(OOAVsgVerbrauch.class, OOAVsgVerbrauch.VERSORGUNGSGEBIET, vsg,
            OOAVsgVerbrauch.JAHR, new OptInteger(Integer.valueOf(year)),
            OOAVsgVerbrauch.BEVOELKERUNG, new OptInteger(Integer.valueOf(4321)),
            OOAVsgVerbrauch.WASSERVOLUMEN, new OptBigDecimal(new java.math.BigDecimal("321")));
      File file = ExportFixture.tempFile(".xml");
      ExportFixture.clickAsync(ExportFixture.menuItem(ExportFixture.frameMenu("Export"),
            "Export Proben und Kontextdaten für ZTEIS..."));
      String xml = ExportZteisTest.runView(file, "Option 8", "Option 11");

      // A PROBENAHMESTELLE tag followed by a line break, in either line-end style, is a whole
      // object written as context data, not just a reference.
      assertTrue(xml, xml.contains("<PROBENAHMESTELLE>\n") || xml.contains("<PROBENAHMESTELLE>\r\n"));
      assertTrue(xml, xml.contains("<ZID>" + f.pns.getZid() + "</ZID>"));
      assertTrue(xml, xml.contains("<ZID>" + f.bet.getZid() + "</ZID>"));
      assertTrue(xml, xml.contains("<ZID>" + vb.getZid() + "</ZID>"));
      assertTrue(xml, xml.contains("<VERSORGUNGSGEBIET>" + vsg.getZid() + "</VERSORGUNGSGEBIET>"));
      assertTrue(xml, xml.contains("<BEVOELKERUNG>4321</BEVOELKERUNG>"));
      // Neither the sample's ZID nor the result's ZID may occur anywhere, whether as an element or
      // as a reference.
      assertTrue(xml, !xml.contains(f.pro.getZid()));
      assertTrue(xml, !xml.contains(f.ueg.getZid()));
      // The log sits next to the file with .log appended and is read in the platform default
      // charset, unlike the XML, which is read as ISO-8859-1.
      String log = ExportFixture.read(new File(file.getPath() + ".log"), java.nio.charset.Charset.defaultCharset().name());
      assertTrue(log, log.contains("Anzahl exportierter Proben: 0"));
   }
}
