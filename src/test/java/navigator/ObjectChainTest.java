/*
 * Creates a full chain of objects, each one through the detail dialog of its node, and then checks
 * the stored foreign keys with SQL. The master data (Betreiber, WVA, Gesundheitsamt,
 * Untersuchungsstelle and Parameter) comes first, because the later dialogs pick those objects in
 * their reference fields. Before each slave object is created, its master row is selected in the
 * parent node's table, so the order of the steps in chain matters.
 */
package navigator;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import ixterix.OOABetreiber;
import ixterix.OOAGesundheitsamt;
import ixterix.OOAInterface;
import ixterix.OOAListePnstellenart1;
import ixterix.OOAListePnstellenart2;
import ixterix.OOAListeZulassung;
import ixterix.OOAParameter;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;
import ixterix.OOAUntersuchungsstelle;
import ixterix.OOAWasserversorgungsanlage;
import testsupport.TestEnv;

/**
 * "Neu" through the detail dialogs down the tree: Betreiber, WVA, master data, a Probenahmestelle
 * below the selected Betreiber, a Probe below it and its Untersuchungsergebnis. The slave's new
 * object is linked to the selected master row.
 */
public class ObjectChainTest {

   /**
    * Runs even after a failure, so a dialog that a refused create left open does not block the
    * next test.
    */
   @After
   public void closeDialogs() throws Exception {
      // closeDialogs hides and disposes every showing JDialog on the event thread.
      NavGui.closeDialogs();
   }

   /** Creates the chain with unique names (prefix), returns the Untersuchungsergebnis. */
   static OOAInterface[] chain(String p) throws Exception {
      // Each create returns the first row of the node's table after the dialog closes. Every name
      // carries the prefix p.
      OOAInterface bet = NavGui.create("bet", OOABetreiber.KURZBEZEICHNUNG, p + "BET", OOABetreiber.BEZEICHNUNG1, p + " Betreiber");
      OOAInterface wva = NavGui.create("wva", OOAWasserversorgungsanlage.KURZBEZEICHNUNG, p + "WVA",
            OOAWasserversorgungsanlage.BEZEICHNUNG, p + " Anlage");
      OOAInterface ga = NavGui.create("st.ga", OOAGesundheitsamt.KURZBEZEICHNUNG, p + "GA", OOAGesundheitsamt.BEZEICHNUNG1, p + " Amt");
      // The Zulassung reference is an existing list entry: the first ListeZulassung row in the
      // liste table, looked up again as an object by its Kurzbezeichnung.
      OOAInterface ust = NavGui.create("st.ust", OOAUntersuchungsstelle.KURZBEZEICHNUNG, p + "UST",
            OOAUntersuchungsstelle.BEZEICHNUNG1, p + " Labor", OOAUntersuchungsstelle.ZULASSUNG,
            NavGui.stored(OOAListeZulassung.class, TestEnv.sql("select kurzbezeichnung from liste where liste='ListeZulassung' limit 1")));
      OOAInterface par = NavGui.create("st.par", OOAParameter.KURZBEZEICHNUNG, p + "PAR", OOAParameter.BEZEICHNUNG, p + " Parameter");

      NavGui.select("bet");
      // The new Betreiber is marked in the master table, so the Probenahmestelle that "bet.pns"
      // creates next belongs to it.
      NavGui.selectRows(NavGui.select("bet").getTablePane(), bet);
      // The ART1 and ART2 references are the stored list entries with Kurzbezeichnung "TW" and
      // "TW-A". stored takes the first row it finds, so those entries must exist in the database.
      OOAInterface pns = NavGui.create("bet.pns", OOAProbenahmestelle.KURZBEZEICHNUNG, p + "PNS",
            OOAProbenahmestelle.BEZEICHNUNG1, p + " Stelle", OOAProbenahmestelle.GESUNDHEITSAMT, ga,
            OOAProbenahmestelle.WASSERVERSORGUNGSANLAGE, wva,
            OOAProbenahmestelle.ART1, NavGui.stored(OOAListePnstellenart1.class, "TW"),
            OOAProbenahmestelle.ART2, NavGui.stored(OOAListePnstellenart2.class, "TW-A"));
      NavGui.selectRows(NavGui.select("bet.pns").getTablePane(), pns);
      // The date is typed as text in the form "yyyy-MM-dd HH:mm:ss"; the Probe gets its
      // Probenahmestelle from the row selected just before.
      OOAInterface pro = NavGui.create("bet.pns.pro", OOAProbe.UNTERSUCHUNGSSTELLE, ust,
            OOAProbe.ENTNAHMEDATUM, "2024-05-06 07:08:00");
      NavGui.selectRows(NavGui.select("bet.pns.pro").getTablePane(), pro);
      // The measured value is typed with a decimal comma and read back from the database as the
      // same text.
      OOAInterface ueg = NavGui.create("bet.pns.pro.ueg", OOAUntersuchungsergebnis.PARAMETER, par,
            OOAUntersuchungsergebnis.MESSWERTTEXT, "1,5");
      // The order of the array is bet, wva, pns, pro, ueg, so the test reads the Probe at index 3.
      return new OOAInterface[] {bet, wva, pns, pro, ueg};
   }

   @Test
   public void createsBetreiberWvaPnsProbeAndResultThroughTheDialogs() throws Exception {
      // names of this run only: surefire runs a failed test again on the same database
      String p = "I4C" + System.currentTimeMillis() % 100000;
      OOAInterface[] c = chain(p);
      // TestEnv.sql returns a single value as a String, so the ids are compared as text.
      String pns = TestEnv.sql("select id from probenahmestelle where kurzbezeichnung='" + p + "PNS'");
      assertEquals(TestEnv.sql("select id from betreiber where kurzbezeichnung='" + p + "BET'"),
            TestEnv.sql("select betreiberid from probenahmestelle where id=" + pns));
      assertEquals(TestEnv.sql("select id from wasserversorgungsanlage where kurzbezeichnung='" + p + "WVA'"),
            TestEnv.sql("select wasserversorgungsanlageid from probenahmestelle where id=" + pns));
      // Exactly one Probe is expected for the new Probenahmestelle; its id must equal the id of
      // the object that create returned.
      String pro = TestEnv.sql("select id from probe where probenahmestelleid=" + pns);
      assertEquals(c[3].getId().toString(), pro);
      assertEquals("1,5", TestEnv.sql("select messwerttext from untersuchungsergebnis where probeid=" + pro));
   }
}
