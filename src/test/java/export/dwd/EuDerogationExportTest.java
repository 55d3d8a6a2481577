/*
 * Exports both Zulassungen of H9V1 through the Zulassung table's context menu and checks the
 * resulting D1 and D2 XML files. The test selects the navigator node "vsg.zul", empties the master
 * table and waits for background queries. It then fills the slave table directly and selects both
 * rows. After that it clicks "Exportieren Zulassung" on the event thread without waiting and
 * answers one message box per Zulassung. The second test pins the liste entries the export can map
 * to a form.
 */
package export.dwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.concurrent.Future;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import configmanager.ConfigManager;
import ixterix.OOAClassManager;
import ixterix.OOAZulassung;
import navigator.NavigatorNode;
import navigator.NavigatorPane;
import queries.QueryObjectSetDefault;
import testsupport.Gui;
import testsupport.TestEnv;
import util.ComponentAccessor;
import zennono.TablePane;
import zennono.TablePopupMenu;

/** Zugelassene Abweichung (below Versorgungsgebiet) › Exportieren Zulassung: EuDerogationFacade D1 / D2. */
public class EuDerogationExportTest {

   @BeforeClass
   public static void data() throws Exception {
      // Shared data from DwdData, inserted once even though other test classes ask for it too.
      DwdData.create();
   }

   @Test
   public void derogationExportWritesD1AndD2() throws Exception {
      // navigator: Versorgungsgebiet > Zugelassene Abweichung; its table holds the two Zulassungen of H9V1
      // (set directly: a fresh database has no saved queries, so the slave query pane has no parameters)
      QueryObjectSetDefault qu = new QueryObjectSetDefault(OOAClassManager.getClassInfo(OOAZulassung.class));
      // The wildcard matches H9-AZ-1 and H9-AZ-2; sorting ascending by Aktenzeichen fixes their
      // row order.
      qu.addParameter(OOAZulassung.INFOAKTENZEICHEN, "H9-AZ-*");
      qu.addOrderParameter(OOAZulassung.INFOAKTENZEICHEN, true);
      qu.execute();
      assertEquals(2, qu.getResultSet().size());
      TablePane[] slave = new TablePane[1];
      Gui.onEdt(() -> {
         NavigatorPane np = ComponentAccessor.getInstance().getNavigatorPane();
         // other tests may have left another navigator tab selected
         ((javax.swing.JTabbedPane) np.getLeftComponent()).setSelectedIndex(0);
         NavigatorNode node = null;
         // The whole tree is walked and the last node with id "vsg.zul" wins; if there is none,
         // null is passed on to setSelectedNode.
         for (Enumeration<?> e = np.getRootNode().depthFirstEnumeration(); e.hasMoreElements();) {
            NavigatorNode n = (NavigatorNode) e.nextElement();
            if ("vsg.zul".equals(n.getId())) {
               node = n;
            }
         }
         np.setSelectedNode(node);
         // the master table may still hold a selection of an earlier test: its slave query
         // (running on its own thread) would replace the rows set here
         TablePane master = ComponentAccessor.getInstance().getMasterSlavePane().getMasterTable();
         master.clearSelection();
         master.setObjectSet(ixterix.OOAObjectSetFactory.create());
      });
      // Waits until the queries started by the node and master changes are done, so they cannot
      // replace the rows set in the next step.
      testsupport.Queries.waitIdle();
      Gui.onEdt(() -> {
         slave[0] = ComponentAccessor.getInstance().getMasterSlavePane().getSlaveTable();
         slave[0].setObjectSet(qu.getResultSet());
      });
      // The first JTable inside the slave pane, which displays the rows set above.
      JTable zulTable = Gui.find(slave[0], JTable.class, t -> true);
      assertEquals(2, zulTable.getRowCount());
      // Both rows are selected on the event thread, so the export handles two Zulassungen in one
      // click.
      Gui.onEdt(() -> zulTable.setRowSelectionInterval(0, 1));

      // context menu item of the Zulassung table
      JMenuItem item = null;
      // The popup is attached to the table as a mouse listener, so its items are reached through
      // the listeners; if several match, the last one is used.
      for (MouseListener l : zulTable.getMouseListeners()) {
         if (l instanceof TablePopupMenu) {
            for (Component c : ((TablePopupMenu) l).getComponents()) {
               if (c instanceof JMenuItem && "Exportieren Zulassung".equals(((JMenuItem) c).getText())) {
                  item = (JMenuItem) c;
               }
            }
         }
      }
      assertNotNull(item);
      JMenuItem export = item;
      // Runs on the event thread without waiting, because the action shows modal message boxes;
      // the Future lets answerOptionPane rethrow anything the action throws.
      Future<?> click = Gui.onEdtAsync(export::doClick);
      // One message box per selected Zulassung, each confirming that its file was written.
      for (int i = 0; i < 2; i++) {
         String msg = answerOptionPane(click);
         assertTrue(msg, msg.startsWith("Die Zulassung(en) wurden erstellt: "));
      }

      // File names join the directory without a separator, so they rely on valueToPath ending with
      // one; for D1 the name becomes DWD_D1_NW_579999999000000980001.XML.
      String dir = ConfigManager.getInstance().exportBaseDir.valueToPath();
      String d1 = read(new File(dir + "DWD_D1_" + DwdData.CSC + "_" + DwdData.ZUL_ZID + ".XML"));
      assertTrue(d1, d1.contains("<dwd:DerogationD1 gml:id=\"ZID_" + DwdData.ZUL_ZID + "\">"));
      assertTrue(d1, d1.contains("<dwd:FirstDerogationReference>H9-AZ-1</dwd:FirstDerogationReference>"));
      assertTrue(d1, d1.contains("<dwd:Value>H9V1</dwd:Value>"));
      // 1500 is H9V1's wasservolumen; FixedValue 75.5 and the 10/30/60 statistics are the values
      // stored in the D1 zulassung row.
      assertTrue(d1, d1.contains("<dwd:TotalVolume>1500</dwd:TotalVolume>"));
      assertTrue(d1, d1.contains("<dwd:Parameter>Nitrat</dwd:Parameter>"));
      assertTrue(d1, d1.contains("<dwd:FixedValue>75.5</dwd:FixedValue>"));
      assertTrue(d1, d1.contains("<dwd:Minimum>10</dwd:Minimum>"));
      assertTrue(d1, d1.contains("<dwd:Median>30</dwd:Median>"));
      assertTrue(d1, d1.contains("<dwd:Maximum>60</dwd:Maximum>"));
      assertTrue(d1, d1.contains("<dwd:ResponsibleAuthority>H9 Gesundheitsamt</dwd:ResponsibleAuthority>"));
      // D2 holds its own reference H9-AZ-2 and its maximum 70, plus D1's reference and its "H9
      // Schluss" text, reached through vorherigezulassungid.
      String d2 = read(new File(dir + "DWD_D2_" + DwdData.CSC + "_" + DwdData.ZUL2_ZID + ".XML"));
      assertTrue(d2, d2.contains("<dwd:DerogationD2 gml:id=\"ZID_" + DwdData.ZUL2_ZID + "\">"));
      assertTrue(d2, d2.contains("H9-AZ-2"));
      assertTrue(d2, d2.contains(">H9-AZ-1<"));
      assertTrue(d2, d2.contains(">H9 Schluss<"));
      assertTrue(d2, d2.contains(">70<"));
      // The closing FeatureCollection tag shows the file was written to the end.
      assertTrue(d2, d2.trim().endsWith("</gml:FeatureCollection>"));
   }

   @Test
   public void minimumDataOffersOnlyTheFormsTheExportKnows() throws Exception {
      // the export picks D1 or D2 by the entry's text (EuDerogationFacade); any other entry has no form
      assertEquals("D1,D2", TestEnv.sql("select group_concat(kurzbezeichnung order by kurzbezeichnung) from liste"
            + " where liste='EuZulassung' and iid='9999999'"));
   }

   private static String read(File f) throws Exception {
      // A missing file fails with its path as the message instead of an I/O exception.
      assertTrue(f.getPath(), f.isFile());
      return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
   }

   /** Waits for a message box, returns its text and closes it with OK. */
   private static String answerOptionPane(Future<?> click) throws Exception {
      // Polls every 50 ms for up to 20 s before failing with "no message box".
      long end = System.currentTimeMillis() + 20000;
      while (System.currentTimeMillis() < end) {
         // Once the click has finished, get() rethrows an exception from the action so the test
         // fails at once; a normal finish keeps the loop polling.
         if (click.isDone()) {
            click.get();
         }
         for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog) {
               JOptionPane op = Gui.find((JDialog) w, JOptionPane.class, x -> true);
               // only the export's own text messages (not a dialog some other test left open)
               if (op != null && op.getMessage() instanceof String) {
                  String msg = String.valueOf(op.getMessage());
                  // Setting OK and disposing on the event thread closes the modal box, which lets
                  // the waiting action continue to its next step.
                  Gui.onEdt(() -> {
                     op.setValue(JOptionPane.OK_OPTION);
                     w.dispose();
                  });
                  Thread.sleep(200);
                  return msg;
               }
            }
         }
         Thread.sleep(50);
      }
      throw new AssertionError("no message box");
   }
}
