/*
 * Runs the report, chart, geo-coordinate, map and document actions from the context menus of
 * tables that Tables.show builds over the fixture data d. It checks the files those actions write,
 * or the paths and URLs they hand to the desktop, which Opened collects. setUp creates the data
 * once, makes a temporary output folder, saves the global ConfigManager settings the tests change
 * and turns off opening written files. tearDown deletes the folder and restores the settings.
 * Actions with a save dialog go through runWithSaveDialog, and written files are polled with
 * waitForFile and, for PDFs, read raw with pdfText.
 */
package report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;

import configmanager.ConfigManager;
import datatypes.OptBigDecimal;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;
import testsupport.Gui;
import testsupport.Opened;
import testsupport.TestEnv;
import zennono.TablePane;

/**
 * Template report, the two charts, the Prüfbericht, geo coordinates and the document
 * actions, each run from its table's context menu on data made here.
 */
public class ReportJobsTest {

   /**
    * Fixture shared by all tests. Its tag prefixes every name it created, so assertions can find
    * the test's own rows in the output.
    */
   private static Data d;
   /**
    * Temporary folder that receives every written file and is deleted in tearDown.
    */
   private static File out;
   /**
    * Global settings as they were before setUp, put back in tearDown.
    */
   private static Object oldReportLaunch, oldChartLaunch, oldRecentOut, oldRecentExport, oldRecentFormat;

   @BeforeClass
   public static void setUp() throws Exception {
      TestEnv.mainFrame();
      d = Data.create();
      out = Files.createTempDirectory("h9-report").toFile();
      ConfigManager cm = ConfigManager.getInstance();
      // the written files are checked here instead of being opened with the desktop
      oldReportLaunch = cm.reportLaunchFile.getValue();
      oldChartLaunch = cm.chartLaunchFile.getValue();
      // the save dialogs make these point into the temporary folder, which tearDown deletes
      oldRecentOut = cm.recentReportOutDir.getValue();
      oldRecentExport = cm.recentdirExport.getValue();
      oldRecentFormat = cm.recentReportTargetFormat.getValue();
      // With both off, a written report or chart stays on disk for the checks instead of being
      // opened. tearDown restores the old values.
      cm.reportLaunchFile.setValue(Boolean.FALSE);
      cm.chartLaunchFile.setValue(Boolean.FALSE);
   }

   @AfterClass
   public static void tearDown() throws Exception {
      // Reverse order puts every path before its parent folder, so each folder is already empty
      // when it is deleted.
      for (File f : Files.walk(out.toPath()).sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile).toArray(File[]::new)) {
         f.delete();
      }
      ConfigManager cm = ConfigManager.getInstance();
      cm.reportLaunchFile.setValue(oldReportLaunch);
      cm.chartLaunchFile.setValue(oldChartLaunch);
      cm.recentReportOutDir.setValue(oldRecentOut);
      cm.recentdirExport.setValue(oldRecentExport);
      cm.recentReportTargetFormat.setValue(oldRecentFormat);
   }

   /** Runs a context-menu entry that opens a save dialog, picks the file and waits for the action. */
   private static void runWithSaveDialog(TablePane tp, File target, String... item) throws Exception {
      // The menu click runs off the calling thread because the save dialog is modal and holds its
      // EDT task until it closes. Meanwhile the calling thread answers the dialog with chooseFile.
      Future<?> f = Gui.async(() -> {
         Gui.onEdt(() -> Tables.menuItem(tp, item).doClick());
         return null;
      });
      try {
         // The chooser must appear within 15 s. Otherwise the error names the menu path joined
         // with " > ", for example "Bericht erstellen > Probenliste", together with the status-bar
         // text.
         Gui.chooseFile(target, 15000);
      } catch (AssertionError e) {
         throw new AssertionError(String.join(" > ", item) + ": " + tp.getStatusBar().getMessage(), e);
      }
      // Waits up to 60 s for the menu task, so the action has returned before the file is checked.
      f.get(60, TimeUnit.SECONDS);
   }

   /**
    * Polls every 200 ms for up to 60 s until the file exists and contains endMark, then returns it
    * as UTF-8 text. The mark guards against reading a file that is only partly written.
    */
   private static String waitForFile(File f, String endMark) throws Exception {
      long end = System.currentTimeMillis() + 60000;
      while (System.currentTimeMillis() < end) {
         if (f.exists()) {
            String s = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            if (s.contains(endMark)) {
               return s;
            }
         }
         Thread.sleep(200);
      }
      throw new AssertionError("not written: " + f);
   }

   @Test
   public void templateReportListsTheSelectedRows() throws Exception {
      // stdrep-PROBE-Probenliste.jrxml was found by ConfigManager.initTransient at start-up
      TablePane tp = Tables.show(OOAProbe.class, d.proben());
      File target = new File(out, "probenliste.html");
      runWithSaveDialog(tp, target, "Bericht erstellen", "Probenliste");
      // "</html>" marks a complete HTML page.
      String html = waitForFile(target, "</html>");
      // Both samples, their date and the sampling point's short name must appear in the list.
      assertTrue(html.contains(d.tag + "-PRO1"));
      assertTrue(html.contains(d.tag + "-PRO2"));
      assertTrue(html.contains("2020-03-01"));
      assertTrue(html.contains(d.tag + "-PNS1"));
   }

   @Test
   public void chartsArePlottedAsPdf() throws Exception {
      TablePane tp = Tables.show(OOAUntersuchungsergebnis.class, d.ergebnisse());
      File verlauf = new File(out, "verlauf.pdf");
      runWithSaveDialog(tp, verlauf, "Bericht erstellen", "Parameterverlauf");
      // title: the sampling point; one series per parameter with its number of values
      String text = pdfText(verlauf);
      assertTrue(text.contains(d.tag + " Brunnen"));
      assertTrue(text.contains(d.tag + " Nitrat (2)"));

      File vergleich = new File(out, "vergleich.pdf");
      runWithSaveDialog(tp, vergleich, "Bericht erstellen", "Probenahmestellenvergleich");
      // title: the parameter; one series per sampling point
      text = pdfText(vergleich);
      assertTrue(text.contains(d.tag + " Nitrat"));
      // The series label is the point's name followed by its short name in parentheses and then
      // the value count.
      assertTrue(text.contains(d.tag + " Brunnen (" + d.tag + "-PNS1) (2)"));
   }

   @Test
   public void parameterverlaufIsPlottedWithItsOwnTemplate() throws Exception {
      ConfigManager cm = ConfigManager.getInstance();
      Object oldDir = cm.reportTemplateDir.getValue();
      Object oldTemplate = cm.chartTemplateParameterVerlauf.getValue();
      File dir = new File(out, "vorlagen");
      dir.mkdir();
      // A minimal JasperReports template: one static text, "Vorlage Verlauf", and an image taken
      // from the system variable Chart, whose value comes from the chart action rather than from
      // the report.
      Files.write(new File(dir, "Verlauf.jrxml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<jasperReport xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" name=\"Verlauf\" pageWidth=\"595\" pageHeight=\"842\""
            + " columnWidth=\"555\" leftMargin=\"20\" rightMargin=\"20\" topMargin=\"20\" bottomMargin=\"20\">"
            + "<variable name=\"Chart\" class=\"net.sf.jasperreports.engine.JRRenderable\" calculation=\"System\"/>"
            + "<title><band height=\"600\"><staticText><reportElement x=\"0\" y=\"0\" width=\"555\" height=\"20\"/>"
            + "<text><![CDATA[Vorlage Verlauf]]></text></staticText><image scaleImage=\"RetainShape\">"
            + "<reportElement x=\"0\" y=\"30\" width=\"555\" height=\"500\"/><imageExpression><![CDATA[$V{Chart}]]></imageExpression>"
            + "</image></band></title></jasperReport>").getBytes(StandardCharsets.UTF_8));
      // Both settings are global, so the finally block restores them even when the action fails.
      cm.reportTemplateDir.setValue(dir.getPath());
      cm.chartTemplateParameterVerlauf.setValue("Verlauf.jrxml");
      try {
         TablePane tp = Tables.show(OOAUntersuchungsergebnis.class, d.ergebnisse());
         File verlauf = new File(out, "verlauf-vorlage.pdf");
         runWithSaveDialog(tp, verlauf, "Bericht erstellen", "Parameterverlauf");
         // Existence is asserted first, with the status text as the message, before the PDF is
         // parsed.
         assertTrue(tp.getStatusBar().getMessage(), verlauf.exists());
         assertTrue(pdfText(verlauf).contains("Vorlage Verlauf"));
      } finally {
         cm.reportTemplateDir.setValue(oldDir);
         cm.chartTemplateParameterVerlauf.setValue(oldTemplate);
      }
   }

   /** The text shown in the PDF (the chart's labels sit in form XObjects as text strings). */
   private static String pdfText(File pdf) throws Exception {
      // An empty file fails here, before PdfReader is given it.
      assertTrue(pdf.length() > 0);
      PdfReader r = new PdfReader(pdf.getPath());
      StringBuilder sb = new StringBuilder();
      try {
         // Object numbers run from 1 to getXrefSize()-1. Every stream's decoded bytes are appended
         // as ISO-8859-1, which maps each byte to one char, so text operators and their string
         // literals appear as they are.
         for (int i = 1; i < r.getXrefSize(); i++) {
            PdfObject o = r.getPdfObject(i);
            if (o instanceof PRStream) {
               sb.append(new String(PdfReader.getStreamBytes((PRStream) o), StandardCharsets.ISO_8859_1));
            }
         }
      } finally {
         r.close();
      }
      // PDF string literals escape parentheses with a backslash. Removing the escapes lets labels
      // such as "(2)" be matched.
      return sb.toString().replace("\\(", "(").replace("\\)", ")");
   }

   @Test
   public void pruefberichtIsOneRtfPerSample() throws Exception {
      TablePane tp = Tables.show(OOAUntersuchungsergebnis.class, d.ergebnisse());
      File target = new File(out, "pb.rtf");
      runWithSaveDialog(tp, target, "Bericht erstellen", "Prüfbericht");
      // One RTF per sample: the second sample's file gets "(1)" before the extension of the chosen
      // name.
      File second = new File(out, "pb(1).rtf");
      // Each file is waited for until it contains "Vorlage", so both are complete before the
      // checks.
      String all = waitForFile(target, "Vorlage") + waitForFile(second, "Vorlage");
      assertTrue(all.contains("Probenummer: " + d.tag + "-PRO1"));
      assertTrue(all.contains("Probenummer: " + d.tag + "-PRO2"));
      assertTrue(all.contains(d.tag + " Brunnen (ZID " + d.pns1Zid + ")"));
      assertTrue(all.contains(d.tag + " Betreiber"));
      assertTrue(all.contains(d.tag + " Labor (" + d.tag + "-UST)"));
      // written in the code page the template declares (\ansicpg1252)
      String pb = new String(Files.readAllBytes(target.toPath()), "windows-1252");
      assertTrue(pb, pb.contains("Königsallee 1, 40210 Düsseldorf"));
      // per parameter: the value under the parameter's short name (listed by ##TOKENS##)
      assertTrue(all.contains("##" + d.paramKurz + "##=12,5"));
      assertTrue(all.contains("##" + d.paramKurz + "##=30,25"));
      // No Probenummer placeholder is left unfilled.
      assertFalse(all.contains("Probenummer: ##"));
   }

   @Test
   public void placeholdersWrittenNextToEachOtherAreBothFilled() {
      java.util.Map<String, Object> tokens = new java.util.HashMap<>();
      tokens.put("PLZ", "40210");
      tokens.put("ORT", "Düsseldorf");
      // The closing ## of the first token is directly followed by the opening ## of the second.
      // Both must be replaced, with nothing left between the values.
      assertEquals("{\\rtf1 40210Düsseldorf}", report.impl.rtf.RTFTemplateFillerAdvanced.fill("{\\rtf1 ##PLZ####ORT##}", tokens));
   }

   @Test
   public void geoCoordinatesAreComputedAndRowsWithoutValuesSkipped() throws Exception {
      Tables.startEtrsStub();
      File log = new File(ConfigManager.getLogDir() + "GeoCoordinates.log");
      // The log's earlier length is recorded, so only text written by this run is read later.
      long before = log.exists() ? log.length() : 0;
      TablePane tp = Tables.show(OOAProbenahmestelle.class, d.pnsForGeo());
      // Cleared so that Opened.await can only return what this action opened.
      Opened.clear();
      Gui.onEdt(() -> Tables.menuItem(tp, "Geokoordinaten umrechnen (nur NRW!)").doClick());

      // expected values: PROJ 9.5 (pyproj), EPSG:31466 / 31467 -> EPSG:25832 with the
      // transformation "DHDN to ETRS89 (2)" (EPSG:1776, 7 parameters), which the stand-in uses too
      ixterix.OOAInterface zone2 = d.pns(d.pns1Zid);
      // Each coordinate is compared within 1.0 of the expected value, in the attribute's own
      // units.
      assertEquals(366376.3, value(zone2, OOAProbenahmestelle.GEOCOORDEAST), 1.0);
      assertEquals(5699360.1, value(zone2, OOAProbenahmestelle.GEOCOORDNORTH), 1.0);
      ixterix.OOAInterface zone3 = d.pns(d.pns3Zid);
      assertEquals(449946.5, value(zone3, OOAProbenahmestelle.GEOCOORDEAST), 1.0);
      assertEquals(5648180.1, value(zone3, OOAProbenahmestelle.GEOCOORDNORTH), 1.0);
      // the row without Rechts-/Hochwert is left as it is and named in the log
      assertTrue(((OptBigDecimal) d.pns(d.pns2Zid).getAttributeValue(OOAProbenahmestelle.GEOCOORDEAST)).isEmpty());
      assertTrue(tp.getStatusBar().getMessage().startsWith("Es konnten nicht alle Geokoordinaten umgerechnet werden"));
      // ... and the log is opened for the user
      assertEquals(log.getPath(), Opened.await(log.getPath()::equals));
      // accepted by the user (the table was reloaded, so the rows are selected again), the values are stored
      Gui.onEdt(() -> {
         // The table was reloaded, so all rows are selected again before accepting, both in one
         // EDT task.
         Gui.find(tp, javax.swing.JTable.class, x -> true).selectAll();
         Tables.menuItem(tp, "Änderungen akzeptieren").doClick();
      });
      String east = TestEnv.sql("SELECT geocoordeast FROM probenahmestelle WHERE zid = '" + d.pns1Zid + "'");
      assertNotNull(tp.getStatusBar().getMessage(), east);
      // The database text may use a decimal comma, so it is replaced before parsing.
      assertEquals(366376.3, Double.parseDouble(east.replace(',', '.')), 1.0);

      // Skips the characters up to the earlier length, leaving this run's entries.
      String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).substring((int) before);
      int at2 = text.indexOf("Probenahmestelle: " + d.pns2Zid);
      assertTrue(text, at2 >= 0);
      // "nicht durchgeführt" must follow the entry for the point without values, not only appear
      // somewhere in the log.
      assertTrue(text.indexOf("nicht durchgeführt", at2) > at2);
      // The log block for a converted point lists the input values and the result in exactly this
      // line order.
      assertTrue(text.contains("Probenahmestelle: " + d.pns1Zid + "\nRechtswert: 2575000\nHochwert: 5700000\n"
            + "Umrechnung konnte durchgeführt werden.\nEAST: 366376."));
   }

   /**
    * Fails unless the attribute holds a non-empty OptBigDecimal, then returns it as a double.
    */
   private static double value(ixterix.OOAInterface o, ixterix.OOAAttributeID id) {
      OptBigDecimal v = (OptBigDecimal) o.getAttributeValue(id);
      assertNotNull(v);
      assertFalse(v.isEmpty());
      return v.toDouble();
   }

   @Test
   public void mapAndDocumentActionsCheckTheirInputBeforeHandingOn() throws Exception {
      // a sampling point without address, file or folder
      TablePane tp = Tables.show(OOAProbenahmestelle.class, d.pnsWithoutAddress());
      Gui.onEdt(() -> Tables.menuItem(tp, "Auf Karte anzeigen").doClick());
      // Each check compares the exact status text the action writes instead of handing on the
      // request.
      assertEquals("Objekt enthält keine Adresse.", tp.getStatusBar().getMessage());
      Gui.onEdt(() -> Tables.menuItem(tp, "Datei öffnen").doClick());
      assertEquals("Es ist keine Datei zum Objekt angegeben.", tp.getStatusBar().getMessage());

      // a folder named as document file: openFile refuses it; a missing folder is reported
      TablePane tp2 = Tables.show(OOAProbenahmestelle.class, d.pnsWithUrl(out.getPath()));
      Gui.onEdt(() -> Tables.menuItem(tp2, "Datei öffnen").doClick());
      // The reported message is the path followed by the reason in parentheses.
      assertEquals(out + " (Es handelt sich um ein Verzeichnis)", tp2.getStatusBar().getMessage());
      File missing = new File(out, "fehlt/x.pdf");
      TablePane tp3 = Tables.show(OOAProbenahmestelle.class, d.pnsWithUrl(missing.getPath()));
      Gui.onEdt(() -> Tables.menuItem(tp3, "Dokumenten-Verzeichnis öffnen").doClick());
      assertEquals(missing + " (Das System kann den angegebenen Pfad nicht finden)", tp3.getStatusBar().getMessage());
   }

   @Test
   public void documentFolderAndFileAreOpened() throws Exception {
      // a Betreiber's folder ...
      ixterix.OOAInterface bet = datasource.Datasource.findObjectByZID(ixterix.OOABetreiber.class, d.betZid);
      // The Betreiber's URL points at the temporary folder, which exists, so the folder action
      // hands it on.
      bet.setAttributeValue(ixterix.OOABetreiber.URL, new datatypes.OptFilename(out.getPath()));
      TablePane tb = Tables.show(ixterix.OOABetreiber.class, ixterix.OOAObjectSetFactory.create(new Object[] { bet }));
      Opened.clear();
      Gui.onEdt(() -> Tables.menuItem(tb, "Dokumenten-Verzeichnis öffnen").doClick());
      // Opened.await returns the path the desktop was asked to open. The status text is the
      // failure message.
      assertEquals(tb.getStatusBar().getMessage(), out.getPath(), Opened.await(out.getPath()::equals));
      // ... and a sampling point's file
      File doc = new File(out, "bericht.txt");
      Files.writeString(doc.toPath(), "Bericht");
      TablePane tp = Tables.show(OOAProbenahmestelle.class, d.pnsWithUrl(doc.getPath()));
      Opened.clear();
      Gui.onEdt(() -> Tables.menuItem(tp, "Datei öffnen").doClick());
      assertEquals(tp.getStatusBar().getMessage(), doc.getPath(), Opened.await(doc.getPath()::equals));
   }

   /**
    * "Auf Karte anzeigen" on two sampling points geocodes their addresses (the stand-in in stubs/,
    * reached through Java's proxy settings), writes the map page from geo/template/map.html and
    * hands it to the desktop.
    */
   @Test
   public void mapOfTwoSamplingPointsHoldsAMarkerEach() throws Exception {
      Tables.startStub("geocodestub.GeocodeStub");
      TablePane tp = Tables.show(OOAProbenahmestelle.class, d.pnsWithAddress());
      Opened.clear();
      String host = System.getProperty("http.proxyHost"), port = System.getProperty("http.proxyPort");
      System.setProperty("http.proxyHost", "127.0.0.1");
      System.setProperty("http.proxyPort", "8090");
      try {
         Gui.onEdt(() -> Tables.menuItem(tp, "Auf Karte anzeigen").doClick());
      } finally {
         // compute with a null old value removes the key, so a property that was unset before is
         // unset again rather than left as the local proxy.
         System.getProperties().compute("http.proxyHost", (k, v) -> host);
         System.getProperties().compute("http.proxyPort", (k, v) -> port);
      }
      // Waits for the generated page, whose path contains "/geo/template/map".
      String page = Opened.await(s -> s.contains("/geo/template/map"));
      assertTrue(tp.getStatusBar().getMessage() + " " + page, page.endsWith(".html") && new File(page).isFile());
      // written in the platform charset
      String html = Files.readString(new File(page).toPath(), java.nio.charset.Charset.defaultCharset());
      // Deleted after reading, so pages do not pile up between runs.
      new File(page).delete();
      // Splitting with limit -1 keeps trailing empty parts, so the number of parts minus one
      // counts the "new GMarker(" calls: one per sampling point, 2 in all.
      assertEquals(html, 2, html.split("new GMarker\\(", -1).length - 1);
      assertTrue(html, html.contains("{ title: \"40210 Düsseldorf Königsallee 1\" }"));
      assertTrue(html, html.contains("{ title: \"50667 Köln Marktweg 2\" }"));
      // No "${" left means every template placeholder was replaced.
      assertFalse(html, html.contains("${"));
   }

   /**
    * "Auf Karte anzeigen" on a sampling point with PLZ and street hands the URL built from
    * global.mapURLPattern to the desktop. Needs gvfs + gvfs-backends, a D-Bus session and
    * XDG_CONFIG_HOME/XDG_DATA_HOME on src/test/resources/report/xdg, whose http handler records the URL.
    */
   @Test
   public void showInMapHandsThePatternUrlToTheDesktop() throws Exception {
      String xdgData = System.getenv("XDG_DATA_HOME");
      // Precondition: the desktop's http handler must be the recording one, or the URL cannot be
      // checked.
      assertTrue("XDG_DATA_HOME must point at the recording handler", xdgData != null && xdgData.endsWith("report/xdg/data"));
      Opened.clear();
      ConfigManager cm = ConfigManager.getInstance();
      Object oldPattern = cm.globalMapURLPattern.getValue();
      // {0} in the pattern is replaced by the encoded query. The address never has to answer,
      // since the handler only records the URL. The old pattern is restored in the finally block.
      cm.globalMapURLPattern.setValue("http://127.0.0.1:1/map?q={0}");
      try {
         TablePane tp = Tables.show(OOAProbenahmestelle.class, ixterix.OOAObjectSetFactory.create(new Object[] { d.pns(d.pns1Zid) }));
         Gui.onEdt(() -> Tables.menuItem(tp, "Auf Karte anzeigen").doClick());
      } finally {
         cm.globalMapURLPattern.setValue(oldPattern);
      }
      // PLZ before Ort: "40210 Königsallee 1", encoded as the action does (platform charset)
      String expected = "http://127.0.0.1:1/map?q=" + java.net.URLEncoder.encode("40210 Königsallee 1", java.nio.charset.Charset.defaultCharset());
      // The first URL the handler recorded must be exactly the expected one. Any other URL, or
      // none, fails.
      assertEquals("no URL reached the desktop handler, or another", expected, Opened.await(url -> true));
   }
}
