/*
 * Drives the Untersuchungsergebnis table's menu entries and buttons end to end through the running
 * main frame, with one JUnit test per action. Each test builds its own fixtures with Fix under a
 * fresh tag name, opens the result table through Tables and triggers the action by its visible
 * label. It then answers the dialogs the action raises. Most tests then poll the table's object
 * set, the status bar or the database through TestEnv.sql until the expected state appears or the
 * 10000 ms wait runs out. The main frame is started once per class, and after each test the open
 * dialogs are closed and Fix.tag is cleared.
 */
package zennono.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ixterix.OOAInterface;
import ixterix.OOAUntersuchungsergebnis;
import testsupport.Gui;
import testsupport.TestEnv;
import zennono.TablePane;

/** The Untersuchungsergebnis table's own jobs, reached through the navigator node "pro.ueg". */
public class ErgebnisActionsTest {

   /**
    * Runs once before any test of the class, so that every test finds the main frame and its
    * navigator ready.
    */
   @BeforeClass
   public static void start() throws Exception {
      TestEnv.mainFrame();
   }

   @After
   public void close() throws Exception {
      // Closes whatever dialogs a test left open, also after a failed assertion, so the next
      // test's dialog lookups do not hit a leftover window.
      navigator.NavGui.closeDialogs();
      // Each test assigns Fix.tag at its start; clearing it here leaves no tag behind for the next
      // test.
      Fix.tag = null;
   }

   /**
    * Fixture timestamps are built as year() + "-MM-DD hh:mm:ss", so every Probe falls in the
    * calendar year the test runs in.
    */
   private static String year() {
      return String.valueOf(java.time.Year.now().getValue());
   }

   /**
    * Reads one column of the stored row with the result's id through a concatenated query, so the
    * column name must be a literal from the tests; an empty column comes back as null, which the
    * uncheck test relies on.
    */
   private static String col(String column, OOAInterface ueg) throws Exception {
      return TestEnv.sql("select " + column + " from untersuchungsergebnis where id=" + ueg.getId());
   }

   /** The value typed into the quick-entry dialog is stored as the result's Messwerttext (and its numeric value). */
   @Test
   public void quickEntry() throws Exception {
      // Fix.name gives a name unique to this run, which is also kept in Fix.tag and reused as the
      // Probe, Probenahmestelle and parameter label.
      String n = Fix.tag = Fix.name("I5E");
      OOAInterface pro = Fix.probe(Fix.pns(n), n, year() + "-04-01 10:00:00");
      OOAInterface ueg = Fix.ergebnis(pro, Fix.parameter("P" + n, false), "1");
      TablePane tp = Tables.uegs(n, pro);
      Tables.select(tp, ueg);
      // "Schnelleingabe" opens the quick dialog, which is then looked up by its class rather than
      // by title.
      Tables.menu(tp, "Schnelleingabe");
      java.awt.Window w = Tables.window(dialogs.DetailDialogUntersuchungsergebnisQuick.class);
      galrorix.WComboBoxString cb = Tables.field(w, "m_cbMesswerttext");
      // The combo box is a Swing component, so its value is set on the event thread.
      Gui.onEdt(() -> cb.setData("7,5"));
      Gui.click((java.awt.Container) w, "OK");
      // Saving after OK happens asynchronously, so the stored Messwerttext is polled for up to
      // 10000 ms instead of read once.
      Tables.waitFor(() -> "7,5".equals(col("messwerttext", ueg)), 10000, "stored value");
      // The text "7,5" must also be stored as the number 7.5; turning any comma into a point lets
      // the check accept either decimal separator from the database.
      assertEquals("7.5", col("messwertwert", ueg).replace(',', '.'));
   }

   /** A Messwert typed into the detail dialog shows its numeric value at once. */
   @Test
   public void detailDialogShowsTheValueOfTheTypedMesswert() throws Exception {
      String n = Fix.tag = Fix.name("I5D");
      OOAInterface pro = Fix.probe(Fix.pns(n), n, year() + "-04-06 10:00:00");
      OOAInterface ueg = Fix.ergebnis(pro, Fix.parameter("P" + n, false), "1");
      TablePane tp = Tables.uegs(n, pro);
      Tables.select(tp, ueg);
      Tables.menu(tp, "Bearbeiten");
      dialogs.DetailDialog d = navigator.NavGui.detail("Detail - ");
      // The Messwerttext control is a WComboBox whose editor is a JTextField; typing goes straight
      // into that editor.
      javax.swing.JTextField editor = (javax.swing.JTextField)
            ((galrorix.WComboBox) d.findControlByAttribute(OOAUntersuchungsergebnis.MESSWERTTEXT)).getDataEditor();
      Gui.onEdt(() -> {
         editor.setText("7");
         // setText alone does not simulate a keystroke; the KEY_RELEASED event for '7' reaches
         // listeners that react to typing, which is what should fill in the numeric value.
         editor.dispatchEvent(new java.awt.event.KeyEvent(editor, java.awt.event.KeyEvent.KEY_RELEASED,
               System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_7, '7'));
      });
      // Read right after the event without any waiting, to show the value appears at once; the
      // expectation is built with OptBigDecimal so its text follows that type's formatting.
      assertEquals(new datatypes.OptBigDecimal("7").toString(),
            String.valueOf(d.findControlByAttribute(OOAUntersuchungsergebnis.MESSWERTWERT).getData()));
   }

   /** "Parameter hinzufügen" adds one new result per chosen parameter to the marked Probe; accepting stores them. */
   @Test
   public void addByParameter() throws Exception {
      String n = Fix.tag = Fix.name("I5P");
      OOAInterface pro = Fix.probe(Fix.pns(n), n, year() + "-04-02 10:00:00");
      OOAInterface a = Fix.parameter("A" + n, false);
      OOAInterface b = Fix.parameter("B" + n, false);
      TablePane tp = Tables.uegs(n, pro);
      Tables.button(tp, "Parameter hinzufügen");
      // Picking by the test name n matches both parameters "A"+n and "B"+n in the dialog.
      Tables.pick("Parameter hinzufügen", n);
      // One new row per chosen parameter, so two rows are expected.
      Tables.waitFor(() -> tp.getObjectSet().size() == 2, 10000, "new rows");
      // The new rows exist only in the table until accepted; each must already point at the marked
      // Probe, and each gets a Messwerttext of "2" so it can be stored.
      for (Object o : tp.getObjectSet()) { // the values, as typed into the new rows
         assertEquals(pro, ((OOAInterface) o).getAttributeValue(OOAUntersuchungsergebnis.PROBE));
         ((OOAInterface) o).setAttributeValue(OOAUntersuchungsergebnis.MESSWERTTEXT, "2");
      }
      Tables.selectAll(tp);
      Tables.menu(tp, "Änderungen akzeptieren");
      // Both rows are saved only if the count of stored results for this Probe and the two
      // parameter ids reaches 2.
      Tables.waitFor(() -> "2".equals(TestEnv.sql("select count(*) from untersuchungsergebnis where probeid=" + pro.getId()
            + " and parameterid in (" + a.getId() + "," + b.getId() + ")")), 10000, "stored results");
   }

   /** "Untersuchungsergebnisse aus Probe hinzufügen" copies the results of a chosen Probe to the marked one. */
   @Test
   public void addFromProbe() throws Exception {
      String n = Fix.tag = Fix.name("I5F");
      OOAInterface pns = Fix.pns(n);
      OOAInterface pro = Fix.probe(pns, n + "a", year() + "-04-03 10:00:00");
      OOAInterface src = Fix.probe(pns, n + "b", year() + "-04-04 10:00:00");
      OOAInterface par = Fix.parameter("P" + n, false);
      // Only the source Probe gets a result, with the value "3,25", so one copied row is expected.
      Fix.ergebnis(src, par, "3,25");
      TablePane tp = Tables.uegs(n, pro);
      Tables.button(tp, "Untersuchungsergebnisse aus Probe hinzufügen");
      Tables.pick("aus Probe hinzufügen", n); // both Probes; only b has results
      // The target Probe had no results, so exactly one row appears, the copy of the source
      // Probe's result.
      Tables.waitFor(() -> tp.getObjectSet().size() == 1, 10000, "copied row");
      Tables.selectAll(tp);
      Tables.menu(tp, "Änderungen akzeptieren");
      // The stored copy must keep the source's Messwerttext "3,25" under the target Probe and the
      // same parameter.
      Tables.waitFor(() -> "3,25".equals(TestEnv.sql("select messwerttext from untersuchungsergebnis where probeid=" + pro.getId()
            + " and parameterid=" + par.getId())), 10000, "stored copy");
   }

   /** Choosing an Umfang for one Probe adds the Umfang's parameters that the Probe still lacks. */
   @Test
   public void addByUmfang() throws Exception {
      String n = Fix.tag = Fix.name("I5M");
      OOAInterface pro = Fix.probe(Fix.pns(n), n, year() + "-04-05 10:00:00");
      OOAInterface a = Fix.parameter("A" + n, false);
      OOAInterface b = Fix.parameter("B" + n, false);
      OOAInterface umf = Fix.umfang(n);
      // Both parameters are put into the Umfang, but the Probe below gets a result for a only.
      Fix.upar(umf, a, null, "10");
      Fix.upar(umf, b, null, "10");
      Fix.ergebnis(pro, a, "1");
      TablePane tp = Tables.uegs(n, pro);
      Tables.umfang(tp, umf);
      Tables.waitFor(() -> tp.getObjectSet().size() == 2, 10000, "rows of the Umfang");
      java.util.Set<String> pars = new java.util.TreeSet<>();
      for (Object o : tp.getObjectSet()) {
         OOAInterface u = (OOAInterface) o;
         // Each row is recorded as its parameter's zid, with " new" appended when the row is not
         // yet stored; the TreeSet makes the comparison independent of row order.
         pars.add(((OOAInterface) u.getAttributeValue(OOAUntersuchungsergebnis.PARAMETER)).getZid() + (u.isNew() ? " new" : ""));
      }
      // a keeps its existing row and b gets one new row, so a parameter the Probe already has is
      // not added twice.
      assertEquals(new java.util.TreeSet<>(java.util.Arrays.asList(a.getZid(), b.getZid() + " new")), pars);
   }

   /** "Messwerte prüfen" flags the marked results against the chosen Umfang; "als ungeprüft markieren" clears the flags;
    *  "Selektion auf beanstandete Messwerte reduzieren" keeps the flagged rows only. */
   @Test
   public void checkUncheckKeepFlagged() throws Exception {
      String n = Fix.tag = Fix.name("I5K");
      OOAInterface pro = Fix.probe(Fix.pns(n), n, year() + "-04-06 10:00:00");
      OOAInterface a = Fix.parameter("A" + n, false);
      OOAInterface b = Fix.parameter("B" + n, false);
      OOAInterface umf = Fix.umfang(n);
      Fix.upar(umf, a, null, "10");
      Fix.upar(umf, b, null, "10");
      // Both parameters carry "10" in the Umfang; the result "12" is expected to be flagged and
      // "3" to pass.
      OOAInterface bad = Fix.ergebnis(pro, a, "12");
      OOAInterface ok = Fix.ergebnis(pro, b, "3");
      TablePane tp = Tables.uegs(n, pro);
      Tables.umfang(tp, umf);
      Tables.selectAll(tp);
      Tables.button(tp, "Messwerte prüfen");
      // The check changes the objects in memory first, so the flag "G" is polled on the object
      // itself, not in the database.
      Tables.waitFor(() -> "G".equals(bad.getAttributeValue(OOAUntersuchungsergebnis.PRUEFERGEBNIS)), 10000, "check");
      assertEquals("Keine Beanstandung", ok.getAttributeValue(OOAUntersuchungsergebnis.PRUEFTEXT));
      Tables.selectAll(tp);
      Tables.menu(tp, "Änderungen akzeptieren");
      // After accepting, the stored Prüfergebnis and Prüftext of the flagged result read "G GW
      // 10".
      Tables.waitFor(() -> "G GW 10".equals(TestEnv.sql("select concat(pruefergebnis,' ',prueftext) from untersuchungsergebnis where id="
            + bad.getId())), 10000, "stored check");
      // The flagged result must point to the Grenzwertverletzung entry of Messwertpruefung.
      assertEquals(util.dbo.Messwertpruefung.getGrenzwertverletzung().getId().toString(), col("messwertpruefungid", bad));

      Tables.button(tp, "Selektion auf beanstandete Messwerte reduzieren");
      // Cropping to the flagged values leaves only the result with "12".
      Tables.waitFor(() -> tp.getObjectSet().size() == 1, 10000, "crop");
      assertTrue(tp.getObjectSet().contains(bad));

      // The table now holds only the flagged row, so "select all" marks just that one for
      // unchecking.
      Tables.selectAll(tp);
      Tables.button(tp, "Messwerte als ungeprüft markieren");
      // Unchecking clears Prüfergebnis to an empty string in memory; the database changes only
      // after accepting.
      Tables.waitFor(() -> "".equals(bad.getAttributeValue(OOAUntersuchungsergebnis.PRUEFERGEBNIS)), 10000, "uncheck");
      Tables.selectAll(tp);
      Tables.menu(tp, "Änderungen akzeptieren");
      // The stored link to the Messwertpruefung becomes null, which col returns for an empty
      // column.
      Tables.waitFor(() -> col("messwertpruefungid", bad) == null, 10000, "stored uncheck");
      assertEquals("", col("prueftext", bad));
   }

   /** "Messwerte eingrenzen" keeps the marked results whose numeric value meets the condition. */
   @Test
   public void narrowValues() throws Exception {
      String n = Fix.tag = Fix.name("I5R");
      OOAInterface pro = Fix.probe(Fix.pns(n), n, year() + "-04-07 10:00:00");
      // Values 1, 2,5 and 4, one per parameter, so each condition below keeps exactly one row.
      OOAInterface lo = Fix.ergebnis(pro, Fix.parameter("A" + n, false), "1");
      OOAInterface mid = Fix.ergebnis(pro, Fix.parameter("B" + n, false), "2,5");
      OOAInterface hi = Fix.ergebnis(pro, Fix.parameter("C" + n, false), "4");
      TablePane tp = Tables.uegs(n, pro);
      // The comparison is strict: ">2,5" keeps only 4, not 2,5.
      assertEquals(Tables.ids(hi), narrow(tp, ">2,5"));
      // Narrowing shrinks the table, so an empty Filter-Kürzel query on node "pro.ueg" reloads all
      // three rows before the next condition.
      Tables.query(Tables.open("pro.ueg"), "Filter-Kürzel", "");
      assertEquals(Tables.ids(lo), narrow(tp, "<2,5"));
      Tables.query(Tables.open("pro.ueg"), "Filter-Kürzel", "");
      // "=2,5" keeps only the exact value and accepts a comma as decimal separator.
      assertEquals(Tables.ids(mid), narrow(tp, "=2,5"));
   }

   /** "Messwerte eingrenzen": a cancelled or unreadable condition leaves the table as it was. */
   @Test
   public void narrowCancelledLeavesRows() throws Exception {
      String n = Fix.tag = Fix.name("I5W");
      OOAInterface pro = Fix.probe(Fix.pns(n), n, year() + "-04-09 10:00:00");
      OOAInterface lo = Fix.ergebnis(pro, Fix.parameter("A" + n, false), "1");
      // A result whose text "trüb" has no numeric value, to check that narrowing does not drop or
      // stop on it.
      OOAInterface none = Fix.ergebnis(pro, Fix.parameter("B" + n, false), "trüb");
      TablePane tp = Tables.uegs(n, pro);
      assertEquals(Tables.ids(lo, none), rows(tp));
      for (String answer : new String[] {null, ">x"}) { // Abbrechen; a condition without a number
         Tables.selectAll(tp);
         Tables.menu(tp, "Messwerte eingrenzen");
         if (answer == null) {
            javax.swing.JOptionPane op = Tables.optionPane("Größer- oder Kleiner-Bedingung");
            // Cancel is clicked by the look and feel's own localized label from UIManager, so the
            // click works in any locale.
            Gui.click(op, javax.swing.UIManager.getString("OptionPane.cancelButtonText", op.getLocale()));
         } else {
            Tables.input("Größer- oder Kleiner-Bedingung", answer);
         }
         Tables.idle(); // the menu action has returned; its runner has been started
         // ActionMesswertRange runs as its own Thread; joining each live one for up to 10000 ms
         // makes the row check wait until the runner has ended.
         for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof zennono.actions.untersuchungsergebnis.ActionMesswertRange) {
               t.join(10000);
            }
         }
         // For both a cancel and ">x", the table must still hold both rows; the message names the
         // answer that failed.
         assertEquals("answer " + answer, Tables.ids(lo, none), rows(tp));
      }
   }

   /**
    * The zids of the table's rows in a sorted set, compared with the sets that Tables.ids returns.
    */
   private static java.util.Set<String> rows(TablePane tp) {
      java.util.Set<String> s = new java.util.TreeSet<>();
      for (Object o : tp.getObjectSet()) {
         s.add(((OOAInterface) o).getZid());
      }
      return s;
   }

   private static java.util.Set<String> narrow(TablePane tp, String condition) throws Exception {
      Tables.selectAll(tp);
      // Clearing the status bar first keeps the wait below from being met by the message of an
      // earlier narrowing.
      Gui.onEdt(() -> tp.getStatusBar().setMessage(""));
      Tables.menu(tp, "Messwerte eingrenzen");
      Tables.input("Größer- oder Kleiner-Bedingung", condition);
      // The end of narrowing is known only from the status message, so it is polled for up to
      // 10000 ms before the rows are read.
      Tables.waitFor(() -> tp.getStatusBar().getMessage().startsWith("Eingrenzung durchgeführt"), 10000, "narrow");
      return rows(tp);
   }

   /** "'doppelte' Messwerte ermitteln" shows the results of a Probe that share a parameter or its Hauptparameter. */
   @Test
   public void duplicateValues() throws Exception {
      String n = Fix.tag = Fix.name("I5D");
      OOAInterface pro = Fix.probe(Fix.pns(n), n, year() + "-04-08 10:00:00");
      OOAInterface haupt = Fix.parameter("H" + n, false);
      // sub gets haupt as its Hauptparameter, so u1 and u2 count as duplicates though their
      // parameters differ.
      OOAInterface sub = Fix.store(Fix.parameter("S" + n, false), ixterix.OOAParameter.HAUPTPARAMETER, haupt);
      OOAInterface u1 = Fix.ergebnis(pro, haupt, "1");
      OOAInterface u2 = Fix.ergebnis(pro, sub, "1,1");
      // A result of an unrelated parameter that must not appear among the duplicates.
      Fix.ergebnis(pro, Fix.parameter("X" + n, false), "5");
      TablePane tp = Tables.uegs(n, pro);
      Tables.selectAll(tp);
      // Cleared so that the wait below sees only this run's "Ermittlung durchgeführt" message.
      Gui.onEdt(() -> tp.getStatusBar().setMessage(""));
      Tables.menu(tp, "'doppelte' Messwerte ermitteln");
      Tables.waitFor(() -> tp.getStatusBar().getMessage().startsWith("Ermittlung durchgeführt"), 10000, "duplicates");
      java.util.Set<String> s = new java.util.TreeSet<>();
      for (Object o : tp.getObjectSet()) {
         s.add(((OOAInterface) o).getZid());
      }
      assertEquals(Tables.ids(u1, u2), s);
   }

   /** "Nichteinhaltung auswählen / erstellen": a new Nichteinhaltung for the first result, the second result joins the chosen one;
    *  "Nichteinhaltungen anzeigen" shows it in the Nichteinhaltung table; the quick selection marks the mapped results. */
   @Test
   public void mapToNichteinhaltung() throws Exception {
      String n = Fix.tag = Fix.name("I5N");
      // The Probenahmestelle lies in a Versorgungsgebiet of a new Land; the Nichteinhaltung takes
      // that Versorgungsgebiet.
      OOAInterface pns = Fix.pnsInVsg(n, Fix.land(n));
      OOAInterface par = Fix.parameter("P" + n, false);
      // Three Probes of one parameter with values 12, 14 and 1; only the first two are mapped, u3
      // stays out.
      OOAInterface u1 = Fix.ergebnis(Fix.probe(pns, n + "a", year() + "-05-01 10:00:00"), par, "12");
      OOAInterface u2 = Fix.ergebnis(Fix.probe(pns, n + "b", year() + "-05-02 10:00:00"), par, "14");
      OOAInterface u3 = Fix.ergebnis(Fix.probe(pns, n + "c", year() + "-05-03 10:00:00"), par, "1");
      // The table shows all results for the name n, not those of one Probe, so results of
      // different Probes can be marked.
      TablePane tp = Tables.uegs(n);
      Tables.select(tp, u1);
      Tables.menu(tp, "Nichteinhaltung auswählen / erstellen");
      Tables.input("Wählen Sie eine Nichteinhaltung aus", "*** neue Nichteinhaltung erstellen ***");
      Tables.input("Bezeichnung für das Ereignis", "E" + n);
      Tables.yes("ACHTUNG");
      // A subquery for the new Nichteinhaltung's id, found by its Ereignis and reused in every
      // later query.
      String ne = "(select id from nichteinhaltung where ereignis='E" + n + "')";
      Tables.waitFor(() -> "1".equals(TestEnv.sql("select count(*) from nichteinhaltungsergebnis where nichteinhaltungid=" + ne)), 10000, "NE");
      // The new Nichteinhaltung takes the Versorgungsgebiet of the Probenahmestelle, the result's
      // parameter and the current year.
      assertEquals(((OOAInterface) pns.getAttributeValue(ixterix.OOAProbenahmestelle.VERSORGUNGSGEBIET)).getId() + " " + par.getId() + " " + year(),
            TestEnv.sql("select concat(versorgungsgebietid,' ',parameterid,' ',jahr) from nichteinhaltung where id=" + ne));
      // Loads the stored Nichteinhaltung as an object so it can be chosen from the list in the
      // second mapping.
      OOAInterface oNe = datasource.Datasource.findObjectByZID(ixterix.OOANichteinhaltung.class,
            TestEnv.sql("select zid from nichteinhaltung where id=" + ne));

      Tables.select(tp, u2);
      Tables.menu(tp, "Nichteinhaltung auswählen / erstellen");
      Tables.input("Wählen Sie eine Nichteinhaltung aus", oNe);
      Tables.waitFor(() -> "2".equals(TestEnv.sql("select count(*) from nichteinhaltungsergebnis where nichteinhaltungid=" + ne)), 10000, "NE 2");
      // The mapped result's Messwertwert 14 is stored in the Nichteinhaltungsergebnis, found by
      // the result's zid.
      assertEquals("14", TestEnv.sql("select messwertwert from nichteinhaltungsergebnis where ueg='" + u2.getZid() + "'"));

      // The quick selection must mark exactly u1 and u2, leaving u3 out.
      assertEquals(Tables.ids(u1, u2), Tables.quick(tp, "Untersuchungsergebnis in Nichteinhaltung", null));

      Tables.select(tp, u1, u3);
      Tables.menu(tp, "Nichteinhaltungen anzeigen");
      navigator.NavigatorNode neNode = Tables.node(ixterix.OOANichteinhaltung.class);
      // the node's table may still show what an earlier test put there: wait for this NE
      // (read on the event thread, which may still be building the node's table)
      boolean[] shown = {false};
      Tables.waitFor(() -> {
         Gui.onEdt(() -> shown[0] = neNode.getTablePane() != null && neNode.getTablePane().getObjectSet().size() == 1
               && oNe.getZid().equals(((OOAInterface) neNode.getTablePane().getObjectSet().get(0)).getZid()));
         return shown[0];
      }, 10000, "shown NE");
      // After the wait, the node's table holds exactly this one Nichteinhaltung.
      assertEquals(oNe.getZid(), ((OOAInterface) neNode.getTablePane().getObjectSet().get(0)).getZid());
   }

   /** "Zulassung auswählen / erstellen": a new Zulassung (with the Land's contact of the year) holds the marked results. */
   @Test
   public void mapToZulassung() throws Exception {
      String n = Fix.tag = Fix.name("I5L");
      OOAInterface land = Fix.land(n);
      // A Landauskunft of the Land for the current year, whose Zuständige Behörde "Amt" the new
      // Zulassung can draw on.
      Fix.store(new ixterix.OOALandauskunft(), ixterix.OOALandauskunft.LAND, land,
            ixterix.OOALandauskunft.JAHR, new datatypes.OptInteger(Integer.parseInt(year())),
            ixterix.OOALandauskunft.GESAMTBEVOELKERUNG, new datatypes.OptBigDecimal(1),
            ixterix.OOALandauskunft.ANZAHLVG, new datatypes.OptInteger(1),
            ixterix.OOALandauskunft.GRUNDWASSER, new datatypes.OptBigDecimal(100),
            ixterix.OOALandauskunft.BINNENWASSER, new datatypes.OptBigDecimal(0),
            ixterix.OOALandauskunft.KUESTENWASSER, new datatypes.OptBigDecimal(0),
            ixterix.OOALandauskunft.UFERFILTRAT, new datatypes.OptBigDecimal(0),
            ixterix.OOALandauskunft.GRUNDWASSERANREICH, new datatypes.OptBigDecimal(0),
            ixterix.OOALandauskunft.REGENWASSER, new datatypes.OptBigDecimal(0),
            ixterix.OOALandauskunft.SONSTRESSOURCEN, new datatypes.OptBigDecimal(0),
            ixterix.OOALandauskunft.ZUSTAENDBEHOERDE, "Amt");
      OOAInterface pns = Fix.pnsInVsg(n, land);
      OOAInterface par = Fix.parameter("P" + n, false);
      OOAInterface u1 = Fix.ergebnis(Fix.probe(pns, n + "a", year() + "-06-01 10:00:00"), par, "12");
      OOAInterface u2 = Fix.ergebnis(Fix.probe(pns, n + "b", year() + "-06-02 10:00:00"), par, "13");
      // The configured dwdCountryStateCode is set to n for this test and restored in the finally
      // block, so later tests see the old value even if an assertion fails.
      configmanager.ConfigAttribute code = configmanager.ConfigManager.getInstance().dwdCountryStateCode;
      Object before = code.getValue();
      code.setValue(n);
      try {
         TablePane tp = Tables.uegs(n);
         Tables.select(tp, u1, u2);
         Tables.menu(tp, "Zulassung auswählen / erstellen");
         Tables.input("Wählen Sie eine Zulassung aus", "*** neue Zulassung erstellen ***");
         Tables.input("Aktenzeichen", "AZ" + n);
         Tables.yes("ACHTUNG");
         String zl = "(select id from zulassung where aktenzeichen='AZ" + n + "')";
         Tables.waitFor(() -> "2".equals(TestEnv.sql("select count(*) from zulassungsergebnis where zlid=" + zl)), 10000, "Zulassung");
         // The Zulassung takes the parameter and the date of the earliest marked Probe, the 06-01
         // one.
         assertEquals(par.getId() + " " + year() + "-06-01", TestEnv.sql("select concat(parameterid,' ',startdatum) from zulassung where id=" + zl));
         // Each mapped result's value is stored in the Zulassungsergebnis; here u2 gives 13.
         assertEquals("13", TestEnv.sql("select messwertwert from zulassungsergebnis where ueg='" + u2.getZid() + "'"));
      } finally {
         code.setValue(before);
      }
   }
}
