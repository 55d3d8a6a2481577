/*
 * Drives the monitoring-plan actions of the main window and checks their effect in the database or
 * on the held objects. Each test builds its own objects through Nav, opens a navigator node, and
 * shows the parent or the rows in a table. It then fires a table action by its name, answers the
 * dialogs the action opens, and accepts the changes. Results are polled with waitSql or waitIst
 * because the actions run asynchronously on the EDT. frequency() is shared by the Sollwert tests:
 * it builds a Parameterart with one sampling-frequency rule, so the expected Sollwert follows from
 * the Verbrauch alone.
 */
package zennono.actionspnu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.JDialog;

import org.junit.BeforeClass;
import org.junit.Test;

import ixterix.OOAInterface;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAProbenahmeueberwachung;
import ixterix.OOAPnsPnUeberwachung;
import ixterix.OOAWvaPnUeberwachung;
import testsupport.Gui;
import testsupport.TestEnv;
import util.ComponentAccessor;
import zennono.TablePane;

/**
 * Monitoring plan jobs: add by Umfang, add PN-Überwachungen of other objects, target values, the actual
 * values' options, the WVA variant, and the copies for the next year of Termin and Verbrauch.
 */
public class MonitoringPlanTest {

   /**
    * Runs once for the class: every test needs the main frame, because all of them go through
    * navigator nodes and table actions.
    */
   @BeforeClass
   public static void start() throws Exception {
      TestEnv.mainFrame();
   }

   /**
    * A fixed Parameterart list entry, found by ZID in the preloaded list data; the Umfang test
    * gives it to the scope's Untersuchungsparameter.
    */
   static final OOAInterface routine() throws Exception {
      return Nav.list(ixterix.OOAListeParameterart.class, "089999999000000000136");
   }

   /**
    * A fixed Verordnung list entry by ZID; frequency() attaches its rule to it, and the Sollwert
    * tests give their monitorings the same entry.
    */
   static final OOAInterface trinkwv2018() throws Exception {
      return Nav.list(ixterix.OOAListeVerordnung.class, "089999999000000000533");
   }

   /**
    * Fires "Änderungen akzeptieren" and then blocks on the returned Future for up to ten seconds,
    * so the action has run before the SQL checks start polling; Future.get throws a
    * TimeoutException after that, which fails the test.
    */
   static void accept(TablePane tp) throws Exception {
      Nav.fire(tp, "Änderungen akzeptieren").get(10, TimeUnit.SECONDS);
   }

   @Test
   public void addByUmfangTakesParameterAndParameterartOfTheScope() throws Exception {
      OOAInterface vsg = Nav.vsg();
      OOAInterface par = Nav.parameter();
      // An Umfang whose single Untersuchungsparameter ties a new parameter to routine(); adding
      // this Umfang is expected to create one monitoring for that parameter.
      String n = Nav.name("UMF");
      OOAInterface umf = Nav.make(ixterix.OOAUntersuchungsumfang.class, ixterix.OOAUntersuchungsumfang.KURZBEZEICHNUNG, n,
            ixterix.OOAUntersuchungsumfang.BEZEICHNUNG, n);
      Nav.make(ixterix.OOAUntersuchungsparameter.class, ixterix.OOAUntersuchungsparameter.UNTERSUCHUNGSUMFANG, umf,
            ixterix.OOAUntersuchungsparameter.PARAMETER, par, ixterix.OOAUntersuchungsparameter.PARAMETERART, routine());
      // New monitorings are expected in the current year, so the year chooser is set to it to keep
      // the added row in view.
      int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
      TablePane tp = MonitoringTest.table("vsg.pnu", vsg, year);
      Nav.fire(tp, "Untersuchungsumfang hinzufügen");
      dialogs.SelectDialog d = (dialogs.SelectDialog) Nav.dialog("hinzufügen", 10000);
      // Setting the object set on the EDT replaces the user's pick with the one Umfang.
      Gui.onEdt(() -> d.setObjectSet(Nav.set(umf)));
      Gui.click(d, "OK");
      Nav.waitRows(tp, 1);
      accept(tp);
      // Both checks read the same row, picked by Versorgungsgebiet and parameter id; only the
      // first one polls, because once it matches, the row exists and the second can read it once.
      String where = " from probenahmeueberwachung where versorgungsgebietid=" + Nav.id(vsg) + " and parameterid=" + Nav.id(par);
      assertEquals("136", Nav.waitSql("select parameterartid" + where, "136", 10000));
      assertEquals("533", TestEnv.sql("select verordnungid" + where));
   }

   @Test
   public void addPnuCopiesTheChosenMonitoringsToEachMaster() throws Exception {
      OOAInterface vsg = Nav.vsg();
      // One sampling point holds the two source monitorings; the other two receive the copies.
      OOAInterface src = Nav.pns(vsg);
      OOAInterface dst = Nav.pns(vsg);
      OOAInterface dst2 = Nav.pns(vsg);
      OOAInterface par = Nav.parameter();
      OOAPnsPnUeberwachung pnu = MonitoringTest.pnu(src, par, "1989", "6", "0");
      OOAPnsPnUeberwachung pnu2 = MonitoringTest.pnu(src, Nav.parameter(), "1989", "6", "0");
      TablePane tp = MonitoringTest.table("vsg.pns.pnu", dst, 1989);
      // tp is the slave table opened for dst; here both targets are put into the master table and
      // selected, so the action sees two masters.
      Nav.show(ComponentAccessor.getInstance().getMasterSlavePane().getMasterTable(), Nav.set(dst, dst2));
      // with the year filter on (the default): the copies keep their year, and so does the chooser
      testsupport.Queries.waitIdle();
      Nav.fire(tp, "PN-Überwachungen hinzufügen");
      dialogs.SelectDialog d = (dialogs.SelectDialog) Nav.dialog("PN-Überwachungen hinzufügen", 10000);
      Gui.onEdt(() -> d.setObjectSet(Nav.set(pnu, pnu2)));
      Gui.click(d, "OK");
      Nav.waitSelection(tp);
      accept(tp);
      // Each target must hold both copies, with jahr 1989 and sollwert 6 taken over from the
      // sources: a count of 2 for dst and another 2 for dst2.
      String where = " from pnspnueberwachung where jahr='1989' and sollwert=6 and probenahmestelleid=";
      assertEquals("2", Nav.waitSql("select count(*)" + where + Nav.id(dst), "2", 10000));
      assertEquals("2", Nav.waitSql("select count(*)" + where + Nav.id(dst2), "2", 10000));
   }

   @Test
   public void frequencyWithUpperOperatorButNoLowerOneIsRefused() throws Exception {
      // The rule row of the new Parameterart is found by its parameterartid alone, which works
      // because frequency() stores exactly one rule for it; it is then opened in the detail dialog
      // of the "st.pnh" node.
      OOAInterface art = frequency();
      OOAInterface pnh = datasource.Datasource.findObjectByZID(ixterix.OOAProbenahmehaeufigkeit.class,
            TestEnv.sql("select zid from probenahmehaeufigkeit where parameterartid=" + Nav.id(art)));
      dialogs.DetailDialog d = DialogHelperTest.edit(Nav.top("st.pnh", pnh));
      // the lower operator stays empty
      navigator.NavGui.type(d, ixterix.OOAProbenahmehaeufigkeit.OPERATORMAX, "<");
      Gui.click(d, "OK");
      // If the entry is stored, the dialog closes after OK; if it is still showing 300 ms later,
      // the entry counts as refused. In that case it is closed so that no modal dialog stays open
      // for the tests that follow.
      Thread.sleep(300);
      boolean refused = d.isShowing();
      if (refused) {
         DialogHelperTest.close(d);
      }
      assertTrue("saved without a lower operator", refused);
   }

   /** A Parameterart of its own with the TrinkwV 2018 sampling frequency: 4 samples up to 1000 m³, one more per started 400 m³ above. */
   static OOAInterface frequency() throws Exception {
      // A unique name and NUMMER "99" make a Parameterart of its own, so the one rule below is the
      // only one that can apply to it.
      String pa = Nav.name("PA");
      OOAInterface art = Nav.make(ixterix.OOAListeParameterart.class, ixterix.OOAListe.KURZBEZEICHNUNG, pa, ixterix.OOAListe.BEZEICHNUNG, pa,
            ixterix.OOAListe.NUMMER, "99");
      // FIXANZAHL 4 with FIXBASIS 1000 carry the four samples up to 1000 m³, and VARANZAHL 1 with
      // VARBASIS 400 carry the extra sample per started 400 m³.
      Nav.make(ixterix.OOAProbenahmehaeufigkeit.class, ixterix.OOAProbenahmehaeufigkeit.VERORDNUNG, trinkwv2018(),
            ixterix.OOAProbenahmehaeufigkeit.PARAMETERART, art, ixterix.OOAProbenahmehaeufigkeit.WASSERVOLMIN, "1000",
            ixterix.OOAProbenahmehaeufigkeit.WASSERVOLMAX, "0", ixterix.OOAProbenahmehaeufigkeit.FIXANZAHL, "4",
            ixterix.OOAProbenahmehaeufigkeit.FIXBASIS, "1000", ixterix.OOAProbenahmehaeufigkeit.VARANZAHL, "1",
            ixterix.OOAProbenahmehaeufigkeit.VARBASIS, "400");
      return art;
   }

   @Test
   public void sollwerteOfAVsgTeilFollowItsVerbrauch() throws Exception {
      // A Versorgungsgebiet part in its own new Verwaltungsbezirk; its own Verbrauch row below is
      // what the Sollwert must follow.
      OOAInterface teil = Nav.make(ixterix.OOAVsgTeil.class, ixterix.OOAVsgTeil.ORTSTEIL, Nav.name("OT"),
            ixterix.OOAVsgTeil.VERSORGUNGSGEBIET, Nav.vsg(), ixterix.OOAVsgTeil.VERWALTUNGSBEZIRK, Nav.make(ixterix.OOAVerwaltungsbezirk.class,
                  ixterix.OOAVerwaltungsbezirk.KURZBEZEICHNUNG, Nav.name("VB"), ixterix.OOAVerwaltungsbezirk.BEZEICHNUNG1, "VB"));
      // 1300 m³: 4 + one started block of 400 = 5
      Nav.make(ixterix.OOAVsgTeilVerbrauch.class, ixterix.OOAVsgTeilVerbrauch.VSGTEIL, teil, ixterix.OOAVsgTeilVerbrauch.JAHR, "1988",
            ixterix.OOAVsgTeilVerbrauch.WASSERVOLUMEN, "1300", ixterix.OOAVsgTeilVerbrauch.BEVOELKERUNG, "100");
      // Sollwert and its default start at 1, with Abweichung 0 - 1 = -1, so a value of 5 can only
      // come from the update.
      OOAInterface pnu = Nav.make(ixterix.OOAVsgTeilPnUeberwachung.class, ixterix.OOAVsgTeilPnUeberwachung.VSGTEIL, teil,
            ixterix.OOAVsgTeilPnUeberwachung.PARAMETER, Nav.parameter(), ixterix.OOAVsgTeilPnUeberwachung.PARAMETERART, frequency(),
            ixterix.OOAVsgTeilPnUeberwachung.VERORDNUNG, trinkwv2018(), ixterix.OOAVsgTeilPnUeberwachung.JAHR, "1988",
            ixterix.OOAVsgTeilPnUeberwachung.SOLLWERT, "1", ixterix.OOAVsgTeilPnUeberwachung.SOLLWERTDEFAULT, "1",
            ixterix.OOAVsgTeilPnUeberwachung.ISTWERT, "0", ixterix.OOAVsgTeilPnUeberwachung.ABWEICHUNG, "-1");
      TablePane tp = Nav.slave("vsg.teil.pnu", teil, pnu);
      // The action asks twice: Yes to the first prompt, then No to the "Rückfrage". UIManager
      // supplies the button texts of the running locale, so the clicks match the labels the
      // dialogs actually show.
      Nav.fire(tp, "Sollwerte aktualisieren");
      Gui.answer("", javax.swing.UIManager.getString("OptionPane.yesButtonText"), 10000);
      Gui.answer("Rückfrage", javax.swing.UIManager.getString("OptionPane.noButtonText"), 15000);
      Nav.select(tp, Nav.set(pnu));
      accept(tp);
      assertEquals("5", Nav.waitSql("select sollwert from vsgteilpnueberwachung where id=" + Nav.id(pnu), "5", 10000));
   }

   @Test
   public void sollwerteFollowTheSamplingFrequencyRule() throws Exception {
      OOAInterface vsg = Nav.vsg();
      OOAInterface par = Nav.parameter();
      // 2500 m³: 4 fixed samples up to 1000, one more per started 400 above: 4 + 4 = 8
      Nav.make(ixterix.OOAVsgVerbrauch.class, ixterix.OOAVsgVerbrauch.VERSORGUNGSGEBIET, vsg, ixterix.OOAVsgVerbrauch.JAHR, "1988",
            ixterix.OOAVsgVerbrauch.WASSERVOLUMEN, "2500", ixterix.OOAVsgVerbrauch.BEVOELKERUNG, "100");
      // 2500 - 1000 = 1500 m³ lie above the base, and 1500 / 400 = 3.75; a started block counts as
      // a whole one, which gives 4 extra samples.
      OOAInterface art = frequency();
      OOAInterface pnu = Nav.make(OOAProbenahmeueberwachung.class, OOAProbenahmeueberwachung.VERSORGUNGSGEBIET, vsg,
            OOAProbenahmeueberwachung.PARAMETER, par, OOAProbenahmeueberwachung.PARAMETERART, art,
            OOAProbenahmeueberwachung.VERORDNUNG, trinkwv2018(), OOAProbenahmeueberwachung.JAHR, "1988",
            OOAProbenahmeueberwachung.SOLLWERT, "1", OOAProbenahmeueberwachung.SOLLWERTDEFAULT, "1",
            OOAProbenahmeueberwachung.ISTWERT, "0", OOAProbenahmeueberwachung.ABWEICHUNG, "-1");
      TablePane tp = MonitoringTest.table("vsg.pnu", vsg, 1988);
      // Unlike the Teil test, the table comes from table() with the chooser on 1988, and the row
      // must be selected before the action fires.
      Nav.select(tp, Nav.set(pnu));
      Nav.fire(tp, "Sollwerte aktualisieren");
      Gui.answer("", javax.swing.UIManager.getString("OptionPane.yesButtonText"), 10000);
      Gui.answer("Rückfrage", javax.swing.UIManager.getString("OptionPane.noButtonText"), 15000);
      Nav.select(tp, Nav.set(pnu));
      accept(tp);
      // The update also writes sollwertdefault; only sollwert is polled, and once it reads 8 the
      // default is read a single time.
      String where = " from probenahmeueberwachung where id=" + Nav.id(pnu);
      assertEquals("8", Nav.waitSql("select sollwert" + where, "8", 10000));
      assertEquals("8", TestEnv.sql("select sollwertdefault" + where));
   }

   @Test
   public void istwerteOptionsDecideWhichSamplesCount() throws Exception {
      OOAInterface pns = Nav.pns(Nav.vsg());
      OOAInterface par = Nav.parameter();
      // Nav.probe marks each sample as berichtspflichtig; this one keeps that mark and gets one
      // result for the parameter.
      Nav.ueg(Nav.probe(pns, "1987-02-01 10:00:00"), par, "1", null);
      OOAProbe notReported = Nav.probe(pns, "1987-03-01 10:00:00");
      // The second sample loses the mark and is stored before its result is added, so only the
      // option decides whether it counts.
      notReported.setAttributeValue(OOAProbe.BERICHTSPFLICHTIG, datatypes.OptBoolean.FALSE);
      datasource.Datasource.store(notReported);
      Nav.ueg(notReported, par, "1", null);
      OOAPnsPnUeberwachung pnu = MonitoringTest.pnu(pns, par, "1987", "2", "0");
      TablePane tp = MonitoringTest.table("vsg.pns.pnu", pns, 1987);
      Nav.select(tp, Nav.set(pnu));

      // all samples count once the user drops "nur Proben gekennzeichnet mit 'berichtspflichtig'"
      Nav.fire(tp, "Konfiguration Istwerte");
      JDialog d = Nav.dialog("Optionen zur Ermittlung der Istwerte", 10000);
      // The checkbox is found by part of its text, not by its position in the dialog.
      JCheckBox cb = Gui.find(d, JCheckBox.class, x -> x.getText().contains("berichtspflichtig"));
      Gui.onEdt(() -> cb.setSelected(false));
      Gui.click(d, "Beenden");
      Nav.fire(tp, "Istwerte aktualisieren");
      // With the option off, both 1987 samples count, which gives 2.
      waitIst(pnu, OOAPnsPnUeberwachung.ISTWERT, "2");
      assertEquals("2", String.valueOf(pnu.getAttributeValue(OOAPnsPnUeberwachung.ISTWERT)));

      // and again only the reported one with the option back on
      Nav.fire(tp, "Konfiguration Istwerte");
      JDialog d2 = Nav.dialog("Optionen zur Ermittlung der Istwerte", 10000);
      JCheckBox cb2 = Gui.find(d2, JCheckBox.class, x -> x.getText().contains("berichtspflichtig"));
      Gui.onEdt(() -> cb2.setSelected(true));
      Gui.click(d2, "Beenden");
      Nav.fire(tp, "Istwerte aktualisieren");
      // With the option back on, only the February sample is reported, which gives 1.
      waitIst(pnu, OOAPnsPnUeberwachung.ISTWERT, "1");
      assertEquals("1", String.valueOf(pnu.getAttributeValue(OOAPnsPnUeberwachung.ISTWERT)));
   }

   /**
    * Polls the held object's attribute every 100 ms for up to 15 s until its text equals v. On
    * timeout it returns quietly, so the assertion that follows reports the value actually held.
    * The tests rely on the update changing this same instance.
    */
   static void waitIst(OOAInterface pnu, ixterix.OOAAttributeID id, String v) throws Exception {
      long end = System.currentTimeMillis() + 15000;
      while (!v.equals(String.valueOf(pnu.getAttributeValue(id))) && System.currentTimeMillis() < end) {
         Thread.sleep(100);
      }
   }

   @Test
   public void istwerteOfAWvaCountTheSamplesOfItsSamplingPoints() throws Exception {
      OOAInterface wva = RelatedObjectsTest.wva();
      OOAInterface par = Nav.parameter();
      // Two sampling points, each in its own new Versorgungsgebiet but both on the WVA, with one
      // sample each: i = 0 gives 1986-02-01 and i = 1 gives 1986-03-01.
      for (int i = 0; i < 2; i++) {
         OOAProbenahmestelle pns = Nav.pns(Nav.vsg());
         pns.setAttributeValue(OOAProbenahmestelle.WASSERVERSORGUNGSANLAGE, wva);
         datasource.Datasource.store(pns);
         Nav.ueg(Nav.probe(pns, "1986-0" + (i + 2) + "-01 10:00:00"), par, "1", null);
      }
      // Sollwert 3 and Abweichung 0 - 3 = -3 to start; after the update the two samples give
      // Istwert 2 and Abweichung 2 - 3 = -1.
      OOAInterface pnu = Nav.make(OOAWvaPnUeberwachung.class, OOAWvaPnUeberwachung.WASSERVERSORGUNGSANLAGE, wva,
            OOAWvaPnUeberwachung.PARAMETER, par, OOAWvaPnUeberwachung.JAHR, "1986", OOAWvaPnUeberwachung.SOLLWERT, "3",
            OOAWvaPnUeberwachung.ISTWERT, "0", OOAWvaPnUeberwachung.ABWEICHUNG, "-3");
      TablePane tp = MonitoringTest.table("wva.pnu", wva, 1986);
      Nav.select(tp, Nav.set(pnu));
      Nav.fire(tp, "Istwerte aktualisieren");
      waitIst(pnu, OOAWvaPnUeberwachung.ISTWERT, "2");
      assertEquals("2", String.valueOf(pnu.getAttributeValue(OOAWvaPnUeberwachung.ISTWERT)));
      assertEquals("-1", String.valueOf(pnu.getAttributeValue(OOAWvaPnUeberwachung.ABWEICHUNG)));
   }

   @Test
   public void terminCopiedOneYearOn() throws Exception {
      // One year after 1985-03-01 is 1986-03-01; no leap day lies in between.
      assertEquals("1986-03-01", copyTermin("TER", "1985-03-01"));
   }

   @Test
   public void terminCopiedOneYearOnOverLeapDay() throws Exception {
      // The span from 1987-03-01 to 1988-03-01 contains 1988-02-29, so adding a fixed 365 days
      // would give 1988-02-29; the assertion requires the same calendar date one year on.
      assertEquals("1988-03-01", copyTermin("TEL", "1987-03-01"));
   }

   /** Copies a new Termin planned on date with "Kopieren für Folgejahr"; returns the copy's date. */
   private static String copyTermin(String prefix, String date) throws Exception {
      String n = Nav.name(prefix);
      // The Stichwort is unique for each call, so the count and the max date below see only the
      // original and its copy.
      OOAInterface ter = Nav.make(ixterix.OOATermin.class, ixterix.OOATermin.STICHWORT, n, ixterix.OOATermin.BENUTZER,
            Nav.list(ixterix.OOABenutzer.class, "049999999000000000001"), ixterix.OOATermin.TERMINART,
            Nav.list(ixterix.OOAListeTerminart.class, "089999999000000000542"), ixterix.OOATermin.PLANDATUM,
            date + " 09:00:00");
      TablePane tp = Nav.top("ter", ter);
      Nav.fire(tp, "Kopieren für Folgejahr");
      // The action reports through a message dialog, found by its label text, which has to be
      // closed before the changes are accepted.
      Gui.click(Nav.message("Termine wurden kopiert", 10000), "OK");
      accept(tp);
      assertEquals("2", Nav.waitSql("select count(*) from termin where stichwort='" + n + "'", "2", 10000));
      // max(plandatum) picks the later of the two rows, which is the copy; substr keeps the first
      // 10 characters, the date part of the timestamp text.
      return TestEnv.sql("select substr(max(plandatum),1,10) from termin where stichwort='" + n + "'");
   }

   @Test
   public void verbrauchCopiedForTheNextYear() throws Exception {
      OOAInterface vsg = Nav.vsg();
      // A 1984 Verbrauch of a new Versorgungsgebiet; the copy is expected in 1985 with the same
      // 700 m³.
      OOAInterface vb = Nav.make(ixterix.OOAVsgVerbrauch.class, ixterix.OOAVsgVerbrauch.VERSORGUNGSGEBIET, vsg,
            ixterix.OOAVsgVerbrauch.JAHR, "1984", ixterix.OOAVsgVerbrauch.WASSERVOLUMEN, "700", ixterix.OOAVsgVerbrauch.BEVOELKERUNG, "50");
      TablePane tp = Nav.slave("vsg.verbrauch", vsg, vb);
      Nav.fire(tp, "Kopieren für Folgejahr");
      Gui.click(Nav.message("Verbräuche wurden kopiert", 10000), "OK");
      accept(tp);
      assertEquals("700", Nav.waitSql("select wasservolumen from vsgverbrauch where jahr='1985' and versorgungsgebietid=" + Nav.id(vsg), "700", 10000));
   }

   @Test
   public void vsgTeilVerbrauchCopiedForTheNextYear() throws Exception {
      OOAInterface teil = Nav.make(ixterix.OOAVsgTeil.class, ixterix.OOAVsgTeil.ORTSTEIL, Nav.name("OT"),
            ixterix.OOAVsgTeil.VERSORGUNGSGEBIET, Nav.vsg(), ixterix.OOAVsgTeil.VERWALTUNGSBEZIRK, Nav.make(ixterix.OOAVerwaltungsbezirk.class,
                  ixterix.OOAVerwaltungsbezirk.KURZBEZEICHNUNG, Nav.name("VB"), ixterix.OOAVerwaltungsbezirk.BEZEICHNUNG1, "VB"));
      // The same copy for a Versorgungsgebiet part: its rows are in vsgteilverbrauch and are keyed
      // by vsgteilid.
      OOAInterface vb = Nav.make(ixterix.OOAVsgTeilVerbrauch.class, ixterix.OOAVsgTeilVerbrauch.VSGTEIL, teil,
            ixterix.OOAVsgTeilVerbrauch.JAHR, "1984", ixterix.OOAVsgTeilVerbrauch.WASSERVOLUMEN, "300", ixterix.OOAVsgTeilVerbrauch.BEVOELKERUNG, "20");
      TablePane tp = Nav.slave("vsg.teil.verbrauch", teil, vb);
      Nav.fire(tp, "Kopieren für Folgejahr");
      Gui.click(Nav.message("Verbräuche wurden kopiert", 10000), "OK");
      accept(tp);
      assertEquals("300", Nav.waitSql("select wasservolumen from vsgteilverbrauch where jahr='1985' and vsgteilid=" + Nav.id(teil), "300", 10000));
   }
}
