/*
 * Exercises the navigator's query pane and menus on the Betreiber node. The tests run a query with
 * a parameter, append results and clear the fields; they also save, update and delete a named
 * query in the queryitem table. Further tests delete the user's own queries through the Abfrage
 * menu and clear all query fields through Extras. The last test runs QueryTermin directly with a
 * plan date and a window of days. param finds a parameter field through the label that points to
 * it.
 */
package navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

import datasource.Datasource;
import datatypes.OptDateTime;
import datatypes.OptionalHelper;
import ixterix.OOABenutzer;
import ixterix.OOAInterface;
import ixterix.OOAListeTerminart;
import ixterix.OOAObjectFactory;
import ixterix.OOATermin;
import queries.QueryTermin;

import ixterix.OOABetreiber;
import testsupport.Gui;
import testsupport.TestEnv;

/** Queries of the query pane, saved queries (OOAQueryItem), Abfrage and Extras menus. */
public class QueryTest {

   @After
   public void closeDialogs() throws Exception {
      NavGui.closeDialogs();
   }

   /** The parameter field with the label (ParameterPane.createLabel). */
   private static JTextComponent param(NavigatorNode n, String label) {
      // Only labels whose labelFor is a text component count, so the returned cast holds.
      JLabel la = Gui.find(n.getQueryPane().getParameterPane(), JLabel.class,
            x -> label.equals(x.getText()) && x.getLabelFor() instanceof JTextComponent);
      return (JTextComponent) la.getLabelFor();
   }

   @Test
   public void runAppendAndClearAQueryWithAParameter() throws Exception {
      NavGui.create("bet", OOABetreiber.KURZBEZEICHNUNG, "I4-Q-A", OOABetreiber.BEZEICHNUNG1, "Q A");
      NavGui.create("bet", OOABetreiber.KURZBEZEICHNUNG, "I4-Q-B", OOABetreiber.BEZEICHNUNG1, "Q B");
      NavigatorNode n = NavGui.select("bet");
      JTextComponent kurz = param(n, "Kurzbezeichnung");
      Gui.onEdt(() -> kurz.setText("I4-Q-A"));
      // The first run finds one object; "Ausführen+" then adds the second to the shown set instead
      // of replacing it, which gives 2.
      assertEquals("Abfrage durchgeführt. 1 Objekt gefunden.", NavGui.query(n, "Ausführen"));
      Gui.onEdt(() -> kurz.setText("I4-Q-B"));
      NavGui.query(n, "Ausführen+");
      assertEquals(2, n.getTablePane().getObjectSet().size());
      Gui.click(n.getQueryPane(), "Leeren");
      assertEquals("", kurz.getText());
   }

   @Test
   public void savedQueryNewSaveDelete() throws Exception {
      NavigatorNode n = NavGui.select("bet");
      // "Neu..." opens a modal naming dialog, so the click runs off the event thread and f.get
      // waits for it to return.
      Future<?> f = Gui.async(() -> {
         Gui.click(n.getQueryPane(), "Neu...");
         return null;
      });
      Window w = Gui.waitForWindow("Abfrage speichern", 10000);
      JTextField name = Gui.find((JDialog) w, JTextField.class, x -> true);
      Gui.onEdt(() -> name.setText("I4 Abfrage"));
      NavGui.answerYes("Abfrage speichern");
      f.get(10, TimeUnit.SECONDS);
      String user = "admin";
      assertEquals("1", TestEnv.sql("select count(*) from queryitem where userid='" + user + "' and bezeichnung='I4 Abfrage'"));
      JTextComponent kurz = param(n, "Kurzbezeichnung");
      Gui.onEdt(() -> kurz.setText("I4SAVED"));
      Gui.click(n.getQueryPane(), "Speichern");
      // "Speichern" writes the current parameter values into the saved query's parameters00
      // column.
      assertTrue(TestEnv.sql("select parameters00 from queryitem where bezeichnung='I4 Abfrage'").contains("I4SAVED"));
      Future<?> del = Gui.async(() -> {
         Gui.click(n.getQueryPane(), "Löschen");
         return null;
      });
      // The confirmation appears only when cyvozoConfirmDelete is set, so it is answered only
      // then.
      if (configmanager.ConfigManager.getInstance().cyvozoConfirmDelete.valueToboolean()) {
         NavGui.answerYes("Abfrage Löschen");
      }
      del.get(10, TimeUnit.SECONDS);
      assertEquals("0", TestEnv.sql("select count(*) from queryitem where bezeichnung='I4 Abfrage'"));
   }

   @Test
   public void abfrageMenuDeletesOwnQueriesAndRecreatesTheDefaults() throws Exception {
      NavGui.frame();
      // The user id whose queries all users share.
      String sys = configmanager.ConfigManager.getInstance().querymanagerAllUserID.valueToString();
      TestEnv.sql("select 1");
      try (java.sql.Connection c = TestEnv.jdbc(TestEnv.DB);
            java.sql.PreparedStatement st = c.prepareStatement("update queryitem set bezeichnung='I4 alt' where userid='admin' and bezeichnung='Betreiber reduziert'")) {
         st.executeUpdate();
      }
      NavGui.menuWithoutLogout("Abfrage", "Eigene Benutzer-Abfragen löschen", () -> NavGui.answerYes("ACHTUNG!"));
      assertEquals("0", TestEnv.sql("select count(*) from queryitem where userid='admin' and bezeichnung='I4 alt'"));
      // After the delete, admin again holds as many queries as the shared user, so the defaults
      // are made anew.
      assertEquals(TestEnv.sql("select count(*) from queryitem where userid='" + sys + "'"),
            TestEnv.sql("select count(*) from queryitem where userid='admin'"));
   }

   @Test
   public void extrasClearsAllQueryFields() throws Exception {
      NavigatorNode n = NavGui.select("bet");
      JTextComponent kurz = param(n, "Kurzbezeichnung");
      Gui.onEdt(() -> kurz.setText("I4-X"));
      // doClick runs on the event thread, and its checked exception is wrapped so the lambda
      // compiles.
      Gui.onEdt(() -> {
         try {
            NavGui.menuItem("Extras", "Alle Abfragefelder leeren").doClick();
         } catch (Exception ex) {
            throw new RuntimeException(ex);
         }
      });
      assertEquals("", param(n, "Kurzbezeichnung").getText());
   }

   @Test
   public void terminQueryTakesTheDaysAroundThePlanDate() throws Exception {
      NavGui.frame();
      // A run-specific keyword separates these appointments from any others in the result.
      String n = "I4TQ" + (System.currentTimeMillis() % 100000);
      OOAInterface benutzer = Datasource.findObjectByZID(OOABenutzer.class, "049999999000000000001");
      OOAInterface art = Datasource.findObjectByZID(OOAListeTerminart.class, "089999999000000000542");
      // Plan times lie four and two days before the reference day and one, two and four days after
      // it.
      for (String d : new String[] {"1971-03-06 10:00:00", "1971-03-08 10:00:00", "1971-03-11 10:00:00", "1971-03-12 10:00:00", "1971-03-14 10:00:00"}) {
         OOAInterface t = OOAObjectFactory.createObjectByClass(OOATermin.class);
         t.setAttributeValueByString(OOATermin.INFOSTICHWORT, n);
         t.setAttributeValueByString(OOATermin.INFOPLANDATUM, d);
         t.setAttributeValue(OOATermin.BENUTZER, benutzer);
         t.setAttributeValue(OOATermin.TERMINART, art);
         Datasource.store(t);
      }
      // three days before and two days after 10 March
      QueryTermin qu = new QueryTermin(new OptDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("1971-03-10 12:00")), 3, 2);
      // With three days before and two after, the first and last appointments fall outside the
      // window and the other three remain.
      qu.execute();
      List<String> found = new ArrayList<>();
      for (Object o : qu.getResultSet()) {
         OOAInterface t = (OOAInterface) o;
         // Keeps only this run's appointments, matched by keyword.
         if (n.equals(String.valueOf(t.getAttributeValue(OOATermin.STICHWORT)))) {
            // The first ten characters of the database form are the day part.
            found.add(OptionalHelper.toDBString((OptDateTime) t.getAttributeValue(OOATermin.PLANDATUM)).substring(0, 10));
         }
      }
      // Sorted because the result order is not asserted.
      Collections.sort(found);
      assertEquals(Arrays.asList("1971-03-08", "1971-03-11", "1971-03-12"), found);
   }
}
