/*
 * Tests the helper buttons of detail dialogs. Each test stores fixture objects through Nav, shows
 * them in a navigator table with the object's row marked, and opens the detail dialog with the
 * table's "Bearbeiten" action. It then clicks one helper button and reads the filled control back
 * as text. close() cancels the dialog and answers any follow-up dialog with the look-and-feel's
 * "No" text.
 */
package zennono.actionspnu;

import static org.junit.Assert.assertEquals;

import javax.swing.JDialog;

import org.junit.BeforeClass;
import org.junit.Test;

import dialogs.DetailDialog;
import ixterix.OOAAttributeID;
import ixterix.OOABetreiber;
import ixterix.OOAInterface;
import ixterix.OOANichteinhaltung;
import ixterix.OOAVsgVerbrauch;
import ixterix.OOAZulassung;
import testsupport.Gui;
import testsupport.TestEnv;
import zennono.TablePane;

/** The helper buttons of the detail dialogs: Betreiber label, Nichteinhaltung population and statistics, Zulassung statistics, Verbrauch. */
public class DialogHelperTest {

   @BeforeClass
   public static void start() throws Exception {
      TestEnv.mainFrame();
   }

   /** Opens the detail dialog of the selected row through the table's "Bearbeiten" action. */
   static DetailDialog edit(TablePane tp) throws Exception {
      // The row must already be marked, which is why each test selects its object before calling
      // this.
      Nav.fireLeaf(tp, "Bearbeiten");
      // the showing dialog once it knows its class (and so has its helper buttons)
      return navigator.NavGui.detail("Detail - ");
   }

   static String value(DetailDialog d, OOAAttributeID id) throws Exception {
      // String.valueOf turns a missing value into "null". Numeric values are read with comma
      // replaced by dot before parsing, so decimal-comma output also compares.
      return String.valueOf(d.findControlByAttribute(id).getData());
   }

   static void close(JDialog d) throws Exception {
      // The 300 ms pause gives a follow-up question after Abbrechen time to appear. Every other
      // showing JDialog is then answered with the localized "No" text, so no helper result is
      // kept.
      Gui.click(d, "Abbrechen");
      Thread.sleep(300);
      for (java.awt.Window w : java.awt.Window.getWindows()) {
         if (w.isShowing() && w instanceof JDialog && w != d) {
            Gui.click(w, javax.swing.UIManager.getString("OptionPane.noButtonText"));
         }
      }
   }

   @Test
   public void betreiberEtikettFromAddress() throws Exception {
      OOABetreiber bet = Nav.betreiber();
      bet.setAttributeValue(OOABetreiber.ANREDE, "Firma");
      bet.setAttributeValue(OOABetreiber.ANSPRECHPARTNER, "Frau Muster");
      bet.setAttributeValue(OOABetreiber.STRASSE, "Weg 1");
      bet.setAttributeValue(OOABetreiber.PLZ, "12345");
      bet.setAttributeValue(OOABetreiber.ORT, "Ort");
      datasource.Datasource.store(bet);
      TablePane tp = Nav.top("bet", bet);
      DetailDialog d = edit(tp);
      Gui.click(d, "Etikett generieren");
      // The label is expected as Anrede, Ansprechpartner, Straße, and PLZ plus Ort, one per line.
      assertEquals("Firma\nFrau Muster\nWeg 1\n12345 Ort", value(d, OOABetreiber.ETIKETT));
      close(d);
   }

   @Test
   public void nichteinhaltungPopulationAndStatistics() throws Exception {
      OOAInterface vsg = Nav.vsg();
      OOAInterface pns = Nav.pns(vsg);
      OOAInterface par = Nav.parameter();
      // The Verbrauch for 1996 carries a Bevölkerung of 4321, and three results with value 9 from
      // 1996 back the Nichteinhaltung. So the helpers are expected to give 4321, a count of 3 and
      // a median of 9.
      Nav.make(OOAVsgVerbrauch.class, OOAVsgVerbrauch.VERSORGUNGSGEBIET, vsg, OOAVsgVerbrauch.JAHR, "1996",
            OOAVsgVerbrauch.WASSERVOLUMEN, "80", OOAVsgVerbrauch.BEVOELKERUNG, "4321");
      OOAInterface ne = NichteinhaltungTest.ne(vsg, par, Nav.ueg(Nav.probe(pns, "1996-03-01 10:00:00"), par, "9", null),
            Nav.ueg(Nav.probe(pns, "1996-04-01 10:00:00"), par, "9", null), Nav.ueg(Nav.probe(pns, "1996-05-01 10:00:00"), par, "9", null));
      TablePane tp = NichteinhaltungTest.neTable(vsg, "vsg.ne");
      Nav.select(tp, Nav.set(ne));
      DetailDialog d = edit(tp);
      Gui.click(d, "Bevölkerung des Versorgungsgebietes ermitteln");
      assertEquals("4321", value(d, OOANichteinhaltung.BEVOELKERUNG));
      Gui.click(d, "Optional statistische Werte ermitteln");
      assertEquals("3", value(d, OOANichteinhaltung.ANZUNTERSUCHUNGEN));
      assertEquals(9.0, Double.parseDouble(value(d, OOANichteinhaltung.MEDIAN).replace(',', '.')), 0.001);
      close(d);
   }

   @Test
   public void zulassungCountMinMedianMax() throws Exception {
      OOAInterface vsg = Nav.vsg();
      OOAInterface par = Nav.parameter();
      OOAZulassung zul = ZulassungTest.zulassung(vsg, par);
      OOAInterface pns = Nav.pns(vsg);
      String[] werte = {"3", "5", "11"};
      for (String w : werte) {
         // Each value also sets its sample's day (10 + value: days 13, 15 and 21), so every result
         // has its own sample. For 3, 5 and 11 this gives min 3, median 5, max 11 and a count of
         // 3.
         OOAInterface ueg = Nav.ueg(Nav.probe(pns, "1997-02-" + (10 + Integer.parseInt(w)) + " 10:00:00"), par, w, null);
         Nav.make(ixterix.OOAZulassungsergebnis.class, ixterix.OOAZulassungsergebnis.ZL, zul, ixterix.OOAZulassungsergebnis.UEG,
               ueg.getAttributeValue(ixterix.OOAObject.ZID).toString(), ixterix.OOAZulassungsergebnis.UEGINFO, ueg.toString(),
               ixterix.OOAZulassungsergebnis.MESSWERTWERT, w);
      }
      TablePane tp = ZulassungTest.table("vsg.zul", vsg);
      Nav.select(tp, Nav.set(zul));
      DetailDialog d = edit(tp);
      Gui.click(d, "Anzahl d. Messwerte, Min, Med, Max ermitteln");
      assertEquals("3", value(d, OOAZulassung.ANZUNTERSUCHUNGEN));
      assertEquals(3.0, Double.parseDouble(value(d, OOAZulassung.MINIMUM).replace(',', '.')), 0.001);
      assertEquals(5.0, Double.parseDouble(value(d, OOAZulassung.MEDIAN).replace(',', '.')), 0.001);
      assertEquals(11.0, Double.parseDouble(value(d, OOAZulassung.MAXIMUM).replace(',', '.')), 0.001);
      close(d);
   }

   @Test
   public void verbrauchFromPopulation() throws Exception {
      OOAInterface vsg = Nav.vsg();
      // The volume is stored as "0" and the population as 1000, so the helper button has to fill
      // in the volume.
      OOAInterface vb = Nav.make(OOAVsgVerbrauch.class, OOAVsgVerbrauch.VERSORGUNGSGEBIET, vsg, OOAVsgVerbrauch.JAHR, "1981",
            OOAVsgVerbrauch.BEVOELKERUNG, "1000", OOAVsgVerbrauch.WASSERVOLUMEN, "0");
      TablePane tp = Nav.slave("vsg.verbrauch", vsg, vb);
      DetailDialog d = edit(tp);
      Gui.click(d, "Verbrauch oder Bevölkerung errechnen");
      // 200 l per inhabitant and day: 1000 inhabitants use 200 m³
      assertEquals(200.0, Double.parseDouble(value(d, OOAVsgVerbrauch.WASSERVOLUMEN).replace(',', '.')), 0.001);
      close(d);
   }
}
