/*
 * Drives the sample table pane through its export actions against the test database and checks
 * both the written files and the probe rows. The XML export writes a file carrying an export
 * attribute, and only feeding that same file back through the frame's Export menu copies the
 * attribute into the stored stamp. Resetting clears the stored stamp. Showing the last export file
 * is observed through messages logged by the application helper and through the files recorded by
 * testsupport.Opened. Each test creates its own fixture objects; one test calls
 * ExportHelper.filterSelf directly, and others cover an empty selection, a cancelled chooser and
 * ISO-8859-1 output of umlauts.
 */
package export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import configmanager.ConfigManager;
import testsupport.Gui;
import testsupport.TestEnv;
import zennono.TablePane;

/**
 * Table actions of the system format: Exportieren (XML), then Export › Export ZTEIS bestätigen
 * with that file sets the export stamp of the exported objects; Exportstempel zurücksetzen clears
 * it; Export-Datei anzeigen hands the last export file on.
 */
public class ExportSystemXmlTest {

   @Test
   public void systemXmlExportAndConfirmSetsExportStamp() throws Exception {
      ExportFixture f = ExportFixture.create();
      TablePane tp = ExportFixture.open("pro");
      // Only the one fixture sample is shown, so the export covers exactly that object; the
      // single-<PROBE> count below depends on it.
      ExportFixture.show(tp, ExportFixture.set(f.pro));
      File file = ExportFixture.tempFile(".xml");

      // Clicked asynchronously because the action opens a modal file chooser; Gui.chooseFile then
      // answers that chooser within 10 s.
      ExportFixture.clickAsync(tp, "Exportieren > Exportieren (XML)");
      Gui.chooseFile(file, 10000);
      // The export writes in the background, so this waits until the closing </TEIS> tag is on
      // disk and then decodes the whole file as ISO-8859-1.
      String xml = ExportFixture.waitForContent(file, "ISO-8859-1", "</TEIS>");

      assertTrue(xml, xml.contains("<PROBE>"));
      assertTrue(xml, xml.contains("<ZID>" + f.pro.getZid() + "</ZID>"));
      assertTrue(xml, xml.contains("<PROBENAHMESTELLE>" + f.pns.getZid() + "</PROBENAHMESTELLE>"));
      assertTrue(xml, xml.contains("<PROBENUMMER>" + f.tag + "N</PROBENUMMER>"));
      // With limit -1 split keeps trailing empty strings, so pieces minus one equals the number of
      // occurrences, even when "<PROBE>" ends the text; for example "a<PROBE>b" gives 2 pieces and
      // 1 occurrence.
      assertEquals(1, xml.split("<PROBE>", -1).length - 1);
      // Captures the first export="..." attribute value; [^"]+ stops at the closing quote.
      Matcher m = Pattern.compile("export=\"([^\"]+)\"").matcher(xml);
      assertTrue(xml, m.find());
      String stamp = m.group(1);
      assertTrue(stamp, stamp.endsWith(" admin"));
      // the export itself leaves the stored stamp alone ...
      assertEquals("", TestEnv.sql("select coalesce(exportstamp,'') from probe where zid='" + f.pro.getZid() + "'"));

      // ... the confirmation of the written file sets it
      ExportFixture.clickAsync(ExportFixture.menuItem(ExportFixture.frameMenu("Export"), "Export ZTEIS bestätigen..."));
      // The confirmation is given the very file the export just wrote.
      Gui.chooseFile(file, 10000);
      String sql = "select coalesce(exportstamp,'') from probe where zid='" + f.pro.getZid() + "'";
      // The confirmation asks for a choice, and "Import direkt starten" is the option taken here.
      Gui.answer("Auswahl treffen", "Import direkt starten", 10000);
      // Polls for up to 20 s until the stamp column is no longer empty, because the confirmation
      // finishes off the test thread.
      ExportFixture.waitFor("export stamp", 20000, () -> !"".equals(TestEnv.sql(sql)));
      ExportFixture.closeFrames("bestätigen");
      // The stored stamp equals the attribute read from the file, so confirming copies the file's
      // value and does not make a new one.
      assertEquals(stamp, TestEnv.sql(sql));
      // other objects keep theirs
      assertEquals("", TestEnv.sql("select coalesce(exportstamp,'') from probenahmestelle where zid='" + f.pns.getZid() + "'"));
   }

   @Test
   public void resetExportStampAndShowLastExportFile() throws Exception {
      ExportFixture f = ExportFixture.create();
      String sql = "select exportstamp from probe where zid='" + f.pro.getZid() + "'";
      try (java.sql.Connection c = TestEnv.jdbc(TestEnv.DB); java.sql.Statement st = c.createStatement()) {
         // Puts a stamp in place over JDBC so the reset has something to clear; try-with-resources
         // closes statement and connection before the GUI reads the row.
         st.executeUpdate("update probe set exportstamp='2020-01-02 03:04:05 admin' where zid='" + f.pro.getZid() + "'");
      }
      // the entry is offered only where ZTEIS differences may be overridden
      ConfigManager.getInstance().featureOverrideZteisDifferences.setValue(Boolean.TRUE);
      TablePane tp = ExportFixture.open("pro");
      try {
         // The actions are rebuilt while the flag is on so the reset entry exists; the finally
         // switches the flag off again even when rebuilding throws, keeping it from reaching other
         // tests.
         ExportFixture.rebuildActions(tp);
      } finally {
         ConfigManager.getInstance().featureOverrideZteisDifferences.setValue(Boolean.FALSE);
      }
      // Datasource.refresh reloads the sample so the shown object reflects the stamp written over
      // JDBC.
      ExportFixture.show(tp, ExportFixture.set(datasource.Datasource.refresh(f.pro)));

      ExportFixture.clickAsync(tp, "Exportieren > Exportstempel zurücksetzen");
      // Both null and an empty string count as cleared.
      ExportFixture.waitFor("stamp cleared", 20000, () -> TestEnv.sql(sql) == null || TestEnv.sql(sql).isEmpty());

      // Export-Datei anzeigen: first a system export, then the file goes to the launcher
      File file = ExportFixture.tempFile(".xml");
      ExportFixture.clickAsync(tp, "Exportieren > Exportieren (XML)");
      Gui.chooseFile(file, 10000);
      ExportFixture.waitForContent(file, "ISO-8859-1", "</TEIS>");
      List<String> launched = new ArrayList<>();
      // Messages of the ApplicationHelper logger are captured; publish keeps the text of every
      // record that reaches the handler.
      Logger log = Logger.getLogger(util.ApplicationHelper.class.getCanonicalName());
      Handler h = new Handler() {
         @Override
         public void publish(LogRecord r) {
            launched.add(r.getMessage());
         }

         @Override
         public void flush() {
         }

         @Override
         public void close() {
         }
      };
      Level old = log.getLevel();
      // FINE lets the launch message pass the logger's own level check; the old level and the
      // handler are restored in the finally.
      log.setLevel(Level.FINE);
      log.addHandler(h);
      // Clears earlier recorded openings so await below only sees openings that follow this click.
      testsupport.Opened.clear();
      try {
         // doClick on the event thread runs the action to completion before returning, so the
         // handler can be removed right afterwards.
         Gui.onEdt(() -> ExportFixture.menuItem(tp, "Export-Datei anzeigen").doClick());
      } finally {
         log.removeHandler(h);
         log.setLevel(old);
      }
      // Exactly one message was logged, and it names the file exported just before, so the action
      // hands on the latest export file.
      assertEquals("[Aufführen von " + file.getAbsolutePath() + "]", launched.toString());
      // the Windows shell's stand-in (stubs/windows/cmd.exe) hands it to the desktop's default program
      assertEquals(tp.getStatusBar().getMessage(), file.getAbsolutePath(), testsupport.Opened.await(file.getAbsolutePath()::equals));
   }

   @Test
   public void filterSelfDropsObjectsUnchangedSinceTheirExport() throws Exception {
      ExportFixture f = ExportFixture.create();
      // A second fixture whose sample keeps an empty stamp.
      ExportFixture changed = ExportFixture.create();
      try (java.sql.Connection c = TestEnv.jdbc(TestEnv.DB); java.sql.Statement st = c.createStatement()) {
         // A stamp in year 2999 lies after any change of f.pro, so filterSelf drops it as
         // unchanged since export while changed.pro, with no stamp, stays.
         st.executeUpdate("update probe set exportstamp='2999-01-02 03:04:05 admin' where zid='" + f.pro.getZid() + "'");
      }
      ixterix.OOAObjectSet os = ExportFixture.set(datasource.Datasource.refresh(f.pro), changed.pro);
      // filterSelf works on the set in place; the size and element checks read that same set.
      parsers.ExportHelper.filterSelf(os);
      assertEquals(1, os.size());
      assertEquals(changed.pro.getZid(), ((ixterix.OOAInterface) os.elementAt(0)).getZid());
   }

   @Test
   public void emptySelectionAndCancelledChooserWriteNothing() throws Exception {
      ExportFixture f = ExportFixture.create();
      TablePane tp = ExportFixture.open("pro");
      ExportFixture.show(tp, ExportFixture.set(f.pro));
      // With no selection the action stops at once and puts MSG_NOOBJECTS in the status bar, so it
      // can be clicked synchronously without any chooser opening.
      Gui.onEdt(tp::clearSelection);
      Gui.onEdt(() -> ExportFixture.menuItem(tp, "Exportieren > Exportieren (XML)").doClick());
      assertEquals(zennono.TableActionsDefault.MSG_NOOBJECTS, tp.getStatusBar().getMessage());

      // Shows the sample again so a selection exists for the chooser case.
      ExportFixture.show(tp, ExportFixture.set(f.pro));
      ExportFixture.clickAsync(tp, "Exportieren > Exportieren (XML)");
      ExportFixture.cancelChooser(10000);
      // The pause gives a background runner time to start, if one were started, before the status
      // bar is checked.
      Thread.sleep(300);
      // no runner was started: the status bar keeps the empty message doAction put there
      assertEquals("", tp.getStatusBar().getMessage().trim());
      assertFalse(tp.getStatusBar().isProgressVisible());
   }

   @Test
   public void systemXmlExportWritesUmlautsInTheDeclaredCharset() throws Exception {
      ExportFixture f = ExportFixture.create();
      // Appends ä (U+00E4), outside ASCII but inside ISO-8859-1, and stores the sample before
      // exporting.
      f.pro.setAttributeValue(ixterix.OOAProbe.PROBENUMMER, f.tag + "N\u00e4");
      datasource.Datasource.store(f.pro);
      TablePane tp = ExportFixture.open("pro");
      ExportFixture.show(tp, ExportFixture.set(f.pro));
      File file = ExportFixture.tempFile(".xml");
      ExportFixture.clickAsync(tp, "Exportieren > Exportieren (XML)");
      Gui.chooseFile(file, 10000);
      String xml = ExportFixture.waitForContent(file, "ISO-8859-1", "</TEIS>");
      // Decoding as the declared charset gives back ä intact, so the declaration and the written
      // bytes agree.
      assertTrue(xml, xml.contains("encoding=\"ISO-8859-1\""));
      assertTrue(xml, xml.contains("<PROBENUMMER>" + f.tag + "N\u00e4</PROBENUMMER>"));
   }
}
