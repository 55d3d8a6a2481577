package export;

import java.awt.Component;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import datasource.Datasource;
import datatypes.OptBigDecimal;
import datatypes.OptBoolean;
import datatypes.OptDateTime;
import ixterix.OOABetreiber;
import ixterix.OOAInterface;
import ixterix.OOAListePnstellenart1;
import ixterix.OOAListePnstellenart2;
import ixterix.OOAObjectFactory;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAParameter;
import ixterix.OOAProbe;
import ixterix.OOAProbenahmestelle;
import ixterix.OOAUntersuchungsergebnis;
import navigator.NavigatorNode;
import navigator.NavigatorPane;
import testsupport.Gui;
import testsupport.TestEnv;
import util.ComponentAccessor;
import zennono.TablePane;
import zennono.TablePopupMenu;

/**
 * Data and GUI helpers of the export tests: one Betreiber -> Probenahmestelle (TW, TW-A) -> Probe
 * -> Untersuchungsergebnis chain with unique names, and the table pane of a navigator node with
 * its context menu (as a right click shows it).
 */
final class ExportFixture {

   /**
    * Every stored name carries this tag, so a test finds its own rows among the data of other
    * tests.
    */
   final String tag;
   OOAInterface bet;
   OOAInterface pns;
   OOAInterface pro;
   OOAInterface ust;
   OOAInterface par;
   OOAInterface ueg;

   private ExportFixture(String tag) {
      this.tag = tag;
   }

   /** Stores the chain through the program's own Datasource. */
   static ExportFixture create() throws Exception {
      // Called first because the stores below go through the running program's Datasource.
      TestEnv.mainFrame();
      // A base-36 nanoTime gives a short suffix that differs per call. The letters added to it (B,
      // G, L, P, N, K) tell the stored kinds apart.
      ExportFixture f = new ExportFixture("7-" + Long.toString(System.nanoTime(), 36));
      f.bet = store(OOABetreiber.class, OOABetreiber.KURZBEZEICHNUNG, f.tag + "B",
            OOABetreiber.BEZEICHNUNG1, "Betreiber " + f.tag, OOABetreiber.ORT, "Testort");
      OOAInterface ga = store(ixterix.OOAGesundheitsamt.class, ixterix.OOAGesundheitsamt.KURZBEZEICHNUNG, f.tag + "G",
            ixterix.OOAGesundheitsamt.BEZEICHNUNG1, "Amt " + f.tag);
      f.ust = store(ixterix.OOAUntersuchungsstelle.class, ixterix.OOAUntersuchungsstelle.KURZBEZEICHNUNG, f.tag + "L",
            ixterix.OOAUntersuchungsstelle.BEZEICHNUNG1, "Labor " + f.tag,
            ixterix.OOAUntersuchungsstelle.ZULASSUNG,
            Datasource.findObjectByZID(ixterix.OOAListeZulassung.class, "089999999000000000018"));
      f.pns = store(OOAProbenahmestelle.class, OOAProbenahmestelle.KURZBEZEICHNUNG, f.tag + "P",
            OOAProbenahmestelle.GESUNDHEITSAMT, ga,
            OOAProbenahmestelle.BEZEICHNUNG1, "Stelle " + f.tag, OOAProbenahmestelle.BETREIBER, f.bet,
            OOAProbenahmestelle.WEITERGABE, OptBoolean.TRUE,
            OOAProbenahmestelle.ART1, Datasource.findObjectByZID(OOAListePnstellenart1.class, "089999999000000000193"),
            OOAProbenahmestelle.ART2, Datasource.findObjectByZID(OOAListePnstellenart2.class, "089999999000000000213"));
      // Each object is stored before the next one refers to it.
      f.pro = store(OOAProbe.class, OOAProbe.PROBENAHMESTELLE, f.pns, OOAProbe.UNTERSUCHUNGSSTELLE, f.ust, OOAProbe.PROBENUMMER, f.tag + "N",
            OOAProbe.WEITERGABE, OptBoolean.TRUE, OOAProbe.BERICHTSPFLICHTIG, OptBoolean.TRUE,
            OOAProbe.PROBENAHMETVO, OptBoolean.FALSE,
            OOAProbe.ENTNAHMEDATUM, new OptDateTime(new java.util.GregorianCalendar(
                  java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1, 5, 1, 10, 0).getTime()));
      f.par = store(OOAParameter.class, OOAParameter.KURZBEZEICHNUNG, f.tag + "K",
            OOAParameter.BEZEICHNUNG, "Parameter " + f.tag);
      f.ueg = store(OOAUntersuchungsergebnis.class, OOAUntersuchungsergebnis.PROBE, f.pro,
            OOAUntersuchungsergebnis.PARAMETER, f.par,
            OOAUntersuchungsergebnis.MESSWERTTEXT, "1,5",
            OOAUntersuchungsergebnis.MESSWERTWERT, new OptBigDecimal(new java.math.BigDecimal("1.5")));
      return f;
   }

   /**
    * attrValues holds pairs of attribute ID and value. An odd length throws
    * ArrayIndexOutOfBoundsException, and an ID that is not an OOAAttributeID throws
    * ClassCastException. The object is stored once, after all pairs are set.
    */
   static OOAInterface store(Class<?> c, Object... attrValues) throws Exception {
      OOAInterface o = OOAObjectFactory.createObjectByClass(c);
      for (int i = 0; i < attrValues.length; i += 2) {
         o.setAttributeValue((ixterix.OOAAttributeID) attrValues[i], attrValues[i + 1]);
      }
      Datasource.store(o);
      return o;
   }

   static String zid(OOAInterface o) {
      return o.getZid();
   }

   /**
    * With no arguments the set is empty.
    */
   static OOAObjectSet set(OOAInterface... os) {
      OOAObjectSet set = OOAObjectSetFactory.create();
      for (OOAInterface o : os) {
         set.add(o);
      }
      return set;
   }

   /** Selects the navigator node (tab Daten) and returns its table pane. */
   static TablePane open(String nodeId) throws Exception {
      TestEnv.mainFrame();
      NavigatorPane nav = ComponentAccessor.getInstance().getNavigatorPane();
      // A one-element array carries the result out of the lambda.
      NavigatorNode[] found = new NavigatorNode[1];
      Gui.onEdt(() -> {
         // other tests may have left another navigator tab selected
         ((javax.swing.JTabbedPane) nav.getLeftComponent()).setSelectedIndex(0);
         found[0] = find(nav.getRootNode(), nodeId);
         // a node shown before keeps its panes (selecting it again fails in QueryPane.setParameterPane)
         if (found[0] != null && found[0].getTablePane() == null) {
            nav.setSelectedNode(found[0]);
         }
      });
      if (found[0] == null) {
         throw new AssertionError("no node " + nodeId);
      }
      // a query the selection started must not replace the rows a test shows when it ends
      testsupport.Queries.waitIdle();
      return found[0].getTablePane();
   }

   /**
    * Depth-first search in child order; the first node with the id wins, and null means none.
    */
   private static NavigatorNode find(NavigatorNode n, String id) {
      if (id.equals(n.getId())) {
         return n;
      }
      for (int i = 0; i < n.getChildCount(); i++) {
         NavigatorNode f = find((NavigatorNode) n.getChildAt(i), id);
         if (f != null) {
            return f;
         }
      }
      return null;
   }

   /** Shows the objects in the table and selects all rows (empty set: nothing selected). */
   static void show(TablePane tp, OOAObjectSet os) throws Exception {
      Gui.onEdt(() -> {
         tp.setObjectSet(os);
         // The selection is cleared first, so an empty set leaves nothing selected from before.
         tp.clearSelection();
         if (os.size() > 0) {
            tp.getTable().selectAll();
         }
      });
   }

   /** The context menu entry of the table pane: "Entry" or "Submenu > Entry". */
   static JMenuItem menuItem(TablePane tp, String path) {
      // Only TablePopupMenu listeners are searched; the first one that holds the path wins.
      for (MouseListener l : tp.getTableMouseListeners()) {
         if (l instanceof TablePopupMenu) {
            // Entry texts must not contain " > ", because that string separates the levels.
            JMenuItem item = find(((JPopupMenu) l).getComponents(), path.split(" > "), 0);
            if (item != null) {
               return item;
            }
         }
      }
      throw new AssertionError("no menu entry '" + path + "'");
   }

   /**
    * The first submenu whose text matches ends the search at this level, even if nothing inside it
    * matches.
    */
   private static JMenuItem find(Component[] cs, String[] path, int i) {
      for (Component c : cs) {
         if (c instanceof JMenuItem && path[i].equals(((JMenuItem) c).getText())) {
            if (i == path.length - 1) {
               return (JMenuItem) c;
            }
            if (c instanceof JMenu) {
               return find(((JMenu) c).getMenuComponents(), path, i + 1);
            }
         }
      }
      return null;
   }

   /** Clicks the context menu entry without waiting (it may open a modal dialog). */
   static void clickAsync(TablePane tp, String text) {
      clickAsync(menuItem(tp, text));
   }

   /** The entry of a menu of the main window's menu bar (or of a menu the program builds anew). */
   static JMenuItem menuItem(JMenu menu, String text) {
      for (Component c : menu.getMenuComponents()) {
         if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
            return (JMenuItem) c;
         }
      }
      throw new AssertionError("no menu entry '" + text + "' in " + menu.getText());
   }

   static JMenu frameMenu(String title) throws Exception {
      JMenuBar bar = TestEnv.mainFrame().getJMenuBar();
      for (int i = 0; i < bar.getMenuCount(); i++) {
         if (bar.getMenu(i) != null && title.equals(bar.getMenu(i).getText())) {
            return bar.getMenu(i);
         }
      }
      throw new AssertionError("no menu " + title);
   }

   /** Rebuilds the pane's actions (as when the pane is made), e.g. after a config flag was set. */
   static void rebuildActions(TablePane tp) throws Exception {
      Gui.onEdt(() -> tp.setNavigatorNode(tp.getNavigatorNode()));
   }

   static void clickAsync(JMenuItem item) {
      // Asynchronous, so a modal dialog opened by the click does not block the test thread.
      Gui.onEdtAsync(item::doClick);
   }

   /** Waits until the condition holds (e.g. a background runner has written its file). */
   static void waitFor(String what, long timeoutMs, Callable<Boolean> cond) throws Exception {
      // The condition is polled every 100 ms until the deadline; a 20000 ms timeout allows about
      // 200 checks.
      long end = System.currentTimeMillis() + timeoutMs;
      while (System.currentTimeMillis() < end) {
         // A null result counts as false.
         if (Boolean.TRUE.equals(cond.call())) {
            return;
         }
         Thread.sleep(100);
      }
      throw new AssertionError("timeout waiting for " + what);
   }

   /** Waits for a file chooser and cancels it, as the user's Abbrechen does. */
   static void cancelChooser(long timeoutMs) throws Exception {
      long end = System.currentTimeMillis() + timeoutMs;
      while (System.currentTimeMillis() < end) {
         // The first showing dialog that contains a JFileChooser is cancelled.
         for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w.isShowing() && w instanceof javax.swing.JDialog) {
               javax.swing.JFileChooser fc = Gui.find((javax.swing.JDialog) w, javax.swing.JFileChooser.class, x -> true);
               if (fc != null) {
                  Gui.onEdt(fc::cancelSelection);
                  return;
               }
            }
         }
         Thread.sleep(50);
      }
      throw new AssertionError("no file chooser within " + timeoutMs + " ms");
   }

   /** Closes the program's progress frames (not modal) whose title contains the text. */
   static void closeFrames(String titlePart) throws Exception {
      // The pause lets the frames appear first. Frames opened after the scan stay open.
      Thread.sleep(300);
      Gui.onEdt(() -> {
         for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w instanceof javax.swing.JFrame && w.isShowing() && ((javax.swing.JFrame) w).getTitle().contains(titlePart)) {
               w.dispose();
            }
         }
      });
   }

   static String read(File f, String charset) throws Exception {
      // A null charset means UTF-8.
      return new String(Files.readAllBytes(f.toPath()), charset == null ? StandardCharsets.UTF_8.name() : charset);
   }

   static File tempFile(String suffix) throws Exception {
      File f = File.createTempFile("t7-", suffix);
      // Only the unique name is kept. The file exists again only once the export writes it, which
      // is what the exists() checks rely on.
      f.delete();
      f.deleteOnExit();
      return f;
   }

   /** Waits until the file exists and its content (read in the charset) contains the text. */
   static String waitForContent(File f, String charset, String text) throws Exception {
      String[] c = new String[1];
      // The last content read is kept in c[0], so it is returned without a second read.
      waitFor(f + " containing " + text, 20000, () -> f.exists() && (c[0] = read(f, charset)).contains(text));
      return c[0];
   }

   /**
    * Lets the exports accept objects of every installation (import.masters 0000000-9999999), as an
    * installation with masters does: the exports that write all objects of a class stop at an
    * object of an unknown IID, and other tests store master data of other IIDs. Returns the old
    * value for {@link #restoreMasters}.
    */
   static Object allowAllMasters() {
      configmanager.ConfigManager cm = configmanager.ConfigManager.getInstance();
      Object old = cm.importMasters.getValue();
      configmanager.IIDRangeList all = new configmanager.IIDRangeList();
      // This range covers every seven-digit IID.
      all.add(new configmanager.IIDRange("0000000", "9999999"));
      cm.importMasters.setValue(all);
      return old;
   }

   static void restoreMasters(Object old) {
      configmanager.ConfigManager.getInstance().importMasters.setValue(old);
   }

   /** A Versorgungsgebiet (in its own Land) with a unique short name. */
   OOAInterface vsg() throws Exception {
      // Each call stores a new Land and Versorgungsgebiet with the same short names.
      OOAInterface land = store(ixterix.OOALand.class, ixterix.OOALand.KURZBEZEICHNUNG, tag + "L",
            ixterix.OOALand.BEZEICHNUNG, "Land " + tag);
      return store(ixterix.OOAVersorgungsgebiet.class, ixterix.OOAVersorgungsgebiet.KURZBEZEICHNUNG, tag + "V",
            ixterix.OOAVersorgungsgebiet.BEZEICHNUNG, "Gebiet " + tag, ixterix.OOAVersorgungsgebiet.LAND, land);
   }

   /** The Export menu as the program builds it (e.g. anew after a config flag was set). */
   static JMenu exportMenu() {
      // A new MenuExport on each call reflects the config flags as they are at that moment.
      return new main.menus.MenuExport().getMenu();
   }

   /** As {@link #store}, but a String value of a non-String attribute is parsed as the user types it. */
   static OOAInterface storeText(Class<?> c, Object... attrValues) throws Exception {
      OOAInterface o = OOAObjectFactory.createObjectByClass(c);
      ixterix.OOAClassInfo ci = ixterix.OOAClassManager.getClassInfo(c);
      for (int i = 0; i < attrValues.length; i += 2) {
         ixterix.OOAAttributeInfo info = ci.getAttributeInfo((ixterix.OOAAttributeID) attrValues[i]);
         // Only a String for a non-String attribute is parsed, e.g. "1,5" for a decimal attribute.
         // Everything else is set as given.
         if (attrValues[i + 1] instanceof String && info.getType() != String.class) {
            o.setAttributeValueByString(info, (String) attrValues[i + 1]);
         } else {
            o.setAttributeValue((ixterix.OOAAttributeID) attrValues[i], attrValues[i + 1]);
         }
      }
      Datasource.store(o);
      return o;
   }
}
