/*
 * Runs the lab data import dialog end to end: it opens the dialog from the navigator's Import
 * menu, reads labor.xml in a check-only pass, then imports it. The test then checks the dialog's
 * result list, the database rows, the import log file and the entries table that lists the samples
 * of one import. results flattens the dialog's list into newline-joined text for substring checks,
 * and view locates the showing dialog. A separate test parses the file with XMLParser and counts
 * descriptors still pointing at it through /proc/self/fd.
 */
package imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.ListModel;

import org.junit.Test;

import ixterix.OOAInterface;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbe;
import java.util.concurrent.TimeUnit;
import navigator.NavGui;
import navigator.NavigatorNode;
import util.ComponentAccessor;
import zennono.TablePane;
import testsupport.Gui;
import testsupport.TestEnv;

/**
 * Import > "Import Labordaten (TEIS-Schnittstelle)" [import.labgateway520, on by default]:
 * ImportControllerLabGateway with ImportViewLabGateway, labgateway.parser.XMLParser; read, then
 * import: samples, results and an OOALabGatewayManager entry with its log.
 */
public class ImportLabGatewayTest {

   static String results(Window view) {
      // The predicate accepts any list, so this takes the first JList found in the window; each
      // model element's toString is followed by a newline, and an empty model gives "".
      JList<?> list = Gui.find(view, JList.class, x -> true);
      StringBuilder sb = new StringBuilder();
      ListModel<?> m = list.getModel();
      for (int i = 0; i < m.getSize(); i++) {
         sb.append(m.getElementAt(i)).append('\n');
      }
      return sb.toString();
   }

   private static JDialog view() throws Exception {
      // Returns the first showing window of the lab import view class and throws AssertionError
      // when none shows, so callers never get null.
      for (Window w : Window.getWindows()) {
         if (w.isShowing() && w instanceof imports.labgateway.view.ImportViewLabGateway) {
            return (JDialog) w;
         }
      }
      throw new AssertionError("no lab import view");
   }

   @Test
   public void readThenImportLabFile() throws Exception {
      ImportBase.ensure();
      JMenuItem mi = NavGui.menuItem("Import", "Import Labordaten");
      // The item is clicked from a background task because the dialog it opens is modal, and
      // doClick would not return until the dialog closes.
      Gui.async(() -> {
         Gui.onEdt(mi::doClick);
         return null;
      });
      Gui.waitForWindow("Import Labordaten", 10000);
      JDialog view = view();
      try {
         // read and check only
         Gui.async(() -> {
            // Also run asynchronously, since this button blocks on a file chooser that chooseFiles
            // answers.
            Gui.click(view, "Importdateien öffnen");
            return null;
         });
         ImportGui.chooseFiles(10000, ImportGui.resource("labor.xml"));
         // Answers the message pane that ends the read pass and returns its text for the check
         // below.
         String summary = ImportGui.answerOptionPane("Import Labordaten", null, 20000);
         assertTrue(summary, summary.contains("Die Daten wurden noch NICHT importiert"));
         String res = results(view);
         assertTrue(res, res.contains("Struktur gültig (Proben: 2)"));
         assertTrue(res, res.contains("Probenahmestelle nicht gefunden: '251000001000000629999'"));
         // Reading alone creates no sample row.
         assertEquals("0", TestEnv.sql("select count(*) from probe where probenummer='I6-LAB-1'"));

         // import
         Gui.click(view, "Import starten");
         // the run ends by writing its last line and closing the log beside the last import directory
         java.io.File log = new java.io.File(configmanager.ConfigManager.getInstance().recentdirImport.valueToPath()
               + "teis_import_admin.log");
         // Polls the log every 100 ms for up to 20 s until both the start line and the closing
         // status line are present; the whole file is read again on each round.
         long end = System.currentTimeMillis() + 20000;
         String text = "";
         while (!(text.contains("Import wurde gestartet") && text.contains("Import möglich, aber nicht vollständig"))
               && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            text = new String(java.nio.file.Files.readAllBytes(log.toPath()), "UTF-8");
         }
         res = results(view);
         assertTrue(res, res.contains("Proben neu angelegt: 1"));
         assertTrue(res, res.contains("Untersuchungsergebnisse neu angelegt: 2"));
         // (?s) lets . cross line ends, and the greedy prefix makes the match take the last
         // "Import-Kennung: " digits; for example "a\nImport-Kennung: 42\nb" becomes "42".
         String gatewayId = res.replaceAll("(?s).*Import-Kennung: (\\d+).*", "$1");
         // Two results are joined to the new sample at the expected sampling point.
         assertEquals("2", TestEnv.sql("select count(*) from untersuchungsergebnis u join probe p on u.probeid=p.id"
               + " join probenahmestelle s on p.probenahmestelleid=s.id where p.probenummer='I6-LAB-1'"
               + " and s.zid='" + ImportBase.PNS + "'"));
         // The gateway entry records the file's URL and one imported sample, and the sample row
         // refers to that entry; contains is used because the id column is compared as text.
         assertTrue(TestEnv.sql("select url from labgatewaymanager where id=" + gatewayId).endsWith("labor.xml"));
         assertEquals("1", TestEnv.sql("select probenimp from labgatewaymanager where id=" + gatewayId));
         assertTrue(TestEnv.sql("select labgatewayid from probe where probenummer='I6-LAB-1'").contains(gatewayId));
         // the keyword is text, an entity reference, a CDATA section and text again: stored whole, not
         // only its last piece
         assertEquals("Zapfhahn Kueche & Bad (kalt) nach Ablauf",
               TestEnv.sql("select stichwort from probe where probenummer='I6-LAB-1'"));
         // The log repeats the lines seen in the result list.
         assertTrue(text, text.contains("Probenahmestelle nicht gefunden: '251000001000000629999'"));
         assertTrue(text, text.contains("Untersuchungsergebnisse neu angelegt: 2"));
         Gui.click(view, "Schließen");
         // Runs after the dialog is closed because it drives the main window's navigator.
         showSamplesOfImport(gatewayId);
      } finally {
         // Closes the dialog when an earlier assertion failed, so later tests do not find it still
         // showing.
         if (view.isShowing()) {
            Gui.click(view, "Schließen");
         }
      }
   }

   /** Reading a lab file leaves no handle of it open. */
   @Test
   public void readingALabFileClosesIt() throws Exception {
      java.io.File f = ImportGui.resource("labor.xml");
      // The parser returns two samples for labor.xml.
      assertEquals(2, new imports.labgateway.parser.XMLParser().readXMLFile(f).size());
      int open = 0;
      // Each /proc/self/fd entry is a symbolic link to the opened path, so comparing against the
      // canonical path counts the descriptors still open on labor.xml.
      try (java.nio.file.DirectoryStream<java.nio.file.Path> fds = java.nio.file.Files.newDirectoryStream(java.nio.file.Paths.get("/proc/self/fd"))) {
         for (java.nio.file.Path fd : fds) {
            try {
               if (java.nio.file.Files.readSymbolicLink(fd).toString().equals(f.getCanonicalPath())) {
                  open++;
               }
            } catch (java.io.IOException e) {
               // the descriptor of the listing itself is gone by now
            }
         }
      }
      assertEquals(0, open);
   }

   /** TablePaneLabGateway: the entry of one import shows its samples ("Proben anzeigen"). */
   private static void showSamplesOfImport(String gatewayId) throws Exception {
      TablePane tp = ImportGui.openNode("lab");
      // Runs the node's query so the table fills with import entries.
      Gui.onEdt(() -> tp.getNavigatorNode().getQueryPane().execute()); // "Ausführen"
      OOAObjectSet sel = OOAObjectSetFactory.create();
      long end = System.currentTimeMillis() + 10000;
      // Polls for up to 10 s because the table fills in the background; each round scans the whole
      // object set for the entry whose id text equals gatewayId.
      while (sel.size() == 0 && System.currentTimeMillis() < end) {
         Thread.sleep(100);
         for (Object o : tp.getObjectSet()) {
            if (gatewayId.equals(((OOAInterface) o).getId().toString())) {
               sel.add((OOAInterface) o);
            }
         }
      }
      assertEquals(1, sel.size());
      Gui.onEdt(() -> tp.setSelection(sel));
      // The action switches the navigator to a samples node; get waits up to 10 s for it to
      // finish.
      ImportGui.tableAction(tp, "Proben anzeigen").get(10, TimeUnit.SECONDS);
      NavigatorNode proNode = ComponentAccessor.getInstance().getNavigatorPane().getSelectedNode();
      // The selected node now lists samples, exactly one of them, with the imported sample number.
      assertEquals(OOAProbe.class, proNode.getResultClass());
      OOAObjectSet shown = proNode.getTablePane().getObjectSet();
      assertEquals(1, shown.size());
      assertEquals("I6-LAB-1", ((OOAInterface) shown.iterator().next()).getAttributeValue(OOAProbe.PROBENUMMER).toString());
   }
}
