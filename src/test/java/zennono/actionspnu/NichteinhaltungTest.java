/*
 * Exercises the Nichteinhaltung and Zulassung actions from the tables under Versorgungsgebiet in
 * the running main frame. Fixtures come from Nav (Versorgungsgebiet, Probenahmestelle, parameter,
 * Probe, results), and ne() builds a 1996 Nichteinhaltung with one Nichteinhaltungsergebnis per
 * given result. neTable opens a navigator node, sets the slave table's year chooser to 1996 where
 * there is one, shows the Versorgungsgebiet in the master table and returns the slave table. The
 * tests fire actions on that table by label and answer the dialogs. They then check the database
 * through TestEnv.sql or Nav.waitSql, or check the table the navigator shows after the action.
 */
package zennono.actionspnu;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;

import org.junit.BeforeClass;
import org.junit.Test;

import com.toedter.calendar.JYearChooser;

import brisazo.MasterSlavePane;
import ixterix.OOAInterface;
import testsupport.Gui;
import testsupport.TestEnv;
import util.ComponentAccessor;
import zennono.TablePane;

/** Nichteinhaltung / Zulassung jobs, from the Nichteinhaltung and Zulassung tables under Versorgungsgebiet. */
public class NichteinhaltungTest {

   /**
    * The main frame is started once, before any test of the class.
    */
   @BeforeClass
   public static void start() throws Exception {
      TestEnv.mainFrame();
   }

   /** Shows the VSG in the master table of node vsg.ne and returns the slave (Nichteinhaltung) table. */
   static TablePane neTable(OOAInterface vsg, String node) throws Exception {
      Nav.open(node);
      MasterSlavePane msp = ComponentAccessor.getInstance().getMasterSlavePane();
      // Not every slave table has a year chooser; where it has one, the year 1996 matches the
      // fixtures built by ne().
      if (msp.getSlaveTable().getYearChooserUtil() != null) {
         // the user picks the year of the fixtures in the table's year chooser
         Gui.onEdt(() -> msp.getSlaveTable().getYearChooserUtil().getYearChooser().setYear(1996));
      }
      // Only the master table is given the Versorgungsgebiet; the slave table then lists what
      // belongs to it.
      Nav.show(msp.getMasterTable(), Nav.set(vsg));
      return msp.getSlaveTable();
   }

   @Test
   public void managerMakesOneNichteinhaltungPerVsgAndParameter() throws Exception {
      OOAInterface vsg = Nav.vsg();
      OOAInterface pns = Nav.pns(vsg);
      OOAInterface par = Nav.parameter();
      OOAInterface ueg1 = Nav.ueg(Nav.probe(pns, "1995-03-01 10:00:00"), par, "12", "089999999000000000054");
      OOAInterface ueg2 = Nav.ueg(Nav.probe(pns, "1995-06-01 10:00:00"), par, "15", "089999999000000000054");
      // The third result gets no list entry where the others get one, and it must not end up among
      // the mapped results checked below.
      Nav.ueg(Nav.probe(pns, "1995-07-01 10:00:00"), par, "1", null);
      TablePane tp = neTable(vsg, "vsg.ne");

      Nav.fire(tp, "Nichteinhaltungen automatisch verwalten");
      JDialog d = Nav.dialog("Bitte wählen Sie aus", 10000);
      // The first JYearChooser in the dialog sets the year to be managed, 1995, the year of all
      // three Probes.
      JYearChooser yc = Gui.find(d, JYearChooser.class, x -> true);
      Gui.onEdt(() -> yc.setYear(1995));
      Gui.click(d, "OK");
      // The closing message gets a longer 20000 ms wait, as the automatic run works through the
      // whole year first.
      Gui.answer("Nichteinhaltungen", "OK", 20000);

      String vsgId = vsg.getAttributeValue(ixterix.OOAObject.ID).toString();
      // One Nichteinhaltung for the Versorgungsgebiet, in year 1995, holding the two results given
      // the list entry.
      assertEquals("1", TestEnv.sql("select count(*) from nichteinhaltung where versorgungsgebietid=" + vsgId));
      assertEquals("1995", TestEnv.sql("select jahr from nichteinhaltung where versorgungsgebietid=" + vsgId));
      assertEquals("2", TestEnv.sql("select count(*) from nichteinhaltungsergebnis e join nichteinhaltung n on e.nichteinhaltungid=n.id"
            + " where n.versorgungsgebietid=" + vsgId + " and e.ueg in ('" + ueg1.getAttributeValue(ixterix.OOAObject.ZID) + "','"
            + ueg2.getAttributeValue(ixterix.OOAObject.ZID) + "')"));
   }

   /** A Nichteinhaltung of the VSG and parameter, year 1996, and one result for each given Untersuchungsergebnis. */
   static ixterix.OOANichteinhaltung ne(OOAInterface vsg, OOAInterface par, OOAInterface... uegs) throws Exception {
      // All attribute values are given as strings to Nav.make; year 1996 matches the year neTable
      // sets in the slave table's year chooser.
      ixterix.OOANichteinhaltung ne = Nav.make(ixterix.OOANichteinhaltung.class, ixterix.OOANichteinhaltung.VERSORGUNGSGEBIET, vsg,
            ixterix.OOANichteinhaltung.PARAMETER, par, ixterix.OOANichteinhaltung.JAHR, "1996",
            ixterix.OOANichteinhaltung.DATUM, "1996-02-01 08:00:00", ixterix.OOANichteinhaltung.BEVOELKERUNG, "100",
            ixterix.OOANichteinhaltung.ANZUNTERSUCHUNGEN, "0", ixterix.OOANichteinhaltung.ANZUNTERSUCHUNGENNICHT, "0",
            ixterix.OOANichteinhaltung.LOCKED, "0", ixterix.OOANichteinhaltung.EINSCHRAENKUNG, "0", ixterix.OOANichteinhaltung.UNTERBRECHUNG, "0",
            ixterix.OOANichteinhaltung.AKTENZEICHEN, Nav.name("AZ"),
            ixterix.OOANichteinhaltung.URSACHE1, Nav.list(ixterix.OOAListeEuUrsache.class, "089999999000000000271"),
            ixterix.OOANichteinhaltung.MASSNAHME1, Nav.list(ixterix.OOAListeEuMassnahme.class, "089999999000000000117"),
            ixterix.OOANichteinhaltung.ZEITPLAN1, Nav.list(ixterix.OOAListeEuZeitrahmen.class, "089999999000000000120"));
      // Each given result is linked by its ZID as a string, with a fixed Messwertwert of "7".
      for (OOAInterface u : uegs) {
         Nav.make(ixterix.OOANichteinhaltungsergebnis.class, ixterix.OOANichteinhaltungsergebnis.NICHTEINHALTUNG, ne,
               ixterix.OOANichteinhaltungsergebnis.UEG, u.getAttributeValue(ixterix.OOAObject.ZID).toString(),
               ixterix.OOANichteinhaltungsergebnis.MESSWERTWERT, "7");
      }
      return ne;
   }

   /**
    * A fixture's ID attribute as a string, for building SQL conditions.
    */
   static String id(OOAInterface o) {
      return o.getAttributeValue(ixterix.OOAObject.ID).toString();
   }

   /**
    * "Neu von Kopie" of a Nichteinhaltung of another parameter, the template given the date first (the
    * stored unique rule U1 holds the date), the copy set to the parameter; OK in the detail dialog.
    * Returns the dialog if it refused the save (still showing), else null.
    */
   static dialogs.DetailDialog saveCopyFor(OOAInterface vsg, OOAInterface tmpl, String datum, OOAInterface par) throws Exception {
      // The template gets the date and is stored before the copy is made, so the copy starts from
      // the stored date.
      tmpl.setAttributeValueByString(ixterix.OOANichteinhaltung.INFODATUM, datum);
      datasource.Datasource.store(tmpl);
      TablePane tp = neTable(vsg, "vsg.ne");
      Nav.select(tp, Nav.set(tmpl));
      // The action's Future is awaited only once the dialog has closed; a refused save leaves the
      // action waiting behind the dialog.
      java.util.concurrent.Future<?> f = Nav.fire(tp, "Neu von Kopie");
      dialogs.DetailDialog d = navigator.NavGui.detail("Detail - ");
      Nav.setControl(d, ixterix.OOANichteinhaltung.PARAMETER, par);
      Gui.click(d, "OK");
      // A fixed 500 ms pause lets the dialog either close or show its refusal before isShowing is
      // read.
      Thread.sleep(500);
      if (d.isShowing()) {
         return d;
      }
      f.get(10, TimeUnit.SECONDS);
      return null;
   }

   /**
    * The detail dialog's uniqueness check (Versorgungsgebiet, Parameter, Ursache, year) counts only
    * active Nichteinhaltungen: an inactive one does not block a new one, an active one does.
    */
   @Test
   public void inactiveNichteinhaltungDoesNotBlockANewOneButAnActiveOneDoes() throws Exception {
      OOAInterface vsg = Nav.vsg();
      OOAInterface par = Nav.parameter();
      // An inactive Nichteinhaltung for the same Versorgungsgebiet and parameter, and a template
      // of another parameter to copy from.
      ixterix.OOANichteinhaltung old = ne(vsg, par);
      old.setAttributeValue(ixterix.OOAObject.AKTIV, datatypes.OptBoolean.FALSE);
      datasource.Datasource.store(old);
      OOAInterface tmpl = ne(vsg, Nav.parameter());
      // Counts only active Nichteinhaltungen of this Versorgungsgebiet and parameter.
      String count = "select count(*) from nichteinhaltung where aktiv='1' and versorgungsgebietid=" + id(vsg)
            + " and parameterid=" + id(par);

      dialogs.DetailDialog refused = saveCopyFor(vsg, tmpl, "1996-05-01 08:00:00", par);
      if (refused != null) {
         String msg = refused.getMessagePane().getMessage();
         // The refused dialog is closed before failing so it does not stay open for the next test.
         DialogHelperTest.close(refused);
         throw new AssertionError("new Nichteinhaltung refused beside an inactive one: " + msg);
      }
      assertEquals("1", Nav.waitSql(count, "1", 10000));

      // now an active one exists: a second copy is a real duplicate
      refused = saveCopyFor(vsg, tmpl, "1996-06-01 08:00:00", par);
      org.junit.Assert.assertNotNull("duplicate of an active Nichteinhaltung saved", refused);
      String msg = refused.getMessagePane().getMessage();
      DialogHelperTest.close(refused);
      org.junit.Assert.assertTrue(msg, msg.contains("bereits eine Nichteinhaltung"));
      // The refused copy is not stored: still one active Nichteinhaltung.
      assertEquals("1", TestEnv.sql(count));
   }

   /**
    * The Zulassung made from the Nichteinhaltung is found by Versorgungsgebiet and parameter and
    * must carry its Aktenzeichen.
    */
   @Test
   public void zulassungFromNichteinhaltung() throws Exception {
      OOAInterface vsg = Nav.vsg();
      OOAInterface par = Nav.parameter();
      OOAInterface ne = ne(vsg, par);
      TablePane tp = neTable(vsg, "vsg.ne");
      Nav.select(tp, Nav.set(ne));
      Nav.fire(tp, "Zulassung aus Nichteinhaltung");
      Gui.answer("ACHTUNG!", "OK", 10000);
      assertEquals(ne.getAttributeValue(ixterix.OOANichteinhaltung.AKTENZEICHEN),
            TestEnv.sql("select aktenzeichen from zulassung where versorgungsgebietid=" + id(vsg) + " and parameterid=" + id(par)));
   }

   @Test
   public void showInvolvedSamplesAndResults() throws Exception {
      OOAInterface vsg = Nav.vsg();
      OOAInterface par = Nav.parameter();
      OOAInterface pro = Nav.probe(Nav.pns(vsg), "1996-02-01 08:00:00");
      OOAInterface ueg = Nav.ueg(pro, par, "9", "089999999000000000054");
      OOAInterface ne = ne(vsg, par, ueg);
      TablePane tp = neTable(vsg, "vsg.ne");
      Nav.select(tp, Nav.set(ne));
      // Waiting on the Future ensures the navigator has switched to the Probe table before its
      // selected node is read.
      Nav.fire(tp, "Proben anzeigen").get(10, TimeUnit.SECONDS);
      TablePane pros = ComponentAccessor.getInstance().getNavigatorPane().getSelectedNode().getTablePane();
      assertEquals(1, pros.getModel().getObjectSet().size());
      assertEquals(pro, pros.getModel().getObjectSet().get(0));

      // The previous action moved the navigator to another node, so the Nichteinhaltung table is
      // opened and selected again.
      tp = neTable(vsg, "vsg.ne");
      Nav.select(tp, Nav.set(ne));
      Nav.fire(tp, "Untersuchungsergebnisse anzeigen").get(10, TimeUnit.SECONDS);
      TablePane uegs = ComponentAccessor.getInstance().getNavigatorPane().getSelectedNode().getTablePane();
      assertEquals(1, uegs.getModel().getObjectSet().size());
      assertEquals(ueg, uegs.getModel().getObjectSet().get(0));
   }

   /**
    * One result from the Nichteinhaltung's own Versorgungsgebiet and one from a Probe of another
    * Versorgungsgebiet; after the check only the foreign one's Bemerkung mentions
    * "Versorgungsgebiet".
    */
   @Test
   public void checkNichteinhaltungsergebnisseMarksForeignResult() throws Exception {
      OOAInterface vsg = Nav.vsg();
      OOAInterface par = Nav.parameter();
      OOAInterface own = Nav.ueg(Nav.probe(Nav.pns(vsg), "1996-02-01 08:00:00"), par, "9", "089999999000000000054");
      OOAInterface foreign = Nav.ueg(Nav.probe(Nav.pns(Nav.vsg()), "1996-02-01 08:00:00"), par, "9", "089999999000000000054");
      OOAInterface ne = ne(vsg, par, own, foreign);
      Nav.open("vsg.ne.erg");
      MasterSlavePane msp = ComponentAccessor.getInstance().getMasterSlavePane();
      Nav.show(msp.getMasterTable(), Nav.set(ne));
      TablePane tp = msp.getSlaveTable();
      // The rows load asynchronously, so both must be present before they are selected.
      Nav.waitRows(tp, 2);
      Nav.select(tp, tp.getModel().getObjectSet());
      Nav.fire(tp, "Nichteinhaltungsergebnisse überprüfen");
      Gui.answer("ACHTUNG!", "OK", 10000);
      for (Object o : tp.getModel().getObjectSet()) {
         OOAInterface e = (OOAInterface) o;
         boolean isForeign = e.getAttributeValue(ixterix.OOANichteinhaltungsergebnis.UEG).equals(foreign.getAttributeValue(ixterix.OOAObject.ZID));
         assertEquals(isForeign, e.getAttributeValue(ixterix.OOANichteinhaltungsergebnis.BEMERKUNG).toString().contains("Versorgungsgebiet"));
      }
   }

   @Test
   public void assignNichteinhaltungsergebnisToOtherNichteinhaltung() throws Exception {
      OOAInterface vsg = Nav.vsg();
      OOAInterface par = Nav.parameter();
      OOAInterface ueg = Nav.ueg(Nav.probe(Nav.pns(vsg), "1996-02-01 08:00:00"), par, "9", "089999999000000000054");
      OOAInterface from = ne(vsg, par, ueg);
      OOAInterface to = ne(vsg, Nav.parameter());
      Nav.open("vsg.ne.erg");
      MasterSlavePane msp = ComponentAccessor.getInstance().getMasterSlavePane();
      Nav.show(msp.getMasterTable(), Nav.set(from));
      TablePane tp = msp.getSlaveTable();
      Nav.waitRows(tp, 1);
      Nav.select(tp, tp.getModel().getObjectSet());
      Nav.fire(tp, "Nichteinhaltungserg. zuordnen");
      Nav.chooseOption("Nichteinhaltungen", to, 10000);
      // Nav.waitSql polls until the result's Nichteinhaltung id becomes that of the chosen one,
      // for up to 10000 ms.
      assertEquals(id(to), Nav.waitSql("select nichteinhaltungid from nichteinhaltungsergebnis where ueg='"
            + ueg.getAttributeValue(ixterix.OOAObject.ZID) + "'", id(to), 10000));
   }

   @Test
   public void assignNichteinhaltungsergebnisKeepsItWhenTheChosenNichteinhaltungIsGone() throws Exception {
      OOAInterface vsg = Nav.vsg();
      OOAInterface par = Nav.parameter();
      OOAInterface ueg = Nav.ueg(Nav.probe(Nav.pns(vsg), "1996-02-01 08:00:00"), par, "9", "089999999000000000054");
      OOAInterface from = ne(vsg, par, ueg);
      OOAInterface to = ne(vsg, Nav.parameter());
      Nav.open("vsg.ne.erg");
      MasterSlavePane msp = ComponentAccessor.getInstance().getMasterSlavePane();
      Nav.show(msp.getMasterTable(), Nav.set(from));
      TablePane tp = msp.getSlaveTable();
      Nav.waitRows(tp, 1);
      Nav.select(tp, tp.getModel().getObjectSet());
      java.util.concurrent.Future<?> done = Nav.fire(tp, "Nichteinhaltungserg. zuordnen");
      Nav.dialog("Nichteinhaltungen", 10000);
      // another user deletes the chosen Nichteinhaltung while the list is open
      main.MenuUi.exec(TestEnv.DB, "delete from nichteinhaltung where id=" + id(to));
      Nav.chooseOption("Nichteinhaltungen", to, 10000);
      // The action must end within 10000 ms, and the result must still belong to its first
      // Nichteinhaltung.
      done.get(10, TimeUnit.SECONDS);
      assertEquals(id(from), TestEnv.sql("select nichteinhaltungid from nichteinhaltungsergebnis where ueg='"
            + ueg.getAttributeValue(ixterix.OOAObject.ZID) + "'"));
   }

   @Test
   public void infoTexts() throws Exception {
      TablePane tp = neTable(Nav.vsg(), "vsg.ne");
      Nav.fire(tp, "Informationen Nichteinhaltung");
      // Each information action shows a message found by a piece of its text; it is closed with
      // OK.
      Gui.click(Nav.message("automatisch verwaltet werden", 10000), "OK");
      // The Zulassung table sits under node "vsg.zul".
      tp = neTable(Nav.vsg(), "vsg.zul");
      Nav.fire(tp, "Informationen Zulassung");
      Gui.click(Nav.message("Formblätter D1", 10000), "OK");
   }
}
