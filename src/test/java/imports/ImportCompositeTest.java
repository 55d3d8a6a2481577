/*
 * Tests the combined import menu item, which reads a file of several classes and asks first
 * whether to analyse or import. runMenu clicks the item off the test thread, picks the file in the
 * chooser, answers the question and waits for the progress window. That window's title is the
 * first word of the expected end text. One test switches on class selection for the duration of
 * the click and picks only Gesundheitsamt in the chooser's accessory list. The other runs analysis
 * and then import on the same file and checks the stored rows with SQL.
 */
package imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import javax.swing.JFileChooser;
import javax.swing.JList;

import configmanager.ConfigManager;
import navigator.NavGui;
import util.ChooserAccessoryClass;
import testsupport.Gui;
import testsupport.TestEnv;

/**
 * Import > "Import ZTEIS-Daten/Stammdaten" (ImportParserComposite(Runner), ImportProgress): all
 * classes of a file in dependency order; the parser's first question offers the analysis run.
 */
public class ImportCompositeTest {

   private static final String FILE = "zusammengesetzt.xml";

   private static String runMenu(String choice, String done) throws Exception {
      NavGui.frame();
      javax.swing.JMenuItem mi = NavGui.menuItem("Import", "Import ZTEIS-Daten/Stammdaten");
      // The click runs asynchronously because the item opens modal dialogs that would block the
      // test until closed.
      Gui.async(() -> {
         Gui.onEdt(mi::doClick);
         return null;
      });
      Gui.chooseFile(ImportGui.resource(FILE), 10000);
      Gui.answer("Auswahl treffen", choice, 10000);
      // The window title is taken from the end text: "Analyse abgeschlossen" gives "Analyse" and
      // "Import abgeschlossen" gives "Import".
      return ImportGui.waitForMessages(done.split(" ")[0], done, 30000);
   }

   /** feature.importAllowClassSelection (off by default, read when the item runs): only the chosen classes. */
   @Test
   public void classSelectionImportsOnlyChosenClasses() throws Exception {
      ConfigManager cm = ConfigManager.getInstance();
      // The previous value is restored in the finally block so later tests see the feature as it
      // was.
      Object old = cm.featureImportAllowClassSelection.getValue();
      cm.featureImportAllowClassSelection.setValue(Boolean.TRUE);
      try {
         NavGui.frame();
         javax.swing.JMenuItem mi = NavGui.menuItem("Import", "Import ZTEIS-Daten/Stammdaten");
         Gui.async(() -> {
            Gui.onEdt(mi::doClick);
            return null;
         });
         // Waits for the chooser window before searching the showing dialogs for the JFileChooser.
         Gui.waitForWindow("Import ZTEIS", 10000);
         JFileChooser fc = null;
         for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w.isShowing() && w instanceof javax.swing.JDialog) {
               fc = Gui.find((javax.swing.JDialog) w, JFileChooser.class, x -> true);
            }
         }
         // With the feature on, the chooser's accessory is a ChooserAccessoryClass that holds the
         // list of classes to import.
         JList<?> classes = Gui.find((ChooserAccessoryClass) fc.getAccessory(), JList.class, x -> true);
         // The class is selected on the event thread before the file is approved, so only
         // Gesundheitsamt objects of stammdaten.xml are imported.
         Gui.onEdt(() -> {
            for (int i = 0; i < classes.getModel().getSize(); i++) {
               if ("Gesundheitsamt".equals(classes.getModel().getElementAt(i).toString())) {
                  classes.setSelectedIndex(i);
               }
            }
         });
         Gui.chooseFile(ImportGui.resource("stammdaten.xml"), 10000);
         Gui.answer("Auswahl treffen", "Import direkt starten", 10000);
      } finally {
         // The value can be restored before waiting for the result, because the feature is read
         // when the item runs.
         cm.featureImportAllowClassSelection.setValue(old);
      }
      String msgs = ImportGui.waitForMessages("Import", "Import abgeschlossen", 30000);
      assertTrue(msgs, msgs.contains("Gesamt: 1 Objekt wurde verarbeitet, 0 Objekte wurden NICHT"));
      assertTrue(msgs, msgs.contains("Klasse Gesundheitsamt: 1 Objekt wurde verarbeitet"));
      assertEquals("Muster Gesundheitsamt", TestEnv.sql("select bezeichnung1 from gesundheitsamt where zid='061000001000000600002'"));
   }

   @Test
   public void analysisStoresNothingThenImportStoresAllWithReferences() throws Exception {
      // Analysis runs first on the same file and must not store anything, as the sample check
      // below shows.
      String msgs = runMenu("Analyse der Importdatei", "Analyse abgeschlossen");
      // objects of the file count as present for later references; the unknown parameter is reported
      assertTrue(msgs, msgs.contains("Gesamt: 8 Objekte wurden verarbeitet"));
      assertTrue(msgs, msgs.contains("Objekt nicht gefunden: OOAParameter [ZID] [221000001000000619999]"));
      assertEquals("0", TestEnv.sql("select count(*) from probe where zid='241000001000000610006'"));

      msgs = runMenu("Import direkt starten", "Import abgeschlossen");
      // Analysis counted 8 objects; the import stores 7 and refuses 1, the one whose parameter
      // reference cannot be resolved.
      assertTrue(msgs, msgs.contains("Gesamt: 7 Objekte wurden verarbeitet, 1 Objekt wurde NICHT verarbeitet"));
      assertTrue(msgs, msgs.contains("Objekt nicht gefunden: OOAParameter [ZID] [221000001000000619999]"));
      // The join from the result through sample and sampling point up to the operator shows that
      // references between objects of the same file were resolved.
      assertEquals("I6C-BET", TestEnv.sql("select b.kurzbezeichnung from untersuchungsergebnis u"
            + " join probe p on u.probeid=p.id join probenahmestelle s on p.probenahmestelleid=s.id"
            + " join betreiber b on s.betreiberid=b.id where u.zid='271000001000000610007'"));
      assertEquals("I6C-PAR", TestEnv.sql("select r.kurzbezeichnung from untersuchungsergebnis u"
            + " join parameter r on u.parameterid=r.id where u.zid='271000001000000610007'"));
      // This result's absence matches the one object reported as not processed.
      assertEquals("0", TestEnv.sql("select count(*) from untersuchungsergebnis where zid='271000001000000610008'"));
   }
}
