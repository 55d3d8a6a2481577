/*
 * GUI tests for actions that create linked records, plus one that resets a sampling point's type
 * and one that adds sampling points to a group. Each test builds its own fixtures through Nav,
 * opens or filters a TablePane and fires a named action. It then answers the dialog that follows
 * and polls the database with SQL until the expected count shows up or ten seconds pass. The main
 * frame is shared by all tests and is opened once before any of them.
 */
package zennono.actionspnu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import dialogs.DetailDialog;
import ixterix.OOABetreiber;
import ixterix.OOAInterface;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAWasserversorgungsanlage;
import testsupport.Gui;
import testsupport.TestEnv;
import zennono.TablePane;

/** Creating related objects from the Betreiber, WVA and Probenahmestelle tables; resetting an obsolete PNS type. */
public class RelatedObjectsTest {

   @BeforeClass
   public static void start() throws Exception {
      // Runs once per class, so every test works in the same main frame.
      TestEnv.mainFrame();
   }

   static OOAWasserversorgungsanlage wva() throws Exception {
      // One generated name serves as both short and full name of the new WVA.
      String n = Nav.name("WVA");
      return Nav.make(OOAWasserversorgungsanlage.class, OOAWasserversorgungsanlage.KURZBEZEICHNUNG, n,
            OOAWasserversorgungsanlage.BEZEICHNUNG, n, OOAWasserversorgungsanlage.WEITERGABEZTEISANONYM, "0");
   }

   /** Fills the helper dialog (Gesundheitsamt, TW / TW-A; Betreiber if shown) and confirms it. */
   static void helperDialog(OOAInterface bet) throws Exception {
      // Waits up to 10000 ms for the helper dialog to appear.
      DetailDialog d = Nav.dialogOf(zennono.actions.ActionCreateHelperDialog.class, 10000);
      // Nav.ga is only read after this check, so the extra sampling point is created only while it
      // is null.
      if (Nav.ga == null) {
         Nav.pns(Nav.vsg());
      }
      // A null Betreiber skips that control, for the case where the dialog shows no Betreiber
      // field.
      if (bet != null) {
         Nav.setControl(d, OOAProbenahmestelle.BETREIBER, bet);
      }
      Nav.setControl(d, OOAProbenahmestelle.GESUNDHEITSAMT, Nav.ga);
      Nav.setControl(d, OOAProbenahmestelle.ART1, Nav.list(ixterix.OOAListePnstellenart1.class, "089999999000000000193"));
      Nav.setControl(d, OOAProbenahmestelle.ART2, Nav.list(ixterix.OOAListePnstellenart2.class, "089999999000000000213"));
      Gui.click(d, "OK");
   }

   @Test
   public void wvaFromSamplingPointsOnePerPoint() throws Exception {
      OOAInterface bet = Nav.betreiber();
      OOAProbenahmestelle p1 = Nav.pns(null, bet);
      OOAProbenahmestelle p2 = Nav.pns(null, bet);
      // Both points belong to the same Betreiber and are shown as that Betreiber's slave rows.
      TablePane tp = Nav.slave("bet.pns", bet, p1, p2);
      Nav.fire(tp, "Wasserversorgungsanlagen automatisch erstellen");
      javax.swing.JDialog d = Nav.dialog("Bitte wählen Sie aus", 10000);
      Gui.click(d, "je eine Wasserversorgungsanlage pro Probenahmestelle");
      Gui.click(d, "OK");
      // Counts WVAs that are linked to p1 or p2 and share the point's short name; 2 means each
      // point got its own WVA.
      String q = "select count(distinct w.id) from probenahmestelle p join wasserversorgungsanlage w on p.wasserversorgungsanlageid=w.id"
            + " and w.kurzbezeichnung=p.kurzbezeichnung where p.id in (" + Nav.id(p1) + "," + Nav.id(p2) + ")";
      // waitSql returns the last value it read, so a timeout makes the assertion fail with the
      // actual count.
      assertEquals("2", Nav.waitSql(q, "2", 10000));
   }

   @Test
   public void samplingPointFromWva() throws Exception {
      OOAInterface bet = Nav.betreiber();
      OOAWasserversorgungsanlage wva = wva();
      TablePane tp = Nav.top("wva", wva);
      Nav.fire(tp, "Probenahmestellen automatisch erstellen");
      helperDialog(bet);
      // Exactly one point must reference both the new WVA and the chosen Betreiber.
      String q = "select count(*) from probenahmestelle where wasserversorgungsanlageid=" + Nav.id(wva) + " and betreiberid=" + Nav.id(bet);
      assertEquals("1", Nav.waitSql(q, "1", 10000));
   }

   @Test
   public void wvaAndSamplingPointFromBetreiber() throws Exception {
      OOABetreiber bet = Nav.betreiber();
      TablePane tp = Nav.top("bet", bet);
      Nav.fire(tp, "Probenahmestellen automatisch erstellen");
      // Null because the Betreiber comes from the table row the action was fired on.
      helperDialog(null);
      // Confirms the follow-up choice dialog with its default option.
      Gui.answer("Bitte wählen Sie aus", "OK", 10000);
      String q = "select count(*) from probenahmestelle p join wasserversorgungsanlage w on p.wasserversorgungsanlageid=w.id"
            + " where p.betreiberid=" + Nav.id(bet);
      assertEquals("1", Nav.waitSql(q, "1", 10000));
   }

   @Test
   public void obsoleteTypeResetToNA() throws Exception {
      OOAInterface bet = Nav.betreiber();
      OOAProbenahmestelle pns = Nav.pns(null, bet);
      TablePane tp = Nav.slave("bet.pns", bet, pns);
      // The returned future is awaited for up to 10 seconds, so a slow or hanging action fails the
      // test.
      Nav.fire(tp, "veraltete Probenahmestellenart").get(10, TimeUnit.SECONDS);
      // the refresh after the reset drops the selection: the user selects the row again to accept it
      Nav.select(tp, Nav.set(pns));
      Nav.fire(tp, "Änderungen akzeptieren").get(10, TimeUnit.SECONDS);
      assertNotNull(pns.getAttributeValue(OOAProbenahmestelle.ART));
      // After accepting, the stored type id is expected to become 229.
      assertEquals("229", Nav.waitSql("select artid from probenahmestelle where id=" + Nav.id(pns), "229", 10000));
   }

   @Test
   public void samplingPointsAddedToAGroup() throws Exception {
      String n = Nav.name("GRP");
      OOAInterface grp = Nav.make(ixterix.OOAGruppe.class, ixterix.OOAGruppe.KURZBEZEICHNUNG, n, ixterix.OOAGruppe.BEZEICHNUNG, n);
      OOAInterface p1 = Nav.pns(null);
      OOAInterface p2 = Nav.pns(null);
      Nav.make(ixterix.OOAPNSGruppe.class, ixterix.OOAPNSGruppe.GRUPPE, grp, ixterix.OOAPNSGruppe.PROBENAHMESTELLE, p1);
      Nav.open("st.grp.pnsgrp");
      brisazo.MasterSlavePane msp = util.ComponentAccessor.getInstance().getMasterSlavePane();
      Nav.show(msp.getMasterTable(), Nav.set(grp));
      TablePane tp = msp.getSlaveTable();
      // Waits for the single existing membership row before adding more.
      Nav.waitRows(tp, 1);
      Nav.fire(tp, "Probenahmestelle hinzufügen");
      dialogs.SelectDialog d = (dialogs.SelectDialog) Nav.dialog("hinzufügen", 10000);
      // p1 is a member already: only p2 is added
      Gui.onEdt(() -> d.setObjectSet(Nav.set(p1, p2)));
      Gui.click(d, "OK");
      // Polls for up to 10 s for the second row; on timeout it falls through and the SQL
      // assertions fail.
      long end = System.currentTimeMillis() + 10000;
      while (tp.getModel().getRowCount() < 2 && System.currentTimeMillis() < end) {
         Thread.sleep(100);
      }
      // Selects every row so that the accept action covers the newly added one.
      Gui.onEdt(() -> tp.getTable().selectAll());
      Nav.fire(tp, "Änderungen akzeptieren").get(10, TimeUnit.SECONDS);
      String q = "select count(*) from pnsgruppe where gruppeid=" + Nav.id(grp);
      assertEquals("2", Nav.waitSql(q, "2", 10000));
      // Checks that the added membership is the one for p2.
      assertEquals("1", TestEnv.sql(q + " and probenahmestelleid=" + Nav.id(p2)));
   }
}
