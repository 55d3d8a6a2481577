/*
 * Runs the navigator's table context-menu actions through the live GUI and checks what they do to
 * the table model, the navigator selection and the database. Tests that need rows make them with
 * bet or pns, using short names that start with I4 so their rows and SQL lookups stay apart in the
 * shared database. Each test selects rows with NavGui.selectRows, starts an action by its menu
 * label with NavGui.run, and then waits on the returned future, a status-bar text or a polled
 * condition before asserting. Swing components are only read or changed inside Gui.onEdt, and
 * closeDialogs runs after every test.
 */
package navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import configmanager.ConfigManager;
import ixterix.OOAAttributeInfo;
import ixterix.OOABetreiber;
import ixterix.OOAGesundheitsamt;
import ixterix.OOAInterface;
import ixterix.OOAListePnstellenart1;
import ixterix.OOAListePnstellenart2;
import ixterix.OOAProbenahmestelle;
import ixterix.OOATermin;
import ixterix.OOAWasserversorgungsanlage;
import testsupport.Gui;
import testsupport.TestEnv;
import util.ComponentAccessor;
import zennono.TablePane;

/** More table actions: bulk texts, inline edit, sort, view configuration, go to, extract, quick selections, cancel. */
public class TableMoreActionsTest {

   /**
    * Runs after every test, failed ones included, so a dialog left open by an assertion that fired
    * before OK or Abbrechen was clicked is closed before the next test starts.
    */
   @After
   public void closeDialogs() throws Exception {
      NavGui.closeDialogs();
   }

   /**
    * Creates a Betreiber in the "bet" node whose Bezeichnung1 is derived from the short name:
    * "I4-SO-A" gets "I4-SO-A Name".
    */
   private static OOAInterface bet(String kurz) throws Exception {
      return NavGui.create("bet", OOABetreiber.KURZBEZEICHNUNG, kurz, OOABetreiber.BEZEICHNUNG1, kurz + " Name");
   }

   /**
    * Reads one column of the betreiber row with this kurzbezeichnung from the database, not from
    * the table model. The short name is pasted into the SQL text, so it must not contain a quote.
    */
   private static String col(String col, String kurz) throws Exception {
      return TestEnv.sql("select " + col + " from betreiber where kurzbezeichnung='" + kurz + "'");
   }

   /** "Stichwörter, Filterkürzel und Notizen bearbeiten": the chosen text is added to the chosen attribute. */
   private static void bulk(TablePane tp, String radio, String text) throws Exception {
      NavGui.run(tp, "Stichwörter, Filterkürzel und Notizen bearbeiten");
      JDialog d;
      // If the option dialog never appears, the rethrown error adds the status-bar message and the
      // count of selected rows out of loaded rows, so the report shows what the action said and
      // what it ran on.
      try {
         d = NavGui.optionDialog("Bitte wählen Sie aus");
      } catch (AssertionError e) {
         throw new AssertionError(e.getMessage() + ", status: " + tp.getStatusBar().getMessage()
               + ", selected: " + tp.getSelectedObjects().size() + " of " + tp.getObjectSet().size());
      }
      // Any text field matches, so the dialog must hold just one; the radio button is chosen by
      // its label, which names the attribute the text is added to.
      JTextField t = Gui.find(d, JTextField.class, x -> true);
      JRadioButton rb = Gui.find(d, JRadioButton.class, x -> radio.equals(x.getText()));
      // Text and choice are set in one EDT task, so both are in place before OK is clicked.
      Gui.onEdt(() -> {
         t.setText(text);
         rb.setSelected(true);
      });
      Gui.click(d, "OK");
      // All three bulk calls open a dialog with the same title, so the next call must not start
      // until this one has closed. Otherwise it could find this dialog again.
      NavGui.waitFor(() -> !d.isShowing());
      // the action's runner goes on to refresh the table and select the changed rows
      testsupport.Queries.waitIdle();
   }

   @Test
   public void bulkStichwortFilterkuerzelNotizThenAccept() throws Exception {
      OOAInterface a = bet("I4-BU-A");
      OOAInterface b = bet("I4-BU-B");
      TablePane tp = NavGui.select("bet").getTablePane();
      // The same two rows stay selected for all three bulk calls, and each call adds its text to
      // both.
      NavGui.selectRows(tp, a, b);
      bulk(tp, "Stichwort ergänzen", "I4SW");
      bulk(tp, "Filterkürzel ergänzen", "I4FK");
      bulk(tp, "Notiz ergänzen", "I4 Notiz");
      // The bulk texts live in the objects until accepted. This waits until b shows its Stichwort
      // before the accept runs.
      assertTrue(NavGui.waitFor(() -> "I4SW".equals(String.valueOf(b.getAttributeValue(OOABetreiber.STICHWORT)))));
      // Selected again because accepting works on the selected rows, and the bulk runs have
      // reselected the changed rows.
      NavGui.selectRows(tp, a, b);
      NavGui.run(tp, "Änderungen akzeptieren").get(10, TimeUnit.SECONDS);
      for (String k : new String[] {"I4-BU-A", "I4-BU-B"}) {
         assertEquals("I4SW", col("stichwort", k));
         assertEquals("I4FK", col("filterkuerzel", k));
         // Only containment is checked for notiz00, which may hold more than the appended text.
         // The column value doubles as the failure message.
         assertTrue(col("notiz00", k), col("notiz00", k).contains("I4 Notiz"));
      }
   }

   @Test
   public void inlineEditModeStoresANewRow() throws Exception {
      TablePane tp = NavGui.select("ter").getTablePane();
      // The same action switches edit mode on and off. The finally block switches it back, so
      // later tests find the table in normal mode.
      NavGui.run(tp, "Editiermodus ein/aus").get(10, TimeUnit.SECONDS);
      try {
         assertTrue(tp.getModel().isEditing());
         // In edit mode "Neu" puts an unsaved object at row 0, and the cells below are written
         // into it.
         NavGui.run(tp, "Neu").get(10, TimeUnit.SECONDS);
         OOAInterface t = tp.getObjectSet().elementAt(0);
         assertTrue(t.isNew());
         // the cells as their editors commit them: mandatory Benutzer, Art, Datum/Uhrzeit and a Stichwort
         Object[][] cells = {{"m_benutzer", NavGui.stored(ixterix.OOABenutzer.class, "admin")},
               {"m_terminart", NavGui.stored(ixterix.OOAListeTerminart.class, "SO")},
               {"m_plandatum", new datatypes.OptDateTime(new java.util.Date())}, {"m_stichwort", "I4INLINE"}};
         for (Object[] cell : cells) {
            // column gives the model index. convertColumnIndexToView turns it into the current
            // view position, which differs once the columns have been reordered.
            int c = column(tp, (String) cell[0]);
            Gui.onEdt(() -> {
               JTable table = tp.getTable();
               // JTable.setValueAt writes to the model whether or not the cell is editable. This
               // check makes the test fail if the column is read-only in edit mode.
               assertTrue(table.isCellEditable(0, table.convertColumnIndexToView(c)));
               table.setValueAt(cell[1], 0, table.convertColumnIndexToView(c));
            });
         }
         NavGui.selectRows(tp, t);
         NavGui.run(tp, "Änderungen akzeptieren").get(10, TimeUnit.SECONDS);
         // A count of exactly 1 shows the new termin was stored once. On failure the message shows
         // the status and the object's Stichwort.
         assertEquals(tp.getStatusBar().getMessage() + " " + t.getAttributeValue(OOATermin.STICHWORT), "1", TestEnv.sql("select count(*) from termin where stichwort='I4INLINE'"));
      } finally {
         NavGui.run(tp, "Editiermodus ein/aus").get(10, TimeUnit.SECONDS);
      }
      // Checked after the finally block, so this proves the second toggle turned edit mode off.
      assertFalse(tp.getModel().isEditing());
   }

   /** The model column of the attribute in the table's view configuration. */
   private static int column(TablePane tp, String attr) {
      // Scans model columns 0 to getColumnCount()-1 for the attribute id name, such as
      // "m_kurzbezeichnung", as set by the view configuration.
      for (int i = 0; i < tp.getModel().getColumnCount(); i++) {
         if (attr.equals(tp.getConfig().getAttributeInfoByColumn(i).getId().getName())) {
            return i;
         }
      }
      // When nothing matches, the error lists every column name separated by spaces, showing which
      // attributes the view currently holds.
      StringBuilder cols = new StringBuilder();
      for (int i = 0; i < tp.getModel().getColumnCount(); i++) {
         cols.append(tp.getConfig().getAttributeInfoByColumn(i).getId().getName()).append(' ');
      }
      throw new AssertionError("no column " + attr + " in " + cols);
   }

   @Test
   public void sortByTheClickedColumnDescending() throws Exception {
      // Created in B, C, A order, so the expected C, B, A cannot come from creation order.
      OOAInterface b = bet("I4-SO-B");
      OOAInterface c = bet("I4-SO-C");
      OOAInterface a = bet("I4-SO-A");
      TablePane tp = NavGui.select("bet").getTablePane();
      NavGui.selectRows(tp, a, b, c);
      // Restricts the table to the three rows, so rows 0 to 2 are exactly these and nothing else
      // can sort between them.
      NavGui.run(tp, "Auf Auswahl beschränken").get(10, TimeUnit.SECONDS);
      int mc = column(tp, "m_kurzbezeichnung");
      Gui.onEdt(() -> {
         JTable t = tp.getTable();
         Rectangle r = t.getTableHeader().getHeaderRect(t.convertColumnIndexToView(mc));
         // A synthetic click 5 pixels inside the header cell of the Kurzbezeichnung column, with
         // both the current and the old shift mask set, chooses that column for the sort that
         // follows.
         t.getTableHeader().dispatchEvent(new MouseEvent(t.getTableHeader(), MouseEvent.MOUSE_CLICKED,
               System.currentTimeMillis(), InputEvent.SHIFT_DOWN_MASK | InputEvent.SHIFT_MASK, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
      });
      NavGui.run(tp, "Ausgewählte Spalten sortieren").get(10, TimeUnit.SECONDS);
      // The sort ends asynchronously; waitStatus returns the status text once it shows the
      // completion message.
      assertTrue(NavGui.waitStatus(tp, "Sortierung abgeschlossen").startsWith("Sortierung abgeschlossen"));
      // Descending by short name: C before B before A.
      assertEquals("I4-SO-C", tp.getObjectSet().elementAt(0).getAttributeValue(OOABetreiber.KURZBEZEICHNUNG).toString());
      assertEquals("I4-SO-B", tp.getObjectSet().elementAt(1).getAttributeValue(OOABetreiber.KURZBEZEICHNUNG).toString());
      assertEquals("I4-SO-A", tp.getObjectSet().elementAt(2).getAttributeValue(OOABetreiber.KURZBEZEICHNUNG).toString());
   }

   @Test
   public void tableConfigurationRemovesAColumnAndStoresTheUsersView() throws Exception {
      TablePane tp = NavGui.select("st.vwb").getTablePane();
      // The column count and the first attribute are taken before the dialog, so the removal can
      // be measured against them.
      int before = tp.getModel().getColumnCount();
      OOAAttributeInfo first = tp.getConfig().getAttributeInfoByColumn(0);
      // Makes the dialog store the view in usertableconfig on exit. The setting is global, so the
      // finally block turns it off again.
      ConfigManager.getInstance().tablepaneconfigSaveOnDialogExit.setValue(Boolean.TRUE);
      try {
         NavGui.run(tp, "Tabellenansicht konfigurieren");
         JDialog d = (JDialog) Gui.waitForWindow("Konfiguration Tabellenansicht", 10000);
         // the right list holds the shown columns; the first is moved to the left one
         JPanel sel = Gui.find(d, JPanel.class, x -> x.getClass().getSimpleName().equals("ButtonPaneSelection"));
         // The right panel is the one holding the "Ausgewählte Attribute" label and a list but not
         // the "Verfügbare Attribute" label. That excludes the outer panel that contains both
         // lists.
         Container right = Gui.find(d, JPanel.class, x -> Gui.find(x, javax.swing.JLabel.class,
               l -> "Ausgewählte Attribute".equals(l.getText())) != null && Gui.find(x, JList.class, l -> true) != null
               && Gui.find(x, javax.swing.JLabel.class, l -> "Verfügbare Attribute".equals(l.getText())) == null);
         JList<?> rightList = Gui.find(right, JList.class, x -> true);
         Gui.onEdt(() -> rightList.setSelectedIndex(0));
         // The third child of ButtonPaneSelection moves the selected shown column to the left
         // list.
         Gui.onEdt(((JButton) sel.getComponent(2))::doClick);
         Gui.click(d, "OK");
         // One shown column fewer: 12 before gives 11 after.
         assertTrue(NavGui.waitFor(() -> tp.getModel().getColumnCount() == before - 1));
         assertFalse(tp.getConfig().getAttributeInfos().contains(first));
         // Exactly one stored view for admin and this node.
         assertTrue(NavGui.waitFor(() -> "1".equals(TestEnv.sql("select count(*) from usertableconfig where userid='admin' and nodeid='st.vwb'"))));
         // the stored column order names the shown columns only
         String order = TestEnv.sql("select colorder00 from usertableconfig where userid='admin' and nodeid='st.vwb'");
         // colorder00 is tab-separated, so its number of entries must equal the shown columns.
         // With 12 before, 11 entries are expected.
         assertEquals(order, before - 1, order.split("\\t").length);
      } finally {
         ConfigManager.getInstance().tablepaneconfigSaveOnDialogExit.setValue(Boolean.FALSE);
      }
   }

   @Test
   public void tableConfigurationMovesTheLastColumnAwayThenUp() throws Exception {
      TablePane tp = NavGui.select("st.vwb").getTablePane();
      NavGui.run(tp, "Tabellenansicht konfigurieren");
      JDialog d = (JDialog) Gui.waitForWindow("Konfiguration Tabellenansicht", 10000);
      JPanel sel = Gui.find(d, JPanel.class, x -> x.getClass().getSimpleName().equals("ButtonPaneSelection"));
      Container right = Gui.find(d, JPanel.class, x -> Gui.find(x, javax.swing.JLabel.class,
            l -> "Ausgewählte Attribute".equals(l.getText())) != null && Gui.find(x, JList.class, l -> true) != null
            && Gui.find(x, javax.swing.JLabel.class, l -> "Verfügbare Attribute".equals(l.getText())) == null);
      JPanel order = Gui.find(d, JPanel.class, x -> x.getClass().getSimpleName().equals("ButtonPaneOrder"));
      JList<?> rightList = Gui.find(right, JList.class, x -> true);
      // The size is read before the move, since the list shrinks by one.
      int size = rightList.getModel().getSize();
      // the last shown column goes to the left list, then (nothing chosen anew) up
      Gui.onEdt(() -> rightList.setSelectedIndex(size - 1));
      Gui.onEdt(((JButton) sel.getComponent(2))::doClick);
      // The first button of ButtonPaneOrder is pressed with no new selection. The assertions show
      // this leaves the list at size-1 entries, none of them null.
      Gui.onEdt(((JButton) order.getComponent(0))::doClick);
      assertEquals(size - 1, rightList.getModel().getSize());
      for (int i = 0; i < size - 1; i++) {
         assertTrue(rightList.getModel().getElementAt(i) != null);
      }
      // Abbrechen discards the change, so the node's view stays as the other tests expect it.
      Gui.click(d, "Abbrechen");
   }

   /**
    * Builds a Probenahmestelle with what it references: a Betreiber, a Wasserversorgungsanlage, a
    * Gesundheitsamt and the stored list entries TW and TW-A as Art1 and Art2. It returns the
    * Betreiber, the Anlage and the point, in that order, without the Gesundheitsamt.
    */
   private static OOAInterface[] pns(String p) throws Exception {
      OOAInterface bet = bet(p + "BET");
      OOAInterface wva = NavGui.create("wva", OOAWasserversorgungsanlage.KURZBEZEICHNUNG, p + "WVA",
            OOAWasserversorgungsanlage.BEZEICHNUNG, p + " Anlage");
      OOAInterface ga = NavGui.create("st.ga", OOAGesundheitsamt.KURZBEZEICHNUNG, p + "GA", OOAGesundheitsamt.BEZEICHNUNG1, p + " Amt");
      // bet.pns sits under bet, and the new Betreiber is selected there before the point is
      // created in the child node.
      NavGui.selectRows(NavGui.select("bet").getTablePane(), bet);
      OOAInterface pns = NavGui.create("bet.pns", OOAProbenahmestelle.KURZBEZEICHNUNG, p + "PNS", OOAProbenahmestelle.BEZEICHNUNG1, p + " Stelle",
            OOAProbenahmestelle.GESUNDHEITSAMT, ga, OOAProbenahmestelle.WASSERVERSORGUNGSANLAGE, wva,
            OOAProbenahmestelle.ART1, NavGui.stored(OOAListePnstellenart1.class, "TW"),
            OOAProbenahmestelle.ART2, NavGui.stored(OOAListePnstellenart2.class, "TW-A"));
      return new OOAInterface[] {bet, wva, pns};
   }

   @Test
   public void goToParentAndChildNode() throws Exception {
      TablePane tp = NavGui.select("bet.pns").getTablePane();
      // The parent of the bet.pns node is the bet node. The "Gehe zu" submenu names its targets by
      // node label.
      NavigatorNode bet = (NavigatorNode) tp.getNavigatorNode().getParent();
      javax.swing.Action up = NavGui.subAction(tp, "Gehe zu", bet.getLabel());
      // The action is called directly with a null event, on the EDT, instead of clicking the menu.
      Gui.onEdt(() -> up.actionPerformed(null));
      assertEquals(bet, NavGui.navigator().getSelectedNode());
      NavigatorNode child = (NavigatorNode) bet.getChildAt(0);
      // The child action is taken from the parent's own table pane, so the navigation is checked
      // both upward and downward.
      javax.swing.Action down = NavGui.subAction(bet.getTablePane(), "Gehe zu", child.getLabel());
      Gui.onEdt(() -> down.actionPerformed(null));
      assertEquals(child, NavGui.navigator().getSelectedNode());
   }

   @Test
   public void extractTheReferencedWvaIntoItsNode() throws Exception {
      OOAInterface[] c = pns("I4EX");
      TablePane tp = NavGui.select("bet.pns").getTablePane();
      NavGui.selectRows(tp, c[2]);
      // The "Extrahiere" entry is found by the label of the INFOWASSERVERSORGUNGSANLAGE attribute
      // of the selected point.
      javax.swing.Action ex = NavGui.subAction(tp, "Extrahiere", OOAProbenahmestelle.INFOWASSERVERSORGUNGSANLAGE.getLabel());
      Gui.onEdt(() -> ex.actionPerformed(null));
      NavigatorNode wva = (NavigatorNode) ((NavigatorNode) tp.getNavigatorNode().getRoot()).findAllSubNodeByOOAClass(OOAWasserversorgungsanlage.class);
      // Extracting switches the navigator to the Anlage node and loads just the one referenced
      // Anlage.
      assertTrue(NavGui.waitFor(() -> NavGui.navigator().getSelectedNode() == wva && wva.getTablePane().getObjectSet().size() == 1));
      assertEquals("I4EXWVA", wva.getTablePane().getObjectSet().elementAt(0).getAttributeValue(OOAWasserversorgungsanlage.KURZBEZEICHNUNG).toString());
   }

   @Test
   public void objectsOfTheLast365AndNDaysAreSelected() throws Exception {
      // Both rows are created now, and only OLD is then back-dated directly in the database.
      OOAInterface a = bet("I4-DY-NEW");
      OOAInterface b = bet("I4-DY-OLD");
      // The update bypasses the model, so the loaded objects still carry their creation-time
      // stamps.
      try (Connection con = TestEnv.jdbc(TestEnv.DB);
            PreparedStatement st = con.prepareStatement("update betreiber set createstamp=?, modifystamp=? where kurzbezeichnung=?")) {
         st.setString(1, "2001-01-01 00:00:00");
         st.setString(2, "2001-01-02 00:00:00");
         st.setString(3, "I4-DY-OLD");
         st.executeUpdate();
      }
      TablePane tp = NavGui.select("bet").getTablePane();
      NavGui.selectRows(tp, a, b);
      // Restricting to the two rows, then selecting all and revoking changes, reloads both from
      // the database. The table then sees OLD's back-dated stamps.
      NavGui.run(tp, "Auf Auswahl beschränken").get(10, TimeUnit.SECONDS);
      NavGui.selectAll(tp);
      NavGui.run(tp, "Änderungen widerrufen").get(10, TimeUnit.SECONDS);
      Gui.onEdt(() -> tp.getTable().clearSelection());
      // Only I4-DY-NEW has stamps within the last 365 days.
      NavGui.run(tp, "Objekte der vergangenen 365 Tage auswählen");
      assertTrue(tp.getStatusBar().getMessage() + " " + tp.getSelectedObjects(), NavGui.waitFor(() -> tp.getSelectedObjects().size() == 1));
      assertEquals("I4-DY-NEW", tp.getSelectedObjects().elementAt(0).getAttributeValue(OOABetreiber.KURZBEZEICHNUNG).toString());
      Gui.onEdt(() -> tp.getTable().clearSelection());
      NavGui.run(tp, "Objekte der vergangenen n Tage auswählen");
      JDialog d = NavGui.optionDialog("Zeitraum in Tagen");
      JTextField days = Gui.find(d, JTextField.class, x -> true);
      // The dialog proposes 30 days.
      assertEquals("30", days.getText());
      // 20000 days is about 54.8 years, far enough back to include OLD, so both rows are selected.
      Gui.onEdt(() -> days.setText("20000"));
      Gui.click(d, "OK");
      assertTrue(NavGui.waitFor(() -> tp.getSelectedObjects().size() == 2));
   }

   @Test
   public void cancelARunningQuery() throws Exception {
      NavigatorNode n = NavGui.select("st.query");
      TablePane tp = n.getTablePane();
      // The result is emptied first, so the size of 0 after cancelling shows that the cancelled
      // query loaded nothing.
      NavGui.run(tp, "Ergebnismenge leeren").get(10, TimeUnit.SECONDS);
      // The main status bar is cleared, so the later wait can only match a message written by this
      // cancel.
      Gui.onEdt(() -> ComponentAccessor.getInstance().getMainStatusBar().setMessage(""));
      // the query waits on a table lock of another session, so that it still runs when cancelled
      // (the lock ends after 3 s whatever happens)
      java.sql.Connection lock = TestEnv.jdbc(TestEnv.DB);
      lock.createStatement().execute("lock tables queryitem write");
      // Closes the locking connection after 3000 ms on another thread. That releases the lock
      // whether or not the test's assertions pass.
      Gui.async(() -> {
         Thread.sleep(3000);
         lock.close();
         return null;
      });
      Gui.click(n.getQueryPane(), "Ausführen");
      // The stop button is only pressed once the query has visibly started.
      assertTrue(NavGui.waitFor(() -> "Abfrage wird durchgeführt...".equals(tp.getStatusBar().getMessage())));
      AbstractButton stop = Gui.find(tp, AbstractButton.class, x -> "Vorgang abbrechen".equals(x.getToolTipText()));
      assertTrue(stop.isVisible());
      Gui.onEdt(stop::doClick);
      assertTrue(tp.getStatusBar().getMessage() + " / " + ComponentAccessor.getInstance().getMainStatusBar().getMessage(),
            NavGui.waitFor(() -> "Abbruch durch Benutzer erkannt...".equals(ComponentAccessor.getInstance().getMainStatusBar().getMessage())));
      // After the cancel, the pane's own status turns into an error-type message.
      assertTrue(NavGui.waitFor(() -> tp.getStatusBar().getMessageType() == customcontrols.MessageAcceptor.MSGERROR));
      assertEquals(0, tp.getObjectSet().size());
   }
}
