/*
 * Tests the quick-selection actions of several tables against the running main frame. Each test
 * creates objects so that only one of them should match the condition. It shows them in a table,
 * fires the action by its label, fills in any choice dialog, and asserts that the selection holds
 * just that object. The helper run bundles this sequence, year answers the year dialog, and
 * assertSelected compares the single selected object by id. Swing components are changed through
 * Gui.onEdt, on the event dispatch thread.
 */
package zennono.actionspnu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JRadioButton;

import org.junit.BeforeClass;
import org.junit.Test;

import com.toedter.calendar.JYearChooser;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAProbenahmestelle;
import testsupport.Gui;
import testsupport.TestEnv;
import zennono.TablePane;

/** Quick selections of the Probenahmestelle, WVA, Betreiber, Versorgungsgebiet, Termin and Nichteinhaltung tables. */
public class QuickSelectionTest {

   @BeforeClass
   public static void start() throws Exception {
      // Starts the main frame once for the whole class, since every test works on its tables.
      TestEnv.mainFrame();
   }

   /** Shows the objects, clears the selection, fires the quick selection; answers a year dialog if year > 0. */
   static OOAObjectSet run(TablePane tp, OOAObjectSet os, String action, int year) throws Exception {
      // A null set skips showing. Callers pass null when their table already holds the objects,
      // either as the slave table built by Nav.slave or with a selection made by Nav.select.
      if (os != null) {
         Nav.show(tp, os);
      }
      // Clearing first means a selection seen afterwards was made by the action, not left over
      // from showing the objects.
      Gui.onEdt(() -> tp.getTable().clearSelection());
      Nav.fire(tp, action);
      // Actions without a year dialog pass 0, so this step is skipped.
      if (year > 0) {
         year(year);
      }
      return Nav.waitSelection(tp);
   }

   static void year(int year) throws Exception {
      // Waits for the choice dialog by its title, with 10000 as the timeout.
      JDialog d = Nav.dialog("Bitte wählen Sie aus", 10000);
      // The predicate accepts any JYearChooser, so the dialog is expected to hold exactly one.
      JYearChooser yc = Gui.find(d, JYearChooser.class, x -> true);
      Gui.onEdt(() -> yc.setYear(year));
      Gui.click(d, "OK");
   }

   static void assertSelected(OOAObjectSet sel, OOAInterface expected) {
      // The set's text is the failure message, so a wrong count shows what was actually selected.
      assertEquals(String.valueOf(sel), 1, sel.size());
      assertEquals(Nav.id(expected), Nav.id((OOAInterface) sel.get(0)));
   }

   @Test
   public void samplingPointsWithoutSamplesOfTheYear() throws Exception {
      OOAInterface bet = Nav.betreiber();
      OOAInterface with = Nav.pns(null, bet);
      OOAInterface without = Nav.pns(null, bet);
      // Only the 1983 probe falls in the year chosen below. The other sampling point has just a
      // 1982 probe, so it is the one expected.
      Nav.probe(with, "1983-04-01 10:00:00");
      Nav.probe(without, "1982-04-01 10:00:00");
      TablePane tp = Nav.slave("bet.pns", bet, with, without);
      assertSelected(run(tp, null, "Probenahmestellen ohne Proben", 1983), without);
   }

   @Test
   public void wvaWithoutSamplingPoints() throws Exception {
      OOAInterface with = RelatedObjectsTest.wva();
      OOAInterface without = RelatedObjectsTest.wva();
      OOAProbenahmestelle pns = Nav.pns(null);
      // The link is set after creation, so the sampling point is stored again to persist it before
      // the table reads it.
      pns.setAttributeValue(OOAProbenahmestelle.WASSERVERSORGUNGSANLAGE, with);
      datasource.Datasource.store(pns);
      TablePane tp = Nav.top("wva", with, without);
      assertSelected(run(tp, Nav.set(with, without), "Wasserversorgungsanlagen ohne Probenahmestellen", 0), without);
   }

   @Test
   public void betreiberWithoutSamplingPoints() throws Exception {
      OOAInterface with = Nav.betreiber();
      OOAInterface without = Nav.betreiber();
      // Only the first Betreiber gets a sampling point; the returned object is not needed.
      Nav.pns(null, with);
      TablePane tp = Nav.top("bet", with, without);
      assertSelected(run(tp, Nav.set(with, without), "Betreiber ohne Probenahmestellen", 0), without);
   }

   @Test
   public void versorgungsgebieteOfTheDwd1000Report() throws Exception {
      OOAInterface large = Nav.vsg();
      OOAInterface small = Nav.vsg();
      // Both areas report for 1983: large with volume 1200 and population 6000, small with 50 and
      // 300. With year 1983 and "VSG 1000" chosen, only large is expected.
      Nav.make(ixterix.OOAVsgVerbrauch.class, ixterix.OOAVsgVerbrauch.VERSORGUNGSGEBIET, large, ixterix.OOAVsgVerbrauch.JAHR, "1983",
            ixterix.OOAVsgVerbrauch.WASSERVOLUMEN, "1200", ixterix.OOAVsgVerbrauch.BEVOELKERUNG, "6000");
      Nav.make(ixterix.OOAVsgVerbrauch.class, ixterix.OOAVsgVerbrauch.VERSORGUNGSGEBIET, small, ixterix.OOAVsgVerbrauch.JAHR, "1983",
            ixterix.OOAVsgVerbrauch.WASSERVOLUMEN, "50", ixterix.OOAVsgVerbrauch.BEVOELKERUNG, "300");
      TablePane tp = Nav.top("vsg", large, small);
      // The steps of run are done inline because this dialog needs a radio button as well as the
      // year.
      Gui.onEdt(() -> tp.getTable().clearSelection());
      Nav.fire(tp, "Versorgungsgebiete auswählen");
      JDialog d = Nav.dialog("Bitte wählen Sie aus", 10000);
      JYearChooser yc = Gui.find(d, JYearChooser.class, x -> true);
      JRadioButton rb = Gui.find(d, JRadioButton.class, x -> "VSG 1000".equals(x.getText()));
      // Year and report type are set in one event-thread task before OK is clicked.
      Gui.onEdt(() -> {
         yc.setYear(1983);
         rb.setSelected(true);
      });
      Gui.click(d, "OK");
      assertSelected(Nav.waitSelection(tp), large);
   }

   @Test
   public void termineNotDone() throws Exception {
      // Both Termine share the same Plandatum, so only the done date tells them apart.
      OOAInterface open = termin("1983-05-01 09:00:00", null);
      OOAInterface done = termin("1983-05-01 09:00:00", "1983-05-02");
      TablePane tp = Nav.top("ter", open, done);
      assertSelected(run(tp, Nav.set(open, done), "alle unerledigte Termine", 0), open);
   }

   static OOAInterface termin(String plan, String erledigt) throws Exception {
      OOAInterface t = Nav.make(ixterix.OOATermin.class, ixterix.OOATermin.STICHWORT, Nav.name("TER"), ixterix.OOATermin.BENUTZER,
            Nav.list(ixterix.OOABenutzer.class, "049999999000000000001"), ixterix.OOATermin.TERMINART,
            Nav.list(ixterix.OOAListeTerminart.class, "089999999000000000542"), ixterix.OOATermin.PLANDATUM, plan);
      // Nav.make gets no done date. It is set afterwards, and the Termin is stored again only in
      // that case.
      if (erledigt != null) {
         t.setAttributeValueByString(ixterix.OOATermin.INFOERLEDIGTDATUM, erledigt);
         datasource.Datasource.store(t);
      }
      return t;
   }

   @Test
   public void nichteinhaltungenWithoutResults() throws Exception {
      OOAInterface vsg = Nav.vsg();
      OOAInterface pns = Nav.pns(vsg);
      OOAInterface par = Nav.parameter();
      // withResult refers to a result of value 9 from a 1996 probe for the same parameter. without
      // uses a fresh parameter with no result, so selecting by year 1996 should leave only
      // without.
      OOAInterface withResult = NichteinhaltungTest.ne(vsg, par, Nav.ueg(Nav.probe(pns, "1996-03-01 10:00:00"), par, "9", null));
      OOAInterface without = NichteinhaltungTest.ne(vsg, Nav.parameter());
      TablePane tp = NichteinhaltungTest.neTable(vsg, "vsg.ne");
      // Both are selected first, and run gets null so the table stays as
      // NichteinhaltungTest.neTable built it.
      Nav.select(tp, Nav.set(withResult, without));
      assertSelected(run(tp, null, "Nichteinhaltungen (nur nicht gesperrte) ohne", 1996), without);
   }

   @Test
   public void samplesWithApprovedGuideValueViolationShowTheIcon() throws Exception {
      OOAInterface pro = Nav.probe(Nav.pns(null), "1996-05-01 10:00:00");
      // The fourth argument, null in the other tests, is set here. The test expects this result to
      // count for the checkbox ticked below.
      Nav.ueg(pro, Nav.parameter(), "9", "089999999000000000055");
      TablePane tp = Nav.top("pro", pro);
      Gui.onEdt(() -> tp.getTable().clearSelection());
      Nav.fire(tp, "Proben mit Auffälligkeiten");
      JDialog d = Nav.dialog("Bitte wählen Sie aus", 10000);
      JCheckBox cb = Gui.find(d, JCheckBox.class, x -> "Proben mit genehmigten Richtwertverletzungen".equals(x.getText()));
      Gui.onEdt(() -> cb.setSelected(true));
      Gui.click(d, "OK");
      assertSelected(Nav.waitSelection(tp), pro);
      // A one-element array carries the rendered label out of the event-thread lambda, which
      // cannot assign a local variable.
      JLabel[] cell = new JLabel[1];
      Gui.onEdt(() -> {
         JTable t = tp.getTable();
         // Row 0 is pro, the only object shown; the column is looked up by its identifier "Aktiv".
         int col = t.getColumnModel().getColumnIndex("Aktiv");
         cell[0] = (JLabel) t.prepareRenderer(t.getCellRenderer(0, col), 0, col);
      });
      // A positive width shows that a real icon is rendered in the cell, and the message prints
      // the icon.
      assertTrue(String.valueOf(cell[0].getIcon()), cell[0].getIcon().getIconWidth() > 0);
   }
}
