/*
 * Drives the Probe table's menu jobs on the shared main window. Each test builds tagged data
 * through Fix and queries the "pro" node's table with Filter-Kürzel set to the tag, so only its
 * own samples show. It then selects the sample, picks a menu entry and answers the dialogs through
 * Tables. Finally it checks the database through TestEnv.sql or the lines of the result list.
 * After each test, open dialogs are closed and Fix.tag is cleared, so the next test starts on a
 * free window and stores untagged objects until it sets its own tag.
 */
package zennono.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import ixterix.OOAInterface;
import ixterix.OOAProbe;
import navigator.NavigatorNode;
import testsupport.Gui;
import testsupport.TestEnv;
import zennono.TablePane;

/** The Probe table's own jobs, reached through the navigator node "pro". */
public class ProbeActionsTest {

   /**
    * ZID of the PZ-S parameter that the sums are stored under; the tests create it through
    * parameterByZid when it is missing.
    */
   static final String PZS = "229999999000000000752";

   @BeforeClass
   public static void start() throws Exception {
      TestEnv.mainFrame();
   }

   @org.junit.After
   public void close() throws Exception {
      // Leftover dialogs of a failed test would otherwise stay open on the window that later tests
      // share.
      navigator.NavGui.closeDialogs();
      Fix.tag = null;
   }

   /**
    * Samples are dated in the current year because the table's year chooser starts on it;
    * yearFilter shows that a sample from another year is left out.
    */
   private static String year() {
      return String.valueOf(java.time.Year.now().getValue());
   }

   /** PZ-S = sum of the PZ-flagged values that reach the limit of quantification. */
   @Test
   public void sumPzS() throws Exception {
      String n = Fix.tag = Fix.name("I5S");
      OOAInterface pns = Fix.pns(n);
      OOAInterface pro = Fix.probe(pns, n, year() + "-03-01 10:00:00");
      Fix.parameterByZid(PZS, "PZ-S");
      // Only the two PZ-flagged results count: 0,12 + 0,3 = 0,42, while the 5 of the unflagged
      // parameter is left out.
      Fix.ergebnis(pro, Fix.parameter("PZ" + n + "a", true), "0,12");
      Fix.ergebnis(pro, Fix.parameter("PZ" + n + "b", true), "0,3");
      Fix.ergebnis(pro, Fix.parameter("PZ" + n + "c", false), "5");
      NavigatorNode node = Tables.open("pro");
      TablePane tp = Tables.query(node, "Filter-Kürzel", n);
      Tables.select(tp, pro);
      Tables.menu(tp, "PZ-Summenparameter");
      Tables.yes("ACHTUNG");
      // Polls for up to 10 s until exactly one PZ-S result exists for the sample, so a doubled sum
      // also fails the wait.
      Tables.waitFor(() -> TestEnv.sql("select count(*) from untersuchungsergebnis u join parameter p on p.id=u.parameterid"
            + " where u.probeid=" + pro.getId().toString() + " and p.zid='" + PZS + "'").equals("1"), 10000, "PZ-S");
      // Commas are replaced so that the comparison does not depend on the decimal separator of the
      // stored text.
      assertEquals("0.42", TestEnv.sql("select u.messwerttext from untersuchungsergebnis u join parameter p on p.id=u.parameterid"
            + " where u.probeid=" + pro.getId().toString() + " and p.zid='" + PZS + "'").replace(',', '.'));
   }

   /** A sum of whole numbers is stored without a decimal separator. */
   @Test
   public void sumOfWholeNumbers() throws Exception {
      String n = Fix.tag = Fix.name("I5U");
      OOAInterface pro = Fix.probe(Fix.pns(n), n, year() + "-03-04 10:00:00");
      Fix.parameterByZid(PZS, "PZ-S");
      // Calls createSumme directly instead of through the menu and expects the whole-number sum to
      // be stored as plain "3".
      assertTrue(util.dbo.DboUntersuchungsergebnis.createSumme(pro, PZS, 3, 0));
      assertEquals("3", sum(pro, PZS));
   }

   /** HKW-S1 = HKW02 + HKW03; NO3+2 = NO3/50 + NO2/3 (only when all inputs are there). */
   @Test
   public void sumTrinkwV() throws Exception {
      String n = Fix.tag = Fix.name("I5T");
      OOAInterface pro = Fix.probe(Fix.pns(n), n, year() + "-03-02 10:00:00");
      Fix.parameterByZid("229999999000000000164", "HKWS1");
      Fix.parameterByZid("229999999000000000271", "NO3+2");
      Fix.ergebnis(pro, Fix.parameterByZid("229999999000000000142", "HKW02"), "0,5");
      Fix.ergebnis(pro, Fix.parameterByZid("229999999000000000143", "HKW03"), "1,25");
      Fix.ergebnis(pro, Fix.parameterByZid("229999999000000000270", "NO3"), "25");
      Fix.ergebnis(pro, Fix.parameterByZid("229999999000000000268", "NO2"), "0,3");
      // THM01 is the only input of THM-S, so the sum with the ZID ending in 801 must not be
      // created, as the last assertion checks.
      Fix.ergebnis(pro, Fix.parameterByZid("229999999000000000796", "THM01"), "1"); // THM-S needs all four
      TablePane tp = Tables.query(Tables.open("pro"), "Filter-Kürzel", n);
      Tables.select(tp, pro);
      Tables.menu(tp, "TrinkwV Summenparameter");
      Tables.yes("ACHTUNG");
      List<String> rows = Tables.results("TrinkwV-Summenparameter");
      assertTrue(rows.toString(), rows.contains("Probe: HKWS1 wurde ergänzt. (" + pro.getZid() + ")"));
      // HKW-S1 = 0,5 + 1,25 = 1,75.
      assertEquals("1.75", sum(pro, "229999999000000000164"));
      // NO3+2 = 25/50 + 0,3/3 = 0,5 + 0,1 = 0,6, stored with four decimals as "0,6000".
      assertEquals("0.6000", sum(pro, "229999999000000000271"));
      assertEquals("0", TestEnv.sql("select count(*) from untersuchungsergebnis u join parameter p on p.id=u.parameterid"
            + " where u.probeid=" + pro.getId() + " and p.zid='229999999000000000801'"));
   }

   private static String sum(OOAInterface pro, String parZid) throws Exception {
      String v = TestEnv.sql("select u.messwerttext from untersuchungsergebnis u join parameter p on p.id=u.parameterid"
            + " where u.probeid=" + pro.getId() + " and p.zid='" + parZid + "'");
      // When there is no row, null is returned as it is, without a replace.
      return v == null ? null : v.replace(',', '.');
   }

   /** The three checks of "Messwerte prüfen": PZ results, numeric values, interval of the Umfang. */
   @Test
   public void checkMeasurements() throws Exception {
      String n = Fix.tag = Fix.name("I5C");
      OOAInterface pro = Fix.probe(Fix.pns(n), n, year() + "-03-03 10:00:00");
      OOAInterface pz = Fix.parameter("PZ" + n, true);
      OOAInterface ph = Fix.parameter("PH" + n, false);
      // The Messwerttext is worth 0, so the sample's only PZ result lies below the limit of
      // quantification, yet its text is still not numeric.
      String nb = "nb" + n; // a text of the Messwerttext list, worth 0
      Fix.store(new ixterix.OOAMesswerttext(), ixterix.OOAMesswerttext.KURZBEZEICHNUNG, nb,
            ixterix.OOAMesswerttext.WERT, new datatypes.OptBigDecimal(0));
      OOAInterface ueg1 = Fix.ergebnis(pro, pz, nb);
      OOAInterface ueg2 = Fix.ergebnis(pro, ph, "9,8");
      OOAInterface umf = Fix.umfang(n);
      OOAInterface upar = new ixterix.OOAUntersuchungsparameter(ph, umf);
      Fix.store(upar, ixterix.OOAUntersuchungsparameter.MESSWERTMIN, new datatypes.OptBigDecimal("6.5"),
            ixterix.OOAUntersuchungsparameter.MESSWERTMAX, new datatypes.OptBigDecimal("9.5"));
      TablePane tp = Tables.query(Tables.open("pro"), "Filter-Kürzel", n);
      Tables.select(tp, pro);

      Tables.menu(tp, "PZ-Untersuchungsergebnisse");
      Tables.yes("Bestätigung");
      List<String> rows = Tables.results("PZ-Untersuchungsergebnisse");
      assertTrue(rows.toString(), rows.contains("Messwert: " + nb + " ist nicht numerisch. (" + ueg1.getZid() + ")"));
      assertTrue(rows.toString(), rows.contains("Probe: alle PZ-Werte sind < BG. (" + pro.getZid() + ")"));

      Tables.menu(tp, "Numerische Messwerte");
      Tables.yes("Bestätigung");
      rows = Tables.results("numerischen Messwert");
      // The PH result 9,8 is numeric, so the only complaint is the one about the PZ result's text.
      assertEquals(java.util.Arrays.asList("Messwert: " + nb + " ist nicht numerisch. (" + ueg1.getZid() + ")"), rows);

      Tables.menu(tp, "Intervallprüfung numerischer Messwerte");
      // The Umfang is chosen by its Kurzbezeichnung n; its only Untersuchungsparameter allows 6.5
      // to 9.5.
      Tables.input("Intervall", n); // the choice lists the Kurzbezeichnungen
      rows = Tables.results("numerisches Intervall");
      // 9,8 is above MESSWERTMAX 9.5, and the PZ result is not reported because its parameter has
      // no interval in this Umfang.
      assertEquals(java.util.Arrays.asList("Messwert: 9,8 ist größer als das erlaubte Maximum. (" + ueg2.getZid() + ")"), rows);
   }

   /** A new Untersuchungsumfang holds the samples' parameters, with the limits of a chosen Umfang. */
   @Test
   public void umfangFromSamples() throws Exception {
      String n = Fix.tag = Fix.name("I5U");
      OOAInterface pro = Fix.probe(Fix.pns(n), n, year() + "-03-04 10:00:00");
      OOAInterface a = Fix.parameter("A" + n, false);
      OOAInterface b = Fix.parameter("B" + n, false);
      Fix.ergebnis(pro, a, "1");
      Fix.ergebnis(pro, b, "2");
      OOAInterface old = Fix.umfang("OLD" + n);
      // The old Umfang has limits only for a, with an upper Grenzwert of 50, while b has none.
      Fix.upar(old, a, null, "50");
      TablePane tp = Tables.query(Tables.open("pro"), "Filter-Kürzel", n);
      Tables.select(tp, pro);
      Tables.menu(tp, "Untersuchungsumfang erstellen");
      Tables.input("Bezeichnung für den zu erstellenden", "NEW" + n);
      Tables.input("bereits bestehenden Untersuchungsumfang", old);
      String umf = "(select id from untersuchungsumfang where bezeichnung='NEW" + n + "')";
      // The new Umfang must hold both a and b, the parameters of the sample's two results.
      Tables.waitFor(() -> "2".equals(TestEnv.sql("select count(*) from untersuchungsparameter where untersuchungsumfangid=" + umf)),
            10000, "Untersuchungsparameter");
      // a takes its upper Grenzwert of 50 from the Umfang chosen in the second dialog.
      assertEquals("50", TestEnv.sql("select obgrenzwert from untersuchungsparameter where untersuchungsumfangid=" + umf
            + " and parameterid=" + a.getId()));
   }

   /** The marked samples (and, if wished, their sampling points) become active, reported and handed over. */
   @Test
   public void prepareZTeis() throws Exception {
      String n = Fix.tag = Fix.name("I5Z");
      OOAInterface pns = Fix.pns(n);
      OOAInterface pro = Fix.probe(pns, n, year() + "-03-05 10:00:00");
      // The sample and its Probenahmestelle start with the handover flags off, so the assertions
      // can only pass through the job.
      Fix.store(pro, OOAProbe.WEITERGABE, datatypes.OptBoolean.FALSE, OOAProbe.BERICHTSPFLICHTIG, datatypes.OptBoolean.FALSE);
      Fix.store(pns, ixterix.OOAProbenahmestelle.WEITERGABE, datatypes.OptBoolean.FALSE);
      TablePane tp = Tables.query(Tables.open("pro"), "Filter-Kürzel", n);
      Tables.select(tp, pro);
      Tables.menu(tp, "Proben und Probenahmestellen für den ZTEIS-Export bearbeiten");
      // The first question sets the marked samples to 'J', and the second includes their sampling
      // points; both are answered through Tables.input with a null choice.
      Tables.input("auf 'J' gesetzt", null);
      Tables.input("zugehörigen Probenahmstellen", null);
      // The test waits for the Probenahmestelle, which the second question brought in, to reach
      // Weitergabe 1.
      Tables.waitFor(() -> "1".equals(TestEnv.sql("select weitergabe from probenahmestelle where id=" + pns.getId())), 10000, "PNS");
      // Aktiv, Weitergabe and Berichtspflichtig must all read 1 after the job.
      assertEquals("1 1 1", TestEnv.sql("select concat(aktiv,' ',weitergabe,' ',berichtspflichtig) from probe where id=" + pro.getId()));
   }

   /** The chooser's year narrows the query to the samples taken in that year. */
   @Test
   public void yearFilter() throws Exception {
      String n = Fix.tag = Fix.name("I5Y");
      OOAInterface pns = Fix.pns(n);
      OOAInterface now = Fix.probe(pns, n + "a", year() + "-01-10 10:00:00");
      OOAInterface old = Fix.probe(pns, n + "b", "2019-01-10 10:00:00");
      NavigatorNode node = Tables.open("pro");
      TablePane tp = Tables.query(node, "Filter-Kürzel", n);
      // On its first query the table shows only the sample from the current year, not the one from
      // 2019.
      assertEquals(Tables.ids(now), zids(tp));
      zennono.TablePaneUtilYearChooser yc = tp.getYearChooserUtil();
      // The status message is emptied first, so the wait below sees only the message of the new
      // query.
      Gui.onEdt(() -> tp.getStatusBar().setMessage(""));
      Gui.onEdt(() -> yc.getYearChooser().setYear(2019));
      Tables.waitFor(() -> tp.getStatusBar().getMessage().startsWith("Abfrage durchgeführt"), 20000, "requery");
      assertEquals(Tables.ids(old), zids(tp));
      // The year is set back because the window is shared and later tests expect the current year.
      Gui.onEdt(() -> yc.getYearChooser().setYear(java.time.Year.now().getValue()));
   }

   /**
    * Collects the ZIDs of the table's rows into a sorted set, so the comparison with Tables.ids
    * does not depend on row order.
    */
   private static java.util.Set<String> zids(TablePane tp) {
      java.util.Set<String> s = new java.util.TreeSet<>();
      for (Object o : tp.getModel().getObjectSet()) {
         s.add(((OOAInterface) o).getZid());
      }
      return s;
   }

   /** Quick selections mark the samples by sampling-point type, limit violations, results and their count. */
   @Test
   public void quickSelections() throws Exception {
      String n = Fix.tag = Fix.name("I5Q");
      OOAInterface pnsTw = Fix.pns(n);
      OOAInterface pnsTwi = Fix.pns(n + "i");
      // This second Probenahmestelle gets other Art1 and Art2 entries than pns gives, so its
      // sample b falls under "TWI" and not under "Art1 = TW".
      Fix.store(pnsTwi, ixterix.OOAProbenahmestelle.ART1, Fix.list(ixterix.OOAListePnstellenart1.class, "195"),
            ixterix.OOAProbenahmestelle.ART2, Fix.list(ixterix.OOAListePnstellenart2.class, "209"));
      OOAInterface a = Fix.probe(pnsTw, n + "a", year() + "-02-01 10:00:00");
      OOAInterface b = Fix.probe(pnsTwi, n + "b", year() + "-02-02 10:00:00");
      OOAInterface c = Fix.probe(pnsTw, n + "c", year() + "-02-03 10:00:00");
      OOAInterface par = Fix.parameter("P" + n, false);
      OOAInterface umf = Fix.umfang(n);
      Fix.upar(umf, par, null, "1");
      Fix.store(Fix.ergebnis(a, par, "5"), ixterix.OOAUntersuchungsergebnis.MESSWERTPRUEFUNG, util.dbo.Messwertpruefung.getGrenzwertverletzung());
      // Sample a gets 1 + 10 = 11 results, which makes it the only "large" sample; b has one
      // result and c none.
      for (int i = 0; i < 10; i++) {
         Fix.store(Fix.ergebnis(a, Fix.parameter("Q" + i + n, false), "1"),
               ixterix.OOAUntersuchungsergebnis.MESSWERTPRUEFUNG, util.dbo.Messwertpruefung.getKeineBeanstandung());
      }
      Fix.ergebnis(b, par, "0,5");
      TablePane tp = Tables.query(Tables.open("pro"), "Filter-Kürzel", n);
      assertEquals(Tables.ids(a, c), Tables.quick(tp, "Trinkwasser-Proben (Art1 = TW)", null));
      assertEquals(Tables.ids(b), Tables.quick(tp, "Proben TWI (e)", null));
      assertEquals(Tables.ids(a), Tables.quick(tp, "Proben mit Grenzwertverletzung", null));
      assertEquals(Tables.ids(c), Tables.quick(tp, "Proben ohne Untersuchungsergebnisse", null));
      assertEquals(Tables.ids(b, c), Tables.quick(tp, "kleine Proben (<=10 Messwerte)", null));
      assertEquals(Tables.ids(a), Tables.quick(tp, "große Proben (>10 Messwerte)", null));
      // b's result was stored without a Messwertprüfung, so b is the only unchecked sample once
      // the Umfang n is chosen.
      assertEquals(Tables.ids(b), Tables.quick(tp, "ungeprüfte Proben", () -> answer("Untersuchungsumfang", n)));
      // Only a has a result marked as a Grenzwert break; answer ticks the Grenzwert check box
      // before the dialog is confirmed.
      assertEquals(Tables.ids(a), Tables.quick(tp, "Proben mit Auffälligkeiten", () -> answer("Bitte w\u00e4hlen Sie aus", null)));
   }

   /** Ticks the first check box (if any) or picks the choice in the dialog, then OK. */
   private static void answer(String part, Object choice) {
      // Checked exceptions are rethrown unchecked, so answer can be called inside the lambdas
      // passed to Tables.quick.
      try {
         javax.swing.JOptionPane op = Tables.optionPane(part);
         // The box is found by its text prefix; dialogs without such a box give null and are only
         // answered with the choice.
         javax.swing.JCheckBox cb = Gui.find(op, javax.swing.JCheckBox.class, x -> x.getText().startsWith("Proben mit Grenzwertverletzungen"));
         if (cb != null) {
            Gui.onEdt(() -> cb.setSelected(true));
         }
         Tables.input(part, choice);
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }
}
