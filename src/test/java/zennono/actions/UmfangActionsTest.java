/*
 * GUI tests of the Umfang and Häufigkeit jobs: each test makes its fixtures under a fresh tag from
 * Fix.name, then drives the main frame through Tables. Tables queries a master table by
 * Filter-Kürzel, marks rows, opens the child node, clicks a pane button and queries and picks in
 * the select dialog. Outcomes are checked in the database by SQL, polled with Tables.waitFor
 * because menu entries and buttons run their action later on the event thread. The frame from
 * start() and the cleanup in close() are shared by all tests.
 */
package zennono.actions;

import static org.junit.Assert.assertEquals;

import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ixterix.OOAInterface;
import ixterix.OOAListeZeitraum;
import ixterix.OOAParameter;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungshaeufigkeit;
import ixterix.OOAUntersuchungsueberwachung;
import testsupport.Gui;
import testsupport.TestEnv;
import zennono.TablePane;

/** Jobs of the Untersuchungsparameter and Untersuchungshäufigkeit tables and the Soll-/Istvergleich. */
public class UmfangActionsTest {

   @BeforeClass
   public static void start() throws Exception {
      TestEnv.mainFrame();
   }

   @After
   public void close() throws Exception {
      // Leftover dialogs are closed so that the window and option-pane searches in Tables, which
      // take the first showing match, cannot hit one from an earlier test. The tag that each test
      // sets at its start is cleared as well.
      navigator.NavGui.closeDialogs();
      Fix.tag = null;
   }

   /**
    * Timestamps and the date range in sollIstVergleich are built from this year, so the test never
    * relies on a fixed year.
    */
   private static String year() {
      return String.valueOf(java.time.Year.now().getValue());
   }

   /** The Untersuchungsparameter table of the Umfang (node "st.umf.upar" below the marked Umfang). */
   private static TablePane upars(String filter, OOAInterface umfang) throws Exception {
      // Tables.select throws an AssertionError unless the Umfang's row was among those found by
      // the filtered query, so the filter must match the Umfang's fixture tag. The child node is
      // opened only after the row is marked.
      TablePane tp = Tables.query(Tables.open("st.umf"), "Filter-Kürzel", filter);
      Tables.select(tp, umfang);
      return Tables.query(Tables.open("st.umf.upar"), "Filter-Kürzel", "");
   }

   private static void accept(TablePane tp) throws Exception {
      // Tables.menu only queues the click with invokeLater and returns before the entries are
      // stored, so callers poll the database afterwards.
      Tables.selectAll(tp);
      Tables.menu(tp, "Änderungen akzeptieren");
   }

   private static String upar(OOAInterface umfang, OOAInterface par, String column) throws Exception {
      // The SQL is built by concatenating the ids. The column may be any SQL expression, such as
      // the concat of both limits used in the tests.
      return TestEnv.sql("select " + column + " from untersuchungsparameter where untersuchungsumfangid=" + umfang.getId()
            + " and parameterid=" + par.getId());
   }

   private static String count(OOAInterface umfang) throws Exception {
      // The count comes back as text and is compared with strings such as "2".
      return TestEnv.sql("select count(*) from untersuchungsparameter where untersuchungsumfangid=" + umfang.getId());
   }

   /** "Parameter hinzufügen" makes an Untersuchungsparameter of the marked Umfang per chosen parameter. */
   @Test
   public void uparAddParameter() throws Exception {
      String n = Fix.tag = Fix.name("I5A");
      OOAInterface umf = Fix.umfang(n);
      // The parameters are made under the tag n+"p", the same text that later goes into the select
      // dialog's Filter-Kürzel. Exactly two new rows are expected, one per parameter.
      Fix.tag = n + "p";
      Fix.parameter("A" + n, false);
      Fix.parameter("B" + n, false);
      TablePane tp = upars(n, umf);
      Tables.button(tp, "Parameter hinzufügen");
      Tables.pick("bearbeiten", n + "p");
      // The new rows show in the table before anything is stored. Only accepting them writes them
      // to the database, which is why the count is polled afterwards.
      Tables.waitFor(() -> tp.getObjectSet().size() == 2, 10000, "new rows");
      accept(tp);
      Tables.waitFor(() -> "2".equals(count(umf)), 10000, "stored Untersuchungsparameter");
   }

   /** "Untersuchungsumfang hinzufügen" copies the chosen Umfang's parameters with their limits, each parameter once. */
   @Test
   public void uparAddUmfang() throws Exception {
      String n = Fix.tag = Fix.name("I5B");
      OOAInterface umf = Fix.umfang(n);
      Fix.tag = n + "s";
      OOAInterface a = Fix.parameter("A" + n, false);
      OOAInterface b = Fix.parameter("B" + n, false);
      OOAInterface s1 = Fix.umfang("S1" + n);
      OOAInterface s2 = Fix.umfang("S2" + n);
      // Parameter a is in both source Umfänge with the same limits. The expected count of 2 rather
      // than 3 shows that a is copied once. Parameter b has only an upper limit, so only
      // obgrenzwert is compared for it.
      Fix.upar(s1, a, "1", "5");
      Fix.upar(s2, a, "1", "5");
      Fix.upar(s2, b, null, "8");
      TablePane tp = upars(n, umf);
      Tables.button(tp, "Untersuchungsumfang hinzufügen");
      Tables.pick("bearbeiten", n + "s");
      Tables.waitFor(() -> tp.getObjectSet().size() == 2, 10000, "new rows");
      accept(tp);
      Tables.waitFor(() -> "2".equals(count(umf)), 10000, "stored Untersuchungsparameter");
      assertEquals("1 5", upar(umf, a, "concat(untgrenzwert,' ',obgrenzwert)"));
      assertEquals("8", upar(umf, b, "obgrenzwert"));
   }

   /** "Untersuchungsumfang abgleichen" takes the limits of the same parameter or of its Hauptparameter from the chosen Umfang. */
   @Test
   public void uparMerge() throws Exception {
      String n = Fix.tag = Fix.name("I5G");
      OOAInterface a = Fix.parameter("A" + n, false);
      OOAInterface h = Fix.parameter("H" + n, false);
      OOAInterface x = Fix.store(Fix.parameter("X" + n, false), OOAParameter.HAUPTPARAMETER, h);
      OOAInterface c = Fix.parameter("C" + n, false);
      OOAInterface umf = Fix.umfang(n);
      // Every parameter of the target Umfang starts with an upper limit of 10. X has H as its
      // Hauptparameter, and the source Umfang holds A (upper 5) and H (2 to 7) but not C. The
      // merge is expected to give A 5 from the same parameter and X "2 7" from its Hauptparameter,
      // to leave C at 10, and to add no row, so the count stays 3.
      Fix.upar(umf, a, null, "10");
      Fix.upar(umf, x, null, "10");
      Fix.upar(umf, c, null, "10");
      Fix.tag = n + "s";
      OOAInterface src = Fix.umfang("S" + n);
      Fix.upar(src, a, null, "5");
      Fix.upar(src, h, "2", "7");
      TablePane tp = upars(n, umf);
      Tables.button(tp, "Untersuchungsumfang abgleichen");
      Tables.pick("bearbeiten", n + "s");
      // Tables.showing() returns an empty string only when no JDialog is showing, so this waits
      // for the select dialog to close before the rows are accepted.
      Tables.waitFor(() -> Tables.showing().isEmpty(), 10000, "dialog closed");
      Tables.idle();
      accept(tp);
      Tables.waitFor(() -> "5".equals(upar(umf, a, "obgrenzwert")), 10000, "stored merge");
      assertEquals("2 7", upar(umf, x, "concat(untgrenzwert,' ',obgrenzwert)"));
      assertEquals("10", upar(umf, c, "obgrenzwert"));
      assertEquals("3", count(umf));
   }

   /** The Untersuchungshäufigkeit table below the Probenahmestelle (bet > bet.pns > bet.pns.uh). */
   private static TablePane uhs(String filter, OOAInterface pns) throws Exception {
      // The tables are walked level by level: the Betreiber read from the Probenahmestelle is
      // marked first, then the Probenahmestelle in bet.pns. Each select fails if its row was not
      // found by the preceding query.
      TablePane tp = Tables.query(Tables.open("bet"), "Filter-Kürzel", filter);
      Tables.select(tp, (OOAInterface) pns.getAttributeValue(OOAProbenahmestelle.BETREIBER));
      tp = Tables.query(Tables.open("bet.pns"), "Filter-Kürzel", "");
      Tables.select(tp, pns);
      return Tables.query(Tables.open("bet.pns.uh"), "Filter-Kürzel", "");
   }

   /** New Untersuchungshäufigkeiten take a Zeitraum and a Sollanzahl, as typed into the new rows, then are accepted. */
   private static void fillAndAccept(TablePane tp) throws Exception {
      // This is the same Zeitraum list entry that sollIstVergleich uses for its Häufigkeit.
      OOAInterface quartal = Fix.list(OOAListeZeitraum.class, "512");
      // The values are set directly on each row object of the table, not typed into cells. Every
      // row of the table is filled, and in these tests that means only the new ones.
      for (Object o : tp.getObjectSet()) {
         ((OOAInterface) o).setAttributeValue(OOAUntersuchungshaeufigkeit.ZEITRAUM, quartal);
         ((OOAInterface) o).setAttributeValue(OOAUntersuchungshaeufigkeit.SOLLANZAHL, new datatypes.OptInteger(2));
      }
      accept(tp);
   }

   private static Set<String> uhParams(OOAInterface pns) throws Exception {
      // The set is sorted and drops duplicates, so two stored rows for one parameter would count
      // as one.
      Set<String> s = new TreeSet<>();
      try (java.sql.Connection con = TestEnv.jdbc(TestEnv.DB); java.sql.Statement st = con.createStatement();
            java.sql.ResultSet rs = st.executeQuery("select parameterid from untersuchungshaeufigkeit where probenahmestelleid=" + pns.getId())) {
         while (rs.next()) {
            s.add(rs.getString(1));
         }
      }
      return s;
   }

   /** "Parameter hinzufügen" in the Untersuchungshäufigkeit table: one per chosen parameter for the marked Probenahmestelle. */
   @Test
   public void uhAddParameter() throws Exception {
      String n = Fix.tag = Fix.name("I5H");
      OOAInterface pns = Fix.pns(n);
      Fix.tag = n + "p";
      OOAInterface a = Fix.parameter("A" + n, false);
      OOAInterface b = Fix.parameter("B" + n, false);
      TablePane tp = uhs(n, pns);
      Tables.button(tp, "Parameter hinzufügen");
      // Here the select dialog's title contains "hinzufügen", while the Untersuchungsparameter
      // table's dialog title contains "bearbeiten".
      Tables.pick("hinzufügen", n + "p");
      Tables.waitFor(() -> tp.getObjectSet().size() == 2, 10000, "new rows");
      fillAndAccept(tp);
      Tables.waitFor(() -> uhParams(pns).size() == 2, 10000, "stored");
      // The ids are compared as strings because rs.getString returns text.
      assertEquals(new TreeSet<>(java.util.Arrays.asList(a.getId().toString(), b.getId().toString())), uhParams(pns));
   }

   /** "Untersuchungsumfang hinzufügen" in the Untersuchungshäufigkeit table: one per parameter of the chosen Umfang. */
   @Test
   public void uhAddUmfang() throws Exception {
      String n = Fix.tag = Fix.name("I5J");
      OOAInterface pns = Fix.pns(n);
      Fix.tag = n + "u";
      OOAInterface a = Fix.parameter("A" + n, false);
      OOAInterface b = Fix.parameter("B" + n, false);
      OOAInterface umf = Fix.umfang(n);
      // Only the parameters of the chosen Umfang count here; their limit values play no part in
      // the check.
      Fix.upar(umf, a, null, "1");
      Fix.upar(umf, b, null, "1");
      TablePane tp = uhs(n, pns);
      Tables.button(tp, "Untersuchungsumfang hinzufügen");
      Tables.pick("hinzufügen", n + "u");
      Tables.waitFor(() -> tp.getObjectSet().size() == 2, 10000, "new rows");
      fillAndAccept(tp);
      Tables.waitFor(() -> uhParams(pns).size() == 2, 10000, "stored");
      assertEquals(new TreeSet<>(java.util.Arrays.asList(a.getId().toString(), b.getId().toString())), uhParams(pns));
   }

   /** Soll-/Istvergleich: per quarter of the date range the count of results and of OK / violated / unchecked limits. */
   @Test
   public void sollIstVergleich() throws Exception {
      String n = Fix.tag = Fix.name("I5V");
      OOAInterface pns = Fix.pns(n);
      OOAInterface par = Fix.parameter("P" + n, false);
      // There is one Häufigkeit with a Sollanzahl of 2 for this parameter. Four samples follow:
      // one in January with value 1 marked keine Beanstandung, one in February with value 9 marked
      // Grenzwertverletzung, one in May left unchecked, and one in May of the previous year, which
      // falls outside the queried range.
      OOAInterface uh = Fix.store(new OOAUntersuchungshaeufigkeit(), OOAUntersuchungshaeufigkeit.PROBENAHMESTELLE, pns,
            OOAUntersuchungshaeufigkeit.PARAMETER, par, OOAUntersuchungshaeufigkeit.ZEITRAUM, Fix.list(OOAListeZeitraum.class, "512"),
            OOAUntersuchungshaeufigkeit.SOLLANZAHL, new datatypes.OptInteger(2));
      Fix.store(Fix.ergebnis(Fix.probe(pns, n + "a", year() + "-01-15 10:00:00"), par, "1"),
            ixterix.OOAUntersuchungsergebnis.MESSWERTPRUEFUNG, util.dbo.Messwertpruefung.getKeineBeanstandung());
      Fix.store(Fix.ergebnis(Fix.probe(pns, n + "b", year() + "-02-15 10:00:00"), par, "9"),
            ixterix.OOAUntersuchungsergebnis.MESSWERTPRUEFUNG, util.dbo.Messwertpruefung.getGrenzwertverletzung());
      Fix.ergebnis(Fix.probe(pns, n + "c", year() + "-05-15 10:00:00"), par, "2");
      Fix.ergebnis(Fix.probe(pns, n + "d", (Integer.parseInt(year()) - 1) + "-05-15 10:00:00"), par, "2");
      TablePane tp = Tables.query(Tables.open("aw.uh"), "Filter-Kürzel", n);
      Tables.select(tp, uh);
      navigator.NavigatorNode node = Tables.open("aw.uh.uu");
      TablePane uu = node.getTablePane();
      javax.swing.JLabel von = Gui.find(node.getQueryPane().getParameterPane(), javax.swing.JLabel.class, x -> "Datum von".equals(x.getText()));
      javax.swing.JLabel bis = Gui.find(node.getQueryPane().getParameterPane(), javax.swing.JLabel.class, x -> "Datum bis".equals(x.getText()));
      // The node may start a run when it opens. Waiting until no progress shows keeps that run
      // from overwriting the form that is filled next.
      Tables.waitFor(() -> !uu.getStatusBar().isProgressVisible(), 10000, "first run");
      Gui.onEdt(() -> {
         node.getQueryPane().clear();
         ((javax.swing.JTextField) von.getLabelFor()).setText(year() + "-01-01");
         ((javax.swing.JTextField) bis.getLabelFor()).setText(year() + "-06-30");
         uu.getStatusBar().setMessage("");
      });
      Gui.click(node.getQueryPane(), "Ausführen");
      // The expected text is "Abfrage ausgeführt", not the "Abfrage durchgeführt" that
      // Tables.query waits for, so the wait is written out here. An error message also ends the
      // wait, so the assertion then shows the error text.
      Tables.waitFor(() -> uu.getStatusBar().getMessage().startsWith("Abfrage ausgeführt")
            || uu.getStatusBar().getMessageType() == customcontrols.MessageAcceptor.MSGERROR
            && !uu.getStatusBar().getMessage().isEmpty(), 20000, "Soll-/Istvergleich");
      assertEquals("Abfrage ausgeführt. 2 Untersuchungsüberwachungen wurden erzeugt", uu.getStatusBar().getMessage());
      Set<String> rows = new TreeSet<>();
      for (Object o : uu.getObjectSet()) {
         OOAInterface u = (OOAInterface) o;
         rows.add(day(u.getAttributeValue(OOAUntersuchungsueberwachung.DATUMVON)) + " soll " + u.getAttributeValue(OOAUntersuchungsueberwachung.SOLLANZAHL)
               + " ist " + u.getAttributeValue(OOAUntersuchungsueberwachung.ISTANZAHL)
               + " ok " + u.getAttributeValue(OOAUntersuchungsueberwachung.GRENZWERTOK)
               + " nok " + u.getAttributeValue(OOAUntersuchungsueberwachung.GRENZWERTNOK)
               + " undef " + u.getAttributeValue(OOAUntersuchungsueberwachung.GRENZWERTUNDEF));
      }
      // With the range from January 1 to June 30 the rows start on 01-01 and 04-01. The first row
      // counts the January and February samples (ist 2, ok 1, nok 1) and the second counts the May
      // sample as unchecked (ist 1, undef 1). A sorted set makes the comparison independent of row
      // order.
      assertEquals(new TreeSet<>(java.util.Arrays.asList(
            year() + "-01-01 soll 2 ist 2 ok 1 nok 1 undef 0",
            year() + "-04-01 soll 2 ist 1 ok 0 nok 0 undef 1")), rows);
   }

   private static String day(Object optDate) {
      // The cast fails unless the attribute holds an OptDate. The date is formatted in the JVM's
      // default time zone.
      return new java.text.SimpleDateFormat("yyyy-MM-dd").format(((datatypes.OptDate) optDate).toDate());
   }
}
