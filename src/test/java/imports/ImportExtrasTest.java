/*
 * Runs three update actions of the Extras menu against files from the test resources and checks
 * the database, the status bar, a report dialog and a log file. run clears the status bar, clicks
 * the item off the test thread, confirms the warning with its first button and picks the file. The
 * update then works on its own thread, so tests poll the status bar or wait for the report option
 * pane. ImportBase supplies the sampling point, and each test stores any supply areas, districts
 * and parts it needs. The part update is only built into the menu when its feature is on, so that
 * test builds its own MenuExtra with the feature switched on briefly.
 */
package imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.Test;

import configmanager.ConfigManager;
import datatypes.OptBoolean;
import ixterix.OOAInterface;
import ixterix.OOALand;
import ixterix.OOAVersorgungsgebiet;
import ixterix.OOAVerwaltungsbezirk;
import ixterix.OOAVsgTeil;
import main.menus.MenuExtra;
import navigator.NavGui;
import testsupport.Gui;
import testsupport.TestEnv;
import util.ComponentAccessor;

/**
 * Extras: sampling-point geo coordinates from CSV (PnsGeoCoordinateUpdate), supply-area geo data
 * from CSV (VsgGeoCoordinateUpdate), supply-area parts (VsgTeilUpdate, behind
 * feature.vsgTeilUpdate, off by default: the test switches it on and builds the menu anew).
 */
public class ImportExtrasTest {

   /**
    * The supply area whose geo data the valid row of vsg-geo.csv sets.
    */
   private static final String VSG = "351000001000000620007";

   /** Clicks the item, says yes to the warning, picks the file (the update runs on its own thread). */
   private static void run(JMenuItem mi, String confirmTitle, String file) throws Exception {
      // Clearing the message first keeps waitForStatus from matching text left by an earlier run.
      ComponentAccessor.getInstance().getMainStatusBar().setMessage("");
      Gui.async(() -> {
         Gui.onEdt(mi::doClick);
         return null;
      });
      // A null button clicks the first button of the warning.
      ImportGui.answerOptionPane(confirmTitle, null, 10000);
      Gui.chooseFile(ImportGui.resource(file), 10000);
   }

   /**
    * Polls every 100 ms for up to 20 s; a null message counts as no match, and on timeout the last
    * message seen is put into the error.
    */
   private static String waitForStatus(String text) throws Exception {
      long end = System.currentTimeMillis() + 20000;
      String msg = "";
      while (System.currentTimeMillis() < end) {
         msg = ComponentAccessor.getInstance().getMainStatusBar().getMessage();
         if (msg != null && msg.contains(text)) {
            return msg;
         }
         Thread.sleep(100);
      }
      throw new AssertionError("status bar: " + msg);
   }

   @Test
   public void pnsGeoCoordinatesFromCsv() throws Exception {
      ImportBase.ensure();
      run(NavGui.menuItem("Extras", "Geokoordinaten für Probenahemestellen"), "Achtung!", "pns-geo.csv");
      // the second record has four fields: the file is refused from there on
      waitForStatus("Ungültige Importdatei...");
      // The first record was written before the refused one, and the four columns are joined with
      // slashes.
      assertEquals("4412345/5612345/654321/5612345", TestEnv.sql("select concat(rechtswert,'/',hochwert,'/',geocoordeast,'/',"
            + "geocoordnorth) from probenahmestelle where zid='" + ImportBase.PNS + "'"));
   }

   @Test
   public void pnsGeoRowWithEmptyNorthIsWritten() throws Exception {
      ImportBase.ensure();
      run(NavGui.menuItem("Extras", "Geokoordinaten für Probenahemestellen"), "Achtung!", "pns-geo-empty.csv");
      waitForStatus("Aktualisierung von Geokoordinaten wurde durchgeführt.");
      // The trailing slash shows the north column holds an empty value for the record whose north
      // field was empty.
      assertEquals("4412346/5612346/654322/", TestEnv.sql("select concat(rechtswert,'/',hochwert,'/',geocoordeast,'/',"
            + "geocoordnorth) from probenahmestelle where zid='" + ImportBase.PNS + "'"));
   }

   @Test
   public void vsgGeoDataFromCsv() throws Exception {
      ImportBase.ensure();
      // An empty ZID makes store create a new Land on every run.
      OOAInterface land = ImportBase.store(OOALand.class, "", OOALand.KURZBEZEICHNUNG, "I6L", OOALand.BEZEICHNUNG, "Muster Land");
      ImportBase.store(OOAVersorgungsgebiet.class, VSG, OOAVersorgungsgebiet.KURZBEZEICHNUNG, "I6-VSG",
            OOAVersorgungsgebiet.BEZEICHNUNG, "Muster Versorgungsgebiet", OOAVersorgungsgebiet.RAP, OptBoolean.FALSE,
            OOAVersorgungsgebiet.LAND, land);
      run(NavGui.menuItem("Extras", "Geokoordinaten für Versorgungsgebiete"), "Versorgungsgebiete aktualisieren", "vsg-geo.csv");
      // The report dialog is closed with its first button, and its message text is returned for
      // the checks.
      String report = ImportGui.answerOptionPane("Verarbeitung der Versorgungsgebiete", null, 20000);
      assertTrue(report, report.contains("Das Versorgungsgebiet mit der ZID '351000001000000629999' existiert nicht."));
      assertTrue(report, report.contains("Ungültiger Breitengrad...5.1"));
      // a row of six fields is reported and skipped; the rows after it are still read
      assertTrue(report, report.contains("351000001000000628888 Anzahl Spalten ungleich 12"));
      // The row with valid values was written: landmark, latitude, longitude, and east and north
      // values.
      assertEquals("Wasserturm/50.123456/11.123456/4412345.12/5612345.12", TestEnv.sql("select concat(orientierungspunkt,'/',"
            + "geocoordlat,'/',geocoordlong,'/',geocoordrechts,'/',geocoordhoch) from versorgungsgebiet where zid='" + VSG + "'"));
   }

   @Test
   public void vsgTeilReplacesVerwaltungsbezirk() throws Exception {
      ImportBase.ensure();
      // All objects are created anew with empty ZIDs, so each run's part starts at its own old
      // district.
      OOAInterface land = ImportBase.store(OOALand.class, "", OOALand.KURZBEZEICHNUNG, "I6T", OOALand.BEZEICHNUNG, "Muster Land T");
      OOAInterface vsg = ImportBase.store(OOAVersorgungsgebiet.class, "", OOAVersorgungsgebiet.KURZBEZEICHNUNG, "I6-VSGT",
            OOAVersorgungsgebiet.BEZEICHNUNG, "Muster VSG Teile", OOAVersorgungsgebiet.RAP, OptBoolean.FALSE,
            OOAVersorgungsgebiet.LAND, land);
      OOAInterface alt = ImportBase.store(OOAVerwaltungsbezirk.class, "", OOAVerwaltungsbezirk.KURZBEZEICHNUNG, "I6VWB-ALT",
            OOAVerwaltungsbezirk.BEZEICHNUNG1, "Muster Kreis alt");
      ImportBase.store(OOAVerwaltungsbezirk.class, "", OOAVerwaltungsbezirk.KURZBEZEICHNUNG, "I6VWB-NEU",
            OOAVerwaltungsbezirk.BEZEICHNUNG1, "Muster Kreis neu");
      OOAInterface teil = ImportBase.store(OOAVsgTeil.class, "", OOAVsgTeil.VERSORGUNGSGEBIET, vsg,
            OOAVsgTeil.VERWALTUNGSBEZIRK, alt, OOAVsgTeil.ORTSTEIL, "Muster Ortsteil");

      ConfigManager cm = ConfigManager.getInstance();
      // The feature is on only while the menu is built; the built MenuExtra keeps the item, and
      // the old value is restored at once.
      Object old = cm.featureVsgTeilUpdate.getValue();
      JMenu menu;
      try {
         cm.featureVsgTeilUpdate.setValue(Boolean.TRUE);
         menu = new MenuExtra().getMenu();
      } finally {
         cm.featureVsgTeilUpdate.setValue(old);
      }
      JMenuItem mi = null;
      // getItem returns null for separators, hence the null check; mi stays null if no item has
      // the prefix.
      for (int i = 0; i < menu.getItemCount(); i++) {
         if (menu.getItem(i) != null && menu.getItem(i).getText().startsWith("Versorgungsgebiets-Teile aktualisieren")) {
            mi = menu.getItem(i);
         }
      }
      run(mi, "Achtung!", "vsgteil.txt");
      waitForStatus("Aktualisierung wurde durchgeführt.");
      assertEquals("I6VWB-NEU", TestEnv.sql("select v.kurzbezeichnung from vsgteil t join verwaltungsbezirk v"
            + " on t.verwaltungsbezirkid=v.id where t.zid='" + teil.getZid() + "'"));
      // the log names the district it could not find
      String log = new String(Files.readAllBytes(new File(ConfigManager.getLogDir() + "\\vsgteil_update.log").toPath()), "UTF-8");
      // The file names I6VWB-XXX as an old district; the update reports it in the log and goes on.
      assertTrue(log, log.contains("Verwaltungsbezirk (alt) nicht gefunden: I6VWB-XXX"));
   }
}
