package admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import configmanager.ConfigManager;
import main.BehindLicence;
import main.MainFrame;
import main.MenuUi;
import testsupport.Gui;
import testsupport.TestEnv;

/**
 * The rest of the Admin menu and Extras > PNS-Arten: log file, table views, queries,
 * both purges, an older schema upgrade. Jobs that end in the forced logout (whose new start stops
 * at the licence check) or change a whole database run in a program of their own
 * (main.BehindLicence) on a scratch database.
 */
public class AdminMaintenanceTest {

   /**
    * Starts the program on db, lets it choose the menu item and answer the dialogs (args); p[0]
    * is the program, the future reads its output into out until it ends.
    */
   private static Future<String> start(Process[] p, String main, String db, StringBuilder out, String... args)
         throws Exception {
      String[] all = new String[args.length + 1];
      all[0] = db;
      System.arraycopy(args, 0, all, 1, args.length);
      p[0] = MenuUi.java(main, all);
      MenuUi.readUntil(p[0], "READY", out);
      p[0].getOutputStream().write('\n');
      p[0].getOutputStream().flush();
      return Gui.async(() -> MenuUi.readUntil(p[0], null, out));
   }

   /** Runs a job to the program's end (at most 90 s); p[0] is the program, the result its output. */
   private static String runToEnd(Process[] p, String main, String db, String... args) throws Exception {
      Future<String> read = start(p, main, db, new StringBuilder(), args);
      if (!p[0].waitFor(90, TimeUnit.SECONDS)) {
         p[0].destroyForcibly();
      }
      return read.get(10, TimeUnit.SECONDS);
   }

   /** Runs a job that ends with the forced logout: the new start ends at the licence check. */
   private static void runToLogout(String main, String db, String... args) throws Exception {
      Process[] p = new Process[1];
      String all = runToEnd(p, main, db, args);
      assertTrue(all, all.contains("# msg = Lizenzdaten besch\u00e4digt."));
      assertEquals(all, 1, p[0].exitValue());
   }

   /** Runs a job that keeps the program open until the query on db gives the value. */
   private static void runUntil(String db, String query, String value, String... args) throws Exception {
      StringBuilder out = new StringBuilder();
      Process[] p = new Process[1];
      start(p, "main.BehindLicence", db, out, args);
      try {
         long end = System.currentTimeMillis() + 60000;
         while (!value.equals(sql(db, query)) && System.currentTimeMillis() < end) {
            Thread.sleep(200);
         }
         assertEquals(out.toString(), value, sql(db, query));
      } finally {
         p[0].destroy();
         p[0].waitFor(20, TimeUnit.SECONDS);
      }
   }

   private static String sql(String db, String query) throws Exception {
      try (java.sql.Connection con = TestEnv.jdbc(db); java.sql.Statement st = con.createStatement();
            java.sql.ResultSet rs = st.executeQuery(query)) {
         return rs.next() ? rs.getString(1) : null;
      }
   }

   @Test
   public void logFileIsHandedToTheTailProgram() throws Exception {
      MainFrame frame = TestEnv.mainFrame();
      ConfigManager cm = ConfigManager.getInstance();
      File out = File.createTempFile("i10tail", ".txt");
      out.delete();
      File sh = File.createTempFile("i10tail", ".sh");
      Files.write(sh.toPath(), ("#!/bin/sh\necho \"$1\" > " + out.getAbsolutePath() + "\n").getBytes());
      sh.setExecutable(true);
      Object app = cm.loggingTailApplication.getValue();
      cm.loggingTailApplication.setValue(sh.getAbsolutePath());
      try {
         MenuUi.click(MenuUi.item(frame, "Admin", "Logfile \u00f6ffnen")).get(10, TimeUnit.SECONDS);
         long end = System.currentTimeMillis() + 10000;
         while (out.length() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
         }
         Properties logging = new Properties();
         try (FileInputStream in = new FileInputStream("logging.properties")) {
            logging.load(in);
         }
         // the file the program logs into
         assertEquals(logging.getProperty("java.util.logging.FileHandler.pattern"),
               new String(Files.readAllBytes(out.toPath()), "UTF-8").trim());
      } finally {
         cm.loggingTailApplication.setValue(app);
         out.delete();
         sh.delete();
      }
   }

   @Test
   public void deleteAllUserTableViews() throws Exception {
      String db = MenuUi.scratchDb("_i10v");
      try {
         MenuUi.exec(db, "insert into usertableconfig (id, zid, iid, aktiv, bezeichnung, nodeid, resultclassname, userid) values"
               + " (9101, '431000001000000009101', '1000001', '1', 'i10 Ansicht', 'x', 'ixterix.OOATermin', 'admin'),"
               + " (9102, '431000001000000009102', '1000001', '1', 'i10 Ansicht', 'x', 'ixterix.OOATermin', 'i10user')");
         runToLogout("main.BehindLicence", db, "Admin", "Alle benutzerdefinierten Tabellenansichten", "ACHTUNG!");
         assertEquals("0", sql(db, "select count(*) from usertableconfig"));
      } finally {
         MenuUi.dropScratchDb(db);
      }
   }

   @Test
   public void resetAllQueries() throws Exception {
      String db = MenuUi.scratchDb("_i10q");
      try {
         MenuUi.exec(db, "insert into queryitem (id, zid, iid, aktiv, filterkuerzel, autoexecute, standard, bezeichnung,"
               + " parameterpaneclassname, resultclassname, userid, parameters00) values (9201, '421000001000000009201',"
               + " '1000001', '1', '', '0', '0', 'i10 eigene', 'eldavel.ParameterPaneTermin00', 'ixterix.OOATermin', 'admin', '')");
         runToLogout("main.BehindLicence", db, "Admin", "Alle System- und Benutzerabfragen", "ACHTUNG!");
         assertEquals("0", sql(db, "select count(*) from queryitem where bezeichnung = 'i10 eigene'"));
         assertEquals("1", sql(db, "select count(*) from queryitem where bezeichnung = '(Standard Probe)' and userid = '"
               + ConfigManager.getInstance().querymanagerAllUserID.valueToString() + "'"));
      } finally {
         MenuUi.dropScratchDb(db);
      }
   }

   /**
    * BehindLicence, then prints the main status bar's message as "STATUS type: text" once it is an
    * error (or after 30 s), so the test reads what the user would see, and ends with status 0.
    */
   public static final class StatusAfter {
      public static void main(String[] args) throws Exception {
         BehindLicence.main(args);
         customcontrols.MessageAcceptor sb = util.ComponentAccessor.getInstance().getMainStatusBar();
         long end = System.currentTimeMillis() + 30000;
         while (sb.getMessageType() != customcontrols.MessageAcceptor.MSGERROR && System.currentTimeMillis() < end) {
            Thread.sleep(200);
         }
         // time for anything the job still does after the message (a logout would end in the licence check)
         Thread.sleep(2000);
         System.out.println("STATUS " + sb.getMessageType() + ": " + sb.getMessage());
         System.exit(0);
      }
   }

   /**
    * The rebuilt defaults cannot be stored (a trigger refuses every new query row of the all-user ID):
    * the reset shows the error in the status bar and does not end in the logout that follows a
    * successful reset.
    */
   @Test
   public void resetAllQueriesReportsAFailedStore() throws Exception {
      String db = MenuUi.scratchDb("_i10f");
      try {
         MenuUi.exec(db, "create trigger i10_no_query before insert on queryitem for each row begin if new.userid = '"
               + ConfigManager.getInstance().querymanagerAllUserID.valueToString()
               + "' then signal sqlstate '45000' set message_text = 'i10 no query stored'; end if; end");
         Process[] p = new Process[1];
         String all = runToEnd(p, "admin.AdminMaintenanceTest$StatusAfter", db, "Admin",
               "Alle System- und Benutzerabfragen", "ACHTUNG!");
         assertTrue(all, !all.contains("Lizenzdaten besch\u00e4digt"));
         assertTrue(all, all.contains("STATUS " + customcontrols.MessageAcceptor.MSGERROR + ": "));
         assertTrue(all, all.substring(all.indexOf("STATUS ")).contains("i10 no query stored"));
         assertEquals(all, 0, p[0].exitValue());
         // the delete before the store is not undone: every query is gone
         assertEquals("0", sql(db, "select count(*) from queryitem"));
      } finally {
         MenuUi.dropScratchDb(db);
      }
   }

   /** A Termin of this installation (9001) and one of the master range 9999999 (9002), an own Liste entry. */
   private static String purgeDb(String suffix) throws Exception {
      String db = MenuUi.scratchDb(suffix);
      MenuUi.exec(db, "insert into termin (id, zid, iid, aktiv, filterkuerzel) values"
            + " (9001, '311000001000000009001', '1000001', '1', ''), (9002, '319999999000000009002', '9999999', '1', '')");
      MenuUi.exec(db, "insert into liste (id, zid, iid, aktiv, filterkuerzel, liste, kurzbezeichnung, bezeichnung)"
            + " values (9003, '081000001000000009003', '1000001', '1', '', 'Nutzung', 'i10', 'i10')");
      return db;
   }

   @Test
   public void purgeWholeDatabase() throws Exception {
      String db = purgeDb("_i10p");
      try {
         runToLogout("main.BehindLicence", db, "feature.purgeDatabase=true", "Admin",
               "Gesamte Datenbank leeren (erzwingt", "ACHTUNG!", "ACHTUNG!");
         assertEquals("0", sql(db, "select count(*) from termin"));
         assertEquals("0", sql(db, "select count(*) from liste"));
         // users and the application info stay, the queries are made anew
         assertEquals("1", sql(db, "select count(*) from benutzer where kurzbezeichnung = 'admin'"));
         assertEquals("1", sql(db, "select count(*) from dbinfo"));
         assertEquals("1", sql(db, "select count(*) from queryitem where bezeichnung = '(Standard Probe)' and userid = 'system'"));
      } finally {
         MenuUi.dropScratchDb(db);
      }
   }

   @Test
   public void purgeMovementDataOutsideMasterRanges() throws Exception {
      String db = purgeDb("_i10m");
      try {
         String masters = sql(db, "select count(*) from liste where iid = '9999999'");
         runToLogout("admin.MasterLicence", db, "feature.purgeDatabase=true", "Admin",
               "Gesamte Datenbank leeren (au\u00dfer Master-Daten", "ACHTUNG!", "ACHTUNG!");
         assertEquals("9002", sql(db, "select group_concat(id) from termin"));
         assertEquals(masters, sql(db, "select count(*) from liste"));
         assertEquals("1", sql(db, "select count(*) from benutzer where kurzbezeichnung = 'admin'"));
      } finally {
         MenuUi.dropScratchDb(db);
      }
   }

   /** A sequence row that Datasource.resetSequences removes, so its absence shows the reset ran. */
   private static void seqListe(String db) throws Exception {
      MenuUi.exec(db, "insert into OJB_HL_SEQ (tablename, max_key, grab_size, version) values ('SEQ_liste', 9003, 20, 0)");
   }

   @Test
   public void purgeWholeDatabaseAsksOnceAndResetsSequencesBeforeLogout() throws Exception {
      String db = purgeDb("_i10r");
      try {
         seqListe(db);
         runToLogout("main.BehindLicence", db, "feature.purgeDatabase=true", "Admin",
               "Gesamte Datenbank leeren (erzwingt", "ACHTUNG!");
         assertEquals("0", sql(db, "select count(*) from termin"));
         assertEquals("1", sql(db, "select count(*) from queryitem where bezeichnung = '(Standard Probe)' and userid = 'system'"));
         assertEquals("0", sql(db, "select count(*) from OJB_HL_SEQ where tablename = 'SEQ_liste'"));
      } finally {
         MenuUi.dropScratchDb(db);
      }
   }

   @Test
   public void purgeMovementDataAsksOnceAndResetsSequencesBeforeLogout() throws Exception {
      String db = purgeDb("_i10n");
      try {
         seqListe(db);
         runToLogout("admin.MasterLicence", db, "feature.purgeDatabase=true", "Admin",
               "Gesamte Datenbank leeren (au\u00dfer Master-Daten", "ACHTUNG!");
         assertEquals("9002", sql(db, "select group_concat(id) from termin"));
         assertEquals("0", sql(db, "select count(*) from OJB_HL_SEQ where tablename = 'SEQ_liste'"));
      } finally {
         MenuUi.dropScratchDb(db);
      }
   }

   @Test
   public void schemaUpgrade520AddsWhatItNamesAndRunsAgain() throws Exception {
      String db = MenuUi.scratchDb("_i10s");
      try {
         MenuUi.exec(db, "drop table labgatewaymanager");
         MenuUi.exec(db, "alter table probe drop column ueginfo");
         for (int run = 0; run < 2; run++) {
            // the version row is written only when the run collected no error
            MenuUi.exec(db, "delete from dbinfo where bezeichnung1 = '2014-02-20'");
            runUntil(db, "select bezeichnung2 from dbinfo where bezeichnung1 = '2014-02-20'", "Schemaanpassung 5.2.0",
                  "Admin", "an 5.2.0", "Achtung!");
            assertEquals("1", sql(db, "select count(*) from information_schema.tables where table_schema = '" + db
                  + "' and table_name = 'labgatewaymanager'"));
            assertEquals("1", sql(db, "select count(*) from information_schema.columns where table_schema = '" + db
                  + "' and table_name = 'probe' and column_name = 'ueginfo'"));
         }
      } finally {
         MenuUi.dropScratchDb(db);
      }
   }

   @Test
   public void updatePnsArten() throws Exception {
      String db = MenuUi.scratchDb("_i10a");
      try {
         // the master list entries the update needs (ModifySchema51.isUpdatable) that db/data.sql lacks
         StringBuilder ins = new StringBuilder();
         for (String n : ("003 004 005 006 008 009 010 011 012 013 014 015 016 017 059 126 131 139").split(" ")) {
            ins.append(",(").append(Integer.parseInt(n)).append(", '089999999000000000").append(n)
                  .append("', '9999999', '1', '', 'Probenahmestellenart', 'i10-").append(n).append("', 'i10-").append(n).append("')");
         }
         for (String n : ("180 181 182 183 184 224 226 227").split(" ")) {
            ins.append(",(").append(n).append(", '089999999000000000").append(n)
                  .append("', '9999999', '1', '', 'Pnstellenart2', 'i10-").append(n).append("', 'i10-").append(n).append("')");
         }
         MenuUi.exec(db, "insert into liste (id, zid, iid, aktiv, filterkuerzel, liste, kurzbezeichnung, bezeichnung) values "
               + ins.substring(1));
         MenuUi.exec(db, "insert into betreiber (id, zid, iid, aktiv, filterkuerzel, kurzbezeichnung) values"
               + " (9311, '021000001000000009311', '1000001', '1', '', 'i10')");
         MenuUi.exec(db, "insert into gesundheitsamt (id, zid, iid, aktiv, filterkuerzel, kurzbezeichnung) values"
               + " (9312, '031000001000000009312', '1000001', '1', '', 'i10')");
         // Art1/Art2 still NA: a house installation (old type 7 TW-H) and a waterworks (old type 3)
         // delivering 1000 m3 a year, less than 10 m3 a day
         MenuUi.exec(db, "insert into probenahmestelle (id, zid, iid, aktiv, filterkuerzel, kurzbezeichnung, bezeichnung1, weitergabe,"
               + " abgabedritte, badestellenwg, betreiberid, gesundheitsamtid, artid, art1id, art2id, trinkwasserabgabe) values"
               + " (9301, '111000001000000009301', '1000001', '1', '', 'i10a', 'i10', '0', '0', '0', 9311, 9312, 7, 219, 221, ''),"
               + " (9302, '111000001000000009302', '1000001', '1', '', 'i10b', 'i10', '0', '0', '0', 9311, 9312, 3, 219, 221, '1')");
         // Art1 TW; Art2 TW-E (house installation) and TW-B (small decentral waterworks)
         runUntil(db, "select group_concat(id, ':', art1id, ':', art2id order by id) from probenahmestelle",
               "9301:193:209,9302:193:212", "Extras", "Probenahmestellenarten aktualisieren", "Achtung!");
      } finally {
         MenuUi.dropScratchDb(db);
      }
   }
}
