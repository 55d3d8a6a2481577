/*
 * Tests query features of the navigator panes against the test database: the list buttons that
 * offer stored stamp, Filterkürzel and Stichwort values, picking WVAs by a Betreiber search, the
 * Ctrl hotkeys, and the menu item that restores a user's standard queries. Rows are set up through
 * the detail dialogs, and some columns are then set by direct SQL. Results in the table are
 * checked through the TablePane's object set and its status text, and stored data through SQL.
 */
package navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.After;
import org.junit.Test;

import dialogs.ResetQueryDialog;
import ixterix.OOABetreiber;
import ixterix.OOAGesundheitsamt;
import ixterix.OOAInterface;
import ixterix.OOAListePnstellenart1;
import ixterix.OOAListePnstellenart2;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAQueryItem;
import ixterix.OOAWasserversorgungsanlage;
import main.MainFrame;
import testsupport.Gui;
import testsupport.TestEnv;
import zennono.TablePane;

/** Pick-list queries, WVA by Betreiber, the navigator hotkeys and Abfrage > Standard-Abfragen wiederherstellen. */
public class QueryPickTest {

   /**
    * Runs after every test, so a choice dialog left open by a failed assertion does not block the
    * next test.
    */
   @After
   public void closeDialogs() throws Exception {
      NavGui.closeDialogs();
   }

   /**
    * Runs one update on its own JDBC connection; the args bind to the ? marks in order, starting
    * at index 1, and try-with-resources closes the statement and the connection.
    */
   private static void update(String sql, Object... args) throws Exception {
      try (Connection c = TestEnv.jdbc(TestEnv.DB); PreparedStatement st = c.prepareStatement(sql)) {
         for (int i = 0; i < args.length; i++) {
            st.setObject(i + 1, args[i]);
         }
         st.executeUpdate();
      }
   }

   /**
    * A Betreiber with the value in the column; the query pane's list button for the column offers
    * the value (stamps by their hour, "yyyy-MM-dd HH*"), choosing it shows exactly that Betreiber.
    */
   private static void pickList(String tooltip, String column, String value, String item, String kurz) throws Exception {
      // The Betreiber is made through the dialog. The column is then set by SQL, with its name
      // joined into the statement text and only the value bound.
      NavGui.create("bet", OOABetreiber.KURZBEZEICHNUNG, kurz, OOABetreiber.BEZEICHNUNG1, kurz + " Name");
      update("update betreiber set " + column + "=? where kurzbezeichnung=?", value, kurz);
      NavigatorNode n = NavGui.select("bet");
      TablePane tp = n.getTablePane();
      // Emptying the result set first ensures that the one-object status and the first row below
      // can only come from the picked query; get waits up to 10 s for the action.
      NavGui.run(tp, "Ergebnismenge leeren").get(10, TimeUnit.SECONDS);
      AbstractButtonHelper.clickTooltip(n.getQueryPane(), tooltip);
      // optionDialog polls up to about 10 s for a showing dialog with exactly this title that
      // contains a JOptionPane.
      JDialog d = NavGui.optionDialog("Bitte wählen Sie aus...");
      JList<?> list = Gui.find(d, JList.class, x -> true);
      // The item is the list entry's text, not the stored value: the stamp "2001-02-03 04:05:06
      // i4" appears by its hour as "2001-02-03 04*". The assertion fails if no entry equals the
      // item.
      Gui.onEdt(() -> list.setSelectedValue(item, false));
      assertEquals(item, list.getSelectedValue());
      Gui.click(d, "OK");
      // The status must report exactly one object, so the pick matched only the Betreiber set up
      // above.
      assertTrue(NavGui.waitStatus(tp, "Abfrage durchgeführt").startsWith("Abfrage durchgeführt. 1 Objekt"));
      assertEquals(kurz, tp.getObjectSet().elementAt(0).getAttributeValue(OOABetreiber.KURZBEZEICHNUNG).toString());
   }

   @Test
   public void importStampList() throws Exception {
      // The stored stamp is at hour 04, so the list offers "2001-02-03 04*".
      pickList("Importstempel auswählen und Abfrage ausführen", "importstamp", "2001-02-03 04:05:06 i4", "2001-02-03 04*", "I4-PL-IMP");
   }

   @Test
   public void exportStampList() throws Exception {
      pickList("Exportstempel auswählen und Abfrage ausführen", "exportstamp", "2001-02-03 05:06:07 i4", "2001-02-03 05*", "I4-PL-EXP");
   }

   @Test
   public void filterkuerzelList() throws Exception {
      // For Filterkürzel and Stichwort, the list offers the stored value itself.
      pickList("Filterkürzel auswählen und Abfrage ausführen", "filterkuerzel", "I4FKPICK", "I4FKPICK", "I4-PL-FK");
   }

   @Test
   public void stichwortList() throws Exception {
      pickList("Stichwörter auswählen und Abfrage ausführen", "stichwort", "I4SWPICK", "I4SWPICK", "I4-PL-SW");
   }

   @Test
   public void selectWvaByBetreiber() throws Exception {
      // The Probenahmestelle created below the new Betreiber references the new WVA, which links
      // the WVA to that Betreiber.
      OOAInterface bet = NavGui.create("bet", OOABetreiber.KURZBEZEICHNUNG, "I4WB-BET", OOABetreiber.BEZEICHNUNG1, "I4WB Betreiber");
      OOAInterface wva = NavGui.create("wva", OOAWasserversorgungsanlage.KURZBEZEICHNUNG, "I4WB-WVA",
            OOAWasserversorgungsanlage.BEZEICHNUNG, "I4WB Anlage");
      OOAInterface ga = NavGui.create("st.ga", OOAGesundheitsamt.KURZBEZEICHNUNG, "I4WB-GA", OOAGesundheitsamt.BEZEICHNUNG1, "I4WB Amt");
      NavGui.selectRows(NavGui.select("bet").getTablePane(), bet);
      NavGui.create("bet.pns", OOAProbenahmestelle.KURZBEZEICHNUNG, "I4WB-PNS", OOAProbenahmestelle.BEZEICHNUNG1, "I4WB Stelle",
            OOAProbenahmestelle.GESUNDHEITSAMT, ga, OOAProbenahmestelle.WASSERVERSORGUNGSANLAGE, wva,
            OOAProbenahmestelle.ART1, NavGui.stored(OOAListePnstellenart1.class, "TW"),
            OOAProbenahmestelle.ART2, NavGui.stored(OOAListePnstellenart2.class, "TW-A"));
      NavigatorNode n = NavGui.select("wva");
      TablePane tp = n.getTablePane();
      NavGui.run(tp, "Ergebnismenge leeren").get(10, TimeUnit.SECONDS);
      // The click runs asynchronously because the button opens a modal dialog, which would
      // otherwise hold the test thread.
      NavGui.clickTooltipAsync(n.getQueryPane(), "Wasserversorgungsanlagen anhand von Betreibern auswählen...");
      JDialog d = NavGui.optionDialog("Bitte ein Suchkriterium eingeben oder Betreiber direkt auswählen...");
      // The search field is told apart from the dialog's other text fields by its 65 columns.
      JTextField search = Gui.find(d, JTextField.class, x -> x.getColumns() == 65);
      Gui.onEdt(() -> search.setText("I4WB-BET"));
      Gui.click(d, "OK");
      // waitFor polls for about 20 s, because the table is filled only after the dialog closes.
      assertTrue(NavGui.waitFor(() -> tp.getObjectSet().size() == 1));
      assertEquals("I4WB-WVA", tp.getObjectSet().elementAt(0).getAttributeValue(OOAWasserversorgungsanlage.KURZBEZEICHNUNG).toString());
   }

   @Test
   public void hotkeysSelectNodesAndRunQueries() throws Exception {
      MainFrame fr = NavGui.frame();
      // Starting from "ter" means that Ctrl+1 must change the selection to "bet" for the check to
      // pass.
      NavGui.select("ter");
      Gui.onEdt(() -> {
         fr.toFront();
         fr.requestFocus();
      });
      // Robot events go to the focused window, so the main frame has to be active before any key
      // is sent.
      assertTrue("main window not active", NavGui.waitFor(fr::isActive));
      Robot r = new Robot();
      // Ctrl+1 selects Betreiber on the Daten tab
      key(r, KeyEvent.VK_1);
      assertTrue(NavGui.waitFor(() -> "bet".equals(selectedId())));
      // Ctrl+F runs the master query
      TablePane tp = NavGui.select("bet").getTablePane();
      // The status is cleared so that waitStatus cannot match text left over from the selection's
      // own query.
      Gui.onEdt(() -> tp.getStatusBar().setMessage(""));
      key(r, KeyEvent.VK_F);
      // waitStatus returns the last status after 20 s even without a match, so startsWith makes
      // the real check.
      assertTrue(NavGui.waitStatus(tp, "Abfrage durchgeführt").startsWith("Abfrage durchgeführt"));
      // Ctrl+G runs the slave query of a master / slave view
      TablePane slave = NavGui.select("bet.pns").getTablePane();
      Gui.onEdt(() -> slave.getStatusBar().setMessage(""));
      key(r, KeyEvent.VK_G);
      assertTrue(NavGui.waitStatus(slave, "Abfrage durchgeführt").startsWith("Abfrage durchgeführt"));
   }

   /**
    * Ctrl is held around the key press; waitForIdle returns once the event queue has processed the
    * generated events.
    */
   private static void key(Robot r, int code) {
      r.keyPress(KeyEvent.VK_CONTROL);
      r.keyPress(code);
      r.keyRelease(code);
      r.keyRelease(KeyEvent.VK_CONTROL);
      r.waitForIdle();
   }

   /**
    * Reads the selected node of the current tab on the event thread through a one-element array,
    * and returns null when nothing is selected.
    */
   private static String selectedId() throws Exception {
      String[] id = new String[1];
      Gui.onEdt(() -> {
         NavigatorTree t = (NavigatorTree) ((JTabbedPane) NavGui.navigator().getLeftComponent()).getSelectedComponent();
         Object n = t.getTree().getLastSelectedPathComponent();
         id[0] = n == null ? null : ((NavigatorNode) n).getId();
      });
      return id[0];
   }

   @Test
   public void restoreStandardQueriesReplacesTheChosenOneAndAsksForTheLogout() throws Exception {
      NavGui.frame();
      // the user's stored standard query, as the user changed it
      update("update queryitem set parameters00=? where userid='admin' and bezeichnung='(Standard Gesundheitsamt)'", "I4GEAENDERT");
      // menuWithoutLogout runs the menu item asynchronously with the logout replaced, so the
      // session survives. The lambda answers the restore dialog while the action is still running.
      boolean logout = NavGui.menuWithoutLogout("Abfrage", "Standard-Abfragen für Benutzer wiederherstellen", () -> {
         // Waits up to 30000 ms for the restore dialog to show.
         JDialog d = (JDialog) Gui.waitForWindow("Standard-Abfragen wiederherstellen", 30000);
         assertTrue(d instanceof ResetQueryDialog);
         JList<?> list = Gui.find(d, JList.class, x -> true);
         Gui.onEdt(() -> {
            ListModel<?> m = list.getModel();
            for (int i = 0; i < m.getSize(); i++) {
               // Entries are matched by Bezeichnung, and every match gets selected in turn; the
               // check below requires that exactly one index ends up selected.
               if ("(Standard Gesundheitsamt)".equals(((OOAQueryItem) m.getElementAt(i)).getAttributeValue(OOAQueryItem.BEZEICHNUNG))) {
                  list.setSelectedIndex(i);
               }
            }
         });
         assertEquals(1, list.getSelectedIndices().length);
         Gui.click(d, "OK");
      });
      // This is true only if the program invoked the replaced logout action.
      assertTrue(logout);
      // The restore leaves exactly one admin row, and its parameters equal the system user's copy.
      assertEquals("1", TestEnv.sql("select count(*) from queryitem where userid='admin' and bezeichnung='(Standard Gesundheitsamt)'"));
      assertEquals(TestEnv.sql("select parameters00 from queryitem where userid='system' and bezeichnung='(Standard Gesundheitsamt)'"),
            TestEnv.sql("select parameters00 from queryitem where userid='admin' and bezeichnung='(Standard Gesundheitsamt)'"));
   }
}
