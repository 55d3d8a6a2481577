/*
 * Seeds the EU report data with raw SQL once per JVM and offers two helpers: clicking a main-menu
 * item without waiting, and finding the newest export file. create is synchronized and guarded by
 * ms_created, so every DWD test class can call it from @BeforeClass while the inserts run only
 * once. The export folder and main frame are set up on every call, before that guard. The
 * constants tie the tests to values inside the inserts, so both must change together.
 */
package export.dwd;

import java.awt.Component;
import java.io.File;
import java.sql.Connection;
import java.sql.Statement;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import configmanager.ConfigManager;
import testsupport.Gui;
import testsupport.TestEnv;

/**
 * Test data of the EU report (prefix H9, ids from 980001, report year 2013): the land that config.xml
 * names in dwd.land / dwd.countryStateCode (left as shipped) with a Landauskunft; supply area
 * H9V1 (6000 inhabitants, 1500 m3/d: over the DWD_1000 threshold) and
 * H9V2 (100 inhabitants, 20 m3/d: below it), each with a sampling point; parameters H9NO3
 * (EU parameter Nitrat, both in mg/l) and H9PEST (mg/l; EU parameter "Pestizide - einzeln" in ug/l,
 * factor 1000), both in the Umfang
 * "H9 DWD-Umfang"; three nitrate samples in H9V1 (10, 30, 60 mg/l, the last a Grenzwertverletzung)
 * plus one in H9V2; a remark on water quality; a Nichteinhaltung and Zulassungen D1 and D2 (following
 * the D1) for nitrate in H9V1.
 */
final class DwdData {

   /**
    * Inserted as the land row's bezeichnung, with CSC as its kurzbezeichnung; the derogation test
    * also uses CSC in the export file names, e.g. DWD_D1_NW_<zid>.XML.
    */
   static final String LAND = "Nordrhein-Westfalen";
   static final String CSC = "NW";
   /**
    * The inserts write '2013' literally rather than using YEAR, so changing the year means editing
    * both.
    */
   static final String YEAR = "2013";
   static final String UMFANG = "H9 DWD-Umfang";
   /**
    * The zids of zulassung rows 980001 and 980002; the export names its files after them.
    */
   static final String ZUL_ZID = "579999999000000980001";
   static final String ZUL2_ZID = "579999999000000980002";
   /**
    * Set only after all statements have run, so a call following a failed insert runs every
    * statement again.
    */
   private static boolean ms_created;

   private DwdData() {
   }

   static synchronized void create() throws Exception {
      TestEnv.mainFrame();
      // Done before the guard, so the folder that newest lists exists even when the data already
      // does.
      new File(ConfigManager.getInstance().exportBaseDir.valueToPath()).mkdirs();
      if (ms_created) {
         return;
      }
      // Fills iid, aktiv and filterkuerzel, the same three values for every row;
      // EuDerogationExportTest filters liste by this iid too.
      String c = "'9999999', '1', ''";
      // Rows point at each other by id, so each one must follow those it references:
      // versorgungsgebiet and landauskunft use landid 980001, and vsgteil uses versorgungsgebiet
      // 980001 and verwaltungsbezirk 980001. The umrechnung from unit 980001 to 980002 has factor
      // 1000, so 0.05 in H9PEST's unit gives 50 in the EU unit. H9NO3 has an upper limit of 50 in
      // the Umfang, and the 60 sample carries a Messwertprüfung. The Nichteinhaltung's 10/30/60
      // match the three H9V1 samples, whose median is 30. D2's vorherigezulassungid 980001 links
      // it to D1.
      exec("INSERT INTO land (id, zid, iid, aktiv, filterkuerzel, bezeichnung, kurzbezeichnung) VALUES"
            + " (980001, '189999999000000980001', " + c + ", '" + LAND + "', '" + CSC + "')",
            "INSERT INTO landauskunft (id, zid, iid, aktiv, filterkuerzel, landid, jahr, gesamtbevoelkerung, anzahlvg,"
            + " grundwasser, oberflwasser, zustaendbehoerde, anschrift, ansprechpartner, email) VALUES"
            + " (980001, '199999999000000980001', " + c + ", 980001, '2013', '10000', '1', '80', '20',"
            + " 'H9 Ministerium', 'H9 Strasse 1', 'H9 Ansprechpartner', 'h9@example.org')",
            "INSERT INTO anmerkungwasserqualitaet (id, zid, iid, aktiv, filterkuerzel, landid, jahr, notiz00) VALUES"
            + " (980001, '339999999000000980001', " + c + ", 980001, '2013', 'H9 Wasserqualitaet gut')",
            "INSERT INTO verwaltungsbezirk (id, zid, iid, aktiv, filterkuerzel, kurzbezeichnung, bezeichnung1) VALUES"
            + " (980001, '209999999000000980001', " + c + ", '099990001', 'H9 Bezirk')",
            "INSERT INTO versorgungsgebiet (id, zid, iid, aktiv, filterkuerzel, bezeichnung, kurzbezeichnung, landid) VALUES"
            + " (980001, '219999999000000980001', " + c + ", 'H9 VSG gross', 'H9V1', 980001),"
            + " (980002, '219999999000000980002', " + c + ", 'H9 VSG klein', 'H9V2', 980001)",
            "INSERT INTO vsgteil (id, zid, iid, aktiv, filterkuerzel, ortsteil, versorgungsgebietid, verwaltungsbezirkid) VALUES"
            + " (980001, '229999999000000980001', " + c + ", 'H9 Ort', 980001, 980001)",
            "INSERT INTO vsgverbrauch (id, zid, iid, aktiv, filterkuerzel, versorgungsgebietid, jahr, bevoelkerung, wasservolumen) VALUES"
            + " (980001, '239999999000000980001', " + c + ", 980001, '2013', '6000', '1500'),"
            + " (980002, '239999999000000980002', " + c + ", 980002, '2013', '100', '20')",
            "INSERT INTO einheit (id, zid, iid, aktiv, filterkuerzel, kurzbezeichnung) VALUES"
            + " (980001, '349999999000000980001', " + c + ", 'H9mg/l'), (980002, '349999999000000980002', " + c + ", 'H9ug/l')",
            "INSERT INTO umrechnung (id, zid, iid, aktiv, filterkuerzel, einheitvonid, einheitnachid, wert) VALUES"
            + " (980001, '359999999000000980001', " + c + ", 980001, 980002, '1000')",
            "INSERT INTO parameter (id, zid, iid, aktiv, filterkuerzel, kurzbezeichnung, bezeichnung, casnummer, pzsumme, einheitid) VALUES"
            + " (980001, '249999999000000980001', " + c + ", 'H9NO3', 'H9 Nitrat', '', '0', 980001),"
            + " (980002, '249999999000000980002', " + c + ", 'H9PEST', 'H9 Atrazin', '1912-24-9', '0', 980001)",
            "INSERT INTO euparameter (id, zid, iid, aktiv, filterkuerzel, parameterid, kurzbezeichnung, bezeichnung, pruefung, einheitid) VALUES"
            + " (980001, '259999999000000980001', " + c + ", 980001, 'Nitrat', 'Nitrat', '0', 980001),"
            + " (980002, '259999999000000980002', " + c + ", 980002, 'Pestizide - einzeln', 'Atrazin', '0', 980002)",
            "INSERT INTO untersuchungsumfang (id, zid, iid, aktiv, filterkuerzel, kurzbezeichnung, bezeichnung) VALUES"
            + " (980001, '269999999000000980001', " + c + ", 'H9U', '" + UMFANG + "')",
            "INSERT INTO untersuchungsparameter (id, zid, iid, aktiv, filterkuerzel, untersuchungsumfangid, parameterid,"
            + " parameterartid, pos, obgrenzwert) VALUES"
            + " (980001, '279999999000000980001', " + c + ", 980001, 980001, 136, '1', '50'),"
            + " (980002, '279999999000000980002', " + c + ", 980001, 980002, 137, '2', '0.1')",
            "INSERT INTO probenahmestelle (id, zid, iid, aktiv, filterkuerzel, kurzbezeichnung, bezeichnung1, art1id, art2id,"
            + " versorgungsgebietid, weitergabe) VALUES"
            + " (980001, '289999999000000980001', " + c + ", 'H9P1', 'H9 PNS gross', 193, 213, 980001, '1'),"
            + " (980002, '289999999000000980002', " + c + ", 'H9P2', 'H9 PNS klein', 193, 213, 980002, '1')",
            "INSERT INTO probe (id, zid, iid, aktiv, filterkuerzel, probenummer, entnahmedatum, probenahmestelleid, probenartid,"
            + " weitergabe, berichtspflichtig) VALUES"
            + " (980001, '299999999000000980001', " + c + ", 'H9-1', '2013-02-01 10:00:00', 980001, 41, '1', '1'),"
            + " (980002, '299999999000000980002', " + c + ", 'H9-2', '2013-05-01 10:00:00', 980001, 41, '1', '1'),"
            + " (980003, '299999999000000980003', " + c + ", 'H9-3', '2013-08-01 10:00:00', 980001, 41, '1', '1'),"
            + " (980004, '299999999000000980004', " + c + ", 'H9-4', '2013-08-02 10:00:00', 980002, 41, '1', '1')",
            "INSERT INTO untersuchungsergebnis (id, zid, iid, aktiv, filterkuerzel, probeid, parameterid, messwertwert,"
            + " messwertpruefungid) VALUES"
            + " (980001, '309999999000000980001', " + c + ", 980001, 980001, '10', NULL),"
            + " (980002, '309999999000000980002', " + c + ", 980002, 980001, '30', NULL),"
            + " (980003, '309999999000000980003', " + c + ", 980003, 980001, '60', 54),"
            + " (980004, '309999999000000980004', " + c + ", 980004, 980001, '40', NULL)",
            "INSERT INTO nichteinhaltung (id, zid, iid, aktiv, filterkuerzel, versorgungsgebietid, parameterid, jahr, datum,"
            + " ereignis, anzuntersuchungen, anzuntersuchungennicht, bevoelkerung, minimum, median, maximum, median_noncomplient,"
            + " einschraenkung, unterbrechung, locked, ursache1id, massnahme1id, zeitplan1id) VALUES"
            + " (980001, '319999999000000980001', " + c + ", 980001, 980001, '2013', '2013-08-01 10:00:00', 'H9 Ereignis',"
            + " '3', '1', '6000', '10', '30', '60', '60', '0', '0', '0', 271, 117, 120)",
            "INSERT INTO gesundheitsamt (id, zid, iid, aktiv, filterkuerzel, kurzbezeichnung, bezeichnung1, ansprechpartner,"
            + " strasse, plz, ort, telefon, telefax, email) VALUES"
            + " (980001, '329999999000000980001', " + c + ", 'H9GA', 'H9 Gesundheitsamt', 'H9 Frau Muster', 'Amtsweg 1',"
            + " '99999', 'H9Stadt', '0999-1', '0999-2', 'ga@example.org')",
            "INSERT INTO zulassung (id, zid, iid, aktiv, filterkuerzel, zulassungid, versorgungsgebietid, parameterid, aktenzeichen,"
            + " pruefdatum, startdatum, enddatum, anzbetroffenebevoelkerung, anzuntersuchungen, betroffenebetriebe,"
            + " festgelegterhoechstwert, minimum, median, maximum, grundzulassung, ueberwachungmassnahme, gesundheitsamtid,"
            + " massnahme1id, zeitplan1id, pruefungvorherigeabweichung) VALUES"
            + " (980001, '" + ZUL_ZID + "', " + c + ", 158, 980001, 980001, 'H9-AZ-1', '2013-07-01', '2013-08-01',"
            + " '2016-07-31', '6000', '3', '0', '75.5', '10', '30', '60', 'H9 Grund', 'H9 Ueberwachung', 980001, 117, 120,"
            + " 'H9 Schluss')",
            "INSERT INTO zulassung (id, zid, iid, aktiv, filterkuerzel, zulassungid, versorgungsgebietid, parameterid, aktenzeichen,"
            + " pruefdatum, startdatum, enddatum, anzbetroffenebevoelkerung, anzuntersuchungen, betroffenebetriebe,"
            + " festgelegterhoechstwert, minimum, median, maximum, grundzulassung, ueberwachungmassnahme, gesundheitsamtid,"
            + " vorherigezulassungid) VALUES"
            + " (980002, '" + ZUL2_ZID + "', " + c + ", 551, 980001, 980001, 'H9-AZ-2', '2013-12-01', '2013-12-01',"
            + " '2016-11-30', '6000', '3', '0', '75.5', '20', '40', '70', 'H9 Grund 2', 'H9 Ueberwachung 2', 980001,"
            + " 980001)");
      ms_created = true;
   }

   static void exec(String... sqls) throws Exception {
      // One connection and one statement serve every string; try-with-resources closes both even
      // when a statement throws, and any statements after the failing one are not run.
      try (Connection con = TestEnv.jdbc(TestEnv.DB); Statement st = con.createStatement()) {
         for (String sql : sqls) {
            // A single string may insert several rows through a multi-row VALUES list.
            st.executeUpdate(sql);
         }
      }
   }

   /** Clicks a menu item of the main window's menu bar (menu text, item text) without waiting. */
   static void clickMenu(String menuText, String itemText) throws Exception {
      // Menus and items are matched by their exact text, so a trailing "..." or a change in case
      // must be given as it appears.
      JMenuBar bar = TestEnv.mainFrame().getJMenuBar();
      for (int i = 0; i < bar.getMenuCount(); i++) {
         JMenu menu = bar.getMenu(i);
         // JMenuBar.getMenu returns null for a component that is not a JMenu, hence the null
         // check.
         if (menu != null && menuText.equals(menu.getText())) {
            // getMenuComponents also returns separators and other components, so only JMenuItems
            // are compared.
            for (Component item : menu.getMenuComponents()) {
               if (item instanceof JMenuItem && itemText.equals(((JMenuItem) item).getText())) {
                  // doClick is queued on the event thread without waiting, so the caller can deal
                  // with any dialog it opens; the first match ends the search.
                  Gui.onEdtAsync(((JMenuItem) item)::doClick);
                  return;
               }
            }
         }
      }
      // No matching menu or item fails the test with the path that was looked for.
      throw new AssertionError("no menu item " + menuText + " > " + itemText);
   }

   /** The newest file in the export folder whose name starts with the prefix and ends with the suffix. */
   static File newest(String prefix, String suffix) {
      File dir = new File(ConfigManager.getInstance().exportBaseDir.valueToPath());
      File best = null;
      // listFiles returns null when the folder is missing or cannot be read; the method then
      // returns null, as it does when no name matches.
      File[] files = dir.listFiles();
      if (files != null) {
         for (File f : files) {
            if (f.getName().startsWith(prefix) && f.getName().endsWith(suffix)
                  && (best == null || f.lastModified() >= best.lastModified())) {
               best = f;
            }
         }
      }
      return best;
   }
}
