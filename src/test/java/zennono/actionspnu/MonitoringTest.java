/*
 * Checks the PN-Überwachung actions of the Versorgungsgebiet and sampling-point tables: adding by
 * parameter, counting Istwerte, copying for the next year, and selecting by degree of fulfilment.
 * table() opens a node, puts the parent in the master table and sets the year chooser, and pnu()
 * stores monitorings with a consistent Abweichung. MonitoringPlanTest uses both helpers too. Each
 * test fires the action and then polls the database or the held object, because the actions run
 * asynchronously.
 */
package zennono.actionspnu;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import brisazo.MasterSlavePane;
import ixterix.OOAInterface;
import ixterix.OOAPnsPnUeberwachung;
import testsupport.Gui;
import testsupport.TestEnv;
import util.ComponentAccessor;
import zennono.TablePane;

/** Monitoring (PN-Überwachung) jobs: add by parameter, actual values, next year, fulfilment buckets. */
public class MonitoringTest {

   @BeforeClass
   public static void start() throws Exception {
      TestEnv.mainFrame();
   }

   /** The PN-Überwachung table of the node with the parent shown and selected in the master table, year chooser on the year. */
   static TablePane table(String node, OOAInterface parent, int year) throws Exception {
      Nav.open(node);
      MasterSlavePane msp = ComponentAccessor.getInstance().getMasterSlavePane();
      Nav.show(msp.getMasterTable(), Nav.set(parent));
      // picking the year queries the table again for the selected parent
      Thread.sleep(1000);
      // The year is set on the EDT through the slave table's year chooser. The table is returned
      // whether or not its query has finished, so callers wait with waitRows or select.
      Gui.onEdt(() -> msp.getSlaveTable().getYearChooserUtil().getYearChooser().setYear(year));
      return msp.getSlaveTable();
   }

   /**
    * ABWEICHUNG is derived as ist - soll: for example, soll 4 and ist 2 give -2. Both texts must
    * parse as int, otherwise parseInt throws a NumberFormatException before anything is stored.
    */
   static OOAPnsPnUeberwachung pnu(OOAInterface pns, OOAInterface par, String jahr, String soll, String ist) throws Exception {
      return Nav.make(OOAPnsPnUeberwachung.class, OOAPnsPnUeberwachung.PROBENAHMESTELLE, pns, OOAPnsPnUeberwachung.PARAMETER, par,
            OOAPnsPnUeberwachung.JAHR, jahr, OOAPnsPnUeberwachung.SOLLWERT, soll, OOAPnsPnUeberwachung.ISTWERT, ist,
            OOAPnsPnUeberwachung.ABWEICHUNG, String.valueOf(Integer.parseInt(ist) - Integer.parseInt(soll)));
   }

   @Test
   public void addByParameterCreatesMonitoringOfTheVsgForTheParameter() throws Exception {
      OOAInterface vsg = Nav.vsg();
      OOAInterface par = Nav.parameter();
      // New monitorings are expected in the current year (checked below), and setting the chooser
      // to it keeps the added row in view.
      int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
      TablePane tp = table("vsg.pnu", vsg, year);
      Nav.fire(tp, "Parameter hinzufügen");
      dialogs.SelectDialog d = (dialogs.SelectDialog) Nav.dialog("Parameter hinzufügen", 10000);
      Gui.onEdt(() -> d.setObjectSet(Nav.set(par)));
      Gui.click(d, "OK");
      Nav.waitRows(tp, 1);
      Nav.fire(tp, "Änderungen akzeptieren").get(10, java.util.concurrent.TimeUnit.SECONDS);
      String where = " from probenahmeueberwachung where versorgungsgebietid=" + NichteinhaltungTest.id(vsg)
            + " and parameterid=" + NichteinhaltungTest.id(par);
      assertEquals(String.valueOf(year), Nav.waitSql("select jahr" + where, String.valueOf(year), 10000));
      // A monitoring added by parameter starts with Sollwert 0; this read needs no polling because
      // the jahr poll above already found the row.
      assertEquals("0", TestEnv.sql("select sollwert" + where));
   }

   @Test
   public void istwerteCountTheResultsOfTheYear() throws Exception {
      OOAInterface pns = Nav.pns(Nav.vsg());
      OOAInterface par = Nav.parameter();
      // Three samples fall in 1994 and one in 1993, and only those of the year count: Istwert 3
      // and Abweichung 3 - 4 = -1.
      for (String d : new String[] {"1994-02-01 10:00:00", "1994-05-01 10:00:00", "1994-09-01 10:00:00", "1993-09-01 10:00:00"}) {
         Nav.ueg(Nav.probe(pns, d), par, "1", null);
      }
      OOAPnsPnUeberwachung pnu = pnu(pns, par, "1994", "4", "0");
      TablePane tp = table("vsg.pns.pnu", pns, 1994);
      Nav.select(tp, Nav.set(pnu));
      Nav.fire(tp, "Istwerte aktualisieren");
      // Polls the held object for up to 15 s; on timeout the assertions below fail and show the
      // value that was read.
      long end = System.currentTimeMillis() + 15000;
      while (!"3".equals(String.valueOf(pnu.getAttributeValue(OOAPnsPnUeberwachung.ISTWERT))) && System.currentTimeMillis() < end) {
         Thread.sleep(100);
      }
      assertEquals("3", String.valueOf(pnu.getAttributeValue(OOAPnsPnUeberwachung.ISTWERT)));
      assertEquals("-1", String.valueOf(pnu.getAttributeValue(OOAPnsPnUeberwachung.ABWEICHUNG)));
   }

   @Test
   public void copyForNextYear() throws Exception {
      OOAInterface pns = Nav.pns(Nav.vsg());
      OOAPnsPnUeberwachung pnu = pnu(pns, Nav.parameter(), "1992", "4", "2");
      TablePane tp = table("vsg.pns.pnu", pns, 1992);
      Nav.select(tp, Nav.set(pnu));
      Nav.fire(tp, "Kopieren für Folgejahr");
      // The copy is confirmed by a message that has to be closed before the changes are accepted.
      Gui.click(Nav.message("für das nächste Jahr erstellt", 10000), "OK");
      Nav.fire(tp, "Änderungen akzeptieren").get(10, java.util.concurrent.TimeUnit.SECONDS);
      // max(jahr) becomes 1993 only once the copy of the 1992 row has been stored.
      assertEquals("1993", Nav.waitSql("select max(jahr) from pnspnueberwachung where probenahmestelleid=" + NichteinhaltungTest.id(pns), "1993", 10000));
   }

   @Test
   public void fulfilmentBuckets() throws Exception {
      OOAInterface pns = Nav.pns(Nav.vsg());
      // Fulfilment is ist / soll: 0/4 = 0 %, 2/5 = 40 %, 3/4 = 75 % and 4/4 = 100 %, which puts
      // exactly one monitoring in each bucket.
      OOAInterface zero = pnu(pns, Nav.parameter(), "1991", "4", "0");
      OOAInterface bronze = pnu(pns, Nav.parameter(), "1991", "5", "2");
      OOAInterface silver = pnu(pns, Nav.parameter(), "1991", "4", "3");
      OOAInterface gold = pnu(pns, Nav.parameter(), "1991", "4", "4");
      TablePane tp = table("vsg.pns.pnu", pns, 1991);
      Nav.waitRows(tp, 4);
      String[] names = {"Erfüllung 0%", "Erfüllung > 0 und < 50%", "Erfüllung >= 50% und < 100%", "Erfüllung >= 100%"};
      OOAInterface[] expected = {zero, bronze, silver, gold};
      for (int i = 0; i < 4; i++) {
         // Each round clears the selection first, so any selection seen afterwards comes from this
         // bucket's action. The wait ends at the first selected row, and 300 ms more let the
         // selection settle before exactly one row is required.
         Gui.onEdt(() -> tp.getTable().clearSelection());
         Nav.fire(tp, names[i]);
         long end = System.currentTimeMillis() + 10000;
         while (tp.getSelectedObjects().size() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
         }
         Thread.sleep(300);
         assertEquals(names[i] + " " + tp.getModel().getObjectSet() + tp.getStatusBar(), 1, tp.getSelectedObjects().size());
         assertEquals(names[i] + tp.getSelectedObjects() + " " + expected[i].getAttributeValue(OOAPnsPnUeberwachung.ISTWERT), NichteinhaltungTest.id(expected[i]), NichteinhaltungTest.id((OOAInterface) tp.getSelectedObjects().get(0)));
      }
   }
}
