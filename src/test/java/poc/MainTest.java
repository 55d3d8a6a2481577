/*
 * Runs poc.Main in a separate JVM against the program's database. It checks the console counts,
 * the JSON files and the zip that poc.Main writes. The test inserts a small chain of rows under
 * one generated id: a Betreiber, a sampling point, a sample, and two parameters with one result
 * each. It reads the expected counts over JDBC before starting the process. A finally block
 * deletes the inserted rows whether the checks pass or not.
 */
package poc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import org.junit.Test;

import main.MenuUi;
import testsupport.TestEnv;

/** poc.Main writes the JSON files and the zip from the database the program fills. */
public class MainTest {

   private static final String JSON_DIR = "/git/TEIS/Teis51/transfer/export/json";

   /**
    * Returns the first column of the first row, or null when the query yields no row;
    * try-with-resources closes the connection, statement and result set.
    */
   private static String sql(String query) throws Exception {
      try (java.sql.Connection con = TestEnv.jdbc("teis"); java.sql.Statement st = con.createStatement();
            java.sql.ResultSet rs = st.executeQuery(query)) {
         return rs.next() ? rs.getString(1) : null;
      }
   }

   @Test
   public void exportsJsonAndZip() throws Exception {
      // A clock-derived id that differs between runs. For example, a nanoTime ending in 12345678
      // gives 812345678.
      long id = 800000000L + System.nanoTime() % 100000000L;
      // Built as "11", then the iid "3333333", then the id padded to 12 digits, already quoted for
      // SQL. For example, id 812345678 gives '113333333000812345678'.
      String z = "'11" + "3333333" + String.format("%012d", id) + "'";
      // poc.Main opens its persistence unit itself, on the program's database teis (EclipseLink takes
      // no system property over the unit's URL): the test's rows go there and are removed after.
      String db = "teis";
      // Shared leading columns of every insert; each row gets aktiv '1' and an empty
      // filterkuerzel.
      String head = "(id, zid, iid, aktiv, filterkuerzel";
      File work = Files.createTempDirectory("i11").toFile();
      // The child process works in a temporary directory, and the zip is looked for below it in a
      // directory named "c:" followed by the JSON path. mkdirs must succeed, which proves the tree
      // is new.
      File zipDir = new File(work, "c:" + JSON_DIR);
      assertTrue(zipDir.mkdirs());
      // The JSON files are read from the absolute path, so that directory must exist; the result
      // is ignored because it may exist already.
      new File(JSON_DIR).mkdirs();
      try {
         MenuUi.exec(db, "insert into betreiber " + head + ", kurzbezeichnung, bezeichnung1) values (" + id + ", " + z
               + ", '3333333', '1', '', 'I11BET', 'Betreiber 11')");
         MenuUi.exec(db, "insert into probenahmestelle " + head + ", kurzbezeichnung, art1id, art2id) values (" + id
               + ", " + z + ", '3333333', '1', '', 'I11PNS', 219, 221)");
         MenuUi.exec(db, "insert into probe " + head + ", entnahmedatum, probenahmestelleid) values (" + id + ", " + z
               + ", '3333333', '1', '', '2015-01-20', " + id + ")");
         // The second parameter and result use id + 1, and the result zids start with "12" so they
         // differ from the other rows' zids.
         for (long u = id; u < id + 2; u++) { // each result its own parameter (unique key probe, parameter)
            MenuUi.exec(db, "insert into parameter " + head + ", kurzbezeichnung) values (" + u + ", '11" + "3333333"
                  + String.format("%012d", u) + "', '3333333', '1', '', 'I11PAR" + u + "')");
            MenuUi.exec(db, "insert into untersuchungsergebnis " + head + ", messwerttext, messwertwert, probeid, parameterid) values ("
                  + u + ", '12" + "3333333" + String.format("%012d", u) + "', '3333333', '1', '', '<1', '1', " + id + ", " + u + ")");
         }
         // The counts cover all matching rows, not only this test's, because they are compared
         // with the child's output. The date filter is a text match on 2015-01.
         String betreiber = sql("select count(*) from betreiber");
         String proben = sql("select count(*) from probe where entnahmedatum like '%2015-01%'");
         String ergebnisse = sql("select count(*) from untersuchungsergebnis u join probe p on u.probeid = p.id"
               + " where p.entnahmedatum like '%2015-01%'");
         List<String> cmd = new ArrayList<>();
         cmd.add(System.getProperty("java.home") + "/bin/java");
         cmd.add("-cp");
         // The compiled main classes come first, followed by this JVM's class path, so the child
         // finds poc.Main and the same libraries.
         cmd.add(new File("target/classes").getAbsolutePath() + File.pathSeparator + System.getProperty("java.class.path"));
         cmd.add("poc.Main");
         // Standard error is merged into the output, so the output read and shown in failure
         // messages includes both streams.
         Process p = new ProcessBuilder(cmd).directory(work).redirectErrorStream(true).start();
         String out = MenuUi.readUntil(p, null, new StringBuilder());
         assertTrue(p.waitFor(60, TimeUnit.SECONDS));
         assertEquals(out, 0, p.exitValue());
         assertTrue(out, out.contains("Anzahl Betreiber: " + betreiber + "\n"));
         assertTrue(out, out.contains("Anzahl Proben: " + proben + "\n"));
         // ProbeIn is expected to match the Proben count.
         assertTrue(out, out.contains("Anzahl ProbeIn: " + proben + "\n"));
         assertTrue(out, out.contains("Anzahl UntersuchungsergebnisseIn: " + ergebnisse + "\n"));
         // The quotes added for SQL are stripped before the zid is searched in the JSON text.
         String zid = z.replace("'", "");
         assertTrue(new String(Files.readAllBytes(new File(JSON_DIR, "betreiber.json").toPath()), "UTF-8").contains(zid));
         assertTrue(new String(Files.readAllBytes(new File(JSON_DIR, "proben1.json").toPath()), "UTF-8").contains(zid));
         try (ZipFile zip = new ZipFile(new File(zipDir, "zteis.zip"))) {
            List<String> names = new ArrayList<>();
            // Entry names are reduced to file names, so any directory prefix inside the zip does
            // not matter.
            Collections.list(zip.entries()).forEach(e -> names.add(new File(e.getName()).getName()));
            assertTrue(names.toString(), names.containsAll(List.of("betreiber.json", "proben.json", "proben1.json")));
         }
      } finally {
         // Results go first because they reference the probe and the parameters. The probe is
         // deleted before the sampling point it points to, and that point before its Betreiber.
         MenuUi.exec(db, "delete from untersuchungsergebnis where probeid = " + id);
         MenuUi.exec(db, "delete from parameter where id = " + (id + 1));
         for (String t : new String[] {"probe", "parameter", "probenahmestelle", "betreiber"}) {
            MenuUi.exec(db, "delete from " + t + " where id = " + id);
         }
      }
   }
}
