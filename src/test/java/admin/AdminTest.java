/*
 * Drives the main window through the Admin and Hilfe menus and checks what each action leaves
 * behind: status bar text, a dialog's contents, the argument handed to the configured help
 * program, or rows and columns in TestEnv.DB. Every test clicks through one MainFrame, opened once
 * before any test runs. Actions finish after the click returns, so polling loops with deadlines
 * stand between each click and its checks. Tests that add rows delete them by id in finally
 * blocks, and tests that change a configuration value put the previous value back there too.
 */
package admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import configmanager.ConfigManager;
import main.MainFrame;
import main.MenuUi;
import testsupport.Gui;
import testsupport.TestEnv;
import util.ComponentAccessor;

/** The Admin menu, Extras > PNS-Arten aktualisieren and the Hilfe menu. */
public class AdminTest {

   /**
    * The one window every test clicks through; it is set by start before any test runs.
    */
   private static MainFrame ms_frame;

   @BeforeClass
   public static void start() throws Exception {
      ms_frame = TestEnv.mainFrame();
   }

   /** Waits until the status bar shows a message starting with the text; returns the message. */
   private static String waitForStatus(String text, long timeoutMs) throws Exception {
      // Polls the main status bar every 20 ms until the deadline. The message is trimmed before
      // the prefix check, and a null message never matches. On timeout the AssertionError carries
      // the last message read, so a failure shows what the user saw.
      long end = System.currentTimeMillis() + timeoutMs;
      String msg = "";
      while (System.currentTimeMillis() < end) {
         msg = ComponentAccessor.getInstance().getMainStatusBar().getMessage();
         if (msg != null && msg.trim().startsWith(text)) {
            return msg;
         }
         Thread.sleep(20);
      }
      throw new AssertionError("status bar: " + msg);
   }

   /** A help program that writes the argument it gets into a file. */
   private static File recordingProgram(File out) throws Exception {
      File sh = File.createTempFile("i10help", ".sh");
      // The script overwrites out with its first argument plus echo's newline on each call, which
      // is why callers trim what they read back.
      Files.write(sh.toPath(), ("#!/bin/sh\necho \"$1\" > " + out.getAbsolutePath() + "\n").getBytes());
      sh.setExecutable(true);
      // handedOn never deletes the script, so it is removed only when the JVM ends.
      sh.deleteOnExit();
      return sh;
   }

   private static String handedOn(String menu, String item) throws Exception {
      ConfigManager cm = ConfigManager.getInstance();
      File out = File.createTempFile("i10handed", ".txt");
      // The file is deleted right after its unique name is reserved, so the wait below can treat
      // any non-zero length as the program having written.
      out.delete();
      // The configured program is saved here and restored in finally, so later clicks hand their
      // argument to it again.
      Object app = cm.helpApplication.getValue();
      cm.helpApplication.setValue(recordingProgram(out).getAbsolutePath());
      try {
         // The click completes within 10 s, but the external program can write later, so the loop
         // waits up to another 10 s.
         MenuUi.click(MenuUi.item(ms_frame, menu, item)).get(10, TimeUnit.SECONDS);
         long end = System.currentTimeMillis() + 10000;
         while (out.length() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
         }
         // If nothing was written in time, out does not exist and readAllBytes throws, failing the
         // test instead of returning empty text.
         return new String(Files.readAllBytes(out.toPath()), "UTF-8").trim();
      } finally {
         cm.helpApplication.setValue(app);
         out.delete();
      }
   }

   @Test
   public void helpPagesAreHandedToTheDesktop() throws Exception {
      // base is the working directory. The page must match the expected path under help/ and also
      // exist on disk.
      String base = new File("").getAbsolutePath();
      String index = handedOn("Hilfe", "TEIS 5...");
      assertEquals(base + "/help/default.htm", index);
      assertTrue(new File(index).isFile());
      String additional = handedOn("Hilfe", "TEIS 5.3 Erg");
      assertEquals(base + "/help/additional/default.htm", additional);
      assertTrue(new File(additional).isFile());
   }

   @Test
   public void ordinanceLinksAreHandedToTheDesktop() throws Exception {
      // Each ordinance item must hand on the configured link text exactly as stored.
      assertEquals(ConfigManager.getInstance().trinkwV.valueToString(), handedOn("Hilfe", "Trinkwasserverordnung"));
      assertEquals(ConfigManager.getInstance().trinkwBericht.valueToString(), handedOn("Hilfe", "Bericht des BMG"));
      assertTrue(ConfigManager.getInstance().trinkwBericht.valueToString().startsWith("http"));
   }

   @Test
   public void memoryIsShownAndFreed() throws Exception {
      MenuUi.click(MenuUi.item(ms_frame, "Hilfe", "Speicher..."));
      // the message box has no title of its own: find it by its text (not some other dialog)
      Window w = null;
      long end = System.currentTimeMillis() + 10000;
      while (w == null && System.currentTimeMillis() < end) {
         for (Window x : Window.getWindows()) {
            if (x.isShowing() && x instanceof JDialog && Gui.find((JDialog) x, javax.swing.JLabel.class,
                  l -> l.getText() != null && l.getText().startsWith("Heap space used (MB)")) != null) {
               w = x;
            }
         }
         Thread.sleep(50);
      }
      assertNotNull("no memory message", w);
      Thread.sleep(300);
      // The predicate accepts any button, so the first JButton found is clicked as the box's OK.
      javax.swing.JButton ok = Gui.find((JDialog) w, javax.swing.JButton.class, b -> true);
      Gui.onEdt(ok::doClick);
      MenuUi.click(MenuUi.item(ms_frame, "Hilfe", "Speicher freigeben")).get(10, TimeUnit.SECONDS);
   }

   @Test
   public void infoDialogCountsObjects() throws Exception {
      // Ids fall in 600000000 to 699999999. For example, nanoTime % 100000000 = 12345678 gives id
      // 612345678 and zid '313333333000612345678', because %012d pads the id to 12 digits.
      long id = 600000000L + System.nanoTime() % 100000000L;
      for (long i = id; i < id + 2; i++) {
         MenuUi.exec(TestEnv.DB, "insert into termin (id, zid, iid, aktiv, filterkuerzel) values (" + i
               + ", '313333333" + String.format("%012d", i) + "', '3333333', '0', '')");
      }
      try {
         // The count is taken after the insert, so the Statistik tab must match count(*),
         // including these two rows with aktiv '0'.
         String count = TestEnv.sql("select count(*) from termin");
         MenuUi.click(MenuUi.item(ms_frame, "Hilfe", "Info..."));
         JDialog dlg = (JDialog) Gui.waitForWindow("Info \u00fcber", 10000);
         JTabbedPane tp = Gui.find(dlg, JTabbedPane.class, x -> true);
         assertTrue(tp.indexOfTab("Credits") >= 0);
         Gui.onEdt(() -> tp.setSelectedIndex(tp.indexOfTab("Statistik")));
         JTable t = Gui.find(dlg, JTable.class, x -> "Klasse".equals(x.getColumnName(0)));
         String shown = null;
         long end = System.currentTimeMillis() + 20000;
         while (shown == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            for (int r = 0; r < t.getRowCount(); r++) {
               if ("Termin".equals(t.getValueAt(r, 0))) {
                  // The table holds counts as text, so the cell compares directly with the SQL
                  // result string.
                  shown = (String) t.getValueAt(r, 1);
               }
            }
         }
         Gui.onEdt(dlg::dispose);
         assertEquals(count, shown);
      } finally {
         // Runs whether or not the assertion passed and removes exactly the two inserted ids.
         MenuUi.exec(TestEnv.DB, "delete from termin where id in (" + id + ", " + (id + 1) + ")");
      }
   }

   /** The non-daemon java.util.Timer threads that are alive. */
   private static java.util.Set<Thread> timers() {
      // "Timer-" is the default thread name java.util.Timer gives its thread. Daemon timers are
      // skipped because they do not keep the JVM alive.
      java.util.Set<Thread> timers = new java.util.HashSet<>();
      for (Thread t : Thread.getAllStackTraces().keySet()) {
         if (t.isAlive() && !t.isDaemon() && t.getName().startsWith("Timer-")) {
            timers.add(t);
         }
      }
      return timers;
   }

   @Test
   public void closedInfoDialogLeavesNoTimerRunning() throws Exception {
      // Taking a snapshot first means removeAll leaves only timers started since then. The loop
      // gives them 5 s to stop after dispose.
      java.util.Set<Thread> before = timers();
      MenuUi.click(MenuUi.item(ms_frame, "Hilfe", "Info..."));
      JDialog dlg = (JDialog) Gui.waitForWindow("Info \u00fcber", 10000);
      Gui.onEdt(dlg::dispose);
      java.util.Set<Thread> left = timers();
      long end = System.currentTimeMillis() + 5000;
      while (System.currentTimeMillis() < end) {
         left = timers();
         left.removeAll(before);
         if (left.isEmpty()) {
            break;
         }
         Thread.sleep(50);
      }
      assertTrue(left.toString(), left.isEmpty());
   }

   @Test
   public void statisticsTabSelectedTwiceShowsEachClassOnce() throws Exception {
      int classes = 0;
      // The expected row count is one row per persistent class.
      for (Object ci : ixterix.OOAClassManager.getClassInfos()) {
         if (((ixterix.OOAClassInfo) ci).isPersistent()) {
            classes++;
         }
      }
      MenuUi.click(MenuUi.item(ms_frame, "Hilfe", "Info..."));
      JDialog dlg = (JDialog) Gui.waitForWindow("Info \u00fcber", 10000);
      try {
         JTabbedPane tp = Gui.find(dlg, JTabbedPane.class, x -> true);
         // Selecting Statistik, then Info, then Statistik in one EDT task starts the statistics
         // fill twice. The table must still list each class once.
         Gui.onEdt(() -> {
            tp.setSelectedIndex(tp.indexOfTab("Statistik"));
            tp.setSelectedIndex(tp.indexOfTab("Info"));
            tp.setSelectedIndex(tp.indexOfTab("Statistik"));
         });
         JTable t = Gui.find(dlg, JTable.class, x -> "Klasse".equals(x.getColumnName(0)));
         long end = System.currentTimeMillis() + 20000;
         while (t.getRowCount() < classes && System.currentTimeMillis() < end) {
            Thread.sleep(100);
         }
         // both queries have ended by now
         Thread.sleep(2000);
         java.util.List<Object> shown = new java.util.ArrayList<>();
         Gui.onEdt(() -> {
            for (int r = 0; r < t.getRowCount(); r++) {
               shown.add(t.getValueAt(r, 0));
            }
         });
         assertEquals(shown.toString(), classes, shown.size());
         // Both checks together catch a doubled row. For example, 40 classes with one shown twice
         // and one missing gives 40 rows but only 39 distinct ones.
         assertEquals(shown.toString(), classes, new java.util.HashSet<>(shown).size());
      } finally {
         Gui.onEdt(dlg::dispose);
      }
   }

   @Test
   public void resetSequencesFromAdminMenu() throws Exception {
      // insert ignore keeps an existing SEQ_termin row and otherwise creates one at 0. For
      // example, max_key 120 gives lid 7120, and the zid ends in '000000007120'. After the reset,
      // max_key must equal exactly that lid.
      MenuUi.exec(TestEnv.DB, "insert ignore into OJB_HL_SEQ (tablename, max_key, grab_size, version) values ('SEQ_termin', 0, 20, 0)");
      long lid = Long.parseLong(TestEnv.sql("select max_key from OJB_HL_SEQ where tablename = 'SEQ_termin'")) + 7000;
      // The 700000000 range keeps these ids apart from the info test's 600000000 range.
      long id = 700000000L + System.nanoTime() % 100000000L;
      MenuUi.exec(TestEnv.DB, "insert into termin (id, zid, iid, aktiv, filterkuerzel) values (" + id + ", '31"
            + TestEnv.IID + String.format("%012d", lid) + "', '" + TestEnv.IID + "', '0', '')");
      try {
         // rows of other tests with a bad LID make it show a modal message: answer it, never hang
         MenuUi.waitAnswering(MenuUi.click(MenuUi.item(ms_frame, "Admin", "Sequenzgeneratoren")), "Fataler Fehler", 30000);
         assertEquals(String.valueOf(lid), TestEnv.sql("select max_key from OJB_HL_SEQ where tablename = 'SEQ_termin'"));
      } finally {
         // Only the termin row is removed; max_key in OJB_HL_SEQ keeps the raised value.
         MenuUi.exec(TestEnv.DB, "delete from termin where id = " + id);
      }
   }

   @Test
   public void pnsArtenQueryShiftReleasesItsConnection() throws Exception {
      // The modification is called directly rather than through the menu. Afterwards the broker
      // must not be left inside a transaction.
      new datasource.ModifyQueryitemPnsArt().modify();
      assertTrue(!datasource.DatasourceHelper.getDs().getBrokerHz().isInTransaction());
   }

   private static boolean column(String table, String col) throws Exception {
      // True only when information_schema reports exactly one matching column in TestEnv.DB.
      return "1".equals(TestEnv.sql("select count(*) from information_schema.columns where table_schema = '"
            + TestEnv.DB + "' and table_name = '" + table + "' and column_name = '" + col + "'"));
   }

   @Test
   public void schemaUpgrade552AddsColumnsAndRunsAgain() throws Exception {
      // Dropping the columns gives the upgrade something to add. The second pass of the loop meets
      // columns that already exist and must still report success.
      MenuUi.exec(TestEnv.DB, "alter table euparameter drop column casnummer");
      MenuUi.exec(TestEnv.DB, "alter table nichteinhaltung drop column unterbrechung");
      assertTrue(!column("euparameter", "casnummer"));
      for (int run = 0; run < 2; run++) {
         // Clearing the status first stops waitForStatus from matching the previous pass's
         // message.
         Gui.onEdt(() -> ComponentAccessor.getInstance().getMainStatusBar().setMessage(""));
         MenuUi.click(MenuUi.item(ms_frame, "Admin", "an 5.5.2"));
         MenuUi.answerFirst("Achtung!", 10000);
         waitForStatus("Die Schema-Anpassung an 5.5.2 wurde durchgef\u00fchrt.", 60000);
         assertTrue(column("euparameter", "casnummer"));
         assertTrue(column("nichteinhaltung", "unterbrechung"));
      }
      // The upgrade leaves its log under log/ relative to the working directory.
      assertTrue(new File("log/schema_update.log").isFile());
   }

   @Test
   public void exportReportsTheFailedBackup() throws Exception {
      // the action aAdminExportDatabase runs SchemaModification.exportDatabase(); the SQL Server
      // statement fails on MariaDB, and the helper only records that
      Gui.onEdt(() -> ComponentAccessor.getInstance().getMainStatusBar().setMessage(""));
      // Running the export asynchronously leaves the test thread free to answer the Achtung!
      // confirmation that follows.
      Gui.onEdtAsync(() -> new main.menuadmin.SchemaModification().exportDatabase());
      MenuUi.answerFirst("Achtung!", 10000);
      String msg = waitForStatus("Der Export ist", 60000);
      assertTrue(msg, msg.trim().startsWith("Der Export ist fehlgeschlagen!"));
      // The message must quote the failing statement with its @db placeholder and must not contain
      // the name teisdb_demo.
      assertTrue(msg, msg.contains("BACKUP DATABASE @db") && !msg.contains("teisdb_demo"));
   }
}
