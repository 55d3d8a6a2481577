package zennono.actionspnu;

import java.awt.Window;
import java.util.concurrent.Future;

import javax.swing.JDialog;

import datasource.Datasource;
import ixterix.OOAAttributeID;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAObjectFactory;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import navigator.NavigatorNode;
import testsupport.Gui;
import testsupport.TestEnv;
import util.ComponentAccessor;
import zennono.TableActions;
import zennono.TablePane;

/** Test helpers of the monitoring tests: fixtures, navigator nodes and table actions. */
final class Nav {

   private Nav() {
   }

   /** A new object of the class with the attribute values (String values are parsed by the attribute's type), stored. */
   static <T extends OOAInterface> T make(Class<T> c, Object... kv) throws Exception {
      // The object is created, filled and stored at once; kv holds attribute/value pairs, and an
      // odd length fails on kv[i + 1].
      T o = c.cast(OOAObjectFactory.createObjectByClass(c));
      for (int i = 0; i < kv.length; i += 2) {
         OOAAttributeID id = (OOAAttributeID) kv[i];
         Object v = kv[i + 1];
         // String values of attributes that are not of type String are parsed by the attribute;
         // any other value, null included, is set as is.
         if (v instanceof String && OOAClassManager.getClassInfo(c).getAttributeInfo(id).getType() != String.class) {
            o.setAttributeValueByString(OOAClassManager.getClassInfo(c).getAttributeInfo(id), (String) v);
         } else {
            o.setAttributeValue(id, v);
         }
      }
      Datasource.store(o);
      return o;
   }

   /**
    * Seeded from the clock modulo 100000 so names differ between runs, then incremented per call.
    */
   static int ms_n = (int) (System.currentTimeMillis() % 100000);

   /** A unique name with the test prefix. */
   static String name(String what) {
      // With ms_n at 4711, name("PAR") gives "5bPAR4711".
      return "5b" + what + (ms_n++);
   }

   static ixterix.OOAVersorgungsgebiet vsg() throws Exception {
      ixterix.OOALand land = make(ixterix.OOALand.class, ixterix.OOALand.KURZBEZEICHNUNG, name("L"), ixterix.OOALand.BEZEICHNUNG, name("Land"));
      String n = name("VSG");
      return make(ixterix.OOAVersorgungsgebiet.class, ixterix.OOAVersorgungsgebiet.KURZBEZEICHNUNG, n,
            ixterix.OOAVersorgungsgebiet.BEZEICHNUNG, n, ixterix.OOAVersorgungsgebiet.RAP, "0", ixterix.OOAVersorgungsgebiet.LAND, land);
   }

   static ixterix.OOABetreiber betreiber() throws Exception {
      String n = name("BET");
      return make(ixterix.OOABetreiber.class, ixterix.OOABetreiber.KURZBEZEICHNUNG, n, ixterix.OOABetreiber.BEZEICHNUNG1, n,
            ixterix.OOABetreiber.ETIKETTFIRMA, "0", ixterix.OOABetreiber.WEITERGABEZTEISKURZ, "0");
   }

   /**
    * Created on first use and then shared by every sample point made in this JVM.
    */
   static ixterix.OOAGesundheitsamt ga;

   static ixterix.OOAProbenahmestelle pns(OOAInterface vsg) throws Exception {
      return pns(vsg, betreiber());
   }

   static ixterix.OOAProbenahmestelle pns(OOAInterface vsg, OOAInterface bet) throws Exception {
      if (ga == null) {
         ga = make(ixterix.OOAGesundheitsamt.class, ixterix.OOAGesundheitsamt.KURZBEZEICHNUNG, name("GA"),
               ixterix.OOAGesundheitsamt.BEZEICHNUNG1, "GA");
      }
      return make(ixterix.OOAProbenahmestelle.class, ixterix.OOAProbenahmestelle.BETREIBER, bet,
            ixterix.OOAProbenahmestelle.GESUNDHEITSAMT, ga, ixterix.OOAProbenahmestelle.ABGABEDRITTE, "0",
            ixterix.OOAProbenahmestelle.BADESTELLENWG, "0",
            ixterix.OOAProbenahmestelle.KURZBEZEICHNUNG, name("PNS"),
            ixterix.OOAProbenahmestelle.BEZEICHNUNG1, "PNS", ixterix.OOAProbenahmestelle.WEITERGABE, "1",
            ixterix.OOAProbenahmestelle.ART1, list(ixterix.OOAListePnstellenart1.class, "089999999000000000193"),
            ixterix.OOAProbenahmestelle.ART2, list(ixterix.OOAListePnstellenart2.class, "089999999000000000213"),
            ixterix.OOAProbenahmestelle.VERSORGUNGSGEBIET, vsg);
   }

   static ixterix.OOAParameter parameter() throws Exception {
      String n = name("PAR");
      return make(ixterix.OOAParameter.class, ixterix.OOAParameter.KURZBEZEICHNUNG, n, ixterix.OOAParameter.BEZEICHNUNG, n,
            ixterix.OOAParameter.PZSUMME, "0");
   }

   /**
    * Created on first use and then shared by every sample made in this JVM.
    */
   static ixterix.OOAUntersuchungsstelle ust;

   static ixterix.OOAProbe probe(OOAInterface pns, String datum) throws Exception {
      if (ust == null) {
         ust = make(ixterix.OOAUntersuchungsstelle.class, ixterix.OOAUntersuchungsstelle.KURZBEZEICHNUNG, name("UST"),
               ixterix.OOAUntersuchungsstelle.BEZEICHNUNG1, "Labor",
               ixterix.OOAUntersuchungsstelle.ZULASSUNG, list(ixterix.OOAListeZulassung.class, "089999999000000000018"));
      }
      return make(ixterix.OOAProbe.class, ixterix.OOAProbe.PROBENAHMESTELLE, pns, ixterix.OOAProbe.UNTERSUCHUNGSSTELLE, ust,
            ixterix.OOAProbe.ENTNAHMEDATUM, datum, ixterix.OOAProbe.WEITERGABE, "1", ixterix.OOAProbe.BERICHTSPFLICHTIG, "1",
            ixterix.OOAProbe.PROBENAHMETVO, "0");
   }

   /** A result of the sample; mp: ZID of the Messwertpruefung entry (null: none). */
   static ixterix.OOAUntersuchungsergebnis ueg(OOAInterface pro, OOAInterface par, String wert, String mp) throws Exception {
      return make(ixterix.OOAUntersuchungsergebnis.class, ixterix.OOAUntersuchungsergebnis.PROBE, pro,
            ixterix.OOAUntersuchungsergebnis.PARAMETER, par, ixterix.OOAUntersuchungsergebnis.MESSWERTWERT, wert, ixterix.OOAUntersuchungsergebnis.MESSWERTTEXT, wert,
            ixterix.OOAUntersuchungsergebnis.MESSWERTPRUEFUNG, mp == null ? null : list(ixterix.OOAListeMesswertpruefung.class, mp));
   }

   /** A list entry of the data.sql lists by its ZID. */
   static OOAInterface list(Class<?> c, String zid) throws Exception {
      return Datasource.findObjectByZID(c, zid);
   }

   static OOAObjectSet set(OOAInterface... os) {
      OOAObjectSet s = OOAObjectSetFactory.create();
      for (OOAInterface o : os) {
         s.add(o);
      }
      return s;
   }

   /**
    * Without stored standard queries (data.sql holds none) the query panes get no parameter pane and the
    * slave query of a master selection fails: restore them once as Admin "Alle Abfragen zurücksetzen" does.
    */
   static void ensureQueries() throws Exception {
      String all = configmanager.ConfigManager.getInstance().querymanagerAllUserID.valueToString();
      // Restores only when no query item exists for the all-users id, so later calls cost just one
      // count query.
      if ("0".equals(TestEnv.sql("select count(*) from queryitem where userid='" + all + "'"))) {
         querymanager.QueryManagerHelper.resetAllQueries();
         // The manager is cleared and refilled with the current user's queries, so the restored
         // items are in use.
         querymanager.QueryManager.getInstance().clear();
         querymanager.QueryManager.getInstance().addItems(querymanager.QueryManagerHelper.loadQueries(
               configmanager.ConfigManager.getInstance().getUserID()));
      }
   }

   /** Selects the navigator node with the id (in whichever tab holds it), as a click in the tree does. */
   static NavigatorNode open(String id) throws Exception {
      TestEnv.mainFrame();
      ensureQueries();
      return navigator.NavGui.select(id);
   }

   /** Shows the objects in the table and selects them all, as a query and a selection would. */
   static void show(TablePane tp, OOAObjectSet os) throws Exception {
      Gui.onEdt(() -> {
         tp.setObjectSet(os);
         tp.getTable().selectAll();
      });
   }

   /** The table's action (toolbar / menu / additional toolbar) whose name starts with the text. */
   static TableActions action(TablePane tp, String name) throws Exception {
      // Reads the private m_actions field by reflection; renaming that field breaks every action
      // lookup.
      java.lang.reflect.Field f = TablePane.class.getDeclaredField("m_actions");
      f.setAccessible(true);
      TableActions found = find((TableActions) f.get(tp), name);
      if (found == null) {
         throw new AssertionError("no action " + name + " in " + tp.getClass().getSimpleName());
      }
      return found;
   }

   private static TableActions find(TableActions a, String name) {
      Object n = a.getValue(javax.swing.Action.NAME);
      // Prefix match, depth first: the action itself, then its children, then its additional
      // children; the first hit wins, so a short name may match an earlier action.
      if (n != null && n.toString().startsWith(name)) {
         return a;
      }
      for (TableActions c : a.getChildren()) {
         TableActions f = find(c, name);
         if (f != null) {
            return f;
         }
      }
      for (TableActions c : a.getChildrenAdditional()) {
         TableActions f = find(c, name);
         if (f != null) {
            return f;
         }
      }
      return null;
   }

   /** Fires the action as a click on its button does, without waiting (it may open modal dialogs). */
   static Future<?> fire(TablePane tp, String name) throws Exception {
      TableActions a = action(tp, name);
      // Runs on the event thread without blocking the test thread, so a modal dialog opened by the
      // action can still be answered; the Future completes when the action returns.
      return Gui.onEdtAsync(() -> a.actionPerformed(new java.awt.event.ActionEvent(tp, 0, name)));
   }

   /** Waits for a dialog whose title contains the text; returns it. */
   static JDialog dialog(String title, long ms) throws Exception {
      Window w = Gui.waitForWindow(title, ms);
      return (JDialog) w;
   }

   /** Waits until the condition (a SQL count > 0 etc.) holds. */
   static String waitSql(String query, String expected, long ms) throws Exception {
      long end = System.currentTimeMillis() + ms;
      String v = TestEnv.sql(query);
      // Returns the last value read even when it never matched; the caller's assert reports it. A
      // null result is compared as "null".
      while (!String.valueOf(v).equals(expected) && System.currentTimeMillis() < end) {
         Thread.sleep(100);
         v = TestEnv.sql(query);
      }
      return v;
   }

   /** Waits until the table shows at least n rows (e.g. after the slave query of a master selection). */
   static void waitRows(TablePane tp, int n) throws Exception {
      long end = System.currentTimeMillis() + 10000;
      while (tp.getModel().getRowCount() < n && System.currentTimeMillis() < end) {
         Thread.sleep(100);
      }
      // Fails with an AssertionError after 10 seconds instead of letting the test go on with too
      // few rows.
      if (tp.getModel().getRowCount() < n) {
         throw new AssertionError("table shows " + tp.getModel().getRowCount() + " rows, expected " + n);
      }
      // the PN-Überwachung tables filter the query result by the year chooser half a second later
      Thread.sleep(1000);
   }

   /** Answers a JOptionPane input dialog with selection values (combo box or list) with the value, then OK. */
   static void chooseOption(String title, Object value, long ms) throws Exception {
      JDialog d = dialog(title, ms);
      // The first combo box and the first list of the dialog; the value goes to the combo box when
      // there is one, otherwise to the list.
      javax.swing.JComboBox<?> cb = Gui.find(d, javax.swing.JComboBox.class, x -> true);
      javax.swing.JList<?> jl = Gui.find(d, javax.swing.JList.class, x -> true);
      Gui.onEdt(() -> {
         if (cb != null) {
            cb.setSelectedItem(value);
         } else {
            ((javax.swing.JList<Object>) jl).setSelectedValue(value, true);
         }
      });
      Gui.click(d, "OK");
   }

   /** Waits until the table (e.g. filled by the slave query of a master selection) shows the objects, then selects just them. */
   static void select(TablePane tp, OOAObjectSet os) throws Exception {
      long end = System.currentTimeMillis() + 10000;
      while (!tp.getModel().getObjectSet().containsAll(os) && System.currentTimeMillis() < end) {
         Thread.sleep(100);
      }
      // Rows may still be filtered by the year chooser after they appear, as waitRows notes, so
      // the selection waits a second.
      Thread.sleep(1000);
      Gui.onEdt(() -> {
         tp.getTable().clearSelection();
         for (int row = 0; row < tp.getTable().getRowCount(); row++) {
            if (os.contains(tp.getModel().getObject(row))) {
               // With the selection cleared, toggling adds each matching row; column 1 only names
               // a cell of the row.
               tp.getTable().changeSelection(row, 1, true, false);
            }
         }
      });
      // Fails when any of the objects is still missing from the table after the wait.
      if (tp.getSelectedObjects().size() != os.size()) {
         throw new AssertionError("could not select " + os + " in " + tp.getModel().getObjectSet());
      }
   }

   /** Waits for a message dialog showing a label with the text; returns it. */
   static JDialog message(String text, long ms) throws Exception {
      long end = System.currentTimeMillis() + ms;
      while (System.currentTimeMillis() < end) {
         for (Window w : Window.getWindows()) {
            // Only dialogs that are showing count, and the label text has to contain the text, not
            // equal it.
            if (w.isShowing() && w instanceof JDialog
                  && Gui.find((JDialog) w, javax.swing.JLabel.class, l -> String.valueOf(l.getText()).contains(text)) != null) {
               return (JDialog) w;
            }
         }
         Thread.sleep(50);
      }
      throw new AssertionError("no message '" + text + "' within " + ms + " ms");
   }


   /** Sets the value of the detail dialog's control for the attribute, as a pick in the control does. */
   static void setControl(dialogs.DetailDialog d, OOAAttributeID id, Object value) throws Exception {
      Gui.onEdt(() -> d.findControlByAttribute(id).setData(value));
   }

   /** The id (as text) of the stored object. */
   static String id(OOAInterface o) {
      return String.valueOf(o.getAttributeValue(ixterix.OOAObject.ID));
   }

   /** Shows the objects in the node's (level one) table and selects them all; returns the table. */
   static TablePane top(String node, OOAInterface... os) throws Exception {
      TablePane tp = open(node).getTablePane();
      show(tp, set(os));
      return tp;
   }

   /** Shows the parent in the master table of the node, then selects the objects in the slave table. */
   static TablePane slave(String node, OOAInterface parent, OOAInterface... os) throws Exception {
      open(node);
      brisazo.MasterSlavePane msp = ComponentAccessor.getInstance().getMasterSlavePane();
      show(msp.getMasterTable(), set(parent));
      select(msp.getSlaveTable(), set(os));
      return msp.getSlaveTable();
   }

   /** Waits until the table's selection is not empty (a quick selection runs in its own thread). */
   static OOAObjectSet waitSelection(TablePane tp) throws Exception {
      long end = System.currentTimeMillis() + 10000;
      while (tp.getSelectedObjects().size() == 0 && System.currentTimeMillis() < end) {
         Thread.sleep(100);
      }
      // A short pause after the first selected row appears, as in
      // MonitoringTest.fulfilmentBuckets.
      Thread.sleep(300);
      return tp.getSelectedObjects();
   }

   /** The table's status bar message. */
   static String status(TablePane tp) {
      // Assumes the status bar is a SimpleStatusBar; any other type throws ClassCastException.
      return ((customcontrols.SimpleStatusBar) tp.getStatusBar()).getMessage();
   }

   /** Waits for a showing dialog of the class; returns it. */
   static <T extends JDialog> T dialogOf(Class<T> c, long ms) throws Exception {
      long end = System.currentTimeMillis() + ms;
      while (System.currentTimeMillis() < end) {
         for (Window w : Window.getWindows()) {
            if (w.isShowing() && c.isInstance(w)) {
               return c.cast(w);
            }
         }
         Thread.sleep(50);
      }
      throw new AssertionError("no dialog " + c.getSimpleName() + " within " + ms + " ms");
   }

   /** Fires the table action named exactly so that has no sub-actions (e.g. "Bearbeiten" below the "Bearbeiten" menu). */
   static Future<?> fireLeaf(TablePane tp, String name) throws Exception {
      java.lang.reflect.Field f = TablePane.class.getDeclaredField("m_actions");
      f.setAccessible(true);
      java.util.ArrayDeque<TableActions> todo = new java.util.ArrayDeque<>();
      todo.add((TableActions) f.get(tp));
      while (!todo.isEmpty()) {
         TableActions a = todo.poll();
         // Needs the exact name and no children, so a menu and its item of the same name are told
         // apart; the search goes breadth first through children and additional children.
         if (name.equals(a.getValue(javax.swing.Action.NAME)) && a.getChildren().length == 0) {
            return Gui.onEdtAsync(() -> a.actionPerformed(new java.awt.event.ActionEvent(tp, 0, name)));
         }
         todo.addAll(java.util.Arrays.asList(a.getChildren()));
         todo.addAll(a.getChildrenAdditional());
      }
      throw new AssertionError("no action " + name);
   }
}
