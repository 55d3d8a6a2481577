package navigator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import dialogs.DetailDialog;
import galrorix.WrappedControl;
import ixterix.OOAAttributeID;
import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import main.MainFrame;
import main.menus.MenuTeis;
import testsupport.Gui;
import testsupport.TestEnv;
import util.ComponentAccessor;
import zennono.TablePane;

/** Test helpers of the navigator tests: navigator nodes, table actions, detail dialogs, menus. */
public final class NavGui {

   private NavGui() {
   }

   /** The main window (the standard queries ship with db/data.sql). */
   public static MainFrame frame() throws Exception {
      return TestEnv.mainFrame();
   }

   public static JMenuItem menuItem(String menu, String item) throws Exception {
      // Menus match by exact text and items by the start of their text; the first match wins.
      // getItem gives null for non-item entries such as separators, so those are skipped.
      JMenuBar bar = TestEnv.mainFrame().getJMenuBar();
      for (int i = 0; i < bar.getMenuCount(); i++) {
         JMenu m = bar.getMenu(i);
         if (m != null && menu.equals(m.getText())) {
            for (int j = 0; j < m.getItemCount(); j++) {
               JMenuItem mi = m.getItem(j);
               if (mi != null && mi.getText() != null && mi.getText().startsWith(item)) {
                  return mi;
               }
            }
         }
      }
      throw new AssertionError("no menu item " + menu + " > " + item);
   }

   /** Answers a JOptionPane with its first (yes / OK) button. */
   public static void answerYes(String title) throws Exception {
      // Polls 200 × 50 ms, about 10 s, then fails.
      for (int i = 0; i < 200; i++) {
         for (Window w : Window.getWindows()) {
            // Detail dialogs are skipped even when their title contains the text. Only a dialog
            // holding a JOptionPane is answered.
            if (w instanceof JDialog && !(w instanceof DetailDialog) && w.isShowing()
                  && ((JDialog) w).getTitle() != null && ((JDialog) w).getTitle().contains(title)) {
               JOptionPane op = Gui.find((Container) w, JOptionPane.class, x -> true);
               if (op != null) {
                  JButton b = Gui.find(op, JButton.class, x -> true);
                  Gui.onEdt(b::doClick);
                  return;
               }
            }
         }
         Thread.sleep(50);
      }
      throw new AssertionError("no question '" + title + "'");
   }

   public static NavigatorPane navigator() {
      return ComponentAccessor.getInstance().getNavigatorPane();
   }

   /** Selects the node with the id in whichever tab holds it, as a click in the tree does. */
   public static NavigatorNode select(String id) throws Exception {
      // Makes sure the main window exists before the tree is searched on the EDT.
      frame();
      // Array holder, because the lambda cannot assign a local variable.
      NavigatorNode[] res = new NavigatorNode[1];
      Gui.onEdt(() -> {
         JTabbedPane tabs = (JTabbedPane) navigator().getLeftComponent();
         // Stops at the first tab holding the id. Breadth-first order picks the shallowest match
         // within that tab.
         for (int i = 0; i < tabs.getTabCount() && res[0] == null; i++) {
            NavigatorTree tree = (NavigatorTree) tabs.getComponentAt(i);
            NavigatorNode root = (NavigatorNode) tree.getTree().getModel().getRoot();
            for (Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements();) {
               NavigatorNode n = (NavigatorNode) e.nextElement();
               if (id.equals(n.getId())) {
                  // The tab is selected before the node, so the tree is showing as it is for a
                  // user's click.
                  tabs.setSelectedIndex(i);
                  tree.setSelectedNode(n);
                  res[0] = n;
                  break;
               }
            }
         }
      });
      if (res[0] == null) {
         throw new AssertionError("no node " + id);
      }
      // a query the selection started (e.g. for an earlier test's master rows) must not land later
      testsupport.Queries.waitIdle();
      return res[0];
   }

   /** Clicks "Ausführen" (or another query tool bar button) and waits until the query ended. */
   public static String query(NavigatorNode node, String button) throws Exception {
      TablePane tp = node.getTablePane();
      // Clears the status first, so a message left by an earlier query is not taken as this one's
      // end.
      Gui.onEdt(() -> tp.getStatusBar().setMessage(""));
      Gui.click(node.getQueryPane(), button);
      return waitStatus(tp, "Abfrage durchgeführt");
   }

   /** Waits for the table's status text that contains the part (or any error), returns it. */
   public static String waitStatus(TablePane tp, String part) throws Exception {
      // Waits up to 20 s. On timeout it returns the current message instead of failing, so callers
      // must check it.
      long end = System.currentTimeMillis() + 20000;
      while (System.currentTimeMillis() < end) {
         String m = tp.getStatusBar().getMessage();
         if (m != null && (m.contains(part)
               || tp.getStatusBar().getMessageType() == customcontrols.MessageAcceptor.MSGERROR && !m.isEmpty())) {
            Thread.sleep(100);
            return m;
         }
         Thread.sleep(50);
      }
      return tp.getStatusBar().getMessage();
   }

   /** The table action with the name, from the pane's tool bar or its context menu. */
   public static Action action(TablePane tp, String name) throws Exception {
      // Tool bar buttons match the action name exactly. Context menu items below match the end of
      // their text.
      AbstractButton b = Gui.find(tp, AbstractButton.class,
            x -> x.getAction() != null && name.equals(x.getAction().getValue(Action.NAME)));
      if (b != null) {
         return b.getAction();
      }
      // Private field read by reflection; renaming it makes this throw NoSuchFieldException.
      Field f = TablePane.class.getDeclaredField("m_popupMenu");
      f.setAccessible(true);
      JPopupMenu pm = (JPopupMenu) f.get(tp);
      for (Component c : pm.getComponents()) {
         if (c instanceof JMenuItem && ((JMenuItem) c).getAction() != null
               && ((JMenuItem) c).getText().endsWith(name)) {
            return ((JMenuItem) c).getAction();
         }
      }
      throw new AssertionError("no action " + name);
   }

   /** Runs a table action as its button does; actions with a modal dialog run asynchronously. */
   public static Future<?> run(TablePane tp, String name) throws Exception {
      Action a = action(tp, name);
      // Actions showing a modal dialog block the EDT call until the dialog closes. The future ends
      // only then.
      return Gui.onEdtAsync(() -> a.actionPerformed(new java.awt.event.ActionEvent(tp, 0, name)));
   }

   /** Waits for the showing detail dialog (its getTitle needs the class info, so no Gui.waitForWindow). */
   public static DetailDialog detail(String titlePart) throws Exception {
      // Polls 400 × 50 ms = 20 s. Dialogs without class info are passed over, since their title
      // cannot be read yet.
      for (int i = 0; i < 400; i++) {
         for (Window w : Window.getWindows()) {
            if (w instanceof DetailDialog && w.isShowing() && ((DetailDialog) w).getClassInfo() != null
                  && ((JDialog) w).getTitle().contains(titlePart)) {
               return (DetailDialog) w;
            }
         }
         Thread.sleep(50);
      }
      // On timeout, the failure lists the showing windows and the stacks of the EDT and runner
      // threads, to show what blocks.
      StringBuilder open = new StringBuilder();
      for (Window w : Window.getWindows()) {
         if (w.isShowing()) {
            open.append(w.getClass().getName()).append(' ');
         }
      }
      for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
         if (t.getKey().getName().startsWith("AWT-EventQueue") || t.getKey() instanceof runners.Runner) {
            open.append("\n").append(t.getKey().getName()).append(": ").append(java.util.Arrays.toString(t.getValue()));
         }
      }
      throw new AssertionError("no detail dialog " + titlePart + ", showing: " + open);
   }

   /** Types the text into the dialog's field for the attribute. */
   public static void type(DetailDialog d, OOAAttributeID id, String text) throws Exception {
      WrappedControl c = d.findControlByAttribute(id);
      if (c == null) {
         throw new AssertionError("no field " + id);
      }
      // The field is either a text component itself or holds one; the first text component found
      // is used.
      JTextComponent t = c instanceof JTextComponent ? (JTextComponent) c
            : Gui.find((Container) c, JTextComponent.class, x -> true);
      Gui.onEdt(() -> t.setText(text));
   }

   public static void selectAll(TablePane tp) throws Exception {
      Gui.onEdt(() -> tp.getTable().selectAll());
   }

   /** Selects the objects' rows in the table, as a click (with Ctrl) does. */
   public static void selectRows(TablePane tp, OOAInterface... os) throws Exception {
      // The set is built on the calling thread and applied on the EDT.
      OOAObjectSet set = OOAObjectSetFactory.create();
      for (OOAInterface o : os) {
         set.add(o);
      }
      Gui.onEdt(() -> tp.setSelection(set));
   }

   /** Picks the object in the dialog's reference field, as a choice from its list does. */
   public static void pick(DetailDialog d, OOAAttributeID id, Object value) throws Exception {
      WrappedControl c = d.findControlByAttribute(id);
      if (c == null) {
         throw new AssertionError("no field " + id);
      }
      // Sets the value directly; the field's list is not consulted.
      Gui.onEdt(() -> c.setData(value));
   }

   /**
    * Table action "Neu" on the node: fills the detail dialog (String = typed text, else a picked
    * reference), clicks OK and returns the new object, which the table shows first.
    */
   public static OOAInterface create(String nodeId, Object... fields) throws Exception {
      TablePane tp = select(nodeId).getTablePane();
      Future<?> f = run(tp, "Neu");
      DetailDialog d = detail("Detail - ");
      // fields are id/value pairs, so an odd count throws ArrayIndexOutOfBoundsException. Any
      // value that is not a String is picked, null included.
      for (int i = 0; i < fields.length; i += 2) {
         if (fields[i + 1] instanceof String) {
            type(d, (OOAAttributeID) fields[i], (String) fields[i + 1]);
         } else {
            pick(d, (OOAAttributeID) fields[i], fields[i + 1]);
         }
      }
      Gui.click(d, "OK");
      // Gives the validator 200 ms. A dialog still showing was refused; it is cancelled so the
      // next test is not blocked, then the test fails with the message.
      Thread.sleep(200);
      if (d.isShowing()) {
         String msg = d.getMessagePane().getMessage();
         Gui.click(d, "Abbrechen");
         throw new AssertionError("dialog refused: " + msg);
      }
      f.get(20, TimeUnit.SECONDS);
      // Relies on the table listing the new object first.
      return tp.getObjectSet().elementAt(0);
   }

   /** The first stored object of the class whose Kurzbezeichnung is the value (list entries etc.). */
   public static OOAInterface stored(Class<?> c, String kurz) throws Exception {
      ixterix.OOAClassInfo ci = ixterix.OOAClassManager.getClassInfo(c);
      queries.QueryObjectSetDefault qu = new queries.QueryObjectSetDefault(ci);
      for (Object o : ci.getAttributeInfos()) {
         ixterix.OOAAttributeInfo info = (ixterix.OOAAttributeInfo) o;
         // Only the attribute named m_kurzbezeichnung becomes a query parameter.
         if ("m_kurzbezeichnung".equals(info.getId().getName())) {
            qu.addParameter(info, kurz);
         }
      }
      qu.execute();
      return qu.getResultSet().elementAt(0);
   }

   /** Disposes dialogs a failed test left open, so the next test finds the main window free. */
   public static void closeDialogs() throws Exception {
      // Hiding a modal dialog returns its pending show call, so a future waiting on it can end.
      Gui.onEdt(() -> {
         for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
               w.setVisible(false);
               w.dispose();
            }
         }
      });
   }

   public interface Check {
      boolean ok() throws Exception;
   }

   /** Waits up to 20 s until the check holds (work done by the program's runner threads). */
   public static boolean waitFor(Check c) throws Exception {
      // Polls 400 × 50 ms = 20 s, then returns the result of one last check instead of failing.
      for (int i = 0; i < 400; i++) {
         if (c.ok()) {
            return true;
         }
         Thread.sleep(50);
      }
      return c.ok();
   }

   /** Clicks the query button and waits until the query ended ("durchgeführt" / "ausgeführt" or an error). */
   public static String queryDone(NavigatorNode node, String button) throws Exception {
      TablePane tp = node.getTablePane();
      Gui.onEdt(() -> tp.getStatusBar().setMessage(""));
      Gui.click(node.getQueryPane(), button);
      waitFor(() -> {
         String m = tp.getStatusBar().getMessage();
         // Accepts both wordings of the query's end message.
         return m != null && (m.startsWith("Abfrage durchgeführt.") || m.startsWith("Abfrage ausgeführt.")
               || tp.getStatusBar().getMessageType() == customcontrols.MessageAcceptor.MSGERROR && !m.isEmpty());
      });
      return tp.getStatusBar().getMessage();
   }

   /** The table action in a sub menu of the table's context menu (e.g. "Gehe zu", "Extrahiere"). */
   public static Action subAction(TablePane tp, String menu, String item) throws Exception {
      Field f = TablePane.class.getDeclaredField("m_popupMenu");
      f.setAccessible(true);
      JPopupMenu pm = (JPopupMenu) f.get(tp);
      for (Component c : pm.getComponents()) {
         if (c instanceof JMenu && menu.equals(((JMenu) c).getText())) {
            JMenu m = (JMenu) c;
            for (int i = 0; i < m.getItemCount(); i++) {
               // Sub menu items match their trimmed text exactly.
               if (m.getItem(i) != null && m.getItem(i).getText().trim().equals(item)) {
                  return m.getItem(i).getAction();
               }
            }
         }
      }
      throw new AssertionError("no action " + menu + " > " + item);
   }

   public interface Step {
      void run() throws Exception;
   }

   /**
    * Runs a menu item whose action ends in the forced logout with the logout swapped out; answer
    * handles its dialogs. Returns whether the program asked for the logout.
    */
   public static boolean menuWithoutLogout(String menu, String item, Step answer) throws Exception {
      JMenuItem mi = menuItem(menu, item);
      Action a = mi.getAction();
      // The item's action must be an inner class of MenuTeis. Its enclosing instance is read
      // through the field this$0.
      Field outer = a.getClass().getDeclaredField("this$0");
      outer.setAccessible(true);
      MenuTeis owner = (MenuTeis) outer.get(a);
      Field lf = MenuTeis.class.getDeclaredField("actionLogout");
      lf.setAccessible(true);
      Action logout = (Action) lf.get(owner);
      boolean[] loggedOut = {false};
      // The replacement only records that the logout was asked for.
      owner.setActionLogout(new AbstractAction() {
         public void actionPerformed(java.awt.event.ActionEvent e) {
            loggedOut[0] = true;
         }
      });
      try {
         // Runs asynchronously, so answer can handle the dialogs the item shows.
         Future<?> f = Gui.onEdtAsync(mi::doClick);
         answer.run();
         f.get(60, TimeUnit.SECONDS);
      } finally {
         // Always restores the real logout action, so later tests log out as usual.
         owner.setActionLogout(logout);
      }
      return loggedOut[0];
   }

   /** Clicks the icon button with the tooltip without waiting (it may open a modal dialog). */
   public static Future<?> clickTooltipAsync(Container c, String tooltip) throws Exception {
      AbstractButton b = Gui.find(c, AbstractButton.class, x -> tooltip.equals(x.getToolTipText()));
      if (b == null) {
         throw new AssertionError("no button " + tooltip);
      }
      return Gui.onEdtAsync(b::doClick);
   }

   /** The showing JOptionPane dialog with the title (waits up to 10 s). */
   public static JDialog optionDialog(String title) throws Exception {
      // Polls 200 × 50 ms, about 10 s. The title must match exactly, unlike answerYes, which
      // accepts part of it.
      for (int i = 0; i < 200; i++) {
         for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())
                  && Gui.find((Container) w, JOptionPane.class, x -> true) != null) {
               return (JDialog) w;
            }
         }
         Thread.sleep(50);
      }
      throw new AssertionError("no dialog '" + title + "'");
   }
}
