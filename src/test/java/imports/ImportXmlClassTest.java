package imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testsupport.Gui;
import testsupport.TestEnv;
import zennono.TablePane;

/** Table action "Importieren" (ImportParserDefault): objects of one class by ZID, references by ZID. */
public class ImportXmlClassTest {

   /**
    * Opens the node's table, runs "Importieren", picks the file, starts the import directly and
    * returns the messages once "Import abgeschlossen" shows (10 s for each dialog, 20 s for the
    * import).
    */
   private static String importByTableAction(String node, String file) throws Exception {
      TablePane tp = ImportGui.openNode(node);
      ImportGui.tableAction(tp, "Importieren");
      Gui.chooseFile(ImportGui.resource(file), 10000);
      Gui.answer("Auswahl treffen", "Import direkt starten", 10000);
      return ImportGui.waitForMessages("Import", "Import abgeschlossen", 20000);
   }

   @Test
   public void importOneClassAndResolveReferencesByZid() throws Exception {
      // the file holds a Betreiber and a Gesundheitsamt: each table imports only its own class
      String msgs = importByTableAction("bet", "stammdaten.xml");
      assertTrue(msgs, msgs.contains("Gesamt: 1 Objekt wurde verarbeitet"));
      assertEquals("Muster Betreiber",
            TestEnv.sql("select bezeichnung1 from betreiber where zid='051000001000000600001'"));
      // The same file imported from the Gesundheitsamt table takes the other object.
      msgs = importByTableAction("st.ga", "stammdaten.xml");
      assertTrue(msgs, msgs.contains("Klasse Gesundheitsamt: 1 Objekt wurde verarbeitet"));

      // Relies on both imports above, since the references are resolved by ZID.
      msgs = importByTableAction("bet.pns", "probenahmestelle.xml");
      // the first sampling point refers to the imported Betreiber and Gesundheitsamt by ZID
      assertTrue(msgs, msgs.contains("Klasse Probenahmestelle: 1 Objekt wurde verarbeitet, 1 Objekt wurde nicht verarbeitet"));
      assertEquals("051000001000000600001", TestEnv.sql("select b.zid from probenahmestelle p join betreiber b"
            + " on p.betreiberid=b.id where p.zid='251000001000000600011'"));
      assertEquals("I6-GA", TestEnv.sql("select g.kurzbezeichnung from probenahmestelle p join gesundheitsamt g"
            + " on p.gesundheitsamtid=g.id where p.zid='251000001000000600011'"));
      // the second names an unknown Betreiber: reported and refused
      assertTrue(msgs, msgs.contains("Objekt nicht gefunden: OOABetreiber [ZID] [051000001000000699999]"));
      // The refused object is not stored.
      assertNull(TestEnv.sql("select id from probenahmestelle where zid='251000001000000600012'"));
   }
}
