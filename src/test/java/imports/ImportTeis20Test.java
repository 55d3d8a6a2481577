/*
 * Runs the TEIS 2.0 import action with the remembered lab and folder preset in ConfigManager,
 * confirms its input dialog and checks the collected messages and the stored results. The other
 * test builds the progress dialog directly and reports to it from the test thread. Document
 * listeners on its text components record any text change made off the event thread.
 */
package imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import configmanager.ConfigManager;
import main.menus.MenuImport;
import testsupport.Gui;
import testsupport.TestEnv;

/**
 * "Import TEIS-2.0-Format..." (MenuImport.aImportTEIS20, deprecated and not put in the menu by
 * the program; run as its item would run it): InputDialogImportTEIS20 with the remembered
 * Untersuchungsstelle and teis20.dat of the remembered folder, ImportParserTEIS20 (PRO / PPA
 * records), ImportProgressTEIS20.
 */
public class ImportTeis20Test {

   @Test
   public void importProAndPpaRecords() throws Exception {
      ImportBase.ensure();
      ConfigManager cm = ConfigManager.getInstance();
      // The input dialog starts from these remembered values, so the test only has to confirm it
      // with OK.
      cm.recentUntersuchungsstelleZID.setValue(ImportBase.UST);
      // Points the remembered folder, with a trailing separator, at the directory that holds the
      // teis20.dat resource.
      cm.recentdirImportTEIS20.setValue(ImportGui.resource("teis20.dat").getParent() + File.separator);
      // The action is fetched from a new MenuImport by its field name and run as its menu item
      // would run it.
      ImportGui.menuAction(ImportGui.action(new MenuImport(), "aImportTEIS20"));
      Gui.answer("Import TEIS 2.0-Daten", "OK", 10000);
      // Waits up to 30 s for the "Import..." window to show "Ende des Imports" and returns its
      // collected messages.
      String msgs = ImportGui.waitForMessages("Import...", "Ende des Imports", 30000);
      // Three samples are processed and one is imported; the messages below give the reasons the
      // other records fail.
      assertTrue(msgs, msgs.contains("Proben verarbeitet: 3, davon"));
      assertTrue(msgs, msgs.contains("\t1 importiert"));
      assertTrue(msgs, msgs.contains("Satzkennung PPA: Falsche Satzlänge (9)"));
      assertTrue(msgs, msgs.contains("Formatverletzung. Satzkennung unbekannt."));
      assertTrue(msgs, msgs.contains("Probenahmestelle nicht gefunden oder nicht eindeutig (TEIS-Nr. I6T20XXX01)"));
      assertTrue(msgs, msgs.contains("Zugehöriger Probensatz konnte nicht importiert werden."));
      // The imported sample holds two results at the expected sampling point and lab.
      assertEquals("2", TestEnv.sql("select count(*) from untersuchungsergebnis u join probe p on u.probeid=p.id"
            + " join probenahmestelle s on p.probenahmestelleid=s.id join untersuchungsstelle l on p.untersuchungsstelleid=l.id"
            + " where s.zid='" + ImportBase.PNS + "' and l.zid='" + ImportBase.UST + "' and p.entnahmedatum like '2024-03-05%'"));
      // The PAR2 result flagged with the status "<" keeps the text 10.
      assertEquals("10", TestEnv.sql("select u.messwerttext from untersuchungsergebnis u join probe p on u.probeid=p.id"
            + " join parameter r on u.parameterid=r.id join liste m on u.messwertstatusid=m.id"
            + " where r.zid='" + ImportBase.PAR2 + "' and p.entnahmedatum like '2024-03-05%' and m.bezeichnung='<'"));
   }

   /** The progress dialog changes its texts on the event thread, also when the import's own thread reports. */
   @Test
   public void progressTextsChangeOnTheEventThread() throws Exception {
      ImportBase.ensure();
      // A one-element array lets the lambda run on the event thread assign the dialog for use
      // here.
      dialogs.ImportProgressTEIS20[] dlg = new dialogs.ImportProgressTEIS20[1];
      // Synchronized because a listener may be called from any thread.
      java.util.List<String> offEdt = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
      javax.swing.event.DocumentListener record = new javax.swing.event.DocumentListener() {
         // Records the thread name of every document change that does not happen on the event
         // thread.
         private void check(javax.swing.event.DocumentEvent e) {
            if (!javax.swing.SwingUtilities.isEventDispatchThread()) {
               offEdt.add(Thread.currentThread().getName());
            }
         }
         public void insertUpdate(javax.swing.event.DocumentEvent e) { check(e); }
         public void removeUpdate(javax.swing.event.DocumentEvent e) { check(e); }
         public void changedUpdate(javax.swing.event.DocumentEvent e) { check(e); }
      };
      Gui.onEdt(() -> {
         dlg[0] = new dialogs.ImportProgressTEIS20("teis20.dat");
         // Listens on the first text area and the first text field of the dialog.
         for (javax.swing.text.JTextComponent t : new javax.swing.text.JTextComponent[] {
               Gui.find(dlg[0].getContentPane(), javax.swing.JTextArea.class, x -> true),
               Gui.find(dlg[0].getContentPane(), javax.swing.JTextField.class, x -> true)}) {
            t.getDocument().addDocumentListener(record);
         }
      });
      try {
         // reported as the import's thread reports them
         parsers.ImportParserTEIS20 parser = new parsers.ImportParserTEIS20();
         // Called from the test thread, as the import's own thread would call it.
         dlg[0].beginFile(new parsers.ImportListenerEvent(parser, "teis20.dat"));
         dlg[0].progress(new parsers.ImportListenerEvent(parser, "Beginn des Imports", (ixterix.OOAInterface) null));
         // An empty task on the event thread returns only after every update queued before it has
         // run, so the texts can be read afterwards.
         Gui.onEdt(() -> { });
         assertTrue(ImportGui.texts(dlg[0].getContentPane()).contains("Beginn des Imports"));
         assertTrue(ImportGui.texts(dlg[0].getContentPane()).contains("teis20.dat"));
         // No document change came from any other thread.
         assertEquals("[]", offEdt.toString());
      } finally {
         // Disposed on the event thread even when an assertion fails.
         Gui.onEdt(dlg[0]::dispose);
      }
   }
}
