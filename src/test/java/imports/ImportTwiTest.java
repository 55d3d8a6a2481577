/*
 * Exercises the two TWI import menu entries end to end. Each test starts the menu item, hands
 * files to the file chooser, reads the text of the "TWI-Import" ticker frame and then checks the
 * Betreiber, WVA and sampling-point rows by SQL. setUp saves both config values the import depends
 * on and sets the Gesundheitsamt name, and tearDown writes both back, so each test only picks its
 * sampling-point mode. The Excel tests write their own workbook with jxl under target before they
 * run the menu.
 */
package imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import configmanager.ConfigManager;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import navigator.NavGui;
import testsupport.Gui;
import testsupport.TestEnv;

/**
 * Import > "Import TWI-Formulardatei (FDF)" / "Import TWI-Exceldatei (XLS)" (TwiFacadeFdf /
 * TwiFacadeExcel): Betreiber, WVA and Probenahmestellen from the form, reported in the TWI ticker.
 * Sampling points are made only with importtwi.createProbenahmestelle 1 or 3 (default 0) and
 * feature.gesamtDefault naming a Gesundheitsamt (default empty): set here for the test.
 */
public class ImportTwiTest {

   /**
    * Value of importTwiCreateProbenahmestelle before the test; every test overwrites it, and
    * tearDown restores it.
    */
   private Object m_oldPns;
   private Object m_oldGa;

   @Before
   public void setUp() throws Exception {
      ImportBase.ensure();
      ConfigManager cm = ConfigManager.getInstance();
      // Both old values are read before anything changes, and JUnit runs @After even when a test
      // fails, so a failed test still leaves the config as it found it.
      m_oldPns = cm.importTwiCreateProbenahmestelle.getValue();
      m_oldGa = cm.featureGesamtDefault.getValue();
      cm.featureGesamtDefault.setValue("I6-BASE-GA");
   }

   @After
   public void tearDown() {
      ConfigManager cm = ConfigManager.getInstance();
      cm.importTwiCreateProbenahmestelle.setValue(m_oldPns);
      cm.featureGesamtDefault.setValue(m_oldGa);
   }

   /** Runs the menu item (the import runs on the event thread) and returns the ticker's text. */
   private static String runMenu(String item, Runnable chooser) throws Exception {
      JMenuItem mi = NavGui.menuItem("Import", item);
      // The click runs through Gui.async so this thread is not held while the menu action shows
      // its file chooser; chooser.run below answers that chooser from here.
      java.util.concurrent.Future<?> f = Gui.async(() -> {
         Gui.onEdt(mi::doClick);
         return null;
      });
      chooser.run();
      // Waits up to 60 s for the click, and with it the import, to return; a timeout throws and
      // fails the test.
      f.get(60, TimeUnit.SECONDS);
      // The ticker is found by its title within 5 s and disposed once its text is read, so it does
      // not stay open for the tests that follow.
      JFrame ticker = ImportGui.frame("TWI-Import", 5000);
      String text = ImportGui.texts(ticker.getContentPane());
      Gui.onEdt(ticker::dispose);
      return text;
   }

   private static Runnable choose(File... files) {
      // Runnable.run cannot throw checked exceptions, so a chooser failure is wrapped and reaches
      // the caller of runMenu as a RuntimeException.
      return () -> {
         try {
            ImportGui.chooseFiles(10000, files);
         } catch (Exception e) {
            throw new RuntimeException(e);
         }
      };
   }

   @Test
   public void fdfFormCreatesBetreiberWvaAndThreeSamplingPoints() throws Exception {
      // Mode 3 here, and the count below expects three sampling points for the single
      // Betreiber/WVA pair of the form.
      ConfigManager.getInstance().importTwiCreateProbenahmestelle.setValue(Integer.valueOf(3));
      String text = runMenu("Import TWI-Formulardatei (FDF)",
            choose(ImportGui.resource("twi.fdf"), ImportGui.resource("twi-kaputt.fdf")));
      // The broken file is chosen together with the valid one: it reports this message while the
      // valid form is still imported.
      assertTrue(text, text.contains("Keine gültige FDF-Datei."));
      assertTrue(text, text.contains("Betreiber wurde neu angelegt"));
      assertTrue(text, text.contains("Wasserversorgungsanlage wurde neu angelegt"));
      // The assertions find the Betreiber as TWI- plus the postal code of its row; for example,
      // PLZ 99602 in the Excel test is looked up as TWI-99602.
      assertEquals("Musterstadt", TestEnv.sql("select ort from betreiber where kurzbezeichnung='TWI-99601'"));
      assertEquals("3", TestEnv.sql("select count(*) from probenahmestelle p join betreiber b on p.betreiberid=b.id"
            + " join wasserversorgungsanlage w on p.wasserversorgungsanlageid=w.id join gesundheitsamt g"
            + " on p.gesundheitsamtid=g.id where b.kurzbezeichnung='TWI-99601' and w.kurzbezeichnung='TWI-99601'"
            + " and g.zid='" + ImportBase.GA + "'"));
   }

   @Test
   public void excelRowsCreateBetreiberWvaAndSamplingPoint() throws Exception {
      ConfigManager.getInstance().importTwiCreateProbenahmestelle.setValue(Integer.valueOf(1));
      // An absolute path under target, so the chooser gets a full path; createWorkbook replaces
      // the file from an earlier run.
      File xls = new File("target/muster-twi.xls").getAbsoluteFile();
      WritableWorkbook wb = Workbook.createWorkbook(xls);
      WritableSheet sh = wb.createSheet("TWI", 0);
      // Row 0 holds the column headers the import maps by name. Row 1 is complete. Row 2 has an
      // empty BET_ORT and must be refused.
      String[][] rows = {
            {"BET_BEZEICHNUNG1", "BET_ANSPRECHPARTNER", "BET_STRASSE", "BET_PLZ", "BET_ORT",
                  "WVA_BEZEICHNUNG1", "WVA_STRASSE", "WVA_PLZ", "WVA_ORT"},
            {"Muster TWI Schule", "Herr Muster", "Schulweg 2", "99602", "Beispielort",
                  "Schule Muster", "Schulweg 2", "99602", "Beispielort"},
            {"Muster TWI ohne Ort", "Herr Muster", "Weg 3", "99603", "",
                  "Halle Muster", "Weg 3", "99603", "Beispielort"}};
      for (int r = 0; r < rows.length; r++) {
         for (int c = 0; c < rows[r].length; c++) {
            // jxl's Label takes column first, then row, so the arrays read in rows as they are
            // written.
            sh.addCell(new Label(c, r, rows[r][c]));
         }
      }
      // The workbook is written and closed before the import opens the file.
      wb.write();
      wb.close();
      String text = runMenu("Import TWI-Exceldatei (XLS)", choose(xls));
      assertTrue(text, text.contains("Fehler: Betreiber: Ort darf nicht leer sein."));
      assertEquals("1", TestEnv.sql("select count(*) from probenahmestelle p join betreiber b on p.betreiberid=b.id"
            + " join wasserversorgungsanlage w on p.wasserversorgungsanlageid=w.id"
            + " where b.kurzbezeichnung='TWI-99602' and w.ort='Beispielort'"));
      // The refused row (PLZ 99603) leaves no Betreiber behind, even though its WVA columns were
      // filled.
      assertEquals("0", TestEnv.sql("select count(*) from betreiber where kurzbezeichnung='TWI-99603'"));
   }

   @Test
   public void excelHeaderWithEmptyCellKeepsTheColumnsOfLaterHeaders() throws Exception {
      ConfigManager.getInstance().importTwiCreateProbenahmestelle.setValue(Integer.valueOf(1));
      File xls = new File("target/muster-twi-gap.xls").getAbsoluteFile();
      WritableWorkbook wb = Workbook.createWorkbook(xls);
      WritableSheet sh = wb.createSheet("TWI", 0);
      // column 1 has no header
      String[][] rows = {
            {"BET_BEZEICHNUNG1", null, "BET_ANSPRECHPARTNER", "BET_STRASSE", "BET_PLZ", "BET_ORT",
                  "WVA_BEZEICHNUNG1", "WVA_STRASSE", "WVA_PLZ", "WVA_ORT"},
            {"Muster TWI Luecke", "Notiz", "Frau Muster", "Lueckenweg 4", "99604", "Lueckenort",
                  "Halle Luecke", "Lueckenweg 4", "99604", "Lueckenort"}};
      for (int r = 0; r < rows.length; r++) {
         for (int c = 0; c < rows[r].length; c++) {
            // Null cells are skipped, so column 1 has no header. The value "Notiz" under it must
            // be ignored. If the later headers slid one column left, strasse would read "Frau
            // Muster" instead of "Lueckenweg 4".
            if (rows[r][c] != null) {
               sh.addCell(new Label(c, r, rows[r][c]));
            }
         }
      }
      wb.write();
      wb.close();
      // The ticker text is not checked here; only the stored rows below are.
      runMenu("Import TWI-Exceldatei (XLS)", choose(xls));
      assertEquals("Lueckenweg 4|Lueckenort", TestEnv.sql("select concat(strasse,'|',ort) from betreiber where kurzbezeichnung='TWI-99604'"));
      assertEquals("1", TestEnv.sql("select count(*) from probenahmestelle p join betreiber b on p.betreiberid=b.id"
            + " where b.kurzbezeichnung='TWI-99604'"));
   }
}
