/*
 * Drives the DWD table export end to end through its dialog and checks what it leaves behind. The
 * class fixture seeds the data once, and each run opens the dialog from the menu, sets year and
 * Umfang on the event thread, presses Start and polls until Start is enabled again. The first test
 * reads the newest XML and LOG files DwdData.newest finds for the report prefix and looks for the
 * seeded figures. The second runs a year without data and checks the error message and the log
 * line. The third holds a write lock on the results table so the run stalls, cancels it, releases
 * the lock and expects the cancel message.
 */
package export.dwd;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Gui;
import testsupport.TestEnv;

/** Export › Export DWD-Tabellen: EuReportView -> EuReportFacade -> XML and LOG in export.baseDir. */
public class EuReportViewTest {

   @BeforeClass
   public static void data() throws Exception {
      // Runs once before all tests, which rely on the YEAR, UMFANG and CSC constants and the
      // figures this data produces.
      DwdData.create();
   }

   /** Opens the dialog from the menu, sets year and Umfang, starts and waits for the end; returns the dialog. */
   private static JDialog runReport(String year, String umfang) throws Exception {
      DwdData.clickMenu("Export", "Export DWD-Tabellen...");
      // Waits up to 10 s for the dialog by its title; the cast holds because the export window is
      // a JDialog.
      JDialog dlg = (JDialog) Gui.waitForWindow("Export DWD-Daten", 10000);
      setYearAndUmfang(dlg, year, umfang);
      Gui.click(dlg, "Start");
      waitForEnd(dlg);
      return dlg;
   }

   private static void setYearAndUmfang(JDialog dlg, String year, String umfang) throws Exception {
      // The year field is taken as the editable text field, while messageOf reads the non-editable
      // one, so the dialog is assumed to have one of each.
      JTextField jahr = Gui.find(dlg, JTextField.class, t -> t.isEditable());
      // The Umfang combo box is told apart from other combo boxes by its first item "<kein
      // Umfang>".
      @SuppressWarnings("unchecked")
      JComboBox<Object> umf = Gui.find(dlg, JComboBox.class, cb -> cb.getItemCount() > 0
            && "<kein Umfang>".equals(String.valueOf(cb.getItemAt(0))));
      // Both values are set on the event thread, where Swing components must be changed.
      Gui.onEdt(() -> {
         jahr.setText(year);
         umf.setSelectedItem(umfang);
      });
   }

   /**
    * Start is disabled while the report runs and enabled again when it ends, so its enabled state
    * marks the end; the limit is 60 s.
    */
   private static void waitForEnd(JDialog dlg) throws Exception {
      JButton start = Gui.find(dlg, JButton.class, b -> "Start".equals(b.getText()));
      long end = System.currentTimeMillis() + 60000;
      // Gives the click time to disable Start, otherwise the loop could see it still enabled and
      // return before the run has begun.
      Thread.sleep(300);
      while (!start.isEnabled() && System.currentTimeMillis() < end) {
         Thread.sleep(100);
      }
      assertTrue("report did not end", start.isEnabled());
   }

   private static String messageOf(JDialog dlg) {
      return Gui.find(dlg, JTextField.class, t -> !t.isEditable()).getText();
   }

   private static void close(JDialog dlg) throws Exception {
      Gui.click(dlg, "Beenden");
   }

   @Test
   public void dwdReportWritesTablesOfTheYear() throws Exception {
      // One second of slack allows for file modification times that are coarser than the clock, so
      // a file written by this run still passes the check below.
      long t0 = System.currentTimeMillis() - 1000;
      JDialog dlg = runReport(DwdData.YEAR, DwdData.UMFANG);
      // The dialog is closed before the files are read; the run has already ended at this point.
      close(dlg);
      // The XML name starts with e.g. "DWD_<YEAR>_<CSC>_DWD_1000", while the LOG prefix below
      // carries one more underscore.
      File xml = DwdData.newest("DWD_" + DwdData.YEAR + "_" + DwdData.CSC + "_DWD_1000", ".XML");
      assertNotNull(xml);
      assertTrue(xml.lastModified() >= t0);
      String x = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
      File log = DwdData.newest("DWD_" + DwdData.YEAR + "_" + DwdData.CSC + "_DWD_1000_", ".LOG");
      assertNotNull(log);
      String l = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
      assertTrue(x.trim().endsWith("</gml:FeatureCollection>"));
      // 1: general info (Landauskunft) of the year
      assertTrue(x.contains("<dwd:TotalPopulation>10000.000</dwd:TotalPopulation>"));
      // WSZ: only the supply area over the DWD_1000 threshold, with its NUTS code and consumption
      assertTrue(x.contains("<dwd:Value>H9V1</dwd:Value>"));
      assertFalse(x.contains("H9V2"));
      assertTrue(x.contains("<dwd:NUTS>099990001</dwd:NUTS>"));
      assertTrue(x.contains("<dwd:Residents>6000</dwd:Residents>"));
      assertTrue(x.contains("<dwd:Volume>1500</dwd:Volume>"));
      // 6: the non-compliance of the year with its figures
      assertTrue(x.contains("<dwd:NonComplianceInformation gml:id=\"ZID_319999999000000980001\">"));
      assertTrue(x.contains("<dwd:TotalAnalysis>3</dwd:TotalAnalysis>"));
      assertTrue(x.contains("<dwd:MedianTotal>30</dwd:MedianTotal>"));
      // 5a: the three nitrate results of the large area (not the fourth one of the small area),
      // one of them over the limit
      String sum = x.substring(x.indexOf("<dwd:SummaryInformation gml:id=\"ZID_259999999000000980001\">"));
      // Cuts the block at its end tag so the asserts below only see this one summary; if the start
      // tag is missing, indexOf gives -1 and substring throws instead of failing an assert.
      sum = sum.substring(0, sum.indexOf("</dwd:SummaryInformation>"));
      // The block is passed as the assert message, so a failure shows what the summary held.
      assertTrue(sum, sum.contains("<dwd:Parameter>Nitrat</dwd:Parameter>"));
      assertTrue(sum, sum.contains("<dwd:WSZMonitored>1</dwd:WSZMonitored>"));
      assertTrue(sum, sum.contains("<dwd:Analysis>3</dwd:Analysis>"));
      assertTrue(sum, sum.contains("<dwd:AnalysisNonComplied>1</dwd:AnalysisNonComplied>"));
      // 5c: the remark of the year
      assertTrue(x.contains("<dwd:NationalSummaryComment>H9 Wasserqualitaet gut</dwd:NationalSummaryComment>"));
      assertTrue(l.contains("Report-Typ: DWD_1000"));
   }

   @Test
   public void yearWithoutDataEndsWithErrorMessage() throws Exception {
      // No data is seeded for 1999, so the run finds no supply areas and ends with an error, but
      // it still writes a log under that year's prefix.
      JDialog dlg = runReport("1999", DwdData.UMFANG);
      String msg = messageOf(dlg);
      close(dlg);
      assertTrue(msg, msg.contains("meldet Fehler"));
      File log = DwdData.newest("DWD_1999_" + DwdData.CSC + "_DWD_1000_", ".LOG");
      String l = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
      assertTrue(l.contains("Es konnten keine Versorgungsgebiete"));
   }

   @Test
   public void cancelledPreflightEndsAsCancelled() throws Exception {
      // A separate JDBC session holds the lock; try-with-resources closes the connection after the
      // test.
      try (Connection con = TestEnv.jdbc(TestEnv.DB); Statement st = con.createStatement()) {
         // the results table is locked, so the preflight waits in its sample loop until cancelled
         st.execute("LOCK TABLES untersuchungsergebnis WRITE");
         DwdData.clickMenu("Export", "Export DWD-Tabellen...");
         JDialog dlg = (JDialog) Gui.waitForWindow("Export DWD-Daten", 10000);
         setYearAndUmfang(dlg, DwdData.YEAR, DwdData.UMFANG);
         Gui.click(dlg, "Start");
         // The cancel button becomes enabled once the run is under way, and the loop waits up to
         // 20 s for that.
         JButton cancel = Gui.find(dlg, JButton.class, b -> b.getText().startsWith("Erstellung stoppen"));
         long end = System.currentTimeMillis() + 20000;
         while (!cancel.isEnabled() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
         }
         Gui.click(dlg, "Erstellung stoppen");
         // Lets the cancel register before the lock is released; without UNLOCK the blocked query
         // would not return and waitForEnd would run into its 60 s limit.
         Thread.sleep(300);
         st.execute("UNLOCK TABLES");
         waitForEnd(dlg);
         String msg = messageOf(dlg);
         close(dlg);
         assertTrue(msg, msg.contains("durch den Benutzer abgebrochen"));
      }
   }
}
