/*
 * Tests the Zulassung actions below the Versorgungsgebiet node on the running main frame. Each
 * test builds a VSG, a parameter, results from probes and Zulassungen made by zulassung. It then
 * opens a slave table through table, selects rows, runs an action and answers its dialogs. The
 * outcome is checked in the database with TestEnv.sql or in the table model.
 */
package zennono.actionspnu;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import brisazo.MasterSlavePane;
import ixterix.OOAInterface;
import ixterix.OOAZulassung;
import testsupport.Gui;
import testsupport.TestEnv;
import util.ComponentAccessor;
import zennono.TablePane;

/** Zulassung jobs: results determined automatically, results checked. */
public class ZulassungTest {

   @BeforeClass
   public static void start() throws Exception {
      // Starts the main frame once for the class.
      TestEnv.mainFrame();
   }

   /** A D1 Zulassung of the VSG and parameter with Prüfdatum 1997-06-01. */
   static OOAZulassung zulassung(OOAInterface vsg, OOAInterface par) throws Exception {
      // Every field gets a value, and list fields take entries by id. Startdatum and Prüfdatum
      // share 1997-06-01, the date the automatic test counts back from.
      return Nav.make(OOAZulassung.class, OOAZulassung.AKTENZEICHEN, Nav.name("AZ"),
            OOAZulassung.ZULASSUNG, Nav.list(ixterix.OOAListeEuZulassung.class, "089999999000000000158"),
            OOAZulassung.VERSORGUNGSGEBIET, vsg, OOAZulassung.PARAMETER, par, OOAZulassung.ANZBETROFFENEBEVOELKERUNG, "10",
            OOAZulassung.BETROFFENEBETRIEBE, "0", OOAZulassung.FESTGELEGTERHOECHSTWERT, "20", OOAZulassung.PRUEFDATUM, "1997-06-01",
            OOAZulassung.ANZUNTERSUCHUNGEN, "0", OOAZulassung.MINIMUM, "0", OOAZulassung.MEDIAN, "0", OOAZulassung.MAXIMUM, "0",
            OOAZulassung.GRUNDZULASSUNG, "Grund", OOAZulassung.UEBERWACHUNGMASSNAHME, "Massnahme",
            OOAZulassung.STARTDATUM, "1997-06-01", OOAZulassung.ENDDATUM, "1998-06-01",
            OOAZulassung.MASSNAHME1, Nav.list(ixterix.OOAListeEuMassnahme.class, "089999999000000000117"),
            OOAZulassung.ZEITPLAN1, Nav.list(ixterix.OOAListeEuZeitrahmen.class, "089999999000000000120"));
   }

   /** The table of the node below Versorgungsgebiet with the VSG shown and selected in the master table. */
   static TablePane table(String node, OOAInterface master) throws Exception {
      // Opens the node, shows only master in the master table, and returns the slave table listing
      // its children. It is also called with a Zulassung as master for the result node.
      Nav.open(node);
      MasterSlavePane msp = ComponentAccessor.getInstance().getMasterSlavePane();
      Nav.show(msp.getMasterTable(), Nav.set(master));
      return msp.getSlaveTable();
   }

   @Test
   public void zulassungsergebnisseAutomatischD1TakesResultsOfTheYearsBeforePruefdatum() throws Exception {
      OOAInterface vsg = Nav.vsg();
      OOAInterface par = Nav.parameter();
      OOAInterface pns = Nav.pns(vsg);
      // The 1996-08-01 probe lies within one year before Prüfdatum 1997-06-01, and the 1995-01-01
      // probe does not. So only in, with value 14, is expected as a result.
      OOAInterface in = Nav.ueg(Nav.probe(pns, "1996-08-01 10:00:00"), par, "14", null);
      Nav.ueg(Nav.probe(pns, "1995-01-01 10:00:00"), par, "13", null);
      OOAZulassung zul = zulassung(vsg, par);
      TablePane tp = table("vsg.zul", vsg);
      Nav.select(tp, Nav.set(zul));
      Nav.fire(tp, "Zulassungsergebnisse automatisch ermitteln");
      // The action first asks for a number of years, and 1 is entered.
      javax.swing.JDialog d = Nav.message("Anzahl der Jahre", 10000);
      javax.swing.JTextField f = Gui.find(d, javax.swing.JTextField.class, x -> true);
      Gui.onEdt(() -> f.setText("1"));
      Gui.click(d, "OK");
      Gui.click(Nav.message("Es wurden Zulassungsergebnisse erstellt", 20000), "OK");
      String zid = NichteinhaltungTest.id(zul);
      // A single row for the Zulassung shows the 1995 value was left out. Its ueg column holds
      // in's ZID, and its value is 14.
      assertEquals("1", TestEnv.sql("select count(*) from zulassungsergebnis where zlid=" + zid));
      assertEquals(in.getAttributeValue(ixterix.OOAObject.ZID), TestEnv.sql("select ueg from zulassungsergebnis where zlid=" + zid));
      assertEquals("14", TestEnv.sql("select messwertwert from zulassungsergebnis where zlid=" + zid));
   }

   @Test
   public void checkZulassungsergebnisseMarksForeignResult() throws Exception {
      OOAInterface vsg = Nav.vsg();
      OOAInterface par = Nav.parameter();
      // foreign's sampling point belongs to a second, new VSG, not to the vsg of the Zulassung.
      OOAInterface foreign = Nav.ueg(Nav.probe(Nav.pns(Nav.vsg()), "1996-08-01 10:00:00"), par, "14", null);
      OOAZulassung zul = zulassung(vsg, par);
      // The result row points to foreign through its ZID as text, the form the UEG field takes.
      OOAInterface erg = Nav.make(ixterix.OOAZulassungsergebnis.class, ixterix.OOAZulassungsergebnis.ZL, zul,
            ixterix.OOAZulassungsergebnis.UEG, foreign.getAttributeValue(ixterix.OOAObject.ZID).toString(),
            ixterix.OOAZulassungsergebnis.UEGINFO, "x", ixterix.OOAZulassungsergebnis.MESSWERTWERT, "14");
      TablePane tp = table("vsg.zul.erg", zul);
      Nav.select(tp, Nav.set(erg));
      Nav.fire(tp, "Zulassungsergebnisse überprüfen");
      // The check shows an "ACHTUNG!" dialog, which is answered with OK.
      Gui.answer("ACHTUNG!", "OK", 10000);
      // The remark on the first row of the table model must name the Versorgungsgebiet, which
      // marks the mismatch with foreign.
      assertEquals(true, ((OOAInterface) tp.getModel().getObjectSet().get(0))
            .getAttributeValue(ixterix.OOAZulassungsergebnis.BEMERKUNG).toString().contains("Versorgungsgebiet"));
   }

   @Test
   public void assignZulassungsergebnisKeepsItWhenTheChosenZulassungIsGone() throws Exception {
      OOAInterface vsg = Nav.vsg();
      OOAInterface par = Nav.parameter();
      OOAInterface ueg = Nav.ueg(Nav.probe(Nav.pns(vsg), "1996-08-01 10:00:00"), par, "14", null);
      OOAZulassung from = zulassung(vsg, par);
      OOAZulassung to = zulassung(vsg, par);
      OOAInterface erg = Nav.make(ixterix.OOAZulassungsergebnis.class, ixterix.OOAZulassungsergebnis.ZL, from,
            ixterix.OOAZulassungsergebnis.UEG, ueg.getAttributeValue(ixterix.OOAObject.ZID).toString(),
            ixterix.OOAZulassungsergebnis.UEGINFO, "x", ixterix.OOAZulassungsergebnis.MESSWERTWERT, "14");
      TablePane tp = table("vsg.zul.erg", from);
      Nav.select(tp, Nav.set(erg));
      // The action opens a modal list, so it runs asynchronously on the event thread while this
      // thread handles the dialog. The Future is awaited below.
      java.util.concurrent.Future<?> done = Gui.onEdtAsync(
            () -> new zennono.actions.nichteinhaltung.NichteinhaltungZulassungUtil(tp).assignZulassungsergebnis());
      Nav.dialog("Zulassungen", 10000);
      // another user deletes the chosen Zulassung while the list is open
      main.MenuUi.exec(TestEnv.DB, "delete from zulassung where id=" + NichteinhaltungTest.id(to));
      // to is still offered in the open list and is chosen even though its row is gone.
      Nav.chooseOption("Zulassungen", to, 10000);
      // Waits up to 10 seconds for the action to end; a timeout throws and fails the test.
      done.get(10, java.util.concurrent.TimeUnit.SECONDS);
      // The result, found through its ueg column, must still point to from.
      assertEquals(NichteinhaltungTest.id(from), TestEnv.sql("select zlid from zulassungsergebnis where ueg='"
            + ueg.getAttributeValue(ixterix.OOAObject.ZID) + "'"));
   }
}
