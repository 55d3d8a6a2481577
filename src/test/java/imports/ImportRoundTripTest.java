/*
 * Checks that a file written by the system XML exporter imports back into the database. The test
 * stores an operator, a health office and a sampling point that references both, each new and
 * tagged per run. It writes them class by class into one file, deletes their rows with SQL, then
 * runs the import menu item on the file. Afterwards it checks that all three objects are back and
 * that the sampling point again refers to the same operator, list entry and health office by ZID.
 */
package imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.swing.JMenuItem;

import org.junit.Test;

import configmanager.ConfigManager;
import datasource.Datasource;
import datatypes.OptBoolean;
import datatypes.OptDateTime;
import datatypes.OptTimeStamp;
import ixterix.OOABetreiber;
import ixterix.OOAGesundheitsamt;
import ixterix.OOAInterface;
import ixterix.OOAListePnstellenart1;
import ixterix.OOAListePnstellenart2;
import ixterix.OOAObjectFactory;
import ixterix.OOAObjectSet;
import ixterix.OOAObjectSetFactory;
import ixterix.OOAProbenahmestelle;
import navigator.NavGui;
import parsers.ExportParserObjectDefault;
import testsupport.Gui;
import testsupport.TestEnv;

/** A file the program's own system XML export writes (ExportParserObjectDefault) reads back into the database. */
public class ImportRoundTripTest {

   /**
    * Unlike ImportBase.store there is no ZID lookup: each call creates and stores a new object,
    * and the program gives it its ZID.
    */
   private static OOAInterface store(Class<?> c, Object... attrValues) throws Exception {
      OOAInterface o = OOAObjectFactory.createObjectByClass(c);
      for (int i = 0; i < attrValues.length; i += 2) {
         o.setAttributeValue((ixterix.OOAAttributeID) attrValues[i], attrValues[i + 1]);
      }
      Datasource.store(o);
      return o;
   }

   @Test
   public void exportedObjectsReadBackAfterDeletion() throws Exception {
      NavGui.frame();
      // The remainder is below 10^9, so it takes at most six base-36 digits (36^6 is about 2.18
      // billion), which keeps names short while differing between runs.
      String tag = "I6R" + Long.toString(System.nanoTime() % 1000000000L, 36);
      OOAInterface bet = store(OOABetreiber.class, OOABetreiber.KURZBEZEICHNUNG, tag + "B",
            OOABetreiber.BEZEICHNUNG1, "Betreiber " + tag);
      OOAInterface ga = store(OOAGesundheitsamt.class, OOAGesundheitsamt.KURZBEZEICHNUNG, tag + "G",
            OOAGesundheitsamt.BEZEICHNUNG1, "Amt " + tag);
      OOAInterface pns = store(OOAProbenahmestelle.class, OOAProbenahmestelle.KURZBEZEICHNUNG, tag + "P",
            OOAProbenahmestelle.BEZEICHNUNG1, "Stelle " + tag, OOAProbenahmestelle.BETREIBER, bet,
            OOAProbenahmestelle.GESUNDHEITSAMT, ga, OOAProbenahmestelle.WEITERGABE, OptBoolean.TRUE,
            OOAProbenahmestelle.ART1, Datasource.findObjectByZID(OOAListePnstellenart1.class, "089999999000000000193"),
            OOAProbenahmestelle.ART2, Datasource.findObjectByZID(OOAListePnstellenart2.class, "089999999000000000213"));

      // written by the system XML export, one class after the other into one file (an object set holds one class)
      File file = new File("target/" + tag + ".xml").getAbsoluteFile();
      // One stream receives all three exports, so together they form a single file.
      try (OutputStream out = new FileOutputStream(file)) {
         OOAInterface[] objects = {bet, ga, pns};
         for (int i = 0; i < objects.length; i++) {
            OOAObjectSet set = OOAObjectSetFactory.create();
            set.add(objects[i]);
            ExportParserObjectDefault export = new ExportParserObjectDefault();
            export.setData(set);
            export.setExportStamp(new OptTimeStamp(OptDateTime.now(), ConfigManager.getInstance().getUserID()));
            // Only the first export writes the lead-in and only the last writes the lead-out: for
            // i = 0 the lead-out is suppressed, for i = 1 both are, and for i = 2 the lead-in is.
            export.setSuppressLeadIn(i > 0);
            export.setSuppressLeadOut(i < objects.length - 1);
            export.setTarget(out);
            export.export();
         }
      }
      assertTrue(file.length() > 0);

      try (Connection con = TestEnv.jdbc(TestEnv.DB)) {
         // The sampling point is deleted first because its row refers to the operator and health
         // office by id.
         for (String[] t : new String[][] {{"probenahmestelle", pns.getZid()}, {"betreiber", bet.getZid()},
               {"gesundheitsamt", ga.getZid()}}) {
            try (PreparedStatement ps = con.prepareStatement("delete from " + t[0] + " where zid=?")) {
               ps.setString(1, t[1]);
               // Exactly one row each confirms that the object was stored under that ZID.
               assertEquals(1, ps.executeUpdate());
            }
         }
      }

      JMenuItem mi = NavGui.menuItem("Import", "Import ZTEIS-Daten/Stammdaten");
      Gui.async(() -> {
         Gui.onEdt(mi::doClick);
         return null;
      });
      Gui.chooseFile(file, 10000);
      Gui.answer("Auswahl treffen", "Import direkt starten", 10000);
      String msgs = ImportGui.waitForMessages("Import", "Import abgeschlossen", 30000);
      // All three objects of the file are processed with none refused, although their rows were
      // gone before the import.
      assertTrue(msgs, msgs.contains("Gesamt: 3 Objekte wurden verarbeitet, 0 Objekte wurden NICHT"));
      assertEquals(tag + "B", TestEnv.sql("select b.kurzbezeichnung from probenahmestelle p join betreiber b"
            + " on p.betreiberid=b.id where p.zid='" + pns.getZid() + "' and b.zid='" + bet.getZid() + "'"));
      // The list entry with the fixed ZID set before export has the short name TW, so the sampling
      // point's art1 reference came back.
      assertEquals("TW", TestEnv.sql("select a.kurzbezeichnung from probenahmestelle p join liste a"
            + " on p.art1id=a.id where p.zid='" + pns.getZid() + "'"));
      assertEquals("Amt " + tag, TestEnv.sql("select g.bezeichnung1 from probenahmestelle p join gesundheitsamt g"
            + " on p.gesundheitsamtid=g.id where p.zid='" + pns.getZid() + "' and g.zid='" + ga.getZid() + "'"));
   }
}
