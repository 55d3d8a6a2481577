/*
 * Drives the Korrespondenz action of the sample table from start to finish. Each test builds the
 * fixture's Betreiber-to-result chain. It then lets the private helper show and select the sample,
 * choose the Anschreiben.docx template in the Schriftverkehr window and press Start. Finally it
 * opens the produced .docx as a zip archive and checks its word/document.xml. The helper points
 * the recent report folder at report.outDir for the run and puts the old value back in a finally
 * block, so the log and the document land in one known folder. Expected text is built from the
 * fixture's unique tag, so rows left by other tests cannot match.
 */
package export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.zip.ZipFile;

import javax.swing.JComboBox;

import org.junit.Test;

import configmanager.ConfigManager;
import datatypes.OptBigDecimal;
import ixterix.OOAInterface;
import ixterix.OOAParameter;
import ixterix.OOAUntersuchungsergebnis;
import testsupport.Gui;
import zennono.TablePane;

/**
 * Korrespondenz of the sample table (CorrespondenceView -> CorrespondenceModel -> FillDocument):
 * the shipped template report/templates/schriftverkehr/Anschreiben.docx is filled per selected
 * sample and written to report.outDir as Anschreiben-ZID-Probenummer.docx.
 */
public class ExportCorrespondenceTest {

   /**
    * Adds a second parameter, Nitrat, with a result of its own next to the fixture's result, so
    * the letter must carry a line with a known name and value.
    */
   @Test
   public void korrespondenzFillsTemplateFieldsPerSample() throws Exception {
      ExportFixture f = ExportFixture.create();
      OOAInterface nitrat = ExportFixture.store(OOAParameter.class, OOAParameter.KURZBEZEICHNUNG, "Nitrat",
            OOAParameter.BEZEICHNUNG, "Nitrat " + f.tag);
      ExportFixture.store(OOAUntersuchungsergebnis.class, OOAUntersuchungsergebnis.PROBE, f.pro,
            OOAUntersuchungsergebnis.PARAMETER, nitrat, OOAUntersuchungsergebnis.MESSWERTTEXT, "12,5",
            OOAUntersuchungsergebnis.MESSWERTWERT, new OptBigDecimal(new java.math.BigDecimal("12.5")));
      File doc = korrespondenz(f);

      String xml;
      try (ZipFile z = new ZipFile(doc)) {
         // The filled archive is expected to hold exactly three entries; the document part is read
         // whole and decoded as UTF-8 so the raw markup, tags included, can be searched.
         assertEquals(3, z.size());
         xml = new String(z.getInputStream(z.getEntry("word/document.xml")).readAllBytes(), "UTF-8");
      }
      // The angle brackets pin the name as a whole text between two tags, not just part of a
      // longer value.
      assertTrue(xml, xml.contains(">Betreiber " + f.tag + "<"));
      assertTrue(xml, xml.contains(" Testort<"));
      assertTrue(xml, xml.contains("Probenahmestelle: " + f.tag + "P Stelle " + f.tag + " (" + f.pns.getZid() + ")"));
      assertTrue(xml, xml.contains("Probe: " + f.tag + "N vom " + f.pro.getAttributeValue(ixterix.OOAProbe.ENTNAHMEDATUM)));
      assertTrue(xml, xml.contains("Nitrat: 12,5 mg/l"));
      assertTrue(xml, !xml.contains("##"));
   }

   /**
    * Stores names with an ampersand, umlauts and a degree sign; a DOM parse fails on an unescaped
    * ampersand or a bad byte sequence, and getTextContent gives back the unescaped text to
    * compare.
    */
   @Test
   public void korrespondenzKeepsAmpersandUmlautAndDegreeSignReadable() throws Exception {
      ExportFixture f = ExportFixture.create();
      f.bet.setAttributeValue(ixterix.OOABetreiber.BEZEICHNUNG1, "Müller & Söhne " + f.tag);
      // Stored again so the changed name is persisted before the export runs; the same holds for
      // the Probenahmestelle below.
      datasource.Datasource.store(f.bet);
      f.pns.setAttributeValue(ixterix.OOAProbenahmestelle.BEZEICHNUNG1, "Winkelhahn 90° " + f.tag);
      datasource.Datasource.store(f.pns);
      File doc = korrespondenz(f);

      // Word opens the document only if document.xml is well-formed XML
      String text;
      try (ZipFile z = new ZipFile(doc)) {
         // getTextContent joins the text of all descendant nodes, so a value split over several
         // text nodes still matches as one string.
         text = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
               .parse(z.getInputStream(z.getEntry("word/document.xml"))).getDocumentElement().getTextContent();
      }
      assertTrue(text, text.contains("Müller & Söhne " + f.tag));
      assertTrue(text, text.contains("Winkelhahn 90° " + f.tag));
   }

   /** Runs Korrespondenz with the template Anschreiben.docx for the fixture's sample; returns the document. */
   private static File korrespondenz(ExportFixture f) throws Exception {
      // The expected name is Anschreiben-, the sample's ZID, a dash and the Probenummer (tag plus
      // N), e.g. Anschreiben-<ZID>-7-abcN.docx.
      File doc = new File(ConfigManager.getInstance().reportOutDir.valueToPath(),
            "Anschreiben-" + f.pro.getZid() + "-" + f.tag + "N.docx");
      File log = new File(ConfigManager.getInstance().reportOutDir.valueToPath(), "Anschreiben.docx.log");
      // Deleting both first means the wait below sees only files this run wrote; a leftover log
      // already holding "Ende Erstellung" would end the wait early.
      doc.delete();
      log.delete();
      doc.deleteOnExit();
      log.deleteOnExit();

      // the run log goes to the last report folder, which other tests' save dialogs may have moved
      ConfigManager cm = ConfigManager.getInstance();
      Object recentOut = cm.recentReportOutDir.getValue();
      cm.recentReportOutDir.setValue(cm.reportOutDir.valueToPath());
      TablePane tp = ExportFixture.open("pro");
      ExportFixture.show(tp, ExportFixture.set(f.pro));
      // Clicked asynchronously because the action opens the Schriftverkehr window, which may be
      // modal and would then block this thread.
      ExportFixture.clickAsync(tp, "Korrespondenz");
      Window w = Gui.waitForWindow("Schriftverkehr", 10000);
      try {
         @SuppressWarnings("unchecked")
         JComboBox<File> cb = Gui.find((Container) w, JComboBox.class, x -> true);
         Gui.onEdt(() -> {
            for (int i = 0; i < cb.getItemCount(); i++) {
               // Items are matched by file name only; if none is named Anschreiben.docx, nothing
               // is selected here and the wait below times out.
               if (cb.getItemAt(i).getName().equals("Anschreiben.docx")) {
                  cb.setSelectedIndex(i);
               }
            }
         });
         Gui.click(w, "Start");
         // Waits up to 20 s until the log exists, contains its end marker and the document exists;
         // the document alone does not show that the run has finished.
         ExportFixture.waitFor("document " + doc, 20000,
               () -> log.isFile() && ExportFixture.read(log, null).contains("Ende Erstellung") && doc.isFile());
      } finally {
         // Closing the window and restoring the folder in finally keeps a failed wait from leaving
         // the window open or the setting changed for later tests.
         Gui.click(w, "Schlie");
         cm.recentReportOutDir.setValue(recentOut);
      }
      return doc;
   }
}
