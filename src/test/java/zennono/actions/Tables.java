package zennono.actions;

import java.awt.Component;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import cyvozo.QueryPane;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import navigator.NavigatorNode;
import navigator.NavigatorPane;
import testsupport.Gui;
import util.ComponentAccessor;
import zennono.TablePane;
import zennono.TablePopupMenu;

/**
 * Generic GUI steps on the navigator's tables, as a user takes them: pick a navigator node, fill
 * the query form and run it, mark rows, pick an entry of the table's context menu or of its
 * quick-selection bar.
 */
final class Tables {

   private Tables() {
   }

   /** Selects the navigator node with the id (any tab) and returns it with its panes built. */
   static NavigatorNode open(String id) throws Exception {
      return navigator.NavGui.select(id);
   }

   /** Types the text into the query form's field with the label and runs the query ("Ausführen"); waits for the rows. */
   static TablePane query(NavigatorNode node, String label, String text) throws Exception {
      QueryPane qp = node.getQueryPane();
      TablePane tp = node.getTablePane();
      JLabel la = Gui.find(qp.getParameterPane(), JLabel.class, x -> label.equals(x.getText()));
      // The label must be bound to its text field through setLabelFor.
      if (la == null || !(la.getLabelFor() instanceof JTextField)) {
         throw new AssertionError("no query field " + label);
      }
      // Clears the form and the status on the EDT, so the wait below cannot match an earlier
      // query's message.
      Gui.onEdt(() -> {
         qp.clear();
         ((JTextField) la.getLabelFor()).setText(text);
         tp.getStatusBar().setMessage("");
      });
      Gui.click(qp, "Ausführen");
      // && binds tighter than ||, so the wait ends on success or on any non-empty error message.
      waitFor(() -> tp.getStatusBar().getMessage().startsWith("Abfrage durchgeführt")
            || tp.getStatusBar().getMessageType() == customcontrols.MessageAcceptor.MSGERROR
            && !tp.getStatusBar().getMessage().isEmpty(), 20000, "query of " + node.getId());
      // An error message ends the wait above; it is turned into a failure here.
      if (!tp.getStatusBar().getMessage().startsWith("Abfrage durchgeführt")) {
         throw new AssertionError(tp.getStatusBar().getMessage());
      }
      return tp;
   }

   /** Marks the rows of the objects in the table. */
   static void select(TablePane tp, OOAInterface... objects) throws Exception {
      OOAObjectSet os = OOAObjectSetFactory.create();
      for (OOAInterface o : objects) {
         os.add(o);
      }
      Gui.onEdt(() -> tp.setSelection(os));
      // Fewer marked rows means some objects are not among the table's rows.
      if (tp.getSelectedObjects().size() != objects.length) {
         throw new AssertionError("rows not found in " + tp.getModel().getObjectSet());
      }
   }

   static void selectAll(TablePane tp) throws Exception {
      Gui.onEdt(() -> tp.getTable().selectAll());
   }

   /** Picks the entry of the table's context menu whose text ends with the label (flat menus prefix group names). */
   static void menu(TablePane tp, String label) throws Exception {
      // If several listeners are popup menus, the last one wins.
      TablePopupMenu menu = null;
      for (MouseListener l : tp.getTableMouseListeners()) {
         if (l instanceof TablePopupMenu) {
            menu = (TablePopupMenu) l;
         }
      }
      if (menu == null) {
         throw new AssertionError("table has no context menu");
      }
      JMenuItem item = findItem(menu.getComponents(), label);
      if (item == null) {
         StringBuilder sb = new StringBuilder();
         for (Component c : menu.getComponents()) {
            if (c instanceof JMenuItem) {
               sb.append(((JMenuItem) c).getText()).append(" | ");
            }
         }
         throw new AssertionError("no menu entry '" + label + "' in " + sb);
      }
      // invokeLater keeps the test thread free while the action opens a modal dialog; the caller
      // then waits for that dialog.
      SwingUtilities.invokeLater(item::doClick);
   }

   /** The menu item with the text, also inside sub menus. */
   private static JMenuItem findItem(Component[] items, String label) {
      for (Component c : items) {
         if (c instanceof javax.swing.JMenu) {
            JMenuItem found = findItem(((javax.swing.JMenu) c).getMenuComponents(), label);
            if (found != null) {
               return found;
            }
         } else if (c instanceof JMenuItem && ((JMenuItem) c).getText() != null && ((JMenuItem) c).getText().endsWith(label)) {
            return (JMenuItem) c;
         }
      }
      return null;
   }

   /** Clicks the button of the table pane (toolbars, quick selections) whose action has the name. */
   static void button(TablePane tp, String name) throws Exception {
      AbstractButton b = Gui.find(tp, AbstractButton.class,
            x -> x.getAction() != null && name.equals(x.getAction().getValue(javax.swing.Action.NAME)));
      if (b == null) {
         throw new AssertionError("no button '" + name + "'");
      }
      // Clicked later for the same reason as in menu: the click may open a modal dialog.
      SwingUtilities.invokeLater(b::doClick);
   }

   static void waitFor(Callable<Boolean> cond, long ms, String what) throws Exception {
      long end = System.currentTimeMillis() + ms;
      while (System.currentTimeMillis() < end) {
         // A null result counts as false. Exceptions from the condition are passed on at once.
         if (Boolean.TRUE.equals(cond.call())) {
            return;
         }
         Thread.sleep(50);
      }
      throw new AssertionError("timed out waiting for " + what);
   }

   /** Answers the JOptionPane with the title by its first button (Ja / OK), whatever the locale. */
   static void yes(String title) throws Exception {
      java.awt.Window w = Gui.waitForWindow(title, 10000);
      javax.swing.JOptionPane op = Gui.find((java.awt.Container) w, javax.swing.JOptionPane.class, x -> true);
      // The first button with text in component order, which is Ja/OK in any locale.
      javax.swing.JButton b = Gui.find(op, javax.swing.JButton.class, x -> x.getText() != null && !x.getText().isEmpty());
      Gui.onEdt(b::doClick);
   }

   /** The text of the JOptionPane with the title; closes it with its first button. */
   static String message(String title) throws Exception {
      java.awt.Window w = Gui.waitForWindow(title, 10000);
      javax.swing.JOptionPane op = Gui.find((java.awt.Container) w, javax.swing.JOptionPane.class, x -> true);
      String msg = String.valueOf(op.getMessage());
      javax.swing.JButton b = Gui.find(op, javax.swing.JButton.class, x -> x.getText() != null && !x.getText().isEmpty());
      Gui.onEdt(b::doClick);
      return msg;
   }

   /** The first-column texts of the result window (DisplayHelper) with the title; closes it. */
   static java.util.List<String> results(String title) throws Exception {
      java.awt.Window w;
      try {
         w = Gui.waitForWindow(title, 20000);
      } catch (AssertionError e) {
         throw new AssertionError(e.getMessage() + "; showing: " + showing());
      }
      javax.swing.JTable t = Gui.find((java.awt.Container) w, javax.swing.JTable.class, x -> true);
      java.util.List<String> rows = new java.util.ArrayList<>();
      for (int r = 0; r < t.getRowCount(); r++) {
         // String.valueOf turns empty cells into "null".
         rows.add(String.valueOf(t.getValueAt(r, 0)));
      }
      Gui.onEdt(w::dispose);
      return rows;
   }

   /** Answers the JOptionPane whose message contains the text: types the text, or picks the choice (combo box), then OK. */
   static void input(String messagePart, Object value) throws Exception {
      javax.swing.JOptionPane op = optionPane(messagePart);
      Gui.onEdt(() -> {
         // A combo box wins over a text field if the pane has both.
         javax.swing.JComboBox<?> cb = Gui.find(op, javax.swing.JComboBox.class, x -> true);
         JTextField tf = Gui.find(op, JTextField.class, x -> x.isEditable());
         if (cb != null) {
            cb.setSelectedItem(value);
         } else if (tf != null) {
            tf.setText(String.valueOf(value));
         }
      });
      javax.swing.JComboBox<?> cb = Gui.find(op, javax.swing.JComboBox.class, x -> true);
      // The selection is checked afterwards. The value must equal an item, which may be an
      // OOAInterface rather than its text. The error lists the item classes to show a type
      // mismatch.
      if (cb != null && value != null && !value.equals(cb.getSelectedItem())) {
         StringBuilder items = new StringBuilder();
         for (int i = 0; i < cb.getItemCount(); i++) {
            items.append(cb.getItemAt(i)).append(" (").append(cb.getItemAt(i).getClass().getSimpleName()).append(") ");
         }
         throw new AssertionError("no choice " + value + " in " + items);
      }
      Gui.onEdt(Gui.find(op, javax.swing.JButton.class, x -> x.getText() != null && !x.getText().isEmpty())::doClick);
   }

   /** The showing JOptionPane whose message (text or panel texts) contains the part. */
   static javax.swing.JOptionPane optionPane(String messagePart) throws Exception {
      long end = System.currentTimeMillis() + 10000;
      while (System.currentTimeMillis() < end) {
         for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w.isShowing() && w instanceof javax.swing.JDialog) {
               javax.swing.JOptionPane op = Gui.find((java.awt.Container) w, javax.swing.JOptionPane.class, x -> true);
               // Matches the message, the dialog title or any label inside, so panel messages are
               // found as well.
               if (op != null && (String.valueOf(op.getMessage()).contains(messagePart)
                     || ((javax.swing.JDialog) w).getTitle().contains(messagePart)
                     || Gui.find(op, JLabel.class, x -> x.getText() != null && x.getText().contains(messagePart)) != null)) {
                  return op;
               }
            }
         }
         Thread.sleep(50);
      }
      throw new AssertionError("no dialog with '" + messagePart + "'");
   }

   /** Ids of the marked rows. */
   static java.util.Set<String> selectedIds(TablePane tp) throws Exception {
      java.util.Set<String> ids = new java.util.TreeSet<>();
      // The selection is read on the EDT.
      Gui.onEdt(() -> {
         for (Object o : tp.getSelectedObjects()) {
            ids.add(((OOAInterface) o).getZid());
         }
      });
      return ids;
   }

   static java.util.Set<String> ids(OOAInterface... os) {
      // TreeSet compares equal to other sets whatever the order of the objects.
      java.util.Set<String> ids = new java.util.TreeSet<>();
      for (OOAInterface o : os) {
         ids.add(o.getZid());
      }
      return ids;
   }

   /** Clicks the quick selection (button of the pane) with the name and waits until it ended. */
   static java.util.Set<String> quick(TablePane tp, String name, Runnable answer) throws Exception {
      Gui.onEdt(() -> {
         tp.clearSelection();
         tp.getStatusBar().setMessage("");
      });
      button(tp, name);
      if (answer != null) {
         answer.run();
      }
      // Done when the progress bar is hidden and there is either a selection or "Keine Selektion".
      // Clearing beforehand keeps an old selection from ending the wait.
      waitFor(() -> !tp.getStatusBar().isProgressVisible() && (tp.getSelectedObjects().size() > 0
            || tp.getStatusBar().getMessage().contains("Keine Selektion")), 20000, name);
      Thread.sleep(200);
      return selectedIds(tp);
   }

   /** Titles and messages of the showing dialogs (for failure messages). */
   static String showing() {
      StringBuilder sb = new StringBuilder();
      for (java.awt.Window w : java.awt.Window.getWindows()) {
         if (w.isShowing() && w instanceof javax.swing.JDialog) {
            javax.swing.JOptionPane op = Gui.find((java.awt.Container) w, javax.swing.JOptionPane.class, x -> true);
            sb.append('[').append(((javax.swing.JDialog) w).getTitle()).append(": ")
                  .append(op == null ? "" : String.valueOf(op.getMessage())).append("] ");
         }
      }
      return sb.toString();
   }

   static void idle() throws Exception {
      Gui.onEdt(() -> { });
   }

   static Component any(Component c) {
      return c;
   }

   // ---- Untersuchungsergebnis part ----

   /** The result table "pro.ueg" showing the results of the Probes (marked in "pro", query by Filter-Kürzel; none = all found);
    *  no Umfang chosen. */
   static TablePane uegs(String filter, OOAInterface... pro) throws Exception {
      TablePane tpPro = query(open("pro"), "Filter-Kürzel", filter);
      if (pro.length == 0) {
         selectAll(tpPro);
      } else {
         select(tpPro, pro);
      }
      NavigatorNode node = open("pro.ueg");
      galrorix.WComboBoxRef cb = Gui.find(node.getTablePane(), galrorix.WComboBoxRef.class, x -> true);
      // The Umfang is reset only when one is set, since umfang waits for the requery that a change
      // starts.
      if (cb.getData() != null) {
         umfang(node.getTablePane(), null);
      }
      // An empty filter queries the results of the marked Probes with no further restriction.
      return query(node, "Filter-Kürzel", "");
   }

   /** Chooses the Untersuchungsumfang in the result table's tool bar and waits for the requery. */
   static void umfang(TablePane tp, OOAInterface umfang) throws Exception {
      galrorix.WComboBoxRef cb = Gui.find(tp, galrorix.WComboBoxRef.class, x -> true);
      Gui.onEdt(() -> tp.getStatusBar().setMessage(""));
      Gui.onEdt(() -> cb.setData(umfang));
      try {
         waitFor(() -> tp.getStatusBar().getMessage().startsWith("Abfrage durchgeführt"), 20000, "requery with Umfang");
      } catch (AssertionError e) {
         throw new AssertionError(e.getMessage() + ", status: " + tp.getStatusBar().getMessage());
      }
      idle();
   }

   /** The showing window of the class. */
   static java.awt.Window window(Class<?> type) throws Exception {
      long end = System.currentTimeMillis() + 10000;
      while (System.currentTimeMillis() < end) {
         for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w.isShowing() && type.isInstance(w)) {
               return w;
            }
         }
         Thread.sleep(50);
      }
      throw new AssertionError("no window " + type.getSimpleName() + "; showing: " + showing());
   }

   /** A private field of the object (declared in its class or a super class). */
   @SuppressWarnings("unchecked")
   static <T> T field(Object o, String name) throws Exception {
      // Walks up from the runtime class. A field declared in a subclass shadows one of the same
      // name higher up.
      for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
         try {
            java.lang.reflect.Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
         } catch (NoSuchFieldException e) {
            // next
         }
      }
      throw new AssertionError("no field " + name);
   }

   /** In the SelectDialog with the title: queries by Filter-Kürzel, moves all found rows down and clicks OK. */
   static void pick(String title, String filter) throws Exception {
      java.awt.Window w = Gui.waitForWindow(title, 10000);
      // These private field names must match the dialog class; a rename fails only at run time.
      QueryPane qp = field(w, "m_queryPane");
      TablePane top = field(w, "m_tablePaneTop");
      JLabel la = Gui.find(qp.getParameterPane(), JLabel.class, x -> "Filter-Kürzel".equals(x.getText()));
      Gui.onEdt(() -> {
         qp.clear();
         ((JTextField) la.getLabelFor()).setText(filter);
      });
      Gui.click(qp, "Ausführen");
      try {
         // The wait is on the row count, because this dialog's status is not cleared first.
         waitFor(() -> top.getObjectSet().size() > 0, 20000, "rows in " + title);
      } catch (AssertionError e) {
         throw new AssertionError(e.getMessage() + ": " + top.getStatusBar().getMessage() + " / " + qp.getParameterPane().getParameters() + " / " + showing());
      }
      Object sel = field(w, "m_selectionPane");
      javax.swing.JButton down = field(sel, "bnDownAll");
      Gui.onEdt(down::doClick);
      Gui.click((java.awt.Container) w, "OK");
   }

   /** The navigator node (any tab, first found) that shows the class. */
   static NavigatorNode node(Class<?> resultClass) throws Exception {
      NavigatorPane nav = ComponentAccessor.getInstance().getNavigatorPane();
      Enumeration<?> en = nav.getRootNode().breadthFirstEnumeration();
      while (en.hasMoreElements()) {
         NavigatorNode n = (NavigatorNode) en.nextElement();
         // Compares classes by identity. The breadth-first walk returns the node closest to the
         // root.
         if (n.getResultClass() == resultClass) {
            return n;
         }
      }
      throw new AssertionError("no node for " + resultClass);
   }
}
