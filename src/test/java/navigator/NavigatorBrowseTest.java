/*
 * Gathers the id of every node below the root of each navigator tab. It then selects each node,
 * checks that the right side is a master pane with a parameter pane, and runs the node's query. A
 * second pass selects each node again and checks that its parameter pane is still placed inside
 * the query pane. Failures are collected rather than thrown, so that one run reports every broken
 * node.
 */
package navigator;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTabbedPane;

import org.junit.Test;

import brisazo.MasterPaneCommons;
import testsupport.Gui;

/** Browse: every node of the three tabs shows its panes and runs its query; selected again, it keeps them. */
public class NavigatorBrowseTest {

   @Test
   public void everyNodeShowsItsTableAndRunsItsQuery() throws Exception {
      NavGui.frame();
      List<String> ids = new ArrayList<>();
      // The trees are walked on the event thread, and the ids are copied into a plain list, so the
      // selection loops below iterate a fixed list.
      Gui.onEdt(() -> {
         JTabbedPane tabs = (JTabbedPane) NavGui.navigator().getLeftComponent();
         for (int i = 0; i < tabs.getTabCount(); i++) {
            NavigatorNode root = (NavigatorNode) ((NavigatorTree) tabs.getComponentAt(i)).getTree().getModel().getRoot();
            for (Enumeration e = root.preorderEnumeration(); e.hasMoreElements();) {
               NavigatorNode n = (NavigatorNode) e.nextElement();
               if (n != root) {
                  ids.add(n.getId());
               }
            }
         }
      });
      List<String> failed = new ArrayList<>();
      for (String id : ids) {
         try {
            NavigatorNode n = NavGui.select(id);
            assertTrue(NavGui.navigator().getRightComponent() instanceof MasterPaneCommons);
            assertNotNull(id, n.getQueryPane().getParameterPane());
            // queryDone polls for about 20 s and then returns whatever status is left, so a
            // timeout shows up here as a message without either success prefix.
            String msg = NavGui.queryDone(n, "Ausführen");
            if (msg == null || !(msg.startsWith("Abfrage durchgeführt") || msg.startsWith("Abfrage ausgeführt"))) {
               failed.add(id + ": " + msg);
            }
         } catch (Throwable t) {
            t.printStackTrace();
            failed.add(id + ": " + t);
         }
      }
      // selecting a node again reuses its panes (NavigatorNode.ensurePanes re-sets the parameter pane)
      for (String id : ids) {
         try {
            NavigatorNode n = NavGui.select(id);
            assertNotNull(id, n.getQueryPane().getParameterPane());
            // isAncestorOf proves that the parameter pane is actually placed in the query pane's
            // component tree, not only referenced by it.
            assertTrue(id, n.getQueryPane().isAncestorOf(n.getQueryPane().getParameterPane()));
         } catch (Throwable t) {
            failed.add(id + " again: " + t);
         }
      }
      assertTrue(failed.toString(), failed.isEmpty());
   }
}
