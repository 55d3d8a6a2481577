package report;

import java.awt.Component;
import java.awt.event.MouseListener;
import java.util.Enumeration;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.MenuElement;

import ixterix.OOAObjectSet;
import navigator.NavigatorNode;
import navigator.NavigatorPane;
import testsupport.Gui;
import util.ComponentAccessor;
import zennono.TablePane;
import zennono.TablePopupMenu;

/** Opens a class's table from the navigator ("Daten") with given rows, and finds its menu entries. */
final class Tables {

   private Tables() {
   }

   /** Selects the first navigator node of the class, shows the objects in its table and selects them all. */
   static TablePane show(Class<?> resultClass, OOAObjectSet os) throws Exception {
      NavigatorPane np = ComponentAccessor.getInstance().getNavigatorPane();
      // The array carries the pane out of the lambda that runs on the EDT.
      TablePane[] tp = new TablePane[1];
      Gui.onEdt(() -> {
         ((JTabbedPane) np.getLeftComponent()).setSelectedIndex(0);
         NavigatorNode node = null;
         for (Enumeration<?> e = np.getRootNode().breadthFirstEnumeration(); e.hasMoreElements() && node == null;) {
            NavigatorNode n = (NavigatorNode) e.nextElement();
            if (n.getResultClass() == resultClass) {
               node = n;
            }
         }
         // selecting a node a second time fails in QueryPane.setParameterPane (no parameter
         // pane yet), so a node whose panes exist already is not selected again
         if (node.getTablePane() == null) {
            np.setSelectedNode(node);
         }
         tp[0] = node.getTablePane();
      });
      // a query the selection started must not replace the rows shown here when it ends
      testsupport.Queries.waitIdle();
      Gui.onEdt(() -> {
         tp[0].setObjectSet(os);
         // All rows are selected because the context-menu actions work on the selection.
         Gui.find(tp[0], JTable.class, x -> true).selectAll();
      });
      return tp[0];
   }

   /** The entry of the table's context menu reached by the texts (menu, submenu, ..., entry). */
   static JMenuItem menuItem(TablePane tp, String... path) {
      // A table may have several mouse listeners; only the TablePopupMenu ones are searched, in
      // order, and the first match is returned.
      for (MouseListener l : tp.getTableMouseListeners()) {
         if (l instanceof TablePopupMenu) {
            JMenuItem found = find((TablePopupMenu) l, path, 0);
            if (found != null) {
               return found;
            }
         }
      }
      throw new AssertionError("no menu entry " + String.join(" > ", path));
   }

   private static JMenuItem find(MenuElement menu, String[] path, int i) {
      for (MenuElement m : menu.getSubElements()) {
         Component c = m.getComponent();
         // A submenu's entries sit in its JPopupMenu, which is searched at the same path position
         // because it has no text of its own.
         if (m instanceof JPopupMenu) {
            JMenuItem found = find(m, path, i);
            if (found != null) {
               return found;
            }
         } else if (c instanceof JMenuItem && path[i].equals(((JMenuItem) c).getText())) {
            if (i == path.length - 1) {
               return (JMenuItem) c;
            }
            JMenuItem found = find(m, path, i + 1);
            if (found != null) {
               return found;
            }
         }
      }
      return null;
   }

   /** The stand-in for the ETRS89 service (stubs/etrs89stub), compiled with the test sources. */
   static void startEtrsStub() throws Exception {
      startStub("etrs89stub.Etrs89Stub");
   }

   /** A stand-in of stubs/ (compiled with the test sources) on its own port, once per JVM. */
   static void startStub(String className) throws Exception {
      try {
         // The class is loaded by name and its static no-argument start is invoked, hence
         // invoke(null).
         Class.forName(className).getMethod("start").invoke(null);
      } catch (java.lang.reflect.InvocationTargetException e) {
         // the port is taken when another test JVM on this machine runs its stub: that one answers
         if (!(e.getCause() instanceof java.net.BindException)) {
            throw e;
         }
      }
   }
}
