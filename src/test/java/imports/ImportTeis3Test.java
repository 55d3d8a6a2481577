package imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import configmanager.ConfigManager;
import main.menus.MenuImport;
import testsupport.Gui;
import testsupport.TestEnv;

/**
 * Import > "Import TEIS-3-Format... (5.1.3)" (ImportParserDefault, import kind TEIS3, samples and
 * results only). The entry is behind import.labgateway513 (off by default): the test switches
 * the flag on and builds the Import menu anew. The tests run by name: the first one imports the
 * file for the first time.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ImportTeis3Test {

   /**
    * Runs first by name order, so its counts assume the file has not been imported before.
    */
   @Test
   public void importSamplesAndResultsOfTeis3File() throws Exception {
      ImportBase.ensure();
      String msgs = importTeis3();
      assertTrue(msgs, msgs.contains("Klasse Probe: 1 Objekt wurde verarbeitet"));
      assertTrue(msgs, msgs.contains("Klasse Untersuchungsergebnis: 1 Objekt wurde verarbeitet, 1 Objekt wurde nicht verarbeitet"));
      assertTrue(msgs, msgs.contains("Objekt nicht gefunden: OOAParameter [ZID] [221000001000000629999]"));
      // tab "Importierte Proben"
      assertTrue(msgs, msgs.contains("PRO:"));
      // The result is kept as text with a decimal comma.
      assertEquals("6,9", TestEnv.sql("select u.messwerttext from untersuchungsergebnis u join probe p on u.probeid=p.id"
            + " join parameter r on u.parameterid=r.id where p.probenummer='I6-T3-1' and r.zid='" + ImportBase.PAR + "'"));
      // Only one result is stored; the other names a parameter that does not exist.
      assertEquals("1", TestEnv.sql("select count(*) from untersuchungsergebnis u join probe p on u.probeid=p.id"
            + " where p.probenummer='I6-T3-1'"));
   }

   /** The same file imported again stores no second sample or result (late constraint checking, the default). */
   @Test
   public void repeatedImportKeepsCounts() throws Exception {
      ImportBase.ensure();
      String probes = "select count(*) from probe where probenummer='I6-T3-1'";
      String results = "select count(*) from untersuchungsergebnis u join probe p on u.probeid=p.id where p.probenummer='I6-T3-1'";
      importTeis3();
      // Counts after one import; a second import must leave them unchanged.
      String[] first = {TestEnv.sql(probes), TestEnv.sql(results)};
      importTeis3();
      assertEquals(first[0], TestEnv.sql(probes));
      assertEquals(first[1], TestEnv.sql(results));
   }

   /** Import > TEIS-3 of teis3.xml with detailed messages; returns the messages. */
   private static String importTeis3() throws Exception {
      ConfigManager cm = ConfigManager.getInstance();
      // The Import menu reads the flag while it is built. It is switched on only for building and
      // restored in finally, so other tests see the default.
      Object old = cm.importLabgateway513.getValue();
      JMenu menu;
      try {
         cm.importLabgateway513.setValue(Boolean.TRUE);
         menu = new MenuImport().getMenu();
      } finally {
         cm.importLabgateway513.setValue(old);
      }
      // With the flag on, the TEIS-3 entry is the menu's first item; the text check guards that.
      JMenuItem mi = menu.getItem(0);
      assertEquals("Import TEIS-3-Format... (5.1.3)", mi.getText());
      Gui.async(() -> {
         Gui.onEdt(mi::doClick);
         return null;
      });
      Gui.chooseFile(ImportGui.resource("teis3.xml"), 10000);
      // An empty title part matches any dialog. null clicks the first button, which is yes.
      ImportGui.answerOptionPane("", "Ausführliche Meldungen einschalten?", null, 10000); // yes
      return ImportGui.waitForMessages("Import", "Import abgeschlossen", 30000);
   }
}
